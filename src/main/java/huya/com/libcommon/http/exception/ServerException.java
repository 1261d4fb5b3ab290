package huya.com.libcommon.http.exception;

/**
 * A JSON answer whose code is not the success code.
 */
public class ServerException extends RuntimeException {
    public final int code;

    public ServerException(int code) {
        this(code, "server code " + code);
    }

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }
}
