/*
 * Three plain event classes: a successful login, a logout and an anonymous login. The first two
 * carry the login info and a message, and each field is final and set only by the constructor.
 */
package com.dallevex.niko.login.api;

/**
 * Login state events sent on the ArkUtils bus.
 */
public interface EventLogin {

    class LoginSuccess {
        public final boolean isAutoLogin;
        public final ILoginModel.LoginInfo loginInfo;
        public final String message;

        public LoginSuccess(boolean isAutoLogin, ILoginModel.LoginInfo loginInfo, String message) {
            this.isAutoLogin = isAutoLogin;
            this.loginInfo = loginInfo;
            this.message = message;
        }
    }

    class LoginOut {
        public final ILoginModel.LoginInfo loginInfo;
        public final String message;
        /**
         * An int code passed through unchanged.
         */
        public final int reason;

        public LoginOut(ILoginModel.LoginInfo loginInfo, String message, int reason) {
            this.loginInfo = loginInfo;
            this.message = message;
            this.reason = reason;
        }
    }

    /**
     * Carries no data; its type alone is the event.
     */
    class AnonymousLoginSucc {
    }
}
