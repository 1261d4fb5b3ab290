/*
 * Carries one UserId, an int and seven strings of social-network handles and ids, and converts
 * them to and from the Jce tagged binary form. writeTo assigns tags 0 to 8 in declaration order,
 * and readFrom reads the same tags back through the setters, so those numbers form the wire
 * contract. The static cache_tId gives readFrom a UserId template for tag 0 and is shared across
 * all instances. equals, display and the constructors all walk the same nine fields.
 */
package com.duowan.Show;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 用户社交账号请求
 */
public final class SocialAccountReq extends JceStruct implements Cloneable {
    /**
     * Compares all nine fields with JceUtil.equals, tId included. A null argument or a getClass
     * mismatch returns false before any field is read.
     */
    public boolean equals(final java.lang.Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final SocialAccountReq other = (SocialAccountReq) o;
        return JceUtil.equals(this.tId, other.tId)
                && JceUtil.equals(this.iSecrecy, other.iSecrecy)
                && JceUtil.equals(this.sFacebook, other.sFacebook)
                && JceUtil.equals(this.sInstagram, other.sInstagram)
                && JceUtil.equals(this.sTwitter, other.sTwitter)
                && JceUtil.equals(this.sWhatsApp, other.sWhatsApp)
                && JceUtil.equals(this.sFaceBookId, other.sFaceBookId)
                && JceUtil.equals(this.sInstagramId, other.sInstagramId)
                && JceUtil.equals(this.sTwitterId, other.sTwitterId)
                ;
    }

    /**
     * Prints a stack trace from a thrown-and-caught exception and returns 0 on every call, so all
     * instances share one hash code, which still agrees with equals.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * The copy comes from super.clone(). A CloneNotSupportedException is swallowed and null is
     * returned.
     */
    public java.lang.Object clone() {
        java.lang.Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    /**
     * Starts as null, unlike the strings, which start empty, so a default instance writes no tag
     * 0.
     */
    public UserId tId = null;

    public UserId getTId() {
        return tId;
    }

    public void setTId(final UserId value) {
        this.tId = value;
    }

    public int iSecrecy = 0;

    public int getISecrecy() {
        return iSecrecy;
    }

    public void setISecrecy(final int value) {
        this.iSecrecy = value;
    }

    public String sFacebook = "";

    public String getSFacebook() {
        return sFacebook;
    }

    public void setSFacebook(final String value) {
        this.sFacebook = value;
    }

    public String sInstagram = "";

    public String getSInstagram() {
        return sInstagram;
    }

    public void setSInstagram(final String value) {
        this.sInstagram = value;
    }

    public String sTwitter = "";

    public String getSTwitter() {
        return sTwitter;
    }

    public void setSTwitter(final String value) {
        this.sTwitter = value;
    }

    public String sWhatsApp = "";

    public String getSWhatsApp() {
        return sWhatsApp;
    }

    public void setSWhatsApp(final String value) {
        this.sWhatsApp = value;
    }

    public String sFaceBookId = "";

    public String getSFaceBookId() {
        return sFaceBookId;
    }

    public void setSFaceBookId(final String value) {
        this.sFaceBookId = value;
    }

    public String sInstagramId = "";

    public String getSInstagramId() {
        return sInstagramId;
    }

    public void setSInstagramId(final String value) {
        this.sInstagramId = value;
    }

    public String sTwitterId = "";

    public String getSTwitterId() {
        return sTwitterId;
    }

    public void setSTwitterId(final String value) {
        this.sTwitterId = value;
    }


    /**
     * Only iSecrecy is written unconditionally. tId and every string are skipped when null, so the
     * encoded content depends on which fields are set. A default instance, for example, writes tag
     * 1 and empty strings for tags 2 to 8, but no tag 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(iSecrecy, 1);
        if (null != sFacebook) {
            _os.write(sFacebook, 2);
        }
        if (null != sInstagram) {
            _os.write(sInstagram, 3);
        }
        if (null != sTwitter) {
            _os.write(sTwitter, 4);
        }
        if (null != sWhatsApp) {
            _os.write(sWhatsApp, 5);
        }
        if (null != sFaceBookId) {
            _os.write(sFaceBookId, 6);
        }
        if (null != sInstagramId) {
            _os.write(sInstagramId, 7);
        }
        if (null != sTwitterId) {
            _os.write(sTwitterId, 8);
        }
    }

    /**
     * Because this field is static, one template serves every SocialAccountReq. It is created on
     * the first readFrom and reused after that.
     */
    static UserId cache_tId;

    /**
     * The null check on cache_tId must run before the read of tag 0, because that read receives
     * the template. The result is cast back to UserId before it is stored. The remaining tags are
     * read in writeTo's order, with false marking each one as optional.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        this.setISecrecy(_is.read(iSecrecy, 1, false));
        this.setSFacebook(_is.readString(2, false));
        this.setSInstagram(_is.readString(3, false));
        this.setSTwitter(_is.readString(4, false));
        this.setSWhatsApp(_is.readString(5, false));
        this.setSFaceBookId(_is.readString(6, false));
        this.setSInstagramId(_is.readString(7, false));
        this.setSTwitterId(_is.readString(8, false));
    }

    public void display(java.lang.StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iSecrecy, "iSecrecy");
        _ds.display(this.sFacebook, "sFacebook");
        _ds.display(this.sInstagram, "sInstagram");
        _ds.display(this.sTwitter, "sTwitter");
        _ds.display(this.sWhatsApp, "sWhatsApp");
        _ds.display(this.sFaceBookId, "sFaceBookId");
        _ds.display(this.sInstagramId, "sInstagramId");
        _ds.display(this.sTwitterId, "sTwitterId");


    }

    public String className() {
        return "Show.SocialAccountReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.SocialAccountReq";
    }

    /**
     * Passes each field's initial value to its own setter, leaving tId null, iSecrecy 0 and the
     * seven strings empty.
     */
    public SocialAccountReq() {
        this.setTId(tId);
        this.setISecrecy(iSecrecy);
        this.setSFacebook(sFacebook);
        this.setSInstagram(sInstagram);
        this.setSTwitter(sTwitter);
        this.setSWhatsApp(sWhatsApp);
        this.setSFaceBookId(sFaceBookId);
        this.setSInstagramId(sInstagramId);
        this.setSTwitterId(sTwitterId);

    }

    /**
     * Stores the arguments as given through the setters. Null strings are accepted and are later
     * left out by writeTo.
     */
    public SocialAccountReq(final UserId tId,
                            final int iSecrecy,
                            final String sFacebook,
                            final String sInstagram,
                            final String sTwitter,
                            final String sWhatsApp,
                            final String sFaceBookId,
                            final String sInstagramId,
                            final String sTwitterId
    ) {
        this.setTId(tId);
        this.setISecrecy(iSecrecy);
        this.setSFacebook(sFacebook);
        this.setSInstagram(sInstagram);
        this.setSTwitter(sTwitter);
        this.setSWhatsApp(sWhatsApp);
        this.setSFaceBookId(sFaceBookId);
        this.setSInstagramId(sInstagramId);
        this.setSTwitterId(sTwitterId);
    }

}
