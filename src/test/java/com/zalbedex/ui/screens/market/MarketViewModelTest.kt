package com.zalbedex.ui.screens.market

import ads.AdsManager
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.helpers.LocalizedStrings
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.core.AnalyticsEventsManager
import app.core.CoinAnimationViewModel
import app.core.DataSyncManager
import app.core.DatabaseManager
import app.core.SoundManager
import app.core.UserPreferences
import billing.PurchaseManager
import billing.PurchaseManagerProvider
import billingconnector.BillingConnector
import com.zalbedex.data.enums.MarketItem
import com.zalbedex.data.enums.SocialNetwork
import com.zalbedex.db.AppDatabase
import com.zalbedex.navigation.NavigationStateManager
import androidx.room.Room
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MarketViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val analytics = AnalyticsEventsManager(app)
    private val dataSync = DataSyncManager(app, scope, UserPreferences(app), analytics)
    private val soundManager = SoundManager(app, scope, dataSync)
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val purchaseManager =
        PurchaseManager(scope, dataSync, DatabaseManager(app, scope, dataSync, db.questionDao(), db.levelDao()))
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val viewModel = MarketViewModel(
        app, PurchaseManagerProvider.toInterface(purchaseManager), CoinAnimationViewModel(soundManager),
        soundManager, dataSync, NavigationStateManager(scope), SavedStateHandle(),
        AdsManager(app, scope, dataSync, soundManager, analytics)
    )

    init {
        purchaseManager.init(activity)
    }

    /** Runs the main looper until the condition holds (the view model and the services hop between threads). */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** Lets pending work finish where nothing is expected to change. */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** The texts the screen shows, read from the Compose semantics tree. */
    private fun screenTexts(): List<String> {
        val out = mutableListOf<String>()
        fun visit(n: SemanticsNode) { n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }; n.children.forEach(::visit) }
        fun walk(v: View) {
            if (v is ViewRootForTest) visit(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    private fun coins() = runBlocking { dataSync.readCounterL() }

    @Test
    fun coinPackGrantsCoinsOnlyWhenThePurchaseIsConfirmed() {
        val coins = coins()
        viewModel.onUiEvent(MarketViewModel.UiEvent.OnConsumableItemClicked(MarketItem.Coins02))
        viewModel.onUiEvent(MarketViewModel.UiEvent.OnVipClicked)
        viewModel.onUiEvent(MarketViewModel.UiEvent.OnVipDialogSubscribeClicked)
        settle()
        assertEquals(coins, coins())
        assertTrue(viewModel.entityState.value.showVipDialog)
        assertFalse(runBlocking { dataSync.readFlagY() })

        BillingConnector.completePurchaseForTest(MarketItem.Coins02.productId)
        waitUntil { coins() == coins + MarketItem.Coins02.rewardAmount }
    }

    @Test
    fun removeAdsRowIsHiddenOnlyOnceBought() {
        LocalizedStrings.ensureLoaded(app)
        activity.setContent {
            MarketScreen(
                viewModel.entityState.collectAsState().value, viewModel.baseState.collectAsState().value,
                viewModel::onUiEvent, viewModel::onUiEvent
            )
        }
        viewModel.onResume(activity)
        settle()
        // Coin packs show their amount and, with no price from the store, the default label.
        assertTrue(screenTexts().containsAll(listOf("Remove ads", "500", "\$1.99")))
        viewModel.onUiEvent(MarketViewModel.UiEvent.OnRemoveAdsClicked)
        settle()
        assertFalse(viewModel.entityState.value.isRemovedAds)

        BillingConnector.completePurchaseForTest("remove_ads")
        waitUntil { viewModel.entityState.value.isRemovedAds }
        settle()
        assertFalse("Remove ads" in screenTexts())
    }

    @Test
    fun socialNetworkIsListedWhenAnyOfItsAppsIsInstalledAndRewardedOnce() {
        // Only the first of TikTok's two package names is installed.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.zhiliaoapp.musically"),
            ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "com.zhiliaoapp.musically"; name = "Main" }
            }
        )
        viewModel.onResume(activity)
        waitUntil { viewModel.entityState.value.socialNetworkList.toList() == listOf(SocialNetwork.Tiktok) }

        val coins = coins()
        viewModel.onUiEvent(MarketViewModel.UiEvent.OnSocialNetworkClicked(SocialNetwork.Tiktok))
        waitUntil { viewModel.entityState.value.socialNetworkClicked == SocialNetwork.Tiktok }
        viewModel.onResume(activity)
        waitUntil { viewModel.entityState.value.socialNetworkClicked == null }
        settle()
        assertEquals(coins + SocialNetwork.Tiktok.rewardAmount, coins())
        assertTrue(viewModel.entityState.value.socialNetworkList.isEmpty())
    }
}
