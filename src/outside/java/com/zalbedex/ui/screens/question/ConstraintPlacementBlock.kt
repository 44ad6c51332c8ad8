/*
 * Captures a Measurer and a measurables list. On each invoke with a d1_2.a_2 scope, it calls
 * measurer.v with that scope and the captured list, as the placement lambda in
 * QuestionMeasurePolicy does.
 */
package com.zalbedex.ui.screens.question

import androidx.compose.ui.layout.d1_2
import androidx.constraintlayout.compose.Measurer

internal class ConstraintPlacementBlock(
    private val measurer: Measurer,
    private val measurables: List<*>
) : Function1<d1_2.a_2, Unit> {
    fun placeContent(scope: d1_2.a_2) {
        measurer.v(scope, measurables)
    }

    override fun invoke(scope: d1_2.a_2) {
        placeContent(scope)
    }
}
