package huya.com.libcommon.eventbus.bean;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.udb.bean.UserInfoBean;

/**
 * Login (with the user) or logout (null user, with the udb id of the user who left).
 */
public class LoginStateEvent extends EventCenter<UserInfoBean> {
    private long mLogoutUdbId;

    public LoginStateEvent(int eventCode, UserInfoBean userInfo) {
        super(eventCode, userInfo);
    }

    public LoginStateEvent(int eventCode, UserInfoBean userInfo, long logoutUdbId) {
        super(eventCode, userInfo);
        mLogoutUdbId = logoutUdbId;
    }

    public long getLogoutUdbId() {
        return mLogoutUdbId;
    }
}
