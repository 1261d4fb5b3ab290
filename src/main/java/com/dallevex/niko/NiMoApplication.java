/*
 * Application subclass that sets the order of process startup. attachBaseContext sets up the
 * environment, multidex, the HTTP call-factory wrapper and the start timestamp. onCreate then
 * configures logging, the service registry and the channel before calling the superclass. The SDK
 * check, InitUtil.init, deferred deep links, guid propagation and service start-up run only in the
 * main process. Crash handlers, NTP checking and network-state registration run in every process.
 * mBackGround is written by InitUtil's foreground listener, and startup duration is measured from
 * the attach timestamp and reported off the main thread.
 */
package com.dallevex.niko;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.apkfuns.logutils.LogUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.helper.FileStorage;
import com.duowan.ark.module.NetworkModule;
import com.duowan.ark.module.NetworkReceiver;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.biz.api.IFunctionTranspotModule;
import com.duowan.biz.api.ILiveLaunchModule;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.LiveLaunchModule;
import com.facebook.applinks.AppLinkData;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.comment.CrashFeedbackManager;
import com.dallevex.niko.common.utils.ActStackUtils;
import com.dallevex.niko.homepage.DeepLinkDispatcher;
import com.dallevex.niko.im_base.api.IImComponent;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.hysignal.YomeHttpClient;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.Crash;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.http.manager.CallFactoryDelegate;
import huya.com.libcommon.http.manager.CallFactoryDelegateGenerator;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.ChannelManager;
import huya.com.libcommon.manager.NtpTimeManger;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.CrashIgnoreUtil;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.ProcessUtil;
import huya.com.libcommon.utils.ThreadUtils;
import huya.com.report.uploadLog.IUploadLogModel;
import huya.com.report.uploadLog.LogHelper;

import java.lang.reflect.Method;

import okhttp3.Call;

public class NiMoApplication extends CommonApplication {
    private static final String TAG = "NiMoApplication";

    // 应用前后台的切换后的变量值
    public static boolean mBackGround = true;
    /**
     * Set once in onCreate from ActStackUtils.getLaunchType; only LAUNCH_ACT triggers the
     * HySdkInit check.
     */
    public static int sLaunchType;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The environment is initialized before onCreate, so the isOfficial checks in initKLog and
        // onCreate can read it.
        NikoEnv.init(this);
        MultiDex.install(this);
        // Start mark for the launch-time metric computed at the end of onCreate.
        mAttachBaseContextTime = System.currentTimeMillis();
        // Every Retrofit call factory gets wrapped: each generate call creates a new
        // YomeHttpClient that delegates to the given factory.
        RetrofitManager.setCallFactoryDelegateGenerator(new CallFactoryDelegateGenerator() {
            @Override
            public CallFactoryDelegate generate(Call.Factory factory) {
                CallFactoryDelegate callFactoryDelegate = new YomeHttpClient();
                callFactoryDelegate.delegate(factory);
                return callFactoryDelegate;
            }
        });
    }

    private void initLog() {
        LogUtils.getLogConfig().configShowBorders(false);

    }

    @Override
    public void onCreate() {

        //初始化打印在手机上的日志工具
        initKLog();
        // Services are registered before super.onCreate and before any ServiceCenter.startService
        // call below.
        ServiceCenter.instance().init();
        ServiceCenter.instance().openDependencyAnalyze();
        ServiceCenter.registerServices(new NikoServiceRegister());
        ChannelManager.initChannel(this);
        String channel = ChannelManager.getAppChannel();
        KLog.info(TAG, "AppChannel: " + channel);
        sLaunchType = ActStackUtils.getLaunchType(this);
        KLog.debug(TAG, "sLaunchType=" + sLaunchType);
        super.onCreate();
        // Config's preference storage is backed by this application's private SharedPreferences,
        // one file per name.
        Config.init(this, new Config.IConfig() {
            @Override
            public SharedPreferences getSpImpl(final Context context, final String name) {
                return NiMoApplication.this.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        });
        if (ProcessUtil.isMainProcess(this)) {

            if (sLaunchType == ActStackUtils.LAUNCH_ACT) {
                KLog.debug("HySdkInit", "HySdkInit.check in NiMoApplication");
                HySdkInit.check(NiMoApplication.this, !NikoEnv.isOfficial());
            }

            // InitUtil.init runs only here, so other processes get none of its database, gift rule
            // or SDK setup.
            InitUtil.init(this);

            initLog();

            ArkValue.setChannelName(channel);
            initFacebookDeepLink();
            KiwiWupFunction.init();
            LogHelper.sContext = this;
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ServiceCenter.startService(ILiveLaunchModule.class);
                    // The guid is read after ILiveLaunchModule starts, and handed to the tracker
                    // and the UDB layer before the remaining services start.
                    String guid = LiveLaunchModule.getGuid();
                    KLog.info("Yome sGuid: " + guid);
                    NikoTrackerManager.setSGuid(guid);
                    UdbUtil.setSGuid(guid);
                    ServiceCenter.startService(IFunctionTranspotModule.class);
                    ServiceCenter.startService(IUploadLogModel.class);
                    ServiceCenter.startService(IImComponent.class);
                }
            });
        }

        if (!NikoEnv.isOfficial()) {
            showDebugDBAddressLogToast(this);
            Thread.UncaughtExceptionHandler responseExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Crash(NiMoApplication.this, responseExceptionHandler));
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashFeedbackManager.CrashHandler());
        CrashIgnoreUtil.ignoreSpecificCrash();
        NtpTimeManger.checkNtpTime();

        if (ProcessUtil.isMainProcess(this)) {
            // The timestamp is taken on the main thread before queuing, so background-thread delay
            // is not counted. For example, attach at 1000 ms and now at 1350 ms reports 350 to
            // both the launch collector and the tracker.
            final long now = System.currentTimeMillis();
            ThreadUtils.runBg(new Runnable() {
                @Override
                public void run() {
                    NikoMonitorManager.getInstance().getNikoAppLaunchCollector()
                            .setAppTime(now - mAttachBaseContextTime);
                    reportOnCreateMethodUseTime(now);
                    printBuildInfo();
                }
            });
        }
    }

    /**
     * 注册网络状态变化
     */
    private void registerNetworkStateReceiver() {
        try {
            // Sets BaseApp.gContext early, since this runs from initKLog and so before
            // super.onCreate.
            BaseApp.gContext = NiMoApplication.this;
            /**
             * 注册网络广播
             */
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Runtime-registered CONNECTIVITY_ACTION receiver. Any exception in this block is
            // printed and swallowed, so log setup continues.
            registerReceiver(new NetworkReceiver(), intentFilter);
            NetworkModule.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initKLog() {
        // Level 3 applies to any non-official or non-release build; only official release builds
        // keep KLog's default level.
        if (!NikoEnv.isOfficial() || !isRelease) {
            KLog.LOG_LEVEL = 3;
        }
        ArkValue.gContext = this;
        // The last package segment becomes the log tag, e.g. "com.dallevex.niko" gives "niko".
        String[] splits = getPackageName().split("\\.");
        ArkValue.gTag = splits[splits.length - 1];
        KLog.isStoreExist = FileStorage.isStoreExist(FileStorage.Location.SDCard);
        // Logs go under the parent of the SD-card root, at /<package name>/logs.
        LogProxy.resetRoot(FileStorage.getRootDir(FileStorage.Location.SDCard).getParentFile());
        LogProxy.resetLogPath(String.format("/%s/logs", getPackageName()));
        KLog.setTag(ArkValue.gTag);
        // Snapshot mode is on exactly when the build is not a release.
        if (isRelease) {
            LogProxy.sIsSnapshot = false;
        } else {
            LogProxy.sIsSnapshot = true;
        }

        // initKLog runs in every process, so each process registers its own network receiver.
        registerNetworkStateReceiver();
        KLog.sLineNumEnabled = true;
    }

    private void printBuildInfo() {
        KLog.info(TAG, "isOfficial = %b  logPath = %s", NikoEnv.isOfficial(),
                LogProxy.getLogPath());
        KLog.info(TAG,
                String.format("flavor: %s \r\nbuild_type: %s \r\nchannel: %s \r\nversion_code: %s \r\nversion_name: %s \r\nandroidId: %s \r\ncountryCode: %s",
                        "", "release", ChannelManager.getAppChannel(), 2160, "1.6.1", CommonUtil.getAndroidId(this), UserRegionLanguageMgr.getRegionCode()));
        KLog.info(TAG, "Brand Model: " + Build.BRAND + " " + android.os.Build.MODEL + " " + Build.VERSION.RELEASE + "_r" + Build.VERSION.SDK_INT);
    }

    public static void showDebugDBAddressLogToast(Context context) {
        // Reflection keeps the debug-database class optional: when it is absent, Class.forName
        // throws, the exception is ignored and nothing is logged. getAddressLog is called with a
        // null receiver because it is invoked as a static method.
        try {
            Class<?> debugDB = Class.forName("com.amitshekhar.DebugDB");
            Method getAddressLog = debugDB.getMethod("getAddressLog");
            Object value = getAddressLog.invoke(null);
            LogUtils.i("Yome" + "  Debug DB Open:" + (String) value);
        } catch (Exception ignore) {
        }
    }

    private void reportOnCreateMethodUseTime(long now) {
        // The same attach-to-onCreate interval given to the launch collector, here logged and sent
        // as a tracker event.
        long delTime = now - mAttachBaseContextTime;
        LogManager.i(TAG, "oncreate use time:" + delTime);
        NikoTrackerManager.getInstance().onEvent(EventEnum.HOME_AGE_SHOW_TIME, "application_oncreate_use_time", String.valueOf(delTime));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        MediaSDKWrapper.getInstance().uninit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's own language setting after every configuration change.
        LanguageUtil.changeLanguage(LanguageUtil.getAppSettingLanguageLCID());
    }

    private void initFacebookDeepLink() {
        // Asks the Facebook SDK for a deferred app link; no link, or a link without a target URI,
        // does nothing.
        AppLinkData.fetchDeferredAppLinkData(
                this,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        if (appLinkData == null) {
                            return;
                        }
                        Uri targetUri = appLinkData.getTargetUri();
                        if (targetUri == null) {
                            return;
                        }
                        KLog.info("FacebookDeepLink", "AppLinkData: " + targetUri);

                        // FLAG_ACTIVITY_NEW_TASK is needed because the launch context is the
                        // Application, not an Activity.
                        DeepLinkDispatcher.getInstance().launchUri(targetUri,
                                NiMoApplication.this, null, Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
        );
    }
}
