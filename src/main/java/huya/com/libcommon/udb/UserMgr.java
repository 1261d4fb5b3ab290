/*
 * Keeps the signed-in user's state in one shared instance and announces each change two ways,
 * through an EventBus post and through Rx subjects. The stored AppLoginData must be set with
 * saveLoginInfo before the first saveUserInfo, because setUserInfo copies the token, masked mobile
 * and version out of it. saveUserInfo then holds a copy of the bean and emits true, while
 * clearLoginInfo drops both and emits false. An anonymous identity is held separately and is
 * dropped when a real user is saved. User detail responses feed a DependencyProperty whose
 * subscription derives the VIP flag.
 */
package huya.com.libcommon.udb;

import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.UserDataRsp;
import com.duowan.Show.UserInfoStatusRsp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.wup.AppLoginData;

import huya.com.libcommon.bind.DependencyProperty;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.bean.AnonymityLoginEvent;
import huya.com.libcommon.eventbus.bean.LoginStateEvent;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.property.JsonPreference;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.Singleton;
import huya.com.libcommon.utils.ThreadUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

/**
 * 用户帐户管理类
 */
public class UserMgr {
    private static Singleton<UserMgr, Void> singleton = new Singleton<UserMgr, Void>() {
        @Override protected UserMgr newInstance(Void arg) {
            return new UserMgr();
        }
    };
    /**
     * Read and written through JsonPreference under the key LocalLoginInfo; setUserInfo needs both
     * its value and its cookie to be present.
     */
    private JsonPreference<AppLoginData> mLocalLoginInfo =
            new JsonPreference<>(null, "LocalLoginInfo", AppLoginData.class);
    /**
     * Only setLoginFinished moves this to false, and nothing in this class sets it back to true.
     */
    private BehaviorSubject<Boolean> mLoggingStateSubject
            = BehaviorSubject.createDefault(true);//初始状态 正在从本地恢复登录状态
    /**
     * A BehaviorSubject, so each new subscriber first receives the latest login state.
     */
    private Subject<Boolean> mLoginStateSubject = BehaviorSubject.createDefault(false);//初始状态 未登录
    /**
     * Emits nothing until the first login result, then replays every past value to each late
     * subscriber; clearLoginInfoFromAutoLogin writes only to this subject.
     */
    private Subject<Boolean> mLoginStateSubjectNoDefault = ReplaySubject.create();//无初始状态
    private Subject<UserInfoBean> mUserInfoChangeSubject
            = PublishSubject.create();
    private DependencyProperty<UserDataRsp> mUserInfoDetailsSubject
            = DependencyProperty.create();
    private AppLoginData mAppLoginDataTemp;//临时存储loginData

    private UserInfoStatusRsp mUserInfoStatusRsp;

    /**
     * Starts at 0, so the first login in the process counts as a different user unless its
     * udbUserId is 0.
     */
    private long mLastUserId;
    private boolean mSameUser;
    private CompositeDisposable mCompositeDisposable;
    private DependencyProperty<Boolean> mIsMeVipSubject = DependencyProperty.create();

    private void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public DependencyProperty<Boolean> getIsMeVipSubject() {
        return mIsMeVipSubject;
    }

    /**
     * The VIP flag starts false so readers have a value before any detail response arrives.
     */
    private UserMgr() {
        mIsMeVipSubject.setPropertiesValue(false);
        subscribeUserInfoDetails();
    }

    private void subscribeUserInfoDetails() {
        addDisposable(mUserInfoDetailsSubject.subscribe(new Consumer<UserDataRsp>() {
            @Override
            public void accept(UserDataRsp userDataRsp) throws Exception {
                // Only a status of exactly 2 counts as VIP; a null response, a null vipRsp or any
                // other status gives false.
                boolean isVip = userDataRsp!= null && userDataRsp.vipRsp!=null
                        && userDataRsp.vipRsp.iStatus == 2;
                mIsMeVipSubject.setPropertiesValue(isVip);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.error(throwable.getMessage());
            }
        }));
    }

    /**
     * 匿名uid
     */
    private AppLoginData mAnonymityUserInfo;
    private UserInfoBean mUserInfo;

    public static UserMgr getInstance() {
        return singleton.getInstance(null);
    }

    /**
     * 保存登录用户信息
     */
    public void saveUserInfo(UserInfoBean userInfoBean) {
        // Null input is ignored and sends nothing. The bean is stored before any notification, so
        // listeners that call getUserInfo already see it.
        if (userInfoBean != null) {
            setUserInfo(userInfoBean);
            mAnonymityUserInfo = null;
            EventBusManager.post(new LoginStateEvent(EventCodeConst.EVENT_CODE_LOGIN_STATE, userInfoBean));
            mUserInfoChangeSubject.onNext(userInfoBean);
            mLoginStateSubject.onNext(true);
            mLoginStateSubjectNoDefault.onNext(true);
        }
    }

    public void saveUserInfoDetails(UserDataRsp userDataRsp) {
        // userDataRsp must be non-null. Privileges are merged only when the response has a
        // non-empty list and the held user already has a list; on a difference the held bean
        // itself is changed and passed back through saveUserInfo, which resends the login event
        // and true on both login subjects.
        if (!FP.empty(userDataRsp.vUserActivityPrivilegeList)) {
            UserInfoBean userInfoBean = getUserInfo();
            if (userInfoBean != null && userInfoBean.privilegeList != null) {
                if (!userInfoBean.privilegeList.equals(userDataRsp.vUserActivityPrivilegeList)) {
                    userInfoBean.privilegeList = userDataRsp.vUserActivityPrivilegeList;
                    //数据变更 重新saveUserInfo
                    saveUserInfo(userInfoBean);
                }
            }
        }
        // Published even when no user is held, which recomputes the VIP flag.
        mUserInfoDetailsSubject.setPropertiesValue(userDataRsp);
    }

    public void saveAnonymityUserInfo(AppLoginData mAnonymityUserInfo) {
        this.mAnonymityUserInfo = mAnonymityUserInfo;
        AnonymityLoginEvent anonymityLoginEvent = new AnonymityLoginEvent();
        anonymityLoginEvent.setData(mAnonymityUserInfo);
        EventBusManager.post(anonymityLoginEvent);
    }

    /**
     * 获取匿名UID
     */
    public AppLoginData getAnonymityUserInfo() {
        return mAnonymityUserInfo;
    }

    /**
     * 获取匿名uid
     */
    public long getAnonymityUid() {
        return mAnonymityUserInfo == null ? 0 : mAnonymityUserInfo.uid;
    }

    public void clearUserInfo() {
        // This also disposes the VIP subscription, which is then recreated.
        // It emits no login state change.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
            subscribeUserInfoDetails();
        }
        // Only the in-memory user is dropped; the stored login data and the anonymous identity
        // remain.
        mUserInfo = null;
    }

    public void setUserInfo(UserInfoBean userBean) {
        // The bean is copied only when no user is held; otherwise the argument is ignored and only
        // the tracker id and oldAvatarUrl below are touched.
        if (mUserInfo == null) {
            try {
                mUserInfo = userBean.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            // 记录是否与上次登录的是同一个用户
            if (mLastUserId != mUserInfo.udbUserId) {
                mSameUser = false;
                mLastUserId = mUserInfo.udbUserId;
            } else {
                mSameUser = true;
            }

            mUserInfo.bizToken = getLocalLoginData().cookie.biztoken;
            mUserInfo.mobileMask = getLocalLoginData().mobileMask;
            mUserInfo.version = getLocalLoginData().cookie.version;

            AppLoginData loginData = getLocalLoginData();
            // The bean's avatar and nickname win, and the stored login data fills in only when the
            // bean's value is empty.
            if (!CommonUtil.isEmpty(userBean.avatarUrl)) {
                mUserInfo.avatarUrl = userBean.avatarUrl;
            } else if (loginData != null && !TextUtils.isEmpty(loginData.avatarUrl)) {
                mUserInfo.avatarUrl = loginData.avatarUrl;
            }
            if (!CommonUtil.isEmpty(userBean.nickName)) {
                mUserInfo.nickName = userBean.nickName;
            } else if (loginData != null && !TextUtils.isEmpty(loginData.nickname)) {
                mUserInfo.nickName = loginData.nickname;
            }
        }

        if (mUserInfo != null) {
            NikoTrackerManager.setLoginUdbId(mUserInfo.udbUserId);
        }

        // Captures the first avatar of the held user; later calls leave it alone until mUserInfo
        // is cleared.
        if (mUserInfo.oldAvatarUrl == null) {
            mUserInfo.oldAvatarUrl = mUserInfo.avatarUrl;
        }
    }

    public void updateUserInfo(UserInfoBean userInfo) {
        if (userInfo != null) {
            AppLoginData loginData = getLocalLoginData();
            if (loginData != null) {
                loginData.nickname = userInfo.nickName;
                loginData.avatarUrl = userInfo.avatarUrl;
            }
            // While a user is already held, mUserInfo is not replaced, so the new values reach
            // listeners through the event and mUserInfoChangeSubject rather than through
            // getUserInfo.
            setUserInfo(userInfo);
            //通知其它模块更新
            EventBusManager.post(new UserInfoChangedEvent(EventCodeConst.EVENT_CODE_USERINFO_CHANGED));
            mUserInfoChangeSubject.onNext(userInfo);
            mLoginStateSubject.onNext(true);
            mLoginStateSubjectNoDefault.onNext(true);
        }
    }

    public void saveLoginInfo(AppLoginData loginData) {
        mLocalLoginInfo.set(loginData);
    }

    public void clearLoginInfo() {
        // The uid is read before mUserInfo is cleared so the logout event still names the former
        // user, or -1 when none was held.
        long uid = mUserInfo != null ? mUserInfo.udbUserId : -1;
        mUserInfo = null;
        saveLoginInfo(null);
        NikoTrackerManager.setLoginUdbId(0);
        EventBusManager.post(new LoginStateEvent(EventCodeConst.EVENT_CODE_LOGIN_STATE, null, uid));
        mLoginStateSubject.onNext(false);
        mLoginStateSubjectNoDefault.onNext(false);
    }

    public void clearLoginInfoFromAutoLogin() {
        // Only the replaying subject gets false, and always on the main thread; the held user, the
        // stored data and the default-valued subject are left unchanged.
        if (ThreadUtils.isMainThread()) {
            mLoginStateSubjectNoDefault.onNext(false);
        } else {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mLoginStateSubjectNoDefault.onNext(false);
                }
            });
        }
    }

    public UserInfoBean getUserInfo() {
        return mUserInfo;
    }

    public BehaviorSubject<Boolean> getLoggingStateSubject() {
        return mLoggingStateSubject;
    }

    public Observable<Boolean> getLoginStateSubject() {
        return mLoginStateSubject;
    }

    public Subject<Boolean> getLoginStateSubjectNoDefault() {
        return mLoginStateSubjectNoDefault;
    }

    public Observable<UserInfoBean> getUserInfoChangeSubject() {
        return mUserInfoChangeSubject;
    }

    public DependencyProperty<UserDataRsp>  getUserInfoDetailsSubject(){
        return mUserInfoDetailsSubject;
    }

    public AppLoginData getLocalLoginData() {
        return mLocalLoginInfo.get();
    }

    public void setLoginFinished() {
        // Emits only on the first call; getValue cannot be null here because the subject starts
        // with true.
        if (mLoggingStateSubject.getValue()) {
            mLoggingStateSubject.onNext(false);
        }
    }

    public boolean isLogged() {
        return mUserInfo != null;
    }

    /**
     * 获取登录用户的userId
     */
    public long getUserId() {
        // The logged-out values differ: -1 here, 0 for getUserUdbId and getAnonymityUid, and an
        // empty string for the avatar.
        if (mUserInfo != null) {
            return mUserInfo.userId;
        }
        return -1;
    }

    /**
     * 获取登录用户的头像Url
     */
    public String getUserAvatarUrl() {
        if (mUserInfo != null) {
            return mUserInfo.avatarUrl;
        }
        return "";
    }

    public long getUserUdbId() {
        if (mUserInfo != null) {
            return mUserInfo.udbUserId;
        }
        return 0;
    }

    /**
     * 判断是不是同一个用户
     */
    public boolean isSameUser() {
        return mSameUser;
    }

    public void setmSameUser(boolean mSameUser) {
        this.mSameUser = mSameUser;
    }

    /**
     * 判断身份是主播
     */
    public boolean isAnchor() {
        return mUserInfo != null ? mUserInfo.isAnchor() : false;
    }

    public AppLoginData getAppLoginDataTemp() {
        return mAppLoginDataTemp;
    }

    public void setAppLoginDataTemp(AppLoginData mAppLoginDataTemp) {
        LogUtils.i(mAppLoginDataTemp);
        this.mAppLoginDataTemp = mAppLoginDataTemp;
    }

    public void clearAppLoginDataTemp() {
        this.mAppLoginDataTemp = null;
    }

    public void clearUserInfoStatusRsp() {
        this.mUserInfoStatusRsp = null;
    }

    public void setUserInfoStatusRsp(UserInfoStatusRsp userInfoStatusRsp) {
        this.mUserInfoStatusRsp = userInfoStatusRsp;
    }

    public UserInfoStatusRsp getUserInfoStatusRsp() {
        return mUserInfoStatusRsp;
    }
}
