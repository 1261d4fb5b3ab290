package com.dallevex.niko.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.duowan.ark.util.KLog;

import java.io.File;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * Helpers of the in-app update: the saved system-download id, the download component's state,
 * the check that a downloaded APK is a newer build of this app, and starting its install.
 */
public class UpdateUtil {
    private static final String TAG = "UpdateUtil";
    private static final String SP_FILE = "update_file";
    private static final String KEY_DOWNLOAD_ID = "download_id";
    private static final String DOWNLOAD_PROVIDER = "com.android.providers.downloads";

    public static void saveDownloadId(long downloadId) {
        SharedPreferenceManager.WriteLongPreferences(SP_FILE, KEY_DOWNLOAD_ID, downloadId);
    }

    public static long getLocalDownloadId() {
        return SharedPreferenceManager.ReadLongPreferences(SP_FILE, KEY_DOWNLOAD_ID, -1L);
    }

    /** False when the system download component is disabled. */
    public static boolean checkDownloadState(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_PROVIDER);
            return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
        } catch (IllegalArgumentException e) {
            // The component is not installed at all: the system download is not usable.
            return false;
        }
    }

    /** Opens the system settings page of the download component so the user can enable it. */
    public static void showDownloadSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + DOWNLOAD_PROVIDER));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isIntentUsable(context, intent)) {
            context.startActivity(intent);
        }
    }

    /**
     * True when the APK at apkPath is this app (same package) with a higher version code than the
     * installed one.
     */
    public static boolean compare(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo apkInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (apkInfo == null) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), 0);
            return isNewerBuild(context.getPackageName(), installed.versionCode, apkInfo.packageName, apkInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static boolean isNewerBuild(String installedPackage, int installedVersion, String apkPackage, int apkVersion) {
        return installedPackage.equals(apkPackage) && apkVersion > installedVersion;
    }

    public static void startInstall(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            KLog.error(TAG, "no installer", e);
        }
    }

    /** True when some activity can handle the intent. */
    public static boolean isIntentUsable(Intent intent) {
        return isIntentUsable(huya.com.libcommon.CommonApplication.getContext(), intent);
    }

    private static boolean isIntentUsable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
