/*
 * Static helpers for a live-stream room that follow and unfollow anchors, send gifts and chat
 * messages with diamond, VIP-diamond or gem payment, place combo and guide views, cache a treasure
 * list and open user data cards. Each public entry point checks network and login first, lowers
 * balances locally, calls the shared livingRoomModel or a manager, then turns the reply or server
 * error code into toasts, dialogs, EventBus events and tracking events. Gift and paid-barrage
 * sends feed a PublishSubject, so the charge starts either at once or after a confirmation dialog.
 * State is kept only in static fields: the last-send time, the treasure JSON cache and one
 * reference for each lack-money dialog.
 */
package com.dallevex.niko.livingroom.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Nimo.BulletFormat;
import com.duowan.Nimo.ContentFormat;
import com.duowan.Nimo.EAuditTextCode;
import com.duowan.Nimo.ForbidUserMessageRsp;
import com.duowan.Nimo.GetUserInfoRsp;
import com.duowan.Nimo.GiftConsumeRsp;
import com.duowan.Nimo.SendMessageRsp;
import com.duowan.Show.CheckUserMessageStateRsp;
import com.duowan.Show.MessageNotice;
import com.duowan.Show.PropsItem;
import com.duowan.Show.SenderInfo;
import com.duowan.Show.UserDataRsp;
import com.duowan.ark.util.KLog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dallevex.niko.R;
import com.dallevex.niko.common.push.utils.TopSubscriptionConfig;
import com.dallevex.niko.common.utils.Util;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.widget.CommonDialog;
import com.dallevex.niko.common.widget.NikoDataCardDialog;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.livingroom.activity.fragment.base.NikoBaseLivingRoomContentFragment;
import com.dallevex.niko.livingroom.bean.FollowResult;
import com.dallevex.niko.livingroom.bean.LivingTreasureBean;
import com.dallevex.niko.livingroom.event.GiftConsumeSuccessEvent;
import com.dallevex.niko.livingroom.event.LivingFollowStatusEvent;
import com.dallevex.niko.livingroom.event.LivingSequence;
import com.dallevex.niko.livingroom.focus_guide.FocusGuideMgr;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.manager.gift.GiftEffectResourceMgr;
import com.dallevex.niko.livingroom.model.ILivingRoomModel;
import com.dallevex.niko.livingroom.model.impl.LivingRoomModelImpl;
import com.dallevex.niko.livingroom.widget.NikoGiftComboView;
import com.dallevex.niko.livingroom.widget.NikoGiftSendGuideView;
import com.dallevex.niko.livingroom.widget.dialog.NikoGoldConsumeDialog;
import com.dallevex.niko.livingroom.widget.giftdialog.GiftLackMoneyTipsDialog;
import com.dallevex.niko.payment.balance.BalanceUpdater;
import com.dallevex.niko.payment_barrage.NikoPaymentBarrageController;
import com.dallevex.niko.payment_barrage.NikoPaymentBarrageLackMoneyTipsDialog;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;
import com.dallevex.niko.usersystem.manager.FollowMgr;
import com.dallevex.niko.usersystem.model.impl.NikoUserLevelModel;
import com.dallevex.niko.usersystem.serviceapi.api.NikoUserHomepageApi;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoEventTimesUtil;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.api.ErrorCode;
import huya.com.libcommon.http.exception.RuntimeCodeException;
import huya.com.libcommon.http.exception.TafException;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.NiMoLoaderManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.monitor.NikoFollowCollector;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.utils.GsonUtil;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.SystemUI;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Every member is static, so the timestamp, treasure cache and dialog references are shared by all
 * callers; the SuppressLint list covers the Rx subscribe calls below whose returned Disposable is
 * not stored.
 */
@SuppressLint({"RxLeakedSubscription", "CheckResult", "RxSubscribeOnError"})
public class LivingRoomUtil {

    public static final int REQUEST_CODE_FOLLOW = 1;
    public static final int REQUEST_CODE_UNFOLLOW = 2;

    // Request codes that checkIsLogin hands to LoginActivity.launch; giftConsume and the short
    // sendPublicMessage overload both use LOGIN_REQUEST_CODE_OTHER.
    public final static int LOGIN_REQUEST_CODE_VOTE_TEAM = 50;
    public final static int LOGIN_REQUEST_CODE_OTHER = 51;
    public final static int LOGIN_REQUEST_CODE_GIFT = 52;
    public final static int LOGIN_REQUEST_CODE_COPY_BARRAGE = 53;
    public final static int LOGIN_REQUEST_CODE_COPY_BARRAGE_LAND = 54;
    private static final String TAG = "LivingRoomUtil";
    // SharedPreferences file and key where saveTreasureChestList writes the treasure JSON and
    // clearResource blanks it.
    private static final String TREASURE_FILE_NAME = "treasure_file";
    private static final String TREASURE_NAME = "treasure";
    // Time of the last send attempt that passed the one-second throttle in sendPublicMessage; it
    // starts at 0, so the first attempt always passes.
    private static long mLastSendMsgTime;
    // In-memory copy of the newest treasure JSON, set before the disk write so a queued write can
    // tell whether it is still the newest.
    private static String tempTreasureList;
    // At most one gift lack-money dialog is kept; sendGiftLackMoney and showConsumeTips build no
    // new one while this one is showing, and dismissGiftLackMoneyTipsDialog clears it.
    private static GiftLackMoneyTipsDialog mGiftLackMoneyTipsDialog;
    // Same single-instance rule for the paid-barrage lack-money dialog, used by
    // showMessageLackMoneyDialog.
    private static NikoPaymentBarrageLackMoneyTipsDialog mPaymentBarrageLackMoneyTipsDialog;

    // One model instance carries every server request made here: gifts, messages, mute checks,
    // user lookups and forbids.
    private static ILivingRoomModel livingRoomModel = new LivingRoomModelImpl();


    // Follow without live context: liveId 0 and an empty screenType.
    public static Disposable followAnchor(final long anchorId, final long uid,
                                          Consumer<FollowResult> callback) {
        return followAnchor(anchorId, uid, 0, "", callback);
    }

    // Turns the FollowMgr response code into a FollowResult for the callback, posts a
    // LivingFollowStatusEvent when the anchor ends up followed and reports the elapsed time. Only
    // code 200 gives success; 16004 posts followed=true yet reports failure, 16003 fails quietly,
    // and any other code also shows a toast. The returned Disposable lets the caller cancel the
    // request.
    public static Disposable followAnchor(final long anchorId, final long uid,
                                          final long liveId, final String screenType,
                                          Consumer<FollowResult> callback) {
        // Taken before subscribing so each report covers the whole round trip; a reply arriving
        // 350 ms after this line reports cost 350.
        long startTime = System.currentTimeMillis();

        return FollowMgr.followAnchor(anchorId, uid)
                .subscribe(new Consumer<FollowOptionResponse>() {
                    @Override
                    public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                        FollowResult result = new FollowResult();
                        result.setAnchorId(anchorId);

                        // The second argument of reportDeltaTime classifies the outcome: "0" for
                        // code 200, "1" for a socket timeout and "2" for every other failure; the
                        // third argument carries the response or error code.
                        NikoFollowCollector collect = NikoMonitorManager.getInstance().getNikoFollowCollector();
                        long cost = System.currentTimeMillis() - startTime;
                        if (followOptionResponse.code == 200) {
                            // 成功
                            result.setSuccess(true);
                            // The callback runs before the EventBus post and the timing report, so
                            // its receiver sees the result first.
                            callback.accept(result);
                            // 事件通知
                            EventBusManager.post(new LivingFollowStatusEvent(true, anchorId));

                            collect.reportDeltaTime(cost, "0",
                                    followOptionResponse.code);
                        } else if (followOptionResponse.code == 16004) {
                            //已关注
                            EventBusManager.post(new LivingFollowStatusEvent(true, anchorId));
                            // Though success is false here, the event above still tells
                            // subscribers of LivingFollowStatusEvent that the anchor is followed.
                            LogManager.d(TAG, "重复关注");
                            result.setSuccess(false);
                            callback.accept(result);

                            //统计关注失败，重复关注
                            collect.reportDeltaTime(cost, "2",
                                    followOptionResponse.code);
                        } else if (followOptionResponse.code == 16003) {
                            // Code 16003 fails with no toast and no status event.
                            result.setSuccess(false);
                            callback.accept(result);

                            //统计关注失败，请求失败
                            collect.reportDeltaTime(cost, "2",
                                    followOptionResponse.code);
                        } else {
                            // Every code not matched above shows the generic follow-failed toast
                            // and is reported as "2".
                            ToastUtil.showShort(R.string.follow_failed);
                            LogManager.d(TAG, "请求过于频繁");
                            result.setSuccess(false);
                            callback.accept(result);

                            //统计关注失败，请求失败
                            collect.reportDeltaTime(cost, "2",
                                    followOptionResponse.code);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and server errors arrive here: the caller always gets
                        // success=false first, then the timing is reported.
                        FollowResult result = new FollowResult();
                        result.setAnchorId(anchorId);
                        result.setSuccess(false);
                        callback.accept(result);

                        NikoFollowCollector collect = NikoMonitorManager.getInstance().getNikoFollowCollector();
                        long cost = System.currentTimeMillis() - startTime;
                        // A SocketTimeoutException is reported as "1" with code 0, a
                        // RuntimeCodeException with its own code, and anything else with -1.
                        if (throwable instanceof SocketTimeoutException) {

                            collect.reportDeltaTime(cost, "1", 0);
                        } else if (throwable instanceof RuntimeCodeException) {
                            collect.reportDeltaTime(cost, "2",
                                    ((RuntimeCodeException) throwable).code);
                        } else {
                            //未知错误
                            collect.reportDeltaTime(cost, "2", -1);
                        }
                    }
                });
    }


    // Unfollows through FollowMgr with no timing report: 200 succeeds and posts a not-followed
    // event, 16004 posts the same event but reports failure, 16003 fails silently, and only
    // unmatched codes show the unfollow-failed toast.
    public static Disposable unFollowAnchor(final long anchorId, long uid, Consumer<FollowResult> callback) {
        return FollowMgr.unFollowAnchor(anchorId, uid)
                .subscribe(new Consumer<FollowOptionResponse>() {
                    @Override
                    public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                        FollowResult result = new FollowResult();
                        result.setAnchorId(anchorId);

                        if (followOptionResponse.code == 200) {
                            // 事件适配: 取关
                            EventBusManager.post(new LivingFollowStatusEvent(false, anchorId));
                            result.setSuccess(true);
                            callback.accept(result);
                        } else if (followOptionResponse.code == 16004) {
                            // 事件适配: 已取关
                            EventBusManager.post(new LivingFollowStatusEvent(false, anchorId));
                            result.setSuccess(false);
                            callback.accept(result);
                        } else if (followOptionResponse.code == 16004
                                || followOptionResponse.code == 16003) {
                            result.setSuccess(false);
                            callback.accept(result);
                        } else {
                            ToastUtil.showShort(R.string.unfollow_failed);
                            result.setSuccess(false);
                            callback.accept(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors give success=false with no toast and no event.
                        FollowResult result = new FollowResult();
                        result.setAnchorId(anchorId);
                        result.setSuccess(false);
                        callback.accept(result);
                    }
                });
    }

    // Tracks the gift-panel send with type "send" plus the count and gifttype set to the prop id;
    // every branch yields that pattern, so count 99 gives send99 and count 5 gives send5.
    private static void reportSendCount(int count, PropsItem items) {
        Map<String, String> params = new HashMap<>();
        if (count == 1) {
            params.put("type", "send1");
        } else if (count == 9) {
            params.put("type", "send9");
        } else if (count == 99) {
            params.put("type", "send99");
        } else if (count == 188) {
            params.put("type", "send188");
        } else if (count == 999) {
            params.put("type", "send999");
        } else {
            params.put("type", "send"+count);
        }

        params.put("gifttype", String.valueOf(items.iPropsId));
        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_ROOM_GIFT_PANEL, params);
    }

    // Dismisses and forgets both lack-money dialogs; nulling the fields drops the static
    // references to dialogs built on an activity and lets the next insufficient-balance case build
    // a fresh one.
    public static void dismissGiftLackMoneyTipsDialog() {
        if (mGiftLackMoneyTipsDialog != null) {
            mGiftLackMoneyTipsDialog.dismissDialog();
            mGiftLackMoneyTipsDialog = null;
        }
        if (mPaymentBarrageLackMoneyTipsDialog != null) {
            mPaymentBarrageLackMoneyTipsDialog.dismissDialog();
            mPaymentBarrageLackMoneyTipsDialog = null;
        }
    }

    /**
     * 赠送礼物：钻石不足时改用宝石支付
     */
    public static void giftConsume(final FragmentActivity activity, final PropsItem props, final int count, final boolean isFastGift, NikoBaseLivingRoomContentFragment.GiftGiveResultListener giftGiveResultListener) {
        // When the network or login check fails, LoginActivity may be launched and nothing is
        // charged or tracked.
        if (!checkIsLogin(activity, "live_gift", LOGIN_REQUEST_CODE_OTHER)) {
            return;
        }
        // The room must be known and have non-zero room and anchor ids; otherwise a failure toast
        // is shown and the send stops before any tracking or charge.
        RoomBean mRoomBean = LivingRoomManager.getInstance().getRoomInfo().getPropertiesValue();
        if (mRoomBean == null || props == null) {
            ToastUtil.showShort(R.string.gift_consume_failed);
            return;
        }
        if (mRoomBean.getId() == 0 || mRoomBean.getAnchorId() == 0) {
            ToastUtil.showShort(R.string.gift_consume_failed);
            LogUtils.i("error 1");
            return;
        }

        // Tracking happens before any balance check, so a send later refused for low balance is
        // still counted here.
        reportSendCount(count, props);

        // The price times count is cast to int, dropping any fraction: a price of 1.5 and a count
        // of 3 give 4.5, stored as 4.
        int costDiamond = (int) (props.fCostGold * count);
        // Gem price is the diamond cost times 3.3333333, rounded up to a whole number. Cost 3
        // gives 9.9999999 and becomes 10; cost 1 gives 4; cost 6 gives 20.
        long costGold = new BigDecimal(3.3333333).multiply(new BigDecimal(costDiamond)).setScale(0, BigDecimal.ROUND_UP).longValue();
        KLog.info(TAG, "costDiamond is " + costDiamond + ",costGold is " + costGold);
        KLog.info(TAG,
                "balance diamond:%d ,gold:%d ",
                PayManager.getInstance().getDiamond(),
                PayManager.getInstance().getGemStore());

        // The VIP flag is unboxed from the user subject, so that subject must already hold a
        // value; only VIP users may spend the separate getDiamondVip balance.
        boolean isVip = (boolean) UserMgr.getInstance().getIsMeVipSubject().getPropertiesValue();

        // The subject joins the two paths that can start the charge: the immediate balance check
        // below and the confirm click in the gem dialog. It is subscribed before anything is
        // emitted, since a PublishSubject gives nothing to later subscribers; if no value is ever
        // sent (dialog closed, wallet opened, balance too low), nothing is charged.
        PublishSubject<Boolean> sendGiftSubject = PublishSubject.create();
        sendGiftSubject.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isUseGold) throws Exception {
                // payType sent with the request: 0 for regular diamonds only (also a VIP with no
                // VIP diamonds), 1 for gems, 2 when VIP diamonds cover the whole cost, 3 when VIP
                // diamonds cover part and regular diamonds the rest.
                int payType = 0;
                if (isUseGold) {
                    // Balances are lowered locally before the request; the success path schedules
                    // a delayed refresh and the error path refreshes at once.
                    PayManager.getInstance().updateGemBalance(-costGold);
                    payType = 1;
                } else {
                    // For a VIP with cost 10 and 4 VIP diamonds, all 4 come from the VIP balance
                    // and the remaining 6 from regular diamonds (payType 3); with 15 VIP diamonds,
                    // 10 come from VIP and 0 from regular (payType 2).
                    long costDiamondLeft = costDiamond;
                    if (isVip) {
                        long limitedDiamond = PayManager.getInstance().getDiamondVip();
                        if (limitedDiamond > 0) {
                            if (limitedDiamond - costDiamondLeft >= 0) {
                                //限时钻石就可以支撑完成消费
                                payType = 2;
                                PayManager.getInstance().updateDiamondVipBalance(-costDiamondLeft);
                                costDiamondLeft = 0;
                            } else {
                                costDiamondLeft = costDiamondLeft - limitedDiamond;
                                PayManager.getInstance().updateDiamondVipBalance(-limitedDiamond);
                                payType = 3;
                            }
                        }
                    }
                    // Runs on every diamond path, with 0 when VIP diamonds covered the whole cost.
                    PayManager.getInstance().updateDiamondBalance(-costDiamondLeft);
                }

                // The room is read again here, not taken from mRoomBean, so a send confirmed later
                // through the dialog uses the room current at that moment.
                livingRoomModel.giftConsume(LivingRoomManager.getInstance().getRoomInfo().getPropertiesValue(), UserMgr.getInstance().getUserInfo(), props, count, payType, new Consumer<GiftConsumeRsp>() {
                    @Override
                    public void accept(GiftConsumeRsp giftConsumeRsp) throws Exception {
                        // iPayRespCode 0 confirms a gem spend with a toast, schedules a balance
                        // refresh and notifies the focus guide. Every reply, including a non-zero
                        // code, still goes on to reportGiftConsumeResult, the listener and
                        // GiftConsumeSuccessEvent.
                        if (giftConsumeRsp.iPayRespCode == 0) {
                            if (isUseGold) {
                                ToastUtil.show(ResourceUtils.getString(R.string.niko_dialog_gold_consume_succeed_tips, costGold), 0);
                            }
                            BalanceUpdater.getInstance().updateBalanceDelay();
                            FocusGuideMgr.getInstance().sendGift();
                            //快捷礼物的统计点
                            if (isFastGift) {
                                // Fast-gift and panel sends are told apart only by the from value
                                // of this device-id event.
                                NikoTrackerManager.getInstance().onEvent(EventEnum.DEVICE_ID,
                                        "value", CommonUtil.getAndroidId(CommonApplication.getContext()),
                                        "adId", CommonUtil.getAdvertisingID(CommonApplication.getContext()),
                                        "from", "fastsend_success");
                            } else {
                                NikoTrackerManager.getInstance().onEvent(EventEnum.DEVICE_ID,
                                        "value", CommonUtil.getAndroidId(CommonApplication.getContext()),
                                        "adId", CommonUtil.getAdvertisingID(CommonApplication.getContext()),
                                        "from", "gift_send_success");
                            }
                        }
                        reportGiftConsumeResult(giftConsumeRsp.iPayRespCode, isFastGift);
                        if (giftGiveResultListener != null) {
                            giftGiveResultListener.onGiveSuccess(props, count);
                        }
                        EventBusManager.post(new GiftConsumeSuccessEvent());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On request failure, the local deduction made above is replaced by an
                        // immediate balance refresh before the error is inspected.
                        KLog.error(TAG, throwable);
                        BalanceUpdater.getInstance().updateBalanceNow();
                        TafException tafException = null;
                        boolean needDefaultTips = true;
                        if (throwable instanceof TafException) {
                            tafException = (TafException) throwable;
                        }
                        if (tafException != null) {
                            // Codes 525 and 526 from a TafException replace the default tip; 525
                            // goes straight to the lack-money dialog.
                            if (tafException.code == 525) {
                                needDefaultTips = false;
                                sendGiftLackMoney(isFastGift, activity);
                            } else if (tafException.code == 526) {
                                needDefaultTips = false;
                                // 刷新用户信息后重新赠送
                                updateUserDetailsInfo(new Consumer<UserDataRsp>() {
                                    @Override
                                    public void accept(UserDataRsp userDataRsp) throws Exception {
                                        // The retry re-enters giftConsume, so the login, room and
                                        // balance checks run again and the send count is tracked a
                                        // second time. If the refresh fails, updateUserDetailsInfo
                                        // only shows a failure toast and no retry happens.
                                        giftConsume(activity, props, count, isFastGift, giftGiveResultListener);
                                    }
                                });
                            }
                        }
                        // The code comes from ErrorCode.fromThrowable for any throwable, not only
                        // a TafException, and drives the config refresh, the tip and the tracking.
                        int errorCode = ErrorCode.fromThrowable(throwable);
                        if (errorCode == 506) {
                            //礼物配置有问题，更新礼物配置
                            GiftDataMgr.getInstance().requestData();
                            // After 506 reloads gift data and effect resources, the normal tip and
                            // report still follow.
                            GiftEffectResourceMgr.getInstance().init();
                        }
                        if (needDefaultTips) {
                            showConsumeTips(activity, errorCode);
                        }
                        // The result is tracked for every failure, 525 and 526 included.
                        reportGiftConsumeResult(errorCode, isFastGift);
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.error(throwable.getMessage());
            }
        });

        // Spendable diamonds are the regular balance plus, for VIP users, the VIP balance. With 5
        // regular and 8 VIP, the total of 13 covers a cost of 10, which the subscriber then splits
        // into 8 VIP and 2 regular.
        long userBalance = PayManager.getInstance().getDiamond();
        if (isVip) {
            userBalance = userBalance + PayManager.getInstance().getDiamondVip();
        }
        // A cost of 0 emits nothing, so a zero-price gift is neither charged nor sent.
        if (costDiamond > 0) {
            if (userBalance >= costDiamond) {
                //发钻石礼物
                sendGiftSubject.onNext(false);
                sendGiftSubject.onComplete();
            } else {
                KLog.info(TAG, "cost diamond less than balance!cost diamond:%d ,price:%f ,count:%d ,balance:%d", costDiamond
                        , props.fCostGold, count, PayManager.getInstance().getDiamond());
                // With too few diamonds, gems are used if getGemStore covers the rounded-up gem
                // price: cost 3 needs 10 gems, and 9 gems lead to the lack-money dialog.
                if (PayManager.getInstance().getGemStore() < costGold) {
                    KLog.info(TAG, "cost gold less than balance!cost gold:%d ,balance:%d", costGold, PayManager.getInstance().getGemStore());
                    sendGiftLackMoney(isFastGift, activity);
                } else {
                    // The last confirmation time is kept per user, in a preference file named
                    // after the udb id; it reads 0 when never confirmed.
                    long value = SharedPreferenceManager.ReadLongPreferences("preference_setting" + UserMgr.getInstance().getUserUdbId(), SP_KEY_USE_GOLD_CONFIRM, 0);
                    // The dialog is not shown again for 72 hours after a confirmation. Within that window gems are
                    // spent without asking, and a stored value of 0 (never confirmed) always
                    // passes the check.
                    if (System.currentTimeMillis() - value >= HOUR_72) {
                        //间隔72小时再提示
                        NikoGoldConsumeDialog.newInstance(new NikoGoldConsumeDialog.OnClickListener() {
                            // The current time is stored before true is emitted, so the gem charge
                            // starts and later sends inside the window skip the dialog.
                            @Override
                            public void onLeftClick() {
                                // 选择消耗宝石的流程
                                SharedPreferenceManager.WriteLongPreferences("preference_setting" + UserMgr.getInstance().getUserUdbId(), SP_KEY_USE_GOLD_CONFIRM, System.currentTimeMillis());
                                sendGiftSubject.onNext(true);
                                sendGiftSubject.onComplete();
                            }

                            // Opens the wallet page; the subject emits nothing, so this choice
                            // sends no gift.
                            @Override
                            public void onRightClick() {
                                WebBrowserActivity.launch(activity, NikoEnv.walletUrl(),
                                        ResourceUtils.getString(R.string.mine_center_wallet), "giftsend");
                            }
                        }, costGold).show(activity.getSupportFragmentManager(), NikoGoldConsumeDialog.class.getSimpleName());
                    } else {
                        sendGiftSubject.onNext(true);
                        sendGiftSubject.onComplete();
                    }
                }
            }
        }
    }

    // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which fits in int arithmetic before it is widened
    // to long.
    private static final long HOUR_72 = 3 * 24 * 60 * 60 * 1000;
    // Key of the last gem-confirmation time in the per-user preference file.
    private static final String SP_KEY_USE_GOLD_CONFIRM = "use_gold_confirm";

    // Fetches the current user's homepage data, saves it into UserMgr and then hands it to the
    // consumer; a null consumer only saves. On failure only a gift-failed toast is shown.
    private static void updateUserDetailsInfo(final Consumer<UserDataRsp> consumer) {
        NikoUserHomepageApi.getInstance().personHomePage(UserMgr.getInstance().getUserUdbId()).subscribe(new Consumer<UserDataRsp>() {
            @Override
            public void accept(UserDataRsp userDataRsp) throws Exception {
                UserMgr.getInstance().saveUserInfoDetails(userDataRsp);
                if (consumer != null) {
                    consumer.accept(userDataRsp);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.error(throwable.getMessage());
                ToastUtil.showShort(R.string.gift_consume_failed);
            }
        });
    }

    // Shared insufficient-balance path: refresh the balance now, track the failure under the
    // fast-gift or gift-panel event, then show the dialog unless one is already showing. The
    // context is cast to Activity, so callers must pass one.
    private static void sendGiftLackMoney(boolean isFastGift, Context context) {
        BalanceUpdater.getInstance().updateBalanceNow();
        EventEnum eventEnum = EventEnum.EVENT_ROOM_GIFT_PANEL;
        if (isFastGift) {
            eventEnum = EventEnum.EVENT_ROOM_FAST_GIFT;
        }
        NikoTrackerManager.getInstance().onEvent(eventEnum, "result", "faild_insufficient balance");
        if (mGiftLackMoneyTipsDialog != null && mGiftLackMoneyTipsDialog.isShowing()) {
            return;
        }
        mGiftLackMoneyTipsDialog = new GiftLackMoneyTipsDialog((Activity) context);
        mGiftLackMoneyTipsDialog.show();
    }

    // Portrait default.
    public static void addComboView(FragmentActivity activity, FrameLayout parent, PropsItem mCurrentGift) {
        addComboView(activity, parent, mCurrentGift, false);
    }

    // Places a 110 dp square combo view for the chosen gift at a bottom corner of parent, after
    // clearComboView; treasure-box gifts get none.
    public static void addComboView(FragmentActivity activity, FrameLayout parent, PropsItem mCurrentGift, boolean isLandscape) {
        if (GiftDataMgr.getInstance().isTreasureBoxGift(mCurrentGift)) {
            return;
        }
        LivingRoomUtil.clearComboView(activity);

        NikoGiftComboView giftComboView = new NikoGiftComboView(activity);
        giftComboView.setData(mCurrentGift, isLandscape);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(DensityUtil.dip2px(activity, 110), DensityUtil.dip2px(activity, 110));
        // Bottom-left only in portrait, for right-to-left layouts with a gift that is not a cool
        // gift; every other case uses bottom-right.
        if (LanguageUtil.isRTL() && !mCurrentGift.isCoolGift() && !isLandscape) {
            p.gravity = Gravity.LEFT | Gravity.BOTTOM;
        } else {
            p.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        }
        // Reads the first effect entry, so vEffectInfo must not be empty. Effect type 1001 lifts
        // the view by the navigation bar height; otherwise the bottom margin is dp0, or the
        // navigation bar height in landscape. The right margin is dp0 in both cases.
        if (mCurrentGift.vEffectInfo.get(0).iEffectType == 1001) {
            p.bottomMargin = SystemUI.getRealNavigationBarHeight(activity);
            p.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.dp0);
        } else {
            p.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.dp0);
            if (isLandscape) {
                p.bottomMargin = SystemUI.getRealNavigationBarHeight(activity);
            }
            p.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.dp0);
        }

        // clearComboView finds the view by this tag.
        giftComboView.setTag("GiftComboView");
        parent.addView(giftComboView, p);
    }


    // A null, destroyed or window-less activity is left untouched; otherwise the first view tagged
    // GiftComboView is looked up from the decor view.
    public static void clearComboView(Activity activity) {
        if (activity != null && !activity.isDestroyed() && activity.getWindow() != null) {
            // The cast assumes the decor view is a FrameLayout and throws otherwise.
            FrameLayout container = (FrameLayout) activity.getWindow().getDecorView();
            if (container != null) {
                View giftComboView = container.findViewWithTag("GiftComboView");
                if (giftComboView != null) {
                    container.removeView(giftComboView);
                }
            }
        }
    }

    // Tracks a gift result under the fast-gift or gift-panel event: 0 reports success and also the
    // send-gift counter event, 503 insufficient balance, 515 blacklist, and any other code an
    // other-reason result that carries the code.
    private static void reportGiftConsumeResult(int errorCode, boolean isFastGift) {
        EventEnum eventEnum = EventEnum.EVENT_ROOM_GIFT_PANEL;
        if (isFastGift) {
            eventEnum = EventEnum.EVENT_ROOM_FAST_GIFT;
        }
        switch (errorCode) {
            case 0:
                NikoTrackerManager.getInstance().onEvent(eventEnum, "result", "success");
                NikoTrackerManager.getInstance().onEvent(NikoEventTimesUtil.getSendGiftEvent());
                break;
            //1、余额不足 2、异常权限（被列入消费系统黑名单）4、其他原因
            case 503:
                NikoTrackerManager.getInstance().onEvent(eventEnum, "result", "faild_insufficient balance");

                break;
            case 515:
                NikoTrackerManager.getInstance().onEvent(eventEnum, "result", "被列入消费系统黑名单,errorCode:" + errorCode);
                break;
            default:
                NikoTrackerManager.getInstance().onEvent(eventEnum, "result", "赠送失败-其他原因,errorCode:" + errorCode);
                break;
        }
    }

    // Chooses the tip for a failed gift: 503 opens the single-instance lack-money dialog, 515
    // shows the blacklist toast, 512 shows nothing and any other code the generic failure toast.
    // The 503 case casts the context to Activity.
    private static void showConsumeTips(Context context, int errorCode) {
        switch (errorCode) {
            case 503:
                if (mGiftLackMoneyTipsDialog != null && mGiftLackMoneyTipsDialog.isShowing()) {
                    return;
                }
                mGiftLackMoneyTipsDialog = new GiftLackMoneyTipsDialog((Activity) context);
                mGiftLackMoneyTipsDialog.show();
                break;
            case 515:
                ToastUtil.showShort(R.string.niko_validate_black_user);
                break;
            case 512:
                // 不提示
                break;
            default:
                ToastUtil.showShort(R.string.gift_consume_failed);
                LogUtils.i("error 2");
                break;
        }
    }


    /**
     * 检查用户是否登陆
     */
    private static boolean checkIsLogin(Context context, String from, int requestCode) {
        // Network is checked before login, so an offline user gets the network toast and is never
        // sent to login. When not logged in, the from tag and request code go to LoginActivity,
        // with the context cast to Activity.
        if (!NetworkManager.isNetworkAvailable(context)) {
            ToastUtil.showShort(R.string.network_error);
            return false;
        }
        if (!UserMgr.getInstance().isLogged()) {
            ToastUtil.showShort(R.string.login_first);
            Bundle mBundle = new Bundle();
            mBundle.putString("from", from);
            LoginActivity.launch((Activity) context, requestCode, mBundle);
            return false;
        }
        return true;
    }


    // Default overload: the OTHER login request code, not a landscape copy.
    public static void sendPublicMessage(FragmentActivity activity, int tabName, String text, int showMode) {
        sendPublicMessage(activity, tabName, text, showMode, LOGIN_REQUEST_CODE_OTHER, false);
    }

    /**
     * @param isLandscapeCopy 是否是横屏的复制
     */
    public static void sendPublicMessage(FragmentActivity activity, int tabName, String content, int showMode, int requestCode, boolean isLandscapeCopy) {
        // The login gate uses the caller's request code, so the copy-barrage codes reach
        // LoginActivity.
        if (!checkIsLogin(activity, "live_talk", requestCode)) {
            return;
        }
        // One-second throttle: after a send at t=0, a call at t=600 ms returns silently and one at
        // t=1000 ms passes. The timestamp is set before the content checks, so a blank message
        // also starts a new window.
        if (System.currentTimeMillis() - mLastSendMsgTime < 1000) {
            return;
        }
        mLastSendMsgTime = System.currentTimeMillis();

        // The content is normalised by Util.replaceNewEnterTabToBlank first; an empty or
        // all-whitespace result is rejected and tracked with result "1".
        final String msg = Util.replaceNewEnterTabToBlank(content);
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(msg.trim())) {
            ToastUtil.showShort(R.string.not_send_blank_messages);
            reportSendMessageResultEvent("1", showMode);
            return;
        }
        // Text equal to the previous barrage is not sent to the server: unless it is the lottery
        // barrage, it is shown locally through sendSelfMsg after send-success is set to false. A
        // repeated lottery barrage takes the normal path. getPreBarrage must not return null here.
        if (BarrageDataMgr.getInstance().getPreBarrage().equals(msg)) {
            if(!msg.equals(LivingRoomManager.getInstance().getLotteryBarrage().getPropertiesValue())) {
                // 连续发送
                LivingRoomManager.getInstance().getSendSuccess().setPropertiesValue(false, true);
                sendSelfMsg(tabName, msg);
                return;
            }
        }

        // Asks the server whether this user is muted in this room before anything is sent.
        livingRoomModel.checkUserMessageState(
                UserMgr.getInstance().getUserUdbId(),
                LivingRoomManager.getInstance().getRoomId()
        ).subscribe(new Consumer<CheckUserMessageStateRsp>() {
            @Override
            public void accept(CheckUserMessageStateRsp checkUserMessageState) throws Exception {
                // A null reply counts as muted, so nothing is sent and the ban toast is shown.
                if (checkUserMessageState == null || checkUserMessageState.bIsForbid) {//禁言啦
                    ToastUtil.showLong(ResourceUtils.getString(R.string.living_room_data_card_ban_speak_toast));
                    return;
                } else {//可以发言
                    // The previous-barrage record is updated once the mute check passes, before
                    // the send result is known, so the next identical text takes the local path
                    // even if this send fails.
                    BarrageDataMgr.getInstance().setPreBarrage(msg);
                    sendMessage(activity, msg, showMode);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Mute-check errors are only logged; the message is dropped without a toast.
                LogUtils.e(e);
                KLog.error(TAG, e);
            }
        });
    }

    // Routes by showMode: 2 is a paid barrage, 1 a free bullet barrage and any other value a plain
    // chat message. Only plain messages add to the public-message counter event.
    private static void sendMessage(FragmentActivity activity, String msg, int showMode) {
        if (showMode == 2) {
            sendMessagePaymentBarrage(activity, msg, showMode);
        } else if (showMode == 1) {
            sendMessageBulletFree(activity, msg, showMode);
        } else {
            livingRoomModel.sendMessage(LivingRoomManager.getInstance().getRoomId(),
                    LivingRoomManager.getInstance().getAnchorId(),
                    UserMgr.getInstance().getUserInfo(),
                    msg,
                    showMode, new Consumer<SendMessageRsp>() {
                        @Override
                        public void accept(SendMessageRsp sendMessageRsp) throws Exception {
                            doSendMessageSuccess(sendMessageRsp, showMode);
                            NikoTrackerManager.getInstance().onEvent(NikoEventTimesUtil.getSendPublicMessageEvent());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            LogUtils.e(e);
                            doSendMessageError(activity, e, showMode);
                        }
                    });
        }
    }

    // The free count is lowered by one before the request, replaced by the server's
    // iFreeBulletMsgCnt on success and raised by one on failure. The guard repeats sendMessage's
    // routing, so a direct call with another mode does nothing.
    private static void sendMessageBulletFree(FragmentActivity activity, String msg, int showMode) {
        if (showMode != 1) {
            return;
        }
        //乐观消费
        NikoPaymentBarrageController.getInstance().consumeFreeBarrageCount(-1);
        livingRoomModel.sendMessage(LivingRoomManager.getInstance().getRoomId(),
                LivingRoomManager.getInstance().getAnchorId(),
                UserMgr.getInstance().getUserInfo(),
                msg,
                showMode, new Consumer<SendMessageRsp>() {
                    @Override
                    public void accept(SendMessageRsp sendMessageRsp) throws Exception {
                        NikoPaymentBarrageController.getInstance().updateFreeBarrageCount(sendMessageRsp.iFreeBulletMsgCnt);
                        doSendMessageSuccess(sendMessageRsp, showMode);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtils.e(e);
                        //失败回滚
                        NikoPaymentBarrageController.getInstance().consumeFreeBarrageCount(1);
                        doSendMessageError(activity, e, showMode);
                    }
                });
    }

    // Paid barrage at one diamond, with the same order as giftConsume: subscribe the subject, then
    // emit; lower the balance locally, then refresh it after the reply.
    private static void sendMessagePaymentBarrage(FragmentActivity activity, String msg, int showMode) {
        if (showMode != 2) {
            return;
        }
        // 消费1钻石弹幕
        int costDiamond = 1;
        // With cost 1 this is 3.3333333 rounded up, that is 4.
        long costGold = new BigDecimal(3.3333333).multiply(new BigDecimal(costDiamond)).setScale(0, BigDecimal.ROUND_UP).longValue();
        KLog.info(TAG, "costDiamond is " + costDiamond + ",costGold is " + costGold);
        KLog.info(TAG,
                "balance diamond:%d ,gold:%d ",
                PayManager.getInstance().getDiamond(),
                PayManager.getInstance().getGemStore());

        boolean isVip = (boolean) UserMgr.getInstance().getIsMeVipSubject().getPropertiesValue();
        PublishSubject<Boolean> sendGiftSubject = PublishSubject.create();
        sendGiftSubject.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isUseGold) {
                if (isUseGold) {
                    PayManager.getInstance().updateGemBalance(-costGold);
                } else {
                    // A VIP with any VIP diamonds left pays the one diamond from that balance;
                    // everyone else pays from regular diamonds.
                    if (!isVip) {
                        PayManager.getInstance().updateDiamondBalance(-costDiamond);
                    } else {
                        if (PayManager.getInstance().getDiamondVip() > 0) {
                            PayManager.getInstance().updateDiamondVipBalance(-costDiamond);
                        } else {
                            PayManager.getInstance().updateDiamondBalance(-costDiamond);
                        }
                    }
                }
                livingRoomModel.sendMessage(LivingRoomManager.getInstance().getRoomId(),
                        LivingRoomManager.getInstance().getAnchorId(),
                        UserMgr.getInstance().getUserInfo(),
                        msg,
                        showMode, new Consumer<SendMessageRsp>() {
                            @Override
                            public void accept(SendMessageRsp sendMessageRsp) {
                                // Success schedules a delayed balance refresh; failure refreshes
                                // at once, replacing the local one-diamond deduction.
                                BalanceUpdater.getInstance().updateBalanceDelay();
                                doSendMessageSuccess(sendMessageRsp, showMode);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                LogUtils.e(e);
                                BalanceUpdater.getInstance().updateBalanceNow();
                                doSendMessageError(activity, e, showMode);
                            }
                        });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                KLog.error(TAG, e);
                LogUtils.e(e);
            }
        });

        // Spendable total as in giftConsume, with VIP diamonds counted only for VIP users; below
        // one diamond the lack-money dialog opens and nothing is sent. With 0 regular and 1 VIP
        // diamond, a VIP can send but a non-VIP cannot.
        long diamond = PayManager.getInstance().getDiamond();
        if (isVip) {
            diamond = diamond + PayManager.getInstance().getDiamondVip();
        }

        //判断余额是否足够
        if (diamond >= costDiamond) {
            //发钻石弹幕
            sendGiftSubject.onNext(false);
            sendGiftSubject.onComplete();
        } else {
            KLog.info(TAG, "cost diamond less than balance! balance:%d", PayManager.getInstance().getDiamond());
            showMessageLackMoneyDialog(activity);
        }
    }

    // Single-instance guard: while the paid-barrage dialog is showing, later calls do nothing.
    private static void showMessageLackMoneyDialog(FragmentActivity activity) {
        if (mPaymentBarrageLackMoneyTipsDialog != null && mPaymentBarrageLackMoneyTipsDialog.isShowing()) {
            return;
        }
        mPaymentBarrageLackMoneyTipsDialog = new NikoPaymentBarrageLackMoneyTipsDialog(activity);
        mPaymentBarrageLackMoneyTipsDialog.show();
    }

    // Maps a send failure to feedback: 511 and 515 show the blacklist toast, 503 opens the
    // paid-barrage lack-money dialog, 526 shows the VIP toast, and these four track nothing and
    // leave send-success alone. 301 sets send-success true and tracks "3", 302 only tracks "2",
    // and any other code sets send-success false and tracks "other".
    private static void doSendMessageError(FragmentActivity activity, Throwable e, int showMode) {
        KLog.error(TAG, e);
        int errorCode = ErrorCode.fromThrowable(e);
        switch (errorCode) {
            case 511:
            case 515:
                //黑名单不需要额外处理
                ToastUtil.showShort(R.string.niko_validate_black_user);
                break;
            case 503:
                showMessageLackMoneyDialog(activity);
                break;
            case 526:
                ToastUtil.showShort(R.string.niko_vip_not_use);
                break;
            case 301:
                LivingRoomManager.getInstance().getSendSuccess().setPropertiesValue(true, true);
                reportSendMessageResultEvent("3", showMode);
                break;
            case 302:
                reportSendMessageResultEvent("2", showMode);
                break;
            default:
                LivingRoomManager.getInstance().getSendSuccess().setPropertiesValue(false, true);
                reportSendMessageResultEvent("other", showMode);
                break;
        }
    }

    // Report type: mode 1 gives "1", or "2" for VIP; mode 2 gives "3", or "4" for VIP; any other
    // mode gives "0". The VIP flag is unboxed, so its subject must hold a value.
    private static String getReportMessageType(int showMode) {
        if (showMode == 1) {
            boolean isVip = (boolean) UserMgr.getInstance().getIsMeVipSubject().getPropertiesValue();
            if (isVip) {
                return "2";
            }
            return "1";
        } else if (showMode == 2) {
            boolean isVip = (boolean) UserMgr.getInstance().getIsMeVipSubject().getPropertiesValue();
            if (isVip) {
                return "4";
            }
            return "3";
        }

        return "0";
    }

    // Tracks result "0" and sets send-success true. A reply whose reason is the ban or ill-word
    // audit code posts LivingSequence(3, retTime); any other reply subscribes to the comment push
    // topic when TopSubscriptionConfig reports it off, then stores the flag in the
    // android_push_theme preferences.
    private static void doSendMessageSuccess(SendMessageRsp sendMessageRsp, int showMode) {
        reportSendMessageResultEvent("0", showMode);
        LivingRoomManager.getInstance().getSendSuccess().setPropertiesValue(true, true);
        if (sendMessageRsp.reason == EAuditTextCode.kAuditTextBan.value() ||
                sendMessageRsp.reason == EAuditTextCode.kAuditTextIllWord.value()) {
            EventBusManager.post(new LivingSequence(3,
                    sendMessageRsp.retTime));
        } else {
            // 订阅直播间评论消息通知
            if (!TopSubscriptionConfig.getPushThemeComment()) {
                FirebaseMessaging.getInstance().subscribeToTopic("android_push_theme_comment");
                SharedPreferenceManager.WriteBooleanPreferences("android_push_theme", "android_push_theme_comment", true);
            }
        }
    }

    // Sends one result on three channels: the room result event, the market barrage event and
    // AppsFlyer. Each gets its own copy of the map, so a change one receiver makes cannot reach
    // another.
    private static void reportSendMessageResultEvent(String iResult, int showMode) {
        HashMap<String, String> properties = new HashMap<>();

        properties.put("result", iResult);
        properties.put("type", getReportMessageType(showMode));

        HashMap<String, String> propertiesCR = new HashMap<>(properties);
        HashMap<String, String> propertiesAF = new HashMap<>(properties);

        NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_SEND_MESSAGE_RESULT, properties);
        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_MARKET_SEND_BARRAGE, propertiesCR);
        NikoTrackerManager.getInstance().onEventAppsFlyerLib(EventEnum.EVENT_MARKET_SEND_BARRAGE, propertiesAF);
    }

    // 发送本地公屏信息
    private static void sendSelfMsg(int tabName, String sContent) {
        // Shows a repeated message locally without any request. If the last chat notice belongs to
        // the current room it is reused; otherwise a new notice is built from the user's udb id,
        // nickname, tabName and level, with fixed content and bullet formats.
        LivingRoomMessageEvent livingRoomMessageEvent = new LivingRoomMessageEvent();
        MessageNotice lastNotice = LivingRoomManager.getInstance().getPreChatMsg().getPropertiesValue();
        // Reuse changes the stored notice object in place, so anyone holding getPreChatMsg's value
        // sees the new content.
        if (lastNotice != null && lastNotice.getLRoomId() == LivingRoomManager.getInstance().getRoomId()) {
            lastNotice.sContent = sContent;
            livingRoomMessageEvent.messageNotice = lastNotice;
            livingRoomMessageEvent.messageType = LivingRoomMessageEvent.TYPE_CHAT;
        } else {
            MessageNotice m = new MessageNotice();
            SenderInfo senderInfo = new SenderInfo(UserMgr.getInstance().getUserUdbId(),
                    UserMgr.getInstance().getUserInfo().nickName,
                    0, tabName,
                    NikoUserLevelModel.getInstance().getLevel());
            m.tUserInfo = senderInfo;
            m.lRoomId = LivingRoomManager.getInstance().getRoomId();
            m.sContent = sContent;
            m.tFormat = new ContentFormat(-1, 4, 0);
            m.tBulletFormat = new BulletFormat(-1, 4, 0, 1, 0);
            livingRoomMessageEvent.messageNotice = m;
            livingRoomMessageEvent.messageType = LivingRoomMessageEvent.TYPE_CHAT;
        }
        EventBusManager.post(livingRoomMessageEvent);
        // Marks the send as successful, replacing the false that sendPublicMessage set just before
        // the call.
        LivingRoomManager.getInstance().getSendSuccess().setPropertiesValue(true, true);
    }


    /**
     * 5分钟后关注弹窗
     *
     * @param activity 进入直播间所在的 Activity
     * @return disposable 记得onstop的时候去dispose 防止内存泄漏
     */
    public static Disposable subscribeTipsCountdown(final Activity activity, final CommonDialog.NormalDialogListener listener) {

        // Observable.timer emits once after five minutes, and applySchedulers sets the threads;
        // the prompt is a CommonDialog with the follow-anchor text and the caller's listener.
        return Observable.timer(5, TimeUnit.MINUTES)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long val) throws Exception {
                        if (!CommonViewUtil.isValidActivity(activity)) {
                            new CommonDialog(activity).setMessage(ResourceUtils.getString(R.string.follow_anchor_tips))
                                    .setDialogListener(listener)
                                    .show();
                        }
                    }
                });
    }

    // Pass-through to the shared model; the subscriber receives the reply.
    public static void getUserInfo(long uid, DefaultObservableSubscriber<GetUserInfoRsp> subscriber) {
        livingRoomModel.getUserInfo(uid, subscriber);
    }

    public static void forbidUserMessage(long roomId, long anchorId, long userId, DefaultObservableSubscriber<ForbidUserMessageRsp> subscriber) {
        // Pass-through to the shared model's forbid request.
        livingRoomModel.forbidUserMessage(roomId, anchorId, userId, subscriber);
    }

    // The JSON goes into tempTreasureList at once, so getTreasureChestList sees it immediately,
    // and is written to preferences on an IO thread. The write happens only if this JSON is still
    // the newest: save A, then B before A's task runs, and A's task finds B in the cache and
    // skips, leaving B's task to write.
    public static void saveTreasureChestList(final LivingTreasureBean treasureBean) {
        final String finishTreasureChestList = tempTreasureList = GsonUtil.getInstance().toJson(treasureBean, LivingTreasureBean.class);
        NiMoLoaderManager.getInstance().executeIO(new Runnable() {
            @Override
            public void run() {
                // The class lock pairs with clearResource: a queued write that runs after a clear
                // finds the cache null, fails the equals check and does not restore the cleared
                // data.
                synchronized (LivingRoomUtil.class) {
                    if (finishTreasureChestList.equals(tempTreasureList)) {
                        SharedPreferenceManager.WriteStringPreferences(TREASURE_FILE_NAME, TREASURE_NAME, finishTreasureChestList);
                    }
                }
            }
        });
    }

    // Uses the in-memory JSON first and falls back to preferences when it is empty; empty in both
    // gives null. Each call parses a new LivingTreasureBean.
    public static LivingTreasureBean getTreasureChestList() {
        String treasureJson;
        if (CommonUtil.isEmpty(tempTreasureList)) {
            treasureJson = SharedPreferenceManager.ReadStringPreferences(TREASURE_FILE_NAME, TREASURE_NAME, "");
        } else {
            treasureJson = tempTreasureList;
        }
        if (!CommonUtil.isEmpty(treasureJson)) {
            return GsonUtil.getInstance().fromJson(treasureJson, LivingTreasureBean.class);
        } else {
            return null;
        }
    }

    // Clears the cache and the stored JSON under the same lock that the write task takes.
    public static void clearResource() {
        synchronized (LivingRoomUtil.class) {
            tempTreasureList = null;
            SharedPreferenceManager.WriteStringPreferences(TREASURE_FILE_NAME, TREASURE_NAME, "");
        }
    }

    // Opens the user data card, reusing a fragment already registered under the class-name tag;
    // ids of 0 or below are ignored. A reused fragment keeps the arguments it was created with,
    // and only isAnchor is set again before it is shown. The gift button appears only when
    // isLiving is true, and an already added dialog is left as it is.
    public static void showUserDataCardDialog(FragmentManager fragmentManager, long anchorId, String anchorName, boolean isAnchor, int openModel, String fromSource, boolean isLiving, boolean isShowGiftBtn) {
        if (anchorId <= 0) {
            return;
        }

        NikoDataCardDialog dialog = (NikoDataCardDialog) fragmentManager.findFragmentByTag(NikoDataCardDialog.class.getName());
        if (dialog == null) {
            dialog = NikoDataCardDialog.newInstance(anchorId, anchorName, openModel, fromSource, isLiving, isLiving ? isShowGiftBtn : false);
        }

        if (!dialog.isAdded()) {
            dialog.setIsAnchor(isAnchor);
            dialog.showAllowingStateLoss(fragmentManager, NikoDataCardDialog.class.getName());
        }
    }

    // The anchor's card from the room's top bar (open model 1); in a replay room (type 2) the anchor is not live.
    public static void showUserDataCardDialogOfReportAnchor(FragmentManager fragmentManager, long anchorId, String anchorName, int livingRoomType) {
        showUserDataCardDialog(fragmentManager, anchorId, anchorName, false, 1, "", livingRoomType != 2, true);
    }

    // isShowGiftBtn defaults to true, so the button shows whenever isLiving is true.
    public static void showUserDataCardDialog(FragmentManager fragmentManager, long anchorId, String anchorName, boolean isAnchor, int openModel, String fromSource, boolean isLiving) {
        showUserDataCardDialog(fragmentManager, anchorId, anchorName, isAnchor, openModel, fromSource, isLiving, true);
    }

    //fromSource默认为空
    public static void showUserDataCardDialog(FragmentManager fragmentManager, long anchorId, String anchorName, boolean isAnchor, int openModel, boolean isLiving) {
        // Empty fromSource.
        showUserDataCardDialog(fragmentManager, anchorId, anchorName, isAnchor, openModel, "", isLiving);
    }

    public static void showUserDataCardDialog(FragmentManager fragmentManager, long anchorId, String anchorName, boolean isAnchor, boolean isLiving) {
        // openModel 0 and empty fromSource.
        showUserDataCardDialog(fragmentManager, anchorId, anchorName, isAnchor, 0, "", isLiving);
    }

    public static void showUserDataCardDialog(FragmentManager fragmentManager, long anchorId, String anchorName, boolean isAnchor, String fromSource, boolean isLiving) {
        // openModel 0 with the given fromSource.
        showUserDataCardDialog(fragmentManager, anchorId, anchorName, isAnchor, 0, fromSource, isLiving);
    }

    public static void showUserDataCardDialog(FragmentManager fragmentManager, long anchorId, String anchorName, int openModel, boolean isLiving) {
        // isAnchor false.
        showUserDataCardDialog(fragmentManager, anchorId, anchorName, false, openModel, isLiving);
    }

    public static void showUserDataCardDialog(FragmentManager fragmentManager, long anchorId, String anchorName, int openModel, String fromSource, boolean isLiving) {
        // isAnchor false with the given fromSource.
        showUserDataCardDialog(fragmentManager, anchorId, anchorName, false, openModel, fromSource, isLiving);
    }

    public static void showUserDataCardDialog(FragmentManager fragmentManager, long anchorId, String anchorName, boolean isAnchor) {
        showUserDataCardDialog(fragmentManager, anchorId, anchorName, false, 0, isAnchor);
    }

    public static void showUserDataCardDialog(FragmentManager fragmentManager, long anchorId, String anchorName, String fromSource, boolean isAnchor) {
        showUserDataCardDialog(fragmentManager, anchorId, anchorName, false, 0, fromSource, isAnchor);
    }

    // Shows a 115 × 150 dp guide view for the gift at the bottom end corner of parent; any earlier
    // tagged guide view is removed first.
    public static void addGiftSendGuideView(FragmentActivity activity, ViewGroup parent, PropsItem mCurrentGift) {
        removeGiftSendGuideView(parent);

        NikoGiftSendGuideView guideView = new NikoGiftSendGuideView(activity);
        guideView.setData(mCurrentGift);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(CommonUtil.dp2px(115), CommonUtil.dp2px(150));
        // END follows the layout direction, whereas the combo view uses explicit LEFT and RIGHT.
        p.gravity = Gravity.BOTTOM | Gravity.END;
        guideView.setTag("GiftSendGuideView");
        parent.addView(guideView, p);
    }

    // A null parent is ignored; otherwise the first view tagged GiftSendGuideView is found and
    // removed from parent.
    public static void removeGiftSendGuideView(ViewGroup parent) {
        if (parent != null) {
            View guideView = parent.findViewWithTag("GiftSendGuideView");
            if (guideView != null) {
                parent.removeView(guideView);
            }
        }
    }
}
