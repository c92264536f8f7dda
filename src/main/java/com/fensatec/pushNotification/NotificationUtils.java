/*
 * Posts and clears the app's push notifications through the system NotificationManager. Every
 * message uses one channel and one notification id, so each new message replaces the one before
 * instead of stacking.
 */
package com.fensatec.pushNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fensatec.ams.R;

/**
 * Notification helpers for the push messages.
 */
public class NotificationUtils {

    /**
     * The Builder names the same id the channel was created with; on Android 8 and later a
     * notification whose channel does not exist is not shown.
     */
    private static final String CHANNEL_ID = "push_messages";

    /**
     * Shows a push message in the notification tray; a tap opens the app.
     */
    public static void showNotificationMessage(Context context, String message) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8 on; creating a channel that already has this id does
        // not make a duplicate, so this runs safely for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Push messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A tap launches the app's start activity. With request code 0 and the same launch intent
        // each time, every call gets the matching PendingIntent rather than a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                PendingIntent.FLAG_IMMUTABLE);
        // Id 0 is used every time, so a new message replaces the previous one in the tray, and
        // setAutoCancel removes it once it is tapped.
        notificationManager.notify(0, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }

    /**
     * Clears the notification tray; the home screens call it when they come to the front.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only the push messages.
        notificationManager.cancelAll();
    }
}
