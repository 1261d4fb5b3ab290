/*
 * Reports whether a file named debug.config exists in a folder named after the app's package,
 * inside the parent of the SD-card root directory returned by FileStorage.
 */
package com.dallevex.niko.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.duowan.ark.helper.FileStorage;

import java.io.File;

public class DebugUtil {
    /**
     * 是否是调试环境
     */
    public static boolean isDebugConfigExists(@NonNull Context context) {
        String packageName = context.getPackageName();
        String path = FileStorage.getRootDir(FileStorage.Location.SDCard).getParentFile().getAbsolutePath() + "/" + packageName;
        File file = new File(path, "debug.config");
        return file.exists();
    }
}
