package huya.com.libcommon.datastats;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;

import huya.com.libcommon.utils.GsonUtil;

/**
 * Exposure or click of a resource (banner, room card...): the server's info about the resource
 * (sinfo, kept as the server sent it) and the client's info about where it was shown (cinfo).
 */
public class NikoResourceEvent implements Serializable {
    private SinfoBean sinfo;
    private CinfoBean cinfo;

    /** The server info as given, or null when the text is empty or no JSON object. */
    public static SinfoBean convertFromJson(String json) {
        return TextUtils.isEmpty(json) ? null : GsonUtil.fromJson(json, SinfoBean.class);
    }

    public void setSinfo(SinfoBean sinfo) {
        this.sinfo = sinfo;
    }

    public void setCinfo(CinfoBean cinfo) {
        this.cinfo = cinfo;
    }

    JsonObject toJson() {
        return GsonUtil.getInstance().toJsonTree(this).getAsJsonObject();
    }

    /** The server's opaque info about the resource. */
    public static class SinfoBean extends HashMap<String, Object> {
    }

    public static class CinfoBean implements Serializable {
        /** Where the resource was shown, e.g. "page/column/position". */
        private String cref;

        public void setCref(String cref) {
            this.cref = cref;
        }
    }
}
