/*
 * Sends UiEvent.OnSolvedNextBtnClicked to onEvent once per call of invoke() or onSubmitClick(),
 * the same event that ConfirmClickHandler emits.
 */
package com.zalbedex.ui.screens.question

import com.zalbedex.ui.screens.question.QuestionViewModel.UiEvent

internal class SubmitClickHandler(private val onEvent: (UiEvent) -> Unit) : Function0<Unit> {
    fun onSubmitClick() {
        onEvent(UiEvent.OnSolvedNextBtnClicked)
    }

    override fun invoke() {
        onSubmitClick()
    }
}
