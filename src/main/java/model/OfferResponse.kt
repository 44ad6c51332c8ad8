package model

/** The offers list the API returns under "data". */
data class OfferResponse(
    val offers: List<Offer> = listOf(),
)
