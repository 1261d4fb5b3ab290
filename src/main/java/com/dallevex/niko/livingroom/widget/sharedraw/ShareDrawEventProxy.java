/*
 * Connects event-bus events from the live room to the share-and-draw UI: it shows two kinds of tip
 * bubbles anchored to shareDrawView and starts room shares. Callers build it with the role flag,
 * host fragment, bottom panel manager and anchor view, set the room and anchor ids, then call
 * registerEvent; every @Subscribe handler runs on the main thread. Each bubble's window and
 * disposable are held in fields, so a later show passes the previous window back in.
 * unregisterEvent stops bus delivery before disposing the held disposables.
 */
package com.dallevex.niko.livingroom.widget.sharedraw;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.activity.NikoAnchorLiveContentFragment;
import com.dallevex.niko.common.websocket.bean.LivingRoomDrawEvent;
import com.dallevex.niko.common.websocket.bean.LivingRoomDrawNoviceGuideEvent;
import com.dallevex.niko.common.widget.NikoDrawTipsPopupWindow;
import com.dallevex.niko.livingroom.TwitterResultReceiver;
import com.dallevex.niko.livingroom.event.LivingShareJsBridgeEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomBottomPanelMgr;
import com.dallevex.niko.livingroom.manager.LivingRoomDrawNoviceGuideManager;
import com.dallevex.niko.livingroom.utils.ShareUtil;
import com.dallevex.niko.livingroom.utils.ThirdShareManager;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享抽奖的UI事件响应
 */

public class ShareDrawEventProxy {

    /**
     * Each window is passed back into NikoDrawTipsPopupWindow.showDrawTipText on the next show,
     * and the returned window replaces it.
     */
    private NikoDrawTipsPopupWindow mDrawTipTextWindow;
    private NikoDrawTipsPopupWindow mShareTipTextWindow;
    private boolean isAnchor;
    private LivingRoomBottomPanelMgr mPanelManager;
    private Fragment fragment;
    private View shareDrawView;

    /**
     * Taken from the matching window after each show and disposed in disposeDrawShare.
     */
    private Disposable mShareTipTextDisposable;
    private Disposable mDrawTipTextDisposable;
    //记录分享气泡上一次时间点
    private long  lastShowShareTipTextTime = 0;

    /**
     * Both ids stay 0 until their setters run, and the share calls below read them.
     */
    private long mAnchorId;
    private long mRoomId;

    public ShareDrawEventProxy(boolean isAnchor, Fragment fragment, LivingRoomBottomPanelMgr mPanelManager, View shareDrawView) {
        this.isAnchor = isAnchor;
        this.fragment = fragment;
        this.mPanelManager = mPanelManager;
        this.shareDrawView = shareDrawView;
    }

    /**
     * Shows the draw tip at most once: only for action 2, only while the bottom panel is not
     * showing, and only if the guide manager reports both first flags; clearing the text-tips flag
     * afterwards stops later events from showing it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingRoomDrawNoviceGuideEvent event) {
        if(event==null){
            return;
        }
        // 2: 显示文字提示
        if (event.action == 2) {
            if (mPanelManager != null && !mPanelManager.isShowing()) {
                if (LivingRoomDrawNoviceGuideManager.getInstance().isFirst() && LivingRoomDrawNoviceGuideManager.getInstance().isFirstShowTextTips()) {
                    showDrawTipText();
                    LivingRoomDrawNoviceGuideManager.getInstance().setIsFirstTextTips(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingRoomDrawEvent event) {
        if(event==null){
            return;
        }
        // Only events with iOperationType 10004 show the share bubble; sharePeople is formatted
        // into the string resource.
        if (event.iOperationType == 10004) {
            showShareTipText(event.sharePeople);
        }
    }

    private void showShareTipText(String sharePeople) {
        if ( fragment == null || !fragment.isAdded()){
            return;
        }
        long now = System.currentTimeMillis();
        // Throttles the bubble to one per 5 seconds; since the time starts at 0, the first event
        // always shows. Example: shown at 10000 ms, an event at 13000 ms gives 3000 and is skipped
        // without updating the time, so an event at 15000 ms shows again.
        if (now - lastShowShareTipTextTime >= 5000L)
        {
            mShareTipTextWindow = NikoDrawTipsPopupWindow.showDrawTipText(mShareTipTextWindow, fragment.getActivity(), shareDrawView, String.format(ResourceUtils.getString(R.string.share_room_count_tip), sharePeople));
            mShareTipTextDisposable = mShareTipTextWindow.getDrawTipTextDisposable();
            lastShowShareTipTextTime = now;
        }else{
            KLog.debug( "showShareTipText距离上一次显示，没有超过5秒，不显示 《N人分享了你的直播间》气泡 ");
        }

    }

    private void showDrawTipText() {
        if ( fragment == null || !fragment.isAdded()){
            return;
        }
        mDrawTipTextWindow = NikoDrawTipsPopupWindow.showDrawTipText(mDrawTipTextWindow, fragment.getActivity(),  shareDrawView, ResourceUtils.getString(R.string.share_room_and_get_draw));
        mDrawTipTextDisposable = mDrawTipTextWindow.getDrawTipTextDisposable();
    }

    /**
     * The share bubble's disposable is only disposed for the anchor; the draw bubble's is disposed
     * for both roles.
     */
    private void disposeDrawShare() {
        if (mDrawTipTextDisposable != null && !mDrawTipTextDisposable.isDisposed()) {
            mDrawTipTextDisposable.dispose();
        }
        if(isAnchor) {
            if (mShareTipTextDisposable != null && !mShareTipTextDisposable.isDisposed()) {
                mShareTipTextDisposable.dispose();
            }
        }
    }

    // 分享有奖的点击跳转分享
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingShareJsBridgeEvent event) {
        if (event == null || fragment == null || !fragment.isAdded() || mPanelManager==null){
            return;
        }

        // Case-insensitive "all" closes the lottery draw panel first and then opens the general
        // share flow. The anchor side shares only when the fragment is a
        // NikoAnchorLiveContentFragment; other roles use the stored room and anchor ids.
        if ("all".equalsIgnoreCase(event.platfrom)) {
            mPanelManager.dismissPanel("tag_lottery_draw_fragment");
            if (isAnchor) {
                if (fragment instanceof NikoAnchorLiveContentFragment) {
                    ((NikoAnchorLiveContentFragment) fragment).doShare(event);
                }
            } else {
                ShareUtil.shareLiveRoom(fragment.getFragmentManager(), mRoomId, mAnchorId, EventEnum.ROOM_SHARE_CLICK, true, true);
            }
        } else {// 分享到第三方
            // Any other platform string goes straight to a third-party share; the room and user
            // ids come from the event, the anchor id from this object.
            ShareUtil.shareLiveRoom(fragment.getActivity(), event.platfrom, event.roomId, event.udbUserId, mAnchorId);
        }
    }

    /**
     * Twitter分享回调结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TwitterResultReceiver.TwitterResultEvent event) {
        // The toast shows for both outcomes, but share info is saved and the success callback runs
        // only when event.ok is true.
        int resultTip = (event.ok ? R.string.share_success : R.string.share_fail);
        ToastUtil.showShort(resultTip);
        if (event.ok) {
            ThirdShareManager.getInstance().saveShareInfo(ThirdShareManager.Platfrom.TWITTER, mAnchorId, mRoomId);
            ThirdShareManager.getInstance().shareSuccessWithCallback(ThirdShareManager.Platfrom.TWITTER);
        }
    }


    public void registerEvent() {
        EventBusManager.register(this);
    }

    public void unregisterEvent() {
        // Unregistering first stops new events from opening bubbles while the existing ones are
        // disposed.
        EventBusManager.unregister(this);
        disposeDrawShare();
    }

    public void setRoomId(long roomId) {
        this.mRoomId = roomId;
    }

    public void setAnchorId(long anchorId) {
        this.mAnchorId = anchorId;
    }


}
