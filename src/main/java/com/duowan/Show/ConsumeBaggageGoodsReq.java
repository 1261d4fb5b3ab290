/*
 * Bundles a UserId struct under tag 0 with twelve numeric and string fields about a room, a
 * presenter, goods, a count and a timestamp, and serializes them under JCE tags 1 to 12. writeTo
 * and readFrom walk the tags in the same ascending order, so the numbering must stay aligned
 * between them. The nested UserId is decoded through the static cache_tId template, which the
 * first readFrom creates and every instance then shares. The fields are public and are also
 * reachable through getters and setters that do no checking.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ConsumeBaggageGoodsReq extends JceStruct implements Cloneable
{

    /**
     * Every string starts empty and tId starts null, so a default instance writes every tag except
     * tag 0.
     */
    public ConsumeBaggageGoodsReq()
    {
        tId = null;
        iClientType = 0;
        lRoomId = 0L;
        lPresenterUid = 0L;
        sSenderNick = "";
        sPresenterNick = "";
        sSendContent = "";
        sMid = "";
        sGameId = "";
        lGoodsId = 0L;
        iCount = 0;
        lTimestamp = 0L;
        sMark = "";
        setTId(tId);
        setIClientType(iClientType);
        setLRoomId(lRoomId);
        setLPresenterUid(lPresenterUid);
        setSSenderNick(sSenderNick);
        setSPresenterNick(sPresenterNick);
        setSSendContent(sSendContent);
        setSMid(sMid);
        setSGameId(sGameId);
        setLGoodsId(lGoodsId);
        setICount(iCount);
        setLTimestamp(lTimestamp);
        setSMark(sMark);
    }

    /**
     * The thirteen arguments map one-to-one, in tag order, onto the fields; none is checked, so a
     * null userid or null strings are stored as given.
     */
    public ConsumeBaggageGoodsReq(UserId userid, int clientType, long roomId, long presenterUid, String senderNick, String presenterNick, String sendContent, String mid, 
            String gameId, long goodsId, int count, long timestamp, String mark)
    {
        tId = null;
        iClientType = 0;
        lRoomId = 0L;
        lPresenterUid = 0L;
        sSenderNick = "";
        sPresenterNick = "";
        sSendContent = "";
        sMid = "";
        sGameId = "";
        lGoodsId = 0L;
        iCount = 0;
        lTimestamp = 0L;
        sMark = "";
        setTId(userid);
        setIClientType(clientType);
        setLRoomId(roomId);
        setLPresenterUid(presenterUid);
        setSSenderNick(senderNick);
        setSPresenterNick(presenterNick);
        setSSendContent(sendContent);
        setSMid(mid);
        setSGameId(gameId);
        setLGoodsId(goodsId);
        setICount(count);
        setLTimestamp(timestamp);
        setSMark(mark);
    }

    public UserId getTId()
    {
        return tId;
    }

    public void setTId(UserId userid)
    {
        tId = userid;
    }

    public int getIClientType()
    {
        return iClientType;
    }

    public void setIClientType(int clientType)
    {
        iClientType = clientType;
    }

    public long getLRoomId()
    {
        return lRoomId;
    }

    public void setLRoomId(long roomId)
    {
        lRoomId = roomId;
    }

    public long getLPresenterUid()
    {
        return lPresenterUid;
    }

    public void setLPresenterUid(long presenterUid)
    {
        lPresenterUid = presenterUid;
    }

    public String getSSenderNick()
    {
        return sSenderNick;
    }

    public void setSSenderNick(String senderNick)
    {
        sSenderNick = senderNick;
    }

    public String getSPresenterNick()
    {
        return sPresenterNick;
    }

    public void setSPresenterNick(String presenterNick)
    {
        sPresenterNick = presenterNick;
    }

    public String getSSendContent()
    {
        return sSendContent;
    }

    public void setSSendContent(String sendContent)
    {
        sSendContent = sendContent;
    }

    public String getSMid()
    {
        return sMid;
    }

    public void setSMid(String mid)
    {
        sMid = mid;
    }

    public String getSGameId()
    {
        return sGameId;
    }

    public void setSGameId(String gameId)
    {
        sGameId = gameId;
    }

    public long getLGoodsId()
    {
        return lGoodsId;
    }

    public void setLGoodsId(long goodsId)
    {
        lGoodsId = goodsId;
    }

    public int getICount()
    {
        return iCount;
    }

    public void setICount(int count)
    {
        iCount = count;
    }

    public long getLTimestamp()
    {
        return lTimestamp;
    }

    public void setLTimestamp(long timestamp)
    {
        lTimestamp = timestamp;
    }

    public String getSMark()
    {
        return sMark;
    }

    public void setSMark(String mark)
    {
        sMark = mark;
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
            ConsumeBaggageGoodsReq consumebaggagegoodsreq = (ConsumeBaggageGoodsReq)obj;
            // Equality needs all thirteen fields to match; for tId, the two UserId references are
            // handed to JceUtil.equals.
            return JceUtil.equals(tId, consumebaggagegoodsreq.tId) && JceUtil.equals(iClientType, consumebaggagegoodsreq.iClientType) && JceUtil.equals(lRoomId, consumebaggagegoodsreq.lRoomId) && JceUtil.equals(lPresenterUid, consumebaggagegoodsreq.lPresenterUid) && JceUtil.equals(sSenderNick, consumebaggagegoodsreq.sSenderNick) && JceUtil.equals(sPresenterNick, consumebaggagegoodsreq.sPresenterNick) && JceUtil.equals(sSendContent, consumebaggagegoodsreq.sSendContent) && JceUtil.equals(sMid, consumebaggagegoodsreq.sMid) && JceUtil.equals(sGameId, consumebaggagegoodsreq.sGameId) && JceUtil.equals(lGoodsId, consumebaggagegoodsreq.lGoodsId) && JceUtil.equals(iCount, consumebaggagegoodsreq.iCount) && JceUtil.equals(lTimestamp, consumebaggagegoodsreq.lTimestamp) && JceUtil.equals(sMark, consumebaggagegoodsreq.sMark);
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
            // If super.clone throws CloneNotSupportedException, the exception is swallowed and
            // null is returned.
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    /**
     * The six numeric fields are always written, while tId and the six strings are written only
     * when non-null; a default instance, whose tId is null, therefore starts the stream at tag 1.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(tId != null)
            jceoutputstream.write(tId, 0);
        jceoutputstream.write(iClientType, 1);
        jceoutputstream.write(lRoomId, 2);
        jceoutputstream.write(lPresenterUid, 3);
        if(sSenderNick != null)
            jceoutputstream.write(sSenderNick, 4);
        if(sPresenterNick != null)
            jceoutputstream.write(sPresenterNick, 5);
        if(sSendContent != null)
            jceoutputstream.write(sSendContent, 6);
        if(sMid != null)
            jceoutputstream.write(sMid, 7);
        if(sGameId != null)
            jceoutputstream.write(sGameId, 8);
        jceoutputstream.write(lGoodsId, 9);
        jceoutputstream.write(iCount, 10);
        jceoutputstream.write(lTimestamp, 11);
        if(sMark != null)
            jceoutputstream.write(sMark, 12);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Created once and then reused by every instance as the template from which the stream
        // decodes the nested UserId.
        if(cache_tId == null)
            cache_tId = new UserId();
        // The cast relies on the stream returning an object of the template's type, UserId.
        setTId((UserId)jceinputstream.read(cache_tId, 0, false));
        // Each numeric read passes the current field value as the fallback, so a missing tag 1, 2,
        // 3, 9, 10 or 11 leaves that field as it was, for example 0 on a fresh object.
        setIClientType(jceinputstream.read(iClientType, 1, false));
        setLRoomId(jceinputstream.read(lRoomId, 2, false));
        setLPresenterUid(jceinputstream.read(lPresenterUid, 3, false));
        // The string tags 4 to 8 and 12 are read without a fallback value, unlike the numeric
        // tags.
        setSSenderNick(jceinputstream.readString(4, false));
        setSPresenterNick(jceinputstream.readString(5, false));
        setSSendContent(jceinputstream.readString(6, false));
        setSMid(jceinputstream.readString(7, false));
        setSGameId(jceinputstream.readString(8, false));
        setLGoodsId(jceinputstream.read(lGoodsId, 9, false));
        setICount(jceinputstream.read(iCount, 10, false));
        setLTimestamp(jceinputstream.read(lTimestamp, 11, false));
        setSMark(jceinputstream.readString(12, false));
    }

    /**
     * Appends all thirteen fields in tag order, each under its field name, at the given nesting
     * level.
     */
    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(tId, "tId");
        jcedisplayer.display(iClientType, "iClientType");
        jcedisplayer.display(lRoomId, "lRoomId");
        jcedisplayer.display(lPresenterUid, "lPresenterUid");
        jcedisplayer.display(sSenderNick, "sSenderNick");
        jcedisplayer.display(sPresenterNick, "sPresenterNick");
        jcedisplayer.display(sSendContent, "sSendContent");
        jcedisplayer.display(sMid, "sMid");
        jcedisplayer.display(sGameId, "sGameId");
        jcedisplayer.display(lGoodsId, "lGoodsId");
        jcedisplayer.display(iCount, "iCount");
        jcedisplayer.display(lTimestamp, "lTimestamp");
        jcedisplayer.display(sMark, "sMark");
    }

    /**
     * Returns the name with only the last package segment, while fullClassName returns the
     * complete package path.
     */
    public String className()
    {
        return "Show.ConsumeBaggageGoodsReq";
    }

    public String fullClassName()
    {
        return "com.duowan.Show.ConsumeBaggageGoodsReq";
    }

    /**
     * The only nested struct and the only reference field that defaults to null rather than an
     * empty value.
     */
    public UserId tId;
    public int iClientType;
    public long lRoomId;
    public long lPresenterUid;
    public String sSenderNick;
    public String sPresenterNick;
    public String sSendContent;
    public String sMid;
    public String sGameId;
    public long lGoodsId;
    public int iCount;
    public long lTimestamp;
    public String sMark;
    /**
     * Static and shared: one UserId instance is created by the first readFrom and reused as the
     * decoding template by every later call, across all instances.
     */
    static UserId cache_tId;
}
