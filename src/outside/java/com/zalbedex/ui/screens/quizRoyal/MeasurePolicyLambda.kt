package com.zalbedex.ui.screens.quizRoyal

import androidx.compose.ui.layout.d1_2
import androidx.constraintlayout.compose.Measurer

// Places the measured children inside the placement scope.
class MeasurePolicyLambda(
    private val measurer: Measurer,
    private val measurables: List<*>,
) : (d1_2.a_2) -> Unit {
    override fun invoke(placementScope: d1_2.a_2) {
        // The list is passed through as given; measurer.v does the placing.
        measurer.v(placementScope, measurables)
    }
}
