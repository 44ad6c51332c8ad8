/*
 * Tests WheelViewModel's spin, reward and cooldown, and the rewarded-video path when no spin is
 * left. The spin test plays the wheel with SpinWheelState under a frame clock that returns at
 * once. It feeds the wheel's progress, start and stop back as UI events. It then checks the stored
 * coins and hints, the coin animation and the countdown text. The second test uses up the spin and
 * checks that the video grants one without starting a spin.
 */
package com.zalbedex.ui.screens.wheel

import com.zalbedex.ui.screens.main.Services
import com.zalbedex.ui.screens.main.waitUntil
import android.os.Looper
import androidx.compose.runtime.MonotonicFrameClock
import androidx.lifecycle.SavedStateHandle
import app.core.CoinAnimationViewModel
import app.core.LogicManager
import com.zalbedex.data.enums.WheelItem
import com.zalbedex.ui.wheel.state.SpinWheelState
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WheelViewModelTest {
    private val s = Services()
    private val coinAnimation = CoinAnimationViewModel(s.soundManager)
    private val model = WheelViewModel(
        LogicManager(s.dataSync, s.purchaseManager), s.analytics, coinAnimation, s.soundManager, s.dataSync, s.navigator,
        SavedStateHandle(), s.adsManager
    )

    /** Frames 100 ms apart, at once, so the wheel's animation runs through without waiting. */
    private val frames = object : MonotonicFrameClock {
        // nanos grows across calls, so each frame is 100 ms after the one before.
        var nanos = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            nanos += 100_000_000L
            return onFrame(nanos)
        }
    }

    @Test
    fun aSpinGrantsTheChosenItemAndStartsTheCooldown() {
        model.onResume(s.activity)
        waitUntil { model.entityState.value.canSpin && model.entityState.value.wheelItemList.isNotEmpty() }
        val (coins, hints) = runBlocking { s.dataSync.readCoins() to s.dataSync.readHints() }

        model.onUiEvent(WheelViewModel.UiEvent.OnSpinClicked)
        // targetDegree is fixed by the click, and the wheel below is told to stop there.
        val target = model.entityState.value.targetDegree
        assertEquals(WheelViewModel.SpinState.Spin, model.entityState.value.spinState)
        // The wheel turns as the screen turns it, and reports its slice when it stops.
        var index = -1
        // One slice per WheelItem entry; the 60-degree check below matches six entries.
        val wheel = SpinWheelState(WheelItem.entries.size)
        wheel.setResultIndex(target)
        // The frame clock in the context makes each of the animation's frame waits return at once.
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
            // The coin animation must show exactly when the item gives coins.
            runBlocking { s.dataSync.readCoins() == coins + item.coinsAmount && s.dataSync.readHints() == hints + item.hintsAmount } &&
                coinAnimation.state.value.showCoinAnimation == item.coinsAmount > 0
        }
        // The only spin is used, so the two-hour countdown runs.
        assertEquals(0, runBlocking { s.dataSync.readSpinsAvailable() })
        // The countdown reads "02:00:00" if no second has passed yet, otherwise 01:59 and some
        // seconds.
        assertTrue(model.entityState.value.timeRemainingForSpin.startsWith("01:59") || model.entityState.value.timeRemainingForSpin == "02:00:00")
    }

    @Test
    fun noSpinLeftOffersTheVideoWhichGrantsOne() {
        runBlocking {
            // Using up the one spin and stamping the last spin as now leaves none available and
            // the cooldown running.
            s.dataSync.subtractSpins(1)
            s.dataSync.setLastSpinTime(System.currentTimeMillis())
        }
        // The ads manager is set up and loaded so that a video can be offered.
        s.adsManager.init(s.activity, s.activity.lifecycle)
        s.adsManager.loadAds()
        model.onResume(s.activity)
        waitUntil { model.entityState.value.timeRemainingForSpin.isNotEmpty() }
        // Two more simulated seconds still leave no spin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(model.entityState.value.canSpin)

        // The click plays the video instead of a spin. Afterwards one spin is available and the
        // wheel stays Idle.
        model.onUiEvent(WheelViewModel.UiEvent.OnSpinClicked)
        waitUntil { model.entityState.value.canSpin }
        assertEquals(WheelViewModel.SpinState.Idle, model.entityState.value.spinState)
        assertEquals(1, runBlocking { s.dataSync.readSpinsAvailable() })

        // The activity resumes after the ad: the countdown is shown again and the granted spin stays.
        val shown = model.entityState.value.timeRemainingForSpin
        // More than a second of real time passes, so the countdown text must differ after the next
        // onResume, while the granted spin stays.
        Thread.sleep(1100)
        model.onResume(s.activity)
        waitUntil { model.entityState.value.timeRemainingForSpin != shown }
        assertTrue(model.entityState.value.canSpin)
    }
}
