/*
 * Four rewarded kinds: Rewarded, QuestionBonus, LevelCompleted and Wheel, dataless.
 */
package com.zalbedex.data.enums

enum class RewardedType {
    Rewarded,
    QuestionBonus,
    LevelCompleted,
    Wheel
}
