package huya.com.libcommon.http.udb.util;

/**
 * Ids of the third-party sign-in apps the account screens use.
 */
public interface UdbConstant {
    String FB_APP_ID = "facebook-app-id";
    String GG_WEB_CLIENT_ID = "google-web-client-id";
    String TWITTER_KEY = "twitter-key";
    String TWITTER_SECRET = "twitter-secret";
}
