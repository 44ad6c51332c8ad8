/*
 * Wraps a billing ProductDetails, copying its text fields at construction and flattening its
 * offers into plain values. One-time price data is taken from the one-time offer when there is
 * one, and each subscription offer is converted into a SubscriptionOffer, which in turn converts
 * its own pricing phases. The original ProductDetails is kept and returned by getDetails for calls
 * that still need the library object.
 */
package billing2;

import com.android.billingclient.api.ProductDetails;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;

import billing.ProductType;

public class ProductDetailsWrapper {

    private final ProductDetails details;

    private final ProductType type;

    private final String title;

    private final String name;

    private final String description;

    private final String productId;

    private final List subscriptionOffers;

    private final String basePlanId;

    private final String oneTimePrice;

    private final long oneTimePriceMicros;

    private final String oneTimeCurrency;

    public ProductDetailsWrapper(ProductType type, ProductDetails details) {
        this.type = type;
        this.details = details;
        this.title = details.getTitle();
        this.productId = details.getProductId();
        this.description = details.getDescription();
        this.name = details.getName();
        this.basePlanId = details.getProductType();

        // The three one-time fields fall back to null, 0 micros and null when
        // getOneTimePurchaseOfferDetails returns null, so callers must check for those values
        // before formatting a price.
        this.oneTimePrice = Optional.ofNullable(details.getOneTimePurchaseOfferDetails())
                .map(ProductDetails.OneTimePurchaseOfferDetails::getFormattedPrice)
                .orElse(null);

        this.oneTimePriceMicros = Optional.ofNullable(details.getOneTimePurchaseOfferDetails())
                .map(ProductDetails.OneTimePurchaseOfferDetails::getPriceAmountMicros)
                .orElse(0L);

        this.oneTimeCurrency = Optional.ofNullable(details.getOneTimePurchaseOfferDetails())
                .map(ProductDetails.OneTimePurchaseOfferDetails::getPriceCurrencyCode)
                .orElse(null);

        // A null offer list leaves subscriptionOffers empty rather than null, so callers can
        // iterate it without a check; converted offers keep the library's order.
        List offers = details.getSubscriptionOfferDetails();

        this.subscriptionOffers = new ArrayList<>();

        if (offers != null) {
            for (ProductDetails.SubscriptionOfferDetails offer : (List<ProductDetails.SubscriptionOfferDetails>) offers) {
                this.subscriptionOffers.add(
                        toSubscriptionOffer(offer)
                );
            }
        }
    }

    private SubscriptionOffer toSubscriptionOffer(ProductDetails.SubscriptionOfferDetails offer) {
        // Throws NullPointerException if offer.getPricingPhases() returns null.
        return new SubscriptionOffer(offer.getOfferId(), offer.getPricingPhases().getPricingPhaseList(), offer.getOfferTags(), offer.getBasePlanId(), offer.getOfferToken());
    }

    public String getOneTimePrice() {
        return oneTimePrice;
    }

    public String getTitle() {
        return title;
    }

    public ProductDetails getDetails() {
        return details;
    }

    public ProductType getType() {
        return type;
    }

    /**
     * Returns the internal list itself through an unchecked cast, so any change a caller makes to
     * it shows up in this wrapper.
     */
    public List<SubscriptionOffer> getSubscriptionOffers() {
        return (List<SubscriptionOffer>) subscriptionOffers;
    }
}
