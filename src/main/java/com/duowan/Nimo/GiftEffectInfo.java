/*
 * Holds three fields (an effect type, a props count and a resource string) and converts them to
 * and from the JCE tagged format under tags 0, 1 and 2. display writes each field into a
 * StringBuilder by name.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 礼物效果信息
 */
public final class GiftEffectInfo extends JceStruct implements Cloneable {
    /**
     * 礼物效果类型
     */
    public int iEffectType = 0;

    /**
     * 礼物个数
     */
    public int iPropsCount = 1;

    /**
     * 效果资源地址
     */
    public String sResource = "";

    /**
     * The defaults run through the setters, so a new instance has type 0, count 1 and an empty
     * resource string.
     */
    public GiftEffectInfo() {
        setIEffectType(this.iEffectType);
        setIPropsCount(this.iPropsCount);
        setSResource(this.sResource);
    }

    public GiftEffectInfo(int iEffectType, int iPropsCount, String sResource) {
        setIEffectType(iEffectType);
        setIPropsCount(iPropsCount);
        setSResource(sResource);
    }

    public int getIEffectType() {
        return iEffectType;
    }

    public void setIEffectType(int iEffectType) {
        this.iEffectType = iEffectType;
    }

    public int getIPropsCount() {
        return iPropsCount;
    }

    public void setIPropsCount(int iPropsCount) {
        this.iPropsCount = iPropsCount;
    }

    public String getSResource() {
        return sResource;
    }

    public void setSResource(String sResource) {
        this.sResource = sResource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftEffectInfo that = (GiftEffectInfo) o;

        // Two instances are equal only when all three fields match.
        return JceUtil.equals(iEffectType, that.iEffectType) && JceUtil.equals(iPropsCount, that.iPropsCount) && JceUtil.equals(sResource, that.sResource);
    }

    @Override
    public int hashCode() {
        // Prints a stack trace and returns 0 on every call, so all instances hash alike.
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
            // Object.clone makes a shallow copy; the fields are primitives and a String, so the
            // copy changes independently of the original. On CloneNotSupportedException, null is
            // returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Both ints are always written. sResource is written only when non-null, so a null
        // resource writes only tags 0 and 1.
        _os.write(this.iEffectType, 0);

        _os.write(this.iPropsCount, 1);

        if (null != this.sResource) {
            _os.write(this.sResource, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        setIEffectType(_is.read(this.iEffectType, 0, false));

        // Passing the current iPropsCount as the template selects the int overload of read for tag
        // 1.
        setIPropsCount(_is.read(this.iPropsCount, 1, false));

        setSResource(_is.readString(2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.iEffectType, "iEffectType");
        _ds.display(this.iPropsCount, "iPropsCount");
        _ds.display(this.sResource, "sResource");
    }
}
