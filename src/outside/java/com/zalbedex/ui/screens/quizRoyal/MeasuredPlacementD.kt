package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Placement lambda holding a Measurer and a measurables list, which passes the current placement
 * scope along with that list to Measurer.v.
 */
class MeasuredPlacementD(private val measurer: Measurer, private val measurables: List<Measurable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = measurer.v(scope, measurables)
}
