/*
 * Applies a fixed series of calls to an l_2 receiver. Three of its members are linked to members
 * of its h() result. It then sets q from f0_2.a.a() and builds o from the offset. Finally, p gets
 * one of two q1_2.b values, chosen by state.isBottomButtonsShown.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.f0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.q1_2

private class BottomAlignedConstraints(
    private val offset: Float,
    private val state: QuestionViewModel.QuestionState
) : (l_2) -> Unit {

    override fun invoke(constrainAs: l_2) {
        constrainBottomAlignedWithOffset(constrainAs)
    }

    fun constrainBottomAlignedWithOffset(constrainAs: l_2) {
        constrainAs.i().a(constrainAs.h().f())
        constrainAs.g().a(constrainAs.h().e())
        constrainAs.e().a(constrainAs.h().d())
        constrainAs.q(f0_2.a.a())
        constrainAs.o(f0_2.a.c(offset))
        // When the flag is true, c() is chosen; when it is false, a() is chosen. The flag is read
        // each time invoke runs.
        val visibilityFlow = if (state.isBottomButtonsShown) q1_2.b.c() else q1_2.b.a()
        constrainAs.p(visibilityFlow)
    }
}
