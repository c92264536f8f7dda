/*
 * Full-screen form for entering and confirming a new login PIN, opened from LoginWithPinActivity
 * after its VERIFY step. The set PIN button opens LoginThroughPinActivity and does not read the
 * two PIN fields. The password link finishes both this screen and the earlier
 * LoginWithPinActivity. Both clicks go through onClick.
 */
package com.fensatec.ams;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SetLoginPinActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tv_login_with_password;
    EditText edt_pin, edt_confirm_pin;
    Button button_set_pin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested after
        // content is set.
        hideStatusBar();
        setContentView(R.layout.set_login_pin_activity);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        getId();
    }

    private void getId() {
        edt_pin = findViewById(R.id.edt_pin);
        edt_confirm_pin = findViewById(R.id.edt_confirm_pin);
        tv_login_with_password = findViewById(R.id.tv_login_with_password);
        button_set_pin = findViewById(R.id.button_set_pin);
        tv_login_with_password.setOnClickListener(this::onClick);
        button_set_pin.setOnClickListener(this::onClick);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_with_password:
                // The static reference is null if LoginWithPinActivity was never created in this
                // process. Finishing it first means onBackPressed below does not land back on it.
                if (LoginWithPinActivity.loginWithPinActivity != null) {
                    LoginWithPinActivity.loginWithPinActivity.finish();
                }
                onBackPressed();

                break;
            case R.id.button_set_pin:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // This screen stays on the back stack, so the password link in
                // LoginThroughPinActivity, which only goes back, returns here.
                startActivity(new Intent(this, LoginThroughPinActivity.class));
                break;
        }
    }
}
