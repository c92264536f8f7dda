/*
 * Robolectric tests of the PIN screens, which run a local mock flow with no backend. Sending an
 * OTP fills a fixed value after a delay, verifying opens the set-PIN screen, and the links lead on
 * to PIN login or back to the password form. Each next screen is built directly rather than from
 * the recorded intent, so the tests check only which screen each tap starts and which screens
 * finish.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The PIN screens, a mock flow that asks no server. */
@RunWith(RobolectricTestRunner.class)
public class LoginPinScreensTest {

    @Test
    public void sendOtpFillsTheMockOtpThenVerifyLeadsToSetPinAndPinLogin() {
        LoginWithPinActivity withPin = Robolectric.buildActivity(LoginWithPinActivity.class).setup().get();
        Button button = withPin.findViewById(R.id.button_set_pin);
        // before an OTP was "sent" the button leads nowhere
        button.performClick();
        // No email and no OTP yet, so the tap starts nothing.
        assertNull(shadowOf(withPin).getNextStartedActivity());

        ((EditText) withPin.findViewById(R.id.edt_email_id)).setText("asha@corp.example");
        withPin.findViewById(R.id.tv_send_otp).performClick();
        // Advances the main looper's clock by four seconds, so the delayed mock OTP fill and the
        // button's relabel have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("1234", ((EditText) withPin.findViewById(R.id.edt_otp)).getText().toString());
        assertEquals("VERIFY", button.getText().toString());
        button.performClick();
        // The VERIFY tap with the filled OTP starts the set-PIN screen.
        assertEquals(SetLoginPinActivity.class.getName(), shadowOf(withPin).getNextStartedActivity().getComponent().getClassName());

        SetLoginPinActivity setPin = Robolectric.buildActivity(SetLoginPinActivity.class).setup().get();
        setPin.findViewById(R.id.button_set_pin).performClick();
        assertEquals(LoginThroughPinActivity.class.getName(), shadowOf(setPin).getNextStartedActivity().getComponent().getClassName());

        LoginThroughPinActivity pinLogin = Robolectric.buildActivity(LoginThroughPinActivity.class).setup().get();
        pinLogin.findViewById(R.id.tv_forgot_pin).performClick();
        // Forgot PIN keeps the screen open, while the password link below closes it.
        assertFalse(pinLogin.isFinishing());
        pinLogin.findViewById(R.id.tv_login_with_pwd).performClick();
        assertTrue(pinLogin.isFinishing());

        // "login with password" on the set-PIN screen closes both PIN screens
        setPin.findViewById(R.id.tv_login_with_password).performClick();
        assertTrue(setPin.isFinishing());
        assertTrue(withPin.isFinishing());
    }

    @Test
    public void loginWithPasswordGoesBack() {
        LoginWithPinActivity withPin = Robolectric.buildActivity(LoginWithPinActivity.class).setup().get();
        withPin.findViewById(R.id.tv_login_with_password).performClick();
        // The password link only finishes the PIN screen; it starts nothing new.
        assertTrue(withPin.isFinishing());
    }
}
