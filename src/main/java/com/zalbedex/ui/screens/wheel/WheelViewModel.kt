/*
 * Drives a prize-wheel screen: it loads the wheel's items, enforces a cooldown between free spins,
 * runs spins and credits the winning item's coins and hints. onResume loads the items, computes
 * the countdown and starts a once-per-second loop that keeps the countdown text current until
 * canSpin turns true. onUiEvent handles the spin lifecycle in order: a click either starts a spin
 * or, when none is allowed, shows a rewarded ad. Progress events play tick sounds, and the finish
 * event credits the reward. lastAngle and rewardedSpinPending are shared between these handlers
 * and the countdown code.
 */
package com.zalbedex.ui.screens.wheel

import android.app.Activity
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zalbedex.data.RewardedAdData
import com.zalbedex.data.enums.RewardedType
import com.zalbedex.data.enums.WheelItem
import com.zalbedex.navigation.Navigator
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.utils.AppConfig
import com.zalbedex.utils.Logger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.AdsManager
import app.core.AnalyticsEventsManager
import app.core.CoinAnimationViewModel
import app.core.DataSyncManager
import app.core.LogicManager
import app.core.SoundManager
import app.core.SoundManager.SoundEffect

class WheelViewModel(
    private val logicManager: LogicManager,
    private val analyticsEventsManager: AnalyticsEventsManager,
    private val coinAnimationViewModel: CoinAnimationViewModel,
    soundManager: SoundManager,
    dataSyncManager: DataSyncManager,
    navigator: Navigator,
    savedStateHandle: SavedStateHandle,
    adsManager: AdsManager
) : BaseScreenViewModel<WheelViewModel.UiState>(
    savedStateHandle = savedStateHandle,
    initialEntityState = ::createDefaultState,
    dataSyncManager = dataSyncManager,
    adsManager = adsManager,
    soundManager = soundManager,
    navigator = navigator
) {
    /**
     * Screen state; targetDegree is where the wheel should stop, and timeRemainingForSpin is an
     * empty string whenever the cooldown has elapsed.
     */
    data class UiState(
        val wheelItemList: SnapshotStateList<WheelItem> = SnapshotStateList<WheelItem>(),
        val targetDegree: Float = 0f,
        val spinState: SpinState = SpinState.Idle,
        val canSpin: Boolean = false,
        val timeRemainingForSpin: String = ""
    )

    enum class SpinState {
        Idle, Spin
    }

    sealed class UiEvent {
        data object OnSpinClicked : UiEvent()
        data object OnSpinWheelStarted : UiEvent()
        data class OnSpinWheelFinished(val wheelIndex: Int) : UiEvent()
        data class OnSpinWheelProgress(val value: Float) : UiEvent()
    }

    /**
     * Angle at which the last tick sound played; it is reset to 0 at each spin so ticks are
     * measured from the start of that spin.
     */
    private var lastAngle = 0f

    /**
     * Set by an ad reward so that a running cooldown still reports canSpin true; it is cleared as
     * soon as that spin starts.
     */
    private var rewardedSpinPending = false

    companion object {
        /**
         * Only a granted reward changes state; a false result leaves canSpin as it was. Setting
         * canSpin true also ends any startTimer loop at its next check.
         */
        private fun onAdRewardResult(model: WheelViewModel, present: Boolean) {
            if (present) {
                model.rewardedSpinPending = true
                model.mutableEntityState.value = model.mutableEntityState.value.copy(canSpin = true)
            }
        }

        private fun createDefaultState(): UiState {
            return UiState()
        }
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        viewModelScope.launch {
            loadWheelItems()
            suspendUpdateTimeRemaining()
            startTimer()
        }
    }

    private suspend fun loadWheelItems() {
        val newWheelItems =
            WheelItem.entries.toMutableStateList()

        withContext(Dispatchers.Main) {
            mutableEntityState.value =
                mutableEntityState.value.copy(wheelItemList = newWheelItems)
        }
    }

    /**
     * Derives canSpin and the countdown from the stored last spin time. For example, 3,725,000 ms
     * remaining gives hours 1, minutes 62 - 60 = 2, seconds 3725 - 120 - 3600 = 5, shown as
     * "01:02:05".
     */
    private suspend fun suspendUpdateTimeRemaining() {
        val currentTime = System.currentTimeMillis()
        val lastSpinTime = dataSyncManager.readLastSpinTime()
        val timeDifference = currentTime - lastSpinTime

        if (timeDifference >= AppConfig.defaultDuration) {
            withContext(Dispatchers.Main) {
                mutableEntityState.value = mutableEntityState.value.copy(
                    canSpin = true,
                    timeRemainingForSpin = ""
                )
            }
        } else {
            val remainingTime = AppConfig.defaultDuration - timeDifference
            val hours = TimeUnit.MILLISECONDS.toHours(remainingTime)
            val minutes =
                TimeUnit.MILLISECONDS.toMinutes(remainingTime) - TimeUnit.HOURS.toMinutes(hours)
            val seconds =
                TimeUnit.MILLISECONDS.toSeconds(remainingTime) - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(
                    hours
                )
            val timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds)

            // During the cooldown, only a pending ad reward allows a spin.
            withContext(Dispatchers.Main) {
                mutableEntityState.value = mutableEntityState.value.copy(
                    canSpin = rewardedSpinPending,
                    timeRemainingForSpin = timeString
                )
            }
        }
    }

    // Refreshes the countdown once per second until a spin becomes available
    private fun startTimer() {
        viewModelScope.launch {
            // Stops once canSpin is true, whether the cooldown elapsed or an ad reward set it.
            while (mutableEntityState.value.canSpin.not()) {
                suspendUpdateTimeRemaining()
                delay(1000L)
            }
        }
    }

    fun onUiEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            UiEvent.OnSpinClicked -> {
                if (mutableEntityState.value.spinState == SpinState.Spin) {
                    return // Avoid starting a new spin if already spinning
                }

                // When no spin is allowed, the else branch offers a rewarded ad for one spin
                // instead.
                val canSpin = mutableEntityState.value.canSpin
                if (canSpin) {
                    val targetDegree =
                        logicManager.getTargetDegree(mutableEntityState.value.wheelItemList)
                    // Clearing the reward flag before the store update means the recomputed state
                    // below falls back to the cooldown.
                    lastAngle = 0f
                    rewardedSpinPending = false
                    mutableEntityState.value =
                        mutableEntityState.value.copy(targetDegree = targetDegree, spinState = SpinState.Spin)

                    viewModelScope.launch {
                        // Only when the spin count reaches zero does the cooldown start from now.
                        // Otherwise canSpin stays true for the next spin.
                        dataSyncManager.subtractSpins(1)
                        val updatedCounts = dataSyncManager.readSpinsAvailable()
                        if (updatedCounts <= 0) {
                            dataSyncManager.setLastSpinTime(System.currentTimeMillis())
                            suspendUpdateTimeRemaining()
                            startTimer()
                        }
                    }
                } else {
                    val rewardType = RewardedAdData(
                        rewardedType = RewardedType.Wheel,
                        spinsAmount = 1
                    )

                    // The ad result arrives later through this callback, outside the click
                    // handling.
                    adsManager.showRewardedAd(rewardType) {
                        onAdRewardResult(this, it)
                    }
                }
            }

            is UiEvent.OnSpinWheelProgress -> {
                Logger.log("WheelViewModel-> UiEvent.OnWheelProgress-> value: ${uiEvent.value}")
                // The screen stays blocked from the first progress event until OnSpinWheelFinished
                // unblocks it.
                mutableBaseState.value = mutableBaseState.value.copy(isScreenBlocked = true)

                val whereItemSize = mutableEntityState.value.wheelItemList.size
                // With 8 items the step is 45°, so a tick plays each time the angle advances more
                // than 45° past the last tick. An empty list gives Infinity, so no tick ever
                // plays.
                val wheelItemDegreStep = 360f / whereItemSize

                if (uiEvent.value - lastAngle > wheelItemDegreStep) {
                    soundManager.playSound(SoundEffect.WheelSpin)
                    lastAngle = uiEvent.value
                }
            }

            is UiEvent.OnSpinWheelFinished -> {
                Logger.log("WheelViewModel-> UiEvent.OnWheelProgress-> wheelIndex: ${uiEvent.wheelIndex}")

                // Spin state and the screen block are reset first, so the UI is released before
                // the store updates run.
                viewModelScope.launch {
                    withContext(Dispatchers.Main) {
                        mutableEntityState.value =
                            mutableEntityState.value.copy(spinState = SpinState.Idle)
                        mutableBaseState.value = mutableBaseState.value.copy(isScreenBlocked = false)
                    }

                    soundManager.playSound(SoundEffect.WheelSpinCompleted)
                    // wheelIndex must be a valid index into the current item list, or the lookup
                    // throws.
                    val selectedItem = mutableEntityState.value.wheelItemList[uiEvent.wheelIndex]
                    dataSyncManager.addCoins(selectedItem.coinsAmount)
                    dataSyncManager.addHints(selectedItem.hintsAmount)
                    loadCounts()

                    // The coin animation plays only for items that award coins; hint-only prizes
                    // skip it.
                    if (selectedItem.coinsAmount > 0) coinAnimationViewModel.showCoinAnimation()
                    // Refreshes canSpin and the countdown after the spin has been recorded.
                    suspendUpdateTimeRemaining()
                }
            }

            UiEvent.OnSpinWheelStarted -> {
                // Only records the analytics event; spin state is managed by the click and finish
                // handlers.
                analyticsEventsManager.logFirebaseEvent("spin_wheel")
            }
        }
    }

}
