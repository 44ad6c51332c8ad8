/*
 * Stores one subscription offer as plain values: its ids, token, tags and a list of PricingPhase
 * objects converted from the billing library's phases. ProductDetailsWrapper builds these, and
 * callers read the token, base plan id and phases back through getters.
 */
package billing2;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionOffer {

    private final String basePlanId;

    private final String offerId;

    private final String offerToken;

    private final List pricingPhases;

    private final List tags;

    public SubscriptionOffer(String offerId, List phases, List tags, String basePlanId, String offerToken) {
        this.offerId = offerId;
        this.tags = tags;
        this.basePlanId = basePlanId;
        this.offerToken = offerToken;

        pricingPhases = new ArrayList<>();

        // A null phase list yields an empty pricingPhases list; converted phases keep the
        // library's order.
        if (phases != null) {
            for (ProductDetails.PricingPhase phase : (List<ProductDetails.PricingPhase>) phases) {
                pricingPhases.add(
                        toPricingPhase(phase)
                );
            }
        }
    }

    private PricingPhase toPricingPhase(ProductDetails.PricingPhase phase) {
        return new PricingPhase(phase.getFormattedPrice(), phase.getPriceAmountMicros(), phase.getPriceCurrencyCode(), phase.getBillingPeriod(), phase.getBillingCycleCount(), phase.getRecurrenceMode());
    }

    public String getOfferToken() {
        return offerToken;
    }

    /**
     * Hands out the internal list through an unchecked cast, so callers share it with this offer.
     */
    public List<PricingPhase> getPricingPhases() {
        return (List<PricingPhase>) pricingPhases;
    }

    public String getBasePlanId() {
        return basePlanId;
    }

    /**
     * PricingPhase is an inner class, so each instance holds a reference to its enclosing
     * SubscriptionOffer and can only be created through one, as toPricingPhase does.
     */
    public class PricingPhase {

        private final String formattedPrice;

        private final long priceMicros;

        private final String currencyCode;

        private final String billingPeriod;

        private final int billingCycleCount;

        private final int recurrenceMode;

        /**
         * The price is kept both formatted for display and as micros together with its currency
         * code.
         */
        public PricingPhase(String formattedPrice, long priceMicros, String currencyCode, String billingPeriod, int billingCycleCount, int recurrenceMode) {
            this.formattedPrice = formattedPrice;
            this.priceMicros = priceMicros;
            this.currencyCode = currencyCode;
            this.billingPeriod = billingPeriod;
            this.billingCycleCount = billingCycleCount;
            this.recurrenceMode = recurrenceMode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
