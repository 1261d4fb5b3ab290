package com.duowan.ark.http;

import android.content.Context;

import com.dallevex.httpdns.dns.HttpDns;
import com.duowan.ark.ServerHost;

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
 * first and by the system when it has no answer. The URL a caller gives is passed through
 * ServerHost, so the niko.server.host setting reaches every request made here.
 */
public class HttpClient {
    private static volatile OkHttpClient sClient;

    public static synchronized void init(Context context, boolean useHttpDns) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .cache(new Cache(new File(context.getCacheDir(), "ark_http"), 10 * 1024 * 1024));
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

    /** The URL to request for url: the same, or pointed at the niko.server.host address. */
    public static String url(String url) {
        return ServerHost.url(url);
    }
}
