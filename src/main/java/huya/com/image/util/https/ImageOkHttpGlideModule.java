/*
 * Configures Glide's caches and network loading: memory cache and bitmap pool are sized at 1.2
 * times the calculator's defaults, and the disk cache lives in the app's internal cache directory.
 * registerComponents builds one OkHttp client with a gzip header interceptor, 30-second timeouts
 * and raised concurrency limits. That single client backs both the stock GlideUrl loader and the
 * CustomSizeUrl loader.
 */
package huya.com.image.util.https;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import huya.com.image.util.CustomSizeOkHttpUrlLoader;
import huya.com.image.util.CustomSizeUrl;
import huya.com.image.util.OkHttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageOkHttpGlideModule implements GlideModule
{
	@Override
	public void applyOptions(Context context, GlideBuilder builder)
	{
        // 计算缓存大小
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int memoryCacheSize = calculator.getMemoryCacheSize();
        int bitmapPoolSize = calculator.getBitmapPoolSize();

        // Example: a calculator value of 10,000,000 bytes becomes 12,000,000; the double product
        // is truncated by the int cast.
        int customMemoryCacheSize = (int) (1.2 * memoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * bitmapPoolSize);

        builder.setMemoryCache( new LruResourceCache(customMemoryCacheSize) );
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        // 262144000 is 250 × 1024 × 1024 bytes.
        int cacheSize250MegaBytes = 262144000;
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSize250MegaBytes));
    }

	@Override
	public void registerComponents(final Context context, Glide glide)
	{
        // newBuilder keeps the base client's dispatcher and connection pool, so the dispatcher
        // limits set below also apply to requests made through the base client.
        OkHttpClient client = OkHttpUtil.getOkHttpClient().newBuilder()
                .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request.Builder builder = chain.request().newBuilder();
                                // header replaces any Accept-Encoding already on the request
                                // rather than adding a second value.
                                builder.header("Accept-Encoding", "gzip");
                                return chain.proceed(builder.build());
                            }
                        })
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();

        //连接数优化
        client.dispatcher().setMaxRequests(128);
        // At most 128 requests run concurrently overall and 10 per host; further calls wait in the
        // dispatcher queue.
        client.dispatcher().setMaxRequestsPerHost(10);

        // Both registrations share this client, so plain and custom-size URLs get the same
        // timeouts, header and limits.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        // 注册自定义 OkHttpUrlLoader
        CustomSizeOkHttpUrlLoader.Factory customSizeLoadFactory = new CustomSizeOkHttpUrlLoader.Factory(client);
        glide.register(CustomSizeUrl.class, InputStream.class, customSizeLoadFactory);
        // LOW halves the memory cache and bitmap pool maximums at runtime, so the 1.2x sizes above
        // end up near 0.6x of the calculator's values.
        glide.setMemoryCategory(MemoryCategory.LOW);
    }

    private static SSLSocketFactory sslSocketFactory(X509TrustManager trustManager) {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null,  new TrustManager[]{trustManager}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }
}
