/*
 * Takes the same steps as ChainGuideConstraints. c() is linked to b().g(), and a() is linked to
 * reference.g() when isBottomButtonsShown is true, or to b().d() otherwise.
 */
package com.zalbedex.ui.screens.question

import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.p1_2

private class ChainGuideHintConstraints(
    private val state: QuestionViewModel.QuestionState,
    private val reference: m_2
) : (p1_2) -> Unit {

    override fun invoke(constrain: p1_2) {
        constrainChainGuidesWithHint(constrain)
    }

    fun constrainChainGuidesWithHint(constrain: p1_2) {
        constrain.c().a(constrain.b().g())
        val endGuide = if (state.isBottomButtonsShown) reference.g() else constrain.b().d()
        constrain.a().a(endGuide)
    }
}
