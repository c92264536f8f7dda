package com.fensatec.ams.conveyance_new.repeating_alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fensatec.ams.R;
import com.fensatec.ams.conveyance_new.ConveyanceNewActivity;

/**
 * Broadcast receiver that makes sure its notification channel exists and builds an "AMS / Start
 * App" notification that opens ConveyanceNewActivity when tapped.
 */
public class RepeatingNotification extends BroadcastReceiver {
    public static final String CHANNEL_ID = "ConveyanceChannel 13";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The channel must exist before a notification is built against CHANNEL_ID, or it cannot
        // be shown on API 26 and up.
        CreateNotification(context);
        // The PendingIntent to launch our activity if the user selects this
        // notification
        Intent intent_1 = new Intent(context, ConveyanceNewActivity.class);
        PendingIntent contentIntent;
        // Create the pending intent with FLAG_IMMUTABLE if the API level is 31 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 0 with no update flag means each call returns the same PendingIntent
            // for this activity intent.
            contentIntent = PendingIntent.getActivity(context, 0,
                    intent_1, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, 0,
                    intent_1, 0);
        }

        // Set the info for the views that show in the notification panel.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle("AMS")  // the label of the entry
                .setContentText("Start App")  // the contents of the entry
                .setSmallIcon(R.mipmap.ic_launcher)  // the status icon
                .setContentIntent(contentIntent) // The intent to send when the entry is clicked
                .build();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notification);

    }

    /**
     * Registers CHANNEL_ID on API 26 and higher; creating a channel that already exists leaves its
     * user-set importance unchanged.
     */
    void CreateNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }
}
