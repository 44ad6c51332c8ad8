/*
 * Each invoke passes the given SolutionLetterModel into OnSolutionLetterClicked and hands that
 * event to onEvent.
 */
package com.zalbedex.ui.screens.question

import com.zalbedex.db.model.SolutionLetterModel

private class SolutionLetterDispatcher(
    private val onEvent: (QuestionViewModel.UiEvent) -> Unit
) : (SolutionLetterModel) -> Unit {

    override fun invoke(solutionLetter: SolutionLetterModel) {
        dispatchSolutionLetter(solutionLetter)
    }

    fun dispatchSolutionLetter(solutionLetter: SolutionLetterModel) {
        onEvent(QuestionViewModel.UiEvent.OnSolutionLetterClicked(solutionLetter))
    }
}
