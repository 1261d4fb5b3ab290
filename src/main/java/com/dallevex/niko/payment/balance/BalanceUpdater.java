/*
 * Singleton that queries the logged-in user's balances, either at once or after three seconds, and
 * on success dispatches UPDATE_BALANCE through PayManager with the four values. It keeps at most
 * one query: each update disposes the previous one before starting its own. When no user is logged
 * in, update does nothing.
 */
package com.dallevex.niko.payment.balance;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.libpayment.purchase.PayService;
import com.dallevex.niko.libpayment.server.PaymentObserver;
import com.dallevex.niko.libpayment.server.bean.PayResult;
import com.dallevex.niko.libpayment.server.request.OrderParamsRequest;
import com.dallevex.niko.libpayment.utils.PaymentUtils;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.udb.UserMgr;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Fetches the logged user's balances from the pay server and hands them to PayManager, which
 * tells the balance listeners.
 */
public class BalanceUpdater {
    private static final String TAG = "BalanceUpdater";
    private static final long DELAY_SECONDS = 3;
    private static final BalanceUpdater sInstance = new BalanceUpdater();

    private BalanceService mService;
    private Disposable mRequest;

    public static BalanceUpdater getInstance() {
        return sInstance;
    }

    /**
     * Creates the service only once; update also calls it, so calling init first is optional.
     */
    public synchronized void init() {
        if (mService == null) {
            mService = RetrofitManager.getInstance().get(BalanceService.class);
        }
    }

    public void updateBalanceNow() {
        update(0);
    }

    /** For changes the server books a little later (after gifts and lotteries). */
    public void updateBalanceDelay() {
        update(DELAY_SECONDS);
    }

    /**
     * Synchronized so that two callers cannot both dispose and replace mRequest at the same time.
     */
    private synchronized void update(long delaySeconds) {
        if (!UserMgr.getInstance().isLogged()) {
            return;
        }
        init();
        if (mRequest != null) {
            // For example, if updateBalanceDelay is followed within three seconds by
            // updateBalanceNow, the delayed query is disposed before it is sent and only the
            // immediate one runs.
            mRequest.dispose();
        }
        OrderParamsRequest request = new OrderParamsRequest(UserMgr.getInstance().getUserInfo());
        mRequest = mService.queryBalance(request.getKeyType(), request.encode())
                .delaySubscription(delaySeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new PaymentObserver<>(new ResponseListener<BalanceService.BalanceBean>() {
                    @Override
                    public void onResponse(int code, BalanceService.BalanceBean data) {
                        int resultCode = PaymentUtils.parsedResponseCode(code);
                        // Only a parsed code of 100 with data counts as success; anything else is
                        // logged with the raw code and dropped.
                        if (resultCode != 100 || data == null) {
                            KLog.info(TAG, "balance query failed: " + code);
                            return;
                        }
                        PayManager.getInstance().disPatchPayEvent(PayService.PayEvent.UPDATE_BALANCE, code,
                                new PayResult(resultCode, data.diamond, data.gemStore, data.coin, data.diamondVip));
                    }
                }));
    }
}
