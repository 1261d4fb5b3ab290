/*
 * Models the reply for a finished live broadcast: a code and message, plus Data, which pairs
 * LiveData statistics with a list of rooms. The boxed fields such as shareCount and anchorId can
 * be null, while primitive fields default to zero.
 */
package com.dallevex.niko.livingroom.bean;

import com.dallevex.niko.homepage.data.bean.NikoLiveRoomBean;

import java.util.List;

public class NikoEndLiveDataBean {

    public int code;
    public String message;
    public Data data;


    public static class Data {

        public LiveData liveData;
        public List<NikoLiveRoomBean> liveRoomList;

    }

    public static class LiveData {

        public Integer shareCount;  // 总分享数
        public Long   fansCount;    // 粉丝数
        public Integer giftCount;   // 礼物点赞数
        public int    msgCount;     // 评论数
        public long   liveDate;     // 开播日期
        public Long   anchorId;     // 主播UDB
        public Long   roomId;       // 房间号
        public String nickName;     // 主播昵称
        public long   coin;         // 收益
        public long   liveTime;     // 直播时长
        public int    cola;         // cola数量
        public String avatarUrl;    // 头像
        public long   afterLiveFansCount;  // 开播后我的粉丝数
        public long   beforeLiveFansCount; // 开播前我的粉丝数
        public long   afterLiveShareCount;  // 开播后我的分享数
        public long   beforeLiveShareCount; // 开播前我的分享数
        public int    maxAttendee;         // 最高同时在线人数
        public int    isFollow;           // 是否关注

        /**
         * Formats the share growth over the broadcast with an explicit sign. 12 after and 10
         * before gives "+2", equal counts give "+0", and 8 after and 10 before gives "-2", where
         * the minus comes from String.valueOf.
         */
        public String getDeltaShareCount() {
            long delta = (afterLiveShareCount - beforeLiveShareCount);
            if (delta >= 0) {
                return "+" + delta;

            }
            return String.valueOf(delta);
        }
    }

}
