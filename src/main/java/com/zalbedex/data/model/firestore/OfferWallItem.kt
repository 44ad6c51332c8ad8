/*
 * One offer wall entry, with only isRewardCollected mutable; @JvmField exposes that flag as a
 * plain field with no getter or setter, and rewardAmount is held as text.
 */
package com.zalbedex.data.model.firestore

data class OfferWallItem(
    val transactionId: String = "",
    val offerName: String = "",
    val offerId: String = "",
    val rewardAmount: String = "",
    val rewardName: String = "",
    @JvmField var isRewardCollected: Boolean = false)
