/*
 * A JCE message struct holding two int fields and four long fields, each encoded under its own
 * numeric tag from 0 to 5. writeTo and readFrom walk the fields in the same tag order, so an
 * instance written by one side can be rebuilt field for field by the other. display prints the
 * same fields by name. Both constructors go through the setters, and equals compares every field,
 * so adding a field means changing the constructors, accessors, equals, writeTo, readFrom and
 * display together.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RecvPkRewardRsp extends JceStruct implements Cloneable
{
    public int iRet = 0;
    public long lUid = 0L;
    public long lCrossRoomId = 0L;
    public long lPkId = 0L;
    public long lRewardCoins = 0L;
    public int iRewardRate = 0;
    /**
     * Passes each field's declared default back through its setter, so a new instance starts with
     * all six fields at 0.
     */
    public RecvPkRewardRsp()
    {
        setIRet(iRet);
        setLUid(lUid);
        setLCrossRoomId(lCrossRoomId);
        setLPkId(lPkId);
        setLRewardCoins(lRewardCoins);
        setIRewardRate(iRewardRate);
    }

    public RecvPkRewardRsp(int iRet, long lUid, long lCrossRoomId, long lPkId, long lRewardCoins, int iRewardRate)
    {
        setIRet(iRet);
        setLUid(lUid);
        setLCrossRoomId(lCrossRoomId);
        setLPkId(lPkId);
        setLRewardCoins(lRewardCoins);
        setIRewardRate(iRewardRate);
    }

    public int getIRet()
    {
        return iRet;
    }

    public void setIRet(int iRet)
    {
        this.iRet = iRet;
    }

    public long getLUid()
    {
        return lUid;
    }

    public void setLUid(long lUid)
    {
        this.lUid = lUid;
    }

    public long getLCrossRoomId()
    {
        return lCrossRoomId;
    }

    public void setLCrossRoomId(long lCrossRoomId)
    {
        this.lCrossRoomId = lCrossRoomId;
    }

    public long getLPkId()
    {
        return lPkId;
    }

    public void setLPkId(long lPkId)
    {
        this.lPkId = lPkId;
    }

    public long getLRewardCoins()
    {
        return lRewardCoins;
    }

    public void setLRewardCoins(long lRewardCoins)
    {
        this.lRewardCoins = lRewardCoins;
    }

    public int getIRewardRate()
    {
        return iRewardRate;
    }

    public void setIRewardRate(int iRewardRate)
    {
        this.iRewardRate = iRewardRate;
    }

    /**
     * Two instances are equal only when all six fields match; the exact-class test makes any other
     * type, and null, compare unequal.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RecvPkRewardRsp t = (RecvPkRewardRsp) o;
        return (
                JceUtil.equals(iRet, t.iRet)
                        && JceUtil.equals(lUid, t.lUid)
                        && JceUtil.equals(lCrossRoomId, t.lCrossRoomId)
                        && JceUtil.equals(lPkId, t.lPkId)
                        && JceUtil.equals(lRewardCoins, t.lRewardCoins)
                        && JceUtil.equals(iRewardRate, t.iRewardRate)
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

    /**
     * Every field is numeric, so all six tags are written, even when a value is 0. The tag numbers
     * are the wire contract and must stay in step with readFrom.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(iRet, 0);
        _os.write(lUid, 1);
        _os.write(lCrossRoomId, 2);
        _os.write(lPkId, 3);
        _os.write(lRewardCoins, 4);
        _os.write(iRewardRate, 5);
    }

    /**
     * Each read passes the field's current value as its default and marks the tag as not required,
     * so a missing tag leaves that field unchanged. For example, a stream holding only tags 0 and
     * 4 updates iRet and lRewardCoins and keeps the other four fields.
     */
    public void readFrom(JceInputStream _is)
    {
        setIRet(_is.read(iRet, 0, false));
        setLUid(_is.read(lUid, 1, false));
        setLCrossRoomId(_is.read(lCrossRoomId, 2, false));
        setLPkId(_is.read(lPkId, 3, false));
        setLRewardCoins(_is.read(lRewardCoins, 4, false));
        setIRewardRate(_is.read(iRewardRate, 5, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(lUid, "lUid");
        _ds.display(lCrossRoomId, "lCrossRoomId");
        _ds.display(lPkId, "lPkId");
        _ds.display(lRewardCoins, "lRewardCoins");
        _ds.display(iRewardRate, "iRewardRate");
    }

    /**
     * The returned names are fixed strings and do not change if the class or package is renamed.
     */
    public String className()
    {
        return "Show.RecvPkRewardRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.Show.RecvPkRewardRsp";
    }
}
