/*
 * Keeps one shared holder of the room's daily task state. A request for a streamer's task info
 * either replays the last answer or goes to the server, and each answer is pushed into a subject
 * that any observer can watch. A one-minute timer repeats the request from the server, and every
 * request and timer goes into one disposable set, so dispose() stops them together and leaves the
 * manager usable. The super reward call is returned unsubscribed for the caller to run.
 */
package com.dallevex.niko.dailytask;

import com.duowan.Show.DailyActivitySuperRewardRsp;
import com.duowan.Show.GetDailyActivityInfoReq;
import com.duowan.Show.GetDailyActivitySuperRewardReq;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.taf.DailyActivityStarInfoRsp;
import huya.com.libcommon.http.udb.util.UdbUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.concurrent.TimeUnit;

/**
 * The daily tasks of the current room: asked from the server (or the last answer when a buffer
 * is allowed), refreshed every minute while the room is open, and the super reward.
 */
public class DailyTaskMgr {

    private static final DailyTaskMgr sInstance = new DailyTaskMgr();
    /**
     * Holds the latest successful answer for whichever streamer was last requested; dispose() does
     * not clear it, so getDescWebUrl keeps returning its url.
     */
    private final BehaviorSubject<DailyActivityStarInfoRsp> mInfoSubject = BehaviorSubject.create();
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Streamer of the last request sent; compared with the argument to decide whether the buffered
     * answer belongs to the same room.
     */
    private long mAnchorId;

    public static DailyTaskMgr getInstance() {
        return sInstance;
    }

    private static Service service() {
        return RetrofitManager.getInstance().get(Service.class);
    }

    public BehaviorSubject<DailyActivityStarInfoRsp> getInfoSubject() {
        return mInfoSubject;
    }

    public void getDailyActivityInfo(long anchorId, boolean getBuffer, IDailyTaskInfoListener listener) {
        // The buffer is used only when asked for, for the same streamer and once an answer exists.
        // For example, a call for streamer 5 after an answer for 5 returns at once, while a call
        // for 6 goes to the server.
        if (getBuffer && anchorId == mAnchorId && mInfoSubject.getValue() != null) {
            if (listener != null) {
                listener.onDailyTaskInfo(mInfoSubject.getValue());
            }
            return;
        }
        // Recorded before the request is sent, so it names the latest request even while that
        // answer is still pending.
        mAnchorId = anchorId;
        // The request runs on the IO scheduler and its answer is delivered on the main thread, so
        // listeners can touch views.
        mDisposables.add(service().getDailyActivityInfo(new GetDailyActivityInfoReq(UdbUtil.createRequestUserId(), anchorId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    // The subject is updated before the listener runs, so both see the same
                    // answer.
                    mInfoSubject.onNext(rsp);
                    if (listener != null) {
                        listener.onDailyTaskInfo(rsp);
                    }
                }, throwable -> {
                    KLog.error("DailyTaskMgr", throwable);
                    if (listener != null) {
                        // A failure reaches the listener as null and leaves the subject's last
                        // value as it was.
                        listener.onDailyTaskInfo(null);
                    }
                }));
    }

    public void startPeriodGetDailyActivityInfoTimer(long anchorId, boolean getBuffer, IDailyTaskInfoListener listener) {
        // The first tick comes after 60 seconds, not at once. Each tick passes false for the
        // buffer, so it always asks the server again for the same streamer and listener.
        mDisposables.add(Observable.interval(60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> getDailyActivityInfo(anchorId, false, listener)));
    }

    public Observable<DailyActivitySuperRewardRsp> getSuperReward(long anchorId) {
        // Returned without schedulers and not added to the disposable set, so the caller picks the
        // threads and owns the subscription.
        return service().getSuperReward(new GetDailyActivitySuperRewardReq(UdbUtil.createRequestUserId(), anchorId));
    }

    public String getDescWebUrl() {
        DailyActivityStarInfoRsp info = mInfoSubject.getValue();
        // Gives an empty string until an answer has arrived.
        return info != null ? info.sDescUrl : "";
    }

    public void reportEvent(EventEnum event) {
        NikoTrackerManager.getInstance().onEvent(event);
    }

    /** Leaving the room stops the requests and the timer. */
    public void dispose() {
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh one is
        // made for the next room.
        mDisposables.dispose();
        mDisposables = new CompositeDisposable();
    }

    /**
     * Both calls post to the same endpoint and differ only in the function name given in their
     * annotations.
     */
    interface Service {
        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "getDailyActivityInfo", serverName = "activityui")
        @POST("https://wup.service.example")
        Observable<DailyActivityStarInfoRsp> getDailyActivityInfo(@Body GetDailyActivityInfoReq req);

        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "getSuperReward", serverName = "activityui")
        @POST("https://wup.service.example")
        Observable<DailyActivitySuperRewardRsp> getSuperReward(@Body GetDailyActivitySuperRewardReq req);
    }
}
