/*
 * Sells in-app products and a VIP subscription through a BillingConnector and turns billing events
 * into saved game state. init builds the connector with consumable, non-consumable and
 * subscription ids, then attaches a listener that caches fetched prices, restores owned
 * entitlements and routes new purchases to grantEntitlement or grantConsumable. Each purchase
 * method stores one shared callback, and for level unlocks the pendingLevel, before starting a
 * billing flow. The grant helpers read those fields later on applicationScope, so only the most
 * recent request's callback and level are used. init must run first: until then billingConnector
 * is null and every purchase call is skipped.
 */
package billing

import android.app.Activity
import billing2.BillingError
import billing2.ProductDetailsWrapper
import billing2.PurchaseWrapper
import com.zalbedex.data.enums.InAppProduct
import com.zalbedex.data.enums.MarketItem
import com.zalbedex.data.enums.SubscriptionProduct
import com.zalbedex.data.enums.getConsumableProductIds
import com.zalbedex.data.enums.getInAppPurchaseByProductId
import com.zalbedex.data.enums.getNonConsumableProductsIds
import com.zalbedex.data.enums.getSubscriptionPlanDefaultFormattedPrice
import com.zalbedex.data.enums.getSubscriptionProductsIds
import com.zalbedex.data.model.file.Level
import com.zalbedex.utils.Logger
import app.core.DataSyncManager
import app.core.DatabaseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import billingconnector.BillingConnector
import billingconnector.BillingListener
import billingenums.ErrorType
import billingenums.ProductType

class PurchaseManager constructor(
    private val applicationScope: CoroutineScope,
    private val dataSyncManager: DataSyncManager,
    private val databaseManager: DatabaseManager
) : PurchaseManager2 {

    /**
     * Null until init, and also null if any safe-called step of the builder chain returns null;
     * purchase, subscribe and refresh go through safe calls, so they do nothing in that state.
     */
    private var billingConnector: BillingConnector? = null
    /**
     * Activity from init, passed as the host of every purchase and subscribe flow.
     */
    private var activity: Activity? = null

    /**
     * Called when the purchase completes.
     */
    private var callback: (() -> Unit)? = null

    /**
     * Product id to formatted one-time price, filled by onProductsFetched for every fetched
     * product except the VIP subscription.
     */
    private val inAppPrices = mutableMapOf<String, String>()
    /**
     * Filled only for the VIP subscription and read by getSubscriptionPlanPrice.
     */
    private val subscriptionPrices =
        mutableMapOf<String, MutableMap<String, String>>() // [productId: <offerId, formattedPrice>]

    /**
     * Keeps track of the level to unlock for in-app purchase unlock
     */
    private var pendingLevel: Level? = null

    /**
     * Returns the fetched price if one is cached, otherwise the product's defaultFormattedPrice,
     * which covers calls made before prices arrive.
     */
    override fun getPrice(productId: String): String {
        val formattedPrice = inAppPrices[productId]
        if (formattedPrice == null) {
            val product = getInAppPurchaseByProductId(productId)
            return product.defaultFormattedPrice
        } else {
            return formattedPrice
        }
    }

    override fun release() {
    }

    /**
     * Asks the existing connector to connect again; before init this does nothing.
     */
    override fun refresh() {
        billingConnector?.connect()
    }

    /**
     * Overwrites callback and pendingLevel, so starting a second unlock before the first is
     * consumed makes grantConsumable save only the second level.
     */
    override fun unlockLevel(unlockLevel: Level, callback: () -> Unit) {
        this.callback = callback
        this.pendingLevel = unlockLevel
        billingConnector?.purchase(activity, InAppProduct.UnlockLevel.productId)
    }

    /**
     * Sets only the callback; pendingLevel keeps whatever an earlier unlock left there.
     */
    override fun purchaseMarketItem(marketItem: MarketItem, callback: () -> Unit) {
        this.callback = callback
        billingConnector?.purchase(activity, marketItem.productId)
    }

    override fun removeAds(callback: () -> Unit) {
        this.callback = callback
        this.billingConnector?.purchase(activity, InAppProduct.RemoveAds.productId)
    }

    /**
     * Same flow as unlockLevel under a different product id; grantConsumable treats both ids the
     * same way.
     */
    override fun unlockLevelVip(unlockLevel: Level, callback: () -> Unit) {
        this.callback = callback
        this.pendingLevel = unlockLevel
        billingConnector?.purchase(activity, InAppProduct.UnlockLevelVip.productId)
    }

    /**
     * Subscriptions use subscribe instead of purchase; a successful one reaches grantEntitlement,
     * which turns VIP on.
     */
    override fun subscribeVip(callback: () -> Unit) {
        this.callback = callback
        billingConnector?.subscribe(activity, SubscriptionProduct.Vip.productId)
    }

    /**
     * A miss on either the subscription id or the plan id falls back to the default price for that
     * pair.
     */
    override fun getSubscriptionPlanPrice(subscriptionId: String, planId: String): String {
        val formattedPrice = subscriptionPrices[subscriptionId]?.get(planId)
        return formattedPrice ?: getSubscriptionPlanDefaultFormattedPrice(subscriptionId, planId)
    }

    /**
     * activity is stored before the connector is built because every later purchase call passes
     * it.
     */
    override fun init(activity: Activity) {
        this.activity = activity
        val publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY"
        val billingListener = object : BillingListener {
            override fun onBillingError(billingConnector: BillingConnector, response: BillingError) {
                Logger.log("PurchaseManager-> onBillingError-> errorType: ${response.errorType}")
                when (response.errorType) {
                    ErrorType.CLIENT_NOT_READY,
                    ErrorType.CLIENT_DISCONNECTED,
                    ErrorType.PRODUCT_NOT_EXIST,
                    ErrorType.CONSUME_ERROR,
                    ErrorType.CONSUME_WARNING,
                    ErrorType.ACKNOWLEDGE_ERROR,
                    ErrorType.ACKNOWLEDGE_WARNING,
                    ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR,
                    ErrorType.BILLING_ERROR,
                    ErrorType.USER_CANCELED,
                    ErrorType.SERVICE_UNAVAILABLE,
                    ErrorType.BILLING_UNAVAILABLE,
                    ErrorType.ITEM_UNAVAILABLE,
                    ErrorType.DEVELOPER_ERROR,
                    ErrorType.ERROR,
                    ErrorType.ITEM_ALREADY_OWNED,
                    ErrorType.ITEM_NOT_OWNED -> {

                    }

                    else -> {

                    }
                }
            }

            // For the VIP product each subscription offer is keyed by its base plan id; every
            // other product stores its oneTimePrice in inAppPrices.
            override fun onProductsFetched(productDetails: List<ProductDetailsWrapper>) {
                Logger.log("PurchaseManager-> onProductsFetched")
                productDetails.forEach { product ->
                    if (product.details.productId == SubscriptionProduct.Vip.productId) {
                        product.subscriptionOffers.forEach {
                            val offerId = it.basePlanId
                            // Only the first pricing phase sets the shown price; a null phase
                            // falls back to the default price for that plan.
                            val plan = it.pricingPhases[0]
                            val formattedPrice =
                                plan?.formattedPrice
                                    ?: getSubscriptionPlanDefaultFormattedPrice(product.details.productId, offerId)
                            // getOrPut creates the inner map on the first offer, so later offers
                            // of the same product add to it.
                            subscriptionPrices.getOrPut(product.details.productId) { mutableMapOf() }[offerId] = formattedPrice
                        }
                    } else {
                        inAppPrices.put(product.details.productId, product.oneTimePrice)
                    }
                }
            }

            override fun onPurchasedProductsFetched(
                productType: ProductType,
                purchases: List<PurchaseWrapper>
            ) {
                Logger.log("PurchaseManager-> onPurchasedProductsFetched")
                // Work runs on applicationScope so the data sync calls run inside a coroutine
                // rather than in the listener callback itself.
                applicationScope.launch {
                    if (productType == ProductType.SUBS) {
                        // VIP becomes true only if some purchase has the VIP id and is
                        // auto-renewing; for SUBS results with no such purchase, including an
                        // empty list, VIP is set to false.
                        val isActive =
                            purchases.any { it.productTitle == SubscriptionProduct.Vip.productId && it.isAutoRenewing }
                        dataSyncManager.setVipAndNotify(isActive)
                    }
                    // Only turns removed ads on, never off, so losing ownership is not reflected
                    // here.
                    purchases.forEach { purchaseWrapper ->
                        val productId = purchaseWrapper.productTitle
                        when (productId) {
                            InAppProduct.RemoveAds.productId -> {
                                if (purchaseWrapper.isAutoRenewing) {
                                    dataSyncManager.setRemovedAdsAndNotify(true)
                                }
                            }

                            InAppProduct.Premium.productId -> {
                                if (purchaseWrapper.isAutoRenewing) {
                                    dataSyncManager.setRemovedAdsAndNotify(true)
                                }
                            }
                        }
                    }
                }
            }

            // Each purchase is checked on its own; those not auto-renewing grant nothing here.
            override fun onProductsPurchased(purchases: List<PurchaseWrapper>) {
                Logger.log("PurchaseManager-> onProductsPurchased")
                purchases.forEach { purchaseWrapper ->
                    val productId = purchaseWrapper.productTitle
                    if (purchaseWrapper.isAutoRenewing) {
                        grantEntitlement(productId)
                    }
                }
            }

            // Acknowledged purchases grant their entitlement; setting a flag to true again leaves
            // it unchanged, but the callback runs on each grant.
            override fun onPurchaseAcknowledged(purchase: PurchaseWrapper) {
                Logger.log("PurchaseManager-> onPurchaseAcknowledged")
                grantEntitlement(purchase.productTitle)
            }

            // Consumed purchases grant their one-time reward through grantConsumable.
            override fun onPurchaseConsumed(purchase: PurchaseWrapper) {
                Logger.log("PurchaseManager-> onPurchaseConsumed")
                grantConsumable(purchase.productTitle)
            }
        }

        // The three id lists tell the connector which products to consume, which to acknowledge
        // and which are subscriptions.
        val consumableProducts = getConsumableProductIds() // in app products
        val nonconsumableProducts = getNonConsumableProductsIds() // in app products
        val subscriptionProducts = getSubscriptionProductsIds()
        // setConsumableIds and setNonConsumableIds are called directly while later steps use safe
        // calls; if any of those returns null, billingConnector ends up null.
        billingConnector = BillingConnector(activity, publicKey)
            .setConsumableIds(consumableProducts)
            .setNonConsumableIds(nonconsumableProducts)
            ?.setSubscriptionIds(subscriptionProducts)
            ?.autoAcknowledge()
            ?.autoConsume()
            ?.enableLogging()
            ?.connect()
        // Registered on the connected connector; when billingConnector is null no listener is
        // attached and no grants occur.
        billingConnector?.setBillingListener(billingListener)
    }

    /**
     * Both unlock ids mark pendingLevel as unlocked with cash and save it, and each coin id adds
     * the rewardAmount of the MarketItem with the same name; for example, Coins03 adds
     * MarketItem.Coins03.rewardAmount. pendingLevel is not cleared afterwards, so a later unlock
     * event without a new request saves the same level again.
     */
    private fun grantConsumable(productId: String) {
        applicationScope.launch {
            when (productId) {
                InAppProduct.UnlockLevel.productId -> {
                    pendingLevel?.let {
                        it.isUnlockedWithCash = true
                        databaseManager.saveLevel(it)
                    }
                }

                InAppProduct.UnlockLevelVip.productId -> {
                    pendingLevel?.let {
                        it.isUnlockedWithCash = true
                        databaseManager.saveLevel(it)
                    }
                }

                InAppProduct.Coins01.productId -> {
                    dataSyncManager.addCoins(MarketItem.Coins01.rewardAmount)
                }

                InAppProduct.Coins02.productId -> {
                    dataSyncManager.addCoins(MarketItem.Coins02.rewardAmount)
                }

                InAppProduct.Coins03.productId -> {
                    dataSyncManager.addCoins(MarketItem.Coins03.rewardAmount)
                }

                InAppProduct.Coins04.productId -> {
                    dataSyncManager.addCoins(MarketItem.Coins04.rewardAmount)
                }

                InAppProduct.Coins05.productId -> {
                    dataSyncManager.addCoins(MarketItem.Coins05.rewardAmount)
                }

                InAppProduct.Coins06.productId -> {
                    dataSyncManager.addCoins(MarketItem.Coins06.rewardAmount)
                }
            }
            // Runs after the when for every product id, including ids that match no branch.
            callback?.invoke()
        }
    }

    /**
     * RemoveAds turns ad removal on and the VIP subscription turns VIP on; any other id only
     * triggers the callback.
     */
    private fun grantEntitlement(productId: String) {
        applicationScope.launch {
            when (productId) {
                InAppProduct.RemoveAds.productId -> {
                    dataSyncManager.setRemovedAdsAndNotify(true)
                }

                SubscriptionProduct.Vip.productId -> {
                    dataSyncManager.setVipAndNotify(true)
                }
            }
            callback?.invoke()
        }
    }
}
