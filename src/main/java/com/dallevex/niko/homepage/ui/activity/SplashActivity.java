/*
 * Shows the launch splash screen and then moves on to NikoHomeActivity, passing the launching
 * intent's extras plus a "uri" entry. onCreate enters full-screen mode, starts a remote-config
 * fetch whose values (or fallbacks on failure) are written to shared preferences, logs how the app
 * was opened (link, push or desk), and may finish early when a launcher intent reaches a task that
 * already has a root. initViewsAndEvents arms a SplashHandler with message 100 after 1 s. A usable
 * downloaded splash image pushes that message to 3 s and slides the image panel in over the
 * default one. The close button, image clicks and the local-time dialog each cancel or re-arm
 * message 100, and whichever path runs first leaves through readyGoThenKill.
 */
package com.dallevex.niko.homepage.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.dallevex.niko.homepage.data.SwitchConfigHelper;
import com.dallevex.niko.homepage.data.bean.SplashConfigBean;
import com.dallevex.niko.homepage.data.event.SplashDownloadSuccessEvent;
import com.dallevex.niko.homepage.data.event.SplashServerNotNullEvent;
import com.dallevex.niko.homepage.util.ScoreUtils;
import com.dallevex.niko.homepage.util.SplashManager;
import com.dallevex.niko.libpayment.utils.AppFlyerSdk;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.eventbus.entity.NtpTimeUpdateEvent;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.utils.VersionUtil;
import huya.com.libcommon.view.ui.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    private final static  String    TAG = "SplashActivity";
    @BindView(R.id.root_splash)
    View mRootLayout;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.iv_splash_default)
    ImageView flSplashDefaultPanel;
    @BindView(R.id.iv_splash_close)
    ImageView ivSplashClose;
    @BindView(R.id.fl_splash)
    ViewGroup flSplashPanel;

    /**
     * Set when the launch extras contain a "messagetype" key. It marks a push-opened launch, which
     * suppresses the "desk" open event and the duplicate-launcher check in onCreate.
     */
    private boolean fireBasePushMessageBoolean = false;
    /**
     * Static, so it is shared by every instance and overwritten by each onCreate.
     */
    private static Bundle extras;
    /**
     * Stays null until updateSplashState finds a usable local splash resource. The close path, the
     * click path and SplashHandler read its flash id for statistics, and the click path also reads
     * its url.
     */
    private SplashConfigBean mSplashConfigBean;
    private ValueAnimator mAnimator;
    private Activity activity;
    /**
     * True only when the launching data URI has the scheme "yomelive".
     */
    private boolean app_open_H5 = false;
    /**
     * Deep-link URI from the launching intent, replaced by onNewIntent and forwarded to the home
     * screen under the key "uri".
     */
    private Uri uri;
    private HashMap<String, String> map;
    /**
     * Set by SplashServerNotNullEvent. With no config bean, it makes SplashHandler log a "fail"
     * show event.
     */
    private boolean mSplashServerNotNull = false;
    /**
     * Kept so that a repeated invalid-time report shows the same dialog again instead of creating
     * a second one. It is dismissed in onDestroy.
     */
    private CommonDialog commonDialog;
    /**
     * Message what=100 is the timed jump to the home screen. Every path that leaves or pauses the
     * splash removes or reschedules it.
     */
    private Handler mHandler;

    private FirebaseRemoteConfig mFireBaseRemoteConfig;
    private FirebaseRemoteConfigSettings configSettings;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_splash;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        activity = this;
        this.setTheme(R.style.AppTheme);
        Window window = getWindow();

        // Window features are requested before super.onCreate because Android rejects
        // requestWindowFeature once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        mFireBaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode together with fetch(0) below means every launch asks the server instead
        // of using cached values.
        configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(true).build();
        mFireBaseRemoteConfig.setConfigSettings(configSettings);
        getFireRemoteConfig();

        uri = getIntent().getData();
        extras = getIntent().getExtras();
        // A "yomelive" link counts as a link open and is logged with from=Link.
        if (uri != null && uri.getScheme().equals("yomelive")) {
            app_open_H5 = true;
            Map<String, String> extra = new HashMap<>();
            extra.put("from", "Link");
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_OPEN_APP, extra);
        }
        if (extras != null){
            Map<String, String> extra = new HashMap<>();
            // "pushid" is sent with the push-open event whatever the keySet() order. Without a
            // "messagetype" key no push event is sent.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (key.equals("pushId")) {
                    extra.put("pushid", String.valueOf(value));
                }
                if (key.equals("messagetype")) {
                    LogManager.d("RxBaseActivity", "Key: " + key + " Value: " + value);
                    fireBasePushMessageBoolean = true;
                    extra.put("from", "push");
                }
            }
            // Only a push bundle that carries "messagetype" sends this event. A bundle with only
            // "pushId" sends nothing here and falls through to the desk event below.
            if (fireBasePushMessageBoolean) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_OPEN_APP, extra);
            }
        }

        // The desk event is the fallback for launches that are neither link nor push. A launch
        // that is both a link and a push logs two open events, one for each source.
        if (!app_open_H5 && !fireBasePushMessageBoolean) {
            KLog.debug(TAG, "EVENT_PARAM_FROM_OPEN_DESK");
            Map<String, String> extra = new HashMap<>();
            extra.put("from", "desk");
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_OPEN_APP, extra);
        }

        // A launcher MAIN intent arriving while this activity is not the task root means the app's
        // task already exists, so this instance finishes and the existing task comes forward. Push
        // opens skip this so they reach the home screen with their extras.
        if (!isTaskRoot() && !fireBasePushMessageBoolean) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        SwitchConfigHelper.getInstance().loadConfig();

        pushIconBadgerDeal();
        AppFlyerSdk.getInstance().initDeepLink(this);
        if (ScoreUtils.isSecondDayOpenApp()) {
            NikoTrackerManager.getInstance().onEventAd(EventEnum.EVENT_MARKET_OPEN_SECOND_DAY);
        }
    }

    /**
     * Resets the stored icon push counter to 0 when the config reports a positive count, then
     * clears the launcher badge count either way.
     */
    private void pushIconBadgerDeal() {
        if (TopSubscriptionConfig.getAndroidIconPushNum() > 0) {
            SharedPreferenceManager.WriteIntPreferences("icon_push_record", "Icon_push_num", 0);
        }
        PushIconBadgerHelper.removeCount(NiMoApplication.getContext());
    }

    //设置deeplink
    @Override
    protected void onNewIntent(Intent intent) {
        // Only the URI is taken from the new intent. getIntent() is not replaced, so the extras
        // forwarded later still come from the intent that started this activity.
        super.onNewIntent(intent);
        if (intent != null) {
            uri = intent.getData();
        }
    }

    private void getFireRemoteConfig(){
        // Cache expiry 0 forces a network fetch. The listener runs asynchronously and may finish
        // after the home screen has already opened.
        mFireBaseRemoteConfig.fetch(0).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()){
                    mFireBaseRemoteConfig.activateFetched();
                    KLog.debug(TAG,"LogManager_Fetch success");
                    getAndSaveRemoteConfig();
                }else{
                    //配置请求失败使用默认值
                    SharedPreferenceManager.WriteBooleanPreferences("android_remote_config", "android_onLineServiceStatus", true);
                    SharedPreferenceManager.WriteBooleanPreferences("android_remote_config", "android_shouldShowWhatsApp", false);

                    KLog.debug(TAG, "Fetch fail" + task.getException().getMessage());
                }
            }
        });
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter instanceof SplashDownloadSuccessEvent) {
                // 下载完成，主动进入flSplashPanel状态
                if (!CommonViewUtil.isValidActivity(SplashActivity.this) && !NiMoApplication.mBackGround) {
                    updateSplashState();
                }
            }else if(eventCenter instanceof SplashServerNotNullEvent){
                // 服务端返回的不为空
                if (!CommonViewUtil.isValidActivity(SplashActivity.this)) {
                    mSplashServerNotNull = true;
                }
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mRootLayout;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected String getCurrentPage() {
        return "闪屏";
    }

    @Override
    protected void initViewsAndEvents() {
        getPushThemeVersion();
        mHandler = new SplashHandler(this);
        // Fallback timer: with no splash image, the home screen opens after 1000 ms.
        mHandler.sendEmptyMessageDelayed(100, 1000);

        ivSplashClose.setOnClickListener(this);
        ivSplash.setOnClickListener(this);
        // The default panel gets a listener, but onClick only reacts to the close button and the
        // splash image, so clicks on the default panel do nothing.
        flSplashDefaultPanel.setOnClickListener(this);
        // Starts with only the default panel visible. updateSplashState may reveal the image
        // panel.
        flSplashPanel.setVisibility(View.GONE);
        flSplashDefaultPanel.setVisibility(View.VISIBLE);
        // 如果需要展示闪屏，那么需要更新开屏和下载最新配置图片
        if (((NiMoApplication) NiMoApplication.getContext()).isNeedShowSplash()) {
            // 下载最新素材
            downloadSplashIfNeed();
            // 切换状态
            updateSplashState();
        }
        // Runs after the timer is armed so that an invalid local time can cancel message 100 and
        // show its dialog.
        checkLocalTimeInvalid();
    }

    /**
     * Called at start-up and again from onEventComing when a download finishes. Without a usable
     * resource it leaves the default panel on screen.
     */
    private void updateSplashState() {
        // 1 有本地资源
        if (SplashManager.getInstance().hasUsableSplashResource()) {
            mSplashConfigBean = SplashManager.getInstance().getSplashConfigBean();
            if (mSplashConfigBean != null) {
                if (mHandler != null) {
                    // Replaces the pending jump with one 3000 ms from now, not from launch. For
                    // example, if a download event arrives at 800 ms, the home screen opens at
                    // about 3800 ms instead of 1000 ms. An event after 1000 ms finds message 100
                    // already handled.
                    mHandler.removeMessages(100);
                    mHandler.sendEmptyMessageDelayed(100,3000);
                }
                File file = SplashManager.getInstance().getSplashResourceFileById(mSplashConfigBean.getFlashId());
                // When the file is null, the panel is still shown and animated, but the image view
                // stays empty.
                if (file != null) {
                    ImageLoadManager.getInstance().with(NiMoApplication.getContext())
                            .file(file)
                            .dontAnimate()
                            .memoCacheStrategy(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(ivSplash);
                }
                // Both panels are visible during the slide. The default panel is hidden only when
                // the animation reaches its end.
                flSplashDefaultPanel.setVisibility(View.VISIBLE);
                flSplashPanel.setVisibility(View.VISIBLE);
                // 执行动画
                performAnimatorSplash();
                Map<String, String> extra = new HashMap<>();
                extra.put("result", "" + mSplashConfigBean.getFlashId());
                NikoTrackerManager.getInstance().onEvent(EventEnum.START_FLASHSCREEN_SHOW, extra);
            }
        } else {
            // 2 没有可用资源，使用默认状态
            flSplashDefaultPanel.setVisibility(View.VISIBLE);
            flSplashPanel.setVisibility(View.GONE);
        }
    }

    private void performAnimatorSplash() {
        // The animator is built once and reused, so a second updateSplashState restarts the slide
        // from 0.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(500);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float factor = (float) animation.getAnimatedValue();
                    // factor goes from 0 to 1 over 500 ms. The default panel moves from 0 to minus
                    // the screen width, and the image panel moves from plus the screen width to 0.
                    // At factor 0.5 on a 1080 px wide screen, they sit at -540 and +540.
                    flSplashDefaultPanel.setTranslationX(-factor * CommonUtil.getScreenWidth(NiMoApplication.getContext()));
                    flSplashPanel.setTranslationX((1 - factor) * CommonUtil.getScreenWidth(NiMoApplication.getContext()));
                    // ValueAnimator delivers its end value on the last frame, so this exact
                    // comparison matches once the slide completes.
                    if (factor == 1f) {
                        flSplashDefaultPanel.setVisibility(View.GONE);
                    }
                }
            });
        }
        mAnimator.start();
    }

    /**
     * 下载最新的splash资源，如果本地没有存储资源的
     */
    private void downloadSplashIfNeed() {
        if (!SplashManager.getInstance().hasUsableSplashResource()) {
            SplashManager.getInstance().downloadSplashResource();
        }
    }

    /**
     * Logs the version-user event on every launch. It then keeps exactly one Firebase topic
     * subscription of the form "android_push_theme_version" followed by the local version name.
     * With nothing stored, it subscribes and stores the name. With stored A and current B, it
     * unsubscribes from the A topic, subscribes to the B topic and stores B. When they match,
     * nothing changes.
     */
    private void getPushThemeVersion(){
        // 订阅当前版本的推送主题
        map = new HashMap<>();
        map.put("from", VersionUtil.getLocalName(NiMoApplication.getContext()));
        NikoTrackerManager.getInstance().onEvent(EventEnum.PUSH_THEME_VERSIONUSER, map);
        if (CommonUtil.isEmpty(TopSubscriptionConfig.getPushThemeVersion())) {
            String topic_sub = "android_push_theme_version" + VersionUtil.getLocalName(NiMoApplication.getContext());

            FirebaseMessaging.getInstance().subscribeToTopic(topic_sub);
            SharedPreferenceManager.WriteStringPreferences("android_push_theme", "android_push_theme_version", VersionUtil.getLocalName(NiMoApplication.getContext()));
            LogManager.d(TAG, "getPushThemeVersion:if= " + topic_sub);
        } else if (!CommonUtil.isEmpty(TopSubscriptionConfig.getPushThemeVersion()) && !VersionUtil.getLocalName(NiMoApplication.getContext()).equals(TopSubscriptionConfig.getPushThemeVersion())) {
            String unsub_version_logLife = "android_push_theme_version" + TopSubscriptionConfig.getPushThemeVersion();
            String sub_version_new = "android_push_theme_version" + VersionUtil.getLocalName(NiMoApplication.getContext());
            LogManager.d(TAG, "getPushThemeVersion:else if= " + unsub_version_logLife);
            LogManager.d(TAG, "getPushThemeVersion:else if= " + sub_version_new);
            FirebaseMessaging.getInstance().unsubscribeFromTopic(unsub_version_logLife);
            FirebaseMessaging.getInstance().subscribeToTopic(sub_version_new);
            SharedPreferenceManager.WriteStringPreferences("android_push_theme", "android_push_theme_version", VersionUtil.getLocalName(NiMoApplication.getContext()));
        }
    }

    /**
     * Copies six remote values into the "android_remote_config" preferences under the same key
     * names. The two long values are narrowed to int by the casts below, so a value above
     * Integer.MAX_VALUE wraps around.
     */
    private void getAndSaveRemoteConfig(){
        boolean shouldShowWhatsApp = mFireBaseRemoteConfig.getBoolean("android_shouldShowWhatsApp");
        boolean onLineServiceStatus = mFireBaseRemoteConfig.getBoolean("android_onLineServiceStatus");
        KLog.debug(TAG, "getRemoteConfig:android_onLineServiceStatus= " + onLineServiceStatus);
        SharedPreferenceManager.WriteBooleanPreferences("android_remote_config", "android_onLineServiceStatus", onLineServiceStatus);

        KLog.debug(TAG, "getRemoteConfig:android_join_whatsapp= " + shouldShowWhatsApp);
        SharedPreferenceManager.WriteBooleanPreferences("android_remote_config", "android_shouldShowWhatsApp", shouldShowWhatsApp);

        boolean shouldShowFollowTip = mFireBaseRemoteConfig.getBoolean("android_shouldShowFollowTip");
        long showFollowTipTimeInterval = mFireBaseRemoteConfig.getLong("android_showFollowTipTimeInterval");
        long showFollowTipTimesPerDay = mFireBaseRemoteConfig.getLong("android_showFollowTipTimesPerDay");
        boolean useNiMoPlayer = mFireBaseRemoteConfig.getBoolean("android_useNiMoPlayer");
        SharedPreferenceManager.WriteBooleanPreferences("android_remote_config", "android_useNiMoPlayer", useNiMoPlayer);
        SharedPreferenceManager.WriteBooleanPreferences("android_remote_config", "android_shouldShowFollowTip", shouldShowFollowTip);
        SharedPreferenceManager.WriteIntPreferences("android_remote_config", "android_showFollowTipTimeInterval", (int) showFollowTipTimeInterval);
        SharedPreferenceManager.WriteIntPreferences("android_remote_config", "android_showFollowTipTimesPerDay", (int) showFollowTipTimesPerDay);

        boolean showBecomeTheAnchor = mFireBaseRemoteConfig.getBoolean("android_showBecomeTheAnchor");
        SharedPreferenceManager.WriteBooleanPreferences("android_remote_config", "android_showBecomeTheAnchor", showBecomeTheAnchor);

        KLog.debug(TAG, "getRemoteConfig:shouldShowFollowTip:" + shouldShowFollowTip + ", " +
                showFollowTipTimeInterval + ", " +
                showFollowTipTimesPerDay + ", " +
                showBecomeTheAnchor
        );
    }

    @Override
    protected void onDestroy() {
        ((NiMoApplication) NiMoApplication.getContext()).setNeedShowSplash(false);
        if (mHandler != null) {
            // Removing every message keeps a pending message 100 from launching the home screen
            // after this activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (commonDialog != null){
            commonDialog.dismissDialog();
            commonDialog = null;
        }

        super.onDestroy();
    }

    private Uri getUri() {
        return uri;
    }

    @Override
    public void onClick(View v) {
        // Closing cancels the timer and logs close with "1" for a new user or the flash id
        // otherwise. It then forwards the original extras plus the current deep-link URI.
        if (v == ivSplashClose) {
            if (mHandler != null) {
                mHandler.removeMessages(100);
            }
            if (SplashManager.getInstance().isNewUser()) {
                Map<String, String> extra = new HashMap<>();
                extra.put("result", "1");
                NikoTrackerManager.getInstance().onEvent(EventEnum.START_FLASHSCREEN_CLOSE, extra);
            } else if (mSplashConfigBean != null) {
                Map<String, String> extra = new HashMap<>();
                extra.put("result", "" + mSplashConfigBean.getFlashId());
                NikoTrackerManager.getInstance().onEvent(EventEnum.START_FLASHSCREEN_CLOSE, extra);
            }
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putParcelable("uri", getUri());
            readyGoThenKill(NikoHomeActivity.class, bundle);
            // Passing 0,0 right after the start disables the transition animation.
            activity.overridePendingTransition(0,0);
        } else if (v == ivSplash) {
            // A new user's click sets "newUserSplashJump" and forwards no "uri". A configured
            // splash with a url replaces the deep link with that url. Any other click is ignored,
            // and the timer keeps running.
            if (SplashManager.getInstance().isNewUser()) {
                if (mHandler != null) {
                    mHandler.removeMessages(100);
                }
                Map<String, String> extra = new HashMap<>();
                extra.put("result", "1");
                NikoTrackerManager.getInstance().onEvent(EventEnum.START_FLASHSCREEN_CLICK, extra);

                Bundle bundle = getIntent().getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putBoolean("newUserSplashJump",true);
                readyGoThenKill(NikoHomeActivity.class, bundle);
                activity.overridePendingTransition(0,0);
            }else if (mSplashConfigBean != null && !CommonUtil.isEmpty(mSplashConfigBean.getUrl())) {
                if (mHandler != null) {
                    mHandler.removeMessages(100);
                }
                Map<String, String> extra = new HashMap<>();
                extra.put("result", "" + mSplashConfigBean.getFlashId());
                NikoTrackerManager.getInstance().onEvent(EventEnum.START_FLASHSCREEN_CLICK, extra);

                Bundle bundle = getIntent().getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putParcelable("uri", Uri.parse(mSplashConfigBean.getUrl()));
                readyGoThenKill(NikoHomeActivity.class, bundle);
                activity.overridePendingTransition(0,0);
            }
        }
    }

    /**
     * Sticky delivery lets an NTP update posted before registration still trigger the time check
     * once this activity registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNtpTimeUpdateEvent(NtpTimeUpdateEvent event) {
        if (event != null) {
            checkLocalTimeInvalid();
        }
    }

    /**
     * An invalid time cancels message 100 so the home screen does not open behind the dialog, then
     * reuses or creates the dialog, whose finish callback closes this activity. A valid time acts
     * only if the dialog is showing: it dismisses the dialog and re-arms the 1 s jump. Otherwise
     * the original timer simply continues.
     */
    private void checkLocalTimeInvalid() {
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
                } else {
                    commonDialog = LocalTimeValidChcekManager.getInstance().showLocalTimeInvalidDialog(activity, new LocalTimeValidChcekManager.FinishApp() {
                        @Override
                        public void finish() {
                            if (activity != null) {
                                commonDialog.dismissDialog();
                                activity.finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onLocalTimeValid() {
                if (commonDialog != null && commonDialog.isShowing()) {
                    commonDialog.dismissDialog();
                    commonDialog = null;
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(100, 1000);
                    }
                }
            }
        });
    }

    /**
     * Static with a weak reference, so a pending message does not keep a destroyed activity alive.
     * handleMessage ignores msg.what, so any message it receives leads to the home screen.
     */
    public static final class SplashHandler extends Handler {
        WeakReference<SplashActivity> weakReference;

        public SplashHandler(SplashActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = weakReference.get();
            if (activity != null) {
                // Full-show statistics are logged only while the app still wants the splash.
                // Otherwise the handler just navigates.
                if (((NiMoApplication) NiMoApplication.getContext()).isNeedShowSplash()) {
                    // 统计闪屏完整展示
                    if (SplashManager.getInstance().isNewUser()) {
                        Map<String, String> extra = new HashMap<>();
                        extra.put("result", "1");
                        NikoTrackerManager.getInstance().onEvent(EventEnum.START_FLASHSCREEN_ALLSHOW, extra);
                    } else if (activity.mSplashConfigBean != null) {
                        Map<String, String> extra = new HashMap<>();
                        extra.put("result", "" + activity.mSplashConfigBean.getFlashId());
                        NikoTrackerManager.getInstance().onEvent(EventEnum.START_FLASHSCREEN_ALLSHOW, extra);
                    } else {
                        // With no config bean and no new user, a "fail" show result is logged only
                        // if the server reported a non-empty splash.
                        if (activity.mSplashServerNotNull){
                            Map<String, String> extra = new HashMap<>();
                            extra.put("result", "fail");
                            NikoTrackerManager.getInstance().onEvent(EventEnum.START_FLASHSCREEN_SHOW, extra);
                        }
                    }
                }

                Bundle bundle = activity.getIntent().getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }

                // Like the close path, this forwards the current deep-link URI under "uri", added
                // to the original extras.
                bundle.putParcelable("uri", activity.getUri());
                activity.readyGoThenKill(NikoHomeActivity.class, bundle);
                activity.overridePendingTransition(0,0);

            }
        }
    }


}
