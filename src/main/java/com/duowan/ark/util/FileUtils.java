/*
 * Tells whether external storage is mounted with read and write access.
 */
package com.duowan.ark.util;

import android.os.Environment;

public class FileUtils {
    public static boolean externalStorageExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
