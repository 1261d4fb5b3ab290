/*
 * Runs the app's one-time start-up work. init does a little work on the calling thread and then
 * hands the rest to a background runnable. A static flag makes every later call return at once.
 * The background pass starts the region, home data, login, gift, broadcast, score, dynamic config
 * and certification work in a fixed order, then logs two device identifiers.
 */
package com.dallevex.niko.homepage;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.HySdkInit;
import com.dallevex.niko.agelimit.AgeLimitManager;
import com.dallevex.niko.broadcast.activity.AnchorOnlineConfig;
import com.dallevex.niko.common.utils.NikoDynamicConfigShareHelper;
import com.dallevex.niko.homepage.data.HomeDataHelper;
import com.dallevex.niko.homepage.util.RegionHelper;
import com.dallevex.niko.homepage.util.ScoreUtils;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.manager.gift.GiftEffectResourceMgr;
import com.dallevex.niko.livingroom.manager.resouces.NikoResourceManager;
import com.dallevex.niko.realcert.NikoRealCertificationModel;
import com.dallevex.niko.usersystem.util.AutoLoginUtil;
import com.dallevex.niko.utils.RxJava2DebugUtil;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.utils.ThreadUtils;

public class UIInitUtil {

    private static final String TAG = "UIInitUtil";

    /**
     * It is set before any work starts, so a first call that throws part-way through is still
     * never repeated.
     */
    private static boolean sInited = false;

    public static void init(@NonNull Context appContext) {
        if (sInited) {
            return;
        }
        sInited = true;
        // initUI runs to completion first and only then is the background work queued, so no step
        // in doInitBg can start before the SDK check and the age-limit init.
        initUI(appContext);
        initBg(appContext);
    }

    /**
     * appContext must be an Application instance because it is cast for the age-limit init; any
     * other Context throws ClassCastException.
     */
    private static void initUI(@NonNull Context appContext) {
        KLog.debug("HySdkInit","HySdkInit.check in UIInitUtil");
        // The second argument is true outside the official environment.
        HySdkInit.check(appContext, !NikoEnv.isOfficial());
        if (RxJava2DebugUtil.isEnabled()) {
            RxJava2Debug.enableRxJava2AssemblyTracking();
        }
        // Home runs this from its onCreate: the age check acts on the home the splash hands over to.
        AgeLimitManager.getInstance().init((Application) appContext);
    }

    private static void initBg(@NonNull final Context appContext) {
        ThreadUtils.runBg(new Runnable() {
            @Override
            public void run() {
                doInitBg(appContext);
            }
        });
    }

    /**
     * The steps run one after another on the background thread with no error handling, so a throw
     * in any step skips all the steps after it.
     */
    private static void doInitBg(@NonNull Context appContext) {

        //获取用户国家码
        RegionHelper.getRegionHelper().requestUserCountryCode();

        //初始化主要数据
        HomeDataHelper.loadHomeData();

        //autoLogin
        AutoLoginUtil.autoLogin();


        //礼物特效资源更新
        initGiftData();

        //拉取主播开播配置数据
        AnchorOnlineConfig.init();

        // fetch score
        initScoreConfig();

        //fetch dynamic data
        NikoDynamicConfigShareHelper.getInstance().fetch();

        //real check
        NikoRealCertificationModel.getInstance();

        // Either entry can be null, and the log line then shows "null" for it.
        String[] testDeviceInfo = getTestDeviceInfo(appContext);
        KLog.info(TAG, testDeviceInfo[0] + "," + testDeviceInfo[1]);
    }

    private static void initGiftData() {
        GiftDataMgr.getInstance().requestData();
        GiftEffectResourceMgr.getInstance().init();
        NikoResourceManager.getInstance().initResource();
    }


    /**
     * Loads the score config only for a user within the first 24 hours who has not uploaded yet;
     * in every other case it does nothing.
     */
    private static void initScoreConfig() {
        if (ScoreUtils.isNewUserIn24Hours()) {
            if (!ScoreUtils.hasUpLoad()) {
                ScoreUtils.getInstance().loadScoreConfig();
            }
        }
    }

    /**
     * @return test device id and mac address
     */
    public static String[] getTestDeviceInfo(Context context) {
        // Entries stay null when context is null or a lookup throws; the exception is ignored, so
        // an id read before a failed mac lookup is kept.
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }


}
