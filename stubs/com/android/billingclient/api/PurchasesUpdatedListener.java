// Stand-in for Google Play Billing Library 1.0 (com.android.billingclient:billing:1.0), which no registry serves.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
