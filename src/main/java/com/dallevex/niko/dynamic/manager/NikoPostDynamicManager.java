package com.dallevex.niko.dynamic.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.MediaUtil;
import com.dallevex.niko.dynamic.api.DynamicApi;
import com.dallevex.niko.dynamic.bean.NikoDynamicInfoBean;
import com.dallevex.niko.dynamic.event.NikoPostDynamicEvent;
import com.dallevex.niko.usersystem.serviceapi.api.PersonalInfoService;
import com.duowan.Show.ImageInfo;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.ToastUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts one moment at a time: its text is checked, its pictures are uploaded to the presigned URLs
 * the server gives and committed, then the moment is sent. While a post is under way the state is
 * POSTING; a published post sends NikoPostDynamicEvent and clears the saved draft, a failed one keeps
 * its text as the draft.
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
    public void post(NikoDynamicInfoBean info, List<MediaUtil.MediaInfo> images) {
        if (mState == State.POSTING) {
            ToastUtil.showShort(R.string.niko_dynamic_posting_tips);
            return;
        }
        mState = State.POSTING;
        Observable<?> audit = TextUtils.isEmpty(info.content) ? Observable.just(info) : DynamicApi.getInstance().auditText(info.content);
        audit.flatMap(passed -> uploadImages(images))
                .flatMap(uploaded -> {
                    if (!uploaded.isEmpty()) {
                        info.imageInfos = uploaded;
                    }
                    return DynamicApi.getInstance().postMoment(info);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    mState = State.IDLE;
                    clearSavedDynamicInfo();
                    EventBusManager.post(new NikoPostDynamicEvent());
                }, throwable -> {
                    mState = State.IDLE;
                    KLog.error("NikoPostDynamicManager", throwable);
                    saveDraft(info.content);
                    ToastUtil.showShort(R.string.query_error_tips);
                });
    }

    /** Puts each picture to its presigned URL and commits the uploads; the pictures' URLs, in order. */
    private Observable<ArrayList<ImageInfo>> uploadImages(List<MediaUtil.MediaInfo> images) {
        if (images == null || images.isEmpty()) {
            return Observable.just(new ArrayList<>());
        }
        return DynamicApi.getInstance().getUploadImageUrls(images).observeOn(Schedulers.io()).flatMap(cos -> {
            ArrayList<ImageInfo> uploaded = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                String url = cos.vUrlList.get(i);
                if (!RetrofitManager.getInstance().get(PersonalInfoService.class).uploadImage(url,
                        RequestBody.create(MediaType.parse("image/jpeg"), new File(images.get(i).mediaPath))).blockingFirst().isSuccessful()) {
                    throw new IOException("upload failed: " + url);
                }
                ImageInfo image = new ImageInfo();
                image.sImageUrl = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
                uploaded.add(image);
            }
            return DynamicApi.getInstance().commitUpload(cos.sSessionKey).map(committed -> uploaded);
        });
    }
}
