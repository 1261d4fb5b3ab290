/*
 * Turns channel-join results and player state changes into living-status events on the event bus,
 * and remembers the last status it published. Each path ends in one of the onAlertUpdated
 * overloads, which store the status and post an OnLivingStatusChanged event. When asked, the post
 * is sticky so that a subscriber registering later still gets it. Channel events are posted
 * sticky. Player states are posted plain, after checks against the network and the session's fail,
 * pause and background flags.
 */
package com.dallevex.niko.livingroom.manager.status;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.livingroom.event.LivingEvent;
import com.dallevex.niko.livingroom.manager.LivingDataSessionManager;
import com.dallevex.niko.livingroom.utils.status.LiveChannelConstant;
import com.dallevex.niko.livingroom.utils.status.LivingStatus;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.NiMoLoaderManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.nimoplayer.bean.MediaState;

public class LivingStatusHelper {
    private static final String TAG = "LivingStatusHelper";
    /**
     * Playback gate: while END, loading states and end states that still have video are dropped.
     * Only PLAY_BEGIN sets it back to DEFAULT here.
     */
    private LiveStatus mLiveStatus = LiveStatus.DEFAULT;
    /**
     * Set by every onAlertUpdated overload before it posts.
     */
    private com.dallevex.niko.livingroom.utils.status.LivingStatus mCurrentLivingStatus = com.dallevex.niko.livingroom.utils.status.LivingStatus.InValid;

    public LivingStatus getCurrentLivingStatus() {
        return mCurrentLivingStatus;
    }

    /**
     * 根据频道状态发送livingStatus status: ING,FAIL,SUCCESS
     * @param channelStatus channelStatus
     */
    public void initChannelStatus(LiveChannelConstant.ChannelStatus channelStatus) {
        // Without network, NetWorkUnavailable is posted sticky and the channel status is ignored.
        if (!NetworkManager.isNetworkAvailable(NiMoApplication.getContext())) {
            onAlertUpdated(com.dallevex.niko.livingroom.utils.status.LivingStatus.NetWorkUnavailable, true);
            return;
        }
        switch (channelStatus) {
            case JOIN_ING:
                onJoinChannelStart();
                break;
            // A failed join posts nothing. Every other status, including any that reaches default,
            // starts the join progress.
            case JOIN_FAIL:
                break;
            case JOIN_SUCCESS:
                onJoinChannelStart();
                break;
            default:
                onJoinChannelStart();
                break;
        }
    }

    public void onAlertUpdated(final com.dallevex.niko.livingroom.utils.status.LivingStatus livingStatus, boolean sticky) {
        LogManager.i(TAG, "onAlertUpdated, %s", livingStatus);
        mCurrentLivingStatus = livingStatus;
        // A sticky event stays on the bus until removed, as the status views' destroy does, so a
        // view that registers later receives the latest status.
        if (sticky) {
            EventBusManager.postSticky(new LivingEvent.OnLivingStatusChanged(livingStatus));
        } else {
            EventBusManager.post(new LivingEvent.OnLivingStatusChanged(livingStatus));
        }
    }


    public void onAlertUpdated(final com.dallevex.niko.livingroom.utils.status.LivingStatus livingStatus, String failInfo, boolean sticky) {
        LogManager.i(TAG, "onAlertUpdated, %s", livingStatus);
        mCurrentLivingStatus = livingStatus;
        if (sticky) {
            // Same as the overload above, with failInfo carried in the event.
            EventBusManager.postSticky(new LivingEvent.OnLivingStatusChanged(livingStatus, failInfo));
        } else {
            EventBusManager.post(new LivingEvent.OnLivingStatusChanged(livingStatus, failInfo));
        }
    }


    /**
     * join fail
     */
    public void onAlertUpdated(final com.dallevex.niko.livingroom.utils.status.LivingStatus livingStatus, LiveChannelConstant.JoinFailed failed, boolean sticky) {
        LogManager.i(TAG, "onAlertUpdated, %s", livingStatus);
        mCurrentLivingStatus = livingStatus;
        if (sticky) {
            // Same again, carrying the join failure reason.
            EventBusManager.postSticky(new LivingEvent.OnLivingStatusChanged(livingStatus, failed));
        } else {
            EventBusManager.post(new LivingEvent.OnLivingStatusChanged(livingStatus, failed));
        }
    }

    public void onVideoPlayerStatusChanged(MediaState.PlayState playState) {
        // Nothing is published for a null state, or while the data session reports failure or
        // pause.
        if (playState == null || LivingDataSessionManager.getInstance().isFail() || LivingDataSessionManager.getInstance().isPause()) {
            return;
        }

        // After the live has ended, loading states and end states with video are dropped. An end
        // with mIsNoVideo set still goes through.
        if (mLiveStatus == LiveStatus.END &&
                (playState.state == MediaState.PlayState.PLAY_LOADING || (playState.state == MediaState.PlayState.PLAY_END && !playState.mIsNoVideo))) {
            LogManager.w(TAG, "current is not live begin status, return，，， %s", playState.state);
            return;
        }

        LogManager.i(TAG, "onVideoPlayerStatusChanged, status: " + playState.state);

        // Offline, the state itself is dropped. A check 1000 ms later posts NetWorkUnavailable
        // only if the network is still down and the app is not in the background.
        if (!NetworkManager.isNetworkAvailable(NiMoApplication.getContext())) {
            NiMoLoaderManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkManager.isNetworkAvailable(NiMoApplication.getContext()) && !LivingDataSessionManager.getInstance().isBackGround()) {
                        LogManager.w(TAG, "onVideoPlayerStateChanged but network unavailable");
                        onAlertUpdated(com.dallevex.niko.livingroom.utils.status.LivingStatus.NetWorkUnavailable, false);
                    }
                }
            }, 1000);
            return;
        }

        LogManager.i(TAG, "onVideoPlayerStatusChanged, status: " + playState.state);
        // Only these five state codes publish anything; other states are ignored.
        switch (playState.state) {
            case MediaState.PlayState.PLAY_BEGIN:
                mLiveStatus = LiveStatus.DEFAULT;
                onAlertUpdated(com.dallevex.niko.livingroom.utils.status.LivingStatus.Video_Start, false);
                break;
            case MediaState.PlayState.PLAY_END:
                onAlertUpdated(com.dallevex.niko.livingroom.utils.status.LivingStatus.Live_Stopped, false);
                break;
            case MediaState.PlayState.PLAY_LOADING:
                onVideoLoading();
                break;
            // Hard-decode errors are reported as Channel_Starting, which LivingMediaStatus handles
            // by showing the join progress again.
            case MediaState.PlayState.PLAY_ERROR_HARDDECODE:
            case MediaState.PlayState.PLAY_ERROR_HARDCLOSE:
                onAlertUpdated(com.dallevex.niko.livingroom.utils.status.LivingStatus.Channel_Starting, false);
                break;
        }
    }

    private void onVideoLoading() {
        LogManager.i(TAG, "show onVideoLoading");
        if (!LivingDataSessionManager.getInstance().isPause()) {
            // Posted plain. LivingMediaStatus then decides between normal and slow loading.
            onAlertUpdated(com.dallevex.niko.livingroom.utils.status.LivingStatus.Video_Loading, false);
        }
    }


    public void onAudioStateChanged(MediaState.AudioState audioState) {
        if (!NetworkManager.isNetworkAvailable(NiMoApplication.getContext())) {
            LogManager.w(TAG, "onVideoPlayerStateChanged but network unavailable");
            return;
        }
        if (audioState == null) {
            return;
        }
    }


    public void onJoinChannelStart() {
        // Posted sticky. The network is checked here again even when initChannelStatus already
        // checked it.
        if (NetworkManager.isNetworkAvailable(NiMoApplication.getContext())) {
            onAlertUpdated(com.dallevex.niko.livingroom.utils.status.LivingStatus.Channel_Starting, true);
        } else {
            onAlertUpdated(com.dallevex.niko.livingroom.utils.status.LivingStatus.NetWorkUnavailable, true);
        }
    }

    public enum LiveStatus {
        END,
        DEFAULT
    }


}
