/*
 * Subclasses supply servant, function and a blank response struct; run chooses between the network
 * transporter mNet and the file transporter mCache by CacheType, and only deliver and fail reach
 * the callbacks. mNet looks the transport up in ServiceCenter, where init registers
 * FunctionTranspotModule. getCache is the one synchronous path: it reads the file on the caller's
 * thread.
 */
package com.duowan.biz.wup;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.api.IFunctionTranspotModule;
import com.duowan.biz.api.ILiveLaunchModule;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One WUP call: a request struct sent to servant.func, answered by a response struct. execute()
 * runs it off the main thread and reports on the main thread through onResponse or onError.
 * Answers of calls that use a cache are kept in the app's cache folder, one file per servant.func.
 */
public abstract class KiwiWupFunction<Req extends JceStruct, Rsp extends JceStruct> {
    private static final String TAG = "KiwiWupFunction";

    /** Registers the biz modules the WUP calls rest on. */
    public static void init() {
        ServiceCenter.instance().register(ILiveLaunchModule.class, LiveLaunchModule.class);
        ServiceCenter.instance().register(IFunctionTranspotModule.class, FunctionTranspotModule.class);
    }

    /** The answer kept for this call; data is null when there is none. */
    public static class Cache<T> {
        public final T data;

        Cache(T data) {
            this.data = data;
        }
    }

    protected final Req mReq;

    /**
     * Blocks on the HTTP call; it is read from run, which execute puts on the pool.
     */
    private final Transporter<Req, Rsp> mNet = new Transporter<Req, Rsp>() {
        @Override
        public Rsp read(Req req) throws DataException {
            return ServiceCenter.getService(IFunctionTranspotModule.class).call(getServantName(), getFuncName(), req, getRspProxy());
        }
    };

    private final Transporter<Req, Rsp> mCache = new Transporter<Req, Rsp>() {
        @Override
        public Rsp read(Req req) throws DataException {
            File file = cacheFile();
            if (!file.isFile()) {
                throw new DataException("no cache for " + file.getName());
            }
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                // The whole file is read into memory; it holds one serialized response as
                // writeCache wrote it.
                byte[] bytes = new byte[(int) in.length()];
                in.readFully(bytes);
                // A new struct each read, so decoding never mixes with an earlier answer.
                Rsp rsp = getRspProxy();
                rsp.readFrom(new JceInputStream(bytes));
                return rsp;
            } catch (IOException | RuntimeException e) {
                throw new DataException("bad cache " + file.getName(), e);
            }
        }
    };

    public KiwiWupFunction(Req req) {
        mReq = req;
    }

    public abstract String getServantName();

    public abstract String getFuncName();

    /** A new, empty response struct to decode the answer into. */
    public abstract Rsp getRspProxy();

    /**
     * NetOnly neither reads nor writes the cache file.
     */
    public void execute() {
        execute(CacheType.NetOnly);
    }

    public void execute(final CacheType type) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                KiwiWupFunction.this.run(type);
            }
        });
    }

    /**
     * A missing or unreadable file gives a Cache whose data is null instead of an error.
     */
    public Cache<Rsp> getCache() {
        try {
            return new Cache<>(mCache.read(mReq));
        } catch (DataException e) {
            return new Cache<>(null);
        }
    }

    public void onResponse(Rsp rsp, boolean fromCache) {
        KLog.debug(TAG, "%s.%s answered%s", getServantName(), getFuncName(), fromCache ? " from cache" : "");
    }

    /**
     * transporter is mCache or mNet and tells subclasses which source failed; the default drops it
     * and logs.
     */
    public void onError(DataException e, Transporter<?, ?> transporter) {
        onError(e);
    }

    public void onError(DataException e) {
        KLog.error(TAG, "%s.%s failed: %s", getServantName(), getFuncName(), e.getMessage());
    }

    /**
     * CacheFirst delivers a cached answer and stops, else goes to the net; CacheThenNet delivers
     * any cached answer and then the net one, so onResponse may run twice; CacheOnly stops either
     * way, failing with mCache on a miss; NetFirst falls back to the cache on a network error;
     * NetOnly uses only the net.
     */
    void run(CacheType type) {
        if (type == CacheType.CacheFirst || type == CacheType.CacheThenNet || type == CacheType.CacheOnly) {
            try {
                deliver(mCache.read(mReq), true);
                if (type != CacheType.CacheThenNet) {
                    return;
                }
            } catch (DataException e) {
                if (type == CacheType.CacheOnly) {
                    fail(e, mCache);
                    return;
                }
            }
        }
        try {
            Rsp rsp = mNet.read(mReq);
            // Every type but NetOnly refreshes the file, including a CacheFirst that missed.
            if (type != CacheType.NetOnly) {
                writeCache(rsp);
            }
            deliver(rsp, false);
        } catch (DataException e) {
            // If the fallback misses too, the network error, not the cache one, is reported.
            if (type == CacheType.NetFirst) {
                try {
                    deliver(mCache.read(mReq), true);
                    return;
                } catch (DataException ignore) {
                }
            }
            fail(e, mNet);
        } catch (RuntimeException e) {
            fail(new DataException(e), mNet);
        }
    }

    private File cacheFile() {
        // Falls back to ArkValue.gContext while BaseApp.gContext is not set.
        File dir = new File((BaseApp.gContext != null ? BaseApp.gContext : ArkValue.gContext).getCacheDir(), "wup");
        // The name ignores mReq, so all requests to one servant.func share a single cached answer.
        return new File(dir, getServantName() + "." + getFuncName());
    }

    private void writeCache(Rsp rsp) {
        File file = cacheFile();
        // If the folder cannot be made, opening the file throws and the failure is only logged;
        // delivery goes on.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(rsp.toByteArray());
        } catch (IOException e) {
            KLog.warn(TAG, "cache write failed", e);
        }
    }

    private void deliver(final Rsp rsp, final boolean fromCache) {
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onResponse(rsp, fromCache);
            }
        });
    }

    private void fail(final DataException e, final Transporter<?, ?> transporter) {
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onError(e, transporter);
            }
        });
    }
}
