/*
 * JCE struct for the lottery summary request: a UserId, an activity id, a type and a long room id
 * under tags 0 to 3. writeTo skips tag 0 when the user id is null. readFrom decodes the user id
 * against a static UserId prototype created on first use, and reads the other fields with their
 * current values as defaults, none required. equals compares all four fields, hashCode always
 * returns 0 after printing a stack trace, and clone is shallow, so a clone shares the same UserId
 * object.
 */
package com.duowan.Show;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ActShareLotterySummaryReq extends JceStruct implements Cloneable
{
    /**
     * Template passed to the stream when decoding tag 0; one instance is shared by every request
     * object.
     */
    static UserId cache_tId;

    @SuppressWarnings("unused")
    public UserId tId = null;

    @SuppressWarnings("unused")
    public int iActId = 0;

    @SuppressWarnings("unused")
    public int iType = 0;

    @SuppressWarnings("unused")
    public long iRoomId = 0L;

    /**
     * Re-applies the field initializers through the setters, leaving tId null and the numbers
     * zero.
     */
    public ActShareLotterySummaryReq()
    {
        setTId(this.tId);
        setIActId(this.iActId);
        setIType(this.iType);
        setIRoomId(this.iRoomId);
    }

    public ActShareLotterySummaryReq(UserId tId, int iActId, int iType, long iRoomId)
    {
        setTId(tId);
        setIActId(iActId);
        setIType(iType);
        setIRoomId(iRoomId);
    }

    public UserId getTId()
    {
        return this.tId;
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public int getIActId()
    {
        return this.iActId;
    }

    public void setIActId(int iActId)
    {
        this.iActId = iActId;
    }

    public int getIType()
    {
        return this.iType;
    }

    public void setIType(int iType)
    {
        this.iType = iType;
    }

    public long getIRoomId()
    {
        return this.iRoomId;
    }

    public void setIRoomId(long iRoomId)
    {
        this.iRoomId = iRoomId;
    }

    @SuppressWarnings("all")
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        ActShareLotterySummaryReq other = (ActShareLotterySummaryReq) o;
        return (
                ((JceUtil.equals(this.tId, other.tId))
                        && (JceUtil.equals(this.iActId, other.iActId))
                        && (JceUtil.equals(this.iType, other.iType))
                        && (JceUtil.equals(this.iRoomId, other.iRoomId)) ));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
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
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null user id is left out, so tag 0 is absent from the output.
        if (null != this.tId)
        {
            _os.write(this.tId, 0);
        }
        _os.write(this.iActId, 1);
        _os.write(this.iType, 2);
        _os.write(this.iRoomId, 3);
    }

    public void readFrom(JceInputStream _is)
    {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        // The cast is needed because the stream's read returns Object.
        setTId((UserId) _is.read(cache_tId, 0, false));
        setIActId(_is.read(this.iActId, 1, false));

        setIType(_is.read(this.iType, 2, false));
        setIRoomId(_is.read(this.iRoomId, 3, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iActId, "iActId");
        _ds.display(this.iType, "iType");
        _ds.display(this.iRoomId, "iRoomId");
    }

    public String className()
    {
        // className carries the Show prefix, which matches the package name used in fullClassName.
        return "Show.ActShareLotterySummaryReq";
    }

    public String fullClassName()
    {
        return "com.duowan.Show.ActShareLotterySummaryReq";
    }
}
