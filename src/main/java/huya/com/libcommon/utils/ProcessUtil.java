/*
 * Finds the current process name and compares it with the package name. On API 28 and above the
 * name comes from Application.getProcessName(). Below that it scans the running app processes for
 * this pid, and if none matches it falls back to the package name, which makes isMainProcess
 * report true.
 */
package huya.com.libcommon.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Tells whether the code runs in the app's main process (named like the package).
 */
public class ProcessUtil {

    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        // A null name also counts as the main process.
        return name == null || context.getPackageName().equals(name);
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
