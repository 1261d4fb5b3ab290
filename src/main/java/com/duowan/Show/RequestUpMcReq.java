/*
 * A JCE request struct of nine fields under tags 0 to 8, made up of ints, a long, strings and a
 * nested UserId. writeTo emits them in tag order, always writing the numeric fields and writing
 * the object fields only when they are non-null. readFrom reads the same tags back and uses a
 * static UserId instance to tell the stream what type tag 1 holds. display prints each field by
 * name. The tag numbers in writeTo and readFrom must match each other and must match the peer that
 * decodes the message.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RequestUpMcReq extends JceStruct implements Cloneable
{
    public int iType = 0;
    public UserId sUser = null;
    public long lRoomId = 0L;
    public String sName = "";
    public String sImageUrl = "";
    public int iSex = 0;
    public String sCountry = "";
    public int iDevice = 0;
    public String sVersion = "";
    /**
     * Runs the declared defaults through the setters, so sUser starts as null and every string
     * starts empty.
     */
    public RequestUpMcReq()
    {
        setIType(iType);
        setSUser(sUser);
        setLRoomId(lRoomId);
        setSName(sName);
        setSImageUrl(sImageUrl);
        setISex(iSex);
        setSCountry(sCountry);
        setIDevice(iDevice);
        setSVersion(sVersion);
    }

    /**
     * Stores each argument as given. sUser and the strings may be null, and writeTo treats a null
     * as an absent tag.
     */
    public RequestUpMcReq(int iType, UserId sUser, long lRoomId, String sName, String sImageUrl, int iSex, String sCountry, int iDevice, String sVersion)
    {
        setIType(iType);
        setSUser(sUser);
        setLRoomId(lRoomId);
        setSName(sName);
        setSImageUrl(sImageUrl);
        setISex(iSex);
        setSCountry(sCountry);
        setIDevice(iDevice);
        setSVersion(sVersion);
    }

    public int getIType()
    {
        return iType;
    }

    public void setIType(int iType)
    {
        this.iType = iType;
    }

    public UserId getSUser()
    {
        return sUser;
    }

    public void setSUser(UserId sUser)
    {
        this.sUser = sUser;
    }

    public long getLRoomId()
    {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId)
    {
        this.lRoomId = lRoomId;
    }

    public String getSName()
    {
        return sName;
    }

    public void setSName(String sName)
    {
        this.sName = sName;
    }

    public String getSImageUrl()
    {
        return sImageUrl;
    }

    public void setSImageUrl(String sImageUrl)
    {
        this.sImageUrl = sImageUrl;
    }

    public int getISex()
    {
        return iSex;
    }

    public void setISex(int iSex)
    {
        this.iSex = iSex;
    }

    public String getSCountry()
    {
        return sCountry;
    }

    public void setSCountry(String sCountry)
    {
        this.sCountry = sCountry;
    }

    public int getIDevice()
    {
        return iDevice;
    }

    public void setIDevice(int iDevice)
    {
        this.iDevice = iDevice;
    }

    public String getSVersion()
    {
        return sVersion;
    }

    public void setSVersion(String sVersion)
    {
        this.sVersion = sVersion;
    }

    /**
     * All nine fields, including the nested sUser, must match for two instances to be equal.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RequestUpMcReq t = (RequestUpMcReq) o;
        return (
                JceUtil.equals(iType, t.iType)
                        && JceUtil.equals(sUser, t.sUser)
                        && JceUtil.equals(lRoomId, t.lRoomId)
                        && JceUtil.equals(sName, t.sName)
                        && JceUtil.equals(sImageUrl, t.sImageUrl)
                        && JceUtil.equals(iSex, t.iSex)
                        && JceUtil.equals(sCountry, t.sCountry)
                        && JceUtil.equals(iDevice, t.iDevice)
                        && JceUtil.equals(sVersion, t.sVersion)
        );
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(iType, 0);
        // Each object field is guarded, so a null is left out of the stream, while the numeric
        // tags 0, 2, 5 and 7 are always present. For example, an instance whose only null field is
        // sName writes tags 0 to 2 and 4 to 8.
        if (sUser != null)
        {
            _os.write(sUser, 1);
        }
        _os.write(lRoomId, 2);
        if (sName != null)
        {
            _os.write(sName, 3);
        }
        if (sImageUrl != null)
        {
            _os.write(sImageUrl, 4);
        }
        _os.write(iSex, 5);
        if (sCountry != null)
        {
            _os.write(sCountry, 6);
        }
        _os.write(iDevice, 7);
        if (sVersion != null)
        {
            _os.write(sVersion, 8);
        }
    }

    /**
     * Shared by all instances and created on the first readFrom. Its type tells the stream how to
     * decode tag 1.
     */
    static UserId cache_sUser;

    public void readFrom(JceInputStream _is)
    {
        setIType(_is.read(iType, 0, false));
        // Because creation is lazy, the prototype is built once, on the first decode, and not on
        // every call.
        if (null == cache_sUser)
        {
            cache_sUser = new UserId();
        }
        // The result is cast back to UserId because the read call returns a general struct type.
        setSUser(
                (UserId) _is.read(cache_sUser, 1, false)
        );
        setLRoomId(_is.read(lRoomId, 2, false));
        // The string reads use readString with no default, unlike the numeric reads, which pass
        // the current value as their fallback.
        setSName(_is.readString(3, false));
        setSImageUrl(_is.readString(4, false));
        setISex(_is.read(iSex, 5, false));
        setSCountry(_is.readString(6, false));
        setIDevice(_is.read(iDevice, 7, false));
        setSVersion(_is.readString(8, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(sUser, "sUser");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(sName, "sName");
        _ds.display(sImageUrl, "sImageUrl");
        _ds.display(iSex, "iSex");
        _ds.display(sCountry, "sCountry");
        _ds.display(iDevice, "iDevice");
        _ds.display(sVersion, "sVersion");
    }

    public String className()
    {
        return "Show.RequestUpMcReq";
    }

    public String fullClassName()
    {
        return "com.duowan.Show.RequestUpMcReq";
    }
}
