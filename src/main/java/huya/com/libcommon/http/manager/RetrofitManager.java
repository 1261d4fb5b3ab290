package huya.com.libcommon.http.manager;

import com.duowan.ark.ServerHost;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import huya.com.libcommon.http.download.DownloadManager;
import huya.com.libcommon.http.exception.RuntimeCodeException;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit (OkHttp 3, RxJava 2 call adapter, JCE and Gson converters). Each service
 * names its own absolute URLs; when the server-host setting (ServerHost) is given every request
 * goes to that one address instead (over http). An answer with a failing HTTP status fails the call with
 * RuntimeCodeException; downloads (ranged requests) are read within DownloadManager's bandwidth. Calls go through the delegate the app installs, when it installs one.
 */
public class RetrofitManager {
    static final String BASE_URL = "https://api.app.example/";
    private static volatile RetrofitManager sInstance;
    private static CallFactoryDelegateGenerator sGenerator;

    private final Retrofit mRetrofit;
    private final Map<Class<?>, Object> mServices = new ConcurrentHashMap<>();

    /** The URL to call: unchanged, or on the set local server address over plain http / ws. */
    public static String serverUrl(String url) {
        if (ServerHost.override() == null) {
            return url;
        }
        return ServerHost.url(url.replaceFirst("^https:", "http:").replaceFirst("^wss:", "ws:"));
    }

    public static void setCallFactoryDelegateGenerator(CallFactoryDelegateGenerator generator) {
        sGenerator = generator;
    }

    public static RetrofitManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (ServerHost.override() != null) {
                            request = request.newBuilder().url(HttpUrl.get(serverUrl(request.url().toString()))).build();
                        }
                        Response response = chain.proceed(request);
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new RuntimeCodeException(response.code(), request.url() + ": HTTP " + response.code());
                        }
                        if (request.header("Range") != null && response.body() != null) {
                            ResponseBody body = response.body();
                            response = response.newBuilder().body(ResponseBody.create(body.contentType(),
                                    body.contentLength(), Okio.buffer(DownloadManager.INSTANCE.limit(body.source())))).build();
                        }
                        return response;
                    }
                })
                .build();
        Call.Factory factory = client;
        if (sGenerator != null) {
            factory = sGenerator.generate(client);
        }
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callFactory(factory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new JceConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> service) {
        Object instance = mServices.get(service);
        if (instance == null) {
            instance = mRetrofit.create(service);
            mServices.put(service, instance);
        }
        return (T) instance;
    }
}
