package com.dallevex.httpdns.log;

/**
 * Where HttpDns writes its log lines; the app hands in one that writes through its own logger.
 */
public interface HttpDnsLog {
    void debug(Object tag, String message);

    void debug(Object tag, String format, Object... args);

    void info(Object tag, String message);

    void info(Object tag, String format, Object... args);

    void warn(Object tag, String message);

    void warn(Object tag, String format, Object... args);

    void error(Object tag, String message);

    void error(Object tag, String format, Object... args);
}
