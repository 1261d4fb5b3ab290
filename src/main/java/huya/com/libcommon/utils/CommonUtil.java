package huya.com.libcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.JsonParser;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.base.request.BaseRequest;
import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * Small helpers of the whole app: emptiness, sizes, device ids, versions and the request keys.
 */
public class CommonUtil {
    private static final String FILE = "common_util";
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    /** The AES keys of the request bodies, by key type (CommonConstant.CRYPTO_TYPE_AES_*). */
    private static final String KEY_AES_DEFAULT = "nk7Qp2Lx9Vd4Rt6Z";
    private static final String KEY_AES_NEW = "Hy3Wm8Bc5Jf1Sg0K";

    /** The AES key of a request key type; keyType 2 is the new key, any other the default one. */
    public static String getKey(int keyType) {
        return keyType == CommonConstant.CRYPTO_TYPE_AES_NEW ? KEY_AES_NEW : KEY_AES_DEFAULT;
    }

    /** The request's JSON encrypted with the key of its key type. */
    public static String encodeRequest(BaseRequest request) {
        return AESUtil.encode(getKey(request.getKeyType()), request.toString());
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /** True when all bits of flag are set in value. */
    public static boolean isBitwiseEqual(int value, int flag) {
        return (value & flag) == flag;
    }

    public static int dp2px(float dp) {
        return (int) (dp * CommonApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The advertising id saved for this install (a random id made once). */
    public static String getAdvertisingID(Context context) {
        String id = SharedPreferenceManager.ReadStringPreferences(FILE, "advertising_id", null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            SharedPreferenceManager.WriteStringPreferences(FILE, "advertising_id", id);
        }
        return id;
    }

    public static String getAndroidOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getVersionCode() {
        try {
            Context context = CommonApplication.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isHttp(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    public static boolean isUrl(String text) {
        return text != null && android.util.Patterns.WEB_URL.matcher(text).matches();
    }

    public static boolean containsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    public static boolean isGoodJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            new JsonParser().parse(json);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Logs when the two objects differ (by their text); with throwError it throws then. */
    public static void checkEquals(Object a, Object b, boolean throwError) {
        if (!String.valueOf(a).equals(String.valueOf(b))) {
            String msg = "not equal: " + a + " <> " + b;
            if (throwError) {
                throw new IllegalStateException(msg);
            }
            com.duowan.ark.util.KLog.warn("CommonUtil", msg);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void saveLastUpdateDialogTime() {
        SharedPreferenceManager.WriteLongPreferences(FILE, "last_update_dialog_time", System.currentTimeMillis());
    }

    /** True when the update dialog was last shown more than the given minutes ago. */
    public static boolean isNeedUpdate(long minutes) {
        long last = SharedPreferenceManager.ReadLongPreferences(FILE, "last_update_dialog_time", 0);
        return System.currentTimeMillis() - last > minutes * 60 * 1000;
    }

    /** The time the app first asked for it; 0 on that first call. */
    public static long getFirstStartTime() {
        long first = SharedPreferenceManager.ReadLongPreferences(FILE, "first_start_time", 0);
        if (first == 0) {
            SharedPreferenceManager.WriteLongPreferences(FILE, "first_start_time", System.currentTimeMillis());
        }
        return first;
    }
}
