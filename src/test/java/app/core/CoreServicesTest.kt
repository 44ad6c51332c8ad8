/*
 * Tests the data sync store, the database manager and the purchase manager together under
 * Robolectric, on an in-memory Room database and an unconfined supervisor scope. The store comes
 * from the application object, so its values carry over between tests, and the assertions compare
 * against values read beforehand. Call settle after any call that launches work on the scope,
 * before asserting on its results.
 */
package app.core

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import billing.PurchaseManager
import billingconnector.BillingConnector
import com.zalbedex.data.enums.InAppProduct
import com.zalbedex.data.enums.MarketItem
import com.zalbedex.data.enums.QuestionAction
import com.zalbedex.data.enums.QuestionStatus
import com.zalbedex.db.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import androidx.activity.ComponentActivity

@RunWith(RobolectricTestRunner::class)
class CoreServicesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Unconfined runs launched work on the calling thread up to its first suspension.
     * SupervisorJob keeps one failed child from cancelling the others and gives settle a job whose
     * children it can join.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    private val dataSync = (app as com.zalbedex.app.BaseApplication).dataSyncManager
    /**
     * Room rejects queries on the main thread unless this is allowed, and the tests call the DAOs
     * directly under runBlocking.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val databaseManager = DatabaseManager(app, scope, dataSync, db.questionDao(), db.levelDao())

    /** Waits for the work the services started on their scope. */
    private suspend fun settle() {
        // Three rounds, so that work launched by a job that finished in one round is joined in the
        // next.
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            scope.coroutineContext[kotlinx.coroutines.Job]!!.children.forEach { it.join() }
        }
    }

    @Test
    fun coinsHintsAndPromptCountersAreKept() = runBlocking {
        val coins = dataSync.readCoins()
        assertEquals(coins + 100, dataSync.addCoins(100))
        assertEquals(coins + 50, dataSync.subtractCoins(50))
        val hints = dataSync.readHints()
        assertEquals(hints + 2, dataSync.addHints(2))
        assertEquals(hints + 1, dataSync.subtractHints(1))

        // The bonus prompt is due once every fourth solved question.
        dataSync.resetQuestionCounter(QuestionAction.Bonus)
        // The list records Bonus's count after each of eight increments. The count wraps from 4
        // back to 1 on the fifth.
        val due = (1..8).map { dataSync.incrementQuestionCounters(); dataSync.getQuestionCount(QuestionAction.Bonus) }
        assertEquals(listOf(1, 2, 3, 4, 1, 2, 3, 4), due)
        // Rating waits for its start and its frequency, and never shows once rated.
        dataSync.setRated(true)
        assertFalse(dataSync.isRatingEligible())
    }

    @Test
    fun progressIsMergedFromTheDatabaseAndReset() = runBlocking {
        val level = databaseManager.getLevels().first()
        val question = level.questions.first()
        assertTrue(level.questions.size > 1)
        // The letters are initialised before the save, so the check after the reload covers the
        // letters map as well as the status.
        question.initLettersAndReturnLanguage("en", isTutorial = false)
        question.status = QuestionStatus.Solved
        databaseManager.saveQuestion(question)
        level.isUnlockedWithCash = true
        databaseManager.saveLevel(level)
        settle()

        // A second manager over the same DAOs must rebuild the level from the stored rows, so the
        // assertions test the merge and not the first manager's objects.
        val reloaded = DatabaseManager(app, scope, dataSync, db.questionDao(), db.levelDao())
        val again = reloaded.getLevelById(level.id)
        assertEquals(QuestionStatus.Solved, again.questions.first().status)
        assertEquals(question.solutionLettersMap, again.questions.first().solutionLettersMap)
        assertTrue(again.isUnlockedWithCash)

        dataSync.addStars(3)
        reloaded.resetProgress()
        settle()
        // again was handed out by reloaded, so resetProgress must reset objects already given out,
        // clear the stars and delete every saved row of both tables.
        assertEquals(QuestionStatus.Unsolved, again.questions.first().status)
        assertEquals(0, dataSync.readStars())
        assertEquals(0, db.questionDao().getAllQuestions().size + db.levelDao().getAllLevels().size)
    }

    @Test
    fun purchasesAreAnsweredUnpaidUnlessConfirmed() = runBlocking {
        // setup() takes the activity through create, start and resume before the purchase manager
        // is initialised with it.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val purchaseManager = PurchaseManager(scope, dataSync, databaseManager)
        purchaseManager.init(activity)
        val level = databaseManager.getLevels().last()
        var granted = 0
        purchaseManager.removeAds { granted++ }
        purchaseManager.subscribeVip { granted++ }
        purchaseManager.unlockLevel(level) { granted++ }
        val coins = dataSync.readCoins()
        purchaseManager.purchaseMarketItem(MarketItem.Coins01) { granted++ }
        settle()
        // None of the four callbacks may run while no purchase is confirmed. granted counts the
        // ones that did.
        assertEquals(0, granted)
        assertFalse(dataSync.readRemovedAds() || dataSync.readVip() || level.isUnlockedWithCash)
        assertEquals(coins, dataSync.readCoins())

        // Only after the connector reports the product as bought is the coin pack's reward amount
        // credited.
        BillingConnector.completePurchaseForTest(InAppProduct.Coins01.productId)
        settle()
        assertEquals(coins + MarketItem.Coins01.rewardAmount, dataSync.readCoins())
    }
}
