/*
 * Zero-argument callback that, each time it runs, sends OnTopBarCoinsClicked to the stored
 * onBaseEvent.
 */
package com.zalbedex.ui.screens.main

import com.zalbedex.ui.BaseScreenViewModel

internal class BackClickHandler(
    private val onBaseEvent: (BaseScreenViewModel.BaseUiEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onBaseEvent(BaseScreenViewModel.BaseUiEvent.OnTopBarCoinsClicked)
    }
}
