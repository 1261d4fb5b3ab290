/*
 * Returns the absolute path of the device's shared external storage directory.
 */
package com.dallevex.httpdns.dns;

import android.os.Environment;

public class FileUtils {
    public static String getExternalStorageDirectoryAbsolutePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
