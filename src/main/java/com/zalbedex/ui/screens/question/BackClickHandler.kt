/*
 * Turns a no-argument call, whether through invoke() or onBackClick(), into one
 * UiEvent.OnBonusCollectClicked sent to onEvent.
 */
package com.zalbedex.ui.screens.question

import com.zalbedex.ui.screens.question.QuestionViewModel.UiEvent

internal class BackClickHandler(private val onEvent: (UiEvent) -> Unit) : Function0<Unit> {
    fun onBackClick() {
        onEvent(UiEvent.OnBonusCollectClicked)
    }

    override fun invoke() {
        onBackClick()
    }
}
