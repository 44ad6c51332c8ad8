/*
 * Runs the market screen: it prices purchasable items, lists social networks that can still earn a
 * reward, and turns UI events into purchases, VIP dialog changes or social rewards. Each screen
 * update replaces the whole UiState in mutableEntityState with a copy, switching to
 * Dispatchers.Main where the work ran in a coroutine. On each resume, onResume reloads the items,
 * networks, remove-ads price and sync state, then settles any social reward earned while the user
 * was in another app. Purchase results come back through callbacks given to PurchaseManager2, and
 * each callback picks its own reward feedback helper.
 */
package com.zalbedex.ui.screens.market

import android.app.Activity
import android.app.Application
import ads.AdsManager
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.CoinAnimationViewModel
import app.core.DataSyncManager
import app.core.SoundManager
import app.core.SoundManager.SoundEffect
import app.helpers.NavigationHelper
import billing.PurchaseManager2
import com.zalbedex.data.enums.InAppProduct
import com.zalbedex.data.enums.MarketItem
import com.zalbedex.data.enums.SocialNetwork
import com.zalbedex.data.enums.SubscriptionPlan
import com.zalbedex.data.enums.SubscriptionProduct
import com.zalbedex.data.enums.marketItems
import com.zalbedex.data.enums.socialNetworkList
import com.zalbedex.data.ui.VipDialogData
import com.zalbedex.navigation.Navigator
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.utils.AppConfig
import com.zalbedex.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarketViewModel internal constructor(
    private val application: Application,
    private val purchaseManager: PurchaseManager2,
    private val coinAnimationViewModel: CoinAnimationViewModel,
    soundManager: SoundManager,
    dataSyncManager: DataSyncManager,
    navigator: Navigator,
    savedStateHandle: SavedStateHandle,
    adsManager: AdsManager
) : BaseScreenViewModel<MarketViewModel.UiState>(
    initialEntityState = { UiState() },
    dataSyncManager = dataSyncManager,
    savedStateHandle = savedStateHandle,
    adsManager = adsManager,
    soundManager = soundManager,
    navigator = navigator
) {
    // Set when a social reward is granted, before the external page opens, and read by
    // handlePendingReward on the next resume; the feedback only fires while socialNetworkClicked
    // is also non-null.
    private var rewardPending = false

    // Runs after the user comes back from a social network page. The coins were already added in
    // rewardForSocialNetwork, so this only plays the sound, refreshes counts and shows the coin
    // animation.
    private fun handlePendingReward() {
        if (rewardPending) {
            viewModelScope.launch {
                if (mutableEntityState.value.socialNetworkClicked != null) {
                    soundManager.playSound(SoundEffect.Reward)
                    loadCounts()
                    coinAnimationViewModel.showCoinAnimation()
                    withContext(Dispatchers.Main) {
                        // Keeps socialNetworkList as it is and clears the clicked network, so a
                        // later resume skips this feedback.
                        mutableEntityState.value =
                            mutableEntityState.value.copy(
                                socialNetworkList = mutableEntityState.value.socialNetworkList,
                                socialNetworkClicked = null
                            )
                    }
                }
            }
        }
    }

    // Mirrors the ad-removal and VIP flags from dataSyncManager into UiState for as long as
    // viewModelScope lives. The collect call suspends, so it runs in its own coroutine and does
    // not hold up the caller.
    private fun collectSyncFlow() {
        viewModelScope.launch {
            dataSyncManager.state.collect { state ->
                withContext(Dispatchers.Main) {
                    mutableEntityState.value = mutableEntityState.value.copy(
                        isRemovedAds = state.isRemovedAds,
                        isVip = state.isVip
                    )
                }
            }
        }
    }

    // Despite its name, this is the screen's full reload and is called from onResume. The steps
    // are started in order inside one coroutine, but loadInstalledSocialNetworks and
    // collectSyncFlow launch coroutines of their own, so their results may land after the price.
    private fun loadRemoveAdsPrice() {
        viewModelScope.launch {
            loadInstalledSocialNetworks()
            loadMarketItems()

            collectSyncFlow()

            // Only removeAdsFormattedPrice changes in this copy, so fields written in the meantime
            // by the other loads are kept.
            val removeAdsFormattedPrice = purchaseManager.getPrice(InAppProduct.RemoveAds.productId)
            withContext(Dispatchers.Main) {
                mutableEntityState.value = mutableEntityState.value.copy(
                    removeAdsFormattedPrice = removeAdsFormattedPrice
                )
            }
        }
    }

    // Feedback after a consumable purchase: sound, coin animation, then loadCounts from the base
    // class.
    private fun rewardAndRefresh() {
        soundManager.playSound(SoundEffect.Reward)
        coinAnimationViewModel.showCoinAnimation()
        loadCounts()
    }

    // Removing ads gives only the sound, with no coin animation.
    private fun rewardOnly() {
        soundManager.playSound(SoundEffect.Reward)
    }

    // After a VIP subscription, the dialog is closed here as well as the reward being shown.
    private fun rewardAndHideVip() {
        soundManager.playSound(SoundEffect.Reward)
        coinAnimationViewModel.showCoinAnimation()
        mutableEntityState.value = mutableEntityState.value.copy(showVipDialog = false)
    }

    // Grants the reward at click time. Coins are added and the network's consumed flag is stored
    // before the page opens, so the next loadInstalledSocialNetworks drops that network from the
    // list.
    private fun rewardForSocialNetwork(socialNetwork: SocialNetwork) {
        viewModelScope.launch {
            // The reward feedback is shown by handlePendingReward when the screen resumes
            rewardPending = true
            dataSyncManager.addCoins(socialNetwork.rewardAmount)

            // Mark this network as rewarded so it is not offered again
            dataSyncManager.storeFlag(socialNetwork.consumedPreferenceKey, true)

            // Recording the clicked network is what lets handlePendingReward show the feedback
            // when the user returns.
            withContext(Dispatchers.Main) {
                mutableEntityState.value =
                    mutableEntityState.value.copy(socialNetworkClicked = socialNetwork)
            }
            // Each branch opens that network's page through NavigationHelper, using the
            // application context.
            when (socialNetwork) {
                SocialNetwork.Youtube -> NavigationHelper.openYoutubePage(application, "@ExampleChannel")
                SocialNetwork.Tiktok -> NavigationHelper.openTikTokPage(application, "studio.example")
                SocialNetwork.Instagram -> NavigationHelper.openInstagramPage(application, "studio.example")
                SocialNetwork.Facebook -> NavigationHelper.openFacebookPage(application, "000000000000000")
            }
        }
    }

    // Writes each price into the shared marketItems objects themselves, then copies that list into
    // a SnapshotStateList for UiState.
    private fun loadMarketItems() {
        marketItems.forEach { marketItem ->
            marketItem.priceFormatted = purchaseManager.getPrice(marketItem.productId)
        }
        mutableEntityState.value = mutableEntityState.value.copy(marketItemList = marketItems.toMutableStateList())
    }

    // A network is listed only if it has not been rewarded and at least one of its package names
    // is installed. For example, a network with two package names, one of them installed and its
    // flag false, is listed; the same network with its flag true is not.
    private fun loadInstalledSocialNetworks() {
        viewModelScope.launch {
            val installedList = mutableStateListOf<SocialNetwork>()
            socialNetworkList.forEach {
                val socialNetworkRewarded = dataSyncManager.readFlagForKey(it.consumedPreferenceKey)
                val isInstalled = it.packageNameList.any { pkgName ->
                    Utils.isAppInstalled(pkgName, application)
                }
                if (!socialNetworkRewarded && isInstalled) {
                    installedList.add(it)
                }
            }
            withContext(Dispatchers.Main) {
                mutableEntityState.value =
                    mutableEntityState.value.copy(socialNetworkList = installedList.toMutableStateList())
            }
        }
    }

    // Events the market screen sends to onUiEvent; each one maps to a single branch there.
    sealed class UiEvent {
        data class OnConsumableItemClicked(val marketItem: MarketItem) : UiEvent()
        data object OnRemoveAdsClicked : UiEvent()
        data object OnVipClicked : UiEvent()
        data object OnVipLongClicked : UiEvent()
        data object OnVipDialogSubscribeClicked : UiEvent()
        data object OnVipDialogDismissed : UiEvent()
        data class OnSocialNetworkClicked(val socialNetwork: SocialNetwork) : UiEvent()
    }

    // Every branch plays a sound first, except the long click, which plays one only in a debug
    // build.
    fun onUiEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.OnConsumableItemClicked -> {
                soundManager.playSound(SoundEffect.Click)
                purchaseManager.purchaseMarketItem(uiEvent.marketItem) { rewardAndRefresh() }
            }
            UiEvent.OnRemoveAdsClicked -> {
                soundManager.playSound(SoundEffect.Click)
                purchaseManager.removeAds { rewardOnly() }
            }
            UiEvent.OnVipClicked -> {
                soundManager.playSound(SoundEffect.PopupOpen)
                val price = purchaseManager.getSubscriptionPlanPrice(
                        SubscriptionProduct.Vip.productId,
                        SubscriptionPlan.VipWeekly01.planId
                    )
                // The weekly VIP plan price goes into the dialog data; the other fields are kept.
                mutableEntityState.value = mutableEntityState.value.let { oldState ->
                    val vipDialogData = oldState.vipDialogData.copy(vipPriceFormatted = price)
                    oldState.copy(showVipDialog = true, vipDialogData = vipDialogData)
                }
            }
            UiEvent.OnVipDialogSubscribeClicked -> {
                soundManager.playSound(SoundEffect.Click)
                purchaseManager.subscribeVip {
                    rewardAndHideVip()
                }
            }
            // Closing the dialog leaves vipDialogData as it is, so the stored price stays until
            // the next open overwrites it.
            UiEvent.OnVipDialogDismissed -> {
                soundManager.playSound(SoundEffect.PopupClose)
                mutableEntityState.value = mutableEntityState.value.copy(showVipDialog = false)
            }
            is UiEvent.OnSocialNetworkClicked -> {
                soundManager.playSound(SoundEffect.Click)
                rewardForSocialNetwork(uiEvent.socialNetwork)
            }

            // This only grants VIP when AppConfig.isDebugBuild() is true. Otherwise the long click does
            // nothing.
            UiEvent.OnVipLongClicked -> {
                viewModelScope.launch {
                    if(AppConfig.isDebugBuild()) {
                        soundManager.playSound(SoundEffect.Click)
                        dataSyncManager.setVipAndNotify(true)
                    }
                }
            }
        }
    }

    // The reloads are launched first, and handlePendingReward then checks for a reward earned
    // while the user was away.
    override fun onResume(activity: Activity) {
        super.onResume(activity)
        loadRemoveAdsPrice()
        handlePendingReward()
    }

    // removeAdsFormattedPrice is empty until the price loads, and isRemovedAds and isVip stay
    // false until the sync flow sends its first state.
    data class UiState(
        val marketItemList: SnapshotStateList<MarketItem> = mutableStateListOf(),
        val socialNetworkList: SnapshotStateList<SocialNetwork> = mutableStateListOf(),
        val socialNetworkClicked: SocialNetwork? = null,
        val showVipDialog: Boolean = false,
        val vipDialogData: VipDialogData = VipDialogData(),
        val removeAdsFormattedPrice: String = "",
        val isRemovedAds: Boolean = false,
        val isVip: Boolean = false
    )
}
