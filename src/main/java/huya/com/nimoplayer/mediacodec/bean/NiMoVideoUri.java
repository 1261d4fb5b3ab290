/*
 * Holds a video address together with a numeric id, set through the constructor or the setters;
 * the no-argument constructor leaves url null and uriId zero.
 */
package huya.com.nimoplayer.mediacodec.bean;

public class NiMoVideoUri {
    private long uriId;
    private String url;

    public NiMoVideoUri() {
    }

    public NiMoVideoUri(long uriId, String url) {
        this.uriId = uriId;
        this.url = url;
    }

    public long getUriId() {
        return uriId;
    }

    public void setUriId(long uriId) {
        this.uriId = uriId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
