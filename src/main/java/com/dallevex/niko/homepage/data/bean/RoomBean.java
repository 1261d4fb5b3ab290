/*
 * Room info fields with getters only, except fan count, the one value that can be changed after
 * parsing.
 */
package com.dallevex.niko.homepage.data.bean;

import com.duowan.Show.UserActivityPrivilege;

import java.io.Serializable;
import java.util.List;

/**
 * A live room as the room info request answers it.
 */
public class RoomBean implements Serializable {

    private long id;
    private long anchorId;
    private long userId;
    private String anchorName;
    private String anchorAvatarUrl;
    private String roomTheme;
    private int liveType;
    private int fanCount;
    /**
     * The first entry serves as the cover, so check that the list is non-null and non-empty before
     * reading it.
     */
    private List<HomeRoomScreenShotBean> roomScreenshots;
    /**
     * Java serialization of this bean also needs these Tars elements, and the list itself, to be
     * Serializable.
     */
    private List<UserActivityPrivilege> vUserActivityPrivilegeList;

    public long getId() {
        return id;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public long getUserId() {
        return userId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getAnchorAvatarUrl() {
        return anchorAvatarUrl;
    }

    public String getRoomTheme() {
        return roomTheme;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public List<HomeRoomScreenShotBean> getRoomScreenshots() {
        return roomScreenshots;
    }

    public List<UserActivityPrivilege> getvUserActivityPrivilegeList() {
        return vUserActivityPrivilegeList;
    }
}
