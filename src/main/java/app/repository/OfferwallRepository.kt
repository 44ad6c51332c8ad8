package app.repository

import android.app.Application
import app.api.ApiService
import com.zalbedex.utils.Logger
import app.core.DataSyncManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import result.OfferwallResult

class OfferwallRepository(
    private val application: Application,
    private val dataSyncManager: DataSyncManager,
    private val octavaApiService: ApiService
) {

    /**
     * Cold flow: each collection repeats the request and emits exactly one result. A null data
     * field or any exception gives Error, otherwise Success carrying the fetched offers.
     */
    suspend fun getOffers() : Flow<OfferwallResult> = flow {
        try {
            val offerResponse = octavaApiService.getOfferResponse("YOUR_OCTAVA_API_KEY").data
            if (offerResponse == null) {
                emit(OfferwallResult.Error("getOfferResponse is null"))
                return@flow
            }
            Logger.log("OfferwallRepository-> getOffers-> Success: $offerResponse")
            emit(OfferwallResult.Success(offerResponse))
        } catch (e: Exception) {
            Logger.log("OfferwallRepository-> getOffers-> Exception: ${e.message}")
            emit(OfferwallResult.Error(e.message))
        }
    }
}
