/*
 * Holds the reply that carries one count, an int, under JCE tag 0. writeTo always writes the
 * count. readFrom reads it as not required and keeps the current value as the fallback. equals,
 * hashCode and display all work on that one field.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetFollowOnLiveCountRsp extends JceStruct implements Cloneable
{

    public int iCount;

    /**
     * Starts with a count of 0. The setter call stores the same value again.
     */
    public GetFollowOnLiveCountRsp()
    {
        this.iCount = 0;
        setICount(iCount);
    }

    public GetFollowOnLiveCountRsp(int iCount )
    {

        setICount(iCount);
    }

    public int getICount()
    {
        return iCount;
    }

    public void setICount(int iCount)
    {
        this.iCount = iCount;
    }

    /**
     * Equal only for the same runtime class with the same iCount.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetFollowOnLiveCountRsp other = (GetFollowOnLiveCountRsp) o;

        return (
                JceUtil.equals(iCount, other.iCount)
        );
    }

    /**
     * The single hash is wrapped in an array so it is combined the same way as in the multi-field
     * structs.
     */
    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iCount)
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
        _os.write(iCount, 0);
    }

    /**
     * If tag 0 is absent, iCount keeps its current value, which is 0 for a default-built object.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        setICount(_is.read(iCount, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCount, "iCount");
    }

    public String className()
    {
        return "Show.GetFollowOnLiveCountRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.Show.GetFollowOnLiveCountRsp";
    }
}
