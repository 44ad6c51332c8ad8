/*
 * Placement block for a constraint layout: inside the given placement scope, it has the measurer
 * lay out the listed measurables at the positions it has solved.
 */
package com.zalbedex.ui.screens.market

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

class MeasureLambda(
    private val measurer: Measurer,
    private val items: List<Measurable>
) : Lambda<Unit>(1), (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(items) }
    }

}
