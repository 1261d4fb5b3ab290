/*
 * Single entry point for the four third-party logins, holding one manager per platform in a lazily
 * created singleton. Callers init the wanted platform with an activity, then subscribe to
 * login(type), which wraps that manager's listener in an Observable. Every onActivityResult must
 * be forwarded here so each manager can pick out its own result. deInit and logout fan out to all
 * four managers.
 */
package com.dallevex.niko.usersystem.thirdlogin;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.usersystem.thirdlogin.base.BaseThirdLogin;
import com.dallevex.niko.usersystem.thirdlogin.bean.ThirdLoginResult;

import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.Singleton;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ThirdLoginUtil {
    /**
     * Platform ids used by init, login and logout. Any other value is ignored by init, makes the
     * login Observable error, and throws from logout.
     */
    public static final int GOOGLE = 0;
    public static final int FACEBOOK = 1;
    public static final int TWITTER = 2;
    public static final int INSTAGRAM = 3;

    private BaseThirdLogin fbLoginMgr = new FbLoginMgr();
    private BaseThirdLogin twitterLoginMgr = new TwitterLoginMgr();
    private BaseThirdLogin googleLoginMgr = new GoogleLoginMgr();
    private BaseThirdLogin insLoginMgr = new InsLoginMgr();

    /**
     * The cast always holds, because the field's initializer creates a TwitterLoginMgr.
     */
    public TwitterLoginMgr getTwitter(){
        return (TwitterLoginMgr)twitterLoginMgr;
    }

    private static Singleton<ThirdLoginUtil,Void> singleton = new Singleton<ThirdLoginUtil, Void>() {
        @Override
        protected ThirdLoginUtil newInstance(Void arg) {
            return new ThirdLoginUtil();
        }
    };

    private ThirdLoginUtil() {

    }

    public static ThirdLoginUtil getInstance() {
        return singleton.getInstance(null);
    }

    public void init(FragmentActivity activity, int openType) {
        // A null activity is ignored silently, leaving the manager uninitialized.
        if(activity==null){
            return;
        }

        switch (openType) {
            case GOOGLE:
                googleLoginMgr.init(activity);
                break;
            case FACEBOOK:
                fbLoginMgr.init(activity);
                break;
            case TWITTER:
                twitterLoginMgr.init(activity);
                break;
            case INSTAGRAM:
                insLoginMgr.init(activity);
                break;
        }
    }

    public void deInit() {

        fbLoginMgr.destroy();
        twitterLoginMgr.destroy();
        googleLoginMgr.destroy();
        insLoginMgr.destroy();
    }

    /**
     * Every manager receives every result and decides whether it is its own. The app setting
     * language is re-applied afterwards, once the external login screen has returned.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        fbLoginMgr.onActivityResult(requestCode, resultCode, data);
        twitterLoginMgr.onActivityResult(requestCode, resultCode, data);
        googleLoginMgr.onActivityResult(requestCode, resultCode, data);
        insLoginMgr.onActivityResult(requestCode, resultCode, data);
        LanguageUtil.changeLanguage(LanguageUtil.getAppSettingLanguageLCID());
    }

    public Observable<ThirdLoginResult> login(final int openType) {
        // The login starts only on subscribe, once per subscriber, and its result is delivered on
        // the schedulers from applySchedulers.
        return Observable.create(new ObservableOnSubscribe<ThirdLoginResult>() {
            @Override
            public void subscribe(final ObservableEmitter<ThirdLoginResult> emitter) throws Exception {
                if(openType==FACEBOOK){
                    doLogin(emitter,fbLoginMgr);
                }else if(openType==GOOGLE){
                    doLogin(emitter,googleLoginMgr);
                }else if(openType==TWITTER){
                    doLogin(emitter,twitterLoginMgr);
                }else if(openType==INSTAGRAM){
                    doLogin(emitter,insLoginMgr);
                }else{
                    emitter.onError(new RuntimeException("Unsupported type!"));
                }
            }
        }).compose(RxThreadComposeUtil.<ThirdLoginResult>applySchedulers());
    }

    /**
     * The disposed checks drop late results, for example when the caller unsubscribed before the
     * sign-in screen returned. A success emits one value and then completes.
     */
    private void doLogin(final ObservableEmitter<ThirdLoginResult> emitter, BaseThirdLogin thirdLogin){
        thirdLogin.login(new BaseThirdLogin.OnLoginListener() {
            @Override
            public void onSuccess(ThirdLoginResult result) {
                if(!emitter.isDisposed()){
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }
            @Override
            public void onError(Throwable e) {
                if(!emitter.isDisposed()){
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Logs out of all four platforms in turn; none of these ids reaches the exception branch.
     */
    public void logout() {
        logout(FACEBOOK);
        logout(GOOGLE);
        logout(TWITTER);
        logout(INSTAGRAM);
    }

    public void logout(int openType){
        if(openType==FACEBOOK){
            fbLoginMgr.logout();
        }else if(openType==GOOGLE){
            googleLoginMgr.logout();
        }else if(openType==TWITTER){
            twitterLoginMgr.logout();
        }else if(openType==INSTAGRAM){
            insLoginMgr.logout();
        }else{
            throw new RuntimeException("Unsupported type!");
        }
    }
}
