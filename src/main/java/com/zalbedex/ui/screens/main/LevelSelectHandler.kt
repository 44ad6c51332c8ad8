/*
 * Wraps each Level it receives in UiEvent.OnLevelClicked and passes that event to onEvent.
 */
package com.zalbedex.ui.screens.main

import com.zalbedex.data.model.file.Level

internal class LevelSelectHandler(
    private val onEvent: (MainViewModel.UiEvent) -> Unit
) : (Level) -> Unit {
    override fun invoke(level: Level) {
        onEvent(MainViewModel.UiEvent.OnLevelClicked(level))
    }
}
