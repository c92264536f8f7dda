/*
 * Shows a full-screen PIN entry screen with links for password login and a forgotten PIN, using
 * fade transitions on open and on back. onCreate removes the title bar and goes full screen before
 * inflating the layout, then getId binds the views and routes clicks to onClick. The password link
 * only closes this screen, which returns to whatever screen opened it.
 */
package com.fensatec.ams;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class LoginThroughPinActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tv_login_with_pwd, tv_forgot_pin;
    EditText edt_pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects requestWindowFeature once
        // content has been set.
        hideStatusBar();
        setContentView(R.layout.login_through_pin_activity);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        getId();
    }

    private void getId() {
        edt_pin = findViewById(R.id.edt_pin);
        tv_login_with_pwd = findViewById(R.id.tv_login_with_pwd);
        tv_forgot_pin = findViewById(R.id.tv_forgot_pin);
        tv_login_with_pwd.setOnClickListener(this);
        tv_forgot_pin.setOnClickListener(this::onClick);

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
        // Only the password link has a case; it reuses onBackPressed so the fade animation plays
        // as well.
        switch (view.getId()) {
            case R.id.tv_login_with_pwd:
                onBackPressed();
                break;

        }
    }
}
