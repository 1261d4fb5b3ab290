package huya.com.libcommon.property;

import android.content.Context;
import android.content.SharedPreferences;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.GsonUtil;

/**
 * An object kept as JSON in the preference file "json_preference" under its key; cached in memory.
 */
public class JsonPreference<T> {
    private static final String FILE = "json_preference";
    private final T mDefaultValue;
    private final String mKey;
    private final Class<T> mClass;
    private T mValue;
    private boolean mLoaded;

    public JsonPreference(T defaultValue, String key, Class<T> clazz) {
        mDefaultValue = defaultValue;
        mKey = key;
        mClass = clazz;
    }

    public synchronized T get() {
        if (!mLoaded) {
            String json = SharedPreferenceManager.ReadStringPreferences(FILE, mKey, null);
            T value = json == null ? null : GsonUtil.fromJson(json, mClass);
            mValue = value == null ? mDefaultValue : value;
            mLoaded = true;
        }
        return mValue;
    }

    /** Stores the value; null removes it (get then gives the default). */
    public void set(T value) {
        set(value, false);
    }

    /** Like set; with sync the value is on disk when this returns. */
    public synchronized void set(T value, boolean sync) {
        mValue = value == null ? mDefaultValue : value;
        mLoaded = true;
        SharedPreferences.Editor editor = CommonApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .edit().putString(mKey, value == null ? null : GsonUtil.toJson(value));
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
