/*
 * Runs the offerwall screen. It keeps an immutable state holding the offer items and an
 * error-dialog flag, and turns each UI event into a repository call followed by a replaced state
 * copy. Items are re-read from the user record on every onResume, and the whole list is replaced
 * each time. Collecting a reward runs in a fixed order: blockScreen, the repository call, then
 * either sound, coin credit, marking the item collected, the coin animation and loadCounts, or
 * showing the error dialog, and hideLoader last.
 */
package com.zalbedex.ui.screens.offerWall

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.CoinAnimationViewModel
import app.core.DataSyncManager
import app.core.SoundManager
import app.core.SoundManager.SoundEffect
import app.repository.UserRepository
import ads.AdsManager
import com.welvatra.offerwallsdk.OfferwallActivity
import com.zalbedex.data.model.firestore.OfferWallItem
import com.zalbedex.navigation.Navigator
import com.zalbedex.ui.BaseScreenViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.single
import result.OfferwallResult

/** Offerwall 界面 ViewModel **/
class OfferWallViewModel(
    private val userRepository: UserRepository,
    private val coinAnimationViewModel: CoinAnimationViewModel,
    soundManager: SoundManager,
    dataSyncManager: DataSyncManager,
    navigator: Navigator,
    savedStateHandle: SavedStateHandle,
    adsManager: AdsManager,
) : BaseScreenViewModel<OfferWallViewModel.OfferWallUiState>(
    savedStateHandle = savedStateHandle,
    initialEntityState = { initialState() },
    dataSyncManager = dataSyncManager,
    adsManager = adsManager,
    soundManager = soundManager,
    navigator = navigator
) {
    /** UI 状态数据类 **/
    data class OfferWallUiState(
        val offerWallItemList: List<OfferWallItem> = emptyList(),
        val showOfferwallCollectRewardErrorDialog: Boolean = false,
    )

    /** 用户交互事件密封类 **/
    sealed class OfferWallEvent {
        /**
         * Holds the Activity only so onEvent can start the SDK screen from it; nothing stores it
         * afterwards.
         */
        data class OnStartClicked(val activity: Activity) : OfferWallEvent()
        data class OnOfferWallCollectClicked(val offerWallItem: OfferWallItem) : OfferWallEvent()

        data object CollectOfferwallRewardErrorDialogPositiveClick : OfferWallEvent()
        data object CollectOfferwallRewardErrorDialogDismiss : OfferWallEvent()
    }

    /** 对外暴露事件处理函数 **/
    fun onEvent(uiEvent: OfferWallEvent) {
        // The when covers every subclass of the sealed event type, so adding an event forces a new
        // branch here.
        when (uiEvent) {
            is OfferWallEvent.OnStartClicked -> {
                uiEvent.activity.startActivity(Intent(uiEvent.activity, OfferwallActivity::class.java))
            }

// ------------------------- 领取 Offerwall 奖励 -------------------------
            // 委托处理用户点击领取 Offerwall 奖励按钮事件
            is OfferWallEvent.OnOfferWallCollectClicked -> {
                viewModelScope.launch {
                    val offerItem = uiEvent.offerWallItem

                    // Screen blocking, the success-path state writes and hideLoader are switched
                    // to Main, while the repository call runs in the launched coroutine's own
                    // context.
                    withContext(Dispatchers.Main) {
                        blockScreen(true)
                    }
                    // single() expects the flow to emit exactly one result; an empty flow or one
                    // emitting twice makes it throw inside this coroutine.
                    val res =
                        userRepository.collectOfferReward(offerItem.transactionId).single()

                    when (res) {
                        is OfferwallResult.Success -> {
                            // If converting rewardAmount throws, the reward becomes 0, so the
                            // sound, addCoins(0) and the collected mark still happen.
                            val rewardAmount = try {
                                offerItem.rewardAmount.toInt()
                            } catch (e: Exception) {
                                0
                            }
                            soundManager.playSound(SoundEffect.Reward)

                            dataSyncManager.addCoins(rewardAmount)

                            withContext(Dispatchers.Main) {
                                // A collected copy replaces the item, so the row shows Collected.
                                mutableEntityState.value = mutableEntityState.value.copy(
                                    offerWallItemList = mutableEntityState.value.offerWallItemList.map {
                                        // Matching uses identity (===), not equality, so only the
                                        // exact instance carried by the event is marked. If
                                        // onResume has since replaced the list with new objects,
                                        // no row matches and the list is left unchanged.
                                        if (it === offerItem) it.copy(isRewardCollected = true) else it
                                    }
                                )
                                coinAnimationViewModel.showCoinAnimation()
                                loadCounts()
                            }
                        }

                        is OfferwallResult.Error -> {
                            mutableEntityState.value = mutableEntityState.value.copy(
                                showOfferwallCollectRewardErrorDialog = true,
                            )
                        }
                    }
                    // This sits after both result branches, so the loader is hidden after a
                    // success and after an Error alike.
                    withContext(Dispatchers.Main) {
                        hideLoader()
                    }
                }
            }

// ------------------------- 对话框关闭 -------------------------
            // 委托处理对话框确认关闭事件
            is OfferWallEvent.CollectOfferwallRewardErrorDialogPositiveClick -> {
                // The positive button and the outside-tap dismiss lead to the same state: the flag
                // goes back to false.
                mutableEntityState.value = mutableEntityState.value.copy(
                    showOfferwallCollectRewardErrorDialog = false
                )
            }

            // 委托处理对话框点击空白关闭事件
            is OfferWallEvent.CollectOfferwallRewardErrorDialogDismiss -> {
                mutableEntityState.value = mutableEntityState.value.copy(
                    showOfferwallCollectRewardErrorDialog = false
                )
            }
        }
    }

    /* 加载 Offerwall 数据 */
    private fun loadOfferWallItems() {

        viewModelScope.launch {
            when (val res = userRepository.getUser().single()) {
                is OfferwallResult.Success -> {
                    // A missing user, offerWall or items value becomes an empty list, which clears
                    // every row shown.
                    val offerWallItems =
                        res.user?.offerWall?.items ?: emptyList()

                    withContext(Dispatchers.Main) {
                        mutableEntityState.value =
                            mutableEntityState.value.copy(
                                offerWallItemList = offerWallItems
                            )
                    }
                }

                is OfferwallResult.Error -> {

                }
            }
        }
    }

    /* 初始化加载数据 */
    private fun loadInitialData() {
        loadOfferWallItems()
    }

    /** 界面恢复时刷新用户数据 **/
    override fun onResume(activity: Activity) {
        super.onResume(activity)
        // Every resume, including a return from the SDK activity opened by OnStartClicked, reloads
        // the items.
        loadInitialData()
    }

    // initialState is handed to the base class as a lambda, which builds a state with an empty
    // list and the dialog hidden.
    companion object {
        /** 初始状态 **/
        private fun initialState() = OfferWallUiState()
    }
}
