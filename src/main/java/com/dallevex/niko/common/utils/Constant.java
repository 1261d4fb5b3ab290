/*
 * Collects app-wide codes and keys: link-mic request, response, notice and heartbeat codes, follow
 * states, room config change types, rank query types, splash ad strings, gift-effect storage paths
 * and the PrivilegeType enum. Many groups reuse the same small integers, so a value means
 * something only together with the group it is compared against. Reading a compile-time constant
 * such as an int code is inlined and does not initialize this class. The first read of a computed
 * field, such as GIFT_EFFECT_FOLDER_PATH, runs the static initializer, which calls
 * NiMoApplication.getContext(), so the application context must exist by then.
 */
package com.dallevex.niko.common.utils;

import com.dallevex.niko.NiMoApplication;

import java.io.File;

public class Constant {
    public static final String YOME_UA = "yomelive";
    //REQUEST_UP_MIC_DIRECT -- 1 请求直接上麦
    public static final int REQUEST_UP_MIC_DIRECT = 1;
    //REQUEST_UP_MIC_QUEUE -- 2 请求排麦
    public static final int REQUEST_UP_MIC_QUEUE = 2;
    //RESPONSE_UP_MIC_SUCCESS -- 0,成功上麦
    public static final int RESPONSE_UP_MIC_SUCCESS = 0;
    //RESPONSE_UP_MIC_WATING -- 1成功等待排麦
    public static final int RESPONSE_UP_MIC_WATING = 1;
    //RESPONSE_UP_MIC_LIST_OVERFLOW -- 2 排麦队列已满,排麦失败
    public static final int RESPONSE_UP_MIC_LIST_OVERFLOW = 2;
    //RESPONSE_UP_MIC_LINKED -- 3 用户已上麦
    public static final int RESPONSE_UP_MIC_LINKED = 3;
    //RESPONSE_UP_MIC_CLOSED -- 4 上麦功能已关闭
    public static final int RESPONSE_UP_MIC_CLOSED = 4;
    //RESPONSE_UP_MIC_TEN_MINUTE_RETRY -- 5 该用户已经下麦，10分钟后才能再次上麦
    public static final int RESPONSE_UP_MIC_TEN_MINUTE_RETRY = 5;
    //上麦非法
    public static final int RESPONSE_UP_MIC_ILLEGAL = 102;
    //没有设置任何精选房间时，请求channel失败
    public static final int AUDIENCE_GET_ROOM_PUSH_INO_NO_ROOM = 1;
    //请求channel未初始化
    public static final int AUDIENCE_GET_ROOM_PUSH_INO_UNINIT = 2;
    //请求channel失败，由于请求未成功
    public static final int AUDIENCE_GET_ROOM_PUSH_INO_NOT_REQUEST = 3;
    //channel已满
    public static final int AUDIENCE_GET_ROOM_PUSH_INO_FULL = 4;
    //请求channel成功
    public static final int AUDIENCE_GET_ROOM_PUSH_INO_SUCCESS = 0;

    //上麦未被处理，但过期的类型
    public static final int NOTICE_ROOM_UP_MIC = 1;
    //下麦
    public static final int NOTICE_ROOM_DOWN_MIC = 2;
    //主播同意排麦的消息,此时观众应在正在排麦界面，过期应跳到排麦失败界面
    public static final int NOTICE_ROOM_WATING_MIC = 3;
    //无管理员已关闭直播间消息，观众退出
    public static final int NOTICE_ROOM_LEAVE_WATTING = 4;
    //下麦原因定义, 0-主播或自己关闭房间，或无通知
    public static final int NOTICE_ROOM_DOWN_MIC_REASON_NORMAL = 0;
    //1-被踢下麦
    public static final int NOTICE_ROOM_DOWN_MIC_REASON_KICK_OUT = 1;
    //2-超时自动下麦
    public static final int NOTICE_ROOM_DOWN_MIC_REASON_TIMEOUT = 2;
    /**
     * Copies the library's gift config URL. If that source is a compile-time constant it is
     * inlined at each use; otherwise reading this field initializes this class.
     */
    public static final String URL_GIFT_EFFECT_RESOURCE_MD5_LIST = huya.com.libcommon.utils.Constant.GIFT_CONFIG_URL;

    /**
     * Same literal as YOME_UA and YOME_SCHEME, but the three are separate constants, so changing
     * one leaves the others as they are.
     */
    public static final String PROJECT_CODE_PUBLIC = "yomelive";

    public static final String YOME_SCHEME = "yomelive";

    public static final String YOME_PROTOCOL_BASE = String.format("%s://app.example/", YOME_SCHEME);

    /**
     * Each privilege carries an explicit int code that differs from its ordinal. For example,
     * FANS_MEDAL has ordinal 3 but code 9, so convert with getType, not ordinal().
     */
    public enum PrivilegeType {
        AVATAR_WIDGET(1),
        MEDAL(2),
        ENTRY_EFFECT(3),
        FANS_MEDAL(9);

        /**
         * Set once by the constructor and only read afterwards.
         */
        private int mType;

        public int getType() {
            return mType;
        }

        PrivilegeType(int type) {
            mType = type;
        }
    }

    /**
     * 礼物特效资源相关
     */
    public static final String GIFT_EFFECT_RESOURCE_SUFFIX_RAR = ".rar";
    public static final String GIFT_EFFECT_RESOURCE_SUFFIX_ZIP = ".zip";
    /**
     * Resolves to the app's private files directory followed by "/gift_effect". The image and
     * animation folders below nest inside it as "images" and "animations".
     */
    public static final String GIFT_EFFECT_FOLDER_PATH = NiMoApplication.getContext().getFilesDir().getAbsolutePath()
            + File.separator + "gift_effect";
    public static final String IMAGE_FOLDER_PATH = GIFT_EFFECT_FOLDER_PATH + File.separator + "images";
    public static final String ANIMATION_FOLDER_PATH = GIFT_EFFECT_FOLDER_PATH + File.separator + "animations";
    /**
     * A bare file name, not joined to any of the folder paths here.
     */
    public static final String DEFAULT_ANIMATION_FILE = "gift_effect_default2.zip";

    /**
     * 排麦和邀请时，主播返回的结果响应码
     */
    //RESPONSE_INVITATION_RESULT_OK--0，同意上麦
    public final static int RESPONSE_INVITATION_RESULT_OK = 0;
    //RESPONSE_INVITATION_RESULT_REFUSE--1， 拒绝上麦
    public final static int RESPONSE_INVITATION_RESULT_REFUSE = 1;
    //邀请结果的错误码
    //INVATE_RESULT_EXIT--1,主播已下麦
    public final static int INVATE_RESULT_EXIT = 1;
    //INVATE_RESULT_LINKING--2, 主播已与其他人连麦
    public final static int INVATE_RESULT_LINKING = 2;
    //返回的成功码
    public final static int INVATE_RESULT_SUCCESS = 0;

    /**
     * 请求keyType类型,各模块依据此类型，决定可以执行的方法列表
     */
    public static final int REQUEST_KEY_TYPE = 1;

    /**
     * Each value equals its numeric suffix, from TYPE1 = 1 through TYPE10 = 10.
     */
    public static final int SEQUENCE_CLOSURE_TYPE1 = 1;
    public static final int SEQUENCE_CLOSURE_TYPE2 = 2;
    public static final int SEQUENCE_CLOSURE_TYPE3 = 3;
    public static final int SEQUENCE_CLOSURE_TYPE4 = 4;
    public static final int SEQUENCE_CLOSURE_TYPE5 = 5;
    public static final int SEQUENCE_CLOSURE_TYPE6 = 6;
    public static final int SEQUENCE_CLOSURE_TYPE7 = 7;
    public static final int SEQUENCE_CLOSURE_TYPE8 = 8;
    public static final int SEQUENCE_CLOSURE_TYPE9 = 9;
    public static final int SEQUENCE_CLOSURE_TYPE10 = 10;

    /**
     * 用户进房欢迎通知的类型
     */
    //以VIP3的身份进入所有房间通知
    public static final int USER_ENTER_ROOM_NOTICE_TOP3 = 3;

    //以VIP2身份进入所有房间通知
    public static final int USER_ENTER_ROOM_NOTICE_TOP2 = 2;

    //以VIP1身份进入所有房间通知
    public static final int USER_ENTER_ROOM_NOTICE_TOP1 = 1;

    //普通欢迎进房通知
    public static final int USER_ENTER_ROOM_NOTICE_NORMAL = 0;
    //粉丝关注(包含互相关注)
    public static final int FOLLOW_STATE_FANS_FOLLOW_ANCHOR = 1;
    //主播关注粉丝
    public static final int FOLLOW_STATE_ANCHOR_FOLLOW_FANS = 2;
    //未关注
    public static final int FOLLOW_STATE_UNFOLLOW = 0;
    //互相关注
    public static final int FOLLOW_STATE_FOLLOW_EACHOTHER = 3;
    /**
     * 连麦的心跳检测
     */
    //连麦的心跳检测--连麦/直播终止
    public static final int LINK_MIC_HEARTBEAT_RET_WAIT = 3;
    //----------------------连麦状态下，主播在线，返回码为1--------------------
    public static final int LINK_MIC_HEARTBEAT_RET_ANCHOR = 1;
    //----------------------连麦状态下，连麦者在线，返回码为2--------------------
    public static final int LINK_MIC_HEARTBEAT_RET_LINKER = 2;


    /*
     * 房间状态（隐藏与显示）
     */
    //隐身状态，显示状态
    public static final int LIVINGROOM_EXCEPTION_ANCHOR_SHOW = 2;
    //全部隐藏状态
    public static final int LIVINGROOM_EXCEPTION_ANCHOR_HIDE = 1;

    /*
     * 配置项修改类型
     */
    //直播间点歌是否自动排麦
    public static final int ROOM_CONFIG_CHANGE_TYPE_IS_AUTO_MIC = 1;
    //直播间观众端隐藏麦位
    public static final int ROOM_CONFIG_CHANGE_TYPE_IS_SHOW_EMPTY_MIC = 2;
    //观众端是否接收连麦邀请
    public static final int ROOM_CONFIG_CHANGE_TYPE_IS_RECEIVE_INVITATION = 3;
    //推流设置修改
    public static final int ROOM_CONFIG_CHANGE_TYPE_MEDIA_SDK = 4;

    public static final String SPLASH_AD_UPDATE_NAME = "splash_update.json";
    public static final String SPLASH_UPDATE_AD_COUNT = "ad_count";
    public static final String SPLASH_UPDATE_AD_TYPE = "splash_ad_type";
    public static final String SPLASH_UPDATE_AD_STYLE = "random";

    /**
     * 排行榜查询类型 1:日榜 2:总榜
     */
    public static final int RANK_QUERY_TYPE_DAY = 1;
    /**
     * Query type 1 collides with currency type 1 below, so keep query and currency arguments
     * apart.
     */
    public static final int RANK_QUERY_TYPE_TOTAL = 2;

    /**
     * 排行榜币种类型 1：钻石
     */
    public static final int RANK_QUERY_CURRENCY_TYPE_JEWEL = 1;
}
