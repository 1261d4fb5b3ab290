/*
 * Keeps one shared Region. Its country code starts as the default locale's country. Each
 * requestUserCountryCode call replaces it with the SIM country, else the network operator's
 * country, else the locale country, upper-cased.
 */
package com.dallevex.niko.homepage.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import huya.com.libcommon.CommonApplication;

import java.util.Locale;

/**
 * The user's country, from the SIM or network operator and else the locale.
 */
public class RegionHelper {

    private static final RegionHelper sInstance = new RegionHelper();
    private final Region mRegion = new Region();

    public static RegionHelper getRegionHelper() {
        return sInstance;
    }

    public void requestUserCountryCode() {
        String code = null;
        TelephonyManager tm = (TelephonyManager) CommonApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            code = tm.getSimCountryIso();
            // An empty SIM country, as on a device without a SIM, falls through to the network
            // operator's country.
            if (code == null || code.isEmpty()) {
                code = tm.getNetworkCountryIso();
            }
        }
        // Also covers a missing TelephonyManager, so the code is never null when it is upper-cased
        // below.
        if (code == null || code.isEmpty()) {
            code = Locale.getDefault().getCountry();
        }
        // Locale.US keeps the upper-casing free of the device locale's case rules, so "us" always
        // becomes "US".
        mRegion.mMobileCode = code.toUpperCase(Locale.US);
    }

    public Region getRegion() {
        return mRegion;
    }

    public static class Region {
        private String mMobileCode = Locale.getDefault().getCountry();

        public String getMobileCode() {
            return mMobileCode;
        }
    }
}
