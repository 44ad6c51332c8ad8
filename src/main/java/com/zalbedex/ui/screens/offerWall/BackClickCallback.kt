/*
 * Each time it is invoked with no arguments, it sends BaseUiEvent.OnTopBarBackClicked to onEvent.
 */
package com.zalbedex.ui.screens.offerWall

import com.zalbedex.ui.BaseScreenViewModel

internal class BackClickCallback(private val onEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit) : Function0<Unit> {
    private fun dispatchAction() = onEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarBackClicked)

    override operator fun invoke() = dispatchAction()
}
