/*
 * Shows a room treasure-box dialog in which a logged-in user draws a prize, moving from a ready
 * screen to a win or lose screen. newInstance packs the anchor id and the anchor and follow flags
 * into arguments. onViewCreated reads them back, draws the ready screen and, once the dialog
 * shows, arms a ten-second auto-dismiss. Tapping the button in the ready state calls startLottery,
 * which first follows the anchor when the user is neither the anchor nor a follower, then requests
 * the prize and switches layout by the returned count. On dismiss the current follow flag goes to
 * an optional listener.
 */
package com.dallevex.niko.livingroom.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FixedDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.duowan.Show.TreasureBoxUserAwardReq;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.livingroom.event.NikoLivingRoomFollowEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.serviceapi.api.NikoLivingRoomTreasureBoxService;
import com.dallevex.niko.payment.balance.BalanceUpdater;
import com.dallevex.niko.ui.dialog.LoadingDialog;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.manager.FollowMgr;

import huya.com.image.config.RequestConfig;
import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.monitor.NikoFollowCollector;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.widget.CenterImageSpan;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 房间宝箱
 */
public class NikoLivingRoomTreasureBoxDialog extends FixedDialogFragment {

    private final String TAG = "NikoLivingRoomTreasureBoxDialog";

    /**
     * Argument keys written by newInstance and read in onViewCreated; both sides must use these
     * same constants.
     */
    private final static String ARGS_KEY_ISANCHOR = "isanchor";
    private final static String ARGS_KEY_ISFOLLOW = "isfollow";
    private final static String ARGS_KEY_ANCHOR_ID = "anchorid";

    /**
     * ButterKnife fills these views in onViewCreated, so they are null before that call.
     */
    @BindView(R.id.v_bg)
    View mVBg;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.iv_treasure_box)
    ImageView mIvTreasureBox;
    @BindView(R.id.group_avatar)
    Group mGroupAvatar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_btn)
    TextView mTvBtn;
    /**
     * Each setup method sets its begin offset from a different dimension: dp37 for ready, dp72 for
     * win, dp36 for lose.
     */
    @BindView(R.id.guide_h)
    Guideline mGuidelineHori;


    /**
     * Screen states held in mMode; clickBtn starts a draw only in MODE_READY and dismisses in
     * MODE_WIN or MODE_LOSE.
     */
    private final  int MODE_READY = 1;//收集 准备抽奖
    private final int MODE_LOADING = 2;//Loading
    private final int MODE_WIN = 3;//中奖
    private final int MODE_LOSE = 4;//未中奖

    /**
     * Only a successful lottery response leaves MODE_READY; after an error it stays ready, so the
     * next tap retries the draw.
     */
    private int mMode = MODE_READY;
    private boolean isAnchor;
    /**
     * True when the user already follows the anchor; set from arguments, set again after a
     * follow-then-draw succeeds, and reported to the dismiss listener.
     */
    private boolean isFollow;
    /**
     * Stays 0 when no arguments were set.
     */
    private long mAnchorId;

    /**
     * Holds the in-flight follow/lottery chain so that a new draw or the destruction of the view
     * can cancel it.
     */
    private Disposable mDisposable;

    /**
     * Inputs go into the arguments bundle rather than fields, so they come back when the fragment
     * is recreated from saved state.
     */
    public static NikoLivingRoomTreasureBoxDialog newInstance(long anchorId,boolean isAnchor , boolean isFollow) {
        Bundle args = new Bundle();
        args.putBoolean(ARGS_KEY_ISANCHOR, isAnchor);
        args.putBoolean(ARGS_KEY_ISFOLLOW, isFollow);
        args.putLong(ARGS_KEY_ANCHOR_ID, anchorId);
        NikoLivingRoomTreasureBoxDialog fragment = new NikoLivingRoomTreasureBoxDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_HalfBlackBg_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.niko_dialog_living_room_treasure_box, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The auto-dismiss timer starts on show rather than here, so the ten seconds count from
        // when the dialog is visible.
        getDialog().setOnShowListener(dialog -> NikoLivingRoomTreasureBoxDialog.this.startDismissDelay());
        Bundle bundle = getArguments();
        // Without arguments both flags stay false and the anchor id stays 0, so the user is
        // treated as a viewer who does not follow.
        if (bundle != null) {
            isAnchor = bundle.getBoolean(ARGS_KEY_ISANCHOR, false);
            isFollow = bundle.getBoolean(ARGS_KEY_ISFOLLOW, false);
            mAnchorId = bundle.getLong(ARGS_KEY_ANCHOR_ID, 0L);
        }
        // Must run after the flags are read, since the ready text depends on isAnchor.
        setupDrawReadyUI();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Fixes the window width to the dp296 dimension and lets the height wrap the content; by
        // onStart the dialog's window exists.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.dp296), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending draw and hides its loading dialog, so a late response cannot update a
        // destroyed layout and the loading overlay opened in startLottery is not left on screen.
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
            LoadingDialog.hide();
        }
        // Removes the pending auto-dismiss so it cannot fire after the view is gone.
        stopDismissDelay();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(mDismissListener != null){
            // Passes the current follow flag, for example true after a non-follower's follow and
            // draw both succeeded.
            mDismissListener.onDismiss(isFollow);
        }
    }

    @OnClick(R.id.tv_btn)
    public void clickBtn(){
        // When the user is not logged in, this opens login and does nothing else, and the dialog
        // keeps its current mode.
        if(!UserMgr.getInstance().isLogged()){
            LoginActivity.launch(getActivity() , 0 , new Bundle());
            return;
        }
        switch (mMode){
            case MODE_READY:
                startLottery();
                break;
            case MODE_WIN:
            case MODE_LOSE:
                dismiss();
                break;
            // Any other mode value makes the tap do nothing.
            default:
                break;
        }
    }

    private void startLottery(){
        // The loading dialog shows before any request and is hidden in both the success and error
        // callbacks, or in onDestroyView if the chain is cancelled.
        LoadingDialog.show(getContext());
        // Cancels any earlier chain so that only one draw request updates the screen.
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
        // A viewer who does not yet follow the anchor must follow first; the draw request is made
        // only inside flatMap, after the follow response returns code 200.
        if(!isAnchor && !isFollow){
            // Start of the follow round trip, used for the elapsed time reported to the follow
            // collector.
            final long startTime = System.currentTimeMillis();
            mDisposable = FollowMgr.followAnchor(mAnchorId , UserMgr.getInstance().getUserUdbId())
                    .flatMap(response -> {
                        NikoFollowCollector followCollector = NikoMonitorManager.getInstance().getNikoFollowCollector();
                        final long endTime = System.currentTimeMillis();
                        if(response.code == 200){
                            postFollowEvent(true , true , mAnchorId);
                            FollowMgr.reportFollow(mAnchorId,true , true , "" , "treasure_box");
                            // Reports the elapsed follow time with result tag "0" and the response
                            // code; a follow taking 350 ms reports 350, "0" and 200.
                            followCollector.reportDeltaTime((endTime - startTime),
                                    "0",
                                    response.code);
                            // Chains the draw request so its response reaches the subscriber below
                            // in the same way as in the direct branch.
                            return RetrofitManager.getInstance().get(NikoLivingRoomTreasureBoxService.class)
                                    .lottery(new TreasureBoxUserAwardReq(UdbUtil.createRequestUserId() ,mAnchorId))
                                    .toObservable().compose(RxThreadComposeUtil.applySchedulers());
                        }else{
                            postFollowEvent(true , false , mAnchorId);
                            FollowMgr.reportFollow(mAnchorId,true , true , "" , "treasure_box");
                            followCollector.reportDeltaTime((endTime - startTime),
                                    "2",
                                    response.code);
                            // Any non-200 follow ends the chain here, skipping the draw and
                            // landing in the error callback.
                            return Observable.error(new RuntimeException("Follow Failure"));
                        }
                    }).subscribe(treasureBoxUserAwardRsp -> {
                        LoadingDialog.hide();
                        // In this branch a draw result arrives only after a successful follow, so
                        // the user now counts as following.
                        NikoLivingRoomTreasureBoxDialog.this.isFollow = true;
                        // iNum is the number of diamonds won, and 0 means no prize.
                        if(treasureBoxUserAwardRsp.iNum == 0){
                            mMode = MODE_LOSE;
                            setupLosePrizeUI();
                        }else{
                            mMode = MODE_WIN;
                            setupWinPrizeUI(treasureBoxUserAwardRsp.iNum);
                            // On a win the amount is pushed to PayManager and the balance is
                            // refreshed, so diamond displays update.
                            PayManager.getInstance().notifyDiamondChange(treasureBoxUserAwardRsp.iNum);
                            BalanceUpdater.getInstance().updateBalanceNow();
                        }
                    } , throwable -> {
                        LoadingDialog.hide();
                        KLog.error(TAG, throwable);
                        // Errors from either the follow or the draw end here, and mMode stays
                        // MODE_READY so the button can retry.
                        ToastUtil.showShort(R.string.try_again);
                        if("Follow Failure".equalsIgnoreCase(throwable.getMessage())){

                        }
                    });
        }else{
            // Anchors and users who already follow go straight to the draw, with no follow step.
            mDisposable = RetrofitManager.getInstance().get(NikoLivingRoomTreasureBoxService.class)
                    .lottery(new TreasureBoxUserAwardReq(UdbUtil.createRequestUserId() ,mAnchorId))
                    .compose(RxThreadComposeUtil.applySchedulers())
                    .subscribe(treasureBoxUserAwardRsp -> {
                        LoadingDialog.hide();
                        if(treasureBoxUserAwardRsp.iNum == 0){
                            mMode = MODE_LOSE;
                            setupLosePrizeUI();
                        }else{
                            mMode = MODE_WIN;
                            setupWinPrizeUI(treasureBoxUserAwardRsp.iNum);
                            PayManager.getInstance().notifyDiamondChange(treasureBoxUserAwardRsp.iNum);
                            BalanceUpdater.getInstance().updateBalanceNow();
                        }
                    } , throwable -> {
                        LoadingDialog.hide();
                        KLog.error(TAG , throwable);
                        ToastUtil.showShort(R.string.try_again);
                        if("Follow Failure".equalsIgnoreCase(throwable.getMessage())){

                        }
                    });
        }
    }

    private void postFollowEvent(boolean showToast , boolean isSuccess, long anchorId)
    {
        NikoLivingRoomFollowEvent event = new NikoLivingRoomFollowEvent();
        // The first parameter is stored in the event's isFollow field; both callers here pass
        // true.
        event.isFollow = showToast;
        event.anchorId = anchorId;
        event.isSuccess = isSuccess;
        EventBusManager.post(event);
    }

    /**
     * The listener lives in a field rather than in the arguments, so it must be set again if the
     * fragment is recreated.
     */
    public void setOnDismissListener(OnDismissListener listener){
        mDismissListener = listener;
    }

    /**
     * 布置中奖UI
     */
    private void setupWinPrizeUI(int count){
        mGuidelineHori.setGuidelineBegin(getResources().getDimensionPixelSize(R.dimen.dp72));
        mGroupAvatar.setVisibility(View.GONE);
        mIvTreasureBox.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mIvTreasureBox.getLayoutParams();
        params.width = getResources().getDimensionPixelSize(R.dimen.dp167);
        params.height = getResources().getDimensionPixelSize(R.dimen.dp128);
        mIvTreasureBox.setLayoutParams(params);
        mIvTreasureBox.setImageResource(R.drawable.ic_living_room_win_price);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.niko_treasure_box_dialog_title_win_price);
        mTvTitle.setTextColor(Color.parseColor("#ff5364"));
        // Colours only the count inside the formatted sentence: for count 50 the text is searched
        // for "50", and the range from that index to index plus 2 gets the red colour.
        String countStr = String.valueOf(count);
        String content = getString(R.string.niko_treasure_box_dialog_content_win_price, countStr);
        int countStrIndex = content.indexOf(countStr);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(content);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5364")) , countStrIndex , countStrIndex + countStr.length()
                , SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        // Appends a diamond icon after the text by covering the placeholder word "diamond" with an
        // image span.
        SpannableString  diamondDrawableSpannableString = new SpannableString("diamond");
        Drawable diamondDrawable = ContextCompat.getDrawable(getContext(), R.drawable.gift_dialog_bottom_diamond);
        // The drawable needs bounds to have a size to draw, and its intrinsic size is used.
        diamondDrawable.setBounds(0, 0, diamondDrawable.getIntrinsicWidth(), diamondDrawable.getIntrinsicHeight());
        diamondDrawableSpannableString.setSpan(new CenterImageSpan(diamondDrawable), 0, diamondDrawableSpannableString.length(),
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(diamondDrawableSpannableString);
        mTvContent.setText(spannableStringBuilder);
        mTvBtn.setText(R.string.ok);
        mTvBtn.setBackgroundResource(R.drawable.niko_btn_bg_base);
        mVBg.setBackgroundResource(R.drawable.niko_bg_dialog_common);
    }

    /**
     * 布置未中奖UI
     */
    private void setupLosePrizeUI(){
        // The lose layout uses a smaller square box image and a different title colour, button
        // background and dialog background than the win layout.
        mGuidelineHori.setGuidelineBegin(getResources().getDimensionPixelSize(R.dimen.dp36));
        mGroupAvatar.setVisibility(View.GONE);
        mIvTreasureBox.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mIvTreasureBox.getLayoutParams();
        params.width = getResources().getDimensionPixelSize(R.dimen.dp96);
        params.height = getResources().getDimensionPixelSize(R.dimen.dp96);
        mIvTreasureBox.setLayoutParams(params);
        mIvTreasureBox.setImageResource(R.drawable.ic_living_room_treasure_box);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.niko_treasure_box_dialog_title_lose_price);
        mTvTitle.setTextColor(Color.parseColor("#7B8DF1"));
        mTvContent.setText(R.string.niko_treasure_box_dialog_content_lose_price);
        mTvBtn.setText(R.string.ok);
        mTvBtn.setBackgroundResource(R.drawable.niko_btn_bg_daily_task_prize_lv4);
        mVBg.setBackgroundResource(R.drawable.niko_bg_dialog_common_2);
    }

    /**
     * 布置准备抽奖UI
     */
    private void setupDrawReadyUI(){
        // In the ready layout the avatar group is shown and the box image and title are hidden.
        mGuidelineHori.setGuidelineBegin(getResources().getDimensionPixelSize(R.dimen.dp37));
        mGroupAvatar.setVisibility(View.VISIBLE);
        mIvTreasureBox.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.GONE);
        mTvBtn.setText(R.string.niko_draw_price);
        // Viewers get two lines, while anchors get only the first line at the view's default size.
        if(!isAnchor){
            String content1 = getString(R.string.niko_treasure_box_dialog_content_ready_1);
            String content2 = getString(R.string.niko_treasure_box_dialog_content_ready_2);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(content1);
            spannableStringBuilder.append("\n");
            spannableStringBuilder.append(content2);
            // The first line gets 16sp over the range from 0 to its length. The 14sp span starts
            // one character later to skip the newline: with a 12-character first line the newline
            // sits at 12 and the second span covers 13 to the end.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getContext(), 16)), 0, content1.length(),
                    SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getContext(), 14)), content1.length() + 1, spannableStringBuilder.length(),
                    SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            mTvContent.setText(spannableStringBuilder);
        }else{
            mTvContent.setText(R.string.niko_treasure_box_dialog_content_ready_1);
        }
        // Room info comes from the shared LivingRoomManager; a missing room or an empty avatar URL
        // shows the placeholder instead.
        RoomBean roomBean = LivingRoomManager.getInstance().getRoomInfo().getValue();
        if(roomBean != null && !TextUtils.isEmpty(roomBean.getAnchorAvatarUrl())){
            // Loads the small avatar as a circle, showing the placeholder both while loading and
            // on failure.
            ImageLoadManager.getInstance()
                    .with(getContext())
                    .url(roomBean.getAnchorAvatarUrl(), RequestConfig.UrlSize.SMALL)
                    .asCircle()
                    .placeHolder(R.drawable.place_holder_avatar_circle)
                    .error(R.drawable.place_holder_avatar_circle)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mIvAvatar);
        }else{
            mIvAvatar.setImageResource(R.drawable.place_holder_avatar_circle);
        }
        mVBg.setBackgroundResource(R.drawable.niko_bg_dialog_common);
    }

    /**
     * Removing before posting keeps only one timer pending if the dialog is shown again; when
     * there is no view yet, nothing is scheduled.
     */
    private void startDismissDelay() {
        View contentView = getView();
        if (contentView != null) {
            contentView.removeCallbacks(mDismissRunnable);
            // At 10000 ms, the dialog closes by itself ten seconds after it shows.
            contentView.postDelayed(mDismissRunnable, 10000);
        }
    }

    private void stopDismissDelay() {
        View contentView = getView();
        if (contentView != null) {
            contentView.removeCallbacks(mDismissRunnable);
        }
    }

    /**
     * A single shared instance lets removeCallbacks match the runnable that was posted.
     */
    private final Runnable mDismissRunnable = () -> NikoLivingRoomTreasureBoxDialog.this.dismiss();
    private OnDismissListener mDismissListener ;

    /**
     * Callback for the dialog's dismissal, carrying the follow state at that moment.
     */
    public interface OnDismissListener{
        void onDismiss(boolean isFollow);
    }

}
