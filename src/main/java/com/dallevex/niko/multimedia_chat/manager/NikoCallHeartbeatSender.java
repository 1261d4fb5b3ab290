/*
 * Sends a keep-alive for an active call on a fixed timer. startHeartbeatTimer cancels any running
 * timer and starts a new one. That timer fires every 10 seconds on its own thread and calls report
 * with the room and channel ids. Each report sends a PvpHeart request and counts failed requests
 * in mSendFailedCount; from the third failure on, the shared NikoMediaCallMgr is moved to
 * TIME_OUT. stopHeartbeatTimer disposes both the timer and the most recent request.
 */
package com.dallevex.niko.multimedia_chat.manager;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.PvpHeartRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.multimedia_chat.api.NikoCallApi;
import com.dallevex.niko.multimedia_chat.manager.bean.CallState;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 心跳发送器
 */

public class NikoCallHeartbeatSender {
    /**
     * Ticker subscription created by startHeartbeatTimer; null after stopHeartbeatTimer.
     */
    private Disposable mTimerDisposable;
    /**
     * Holds only the latest request, because each tick overwrites it, so stopping cancels just
     * that one.
     */
    private Disposable mReportDisposable;

    /**
     * Failed heartbeat requests; reaching 3 triggers TIME_OUT.
     */
    private int mSendFailedCount;


    public void startHeartbeatTimer(final long roomId, final long channelId) {
        LogUtils.i("call-> 开始心跳");
        // Clears a previous ticker first, so calling start twice does not leave two timers sending
        // heartbeats.
        stopHeartbeatTimer();

        // interval waits one period before its first emission, so heartbeats go out at 10 s, 20 s,
        // 30 s and so on, not at once.
        mTimerDisposable = Observable.interval(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        report(roomId, channelId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void report(long roomId, long channelId) {
        mReportDisposable = NikoCallApi.PvpHeart(roomId, channelId).subscribe(new Consumer<PvpHeartRsp>() {
            @Override
            public void accept(PvpHeartRsp pvpHeartRsp) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.error("call-> 发送心跳失败:" + throwable.getMessage());
                mSendFailedCount++;

                // The test is >=, not ==, so the fourth and later failures call
                // changeState(TIME_OUT) again.
                if (mSendFailedCount >= 3) {
                    NikoMediaCallMgr.getInstance().changeState(CallState.TIME_OUT);
                }
            }
        });
    }

    public void stopHeartbeatTimer() {
        stopDisposable(mTimerDisposable);
        mTimerDisposable = null;

        stopDisposable(mReportDisposable);
        mReportDisposable = null;

    }

    private void stopDisposable(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
