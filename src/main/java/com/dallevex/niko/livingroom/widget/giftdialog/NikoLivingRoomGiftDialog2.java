/*
 * Shows a bottom-anchored gift panel for a living room with three tabs (gifts, baggage items,
 * tools), each a child NikoGiftDialogFragment kept alive and shown or hidden in one frame. Shared
 * state lives in NikoGiftViewMgr properties: the selected tab, the selected gift, baggage item or
 * tool, the selected count and a view state. This dialog writes to some of them and subscribes to
 * all of them to drive the tips panel, the fans bar and combo views. On the give button, tab 0 is
 * passed to an outside listener, tab 1 consumes baggage goods over the network, and tab 2 toggles
 * a tool. init() registers the EventBus, balance and polling work; onDestroy() releases it.
 */
package com.dallevex.niko.livingroom.widget.giftdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.BaggageGoodsItem;
import com.duowan.Show.ConsumeBaggageGoodsRsp;
import com.duowan.Show.ConsumeToolGoodsRsp;
import com.duowan.Show.GetLuckGiftPoolInfoReq;
import com.duowan.Show.GetLuckGiftPoolInfoRsp;
import com.duowan.Show.GoodsItemBase;
import com.duowan.Show.LuckGiftPoolInfo;
import com.duowan.Show.PropsItem;
import com.duowan.Show.ToolGoodsItem;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.LivingRoomPlayerStateMgr;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.utils.ImageUtil;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.common.webview.WebBrowserDialogFragment;
import com.dallevex.niko.common.webview.event.NikoLivingRoomFansWebEvent;
import com.dallevex.niko.common.widget.NikoTipsPopupWindow;
import com.dallevex.niko.libpayment.listener.BalanceUpdateListener;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.livingroom.activity.fragment.gift.NikoGiftDialogFragment;
import com.dallevex.niko.livingroom.event.GiftCostSuccessEvent;
import com.dallevex.niko.livingroom.event.LivingSelectedGiftCountChanged;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.manager.gift.NikoGiftViewMgr;
import com.dallevex.niko.livingroom.model.impl.NikoBackpackListModel;
import com.dallevex.niko.livingroom.presenter.impl.NikoLivingRoomGiftDialogImp;
import com.dallevex.niko.livingroom.serviceapi.api.NikoLuckyGiftService;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.utils.LivingUtils;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomTreasureBoxController;
import com.dallevex.niko.payment.balance.BalanceUpdater;
import com.dallevex.niko.usersystem.activity.LoginActivity;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.SystemUI;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.widget.dialog.NikoBaseDialogFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, so NikoLivingRoomGiftDialogImp calls back into setFansBarVisible,
 * setFansBarNoDetail and setFansBarDetail. Its own onClick serves the three views of the lucky
 * tips panel that open the detail page.
 */
public class NikoLivingRoomGiftDialog2 extends NikoBaseDialogFragment<NikoLivingRoomGiftDialogView, NikoLivingRoomGiftDialogImp> implements NikoLivingRoomGiftDialogView, View.OnClickListener {

    /**
     * Log tag used when loading a fans medal fails and when the treasure box selection stream
     * errors.
     */
    private final String TAG = "NikoLivingRoomGiftDialog2";

    private View mDecorView;
    private NikoGiftDialogBottomView mNikoGiftDialogBottomView;
    /**
     * Row of three tab views. A child's position in this row is its tab index, and both the tab
     * click listener and init() depend on that.
     */
    private LinearLayout mLlTabLaout;
    /**
     * One tips panel shared by lucky gifts, baggage items, tools and the treasure box gift.
     * Whichever subscriber in initListener fires last decides its text and links.
     */
    private View mLayoutLuckyPanel;
    private TextView mTvLuckyPanelTips;
    private TextView mTvPool;
    private TextView mTvPoolDiamondCount;
    private ImageView mIvArrow;
    private TextView mTvDetail;
    private LinearLayout mLayoutFans;

    /**
     * Created on the first lucky gift tip and reused after that. onDestroy dismisses it if it is
     * still showing.
     */
    private NikoTipsPopupWindow mLuckTipsWindow;
    /**
     * Ten-second auto-dismiss timer for mLuckTipsWindow. Each new showing replaces it, and
     * onDestroy disposes it.
     */
    private Disposable mShowLuckPoolTipsDismissDisposable;
    /**
     * Per-minute lucky pool poll. It is held apart from addDisposable so getLuckPoolInfo can
     * cancel a running poll before starting a new one.
     */
    private Disposable mGetLuckGiftPoolInfoDisposable;

    /**
     * Receives gift-tab sends. While it is null, onGiveClick returns before the fast-click and
     * login checks, so none of the three tabs can send.
     */
    private OnGiveGiftClickListener mOnGiveGiftClickListener;

    public interface OnGiveGiftClickListener {
        /**
         * goFansStatus is the value the presenter's getFansStatus() returns at the moment of the
         * click.
         */
        void onGiveClick(PropsItem selectGift, int giftCount, int goFansStatus);
    }

    /**
     * Finds the clicked tab by identity among the row's children and selects only that child. It
     * then switches the child fragment, stores the index in NikoGiftViewMgr and logs it. A view
     * that is not in the row leaves tabIndex at -1, so all tabs end up deselected and nothing else
     * runs.
     */
    private View.OnClickListener mTabLayoutOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tabIndex = -1;
            for(int i = 0; i < mLlTabLaout.getChildCount(); i++) {
                View child = mLlTabLaout.getChildAt(i);
                if(v == child) {
                    v.setSelected(true);
                    tabIndex = i;
                } else {
                    child.setSelected(false);
                }
            }

            if(tabIndex != -1) {
                // The tips are hidden before the tab value is written. Writing the tab wakes the
                // tab-filtered streams in initListener, which then show the new tab's tip if its
                // selection has one.
                dismissGiftTips();
                changeFragment(tabIndex);
                // 记录tab值
                NikoGiftViewMgr.getInstance().getGiftTab().setPropertiesValue(tabIndex);
                //数据埋点
                tabStatis(tabIndex);
            }
        }
    };

    /**
     * Clears the "new" mark for the gift, stores it as the selected gift in GiftDataMgr and pushes
     * it into the shared selection. The push drives the lucky tip, the fans bar and the treasure
     * box tip. A null item is ignored.
     */
    public void setSelectGift(PropsItem propsItem) {
        if (propsItem != null) {
            // The gift id is turned into a string key, for example id 36 becomes "36".
            GiftDataMgr.getInstance().notNewGiftAnymore("" + propsItem.iPropsId);
            GiftDataMgr.getInstance().setSelectedGift(propsItem);
            NikoGiftViewMgr.getInstance().getGiftSelectedProps().setPropertiesValue(propsItem, true);
        }
    }

    @Override
    protected NikoLivingRoomGiftDialogImp createPresenter() {
        return new NikoLivingRoomGiftDialogImp();
    }

    @Override
    public void onResume() {
        // The fresh balance arrives through mBalanceUpdateListener, which redraws the diamond
        // count in the bottom view.
        super.onResume();
        // 页面OnResume的时候触发余额更新
        BalanceUpdater.getInstance().updateBalanceNow();
    }

    @Override
    public void onStart() {
        // Runs on every start after the dialog exists. It stretches the window to full width with
        // content height, pins it to the bottom and removes the dim behind it. Without a window or
        // a context, the layout is left as it is.
        super.onStart();
        Window window = getDialog().getWindow();
        if(window == null || getContext() == null) {
            return;
        }

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0f;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before onCreateDialog builds the dialog, so the bottom style and
        // the missing title bar apply to it.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Bottom);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.niko_living_room_gift_dialog_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Tapping outside or pressing back closes the panel.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        return dialog;
    }

    private void initView() {
        // The views are bound in init() before initListener() runs, because the listeners touch
        // the bottom view and the tips panel fields.
        init();
        initListener();
    }

    /**
     * The tab fragment now on screen. changeFragment hides it in the next transaction.
     */
    private Fragment mCurrentFragment;

    /**
     * Tab fragments are tagged "NikoGiftDialogFragment" plus the index, for example tab 2 becomes
     * "NikoGiftDialogFragment2". A fragment found by its tag is shown again; otherwise a new one
     * is added to the frame. The previous fragment is hidden in the same transaction. If the same
     * tab is passed twice, that fragment is hidden and shown in one commit.
     */
    private void changeFragment(int tab) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = getChildFragmentManager().findFragmentByTag("NikoGiftDialogFragment" + tab);
        boolean isAdded;
        if (fragment == null) {
            isAdded = false;
            fragment = NikoGiftDialogFragment.newInstance(tab);
        } else {
            isAdded = true;
        }

        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (isAdded) {
            transaction.show(fragment);
            // Hiding and showing a fragment do not rerun its onResume, so it is called directly
            // and the reshown tab can refresh itself.
            fragment.onResume();

        } else {
            transaction.add(R.id.niko_gift_dialog_frame_layout, fragment, "NikoGiftDialogFragment" + tab);
        }
        mCurrentFragment = fragment;
        // Allowing state loss keeps a tab change made after the host saved its state from
        // throwing; the change may then be dropped on restore.
        transaction.commitAllowingStateLoss();
    }

    private void init() {
        // Requires the dialog to be attached to an Activity context, since the context is cast.
        mDecorView = ((Activity)getContext()).getWindow().getDecorView();

        FrameLayout frameLayout = findViewById(R.id.niko_gift_dialog_frame_layout);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        // The fragment area is half the screen width plus 19dp. For example, a 1080px-wide screen
        // at density 3 gives 540 + 57 = 597px.
        linearLayoutParams.height = CommonUtil.getScreenWidth(getContext()) / 2 + CommonUtil.dp2px(19);
        frameLayout.setLayoutParams(linearLayoutParams);

        mNikoGiftDialogBottomView = findViewById(R.id.give_gift_button);
        mLlTabLaout = findViewById(R.id.layout_tab);

        mLayoutLuckyPanel = findViewById(R.id.layout_lucky);
        mTvLuckyPanelTips = findViewById(R.id.tv_lucky_panel_tips);
        mTvPool = findViewById(R.id.tv_pool);
        mTvPoolDiamondCount = findViewById(R.id.tv_lucky_pool_diamond_count);
        mIvArrow = findViewById(R.id.iv_lucky_arrow);
        mTvDetail = findViewById(R.id.tv_detail);
        mLayoutFans = findViewById(R.id.layout_fans);
        mTvPoolDiamondCount.setOnClickListener(this);
        mIvArrow.setOnClickListener(this);
        mTvDetail.setOnClickListener(this);
        mTvDetail.getPaint().setUnderlineText(true);
        // Appends a colon to whatever label text the layout gave the pool view.
        mTvPool.setText(mTvPool.getText().toString() + ":");

        // 每个tab宽度为屏幕宽度的1/4，右侧留出1/4内边距
        int screenWidth = CommonUtil.getScreenWidth(getContext());
        // Each tab is a quarter of the screen wide, and a quarter is left as end padding. With a
        // 1080px screen that is 3 × 270 + 270 = 1080.
        mLlTabLaout.setPaddingRelative(0, 0, screenWidth / 4, 0);

        //初始化tab
        for(int i = 0; i < 3; i++) {

            // Builds tab i with its icon selector and label and gives every tab the same click
            // listener. The order of addView makes the child index equal the tab index.
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.niko_layout_gift_dialog_tab, mLlTabLaout, false);
            ImageView imgTab = tabView.findViewById(R.id.iv_tab);
            TextView txtTab = tabView.findViewById(R.id.tv_tab);

            switch (i) {
                case 0:
                    imgTab.setImageResource(R.drawable.niko_gift_dialog_tab_gift_icon_selector);
                    txtTab.setText("Gift");
                    break;
                case 1:
                    imgTab.setImageResource(R.drawable.niko_gift_dialog_tab_baggage_icon_selector);
                    txtTab.setText("Baggage");
                    break;
                case 2:
                    imgTab.setImageResource(R.drawable.niko_gift_dialog_tab_tool_icon_selector);
                    txtTab.setText("Tools");
                    break;
            }
            tabView.setTag(i);
            tabView.setOnClickListener(mTabLayoutOnClickListener);

            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(screenWidth / 4, ViewGroup.LayoutParams.MATCH_PARENT);
            mLlTabLaout.addView(tabView, layoutParams);
        }

        // Fragments are added in the order 2, 1, 0, with the stored tab moved to the end. The last
        // changeFragment then leaves it as mCurrentFragment and visible, with the others added but
        // hidden. For example, a stored tab of 1 gives [2, 0, 1].
        List<Integer> tabIndexList = new ArrayList<Integer>(){{
            add(2);
            add(1);
            add(0);
        }};

        // 当前选中的tab放到最后加载
        Integer selTab = NikoGiftViewMgr.getInstance().getGiftTab().getPropertiesValue();
        // selTab is an Integer, so List.remove(Object) removes that value rather than the element
        // at that position. The stored tab must be 0, 1 or 2 for getChildAt below to find a view.
        tabIndexList.remove(selTab);
        tabIndexList.add(selTab);

        for (Integer i : tabIndexList) {
            changeFragment(i);
        }

        // 选中当前tab
        mLlTabLaout.getChildAt(selTab).setSelected(true);
        tabStatis(selTab);

        EventBusManager.register(this);
        // Both registrations are undone in onDestroy.
        PayManager.getInstance().addOnBalanceUpdateListener(mBalanceUpdateListener);

        // Starts the lucky pool poll, whose first request runs at once.
        getLuckPoolInfo();

        // Every time the panel is built, the shared send count starts again at 1.
        NikoGiftViewMgr.getInstance().getGiftSelectedCount().setPropertiesValue(1);
    }

    /**
     * Maps a tab index to its analytics name and logs a tab-show event. Indexes outside 0 to 2 log
     * nothing.
     */
    private void tabStatis(int tabIndex) {
        String type = null;
        switch (tabIndex) {
            case 0: {
                type = "gift";
                break;
            }
            case 1: {
                type = "baggage";
                break;
            }
            case 2: {
                type = "tools";
                break;
            }
        }
        if (type != null) {
            // tab展示埋点
            NikoTrackerManager.getInstance().onEvent(EventEnum.GIFT_MODILE_SHOW, "tab", type);
        }
    }

    public void addComboView(PropsItem propsItem) {
        // Casts the root view to FrameLayout, so the dialog layout's root must be a FrameLayout.
        LivingRoomUtil.addComboView(getActivity(), (FrameLayout)getView(), propsItem);
    }

    public void setOnGiveGiftClickListener(OnGiveGiftClickListener onGiveGiftClickListener) {
        mOnGiveGiftClickListener = onGiveGiftClickListener;
    }

    /**
     * Consumes giftCount of a baggage item toward the room's user id. If the model returns no
     * observable, nothing happens. Code 0 is success: items of type 6 close the whole dialog, and
     * other items either trigger a refresh (nothing left) or get their new count pushed. Code 6
     * shows the expired toast and refreshes, code 8 shows the too-few toast, code 14 shows
     * nothing, and other codes or errors show the network error toast.
     */
    private void sendBaggageClick(BaggageGoodsItem item, int giftCount) {

        Observable<ConsumeBaggageGoodsRsp> observable = NikoBackpackListModel.getInstance().consumeBaggageGoods(
                LivingRoomManager.getInstance().getRoomInfo().getPropertiesValue().getUserId(), item.tBase.lId, giftCount);

        if(observable == null) {
            return;
        }

        addDisposable(observable
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<ConsumeBaggageGoodsRsp>() {
                    @Override
                    public void accept(ConsumeBaggageGoodsRsp consumeBaggageGoodsRsp) throws Exception {
                        if(consumeBaggageGoodsRsp.iRspCode == 0) {
                            if(item.tBase.iType == 6) {
                                dismiss();
                            } else {
                                if (consumeBaggageGoodsRsp.iRemainCount <= 0) {
                                    // 包裹免费道具已经没有， 刷新包裹
                                    refreshBaggage();
                                } else {
                                    // The server's remaining count is written into the shared
                                    // item, which is then re-emitted so views showing it update.
                                    // For example, 5 held, 2 sent and 3 returned leaves iCount at
                                    // 3.
                                    item.tBase.iCount = consumeBaggageGoodsRsp.iRemainCount;
                                    NikoGiftViewMgr.getInstance().getGiftSendingBaggage().onNext(item);
                                }
                            }
                        } else if (consumeBaggageGoodsRsp.iRspCode == 6) {
                            // 道具过期
                            ToastUtil.show(R.string.niko_gift_dialog_tool_expired_tips, 0);
                            // 需要刷新道具列表 因为已经过期
                            refreshBaggage();
                        } else if (consumeBaggageGoodsRsp.iRspCode == 8) {
                            // 道具不够
                            ToastUtil.show(R.string.niko_gift_dialog_baggage_insufficient_items_tips, 0);
                        } else if (consumeBaggageGoodsRsp.iRspCode == 14) {
                            // 禁言
                        } else {
                            ToastUtil.show(R.string.network_error, 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(R.string.network_error, 0);
                        KLog.error(throwable.getMessage());
                    }
                }));
    }

    /**
     * 刷新包裹
     */
    private void refreshBaggage() {
        // Before the backpack is fetched again, the selection is replaced with an empty item whose
        // id is -1. This way the used-up or expired item stops being the selected baggage.
        BaggageGoodsItem tFirstBaggageGiftItem = new BaggageGoodsItem();
        tFirstBaggageGiftItem.tBase = new GoodsItemBase();
        tFirstBaggageGiftItem.tBase.lId = -1;

        NikoGiftViewMgr.getInstance().getGiftSelectedBaggage().setPropertiesValue(tFirstBaggageGiftItem);

        NikoBackpackListModel.getInstance().fetchBackpack();
    }

    /**
     * Toggles a tool: the flag is true when the tool is not in use (bUsing != 1) and false when it
     * is. Code 0 refetches the backpack and logs use. Code 2 shows the expired toast and
     * refetches, code 3 shows the toast only, and anything else shows the network error toast.
     */
    private void useToolClick(ToolGoodsItem item) {

        Observable<ConsumeToolGoodsRsp> observable = NikoBackpackListModel.getInstance().consumeToolGoods(item.tBase.lId, item.bUsing != 1);

        addDisposable(observable
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<ConsumeToolGoodsRsp>() {
                    @Override
                    public void accept(ConsumeToolGoodsRsp rsp) throws Exception {
                        if(rsp.iRspCode == 0) {
                            // 重新获取道具
                            NikoBackpackListModel.getInstance().fetchBackpack();

                            // 使用道具埋点
                            NikoTrackerManager.getInstance().onEvent(EventEnum.TOOL_USE, "tools_id",
                                    String.valueOf(item.tBase.lId), "tools_type", String.valueOf(item.tBase.iType), "from", "liveroom");
                        } else if (rsp.iRspCode == 2) {
                            // 道具过期
                            ToastUtil.show(R.string.niko_gift_dialog_tool_expired_tips, 0);
                            // 需要刷新道具列表 因为已经过期
                            NikoBackpackListModel.getInstance().fetchBackpack();
                        } else if (rsp.iRspCode == 3) {
                            // 说明这个道具已经过期
                            ToastUtil.show(R.string.niko_gift_dialog_tool_expired_tips, 0);
                        } else {
                            ToastUtil.show(R.string.network_error, 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(R.string.network_error, 0);
                        KLog.error(throwable.getMessage());
                    }
                }));
    }


    private void initListener() {

        mNikoGiftDialogBottomView.setOnGiveClickListener(new NikoGiftDialogBottomView.OnGiveClickListener() {

            @Override
            public void onLoginNeeded() {
                // The bottom view reports that it needs a login, so the login screen is opened
                // from this fragment with request code -1 and a "live_charge" source.
                ToastUtil.showShort(R.string.login_first);
                Bundle bundle = new Bundle();
                bundle.putString("from", "live_charge");
                LoginActivity.launch(NikoLivingRoomGiftDialog2.this, -1, bundle);
            }

            @Override
            public void onCountDialogDissmis() {

            }

            @Override
            public void onOtherCountDialogDissmis() {

            }

            @Override
            public void onGiveClick() {
                if (mOnGiveGiftClickListener != null) {

                    if (RxClickUtils.isFastClick()) {
                        return;
                    }

                    if(!UserMgr.getInstance().isLogged()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "live_gift");
                        LoginActivity.launch(getActivity(), 52, bundle);
                        return;
                    }

                    int tab = NikoGiftViewMgr.getInstance().getGiftTab().getPropertiesValue();
                    switch (tab) {
                        case 0: {
                            PropsItem item = NikoGiftViewMgr.getInstance().getGiftSelectedProps().getPropertiesValue();
                            // The dialog does not send gifts itself. It passes the selected gift,
                            // the shared count and the presenter's fans status to the outside
                            // listener.
                            mOnGiveGiftClickListener.onGiveClick(
                                    item,
                                    NikoGiftViewMgr.getInstance().getGiftSelectedCount().getPropertiesValue(),
                                    mPresenter.getFansStatus());
                        }
                            break;
                        case 1: {
                            BaggageGoodsItem item = NikoGiftViewMgr.getInstance().getGiftSelectedBaggage().getPropertiesValue();
                            // Baggage reads the same shared selected count that gifts use.
                            sendBaggageClick(item, NikoGiftViewMgr.getInstance().getGiftSelectedCount().getPropertiesValue() );
                        }
                            break;
                        case 2: {
                            ToolGoodsItem item = NikoGiftViewMgr.getInstance().getGiftSelectedTools().getPropertiesValue();
                            // Tools ignore the count and toggle one item.
                            useToolClick(item);
                        }
                            break;
                    }
                }
            }
        });

        addDisposable(NikoGiftViewMgr.getInstance().getGiftTab()
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer tab) throws Exception {
                switch (tab) {
                    case 0: {

                    }
                        break;
                    case 1: {

                    }
                        break;
                    case 2: {

                    }
                        break;
                    default:
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.error(throwable.getMessage());
            }
        }));

        // 切换礼物标签和选择不同的礼物的时候显示或隐藏幸运礼物提示
        addDisposable(Observable.merge(
                NikoGiftViewMgr.getInstance().getGiftSelectedProps()
                        .filter(giftItem-> NikoGiftViewMgr.getInstance().getGiftTab().getPropertiesValue() == 0),
                NikoGiftViewMgr.getInstance().getGiftTab()
                        .filter(tab-> tab == 0 && NikoGiftViewMgr.getInstance().getGiftSelectedProps().getPropertiesValue() != null)
                        .flatMap(tab-> Observable.just(NikoGiftViewMgr.getInstance().getGiftSelectedProps().getPropertiesValue()))
        ).subscribe(new Consumer<PropsItem>() {
            // Receives a gift both when a new gift is selected while tab 0 is active and when the
            // user switches to tab 0 with a gift already selected. This stream has no scheduler
            // change, so it runs on whichever thread emits the selection or the tab.
            @Override
            public void accept(PropsItem giftItem) throws Exception {
                boolean isLuckGift = giftItem != null && giftItem.bIsLuckGift;
                if (isLuckGift) {
                    String tips;
                    // Gift ids 36 and 37 get their own tip strings; every other lucky gift gets
                    // the general one.
                    if (giftItem.iPropsId == 36) {
                        tips = ResourceUtils.getString(R.string.gift_panel_lucky_tips1);
                    } else if (giftItem.iPropsId == 37) {
                        tips = ResourceUtils.getString(R.string.gift_panel_lucky_tips2);
                    } else {
                        tips = ResourceUtils.getString(R.string.gift_panel_lucky_tips);
                    }
                    // Lucky gifts show the pool total and a detail link. The very first one may
                    // also raise the one-time pool popup.
                    showGiftTips(tips, NikoEnv.luckGiftUrl(), true);
                } else {
                    dismissGiftTips();
                }

                // Fans bar visibility is set for every emitted gift, lucky or not.
                setFansBarVisible(GiftDataMgr.getInstance().isFansGift(giftItem));

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.error(throwable.getMessage());
            }
        }));

        // 切换背包和选择不同的背包的时候显示或隐藏道具礼物的提示
        addDisposable(Observable.merge(
                NikoGiftViewMgr.getInstance().getGiftSelectedBaggage()
                    .filter(baggage-> NikoGiftViewMgr.getInstance().getGiftTab().getPropertiesValue() == 1),
                NikoGiftViewMgr.getInstance().getGiftTab()
                    .filter(tab-> tab == 1 && NikoGiftViewMgr.getInstance().getGiftSelectedBaggage().getPropertiesValue() != null)
                    .flatMap(tab->Observable.just(NikoGiftViewMgr.getInstance().getGiftSelectedBaggage().getPropertiesValue()))
        )
        .compose(RxThreadComposeUtil.applySchedulers())
        .subscribe(new Consumer<BaggageGoodsItem>() {
            @Override
            public void accept(BaggageGoodsItem baggageGoodsItem) throws Exception {
                // Baggage items show their own description and link without the pool views; a null
                // selection hides the panel.
                if(baggageGoodsItem != null) {
                    showGiftTips(baggageGoodsItem.tBase.sDesc, baggageGoodsItem.tBase.sUrl, false);
                } else {
                    dismissGiftTips();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.error(throwable.getMessage());
            }
        }));

        // 切换道具和选择不同的道具的时候显示或隐藏道具礼物的提示
        addDisposable(Observable.merge(
                NikoGiftViewMgr.getInstance().getGiftSelectedTools()
                        .filter(tool-> NikoGiftViewMgr.getInstance().getGiftTab().getPropertiesValue() == 2),
                NikoGiftViewMgr.getInstance().getGiftTab()
                        .filter(tab->tab == 2 && NikoGiftViewMgr.getInstance().getGiftSelectedTools().getPropertiesValue() != null)
                        .flatMap(tab->Observable.just(NikoGiftViewMgr.getInstance().getGiftSelectedTools().getPropertiesValue()))
            ) .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<ToolGoodsItem>() {
                    @Override
                    public void accept(ToolGoodsItem toolGoodsItem) throws Exception {
                        // Tools follow the same rule as baggage: their description and link, no
                        // pool, and the panel hidden when nothing is selected.
                        if(toolGoodsItem != null) {
                            showGiftTips(toolGoodsItem.tBase.sDesc, toolGoodsItem.tBase.sUrl, false);
                        } else {
                            dismissGiftTips();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(throwable.getMessage());
                    }
                }));

        // 礼物界面状态为0时清除combo
        addDisposable(NikoGiftViewMgr.getInstance().getGiftViewState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(integer -> {
                // A gift view state of 0 clears the combo views added through addComboView.
                if(integer == 0) {
                    LivingRoomUtil.clearComboView(getActivity());
                }
            }, throwable -> KLog.error(throwable.getMessage())));

        addDisposable(MediaSDKWrapper.getInstance().getLivingRoomPlayerState().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    // When the player stops, the panel closes. isAdded() keeps a detached fragment
                    // from being dismissed. Stream errors are dropped here.
                    if (state == LivingRoomPlayerStateMgr.State.STOP) {
                        if (this.isAdded()) {
                            this.dismissAllowingStateLoss();
                        }
                    }
                }, throwable -> {

                }));

        // Selecting a treasure box gift shows a fixed tip and link, whichever tab is active.
        // onClick recognises that link and opens it at the treasure box height.
        addDisposable(NikoGiftViewMgr.getInstance().getGiftSelectedProps()
        .filter(item -> GiftDataMgr.getInstance().isTreasureBoxGift(item))
        .subscribe( item -> showGiftTips("Send Treasure Box, got Lucky Draw chance!", "https://m.giftapp.example/activity/1165", false),
            throwable -> KLog.error(TAG, throwable)));
    }

    /**
     * @param tips        提示
     * @param url         链接 （若只展示提示文字而不展示详情，url传null）
     * @param showLuckPool 是否展示幸运奖池
     */
    private void showGiftTips(String tips, String url, boolean showLuckPool) {
        // The panel is hidden only when both the text and the link are empty. A link is stored as
        // the tag of mTvDetail, which onClick reads; without a link, the detail text and arrow are
        // hidden and the tag is cleared. The pool label and count appear only for lucky gifts.
        if (TextUtils.isEmpty(tips) && TextUtils.isEmpty(url)) {
            dismissGiftTips();
        } else {
            mLayoutLuckyPanel.setVisibility(View.VISIBLE);
            mTvLuckyPanelTips.setText(tips);
            mTvPool.setVisibility(showLuckPool ? View.VISIBLE : View.GONE);
            mTvPoolDiamondCount.setVisibility(showLuckPool ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(url)) {
                mTvDetail.setTag(url);
                mTvDetail.setVisibility(View.VISIBLE);
                mIvArrow.setVisibility(View.VISIBLE);
            } else {
                mTvDetail.setTag(null);
                mTvDetail.setVisibility(View.GONE);
                mIvArrow.setVisibility(View.GONE);
            }
            if (showLuckPool) {
                // The preference defaults to true and is set to false before the popup is shown.
                // The first lucky tip in a stored profile shows the popup, and every later one
                // skips it.
                if (SharedPreferenceManager.ReadBooleanPreferences("luckgift", "isFirstClickLuckGift", true)) {
                    SharedPreferenceManager.WriteBooleanPreferences("luckgift", "isFirstClickLuckGift", false);
                    showLuckPoolTips();
                }
            }
        }
    }

    private void dismissGiftTips() {
        // The guard covers calls made before init() has bound the panel.
        if (mLayoutLuckyPanel == null) {
            return;
        }

        // INVISIBLE rather than GONE keeps the panel's space in the layout.
        mLayoutLuckyPanel.setVisibility(View.INVISIBLE);
    }

    // 监测礼物数量变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftCountChanged(LivingSelectedGiftCountChanged event) {
        // The subscription's MAIN thread mode lets the bottom view be redrawn directly.
        mNikoGiftDialogBottomView.updateDiamondUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftCostSuccess(GiftCostSuccessEvent event) {
        // A successful gift cost changes the balance, so the diamond count is redrawn on the main
        // thread.
        mNikoGiftDialogBottomView.updateDiamondUI();
    }

    @Subscribe
    public void onFansWebEvent(NikoLivingRoomFansWebEvent event) {
        // Closes the fans web dialog opened by showWebViewDialog, found by the same simple-name
        // tag. With no thread mode given, EventBus delivers on the posting thread.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(WebBrowserDialogFragment.class.getSimpleName());
        if (fragment != null) {
            ((WebBrowserDialogFragment)fragment).dismissAllowingStateLoss();
        }
    }

    private void showLuckPoolTips() {
        // Builds the popup once and measures it with spec 0 (UNSPECIFIED) to learn its natural
        // size. The popup's right edge is placed the dp2 dimension in from the screen edge, and
        // its bottom sits on the arrow's top. For example, screen 1080, popup 600 wide and margin
        // 6 give x = 474; arrow top 1500 and popup height 200 give y = 1300. A popup already
        // showing is left alone.
        Activity activity = (Activity) getContext();
        if (mLuckTipsWindow == null) {
            mLuckTipsWindow = new NikoTipsPopupWindow(getContext());
            mLuckTipsWindow.setText(R.string.lucky_gift_pool_tips);
            mLuckTipsWindow.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLuckTipsWindow.dismiss();
                }
            });
            mLuckTipsWindow.getContentView().measure(0, 0);
        }

        if (!mLuckTipsWindow.isShowing()) {
            int[]location=new int[2];
            mIvArrow.getLocationOnScreen(location);
            int x = SystemUI.getScreenWidth(getContext()) - mLuckTipsWindow.getContentView().getMeasuredWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.dp2);
            int y = location[1] - mLuckTipsWindow.getContentView().getMeasuredHeight();
            // The arrow's screen x and width, together with the popup's x, let the popup point its
            // arrow at the detail arrow icon.
            mLuckTipsWindow.setArrowPosition(location[0], mIvArrow.getMeasuredWidth(), x);
            mLuckTipsWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.START | Gravity.TOP, x, y);

            // Any earlier timer is dropped, so the ten seconds start again from this showing.
            if (mShowLuckPoolTipsDismissDisposable != null && !mShowLuckPoolTipsDismissDisposable.isDisposed()) {
                mShowLuckPoolTipsDismissDisposable.dispose();
            }
            mShowLuckPoolTipsDismissDisposable = io.reactivex.Observable.timer(10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (mLuckTipsWindow != null && mLuckTipsWindow.isShowing()) {
                                mLuckTipsWindow.dismiss();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            if (mLuckTipsWindow != null && mLuckTipsWindow.isShowing()) {
                                mLuckTipsWindow.dismiss();
                            }
                        }
                    });
        }
    }

    private void getLuckPoolInfo() {
        // Cancels any running poll first, so only one poll exists at a time.
        disposeGetLuckPoolInfo();
        // Asks for the pool info at once and then every minute, on the schedulers from
        // applySchedulers. An error from a request ends this chain, and polling stops until
        // getLuckPoolInfo runs again.
        mGetLuckGiftPoolInfoDisposable = io.reactivex.Observable.interval(0L, 1L, TimeUnit.MINUTES)
                .flatMap(new Function<Long, ObservableSource<GetLuckGiftPoolInfoRsp>>() {
                    @Override
                    public ObservableSource<GetLuckGiftPoolInfoRsp> apply(Long aLong) throws Exception {
                        return RetrofitManager.getInstance().get(NikoLuckyGiftService.class)
                                .getLuckGiftTotalPoolInfo(new GetLuckGiftPoolInfoReq(UdbUtil.createRequestUserId(), null));
                    }
                })
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<GetLuckGiftPoolInfoRsp>() {
                    @Override
                    public void accept(GetLuckGiftPoolInfoRsp rsp) throws Exception {
                        KLog.info("NikoLivingRoomGiftDialog", rsp.toString());
                        // An empty or missing list leaves the count shown before.
                        if (rsp.vPoolInfoList == null || rsp.vPoolInfoList.isEmpty()) {
                            return;
                        }
                        // The sizes of all pools are added together, and the sum is shown in the
                        // formatted diamond style.
                        int total = 0;
                        for (LuckGiftPoolInfo info : rsp.vPoolInfoList) {
                            total += info.lPoolSize;
                        }
                        mTvPoolDiamondCount.setText(LivingUtils.getLuckGiftDiamondCountFormat(total));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        KLog.warn("NikoLivingRoomGiftDialog", throwable.getMessage());
                    }
                });
    }

    private void disposeGetLuckPoolInfo() {
        if (mGetLuckGiftPoolInfoDisposable != null && !mGetLuckGiftPoolInfoDisposable.isDisposed()) {
            mGetLuckGiftPoolInfoDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Releases in order: the popup timer, the popup itself and the pool poll, then the balance
        // and EventBus listeners registered in init(), before the base class tears down.
        if (mShowLuckPoolTipsDismissDisposable != null && !mShowLuckPoolTipsDismissDisposable.isDisposed()) {
            mShowLuckPoolTipsDismissDisposable.dispose();
        }
        if (mLuckTipsWindow != null && mLuckTipsWindow.isShowing()) {
            mLuckTipsWindow.dismiss();
        }
        disposeGetLuckPoolInfo();

        PayManager.getInstance().removeOnBalanceUpdateListener(mBalanceUpdateListener);
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    private void showWebViewDialog(String url) {
        // A height of 0 is passed for the default size. Both overloads use the same tag that
        // onFansWebEvent looks for.
        WebBrowserDialogFragment.newInstance(url, 0).show(getChildFragmentManager(), WebBrowserDialogFragment.class.getSimpleName());
    }

    private void showWebViewDialog(String url, int height) {
        WebBrowserDialogFragment.newInstance(url, height).show(getChildFragmentManager(), WebBrowserDialogFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // The pool count, the arrow and the detail text all open the link stored in the tag of
        // mTvDetail. The treasure box link opens at its fixed instructions height; any other link
        // opens at the default size and logs a lucky gift entry click. Without a string tag,
        // nothing opens.
        int id = v.getId();
        if (id == R.id.iv_lucky_arrow
                || id == R.id.tv_detail
                || id == R.id.tv_lucky_pool_diamond_count) {
            Object o = mTvDetail.getTag();
            if (o instanceof String) {
                String url = (String) o;
                if (url.equals("https://m.giftapp.example/activity/1165")) {
                    showWebViewDialog(url, NikoLivingRoomTreasureBoxController.WEB_INSTRUCTIONS_HEIGHT);
                } else {
                    showWebViewDialog(url);
                    NikoTrackerManager.getInstance().onEvent(EventEnum.LUCKY_GIFT_ENTER_CLICK);
                }
            }
        }
    }

    private void notifyDataSetChanged() {
    }

    @Override
    public void setFansBarVisible(boolean visible) {
        LogUtils.i("setFansBarVisible:" + visible);

        // No holder has been stored in the tag yet, so the fans bar has never been filled, and the
        // presenter is asked to load fans data.
        if (mLayoutFans.getTag() == null) {
            mPresenter.refreshFansData(0L);
        }
        mLayoutFans.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setFansBarNoDetail(String fansMedalUrl, String frameUrl, int lv, int fansStatus) {
        // An existing holder of this type is reused. Otherwise the other layout is cleared and
        // this one is inflated. View.inflate with a root attaches to that root and returns it, so
        // itemView is mLayoutFans itself. The holder stored in its tag is what the instanceof
        // check here and the null check in setFansBarVisible read later.
        FansItemViewHolder holder;
        if (mLayoutFans.getTag() instanceof FansItemViewHolder) {
            holder = (FansItemViewHolder) mLayoutFans.getTag();
        } else {
            holder = null;
            mLayoutFans.removeAllViews();
        }

        if (holder == null) {
            View itemView = View.inflate(getContext(), R.layout.niko_layout_living_room_gift_dialog_fans, mLayoutFans);
            holder = new FansItemViewHolder(itemView);
            itemView.setTag(holder);
        }

        // A logged-in user gets the anchor's fans page in a 460dp web dialog; a logged-out user
        // goes to login.
        View.OnClickListener listener = v -> {
            if (UserMgr.getInstance().isLogged()) {
                showWebViewDialog(NikoEnv.fansGiftUrl(String.valueOf(LivingRoomManager.getInstance().getAnchorId())), CommonUtil.dp2px(460));
            } else {
                LoginActivity.launch(this, 0, null);
            }
        };

        holder.mIvArrow.setOnClickListener(listener);
        holder.mIvFansMedal.setOnClickListener(listener);

        // Statuses 0 and 1 use the fans gift's name, so GiftDataMgr must have a fans gift for
        // them.
        PropsItem fansGift = GiftDataMgr.getInstance().findFansGift();

        // Status values other than 1 and 2 fall through to the status-0 text.
        switch (fansStatus) {
            default:
            case 0:
                holder.mTvTitle.setText(getString(R.string.niko_anchor_fans_gift_dialog_tips1, fansGift.sPropsName));
                break;
            case 1:
                holder.mTvTitle.setText(getString(R.string.niko_anchor_fans_gift_dialog_tips2, fansGift.sPropsName));
                break;
            case 2:
                holder.mTvTitle.setText("Upgraded to the highest level LV5");
                break;
        }
        holder.mTvTitle.setSelected(true);

        final FansItemViewHolder finalHolder = holder;
        // The medal is built on an io thread and set on the main thread. Status 1 is passed as the
        // flag. On failure the image is cleared.
        addDisposable(ImageUtil.loadFansMedal(fansMedalUrl, frameUrl, fansStatus == 1, lv, 16)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> finalHolder.mIvFansMedal.setImageBitmap(bitmap), throwable -> {
                    KLog.error(TAG, throwable);
                    finalHolder.mIvFansMedal.setImageResource(0);
                }));
    }

    @Override
    public void setFansBarDetail(int level, int nextLevel, String fansMedalUrl, String frameUrl, int exp, int requirementExp) {
        FansDetailItemViewHolder holder;
        // Same holder reuse as setFansBarNoDetail, with the detail layout: a holder of the other
        // type causes the container to be cleared and re-inflated.
        if (mLayoutFans.getTag() instanceof FansDetailItemViewHolder) {
            holder = (FansDetailItemViewHolder) mLayoutFans.getTag();
        } else {
            holder = null;
            mLayoutFans.removeAllViews();
        }
        if (holder == null) {
            View itemView = View.inflate(getContext(), R.layout.niko_layout_living_room_gift_dialog_fans_detail, mLayoutFans);
            holder = new FansDetailItemViewHolder(itemView);
            itemView.setTag(holder);
        }

        View.OnClickListener listener = v -> {
            if (UserMgr.getInstance().isLogged()) {
                showWebViewDialog(NikoEnv.fansGiftUrl(String.valueOf(LivingRoomManager.getInstance().getAnchorId())), CommonUtil.dp2px(460));
            } else {
                LoginActivity.launch(this, 0, null);
            }
        };
        holder.mIvArrow.setOnClickListener(listener);
        holder.mTvNextLv.setOnClickListener(listener);

        holder.mTvCurrLv.setText("LV" + level);
        holder.mTvNextLv.setText("LV" + nextLevel);
        // A next level of 0 hides the next-level label.
        holder.mTvNextLv.setVisibility(nextLevel == 0 ? View.GONE : View.VISIBLE);

        // The max is set before the progress because ProgressBar clamps progress to the current
        // max. For example, with an old max of 100, a progress of 150 set before a new max of 200
        // would show as 100.
        holder.mPbExp.setMax(requirementExp);
        holder.mPbExp.setProgress(exp);

        // Shows raw experience against the requirement, for example "30/100".
        holder.mTvExp.setText(exp + "/" + requirementExp);

        final FansDetailItemViewHolder finalHolder = holder;
        addDisposable(ImageUtil.loadFansMedal(fansMedalUrl, frameUrl, false, level, 16)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> finalHolder.mIvFansMedal.setImageBitmap(bitmap), throwable -> {
                    KLog.error(TAG, throwable);
                    finalHolder.mIvFansMedal.setImageResource(0);
                }));
    }

    public boolean isFirstSendFansGift() {
        // Both fans-gift first-send methods hand the work to the presenter, which keeps that
        // state.
        return mPresenter.isFirstSendFansGift();
    }

    public void resetFirstSendFansGift() {
        mPresenter.resetFirstSendFansGift();
    }

    @Override
    protected View getLoadingTargetView() {
        // No loading overlay target is used for this dialog.
        return null;
    }

    /**
     * Caches the views of the fans detail layout so later calls reuse them instead of searching
     * again.
     */
    private class FansDetailItemViewHolder {
        View mItemView;

        TextView mTvCurrLv;
        TextView mTvNextLv;
        ImageView mIvFansMedal;
        ProgressBar mPbExp;
        ImageView mIvArrow;
        TextView mTvExp;

        public FansDetailItemViewHolder(View itemView) {
            mTvCurrLv = itemView.findViewById(R.id.tv_lv_current);
            mTvNextLv = itemView.findViewById(R.id.tv_lv_next);
            mIvFansMedal = itemView.findViewById(R.id.iv_fans_medal);
            mPbExp = itemView.findViewById(R.id.pb_exp);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
            mTvExp = itemView.findViewById(R.id.tv_exp);
        }
    }

    /**
     * Caches the views of the fans summary layout for reuse in setFansBarNoDetail.
     */
    private class FansItemViewHolder {
        View mItemView;
        TextView mTvTitle;
        ImageView mIvArrow;
        ImageView mIvFansMedal;

        public FansItemViewHolder(View itemView) {
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
            mIvFansMedal = itemView.findViewById(R.id.iv_fans_medal);
        }
    }

    private static class ViewPagerAdapter extends FragmentPagerAdapter {
        public NikoGiftDialogFragment mCurrentFragment;
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return NikoGiftDialogFragment.newInstance(i);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            mCurrentFragment = (NikoGiftDialogFragment)object;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * Any diamond, coin or VIP diamond balance change redraws the bottom view's count. It is
     * registered in init() and removed in onDestroy.
     */
    private BalanceUpdateListener mBalanceUpdateListener = new BalanceUpdateListener() {
        @Override
        public void onDiamondUpdated(long diamonds) {
            mNikoGiftDialogBottomView.updateDiamondUI();
        }

        @Override
        public void onCoinUpdated(long coins) {
            mNikoGiftDialogBottomView.updateDiamondUI();
        }

        @Override
        public void onDiamondVipUpdated(long diamondVip) {
            mNikoGiftDialogBottomView.updateDiamondUI();
        }
    };

    public static NikoLivingRoomGiftDialog2 newInstance() {
        // Takes no arguments; the initial tab and selection come from NikoGiftViewMgr.
        return new NikoLivingRoomGiftDialog2();
    }
}
