/*
 * Builds and controls a bottom popup for picking and sending gifts in the living room, with a
 * paged gift grid, a bottom bar for count, balance and sending, and a panel for the lucky-gift
 * pool. Gift data and the current selection live in the GiftDataMgr singleton: the pager asks it
 * for each category page, and the popup subscribes to its reload and selection streams to reset
 * the bar and toggle the lucky panel. While the popup is shown, it polls the lucky pool total
 * every minute and sets a flag that decides whether the lucky panel may appear. Balance listeners
 * and EventBus events refresh the bottom bar's diamond display. The context must be an Activity;
 * callers open the popup with show(), close it with dismiss(), and call destroy() to undo the
 * subscriptions and registrations made in the constructor.
 */
package com.dallevex.niko.livingroom.widget.giftdialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.widget.NikoTipsPopupWindow;
import com.dallevex.niko.libpayment.listener.BalanceUpdateListener;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.livingroom.event.GiftCostSuccessEvent;
import com.dallevex.niko.livingroom.event.LivingSelectedGiftCountChanged;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.serviceapi.api.NikoLuckyGiftService;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.utils.LivingUtils;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.taf.GetLuckGiftPoolInfoReq;
import huya.com.libcommon.http.udb.bean.taf.GetLuckGiftPoolInfoRsp;
import com.duowan.Show.LuckGiftPoolInfo;
import com.duowan.Show.PropsItem;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.SystemUI;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NikoLivingRoomGiftDialog implements View.OnClickListener {

    private PopupWindow mDialog;
    GifAdapter mAdapter;
    ViewPager mViewPager;

    /**
     * Lets the first non-zero selection through without resetting the count UI; every later
     * selection resets the count through updateCountUIbyDefault.
     */
    boolean mFirst = true;
    private View mRootView;
    private View mDecorView;
    private Context mContext;
    private View mFromClickView;
    private Disposable mRequestDataReceiveDisposable;
    private NikoGiftDialogBottomView mNikoGiftDialogBottomView;
    private View mLayoutLuckyPanel;
    private TextView mTvLuckyPanelTips;
    private OnGiveGiftClickListener mOnGiveGiftClickListener;
    private Disposable mGiftSelectSubjectDisposable;
    private TextView mTvPool;
    private TextView mTvPoolDiamondCount;
    private ImageView mIvArrow;
    private TextView mTvDetail;

    @SuppressLint("CheckResult")
    public NikoLivingRoomGiftDialog(Context context, View fromClickView) {
        mContext = context;
        mFromClickView = fromClickView;
        init();
        initListener();
        mRequestDataReceiveDisposable = GiftDataMgr.getInstance().getRequestDataReceiveSubject().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                GiftDataMgr.getInstance().clearSelectedGift();
                if (mNikoGiftDialogBottomView != null) {
                    mNikoGiftDialogBottomView.setClickable(false);
                }

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void init() {
        // The cast requires an Activity context; addComboView further requires a FragmentActivity.
        mDecorView = ((Activity) mContext).getWindow().getDecorView();
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.niko_living_room_gift_dialog_layout, null);
        mViewPager = mRootView.findViewById(R.id.viewpager);
        // Keeps up to five pages on each side of the current one alive, so swiping between nearby
        // categories does not recreate their views.
        mViewPager.setOffscreenPageLimit(5);
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        // The pager is half the screen width plus 19dp tall. For example, a 1080px-wide screen at
        // density 3 gives 540 + 57 = 597px.
        layoutParam.height = CommonUtil.getScreenWidth(mContext) / 2 + CommonUtil.dp2px(19);
        mViewPager.setLayoutParams(layoutParam);
        mNikoGiftDialogBottomView = (NikoGiftDialogBottomView) mRootView.findViewById(R.id.give_gift_button);
        mNikoGiftDialogBottomView.setFromClickView(mFromClickView);
        // The bottom view holds a back-reference to this popup.
        mNikoGiftDialogBottomView.mDialog = NikoLivingRoomGiftDialog.this;

        mLayoutLuckyPanel = mRootView.findViewById(R.id.layout_lucky);
        mTvLuckyPanelTips = mRootView.findViewById(R.id.tv_lucky_panel_tips);
        mTvPool = mRootView.findViewById(R.id.tv_pool);
        mTvPoolDiamondCount = mRootView.findViewById(R.id.tv_lucky_pool_diamond_count);
        mIvArrow = mRootView.findViewById(R.id.iv_lucky_arrow);
        mTvDetail = mRootView.findViewById(R.id.tv_detail);

        mTvPoolDiamondCount.setOnClickListener(this);
        mIvArrow.setOnClickListener(this);
        mTvDetail.setOnClickListener(this);

        mTvDetail.getPaint().setUnderlineText(true);
        // Appends a colon to whatever text the layout gives the pool label.
        mTvPool.setText(mTvPool.getText().toString() + ":");
        mDialog = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mDialog.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A non-null background lets the outside-touchable setting below close the popup when the
        // user taps outside it.
        mDialog.setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setFocusable(true);
        mDialog.setOutsideTouchable(true);

        mDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Routes every dismissal, including outside touches, through dismiss(), so the tips
            // window, the timer, the root combo view and the polling are cleaned up. The isShowing
            // guard in dismiss() stops the popup from being dismissed a second time.
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        mAdapter = new GifAdapter();
        mViewPager.setAdapter(mAdapter);
        // Registered once per instance and undone only in destroy().
        EventBusManager.register(this);
        PayManager.getInstance().addOnBalanceUpdateListener(mBalanceUpdateListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init registers it with PayManager.
     */
    private BalanceUpdateListener mBalanceUpdateListener = new BalanceUpdateListener() {
        @Override
        public void onDiamondUpdated(long diamond) {
            // Diamond and coin updates both refresh the same diamond display in the bottom bar.
            mNikoGiftDialogBottomView.updateDiamondUI();
        }

        @Override
        public void onCoinUpdated(long coin) {
            mNikoGiftDialogBottomView.updateDiamondUI();
        }
    };

    /**
     * Moves the combo view: any combo view tagged on the decor view is removed first, then a new
     * one is added into this popup's root, so only one tagged combo view exists across the two
     * containers.
     */
    public void addComboView(PropsItem item) {
        View comboView = mDecorView.findViewWithTag("GiftComboView");
        if (comboView != null) {
            ((FrameLayout) mDecorView).removeView(comboView);
        }
        LivingRoomUtil.addComboView((FragmentActivity) mContext, (FrameLayout) mRootView, item);
    }

    private void initListener() {
        // Bridges the bottom bar's send button to the outside listener. If no listener is set, a
        // click does nothing.
        mNikoGiftDialogBottomView.setOnGiveClickListener(new NikoGiftDialogBottomView.OnGiveClickListener() {
            @Override
            public void onGiveClick() {
                if (mOnGiveGiftClickListener != null) {
                    // Reads the current value of the selection stream and passes it along with the
                    // selected count from GiftDataMgr.
                    PropsItem giftBean =GiftDataMgr.getInstance().getSelectedGift().getPropertiesValue();
                    mOnGiveGiftClickListener.onGiveClick(giftBean, GiftDataMgr.getInstance().getSelectedGiftCount());
                }

            }

            @Override
            public void onOtherCountDialogDissmis() {
                // Re-shows this popup after the custom-count dialog closes. show() does nothing if
                // the popup is still showing.
                show();
            }

            @Override
            public void onCountDialogDissmis() {

            }
        });

        if (mGiftSelectSubjectDisposable != null && !mGiftSelectSubjectDisposable.isDisposed()) {
            mGiftSelectSubjectDisposable.dispose();
        }
        mGiftSelectSubjectDisposable = GiftDataMgr.getInstance().getSelectedGift().subscribe(new Consumer<PropsItem>() {
            @Override
            public void accept(PropsItem item) throws Exception {
                // The lucky panel appears only for a lucky gift, and only while the last pool poll
                // returned a non-empty list. Before the first poll answers, the flag is false, so
                // the panel stays hidden until a later selection.
                if (item.bIsLuckGift && isHaveLuckPoolMsg) {
                    mLayoutLuckyPanel.setVisibility(View.VISIBLE);
                    if (item.iPropsId == 36) {
                        mTvLuckyPanelTips.setText(R.string.gift_panel_lucky_tips1);
                    } else if (item.iPropsId == 37) {
                        mTvLuckyPanelTips.setText(R.string.gift_panel_lucky_tips2);
                    } else {
                        mTvLuckyPanelTips.setText(R.string.gift_panel_lucky_tips);
                    }

                    // The pool tips are shown only on the first click on a lucky gift
                    boolean showLuckPoolTips = SharedPreferenceManager.ReadBooleanPreferences("luckgift", "isFirstClickLuckGift", true);
                    if (showLuckPoolTips) {
                        // The flag is written as false before the tips are shown, so the tips
                        // appear at most once per install even if showing them fails.
                        SharedPreferenceManager.WriteBooleanPreferences("luckgift", "isFirstClickLuckGift", false);
                        showLuckPoolTips();
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the panel's space, so the layout does not
                    // shift when the selection changes.
                    mLayoutLuckyPanel.setVisibility(View.INVISIBLE);
                }

                // A selection with id 0 leaves the send bar's clickable state unchanged.
                if (item.iPropsId != 0) {
                    mNikoGiftDialogBottomView.setClickable(true);
                    if (mFirst) {
                        mFirst = false;
                        return;
                    } else {
                        mNikoGiftDialogBottomView.updateCountUIbyDefault(item);
                    }
                }
            }
        });
    }

    public void destroy() {
        // Releases everything the constructor and show() set up: both GiftDataMgr subscriptions,
        // the tips timer and window, the pool polling, the balance listener and the EventBus
        // registration.
        if (mRequestDataReceiveDisposable != null && !mRequestDataReceiveDisposable.isDisposed()) {
            mRequestDataReceiveDisposable.dispose();
        }
        if (mGiftSelectSubjectDisposable != null && !mGiftSelectSubjectDisposable.isDisposed()) {
            mGiftSelectSubjectDisposable.dispose();
        }
        if (mShowLuckPoolTipsDismissDisposable != null && !mShowLuckPoolTipsDismissDisposable.isDisposed()) {
            mShowLuckPoolTipsDismissDisposable.dispose();
        }
        if (mLuckTipsWindow != null && mLuckTipsWindow.isShowing()) {
            mLuckTipsWindow.dismiss();
        }
        disposeGetLuckPoolInfo();

        PayManager.getInstance().removeOnBalanceUpdateListener(mBalanceUpdateListener);
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftCountChanged(LivingSelectedGiftCountChanged event) {
        mNikoGiftDialogBottomView.updateDiamondUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftCostSuccess(GiftCostSuccessEvent event) {
        mNikoGiftDialogBottomView.updateDiamondUI();
    }

    /**
     * Only acts when the popup is hidden. It syncs the count, shows the popup at the bottom of the
     * decor view, logs the shown event, clears stale combo views from both containers and starts
     * pool polling.
     */
    public void show() {
        if (!mDialog.isShowing()) {
            mNikoGiftDialogBottomView.updateCountUI(GiftDataMgr.getInstance().getSelectedGiftCount());
            mDialog.showAtLocation(mDecorView, Gravity.BOTTOM, 0, 0);

            HashMap<String, String> params = new HashMap<>();
            params.put("resource", "mobile_halfscreen");
            DataTrackerManager.getInstance().onEvent("giftshop_shown", params);

            mNikoGiftDialogBottomView.setGiftGiveLayoutVisable(View.VISIBLE);
            removeComboViewIfAddInRootView();
            removeComboViewIfAddInDecorView();
            getLuckPoolInfo();
        }
    }

    /**
     * Builds the tips window lazily and measures its content with unspecified specs, so its
     * natural size is known before it is first laid out.
     */
    private void showLuckPoolTips() {
        Activity activity = (Activity)mContext;
        if (mLuckTipsWindow == null) {
            mLuckTipsWindow = new NikoTipsPopupWindow(mContext);
            mLuckTipsWindow.setText(R.string.lucky_gift_pool_tips);
            mLuckTipsWindow.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLuckTipsWindow.dismiss();
                }
            });
            mLuckTipsWindow.getContentView().measure(0,0);
        }

        if (!mLuckTipsWindow.isShowing()) {
            int screenWidth = SystemUI.getScreenWidth(mContext);
            int[] point = new int[2];
            mIvArrow.getLocationOnScreen(point);


            int leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp2);
            // Right-aligns the tips with a small margin and places the window's bottom at the
            // arrow's top. For example, a 1080px screen, 400px content and a 4px margin give x =
            // 676; an arrow top at 1500 and 120px content give y = 1380.
            int x = screenWidth - mLuckTipsWindow.getContentView().getMeasuredWidth() - leftMargin;
            int y = point[1] - mLuckTipsWindow.getContentView().getMeasuredHeight();
            mLuckTipsWindow.setArrowPosition(point[0], mIvArrow.getMeasuredWidth(), x);
            mLuckTipsWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.START | Gravity.TOP, x, y);

            // Cancels any earlier auto-hide timer, so only one timer is ever pending.
            if (mShowLuckPoolTipsDismissDisposable != null && !mShowLuckPoolTipsDismissDisposable.isDisposed()) {
                mShowLuckPoolTipsDismissDisposable.dispose();
            }
            // Hide the tips automatically after 10 seconds
            mShowLuckPoolTipsDismissDisposable = Observable.timer(10, TimeUnit.SECONDS)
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
                            // On a timer error the tips are still closed, so the window never
                            // stays open indefinitely.
                            throwable.printStackTrace();
                            if (mLuckTipsWindow != null && mLuckTipsWindow.isShowing()) {
                                mLuckTipsWindow.dismiss();
                            }
                        }
                    });
        }
    }

    private Disposable mGetLuckGiftPoolInfoDisposable;
    /**
     * Written only by the pool poll and read by the selection subscriber to decide whether the
     * lucky panel may appear.
     */
    private boolean isHaveLuckPoolMsg;
    private NikoTipsPopupWindow mLuckTipsWindow;
    private Disposable mShowLuckPoolTipsDismissDisposable;

    private void getLuckPoolInfo() {
        // Stops any earlier poll, so repeated show() calls never run two polls at once.
        disposeGetLuckPoolInfo();
        // Poll the total lucky gift pool size every minute
        mGetLuckGiftPoolInfoDisposable = Observable.interval(0, 1, TimeUnit.MINUTES)
                .flatMap(new Function<Long, ObservableSource<GetLuckGiftPoolInfoRsp>>() {
                    @Override
                    public ObservableSource<GetLuckGiftPoolInfoRsp> apply(Long aLong) throws Exception {
                        return RetrofitManager.getInstance().get(NikoLuckyGiftService.class)
                                .getLuckGiftTotalPoolInfo(new GetLuckGiftPoolInfoReq(UdbUtil.createRequestUserId(),null));
                    }
                })
                .compose(RxThreadComposeUtil.<GetLuckGiftPoolInfoRsp>applySchedulers())
                .subscribe(new Consumer<GetLuckGiftPoolInfoRsp>() {
                               @Override
                               public void accept(GetLuckGiftPoolInfoRsp getLuckGiftPoolInfoRsp) throws Exception {
                                   KLog.info("NikoLivingRoomGiftDialog", getLuckGiftPoolInfoRsp.toString());
                                   // An empty or missing list hides the panel on the next
                                   // selection but leaves the last shown count text in place.
                                   if (getLuckGiftPoolInfoRsp.vPoolInfoList == null || getLuckGiftPoolInfoRsp.vPoolInfoList.isEmpty()) {
                                       isHaveLuckPoolMsg = false;
                                       return;
                                   }
                                   int amount = 0;
                                   for (LuckGiftPoolInfo tmp : getLuckGiftPoolInfoRsp.vPoolInfoList) {
                                       // Sums the sizes of all pools before formatting. For
                                       // example, pools of 1200 and 300 give 1500.
                                       amount = (int) (amount + tmp.lPoolSize);
                                   }
                                   isHaveLuckPoolMsg = true;
                                   mTvPoolDiamondCount.setText(LivingUtils.getLuckGiftDiamondCountFormat(amount));
                               }
                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   throwable.printStackTrace();
                                   KLog.warn("NikoLivingRoomGiftDialog", throwable.getMessage());
                                   // An error ends the Rx stream, so polling stops until the next
                                   // show() restarts it.
                                   isHaveLuckPoolMsg = false;
                               }
                           });
    }

    private void disposeGetLuckPoolInfo() {
        if (mGetLuckGiftPoolInfoDisposable != null && !mGetLuckGiftPoolInfoDisposable.isDisposed()) {
            mGetLuckGiftPoolInfoDisposable.dispose();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        // Safe to call when already hidden: each step checks its own state first. Only the combo
        // view in the popup's root is removed here; one in the decor view is left until the next
        // show().
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mShowLuckPoolTipsDismissDisposable != null && !mShowLuckPoolTipsDismissDisposable.isDisposed()) {
            mShowLuckPoolTipsDismissDisposable.dispose();
        }
        if (mLuckTipsWindow != null && mLuckTipsWindow.isShowing()) {
            mLuckTipsWindow.dismiss();
        }
        removeComboViewIfAddInRootView();
        disposeGetLuckPoolInfo();
    }

    public void setOnGiveGiftClickListener(OnGiveGiftClickListener listener) {
        mOnGiveGiftClickListener = listener;
    }

    public interface OnGiveGiftClickListener {
        void onGiveClick(PropsItem giftBean, int giftNum);
    }

    /**
     * Both remove helpers find the combo view by its shared tag, and each removes only the first
     * match from its own container.
     */
    public void removeComboViewIfAddInRootView() {
        View comboView = mRootView.findViewWithTag("GiftComboView");
        if (comboView != null) {
            ((FrameLayout) mRootView).removeView(comboView);
        }
    }

    public void removeComboViewIfAddInDecorView() {
        View comboView = mDecorView.findViewWithTag("GiftComboView");
        if (comboView != null) {
            ((FrameLayout) mDecorView).removeView(comboView);
        }
    }

    class GifAdapter extends PagerAdapter {

        private View mCurrentView;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a fresh GiftDialogItemView for that category position, wired back to
            // the shared bottom bar and this popup.
            GiftDataMgr.GiftBean giftBean = GiftDataMgr.getInstance().getPortraitGiftBean(position);
            GiftDialogItemView view = new GiftDialogItemView(mContext, giftBean);
            view.mNikoGiftDialogBottomView = mNikoGiftDialogBottomView;
            view.mNikoLivingRoomGiftDialog = NikoLivingRoomGiftDialog.this;
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // The page count comes directly from GiftDataMgr, so it changes when the data reloads.
            return GiftDataMgr.getInstance().getCategoryCount();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Remembers the page the pager is currently showing, so getPrimaryItem can return it.
            mCurrentView = (View) object;
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Treats every page as changed, so notifyDataSetChanged destroys and re-instantiates
            // all pages instead of keeping stale ones.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public NikoGiftDialogBottomView getNikoGiftDialogBottomView() {
        return mNikoGiftDialogBottomView;
    }

    /**
     * Replacing the bottom view does not move the listeners or back-references set in init and
     * initListener; they stay on the old view.
     */
    public void setNikoGiftDialogBottomView(NikoGiftDialogBottomView mNikoGiftDialogBottomView) {
        this.mNikoGiftDialogBottomView = mNikoGiftDialogBottomView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The arrow, the detail link and the pool count all open the same lucky-gift web page and
        // log the same tracker event.
        if (id == R.id.iv_lucky_arrow || id == R.id.tv_detail || id == R.id.tv_lucky_pool_diamond_count) {
            WebBrowserActivity.launch(v.getContext(), "https://m.gift-app.example/mkt/act/luckyPresent", null);
            NikoTrackerManager.getInstance().onEvent(EventEnum.LUCKY_GIFT_ENTER_CLICK);
        }
    }
}
