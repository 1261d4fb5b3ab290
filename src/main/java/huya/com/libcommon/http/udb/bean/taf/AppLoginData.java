/*
 * Holds account data made of numeric ids, strings, a credential byte array, a list of BizToken
 * structs, a Cookie struct and several numeric fields, encoded under tags 0 to 11 in the JCE
 * format. writeTo always writes the primitive fields, and writes the reference fields only when
 * they are non-null. readFrom requires just uid and hyid and treats every other tag as optional.
 * The static cache_ fields are shared, lazily built templates that tell the input stream which
 * element or struct type to decode.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppLoginData extends JceStruct implements Cloneable
{
    public long uid = 0L;

    public long hyid = 0L;

    public String passport = "";

    /**
     * Shared template, created once on the first read, that marks tag 3 as a byte array.
     */
    static byte[] cache_cred;
    public byte[] cred = null;

    /**
     * Shared template list whose single default element tells the stream that tag 4 holds BizToken
     * structs.
     */
    static ArrayList<BizToken> cache_biztoken_vec;
    public ArrayList<BizToken> biztoken_vec = null;

    static Cookie cache_cookie;
    public Cookie cookie = null;

    public String mobileMask = "";

    public String emailMask = "";

    public long timestamp = 0L;

    public long subUid = 0L;

    public long status = 0L;

    public int regOrigin = 0;

    public String nickname;

    public String avatarUrl;

    public AppLoginData()
    {
    }

    /**
     * Assigns the arguments by reference, so the cred array, the token list and the cookie stay
     * shared with the caller.
     */
    public AppLoginData(long uid, long hyid, String passport, byte[] cred, ArrayList<BizToken> biztoken_vec, Cookie cookie, String mobileMask, String emailMask, long timestamp, long subUid, long status, int regOrigin)
    {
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
     * Compares the same fields that writeTo serialises, in tag order, using JceUtil.equals for
     * each.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppLoginData op = (AppLoginData) o;
        return JceUtil.equals(this.uid, op.uid) && JceUtil.equals(this.hyid, op.hyid) && JceUtil.equals(this.passport, op.passport) && JceUtil.equals(this.cred, op.cred) && JceUtil.equals(this.biztoken_vec, op.biztoken_vec) && JceUtil.equals(this.cookie, op.cookie) && JceUtil.equals(this.mobileMask, op.mobileMask) && JceUtil.equals(this.emailMask, op.emailMask) && JceUtil.equals(this.timestamp, op.timestamp) && JceUtil.equals(this.subUid, op.subUid) && JceUtil.equals(this.status, op.status) && JceUtil.equals(this.regOrigin, op.regOrigin);
    }

    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so cred, biztoken_vec and cookie are shared between the
     * copy and the original.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // uid and hyid are written unconditionally and are the only tags readFrom requires.
        _os.write(this.uid, 0);
        _os.write(this.hyid, 1);
        // Each reference field is written only when non-null, so its tag may be absent from the
        // message, and readFrom reads it with required false.
        if (null != this.passport)
        {
            _os.write(this.passport, 2);
        }
        if (null != this.cred)
        {
            _os.write(this.cred, 3);
        }
        if (null != this.biztoken_vec)
        {
            _os.write(this.biztoken_vec, 4);
        }
        if (null != this.cookie)
        {
            _os.write(this.cookie, 5);
        }
        if (null != this.mobileMask)
        {
            _os.write(this.mobileMask, 6);
        }
        if (null != this.emailMask)
        {
            _os.write(this.emailMask, 7);
        }
        // The primitive fields at tags 8 to 11 are always written, so a round trip keeps values
        // such as a zero status.
        _os.write(this.timestamp, 8);
        _os.write(this.subUid, 9);
        _os.write(this.status, 10);
        _os.write(this.regOrigin, 11);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The current value is passed as the default, but because tag 0 is required the decoded
        // value is what gets stored.
        this.uid = _is.read(this.uid, 0, true);

        this.hyid = _is.read(this.hyid, 1, true);

        this.passport = _is.readString(2, false);

        if (cache_cred == null)
        {
            // The one-byte template exists only for type detection; the decoded array is assigned
            // to cred.
            cache_cred = new byte[1];
            cache_cred[0] = 0;
        }
        this.cred = (byte[]) _is.read(cache_cred, 3, false);

        if (cache_biztoken_vec == null)
        {
            cache_biztoken_vec = new ArrayList<BizToken>();
            // A single default BizToken gives the stream the element type of the list.
            cache_biztoken_vec.add(new BizToken());
        }
        this.biztoken_vec = (ArrayList<BizToken>) _is.read(cache_biztoken_vec, 4, false);

        if (cache_cookie == null)
        {
            cache_cookie = new Cookie();
        }
        this.cookie = (Cookie) _is.read(cache_cookie, 5, false);

        this.mobileMask = _is.readString(6, false);

        this.emailMask = _is.readString(7, false);

        // When tag 8 is missing, the current value is kept; for example, a fresh instance keeps
        // timestamp at 0L.
        this.timestamp = _is.read(this.timestamp, 8, false);

        this.subUid = _is.read(this.subUid, 9, false);

        this.status = _is.read(this.status, 10, false);

        // regOrigin is read as an int, matching the int write under tag 11.
        this.regOrigin = _is.read(this.regOrigin, 11, false);
    }

    /**
     * Appends each serialised field with its name at the given indent level, in tag order.
     */
    @Override
    public void display(StringBuilder _os, int _level)
    {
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
}
