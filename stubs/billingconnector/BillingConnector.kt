// Stand-in for the billing connector (not served): connects offline, fetches no products and answers every purchase unpaid.
package billingconnector

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import billing.BillingResponseCode
import billing.ProductType
import billing2.BillingError
import billing2.ProductDetailsWrapper
import billing2.PurchaseWrapper
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import org.json.JSONArray
import org.json.JSONObject

/**
 * No Play Store is reachable, so no ProductDetails (and no price) can be had: connect() reports an
 * empty product list, and purchase()/subscribe() report BILLING_UNAVAILABLE. Only a test can
 * complete a purchase, through [completePurchaseForTest]. Every callback is posted to the main thread.
 */
class BillingConnector(context: Context, base64Key: String) {

    private val packageName: String = context.packageName
    private val main = Handler(Looper.getMainLooper())
    private var consumableIds: List<String> = emptyList()
    private var nonConsumableIds: List<String> = emptyList()
    private var subscriptionIds: List<String> = emptyList()
    private var autoAcknowledge = false
    private var autoConsume = false
    private var listener: BillingListener? = null

    fun setConsumableIds(ids: List<String>): BillingConnector = apply { consumableIds = ids }

    fun setNonConsumableIds(ids: List<String>): BillingConnector = apply { nonConsumableIds = ids }

    fun setSubscriptionIds(ids: List<String>): BillingConnector = apply { subscriptionIds = ids }

    fun autoAcknowledge(): BillingConnector = apply { autoAcknowledge = true }

    fun autoConsume(): BillingConnector = apply { autoConsume = true }

    fun enableLogging(): BillingConnector = this

    fun connect(): BillingConnector {
        current = this
        main.post { listener?.onProductsFetched(emptyList()) }
        return this
    }

    fun setBillingListener(listener: BillingListener) {
        this.listener = listener
    }

    fun purchase(activity: Activity?, productId: String) = answerUnpaid()

    fun subscribe(activity: Activity?, productId: String) = answerUnpaid()

    private fun answerUnpaid() {
        main.post {
            listener?.onBillingError(
                this,
                BillingError(BillingResponseCode.BILLING_UNAVAILABLE, "Billing is not available offline", 3),
            )
        }
    }

    /**
     * Reports [productId] as bought, as the connector would after a paid purchase: onProductsPurchased,
     * then onPurchaseConsumed for a consumable (with autoConsume) or onPurchaseAcknowledged otherwise
     * (with autoAcknowledge).
     */
    private fun deliverTestPurchase(productId: String) {
        val type = if (productId in subscriptionIds) ProductType.SUBS else ProductType.INAPP
        val details = productDetailsFor(productId, type)
        val purchase = Purchase(
            JSONObject()
                .put("orderId", "TEST.${System.nanoTime()}")
                .put("packageName", packageName)
                .put("productId", productId)
                .put("productIds", JSONArray().put(productId))
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", "test-token-$productId-${System.nanoTime()}")
                .put("quantity", 1)
                .put("acknowledged", false)
                .put("autoRenewing", type == ProductType.SUBS)
                .toString(),
            "",
        )
        val wrapper = PurchaseWrapper(ProductDetailsWrapper(type, details), purchase)
        main.post {
            val l = listener ?: return@post
            l.onProductsPurchased(listOf(wrapper))
            if (productId in consumableIds) {
                if (autoConsume) l.onPurchaseConsumed(wrapper)
            } else if (autoAcknowledge) {
                l.onPurchaseAcknowledged(wrapper)
            }
        }
    }

    companion object {
        @Volatile
        private var current: BillingConnector? = null

        /**
         * For tests only: delivers a successful purchase of [productId] to the listener of the
         * connector connected last. Returns false when no connector has connected.
         */
        @JvmStatic
        fun completePurchaseForTest(productId: String): Boolean {
            val connector = current ?: return false
            connector.deliverTestPurchase(productId)
            return true
        }

        // ProductDetails has no public constructor; the test purchase builds one from its JSON form.
        private fun productDetailsFor(productId: String, type: ProductType): ProductDetails {
            val json = JSONObject()
                .put("productId", productId)
                .put("type", if (type == ProductType.SUBS) "subs" else "inapp")
                .put("title", productId)
                .put("name", productId)
                .put("description", "")
                .toString()
            val constructor = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            constructor.isAccessible = true
            return constructor.newInstance(json)
        }
    }
}
