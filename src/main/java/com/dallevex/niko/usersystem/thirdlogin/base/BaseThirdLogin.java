/*
 * Base for third-party login providers. A caller first calls init with an activity, which keeps a
 * soft reference to it and runs the subclass's doInit. It then calls login with a listener, which
 * stores the listener and runs doLogin. The subclass reports back through doSuccess or doError,
 * which forward to the listener only while one is set. destroy drops both the activity reference
 * and the listener, so any later report is silently ignored.
 */
package com.dallevex.niko.usersystem.thirdlogin.base;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.thirdlogin.ThirdLoginThrowable;
import com.dallevex.niko.usersystem.thirdlogin.bean.ThirdLoginResult;

import huya.com.libcommon.utils.ResourceUtils;

import java.lang.ref.SoftReference;

/**
 * 第三方登录抽象类
 */

public abstract class BaseThirdLogin {

    protected abstract void doInit();

    protected abstract void doLogin();

    public abstract void logout();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public interface OnLoginListener {
        void onSuccess(ThirdLoginResult result);
        void onError(Throwable error);
    }

    protected OnLoginListener mLoginListener;
    /**
     * Held as a SoftReference, so the activity can be reclaimed under memory pressure even while
     * this object lives.
     */
    private SoftReference<FragmentActivity> mActivityWeakReference;

    public void init(FragmentActivity activity){
        mActivityWeakReference = new SoftReference<>(activity);
        doInit();
    }

    /**
     * Returns null before init, after destroy, or once the activity has been reclaimed, so
     * subclasses must check the result.
     */
    protected FragmentActivity getActivity(){
        if(mActivityWeakReference!=null){
            return mActivityWeakReference.get();
        }
        return null;
    }

    protected void doSuccess(ThirdLoginResult result){
        if(mLoginListener!=null){
            mLoginListener.onSuccess(result);
        }
    }

    /**
     * The listener receives a ThirdLoginThrowable that pairs the localized third_login_failed text
     * with message.
     */
    protected void doError(Throwable throwable,String message){
        if(mLoginListener!=null){
            mLoginListener.onError(new ThirdLoginThrowable(ResourceUtils.getString(R.string.third_login_failed),message));
        }
    }

    public void login(OnLoginListener loginListener){
        mLoginListener = null;
        mLoginListener = loginListener;
        doLogin();
    }

    public void destroy(){
        if(mActivityWeakReference!=null){
            mActivityWeakReference.clear();
            mActivityWeakReference = null;
        }
        mLoginListener = null;
    }
}
