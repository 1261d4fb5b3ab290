package com.duowan.ark.http;

import android.content.Context;

import com.dallevex.httpdns.dns.HttpDns;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * The framework's shared OkHttp client. With useHttpDns, host names are resolved through HttpDns
 * first (which answers the niko.server.host address for every host when that is set) and by the
 * system when it has no answer.
 */
public class HttpClient {
    private static volatile OkHttpClient sClient;
    private static Cache sCache;

    /** May run more than once (the last call's choice holds); the response cache is made once. */
    public static synchronized void init(Context context, boolean useHttpDns) {
        if (sCache == null) {
            sCache = new Cache(new File(context.getCacheDir(), "ark_http"), 10 * 1024 * 1024);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .cache(sCache);
        if (useHttpDns) {
            builder.dns(new Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    String[] ips = HttpDns.getInstance().getIpsSync(hostname, 3000);
                    if (ips != null && ips.length > 0) {
                        List<InetAddress> list = new ArrayList<>();
                        for (String ip : ips) {
                            list.add(InetAddress.getByName(ip));
                        }
                        return list;
                    }
                    return Dns.SYSTEM.lookup(hostname);
                }
            });
        }
        sClient = builder.build();
    }

    public static OkHttpClient get() {
        if (sClient == null) {
            synchronized (HttpClient.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient();
                }
            }
        }
        return sClient;
    }
}
