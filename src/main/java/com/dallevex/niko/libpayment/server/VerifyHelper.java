/*
 * Sends a signed purchase-verification request to the server and reports the reply through a
 * listener on the main thread. The constructor fetches the Retrofit service once, and each verify
 * call builds and encrypts a fresh request, so calls share no per-call state.
 */
package com.dallevex.niko.libpayment.server;

import androidx.annotation.NonNull;

import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.libpayment.server.bean.VerifyResponseBean;
import com.dallevex.niko.libpayment.server.request.VerifySignDataRequest;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.model.BaseModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class VerifyHelper extends BaseModel {

    private VerifyService mVerifyService;

    public VerifyHelper() {
        mVerifyService = RetrofitManager.getInstance().get(VerifyService.class);
    }

    public DisposableObserver verify(String orderId, String businessOrderId, String data, String sign,
                                    @NonNull final ResponseListener<VerifyResponseBean> listener) {

        VerifySignDataRequest request = new VerifySignDataRequest(orderId, businessOrderId, data, sign);

        // The network call runs on the io scheduler and results are observed on the main thread;
        // the returned observer lets the caller dispose of a pending call.
        return mVerifyService.verify(request.getKeyType(), request.encode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new PaymentObserver<>(listener));

    }
}
