/*
 * Keeps the current LoginInfo, copies its uid, token and token type into TafDataCenter, and sends
 * the verify or unverify command through HySignalClient with a JCE body built in send.
 * setLoginInfo must run first, because without it reqestVerifyToken only logs; it also sets the
 * user agent and guid on the data center. updateUserExp forwards experiments as prefixed config
 * keys.
 */
package com.dallevex.hysignalwrapper;

import com.dallevex.hysignal.core.Call;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.Request;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the signal link to the logged-in user: reqestVerifyToken sends the user's id and token
 * (from LoginInfo) so the server sends that user's pushes down the link; reqestUnVerifyToken
 * unbinds it on logout. The user's experiments travel with the link's parameters.
 */
public class HySignalWrapper {
    private static final String TAG = "HySignalWrapper";
    static final int CMD_VERIFY_TOKEN = 10220051;
    static final int CMD_UNVERIFY_TOKEN = 10220053;
    static final String KEY_EXP = "exp.";
    private static final HySignalWrapper sInstance = new HySignalWrapper();

    /**
     * Volatile, so a LoginInfo set on one thread is seen by calls on another; each method reads it
     * once into a local.
     */
    private volatile LoginInfo mLoginInfo;

    public static HySignalWrapper getInstance() {
        return sInstance;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        TafDataCenter data = TafDataCenter.getInstance();
        data.init(WupHelper.getHuYaUA());
        data.setGuid(WupHelper.getGuid());
    }

    public void updateUserExp(Map<String, String> experiments) {
        Map<String, String> configs = new HashMap<>();
        for (Map.Entry<String, String> e : experiments.entrySet()) {
            // Each key gets the "exp." prefix; for example, experiment "abc" becomes config key
            // "exp.abc".
            configs.put(KEY_EXP + e.getKey(), e.getValue());
        }
        HySignalClient.updateConfig(configs);
    }

    public void reqestVerifyToken() {
        final LoginInfo info = mLoginInfo;
        if (info == null || !info.isLogin()) {
            KLog.info(TAG, "verifyToken skipped: not logged in");
            return;
        }
        final TafDataCenter data = TafDataCenter.getInstance();
        // The data center is updated before send, which writes TafDataCenter's user id into the
        // body.
        data.setUid(info.getUid());
        data.setToken(info.getToken());
        data.setTokenType(info.getTokenType());
        send(CMD_VERIFY_TOKEN, "VerifyToken", info, new Callback() {
            @Override
            public void onResponse(byte[] res, int errorType, int retCode) {
                // Any non-null response counts as registered, whatever errorType and retCode say;
                // only then is the uid handed to HySignalClient.
                data.setUidPushMsgRegisterred(res != null);
                if (res != null) {
                    HySignalClient.setHuyaUid(String.valueOf(info.getUid()));
                }
                KLog.info(TAG, "verifyToken uid=%d errorType=%d retCode=%d", info.getUid(), errorType, retCode);
            }
        });
    }

    public void reqestUnVerifyToken() {
        LoginInfo info = mLoginInfo;
        TafDataCenter data = TafDataCenter.getInstance();
        // The registration state is cleared at once, before the server answers and whether or not
        // an unverify is sent.
        data.setUidPushMsgRegisterred(false);
        data.setLastUidRegMsgPushInfo(null);
        if (info != null) {
            send(CMD_UNVERIFY_TOKEN, "UnVerifyToken", info, new Callback() {
                @Override
                public void onResponse(byte[] res, int errorType, int retCode) {
                    KLog.info(TAG, "unVerifyToken errorType=%d retCode=%d", errorType, retCode);
                }
            });
        }
        // These are reset after send, which has already built its body by this point.
        data.setUid(0);
        data.setToken("");
    }

    /** Sends {0 UserId, 1 sAppSrc, 2 lAnonymousUid} as cmdId; nothing is sent before the client is up. */
    private void send(int cmdId, String cgi, LoginInfo info, Callback callback) {
        // The fields are written with tags 0, 1 and 2, and a null app source is written as an
        // empty string.
        JceOutputStream out = new JceOutputStream();
        out.write(TafDataCenter.getInstance().getUserId(), 0);
        out.write(info.getAppSrcInfo() == null ? "" : info.getAppSrcInfo(), 1);
        out.write(info.getAnonymousUid(), 2);
        Call call = HySignalClient.newCall(new Request.Builder().cmdId(cmdId).cgi(cgi).body(out.toByteArray()).build());
        // A null call means the client is not running: the request is dropped and the callback is
        // never called.
        if (call == null) {
            KLog.warn(TAG, "%s: signal client not started", cgi);
            return;
        }
        call.enqueue(callback);
    }
}
