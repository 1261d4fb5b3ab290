/*
 * Reads and writes the app's private preference files. Each call resolves fileName through the
 * application context, so the methods work from any class once that context exists. Writes use
 * apply(), which updates the in-memory values at once and saves to disk later, so a read right
 * after a write already sees the new value. Reads return defValue when the key is absent.
 */
package huya.com.libcommon.manager.file;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import huya.com.libcommon.CommonApplication;

/**
 * Reads and writes the app's private preference files, one file per name.
 */
public class SharedPreferenceManager {

    /**
     * The file is looked up again on every call rather than kept in a field, so no method depends
     * on an earlier one having run.
     */
    private static SharedPreferences sp(String fileName) {
        return CommonApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key back with a different typed getter than it was written with throws
     * ClassCastException, so each key should stay with one type.
     */
    public static void WriteBooleanPreferences(String fileName, String key, boolean value) {
        sp(fileName).edit().putBoolean(key, value).apply();
    }

    public static boolean ReadBooleanPreferences(String fileName, String key, boolean defValue) {
        return sp(fileName).getBoolean(key, defValue);
    }

    public static void WriteStringPreferences(String fileName, String key, String value) {
        sp(fileName).edit().putString(key, value).apply();
    }

    public static String ReadStringPreferences(String fileName, String key, String defValue) {
        return sp(fileName).getString(key, defValue);
    }

    public static void WriteIntPreferences(String fileName, String key, int value) {
        sp(fileName).edit().putInt(key, value).apply();
    }

    public static int ReadIntPreferences(String fileName, String key, int defValue) {
        return sp(fileName).getInt(key, defValue);
    }

    public static void WriteLongPreferences(String fileName, String key, long value) {
        sp(fileName).edit().putLong(key, value).apply();
    }

    public static long ReadLongPreferences(String fileName, String key, long defValue) {
        return sp(fileName).getLong(key, defValue);
    }

    public static void WriteFloatPreferences(String fileName, String key, float value) {
        sp(fileName).edit().putFloat(key, value).apply();
    }

    public static float ReadFloatPreferences(String fileName, String key, float defValue) {
        return sp(fileName).getFloat(key, defValue);
    }

    /**
     * All entries go through one editor and one apply, so they are stored together. A null Boolean
     * value throws when unboxed before apply, and then none of the batch is written.
     */
    public static void WriteBatchBoolean(String fileName, Map<String, Boolean> values) {
        SharedPreferences.Editor editor = sp(fileName).edit();
        for (Map.Entry<String, Boolean> entry : values.entrySet()) {
            editor.putBoolean(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getAll(String fileName) {
        // Values keep the types they were stored with (Boolean, String, Integer, Long, Float, or
        // string sets), so callers must check each value's type before using it.
        return (Map<String, Object>) sp(fileName).getAll();
    }

    /** Clears the whole file. */
    public static void removePreferences(String fileName) {
        sp(fileName).edit().clear().apply();
    }
}
