/*
 * Links j() to reference.d(), passing size as both extra arguments. It then links i() and g() to
 * the receiver's h() members and picks the value for p from state.isSolvedButtonsShown.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.q1_2

private class SizedBoxConstraints(
    private val reference: m_2,
    private val size: Float,
    private val state: QuestionViewModel.QuestionState
) : (l_2) -> Unit {

    override fun invoke(constrainAs: l_2) {
        constrainSizedCenter(constrainAs)
    }

    fun constrainSizedCenter(constrainAs: l_2) {
        constrainAs.j().a(reference.d(), size, size)
        constrainAs.i().a(constrainAs.h().f())
        constrainAs.g().a(constrainAs.h().e())
        // When the flag is false, this variant uses q1_2.b.b() instead of the a() used by the
        // other state-driven variants.
        val visibilityFlow = if (state.isSolvedButtonsShown) q1_2.b.c() else q1_2.b.b()
        constrainAs.p(visibilityFlow)
    }
}
