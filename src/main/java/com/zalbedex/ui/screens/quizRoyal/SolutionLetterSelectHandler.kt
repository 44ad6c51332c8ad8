/*
 * Wraps each SolutionLetterModel in an OnSolutionLetterClicked event, the same event
 * SolutionLetterClickHandler sends, and passes it to onEvent.
 */
package com.zalbedex.ui.screens.quizRoyal

import com.zalbedex.db.model.SolutionLetterModel

internal class SolutionLetterSelectHandler(
    private val onEvent: (QuizRoyalViewModel.UiEvent) -> Unit,
) : (SolutionLetterModel) -> Unit {
    override fun invoke(solutionLetter: SolutionLetterModel) {
        onEvent(QuizRoyalViewModel.UiEvent.OnSolutionLetterClicked(solutionLetter))
    }
}
