package huya.com.libcommon.http.base.request;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import huya.com.libcommon.manager.ChannelManager;
import huya.com.libcommon.utils.CommonConstant;
import huya.com.libcommon.utils.GsonUtil;
import huya.com.libcommon.utils.VersionUtil;

/**
 * A request of the app's HTTP services. Its text (toString) is the JSON of its parameters plus,
 * under "baseRequest", who sends it (platform, device, app version and channel); callers encrypt
 * that text with the key of getKeyType().
 */
public abstract class BaseRequest {

    public abstract Map<String, Object> toMap();

    public abstract int getKeyType();

    protected Map<String, Object> baseRequest() {
        Map<String, Object> base = new HashMap<>();
        base.put(CommonConstant.APP_PLATFORM, "android");
        base.put(CommonConstant.APP_DEVICE_TYPE, Build.MODEL);
        base.put(CommonConstant.APP_DEVICE_INFO, Build.BRAND + " " + Build.VERSION.RELEASE);
        base.put(CommonConstant.APP_VERSION, VersionUtil.getVersionName());
        base.put(CommonConstant.APP_CHANNEL, ChannelManager.getAppChannel());
        base.put(CommonConstant.APP_KEY_TYPE, getKeyType());
        return base;
    }

    @Override
    public String toString() {
        Map<String, Object> map = new HashMap<>(toMap());
        map.put(CommonConstant.APP_REQUEST, baseRequest());
        return GsonUtil.toJson(map);
    }
}
