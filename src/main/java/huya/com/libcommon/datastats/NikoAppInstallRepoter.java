/*
 * Collects the package names of installed apps that lack the system flag and tracks them as one
 * INSTALL_APPS event.
 */
package huya.com.libcommon.datastats;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks which apps the user installed (package names of the non-system apps).
 */
public class NikoAppInstallRepoter {

    public static void reportInstallApps(Context context) {
        List<String> packages = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // Packages without application info are skipped.
            if (info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packages.add(info.packageName);
            }
        }
        // Sorting makes the same set of apps always give the same string.
        Collections.sort(packages);
        // The names are joined with commas, for example "a.b,c.d", into the single "apps"
        // parameter.
        NikoTrackerManager.getInstance().onEvent(EventEnum.INSTALL_APPS, "apps", TextUtils.join(",", packages));
    }
}
