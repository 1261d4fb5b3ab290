/*
 * Payment callbacks: onPayStart when paying begins, onPayCompleted with a code and an annotated
 * non-null result.
 */
package com.dallevex.niko.libpayment.listener;

import androidx.annotation.NonNull;

import com.dallevex.niko.libpayment.server.bean.PayResult;

public interface PayResultListener {
    void onPayStart();

    void onPayCompleted(int responseCode, @NonNull PayResult result);
}
