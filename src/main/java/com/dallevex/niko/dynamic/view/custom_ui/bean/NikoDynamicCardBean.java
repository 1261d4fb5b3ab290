package com.dallevex.niko.dynamic.view.custom_ui.bean;

import android.text.TextUtils;

import com.duowan.Show.ContentRsp;

import huya.com.libcommon.datastats.NikoResourceEvent;
import huya.com.libcommon.datastats.NikoTrackerManager;

/**
 * A content card of the dynamic home list: a moment (or a nearby user) and its author.
 */
public class NikoDynamicCardBean {

    private final long mDynamicId;
    private final long mUserUdbId;
    private final String mExtra;
    private final int mStatCount;

    public NikoDynamicCardBean(ContentRsp content) {
        mDynamicId = content.lMomId;
        mUserUdbId = content.lUid;
        mExtra = content.sExtra;
        mStatCount = content.mStatCount;
    }

    public long getDynamicId() {
        return mDynamicId;
    }

    public long getUserUdbId() {
        return mUserUdbId;
    }

    /**
     * Reports a click (or else an exposure) of this card under cref plus its position; cards
     * without server extra are not reported.
     */
    public void resourceStatistic(String cref, boolean isClick) {
        if (TextUtils.isEmpty(mExtra)) {
            return;
        }
        NikoResourceEvent.CinfoBean cinfo = new NikoResourceEvent.CinfoBean();
        cinfo.setCref(cref + mStatCount);
        NikoResourceEvent event = new NikoResourceEvent();
        event.setSinfo(NikoResourceEvent.convertFromJson(mExtra));
        event.setCinfo(cinfo);
        if (isClick) {
            NikoTrackerManager.getInstance().onResourceClickEvent(event);
        } else {
            NikoTrackerManager.getInstance().onResourceExposureEvent(event);
        }
    }
}
