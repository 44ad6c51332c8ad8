/*
 * Returns the given PurchaseManager typed as its PurchaseManager2 interface.
 */
package billing

object PurchaseManagerProvider {

    fun toInterface(purchaseManager: PurchaseManager): PurchaseManager2 {
        return purchaseManager
    }
}
