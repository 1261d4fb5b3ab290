/*
 * Listens on the event bus for lucky-pool notices and drives NikoLuckyPoolView from them. An open
 * notice starts a countdown from 59 to 0, one tick per second, that keeps the view visible with
 * the pool size shown, then hides it and posts NikoLuckGiftPoolOpenEvent. An award notice for the
 * current room plays the win animation. When the winner is the logged-in user, it also posts a
 * chat message event carrying half the award. init must run before notices arrive, and destroy
 * unregisters and stops any running countdown.
 */
package com.dallevex.niko.livingroom.widget.luckypool;

import android.view.View;

import com.duowan.Show.LuckGiftAwardNotice;
import com.duowan.Show.LuckGiftOpenNotice;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.livingroom.event.NikoLuckGiftPoolOpenEvent;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.udb.UserMgr;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class NikoLuckyPoolController {

    private final String TAG = "NikoLuckyPoolController";

    private NikoLuckyPoolView mVLuckyPool;
    private Disposable mLuckPoolOpenCountdownDisposable;
    private long mRoomId;

    /**
     * Stores the room used to filter award notices and registers for bus events; destroy is the
     * matching call.
     */
    void init(long roomId) {
        mRoomId = roomId;
        EventBusManager.register(this);
    }

    void destroy() {
        EventBusManager.unregister(this);
        if (mLuckPoolOpenCountdownDisposable != null && !mLuckPoolOpenCountdownDisposable.isDisposed()) {
            mLuckPoolOpenCountdownDisposable.dispose();
        }
    }

    public NikoLuckyPoolController(NikoLuckyPoolView luckyPoolView) {
        mVLuckyPool = luckyPoolView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckPoolOpenEvent(LuckGiftOpenNotice event) {
        final NikoLuckyPoolController controller = this;
        // A new open notice replaces any running countdown; disposing it hides the view through
        // doOnDispose, and the new countdown shows it again on its first tick.
        if (mLuckPoolOpenCountdownDisposable != null && !mLuckPoolOpenCountdownDisposable.isDisposed()) {
            mLuckPoolOpenCountdownDisposable.dispose();
        }
        // intervalRange emits 0 to 59, the first at once and then one per second; the map turns
        // these into 59 down to 0, so the last tick shows 00:00 about 59 seconds in and completion
        // then hides the view.
        mLuckPoolOpenCountdownDisposable = Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS, Schedulers.io())
                .map(aLong -> 59 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    controller.mVLuckyPool.setVisibility(View.GONE);
                    EventBusManager.post(new NikoLuckGiftPoolOpenEvent());
                })
                .doOnDispose(() -> controller.mVLuckyPool.setVisibility(View.GONE))
                .doOnSubscribe(disposable -> controller.mVLuckyPool.setPoolDiamond(event.lTotalPoolSize))
                .subscribe(aLong -> {
                    mVLuckyPool.setVisibility(View.VISIBLE);
                    mVLuckyPool.setCountdown(aLong.intValue());
                }, Throwable::printStackTrace);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckGiftAwardEvent(LuckGiftAwardNotice event) {
        // Award notices for other rooms are ignored.
        if (event.lRoomId == mRoomId) {
            KLog.info(TAG, event.toString());
            String userAvatarUrl = event.sUserHeadIcon;
            String anchorAvatarUrl = event.sAnchorHeadIcon;
            mVLuckyPool.showLuckyPoolWin(userAvatarUrl, anchorAvatarUrl, event.lAwardAmount);
            if (event.lUserId == UserMgr.getInstance().getUserUdbId()) {
                // Integer division rounds down, so an award of 7 gives a payback of 3.
                long payBack = (event.lAwardAmount / 2);
                LivingRoomMessageEvent messageEvent = new LivingRoomMessageEvent();
                messageEvent.messageType = LivingRoomMessageEvent.TYPE_LUCK_POOL_GIFT;
                messageEvent.luckPayBack = payBack;
                EventBusManager.post(messageEvent);
            }
        }
    }
}
