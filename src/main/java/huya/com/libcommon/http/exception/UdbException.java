package huya.com.libcommon.http.exception;

/**
 * An account (UDB) call answered with a failing header code.
 */
public class UdbException extends RuntimeException {
    public final int code;
    private final String mRequestIndex;

    public UdbException(int code, String message, String requestIndex) {
        super(message);
        this.code = code;
        mRequestIndex = requestIndex == null ? "" : requestIndex;
    }

    public String getRequestIndex() {
        return mRequestIndex;
    }
}
