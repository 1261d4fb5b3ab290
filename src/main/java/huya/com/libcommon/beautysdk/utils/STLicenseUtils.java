package huya.com.libcommon.beautysdk.utils;

import android.content.Context;

import com.sensetime.stmobile.STMobileAuthentificationNative;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The beauty SDK's licence: the licence file shipped in assets, checked by the vendor's library.
 */
public class STLicenseUtils {
    private static final String LICENSE_NAME = "SenseME.lic";

    /** False when no licence is shipped or the vendor library refuses it. */
    public static boolean checkLicense(Context context) {
        String license;
        try (InputStream in = context.getAssets().open(LICENSE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            license = out.toString("UTF-8");
        } catch (IOException e) {
            return false;
        }
        int[] codeLength = new int[1];
        return STMobileAuthentificationNative.generateActiveCodeFromBuffer(context, license, license.length(), codeLength) != null;
    }
}
