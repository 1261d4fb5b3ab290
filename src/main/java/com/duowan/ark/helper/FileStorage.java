package com.duowan.ark.helper;

import android.os.Environment;

import com.duowan.ark.ArkValue;

import java.io.File;

/**
 * The app's storage roots. The SD card root is "<external storage>/<app tag>"; the internal one is
 * the app's private files folder.
 */
public class FileStorage {
    public enum Location {
        SDCard, Internal
    }

    public static boolean isStoreExist(Location location) {
        return location != Location.SDCard || Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getRootDir(Location location) {
        File dir = location == Location.SDCard
                ? new File(Environment.getExternalStorageDirectory(), ArkValue.gTag)
                : ArkValue.gContext.getFilesDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
