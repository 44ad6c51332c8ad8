package com.zalbedex.ui.screens.question

import com.zalbedex.ui.screens.question.QuestionViewModel.uiEvent

/**
 * Sends the same OnSolvedNextBtnClicked event that SubmitClickHandler sends.
 */
internal class ConfirmClickHandler(private val onEvent: (uiEvent) -> Unit) : Function0<Unit> {
    fun onConfirmClick() {
        onEvent(com.zalbedex.ui.screens.question.OnSolvedNextBtnClicked)
    }

    override fun invoke() {
        onConfirmClick()
    }
}
