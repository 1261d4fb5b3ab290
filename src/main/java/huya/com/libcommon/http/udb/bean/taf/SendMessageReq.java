/*
 * Carries a request to send a message: sender UserId, room id, text, show mode, content and bullet
 * formatting, a list of mentioned users, a pid, a nickname and a gender. It is serialized as a JCE
 * struct with tags 0 to 9. writeTo writes the fields in tag order and skips any reference that is
 * null, and readFrom reads the same tags as optional. Nested structs and the mention list are
 * decoded through static template objects, which readFrom creates on first use and which every
 * instance then shares.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SendMessageReq extends JceStruct implements Cloneable {
    /**
     * Templates handed to the stream when decoding tags 0, 4, 5 and 6. Each one is built on the
     * first readFrom call and reused by every later call on any instance.
     */
    static UserId cache_user;
    static ContentFormat cache_tFormat;
    static BulletFormat cache_tBulletFormat;
    static ArrayList<UidNickName> cache_vAtSomeone;
    public UserId user;
    public long lRoomId;
    public String sContent;
    public int iShowMode;
    public ContentFormat tFormat;
    public BulletFormat tBulletFormat;
    public ArrayList<UidNickName> vAtSomeone;
    public long lPid;
    public String sNickName;
    public int iGender;

    /**
     * All references start null except the two strings, which start empty, and the setters then
     * store the same values again. A default request therefore writes only tags 1, 2, 3, 7, 8 and
     * 9.
     */
    public SendMessageReq() {
        this.user = null;
        this.lRoomId = 0;
        this.sContent = "";
        this.iShowMode = 0;
        this.tFormat = null;
        this.tBulletFormat = null;
        this.vAtSomeone = null;
        this.lPid = 0;
        this.sNickName = "";
        this.iGender = 0;
        this.setUser(this.user);
        this.setLRoomId(this.lRoomId);
        this.setSContent(this.sContent);
        this.setIShowMode(this.iShowMode);
        this.setTFormat(this.tFormat);
        this.setTBulletFormat(this.tBulletFormat);
        this.setVAtSomeone(this.vAtSomeone);
        this.setLPid(this.lPid);
        this.setSNickName(this.sNickName);
        this.setIGender(this.iGender);
    }

    /**
     * The argument order follows tag order 0 to 9. The list and the nested structs are stored by
     * reference as passed, so later changes made by the caller show through.
     */
    public SendMessageReq(UserId user, long lroomid, String scontent, int ishowmode, ContentFormat tFormat, BulletFormat tBulletFormat, ArrayList<UidNickName> vAtSomeone, long lPid, String sNickName, int iGender) {
        this.user = null;
        this.lRoomId = 0;
        this.sContent = "";
        this.iShowMode = 0;
        this.tFormat = null;
        this.tBulletFormat = null;
        this.vAtSomeone = null;
        this.lPid = 0;
        this.sNickName = "";
        this.iGender = 0;
        this.setUser(user);
        this.setLRoomId(lroomid);
        this.setSContent(scontent);
        this.setIShowMode(ishowmode);
        this.setTFormat(tFormat);
        this.setTBulletFormat(tBulletFormat);
        this.setVAtSomeone(vAtSomeone);
        this.setLPid(lPid);
        this.setSNickName(sNickName);
        this.setIGender(iGender);
    }

    public UserId getUser() {
        return this.user;
    }

    public void setUser(UserId user) {
        this.user = user;
    }

    public long getLRoomId() {
        return this.lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public String getSContent() {
        return this.sContent;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public int getIShowMode() {
        return this.iShowMode;
    }

    public void setIShowMode(int iShowMode) {
        this.iShowMode = iShowMode;
    }

    public ContentFormat getTFormat() {
        return this.tFormat;
    }

    public void setTFormat(ContentFormat tFormat) {
        this.tFormat = tFormat;
    }

    public BulletFormat getTBulletFormat() {
        return this.tBulletFormat;
    }

    public void setTBulletFormat(BulletFormat tBulletFormat) {
        this.tBulletFormat = tBulletFormat;
    }

    public ArrayList<UidNickName> getVAtSomeone() {
        return this.vAtSomeone;
    }

    public void setVAtSomeone(ArrayList<UidNickName> vAtSomeone) {
        this.vAtSomeone = vAtSomeone;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public int getIGender() {
        return this.iGender;
    }

    public void setIGender(int iGender) {
        this.iGender = iGender;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            SendMessageReq other = (SendMessageReq) o;
            // All ten fields are compared in tag order, stopping at the first difference. The
            // nested structs and the mention list go through JceUtil.equals like the primitives.
            return !JceUtil.equals(this.user, other.user) ? false : (!JceUtil.equals(this.lRoomId, other.lRoomId) ? false : (!JceUtil.equals(this.sContent, other.sContent) ? false : (!JceUtil.equals(this.iShowMode, other.iShowMode) ? false : (!JceUtil.equals(this.tFormat, other.tFormat) ? false : (!JceUtil.equals(this.tBulletFormat, other.tBulletFormat) ? false : (!JceUtil.equals(this.vAtSomeone, other.vAtSomeone) ? false : (!JceUtil.equals(this.lPid, other.lPid) ? false : (!JceUtil.equals(this.sNickName, other.sNickName) ? false : JceUtil.equals(this.iGender, other.iGender)))))))));
        } else {
            return false;
        }
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object cloned = null;

        try {
            cloned = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return cloned;
    }

    public void writeTo(JceOutputStream stream) {
        // A reference field is written only when it is non-null, so a null field's tag is simply
        // absent from the output. Longs and ints are always written.
        if (this.user != null) {
            stream.write(this.user, 0);
        }

        // lRoomId has no null case and is always written at tag 1, so a room id of 0 is still
        // sent.
        stream.write(this.lRoomId, 1);
        if (this.sContent != null) {
            stream.write(this.sContent, 2);
        }

        stream.write(this.iShowMode, 3);
        if (this.tFormat != null) {
            stream.write(this.tFormat, 4);
        }

        if (this.tBulletFormat != null) {
            stream.write(this.tBulletFormat, 5);
        }

        if (this.vAtSomeone != null) {
            stream.write(this.vAtSomeone, 6);
        }

        stream.write(this.lPid, 7);
        if (this.sNickName != null) {
            stream.write(this.sNickName, 8);
        }

        stream.write(this.iGender, 9);
    }

    public void readFrom(JceInputStream stream) {
        // The template must be non-null before the read on tag 0. It is created once and then
        // reused.
        if (cache_user == null) {
            cache_user = new UserId();
        }

        // The cast matches the template's type. Tag 0 is optional, so a stream without a user does
        // not stop the decode.
        this.setUser((UserId) stream.read(cache_user, 0, false));
        this.setLRoomId(stream.read(this.lRoomId, 1, false));
        this.setSContent(stream.readString(2, false));
        this.setIShowMode(stream.read(this.iShowMode, 3, false));
        if (cache_tFormat == null) {
            cache_tFormat = new ContentFormat();
        }

        this.setTFormat((ContentFormat) stream.read(cache_tFormat, 4, false));
        if (cache_tBulletFormat == null) {
            cache_tBulletFormat = new BulletFormat();
        }

        this.setTBulletFormat((BulletFormat) stream.read(cache_tBulletFormat, 5, false));
        if (cache_vAtSomeone == null) {
            // a sample element tells the stream which element type to decode
            cache_vAtSomeone = new ArrayList();
            ArrayList list = cache_vAtSomeone;
            UidNickName name = new UidNickName();
            list.add(name);
        }

        // The template list holds one UidNickName and is built only once. The list that the stream
        // returns for tag 6 is what gets stored as vAtSomeone.
        this.setVAtSomeone((ArrayList) stream.read(cache_vAtSomeone, 6, false));
        this.setLPid(stream.read(this.lPid, 7, false));
        this.setSNickName(stream.readString(8, false));
        this.setIGender(stream.read(this.iGender, 9, false));
    }

    /**
     * Fields are printed in the same order as their tags, each under its field name.
     */
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.user, "user");
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.sContent, "sContent");
        displayer.display(this.iShowMode, "iShowMode");
        displayer.display(this.tFormat, "tFormat");
        displayer.display(this.tBulletFormat, "tBulletFormat");
        displayer.display(this.vAtSomeone, "vAtSomeone");
        displayer.display(this.lPid, "lPid");
        displayer.display(this.sNickName, "sNickName");
        displayer.display(this.iGender, "iGender");
    }

    public String className() {
        return "Nimo.SendMessageReq";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.SendMessageReq";
    }
}
