package billing;

/**
 * Gives the graph its PurchaseManager2: the PurchaseManager, as the interface.
 */
public final class ProvidePurchaseManagerFactory {
    public static PurchaseManager2 providePurchaseManager(PurchaseManager purchaseManager) {
        return PurchaseManagerProvider.INSTANCE.toInterface(purchaseManager);
    }

    private ProvidePurchaseManagerFactory() {
    }
}
