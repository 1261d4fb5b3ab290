/*
 * Listener told when rendering starts, with a pts value, or fails.
 */
package huya.com.nimoplayer.mediacodec.decode;

public interface IOMXOffScreenRenderListener {
    public void renderStart(long pts);
    public void renderError();
}
