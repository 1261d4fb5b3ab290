/*
 * Performs the app's one-time startup wiring and telemetry, called from NiMoApplication.onCreate
 * in the main process. init runs the database setup, the SIM-based region load and the gift and
 * combo rule registration on the caller's thread, then hands every other step to
 * ThreadUtils.runOnOtherThread, where they run one after another in the listed order. The helpers
 * install process-wide hooks (an RxJava error handler, a foreground/background listener, a
 * login-state subscription) that are never removed. They also send tracker events for the install
 * type, CPU ABIs and reopenings. initComboConfig fills GiftRuleConfig with rules keyed by count
 * ranges.
 */
package com.dallevex.niko;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;

import androidx.core.util.Pair;

import com.crashlytics.android.Crashlytics;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.dallevex.niko.broadcast.activity.NikoAnchorBeautySettingConfig;
import com.dallevex.niko.common.location.GoogleLocationMgr;
import com.dallevex.niko.common.push.manager.NikoMessagePushManager;
import com.dallevex.niko.common.utils.NikoBackFrontChangeHelper;
import com.dallevex.niko.dynamic.manager.NikoPostDynamicManager;
import com.dallevex.niko.libpayment.utils.AppFlyerSdk;
import com.dallevex.niko.common.widget.normal_gift.GiftRuleConfig;
import com.dallevex.niko.payment.balance.BalanceUpdater;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.manager.MsgCenterNotifyManager;
import com.dallevex.niko.usersystem.model.impl.NikoSignContractModel;
import com.twitter.sdk.android.core.Twitter;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.http.download.DownloadManager;
import huya.com.libcommon.http.udb.util.UdbConstant;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AudioFocusUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ThreadUtils;
import huya.com.libcommon.utils.VersionUtil;
import huya.com.libdatabase.manager.DataBaseManager;

import io.fabric.sdk.android.Fabric;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.Map;

public class InitUtil {
    /**
     * getName gives the fully qualified class name, so log lines carry the package path as well as
     * the class.
     */
    private static final String TAG = InitUtil.class.getName();
    /**
     * SharedPreferences file and key holding the version code recorded at the last counted
     * install; a missing entry reads back as 0.
     */
    private static final String KEY_INSTALL_STATE = "install_state";
    private static final String KEY_LAST_VERSION = "last_version";

    /**
     * The first three calls finish before this method returns. The runnable's steps finish later
     * on another thread, so a caller cannot assume push, network, SDK or location setup is done on
     * return.
     */
    public static void init(final Application context) {
        DataBaseManager.init(context, false);
        UserRegionLanguageMgr.loadRegionFromSimCountryCode();
        initComboConfig();
        ThreadUtils.runOnOtherThread(new Runnable() {
            @Override
            public void run() {
                NikoMessagePushManager.getInstance().initOfficialSwitchStateChange();
                VersionUtil.packageInfo(context);
                // 5 * 1024 * 1024 = 5,242,880, passed as the download manager's bandwidth limit.
                DownloadManager.INSTANCE.setBandWidthLimit(5 * 1024 * 1024);
                BalanceUpdater.getInstance().init();
                NikoAnchorBeautySettingConfig.getInstance(context).init(context);
                // Registered from the worker thread; until the first change arrives,
                // NiMoApplication.mBackGround keeps its initial value true.
                listenBackgoundFrontChange();
                NetworkManager.init(context);
                NikoSignContractModel.getInstance();
                // Only queues work: the body goes to ThreadUtils.runSlow, so its events may be
                // sent after the later steps here.
                reportInstallState();
                reportCpuABI();
                catchRxJavaUnCatchException();
                MsgCenterNotifyManager.getInstance();
                NikoPostDynamicManager.getInstance().clearSavedDynamicInfo();
                // An exception from any earlier step ends the runnable, so each SDK below starts
                // only if every step before it returned normally.
                initFabric(context);
                initTwitter(context);
                initAppFlyer(context);
                initFacebookSDK(context);
                initCrashGet(context);
                GoogleLocationMgr.instance().init();
            }
        });
    }

    /**
     * Only in the official environment, installs a global RxJava error handler that logs errors
     * RxJava cannot deliver to a subscriber, instead of passing them to the thread's
     * uncaught-exception handler. Other environments keep RxJava's default handling.
     */
    private static void catchRxJavaUnCatchException() {
        if (!NikoEnv.isOfficial()) {
            return;
        }
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                KLog.error(TAG, e);
            }
        });
    }

    /**
     * 首次安装和覆盖安装的区分统计
     */
    private static void reportInstallState() {
        ThreadUtils.runSlow(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = null;
                // 0 is both the read default and the "never recorded" marker, so a fresh install
                // always lands in the first branch.
                int lastVersion = SharedPreferenceManager.ReadIntPreferences(KEY_INSTALL_STATE, KEY_LAST_VERSION, 0);
                int versionCode = CommonUtil.getVersionCode();
                if (lastVersion == 0) {
                    map = new HashMap<>();
                    map.put("type", "newly install");
                } else if (versionCode > lastVersion) {
                    map = new HashMap<>();
                    map.put("type", "overlay install");
                }
                // The version is stored only when a type was chosen, so a same-version launch or a
                // downgrade leaves the stored value alone. For example, stored 2150 and current
                // 2160 gives "overlay install" and stores 2160. The next launch at 2160 keeps map
                // null, and the install event below is then sent with a null map.
                if (map != null) {
                    SharedPreferenceManager.WriteIntPreferences(KEY_INSTALL_STATE, KEY_LAST_VERSION, versionCode);
                }
                //无论安装类型 都上报new_install_event
                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_NEW_INSTALL, map);
                // Sent on every run alongside the install event, tagged from=new_install, carrying
                // the Android ID and the advertising ID.
                NikoTrackerManager.getInstance().onEvent(EventEnum.DEVICE_ID, "value", CommonUtil.getAndroidId(CommonApplication.getContext()),
                        "adId", CommonUtil.getAdvertisingID(CommonApplication.getContext()), "from", "new_install");
            }
        });
    }

    /**
     * Sends one "cpu" field listing the device ABIs. Below API 21 only the two legacy fields
     * exist, formatted "primary(secondary) ". From 21 on, each SUPPORTED_ABIS entry is appended
     * with a trailing space, so arm64-v8a and armeabi-v7a give "arm64-v8a armeabi-v7a ".
     */
    private static void reportCpuABI() {
        StringBuilder builder = new StringBuilder();
        if (Build.VERSION.SDK_INT < 21) {
            builder.append(Build.CPU_ABI + "(" + Build.CPU_ABI2 + ") ");
        } else {
            String[] abis = Build.SUPPORTED_ABIS;
            for (String s : abis) {
                builder.append(s);
                builder.append(" ");
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("cpu", builder.toString());
        NikoTrackerManager.getInstance().onEvent(EventEnum.MACHINE_CPU, map);
    }

    private static void listenBackgoundFrontChange() {
        NikoBackFrontChangeHelper.getInstance().register(new NikoBackFrontChangeHelper.OnBackgroundStateChangeListener() {
            @Override
            public void onChanged(boolean isFront) {
                // Only a return to the foreground requests audio focus and counts as an app open
                // from the background. Going to the background just updates the flag and
                // broadcasts.
                if (isFront) {
                    AudioFocusUtil.requestAudioFocus();
                    NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_OPEN_APP, "from", "background");
                }
                // The flag is written before the AppForeGround event is sent, so it already holds
                // the new state when the event goes out.
                NiMoApplication.mBackGround = !isFront;
                //APP前后台切换时，发送此通知
                ArkUtils.send(new BaseApp.AppForeGround(isFront));
            }
        });
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is dropped; the
     * subscription is never disposed.
     */
    @SuppressLint("CheckResult")
    private static void initFabric(Application application) {
        Fabric.with(new Fabric.Builder(application)
                .kits(new Crashlytics())
                .build());
        // Covers a user already logged in at startup; the subscription below handles later
        // changes.
        if (UserMgr.getInstance().isLogged()) {
            Crashlytics.setUserIdentifier(String.valueOf(UserMgr.getInstance().getUserUdbId()));
        }
        UserMgr.getInstance().getLoginStateSubject().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isLogin) throws Exception {
                // Runs on every login-state change, login or logout, and resets the identifier to
                // the current udb id whenever a Crashlytics instance exists.
                if (Crashlytics.getInstance() != null) {
                    Crashlytics.setUserIdentifier(String.valueOf(UserMgr.getInstance().getUserUdbId()));
                }
            }
        });
    }

    private static void initTwitter(Application application) {
        Twitter.initialize(application);
    }

    private static void initAppFlyer(Application application) {
        AppFlyerSdk.getInstance().init(application);
    }

    private static void initFacebookSDK(Application application) {
        // The application ID is set before sdkInitialize so that initialization uses it. App-event
        // activation comes after initialization.
        FacebookSdk.setApplicationId(UdbConstant.FB_APP_ID);
        FacebookSdk.sdkInitialize(application);
        AppEventsLogger.activateApp(application);
        FacebookSdk.setIsDebugEnabled(false);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    private static boolean initLeakCanary(Application application) {
        return true;
    }

    private static void initCrashGet(Application application) {
        // Init comes first, then the extra info is pushed into it.
        CrashGetUtil.init(application);
        CrashGetUtil.updateExtraInfo();
    }

    private static void initComboConfig() {
        //GiftBackground
        GiftRuleConfig.addBackgroundRule(1, 9, 500, Pair.create(R.array.niko_bg_gift_black, 0.0f));
        GiftRuleConfig.addBackgroundRule(10, 49, 1000, Pair.create(R.array.niko_bg_gift_black2blue, 0.5f));
        GiftRuleConfig.addBackgroundRule(50, 99, 2000, Pair.create(R.array.niko_bg_gift_black2blue, 1 / 3f),
                Pair.create(R.array.niko_bg_gift_blue2yellow, 2 / 3f));
        GiftRuleConfig.addBackgroundRule(100, 499, 4000, Pair.create(R.array.niko_bg_gift_black2blue, 1 / 4f),
                Pair.create(R.array.niko_bg_gift_blue2yellow, 2 / 4f), Pair.create(R.array.niko_bg_gift_yellow2red, 3 / 4f));
        GiftRuleConfig.addBackgroundRule(500, -1, 5000, Pair.create(R.array.niko_bg_gift_black2blue, 2 / 10f),
                Pair.create(R.array.niko_bg_gift_blue2yellow, 4 / 10f), Pair.create(R.array.niko_bg_gift_yellow2red, 6 / 10f),
                Pair.create(R.array.niko_bg_gift_red2purple, 8 / 10f));
        // Remain rules reuse the same five count ranges, with values rising from 3000 to 7000 in
        // steps of 1000.
        GiftRuleConfig.addRemainRule(1, 9, 3000);
        GiftRuleConfig.addRemainRule(10, 49, 4000);
        GiftRuleConfig.addRemainRule(50, 99, 5000);
        GiftRuleConfig.addRemainRule(100, 499, 6000);
        GiftRuleConfig.addRemainRule(500, -1, 7000);
        //Combo
        // 1~9 (white) (干掉)
        // 10~19 (green)
        // 20~49 (yellow)
        // 50~89 (pink)
        // 90~∞ (purple)
        GiftRuleConfig.addComboBackgroundRule(10, 19, R.array.niko_bg_combo_rank1);
        GiftRuleConfig.addComboBackgroundRule(20, 49, R.array.niko_bg_combo_rank2);
        GiftRuleConfig.addComboBackgroundRule(50, 89, R.array.niko_bg_combo_rank3);
        GiftRuleConfig.addComboBackgroundRule(90, -1, R.array.niko_bg_combo_rank4);

        // Each digit array runs from 0 to 9, so index d holds the image for digit d. The resource
        // ranges are the combo background ranges plus 1-9.
        GiftRuleConfig.addComboResRule(1, 9, R.drawable.ic_combo_white, new int[]{R.drawable.ic_number_white_0, R.drawable.ic_number_white_1, R.drawable.ic_number_white_2,
                R.drawable.ic_number_white_3, R.drawable.ic_number_white_4, R.drawable.ic_number_white_5, R.drawable.ic_number_white_6, R.drawable.ic_number_white_7,
                R.drawable.ic_number_white_8, R.drawable.ic_number_white_9});
        GiftRuleConfig.addComboResRule(10, 19, R.drawable.ic_combo_green, new int[]{R.drawable.ic_number_green_0, R.drawable.ic_number_green_1, R.drawable.ic_number_green_2,
                R.drawable.ic_number_green_3, R.drawable.ic_number_green_4, R.drawable.ic_number_green_5, R.drawable.ic_number_green_6, R.drawable.ic_number_green_7,
                R.drawable.ic_number_green_8, R.drawable.ic_number_green_9});
        GiftRuleConfig.addComboResRule(20, 49, R.drawable.ic_combo_yellow, new int[]{R.drawable.ic_number_yellow_0, R.drawable.ic_number_yellow_1, R.drawable.ic_number_yellow_2,
                R.drawable.ic_number_yellow_3, R.drawable.ic_number_yellow_4, R.drawable.ic_number_yellow_5, R.drawable.ic_number_yellow_6, R.drawable.ic_number_yellow_7,
                R.drawable.ic_number_yellow_8, R.drawable.ic_number_yellow_9});
        GiftRuleConfig.addComboResRule(50, 89, R.drawable.ic_combo_pink, new int[]{R.drawable.ic_number_pink_0, R.drawable.ic_number_pink_1, R.drawable.ic_number_pink_2,
                R.drawable.ic_number_pink_3, R.drawable.ic_number_pink_4, R.drawable.ic_number_pink_5, R.drawable.ic_number_pink_6, R.drawable.ic_number_pink_7,
                R.drawable.ic_number_pink_8, R.drawable.ic_number_pink_9});
        GiftRuleConfig.addComboResRule(90, -1, R.drawable.ic_combo_purple, new int[]{R.drawable.ic_number_purple_0, R.drawable.ic_number_purple_1, R.drawable.ic_number_purple_2,
                R.drawable.ic_number_purple_3, R.drawable.ic_number_purple_4, R.drawable.ic_number_purple_5, R.drawable.ic_number_purple_6, R.drawable.ic_number_purple_7,
                R.drawable.ic_number_purple_8, R.drawable.ic_number_purple_9});
        // 10 equals the lower bound of the first combo background range.
        GiftRuleConfig.setComboAmbilightRule(10, R.drawable.niko_bg_combo_ambilight);
    }
}
