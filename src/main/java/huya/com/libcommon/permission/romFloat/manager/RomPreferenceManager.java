package huya.com.libcommon.permission.romFloat.manager;

import android.os.Build;

import huya.com.libcommon.utils.RomUtil;

/**
 * The kind of system the device runs, as the floating-window code names it.
 */
public class RomPreferenceManager {

    /** "xiaomi", "meizu" or the maker's name in lower case. */
    public static String getMobileRomType() {
        if (RomUtil.checkIsMiUiRom()) {
            return "xiaomi";
        }
        if (RomUtil.checkIsMeizuRom()) {
            return "meizu";
        }
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
    }
}
