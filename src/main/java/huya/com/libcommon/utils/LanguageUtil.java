package huya.com.libcommon.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * The app's language: chosen as a Windows LCID (kept in the language preference file), applied
 * to the resources' locale; with no choice the system language is used.
 */
public class LanguageUtil {
    private static final String[][] LCIDS = {
            {"1033", "en", "US"}, {"1057", "id", "ID"}, {"1054", "th", "TH"}, {"1066", "vi", "VN"},
            {"1046", "pt", "BR"}, {"3082", "es", "ES"}, {"1025", "ar", "SA"}, {"1055", "tr", "TR"},
            {"1049", "ru", "RU"}, {"1081", "hi", "IN"}, {"1028", "zh", "TW"}, {"2052", "zh", "CN"},
            {"1041", "ja", "JP"}, {"1042", "ko", "KR"}, {"1036", "fr", "FR"}, {"1031", "de", "DE"},
    };
    private static final String DEFAULT_LCID = "1033";

    /** The LCID the user chose, or "" when none. */
    public static String getAppSettingLanguageLCID() {
        return SharedPreferenceManager.ReadStringPreferences(CommonConstant.LANGUAGE_PREFERENCE_FILE,
                CommonConstant.LANGUAGE_KEY_APP_LANGUAGE_LCID, "");
    }

    /** The LCID the app runs in: the chosen one, else the system language's, else English. */
    public static String getAppLanguageId() {
        String lcid = getAppSettingLanguageLCID();
        if (!TextUtils.isEmpty(lcid)) {
            return lcid;
        }
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        for (String[] row : LCIDS) {
            if (row[1].equals(language) && row[2].equals(country)) {
                return row[0];
            }
        }
        for (String[] row : LCIDS) {
            if (row[1].equals(language)) {
                return row[0];
            }
        }
        return DEFAULT_LCID;
    }

    public static long getAppLanguageId2Long() {
        try {
            return Long.parseLong(getAppLanguageId());
        } catch (NumberFormatException e) {
            return Long.parseLong(DEFAULT_LCID);
        }
    }

    /** Saves the choice and applies its locale to the app's resources ("" keeps the system one). */
    public static void changeLanguage(String lcid) {
        SharedPreferenceManager.WriteStringPreferences(CommonConstant.LANGUAGE_PREFERENCE_FILE,
                CommonConstant.LANGUAGE_KEY_APP_LANGUAGE_LCID, lcid == null ? "" : lcid);
        Locale locale = toLocale(lcid);
        if (locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = CommonApplication.getContext().getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    static Locale toLocale(String lcid) {
        for (String[] row : LCIDS) {
            if (row[0].equals(lcid)) {
                return new Locale(row[1], row[2]);
            }
        }
        return null;
    }

    public static boolean isRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The country of the app's locale, e.g. "ID". */
    public static String getAppCurrentCountry() {
        Locale locale = toLocale(getAppSettingLanguageLCID());
        return (locale != null ? locale : Locale.getDefault()).getCountry();
    }

    public static String getSystemCountry() {
        return Resources.getSystem().getConfiguration().locale.getCountry();
    }
}
