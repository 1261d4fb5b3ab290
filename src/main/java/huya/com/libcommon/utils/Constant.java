/*
 * Shared push payload keys, downstream message type names, preference and remote switch keys, push
 * and room type codes and server base addresses, all as implicitly public static final interface
 * fields. Most values are literals and so are compile-time constants inlined into callers. A few
 * call the environment helper, and those are evaluated once, when the interface is first
 * initialized; they then keep that environment's values for the rest of the process. Key lookups
 * on these strings are exact and case-sensitive.
 */
package huya.com.libcommon.utils;

import huya.com.libcommon.env.NikoEnv;

public interface Constant {

    //推送相关

    /**
     * 判断推送是否是下载广告的接口标识
     */
    String ICON_URL = "icon";
    /**
     * Push payload field names; the mixed casing, such as "actionJson", must match the incoming
     * data character for character.
     */
    String BODY = "body";///推送内容
    String TITLE = "title";//推送标题
    String CONTENT = "content";//推送时候携带的额外数据
    String ACTION_URL = "action";
    String ACTION_JSON = "actionJson";
    /**
     * Each of these names, plus SEQUENCE_PROTOCOL below, is a distinct downstream message type
     * name, so a received name maps to exactly one constant.
     */
    String RANKTOP_PROTOCOL = "TransDownRankTopRsp"; // 排行榜到第一
    String RANKUP_PROTOCOL = "TransDownRankUpRsp"; // 排行榜上升10名
    String FOLLOW_PROTOCOL = "TransDownAnchorPacketRsp"; // 关注开播
    String RANKCHANGE_PROTOCOL = "TransDownRankChangeRsp"; // 排行榜与前一名差距缩小为1~4名
    String FRIEND_LIVING_PROTOCOL = "TransDownFriendLivingRsp";//下行协议消息

    String SEQUENCE_PROTOCOL = "TransDownPacketRsp";

    /**
     * Not compile-time constants: these two call the environment helper at interface
     * initialization, so callers read them at run time rather than having the values inlined.
     */
    String MI_PUSH_APP_ID = NikoEnv.miPushAppId();
    String MI_PUSH_APP_KEY = NikoEnv.miPushAppKey();
    String PUSH_ID_NOTIFICATION = "pushId";
    /**
     * Preference keys for the beauty panel: a settings blob, two name entries and four per-effect
     * strength factors.
     */
    String PREFS_BEAUTY_SETTINGS = "prefs_beauty_settings";
    String PREFS_BROADCAST_NAME = "prefs_broadcast_name";
    String PREFS_FILTER_NAME = "prefs_filter_name";
    String PREFS_FACE_FACTOR = "prefs_face_factor";
    String PREFS_EYE_FACTOR = "prefs_eye_factor";
    String PREFS_SKIN_FACTOR = "prefs_skin_factor";
    String PREFS_WHITE_FACTOR = "prefs_white_factor";

    /**
     * Push type codes: 2 through 6 are consecutive, then 100 and 1000 leave gaps, and 1 has no
     * constant in this group.
     */
    int ANCHOR_LIVING_ROOM = 2; //主播直播间
    int ANCHOR_BROADCAST_PUSH = 3; //主播开播推送
    int CLIENT_PAGE_PUSH = 4; //客户端页面推送
    int UPGRADE_PUSH = 5; // 升级推送
    int MESSAGE_CENTER_PUSH = 6; //消息中心推送
    int IM_MESSAGE_PUSH = 100;//私信推送
    int DEEPLINK_PUSH = 1000;// 默认DeepLink推送，主要用户解析URL地址并跳转

    //直播间类型
    int LIVING_ROOM_TYPE_VIDEO = 0;
    /**
     * Room types run 0 to 2; because video is 0, an int field that was never set reads as a video
     * room.
     */
    int LIVING_ROOM_TYPE_AUDIO = 1;
    int LIVING_ROOM_TYPE_REPLAY = 2;

    String TAB_ANCHOR = "anchor";
    String TAB_USER = "user";
    String TAB_DAILY = "daily";
    String TAB_WEEKLY = "weekly";

    /**
     * The single-tab target is "rewardsingle", a separate literal rather than "reward" with a
     * suffix.
     */
    String TARGET_REWARD = "reward";
    String TARGET_REWARD_TAB = "rewardsingle";
    String TARGET_HISTORY = "history";

    int H5_URL = 1;

    /**
     * Both field names are all lower case, unlike the constant names.
     */
    String SERVICE_TYPE = "servicetype";//接口中的servicetype字段
    String MESSAGE_TYPE = "messagetype";//event的messagetype

    //服务器地址---------------------------------------------
    //WebSocket url
    String WEB_SOCKET_URL = NikoEnv.tafSocketUrl();

    //FanGift url
    String GIFT_CONFIG_URL = NikoEnv.giftConfigUrl();
    
    /**
     * These base addresses are fixed literals, unlike ACTIVITY_URL and the socket and gift URLs,
     * which follow the environment helper.
     */
    String SERVER_API_DOMAIN = "https://api.app.example";
    String SERVER_API_TAF_DOMAIN = "https://wup.app.example";//taf interface(WUP风格)
    String RANK_URL = "https://sail-rank.app.example"; //rank
    String OFFLINE_PUSH_URL = "https://offlinepush.app.example";//push
    String RECOMMEND_URL = "https://sail-recommend.app.example";
    String USER_SERVER_API_DOMAIN = "https://user.app.example";
    String ORDER_API_DOMAIN = "https://audit.app.example";
    String UPGRADE_API_URL = "http://upgrade.app.example";
    String SERVER_API_FOLLOW_URL = "https://follow.app.example"; // 关注页拉取地址
    String ACTIVITY_URL = NikoEnv.activityUrl();
    /**
     * The "/p/" suffix is added to the environment's article base, so callers append only the
     * article identifier.
     */
    String WEB_ARTICLE_STATIC_URL = NikoEnv.webArticleUrl()+"/p/";

    String EVENT_URL = "https://event.app.example";
    /**
     * Holds a whole header line, name and value separated by ": ", not just the value.
     */
    String REQUEST_HEADER_WUP = "Request-Type: wup";
    /**
     * The android_-prefixed entries are remote switch and configuration keys, while the camelCase
     * ones store related client state.
     */
    String SHOULD_SHOW_ANCHOR_CENTER_GUIDE = "should_show_anchor_center_guide";
    String ANCHOR_CENTER_GUIDE_RECORD = "anchor_center_guide_record";
    String ANDROID_ONLINE_SERVICE_STATUS = "android_onLineServiceStatus"; // 是否显示客服在线状态
    String WHATSAPP_URL_LINK = "whatsappUrlLink";// whatsapp链接
    String WHATSAPP_STATUS = "whatsappStatus"; // 是接收Server端下发的状态
    String ANDROID_SHOW_BECOME_THE_ANCHOR = "android_showBecomeTheAnchor"; // 首页成为主播显示红点tip
    String ANDROID_FIREBASE_PUSH_MESSAGE_SWITCH = "android_fireBasePushMessageSwitch"; // firebase推送push消息总开关

    /**
     * Keys for the overall push on/off state, the stored push token and ID, and the reminder shown
     * when push is turned on.
     */
    String PUSH_MESSAGE_SWITCH_STATUS = "pushMessageSwitchStatus"; // push推送消息总开关状态
    String FIREBASE_TOKEN = "fireBaseToken"; // FIREBASE_TOKEN
    String FIREBASE_ID = "fireBaseID"; // FireBaseID
    String FIREBASE_NOTIFICATION_REMINDER = "firebaseNotificationReminder"; // push消息总状态打开提示消息

    /**
     * Display labels for live features, in English; "Super tasks" contains a space, so it is not a
     * one-word identifier.
     */
    String LIVE_LINE = "Line"; // 上麦
    String LIVE_PLAYBACK = "Playback"; // 回放
    String LIVE_GIFT = "Super tasks";  // 超级任务
    String LIVE_PK = "Battle"; // PK
    String LIVE_VOICE = "Voice"; // 电台


    String LANGUAGE_LCID = "language_LCID";

    //-------------------------------------协议--------------------------------------
    int SEQUENCE_CLOSURE_TYPE1 = 1; // 主播下麦
    /**
     * Closure types run 1 to 15 without gaps; from 12 on the meaning is also spelled out in the
     * constant name.
     */
    int SEQUENCE_CLOSURE_TYPE2 = 2; // 主播拒绝
    int SEQUENCE_CLOSURE_TYPE3 = 3; // 下麦主播
    int SEQUENCE_CLOSURE_TYPE4 = 4; // 取消上麦
    int SEQUENCE_CLOSURE_TYPE5 = 5; // 有新主播申请上麦
    int SEQUENCE_CLOSURE_TYPE6 = 6; // 主播邀请观众上麦
    int SEQUENCE_CLOSURE_TYPE7 = 7; // 赛程消息通知
    int SEQUENCE_CLOSURE_TYPE8 = 8; // 赛程胜出消息通知
    int SEQUENCE_CLOSURE_TYPE9 = 9; // 赛果消息通知
    int SEQUENCE_CLOSURE_TYPE10 = 10; // 赛果公告
    int SEQUENCE_CLOSURE_TYPE11 = 11; // 赛果倒计时通知
    int SEQUENCE_CLOSURE_TYPE12_AVATAR = 12; // 更改主播头像
    int SEQUENCE_CLOSURE_TYPE13_NICKNAME = 13; // 更改主播昵称
    int SEQUENCE_CLOSURE_TYPE14_ROOM_TITLE = 14; // 更改房间标题
    int SEQUENCE_CLOSURE_TYPE15_ROOM_ANNOUNCEMENT = 15; // 更改房间公告

    //-------------------------------------首次登录--------------------------------------
    String FIRST_OPEN_LIVE = "FirstOpenLive";//首次打开直播


    //-------------------------------------入驻--------------------------------------
    String COUNTRY_CODE = "country_code";
    //-------------------------------------Icon Push--------------------------------------
    String ICON_PUSH_RECORD = "icon_push_record"; // 显示桌面推送记录
    String ICON_PUSH_NUM = "Icon_push_num"; // 显示桌面推送数量
    /**
     * Message IDs from the two push channels are kept under separate keys so each channel's last
     * ID is tracked independently.
     */
    String PUSH_XIAOMI_MESSAGE_ID = "push_xiaomi_message_id"; // 小米推送MessageId
    String PUSH_GOOGLE_MESSAGE_ID = "push_google_message_id"; // 谷歌推送MessageId

    //-------------------------------------push授权--------------------------------------
    String PUSH_PERMISSION_NUMBER = "push_permission_number"; // 消息中心未读数
    String PUSH_PERMISSION_FIRST = "push_permission_first"; // 首次授权弹窗
    /**
     * Unlike the snake_case keys around it, this key is camelCase; it must be used exactly as
     * written.
     */
    String NEW_USER_SPLASH_JUMP = "newUserSplashJump"; // 新用户跳过广告
    //-------------------------------------我的红点状态--------------------------------------
    String MINE_PUSH_RED_HOT_RECORD = "mine_push_red_hot_record";// 记录未读消息
    String MINE_PUSH_RED_HOT = "mine_push_red_hot"; // 未读消息
    //-------------------------------------是否显示关注引导订阅推送弹窗--------------------------------------
    String ANDROID_SHOW_FOLLOW_TIP_TIME_INTERVAL = "android_showFollowTipTimeInterval";//每次显示关注弹窗的时间间隔
    /**
     * The interval and the per-day count are separate limits, with ANDROID_SHOULD_SHOW_FOLLOW_TIP
     * as the overall switch for the prompt.
     */
    String ANDROID_SHOW_FOLLOW_TIP_TIMES_PERDAY = "android_showFollowTipTimesPerDay";//每天显示关注弹窗的总次数
    String ANDROID_SHOULD_SHOW_FOLLOW_TIP = "android_shouldShowFollowTip";//是否显示关注弹窗
    String ANDROID_SHOULD_SHOW_WHATSAPP = "android_shouldShowWhatsApp"; // 是否显示WhatsApp接口
    //-------------------------------------开启灰度开关 语言--------------------------------------
    String ANDROID_PUSH_LANGUAGE_ID = "android_push_language_id";
    //-------------------------------------push话题订阅旧数据记录--------------------------------------
    String ANDROID_PUSH_OLD_TOPIC_RECORD = "android_push_old_topic_record";
    /**
     * The old-record keys hold state from an earlier subscription alongside the user ID and tokens
     * it was made with.
     */
    String ANDROID_PUSH_OLD_UDB_ID = "android_push_old_udbId"; // push话题订阅旧数据中存储的udb
    String ANDROID_MIPUSH_REG_ID = "android_mipush_regid";  // 小米推送token
    String ANDROID_MIPUSH_RECORD = "android_mipush_record"; // 小米推送唯一ID
    String ANDROID_COUNTRY_CODE_RECORD = "android_country_code_record"; // CountryCode地址
    String ANDROID_PUSH_REGISTER_OLD_TOKEN = "android_push_register_old_token"; // 注册推送Token
    //-------------------------------------push话题订阅--------------------------------------
    String ANDROID_PUSH_THEME_RECHARGE = "android_push_theme_recharge"; // 充值pushTheme
    /**
     * One key per push topic category, plus the general ANDROID_PUSH_THEME and a key for failed
     * unsubscribe handling.
     */
    String ANDROID_PUSH_THEME_GIFT = "android_push_theme_gift"; // 礼物pushTheme
    String ANDROID_PUSH_THEME_COMMENT = "android_push_theme_comment"; // 评论pushTheme
    String ANDROID_PUSH_THEME_SHARE = "android_push_theme_share"; // 分享pushTheme
    String ANDROID_PUSH_THEME_GAMETYPE = "android_push_theme_gametype"; // 玩法pushTheme
    String ANDROID_PUSH_THEME_VIEWHISTORY = "android_push_theme_viewhistory"; // 历史pushTheme
    String ANDROID_PUSH_THEME_VERSION = "android_push_theme_version"; // 版本pushTheme
    String ANDROID_PUSH_THEME = "android_push_theme"; // pushTheme
    String ANDROID_PUSH_UNBIND_EXCEPTION = "android_push_unBind_Exception"; // 取消push订阅异常处理
    //-------------------------------------dataTracker--------------------------------------
    String DATATRACKER_PREFERENCE_NAME = "preference_datatracker";// 存储实时kv
    /**
     * A preference file name followed by a key stored in it for the current user's ID.
     */
    String DATATRACKER_PREF_KEY_UDBID = "datatracker_key_udbid";// 存储实时kvUDB
    String ANDROID_CHOOSE_PLAYER = "android_useNiMoPlayer";
    /**
     * Keys for the player choice switch, a remote config blob, market upload data and the
     * quick-gift prompt state.
     */
    String ANDROID_REMOTE_CONFIG = "android_remote_config";
    String MARKET_UPLOAD = "marketUpload";
    String MARKET_UPLOAD_PARAM = "marketUploadParams";
    String FAST_GIFT_AGAIN_KEY = "fastGiftAgainKey";
    String IS_FAST_GIFT_PROMPT_NO_AGAIN = "isFastGiftPromptNoAgain"; // 快速送礼提示是否设置下次不再提示(1-不再提示 0-提示)
}
