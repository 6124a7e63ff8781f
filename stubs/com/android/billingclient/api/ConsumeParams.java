// Stand-in for Google Play Billing's consume parameters: the purchase token.
package com.android.billingclient.api;

public class ConsumeParams {

    private String purchaseToken;

    public static ConsumeParams newBuilder() {
        return new ConsumeParams();
    }

    public ConsumeParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public ConsumeParams build() {
        return this;
    }

    String getPurchaseToken() {
        return purchaseToken;
    }
}
