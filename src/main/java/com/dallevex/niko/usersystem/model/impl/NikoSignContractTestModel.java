/*
 * Runs the contract-signing model with fixed local data for the sign state. On each login it
 * resets the per-user dialog flags, sets the contract URL, the field-error bean and a prefilled
 * sign request, then pushes INVITING through a BehaviorSubject. Logging out drops that data and
 * pushes NONE. commitSignData builds a request from the form, clears the invite flag and emits a
 * response code of 0 after two seconds, which moves the status to VERIFYING. signSuccess moves it
 * to SUCCESS, and only the country-name lookup calls a service, through NikoLanguageApi.
 */
package com.dallevex.niko.usersystem.model.impl;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.duowan.Show.CommitSignReq;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.bean.NikoCountryBean;
import com.dallevex.niko.usersystem.bean.NikoSignContractErrorBean;
import com.dallevex.niko.usersystem.model.NikoISignContractModel;
import com.dallevex.niko.usersystem.serviceapi.api.NikoLanguageApi;

import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.http.rx.NikoBaseBean;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint({"CheckResult", "RxLeakedSubscription", "RxSubscribeOnError"})
final class NikoSignContractTestModel implements NikoISignContractModel {

    // Preference file prefix with the user's udb id appended, so each account keeps its own flags;
    // user 42, for example, uses "sign_contract_test42".
    private static final String SHARED_NAME = "sign_contract_test";

    private static final String SHARED_KEY_SHOW_INVITE = "sign_contract_show_invite_test";

    private static final String SHARED_KEY_SHOW_PASS = "sign_contract_show_pass_test";

    // Replays the latest status to each new subscriber, so a screen that subscribes after login
    // still receives INVITING.
    private final BehaviorSubject<SignStatus> mSignStatusSubject;

    private static final String TAG = NikoSignContractTestModel.class.getName();

    // Stays -1 until the first login, so flag writes made before then go to the file ending in
    // "-1".
    private long mUserUdbId = -1;

    private String mContractUrl;

    private NikoSignContractErrorBean mErrorBean;

    private CommitSignReq mUpdateSignReq;

    // Set by the login path, by the commit response and by signSuccess; clear() emits NONE but
    // leaves this field unchanged.
    private SignStatus mCurrentSignStatus;

    // In-memory copies of the preference flags; the clear*Flag methods update the copy and the
    // stored value together.
    private boolean isShowPassDialog;

    private boolean isShowInviteDialog;

    public NikoSignContractTestModel() {
        mSignStatusSubject = BehaviorSubject.create();

        // Reacts to every login-state emission, not only the first: true reloads all data for the
        // current user, and false clears it.
        UserMgr.getInstance().getLoginStateSubject().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean logged) throws Exception {
                KLog.info(LogManager.objectToString(logged));

                if (logged) {
                    mUserUdbId = UserMgr.getInstance().getUserUdbId();

                    KLog.info(TAG, "mUserUdbId = %d", mUserUdbId);

                    // Both flags are written as true before they are read, so the reads return
                    // true and every login shows both dialogs again, whatever earlier clear calls
                    // stored.
                    SharedPreferenceManager.WriteBooleanPreferences(SHARED_NAME + mUserUdbId, SHARED_KEY_SHOW_INVITE, true);

                    SharedPreferenceManager.WriteBooleanPreferences(SHARED_NAME + mUserUdbId, SHARED_KEY_SHOW_PASS, true);

                    isShowInviteDialog = SharedPreferenceManager.ReadBooleanPreferences(SHARED_NAME + mUserUdbId, SHARED_KEY_SHOW_INVITE, true);

                    isShowPassDialog = SharedPreferenceManager.ReadBooleanPreferences(SHARED_NAME + mUserUdbId, SHARED_KEY_SHOW_PASS, true);

                    KLog.info(TAG, "isShowInviteDialog:" + isShowInviteDialog);

                    KLog.info(TAG, "isShowPassDialog:" + isShowPassDialog);

                    // Runs after the flags are set, so a listener reacting synchronously to
                    // INVITING already sees both flags as true.
                    slientToquerySignStatus();
                } else {
                    clear();
                }
            }
        });
    }

    private void slientToquerySignStatus() {
        KLog.info(TAG, "querySignStatus");

        mContractUrl = "http://www.baidu.com";

        // A JSON object whose keys are CommitSignReq field names, each mapped to true, parsed into
        // the error bean below.
        String jsonStr = "{\n" +
                "\t\"sRealName\": true,\n" +
                "\t\"iGender\": true,\n" +
                "\t\"sIdCardNum\": true,\n" +
                "\t\"sEmail\": true,\n" +
                "\t\"sCountryCode\": true,\n" +
                "\t\"sPhoneNationCode\": true,\n" +
                "\t\"sPhoneNum \": true,\n" +
                "\t\"sFacebook \": true,\n" +
                "\t\"sTwitter \": true,\n" +
                "\t\"sInstagram \": true,\n" +
                "\t\"sYoutube \": true,\n" +
                "\t\"sPayoneer \": true,\n" +
                "\t\"sPhotos \": true,\n" +
                "\t\"sAddress \": true,\n" +
                "\t\"sIdCardPhotos\": true\n" +
                "}";

        // If the string fails isGoodJson, mErrorBean keeps its previous value, which is null after
        // clear().
        if (CommonUtil.isGoodJson(jsonStr)) {
            mErrorBean = GsonUtil.fromJson(jsonStr, NikoSignContractErrorBean.class);
        }

        KLog.info(LogManager.objectToString(mErrorBean));

        // A new request object is created on each login, so getUpdateSignData returns a different
        // instance after every login.
        mUpdateSignReq = new CommitSignReq();
        mUpdateSignReq.sRealName = "这是名字";
        mUpdateSignReq.iGender = 1;
        mUpdateSignReq.sIdCardNum = "000000000000000000";
        mUpdateSignReq.sEmail = "tester@mail.example";
        mUpdateSignReq.sCountryCode = "TW";
        mUpdateSignReq.sPhoneNationCode = "62";
        mUpdateSignReq.sPhoneNum = "10000000000";
        mUpdateSignReq.sFacebook = "这是FaceBook";
        mUpdateSignReq.sTwitter = "这是Twitter";
        mUpdateSignReq.sInstagram = "这是Ins";
        mUpdateSignReq.sYoutube = "这是Youtube";
        mUpdateSignReq.sPayoneer = "这是Payonner";

        mUpdateSignReq.sIdCardPhotos = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1544114848009&di=f4b027da82faf7693a6c1aeee44e14e8&imgtype=0&src=http%3A%2F%2Fg.hiphotos.baidu.com%2Fzhidao%2Fwh%253D450%252C600%2Fsign%3D4d4c9dd3fddcd100cdc9f02547bb6b26%2F8c1001e93901213fce85790251e736d12e2e95bd.jpg;https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1544114848009&di=f4b027da82faf7693a6c1aeee44e14e8&imgtype=0&src=http%3A%2F%2Fg.hiphotos.baidu.com%2Fzhidao%2Fwh%253D450%252C600%2Fsign%3D4d4c9dd3fddcd100cdc9f02547bb6b26%2F8c1001e93901213fce85790251e736d12e2e95bd.jpg";

        mUpdateSignReq.sPhotos = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1544114848009&di=f4b027da82faf7693a6c1aeee44e14e8&imgtype=0&src=http%3A%2F%2Fg.hiphotos.baidu.com%2Fzhidao%2Fwh%253D450%252C600%2Fsign%3D4d4c9dd3fddcd100cdc9f02547bb6b26%2F8c1001e93901213fce85790251e736d12e2e95bd.jpg;https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1544769223&di=1844b0bf1b4e335ab59ca01ac2db1d54&imgtype=jpg&er=1&src=http%3A%2F%2Ftx.haiqq.com%2Fuploads%2Fallimg%2F150327%2F2105232560-10.jpg";

        mUpdateSignReq.sAddress = "这是地址";

        mCurrentSignStatus = SignStatus.INVITING;

        // Emitted last so that listeners see the URL, the error bean and the request already in
        // place.
        mSignStatusSubject.onNext(mCurrentSignStatus);
    }

    @Override
    public Observable<SignStatus> querySignStatus() {
        return null;
    }

    @Override
    public Observable<String> querySignUrl() {
        // Emits one fixed URL after two seconds; delay with no scheduler argument delivers it on
        // RxJava's computation scheduler.
        return Observable.just("http://www.baidu.com")
                .delay(2, TimeUnit.SECONDS);
    }

    // Runs on logout; the dialog flags and mCurrentSignStatus are left as they are.
    private void clear() {
        mContractUrl = null;

        mErrorBean = null;

        mUpdateSignReq = null;

        mSignStatusSubject.onNext(SignStatus.NONE);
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
        // The flag persists only until the next login, which rewrites it as true.
        isShowInviteDialog = false;

        SharedPreferenceManager.WriteBooleanPreferences(SHARED_NAME + mUserUdbId, SHARED_KEY_SHOW_INVITE, isShowInviteDialog);
    }

    @Override
    public void clearPassDialogFlag() {
        isShowPassDialog = false;

        SharedPreferenceManager.WriteBooleanPreferences(SHARED_NAME + mUserUdbId, SHARED_KEY_SHOW_PASS, isShowPassDialog);
    }

    @Override
    public void postElectronicSignEvent(String result) {
        //Nothing
    }

    @Override
    public boolean isShowInviteDialog() {
        return isShowInviteDialog;
    }

    @Override
    public boolean isShowPassDialog() {
        return isShowPassDialog;
    }

    @Override
    @Nullable
    public String getContractUrl() {
        return mContractUrl;
    }

    @Nullable
    @Override
    public NikoSignContractErrorBean getErrorBean() {
        return mErrorBean;
    }

    @Override
    public CommitSignReq getUpdateSignData() {
        return mUpdateSignReq;
    }

    @Override
    public Observable<String> getUpdateSignCountryName() {
        // Needs mUpdateSignReq, which is set only on login. Without it the name is "", as
        // onErrorReturn gives for other failures.
        if (mUpdateSignReq == null) {
            return Observable.just("");
        }
        // Looks up the country stored in the login request and picks its name in the app's current
        // language.
        return NikoLanguageApi
                .getCountryByCode(mUpdateSignReq.sCountryCode)
                .map(new Function<NikoBaseBean<NikoCountryBean>, String>() {
                    @Override
                    public String apply(NikoBaseBean<NikoCountryBean> bean) throws Exception {

                        NikoCountryBean nikoCountryBean = bean.getData();

                        // Each failed check throws, and onErrorReturn below turns the throw into
                        // an empty name.
                        if (nikoCountryBean == null) {
                            throw new NullPointerException("bean is null!");
                        }

                        if (TextUtils.isEmpty(nikoCountryBean.getValueLang())) {
                            throw new NullPointerException("ValueLang is null!");
                        }

                        String countryName = null;

                        String language = UserRegionLanguageMgr.getAppLanguageId();

                        List<NikoCountryBean.ValueEntity> entityList = nikoCountryBean.getValueEntityList();

                        // The first entry whose numeric langId, as a string, equals the app
                        // language id wins; with language "2", an entry with langId 2 matches
                        // because String.valueOf(2) is "2".
                        for (NikoCountryBean.ValueEntity entity : entityList) {
                            if (language.equals(String.valueOf(entity.getLangId()))) {
                                countryName = entity.getValue();

                                break;
                            }
                        }

                        // No entry matched the language, or the matched value was empty.
                        if (TextUtils.isEmpty(countryName)) {
                            throw new NullPointerException("countryName is null!");
                        }

                        return countryName;
                    }
                }).onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        // Every failure, including network errors and the throws above, ends as an
                        // empty name instead of an error event.
                        KLog.error(TAG, throwable);
                        return "";
                    }
                });
    }

    @Override
    public UserSignPermission getUserSignPermission() {
        return null;
    }

    @Override
    public void signSuccess() {
        // Moves the status to SUCCESS and notifies subscribers.
        mCurrentSignStatus = SignStatus.SUCCESS;

        mSignStatusSubject.onNext(mCurrentSignStatus);
    }

    @Override
    public Observable<TafNoReturnRsp> commitSignData(boolean singleCreator, String realName, boolean sex,
                                                     String IDCard, String email, String countryCode,
                                                     String phoneCode, String phoneNum, String facebook,
                                                     String tweeter, String instagram, String youtube,
                                                     String payoneer, String agencyCode, String address,
                                                     List<String> picIds, List<String> picHasIds) {

        CommitSignReq request = new CommitSignReq();
        request.sRealName = realName;
        // Maps true to gender 1 and false to 0.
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
        request.sAddress = address;
        request.sAgency = agencyCode;
        // Joins ids with ';' and removes the trailing separator, so ["a","b"] becomes "a;b". Each
        // list is expected to hold at least one id, since the removal takes the last character.
        StringBuilder stringBuilder = new StringBuilder();
        for (String id : picIds) {
            stringBuilder.append(id).append(";");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        request.sIdCardPhotos = stringBuilder.toString();

        // Resets the builder so that the second list starts from an empty string.
        stringBuilder.setLength(0);
        for (String id : picHasIds) {
            stringBuilder.append(id).append(";");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        request.sPhotos = stringBuilder.toString();
        request.tId = UdbUtil.createRequestUserId();
        KLog.info(TAG, "request = %s", request);

        // Passes the built request and the request filled at login to CommonUtil.checkEquals; the
        // result is not used.
        CommonUtil.checkEquals(request, mUpdateSignReq, true);

        // Cleared when this method is called, before anyone subscribes, so the flag is reset even
        // if the returned Observable is never subscribed.
        clearInviteDialogFlag();

        return Observable
                .just(new TafNoReturnRsp(0))
                .delay(2, TimeUnit.SECONDS)
                .doOnNext(new Consumer<TafNoReturnRsp>() {
                    @Override
                    public void accept(TafNoReturnRsp tafNoReturnRsp) throws Exception {
                        // Runs only when a subscriber receives the delayed response, so the status
                        // stays unchanged until two seconds after subscription.
                        mCurrentSignStatus = SignStatus.VERIFYING;

                        mSignStatusSubject.onNext(mCurrentSignStatus);
                    }
                });
    }

    @Override
    public Observable<String> uploadImage(String filePath) {
        // Returns the given path unchanged as the upload result.
        return Observable.just(filePath);
    }

}
