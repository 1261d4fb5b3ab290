/*
 * Models a room-info reply as a serializable bean: a message and a code at the top level, and a
 * nested DataBean with the room and anchor details. Every field is private and reached only
 * through a plain getter and setter pair. The object is filled and read field by field, with no
 * checks and no derived values.
 */
package com.dallevex.niko.broadcast.bean.response;

import java.io.Serializable;

public class RoomInfoRsp implements Serializable {

    private String message;
    /**
     * The code is kept as a String, so callers compare it as text rather than as a number.
     */
    private String code;
    /**
     * Stays null until setData runs, so readers of getData must handle a missing body.
     */
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so a RoomInfoRsp can be serialized with its data attached; Java
     * serialization throws NotSerializableException if one of the Object-typed fields holds a
     * value whose class is not serializable.
     */
    public static class DataBean implements Serializable {

        private long anchorId;
        /**
         * follow, userId, fanCount, isDeleted and roomNumbering are typed Object, so their getters
         * return whatever value was stored and callers must check the runtime type before casting.
         */
        private Object follow;
        private String anchorName;
        private Object userId;
        private String roomTheme;
        private int liveStreamStatus;
        private Object fanCount;
        private int roomSort;
        private Object isDeleted;
        /**
         * createdTime and updatedTime are plain longs that pass through with no conversion here.
         */
        private long createdTime;
        private long id;
        /**
         * lcid holds a number and lcidText a separate string; neither setter updates the other, so
         * they match only if both are set.
         */
        private long lcid;
        private String lcidText;
        private long updatedTime;
        private Object roomNumbering;
        private int onlineStatus;
        private String roomTypeName;
        /**
         * openScreenshot and lastOpenScreenshot are independent strings; setting one leaves the
         * other unchanged.
         */
        private String openScreenshot;
        /**
         * Primitive counters and statuses read 0 when nothing assigns them, so a 0 cannot be told
         * apart from an absent value.
         */
        private int viewerNum;
        private String lastOpenScreenshot;
        private String anchorAnnouncement;
        private String anchorAvatarUrl;

        /**
         * The explicit 0 matches Java's default for int, so both flags read 0 until a setter or
         * deserializer assigns them.
         */
        private int anchorIsBan = 0;
        private int userIsBan = 0;

        public long getLcid() {
            return lcid;
        }

        public void setLcid(long lcid) {
            this.lcid = lcid;
        }

        public String getLcidText() {
            return lcidText;
        }

        public void setLcidText(String lcidText) {
            this.lcidText = lcidText;
        }

        public long getUpdatedTime() {
            return updatedTime;
        }

        public void setUpdatedTime(long updatedTime) {
            this.updatedTime = updatedTime;
        }

        public int getViewerNum() {
            return viewerNum;
        }

        public void setViewerNum(int viewerNum) {
            this.viewerNum = viewerNum;
        }

        public Object getRoomNumbering() {
            return roomNumbering;
        }

        public void setRoomNumbering(Object roomNumbering) {
            this.roomNumbering = roomNumbering;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getAnchorAvatarUrl() {
            return anchorAvatarUrl;
        }

        public void setAnchorAvatarUrl(String anchorAvatarUrl) {
            this.anchorAvatarUrl = anchorAvatarUrl;
        }

        public String getRoomTypeName() {
            return roomTypeName;
        }

        public void setRoomTypeName(String roomTypeName) {
            this.roomTypeName = roomTypeName;
        }

        public String getAnchorAnnouncement() {
            return anchorAnnouncement;
        }

        public void setAnchorAnnouncement(String anchorAnnouncement) {
            this.anchorAnnouncement = anchorAnnouncement;
        }

        public long getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(long anchorId) {
            this.anchorId = anchorId;
        }

        public Object getFollow() {
            return follow;
        }

        public void setFollow(Object follow) {
            this.follow = follow;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public String getRoomTheme() {
            return roomTheme;
        }

        public void setRoomTheme(String roomTheme) {
            this.roomTheme = roomTheme;
        }

        public int getLiveStreamStatus() {
            return liveStreamStatus;
        }

        public void setLiveStreamStatus(int liveStreamStatus) {
            this.liveStreamStatus = liveStreamStatus;
        }

        public Object getFanCount() {
            return fanCount;
        }

        public void setFanCount(Object fanCount) {
            this.fanCount = fanCount;
        }

        public int getRoomSort() {
            return roomSort;
        }

        public void setRoomSort(int roomSort) {
            this.roomSort = roomSort;
        }

        public Object getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(Object isDeleted) {
            this.isDeleted = isDeleted;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public String getLastOpenScreenshot() {
            return lastOpenScreenshot;
        }

        public void setLastOpenScreenshot(String lastOpenScreenshot) {
            this.lastOpenScreenshot = lastOpenScreenshot;
        }

        public String getOpenScreenshot() {
            return openScreenshot;
        }

        public void setOpenScreenshot(String openScreenshot) {
            this.openScreenshot = openScreenshot;
        }

        /**
         * Returns the stored int as is; the class gives no meaning to particular values.
         */
        public int getAnchorIsBan() {
            return anchorIsBan;
        }

        public void setAnchorIsBan(int anchorIsBan) {
            this.anchorIsBan = anchorIsBan;
        }

        public int getUserIsBan() {
            return userIsBan;
        }

        public void setUserIsBan(int userIsBan) {
            this.userIsBan = userIsBan;
        }
    }
}
