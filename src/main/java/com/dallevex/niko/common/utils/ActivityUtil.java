/*
 * Tells whether a given activity class is the top activity of the most recent task. It asks
 * ActivityManager for one running task and compares fully qualified class names. The Activity
 * overload delegates with the activity's runtime class.
 */
package com.dallevex.niko.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import huya.com.libcommon.CommonApplication;

import java.util.List;

public class ActivityUtil {

    public static boolean isForeground(Class<?> clazz) {
        if (CommonApplication.getContext() == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) CommonApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 5.0, getRunningTasks returns only the caller's own tasks, so this checks
        // this app's own top activity.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (runningTasks != null && runningTasks.size() > 0) {
            ComponentName topActivity = runningTasks.get(0).topActivity;
            String activityName = topActivity.getClassName();
            // This is an exact name match, so a subclass or superclass of clazz does not count.
            if (clazz.getName().equals(activityName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isForeground(Activity activity) {
        if (activity == null) {
            return false;
        }
        return isForeground(activity.getClass());
    }
}
