package com.dallevex.httpdns.log;

/**
 * Where HttpDns writes its log lines; the app hands in one that writes through its own logger.
 */
public interface HttpDnsLog {
    void debug(Object log, String tag);

    void debug(Object log, String format, Object... args);

    void info(Object log, String tag);

    void info(Object log, String format, Object... args);

    void warn(Object log, String tag);

    void warn(Object log, String format, Object... args);

    void error(Object log, String tag);

    void error(Object log, String format, Object... args);
}
