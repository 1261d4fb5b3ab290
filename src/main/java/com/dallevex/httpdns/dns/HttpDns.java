/*
 * Resolves host names to address lists through one shared instance: lookups check the in-memory
 * map first and query the DNS host only when an entry is missing or past its expiry. init stores
 * the Config, may replace the DNS host, and fills the map from the cache file. Until init runs
 * there is no cache file, so answers stay in memory only. getIpsSync drives the rest: a successful
 * query stores the entry and rewrites the whole file, and a failed one returns whatever entry was
 * already held. Logging goes through HttpDnsLogProxy.
 */
package com.dallevex.httpdns.dns;

import android.content.Context;

import com.dallevex.httpdns.log.HttpDnsLogProxy;
import com.duowan.ark.ServerHost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * DNS over HTTP: asks the DNS host "GET /d?dn={host}&uid=&ua=&appsrc=" and reads
 * {"ips":[...],"ttl":seconds}. Answers are kept until their ttl runs out, in memory and in
 * cacheDir/dns_cache.json; a failed query falls back to an expired answer, else to none. With the
 * niko.server.host setting every host resolves to that local address.
 */
public class HttpDns {
    private static final String TAG = "HttpDns";
    /**
     * Used by getIpsSync whenever the caller passes a timeout of zero or less; it bounds the whole
     * HTTP call in milliseconds.
     */
    private static final long DEFAULT_TIMEOUT = 3000;
    private static final Pattern IP = Pattern.compile("^[0-9.]+$|^[0-9a-fA-F:]*:[0-9a-fA-F:.]*$");
    private static final HttpDns sInstance = new HttpDns();
    /**
     * Volatile so that a value set by setDnsHost or init on one thread is seen by the next query
     * on another; query reads it fresh each time.
     */
    private static volatile String sDnsHost = "httpdns.example";

    /**
     * Supplies the uid, ua and appsrc query parameters; query reads it on every request, so
     * changes take effect on the next network lookup.
     */
    public interface HyHttpDnsReqParam {
        long getUid();

        String getUA();

        String getSAppSrc();
    }

    /**
     * Holds the init arguments; the shown code uses cacheDir to place the file, dnsHost only when
     * non-null, and testEnv only in the init log line.
     */
    public static class Config {
        final Context context;
        final boolean testEnv;
        final String dnsHost;
        final String cacheDir;

        Config(Builder builder) {
            context = builder.context;
            testEnv = builder.testEnv;
            dnsHost = builder.dnsHost;
            cacheDir = builder.cacheDir;
        }

        public static class Builder {
            final Context context;
            boolean testEnv;
            String dnsHost;
            String cacheDir;

            public Builder(Context context) {
                this.context = context;
            }

            public Builder setTestEnv(boolean testEnv) {
                this.testEnv = testEnv;
                return this;
            }

            public Builder dnsHost(String dnsHost) {
                this.dnsHost = dnsHost;
                return this;
            }

            public Builder cacheDir(String cacheDir) {
                this.cacheDir = cacheDir;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }

    /**
     * expireAt is wall-clock milliseconds from System.currentTimeMillis, so the value stays
     * meaningful when written to the file and read back after a restart.
     */
    private static class Entry {
        final String[] ips;
        final long expireAt;

        Entry(String[] ips, long expireAt) {
            this.ips = ips;
            this.expireAt = expireAt;
        }
    }

    /**
     * Concurrent map because getIpsSync may run on several threads at once while saveCache
     * iterates it.
     */
    private final Map<String, Entry> mCache = new ConcurrentHashMap<>();
    /**
     * Volatile so cacheFile, which may run on any lookup thread, sees the Config stored by init.
     */
    private volatile Config mConfig;
    private volatile HyHttpDnsReqParam mReqParam;

    public static HttpDns getInstance() {
        return sInstance;
    }

    public static void setDnsHost(String dnsHost) {
        sDnsHost = dnsHost;
    }

    public boolean init(Context context, boolean testEnv, String dnsHost, String cacheDir) {
        return init(new Config.Builder(context).setTestEnv(testEnv).dnsHost(dnsHost).cacheDir(cacheDir).build());
    }

    /**
     * Entries loaded from the file overwrite in-memory entries for the same host; a second init
     * reloads the file again. It reports true in every case, including when loading fails.
     */
    public boolean init(Config config) {
        mConfig = config;
        if (config.dnsHost != null) {
            sDnsHost = config.dnsHost;
        }
        loadCache();
        HttpDnsLogProxy.getInstance().info(TAG, "init test=%b host=%s cache=%s", config.testEnv, sDnsHost, config.cacheDir);
        return true;
    }

    public void setHyHttpDnsReqParam(HyHttpDnsReqParam param) {
        mReqParam = param;
    }

    /** The addresses of host (never null; empty when it cannot be resolved), waiting at most timeout ms (0: the default). */
    public String[] getIpsSync(String host, long timeout) {
        // This check runs before the empty-host and cache checks, so with an override every call,
        // even one with a null host, gets the single overridden address and nothing is cached.
        if (ServerHost.override() != null) {
            return new String[]{ServerHost.host(host)};
        }
        if (host == null || host.isEmpty()) {
            return new String[0];
        }
        if (IP.matcher(host).matches()) {
            return new String[]{host};
        }
        Entry entry = mCache.get(host);
        // Strictly greater, so an entry whose expiry equals the current time is already treated as
        // stale and refetched.
        if (entry != null && entry.expireAt > System.currentTimeMillis()) {
            return entry.ips;
        }
        try {
            Entry fresh = query(host, timeout > 0 ? timeout : DEFAULT_TIMEOUT);
            // The fresh entry replaces any stale one before the whole map, not just this host, is
            // written out.
            mCache.put(host, fresh);
            saveCache();
            return fresh.ips;
        } catch (IOException | JSONException e) {
            HttpDnsLogProxy.getInstance().error(TAG, "resolve %s failed: %s", host, e.getMessage());
            // A stale entry is still better than nothing, so an expired answer is returned on
            // failure; a host never resolved before gets an empty array.
            return entry != null ? entry.ips : new String[0];
        }
    }

    private Entry query(String host, long timeout) throws IOException, JSONException {
        HyHttpDnsReqParam param = mReqParam;
        HttpUrl.Builder url = new HttpUrl.Builder().scheme("https").host(sDnsHost).addPathSegment("d")
                .addQueryParameter("dn", host);
        if (param != null) {
            url.addQueryParameter("uid", String.valueOf(param.getUid()))
                    .addQueryParameter("ua", param.getUA())
                    .addQueryParameter("appsrc", param.getSAppSrc());
        }
        // A new client per query, with callTimeout limiting connect, send and read together to the
        // given milliseconds.
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(timeout, TimeUnit.MILLISECONDS).build();
        try (Response response = client.newCall(new Request.Builder().url(url.build()).build()).execute()) {
            // A non-2xx status becomes an IOException so getIpsSync falls back to the stale entry
            // instead of caching a failure.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            JSONObject json = new JSONObject(response.body().string());
            // A reply without an "ips" array throws JSONException, handled the same way as a
            // network error.
            JSONArray array = json.getJSONArray("ips");
            String[] ips = new String[array.length()];
            for (int i = 0; i < ips.length; i++) {
                ips[i] = array.getString(i);
            }
            // ttl is in seconds: "ttl":60 gives an expiry 60000 ms from now, and a missing ttl
            // gives the 300-second default, 300000 ms.
            return new Entry(ips, System.currentTimeMillis() + json.optLong("ttl", 300) * 1000);
        }
    }

    private File cacheFile() {
        Config config = mConfig;
        // A null file turns off both loading and saving, which is the state before init or when no
        // cacheDir was configured.
        return config == null || config.cacheDir == null ? null : new File(config.cacheDir, "dns_cache.json");
    }

    private void loadCache() {
        File file = cacheFile();
        if (file == null || !file.isFile()) {
            return;
        }
        // Reads the whole file at once; its content is one JSON object mapping each host to
        // {"ips":[...],"expire":ms}.
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            JSONObject json = new JSONObject(new String(bytes, "UTF-8"));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String host = it.next();
                JSONObject item = json.getJSONObject(host);
                JSONArray array = item.getJSONArray("ips");
                String[] ips = new String[array.length()];
                for (int i = 0; i < ips.length; i++) {
                    ips[i] = array.getString(i);
                }
                // The stored expiry is kept as is, so entries that have already expired are loaded
                // too and can still serve as failure fallbacks.
                mCache.put(host, new Entry(ips, item.getLong("expire")));
            }
        } catch (IOException | JSONException e) {
            // A parse error stops the loop; hosts put before the bad one stay in the map.
            HttpDnsLogProxy.getInstance().error(TAG, "load cache failed: %s", e.getMessage());
        }
    }

    /**
     * Synchronized so two lookup threads finishing together do not write the same file at the same
     * time.
     */
    private synchronized void saveCache() {
        File file = cacheFile();
        if (file == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Entry> e : mCache.entrySet()) {
                // Writes the same {"ips","expire"} shape that loadCache reads back.
                json.put(e.getKey(), new JSONObject().put("ips", new JSONArray(java.util.Arrays.asList(e.getValue().ips)))
                        .put("expire", e.getValue().expireAt));
            }
            // Creates cacheDir when it does not exist yet, so the first save works on a fresh
            // install.
            file.getParentFile().mkdirs();
            // FileOutputStream truncates the file, so each save replaces the whole snapshot.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(json.toString().getBytes("UTF-8"));
            }
        } catch (IOException | JSONException e) {
            HttpDnsLogProxy.getInstance().error(TAG, "save cache failed: %s", e.getMessage());
        }
    }
}
