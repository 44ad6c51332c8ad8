package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Callback for placing children: given a placement scope, it forwards the scope and the stored
 * measurables to the held Measurer's v.
 */
class MeasuredPlacementB(private val measurer: Measurer, private val measurables: List<Measurable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = measurer.v(scope, measurables)
}
