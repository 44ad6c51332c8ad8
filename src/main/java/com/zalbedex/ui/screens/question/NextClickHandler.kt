/*
 * Turns a no-argument call, through invoke() or onNextClick(), into one UiEvent.OnBackClicked sent
 * to onEvent.
 */
package com.zalbedex.ui.screens.question

import com.zalbedex.ui.screens.question.QuestionViewModel.UiEvent

internal class NextClickHandler(private val onEvent: (UiEvent) -> Unit) : Function0<Unit> {
    fun onNextClick() {
        onEvent(UiEvent.OnBackClicked)
    }

    override fun invoke() {
        onNextClick()
    }
}
