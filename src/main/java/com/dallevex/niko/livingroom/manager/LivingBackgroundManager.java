/*
 * Shows and clears one ongoing notification that reopens NikoLivingRoomActivity when tapped. The
 * room and anchor it targets are whatever LivingRoomManager holds at the moment showNotification
 * runs. Both methods use the same notification id, so a second show replaces the first and
 * removeNotification clears it. On API 26 and later, showing also creates the low-importance
 * channel the notification is posted to.
 */
package com.dallevex.niko.livingroom.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;

import huya.com.libcommon.CommonApplication;

/**
 * While the floating window keeps playing with the app in the background, a notification says
 * which room plays; tapping it goes back to the room.
 */
public class LivingBackgroundManager {
    private static final String CHANNEL_ID = "living_room_background";
    /**
     * Shared by notify and cancel; changing it in only one place would leave a notification that
     * cannot be removed.
     */
    private static final int NOTIFICATION_ID = 0x4c52;
    private static final LivingBackgroundManager sInstance = new LivingBackgroundManager();

    public static LivingBackgroundManager getInstance() {
        return sInstance;
    }

    private static NotificationManager manager() {
        return (NotificationManager) CommonApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification(String title, String cover) {
        Context context = CommonApplication.getContext();
        // Channels exist only from API 26. Creating an existing channel id again does not
        // duplicate it, so doing this on every show is fine.
        if (Build.VERSION.SDK_INT >= 26) {
            manager().createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.niko_living_background_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, NikoLivingRoomActivity.class);
        // Room and anchor ids are read now and frozen into the intent, so the tap opens the room
        // current at show time.
        intent.putExtra("roomId", LivingRoomManager.getInstance().getRoomId());
        intent.putExtra("anchorId", LivingRoomManager.getInstance().getAnchorId());
        intent.putExtra("from", "float");
        // Required when starting an activity from a notification, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same request code and target yield the same PendingIntent, and FLAG_UPDATE_CURRENT
        // swaps in the new extras. FLAG_IMMUTABLE is added only from API 23, where it exists.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        // Marked ongoing so it resists being swiped away and stays until removeNotification
        // cancels it.
        manager().notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.niko_living_notification_icon)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.niko_living_background_playing))
                .setContentIntent(pending)
                .setOngoing(true)
                .build());
    }

    public void removeNotification() {
        manager().cancel(NOTIFICATION_ID);
    }
}
