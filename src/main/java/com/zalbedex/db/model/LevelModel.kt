package com.zalbedex.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Saving an existing id replaces that level's stored unlock flags.
 */
@Entity(tableName = "levels")
data class LevelModel(
    @PrimaryKey val id: String, // Levelin ID-si
    var isUnlockedWithReward: Boolean = false, // Rewarded ad ilə açılıb
    var isUnlockedWithCash: Boolean = false    // Pul ilə açılıb (IAP)
)
