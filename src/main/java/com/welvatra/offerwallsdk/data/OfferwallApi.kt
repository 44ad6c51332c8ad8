package com.welvatra.offerwallsdk.data

import com.welvatra.offerwallsdk.config.OfferwallConfig
import com.welvatra.offerwallsdk.model.Offer
import com.welvatra.offerwallsdk.model.OfferType
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The offer-wall server; its address is OfferwallConfig.baseUrl. */
interface OfferwallApi {
    @GET("settings")
    suspend fun settings(): OfferwallSettings

    @GET("offer-types")
    suspend fun offerTypes(): List<OfferType>

    /** One page (from 1) of a section's list, searched by title, filtered by category, sorted. */
    @GET("offers")
    suspend fun offers(
        @Query("section") section: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("search") search: String?,
        @Query("category") category: String?,
        @Query("sort") sort: String?,
    ): OffersPage

    companion object {
        fun create(): OfferwallApi = Retrofit.Builder()
            .baseUrl(OfferwallConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(OfferwallApi::class.java)
    }
}

data class OffersPage(
    val offers: List<Offer> = emptyList(),
    val hasMore: Boolean = false,
)

/** The wall's look as the server sends it; colours are "#RRGGBB". */
data class OfferwallSettings(
    val title: String = "",
    val logoUrl: String = "",
    val accentColor: String = "",
    val primaryColor: String = "",
)
