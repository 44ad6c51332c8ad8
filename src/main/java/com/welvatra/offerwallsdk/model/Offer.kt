package com.welvatra.offerwallsdk.model

/**
 * One offer, survey or history entry. type is "offer" or "survey"; label is the offer's category;
 * link opens the offer, url the pending entry; status is set on history entries only.
 */
data class Offer(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val imageUrl: String = "",
    val link: String = "",
    val url: String = "",
    val type: String = "offer",
    val label: String = "",
    val amount: Int = 0,
    val isFeatured: Boolean = false,
    val status: OfferStatus? = null,
    val events: List<RewardEvent> = emptyList(),
)

/** One reward step of an offer, e.g. "Reach level 5" for "250 Coins". */
data class RewardEvent(
    val title: String = "",
    val reward: String = "",
)

enum class OfferStatus { PENDING, COMPLETED, REVERSED }

/** An offer category of the filter sheet; its key is what the list is filtered by. */
data class OfferType(
    val key: String = "",
    val name: String = "",
    val iconUrl: String = "",
)
