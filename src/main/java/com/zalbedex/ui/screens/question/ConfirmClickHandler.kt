/*
 * Wraps onEvent as a Function0 whose invoke() and onConfirmClick() both send
 * UiEvent.OnSolvedNextBtnClicked, the same event that SubmitClickHandler sends.
 */
package com.zalbedex.ui.screens.question

import com.zalbedex.ui.screens.question.QuestionViewModel.UiEvent

internal class ConfirmClickHandler(private val onEvent: (UiEvent) -> Unit) : Function0<Unit> {
    fun onConfirmClick() {
        onEvent(UiEvent.OnSolvedNextBtnClicked)
    }

    override fun invoke() {
        onConfirmClick()
    }
}
