/*
 * Ignores the Level it receives and always forwards the stored level to onLevelClick.
 */
package com.zalbedex.ui.screens.main

import com.zalbedex.data.model.file.Level

internal class LevelClickHandler(
    private val onLevelClick: (Level) -> Unit,
    private val level: Level
) : (Level) -> Unit {
    override fun invoke(it: Level) {
        onLevelClick(level)
    }
}
