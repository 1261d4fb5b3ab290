/*
 * Logging contract with six levels, verbose through fatal. Each level has five forms: a bare
 * message, and an object first argument followed by a message, a format with arguments, a message
 * with a throwable, or a throwable alone. It adds hooks for uncaught exceptions and for flushing
 * to disk. The callers shown pass a tag string as that object.
 */
package com.duowan.ark.api;

public interface LogApi {
    void verbose(String msg);

    void verbose(Object obj, String msg);

    /**
     * Overload choice matters here: a call with two Strings picks (obj, msg), not this varargs
     * form, so no formatting is applied. A String followed by a Throwable, as BindingManager
     * passes, picks (obj, t).
     */
    void verbose(Object obj, String fmt, Object... args);

    void verbose(Object obj, String msg, Throwable t);

    void verbose(Object obj, Throwable t);

    void debug(String msg);

    void debug(Object obj, String msg);

    void debug(Object obj, String fmt, Object... args);

    void debug(Object obj, String msg, Throwable t);

    void debug(Object obj, Throwable t);

    void info(String msg);

    void info(Object obj, String msg);

    void info(Object obj, String fmt, Object... args);

    void info(Object obj, String msg, Throwable t);

    void info(Object obj, Throwable t);

    void warn(String msg);

    void warn(Object obj, String msg);

    void warn(Object obj, String fmt, Object... args);

    void warn(Object obj, String msg, Throwable t);

    void warn(Object obj, Throwable t);

    void error(String msg);

    void error(Object obj, String msg);

    void error(Object obj, String fmt, Object... args);

    void error(Object obj, String msg, Throwable t);

    void error(Object obj, Throwable t);

    void fatal(String msg);

    void fatal(Object obj, String msg);

    void fatal(Object obj, String fmt, Object... args);

    void fatal(Object obj, String msg, Throwable t);

    void fatal(Object obj, Throwable t);

    void uncaughtException(Throwable t);

    void flushToDisk();
}
