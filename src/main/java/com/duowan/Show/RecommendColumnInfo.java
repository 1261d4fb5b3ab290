package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class RecommendColumnInfo extends JceStruct {
    public String sJumpType = "";
    public String sTabType = "";
    public String sTitle = "";
    public Map<String,String> mTitle = null;

    public RecommendColumnInfo() {
    }

    public String getSJumpType() {
        return sJumpType;
    }

    public void setSJumpType(String sJumpType) {
        this.sJumpType = sJumpType;
    }

    public String getSTabType() {
        return sTabType;
    }

    public void setSTabType(String sTabType) {
        this.sTabType = sTabType;
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public Map<String,String> getMTitle() {
        return mTitle;
    }

    public void setMTitle(Map<String,String> mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecommendColumnInfo other = (RecommendColumnInfo) o;
        return JceUtil.equals(sJumpType, other.sJumpType)
                && JceUtil.equals(sTabType, other.sTabType)
                && JceUtil.equals(sTitle, other.sTitle)
                && JceUtil.equals(mTitle, other.mTitle);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sJumpType), JceUtil.hashCode(sTabType), JceUtil.hashCode(sTitle), JceUtil.hashCode(mTitle)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sJumpType != null) {
            _os.write(sJumpType, 0);
        }
        if (sTabType != null) {
            _os.write(sTabType, 1);
        }
        if (sTitle != null) {
            _os.write(sTitle, 2);
        }
        if (mTitle != null) {
            _os.write(mTitle, 3);
        }
    }

    static Map<String,String> cache_mTitle;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        sJumpType = _is.readString(0, false);
        sTabType = _is.readString(1, false);
        sTitle = _is.readString(2, false);
        if (cache_mTitle == null) {
            cache_mTitle = new HashMap<String, String>();
            cache_mTitle.put("", "");
        }
        mTitle = (Map<String,String>) _is.read(cache_mTitle, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sJumpType, "sJumpType");
        _ds.display(sTabType, "sTabType");
        _ds.display(sTitle, "sTitle");
        _ds.display(mTitle, "mTitle");
    }

    public String className() {
        return "Show.RecommendColumnInfo";
    }

    public String fullClassName() {
        return "com.duowan.Show.RecommendColumnInfo";
    }
}
