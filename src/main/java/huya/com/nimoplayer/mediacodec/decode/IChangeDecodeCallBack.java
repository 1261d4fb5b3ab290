/*
 * Callback reporting whether a decode change succeeded.
 */
package huya.com.nimoplayer.mediacodec.decode;

public interface IChangeDecodeCallBack {
    void onDecodeCallBackChange(boolean success);
}
