package com.zalbedex.ui.screens.question

import com.zalbedex.ui.screens.question.QuestionViewModel.uiEvent

/**
 * Emits OnSolvedNextBtnClicked on every call, with no arguments or state checks.
 */
internal class SubmitClickHandler(private val onEvent: (uiEvent) -> Unit) : Function0<Unit> {
    fun onSubmitClick() {
        onEvent(com.zalbedex.ui.screens.question.OnSolvedNextBtnClicked)
    }

    override fun invoke() {
        onSubmitClick()
    }
}
