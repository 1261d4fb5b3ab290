package com.dallevex.niko.dynamic.manager;

import android.annotation.SuppressLint;

import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.api.DynamicApi;
import com.dallevex.niko.dynamic.bean.NikoDynamicInfoBean;
import com.dallevex.niko.dynamic.event.NikoPostDynamicEvent;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.ToastUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Posts one moment at a time. While a post is under way the state is POSTING; a published post
 * sends NikoPostDynamicEvent and clears the saved draft.
 */
public class NikoPostDynamicManager {

    private static final String PREF = "dynamic_post";
    private static final NikoPostDynamicManager sInstance = new NikoPostDynamicManager();
    private volatile State mState = State.IDLE;

    public enum State {
        IDLE, POSTING
    }

    public static NikoPostDynamicManager getInstance() {
        return sInstance;
    }

    public State getState() {
        return mState;
    }

    /**
     * Keeps the text of an unfinished post for the next time the post page opens.
     */
    public void saveDraft(String content) {
        SharedPreferenceManager.WriteStringPreferences(PREF, "draft", content);
    }

    public String getDraft() {
        return SharedPreferenceManager.ReadStringPreferences(PREF, "draft", "");
    }

    public void clearSavedDynamicInfo() {
        SharedPreferenceManager.WriteStringPreferences(PREF, "draft", "");
    }

    @SuppressLint("CheckResult")
    public void post(NikoDynamicInfoBean info) {
        if (mState == State.POSTING) {
            ToastUtil.showShort(R.string.niko_dynamic_posting_tips);
            return;
        }
        mState = State.POSTING;
        DynamicApi.getInstance().postMoment(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    mState = State.IDLE;
                    clearSavedDynamicInfo();
                    EventBusManager.post(new NikoPostDynamicEvent());
                }, throwable -> {
                    mState = State.IDLE;
                    KLog.error("NikoPostDynamicManager", throwable);
                    ToastUtil.showShort(R.string.query_error_tips);
                });
    }
}
