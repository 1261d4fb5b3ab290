/*
 * Holds which server environment the app uses and gives each service's address for it. init reads
 * the flag once from the private preference file, and every getter then uses that cached static
 * flag. Getters called before init therefore give official addresses. changeEnv only writes the
 * preference, so the running process keeps its environment until init runs again.
 */
package huya.com.libcommon.env;

import android.content.Context;

/**
 * The server environment the app talks to: official (the default) or test, chosen on the QA
 * screen and kept in the preference file "niko_env". Gives the web pages' and services' addresses
 * of the chosen environment.
 */
public class NikoEnv {
    private static final String FILE = "niko_env";
    private static final String KEY_OFFICIAL = "is_official";
    /**
     * Starts true so that any getter called before init gives the official address.
     */
    private static boolean sOfficial = true;

    public static void init(Context context) {
        // A missing key reads as true, so a fresh install uses the official environment.
        sOfficial = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_OFFICIAL, true);
    }

    public static boolean isOfficial() {
        return sOfficial;
    }

    /** Takes effect after the app restarts. */
    public static void changeEnv(Context context, boolean official) {
        // commit writes to disk synchronously but leaves sOfficial untouched, so every getter
        // keeps answering for the old environment in this process.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_OFFICIAL, official).commit();
    }

    /**
     * Base of the web page addresses: every path getter below appends to it, so changing it moves
     * all of them together.
     */
    private static String web() {
        return sOfficial ? "https://m.app.example" : "https://test-m.app.example";
    }

    public static String activityUrl() {
        return sOfficial ? "https://activity.app.example" : "https://test-activity.app.example";
    }

    public static String webArticleUrl() {
        return web();
    }

    public static String bannerListUrl() {
        return web() + "/activity/list";
    }

    public static String walletUrl() {
        return web() + "/wallet";
    }

    public static String vipUrl() {
        return web() + "/vip";
    }

    public static String luckGiftUrl() {
        return web() + "/luckgift/rule";
    }

    public static String fansGiftUrl(String anchorId) {
        return web() + "/fans/gift?anchorId=" + anchorId;
    }

    /** A format: target, rank type, period, region. */
    public static String topRankUrl() {
        // Callers must fill this with String.format and four arguments; passing fewer throws
        // MissingFormatArgumentException.
        return web() + "/rank/%s?type=%s&period=%s&region=%s";
    }

    public static String shareAwardUrl() {
        return web() + "/share/award";
    }

    public static String zilchRuleUrl(int type) {
        // The int is appended in decimal with no escaping needed.
        return web() + "/zilch/rule?type=" + type;
    }

    public static String consumeVerifyUrl(int code) {
        return web() + "/consume/verify?code=" + code;
    }

    public static String dynamicConfigShareUrl() {
        // The config and resource files come from their own hosts, chosen by the same flag.
        return (sOfficial ? "https://config.app.example" : "https://test-config.app.example") + "/share.json";
    }

    public static String resourceUrl() {
        return (sOfficial ? "https://res.app.example" : "https://test-res.app.example") + "/resource.json";
    }

    public static String giftConfigUrl() {
        return (sOfficial ? "https://res.app.example" : "https://test-res.app.example") + "/gift/config";
    }

    public static String tafSocketUrl() {
        return sOfficial ? "wss://ws.app.example" : "wss://test-ws.app.example";
    }

    public static String ws_host() {
        return sOfficial ? "flv.app.example" : "test-flv.app.example";
    }

    /**
     * Unlike the crash id, both push values are the same in every environment.
     */
    public static String miPushAppId() {
        return "push-app-id";
    }

    public static String miPushAppKey() {
        return "push-app-key";
    }

    public static String crashGetAppId() {
        return sOfficial ? "crash-app" : "crash-app-test";
    }
}
