package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void notFirstRun() {
        Session.reset();
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensHome() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        ((EditText) a.findViewById(R.id.edt_email)).setText("asha@corp.example");
        ((EditText) a.findViewById(R.id.edt_password)).setText("Asha@123");
        a.findViewById(R.id.button_login).performClick();
        Ui.waitFor("home", () -> a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        List<UserDB> users = Application.userData;
        assertEquals(1, users.size());
        assertEquals(101, (int) users.get(0).getUserId());
    }

    @Test
    public void otpLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_email)).setText("asha@corp.example");
        a.findViewById(R.id.tv_login_with_otp).performClick();
        a.findViewById(R.id.button_login).performClick();
        EditText otp = a.findViewById(R.id.edt_otp);
        Ui.waitFor("otp field", () -> otp.isShown());
        otp.setText(Backend.server().otpFor("asha@corp.example"));
        a.findViewById(R.id.button_login).performClick();
        Ui.waitFor("home", () -> a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
