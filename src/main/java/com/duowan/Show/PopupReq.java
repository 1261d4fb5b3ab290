/*
 * Holds a popup request: a user identity, a country code, a device id and a deep link. It moves
 * them through the JCE tagged binary format with tags 0 to 3. writeTo writes each field only when
 * it is non-null, and the identity starts out null. readFrom decodes the identity through a static
 * prototype UserId that all instances share, and reads the three strings directly. equals compares
 * all four fields.
 */
package com.duowan.Show;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PopupReq extends JceStruct
        implements Cloneable {

    /**
     * tId is still null after this, so a request built this way sends no tag 0 until an identity
     * is set.
     */
    public PopupReq() {
        this.setTId(this.tId);
        this.setSCountryCode(this.sCountryCode);
        this.setSDeviceId(this.sDeviceId);
        this.setSDeeplink(this.sDeeplink);
    }

    /**
     * The values are stored as given; any null among them is later left out by writeTo.
     */
    public PopupReq(UserId tId, String sCountryCode, String sDeviceId, String sDeeplink) {
        this.setTId(tId);
        this.setSCountryCode(sCountryCode);
        this.setSDeviceId(sDeviceId);
        this.setSDeeplink(sDeeplink);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSCountryCode() {
        return this.sCountryCode;
    }

    public void setSCountryCode(String sCountryCode) {
        this.sCountryCode = sCountryCode;
    }

    public String getSDeviceId() {
        return this.sDeviceId;
    }

    public void setSDeviceId(String sDeviceId) {
        this.sDeviceId = sDeviceId;
    }

    public String getSDeeplink() {
        return this.sDeeplink;
    }

    public void setSDeeplink(String sDeeplink) {
        this.sDeeplink = sDeeplink;
    }

    public boolean equals(Object other) {
        Object o = (Object) this;
        if (o == other) {
            return true;
        } else if (other != null && o.getClass() == other.getClass()) {
            PopupReq o1 = (PopupReq) other;
            // The identity is compared through JceUtil.equals as a nested struct, along with the
            // three strings.
            return JceUtil.equals(this.tId, o1.tId) && JceUtil.equals(this.sCountryCode, o1.sCountryCode)
                    && JceUtil.equals(this.sDeviceId, o1.sDeviceId)
                    && JceUtil.equals(this.sDeeplink, o1.sDeeplink);
        } else {
            return false;
        }
    }

    /**
     * Every call prints a stack trace and returns 0, so all requests share one hash.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;

        try {
            // If copying fails, the empty handler lets the method return null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Every field is written only when non-null, so a null field shows up on the wire as a
        // missing tag.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }

        if (this.sCountryCode != null) {
            _os.write(this.sCountryCode, 1);
        }

        if (this.sDeviceId != null) {
            _os.write(this.sDeviceId, 2);
        }

        if (this.sDeeplink != null) {
            _os.write(this.sDeeplink, 3);
        }

    }

    /**
     * This is a prototype UserId handed to the decoder so it knows which struct type tag 0 holds.
     * It is created on the first readFrom and shared by every instance.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        // The three strings are read without a current-value default, so a missing tag gives
        // whatever readString returns.
        this.setSCountryCode(_is.readString(1, false));
        this.setSDeviceId(_is.readString(2, false));
        this.setSDeeplink(_is.readString(3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sCountryCode, "sCountryCode");
        _ds.display(this.sDeviceId, "sDeviceId");
        _ds.display(this.sDeeplink, "sDeeplink");
    }

    /**
     * This is the JCE-side name with the Show prefix.
     */
    public String className() {
        return "Show.PopupReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.PopupReq";
    }

    /**
     * tId defaults to null, while the strings default to empty, so only tId is left out of a
     * default request.
     */
    public UserId tId = null;
    public String sCountryCode = "";
    public String sDeviceId = "";
    public String sDeeplink = "";
}
