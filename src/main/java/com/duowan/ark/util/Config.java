package com.duowan.ark.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Named key-value settings kept in SharedPreferences. The preferences behind each name come from
 * the IConfig given to init (by default the context's private preferences of that name).
 */
public class Config {
    public static final String DEFAULT_NAME = "ark_config";

    public interface IConfig {
        SharedPreferences getSpImpl(Context context, String name);
    }

    private static IConfig sImpl = new IConfig() {
        @Override
        public SharedPreferences getSpImpl(Context context, String name) {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    };
    private static final Map<String, Config> sInstances = new HashMap<>();

    private final SharedPreferences mSp;

    private Config(SharedPreferences sp) {
        mSp = sp;
    }

    /** Later getInstance calls read through impl; instances made before keep their preferences. */
    public static synchronized void init(Context context, IConfig impl) {
        sImpl = impl;
        sInstances.clear();
    }

    public static Config getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    public static synchronized Config getInstance(Context context, String name) {
        Config config = sInstances.get(name);
        if (config == null) {
            config = new Config(sImpl.getSpImpl(context.getApplicationContext() != null ? context.getApplicationContext() : context, name));
            sInstances.put(name, config);
        }
        return config;
    }

    /** For values that have to be on disk when the call returns: put them, then commit. */
    public SharedPreferences.Editor edit() {
        return mSp.edit();
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void setString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }
}
