/*
 * Holds a Measurer and, each time it is called with a w_2 scope, passes that scope and the
 * Measurer to i1_2.a.
 */
package com.zalbedex.ui.screens.quizRoyal

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.i1_2
import m1.w_2

class ApplyMeasurerModifier(private val measurer: Measurer) : (w_2) -> Unit {
    override fun invoke(scope: w_2) = i1_2.a(scope, measurer)
}
