package huya.com.libcommon.http.exception;

/**
 * The user may not change the profile now; the message tells until when (or why).
 */
public class ProhibitionProfileException extends ServerException {

    public ProhibitionProfileException(int code, String message) {
        super(code, message);
    }
}
