/*
 * Presenter for the personal-info screen: it shows the signed-in user's profile, keeps the view in
 * step with the user manager's change stream, and sends gender, birthday and avatar edits. Each
 * edit goes through the model created in subscribe, and on success the cached UserInfoBean in
 * UserMgr is patched and stored back with updateUserInfo. The avatar edit is a chain: get a
 * presigned URL for a new object key, compress and upload the file there, then register that key
 * with the profile service. Because mModel is only assigned in subscribe, subscribe must run
 * before any update method.
 */
package com.dallevex.niko.usersystem.presenter.impl;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.duowan.Show.UserSysAvatarUrlReq;
import com.duowan.Show.UserSysBirthdayReq;
import com.duowan.Show.UserSysDataRsp;
import com.duowan.Show.UserSysSexReq;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.ImageUtil;
import com.dallevex.niko.usersystem.bean.S3PresignedBean;
import com.dallevex.niko.usersystem.model.udp.impl.PersonalInfoInfoModelImpl;
import com.dallevex.niko.usersystem.presenter.NikoAbsPersonalInfoPresenter;
import com.dallevex.niko.usersystem.serviceapi.request.S3PreSignedRequest;
import com.dallevex.niko.usersystem.serviceapi.request.UpdateAvatarRequest;
import com.dallevex.niko.usersystem.util.TimeUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.http.exception.ProhibitionProfileException;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.subscriber.SubscriberObservableListener;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class NikoPersonalInfoPresenterImpl extends NikoAbsPersonalInfoPresenter {

    private static final String TAG = NikoMinePresenterImpl.class.getName();
    /**
     * Null until subscribe runs; every update method dereferences it without a check.
     */
    private PersonalInfoInfoModelImpl mModel;

    @SuppressLint({"CheckResult", "RxLeakedSubscription", "RxSubscribeOnError"})
    @Override
    public void subscribe() {
        mModel = new PersonalInfoInfoModelImpl();
        UserInfoBean userInfoBean = UserMgr.getInstance().getUserInfo();
        // Renders the current snapshot at once, which may be null; the subscription below only
        // delivers later changes.
        getView().setupUserInfo(userInfoBean);

        // Changes are moved to the main thread because they touch the view. The subscription is
        // bound to the activity's DESTROY event, so unsubscribe has nothing to dispose. Stream
        // errors are only logged.
        UserMgr.getInstance().getUserInfoChangeSubject().observeOn(AndroidSchedulers.mainThread())
                .compose(getView().getRxActivityLifeManager().< UserInfoBean> bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfoBean) throws Exception {
                        KLog.info(TAG, "userInfoBean = %s", userInfoBean);
                        getView().setupUserInfo(userInfoBean);
                    }
                }, e -> KLog.error(TAG, e));

    }

    @Override
    public void updateGender(final int gender, final boolean isShowSecret) {
        UserSysSexReq userSysSexReq = new UserSysSexReq();
        userSysSexReq.tId = UdbUtil.createRequestUserId();
        userSysSexReq.lUdbUserId = UserMgr.getInstance().getUserUdbId();
        userSysSexReq.iSex = gender;
        // The server takes the secrecy choice as an int flag: true becomes 1 and false becomes 0.
        userSysSexReq.iSexSecrecy = isShowSecret ? 1 : 0;

        mModel.updateSex(getView().getRxActivityLifeManager(),userSysSexReq,new DefaultObservableSubscriber<>(new SubscriberObservableListener<UserSysDataRsp>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(UserSysDataRsp userSysDataRsp) {
                // The local cache changes only after the server accepts the edit. If no user info
                // is cached, the reply is dropped silently. The new values come from the method
                // arguments, not from the response.
                UserInfoBean userInfoBean = UserMgr.getInstance().getUserInfo();
                if(null != userInfoBean){
                    userInfoBean.sex = gender;
                    userInfoBean.sexSecrecy = isShowSecret ? 1 : 0;
                    UserMgr.getInstance().updateUserInfo(userInfoBean);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // 10305: login expired
                if(errorCode == 10305){
                    ToastUtil.showShort(R.string.nm_error_login_expired);
                }else {
                    // Any error code other than the login-expired one gets the generic edit-failed
                    // message.
                    ToastUtil.showShort(R.string.edit_fail);
                }
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void updateAvatar(String filePath) {
        // Object key made of the formatted current time, the UDB id and a fixed suffix, such as
        // "<time>_12345_avatar.jpg". The same string is later sent as the new avatar URL, so both
        // lambdas capture it.
        String avatarUrl = TimeUtils.millis2StringForOSS(System.currentTimeMillis()) + "_" + UserMgr.getInstance().getUserUdbId() + "_" + "avatar" +".jpg";

        S3PreSignedRequest s3PreSignedRequest = new S3PreSignedRequest();
        s3PreSignedRequest.setObjectKey(avatarUrl);
        // The first flatMap turns the presign reply into an upload. The second turns the upload
        // result into the profile update. If either step throws, the chain skips the later steps
        // and the error reaches the subscriber.
        mModel.getS3PreSignedUrl(getView().getRxActivityLifeManager(),s3PreSignedRequest).flatMap(new Function<S3PresignedBean, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(@NonNull S3PresignedBean s3PresignedBean) throws Exception {
                // A 10412 code whose data reports result true carries the block's finish time as
                // the exception message. This stops the chain before anything is uploaded.
                if(s3PresignedBean.getCode() == 10412 && s3PresignedBean.getData() != null && s3PresignedBean.getData().result){
                    //直接抛错
                    throw new ProhibitionProfileException(s3PresignedBean.getCode(),String.valueOf(s3PresignedBean.getData().blacklistInterceptFinishTime));
                }
                // Any other code besides 200, or a reply without data, also aborts. The server's
                // message goes into the exception.
                if (s3PresignedBean.getCode() != 200 || s3PresignedBean.getData() == null) {
                    throw new ProhibitionProfileException(s3PresignedBean.getCode(), s3PresignedBean.getMessage());
                }
                // Runs inside the chain, so compression happens only after the presign check
                // passes. The return value is ignored. The upload below reads filePath, so it
                // sends whatever that file holds after this call.
                ImageUtil.compress(filePath, Bitmap.CompressFormat.JPEG, 150,
                        80, 720, 720);
                // Uploads to the presigned URL from the reply. The String this emits is not used
                // by the next step.
                return mModel.uploadAvatar(getView().getRxActivityLifeManager(), s3PresignedBean.getData().getUrl(), filePath);
            }
        }).flatMap(new Function<String, ObservableSource<UserSysDataRsp>>() {
            @Override
            public ObservableSource<UserSysDataRsp> apply(@NonNull String s) throws Exception {
                UpdateAvatarRequest updateAvatarRequest = new UpdateAvatarRequest();
                updateAvatarRequest.setUserId(UserMgr.getInstance().getUserInfo().userId);
                updateAvatarRequest.setAvatarUrl(avatarUrl);
                UserSysAvatarUrlReq userSysAvatarUrlReq = new UserSysAvatarUrlReq();
                userSysAvatarUrlReq.tId = UdbUtil.createRequestUserId();
                userSysAvatarUrlReq.lUdbUserId = UserMgr.getInstance().getUserUdbId();
                // The profile service gets the object key built above, not the presigned upload
                // URL.
                userSysAvatarUrlReq.sAvatarUrl = avatarUrl;

                return mModel.updateAvatar(getView().getRxActivityLifeManager(), userSysAvatarUrlReq);
            }
        }).subscribe(new DefaultObservableSubscriber<UserSysDataRsp>(new SubscriberObservableListener<UserSysDataRsp>() {
            @Override
            public void onStart() {
                // The loading indicator opens when the chain starts. onNext, onError and
                // onComplete each hide it, so a success hides it twice.
                getView().showLoading(ResourceUtils.getString(R.string.uploading));
            }

            @Override
            public void onNext(UserSysDataRsp userSysDataRsp) {
                getView().hideLoading();
                UserInfoBean userInfoBean = UserMgr.getInstance().getUserInfo();
                if(null != userInfoBean){
                    // Stores the avatar URL as returned by the server, which may differ from the
                    // key that was sent.
                    userInfoBean.avatarUrl = userSysDataRsp.avatarUrl;
                    UserMgr.getInstance().updateUserInfo(userInfoBean);
                }
                ToastUtil.showShort(R.string.avatar_update_success);
                NikoTrackerManager.getInstance().onEvent(EventEnum.EDIT_AVATAR_CHANGE);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The view receives the raw code and message. For a prohibition, the message is
                // the finish time set above.
                getView().showUploadAvatarFailed(errorCode,errorMessage);
                getView().hideLoading();
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }
        }));
    }

    @Override
    public void updateBirthday(final long lBirthday) {
        UserSysBirthdayReq userSysBirthdayReq = new UserSysBirthdayReq();
        userSysBirthdayReq.tId = UdbUtil.createRequestUserId();
        userSysBirthdayReq.lUdbUserId = UserMgr.getInstance().getUserUdbId();
        userSysBirthdayReq.lBirthday = lBirthday;
        // Follows the same pattern as updateGender: a request keyed by a fresh request id and the
        // UDB id, with toasts for failures.
        mModel.updateBirthday(getView().getRxActivityLifeManager(),userSysBirthdayReq,new DefaultObservableSubscriber<>(new SubscriberObservableListener<UserSysDataRsp>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(UserSysDataRsp userSysDataRsp) {
                UserInfoBean userInfoBean = UserMgr.getInstance().getUserInfo();
                if(null != userInfoBean){
                    // Unlike gender, the birthday is taken from the server response rather than
                    // from lBirthday.
                    userInfoBean.birthday = userSysDataRsp.birthday;
                    UserMgr.getInstance().updateUserInfo(userInfoBean);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // 10305: login expired
                if(errorCode == 10305){
                    ToastUtil.showShort(R.string.nm_error_login_expired);
                }else {
                    ToastUtil.showShort(R.string.edit_fail);
                }
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public long getBirthday() {
        // Returns 0 when no user is cached, so callers cannot tell that case apart from a stored
        // birthday of 0.
        return UserMgr.getInstance().getUserInfo() == null? 0 :UserMgr.getInstance().getUserInfo().birthday;
    }


    /**
     * Nothing to release here; the change-stream subscription ends through its DESTROY binding.
     */
    @Override
    public void unsubscribe() {

    }

}
