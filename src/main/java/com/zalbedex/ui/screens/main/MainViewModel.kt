/*
 * Backs the main screen, which shows the level list, the dialogs opened from it, and the entry
 * points to events and VIP levels. The screen sends each user action to onUiEvent, which plays a
 * sound, updates the dialog flags in the shared UiState, or navigates. Values read from storage,
 * such as stars, the rewarded-video counter and the level list, are read inside viewModelScope
 * coroutines, and the state is then written on the main thread. onCreate may open the web indexing
 * dialog once the screen is created. onResume reloads the level list each time the screen returns.
 */
package com.zalbedex.ui.screens.main

import android.app.Activity
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsEventsManager
import app.core.CoinAnimationViewModel
import app.core.DataSyncManager
import app.core.DatabaseManager
import app.core.SoundManager
import ads.AdsManager
import billing.PurchaseManager2
import com.zalbedex.data.NavigateData
import com.zalbedex.data.RewardedAdData
import com.zalbedex.data.enums.EventType
import com.zalbedex.data.enums.InAppProduct
import com.zalbedex.data.enums.RewardedType
import com.zalbedex.data.enums.StoreType
import com.zalbedex.data.getCurrentRewardedLevel
import com.zalbedex.data.model.file.Level
import com.zalbedex.data.ui.UnlockLevelDialogData
import com.zalbedex.data.ui.VideoDialogData
import com.zalbedex.navigation.NavDestination
import com.zalbedex.navigation.Navigator
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.screens.level.LevelScreenRoute
import com.zalbedex.utils.StoreDetector
import indexing.WebIndexingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notifications.NotificationManager

/**
 * Takes its screen-specific managers as private properties and passes the shared ones through to
 * BaseScreenViewModel, along with the default state factory from the companion object.
 */
class MainViewModel(
    private val databaseManager: DatabaseManager,
    private val purchaseManager: PurchaseManager2,
    private val webIndexingManager: WebIndexingManager,
    private val analyticsEventsManager: AnalyticsEventsManager,
    private val notificationManager: NotificationManager,
    private val coinAnimationViewModel: CoinAnimationViewModel,

    // base
    soundManager: SoundManager,
    dataSyncManager: DataSyncManager,
    navigator: Navigator,
    savedStateHandle: SavedStateHandle,
    adsManager: AdsManager,
) : BaseScreenViewModel<MainViewModel.UiState>(Companion::defaultUiState, dataSyncManager, savedStateHandle, adsManager, soundManager, navigator) {

    /**
     * Holds the whole screen state as one immutable value, so each change replaces it with copy().
     * Each dialog has a show flag, and the dialogs that display data also carry a data field read
     * while the flag is true.
     */
    data class UiState(
        val switch: Boolean = false,
        val levelList: SnapshotStateList<Level> = mutableStateListOf(),

        // dialogs
        val showSettingDialog: Boolean = false,
        val showUnlockLevelDialog: Boolean = false,
        val unlockLevelDialogData: UnlockLevelDialogData = UnlockLevelDialogData(),
        val showVideoDialog: Boolean = false,
        val videoDialogData: VideoDialogData = VideoDialogData(),
        val currentLevelClicked: Level = Level.createDefaultLevel(),
        val showWebIndexingDialog: Boolean = false,
        val languageCode: String = "",
        val showOfferWallDialog: Boolean = false
    )

    /**
     * Lists every action the main screen can report; onUiEvent handles each one, and the when
     * there is exhaustive over the sealed subclasses.
     */
    sealed class UiEvent {
        data class OnLevelClicked(val level: Level) : UiEvent()
        data object OnUnlockLevelDialogDismissed : UiEvent()
        data class OnUnlockLevelDialogUnlockForCashClicked(val level: Level) : UiEvent()
        data object OnTopBarSettingsClicked : UiEvent()
        data object OnSettingDialogDismissed : UiEvent()
        data object OnVideoDialogDismissed : UiEvent()
        data object OnVideoDialogWatchClicked : UiEvent()
        data class OnEventClicked(val eventType: EventType) : UiEvent()
        data object OnUpdateMainFromSetting : UiEvent()
        data object OnVipLevelsClicked : UiEvent()
        data object OnWebIndexingDialogGetCoinsClicked : UiEvent()
        data object OnWebIndexingDialogNoThanksClicked : UiEvent()
        data object OnActivityFinishedByBackPress : UiEvent()
    }

    private fun onWebIndexingDismissed() {
        loadCounts()
    }

    /**
     * Opens the rewarded video dialog with the current rewarded-level counter. The counter is read
     * again on every call, so reopening the dialog after a watched ad shows the updated count.
     */
    private fun showVideoDialog() {
        viewModelScope.launch {
            val videoCount = dataSyncManager.readRewardedLevelCounter()
            withContext(Dispatchers.Main) {
                mutableEntityState.value = mutableEntityState.value.copy(
                    showVideoDialog = true, videoDialogData = VideoDialogData(videoCount)
                )
            }
        }
    }

    /**
     * Holds the level list from the most recent updateLanguageState call and is replaced on every
     * resume.
     */
    private var levels = listOf<Level>()

    override fun onCreate(activity: Activity) {
        super.onCreate(activity)

        // The web indexing dialog is offered only when getStoreType reports Amazon, and only while
        // readWebIndexingEnabled is false. On any other store the coroutine returns before reading
        // anything.
        viewModelScope.launch {
            if (StoreDetector.getStoreType() != StoreType.Amazon) {
                return@launch
            }

            if (!dataSyncManager.readWebIndexingEnabled()) {
                soundManager.playSound(SoundManager.SoundEffect.PopupOpen)
                // The dialog is marked as shown before the flag is set, so the record exists even
                // if the screen goes away before the dialog is drawn.
                webIndexingManager.markDialogShown()
                withContext(Dispatchers.Main) {
                    mutableEntityState.value =
                        mutableEntityState.value.copy(showWebIndexingDialog = true)
                }
            }
        }
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        updateLanguageState()
    }

    /**
     * Reloads the levels from the database and publishes them with the value read from
     * dataSyncManager.userId. The list is converted to a new SnapshotStateList, so the UI gets a
     * fresh observable list each time.
     */
    private fun updateLanguageState() {
        viewModelScope.launch {
            val languageCode = dataSyncManager.userId
            levels = databaseManager.getLevels()

            withContext(Dispatchers.Main) {
                mutableEntityState.value = mutableEntityState.value.copy(
                    levelList = levels.toMutableStateList(), languageCode = languageCode
                )
            }
        }
    }

    fun onUiEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.OnLevelClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                viewModelScope.launch {
                    val level = uiEvent.level

                    // The lock check uses the player's star count. For example, if a level's
                    // isNormalLocked returns true for 12 stars, the unlock dialog opens with the
                    // store price instead of navigating.
                    val solvedCount = dataSyncManager.readStars()
                    if (level.isNormalLocked(solvedCount)) {
                        soundManager.playSound(SoundManager.SoundEffect.PopupOpen)

                        // The dialog carries the clicked level and the formatted price of the
                        // UnlockLevel product, so the purchase handler later gets the same level
                        // back.
                        val dialogData = UnlockLevelDialogData(
                            level, purchaseManager.getPrice(InAppProduct.UnlockLevel.productId)
                        )
                        withContext(Dispatchers.Main) {
                            mutableEntityState.value = mutableEntityState.value.copy(
                                showUnlockLevelDialog = true, unlockLevelDialogData = dialogData
                            )
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            navigator.navigate(
                                NavigateData(
                                    LevelScreenRoute.createRoute(level.id)
                                )
                            )
                        }
                    }
                }
            }

            UiEvent.OnUnlockLevelDialogDismissed -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupClose)
                // This only hides the dialog. unlockLevelDialogData keeps its last value until the
                // next locked level is clicked.
                mutableEntityState.value =
                    mutableEntityState.value.copy(showUnlockLevelDialog = false)
            }

            is UiEvent.OnUnlockLevelDialogUnlockForCashClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                viewModelScope.launch {
                    val level = uiEvent.level

                    // The closure is run by unlockLevel when it calls back. It closes the dialog
                    // and opens the level that was just unlocked, so nothing happens here unless
                    // that callback runs.
                    val onSuccess = {
                        soundManager.playSound(SoundManager.SoundEffect.Reward)
                        mutableEntityState.value =
                            mutableEntityState.value.copy(showUnlockLevelDialog = false)

                        navigator.navigate(
                            NavigateData(
                                LevelScreenRoute.createRoute(level.id)
                            )
                        )
                    }

                    purchaseManager.unlockLevel(level, onSuccess)
                }
            }

            UiEvent.OnTopBarSettingsClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupOpen)
                mutableEntityState.value = mutableEntityState.value.copy(showSettingDialog = true)
            }

            UiEvent.OnSettingDialogDismissed -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupClose)
                mutableEntityState.value = mutableEntityState.value.copy(showSettingDialog = false)
            }

            UiEvent.OnVideoDialogDismissed -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupClose)
                mutableEntityState.value = mutableEntityState.value.copy(showVideoDialog = false)
            }

            UiEvent.OnVideoDialogWatchClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)

                viewModelScope.launch {
                    // The reward size depends on how many rewarded videos have been counted so
                    // far. getCurrentRewardedLevel maps that counter to a coins and hints bundle,
                    // which becomes the ad payload.
                    val videoCount = dataSyncManager.readRewardedLevelCounter()
                    val level = getCurrentRewardedLevel(videoCount)
                    val data = RewardedAdData(RewardedType.Rewarded, level.coins, level.hints)

                    // The callback reopens the video dialog with the new counter, refreshes the
                    // displayed counts, and plays the coin animation only when the bundle gave a
                    // positive number of coins.
                    adsManager.showRewardedAd(data) {
                        showVideoDialog()
                        loadCounts()

                        if (data.coinsAmount > 0) {
                            coinAnimationViewModel.showCoinAnimation()
                        }
                    }
                }
            }

            is UiEvent.OnEventClicked -> {
                when (uiEvent.eventType) {
                    EventType.Wheel -> {
                        soundManager.playSound(SoundManager.SoundEffect.Click)
                        navigator.navigate(NavigateData(NavDestination.Wheel.name))
                    }

                    EventType.Video -> {
                        soundManager.playSound(SoundManager.SoundEffect.PopupOpen)
                        showVideoDialog()
                    }

                    EventType.QuizRoyal -> {
                        soundManager.playSound(SoundManager.SoundEffect.Click)
                        // The full quiz opens only when the star count is at least the number of
                        // collected questions. For example, 40 stars with 50 questions leads to
                        // the gate screen, while 50 stars leads to QuizRoyal.
                        viewModelScope.launch {
                            val solvedCount = dataSyncManager.readStars()
                            val questions = databaseManager.collectQuestions()

                            if (solvedCount >= questions.size) {
                                navigate(NavigateData(NavDestination.QuizRoyal.name))
                            } else {
                                navigate(NavigateData(NavDestination.QuizRoyalGate.name))
                            }
                        }
                    }

                    EventType.Offerwall -> {
                        soundManager.playSound(SoundManager.SoundEffect.Click)
                        navigate(NavigateData(NavDestination.OfferWall.name))
                    }
                }
            }

            UiEvent.OnUpdateMainFromSetting -> {
                // Sets the refresh flag in the base state rather than in UiState, so the base
                // class decides how the main screen reloads after settings change.
                mutableBaseState.value = mutableBaseState.value.copy(refresh = true)
            }

            UiEvent.OnVipLevelsClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                navigator.navigate(NavigateData(NavDestination.VipLevels.name))
            }

            UiEvent.OnWebIndexingDialogGetCoinsClicked -> {
                // onWebIndexingDismissed is passed as the completion callback, so coin counts
                // reload only when startIndexing calls it back, while the dialog below closes at
                // once without waiting.
                webIndexingManager.startIndexing {
                    onWebIndexingDismissed()
                }

                // close dialog immediately
                mutableEntityState.value =
                    mutableEntityState.value.copy(showWebIndexingDialog = false)
            }

            UiEvent.OnWebIndexingDialogNoThanksClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupClose)
                // Declining is logged as an analytics event before the dialog closes. Accepting
                // logs nothing here.
                analyticsEventsManager.logFirebaseEvent("web_indexing_skipped")
                mutableEntityState.value =
                    mutableEntityState.value.copy(showWebIndexingDialog = false)
            }

            UiEvent.OnActivityFinishedByBackPress -> {
                // On back-press exit, music is paused and the notification manager is told the
                // activity finished, so the two stay in step with the screen closing.
                soundManager.pauseMusic()
                notificationManager.onActivityFinished()
            }
        }
    }

    companion object {
        /**
         * Used by the base class as a factory for the starting state, so every field starts at its
         * UiState default.
         */
        private fun defaultUiState(): UiState = UiState()
    }
}
