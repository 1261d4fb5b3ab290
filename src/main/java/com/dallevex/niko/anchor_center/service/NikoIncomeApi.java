/*
 * Sends two form posts to the income service. Each method puts its fields into an
 * OrderParamsRequest built from the user info, passes the request's key type and encoded body as
 * the only form fields, and hands the Retrofit observable to run. run makes the call on the io
 * scheduler, delivers the result to the listener on the main thread through PaymentObserver, and
 * returns that observer so the caller can dispose it.
 */
package com.dallevex.niko.anchor_center.service;

import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.libpayment.server.PaymentObserver;
import com.dallevex.niko.libpayment.server.bean.BaseBean;
import com.dallevex.niko.libpayment.server.request.OrderParamsRequest;
import com.dallevex.niko.payment.charge.data.bean.AccountNoticeDataBean;
import com.dallevex.niko.payment.charge.data.bean.GoldCoinDetailsDataBean;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The anchor's income account: its gold coin journal and the account notice.
 */
public class NikoIncomeApi {

    /**
     * Both endpoints take the same two form fields, keyType and body; the business parameters
     * travel only inside the encoded body.
     */
    interface Service {
        @FormUrlEncoded
        @POST("https://pay.example/oversea/income/api/v1/account/journal")
        Observable<BaseBean<GoldCoinDetailsDataBean>> queryJournal(@Field("keyType") int keyType, @Field("body") String body);

        @FormUrlEncoded
        @POST("https://pay.example/oversea/income/api/v1/account/notice")
        Observable<BaseBean<AccountNoticeDataBean>> queryNotice(@Field("keyType") int keyType, @Field("body") String body);
    }

    /** One page of the journal of the given type, for the month of calendarDate. */
    public static DisposableObserver queryGoldCoinAccountDetails(UserInfoBean userInfo, String businessId, int page, int pageSize,
                                                                 int type, String calendarDate, ResponseListener<GoldCoinDetailsDataBean> listener) {
        // All five values go into the encoded body, not into the form itself.
        OrderParamsRequest request = new OrderParamsRequest(userInfo)
                .put("businessId", businessId)
                .put("page", page)
                .put("pageSize", pageSize)
                .put("type", type)
                .put("date", calendarDate);
        return run(service().queryJournal(request.getKeyType(), request.encode()), listener);
    }

    public static DisposableObserver getAccountNotice(UserInfoBean userInfo, String session, String calendarDate,
                                                      ResponseListener<AccountNoticeDataBean> listener) {
        // Only session and date are added to this request.
        OrderParamsRequest request = new OrderParamsRequest(userInfo)
                .put("session", session)
                .put("date", calendarDate);
        return run(service().queryNotice(request.getKeyType(), request.encode()), listener);
    }

    private static Service service() {
        // The Retrofit implementation of Service is looked up from RetrofitManager for every
        // request.
        return RetrofitManager.getInstance().get(Service.class);
    }

    private static <T> DisposableObserver run(Observable<BaseBean<T>> call, ResponseListener<T> listener) {
        // Subscribing starts the request at once; disposing the returned observer before the
        // request ends stops delivery to the listener.
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new PaymentObserver<>(listener));
    }
}
