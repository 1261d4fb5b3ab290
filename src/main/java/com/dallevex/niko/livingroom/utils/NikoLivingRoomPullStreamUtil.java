/*
 * Resolves a room's live stream and publishes the result. getPullInfo first releases the current
 * player. With a URL it starts playback at once and runs a background check that can only report
 * that the stream ended; without one, it asks the server for pull info and starts playback or
 * reports end or failure from the reply. Every outcome goes through updateStreamStateInfo, which
 * starts the pull on success and posts a StreamInfoBean to LivingRoomManager's stream-state
 * property.
 */
package com.dallevex.niko.livingroom.utils;

import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Nimo.GetPullInfoRsp;
import com.duowan.Nimo.GetPushInfoReq;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.widget.video.INikoPlayer;
import com.dallevex.niko.livingroom.bean.StreamInfoBean;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.model.IGetPullInfoModel;
import com.dallevex.niko.livingroom.model.ILivingRoomModel;
import com.dallevex.niko.livingroom.model.impl.GetPullInfoModelImpl;
import com.dallevex.niko.livingroom.model.impl.LivingRoomModelImpl;

import huya.com.libcommon.http.exception.TafException;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class NikoLivingRoomPullStreamUtil {
    private static IGetPullInfoModel mGetPullInfoModel = new GetPullInfoModelImpl();
    private static  ILivingRoomModel mLivingRoomModel= new LivingRoomModelImpl();

    /**
     * Returns the Disposable of the server request (the check, in the URL case) so the caller can
     * drop the subscription.
     */
    public static Disposable getPullInfo(String url,String stream,final long roomId,final long hotUserId) {
        MediaSDKWrapper.getInstance().releasePlayer();

        LogUtils.i("LivingRoom--> roomId: " + roomId + ", mStreamUrl:" + url + ", stream=" + stream);
        // With a URL, play params are built locally and the pull starts with the flag true, before
        // any reply; the server is still asked through checkStreamState.
        if (!TextUtils.isEmpty(url)) {
            updateStreamStateInfo(mLivingRoomModel.getPlayParams(roomId, url, stream, hotUserId),
                    StreamInfoBean.StreamState.GET_STREAM_SUCCESS, true);
            return checkStreamState(roomId);
        }
        GetPushInfoReq req = new GetPushInfoReq();
        req.setLRoomId(roomId);
        return mGetPullInfoModel.getPullInfo(req)
                .subscribe(new Consumer<GetPullInfoRsp>() {
                    @Override
                    public void accept(GetPullInfoRsp rsp) throws Exception {
                        // A null response publishes nothing, so the stream state keeps its
                        // previous value.
                        if (rsp != null) {
                            updateStreamStateInfo(mLivingRoomModel.getPlayParams(roomId, hotUserId,rsp),
                                    StreamInfoBean.StreamState.GET_STREAM_SUCCESS);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only result code 202 maps to GET_STREAM_END; any other TafException and
                        // any other error map to GET_STREAM_FAILED.
                        if (throwable instanceof TafException) {
                            // result code 202: the stream is off
                            if (((TafException) throwable).getResultCode() == 202)
                                updateStreamStateInfo(null, StreamInfoBean.StreamState.GET_STREAM_END);
                            else {
                                updateStreamStateInfo(null, StreamInfoBean.StreamState.GET_STREAM_FAILED);
                            }
                        } else {
                            updateStreamStateInfo(null, StreamInfoBean.StreamState.GET_STREAM_FAILED);
                        }
                    }
                });
    }

    /**
     * Shorthand that passes false for the third flag.
     */
    private static void updateStreamStateInfo(INikoPlayer.PlayParams playParams, StreamInfoBean.StreamState streamState) {
        updateStreamStateInfo(playParams, streamState, false);
    }

    private static void updateStreamStateInfo(INikoPlayer.PlayParams playParams, StreamInfoBean.StreamState streamState, boolean changeTextrue) {
        // Only a success touches the player, and playParams must be non-null here because mRoomId
        // is read from it; every other state is published with whatever params were passed, null
        // at each call site.
        if (streamState == StreamInfoBean.StreamState.GET_STREAM_SUCCESS) {
            MediaSDKWrapper.getInstance().startPullStream(playParams, playParams.mRoomId, changeTextrue);
        }

        StreamInfoBean streamInfoBean = new StreamInfoBean();
        streamInfoBean.streamState = streamState;
        streamInfoBean.playParams = playParams;
        LivingRoomManager.getInstance().getStreamStateProperty().setPropertiesValue(streamInfoBean);
    }

    /**
     * The success reply is ignored and so is every error except a TafException with code 202, so a
     * stream already playing from a URL keeps playing unless the server reports it off.
     */
    private static Disposable checkStreamState(final long roomId) {

        GetPushInfoReq req = new GetPushInfoReq();
        req.setLRoomId(roomId);
        return mGetPullInfoModel.getPullInfo(req)
                .subscribe(new Consumer<GetPullInfoRsp>() {
                    @Override
                    public void accept(GetPullInfoRsp rsp) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof TafException) {
                            // result code 202: the stream is off
                            if (((TafException) throwable).getResultCode() == 202)
                                updateStreamStateInfo(null, StreamInfoBean.StreamState.GET_STREAM_END);
                        }
                    }
                });
    }

    /**
     * Publishes NONE with null params and leaves the player alone.
     */
    public static void resetStreamInfoState() {
        updateStreamStateInfo(null, StreamInfoBean.StreamState.NONE);
    }
}
