/*
 * Acts as the placement block of a custom layout: when it runs inside a PlacementScope, it asks
 * the ConstraintLayout Measurer to lay out the given measurables.
 */
package com.zalbedex.ui.screens.main

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MeasureLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) = with(placementScope) {
        // Both the placement scope and the measurer are receivers here, so performLayout can place
        // the children during this placement pass.
        with(measurer) {
            performLayout(measurables)
        }
    }
}
