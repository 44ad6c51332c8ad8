/*
 * Drives MainViewModel with the real services: events go in through onUiEvent, and results come
 * out of entityState, baseState and the navigator's route. resume() calls onResume and waits for
 * both the level list and the stars text, because both load on background coroutines. The tests
 * check each event's navigation and the star threshold that unlocks a level. They also check that
 * a cash unlock waits for the store's confirmation and that watching a video grants the next
 * ladder reward. Each test gets its own Services, so stored coins and stars start from zero.
 */
package com.zalbedex.ui.screens.main

import billingconnector.BillingConnector
import com.zalbedex.data.enums.EventType
import com.zalbedex.data.enums.InAppProduct
import com.zalbedex.ui.BaseScreenViewModel.BaseUiEvent
import com.zalbedex.ui.screens.level.LevelScreenRoute
import com.zalbedex.ui.screens.main.MainViewModel.UiEvent
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val s = Services()
    private val vm = s.mainViewModel()
    private val state get() = vm.entityState.value

    private fun resume() {
        vm.onResume(s.activity)
        // An empty starsString means the base state has not loaded yet.
        s.waitUntil { state.levelList.isNotEmpty() && vm.baseState.value.starsString.isNotEmpty() }
    }

    @Test
    fun levelsCountsEventsAndVipCardNavigate() {
        runBlocking { s.dataSync.addCoins(120) }
        // Only this test calls onCreate before resuming.
        vm.onCreate(s.activity)
        resume()
        assertEquals(runBlocking { s.databaseManager.getLevels() }.map { it.id }, state.levelList.map { it.id })
        // The stars show "0" because none were added.
        assertEquals("120" to "0", vm.baseState.value.coinsString to vm.baseState.value.starsString)
        // The web-indexing offer is for the Amazon store only.
        assertFalse(state.showWebIndexingDialog)

        // mapOf keeps insertion order, so the events are sent and their routes checked one after
        // another; the first level's route is "level/1".
        val sent = mapOf(
            UiEvent.OnLevelClicked(state.levelList.first()) to "level/1",
            UiEvent.OnEventClicked(EventType.Wheel) to "wheel",
            UiEvent.OnEventClicked(EventType.Offerwall) to "offerWall",
            UiEvent.OnEventClicked(EventType.QuizRoyal) to "quizRoyalGate",
            UiEvent.OnVipLevelsClicked to "vipLevels",
        )
        sent.forEach { (event, route) ->
            vm.onUiEvent(event)
            s.waitUntil { s.route == route }
        }
        // With a star for every question, Quiz Royal's event opens the round.
        runBlocking { s.dataSync.addStars(s.databaseManager.collectQuestions().size) }
        vm.onUiEvent(UiEvent.OnEventClicked(EventType.QuizRoyal))
        s.waitUntil { s.route == "quizRoyal" }
        vm.onUiEvent(BaseUiEvent.OnTopBarCoinsClicked)
        // The coins tap sets the route at once, without a wait.
        assertEquals("market", s.route)
    }

    @Test
    fun aLevelOpensOnceTheStarsReachItsThreshold() {
        resume()
        // With 2 of the 3 stars needed, the click only opens the unlock dialog and no route is
        // requested.
        val level = state.levelList.first { it.starsToUnlock == 3 }
        runBlocking { s.dataSync.addStars(2) }
        vm.onUiEvent(UiEvent.OnLevelClicked(level))
        s.waitUntil { state.showUnlockLevelDialog }
        assertNull(s.route)

        vm.onUiEvent(UiEvent.OnUnlockLevelDialogDismissed)
        // The third star meets the threshold, so the same click navigates and the dialog flag is
        // cleared.
        runBlocking { s.dataSync.addStars(1) }
        vm.onUiEvent(UiEvent.OnLevelClicked(level))
        s.waitUntil { s.route == LevelScreenRoute.createRoute(level.id) }
        assertFalse(state.showUnlockLevelDialog)
    }

    @Test
    fun theCashUnlockIsBoughtThroughTheStoreAndStaysLockedUnpaid() {
        // The purchase manager is set up with the activity before the cash unlock is tried.
        s.purchaseManager.init(s.activity)
        resume()
        // The first level that needs stars is locked, because the test holds 0 stars.
        val level = state.levelList.first { it.starsToUnlock > 0 }
        vm.onUiEvent(UiEvent.OnLevelClicked(level))
        s.waitUntil { state.showUnlockLevelDialog }
        assertEquals(level, state.unlockLevelDialogData.level)
        assertEquals(InAppProduct.UnlockLevel.defaultFormattedPrice, state.unlockLevelDialogData.unlockLevelPrice)

        // After a second of idling the dialog is still open, the level is still locked and there
        // is no route.
        vm.onUiEvent(UiEvent.OnUnlockLevelDialogUnlockForCashClicked(level))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(state.showUnlockLevelDialog)
        assertTrue(level.isNormalLocked(0))
        assertNull(s.route)

        // Paid only when the store confirms the purchase.
        BillingConnector.completePurchaseForTest(InAppProduct.UnlockLevel.productId)
        s.waitUntil { s.route == LevelScreenRoute.createRoute(level.id) }
        // The same level object now reports unlocked with 0 stars.
        assertFalse(state.showUnlockLevelDialog || level.isNormalLocked(0))
    }

    @Test
    fun watchingTheVideoGrantsTheLadderStepAndReopensAtTheNext() {
        // The counter stands at 3 before the ads are set up, and the video dialog shows it.
        runBlocking { repeat(3) { s.dataSync.incrementRewardedLevelCounter() } }
        s.adsManager.init(s.activity, s.activity.lifecycle)
        s.adsManager.loadAds()
        // The test waits until a banner view exists, then idles two more seconds before asking for
        // the video.
        s.waitUntil { s.adsManager.bannerState.value.view != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        vm.onUiEvent(UiEvent.OnEventClicked(EventType.Video))
        s.waitUntil { state.showVideoDialog && state.videoDialogData.rewardedVideoCounter == 3 }
        vm.onUiEvent(UiEvent.OnVideoDialogWatchClicked)
        // Watching raises the counter from 3 to 4.
        s.waitUntil { state.videoDialogData.rewardedVideoCounter == 4 }
        // The fourth video is the second step of the ladder: 80 coins and 1 hint.
        assertEquals(80 to 1, runBlocking { s.dataSync.readCoins() to s.dataSync.readHints() })
        // The coins text follows the stored 80, and the video dialog stays open for the next step.
        s.waitUntil { vm.baseState.value.coinsString == "80" }
        assertTrue(state.showVideoDialog)
    }
}
