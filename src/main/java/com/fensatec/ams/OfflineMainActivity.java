/*
 * Runs the offline attendance screen. A tap on the submit tile stores an attendance mark as a row
 * in the local Room table, optionally only when the current location falls inside a saved
 * geofence. The sync tile later uploads those rows to the server and deletes them when the upload
 * succeeds. Handlers share state through static fields on Application, chiefly localAttList, which
 * each handler reloads on a background AsyncTask before deciding, and mCurrentLocation, which must
 * be non-null before a mark is stored. onResume requests a location and starts a once-a-second
 * clock, which onPause stops. Logging out and switching back to online mode are allowed only once
 * no local rows are left to sync.
 */
package com.fensatec.ams;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.common.Application;
import com.fensatec.common.logoutCallback;
import com.fensatec.database_room.LocalAttendanceDB;
import com.fensatec.database_room.LocalAttendanceDao;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Handles clicks for the online, sync and both logout views through its own onClick; the submit
 * and list tiles get separate anonymous listeners in onCreate.
 */
public class OfflineMainActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout button_submit, button_list, button_sync;
    Button button_logout, button_online;
    private boolean isapisuccess = false;
    TextView user_name, tv_user_designation_name;
    /**
     * Clock views that newtimer writes on each tick; they are looked up in onCreate, before
     * onResume can start the timer.
     */
    TextView hk_time,hk_date;
    /**
     * Circular avatar that Glide fills in onCreate when user data is present.
     */
    private CircleImageView userImage;
    RelativeLayout rel_img;
    /**
     * Used only by the sync flow, when the list reloaded after confirmation turns out to be empty.
     */
    Snackbar snackbar;
    /**
     * Root content view of the activity, used as the anchor for the snackbars this screen shows.
     */
    private View view;
    /**
     * Registered with this activity's onClick together with the online, sync and logout buttons.
     */
    TextView button_logOut_off;
    /**
     * Drives the on-screen clock by firing onTick once per second. Its total span of 1,000,000,000
     * ms is about 11.6 days, so onFinish, which does nothing, is not expected while the screen is
     * open. The timer is started in onResume and cancelled in onPause, so ticks only write to the
     * views while the activity is in the foreground.
     */
    CountDownTimer newtimer = new CountDownTimer(1000000000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            String date;
            String time;


            // A fresh Calendar on each tick reads the device's current local time and time zone.
            Calendar c = Calendar.getInstance();
            // AM_PM is 0 before noon and 1 from noon on. Both branches build the same date string
            // and differ only in the suffix they append to the time.
            int am_pm = c.get(Calendar.AM_PM);

            if (am_pm == 0) {
                // Calendar months are zero-based, hence the +1. No field is zero-padded, so day 5
                // of the third month renders as "5-3-" followed by the year.
                date = c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);

                // The hour comes from HOUR_OF_DAY, the 0–23 value, and minutes and seconds are not
                // padded, so 9:05:07 in the morning shows as "9:5:7 AM".
                time = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) + " " + "AM";

            } else {
                date = c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);

                // With the same 0–23 hour, half past two in the afternoon, with zero seconds,
                // shows as "14:30:0 PM".
                time = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) + " " + "PM";

            }

            // CountDownTimer delivers ticks on the looper of the thread that created it, here the
            // UI thread, so the views can be set directly.
            hk_date.setText(date);
            hk_time.setText(time);
        }

        @Override
        public void onFinish() {

        }

    };
    /**
     * Returns the index in Application.geofenceDataLists of the first geofence whose centre lies
     * closer to the current location than its radius. It returns -1 when no fence matches or the
     * list is empty. It needs a non-null mCurrentLocation, which the submit handler checks first.
     * Latitude, longitude and radius are stored as strings and parsed here, so a non-numeric value
     * throws NumberFormatException to the caller. Distance and radius are compared in whatever
     * unit Application.distanceGeo returns.
     */
    private int checkGeoInside(){
        int isAssignedGeofence=-1;
        int nextGeoind=-1;
        // Prefers the saved "GeoData" list and copies it into the shared static list. When nothing
        // is saved, or the saved list is empty, the list already in memory is used unchanged.
        if(Application.getGeoModel("GeoData",OfflineMainActivity.this)!=null &&
                Application.getGeoModel("GeoData",OfflineMainActivity.this).size()>0){
            Application.geofenceDataLists= Application.getGeoModel("GeoData",OfflineMainActivity.this);
        }

        // Scans in stored order and stops at the first match, so the earlier of two overlapping
        // fences wins. For example, fence 0 at distance 120 with radius 100 and fence 1 at
        // distance 40 with radius 50 give index 1; if fence 0 had radius 150 the result would be
        // 0.
        for (int j = 0; j < Application.geofenceDataLists.size(); j++) {
            Double geodistance=Application.distanceGeo(Application._appContext.mCurrentLocation.getLatitude(),Application._appContext.mCurrentLocation.getLongitude(),Double.parseDouble(Application.geofenceDataLists.get(j).getLatitude()),Double.parseDouble(Application.geofenceDataLists.get(j).getLongitude()));
            // The comparison is strict less-than, so a location exactly on the radius counts as
            // outside.
            if(geodistance< Double.parseDouble(Application.geofenceDataLists.get(j).getRadius())){
                isAssignedGeofence=nextGeoind=j;
                // Traces the matching fence to standard output; the trace after the if logs each
                // fence that did not match.
                System.out.println("================geodistance  "+geodistance+"\n geo Id"+Application.geofenceDataLists.get(nextGeoind).getGeofenceId()+"\n geo Name"+Application.geofenceDataLists.get(nextGeoind).getLocationName());
                break;
            }
            System.out.println("================geodistance  "+geodistance+"\n geo Id"+Application.geofenceDataLists.get(j).getGeofenceId()+"\n geo Name"+Application.geofenceDataLists.get(j).getLocationName());
        }
        return isAssignedGeofence;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_activity_main);
        Application._appContext.changeStatusBarBgColor(OfflineMainActivity.this);
        button_submit = (LinearLayout) findViewById(R.id.button_submit);
        button_list = (LinearLayout) findViewById(R.id.button_list);
        button_online = (Button) findViewById(R.id.button_online);
        button_sync = (LinearLayout) findViewById(R.id.button_sync);
        button_logOut_off = (TextView) findViewById(R.id.button_logOut_off);
        button_logout = (Button) findViewById(R.id.button_logout);
        user_name = (TextView) findViewById(R.id.user_name);
        tv_user_designation_name = (TextView) findViewById(R.id.tv_user_designation_name);
        userImage = (CircleImageView) findViewById(R.id.userImage);
        rel_img = (RelativeLayout) findViewById(R.id.rel_img);

        // Only these four views are routed to this activity's onClick; the submit and list tiles
        // get their own listeners below.
        button_online.setOnClickListener(this);
        button_sync.setOnClickListener(this);
        button_logOut_off.setOnClickListener(this);
        button_logout.setOnClickListener(this);

        // The content root is kept as the anchor for the snackbars shown from this screen.
        view = this.findViewById(android.R.id.content);
        hk_time = (TextView) findViewById(R.id.hk_time);
        hk_date = (TextView) findViewById(R.id.hk_date);

        // The submit tile first needs a known location. When the "IsMarkAttInGeofence" preference
        // is set, it also needs a match from checkGeoInside. Only then does it ask for
        // confirmation and write the mark on a background thread.
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a location nothing is stored and only a snackbar appears. onResume calls
                // fn_getlocation each time the screen returns.
                if (Application._appContext.mCurrentLocation == null) {
                    Application._appContext.showSnackBar("Unable to get location, Please enable Location/GPS.", OfflineMainActivity.this.view);
                } else {

                        // This preference decides whether marks are restricted to saved geofences.
                        // When it is false, the mark is stored with an empty geofence id instead.
                        if(Application.getSaveBool("IsMarkAttInGeofence",OfflineMainActivity.this))
                        {
                            // The fence index is fixed at tap time, but the coordinates written
                            // later are read again from mCurrentLocation when the background task
                            // runs.
                            int data=checkGeoInside();
                            if(data!=-1){
                              // The catch covers only showing the confirmation popup. Work inside
                              // the confirmed callback runs later, outside this try, and any
                              // exception it throws is not handled here.
                              try {
                                Application._appContext.successPopOffline(OfflineMainActivity.this, false, "Mark Attendance", "Are you sure want to mark your attendance?", true, new logoutCallback() {
                                    @Override
                                    public void buttonResponce(boolean isTrue) {
                                        // Nothing is written unless the user confirms; a negative
                                        // answer leaves the table unchanged.
                                        if (isTrue) {


                                            // Room rejects queries on the main thread by default,
                                            // so reads and writes happen in doInBackground. The
                                            // success popup follows in onPostExecute, on the main
                                            // thread.
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    // Reloads all rows so the decision below uses the
                                                    // newest state. The last row in the returned order
                                                    // is treated as the latest mark.
                                                    Application.localAttList = Application.getDatabaseObject().getLocalAttDao().getAllRecords();

                                                    // Three cases choose between updating and inserting:
                                                    // an empty table, a last row from an earlier date,
                                                    // and a last row dated today.
                                                    if (Application.localAttList.size() > 0) {
                                                        // Compares the stored local date with today's date
                                                        // from the same helper, so both must use one format;
                                                        // letter case is ignored.
                                                        if (Application.localAttList.get((Application.localAttList.size()) - 1).getLogDateLocal()
                                                                .equalsIgnoreCase(Application._appContext.getCurrentdateUsingCalendar1())) {
                                                            // "NOP" marks an out value that has not been
                                                            // recorded yet. If today's last row still has "NOP"
                                                            // as its out time, updateAddress receives today's
                                                            // date, the current time, the server-format time,
                                                            // the coordinates and the fence id, so the second
                                                            // tap of the day does not add a row.
                                                            if (Application.localAttList.get((Application.localAttList.size()) - 1).getOutTime().equalsIgnoreCase("NOP")) {
                                                                Application.getDatabaseObject().getLocalAttDao().updateAddress(
                                                                        Application._appContext.getCurrentdateUsingCalendar1(),
                                                                        Application._appContext.getCurrentTime1(),
                                                                        Application.serverDatetoSpecificFormat(),
                                                                        "" + Application._appContext.mCurrentLocation.getLatitude(),
                                                                        "" + Application._appContext.mCurrentLocation.getLongitude(),
                                                                        Application.geofenceDataLists.get(data).getGeofenceId());
                                                            } else {
                                                                // When today's last row already has an out time,
                                                                // updateAddress is called again with the current
                                                                // values, so later taps on the same day also go
                                                                // through updateAddress.
                                                                if (!Application.localAttList.get((Application.localAttList.size()) - 1).getOutTime().equalsIgnoreCase("NOP")) {
                                                                    Application.getDatabaseObject().getLocalAttDao().updateAddress(
                                                                            Application._appContext.getCurrentdateUsingCalendar1(),
                                                                            Application._appContext.getCurrentTime1(),
                                                                            Application.serverDatetoSpecificFormat(),
                                                                            "" + Application._appContext.mCurrentLocation.getLatitude(),
                                                                            "" + Application._appContext.mCurrentLocation.getLongitude(),
                                                                            Application.geofenceDataLists.get(data).getGeofenceId());
                                                                } else {
                                                                    Application.getDatabaseObject().getLocalAttDao().insertAll(
                                                                            new LocalAttendanceDB("" + Application.userData.get(0).getEmployeeDeviceId(),
                                                                                    "" + Application._appContext.mCurrentLocation.getLatitude(),
                                                                                    "NOP",
                                                                                    "" + Application._appContext.mCurrentLocation.getLongitude(),
                                                                                    "NOP",
                                                                                    Application._appContext.getCurrentdateUsingCalendar1(),
                                                                                    Application.serverDatetoSpecificFormat(),
                                                                                    "NOP",
                                                                                    Application._appContext.getCurrentTime1(),
                                                                                    "NOP",
                                                                                    Application.geofenceDataLists.get(data).getGeofenceId(),""));
                                                                }
                                                            }

                                                        } else {
                                                            // The last row belongs to an earlier date, so today
                                                            // starts a new row. It takes the device id from the
                                                            // first userData entry, the current coordinates,
                                                            // today's local date and time, the server-format
                                                            // time and the matched geofence id. The out-side
                                                            // fields are set to "NOP" and the final id argument
                                                            // is left empty.
                                                            Application.getDatabaseObject().getLocalAttDao().insertAll(
                                                                    new LocalAttendanceDB("" + Application.userData.get(0).getEmployeeDeviceId(),
                                                                            "" + Application._appContext.mCurrentLocation.getLatitude(),
                                                                            "NOP",
                                                                            "" + Application._appContext.mCurrentLocation.getLongitude(),
                                                                            "NOP",
                                                                            Application._appContext.getCurrentdateUsingCalendar1(),
                                                                            Application.serverDatetoSpecificFormat(),
                                                                            "NOP",
                                                                            Application._appContext.getCurrentTime1(),
                                                                            "NOP",
                                                                            Application.geofenceDataLists.get(data).getGeofenceId(),""));
                                                        }
                                                    } else {
                                                        // With an empty table, the first mark is inserted
                                                        // the same way as a new day's row.
                                                        Application.getDatabaseObject().getLocalAttDao().insertAll(
                                                                new LocalAttendanceDB("" + Application.userData.get(0).getEmployeeDeviceId(),
                                                                        "" + Application._appContext.mCurrentLocation.getLatitude(),
                                                                        "NOP",
                                                                        "" + Application._appContext.mCurrentLocation.getLongitude(),
                                                                        "NOP",
                                                                        Application._appContext.getCurrentdateUsingCalendar1(),
                                                                        Application.serverDatetoSpecificFormat(),
                                                                        "NOP",
                                                                        Application._appContext.getCurrentTime1(),
                                                                        "NOP",
                                                                        Application.geofenceDataLists.get(data).getGeofenceId(),""));
                                                    }
                                                    // Reread after the write so onPostExecute, and later
                                                    // handlers reading the static list, see the updated
                                                    // rows.
                                                    Application.localAttList = Application.getDatabaseObject().getLocalAttDao().getAllRecords();

                                                    return null;
                                                }

                                                @Override
                                                protected void onPostExecute(Void aVoid) {
                                                    super.onPostExecute(aVoid);
                                                    // Success popup; its callback ignores the button
                                                    // answer.
                                                    Application._appContext.successPopOffline(OfflineMainActivity.this, false, "Thank You", "Your attendance marked successfully.", false, new logoutCallback() {
                                                        @Override
                                                        public void buttonResponce(boolean isTrue) {


                                                        }
                                                    });

                                                    System.out.println("Location List => " + Application.localAttList.size());

                                                }
                                            }.execute();

                                        }
                                    }
                                });
                              } catch (Exception e) {

                              }
                            }else{
                                // No fence matched, or the fence list was empty, so nothing is
                                // stored and no confirmation is shown.
                                Application._appContext.showSnackBar("You are not authorized to mark attendance from current location .", OfflineMainActivity.this.view);
                            }

                        }
                        else
                        {
                          // Follows the same flow as the geofence branch, except that no fence
                          // check is made. The geofence id passed to updateAddress and to new rows
                          // is an empty string.
                          try {
                            Application._appContext.successPopOffline(OfflineMainActivity.this, false, "Mark Attendance", "Are you sure want to mark your attendance?", true, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean isTrue) {
                                    if (isTrue) {


                                        new AsyncTask<Void, Void, Void>() {
                                            @Override
                                            protected Void doInBackground(Void... voids) {
                                                Application.localAttList = Application.getDatabaseObject().getLocalAttDao().getAllRecords();

                                                // Same three-way choice between update and insert as
                                                // in the geofence branch.
                                                if (Application.localAttList.size() > 0) {
                                                    if (Application.localAttList.get((Application.localAttList.size()) - 1).getLogDateLocal()
                                                            .equalsIgnoreCase(Application._appContext.getCurrentdateUsingCalendar1())) {
                                                        if (Application.localAttList.get((Application.localAttList.size()) - 1).getOutTime().equalsIgnoreCase("NOP")) {
                                                            // Today's open row is completed without a geofence
                                                            // id.
                                                            Application.getDatabaseObject().getLocalAttDao().updateAddress(
                                                                    Application._appContext.getCurrentdateUsingCalendar1(),
                                                                    Application._appContext.getCurrentTime1(),
                                                                    Application.serverDatetoSpecificFormat(),
                                                                    "" + Application._appContext.mCurrentLocation.getLatitude(),
                                                                    "" + Application._appContext.mCurrentLocation.getLongitude(),
                                                                    "");
                                                        } else {
                                                            if (!Application.localAttList.get((Application.localAttList.size()) - 1).getOutTime().equalsIgnoreCase("NOP")) {
                                                                Application.getDatabaseObject().getLocalAttDao().updateAddress(
                                                                        Application._appContext.getCurrentdateUsingCalendar1(),
                                                                        Application._appContext.getCurrentTime1(),
                                                                        Application.serverDatetoSpecificFormat(),
                                                                        "" + Application._appContext.mCurrentLocation.getLatitude(),
                                                                        "" + Application._appContext.mCurrentLocation.getLongitude(),
                                                                        "");
                                                            } else {
                                                                Application.getDatabaseObject().getLocalAttDao().insertAll(
                                                                        new LocalAttendanceDB("" + Application.userData.get(0).getEmployeeDeviceId(),
                                                                                "" + Application._appContext.mCurrentLocation.getLatitude(),
                                                                                "NOP",
                                                                                "" + Application._appContext.mCurrentLocation.getLongitude(),
                                                                                "NOP",
                                                                                Application._appContext.getCurrentdateUsingCalendar1(),
                                                                                Application.serverDatetoSpecificFormat(),
                                                                                "NOP",
                                                                                Application._appContext.getCurrentTime1(),
                                                                                "NOP",
                                                                                "",""));
                                                            }
                                                        }

                                                    } else {
                                                        // A new day's row is inserted with the in-side
                                                        // values and empty ids.
                                                        Application.getDatabaseObject().getLocalAttDao().insertAll(
                                                                new LocalAttendanceDB("" + Application.userData.get(0).getEmployeeDeviceId(),
                                                                        "" + Application._appContext.mCurrentLocation.getLatitude(),
                                                                        "NOP",
                                                                        "" + Application._appContext.mCurrentLocation.getLongitude(),
                                                                        "NOP",
                                                                        Application._appContext.getCurrentdateUsingCalendar1(),
                                                                        Application.serverDatetoSpecificFormat(),
                                                                        "NOP",
                                                                        Application._appContext.getCurrentTime1(),
                                                                        "NOP",
                                                                        "",""));
                                                    }
                                                } else {
                                                    // The first row in an empty table is inserted the
                                                    // same way.
                                                    Application.getDatabaseObject().getLocalAttDao().insertAll(
                                                            new LocalAttendanceDB("" + Application.userData.get(0).getEmployeeDeviceId(),
                                                                    "" + Application._appContext.mCurrentLocation.getLatitude(),
                                                                    "NOP",
                                                                    "" + Application._appContext.mCurrentLocation.getLongitude(),
                                                                    "NOP",
                                                                    Application._appContext.getCurrentdateUsingCalendar1(),
                                                                    Application.serverDatetoSpecificFormat(),
                                                                    "NOP",
                                                                    Application._appContext.getCurrentTime1(),
                                                                    "NOP",
                                                                    "",""));
                                                }
                                                // Refreshes the shared list after the write, as in
                                                // the geofence branch.
                                                Application.localAttList = Application.getDatabaseObject().getLocalAttDao().getAllRecords();

                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                super.onPostExecute(aVoid);
                                                // Success popup whose answer is ignored.
                                                Application._appContext.successPopOffline(OfflineMainActivity.this, false, "Thank You", "Your attendance marked successfully.", false, new logoutCallback() {
                                                    @Override
                                                    public void buttonResponce(boolean isTrue) {


                                                    }
                                                });

                                                System.out.println("Location List => " + Application.localAttList.size());

                                            }
                                        }.execute();

                                    }
                                }
                            });
                          } catch (Exception e) {

                          }
                        }

                }
            }
        });
        // Opens the list screen only when at least one local row exists. The count is read in the
        // background first, because the table can change between visits.
        button_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Runs off the main thread; onPostExecute reads the result through the
                        // shared static field.
                        Application.localAttList = Application.getDatabaseObject().getLocalAttDao().getAllRecords();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        if (Application.localAttList.size() > 0) {
                            Intent intent = new Intent(OfflineMainActivity.this, ListOffline.class);
                            startActivity(intent);
                        } else {
                            // An empty table shows a popup instead of opening an empty list.
                            Application._appContext.successPopOffline(OfflineMainActivity.this, false, "No Record Found!", "Your offline attendance is not available", true, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean isTrue) {


                                }
                            });
                        }


                    }
                }.execute();


            }
        });


        // Header details are filled only when Application.userData holds at least one entry;
        // otherwise the views keep their layout defaults.
        if (Application.userData.size() > 0) {
            // This local variable shadows the user_name field, hence this.user_name below for the
            // TextView.
            String user_name = Application.getSaveString("key_username", this);
            String designation = Application.getSaveString("key_designation", this);
            // Null and empty saved values both fall back to "N/A".
            if (user_name != null && !user_name.isEmpty()) {
                this.user_name.setText(user_name);
            } else {
                this.user_name.setText("N/A");
            }
            if (designation != null && !designation.isEmpty()) {
                tv_user_designation_name.setText(designation);
            } else {
                tv_user_designation_name.setText("N/A");
            }

            // The avatar drawable is shown while loading and also when the load fails.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.avtar_new);
            requestOptions.error(R.drawable.avtar_new);
            // The saved image address gets "?" plus the value from GetAccountSASToken appended as
            // its query string before Glide loads it into the circular view.
            Glide.with(this)
                    .setDefaultRequestOptions(requestOptions)
                    .load(Application.getSaveString("key_user_image", this) + "?" + Application.GetAccountSASToken())
                    .into(userImage);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    userImage.getDrawable();
                }
            }, 100); // time in milliseconds
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the clock so ticks stop writing to the views while the screen is hidden; onResume
        // restarts the same instance.
        newtimer.cancel();


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requests a location each time the screen returns to the foreground; the submit tile
        // relies on Application._appContext.mCurrentLocation being set.
        Application._appContext.fn_getlocation();
        // start runs the timer from its full span again on every resume.
        newtimer.start();

    }

    /**
     * Shared handler for logout, online and sync. It first reloads the local rows in the
     * background and then, on the main thread, branches on the view id. Logout and going online
     * need zero unsynced rows plus a network connection; sync needs at least one row.
     * button_logOut_off is registered here but has no case, so a tap on it only reloads the list.
     */
    @Override
    public void onClick(View v) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The read comes first so each branch decides on the current row count.
                Application.localAttList = Application.getDatabaseObject().getLocalAttDao().getAllRecords();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The id is checked only after the reload has finished.
                switch (v.getId()) {
                    case R.id.button_logout:
                        // Any unsynced row blocks logout, and the user is told to sync first.
                        if (Application.localAttList.size() == 0) {

                            if (Application._appContext.isConnectingToInternet(OfflineMainActivity.this)) {
                                // Clears the saved geofence list before logging out, so
                                // checkGeoInside falls back to the in-memory list after this.
                                Application.saveGeoModel("GeoData", null, OfflineMainActivity.this);
                                logoutTrue();

                            } else {
                                Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", OfflineMainActivity.this.view);
                            }

                        } else {
                            Application._appContext.showSnackBar("Please first sync your attendance record with AMS Server! ", OfflineMainActivity.this.view);
                        }
                        break;


                    case R.id.button_online:

                        // Going online is gated the same way: no unsynced rows, then a connection
                        // check.
                        if (Application.localAttList.size() == 0) {
                            if (Application._appContext.isConnectingToInternet(OfflineMainActivity.this)) {
                                // Confirmation popup; only a positive answer changes any state.
                                Application._appContext.successPopOffline(OfflineMainActivity.this, false, "Go To Online", "Are you sure to switch online mode?", true, new logoutCallback() {
                                    @Override
                                    public void buttonResponce(boolean isTrue) {
                                        if (isTrue) {
                                            // Both flags are reset before MainActivity starts.
                                            // finish removes this screen, so Back does not return
                                            // to it.
                                            Application.saveBool("IsOffline", false, OfflineMainActivity.this);
                                            Application.saveBool("IsCalApiCalled", false, OfflineMainActivity.this);
                                            Intent intent = new Intent(OfflineMainActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                    }
                                });

                            } else {

                                Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", OfflineMainActivity.this.view);
                            }


                        } else {
                            Application._appContext.showSnackBar("Please first sync your attendance record with AMS Server! ", OfflineMainActivity.this.view);

                        }
                        break;


                    case R.id.button_sync:
                        // Sync needs rows to send and a connection; an empty table gets a popup
                        // instead.
                        if (Application.localAttList.size() > 0) {
                            if (Application._appContext.isConnectingToInternet(OfflineMainActivity.this)) {
                                Application._appContext.successPopOffline(OfflineMainActivity.this, false, "Sync Data", "Are you sure want to sync your attendance record with AMS Server?", true, new logoutCallback() {
                                    @Override
                                    public void buttonResponce(boolean isTrue) {
                                        if (isTrue) {
                                            // Created before the task so its onPostExecute can
                                            // fill it; declared final so the inner class can use
                                            // it.
                                            final JSONArray jsonArray = new JSONArray();
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    // Reloads again after confirmation, because rows may
                                                    // have been added between the tap and the answer.
                                                    Application.localAttList = Application.getDatabaseObject().getLocalAttDao().getAllRecords();

                                                    return null;
                                                }

                                                @Override
                                                protected void onPostExecute(Void aVoid) {
                                                    super.onPostExecute(aVoid);
                                                    try {
                                                        int i;
                                                        // Each row yields one in-mark object and, when its
                                                        // out latitude is set, a second out-mark object. For
                                                        // example, two rows, the first completed and the
                                                        // second still "NOP", give three objects in the
                                                        // order in1, out1, in2.
                                                        for (i = 0; i < Application.localAttList.size(); i++) {
                                                            JSONObject json = new JSONObject();

                                                            Application.localAttList.get(i).getGeofenceId();
                                                            json.put("employeeDeviceId", Application.localAttList.get(i).getEmployeeDeviceId());
                                                            json.put("latitude", Application.localAttList.get(i).getInLatLocal());
                                                            json.put("longitude", Application.localAttList.get(i).getInLogniLocal());
                                                            // Sends the server-format times, not the local date
                                                            // and time columns.
                                                            json.put("attendanceDatetime", Application.localAttList.get(i).getSerInDateTime());
                                                            json.put("GeoFenceId", Application.localAttList.get(i).getGeofenceId());
                                                            jsonArray.put(json);



                                                            // "NOP" in the out latitude means no out mark yet,
                                                            // so no out object is sent for that row.
                                                            if (!Application.localAttList.get(i).getOutLatLocal().equalsIgnoreCase("NOP")) {
                                                                JSONObject json2 = new JSONObject();
                                                                json2.put("employeeDeviceId", Application.localAttList.get(i).getEmployeeDeviceId());
                                                                json2.put("latitude", Application.localAttList.get(i).getOutLatLocal());
                                                                json2.put("longitude", Application.localAttList.get(i).getOutLogniLocal());
                                                                json2.put("attendanceDatetime", Application.localAttList.get(i).getSerOutDateTime());
                                                                // The out object carries the out geofence id, which
                                                                // is stored apart from the in id.
                                                                json2.put("GeoFenceId",  Application.localAttList.get(i).getGeofenceIdOut());

                                                                jsonArray.put(json2);


                                                            }



                                                        }

                                                        System.out.println("Server Json=>"+jsonArray.toString());


                                                    } catch (Exception e) {

                                                    }

                                                    // A JSON error stops the loop partway, is swallowed,
                                                    // and the objects already added are still sent. This
                                                    // check uses the freshly reloaded list, so the
                                                    // snackbar covers a table emptied between the tap
                                                    // and now.
                                                    if (Application.localAttList.size() > 0) {
                                                        // callApiSYNC captures Application.localAttList, the
                                                        // list just serialized, as the rows to delete if the
                                                        // upload succeeds.
                                                        callApiSYNC(jsonArray.toString());

                                                    } else {
                                                        // Built on this.view directly rather than through
                                                        // showSnackBar.
                                                        snackbar = Snackbar.make(view, "Attendance record not found!", Snackbar.LENGTH_LONG);
                                                        snackbar.show();
                                                    }
                                                }
                                            }.execute();

                                        }
                                    }
                                });

                            } else {
                                Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", OfflineMainActivity.this.view);
                            }
                        } else {
                            // Nothing to send; the popup ignores the answer.
                            Application._appContext.successPopOffline(OfflineMainActivity.this, false, "No Record", "No attendance record left to sync with AMS Server", false, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean isTrue) {


                                }
                            });
                        }

                        break;
                }


            }
        }.execute();

    }

    /**
     * Posts the JSON array to "OfflineAttandance" behind a progress dialog. The local attendance
     * rows it carries are deleted only when the body's "Status" is true. Result codes "301", "302"
     * and "303", whether in the body or in the error body, wipe the user, location and logger
     * tables and return to login. Any other result is shown as a snackbar, and the rows are kept for a later
     * sync.
     */
    private void callApiSYNC(final String data) {
        // The rows this upload carries; a success deletes these and keeps any marked meanwhile.
        final List<LocalAttendanceDB> sent = Application.localAttList;
        // The dialog stays up until one of the two callbacks hides it.
        Application._appContext.showProgressDialog(OfflineMainActivity.this);
        // The JSON array text is the request body sent to the "OfflineAttandance" endpoint.
        ApiCalls.postrequest("OfflineAttandance", data, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> result) {

                try {
                    // Hidden first, so the branches below, including the exception path, leave no
                    // dialog open.
                    Application._appContext.hideProgressDialog();
                    // Retrofit returns a null body for unsuccessful responses, so control moves to
                    // the error body.
                    if (result.body() != null) {
                        JSONObject jsonObject = new JSONObject(result.body());
                        // optBoolean yields false when "Status" is missing or not a boolean, so a
                        // reply without it falls through to the result-code checks.
                        if (jsonObject.optBoolean("Status")) {
                            // The server's "Result" text is shown as the success message.
                            Application._appContext.showSnackBar(jsonObject.optString("Result"), OfflineMainActivity.this.view);
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    // Deletes row by row from the captured list, so marks stored
                                    // after the upload began stay for the next sync.
                                    for (LocalAttendanceDB row : sent) {
                                        Application.getDatabaseObject().getLocalAttDao().delete(row);
                                    }
                                    return null;
                                }
                            }.execute();
                        } else {

                            // The attendance table is not cleared in these code branches, so
                            // unsynced rows survive the return to login.
                            if (jsonObject.optString("Result").equalsIgnoreCase("301")) {
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                        Application.saveBool("IsOffline", false, OfflineMainActivity.this);
                                        // The transition, the login intent and finish are issued
                                        // from the same task, after the three table wipes.
                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                        Intent intent = new Intent(OfflineMainActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                        return null;
                                    }
                                }.execute();

                            } else if (jsonObject.optString("Result").equalsIgnoreCase("302")) {
                                // Same steps as the "301" block.
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                        Application.saveBool("IsOffline", false, OfflineMainActivity.this);
                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                        Intent intent = new Intent(OfflineMainActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                        return null;
                                    }
                                }.execute();

                            } else if (jsonObject.optString("Result").equalsIgnoreCase("303")) {
                                // Same steps as the "301" block.
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                        Application.saveBool("IsOffline", false, OfflineMainActivity.this);
                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                        Intent intent = new Intent(OfflineMainActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                        return null;
                                    }
                                }.execute();

                            } else {
                                // optString gives an empty string when "Result" is missing, so the
                                // snackbar can be blank.
                                Application._appContext.showSnackBar(jsonObject.optString("Result"), OfflineMainActivity.this.view);
                            }
                        }
                    } else {


                        // errorBody().string() consumes the stream, so it is read once into
                        // result1. It is compared as plain text, for example exactly "301"
                        // ignoring case, with no JSON parsing.
                        String  result1= result.errorBody().string();

                        if (result1.equalsIgnoreCase("301")) {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application.saveBool("IsOffline", false, OfflineMainActivity.this);
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent intent = new Intent(OfflineMainActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                    return null;
                                }
                            }.execute();

                        } else if (result1.equalsIgnoreCase("302")) {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application.saveBool("IsOffline", false, OfflineMainActivity.this);
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent intent = new Intent(OfflineMainActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                    return null;
                                }
                            }.execute();

                        } else if (result1.equalsIgnoreCase("303")) {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application.saveBool("IsOffline", false, OfflineMainActivity.this);
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent intent = new Intent(OfflineMainActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                    return null;
                                }
                            }.execute();

                        } else {
                            // The raw error body text is shown as the message.
                            Application._appContext.showSnackBar(result1, OfflineMainActivity.this.view);
                        }
                    }
                } catch (Exception ee) {
                    // A failure such as a non-JSON body only hides the dialog. No message is shown
                    // and the local rows are kept.
                    Application._appContext.hideProgressDialog();

                }
            }

            @Override
            public void dataResponce(String result) {

                Application._appContext.hideProgressDialog();
            }
        });

    }

    /**
     * Logs out through the server when user data is loaded; otherwise it falls back to
     * logoutTrueForce, which makes no server call. After confirmation it calls logoutApi. HTTP 200
     * with "Status" true wipes the user, location and logger tables, clears "IsOffline" and opens
     * login. "301" or "303" in a failed body, and "302" in an error body, go to login without
     * wiping tables. Other results show the server text.
     */
    public void logoutTrue() {
        if(Application.userData.size()>0){
            Application._appContext.resultDialoglogout(this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean isTrue) {
                    if (isTrue) {
                        // The dialog covers the request; both callbacks hide it.
                        Application._appContext.showProgressDialog(OfflineMainActivity.this);
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> result) {

                                Application._appContext.hideProgressDialog();

                                try {
                                    // Only code 200 is handled as a response body; any other code
                                    // reads the error body instead.
                                    if (result.code() == 200) {
                                        // The body is already a String, so toString returns it
                                        // unchanged. getBoolean throws when "Status" is missing,
                                        // sending control to the generic message in the catch.
                                        JSONObject jsonObject = new JSONObject(result.body().toString());
                                        boolean status = jsonObject.getBoolean("Status");
                                        if (status) {// check if Response is success
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application.saveBool("IsOffline", false, OfflineMainActivity.this);
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(OfflineMainActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                    return null;
                                                }
                                            }.execute();


                                        } else {
                                            // getString throws JSONException when "Result" is
                                            // missing, which the catch below handles.
                                            if (jsonObject.getString("Result").equalsIgnoreCase("301")) {
                                                new AsyncTask<Void, Void, Void>() {
                                                    @Override
                                                    protected Void doInBackground(Void... voids) {
                                                        // Unlike the status-true path, these branches keep
                                                        // the local tables.
                                                        Application.saveBool("IsOffline", false, OfflineMainActivity.this);
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        Intent intent = new Intent(OfflineMainActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                        return null;
                                                    }
                                                }.execute();

                                            } else if (jsonObject.getString("Result").equalsIgnoreCase("303")) {
                                                new AsyncTask<Void, Void, Void>() {
                                                    @Override
                                                    protected Void doInBackground(Void... voids) {
                                                        Application.saveBool("IsOffline", false, OfflineMainActivity.this);
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        Intent intent = new Intent(OfflineMainActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                        return null;
                                                    }
                                                }.execute();

                                            } else {
                                                Application._appContext.showSnackBar(jsonObject.getString("Result"), OfflineMainActivity.this.view);
                                            }

                                        }

                                    } else {

                                        // A non-200 response has its raw error body read once;
                                        // only "302" ends the session here.
                                        String  result1= result.errorBody().string();
                                        if (result1.equalsIgnoreCase("302")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    Application.saveBool("IsOffline", false, OfflineMainActivity.this);
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(OfflineMainActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                    return null;
                                                }
                                            }.execute();

                                        } else {
                                            Application._appContext.showSnackBar(result1, OfflineMainActivity.this.view);
                                        }

                                    }

                                } catch (Exception e) {
                                    // One generic message covers JSON errors and a failed
                                    // error-body read; the dialog was already hidden above.
                                    Application._appContext.showSnackBar("Something went wrong,please try later", OfflineMainActivity.this.view);

                                }

                            }

                            @Override
                            public void dataResponce(String result) {

                                // String callback: the dialog is hidden and a generic failure is
                                // shown.
                                Application._appContext.hideProgressDialog();
                                Application._appContext.showSnackBar("Something went wrong,please try later", OfflineMainActivity.this.view);
                            }
                        });
                    }
                }
            });

        }else{
            // No user data is loaded, so logout proceeds locally only.
            logoutTrueForce();
        }

    }

    /**
     * Asks for confirmation through resultDialoglogoutForce. On yes, it clears "IsOffline" and
     * replaces this screen with LoginActivity, with no server call and no table cleared.
     */
    public void logoutTrueForce() {

        Application._appContext.resultDialoglogoutForce(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean isTrue) {
                if (isTrue) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            // Runs only after a positive answer; a negative one leaves the mode
                            // flag and the screen as they are.
                            Application.saveBool("IsOffline", false, OfflineMainActivity.this);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(OfflineMainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back asks before leaving; "no" has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this, 5)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        // Launches the home screen instead of finishing, so this activity stays in
                        // its task and is resumed when the app is reopened.
                        Intent a = new Intent(Intent.ACTION_MAIN);
                        a.addCategory(Intent.CATEGORY_HOME);
                        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(a);
                    }
                }).create().show();
    }
}
