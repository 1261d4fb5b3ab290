/*
 * Wraps a Tars BannerRsp with a statistics position and a separate view position, plus extra
 * statistics info.
 */
package com.dallevex.niko.homepage.data.bean;

import com.duowan.Show.BannerRsp;

import huya.com.libcommon.datastats.NikoResourceEvent;

/**
 * A home banner from the WUP home page answer, with its statistics position.
 */
public class NikoBannerTarsBean {

    /**
     * Public and read directly, unlike the other fields, which go through accessors.
     */
    public BannerRsp mBannerRsp;
    private int mStatPosition;
    private int mViewPosition;
    private NikoResourceEvent.SinfoBean mExtra;

    public int getStatPosition() {
        return mStatPosition;
    }

    public void setStatPosition(int statPosition) {
        mStatPosition = statPosition;
    }

    public int getViewPosition() {
        return mViewPosition;
    }

    public void setViewPosition(int viewPosition) {
        mViewPosition = viewPosition;
    }

    public NikoResourceEvent.SinfoBean getExtra() {
        return mExtra;
    }
}
