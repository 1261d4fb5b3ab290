/*
 * Holds the reply to a country lookup: a result code, an error message, a country id, a country
 * code and a nested CountrySimpleInfo. The reply is serialized with the JCE stream classes under
 * tags 0 to 4. writeTo always writes iRet and writes each object field only when it is non-null.
 * readFrom reads every tag as not required. equals and hashCode compare the same five fields.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dallevex.niko.taf.CountrySimpleInfo;

import java.util.Arrays;

public class GetCountryInfoRsp extends JceStruct implements Cloneable
{

    public int iRet;
    public String sErrMsg;
    public String sCountryId;
    public String sCountryCode;
    public CountrySimpleInfo tCountryCodeSimpleInfo;

    /**
     * Sets the defaults of zero, empty strings and null. The setter calls that follow store the
     * same values again.
     */
    public GetCountryInfoRsp()
    {
        this.iRet = 0;
        this.sErrMsg = "";
        this.sCountryId = "";
        this.sCountryCode = "";
        this.tCountryCodeSimpleInfo = null;

        setIRet(iRet);
        setSErrMsg(sErrMsg);
        setSCountryId(sCountryId);
        setSCountryCode(sCountryCode);
        setTCountryCodeSimpleInfo(tCountryCodeSimpleInfo);
    }

    /**
     * Takes the values as given through the setters, with no null checks. Null strings and a null
     * info object are later skipped by writeTo.
     */
    public GetCountryInfoRsp(int iRet , String sErrMsg , String sCountryId , String sCountryCode , CountrySimpleInfo tCountryCodeSimpleInfo )
    {

        setIRet(iRet);

        setSErrMsg(sErrMsg);

        setSCountryId(sCountryId);

        setSCountryCode(sCountryCode);

        setTCountryCodeSimpleInfo(tCountryCodeSimpleInfo);
    }

    public int getIRet()
    {
        return iRet;
    }

    public void setIRet(int iRet)
    {
        this.iRet = iRet;
    }

    public String getSErrMsg()
    {
        return sErrMsg;
    }

    public void setSErrMsg(String sErrMsg)
    {
        this.sErrMsg = sErrMsg;
    }

    public String getSCountryId()
    {
        return sCountryId;
    }

    public void setSCountryId(String sCountryId)
    {
        this.sCountryId = sCountryId;
    }

    public String getSCountryCode()
    {
        return sCountryCode;
    }

    public void setSCountryCode(String sCountryCode)
    {
        this.sCountryCode = sCountryCode;
    }

    public CountrySimpleInfo getTCountryCodeSimpleInfo()
    {
        return tCountryCodeSimpleInfo;
    }

    /**
     * The object is stored as is; no copy is made here.
     */
    public void setTCountryCodeSimpleInfo(CountrySimpleInfo tCountryCodeSimpleInfo)
    {
        this.tCountryCodeSimpleInfo = tCountryCodeSimpleInfo;
    }

    /**
     * Two replies are equal only when they have the same runtime class and all five fields match
     * under JceUtil.equals.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetCountryInfoRsp other = (GetCountryInfoRsp) o;

        return (
                JceUtil.equals(iRet, other.iRet) &&
                JceUtil.equals(sErrMsg, other.sErrMsg) &&
                JceUtil.equals(sCountryId, other.sCountryId) &&
                JceUtil.equals(sCountryCode, other.sCountryCode) &&
                JceUtil.equals(tCountryCodeSimpleInfo, other.tCountryCodeSimpleInfo)
        );
    }

    /**
     * Combines the per-field hashes of the same five fields that equals uses, so equal replies
     * produce equal hashes.
     */
    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iRet),
                JceUtil.hashCode(sErrMsg),
                JceUtil.hashCode(sCountryId),
                JceUtil.hashCode(sCountryCode),
                JceUtil.hashCode(tCountryCodeSimpleInfo)
        });
    }

    /**
     * The copy comes from super.clone(). A CloneNotSupportedException is swallowed, and null is
     * returned in that case.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Tag numbers must match the ones used in readFrom. Omitting a null field means a reader finds
     * that tag absent rather than an empty value.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(iRet, 0);
        if (null != sErrMsg) {
            _os.write(sErrMsg, 1);
        }
        if (null != sCountryId) {
            _os.write(sCountryId, 2);
        }
        if (null != sCountryCode) {
            _os.write(sCountryCode, 3);
        }
        if (null != tCountryCodeSimpleInfo) {
            _os.write(tCountryCodeSimpleInfo, 4);
        }
    }

    /**
     * This prototype is shared by every instance through the static field. It is created lazily on
     * the first readFrom call and handed to the stream as the template for tag 4.
     */
    static CountrySimpleInfo cache_tCountryCodeSimpleInfo;

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The current iRet is passed as the fallback for a missing tag 0. Every read here passes
        // false, so an absent tag raises no error.
        setIRet(_is.read(iRet, 0, false));
        setSErrMsg(_is.readString(1, false));
        setSCountryId(_is.readString(2, false));
        setSCountryCode(_is.readString(3, false));
        // The null check runs the allocation only once, so later reads reuse the same prototype.
        if (cache_tCountryCodeSimpleInfo == null) {
            cache_tCountryCodeSimpleInfo = new CountrySimpleInfo();
        }
        setTCountryCodeSimpleInfo((CountrySimpleInfo) _is.read(cache_tCountryCodeSimpleInfo, 4, false));
    }

    /**
     * Writes each field with its label through JceDisplayer at the given indent level, in tag
     * order.
     */
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(sErrMsg, "sErrMsg");
        _ds.display(sCountryId, "sCountryId");
        _ds.display(sCountryCode, "sCountryCode");
        _ds.display(tCountryCodeSimpleInfo, "tCountryCodeSimpleInfo");
    }

    /**
     * Returns the short name in the "Show." namespace. fullClassName returns the Java package
     * path.
     */
    public String className()
    {
        return "Show.GetCountryInfoRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.Show.GetCountryInfoRsp";
    }
}
