package huya.com.libcommon.http.rx;

/**
 * The JSON answer of the app's HTTP services: code (200 is success), message and data.
 */
public class NikoBaseBean<T> {
    public static final int SUCCESS = 200;
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
