/*
 * Static accessors over values kept by SharedPreferenceManager, mostly readers with two writers,
 * each bound to a fixed preference file and key so callers never repeat the names. The topic flags
 * under "android_push_theme" default to false and its version to an empty string. The
 * "android_push_old_topic_record" entries default to -2 for the stored id and language id, true
 * for the unbind exception flag, and empty for the token. The two reminder switches and the online
 * service status default to true, the counters to 0, and the country, language and registration
 * strings to empty.
 */
package com.dallevex.niko.common.push.utils;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

public class TopSubscriptionConfig {

    public static boolean getPushThemeRecharge() {
        return SharedPreferenceManager.ReadBooleanPreferences("android_push_theme", "android_push_theme_recharge", false);
    }

    public static boolean getPushThemeComment() {
        return SharedPreferenceManager.ReadBooleanPreferences("android_push_theme", "android_push_theme_comment", false);
    }

    public static boolean getPushThemeGift() {
        return SharedPreferenceManager.ReadBooleanPreferences("android_push_theme", "android_push_theme_gift", false);
    }

    public static boolean getPushThemeViewhistory() {
        return SharedPreferenceManager.ReadBooleanPreferences("android_push_theme", "android_push_theme_viewhistory", false);
    }

    public static boolean getPushThemeShare() {
        return SharedPreferenceManager.ReadBooleanPreferences("android_push_theme", "android_push_theme_share", false);
    }

    public static boolean getPushThemeGametype() {
        return SharedPreferenceManager.ReadBooleanPreferences("android_push_theme", "android_push_theme_gametype", false);
    }

    public static String getPushThemeVersion() {
        return SharedPreferenceManager.ReadStringPreferences("android_push_theme", "android_push_theme_version", "");
    }

    /**
     * Yields -2 when this key was never written.
     */
    public static long getAndroidPushOldUdbId() {
        return SharedPreferenceManager.ReadLongPreferences("android_push_old_topic_record", "android_push_old_udbId", -2);
    }

    /**
     * Defaults to true, so with no stored record the exception flag reads as set.
     */
    public static boolean getAndroidPushUnBindException() {
        return SharedPreferenceManager.ReadBooleanPreferences("android_push_old_topic_record", "android_push_unBind_Exception", true);
    }

    public static int getAndroidPushLanguageId() {
        return SharedPreferenceManager.ReadIntPreferences("android_push_old_topic_record", "android_push_language_id", -2);
    }

    /**
     * Shares its file and key with setAndroidPushOldRegisterToken, so it returns the last token
     * written there, or an empty string before any write.
     */
    public static String getAndroidPushOldRegisterToken() {
        return SharedPreferenceManager.ReadStringPreferences("android_push_old_topic_record", "android_push_register_old_token", "");
    }

    public static void setAndroidPushOldRegisterToken(String token) {
        SharedPreferenceManager.WriteStringPreferences("android_push_old_topic_record", "android_push_register_old_token", token);
    }

    /**
     * Reads the same file/key pair that setAndroidOfficialRemind writes. Until something is
     * written, the reminder counts as on.
     */
    public static boolean getAndroidOfficialRemind() {
        return SharedPreferenceManager.ReadBooleanPreferences("firebaseNotificationReminder", "firebaseNotificationReminder", true);
    }

    public static void setAndroidOfficialRemind(boolean remind) {
        SharedPreferenceManager.WriteBooleanPreferences("firebaseNotificationReminder", "firebaseNotificationReminder", remind);
    }

    public static boolean getAndroidAnchorBroadcastRemind() {
        return SharedPreferenceManager.ReadBooleanPreferences("pushMessageSwitchStatus", "pushMessageSwitchStatus", true);
    }

    /**
     * Both counters read as 0 until a value is stored.
     */
    public static int getAndroidPushPermissionNumber() {
        return SharedPreferenceManager.ReadIntPreferences("push_permission_number", "push_permission_number", 0);
    }

    public static int getAndroidIconPushNum() {
        return SharedPreferenceManager.ReadIntPreferences("icon_push_record", "Icon_push_num", 0);
    }

    /**
     * The country code and the language LCID live in the same preference file under separate keys.
     */
    public static String getAndroidCountryCode() {
        return SharedPreferenceManager.ReadStringPreferences("android_country_code_record", "country_code", "");
    }

    public static String getAndroidAppLanguageLcid() {
        return SharedPreferenceManager.ReadStringPreferences("android_country_code_record", "language_LCID", "");
    }

    /**
     * Defaults to true when the remote value has never been stored.
     */
    public static boolean getFireBaseOnLineServiceStatus() {
        return SharedPreferenceManager.ReadBooleanPreferences("android_remote_config", "android_onLineServiceStatus", true);
    }

    public static String getMiPushRegId() {
        return SharedPreferenceManager.ReadStringPreferences("android_mipush_record", "android_mipush_regid", "");
    }

}
