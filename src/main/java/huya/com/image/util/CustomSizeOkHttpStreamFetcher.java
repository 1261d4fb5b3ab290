/*
 * Fetches an image stream for Glide from a CustomSizeUrl, trying the size URL first and falling
 * back once to the origin URL when the size URL is empty, its request throws, or its response is
 * unsuccessful. loadData stores each attempt's Call in the volatile field so cancel, run from
 * another thread, can abort the attempt in flight. It also keeps the response body and wrapped
 * stream so cleanup can close them after Glide has read the data. getId hands Glide the url's
 * cache key as the identity for this load.
 */
package huya.com.image.util;

import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CustomSizeOkHttpStreamFetcher implements DataFetcher<InputStream> {
    private String TAG = "CustomSizeOkHttpStreamFetcher";
    /**
     * Static, so switching it affects logging in every fetcher instance at once.
     */
    public static boolean isPrintLog = false;

    private final Call.Factory   client;
    private final CustomSizeUrl url;
    private InputStream   stream;
    private ResponseBody  responseBody;
    /**
     * Volatile because cancel reads it from a thread other than the one blocked in request; each
     * request call overwrites it, so cancel targets the latest attempt.
     */
    private volatile Call call;

    public CustomSizeOkHttpStreamFetcher(Call.Factory client, CustomSizeUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        String sizeUrl = url.getSizeUrl();
        if(isPrintLog)
            Log.i(TAG, "size url:" + sizeUrl);
        // 没有尺寸地址时 使用原图加载
        boolean isLoadSizeImg = true;
        // An empty size URL means loading the origin directly; clearing isLoadSizeImg marks that
        // no further fallback remains.
        if(TextUtils.isEmpty(sizeUrl)) {
            sizeUrl = url.getOriginUrl();
            isLoadSizeImg = false;
            if(isPrintLog)
                Log.i(TAG, "origin url:" + sizeUrl);
        }
        // Both URLs empty leaves nothing to request, so the load fails here instead of building a
        // request from an empty string.
        if(TextUtils.isEmpty(sizeUrl)) {
            if(isPrintLog)
                Log.e(TAG, "url is null");
            throw new NullPointerException("Url is Null!");
        }

        Response response;
        try {
            response = request(sizeUrl);
        } catch (Exception e) { // 出现问题 尝试加载 原图
            // Only a failed size-URL request earns a retry; if the origin was already the target,
            // the original exception propagates unchanged.
            if(!isLoadSizeImg) {
                if(isPrintLog)
                    Log.w(TAG, "load origin url error");
                throw e;
            } else {
                if(isPrintLog)
                    Log.w(TAG, "load size url error");
                sizeUrl = url.getOriginUrl();
                response = request(sizeUrl);
                responseBody = response.body();
                // 请求返回错误码 加载原图失败！
                if (!response.isSuccessful()) {
                    if(isPrintLog)
                        Log.w(TAG, "load origin url again error");
                   throw new IOException("Request failed with code: " + response.code());
                }
                isLoadSizeImg = false; // 加载原图成功
            }

        }
        responseBody = response.body();
        // 请求返回图片出现404等问题 也可能加载失败
        if (!response.isSuccessful()) {
            if(isPrintLog)
                Log.e(TAG, "Request failed with code: " + response.code());
            if(!isLoadSizeImg) {
                if(isPrintLog)
                    Log.w(TAG, "load origin url error");
                throw new IOException("Request failed with code: " + response.code());
            } else {
                if(isPrintLog)
                    Log.w(TAG, "load size url error");
                // The unsuccessful size body is closed before the origin retry so its connection
                // is released before responseBody is overwritten.
                responseBody.close();
                sizeUrl = url.getOriginUrl();
                response = request(sizeUrl);
                responseBody = response.body();
                // 请求返回错误码 加载原图失败！
                if (!response.isSuccessful()) {
                    if(isPrintLog)
                        Log.w(TAG, "load origin url again error");
                   throw new IOException("Request failed with code: " + response.code());
                }
                isLoadSizeImg = false; // 加载原图成功
            }
        }
        if(isPrintLog) {
            Log.i(TAG, "load " + (isLoadSizeImg ? "size url " : "origin url ") + "success");
        }
        // OkHttp reports -1 here when the server sent no length; that value is passed through to
        // ContentLengthInputStream as is.
        long contentLength = responseBody.contentLength();
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

    private Response request(String url) throws Exception{
        Request request = new Request.Builder().url(url).build();
        // Assigned before execute blocks, so a concurrent cancel can reach this call while it is
        // still running.
        call = client.newCall(request);
        try {
            return call.execute();
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        // Closed separately because responseBody can be set even when loadData threw before
        // creating stream, as on a failed origin retry.
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public String getId() {
        if(isPrintLog)
            Log.i(TAG, "getId:" + url.getCacheKey());
        return url.getCacheKey();
    }

    @Override
    public void cancel() {
        // Reading the volatile field once keeps the null check and the cancel on the same Call
        // even if request replaces it meanwhile.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }
}
