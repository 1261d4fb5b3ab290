package com.duowan.monitor;

import android.content.Context;

import com.duowan.ark.ServerHost;
import com.duowan.ark.util.KLog;
import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.monitor.jce.Metric;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends metrics to the stat server: {@link #createMetric} builds one, {@link #request} stamps it
 * with the user and the time, encodes it and posts it off the caller's thread. A failed post is
 * logged and dropped; before {@link #init} metrics are dropped.
 */
public final class MonitorSDK {
    private static final String TAG = "MonitorSDK";
    private static final MediaType JCE = MediaType.parse("application/multipart-formdata");

    private static volatile MonitorConfig sConfig;
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, TAG);
            t.setDaemon(true);
            return t;
        }
    });
    private static final OkHttpClient sClient = new OkHttpClient();

    private MonitorSDK() {
    }

    /** The app, the stat server metrics go to, and who the user is; the context and the config server are not used. */
    public static final class MonitorConfig {
        final String appId;
        final String statUrl;
        final UserInfoProvider userInfoProvider;

        public MonitorConfig(Context context, String appId, String configUrl, String statUrl, UserInfoProvider userInfoProvider) {
            this.appId = appId;
            this.statUrl = statUrl;
            this.userInfoProvider = userInfoProvider;
        }
    }

    public static void init(MonitorConfig config) {
        sConfig = config;
    }

    public static Metric createMetric(String namespace, String name, long value, int unit) {
        Metric metric = new Metric();
        metric.sNamespace = namespace;
        metric.sMetricName = name;
        metric.lValue = value;
        metric.eUnit = unit;
        return metric;
    }

    public static void request(final Metric metric) {
        final MonitorConfig config = sConfig;
        if (config == null) {
            return;
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                metric.tId = config.userInfoProvider.getUserId();
                metric.lTimestamp = System.currentTimeMillis();
                Request request = new Request.Builder()
                        .url(ServerHost.url(config.statUrl))
                        .header("appId", config.appId)
                        .post(RequestBody.create(JCE, metric.toByteArray()))
                        .build();
                try (Response response = sClient.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        KLog.info(TAG, "metric " + metric.sMetricName + " rejected: " + response.code());
                    }
                } catch (IOException | RuntimeException e) {
                    KLog.info(TAG, "metric " + metric.sMetricName + " not sent: " + e);
                }
            }
        });
    }
}
