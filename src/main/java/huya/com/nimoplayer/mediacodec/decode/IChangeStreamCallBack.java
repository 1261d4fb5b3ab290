/*
 * Callbacks for a stream stopping and for a stream change with its success flag.
 */
package huya.com.nimoplayer.mediacodec.decode;

public interface IChangeStreamCallBack {
    void onStreamStopCallBack();
    void onStreamChangeCallBack(boolean success);
}
