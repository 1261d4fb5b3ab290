/*
 * Pairs each live-room alert with a display type and a prebuilt parameter object that holds the
 * message text, button label, click action and drawables. The parameters are built by the private
 * factory methods when the enum is initialized, so each constant keeps one instance and one click
 * lambda for the life of the process. The lambdas read network availability or the full-screen
 * property only when clicked, then post an event on the event bus for other code to handle.
 */
package com.dallevex.niko.livingroom.utils.status;

import androidx.annotation.StringRes;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.event.LivingClickEvent;
import com.dallevex.niko.livingroom.event.LivingStatusEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.widget.status.StatusProgress;
import com.dallevex.niko.livingroom.widget.status.StatusSimple;
import com.dallevex.niko.livingroom.widget.status.TypeDef;
import com.dallevex.niko.livingroom.widget.status.base.StatusParamBase;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.network.NetworkManager;

public enum LivingAlertId {
    InValid(TypeDef.InValid, null),
    NetWorkUnavailable(TypeDef.TipsSimple, LivingAlertId.networkChannelParam(R.string.try_again)),
    RecommendNotExist(TypeDef.TipsSimple, LivingAlertId.refreshChannelParam(R.string.alert_join_failed_channel_not_exist)),
    JoinFailedNotExist(TypeDef.TipsSimple, LivingAlertId.exitChannelParam(R.string.alert_join_failed_channel_not_exist)),
    VideoLoadingSlow(TypeDef.Progress, LivingAlertId.getVideoLoadingSlowParam(R.string.alert_video_loading_slow)),
    VideoLoadFailed(TypeDef.TipsSimple, LivingAlertId.refreshChannelParam(R.string.living_alert_video_load_failed)),
    LivingNoVideo(TypeDef.TipsSimple, LivingAlertId.liveStopParam(R.string.check_out_other_streamers)),
    GetLineFailed(TypeDef.TipsSimple, LivingAlertId.refreshChannelParam(R.string.alert_get_line_failed)),
    VideoLoadingNetWorkChanged(TypeDef.Progress_Network, null),
    VideoLoadingNetWorkChangedTenSec(TypeDef.TipsSimple,  LivingAlertId.refreshChannelParam(R.string.try_again)),
    VideoLoading(TypeDef.Progress, null),
    VideoPlayStatus(TypeDef.TipsPause, null);

    /**
     * Both defaults are replaced in the constructor, so a constant's type and param are exactly
     * the arguments listed above.
     */
    private TypeDef mType = TypeDef.InValid;
    private StatusParamBase mParam = null;

    LivingAlertId(TypeDef type, StatusParamBase param) {
        mType = type;
        mParam = param;
    }

    /**
     * Builds a refresh button that posts LivingStatusEvent(1016) only if the network is available
     * at click time; with no network the click does nothing. Uses the exception drawable.
     */
    private static StatusSimple.AlertSimpleParam networkChannelParam(@StringRes int msgRes) {
        return StatusSimple.AlertSimpleParam.createSimple(msgRes,  R.string.alert_refresh, () -> {
            if (NetworkManager.isNetworkAvailable(NiMoApplication.getContext())) {
                EventBusManager.post(new LivingStatusEvent(1016));
            }
        }, R.drawable.living_black_background, R.drawable.living_progress_exception);
    }

    /**
     * Same refresh behaviour as networkChannelParam, but shows the closed drawable instead of the
     * exception one.
     */
    private static StatusSimple.AlertSimpleParam refreshChannelParam(@StringRes int msgRes) {
        return StatusSimple.AlertSimpleParam.createSimple(msgRes, R.string.alert_refresh,() -> {
            if (NetworkManager.isNetworkAvailable(NiMoApplication.getContext())) {
                EventBusManager.post(new LivingStatusEvent(1016));
            }
        }, R.drawable.living_black_background, R.drawable.living_progress_closed);
    }

    /**
     * On click, posts LivingClickEvent(2014, 1) in full screen and LivingClickEvent(2014, 0)
     * otherwise. The full-screen property must hold a non-null Boolean, or the unboxing cast
     * throws.
     */
    private static StatusProgress.ProgressParam getVideoLoadingSlowParam(@StringRes int msgRes) {
        return new StatusProgress.ProgressParam(msgRes, () -> {
            boolean isFullScreen = (boolean) LivingRoomManager.getInstance().getFullScreen().getPropertiesValue();
            EventBusManager.post(isFullScreen ?
                    new LivingClickEvent(2014, 1):
                    new LivingClickEvent(2014, 0));
        });
    }

    /**
     * Builds a back-to-homepage button that always posts LivingStatusEvent(1017). It passes 0 for
     * the background drawable where the refresh variants pass living_black_background.
     */
    private static StatusSimple.AlertSimpleParam exitChannelParam(@StringRes int msgRes) {
        return StatusSimple.AlertSimpleParam.createSimple(msgRes, R.string.alert_back_homepage,
                ()->EventBusManager.post(new LivingStatusEvent(1017)),
                0, R.drawable.living_progress_exception);
    }

    /**
     * Same as exitChannelParam, but shows the closed drawable.
     */
    private static StatusSimple.AlertSimpleParam liveStopParam(@StringRes int msgRes) {
        return StatusSimple.AlertSimpleParam.createSimple(msgRes, R.string.alert_back_homepage,
                ()->EventBusManager.post(new LivingStatusEvent(1017)),
                0, R.drawable.living_progress_closed);
    }

    public TypeDef getType() {
        return mType;
    }

    /**
     * Returns null for InValid, VideoLoadingNetWorkChanged, VideoLoading and VideoPlayStatus, so
     * callers must check it before use.
     */
    public StatusParamBase getParam() {
        return mParam;
    }
}
