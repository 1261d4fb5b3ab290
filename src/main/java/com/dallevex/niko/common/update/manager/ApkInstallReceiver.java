/*
 * Listens for the system download-complete broadcast and installs the update package once the
 * finished download is the one this app recorded. onReceive matches the broadcast's download id
 * against the id UpdateDownloadManager saved through UpdateUtil. installApk then locates the file
 * and hands it to UpdateUtil.startInstall, but only if UpdateUtil.compare accepts its path.
 */
package com.dallevex.niko.common.update.manager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.common.utils.UpdateUtil;

import java.io.File;

public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // -1 is the fallback when the extra is missing. Broadcasts for any other download fail
            // the equality check and are ignored.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            long savedDownloadId = UpdateUtil.getLocalDownloadId();
            if (downloadId == savedDownloadId) {
                installApk(context, downloadId);
            }
        }
    }

    private static void installApk(Context context, long downloadId) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addCategory(Intent.CATEGORY_DEFAULT);
        File file;
        // From Android M the file comes from queryDownloadedApk, which looks up the saved id
        // filtered to successful downloads. Older releases ask DownloadManager for this id's file
        // URI and take its path, leaving null when there is none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            file = UpdateDownloadManager.getInstance().queryDownloadedApk(NiMoApplication.getContext());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            file = UpdateDownloadManager.getInstance().queryDownloadedApk(NiMoApplication.getContext());
        } else {
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadFileUri = dManager.getUriForDownloadedFile(downloadId);
            file = downloadFileUri != null ? new File(downloadFileUri.getPath()) : null;
        }
        if (file != null && UpdateUtil.compare(context, file.getAbsolutePath())) {
            UpdateUtil.startInstall(context, file);
        }
    }

}
