package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * When invoked in a placement scope, this hands that scope and the measurables list it was built
 * with to Measurer.v.
 */
class MeasuredPlacementC(private val measurer: Measurer, private val measurables: List<Measurable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = measurer.v(scope, measurables)
}
