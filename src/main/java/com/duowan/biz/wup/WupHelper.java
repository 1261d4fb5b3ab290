package com.duowan.biz.wup;

import com.duowan.Show.UserId;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.VersionUtil;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Locale;

import huya.com.libcommon.udb.UserMgr;

/**
 * The identity every WUP request carries (GUID, user, token, UA, app source) and the decoding of
 * JCE payloads.
 */
public class WupHelper {
    private static final String TAG = "WupHelper";

    public static String getGuid() {
        return LiveLaunchModule.getGuid();
    }

    /** "adr&{versionName}&{channel}". */
    public static String getHuYaUA() {
        return "adr&" + VersionUtil.getLocalName(ArkValue.gContext) + "&" + ArkValue.channelName();
    }

    /** "NIMO&{country}&{language}" of the device's locale. */
    public static String getAppSrc() {
        Locale locale = Locale.getDefault();
        return "NIMO&" + locale.getCountry() + "&" + locale.getLanguage();
    }

    public static UserId getUserId() {
        UserId userId = new UserId();
        UserMgr userMgr = UserMgr.getInstance();
        if (userMgr.isLogged()) {
            userId.setLUid(userMgr.getUserUdbId());
            userId.setSToken(userMgr.getUserInfo().bizToken);
        }
        userId.setSGuid(getGuid());
        userId.setSUA(getHuYaUA());
        return userId;
    }

    /** Reads the JCE bytes of one struct into proto and returns it, or null when data is null or bad. */
    public static <T extends JceStruct> T parseJce(byte[] data, T proto) {
        if (data == null || proto == null) {
            return null;
        }
        try {
            proto.readFrom(new JceInputStream(data));
            return proto;
        } catch (RuntimeException e) {
            KLog.error(TAG, "parseJce " + proto.getClass().getSimpleName(), e);
            return null;
        }
    }
}
