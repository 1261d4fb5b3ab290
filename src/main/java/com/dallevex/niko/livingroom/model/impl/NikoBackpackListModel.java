/*
 * Holds the logged-in viewer's backpack as two observable lists and wraps the server calls that
 * change it. fetchBackpack replaces both lists from one getBackpack response. clear empties them.
 * Both cancel a fetch still in flight, so a late response cannot overwrite newer state. The
 * consume methods only build requests and return unsubscribed observables, so the caller
 * subscribes and refetches if the lists should change.
 */
package com.dallevex.niko.livingroom.model.impl;

import com.duowan.Show.BaggageGoodsItem;
import com.duowan.Show.ConsumeBaggageGoodsReq;
import com.duowan.Show.ConsumeBaggageGoodsRsp;
import com.duowan.Show.ConsumeToolGoodsRsp;
import com.duowan.Show.ToolGoodsItem;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.serviceapi.api.LivingRoomService;
import com.dallevex.niko.livingroom.serviceapi.request.LivingRoomReq;

import huya.com.libcommon.bind.DependencyProperty;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewer's backpack (gift items and tools), fetched on demand; sending a gift item or
 * switching a tool goes through here.
 */
public class NikoBackpackListModel {
    private static final NikoBackpackListModel sInstance = new NikoBackpackListModel();
    private final DependencyProperty<List<BaggageGoodsItem>> mBaggageList = DependencyProperty.createDefault(new ArrayList<>());
    private final DependencyProperty<List<ToolGoodsItem>> mToolList = DependencyProperty.createDefault(new ArrayList<>());
    /**
     * The latest fetch's subscription, kept so the next fetch or clear can cancel it.
     */
    private Disposable mFetchDisposable;

    public static NikoBackpackListModel getInstance() {
        return sInstance;
    }

    public DependencyProperty<List<BaggageGoodsItem>> getBaggageList() {
        return mBaggageList;
    }

    public DependencyProperty<List<ToolGoodsItem>> getToolList() {
        return mToolList;
    }

    private LivingRoomService service() {
        return RetrofitManager.getInstance().get(LivingRoomService.class);
    }

    public void fetchBackpack() {
        // Without a login nothing is requested and the lists keep their current contents.
        if (!UserMgr.getInstance().isLogged()) {
            return;
        }
        if (mFetchDisposable != null) {
            mFetchDisposable.dispose();
        }
        // Room and anchor are left 0; the request names the user by its user id and, in lUid, by
        // the udb id.
        mFetchDisposable = service().getBackpack(new LivingRoomReq(UdbUtil.createRequestUserId(), 0, 0, UserMgr.getInstance().getUserUdbId()))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    // A missing list becomes an empty one, so a successful fetch never publishes
                    // null; on error both lists stay as they were.
                    mBaggageList.setPropertiesValue(rsp.vBaggage == null ? new ArrayList<>() : rsp.vBaggage);
                    mToolList.setPropertiesValue(rsp.vTools == null ? new ArrayList<>() : rsp.vTools);
                }, e -> KLog.error("NikoBackpackListModel", e));
    }

    public void clear() {
        if (mFetchDisposable != null) {
            mFetchDisposable.dispose();
        }
        mBaggageList.setPropertiesValue(new ArrayList<>());
        mToolList.setPropertiesValue(new ArrayList<>());
    }

    /**
     * Sends count of backpack item goodsId to the room's anchor; null when not logged in.
     */
    public Observable<ConsumeBaggageGoodsRsp> consumeBaggageGoods(long presenterUid, long goodsId, int count) {
        if (!UserMgr.getInstance().isLogged()) {
            // Callers must check for null before subscribing.
            return null;
        }
        String nick = UserMgr.getInstance().getUserInfo() == null ? "" : UserMgr.getInstance().getUserInfo().nickName;
        // The request carries the current room from LivingRoomManager and a client timestamp in
        // milliseconds; the nickname falls back to empty when no user info is loaded.
        ConsumeBaggageGoodsReq req = new ConsumeBaggageGoodsReq(UdbUtil.createRequestUserId(), 2,
                LivingRoomManager.getInstance().getRoomId(), presenterUid, nick, "", "", "", "", goodsId, count,
                System.currentTimeMillis(), "");
        return service().consumeBaggageGoods(req);
    }

    /**
     * Puts tool goodsId on (use) or takes it off.
     */
    public Observable<ConsumeToolGoodsRsp> consumeToolGoods(long goodsId, boolean use) {
        // Room and anchor stay 0; the tool goes in lItemId and the action in iMode, so use=true
        // sends 1 and use=false sends 0.
        LivingRoomReq req = new LivingRoomReq(UdbUtil.createRequestUserId(), 0, 0, UserMgr.getInstance().getUserUdbId());
        req.lItemId = goodsId;
        req.iMode = use ? 1 : 0;
        return service().consumeToolGoods(req);
    }
}
