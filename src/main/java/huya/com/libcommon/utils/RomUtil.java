/*
 * Detects vendor systems: MIUI by a non-empty MIUI version property, Meizu by "flyme" in the build
 * display string or by the manufacturer name. System properties are read through reflection on the
 * hidden android.os.SystemProperties class. Any failure there yields "", so the checks report
 * false and the version -1.
 */
package huya.com.libcommon.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * Which vendor system (ROM) the device runs, read from its system properties.
 */
public class RomUtil {

    public static boolean checkIsMiUiRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean checkIsMeizuRom() {
        String display = Build.DISPLAY;
        return (display != null && display.toLowerCase().contains("flyme"))
                || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The MIUI major version ("V10" gives 10), or -1. */
    public static int getMiuiVersion() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        try {
            // Every non-digit is stripped, so "V10" gives 10 and "V12.5" gives 125; an empty
            // property throws on parsing and returns -1.
            return Integer.parseInt(name.replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            return -1;
        }
    }

    static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // The call is static, so the receiver is null; the second argument is the default
            // returned for an unset key.
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
