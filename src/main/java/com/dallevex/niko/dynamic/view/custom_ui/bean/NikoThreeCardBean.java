/*
 * Groups three room cards into one list item and reports tracking events for them. The static
 * ResourceStatistic overloads report each card of a group in order, placing each card by its
 * mStatCount as a row and column in a grid three wide.
 */
package com.dallevex.niko.dynamic.view.custom_ui.bean;

import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;

import huya.com.libcommon.datastats.NikoResourceEvent;
import huya.com.libcommon.datastats.NikoTrackerManager;

public class NikoThreeCardBean {

    private NikoRoomCardBean mRoomCardBean1;
    private NikoRoomCardBean mRoomCardBean2;
    private NikoRoomCardBean mRoomCardBean3;

    public NikoThreeCardBean(NikoRoomCardBean bean1, NikoRoomCardBean bean2, NikoRoomCardBean bean3){
        mRoomCardBean1 = bean1;
        mRoomCardBean2 = bean2;
        mRoomCardBean3 = bean3;
    }

    public NikoRoomCardBean getRoomCardBean1(){
        return mRoomCardBean1;
    }

    public NikoRoomCardBean getRoomCardBean2(){
        return mRoomCardBean2;
    }

    public NikoRoomCardBean getRoomCardBean3(){
        return mRoomCardBean3;
    }

    /**
     * threeCardBean must be non-null. Null cards, and cards without mExtra, are skipped by the
     * single-card overload.
     */
    public static void ResourceStatistic(String cref, NikoThreeCardBean threeCardBean, boolean isClick) {
        ResourceStatistic(cref, threeCardBean.getRoomCardBean1(), isClick);
        ResourceStatistic(cref, threeCardBean.getRoomCardBean2(), isClick);
        ResourceStatistic(cref, threeCardBean.getRoomCardBean3(), isClick);
    }

    public static void ResourceStatistic(String cref, NikoRoomCardBean roomCardBean, boolean isClick ){
        if(roomCardBean != null && !TextUtils.isEmpty(roomCardBean.mExtra)) {
            int statCount = roomCardBean.mStatCount;
            // Converts the count into a row and column with three per row. Count 5 gives row 4/3+1
            // = 2 and column 5-3 = 2, so the ref ends "2-2"; count 3 gives "1-3".
            int row = (statCount - 1) / 3 + 1;
            int col = statCount - (row - 1) * 3;

            NikoResourceEvent.SinfoBean sinfo = NikoResourceEvent.convertFromJson(roomCardBean.mExtra);

            NikoResourceEvent.CinfoBean cinfo = new NikoResourceEvent.CinfoBean();
            cinfo.setCref(cref + row + "-" + col);

            NikoResourceEvent event = new NikoResourceEvent();
            event.setCinfo(cinfo);
            event.setSinfo(sinfo);
            LogUtils.i(event);
            // isClick chooses the click event; otherwise an exposure event is sent.
            if (isClick) {
                NikoTrackerManager.getInstance().onResourceClickEvent(event);
            } else {
                NikoTrackerManager.getInstance().onResourceExposureEvent(event);
            }
        }
    }
}
