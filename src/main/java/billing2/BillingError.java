/*
 * Holds a billing failure as an error category plus the billing library's debug message and
 * numeric response code, and renders all three in toString for logging.
 */
package billing2;

import com.android.billingclient.api.BillingResult;

import billing.BillingResponseCode;

public class BillingError {

    private final BillingResponseCode errorType;

    private final String message;

    private final int responseCode;

    public BillingError(BillingResponseCode errorType, String message, int responseCode) {
        this.errorType = errorType;
        this.message = message;
        this.responseCode = responseCode;
    }

    /**
     * Copies the debug message and response code out of the BillingResult; a null result throws
     * NullPointerException before any field is set.
     */
    public BillingError(BillingResponseCode errorType, BillingResult billingResult) {
        this(errorType, billingResult.getDebugMessage(), billingResult.getResponseCode());
    }

    public BillingResponseCode getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return "BillingResponse: Error type: " + errorType + " Response code: " + responseCode + " Message: " + message;
    }
}
