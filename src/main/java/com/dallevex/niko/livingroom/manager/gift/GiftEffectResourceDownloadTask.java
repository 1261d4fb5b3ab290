/*
 * Downloads one gift effect resource over OkHttp on whatever thread runs it and writes it to the
 * given save path; for zip files it also unpacks the file and then deletes the archive. The
 * outcome reaches OnDownloadListener as onSuccess after a complete write and unzip, or as onFailed
 * after any error. On error the call is also cancelled, the stream closed and the partial file
 * deleted.
 */
package com.dallevex.niko.livingroom.manager.gift;

import android.text.TextUtils;
import android.util.Pair;

import com.apkfuns.logutils.LogUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.livingroom.bean.GiftEffectResourceMd5List;

import huya.com.image.util.OkHttpUtil;
import huya.com.libcommon.utils.FileUtil;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GiftEffectResourceDownloadTask implements Runnable {

    private static final String TAG = "GiftEffectResourceDownloadTask";

    /**
     * data.filename serves as the request URL, as the key for deleting the old resource and for
     * the zip check.
     */
    private DownloadInfo downloadInfo;

    private OnDownloadListener listener;

    public GiftEffectResourceDownloadTask(DownloadInfo downloadInfo, OnDownloadListener listener){
        this.downloadInfo = downloadInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        String url = downloadInfo.data.filename;
        // An empty URL returns without calling either listener method.
        if(TextUtils.isEmpty(url)){
            return;
        }

        boolean isSuccess = false;
        Call call = null;
        String savePath = null;
        InputStream is = null;
        try {
            call = OkHttpUtil.getOkHttpClient().newCall(new Request.Builder().url(url).build());
            Response response = call.execute();
            if(response.isSuccessful()){
                ResponseBody responseBody = response.body();
                is = responseBody.byteStream();
                LogUtils.i("%s , size:%s",url,String.valueOf(responseBody.contentLength()));
                savePath = downloadInfo.savePath;

                //Download first delete old file
                GiftResourceUtil.deleteResource(downloadInfo.data.filename);

                isSuccess = FileUtil.writeFileSdcard(is, savePath);
                if(!isSuccess){
                    throw new RuntimeException("write file Failed! savePath=" + savePath);
                }

                //if zip file ,unzip
                if(GiftResourceUtil.isZipFile(downloadInfo.data.filename)) {
                    // pair.first is the Boolean success flag; pair.second is only logged as the
                    // unzip path.
                    Pair pair = FileUtil.unZipFile2(savePath);
                    isSuccess = (Boolean) pair.first;
                    if (!isSuccess) {
                        throw new RuntimeException("unzip file failed! savePath=" + savePath);
                    } else {
                        LogUtils.i("url=%s \npath=%s \nzipPath=%s \ndownload success!", url, savePath, pair.second);
                        listener.onSuccess();
                    }


                    //delete zip file
                    FileUtil.deleteFile(savePath);
                }else{
                    LogUtils.i("url=%s \npath=%s \ndownload success!", url, savePath);
                    listener.onSuccess();
                }

            }else {
                // A non-2xx response becomes an exception so it goes through the same cleanup as
                // other failures.
                throw new IOException("Request failed with code: " + response.code());
            }

        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
            KLog.error(TAG,e);

            if (call != null && !call.isCanceled()) {
                call.cancel();
            }

            if(is != null){
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            // savePath is set only after a successful response, so a file is deleted only when
            // writing may have started.
            if(!TextUtils.isEmpty(savePath)){
                FileUtil.deleteFile(savePath);
            }
        }

        // isSuccess is false after every caught error, so each failed download reports onFailed
        // exactly once.
        if(!isSuccess){
            KLog.warn(TAG,"%s , download Failed!", url);
            listener.onFailed();
        }
    }

    public interface OnDownloadListener {
        void onFailed();
        void onSuccess();
    }

    public static class DownloadInfo{
        public GiftEffectResourceMd5List.Data data;
        public String savePath;

        @Override
        public String toString() {
            return "DownloadInfo{" +
                    "data=" + data +
                    ", savePath='" + savePath + '\'' +
                    '}';
        }
    }
}
