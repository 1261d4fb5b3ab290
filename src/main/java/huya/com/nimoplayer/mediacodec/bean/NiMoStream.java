package huya.com.nimoplayer.mediacodec.bean;

/**
 * A video stream that has started to give frames; render channels are matched on its url.
 */
public class NiMoStream {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
