/*
 * Tracks the app's activities once registered with the Application as lifecycle callbacks. Created
 * activities are appended to a list and destroyed ones removed, so the last entry is the newest
 * one still alive. A separate field follows the resumed activity. Every access to this state runs
 * under the instance lock. The finish methods iterate a copy, since finishing leads to
 * onActivityDestroyed removing entries from the list.
 */
package huya.com.libcommon.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's living activities in start order, kept from the lifecycle callbacks.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private final List<Activity> mActivities = new ArrayList<>();
    private Activity mCurrentActivity;

    public synchronized Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** The resumed activity, or the top one when none is resumed. */
    public synchronized Activity getCurrentActivity() {
        return mCurrentActivity != null ? mCurrentActivity : getTopActivity();
    }

    public void finishActivity(Activity activity) {
        // Skipping activities already finishing keeps finish from being called twice on the same
        // one.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishActivity(Class<? extends Activity> clazz) {
        for (Activity activity : snapshot()) {
            // Exact class match: subclasses of clazz are not finished.
            if (activity.getClass() == clazz) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : snapshot()) {
            finishActivity(activity);
        }
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<>(mActivities);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        // Compares first, so the pause of some other activity never clears the current one.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
        // Also cleared here for an activity destroyed while still recorded as current.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }
}
