/*
 * A process-wide singleton that passes call actions to one of two role managers. The invitee
 * manager is created and initialised in the constructor. The inviter manager is created the first
 * time setIsInviter(true) is called. invite and cancelInvite go to the inviter side, accept and
 * refuse to the invitee side. mIsInviter decides which side serves getState, getChatStateSubject
 * and pvpConfig. NikoCallHelper and NikoCallHeartbeatSender read and change the call state through
 * getInstance().
 */
package com.dallevex.niko.multimedia_chat.manager;

import androidx.annotation.IntRange;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.PvpUser;
import com.duowan.ark.framework.service.ServiceCenter;
import com.dallevex.niko.im_base.SendMsgCallBack;
import com.dallevex.niko.im_base.api.IImComponent;
import com.dallevex.niko.multimedia_chat.manager.base.INikoCallMgr;
import com.dallevex.niko.multimedia_chat.manager.base.impl.NikoCallInviteeMgr;
import com.dallevex.niko.multimedia_chat.manager.base.impl.NikoCallInviterMgr;
import com.dallevex.niko.multimedia_chat.manager.bean.CallState;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallInfoBean;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallStateInfo;

import io.reactivex.subjects.BehaviorSubject;

public class NikoMediaCallMgr implements INikoCallMgr {

    /**
     * volatile makes the instance assigned by the double-checked locking in getInstance visible to
     * other threads.
     */
    private static volatile NikoMediaCallMgr mNikoMediaCallMgr;
    private boolean mIsInviter;

    private NikoCallInviterMgr mNikoCallInviterMgr;
    private NikoCallInviteeMgr mNikoCallInviteeMgr = new NikoCallInviteeMgr();

    private NikoMediaCallMgr() {
        mNikoCallInviteeMgr.init();
    }

    public boolean isInviter() {
        return mIsInviter;
    }

    /**
     * Creates the inviter manager only once; setting the flag back to false keeps the existing
     * manager.
     */
    public void setIsInviter(boolean isInviter) {
        mIsInviter = isInviter;

        if (mNikoCallInviterMgr == null && mIsInviter) {
            mNikoCallInviterMgr = new NikoCallInviterMgr();
            mNikoCallInviterMgr.init();
        }
    }

    public static NikoMediaCallMgr getInstance() {
        if (mNikoMediaCallMgr == null) {
            synchronized (NikoMediaCallMgr.class) {
                if (mNikoMediaCallMgr == null) {
                    mNikoMediaCallMgr = new NikoMediaCallMgr();
                }
            }
        }

        return mNikoMediaCallMgr;
    }

    /**
     * Requires setIsInviter(true) beforehand, so that the inviter manager exists.
     */
    @Override
    public void invite(long roomId, long userId, boolean openHardwareDecode) {
        mNikoCallInviterMgr.invite(roomId, userId, openHardwareDecode);
    }

    /**
     * Throws IllegalStateException when no inviter manager has been created or destroy has removed
     * it.
     */
    @Override
    public void cancelInvite(long inviteId) {
        if (mNikoCallInviterMgr == null) {
            throw new IllegalStateException("The current state is not inviting !");
        }

        mNikoCallInviterMgr.cancelInvite(inviteId);
    }

    /**
     * The role flag reads false afterwards, so getState and related calls go to the invitee
     * manager until setIsInviter(true) is called again.
     */
    @Override
    public void destroy() {
        if (mNikoCallInviterMgr != null) {
            mNikoCallInviterMgr.destroy();
            mNikoCallInviterMgr = null;
        }
        mIsInviter = false;
    }

    @Override
    public void refuse(long channelId) {
        mNikoCallInviteeMgr.refuse(channelId);
    }

    @Override
    public void accept(long channelId) {
        mNikoCallInviteeMgr.accept(channelId);
    }


    @Override
    public void pvpConfig(long channelId, int pvpConfig, int value) {
        if (isInviter()) {
            mNikoCallInviterMgr.pvpConfig(channelId, pvpConfig, value);
        } else {
            mNikoCallInviteeMgr.pvpConfig(channelId, pvpConfig, value);
        }
    }

    @Override
    public void stop() {
        mNikoCallInviteeMgr.stop();
        if (mNikoCallInviterMgr != null) {
            mNikoCallInviterMgr.stop();
        }
    }


    @Override
    public NikoCallStateInfo getState() {
        if (isInviter()) {
            return mNikoCallInviterMgr.getState();
        }
        return mNikoCallInviteeMgr.getState();
    }

    @Override
    public BehaviorSubject<NikoCallStateInfo> getChatStateSubject() {
        if (isInviter()) {
            return mNikoCallInviterMgr.getChatStateSubject();
        }

        return mNikoCallInviteeMgr.getChatStateSubject();
    }


    /**
     * Takes the call info from the current role's state and wraps it with the new state. The
     * invitee manager gets the update in both roles; the inviter manager gets it too when this
     * side is the inviter.
     */
    public void changeState(CallState state) {
        NikoCallInfoBean bean = getState().nikoCallInfoBean;
        if (isInviter()) {
            mNikoCallInviterMgr.changeState(new NikoCallStateInfo(state, bean));
        }
        mNikoCallInviteeMgr.changeState(new NikoCallStateInfo(state, bean));
    }

    /**
     * A null user is ignored. The inviter calls sendCallMsg and the invitee calls
     * insertReceiverCallMsg, both with the user's avatar, uid, name and level. The result status
     * code is only logged.
     */
    public void sendIMMessage(PvpUser pvpUser, long channelId, @IntRange(from = 1, to = 6) int type, boolean video) {
        if (pvpUser == null) {
            return;
        }

        String avatar = pvpUser.sImageUrl;
        long userId = pvpUser.sUser.lUid;
        String userName = pvpUser.sName;
        int level = pvpUser.iLevel;

        if (isInviter()) {
            ServiceCenter.getService(IImComponent.class).sendCallMsg(video, type, channelId, avatar, userId, userName, level, new SendMsgCallBack() {
                @Override
                public void onSendMsgResult(int statusCode) {
                    LogUtils.i("statusCode:" + statusCode);
                }
            });


        } else {
            ServiceCenter.getService(IImComponent.class).insertReceiverCallMsg(video, type, channelId, avatar, userId, userName, level, new SendMsgCallBack() {
                @Override
                public void onSendMsgResult(int statusCode) {
                    LogUtils.i("statusCode:" + statusCode);
                }
            });
        }
    }

}
