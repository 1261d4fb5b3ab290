/*
 * Gives fixed integer codes named objects, working as a hand-built enum. Each int constant
 * prefixed with _ is a code. Each public EURI instance carries one code and one name, and its
 * private constructor stores the instance in a fixed slot of the static __values table during
 * class initialization. convert(int) and convert(String) scan that table to turn a code or a name
 * back into its instance, and return null when nothing matches.
 */
package com.duowan.Show;

public final class EURI
{
    /**
     * These raw codes are the numbers that convert(int) matches against value(). They are not
     * declared in numeric order, and no two are equal, so each code leads back to exactly one
     * instance.
     */
    public static final int _EUriHelloString = 8000; // 测试版本用
    public static final int _EUriStreamNew = 8001; // 新的stream上麦
    public static final int _EUriStreamStop = 8002;
    public static final int _EUriRoomAttendeeChange = 8003;
    public static final int _EUriNoticeBan = 8100; //   应答给自己：您已被禁言
    public static final int _EUriNoticeBeKick = 8101; //   应答给自己：您已被踢出房间
    public static final int _EUriMessageNotice = 1400; //   通知消息
    public static final int _EUriJServerPacket = 1401; //   jsercver 推送过来了消息
    public static final int _EUriSendHeart = 1402;
    public static final int _EUriRoomInfoUpdate = 1403; //   需要更新房间的信息
    public static final int _EUriUserForbitMessage = 1500; //   封号消息格式，没有响应
    public static final int _EUriUserBoxReset = 1510; //   重置BOX消息，没有响应
    public static final int _EUriUserSetRoomManager = 1511;  //   设置房间的管理员，没有响应
    public static final int _EuriUserEnterRoom = 1512;  //   进入房间的消息
    public static final int _EuriRoomOnlineUserChg = 1513;  //   人数变化消息
    public static final int _EUriAnchorKickUser = 1514;  //   主播踢人的消息
    public static final int _EUriUserLevelUpgrade=1515;
    //---------麦位-----------------
    public static final int _EUriNoticeRoomMcEvent = 2001; //   麦位操作
    public static final int _EUriNoticeMcRequest = 2002; //   消息不返回响应
    public static final int _EUriNoticeMcResponse = 2003; //   消息不返回响应
    public static final int _EUriNoticeMcReqTimeout = 2004; //   消息不返回响应
    public static final int _EUriNoticeRoomConfigChange = 2005; //   消息不返回响应
    public static final int _EUriNoticeWaitUserUpMc = 2006; //   消息不返回响应
    public static final int _EUriNoticeWaitUserLeave = 2007; //   消息不返回响应
    public static final int _EUriNoticeUserEvent = 2008; //   消息不返回响应
    //新版本更新消息
    public static final int _EUriNoticeVersionUpdate=2010;
    //跨房PK
    public static final int _EUriNoticeCrossInvita=2011;
    public static final int _EUriNoticeCrossResult=2012;
    public static final int _EUriNoticeCrossCancel=2013;
    public static final int _EUriNoticeCrossPkEvent = 2014;

    //房间PK
    public static final int _EUriNoticePkInvita=2015;
    public static final int _EUriNoticePkInvitaResult=2016;
    public static final int _EUriNoticePkInvitaCancel=2017;
    public static final int _EUriNoticePkOver=2018;
    public static final int _EUriNoticePkScoreChange=2019;
    
    //排行榜消息
    public static final int _EUriMsgRankCountDownNotice = 2050;
    public static final int _EUriMsgRankChangedNotice = 2051;
    // 1、全平台广播礼物通知
    public static final int _EUriGiftRoomBroadCastNotice = 9000;//普通幸运礼物中奖公告，必幸运礼物中奖公告
    // 2、房间内开出幸运礼物通知
    public static final int _EUriLuckGiftOpenNotice = 9001;
    // 3、幸运礼物中奖通知
    public static final int _EUriLuckGiftAwardNotice = 9002;

    //给用户toast的广播
    public static final int _EUriMsgToastNotice = 1702;
    
    //banner
    public static final int _EUriNoticeActivityBanner = 1516;

    //主播分享信息通知
    public static final int _EUriShareInfoNotice = 1517;

    //---------------------------------
    public static final int _EMsgMarkReadNotify = 1700; //   更新未读数的响应
    public static final int _EMsgSessionNew = 1701; //   更新某个未读数会话
    //pvp
    public static final int _EUriNoticePvpInvita=2030;
    public static final int _EUriNoticePvpCancel=2031;
    public static final int _EUriNoticePvpInvitaResult=2032;
    public static final int _EUriNoticePvpOver=2033;
    public static final int _EUriNoticePvpConfChange=2034;
    public static final int _EUriNoticePvpEvent = 2035;

    // must be initialized before the instances below register themselves; large enough for the highest index used (50)
    private static EURI[] __values = new EURI[51];

    /**
     * The lookup walks all 51 slots in index order and returns the first instance whose value()
     * equals the argument. Codes are distinct, so the result does not depend on slot order. For
     * example, convert(2019) reaches slot 36 and returns EUriNoticePkScoreChange, while
     * convert(2020) scans every slot and returns null, so callers must check for null. Each call
     * costs up to 51 comparisons.
     */
    public static EURI convert(int value)
    {
        for(int i = 0; i < __values.length; ++i)
        {
            // The null test skips any slot that no instance has claimed. After initialization,
            // slots 0 to 50 are all filled.
            if(__values[i] != null && __values[i].value() == value)
            {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Matching uses toString(), which is the constructor's third argument, and String.equals, so
     * it is exact and case-sensitive. A null argument matches nothing and yields null. Three
     * entries are registered under a name that differs from their field: EUriShareInfoNotice
     * answers to "ActivityBroadcastEntity", EUriMsgRankCountDownNotice answers to
     * "EUriRankCountDownNotice", and EUriMsgRankChangedNotice answers to "EUriRankChangeNotice".
     */
    public static EURI convert(String name)
    {
        for(int i = 0; i < __values.length; ++i)
        {
            if(__values[i] != null && __values[i].toString().equals(name))
            {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Arguments are slot, code and name. Slots run in declaration order from 0 to 39, then 41, 42,
     * 43, 40, 47, 48, 44, 45, 46, 49, 50. Each slot from 0 to 50 is claimed exactly once, so no
     * instance overwrites another.
     */
    public static final EURI EUriHelloString = new EURI(0, _EUriHelloString, "EUriHelloString");
    public static final EURI EUriStreamNew = new EURI(1, _EUriStreamNew, "EUriStreamNew");
    public static final EURI EUriStreamStop = new EURI(2, _EUriStreamStop, "EUriStreamStop");
    public static final EURI EUriRoomAttendeeChange = new EURI(3, _EUriRoomAttendeeChange, "EUriRoomAttendeeChange");
    public static final EURI EUriNoticeBan = new EURI(4, _EUriNoticeBan, "EUriNoticeBan");
    public static final EURI EUriNoticeBeKick = new EURI(5, _EUriNoticeBeKick, "EUriNoticeBeKick");
    public static final EURI EUriMessageNotice = new EURI(6, _EUriMessageNotice, "EUriMessageNotice");
    public static final EURI EUriJServerPacket = new EURI(7, _EUriJServerPacket, "EUriJServerPacket");
    public static final EURI EUriSendHeart = new EURI(8, _EUriSendHeart, "EUriSendHeart");
    public static final EURI EUriRoomInfoUpdate = new EURI(9, _EUriRoomInfoUpdate, "EUriRoomInfoUpdate");
    public static final EURI EUriUserForbitMessage = new EURI(10, _EUriUserForbitMessage, "EUriUserForbitMessage");
    public static final EURI EUriUserBoxReset = new EURI(11, _EUriUserBoxReset, "EUriUserBoxReset");
    public static final EURI EUriUserSetRoomManager = new EURI(12, _EUriUserSetRoomManager, "EUriUserSetRoomManager");
    public static final EURI EuriUserEnterRoom = new EURI(13, _EuriUserEnterRoom, "EuriUserEnterRoom");
    public static final EURI EuriRoomOnlineUserChg = new EURI(14, _EuriRoomOnlineUserChg, "EuriRoomOnlineUserChg");
    public static final EURI EUriAnchorKickUser = new EURI(15, _EUriAnchorKickUser, "EUriAnchorKickUser");
    public static final EURI EUriUserLevelUpgrade = new EURI(16, _EUriUserLevelUpgrade, "EUriUserLevelUpgrade");
    public static final EURI EMsgMarkReadNotify = new EURI(17, _EMsgMarkReadNotify, "EMsgMarkReadNotify");
    public static final EURI EMsgSessionNew = new EURI(18, _EMsgSessionNew, "EMsgSessionNew");
    public static final EURI EUriNoticeRoomMcEvent = new EURI(19, _EUriNoticeRoomMcEvent, "EUriNoticeRoomMcEvent");
    public static final EURI EUriNoticeMcRequest = new EURI(20, _EUriNoticeMcRequest, "EUriNoticeMcRequest");
    public static final EURI EUriNoticeMcResponse = new EURI(21, _EUriNoticeMcResponse, "EUriNoticeMcResponse");
    public static final EURI EUriNoticeMcReqTimeout = new EURI(22, _EUriNoticeMcReqTimeout, "EUriNoticeMcReqTimeout");
    public static final EURI EUriNoticeRoomConfigChange = new EURI(23, _EUriNoticeRoomConfigChange, "EUriNoticeRoomConfigChange");
    public static final EURI EUriNoticeWaitUserUpMc = new EURI(24, _EUriNoticeWaitUserUpMc, "EUriNoticeWaitUserUpMc");
    public static final EURI EUriNoticeWaitUserLeave = new EURI(25, _EUriNoticeWaitUserLeave, "EUriNoticeWaitUserLeave");
    public static final EURI EUriNoticeUserEvent = new EURI(26, _EUriNoticeUserEvent, "EUriNoticeUserEvent");
    public static final EURI EUriNoticeVersionUpdate =  new EURI(27,_EUriNoticeVersionUpdate, "EUriNoticeVersionUpdate");
    public static final EURI EUriNoticeCrossInvita =  new EURI(28,_EUriNoticeCrossInvita, "EUriNoticeCrossInvita");
    public static final EURI EUriNoticeCrossResult =  new EURI(29,_EUriNoticeCrossResult, "EUriNoticeCrossResult");
    public static final EURI EUriNoticeCrossCancel =  new EURI(30,_EUriNoticeCrossCancel, "EUriNoticeCrossCancel");
    public static final EURI EUriNoticeCrossPkEvent =  new EURI(31,_EUriNoticeCrossPkEvent,"EUriNoticeCrossPkEvent");
    public static final EURI EUriNoticePkInvita =  new EURI(32,_EUriNoticePkInvita, "EUriNoticePkInvita");
    public static final EURI EUriNoticePkInvitaResult =  new EURI(33,_EUriNoticePkInvitaResult, "EUriNoticePkInvitaResult");
    public static final EURI EUriNoticePkInvitaCancel =  new EURI(34,_EUriNoticePkInvitaCancel, "EUriNoticePkInvitaCancel");
    public static final EURI EUriNoticePkOver =  new EURI(35,_EUriNoticePkOver, "EUriNoticePkOver");
    public static final EURI EUriNoticePkScoreChange =  new EURI(36,_EUriNoticePkScoreChange, "EUriNoticePkScoreChange");
    public static final EURI EUriGiftRoomBroadCastNotice =  new EURI(37,_EUriGiftRoomBroadCastNotice, "EUriGiftRoomBroadCastNotice");
    public static final EURI EUriLuckGiftOpenNotice =  new EURI(38,_EUriLuckGiftOpenNotice, "EUriLuckGiftOpenNotice");
    public static final EURI EUriLuckGiftAwardNotice =  new EURI(39,_EUriLuckGiftAwardNotice, "EUriLuckGiftAwardNotice");
    /**
     * From here on, slot numbers no longer follow declaration order. Slot 40 is taken further
     * down, by EUriNoticePvpInvita.
     */
    public static final EURI EUriNoticeActivityBanner=new EURI(41,_EUriNoticeActivityBanner,"EUriNoticeActivityBanner");
    public static final EURI EUriMsgToastNotice=new EURI(42,_EUriMsgToastNotice,"EUriMsgToastNotice");
    /**
     * The registered name here is "ActivityBroadcastEntity", so convert(String) finds this
     * instance only by that name, not by its field name.
     */
    public static final EURI EUriShareInfoNotice=new EURI(43,_EUriShareInfoNotice,"ActivityBroadcastEntity");
    public static final EURI EUriNoticePvpInvita =  new EURI(40,_EUriNoticePvpInvita, "EUriNoticePvpInvita");
    public static final EURI EUriNoticePvpCancel =  new EURI(47,_EUriNoticePvpCancel, "EUriNoticePvpCancel");
    public static final EURI EUriNoticePvpInvitaResult =  new EURI(48,_EUriNoticePvpInvitaResult, "EUriNoticePvpInvitaResult");
    public static final EURI EUriNoticePvpOver =  new EURI(44,_EUriNoticePvpOver, "EUriNoticePvpOver");
    public static final EURI EUriNoticePvpConfChange =  new EURI(45,_EUriNoticePvpConfChange, "EUriNoticePvpConfChange");
    public static final EURI EUriNoticePvpEvent =  new EURI(46,_EUriNoticePvpEvent, "EUriNoticePvpEvent");
    /**
     * Slot 50, used just below, is the highest index and fits the 51-entry array exactly. Adding
     * another instance needs a larger array.
     */
    public static final EURI EUriMsgRankCountDownNotice =  new EURI(49,_EUriMsgRankCountDownNotice, "EUriRankCountDownNotice");
    public static final EURI EUriMsgRankChangedNotice =  new EURI(50,_EUriMsgRankChangedNotice, "EUriRankChangeNotice");

    /**
     * Returns the code, not the slot index. For example, EUriNoticePkOver returns 2018 although it
     * sits in slot 35.
     */
    public int value()
    {
        return __value;
    }

    /**
     * Returns the registered name, which is the key used by convert(String).
     */
    @Override
    public String toString()
    {
        return __T;
    }

    /**
     * The index only picks the slot in __values and must be below the array length (51). A larger
     * one fails class initialization with ArrayIndexOutOfBoundsException. An instance built later
     * with the same index replaces the earlier one in that slot, so convert sees only the last
     * one.
     */
    private EURI(int index, int value, String s)
    {
        __T = s;
        __value = value;
        __values[index] = this;
    }

    /**
     * The empty-string initializer runs before the constructor body, and every constructor call
     * then replaces it with the supplied name.
     */
    private String __T = new String();
    private int __value;
}
