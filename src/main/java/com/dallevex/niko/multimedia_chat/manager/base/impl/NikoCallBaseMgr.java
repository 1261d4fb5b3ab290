/*
 * Keeps one side's call state in a BehaviorSubject that starts at IDLE with no call data, so each
 * new subscriber gets the current state at once. Every change goes through changeState, which
 * accepts any state after any other. request subscribes to a server call on the io scheduler and,
 * back on the main thread, moves to the given next state on code 200 and to END on any other code
 * or on an error.
 */
package com.dallevex.niko.multimedia_chat.manager.base.impl;

import android.annotation.SuppressLint;

import com.dallevex.niko.libpayment.server.bean.BaseBean;
import com.dallevex.niko.multimedia_chat.api.NikoCallApi;
import com.dallevex.niko.multimedia_chat.manager.bean.CallState;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallInfoBean;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallStateInfo;
import com.duowan.ark.util.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The call state of one side, published on a subject; a server answer moves it on.
 */
@SuppressLint("CheckResult")
abstract class NikoCallBaseMgr {

    private final BehaviorSubject<NikoCallStateInfo> mStateSubject =
            BehaviorSubject.createDefault(new NikoCallStateInfo(CallState.IDLE, null));

    public void init() {
        // Emits IDLE even when the state is already IDLE, so subscribers may see it twice.
        changeState(new NikoCallStateInfo(CallState.IDLE, null));
    }

    public NikoCallStateInfo getState() {
        return mStateSubject.getValue();
    }

    public BehaviorSubject<NikoCallStateInfo> getChatStateSubject() {
        return mStateSubject;
    }

    public void changeState(NikoCallStateInfo info) {
        mStateSubject.onNext(info);
    }

    public void pvpConfig(long channelId, int pvpConfig, int value) {
        // Passing the current state as next means a 200 answer only refreshes the call data, while
        // a failure still ends the call.
        request(NikoCallApi.config(channelId, pvpConfig, value), getState().state);
    }

    public void stop() {
        changeState(new NikoCallStateInfo(CallState.END, getState().nikoCallInfoBean));
    }

    /**
     * Moves to next with the answered call data on code 200; any failure ends the call.
     */
    void request(Observable<BaseBean<NikoCallInfoBean>> call, CallState next) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> changeState(new NikoCallStateInfo(rsp.getCode() == 200 ? next : CallState.END,
                                rsp.getData() != null ? rsp.getData() : getState().nikoCallInfoBean)),
                        throwable -> {
                            KLog.error("NikoCallMgr", throwable);
                            changeState(new NikoCallStateInfo(CallState.END, getState().nikoCallInfoBean));
                        });
    }
}
