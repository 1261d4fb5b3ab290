/*
 * Caches the logged-in user's real-name certification status as reported by the server. A
 * login-state subscription started in the constructor fetches the status on each login. On logout
 * it cancels any request in flight and resets the status to 0. The package can also call
 * refresh(). Only status value 3 counts as certified.
 */
package com.dallevex.niko.realcert;

import com.duowan.ark.util.KLog;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.NikoBaseBean;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The logged-in user's real-name certification state: fetched on each login (and after the
 * certification page closes), forgotten on logout. Unknown counts as not certified.
 */
public class NikoRealCertificationModel {
    private static final String TAG = "NikoRealCertificationModel";
    static final int STATUS_CERTIFIED = 3;

    interface Service {
        @GET("https://api.service.example/oversea/nimo/api/v1/realCert/status")
        Observable<NikoBaseBean<Integer>> status(@Query("udbUserId") long udbUserId);
    }

    private static volatile NikoRealCertificationModel sInstance;
    /**
     * Volatile because the network callback writes it while callers of isRealCert() may read it on
     * other threads.
     */
    private volatile int mStatus;
    private Disposable mRequest;

    public static NikoRealCertificationModel getInstance() {
        if (sInstance == null) {
            synchronized (NikoRealCertificationModel.class) {
                if (sInstance == null) {
                    sInstance = new NikoRealCertificationModel();
                }
            }
        }
        return sInstance;
    }

    private NikoRealCertificationModel() {
        UserMgr.getInstance().getLoginStateSubject().subscribe(logged -> {
            if (logged) {
                refresh();
            } else {
                // Shares the instance lock with refresh(), so a logout cannot interleave with a
                // request being replaced.
                synchronized (this) {
                    if (mRequest != null) {
                        mRequest.dispose();
                    }
                    mStatus = 0;
                }
            }
        }, e -> KLog.error(TAG, e));
    }

    public boolean isRealCert() {
        return mStatus == STATUS_CERTIFIED;
    }

    synchronized void refresh() {
        if (!UserMgr.getInstance().isLogged()) {
            return;
        }
        // Disposing the previous request first keeps an older, slower response from overwriting a
        // newer status.
        if (mRequest != null) {
            mRequest.dispose();
        }
        mRequest = RetrofitManager.getInstance().get(Service.class)
                .status(UserMgr.getInstance().getUserUdbId())
                .compose(RxThreadComposeUtil.<NikoBaseBean<Integer>>applySchedulers())
                .subscribe(bean -> {
                    // Failed or empty responses leave the last known status unchanged.
                    if (bean.getCode() == NikoBaseBean.SUCCESS && bean.getData() != null) {
                        mStatus = bean.getData();
                    }
                }, e -> KLog.info(TAG, "status not fetched: " + e));
    }
}
