/*
 * Opens a user's Facebook, Twitter or Instagram page, preferring the platform's app and falling
 * back to the web profile URL. Each method builds an app link and checks it with
 * UpdateUtil.isIntentUsable. When that check fails, it starts a plain ACTION_VIEW intent on the
 * web URL.
 */
package com.dallevex.niko.usersystem.thirdlogin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.common.utils.UpdateUtil;

import huya.com.libcommon.utils.CommonViewUtil;

public class ThirdHomepageUtil {
    public static void jumpFacebookPage(Context context, String facebookId) {
        String FACEBOOK_URL = "https://www.facebook.com/" + facebookId;
        String FACEBOOK_PAGE_ID = facebookId;
        String FACEBOOK_URL_SCHEME;
        String url;
        if (CommonViewUtil.isAppInstalled("com.facebook.katana")) {
            try {
                int versionCode = context.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
                if (versionCode >= 3002850) {
                    FACEBOOK_URL_SCHEME = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
                    url = FACEBOOK_URL_SCHEME;
                } else {
                    FACEBOOK_URL_SCHEME = "fb://page/";
                    url = FACEBOOK_URL_SCHEME + FACEBOOK_PAGE_ID;
                }
            } catch (PackageManager.NameNotFoundException e) {
                KLog.error(e.getMessage());
                url = FACEBOOK_URL;
            }
        } else {
            url = FACEBOOK_URL;
        }

        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        webIntent.setData(Uri.parse(url));
        // When nothing can handle the chosen URL, the web URL is started directly, without
        // checking it.
        if (UpdateUtil.isIntentUsable(webIntent)) {
            context.startActivity(webIntent);
        } else {
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
            facebookIntent.setData(Uri.parse(FACEBOOK_URL));
            context.startActivity(facebookIntent);
        }
    }

    public static void jumpTwitterPage(Context context, String twitterHandle, String twitterId) {
        String TWITTER_URL = "https://twitter.com/" + twitterHandle;
        // The app link uses the numeric user id while the web fallback uses the handle, so callers
        // must pass both.
        String TWITTER_URL_SCHEME = "twitter://user?user_id=" + twitterId;

        Intent webIntent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(TWITTER_URL_SCHEME));
        if (UpdateUtil.isIntentUsable(webIntent)) {
            context.startActivity(webIntent);
        } else {
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
            twitterIntent.setData(Uri.parse(TWITTER_URL));
            context.startActivity(twitterIntent);
        }
    }

    public static void jumpInstagramPage(Context context, String instagramId) {
        String INSTAGRAM_URL = "http://instagram.com/" + instagramId;
        String INSTAGRAM_URL_SCHEME = "http://instagram.com/_u/" + instagramId;

        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        webIntent.setData(Uri.parse(INSTAGRAM_URL_SCHEME));
        // Limiting the intent to the Instagram package makes the usable check fail when that app
        // is absent, so the _u link then gives way to the plain profile URL.
        webIntent.setPackage("com.instagram.android");
        if (UpdateUtil.isIntentUsable(webIntent)) {
            context.startActivity(webIntent);
        } else {
            Intent instagramIntent = new Intent(Intent.ACTION_VIEW);
            instagramIntent.setData(Uri.parse(INSTAGRAM_URL));
            context.startActivity(instagramIntent);
        }
    }
}
