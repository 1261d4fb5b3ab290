/*
 * Holds login-result fields and converts them to and from Jce tagged binary form. writeTo emits
 * each field under a fixed tag from 0 to 11, and readFrom reads the same tags back. display prints
 * the fields by name into a StringBuilder. nickname and avatarUrl have no tag, so they are never
 * written, read, compared or displayed. Static cache fields give readFrom a template object for
 * each array, list and struct field.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppLoginData extends JceStruct implements Cloneable {

    public long uid = 0;
    public long hyid = 0;
    public String passport = "";
    /**
     * Written under tag 3 only when non-null.
     */
    public byte cred[] = null;
    public ArrayList<BizToken> biztoken_vec = null;
    public Cookie cookie = null;
    public String mobileMask = "";
    public String emailMask = "";
    public long timestamp = 0;
    public long subUid = 0;
    public long status = 0;
    public int regOrigin = 0;
    /**
     * Not covered by serialization, equals, display or the full constructor.
     */
    public String nickname;
    public String avatarUrl;

    public AppLoginData() {
    }

    public AppLoginData(long uid, long hyid, String passport, byte[] cred,
                        ArrayList<BizToken> biztoken_vec, Cookie cookie, String mobileMask,
                        String emailMask, long timestamp, long subUid, long status, int regOrigin) {
        this.uid = uid;
        this.hyid = hyid;
        this.passport = passport;
        this.cred = cred;
        this.biztoken_vec = biztoken_vec;
        this.cookie = cookie;
        this.mobileMask = mobileMask;
        this.emailMask = emailMask;
        this.timestamp = timestamp;
        this.subUid = subUid;
        this.status = status;
        this.regOrigin = regOrigin;
    }

    /**
     * Compares the twelve tagged fields with JceUtil.equals. Two objects that differ only in
     * nickname or avatarUrl are therefore equal.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AppLoginData _o = (AppLoginData) o;

        return JceUtil.equals(this.uid, _o.uid)
                && JceUtil.equals(this.hyid, _o.hyid)
                && JceUtil.equals(this.passport, _o.passport)
                && JceUtil.equals(this.cred, _o.cred)
                && JceUtil.equals(this.biztoken_vec, _o.biztoken_vec)
                && JceUtil.equals(this.cookie, _o.cookie)
                && JceUtil.equals(this.mobileMask, _o.mobileMask)
                && JceUtil.equals(this.emailMask, _o.emailMask)
                && JceUtil.equals(this.timestamp, _o.timestamp)
                && JceUtil.equals(this.subUid, _o.subUid)
                && JceUtil.equals(this.status, _o.status)
                && JceUtil.equals(this.regOrigin, _o.regOrigin);
    }

    /**
     * Returns 0 on every call after printing a stack trace. This keeps it consistent with equals.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the cred array, token list and cookie are shared with
     * the original. Returns null if the clone is refused.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    /**
     * Tags here must match readFrom. Primitive fields are always written, while reference fields
     * are skipped when null; for example, a null passport leaves tag 2 out.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.uid, 0);
        _os.write(this.hyid, 1);
        if (null != this.passport) {
            _os.write(this.passport, 2);
        }
        if (null != this.cred) {
            _os.write(this.cred, 3);
        }
        if (null != this.biztoken_vec) {
            _os.write(this.biztoken_vec, 4);
        }
        if (null != this.cookie) {
            _os.write(this.cookie, 5);
        }
        if (null != this.mobileMask) {
            _os.write(this.mobileMask, 6);
        }
        if (null != this.emailMask) {
            _os.write(this.emailMask, 7);
        }
        _os.write(this.timestamp, 8);
        _os.write(this.subUid, 9);
        _os.write(this.status, 10);
        _os.write(this.regOrigin, 11);
    }

    public void readFrom(JceInputStream _is) {
        // Only tags 0 and 1 are read as required (true); every later tag is optional (false).
        this.uid = _is.read(this.uid, 0, true);
        this.hyid = _is.read(this.hyid, 1, true);
        this.passport = _is.readString(2, false);
        {
            // The one-byte template is created on the first readFrom and then shared by all
            // instances as the argument for tag 3.
            if (cache_cred == null) {
                cache_cred = new byte[1];
                cache_cred[0] = 0;
            }
            this.cred = _is.read(cache_cred, 3, false);
        }
        {
            // The template list holds one BizToken, which is passed to the reader for tag 4.
            if (cache_biztoken_vec == null) {
                cache_biztoken_vec = new ArrayList<BizToken>();
                cache_biztoken_vec.add(new BizToken());
            }
            // Unchecked cast of the object returned for tag 4.
            this.biztoken_vec = (ArrayList<BizToken>) _is.read(cache_biztoken_vec, 4, false);
        }
        {
            if (cache_cookie == null) {
                cache_cookie = new Cookie();
            }
            this.cookie = (Cookie) _is.read(cache_cookie, 5, false);
        }
        this.mobileMask = _is.readString(6, false);
        this.emailMask = _is.readString(7, false);
        this.timestamp = _is.read(this.timestamp, 8, false);
        this.subUid = _is.read(this.subUid, 9, false);
        this.status = _is.read(this.status, 10, false);
        this.regOrigin = _is.read(this.regOrigin, 11, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uid, "uid");
        _ds.display(this.hyid, "hyid");
        _ds.display(this.passport, "passport");
        _ds.display(this.cred, "cred");
        _ds.display(this.biztoken_vec, "biztoken_vec");
        _ds.display(this.cookie, "cookie");
        _ds.display(this.mobileMask, "mobileMask");
        _ds.display(this.emailMask, "emailMask");
        _ds.display(this.timestamp, "timestamp");
        _ds.display(this.subUid, "subUid");
        _ds.display(this.status, "status");
        _ds.display(this.regOrigin, "regOrigin");
    }

    /**
     * Static templates shared across instances and created lazily inside readFrom.
     */
    static byte cache_cred[];
    static ArrayList<BizToken> cache_biztoken_vec;
    static Cookie cache_cookie;
}
