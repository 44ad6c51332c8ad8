package app.api

import model.ApiResponse
import model.OfferResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The offers REST API. The Retrofit instance that creates it takes its base URL from
 * AppConfig.getOffersBaseUrl().
 */
interface ApiService {
    @GET("offers")
    suspend fun getOfferResponse(@Query("api_key") apiKey: String): ApiResponse<OfferResponse>
}
