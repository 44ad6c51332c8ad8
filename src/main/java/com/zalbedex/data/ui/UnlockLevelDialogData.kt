/*
 * Pairs a Level, defaulting to createDefaultLevel, with its price kept as display text.
 */
package com.zalbedex.data.ui

import com.zalbedex.data.model.file.Level

data class UnlockLevelDialogData(
    val level: Level = Level.createDefaultLevel(),
    val unlockLevelPrice: String = ""
)
