/*
 * Full-screen blocking page shown when there is no connection. It closes itself once Application
 * reports connectivity, either when the user taps try again or whenever the activity resumes.
 * Otherwise it shows a snackbar.
 */
package com.fensatec.ams.no_internet;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.ams.R;
import com.fensatec.common.Application;

public class NoInternetConnectionActivity extends AppCompatActivity {
    Button button_try_again;
    /**
     * Set to the current instance in onCreate so other code can reach it; nothing here clears it
     * after finish.
     */
    public static NoInternetConnectionActivity noInternetConnectionActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_no_internet_connection);
        noInternetConnectionActivity = NoInternetConnectionActivity.this;

        button_try_again = findViewById(R.id.button_try_again);

        button_try_again.setOnClickListener(v -> {
            if (Application._appContext.isConnectingToInternet(NoInternetConnectionActivity.this)) {
                finish();
            } else {
                Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", v);
            }
        });
    }

    // Back navigation is blocked until the connection is restored
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on resume lets the page close as soon as it returns to the foreground with a
        // connection, without a tap.
        if (Application._appContext.isConnectingToInternet(NoInternetConnectionActivity.this)) {
            finish();
        }
    }
}
