/*
 * Implements LogApi by forwarding each call to the static KLog method of the same name and
 * argument shape, so code that only sees the interface logs through KLog. BaseApp creates one
 * instance as LOG_API and registers it on its ApiHolder in a static initializer. Six levels
 * (verbose, debug, info, warn, error, fatal) each have five overloads: plain message, tagged
 * message, tagged format with arguments, tagged message with throwable, and tagged throwable
 * alone. Two further methods pass on an uncaught exception and a request to flush logs to disk.
 */
package com.duowan.ark.app;

import com.duowan.ark.api.LogApi;
import com.duowan.ark.util.KLog;

/**
 * Holds no state, so one shared instance can serve every caller; each method does nothing but
 * delegate.
 */
public class ArkLogImpl implements LogApi {

    @Override
    public void verbose(String msg) {
        KLog.verbose(msg);
    }

    @Override
    public void verbose(Object obj, String msg) {
        KLog.verbose(obj, msg);
    }

    /**
     * The varargs array is passed on as an Object[], so KLog receives the same array, not a new
     * one wrapping it, and formats it against fmt itself.
     */
    @Override
    public void verbose(Object obj, String fmt, Object... args) {
        KLog.verbose(obj, fmt, args);
    }

    @Override
    public void verbose(Object obj, String msg, Throwable t) {
        KLog.verbose(obj, msg, t);
    }

    /**
     * Logs a throwable under the tag object with no message text, unlike the three-argument form
     * above, which carries both.
     */
    @Override
    public void verbose(Object obj, Throwable t) {
        KLog.verbose(obj, t);
    }

    @Override
    public void debug(String msg) {
        KLog.debug(msg);
    }

    @Override
    public void debug(Object obj, String msg) {
        KLog.debug(obj, msg);
    }

    @Override
    public void debug(Object obj, String fmt, Object... args) {
        KLog.debug(obj, fmt, args);
    }

    @Override
    public void debug(Object obj, String msg, Throwable t) {
        KLog.debug(obj, msg, t);
    }

    @Override
    public void debug(Object obj, Throwable t) {
        KLog.debug(obj, t);
    }

    @Override
    public void info(String msg) {
        KLog.info(msg);
    }

    @Override
    public void info(Object obj, String msg) {
        KLog.info(obj, msg);
    }

    @Override
    public void info(Object obj, String fmt, Object... args) {
        KLog.info(obj, fmt, args);
    }

    @Override
    public void info(Object obj, String msg, Throwable t) {
        KLog.info(obj, msg, t);
    }

    @Override
    public void info(Object obj, Throwable t) {
        KLog.info(obj, t);
    }

    @Override
    public void warn(String msg) {
        KLog.warn(msg);
    }

    @Override
    public void warn(Object obj, String msg) {
        KLog.warn(obj, msg);
    }

    @Override
    public void warn(Object obj, String fmt, Object... args) {
        KLog.warn(obj, fmt, args);
    }

    @Override
    public void warn(Object obj, String msg, Throwable t) {
        KLog.warn(obj, msg, t);
    }

    @Override
    public void warn(Object obj, Throwable t) {
        KLog.warn(obj, t);
    }

    @Override
    public void error(String msg) {
        KLog.error(msg);
    }

    @Override
    public void error(Object obj, String msg) {
        KLog.error(obj, msg);
    }

    @Override
    public void error(Object obj, String fmt, Object... args) {
        KLog.error(obj, fmt, args);
    }

    @Override
    public void error(Object obj, String msg, Throwable t) {
        KLog.error(obj, msg, t);
    }

    @Override
    public void error(Object obj, Throwable t) {
        KLog.error(obj, t);
    }

    /**
     * The fatal overloads keep the same five shapes as the lower levels, so a call can move
     * between levels without changing its arguments.
     */
    @Override
    public void fatal(String msg) {
        KLog.fatal(msg);
    }

    @Override
    public void fatal(Object obj, String msg) {
        KLog.fatal(obj, msg);
    }

    @Override
    public void fatal(Object obj, String fmt, Object... args) {
        KLog.fatal(obj, fmt, args);
    }

    @Override
    public void fatal(Object obj, String msg, Throwable t) {
        KLog.fatal(obj, msg, t);
    }

    @Override
    public void fatal(Object obj, Throwable t) {
        KLog.fatal(obj, t);
    }

    @Override
    public void uncaughtException(Throwable t) {
        // Only forwards; any recording or rethrowing of the throwable is left to KLog.
        KLog.uncaughtException(t);
    }

    @Override
    public void flushToDisk() {
        // Forwards the flush request so callers holding only LogApi can push buffered log output
        // to disk.
        KLog.flushToDisk();
    }
}
