/*
 * Links four members of an l_2 receiver (j, e, i, g) to members of its h() result. It then passes
 * p one of two q1_2.b values, chosen by state.isBonusViewShown.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.q1_2

private class ButtonRowConstraints(
    private val state: QuestionViewModel.QuestionState
) : (l_2) -> Unit {

    override fun invoke(constrainAs: l_2) {
        constrainButtonRow(constrainAs)
    }

    fun constrainButtonRow(constrainAs: l_2) {
        constrainAs.j().a(constrainAs.h().g())
        constrainAs.e().a(constrainAs.h().d())
        constrainAs.i().a(constrainAs.h().f())
        constrainAs.g().a(constrainAs.h().e())
        // This variant is keyed on isBonusViewShown rather than isBottomButtonsShown: true gives
        // c() and false gives a().
        val visibilityFlow = if (state.isBonusViewShown) q1_2.b.c() else q1_2.b.a()
        constrainAs.p(visibilityFlow)
    }
}
