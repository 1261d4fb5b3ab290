/*
 * Holds the data of a lottery-end broadcast for one room: event and award types, amounts, text
 * fields and a list of winners. It converts that data to and from the tagged JCE binary encoding.
 * writeTo emits the thirteen fields under tags 0 to 12 in declaration order, and readFrom reads
 * the same tags back through the setters, so the two must keep the same numbering. equals,
 * hashCode and display walk the same thirteen fields in the same order. Decoding the winners list
 * relies on a static template list shared by every instance.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class BSLotteryEndBoardcast extends JceStruct implements Cloneable {
    /**
     * Static template list that readFrom fills lazily with a single WinnerData. It is shared by
     * all instances and only guides the decoding of tag 12; it never holds decoded winners itself.
     */
    static ArrayList<WinnerData> cache_vWinners;
    public long lRoomId = 0L;//房间ID
    public int iCreaterType = 0;//触发者类型
    public int iEventType = 0;//事件类型
    public int iAwardType = 0;//奖励类型
    public long lAnchorUid = 0L;//主播ID
    public long lAwardAmount = 0L;//红包金额或者礼物数量
    public int iPeopleCount = 0;//抽奖人数
    public String sBulletContent = "";//弹幕内容
    public String sCustomAwardDesc = "";//奖品名称
    public String sCustomAwardContact = "";//奖品联系方式
    public String sShareContent = "";
    public String sMutiLangShareContent = "";
    /**
     * Null by default, unlike the string fields; while it stays null, writeTo leaves tag 12 out of
     * the encoding.
     */
    public ArrayList<WinnerData> vWinners = null;//获奖者列表
    /**
     * Feeds each field's initial value back through its setter, so a new instance keeps the
     * defaults above: zeros, empty strings and a null winners list.
     */
    public BSLotteryEndBoardcast() {
        this.setLRoomId(this.lRoomId);
        this.setICreaterType(this.iCreaterType);
        this.setIEventType(this.iEventType);
        this.setIAwardType(this.iAwardType);
        this.setLAnchorUid(this.lAnchorUid);
        this.setLAwardAmount(this.lAwardAmount);
        this.setIPeopleCount(this.iPeopleCount);
        this.setSBulletContent(this.sBulletContent);
        this.setSCustomAwardDesc(this.sCustomAwardDesc);
        this.setSCustomAwardContact(this.sCustomAwardContact);
        this.setSShareContent(this.sShareContent);
        this.setSMutiLangShareContent(this.sMutiLangShareContent);
        this.setVWinners(this.vWinners);
    }
    /**
     * Stores the given values through the setters with no checks; null strings or a null list are
     * accepted and only change which tags writeTo emits.
     */
    public BSLotteryEndBoardcast(long lRoomId, int iCreaterType, int iEventType, int iAwardType, long lAnchorUid, long lAwardAmount, int iPeopleCount, String sBulletContent, String sCustomAwardDesc, String sCustomAwardContact, String sShareContent, String sMutiLangShareContent, ArrayList<WinnerData> vWinners) {
        this.setLRoomId(lRoomId);
        this.setICreaterType(iCreaterType);
        this.setIEventType(iEventType);
        this.setIAwardType(iAwardType);
        this.setLAnchorUid(lAnchorUid);
        this.setLAwardAmount(lAwardAmount);
        this.setIPeopleCount(iPeopleCount);
        this.setSBulletContent(sBulletContent);
        this.setSCustomAwardDesc(sCustomAwardDesc);
        this.setSCustomAwardContact(sCustomAwardContact);
        this.setSShareContent(sShareContent);
        this.setSMutiLangShareContent(sMutiLangShareContent);
        this.setVWinners(vWinners);
    }
    public long getLRoomId() {
        return this.lRoomId;
    }
    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }
    public int getICreaterType() {
        return this.iCreaterType;
    }
    public void setICreaterType(int iCreaterType) {
        this.iCreaterType = iCreaterType;
    }
    public int getIEventType() {
        return this.iEventType;
    }
    public void setIEventType(int iEventType) {
        this.iEventType = iEventType;
    }
    public int getIAwardType() {
        return this.iAwardType;
    }
    public void setIAwardType(int iAwardType) {
        this.iAwardType = iAwardType;
    }
    public long getLAnchorUid() {
        return this.lAnchorUid;
    }
    public void setLAnchorUid(long lAnchorUid) {
        this.lAnchorUid = lAnchorUid;
    }
    public long getLAwardAmount() {
        return this.lAwardAmount;
    }
    public void setLAwardAmount(long lAwardAmount) {
        this.lAwardAmount = lAwardAmount;
    }
    public int getIPeopleCount() {
        return this.iPeopleCount;
    }
    public void setIPeopleCount(int iPeopleCount) {
        this.iPeopleCount = iPeopleCount;
    }
    public String getSBulletContent() {
        return this.sBulletContent;
    }
    public void setSBulletContent(String sBulletContent) {
        this.sBulletContent = sBulletContent;
    }
    public String getSCustomAwardDesc() {
        return this.sCustomAwardDesc;
    }
    public void setSCustomAwardDesc(String sCustomAwardDesc) {
        this.sCustomAwardDesc = sCustomAwardDesc;
    }
    public String getSCustomAwardContact() {
        return this.sCustomAwardContact;
    }
    public void setSCustomAwardContact(String sCustomAwardContact) {
        this.sCustomAwardContact = sCustomAwardContact;
    }
    public String getSShareContent() {
        return this.sShareContent;
    }
    public void setSShareContent(String sShareContent) {
        this.sShareContent = sShareContent;
    }
    public String getSMutiLangShareContent() {
        return this.sMutiLangShareContent;
    }
    public void setSMutiLangShareContent(String sMutiLangShareContent) {
        this.sMutiLangShareContent = sMutiLangShareContent;
    }
    public ArrayList<WinnerData> getVWinners() {
        return this.vWinners;
    }
    public void setVWinners(ArrayList<WinnerData> vWinners) {
        this.vWinners = vWinners;
    }
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means an instance of a subclass never equals a base instance,
        // even when every field matches.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        BSLotteryEndBoardcast t = (BSLotteryEndBoardcast) o;
        // All thirteen fields must match, and hashCode hashes the same thirteen, so equal objects
        // produce equal hashes.
        return (  (JceUtil.equals(this.lRoomId, t.lRoomId))  && (JceUtil.equals(this.iCreaterType, t.iCreaterType))  && (JceUtil.equals(this.iEventType, t.iEventType))  && (JceUtil.equals(this.iAwardType, t.iAwardType))  && (JceUtil.equals(this.lAnchorUid, t.lAnchorUid))  && (JceUtil.equals(this.lAwardAmount, t.lAwardAmount))  && (JceUtil.equals(this.iPeopleCount, t.iPeopleCount))  && (JceUtil.equals(this.sBulletContent, t.sBulletContent))  && (JceUtil.equals(this.sCustomAwardDesc, t.sCustomAwardDesc))  && (JceUtil.equals(this.sCustomAwardContact, t.sCustomAwardContact))  && (JceUtil.equals(this.sShareContent, t.sShareContent))  && (JceUtil.equals(this.sMutiLangShareContent, t.sMutiLangShareContent))  && (JceUtil.equals(this.vWinners, t.vWinners))  );
    }
    public int hashCode() {
        int[] _h;
        // One slot per field, in the same order as equals. Arrays.hashCode folds them as result =
        // 31 * result + slot, starting from 1, so reordering the slots changes every hash value.
        _h = new int[13];
        _h[0] =  (JceUtil.hashCode(lRoomId));
        _h[1] =  (JceUtil.hashCode(iCreaterType));
        _h[2] =  (JceUtil.hashCode(iEventType));
        _h[3] =  (JceUtil.hashCode(iAwardType));
        _h[4] =  (JceUtil.hashCode(lAnchorUid));
        _h[5] =  (JceUtil.hashCode(lAwardAmount));
        _h[6] =  (JceUtil.hashCode(iPeopleCount));
        _h[7] =  (JceUtil.hashCode(sBulletContent));
        _h[8] =  (JceUtil.hashCode(sCustomAwardDesc));
        _h[9] =  (JceUtil.hashCode(sCustomAwardContact));
        _h[10] =  (JceUtil.hashCode(sShareContent));
        _h[11] =  (JceUtil.hashCode(sMutiLangShareContent));
        _h[12] =  (JceUtil.hashCode(vWinners));
        return Arrays.hashCode(_h);
    }
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 6 hold primitives and are written unconditionally. These tag numbers must
        // match readFrom and whatever peer decodes this struct.
        _os.write(this.lRoomId, 0);
        _os.write(this.iCreaterType, 1);
        _os.write(this.iEventType, 2);
        _os.write(this.iAwardType, 3);
        _os.write(this.lAnchorUid, 4);
        _os.write(this.lAwardAmount, 5);
        _os.write(this.iPeopleCount, 6);
        // Reference fields are written only when non-null, so a null field drops its tag from the
        // output.
        if (null != this.sBulletContent) {
            _os.write(this.sBulletContent, 7);
        }
        if (null != this.sCustomAwardDesc) {
            _os.write(this.sCustomAwardDesc, 8);
        }
        if (null != this.sCustomAwardContact) {
            _os.write(this.sCustomAwardContact, 9);
        }
        if (null != this.sShareContent) {
            _os.write(this.sShareContent, 10);
        }
        if (null != this.sMutiLangShareContent) {
            _os.write(this.sMutiLangShareContent, 11);
        }
        if (null != this.vWinners) {
            _os.write(this.vWinners, 12);
        }
    }
    public void readFrom(JceInputStream _is) {
        // Every read is optional (false). When a primitive tag is absent, the stream returns the
        // current field value passed in, so the field keeps what it held before.
        this.setLRoomId(_is.read(this.lRoomId, 0, false));
        this.setICreaterType(_is.read(this.iCreaterType, 1, false));
        this.setIEventType(_is.read(this.iEventType, 2, false));
        this.setIAwardType(_is.read(this.iAwardType, 3, false));
        this.setLAnchorUid(_is.read(this.lAnchorUid, 4, false));
        this.setLAwardAmount(_is.read(this.lAwardAmount, 5, false));
        this.setIPeopleCount(_is.read(this.iPeopleCount, 6, false));
        this.setSBulletContent(_is.readString(7, false));
        this.setSCustomAwardDesc(_is.readString(8, false));
        this.setSCustomAwardContact(_is.readString(9, false));
        this.setSShareContent(_is.readString(10, false));
        this.setSMutiLangShareContent(_is.readString(11, false));
        // The template is built on the first decode and reused by every later one, including
        // decodes by other instances.
        if (BSLotteryEndBoardcast.cache_vWinners == null) {
            BSLotteryEndBoardcast.cache_vWinners = new ArrayList<WinnerData>();
            // one prototype element tells the reader the list's element type
            WinnerData winner = new WinnerData();
            BSLotteryEndBoardcast.cache_vWinners.add(winner);
        }
        // The cast is unchecked; the decoded list replaces whatever list the field held before.
        this.setVWinners((ArrayList<WinnerData>) _is.read(BSLotteryEndBoardcast.cache_vWinners, 12, false));
    }
    public void display(StringBuilder _os, int _level) {
        // Appends each field with its label to the builder at the given indent level, in tag
        // order; JceDisplayer does the formatting.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lRoomId, "lRoomId");
        _ds.display(this.iCreaterType, "iCreaterType");
        _ds.display(this.iEventType, "iEventType");
        _ds.display(this.iAwardType, "iAwardType");
        _ds.display(this.lAnchorUid, "lAnchorUid");
        _ds.display(this.lAwardAmount, "lAwardAmount");
        _ds.display(this.iPeopleCount, "iPeopleCount");
        _ds.display(this.sBulletContent, "sBulletContent");
        _ds.display(this.sCustomAwardDesc, "sCustomAwardDesc");
        _ds.display(this.sCustomAwardContact, "sCustomAwardContact");
        _ds.display(this.sShareContent, "sShareContent");
        _ds.display(this.sMutiLangShareContent, "sMutiLangShareContent");
        _ds.display(this.vWinners, "vWinners");
    }
    /**
     * className gives the namespaced short name and fullClassName gives the qualified name; both
     * are fixed strings.
     */
    public String className() {
        return "Nimo.BSLotteryEndBoardcast";
    }
    public String fullClassName() {
        return "com.duowan.Nimo.BSLotteryEndBoardcast";
    }
}
