/*
 * Drives a screen that lists levels: it loads them when the activity is created and turns each UI
 * event into sounds, state changes, purchases or navigation. All screen state sits in one UiState
 * value, and every change replaces it with a copy. A level click checks VIP status, the unlocked
 * count and a threshold, then either opens the unlock dialog or goes straight to the level. From
 * the unlock dialog the user can buy that level or switch to the VIP dialog. The purchase
 * callbacks handle navigation once PurchaseManager invokes them.
 */
package com.zalbedex.ui.screens.vip_levels

import android.app.Activity

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.zalbedex.ads.AdsManager
import com.zalbedex.data.NavigateData
import com.zalbedex.data.enums.InAppProduct
import com.zalbedex.data.enums.SubscriptionPlan
import com.zalbedex.data.enums.SubscriptionProduct
import com.zalbedex.data.model.Level
import com.zalbedex.data.ui.UnlockLevelVipDialogData
import com.zalbedex.data.ui.VipDialogData
import com.zalbedex.navigation.Navigator
import com.zalbedex.ui.BaseViewModel
import com.zalbedex.ui.screens.level.LevelScreenRoute

import billing.PurchaseManager

import managers.DataSyncManager
import managers.DatabaseManager
import managers.SoundManager
import managers.SoundManager.SoundEffectType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipLevelsViewModel(
    private val databaseManager: DatabaseManager,
    private val purchaseManager: PurchaseManager,
    soundManager: SoundManager,
    dataSyncManager: DataSyncManager,
    navigator: Navigator,
    savedStateHandle: SavedStateHandle,
    adsManager: AdsManager
) : BaseViewModel<UiState>(
    initializeState = { UiState() },
    dataSyncManager = dataSyncManager,
    savedStateHandle = savedStateHandle,
    adsManager = adsManager,
    soundManager = soundManager,
    navigator = navigator
) {

    // Holds the list from the most recent loadLevels call.
    private var levels: List<Level> = emptyList()

    // Reads the language code and then the level list one after the other in a coroutine, then
    // publishes both in a single state copy so the UI gets them together.
    private fun loadLevels() {
        viewModelScope.launch {
            val languageCode = dataSyncManager.getLanguageCode()
            levels = databaseManager.getLevelList()

            // toMutableStateList gives Compose an observable list, and copy keeps the dialog flags
            // and data unchanged.
            mutableUiState.value = mutableUiState.value.copy(
                levelList = levels.toMutableStateList(),
                languageCode = languageCode
            )
        }
    }

    // The route is built only from the level id, so the level screen must look the rest up itself.
    private fun navigateToLevel(level: Level) {
        navigate(NavigateData(route = LevelScreenRoute.buildRoute(id = level.id)))
    }

    // Each dialog has a visibility flag and a separate data object. Dismissing a dialog clears
    // only the flag, so the old data stays until the dialog is next opened.
    data class UiState(
        val levelList: SnapshotStateList<Level> = mutableStateListOf(),
        val showVipDialog: Boolean = false,
        val vipDialogData: VipDialogData = VipDialogData(),
        val showUnlockLevelVipDialog: Boolean = false,
        val unlockLevelVipDialogData: UnlockLevelVipDialogData = UnlockLevelVipDialogData(),
        val languageCode: String = ""
    )

    sealed class UiEvent {
        data class OnLevelClicked(val level: Level) : UiEvent()
        data class OnVipDialogPurchaseClicked(val level: Level) : UiEvent()
        data class OnUnlockLevelVipDialogPurchaseClicked(val level: Level) : UiEvent()
        data class OnUnlockLevelVipDialogBecomeVipClicked(val level: Level) : UiEvent()
        data object OnUnlockLevelVipDialogDismissed : UiEvent()
        data object OnVipDialogDismissed : UiEvent()
    }

    fun onUiEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.OnUnlockLevelVipDialogPurchaseClicked -> {
                soundManager.play(SoundEffectType.Click)
                // When PurchaseManager invokes this lambda, it plays the reward sound, closes the
                // unlock dialog and opens the purchased level.
                purchaseManager.purchaseUnlockLevel(uiEvent.level) {
                    soundManager.play(SoundEffectType.Reward)

                    mutableUiState.value = mutableUiState.value.copy(showUnlockLevelVipDialog = false)
                    navigate(NavigateData(route = LevelScreenRoute.buildRoute(id = uiEvent.level.id)))
                }
            }

            is UiEvent.OnUnlockLevelVipDialogBecomeVipClicked -> {
                soundManager.play(SoundEffectType.PopupOpen)

                // Gets the price of the weekly plan of the VIP subscription for the dialog, and
                // checks whether the free-trial offer may be shown.
                val price = purchaseManager.getSubscriptionPrice(SubscriptionProduct.Vip.productId, SubscriptionPlan.VipWeekly01.planId)
                val showFreeTrial = dataSyncManager.canShowVipOffer()

                // One copy opens the VIP dialog and closes the unlock dialog, so this path never
                // shows both at once.
                mutableUiState.value = mutableUiState.value.copy(
                    showVipDialog = true,
                    vipDialogData = VipDialogData(
                        level = uiEvent.level,
                        price = price,
                        showFreeTrialOffer = showFreeTrial
                    ),
                    showUnlockLevelVipDialog = false
                )
            }

            UiEvent.OnUnlockLevelVipDialogDismissed -> {
                soundManager.play(SoundEffectType.PopupClose)

                mutableUiState.value = mutableUiState.value.copy(showUnlockLevelVipDialog = false)
            }

            is UiEvent.OnVipDialogPurchaseClicked -> {
                soundManager.play(SoundEffectType.Click)

                // The callback navigates to the level carried by the event, so the user lands on
                // the level that led to the VIP prompt.
                purchaseManager.purchaseVip {
                    navigateToLevel(level = uiEvent.level)
                }
            }

            UiEvent.OnVipDialogDismissed -> {
                soundManager.play(SoundEffectType.PopupClose)

                mutableUiState.value = mutableUiState.value.copy(showVipDialog = false)
            }

            is UiEvent.OnLevelClicked -> {
                soundManager.play(SoundEffectType.Click)
                viewModelScope.launch {
                    val isVip = dataSyncManager.isVip()
                    val unlockedCount = dataSyncManager.getUnlockedLevelCount()
                    val threshold = databaseManager.getLevelThreshold()

                    val canUnlockWithCash = uiEvent.level.isUnlockedWithCash

                    // The dialog opens only when all three checks hold. For example, with a
                    // threshold of 10, a non-VIP user with 9 unlocked levels clicking a level that
                    // is not unlocked with cash sees the dialog. With 10 unlocked, VIP status, or
                    // a cash-unlocked level, the code navigates instead.
                    if (!isVip && canUnlockWithCash.not() && unlockedCount < threshold) {
                        soundManager.play(SoundEffectType.PopupOpen)

                        val price = purchaseManager.getPrice(InAppProduct.UnlockLevelVip.productId)

                        val unlockLevelVipDialogData = UnlockLevelVipDialogData(
                            level = uiEvent.level,
                            threshold = threshold,
                            price = price
                        )

                        // Moves to Dispatchers.Main so that the state write, like the navigation
                        // below, runs on the main thread after the reads.
                        withContext(Dispatchers.Main) {
                            mutableUiState.value = mutableUiState.value.copy(
                                showUnlockLevelVipDialog = true,
                                unlockLevelVipDialogData = unlockLevelVipDialogData
                            )
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            navigateToLevel(uiEvent.level)
                        }
                    }
                }
            }
        }
    }
    // Calls super first so the base setup runs, then reloads the levels each time an activity is
    // created.
    override fun onActivityCreated(activity: Activity) {
        super.onActivityCreated(activity)
        loadLevels()
    }
}
