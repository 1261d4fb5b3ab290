/*
 * Holds one sender's uid, nickname, gender, rank and level, and converts it to and from the JCE
 * tagged binary format. writeTo writes the five fields under tags 0 to 4, and readFrom reads those
 * same tags back. Both methods must keep the same tag numbers and types, or a value written by one
 * side is read into the wrong field. display prints the same fields as text in the same order. The
 * fields are public, and each getter and setter is a plain assignment with no checks.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SenderInfo extends JceStruct implements Cloneable {
    public long lUid;
    public String sNickName;
    public int iGender;
    public int iRank;
    public int iLevel;

    /**
     * Each field gets its default first and is then passed through its setter. A new instance
     * therefore holds uid 0, an empty nickname, and zero gender, rank and level.
     */
    public SenderInfo() {
        this.lUid = 0;
        this.sNickName = "";
        this.iGender = 0;
        this.iRank = 0;
        this.iLevel = 0;
        this.setLUid(this.lUid);
        this.setSNickName(this.sNickName);
        this.setIGender(this.iGender);
        this.setIRank(this.iRank);
        this.setILevel(this.iLevel);
    }

    /**
     * The setters store the arguments as given. A null nickname is kept, and writeTo then leaves
     * tag 1 out of the output.
     */
    public SenderInfo(long lUid, String sNickName, int iGender, int iRank, int iLevel) {
        this.lUid = 0;
        this.sNickName = "";
        this.iGender = 0;
        this.iRank = 0;
        this.iLevel = 0;
        this.setLUid(lUid);
        this.setSNickName(sNickName);
        this.setIGender(iGender);
        this.setIRank(iRank);
        this.setILevel(iLevel);
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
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

    public int getIRank() {
        return this.iRank;
    }

    public void setIRank(int iRank) {
        this.iRank = iRank;
    }

    public int getILevel() {
        return this.iLevel;
    }

    public void setILevel(int iLevel) {
        this.iLevel = iLevel;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            SenderInfo other = (SenderInfo) o;
            // Fields are compared in tag order, and the chain stops at the first mismatch. Because
            // getClass must match exactly, only another SenderInfo can be equal.
            return !JceUtil.equals(this.lUid, other.lUid) ? false : (!JceUtil.equals(this.sNickName, other.sNickName) ? false : (!JceUtil.equals(this.iGender, other.iGender) ? false : (!JceUtil.equals(this.iRank, other.iRank) ? false : JceUtil.equals(this.iLevel, other.iLevel))));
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
        // Primitive fields are always written, even when zero. The nickname is the only field that
        // can be missing from the output, and only when it is null.
        stream.write(this.lUid, 0);
        if (this.sNickName != null) {
            stream.write(this.sNickName, 1);
        }

        stream.write(this.iGender, 2);
        stream.write(this.iRank, 3);
        stream.write(this.iLevel, 4);
    }

    public void readFrom(JceInputStream stream) {
        // Every read passes required=false, so a missing tag does not stop the decode. For numeric
        // fields the current value goes in as the first argument, next to the tag.
        this.setLUid(stream.read(this.lUid, 0, false));
        this.setSNickName(stream.readString(1, false));
        this.setIGender(stream.read(this.iGender, 2, false));
        this.setIRank(stream.read(this.iRank, 3, false));
        this.setILevel(stream.read(this.iLevel, 4, false));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sNickName, "sNickName");
        displayer.display(this.iGender, "iGender");
        displayer.display(this.iRank, "iRank");
        displayer.display(this.iLevel, "iLevel");
    }

    public String className() {
        return "Show.SenderInfo";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.SenderInfo";
    }
}
