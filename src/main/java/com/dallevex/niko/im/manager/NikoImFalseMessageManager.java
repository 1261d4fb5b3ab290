/*
 * Keeps at most one pending timer in a single shared instance. startLive cancels any earlier timer
 * and starts a 60-second one. When the timer fires on the main thread, it builds a tip item from
 * the greeting, the login uid and the anchor id and stores it as a sent item. A successful store
 * posts TipMsgNotify; release cancels the timer and does nothing when none is pending.
 */
package com.dallevex.niko.im.manager;

import android.app.Activity;

import com.dallevex.niko.R;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.db.table.DataConverter;
import com.dallevex.niko.im_base.db.table.MsgItemDao;
import com.dallevex.niko.im_base.events.TipMsgNotify;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.duowan.ark.ArkUtils;

import huya.com.libcommon.udb.UserMgr;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * After a minute in a live room, puts a local greeting from the streamer into the chat with the
 * streamer (stored only on this device) to invite the viewer to write.
 */
public class NikoImFalseMessageManager {

    private static final NikoImFalseMessageManager sInstance = new NikoImFalseMessageManager();
    /**
     * Null when no timer is pending; release disposes it and sets it to null, so startLive and
     * release can be called in any order and more than once.
     */
    private Disposable mTimer;

    public static NikoImFalseMessageManager getInstance() {
        return sInstance;
    }

    public void startLive(Activity activity) {
        // Cancels the timer of a previous room, so only one greeting can be pending.
        release();
        // Read now, so the timer's lambda keeps the string and not the activity.
        String greeting = activity.getString(R.string.niko_im_false_greeting);
        mTimer = Observable.timer(60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // The anchor and the login are read when the timer fires, so they describe the
                    // room and account at that moment, not at startLive.
                    long anchorId = LivingRoomManager.getInstance().getAnchorId();
                    long loginUid = UserMgr.getInstance().getUserUdbId();
                    // Skipped when nobody is logged in, when no anchor id is known (0), or when
                    // the viewer is the anchor; the timer is not started again.
                    if (!UserMgr.getInstance().isLogged() || anchorId == 0 || anchorId == loginUid) {
                        return;
                    }
                    IImModel.MsgItem tip = DataConverter.buildBlackedTipMsgItem(greeting, loginUid, anchorId);
                    MsgItemDao.getsInstance().insertSendMsgItem(tip, (code, saved) -> {
                        // Only a 200 store result announces the tip; any other code leaves it
                        // stored without a notice.
                        if (code == 200) {
                            ArkUtils.send(new TipMsgNotify(loginUid, anchorId, saved, true));
                        }
                    });
                });
    }

    public void release() {
        if (mTimer != null) {
            mTimer.dispose();
            mTimer = null;
        }
    }
}
