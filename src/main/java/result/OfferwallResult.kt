package result

import com.zalbedex.data.model.firestore.User
import model.OfferResponse

/**
 * One answer from the offer-wall repositories: Success carries what was fetched (a User or the
 * offers), Error the failure's message.
 */
sealed class OfferwallResult {
    data class Success(val data: Any? = null) : OfferwallResult() {
        val user: User? get() = data as? User
        val response: OfferResponse? get() = data as? OfferResponse
    }

    data class Error(val message: String? = null) : OfferwallResult()
}
