/*
 * When invoked with no arguments, it sends BaseUiEvent.OnTopBarCoinsClicked to onEvent, the same
 * top-bar event type that BackClickCallback uses.
 */
package com.zalbedex.ui.screens.offerWall

import com.zalbedex.ui.BaseScreenViewModel

internal class CloseClickCallback(private val onEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit) : Function0<Unit> {
    private fun dispatchAction() = onEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarCoinsClicked)

    override operator fun invoke() = dispatchAction()
}
