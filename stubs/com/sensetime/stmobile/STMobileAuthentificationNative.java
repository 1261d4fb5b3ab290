// Stand-in for the beauty SDK vendor's licence check (com.sensetime.stmobile.STMobileAuthentificationNative),
// a native library that asks the vendor's licence server for an activation code. The stand-in
// always refuses: it gives no code.
package com.sensetime.stmobile;

import android.content.Context;

public class STMobileAuthentificationNative {

    /** The activation code for the licence, or null when refused. */
    public static String generateActiveCodeFromBuffer(Context context, String license, int licenseSize, int[] codeLength) {
        codeLength[0] = 0;
        return null;
    }
}
