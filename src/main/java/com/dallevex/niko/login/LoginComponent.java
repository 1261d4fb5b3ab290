package com.dallevex.niko.login;

import com.duowan.ark.framework.service.AbsXService;
import com.dallevex.niko.login.api.ILoginComponent;
import com.dallevex.niko.login.api.ILoginModule;

import huya.com.libcommon.udb.UserMgr;

/**
 * The login component registered in ServiceCenter: it answers from the user manager, the logged
 * user's uid, else the anonymous one.
 */
public class LoginComponent extends AbsXService implements ILoginComponent {

    private final ILoginModule mLoginModule = new ILoginModule() {
        @Override
        public boolean isLogin() {
            return UserMgr.getInstance().isLogged();
        }

        @Override
        public long getUid() {
            return isLogin() ? UserMgr.getInstance().getUserUdbId() : UserMgr.getInstance().getAnonymityUid();
        }
    };

    @Override
    public ILoginModule getLoginModule() {
        return mLoginModule;
    }
}
