/*
 * A single event object for a live room: messageType records which kind of message it carries, and
 * only the fields that kind needs are filled, while the rest keep Java defaults of null or zero.
 * The TYPE_ constants are the values messageType takes. They run from 1 to 24 with no gaps or
 * repeats, so a switch can match them.
 */
package com.dallevex.niko.common.websocket.bean;

import com.duowan.Nimo.BSLotteryEndBoardcast;
import com.duowan.Nimo.WS_RoomViewerChange;
import com.duowan.Nimo.WS_StreamNew;
import com.duowan.Nimo.WS_StreamStop;
import com.duowan.Show.MessageNotice;
import com.duowan.Show.SendItemSubBroadcastPacket;
import com.duowan.Show.UserActivityPrivilege;
import com.dallevex.niko.common.bean.SendFlyGiftBean;
import com.dallevex.niko.common.bean.TransDownFriendLivingRsp;
import com.dallevex.niko.common.bean.TransDownRankTopRsp;
import com.dallevex.niko.common.bean.TransDownRankUpRsp;

import java.util.List;

public class LivingRoomMessageEvent {
    /**
     * Holds one of the TYPE_ constants below. Read it before any other field: nothing in this
     * class checks that the filled fields match the type.
     */
    public int messageType;
    /**
     * Untyped extra payload whose runtime class this class does not fix, so a reader must cast it
     * according to messageType.
     */
    public Object extraData;


    public String nickName;
    public String avatarUrl;
    public String follower;

    public String forbidNick;
    public long forbidTime;

    public SendItemSubBroadcastPacket giftMessage;
    public SendFlyGiftBean flyGiftBean;

    public WS_RoomViewerChange ws_roomViewerChange;
    /**
     * Room identifier stored as a plain long next to the stream packets; it stays zero when no
     * sender sets it.
     */
    public long roomId;
    public WS_StreamStop ws_roomStop;
    public WS_StreamNew ws_roomNew;

    public TransDownRankUpRsp rankUp;
    public TransDownRankTopRsp rankTop;

    public BSLotteryEndBoardcast winnerResult;

    public List<UserActivityPrivilege> senderPrivilege;

    public MessageNotice messageNotice;
    public TransDownFriendLivingRsp friendLivingRsp;

    public String resourceName;
    public String giftName;

    /**
     * Plain long ids, so an unset id reads as zero rather than null.
     */
    public long udbUserId;
    public long fanUdbId;

    public long luckPayBack;
    

    /**
     * The constants start at 1, so a messageType of 0 means the field was never assigned.
     */
    public static final int TYPE_SYSTEM = 1;//被管理员禁言之类的系统消息
    public static final int TYPE_CHAT = 2;//普通消息（用户聊天消息）
    public static final int TYPE_GIFT = 3;
    public static final int TYPE_ROOM_VIEWER = 4;
    public static final int TYPE_ROOM_STOP = 5;
    public static final int TYPE_ROOM_NEW = 6;


    public static final int TYPE_FOLLOW_ANCHOR = 7;//聊天的关注消息
    public static final int TYPE_SYSTEM_FORBID = 8;//禁言系统公告

    public static final int TYPE_BADGE = 9;//徽章升级

    public static final int TYPE_RANKTOP = 10;
    public static final int TYPE_RANKUP = 11;

    public static final int TYPE_LOTTERY_END = 12;



    public static final int TYPE_SAY_HI = 13;
    public static final int TYPE_FLY_GIFT=14;
    public static final int TYPE_SYSTEM_KICK_USER=15;

    public static final int TYPE_FRIEND_LIVING=16;
    public static final int TYPE_FRIEND_START_LIVE =17;

    public static final int TYPE_LUCK_GIFT = 18;//送礼，中奖消息
    public static final int TYPE_LUCK_POOL_GIFT = 19;//幸运礼物池奖池中奖消息
    public static final int TYPE_FOCUS_ANCHOR = 20;//重点关注
    public static final int TYPE_SHARE_INFO = 21;//分享
    public static final int TYPE_START_LIVING_AWARD = 22;//开播之后获得金币
    public static final int TYPE_DAILY_TASK_FOLLOW = 23;//关注任务

    public static final int TYPE_BUY_VIP = 24;
}
