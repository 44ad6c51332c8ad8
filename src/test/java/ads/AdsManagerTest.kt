package ads

import com.zalbedex.ui.screens.main.waitUntil
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.core.AnalyticsEventsManager
import app.core.SoundManager
import app.core.UserPreferences
import com.zalbedex.data.RewardedAdData
import com.zalbedex.data.enums.RewardedType
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Each test gets its own application and files directory, so one UserPreferences per test opens
 * one DataStore on its own file.
 */
@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {
    private val application: Application = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val analytics = AnalyticsEventsManager(application)
    private val dataSync = (application as com.zalbedex.app.BaseApplication).dataSyncManager
    private val adsManager = AdsManager(application, scope, dataSync, SoundManager(application, scope, dataSync), analytics)

    /** SoundManager pauses its music player when an ad shows; Robolectric's player needs media info to be created. */
    @Before
    fun allowMediaPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    /** Starts the activity and loadAds, and runs until the banner, interstitial and rewarded ad are loaded. */
    private fun startAds() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        adsManager.init(activity, activity.lifecycle)
        adsManager.loadAds()
        waitUntil { adsManager.bannerState.value.view != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun rewardedVideoGrantsItsCoinsAndHints() {
        startAds()
        var result: Boolean? = null
        adsManager.showInterstitialForReward(
            RewardedAdData(RewardedType.Rewarded, coinsAmount = 60, hintsAmount = 2)
        ) { result = it }
        waitUntil { result != null }

        assertEquals(true, result)
        runBlocking {
            assertEquals(60, dataSync.readCounterL())
            assertEquals(2, dataSync.readCounterO())
            assertEquals(1, dataSync.readCounterU())
        }
    }

    @Test
    fun noInterstitialShowsOnceAdsAreRemoved() {
        startAds()
        adsManager.showRewardedAd()
        waitUntil { runBlocking { dataSync.readCounterQ() } == 1 }

        scope.launch { dataSync.setRemovedAdsAndNotify(true) }
        waitUntil { !adsManager.bannerState.value.isVisible }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        adsManager.showRewardedAd()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Thread.sleep(200)

        assertEquals(1, runBlocking { dataSync.readCounterQ() })
    }
}
