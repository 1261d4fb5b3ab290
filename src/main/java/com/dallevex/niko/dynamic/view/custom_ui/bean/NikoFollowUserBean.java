/*
 * Holds a flattened copy of one live room's fields for a followed-user entry and reports that room
 * to the resource tracker. The constructor copies the fields from a LiveRoomRsp. resourceStatistic
 * later builds a tracking event from the copied sExtra and mStatCount and sends it as either a
 * click or an exposure.
 */
package com.dallevex.niko.dynamic.view.custom_ui.bean;

import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.LiveRoomRsp;

import huya.com.libcommon.datastats.NikoResourceEvent;
import huya.com.libcommon.datastats.NikoTrackerManager;

public class NikoFollowUserBean {

    public long lId = 0L; // 房间号
    /**
     * distance 距离
     */
    public int distance = 0;
    public String sRoomTheme = "";// 房间主题
    /**
     * 主播昵称
     */
    public String sAnchorName = "";
    public String sAnchorAvatarUrl = "";
    /**
     * 公告信息
     */
    public String sAnchorAnnouncement = "";
    public long lAnchorId = 0L;
    /**
     * 在线人数
     */
    public int iViewerNum = 0;
    /**
     * 粉丝数
     */
    public int ifanCount = 0;
    /**
     * 是否关注过此人 1:关注
     */
    public int iIsFollow = 0;
    /*
     * 直播流状态
     */
    public int iLiveStreamStatus = 0;
    public int iLcid = 0;
    /**
     * iHeat 直播间的热度值
     */
    public int iHeat = 0;
    /**
     * 房间截屏
     */
    public String sOpenScreenshot = "";
    /**
     * 房间主播上一个截屏
     */
    public String sLastOpenScreenshot = "";
    /**
     * 国家
     */
    public String sCountryCode = "";
    /**
     * 坐标x
     */
    public int iLx = 0;
    /**
     * 坐标y
     */
    public int iLy = 0;
    /**
     * 性别
     */
    public int iSex = 0;

    public String sStreamUrl = "";

    public String sRoomScreenshots = "";

    public int iPkState = 0;

    /**
     * Counter taken from the response; resourceStatistic appends it to the cref string.
     */
    public int mStatCount;

    /**
     * Serialized source info. resourceStatistic parses it with NikoResourceEvent.convertFromJson,
     * and sends nothing when it is null or empty.
     */
    public String sExtra = "";

    public int iGoingSuperLv = 0; //超级人气 0：默认

    public int iStartLiveTime = 0; //直播视频流的时间戳，默认0
    public String sStream = "";	//当前直播流

    /**
     * Not set by the constructor, so it stays 0 unless assigned afterwards.
     */
    public int iLiveType; // 1: audio live, 2: replay

    /**
     * roomInfo must be non-null because its fields are read directly. Strings are copied as they
     * are, so a null in the response replaces the empty-string default. iLiveType is not copied.
     */
    public NikoFollowUserBean(LiveRoomRsp roomInfo){
        this.lId = roomInfo.lId;
        this.distance = roomInfo.distance;
        this.sRoomTheme = roomInfo.sRoomTheme;
        this.sAnchorName = roomInfo.sAnchorName;
        this.sAnchorAvatarUrl = roomInfo.sAnchorAvatarUrl;
        this.sAnchorAnnouncement = roomInfo.sAnchorAnnouncement;
        this.lAnchorId = roomInfo.lAnchorId;
        this.iViewerNum = roomInfo.iViewerNum;
        this.ifanCount = roomInfo.ifanCount;
        this.iIsFollow = roomInfo.iIsFollow;
        this.iLiveStreamStatus = roomInfo.iLiveStreamStatus;
        this.iLcid = roomInfo.iLcid;
        this.iHeat = roomInfo.iHeat;
        this.sOpenScreenshot = roomInfo.sOpenScreenshot;
        this.sLastOpenScreenshot = roomInfo.sLastOpenScreenshot;
        this.sCountryCode = roomInfo.sCountryCode;
        this.iLx = roomInfo.iLx;
        this.iLy = roomInfo.iLy;
        this.iSex = roomInfo.iSex;
        this.sStreamUrl = roomInfo.sStreamUrl;
        this.sRoomScreenshots = roomInfo.sRoomScreenshots;
        this.iPkState = roomInfo.iPkState;
        this.sExtra = roomInfo.sExtra;
        this.iGoingSuperLv = roomInfo.iGoingSuperLv;
        this.iStartLiveTime = roomInfo.iStartLiveTime;
        this.sStream = roomInfo.sStream;
        this.mStatCount = roomInfo.mStatCount;
    }

    /**
     * Does nothing when sExtra is empty. The client ref is cref followed by mStatCount, so cref
     * "x_" with a count of 3 gives "x_3". isClick chooses the click event; otherwise an exposure
     * event is sent.
     */
    public void resourceStatistic(String cref, boolean isClick) {
        if(!TextUtils.isEmpty(sExtra)) {
            NikoResourceEvent.SinfoBean sinfo = NikoResourceEvent.convertFromJson(sExtra);

            NikoResourceEvent.CinfoBean cinfo = new NikoResourceEvent.CinfoBean();
            cinfo.setCref(cref+mStatCount);

            NikoResourceEvent event = new NikoResourceEvent();
            event.setSinfo(sinfo);
            event.setCinfo(cinfo);
            LogUtils.i(event);
            if (isClick) {
                NikoTrackerManager.getInstance().onResourceClickEvent(event);
            } else {
                NikoTrackerManager.getInstance().onResourceExposureEvent(event);
            }
        }
    }
}
