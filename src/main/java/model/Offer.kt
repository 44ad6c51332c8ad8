package model

/**
 * One offer of the offers API; url is the link opened when the offer is tapped.
 */
data class Offer(
    val id: String = "",
    val img: String = "",
    val title: String = "",
    val price: Float = 0f,
    val currency: String = "",
    val confirmUrl: String = "",
    val url: String = "",
)
