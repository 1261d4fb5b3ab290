/*
 * Maps a failure to the numeric server code carried by the app's exception types, falling back to
 * UNKNOWN.
 */
package huya.com.libcommon.http.api;

import huya.com.libcommon.http.exception.RuntimeCodeException;
import huya.com.libcommon.http.exception.ServerException;
import huya.com.libcommon.http.exception.TafException;
import huya.com.libcommon.http.exception.UdbException;

/**
 * The server code a failed call carries; -1 when the failure has none (no network, timeout...).
 */
public class ErrorCode {
    public static final int UNKNOWN = -1;

    public static int fromThrowable(Throwable throwable) {
        // The types are checked in this order. ProhibitionProfileException extends
        // ServerException, so its code comes through the ServerException branch.
        if (throwable instanceof TafException) {
            return ((TafException) throwable).code;
        }
        if (throwable instanceof UdbException) {
            return ((UdbException) throwable).code;
        }
        if (throwable instanceof ServerException) {
            return ((ServerException) throwable).code;
        }
        if (throwable instanceof RuntimeCodeException) {
            return ((RuntimeCodeException) throwable).code;
        }
        // This also covers a null throwable, because instanceof is false for null.
        return UNKNOWN;
    }
}
