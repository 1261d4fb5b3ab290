package huya.com.libcommon.http.exception;

/**
 * A server message whose template cannot be filled.
 */
public class MsgContextException extends RuntimeException {

    public MsgContextException(String message) {
        super(message);
    }
}
