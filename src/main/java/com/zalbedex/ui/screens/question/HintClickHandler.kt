package com.zalbedex.ui.screens.question

import com.zalbedex.ui.BaseScreenViewModel

/**
 * Unlike the question handlers, this emits a BaseScreenViewModel.BaseUiEvent: OnTopBarCoinsClicked.
 */
internal class HintClickHandler(private val onEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit) : Function0<Unit> {
    fun onHintClick() {
        onEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarCoinsClicked)
    }

    override fun invoke() {
        onHintClick()
    }
}
