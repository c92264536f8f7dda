package com.fensatec.pushNotification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Notification helpers for the push messages.
 */
public class NotificationUtils {

    /**
     * Clears the notification tray; the home screens call it when they come to the front.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
