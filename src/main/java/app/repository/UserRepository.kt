/*
 * Reads and updates the current user's data on Firebase, keyed by the device id that
 * dataSyncManager returns. Each method builds a cold flow, so nothing runs until it is collected,
 * and each collection repeats the work and emits one OfferwallResult. getUser reads the userData
 * document in Firestore directly. sendEmail and collectOfferReward call the callable functions of
 * the same names with a map carrying that id. Exceptions thrown inside the try blocks become Error
 * instead of reaching the collector.
 */
package app.repository

import android.app.Application
import com.google.firebase.functions.ktx.functions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.zalbedex.data.model.firestore.User
import com.zalbedex.utils.Logger
import app.core.DataSyncManager
import app.helpers.LocaleHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import result.OfferwallResult

class UserRepository(
    private val application: Application,
    private val dataSyncManager: DataSyncManager
) {

    suspend fun getUser() : Flow<OfferwallResult> = flow {
        // The id is fetched before the try, so an exception from it reaches the collector instead
        // of becoming Error; the same holds in the other two methods.
        val userId = dataSyncManager.getOrCreateDeviceId()
        try {
            val result = Firebase.firestore.collection("userData")
                .document(userId)
                .get()
                .await()
            // Check if the document exists
            if (!result.exists()) {
                Logger.log("UserRepository-> getUser-> Document not exist")
                // A missing document, a null mapping and an exception all emit Error with no
                // message, so a collector can't tell these cases apart.
                emit(OfferwallResult.Error())
                return@flow
            }
            val user = result.toObject(User::class.java)
            if (user != null) {
                Logger.log("UserRepository-> getUser-> Success: $user")
                emit(OfferwallResult.Success(user))
            } else {
                Logger.log("UserRepository-> getUser-> User is null")
                emit(OfferwallResult.Error())
            }
        } catch (e: Exception) {
            Logger.log("UserRepository-> getUser-> Exception: ${e.message}")
            emit(OfferwallResult.Error())
        }
    }

    suspend fun sendEmail(
        email: String
    ) : Flow<OfferwallResult> = flow {
        val userId = dataSyncManager.getOrCreateDeviceId()
        // This lookup is also outside the try, so it runs before the call.
        val countryCode = LocaleHelper.getNetworkCountry(application)
        val data = hashMapOf(
            "userId" to userId,
            "email" to email,
            "countryCode" to countryCode
        )
        try {
            val result = Firebase.functions
                .getHttpsCallable("sendEmail")
                .call(data)
                .await()
            Logger.log("UserRepository-> sendEmail-> Success: ${result.data}")
            // Success carries no data; the function's reply is only logged.
            emit(OfferwallResult.Success())
        } catch (e: Exception) {
            Logger.log("UserRepository-> sendEmail-> Exception: ${e.message}")
            emit(OfferwallResult.Error(e.message))
        }
    }

    suspend fun collectOfferReward(
        transactionId: String
    ) : Flow<OfferwallResult> = flow {
        val userId = dataSyncManager.getOrCreateDeviceId()
        try {
            // The map is sent as the callable's data payload, keyed by field name.
            val data = hashMapOf(
                "userId" to userId,
                "transactionId" to transactionId
            )
            val result = Firebase.functions
                .getHttpsCallable("collectOfferReward")
                .call(data)
                .await()
            Logger.log("UserRepository-> collectOfferReward-> Success: ${result.data}")
            emit(OfferwallResult.Success())
        } catch (e: Exception) {
            Logger.log("UserRepository-> collectOfferReward-> Exception: ${e.message}")
            emit(OfferwallResult.Error(e.message))
        }
    }
}
