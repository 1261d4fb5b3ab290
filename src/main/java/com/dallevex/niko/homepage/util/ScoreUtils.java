/*
 * Derives new-user facts from the package's first install time, and keeps an A/B test label and an
 * upload flag in the score preferences. loadScoreConfig sends the stored label, empty if there is
 * none. A reply of 200 with a label stores that label and sets the upload flag; getABTestLabel
 * reads "0" until then. The static checks need no instance; only loadScoreConfig goes through the
 * singleton.
 */
package com.dallevex.niko.homepage.util;

import android.annotation.SuppressLint;
import android.content.Context;

import huya.com.libcommon.CommonApplication;
import com.dallevex.niko.homepage.data.server.ScoreConfigService;
import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.libpayment.server.PaymentObserver;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

/**
 * New-user facts measured from the install time, and the A/B test group that the score config
 * gives a new user (sent with the home list requests).
 */
public class ScoreUtils {

    private static final String TAG = "ScoreUtils";
    private static final String PREF = "score_preference";
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static ScoreUtils sInstance;

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ScoreUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ScoreUtils();
        }
        return sInstance;
    }

    private static long installTime() {
        Context context = CommonApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            // If the package lookup fails, the install time counts as now, so the user is treated
            // as new within 24 hours.
            return System.currentTimeMillis();
        }
    }

    public static boolean isNewUserIn24Hours() {
        return System.currentTimeMillis() - installTime() < DAY;
    }

    /**
     * True once: on the first open that falls on the calendar day after the install day.
     */
    public static boolean isSecondDayOpenApp() {
        Calendar install = Calendar.getInstance();
        install.setTimeInMillis(installTime());
        // DAY_OF_YEAR rolls the year over, so an install on 31 December gives 1 January of the
        // next year; that is why both year and day are compared.
        install.add(Calendar.DAY_OF_YEAR, 1);
        Calendar now = Calendar.getInstance();
        boolean secondDay = now.get(Calendar.YEAR) == install.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == install.get(Calendar.DAY_OF_YEAR);
        // True only on the day right after the install day, and only until the flag is stored. An
        // open on any later day returns false.
        if (!secondDay || SharedPreferenceManager.ReadBooleanPreferences(PREF, "second_day_reported", false)) {
            return false;
        }
        // The flag is written before returning true, so a second call on the same day returns
        // false.
        SharedPreferenceManager.WriteBooleanPreferences(PREF, "second_day_reported", true);
        return true;
    }

    public static boolean hasUpLoad() {
        return SharedPreferenceManager.ReadBooleanPreferences(PREF, "has_upload", false);
    }

    public static String getABTestLabel() {
        return SharedPreferenceManager.ReadStringPreferences(PREF, "ab_test_label", "0");
    }

    @SuppressLint("CheckResult")
    public void loadScoreConfig() {
        RetrofitManager.getInstance().get(ScoreConfigService.class)
                .loadScoreConfig(SharedPreferenceManager.ReadStringPreferences(PREF, "ab_test_label", ""))
                .subscribeOn(Schedulers.io())
                .subscribe(new PaymentObserver<>(new ResponseListener<String>() {
                    @Override
                    public void onResponse(int errorCode, String label) {
                    // Any other code, or a null label, leaves the stored label and flag unchanged
                    // and is only logged.
                    if (errorCode == 200 && label != null) {
                        SharedPreferenceManager.WriteStringPreferences(PREF, "ab_test_label", label);
                        SharedPreferenceManager.WriteBooleanPreferences(PREF, "has_upload", true);
                    } else {
                        KLog.info(TAG, "score config failed: " + errorCode);
                    }
                    }
                }));
    }
}
