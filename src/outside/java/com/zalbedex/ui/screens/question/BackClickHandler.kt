package com.zalbedex.ui.screens.question

import com.zalbedex.ui.screens.question.QuestionViewModel.uiEvent

/**
 * Each call emits OnBonusCollectClicked, with no state kept between calls.
 */
internal class BackClickHandler(private val onEvent: (uiEvent) -> Unit) : Function0<Unit> {
    fun onBackClick() {
        onEvent(com.zalbedex.ui.screens.question.OnBonusCollectClicked)
    }

    override fun invoke() {
        onBackClick()
    }
}
