/*
 * Holds ten response fields (codes, counts, identifiers, text and a presenter uid) and converts
 * them to and from the JCE tagged format under tags 0 to 9. writeTo and readFrom use the same tag
 * for each field in the same order. Adding or renumbering a field therefore means changing both
 * methods together, along with display. The constructors and readFrom go through the setters, and
 * equals compares every field. The class implements Cloneable for shallow copies.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GiftConsumeRsp extends JceStruct implements Cloneable {
    /**
     * 响应码
     */
    public int iPayRespCode = 0;

    /**
     * 道具类型
     */
    public int iItemType = 0;

    /**
     * 道具数量
     */
    public int iItemCount = 0;

    /**
     * 支付流水号
     */
    public String strPayId = "";

    /**
     * 支付确认url
     */
    public String strPayConfirmUrl = "";

    /**
     * 发送内容
     */
    public String strSendContent = "";

    /**
     * 主播uid
     */
    public long lPresenterUid = 0;

    /**
     * 拓展字段
     */
    public String sExpand = "";

    public String strPayItemInfo = "";

    /**
     * 支付方式
     */
    public int iPayType = 0;

    /**
     * Passes each default through its setter, which leaves every number at zero and every string
     * empty.
     */
    public GiftConsumeRsp() {
        setIPayRespCode(this.iPayRespCode);
        setIItemType(this.iItemType);
        setIItemCount(this.iItemCount);
        setStrPayId(this.strPayId);
        setStrPayConfirmUrl(this.strPayConfirmUrl);
        setStrSendContent(this.strSendContent);
        setLPresenterUid(this.lPresenterUid);
        setSExpand(this.sExpand);
        setStrPayItemInfo(this.strPayItemInfo);
        setIPayType(this.iPayType);
    }

    /**
     * The parameters come in the same order as tags 0 to 9 in writeTo.
     */
    public GiftConsumeRsp(int iPayRespCode, int iItemType, int iItemCount, String strPayId, String strPayConfirmUrl, String strSendContent, long lPresenterUid, String sExpand, String strPayItemInfo, int iPayType) {
        setIPayRespCode(iPayRespCode);
        setIItemType(iItemType);
        setIItemCount(iItemCount);
        setStrPayId(strPayId);
        setStrPayConfirmUrl(strPayConfirmUrl);
        setStrSendContent(strSendContent);
        setLPresenterUid(lPresenterUid);
        setSExpand(sExpand);
        setStrPayItemInfo(strPayItemInfo);
        setIPayType(iPayType);
    }

    public int getIPayRespCode() {
        return iPayRespCode;
    }

    public void setIPayRespCode(int iPayRespCode) {
        this.iPayRespCode = iPayRespCode;
    }

    public int getIItemType() {
        return iItemType;
    }

    public void setIItemType(int iItemType) {
        this.iItemType = iItemType;
    }

    public int getIItemCount() {
        return iItemCount;
    }

    public void setIItemCount(int iItemCount) {
        this.iItemCount = iItemCount;
    }

    public String getStrPayId() {
        return strPayId;
    }

    public void setStrPayId(String strPayId) {
        this.strPayId = strPayId;
    }

    public String getStrPayConfirmUrl() {
        return strPayConfirmUrl;
    }

    public void setStrPayConfirmUrl(String strPayConfirmUrl) {
        this.strPayConfirmUrl = strPayConfirmUrl;
    }

    public String getStrSendContent() {
        return strSendContent;
    }

    public void setStrSendContent(String strSendContent) {
        this.strSendContent = strSendContent;
    }

    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public String getSExpand() {
        return sExpand;
    }

    public void setSExpand(String sExpand) {
        this.sExpand = sExpand;
    }

    public String getStrPayItemInfo() {
        return strPayItemInfo;
    }

    public void setStrPayItemInfo(String strPayItemInfo) {
        this.strPayItemInfo = strPayItemInfo;
    }

    public int getIPayType() {
        return iPayType;
    }

    public void setIPayType(int iPayType) {
        this.iPayType = iPayType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftConsumeRsp that = (GiftConsumeRsp) o;

        // All ten fields must match for two responses to be equal.
        return JceUtil.equals(iPayRespCode, that.iPayRespCode) && JceUtil.equals(iItemType, that.iItemType) && JceUtil.equals(iItemCount, that.iItemCount) && JceUtil.equals(strPayId, that.strPayId) && JceUtil.equals(strPayConfirmUrl, that.strPayConfirmUrl) && JceUtil.equals(strSendContent, that.strSendContent) && JceUtil.equals(lPresenterUid, that.lPresenterUid) && JceUtil.equals(sExpand, that.sExpand) && JceUtil.equals(strPayItemInfo, that.strPayItemInfo) && JceUtil.equals(iPayType, that.iPayType);
    }

    @Override
    public int hashCode() {
        // Prints a stack trace on every call and returns 0, so all instances share one hash code.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy. Every field is a primitive or an immutable
            // String, so the copy changes independently of the original. On
            // CloneNotSupportedException, null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {

        // Numeric fields are always written: tags 0, 1, 2, 6 and 9.
        _os.write(this.iPayRespCode, 0);

        _os.write(this.iItemType, 1);

        _os.write(this.iItemCount, 2);

        // Each String is written only when non-null. With strPayId null and every other field set,
        // the stream carries tags 0 to 2 and 4 to 9.
        if (null != this.strPayId) {
            _os.write(this.strPayId, 3);
        }

        if (null != this.strPayConfirmUrl) {
            _os.write(this.strPayConfirmUrl, 4);
        }

        if (null != this.strSendContent) {
            _os.write(this.strSendContent, 5);
        }

        _os.write(this.lPresenterUid, 6);

        if (null != this.sExpand) {
            _os.write(this.sExpand, 7);
        }

        if (null != this.strPayItemInfo) {
            _os.write(this.strPayItemInfo, 8);
        }

        _os.write(this.iPayType, 9);
    }

    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the current field value, and its Java type selects which read
        // overload handles that tag.
        setIPayRespCode(_is.read(this.iPayRespCode, 0, false));

        setIItemType(_is.read(this.iItemType, 1, false));

        setIItemCount(_is.read(this.iItemCount, 2, false));

        // Strings are read through readString with the same tag numbers writeTo used.
        setStrPayId(_is.readString(3, false));

        setStrPayConfirmUrl(_is.readString(4, false));

        setStrSendContent(_is.readString(5, false));

        // lPresenterUid is a long, so passing it selects the long overload of read for tag 6.
        setLPresenterUid(_is.read(this.lPresenterUid, 6, false));

        setSExpand(_is.readString(7, false));

        setStrPayItemInfo(_is.readString(8, false));

        setIPayType(_is.read(this.iPayType, 9, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        // Fields are rendered in tag order, each labelled with its field name.
        _ds.display(this.iPayRespCode, "iPayRespCode");
        _ds.display(this.iItemType, "iItemType");
        _ds.display(this.iItemCount, "iItemCount");
        _ds.display(this.strPayId, "strPayId");
        _ds.display(this.strPayConfirmUrl, "strPayConfirmUrl");
        _ds.display(this.strSendContent, "strSendContent");
        _ds.display(this.lPresenterUid, "lPresenterUid");
        _ds.display(this.sExpand, "sExpand");
        _ds.display(this.strPayItemInfo, "strPayItemInfo");
        _ds.display(this.iPayType, "iPayType");
    }
}
