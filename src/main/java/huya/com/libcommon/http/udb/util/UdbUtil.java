/*
 * Builds the UserId that requests carry. It combines the logged-in user from UserMgr, or the
 * anonymous uid when no one is logged in, with the guid stored here, the app version, the channel
 * and the language settings. setSGuid must be called before createRequestUserId for the guid to be
 * sent.
 */
package huya.com.libcommon.http.udb.util;

import com.duowan.Show.UserId;

import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.manager.ChannelManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.VersionUtil;

/**
 * Who a request comes from: the UserId every service request carries.
 */
public class UdbUtil {
    /**
     * Shared by all callers; it stays empty until setSGuid is called.
     */
    private static String sGuid = "";

    public static void setSGuid(String guid) {
        // Null is stored as "", so getSGuid and the UserId never hold null.
        sGuid = guid == null ? "" : guid;
    }

    public static String getSGuid() {
        return sGuid;
    }

    /** The logged-in user (udb id and token), or the anonymous uid; with device, app and language. */
    public static UserId createRequestUserId() {
        UserId userId = new UserId();
        UserInfoBean user = UserMgr.getInstance().getUserInfo();
        // Logged in: the udb id and bizToken are sent, with a null token sent as "". Otherwise the
        // anonymous uid is sent with an empty token.
        if (user != null) {
            userId.setLUid(user.udbUserId);
            userId.setSToken(user.bizToken == null ? "" : user.bizToken);
        } else {
            userId.setLUid(UserMgr.getInstance().getAnonymityUid());
            userId.setSToken("");
        }
        userId.setSGuid(sGuid);
        // Joined with '&', e.g. version 1.2.0 on the default channel gives "adr&1.2.0&official".
        // The channel is whatever ChannelManager.initChannel has read, or its default.
        userId.setSUA("adr&" + VersionUtil.getVersionName() + "&" + ChannelManager.getAppChannel());
        userId.setSLang(LanguageUtil.getAppLanguageId());
        userId.setSCountry(LanguageUtil.getAppCurrentCountry());
        userId.setSUDBVer("1.0");
        return userId;
    }
}
