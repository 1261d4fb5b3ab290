// Stand-in for Google Play Billing Library 1.0 (com.android.billingclient:billing:1.0), which no registry serves.
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingFlowParams {
    private String mSku;
    private String mSkuType;
    private ArrayList<String> mOldSkus;
    private boolean mNotReplaceSkusProration;
    private String mAccountId;
    private boolean mVrPurchaseFlow;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return mSku;
    }

    public String getSkuType() {
        return mSkuType;
    }

    public ArrayList<String> getOldSkus() {
        return mOldSkus;
    }

    public boolean getReplaceSkusProration() {
        return !mNotReplaceSkusProration;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public boolean getVrPurchaseFlow() {
        return mVrPurchaseFlow;
    }

    public boolean hasExtraParams() {
        return mNotReplaceSkusProration || mAccountId != null || mVrPurchaseFlow;
    }

    /**
     * Unlike the library's builder, this one has no setters for old SKUs, proration or the VR
     * flow, so those fields keep their defaults.
     */
    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSku(String sku) {
            mParams.mSku = sku;
            return this;
        }

        public Builder setType(String type) {
            mParams.mSkuType = type;
            return this;
        }

        public Builder setAccountId(String accountId) {
            mParams.mAccountId = accountId;
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
