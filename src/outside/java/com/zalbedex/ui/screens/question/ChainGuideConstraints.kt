/*
 * Links the p1_2 receiver's c() to its own b().g(). It then links a() to reference.g() when
 * state.isBottomButtonsShown is true, and to the receiver's b().d() otherwise.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.p1_2

private class ChainGuideConstraints(
    private val state: QuestionViewModel.QuestionState,
    private val reference: m_2
) : (p1_2) -> Unit {

    override fun invoke(constrain: p1_2) {
        constrainChainGuides(constrain)
    }

    fun constrainChainGuides(constrain: p1_2) {
        constrain.c().a(constrain.b().g())
        val endGuide = if (state.isBottomButtonsShown) reference.g() else constrain.b().d()
        constrain.a().a(endGuide)
    }
}
