/*
 * Wraps the AppsFlyer attribution library in one lazily created shared instance. init picks a
 * preinstall attribution from the app channel, registers an inner conversion listener, sets the
 * customer user id to the device Android id and starts tracking. initDeepLink forwards an activity
 * to the library and records the URI of that activity's intent. The listener caches the
 * first-launch flag, the af_dp value and the media source, and notifies registered listeners on a
 * first launch that has af_dp. Notifications are not replayed, so a listener registered after that
 * callback sees only the cached values through the getters.
 */
package com.dallevex.niko.libpayment.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.duowan.ark.util.KLog;
import com.dallevex.statistics.util.Util;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.manager.ChannelManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppFlyerSdk {

    private static final String APPS_FLYER_KEY = "YOUR_APPSFLYER_DEV_KEY";
    /**
     * Volatile so that, with the double-checked locking in getInstance, another thread never sees
     * a reference to a partly constructed instance.
     */
    private static volatile AppFlyerSdk mInstance = null;
    /**
     * Written only by the conversion callback; stays false until conversion data reports a first
     * launch.
     */
    private boolean isFirstIn = false;
    private String afDpUrl = null;
    private String source = null;
    /**
     * Starts as an empty string and is only replaced by a non-null URI string, so getDeeplink
     * never returns null.
     */
    private String deeplink = "";
    /**
     * Created on the first register call; stays null until then, which is why the callback checks
     * it before iterating.
     */
    private List<OnDeferLinkingListener> listeners;
    private static final String TAG = AppFlyerSdk.class.getCanonicalName();

    private AppFlyerSdk() {

    }

    public static AppFlyerSdk getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (mInstance == null) {
            synchronized (AppFlyerSdk.class) {
                if (mInstance == null) {
                    mInstance = new AppFlyerSdk();
                }
            }
        }
        return mInstance;
    }


    public void init(Application application) {
        AppsFlyerLib.getInstance().setDebugLog(true);
        // Channels other than the four matched below set no preinstall attribution.
        String appChannel = ChannelManager.getAppChannel();
        if (appChannel.equals("oppo")) {
            AppsFlyerLib.getInstance().setPreinstallAttribution("oppostore_int", "", "");
        } else if (appChannel.equals("uc")) {
            AppsFlyerLib.getInstance().setPreinstallAttribution("9apps_int", "", "");
        } else if (appChannel.equals("transsion")) {
            AppsFlyerLib.getInstance().setPreinstallAttribution("transsion", "", "");
        } else if (appChannel.equals("update")) {
            AppsFlyerLib.getInstance().setPreinstallAttribution("update", "", "");
        }
        AppsFlyerLib.getInstance().init(APPS_FLYER_KEY, new AppsFlyerListener(), application);
        // Set after init and before startTracking, so the id is already in place when tracking
        // starts.
        AppsFlyerLib.getInstance().setCustomerUserId(Util.getAndroidId(CommonApplication.getContext()));
        AppsFlyerLib.getInstance().startTracking(application);
    }

    public void initDeepLink(Activity activity) {
        AppsFlyerLib.getInstance().sendDeepLinkData(activity);

        // Intent data is copied only when present, so an activity without a data URI keeps the
        // previously recorded deep link.
        final Intent intent = activity.getIntent();
        final Uri deeplinkObj = (intent == null ? null : intent.getData());
        if (deeplinkObj != null) {
            deeplink = deeplinkObj.toString();
        }
    }

    /**
     * Duplicates are not filtered: a listener registered twice is notified twice, and each
     * unregister call removes only one occurrence.
     */
    public void registerOnDeferLingkingListener(OnDeferLinkingListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void unregisterOnDeferLingkingListener(OnDeferLinkingListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * An inner, non-static class, so its callbacks write straight into the enclosing instance's
     * cached fields.
     */
    private final class AppsFlyerListener implements AppsFlyerConversionListener {

        @Override
        public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            KLog.debug("AppFlyer", "onInstallConversionDataLoaded\n");
            if (null != conversionData) {
                for (String attrName : conversionData.keySet()) {
                    KLog.debug("AppFlyer", "attrName:" + attrName + "<===>attrValue:" + conversionData.get(attrName));
                }
                // A key missing from this callback leaves the earlier value in place. parseBoolean
                // gives true only for "true" in any case, so any other value clears the flag.
                if (conversionData.containsKey("is_first_launch")) {
                    isFirstIn = Boolean.parseBoolean(conversionData.get("is_first_launch"));
                }

                if (conversionData.containsKey("af_dp")) {
                    afDpUrl = conversionData.get("af_dp");
                }
                if (conversionData.containsKey("media_source")) {
                    source = conversionData.get("media_source");
                }
            }

            // Tested against the cached fields, not this callback's map. For example, if an
            // earlier callback stored is_first_launch=true and an af_dp value, a later call with
            // null data still notifies every listener.
            if (isFirstIn && afDpUrl != null && listeners != null) {
                for (OnDeferLinkingListener listener : listeners) {
                    listener.onDefferLinking();
                }
            }
        }

        @Override
        public void onInstallConversionFailure(String error) {
            KLog.info(TAG, error);
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> attributionData) {
            // Open-attribution data is only logged and never stored, so it does not change any
            // getter's result.
            KLog.debug("AppFlyer", "onAppOpenAttribution\n");
            if (null != attributionData) {
                for (String attrName : attributionData.keySet()) {
                    KLog.debug("AppFlyer", "attrName:" + attrName + "<===>attrValue:" + attributionData.get(attrName));
                }
            }
        }

        @Override
        public void onAttributionFailure(String error) {
            KLog.info(TAG, error);
        }
    }

    public interface OnDeferLinkingListener {
        void onDefferLinking();
    }

    public boolean isFirstIn() {
        return isFirstIn;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getAfDpUrl() {
        return afDpUrl;
    }

    public String getSource() {
        return source;
    }
}
