/*
 * Live activities kept in a list guarded by the instance lock. add appends; remove drops the first
 * equal entry and does nothing if the activity is absent.
 */
package com.duowan.ark.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, in creation order.
 */
public class ActivityStack {
    private final List<Activity> mActivities = new ArrayList<>();

    public synchronized void add(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        mActivities.remove(activity);
    }
}
