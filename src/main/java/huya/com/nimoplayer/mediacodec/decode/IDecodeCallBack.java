/*
 * Decoder lifecycle events: link and unlink, start, stop, close, and render start and stop.
 */
package huya.com.nimoplayer.mediacodec.decode;

public interface IDecodeCallBack {
    void onDecodeLink();
    void onDecodeUnLink();
    void onDecoderStart();
    void onDecoderStop();
    void onDecodeClose();
    void onRenderStart();
    void onRenderStop();
}
