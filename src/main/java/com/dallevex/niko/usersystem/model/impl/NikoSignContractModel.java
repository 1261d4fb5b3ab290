/*
 * Keeps the logged user's anchor contract state in one lazily created instance and publishes it
 * through a BehaviorSubject that starts at NONE. The instance follows UserMgr's login state. Each
 * change bumps a generation counter; a login records the udb id and queries the server, and a
 * logout drops the stored SignInfo and resets to NONE. querySignStatus stores the answer and maps
 * its numeric status onto SignStatus, ignoring answers that arrive after a later login change. The
 * url, error bean, sign data and permission getters read that stored SignInfo and return null when
 * there is none. Dialog flags live in shared preferences keyed by the udb id, and committing the
 * sign form moves the status to VERIFYING.
 */
package com.dallevex.niko.usersystem.model.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.duowan.Show.CommitSignReq;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.bean.NikoCountryBean;
import com.dallevex.niko.usersystem.bean.NikoSignContractErrorBean;
import com.dallevex.niko.usersystem.model.NikoISignContractModel;
import com.dallevex.niko.usersystem.serviceapi.api.NikoLanguageApi;
import com.dallevex.niko.usersystem.serviceapi.api.PersonalInfoService;
import com.dallevex.niko.usersystem.serviceapi.request.BaseAccountRequest;
import com.dallevex.niko.usersystem.serviceapi.request.S3PreSignedRequest;
import com.dallevex.niko.usersystem.util.TimeUtils;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.NikoBaseBean;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The logged user's anchor contract, asked from the server at each login and cleared at logout.
 */
public final class NikoSignContractModel implements NikoISignContractModel {
    private static final String TAG = "NikoSignContractModel";
    private static final String PREF = "sign_contract";
    private static final String KEY_SHOW_INVITE = "show_invite";
    private static final String KEY_SHOW_PASS = "show_pass";
    /**
     * Created on first getInstance with double-checked locking; volatile makes the published
     * instance visible to other threads.
     */
    private static volatile NikoSignContractModel sInstance;

    /**
     * New subscribers get the latest status at once, NONE before any query.
     */
    private final BehaviorSubject<SignStatus> mSignStatusSubject = BehaviorSubject.createDefault(SignStatus.NONE);
    private SignStatus mCurrentSignStatus = SignStatus.NONE;
    /**
     * The latest server answer; null before the first query, after a logout, or when the server
     * returned no data.
     */
    private SignInfo mSignInfo;
    /**
     * Zero until a login is seen; it names the preference file and the upload path.
     */
    private long mUdbId;
    /**
     * Bumped on every login state emission so a status query started under an earlier state can
     * tell that its answer is stale.
     */
    private volatile int mLoginGeneration;

    public static NikoSignContractModel getInstance() {
        if (sInstance == null) {
            synchronized (NikoSignContractModel.class) {
                if (sInstance == null) {
                    sInstance = new NikoSignContractModel();
                }
            }
        }
        return sInstance;
    }

    /** Opens the contract page: the signing page while signing is open, else the contract's state. */
    public static void startActivityByType(Context context) {
        String url = getInstance().getContractUrl();
        // An empty or null url, as before any status answer or after logout, only logs and opens
        // nothing.
        if (TextUtils.isEmpty(url)) {
            KLog.info(TAG, "no contract page yet");
            return;
        }
        WebBrowserActivity.launch(context, url, ResourceUtils.getString(R.string.sign_contract_title));
    }

    private NikoSignContractModel() {
        // Subscribing in the constructor means the first getInstance call starts following logins.
        UserMgr.getInstance().getLoginStateSubject().subscribe(logged -> {
            mLoginGeneration++;
            if (logged) {
                mUdbId = UserMgr.getInstance().getUserUdbId();
                // The emitted status only goes to the log; listeners get it through setStatus
                // inside querySignStatus.
                querySignStatus().subscribe(status -> KLog.info(TAG, "sign status " + status),
                        e -> KLog.error(TAG, "sign status query failed: " + e));
            } else {
                mSignInfo = null;
                setStatus(SignStatus.NONE);
            }
        }, e -> KLog.error(TAG, e));
    }

    private void setStatus(SignStatus status) {
        // Keeps the field and the subject in step; every status change goes through here.
        mCurrentSignStatus = status;
        mSignStatusSubject.onNext(status);
    }

    @Override
    public Observable<SignStatus> querySignStatus() {
        StatusRequest request = new StatusRequest();
        // Read when the observable is built, not when it is subscribed, and compared after the
        // answer arrives.
        final int generation = mLoginGeneration;
        return RetrofitManager.getInstance().get(Service.class)
                .querySignStatus(CommonUtil.encodeRequest(request), request.getKeyType())
                .compose(RxThreadComposeUtil.<NikoBaseBean<SignInfo>>applySchedulers())
                .map(bean -> {
                    // A login or logout happened since, so the answer is dropped and the current
                    // status returned untouched.
                    if (generation != mLoginGeneration) {
                        return mCurrentSignStatus;
                    }
                    mSignInfo = bean.getData();
                    // The numeric status is the SignStatus ordinal, e.g. 3 gives VERIFYING and 5
                    // gives SUCCESS; a value outside 0 to 5 throws inside map and reaches onError.
                    SignStatus status = mSignInfo == null ? SignStatus.NONE : SignStatus.values()[mSignInfo.status];
                    setStatus(status);
                    return status;
                });
    }

    @Override
    public Observable<String> querySignUrl() {
        // Refreshes the status first, then emits the stored url, or an empty string when there is
        // none.
        return querySignStatus().map(status -> getContractUrl() == null ? "" : getContractUrl());
    }

    @Override
    public Observable<SignStatus> getSignStatusSubject() {
        return mSignStatusSubject;
    }

    @Override
    public SignStatus getCurrentSignStatus() {
        return mCurrentSignStatus;
    }

    @Override
    public void clearInviteDialogFlag() {
        // The preference file is per user: udb id 42 gives the file sign_contract42. Writing false
        // hides the invite dialog for that user from then on.
        SharedPreferenceManager.WriteBooleanPreferences(PREF + mUdbId, KEY_SHOW_INVITE, false);
    }

    @Override
    public void clearPassDialogFlag() {
        SharedPreferenceManager.WriteBooleanPreferences(PREF + mUdbId, KEY_SHOW_PASS, false);
    }

    /** The electronic signature page reports "success" once signed. */
    @Override
    public void postElectronicSignEvent(String result) {
        // Any result other than exactly success is ignored.
        if ("success".equals(result)) {
            signSuccess();
        }
    }

    @Override
    public boolean isShowInviteDialog() {
        // Defaults to true, so each user sees the dialog until its flag is cleared.
        return SharedPreferenceManager.ReadBooleanPreferences(PREF + mUdbId, KEY_SHOW_INVITE, true);
    }

    @Override
    public boolean isShowPassDialog() {
        return SharedPreferenceManager.ReadBooleanPreferences(PREF + mUdbId, KEY_SHOW_PASS, true);
    }

    @Nullable
    @Override
    public String getContractUrl() {
        return mSignInfo == null ? null : mSignInfo.contractUrl;
    }

    @Nullable
    @Override
    public NikoSignContractErrorBean getErrorBean() {
        return mSignInfo == null ? null : mSignInfo.errorInfo;
    }

    @Override
    public CommitSignReq getUpdateSignData() {
        return mSignInfo == null ? null : mSignInfo.signData;
    }

    @Override
    public Observable<String> getUpdateSignCountryName() {
        CommitSignReq data = getUpdateSignData();
        // No sign data or no country code gives an empty name without a network call.
        if (data == null || TextUtils.isEmpty(data.sCountryCode)) {
            return Observable.just("");
        }
        // A failed lookup falls back to the country code itself.
        return NikoLanguageApi.getCountryByCode(data.sCountryCode)
                .map(bean -> countryName(bean, data.sCountryCode))
                .onErrorReturnItem(data.sCountryCode)
                .compose(RxThreadComposeUtil.<String>applySchedulers());
    }

    private static String countryName(NikoBaseBean<NikoCountryBean> bean, String fallback) {
        if (bean.getData() != null && bean.getData().getValueEntityList() != null) {
            for (NikoCountryBean.ValueEntity item : bean.getData().getValueEntityList()) {
                // Picks the entry whose language id equals the app language id, compared as
                // strings; with no match the code is returned, e.g. ID stays ID.
                if (UserRegionLanguageMgr.getAppLanguageId().equals(String.valueOf(item.getLangId()))) {
                    return item.getValue();
                }
            }
        }
        return fallback;
    }

    @Override
    public UserSignPermission getUserSignPermission() {
        return mSignInfo == null ? null : mSignInfo.permission;
    }

    @Override
    public void signSuccess() {
        // Sets the status only locally; nothing is sent to the server here.
        setStatus(SignStatus.SUCCESS);
    }

    @Override
    public Observable<TafNoReturnRsp> commitSignData(boolean singleCreator, String realName, boolean sex,
                                                     String IDCard, String email, String countryCode,
                                                     String phoneCode, String phoneNum, String facebook,
                                                     String tweeter, String instagram, String youtube,
                                                     String payoneer, String agencyCode, String address,
                                                     List<String> picIds, List<String> picHasIds) {
        CommitSignReq request = new CommitSignReq();
        request.tId = UdbUtil.createRequestUserId();
        request.sRealName = realName;
        // true is sent as gender 1, false as 0.
        request.iGender = sex ? 1 : 0;
        request.sIdCardNum = IDCard;
        request.sEmail = email;
        request.sCountryCode = countryCode;
        request.sPhoneNationCode = phoneCode;
        request.sPhoneNum = phoneNum;
        request.sFacebook = facebook;
        request.sTwitter = tweeter;
        request.sInstagram = instagram;
        request.sYoutube = youtube;
        request.sPayoneer = payoneer;
        // A single creator sends an empty agency code whatever was typed.
        request.sAgency = singleCreator ? "" : agencyCode;
        request.sAddress = address;
        // Photo ids are joined with semicolons, e.g. [a, b] gives a;b.
        request.sIdCardPhotos = TextUtils.join(";", picIds);
        request.sPhotos = TextUtils.join(";", picHasIds);
        return RetrofitManager.getInstance().get(Service.class).commitSign(request)
                .doOnNext(rsp -> {
                    // Only on a successful commit is the invite flag cleared and the status moved
                    // to VERIFYING.
                    clearInviteDialogFlag();
                    setStatus(SignStatus.VERIFYING);
                })
                .compose(RxThreadComposeUtil.<TafNoReturnRsp>applySchedulers());
    }

    /** Uploads a contract photo; emits its object key. */
    @Override
    public Observable<String> uploadImage(String filePath) {
        // The key holds the udb id and a time string, e.g. contract/42/<time>.jpg, and the
        // observable emits this same key once the upload succeeds.
        final String objectKey = "contract/" + mUdbId + "/" + TimeUtils.millis2StringForOSS(System.currentTimeMillis()) + ".jpg";
        S3PreSignedRequest request = new S3PreSignedRequest();
        request.setObjectKey(objectKey);
        PersonalInfoService service = RetrofitManager.getInstance().get(PersonalInfoService.class);
        // Two steps: ask for a pre-signed upload url for the key, then send the file's bytes to
        // that url as application/octet-stream.
        return service.getS3PreSignedUrlForAvatar(CommonUtil.encodeRequest(request), request.getKeyType())
                .flatMap(bean -> service.uploadImage(bean.getData().getUrl(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath))))
                .map(response -> {
                    // A non-2xx HTTP answer becomes an IOException and reaches onError, so the key
                    // is emitted only after a successful upload.
                    if (!response.isSuccessful()) {
                        throw new IOException("upload failed: " + response.code());
                    }
                    return objectKey;
                })
                .compose(RxThreadComposeUtil.<String>applySchedulers());
    }

    /** The contract as the server keeps it; status is the ordinal of SignStatus. */
    static class SignInfo {
        int status;
        String contractUrl;
        NikoSignContractErrorBean errorInfo;
        CommitSignReq signData;
        UserSignPermission permission;
    }

    /**
     * Adds no parameters of its own, so the body holds only what BaseAccountRequest puts in.
     */
    static class StatusRequest extends BaseAccountRequest {
        @Override
        protected void setParams(Map<String, Object> result) {
        }
    }

    /**
     * The status query is a form post of the encoded body and key type; the commit posts the
     * CommitSignReq itself.
     */
    interface Service {
        @FormUrlEncoded
        @POST("https://sign.service.example/oversea/nimo/api/v1/sign/status")
        Observable<NikoBaseBean<SignInfo>> querySignStatus(@Field("body") String body, @Field("keyType") int keyType);

        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "commitSign")
        @POST("https://wup.service.example")
        Observable<TafNoReturnRsp> commitSign(@Body CommitSignReq req);
    }
}
