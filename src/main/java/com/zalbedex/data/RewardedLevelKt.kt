@file:JvmName("RewardedLevelKt")

package com.zalbedex.data

fun getCurrentRewardedLevel(rewardedLevelCounter: Int): RewardedLevel {
    // A counter at or past 25 matches no level and falls back to the last.
    var currentLevel = RewardedLevel.values.last()
    for (level in RewardedLevel.values) {
        // Strictly greater, so counter 7 selects Level03, not Level02.
        if (level.adTarget > rewardedLevelCounter) {
            currentLevel = level
            break
        }
    }
    return currentLevel
}

fun getNextRewardedLevel(rewardedLevelCounter: Int): RewardedLevel {
    val currentLevel = getCurrentRewardedLevel(rewardedLevelCounter)
    // isLast keeps index + 1 inside the table.
    return if (!currentLevel.isLast) RewardedLevel.values[currentLevel.index + 1] else currentLevel
}
