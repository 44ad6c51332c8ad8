package billing

import android.app.Activity
import com.zalbedex.data.enums.MarketItem
import com.zalbedex.data.model.file.Level

/**
 * Purchases and store prices as the screens use them; PurchaseManager does the work.
 */
interface PurchaseManager2 {
    fun init(activity: Activity)

    fun release()

    /** Asks the store again for what the player owns (the app comes back to the foreground). */
    fun refresh()

    fun getPrice(productId: String): String

    fun getSubscriptionPlanPrice(subscriptionId: String, planId: String): String

    fun unlockLevel(unlockLevel: Level, callback: () -> Unit)

    fun unlockLevelVip(unlockLevel: Level, callback: () -> Unit)

    fun purchaseMarketItem(marketItem: MarketItem, callback: () -> Unit)

    fun removeAds(callback: () -> Unit)

    fun subscribeVip(callback: () -> Unit)
}
