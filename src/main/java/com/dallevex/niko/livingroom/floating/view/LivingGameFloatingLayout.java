/*
 * Floating window for a game live stream: it inflates its own views, wires their touch and click
 * handling, and swaps player containers as playback starts and stops. Single taps on the touch
 * area or loading image return to the room, and double taps scale the window. The close button
 * shows a one-time tip window before closing, and the refresh and full-screen buttons act through
 * the floating callback. startVideo either installs a fresh player container and starts media, or
 * hides the layout and releases the player; both paths then ask the callback to update the window.
 * A status helper drives the loading and video states: it is connected in initView, destroyed in
 * release and disconnected in destroy.
 */
package com.dallevex.niko.livingroom.floating.view;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.websocket.PushNoticeUtil;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.common.widget.NiMoFloatWindow;
import com.dallevex.niko.livingroom.floating.manager.LivingFloatingPreferenceManager;
import com.dallevex.niko.livingroom.floating.manager.LivingFloatingWindowManager;
import com.dallevex.niko.livingroom.floating.view.base.ILivingFloatingVideoCallback;
import com.dallevex.niko.livingroom.floating.view.base.LivingBaseFloatingLayout;
import com.dallevex.niko.livingroom.manager.LivingDataSessionManager;
import com.dallevex.niko.livingroom.manager.LivingMediaSessionManager;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.status.LivingFloatStatusHelper;
import com.dallevex.niko.livingroom.utils.status.LivingStatus;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.network.NetworkManager;

import java.util.LinkedList;

public class LivingGameFloatingLayout extends LivingBaseFloatingLayout {

    private static final String TAG = "LivingGameFloatingLayout";
    private ViewGroup mFloatStatusContainer;
    private ImageView mTouchArea;
    private ImageView mLoading;
    private ImageView mFloatClose;
    private TextView mRefreshView;
    private ImageView mFloatFullScreen;
    private FrameLayout mVideoContainer;
    private ViewGroup mPlayerContainer;
    /**
     * Stays InValid until startVideo records the status it is given.
     */
    private LivingStatus mLivingStatus = LivingStatus.InValid;
    private LivingFloatStatusHelper mLivingFloatStatusHelper;

    /**
     * Separate window holding the close tips view, shown from the close button and dismissed by
     * either tip button.
     */
    private NiMoFloatWindow mNiMoFloatWindow;
    private View mFloatView;
    private TextView mTvFloatYesButton;
    private TextView mTvFloatNoButton;
    /**
     * True once the close tip has been shown; loaded from and saved to preferences, so the tip
     * shows at most once while that preference stays true.
     */
    private boolean showCloseTips;

    public LivingGameFloatingLayout(Context context, WindowManager.LayoutParams params,
                                    ILivingFloatingVideoCallback callBack) {
        super(context, params,callBack);
        // This class inflates and wires its views first, then the base class initView runs on the
        // already inflated layout.
        initView(context);
        super.initView(context);
    }

    public void initView(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Inflating with this layout as root attaches the views to it, so the returned root is
        // this layout itself.
        mFloatingRootLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.floating_video_game, this);
        mVideoContainer = (FrameLayout) mFloatingRootLayout.findViewById(R.id.floating_video_player);
        mFloatStatusContainer = (ViewGroup) mFloatingRootLayout.findViewById(R.id.floating_status_container);
        // The merge layout fills the status container that the status helper later switches
        // between loading and video.
        LayoutInflater.from(context).inflate(R.layout.floating_video_game_merge, mFloatStatusContainer);
        mTouchArea = (ImageView) mFloatingRootLayout.findViewById(R.id.floating_video_touch);
        mLoading = (ImageView) mFloatingRootLayout.findViewById(R.id.floating_loading);
        mFloatClose = (ImageView) mFloatingRootLayout.findViewById(R.id.floating_close);
        mRefreshView = (TextView) mFloatingRootLayout.findViewById(R.id.floating_refresh);
        mFloatFullScreen = (ImageView) mFloatingRootLayout.findViewById(R.id.floating_fullScreen);
        // Initial player container; startVideo clears and replaces it each time streaming starts.
        mPlayerContainer = LivingMediaSessionManager.getInstance().createPlayerContainer();

        mNiMoFloatWindow = new NiMoFloatWindow(NiMoApplication.getContext());
        mFloatView = View.inflate(NiMoApplication.getContext(), R.layout.floating_close_tips, null);
        mTvFloatYesButton = (TextView) mFloatView.findViewById(R.id.btn_positive);
        mTvFloatNoButton = (TextView) mFloatView.findViewById(R.id.btn_negative);
        mNiMoFloatWindow.setFloatView(mFloatView);
        showCloseTips = LivingFloatingPreferenceManager.getCloseShowTips();

        // Each view gets its own GestureDetector because a detector keeps per-stream tap state,
        // and sharing one would mix the two views' events.
        GestureDetector gestureDetector = new GestureDetector(NiMoApplication.getContext(), new FloatingOnGestureListener());
        mTouchArea.setOnTouchListener(new FloatingListener(gestureDetector));
        GestureDetector loadingGestureDetector = new GestureDetector(NiMoApplication.getContext(), new FloatingOnGestureListener());
        mLoading.setOnTouchListener(new FloatingListener(loadingGestureDetector));
        mFloatClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogManager.i(TAG, "enter onClick, quit");
                // On the first close the tip window is shown, and the flag is set and persisted so
                // later closes skip it; the window closes either way.
                if (!showCloseTips && mNiMoFloatWindow != null) {
                    mNiMoFloatWindow.show();
                    showCloseTips = true;
                    LivingFloatingPreferenceManager.saveCloseShowTips(true);
                }
                closeFloatingWindow(1);
            }
        });
        mRefreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                restartVideo();
            }
        });
        mFloatFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doReturnLivingRoom(true);
            }
        });

        mTvFloatYesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNiMoFloatWindow != null) {
                    mNiMoFloatWindow.dismiss();
                }
                new Intent();
                DataTrackerManager.getInstance().onEvent("live_float_popup_set_click", null);
            }
        });
        mTvFloatNoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNiMoFloatWindow != null){
                    DataTrackerManager.getInstance().onEvent("live_float_popup_cancel_click", null);
                    mNiMoFloatWindow.dismiss();
                }
            }
        });
        // Connected here; release destroys the helper and destroy disconnects it.
        mLivingFloatStatusHelper = new LivingFloatStatusHelper(mFloatStatusContainer);
        mLivingFloatStatusHelper.connect();
        // Keeps the screen on while this view is visible.
        setKeepScreenOn(true);
    }

    @Override
    public void loading() {
        mLivingFloatStatusHelper.showLoading();
    }

    @Override
    public void startVideo(LivingStatus livingStatus, boolean streaming, boolean show) {
        // The status is recorded and the base class is updated first, in both branches.
        super.startVideo(livingStatus, streaming, show);
        mLivingStatus = livingStatus;
        if (streaming){
            // A failure here is only logged, and the container swap below still runs.
            try {
                mFloatingRootLayout.setVisibility(VISIBLE);
                mLivingFloatStatusHelper.showVideo();
            } catch (Exception e) {
                LogManager.e(TAG, "mFloatRootLayout setVisibility fail！");
            }
            // A fresh container is registered as the session's play container before startMedia,
            // so playback renders into the view just added.
            // The previous container is detached and its resources cleared before it is replaced.
            if (mPlayerContainer != null) {
                mVideoContainer.removeView(mPlayerContainer);
                LivingMediaSessionManager.getInstance().clearResource(mPlayerContainer);
            }
            mPlayerContainer = LivingMediaSessionManager.getInstance().createPlayerContainer();
            LivingMediaSessionManager.getInstance().setPlayContainer(mPlayerContainer);
            mVideoContainer.addView(mPlayerContainer);
            LivingMediaSessionManager.getInstance().startMedia();
        }else{
            // Without a stream the layout is hidden and the player released, but the current
            // container is kept.
            mFloatingRootLayout.setVisibility(INVISIBLE);
            MediaSDKWrapper.getInstance().releasePlayer();
        }
        // The callback is asked to update the window in both the streaming and the hidden case.
        mLivingFloatingVideoCallBack.updateWindow();
    }

    @Override
    public void stopVideo(boolean quitMedia) {
        super.stopVideo(quitMedia);
        LogManager.i(TAG, "enter stopVideo, needQuitMedia=" + quitMedia);
        // With quitMedia false only the base class stops; with true, queued room messages are
        // cleared, push for the current room id is unsubscribed, the decode-way flag that
        // enterRoom sets is reset, and the player is released.
        if (quitMedia){
            LinkedList<LivingRoomMessageEvent> messageEventList = LivingRoomManager.getInstance().getLivingRoomMessageEventList();
            if (messageEventList != null) {
                messageEventList.clear();
            }
            PushNoticeUtil.getInstance().unSubscribe(LivingRoomManager.getInstance().getRoomId());
            LivingMediaSessionManager.getInstance().setNeedChangeDecodeWay(false);
            MediaSDKWrapper.getInstance().releasePlayer();
        }
    }

    @Override
    public void onNetConnected(int type) {
        super.onNetConnected(type);
        // If playback is still running, only the video state is shown again; if not and the
        // network changed, the stream is restarted; otherwise nothing happens.
        if (getPlayStatus()){
            mLivingFloatStatusHelper.showVideo();
        }else if (NetworkManager.getNetWorkChanged()){
            restartVideo();
        }
    }

    @Override
    public void onNetDisConnect() {
        super.onNetDisConnect();
    }

    @Override
    public void reBuildVideoView() {

    }

    /**
     * Used by the refresh button and by reconnects; the callback performs the actual stream
     * restart.
     */
    public void restartVideo(){
        mLivingFloatingVideoCallBack.restartStream();
    }

    @Override
    public void release() {
        // Destroys the status helper and clears only the current player container's resources;
        // disconnecting the helper is left to destroy.
        mLivingFloatStatusHelper.destroy();
        LivingMediaSessionManager.getInstance().clearResource(mPlayerContainer);
    }

    public void destroy() {
        super.destroy();
        LogManager.i(TAG, "destroy");
        mLivingFloatStatusHelper.disConnect();
    }

    @Override
    public void doReturnLivingRoom(boolean isFullVideo) {
        mLivingFloatingVideoCallBack.returnLivingRoom(isFullVideo);
    }


    public boolean getPlayStatus() {
        // Playing only when the data session is not paused and the media session is playing; for
        // example paused with media still playing gives false.
        return !LivingDataSessionManager.getInstance().isPause() && LivingMediaSessionManager.getInstance().isPlaying();
    }


    @Override
    public void updateLayoutStatus(boolean isPlaying, boolean isSlide) {
        LogManager.d(TAG, "updateLayoutStatus: show:%b slideRight:%b", isPlaying, isSlide);
        // While sliding, the two buttons follow isPlaying; when not sliding they are always
        // visible.
        if (isSlide) {
            mFloatFullScreen.setVisibility(isPlaying ? VISIBLE : INVISIBLE);
            mFloatClose.setVisibility(isPlaying ? VISIBLE : INVISIBLE);
        } else {
            mFloatFullScreen.setVisibility(VISIBLE);
            mFloatClose.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getCoverResId() {
        // View id of this layout's cover image, supplied to the base class.
        return R.id.floating_cover;
    }


    /**
     * Both handlers ignore the gesture while isMove() reports a drag. A confirmed single tap,
     * which fires only when no second tap follows, returns to the room without full video. A
     * double tap scales the floating window instead.
     */
    class FloatingOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!isMove()) {
                returnLivingRoom(false);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!isMove()) {
                LivingFloatingWindowManager.scaleFloatingWindow();
            }
            return super.onDoubleTap(e);
        }
    }
}
