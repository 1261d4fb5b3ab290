package com.dallevex.niko.libpayment.server;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.libpayment.server.bean.BaseBean;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

/**
 * Hands a server answer to a ResponseListener: its code and data, or on failure the HTTP status
 * (-1 when no answer came) with null data.
 */
public class PaymentObserver<T> extends DisposableObserver<BaseBean<T>> {
    private final ResponseListener<T> mListener;

    public PaymentObserver(ResponseListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void onNext(BaseBean<T> bean) {
        mListener.onResponse(bean.getCode(), bean.getData());
    }

    @Override
    public void onError(Throwable e) {
        KLog.error("PaymentObserver", "request failed: " + e);
        mListener.onResponse(e instanceof HttpException ? ((HttpException) e).code() : -1, null);
    }

    @Override
    public void onComplete() {
    }
}
