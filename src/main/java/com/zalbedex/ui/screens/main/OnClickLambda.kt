/*
 * Turns a UiEvent callback into a no-argument click handler that always sends
 * UiEvent.OnVipLevelsClicked.
 */
package com.zalbedex.ui.screens.main

import com.zalbedex.ui.screens.main.MainViewModel.UiEvent

internal class OnClickLambda(
    private val onEvent: (UiEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        onEvent(UiEvent.OnVipLevelsClicked)
    }
}
