/*
 * Plain int event codes with no behaviour of their own; a code means something only where a sender
 * and a receiver compare it, as UserMgr does by tagging LoginStateEvent with
 * EVENT_CODE_LOGIN_STATE and UserInfoChangedEvent with EVENT_CODE_USERINFO_CHANGED. Values are
 * grouped in numeric blocks by feature, but the blocks are not declared in numeric order and some
 * numbers appear twice, so a new code should be checked against the whole class.
 */
package huya.com.libcommon.udb;

public class EventCodeConst {
    /**
     * UserMgr sends this both on login, carrying the user bean, and on logout, carrying null and
     * the former udb id.
     */
    public static final int EVENT_CODE_LOGIN_STATE                  = 1;
    /**
     * Sent by UserMgr.updateUserInfo after it refreshes the held user info.
     */
    public static final int EVENT_CODE_USERINFO_CHANGED                  = 2;

    public static final int EVENT_CODE_WEBSOCKET_LOGGED             = 3;
    public static final int EVENT_CODE_ANCHOR_FANS_COUNT            = 4;

    public static final int EVENT_CODE_GET_ROOM_INFO    = 5;    //获取房间信息
    public static final int EVENT_CODE_SEQUENCE_BROADCAST    = 6;    //序列化广播发送

    public static final int EVENT_CODE_UPDATE_APP    = 7;    //检查更新
    public static final int EVENT_CODE_FOLLOW_ANCHOR    = 8;    //关注事件
    public static final int EVENT_CODE_ENTER_FOLLOW    = 9;    //进入关注界面
    public static final int EVENT_CODE_USER_INFO    = 10;    //用户信息

    public static final int EVENT_CODE_RANKTOP    = 11;    //菜单置顶
    public static final int EVENT_CODE_RANKUP    = 12;    //菜单上移一个

    public static final int EVENT_CODE_RANKCHANGE    = 13;    //菜单修改
    public static final int EVENT_CODE_SELECTTAB    = 14;    //菜单定位

    public static final int EVENT_CODE_SPLASH_DOWNLOAD_SUCCESS = 15;//开机界面资源图片下载通知

    public static final int EVENT_CODE_SPLASH_SERVER_NOT_NULL = 16;
    public static final int EVENT_CODE_LOTTERY_END = 17;//抽奖结束

    public static final int EVENT_CODE_ENTER_MINE               = 18;
    public static final int EVENT_CODE_ENTER_EXPLORE            = 19;
    public static final int EVENT_CODE_ENTER_INDEX_PAGE         = 20;
    public static final int EVENT_CODE_CLICK_START_BROADCAST    = 21;
    /**
     * General app codes 1 to 22 are contiguous, so the next free one below 1000 is 23.
     */
    public static final int EVENT_CODE_FRIEND_LIVING            = 22;

    /**
     * The 5000 and 6000 blocks are declared before the 3000 and 4000 ones, so the last line read
     * is not the highest code in use.
     */
    public static final int EVENT_CODE_USER_BOX_TIME_RESET          = 5000; //计时重置
    public static final int EVENT_CODE_USER_BOX_SHOW_GIFT           = 5001; //获取礼物
    public static final int EVENT_CODE_ROOM_LAND_VISIBLITY          = 5002; //房间上下导航是否可见
    public static final int EVENT_CODE_KEYBOARD_STATE               = 5003; //键盘状态

    //SESSION相关
    public static final int EVENT_CODE_NEW_SESSION_ARRIVE_NOTIFY_TO_MANAGER     = 6000;//新消息到达通知管理器
    /**
     * The session codes 6000 to 6002 are contiguous; 6003 is the next free one.
     */
    public static final int EVENT_CODE_NEW_SESSION_MANAGER_NOTIFY_TO_CENTER     = 6001;//新消息管理器通知MSGCENTER
    public static final int EVENT_CODE_LANGUAGE_CHANGE_NOTIFY_TO_MANAGER        = 6002;//语言切换通知


    //搜索页面事件统计
    public static final int EVENT_CODE_SEARCH_TAG                               = 3000;//搜索标签

    //设置页面事件统计
    public static final int EVENT_CODE_SETTING_RESOURCE_LANGUAGE_CHANGE         = 4000;//设置语言变化通知

    //直播间事件统计
    public static final int EVENT_CODE_LIVING_ROOM_HORIZONTAL_REPORT            = 3001;//直播间横屏举报
    public static final int EVENT_CODE_LIVING_ROOM_VERTICAL_REPORT              = 3002;//直播间竖屏举报
    /**
     * EVENT_LIVING_VERTICAL_CAPTURE_FRAME further down holds the same 3003, so a receiver that
     * branches only on the number cannot tell a share from a vertical screenshot.
     */
    public static final int EVENT_CODE_LIVING_ROOM_SHARE              = 3003;//直播间分享

    /**
     * The 100000 block starts at 100003 here; 100001 and 100002 are declared after 100012.
     */
    public static final int EVENT_CODE_DELETE_COMMENT           = 100003;//点击删除评论
    public static final int EVENT_CODE_DELETE_MOMENT           = 100004;//点击删除动态

    /**
     * Comment and reply results alternate: 100005 and 100007 are the comment success and failure
     * codes, 100006 and 100008 the reply ones.
     */
    public static final int EVENT_CODE_POST_COMMENT_SUC         = 100005;  // 发评论成功
    public static final int EVENT_CODE_POST_REPLY_SUC = 100006;// 回复成功
    public static final int EVENT_CODE_POST_COMMENT_FAILED      = 100007;  // 发评论失败
    public static final int EVENT_CODE_POST_REPLY_FAILED = 100008;// 回复失败
    public static final int EVENT_CODE_CLICK_NOTIFY = 100009;// 点击通知
    public static final int EVENT_CODE_BROACAST_SUCCESS = 100010;

    //跨房PK的事件
    public static final int EVENT_CODE_CROSSROOM_STATUS = 100011;  // 跨房PK信息

    public static final int EVENT_CODE_CROSSROOM_PK = 100012;  // 跨房PK匹配提示

    public static final int EVENT_CODE_UPDATE_COMMENT      = 100001;  // 更新评论

    public static final int EVENT_CODE_UPDATE_REPLY      = 100002;  // 更新回复
    /**
     * 直播间业务事件CODE
     */
    public static final int EVENT_LIVING_SINGLE_TAB  = 1000;//   单击事件
    /**
     * Living-room business codes run from 1000 to 1026 with no gaps, so the next free code in this
     * block is 1027.
     */
    public static final int EVENT_LIVING_FULL_SCREEN = 1001;//   全屏
    public static final int EVENT_LIVING_BACK_VISIBLE= 1002;//   返回键

    public static final int EVENT_LIVING_LINE_CHANGED= 1003;//   直播间线路变化

    public static final int EVENT_LIVING_BACK_GROUND = 1004;//   后台

    public static final int EVENT_LIVING_LAND_SETTING = 1005;//   设置

    public static final int EVENT_LIVING_LAND_REPORT = 1006;//   举报

    public static final int EVENT_LIVING_LAND_REFRESH = 1007;//   重新加载

     public static final int EVENT_LIVING_LAND_PLAY   = 1008; //  播放

    public static final int EVENT_LIVING_LAND_MULTILINE   = 1009;//   多线路

    public static final int EVENT_LIVING_GET_PULL_STREAM   = 1010;//  获取拉流地址

    public static final int EVENT_LIVING_CHANGE_DEFINITION   = 1011;// 切换清晰度

    public static final int EVENT_LIVING_STATUS_RECOMMEND   = 1012;//  直播状态推荐

    public static final int EVENT_LIVING_SHARE   = 1013;//  分享

    public static final int EVENT_LIVING_CAPTURE_FRAME   = 1014;//  截图

    public static final int EVENT_LIVING_INPUT_KEYBOARD   = 1015;//  输入弹幕

    public static final int EVENT_LIVING_STATUS_PULL_STREAM_INFO   = 1016;//  拉流信息变化

    public static final int EVENT_LIVING_STATUS_BACK   = 1017;//  返回

    public static final int EVENT_LIVING_REQUEST_VOTE_INFO   = 1018;//  刷新弹幕投票信息

    public static final int EVENT_LIVING_LOTTERY_COPY_BARRAGE   = 1019;//  复制口令红包弹幕

    public static final int EVENT_LIVING_LOTTERY_DIALOG_COUNTDOWN_START   = 1020;//  口令红包弹窗倒计时

    public static final int EVENT_LIVING_LOTTERY_FLOAT_BTN_CLICK   = 1021;//  悬浮窗点击

    public static final int EVENT_LIVING_SHARE_ITEM_CLICK   = 1022;//  分享item点击

    public static final int EVENT_LIVING_LOTTERY_COUNTDOWN_FINISH   = 1023;//  倒计时结束

    public static final int EVENT_LIVING_LOTTERY_QUESTION_CLICK   = 1024;//  口令红包弹窗倒计时 - 点击题目

    public static final int EVENT_LIVING_SHOW_ANCHOR_FRIENDS_LIST = 1025;// 打开主播好友列表

    public static final int EVENT_LIVING_SHARE_THIRD_APP_ITEM_CLICK   = 1026;  // 第三方分享的point点击监听

   /**
    * 直播间UI处理事件CODE
    */
    public static final int EVENT_LIVING_LAND_SETTING_BARRAGE_AREA   = 2009;//   弹幕占屏高度比例

    /**
     * UI codes here start at 2009 and end at 2015; 2000 to 2008 are not declared in this class.
     */
    public static final int EVENT_LIVING_LAND_SETTING_BARRAGE_SIZE   = 2010;//   文字字号大小

    public static final int EVENT_LIVING_LAND_SETTING_BARRAGE_TRANS   = 2011;// 弹幕透明度比例

    public static final int EVENT_LIVING_LAND_SETTING_BARRAGE_SPEED   = 2012;// 弹幕速度刷新

    public static final int EVENT_LIVING_LAND_SETTING_SCREEN_BRIGHTNESS   = 2013;// 屏幕亮度

    /**
     * EVENT_LIVING_CATON_MULTILINE at the end of the class is also 2014, so both arrive as the
     * same number.
     */
    public static final int EVENT_LIVING_SHOW_BARRAGE_GUILD   = 2014;//  弹幕引导

    public static final int EVENT_LIVING_VIDEO_QUALITY_CARTON   = 2015;//  清晰度变化通知卡顿组件

    /**
     * Shares 3003 with EVENT_CODE_LIVING_ROOM_SHARE and sits outside the 1000 and 2000 living-room
     * blocks.
     */
    public static final int EVENT_LIVING_VERTICAL_CAPTURE_FRAME   = 3003;//  竖屏截图

    /**
     * 直播间多线路处理事件CODE
     */
    public static final int EVENT_LIVING_CATON_MULTILINE   = 2014;


}
