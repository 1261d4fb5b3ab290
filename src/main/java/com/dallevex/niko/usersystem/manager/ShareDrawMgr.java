/*
 * Keeps one shared instance holding a one-minute timer, plus a ShareInfo value type that builds a
 * share-award URL. startliveOneMinuteTimer cancels any running timer and starts a new one. After
 * 60 seconds, on the main thread, it posts a LivingRoomDrawNoviceGuideEvent with action 2 when the
 * novice-guide manager reports isFirst. dispose cancels the pending timer.
 */
package com.dallevex.niko.usersystem.manager;

import android.net.Uri;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.common.websocket.bean.LivingRoomDrawNoviceGuideEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomDrawNoviceGuideManager;

import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.utils.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ShareDrawMgr {

    public static final String TAG_LOTTERYDRAWFRAGMENT = "tag_lottery_draw_fragment";

    /**
     * Holds the pending timer so a restart or dispose can cancel it.
     */
    private Disposable startliveOneMinDisposable;

    private static ShareDrawMgr instance;

    public static ShareDrawMgr getInstance() {
        // The lock is taken on every call, even after the instance exists.
        synchronized (ShareDrawMgr.class) {
            if (instance == null) {
                instance = new ShareDrawMgr();
            }
        }
        return instance;
    }
    private ShareDrawMgr() {

    }

    public static class ShareInfo{
        public long roomId;
        public long udbUserId;
        public String avatarUrl;
        public String nickName;

        public ShareInfo() {

        }

        public ShareInfo(long roomId, long udbUserId) {
            this.roomId = roomId;
            this.udbUserId = udbUserId;
        }

        /**
         * Fills the shareAwardUrl format with roomId, udbUserId, photo and name in that order. A
         * null or empty avatar or nickname becomes the literal "null" before Uri.encode is
         * applied.
         */
        public String getUrl(){
            String url = NikoEnv.shareAwardUrl();
            String photo = "null";
            if (!CommonUtil.isEmpty(avatarUrl))
                photo = avatarUrl;
            String name = "null";
            if (!CommonUtil.isEmpty(nickName)){
                name = nickName;
            }
            photo = Uri.encode(photo, "UTF-8");
            name = Uri.encode(name, "UTF-8");
            String toRet = String.format(url, roomId, udbUserId, photo, name);
            KLog.debug("showLotteryDrawFragment url="+ toRet);
            return  toRet;
        }
    }


    public void startliveOneMinuteTimer() {
        // Cancels any earlier timer first, so at most one is pending.
        dispose();
        // Waits on the io scheduler and delivers on the main thread.
        startliveOneMinDisposable = Observable.timer(60, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // isFirst is checked when the timer fires, not when it starts.
                    if (LivingRoomDrawNoviceGuideManager.getInstance().isFirst()) {
                        LivingRoomDrawNoviceGuideEvent event = new LivingRoomDrawNoviceGuideEvent();
                        // live for longer than one minute
                        event.action = 2;
                        EventBusManager.post(event);
                    }
                }, error -> {
                    KLog.error("error" + error);
                });
    }

    /**
     * Does nothing when no timer was started or it is already disposed. The field is not cleared,
     * so later calls stay no-ops.
     */
    public void dispose() {
        if (startliveOneMinDisposable != null && !startliveOneMinDisposable.isDisposed())
            startliveOneMinDisposable.dispose();
    }
}
