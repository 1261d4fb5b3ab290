/*
 * Turns room and moment shares into one of two things: a send intent aimed at one app's package,
 * or the in-app share panel. The per-platform methods build a text body and pass it to share,
 * which finds the package with packageOf and builds the intent with buildIntent. share returns
 * true only if startActivity did not throw, and callers turn that into a runnable or a Consumer
 * result. The panel helpers fill a ShareDialogFragment with the configured share base URL plus the
 * room id or a moment path.
 */
package com.dallevex.niko.livingroom.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.duowan.Show.MomentInfoMore;
import com.facebook.CallbackManager;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.NikoDynamicConfigShareHelper;
import com.dallevex.niko.livingroom.widget.share.ShareDialogFragment;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.EventInfo;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.functions.Consumer;

/**
 * Shares rooms and moments through the other apps on the phone (Facebook, Twitter, WhatsApp,
 * Instagram) with a send intent addressed to the app; an app that is not installed is reported
 * with a toast and counts as a failed share.
 */
public class ShareUtil {
    /**
     * setPackage uses these names, so the intent only finds an activity when that app is
     * installed.
     */
    static final String PKG_FACEBOOK = "com.facebook.katana";
    static final String PKG_TWITTER = "com.twitter.android";
    static final String PKG_WHATSAPP = "com.whatsapp";
    static final String PKG_INSTAGRAM = "com.instagram.android";
    /**
     * Created lazily once and kept for the process; ThirdShareManager forwards activity results to
     * it.
     */
    private static CallbackManager sFBCallbackManager;

    /**
     * synchronized so that two first calls at the same time still create only one manager.
     */
    public static synchronized CallbackManager getFBShareCallbackManager() {
        if (sFBCallbackManager == null) {
            sFBCallbackManager = CallbackManager.Factory.create();
        }
        return sFBCallbackManager;
    }

    /**
     * Uses the application context and replaces the current primary clip, under the label "text".
     */
    public static void setClipboardText(String text) {
        ClipboardManager clipboard = (ClipboardManager) CommonApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * LINE, MESSAGE and YOMEIM give null, and a null package makes share go through the system
     * chooser.
     */
    static String packageOf(ThirdShareManager.Platfrom platform) {
        switch (platform) {
            case FACEBOOK:
                return PKG_FACEBOOK;
            case TWITTER:
                return PKG_TWITTER;
            case WHATAPP:
                return PKG_WHATSAPP;
            case INSTAGRAM:
                return PKG_INSTAGRAM;
            default:
                return null;
        }
    }

    static Intent buildIntent(String pkg, String text, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        if (pkg != null) {
            intent.setPackage(pkg);
        }
        return intent;
    }

    /**
     * Sends text (and the image, if any) to the platform's app; true when the app took it.
     */
    public static boolean share(Activity activity, ThirdShareManager.Platfrom platform, String text, Uri image, String imageUrl) {
        if (activity == null) {
            return false;
        }
        String pkg = packageOf(platform);
        // The image URL is added to the text only when there is no image Uri and no fixed package,
        // which is the chooser case. For example, MESSAGE with text "Hi" and imageUrl "u" sends
        // "Hi u", while Facebook with the same input sends "Hi".
        String body = image == null && !TextUtils.isEmpty(imageUrl) && pkg == null ? text + " " + imageUrl : text;
        Intent intent = buildIntent(pkg, body, image);
        try {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // goes to the caller.
            activity.startActivity(pkg == null ? Intent.createChooser(intent, null) : intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort(R.string.niko_share_app_not_installed);
            return false;
        }
    }

    /**
     * A null consumer is skipped, and an exception the consumer throws is printed so it does not
     * reach the share caller.
     */
    private static void report(Consumer<Boolean> consumer, boolean ok) {
        if (consumer == null) {
            return;
        }
        try {
            consumer.accept(ok);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins title, subTitle and url with newlines. imageUrl is dropped because Facebook has a
     * fixed package. Success runs onSuccess, and a failed start runs onFailed.
     */
    public static void shareToFacebook(Activity activity, String url, String title, String imageUrl, String subTitle,
                                       Runnable onSuccess, Runnable onCancel, Runnable onFailed) {
        boolean ok = share(activity, ThirdShareManager.Platfrom.FACEBOOK, title + "\n" + subTitle + "\n" + url, null, imageUrl);
        Runnable result = ok ? onSuccess : onFailed;
        if (result != null) {
            result.run();
        }
    }

    /**
     * Sends content and url on separate lines; the result is not reported.
     */
    public static void shareToFacebook(Activity activity, String url, String content) {
        share(activity, ThirdShareManager.Platfrom.FACEBOOK, content + "\n" + url, null, null);
    }

    /**
     * url is added with a space only when it is not empty, and mediaUri goes along as the image
     * stream.
     */
    public static void shareToTwitter(Activity activity, String content, Uri mediaUri, String url, Consumer<Boolean> consumer) {
        report(consumer, share(activity, ThirdShareManager.Platfrom.TWITTER, TextUtils.isEmpty(url) ? content : content + " " + url, mediaUri, null));
    }

    public static void shareToTwitter(Activity activity, String content, Uri mediaUri, String url, boolean silence, Consumer<Boolean> consumer) {
        shareToTwitter(activity, content, mediaUri, url, consumer);
    }

    /**
     * Sends title and des joined by a space. imageUrl is dropped because Twitter has a fixed
     * package.
     */
    public static void shareToTwitterSilence(Activity activity, String title, String imageUrl, String des, Consumer<Boolean> consumer) {
        report(consumer, share(activity, ThirdShareManager.Platfrom.TWITTER, title + " " + des, null, imageUrl));
    }

    public static void shareToTwitterSilence(Activity activity, String title, int imageRes, String des, Consumer<Boolean> consumer) {
        report(consumer, share(activity, ThirdShareManager.Platfrom.TWITTER, title + " " + des, null, null));
    }

    /**
     * The WhatsApp and Instagram forms build the text the same way as Twitter, but they do not
     * report the result.
     */
    public static void shareToWhatsApp(Activity activity, String content, Uri uri, String url) {
        share(activity, ThirdShareManager.Platfrom.WHATAPP, TextUtils.isEmpty(url) ? content : content + " " + url, uri, null);
    }

    public static void shareToIns(Activity activity, String content, Uri uri, String url) {
        share(activity, ThirdShareManager.Platfrom.INSTAGRAM, TextUtils.isEmpty(url) ? content : content + " " + url, uri, null);
    }

    /**
     * Opens the share panel for a room.
     */
    public static void shareLiveRoom(FragmentManager fragmentManager, long roomId, long anchorId, EventEnum event, boolean showIm) {
        // Not from draw, so the panel gets action type 0.
        shareLiveRoom(fragmentManager, roomId, anchorId, event, showIm, false);
    }

    public static void shareLiveRoom(FragmentManager fragmentManager, long roomId, long anchorId, EventEnum event, boolean showIm, boolean fromDraw) {
        // A panel already present under the class-name tag blocks a second one, and a null manager
        // returns quietly.
        if (fragmentManager == null || fragmentManager.findFragmentByTag(ShareDialogFragment.class.getName()) != null) {
            return;
        }
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.setRoomId(roomId);
        dialog.setAnchorId(anchorId);
        // Action type 1 means from draw and 0 otherwise; shareDynamic uses 2.
        dialog.setShareActionType(fromDraw ? 1 : 0);
        dialog.setShareContent(ResourceUtils.getString(R.string.share_custom_words));
        // For example, a base of ".../live/" and room 123 give ".../live/123".
        dialog.setShareLink(NikoDynamicConfigShareHelper.getInstance().getShareBaseUrl() + roomId);
        dialog.setReportEventEnum(event);
        dialog.setShowShareImBtn(showIm);
        dialog.showAllowingStateLoss(fragmentManager, ShareDialogFragment.class.getName());
    }

    /**
     * Shares a room straight to the platform a web page asked for ("facebook", "twitter", ...).
     */
    public static void shareLiveRoom(Activity activity, String platform, long roomId, long udbUserId, long anchorId) {
        // An unknown or null name falls to MESSAGE, which opens the chooser.
        ThirdShareManager.Platfrom target = platformOf(platform);
        String text = ResourceUtils.getString(R.string.share_custom_words) + " "
                + NikoDynamicConfigShareHelper.getInstance().getShareBaseUrl() + roomId;
        // Runs only when the app started. saveShareInfo must come first, because it stores the
        // room id that shareSuccessWithCallback reads.
        if (share(activity, target, text, null, null)) {
            ThirdShareManager.getInstance().saveShareInfo(target, anchorId, roomId);
            ThirdShareManager.getInstance().shareSuccessWithCallback(target);
        }
    }

    /**
     * Matches by prefix, in order: "f", then "tw", then "w", then "i". For example, "twitter"
     * gives TWITTER, "whatsapp" gives WHATAPP, and "telegram" and "line" give MESSAGE.
     */
    static ThirdShareManager.Platfrom platformOf(String name) {
        if (name != null) {
            String lower = name.toLowerCase();
            if (lower.startsWith("f")) {
                return ThirdShareManager.Platfrom.FACEBOOK;
            } else if (lower.startsWith("tw")) {
                return ThirdShareManager.Platfrom.TWITTER;
            } else if (lower.startsWith("w")) {
                return ThirdShareManager.Platfrom.WHATAPP;
            } else if (lower.startsWith("i")) {
                return ThirdShareManager.Platfrom.INSTAGRAM;
            }
        }
        return ThirdShareManager.Platfrom.MESSAGE;
    }

    /**
     * Opens the share panel for a moment.
     */
    public static void shareDynamic(FragmentManager fragmentManager, MomentInfoMore data, EventInfo eventInfo) {
        // Shows nothing when the moment data or its momentInfo is missing. Unlike the room panel,
        // it does not check the tag for an existing panel.
        if (fragmentManager == null || data == null || data.momentInfo == null) {
            return;
        }
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.setAnchorId(data.momentInfo.lUid);
        dialog.setShareActionType(2);
        dialog.setMomentId(data.momentInfo.lMomId);
        dialog.setShareContent(ResourceUtils.getString(R.string.share_custom_words));
        // The link is the base URL, then "moment/", then the moment id.
        dialog.setShareLink(NikoDynamicConfigShareHelper.getInstance().getShareBaseUrl() + "moment/" + data.momentInfo.lMomId);
        // A null eventInfo leaves the panel without an event enum.
        dialog.setReportEventEnum(eventInfo == null ? null : eventInfo.getEvent());
        dialog.showAllowingStateLoss(fragmentManager, ShareDialogFragment.class.getName());
    }
}
