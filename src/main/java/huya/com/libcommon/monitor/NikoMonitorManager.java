/*
 * Singleton that initializes MonitorSDK, keeps the user identity that the SDK reads for reports,
 * and owns one instance of each metric collector. getInstance builds it on first use, and the
 * constructor runs init. init configures the SDK with a callback that returns the shared UserId,
 * then creates the collectors that the getters hand out. After startMonitor registers this
 * instance on both event buses, login and anonymous-login events update that UserId. The handlers
 * and the SDK callback lock the same instance, so they never change it at the same time.
 */
package huya.com.libcommon.monitor;

import android.os.Build;
import android.os.Looper;

import com.duowan.ark.ArkUtils;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.monitor.jce.UserId;
import com.duowan.wup.AppLoginData;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.bean.AnonymityLoginEvent;
import huya.com.libcommon.eventbus.bean.LoginStateEvent;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.ChannelManager;
import huya.com.libcommon.property.JsonPreference;
import huya.com.libcommon.utils.CommonViewUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打点监控统计
 */
public class NikoMonitorManager {

    private static final String TAG = "NikoMonitorManager";
    private static NikoMonitorManager sInstance;

    //打点监控数据收集
    private NiMoWebSocketStatusCollector mNiMoWebSocketStatusCollector;
    private NikoSendGiftCollector mNikoSendGiftCollector;
    private NikoFollowCollector mNikoFollowCollector;
    private NikoAppLaunchCollector mNikoAppLaunchCollector;
    private NikoGetLivingRoomInfoCollector mNikoGetLivingRoomInfoCollector;
    private NikoStartLiveCollector mNikoStartLiveCollector;
    private NikoGetPushUrlCollector mNikoGetPushUrlCollector;
    private NikoGetLocationCollector mNikoGetLocationCollector;
    private NikoVideoPullPercentCollector mNikoVideoPullPercentCollector;
    private NikoVideoQualityCollector mNikoVideoQualityCollector;
    private NikoGlideLoadCollector mNikoGlideLoadCollector;
    private NikoVideoVodCollector mNikoVideoVodCollector;
    private NikoQualityBeginLiveCollector mNikoQualityBeginLiveCollector;
    private NikoQualityLivePushCollector mNikoQualityLivePushCollector;

    /**
     * The null check runs under the class lock, so two threads calling at once still get one
     * instance, and MonitorSDK.init in the constructor runs only once.
     */
    public static NikoMonitorManager getInstance() {
        synchronized (NikoMonitorManager.class) {
            if (null == sInstance) {
                sInstance = new NikoMonitorManager();
            }
        }
        return sInstance;
    }

    private NikoMonitorManager() {
        init();
    }

    private void init() {
        // Assigned before MonitorSDK.init, so the callback passed there finds it set even if the
        // SDK asks for the user id right away.
        mLocalLoginInfo = new JsonPreference<>(null, "LocalLoginInfo", AppLoginData.class);
        MonitorSDK.init(new MonitorSDK.MonitorConfig(CommonApplication.getContext(),
                "MONITOR_APP_ID",
                "https://configapi.example/",
                "https://statwup.example", new UserInfoProvider() {
            @Override
            public UserId getUserId() {
              // Locks the same object as the synchronized event handlers, so reads and updates of
              // userId never interleave with them.
              synchronized (NikoMonitorManager.this) {

                // 非主线程时从本地登录信息读取用户
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    AppLoginData loginInfo = null;
                    loginInfo = mLocalLoginInfo.get();
                    if (loginInfo != null) {
                        userId.setLUid(loginInfo.uid);
                        userId.setSToken(loginInfo.cookie.biztoken);
                    }
                }
                LogManager.d(TAG, userId.getLUid() + "");
                // The user-agent is rebuilt on every call from the version name and channel, with
                // an adr_test prefix outside the official environment. This replaces any value the
                // event handlers set.
                if (!NikoEnv.isOfficial()) {
                    userId.setSHuYaUA("adr_test&" + CommonViewUtil.getScreenMasterVersionName() + "&&" + ChannelManager.getAppChannel());
                } else {
                    userId.setSHuYaUA("adr&" + CommonViewUtil.getScreenMasterVersionName() + "&&" + ChannelManager.getAppChannel());
                }

                return userId;
              }
            }
        }));

        // Each collector is created once here, so every getter below returns the same instance and
        // all callers share its state.
        mNikoAppLaunchCollector = new NikoAppLaunchCollector();
        mNiMoWebSocketStatusCollector = new NiMoWebSocketStatusCollector();
        mNikoSendGiftCollector = new NikoSendGiftCollector();
        mNikoFollowCollector = new NikoFollowCollector();
        mNikoGetLivingRoomInfoCollector = new NikoGetLivingRoomInfoCollector();
        mNikoStartLiveCollector = new NikoStartLiveCollector();
        mNikoGetPushUrlCollector = new NikoGetPushUrlCollector();
        mNikoGetLocationCollector = new NikoGetLocationCollector();
        mNikoVideoPullPercentCollector = new NikoVideoPullPercentCollector();
        mNikoVideoQualityCollector = new NikoVideoQualityCollector();
        mNikoGlideLoadCollector = new NikoGlideLoadCollector();
        mNikoVideoVodCollector = new NikoVideoVodCollector();
        mNikoQualityBeginLiveCollector = new NikoQualityBeginLiveCollector();
        mNikoQualityLivePushCollector = new NikoQualityLivePushCollector();
    }

    private JsonPreference<AppLoginData> mLocalLoginInfo;
    /**
     * Final and created with the object, before the constructor runs init, so the SDK callback
     * always has an instance to fill.
     */
    private final UserId userId = new UserId();

    /**
     * POSTING runs the handler on the thread that posted the event, and it fires only after
     * startMonitor has registered this instance. A null event or null data leaves userId
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public synchronized void initUserInfo(LoginStateEvent event) {
        LogManager.d(TAG, "initUserInfo");
        if (event != null) {
            UserInfoBean info = event.getData();
            if (info != null) {
                LogManager.d(TAG, userId.getLUid() + "");
                userId.setLUid(info.udbUserId);
                userId.setSToken(info.bizToken);

                // Uses the SDK level and a fixed suffix here, unlike the version name and channel
                // used by getUserId, which overwrites this value on its next call.
                if (!NikoEnv.isOfficial()) {
                    userId.setSHuYaUA("adr_test&" + Build.VERSION.SDK_INT + "&&teee");
                } else {
                    userId.setSHuYaUA("adr&" + Build.VERSION.SDK_INT + "&&teee");
                }
            }
        }

    }

    //匿名模式
    @Subscribe(threadMode = ThreadMode.POSTING)
    public synchronized void initAnonymityUserInfo(AnonymityLoginEvent event) {
        AppLoginData loginInfo = null;
        LogManager.d(TAG, "initAnonymityUserInfo");
        if (event != null) {
            loginInfo = event.getData();
            if (loginInfo != null) {
                userId.setLUid(loginInfo.uid);
                userId.setSToken(loginInfo.cookie.biztoken);
            }
        }
    }

    public void startMonitor() {
        EventBusManager.register(this);//绑定eventbus
        ArkUtils.register(this);//绑定小ark
    }

    public void stopMonitor() {
        EventBusManager.unregister(this);//解绑定eventbus
        ArkUtils.unregister(this);//解绑定小ark
    }

    public NikoAppLaunchCollector getNikoAppLaunchCollector() {
        return mNikoAppLaunchCollector;
    }

    public NiMoWebSocketStatusCollector getNiMoWebSocketStatusCollector() {
        return mNiMoWebSocketStatusCollector;
    }

    public NikoSendGiftCollector getNikoSendGiftCollector() {
        return mNikoSendGiftCollector;
    }

    public NikoFollowCollector getNikoFollowCollector() {
        return mNikoFollowCollector;
    }

    public NikoGetLivingRoomInfoCollector getNikoGetLivingRoomInfoCollector() {
        return mNikoGetLivingRoomInfoCollector;
    }

    public NikoStartLiveCollector getNikoStartLiveCollector() {
        return mNikoStartLiveCollector;
    }

    public NikoGetPushUrlCollector getNikoGetPushUrlCollector() {
        return mNikoGetPushUrlCollector;
    }

    public NikoGetLocationCollector getNikoGetLocationCollector() {
        return mNikoGetLocationCollector;
    }

    public NikoVideoPullPercentCollector getNikoVideoPullPercentCollector() {
        return mNikoVideoPullPercentCollector;
    }

    public NikoVideoQualityCollector getNikoVideoQualityCollector() {
        return mNikoVideoQualityCollector;
    }

    public NikoGlideLoadCollector getNikoGlideLoadCollector() {
        return mNikoGlideLoadCollector;
    }

    public NikoVideoVodCollector getNikoVideoVodCollector() {
        return mNikoVideoVodCollector;
    }

    public NikoQualityBeginLiveCollector getNikoQualityBeginLiveCollector() {
        return mNikoQualityBeginLiveCollector;
    }

    public NikoQualityLivePushCollector getNikoQualityLivePushCollector() {
        return mNikoQualityLivePushCollector;
    }
}
