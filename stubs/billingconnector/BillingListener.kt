// Stand-in for the billing connector's event listener (not served): the callbacks PurchaseManager implements.
package billingconnector

import billing.ProductType
import billing2.BillingError
import billing2.ProductDetailsWrapper
import billing2.PurchaseWrapper

interface BillingListener {
    fun onProductsFetched(productDetails: List<ProductDetailsWrapper>)

    fun onPurchasedProductsFetched(productType: ProductType, purchases: List<PurchaseWrapper>)

    fun onProductsPurchased(purchases: List<PurchaseWrapper>)

    fun onPurchaseAcknowledged(purchase: PurchaseWrapper)

    fun onPurchaseConsumed(purchase: PurchaseWrapper)

    fun onBillingError(billingConnector: BillingConnector, response: BillingError)
}
