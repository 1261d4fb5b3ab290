/*
 * A JCE notice struct carrying a long under tag 0, an int under tag 1 and a list of
 * RoomListUserInfo under tag 2. writeTo and readFrom walk the tags in the same order, and readFrom
 * decodes the list against a static one-element prototype list. iUserNum and the list are stored
 * and encoded separately, and nothing here checks that the count matches the list size.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RoomOnlineUsersChgNotice extends JceStruct implements Cloneable
{
    public long lRoomId = 0L;
    public int iUserNum = 0;
    /**
     * Starts as null, and writeTo leaves tag 2 out for as long as it stays null.
     */
    public ArrayList<RoomListUserInfo> vUserList = null;
    public RoomOnlineUsersChgNotice()
    {
        setLRoomId(lRoomId);
        setIUserNum(iUserNum);
        setVUserList(vUserList);
    }

    /**
     * Keeps the given list reference as it is, so later changes to that list appear in this notice
     * and in its next encoding.
     */
    public RoomOnlineUsersChgNotice(long lRoomId, int iUserNum, ArrayList<RoomListUserInfo> vUserList)
    {
        setLRoomId(lRoomId);
        setIUserNum(iUserNum);
        setVUserList(vUserList);
    }

    public long getLRoomId()
    {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId)
    {
        this.lRoomId = lRoomId;
    }

    public int getIUserNum()
    {
        return iUserNum;
    }

    public void setIUserNum(int iUserNum)
    {
        this.iUserNum = iUserNum;
    }

    public ArrayList<RoomListUserInfo> getVUserList()
    {
        return vUserList;
    }

    public void setVUserList(ArrayList<RoomListUserInfo> vUserList)
    {
        this.vUserList = vUserList;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RoomOnlineUsersChgNotice t = (RoomOnlineUsersChgNotice) o;
        return (
                JceUtil.equals(lRoomId, t.lRoomId)
                        && JceUtil.equals(iUserNum, t.iUserNum)
                        && JceUtil.equals(vUserList, t.vUserList)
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
        _os.write(lRoomId, 0);
        _os.write(iUserNum, 1);
        if (vUserList != null)
        {
            _os.write(vUserList, 2);
        }
    }

    /**
     * Shared by every instance and filled once, on the first readFrom. Its single RoomListUserInfo
     * element tells the stream which element type to decode for tag 2.
     */
    static ArrayList<RoomListUserInfo> cache_vUserList;

    public void readFrom(JceInputStream _is)
    {
        setLRoomId(_is.read(lRoomId, 0, false));
        setIUserNum(_is.read(iUserNum, 1, false));
        if (null == cache_vUserList)
        {
            cache_vUserList = new ArrayList<RoomListUserInfo>();
            cache_vUserList.add(new RoomListUserInfo());
        }
        // The unchecked cast restores the list's element type, which the read call's return type
        // does not carry.
        setVUserList((ArrayList<RoomListUserInfo>) _is.read(cache_vUserList, 2, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(iUserNum, "iUserNum");
        _ds.display(vUserList, "vUserList");
    }

    public String className()
    {
        return "Show.RoomOnlineUsersChgNotice";
    }

    public String fullClassName()
    {
        return "com.duowan.Show.RoomOnlineUsersChgNotice";
    }
}
