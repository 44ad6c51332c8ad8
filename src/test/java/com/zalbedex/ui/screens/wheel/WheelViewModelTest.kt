package com.zalbedex.ui.screens.wheel

import com.zalbedex.ui.screens.main.waitUntil
import ads.AdsManager
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MonotonicFrameClock
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.core.AnalyticsEventsManager
import app.core.CoinAnimationViewModel
import app.core.DatabaseManager
import app.core.LogicManager
import app.core.SoundManager
import billing.PurchaseManager
import com.zalbedex.data.enums.WheelItem
import com.zalbedex.db.AppDatabase
import com.zalbedex.navigation.NavigationStateManager
import com.zalbedex.ui.wheel.state.SpinWheelState
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class WheelViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val analytics = AnalyticsEventsManager(app)
    private val dataSync = (app as com.zalbedex.app.BaseApplication).dataSyncManager
    private val sound = SoundManager(app, scope, dataSync)
    private val ads = AdsManager(app, scope, dataSync, sound, analytics)
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val logic = LogicManager(dataSync, PurchaseManager(scope, dataSync, DatabaseManager(app, scope, dataSync, db.questionDao(), db.levelDao())))
    private val coinAnimation = CoinAnimationViewModel(sound)
    private val model = WheelViewModel(logic, analytics, coinAnimation, sound, dataSync, NavigationStateManager(scope), SavedStateHandle(), ads)
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Before
    fun allowMediaPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    /** Frames 100 ms apart, at once, so the wheel's animation runs through without waiting. */
    private val frames = object : MonotonicFrameClock {
        var nanos = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            nanos += 100_000_000L
            return onFrame(nanos)
        }
    }

    @Test
    fun aSpinGrantsTheChosenItemAndStartsTheCooldown() {
        model.onResume(activity)
        waitUntil { model.entityState.value.canSpin && model.entityState.value.wheelItemList.isNotEmpty() }
        val (coins, hints) = runBlocking { dataSync.readCounterL() to dataSync.readCounterO() }

        model.onUiEvent(WheelViewModel.UiEvent.OnSpinClicked)
        val target = model.entityState.value.targetDegree
        assertEquals(WheelViewModel.SpinState.Spin, model.entityState.value.spinState)
        // The wheel turns as the screen turns it, and reports its slice when it stops.
        var index = -1
        val wheel = SpinWheelState(WheelItem.entries.size)
        wheel.setResultIndex(target)
        runBlocking(frames) {
            wheel.spin({ model.onUiEvent(WheelViewModel.UiEvent.OnSpinWheelProgress(it)) }, { index = it },
                { model.onUiEvent(WheelViewModel.UiEvent.OnSpinWheelStarted) })
        }
        // The pointer at the top stands over the slice LogicManager picked.
        assertEquals((target / 60f).toInt(), ((360f - wheel.rotation.value % 360f) % 360f / 60f).toInt())
        model.onUiEvent(WheelViewModel.UiEvent.OnSpinWheelFinished(index))
        waitUntil { model.entityState.value.spinState == WheelViewModel.SpinState.Idle && !model.entityState.value.canSpin }

        val item = WheelItem.entries[index]
        // Coins come with the coin animation; hints without.
        waitUntil {
            runBlocking { dataSync.readCounterL() == coins + item.coinsAmount && dataSync.readCounterO() == hints + item.hintsAmount } &&
                coinAnimation.state.value.showCoinAnimation == item.coinsAmount > 0
        }
        // The only spin is used, so the two-hour countdown runs.
        assertEquals(0, runBlocking { dataSync.readCounterW() })
        assertTrue(model.entityState.value.timeRemainingForSpin.startsWith("01:59") || model.entityState.value.timeRemainingForSpin == "02:00:00")
    }

    @Test
    fun noSpinLeftOffersTheVideoWhichGrantsOne() {
        runBlocking {
            dataSync.subtractCounterXBW(1)
            dataSync.setLongValue(System.currentTimeMillis())
        }
        ads.init(activity, activity.lifecycle)
        ads.loadAds()
        model.onResume(activity)
        waitUntil { model.entityState.value.timeRemainingForSpin.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(model.entityState.value.canSpin)

        model.onUiEvent(WheelViewModel.UiEvent.OnSpinClicked)
        waitUntil { model.entityState.value.canSpin }
        assertEquals(WheelViewModel.SpinState.Idle, model.entityState.value.spinState)
        assertEquals(1, runBlocking { dataSync.readCounterW() })
    }
}
