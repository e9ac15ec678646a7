/*
 * Stand-in for Google Play Billing's Purchase (the billing library is an AAR that Maven can't
 * use here): a completed purchase read from the store's JSON receipt and its signature.
 */
package com.android.billingclient.api;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JsonValue receipt;

    public Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
        this.receipt = new JsonReader().parse(originalJson);
    }

    public String getPackageName() {
        return receipt.getString("packageName", "");
    }

    public String getPurchaseToken() {
        return receipt.getString("purchaseToken", "");
    }

    public String getOrderId() {
        return receipt.getString("orderId", "");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
