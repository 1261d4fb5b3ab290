/*
 * Holds a request that carries one fan id, a long, for a follow-on-live count. writeTo writes it
 * under JCE tag 0, and readFrom reads it back from the same tag as not required. equals, hashCode
 * and display all work on that single field.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetFollowOnLiveCountReq extends JceStruct implements Cloneable
{

    public long lFanId;

    /**
     * Starts with a fan id of 0. The setter call stores the same value again.
     */
    public GetFollowOnLiveCountReq()
    {
        this.lFanId = 0;
        setLFanId(lFanId);
    }

    public GetFollowOnLiveCountReq(long lFanId )
    {

        setLFanId(lFanId);
    }

    public long getLFanId()
    {
        return lFanId;
    }

    public void setLFanId(long lFanId)
    {
        this.lFanId = lFanId;
    }

    /**
     * Equal only for the same runtime class with the same lFanId.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetFollowOnLiveCountReq other = (GetFollowOnLiveCountReq) o;

        return (
                JceUtil.equals(lFanId, other.lFanId)
        );
    }

    /**
     * The long is reduced to an int by JceUtil.hashCode before Arrays.hashCode wraps it.
     */
    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lFanId)
        });
    }

    /**
     * A CloneNotSupportedException is swallowed, and null is returned in that case.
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

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(lFanId, 0);
    }

    /**
     * The current lFanId is the fallback value if tag 0 is absent from the stream.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        setLFanId(_is.read(lFanId, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lFanId, "lFanId");
    }

    public String className()
    {
        return "Show.GetFollowOnLiveCountReq";
    }

    public String fullClassName()
    {
        return "com.duowan.Show.GetFollowOnLiveCountReq";
    }
}
