/*
 * Level, star count and price text; the price defaults to a fixed preformatted string rather than
 * empty.
 */
package com.zalbedex.data.ui

import com.zalbedex.data.model.file.Level

data class UnlockLevelVipDialogData(
    val level: Level = Level.createDefaultLevel(),
    val starsToUnlock: Int = 0,
    val unlockPrice: String = "$1.99"
)
