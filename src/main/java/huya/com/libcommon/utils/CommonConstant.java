/*
 * Shared constants for the network and storage layers, held as implicitly public static final
 * interface fields. They cover the field names of a response body, short request tags, preference
 * file names, language setting keys, request parameter names, module names, crypto type codes and
 * local status codes. Each string is compared by exact value, so changing one changes the key that
 * every user of it reads or writes.
 */
package huya.com.libcommon.utils;

public interface CommonConstant {
    //接口返回code标记
    String APP_CODE = "code";
    /**
     * Together with APP_CODE, these name the three top-level fields of a response: status code,
     * message and payload.
     */
    String APP_MSG = "message";
    String APP_RESULT = "data";

    //接口标记
    String REQUEST_INDEX_queryUserInfoStatus = "B";
    /**
     * Login request tags are single letters, unlike the two- and three-letter social tags below,
     * so "F" and "FB" are distinct values.
     */
    String REQUEST_INDEX_registerOrLogin = "C";
    String REQUEST_INDEX_passwordLogin = "D";
    //第三方登录
    String REQUEST_INDEX_gg_login = "G";
    String REQUEST_INDEX_fb_login = "F";
    String REQUEST_INDEX_tw_login = "E";
    String REQUEST_INDEX_ins = "INS";
    String REQUEST_INDEX_fb = "FB";
    String REQUEST_INDEX_gg = "GG";
    String REQUEST_INDEX_tw = "TW";
    String REQUEST_INDEX_sms_login = "H";
    String REQUEST_INDEX_sms_login_code = "I";


    //全局共享
    String DEVICE_ID_PREFERENCE_FILE = "deviceId_file_preference";             //本地配置-文件名
    /**
     * These are preference file names, not keys inside a file; language keys further down belong
     * with LANGUAGE_PREFERENCE_FILE by name.
     */
    String LIVE_PREFERENCE_FILE = "live_file_preference";                       //直播相关配置信息存储
    String ABTESTING_PREFERENCE_FILE = "ab_testing_file_preference";           //abTesting存储
    String LANGUAGE_PREFERENCE_FILE = "language_file_preference";              //语言设置文件
    String APP_COOKIE_FILE = "app_cookie";          //cookie文件
    String ABTESTING_PREFERENCE_UDB = "ab_testing_udb_preference";           //abTesting udb存储
    String PAYONNER_BIND_STATE_FILE = "payonner_bind_state_file";//支付解绑返回日志

    // 语言
    String LANGUAGE_KEY_SYSTEM_LANGUAGE = "language_key_system_language";//系统语言
    String LANGUAGE_KEY_SYSTEM_COUNTRY = "language_key_system_country";//系统国家
    String LANGUAGE_KEY_APP_LANGUAGE_LCID = "language_key_app_language_lcid";//App语言
    String LANGUGAE_KEY_RESOURCE_LANGUAGE_LCID = "language_key_resource_language_lcid";//资源项lcid
    String LANGUGAE_KEY_RESOURCE_LANGUAGE_NAME = "language_key_resource_language_name";//资源项名字


    String APP_REQUEST = "baseRequest";
    /**
     * Holds the same string as KEY_TYPE, so either constant refers to the same parameter name.
     */
    String APP_KEY_TYPE = "keyType";
    String APP_PLATFORM = "requestSource";
    String APP_DEVICE_TYPE = "deviceType";
    String APP_DEVICE_INFO = "deviceInfo";
    String APP_VERSION = "appVersion";
    String APP_VERSION_CODE = "versionCode";
    String APP_CHANNEL = "channel";
    String APP_MAC = "mac";
    String APP_REQUIRED_ENCODE = "requireEncode";
    String APP_IP = "ip";
    String APP_COOKIE = "cookie";
    String DEVICE_ID_KEY = "device_id";
    String KEY_TYPE = "keyType";

    String MODULE_NIMO_TAF = "NIMO_TAF";
    String MODULE_NIMO_COMMISSION = "NIMO_COMMISSION";
    String MODULE_NIKO_REPORT = "NIKO_REPORT";
    String MODULE_QA = "QA";


    //-------------------------------------加密--------------------------------------
    // 加密
    int CRYPTO_TYPE_NONE = 0;//NONE
    /**
     * NONE is 0 and the AES variants are 1 and 2, while the Base64 plus XOR scheme uses the
     * negative value -1.
     */
    int CRYPTO_TYPE_AES_DEFAULT = 1;//AES加密DEFAULT
    int CRYPTO_TYPE_AES_NEW = 2;//AES加密NEW
    int CRYPTO_TYPE_BASE64_XOR = -1;// BASE64+XOR加密

    //-------------------------------------本地报错 code--------------------------------------
    int NO_NETWORK = 1;//没有网络
    /**
     * Local status codes run from 1 to 4 with no gaps; they are set on the client side, not
     * returned by a server.
     */
    int NO_RESULT = 2;//已成功，但是没有返回值
    int SERVER_EXCEPTION = 3;//接口异常
    int SHOW_LOADING = 4;//显示 LOADING
}
