/*
 * Takes no arguments and, each time it is called, sends the OnTopBarCoinsClicked base UI event to
 * the given handler.
 */
package com.zalbedex.ui.screens.quizRoyal

import com.zalbedex.ui.BaseScreenViewModel

class ClickSecondOptionAction(private val onUiEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit) : () -> Unit {
    override fun invoke() = onUiEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarCoinsClicked)
}
