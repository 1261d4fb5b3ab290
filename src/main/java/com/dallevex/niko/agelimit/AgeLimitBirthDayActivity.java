package com.dallevex.niko.agelimit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * Holds the birthday dialog of the age check over the screen that asked for it. It closes once
 * the check passed; a failed check leaves the warning dialog, which exits the app.
 */
public class AgeLimitBirthDayActivity extends FragmentActivity {
    private static final String TAG_BIRTHDAY = "AgeLimitBirthDayDialog";
    static final int DEFAULT_YEAR = 2000;

    public static void launch(Activity activity) {
        if (activity instanceof AgeLimitBirthDayActivity) {
            return;
        }
        activity.startActivity(new Intent(activity, AgeLimitBirthDayActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof AgeLimitBirthDayDialog && isPassed()) {
                    finish();
                }
            }
        }, false);
        if (savedInstanceState == null) {
            AgeLimitBirthDayDialog.newInstance(0, DEFAULT_YEAR, 1, 1).show(getSupportFragmentManager(), TAG_BIRTHDAY);
        }
    }

    private static boolean isPassed() {
        return SharedPreferenceManager.ReadIntPreferences("home_preference", "AgeLimitState",
                AgeLimitManager.STATE_FAIL) == AgeLimitManager.STATE_PASS;
    }

    @Override
    public void onBackPressed() {
        // The check has to be answered.
    }
}
