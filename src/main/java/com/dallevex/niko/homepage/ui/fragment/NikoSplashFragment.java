/*
 * Shows a splash screen inside its host activity and removes it through SplashListener after one
 * second, on a tap, or once an invalid device clock is corrected. On view creation, init() starts
 * a Firebase Remote Config fetch whose values are cached in shared preferences. It then reads the
 * launching intent to log an app-open event tagged by source (deep link, push or desk), may finish
 * a relaunched launcher activity, clears the push badge in the background, and re-subscribes the
 * push-theme topic when the version name changes. A SplashHandler holding a weak reference
 * delivers message 100 to dismiss the splash; clicks, an invalid local time and onDestroy remove
 * that message. The local-time check runs in init and again on each sticky NtpTimeUpdateEvent,
 * with EventBus registered in onCreate and unregistered in onDestroy.
 */
package com.dallevex.niko.homepage.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.duowan.ark.util.KLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.common.push.firebaseMessage.pushIconBadger.PushIconBadgerHelper;
import com.dallevex.niko.common.push.utils.TopSubscriptionConfig;
import com.dallevex.niko.common.utils.LocalTimeValidChcekManager;
import com.dallevex.niko.common.widget.CommonDialog;
import com.dallevex.niko.homepage.util.ScoreUtils;
import com.dallevex.niko.libpayment.utils.AppFlyerSdk;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.NtpTimeUpdateEvent;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ThreadUtils;
import huya.com.libcommon.utils.VersionUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so the close icon and default panel share one onClick; the fragment
 * never removes itself, it only calls the listener and leaves removal to the host.
 */
public class NikoSplashFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in init when the launching extras contain "messagetype"; it suppresses the desk open
     * event and the launcher-relaunch finish check.
     */
    private boolean fireBasePushMessageBoolean = false;
    /**
     * Set when the intent data uses the "yomelive" scheme, which keeps the desk open event from
     * also being sent.
     */
    private boolean app_open_H5 = false;
    private ImageView ivSplash;
    private ImageView ivSplashDefaultPanel;
    private ImageView ivSplashClose;
    private ViewGroup flSplashPanel;
    /**
     * Created near the end of init; message what 100 is the only one used and means dismiss the
     * splash.
     */
    private Handler mHandler;
    /**
     * Null until the first invalid-time result; later invalid results reuse this dialog instead of
     * building another.
     */
    private CommonDialog commonDialog;

    private Uri uri;
    /**
     * Static, so every instance of the fragment shares it and it keeps the last value read in
     * init.
     */
    private static Bundle extras;
    /**
     * May be null, in which case showHomeActivity does nothing and the splash stays on screen.
     */
    private SplashListener mSplashListener;

    public void setSplashListener(SplashListener splashListener) {
        mSplashListener = splashListener;
    }

    private FirebaseRemoteConfig mFireBaseRemoteConfig;
    //FireBase远端配置
    private FirebaseRemoteConfigSettings configSettings;
    /**
     * Replaced with a fresh map on each getPushThemeVersion call and used only for the push-theme
     * event.
     */
    private HashMap<String, String> map;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy; the subscriber is sticky, so an
        // NTP event posted earlier is delivered as soon as registration happens.
        EventBusManager.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.niko_fragment_splash, container, false);
        // A clickable root consumes touches, so taps on the splash do not reach views beneath it.
        view.setClickable(true);
        initView(view);
        // Must run after initView, because init sets listeners and visibility on the views looked
        // up there.
        init();
        return view;
    }

    private void initView(View rootView) {
        ivSplash = rootView.findViewById(R.id.iv_splash);
        ivSplashDefaultPanel = rootView.findViewById(R.id.iv_splash_default);
        ivSplashClose = rootView.findViewById(R.id.iv_splash_close);
        flSplashPanel = rootView.findViewById(R.id.fl_splash);
    }

    private void init() {
        //Firebase
        mFireBaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        //Firebase远程配置
        configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();

        mFireBaseRemoteConfig.setConfigSettings(configSettings);
        getFireRemoteConfig();
        // If there is no activity or intent, uri stays null and extras keeps whatever value it
        // held before.
        if (getActivity() != null && getActivity().getIntent() != null) {
            uri = getActivity().getIntent().getData();
            extras = getActivity().getIntent().getExtras();
        }

        //深链打开
        if (uri != null && "yomelive".equals(uri.getScheme())) {
            app_open_H5 = true;
            HashMap<String, String> map = new HashMap<>();
            map.put("from", "Link");
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_OPEN_APP, map);

        }
        // firebase推送的启动
        if (extras != null) {
            Map<String, String> map = new HashMap<>();
            // "pushid" is sent with the push event whatever the keySet() order. Without
            // "messagetype", no push event is sent.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (key.equals("pushId")) {
                    map.put("pushid", String.valueOf(value));
                }
                if (key.equals("messagetype")) {
                    fireBasePushMessageBoolean = true;
                    map.put("from", "push");
                }
            }
            if (fireBasePushMessageBoolean) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_OPEN_APP, map);
            }

        }
        //表示从桌面打开和或者从下载页面打开.
        if (!app_open_H5 && !fireBasePushMessageBoolean) {
            KLog.debug("SplashActivity", "EVENT_PARAM_FROM_OPEN_DESK");
            Map<String, String> map = new HashMap<>();
            map.put("from", "desk");
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_OPEN_APP, map);
        }

        // A non-root activity launched with ACTION_MAIN and CATEGORY_LAUNCHER means the app
        // already has a task; finishing returns to it. The return skips the rest of init, so no
        // timer, listeners or time check are set up in that case.
        if (!getActivity().isTaskRoot() && !fireBasePushMessageBoolean) {// 判断该Activity是不是任务空间的源Activity，“非”也就是说是被系统重新实例化出来
            Intent intent = getActivity().getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                getActivity().finish();
                return;
            }
        }

        //推送角标处理
        ThreadUtils.runBg(new Runnable() {
            @Override
            public void run() {
                pushIconBadgerDeal();
            }
        });
        AppFlyerSdk.getInstance().initDeepLink(getActivity());

        // The second-day open is reported both to the in-app tracker and to AppsFlyer.
        if (ScoreUtils.isSecondDayOpenApp()) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_MARKET_OPEN_SECOND_DAY);
            NikoTrackerManager.getInstance().onEventAppsFlyerLib(EventEnum.EVENT_MARKET_OPEN_SECOND_DAY, null);
        }
        //GooglePlay推送权益版本动态增加Topic
        getPushThemeVersion();
        // Created only after the early return above, which is why the handler is null-checked
        // everywhere else.
        mHandler = new SplashHandler(this);
        // 1 * 1000 ms, so the splash is dismissed one second after init unless a click or an
        // invalid time cancels message 100 first.
        mHandler.sendEmptyMessageDelayed(100, 1 * 1000);
        ivSplashClose.setOnClickListener(this);//关闭点击事件（需求）
        ivSplashDefaultPanel.setOnClickListener(this);
        // Starts with the outer panel hidden and only the default image shown, which is the
        // tappable area.
        flSplashPanel.setVisibility(View.GONE);//最外层容器隐藏
        ivSplashDefaultPanel.setVisibility(View.VISIBLE);
        // Runs on every init; the sticky NTP subscriber repeats it once network time arrives.
        checkLocalTimeInvalid();
    }

    /**
     * Firebase remoteConfig 初始化
     */
    private void getFireRemoteConfig() {
        // 默认缓存过期时间，期望缓存过期时间。
        long cacheExpiration = 0;
        // A cache expiration of 0 asks for fresh values. On success activateFetched makes them
        // current before they are read. On failure, fixed defaults are written instead: service
        // status true, WhatsApp hidden.
        mFireBaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    mFireBaseRemoteConfig.activateFetched();
                    getAndSaveRemoteConfig();
                } else { // FireBase服务特殊情况.
                    //客服请求是否过期
                    SharedPreferenceManager.WriteBooleanPreferences("android_remote_config", "android_onLineServiceStatus", true);
                    //是否展示whats app
                    SharedPreferenceManager.WriteBooleanPreferences("android_remote_config", "android_shouldShowWhatsApp", false);
                }
            }
        });
    }

    /**
     * 推送角标以及数量的处理
     */
    private void pushIconBadgerDeal() {
        // The stored icon count is reset to 0 only when it is positive; the launcher badge is then
        // cleared in every case.
        if (TopSubscriptionConfig.getAndroidIconPushNum() > 0) {
            SharedPreferenceManager.WriteIntPreferences("icon_push_record", "Icon_push_num", 0);
        }
        PushIconBadgerHelper.removeCount(NiMoApplication.getContext());
    }

    /**
     * GooglePlay推送权益版本动态增加Topic
     */
    private void getPushThemeVersion() {
        map = new HashMap<>();
        map.put("from", VersionUtil.getLocalName(NiMoApplication.getContext()));
        NikoTrackerManager.getInstance().onEvent(EventEnum.PUSH_THEME_VERSIONUSER, map);
        // With no stored version, version name "1.2" subscribes to "android_push_theme_version1.2"
        // and stores "1.2". If "1.1" is stored instead, the old topic is unsubscribed before the
        // new one is subscribed and saved. A matching version only sends the tracking event.
        if (CommonUtil.isEmpty(TopSubscriptionConfig.getPushThemeVersion())) {
            String topic = "android_push_theme_version" + VersionUtil.getLocalName(NiMoApplication.getContext());
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
            SharedPreferenceManager.WriteStringPreferences("android_push_theme",
                    "android_push_theme_version", VersionUtil.getLocalName(NiMoApplication.getContext()));
            LogManager.d("SplashActivity", "getPushThemeVersion:if= " + topic);
        } else if (!CommonUtil.isEmpty(TopSubscriptionConfig.getPushThemeVersion()) && !VersionUtil.getLocalName(NiMoApplication.getContext()).equals(TopSubscriptionConfig.getPushThemeVersion())) {
            String oldTopic = "android_push_theme_version" + TopSubscriptionConfig.getPushThemeVersion();
            String topic = "android_push_theme_version" + VersionUtil.getLocalName(NiMoApplication.getContext());
            LogManager.d("SplashActivity", "getPushThemeVersion:else if= " + oldTopic);
            LogManager.d("SplashActivity", "getPushThemeVersion:else if= " + topic);
            FirebaseMessaging.getInstance().unsubscribeFromTopic(oldTopic);
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
            SharedPreferenceManager.WriteStringPreferences("android_push_theme",
                    "android_push_theme_version", VersionUtil.getLocalName(NiMoApplication.getContext()));
        }
    }

    /**
     * Copies each Remote Config flag into "android_remote_config" preferences under the same key.
     * The two long intervals are cast to int, so values beyond the int range wrap around.
     */
    private void getAndSaveRemoteConfig() {
        //是否展示whats app
        boolean showWhatsApp = mFireBaseRemoteConfig.getBoolean("android_shouldShowWhatsApp");
        //客服请求是否过期
        boolean onlineServiceStatus = mFireBaseRemoteConfig.getBoolean("android_onLineServiceStatus");
        KLog.debug("SplashActivity", "getRemoteConfig:android_onLineServiceStatus= " + onlineServiceStatus);
        SharedPreferenceManager.WriteBooleanPreferences("android_remote_config", "android_onLineServiceStatus", onlineServiceStatus);
        KLog.debug("SplashActivity", "getRemoteConfig:android_join_whatsapp= " + showWhatsApp);
        //是否展示whats app
        SharedPreferenceManager.WriteBooleanPreferences("android_remote_config", "android_shouldShowWhatsApp", showWhatsApp);
        // 关注提示
        boolean isShouldShowFollowTip = mFireBaseRemoteConfig.getBoolean("android_shouldShowFollowTip");
        long showFollowTipTimeInterval = mFireBaseRemoteConfig.getLong("android_showFollowTipTimeInterval");
        long showFollowTipTimesPerDay = mFireBaseRemoteConfig.getLong("android_showFollowTipTimesPerDay");
        boolean useNiMoPlayer =  mFireBaseRemoteConfig.getBoolean("android_useNiMoPlayer");
        SharedPreferenceManager.WriteBooleanPreferences("android_remote_config", "android_useNiMoPlayer", useNiMoPlayer);
        SharedPreferenceManager.WriteBooleanPreferences("android_remote_config", "android_shouldShowFollowTip", isShouldShowFollowTip);
        SharedPreferenceManager.WriteIntPreferences("android_remote_config", "android_showFollowTipTimeInterval", (int) showFollowTipTimeInterval);
        SharedPreferenceManager.WriteIntPreferences("android_remote_config", "android_showFollowTipTimesPerDay", (int) showFollowTipTimesPerDay);
        // 成为主播
        boolean isShowBecomeTheAnchor = mFireBaseRemoteConfig.getBoolean("android_showBecomeTheAnchor");
        SharedPreferenceManager.WriteBooleanPreferences("android_remote_config", "android_showBecomeTheAnchor", isShowBecomeTheAnchor);
        KLog.debug("SplashActivity", "getRemoteConfig:shouldShowFollowTip:" + isShouldShowFollowTip + ", " + showFollowTipTimeInterval + ", "
                + showFollowTipTimesPerDay + ", " + isShowBecomeTheAnchor);
    }

    private void showHomeActivity() {
        // This is the only exit from the splash, reached from the handler, the click paths and
        // nowhere else here.
        if (mSplashListener != null) {
            mSplashListener.onRemoveSplash();
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch cancels the pending message 100 before dismissing, so the listener is not
        // called a second time by the timer; dismissal happens only while the fragment is
        // attached.
        if (view == ivSplashClose) {
            if (mHandler != null) {
                mHandler.removeMessages(100);
            }
            if (getActivity() != null) {
                showHomeActivity();
            }
        } else if (view == ivSplash || view == ivSplashDefaultPanel) {
            if (mHandler != null) {
                mHandler.removeMessages(100);
            }
            if (getActivity() != null) {
                showHomeActivity();
            }
        }
    }

    /**
     * Static with a WeakReference, so a pending message does not keep the fragment alive; if the
     * fragment is collected or detached, the message does nothing.
     */
    public static final class SplashHandler extends Handler {
        WeakReference<NikoSplashFragment> weakReference;

        public SplashHandler(NikoSplashFragment splashFragment) {
            weakReference = new WeakReference<>(splashFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            NikoSplashFragment splashFragment = weakReference.get();
            if (splashFragment != null) {
                if (splashFragment.getActivity() != null) {
                    splashFragment.showHomeActivity();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending message and callback, so the dismiss timer cannot
        // fire after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (commonDialog != null) {
            commonDialog.dismissDialog();
            commonDialog = null;
        }
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNtpTimeUpdateEvent(NtpTimeUpdateEvent event) {
        // Any non-null event triggers a new check, which can reopen or dismiss the time dialog.
        if (event != null) {
            checkLocalTimeInvalid();
        }
    }

    /**
     * 校验是否本地时间不对
     */
    private void checkLocalTimeInvalid() {
        // For an invalid time, the dismiss timer is cancelled so the splash stays until the clock
        // is valid. The existing dialog is reshown if it is hidden, otherwise a new one is built
        // whose finish action closes the activity.
        LocalTimeValidChcekManager.getInstance().checkLocalTimeInvalid(new LocalTimeValidChcekManager.LocalTimeInvalid() {
            @Override
            public void onLocalTimeInvalid() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.PHONE_DATE_INCORRECT);
                if (mHandler != null) {
                    mHandler.removeMessages(100);
                }
                if (commonDialog != null) {
                    if (!commonDialog.isShowing()) {
                        commonDialog.show();
                    }
                    return;
                }
                commonDialog = LocalTimeValidChcekManager.getInstance().showLocalTimeInvalidDialog(getActivity(), new LocalTimeValidChcekManager.FinishApp() {
                    @Override
                    public void finish() {
                        if (getActivity() != null) {
                            commonDialog.dismissDialog();
                            getActivity().finish();
                        }
                    }
                });
            }

            @Override
            public void onLocalTimeValid() {
                // Acts only when the time dialog is showing: it dismisses and clears it, then
                // restarts the one-second timer. If no dialog was shown, the original timer keeps
                // running.
                if (commonDialog != null && commonDialog.isShowing()) {
                    commonDialog.dismissDialog();
                    commonDialog = null;
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(100, 1 * 1000);
                    }
                }
            }
        });
    }


    /**
     * Implemented by the host to take the splash away; onRemoveSplash is its single callback.
     */
    public interface SplashListener {
        void onRemoveSplash();
    }


}
