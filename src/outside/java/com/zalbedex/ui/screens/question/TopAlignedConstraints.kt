/*
 * Makes the same three links as BottomAlignedConstraints, only in a different order. It then sets
 * q from f0_2.a.a() and builds o from the offset. Finally, it picks p's value from
 * state.isBottomButtonsShown.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.q1_2

private class TopAlignedConstraints(
    private val offset: Float,
    private val state: QuestionViewModel.QuestionState
) : (l_2) -> Unit {

    override fun invoke(constrainAs: l_2) {
        constrainTopAlignedWithOffset(constrainAs)
    }

    fun constrainTopAlignedWithOffset(constrainAs: l_2) {
        constrainAs.e().a(constrainAs.h().d())
        constrainAs.i().a(constrainAs.h().f())
        constrainAs.g().a(constrainAs.h().e())
        constrainAs.q(f0_2.a.a())
        // The offset is used only here, through f0_2.a.c(offset). q always receives a().
        constrainAs.o(f0_2.a.c(offset))
        val visibilityFlow = if (state.isBottomButtonsShown) q1_2.b.c() else q1_2.b.a()
        constrainAs.p(visibilityFlow)
    }
}
