package com.zalbedex.ui.screens.question

import com.zalbedex.ui.screens.question.QuestionViewModel.uiEvent

/**
 * Each call emits OnBackClicked, with no arguments and no state kept.
 */
internal class NextClickHandler(private val onEvent: (uiEvent) -> Unit) : Function0<Unit> {
    fun onNextClick() {
        onEvent(com.zalbedex.ui.screens.question.OnBackClicked)
    }

    override fun invoke() {
        onNextClick()
    }
}
