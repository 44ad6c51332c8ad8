/*
 * Immutable wrapper for a single counter, zero by default.
 */
package com.zalbedex.data.ui

data class VideoDialogData(
    val rewardedVideoCounter: Int = 0
)
