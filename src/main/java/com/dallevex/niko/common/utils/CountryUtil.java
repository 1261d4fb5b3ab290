package com.dallevex.niko.common.utils;

import android.text.TextUtils;

import com.dallevex.niko.R;

import java.util.Locale;

import huya.com.libcommon.CommonApplication;

/**
 * The flag picture of a country: drawable "flag_<country code>" (e.g. flag_id), else the plain
 * flag placeholder.
 */
public class CountryUtil {

    public static int getFlagDrawableRes(String areaCode, String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            int id = CommonApplication.getContext().getResources().getIdentifier(
                    "flag_" + countryCode.trim().toLowerCase(Locale.ENGLISH), "drawable",
                    CommonApplication.getContext().getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return R.drawable.flag_default;
    }
}
