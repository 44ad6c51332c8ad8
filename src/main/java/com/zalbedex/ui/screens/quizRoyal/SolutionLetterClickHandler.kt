/*
 * Wraps each SolutionLetterModel it is called with in an OnSolutionLetterClicked event and passes
 * it to onEvent.
 */
package com.zalbedex.ui.screens.quizRoyal

import com.zalbedex.db.model.SolutionLetterModel

internal class SolutionLetterClickHandler(
    private val onEvent: (QuizRoyalViewModel.UiEvent) -> Unit,
) : (SolutionLetterModel) -> Unit {
    override fun invoke(solutionLetter: SolutionLetterModel) {
        onEvent(QuizRoyalViewModel.UiEvent.OnSolutionLetterClicked(solutionLetter))
    }
}
