/*
 * Holds a level's numeric id and whether that level was purchased.
 */
package com.zalbedex.db.model

data class OldLevelModel(
    val levelId: Int,
    val isPurchased: Boolean,
)
