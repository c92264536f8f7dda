/*
 * Collects a name, address, city, state and remark for a location request and pairs them with the
 * device's last known position, read from the shared Application.mCurrentLocation. onResume fills
 * the form at once and registers setCurrentLocation as the app-wide location callback; onPause
 * clears it, so only a visible form reacts to new fixes. On submit the fields are checked and
 * packed into JSON. They are then handed to the list screen's callApi through its static
 * reference, and this screen closes without waiting for the answer.
 */
package com.fensatec.ams;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.common.Application;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * New location (geofence) request for the place where the user is now. The request is posted, and
 * the list reloaded, by FragmentRequestGeofenceActivity, which opens this form only while the
 * user's request limit allows another one.
 */
public class ApplyRequestGeofenceActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Content root, used as the anchor for every snackbar.
     */
    private View view;
    private Toolbar toolbar;
    private TextView toolbar_title, tv_lat_long;
    private EditText et_location_name, et_address, et_city, et_state, et_remark;
    private Button btn_request_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_request_geofence);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        view = findViewById(android.R.id.content);
        Application._appContext.changeStatusBarBgColor(ApplyRequestGeofenceActivity.this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Location Request");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        et_location_name = findViewById(R.id.et_location_name);
        et_address = findViewById(R.id.et_address);
        et_city = findViewById(R.id.et_city);
        et_state = findViewById(R.id.et_state);
        et_remark = findViewById(R.id.et_remark);
        tv_lat_long = findViewById(R.id.tv_lat_long);
        btn_request_location = findViewById(R.id.btn_request_location);
        btn_request_location.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called directly so the form shows the current fix before any new one arrives.
        setCurrentLocation();
        // the label and the empty address fields follow each new fix while the form is shown
        Application._appContext.onLocationChanged = this::setCurrentLocation;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that fixes arriving while the form is hidden or gone no longer reach it.
        Application._appContext.onLocationChanged = null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Shows the last location fix and fills the address fields the user has left empty from it.
     * Without a fix it asks for one; the request can be sent once it has arrived.
     */
    private void setCurrentLocation() {
        Location location = Application._appContext.mCurrentLocation;
        if (location == null) {
            // Asks the app for a fix. Until one is stored, submitting stays blocked by the null
            // check in onClick.
            Application._appContext.fn_getlocation();
            tv_lat_long.setText("Current location not found yet");
            return;
        }
        tv_lat_long.setText("Latitude : " + location.getLatitude() + "\nLongitude : " + location.getLongitude());
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // Looks up only the first match, on the calling thread. An IOException or any other
            // failure is caught below and leaves the fields as they are.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                // Only empty fields are filled, and null address parts are skipped, so text the
                // user typed is never replaced by a later fix. For example, a typed city survives
                // while an empty state still takes the geocoded one.
                if (et_address.getText().toString().isEmpty() && address.getAddressLine(0) != null) {
                    et_address.setText(address.getAddressLine(0));
                }
                if (et_city.getText().toString().isEmpty() && address.getLocality() != null) {
                    et_city.setText(address.getLocality());
                }
                if (et_state.getText().toString().isEmpty() && address.getAdminArea() != null) {
                    et_state.setText(address.getAdminArea());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_request_location:
                // Connectivity is checked first, so while offline the fields are not validated at
                // all.
                if (Application._appContext.isConnectingToInternet(Application._appContext)) {
                    Location location = Application._appContext.mCurrentLocation;
                    // The checks run in the order name, address, location and stop at the first
                    // failure. Trimming makes an entry of blanks only count as empty. City, state
                    // and remark are optional and may be sent as empty strings.
                    if (et_location_name.getText().toString().trim().length() < 1) {
                        Application._appContext.showSnackBar("Please enter location name!", view);
                    } else if (et_address.getText().toString().trim().length() < 1) {
                        Application._appContext.showSnackBar("Please enter address!", view);
                    } else if (location == null) {
                        // Asks for a fix again so that a retry can succeed.
                        setCurrentLocation();
                        Application._appContext.showSnackBar("Unable to find your current location, please try again!", view);
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("LocationName", et_location_name.getText().toString().trim());
                            jsonObject.put("Address", et_address.getText().toString().trim());
                            // The coordinates are sent as strings, built by concatenation from the
                            // double values.
                            jsonObject.put("Latitude", "" + location.getLatitude());
                            jsonObject.put("Longitude", "" + location.getLongitude());
                            jsonObject.put("State", et_state.getText().toString().trim());
                            jsonObject.put("City", et_city.getText().toString().trim());
                            jsonObject.put("Remark", et_remark.getText().toString().trim());
                            // The first Application.userData entry is recorded as the creator.
                            jsonObject.put("CreatedById", Application.userData.get(0).getUserId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        System.out.println("Location Request Json" + jsonObject.toString());
                        // The list screen shows the progress and the answer, and reloads its
                        // tabs once the request is saved.
                        FragmentRequestGeofenceActivity.fragmentApproveODActivity.callApi(jsonObject.toString());
                        // The form closes right away, so the user's entries are not kept if the
                        // request later fails.
                        finish();
                    }
                } else {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }
                break;
        }
    }
}
