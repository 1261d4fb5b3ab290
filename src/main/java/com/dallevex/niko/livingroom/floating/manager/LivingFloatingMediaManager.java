/*
 * Drives the floating live-video window as a process-wide singleton, passing window work to
 * LivingFloatingWindowManager and tracking its own lifecycle in a Status value. Callers run
 * preStart with the living-room intent, then start, which registers event-bus, screen and
 * websocket callbacks and opens the window; stop unregisters them and either stops the stream or
 * also releases the window. While running it reacts to screen off, on and unlock by stopping,
 * showing or restarting the stream. It shows or removes a background notification when the app
 * changes foreground state, and it wraps the floating preferences and float-permission checks.
 */
package com.dallevex.niko.livingroom.floating.manager;

import android.app.Activity;
import android.content.Intent;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.PushNoticeUtil;
import com.dallevex.niko.livingroom.bean.LivingCdnStreamInfo;
import com.dallevex.niko.livingroom.event.LivingAppForeGround;
import com.dallevex.niko.livingroom.floating.utils.LivingFloatingVideoUtil;
import com.dallevex.niko.livingroom.floating.view.base.ILivingFloatingVideoCallback;
import com.dallevex.niko.livingroom.manager.LivingBackgroundManager;
import com.dallevex.niko.livingroom.manager.LivingMediaSessionManager;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.utils.status.LivingStatus;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.bean.LoginStateEvent;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.NiMoLoaderManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.permission.romFloat.base.FloatExtraInfoBean;
import huya.com.libcommon.permission.romFloat.manager.RomManager;
import huya.com.libcommon.utils.RomUtil;
import huya.com.libcommon.utils.ScreenObserverUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.websocket.WebSocketFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivingFloatingMediaManager implements ILivingFloatingVideoCallback, ScreenObserverUtil.ScreenStateListener, WebSocketFactory.WebSocketConnectErrorListener {
    private final static String TAG = "LivingFloatingMediaManager";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LivingFloatingMediaManager mFloatingMediaManager;
    private Intent mLivingIntent;
    /**
     * Static so the static showFloatingNotificationIfNeed can read the cover and title captured by
     * the last preStart.
     */
    private static String mLiveCover;
    private static String mLiveTitle;
    private LivingStatus mLivingStatus;
    private Status mFloatingStatus = Status.INVALID;
    private ScreenObserverUtil mScreenObserver = new ScreenObserverUtil();

    /**
     * Set by onScreenOff and cleared after onScreenOn or onUserPresent, so those handlers know
     * whether the stream was stopped and needs a restart.
     */
    private boolean mScreenOff = false;


    private LivingFloatingMediaManager(){
    }

    public static LivingFloatingMediaManager getInstance(){
        if(mFloatingMediaManager == null){
            synchronized (LivingFloatingMediaManager.class){
                if(mFloatingMediaManager == null){
                    mFloatingMediaManager = new LivingFloatingMediaManager();
                }
            }
        }
        return mFloatingMediaManager;
    }

    /**
     * Releases the window and marks RELEASE; restartStream refuses to pull again in this state.
     */
    public synchronized void release() {
        LogManager.i(TAG,"enter release");
        LivingFloatingWindowManager.release();
        mFloatingStatus = Status.RELEASE;
    }

    /**
     * Undoes the three registrations made by bindValue; stop calls it.
     */
    private void unbindValue(){
        EventBusManager.unregister(this);
        mScreenObserver.shutdownObserver();
        WebSocketFactory.getInstance().unRegisterWebSocketConnectErrorListener(LivingFloatingMediaManager.this);
    }
    
    public synchronized void stopFloatVideo(){
        LogManager.i(TAG,"enter stopFloatVideo");
        LivingFloatingWindowManager.stopFloatVideo();
        mFloatingStatus = Status.STOPPED;
    }

    public boolean isShown() {
        return LivingFloatingWindowManager.isShown();
    }

    private boolean isFloatingPrepare(){
        return mFloatingStatus == Status.PRE_START;
    }

    private boolean isFloatingStart(){
        return mFloatingStatus == Status.STARTED;
    }

    /**
     * True while preparing or started, or whenever the window is shown, whatever the recorded
     * status.
     */
    public boolean inFloating(){
        LogManager.i(TAG,"mFloatingStatus = " + mFloatingStatus);
        return isFloatingPrepare() || isFloatingStart() || isShown();
    }

    public void showLoadingDirectAccess() {
        if(isShown()){
            LivingFloatingWindowManager.loading();
        }
    }

    /**
     * Must run before start; keeps the intent for returnLivingRoom and reads its cover and title
     * extras for the background notification.
     */
    public synchronized void preStart(Intent intent, LivingStatus livingStatus){
        mLivingIntent = intent;
        mLiveCover = mLivingIntent.getStringExtra("cover");
        mLiveTitle = mLivingIntent.getStringExtra("title");
        mLivingStatus = livingStatus;
        mFloatingStatus = Status.PRE_START;
    }
    public synchronized void start(){
        // Any status other than PRE_START is logged and ignored, including a second start, because
        // the first start already moved the status to STARTED.
        if(mFloatingStatus != Status.PRE_START){
            LogManager.i(TAG,"mFloatingStatus error!!! return, %s", mFloatingStatus);
            return;
        }
        // Listeners are registered before the window is created, and the singleton is passed to
        // the window as its callback.
        bindValue();
        LivingFloatingWindowManager.initWindow(NiMoApplication.getContext(), mFloatingMediaManager);
        LivingFloatingWindowManager.initFloating(mLivingStatus, true);
        mFloatingStatus = Status.STARTED;
    }

    private void bindValue(){
        EventBusManager.register(LivingFloatingMediaManager.this);
        mScreenObserver.startObserver(LivingFloatingMediaManager.this);
        WebSocketFactory.getInstance().registerWebSocketConnectErrorListener(LivingFloatingMediaManager.this);
        DataTrackerManager.getInstance().onEvent("live_float_show", null);
    }

    /**
     * Uses one flag for both arguments: stop(true) stops the stream and releases the window, while
     * stop(false) leaves the stream running.
     */
    public synchronized void stop(boolean needQuitChannelAndMedia) {
        stop(needQuitChannelAndMedia, needQuitChannelAndMedia);
    }

    /**
     *
     * @param needQuitChannelAndMedia true，stop stream 并 release；false，按 stopVideoFlag 处理
     * @param stopVideoFlag true, stop stream；false，not stop stream
     */
    public synchronized void stop(boolean needQuitChannelAndMedia, boolean stopVideoFlag){
        LogManager.i(TAG,"enter stop, needQuitChannelAndMedia = " + needQuitChannelAndMedia);
        // The status passes through STOPPED here and ends as RELEASE only when
        // needQuitChannelAndMedia is true.
        getInstance().stopFloatVideo();
        unbindValue();
        mFloatingStatus = Status.STOPPED;
        // With needQuitChannelAndMedia true the stream is stopped whatever stopVideoFlag says; for
        // example stop(true, false) still stops it.
        if(needQuitChannelAndMedia){
            LivingFloatingWindowManager.stopVideo(needQuitChannelAndMedia);
            release();
        }else{
            LivingFloatingWindowManager.stopVideo(stopVideoFlag);
        }
    }

    /**
     * 切换后台
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAppGround(LivingAppForeGround foreGround){

        boolean backgroundAppData = foreGround.getData();
        LogManager.i(TAG,"backgroundAppData: " + backgroundAppData);
        showFloatingNotificationIfNeed(backgroundAppData);
    }

    /**
     * 在应用切换至后台的时候显示悬浮窗推送
     */
    public static void showFloatingNotificationIfNeed(boolean backgroundAppData) {
        // Nothing happens when showing over other apps is turned off. Otherwise true shows a
        // notification with the title and cover from the last preStart, and false removes it. Both
        // values are null if preStart never ran.
        boolean showOtherApp = LivingFloatingPreferenceManager.isFloatingShowOtherApp();
        LogManager.i(TAG,"showOtherApp: " + showOtherApp);
        if (showOtherApp){
            if (backgroundAppData){
                LivingBackgroundManager.getInstance().showNotification(mLiveTitle, mLiveCover);
            } else {
                LivingBackgroundManager.getInstance().removeNotification();
            }
        }
    }

    public void onCustomBarHeightChanged(int barHeight) {
        // A height of zero is ignored, so the last custom bar height is kept.
        if (barHeight != 0) {
            LivingFloatingWindowManager.setCustomBarHeight(barHeight);
            LivingFloatingWindowManager.updateWindowIfNecessary();
        }
    }

    /**
     * 返回主直播间
     */
    @Override
    public void returnLivingRoom(boolean fromFloating) {
        // Uses the intent stored by preStart, together with the current play state and
        // fromFloating. Only the launch itself is inside the try, so a failure there is logged
        // rather than thrown.
        boolean isPlaying = LivingFloatingWindowManager.getPlayStatus();
        LogManager.i(TAG,"returnLivingRoom， isPlaying = " +isPlaying);

        LivingFloatingVideoUtil.setIntentClass(NiMoApplication.getContext(), mLivingIntent);
        LivingFloatingVideoUtil.setExtraIntent(mLivingIntent, fromFloating, isPlaying);
        try {
            LivingFloatingVideoUtil.gotoLivingRoom(NiMoApplication.getContext(), mLivingIntent);
        } catch (Exception e) {
            LogManager.e(TAG,"start Activity Setting failed %s", e.getMessage());
        }
    }

    @Override
    public void restartStream() {
        boolean networkAvailable = NetworkManager.isNetworkAvailable(NiMoApplication.getContext());
        // Without network only a toast is shown. Otherwise the pull is repeated with the room
        // manager's current CDN info unless the status is STOPPED or RELEASE, so it still runs in
        // INVALID, PRE_START and STARTED.
        if (!networkAvailable) {
            ToastUtil.showShort(R.string.network_error);
        } else if(mFloatingStatus != Status.STOPPED && mFloatingStatus != Status.RELEASE) {
            LogManager.d(TAG,"success to restartStream!");
            LivingCdnStreamInfo cdnStreamInfo = LivingRoomManager.getInstance().getLivingCdnStreamInfo();
            LivingMediaSessionManager.getInstance().pullStream(
                    cdnStreamInfo.getGetPullInfoRsp(),
                    cdnStreamInfo.getMultiCode(),
                    cdnStreamInfo.getRoomId(),
                    cdnStreamInfo.getCdnInfo(),
                    true, LivingRoomManager.getInstance().getAnchorId());
        }
    }

    @Override
    public void switchVoice(boolean switchOpen){
        LivingMediaSessionManager.getInstance().switchVoice(switchOpen);

    }

    @Override
    public void updateWindow() {
        LivingFloatingWindowManager.updateWindowIfNecessary();
    }


    /** 是否需要显示悬浮窗 */
    public boolean isNeedShowFloating() {
        return LivingFloatingPreferenceManager.isNeedShowFloating();
    }

    /** 保存用户是否需要显示悬浮窗 */
    public void saveShowFloating(boolean isOpenFloating) {
        LivingFloatingPreferenceManager.saveShowFloating(isOpenFloating);
    }

    public boolean isFloatingShowOtherApp(){
        return LivingFloatingPreferenceManager.isFloatingShowOtherApp();
    }

    /**
     * Runs the permission check and the MIUI check on an IO thread in advance and discards the
     * results.
     */
    public void preCheckPermission(){
        NiMoLoaderManager.getInstance().executeIO(new Runnable() {
            @Override
            public void run() {
                //预加载
                checkPermission();
                RomUtil.checkIsMiUiRom();
            }
        });
    }

    /** 检查权限*/
    public boolean checkPermission() {
        return RomManager.getInstance().checkFloatPermission(NiMoApplication.getContext());
    }

    /** 申请权限动态对话框*/
    public void applyPermission(Activity activity, int requestCode,
                    boolean showBullet,
                    FloatExtraInfoBean extraInfoBean) {
        RomManager.getInstance().applyFloatPermission(activity, requestCode, showBullet, extraInfoBean);
    }

    /** 申请权限动态对话框*/
    public void applyPermission(Activity activity, int requestCode, boolean showBullet) {
        // A null activity returns without asking. This overload passes no extra info, and the
        // two-argument overload also sets showBullet to true.
        if (activity == null) {
            return;
        }
        applyPermission(activity, requestCode, showBullet, null);
    }

    public void applyPermission(Activity activity, int requestCode) {
        applyPermission(activity, requestCode, true);
    }

    public boolean checkDialogState() {
        return LivingFloatingVideoUtil.checkDialogState();
    }

    /**
     * switchTo 1 is user present, 2 is screen off and 3 is screen on. Take the sequence off, on,
     * unlock: off stops the stream; on shows the window, then restarts the stream and mutes it
     * because mScreenOff is still true; unlock finds mScreenOff cleared, so it only shows the
     * window and turns the voice on.
     */
    private void showFloatingScreenOnOrUserPresent(int switchTo){
        switch (switchTo){
            case 1:
                LivingFloatingWindowManager.showFloatingVideo();
                if(mScreenOff){
                    restartStream();
                }
                switchVoice(true);
                break;
            case 2:
                LivingFloatingWindowManager.stopVideo(true);
                break;
            case 3:
                LivingFloatingWindowManager.showFloatingVideo();
                if(mScreenOff){
                    restartStream();
                    switchVoice(false);
                }
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void loginChanged(LoginStateEvent event){
        LogManager.d(TAG,"loginChanged");
        // Any change in login state clears living-room resources.
        LivingRoomUtil.clearResource();
    }

    @Override
    public void onScreenOn() {
        LogManager.i(TAG,"enter onScreenOn");
        // Runs before mScreenOff is cleared so that case 3 can still see the screen had been off.
        showFloatingScreenOnOrUserPresent(3);
        mScreenOff = false;
    }

    @Override
    public void onScreenOff() {
        LogManager.i(TAG,"enter onScreenOff");
        // Set before the stream is stopped so that later screen-on or unlock events know a restart
        // is needed.
        mScreenOff = true;
        showFloatingScreenOnOrUserPresent(2);
    }

    @Override
    public void onUserPresent() {
        LogManager.i(TAG,"enter onUserPresent");
        showFloatingScreenOnOrUserPresent(1);
        mScreenOff = false;
    }


    @Override
    public void onError(Throwable cause) {
        LogManager.d(TAG, "webSocket onError");
    }

    @Override
    public void onInit() {
        LogManager.d(TAG, "webSocket onInit");
    }

    @Override
    public void onOpen() {
        LogManager.d(TAG, "webSocket onOpen");
        // On each websocket open, subscribes to push notices for the room that LivingRoomManager
        // currently holds.
        PushNoticeUtil.getInstance().subscribe(LivingRoomManager.getInstance().getRoomId());
    }

    @Override
    public void onClosed() {
        LogManager.d(TAG, "webSocket onClosed");

    }

    /**
     * The lifecycle as this manager tracks it: INVALID until preStart, PRE_START until start,
     * STARTED until stop, then STOPPED, or RELEASE once release runs.
     */
    private enum Status{
        INVALID, // 无效
        PRE_START,
        STARTED,
        STOPPED,
        RELEASE
    }
}
