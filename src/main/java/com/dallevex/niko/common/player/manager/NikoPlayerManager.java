/*
 * Keeps one shared manager that owns the current playback engine, the views it renders into, and
 * the parties that observe it. initPlayer discards any previous state, creates an engine through
 * NikoPlayerFactory and hooks its callbacks. Those callbacks are posted to mHandler, which
 * forwards state and stall events to registered listeners and the controller view and pushes size,
 * rotation and display mode to the video layout. Calls must come in order: initPlayer first, then
 * setVideoContainer, setVideoControllerView and addPlayerStateListener, because initPlayer's
 * release clears containers, the controller and listeners. Most playback methods forward to the
 * engine and quietly do nothing, or return 0 or IDLE, while no engine exists.
 */
package com.dallevex.niko.common.player.manager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.widget.FrameLayout;

import com.dallevex.niko.common.player.base.NikoBasePlayer;
import com.dallevex.niko.common.player.base.NikoIPlayer;
import com.dallevex.niko.common.player.bean.NikoPlayerMode;
import com.dallevex.niko.common.player.bean.NikoPlayerState;
import com.dallevex.niko.common.player.bean.NikoVideoInfo;
import com.dallevex.niko.common.player.view.base.NikoBasePlayerControllerView;
import com.dallevex.niko.common.player.view.base.NikoVideoContainer;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Des: 播放器通信管理中心
 * 将播放器的数据反馈到各个监听者去,Controller只能控制播放器的开始暂停等逻辑
 */

public class NikoPlayerManager {

    /**
     * 单例
     */
    private static volatile NikoPlayerManager mNikoPlayerManager;
    /**
     * The current engine. It is null before initPlayer and after release, which is why nearly
     * every forwarding method checks it first.
     */
    private NikoBasePlayer mPlayer;
    /**
     * 布局容器
     */
    private FrameLayout mNikoVideoContainer;
    /**
     * 各种播放内核的View承载
     */
    private FrameLayout mNikoVideoLayout;
    /**
     * 视频信息
     */
    private NikoVideoInfo mNikoVideoInfo;
    /**
     * 视频旋转角度
     */
    private int mVideoRotation;
    /**
     * 当前播放器的显示模式
     */
    private NikoPlayerMode mPlayerMode = NikoPlayerMode.ALIGN_TOP;
    /**
     * 使用硬解码还是软解码,增加一个标记
     */
    private boolean mIsUseHardCode = true;
    /**
     * Player的状态监听
     */
    private List<NikoIPlayer.OnPlayerListener> mOnPlayerListenerList;
    /**
     * 当前选择的播放内核
     */
    private NikoPlayerFactory.PlayerType mPlayerType;
    /**
     * 播放器控制面板UI
     */
    private NikoBasePlayerControllerView mControllerView;
    /**
     * 卡顿
     */
    private static final int MSG_NOTIFY_CARTON = 0;
    /**
     * 视频播放状态
     */
    private static final int MSG_NOTIFY_STATE = 1;
    /**
     * 监听视频宽高和旋转角度
     */
    private static final int MSG_NOTIFY_VIDEO_INFO_CHANGED = 2;

    /**
     * The listener list is created only here. release clears it but never replaces it.
     */
    private NikoPlayerManager() {
        mOnPlayerListenerList = new ArrayList<>();
    }

    /**
     * Double-checked locking. The volatile field lets other threads see only a fully constructed
     * instance. Construction also creates mHandler, so the no-argument Handler binds to the Looper
     * of the thread that first calls this method.
     */
    public static NikoPlayerManager getInstance() {
        if (mNikoPlayerManager == null) {
            synchronized (NikoPlayerManager.class) {
                if (mNikoPlayerManager == null) {
                    mNikoPlayerManager = new NikoPlayerManager();
                }
            }
        }
        return mNikoPlayerManager;
    }

    /**
     * 统一处理消息的分发,给UI或者上层使用
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The size and rotation come from the shared mNikoVideoInfo at the moment the
                // message is handled, not from msg.obj, so several queued messages all apply the
                // latest values. Only a NikoVideoContainer layout is updated here, and it gets the
                // current mPlayerMode as well.
                case MSG_NOTIFY_VIDEO_INFO_CHANGED:
                    if (mNikoVideoLayout instanceof NikoVideoContainer) {
                        NikoVideoContainer nikoVideoContainer = (NikoVideoContainer) mNikoVideoLayout;
                        nikoVideoContainer.onVideoInfoChanged(mNikoVideoInfo.videoWidth, mNikoVideoInfo.videoHeight, mNikoVideoInfo.videoRotation);
                        nikoVideoContainer.changePlayerMode(mPlayerMode);
                    }
                    break;
                case MSG_NOTIFY_STATE:
                    // msg.obj holds the state captured when the engine reported it, so states are
                    // delivered in the order they were posted.
                    notifyState((NikoPlayerState) msg.obj);
                    break;
                case MSG_NOTIFY_CARTON:
                    notifyCarton(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 初始化player
     * 
     * @param isUseHardCode 是否使用硬解解码
     */
    public synchronized void initPlayer( boolean isUseHardCode) {
        initPlayer(NikoPlayerFactory.PlayerType.IJK_PLAYER, isUseHardCode);                         //默认使用IJK内核
    }


    public synchronized void initPlayer() {
        initPlayer(NikoPlayerFactory.PlayerType.IJK_PLAYER,true);                                   //默认使用IJK内核
    }

    /**
     * 初始化创建播放器,初始化播放器
     *
     * @param playerType 播放内核类型
     */
    public synchronized void initPlayer(NikoPlayerFactory.PlayerType playerType, boolean isUseHardCode) {
        // Runs release first, which drops the previous engine, container, controller and every
        // registered listener. Listeners added before this call are lost and must be added again
        // afterwards.
        release();
        mIsUseHardCode = isUseHardCode;
        mNikoVideoInfo = new NikoVideoInfo();
               /* 默认使用IJKPlayer*/
        mPlayerType = (playerType == null ? NikoPlayerFactory.PlayerType.IJK_PLAYER : playerType);
        mPlayer = NikoPlayerFactory.createPlayer(mPlayerType, isUseHardCode);
        // Engine callbacks may arrive on any thread. State and stall events are re-posted through
        // mHandler so listeners and the controller receive them on the handler's thread.
        mPlayer.setOnPlayerStateListener(new NikoIPlayer.OnPlayerListener() {
            @Override
            public void onStateChanged(NikoPlayerState playerState) {
                Message msg = Message.obtain();
                msg.what = MSG_NOTIFY_STATE;
                msg.obj = playerState;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onCarton(int carton) {
                Message msg = Message.obtain();
                msg.what = MSG_NOTIFY_CARTON;
                msg.arg1 = carton;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight) {
                // Size changes are written straight into the shared info object and then announced
                // by a handler message that re-reads it.
                mNikoVideoInfo.videoWidth = videoWidth;
                mNikoVideoInfo.videoHeight = videoHeight;
                onVideoInfoChanged();
            }


            @Override
            public void onVideoRotationChanged(int rotation) {
                mNikoVideoInfo.videoRotation = rotation;
                onVideoInfoChanged();
            }
        });
    }


    private synchronized void notifyState(NikoPlayerState playerState) {
        // Iterates over a copy, so a listener may add or remove listeners inside onStateChanged
        // without disturbing this loop. The controller view is notified after all listeners.
        for (NikoIPlayer.OnPlayerListener onPlayerListener : new ArrayList<>(mOnPlayerListenerList)) {
            onPlayerListener.onStateChanged(playerState);
        }
        if (mControllerView != null) {
            mControllerView.onStateChanged(playerState);
        }
    }

    private synchronized void notifyCarton(int carton) {
        // Stall events go only to registered listeners, never to the controller view.
        for (NikoIPlayer.OnPlayerListener onPlayerListener : mOnPlayerListenerList) {
            onPlayerListener.onCarton(carton);
        }
    }

    /**
     * 设置视频旋转角度
     *
     * @param videoRotation 视频旋转角度
     */
    public synchronized void setVideoRotation(int videoRotation) {
        // Compares with the last value passed to this method. Calling it again with the same
        // rotation posts nothing. It needs mNikoVideoInfo, so it must come after initPlayer.
        if (mVideoRotation != videoRotation) {
            mVideoRotation = videoRotation;
            mNikoVideoInfo.videoRotation = mVideoRotation;
            onVideoInfoChanged();
        }
    }

    /**
     * 播放器:开始播放
     */
    public synchronized void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    /**
     * 播放器:从指定时间开始播放
     *
     * @param time 播放时间
     */
    public synchronized void start(long time) {
        if (mPlayer != null) {
            mPlayer.start(time);
        }
    }

    /**
     * 播放器:停止播放
     */
    public synchronized void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * 播放器:暂停播放
     */
    public synchronized void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    /**
     * 播放器：播放器进度跳转
     */
    public synchronized void seek(long time) {
        if (mPlayer != null) {
            mPlayer.seek(time);
        }
    }

    /**
     * Returns 0 while no engine exists.
     */
    public synchronized long getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    /**
     * 播放器,设置播放源
     *
     * @param path 播放源路径
     */
    public synchronized void setDataSource(String path) {
        if (mPlayer != null) {
            mPlayer.setDataSource(path);
        }
    }

    /**
     * 设置播放源
     *
     * @param path 播放地址
     * @param headers 请求头
     */
    public synchronized void setDataSource(String path, Map<String, String> headers) {
        if (mPlayer != null) {
            mPlayer.setDataSource(path,headers);
        }
    }

    /**
     * Player ,获取播放器状态
     *
     * @return 播放器状态
     */
    public synchronized NikoPlayerState getState() {
        if (mPlayer != null) {
            return mPlayer.getState();
        }
        // IDLE is reported whenever no engine exists, including right after release.
        return NikoPlayerState.IDLE;
    }

    public synchronized void setVolume(int percent) {
        if (mPlayer != null) {
            mPlayer.setVolume(percent);
        }
    }

    public void setSpeed(float speed){
        if (mPlayer != null){
            mPlayer.setSpeed(speed);
        }
    }
    public synchronized long getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getBufferPercentage(){
        if (mPlayer != null) {
            return mPlayer.getBufferPercentage();
        }
        return 0;
    }


    /**
     * The argument is passed through to the engine unchanged. The result is 0.0f while no engine
     * exists.
     */
    public synchronized float getSpeed(float speed) {
        if (mPlayer != null) {
            return mPlayer.getSpeed(speed);
        }
        return 0.0f;
    }

    /**
     * 释放资源
     */
    public synchronized void release() {
        // The field starts at ALIGN_TOP, but this line sets FULL_SCREEN. Because initPlayer always
        // calls release, the mode after any initPlayer is FULL_SCREEN until setPlayerMode changes
        // it.
        mPlayerMode = NikoPlayerMode.FULL_SCREEN;
        // The engine is released before the container is cleared. The setSurface(null) inside
        // clearVideoContainer then finds no engine and does nothing.
        releasePlayer();
        clearVideoContainer();
        mOnPlayerListenerList.clear();
        // Stays null until the next initPlayer, so setVideoRotation must not be called in between.
        mNikoVideoInfo = null;
        mVideoRotation = 0;
        mIsUseHardCode = true;
    }

    /**
     * 清除VideoContainer
     */
    public synchronized void clearVideoContainer() {
        if (mNikoVideoContainer != null) {
            // Removes every child of the host FrameLayout, not only the layout this class added.
            mNikoVideoContainer.removeAllViews();
            mNikoVideoContainer = null;
        }
        mNikoVideoLayout = null;
        setSurface(null);
        if (mControllerView != null) {
            // The controller is told to detach before the reference is dropped, so it stops
            // driving this manager.
            mControllerView.attachPlayerManager(null);
            mControllerView = null;
        }
    }

    public synchronized void setVideoContainer(FrameLayout videoContent) {
        /*容器为null直接返回*/
        if (videoContent == null) {
            return;
        }
        /*根据播放内核选择承载View*/
        if ((mPlayerType == NikoPlayerFactory.PlayerType.ANDROID_MEDIA_PLAYER || mPlayerType == NikoPlayerFactory.PlayerType.IJK_PLAYER)) {
            mNikoVideoLayout = new NikoVideoContainer(videoContent.getContext());
        } else {
            mNikoVideoLayout = new HYMVideoLayout(videoContent.getContext());
        }
        mNikoVideoContainer = videoContent;
        mNikoVideoContainer.addView(mNikoVideoLayout);
        /*设置容器*/
        if (mNikoVideoLayout instanceof NikoVideoContainer) {
            NikoVideoContainer surfaceView = (NikoVideoContainer) mNikoVideoLayout;
            Surface surface = surfaceView.getSurface();
            // If the surface already exists, it is attached now. Otherwise attachment waits for
            // onSurfaceCreate. In both paths a video-info message is posted first so the new
            // layout receives the current size, rotation and mode.
            if (surface != null) {
                onVideoInfoChanged();
                setSurface(surface);
            } else {
                surfaceView.setOnVideoViewListener(new NikoVideoContainer.OnVideoViewListener() {
                    @Override
                    public void onSurfaceCreate(Surface surface) {
                        onVideoInfoChanged();
                        setSurface(surface);
                    }
                });
            }
        } else {
            HYMVideoLayout huyaVideoLayout = (HYMVideoLayout) mNikoVideoLayout;
            // The Huya path never uses a Surface, so mPlayer must already exist, which means
            // initPlayer must come before this call.
            mPlayer.addVideoLayout(huyaVideoLayout);
        }
    }

    /**
     * Not synchronized, so engine callback threads can call it. It only posts a message; the
     * handler reads the shared info when it runs.
     */
    private void onVideoInfoChanged() {
        Message message = Message.obtain();
        message.obj = mNikoVideoInfo;
        message.what = MSG_NOTIFY_VIDEO_INFO_CHANGED;
        mHandler.sendMessage(message);
    }


    private void checkPlayerNull() {
        if (mPlayer == null) {
            throw new IllegalStateException("The player is null !");
        }
    }

    /**
     * 设置播放器控制View
     *
     * @param playerControllerView 控制View
     */
    public synchronized void setVideoControllerView(NikoBasePlayerControllerView playerControllerView) {
        // Throws IllegalStateException if initPlayer has not run, so the controller must be
        // attached after the engine exists.
        checkPlayerNull();
        mControllerView = playerControllerView;
        if (mControllerView != null) {
            mControllerView.attachPlayerManager(this);
        }
    }

    /**
     * 播放器:设置播放模式
     *
     * @param playerMode 模式枚举
     */
    public synchronized void setPlayerMode(NikoPlayerMode playerMode) {
        // Ignored when the mode is null or no layout exists yet, so a mode set before
        // setVideoContainer is dropped. Setting the current mode again posts nothing.
        if (playerMode != null && mNikoVideoLayout != null) {
            if (mPlayerMode != playerMode) {
                mPlayerMode = playerMode;
                onVideoInfoChanged();
            }
        }
    }

    /**
     * 释放Player
     */
    private synchronized void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            // Nulling the field turns later forwarding calls into no-ops instead of calls on a
            // released engine.
            mPlayer = null;
        }
    }

    /**
     * 播放器:重连播放
     */
    public synchronized void restart() {
        if (mPlayer != null) {
            mPlayer.restart();
        }
    }

    /**
     * 注册一个播放回调
     *
     * @param onPlayerListener 回调接口
     */
    public synchronized void addPlayerStateListener(NikoIPlayer.OnPlayerListener onPlayerListener) {
        // Duplicates are skipped by equals. A new listener immediately receives the current state,
        // synchronously on the caller's thread rather than through the handler.
        if (!mOnPlayerListenerList.contains(onPlayerListener)) {
            mOnPlayerListenerList.add(onPlayerListener);
            if (mPlayer != null) {
                onPlayerListener.onStateChanged(mPlayer.getState());
            }
        }

    }

    /**
     * 移除一个播放回调
     *
     * @param onPlayerListener 回调
     */
    public synchronized void removePlayerStateListener(NikoIPlayer.OnPlayerListener onPlayerListener) {
        // Removing a listener that was never added has no effect.
        mOnPlayerListenerList.remove(onPlayerListener);
    }

    /**
     * 设置Surface
     *
     * @param surface surface
     */
    public synchronized void setSurface(Surface surface) {
        // A null surface is passed through to the engine, and clearVideoContainer uses this to
        // detach rendering.
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
    }

    /**
     * 获取到视频宽度
     *
     * @return 宽度
     */
    public synchronized int getVideoWidth() {
        if (mPlayer != null) {
            return mPlayer.getVideoWidth();
        }
        return 0;
    }

    /**
     * 获取到视频高度
     *
     * @return 高度
     */
    public synchronized int getVideoHeight() {
        if (mPlayer != null) {
            return mPlayer.getVideoHeight();
        }
        return 0;
    }

    /**
     * 设置循环播放
     * @param isLooping 是否循环
     */
    public void setLoop(boolean isLooping) {
        // Does nothing while no engine exists, so looping must be set again after each initPlayer.
        if (mPlayer != null) {
            mPlayer.setLoop(isLooping);
        }
    }
}
