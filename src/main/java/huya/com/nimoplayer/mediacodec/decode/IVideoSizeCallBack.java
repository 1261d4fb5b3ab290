/*
 * Callback receiving a video width and height in one call.
 */
package huya.com.nimoplayer.mediacodec.decode;

public interface IVideoSizeCallBack {
    void onVideoSize(int width, int height);
}
