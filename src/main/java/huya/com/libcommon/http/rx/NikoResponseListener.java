package huya.com.libcommon.http.rx;

/**
 * The result of a service call: its data on success, or its code and message.
 */
public interface NikoResponseListener<T> {

    void onSuccess(int code, T data);

    void onError(int code, String msg);
}
