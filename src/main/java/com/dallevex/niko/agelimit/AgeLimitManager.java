/*
 * Keeps the age-check state in shared preferences and triggers a birthday prompt. Calling init
 * registers activity lifecycle callbacks. The first activity resume then reads the stored state
 * and launches AgeLimitBirthDayActivity if the state is fail or was never written. The callbacks
 * are removed right after that first check. The birthday dialog calls isExceedAgeLimit and then
 * setAgeLimitCheckPass or setAgeLimitCheckFail, which decide what the next check will find.
 */
package com.dallevex.niko.agelimit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;

/**
 * Description 年龄限制管理类
 */
public class AgeLimitManager {

    /**
     * Created when the class loads; getInstance always returns this one object.
     */
    private static AgeLimitManager mInstance = new AgeLimitManager();
    /**
     * Minimum age in whole years used by isExceedAgeLimit.
     */
    private static long AGE_LIMIT = 18;

    public static final int STATE_FAIL = 1;
    public static final int STATE_PASS = 2;

    @IntDef({STATE_FAIL,
            STATE_PASS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AgeLimitState {
    }

    Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;
    Application mApplication;

    private AgeLimitManager() {

    }

    public static AgeLimitManager getInstance() {
        return mInstance;
    }

    /**
     * Must be called before any activity resumes, otherwise the first check is missed. Only
     * onActivityResumed does any work.
     */
    public void init(Application application) {
        mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                checkAgeLimit(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        };
        mApplication = application;
        mApplication.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    private void checkAgeLimit(Activity activity) {
        // The default value is STATE_FAIL, so a device that has never stored a result is prompted
        // as well.
        if (SharedPreferenceManager.ReadIntPreferences("home_preference",
                "AgeLimitState", STATE_FAIL) == STATE_FAIL) {
            AgeLimitBirthDayActivity.launch(activity);
        }

        // Unregisters whether or not the prompt was launched, so the check runs at most once per
        // init call.
        removeActivityLifecycleCallbacks();
    }

    public void setAgeLimitCheckFail() {
        SharedPreferenceManager.WriteIntPreferences("home_preference",
                "AgeLimitState", STATE_FAIL);
    }

    public void setAgeLimitCheckPass() {
        SharedPreferenceManager.WriteIntPreferences("home_preference",
                "AgeLimitState", STATE_PASS);
    }

    private void removeActivityLifecycleCallbacks() {
        if (null != mActivityLifecycleCallbacks) {
            mApplication.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            mActivityLifecycleCallbacks = null;
        }
    }

    /**
     * Returns true when the person was born at least AGE_LIMIT years before today, birthday
     * included. monthOffset1 is zero-based, as in Calendar.MONTH.
     */
    public static boolean isExceedAgeLimit(int year, int monthOffset1, int day) {
        boolean isExceedAgeLimit = true;
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        // Compares the years first, then the months, then the days. For example, with AGE_LIMIT
        // 18, a birth year exactly 18 years back passes only if the birth month is earlier than
        // the current month, or the same month with a day no later than today; any later birth
        // year fails.
        if (today.get(Calendar.YEAR) - AGE_LIMIT > year) {
        } else if (today.get(Calendar.YEAR) - AGE_LIMIT == year) {
            if (today.get(Calendar.MONTH) - monthOffset1 > 0) {
            } else if (today.get(Calendar.MONTH) - monthOffset1 == 0) {
                if (today.get(Calendar.DAY_OF_MONTH) - day >= 0) {
                } else {
                    isExceedAgeLimit = false;
                }
            } else {
                isExceedAgeLimit = false;
            }
        } else {
            isExceedAgeLimit = false;
        }
        return isExceedAgeLimit;
    }

}
