/*
 * Shared constants and one helper for monitoring metrics: result codes, platform and product
 * values, and the dimension key names that collectors attach to metrics sent through MonitorSDK.
 * getCommonDimension builds the device, network and country dimensions that reports start from
 * before they add their own.
 */
package huya.com.libcommon.monitor;

import com.duowan.monitor.jce.Dimension;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.LanguageUtil;

import java.util.ArrayList;

public class MonitorUtil {
    /**
     * Result codes are strings because they are sent as dimension values.
     * NikoQualityBeginLiveCollector counts only CODE_SUCCESS as a passed step, so any other code,
     * including an empty string or null, counts as a failure there.
     */
    public static final String CODE_SUCCESS = "0";
    public static final String CODE_TIMEOUT = "1";
    public static final String CODE_RET_FAIL = "2";
    public static final String CODE_ERROR = "3";

    /**
     * Platform and product values are used as dimension values, not keys;
     * NikoQualityBeginLiveCollector sends VALUE_ANDROID under EVENT_PARAM_PLATFORM.
     */
    public static final String VALUE_ANDROID = "adr";
    public static final String VALUE_HUYASDK = "niko_hysdk";//虎牙SDK
    public static final String VALUE_NIKO = "niko";
    public static final String VALUE_NIMO = "nimo";

    public static final String EVENT_IMAGE_URL = "url";
    public static final String EVENT_IMAGE_TYPE = "image_type";
    public static final String EVENT_CONTENT_LENGTH = "content_length";
    public static final String EVENT_ELAPSE = "elapse";

    public static final String EVENT_PARAM_KEY_ROOM_ID = "room_id";
    public static final String EVENT_PARAM_KEY_UID = "uid";
    public static final String EVENT_PARAM_KEY_USEIP = "useip";
    public static final String EVENT_PARAM_KEY_IS_HAS_PULL_STREAM_URL = "is_has_pull_stream_url";
    public static final String EVENT_PARAM_KEY_DEVICE_ID = "device_id";
    public static final String EVENT_PARAM_KEY_NETWORK = "network";
    public static final String EVENT_PARAM_KEY_SERVER_IP = "server_ip";
    public static final String EVENT_PARAM_KEY_SERVER_PORT = "server_port";
    public static final String EVENT_PARAM_KEY_COUNTRY_FLG = "country_flg";
    public static final String EVENT_PARAM_PLATFORM = "platform";
    public static final String EVENT_PARAM_KEY_SUCCESS = "success";
    public static final String EVENT_PARAM_KEY_PLAYER_VERSION = "player_version";
    public static final String EVENT_REQUEST_RESULT = "request_result";
    public static final String EVENT_PARAM_KEY_RATE_FLAG = "rate_flg";
    public static final String EVENT_PARAM_KEY_CDN_FLAG = "cdn_flg";
    public static final String EVENT_PARAM_KEY_RETCODE = "retcode";
    public static final String EVENT_PARAM_KEY_MESSAGE = "message";
    public static final String EVENT_PARAM_KEY_LY = "ly";
    public static final String EVENT_PARAM_KEY_LX = "lx";
    public static final String EVENT_PARAM_KEY_RET = "ret";
    public static final String EVENT_PARAM_KEY_HAS_STREAM = "has_stream";
    public static final String EVENT_PARAM_KEY_REASON = "reason";
    public static final String EVENT_PARAM_KEY_VIEWER_UID = "viewer_uid";
    public static final String EVENT_PARAM_KEY_STAGE = "stage";

    /**
     * Holds the same string as EVENT_PARAM_KEY_IS_HAS_PULL_STREAM_URL, so either constant writes
     * the same dimension key.
     */
    public static final String EVENT_PARAM_KEY_HAS_URL = "is_has_pull_stream_url";

    /**
     * Returns a new list on every call, so a caller can append its own dimensions without touching
     * other reports. Each value is read at call time, so the network entry reflects the connection
     * when the report is built. CommonApplication.getContext() must already return a usable
     * context.
     */
    public static ArrayList<Dimension> getCommonDimension() {
        ArrayList<Dimension> dimensions = new ArrayList<Dimension>();
        String device_id = CommonUtil.getAndroidId(CommonApplication.getContext());
        dimensions.add(new Dimension(EVENT_PARAM_KEY_DEVICE_ID, device_id));

        String network = NetworkManager.getAPNTypeName(CommonApplication.getContext());
        dimensions.add(new Dimension(EVENT_PARAM_KEY_NETWORK, network));

        String country_flg = LanguageUtil.getAppCurrentCountry();
        dimensions.add(new Dimension(EVENT_PARAM_KEY_COUNTRY_FLG, country_flg));

        return dimensions;
    }
}
