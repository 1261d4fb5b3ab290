/*
 * Abstract identity of a video stream: uid, sid, sub id and a combined id, all long.
 */
package huya.com.nimoplayer.bean;

public abstract class VideoSource {
    public abstract long getUid();
    public abstract long getSid();
    public abstract long getSubId();
    public abstract long getId();
}
