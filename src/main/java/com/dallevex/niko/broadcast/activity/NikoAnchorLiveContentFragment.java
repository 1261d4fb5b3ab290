/*
 * Runs the anchor's on-screen overlay during a live broadcast: a three-page pager whose middle
 * page carries the chat, the gift and banner widgets, the top bar and the anchor's buttons.
 * Camera, beauty and link-mic taps go out through the host's Listener. Cross-room and PK actions
 * go through the NikoAnchorPKController singleton and the presenter, which call back into the
 * INikoAnchorLiveContentView methods here to show or hide invitation dialogs and the PK container.
 * Rx streams for IM unread count, cross-room status, follow state and treasure-box state update
 * the views as values arrive. Resume, pause and teardown are forwarded to the registered widgets,
 * controllers and event proxies.
 */
package com.dallevex.niko.broadcast.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.NikoDialogQueueManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.CrossInvitaUpMcRsp;
import com.duowan.Show.RoomListUserInfo;
import com.duowan.Show.RoomOnlineUsersChgNotice;
import com.duowan.Show.UserActivityPrivilege;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.presenter.NikoAnchorLiveContentPresenter;
import com.dallevex.niko.broadcast.view.INikoAnchorLiveContentView;
import com.dallevex.niko.common.event.NikoImShowMessageListOfSessionEvent;
import com.dallevex.niko.common.utils.widgetlifecycle.WidgetLifecycleManager;
import com.dallevex.niko.common.webview.WebBrowserDialogFragment;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomInfo;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomPKContentFragmentClickEvent;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomVideoInfoBean;
import com.dallevex.niko.crossroom.bean.NikoPenddingInviteeInfo;
import com.dallevex.niko.crossroom.ui.NikoCrossRoomPkContentFragment;
import com.dallevex.niko.crossroom.util.NikoCrossRoomDialogUtil;
import com.dallevex.niko.crossroom.widget.NikoCrossRoomIconView;
import com.dallevex.niko.crossroom.widget.NikoCrossRoomInvitedDialog;
import com.dallevex.niko.crossroom.widget.NikoCrossRoomNormalDialog;
import com.dallevex.niko.crossroom.widget.NikoLinkAnchorListDialog;
import com.dallevex.niko.crossroom.widget.NikoPkInvitedDialog;
import com.dallevex.niko.dailytask.DailyTaskEventProxy;
import com.dallevex.niko.dailytask.NikoDailyTaskView;
import com.dallevex.niko.im.base.RouterHelper;
import com.dallevex.niko.im.liveim.NikoLiveImDialogFragment;
import com.dallevex.niko.im_base.NikoImMsgNumInfo;
import com.dallevex.niko.im_base.NikoImMsgNumManager;
import com.dallevex.niko.livingroom.activity.fragment.LivingLandDialogFragment;
import com.dallevex.niko.livingroom.event.NikoAnchorFansNameSettingEvent;
import com.dallevex.niko.livingroom.manager.LivingInputBarManager;
import com.dallevex.niko.livingroom.manager.LivingRoomBottomPanelMgr;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.model.impl.LivingRoomModelImpl;
import com.dallevex.niko.livingroom.presenter.LivingRoomCountryRankController;
import com.dallevex.niko.livingroom.presenter.NikoLivingRoomActivitiesController;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.view.adapter.NikoLivingRoomTopViewFansAdapter;
import com.dallevex.niko.livingroom.view.adapter.viewhodler.LivingRoomChatViewHolder;
import com.dallevex.niko.livingroom.view.adapter.viewhodler.NikoLivingRoomFriendStartLivingViewHolder;
import com.dallevex.niko.livingroom.widget.LivingRoomPublicMessageView;
import com.dallevex.niko.livingroom.widget.NikoAnchorFansSettingDialog;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomEnterNoticeView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomPublicGiftView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomTopView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomTreasureBoxController;
import com.dallevex.niko.livingroom.widget.NikoViewerListDialog;
import com.dallevex.niko.livingroom.widget.flygift.NikoFlyGiftLayout;
import com.dallevex.niko.livingroom.widget.fullscreen_gift.NikoFullScreenGiftView;
import com.dallevex.niko.livingroom.widget.livingbanner.NikoAnchorLivingAwardController;
import com.dallevex.niko.livingroom.widget.livingbanner.NikoLivingRoomBannerView;
import com.dallevex.niko.livingroom.widget.luckypool.NikoLuckyPoolView;
import com.dallevex.niko.livingroom.widget.normal_gift.NikoNormalGiftViewGroup;
import com.dallevex.niko.livingroom.widget.sharedraw.NikoShareDrawButton;
import com.dallevex.niko.livingroom.widget.sharedraw.ShareDrawEventProxy;
import com.dallevex.niko.payment_barrage.NikoPaymentBarrageAnimViewGroup;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;
import com.dallevex.niko.usersystem.manager.FollowMgr;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.udb.EventCodeConst;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.SystemUI;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is also the touch listener of the main pager page, so a press there can reset a
 * failed cross-room invitation (see onTouch).
 */
public class NikoAnchorLiveContentFragment extends BaseFragment<INikoAnchorLiveContentView, NikoAnchorLiveContentPresenter> implements INikoAnchorLiveContentView, View.OnTouchListener {

    private final static String TAG = NikoAnchorLiveContentFragment.class.getName();
    /**
     * Bundle keys written by newInstance and read back in onCreate; the two must stay in step.
     */
    private static final String PARAM_ROOM_ID = "room_id";
    private static final String PARAM_ANCHOR_ID = "anchor_id";
    ViewGroup mRootView;
    ViewPager mPager;
    /**
     * Created when the main pager page is built. It is shared with the share-draw proxy, the
     * daily-task proxy and the treasure-box controller, and onBackPress consults it first.
     */
    public LivingRoomBottomPanelMgr mPanelMgr;
    FrameLayout mWebWindowPanel;
    RelativeLayout mPageView;
    private Activity mContext;
    private Listener mListener;
    NikoLivingRoomTopView mNikoLivingRoomTopView;
    LivingRoomPublicMessageView mPublicMessageView;
    NikoFlyGiftLayout mLayoutFlyGift;
    /**
     * Rank of the logged-in user taken from online-user notices and handed to the input bar
     * through OnGetRankListener; it stays 0 until a notice naming this user arrives.
     */
    private int mCurrentRank;
    TextView mLinkMicCount;
    private ImageView mLinkMicListIv;
    TextView mImMessageCount;
    private View mFlLinkMicBtn;
    ShareDrawEventProxy mShareDrawEventProxy;
    NikoShareDrawButton vShareDrawButton;
    // 跨房按钮
    protected NikoCrossRoomIconView mNikoCrossRoomIconView;
    // 提示浮层
    FrameLayout mBubbleLayer;
    // 跨房Fragment
    private FrameLayout mFlPkView;
    // 新手引导的布局
    private View mLinkMicGuide;

    /**
     * Both ids come from the arguments in onCreate and are passed to many child widgets, dialogs
     * and tracking calls.
     */
    private long mRoomId;
    private long mAnchorId;

    private int mLayoutFlyGiftHeight;
    private int mLayoutFlyGiftWidth;
    /**
     * Bottom margin of the enter-notice view before a PK container moves it. A value of 0 means
     * nothing has been saved yet, and hidePkFragment restores from this field.
     */
    private int mOldEnterNoticeViewTopMargin;
    private LivingRoomModelImpl mLivingRoomModel;
    private long mLastGiftConsumeTime = -1;

    private boolean mIsShowing = true;
    /**
     * Created in initViewsAndEvents and passed to the daily-task proxy and the treasure-box
     * controller; destroyed in onDestroyView.
     */
    private NikoDialogQueueManager mDialogQueueManager;
    /**
     * Mirrors the follow state last reported by the follow request or by LivingRoomManager's
     * stream, and is pushed to the top view on each change.
     */
    private boolean mIsFollowAnchor;

    /**
     * Holds the gift, banner, notice, lucky-pool, full-screen and payment-barrage widgets of the
     * main page, so one resume, pause or destroy call reaches all of them.
     */
    private final WidgetLifecycleManager mWidgetLifecycleManager = new WidgetLifecycleManager();
    private NikoLivingRoomEnterNoticeView mEnterNoticeView;
    private NikoLuckyPoolView mVLuckyPool;
    DailyTaskEventProxy dailyTaskEventMgr;
    NikoDailyTaskView mDailyTaskView;
    /**
     * Built lazily by getActivitiesPresenter; go through that getter, because the field stays null
     * until it is first needed.
     */
    private NikoLivingRoomActivitiesController mLivingRoomActivitiesPresenter;
    NikoNormalGiftViewGroup mLayoutNormalGift;
    NikoFullScreenGiftView mVFullScreenGift;
    private NikoAnchorLivingAwardController mLivingAwardController;
    private NikoLivingRoomBannerView mLayoutBroadcast;
    private NikoPaymentBarrageAnimViewGroup mLayoutPaymentBarrageAnim;
    private LivingRoomCountryRankController mCountryRankController;
    private NikoLivingRoomTreasureBoxController mTreasureBoxController;


    /**
     * Packs the room and anchor ids into the arguments so they survive the framework recreating
     * the fragment. Construct the fragment through this method, because onCreate reads both keys.
     */
    public static NikoAnchorLiveContentFragment newInstance(long roomId, long anchorId) {
        NikoAnchorLiveContentFragment fragment = new NikoAnchorLiveContentFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(PARAM_ROOM_ID, roomId);
        arguments.putLong(PARAM_ANCHOR_ID, anchorId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Takes the host as Listener when it implements the interface. A listener set earlier through
     * setListener is kept when the host does not implement it, and replaced when it does.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            mListener = (Listener) context;
        }
    }

    /**
     * Drops the host reference; the forwarding methods such as switchCamera null-check mListener,
     * so they become no-ops after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Installs a host callback explicitly; onAttach overwrites it if the attaching context itself
     * implements Listener.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Reads both ids from the arguments, which newInstance must have set, and hands the room id to
     * the presenter before any view work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mRoomId = getArguments().getLong(PARAM_ROOM_ID);
        mAnchorId = getArguments().getLong(PARAM_ANCHOR_ID);
        presenter.setRoomId(mRoomId);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_anchor_live_room_content;
    }

    @Override
    protected void initViewsAndEvents() {

        // The dialog queue is created here so that initTreasureBoxCtrl, at the end of this method,
        // can pass it on.
        mDialogQueueManager = new NikoDialogQueueManager(getContext());
        mLivingRoomModel = new LivingRoomModelImpl();

        final View root = getView();

        initMainView(root);

        // On API 21 and above the root gets a bottom padding equal to the system window bottom
        // inset; for example, a 144px navigation bar gives 144px of padding, which keeps the
        // bottom controls clear of it. The top inset is only logged, and the insets are returned
        // unconsumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ViewCompat.setOnApplyWindowInsetsListener(root, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {

                    LogManager.d("WindowInsets", "%d %d", insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetBottom());
                    root.setPadding(0,0,0, insets.getSystemWindowInsetBottom());
                    return insets;
                }
            });

        }

        // Each unread-IM count passes through RxThreadComposeUtil.applySchedulers before it
        // updates the badge; errors are only logged. The subscription is handed to addDisposable
        // with the others.
        addDisposable(NikoImMsgNumManager.Companion.getInstance().getNumInfoSubject()
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<NikoImMsgNumInfo>() {
                    @Override
                    public void accept(NikoImMsgNumInfo numInfo) throws Exception {
                        setImMessageCount(numInfo.mNumNormal);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);
                    }
                }));

        // The treasure-box controller is built last, using the dialog queue created above.
        initTreasureBoxCtrl();
    }

    /**
     * dismissCurrPanel reports whether it closed a panel; when it did, the back press ends there
     * and the base class never sees it.
     */
    @Override
    public boolean onBackPress() {
        // 如果下面面板打开的话, 点击返回键的优先级需要高于其他
        if (mPanelMgr != null && mPanelMgr.dismissCurrPanel()) {
            return true;
        }

        return super.onBackPress();
    }

    /**
     * Creates the activities controller on first use, with the flag true, and attaches this view;
     * onDestroyView detaches it.
     */
    private NikoLivingRoomActivitiesController getActivitiesPresenter() {
        if (mLivingRoomActivitiesPresenter == null) {
            mLivingRoomActivitiesPresenter = new NikoLivingRoomActivitiesController(true);
            mLivingRoomActivitiesPresenter.attachView(this);
        }
        return mLivingRoomActivitiesPresenter;
    }

    /**
     * Inserts the PK video fragment into the main page, aligned with the video area reported by
     * NikoAnchorPKController, and moves the enter-notice view to match. It returns early when
     * there is no context, activity or fragment manager, or when the tagged fragment already
     * exists, so repeated calls create at most one.
     */
    @Override
    public void showPkFragment() {
        if (getContext() == null || getActivity() == null || getFragmentManager() == null) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();

        // 如果当前已经存在PK页面就不再创建了
        Fragment pkFragment = fragmentManager.findFragmentByTag(NikoCrossRoomPkContentFragment.class.getSimpleName());
        if (pkFragment != null) {
            return;
        }
        // 创建PK页面的容器
        mFlPkView = new FrameLayout(getContext());
        int flPkViewId = mFlPkView.hashCode();
        mFlPkView.setId(flPkViewId);

        // 获取跨房的相关信息
        NikoCrossRoomVideoInfoBean info = NikoAnchorPKController.getInstance().getPkWidgetMarginTop(null);

        // 计算PK组件Y坐标
        RelativeLayout.LayoutParams lpParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        mPageView.getLocationOnScreen(location);
        // Converts the controller's screen-space top into this page's coordinates and then adds
        // the system padding; for example, 300 - 100 (page top on screen) + 50 = 250px.
        int topMargin = info.topMargin - location[1] + NikoAnchorPKController.getInstance().getFitSystemPaddingTop();
        lpParams.topMargin = topMargin;

        // 将fragment容器添加到mPageView容器中去
        int index = mPageView.indexOfChild(mEnterNoticeView);
        int listSize = Math.max(-1, index);
        mPageView.addView(mFlPkView, listSize, lpParams);

        // 执行提交
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The PK fragment receives the video height and is tagged with its simple class name, the
        // tag every lookup in this class uses.
        ft.replace(flPkViewId, NikoCrossRoomPkContentFragment.newInstance(info.videoHeight),
                NikoCrossRoomPkContentFragment.class.getSimpleName());
        // The commit is synchronous so the tagged fragment can be found at once; a quick second
        // call then sees it and returns.
        ft.commitNowAllowingStateLoss();

        // Saves the notice view's original margin before it is changed, so hidePkFragment can
        // restore it.
        initEnterNoticeViewTopMargin();

        /**
         *
         *  判断 enterNoticeView 的 样式，调整 enterNoticeView 与视频底部margin
         *
         *       marginBottom = 总高度 - (topMarginY + 视频高度) + margin(用于视频底部预留文字的空间)
         */
        int marginBottom = mPageView.getHeight() - (topMargin + info.videoHeight) + DensityUtil.dip2px(getContext(), 32);
        changeEnterNoticeViewTopMargin(marginBottom);

        LogUtils.d("PkFragment->marginBottom=" + marginBottom
                + " info.videoHeight=" + info.videoHeight
                + " params.topMargin=" + lpParams.topMargin
                + " marginBottom=" + marginBottom
                + " mPageView.getHeight()=" + mPageView.getHeight()
                + " location[1]=" + location[1]
                + " FitSystemPaddingTo=" + NikoAnchorPKController.getInstance().getFitSystemPaddingTop());
    }

    /**
     * Despite its name, this sets the enter-notice view's bottom margin, in pixels.
     */
    private void changeEnterNoticeViewTopMargin(int topMargin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEnterNoticeView.getLayoutParams();
        lp.bottomMargin = topMargin;
        mEnterNoticeView.setLayoutParams(lp);
    }

    /**
     * Copies the notice view's current bottom margin into mOldEnterNoticeViewTopMargin only while
     * that field is still 0, so later calls keep the first non-zero value seen.
     */
    private void initEnterNoticeViewTopMargin() {
        // 保存旧的enterNoticeViewTopMargin，注意 只能保存一次
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEnterNoticeView.getLayoutParams();
        if (mOldEnterNoticeViewTopMargin == 0) {
            mOldEnterNoticeViewTopMargin = lp.bottomMargin;
        }
    }

    /***
     * 改变横幅宝箱 点球等顶部距离
     */
    private void changeLuckyDownTopMargin(){
        // Only a visible lucky pool is moved. Its layout params are passed through the activities
        // controller so it shifts together with the other top widgets, and the treasure box is
        // repositioned by the same controller.
        if (mVLuckyPool != null && mVLuckyPool.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVLuckyPool.getLayoutParams();
            mVLuckyPool.setLayoutParams(getActivitiesPresenter().wrapGiftLayoutParams(lp));
        }
        if (mTreasureBoxController != null) {
            mTreasureBoxController.changeMarginAndGravity(getActivitiesPresenter());
        }
    }

    /**
     * Reverses showPkFragment. It removes the tagged PK fragment with an asynchronous commit that
     * allows state loss, takes the container off the page and restores the notice view's saved
     * bottom margin. If nothing was saved before, the call to initEnterNoticeViewTopMargin here
     * saves the current margin, so restoring it leaves the view unchanged.
     */
    @Override
    public void hidePkFragment() {
        // 移除fragment
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(NikoCrossRoomPkContentFragment.class.getSimpleName());
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        // 移除容器
        if (mFlPkView != null) {
            // Clearing the field lets a later showPkFragment build a fresh container.
            mPageView.removeView(mFlPkView);
            mFlPkView = null;
        }

        initEnterNoticeViewTopMargin();
        changeEnterNoticeViewTopMargin(mOldEnterNoticeViewTopMargin);
    }

    /**
     * Delegates to the cross-room dialog util and does nothing when no fragment manager is
     * available.
     */
    @Override
    public void showOldVersionDialog() {
        if (getFragmentManager() == null) {
            return;
        }
        NikoCrossRoomDialogUtil.showCrossRoomOldVersionDialog(getFragmentManager(), null);
    }

    @Override
    protected void onFirstUserVisible() {
        // The arguments are required here; a missing bundle throws.
        if (getArguments() == null) {
            throw new RuntimeException("The arguments must be not null!");
        }
        getFollowStatusAndCount(mAnchorId);
        getActivitiesPresenter().requestLivingActivities(mAnchorId, mRoomId);

        // The anchor name is set only when user info has been loaded.
        if (UserMgr.getInstance().getUserInfo() != null) {
            getActivitiesPresenter().setAnchorName(UserMgr.getInstance().getUserInfo().nickName);
        }
        // The null check keeps a second call from creating another award controller and
        // registering its disposable twice.
        if (mLivingAwardController == null) {
            mLivingAwardController = new NikoAnchorLivingAwardController(getActivity());
            addDisposable(mLivingAwardController.getDisposable());
        }
        // 关注状态
        addDisposable(LivingRoomManager.getInstance().getIsFollow().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isFollow) throws Exception {
                NikoAnchorLiveContentFragment.this.mIsFollowAnchor = isFollow;
                mNikoLivingRoomTopView.updateFollowUI(true, NikoAnchorLiveContentFragment.this.mIsFollowAnchor);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));


    }

    /**
     * Builds the pager, then keeps the cross-room icon's tip hidden while a bottom panel is
     * visible and shown while none is; errors are only logged.
     */
    private View initMainView(View root) {
        initViewPager(root);
        addDisposable(
                mPanelMgr.getPanelVisiabitySubject()
                        .subscribe(
                                visiabity -> {
                                    if (mNikoCrossRoomIconView != null) {
                                        mNikoCrossRoomIconView.changeTipViewStatus(!visiabity);
                                    }
                                },
                                throwable -> {
                                    KLog.error(throwable.getMessage());
                                }
                        )
        );
        return root;
    }

    /**
     * 初始化 ViewPager
     *
     * @param root the root view
     */
    private void initViewPager(View root) {
        // The pager has three pages and starts on the middle one; only the middle page is bound to
        // fields of this fragment.
        mPager = (ViewPager) root.findViewById(R.id.pager);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is fixed: page 0 is a blank full-size view, page 1 is the main
                // overlay and page 2 is the public gift view.
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the page view itself, so an identity comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                if (position == 0) {

                    View pagerItem = new View(getActivity());
                    container.addView(pagerItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return pagerItem;
                } else if (position == 1) {
                    // Building the main page assigns most view fields and creates the bottom panel
                    // manager, which initShareDraw and initDailyTask use further down, so the
                    // order of these lines matters.
                    View pagerItem = LayoutInflater.from(getActivity()).inflate(R.layout.niko_anchor_living_pager_item_main, container, false);

                    // Chat sender, friend-living and friend-started-living taps go to the listener
                    // fields defined further down.
                    mPublicMessageView = pagerItem.findViewById(R.id.public_message_view);
                    mPublicMessageView.setOnSenderClickListener(mOnSenderClickListener);
                    mPublicMessageView.setOnFriendLivingClickListener(mOnFriendLivingClickListener);
                    mPublicMessageView.setOnFriendStartLivingClickListener(mOnFriendStartLivingClickListener);

                    mWebWindowPanel = pagerItem.findViewById(R.id.bottom_panel);
                    mPanelMgr = new LivingRoomBottomPanelMgr(getActivity(), mWebWindowPanel);
                    mPageView = pagerItem.findViewById(R.id.root_page_view);

                    mLinkMicCount = pagerItem.findViewById(R.id.txt_link_mic_count);
                    mImMessageCount = pagerItem.findViewById(R.id.tv_im_count);
                    initShareDraw(pagerItem);
                    mLinkMicListIv = pagerItem.findViewById(R.id.btn_link_mic_list);
                    mFlLinkMicBtn = pagerItem.findViewById(R.id.fl_link_mic);

                    // The cross-room icon shows its tips inside the bubble layer, and a tap runs
                    // doCrossRoomClick.
                    mNikoCrossRoomIconView = pagerItem.findViewById(R.id.btn_cross_room);
                    mBubbleLayer = pagerItem.findViewById(R.id.fl_bubble_layer);
                    mNikoCrossRoomIconView.bindParentView(mBubbleLayer);
                    mNikoCrossRoomIconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doCrossRoomClick();
                        }
                    });

                    mNikoLivingRoomTopView = pagerItem.findViewById(R.id.living_room_top_view);
                    mEnterNoticeView = pagerItem.findViewById(R.id.enter_notice_view);
                    mEnterNoticeView.setIsAnchor(true);
                    mLayoutPaymentBarrageAnim = pagerItem.findViewById(R.id.layout_payment_barrage_anim);
                    // The country-rank controller draws into the top view's diamond panel, so the
                    // top view has to be looked up first.
                    mCountryRankController = new LivingRoomCountryRankController(
                            mNikoLivingRoomTopView.diamondPanel(),
                            true
                    );

                    mLayoutNormalGift = pagerItem.findViewById(R.id.layout_normal_gift);
                    mVFullScreenGift = pagerItem.findViewById(R.id.v_fullscreen_gift);
                    mLayoutBroadcast = pagerItem.findViewById(R.id.layout_level_upgrade_broadcast);
                    // The lucky pool receives the room id before it is registered with the
                    // lifecycle manager below.
                    mVLuckyPool = pagerItem.findViewById(R.id.v_lucky_pool_countdown);
                    mVLuckyPool.setRoomId(mRoomId);
                    // When the lucky pool appears it is repositioned among the top widgets, and
                    // each show or hide is reported to the activities controller.
                    mVLuckyPool.setOnShowListener(new NikoLuckyPoolView.OnShowListener() {
                        @Override
                        public void onShow(boolean show) {
                            if (show) {
                                changeLuckyDownTopMargin();
                            }
                            getActivitiesPresenter().onGiftVisibilityChanged(show);
                        }
                    });

                    // Registering these widgets lets onResume, onPause and onDestroyView drive
                    // them together; initDefault runs once all of them are added.
                    mWidgetLifecycleManager.add(mLayoutNormalGift);
                    mWidgetLifecycleManager.add(mLayoutBroadcast);
                    mWidgetLifecycleManager.add(mEnterNoticeView);
                    mWidgetLifecycleManager.add(mVLuckyPool);
                    mWidgetLifecycleManager.add(mVFullScreenGift);
                    mWidgetLifecycleManager.add(mLayoutPaymentBarrageAnim);
                    mWidgetLifecycleManager.initDefault();

                    // The top view is wired to the listener fields below and told the room and
                    // anchor ids.
                    mNikoLivingRoomTopView.setOnTopViewClickListener(mOnTopViewClickListener);
                    mNikoLivingRoomTopView.setOnViewerItemClickListener(mOnViewerItemClickListener);
                    mNikoLivingRoomTopView.setRoomInfo(mRoomId, mAnchorId);
                    mNikoLivingRoomTopView.setIsAnchor(true);

                    initDailyTask();
                    // Maps each cross-room status to the icon. None shows the normal icon and the
                    // link-mic button, inviting shows the inviting icon, and success hides the
                    // link-mic button. A failed invitation picks the failure text by reason (0
                    // gives failed2, any other value gives failed) and then shows the failed
                    // state. Other statuses leave the icon as it is, and errors are ignored.
                    addDisposable(NikoAnchorPKController.getInstance().getCrossRoomStatusSubject().compose(RxThreadComposeUtil.applySchedulers())
                            .subscribe(new Consumer<NikoAnchorPKController.CrossRoomStatus>() {
                                @Override
                                public void accept(NikoAnchorPKController.CrossRoomStatus crossRoomStatus) throws Exception {
                                    if (mNikoCrossRoomIconView == null) return;
                                    switch (crossRoomStatus) {
                                        case CROSS_ROOM_NONE:
                                            mNikoCrossRoomIconView.changeState(NikoCrossRoomIconView.CrossRoomIconState.NORMAL);
                                            mFlLinkMicBtn.setVisibility(View.VISIBLE);
                                            break;
                                        case CROSS_ROOM_INVITING:
                                            mNikoCrossRoomIconView.changeState(NikoCrossRoomIconView.CrossRoomIconState.INVITING);
                                            break;
                                        case CROSS_ROOM_SUCCEED:
                                            mNikoCrossRoomIconView.changeState(NikoCrossRoomIconView.CrossRoomIconState.SUCCESS);
                                            mFlLinkMicBtn.setVisibility(View.GONE);
                                            break;
                                        case CROSS_ROOM_INVITED_FAILED:
                                            NikoCrossRoomInfo info = NikoAnchorPKController.getInstance().getNikoCrossRoomInfo();
                                            // Without cross-room info the failed state is not
                                            // shown at all.
                                            if (info == null) return;
                                            mNikoCrossRoomIconView.setFailedRes(
                                                    info.getCrossRoomFailedReason() == 0 ? R.string.niko_cross_room_icon_tips_failed2 : R.string.niko_cross_room_icon_tips_failed
                                            );
                                            mNikoCrossRoomIconView.changeState(NikoCrossRoomIconView.CrossRoomIconState.FAILED);
                                            break;
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // 暂时不用处理
                                }
                            }));

                    // Touches on the main page reach onTouch, which clears a failed invitation.
                    pagerItem.setOnTouchListener(NikoAnchorLiveContentFragment.this);
                    mLinkMicListIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLinkMicListDialog();
                        }
                    });
                    pagerItem.findViewById(R.id.layout_im).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickBtnIm();
                        }
                    });
                    View btnSwitchCamera = pagerItem.findViewById(R.id.btn_switch_camera);
                    View btnBeauty = pagerItem.findViewById(R.id.btn_beauty);
                    // When LivingRoomManager reports an audio room, the camera and beauty buttons
                    // are removed. Otherwise the beauty button is visible only if the host reports
                    // beauty as enabled, which needs mListener to be set by this point.
                    if (!LivingRoomManager.getInstance().isAudioLiveRoom()) {
                        btnSwitchCamera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switchCamera();
                            }
                        });

                        btnBeauty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toggleBeautySettings();
                            }
                        });
                        btnBeauty.setVisibility(mListener.isBeautyEnable() ? View.VISIBLE : View.INVISIBLE);
                    } else {
                        btnSwitchCamera.setVisibility(View.GONE);
                        btnBeauty.setVisibility(View.GONE);
                    }

                    // Opens the chat input dialog and logs the tap with the role "streamer".
                    pagerItem.findViewById(R.id.btn_message).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSoftInput();
                            NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_SEND_MESSAGE_CLICK, "character", "streamer");
                        }
                    });

                    // The fly-gift layout receives the room id with the flag true and no target
                    // view before init is called.
                    mLayoutFlyGift = pagerItem.findViewById(R.id.layout_flygift);
                    mLayoutFlyGift.setRoomId(mRoomId, true);
                    mLayoutFlyGift.setTargetView(null);
                    mLayoutFlyGift.init();

                    container.addView(pagerItem);
                    return pagerItem;
                } else {
                    NikoLivingRoomPublicGiftView pagerItem = new NikoLivingRoomPublicGiftView(getContext());

                    container.addView(pagerItem);
                    return pagerItem;
                }
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // A limit of 3 covers all pages, so the pager never destroys and rebuilds the main page,
        // which would rerun the field binding above.
        mPager.setOffscreenPageLimit(3);
        // The pager starts on the main overlay page.
        mPager.setCurrentItem(1);
        // Each press on the pager is posted on the event bus with raw screen coordinates.
        // Returning false leaves the pager's own handling of the gesture intact.
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 这里发送全局触摸事件
                    EventBusManager.post(new NikoCrossRoomPKContentFragmentClickEvent(event.getRawX(), event.getRawY()));
                }
                return false;
            }
        });
    }

    /**
     * Opens the live IM dialog in the activity's fragment manager, under the same tag that
     * onEventMainThread looks up. The tap is logged with type "2" when the unread badge text is
     * empty and "1" otherwise.
     */
    private void onClickBtnIm() {
        if (CommonViewUtil.isValidActivity(getActivity())) {
            KLog.error(TAG, "activity is null");
            return;
        }
        NikoLiveImDialogFragment.getNikoImDialogInstance("LiveImConversationFragment", null)
                .showNow(getActivity().getSupportFragmentManager(),   //使用父Activity作为FragmentManager
                        "NikoLiveImDialogFragment");
        NikoTrackerManager.getInstance().onEvent(EventEnum.LIVE_IMICON_CLICK, "type", TextUtils.isEmpty(mImMessageCount.getText()) ? "2" : "1");

    }

    /**
     * Opens a given IM session. If no IM dialog is attached under its tag, a new one starts on the
     * message list for that session; otherwise the message list is pushed into the existing
     * dialog's child fragment manager, so only one IM dialog is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoImShowMessageListOfSessionEvent event) {
        if (getActivity() == null) {
            return;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment fragmentDialog = fragmentManager.findFragmentByTag("NikoLiveImDialogFragment");
        Bundle sessionBundle = RouterHelper.wrapSessionBundle(event.getMsgSession());
        if (fragmentDialog == null) {
            NikoLiveImDialogFragment.getNikoImDialogInstance("LiveImMessageListFragment", sessionBundle)
                    .showNow(fragmentManager,   //使用父Activity作为FragmentManager
                            "NikoLiveImDialogFragment");
        } else {
            NikoLiveImDialogFragment.addMessageFragment(fragmentDialog.getChildFragmentManager(),
                    sessionBundle, "LiveImMessageListFragment");
        }
    }

    /**
     * When the event says the fans name is not set, the setting dialog is shown; the tag lookup in
     * the child fragment manager prevents a second copy. The tracking value "from"="2" separates
     * this path from the top-view path ("1") and the chat-medal path ("3").
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorFansNameSettingEvent(NikoAnchorFansNameSettingEvent event){
        LogUtils.i(event);
        if(!event.isSetting) {
            if (getChildFragmentManager().findFragmentByTag(NikoAnchorFansSettingDialog.class.getSimpleName()) == null) {
                NikoAnchorFansSettingDialog.newInstance().showAllowingStateLoss(getChildFragmentManager(), NikoAnchorFansSettingDialog.class.getSimpleName());
                NikoTrackerManager.getInstance().onEvent(EventEnum.FANS_NAME_SETTING_SHOW, "where", "livingroom", "from", "2");
            }
        }
    }

    /**
     * The activities controller is told that loading is active while the guide layer shows, or
     * whenever the pager is on any page other than the main one.
     */
    public void onGuideLayerVisibilityChanged(boolean show) {
        getActivitiesPresenter().onLoadingStatusChanged(show || mPager.getCurrentItem() != 1);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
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
     * Of the events delivered here, only the anchor-friends-list code is handled, by opening the
     * link-anchor list.
     */
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventCodeConst.EVENT_LIVING_SHOW_ANCHOR_FRIENDS_LIST) {
            showLinkAnchorListDialog();
        }
    }

    /**
     * A press anywhere on the main page turns a failed invitation back into none, which the status
     * stream then shows as the normal icon and a visible link-mic button. Returning false lets the
     * touch continue.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_INVITED_FAILED) {
                NikoAnchorPKController.getInstance().changeCrossRoomStatus(NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE);
            }
        }
        return false;
    }

    /**
     * Acts on the current cross-room status. A failed invitation is first reset to none and then
     * handled like none: the link-anchor list opens, and the status-button click is logged with a
     * type re-read afterwards as "inviting", as "connecting" when isCrossRoom is true, or else as
     * "other". Inviting, joining, succeeded and waiting show the connecting dialog instead, and
     * statuses with no case here do nothing.
     */
    public void doCrossRoomClick() {
        NikoAnchorPKController.CrossRoomStatus crossRoomStatus = NikoAnchorPKController.getInstance().getCrossRoomStatus();
        String type = "other";
        switch (crossRoomStatus) {
            case CROSS_ROOM_INVITED_FAILED:
                NikoAnchorPKController.getInstance().changeCrossRoomStatus(NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE);
                // fall through
            case CROSS_ROOM_NONE:
                //弹出连线列表
                showLinkAnchorListDialog();
                NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_PANEL_SHOW, "form", "button");
                if (NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_INVITING) {
                    type = "inviting";
                } else if (NikoAnchorPKController.getInstance().isCrossRoom()) {
                    type = "connecting";
                }
                NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_STATUSBUTTON_CLICK, "type", type);
                break;
            case CROSS_ROOM_INVITING:
            case CROSS_ROOM_JOINING:
            case CROSS_ROOM_SUCCEED:
            case CROSS_ROOM_WAITING:
                // 连线中弹窗提示
                NikoCrossRoomDialogUtil.showCrossRoomConnectingDialog(getFragmentManager());
                break;
        }

    }

    /**
     * Forwards to the host when one is set; the tap is logged either way.
     */
    void switchCamera() {
        if (mListener != null) {
            mListener.switchCamera();
        }

        NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_CHANGE_CAMERA_CLICK);
    }

    public void doShare(Object item) {
        if (mListener != null) {
            mListener.doShare(item);
        }
    }


    /**
     * Logging and forwarding happen only when a host listener is set.
     */
    public void showLinkMicListDialog() {
        if (mListener != null) {

            NikoTrackerManager.getInstance().onEvent(EventEnum.STREAMER_GUESTLIVE_BUTTON);
            mListener.showLinkMicListDialog();
        }
    }

    void toggleBeautySettings() {
        if (mListener != null) {
            mListener.toggleBeautySettings();
        }
    }

    void showSoftInput() {
        showSendMessageInputDialog();
    }

    /**
     * The input bar reads mCurrentRank through the callback each time it asks, so it always gets
     * the latest rank from online-user notices.
     */
    private void showSendMessageInputDialog() {
        LivingInputBarManager.getInstance().showInputBarDialog(getFragmentManager(),
                true, new LivingLandDialogFragment.OnGetRankListener() {
                    @Override
                    public int onGetRank() {
                        return mCurrentRank;
                    }
                });
    }

    /**
     * A tap on a top-three viewer opens that user's data card with source code 2, and tracking
     * records the source "top3_fans".
     */
    private NikoLivingRoomTopViewFansAdapter.OnViewerItemClickListener mOnViewerItemClickListener = new NikoLivingRoomTopViewFansAdapter.OnViewerItemClickListener() {
        @Override
        public void onItemClick(RoomListUserInfo userInfo) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_SHOW_USER_CARD, "operator", "streamer", "from", "top3_fans");
            LivingRoomUtil.showUserDataCardDialog(getFragmentManager(), userInfo.lUserId, "follow_out of live_userdata",
                    true, 2, true);
        }
    };


    /**
     * Top-view callbacks for the anchor side; onFollowClick does nothing here.
     */
    private NikoLivingRoomTopView.OnTopViewClickListener mOnTopViewClickListener = new NikoLivingRoomTopView.OnTopViewClickListener() {
        @Override
        public void onFollowClick() {
        }

        @Override
        public void showDataCardClick() {
            NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_SHOW_USER_CARD, "operator", "streamer", "from", "top3_fans");
            LivingRoomUtil.showUserDataCardDialog(getChildFragmentManager(), mAnchorId, "follow_out of live_userdata", true);
        }

        @Override
        public void onViewerCountClick() {
            // The viewer list dialog receives the room and anchor ids plus is_anchor=true.
            Bundle bundle = new Bundle();
            bundle.putLong("room_id", mRoomId);
            bundle.putLong("anchor_id", mAnchorId);
            bundle.putBoolean("is_anchor", true);
            showFragmentDialog(NikoViewerListDialog.class, bundle);

            NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_AUDIENCE_LIST_CLICK);
        }

        @Override
        public void onFansBtnClick() {

            // The fans-name status picks the action. -1 or 1 opens the fans-gift web page at 460dp
            // tall, 0 opens the fans-name setting dialog (tracked with "from"="1"), and any other
            // value does nothing. The entry click is tracked for every value.
            switch (presenter.getFansNameStatus()) {
                case -1:
                case 1:
                    WebBrowserDialogFragment.newInstance(NikoEnv.fansGiftUrl(String.valueOf(mAnchorId)),
                            CommonUtil.dp2px(460))
                            .show(getChildFragmentManager(), WebBrowserDialogFragment.class.getSimpleName());
                    break;
                case 0:
                    NikoAnchorFansSettingDialog.newInstance().showAllowingStateLoss(getChildFragmentManager(), NikoAnchorFansSettingDialog.class.getSimpleName());
                    NikoTrackerManager.getInstance().onEvent(EventEnum.FANS_NAME_SETTING_SHOW, "where", "livingroom", "from", "1");
                    break;
                default:
                    break;
            }

            // 有蜂蜜点击埋点
            NikoTrackerManager.getInstance().onEvent(EventEnum.FANS_GIFT_ENTER_CLICK, "where", "livingroom");
        }
    };

    /**
     * A tap on a chat sender opens that user's data card with source code 3 and the sender's
     * picture. The fans medal uses the same status switch as the top view, tracked with
     * "from"="3".
     */
    private LivingRoomChatViewHolder.OnSenderClickListener mOnSenderClickListener = new LivingRoomChatViewHolder.OnSenderClickListener() {
        @Override
        public void onClick(String nickName, long uid, String picUrl) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_SHOW_USER_CARD, "operator", "streamer", "from", "public_screen");
            LivingRoomUtil.showUserDataCardDialog(getFragmentManager(), uid, "follow_out of live_userdata",
                    true, 3, picUrl, true);
        }

        @Override
        public void onFansMedalClick() {
            switch (presenter.getFansNameStatus()) {
                case -1:
                case 1:
                    WebBrowserDialogFragment.newInstance(NikoEnv.fansGiftUrl(String.valueOf(mAnchorId)),
                            CommonUtil.dp2px(460))
                            .show(getChildFragmentManager(), WebBrowserDialogFragment.class.getSimpleName());
                    break;
                case 0:
                    NikoAnchorFansSettingDialog.newInstance().showAllowingStateLoss(getChildFragmentManager(), NikoAnchorFansSettingDialog.class.getSimpleName());
                    NikoTrackerManager.getInstance().onEvent(EventEnum.FANS_NAME_SETTING_SHOW, "where", "livingroom", "from", "3");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The friend-living tip in chat opens the link-anchor list, and both events log it as coming
     * from the remind2 source.
     */
    private View.OnClickListener mOnFriendLivingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLinkAnchorListDialog();
            NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_REMIND2_CLICK);
            NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_PANEL_SHOW, "form", "remind2");
        }
    };

    /**
     * Handles an invitation from a "friend started living" chat item. With no active link (none,
     * failed or leaving), the anchor is invited at once. Otherwise a running PK blocks the
     * invitation with a toast, and inviting the room that is already linked shows a different
     * toast. In the remaining cases a confirm dialog decides at tap time: an open invitation is
     * cancelled and replaced, an idle state invites directly, and a succeeded link is stopped,
     * with the new invitee stored as pending in the controller.
     */
    private NikoLivingRoomFriendStartLivingViewHolder.Listener mOnFriendStartLivingClickListener = new NikoLivingRoomFriendStartLivingViewHolder.Listener() {
        @Override
        public void onClick(String nickName, String headIconUrl, long roomId, long anchorUid, List<UserActivityPrivilege> privileges) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_REMIND1_CLICK);

            // 当前是连接中，则弹出提示框，询问是否断开
            if (NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE
                    || NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_INVITED_FAILED
                    || NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_LEAVING) {
                inviteAnchor(nickName, headIconUrl, roomId, anchorUid, privileges);
                return;
            }
            // 是否在PK
            if (NikoAnchorPKController.getInstance().getPKStatus() != NikoAnchorPKController.PKStatus.PK_NONE) {
                ToastUtil.showShort(R.string.niko_cross_room_invited_failed_tips);
                return;
            }
            NikoCrossRoomInfo crossRoomInfo = NikoAnchorPKController.getInstance().getNikoCrossRoomInfo();
            // 是和当前连线的用户连线，给出提示
            if (crossRoomInfo.getOtherRoomCrossPkUser().lRoomId == roomId) {
                ToastUtil.showShort(R.string.niko_cross_room_linking_line);
                return;
            }

            NikoCrossRoomDialogUtil.showCrossRoomCancelConfirmAndStartNewConfirmDialog(getFragmentManager(), new NikoCrossRoomNormalDialog.Listener() {
                @Override
                public void onPositiveButtonClick(View btn) {
                    if (NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_INVITING) {
                        NikoAnchorPKController.getInstance().cancelInviting(null, null);
                        inviteAnchor(nickName, headIconUrl, roomId, anchorUid, privileges);
                    } else if (NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE
                            || NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_INVITED_FAILED
                            || NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_LEAVING) {
                        inviteAnchor(nickName, headIconUrl, roomId, anchorUid, privileges);
                    } else if (NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_SUCCEED) {
                        NikoAnchorPKController.getInstance().requestStopCrossRoom();
                        NikoAnchorPKController.getInstance().setPenddingInviteeInfo(new NikoPenddingInviteeInfo(nickName, headIconUrl, roomId, anchorUid, privileges));
                    }
                }

                @Override
                public void onNegativeButtonClick(View btn) {
                }

                @Override
                public void onDismiss() {

                }
            });

        }
    };

    @Subscribe
    public void onRoomOnlineUsersChgNotice(RoomOnlineUsersChgNotice notice) {
        if (notice.vUserList != null && !notice.vUserList.isEmpty()) {
            for (RoomListUserInfo user : notice.vUserList) {
                if (user.lUserId == UserMgr.getInstance().getUserUdbId()) {
                    mCurrentRank = user.iRank;
                }
            }
        }
    }

    /**
     * Requests the anchor's follow status for the current user, sending 1 in place of the user id
     * when logged out. Only response code 200 updates the field, the top view and
     * LivingRoomManager's shared flag; other codes and errors change nothing.
     */
    private void getFollowStatusAndCount(long uid) {
        addDisposable(
                FollowMgr.getFollowStatusAndCount(uid, UserMgr.getInstance().isLogged() ? UserMgr.getInstance().getUserUdbId() : 1)
                        .subscribe(new Consumer<FollowOptionResponse>() {
                            @Override
                            public void accept(FollowOptionResponse response) throws Exception {
                                if (response.code == 200) {
                                    NikoAnchorLiveContentFragment.this.mIsFollowAnchor = response.data.isFollow;
                                    mNikoLivingRoomTopView.updateFollowUI(true, NikoAnchorLiveContentFragment.this.mIsFollowAnchor);
                                    LivingRoomManager.getInstance().setIsFollow(mIsFollowAnchor);

                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        })
        );
    }

    /**
     * A size of 0 hides the count but keeps its space (INVISIBLE); any other value, e.g. 3, is
     * shown as text.
     */
    public void setLinkMicQueueListSize(int size) {
        if (size == 0) {
            mLinkMicCount.setVisibility(View.INVISIBLE);
        } else {
            mLinkMicCount.setText(String.valueOf(size));
            mLinkMicCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Badge rules: 0 or less hides the badge, 1 to 99 shows the number, and anything higher, e.g.
     * 150, shows "99+". Before the main page exists the call returns silently.
     */
    private void setImMessageCount(int count) {

        if (mImMessageCount == null) {
            return;
        }

        if (count > 0) {
            if (count > 99) {
                mImMessageCount.setText("99+");
            } else {
                mImMessageCount.setText(String.valueOf(count));
            }
            mImMessageCount.setVisibility(View.VISIBLE);
        } else {
            mImMessageCount.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the link-mic guide into the bubble layer and positions it in a posted block, after
     * layout has measured the sizes. Each call adds a new guide view, and hideLinkMicGuide hides
     * the most recent one.
     */
    public void showLinkMicGuide() {
        // add the view to the container
        mLinkMicGuide = LayoutInflater.from(getContext()).inflate(R.layout.layout_anchor_link_mic_guide_button, mBubbleLayer, false);
        mBubbleLayer.addView(mLinkMicGuide);
        // The posted block quits if the fragment is detached, and hides the guide when the
        // link-mic list button is not visible.
        mBubbleLayer.post(() -> {
            if (getContext() == null) {
                return;
            }
            if (mLinkMicListIv.getVisibility() != View.VISIBLE) {
                mLinkMicGuide.setVisibility(View.GONE);
                return;
            }
            // calculate the position of target
            int[] targetViewLocation = new int[2];
            int targetViewWidth = mLinkMicListIv.getWidth();
            int targetViewHeight = mLinkMicListIv.getHeight();
            mLinkMicListIv.getLocationOnScreen(targetViewLocation);
            int width = mLinkMicGuide.getWidth();
            int height = mLinkMicGuide.getHeight();
            // Centres the guide over the button: a 100px button at x=500 with a 200px guide gives
            // left = (100 - 200) / 2 + 500 = 450. The top is the button's screen top minus its
            // height and the status bar height.
            int left = (int) ((targetViewWidth - width) / 2f + targetViewLocation[0]);
            int top = targetViewLocation[1] - targetViewHeight - SystemUI.getStatusBarHeight();
            LogUtils.d("left=" + left + " targetViewWidth=" + targetViewWidth + " width=" + width + " targetViewLocation[0]=" + targetViewLocation[0]);
            mLinkMicGuide.setX(left);
            mLinkMicGuide.setY(top);
        });
    }

    public void hideLinkMicGuide() {
        if (mLinkMicGuide != null) {
            mLinkMicGuide.setVisibility(View.GONE);
        }

    }

    /**
     * The PK invitation dialog receives the punishment text and the countdown through its
     * arguments.
     */
    @Override
    public void showPkInviteDialog(String punishment, int countDownTime) {
        Bundle bundle = new Bundle();
        bundle.putString("punishment", punishment);
        bundle.putInt("count_down", countDownTime);
        showFragmentDialog(NikoPkInvitedDialog.class, bundle);
    }

    @Override
    public void hidePkInviteDialog() {
        dismissFragmentDialog(NikoPkInvitedDialog.class);
    }

    /**
     * Successful responses are ignored, and failures are only logged.
     */
    private void inviteAnchor(String nickName, String headIconUrl, long roomId, long anchorUid, List<UserActivityPrivilege> privileges) {
        NikoAnchorPKController.getInstance().inviteAnchor(nickName, headIconUrl, roomId, anchorUid, privileges, new Consumer<CrossInvitaUpMcRsp>() {
            @Override
            public void accept(CrossInvitaUpMcRsp inviteMcRsp) {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.error(TAG, throwable);
            }
        });
    }

    /**
     * Shows an incoming cross-room invitation. Reject calls presenter.rejectInvite. Accept while
     * already linking asks for confirmation, and the second dialog's buttons accept or reject;
     * without a current link the invitation is accepted straight away. An automatic dismissal
     * calls ignoreInvite. The accept tracking event is sent when the first dialog's accept is
     * tapped, before any confirmation.
     */
    @Override
    public void showCrossRoomInviteDialog(String avatar, String nickName, List<UserActivityPrivilege> privilegeList, int timeOut) {
        if (getFragmentManager() == null) {
            return;
        }
        NikoCrossRoomInvitedDialog.Builder builder = NikoCrossRoomInvitedDialog.Builder.build()
                .setAvatar(avatar)
                .setmNickName(nickName)
                .setTimeOut(timeOut)
                .setPrivilegeList(privilegeList)
                .setListener(new NikoCrossRoomInvitedDialog.Listener() {
                    @Override
                    public void onNegativeButtonClick(View btn) {
                        KLog.info(TAG, "LivingRoom-->接收到跨房邀请,点击了拒绝");
                        // 拒绝邀请
                        presenter.rejectInvite();
                        // 被邀请埋点
                        NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_BEINVITED_WINDOW, "click", "refuse");
                    }

                    @Override
                    public void onPositiveButtonClick(View btn) {
                        KLog.info(TAG, "CrossRoom-->接收到跨房邀请,点击了同意");

                        if (presenter.isLinkingCrossing()) {

                            NikoCrossRoomDialogUtil.showCrossRoomCancelConfirmAndStartNewConfirmDialog(getFragmentManager(), new NikoCrossRoomNormalDialog.Listener() {
                                @Override
                                public void onPositiveButtonClick(View btn) {
                                    // 同意邀请
                                    presenter.acceptInvite();

                                }

                                @Override
                                public void onNegativeButtonClick(View btn) {
                                    presenter.rejectInvite();
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                        } else {
                            // 同意邀请
                            presenter.acceptInvite();
                        }

                        KLog.info(TAG, "LivingRoom-->接收到跨房邀请,点击了同意");
                        // 被邀请埋点
                        NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_BEINVITED_WINDOW, "click", "accept");
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onDismissAuto() {

                        KLog.info(TAG, "LivingRoom-->忽略了跨房邀请");

                        // 忽略邀请
                        presenter.ignoreInvite();

                    }
                });

        // Shown under the dialog class's full name, which dismissCrossRoomInviteDialog relies on
        // through dismissFragmentDialog.
        NikoCrossRoomInvitedDialog dialog = NikoCrossRoomInvitedDialog.newInstance(builder);
        dialog.show(getFragmentManager(), NikoCrossRoomInvitedDialog.class.getName());
    }

    @Override
    public void dismissCrossRoomInviteDialog() {
        dismissFragmentDialog(NikoCrossRoomInvitedDialog.class);
    }

    /**
     * Confirming opens the link-anchor list with fromSwitch set to true, and the two buttons are
     * tracked as "setting" and "cancel".
     */
    @Override
    public void showDuetInvitationNotiConfirmDialog() {
        if (getFragmentManager() == null) {
            return;
        }
        NikoCrossRoomDialogUtil.showDuetInvitationNotiConfirmDialog(getFragmentManager(), new NikoCrossRoomNormalDialog.Listener() {
            @Override
            public void onPositiveButtonClick(View btn) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_CLOSEINFO_TOOLTIP, "click", "setting");
                // 显示连线列表
                showLinkAnchorListDialog(true);
            }

            @Override
            public void onNegativeButtonClick(View btn) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_CLOSEINFO_TOOLTIP, "click", "cancel");
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void showLinkAnchorListDialog() {
        showLinkAnchorListDialog(false);
    }

    /**
     * Opens the link-anchor list only when none is attached under its tag.
     * executePendingTransactions applies the add immediately, so a quick second call finds it and
     * does not open a duplicate.
     */
    private void showLinkAnchorListDialog(boolean fromSwitch) {
        FragmentManager fm = getFragmentManager();
        if (fm.findFragmentByTag("link_anchor_list_tag") == null) {
            NikoLinkAnchorListDialog.newInstance(mRoomId, mAnchorId, fromSwitch).show(fm, "link_anchor_list_tag");
            fm.executePendingTransactions();
        }
    }

    /**
     * Unregisters the daily-task and share-draw event proxies; the views they served are released
     * earlier, in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dailyTaskEventMgr != null) {
            dailyTaskEventMgr.unregisterEvent();
        }

        if (mShareDrawEventProxy != null) {
            mShareDrawEventProxy.unregisterEvent();
        }
    }

    /**
     * Resume and pause are forwarded to every widget registered with the lifecycle manager.
     */
    @Override
    public void onResume() {
        super.onResume();
        mWidgetLifecycleManager.resume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mWidgetLifecycleManager.pause();
    }

    /**
     * Tears down what the main page and initViewsAndEvents built: the registered widgets, the
     * dialog queue, the fly-gift layout, the treasure box, the bottom panel, the activities
     * controller and the country-rank controller, each behind a null check.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWidgetLifecycleManager.destroyDefault();
        if (mDialogQueueManager != null) {
            mDialogQueueManager.destroy();
        }
        if (mLayoutFlyGift != null) {
            mLayoutFlyGift.destroy();
        }
        if (mTreasureBoxController != null) {
            mTreasureBoxController.destroy();
        }
        if (mPanelMgr != null) {
            mPanelMgr.onDetach();
        }
        if (mLivingRoomActivitiesPresenter != null) {
            mLivingRoomActivitiesPresenter.detachView();
        }
        if (mCountryRankController != null) {
            mCountryRankController.onDestroy();
        }
    }

    @Override
    public NikoAnchorLiveContentPresenter createPresenter() {
        return new NikoAnchorLiveContentPresenter();
    }

    /**
     * Listener
     */
    public interface Listener {

        /**
         * Queried when the main page is built, to decide whether the beauty button is visible.
         */
        boolean isBeautyEnable();

        void showLinkMicListDialog();

        void switchCamera();

        void toggleBeautySettings();

        void doShare(Object item);

    }

    /**
     * Starting or ending a cross-room session moves the chat to the other side in RTL layouts and
     * repositions the lucky pool and the treasure box.
     */
    @Override
    public void startCrossRoom() {
        updateRtlPublicMessageView(true);
        changeLuckyDownTopMargin();
    }

    @Override
    public void endCrossRoom() {
        updateRtlPublicMessageView(false);
        changeLuckyDownTopMargin();
    }

    /**
     * RTL下，public message view 的 position的调整（出现在右侧）
     * @param isStart
     */
    private void updateRtlPublicMessageView(boolean isStart) {
        // Applies only to RTL languages and a ConstraintLayout parent. On start the chat is
        // attached to the parent's right edge and its left side is pointed at -1 in place of a
        // view id; on end the two sides swap. The constraints are cloned from the layout first, so
        // other views keep theirs.
        if (LanguageUtil.isRTL()) {
            if (mPublicMessageView != null) {
                ViewParent viewParent = mPublicMessageView.getParent();
                if (viewParent instanceof ConstraintLayout) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) viewParent;
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(constraintLayout);
                    if (isStart) {
                        constraintSet.connect(mPublicMessageView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
                        constraintSet.connect(mPublicMessageView.getId(), ConstraintSet.LEFT, -1, ConstraintSet.LEFT, 0);
                    } else {
                        constraintSet.connect(mPublicMessageView.getId(), ConstraintSet.RIGHT, -1, ConstraintSet.RIGHT, 0);
                        constraintSet.connect(mPublicMessageView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
                    }
                    constraintSet.applyTo(constraintLayout);

                }
            }
        }
    }

    /**
     * Binds the daily-task view found inside the top view. Any earlier proxy is unregistered
     * before a new one registers, so building the main page again does not leave two proxies
     * listening; the new proxy shares the dialog queue and the bottom panel.
     */
    private void initDailyTask() {
        mDailyTaskView = mNikoLivingRoomTopView.findViewById(R.id.dailyTaskView);
        mDailyTaskView.setAnchor(true);
        mDailyTaskView.setFragmentManager(getChildFragmentManager());
        if (dailyTaskEventMgr != null) {
            dailyTaskEventMgr.unregisterEvent();
        }
        dailyTaskEventMgr = new DailyTaskEventProxy(this, true);
        dailyTaskEventMgr.setDialogQueueManager(mDialogQueueManager);
        dailyTaskEventMgr.setPanelMgr(mPanelMgr);
        dailyTaskEventMgr.registerEvent();
    }

    /**
     * Configures the share-draw button with the ids and the panel manager, then replaces and
     * registers its proxy in the same order as initDailyTask, so only one proxy listens.
     */
    private void initShareDraw(View view) {
        vShareDrawButton = view.findViewById(R.id.vShareDrawButton);
        vShareDrawButton.setIsAnchor(true);
        vShareDrawButton.setAnchorId(mAnchorId);
        vShareDrawButton.setRoomId(mRoomId);
        vShareDrawButton.setPanelManager(mPanelMgr);
        if (mShareDrawEventProxy != null) {
            mShareDrawEventProxy.unregisterEvent();
        }
        mShareDrawEventProxy = new ShareDrawEventProxy(true, this, mPanelMgr, vShareDrawButton);
        mShareDrawEventProxy.setAnchorId(mAnchorId);
        mShareDrawEventProxy.setRoomId(mRoomId);
        mShareDrawEventProxy.registerEvent();
    }

    // 检查倒计时宝箱状态，如果在抽奖中，设置全服信息隐藏
    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
    private void initTreasureBoxCtrl() {
        // Built once per fragment; the web-instructions callback opens the bottom panel at the
        // requested height and URL. Both subscriptions end at DESTROY_VIEW. While a lottery runs,
        // the full-screen gift is blocked and the user's combo views are cleared. While the box
        // shows, it is repositioned, the activities controller is told, and the lucky pool is
        // blocked, so the two are not shown together.
        if (mTreasureBoxController == null) {
            mTreasureBoxController = new NikoLivingRoomTreasureBoxController(mDialogQueueManager,
                    getChildFragmentManager(), mWebWindowPanel, true, mAnchorId);
            mTreasureBoxController.setOnWebInstructionsShowListener((invokeUrl, height) -> {
                mPanelMgr.showBottomPanel("NikoLivingRoomTreasureBoxController", height, invokeUrl);
            });
            mTreasureBoxController.getInLotterySubject()
                    .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(inLottery -> {
                        if (mVFullScreenGift != null) {
                            mVFullScreenGift.setCanShow(!inLottery);
                        }
                        // 清除自己的连击view
                        LivingRoomUtil.clearComboView(getActivity());
                    }, e -> LogUtils.i(e));

            mTreasureBoxController.init();
            mTreasureBoxController.changeMarginAndGravity(getActivitiesPresenter());
            mTreasureBoxController.getTreasureBoxShowSubject()
                    .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(show -> {
                                if (show) {
                                    mTreasureBoxController.changeMarginAndGravity(getActivitiesPresenter());
                                }
                                getActivitiesPresenter().onGiftVisibilityChanged(show);
                                if (mVLuckyPool != null) {
                                    mVLuckyPool.setCanShow(!show);
                                }
                            },
                            e -> LogUtils.i(e));

        }
    }

    /***
     * 隐藏下方面板
     */
    public void dismissBottomPanel(){
        // Closes any open bottom panel and does nothing before the panel manager exists.
        if (mPanelMgr != null)
        {
            mPanelMgr.dismissCurrPanel();
        }
    }

}
