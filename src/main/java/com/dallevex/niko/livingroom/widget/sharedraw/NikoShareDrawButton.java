/*
 * A compound view for the live room that shows the share-draw button, a badge with the remaining
 * draw count and a first-use tip mark. When attached, it registers on the event bus and, if the
 * user is logged in, requests the count through Retrofit. Push events then update the badge
 * directly. Tapping clears the tip and either launches login for a logged-out viewer or opens a
 * web panel through the bottom panel manager. That panel's share URL is built from the user's own
 * profile for an anchor or from the room's anchor info for a viewer. Later share events reload the
 * same panel.
 */
package com.dallevex.niko.livingroom.widget.sharedraw;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.ActShareLotterySummaryReq;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.common.websocket.bean.LivingRoomDrawEvent;
import com.dallevex.niko.common.webview.WebBrowserFragment;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.livingroom.event.LivingMyselfShareRoomEvent;
import com.dallevex.niko.livingroom.event.LivingShowDrawFragmentEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomBottomPanelMgr;
import com.dallevex.niko.livingroom.manager.LivingRoomDrawNoviceGuideManager;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.manager.ShareDrawMgr;
import com.dallevex.niko.usersystem.serviceapi.api.ShareDrawService;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.SystemUI;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The anchor id, room id, role and panel manager setters should run before the view is attached.
 * Attaching sends the count request with those values, and opening the panel uses the panel
 * manager.
 */
public class NikoShareDrawButton extends FrameLayout implements View.OnClickListener {

    /**
     * Both ids stay 0 until their setters run.
     */
    private long mAnchorId;
    private long mRoomId;

    /**
     * Selects the request type (2 for anchor, 1 otherwise) and decides whose identity and profile
     * the share URL is built from.
     */
    private boolean isAnchor;

    View btnShare;
    TextView tvHasDrawCount;
    TextView tvDrawTip;

    private Context mContext;
    /**
     * Holds the fragment last returned by showBottomPanel. Share events reload it only while it is
     * added.
     */
    WebBrowserFragment mLotteryDrawFragment;

    public LivingRoomBottomPanelMgr mPanelManager;
    /**
     * Kept so that a request still in flight can be disposed on detach.
     */
    Disposable requestHasDrawCountDisposable;

    public NikoShareDrawButton(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NikoShareDrawButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public NikoShareDrawButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext=context;
        LayoutInflater.from(mContext).inflate(R.layout.niko_share_draw_btn,this,true);
        btnShare = findViewById(R.id.btn_share);
        tvHasDrawCount = (TextView)findViewById(R.id.tvHasDrawCount);
        tvDrawTip = (TextView)findViewById(R.id.tvDrawTip);
        showDrawTipsEventIfNeed();
        // Makes the whole container consume touches, not just the inner button.
        setClickable(true);
        btnShare.setOnClickListener(this);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration on attach pairs with unregistration on detach, so push events arrive only
        // while the view is in a window. The count is refetched on every attach.
        EventBusManager.register(this);
        requestHasDrawCount();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusManager.unregister(this);
    // Disposing the pending request keeps its success or error callback from touching the badge
    // after detach.
    if (requestHasDrawCountDisposable != null && !requestHasDrawCountDisposable.isDisposed()) {
            requestHasDrawCountDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    private void requestHasDrawCount(){//如果登录过，获取抽奖次数
        // Logged-out users send no request, so the badge keeps its inflated state.
        if (UserMgr.getInstance().isLogged()) {
            getHasDrawCount(mAnchorId,mRoomId);
        }
    }

    private void showDrawTipsEventIfNeed(){
        // The tip shows until the guide manager's first-time flag is cleared, which a tap on the
        // button does through noDrawTipAnymore.
        if (LivingRoomDrawNoviceGuideManager.getInstance().isFirst()) {
            tvDrawTip.setText("!");
            tvDrawTip.setVisibility(View.VISIBLE);
        } else {
            tvDrawTip.setVisibility(View.INVISIBLE);

        }
    }

    private void noDrawTipAnymore() {
        // The flag is cleared before the refresh so that the refresh hides the tip.
        LivingRoomDrawNoviceGuideManager.getInstance().setIsFirst(false);
        showDrawTipsEventIfNeed();
    }

    private void updateHasDrawCountUI(boolean isSuccess, int count) {
        // A failed request and a zero or negative count are handled alike: the text resets to 0
        // and the badge is hidden. INVISIBLE keeps the badge's layout space. A count of 3 shows
        // "3" and makes the badge visible.
        if (!isSuccess || count <= 0) {
            tvHasDrawCount.setText(String.valueOf(0));
            tvHasDrawCount.setVisibility(View.INVISIBLE);
        } else {
            tvHasDrawCount.setText(String.valueOf(count));
            tvHasDrawCount.setVisibility(View.VISIBLE);

        }

    }


    /**
     * The request carries only the room id, the generated user id and the role type. The response
     * passes through applySchedulers before the lambdas below update the view.
     */
    public void getHasDrawCount(long anchorId,long iRoomId) {

        ActShareLotterySummaryReq req = new ActShareLotterySummaryReq();
        req.iRoomId = iRoomId;
        req.tId = UdbUtil.createRequestUserId();
        req.iType = isAnchor ? 2:1;//1-粉丝 2-主播

        requestHasDrawCountDisposable = RetrofitManager.getInstance()//请求本次停留抽奖次数
                .get(ShareDrawService.class)
                .actShareLotterySummary(req)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                // A null response, or any status other than 1, is ignored and leaves the badge
                // unchanged. Only an error signalled by the stream reaches the handler below,
                // which hides the badge.
                if (rsp != null && rsp.iStatus == 1) {
                    LogUtils.d("ShareDraw getHasDrawCount=" + rsp.toString());
                    onGetHasDrawCountSuccess(rsp.iRestTimes);
                }
            }, throwable -> onGetHasDrawCountFail());

    }

    public void onGetHasDrawCountSuccess(int count) {
        updateHasDrawCountUI(true, count);
    }

    public void onGetHasDrawCountFail() {
        updateHasDrawCountUI(false, 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingRoomDrawEvent event) {
        if (event != null) {
            LogUtils.d("ShareDraw push event=" + event.toString());
            // Both operation types set the badge straight from event.times. That value must hold a
            // decimal integer, or parseInt throws NumberFormatException. A times of 0 hides the
            // badge.
            if (event.iOperationType == 10002){
                //获取可抽奖次数
                updateHasDrawCountUI(true, Integer.parseInt(event.times));

            } else  if (event.iOperationType == 10003){
                updateHasDrawCountUI(true, Integer.parseInt(event.times));//抽奖成功，可抽奖次数变少
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingMyselfShareRoomEvent event) {
        if (event == null) return;
        // Share events are ignored unless the draw panel is currently added. The room id comes
        // from the event, not from mRoomId.
        if (mLotteryDrawFragment!=null && mLotteryDrawFragment.isAdded()) {
            ShareDrawMgr.ShareInfo shareInfo = new ShareDrawMgr.ShareInfo();
            // An anchor shares under their own id, avatar and nickname. A viewer shares under
            // mAnchorId with the anchor's profile from the live room info; if that info is null,
            // those fields stay unset.
            if (isAnchor) {
                shareInfo.roomId=event.roomId;
                shareInfo.udbUserId = UserMgr.getInstance().getUserUdbId();
                UserInfoBean userInfoBean = UserMgr.getInstance().getUserInfo();
                if (userInfoBean != null) {
                    shareInfo.avatarUrl = userInfoBean.avatarUrl;
                    shareInfo.nickName = userInfoBean.nickName;
                }
            } else {
                shareInfo.roomId=event.roomId;
                shareInfo.udbUserId = mAnchorId;
                RoomBean roomBean = LivingRoomManager.getInstance().getRoomInfo().getValue();//主播头像和昵称需要从直播间获取
                if (roomBean != null) {
                    shareInfo.avatarUrl = roomBean.getAnchorAvatarUrl();
                    shareInfo.nickName = roomBean.getAnchorName();
                }
            }
            // Reloads the panel that is already open with the new URL instead of opening another
            // one.
            mLotteryDrawFragment.resetUrlAndLoad(shareInfo.getUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingShowDrawFragmentEvent event) {
        if (event != null) {
            // Opens the panel without the tip clearing and login check that a tap applies.
            showLotteryDrawFragment();
        }
    }


    private void showLotteryDrawFragment() {

        // The panel height follows the screen width. On a screen 1080 pixels wide, 1080 * 1.215 =
        // 1312.2, which truncates to 1312.
        int height =(int)(SystemUI.getScreenWidth(mContext) * 1.215f);
        if (isAnchor) {
            // For anchors, the PK controller's living-activities status is set to true before the
            // panel opens.
            NikoAnchorPKController.getInstance().changeLivingActivitesStatus(true);
            ShareDrawMgr.ShareInfo shareInfo = new ShareDrawMgr.ShareInfo(mRoomId, UserMgr.getInstance().getUserUdbId());

            UserInfoBean userInfoBean = UserMgr.getInstance().getUserInfo();
            if (userInfoBean != null) {
                shareInfo.nickName = userInfoBean.nickName;
                shareInfo.avatarUrl = userInfoBean.avatarUrl;
            }
            // mPanelManager must already be set. Both branches keep the returned fragment so later
            // share events can reload it.
            mLotteryDrawFragment = mPanelManager.showBottomPanel("tag_lottery_draw_fragment", height,shareInfo.getUrl());
        } else {
            ShareDrawMgr.ShareInfo shareInfo = new ShareDrawMgr.ShareInfo(mRoomId, mAnchorId);

            RoomBean roomBean = LivingRoomManager.getInstance().getRoomInfo().getValue();//主播头像和昵称需要从直播间获取
            if (roomBean != null) {
                shareInfo.avatarUrl = roomBean.getAnchorAvatarUrl();
                shareInfo.nickName = roomBean.getAnchorName();
            }
            mLotteryDrawFragment = mPanelManager.showBottomPanel("tag_lottery_draw_fragment", height,shareInfo.getUrl());
        }

    }

    public void setAnchorId(long anchorId) {
        this.mAnchorId = anchorId;
    }

    public void setRoomId(long roomId) {
        this.mRoomId = roomId;
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;

    }

    public void setPanelManager(LivingRoomBottomPanelMgr panelManager) {
        this.mPanelManager = panelManager;
    }



    @Override
    public void onClick(View v) {
        if (v==btnShare) {
            // The tip is cleared on any tap, including one that ends on the login screen.
            noDrawTipAnymore();//点击一次就不显示抽奖气泡了！
            if (!isAnchor && !UserMgr.getInstance().isLogged()) {//粉丝未登陆，跳转登陆
                // Fast repeat taps are dropped only on the login path, so a double tap launches
                // one login screen rather than two.
                if (RxClickUtils.isFastClick()) {
                    return;
                }
                // Login is launched only when the context is an Activity; otherwise the tap does
                // nothing more.
                if(mContext != null && mContext instanceof Activity) {
                    LoginActivity.launch((Activity)mContext, 0, new Bundle());
                }
                return;
            } else {
                showLotteryDrawFragment();
            }
        }
    }

}
