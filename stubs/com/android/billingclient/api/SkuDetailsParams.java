// Stand-in for Google Play Billing Library 1.0 (com.android.billingclient:billing:1.0), which no registry serves.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    private String mSkuType;
    private List<String> mSkusList;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSkuType() {
        return mSkuType;
    }

    public List<String> getSkusList() {
        return mSkusList;
    }

    public static class Builder {
        private final SkuDetailsParams mParams = new SkuDetailsParams();

        public Builder setType(String type) {
            mParams.mSkuType = type;
            return this;
        }

        public Builder setSkusList(List<String> skusList) {
            mParams.mSkusList = skusList;
            return this;
        }

        public SkuDetailsParams build() {
            return mParams;
        }
    }
}
