/*
 * Drives the profile-completion form. Each view callback stores the picked avatar path, nickname,
 * gender or birthday, sets that field's changed flag and re-runs checkNext to enable or disable
 * Next. setUserInfoStatus seeds the flags from the server's default-field bits, so a field already
 * set on the server counts as done. On update there are three paths: a skip sends only the
 * temporary login data to login2Server; with no login in progress and a signed-in user, the fields
 * are sent one request each and zipped into the stored user info; otherwise the avatar is uploaded
 * first and its object key goes to login2Server with the other fields. subscribe must run before
 * update, since it creates both models.
 */
package com.dallevex.niko.homepage.ui.presenter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.UserInfoStatusRsp;
import com.duowan.Show.UserSysAvatarUrlReq;
import com.duowan.Show.UserSysBirthdayReq;
import com.duowan.Show.UserSysDataRsp;
import com.duowan.Show.UserSysNickNameReq;
import com.duowan.Show.UserSysSexReq;
import com.duowan.ark.util.KLog;
import com.duowan.wup.AppLoginData;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.ImageUtil;
import com.dallevex.niko.homepage.ui.presenter.abs.NikoAbsPersonalInfoCompletePresenter;
import com.dallevex.niko.usersystem.bean.S3PresignedBean;
import com.dallevex.niko.usersystem.model.udp.impl.PersonalInfoInfoModelImpl;
import com.dallevex.niko.usersystem.model.udp.impl.UdbModelImpl;
import com.dallevex.niko.usersystem.serviceapi.api.NikoUserSysApi;
import com.dallevex.niko.usersystem.serviceapi.api.PersonalInfoService;
import com.dallevex.niko.usersystem.serviceapi.request.S3PreSignedRequest;
import com.dallevex.niko.usersystem.serviceapi.request.S3PreSignedTokenRequest;
import com.dallevex.niko.usersystem.util.TimeUtils;

import huya.com.libcommon.http.api.ErrorCode;
import huya.com.libcommon.http.exception.ProhibitionProfileException;
import huya.com.libcommon.http.exception.TafException;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Collects the avatar, nickname, gender and birthday on the profile-completion screen, then calls
 * login2Server with the temporary login data, or, with no login in progress, updates the signed-in
 * user's fields. "Next" is enabled only once every field is either
 * edited here or already non-default on the server.
 */
public class NikoPersonalInfoCompleteBeforePresenter extends NikoAbsPersonalInfoCompletePresenter {
    private static String TAG = NikoPersonalInfoCompleteBeforePresenter.class.getSimpleName();
    /**
     * Used only for the two login2Server calls.
     */
    private UdbModelImpl mUdbModel;
    /**
     * Used only for uploadAvatar, which puts the local file to a presigned URL.
     */
    private PersonalInfoInfoModelImpl mModel;
    /**
     * Assigned in setUserInfoStatus; only the flags derived from it are read in this class.
     */
    private UserInfoStatusRsp mUserInfoStatusRsp;
    /**
     * Local path from updateAvatar; it stays null until the user picks an image, and that same
     * path is compressed and uploaded.
     */
    private String mCurrentAvatarPath;
    private String mCurrentNickName;

    /**
     * Gender exactly as picked, passed unchanged to login2Server and to the secrecy branch of
     * createGenderObservable.
     */
    private int mCurrentSex;
    /**
     * Otherwise it equals mCurrentSex, so updateGender(2, false) stores 2 here and updateGender(2,
     * true) stores 99.
     */
    private int mCurrentSexType; //{99:secrecy}
    /**
     * Sent to login2Server; createGenderObservable sends 1 rather than 99 for secrecy in its
     * per-field request.
     */
    private int mCurrentSexSecrecy;//{0:public;99:secrecy}

    /**
     * Epoch milliseconds from the picker; getBirthday reads it only once isBirthdayPicked is set.
     */
    private long mCurrentBirthdayMs;
    private boolean isBirthdayPicked;


    /**
     * Set only by setUserInfoStatus; a field is uploaded or updated only when it is both default
     * and changed.
     */
    private boolean isAvatarDefault;
    private boolean isNickNameDefault;
    private boolean isGenderDefault;
    private boolean isBirthdayDefault;

    /**
     * True once edited here, or preset when the server already holds a non-default value;
     * checkNext needs all four.
     */
    private boolean isAvatarChanged;
    private boolean isNickNameChanged;
    private boolean isGenderChanged;
    private boolean isBirthdayChanged;

    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
    @Override
    public void subscribe() {
        // The models are created here rather than in the constructor, so update and the
        // observables fail with a null model if subscribe has not run.
        mModel = new PersonalInfoInfoModelImpl();
        mUdbModel = new UdbModelImpl();
    }


    @Override
    public void updateNickName(String nickName) {
        mCurrentNickName = nickName;
        isNickNameChanged = true;
        // Refreshes the view before checkNext, so the form shows the new name even while Next
        // stays disabled.
        getView().setupNickName(mCurrentNickName, true);
        checkNext();
    }

    @Override
    public String getNickName() {
        return mCurrentNickName;
    }

    @Override
    public void updateAvatar(String imagePath) {
        mCurrentAvatarPath = imagePath;
        isAvatarChanged = true;
        // Only the path is kept; nothing is uploaded until update runs.
        getView().setupAvatar(imagePath, false, true);
        checkNext();
    }

    @Override
    public long getBirthday() {
        // With no signed-in user info this returns 0 even if a birthday was picked, so the picked
        // value is lost to callers in that state.
        if (UserMgr.getInstance().getUserInfo() == null){
            return 0;
        }
        // Example: after updateBirthday(t) this returns t; before any pick it returns the stored
        // user's birthday.
        return isBirthdayPicked ? mCurrentBirthdayMs : UserMgr.getInstance().getUserInfo().birthday;
    }


    @Override
    public void updateBirthday(long time) {
        mCurrentBirthdayMs = time;
        isBirthdayPicked = true;
        isBirthdayChanged = true;
        // The millisecond value is kept for the requests, and only its formatted string goes to
        // the view.
        getView().setupBirthday(TimeUtils.millis2StringForLivRecord(time), true);
        checkNext();
    }

    @Override
    public void updateGender(int gender,boolean isSecrecy) {
        // Example: updateGender(1, true) leaves mCurrentSex 1, mCurrentSexType 99 and
        // mCurrentSexSecrecy 99, and the view gets secrecy flag 1.
        if (isSecrecy){
            mCurrentSexSecrecy = 99;
        }else {
            mCurrentSexSecrecy = 0;
        }
        mCurrentSex = gender;
        mCurrentSexType = isSecrecy ? 99 : gender;
        isGenderChanged = true;
        getView().setupGender(mCurrentSex, isSecrecy ? 1 : 0,false, true);
        checkNext();
    }

    @Override
    public void setUserInfoStatus(UserInfoStatusRsp userInfoStatusRsp) {
        mUserInfoStatusRsp = userInfoStatusRsp;
        // each status bit marks a field that still holds its default value
        isAvatarDefault = CommonUtil.isBitwiseEqual(userInfoStatusRsp.iStatus, 0x00000001);
        isNickNameDefault = CommonUtil.isBitwiseEqual(userInfoStatusRsp.iStatus, 0x00000002);
        isGenderDefault = CommonUtil.isBitwiseEqual(userInfoStatusRsp.iStatus, 0x00000004);
        isBirthdayDefault = CommonUtil.isBitwiseEqual(userInfoStatusRsp.iStatus, 0x00000008);
        // Inverting the default flags means fields the server already has are treated as done. If
        // only avatar and gender are default, Next waits for just those two edits.
        isAvatarChanged = !isAvatarDefault;
        isNickNameChanged = !isNickNameDefault;
        isGenderChanged = !isGenderDefault;
        isBirthdayChanged = !isBirthdayDefault;
        checkNext();
    }




    @Override
    public boolean checkNext() {
        // Next needs all four fields, each edited here or already non-default.
        boolean canNext = isAvatarChanged && isNickNameChanged && isGenderChanged && isBirthdayChanged;
        // The view is told on every call, so it always mirrors the latest flags.
        getView().setNextEnable(canNext);
        return canNext;
    }

    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    @Override
    public void update(boolean isSkip) {
        // Every path below ends in hideLoading, through onSuccessAction, onErrorAction, the avatar
        // error consumer or the null-login guard.
        getView().showLoading(ResourceUtils.getString(R.string.uploading));
        if (isSkip){
            // A skip sends none of the edited fields; only the temporary login data is submitted,
            // and success reports isSkip true.
            login2Server(UserMgr.getInstance().getAppLoginDataTemp());
            return;
        }
        // Opened from the mine tab, with no login in progress: the signed-in user is updated field
        // by field, and the answers are stored for that user with a status of no default field,
        // as the login with the fields stores it.
        if (UserMgr.getInstance().getAppLoginDataTemp() == null && UserMgr.getInstance().isLogged()) {
            // Each create*Observable reads getUserInfo() directly, so this path depends on the
            // isLogged check having a stored user. zip emits once each source emits, and fields
            // needing no request emit their stored values at once. Any failed request fails the
            // zip, and onErrorAction hides the loading.
            Observable.zip(createAvatarObservable(), createNickNameObservable(), createGenderObservable(), createBirthdayObservable(),
                    (avatar, nickName, gender, birthday) -> {
                        // The stored bean is changed in place and saved back, so fields that were
                        // not sent keep the values the builders copied from it.
                        UserInfoBean userInfoBean = UserMgr.getInstance().getUserInfo();
                        userInfoBean.avatarUrl = avatar.avatarUrl;
                        userInfoBean.nickName = nickName.nickName;
                        userInfoBean.sex = gender.sex;
                        userInfoBean.sexSecrecy = gender.sexSecrecy;
                        userInfoBean.birthday = birthday.birthday;
                        UserMgr.getInstance().updateUserInfo(userInfoBean);
                        UserInfoStatusRsp userInfoStatusRsp = new UserInfoStatusRsp();
                        userInfoStatusRsp.iStatus = 0;
                        UserMgr.getInstance().setUserInfoStatusRsp(userInfoStatusRsp);
                        return userInfoBean;
                    }).subscribe(userInfoBean -> onSuccessAction(false), this::onErrorAction);
            return;
        }

        // This is the path for a login in progress: the avatar upload, when needed, must finish
        // before the login call, because the login carries the uploaded object key.
        updateAvatarObservable().compose(RxThreadComposeUtil.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String avatarUrl) throws Exception {
                // avatarUrl here is the object key from updateAvatarObservable, the stored
                // avatarUrl, or an empty string.
                login2Server(UserMgr.getInstance().getAppLoginDataTemp(), avatarUrl,
                        mCurrentNickName, mCurrentSex, mCurrentSexSecrecy, mCurrentBirthdayMs);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().hideLoading();
                int errCode = ErrorCode.fromThrowable(throwable);
                // A TafException's own result code takes precedence over the code that ErrorCode
                // derives from the throwable.
                int code = throwable instanceof TafException ? ((TafException) throwable).getResultCode() : errCode;
                getView().showUploadAvatarFailed(code, throwable.getMessage());
                LogUtils.e(throwable);
                KLog.error(TAG, throwable);
            }
        });
    }

    private void login2Server(AppLoginData appLoginData,String avatarUrl,String nickName,int genderType,int genderSecrecy,long birthdate){
        // The guard tests the argument, while the call below reads getAppLoginDataTemp again. Both
        // come from the same accessor at the call sites in this class.
        if (appLoginData == null){
            LogUtils.e("UserMgr.getInstance().getAppLoginDataTemp() == null");
            getView().hideLoading();
            return;
        }

        mUdbModel.login2Server(UserMgr.getInstance().getAppLoginDataTemp(),
                avatarUrl,
                nickName,
                genderType,
                genderSecrecy,
                birthdate,
                new Consumer<Void>() {
            @Override
            public void accept(Void result) throws Exception {
                // False tells the view that the fields were submitted rather than skipped.
                onSuccessAction(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onErrorAction(throwable);
            }
        });
    }

    /**
     * This overload sends only the login data, with no profile fields; it is the skip path.
     */
    private void login2Server(AppLoginData appLoginData){
        if (appLoginData == null){
            LogUtils.e("UserMgr.getInstance().getAppLoginDataTemp() == null");
            getView().hideLoading();
            return;
        }

        mUdbModel.login2Server(UserMgr.getInstance().getAppLoginDataTemp(), new Consumer<Void>() {
            @Override
            public void accept(Void result) throws Exception {
                onSuccessAction(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onErrorAction(throwable);
            }
        });
    }

    /**
     * This is the single success exit, so loading is always hidden before the view moves on.
     */
    private  void onSuccessAction(boolean isSkip){
        getView().hideLoading();
        getView().nextFinish(isSkip);
    }

    /**
     * Only logs the failure; any error message to the user comes from the doOnError hooks or the
     * avatar error consumer.
     */
    private void onErrorAction(Throwable throwable){
        getView().hideLoading();
        LogUtils.e("完善资料后,登录业务服务器失败");
        LogUtils.e(throwable);
        KLog.error(TAG,throwable);
    }


    private Observable<String> updateAvatarObservable() {
        // The upload happens only when the server still holds the default avatar and a new one was
        // picked; otherwise the existing value is used.
        if (isAvatarDefault && isAvatarChanged) {
            // The id feeds only the object file name. The UDB id is tried first, then the
            // temporary login uid.
            long userId = UserMgr.getInstance().getUserUdbId();
            if (userId == 0){
                userId = UserMgr.getInstance().getAppLoginDataTemp() != null
                        ? UserMgr.getInstance().getAppLoginDataTemp().uid
                        : System.currentTimeMillis();
            }
            // With no temporary login data there is no biztoken or uid for the presign request, so
            // an empty avatar value is emitted instead of failing.
            if (UserMgr.getInstance().getAppLoginDataTemp() == null){
                LogUtils.e("getAppLoginDataTemp is null");
                return Observable.just("");
            }

            // The name is the formatted time, an underscore, the user id and "_avatar.jpg"; for
            // user 12345 it is "<time>_12345_avatar.jpg".
            final String fileName = TimeUtils.millis2StringForOSS(System.currentTimeMillis()) +"_" +userId+ "_avatar.jpg";
            S3PreSignedTokenRequest request = new S3PreSignedTokenRequest(
                    fileName
                    ,UserMgr.getInstance().getAppLoginDataTemp().cookie.biztoken
                    ,UserMgr.getInstance().getAppLoginDataTemp().uid
            );

            // The request is AES-encoded with the key chosen by its key type, and that key type is
            // sent alongside so the server can pick the same key.
            String encrypted = AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());


            return RetrofitManager.getInstance().get(PersonalInfoService.class).getS3PreSignedUrlForAvatar(encrypted
                    , request.getKeyType()).flatMap(new Function<S3PresignedBean, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(@NonNull S3PresignedBean s3PresignedBean) throws Exception {
                    LogUtils.i(s3PresignedBean);
                    // A 10412 code with a positive result in the data is raised with the blacklist
                    // finish time as its message; the view can read that through
                    // throwable.getMessage().
                    if (s3PresignedBean.getCode() == 10412 && s3PresignedBean.getData() != null && s3PresignedBean.getData().result){
                        throw new ProhibitionProfileException(s3PresignedBean.getCode(),String.valueOf(s3PresignedBean.getData().blacklistInterceptFinishTime));
                    }

                    // Every other non-200 code fails with the server message. The data-null check
                    // after it covers a 200 response without data.
                    if (s3PresignedBean.getCode() != 200) {
                        throw new ProhibitionProfileException(s3PresignedBean.getCode(),s3PresignedBean.getMessage());
                    }

                    if (s3PresignedBean.getData() == null){
                        throw new ProhibitionProfileException(s3PresignedBean.getCode(),"s3PresignedBean.getData() == null");
                    }

                    // The picked file goes through ImageUtil.compress before the same path is
                    // uploaded to the presigned URL.
                    ImageUtil.compress(mCurrentAvatarPath, Bitmap.CompressFormat.JPEG, 150, 80, 720, 720);
                    return mModel.uploadAvatar(
                            getView().getRxActivityLifeManager()
                            ,s3PresignedBean.getData().getUrl()
                            ,mCurrentAvatarPath
                    ).map(new Function<String, String>() {
                        // The upload's own result is dropped; the caller gets the object file
                        // name, which is what login2Server sends as the avatar.
                        @Override
                        public String apply(String s) throws Exception {
                            return fileName;
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e(throwable);
                        }
                    });
            }});

        }
        // No upload needed: the stored avatar URL is reused, or an empty string if there is no
        // stored user.
        if (UserMgr.getInstance().getUserInfo() != null){
            return Observable.just(UserMgr.getInstance().getUserInfo().avatarUrl);
        }
        return Observable.just("");
    }


    private Observable<UserSysDataRsp> createAvatarObservable() {
        UserSysDataRsp storedRsp = new UserSysDataRsp();
        // Default result: the stored avatar wrapped in a response, for zip to reuse when no upload
        // is needed.
        storedRsp.avatarUrl = UserMgr.getInstance().getUserInfo().avatarUrl;
        Observable<UserSysDataRsp> observable = Observable.just(storedRsp);

        if (isAvatarDefault && isAvatarChanged) {
            // Same file-name scheme as updateAvatarObservable, but always built from the UDB id,
            // since this path runs only for a signed-in user.
            final String fileName = TimeUtils.millis2StringForOSS(System.currentTimeMillis()) +"_" +UserMgr.getInstance().getUserUdbId()+ "_avatar.jpg";
            S3PreSignedRequest request = new S3PreSignedRequest();
            request.setObjectKey(fileName);
            // Unlike the login path, this presign request carries only the object key, with no
            // biztoken or uid.
            String encrypted = AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());
            return RetrofitManager.getInstance().get(PersonalInfoService.class).getS3PreSignedUrlForAvatar
                    (encrypted, request.getKeyType()).flatMap(new Function<S3PresignedBean, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(@NonNull S3PresignedBean s3PresignedBean) throws Exception {
                    if (s3PresignedBean.getCode() == 10412 && s3PresignedBean.getData() != null && s3PresignedBean.getData().result){
                        throw new ProhibitionProfileException(s3PresignedBean.getCode(),String.valueOf(s3PresignedBean.getData().blacklistInterceptFinishTime));
                    }

                    if (s3PresignedBean.getCode() != 200) {
                        throw new ProhibitionProfileException(s3PresignedBean.getCode(),s3PresignedBean.getMessage());
                    }

                    if (s3PresignedBean.getData() == null){
                        throw new ProhibitionProfileException(s3PresignedBean.getCode(),"s3PresignedBean.getData() == null");
                    }

                    ImageUtil.compress(mCurrentAvatarPath, Bitmap.CompressFormat.JPEG, 150, 80, 720, 720);
                    return mModel.uploadAvatar(getView().getRxActivityLifeManager(), s3PresignedBean
                            .getData().getUrl(), mCurrentAvatarPath);}
            }).flatMap(new Function<String, ObservableSource<UserSysDataRsp>>() {
                @Override
                public ObservableSource<UserSysDataRsp> apply(@NonNull String avataUrl) throws Exception {
                    // The upload result is ignored here as well; the update sends the object file
                    // name as sAvatarUrl.
                    UserSysAvatarUrlReq userSysAvatarUrlReq = new UserSysAvatarUrlReq();
                    userSysAvatarUrlReq.tId = UdbUtil.createRequestUserId();
                    userSysAvatarUrlReq.lUdbUserId = UserMgr.getInstance().getUserUdbId();
                    userSysAvatarUrlReq.sAvatarUrl = fileName;
                    return RetrofitManager.getInstance().get(NikoUserSysApi.class).updateFaceUrl(userSysAvatarUrlReq)
                            .compose(RxThreadComposeUtil.applySchedulers());
                }
            }).doOnError((Throwable throwable) -> {
                // The failure is shown as an avatar upload error with the TafException result code
                // when there is one. The error still reaches the zip's onErrorAction.
                int code = ErrorCode.fromThrowable(throwable);
                code = throwable instanceof TafException ? ((TafException) throwable).getResultCode() : code;
                getView().showUploadAvatarFailed(code, throwable.getMessage());
            });
        }

        return observable;
    }

    private Observable<UserSysDataRsp> createNickNameObservable() {
        UserSysDataRsp storedRsp = new UserSysDataRsp();
        storedRsp.nickName = UserMgr.getInstance().getUserInfo().nickName;
        Observable<UserSysDataRsp> observable = Observable.just(storedRsp);

        // Only a default nickname that was edited triggers a request; otherwise the stored name
        // passes through unchanged.
        if (isNickNameDefault && isNickNameChanged) {
            UserSysNickNameReq req = new UserSysNickNameReq();
            req.tId = UdbUtil.createRequestUserId();
            req.lUdbUserId = UserMgr.getInstance().getUserUdbId();
            req.sNickName = mCurrentNickName;
            observable = RetrofitManager.getInstance().get(NikoUserSysApi.class).updateNickName(req)
                    .compose(RxThreadComposeUtil.applySchedulers())
                    .doOnError((Throwable throwable) -> {
                        int code = ErrorCode.fromThrowable(throwable);
                        code = throwable instanceof TafException ? ((TafException) throwable).getResultCode() : code;
                        // Reported through the view's name-edit failure hook rather than a toast,
                        // unlike gender and birthday.
                        getView().showEditNameFailed(code, throwable.getMessage());
                    });
        }

        return observable;
    }

    private Observable<UserSysDataRsp> createGenderObservable() {
        UserSysDataRsp storedRsp = new UserSysDataRsp();
        storedRsp.sex = UserMgr.getInstance().getUserInfo().sex;
        storedRsp.sexSecrecy = UserMgr.getInstance().getUserInfo().sexSecrecy;
        Observable<UserSysDataRsp> observable = Observable.just(storedRsp);

        // Same rule as the other fields: a request goes out only for a field that is default on
        // the server and edited here.
        if (isGenderDefault && isGenderChanged) {
            UserSysSexReq req = new UserSysSexReq();
            req.tId = UdbUtil.createRequestUserId();
            req.lUdbUserId = UserMgr.getInstance().getUserUdbId();
            // Example: updateGender(2, true) sends iSex 2 with iSexSecrecy 1, while
            // updateGender(2, false) sends iSex 2 with iSexSecrecy 0.
            if (mCurrentSexType == 99){
                req.iSex = mCurrentSex;
                req.iSexSecrecy = 1;
            }else {
               req.iSex = mCurrentSexType;
               req.iSexSecrecy = 0;
            }

            observable = RetrofitManager.getInstance().get(NikoUserSysApi.class).updateSex(req)
                    .compose(RxThreadComposeUtil.applySchedulers())
                    .doOnError((Throwable throwable) -> {
                        int code = ErrorCode.fromThrowable(throwable);
                        code = throwable instanceof TafException ? ((TafException) throwable).getResultCode() : code;
                        // Code 10305 shows nm_error_login_expired; any other failure shows
                        // edit_fail.
                        if (code == 10305) {
                            ToastUtil.showShort(R.string.nm_error_login_expired);
                        } else {
                            ToastUtil.showShort(R.string.edit_fail);
                        }
                    });
        }

        return observable;
    }

    private Observable<UserSysDataRsp> createBirthdayObservable() {
        UserSysDataRsp storedRsp = new UserSysDataRsp();
        storedRsp.birthday = UserMgr.getInstance().getUserInfo().birthday;
        Observable<UserSysDataRsp> observable = Observable.just(storedRsp);

        if (isBirthdayDefault && isBirthdayChanged) {
            UserSysBirthdayReq req = new UserSysBirthdayReq();
            req.tId = UdbUtil.createRequestUserId();
            req.lUdbUserId = UserMgr.getInstance().getUserUdbId();
            // The picked epoch milliseconds are sent as is, with no conversion.
            req.lBirthday = mCurrentBirthdayMs;
            observable = RetrofitManager.getInstance().get(NikoUserSysApi.class).updateBirthday(req)
                    .compose(RxThreadComposeUtil.applySchedulers())
                    .doOnError((Throwable throwable) -> {
                        int code = ErrorCode.fromThrowable(throwable);
                        code = throwable instanceof TafException ? ((TafException) throwable).getResultCode() : code;
                        // The same mapping as gender: 10305 shows the login-expired toast and
                        // anything else shows the generic edit failure.
                        if (code == 10305) {
                            ToastUtil.showShort(R.string.nm_error_login_expired);
                        } else {
                            ToastUtil.showShort(R.string.edit_fail);
                        }
                    });
        }

        return observable;
    }


    @Override
    public boolean isAvatarChanged() {
        return isAvatarChanged;
    }

    @Override
    public boolean isNickNameChanged() {
        return isNickNameChanged;
    }

    @Override
    public boolean isGenderChanged() {
        return isGenderChanged;
    }

    @Override
    public boolean isBirthdayChanged() {
        return isBirthdayChanged;
    }

    @Override
    public void skipCompleteInfo() {
        // Skipping still goes through update, so the loading indicator and the login with
        // temporary data run as in a normal submit.
        update(true);
    }

    /**
     * No subscriptions are kept by this presenter, so there is nothing to dispose here.
     */
    @Override
    public void unsubscribe() {

    }
}
