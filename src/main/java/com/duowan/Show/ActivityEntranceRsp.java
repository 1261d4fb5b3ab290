/*
 * Carries a result code, a message and a list of ActivityRsp entries, and moves them to and from a
 * tagged JCE stream. writeTo emits them under tags 0, 1 and 2, and readFrom reads the same tags
 * back, so the two methods must keep the same numbering. Decoding the list relies on the static
 * cache_vList, which the first readFrom builds and every instance then shares.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ActivityEntranceRsp extends JceStruct implements Cloneable
{

    public ActivityEntranceRsp()
    {
        iCode = 0;
        sMsg = "";
        vList = null;
        setICode(iCode);
        setSMsg(sMsg);
        setVList(vList);
    }

    /**
     * Fields get their defaults first, then the setters store the arguments exactly as passed, so
     * a null msg or list stays null.
     */
    public ActivityEntranceRsp(int code, String msg, ArrayList<ActivityRsp> list)
    {
        iCode = 0;
        sMsg = "";
        vList = null;
        setICode(code);
        setSMsg(msg);
        setVList(list);
    }

    public int getICode()
    {
        return iCode;
    }

    public void setICode(int code)
    {
        iCode = code;
    }

    public String getSMsg()
    {
        return sMsg;
    }

    public void setSMsg(String msg)
    {
        sMsg = msg;
    }

    public ArrayList<ActivityRsp> getVList()
    {
        return vList;
    }

    public void setVList(ArrayList<ActivityRsp> list)
    {
        vList = list;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        else
        {
            ActivityEntranceRsp activityentrancersp = (ActivityEntranceRsp)obj;
            return JceUtil.equals(iCode, activityentrancersp.iCode) && JceUtil.equals(sMsg, activityentrancersp.sMsg) && JceUtil.equals(vList, activityentrancersp.vList);
        }
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    /**
     * iCode is always written, but a null sMsg or vList is skipped; with sMsg null, only tags 0
     * and 2 reach the stream.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iCode, 0);
        if(sMsg != null)
            jceoutputstream.write(sMsg, 1);
        if(vList != null)
            jceoutputstream.write(vList, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The current iCode is passed as the fallback, so when tag 0 is absent the field keeps its
        // value, which is 0 on a freshly constructed object.
        setICode(jceinputstream.read(iCode, 0, false));
        setSMsg(jceinputstream.readString(1, false));
        // the stream needs a sample element to know how to decode the list
        if(cache_vList == null)
        {
            cache_vList = new ArrayList<ActivityRsp>();
            ActivityRsp activityrsp = new ActivityRsp();
            cache_vList.add(activityrsp);
        }
        // The cast is unchecked; the element type comes from the single ActivityRsp placed in
        // cache_vList.
        setVList((ArrayList<ActivityRsp>)jceinputstream.read(cache_vList, 2, false));
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(iCode, "iCode");
        jcedisplayer.display(sMsg, "sMsg");
        jcedisplayer.display(vList, "vList");
    }

    public String className()
    {
        return "Show.ActivityEntranceRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.Show.ActivityEntranceRsp";
    }

    public int iCode;
    public String sMsg;
    public ArrayList<ActivityRsp> vList;
    /**
     * Static and built lazily, so a single template list is shared across all instances and is
     * only used to tell the stream how to decode tag 2.
     */
    static ArrayList<ActivityRsp> cache_vList;
}
