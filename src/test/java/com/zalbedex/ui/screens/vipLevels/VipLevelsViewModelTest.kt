/*
 * Checks VipLevelsViewModel's handling of a locked VIP level. While the player is not VIP, a tap
 * opens the unlock dialog, and buying or subscribing navigates nowhere until confirmed. A
 * confirmed VIP subscription routes to that level's LevelScreenRoute, and so does every later tap.
 * The navigation is read from s.route after each step.
 */
package com.zalbedex.ui.screens.vipLevels

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import billingconnector.BillingConnector
import com.zalbedex.data.enums.SubscriptionProduct
import com.zalbedex.navigation.NavigationState
import com.zalbedex.ui.screens.level.LevelScreenRoute
import com.zalbedex.ui.screens.main.Services
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipLevelsViewModelTest {
    private val s = Services()
    private val viewModel = VipLevelsViewModel(
        s.databaseManager, s.purchaseManager, s.soundManager, s.dataSync, s.navigator, SavedStateHandle(), s.adsManager
    )

    @Test
    fun lockedVipLevelOpensTheUnlockDialogUntilThePlayerIsVip() {
        // The purchase manager must have the activity before any purchase click.
        s.purchaseManager.init(s.activity)
        // The first VIP level is used, and its route is built for comparison.
        val level = runBlocking { s.databaseManager.getVipLevels().first() }
        val levelRoute = LevelScreenRoute.createRoute(level.id)

        // Not VIP, not bought and too few stars: the unlock dialog opens; buying and subscribing are answered unpaid.
        viewModel.onUiEvent(VipLevelsViewModel.UiEvent.OnLevelClicked(level))
        s.waitUntil { viewModel.entityState.value.showUnlockLevelVipDialog }
        viewModel.onUiEvent(VipLevelsViewModel.UiEvent.OnUnlockLevelVipDialogPurchaseClicked(level))
        viewModel.onUiEvent(VipLevelsViewModel.UiEvent.OnUnlockLevelVipDialogBecomeVipClicked(level))
        // The VIP dialog shows its price as "$2.99".
        assertEquals("\$2.99", viewModel.entityState.value.vipDialogData.vipPriceFormatted)
        viewModel.onUiEvent(VipLevelsViewModel.UiEvent.OnVipDialogPurchaseClicked(level))
        // After one simulated second there is still no route, so the unconfirmed purchase opened
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(s.route)

        // A confirmed subscription opens the level, and from then on a tap opens it directly.
        BillingConnector.completePurchaseForTest(SubscriptionProduct.Vip.productId)
        s.waitUntil { s.route == levelRoute }
        // The navigator is reset to Idle, so the route seen next comes from the second tap.
        s.navigator.setNavigationListener(NavigationState.Idle)
        viewModel.onUiEvent(VipLevelsViewModel.UiEvent.OnLevelClicked(level))
        s.waitUntil { s.route == levelRoute }
    }
}
