/*
 * Maps living-status events from the event bus to alerts over the game living room's video through
 * a LivingStatusSwitcher. This class creates that switcher and registers itself on it as listener.
 * For each status, onAlertUpdated shows an alert, calls showAlertOnly, hides the alert or
 * schedules a delayed one. It records its own reading of the status in mLivingStatus before
 * handing the event to the base class. Joining a channel shows loading and schedules a failure
 * alert, and showing the slow-loading alert sets the room loading property notFirst.
 */
package com.dallevex.niko.livingroom.manager.status;

import android.widget.FrameLayout;

import com.dallevex.niko.livingroom.event.LivingEvent;
import com.dallevex.niko.livingroom.event.LivingOnLeaveEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.utils.status.LivingAlertId;
import com.dallevex.niko.livingroom.utils.status.LivingStatus;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.log.LogManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivingMediaStatus extends BaseLivingMediaStatus implements LivingStatusSwitcher.AlertSwitchListener {

    private static final String TAG = "LivingMediaStatus";
    private LivingStatusSwitcher mAlertSwitcher = null;
    /**
     * Separate from the base class's private status and can differ from getLastAlertStatus:
     * Live_Stopped is stored as LiveNoVideo, a loading after playback as Video_Loading_Slow, and
     * several statuses leave it unchanged.
     */
    private LivingStatus mLivingStatus = LivingStatus.InValid;

    public LivingMediaStatus(FrameLayout container) {

        initAlertSwitcher(container);
    }

    @Override
    public void connect() {
        super.connect();
    }

    @Override
    public void disConnect() {
        super.disConnect();
    }

    @Override
    protected void onCdnSwitching() {
        // Base hook for user-initiated line switches. It shows the plain loading alert.
        mAlertSwitcher.showAlert(LivingAlertId.VideoLoading);
    }

    public LivingAlertId getCurrentAlertId() {
        return mAlertSwitcher.getCurrentAlert();
    }

    public LivingStatus getCurrentLivingStatus() {
        return mLivingStatus;
    }


    public void destroy() {
        LogManager.i(TAG, "alert helper destroy, this = %s", this);
        // Clears the sticky status event and calls the switcher's destroy. Unregistering from the
        // bus is left to disConnect.
        EventBusManager.removeStickyEventByClass(LivingEvent.OnLivingStatusChanged.class);
        mAlertSwitcher.destroy();
    }


    public void pause() {
        mAlertSwitcher.pause();
    }

    public boolean isAlertVisible() {
        return mAlertSwitcher.isAlertVisible();
    }

    /**
     * 观看端相关网络的网络变更回调
     */
    public void showNetworkProgress() {
        mAlertSwitcher.showAlert(LivingAlertId.VideoLoadingNetWorkChanged);

    }

    public void showNetworkFailedTenSec() {
        mAlertSwitcher.showAlert(LivingAlertId.VideoLoadingNetWorkChangedTenSec);
    }



    private void initAlertSwitcher(FrameLayout container) {
        LogManager.i(TAG, "enter initAlertSwitcher");
        mAlertSwitcher = new LivingStatusSwitcher(container, LivingStatusSwitcher.AlertFromType.Game_Living_Room);
        // Registering as listener routes the switcher's delayed-alert callbacks to the
        // onDelayAlert methods below.
        mAlertSwitcher.setAlertSwitchListener(this);
    }

    @Override
    public void onDelayAlertStart(LivingAlertId alertId) {
        LogManager.i(TAG, "onDelayAlertStart");
    }

    @Override
    public void onDelayAlertShow(LivingAlertId alertId) {
        LogManager.i(TAG, "onDelayAlertShow" + alertId);
        // Only the slow-loading alert sets notFirst to true. doShowJoinChannelProgress resets it
        // to false on each channel join.
        if (alertId == LivingAlertId.VideoLoadingSlow) {
            LivingRoomManager.getInstance().getLoading().getPropertiesValue().setNotFirst(true);
        }
    }

    @Override
    public void onDelayAlertCancel(LivingAlertId alertId) {
        LogManager.i(TAG, "onDelayAlertCancel");
    }

    @Override
    public void onAlertUpdated(LivingEvent.OnLivingStatusChanged mode) {
        if (mode == null) {
            return;
        }
        LogManager.i(TAG, "onAlertUpdated, %s", mode.mStatus);
        switch (mode.mStatus) {
            case Hidden:
                mAlertSwitcher.hideAlert();
                mLivingStatus = LivingStatus.Hidden;
                break;
            case Channel_Starting:
                mAlertSwitcher.hideAlert();
                doShowJoinChannelProgress();
                mLivingStatus = LivingStatus.Channel_Starting;

                break;
            case Channel_Success:
                LogManager.i(TAG, "Channel_Success");
                mLivingStatus = LivingStatus.Channel_Success;
                // showOnlyVoiceStatusIfNeed returns false, so control goes on to the base call.
                boolean onlyVoiceStatus = showOnlyVoiceStatusIfNeed();
                if (onlyVoiceStatus) {
                    return;
                }
                break;
            case Channel_Failed:
                mLivingStatus = LivingStatus.Channel_Failed;
                break;
            case Live_Stopped:
                mAlertSwitcher.showAlert(LivingAlertId.LivingNoVideo);
                // Stored under a different status than the one received.
                mLivingStatus = LivingStatus.LiveNoVideo;
                break;
            case Video_Loading:
                // The && binds tighter than ||, so slow loading is chosen when playback had
                // started and no switch is running, or when the slow alert is already current.
                // getLastAlertStatus still holds the previous event's status here. Example:
                // Video_Start, then Video_Loading with no switch, schedules the slow alert. During
                // a user line switch, the plain loading alert shows instead.
                if (getLastAlertStatus() == LivingStatus.Video_Start && !isSwitching() || mAlertSwitcher.getCurrentAlert() == LivingAlertId.VideoLoadingSlow) {
                    LogManager.i(TAG, "show Video_Loading_Slow");
                    showBlockingDelay();
                    mLivingStatus = LivingStatus.Video_Loading_Slow;
                } else {
                    mLivingStatus = LivingStatus.Video_Loading;
                    mAlertSwitcher.showAlert(LivingAlertId.VideoLoading);
                }

                break;
            case Video_Start:
                mLivingStatus = LivingStatus.Video_Start;
                mAlertSwitcher.hideAlert();
                break;
            case Video_Stop_Mobile:
                // This case and the stop, line-switch, voice and play-status cases below change
                // the alert without updating mLivingStatus.
                mAlertSwitcher.showAlertOnly(LivingAlertId.VideoLoading);
                break;
            case Video_Stop_Not_Mobile:
                boolean showVoiceStatusSwitching = showOnlyVoiceStatusIfNeed();
                if (showVoiceStatusSwitching) {
                    return;
                }
                mAlertSwitcher.showAlertOnly(LivingAlertId.VideoLoading);
                break;
            case Cdn_Switching:
                mAlertSwitcher.showAlertOnly(LivingAlertId.VideoLoading);
                break;
            case NetWorkUnavailable:
                mAlertSwitcher.showAlert(LivingAlertId.NetWorkUnavailable);
                mLivingStatus = LivingStatus.NetWorkUnavailable;
                break;
            case ONLY_VOICE:
                mAlertSwitcher.hideAlert();
                break;
            case GET_LINE_FAILED:
                mAlertSwitcher.showAlert(LivingAlertId.GetLineFailed);
                mLivingStatus = LivingStatus.GET_LINE_FAILED;
                break;
            case Video_Play_Status:
                mAlertSwitcher.showAlert(LivingAlertId.VideoPlayStatus);
                break;
        }
        // Every path except the two voice-status returns ends here, so the base records the status
        // and clears the switching flag.
        super.onAlertUpdated(mode);
    }

    private void doShowJoinChannelProgress() {
        //重新进入房间,初始化状态
        LivingRoomManager.getInstance().getLoading().getPropertiesValue().setNotFirst(false);
        // The loading alert shows at once, and VideoLoadFailed is scheduled 20000 + 1 = 20001 ms
        // later.
        mAlertSwitcher.showAlert(LivingAlertId.VideoLoading);
        //显示超时
        mAlertSwitcher.showAlertDelay(LivingAlertId.VideoLoadFailed, DELAY_SHOW_LOADING_STREAM_TIMEOUT + 1L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitChannel(LivingOnLeaveEvent event) {
        LogManager.i(TAG, "E_QuitChannel");
        // Reached only while connect has registered this object. It pauses the same switcher as
        // pause().
        mAlertSwitcher.pause();
    }

    private void showBlockingDelay() {
        // Delays the slow alert by 2000 ms. The next value is 20000 - 2000 = 18000 ms, so the two
        // add up to the 20000 ms stream timeout.
        mAlertSwitcher.showAlertDelay(LivingAlertId.VideoLoadingSlow,
                DELAY_LOADING_TO_SHOW_BLOAKING,
                DELAY_SHOW_LOADING_STREAM_TIMEOUT - DELAY_LOADING_TO_SHOW_BLOAKING,
                false);
    }

    private boolean showOnlyVoiceStatusIfNeed() {
        return false;
    }

    private void showLastStatus(LivingStatus lastStatus) {
        LogManager.i(TAG, "lastStatus :" + lastStatus);
        // cases are LivingStatus ordinals
        switch (lastStatus.ordinal()) {
            case 6:
            case 17:
                break;
            case 16:
                mAlertSwitcher.showAlertOnly(LivingAlertId.VideoLoading);
                break;
            case 18:
                mAlertSwitcher.showAlert(LivingAlertId.NetWorkUnavailable);
                break;
            default:
                mAlertSwitcher.showAlertDelay(LivingAlertId.VideoLoading, (long) DELAY_SHOW_LOADING_STREAM_TIMEOUT);
                break;
        }
    }


}
