/*
 * Drives the loading, refresh and stream-ended views of the floating player, and switches its
 * container between a transparent background and an optional bitmap background. Living-status
 * events reach onAlertUpdated, which acts only while the floating window is active. It picks a
 * view through the show methods, records the status in mCurrentStatus, and then passes the event
 * to the base class. showLoading schedules a 20-second task that falls back to showRefresh, and
 * each show method first cancels any such pending task. A room-stop message for the current room
 * releases the player and shows the end view.
 */
package com.dallevex.niko.livingroom.manager.status;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.livingroom.event.LivingEvent;
import com.dallevex.niko.livingroom.floating.manager.LivingFloatingMediaManager;
import com.dallevex.niko.livingroom.manager.LivingDataSessionManager;
import com.dallevex.niko.livingroom.manager.LivingMediaSessionManager;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.duowan.Nimo.WS_StreamStop;
import com.dallevex.niko.livingroom.utils.status.LivingStatus;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.NiMoLoaderManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 悬浮窗的各种状态
 */

public class LivingFloatStatusHelper extends BaseLivingMediaStatus {
    private static final String TAG = "LivingFloatStatusHelper";
    private static final int LOADING_TIME_OUT = 20000;
    private Bitmap mBackgroundBitmap;
    private ImageView mLoadingView;
    private TextView mRefreshView;
    private TextView mLiveEnd;
    /**
     * Status set by the previous onAlertUpdated call. showLoading reads it before the switch
     * overwrites it with the new status.
     */
    private LivingStatus mCurrentStatus = LivingStatus.InValid;
    private Runnable mShowLoadingTimeout;
    /**
     * Set when the end or refresh view is shown. The next showLoading then uses the opaque
     * background and clears the flag.
     */
    private boolean mErrorShow = false;
    private ViewGroup mStatusRootContainer;


    @Override
    protected void onCdnSwitching() {
    }

    public LivingFloatStatusHelper(ViewGroup container) {
        mStatusRootContainer = container;
        initViews(mStatusRootContainer);
        // The same instance is both scheduled by showLoading and removed by cancelDelayLoading, so
        // removal refers to the task that was queued.
        mShowLoadingTimeout = new Runnable() {
            @Override
            public void run() {
                showRefresh();
            }
        };
    }

    private void initViews(View root) {
        mLoadingView = (ImageView) root.findViewById(R.id.floating_loading);
        mRefreshView = (TextView) root.findViewById(R.id.floating_refresh);
        mLiveEnd = (TextView) root.findViewById(R.id.floating_complete);
    }

    @Override
    public void onAlertUpdated(LivingEvent.OnLivingStatusChanged mode) {
        // Returning here also skips the base class, so its last status and switching flag are not
        // updated while the player is not floating.
        if (mode == null || mStatusRootContainer == null || !LivingFloatingMediaManager.getInstance().inFloating()) {
            return;
        }

        switch (mode.mStatus) {
            case Channel_Starting:
                // Joining uses the bitmap background. A successful join makes the container
                // transparent.
                setContainerBackGround(false);
                mCurrentStatus = LivingStatus.Channel_Starting;
                break;

            case Channel_Success:
                setContainerBackGround(true);
                mCurrentStatus = LivingStatus.Channel_Success;
                break;

            case Live_Stopped:
                showEnd();
                mCurrentStatus = LivingStatus.Live_Stopped;
                break;

            case Video_Loading:
                showLoading();
                mCurrentStatus = LivingStatus.Video_Loading;
                break;

            case Video_Start:
                showVideo();
                mCurrentStatus = LivingStatus.Video_Start;
                break;

            case NetWorkUnavailable:
                showRefresh();
                mCurrentStatus = LivingStatus.NetWorkUnavailable;
                break;

            // These statuses, and any not listed, change no view and keep mCurrentStatus as it
            // was.
            case Channel_Failed:
            case Cdn_Switching:
            case Video_Stop_Not_Mobile:
            case Video_Stop_Mobile:
                break;
        }
        super.onAlertUpdated(mode);
    }


    private void showEnd() {
        cancelDelayLoading();
        setContainerBackGround(false);
        LivingMediaSessionManager.getInstance().setNeedChangeDecodeWay(false);
        mErrorShow = true;
        mLoadingView.setVisibility(View.INVISIBLE);
        mRefreshView.setVisibility(View.INVISIBLE);
        mLiveEnd.setVisibility(View.VISIBLE);

    }

    public void showRefresh() {
        cancelDelayLoading();
        setContainerBackGround(false);
        mErrorShow = true;
        mLoadingView.setVisibility(View.INVISIBLE);
        mLiveEnd.setVisibility(View.INVISIBLE);
        mRefreshView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        cancelDelayLoading();
        // Restarts the 20000 ms timer. Example: Video_Loading arrives at t=0 and no other status
        // arrives by t=20 s, so showRefresh replaces the loading view.
        NiMoLoaderManager.getInstance().execute(mShowLoadingTimeout, LOADING_TIME_OUT);
        // A first load or a load after an error gets the opaque background, while a reload after
        // other statuses stays transparent. Example: InValid then Video_Loading gives opaque;
        // Video_Start then Video_Loading gives transparent.
        if (mCurrentStatus == LivingStatus.InValid || mErrorShow) {
            setContainerBackGround(false);
            mErrorShow = false;
        } else {
            setContainerBackGround(true);
        }

        mLoadingView.setVisibility(View.VISIBLE);
        mRefreshView.setVisibility(View.INVISIBLE);
        mLiveEnd.setVisibility(View.INVISIBLE);
    }

    public void showVideo() {
        cancelDelayLoading();
        setContainerBackGround(true);
        mRefreshView.setVisibility(View.INVISIBLE);
        mLoadingView.setVisibility(View.INVISIBLE);
        mLiveEnd.setVisibility(View.INVISIBLE);
    }

    public void cancelDelayLoading() {
        // Each show method calls this, so a timeout queued by an earlier showLoading cannot later
        // replace the view that method chose.
        NiMoLoaderManager.getInstance().removeRunAsync(mShowLoadingTimeout);
    }

    /**
     * 设置悬浮布局容器的背景
     *
     * @param transparent
     */
    private void setContainerBackGround(boolean transparent) {
        if (transparent) {
            int color = mStatusRootContainer.getResources().getColor(R.color.living_transparent);
            LogManager.i(TAG, "setContainerTransparent setBackgroundColor=%b", transparent);
            mStatusRootContainer.setBackgroundColor(color);
        } else {
            // With no bitmap held, the opaque case leaves the current background unchanged.
            if (mBackgroundBitmap != null) {
                mStatusRootContainer.setBackgroundDrawable(new BitmapDrawable(mBackgroundBitmap));
            }
        }
    }

    public void destroy() {
        // Only clears the sticky status event, so a later subscriber does not receive it.
        // Unregistering is left to disConnect.
        EventBusManager.removeStickyEventByClass(LivingEvent.OnLivingStatusChanged.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivingRoomMessage(LivingRoomMessageEvent roomMessageEvent) {

        // 5: live room stream stopped
        if (roomMessageEvent != null && roomMessageEvent.messageType == LivingRoomMessageEvent.TYPE_ROOM_STOP) {
            WS_StreamStop wsStreamStops = roomMessageEvent.ws_roomStop;
            // The data session is paused for any room-stop message, even one for another room.
            // Only a matching room id releases the player and shows the end view.
            LivingDataSessionManager.getInstance().setPause(true);
            long roomId = wsStreamStops.getLRoomId();
            if (LivingRoomManager.getInstance().getRoomId() == roomId) {
                MediaSDKWrapper.getInstance().releasePlayer();
                showEnd();
            }
        }
    }

}
