/*
 * Keeps one Pool per integer index, made on first request and never removed; each Pool maps string
 * keys to bitmaps.
 */
package huya.com.libcommon.utils;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Numbered pools of bitmaps kept by name (e.g. the last captured video frame) for other screens.
 */
public class BitmapPoolUtil {
    private static final SparseArray<Pool> sPools = new SparseArray<>();

    /**
     * Synchronized because SparseArray is not thread-safe, so two callers asking for the same new
     * index get the same Pool.
     */
    public static synchronized Pool getPool(int index) {
        Pool pool = sPools.get(index);
        if (pool == null) {
            pool = new Pool();
            sPools.put(index, pool);
        }
        return pool;
    }

    public static class Pool {
        /**
         * ConcurrentHashMap rejects null keys and values, so putBitmap with a null bitmap throws
         * NullPointerException.
         */
        private final Map<String, Bitmap> mBitmaps = new ConcurrentHashMap<>();

        public Bitmap getBitmap(String key) {
            return mBitmaps.get(key);
        }

        public void putBitmap(String key, Bitmap bitmap) {
            mBitmaps.put(key, bitmap);
        }
    }
}
