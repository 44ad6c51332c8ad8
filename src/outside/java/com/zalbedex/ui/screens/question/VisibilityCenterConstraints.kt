/*
 * Links the receiver's i() and g() to h().f() and h().e(). It then passes p c() when
 * state.isKeyboardGridShown is true and a() when it is false, reading the flag on each invoke.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.q1_2

private class VisibilityCenterConstraints(
    private val state: QuestionViewModel.QuestionState
) : (l_2) -> Unit {

    override fun invoke(constrainAs: l_2) {
        constrainCenterWithVisibility(constrainAs)
    }

    fun constrainCenterWithVisibility(constrainAs: l_2) {
        constrainAs.i().a(constrainAs.h().f())
        constrainAs.g().a(constrainAs.h().e())
        val visibilityFlow = if (state.isKeyboardGridShown) q1_2.b.c() else q1_2.b.a()
        constrainAs.p(visibilityFlow)
    }
}
