package huya.com.libcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.view.View;

import huya.com.libcommon.CommonApplication;

/**
 * Helpers about screens, the installed apps and this app's version.
 */
public class CommonViewUtil {

    /** True when the activity can no longer be used: none, finishing or destroyed (callers then stop). */
    public static boolean isValidActivity(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The activity a view lives in, or null. */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            CommonApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getScreenMasterVersionName() {
        return VersionUtil.getVersionName();
    }

    public static int getScreenMasterVersionCode() {
        return VersionUtil.getVersionCode(CommonApplication.getContext());
    }

    /** The device's id (its Android id). */
    public static String getDeviceId(Context context) {
        return CommonUtil.getAndroidId(context);
    }
}
