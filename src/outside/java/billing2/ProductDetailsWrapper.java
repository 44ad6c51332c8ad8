package billing2;

import com.android.billingclient.api.ProductDetails;

import j$.util.Optional;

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

    /**
     * Every field is read from details once, here in the constructor; a null details throws
     * NullPointerException.
     */
    public ProductDetailsWrapper(ProductType type, ProductDetails details) {
        this.type = type;
        this.details = details;
        this.title = details.d();
        this.productId = details.a();
        this.description = details.g();
        this.name = details.e();
        this.basePlanId = details.b();

        // With no one-time offer, both price strings stay null.
        this.oneTimePrice = Optional.ofNullable(details.c())
                .map(ProductDetails.OneTimePurchaseOfferDetails::a)
                .orElse(null);

        // With no one-time offer this is 0, so a zero value doesn't tell "no offer" apart from
        // "free".
        this.oneTimePriceMicros = Optional.ofNullable(details.c())
                .map(ProductDetails.OneTimePurchaseOfferDetails::b)
                .orElse(0L);

        this.oneTimeCurrency = Optional.ofNullable(details.c())
                .map(ProductDetails.OneTimePurchaseOfferDetails::c)
                .orElse(null);

        // A null offer list leaves subscriptionOffers empty, never null.
        List offers = details.f();

        // getSubscriptionOffers returns this same mutable list.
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
        // Throws NullPointerException if offer.e() returns null.
        return new SubscriptionOffer(offer.b(), offer.e().a(), offer.c(), offer.d(), offer.a());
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

    public List getSubscriptionOffers() {
        return subscriptionOffers;
    }
}
