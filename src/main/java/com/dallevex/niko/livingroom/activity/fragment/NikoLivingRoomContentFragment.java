/*
 * Drives the viewer-side overlay of a live room: the top bar, public chat, gift and quick-gift
 * buttons, floating hearts, link-mic entry, cross-room PK widgets, lucky-pool and level-upgrade
 * animations, and the lottery and share bottom panel. NikoLivingRoomContentPresenterImpl fetches
 * room, follow, quick-gift and draw-count data and reports back through the
 * INikoLivingRoomContentView callbacks, while EventBus events and Rx subjects from shared managers
 * deliver follow state, link state, IM counts and PK status. Follow state lives in
 * LivingRoomManager's isFollow subject, which every follow path writes and isFollowAnchor reads.
 * initViewsAndEvents wires listeners and controllers, onViewCreated starts daily-task polling, and
 * onFirstUserVisible reads the room and anchor ids and starts the requests. onDestroyView and
 * onDestroy stop animations, controllers, timers and subscriptions.
 */
package com.dallevex.niko.livingroom.activity.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.TextDelegate;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.common.bean.taf.RoomOnlineUsersChgNotice;
import com.dallevex.niko.common.event.NikoImShowMessageListOfSessionEvent;
import com.dallevex.niko.common.utils.ImageUtil;
import com.dallevex.niko.common.utils.NikoLinkMicPermissionHelper;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.common.utils.Util;
import com.dallevex.niko.common.websocket.bean.LivingRoomDrawEvent;
import com.dallevex.niko.common.websocket.bean.LivingRoomDrawNoviceGuideEvent;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.webview.WebBrowserFragment;
import com.dallevex.niko.common.widget.NikoDrawTipsPopupWindow;
import com.dallevex.niko.common.widget.NikoNormalDialog;
import com.dallevex.niko.common.widget.normal_gift.NikoNormalGiftController;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomVideoInfoBean;
import com.dallevex.niko.crossroom.ui.NikoCrossRoomPkContentFragment;
import com.dallevex.niko.crossroom.widget.NikoCrossRoomOtherPartyAnchorInfoView;
import com.dallevex.niko.crossroom.widget.NikoLivingRoomCRPKRankListDialog;
import com.dallevex.niko.crossroom.widget.NikoLivingRoomCRPKRankView;
import com.dallevex.niko.dailytask.DailyTaskEvent;
import com.dallevex.niko.dailytask.DailyTaskMgr;
import com.dallevex.niko.dailytask.DailyTaskShowInfoEvent;
import com.dallevex.niko.dailytask.DailyTaskSuperRewardDialogFragment;
import com.dallevex.niko.dailytask.DailyTaskSuperRewardEvent;
import com.dallevex.niko.dailytask.NikoDailyTaskDialog;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.im.base.RouterHelper;
import com.dallevex.niko.im.liveim.NikoLiveImDialogFragment;
import com.dallevex.niko.im_base.NikoImMsgNumInfo;
import com.dallevex.niko.im_base.NikoImMsgNumManager;
import com.dallevex.niko.livingroom.TwitterResultReceiver;
import com.dallevex.niko.livingroom.event.LivingFollowStatusEvent;
import com.dallevex.niko.livingroom.event.LivingMyselfShareRoomEvent;
import com.dallevex.niko.livingroom.event.LivingShareJsBridgeEvent;
import com.dallevex.niko.livingroom.event.LivingShowDrawFragmentEvent;
import com.dallevex.niko.livingroom.event.NikoLinkStateChanged;
import com.dallevex.niko.livingroom.event.NikoLivingPlayerSizeEvent;
import com.dallevex.niko.livingroom.event.NikoLivingRoomFollowEvent;
import com.dallevex.niko.livingroom.event.NikoMcUserWaitingListChangedEvent;
import com.dallevex.niko.livingroom.event.NikoOnFocusAnchorClickEvent;
import com.dallevex.niko.livingroom.event.NikoOnSayHiClickEvent;
import com.dallevex.niko.livingroom.focus_guide.FocusGuideMgr;
import com.dallevex.niko.livingroom.manager.LivingInputBarManager;
import com.dallevex.niko.livingroom.manager.LivingRoomBottomPanelMgr;
import com.dallevex.niko.livingroom.manager.LivingRoomDrawNoviceGuideManager;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.manager.status.LivingRoomPlayerEvent;
import com.dallevex.niko.livingroom.presenter.LivingRoomCountryRankController;
import com.dallevex.niko.livingroom.presenter.NikoLivingRoomActivitiesController;
import com.dallevex.niko.livingroom.presenter.impl.NikoLivingRoomContentPresenterImpl;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.utils.LivingUtils;
import com.dallevex.niko.livingroom.utils.ShareUtil;
import com.dallevex.niko.livingroom.utils.ThirdShareManager;
import com.dallevex.niko.livingroom.view.INikoLivingRoomContentView;
import com.dallevex.niko.livingroom.view.adapter.NikoLivingRoomTopViewFansAdapter;
import com.dallevex.niko.livingroom.view.adapter.viewhodler.LivingRoomChatViewHolder;
import com.dallevex.niko.livingroom.widget.LivingRoomPublicMessageView;
import com.dallevex.niko.livingroom.widget.NikoLinkMicListDialog;
import com.dallevex.niko.livingroom.widget.NikoLivingRookieGuideDialog;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomEnterNoticeView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomTopView;
import com.dallevex.niko.livingroom.widget.NikoViewerListDialog;
import com.dallevex.niko.livingroom.widget.TranslationInterpolator;
import com.dallevex.niko.livingroom.widget.giftdialog.NikoLivingRoomGiftDialog;
import com.dallevex.niko.livingroom.widget.livingbanner.NikoLivingRoomBannerBroadcastController;
import com.dallevex.niko.taf.PkFanScore;
import com.dallevex.niko.taf.RoomListUserInfo;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;
import com.dallevex.niko.usersystem.event.NikoRefreshFollowListEvent;
import com.dallevex.niko.usersystem.manager.ShareDrawMgr;
import com.dallevex.niko.usersystem.model.impl.NikoUserLevelModel;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.image.config.RequestConfig;
import huya.com.image.manager.ImageLoadManager;
import huya.com.image.util.CustomSizeUrl;
import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.bean.LoginStateEvent;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.udb.bean.taf.DailyActivityStarInfoRsp;
import com.duowan.Show.PropsItem;
import huya.com.libcommon.http.udb.bean.taf.SendHeartRes;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.udb.EventCodeConst;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.utils.FlyGiftFileUtil;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.NikoSoftKeyboardStateHelper;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.SystemUI;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.libcommon.widget.CallbackAnimationDrawable;
import huya.com.libcommon.widget.flygift.FlyGiftLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the presenter view callbacks, it implements NikoLinkMicListDialog.Listener so that it
 * can be handed to the link-mic list dialog. Those two listener methods only forward to
 * mLinkMicListDialogListener, and do nothing when no listener has been set.
 */
public class NikoLivingRoomContentFragment extends BaseFragment<INikoLivingRoomContentView, NikoLivingRoomContentPresenterImpl>
        implements INikoLivingRoomContentView, NikoLinkMicListDialog.Listener {

    private final static String TAG = "NikoLivingRoomContentFragment";

    /**
     * Keys for the argument bundle built by newInstance. showViewerDialog reuses the same keys
     * when it builds the bundle for the viewer list dialog.
     */
    private static final String PARAM_ROOM_ID = "room_id";
    private static final String PARAM_ANCHOR_ID = "anchor_id";

    /**
     * Both ids are copied from the arguments in onFirstUserVisible. Until then they hold the long
     * default of 0, which is why some methods read the argument bundle directly instead.
     */
    private long mRoomId;
    private long mAnchorId;

    @BindView(R.id.layout_im)
    View mBtnIm;
    @BindView(R.id.tv_im_count)
    TextView mTvImMessageCount;

    //------------------------------点小心心------------------------------
    @BindView(R.id.rl_root_view)
    ViewGroup mRootView;
    @BindView(R.id.layout_flygift)
    FlyGiftLayout mLayoutFlyGift;       //飞心心路径区域
    @BindView(R.id.btn_message)
    View mBtnMessage;
    @BindView(R.id.btn_gift)
    View mBtnGift;
    @BindView(R.id.btn_share)
    View mBtnShare;
    @BindView(R.id.tvHasNewGift)
    View tvHasNewGift;
    @BindView(R.id.btn_fast_gift)
    FrameLayout mBtnFastGift;
    @BindView(R.id.iv_fast_gift)
    ImageView mIvFastGift;
    @BindView(R.id.iv_fast_gift_anim)
    ImageView mIvFastGiftAnim;
    @BindView(R.id.tvDrawTip)
    TextView tvDrawTip;

    @BindView(R.id.tvHasDrawCount)
    TextView tvHasDrawCount;

    @BindView(R.id.iv_link_cover)
    ImageView mIvLinkCover;
    @BindView(R.id.btn_show_waiting_list)
    FrameLayout mBtnShowWaitingList;
    @BindView(R.id.tv_waiting_count)
    TextView mTvWaitingCount;

    @BindView(R.id.vs_level_upgrade_big)
    ViewStub mVsLevelUpgradeBig;
    @BindView(R.id.vs_level_upgrade_small)
    ViewStub mVsLevelUpgradeSmall;
    @BindView(R.id.vs_lucky_pool_countdown)
    ViewStub mVsLuckyPoolCountDown;
    @BindView(R.id.vs_lucky_pool_win)
    ViewStub mVsLuckyPoolWin;
    /**
     * Roots of layouts that are inflated lazily from the ViewStubs above. They stay null until the
     * matching feature is first shown, and the null check in each show method makes inflation
     * happen only once.
     */
    private View mLayoutLevelUpgradeBig;
    private View mLayoutLevelUpgradeSmall;
    private View mLayoutLuckyPoolCountdown;
    @BindView(R.id.link_mic_guide_button)
    ViewStub mVsLinkMicGuideBtn;
    @BindView(R.id.guide_link_mic_slot)
    ViewStub mVsLinkMicGuideSlot;     //活动指引Slot
    private View mLinkMicGuideBtn;

    private View mLayoutLuckyPoolWin;
    @BindView(R.id.layout_level_upgrade_broadcast)
    FrameLayout mLayoutLevelUpragdeBroadcast;
    @BindView(R.id.layout_normal_gift_root)
    LinearLayout mLayoutNormalGiftRoot;
    //——————直播点赞的数据————————
    private int mLayoutFlyGiftWidth;
    private int mLayoutFlyGiftHeight;
    private int mBtnSendGiftWidth;
    private int mBtnSendGiftHeight;
    /**
     * Screen positions filled in by getLocationOnScreen inside the runnables posted in
     * initViewsAndEvents. initFlyGift subtracts the x values to turn the gift button's position
     * into coordinates relative to the fly-gift layout.
     */
    private int[] mLayoutFlyGiftLocation = new int[2];
    private int[] mBtnSendGiftLocation = new int[2];

    @BindView(R.id.enter_room_notice_view)  //进入房间用户消息Widget
            NikoLivingRoomEnterNoticeView mEnterNoticeView;

    @BindView(R.id.message_view)
    LivingRoomPublicMessageView mPublicMessageView;

    //----------------------------- 跨房PK的View ----------------------------------
    @BindView(R.id.bottom_panel)
    FrameLayout mWebWindowPanel;
    private FrameLayout mFlPkView;

    private NikoCrossRoomOtherPartyAnchorInfoView mOtherPartyAnchorInfoView;

    @BindView(R.id.living_room_top_view)
    NikoLivingRoomTopView mNikoLivingRoomTopView;
    private int mTopViewWindowInsetTopMargin;
    private TextView mTvLevelUpgradeSmall;
    private View mVlevelUpgradeSmallAmbilight;
    private CallbackAnimationDrawable mLevelUpgradeSmallAmbilightAnimDrawable;
    private Animator mLevelUpgradeSmallAnim;
    private LottieAnimationView mVlevelUpgradeBigAnim;
    private TextView mTvLuckyPoolCountdown;
    private TextView mTvLuckyPoolDiamond;
    /**
     * Scaled, circle-cropped avatar of the current user, drawn into the big level-upgrade Lottie
     * in place of asset "image_7". It is loaded again only when it is null or has been recycled,
     * and is reset to null when loading fails so the next upgrade retries.
     */
    private Bitmap mAvatarBitmap;
    private  NikoNormalGiftController mNormalGiftCtrl;
    private NikoLinkMicPermissionHelper mPermissionHelper;

    private Bitmap mLuckyPoolWinUserAvatarBitmap;
    private Bitmap mLuckyPoolWinAnchorAvatarBitmap;
    private Disposable mLuckyPoolWinAvatarDisposable;
    private LottieAnimationView mLottieLuckyPoolCountdown;
    private LottieAnimationView mLottieLuckyPoolWin;
    private TextView mTvLuckyPoolWin;
    private Animator mLuckyPoolWinTipsEnterAnim;
    private Animator mLuckyPoolWinTipsExitAnim;
    /**
     * Quick-send gift returned by the presenter. The fast-gift click handler sends this item with
     * a count of 1.
     */
    private PropsItem mFastGiftBean;
    /**
     * Despite the name, this stores the enter-notice view's original bottom margin. hidePkFragment
     * restores it after the PK layout has moved the view.
     */
    private int mOldEnterNoticeViewTopMargin;

    /**
     * Tapping a sender name in public chat opens that user's data card through the fragment
     * manager of this fragment's host, passing the sender's extra string along with the source tag
     * and type 3.
     */
    private LivingRoomChatViewHolder.OnSenderClickListener mOnSenderClickListener = new LivingRoomChatViewHolder.OnSenderClickListener() {
        @Override
        public void onClick(String senderName, long senderUdbId, String extra) {
            LivingRoomUtil.showUserDataCardDialog(getFragmentManager(), senderUdbId, "follow_liveroom_userdata", 3, extra, true);
        }
    };

    /**
     * Tapping a viewer avatar in the top bar opens the data card for that viewer's user id with
     * type 2.
     */
    private NikoLivingRoomTopViewFansAdapter.OnViewerItemClickListener mOnViewerItemClickListener = new NikoLivingRoomTopViewFansAdapter.OnViewerItemClickListener() {
        @Override
        public void onItemClick(com.duowan.Show.RoomListUserInfo userInfo) {
            LivingRoomUtil.showUserDataCardDialog(getFragmentManager(), userInfo.lUserId, "follow_liveroom_userdata", 2, true);
        }
    };

    /**
     * Handles the top bar's buttons. Follow goes through a NikoOnFocusAnchorClickEvent with
     * animation turned off, so it takes the same login and follow path as every other follow
     * trigger.
     */
    private NikoLivingRoomTopView.OnTopViewClickListener mOnTopViewClickListener = new NikoLivingRoomTopView.OnTopViewClickListener() {
        @Override
        public void onFollowClick() {
            NikoOnFocusAnchorClickEvent event = new NikoOnFocusAnchorClickEvent();
            event.setNeedAnimation(false);
            EventBusManager.post(event);
            NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_FOLLOW_STREAMER, "from", "top_bar_avatar");
            NikoTrackerManager.getInstance().onEventFireBase(EventEnum.LIVING_ROOM_FOLLOW_STREAMER.eventId, "from", "top_bar_avatar");
        }

        @Override
        public void showDataCardClick() {
            LivingRoomUtil.showUserDataCardDialog(getChildFragmentManager(), mAnchorId, "follow_liveroom_userdata", 1, true);
        }

        @Override
        public void onViewerCountClick() {
            showViewerDialog();
        }

        // Opens the daily task dialog as an audience member with the current follow state, then
        // tracks whether the viewer follows as "1" or "0".
        @Override
        public void onDailyTaskClick() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFollow", isFollowAnchor());
            bundle.putBoolean("isAnchor", false);
            NikoDailyTaskDialog.newInstance(bundle)
                    .show(getChildFragmentManager(), NikoDailyTaskDialog.class.getSimpleName());
            NikoTrackerManager.getInstance().onEvent(EventEnum.DAILY_TASK_SHOW_FANS, "follow",
                    LivingRoomManager.getInstance().getIsFollow().getValue().booleanValue() ? "1" : "0");
        }

        @Override
        public void onDailyTaskOpenGiftClick(DailyActivityStarInfoRsp rsp) {
        }
    };

    /**
     * Called with the audio permission result after startCheckUpMicPermission. A grant opens the
     * link-mic list, and a refusal shows a toast and records the failure under both trackers.
     */
    private NikoLinkMicPermissionHelper.OnPermissionListener mLinkMicPermissionListener = new NikoLinkMicPermissionHelper.OnPermissionListener() {
        @Override
        public void onResult(boolean granted) {
            if (granted) {
                showLinkMicListDialog();
            } else {
                ToastUtil.showShort(ResourceUtils.getString(R.string.no_audio_recode_permission_tips));
                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_GUESTLIVE_APPLICATION, "result", "失败[用户授权失败]");
                NikoTrackerManager.getInstance().onEventFireBase(EventEnum.EVENT_GUESTLIVE_APPLICATION.eventId, "result", "失败[用户授权失败]");
            }
        }
    };

    /**
     * Time in milliseconds of the last gift consume sent from the gift dialog. Starting at -1
     * means the first click always passes the 50 ms gap check in showGiftDialog.
     */
    private long mLastGiftConsumeTime = -1;
    /**
     * Tracks whether the root overlay is on screen. It starts true, and only the end callback of
     * the slide animations built in createAnimation changes it.
     */
    private boolean mIsShowing = true;
    private NikoSoftKeyboardStateHelper mNikoSoftKeyboardStateHelper;

    private LivingRoomBottomPanelMgr mPanelManager;
    private Animation mInAnimation, mOutAnimation;
    WebBrowserFragment mLotteryDrawFragment;
    private NikoDrawTipsPopupWindow mDrawTipTextWindow;
    private Disposable mDrawTipTextDisposable;

    private NikoLivingRoomBannerBroadcastController mLevelUpgradeBroadcastCtrl;

    private NikoLivingRoomCRPKRankListDialog mPKRankListDialog;
    private Disposable mRookieGuideDisposable;


    private LivingRoomCountryRankController mCountryRankController;
    private NikoLivingRoomActivitiesController mActivitiesPresenter;
    private NikoLinkMicListDialog.Listener  mLinkMicListDialogListener;
    /**
     * Builds the fragment with the room and anchor ids in its arguments. onFirstUserVisible throws
     * if the arguments are missing, so instances should be created through this factory.
     */
    public static NikoLivingRoomContentFragment newInstance(long roomId, long anchorId) {
        NikoLivingRoomContentFragment fragment = new NikoLivingRoomContentFragment();
        Bundle args = new Bundle();
        args.putLong(PARAM_ROOM_ID, roomId);
        args.putLong(PARAM_ANCHOR_ID, anchorId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setLinkMicListDialogListener(NikoLinkMicListDialog.Listener linkMicListDialogListener) {
        mLinkMicListDialogListener = linkMicListDialogListener;
    }

    @Override
    public NikoLivingRoomContentPresenterImpl createPresenter() {
        return new NikoLivingRoomContentPresenterImpl();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Runs the room's first data requests once the fragment becomes visible: room info, follow
     * state (only when logged in), quick gift, message subscription and PK and cross-room status
     * listeners, plus living activities and draw count. It also subscribes to player events: only
     * PLAYING passes the filter, and distinctUntilChanged then lets only the first one through, so
     * FocusGuideMgr.enterRoom runs once. When the view is destroyed, bindUntilEvent completes the
     * stream and the doOnComplete hands the anchor and room to FocusGuideMgr.switchRoom.
     */
    @Override
    @SuppressLint("CheckResult")
    protected void onFirstUserVisible() {
        if (getArguments() == null) {
            throw new RuntimeException("The arguments must be not null!");
        }
        mRoomId = getArguments().getLong(PARAM_ROOM_ID);
        mAnchorId = getArguments().getLong(PARAM_ANCHOR_ID);
        //--- 设置当前房间的信息
        mNikoLivingRoomTopView.setRoomInfo(mRoomId, mAnchorId);
        presenter.getRoomInfo(mRoomId, mAnchorId);
        getFollowStatusAndCount();
        presenter.setRoomId(mRoomId);
        presenter.getQuickSendGiftReq(mRoomId);     //获取快捷礼物
        presenter.subscribeMessage(mRoomId);     //监听直播间消息

        presenter.onEventPKStatus();

        presenter.onEventCrossRoomStatus();

        // The IM button is shown only for logged-in users. It is set once now, and then kept in
        // step by the login-state subject subscription below, which is disposed along with the
        // fragment's other disposables.
        mBtnIm.setVisibility(UserMgr.getInstance().isLogged() ? View.VISIBLE : View.GONE);
        addDisposable(UserMgr.getInstance().getLoginStateSubject().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isLogged) throws Exception {
                mBtnIm.setVisibility(isLogged ? View.VISIBLE : View.GONE);
            }
        }, e -> KLog.error(e.getMessage())));

        getActivityPresenter().requestLivingActivities(mAnchorId, mRoomId);
        showDrawTipsEventIfNeed();
        requestHasDrawCount();

        //进入直播间的时候才加入关注流程
        LivingRoomManager.getInstance().getPlayerEvent()
                .filter(event -> event == LivingRoomPlayerEvent.PLAYING)
                .distinctUntilChanged()
                .compose(getRxFragmentLifeManager().<LivingRoomPlayerEvent>bindUntilEvent(
                        FragmentEvent.DESTROY_VIEW))
                    .doOnComplete(()-> FocusGuideMgr.getInstance().switchRoom(mAnchorId,mRoomId)

                )
                .subscribe(
                     ( event)-> FocusGuideMgr.getInstance().enterRoom(mAnchorId),
                         e-> KLog.error(e.getMessage())
                );


    }

    @Override
    public void showLinkMicBtn() {
        mBtnShowWaitingList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLinkMicBtn() {
        mBtnShowWaitingList.setVisibility(View.GONE);
    }

    /**
     * The follow-state request needs a logged-in user, so guests skip it. The LoginStateEvent
     * handler calls this again after a login.
     */
    private void getFollowStatusAndCount() {
        if (UserMgr.getInstance().isLogged()) {
            presenter.getFollowStatusAndCount(mAnchorId);
        }
    }

    /**
     * Writes into the shared isFollow subject. isFollowAnchor reads its current value, and
     * bindExitAfterFocus listens to its later emissions.
     */
    private void updateFollowStatus(boolean isFollow) {
        LivingRoomManager.getInstance().getIsFollow().onNext(isFollow);
    }

    @Override
    public void onFollowSuccess() {
        updateFollowStatus(true);
        EventBusManager.post(new NikoRefreshFollowListEvent());
    }

    @Override
    public void onUnFollowSuccess() {
        updateFollowStatus(false);
        EventBusManager.post(new NikoRefreshFollowListEvent());
    }

    @Override
    public void onGetFollowStatusAndCountSuccess(FollowOptionResponse response) {
        updateFollowStatus(response.data.isFollow);
    }

    /**
     * Loads the same icon into two views. mIvFastGift is the resting button, and mIvFastGiftAnim
     * is the copy that initFastGiftAnimation positions over it and bounces.
     */
    @Override
    public void onGetQuickSendGiftSuccess(PropsItem bean) {
        mFastGiftBean = bean;
        mBtnFastGift.setVisibility(View.VISIBLE);
        ImageLoadManager.getInstance().with(getContext())
                .url(mFastGiftBean.tPhoneResource.sIcon)
                .placeHolder(R.drawable.ic_fast_gift_placeholder)
                .error(R.drawable.ic_fast_gift_placeholder)
                .into(mIvFastGift);
        ImageLoadManager.getInstance().with(getContext())
                .url(mFastGiftBean.tPhoneResource.sIcon)
                .placeHolder(R.drawable.ic_fast_gift_placeholder)
                .error(R.drawable.ic_fast_gift_placeholder)
                .into(mIvFastGiftAnim);
        initFastGiftAnimation();
    }

    /**
     * An empty or null list falls back to the four bundled heart drawables. Otherwise each
     * SendHeartRes becomes a local file path, one pool entry per resource, in list order.
     */
    @Override
    public void setupFlyGiftRes(List<SendHeartRes> resList) {
        if (resList == null || resList.isEmpty()) {
            mLayoutFlyGift.setGiftImagePool(new int[]{
                    R.drawable.ic_fly_gift_1,
                    R.drawable.ic_fly_gift_2,
                    R.drawable.ic_fly_gift_3,
                    R.drawable.ic_fly_gift_4,
            });
        } else {
            String[] pathPool = new String[resList.size()];
            for (int i = 0; i < pathPool.length; i++) {
                pathPool[i] = FlyGiftFileUtil.getFlyGiftFilePath(getContext(), resList.get(i));
            }
            mLayoutFlyGift.setGiftImagePool(pathPool, false);
        }
    }

    /**
     * Adds one heart to the fly-gift layout and returns its drawable. It returns null when the
     * layout is not bound.
     */
    public Drawable addFlyGift() {
        return mLayoutFlyGift != null ? mLayoutFlyGift.addGift() : null;
    }

    /**
     * Plays one of two level-up effects. Levels that NikoUserLevelModel marks as broadcast levels
     * get the full-screen Lottie with the user's avatar, and all other levels get a small banner
     * that slides across the screen with an ambilight flash.
     */
    @Override
    public void showSelfLevelUpgrade(int newLevel) {
        if (NikoUserLevelModel.getInstance().isBroadcastLevel(newLevel)) {
            if (mLayoutLevelUpgradeBig == null && mVsLevelUpgradeBig != null) {
                mLayoutLevelUpgradeBig = mVsLevelUpgradeBig.inflate();
                mVlevelUpgradeBigAnim = mLayoutLevelUpgradeBig.findViewById(R.id.v_lottie_level_upgrade_broadcast);
                mVlevelUpgradeBigAnim.setAnimation("anim/level_upgrade/data.json");
                // Supplies Lottie's images. Asset "image_7" is replaced by the cached avatar
                // bitmap, and every other id is decoded from the matching PNG under the
                // animation's assets folder. A read failure returns null for that asset.
                mVlevelUpgradeBigAnim.setImageAssetDelegate(new ImageAssetDelegate() {
                    @Override
                    public Bitmap fetchBitmap(LottieImageAsset asset) {
                        String id = asset.getId();
                        if (id.equalsIgnoreCase("image_7")) { //这里的的id其实就是文件名
                            return mAvatarBitmap;
                        }

                        try (InputStream is = getActivity().getAssets().open("anim/level_upgrade/images/" + id + ".png")) {
                            return BitmapFactory
                                    .decodeStream(is);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                });

                // The big layout is visible only while the Lottie is playing. It is hidden again
                // when playback ends.
                mVlevelUpgradeBigAnim.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        mLayoutLevelUpgradeBig.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mLayoutLevelUpgradeBig.setVisibility(View.GONE);
                    }
                });
            }

            //设置动画文本
            if (mLottieTextDelegate == null) {
                mLottieTextDelegate = new TextDelegate(mVlevelUpgradeBigAnim);
                mVlevelUpgradeBigAnim.setTextDelegate(mLottieTextDelegate);
            }
            // The Lottie file contains the literal texts "Lv.49" and "Lv.50", and these are
            // replaced with the previous and new level. For example, newLevel 30 shows "Lv.29" and
            // then "Lv.30".
            mLottieTextDelegate.setText("Lv.49", "Lv." + (newLevel - 1));
            mLottieTextDelegate.setText("Lv.50", "Lv." + newLevel);
            mVlevelUpgradeBigAnim.setFontAssetDelegate(new FontAssetDelegate() {
                @Override
                public Typeface fetchFont(String fontFamily) {
                    return Typeface.DEFAULT;
                }
            });

            // Playback waits for the avatar whenever it is not cached. The stream loads the
            // avatar, scales it to 204x204, crops it to a circle, stores it, pushes it into
            // "image_7" and then plays. It is bound to DESTROY_VIEW so a late load does not touch
            // a destroyed view.
            if (mAvatarBitmap == null || mAvatarBitmap.isRecycled()) {
                addDisposable(
                        createAvatarObservable(UserMgr.getInstance().getUserInfo().avatarUrl)
                                .map(new Function<Bitmap, Bitmap>() {
                                    @Override
                                    public Bitmap apply(Bitmap bitmap) throws Exception {
                                        return ImageUtil.scaleBitmap(bitmap, 204, 204);
                                    }
                                })
                                .map(new Function<Bitmap, Bitmap>() {
                                    @Override
                                    public Bitmap apply(Bitmap bitmap) throws Exception {
                                        return ImageUtil.cropCircleBitmap(bitmap);
                                    }
                                })
                                .compose(getRxFragmentLifeManager()
                                        .<Bitmap>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .subscribe(new Consumer<Bitmap>() {
                                    @Override
                                    public void accept(Bitmap bitmap) throws Exception {
                                        mAvatarBitmap = bitmap;
                                        mVlevelUpgradeBigAnim.updateBitmap("image_7", mAvatarBitmap);
                                        mVlevelUpgradeBigAnim.playAnimation();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        KLog.error(TAG, throwable);
                                        mAvatarBitmap = null;
                                    }
                                }));
            } else {
                mVlevelUpgradeBigAnim.playAnimation();
            }
        } else {
            // Small-banner path. It inflates the stub once and wraps the ambilight
            // AnimationDrawable in CallbackAnimationDrawable so that the ambilight view is shown
            // only while the frames run.
            if (mLayoutLevelUpgradeSmall == null && mVsLevelUpgradeSmall != null) {
                mLayoutLevelUpgradeSmall = mVsLevelUpgradeSmall.inflate();
                mTvLevelUpgradeSmall = mLayoutLevelUpgradeSmall.findViewById(R.id.tv_level_upgrade);
                mVlevelUpgradeSmallAmbilight = mLayoutLevelUpgradeSmall.findViewById(R.id.v_ambilight);
                mLevelUpgradeSmallAmbilightAnimDrawable = new CallbackAnimationDrawable(
                        (AnimationDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.niko_bg_combo_ambilight));
                mVlevelUpgradeSmallAmbilight.setBackground(mLevelUpgradeSmallAmbilightAnimDrawable);
                mLevelUpgradeSmallAmbilightAnimDrawable.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (mVlevelUpgradeSmallAmbilight != null) {
                            mVlevelUpgradeSmallAmbilight.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mVlevelUpgradeSmallAmbilight != null) {
                            mVlevelUpgradeSmallAmbilight.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                // The layout is kept INVISIBLE rather than GONE so that it still takes part in
                // layout. The runnable posted below reads its measured width to work out how far
                // to slide it.
                mLayoutLevelUpgradeSmall.setVisibility(View.INVISIBLE);
            }

            mTvLevelUpgradeSmall.setText(String.format(ResourceUtils.getString(R.string.user_level_upgrade_small), String.valueOf(newLevel)));
            mTvLevelUpgradeSmall.setBackgroundResource(NikoUserLevelModel.getInstance().getSelfLevelUpgradeSmallBgResId(newLevel));
            // Stops an ambilight that is still running from an earlier upgrade, so that the
            // interpolator's mid-animation callback can start it again from the first frame.
            if (mLevelUpgradeSmallAmbilightAnimDrawable.isRunning()) {
                mLevelUpgradeSmallAmbilightAnimDrawable.stop();
            }

            // The animator is built only once, inside a post so that the banner has been measured.
            // Later upgrades reuse it through the else branch.
            if (mLevelUpgradeSmallAnim == null) {
                mLayoutLevelUpgradeSmall.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = mLayoutLevelUpgradeSmall.getWidth();
                        // Slides the banner from the right edge of the screen until it is fully
                        // off the left edge. For example, a screen 1080 px wide and a banner 400
                        // px wide give translationX moving from 1080 to -400 over 3400 ms.
                        mLevelUpgradeSmallAnim = ObjectAnimator.ofFloat(mLayoutLevelUpgradeSmall,
                                "translationX",
                                SystemUI.getScreenWidth(mLayoutLevelUpgradeSmall.getContext()),
                                -(width));
                        mLevelUpgradeSmallAnim.setDuration(3400);
                        TranslationInterpolator translationInterpolator = new TranslationInterpolator();
                        translationInterpolator.setMidAnimStartListener(new TranslationInterpolator.OnMidAnimStartListener() {
                            @Override
                            public void OnMidAnimStart() {
                                mLayoutLevelUpgradeSmall.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mLevelUpgradeSmallAmbilightAnimDrawable != null) {
                                            mLevelUpgradeSmallAmbilightAnimDrawable.start();
                                        }
                                    }
                                });
                            }
                        });
                        mLevelUpgradeSmallAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                mLayoutLevelUpgradeSmall.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mLayoutLevelUpgradeSmall.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                mLayoutLevelUpgradeSmall.setVisibility(View.INVISIBLE);
                            }
                        });
                        mLevelUpgradeSmallAnim.setInterpolator(translationInterpolator);
                        mLevelUpgradeSmallAnim.start();
                    }
                });
            } else {
                // To replay, the running animator is cancelled first. Its cancel listener hides
                // the banner, and start then shows it again through onAnimationStart.
                if (mLevelUpgradeSmallAnim.isStarted() || mLevelUpgradeSmallAnim.isRunning()) {
                    mLevelUpgradeSmallAnim.cancel();
                }
                mLevelUpgradeSmallAnim.start();
            }
        }
    }

    /**
     * Shows or hides the lucky-pool countdown badge. Tapping the badge opens a web page. Both
     * branches report the new visibility to the activities controller, so it can react whenever
     * this badge appears or disappears.
     */
    @Override
    public void showLuckyPoolCountdown(boolean isShow, int remainTime, long countdownDiamondCount) {
        if (isShow) {
            if (mLayoutLuckyPoolCountdown == null) {
                mLayoutLuckyPoolCountdown = mVsLuckyPoolCountDown.inflate();
                mLottieLuckyPoolCountdown = mLayoutLuckyPoolCountdown.findViewById(R.id.v_lottie);
                mTvLuckyPoolCountdown = mLayoutLuckyPoolCountdown.findViewById(R.id.tv_countdown);
                mTvLuckyPoolDiamond = mLayoutLuckyPoolCountdown.findViewById(R.id.tv_diamond);
                mLottieLuckyPoolCountdown.setImageAssetsFolder("anim/lucky_countdown/images");

                // The diamond icon is given explicit 13dp bounds, because
                // setCompoundDrawablesRelative draws drawables at the bounds already set on them.
                int drawableSize = getResources().getDimensionPixelSize(R.dimen.dp13);
                Drawable drawableDiamond = ContextCompat.getDrawable(getContext(), R.drawable.ic_diamond);
                drawableDiamond.setBounds(0, 0, drawableSize, drawableSize);
                mTvLuckyPoolDiamond.setCompoundDrawablesRelative(drawableDiamond, null, null, null);
                mLayoutLuckyPoolCountdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebBrowserActivity.launch(getContext(), "https://m.app.example/mkt/act/luckyPresent", null);
                    }
                });
            }
            mLayoutLuckyPoolCountdown.setVisibility(View.VISIBLE);
            // The Lottie and the margin adjustment start only when it is not already playing.
            // Repeated countdown ticks then just update the two texts.
            if (!mLottieLuckyPoolCountdown.isAnimating()) {
                mLottieLuckyPoolCountdown.playAnimation();
                changeLuckyDownTopMargin();
            }

            // Seconds below 10 get a leading zero and the minutes field is always "00". For
            // example, remainTime 7 gives "00:07" and remainTime 15 gives "00:15".
            String extra = String.valueOf(remainTime);
            if (remainTime < 10) {
                extra = "0" + String.valueOf(remainTime);
            }
            mTvLuckyPoolCountdown.setText("00:" + extra);
            mTvLuckyPoolDiamond.setText(LivingUtils.getLuckGiftDiamondCountFormat(countdownDiamondCount));
        } else {
            if (mLayoutLuckyPoolCountdown != null) {
                mLayoutLuckyPoolCountdown.setVisibility(View.GONE);
                mLottieLuckyPoolCountdown.cancelAnimation();
            }
        }
        getActivityPresenter().onGiftVisibilityChanged(isShow);
    }

    /**
     * Plays the lucky-pool win animation with the winner's and the anchor's avatars inserted into
     * it. Below the animation is a two-line tip in which the win count is coloured.
     */
    @Override
    public void showLuckyPoolWin(final String userAvatar, final String anchorAvatar, long winCount) {
        if (mLayoutLuckyPoolWin == null) {
            mLayoutLuckyPoolWin = mVsLuckyPoolWin.inflate();
            mLottieLuckyPoolWin = mLayoutLuckyPoolWin.findViewById(R.id.v_lottie);
            mTvLuckyPoolWin = mLayoutLuckyPoolWin.findViewById(R.id.tv_tips);
            // This listener shows the layout and starts the tip's fade-in when the Lottie starts.
            // It hides the layout and clears the tip when the Lottie ends.
            mLottieLuckyPoolWin.addAnimatorListener(mLottieLuckyPoolWinListener);
            mLottieLuckyPoolWin.setImageAssetsFolder("anim/lucky_gift_win/images");
            // Asset "image_4" is replaced by the user's avatar and "image_6" by the anchor's.
            // Every other image is read from the lucky_gift_win assets folder, and null is
            // returned if that read fails.
            mLottieLuckyPoolWin.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset asset) {
                    String id = asset.getId();
                    if (id.equalsIgnoreCase("image_4")) { //这里的的id其实就是文件名
                        return mLuckyPoolWinUserAvatarBitmap;
                    } else if (id.equalsIgnoreCase("image_6")) {
                        return mLuckyPoolWinAnchorAvatarBitmap;
                    }

                    try (InputStream is = getActivity().getAssets().open("anim/lucky_gift_win/images/" + id + ".png")) {
                        return BitmapFactory.decodeStream(is);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });
        }

        // A win that arrives during playback cancels the running animation, so the new avatars and
        // text play from the start.
        if (mLottieLuckyPoolWin.isAnimating()) {
            mLottieLuckyPoolWin.cancelAnimation();
        }

        String winCountStr = String.valueOf(winCount);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.lucky_gift_win_tips1))
                .append("\n")
                .append(String.format(ResourceUtils.getString(R.string.lucky_gift_win_tips2), winCountStr));
        // Colours the first occurrence of the count's digits in the built text. For example,
        // winCount 500 colours "500" wherever indexOf first finds it.
        int index = ssb.toString().indexOf(winCountStr);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEE52")), index, index + winCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvLuckyPoolWin.setText(ssb);

        // Disposes an avatar load that is still pending from an earlier win, so its result cannot
        // overwrite the bitmaps for this win.
        if (mLuckyPoolWinAvatarDisposable != null && !mLuckyPoolWinAvatarDisposable.isDisposed()) {
            mLuckyPoolWinAvatarDisposable.dispose();
        }

        // zip waits until both avatar loads have emitted. Both bitmaps are then scaled to 128x128
        // and cropped to circles before they are handed to the Lottie. On error the fields are
        // cleared and nothing plays.
        mLuckyPoolWinAvatarDisposable = Observable.zip(createAvatarObservable(userAvatar), createAvatarObservable(anchorAvatar), new BiFunction<Bitmap, Bitmap, Pair<Bitmap, Bitmap>>() {
                    @Override
                    public Pair<Bitmap, Bitmap> apply(Bitmap userBitmap, Bitmap anchorBitmap) throws Exception {
                        return Pair.create(userBitmap, anchorBitmap);
                    }
                })
                .map(new Function<Pair<Bitmap, Bitmap>, Pair<Bitmap, Bitmap>>() {
                    @Override
                    public Pair<Bitmap, Bitmap> apply(Pair<Bitmap, Bitmap> pair) throws Exception {
                        Bitmap userBitmap = pair.first;
                        Bitmap anchorBitmap = pair.second;
                        userBitmap = ImageUtil.scaleBitmap(userBitmap, 128, 128);
                        anchorBitmap = ImageUtil.scaleBitmap(anchorBitmap, 128, 128);
                        return Pair.create(userBitmap, anchorBitmap);
                    }
                })
                .map(new Function<Pair<Bitmap, Bitmap>, Pair<Bitmap, Bitmap>>() {
                    @Override
                    public Pair<Bitmap, Bitmap> apply(Pair<Bitmap, Bitmap> pair) throws Exception {
                        Bitmap userBitmap = pair.first;
                        Bitmap anchorBitmap = pair.second;
                        userBitmap = ImageUtil.cropCircleBitmap(userBitmap);
                        anchorBitmap = ImageUtil.cropCircleBitmap(anchorBitmap);
                        return Pair.create(userBitmap, anchorBitmap);
                    }
                })
                .subscribe(new Consumer<Pair<Bitmap, Bitmap>>() {
                    @Override
                    public void accept(Pair<Bitmap, Bitmap> bitmaps) throws Exception {
                        mLuckyPoolWinUserAvatarBitmap = bitmaps.first;
                        mLuckyPoolWinAnchorAvatarBitmap = bitmaps.second;
                        mLottieLuckyPoolWin.updateBitmap("image_4", mLuckyPoolWinUserAvatarBitmap);
                        mLottieLuckyPoolWin.updateBitmap("image_6", mLuckyPoolWinAnchorAvatarBitmap);
                        mLottieLuckyPoolWin.playAnimation();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);
                        mLuckyPoolWinUserAvatarBitmap = null;
                        mLuckyPoolWinAnchorAvatarBitmap = null;
                    }
                });
    }

    /**
     * Wraps a Glide bitmap load in an Observable that emits a single bitmap and completes. An
     * empty URL and a failed load both emit the circular placeholder resource instead. Only a
     * successful callback that carries a null bitmap ends in onError.
     */
    private Observable<Bitmap> createAvatarObservable(final String url) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final ObservableEmitter<Bitmap> emitter) throws Exception {
                if (TextUtils.isEmpty(url)) {
                    Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.place_holder_avatar_circle);
                    emitter.onNext(placeholder);
                    emitter.onComplete();
                } else {
                    Glide.with(getActivity())
                            .load(new CustomSizeUrl(url, -1, -1))
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .skipMemoryCache(false)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                                    if (bitmap == null) {
                                        emitter.onError(new NullPointerException("load " + url + " bitmap is null!"));
                                    } else {
                                        KLog.info(TAG, "load %s success!", url);
                                        emitter.onNext(bitmap);
                                        emitter.onComplete();
                                    }
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    KLog.warn(TAG, "load " + url + " failed!", e);
                                    Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.place_holder_avatar_circle);
                                    emitter.onNext(placeholder);
                                    emitter.onComplete();
                                }
                            });
                }
            }
        });
    }

    private TextDelegate mLottieTextDelegate;
    private AnimatorListenerAdapter mLottieLuckyPoolWinListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            // The tip starts fully transparent. startLuckyPoolWinTipsAnim then fades it in after
            // its delay.
            mTvLuckyPoolWin.setAlpha(0f);
            mLayoutLuckyPoolWin.setVisibility(View.VISIBLE);
            startLuckyPoolWinTipsAnim();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            mLayoutLuckyPoolWin.setVisibility(View.GONE);
            mTvLuckyPoolWin.setAlpha(0f);
        }
    };
    /**
     * Stops every level-upgrade animation when the view is destroyed.
     */
    private void releaseSelfLevelUpgradeAnim() {
        if (mLevelUpgradeSmallAnim != null) {
            // Listeners and target are removed before cancel. The cancel callback therefore does
            // not run, and the animator no longer holds the banner view.
            mLevelUpgradeSmallAnim.removeAllListeners();
            mLevelUpgradeSmallAnim.setTarget(null);
            if (mLevelUpgradeSmallAnim.isStarted() || mLevelUpgradeSmallAnim.isRunning()) {
                mLevelUpgradeSmallAnim.cancel();
            }
        }

        if (mLevelUpgradeSmallAmbilightAnimDrawable != null) {
            mLevelUpgradeSmallAmbilightAnimDrawable.stop();
        }

        if (mVlevelUpgradeBigAnim != null) {
            mVlevelUpgradeBigAnim.cancelAnimation();
        }
    }


    /**
     * A subject with no value yet counts as not following.
     */
    public boolean isFollowAnchor() {
        Boolean isFollow = LivingRoomManager.getInstance().getIsFollow().getValue();
        return isFollow != null ? isFollow : false;
    }

    /**
     * Creates the activities controller on first use and attaches this fragment to it.
     * onDestroyView detaches it.
     */
    private NikoLivingRoomActivitiesController getActivityPresenter() {
        if (mActivitiesPresenter == null) {
            mActivitiesPresenter = new NikoLivingRoomActivitiesController(false);
            mActivitiesPresenter.attachView(this);
        }
        return mActivitiesPresenter;
    }

    public void onLoadingStatusChanged(boolean isLoading) {
        getActivityPresenter().onLoadingStatusChanged(isLoading);
    }

    /**
     * Wires the view's listeners and helpers. Controllers created here are released in
     * onDestroyView or onDestroy.
     */
    @Override
    protected void initViewsAndEvents() {
        //topView 初始化
        mNikoLivingRoomTopView.setOnTopViewClickListener(mOnTopViewClickListener);
        mNikoLivingRoomTopView.setOnViewerItemClickListener(mOnViewerItemClickListener);

        mPublicMessageView.setOnSenderClickListener(mOnSenderClickListener);
        // The anchor id is read from the arguments because mAnchorId is assigned only in
        // onFirstUserVisible. The field is used as the fallback when there are no arguments.
        mPublicMessageView.setAnchorInfo(false, getArguments() != null ? getArguments().getLong(PARAM_ANCHOR_ID) : mAnchorId);


        //检验新礼物出现
        if (GiftDataMgr.getInstance().hasNewGift()) {
            tvHasNewGift.setVisibility(View.VISIBLE);
        } else {
            tvHasNewGift.setVisibility(View.GONE);
        }
        //直播间点赞
        mLayoutFlyGift.post(new Runnable() {
            @Override
            public void run() {
                mLayoutFlyGiftWidth = mLayoutFlyGift.getWidth();
                mLayoutFlyGiftHeight = mLayoutFlyGift.getHeight();
                mLayoutFlyGift.getLocationOnScreen(mLayoutFlyGiftLocation);
                initFlyGift();
            }
        });
        // Both the fly-gift layout and the gift button are measured in posted runnables, and each
        // then calls initFlyGift. initFlyGift returns early until all four sizes are non-zero, so
        // whichever runnable runs second performs the setup.
        mBtnGift.post(new Runnable() {
            @Override
            public void run() {
                mBtnSendGiftWidth = mBtnGift.getWidth();
                mBtnSendGiftHeight = mBtnGift.getHeight();
                mBtnGift.getLocationOnScreen(mBtnSendGiftLocation);
                initFlyGift();
            }
        });
        mNormalGiftCtrl = new NikoNormalGiftController(mLayoutNormalGiftRoot, 2, true); //普通礼物

        //监听软键盘的状态
        if (mNikoSoftKeyboardStateHelper != null) {
            mNikoSoftKeyboardStateHelper.destroy();
        }
        // Any helper left from an earlier view is destroyed first, so that only one keyboard
        // listener stays registered when the view is recreated.
        mNikoSoftKeyboardStateHelper = new NikoSoftKeyboardStateHelper(getActivity());
        mNikoSoftKeyboardStateHelper.setOnKeyboardStateListener(new NikoSoftKeyboardStateHelper.OnKeyboardStateListener() {
            @Override
            public void onStateChanged(NikoSoftKeyboardStateHelper.KeyboardState state, int keyboardHeight) {
                // While the keyboard is open, the top bar is made invisible and the chat, gift and
                // notice views are lifted above the keyboard. Closing the keyboard reverses both.
                // Exceptions from the listener are caught and printed.
                try {
                    switch (state) {
                        case SHOW:
                            mNikoLivingRoomTopView.setVisibility(View.INVISIBLE);
                            doKeyboardShowOrHide(true, keyboardHeight);
                            break;

                        case HIDDEN:
                            mNikoLivingRoomTopView.setVisibility(View.VISIBLE);
                            doKeyboardShowOrHide(false, keyboardHeight);
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        });
        mLevelUpgradeBroadcastCtrl = new NikoLivingRoomBannerBroadcastController(mLayoutLevelUpragdeBroadcast);
        mLevelUpgradeBroadcastCtrl.init();
        mPanelManager = new LivingRoomBottomPanelMgr(getActivity(), mWebWindowPanel);

        mCountryRankController = new LivingRoomCountryRankController(mNikoLivingRoomTopView.diamondPanel(), false);

        // Shows the unread count of normal IM messages on the IM button. applySchedulers wraps the
        // subscription, and updates stop when the fragment's disposables are cleared.
        addDisposable(NikoImMsgNumManager.Companion.getInstance().getNumInfoSubject()
                .compose(RxThreadComposeUtil.<NikoImMsgNumInfo>applySchedulers())
                .subscribe(new Consumer<NikoImMsgNumInfo>() {
                    @Override
                    public void accept(NikoImMsgNumInfo msgNumInfo) throws Exception {
                        setImMessageCount(msgNumInfo.mNumNormal);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);
                    }
                }));

        // When a cross-room connection succeeds, the link-mic guide slot is hidden if it has been
        // inflated.
        addDisposable(NikoAnchorPKController.getInstance().getCrossRoomStatusSubject()
                .subscribe(
                        (status) -> {
                            switch (status) {
                                case CROSS_ROOM_SUCCEED:
                                    if (mLinkMicGuideSlot != null) {  //隐藏活动指引
                                        mLinkMicGuideSlot.setVisibility(View.GONE);
                                    }
                                    break;

                                default:
                                    break;
                            }

                        },
                        e -> KLog.error(e.getMessage())

                )

        );


    }

    /**
     * Lifts the views by the keyboard height less 35dp. For example, a keyboard 800 px high at
     * density 3 gives an offset of 800 - 105 = 695, so each view moves up 695 px. Hiding the
     * keyboard puts all four views back at 0.
     */
    private void doKeyboardShowOrHide(boolean isShow, int keyboardHeight) {
        int offset = 0;
        if (isShow) {
            offset = keyboardHeight - DensityUtil.dip2px(getContext(), 35);
            mPublicMessageView.setTranslationY(-offset);
            mNikoLivingRoomTopView.setTranslationY(-offset);
            mLayoutNormalGiftRoot.setTranslationY(-offset);
            mEnterNoticeView.setTranslationY(-offset);
        } else {
            mPublicMessageView.setTranslationY(0);
            mNikoLivingRoomTopView.setTranslationY(0);
            mLayoutNormalGiftRoot.setTranslationY(0);
            mEnterNoticeView.setTranslationY(0);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mNormalGiftCtrl != null) {
            mNormalGiftCtrl.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNormalGiftCtrl != null) {
            mNormalGiftCtrl.pause();
        }
    }

    /**
     * Releases view-bound resources: gift controller, upgrade animations, broadcast banner, bottom
     * panel, activities controller, lucky-pool loads and the countdown Lottie. It also disposes
     * DailyTaskMgr.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNormalGiftCtrl != null) {
            mNormalGiftCtrl.release();
        }
        releaseSelfLevelUpgradeAnim();
        if (mLevelUpgradeBroadcastCtrl != null) {
            mLevelUpgradeBroadcastCtrl.release();
        }
        if (mPanelManager != null) {
            mPanelManager.onDetach();
        }
        if (mActivitiesPresenter != null) {
            mActivitiesPresenter.detachView();
        }
        if (mLuckyPoolWinAvatarDisposable != null && !mLuckyPoolWinAvatarDisposable.isDisposed()) {
            mLuckyPoolWinAvatarDisposable.dispose();
        }
        if (mLottieLuckyPoolCountdown != null && mLottieLuckyPoolCountdown.isAnimating()) {
            mLottieLuckyPoolCountdown.cancelAnimation();
        }

        LivingRoomUtil.dismissGiftLackMoneyTipsDialog();

        DailyTaskMgr.getInstance().dispose();
        // Clearing this flag lets loadDailyTaskData, called from onViewCreated, start the
        // daily-task fetch and timer again for a recreated view.
        isStartPeriodGetDailyActivityInfoTimer = false;
    }

    /**
     * Passes the room and anchor ids to the viewer list dialog under the same keys used for this
     * fragment's arguments.
     */
    private void showViewerDialog() {
        Bundle data = new Bundle();
        data.putLong(PARAM_ROOM_ID, mRoomId);
        data.putLong(PARAM_ANCHOR_ID, mAnchorId);
        showFragmentDialog(NikoViewerListDialog.class, data);
        NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_AUDIENCE_LIST_CLICK);
    }

    public void dismissViewerListDialog() {
        dismissFragmentDialog(NikoViewerListDialog.class);
    }

    /**
     * When a third-party share item is tapped and the viewer does not follow the anchor, a dialog
     * offers a follow. Its positive button posts a follow event with source "share_liveroom",
     * which goes through the same handler as other follow clicks.
     */
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        int eventCode = eventCenter.getEventCode();
        switch (eventCode) {
            case EventCodeConst.EVENT_LIVING_SHARE_THIRD_APP_ITEM_CLICK:
                if (!isFollowAnchor() && getActivity() != null) {
                    new NikoNormalDialog(getActivity())
                            .setMessage(ResourceUtils.getString(R.string.niko_dialog_share_focus_guide_tips))
                            .showCloseButton(true)
                            .setNegativeButtonVisible(false)
                            .setPositiveButtonText(ResourceUtils.getString(R.string.follow))
                            .setListener(new NikoNormalDialog.Listener() {
                                @Override
                                public void onPositiveButtonClick(View v) {
                                    EventBusManager.post(new NikoOnFocusAnchorClickEvent("share_liveroom"));
                                }

                                @Override
                                public void onDismiss() {

                                }

                                @Override
                                public void onNegativeButtonClick(View v) {

                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * Follow changes reported for other anchors are ignored.
     */
    @Subscribe
    public void onEventMainThread(NikoLivingRoomFollowEvent event) {
        if (event.anchorId == mAnchorId) {
            updateFollowStatus(event.isFollow);
        }
    }

    /**
     * Refreshes the follow state after a login-state change. getFollowStatusAndCount skips the
     * request when no one is logged in.
     */
    @Subscribe
    public void onEventMainThread(LoginStateEvent event) {
        getFollowStatusAndCount();
    }

    /**
     * While linking, the cover shows the user's own avatar as a circle with no padding, provided a
     * logged-in user has an avatar URL. In every other state it goes back to the microphone icon
     * with 7dp padding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoLinkStateChanged event) {
        if (event.state == NikoAudienceLinkerMgr.LinkState.LINKING) {
            if (UserMgr.getInstance().isLogged() && !TextUtils.isEmpty(UserMgr.getInstance().getUserInfo().avatarUrl)) {
                ImageLoadManager.getInstance()
                        .with(getContext())
                        .url(UserMgr.getInstance().getUserInfo().avatarUrl, RequestConfig.UrlSize.SMALL)
                        .asCircle()
                        .into(mIvLinkCover);
                mIvLinkCover.setPadding(0, 0, 0, 0);
            }
        } else {
            int padding = DensityUtil.dip2px(getActivity(), 7);
            mIvLinkCover.setPadding(padding, padding, padding, padding);
            ImageLoadManager.getInstance()
                    .with(getContext())
                    .res(R.drawable.niko_up_mic)
                    .asCircle()
                    .into(mIvLinkCover);
        }
    }

    /**
     * The waiting-count badge shows the list size only when it is at least 1. For example, three
     * waiting users show "3" and an empty list hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoMcUserWaitingListChangedEvent event) {
        int count = event.waitingList.size();
        if (count > 0) {
            mTvWaitingCount.setVisibility(View.VISIBLE);
            mTvWaitingCount.setText(String.valueOf(count));
        } else {
            mTvWaitingCount.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoOnSayHiClickEvent event) {
        NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_PUBLIC_SCREEN_SAYHI_CLICK);
        showSendMessageInputDialog();
    }

    /**
     * A sticky subscription, so the most recent player size event is delivered even if it was
     * posted before this fragment registered. initLinkMicGuideSlot uses it to place the guide
     * slot.
     */
    private NikoLivingPlayerSizeEvent mSlotTipsSize;
    @Subscribe(sticky = true)
    public void livingRoomPlayerSizeReceive(NikoLivingPlayerSizeEvent e){
        LogUtils.i(e);
        mSlotTipsSize = e;
    }

    //当前排名
    private int mCurrentRank;
    /**
     * Stores the current user's rank whenever the user appears in an online-user notice. A notice
     * without that user leaves the stored rank unchanged.
     */
    @Subscribe
    public void onRoomOnlineUsersChgNotice(RoomOnlineUsersChgNotice roomOnlineUsersChgNotice) {
        if (roomOnlineUsersChgNotice.vUserList != null && !roomOnlineUsersChgNotice.vUserList.isEmpty()) {
            for (RoomListUserInfo item : roomOnlineUsersChgNotice.vUserList) {
                if (item.lUserId == UserMgr.getInstance().getUserUdbId()) {
                    mCurrentRank = item.iRank;

                }
            }
        }
    }

    //选择输入框
    private void showSendMessageInputDialog() {
        // Logged-in users get the chat input bar, which asks for the user's rank through a
        // callback that returns mCurrentRank. Guests are sent to login with source "sayhai", and
        // fast repeat taps are ignored so that login opens only once.
        if (UserMgr.getInstance().isLogged()) {
            LivingInputBarManager.getInstance().showInputBarDialog(getFragmentManager(), new LivingLandDialogFragment.OnGetRankListener() {
                @Override
                public int onGetRank() {
                    return mCurrentRank;
                }
            });
        } else {
            if (RxClickUtils.isFastClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("from", "sayhai");
            LoginActivity.launch(getActivity(), 0, bundle);
        }
    }

    /**
     * Shows the Twitter share result in a toast. Only a successful share is recorded with
     * ThirdShareManager and reported through its success callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TwitterResultReceiver.TwitterResultEvent event) {
        ToastUtil.showShort(event.ok ? R.string.share_success : R.string.share_fail);

        if (event.ok) {
            ThirdShareManager.getInstance().saveShareInfo(
                    ThirdShareManager.Platfrom.TWITTER,
                    mAnchorId,
                    mRoomId);
            ThirdShareManager.getInstance().shareSuccessWithCallback(ThirdShareManager.Platfrom.TWITTER);
        }

    }

    /**
     * Click dispatch for the bottom bar buttons.
     */
    @OnClick({R.id.btn_fast_gift, R.id.btn_message, R.id.btn_gift, R.id.btn_share, R.id.layout_im, R.id.btn_show_waiting_list})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_message:
                showSendMessageInputDialog();
                NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_SEND_MESSAGE_CLICK, "character", "user");
                break;

            // Any combo view still on the decor view is removed, then one quick gift is sent. On
            // success a new combo view is added to the window's decor view.
            case R.id.btn_fast_gift:
                //删除combo动画view
                clearComboView();
                //送快速礼物
                LivingRoomUtil.giftConsume(getActivity(), mFastGiftBean, 1, true, new GiftGiveResultListener() {
                    @Override
                    public void onGiveSuccess(PropsItem mPropsItem, int giftNum) {
                        FrameLayout win = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
                        LivingRoomUtil.addComboView(getActivity(), win, mPropsItem, true);
                    }
                });
                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_ROOM_FAST_GIFT, "click", "");
                NikoTrackerManager.getInstance().onEventFireBase(EventEnum.EVENT_ROOM_FAST_GIFT.eventId, "click", "");
                break;

            case R.id.btn_gift:
                //隐藏按钮更新
                invisiableGiftRedPot();
                //加载送礼物的Dialog
                showGiftDialog(v);
                break;

            // Tapping share clears the first-time draw hint for good. Guests are sent to login,
            // with fast repeat taps ignored, and logged-in users get the lottery draw panel.
            case R.id.btn_share:
                //隐藏按钮更新
                noDrawTipAnymore();
                if (UserMgr.getInstance().isLogged() == false) {
                    if(RxClickUtils.isFastClick() ){
                        return;
                    }
                    LoginActivity.launch(getActivity(), 0, new Bundle());
                } else {
                    showLotteryDrawFragment();
                }
                break;
            case R.id.btn_show_waiting_list:
                onClickLinkMic();
                break;
            case R.id.layout_im:
                if(CommonViewUtil.isValidActivity(getActivity())) {
                    KLog.error(TAG,"activity is null");
                    return;
                }
               NikoLiveImDialogFragment imDialogFragment =  NikoLiveImDialogFragment.getNikoImDialogInstance("LiveImConversationFragment",null);
               imDialogFragment.showNow(getActivity().getSupportFragmentManager(),"NikoLiveImDialogFragment");

                NikoTrackerManager.getInstance().onEvent(EventEnum.LIVE_IMICON_CLICK, "type",TextUtils.isEmpty(mTvImMessageCount.getText())?"2":"1");

                break;
            default:
                break;
        }
    }

    /**
     * Opens an IM session's message list. If the IM dialog is not showing, it is created on the
     * message-list page. If it is already showing, the page is pushed into its child fragment
     * manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoImShowMessageListOfSessionEvent showMessageListOfSessionEvent){
        if(getActivity() == null) {
            return;
        }
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("NikoLiveImDialogFragment");
        Bundle args = RouterHelper.wrapSessionBundle(showMessageListOfSessionEvent.getMsgSession());
        if( fragment == null ) {

            NikoLiveImDialogFragment imDialogFragment =  NikoLiveImDialogFragment.getNikoImDialogInstance("LiveImMessageListFragment",args);
            imDialogFragment.showNow(getActivity().getSupportFragmentManager(),"NikoLiveImDialogFragment");

        }
        else {
            NikoLiveImDialogFragment.addMessageFragment(fragment.getChildFragmentManager(),args,"LiveImMessageListFragment");
        }
    }

    /**
     * The permission helper is created once and reused. The result arrives in
     * mLinkMicPermissionListener.
     */
    protected void startCheckUpMicPermission() {
        if (mPermissionHelper == null) {
            mPermissionHelper = new NikoLinkMicPermissionHelper(getActivity(), getChildFragmentManager());
        }
        mPermissionHelper.startPermissionCheck(mLinkMicPermissionListener);
    }

    //---------------------------邀请上麦 开启------------------------------

    @Override
    public void showOtherPartAnchorInfoView() {

        // The other-party info view is positioned from mRootView's size. If the root has not been
        // measured yet, creation is posted until after layout. The lucky countdown is repositioned
        // either way.
        if (mRootView == null) return;

        if (mRootView.getHeight() <= 0) {
            mRootView.post(() -> showOtherPartAnchorInfoViewImpl());
        } else {
            showOtherPartAnchorInfoViewImpl();
        }

        //幸运礼物,需要调整下位置
        changeLuckyDownTopMargin();


    }

    /**
     * A view that already exists only receives the room ids again. Otherwise a full-width view is
     * created, placed at the margins NikoAnchorPKController computes from the root, and given
     * callbacks for login and data cards.
     */
    private void showOtherPartAnchorInfoViewImpl() {
        if (getContext() == null || getActivity() == null || mRootView == null) return;

        if (mOtherPartyAnchorInfoView != null) {
            mOtherPartyAnchorInfoView.setRoomInfo(mRoomId, mAnchorId);
            return;
        }


        mOtherPartyAnchorInfoView = new NikoCrossRoomOtherPartyAnchorInfoView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // first is used as the left margin and second as the top margin.
        Pair<Integer, Integer> locationPair = NikoAnchorPKController.getInstance().getOtherPartyAnchorInfoViewPosition(mRootView);

        lp.setMargins(locationPair.first, locationPair.second, 0, 0);
        mOtherPartyAnchorInfoView.setLayoutParams(lp);
        mOtherPartyAnchorInfoView.setRoomInfo(mRoomId, mAnchorId);
        mOtherPartyAnchorInfoView.setListener(new NikoCrossRoomOtherPartyAnchorInfoView.Listener() {
            @Override
            public void goLoginActivity(int requestCode, Bundle bundle) {
                LoginActivity.launch(NikoLivingRoomContentFragment.this, requestCode, bundle);
            }

            @Override
            public void showDataCardClick(long udbId) {
                //显示UserDataCard Dialog
                LivingRoomUtil.showUserDataCardDialog(getChildFragmentManager(), udbId, "crossroom_otherstreamer_userdata", 1, true);
            }
        });

        //注意addView顺序
        mRootView.addView(mOtherPartyAnchorInfoView, mRootView.getChildCount()-2);


    }

    /**
     * Removes the view from its parent and drops the reference, so the next show creates a fresh
     * one. The lucky countdown is then repositioned for the new layout.
     */
    @Override
    public void hideOtherPartAnchorInfoView() {
        if (mOtherPartyAnchorInfoView != null && mOtherPartyAnchorInfoView.getParent() != null) {
            ((ViewGroup) mOtherPartyAnchorInfoView.getParent()).removeView(mOtherPartyAnchorInfoView);
            mOtherPartyAnchorInfoView = null;

        }

        //幸运礼物
        changeLuckyDownTopMargin();


    }

    /**
     * Needs the cross-room info from NikoAnchorPKController and returns without showing anything
     * when it is null. A new dialog is built on each call, and tapping a fan opens that fan's data
     * card.
     */
    private void showPkRankListDialog(boolean isDotProgress, boolean isGiftProgress) {

        if (NikoAnchorPKController.getInstance().getNikoCrossRoomInfo() == null) {
            LogUtils.e("LivingRoom-->CrossRoomInfo is  null");
            return;
        }

        mPKRankListDialog = new NikoLivingRoomCRPKRankListDialog(
                getContext(),
                NikoAnchorPKController.getInstance().getNikoCrossRoomInfo(),
                isDotProgress,
                isGiftProgress
        );
        mPKRankListDialog.setOnItemClickListener(new NikoLivingRoomCRPKRankView.OnItemClickListener() {
            @Override
            public void onItemClick(PkFanScore item) {
                //点击某个选项
                LivingRoomUtil.
                        showUserDataCardDialog(getChildFragmentManager(), item.lUid,
                                "LiveRoomPkRank", true);
            }
        });

        mPKRankListDialog.show();
    }

    private void dismissPKRankListDialog() {
        if (mPKRankListDialog != null) {
            mPKRankListDialog.close();
        }
    }

    //---------------------------邀请上麦 结束------------------------------
    //———————直播间点赞开始———————
    public void clickToAddFlyGift() {
        // Like addFlyGift, but it also sends the heart's drawable to the presenter for the room
        // and tracks the click.
        if (mLayoutFlyGift != null) {
            Drawable drawable = mLayoutFlyGift.addGift();
            presenter.sendFlyGift(mRoomId, drawable);
            NikoTrackerManager.getInstance().onEvent(EventEnum.ROOM_HEART_CLICK);
        }
    }


    /**
     * The tag lookup keeps the dialog from being shown twice. executePendingTransactions commits
     * the show right away, so a quick second call finds the tag. The rookie guide timer is
     * disposed, and its doOnDispose hides the guide views. The one-time guide dialog may then
     * appear above the list.
     */
    public void showLinkMicListDialog() {
        if (getFragmentManager() != null) {
            if (getFragmentManager().findFragmentByTag(NikoLinkMicListDialog.class.getName()) == null) {
                NikoLinkMicListDialog dialog = NikoLinkMicListDialog.newInstance(1, mRoomId);
                dialog.setListener(this);
                dialog.showAllowingStateLoss(getFragmentManager(), NikoLinkMicListDialog.class.getName());
                getFragmentManager().executePendingTransactions();
            }

            //隐藏活动指引
            if (mRookieGuideDisposable != null) {
                mRookieGuideDisposable.dispose();
            }

            showGuideDialog();

            if (!UserMgr.getInstance().isLogged()) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_VISITOR_GUESTLIVE, "click", "button");
            }
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_GUESTLIVE_BUTTON, "click", "点击");

        }
    }

    /**
     * Single entry point for follow requests. Guests are sent to login, and a lifecycle watch
     * finishes the follow if they come back logged in. A logged-in user who already follows is
     * ignored. Otherwise, the activity may be set to close once following, and the follow request
     * is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoOnFocusAnchorClickEvent event) {
        if (!UserMgr.getInstance().isLogged()) {

            // Watches at most the first two RESUME events after the login screen opens. The first
            // one that finds the user logged in sends the follow request, and with
            // finish-after-follow set it also arms the activity exit.
            addDisposable(
                    getRxFragmentLifeManager().lifecycle()
                            .filter(lifecycleEvent -> lifecycleEvent == FragmentEvent.RESUME)
                            .take(2)
                            .compose(RxThreadComposeUtil.applySchedulers())
                            .subscribe(
                                    lifecycleEvent -> {
                                        if (UserMgr.getInstance().isLogged()) {
                                            if (event.isFinishActivity()) {//绑定关闭页面事件
                                                bindExitAfterFocus();
                                            }
                                            doFollowRequest(event.getFrom(), event.isNeedAnimation());
                                        }
                                    },
                                    e -> KLog.error(e.getMessage())
                            )
            );

            Bundle bundle = new Bundle();
            bundle.putString("from", "follow");
            LoginActivity.launch(getActivity(), 0, bundle);

            return;
        }

        if(isFollowAnchor()) return;

        if (event.isFinishActivity()) {//绑定关闭页面事件
            bindExitAfterFocus();
        }
        doFollowRequest(event.getFrom(), event.isNeedAnimation());
    }


    /**
     * Finishes the host activity as soon as isFollow emits true, within the two emissions
     * described by the inline comment. A false value does nothing.
     */
    private void bindExitAfterFocus() {
        addDisposable(LivingRoomManager.getInstance().getIsFollow()
                .take(2) //第一次是消费之前的粘性 第二次才是登录关注的结果
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(
                        (b) -> {
                            if (b) {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    if (!activity.isFinishing()) {
                                        activity.finish();
                                    }
                                }
                            }
                        },
                        (e) -> KLog.error(e.getMessage()
                        )
                )
        );
    }

    /**
     * A double tap follows with the top bar animation. The event is tracked only when a request
     * was actually sent.
     */
    public void doDoubleClick() {
        if (doFollowRequest("", true)) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_DOUBLE_CLICK_FOLLOW, "double click", "双击");
        }
    }

    /**
     * Returns true only when the viewer does not already follow, is logged in, the presenter
     * exists and the presenter accepted the follow request. The top bar animation plays only in
     * that case.
     */
    private boolean doFollowRequest(String event, boolean isNeedAnimation) {
        if (!isFollowAnchor() && UserMgr.getInstance().isLogged() && presenter != null
                && presenter.followAnchor(mAnchorId, UserMgr.getInstance().getUserUdbId(), mRoomId, event)) {
            if (isNeedAnimation) {
                mNikoLivingRoomTopView.doFollowAnimation();
            }
            return true;
        }

        return false;
    }

    /**
     * Marks new gifts as seen in GiftDataMgr and hides the red dot.
     */
    private void invisiableGiftRedPot() {
        GiftDataMgr.getInstance().notHasNewGiftAnymore();
        tvHasNewGift.setVisibility(View.GONE);
    }

    private NikoLivingRoomGiftDialog mGiftDialog;

    /**
     * The gift dialog is created once, with the clicked view, and then reused. Guests who tap give
     * are sent to login with request code 52. For logged-in users, a click within 50 ms of the
     * previous consume is dropped. For example, clicks at 1000 ms and 1030 ms send only one gift.
     */
    private void showGiftDialog(View v) {
        if (mGiftDialog == null) {
            mGiftDialog = new NikoLivingRoomGiftDialog(getContext(), v);
            mGiftDialog.setOnGiveGiftClickListener(new NikoLivingRoomGiftDialog.OnGiveGiftClickListener() {
                @Override
                public void onGiveClick(PropsItem mPropsItem, int giftNum) {
                    if (UserMgr.getInstance().isLogged() == false) {
                        if(RxClickUtils.isFastClick() ){
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "live_gift");
                        LoginActivity.launch(NikoLivingRoomContentFragment.this, 52, bundle);

                    } else {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - mLastGiftConsumeTime > 50) {

                            LivingRoomUtil.giftConsume(getActivity(), mPropsItem, giftNum, false, new GiftGiveResultListener() {
                                @Override
                                public void onGiveSuccess(PropsItem mPropsItem, int giftNum) {
                                    //普通礼物
                                    if (mPropsItem.vEffectInfo.get(0).iEffectType == 1001) {
                                        // Gifts whose first effect entry has type 1001 get a combo
                                        // view on the window and close the dialog. All other gifts
                                        // show their combo inside the dialog and hide its give
                                        // layout.
                                        FrameLayout win = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
                                        LivingRoomUtil.addComboView(getActivity(), win, mPropsItem);
                                        if (mGiftDialog.isShowing()) {
                                            mGiftDialog.dismiss();
                                        }
                                    } else {
                                        //实现特效礼物效果
                                        mGiftDialog.addComboView(mPropsItem);
                                        mGiftDialog.getNikoGiftDialogBottomView().setGiftGiveLayoutVisable(View.INVISIBLE);
                                    }

                                }
                            });
                            mLastGiftConsumeTime = currentTime;
                        }
                    }
                }
            });
        }
        mGiftDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("click", "1");
        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_ROOM_GIFT_PANEL, map);
        NikoTrackerManager.getInstance().onEventFireBase(EventEnum.EVENT_ROOM_GIFT_PANEL.eventId, map);
    }

    /**
     * Cleans up objects that outlive the view: the gift dialog, keyboard helper, country rank
     * controller, viewer and PK dialogs, the room message subscription and the draw tip timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGiftDialog != null) {
            mGiftDialog.destroy();
        }

        if (mNikoSoftKeyboardStateHelper != null) {
            mNikoSoftKeyboardStateHelper.destroy();
        }

        if (mCountryRankController != null) {
            mCountryRankController.onDestroy();
        }

        dismissFragmentDialog(NikoViewerListDialog.class);
        dismissPKRankListDialog();
        presenter.unSubscribeMessage(mRoomId);
        disposeDrawShareTime();
    }

    @Override
    public void showViewerList() {
        showViewerDialog();
    }

    @Override
    public void showLinkMicDialogGuide() {
        showGuideDialogImpl();
    }

    @Override
    public void stopLinkClick() {
        if (null != mLinkMicListDialogListener){

            mLinkMicListDialogListener.stopLinkClick();
        }
    }

    @Override
    public void requestUpMicClick() {
        if (null != mLinkMicListDialogListener){

            mLinkMicListDialogListener.requestUpMicClick();

        }
    }


    /**
     * Extends the base fragment's listener without adding members; the local name lets this
     * fragment pass anonymous listeners to LivingRoomUtil.giftConsume.
     */
    public static interface GiftGiveResultListener extends com.dallevex.niko.livingroom.activity.fragment.base.NikoBaseLivingRoomContentFragment.GiftGiveResultListener {
        void onGiveSuccess(PropsItem mPropsItem, int giftNum);
    }

    /**
     * Slides the overlay in only when it is hidden. The animation is loaded once and cached.
     */
    public void show() {
        if (!mIsShowing) {
            if (mInAnimation == null) {
                mInAnimation = createAnimation(R.anim.niko_right_to_left_in);
            }
            mRootView.startAnimation(mInAnimation);
        }
    }

    public void hide() {
        if (mIsShowing) {
            if (mOutAnimation == null) {
                mOutAnimation = createAnimation(R.anim.niko_left_to_right_out);
            }
            if (mRootView != null) {
                mRootView.startAnimation(mOutAnimation);
            }
        }
    }

    /**
     * Builds a 200 ms slide animation. The root is made visible when either animation starts. At
     * the end mIsShowing is updated, the root is set GONE if the overlay was hidden, and the
     * activities controller receives !mIsShowing as a loading flag.
     */
    private Animation createAnimation(int animId) {
        Animation animation = AnimationUtils.loadAnimation(CommonApplication.getContext(), animId);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mRootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animation == mInAnimation) {
                    mIsShowing = true;
                } else if (animation == mOutAnimation) {
                    mRootView.setVisibility(View.GONE);
                    mIsShowing = false;
                }
                getActivityPresenter().onLoadingStatusChanged(!mIsShowing);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }


    /**
     * Sets the heart launch point in the fly-gift layout's own coordinates: the gift button's
     * centre horizontally, and the layout's bottom edge vertically. For example, a button at x 900
     * and 120 px wide over a layout at x 700 gives centerX 900 - 700 + 60 = 260.
     */
    private void initFlyGift() {
        if (mLayoutFlyGiftWidth == 0 || mLayoutFlyGiftHeight == 0) {
            return;
        }
        if (mBtnSendGiftWidth == 0 || mBtnSendGiftHeight == 0) {
            return;
        }
        int centerX = mBtnSendGiftLocation[0] - mLayoutFlyGiftLocation[0] + mBtnSendGiftWidth / 2;
        int initY = mLayoutFlyGiftHeight;
        //init的参数是相对于mLayoutFlyGift的坐标
        mLayoutFlyGift.init(centerX, initY);
    }

    /**
     * Inflates the guide bubble once, then after layout centres it above the link cover, or hides
     * it if the cover is not visible.
     */
    private void initLinkMicGuideButton() {
        if (mVsLinkMicGuideBtn != null && mLinkMicGuideBtn == null) {
            mLinkMicGuideBtn = mVsLinkMicGuideBtn.inflate();
            mLinkMicGuideBtn.setVisibility(View.VISIBLE);
            ((TextView) mLinkMicGuideBtn.findViewById(R.id.tv_tips)).setText(R.string.lnk_mic_user_apply_tips);
        }
        mLinkMicGuideBtn.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                if (mIvLinkCover.getVisibility() != View.VISIBLE) {
                    mLinkMicGuideBtn.setVisibility(View.GONE);
                    return;
                }
                int[] location = new int[2];
                int width = mIvLinkCover.getWidth();
                int height = mIvLinkCover.getHeight();
                mIvLinkCover.getLocationOnScreen(location);

                int guideBtnWidth = mLinkMicGuideBtn.getWidth();
                int guideBtnHeight = mLinkMicGuideBtn.getHeight();
                // For example, a cover at (900, 1600) that is 120 px wide, with a guide 300 by 80
                // px and a 60 px status bar, gives left 900 + (120 - 300) / 2 = 810 and top 1600 -
                // 80 - 60 = 1460.
                int left = (int) (location[0] + (width - guideBtnWidth) / 2F);
                int top = location[1] - guideBtnHeight - SystemUI.getStatusBarHeight();

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mLinkMicGuideBtn.getLayoutParams();//相对于父布局
                lp.topMargin = top;
                lp.leftMargin = left;
                mLinkMicGuideBtn.setLayoutParams(lp);
            }
        });
    }

    private View mLinkMicGuideSlot;
    /**
     * Inflates the guide slot once; tapping it cancels the guide timer and shows the guide dialog.
     * It is then placed from the sticky player size event, and hidden when no such event has
     * arrived.
     */
    private void initLinkMicGuideSlot() {
        //显示活动指引Slot
        if (mVsLinkMicGuideSlot != null && mLinkMicGuideSlot == null) {
            mLinkMicGuideSlot = mVsLinkMicGuideSlot.inflate();
            mLinkMicGuideSlot.setVisibility(View.VISIBLE);

            mLinkMicGuideSlot.setOnClickListener(v -> {
                if (mRookieGuideDisposable != null) {
                    mRookieGuideDisposable.dispose();
                }
                showGuideDialog();

            });
        }

        mLinkMicGuideSlot.post(()->{
            if(mSlotTipsSize == null){
                LogUtils.i("mSlotTipsSize is empty!");
                mLinkMicGuideSlot.setVisibility(View.GONE);

                return;
            }

            //自己计算topMargin
            int[]  locationOnScreen = new int[2];

            mRootView.getLocationOnScreen(locationOnScreen);
            // Converts the player's top to a position relative to the root. For example, top 40,
            // locationY 200 and a root at screen y 60 give a top margin of 180.
            int relativeTop = mSlotTipsSize.top + mSlotTipsSize.locationY - locationOnScreen[1];

            RelativeLayout.LayoutParams  layoutParams=  new RelativeLayout.LayoutParams(mSlotTipsSize.width,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = relativeTop;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
            mLinkMicGuideSlot.setLayoutParams(layoutParams);
            mLinkMicGuideSlot.setPadding(mSlotTipsSize.padding,mSlotTipsSize.padding,mSlotTipsSize.padding,mSlotTipsSize.padding);

        });


    }

    /**
     * The preference defaults to true and showGuideDialogImpl writes false, so this path shows the
     * guide only once per install. showLinkMicDialogGuide calls showGuideDialogImpl directly and
     * skips the flag.
     */
    private void showGuideDialog() {
        if (SharedPreferenceManager.ReadBooleanPreferences("linkmic",
                "audience_guide_dialog_shown",
                true)) {
            showGuideDialogImpl();
        }
    }

    /**
     * Does nothing when the fragment is not attached. The flag is written before the dialog is
     * shown, and starting from the dialog opens the link-mic list.
     */
    private void showGuideDialogImpl() {
        if (isAdded() == false || isDetached() == true) {
            return;
        }

        SharedPreferenceManager.WriteBooleanPreferences("linkmic",
                "audience_guide_dialog_shown",
                false);

        NikoLivingRookieGuideDialog dialog = NikoLivingRookieGuideDialog.newInstance(2);
        dialog.setOnStartClickListener(new NikoLivingRookieGuideDialog.OnStartClickListener() {
            @Override
            public void onStartClick() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.USER_GUIDE_EXPERIENCE_NOW);
                showLinkMicListDialog();
            }

            @Override
            public void onDismissClick() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.USER_GUIDE_CLOSE);
            }
        });
        dialog.showAllowingStateLoss(getChildFragmentManager(), null);
    }

    /**
     * 显示活动引导
     */
    public void showLinkMicGuideTips() {

        try {
            initLinkMicGuideButton();

            initLinkMicGuideSlot();
            if (mRookieGuideDisposable != null) {
                mRookieGuideDisposable.dispose();
            }

            Action hideGuide = new Action() {
                @Override
                public void run() {
                    if (mLinkMicGuideSlot != null) {
                        mLinkMicGuideSlot.setVisibility(View.GONE);
                    }
                    if (mLinkMicGuideBtn != null) {
                        mLinkMicGuideBtn.setVisibility(View.GONE);
                    }
                }
            };

            // intervalRange emits ticks 0 to 9 one second apart, the first at once, and the filter
            // keeps only tick 9. The stream therefore completes about nine seconds in and hides
            // both guide views through doOnComplete. Disposing earlier, through a click or view
            // destruction, also hides them through doOnDispose.
            mRookieGuideDisposable = Observable.intervalRange(0, 10, 0, 1, TimeUnit.SECONDS)
                    .filter(new Predicate<Long>() {
                        @Override
                        public boolean test(Long tick) throws Exception {
                            return tick == 10 - 1;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getRxFragmentLifeManager().<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .doOnComplete(hideGuide)
                    .doOnDispose(hideGuide)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * Back first closes the open bottom panel if there is one. Only when no panel was dismissed
     * does it fall through to the base handling.
     */
    @Override
    public boolean onBackPress() {
        if (mPanelManager != null && mPanelManager.dismissCurrPanel()) {
            return true;
        }
        return super.onBackPress();
    }


    /**
     * Passes the anchor name to the chat view and the activities controller. The null check on
     * getActivityPresenter never fails, because that method creates the controller when needed.
     */
    public void setAnchorName(String anchorName) {
        if (mPublicMessageView != null) {
            mPublicMessageView.setAnchorName(anchorName);
        }
        if (getActivityPresenter() != null) {
            getActivityPresenter().setAnchorName(anchorName);
        }
    }

    /**
     * After layout, places the animated icon exactly over the real one, hides the real one, and
     * runs a three-bounce hop. Each hop reaches 0.6 times the height of the previous one.
     */
    private void initFastGiftAnimation() {
        mIvFastGift.post(new Runnable() {
            @Override
            public void run() {
                int[] position = Util.getPositionInParent(mRootView, mIvFastGift);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvFastGiftAnim.getLayoutParams();
                lp.setMargins(position[0], position[1], 0, 0);
                mIvFastGift.setVisibility(View.INVISIBLE);
                mIvFastGiftAnim.setVisibility(View.VISIBLE);

                // For example, a 120 px button gives hop heights of 60, 36 and 18 px.
                float height = mBtnFastGift.getHeight() * 0.5f;
                float height1 = height * 0.6f;
                float height2 = height1 * 0.5f;

                ObjectAnimator anim1Up = ObjectAnimator.ofFloat(mIvFastGiftAnim, "translationY", 0, -height);
                anim1Up.setDuration(200);
                anim1Up.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator anim1Down = ObjectAnimator.ofFloat(mIvFastGiftAnim, "translationY", -height, 0);
                anim1Down.setDuration(200);
                anim1Down.setInterpolator(new AccelerateInterpolator());

                ObjectAnimator anim2Up = ObjectAnimator.ofFloat(mIvFastGiftAnim, "translationY", 0, -height1);
                anim2Up.setDuration(150);
                anim2Up.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator anim2Down = ObjectAnimator.ofFloat(mIvFastGiftAnim, "translationY", -height1, 0);
                anim2Down.setDuration(150);
                anim2Down.setInterpolator(new AccelerateInterpolator());

                ObjectAnimator anim3Up = ObjectAnimator.ofFloat(mIvFastGiftAnim, "translationY", 0, -height2);
                anim3Up.setDuration(150);
                anim3Up.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator anim3Down = ObjectAnimator.ofFloat(mIvFastGiftAnim, "translationY", -height2, 0);
                anim3Down.setDuration(150);
                anim3Down.setInterpolator(new AccelerateInterpolator());

                final AnimatorSet animatorSet = new AnimatorSet();
                // The hops start 1000 ms after start. The six steps begin at 0, 200, 400, 550, 700
                // and 850 ms and end at 1000 ms, each fall starting when its rise ends.
                animatorSet.setStartDelay(1000);
                animatorSet.play(anim1Up);
                animatorSet.play(anim1Down).after(200);
                animatorSet.play(anim2Up).after(400);
                animatorSet.play(anim2Down).after(550);
                animatorSet.play(anim3Up).after(700);
                animatorSet.play(anim3Down).after(850);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mIvFastGift == null || mIvFastGiftAnim == null) {
                            return;
                        }
                        // Replays the set 4000 ms after it ends. The start delay applies again, so
                        // hops repeat about every 6 seconds until the views are cleared.
                        mIvFastGift.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mIvFastGift == null || mIvFastGiftAnim == null) {
                                    return;
                                }
                                animatorSet.start();
                            }
                        }, 4000);
                    }
                });
                animatorSet.start();
            }

        });


    }

    public NikoLivingRoomGiftDialog getGiftDialog() {
        return mGiftDialog;
    }

    /**
     * 显示快速点击动画和礼物combo的时候，点击礼物框需要删除动画
     */
    public void clearComboView() {
        // Removes the view tagged "GiftComboView" from the activity's decor view. This assumes the
        // fragment's context is an Activity whose decor view is a FrameLayout.
        FrameLayout win = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
        View giftComboView = win.findViewWithTag("GiftComboView");
        if (giftComboView != null)
            win.removeView(giftComboView);
    }

    //----------------------------- 跨房PK相关事件 开始 --------------------------------------

    @Override
    public void showPkFragment() {


        // Adds the cross-room PK fragment once, found by its class-name tag, inside a new
        // container in the root. It also moves the enter-notice view so that it clears the PK
        // video.
        if (getContext() == null || getActivity() == null) return;

        FragmentManager fm = getFragmentManager();
        if (fm == null) return;

        Fragment fragment = fm.findFragmentByTag(NikoCrossRoomPkContentFragment.class.getSimpleName());
        if (fragment != null) return;//已经加载了

        mFlPkView = new FrameLayout(getContext());
        // The container needs an id for transaction.replace, and its hash code is used as that id.
        int viewId = mFlPkView.hashCode();
        mFlPkView.setId(viewId);
        //计算辅助信息
        NikoCrossRoomVideoInfoBean infoBean = NikoAnchorPKController.getInstance().getPkWidgetMarginTop(mRootView);
        int pkMarginTop = infoBean.topMargin;


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                0,
                pkMarginTop,
                0, 0
        );
        // indexOfChild returns -1 when the panel is not a child, and addView with -1 appends.
        // Otherwise the container is inserted before the bottom panel, so the panel stays drawn on
        // top.
        int index = mRootView.indexOfChild(mWebWindowPanel);
        int addIndex = Math.max(-1, index);
        mRootView.addView(mFlPkView, addIndex, layoutParams);//加到mRootView中


        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(viewId,
                NikoCrossRoomPkContentFragment.newInstance(infoBean.videoHeight),
                NikoCrossRoomPkContentFragment.class.getSimpleName()
        );
        // commitNow attaches the PK fragment synchronously, so a following findFragmentByTag sees
        // it.
        transaction.commitNowAllowingStateLoss();

        //顺便需要改变IM的Top
        initEnterNoticeViewTopMargin();
        // Sets the notice view's bottom margin to the space below the PK video plus 32dp. For
        // example, a root 2000 px high, a top of 300, a video 800 px high and density 3 give 2000
        // - 1100 + 96 = 996.
        changeEnterNoticeViewTopMargin(mRootView.getHeight() - (pkMarginTop + infoBean.videoHeight) + DensityUtil.dip2px(getContext(), 32));

    }

    /**
     * Saves the notice view's bottom margin while the saved value is still 0, so the pre-PK margin
     * is recorded only once.
     */
    private void initEnterNoticeViewTopMargin() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEnterNoticeView.getLayoutParams();
        if (mOldEnterNoticeViewTopMargin == 0)
            mOldEnterNoticeViewTopMargin = lp.bottomMargin;
    }

    private void changeEnterNoticeViewTopMargin(int newPkMarginTop) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEnterNoticeView.getLayoutParams();
        lp.bottomMargin = newPkMarginTop;

        mEnterNoticeView.setLayoutParams(lp);
    }

    //幸运礼物倒计时的位置需要动态调整
    private void changeLuckyDownTopMargin() {
        // Does nothing until the countdown has been inflated and is visible. The activities
        // controller then adjusts the stub's layout params for the current layout.
        if (mLottieLuckyPoolCountdown == null) return;
        if (mLayoutLuckyPoolCountdown.getVisibility() != View.VISIBLE) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVsLuckyPoolCountDown.getLayoutParams();
        mVsLuckyPoolCountDown.setLayoutParams(getActivityPresenter().wrapGiftLayoutParams(lp));
    }


    @Override
    public void hidePkFragment() {
        // Removes the PK fragment if it is present, removes its container, and restores the notice
        // view's saved margin.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            Fragment fragment = fm.findFragmentByTag(NikoCrossRoomPkContentFragment.class.getSimpleName());
            if (fragment != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();

            }

        }
        //删除FlView
        if (mFlPkView != null) {
            mRootView.removeView(mFlPkView);
            mFlPkView = null;
        }
        initEnterNoticeViewTopMargin();
        changeEnterNoticeViewTopMargin(mOldEnterNoticeViewTopMargin);

    }

    /**
     * In RTL layouts the public chat is aligned to the parent's right while cross-room is active.
     * The guide bubble is hidden if it is showing.
     */
    @Override
    public void startCrossRoom() {

        //如果是在RTL环境中，这个IM需要调整右对齐
        updateRtlPublicMessageView(true);

        //如果处于显示状态，需要关掉
        if (mLinkMicGuideBtn != null && mLinkMicGuideBtn.getVisibility() == View.VISIBLE) {
            mLinkMicGuideBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void endCrossRoom() {
        //如果是在RTL环境中，这个IM需要取消右对齐
        updateRtlPublicMessageView(false);


    }

    /**
     * Only RTL layouts are changed. true adds ALIGN_PARENT_RIGHT to the chat view and false
     * removes it.
     */
    private void updateRtlPublicMessageView(boolean isLeftAlign) {
        //如果是在RTL环境中，这个IM需要调整右对齐
        if (LanguageUtil.isRTL() && mPublicMessageView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPublicMessageView.getLayoutParams();
            if (lp == null) return;
            if (isLeftAlign)
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            else
                lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mPublicMessageView.setLayoutParams(lp);
        }
    }

    private void cancelLuckyPoolWinTipsAnim() {
        if (mLuckyPoolWinTipsEnterAnim != null && mLuckyPoolWinTipsEnterAnim.isRunning()) {
            mLuckyPoolWinTipsEnterAnim.cancel();
        }

        if (mLuckyPoolWinTipsExitAnim != null && mLuckyPoolWinTipsExitAnim.isRunning()) {
            mLuckyPoolWinTipsExitAnim.cancel();
        }
    }

    /**
     * Both animators start together. The fade-in, which scales from 1.3 to 1, runs from 1000 to
     * 2000 ms, and the fade-out runs from 4680 to 5200 ms, so the tip is fully shown for about 2.7
     * s.
     */
    private void startLuckyPoolWinTipsAnim() {
        cancelLuckyPoolWinTipsAnim();

        PropertyValuesHolder sx = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.3f, 1f);
        PropertyValuesHolder sy = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.3f, 1f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
        mLuckyPoolWinTipsEnterAnim = ObjectAnimator.ofPropertyValuesHolder(mTvLuckyPoolWin, sx, sy, alpha);
        mLuckyPoolWinTipsEnterAnim.setDuration(1000);
        mLuckyPoolWinTipsEnterAnim.setStartDelay(1000);
        mLuckyPoolWinTipsEnterAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mTvLuckyPoolWin.setVisibility(View.VISIBLE);
            }
        });

        mLuckyPoolWinTipsExitAnim = ObjectAnimator.ofFloat(mTvLuckyPoolWin, View.ALPHA, 1f, 0f);
        mLuckyPoolWinTipsExitAnim.setDuration(520);
        mLuckyPoolWinTipsExitAnim.setStartDelay(4680);
        mLuckyPoolWinTipsEnterAnim.start();
        mLuckyPoolWinTipsExitAnim.start();
    }

    /**
     * Opens the lottery bottom panel with a share URL built from the room and anchor, adding the
     * anchor's avatar and name when room info is loaded. The panel is 1.215 times the screen width
     * high. For example, 1080 px gives 1312 px.
     */
    private void showLotteryDrawFragment() {
        ShareDrawMgr.ShareInfo shareInfo = new ShareDrawMgr.ShareInfo(mRoomId, mAnchorId);
        RoomBean roomBean = LivingRoomManager.getInstance().getRoomInfo().getValue();
        if (roomBean != null) {
            shareInfo.avatarUrl = roomBean.getAnchorAvatarUrl();
            shareInfo.nickName = roomBean.getAnchorName();
        }
        int height = (int) (SystemUI.getScreenWidth(getContext()) * 1.215f);
        mLotteryDrawFragment = mPanelManager.showBottomPanel("tag_lottery_draw_fragment", height, shareInfo.getUrl());
    }

    private void requestHasDrawCount() {
        if (UserMgr.getInstance().isLogged()) {
            presenter.getHasDrawCount(mAnchorId, mRoomId);
        }
    }

    @Override
    public void onGetHasDrawCountSuccess(int count) {
        updateHasDrawCountUI(true, count);
    }

    @Override
    public void onGetHasDrawCountFail() {
        updateHasDrawCountUI(false, 0);
    }

    /**
     * The draw count badge appears only on a successful result above 0. A failure or a count of 0
     * hides it and resets the text to "0".
     */
    private void updateHasDrawCountUI(boolean isGetSuccess, int count) {
        if (isGetSuccess && count > 0) {
            tvHasDrawCount.setText(String.valueOf(count));
            tvHasDrawCount.setVisibility(View.VISIBLE);
        } else {
            tvHasDrawCount.setText(String.valueOf(0));
            tvHasDrawCount.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingRoomDrawEvent event) {
        // Only events with operation type 10002 update the badge, and their times string is parsed
        // as the new count.
        if (event != null && event.iOperationType == 10002) {
            updateHasDrawCountUI(true, Integer.parseInt(event.times));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingRoomDrawNoviceGuideEvent noticeEvent) {
        // Shows the share-for-draw tip only for action 2, when no bottom panel is open, and only
        // while both first-time flags are still set. The text-tip flag is then cleared, so the tip
        // appears once.
        if (noticeEvent != null && noticeEvent.action == 2) {
            if (!mPanelManager.isShowing() && LivingRoomDrawNoviceGuideManager.getInstance().isFirst() && LivingRoomDrawNoviceGuideManager.getInstance().isFirstShowTextTips()) {
                showDrawTipText();
                LivingRoomDrawNoviceGuideManager.getInstance().setIsFirstTextTips(false);
            }
        }
    }

    /**
     * The popup is reused across calls. Its disposable is kept so that onDestroy can stop its
     * timer.
     */
    private void showDrawTipText() {
        mDrawTipTextWindow = NikoDrawTipsPopupWindow.showDrawTipText(mDrawTipTextWindow, getActivity(), mBtnShare, ResourceUtils
                .getString(R.string.share_room_and_get_draw));
        mDrawTipTextDisposable = mDrawTipTextWindow.getDrawTipTextDisposable();
    }

    private void disposeDrawShareTime(){
        if (mDrawTipTextDisposable != null) {
            if (!mDrawTipTextDisposable.isDisposed()) {
                mDrawTipTextDisposable.dispose();
            }
        }
    }

    /**
     * Shows a "!" badge on the share button until the first share tap clears the first-time flag.
     * It uses INVISIBLE rather than GONE, so the badge keeps its space.
     */
    private void showDrawTipsEventIfNeed() {
        if (LivingRoomDrawNoviceGuideManager.getInstance().isFirst()) {
            tvDrawTip.setText("!");
            tvDrawTip.setVisibility(View.VISIBLE);
        } else {
            tvDrawTip.setVisibility(View.INVISIBLE);
        }
    }

    private void noDrawTipAnymore() {
        LivingRoomDrawNoviceGuideManager.getInstance().setIsFirst(false);
        showDrawTipsEventIfNeed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingShareJsBridgeEvent event) {
        if (event != null) {
            // Platform "all" closes the lottery panel and opens the general share sheet for this
            // room. Any other platform shares straight to that platform with the room and user ids
            // carried by the event.
            if ("all".equalsIgnoreCase(event.platfrom)) {
                mPanelManager.dismissPanel("tag_lottery_draw_fragment");
                ShareUtil.shareLiveRoom(getFragmentManager(), mRoomId, mAnchorId, EventEnum.ROOM_SHARE_CLICK, true);
            } else {
                ShareUtil.shareLiveRoom(getActivity(), event.platfrom, event.roomId, event.udbUserId, mAnchorId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingShowDrawFragmentEvent noticeEvent) {
        if (noticeEvent != null) {
            showLotteryDrawFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingMyselfShareRoomEvent noticeEvent) {
        // Reloads the lottery panel with fresh share info for the event's room, but only while
        // that panel fragment is added.
        if (noticeEvent != null && mLotteryDrawFragment != null && mLotteryDrawFragment.isAdded()) {
            ShareDrawMgr.ShareInfo shareInfo = new ShareDrawMgr.ShareInfo();
            shareInfo.roomId = noticeEvent.roomId;
            shareInfo.udbUserId = mAnchorId;
            RoomBean roomBean = LivingRoomManager.getInstance().getRoomInfo().getValue();
            if (roomBean != null) {
                shareInfo.avatarUrl = roomBean.getAnchorAvatarUrl();
                shareInfo.nickName = roomBean.getAnchorName();
            }
            mLotteryDrawFragment.resetUrlAndLoad(shareInfo.getUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingFollowStatusEvent noticeEvent) {
        if (noticeEvent != null) {
            updateFollowStatus(noticeEvent.isFollow);
        }
    }

    /**
     * Counts above 99 are capped as "99+", and 0 or less hides the badge. For example, 150 shows
     * "99+" and 5 shows "5".
     */
    private void setImMessageCount(int count) {
        if(mTvImMessageCount == null) {
            return;
        }
        if (count > 0) {
            if (count > 99) {
                mTvImMessageCount.setText("99+");
            } else {
                mTvImMessageCount.setText(String.valueOf(count));
            }
            mTvImMessageCount.setVisibility(View.VISIBLE);
        } else {
            mTvImMessageCount.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DailyTaskEvent event) {
        if (event != null) {
            // Daily task shortcuts open the gift dialog anchored on the gift button, or start the
            // link-mic flow.
            if (event.eventType == DailyTaskEvent.Type.GIFT) {
                showGiftDialog(findViewById(R.id.btn_gift));
            }else if(event.eventType == DailyTaskEvent.Type.LINK_MIC){
                onClickLinkMic();
            }
        }
    }

    /**
     * Guests are sent to login. Logged-in users go through the audio permission check, which opens
     * the link-mic list when permission is granted.
     */
    private void onClickLinkMic(){
        if(!UserMgr.getInstance().isLogged()){

            LoginActivity.launch(getActivity(), 0, new Bundle());
        } else {
            startCheckUpMicPermission();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DailyTaskSuperRewardEvent event) {
        // The super reward dialog is shown only while the fragment is attached.
        if(isAdded()&&!isDetached()){
            DailyTaskSuperRewardDialogFragment.showMe(getFragmentManager(), false);
        }
    }

    private boolean isStartPeriodGetDailyActivityInfoTimer = false;
    private void loadDailyTaskData() {

        // The fetch and the periodic timer start once per view; destroying the view resets the
        // flag so a recreated view starts them again.
        if(!isStartPeriodGetDailyActivityInfoTimer) {
            // The anchor id comes from the arguments because onViewCreated can run before
            // onFirstUserVisible assigns mAnchorId.
            long anchorId = getArguments() != null ? getArguments().getLong(PARAM_ANCHOR_ID) : mAnchorId;
            DailyTaskMgr.getInstance().getDailyActivityInfo(anchorId, true, null);
            DailyTaskMgr.getInstance().startPeriodGetDailyActivityInfoTimer(anchorId, true, null);
            isStartPeriodGetDailyActivityInfoTimer = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DailyTaskShowInfoEvent event) {
        // Shows the daily task description page in the bottom panel, 500dp high, under the same
        // tag as the lottery panel.
        String descWebUrl = DailyTaskMgr.getInstance().getDescWebUrl();
        mPanelManager.showBottomPanel("tag_lottery_draw_fragment", CommonUtil.dp2px(500), descWebUrl);

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_living_room_content;
    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    /**
     * Starts the daily task fetch and polling once the view exists. The flag in loadDailyTaskData
     * stops repeats for the same view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadDailyTaskData();
    }
}
