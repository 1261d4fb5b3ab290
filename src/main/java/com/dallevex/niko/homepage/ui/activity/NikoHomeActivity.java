/*
 * Hosts the app's bottom-tab home screen: four tab fragments share one container and are switched
 * by the showXxxPage methods, with a splash fragment laid over them at launch. On each intent,
 * handleIntent picks the first page to show. It tries, in order, push message types, explicit tab
 * extras, intent or deferred deep links, further push types and finally a dynamic-config default
 * tab. Removing the splash starts the follow-up flows in a fixed order: permissions, the
 * notification prompt, the sign-contract dialog and the update check. The update dialog, storage
 * permission and download progress are chained through mDownLoadUrl and mUpdateDialogFragment.
 * Launch phases are timed against mOnCreateTime for monitoring, and the static sIsJumped and
 * sActivity fields are shared across instances in the process.
 */
package com.dallevex.niko.homepage.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.wup.WupHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.activity.NikoBroadcastGroupActivity;
import com.dallevex.niko.comment.CommentMgr2;
import com.dallevex.niko.comment.NikoHomeActivitiesGuideManager;
import com.dallevex.niko.common.bean.TransDownPacketRsp;
import com.dallevex.niko.common.bean.TransDownPacketRspContent;
import com.dallevex.niko.common.location.GoogleLocationMgr;
import com.dallevex.niko.common.push.manager.NikoMessagePushManager;
import com.dallevex.niko.common.update.manager.UpdateConfig;
import com.dallevex.niko.common.update.manager.UpdateDownloadManager;
import com.dallevex.niko.common.update.manager.UpdateManager;
import com.dallevex.niko.common.update.presenter.NikoUpdatePresenter;
import com.dallevex.niko.common.update.serviceapi.response.UpdateAppDataBean;
import com.dallevex.niko.common.update.view.base.INikoUpdateView;
import com.dallevex.niko.common.update.view.dialog.NikoUpdateDialogFragment;
import com.dallevex.niko.common.utils.ActStackUtils;
import com.dallevex.niko.common.utils.LocalTimeValidChcekManager;
import com.dallevex.niko.common.utils.NikoPageTimeStaticsUtil;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.widget.CommonDialog;
import com.dallevex.niko.dynamic.NikoNearbyMainFragment;
import com.dallevex.niko.dynamic.activity.NikoPostDynamicActivity;
import com.dallevex.niko.dynamic.event.NikoPostDynamicEvent;
import com.dallevex.niko.dynamic.event.NikoScrollEvent;
import com.dallevex.niko.dynamic.event.NikoScrollToTopEvent;
import com.dallevex.niko.homepage.DeepLinkDispatcher;
import com.dallevex.niko.homepage.UIInitUtil;
import com.dallevex.niko.homepage.data.event.NikoSceneGuideTipsEvent;
import com.dallevex.niko.homepage.ui.fragment.NikoMainFragment;
import com.dallevex.niko.homepage.ui.fragment.NikoSplashFragment;
import com.dallevex.niko.homepage.util.AppUsedTimeAccumulator;
import com.dallevex.niko.homepage.util.NikoHomeTabUtil;
import com.dallevex.niko.homepage.util.NotificationsUtils;
import com.dallevex.niko.homepage.util.PraiseDialogUtil;
import com.dallevex.niko.homepage.util.SceneGuideTipsHelper;
import com.dallevex.niko.homepage.util.StatisticFunctionGuideTipsHelper;
import com.dallevex.niko.im.fragment.NikoHomeImMessageFragment;
import com.dallevex.niko.im_base.NikoImMsgNumInfo;
import com.dallevex.niko.im_base.NikoImMsgNumManager;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.libpayment.utils.AppFlyerSdk;
import com.dallevex.niko.livingroom.utils.ShareUtil;
import com.dallevex.niko.livingroom.widget.share.NikoShareTwitterDelegate;
import com.dallevex.niko.multimedia_chat.activity.NikoInviteDialogActivity;
import com.dallevex.niko.multimedia_chat.activity.NikoMediaCallActivity;
import com.dallevex.niko.multimedia_chat.manager.NikoMediaCallMgr;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallStateInfo;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoPushCallInfo;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.activity.NikoFollowActivity;
import com.dallevex.niko.usersystem.event.FollowListPageClickEvent;
import com.dallevex.niko.usersystem.fragment.NikoMineFragment2;
import com.dallevex.niko.usersystem.model.NikoISignContractModel;
import com.dallevex.niko.usersystem.model.impl.NikoSignContractModel;
import com.dallevex.niko.usersystem.model.udp.impl.UdbModelImpl;
import com.dallevex.niko.usersystem.thirdlogin.ThirdLoginUtil;
import com.dallevex.niko.usersystem.util.NikoLoginActivityManager;
import com.dallevex.niko.usersystem.widget.NikoSignContractDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import huya.com.anotation.ActivityPermission;
import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.eventbus.entity.NtpTimeUpdateEvent;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.permission.PermissionUtils;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.SystemUI;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.manager.normalmanager.BaseAppManager;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.report.uploadLog.logautoanalyze.function.QueryIsNeedUploadLog;
import huya.com.transmit.NetworkTestModule;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import niko.dynamicconfig.api.IDynamicConfigModule;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Niko App -- 主框架
 */
@ActivityPermission
@SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
public class NikoHomeActivity extends BaseActivity<INikoUpdateView, NikoUpdatePresenter> implements INikoUpdateView, AppFlyerSdk.OnDeferLinkingListener,
        NikoUpdateDialogFragment.UpdateDialogListener, NikoHomeActivitiesGuideManager.IDialogObserver, NikoShareTwitterDelegate {

    private static final String TAG = "NikoHomeActivity";

    // Boolean flags read by processShowPageExtra. Each one selects a tab and, for the main and
    // nearby tabs, a sub-page inside it. They are tested in a fixed order, so when several are
    // true only the first match in that order takes effect.
    public static final String EXTRA_KEY_MAIN_NEARBY = "main_nearby";
    public static final String EXTRA_KEY_NEARBY = "nearby";
    public static final String EXTRA_KEY_NEARBY_FOLLOW = "nearby_follow";
    public static final String EXTRA_KEY_NEARBY_HOME = "nearby_home";
    public static final String EXTRA_KEY_NEARBY_DISCOVERY = "nearby_discovery";
    public static final String EXTRA_KEY_MESSAGE = "message";
    public static final String EXTRA_KEY_MINE = "mine";
    public static final String EXTRA_KEY_MAIN = "main";
    public static final String EXTRA_KEY_MAIN_EXPLORE = "main_explore";
    // Serialized NikoPushCallInfo kept in mPushCallInfo until event code 3 arrives; the call
    // screen is then opened and the field cleared.
    public static final String EXTRA_KEY_PUSH_CALL_INFO = "push_call_info";

    // Read by initSplashFragment with a default of true, so the splash shows unless the caller
    // explicitly passes false.
    public static final String EXTRA_KEY_IS_NEED_SHOW_SPLASH = "isNeedShowSplash";

    // Shared by the broadcast screen and by the login screen that startLive opens for logged-out
    // users.
    public static final int REQUEST_CODE_START_BROADCAST = 0x3;
    // Used for the combined location/storage request from initPermission. Its result handler
    // starts locating when fine location is granted.
    private static final int REQUEST_PERMISSION_CODE_FOR_MULTI = 1000;
    // Used only for the storage request raised from onAgree. Its result handler starts the update
    // download if a URL was stored.
    private static final int REQUEST_PERMISSION_CODE_FOR_STORAGE = 1001;
    // Most recently created instance, exposed through getActivity. onDestroy clears it only while
    // it still points to the dying instance, so an older instance's teardown does not wipe a newer
    // one.
    private static Activity sActivity;

    //首次启动的时间，用来上报统计时长
    public static long mOnCreateTime;
    //  用来确定Activity 仅仅被跳转一次
    private static boolean sIsJumped;

    // NEW_TASK and CLEAR_TOP are added to whatever flags the caller passes. The extras bundle is
    // merged after the splash flag, so an extras entry with the same key overrides
    // isNeedShowSplash.
    public static void backToHome(@NonNull Context context, boolean isNeedShowSplash, Bundle extras, int flags) {
        Intent intent = new Intent(context, NikoHomeActivity.class);
        intent.putExtra(EXTRA_KEY_IS_NEED_SHOW_SPLASH, isNeedShowSplash);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    // Same view as mIvTabs[0]. onScrollEvent replaces its icon with a scroll-to-top arrow while a
    // nearby list needs scrolling back.
    @BindView(R.id.iv_bottom_tab_nearby)
    public ImageView mBtnTabNearby;

    @BindView(R.id.fl_statistic_guide)
    public FrameLayout mLayoutStaticFuncGuideContainer;

    // The array order fixes the tab index used everywhere: 0 nearby, 1 home, 2 message, 3 mine.
    // updateTabIcon uses mTabIcons[2i] for an unselected tab and mTabIcons[2i+1] for the selected
    // one.
    @BindViews({R.id.iv_bottom_tab_nearby, R.id.iv_bottom_tab_home, R.id.iv_bottom_tab_msg, R.id.iv_bottom_tab_mine})
    public ImageView[] mIvTabs;
    @BindView(R.id.fl_container)
    public FrameLayout mLayoutContainer;
    @BindView(R.id.v_bg_bottom)
    public View mVBottomTabBg;
    @BindView(R.id.v_bottom_tab_start_live)
    public View mVStartLive;
    @BindView(R.id.fl_splash_container)
    public FrameLayout mSplashContainer;

    @BindView(R.id.tv_red_dot_msg)
    public View mDotRedMsg;

    @BindView(R.id.tv_red_dot_mine)
    public View mDotRedMine;

    @BindView(R.id.v_red_dot_nearby)
    public View mVRedDotNearBy;

    private Disposable mNearByCountdownDisposable;

    // Time of the first press of a back-press pair; 0 means no press is pending.
    private long mLastPressedBackTime;

    private NikoPushCallInfo mPushCallInfo;

    // Guard for sendUpdateAppInfo: true from the moment a request goes out until
    // onGetUpdateInfoSuccess clears it. Requests made in between are dropped.
    private volatile boolean mSendRequest;

    //本地时间异常弹窗
    CommonDialog commonDialog;
    // Unselected/selected icon pairs in mIvTabs order. The length must stay exactly twice the tab
    // count, or updateTabIcon reads past the end.
    private final int[] mTabIcons = new int[]{
            R.drawable.ic_home_tab_near_person,
            R.drawable.ic_home_tab_near_person_selected,

            R.drawable.ic_home_tab_live,
            R.drawable.ic_home_tab_live_selected,

            R.drawable.ic_home_tab_msg,
            R.drawable.ic_home_tab_msg_selected,

            R.drawable.ic_home_tab_mine,
            R.drawable.ic_home_tab_mine_selected};

    //Fragments
    private NikoMainFragment mMainFragment;
    private NikoNearbyMainFragment mNearbyMainFragment;

    private NikoMineFragment2 mMineFragment;
    private NikoHomeImMessageFragment mImMessageFragment;
    private NikoSplashFragment mNikoSplashFragment;
    private NikoSignContractDialog mSignContractDialog;
    // Fragment now shown in fl_container. Each showXxxPage compares against it to skip a redundant
    // switch, and onSaveInstanceState stores its class name for restoring.
    private Fragment mCurrentFragment;
    private SceneGuideTipsHelper mSceneGuideTipsHelper;
    private NikoHomeActivityFirstWindowVisiableDelegate mFirstWindowVisiableDelegate;

    //update info
    private NikoUpdateDialogFragment mUpdateDialogFragment;
    private Disposable mUpdateDownloadPrecentDisposable;
    private String mDownLoadUrl;

    // Non-null only while a share started by shareToTwitter awaits its activity result.
    // onActivityResult forwards to ThirdLoginUtil only in that state and then clears it.
    private Consumer<Boolean> mPendingShareToTwitter;
    // Set by the first emission of the no-default login subject in loadData, whatever its value.
    // launchIm does nothing before that.
    private boolean mIsLoginComplete;
    // Link from a type 100 push message, held so that launchIm can open it once the login state is
    // known.
    private String mUriStringIm;

    private StatisticFunctionGuideTipsHelper mStatisFuncGuideHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Recorded before super.onCreate so that every launch duration reported later includes UI
        // initialisation and the base-class setup.
        mOnCreateTime = System.currentTimeMillis();

        //在启动过程中，初始化一部分堵塞的操作
        CommonApplication.mIsInit = true;
        UIInitUtil.init(this.getApplicationContext());

        super.onCreate(savedInstanceState);
        mFirstWindowVisiableDelegate = new NikoHomeActivityFirstWindowVisiableDelegate(this);

        //解决app多开的问题
        if (!isTaskRoot()){
            // 不是任务栈的根Activity时，若由桌面图标启动则直接结束
            Intent intent = getIntent();
            if (intent != null){
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)){
                    // A launcher start on top of an existing task finishes here, so the user
                    // returns to the task already open rather than a second home screen. Other
                    // non-root starts only log and continue.
                    finish();
                    return;
                }
            }
            KLog.error(TAG, "NikoHomeActivity should not be created more than once");
        }

        // Set only after the duplicate check, so an instance finished just above never becomes the
        // static reference.
        sActivity = this;
        // The reported onCreate cost is measured from mOnCreateTime and covers UIInitUtil.init
        // plus the base class's onCreate work.
        long onCreateBefore = System.currentTimeMillis();
        NikoMonitorManager.getInstance().getNikoAppLaunchCollector().setHomeActivityOnCreateTime(onCreateBefore - mOnCreateTime);

        setDataTrackFromApp();
    }

    // Overridden only to time the layout inflation for the launch monitor.
    @Override
    public void setContentView(int layoutResID) {
        long before = System.currentTimeMillis();
        super.setContentView(layoutResID);
        long after = System.currentTimeMillis();
        NikoMonitorManager.getInstance().getNikoAppLaunchCollector().setHomeActivitySetContentViewTime(after - before);
    }

    @Override
    protected void onStart() {
        long before = System.currentTimeMillis();
        super.onStart();
        long after = System.currentTimeMillis();
        NikoMonitorManager.getInstance().getNikoAppLaunchCollector().setHomeActivityOnStartTime(after - before);
    }

    // Starts the app-use time accumulator, which endAccumulate in onDestroy stops. The device
    // clock is re-checked on every resume.
    @Override
    protected void onResume() {
        long before = System.currentTimeMillis();
        super.onResume();
        AppUsedTimeAccumulator.startAccumulate();
        //Home页Resume的时候要检查时间
        checkLocalTimeInvalid();
        long after = System.currentTimeMillis();
        NikoMonitorManager.getInstance().getNikoAppLaunchCollector().setHomeActivityOnResumeTime(after - before);
    }

    // The clock-warning dialog is dropped on pause. If the clock is still wrong, the check in the
    // next onResume creates it again.
    @Override
    protected void onPause() {
        super.onPause();
        if (commonDialog != null) {
            commonDialog.dismissDialog();
            commonDialog = null;
        }
    }

    // Tracking, the deferred-link listener, the clock dialog and push notifications are released
    // before super.onDestroy. The first-window delegate is torn down after it.
    @Override
    protected void onDestroy() {
        NikoPageTimeStaticsUtil.getInstance().destroy();

        AppUsedTimeAccumulator.endAccumulate();

        AppFlyerSdk.getInstance().unregisterOnDeferLingkingListener(this);

        if (commonDialog != null) {
            commonDialog.dismissDialog();
            commonDialog = null;
        }

        //释放打开app的通知栏消息
        NikoMessagePushManager.getInstance().release();

        // Identity check: another instance may already have replaced the static reference.
        if (sActivity == this) {
            sActivity = null;
        }

        super.onDestroy();

        if (mFirstWindowVisiableDelegate != null) {
            mFirstWindowVisiableDelegate.onDestroy();
        }
    }

    // Launch time is reported on every focus change while the launch type is LAUNCH_ACT. The
    // first-use event and the delegate callback fire only on the first change per instance.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (NiMoApplication.sLaunchType == ActStackUtils.LAUNCH_ACT) {
            long current = System.currentTimeMillis();
            long launchTime = current - mOnCreateTime;
            //上报启动时间
            NikoMonitorManager.getInstance().getNikoAppLaunchCollector().setHomeActivityTime(launchTime);
            NikoMonitorManager.getInstance().getNikoAppLaunchCollector().reportDeltaTime();
        }

        if (mIsFirstWindowFocusChanged) {
            mIsFirstWindowFocusChanged = false;
            long firstUseTime = System.currentTimeMillis() - mOnCreateTime;
            LogManager.i(TAG, "NikoHomeActivity first use time:" + firstUseTime);
            NikoTrackerManager.getInstance().onEvent(EventEnum.HOME_AGE_SHOW_TIME, "show_home_activity_use_time", String.valueOf(firstUseTime));
            if (mFirstWindowVisiableDelegate != null) {
                mFirstWindowVisiableDelegate.onFirstWindowVisiable(hasFocus);
            }
        }
    }

    // Cleared on the first window-focus change, so the first-use metrics are reported once per
    // instance.
    private boolean mIsFirstWindowFocusChanged = true;

    // The result is handed to ThirdLoginUtil only when a share is pending. This keeps broadcast
    // and login results from being routed there.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPendingShareToTwitter != null) {
            ThirdLoginUtil.getInstance().onActivityResult(requestCode, resultCode, data);
            mPendingShareToTwitter = null;
        }
    }

    // The nearby fragment first gets to consume the press. Otherwise two presses within 2000 ms
    // exit the process. Example: a press at t=10000 stores 10000 and shows the toast; a press at
    // t=11500 gives 1500 < 2000, so the field resets and the app exits. A press at t=12500 instead
    // restarts the window.
    @Override
    public void onBackPressed() {
        if (mCurrentFragment == mNearbyMainFragment) {
            if (mNearbyMainFragment.handleBackPress()) {
                return;
            }
        }

        long current = System.currentTimeMillis();
        if (mLastPressedBackTime > 0 && (current - mLastPressedBackTime) < 2000) {
            mLastPressedBackTime = 0;
            super.onBackPressed();
            System.exit(0);
        } else {
            mLastPressedBackTime = current;
            ToastUtil.showShort(R.string.click_again_to_back);
        }
    }

    // Runs startup work: praise-dialog reset on a new version, payment init, the Play services
    // check, deferred-link registration, page timing, the delayed log-upload query and the login
    // subscription. Its own duration is reported to the launch monitor.
    @SuppressLint("RxSubscribeOnError")
    @Override
    protected void loadData() {
        long before = System.currentTimeMillis();
        if (PraiseDialogUtil.isNewVersion(this)) {
            PraiseDialogUtil.resetShownCondition();
        }

        //初始化支付
        PayManager.getInstance().init(this);
        checkGooglePlayServicesAvailable();

        AppFlyerSdk.getInstance().registerOnDeferLingkingListener(this);

        // 注册home整个首页生命周期
        NikoPageTimeStaticsUtil.getInstance().init();

        queryIsNeedUploadLog();

        // The no-default subject emits only once a real login state exists. Any value, logged in
        // or out, marks login complete and retries a pending IM link, which covers a type 100 push
        // arriving before login settles.
        addDisposable(UserMgr.getInstance().getLoginStateSubjectNoDefault().compose(getRxActivityLifeManager().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                mIsLoginComplete = true;
                launchIm();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.error(TAG, throwable);
            }
        }));

        NetworkTestModule.getInstance().setGuid(WupHelper.getGuid());

        NikoLoginActivityManager.getInstance().observe(this);

        long after = System.currentTimeMillis();
        NikoMonitorManager.getInstance().getNikoAppLaunchCollector().setHomeActivityLoadDataTime(after - before);
    }

    @Override
    public NikoUpdatePresenter createPresenter() {
        return new NikoUpdatePresenter();
    }

    // Dispatch order matters because each branch returns once it handles the intent. Call info is
    // stashed first, then message types 100 and 1000, explicit tab extras, a link, push types 1–6,
    // and last the configured default tab.
    @Override
    protected void handleIntent(@NonNull Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras != null) {
            mPushCallInfo = (NikoPushCallInfo) extras.getSerializable(EXTRA_KEY_PUSH_CALL_INFO);
        }

        String messageType = null;
        if (extras != null) {
            messageType = (String) extras.get("messagetype");
        }
        // The extra is cast to String and parsed as a decimal integer, so the same key can carry
        // any message type.
        if (messageType != null) {
            int type = Integer.valueOf(messageType);
            // Type 100 only stores the link; launchIm opens it now if login is already known,
            // otherwise the login subscription in loadData opens it later.
            if (type == 100) {
                mUriStringIm = extras.getString("action");
                launchIm();
                return;
            } else if (type == 1000) {
                String action = extras.getString("action");
                Uri uri = Uri.parse(action);
                DeepLinkDispatcher.getInstance().launchUri(uri, this);
                return;
            }
        }
        // 处理跳转页面的参数
        if (processShowPageExtra(extras)) {
            // Static, so it outlives this instance within the process. Once any explicit page has
            // been chosen, later intents without one no longer apply the configured default tab.
            sIsJumped = true;
            return;
        }

        // Splash and NikoEmptyActivity hand a link on as the "uri" extra.
        Uri intentUri = intent.getData() != null || extras == null ? intent.getData() : (Uri) extras.getParcelable("uri");

        // With no link found on a first launch, the deferred deep-link URL held by AppFlyerSdk is
        // tried instead. A successful link marks the guide manager as coming from a deep link.
        if (deepLinkToDestPage(intentUri == null && AppFlyerSdk.getInstance().isFirstIn() && !TextUtils.isEmpty(AppFlyerSdk.getInstance().getAfDpUrl()) ? Uri.parse(AppFlyerSdk.getInstance().getAfDpUrl()) : intentUri)) {
            NikoHomeActivitiesGuideManager.getInstance().setFromDeepLink(true);
        } else {
            // Push types 1–6 also count as a deep-link entry for the guide manager.
            boolean extract = extractPushMessage(extras);
            NikoHomeActivitiesGuideManager.getInstance().setFromDeepLink(extract);
            if (extract) {
                sIsJumped = true;
            }

            // The dynamic-config default tab applies only when nothing else chose a page and no
            // earlier intent in this process did.
            if(!extract&&!sIsJumped){
                processShowPageDynamicParam();
                sIsJumped = true;
            }
        }
    }

    /**
     * 主页跳转处理别的页面
     *
     * @param bundle
     */
    private boolean processShowPageExtra(Bundle bundle) {
        // showMainPage and showNearByPage both guarantee their fragment field is non-null, so the
        // sub-page calls right after them are safe to make on first use.
        if (bundle == null) {
            return false;
        } else {
            if (bundle.getBoolean(EXTRA_KEY_MAIN_NEARBY, false)) {
                showMainPage();
                mMainFragment.showNearByPage();
                return true;
            } else if (bundle.getBoolean(EXTRA_KEY_MAIN, false)) {
                showMainPage();
                mMainFragment.showRecommendPage();
                return true;
            } else if (bundle.getBoolean(EXTRA_KEY_MAIN_EXPLORE, false)) {
                showMainPage();
                mMainFragment.showExplorePage();
                return true;
            } else if (bundle.getBoolean(EXTRA_KEY_NEARBY_FOLLOW, false)) {
                showNearByPage();
                mNearbyMainFragment.showFollowDynamic();
                return true;
            } else if (bundle.getBoolean(EXTRA_KEY_NEARBY_HOME, false)) {
                showNearByPage();
                mNearbyMainFragment.showDynamicHome();
                return true;
            } else if (bundle.getBoolean(EXTRA_KEY_NEARBY, false)) {
                showNearByPage();
                mNearbyMainFragment.showNearByPage();
                return true;
            } else if (bundle.getBoolean(EXTRA_KEY_NEARBY_DISCOVERY, false)) {
                showNearByPage();
                mNearbyMainFragment.showDiscovery();
                return true;
            } else if (bundle.getBoolean(EXTRA_KEY_MESSAGE, false)) {
                showMsgPage();
                return true;
            } else if (bundle.getBoolean(EXTRA_KEY_MINE, false)) {
                showMinePage();
                return true;
            }

            return false;
        }
    }

    /**
     * 判断是否需要主页跳转
     */
    private boolean processShowPageDynamicParam() {
        // Maps HOME_PAGE_DEFAULT_TAB values 1–7 to in-app links whose path segments match the
        // EXTRA_KEY names. A missing module or config, or a value outside 1–7, returns false and
        // leaves the current tab.
        IDynamicConfigModule configModule = ServiceCenter.getService(IDynamicConfigModule.class);
        if (configModule != null && configModule.getConfig() != null) {
            //动态配置的默认tab
            int homePagePageIdex = configModule.getInt("HOME_PAGE_DEFAULT_TAB", 6);
            KLog.info("DynamicConfigInterface.HOME_PAGE_DEFAULT_TAB: " + homePagePageIdex);

            switch (homePagePageIdex) {
                case 1: {
                    Uri uri = Uri.parse("yomelive://huya.yome.com/nearby_follow");
				    DeepLinkDispatcher.getInstance().launchUri(uri, this);

                    return true;
                }
                case 2: {
                    Uri uri = Uri.parse("yomelive://huya.yome.com/nearby_home");
				    DeepLinkDispatcher.getInstance().launchUri(uri, this);
                    return true;
                }
                case 3: {
                    //附近
                    Uri uri = Uri.parse("yomelive://huya.yome.com/nearby");

				    DeepLinkDispatcher.getInstance().launchUri(uri, this);
                    return true;
                }
                case 4: {
                    //动态
                    Uri uri = Uri.parse("yomelive://huya.yome.com/nearby_discovery");
				    DeepLinkDispatcher.getInstance().launchUri(uri, this);
                    return true;
                }
                case 5: {
                    //附近
                    Uri uri = Uri.parse("yomelive://huya.yome.com/main_nearby");

				    DeepLinkDispatcher.getInstance().launchUri(uri, this);
                    return true;
                }
                case 6: {
                    //recommend
                    Uri uri = Uri.parse("yomelive://huya.yome.com/main");
				    DeepLinkDispatcher.getInstance().launchUri(uri, this);
                    return true;
                }
                case 7: {
                    //explore
                    Uri uri = Uri.parse("yomelive://huya.yome.com/main_explore");
				    DeepLinkDispatcher.getInstance().launchUri(uri, this);

                    return true;
                }
            }
        }
        return false;
    }

    // Event codes handled: 18 shows the mine tab, 9 opens the follow list, 7 requests update info,
    // 6 carries server packets, and 3 opens a pending call. Codes 20 and 21 are consumed with no
    // action.
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }

        if (eventCenter.getEventCode() == 20) {
            // 此处不处理
        } else if (eventCenter.getEventCode() == 18) {
            showMinePage();
        } else if (eventCenter.getEventCode() == 9) {
            // The follow list requires login. The login screen is started with request code -1 and
            // a from marker so it can tell where the request came from.
            if (!UserMgr.getInstance().isLogged()) {
                Bundle needLoginParams = new Bundle();
                needLoginParams.putString("from", "follow_list");
                LoginActivity.launch(this, -1, needLoginParams);
            } else {
                startActivity(new Intent(this, NikoFollowActivity.class));
            }
        } else if (eventCenter.getEventCode() == 7) {
            boolean isShow = (Boolean) eventCenter.getData();
            if (isShow) {
                sendUpdateAppInfo();
            }
        } else if (eventCenter.getEventCode() == 21) {
            // 此处不处理
        } else if (eventCenter.getEventCode() == 6) {
            // Only TransDownPacketRsp payloads with a non-empty content list are handled; other
            // data under code 6 is ignored.
            if (eventCenter.getData() instanceof TransDownPacketRsp) {
                LogUtils.i(eventCenter.getData());
                TransDownPacketRsp rsp = (TransDownPacketRsp) eventCenter.getData();
                List<TransDownPacketRspContent> transDownPacketRspContents = rsp.getTransDownPacketRspContent();
                if (transDownPacketRspContents != null && !transDownPacketRspContents.isEmpty()) {
                    // Collections.min with this comparator selects the entry with the smallest
                    // priority value. For priorities 3, 1 and 2 the entry with 1 is handled, and
                    // only that single entry is acted on.
                    TransDownPacketRspContent maxPacket = Collections.min(transDownPacketRspContents, new Comparator<TransDownPacketRspContent>() {
                        @Override
                        public int compare(TransDownPacketRspContent o1, TransDownPacketRspContent o2) {
                            return o1.getPriority().compareTo(o2.getPriority());
                        }
                    });
                    handlerPacket(maxPacket);
                }
            }
        } else if (eventCenter.getEventCode() == 3) {
            // Code 3 completes a call push that arrived with the intent: the call screen opens
            // with the stored inviter and channel, and the info is cleared so it opens only once.
            if (mPushCallInfo != null) {
                LogUtils.i("Call->WebSocket连接成功");
                NikoMediaCallActivity.launch(this, mPushCallInfo.inviter, UserMgr.getInstance().getUserUdbId(), UserMgr.getInstance().getUserId(), !mPushCallInfo.isVideoChat, mPushCallInfo.channelId);
                mPushCallInfo = null;
            }
        }
    }

    // Runs on the main thread after a dynamic is posted: switches to the nearby tab and shows its
    // discovery page.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoPostDynamicEvent dynamic) {
        showNearByPage();
        mNearbyMainFragment.showDiscovery();
    }

    // Creates both guide helpers on one shared container, shows the splash and subscribes to login
    // and unread-count streams. It then selects the main tab as the default and listens for media
    // calls.
    @Override
    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    protected void initViewsAndEvents() {
        long before = System.currentTimeMillis();
        StatusBarUtil.immersiveStatusBar(this);

        // Both guide helpers draw into the same FrameLayout, which is why tab clicks and scene
        // events dismiss one before showing another.
        mStatisFuncGuideHelper = new StatisticFunctionGuideTipsHelper(mLayoutStaticFuncGuideContainer);
        mSceneGuideTipsHelper = new SceneGuideTipsHelper(mLayoutStaticFuncGuideContainer);

        initSplashFragment();

        // Unlike the subscription in loadData, this one may emit a current value immediately. Each
        // value refreshes the mine dot. Logging out resets the comment manager, allows the sign
        // dialog to show again and hides the message dot.
        UserMgr.getInstance().getLoginStateSubject().compose(getRxActivityLifeManager().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                NikoHomeActivity.this.updateTabMineRedView();
                //登录成功开启接收评论信息
                if (!aBoolean) {
                    CommentMgr2.getInstance().reset();
                    isShownSignDialog = false;
                    mDotRedMsg.setVisibility(View.GONE);
                } else {
                    CommentMgr2.getInstance().init(NikoHomeActivity.this);
                }
            }
        });
        //监听未读消息数
        addDisposable(NikoImMsgNumManager.Companion.getInstance().getNumInfoSubject().compose(RxThreadComposeUtil.applySchedulers()).subscribe(new Consumer<NikoImMsgNumInfo>() {
            @Override
            public void accept(NikoImMsgNumInfo nikoImMsgNumInfo) throws Exception {
                // Any unread count above zero shows the message dot; zero hides it.
                if (nikoImMsgNumInfo.getAllNum() > 0) {
                    mDotRedMsg.setVisibility(View.VISIBLE);
                } else {
                    mDotRedMsg.setVisibility(View.GONE);
                }

            }
        }));

        // 默认显示主推荐页
        showMainPage();
        // Only swaps the bottom bar background between pressed and normal. Returning false lets
        // the touch continue to the click handler, startLive.
        mVStartLive.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mVBottomTabBg.setBackgroundResource(R.drawable.ic_main_bottom_tab_bg_pressed);
                    break;
                case MotionEvent.ACTION_UP:
                    mVBottomTabBg.setBackgroundResource(R.drawable.ic_main_bottom_tab_bg);
                    break;
            }
            return false;
        });

        listenMediaCall();

        long after = System.currentTimeMillis();
        NikoMonitorManager.getInstance().getNikoAppLaunchCollector().setHomeActivityInitViewsAndEventsTime(after - before);
    }

    // INVITE opens the invite dialog activity; INVITE_CANCELED finishes the call activity through
    // the application's activity stack. Other states are only logged.
    private void listenMediaCall() {
        addDisposable(NikoMediaCallMgr.getInstance().getChatStateSubject().subscribe(new Consumer<NikoCallStateInfo>() {
            @Override
            public void accept(NikoCallStateInfo info) throws Exception {
                LogUtils.i("Call->" + info.state);
                switch (info.state) {
                    case INVITE:
                        LogUtils.i("Call->接收到邀请");
                        NikoInviteDialogActivity.launch(NikoHomeActivity.this, info.nikoCallInfoBean);
                        break;
                    case INVITE_CANCELED:
                        CommonApplication app = (CommonApplication) getApplication();
                        app.getActivityStack().finishActivity(NikoMediaCallActivity.class);
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.error(throwable.getMessage());
            }
        }));
    }

    // Restores the tab whose class name onSaveInstanceState stored; an empty name falls back to
    // the main tab. An unrecognised name leaves the current tab unchanged.
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            String fragmentName = savedInstanceState.getString("current_fragment");
            if (TextUtils.isEmpty(fragmentName)) {
                showMainPage();
            } else {
                if (fragmentName.equalsIgnoreCase(NikoMainFragment.class.getName())) {
                    showMainPage();
                } else if (fragmentName.equalsIgnoreCase(NikoNearbyMainFragment.class.getName())) {
                    showNearByPage();
                } else if (fragmentName.equalsIgnoreCase(NikoHomeImMessageFragment.class.getName())) {
                    showMsgPage();
                } else if (fragmentName.equalsIgnoreCase(NikoMineFragment2.class.getName())) {
                    showMinePage();
                }
            }
        }
    }

    // Only the class name is saved; the fragment itself is found again by tag in the showXxxPage
    // methods.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentFragment != null) {
            outState.putString("current_fragment", mCurrentFragment.getClass().getName());
        }
    }

    // Permission state is queried fresh rather than read from grantResults, so the result reflects
    // what is granted now, whichever request produced it.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasLocationPermission = PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean writeStoragePermission = PermissionUtils.hasSelfPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE_FOR_MULTI: {
                if (hasLocationPermission) {
                    //开始定位
                    GoogleLocationMgr.instance().locate(CommonApplication.getContext());
                }
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("result", hasLocationPermission ? "location_agree" : "location_refuse");
                NikoTrackerManager.getInstance().onEvent(EventEnum.PERMISSION_REQUEST_ALERT, paramMap);
            }
            break;
            case REQUEST_PERMISSION_CODE_FOR_STORAGE: {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("result", writeStoragePermission ? "storage_agree" : "storage_refuse");
                NikoTrackerManager.getInstance().onEvent(EventEnum.PERMISSION_REQUEST_ALERT, paramMap);

                // The download starts only when onAgree stored a URL. A storage result without one
                // only reports the outcome.
                if (writeStoragePermission && !CommonUtil.isEmpty(mDownLoadUrl)) {
                    createUpdateDownload(mDownLoadUrl);
                }
            }
            break;
        }
    }

    // Called back when a deferred deep link arrives after launch. It navigates to the link and
    // reports the URI scheme as the link type.
    @Override
    public void onDefferLinking() {
        //处理延时的deepLinking
        if (!TextUtils.isEmpty(AppFlyerSdk.getInstance().getAfDpUrl())) {
            Uri uri = Uri.parse(AppFlyerSdk.getInstance().getAfDpUrl());
            deepLinkToDestPage(uri);
            String type = uri.getScheme();
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_DEEPLINK_URL, "type", type);
        }
    }

    // Clears the request guard first so a later event code 7 can query again. Operation codes 2
    // and 3 show the update dialog; other codes show nothing.
    @Override
    public void onGetUpdateInfoSuccess(UpdateAppDataBean dataBean) {
        LogUtils.i(dataBean);
        mSendRequest = false;
        if (!CommonViewUtil.isValidActivity(this) && dataBean != null) {
            switch (dataBean.getOperationCode()) {
                case 2:
                case 3: {
                    mUpdateDialogFragment = NikoUpdateDialogFragment.newInstance(dataBean);
                    // A new dialog instance is built for each response. It is shown with state
                    // loss allowed, so showing does not fail after the state has been saved.
                    if (!mUpdateDialogFragment.isAdded() && !mUpdateDialogFragment.isVisible() && !mUpdateDialogFragment.isRemoving()) {
                        mUpdateDialogFragment.showAllowingStateLoss(getSupportFragmentManager(), NikoUpdateDialogFragment.class.getSimpleName());
                        mUpdateDialogFragment.setDialogListener(this);
                    }
                    break;
                }
            }
        }
    }

    // Part of the update view interface; the nearby dot view is null-checked because the presenter
    // may call before views are bound.
    @Override
    public void setNearByNewMsgVisible(boolean visible) {
        if (mVRedDotNearBy != null) {
            mVRedDotNearBy.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // Reference comparison: true only while the cached nearby fragment is the shown one.
    @Override
    public boolean isShowNearByPageNow() {
        return mCurrentFragment == mNearbyMainFragment;
    }

    @Override
    public int getStatusColor() {
        return R.color.color_ffffff;
    }

    @Override
    public boolean isGuideShowing() {
        return false;
    }

    // Reports a dialog as showing when the update dialog is visible, the sign dialog was shown
    // this login session, or the clock dialog is up. isShownSignDialog stays true until logout.
    @Override
    public boolean isDialogShowing() {
        return (null != mUpdateDialogFragment && mUpdateDialogFragment.isVisible()) || isShownSignDialog || (commonDialog != null && commonDialog.isShowing());
    }

    // The download URL arrives as the clicked view's tag. A non-String tag does nothing beyond the
    // tracking event. Storage permission is requested on every agree click, and the download
    // itself starts in onRequestPermissionsResult.
    @Override
    public void onAgree(View v) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("result", "update now");
        paramMap.put("click", "click");
        NikoTrackerManager.getInstance().onEvent(EventEnum.SYSTEM_UPDATE_REQUEST, paramMap);

        if (NetworkManager.isNetworkAvailable(NiMoApplication.getContext())) {
            Object tag = v.getTag();
            if (tag instanceof String) {
                mDownLoadUrl = (String) tag;

                // When permission is already granted, the framework delivers the result straight
                // away, so this path also reaches createUpdateDownload.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE_FOR_STORAGE);

                Map<String, String> paramMap1 = new HashMap<>();
                paramMap1.put("permission", "storage");
                NikoTrackerManager.getInstance().onEvent(EventEnum.PERMISSION_REQUEST_ALERT, paramMap1);
            }
        } else {
            ToastUtil.showShort(R.string.network_error);
        }
    }

    @Override
    public void onCancel() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("result", "close");
        paramMap.put("click", "click");
        NikoTrackerManager.getInstance().onEvent(EventEnum.SYSTEM_UPDATE_REQUEST, paramMap);
    }

    // Operate code 2 is read back from shared preferences; only then is the dismiss time saved for
    // throttling the next prompt.
    @Override
    public void onDismiss() {
        // 仅可选更新时记录弹窗时间
        if (SharedPreferenceManager.ReadIntPreferences("update_file", "operateCode", -1) == 2) {
            CommonUtil.saveLastUpdateDialogTime();
        }
    }

    // No thread mode is given, so EventBus calls this on the posting thread. Any popup and scene
    // tip are cleared first; type 1 anchors to the nearby tab icon, type 2 to the home tab icon,
    // and other types only clear.
    @Subscribe
    public void onSceneGuideTipsEvent(NikoSceneGuideTipsEvent event) {
        NikoHomeActivitiesGuideManager.getInstance().hidePopTip();
        mSceneGuideTipsHelper.dismiss();
        switch (event.mType) {
            case 1:
                mSceneGuideTipsHelper.showGuideOne(mIvTabs[0]);
                break;
            case 2:
                mSceneGuideTipsHelper.showGuideTwo(mIvTabs[1]);
                break;
        }
    }

    // Switches tab and reports the click. For home and nearby it also reports a guide-catch event:
    // result 0 when the matching guide type is showing, otherwise 1.
    @OnClick({R.id.iv_bottom_tab_home, R.id.iv_bottom_tab_msg, R.id.iv_bottom_tab_mine, R.id.iv_bottom_tab_nearby})
    public void onBottomTabClick(View view) {
        mStatisFuncGuideHelper.dismiss();
        switch (view.getId()) {
            case R.id.iv_bottom_tab_home: {
                showMainPage();
                NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_HOME_CLICK);
                if (mStatisFuncGuideHelper.isShowing() && mStatisFuncGuideHelper.getShowingType() == 0) {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_TAB_GUIDE_CATCH,"type","0","result","0");
                } else {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_TAB_GUIDE_CATCH,"type","0","result","1");
                }

                if (mSceneGuideTipsHelper.isShowing() && mSceneGuideTipsHelper.getShowingType() == 3) {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_TAB_GUIDE_CATCH,"type","3","result","0");
                } else {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_TAB_GUIDE_CATCH,"type","3","result","1");
                }
                break;
            }
            case R.id.iv_bottom_tab_mine: {
                showMinePage();
                NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_ME_CLICK);
                break;
            }
            case R.id.iv_bottom_tab_msg: {
                showMsgPage();
                NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_NEWS_CLICK);
                break;
            }
            case R.id.iv_bottom_tab_nearby: {
                // A tap while the nearby dynamic home is visible posts a scroll-to-top request. It
                // also clears the scroll flag and restores the normal icon through onScrollEvent.
                if (NikoHomeTabUtil.mTabNearbyDynamicHome.mIsVisible) {
                    EventBusManager.post(new NikoScrollToTopEvent());
                    NikoHomeTabUtil.mTabNearbyDynamicHome.mIsNeedScrollToTop = false;
                    onScrollEvent(new NikoScrollEvent(false));
                }
                showNearByPage();
                NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_SQUARE_CLICK);
                if (mStatisFuncGuideHelper.isShowing() && mStatisFuncGuideHelper.getShowingType() == 1) {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_TAB_GUIDE_CATCH,"type","1","result","0");
                } else {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_TAB_GUIDE_CATCH,"type","1","result","1");
                }

                if (mSceneGuideTipsHelper.isShowing() && mSceneGuideTipsHelper.getShowingType() == 2) {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_TAB_GUIDE_CATCH,"type","2","result","0");
                } else {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_TAB_GUIDE_CATCH,"type","2","result","1");
                }

                break;
            }
        }
    }

    /**
     * 显示主推荐页面
     */
    public void showMainPage() {
        // The fragment is looked up in order: the cached field, then the fragment manager by
        // class-name tag (needed after recreation), then a new instance. The switched-in fragment
        // returned by SystemUI becomes current, then the status bar, tab icon 1 and the
        // presenter's red dot are updated.
        if (mMainFragment == null) {
            mMainFragment = (NikoMainFragment) getSupportFragmentManager().findFragmentByTag(NikoMainFragment.class.getName());
        }

        if (mMainFragment == null) {
            mMainFragment = NikoMainFragment.newInstance();
        }

        if (mCurrentFragment == mMainFragment) {
            return;
        }

        mCurrentFragment = SystemUI.switchFragment(R.id.fl_container, getSupportFragmentManager(), mCurrentFragment, mMainFragment, false);
        StatusBarUtil.StatusBarLightMode(this, true);
        updateTabIcon(mIvTabs[1]);
        if (presenter != null) {
            presenter.handleDynamicRedDot();
        }

    }

    public void banViewPagerScroll(boolean isForbiddenPageScroll) {

    }

    /**
     * 显示附近页面
     */
    public void showNearByPage() {

        // Same lookup and switch sequence as showMainPage, selecting tab icon 0.
        if (mNearbyMainFragment == null) {
            mNearbyMainFragment = (NikoNearbyMainFragment) getSupportFragmentManager().findFragmentByTag(NikoNearbyMainFragment.class.getName());
        }

        if (mNearbyMainFragment == null) {
            mNearbyMainFragment = NikoNearbyMainFragment.newInstance();
        }

        if (mCurrentFragment == mNearbyMainFragment) {
            return;
        }
        mCurrentFragment = SystemUI.switchFragment(R.id.fl_container, getSupportFragmentManager(), mCurrentFragment, mNearbyMainFragment, false);
        StatusBarUtil.StatusBarLightMode(this, true);
        updateTabIcon(mIvTabs[0]);
        if (presenter != null) {
            presenter.handleDynamicRedDot();
        }

    }

    // Clicks within 2000 ms of the last are ignored. Logged-in users open the broadcast group for
    // a result; others get the login screen with the same request code.
    @OnClick(R.id.v_bottom_tab_start_live)
    public void startLive() {
        if (RxClickUtils.isFastClick(2 * 1000)) {
            return;
        }
        if (UserMgr.getInstance().isLogged()) {
            readyGoForResult(NikoBroadcastGroupActivity.class, REQUEST_CODE_START_BROADCAST);
            NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_GOLIVE_CLICK);
        } else {
            LoginActivity.launch(this, REQUEST_CODE_START_BROADCAST, null);
        }
        mStatisFuncGuideHelper.dismiss();
    }

    // Logged-out users are sent to login and the tab does not change. Otherwise it follows the
    // same lookup and switch sequence with tab icon 2, creating the fragment with its constructor.
    public void showMsgPage() {
        if (!UserMgr.getInstance().isLogged()) {
            Bundle params = new Bundle();
            params.putString("from", "bottom_login");
            LoginActivity.launch(this, 0, params);
        } else {
            if (mImMessageFragment == null) {
                mImMessageFragment = (NikoHomeImMessageFragment) getSupportFragmentManager().findFragmentByTag(NikoHomeImMessageFragment.class.getName());
            }

            if (mImMessageFragment == null) {
                mImMessageFragment = new NikoHomeImMessageFragment();
            }

            if (mCurrentFragment == mImMessageFragment) {
                return;
            }

            mCurrentFragment = SystemUI.switchFragment(R.id.fl_container, getSupportFragmentManager(), mCurrentFragment,
                    mImMessageFragment, false);
            StatusBarUtil.StatusBarLightMode(this, true);
            updateTabIcon(mIvTabs[2]);
            if (presenter != null) {
                presenter.handleDynamicRedDot();
            }
        }
    }

    //我的页面显示
    public void showMinePage() {
        // Same lookup and switch sequence as showMainPage, selecting tab icon 3.
        if (mMineFragment == null) {
            mMineFragment = (NikoMineFragment2) getSupportFragmentManager().findFragmentByTag(NikoMineFragment2.class.getName());
        }

        if (mMineFragment == null) {
            mMineFragment = NikoMineFragment2.newInstance();
        }

        if (mCurrentFragment == mMineFragment) {
            return;
        }

        mCurrentFragment = SystemUI.switchFragment(R.id.fl_container, getSupportFragmentManager(), mCurrentFragment, mMineFragment, false);
        StatusBarUtil.StatusBarLightMode(this, true);
        updateTabIcon(mIvTabs[3]);
        if (presenter != null) {
            presenter.handleDynamicRedDot();
        }
    }

    // Type 0 returns to the main tab; any other type goes through startLive, including its
    // fast-click and login checks.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowListPageClickEvent(FollowListPageClickEvent event) {
        if (event.mType == 0) {
            showMainPage();
        } else {
            startLive();
        }
    }

    // Sticky, so a clock update posted before this activity registered is still delivered on
    // registration, and the check reruns with the new time.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNtpTimeUpdateEvent(NtpTimeUpdateEvent event) {
        if (event != null) {
            checkLocalTimeInvalid();
        }
    }

    //更新图标
    private void updateTabIcon(View selectedItem) {
        // Example: selecting mIvTabs[2] gives icons mTabIcons[0], [2], [5] and [6]. Only the
        // message tab gets its selected drawable at odd index 5.
        for (int i = 0; i < mIvTabs.length; i++) {
            mIvTabs[i].setImageResource(mTabIcons[mIvTabs[i] == selectedItem ? i * 2 + 1 : i * 2]);
        }
    }

    @Override
    protected void onNetworkConnected(int networkType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    // Only DISABLED, INVALID, MISSING and CANCELED count as failure and are reported. Every other
    // result, including success, is logged as available.
    private void checkGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (result == ConnectionResult.SERVICE_DISABLED
                || result == ConnectionResult.SERVICE_INVALID
                || result == ConnectionResult.SERVICE_MISSING
                || result == ConnectionResult.CANCELED) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.GOOGLE_PLAY_SERVICE_FAIL);
            LogManager.d(TAG, "GooglePlayServices--fail");
        } else {
            LogManager.d(TAG, "GooglePlayServices--sure");
        }
    }

    // A null URI returns false without tracking. Tracking runs only after the dispatcher accepts
    // the link: from is delaydeeplink on a first launch with a deferred URL, otherwise deeplink.
    private boolean deepLinkToDestPage(Uri uri) {
        if (uri == null) {
            return false;
        }
        boolean isOk = DeepLinkDispatcher.getInstance().launchUri(uri, this);
        if (isOk) {
            HashMap<String, String> paramMap = new HashMap<>();
            if (AppFlyerSdk.getInstance().isFirstIn() && AppFlyerSdk.getInstance().getAfDpUrl() != null) {
                paramMap.put("from", "delaydeeplink");
            } else {
                paramMap.put("from", "deeplink");
            }
            HashMap<String, String> caseSource = new HashMap<>();
            if (AppFlyerSdk.getInstance().getSource() != null) {
                caseSource.put("from", AppFlyerSdk.getInstance().getSource());
            } else {
                try {
                    // getQueryParameter throws for non-hierarchical URIs, so the lookup is wrapped
                    // and a failure only leaves the source unset.
                    caseSource.put("from", uri.getQueryParameter("media_source"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            NikoTrackerManager.getInstance().onEvent(EventEnum.PACKAGE_APP_SOURCE, caseSource);
            NikoTrackerManager.getInstance().onEvent(EventEnum.STARTUP_APP_LINK, paramMap);
        }
        return isOk;
    }

    // Runs the log-upload query on a background thread 2000 ms after loadData, keeping it off the
    // startup path; exceptions are logged and swallowed.
    private void queryIsNeedUploadLog() {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    new QueryIsNeedUploadLog().execute();
                } catch (Exception e) {
                    KLog.error(TAG, "queryIsNeedUploadLog", e);
                }
            }
        }, 2000L);
    }

    // Opens the stored IM link only once both are known: login state has settled and a non-empty
    // link was received.
    private void launchIm() {
        if (!mIsLoginComplete) {
            return;
        }

        if (CommonUtil.isEmpty(mUriStringIm)) {
            return;
        }

        Uri uri = Uri.parse(mUriStringIm);
        DeepLinkDispatcher.getInstance().launchUri(uri, this);
    }

    // On an invalid clock the event is reported and the one dialog is reused, or created if
    // absent. Its button dismisses it and finishes this activity. On a valid clock a showing
    // dialog is dismissed and dropped.
    private void checkLocalTimeInvalid() {
        LocalTimeValidChcekManager.getInstance().checkLocalTimeInvalid(new LocalTimeValidChcekManager.LocalTimeInvalid() {
            @Override
            public void onLocalTimeInvalid() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.PHONE_DATE_INCORRECT);
                if (commonDialog != null) {
                    if (!commonDialog.isShowing()) {
                        commonDialog.show();
                    }
                } else {
                    // Assigned before the lambda can run, so the button handler always sees the
                    // created dialog.
                    commonDialog = LocalTimeValidChcekManager.getInstance().showLocalTimeInvalidDialog(NikoHomeActivity.this, () -> {
                        commonDialog.dismissDialog();
						try{
							finish();
						}catch (Exception e){
							e.printStackTrace();
						}
                    });
                }
            }

            @Override
            public void onLocalTimeValid() {
                if (commonDialog != null && commonDialog.isShowing()) {
                    commonDialog.dismissDialog();
                    commonDialog = null;
                }
            }
        });
    }

    // The splash is shown unless the intent says otherwise. Removing it starts permissions, the
    // notification prompt, the sign-contract listener and the update request in that order. The
    // first three are started only from here.
    private void initSplashFragment() {
        if (getIntent() != null && getIntent().getBooleanExtra(EXTRA_KEY_IS_NEED_SHOW_SPLASH, true)) {
            mNikoSplashFragment = new NikoSplashFragment();
            mNikoSplashFragment.setSplashListener(new NikoSplashFragment.SplashListener() {
                @Override
                public void onRemoveSplash() {
                    removeFragment(mNikoSplashFragment);
                    mNikoSplashFragment = null;
                    initPermission();
                    checkPushNoticePermission();
                    listenSignContract();
                    sendUpdateAppInfo();
                }
            });
            replaceFragment(R.id.fl_splash_container, mNikoSplashFragment, NikoSplashFragment.class.getName());
        }
    }

    // Requests location and storage together, and only the ones not yet granted. When both are
    // granted nothing is asked or reported.
    private void initPermission() {
        List<String> permission = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permission.isEmpty()) {
            return;
        }

        String[] permissionStr = new String[permission.size()];
        permission.toArray(permissionStr);
        ActivityCompat.requestPermissions(this, permissionStr, REQUEST_PERMISSION_CODE_FOR_MULTI);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("permission", "location");
        NikoTrackerManager.getInstance().onEvent(EventEnum.PERMISSION_REQUEST_ALERT, paramMap);
    }

    // Shown only while notifications are disabled. The ignore button reports type 1; the open
    // button reports type 0 and then opens the notification settings. Both share one parameter
    // map.
    private void checkPushNoticePermission() {
        LogManager.d(TAG, "checkPushNoticePermission=%b", NotificationsUtils.isNotificationEnabled(this));
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            Map<String, String> paramMap = new HashMap<>();
            //展示提醒开启消息通知窗口时触发
            NikoTrackerManager.getInstance().onEvent(EventEnum.MESSAGE_GUIDE_SHOW);
            // Inflated with a null parent because the CommonDialog supplies the window that hosts
            // it.
            View popupView = LayoutInflater.from(this).inflate(R.layout.niko_dialog_push_permission, null);
            CommonDialog dialog = new CommonDialog(this).setCancelable(true)
                    .setOutsideCancelable(false)
                    .setShowType(7)
                    .setContentView(popupView);
            TextView ignoreView = popupView.findViewById(R.id.tv_permission_ignore);
            TextView openView = popupView.findViewById(R.id.tv_permission_open);
            ignoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paramMap.put("type", "1");
                    NikoTrackerManager.getInstance().onEvent(EventEnum.MESSAGE_GUIDE_CLICK, paramMap);
                    dialog.dismissDialog();
                }
            });
            openView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paramMap.put("type", "0");
                    NikoTrackerManager.getInstance().onEvent(EventEnum.MESSAGE_GUIDE_CLICK, paramMap);
                    dialog.dismissDialog();
                    NotificationsUtils.goToSet();
                }
            });
            dialog.show();
        }
    }

    // Set once the sign dialog has been shown and reset only on logout, so at most one sign dialog
    // appears per login session.
    private boolean isShownSignDialog = false;

    /**
     * 弹窗逻辑
     */
    @SuppressLint({"CheckResult", "RxLeakedSubscription"})
    private void listenSignContract() {
        // zip pairs the nth sign status with the nth tips-hidden emission, so each dialog waits
        // until the statistic guide tips have closed. The filter then requires no dialog this
        // session, a pending model flag, and status INVITING or ELEC_SIGNING.
        Observable.zip(NikoSignContractModel.getInstance().getSignStatusSubject(), StatisticFunctionGuideTipsHelper.getTipsStatusSubject().filter(status -> !status),
                (status, aBoolean) -> status
        ).filter(status -> !isShownSignDialog && (NikoSignContractModel.getInstance().isShowInviteDialog() || NikoSignContractModel.getInstance().isShowPassDialog())
                && (status == NikoISignContractModel.SignStatus.INVITING || status == NikoISignContractModel.SignStatus.ELEC_SIGNING))
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(getRxActivityLifeManager().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(status -> {
                    try {
                        if (mSignContractDialog != null && mSignContractDialog.isVisible()) {
                            mSignContractDialog.dismiss();
                        }
                        // INVITING maps to dialog type 1 and ELEC_SIGNING to type 2. A visible
                        // earlier dialog is dismissed first so two are never stacked.
                        mSignContractDialog = NikoSignContractDialog.newInstance(status == NikoISignContractModel.SignStatus.INVITING ? 1 : 2);
                        mSignContractDialog.setOnClickListener(new NikoSignContractDialog.OnClickListener() {
                            @Override
                            public void onTopClick(int type) {
                                switch (status) {
                                    case INVITING:
                                        NikoSignContractModel.getInstance().clearInviteDialogFlag();
                                        NikoTrackerManager.getInstance().onEvent(EventEnum.SIGN_INTRODUCTION_SHOW, "from", "window_photo");
                                        NikoTrackerManager.getInstance().onEvent(EventEnum.SIGN_INVITE_WINDOW, "click", "checknow");
                                        break;
                                    case ELEC_SIGNING:
                                        NikoSignContractModel.getInstance().clearPassDialogFlag();
                                        NikoTrackerManager.getInstance().onEvent(EventEnum.SIGN_OK_WINDOW, "click", "checknow");
                                        break;
                                }
                                // Both statuses lead to the same sign screen after their own flag
                                // is cleared and their own event is reported.
                                NikoSignContractModel.startActivityByType(NikoHomeActivity.this);
                            }

                            @Override
                            public void onBottomClick(int type) {
                                switch (status) {
                                    case INVITING:
                                        NikoTrackerManager.getInstance().onEvent(EventEnum.SIGN_INVITE_WINDOW, "click", "cancel");
                                        break;
                                    case ELEC_SIGNING:
                                        NikoTrackerManager.getInstance().onEvent(EventEnum.SIGN_OK_WINDOW, "click", "cancel");
                                        break;
                                }
                            }

                            @Override
                            public void onCancel(int type) {

                            }
                        });
                        mSignContractDialog.showAllowingStateLoss(getSupportFragmentManager(), null);
                        // Set only after a successful show; if showing throws, the exception is
                        // logged and a later status may try again.
                        isShownSignDialog = true;
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }

                }, throwable -> KLog.error(throwable.getMessage()));
    }

    // Concurrent triggers (splash removal and event code 7) result in a single request until the
    // response clears the flag.
    private void sendUpdateAppInfo() {
        if (!mSendRequest) {
            presenter.getUpdateInfo();
        }
        mSendRequest = true;
    }

    /**
     * 接收推送消息
     */
    //规定推送的类型
    private boolean extractPushMessage(Bundle extras) {

        // Type 1 opens the web browser with the whole extras bundle. Types 2 to 6 open the action
        // extra as a deep link when it is non-empty. Types 100 and 1000 never reach here because
        // handleIntent returns first.
        if (extras == null) {
            return false;
        }

        String messageTypeString = null;
        messageTypeString = (String) extras.get("messagetype");
        if (messageTypeString != null) {
            int messageType;
            messageType = Integer.valueOf(messageTypeString);
            LogManager.d(TAG, "messageType=" + messageType);

            if (messageType == 1) {
                //自定义，跳转网页
                readyGo(WebBrowserActivity.class, extras);
                return true;
            } else if (messageType >= 2 && messageType <= 6) {
                String action = extras.getString("action");
                if (!CommonUtil.isEmpty(action)) {
                    DeepLinkDispatcher.getInstance().launchUri(Uri.parse(action), this);
                    return true;
                }
            }
        }
        return false;
    }

    // Only penalty id 1 for a logged-in user acts. It closes every other activity except the
    // current one, logs out and shows the closure toast; other ids are logged only.
    private void handlerPacket(TransDownPacketRspContent downPacketRspContent) {
        LogUtils.i(downPacketRspContent);
        if (downPacketRspContent.getPenaltyInformationId() == 1 && UserMgr.getInstance().isLogged()) {
            BaseAppManager.getInstance().clearWithout(getCurrentName());
            new UdbModelImpl().logout();
            ToastUtil.showShort(R.string.sequence_closure_desc);
        }
    }

    // Cancels any earlier progress subscription, opens the install-permission settings when
    // needed, then enqueues the APK download and mirrors its progress into the update dialog.
    @SuppressLint("CheckResult")
    private void createUpdateDownload(String downLoadUrl) {
        if (null != mUpdateDownloadPrecentDisposable) {
            mUpdateDownloadPrecentDisposable.dispose();
        }
        // From Android O the app needs the unknown-sources grant to install the downloaded APK, so
        // its settings page is opened when that grant is missing. The download is started
        // regardless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (!b) {
                startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:com.dallevex.niko")));
            }
        }

        //开始下载
        UpdateConfig updateConfig = new UpdateConfig.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setDescription(getResources().getString(R.string.downloading))
                .setFileUrl(downLoadUrl)
                .setFilename(getResources().getString(R.string.app_name) + ".apk")
                .setCanMediaScanner(true)
                .build();
        long downloadId;

        downloadId = UpdateManager.getInstance().download(updateConfig);

        // A positive id means the download was enqueued; otherwise no progress is tracked and the
        // dialog stays as is.
        if (downloadId > 0) {
            mUpdateDownloadPrecentDisposable =
                    UpdateManager.getInstance().getDownloadPercent(downloadId)
                            .compose(getRxActivityLifeManager().<Float>bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.i("doOnComplete");
                                    // On completion the update dialog is closed.
                                    if (mUpdateDialogFragment != null) {
                                        mUpdateDialogFragment.dismiss();
                                    }

                                }
                            }).subscribe(new Consumer<Float>() {
                        @Override
                        public void accept(Float percent) throws Exception {
                            LogUtils.i("percent:" + percent);

                            if (mUpdateDialogFragment != null && mUpdateDialogFragment.isAdded()
                                    && mUpdateDialogFragment.isVisible() && !mUpdateDialogFragment.isRemoving()) {
                                // A download status of 4 switches the dialog back to its agree
                                // button; otherwise the latest percent is shown. UI is touched
                                // only while the dialog is attached, visible and not being
                                // removed.
                                if (UpdateDownloadManager.getInstance().getDownloadStatus(NiMoApplication.getContext(), downloadId) == 4) {
                                    mUpdateDialogFragment.showAgreeBtn();
                                } else {
                                    mUpdateDialogFragment.showDownloadPercent(percent);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e(throwable);
                            // On error the agree button is restored so the user can retry, and a
                            // network error toast is shown.
                            if (mUpdateDialogFragment != null && mUpdateDialogFragment.isAdded() && mUpdateDialogFragment.isVisible() && !mUpdateDialogFragment.isRemoving()) {
                                mUpdateDialogFragment.showAgreeBtn();
                            }
                            if (throwable instanceof UpdateManager.DownloadStatusException) {
                                UpdateManager.DownloadStatusException downloadStatusException = (UpdateManager.DownloadStatusException) throwable;
                                downloadStatusException.getStatus();
                            }
                            ToastUtil.showShort(R.string.network_error);
                        }
                    });
        }
    }

    // Opens the post-dynamic screen; the View parameter is not used.
    public void postActivity(View view) {
        readyGo(NikoPostDynamicActivity.class);
    }

    // Returns null before the first onCreate and after that instance is destroyed.
    public static Activity getActivity() {
        return sActivity;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_niko_home;
    }

    @Override
    protected String getCurrentPage() {
        return null;
    }

    @Override
    protected int getCustomToolBar() {
        return -1;
    }

    // Returning true opts this activity into the base class's EventBus binding, which the
    // @Subscribe methods above rely on.
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    // The callback is kept so that onActivityResult knows a share is pending and forwards the
    // result to ThirdLoginUtil.
    @Override
    public void shareToTwitter(String shareText, Uri image, String toast, Consumer<Boolean> callback) {
        mPendingShareToTwitter = callback;
        ShareUtil.shareToTwitter(this, shareText, image, toast, callback);
    }


    /**
     * 更新红点
     */
    private void updateTabMineRedView() {
        // The mine dot shows only for a logged-in user whose user-info status response exists and
        // has a non-zero iStatus; it is hidden in every other case.
        if (null == mDotRedMine) {
            return;
        }
        //未登录
        if (!UserMgr.getInstance().isLogged()) {
            mDotRedMine.setVisibility(View.GONE);
            return;
        }
        if (UserMgr.getInstance().getUserInfoStatusRsp() != null && UserMgr.getInstance().getUserInfoStatusRsp().iStatus != 0) {
            mDotRedMine.setVisibility(View.VISIBLE);
        } else {
            mDotRedMine.setVisibility(View.GONE);
        }
    }

    /**
     * 根据滚动状态切换附近tab图标
     *
     * @param scrollEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEvent(NikoScrollEvent scrollEvent) {
        // While a scroll to top is needed the nearby tab shows the arrow. Otherwise it gets back
        // its selected icon through updateTabIcon, or its plain icon when another tab is current.
        if (mBtnTabNearby != null) {
            if (scrollEvent.mNeedScrollToTop) {
                mBtnTabNearby.setImageResource(R.drawable.niko_to_top_icon);
            } else {
                if (isShowNearByPageNow()) {
                    updateTabIcon(mIvTabs[0]);
                } else {
                    mBtnTabNearby.setImageResource(R.drawable.ic_home_tab_near_person);
                }
            }
        }
    }

    // getReferrer exists from API 22. Only the referrer's host is passed to the tracker as the
    // source app; a null referrer leaves it unset.
    private void setDataTrackFromApp() {
        //提供给数据平台判断用户是从哪个app进来的。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            //只有22版本以上才支持
            Uri referrer = getReferrer();
            if (null != referrer) {
                NikoTrackerManager.getInstance().setFromApp(referrer.getHost());
            }
        }
    }
}
