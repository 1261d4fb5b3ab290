/*
 * Decides what to do when an update download is requested, and exposes its progress as a stream.
 * download first checks that the system download component is enabled, then looks at the state of
 * the id saved by the previous startDownload. A finished, accepted package is installed directly,
 * an active download is left alone, and anything else starts a fresh download through
 * UpdateDownloadManager. getDownloadPercent polls the same manager on a timer, emitting progress
 * fractions until the download succeeds or failing with DownloadStatusException.
 */
package com.dallevex.niko.common.update.manager;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.UpdateUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class UpdateManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile UpdateManager mInstance;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (mInstance == null) {
            synchronized (UpdateManager.class) {
                if (mInstance == null) {
                    mInstance = new UpdateManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the id of the download the caller should track. It returns -1 when downloads are
     * disabled, when an already downloaded package was sent to install, or when a new enqueue
     * fails.
     */
    public long download(UpdateConfig info) {
        if (!UpdateUtil.checkDownloadState(info.getContext())) {//如果下载被禁用，引导用户启用
            Toast.makeText(info.getContext(), R.string.system_download_component_disable, Toast.LENGTH_SHORT).show();
            UpdateUtil.showDownloadSetting(info.getContext());
            return -1;
        }

        // result starts as the saved id, so the pending and running branches return the existing
        // download unchanged.
        long downloadId = UpdateUtil.getLocalDownloadId();
        long result = downloadId;
        if (downloadId != -1) {
            UpdateDownloadManager downloadManager = UpdateDownloadManager.getInstance();
            int status = downloadManager.getDownloadStatus(info.getContext(), downloadId);

            switch (status) {
                /**
                 * 下载完成的APK从本地安装
                 */
                case DownloadManager.STATUS_SUCCESSFUL:
                    File targetApkFile;
                    // On Android M and above the file is found through queryDownloadedApk. Older
                    // releases take the path of the URI DownloadManager gives for this id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        targetApkFile = UpdateDownloadManager.getInstance().queryDownloadedApk(NiMoApplication.getContext());
                    } else {
                        Uri downloadFileUri = downloadManager.getDownloadUri(info.getContext(), downloadId);
                        targetApkFile = new File(downloadFileUri.getPath());
                    }
                    // A found file that UpdateUtil.compare accepts is installed with no new
                    // download. A file it rejects is first removed from DownloadManager. A fresh
                    // download follows in both the rejected and not-found cases.
                    if (targetApkFile != null) {
                        boolean isEquals = UpdateUtil.compare(info.getContext(), targetApkFile.getAbsolutePath());
                        if (isEquals) {
                            UpdateUtil.startInstall(info.getContext(), targetApkFile);
                            return -1;
                        } else {
                            downloadManager.getDownloadManager(info.getContext()).remove(downloadId);
                        }
                    }
                    result = startDownload(info);
                    Toast.makeText(NiMoApplication.getContext(), NiMoApplication.getContext().getResources().getString(R.string.update_downloading), Toast.LENGTH_LONG).show();
                    break;

                // A queued download is left to start on its own, and the saved id is returned.
                case DownloadManager.STATUS_PENDING:
                    break;

                case DownloadManager.STATUS_RUNNING:
                    Toast.makeText(NiMoApplication.getContext(), NiMoApplication.getContext().getResources().getString(R.string.downloading), Toast.LENGTH_LONG).show();
                    break;

                /**
                 * 这些下载状态可以重新下载
                 */
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_FAILED:
                // default also catches -1 from getDownloadStatus, which means the saved id no
                // longer has a row, so a removed download is restarted.
                default:
                    result = startDownload(info);
                    break;
            }
        } else {
            // With no saved id there is nothing to resume, so a new download always starts.
            Toast.makeText(NiMoApplication.getContext(), NiMoApplication.getContext().getResources().getString(R.string.update_downloading), Toast.LENGTH_LONG).show();
            result = startDownload(info);
        }
        return result;
    }

    private long startDownload(UpdateConfig info) {
        return UpdateDownloadManager.getInstance().startDownload(info);
    }

    /**
     * 获取下载进度
     */
    public Observable<Float> getDownloadPercent(final long downloadApkId) {
        // Ticks first after 500 ms, then every second, on RxJava's computation scheduler by
        // default. takeUntil passes each tick on before testing it, so after success the final
        // fraction is still emitted before completion. A failed or missing download ends the
        // stream with DownloadStatusException instead.
        return Observable.interval(500, 1000, TimeUnit.MILLISECONDS)
                .takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        int status = UpdateDownloadManager.getInstance().getDownloadStatus(NiMoApplication.getContext(), downloadApkId);
                        if (status == DownloadManager.STATUS_FAILED) {
                            throw new DownloadStatusException(status);
                        } else if (status == -1) { //删除下载Item
                            throw new DownloadStatusException(status);
                        } else if (status == DownloadManager.STATUS_SUCCESSFUL) { // 下载成功
                            return true;
                        }
                        return false;
                    }
                }).map(new Function<Long, Float>() {
                    @Override
                    public Float apply(Long aLong) throws Exception {
                        return UpdateDownloadManager.getInstance().getDownloadPercent(NiMoApplication.getContext(), downloadApkId);
                    }
                });
    }

    /**
     * Carries the status that ended polling: DownloadManager.STATUS_FAILED, or -1 when the
     * download row is gone.
     */
    public static class DownloadStatusException extends Exception {
        private int mStatus;

        public DownloadStatusException(int status) {
            mStatus = status;
        }

        public int getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            return "DownloadStatusException{" +
                    "mStatus=" + mStatus +
                    '}';
        }
    }
}
