package huya.com.libcommon.http.exception;

/**
 * A server answered with a failing HTTP status.
 */
public class RuntimeCodeException extends RuntimeException {
    public final int code;

    public RuntimeCodeException(int code, String message) {
        super(message);
        this.code = code;
    }
}
