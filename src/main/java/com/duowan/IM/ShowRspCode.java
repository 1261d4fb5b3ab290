/*
 * Maps integer response codes to named singleton objects and back again. Each int constant holds a
 * raw code value. Each ShowRspCode instance pairs one of those values with its name, and while the
 * class initializes, its constructor stores the instance in the shared __values array at a fixed
 * slot. The two convert methods scan that array in slot order to find the instance for a raw value
 * or for a name, and value() and toString() read the pair back out. Every lookup reads every slot
 * it passes, so the array must be completely filled; that holds once static initialization has run
 * all 135 constructor calls.
 */
package com.duowan.IM;

/**
 * The class is final and its constructor is private, so the instances declared below are the only
 * ones the shown code creates, and callers can compare them with ==. The int constants are
 * compile-time constants. That means they can be used as switch labels, and they already hold
 * their values when the instance initializers below read them.
 */
public final class ShowRspCode
{
	// 成功
	public static final int _kMRC_OK = 0;
	// 失败(默认)
	public static final int _kMRC_FAILED = 1;
	// 找不到指定内容
	public static final int _kMRC_NOTFOUND = 2;
	// 出现了别的情况
	public static final int _kMRC_UNKNOWN = 3;
	// DB挂了
	public static final int _kMRC_DB_FAILED = 4;
	// redis挂了
	public static final int _kMRC_REDIS_FAILED = 5;
	// 参数错误
	public static final int _kMRC_PARAMETER_ERR = 6;
	// 超频率,区别于被禁止
	public static final int _kMRC_OVERFREQUENCY = 7;
	// 不允许匿名
	public static final int _kMRC_ANONYMOUS_NOT_ALLOWED = 8;
	// UDB token 错误或过期
	public static final int _kMRC_AUTH_ERR = 101;
	// 无效用户
	public static final int _kMRC_INVALID_USER = 102;
	// UDB的validate不通过
	public static final int _kMRC_UDBTOKEN_ERR = 103;
	// UDB的token过期了
	public static final int _kMRC_UDBTOKEN_EXPIRED = 104;
	// UDB的UID被IP封，或者用户被封
	public static final int _kMRC_AUTH_UDBBANED = 105;
	// 匿名用户
	public static final int _kMRC_ANONYMOUS_USER = 106;
	// 发起者不存在
	public static final int _kMRC_PRESENTER_AUTH_ERR = 201;
	// 发起者不在频道内
	public static final int _kMRC_MASTEROFFLINE = 202;
	// 没有权限
	public static final int _kMRC_AUTH_FORBID = 203;
	// 弹幕被ban
	public static final int _kMRC_MESSAGE_BAN = 301;
	// 黑名单
	public static final int _kMRC_MESSAGE_BLAKLIST = 302;

	// 道具列表刷新完成
	public static final int _kMRC_PROP_LIST_OK = 400;
	// 没有道具版本号
	public static final int _kMRC_PROP_LIST_EXIST = 401;
	// 道具有新版本
	public static final int _kMRC_PROP_LIST_NOTEXIST = 402;

	// 支付成功
	public static final int _kMRC_PAYRESPCODE_OK = 500;
	// 支付订单生成
	public static final int _kMRC_PAYRESPCODE_CONFIRM = 501;
	// 支付失败
	public static final int _kMRC_PAYRESPCODE_FAIL = 502;
	// 余额不足
	public static final int _kMRC_PAYRESPCODE_NOTENOUGHMONEY = 503;
	// 支付已关闭
	public static final int _kMRC_PAYRESPCODE_CLOSE = 504;
	// 支付交易结果跳转进程未回执成功
	public static final int _kMRC_PAYRESPCODE_PAYINFORETURN = 505;
	// 无效的支付方式
	public static final int _kMRC_PAYRESPCODE_INVAILDTYPE = 506;
	// 单次或当天已超支付限额
	public static final int _kMRC_PAYRESPCODE_OVERLIMIT = 507;
	// 查询UDB错误
	public static final int _kMRC_PAYRESPCODE_UDB = 508;
	// 防刷单
	public static final int _kMRC_PAYRESPCODE_ANTIBRUSH = 509;
	// 参数错误
	public static final int _kMRC_PAYRESPCODE_PARAM = 510;
	// 帐号被冻结
	public static final int _kMRC_PAYRESPCODE_ACCOUNTDJ = 511;
	// 礼物赠送超频
	public static final int _kMRC_PAYRESPCODE_OVERFREQUENCY = 512;
	// 超当日赠送贵族周限额
	public static final int _kMRC_PAYRESPCODE_OVERTOTALLIMIT = 513;
	// 订单已存在
	public static final int _kMRC_PAYRESPCODE_ORDEREXIST = 514;
	// 黑名单问题
	public static final int _kMRC_PAYRESPCODE_INBACKLIST = 515;
	// mysql异常
	public static final int _kMRC_PAYRESPCODE_MYSQL = 516;
	// redis异常
	public static final int _kMRC_PAYRESPCODE_REDIS = 517;
	// unknown
	public static final int _kMRC_PAYRESPCODE_UNKNOWN = 518;
	// system busy
	public static final int _kMRC_PAYRESPCODE_SYSTEM_BUSY = 519;
	// 下单失败
	public static final int _kMRC_PAYRESPCODE_GENORDERFAIL = 520;
	// 道具状态不对
	public static final int _kMRC_PAYRESPCODE_PROPSTATUS = 521;
	// 钱包服务器返回超时
	public static final int _kMRC_PAYRESPCODE_PAYHTTPTIMEOUT = 522;
	// 主播有误
	public static final int _kMRC_PAYRESPCODE_PRESENTERWRONG = 523;
	// 单次限额
	public static final int _kMRC_PAYRESPCODE_ONCELIMIT = 524;

	// 频道外人
	public static final int _kMRC_USER_NOTROOMER = 600;
	// 用户播币任务，任务尚未开始，或已经结束
	public static final int _kMRC_USER_BOXTASK_STATE = 601;
	// 用户播币任务，宝箱未存在，或未被点击
	public static final int _kMRC_USER_BOXTASK_BOXNOTEXIST = 602;
	// 用户播币任务，宝箱获得播币尚在冷冻时间
	public static final int _kMRC_USER_BOXTASK_TIME = 603;
	// 用户播币任务，宝箱获得播币，不计入统计
	public static final int _kMRC_USER_BOXTASK_STAT = 604;
	// 用户播币任务，支付服务器下单请求失败
	public static final int _kMRC_USER_BOXTASK_GENORDERFAIL = 605;
	// 用户播币任务，向钱包服务器获取播币，JSERVER返回超时
	public static final int _kMRC_USER_BOXTASK_JSERVER_TIMEOUT = 606;
	// 用户播币任务，向钱包服务器获取播币，JSERVER返回通信失败
	public static final int _kMRC_USER_BOXTASK_GETCOINFAIL = 607;
	// 用户播币任务，钱包服务器，获取播币失败
	public static final int _kMRC_USER_BOXTASK_GETCOINF_JSERVERFAIL = 608;
	// 用户播币任务，超过最大次数
	public static final int _kMRC_USER_BOXTASK_EXCEED_MAXNUM = 609;
	// 支付方未绑定手机
	public static final int _kMRC_USER_ACT_OBTAINFAIL = 610;
	// 不是签约主播
	public static final int _kMRC_USER_NOT_ANCHOR = 611;
	// 用户状态不对
	public static final int _kMRC_USER_ERR_STATE = 612;
	// 用户已领取
	public static final int _kMRC_USER_HAS_OBTAIN = 613;
	// 用户不在签约主播活动当期
	public static final int _kMRC_USER_NO_IN_ACT = 614;
	// 领取过于频繁
	public static final int _kMRC_USER_OBTAIN_TOO_OFTEN = 615;
	// 用户Id有问题
	public static final int _kMRC_USER_USERIVALID = 616;
	// 已经是房管了
	public static final int _kMRC_USER_ALLREADY_MANAGER = 617;
	// 不是房管
	public static final int _kMRC_USER_NOT_MANAGER = 618;
	// 房管数列表数量超过限制
	public static final int _kMRC_USER_MANAGER_NUM_LIMIT = 619;
	// 用户是否被禁言
	public static final int _kMRC_USER_IN_KICT_LIST = 620;
	// resend
	public static final int _kMRC_MSG_RESENT = 800;
	// 组json包不成功
	public static final int _kMRC_LSS_JSON_ENCODE_ERROR = 1000;
	// 解析json包不成功
	public static final int _kMRC_LSS_JSON_DECODE_ERROR = 1001;
	// 页码越界
	public static final int _kMRC_LSS_PAGE_OUTBOUND = 1002;
	// 关键字太短 
	public static final int _kMRC_LSS_KEYWORD_TOO_SHORT = 1003;
	// 关键字太长 
	public static final int _kMRC_LSS_KEYWORD_TOO_LONG = 1004;
	// 没有签名权限
	public static final int _kMRC_NO_SIGN_PERMISSION = 10000;
	// 签约主播活动未开启
	public static final int _kMRC_ANCHOR_ENROLL_ACT_NOTSTART = 10101;
	// 签约主播活动已结束
	public static final int _kMRC_ANCHOR_ENROLL_ACT_FINISH = 10102;
	// 里程碑未完成
	public static final int _kMRC_ANCHOR_ENROLL_MILE_NOTFINISH = 10103;
	// 里程碑已领取
	public static final int _kMRC_ANCHOR_ENROLL_MILE_FETCH = 10104;
	// 里程碑条件未完成
	public static final int _kMRC_ANCHOR_ENROLL_MILE_NOTEXIST = 10108;
	// 钱包余额不足
	public static final int _kMRC_ANCHOR_ENROLL_LOTTERY_ZERO = 10105;
	// 钱包调用次数耗尽
	public static final int _kMRC_ANCHOR_ENROLL_LOTTERY_OUT = 10106;
	// 钱包繁忙
	public static final int _kMRC_ANCHOR_ENROLL_LOTTERY_BUSY = 10107;
	// 排名不存在
	public static final int _kMRC_ANCHOR_ENROLL_RANK_NOTEXIST = 10109;
	// 不在邀请活动中
	public static final int _kMRC_ACT_USER_NOTINACT = 10201;
	// 绑定次数超过限制
	public static final int _kMRC_ACT_USER_MAXTICK = 10202;
	// 邀请绑定次数超过上限
	public static final int _kMRC_ACT_USER_INVITE_MAX = 10203;
	// 用户被邀请次数过多
	public static final int _kMRC_ACT_USER_BEINVITED_MAX = 10204;
	// 活动未开启
	public static final int _kMRC_ACT_USER_ACTIVITY_NOT_INIT = 10206;
	// 奖池未初始化
	public static final int _kMRC_ACT_USER_LOTTERY_NOT_INIT = 10207;
	// 非新用户
	public static final int _kMRC_ACT_USER_NOT_NEWUSER = 10208;
	// 用户已经被邀请
	public static final int _kMRC_ACT_USER_HAD_INVITED = 10209;
	// 邀请码无效
	public static final int _kMRC_ACT_USER_INVALID_CODE = 10210;	
	// 次数不足
	public static final int _kMRC_ACT_USER_NO_TIMES = 10211;
	// 不安全手机号
	public static final int _kMRC_ACT_USER_NOT_SAFE = 10212;
	// 手机号未绑定
	public static final int _kMRC_ACT_USER_NOT_BIND = 10213;

	// 获取token失败
	public static final int _kMRC_COMM_FAILED_GET_TOKEN_10001 = 10001;
	
	// UDB账号不一致
	public static final int _kMRC_COMM_ERROR_USERID_10002 = 10002;
	
	// UDB的UID为空或小于0
	public static final int _kMRC_COMM_UDBUSERID_NULL_10003 = 10003;
	
	// [Title]UDB的Token为空或过期
	public static final int _kMRC_COMM_BIZTOKEN_NULL_10004 = 10004;
	
	// UDB的DeviceType为空
	public static final int _kMRC_COMM_UDB_DEVICE_TYPE_NULL_10005 = 10005;
	
	// Version是空或版本过低
	public static final int _kMRC_COMM_VERSION_NULL_10006 = 10006;
	
	// Encode异常
	public static final int _kMRC_COMM_ENCODE_EXCEPTION_10007 = 10007;
	
	// Decode异常
	public static final int _kMRC_COMM_DECODE_EXCEPTION_10008 = 10008;
	
	// 获取web-token失败
	public static final int _kMRC_COMM_FAILED_GET_WEB_TOKEN_10009 = 10009;
	
	// 订单校验失败
	public static final int _kMRC_COMM_ORDER_AUDIT_FAILED_10010 = 10010;
	
	// MMS项目参数错误
	public static final int _kMRC_COMM_ORDER_MMS_FAILED_10011 = 10011;
	
	// 受到NRP拦截请求
	public static final int _kMRC_COMM_REQUEST_INTERCEPTIED_10016 = 10016;
	
	// NIMO信息不存在
	public static final int _kMRC_COMM_NIMOID_FAILED_10017 = 10017;
	
	// ObjectKey错误为空
	public static final int _kMRC_COMM_OBJECT_KEY_NULL_10018 = 10018;
	
	// CountryCode错误为空
	public static final int _kMRC_COMM_COUNTRY_CODE_NULL_10019 = 10019;
	
	// 请求失败 
	public static final int _kMRC_COMM_REQUEST_FAILED_10300 = 10300;
	
	// 请求参数错误
	public static final int _kMRC_COMM_ERR_REQUEST_DATA_10301 = 10301;
	
	// 加载错误 
	public static final int _kMRC_COMM_ERROR_LOADING_10302 = 10302;
	
	// 验证码错误
	public static final int _kMRC_COMM_INVALID_CODE_10303 = 10303;
	
	// Token为空
	public static final int _kMRC_COMM_TOKEN_NULL_10304 = 10304;
	
	// Token验证错误
	public static final int _kMRC_COMM_TOKEN_ERROR_10305 = 10305;
	
	// [Title]非法尝试
	public static final int _kMRC_COMM_INVALID_ATTEMPT_10400 = 10400;
	
	// 参数非法 
	public static final int _kMRC_COMM_PARAM_ILLEGAL_10401 = 10401;
	
	// 用户已封禁
	public static final int _kMRC_COMM_USER_BANNED_10405 = 10405;
	
	// 登录失败
	public static final int _kMRC_COMM_LOGIN_FAILURE_10406 = 10406;
	
	// 非法用户
	public static final int _kMRC_COMM_ILLEGAL_USERS_10407 = 10407;
	
	// [Title]违规词
	public static final int _kMRC_COMM_SENSITIVE_WORDS_10408 = 10408;
	
	// 用户禁言
	public static final int _kMRC_COMM_USER_FORBIDDEN_SPEAK_10409 = 10409;
	
	// 用户因为违规行为被禁止广播
	public static final int _kMRC_COMM_USER_PROHIBITED_BROADCAST_10410 = 10410;
	
	// 用户因为文字违规被禁止广播
	public static final int _kMRC_COMM_USER_PROHIBITED_TEXT_10411 = 10411;
	
	// 因为图片违规被禁止广播
	public static final int _kMRC_COMM_USER_PROHIBITED_IMAGE_10412 = 10412;
	
	// UDB的用户不存在
	public static final int _kMRC_COMM_UDB_USER_NULL_10413 = 10413;
	
	// 用户非法
	public static final int _kMRC_COMM_USER_ILLEGAL_10414 = 10414;
	
	// CountryCode不存在
	public static final int _kMRC_COMM_COUNTRY_CODE_NULL_10415 = 10415;
	
	// UDB接口调用失败
	public static final int _kMRC_COMM_UDB_INTERFACE_FAIL_10416 = 10416;
	
	// ServerRegion不存在
	public static final int _kMRC_COMM_SERVER_REGION_NULL_10417 = 10417;
	
	// DeviceID为空
	public static final int _kMRC_COMM_DEVICE_NUMBER_NULL_10437 = 10437;
	
	// Version版本过低
	public static final int _kMRC_COMM_VERSION_CODE_ERROR_10438 = 10438;

	// must be initialized before the instances below, which register themselves in it
	private static ShowRspCode[] __values = new ShowRspCode[135];

	/**
	 * Slot 0 holds the value 0. In each construction, the first argument is the array slot, the
	 * second is the wire value, and the third is the name that toString() returns. The slot and
	 * the value are equal only for the first nine entries, slots 0 through 8.
	 */
	public static final ShowRspCode kMRC_OK = new ShowRspCode(0,_kMRC_OK,"kMRC_OK");
	public static final ShowRspCode kMRC_FAILED = new ShowRspCode(1,_kMRC_FAILED,"kMRC_FAILED");
	public static final ShowRspCode kMRC_NOTFOUND = new ShowRspCode(2,_kMRC_NOTFOUND,"kMRC_NOTFOUND");
	public static final ShowRspCode kMRC_UNKNOWN = new ShowRspCode(3,_kMRC_UNKNOWN,"kMRC_UNKNOWN");
	public static final ShowRspCode kMRC_DB_FAILED = new ShowRspCode(4,_kMRC_DB_FAILED,"kMRC_DB_FAILED");
	public static final ShowRspCode kMRC_REDIS_FAILED = new ShowRspCode(5,_kMRC_REDIS_FAILED,"kMRC_REDIS_FAILED");
	public static final ShowRspCode kMRC_PARAMETER_ERR = new ShowRspCode(6,_kMRC_PARAMETER_ERR,"kMRC_PARAMETER_ERR");
	public static final ShowRspCode kMRC_OVERFREQUENCY = new ShowRspCode(7,_kMRC_OVERFREQUENCY,"kMRC_OVERFREQUENCY");
	public static final ShowRspCode kMRC_ANONYMOUS_NOT_ALLOWED = new ShowRspCode(8,_kMRC_ANONYMOUS_NOT_ALLOWED,"kMRC_ANONYMOUS_NOT_ALLOWED");
	/**
	 * From here on, slot and value differ. This entry sits in slot 9 but carries 101, so
	 * convert(101) finds it by comparing values, while __values[9] reaches it by position. Code
	 * that needs the raw number must call value() and must not use the slot.
	 */
	public static final ShowRspCode kMRC_AUTH_ERR = new ShowRspCode(9,_kMRC_AUTH_ERR,"kMRC_AUTH_ERR");
	public static final ShowRspCode kMRC_INVALID_USER = new ShowRspCode(10,_kMRC_INVALID_USER,"kMRC_INVALID_USER");
	public static final ShowRspCode kMRC_UDBTOKEN_ERR = new ShowRspCode(11,_kMRC_UDBTOKEN_ERR,"kMRC_UDBTOKEN_ERR");
	public static final ShowRspCode kMRC_UDBTOKEN_EXPIRED = new ShowRspCode(12,_kMRC_UDBTOKEN_EXPIRED,"kMRC_UDBTOKEN_EXPIRED");
	public static final ShowRspCode kMRC_AUTH_UDBBANED = new ShowRspCode(13,_kMRC_AUTH_UDBBANED,"kMRC_AUTH_UDBBANED");
	public static final ShowRspCode kMRC_ANONYMOUS_USER = new ShowRspCode(14,_kMRC_ANONYMOUS_USER,"kMRC_ANONYMOUS_USER");
	/**
	 * The values jump from 106 to 201 here, while the slots stay consecutive (14, then 15, 16,
	 * 17). Gaps in the numeric codes therefore never leave holes in the array.
	 */
	public static final ShowRspCode kMRC_PRESENTER_AUTH_ERR = new ShowRspCode(15,_kMRC_PRESENTER_AUTH_ERR,"kMRC_PRESENTER_AUTH_ERR");
	public static final ShowRspCode kMRC_MASTEROFFLINE = new ShowRspCode(16,_kMRC_MASTEROFFLINE,"kMRC_MASTEROFFLINE");
	public static final ShowRspCode kMRC_AUTH_FORBID = new ShowRspCode(17,_kMRC_AUTH_FORBID,"kMRC_AUTH_FORBID");
	/**
	 * Slots 18 and 19 carry 301 and 302. As everywhere in this list, the slot is just the next
	 * free position in declaration order.
	 */
	public static final ShowRspCode kMRC_MESSAGE_BAN = new ShowRspCode(18,_kMRC_MESSAGE_BAN,"kMRC_MESSAGE_BAN");
	public static final ShowRspCode kMRC_MESSAGE_BLAKLIST = new ShowRspCode(19,_kMRC_MESSAGE_BLAKLIST,"kMRC_MESSAGE_BLAKLIST");
	/**
	 * Each name string matches its field name exactly, and convert(String) relies on that. Passing
	 * "kMRC_PROP_LIST_OK" returns this object, but passing the int constant's name, with its
	 * leading underscore, returns null.
	 */
	public static final ShowRspCode kMRC_PROP_LIST_OK = new ShowRspCode(20,_kMRC_PROP_LIST_OK,"kMRC_PROP_LIST_OK");
	public static final ShowRspCode kMRC_PROP_LIST_EXIST = new ShowRspCode(21,_kMRC_PROP_LIST_EXIST,"kMRC_PROP_LIST_EXIST");
	public static final ShowRspCode kMRC_PROP_LIST_NOTEXIST = new ShowRspCode(22,_kMRC_PROP_LIST_NOTEXIST,"kMRC_PROP_LIST_NOTEXIST");
	/**
	 * The 25 entries with values 500 through 524 fill slots 23 through 47 without a break. For
	 * this run, slot equals value minus 477; for example, 512 sits in slot 35 and 524 in slot 47.
	 */
	public static final ShowRspCode kMRC_PAYRESPCODE_OK = new ShowRspCode(23,_kMRC_PAYRESPCODE_OK,"kMRC_PAYRESPCODE_OK");
	public static final ShowRspCode kMRC_PAYRESPCODE_CONFIRM = new ShowRspCode(24,_kMRC_PAYRESPCODE_CONFIRM,"kMRC_PAYRESPCODE_CONFIRM");
	public static final ShowRspCode kMRC_PAYRESPCODE_FAIL = new ShowRspCode(25,_kMRC_PAYRESPCODE_FAIL,"kMRC_PAYRESPCODE_FAIL");
	public static final ShowRspCode kMRC_PAYRESPCODE_NOTENOUGHMONEY = new ShowRspCode(26,_kMRC_PAYRESPCODE_NOTENOUGHMONEY,"kMRC_PAYRESPCODE_NOTENOUGHMONEY");
	public static final ShowRspCode kMRC_PAYRESPCODE_CLOSE = new ShowRspCode(27,_kMRC_PAYRESPCODE_CLOSE,"kMRC_PAYRESPCODE_CLOSE");
	public static final ShowRspCode kMRC_PAYRESPCODE_PAYINFORETURN = new ShowRspCode(28,_kMRC_PAYRESPCODE_PAYINFORETURN,"kMRC_PAYRESPCODE_PAYINFORETURN");
	public static final ShowRspCode kMRC_PAYRESPCODE_INVAILDTYPE = new ShowRspCode(29,_kMRC_PAYRESPCODE_INVAILDTYPE,"kMRC_PAYRESPCODE_INVAILDTYPE");
	public static final ShowRspCode kMRC_PAYRESPCODE_OVERLIMIT = new ShowRspCode(30,_kMRC_PAYRESPCODE_OVERLIMIT,"kMRC_PAYRESPCODE_OVERLIMIT");
	public static final ShowRspCode kMRC_PAYRESPCODE_UDB = new ShowRspCode(31,_kMRC_PAYRESPCODE_UDB,"kMRC_PAYRESPCODE_UDB");
	public static final ShowRspCode kMRC_PAYRESPCODE_ANTIBRUSH = new ShowRspCode(32,_kMRC_PAYRESPCODE_ANTIBRUSH,"kMRC_PAYRESPCODE_ANTIBRUSH");
	public static final ShowRspCode kMRC_PAYRESPCODE_PARAM = new ShowRspCode(33,_kMRC_PAYRESPCODE_PARAM,"kMRC_PAYRESPCODE_PARAM");
	public static final ShowRspCode kMRC_PAYRESPCODE_ACCOUNTDJ = new ShowRspCode(34,_kMRC_PAYRESPCODE_ACCOUNTDJ,"kMRC_PAYRESPCODE_ACCOUNTDJ");
	public static final ShowRspCode kMRC_PAYRESPCODE_OVERFREQUENCY = new ShowRspCode(35,_kMRC_PAYRESPCODE_OVERFREQUENCY,"kMRC_PAYRESPCODE_OVERFREQUENCY");
	public static final ShowRspCode kMRC_PAYRESPCODE_OVERTOTALLIMIT = new ShowRspCode(36,_kMRC_PAYRESPCODE_OVERTOTALLIMIT,"kMRC_PAYRESPCODE_OVERTOTALLIMIT");
	public static final ShowRspCode kMRC_PAYRESPCODE_ORDEREXIST = new ShowRspCode(37,_kMRC_PAYRESPCODE_ORDEREXIST,"kMRC_PAYRESPCODE_ORDEREXIST");
	public static final ShowRspCode kMRC_PAYRESPCODE_INBACKLIST = new ShowRspCode(38,_kMRC_PAYRESPCODE_INBACKLIST,"kMRC_PAYRESPCODE_INBACKLIST");
	public static final ShowRspCode kMRC_PAYRESPCODE_MYSQL = new ShowRspCode(39,_kMRC_PAYRESPCODE_MYSQL,"kMRC_PAYRESPCODE_MYSQL");
	public static final ShowRspCode kMRC_PAYRESPCODE_REDIS = new ShowRspCode(40,_kMRC_PAYRESPCODE_REDIS,"kMRC_PAYRESPCODE_REDIS");
	public static final ShowRspCode kMRC_PAYRESPCODE_UNKNOWN = new ShowRspCode(41,_kMRC_PAYRESPCODE_UNKNOWN,"kMRC_PAYRESPCODE_UNKNOWN");
	public static final ShowRspCode kMRC_PAYRESPCODE_SYSTEM_BUSY = new ShowRspCode(42,_kMRC_PAYRESPCODE_SYSTEM_BUSY,"kMRC_PAYRESPCODE_SYSTEM_BUSY");
	public static final ShowRspCode kMRC_PAYRESPCODE_GENORDERFAIL = new ShowRspCode(43,_kMRC_PAYRESPCODE_GENORDERFAIL,"kMRC_PAYRESPCODE_GENORDERFAIL");
	public static final ShowRspCode kMRC_PAYRESPCODE_PROPSTATUS = new ShowRspCode(44,_kMRC_PAYRESPCODE_PROPSTATUS,"kMRC_PAYRESPCODE_PROPSTATUS");
	public static final ShowRspCode kMRC_PAYRESPCODE_PAYHTTPTIMEOUT = new ShowRspCode(45,_kMRC_PAYRESPCODE_PAYHTTPTIMEOUT,"kMRC_PAYRESPCODE_PAYHTTPTIMEOUT");
	public static final ShowRspCode kMRC_PAYRESPCODE_PRESENTERWRONG = new ShowRspCode(46,_kMRC_PAYRESPCODE_PRESENTERWRONG,"kMRC_PAYRESPCODE_PRESENTERWRONG");
	public static final ShowRspCode kMRC_PAYRESPCODE_ONCELIMIT = new ShowRspCode(47,_kMRC_PAYRESPCODE_ONCELIMIT,"kMRC_PAYRESPCODE_ONCELIMIT");
	/**
	 * The run 600 through 620 fills slots 48 to 68, where slot equals value minus 552. For
	 * example, 609 sits in slot 57.
	 */
	public static final ShowRspCode kMRC_USER_NOTROOMER = new ShowRspCode(48,_kMRC_USER_NOTROOMER,"kMRC_USER_NOTROOMER");
	public static final ShowRspCode kMRC_USER_BOXTASK_STATE = new ShowRspCode(49,_kMRC_USER_BOXTASK_STATE,"kMRC_USER_BOXTASK_STATE");
	public static final ShowRspCode kMRC_USER_BOXTASK_BOXNOTEXIST = new ShowRspCode(50,_kMRC_USER_BOXTASK_BOXNOTEXIST,"kMRC_USER_BOXTASK_BOXNOTEXIST");
	public static final ShowRspCode kMRC_USER_BOXTASK_TIME = new ShowRspCode(51,_kMRC_USER_BOXTASK_TIME,"kMRC_USER_BOXTASK_TIME");
	public static final ShowRspCode kMRC_USER_BOXTASK_STAT = new ShowRspCode(52,_kMRC_USER_BOXTASK_STAT,"kMRC_USER_BOXTASK_STAT");
	public static final ShowRspCode kMRC_USER_BOXTASK_GENORDERFAIL = new ShowRspCode(53,_kMRC_USER_BOXTASK_GENORDERFAIL,"kMRC_USER_BOXTASK_GENORDERFAIL");
	public static final ShowRspCode kMRC_USER_BOXTASK_JSERVER_TIMEOUT = new ShowRspCode(54,_kMRC_USER_BOXTASK_JSERVER_TIMEOUT,"kMRC_USER_BOXTASK_JSERVER_TIMEOUT");
	public static final ShowRspCode kMRC_USER_BOXTASK_GETCOINFAIL = new ShowRspCode(55,_kMRC_USER_BOXTASK_GETCOINFAIL,"kMRC_USER_BOXTASK_GETCOINFAIL");
	public static final ShowRspCode kMRC_USER_BOXTASK_GETCOINF_JSERVERFAIL = new ShowRspCode(56,_kMRC_USER_BOXTASK_GETCOINF_JSERVERFAIL,"kMRC_USER_BOXTASK_GETCOINF_JSERVERFAIL");
	public static final ShowRspCode kMRC_USER_BOXTASK_EXCEED_MAXNUM = new ShowRspCode(57,_kMRC_USER_BOXTASK_EXCEED_MAXNUM,"kMRC_USER_BOXTASK_EXCEED_MAXNUM");
	public static final ShowRspCode kMRC_USER_ACT_OBTAINFAIL = new ShowRspCode(58,_kMRC_USER_ACT_OBTAINFAIL,"kMRC_USER_ACT_OBTAINFAIL");
	public static final ShowRspCode kMRC_USER_NOT_ANCHOR = new ShowRspCode(59,_kMRC_USER_NOT_ANCHOR,"kMRC_USER_NOT_ANCHOR");
	public static final ShowRspCode kMRC_USER_ERR_STATE = new ShowRspCode(60,_kMRC_USER_ERR_STATE,"kMRC_USER_ERR_STATE");
	public static final ShowRspCode kMRC_USER_HAS_OBTAIN = new ShowRspCode(61,_kMRC_USER_HAS_OBTAIN,"kMRC_USER_HAS_OBTAIN");
	public static final ShowRspCode kMRC_USER_NO_IN_ACT = new ShowRspCode(62,_kMRC_USER_NO_IN_ACT,"kMRC_USER_NO_IN_ACT");
	public static final ShowRspCode kMRC_USER_OBTAIN_TOO_OFTEN = new ShowRspCode(63,_kMRC_USER_OBTAIN_TOO_OFTEN,"kMRC_USER_OBTAIN_TOO_OFTEN");
	public static final ShowRspCode kMRC_USER_USERIVALID = new ShowRspCode(64,_kMRC_USER_USERIVALID,"kMRC_USER_USERIVALID");
	public static final ShowRspCode kMRC_USER_ALLREADY_MANAGER = new ShowRspCode(65,_kMRC_USER_ALLREADY_MANAGER,"kMRC_USER_ALLREADY_MANAGER");
	public static final ShowRspCode kMRC_USER_NOT_MANAGER = new ShowRspCode(66,_kMRC_USER_NOT_MANAGER,"kMRC_USER_NOT_MANAGER");
	public static final ShowRspCode kMRC_USER_MANAGER_NUM_LIMIT = new ShowRspCode(67,_kMRC_USER_MANAGER_NUM_LIMIT,"kMRC_USER_MANAGER_NUM_LIMIT");
	public static final ShowRspCode kMRC_USER_IN_KICT_LIST = new ShowRspCode(68,_kMRC_USER_IN_KICT_LIST,"kMRC_USER_IN_KICT_LIST");
	/**
	 * A lone value, 800, sits in slot 69, between the 6xx run and the 1000 to 1004 run. No other
	 * entry lies between 621 and 999, so convert returns null for those values.
	 */
	public static final ShowRspCode kMRC_MSG_RESENT = new ShowRspCode(69,_kMRC_MSG_RESENT,"kMRC_MSG_RESENT");
	/**
	 * Values 1000 to 1004 fill slots 70 to 74, one slot per value in ascending order.
	 */
	public static final ShowRspCode kMRC_LSS_JSON_ENCODE_ERROR = new ShowRspCode(70,_kMRC_LSS_JSON_ENCODE_ERROR,"kMRC_LSS_JSON_ENCODE_ERROR");
	public static final ShowRspCode kMRC_LSS_JSON_DECODE_ERROR = new ShowRspCode(71,_kMRC_LSS_JSON_DECODE_ERROR,"kMRC_LSS_JSON_DECODE_ERROR");
	public static final ShowRspCode kMRC_LSS_PAGE_OUTBOUND = new ShowRspCode(72,_kMRC_LSS_PAGE_OUTBOUND,"kMRC_LSS_PAGE_OUTBOUND");
	public static final ShowRspCode kMRC_LSS_KEYWORD_TOO_SHORT = new ShowRspCode(73,_kMRC_LSS_KEYWORD_TOO_SHORT,"kMRC_LSS_KEYWORD_TOO_SHORT");
	public static final ShowRspCode kMRC_LSS_KEYWORD_TOO_LONG = new ShowRspCode(74,_kMRC_LSS_KEYWORD_TOO_LONG,"kMRC_LSS_KEYWORD_TOO_LONG");
	/**
	 * The value 10000 sits in slot 75. Slot order follows declaration order, not numeric order, so
	 * the 10001 to 10019 entries come later, at slots 97 to 111, even though they are numerically
	 * smaller than the 101xx and 102xx entries.
	 */
	public static final ShowRspCode kMRC_NO_SIGN_PERMISSION = new ShowRspCode(75,_kMRC_NO_SIGN_PERMISSION,"kMRC_NO_SIGN_PERMISSION");
	public static final ShowRspCode kMRC_ANCHOR_ENROLL_ACT_NOTSTART = new ShowRspCode(76,_kMRC_ANCHOR_ENROLL_ACT_NOTSTART,"kMRC_ANCHOR_ENROLL_ACT_NOTSTART");
	public static final ShowRspCode kMRC_ANCHOR_ENROLL_ACT_FINISH = new ShowRspCode(77,_kMRC_ANCHOR_ENROLL_ACT_FINISH,"kMRC_ANCHOR_ENROLL_ACT_FINISH");
	public static final ShowRspCode kMRC_ANCHOR_ENROLL_MILE_NOTFINISH = new ShowRspCode(78,_kMRC_ANCHOR_ENROLL_MILE_NOTFINISH,"kMRC_ANCHOR_ENROLL_MILE_NOTFINISH");
	public static final ShowRspCode kMRC_ANCHOR_ENROLL_MILE_FETCH = new ShowRspCode(79,_kMRC_ANCHOR_ENROLL_MILE_FETCH,"kMRC_ANCHOR_ENROLL_MILE_FETCH");
	/**
	 * The value 10108 is declared before 10105, so slots 80 to 84 hold 10108, 10105, 10106, 10107
	 * and 10109 in that order. convert(int) still finds each one by value because it compares
	 * every slot instead of assuming a sorted array.
	 */
	public static final ShowRspCode kMRC_ANCHOR_ENROLL_MILE_NOTEXIST = new ShowRspCode(80,_kMRC_ANCHOR_ENROLL_MILE_NOTEXIST,"kMRC_ANCHOR_ENROLL_MILE_NOTEXIST");
	public static final ShowRspCode kMRC_ANCHOR_ENROLL_LOTTERY_ZERO = new ShowRspCode(81,_kMRC_ANCHOR_ENROLL_LOTTERY_ZERO,"kMRC_ANCHOR_ENROLL_LOTTERY_ZERO");
	public static final ShowRspCode kMRC_ANCHOR_ENROLL_LOTTERY_OUT = new ShowRspCode(82,_kMRC_ANCHOR_ENROLL_LOTTERY_OUT,"kMRC_ANCHOR_ENROLL_LOTTERY_OUT");
	public static final ShowRspCode kMRC_ANCHOR_ENROLL_LOTTERY_BUSY = new ShowRspCode(83,_kMRC_ANCHOR_ENROLL_LOTTERY_BUSY,"kMRC_ANCHOR_ENROLL_LOTTERY_BUSY");
	public static final ShowRspCode kMRC_ANCHOR_ENROLL_RANK_NOTEXIST = new ShowRspCode(84,_kMRC_ANCHOR_ENROLL_RANK_NOTEXIST,"kMRC_ANCHOR_ENROLL_RANK_NOTEXIST");
	/**
	 * Slots 85 to 96 hold 10201 to 10213 except 10205, which no constant defines. So
	 * convert(10205) returns null.
	 */
	public static final ShowRspCode kMRC_ACT_USER_NOTINACT = new ShowRspCode(85,_kMRC_ACT_USER_NOTINACT,"kMRC_ACT_USER_NOTINACT");
	public static final ShowRspCode kMRC_ACT_USER_MAXTICK = new ShowRspCode(86,_kMRC_ACT_USER_MAXTICK,"kMRC_ACT_USER_MAXTICK");
	public static final ShowRspCode kMRC_ACT_USER_INVITE_MAX = new ShowRspCode(87,_kMRC_ACT_USER_INVITE_MAX,"kMRC_ACT_USER_INVITE_MAX");
	public static final ShowRspCode kMRC_ACT_USER_BEINVITED_MAX = new ShowRspCode(88,_kMRC_ACT_USER_BEINVITED_MAX,"kMRC_ACT_USER_BEINVITED_MAX");
	public static final ShowRspCode kMRC_ACT_USER_ACTIVITY_NOT_INIT = new ShowRspCode(89,_kMRC_ACT_USER_ACTIVITY_NOT_INIT,"kMRC_ACT_USER_ACTIVITY_NOT_INIT");
	public static final ShowRspCode kMRC_ACT_USER_LOTTERY_NOT_INIT = new ShowRspCode(90,_kMRC_ACT_USER_LOTTERY_NOT_INIT,"kMRC_ACT_USER_LOTTERY_NOT_INIT");
	public static final ShowRspCode kMRC_ACT_USER_NOT_NEWUSER = new ShowRspCode(91,_kMRC_ACT_USER_NOT_NEWUSER,"kMRC_ACT_USER_NOT_NEWUSER");
	public static final ShowRspCode kMRC_ACT_USER_HAD_INVITED = new ShowRspCode(92,_kMRC_ACT_USER_HAD_INVITED,"kMRC_ACT_USER_HAD_INVITED");
	public static final ShowRspCode kMRC_ACT_USER_INVALID_CODE = new ShowRspCode(93,_kMRC_ACT_USER_INVALID_CODE,"kMRC_ACT_USER_INVALID_CODE");
	public static final ShowRspCode kMRC_ACT_USER_NO_TIMES = new ShowRspCode(94,_kMRC_ACT_USER_NO_TIMES,"kMRC_ACT_USER_NO_TIMES");
	public static final ShowRspCode kMRC_ACT_USER_NOT_SAFE = new ShowRspCode(95,_kMRC_ACT_USER_NOT_SAFE,"kMRC_ACT_USER_NOT_SAFE");
	public static final ShowRspCode kMRC_ACT_USER_NOT_BIND = new ShowRspCode(96,_kMRC_ACT_USER_NOT_BIND,"kMRC_ACT_USER_NOT_BIND");
	/**
	 * Slot 97 holds 10001, right after slot 96 held 10213, so the array is not sorted by value. A
	 * binary search over it would give wrong answers; the linear scans below do not depend on
	 * order.
	 */
	public static final ShowRspCode kMRC_COMM_FAILED_GET_TOKEN_10001 = new ShowRspCode(97,_kMRC_COMM_FAILED_GET_TOKEN_10001,"kMRC_COMM_FAILED_GET_TOKEN_10001");
	public static final ShowRspCode kMRC_COMM_ERROR_USERID_10002 = new ShowRspCode(98,_kMRC_COMM_ERROR_USERID_10002,"kMRC_COMM_ERROR_USERID_10002");
	public static final ShowRspCode kMRC_COMM_UDBUSERID_NULL_10003 = new ShowRspCode(99,_kMRC_COMM_UDBUSERID_NULL_10003,"kMRC_COMM_UDBUSERID_NULL_10003");
	public static final ShowRspCode kMRC_COMM_BIZTOKEN_NULL_10004 = new ShowRspCode(100,_kMRC_COMM_BIZTOKEN_NULL_10004,"kMRC_COMM_BIZTOKEN_NULL_10004");
	public static final ShowRspCode kMRC_COMM_UDB_DEVICE_TYPE_NULL_10005 = new ShowRspCode(101,_kMRC_COMM_UDB_DEVICE_TYPE_NULL_10005,"kMRC_COMM_UDB_DEVICE_TYPE_NULL_10005");
	public static final ShowRspCode kMRC_COMM_VERSION_NULL_10006 = new ShowRspCode(102,_kMRC_COMM_VERSION_NULL_10006,"kMRC_COMM_VERSION_NULL_10006");
	public static final ShowRspCode kMRC_COMM_ENCODE_EXCEPTION_10007 = new ShowRspCode(103,_kMRC_COMM_ENCODE_EXCEPTION_10007,"kMRC_COMM_ENCODE_EXCEPTION_10007");
	public static final ShowRspCode kMRC_COMM_DECODE_EXCEPTION_10008 = new ShowRspCode(104,_kMRC_COMM_DECODE_EXCEPTION_10008,"kMRC_COMM_DECODE_EXCEPTION_10008");
	public static final ShowRspCode kMRC_COMM_FAILED_GET_WEB_TOKEN_10009 = new ShowRspCode(105,_kMRC_COMM_FAILED_GET_WEB_TOKEN_10009,"kMRC_COMM_FAILED_GET_WEB_TOKEN_10009");
	public static final ShowRspCode kMRC_COMM_ORDER_AUDIT_FAILED_10010 = new ShowRspCode(106,_kMRC_COMM_ORDER_AUDIT_FAILED_10010,"kMRC_COMM_ORDER_AUDIT_FAILED_10010");
	public static final ShowRspCode kMRC_COMM_ORDER_MMS_FAILED_10011 = new ShowRspCode(107,_kMRC_COMM_ORDER_MMS_FAILED_10011,"kMRC_COMM_ORDER_MMS_FAILED_10011");
	public static final ShowRspCode kMRC_COMM_REQUEST_INTERCEPTIED_10016 = new ShowRspCode(108,_kMRC_COMM_REQUEST_INTERCEPTIED_10016,"kMRC_COMM_REQUEST_INTERCEPTIED_10016");
	public static final ShowRspCode kMRC_COMM_NIMOID_FAILED_10017 = new ShowRspCode(109,_kMRC_COMM_NIMOID_FAILED_10017,"kMRC_COMM_NIMOID_FAILED_10017");
	public static final ShowRspCode kMRC_COMM_OBJECT_KEY_NULL_10018 = new ShowRspCode(110,_kMRC_COMM_OBJECT_KEY_NULL_10018,"kMRC_COMM_OBJECT_KEY_NULL_10018");
	public static final ShowRspCode kMRC_COMM_COUNTRY_CODE_NULL_10019 = new ShowRspCode(111,_kMRC_COMM_COUNTRY_CODE_NULL_10019,"kMRC_COMM_COUNTRY_CODE_NULL_10019");
	/**
	 * Values 10300 to 10305 fill slots 112 to 117 in ascending order.
	 */
	public static final ShowRspCode kMRC_COMM_REQUEST_FAILED_10300 = new ShowRspCode(112,_kMRC_COMM_REQUEST_FAILED_10300,"kMRC_COMM_REQUEST_FAILED_10300");
	public static final ShowRspCode kMRC_COMM_ERR_REQUEST_DATA_10301 = new ShowRspCode(113,_kMRC_COMM_ERR_REQUEST_DATA_10301,"kMRC_COMM_ERR_REQUEST_DATA_10301");
	public static final ShowRspCode kMRC_COMM_ERROR_LOADING_10302 = new ShowRspCode(114,_kMRC_COMM_ERROR_LOADING_10302,"kMRC_COMM_ERROR_LOADING_10302");
	public static final ShowRspCode kMRC_COMM_INVALID_CODE_10303 = new ShowRspCode(115,_kMRC_COMM_INVALID_CODE_10303,"kMRC_COMM_INVALID_CODE_10303");
	public static final ShowRspCode kMRC_COMM_TOKEN_NULL_10304 = new ShowRspCode(116,_kMRC_COMM_TOKEN_NULL_10304,"kMRC_COMM_TOKEN_NULL_10304");
	public static final ShowRspCode kMRC_COMM_TOKEN_ERROR_10305 = new ShowRspCode(117,_kMRC_COMM_TOKEN_ERROR_10305,"kMRC_COMM_TOKEN_ERROR_10305");
	/**
	 * Slots 118 to 133 hold codes from 10400 to 10437, with no entry for 10402 to 10404 or for
	 * 10418 to 10436. convert(int) returns null for those values.
	 */
	public static final ShowRspCode kMRC_COMM_INVALID_ATTEMPT_10400 = new ShowRspCode(118,_kMRC_COMM_INVALID_ATTEMPT_10400,"kMRC_COMM_INVALID_ATTEMPT_10400");
	public static final ShowRspCode kMRC_COMM_PARAM_ILLEGAL_10401 = new ShowRspCode(119,_kMRC_COMM_PARAM_ILLEGAL_10401,"kMRC_COMM_PARAM_ILLEGAL_10401");
	public static final ShowRspCode kMRC_COMM_USER_BANNED_10405 = new ShowRspCode(120,_kMRC_COMM_USER_BANNED_10405,"kMRC_COMM_USER_BANNED_10405");
	public static final ShowRspCode kMRC_COMM_LOGIN_FAILURE_10406 = new ShowRspCode(121,_kMRC_COMM_LOGIN_FAILURE_10406,"kMRC_COMM_LOGIN_FAILURE_10406");
	public static final ShowRspCode kMRC_COMM_ILLEGAL_USERS_10407 = new ShowRspCode(122,_kMRC_COMM_ILLEGAL_USERS_10407,"kMRC_COMM_ILLEGAL_USERS_10407");
	public static final ShowRspCode kMRC_COMM_SENSITIVE_WORDS_10408 = new ShowRspCode(123,_kMRC_COMM_SENSITIVE_WORDS_10408,"kMRC_COMM_SENSITIVE_WORDS_10408");
	public static final ShowRspCode kMRC_COMM_USER_FORBIDDEN_SPEAK_10409 = new ShowRspCode(124,_kMRC_COMM_USER_FORBIDDEN_SPEAK_10409,"kMRC_COMM_USER_FORBIDDEN_SPEAK_10409");
	public static final ShowRspCode kMRC_COMM_USER_PROHIBITED_BROADCAST_10410 = new ShowRspCode(125,_kMRC_COMM_USER_PROHIBITED_BROADCAST_10410,"kMRC_COMM_USER_PROHIBITED_BROADCAST_10410");
	public static final ShowRspCode kMRC_COMM_USER_PROHIBITED_TEXT_10411 = new ShowRspCode(126,_kMRC_COMM_USER_PROHIBITED_TEXT_10411,"kMRC_COMM_USER_PROHIBITED_TEXT_10411");
	public static final ShowRspCode kMRC_COMM_USER_PROHIBITED_IMAGE_10412 = new ShowRspCode(127,_kMRC_COMM_USER_PROHIBITED_IMAGE_10412,"kMRC_COMM_USER_PROHIBITED_IMAGE_10412");
	public static final ShowRspCode kMRC_COMM_UDB_USER_NULL_10413 = new ShowRspCode(128,_kMRC_COMM_UDB_USER_NULL_10413,"kMRC_COMM_UDB_USER_NULL_10413");
	public static final ShowRspCode kMRC_COMM_USER_ILLEGAL_10414 = new ShowRspCode(129,_kMRC_COMM_USER_ILLEGAL_10414,"kMRC_COMM_USER_ILLEGAL_10414");
	/**
	 * This name and the one in slot 111 differ only in their numeric suffix. Their values differ
	 * too (10415 and 10019), so each lookup by value or by name still matches exactly one entry.
	 */
	public static final ShowRspCode kMRC_COMM_COUNTRY_CODE_NULL_10415 = new ShowRspCode(130,_kMRC_COMM_COUNTRY_CODE_NULL_10415,"kMRC_COMM_COUNTRY_CODE_NULL_10415");
	public static final ShowRspCode kMRC_COMM_UDB_INTERFACE_FAIL_10416 = new ShowRspCode(131,_kMRC_COMM_UDB_INTERFACE_FAIL_10416,"kMRC_COMM_UDB_INTERFACE_FAIL_10416");
	public static final ShowRspCode kMRC_COMM_SERVER_REGION_NULL_10417 = new ShowRspCode(132,_kMRC_COMM_SERVER_REGION_NULL_10417,"kMRC_COMM_SERVER_REGION_NULL_10417");
	public static final ShowRspCode kMRC_COMM_DEVICE_NUMBER_NULL_10437 = new ShowRspCode(133,_kMRC_COMM_DEVICE_NUMBER_NULL_10437,"kMRC_COMM_DEVICE_NUMBER_NULL_10437");
	/**
	 * Slot 134 is the last index an array of length 135 can hold. Adding an entry needs both a
	 * larger array and the next slot, 135. Otherwise the constructor throws
	 * ArrayIndexOutOfBoundsException during class initialization, which surfaces as
	 * ExceptionInInitializerError. A slot left unfilled would instead leave a null that the
	 * convert loops dereference.
	 */
	public static final ShowRspCode kMRC_COMM_VERSION_CODE_ERROR_10438 = new ShowRspCode(134,_kMRC_COMM_VERSION_CODE_ERROR_10438,"kMRC_COMM_VERSION_CODE_ERROR_10438");

	/**
	 * Scans slots 0 to 134 in order and returns the first instance whose value() equals the
	 * argument. Because all values are distinct, at most one entry matches; for example,
	 * convert(101) stops at slot 9 and convert(0) at slot 0. Any value no entry carries, such as 9
	 * or 10205, yields null, so callers must check the result. Each call makes at most 135
	 * comparisons and allocates nothing.
	 */
	public static ShowRspCode convert(int value)
	{
		// The loop bound is the array length, not a count of created entries, so the loop assumes
		// every slot was filled during static initialization. A null slot would throw
		// NullPointerException on the comparison below.
		for(int i = 0; i < __values.length; ++i)
		{
			// Compares against the wire value, not the loop index i; the two differ from slot 9
			// onward.
			if(__values[i].value() == value)
			{
				// Returns on the first match. Since no two entries share a value, stopping early
				// never hides another candidate.
				return __values[i];
			}
		}
		// Reached only when no slot matched. The unknown code is reported as null rather than as
		// an exception.
		return null;
	}

	/**
	 * Finds an instance by the exact, case-sensitive name its constructor received; for example,
	 * "kMRC_PAYRESPCODE_OK" gives the object whose value is 500. A different case, the
	 * underscore-prefixed int constant name, or null all yield null. For null, String.equals
	 * returns false on every slot, so the loop runs to the end.
	 */
	public static ShowRspCode convert(String name)
	{
		for(int i = 0; i < __values.length; ++i)
		{
			// Calls equals on the stored name rather than on the argument, which is why a null
			// argument does not throw here. Names are all distinct, so at most one slot matches.
			if(__values[i].toString().equals(name))
			{
				// Returns on the first match, just as the value lookup does.
				return __values[i];
			}
		}
		// Reached when no stored name equals the argument, including for null or an empty string.
		return null;
	}

	/**
	 * Returns the wire value given at construction, for example 512 for the object in slot 35. The
	 * slot index itself is not stored in the instance.
	 */
	public int value()
	{
		return __value;
	}

	/**
	 * Returns the name string that convert(String) matches against, so the two round-trip:
	 * convert(x.toString()) returns x for every entry, because each name is unique.
	 */
	public String toString()
	{
		return __T;
	}

	/**
	 * Called only from the static field initializers above, in declaration order. Each index must
	 * be unique and below 135. A repeated index would overwrite the earlier entry in that slot,
	 * the last write would win, and convert could no longer reach the overwritten object.
	 */
	private ShowRspCode(int index, int value, String str)
	{
		// Stores the name that toString() returns and convert(String) compares against.
		__T = str;
		// Stores the raw code that value() returns and convert(int) compares against.
		__value = value;
		// Registers this instance in the shared table during static initialization. This is the
		// only place the table is written, so its contents are fixed once the class is
		// initialized.
		__values[index] = this;
	}

	/**
	 * Holds the name. The empty string from this initializer is always replaced, because field
	 * initializers run before the constructor body assigns the real name.
	 */
	private String __T = new String();
	/**
	 * The raw response code. It is assigned once in the constructor and not changed anywhere in
	 * the shown code.
	 */
	private int __value;
}
