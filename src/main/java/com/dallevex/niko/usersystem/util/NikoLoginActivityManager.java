/*
 * A process-wide instance that fetches the account's login type when needed. observe registers it
 * on an activity's lifecycle. On that activity's ON_CREATE, it asks UserDeviceApi for the type
 * unless one is already saved, and stores the response's iType through LoginPresenterImpl. The
 * request and its result handling both run on the io scheduler.
 */
package com.dallevex.niko.usersystem.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.usersystem.presenter.impl.LoginPresenterImpl;
import com.dallevex.niko.usersystem.serviceapi.api.UserDeviceApi;

import huya.com.libcommon.utils.Singleton;
import huya.com.libcommon.view.ui.RxBaseActivity;

import io.reactivex.schedulers.Schedulers;

public class NikoLoginActivityManager implements LifecycleObserver {

    private final static Singleton<NikoLoginActivityManager, Void> sHomePageActivitiesGuide = new Singleton<NikoLoginActivityManager, Void>() {
        @Override
        protected NikoLoginActivityManager newInstance(Void param) {
            return new NikoLoginActivityManager();
        }
    };

    public static NikoLoginActivityManager getInstance() {
        return sHomePageActivitiesGuide.getInstance();
    }

    private NikoLoginActivityManager() {

    }

    public void observe(RxBaseActivity activity) {
        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {
        // only query when no login type has been saved yet
        if (LoginPresenterImpl.queryLoginType() != 0) {
            return;
        }
        // A saved type of 0 means none is stored yet. Until a response is saved, each observed
        // activity creation sends another query. Errors are only logged, which leaves 0 in place,
        // so a later creation retries.
        UserDeviceApi.queryLoginType()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(rsp -> {
                    KLog.info("get login type is " + rsp.iType);
                    LoginPresenterImpl.saveLoginType(rsp.iType);
                }, e -> {
                    KLog.error(e.getMessage());
                });
    }

}
