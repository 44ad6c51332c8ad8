/*
 * Keeps a fixed table of five reward levels with coin and hint payouts and rising cumulative ad
 * targets. It reports progress within one level, measured from the previous level's target.
 */
package com.zalbedex.data

data class RewardedLevel(
    val index: Int,
    val coins: Int,
    val hints: Int,
    val adTarget: Int,
    val isLast: Boolean = false,
) {
    fun getProgress(rewardedLevelCounter: Int): Pair<Int, Int> {
        val previousLevel = values.indexOf(this)
        // A level not in the table is treated like the first one
        return if (previousLevel <= 0) {
            Pair(rewardedLevelCounter, adTarget)
        } else {
            val previousLevelAdTarget = values[previousLevel - 1].adTarget
            val fromAdTarget = adTarget - previousLevelAdTarget
            // Example: Level03 with counter 9 yields (9 - 7, 12 - 7) = (2, 5).
            Pair(rewardedLevelCounter - previousLevelAdTarget, fromAdTarget)
        }
    }

    companion object {
        private val Level01 = RewardedLevel(0, 60, 0, 3)
        private val Level02 = RewardedLevel(1, 80, 1, 7)
        private val Level03 = RewardedLevel(2, 100, 2, 12)
        private val Level04 = RewardedLevel(3, 120, 3, 18)
        private val Level05 = RewardedLevel(4, 140, 4, 25, true)

        /**
         * getProgress relies on this array order, which matches each level's index field.
         */
        val values = arrayOf(
            Level01,
            Level02,
            Level03,
            Level04,
            Level05
        )
    }
}
