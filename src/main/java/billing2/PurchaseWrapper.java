/*
 * Pairs a billing Purchase with the ProductDetailsWrapper of the bought product, snapshotting the
 * purchase's values into final fields when constructed. Product title and type come from the
 * details wrapper and everything else from the Purchase, while the Purchase object itself stays
 * available through getPurchase.
 */
package billing2;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;

import java.util.List;

import billing.ProductType;

public class PurchaseWrapper {

    private final Purchase purchase;

    private final ProductType type;

    private final String productTitle;

    private final AccountIdentifiers accountIdentifiers;

    private final List productIds;

    private final String orderId;

    private final String purchaseToken;

    private final String packageName;

    private final String developerPayload;

    private final String signature;

    private final String originalJson;

    private final int quantity;

    private final int purchaseState;

    private final long purchaseTime;

    private final boolean autoRenewing;

    private final boolean acknowledged;

    private final ProductDetailsWrapper productDetails;

    /**
     * productDetails must be non-null, since its title and type are read here; the purchase values
     * are read once and are not refreshed afterwards.
     */
    public PurchaseWrapper(ProductDetailsWrapper productDetails, Purchase purchase) {
        this.productDetails = productDetails;
        this.purchase = purchase;

        this.productTitle = productDetails.getTitle();
        this.type = productDetails.getType();

        this.accountIdentifiers = purchase.getAccountIdentifiers();
        // The list from getProducts is stored as returned, without copying.
        this.productIds = purchase.getProducts();
        this.orderId = purchase.getOrderId();
        this.purchaseToken = purchase.getPurchaseToken();
        this.packageName = purchase.getPackageName();
        this.developerPayload = purchase.getDeveloperPayload();
        this.signature = purchase.getSignature();
        this.originalJson = purchase.getOriginalJson();
        this.quantity = purchase.getQuantity();
        this.purchaseState = purchase.getPurchaseState();
        this.purchaseTime = purchase.getPurchaseTime();
        this.autoRenewing = purchase.isAutoRenewing();
        this.acknowledged = purchase.isAcknowledged();
    }

    public String getProductTitle() {
        return productTitle;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public ProductType getType() {
        return type;
    }

    /**
     * Reports the renewal flag captured at construction, not a fresh value read from the Purchase.
     */
    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}
