package com.zalbedex.ui.screens.question

import com.zalbedex.ui.BaseScreenViewModel

/**
 * Unlike the question handlers, this emits a BaseScreenViewModel.Event: OnTopBarCoinsClicked.
 */
internal class HintClickHandler(private val onEvent: (BaseScreenViewModel.Event) -> Unit) : Function0<Unit> {
    fun onHintClick() {
        onEvent(BaseScreenViewModel.Event.OnTopBarCoinsClicked)
    }

    override fun invoke() {
        onHintClick()
    }
}
