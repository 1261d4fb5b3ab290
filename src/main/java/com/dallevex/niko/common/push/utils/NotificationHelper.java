/*
 * Builds and posts a high-priority push notification from a key/value payload, then reports a show
 * event. showNotification reads title, body and pushId from the map, shortens and bolds the title,
 * and builds a big-text notification whose tap fires the given Intent as a broadcast. On Android O
 * and later it registers the channel before posting. The helpers supply a launcher-icon fallback
 * for the large icon and attach a zero badge count on matching ROMs through ShortcutBadger. All
 * work goes through the application context from NiMoApplication.
 */
package com.dallevex.niko.common.push.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RomUtil;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotificationHelper {

    private static final String CHANNEL_NAME = "ChannelName";
    private static final String SEND_NOTIFICATION_ACTION = "send_notification_action";

    /**
     * data must be non-null. A missing title becomes an empty bold title, while a missing body is
     * passed on as null content text. largeIcon may be null, in which case the launcher icon is
     * decoded instead.
     */
    public static void showNotification(Map<String, String> data, Intent intent, Bitmap largeIcon) {
        String defaultChannelId = ResourceUtils.getString(R.string.default_notification_channel_id);
        String title = data.get("title");
        String content = data.get("body");
        String pushId = data.get("pushId");
        if (!CommonUtil.isEmpty(title)) {
            // Titles of 30 or more characters keep their first 29 and gain "...". A 35-character
            // title becomes 32 characters, and a 29-character title is left as is.
            if (title.length()>=30){
                title = title.substring(0, 29) + "...";
            }
        } else {
            title = "";
        }
        Spanned spannedTitle;
        // Wrapping the title in <b> and parsing it as HTML renders it bold. The compact mode flag
        // exists only from Android N, so older releases use the single-argument form.
        title = "<b>" + title + "</b>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedTitle = Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spannedTitle = Html.fromHtml(title);
        }
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.setBigContentTitle(spannedTitle);
        bigStyle.bigText(content);
        String defaultSoundUri;

        // The sound URI is the android.resource scheme plus this package and a fixed path segment.
        // If building it throws, the system default notification sound is used instead.
        try {
            defaultSoundUri = ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + NiMoApplication.getContext().getPackageName() + "/2131689475";

        } catch (Exception e) {
            e.printStackTrace();
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString();
        }
        Uri notificationSound = Uri.parse(defaultSoundUri);
        // The current time cast to int serves as the request code. Successive notifications
        // therefore get distinct PendingIntents, and FLAG_UPDATE_CURRENT does not rewrite the
        // extras of an earlier one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(NiMoApplication.getContext(),
                (int) System.currentTimeMillis(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto-cancel removes the notification once it is tapped. setNumber(0) keeps the count at
        // zero, in line with the badge being disabled on the channel below.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(NiMoApplication.getContext(), defaultChannelId)
                .setSmallIcon(R.drawable.small_push_logo)
                .setColor(ContextCompat.getColor(NiMoApplication.getContext(), R.color.colorAccent))
                .setLargeIcon(largeIcon!=null? largeIcon: getLargeIconBitmap())
                .setContentTitle(spannedTitle)
                .setContentText(content)
                .setStyle(bigStyle)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setContentIntent(pendingIntent)
                .setNumber(0)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManager notificationManager = (NotificationManager) NiMoApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. On those releases the channel's importance and sound
        // govern the notification, so they are set to the same high priority and sound as the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(defaultChannelId, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(false);
            channel.setSound(notificationSound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        Notification notification = notificationBuilder.build();
        // This has to run after build() because it works on the finished Notification object.
        handleMiui6Notification(notification);
        // A time-derived id keeps each push as its own entry instead of replacing the previous
        // one.
        notificationManager.notify((int) System.currentTimeMillis(), notification);

        // The show event is reported only for payloads that carry a pushId, and it is tagged with
        // the device's Android id.
        if (!CommonUtil.isEmpty(pushId)) {
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("pushid", pushId);
            resultMap.put("deviceid", CommonUtil.getAndroidId(NiMoApplication.getContext()));
            NikoTrackerManager.getInstance().onEvent(EventEnum.PUSH_SHOW, resultMap);
        }
    }

    private static Bitmap getLargeIconBitmap() {
        return BitmapFactory.decodeResource(NiMoApplication.getContext().getResources(), R.mipmap.ic_launcher);
    }

    /**
     * The zero badge count is attached only when RomUtil reports a matching ROM at version 6 or
     * above.
     */
    private static void handleMiui6Notification(Notification notification) {
        if ((RomUtil.checkIsMiUiRom() && RomUtil.getMiuiVersion() >= 6))
            ShortcutBadger.applyNotification(NiMoApplication.getContext(), notification, 0);
    }

}
