/*
 * Builds the audience-side content layer drawn over a live video room: the top bar, chat, gift
 * overlays, quick gift, the guest mic ("link mic") controls and guides, the cross-room PK overlay,
 * and the payment barrage tip. initViewsAndEvents wires widgets, listeners and helper controllers.
 * onFirstUserVisible then issues the presenter requests and subscribes to the player state stream,
 * and presenter callbacks such as onGetRoomInfoSuccess and onGetQuickSendGiftSuccess fill in the
 * views. EventBus subscribers react to follow, login, link state and size events. The follow flag
 * and room info live in the shared LivingRoomManager, not in this fragment. Teardown is split:
 * onDestroyView releases widgets, dialogs and controllers, and onDestroy drops the keyboard
 * helper, the message subscription and the event proxies.
 */
package com.dallevex.niko.livingroom.activity.fragment;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.NikoDialogQueueManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.PropsItem;
import com.duowan.Show.RoomListUserInfo;
import com.duowan.Show.RoomOnlineUsersChgNotice;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.LivingRoomPlayerStateMgr;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.utils.NikoLinkMicPermissionHelper;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.common.utils.Util;
import com.dallevex.niko.common.utils.widgetlifecycle.WidgetLifecycleManager;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.webview.WebBrowserDialogFragment;
import com.dallevex.niko.common.webview.event.NikoLivingRoomFansWebEvent;
import com.dallevex.niko.common.widget.NikoNormalDialog;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomVideoInfoBean;
import com.dallevex.niko.crossroom.ui.NikoCrossRoomPkContentFragment;
import com.dallevex.niko.crossroom.widget.NikoCrossRoomOtherPartyAnchorInfoView;
import com.dallevex.niko.dailytask.DailyTaskEventProxy;
import com.dallevex.niko.dailytask.DailyTaskMgr;
import com.dallevex.niko.dailytask.NikoDailyTaskView;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.im.liveim.NikoLiveImDialogFragment;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.livingroom.activity.fragment.base.NikoBaseLivingRoomContentFragment;
import com.dallevex.niko.livingroom.event.LivingFollowStatusEvent;
import com.dallevex.niko.livingroom.event.NikoLinkStateChanged;
import com.dallevex.niko.livingroom.event.NikoLivingPlayerSizeEvent;
import com.dallevex.niko.livingroom.event.NikoLivingRoomFollowEvent;
import com.dallevex.niko.livingroom.event.NikoMcUserWaitingListChangedEvent;
import com.dallevex.niko.livingroom.event.NikoOnFocusAnchorClickEvent;
import com.dallevex.niko.livingroom.event.NikoOnSayHiClickEvent;
import com.dallevex.niko.livingroom.focus_guide.FocusGuideMgr;
import com.dallevex.niko.livingroom.manager.LivingInputBarManager;
import com.dallevex.niko.livingroom.manager.LivingRoomBottomPanelMgr;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.manager.gift.NikoGiftViewMgr;
import com.dallevex.niko.livingroom.presenter.LivingRoomCountryRankController;
import com.dallevex.niko.livingroom.presenter.NikoLivingRoomActivitiesController;
import com.dallevex.niko.livingroom.presenter.impl.NikoLivingRoomContentPresenterImpl;
import com.dallevex.niko.livingroom.activity.fragment.rank.NikoLivingRankDialogFragment;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.view.ILivingPublicFragmentView;
import com.dallevex.niko.livingroom.view.INikoLivingRoomContentView;
import com.dallevex.niko.livingroom.view.adapter.NikoLivingRoomTopViewFansAdapter;
import com.dallevex.niko.livingroom.view.adapter.viewhodler.LivingRoomChatViewHolder;
import com.dallevex.niko.livingroom.widget.LivingRoomPublicMessageView;
import com.dallevex.niko.livingroom.widget.NikoLinkMicListDialog;
import com.dallevex.niko.livingroom.widget.NikoLivingRookieGuideDialog;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomEnterNoticeView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomTopView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomTreasureBoxController;
import com.dallevex.niko.livingroom.widget.NikoViewerListDialog;
import com.dallevex.niko.livingroom.widget.content.LivingRoomImButtonView;
import com.dallevex.niko.livingroom.widget.flygift.NikoFlyGiftLayout;
import com.dallevex.niko.livingroom.widget.fullscreen_gift.NikoFullScreenGiftView;
import com.dallevex.niko.livingroom.widget.giftdialog.NikoLivingRoomGiftDialog2;
import com.dallevex.niko.livingroom.widget.levelupgrade.NikoLevelUpgradeView;
import com.dallevex.niko.livingroom.widget.livingbanner.NikoLivingRoomBannerView;
import com.dallevex.niko.livingroom.widget.luckypool.NikoLuckyPoolView;
import com.dallevex.niko.livingroom.widget.normal_gift.NikoNormalGiftViewGroup;
import com.dallevex.niko.livingroom.widget.sharedraw.NikoShareDrawButton;
import com.dallevex.niko.livingroom.widget.sharedraw.ShareDrawEventProxy;
import com.dallevex.niko.payment_barrage.NikoPaymentBarrageAnimViewGroup;
import com.dallevex.niko.payment_barrage.NikoPaymentBarrageController;
import com.dallevex.niko.payment_barrage.NikoPaymentBarragePromptEvent;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;
import com.dallevex.niko.usersystem.event.NikoRefreshFollowListEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.image.config.RequestConfig;
import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.bean.LoginStateEvent;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.udb.EventCodeConst;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.NikoSoftKeyboardStateHelper;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.SystemUI;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the link mic list dialog's listener, forwarding stop and
 * request clicks to an outer listener. It is also the host passed to DailyTaskEventProxy and the
 * public fragment view for the room.
 */
public class NikoLivingRoomContentFragmentForVideo extends NikoBaseLivingRoomContentFragment<INikoLivingRoomContentView, NikoLivingRoomContentPresenterImpl> implements INikoLivingRoomContentView, NikoLinkMicListDialog.Listener, DailyTaskEventProxy.Host, ILivingPublicFragmentView {

    private static final String TAG = "NikoLivingRoomContentFragment";
    @BindView(R.id.living_room_top_view)
    NikoLivingRoomTopView mNikoLivingRoomTopView;
    @BindView(R.id.enter_room_notice_view)
    NikoLivingRoomEnterNoticeView mEnterNoticeView;
    @BindView(R.id.iv_fast_gift)
    ImageView mIvFastGift;
    @BindView(R.id.iv_fast_gift_anim)
    ImageView mIvFastGiftAnim;
    @BindView(R.id.btn_fast_gift)
    FrameLayout mBtnFastGift;
    /**
     * Bottom panel container: handed to LivingRoomBottomPanelMgr and the treasure box controller,
     * and used as the insertion anchor so the PK container is placed below it in z-order.
     */
    @BindView(R.id.bottom_panel)
    FrameLayout mWebWindowPanel;
    @BindView(R.id.layout_normal_gift)
    NikoNormalGiftViewGroup mLayoutNormalGift;
    @BindView(R.id.layout_flygift)
    NikoFlyGiftLayout mLayoutFlyGift;
    @BindView(R.id.layout_level_upgrade_broadcast)
    NikoLivingRoomBannerView mLayoutBroadcast;
    @BindView(R.id.v_level_upgrade)
    NikoLevelUpgradeView mVLevelUpgrade;

    /**
     * Root container of the layout, used as the coordinate origin for guide positions and as the
     * parent for the PK and other-party views; children are laid out with
     * RelativeLayout.LayoutParams.
     */
    @BindView(R.id.rl_root_view)
    ViewGroup mRootView;

    @BindView(R.id.btn_show_waiting_list)
    FrameLayout mBtnShowWaitingList;

    @BindView(R.id.btn_message)
    View mBtnMessage;
    @BindView(R.id.layout_im)
    LivingRoomImButtonView mBtnIm;
    @BindView(R.id.layout_payment_barrage_anim)
    NikoPaymentBarrageAnimViewGroup mLayoutPaymentBarrageAnim;

    @BindView(R.id.vShareDrawButton)
    NikoShareDrawButton vShareDrawButton;

    /**
     * Daily task widget found inside the top view by initDailyTask, not bound directly.
     */
    private NikoDailyTaskView mDailyTaskView;

    private NikoDialogQueueManager mDialogQueueManager;
    public LivingRoomBottomPanelMgr mPanelManager;

    private FrameLayout mFlPkView;
    /**
     * Collects the overlay widgets registered in initViewsAndEvents so that resume, pause and
     * destroy reach all of them through one call each.
     */
    private final WidgetLifecycleManager mWidgetLifecycleManager = new WidgetLifecycleManager();
    /**
     * Latest player size from the sticky NikoLivingPlayerSizeEvent; stays null until one arrives,
     * and initLinkMicGuideSlot hides the slot guide while it is null.
     */
    private NikoLivingPlayerSizeEvent mSlotTipsSize;
    /**
     * Guide button and slot views are inflated lazily from their ViewStubs and stay null until the
     * first guide is shown.
     */
    private View mLinkMicGuideBtn;
    private View mLinkMicGuideSlot;
    @BindView(R.id.link_mic_guide_button)
    ViewStub mVsLinkMicGuideBtn;
    @BindView(R.id.guide_link_mic_slot)
    ViewStub mVsLinkMicGuideSlot;

    @BindView(R.id.tv_waiting_count)
    TextView mTvWaitingCount;
    @BindView(R.id.iv_link_cover)
    ImageView mIvLinkCover;

    /**
     * Room data from onGetRoomInfoSuccess; a live type of 2 suppresses every link mic control.
     */
    private RoomBean curRoomBean;
    /**
     * Outer receiver for stopLinkClick and requestUpMicClick; those calls are silently dropped
     * when it is null.
     */
    private NikoLinkMicListDialog.Listener mLinkMicListDialogListener;

    /**
     * Gift sent by the fast gift button; set in onGetQuickSendGiftSuccess, which is also the only
     * place the button is made visible.
     */
    private PropsItem mFastGiftBean;
    @BindView(R.id.v_fullscreen_gift)
    NikoFullScreenGiftView mVFullScreenGift;

    @BindView(R.id.v_lucky_pool_countdown)
    NikoLuckyPoolView mVLuckyPool;

    /**
     * Supplies an empty Bundle so the non-null arguments check in onFirstUserVisible passes.
     */
    public static NikoLivingRoomContentFragmentForVideo newInstance() {
        NikoLivingRoomContentFragmentForVideo fragment = new NikoLivingRoomContentFragmentForVideo();
        fragment.setArguments(new Bundle());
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
    @SuppressLint("CheckResult")
    protected void onFirstUserVisible() {
        // Arguments are required even though only the base class's room and anchor ids are read
        // below.
        if (getArguments() == null) {
            throw new RuntimeException("The arguments must be not null!");
        }

        // The top view gets the ids before the room request, so it can render before the room info
        // returns.
        mNikoLivingRoomTopView.setRoomInfo(mRoomId, mAnchorId);
        presenter.getRoomInfo(mRoomId, mAnchorId);
        // Only runs for logged-in users; guests get the follow state later via the LoginStateEvent
        // subscriber.
        getFollowStatusAndCount();
        presenter.getQuickSendGiftReq(mRoomId);
        presenter.subscribeMessage(mRoomId);
        // Loads the room's past chat into the public message view before live messages start
        // arriving from the subscription above.
        getRoomHistoryMsg(mPublicMessageView);
        presenter.onEventPKStatus();
        presenter.onEventCrossRoomStatus();
        getActivityPresenter().requestLivingActivities(mAnchorId, mRoomId);
        // Must come after the presenter calls so the player state handlers can reach an
        // already-created activities controller.
        listenStreamState();
    }

    /**
     * Created lazily by getActivityPresenter and detached in onDestroyView.
     */
    private NikoLivingRoomActivitiesController mActivitiesPresenter;
    /**
     * Bound to the top view's diamond panel in initViewsAndEvents and destroyed in onDestroy.
     */
    private LivingRoomCountryRankController mCountryRankController;
    /**
     * Reacts to every player state: PLAYING tells the focus guide the user entered, and LOADING is
     * forwarded to the activities controller. LOADING also disables the full-screen gift and drops
     * its queued gifts, so no backlog plays when the stream resumes. When the stream completes,
     * the focus guide is switched to this anchor and room.
     */
    private void listenStreamState() {
        addDisposable(MediaSDKWrapper.getInstance().getLivingRoomPlayerState()
                .doOnComplete(() -> FocusGuideMgr.getInstance().switchRoom(mAnchorId, mRoomId))
            .subscribe((state) -> {
                if(state == LivingRoomPlayerStateMgr.State.PLAYING) {
                    FocusGuideMgr.getInstance().enterRoom(mAnchorId);
                }
                getActivityPresenter().onLoadingStatusChanged(state == LivingRoomPlayerStateMgr.State.LOADING);
                if(mVFullScreenGift != null) {
                    mVFullScreenGift.setCanShow(state != LivingRoomPlayerStateMgr.State.LOADING);
                    if(state == LivingRoomPlayerStateMgr.State.LOADING) {
                        mVFullScreenGift.clearQueue();
                    }
                }
            }, (e) -> {
                KLog.error(e.getMessage());
            })
        );
    }

    @Override
    public void showLinkMicBtn() {
        // Live type 2 rooms never show the link mic button, even when the presenter asks for it.
        if (curRoomBean != null && curRoomBean.getLiveType() == 2) return;
        mBtnShowWaitingList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLinkMicBtn() {
        mBtnShowWaitingList.setVisibility(View.GONE);
    }

    private void hideLinkMicGuideBtn() {
        if (mLinkMicGuideBtn != null) mLinkMicGuideBtn.setVisibility(View.GONE);
    }

    private void hideLinkMicGuideSlot() {
        if (mLinkMicGuideSlot != null) {
            mLinkMicGuideSlot.setVisibility(View.GONE);
        }
    }

    /**
     * 获取是否关注以及粉丝数
     */
    private void getFollowStatusAndCount() {
        if (UserMgr.getInstance().isLogged()) {
            presenter.getFollowStatusAndCount(mAnchorId);
        }
    }

    /**
     * 更新关注状态
     */
    protected void updateFollowStatus(boolean isFollow) {
        LivingRoomManager.getInstance().setIsFollow(isFollow);
    }

    /**
     * Besides flipping the flag, posts a refresh so follow lists elsewhere in the app reload.
     */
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
    public void onGetFollowStatusAndCountSuccess(FollowOptionResponse followOptionResponse) {
        // Reads data.isFollow directly, so the response must carry a data object.
        updateFollowStatus(followOptionResponse.data.isFollow);
    }

    /**
     * Loads the same icon into two views: the static button image and a copy that bounces during
     * the attention animation. The send-gift guide is added only when the gift manager wants it
     * and the user has diamonds above zero. Outside cross room, an already visible link mic guide
     * button is re-placed from mIvLinkCover's current position.
     */
    @Override
    public void onGetQuickSendGiftSuccess(PropsItem bean) {
        mFastGiftBean = bean;
        mBtnFastGift.setVisibility(View.VISIBLE);
        //加载礼物图标
        ImageLoadManager.getInstance().with(getContext())
                .url(bean.tPhoneResource.sIcon)
                .placeHolder(R.drawable.ic_fast_gift_placeholder)
                .error(R.drawable.ic_fast_gift_placeholder)
                .into(mIvFastGift);

        //加载动效icon
        ImageLoadManager.getInstance().with(getContext())
                .url(bean.tPhoneResource.sIcon)
                .placeHolder(R.drawable.ic_fast_gift_placeholder)
                .error(R.drawable.ic_fast_gift_placeholder)
                .into(mIvFastGiftAnim);

        initFastGiftAnimation();

        //获取是否需要显示礼物引导
        if (NikoGiftViewMgr.getInstance().isNeedShowSendGiftGuild() && PayManager.getInstance().getDiamond() > 0) {
            LivingRoomUtil.addGiftSendGuideView(getActivity(), (ViewGroup) mRootView.findViewById(R.id.flSendGifeGuideLayoutContainer), bean);
        }

        //非跨房时更新连麦guide button位置
        if (!NikoAnchorPKController.getInstance().isCrossRoom()) {
            if (mLinkMicGuideBtn != null && mLinkMicGuideBtn.getVisibility() == View.VISIBLE) {
                initLinkMicGuideButton();
            }
        }
    }

    /**
     * A null follow property counts as not followed.
     */
    public boolean isFollowAnchor() {
        Boolean isFollow = LivingRoomManager.getInstance().getIsFollow().getPropertiesValue();
        return isFollow != null && isFollow;
    }

    /**
     * Lazily builds the activities controller and attaches this fragment once, so every caller
     * shares one instance until onDestroyView detaches it.
     */
    private NikoLivingRoomActivitiesController getActivityPresenter() {
        if (mActivitiesPresenter == null) {
            mActivitiesPresenter = new NikoLivingRoomActivitiesController(false);
            mActivitiesPresenter.attachView(this);
        }
        return mActivitiesPresenter;
    }

    @BindView(R.id.message_view)
    LivingRoomPublicMessageView mPublicMessageView;

    /**
     * The dialog queue and panel manager must exist before initDailyTask and initShareDraw, which
     * hand them to their proxies.
     */
    @Override
    protected void initViewsAndEvents() {
        mDialogQueueManager = new NikoDialogQueueManager(getContext());
        mPanelManager = new LivingRoomBottomPanelMgr(getActivity(), mWebWindowPanel);
        mNikoLivingRoomTopView.setOnTopViewClickListener(mOnTopViewClickListener);
        mNikoLivingRoomTopView.setOnViewerItemClickListener(mOnViewerItemClickListener);
        mPublicMessageView.setOnSenderClickListener(mOnSenderClickListener);

        initDailyTask();
        initShareDraw();

        //飞屏礼物初始化
        mLayoutFlyGift.setRoomId(mRoomId, false);

        // Fly gifts animate toward the send gift button.
        mLayoutFlyGift.setTargetView(findViewById(R.id.send_gift_button));

        mVLuckyPool.setRoomId(mRoomId);
        // When the lucky pool appears it is re-positioned through changeLuckyDownTopMargin; either
        // way the activities controller learns the new visibility.
        mVLuckyPool.setOnShowListener((isShow) -> {
            LogUtils.i("isShow:" + isShow);
            if (isShow) {
                changeLuckyDownTopMargin();
            }

            getActivityPresenter().onGiftVisibilityChanged(isShow);

        });
        mVLuckyPool.setOnClickListener((v) -> WebBrowserActivity.launch(getContext(), NikoEnv.luckGiftUrl(), null));

        // Every widget added here must be added before initDefault so it is initialised, and it is
        // then resumed, paused and destroyed with the fragment.
        mWidgetLifecycleManager.add(mLayoutNormalGift);
        mWidgetLifecycleManager.add(mLayoutBroadcast);
        mWidgetLifecycleManager.add(mLayoutFlyGift);
        mWidgetLifecycleManager.add(mEnterNoticeView);
        mWidgetLifecycleManager.add(mVLuckyPool);
        mWidgetLifecycleManager.add(mVFullScreenGift);
        mWidgetLifecycleManager.add(mVLevelUpgrade);
        mWidgetLifecycleManager.add(mLayoutPaymentBarrageAnim);

        mWidgetLifecycleManager.initDefault();

        // Drops a helper left from an earlier view so only one keyboard listener stays active.
        if (mNikoSoftKeyboardStateHelper != null) {
            mNikoSoftKeyboardStateHelper.destroy();
        }
        mNikoSoftKeyboardStateHelper = new NikoSoftKeyboardStateHelper(getActivity());
        // On SHOW the top view is hidden and the overlays are lifted by the keyboard height; on
        // HIDDEN both are undone. Exceptions are caught and printed.
        mNikoSoftKeyboardStateHelper.setOnKeyboardStateListener(new NikoSoftKeyboardStateHelper.OnKeyboardStateListener() {

            @Override
            public void onStateChanged(NikoSoftKeyboardStateHelper.KeyboardState state, int height) {
                try {
                switch (state)
                {
                    case SHOW:
                        mNikoLivingRoomTopView.setVisibility(View.INVISIBLE);
                        doKeyboardShowOrHide(true, height);
                        break;
                    case HIDDEN:
                        mNikoLivingRoomTopView.setVisibility(View.VISIBLE);
                        doKeyboardShowOrHide(false, height);
                        break;

                    default:
                        break;
                }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        mCountryRankController = new LivingRoomCountryRankController(this.mNikoLivingRoomTopView.diamondPanel(), false);

        // Once a cross-room session succeeds, the slot guide is hidden because the slot it points
        // at is taken over.
        addDisposable(NikoAnchorPKController.getInstance().getCrossRoomStatusSubject().subscribe(status -> {
            switch (status) {
                case CROSS_ROOM_SUCCEED:
                    hideLinkMicGuideSlot();

                    break;
                default:
            }
        }, e -> {
            KLog.error(e.getMessage());
        }));
    }

    /**
     * Stores the room, passes the anchor name to the activities controller, and schedules the
     * treasure box. The box needs both a non-loading player state and a fragment RESUME. zip pairs
     * the first of each, for example PLAYING arriving before RESUME emits only when RESUME
     * arrives. take(1) makes it fire once, and the chain ends on DESTROY_VIEW.
     */
    @Override
    public void onGetRoomInfoSuccess(RoomBean roomBean) {
        NikoLivingRoomContentFragmentForVideo.this.curRoomBean = roomBean;

        if (getActivityPresenter() != null)
            getActivityPresenter().setAnchorName(roomBean.getAnchorName());

        addDisposable(Observable.zip(MediaSDKWrapper.getInstance().getLivingRoomPlayerState()
                        .filter((s) -> s != LivingRoomPlayerStateMgr.State.LOADING),
                        getRxFragmentLifeManager().lifecycle().filter(event -> event == FragmentEvent.RESUME),
                        (s, event) -> true)
                .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .take(1)
                .subscribe((b) -> initTreasureBoxCtrl(), (e) -> {
                    KLog.error(TAG, e);
                }));

        // Live type 2 hides the button and both guides that may already be on screen.
        if (curRoomBean != null && curRoomBean.getLiveType() == 2) {
            hideLinkMicBtn();
            hideLinkMicGuideBtn();
            hideLinkMicGuideSlot();
        }
    }

    /**
     * Created once per view by initTreasureBoxCtrl and destroyed in onDestroyView.
     */
    private NikoLivingRoomTreasureBoxController mTreasureBoxController;

    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
    private void initTreasureBoxCtrl() {
        // The null check makes repeated triggers harmless; the first call builds and wires the
        // controller.
        if (mTreasureBoxController == null) {
            mTreasureBoxController = new NikoLivingRoomTreasureBoxController(mDialogQueueManager, getChildFragmentManager(),
                    mWebWindowPanel, false, mAnchorId);
            mTreasureBoxController.setOnWebInstructionsShowListener((text, positon) -> mPanelManager
                    .showBottomPanel("NikoLivingRoomTreasureBoxController", positon, text));
            // While a lottery runs, full-screen gifts are blocked and combo views are cleared;
            // when it ends they may show again.
            mTreasureBoxController.getInLotterySubject()
                    .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe((b) -> {
                        if (mVFullScreenGift != null) {
                            mVFullScreenGift.setCanShow(!b);
                        }
                        LivingRoomUtil.clearComboView(getActivity());
                    }, (e) -> {
                        LogUtils.i(e);
                    });
            mTreasureBoxController.init();
            mTreasureBoxController.changeMarginAndGravity(getActivityPresenter());
            // Treasure box and lucky pool are kept exclusive: showing the box hides the pool and
            // re-aligns the box. Both cases notify the activities controller.
            mTreasureBoxController.getTreasureBoxShowSubject().compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe((b) -> {
                        if(b) {
                            mTreasureBoxController.changeMarginAndGravity(getActivityPresenter());
                        }
                        getActivityPresenter().onGiftVisibilityChanged(b);
                        if(mVLuckyPool != null) {
                            mVLuckyPool.setCanShow(!b);
                        }
                    }, (e) -> {
                        LogUtils.i(e);
                    });
        }
    }


    /**
     * Chat sender taps open the user card with source tag "follow_liveroom_userdata" and code 3.
     * Taps on the fans medal open the gift dialog on the fans gift.
     */
    private LivingRoomChatViewHolder.OnSenderClickListener mOnSenderClickListener = new LivingRoomChatViewHolder.OnSenderClickListener() {
        @Override
        public void onClick(String avatar, long uid, String nickname) {
            LivingRoomUtil.showUserDataCardDialog(getFragmentManager(),
                    uid,
                    "follow_liveroom_userdata",
                    3,
                    nickname,
                    true);
        }

        @Override
        public void onFansMedalClick() {
            showGiftDialog(GiftDataMgr.getInstance().findFansGift());
        }
    };

    /**
     * Built on the first link mic permission check and then reused.
     */
    private NikoLinkMicPermissionHelper mPermissionHelper;

    //跨房后，加载的其他主播信息
    private NikoCrossRoomOtherPartyAnchorInfoView mOtherPartyAnchorInfoView;

    /**
     * Lifts the five overlay views by the keyboard height minus 35dp, then returns them to zero;
     * both branches must list the same views. Example: height 800 px at density 3 gives 800 - 105
     * = 695, so each view moves up 695 px.
     */
    protected void doKeyboardShowOrHide(boolean isShow, int offset) {
        if (isShow) {
            offset = offset - DensityUtil.dip2px(getContext(), 35);
            mPublicMessageView.setTranslationY(-offset);
            mNikoLivingRoomTopView.setTranslationY(-offset);
            mLayoutNormalGift.setTranslationY(-offset);
            mEnterNoticeView.setTranslationY(-offset);
            mLayoutPaymentBarrageAnim.setTranslationY(-offset);
        } else {
            mPublicMessageView.setTranslationY(0);
            mNikoLivingRoomTopView.setTranslationY(0);
            mLayoutNormalGift.setTranslationY(0);
            mEnterNoticeView.setTranslationY(0);
            mLayoutPaymentBarrageAnim.setTranslationY(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fans out lifecycle to all registered overlay widgets after the base fragment has
        // resumed.
        mWidgetLifecycleManager.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWidgetLifecycleManager.pause();
    }

    private NikoLivingRoomTopViewFansAdapter.OnViewerItemClickListener mOnViewerItemClickListener = new NikoLivingRoomTopViewFansAdapter.OnViewerItemClickListener() {
        @Override
        public void onItemClick(RoomListUserInfo fansTop) {
            // Top fan taps open the user card with source code 2.
            LivingRoomUtil.showUserDataCardDialog(getFragmentManager(), fansTop.lUserId, "follow_liveroom_userdata", 2, true);
        }
    };

    private NikoLivingRoomTopView.OnTopViewClickListener mOnTopViewClickListener = new NikoLivingRoomTopView.OnTopViewClickListener() {
        @Override
        public void onFollowClick() {
            // Posts the follow event instead of calling doFollowRequest, so the login check and
            // redirect in the NikoOnFocusAnchorClickEvent subscriber also apply here.
            NikoOnFocusAnchorClickEvent event = new NikoOnFocusAnchorClickEvent();
            event.setNeedAnimation(false);

            EventBusManager.post(event);

            NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_FOLLOW_STREAMER, "from", "top_bar_avatar");
        }

        @Override
        public void showDataCardClick() {
            LivingRoomUtil.showUserDataCardDialog(getChildFragmentManager(), mAnchorId, "follow_liveroom_userdata", 1, true);
        }

        @Override
        public void onViewerCountClick() {
            showViewerDialog();
        }

        @Override
        public void onFansBtnClick() {
            // Opens the rank dialog on its default page in the child fragment manager.
            NikoLivingRankDialogFragment.newInstance(mRoomId, false).show(getChildFragmentManager(), NikoLivingRankDialogFragment.CHILD_PAGE_DEFAULT);
        }
    };

    private DailyTaskEventProxy dailyTaskEventMgr;

    /**
     * Granted permission opens the link mic list; a refusal shows a toast and records a failed
     * guest-live application.
     */
    private NikoLinkMicPermissionHelper.OnPermissionListener mLinkMicPermissionListener = new NikoLinkMicPermissionHelper.OnPermissionListener() {

        @Override
        public void onResult(boolean granted) {
            if (granted) {
                showLinkMicListDialog();
            } else {
                ToastUtil.showShort(ResourceUtils.getString(R.string.no_audio_recode_permission_tips));

            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_GUESTLIVE_APPLICATION, "result",
                    "失败[用户授权失败]");
            }
        }
    };


    /**
     * Releases what the view created: widgets, the dialog queue, the treasure box, the bottom
     * panel and the activities controller. It also pairs with DailyTaskMgr's periodic fetch
     * started in initDailyTask and NikoPaymentBarrageController.init from onLiveStreamPlaying.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWidgetLifecycleManager.destroyDefault();

        if (mDialogQueueManager != null) {
            mDialogQueueManager.destroy();
        }

        if (mTreasureBoxController != null) {
            mTreasureBoxController.destroy();
        }

        if(mPanelManager != null) {
            mPanelManager.onDetach();
        }
        if(mActivitiesPresenter != null) {
            mActivitiesPresenter.detachView();
        }
        LivingRoomUtil.dismissGiftLackMoneyTipsDialog();
        DailyTaskMgr.getInstance().dispose();
        NikoPaymentBarrageController.getInstance().release();
    }

    /**
     * Passes room id, anchor id and is_anchor=false to the viewer list dialog, then records the
     * click.
     */
    private void showViewerDialog() {
        Bundle bundle = new Bundle();

        bundle.putLong("room_id", mRoomId);
        bundle.putLong("anchor_id", mAnchorId);
        bundle.putBoolean("is_anchor", false);

        showFragmentDialog(NikoViewerListDialog.class, bundle);

        NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_AUDIENCE_LIST_CLICK);
    }

    @Override
    protected void onEventComing(EventCenter center) {
        // 分享后未关注主播时弹出关注引导
        if (center.getEventCode() == EventCodeConst.EVENT_LIVING_SHARE_THIRD_APP_ITEM_CLICK && !LivingRoomManager.getInstance().isFollow() && getActivity() != null) {
            new NikoNormalDialog(getActivity())
                    .setMessage(ResourceUtils.getString(R.string.niko_dialog_share_focus_guide_tips))
                    .showCloseButton(true)
                    .setNegativeButtonVisible(false)
                    .setPositiveButtonText(ResourceUtils.getString(R.string.follow))
                    .setListener(new NikoNormalDialog.Listener() {
                        @Override
                        public void onPositiveButtonClick(View view) {
                            EventBusManager.post(new NikoOnFocusAnchorClickEvent("share_liveroom"));
                        }

                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onNegativeButtonClick(View view) {
                        }
                    })
                    .show();
        }
    }

    @Override
    public boolean onBackPress() {
        // An open bottom panel consumes the back press first; otherwise the base class decides.
        if (mPanelManager != null && mPanelManager.dismissCurrPanel())
            return true;
        else {
            return super.onBackPress();
        }
    }


    private void initFastGiftAnimation() {
        // Posted so the button is laid out before its position and height are read. The animated
        // copy is placed over the static icon, which is hidden, and three bounces of falling
        // height are played. Example with a 100 px button: dis is 50, so the copy rises 50 px over
        // 0–200 ms and falls by 400 ms. It rises 30 px and falls by 700 ms, then rises 15 px and
        // falls by 1000 ms.
        mIvFastGift.post(new Runnable() {
            @Override
            public void run() {
                int[] aRootReturn = Util.getPositionInParent(mRootView, mIvFastGift);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvFastGiftAnim.getLayoutParams();
                layoutParams.setMargins(aRootReturn[0], aRootReturn[1], 0, 0);

                mIvFastGift.setVisibility(View.INVISIBLE);
                mIvFastGiftAnim.setVisibility(View.VISIBLE);

                float dis = mBtnFastGift.getHeight() * 0.5f;

                ObjectAnimator translationYUp = ObjectAnimator.ofFloat(mIvFastGiftAnim, "translationY", 0, -dis);
                translationYUp.setDuration(200);
                translationYUp.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator translationYDown = ObjectAnimator.ofFloat(mIvFastGiftAnim, "translationY", -dis, 0);
                translationYDown.setDuration(200);
                translationYDown.setInterpolator(new AccelerateInterpolator());

                ObjectAnimator translationYUp1 = ObjectAnimator.ofFloat(mIvFastGiftAnim, "translationY", 0, -dis * 0.6f);
                translationYUp1.setDuration(150);
                translationYUp1.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator translationYDown1 = ObjectAnimator.ofFloat(mIvFastGiftAnim, "translationY", -dis * 0.6f, 0);
                translationYDown1.setDuration(150);
                translationYDown1.setInterpolator(new AccelerateInterpolator());

                ObjectAnimator translationYUp2 = ObjectAnimator.ofFloat(mIvFastGiftAnim, "translationY", 0, -dis * 0.5f * 0.6f);
                translationYUp2.setDuration(150);
                translationYUp2.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator translationYDown2 = ObjectAnimator.ofFloat(mIvFastGiftAnim, "translationY", -dis * 0.5f * 0.6f, 0);
                translationYDown2.setDuration(150);
                translationYDown2.setInterpolator(new AccelerateInterpolator());

                AnimatorSet set = new AnimatorSet();
                // The 1 s start delay applies to every restart, so each cycle is 1 s of waiting, 1
                // s of bouncing and then the 4 s timer.
                set.setStartDelay(1000);
                set.play(translationYUp);
                set.play(translationYDown).after(200);

                set.play(translationYUp1).after(400);
                set.play(translationYDown1).after(550);

                set.play(translationYUp2).after(700);
                set.play(translationYDown2).after(850);

                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Stops the loop once either view field is null.
                        if (mIvFastGift == null || mIvFastGiftAnim == null) {
                            return;
                        }
                        addDisposable(Observable.timer(4, TimeUnit.SECONDS, Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((t) -> {
                                    if (mIvFastGift == null || mIvFastGiftAnim == null) {
                                        return;
                                    }
                                    set.start();
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                    }
                                }));
                    }
                });
                set.start();
            }
        });
    }


    /**
     * The user's rank from the latest online user notice, read by the input bar when it asks.
     */
    private int mCurrentRank;

    @Subscribe
    public void onEventMainThread(NikoLivingRoomFollowEvent e) {
        // Follow events for other anchors are ignored.
        if (e.anchorId == mAnchorId) {
            updateFollowStatus(e.isFollow);
        }
    }

    @Subscribe
    public void onEventMainThread(LoginStateEvent e) {
        // Any login state change re-fetches the follow state; after logout the fetch is skipped.
        getFollowStatusAndCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoLinkStateChanged changed) {
        // While linking, the cover shows the user's circular avatar edge to edge, if logged in
        // with a non-empty avatar URL. Any other state restores the mic icon with 7dp padding on
        // all sides.
        if (changed.state == NikoAudienceLinkerMgr.LinkState.LINKING) {

            if (UserMgr.getInstance().isLogged() && !TextUtils.isEmpty(UserMgr.getInstance().getUserInfo().avatarUrl)) {
                ImageLoadManager.getInstance().with(getContext())
                        .url(UserMgr.getInstance().getUserInfo().avatarUrl, RequestConfig.UrlSize.SMALL)
                        .asCircle()
                        .into(mIvLinkCover);
                mIvLinkCover.setPadding(0, 0, 0, 0);
            }

        } else {
            int padding = DensityUtil.dip2px(getActivity(), 7);
            mIvLinkCover.setPadding(padding, padding, padding, padding);
            ImageLoadManager.getInstance().with(getContext())
                    .res(R.drawable.niko_up_mic)
                    .asCircle()
                    .into(mIvLinkCover);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoMcUserWaitingListChangedEvent event) {
        // Shows the waiting count badge only when the list has at least one user.
        int count = event.waitingList.size();
        if (count > 0) {
            mTvWaitingCount.setVisibility(View.VISIBLE);
            mTvWaitingCount.setText(String.valueOf(count));
        } else {
            mTvWaitingCount.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoOnSayHiClickEvent e) {

        NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_PUBLIC_SCREEN_SAYHI_CLICK);
        showSendMessageInputDialog();
    }

    /**
     * Sticky, so the last posted size is delivered even if it was posted before this fragment
     * registered.
     */
    @Subscribe(sticky = true)
    public void livingRoomPlayerSizeReceive(NikoLivingPlayerSizeEvent sizeEvent) {
        LogUtils.i(sizeEvent);
        this.mSlotTipsSize = sizeEvent;
    }

    @Subscribe
    public void onRoomOnlineUsersChgNotice(RoomOnlineUsersChgNotice notice) {
        // Scans for the current user's entry; if it appears more than once the last one wins, and
        // an empty or null list keeps the old rank.
        if (notice.vUserList == null || notice.vUserList.isEmpty())
            return;

        for (RoomListUserInfo info : notice.vUserList) {
            if (info.lUserId == UserMgr.getInstance().getUserUdbId()) {
                mCurrentRank = info.iRank;
            }
        }
    }

    protected void showSendMessageInputDialog() {
        // Any open payment barrage tip is closed before input starts.
        hidePaymentBarrageGuideTips();

        if (UserMgr.getInstance().isLogged()) {
            // The rank callback reads mCurrentRank at the moment the bar asks, so later rank
            // notices are reflected.
            LivingInputBarManager.getInstance().showInputBarDialog(getFragmentManager(), new LivingLandDialogFragment.OnGetRankListener() {

                @Override
                public int onGetRank() {
                    return mCurrentRank;
                }

            });
        } else {
            //防止重复点击弹出两次对话框
            if (RxClickUtils.isFastClick())
                return;

            // Guests go to login tagged "sayhai" instead of getting the input bar.
            Bundle bundle = new Bundle();
            bundle.putString("from", "sayhai");

            LoginActivity.launch(getActivity(), 0, bundle);
        }
    }

    @OnClick({R.id.send_gift_button, R.id.btn_message, R.id.btn_show_waiting_list, R.id.btn_fast_gift, R.id.layout_im})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_gift_button:
                //礼物
                showGiftDialog();
                break;

            // Clears old combo views, fixes the gift count at 1 and sends the fast gift. On
            // success a combo view is added to the activity's decor view.
            case R.id.btn_fast_gift:
                LivingRoomUtil.clearComboView(getActivity());

                GiftDataMgr.getInstance().setSelectedGiftCount(1);
                LivingRoomUtil.giftConsume(getActivity(), mFastGiftBean, 1, true,
                        new GiftGiveResultListener() {
                            @Override
                            public void onGiveSuccess(PropsItem bean, int totalPrice) {
                                FrameLayout decorView = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
                                LivingRoomUtil.addComboView(getActivity(), decorView, bean, true);
                            }
                        });

                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_ROOM_FAST_GIFT, "click", "");
                break;

            case R.id.btn_message:
                showSendMessageInputDialog();

                NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_SEND_MESSAGE_CLICK, "character", "user");
                break;

            case R.id.btn_show_waiting_list:
                onClickLinkMic();
                break;

            case R.id.layout_im:
                if (CommonViewUtil.isValidActivity(getActivity())) {
                    KLog.error(TAG, "activity is null");
                    return;
                }
                NikoLiveImDialogFragment.getNikoImDialogInstance("LiveImConversationFragment", null)
                        .showNow(getActivity().getSupportFragmentManager(), "NikoLiveImDialogFragment");

                // Type "1" when the IM button shows an unread count text and "2" when it is empty.
                NikoTrackerManager.getInstance().onEvent(EventEnum.LIVE_IMICON_CLICK, "type",
                        TextUtils.isEmpty(mBtnIm.getImMsgCountText()) ? "2" : "1");
                break;
            default:
                break;
        }
    }

    /**
     * The result arrives in mLinkMicPermissionListener, which opens the link mic list when
     * granted.
     */
    protected void startCheckUpMicPermission() {
        if (mPermissionHelper == null) {
            mPermissionHelper = new NikoLinkMicPermissionHelper(getActivity(), getChildFragmentManager());
        }
        mPermissionHelper.startPermissionCheck(mLinkMicPermissionListener);
    }


    @Override
    public void showOtherPartAnchorInfoView() {
        if (this.mRootView == null) {
            return;
        }

        // Height 0 means the root has not been laid out yet, so placement waits for a posted run;
        // the lucky pool margin is updated right away either way.
        if (mRootView.getHeight() == 0) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    showOtherPartAnchorInfoViewImpl();
                }
            });

        } else {
            showOtherPartAnchorInfoViewImpl();
        }

        changeLuckyDownTopMargin();
    }

    private void showOtherPartAnchorInfoViewImpl() {
        if (getContext() == null || getActivity() == null || this.mRootView == null)
            return;

        // An existing view is only given the new room info, so repeated calls never add a second
        // copy.
        if (mOtherPartyAnchorInfoView != null) {
            mOtherPartyAnchorInfoView.setRoomInfo(mRoomId, mAnchorId);
            return;
        }

        mOtherPartyAnchorInfoView = new NikoCrossRoomOtherPartyAnchorInfoView(getContext());
        RelativeLayout.LayoutParams linp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The controller computes the position from the root view: first is the left margin and
        // second is the top margin.
        Pair<Integer, Integer> pair = NikoAnchorPKController.getInstance().getOtherPartyAnchorInfoViewPosition(this.mRootView);
        linp.topMargin = pair.second;
        linp.leftMargin = pair.first;
        mOtherPartyAnchorInfoView.setLayoutParams(linp);
        mOtherPartyAnchorInfoView.setRoomInfo(mRoomId, mAnchorId);

        mOtherPartyAnchorInfoView.setListener(new NikoCrossRoomOtherPartyAnchorInfoView.Listener() {
            @Override
            public void goLoginActivity(int result, Bundle bundle) {
                LoginActivity.launch(NikoLivingRoomContentFragmentForVideo.this, result, bundle);
            }

            @Override
            public void showDataCardClick(long userId) {
                LivingRoomUtil.showUserDataCardDialog(getChildFragmentManager(), userId, "crossroom_otherstreamer_userdata", 1, true);
            }
        });

        // Inserted two places before the end, so the last two children stay drawn above it; with
        // 10 children it goes in at index 8.
        this.mRootView.addView(mOtherPartyAnchorInfoView, this.mRootView.getChildCount() - 2);
    }

    @Override
    public void hideOtherPartAnchorInfoView() {
        // Clearing the field after removal makes the next show build a fresh view.
        if (this.mOtherPartyAnchorInfoView != null && this.mOtherPartyAnchorInfoView.getParent() != null) {
            ((ViewGroup) this.mOtherPartyAnchorInfoView.getParent()).removeView(this.mOtherPartyAnchorInfoView);
            this.mOtherPartyAnchorInfoView = null;
        }

        changeLuckyDownTopMargin();
    }

    public void showLinkMicListDialog() {
        if (getFragmentManager() != null) {
            // Looks the dialog up by class name so a second tap does not stack another one.
            // executePendingTransactions makes the new fragment findable at once.
            Fragment fragment = getFragmentManager().findFragmentByTag(NikoLinkMicListDialog.class.getName());
            if (fragment == null) {
                NikoLinkMicListDialog newinstance = NikoLinkMicListDialog.newInstance(1, mRoomId);
                newinstance.setListener(this);
                newinstance.showAllowingStateLoss(getFragmentManager(), NikoLinkMicListDialog.class.getName());
                getFragmentManager().executePendingTransactions();
            }

            // Disposing the guide timer runs its hide action, so the guide button and slot vanish
            // when the list opens.
            if (mRookieGuideDisposable != null) {
                mRookieGuideDisposable.dispose();
            }

            // Only shows the rookie guide if it has never been shown.
            showGuideDialog();

            //游客点击开始连麦
            if (!UserMgr.getInstance().isLogged()) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_VISITOR_GUESTLIVE, "click", "button");
            }
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_GUESTLIVE_BUTTON, "click", "点击");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoOnFocusAnchorClickEvent event) {
        // A guest is sent to login tagged "follow". On each of the next two RESUME events the
        // login is checked again, and if it succeeded the follow is sent. doFollowRequest returns
        // early once the shared follow flag is set.
        if (!UserMgr.getInstance().isLogged()) {
            addDisposable(getRxFragmentLifeManager().lifecycle()
                    .filter(fragmentEvent -> fragmentEvent == FragmentEvent.RESUME)
                    .take(2)
                    .compose(RxThreadComposeUtil.applySchedulers())
                    .subscribe(event1 -> {
                        if (UserMgr.getInstance().isLogged()) {
                            if (event.isFinishActivity())
                                bindExitAfterFocus();

                            doFollowRequest(event.getFrom(), event.isNeedAnimation());
                        }
                    }, e -> KLog.error(e.getMessage())));

            //跳到登录页
            Bundle bundle = new Bundle();
            bundle.putString("from", "follow");
            LoginActivity.launch(getActivity(), 0, bundle);
        } else {
            // A logged-in user who already follows gets no second request.
            if (LivingRoomManager.getInstance().isFollow()) return;

            // Events that ask for it close the activity once the follow goes through.
            if (event.isFinishActivity())
                bindExitAfterFocus();

            doFollowRequest(event.getFrom(), event.isNeedAnimation());
        }
    }

    @Subscribe
    public void onFansWebEvent(NikoLivingRoomFansWebEvent event) {
        // Closes any open web dialog first so the gift dialog for the fans gift is not hidden
        // behind it.
        Fragment fragment = getFragmentManager().findFragmentByTag(WebBrowserDialogFragment.class.getSimpleName());

        if (fragment != null) {
            WebBrowserDialogFragment webFragment = (WebBrowserDialogFragment) fragment;
            webFragment.dismissAllowingStateLoss();
        }

        showGiftDialog(GiftDataMgr.getInstance().findFansGift());
    }

    private void bindExitAfterFocus() {
        // Takes at most two values of the shared follow flag and finishes the activity, unless
        // already finishing, on the first true one.
        addDisposable(LivingRoomManager.getInstance().getIsFollow()
                .take(2)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(isFollow -> {
                            if (isFollow) {
                                Activity activity = getActivity();
                                if (activity != null && !activity.isFinishing())
                                    activity.finish();
                            }
                        },
                        throwable -> KLog.error(throwable.getMessage())));

    }

    @Override
    public void doDoubleClick() {
        // Only counts a double click as a follow when a request was actually sent.
        if (doFollowRequest("", true)) {

            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_DOUBLE_CLICK_FOLLOW, "double click", "双击");
        }
    }


    /**
     * 执行关注请求
     *
     * @param triggerType 关注触发点
     */
    public boolean doFollowRequest(String triggerType, boolean isShowAnimation) {

        if (LivingRoomManager.getInstance().isFollow())
            return false;


        if (!UserMgr.getInstance().isLogged())
            return false;

        if (presenter == null)
            return false;

        if (presenter.followAnchor(mAnchorId, UserMgr.getInstance().getUserUdbId(), mRoomId, triggerType)) {
            if (isShowAnimation) {
                mNikoLivingRoomTopView.doFollowAnimation();
            }

            return true;
        }

        return false;
    }

    /**
     * Pairs with earlier setup: the message unsubscription matches subscribeMessage in
     * onFirstUserVisible, and the proxies match their registerEvent calls.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mNikoSoftKeyboardStateHelper != null)
            mNikoSoftKeyboardStateHelper.destroy();

        if (mCountryRankController != null) {
            mCountryRankController.onDestroy();
        }

        dismissFragmentDialog(NikoViewerListDialog.class);
        presenter.unSubscribeMessage(mRoomId);

        if (dailyTaskEventMgr != null)
            dailyTaskEventMgr.unregisterEvent();

        if (mShareDrawEventProxy != null) {
            mShareDrawEventProxy.unregisterEvent();
        }
    }

    @Override
    public void showViewerList() {
        showViewerDialog();
    }

    @Override
    public void showLinkMicDialogGuide() {
        // Calls the impl directly, so it shows even when the first-time flag is already cleared,
        // and clears it again.
        showGuideDialogImpl();
    }

    @Override
    public void stopLinkClick() {
        if (mLinkMicListDialogListener != null) {
            mLinkMicListDialogListener.stopLinkClick();
        }
    }

    @Override
    public void requestUpMicClick() {
        if (mLinkMicListDialogListener != null) {
            mLinkMicListDialogListener.requestUpMicClick();
        }
    }


    /**
     * The ten-second guide timer from showLinkMicGuideTips; disposing it also hides both guide
     * views.
     */
    private Disposable mRookieGuideDisposable;

    /**
     * 初始化观众连麦引导按钮
     */
    private void initLinkMicGuideButton() {
        // Room info must already be set here. A null value would throw on the getLiveType call.
        if (LivingRoomManager.getInstance().getRoomInfo().getPropertiesValue().getLiveType() == 2)
            return;

        // Inflated only once; later calls just re-position the existing view.
        if (mVsLinkMicGuideBtn != null && mLinkMicGuideBtn == null) {
            mLinkMicGuideBtn = mVsLinkMicGuideBtn.inflate();
            mLinkMicGuideBtn.setVisibility(View.VISIBLE);
            TextView textView = mLinkMicGuideBtn.findViewById(R.id.tv_tips);
            textView.setText(R.string.lnk_mic_user_apply_tips);
        }

        /** 需要等视图填充cover */
        mLinkMicGuideBtn.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) return;
                if (mIvLinkCover.getVisibility() == View.VISIBLE) {
                    int[] coverPos = new int[2];
                    int coverWidth = mIvLinkCover.getWidth();
                    int coverHeight = mIvLinkCover.getHeight();
                    mIvLinkCover.getLocationOnScreen(coverPos);

                    int tipsWidth = mLinkMicGuideBtn.getWidth();
                    int tipsHeight = mLinkMicGuideBtn.getHeight();

                    int left = (int) ((coverWidth - tipsWidth) / 2f + coverPos[0]);
                    int top = coverPos[1] - tipsHeight - SystemUI.getStatusBarHeight();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLinkMicGuideBtn.getLayoutParams();
                    params.topMargin = top;
                    params.leftMargin = left;
                    mLinkMicGuideBtn.setLayoutParams(params);
                } else {
                    mLinkMicGuideBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 在远端直播流slot上覆盖引导
     */
    private void initLinkMicGuideSlot() {
        // Same live type 2 rule as the guide button.
        if (LivingRoomManager.getInstance().getRoomInfo().getPropertiesValue().getLiveType() == 2)
            return;

        // Inflated once; tapping the slot guide cancels the guide timer (hiding both guides) and
        // opens the rookie guide dialog.
        if (mVsLinkMicGuideSlot != null && mLinkMicGuideSlot == null) {
            mLinkMicGuideSlot = this.mVsLinkMicGuideSlot.inflate();
            mLinkMicGuideSlot.setVisibility(View.VISIBLE);
            mLinkMicGuideSlot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mRookieGuideDisposable != null) {
                        mRookieGuideDisposable.dispose();
                    }
                    showGuideDialog();
                }
            });
        }

        // Placement uses the player size event, turned from screen into root coordinates. Example:
        // top 40 and locationY 300 with the root at screen y 75 gives topMargin 265. The width
        // matches the slot, it is aligned right, and the event's padding is applied on all sides.
        mLinkMicGuideSlot.post(new Runnable() {
            @Override
            public void run() {
                if (mSlotTipsSize == null) {
                    //错误 连麦状态下未收到
                    LogUtils.i("mSlotTipsSize is empty!");
                    mLinkMicGuideSlot.setVisibility(View.GONE);
                    return;
                }

                int[] location = new int[2];
                mRootView.getLocationOnScreen(location);

                int top = mSlotTipsSize.top + mSlotTipsSize.locationY - location[1];
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mSlotTipsSize.width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = top;
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                mLinkMicGuideSlot.setLayoutParams(params);
                mLinkMicGuideSlot.setPadding(mSlotTipsSize.padding, mSlotTipsSize.padding, mSlotTipsSize.padding, mSlotTipsSize.padding);
            }
        });
    }

    /**
     * 展示观众连麦引导框
     */
    private void showGuideDialog() {
        //是否是第一次点击连麦
        boolean first = SharedPreferenceManager.ReadBooleanPreferences("linkmic",
                "audience_guide_dialog_shown",
                true);

        if (first) {
            showGuideDialogImpl();
        }
    }

    private void showGuideDialogImpl() {
        // The flag is cleared only when the dialog can be attached, so a detached fragment does
        // not use up the one-time guide.
        if (isAdded() && !isDetached()) {
            SharedPreferenceManager.WriteBooleanPreferences("linkmic",
                    "audience_guide_dialog_shown",
                    false);
            NikoLivingRookieGuideDialog dialog = NikoLivingRookieGuideDialog.newInstance(2);
            dialog.setOnStartClickListener(new NikoLivingRookieGuideDialog.OnStartClickListener() {
                @Override
                public void onStartClick() {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.USER_GUIDE_EXPERIENCE_NOW);
                    // Choosing to start from the guide opens the link mic list.
                    showLinkMicListDialog();
                }

                @Override
                public void onDismissClick() {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.USER_GUIDE_CLOSE);
                }
            });
            dialog.showAllowingStateLoss(getChildFragmentManager(), null);
        }
    }

    private void showLinkMicGuideTips() {
        // 如果在跨房间中 则不显示
        if (NikoAnchorPKController.getInstance().isCrossRoom()) return;

        // The flag is cleared before anything is shown, so the tips are attempted only once, even
        // if placement fails in the try block.
        final boolean first = SharedPreferenceManager.ReadBooleanPreferences("linkmic",
                "audience_guide_shown",
                true);

        if (first) {
            SharedPreferenceManager.WriteBooleanPreferences("linkmic",
                    "audience_guide_shown",
                    false);
        } else {
            return;
        }
        try {
            initLinkMicGuideButton();
            initLinkMicGuideSlot();

            if (mRookieGuideDisposable != null) {
                mRookieGuideDisposable.dispose();
            }
            final Action hideAction = new Action() {
                @Override
                public void run() {
                    if (mLinkMicGuideSlot != null)
                        mLinkMicGuideSlot.setVisibility(View.GONE);
                    if (mLinkMicGuideBtn != null)
                        mLinkMicGuideBtn.setVisibility(View.GONE);
                }
            };
            // Emits 0 to 9 one second apart starting at once; only 9 passes, at about 9 s, and
            // completion then runs the hide action. Disposal runs the same action, so opening the
            // list or the slot guide hides the tips early. DESTROY_VIEW also ends it.
            mRookieGuideDisposable = Observable.intervalRange(0, 10, 0, 1, TimeUnit.SECONDS)
                    .filter(new Predicate<Long>() {
                        @Override
                        public boolean test(Long aLong) throws Exception {
                            return aLong == (long) 9;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .doOnComplete(hideAction)
                    .doOnDispose(hideAction)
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
     * 切换到pk模式
     */
    @Override
    public void showPkFragment() {
        // Without context, activity or fragment manager nothing is added.
        if (getContext() == null || getActivity() == null || getFragmentManager() == null)
            return;

        FragmentManager fragmentManager = getFragmentManager();

        // An attached PK fragment means the overlay is already up.
        Fragment fragment = fragmentManager.findFragmentByTag(NikoCrossRoomPkContentFragment.class.getSimpleName());
        if (fragment != null) {
            return;
        }

        mFlPkView = new FrameLayout(getContext());
        // The container's id comes from its hash code so the transaction below can target it.
        int pkFlId = mFlPkView.hashCode();
        mFlPkView.setId(pkFlId);
        NikoCrossRoomVideoInfoBean pkWidgetMarginTop = NikoAnchorPKController.getInstance().getPkWidgetMarginTop(this.mRootView);
        int topMargin = pkWidgetMarginTop.topMargin;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;

        // indexOfChild gives -1 when the panel is absent, and addView with -1 appends; otherwise
        // the PK view goes just below the bottom panel.
        int index = Math.max(-1, mRootView.indexOfChild(mWebWindowPanel));

        mRootView.addView(mFlPkView, index, layoutParams);

        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(pkFlId, NikoCrossRoomPkContentFragment.newInstance(pkWidgetMarginTop.videoHeight),
                NikoCrossRoomPkContentFragment.class.getSimpleName());
        // Committed now so the PK fragment is attached before the margins below are computed.
        beginTransaction.commitNowAllowingStateLoss();

        /** 更新进场提示距离底部的 margin */
        initEnterNoticeViewTopMargin();
        // Moves the enter notice to 32dp above the bottom of the PK video. Example: root 2000, top
        // margin 300, video 900 and 32dp as 96 px give a bottom margin of 2000 - 1200 + 96 = 896.
        changeEnterNoticeViewTopMargin(this.mRootView.getHeight() - (topMargin + pkWidgetMarginTop.videoHeight) +
                DensityUtil.dip2px(getContext(), 32));
    }


    //进场提示原始的bottomMargin
    private int mOldEnterNoticeViewTopMargin;

    private void initEnterNoticeViewTopMargin() {
        RelativeLayout.LayoutParams enterNoticeLayoutParams = (RelativeLayout.LayoutParams) this.mEnterNoticeView.getLayoutParams();

        if (mOldEnterNoticeViewTopMargin == 0) {
            mOldEnterNoticeViewTopMargin = enterNoticeLayoutParams.bottomMargin;
        }
    }

    private void changeEnterNoticeViewTopMargin(int margin) {
        RelativeLayout.LayoutParams enterNoticeLayoutParams = (RelativeLayout.LayoutParams) this.mEnterNoticeView.getLayoutParams();
        enterNoticeLayoutParams.bottomMargin = margin;
        this.mEnterNoticeView.setLayoutParams(enterNoticeLayoutParams);
    }


    //防止中奖特效遮挡
    private void changeLuckyDownTopMargin() {
        if (mVLuckyPool != null && mVLuckyPool.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVLuckyPool.getLayoutParams();
            mVLuckyPool.setLayoutParams(getActivityPresenter().wrapGiftLayoutParams(layoutParams));
        }

        if(mTreasureBoxController != null) {
            mTreasureBoxController.changeMarginAndGravity(getActivityPresenter());
        }
    }

    //退出跨房
    @Override
    public void hidePkFragment() {
        // The fragment removal is committed with state loss allowed and is not immediate; the
        // container is removed from the root at once.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            Fragment portraitFragment = fragmentManager.findFragmentByTag(NikoCrossRoomPkContentFragment.class.getSimpleName());
            if (portraitFragment != null)
                fragmentManager.beginTransaction().remove(portraitFragment).commitAllowingStateLoss();
        }
        if (mFlPkView != null) {
            mRootView.removeView(mFlPkView);
            mFlPkView = null;
        }

        /** 恢复进场提示距离底部的 margin */
        initEnterNoticeViewTopMargin();
        // Restores the bottom margin captured before PK.
        changeEnterNoticeViewTopMargin(mOldEnterNoticeViewTopMargin);

    }

    @Override
    public void startCrossRoom() {
        // Cross room also hides a visible link mic guide button.
        this.updateRtlPublicMessageView(true);
        if (mLinkMicGuideBtn != null && mLinkMicGuideBtn.getVisibility() == View.VISIBLE) {
            mLinkMicGuideBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void endCrossRoom() {
        this.updateRtlPublicMessageView(false);
    }

    private void updateRtlPublicMessageView(boolean isRtlHide) {
        // Only right-to-left layouts change: cross room pins the message view to the parent's
        // right edge, and ending it removes that rule.
        if (LanguageUtil.isRTL() && this.mPublicMessageView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mPublicMessageView.getLayoutParams();
            if (layoutParams == null)
                return;

            if (isRtlHide)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            else
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            this.mPublicMessageView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void addFlyGift() {
        if (mLayoutFlyGift != null) {
            // Records the heart click only when a fly gift layout exists to send it.
            mLayoutFlyGift.sendFlyGift();
            NikoTrackerManager.getInstance().onEvent(EventEnum.ROOM_HEART_CLICK);
        }
    }

    @Override
    public void dismissDialogs() {
        dismissFragmentDialog(NikoViewerListDialog.class);
        dismissFragmentDialog(NikoLivingRoomGiftDialog2.class);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        // A hidden fragment blocks full-screen gifts and drops their queue, the same as the
        // LOADING player state.
        if (mVFullScreenGift != null) {
            if (isVisible) {
                mVFullScreenGift.setCanShow(true);
            } else {
                mVFullScreenGift.setCanShow(false);
                mVFullScreenGift.clearQueue();
            }
        }
    }

    /**
     * Created by initShareDraw and unregistered in onDestroy.
     */
    ShareDrawEventProxy mShareDrawEventProxy;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingFollowStatusEvent event) {
        // Null events are ignored.
        if (event != null) {
            updateFollowStatus(event.isFollow);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_living_room_content;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
    @Override
    protected void onLiveStreamFirstRender() {
    }

    @Override
    protected void onLiveStreamLoading() {
    }

    /**
     * Guests go to login; logged-in users go through the mic permission check to the link mic
     * list.
     */
    public void onClickLinkMic() {
        if (!UserMgr.getInstance().isLogged()) {
            LoginActivity.launch(getActivity(), 0, new Bundle());
            return;
        }

        startCheckUpMicPermission();
    }
    /**
     * Uses the dialog queue and panel manager created earlier in initViewsAndEvents. Daily
     * activity info is fetched once at once and then on a periodic timer.
     */
    private void initDailyTask() {
        mDailyTaskView = (NikoDailyTaskView) mNikoLivingRoomTopView.findViewById(R.id.dailyTaskView);
        mDailyTaskView.setAnchor(false);
        mDailyTaskView.setFragmentManager(getChildFragmentManager());
        dailyTaskEventMgr = new DailyTaskEventProxy(this, false);
        dailyTaskEventMgr.setDialogQueueManager(mDialogQueueManager);
        dailyTaskEventMgr.setPanelMgr(mPanelManager);
        dailyTaskEventMgr.registerEvent();
        DailyTaskMgr.getInstance().getDailyActivityInfo(mAnchorId, true, null);
        DailyTaskMgr.getInstance().startPeriodGetDailyActivityInfoTimer(mAnchorId, true, null);
    }

    /**
     * The share draw button and its event proxy get the same anchor, room and panel manager; the
     * proxy is registered here and unregistered in onDestroy.
     */
    private void initShareDraw() {
        vShareDrawButton.setIsAnchor(false);
        vShareDrawButton.setAnchorId(mAnchorId);
        vShareDrawButton.setRoomId(mRoomId);
        vShareDrawButton.setPanelManager(mPanelManager);

        mShareDrawEventProxy = new ShareDrawEventProxy(false, this,mPanelManager, vShareDrawButton);
        mShareDrawEventProxy.setAnchorId(mAnchorId);
        mShareDrawEventProxy.setRoomId(mRoomId);
        mShareDrawEventProxy.registerEvent();
    }

    @Override
    protected void onLiveStreamEnd() {
    }

    @Override
    protected void onLiveStreamError() {
    }

    /**
     * Runs whenever the stream starts playing. The guide tips show at most once through their
     * preference flag. The payment barrage prompt is re-subscribed and its controller initialised
     * for this room.
     */
    @Override
    protected void onLiveStreamPlaying() {
        showLinkMicGuideTips();
        showPaymentBarrageGuideTips();
        NikoPaymentBarrageController.getInstance().init(mRoomId, mAnchorId);
    }



    ///////////////////////////////////////
    //    弹幕礼物引导相关             //
    //////////////////////////////////////
    private View mGuidePaymentBarrage;
    /**
     * Kept so a repeated subscription disposes the previous one instead of adding a second prompt
     * listener.
     */
    private Disposable mPaymentBarragePromptDisposable;
    @BindView(R.id.guide_payment_barrage)
    ViewStub mVsGuidePaymentBarrage;
    public void showPaymentBarrageGuideTips() {
        if (mPaymentBarragePromptDisposable != null) {
            mPaymentBarragePromptDisposable.dispose();
        }
        addDisposable(mPaymentBarragePromptDisposable = NikoPaymentBarrageController.getInstance().getSubjectPrompt().compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<NikoPaymentBarragePromptEvent>() {
                    @Override
                    public void accept(NikoPaymentBarragePromptEvent event) throws Exception {
                        // Only prompt events that ask for it are shown; empty text is then ignored
                        // by the impl.
                        if (event.mIsShowPrompt) {
                            showPaymentBarrageGuideTipsImpl(event.mPromptText);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                    }
                }));
    }

    /**
     * Hides the tip one minute after it is shown, on the main thread; each show schedules its own
     * timer.
     */
    private void doAutoHidePaymentBarrageGuideTips() {
        addDisposable(Observable.timer(1, TimeUnit.MINUTES, Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        hidePaymentBarrageGuideTips();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                    }
                }));
    }

    private void hidePaymentBarrageGuideTips() {
        if (mGuidePaymentBarrage != null) {
            mGuidePaymentBarrage.setVisibility(View.GONE);
        }
    }

    private void showPaymentBarrageGuideTipsImpl(String promptText) {
        if (TextUtils.isEmpty(promptText)) {
            return;
        }

        // Inflated once; later prompts reuse the view and only change its text.
        if (mVsGuidePaymentBarrage != null && mGuidePaymentBarrage == null) {
            mGuidePaymentBarrage = mVsGuidePaymentBarrage.inflate();
        }
        final TextView textView = mGuidePaymentBarrage.findViewById(R.id.tv_tips);
        textView.setText(promptText);
        mGuidePaymentBarrage.setVisibility(View.VISIBLE);
        doAutoHidePaymentBarrageGuideTips();
    }


}
