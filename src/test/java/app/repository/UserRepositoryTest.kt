package app.repository

import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.zalbedex.data.model.firestore.OfferWall
import com.zalbedex.data.model.firestore.OfferWallItem
import com.zalbedex.data.model.firestore.User
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.OfferwallResult

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    private val dataSyncManager = SharedStore.dataSyncManager
    private val repository = UserRepository(ApplicationProvider.getApplicationContext(), dataSyncManager)

    @Test
    fun aCompletedTaskGrantsItsCoinsOnce() = runBlocking {
        val userId = dataSyncManager.getOrCreateDeviceId()
        val item = OfferWallItem(transactionId = "tx-1", offerName = "Survey", rewardAmount = "120")
        Firebase.firestore.collection("userData").document(userId)
            .set(User(userId = userId, offerWall = OfferWall(listOf(item))))
        val coinsBefore = dataSyncManager.readCounterL()

        val first = repository.collectOfferReward("tx-1").single()
        val second = repository.collectOfferReward("tx-1").single()
        // As the offer-wall screen does: the item's coins are added when a collect succeeds.
        listOf(first, second).filterIsInstance<OfferwallResult.Success>()
            .forEach { dataSyncManager.addToStartCount(item.rewardAmount.toInt()) }

        assertTrue(first is OfferwallResult.Success)
        assertTrue(second is OfferwallResult.Error)
        assertEquals(coinsBefore + 120, dataSyncManager.readCounterL())
        val user = (repository.getUser().single() as OfferwallResult.Success).user!!
        assertTrue(user.offerWall!!.items.single().isRewardCollected)
    }
}
