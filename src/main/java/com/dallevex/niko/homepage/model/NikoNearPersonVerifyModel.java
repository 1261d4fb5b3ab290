/*
 * Lazily created singleton that works out how far the current user has got through staged checks:
 * logged in, fine-location permission granted, then profile info complete. It publishes the result
 * on a BehaviorSubject, so each new subscriber gets the latest status at once. asyncCheckVerify
 * picks the stage and asks the server only when the first two checks pass and the info is not yet
 * marked complete, caching the reply. The completeness flag persists in shared preferences; a
 * subscription made in the constructor clears it on logout, and setUserInfoComplete sets it
 * directly.
 */
package com.dallevex.niko.homepage.model;

import android.annotation.SuppressLint;

import com.apkfuns.logutils.LogUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.homepage.data.server.NikoNearPersonService;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.manager.RetrofitManager;
import com.duowan.Show.CommonReq;
import com.duowan.Show.UserInfoStatusRsp;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.permission.PermissionUtils;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.Singleton;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public class NikoNearPersonVerifyModel {
    private final String TAG = "NikoNearPersonVerifyModel";

    /**
     * DEFAULT is the starting value and also means not logged in. LOGIN means logged in without
     * location permission, and HAS_PERMISSION means permission granted but info incomplete. ERROR
     * comes only from a failed server query.
     */
    public enum VerifyStatus {
        DEFAULT,
        LOGIN,
        HAS_PERMISSION,
        INFO_COMPLETE,
        ERROR
    }

    private static final Singleton<NikoNearPersonVerifyModel, Void> sInstance = new Singleton<NikoNearPersonVerifyModel, Void>() {
        @Override
        protected NikoNearPersonVerifyModel newInstance(Void aVoid) {
            return new NikoNearPersonVerifyModel();
        }
    };

    public static NikoNearPersonVerifyModel getInstance() {
        return sInstance.getInstance();
    }

    /**
     * Created with DEFAULT, so getCurrentVerifyStatus has a value even before the first check.
     */
    private final BehaviorSubject<VerifyStatus> mVerifyStatusSubject = BehaviorSubject.createDefault(VerifyStatus.DEFAULT);

    /**
     * Holds the in-flight status query so that a newer check or a logout can cancel it before its
     * result arrives.
     */
    private Disposable mQueryUserInfoStatusDisposable;
    /**
     * Last server reply; it stays null until a query succeeds and is not cleared on logout.
     */
    private UserInfoStatusRsp mCurrentUserInfoStatusRsp;


    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
    private NikoNearPersonVerifyModel() {
        // distinctUntilChanged drops repeated login states, so the logout cleanup runs once per
        // change to false.
        UserMgr.getInstance().getLoginStateSubject()
                .distinctUntilChanged()
                .subscribe(aBoolean -> {
                    if (!aBoolean) {
                        if (null != mQueryUserInfoStatusDisposable && !mQueryUserInfoStatusDisposable.isDisposed()) {
                            mQueryUserInfoStatusDisposable.dispose();
                        }
                        // Clearing the persisted flag makes the first asyncCheckVerify after a new
                        // login ask the server again.
                        SharedPreferenceManager.WriteBooleanPreferences("near_person", "isUserInfoComplete", false);
                    }
                });
    }


    /**
     * 当前用户信息是否完整了
     *
     * @return 是否完整
     */
    public boolean isUserInfoComplete() {
        return SharedPreferenceManager.ReadBooleanPreferences("near_person", "isUserInfoComplete", false);
    }

    /**
     * Every synchronous branch emits once right away; the incomplete branch emits later, from
     * whichever server callback fires.
     */
    public void asyncCheckVerify() {
        if (!UserMgr.getInstance().isLogged()) {
            mVerifyStatusSubject.onNext(VerifyStatus.DEFAULT);
        } else if (!PermissionUtils.hasSelfPermissions(CommonApplication.getContext(),
                "android.permission.ACCESS_FINE_LOCATION")) {
            mVerifyStatusSubject.onNext(VerifyStatus.LOGIN);
        } else if (!isUserInfoComplete()) {
            // Cancelling the previous query keeps an older, slower reply from overwriting the
            // status of a newer check.
            if (null != mQueryUserInfoStatusDisposable && !mQueryUserInfoStatusDisposable.isDisposed()) {
                mQueryUserInfoStatusDisposable.dispose();
            }
            mQueryUserInfoStatusDisposable =
                    RetrofitManager.getInstance().get(NikoNearPersonService.class)
                            .queryUserInfoStatus(new CommonReq(UdbUtil.createRequestUserId()))
                            .compose(RxThreadComposeUtil.applySchedulers())
                            .subscribe(userInfoStatusRsp -> {
                                LogUtils.i(userInfoStatusRsp);
                                mCurrentUserInfoStatusRsp = userInfoStatusRsp;
                                // An iStatus of 0 counts as complete and is persisted, so later
                                // checks skip the request; any other value leaves the user at
                                // HAS_PERMISSION.
                                if (userInfoStatusRsp.iStatus == 0) {
                                    SharedPreferenceManager.WriteBooleanPreferences("near_person", "isUserInfoComplete", true);
                                    mVerifyStatusSubject.onNext(VerifyStatus.INFO_COMPLETE);
                                } else {
                                    mVerifyStatusSubject.onNext(VerifyStatus.HAS_PERMISSION);
                                }
                            }, throwable -> {
                                KLog.error("NikoNearPersonVerifyModel", throwable);
                                // A failed query emits ERROR and leaves both the persisted flag
                                // and the cached reply unchanged.
                                mVerifyStatusSubject.onNext(VerifyStatus.ERROR);
                            });
        } else {
            mVerifyStatusSubject.onNext(VerifyStatus.INFO_COMPLETE);
        }
    }

    public Observable<VerifyStatus> getVerifyStatusSubject() {
        return mVerifyStatusSubject;
    }

    public VerifyStatus getCurrentVerifyStatus() {
        return mVerifyStatusSubject.getValue();
    }

    public UserInfoStatusRsp getCurrentUserInfoStatusRsp() {
        return mCurrentUserInfoStatusRsp;
    }


    /**
     * Marks completion without a server round trip: it persists the flag, sets the cached reply's
     * iStatus to 0 so the two agree, and emits INFO_COMPLETE.
     */
    public void setUserInfoComplete() {
        SharedPreferenceManager.WriteBooleanPreferences("near_person", "isUserInfoComplete", true);
        if (null != mCurrentUserInfoStatusRsp) {
            mCurrentUserInfoStatusRsp.iStatus = 0;
        }
        mVerifyStatusSubject.onNext(VerifyStatus.INFO_COMPLETE);
    }

}
