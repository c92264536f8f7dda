/*
 * Runs the email-and-OTP step of setting a login PIN. Tapping send OTP shows a progress dialog;
 * four seconds later it fills the OTP field and relabels the main button VERIFY. Only then does
 * that button open SetLoginPinActivity. The button text is the only state that separates the two
 * steps. The activity stores itself in a static field so SetLoginPinActivity can finish it.
 */
package com.fensatec.ams;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fensatec.common.Application;

public class LoginWithPinActivity extends Activity implements View.OnClickListener {
    TextView tv_login_with_password, tv_send_otp;
    Button button_set_pin;
    EditText edt_email_id, edt_otp;
    /**
     * Assigned in onCreate to the newest instance; SetLoginPinActivity reads it to finish this
     * screen when the user returns to password login.
     */
    public static LoginWithPinActivity loginWithPinActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, because a window feature cannot be requested after content
        // is set.
        hideStatusBar();
        setContentView(R.layout.activity_login_with_pin);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        getId();
        loginWithPinActivity=this;
    }

    private void hideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void getId() {
        tv_login_with_password = findViewById(R.id.tv_login_with_password);
        tv_send_otp = findViewById(R.id.tv_send_otp);
        button_set_pin = findViewById(R.id.button_set_pin);
        edt_email_id = findViewById(R.id.edt_email_id);
        edt_otp = findViewById(R.id.edt_otp);
        tv_login_with_password.setOnClickListener(this);
        tv_send_otp.setOnClickListener(this);
        button_set_pin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_with_password:
                onBackPressed();
                break;
            case R.id.tv_send_otp:
                Application._appContext.showProgressDialog(LoginWithPinActivity.this);
                // The Handler is created on the main thread, so the Runnable runs on the UI thread
                // after 4000 ms and can update views directly.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Application._appContext.hideProgressDialog();
                        // Puts the fixed text "1234" in the OTP field and centres it with wider
                        // letter spacing.
                        edt_otp.setText("1234");
                        edt_otp.setLetterSpacing((float) 0.3);
                        edt_otp.setGravity(Gravity.CENTER);
                        // Relabelling the button to VERIFY is what later lets the button_set_pin
                        // case start SetLoginPinActivity.
                        button_set_pin.setBackgroundTintList(button_set_pin.getResources().getColorStateList(R.color.active_walkthrough_color));
                        button_set_pin.setText("VERIFY");
                    }
                }, 4000);
                break;
            case R.id.button_set_pin:
                String btnText = button_set_pin.getText().toString();
                // The label is compared ignoring case; before an OTP has been sent the button
                // keeps its layout label, so a tap does nothing.
                if (btnText != null && !btnText.isEmpty() && btnText.equalsIgnoreCase("VERIFY")) {
                    startActivity(new Intent(this, SetLoginPinActivity.class));
                }
                break;

        }
    }
}
