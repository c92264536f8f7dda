/*
 * Shows one team member's tracked positions for a chosen day on a Google map. onCreate sets up the
 * toolbar and today's date, then asks for the map; onMapReady stores the map and makes the first
 * request, and each date picked afterwards updates the selected fields and requests again. The
 * response handler clears the map, draws a marker per returned position and a polyline through all
 * of them, and moves the camera to the last one. The member's id and name come from static fields
 * on TrackTeamLocationActivity, and the request credentials from the first entry of
 * Application.userData.
 */
package com.fensatec.ams.track_team_location;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Draws where the team member picked on TrackTeamLocationActivity (empID, empName) was on one day:
 * a marker per tracked position and a line through them in time order. The day starts as today
 * and is changed from the date bar.
 */
public class TrackTeamLocationMapActivity extends AppCompatActivity implements OnMapReadyCallback {
    Toolbar toolbar;
    TextView toolbar_title, tv_track_date;
    /**
     * Null until onMapReady; the response handler draws on it.
     */
    GoogleMap googleMap;
    /**
     * The day sent to the server, as yyyy-MM-dd.
     */
    String selectedDate;
    /**
     * The picker's last choice, with a zero-based month, so reopening the dialog starts on the day
     * already shown.
     */
    int selectedYear, selectedMonth, selectedDay;
    /**
     * Every log line is prefixed with log_page_title to mark this screen.
     */
    Logger log = Log4jHelper.getLogger("");
    String log_page_title = "Team Monitoring map page  ";
    /**
     * Camera zoom used when centring on the latest position; higher values zoom closer.
     */
    static final float MAP_ZOOM_TO = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_team_location_map);
        Application._appContext.changeStatusBarBgColor(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar_title = findViewById(R.id.toolbar_title);
        // The toolbar title is the member's name chosen on the list screen.
        toolbar_title.setText(TrackTeamLocationActivity.empName);
        setSupportActionBar(toolbar);
        // The default title is hidden so only toolbar_title shows; the up arrow leads to
        // onSupportNavigateUp.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tv_track_date = findViewById(R.id.tv_track_date);
        Calendar calendar = Calendar.getInstance();
        // Runs before the listener is set and before the map exists, so only the fields and the
        // date bar change; no request is made here.
        setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        tv_track_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(TrackTeamLocationMapActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        setSelectedDate(year, month, dayOfMonth);
                        // One new request per pick; the handler clears the map first, so the new
                        // day's points replace the old ones.
                        callUserTrackingApi();
                    }
                }, selectedYear, selectedMonth, selectedDay);
                // Positions are only tracked up to now.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        log.info(log_page_title + TrackTeamLocationActivity.empName);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapTrackTeam);
        // The first request waits for onMapReady rather than running here, since drawing needs the
        // map.
        mapFragment.getMapAsync(this);
    }

    /**
     * The positions are fetched once the map can show them.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        callUserTrackingApi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, returning to the previous screen without starting a new one.
        onBackPressed();
        return true;
    }

    /**
     * month is the picker's zero-based month; the date bar shows e.g. "Mar 5, 2024" and the server
     * gets "2024-03-05".
     */
    void setSelectedDate(int year, int month, int dayOfMonth) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = dayOfMonth;
        Calendar calendar = Calendar.getInstance();
        // Clearing the time first zeroes the milliseconds, which set() would otherwise carry over
        // from the current time.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        Date chosenDate = calendar.getTime();
        // Locale.US keeps the digits ASCII whatever the device language.
        selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(chosenDate);
        tv_track_date.setText(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(chosenDate));
    }

    //***************** Calling user tracking list api
    void callUserTrackingApi() {
        log.info(log_page_title + "Calling user tracking list api " + TrackTeamLocationActivity.empID + " " + selectedDate);
        // The progress dialog is hidden in both callbacks, on success and on failure.
        Application._appContext.showProgressDialog(TrackTeamLocationMapActivity.this);
        // The logged-in user's session tokens, sent with the request as credentials.
        String cookieToken = Application.userData.get(0).getCookieToken();
        String signaturetoken = Application.userData.get(0).getToken_verification();
        String authorization = Application.userData.get(0).getCookie();
        ApiCalls.getUserTrackingList(this, TrackTeamLocationActivity.empID + "", selectedDate, cookieToken, signaturetoken, authorization, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> result) {
                Application._appContext.hideProgressDialog();
                // Cleared for every HTTP response, so an error or an empty day leaves a blank map.
                googleMap.clear();
                if (result.code() == 200 || result.code() == 201) {
                    try {
                        // Oldest first: [{"Latitude":..,"Longitude":..,"Address":"..","TrackDatetime":"yyyy-MM-ddTHH:mm:ss"}]
                        JSONArray jsonArray = new JSONArray(result.body());
                        // The polyline and camera need at least one point; an empty array only
                        // shows a toast.
                        if (jsonArray.length() > 0) {
                            ArrayList<LatLng> points = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // optDouble yields NaN for a missing field rather than throwing.
                                LatLng position = new LatLng(jsonObject.optDouble("Latitude"), jsonObject.optDouble("Longitude"));
                                points.add(position);
                                String trackDatetime = jsonObject.optString("TrackDatetime");
                                // The marker title is the time of day, the part after "T".
                                String time = trackDatetime.contains("T") ? trackDatetime.substring(trackDatetime.indexOf("T") + 1) : trackDatetime;
                                googleMap.addMarker(new MarkerOptions().position(position).title(time).snippet(jsonObject.optString("Address")));
                            }
                            PolylineOptions lineOptions = new PolylineOptions();
                            // Points follow the array order, so the line runs from oldest to
                            // newest.
                            lineOptions.addAll(points);
                            lineOptions.width(10);
                            lineOptions.color(getResources().getColor(R.color.map_path_color));
                            googleMap.addPolyline(lineOptions);
                            // The camera goes to the latest position.
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(points.size() - 1), MAP_ZOOM_TO));
                        } else {
                            // The toast names the day as shown on the date bar.
                            Toast.makeText(TrackTeamLocationMapActivity.this, "No location found for " + tv_track_date.getText(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        log.error(log_page_title + "-Call user tracking list api- " + e.getMessage());
                    }
                } else {
                    try {
                        // The error body is read before branching, so it is consumed even when a
                        // fixed message is shown.
                        String msg = result.errorBody().string();
                        // 500 and 404 get a fixed message; any other code shows the server's own
                        // text.
                        if (result.code() == 500 || result.code() == 404) {
                            Toast.makeText(TrackTeamLocationMapActivity.this, getString(R.string.error_500), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(TrackTeamLocationMapActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        log.error(log_page_title + "-Call user tracking list api- " + e.getMessage());
                    }
                }
            }

            @Override
            public void dataResponce(String msg) {
                // This callback carries no HTTP status, so the message depends only on whether the
                // device is online.
                Application._appContext.hideProgressDialog();
                if (Application._appContext.isConnectingToInternet(TrackTeamLocationMapActivity.this)) {
                    Toast.makeText(TrackTeamLocationMapActivity.this, getString(R.string.error_service_closed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TrackTeamLocationMapActivity.this, "Please check your internet connection either its not working or disconnected", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
