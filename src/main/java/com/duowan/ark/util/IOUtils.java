/*
 * Closes any Closeable without throwing; a failed close is only logged as a warning.
 */
package com.duowan.ark.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    /** Closes quietly; null is allowed. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Java picks KLog's fixed (tag, message, Throwable) overload here over the varargs
            // one, so the stack trace is kept.
            KLog.warn("IOUtils", "close failed", e);
        }
    }
}
