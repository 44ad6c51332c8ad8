/*
 * Immutable wrapper for one level name string, empty by default.
 */
package com.zalbedex.data.ui

data class LevelUnlockedDialogData(
    val levelUnlockedName: String = ""
)
