/*
 * Robolectric tests of the launcher activity against the fake Backend. They cover password and OTP
 * login, the refusals for a wrong password, a wrong OTP or an unknown email, the forgot-password
 * link, the PIN link, and which screen the launcher routes to from what is stored. Each test
 * starts from Session.reset, fills the form, taps, then waits on a snackbar text or on the
 * launcher finishing. routeOf reads the screen a finishing launcher started, and snackbar walks
 * the window for the message text.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.fensatec.common.Application;
import com.fensatec.database_room.UserDB;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** M01: the launcher's routing and its login form. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void backend() {
        // Starts the shared fake server once, before the class's tests.
        Backend.server();
    }

    @Before
    public void notFirstRun() {
        // Every test begins from Session.reset, so one test's stored login or preferences don't
        // carry into the next.
        Session.reset();
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensHome() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_email)).setText("asha@corp.example");
        ((EditText) a.findViewById(R.id.edt_password)).setText("Asha@123");
        a.findViewById(R.id.button_login).performClick();
        // Finishing is the sign that the login succeeded; only then is the home intent recorded.
        Ui.waitFor("home", () -> a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The in-memory user list holds exactly the one user just signed in, with the typed
        // credentials and the server's token and cookie.
        List<UserDB> users = Application.userData;
        assertEquals(1, users.size());
        UserDB user = users.get(0);
        assertEquals(101, (int) user.getUserId());
        assertEquals("asha@corp.example", user.getEmail());
        assertEquals("Asha@123", user.getPassword());
        assertEquals("CUST-1001", user.getToken_verification());
        assertFalse(user.getCookie().isEmpty());
        assertFalse(Application.getSaveString("access-token", a).isEmpty());
        // what the offline screen shows of the user
        assertEquals("Asha Rao", Application.getSaveString("key_username", a));
        assertEquals("Ravi Kumar", Application.getSaveString("key_reporting_manager", a));
    }

    @Test
    public void otpLoginRefusesAWrongOtpThenLogsIn() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_email)).setText("asha@corp.example");
        // Switching to OTP mode makes the next login tap ask the server for an OTP instead of
        // checking a password.
        a.findViewById(R.id.tv_login_with_otp).performClick();
        a.findViewById(R.id.button_login).performClick();
        EditText otp = a.findViewById(R.id.edt_otp);
        Ui.waitFor("otp field", () -> otp.isShown());
        assertEquals("OTP sent to asha@corp.example", snackbar(a));
        // The OTP the fake server generated is read back, so the test can type both a wrong one
        // and the right one.
        String sent = Backend.server().otpFor("asha@corp.example");

        // Picks a value that surely differs: 1111 when the sent OTP is 0000, otherwise 0000.
        otp.setText(sent.equals("0000") ? "1111" : "0000");
        a.findViewById(R.id.button_login).performClick();
        Ui.waitFor("the refusal", () -> "Invalid OTP".equals(snackbar(a)));
        assertFalse(a.isFinishing());
        // A refused OTP stores no user and leaves the form open.
        assertTrue(Application.userData.isEmpty());

        otp.setText(sent);
        a.findViewById(R.id.button_login).performClick();
        Ui.waitFor("home", () -> a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(101, (int) Application.userData.get(0).getUserId());
    }

    @Test
    public void wrongPasswordOrUnknownEmailKeepsTheForm() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_email)).setText("asha@corp.example");
        ((EditText) a.findViewById(R.id.edt_password)).setText("asha@123");
        a.findViewById(R.id.button_login).performClick();
        Ui.waitFor("the refusal", () -> "Invalid email or password".equals(snackbar(a)));

        ((EditText) a.findViewById(R.id.edt_email)).setText("nobody@corp.example");
        // The same form, reused with an unknown email, gets a different message.
        a.findViewById(R.id.button_login).performClick();
        Ui.waitFor("the refusal", () -> "Email is not registered".equals(snackbar(a)));

        assertFalse(a.isFinishing());
        assertTrue(Application.userData.isEmpty());
        // Neither attempt started a screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_email)).setText("kiran@corp.example");
        // The link sends the typed email, and the snackbar shows the server's answer word for
        // word.
        a.findViewById(R.id.tv_forgot_password).performClick();
        Ui.waitFor("the answer", () -> "Password reset link sent to kiran@corp.example".equals(snackbar(a)));

        ((EditText) a.findViewById(R.id.edt_email)).setText("nobody@corp.example");
        a.findViewById(R.id.tv_forgot_password).performClick();
        Ui.waitFor("the refusal", () -> "Email is not registered".equals(snackbar(a)));
        assertFalse(a.isFinishing());
    }

    @Test
    public void pinLinkOpensThePinLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.tv_login_with_pin).performClick();
        // The PIN screen opens on top; the launcher does not finish.
        assertEquals(LoginWithPinActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());
    }

    @Test
    public void launcherRoutesByWhatIsStored() {
        // first run: the walk-through
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("firstTime").commit();
        assertEquals(WalkThroughActivity.class, routeOf(Robolectric.buildActivity(LoginActivity.class).setup().get()));

        // nothing stored: the form stays (once the launcher has read the tables and handled the result;
        // the marker runs after that read and is posted after its result)
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
        boolean[] handled = {false};
        // The flag is a one-element array so the nested lambdas can set it.
        AsyncTask.execute(() -> new Handler(Looper.getMainLooper()).post(() -> handled[0] = true));
        Ui.waitFor("the stored session read and handled", () -> handled[0]);
        assertFalse(form.isFinishing());
        // Not finishing and the email field shown: with nothing stored, the launcher keeps its own
        // form.
        assertTrue(form.findViewById(R.id.edt_email).isShown());

        // a stored user: home
        Session.login("asha@corp.example", "Asha@123");
        // Clears the starts Session.login recorded, so routeOf reads the new launcher's start and
        // not an older one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(MainActivity.class, routeOf(Robolectric.buildActivity(LoginActivity.class).setup().get()));

        // offline mode: the offline screen, even with a stored user
        Application.saveBool("IsOffline", true, RuntimeEnvironment.getApplication());
        // The finally block switches offline mode off even when the assertion fails, so later
        // tests are not routed to the offline screen.
        try {
            assertEquals(OfflineMainActivity.class, routeOf(Robolectric.buildActivity(LoginActivity.class).setup().get()));
        } finally {
            Application.saveBool("IsOffline", false, RuntimeEnvironment.getApplication());
        }
    }

    /** The screen the launcher hands over to (it finishes itself). */
    private static Class<?> routeOf(Activity launcher) {
        // The launcher finishes once it has started the next screen, so the recorded intent is
        // read only after that.
        Ui.waitFor("the launcher to hand over", launcher::isFinishing);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        try {
            // Class.forName turns the recorded class name back into a class; a name with no class
            // fails the test as an AssertionError.
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the snackbar shown on the screen, or null. */
    private static String snackbar(Activity a) {
        // null when no snackbar text view is in the window.
        TextView text = find(a.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static TextView find(View view, int id) {
        TextView found = null;
        // Both the id and the type must match; views of other types with that id are ignored.
        if (view.getId() == id && view instanceof TextView) {
            found = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView inner = find(((ViewGroup) view).getChildAt(i), id);
                // A later match replaces an earlier one, so the last match in depth-first order is
                // returned.
                found = inner != null ? inner : found;
            }
        }
        return found;
    }
}
