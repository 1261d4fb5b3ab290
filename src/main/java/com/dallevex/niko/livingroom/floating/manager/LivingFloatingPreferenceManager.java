/*
 * Reads and writes floating-window settings in the "FloatingPreferences" shared-preference file:
 * the show-floating and show-over-other-apps switches, a one-time close prompt flag, a close tips
 * flag, and the window position stored as one string.
 */
package com.dallevex.niko.livingroom.floating.manager;

import android.text.TextUtils;

import com.dallevex.niko.livingroom.floating.bean.LivingFloatingRecordPosition;

import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;

public class LivingFloatingPreferenceManager {
    private final static String TAG = "LivingFloatingPreferenceManager";

    private final static String CONFIG_NAME = "FloatingPreferences";

    private final static String KEY_FLOATING_SHOW_TIPS = "floatingShow";

    private final static String KEY_SHOW_FLOATING_CLOSE_PROMPT = "isNeedShowFloatingClosePromptNew";

    /**
     * 带版本号的悬浮窗开关 key
     */
    private final static String KEY_SHOW_FLOATING_VERSION_CODE = "3";
    /**
     * The suffix gives keys such as "isNeedShowFloatingVersion3". Changing it leaves the values
     * under the old key unread, so both switches fall back to their default of true.
     */
    private final static String KEY_SHOW_FLOATING = "isNeedShowFloatingVersion" + KEY_SHOW_FLOATING_VERSION_CODE;

    private final static String KEY_IS_SHOW_FLOATING_ON_OTHER_APP = "isShowFloatingOnOtherAppVersion" + KEY_SHOW_FLOATING_VERSION_CODE;
    private final static String KEY_FLOATING_POSITION_INFO = "floatingPositionInfo";

    /**
     * Reads true until saveShowFloatingClosePrompt has run once, since that method only ever
     * writes false.
     */
    public static boolean isNeedShowFloatingClosePrompt() {
        return SharedPreferenceManager.ReadBooleanPreferences(CONFIG_NAME, KEY_SHOW_FLOATING_CLOSE_PROMPT, true);
    }

    public static void saveShowFloatingClosePrompt() {
        SharedPreferenceManager.WriteBooleanPreferences(CONFIG_NAME, KEY_SHOW_FLOATING_CLOSE_PROMPT, false);
    }

    /** 是否需要显示悬浮窗*/
    public static boolean isNeedShowFloating() {
        return SharedPreferenceManager.ReadBooleanPreferences(CONFIG_NAME, KEY_SHOW_FLOATING, true);
    }

    /** 保存用户是否需要显示悬浮窗* */
    public static void saveShowFloating(boolean isOpenFloating) {
        SharedPreferenceManager.WriteBooleanPreferences(CONFIG_NAME, KEY_SHOW_FLOATING, isOpenFloating);
    }

    /** 保存是否在其他app中显示悬浮窗* */
    public static void saveFloatingShowOtherApp(boolean isOpenFloating){
        SharedPreferenceManager.WriteBooleanPreferences(CONFIG_NAME, KEY_IS_SHOW_FLOATING_ON_OTHER_APP, isOpenFloating);
    }

    /** 是否在其他app中显示悬浮窗*/
    public static boolean isFloatingShowOtherApp(){
        //默认显示
        return SharedPreferenceManager.ReadBooleanPreferences(CONFIG_NAME, KEY_IS_SHOW_FLOATING_ON_OTHER_APP, true);
    }

    /**
     * A null position is logged and not written, so the last saved value stays in place.
     */
    public static void saveFloatingPositionInfo(LivingFloatingRecordPosition livingFloatingRecordPosition){
        if(livingFloatingRecordPosition == null){
            LogManager.i(TAG,"livingFloatingRecordPosition is null");
            return;
        }

        LogManager.d(TAG,"enter saveFloatingPositionInfo, %s",livingFloatingRecordPosition.saveToString());
        SharedPreferenceManager.WriteStringPreferences(CONFIG_NAME, KEY_FLOATING_POSITION_INFO, livingFloatingRecordPosition.saveToString());
    }

    /**
     * Returns null when nothing or an empty string is stored. A stored string without six
     * pipe-separated parts yields an object with its defaults: zero position and size, isBigger 1
     * and currentType 0.
     */
    public static LivingFloatingRecordPosition getLivingFloatingRecodePositionInfo(){
        String changedInfo = SharedPreferenceManager.ReadStringPreferences(CONFIG_NAME, KEY_FLOATING_POSITION_INFO, null);
        if(TextUtils.isEmpty(changedInfo)){
            return null;
        }
        LivingFloatingRecordPosition livingFloatingRecordPosition = new LivingFloatingRecordPosition();
        livingFloatingRecordPosition.parseFromString(changedInfo);
        LogManager.d(TAG,"enter getFloatingPositionInfo, %s",livingFloatingRecordPosition.toString());
        return livingFloatingRecordPosition;
    }

    public static void saveCloseShowTips(boolean showTips) {
        SharedPreferenceManager.WriteBooleanPreferences(CONFIG_NAME, KEY_FLOATING_SHOW_TIPS, showTips);
    }

    /**
     * Defaults to false until saveCloseShowTips writes a value.
     */
    public static boolean getCloseShowTips() {
        return SharedPreferenceManager.ReadBooleanPreferences(CONFIG_NAME, KEY_FLOATING_SHOW_TIPS, false);
    }


}
