/*
 * Carries one feedback request as a JCE struct: writeTo and readFrom pair each field with a fixed
 * tag from 0 to 6, so both sides must keep the same tags for a message to read back into the right
 * fields.
 */
package huya.com.report.uploadLog.logautoanalyze.Request;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * A feedback entry (or, with empty content, the question whether logs are wanted) of a device and
 * user.
 */
public class AddFeedBackReq extends JceStruct {
    /**
     * Fields start as empty strings and zero, and AddFeedBack.createReq turns null arguments into
     * empty strings, so every tag gets a value.
     */
    public String content = "";
    public String imgId = "";
    public String sendType = "";
    public String extra = "";
    public long uid = 0;
    public String guid = "";
    public String appVersion = "";

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(content, 0);
        _os.write(imgId, 1);
        _os.write(sendType, 2);
        _os.write(extra, 3);
        _os.write(uid, 4);
        _os.write(guid, 5);
        _os.write(appVersion, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        content = _is.readString(0, false);
        imgId = _is.readString(1, false);
        sendType = _is.readString(2, false);
        extra = _is.readString(3, false);
        // The uid read passes the field's current value as the fallback for an absent tag 4,
        // unlike the string reads.
        uid = _is.read(uid, 4, false);
        guid = _is.readString(5, false);
        appVersion = _is.readString(6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Only content, sendType and uid appear in the displayed text; the other four fields are
        // left out of it.
        _ds.display(content, "content");
        _ds.display(sendType, "sendType");
        _ds.display(uid, "uid");
    }
}
