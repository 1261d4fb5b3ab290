/*
 * Shows a dynamic-config tip in a PopupWindow over an observed fragment's view when the fragment
 * resumes, at most once per UTC day, and dismisses it on pause. The day number of the last tip is
 * kept in preferences. The single instance holds the deep-link flag and the current popup, so
 * every observed fragment shares one popup slot: while a tip is pending or showing, no other tip
 * is created. A tip is skipped after setFromDeepLink(true), when the config text is empty, or when
 * an activity implementing IDialogObserver reports that a guide or a dialog is showing.
 */
package com.dallevex.niko.comment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.duowan.ark.framework.service.ServiceCenter;
import com.dallevex.niko.R;

import huya.com.libcommon.manager.file.SharedPreferenceManager;
import niko.dynamicconfig.api.IDynamicConfigModule;

/**
 * The home pages' activity tip: a small pop tip with the current event's text (dynamic config),
 * shown once a day when a home page resumes, unless the app was opened by a deep link or push, or
 * the home activity (IDialogObserver) is showing a guide or a dialog.
 */
public class NikoHomeActivitiesGuideManager {
    static final String KEY_HOME_TIP = "home_activities_tip";
    static final String KEY_START_LIVE_TIP = "start_live_activities_tip";
    private static final String SP_FILE = "niko_home_activities_guide";
    /**
     * Stores the days-since-epoch number of the day the last tip was created.
     */
    private static final String SP_KEY_DAY = "last_tip_day";

    public interface IDialogObserver {
        boolean isGuideShowing();

        boolean isDialogShowing();
    }

    private static final NikoHomeActivitiesGuideManager sInstance = new NikoHomeActivitiesGuideManager();
    /**
     * Nothing in this class resets the flag; tips stay off until setFromDeepLink(false) is called.
     */
    private boolean mFromDeepLink;
    /**
     * Non-null from creation until hidePopTip runs, and used as the guard against creating a
     * second popup.
     */
    private PopupWindow mPopTip;

    public static NikoHomeActivitiesGuideManager getInstance() {
        return sInstance;
    }

    public void setFromDeepLink(boolean fromDeepLink) {
        mFromDeepLink = fromDeepLink;
    }

    public String getStartLiveTip() {
        return ServiceCenter.getService(IDynamicConfigModule.class).getString(KEY_START_LIVE_TIP, "");
    }

    public void observe(final Fragment fragment) {
        fragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                showPopTipIfNeeded(fragment);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                hidePopTip();
            }
        });
    }

    public void hidePopTip() {
        if (mPopTip != null && mPopTip.isShowing()) {
            mPopTip.dismiss();
        }
        // Cleared even when the popup never showed, so a tip that was skipped inside the post does
        // not block later tips.
        mPopTip = null;
    }

    private void showPopTipIfNeeded(Fragment fragment) {
        Activity activity = fragment.getActivity();
        View anchor = fragment.getView();
        // A non-null mPopTip means a tip is already pending or showing.
        if (activity == null || anchor == null || mFromDeepLink || mPopTip != null) {
            return;
        }
        // Activities that do not implement IDialogObserver are not checked for guides or dialogs.
        if (activity instanceof IDialogObserver) {
            IDialogObserver observer = (IDialogObserver) activity;
            if (observer.isGuideShowing() || observer.isDialogShowing()) {
                return;
            }
        }
        String tip = ServiceCenter.getService(IDynamicConfigModule.class).getString(KEY_HOME_TIP, "");
        // Whole UTC days since the epoch. Example: 129600000 ms is 1.5 days, which gives 1, and
        // every moment of that same UTC day gives the same value.
        long today = System.currentTimeMillis() / (24L * 3600 * 1000);
        // The default of -1 never equals a day number, so the first run on a device can show the
        // tip.
        if (TextUtils.isEmpty(tip) || SharedPreferenceManager.ReadLongPreferences(SP_FILE, SP_KEY_DAY, -1L) == today) {
            return;
        }
        // The day is recorded before the popup is shown, so it counts even if the posted show is
        // skipped later.
        SharedPreferenceManager.WriteLongPreferences(SP_FILE, SP_KEY_DAY, today);
        TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.niko_home_activities_tip, null);
        view.setText(tip);
        mPopTip = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopTip.setOutsideTouchable(true);
        view.setOnClickListener(v -> hidePopTip());
        // Posted so the tip is shown after the anchor is attached and laid out. The checks skip
        // showing if hidePopTip ran in the meantime or the view has left its window.
        anchor.post(() -> {
            if (mPopTip != null && anchor.getWindowToken() != null) {
                // Raised from the bottom by an eighth of the anchor's height; for example, an
                // anchor 1600 px high puts the tip 200 px up.
                mPopTip.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, anchor.getHeight() / 8);
            }
        });
    }
}
