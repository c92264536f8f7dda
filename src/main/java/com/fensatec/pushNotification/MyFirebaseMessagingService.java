/*
 * Bridges Firebase Cloud Messaging to the app. A new push token is stored locally and, when a user
 * row exists, sent to the server together with that user's cookie and verification token. Each
 * incoming data message is posted as a system notification and also rebroadcast inside the app
 * under the action "pushNotification".
 */
package com.fensatec.pushNotification;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fensatec.common.Application;
import com.fensatec.database_room.UserDB;
import com.fensatec.server_api_manager.ApiCalls;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

/**
 * The service Firebase Cloud Messaging calls: keeps the push token (the login sends it with
 * ApiCalls.saveTokenToServer) and hands each push to the home screen.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // The token is saved before the user check, so it is kept even when nobody is logged in.
        Application.saveString("Firebase_Token", token, getApplicationContext());
        // FCM calls this off the main thread, where Room may be read
        List<UserDB> users = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
        if (!users.isEmpty()) {
            // The first stored user supplies the cookie, verification token and id sent with the
            // token.
            UserDB user = users.get(0);
            ApiCalls.saveTokenToServer(token, user.getCookie(), user.getToken_verification(), "" + user.getUserId());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the "message" key of the data payload is read; a missing key gives null, which then
        // goes to both the notification and the broadcast.
        String message = remoteMessage.getData().get("message");
        NotificationUtils.showNotificationMessage(getApplicationContext(), message);

        // the home screen's receiver shows it as a toast
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
