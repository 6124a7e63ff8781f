// Stand-in for Google Play Billing's acknowledgement parameters: the purchase token.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    private String purchaseToken;

    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    /**
     * build() checks nothing; Play Billing's throws without a token.
     */
    public AcknowledgePurchaseParams build() {
        return this;
    }

    String getPurchaseToken() {
        return purchaseToken;
    }
}
