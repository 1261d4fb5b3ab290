/*
 * Base presenter for anchor live content screens that tracks whether the anchor has a fans name.
 * On subscribe it registers on the event bus and asks the fans service for the current user's
 * nickname. A non-empty answer is stored in LivingRoomManager. An empty answer starts a watch on
 * LivingRoomManager's fans-name property so that later changes update the status. unsubscribe
 * unregisters from the event bus.
 */
package com.dallevex.niko.broadcast.presenter;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.GetNickNameReq;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.serviceapi.api.NikoAnchorFansService;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;

public class NikoAnchorLiveBaseContentPresenter<T>  extends AbsBasePresenter<T> {
    /**
     * DEFAULT means no answer yet: the status stays -1 until the nickname request succeeds, and
     * also stays -1 after a failed request.
     */
    public static final int FANS_NAME_STATUS_DEFAULT = -1;
    public static final int FANS_NAME_STATUS_NONE = 0;
    public static final int FANS_NAME_STATUS_SET = 1;
    @IntDef(value = {
            FANS_NAME_STATUS_DEFAULT,
            FANS_NAME_STATUS_NONE,
            FANS_NAME_STATUS_SET
    })
    protected @interface FansNameStatus{}
    /**
     * Written from the RxJava callbacks in subscribe and read through getFansNameStatus.
     */
    protected @FansNameStatus int mFansNameStatus = FANS_NAME_STATUS_DEFAULT;
    protected long mRoomId;

    public @FansNameStatus int getFansNameStatus() {
        return mFansNameStatus;
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        EventBusManager.register(this);
        GetNickNameReq getNickNameReq = new GetNickNameReq(UserMgr.getInstance().getUserUdbId());
        addDisposable(RetrofitManager.getInstance().get(NikoAnchorFansService.class).getNickName(getNickNameReq).compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    LogUtils.i(rsp);
                    // A null or empty sNickName counts as no fans name, since TextUtils.isEmpty
                    // covers both.
                    if (!TextUtils.isEmpty(rsp.sNickName)) {
                        LivingRoomManager.getInstance().setFansName(rsp.sNickName);
                        mFansNameStatus = FANS_NAME_STATUS_SET;
                    } else {
                        mFansNameStatus = FANS_NAME_STATUS_NONE;
                        //服务器|客户端都没有收到GetNickNameRsp,则订阅客户端的Property监听
                        addDisposable(LivingRoomManager.getInstance().getFansNameProperty().subscribe(nickName -> {
                            // Every emission recomputes the status, so if the property later
                            // clears the name, the status moves back to NONE.
                            if (!TextUtils.isEmpty(nickName)) {
                                mFansNameStatus = FANS_NAME_STATUS_SET;
                            } else {
                                mFansNameStatus = FANS_NAME_STATUS_NONE;
                            }
                        }, throwable -> {

                        }));
                    }
                }, throwable -> {
                    // Errors are only logged, and the status keeps whatever it held, which is
                    // DEFAULT on a first call.
                    KLog.error("NikoAnchorLiveBaseContentPresenter", throwable);
                }));

    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        EventBusManager.unregister(this);
    }


}
