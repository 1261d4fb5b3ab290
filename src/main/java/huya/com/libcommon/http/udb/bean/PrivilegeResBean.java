package huya.com.libcommon.http.udb.bean;

/**
 * One picture resource of a user privilege (badge, frame...).
 */
public class PrivilegeResBean {
    private String url;
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
