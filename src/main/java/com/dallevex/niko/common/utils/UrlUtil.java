package com.dallevex.niko.common.utils;

import android.net.Uri;
import android.util.Pair;

import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import huya.com.libcommon.utils.CommonUtil;

/** Builds the H5 URLs the app opens. */
public class UrlUtil {
    private static final String HOST_PROTOCOL_URL = "https://m.app.example/p/anchor_protocol";

    /** Appends each (name, value) pair as a query parameter, keeping what the URL has. */
    @SafeVarargs
    public static String urlAppendParams(String url, Pair<String, String>... params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Pair<String, String> p : params) {
            builder.appendQueryParameter(p.first, p.second);
        }
        return builder.build().toString();
    }

    /** The page with the app's language, country and version, as every H5 page expects. */
    @SuppressWarnings("unchecked")
    public static String urlWithCommonParams(String url) {
        return urlAppendParams(url,
                new Pair<>("lang", String.valueOf(UserRegionLanguageMgr.getAppLanguageId())),
                new Pair<>("country", UserRegionLanguageMgr.getRegionCode()),
                new Pair<>("version", String.valueOf(CommonUtil.getVersionCode())));
    }

    /** The anchor agreement page shown before the first broadcast. */
    public static String getHostProtocolUrl() {
        return urlWithCommonParams(HOST_PROTOCOL_URL);
    }
}
