/*
 * Immutable reward record: a rewarded type, zero-default coin, hint and spin amounts, and an
 * empty-default event string.
 */
package com.zalbedex.data

import com.zalbedex.data.enums.RewardedType

data class RewardedAdData(
    val rewardedType: RewardedType,
    val coinsAmount: Int = 0,
    val hintsAmount: Int = 0,
    val spinsAmount: Int = 0,
    val eventValue: String = ""
)
