package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Placement callback that, when run in a layout's placement scope, passes that scope and the
 * measurables captured at construction to Measurer.v.
 */
class MeasuredPlacementA(private val measurer: Measurer, private val measurables: List<Measurable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = measurer.v(scope, measurables)
}
