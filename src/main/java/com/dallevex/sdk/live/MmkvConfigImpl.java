/*
 * Gives Config its preference storage as platform SharedPreferences opened by name in private
 * mode, so only this app can read them; SignalClient.init installs it.
 */
package com.dallevex.sdk.live;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.ark.util.Config;

public class MmkvConfigImpl implements Config.IConfig {
    @Override
    public SharedPreferences getSpImpl(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
