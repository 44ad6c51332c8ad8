/*
 * Placement step for a constraint-based row: within the placement scope, it calls the measurer's
 * performLayout on the stored measurables to place them.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

class MeasureRowLambda(
    private val measurer: Measurer,
    private val items: List<Measurable>
) : Lambda<Unit>(1), (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(items) }
    }

}
