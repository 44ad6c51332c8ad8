/*
 * Holds a Measurer and, when invoked on a w_2 scope, hands the scope and the Measurer to i1_2.a.
 * This lets the block be passed wherever a (w_2) -> Unit is expected.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.i1_2

import m1.w_2

internal class ConstraintApplyBlock(private val measurer: Measurer) : Function1<w_2, Unit> {
    fun applyConstraints(scope: w_2) {
        i1_2.a(scope, measurer)
    }

    override fun invoke(scope: w_2) {
        applyConstraints(scope)
    }
}
