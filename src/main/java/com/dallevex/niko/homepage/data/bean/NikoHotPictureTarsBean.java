package com.dallevex.niko.homepage.data.bean;

import com.duowan.Show.HotPictureRsp;

import huya.com.libcommon.datastats.NikoResourceEvent;

/**
 * A big hot picture of the home list, with its statistics position.
 */
public class NikoHotPictureTarsBean {

    public HotPictureRsp mHotPictureRsp;
    private int mStatPosition;
    private NikoResourceEvent.SinfoBean mExtra;

    public int getStatPosition() {
        return mStatPosition;
    }

    public void setStatPosition(int statPosition) {
        mStatPosition = statPosition;
    }

    public NikoResourceEvent.SinfoBean getExtra() {
        return mExtra;
    }
}
