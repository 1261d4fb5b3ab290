/*
 * An eagerly created single instance over the "debug_country_code.xml" preference file. The file
 * holds a QA override country code and a flag that turns the override on. Reads default to an
 * empty code and false when nothing was saved. isDebugPackage does not use the file; it depends
 * only on the environment and the app channel.
 */
package com.dallevex.niko.usersystem.util;

import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.manager.ChannelManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * qa 组,debug 时是否使用本地字段,用于开发或者传送字段指定国家区号
 */
public class QADebugMgr {

    private static final QADebugMgr ourInstance = new QADebugMgr();
    private static String FILE_NAME = "debug_country_code.xml";
    private static String KEY_COUNTRY_CODE = "countryCode";
    private static String KEY_IS_OPEN = "isOpen";

    public static QADebugMgr getInstance() {
        return ourInstance;
    }

    private QADebugMgr() {
    }

    public void saveDebugCountryCode(String countryCode) {
        SharedPreferenceManager.WriteStringPreferences(FILE_NAME, KEY_COUNTRY_CODE, countryCode);
    }

    public void saveDebugIsOpen(boolean isOpenDebugCode) {
        SharedPreferenceManager.WriteBooleanPreferences(FILE_NAME, KEY_IS_OPEN, isOpenDebugCode);
    }

    public boolean getIsOpen() {
        return SharedPreferenceManager.ReadBooleanPreferences(FILE_NAME, KEY_IS_OPEN, false);
    }

    public String getDebugCountryCode() {
        return SharedPreferenceManager.ReadStringPreferences(FILE_NAME, KEY_COUNTRY_CODE, "");
    }


    public boolean isDebugPackage() {
        String channel = ChannelManager.getAppChannel();
        // True on any non-official environment, or on the "inhouse" channel with case ignored, so
        // "InHouse" also counts; a null channel does not match.
        return !NikoEnv.isOfficial() ||   "inhouse".equalsIgnoreCase(channel);
    }


}
