package huya.com.libcommon;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.utils.ActivityStack;

/**
 * Base application of the app: keeps the global context, the activity stack and the build flags.
 */
public class CommonApplication extends Application {
    private static Application sContext;
    /** Wall-clock time of attachBaseContext, the start of the measured launch time. */
    public static long mAttachBaseContextTime;
    /** True once the home screen has set the app up. */
    public static boolean mIsInit;
    /** True outside the official environment. */
    public static boolean isTestEnv;
    /** False for debuggable builds. */
    protected boolean isRelease = true;
    private final ActivityStack mActivityStack = new ActivityStack();
    private boolean mNeedShowSplash = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sContext = this;
        isRelease = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        isTestEnv = !NikoEnv.isOfficial();
        registerActivityLifecycleCallbacks(mActivityStack);
    }

    public static Application getContext() {
        if (sContext == null) {
            // Started from a host that did not build this application class (e.g. a bare test).
            try {
                sContext = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignore) {
            }
        }
        return sContext;
    }

    /** Whether the splash screen still has to be shown in this run. */
    public boolean isNeedShowSplash() {
        return mNeedShowSplash;
    }

    public void setNeedShowSplash(boolean needShowSplash) {
        mNeedShowSplash = needShowSplash;
    }

    /** Closes every screen and ends the process. */
    public void exitWithActivity() {
        mActivityStack.finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public ActivityStack getActivityStack() {
        return mActivityStack;
    }
}
