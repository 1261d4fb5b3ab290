/*
 * Downloads a list of gift effect resources with at most five transfers in flight, writing each
 * one to a path derived from its name and unpacking archives in place. startDownload turns every
 * entry into a DownloadInfo and hands it to doDownload, which either starts it or parks it in
 * mWaitingList. The slot count mDownloadingCount is shared state guarded by the object's monitor.
 * Each transfer runs on the private thread pool and reports back on the main thread, where both
 * the success and the failure consumer call onDownloadComplete to free the slot and start the next
 * waiting entry.
 */
package com.dallevex.niko.livingroom.manager.gift;

import android.text.TextUtils;
import android.util.Pair;

import com.apkfuns.logutils.LogUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.common.config.serviceapi.api.ConfigUpdateService;
import com.dallevex.niko.livingroom.bean.GiftEffectResourceMd5List;

import huya.com.image.util.OkHttpUtil;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.utils.FileUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 礼物动画资源下载类
 */

public class GiftEffectResourceDownloader {

    private static final String TAG = "GiftEffectResourceDownloader";

    //最大下载线程数
    private static final int MAX_THREAD_COUNT = 5;
    //当前下载任务数
    private int mDownloadingCount;
    //待下载资源列表
    private List<GiftEffectResourceMd5List.Data> mResourceList;
    //下载线程池
    private ExecutorService mThreadPool;
    //待下载列表
    private LinkedList<GiftEffectResourceDownloadTask.DownloadInfo> mWaitingList = new LinkedList<>();
    private ConfigUpdateService mConfigUpdateService;

    /**
     * @param pList 待下载资源列表
     */
    public GiftEffectResourceDownloader(List<GiftEffectResourceMd5List.Data> pList) {
        mResourceList = pList;
        // Five core and five maximum threads with an unbounded queue, so the pool itself never
        // rejects work; the five-slot limit on started transfers is enforced separately in
        // doDownload.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(MAX_THREAD_COUNT, MAX_THREAD_COUNT,
                60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Lets even core threads die after 60 seconds idle, so a downloader whose list has drained
        // keeps no threads alive.
        threadPool.allowCoreThreadTimeOut(true);
        mThreadPool = threadPool;
        mConfigUpdateService = RetrofitManager.getInstance().get(ConfigUpdateService.class);
    }

    /**
     * 开始下载
     */
    public void startDownload() {
        GiftEffectResourceDownloadTask.DownloadInfo info;
        for (GiftEffectResourceMd5List.Data data : mResourceList) {
            info = new GiftEffectResourceDownloadTask.DownloadInfo();
            // The save path comes from the filename alone, so two entries with the same filename
            // share one path.
            info.savePath = GiftResourceUtil.getResourcePath(data.filename);
            info.data = data;
            doDownload(info);
        }
    }

    /**
     * 单个下载任务处理
     *
     * @param pInfo 下载封装信息
     */
    private synchronized void doDownload(GiftEffectResourceDownloadTask.DownloadInfo pInfo) {
        // With seven entries, the first five pass this check and start at once, and the last two
        // go to the back of mWaitingList in list order.
        if (mDownloadingCount < MAX_THREAD_COUNT) {
            mDownloadingCount++;
            buildDisposable(pInfo);
        } else {
            mWaitingList.addLast(pInfo);
        }
    }

    /**
     * 下载完成
     */
    private synchronized void onDownloadComplete() {
        // Runs on the main thread from either consumer; it frees one slot and, if anything is
        // waiting, starts the oldest waiting entry, which takes the slot back at once.
        mDownloadingCount--;

        if (mWaitingList.size() > 0) {
            try {
                // doDownload is synchronized on the same monitor, so this nested call re-enters
                // the lock already held.
                doDownload(mWaitingList.removeFirst());
            } catch (NoSuchElementException e) {
            }
        }
    }

    //download complete
    private Consumer<GiftEffectResourceDownloadTask.DownloadInfo> mConsumerSucceed = new Consumer<GiftEffectResourceDownloadTask.DownloadInfo>() {
        @Override
        public void accept(GiftEffectResourceDownloadTask.DownloadInfo pObject) throws Exception {
            // Reached on the main thread because of observeOn; the emitted DownloadInfo itself is
            // not needed to release the slot.
            onDownloadComplete();
        }
    };

    //download failed
    private Consumer<Throwable> mConsumerFailed = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable pThrowable) throws Exception {
            // Failures release the slot too, so one failed transfer does not stall the entries
            // queued behind it; the error was already logged inside the zip function.
            onDownloadComplete();
        }
    };

    /**
     * Builds and subscribes the pipeline for one entry: zip pairs the emission of the
     * ConfigUpdateService download call with pInfo, and only once both have emitted does the
     * function run the actual fetch, write and unzip on a pool thread.
     */
    private Disposable buildDisposable(final GiftEffectResourceDownloadTask.DownloadInfo pInfo) {
        Observable downZipObservable = mConfigUpdateService.download(pInfo.data.filename);
        return Observable.zip(downZipObservable, Observable.just(pInfo), (Object pObj1, Object pObj2) -> {
            ResponseBody responseBody = null;
            InputStream inputStream = null;
            Call call = null;
            GiftEffectResourceDownloadTask.DownloadInfo downloadInfo = (GiftEffectResourceDownloadTask.DownloadInfo) pObj2;
            String url = downloadInfo.data.filename;
            // An entry without a filename is returned untouched, which counts as a success and
            // still frees its slot.
            if (TextUtils.isEmpty(url)) {
                return downloadInfo;
            }
            String savePath = null;
            try {
                // The filename field is used directly as the request URL, while the save path is
                // its MD5-based mapping.
                call = OkHttpUtil.getOkHttpClient().newCall(new Request.Builder().url(url).build());
                Response response = call.execute();
                if (!response.isSuccessful()) {
                    // Non-2xx responses become an exception so they take the same cleanup path as
                    // I/O errors.
                    throw new IOException("Request failed with code: " + response.code());
                }
                responseBody = response.body();
                inputStream = responseBody.byteStream();
                LogUtils.i("%s , size:%s", url, String.valueOf(responseBody.contentLength()));
                savePath = downloadInfo.savePath;
                // Removes any earlier copy first; for an archive name this deletes the extracted
                // folder, not just a file.
                GiftResourceUtil.deleteResource(downloadInfo.data.filename);
                boolean writeResult = FileUtil.writeFileSdcard(inputStream, savePath);
                if (writeResult) {
                    if (GiftResourceUtil.isZipFile(downloadInfo.data.filename)) {
                        // On success the archive file is deleted and only the extracted folder
                        // remains, which is what GiftResourceUtil.isResourceExist checks for
                        // archive names.
                        Pair<Boolean, String> unZipResult = FileUtil.unZipFile2(savePath);
                        if (unZipResult.first) {
                            LogUtils.i("url=%s \npath=%s \nzipPath=%s \ndownload success!", url, savePath, unZipResult.second);
                            FileUtil.deleteFile(savePath);
                        } else {
                            throw new RuntimeException("unzip file failed! savePath=" + savePath);
                        }
                    } else {
                        LogUtils.i("url=%s \npath=%s \ndownload success!", url, savePath);
                    }
                    return downloadInfo;
                } else {
                    throw new RuntimeException("write file Failed! savePath=" + savePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                KLog.error(TAG, e);
                // Cleanup on any failure: cancel the HTTP call, close the body stream, and delete
                // the partly written file so nothing is left at the save path.
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                // savePath is only set after a successful response, so failures before that point
                // delete nothing.
                if (!TextUtils.isEmpty(savePath)) {
                    FileUtil.deleteFile(savePath);
                }
                KLog.warn(TAG,"%s , download Failed!", url);
                // Rethrowing makes the Observable error out, which routes to mConsumerFailed on
                // the main thread; only the message of the original exception is kept.
                throw new RuntimeException(e.getMessage());
            }
        })
                .subscribeOn(Schedulers.from(mThreadPool))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumerSucceed, mConsumerFailed);
    }

}
