/*
 * Store purchase callbacks for readiness, start, and completion with a code and an annotated
 * non-null result.
 */
package com.dallevex.niko.libpayment.listener;

import androidx.annotation.NonNull;

import com.dallevex.niko.libpayment.server.bean.PayResult;

public interface PurchaseResultListener {
    void onPurchaseReady();

    void onPurchaseStart();

    void onPurchaseCompleted(int responseCode, @NonNull PayResult result);
}
