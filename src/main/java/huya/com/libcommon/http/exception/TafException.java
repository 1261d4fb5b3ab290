/*
 * The failure a WUP call raises when the server's return code is non-zero. It keeps the code and
 * the name of the call that failed.
 */
package huya.com.libcommon.http.exception;

/**
 * A WUP (TAF) call answered with a failing return code.
 */
public class TafException extends RuntimeException {
    public final int code;
    private final String mRequestIndex;

    public TafException(int code, String message, String requestIndex) {
        super(message);
        this.code = code;
        // Null becomes an empty string, so getRequestIndex never returns null.
        mRequestIndex = requestIndex == null ? "" : requestIndex;
    }

    public int getResultCode() {
        return code;
    }

    public String getRequestIndex() {
        return mRequestIndex;
    }
}
