/*
 * Backs the live-room gift dialog with the viewer's backpack and fan-badge state for the current
 * anchor. subscribe() refetches the backpack on each login-state emission, starts a first
 * fans-data request handled after 300 ms and registers for gift-consume events, each of which
 * starts another request handled after 1000 ms. unsubscribe() calls the base unsubscribe and then
 * unregisters from the bus. Each fans-data reply stores its iStatus and picks one of three
 * fans-bar layouts on the view, and a status other than 1 or 2 also raises the first-send flag,
 * which the dialog reads and clears.
 */
package com.dallevex.niko.livingroom.presenter.impl;

import com.duowan.Show.FansDataReq;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.livingroom.event.GiftConsumeSuccessEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.model.impl.NikoBackpackListModel;
import com.dallevex.niko.livingroom.serviceapi.api.NikoAnchorFansService;
import com.dallevex.niko.livingroom.widget.giftdialog.NikoLivingRoomGiftDialogView;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class NikoLivingRoomGiftDialogImp extends AbsBasePresenter<NikoLivingRoomGiftDialogView> {

    private final String TAG = "NikoLivingRoomGiftDialogImp";


    /**
     * Fan-badge status from the latest fans-data reply; it stays 0 until the first reply arrives.
     */
    private int mFansStatus;    //粉丝勋章状态
    /**
     * Set by any reply whose status is neither 1 nor 2, and stays true across later replies until
     * resetFirstSendFansGift is called.
     */
    private boolean isFirstSendFansGift;

    public int getFansStatus() {
        return mFansStatus;
    }


    public boolean isFirstSendFansGift() {
        return isFirstSendFansGift;
    }

    public void resetFirstSendFansGift() {
        isFirstSendFansGift = false;
    }

    @Override
    public void subscribe() {
        // Every login-state value, whether true or false, triggers a backpack fetch on the io
        // scheduler.
        addDisposable(UserMgr.getInstance().getLoginStateSubject()
                .observeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        //依赖于用户登陆态，有些请求低于登陆后才会有数据
                        NikoBackpackListModel.getInstance().fetchBackpack();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(throwable.getMessage());
                    }
                }));
        refreshFansData(300L);
        EventBusManager.register(this);
    }


    @Override
    public void unsubscribe() {
        super.unsubscribe();
        EventBusManager.unregister(this);
    }

    /**
     * Uses the bus's default thread mode, so it runs on the posting thread; it only sets up a
     * delayed fans-data refresh.
     */
    @Subscribe
    public void onGiftConsumeSuccessEvent(GiftConsumeSuccessEvent event) {
        refreshFansData(1000L);
    }


    /**
     * The reply is held for exipryTime milliseconds on the io scheduler before it is handled;
     * RxJava's delay does not hold back errors, which are logged at once.
     */
    public void refreshFansData(long exipryTime) {

        addDisposable(RetrofitManager.getInstance().get(NikoAnchorFansService.class)
                .getFansData(new FansDataReq(UserMgr.getInstance().getUserUdbId(), LivingRoomManager
                        .getInstance().getAnchorId())).delay(exipryTime, TimeUnit.MILLISECONDS, Schedulers.io())
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    KLog.info(TAG, rsp.toString());
                    mFansStatus = rsp.iStatus;
                    // For example, status 1 with iNextFriendship 0 gives setFansBarNoDetail(null,
                    // name, grade, 2); status 2 passes 1, and any other status passes 0 and sets
                    // the first-send flag.
                    switch (rsp.iStatus) {

                        case 1: {
                            //证明已经赠送礼物或者佩戴过粉丝勋章 展示礼物栏
                            if (rsp.iNextFriendship != 0) {
                                getView().setFansBarDetail(rsp.iGrade, rsp.iNextGrade, null, rsp.sNickName, rsp
                                        .iFriendship, rsp.iNextFriendship);
                            } else {
                                getView().setFansBarNoDetail(null, rsp.sNickName, rsp.iGrade, 2);
                            }
                            break;
                        }
                        case 2: {
                            getView().setFansBarNoDetail(null, rsp.sNickName, rsp.iGrade, 1);
                            break;
                        }
                        default: {
                            isFirstSendFansGift = true;
                            getView().setFansBarNoDetail(null, rsp.sNickName, rsp.iGrade, 0);
                            break;
                        }
                    }
                }, e -> KLog.error(TAG, e)));

    }

}
