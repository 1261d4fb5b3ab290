/*
 * Tracks whether the app is in the foreground by counting started minus stopped activities through
 * Application lifecycle callbacks, and notifies listeners on each change. The callbacks are
 * installed on the first successful register call and are never removed. unRegister only shrinks
 * the listener list. Only onActivityStarted and onActivityStopped change state.
 */
package com.dallevex.niko.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dallevex.niko.NiMoApplication;

import java.util.ArrayList;
import java.util.List;

public class NikoBackFrontChangeHelper {

    private boolean mIsFront;
    /**
     * Stays true until the first onActivityStarted. That first start is not reported, and mIsFront
     * becomes true, with a notification, only on a later start.
     */
    private boolean mIsFirstLaunch = true;
    /**
     * Started minus stopped activities seen since the callbacks were installed, never below zero.
     */
    private int mFrontCount;
    private boolean mCallbacksRegistered;
    private static volatile NikoBackFrontChangeHelper mInstance;
    private List<OnBackgroundStateChangeListener> mListenerList = new ArrayList<>();

    private NikoBackFrontChangeHelper() {

    }

    public static NikoBackFrontChangeHelper getInstance() {
        if (mInstance == null) {
            synchronized (NikoBackFrontChangeHelper.class) {
                if (mInstance == null) {
                    mInstance = new NikoBackFrontChangeHelper();
                }
            }
        }
        return mInstance;
    }

    public void register(OnBackgroundStateChangeListener listener) {
        if (listener == null || mListenerList.contains(listener)) {
            return;
        }
        mListenerList.add(listener);
        // The callbacks are installed once, so activities started before this point are never
        // counted.
        if (!mCallbacksRegistered) {
            mCallbacksRegistered = true;
            NiMoApplication.getContext().registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
    }


    public void unRegister(OnBackgroundStateChangeListener listener){
        if (mListenerList.contains(listener)) {
            mListenerList.remove(listener);
        }
    }


    private void notifyChange() {
        // Iterates the ArrayList directly, so a listener that calls register or unRegister from
        // onChanged can cause a ConcurrentModificationException.
        for (OnBackgroundStateChangeListener listener : mListenerList) {
            listener.onChanged(mIsFront);
        }
    }

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            mFrontCount++;
            if (!mIsFront && !mIsFirstLaunch) {
                mIsFront = true;
                notifyChange();
            }
            mIsFirstLaunch = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The guard keeps the count at zero when a stop arrives for an activity that started
            // before registration.
            if (mFrontCount > 0) {
                mFrontCount--;
            }
            // Only the drop to zero while marked front reports background. For example, two starts
            // then two stops notify once, on the second stop.
            if (mFrontCount == 0 && mIsFront) {
                mIsFront = false;
                notifyChange();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public interface OnBackgroundStateChangeListener {
        void onChanged(boolean front);
    }
}
