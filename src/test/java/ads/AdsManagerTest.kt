/*
 * Tests the ads manager through the shared Services fixture under Robolectric and checks its
 * effects in the data sync store, not in views. Each test calls startAds first: it initialises the
 * manager with the activity and its lifecycle, loads the ads, waits for a banner view and then
 * advances the main looper two seconds.
 */
package ads

import com.zalbedex.ui.screens.main.Services
import com.zalbedex.ui.screens.main.waitUntil
import android.os.Looper
import com.zalbedex.data.RewardedAdData
import com.zalbedex.data.enums.RewardedType
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {
    private val s = Services()

    /** Runs init and loadAds on the activity until the banner, interstitial and rewarded ad are loaded. */
    private fun startAds() {
        s.adsManager.init(s.activity, s.activity.lifecycle)
        s.adsManager.loadAds()
        waitUntil { s.adsManager.bannerState.value.view != null }
        // Two more seconds of looper time for the loads that the banner wait does not cover.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun rewardedVideoGrantsItsCoinsAndHints() {
        startAds()
        var result: Boolean? = null
        // The callback receives whether the reward was granted. result stays null until the
        // callback runs, and the wait below polls for exactly that.
        s.adsManager.showRewardedAd(
            RewardedAdData(RewardedType.Rewarded, coinsAmount = 60, hintsAmount = 2)
        ) { result = it }
        waitUntil { result != null }

        assertEquals(true, result)
        runBlocking {
            // The balances are expected to equal the ad's amounts (60 coins, 2 hints, 1 rewarded
            // view), so this relies on the store starting with none.
            assertEquals(60, s.dataSync.readCoins())
            assertEquals(2, s.dataSync.readHints())
            assertEquals(1, s.dataSync.readRewardedCounter())
        }
    }

    @Test
    fun noInterstitialShowsOnceAdsAreRemoved() {
        startAds()
        s.adsManager.showInterstitialAd()
        waitUntil { runBlocking { s.dataSync.readInterstitialCounter() } == 1 }

        // Removing ads goes through the store's notify path on the scope. Once the banner hides,
        // the manager has seen the change before the second interstitial is tried.
        s.scope.launch { s.dataSync.setRemovedAdsAndNotify(true) }
        waitUntil { !s.adsManager.bannerState.value.isVisible }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        s.adsManager.showInterstitialAd()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Real time for any background thread to record a second show. The counter must still read
        // 1.
        Thread.sleep(200)

        assertEquals(1, runBlocking { s.dataSync.readInterstitialCounter() })
    }
}
