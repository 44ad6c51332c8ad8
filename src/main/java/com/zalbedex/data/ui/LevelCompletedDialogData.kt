/*
 * Immutable pair of a reward amount and a level name; they default to zero and empty.
 */
package com.zalbedex.data.ui

data class LevelCompletedDialogData(
    val rewardAmount: Int = 0,
    val levelName: String = ""
)
