/*
 * Callback that post-processes one frame texture under a given filter id.
 */
package huya.com.libcommon.beautysdk.inter;

public interface PostFrameProcessListener {
    public void postProcessFrame(final int filterId, int textureId);
}
