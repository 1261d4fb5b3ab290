/*
 * Declares the string keys used to look up dynamic configuration entries, plus integer codes that
 * such entries may hold. As interface fields, all are implicitly public static final compile-time
 * constants, so code that references them inlines the values.
 */
package niko.dynamicconfig.api;

import com.duowan.ark.NoProguard;

/**
 *  动态配置接口
 */

public interface DynamicConfigInterface extends NoProguard {

    /**
     * Like HOME_PAGE_DEFAULT_TAB and REGISTER_MINIMUM_AGE, this key's string equals its constant
     * name, unlike the lower-case keys further down.
     */
    String IS_SHOW_POST_VIDEO_BUTTON = "IS_SHOW_POST_VIDEO_BUTTON";

    String HOME_PAGE_DEFAULT_TAB  = "HOME_PAGE_DEFAULT_TAB";  // 指定首页默认进入的TAB

    /**
     * Tab codes are distinct integers from 1 to 7, with 1 to 4 named for nearby tabs and 5 to 7
     * for main live tabs.
     */
    int TAB_NEARBY_FOLLOW = 1; // 关注（列表）
    int TAB_NEARBY_HOME = 2; // 附近
    int TAB_NEARBY_NEARBY = 3; // 附近（分类）
    int TAB_NEARBY_DISCOVERY = 4;  // 探索
    int TAB_MAIN_LIVE_NEARBY = 5;  // 附近
    int TAB_MAIN_LIVE_HOT = 6;  // 热门
    int TAB_MAIN_LIVE_DISCOVER = 7;  // 发现


    /* hysignal */
    String KEY_MARS_NETWORK_TEST = "mars_network_test"; //Mars网络测试
    String KEY_RXJAVA2DEBUG_ENABLE = "rxjava2debug_enable"; //RxJava动态配置
    /**
     * Keys from here to KEY_HUYA_REPORT share the lower-case hyadr_ prefix, except
     * KEY_TRANSPORTER_TYPE, which uses ymadr_.
     */
    String KEY_HYSIGNAL_PUSH_FREQUENCY = "hyadr_hysignal_push_frequency";
    String KEY_HYSIGNAL_AUTO_CONNECT_INTERVAL = "hyadr_hysignal_auto_connect_interval";
    String KEY_HYSIGNAL_TASK_LIMITFLOW = "hyadr_hysignal_task_limitflow";
    String KEY_HYSIGNAL_TASK_LIMITFREQUENCY = "hyadr_hysignal_task_limitfrequency";
    String KEY_HYSIGNAL_TASK_CHANNELSELECT = "hyadr_hysignal_task_channelselect";
    String KEY_HYSIGNAL_TASK_PRIORITY = "hyadr_hysignal_task_priority";
    String KEY_HYSIGNAL_TASK_RETRYCOUNT = "hyadr_hysignal_task_retrycount";
    String KEY_HYSIGNAL_TASK_TOTALTIMEOUT = "hyadr_hysignal_task_totaltimeout";
    String KEY_HYSIGNAL_TASK_NETWORKSTATUSSENSITIVE = "hyadr_hysignal_task_networkstatussensitive";
    String KEY_TRANSPORTER_TYPE = "ymadr_transporter_type";
    String KEY_FUNCTION_TRANSPORTERS = "hyadr_function_transporters";
    String KEY_HUYA_REPORT = "hyadr_report_channel_config";

    String KEY_NETWORK_CALL_TEST = "hyadr_network_call_test";

    String KEY_FOLLOW_ENTRANCE = "follow_entrance";
    int FOLLOW_ENTRANCE_ORGIN = 1;
    int FOLLOW_ENTRANCE_FLOAT = 2;

    /**
     * 注册年龄限制配置Key
     */
    String REGISTER_MINIMUM_AGE = "REGISTER_MINIMUM_AGE";

    /** 是否开启IM官方账户的配置 */
    String YOME_IM_OFFICIAL_ACCOUNT = "YOME_IM_OFFICIAL_ACCOUNT";

    /** 默认的开启值 */
    String VALUE_ENABLED_DEFAULT = "1";

}
