/*
 * Builds one shared OkHttpClient on first use, under the class lock, so concurrent first calls get
 * the same instance. Its interceptor leaves requests alone unless ServerHost.override() is
 * non-null; in that case it replaces the whole URL with what RetrofitManager.serverUrl returns for
 * it.
 */
package huya.com.image.util;

import com.duowan.ark.ServerHost;

import java.io.IOException;

import huya.com.libcommon.http.manager.RetrofitManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttp client of images and resource downloads; requests go to the server-host setting
 * (ServerHost) when it is given.
 */
public class OkHttpUtil {
    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    if (ServerHost.override() != null) {
                        // HttpUrl.get throws IllegalArgumentException when serverUrl returns no
                        // valid http or https URL, and the call then fails.
                        request = request.newBuilder().url(HttpUrl.get(RetrofitManager.serverUrl(request.url().toString()))).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
        }
        return sClient;
    }
}
