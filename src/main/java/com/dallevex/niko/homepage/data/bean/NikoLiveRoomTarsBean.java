package com.dallevex.niko.homepage.data.bean;

import com.duowan.Show.LiveRoomRsp;

import huya.com.libcommon.datastats.NikoResourceEvent;

/**
 * A live room of the home list, with the column it belongs to and its statistics position.
 */
public class NikoLiveRoomTarsBean {

    public LiveRoomRsp mLiveRoomRsp;
    private String mColumnType;
    private int mStatPosition;
    private NikoResourceEvent.SinfoBean mExtra;

    public String getColumnType() {
        return mColumnType;
    }

    public void setColumnType(String columnType) {
        mColumnType = columnType;
    }

    public int getStatPosition() {
        return mStatPosition;
    }

    public void setStatPosition(int statPosition) {
        mStatPosition = statPosition;
    }

    public NikoResourceEvent.SinfoBean getExtra() {
        return mExtra;
    }

    public void setExtra(NikoResourceEvent.SinfoBean extra) {
        mExtra = extra;
    }
}
