/*
 * Drives MarketViewModel through its UI events under Robolectric and checks three things: coins,
 * the ad-free flag and social-network rewards change only after the matching purchase or return
 * from the other app. Each test instance builds one Services graph and wires the view model from
 * its purchase manager, sound manager, data sync and navigator, so the view model and the
 * assertions read the same stored coins. Purchases are confirmed only by
 * BillingConnector.completePurchaseForTest. Everything before that call is checked after settle()
 * to show that nothing changed, and waitUntil then polls for the expected change.
 */
package com.zalbedex.ui.screens.market

import com.zalbedex.ui.screens.main.composeTexts
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import app.helpers.LocalizedStrings
import androidx.lifecycle.SavedStateHandle
import app.core.CoinAnimationViewModel
import billingconnector.BillingConnector
import com.zalbedex.data.enums.MarketItem
import com.zalbedex.data.enums.SocialNetwork
import com.zalbedex.ui.screens.main.Services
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
class MarketViewModelTest {
    /**
     * app, dataSync and activity below are read from this instance, so they must be declared after
     * it; property initializers run in declaration order.
     */
    private val s = Services()
    private val app = s.app
    private val dataSync = s.dataSync
    private val activity = s.activity
    private val viewModel = MarketViewModel(
        app, s.purchaseManager, CoinAnimationViewModel(s.soundManager), s.soundManager, dataSync, s.navigator,
        SavedStateHandle(), s.adsManager
    )

    init {
        // The purchase manager gets the activity before any test body runs, since every purchase
        // flow below goes through it.
        s.purchaseManager.init(activity)
    }

    private fun waitUntil(condition: () -> Boolean) = s.waitUntil(condition)

    /** Lets pending work finish where nothing is expected to change. */
    private fun settle() = repeat(10) {
        // Ten rounds each advance the main looper's clock by 100 ms, one simulated second in all.
        // The short real sleeps give work on other threads time to post back to the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /**
     * readCoins suspends, so runBlocking waits for the stored value.
     */
    private fun coins() = runBlocking { dataSync.readCoins() }

    @Test
    fun coinPackGrantsCoinsOnlyWhenThePurchaseIsConfirmed() {
        // Baseline taken before any event; the last wait compares against it.
        val coins = coins()
        viewModel.onUiEvent(MarketViewModel.UiEvent.OnConsumableItemClicked(MarketItem.Coins02))
        viewModel.onUiEvent(MarketViewModel.UiEvent.OnVipClicked)
        // Neither the coin pack nor the VIP subscription is confirmed at this point, so settle()
        // only gives them time to act.
        viewModel.onUiEvent(MarketViewModel.UiEvent.OnVipDialogSubscribeClicked)
        settle()
        // An unconfirmed purchase leaves coins and the VIP flag unchanged, while the VIP dialog
        // stays open.
        assertEquals(coins, coins())
        assertTrue(viewModel.entityState.value.showVipDialog)
        assertFalse(runBlocking { dataSync.readVip() })

        // Only the coin pack's product id is confirmed. The wait expects exactly rewardAmount
        // added: for example, a baseline of 100 and a rewardAmount of 50 must read 150.
        BillingConnector.completePurchaseForTest(MarketItem.Coins02.productId)
        waitUntil { coins() == coins + MarketItem.Coins02.rewardAmount }
    }

    @Test
    fun removeAdsRowIsHiddenOnlyOnceBought() {
        // Strings are loaded before composing, so labels such as "Remove ads" appear on screen.
        LocalizedStrings.ensureLoaded(app)
        // The real MarketScreen collects both state flows, so the texts read below follow the view
        // model's state.
        activity.setContent {
            MarketScreen(
                viewModel.entityState.collectAsState().value, viewModel.baseState.collectAsState().value,
                viewModel::onUiEvent, viewModel::onUiEvent
            )
        }
        // onResume starts the screen's loading, and settle() lets the result render.
        viewModel.onResume(activity)
        settle()
        // Coin packs show their amount and, with no price from the store, the default label.
        assertTrue(activity.composeTexts().toString(), activity.composeTexts().containsAll(listOf("Remove ads", "500", "\$1.99")))
        // A click with no confirmed purchase must leave isRemovedAds false.
        viewModel.onUiEvent(MarketViewModel.UiEvent.OnRemoveAdsClicked)
        settle()
        assertFalse(viewModel.entityState.value.isRemovedAds)

        // Confirming the "remove_ads" product sets the flag. The extra settle() lets the screen
        // recompose before the row is looked for.
        BillingConnector.completePurchaseForTest("remove_ads")
        waitUntil { viewModel.entityState.value.isRemovedAds }
        settle()
        assertFalse("Remove ads" in activity.composeTexts())
    }

    @Test
    fun socialNetworkIsListedWhenAnyOfItsAppsIsInstalledAndRewardedOnce() {
        // Only the first of TikTok's two package names is installed.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.zhiliaoapp.musically"),
            ResolveInfo().apply {
                // A launcher activity registered for the package makes it resolvable through the
                // package manager's intent queries.
                activityInfo = ActivityInfo().apply { packageName = "com.zhiliaoapp.musically"; name = "Main" }
            }
        )
        // The list must be exactly Tiktok, so one installed package out of the network's two is
        // enough.
        viewModel.onResume(activity)
        waitUntil { viewModel.entityState.value.socialNetworkList.toList() == listOf(SocialNetwork.Tiktok) }

        val coins = coins()
        // The click only records socialNetworkClicked. The following onResume stands for coming
        // back from the other app and clears it.
        viewModel.onUiEvent(MarketViewModel.UiEvent.OnSocialNetworkClicked(SocialNetwork.Tiktok))
        waitUntil { viewModel.entityState.value.socialNetworkClicked == SocialNetwork.Tiktok }
        viewModel.onResume(activity)
        waitUntil { viewModel.entityState.value.socialNetworkClicked == null }
        settle()
        // The reward is added exactly once, and the network leaves the list, so it cannot be
        // listed for a second reward.
        assertEquals(coins + SocialNetwork.Tiktok.rewardAmount, coins())
        assertTrue(viewModel.entityState.value.socialNetworkList.isEmpty())
    }
}
