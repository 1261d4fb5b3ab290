/*
 * Holds five request fields (a UserId, a language, a client type, an md5 string and an int
 * version) and converts them to and from the JCE tagged binary format. writeTo emits each field
 * under a fixed tag from 0 to 4. readFrom reads the same tags back through the setters. display
 * writes each field with its name into a StringBuilder. The tag numbers used by writeTo and
 * readFrom must stay in step.
 */
package com.duowan.Nimo;

import com.duowan.Show.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 请求礼物列表
 */
public final class GetPropsListReq extends JceStruct implements Cloneable {

    /**
     * 用户标识
     */
    public UserId user = null;

    /**
     * 语言
     */
    public String sLang = "";

    /**
     * 客户端类型
     */
    public String sClientType = "";

    /**
     * md5值
     */
    public String sMd5 = "";

    /**
     * 礼物版本号
     */
    public int iVersion = 0;

    /**
     * Passes the field defaults through the setters, so an empty request has a null user, empty
     * strings and version 0.
     */
    public GetPropsListReq() {
        setUser(this.user);
        setSLang(this.sLang);
        setSClientType(this.sClientType);
        setSMd5(this.sMd5);
        setIVersion(this.iVersion);
    }

    public GetPropsListReq(UserId user, String sLang, String sClientType, String sMd5, int iVersion) {
        setUser(user);
        setSLang(sLang);
        setSClientType(sClientType);
        setSMd5(sMd5);
        setIVersion(iVersion);
    }

    public UserId getUser() {
        return user;
    }

    public void setUser(UserId user) {
        this.user = user;
    }

    public String getSLang() {
        return sLang;
    }

    public void setSLang(String sLang) {
        this.sLang = sLang;
    }

    public String getSClientType() {
        return sClientType;
    }

    public void setSClientType(String sClientType) {
        this.sClientType = sClientType;
    }

    public String getSMd5() {
        return sMd5;
    }

    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    public int getIVersion() {
        return iVersion;
    }

    public void setIVersion(int iVersion) {
        this.iVersion = iVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetPropsListReq that = (GetPropsListReq) o;

        // Compares all five fields in turn, so two requests are equal only when every field
        // matches.
        return JceUtil.equals(user, that.user) && JceUtil.equals(sLang, that.sLang) && JceUtil.equals(sClientType, that.sClientType) && JceUtil.equals(sMd5, that.sMd5) && JceUtil.equals(iVersion, that.iVersion);
    }

    @Override
    public int hashCode() {
        // Always prints a stack trace and returns 0, so every instance shares one hash code
        // whatever its field values.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies fields shallowly, so the clone and the original share the same
            // UserId object. If cloning fails, null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {

        // A null reference is skipped, which leaves its tag out of the stream. For example, a null
        // sMd5 writes only tags 0, 1, 2 and 4. iVersion is a primitive, so it is always written.
        if (null != this.user) {
            _os.write(this.user, 0);
        }

        if (null != this.sLang) {
            _os.write(this.sLang, 1);
        }

        if (null != this.sClientType) {
            _os.write(this.sClientType, 2);
        }

        if (null != this.sMd5) {
            _os.write(this.sMd5, 3);
        }

        _os.write(this.iVersion, 4);
    }

    /**
     * Static and shared by all instances. It is created on the first readFrom and passed to the
     * stream as the UserId template for tag 0.
     */
    static UserId cache_user;

    public void readFrom(JceInputStream _is) {

        if (null == cache_user) {
            cache_user = new UserId();
        }
        setUser((UserId) _is.read(cache_user, 0, false));

        setSLang(_is.readString(1, false));

        setSClientType(_is.readString(2, false));

        setSMd5(_is.readString(3, false));

        // The current iVersion is passed as the template value; its int type selects the int
        // overload of read for tag 4.
        setIVersion(_is.read(this.iVersion, 4, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.user, "user");
        _ds.display(this.sLang, "sLang");
        _ds.display(this.sClientType, "sClientType");
        _ds.display(this.sMd5, "sMd5");
        _ds.display(this.iVersion, "iVersion");
    }

    public String className() {
        return "Nimo.GetPropsListReq";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.GetPropsListReq";
    }
}
