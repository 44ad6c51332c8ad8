/*
 * Drives the VIP levels screen: it reloads the VIP level list on every resume and turns each UI
 * event into sounds, dialog state and navigation. All screen state lives in one immutable UiState
 * held by the base class's mutableEntityState, and every change replaces it with a copy. A level
 * click reads VIP status, stars and the question total, then either opens the unlock dialog or
 * goes straight to the level. From the unlock dialog the user can buy that single level, which
 * closes the dialog and navigates, or switch to the VIP dialog. A VIP purchase navigates only
 * through the subscribeVip callback.
 */
package com.zalbedex.ui.screens.vipLevels

import android.app.Activity
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zalbedex.data.NavigateData
import com.zalbedex.data.enums.InAppProduct
import com.zalbedex.data.enums.SubscriptionPlan
import com.zalbedex.data.enums.SubscriptionProduct
import com.zalbedex.data.model.file.Level
import com.zalbedex.data.ui.UnlockLevelVipDialogData
import com.zalbedex.data.ui.VipDialogData
import com.zalbedex.navigation.Navigator
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.screens.level.LevelScreenRoute
import app.core.DataSyncManager
import app.core.DatabaseManager
import app.core.SoundManager
import ads.AdsManager
import billing.PurchaseManager2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipLevelsViewModel(
    private val databaseManager: DatabaseManager,
    private val purchaseManager: PurchaseManager2,
    soundManager: SoundManager,
    dataSyncManager: DataSyncManager,
    navigator: Navigator,
    savedStateHandle: SavedStateHandle,
    adsManager: AdsManager
) : BaseScreenViewModel<VipLevelsViewModel.UiState>(
    initialEntityState = { UiState() },
    dataSyncManager,
    savedStateHandle,
    adsManager,
    soundManager,
    navigator
) {
    // Holds the latest result of getVipLevels, set in loadLevels. The UI reads its own
    // SnapshotStateList built from this list, not the list itself.
    private var levels = listOf<Level>()

    // Every user action the screen sends to onUiEvent. The events that carry a level pass it on,
    // so the dialogs' follow-up actions know which level to unlock or open.
    sealed class UiEvent {
        data class OnLevelClicked(val level: Level) : UiEvent()
        data class OnVipDialogPurchaseClicked(val level: Level) : UiEvent()
        data class OnUnlockLevelVipDialogPurchaseClicked(val level: Level) : UiEvent()
        data class OnUnlockLevelVipDialogBecomeVipClicked(val level: Level) : UiEvent()
        data object OnVipDialogDismissed : UiEvent()
        data object OnUnlockLevelVipDialogDismissed : UiEvent()
    }

    // The two show flags decide which dialog is visible. Each dialog's data field keeps its last
    // value after the dialog closes, because dismissing clears only the flag.
    data class UiState(
        val levelList: SnapshotStateList<Level> = mutableStateListOf(),
        val showVipDialog: Boolean = false,
        val vipDialogData: VipDialogData = VipDialogData(),
        val showUnlockLevelVipDialog: Boolean = false,
        val unlockLevelVipDialogData: UnlockLevelVipDialogData = UnlockLevelVipDialogData(),
        val languageCode: String = ""
    )

    // The list is read again on every resume, not only on the first one, so the level list and
    // languageCode are refreshed each time the screen comes back.
    override fun onResume(activity: Activity) {
        super.onResume(activity)
        loadLevels()
    }

    private fun loadLevels() {
        viewModelScope.launch {
            // The languageCode field in UiState is filled from dataSyncManager.userId.
            val languageCode = dataSyncManager.userId
            levels = databaseManager.getVipLevels()
            mutableEntityState.value = mutableEntityState.value.copy(
                levelList = levels.toMutableStateList(),
                languageCode = languageCode
            )
        }
    }

    fun onUiEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.OnLevelClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                viewModelScope.launch {
                    val isVip = dataSyncManager.readVip()
                    val solvedCount = dataSyncManager.readStars()
                    val totalCount = databaseManager.getQuestionTotal()
                    // A locked level opens the unlock dialog instead of the level itself
                    if (!isVip && !uiEvent.level.isUnlockedWithCash && solvedCount < totalCount) {
                        // This branch runs only when all three checks pass. For example, a non-VIP
                        // user with 40 stars out of 100 questions, on a level not bought with
                        // cash, gets the dialog. With 100 of 100 stars, or with VIP status, the
                        // click goes to the level instead.
                        soundManager.playSound(SoundManager.SoundEffect.PopupOpen)
                        val price =
                            purchaseManager.getPrice(InAppProduct.UnlockLevelVip.productId)
                        val unlockLevelVipDialogData = UnlockLevelVipDialogData(
                            uiEvent.level,
                            totalCount,
                            price
                        )
                        // After the suspend reads above, the state write and the navigation below
                        // are both done on the main thread.
                        withContext(Dispatchers.Main) {
                            mutableEntityState.value = mutableEntityState.value.copy(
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

            is UiEvent.OnVipDialogPurchaseClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                // Navigation happens only if subscribeVip invokes this callback; otherwise the user
                // stays here with the VIP dialog open.
                purchaseManager.subscribeVip {
                    navigateToLevel(uiEvent.level)
                }
            }

            is UiEvent.OnUnlockLevelVipDialogPurchaseClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                // The callback runs only if unlockLevelVip invokes it. It plays the reward sound,
                // hides the unlock dialog and opens the level without checking the lock again.
                purchaseManager.unlockLevelVip(uiEvent.level) {
                    soundManager.playSound(SoundManager.SoundEffect.Reward)

                    mutableEntityState.value = mutableEntityState.value.copy(
                        showUnlockLevelVipDialog = false
                    )

                    navigate(NavigateData(LevelScreenRoute.createRoute(uiEvent.level.id)))
                }
            }

            is UiEvent.OnUnlockLevelVipDialogBecomeVipClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupOpen)
                // The VIP dialog always shows the weekly plan's price, looked up under the Vip
                // subscription product.
                val price = purchaseManager.getSubscriptionPlanPrice(
                    SubscriptionProduct.Vip.productId,
                    SubscriptionPlan.VipWeekly01.planId
                )
                val vipDialogData = VipDialogData(uiEvent.level, price)
                // A single copy shows the VIP dialog and hides the unlock dialog together, so this
                // path never leaves both open at once.
                mutableEntityState.value = mutableEntityState.value.copy(
                    showVipDialog = true,
                    vipDialogData = vipDialogData,
                    showUnlockLevelVipDialog = false
                )
            }

            is UiEvent.OnVipDialogDismissed -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupClose)
                // Only the flag is cleared here. vipDialogData stays in state until the next
                // become-VIP click replaces it.
                mutableEntityState.value = mutableEntityState.value.copy(
                    showVipDialog = false
                )
            }

            is UiEvent.OnUnlockLevelVipDialogDismissed -> {
                soundManager.playSound(SoundManager.SoundEffect.PopupClose)
                mutableEntityState.value = mutableEntityState.value.copy(
                    showUnlockLevelVipDialog = false
                )
            }
        }
    }

    // Used by plain level clicks and by the VIP purchase callback. The level id is the only value
    // the route is built from.
    private fun navigateToLevel(level: Level) {
        navigate(
            NavigateData(
                route = LevelScreenRoute.createRoute(level.id)
            )
        )
    }
}
