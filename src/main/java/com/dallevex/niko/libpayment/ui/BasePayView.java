package com.dallevex.niko.libpayment.ui;

import com.dallevex.niko.libpayment.server.bean.PayResult;

import huya.com.libcommon.view.base.IBaseActivityView;

/**
 * What a pay screen shows along the payment flow.
 */
public interface BasePayView extends IBaseActivityView {
    void showPaymentReady();

    void showInPaymentLoading(boolean show);

    void showPaymentSuccess(PayResult result);

    void showPaymentFailed(int code, String message);

    String getFailedMsg(int resultCode);
}
