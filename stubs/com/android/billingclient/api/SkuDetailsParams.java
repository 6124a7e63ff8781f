// Stand-in for Google Play Billing's SKU details query: the SKUs asked for.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    private final List<String> skus;

    private SkuDetailsParams(List<String> skus) {
        this.skus = skus;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<String> skus;

        // The stand-in store sells one type of product.
        public Builder setType(String type) {
            return this;
        }

        public Builder setSkusList(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skus);
        }
    }

    List<String> getSkusList() {
        return skus;
    }
}
