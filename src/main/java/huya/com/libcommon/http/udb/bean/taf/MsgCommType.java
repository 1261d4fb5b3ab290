/*
 * Models a message record for the TAF Jce wire format: nine fields, each bound to a numeric tag
 * from 0 to 8, which writeTo emits and readFrom rebuilds under the same tags. Strings default to
 * empty text, the attribute map defaults to null and the integers default to zero. Decoding the
 * map relies on a static sample map that all instances share, built on the first readFrom call.
 * Equality compares every field, and display renders all of them in tag order.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class MsgCommType extends JceStruct implements Cloneable {

    /**
     * Field initializers have already run, so each setter receives the declared default: "" for
     * the strings, null for mAttribute and 0 for the integers.
     */
    public MsgCommType() {
        setSTitle(this.sTitle);
        setSHead(this.sHead);
        setSBody(this.sBody);
        setMAttribute(this.mAttribute);
        setSPic(this.sPic);
        setIActionType(this.iActionType);
        setSAction(this.sAction);
        setIMsgType(this.iMsgType);
        setIFlag(this.iFlag);
    }

    /**
     * Stores each argument unchanged through its setter; a null string or map is accepted here and
     * later makes writeTo leave out that tag.
     */
    public MsgCommType(String sTitle, String sHead, String sBody, Map<String, String> mAttribute, String sPic, int iActionType, String sAction, int iMsgType, int iFlag) {
        setSTitle(sTitle);
        setSHead(sHead);
        setSBody(sBody);
        setMAttribute(mAttribute);
        setSPic(sPic);
        setIActionType(iActionType);
        setSAction(sAction);
        setIMsgType(iMsgType);
        setIFlag(iFlag);
    }

    public String className() {
        return "Nimo.MsgCommType";
    }

    /**
     * Returns the same struct name as className, with a longer package prefix.
     */
    public String fullClassName() {
        return "com.duowan.Nimo.MsgCommType";
    }

    // 标题
    public String sTitle = "";

    public String getSTitle() {
        return this.sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    /**
     * Sent under tag 1, and left out by writeTo when null.
     */
    public String sHead = "";

    public String getSHead() {
        return this.sHead;
    }

    public void setSHead(String sHead) {
        this.sHead = sHead;
    }

    // 内容
    public String sBody = "";

    public String getSBody() {
        return this.sBody;
    }

    public void setSBody(String sBody) {
        this.sBody = sBody;
    }

    // 扩展属性
    public Map<String, String> mAttribute = null;

    public Map<String, String> getMAttribute() {
        return this.mAttribute;
    }

    public void setMAttribute(Map<String, String> mAttribute) {
        this.mAttribute = mAttribute;
    }

    /**
     * Sent under tag 4, and left out by writeTo when null.
     */
    public String sPic = "";

    public String getSPic() {
        return this.sPic;
    }

    public void setSPic(String sPic) {
        this.sPic = sPic;
    }

    // 事件类型
    public int iActionType = 0;

    public int getIActionType() {
        return this.iActionType;
    }

    public void setIActionType(int iActionType) {
        this.iActionType = iActionType;
    }

    // 事件
    public String sAction = "";

    public String getSAction() {
        return this.sAction;
    }

    public void setSAction(String sAction) {
        this.sAction = sAction;
    }

    // 消息种类
    public int iMsgType = 0;

    public int getIMsgType() {
        return this.iMsgType;
    }

    public void setIMsgType(int iMsgType) {
        this.iMsgType = iMsgType;
    }

    // 标志位
    public int iFlag = 0;

    public int getIFlag() {
        return this.iFlag;
    }

    public void setIFlag(int iFlag) {
        this.iFlag = iFlag;
    }

    /**
     * Two instances are equal only when all nine fields match under JceUtil.equals, including the
     * entries of the attribute map. The exact class check means an instance never equals some
     * other JceStruct type holding the same values.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;

        MsgCommType other = (MsgCommType) o;
        return JceUtil.equals(this.sTitle, other.sTitle)
                && JceUtil.equals(this.sHead, other.sHead)
                && JceUtil.equals(this.sBody, other.sBody)
                && JceUtil.equals(this.mAttribute, other.mAttribute)
                && JceUtil.equals(this.sPic, other.sPic)
                && JceUtil.equals(this.iActionType, other.iActionType)
                && JceUtil.equals(this.sAction, other.sAction)
                && JceUtil.equals(this.iMsgType, other.iMsgType)
                && JceUtil.equals(this.iFlag, other.iFlag);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * The tag numbers here must stay in step with readFrom and with the peer's definition, since
     * the tag, not the field position, identifies each value on the wire. The three int fields are
     * always written, while a null string or map is left out entirely, so a reader finds that tag
     * absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sTitle) {
            _os.write(this.sTitle, 0);
        }
        if (null != this.sHead) {
            _os.write(this.sHead, 1);
        }
        if (null != this.sBody) {
            _os.write(this.sBody, 2);
        }
        if (null != this.mAttribute) {
            _os.write(this.mAttribute, 3);
        }
        if (null != this.sPic) {
            _os.write(this.sPic, 4);
        }
        _os.write(this.iActionType, 5);
        if (null != this.sAction) {
            _os.write(this.sAction, 6);
        }
        _os.write(this.iMsgType, 7);
        _os.write(this.iFlag, 8);
    }

    public void readFrom(JceInputStream _is) {
        // Every read passes false, which marks its tag as optional, so a message that lacks some
        // fields still decodes.
        this.setSTitle(_is.readString(0, false));

        this.setSHead(_is.readString(1, false));

        this.setSBody(_is.readString(2, false));

        // The one-entry sample map exists only to tell the reader that keys and values are
        // strings, since generic types are erased at runtime. It is created once and then shared
        // by every instance.
        if (null == mAttributeCache) {
            mAttributeCache = new HashMap<String, String>();
            mAttributeCache.put("", "");
        }
        this.setMAttribute((Map<String, String>) _is.read(mAttributeCache, 3, false));

        this.setSPic(_is.readString(4, false));

        // The current field value is passed as the fallback used when tag 5 is absent; tags 7 and
        // 8 below follow the same pattern.
        this.setIActionType(_is.read(this.iActionType, 5, false));

        this.setSAction(_is.readString(6, false));

        this.setIMsgType(_is.read(this.iMsgType, 7, false));

        this.setIFlag(_is.read(this.iFlag, 8, false));

    }

    /**
     * Appends each field, labelled with its name, to the builder at indentation depth _level, in
     * the same order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sHead, "sHead");
        _ds.display(this.sBody, "sBody");
        _ds.display(this.mAttribute, "mAttribute");
        _ds.display(this.sPic, "sPic");
        _ds.display(this.iActionType, "iActionType");
        _ds.display(this.sAction, "sAction");
        _ds.display(this.iMsgType, "iMsgType");
        _ds.display(this.iFlag, "iFlag");

    }

    /**
     * Package-private and set lazily by the first readFrom call; writeTo never uses it.
     */
    static Map<String, String> mAttributeCache;

}
