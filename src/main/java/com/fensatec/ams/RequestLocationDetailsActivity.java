/*
 * Read-only screen for one location request. The location name, request date and current address
 * arrive as string extras and are copied into three TextViews. onCreate binds the views in findId
 * before getIntentData fills them. The toolbar shows a fixed title and a back arrow that acts like
 * the system back button.
 */
package com.fensatec.ams;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.common.Application;

public class RequestLocationDetailsActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbar_title;
    TextView tv_loaction_name, tv_location_request_date, tv_current_address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_location_details);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Application._appContext.changeStatusBarBgColor(RequestLocationDetailsActivity.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar_title = findViewById(R.id.toolbar_title);
        // The title is shown in the custom toolbar_title view, which is why the action bar's own
        // title is turned off below.
        toolbar_title.setText("Location Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findId();
        getIntentData();

    }

    private void findId() {
        tv_loaction_name = findViewById(R.id.tv_loaction_name);
        tv_location_request_date = findViewById(R.id.tv_location_request_date);
        tv_current_address = findViewById(R.id.tv_current_address);
    }

    /**
     * getStringExtra returns null for a missing key, and setText shows null as empty text, so a
     * missing extra leaves its field blank.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            tv_loaction_name.setText(intent.getStringExtra("key_loc_name"));
            tv_location_request_date.setText(intent.getStringExtra("key_req_loc_date"));
            tv_current_address.setText(intent.getStringExtra("key_curr_address"));
        }
    }

    /**
     * Up navigation reuses back behaviour, and returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    } /*onSupportNavigateUp*/
}
