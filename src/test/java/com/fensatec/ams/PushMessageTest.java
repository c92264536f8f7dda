/*
 * Follows a push message from token to screen. A token given to the messaging service before login
 * is only stored in preferences. The login form then sends it with the user id to the backend's
 * fcm/register. A data message that arrives while the home screen is up shows as a toast and as
 * one tray notification, and resuming the home screen clears the tray. The server sits in a static
 * field so the records helper can read it.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import backend.BackendServer;
import com.fensatec.common.Application;
import com.fensatec.pushNotification.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Push messages: the token reaches fcm/register with the login, a push reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = Backend.server();
    }

    @Before
    public void clean() {
        Session.reset();
    }

    @Test
    public void tokenIsRegisteredAtLoginAndAPushShowsOnHome() throws Exception {
        // FCM hands a new token to the service, off the main thread, before anyone signed in
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        final boolean[] saved = {false};
        // onNewToken runs on a background thread as it would from the platform; the flag tells the
        // main-thread wait when it has returned.
        AsyncTask.execute(() -> {
            service.onNewToken("fcm-token-1");
            saved[0] = true;
        });
        Ui.waitFor("the new token", () -> saved[0]);
        assertEquals("fcm-token-1", Application.getSaveString("Firebase_Token", service));
        // Nothing is registered yet, because no user is signed in.
        assertEquals(0, server.records("fcmTokens").length());

        Session.login("asha@corp.example", "Asha@123");
        Ui.waitFor("fcm/register", () -> records().length() == 1);
        JSONObject registered = records().getJSONObject(0);
        assertEquals("101", registered.getString("UserId"));
        assertEquals("fcm-token-1", registered.getString("UserToken"));

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The message is sent only after the home screen's dashboard call has finished.
        Ui.waitFor("Dashboard/Employee", () -> Application.IscalendarApiCalled);
        service.onMessageReceived(new RemoteMessage.Builder("ams@fcm.googleapis.com")
                .addData("message", "Office closes at 4 pm today").build());
        Ui.waitFor("the toast", () -> "Office closes at 4 pm today".equals(ShadowToast.getTextOfLatestToast()));
        ShadowNotificationManager tray = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, tray.size());
        assertEquals("Office closes at 4 pm today",
                tray.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));

        // Pausing and resuming the home screen removes the notification from the tray.
        home.pause().resume();
        assertEquals(0, tray.size());
    }

    /**
     * Wraps the checked exception in an AssertionError so the call can sit inside waitFor lambdas.
     */
    private static JSONArray records() {
        try {
            return server.records("fcmTokens");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
