/*
 * Downloads gift effect resources over HTTP, with at most five running at once and the rest
 * queued. startDownload wraps a resource entry and its save path in a DownloadInfo and passes it
 * to doDownload. doDownload either submits a DownloadTask to the fixed pool or appends the entry
 * to a waiting list, skipping any entry equal to one already waiting. Each task reports through a
 * listener whose two callbacks both call onDownloadComplete, which frees a slot and starts the
 * oldest waiting entry. The running count and the waiting list are shared across pool threads and
 * are changed only inside synchronized methods.
 */
package com.dallevex.niko.livingroom.manager.resouces;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.livingroom.bean.GiftEffectResourceMd5List;

import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.FileUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class NikoDownloader {

    private static final int MAX_THREAD_COUNT = 5;

    private ExecutorService mThreadPool;
    /**
     * Number of tasks submitted and not yet finished; it is capped at the pool size, so a task is
     * submitted only when a pool thread is free.
     */
    private int mDownloadingCount;
    private LinkedList<DownloadInfo> mWaitingList = new LinkedList<>();

    public NikoDownloader() {
        mThreadPool = Executors.newFixedThreadPool(MAX_THREAD_COUNT);
    }

    protected void startDownload(GiftEffectResourceMd5List.Data data, String saveDir) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.savePath = saveDir;
        downloadInfo.data = data;
        // The expected md5 is copied from the entry; when it is empty, the task skips the checksum
        // comparison.
        downloadInfo.md5 = data.md5;
        doDownload(downloadInfo);
    }

    /**
     * This is reached from startDownload and from pool threads through onDownloadComplete, so it
     * is synchronized on the downloader. Example: with five tasks running, a sixth call leaves the
     * count at 5 and queues its entry, and a seventh entry with the same filename and md5 is
     * dropped.
     */
    private synchronized void doDownload(DownloadInfo downloadInfo) {
        if (mDownloadingCount < MAX_THREAD_COUNT) {
            mDownloadingCount++;
            // Success and failure free the slot the same way, so a failed download never stalls
            // the queue.
            mThreadPool.execute(new DownloadTask(downloadInfo, new OnDownloadListener() {
                @Override
                public void onSuccess() {
                    onDownloadComplete();
                }

                @Override
                public void onFailed() {
                    onDownloadComplete();
                }
            }));
        } else if (!mWaitingList.contains(downloadInfo)) {
            mWaitingList.addLast(downloadInfo);
        }
    }

    /**
     * This runs on the pool thread that finished a task. Because the count was just decremented,
     * the doDownload call takes the submit branch, and the queue shrinks by one.
     */
    private synchronized void onDownloadComplete() {
        mDownloadingCount--;
        if (mWaitingList.size() > 0) {
            try {
                doDownload(mWaitingList.removeFirst());
            } catch (NoSuchElementException e) {
                KLog.error(e.getMessage());
            }
        }
    }

    static class DownloadInfo {
        public GiftEffectResourceMd5List.Data data;
        public String savePath;
        public String md5;

        @Override
        public String toString() {
            return "DownloadInfo{" +
                    "data=" + data +
                    ", savePath='" + savePath + '\'' +
                    '}';
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            boolean isEquals = false;
            if (obj instanceof DownloadInfo) {
                 // Equality uses only the filename and md5, not the save path, so the waiting list
                 // rejects repeats of the same resource version.
                 if (data.filename.equals(((DownloadInfo) obj).data.filename) && md5.equals(((DownloadInfo) obj).md5)) {
                     isEquals = true;
                 }
            }
            return isEquals;
        }
    }

    static class DownloadTask implements Runnable {

        private static final String TAG = "GiftEffectResourceDownloadTask";

        private OnDownloadListener listener;
        private DownloadInfo downloadInfo;

        DownloadTask(DownloadInfo downloadInfo, OnDownloadListener listener) {
            this.downloadInfo = downloadInfo;
            this.listener = listener;
        }

        @Override
        public void run() {
            // The entry's filename field is used as the download URL.
            String urlString = downloadInfo.data.filename;
            if (TextUtils.isEmpty(urlString)) {
                listener.onFailed();
                return;
            }

            // When the URL contains Chinese characters, only its last path segment is
            // percent-encoded with Uri.encode; replace swaps every occurrence of that segment's
            // text in the string.
            if (CommonUtil.containsChinese(urlString)) {
                Uri uri = Uri.parse(urlString);
                String lastPath = uri.getLastPathSegment();
                urlString = urlString.replace(lastPath, Uri.encode(lastPath));
            }

            // This stays null until a 200 response arrives, so a failure before writing leaves no
            // file for the catch block to delete.
            String savePath = null;

            try {
                URL url = new URL(urlString);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setUseCaches(false);
                int responseCode = connection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();
                    savePath = downloadInfo.savePath;
                    // The stream is written to savePath, and the file's md5 is returned; an empty
                    // result is treated as a failed write.
                    String md5 = FileUtil.writeFileWithMd5(is, savePath);
                    if (CommonUtil.isEmpty(md5)) {
                        KLog.error("download file failed with wrong md5: " + urlString);
                        listener.onFailed();
                        return;
                    }
                    // The computed md5 is upper-cased before comparing, so an expected value only
                    // matches in upper case. On a mismatch, the written file is removed.
                    if (!CommonUtil.isEmpty(downloadInfo.md5) && !md5.toUpperCase().equals(downloadInfo.md5)) {
                        KLog.error("download file failed with wrong md5: " + downloadInfo.md5);
                        FileUtil.deleteFile(savePath);
                        listener.onFailed();
                        return;
                    }

                    // An archive is extracted and then deleted whether extraction worked or not;
                    // NikoResource.resourceExists checks for a folder rather than the archive
                    // file.
                    if (NikoResource.isZip(downloadInfo.data.filename)) {
                        // 解压
                        boolean unZipSuccess = FileUtil.unZipFile(savePath);
                        if (unZipSuccess) {
                            listener.onSuccess();
                        } else {
                            KLog.error("unzip file failed : " + savePath);
                            listener.onFailed();
                        }
                        FileUtil.deleteFile(savePath);
                    } else {
                        listener.onSuccess();
                    }
                } else {
                    KLog.error("download file failed: " + urlString);
                    listener.onFailed();
                }
            } catch (Exception e) {
                if (!TextUtils.isEmpty(savePath)) { //删除脏数据
                    FileUtil.deleteFile(savePath);
                }
                e.getMessage();
                KLog.error(TAG, e);
                listener.onFailed();
            }
        }
    }

    public interface OnDownloadListener {
        void onSuccess();
        void onFailed();
    }
}
