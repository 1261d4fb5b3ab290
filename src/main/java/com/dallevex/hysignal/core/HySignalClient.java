/*
 * Static entry point to a signalling client: a single locked init builds one HyMars from a
 * HysignalConfig, registers a connectivity receiver and activity lifecycle callbacks, and calls
 * HySignalUserHeartBeat.init. Most public methods then forward to that shared HyMars and return
 * early, with null or false where they return a value, while sInited is still false, so init must
 * run first. isNetworkAvailable and onNetworkChange skip that check, and getLinkStatus tests
 * sHyMars instead. A nested callback counts started activities and reports foreground and
 * background changes to BaseEvent.onForeground.
 */
package com.dallevex.hysignal.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;

import com.dallevex.httpdns.dns.HttpDns;
import com.tencent.mars.BaseEvent;
import com.tencent.mars.comm.NetStatusUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HySignalClient {

    /**
     * Guards the check and set of sInited in init, so two concurrent callers cannot both build a
     * HyMars and register receivers.
     */
    private static final Object mLock = new Object();
    private static        Context       sContext;
    private static        HyMars  sHyMars;
    /**
     * Set to true only after every init step has finished, so a true value implies sContext and
     * sHyMars are non-null.
     */
    private static        boolean       sInited      = false;
    /**
     * One receiver instance for the process, registered once inside init.
     */
    private static        BaseEvent.ConnectionReceiver mNetworkReceiver = new BaseEvent.ConnectionReceiver();

    private HySignalClient() {
    }

    /**
     * Throws NullPointerException on a null config or context. Only the first successful call
     * returns true; later calls return false and ignore their config. If a step throws, sInited
     * stays false.
     */
    public static boolean init(HysignalConfig config) {
        if (config == null || config.context == null) {
            throw new NullPointerException("config or config.context can't be null");
        }
        synchronized (mLock) {
            if (sInited) {
                return false;
            }

            sContext = config.context;
            // The cast to Application is needed for registerActivityLifecycleCallbacks, and it
            // throws ClassCastException if the application context is not an Application.
            Application application = (Application) sContext.getApplicationContext();
            HySignalFileUtil.copyCaFile(application);
            sHyMars = new HyMars(config);
            // The receiver is registered on the caller's context, not on the application context.
            sContext.registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            // The callbacks are created here, so their counter is seeded from activities that were
            // already started before init.
            application.registerActivityLifecycleCallbacks(new MonitorActivityCallbacks());
            HySignalUserHeartBeat.init();

            sInited = true;
            return true;
        }
    }

    @Deprecated
    public static boolean init(Context context, boolean _test, HysignalDns dns, boolean httpdnsEnabled) {
        HysignalConfig config = new HysignalConfig.Builder()
                .setContext(context)
                .setTest(_test)
                .setDns(dns)
                .create();
        return init(config);
    }

    /**
     * Configures the HttpDns singleton before init, because the Builder's default resolver calls
     * HttpDns.getInstance(). The boolean from init is discarded.
     */
    @Deprecated
    public static void init(Context context, boolean test) {
        HttpDns.Config config = new HttpDns.Config.Builder(context).setTestEnv(test).build();
        HttpDns.getInstance().init(config);
        HysignalConfig sigConfig = new HysignalConfig.Builder()
                .setContext(context)
                .setTest(test)
                .create();
        HySignalClient.init(sigConfig);
    }

    /**
     * Reads sContext, which only init sets.
     */
    public static boolean isNetworkAvailable() {
        return NetStatusUtil.isNetworkConnected(sContext);
    }

    public static void setHysignalDns(HysignalDns dns) {
        if (!sInited) return;
        sHyMars.setHysignalDns(dns);
    }

    /**
     * Returns null before init, so callers must handle a null Call.
     */
    public static Call newCall(Request request) {
        if (!sInited) return null;
        return sHyMars.newCall(request);
    }

    public static void updateConfig(Map<String, String> configs) {
        if (sInited) {
            sHyMars.updateConfig(configs);
        }
    }

    /**
     * A false return tells the caller that the listener was not added because init has not run.
     */
    public static boolean addPushListener(PushListener listener) {
        if (!sInited) return false;
        sHyMars.addPushListener(listener);
        return true;
    }

    public static boolean removePushListener(PushListener listener) {
        if (!sInited) return false;
        sHyMars.removePushListener(listener);
        return true;
    }

    // 设置静默上报回调
    public static void setSignalDetectResultsListener(HySignalReportListener detectResultsListener) {
        if (!sInited) return;
    }

    // 设置TaskProfile中间统计回调
    public static void setTaskProfileListener(HySignalReportListener taskProfileListener) {
        if (!sInited) return;
        sHyMars.setTaskProfileListener(taskProfileListener);
    }

    // 监听长链接各阶段连接错误的回调
    public static void setLongLinkConnectErrorListener(HySignalLongLinkConnectErrorListener longLinkConnectErrorListener) {
        if (!sInited) return;
        sHyMars.addHySignalLongLinkNetErrListener(longLinkConnectErrorListener);
    }

    public static void removeLongLinkConnectErrorListener(HySignalLongLinkConnectErrorListener longLinkConnectErrorListener) {
        if (!sInited) return;
        sHyMars.removeHySignalLongLinkNetErrListener(longLinkConnectErrorListener);
    }

    public static void updateIpList(List<String> httpIpList, List<String> wsIpList) {
        if (!sInited) return;
        sHyMars.updateIpList(httpIpList, wsIpList);
    }

    // 设置自动连接间隔 interval 时间连接一次
    public static void setAutoConnectInterval(long interval) {
        if (!sInited) return;
        sHyMars.setAutoConnectInterval(interval);
    }

    // 设置huya实验配置
    public static void setHuyaExperiment(String experiment) {
        // Only null is rejected here, so an empty experiment string is still forwarded, unlike the
        // setters below.
        if (!sInited || experiment == null) return;
        sHyMars.setHuyaExperiment(experiment);
    }

    // 设置 uid
    public static void setHuyaUid(String uid) {
        // Both null and empty values are dropped silently.
        if (!sInited || uid == null || uid.length() <= 0) return;
        sHyMars.setHuyaUid(uid);
    }

    // 设置用户唯一标识guid
    public static void setHuyaGuid(String guid) {
        if (!sInited || guid == null || guid.length() <= 0) return;
        sHyMars.setHuyaGuid(guid);
    }

    // 设置http UA
    public static void setHuyaUA(String UA) {
        if (!sInited || UA == null || UA.length() <= 0) return;
        sHyMars.setHuyaUA(UA);
    }

    public static void setHuyaDeviceid(String deviceid) {
        if (!sInited || deviceid == null || deviceid.length() <= 0) return;
        sHyMars.setHuyaDeviceid(deviceid);
    }

    // 设置http header的appsrc字段
    public static void setHuyaAppsrc(String appsrc) {
        if (!sInited || appsrc == null || appsrc.length() <= 0) return;
        sHyMars.setHuyaAppsrc(appsrc);
    }

    // ----------------------------------------- 网络事件相关  -----------------------------------------
    public static void onNetworkChange() {
        BaseEvent.onNetworkChangedWithTryCatch();
    }

    /**
     * Keeps mCount as the number of started, not yet stopped activities. Only the start and stop
     * callbacks act: going from 0 to 1 reports foreground, and reaching 0 reports background.
     */
    private static class MonitorActivityCallbacks implements
            Application.ActivityLifecycleCallbacks {
        private int mCount = 0;

        MonitorActivityCallbacks() {
            // Seeding matters: if one activity was already started at init, its later stop takes
            // the count from 1 to 0 and reports background, instead of going from 0 to -1.
            mCount = getStartedActivityCount();
        }

        // 通过反射统计当前未停止的 Activity 数量
        private int getStartedActivityCount() {
            int ref = 0;
            try {
                Class atClass = Class.forName("android.app.ActivityThread");
                Object at = atClass.getMethod("currentActivityThread").invoke(null);
                Map mActiveActivities;
                Field f = atClass.getDeclaredField("mActivities");
                f.setAccessible(true);
                // From KitKat the field is cast to ArrayMap, and before that to HashMap. Both are
                // Maps, so values() works either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mActiveActivities = (ArrayMap) f.get(at);
                } else {
                    mActiveActivities = (HashMap) f.get(at);
                }
                for (Object v : mActiveActivities.values()) {
                    Field stoppedField = v.getClass().getDeclaredField("stopped");
                    stoppedField.setAccessible(true);
                    Boolean stopped = stoppedField.getBoolean(v);
                    if (!stopped) {
                        ref++;
                    }
                }
            } catch (Exception e) {
                // ignore
            }

            return ref;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public void onActivityPaused(Activity activity) {

        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Example: with mCount at 0, the first start reports foreground and sets the count to
            // 1. A second start only raises it to 2.
            if (mCount == 0) {  // -> Foreground
                BaseEvent.onForeground(true);
            }
            mCount++;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public void onActivityStopped(Activity activity) {
            // Example: a count of 1 drops to 0 and reports background. A stop arriving at 0 gives
            // -1, which is clamped back to 0 and reports background again.
            mCount--;
            if (mCount <= 0) {  // -> Background
                mCount = 0;
                BaseEvent.onForeground(false);
            }
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    }

    /**
     * Package-private, and a no-op before init.
     */
    static void setProxy(String proxy, int port) {
        if (!sInited) return;
        sHyMars.setProxy(proxy, port);
    }

    // 获取Mars链接状态
    public static int getLinkStatus() {
        if (sHyMars != null) {
            return sHyMars.getLinkStatus();
        }
        return HyMars.STATUS_DISCONNECTED;
    }
}
