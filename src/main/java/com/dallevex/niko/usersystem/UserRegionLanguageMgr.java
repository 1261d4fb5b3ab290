package com.dallevex.niko.usersystem;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.broadcast.livesetting.LiveConfigProperties;
import com.dallevex.niko.usersystem.util.QADebugMgr;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.LanguageUtil;

import java.util.Locale;

/**
 * The user's region (country code) and languages: the app language, the content language and the
 * anchor's broadcast language.
 */
public class UserRegionLanguageMgr {
    private static final String TAG = "UserRegionLanguageMgr";
    private static final String PREF = "user_region_language";
    private static final String KEY_REGION = "region_code";
    private static final String KEY_SERVER_REGION = "server_region_received";

    private static volatile String sRegionCode;

    /** Region from the SIM card, else from the system locale, unless the server has given one. */
    public static void loadRegionFromSimCountryCode() {
        if (isServerRegionCodeReceived()) {
            sRegionCode = SharedPreferenceManager.ReadStringPreferences(PREF, KEY_REGION, "");
            return;
        }
        String code = null;
        TelephonyManager tm = (TelephonyManager) CommonApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            code = tm.getSimCountryIso();
        }
        if (TextUtils.isEmpty(code)) {
            code = LanguageUtil.getSystemCountry();
        }
        sRegionCode = code == null ? "" : code.toUpperCase(Locale.US);
        KLog.info(TAG, "region from sim/system: " + sRegionCode);
    }

    /** The QA screen's debug country code, while its switch is on, stands for the region. */
    public static String getRegionCode() {
        QADebugMgr debug = QADebugMgr.getInstance();
        if (debug.getIsOpen() && !TextUtils.isEmpty(debug.getDebugCountryCode())) {
            return debug.getDebugCountryCode();
        }
        if (sRegionCode == null) {
            loadRegionFromSimCountryCode();
        }
        return sRegionCode;
    }

    public static boolean isServerRegionCodeReceived() {
        return SharedPreferenceManager.ReadBooleanPreferences(PREF, KEY_SERVER_REGION, false);
    }

    public static String getAppLanguageId() {
        return LanguageUtil.getAppLanguageId();
    }

    public static String getAppSettingLanguageLCID() {
        return LanguageUtil.getAppSettingLanguageLCID();
    }

    /** The language content is asked in: the one set in the app, else the app's language. */
    public static String getFinalLan() {
        String lcid = getAppSettingLanguageLCID();
        return TextUtils.isEmpty(lcid) ? getAppLanguageId() : lcid;
    }

    /** The anchor's broadcast language (the one chosen in the live settings), -1 when none was chosen. */
    public static long getBroacastLanguageLCID() {
        return LiveConfigProperties.getRoomLcid();
    }
}
