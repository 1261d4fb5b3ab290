/*
 * Wraps the system DownloadManager for the app update. It enqueues the package download, remembers
 * its id through UpdateUtil, and answers queries about that download's status, progress and local
 * file. A lazily created singleton holds one DownloadManager fetched from the application context,
 * which the query methods reuse; queryDownloadedApk fetches its own from the passed context
 * instead. UpdateManager calls startDownload and getDownloadStatus, and ApkInstallReceiver calls
 * queryDownloadedApk once the download finishes.
 */
package com.dallevex.niko.common.update.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.dallevex.niko.common.utils.UpdateUtil;

import huya.com.libcommon.utils.CommonUtil;

import java.io.File;

public class UpdateDownloadManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile UpdateDownloadManager mInstance;
    private DownloadManager mDownloadManager;

    private UpdateDownloadManager() {
    }

    public static UpdateDownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (UpdateDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new UpdateDownloadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The service is cached after the first call. Using the application context means the cached
     * service does not hold on to a shorter-lived context.
     */
    public DownloadManager getDownloadManager(Context context) {
        if (mDownloadManager == null) {
            mDownloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return mDownloadManager;
    }

    /**
     * Package-private and reached through UpdateManager. Returns the new download id, or -1 if
     * building or enqueueing the request throws. The id is saved only after a successful enqueue,
     * so on failure the previously saved id stays.
     */
    long startDownload(UpdateConfig info) {
        long downloadId = -1;
        try {
            Uri resource = Uri.parse(info.getFileUrl());
            DownloadManager.Request request = new DownloadManager.Request(resource);
            request.setAllowedNetworkTypes(info.getAllowedNetworkTypes());
            request.setAllowedOverRoaming(info.isAllowedOverRoaming());
            if (info.isCanMediaScanner())
                request.allowScanningByMediaScanner();
            // The system shows a notification while the download runs and keeps it after
            // completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(info.isShowDownloadUI());
            // The file lands in the public Downloads directory under the configured file name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, info.getFilename());
            request.setTitle(info.getTitle());
            request.setDescription(info.getDescription());
            // 将下载请求放入队列
            DownloadManager downloadManager = getDownloadManager(info.getContext());
            downloadId = downloadManager.enqueue(request);
            UpdateUtil.saveDownloadId(downloadId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadId;
    }

    /**
     * Returns the COLUMN_LOCAL_URI string of the first matching row, or null when the cursor is
     * null or empty. The finally block closes the cursor even on the early return.
     */
    private String getDownloadPath(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = getDownloadManager(context).query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
                    return cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Uses the id saved by startDownload rather than a parameter. Because of the status filter, a
     * row matches only once that download has succeeded. Returns null when no id is saved, no
     * successful row matches, or the local URI is empty.
     */
    public File queryDownloadedApk(Context context) {
        File targetApkFile = null;
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = UpdateUtil.getLocalDownloadId();
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloadManager.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!CommonUtil.isEmpty(uriString))
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                }
                cur.close();
            }
        }
        return targetApkFile;
    }

    public Uri getDownloadUri(Context context, long downloadApkId) {
        DownloadManager downloadManager = getDownloadManager(context);
        return downloadManager.getUriForDownloadedFile(downloadApkId);
    }

    /**
     * Returns a DownloadManager.STATUS_* value, or -1 when no row matches. UpdateManager reads -1
     * as the download having been removed.
     */
    public int getDownloadStatus(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = getDownloadManager(context).query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                    return cursor.getInt(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Despite the name, the result is a fraction: 5,000,000 of 20,000,000 bytes gives 0.25. It
     * stays 0 when no row matches.
     */
    public float getDownloadPercent(Context context, long downloadId) {
        float percent = 0;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = getDownloadManager(context).query(query);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int downloadBytes = cursor.getInt(columnIndex);
                int columnIndexTotal = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int totalBytes = cursor.getInt(columnIndexTotal);
                percent = (float) downloadBytes / totalBytes;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return percent;
    }
}
