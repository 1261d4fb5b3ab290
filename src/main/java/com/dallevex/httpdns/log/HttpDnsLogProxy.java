/*
 * Sends HttpDns's info and error lines to the HttpDnsLog set by init, or to android.util.Log when
 * none is set; it is one shared instance.
 */
package com.dallevex.httpdns.log;

/**
 * Forwards HttpDns's log lines to the HttpDnsLog given to init; before init they go to logcat.
 */
public class HttpDnsLogProxy {
    private static final HttpDnsLogProxy sInstance = new HttpDnsLogProxy();
    private volatile HttpDnsLog mLog;

    public static HttpDnsLogProxy getInstance() {
        return sInstance;
    }

    public void init(HttpDnsLog log) {
        mLog = log;
    }

    public void info(Object tag, String format, Object... args) {
        HttpDnsLog log = mLog;
        if (log != null) {
            log.info(tag, format, args);
        } else {
            // Without a sink the message is formatted here with String.format; with one, the
            // format and args are passed on unformatted.
            android.util.Log.i(String.valueOf(tag), String.format(format, args));
        }
    }

    public void error(Object tag, String format, Object... args) {
        HttpDnsLog log = mLog;
        if (log != null) {
            log.error(tag, format, args);
        } else {
            android.util.Log.e(String.valueOf(tag), String.format(format, args));
        }
    }
}
