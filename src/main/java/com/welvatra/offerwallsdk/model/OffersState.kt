package com.welvatra.offerwallsdk.model

/** One list's offers so far; isLoaded is false while a page is on its way. */
data class OffersState(
    val offers: List<Offer> = emptyList(),
    val isLoaded: Boolean = false,
    val hasError: Boolean = false,
)

sealed class OfferListState<out T> {
    object Loading : OfferListState<Nothing>()
    data class Success<T>(val data: T) : OfferListState<T>()
    object Error : OfferListState<Nothing>()
}
