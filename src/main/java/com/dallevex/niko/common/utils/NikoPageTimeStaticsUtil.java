/*
 * Sends a stay-place tracker event naming the activity the user is on. This happens each time a
 * login-state event arrives while the user is logged in, plus one more report ten minutes after
 * the first. init registers this singleton with the event bus and installs lifecycle callbacks
 * that track the last resumed activity; destroy undoes both and cancels the timer. Both are
 * synchronized and guarded by mIsInit, so repeated calls do nothing and registrations stay paired.
 */
package com.dallevex.niko.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.bean.LoginStateEvent;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.udb.UserMgr;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * 页面逗留时长统计
 */

public class NikoPageTimeStaticsUtil {

    private static volatile NikoPageTimeStaticsUtil mInstance;
    /**
     * Set by init and cleared by destroy. It prevents double registration with the event bus and
     * the Application.
     */
    private boolean mIsInit;
    /**
     * Last resumed activity, held until it is destroyed or destroy() runs; pausing or stopping does not clear it.
     */
    private Activity mCurrentActivity;
    /**
     * Null until the first logged-in event, then non-null until destroy, even after the timer has
     * fired.
     */
    private Disposable mReportTimer;

    private NikoPageTimeStaticsUtil() {
    }

    public static NikoPageTimeStaticsUtil getInstance() {
        if (mInstance == null) {
            synchronized (NikoPageTimeStaticsUtil.class) {
                if (mInstance == null) {
                    mInstance = new NikoPageTimeStaticsUtil();
                }
            }
        }
        return mInstance;
    }

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            mCurrentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears the reference only when the tracked activity is the one being destroyed, so
            // destroying a background activity keeps the current one.
            if (mCurrentActivity == activity) {
                mCurrentActivity = null;
            }
        }
    };

    private void report() {
        if (mCurrentActivity != null) {
            // The "from" value is the activity's fully qualified class name. A null current
            // activity sends nothing.
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_STAY_PLACE, "from", mCurrentActivity.getClass().getName());
        }
    }

    /**
     * No thread mode is given, so EventBus runs this on the thread that posted the
     * LoginStateEvent.
     */
    @Subscribe
    public void onEventThread(LoginStateEvent event) {
        // A logged-out event does nothing: it neither reports nor cancels a pending timer.
        if (UserMgr.getInstance().isLogged()) {
            report();
            // Observable.timer emits once, so this adds one extra report 10 minutes later. The
            // field is not cleared when it fires, so later logins start no new timer until destroy().
            if (mReportTimer == null) {
                LogManager.i("==", "start page report timer");
                mReportTimer = Observable.timer(10, TimeUnit.MINUTES)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Runs on an RxJava scheduler thread rather than the main thread,
                                // and reads whatever activity the callbacks last set.
                                report();
                            }
                        });
            }
        }
    }

    private void cancelTimer() {
        if (mReportTimer != null && !mReportTimer.isDisposed()) {
            mReportTimer.dispose();
        }
        // Nulling after dispose lets a logged-in event after the next init start a fresh timer.
        mReportTimer = null;
    }

    public synchronized void init() {
        if (!mIsInit) {
            mIsInit = true;
            EventBusManager.register(this);
            CommonApplication.getContext().registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
    }

    public synchronized void destroy() {
        if (mIsInit) {
            mIsInit = false;
            // Cleared so no activity is held while unregistered. After a later init, the next
            // resume sets it again.
            mCurrentActivity = null;
            cancelTimer();
            CommonApplication.getContext().unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            EventBusManager.unregister(this);
        }
    }
}
