/*
 * Each call sends UiEvent.OnTopBarSettingsClicked to the stored onEvent callback.
 */
package com.zalbedex.ui.screens.main

internal class SettingsClickHandler(
    private val onEvent: (MainViewModel.UiEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(MainViewModel.UiEvent.OnTopBarSettingsClicked)
    }
}
