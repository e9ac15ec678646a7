/*
 * Stand-in for Google Play Billing's BillingClient (the billing library is an AAR that Maven can't
 * use here, and there is no store on this machine): the store always answers unpaid, as a buyer
 * who cancels the payment.
 */
package com.android.billingclient.api;

public class BillingClient {
    private final PurchasesUpdatedListener listener;

    public BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Starts the payment for one product; the result reaches the listener. */
    public BillingResult launchBillingFlow(String productId) {
        BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED, "unpaid: " + productId);
        listener.onPurchasesUpdated(result, null);
        return result;
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
    }
}
