/*
 * Runs the conveyance screen, where the signed-in employee starts or stops a conveyance from the
 * device's current location and a typed comment. onCreate builds the navigation drawer once,
 * hiding or showing its entries from flags and badge counts held on Application. Each onResume
 * rebinds the content views, reloads the first user record, starts the one-second clock and asks
 * for a location, which comes from the app-wide cached fix or from fused location updates. An
 * accurate fix is reverse-geocoded, and the result fills address, lattitude and lognitude, which
 * the Start/Stop button needs before it sends them through ApiCalls.markConveyance. Server answers
 * and logout codes pass through a group of logout methods that clear three local tables and open
 * LoginActivity.
 */
package com.fensatec.ams;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MotionEventCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Serves as the click listener for both the drawer entries and the content buttons, so onClick
 * dispatches on the view id and must have a case for every view registered with
 * setOnClickListener(this).
 */
public class ConveyanceActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout attendance, conveyance, apply_leave, log_tab, request_od, approved_od, feedback;
    private LinearLayout home;
    public ApplyLeave applyLeave;
    private LinearLayout approved_leave;
    private Button button_logOut;
    private Button button_submit;
    /**
     * Location updates are requested every 10000 ms (10 s). The fastest interval is derived as
     * half of that, 5000 ms, so the provider may deliver a fix as often as every 5 s.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    private RelativeLayout parent_conv_layout;
    private TextView user_e_id, user_designation, user_name, user_current_address, title_text;
    private String designation, ename;
    private TextView hk_time;
    private EditText comment;
    /**
     * Copied from the first user record in getids. It is only stored on this screen and is never
     * shown or sent from here.
     */
    private Integer EmployeeDeviceId;
    private String EmployeeId;
    /**
     * Kept as text because markConveyance takes strings. Both are filled only in the geocoding
     * onPostExecute, from lat and lang by string concatenation, so before the first successful
     * lookup they are null.
     */
    private String lattitude, lognitude;
    private CircleImageView userImage;
    /**
     * Copied from the first user record on every resume. It decides the button label ("Stop" when
     * true) and which confirmation dialog appears, and so whether callapi sends true (start) or
     * false (stop).
     */
    private Boolean isStart;
    /**
     * Root content view, used as the anchor for every snackbar. It is assigned in getids, so
     * snackbars raised before the first onResume have no anchor.
     */
    private View view;
    DrawerLayout drawer;
    SharedPreferences prefs;

    ActionBarDrawerToggle toggle;
    private Toolbar toolbar;
    NavigationView navigationView;

    LinearLayout leave_managemnt_titlel, leve_manage_lay;
    LinearLayout od_managemnt_title, od_manage_lay, comp_managemnt_title, comp_manage_lay, comp_details, comp_below_req_od;
    View view_below_leave_managemnet;
    ImageView leve_manage_lay_arraw, od_manage_lay_arraw, comp_manage_lay_arraw;

    LinearLayout view_below_attendance;
    /**
     * Badge views, static and public, bound in getNavDrawerIds. Each instance of the screen
     * rebinds them, so they always point at the views of the most recently created instance.
     */
    public static TextView approve_leave_count, approve_leave_count1, comp_manage_count1;
    public static TextView od_count, od_manage_count1;
    public static TextView app_version;
    /**
     * Expanded state of the three drawer sections. Opening any one section collapses the other two
     * first, so at most one of these flags is true after any title click handled in onClick.
     */
    public boolean isleaveClick = false, isoutDoorClick = false, isCompClick = false;
    LinearLayout view_above_feedback, view_below_applyleave, view_below_feedback, holiday, comp_approved;
    private LinearLayout view_below_req_od;

    /**
     * Settings request built from mLocationRequest. startLocationUpdates checks it before updates
     * are requested, so the device's location settings must be satisfied first.
     */
    private LocationSettingsRequest mLocationSettingsRequest;
    private SettingsClient mSettingsClient;
    /**
     * Last fix delivered to this screen's callback. It is separate from
     * Application._appContext.mCurrentLocation, which fn_getlocation only reads and never writes.
     */
    private Location mCurrentLocation;
    /**
     * The single active callback. removePreviousLocationCallback unregisters the old one before a
     * new one is created, so repeated location requests do not stack listeners.
     */
    private LocationCallback mLocationCallback;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;
    Logger log = Log4jHelper.getLogger("");
    /**
     * Geocoded address text. It is reset to null on each resume, so submission is blocked until a
     * new lookup finishes. The submit handler also rejects values of five characters or fewer.
     */
    private String address;
    private LinearLayout view_below_home;
    /**
     * Request code passed to startResolutionForResult when the location settings need the user's
     * approval.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Coordinates of the fix being geocoded. They are written on the UI thread just before the
     * background task starts and are read both inside the task and in onPostExecute.
     */
    double lat, lang;

    /**
     * Clock ticker that runs 1,000,000,000 ms (about 11.6 days) with a tick every 1000 ms. It is
     * started in onResume and cancelled in onPause, so the label only updates while the screen is
     * visible.
     */
    CountDownTimer newtimer = new CountDownTimer(1000000000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

            Calendar c = Calendar.getInstance();
            c = Calendar.getInstance();
            c.getTime();
            String date = "";
            // AM_PM is 0 for AM and 1 for PM. The hour comes from HOUR_OF_DAY (0 to 23), and no
            // field is zero-padded, so 14:05:09 shows as "14:5:9 PM". MONTH is zero-based, which
            // is why 1 is added to it.
            if (c.get(Calendar.AM_PM) == 0) {

                date = c.get(Calendar.DATE) + "-"
                        + (c.get(Calendar.MONTH) + 1) + "-"
                        + c.get(Calendar.YEAR) + " " + c.get(Calendar.HOUR_OF_DAY)
                        + ":" + c.get(Calendar.MINUTE) + ":"
                        + c.get(Calendar.SECOND) + " "
                        + "AM";

            } else {

                date = c.get(Calendar.DATE) + "-"
                        + (c.get(Calendar.MONTH) + 1) + "-"
                        + c.get(Calendar.YEAR) + " " + c.get(Calendar.HOUR_OF_DAY)
                        + ":" + c.get(Calendar.MINUTE) + ":"
                        + c.get(Calendar.SECOND) + " "
                        + "PM";

            }
            // hk_time is bound in getids, which runs in onResume before newtimer.start(), so the
            // first tick always has a view to write to.
            hk_time.setText(date);

        }

        @Override
        public void onFinish() {
        }
    };

    static {
        // Runs once, when the class is first initialised, before any instance's onCreate. The
        // Application lists and flags read later on this screen are read after this call.
        Application.getAllData();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Every content view looked up in getids and getNavDrawerIds must exist in this layout, or
        // the matching findViewById returns null and the first use throws.
        setContentView(R.layout.conveyanve_home);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // The drawer is wired only here, once per instance. The content views are rebound on every
        // resume in getids.
        getNavDrawerIds();
    }


    private void getNavDrawerIds() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null only after setSupportActionBar on the line above, so
        // these two steps must stay in this order.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(" ");
        toolbar.setNavigationIcon(R.drawable.ic_back);


        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);

        // The profile image is inside the first (index 0) header view of the NavigationView, not
        // inside the activity layout, so it must be looked up through the header.
        View navHeader = navigationView.getHeaderView(0);

        final ImageView my_profile_head = (ImageView) navHeader.findViewById(R.id.my_profile_head);
        my_profile_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(intent);
                drawer.closeDrawers();
            }
        });


        home = (LinearLayout) findViewById(R.id.home);


        // The toggle is registered as a drawer listener, but its drawer indicator is disabled. The
        // toolbar therefore shows ic_back, and the navigation click listener below receives the
        // taps.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);


        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(false);

        toggle.syncState();
        // With the indicator disabled, a tap on the toolbar's back icon reaches this listener. It
        // finishes the activity instead of opening the drawer.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });


        app_version = (TextView) findViewById(R.id.version_app);

        // Application.AppVersion is concatenated as text, so a null value would show as "Version :
        // null".
        app_version.setText("Version : " + Application.AppVersion);


        home = (LinearLayout) findViewById(R.id.home);
        attendance = (LinearLayout) findViewById(R.id.attendance);

        conveyance = (LinearLayout) findViewById(R.id.start_conveyance);
        apply_leave = (LinearLayout) findViewById(R.id.apply_leave);
        approved_leave = (LinearLayout) findViewById(R.id.approved_leave);


        request_od = (LinearLayout) findViewById(R.id.request_od);
        approved_od = (LinearLayout) findViewById(R.id.approved_od);

        approve_leave_count = (TextView) findViewById(R.id.approve_leave_count);
        od_count = (TextView) findViewById(R.id.od_count);
        feedback = (LinearLayout) findViewById(R.id.feedback);


        // Every view registered below reports to this activity's onClick, which tells them apart
        // by id.
        button_logOut = (Button) findViewById(R.id.button_logOut);
        button_logOut.setOnClickListener(this);

        feedback.setOnClickListener(this);
        home.setOnClickListener(this);
        attendance.setOnClickListener(this);
        conveyance.setOnClickListener(this);
        apply_leave.setOnClickListener(this);
        approved_leave.setOnClickListener(this);
        request_od.setOnClickListener(this);
        approved_od.setOnClickListener(this);


        view_below_req_od = (LinearLayout) findViewById(R.id.view_below_req_od);


        leave_managemnt_titlel = (LinearLayout) findViewById(R.id.leave_managemnt_title);
        leve_manage_lay = (LinearLayout) findViewById(R.id.leve_manage_lay);
        leve_manage_lay_arraw = (ImageView) findViewById(R.id.leve_manage_lay_arraw);

        od_managemnt_title = (LinearLayout) findViewById(R.id.od_managemnt_title);
        od_manage_lay = (LinearLayout) findViewById(R.id.od_manage_lay);
        od_manage_lay_arraw = (ImageView) findViewById(R.id.od_manage_lay_arraw);

        comp_manage_lay_arraw = (ImageView) findViewById(R.id.comp_manage_lay_arraw);
        comp_managemnt_title = (LinearLayout) findViewById(R.id.comp_managemnt_title);
        comp_manage_lay = (LinearLayout) findViewById(R.id.comp_manage_lay);
        comp_details = (LinearLayout) findViewById(R.id.comp_details);
        comp_below_req_od = (LinearLayout) findViewById(R.id.comp_below_req_od);

        comp_approved = (LinearLayout) findViewById(R.id.comp_approved);

        view_below_feedback = (LinearLayout) findViewById(R.id.view_below_feedback);
        holiday = (LinearLayout) findViewById(R.id.holiday);


        comp_details.setOnClickListener(this);
        comp_approved.setOnClickListener(this);
        holiday.setOnClickListener(this);

        TextView comp_count = (TextView) findViewById(R.id.comp_count);
        approve_leave_count1 = (TextView) findViewById(R.id.approve_leave_count1);
        od_manage_count1 = (TextView) findViewById(R.id.od_manage_count1);
        comp_manage_count1 = (TextView) findViewById(R.id.comp_manage_count1);

        // Each badge count is a string. Exactly "0" (case-insensitive) hides the badge, and any
        // other value is shown as it is. For example, a CompOffCount of "3" shows a badge reading
        // 3.
        if (Application.CompOffCount.equalsIgnoreCase("0")) {
            comp_count.setVisibility(View.GONE);
        } else {
            comp_count.setVisibility(View.VISIBLE);
            comp_count.setText(Application.CompOffCount);
        }

        if (Application.ApproveLeaveCount.equalsIgnoreCase("0")) {
            approve_leave_count.setVisibility(View.GONE);

        } else {
            approve_leave_count.setVisibility(View.VISIBLE);
            approve_leave_count.setText(Application.ApproveLeaveCount);
        }

        if (Application.odCount.equalsIgnoreCase("0")) {
            od_count.setVisibility(View.GONE);

        } else {
            od_count.setVisibility(View.VISIBLE);
            od_count.setText(Application.odCount);
        }


        view_above_feedback = (LinearLayout) findViewById(R.id.view_above_feedback);
        view_below_applyleave = (LinearLayout) findViewById(R.id.view_below_applyleave);
        view_below_leave_managemnet = (View) findViewById(R.id.view_below_leave_managemnet);


        view_below_attendance = (LinearLayout) findViewById(R.id.view_below_attendance);

        view_below_home = (LinearLayout) findViewById(R.id.view_below_home);


        LinearLayout mark_geofence = (LinearLayout) findViewById(R.id.mark_geofence);

        // The geofence entry is shown only when Application.requestGeofence is set, but its click
        // listener is attached either way.
        if (Application.requestGeofence) {
            mark_geofence.setVisibility(View.VISIBLE);

        } else {
            mark_geofence.setVisibility(View.GONE);

        }

        mark_geofence.setOnClickListener(this);


        // The three visibility blocks run in order, and later ones override earlier ones. With
        // attendance off and conveyance on for both flags, the second block hides attendance and
        // view_below_home, and then the third block makes conveyance and view_below_attendance
        // visible again.
        if (!Application.isAttendance && !Application.isConveyance) {

            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);

            conveyance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);

        }


        if (!Application.isAttendance) {
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);

            view_below_home.setVisibility(View.GONE);
        }

        // Conveyance needs both the company flag and the user flag. If either one is false, the
        // entry and its separator are hidden.
        if (!Application.isConveyance || !Application.isUserConveyance) {

            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);

        } else {
            conveyance.setVisibility(View.VISIBLE);
            view_below_attendance.setVisibility(View.VISIBLE);

        }


        // When Application.isUser is false, the entries for requesting OD, approving leave and
        // approving comp-off are hidden, along with their separators.
        if (!Application.isUser) {

            comp_below_req_od.setVisibility(View.GONE);
            comp_approved.setVisibility(View.GONE);
            view_below_applyleave.setVisibility(View.GONE);
            approved_leave.setVisibility(View.GONE);
            view_below_req_od.setVisibility(View.GONE);
            request_od.setVisibility(View.GONE);

        }


    }

    @Override
    public void onBackPressed() {


        super.onBackPressed();
        // The fade transition is set after super.onBackPressed, so it applies to the finish that
        // the back press causes.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing address forces a fresh location and address lookup on every resume, so a value
        // from before the pause can never be submitted.
        runningThread = false;
        address = null;

        // Rebinds views and reloads the first user record. If no user record exists, it opens the
        // forced-logout dialog while the rest of this method continues.
        getids();

        newtimer.start();
        // The progress dialog is hidden by fn_update once a fix arrives, by the geocoding
        // onPostExecute, or on the next branch when there is no connection.
        Application._appContext.showProgressDialogLocation(this);

        if (Application._appContext.isConnectingToInternet(this)) {
            // Overwrites the "N/A" that setData wrote during getids, so the user sees that a
            // lookup is in progress.
            user_current_address.setText("Getting Location please wait...");
            System.out.println("On resume Getting Location please wait...");

            fn_getlocation();
        } else {
            Application._appContext.hideProgressDialog();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }

    }


    /**
     * Reused for every touch event so that no new Rect is allocated per event.
     */
    private Rect mRect = new Rect();

    /**
     * Uses comment, which is assigned in getids during onResume, so touches can only be handled
     * once the first resume has run.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        // The masked action drops the pointer-index bits, so only the action kind is compared.
        final int action = MotionEventCompat.getActionMasked(ev);

        int[] location = new int[2];
        // Builds the on-screen bounds of the comment field from its top-left corner plus its
        // current width and height. A touch that starts outside them hides the soft keyboard.
        comment.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = location[0] + comment.getWidth();
        mRect.bottom = location[1] + comment.getHeight();

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // Hide the keyboard when touching outside the comment field
        if (action == MotionEvent.ACTION_DOWN && !mRect.contains(x, y)) {
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(comment.getWindowToken(), 0);
        }

        // The event is always passed on, so hiding the keyboard never consumes the touch that
        // caused it.
        return super.dispatchTouchEvent(ev);
    }


    private void getids() {

        // android.R.id.content is the root of the activity's content, used as the snackbar anchor
        // throughout.
        view = findViewById(android.R.id.content);

        title_text = (TextView) findViewById(R.id.title_text);
        comment = (EditText) findViewById(R.id.comment);
        button_submit = (Button) findViewById(R.id.button_submit_c);

        user_e_id = (TextView) findViewById(R.id.user_e_id_c);
        user_designation = (TextView) findViewById(R.id.user_designation_c);
        user_name = (TextView) findViewById(R.id.user_name_c);
        log_tab = (LinearLayout) findViewById(R.id.log_tab);
        parent_conv_layout = (RelativeLayout) findViewById(R.id.parent_conv_layout);
        user_current_address = (TextView) findViewById(R.id.user_current_address_c);
        title_text.setText("Conveyance");
        hk_time = (TextView) findViewById(R.id.hk_time);

        log_tab.setOnClickListener(this);
        button_submit.setOnClickListener(this);

        // Only the first user record is used. With none stored, the screen cannot show an employee
        // and goes straight to the forced-logout dialog.
        if (Application.userData.size() > 0) {


            designation = Application.userData.get(0).getDesignationName();

            // The last name is added only when it is non-null, non-empty and not the literal text
            // "null". A record whose last name is stored as "null" shows just the first name.
            if (Application.userData.get(0).getLastName() != null
                    && !Application.userData.get(0).getLastName().isEmpty()
                    && !Application.userData.get(0).getLastName().equals("null")) {

                ename = Application.userData.get(0).getFirstName()
                        + " " + Application.userData.get(0).getLastName();
            } else {

                ename = Application.userData.get(0).getFirstName();

            }

            EmployeeId = Application.userData.get(0).getEmployeeId();
            EmployeeDeviceId = Application.userData.get(0).getEmployeeDeviceId();

            // isStart is a Boolean taken from the record and unboxed in the if below.
            isStart = Application.userData.get(0).getStart();
            if (isStart) {
                button_submit.setText("Stop");
            } else {
                button_submit.setText("Start");
            }

            // setData must run after the fields above are filled, because it only reads them.
            setData();
        } else {


            logoutTrueForce();
        }

    }

    /**
     * Writes the cached profile fields into the content views. Null, empty or literal "null"
     * values show as "N/A". The address label is reset to "N/A" here, and onResume replaces it
     * afterwards when a lookup starts.
     */
    private void setData() {

        try {

            if (designation != null && !designation.isEmpty() && !designation.equals("null")) {
                user_designation.setText(designation);
            } else {
                user_designation.setText("N/A");
            }

            if (ename != null && !ename.isEmpty() && !ename.equals("null")) {
                user_name.setText(ename);
            } else {
                user_name.setText("N/A");
            }

            if (EmployeeId != null && !EmployeeId.isEmpty() && !EmployeeId.equals("null")) {
                user_e_id.setText(EmployeeId);
            } else {
                user_e_id.setText("N/A");
            }

            user_current_address.setText("N/A");


        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    @Override
    public void onClick(View view) {

        // This call runs for every click, before the switch, and each case that starts an activity
        // sets the same fade again.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        switch (view.getId()) {


            case R.id.home:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Unlike the other launch cases, this one finishes the screen after starting
                // MainActivity, so back from the home screen does not return here.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                drawer.closeDrawers();
                finish();
                break;

            case R.id.mark_geofence:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Some cases build their Intent from Application._appContext and others from
                // getApplicationContext(). Either way the target activity is started through this
                // activity's startActivity.
                Intent intent4 = new Intent(Application._appContext, FragmentRequestGeofenceActivity.class);
                startActivity(intent4);
                drawer.closeDrawers();
                break;

            case R.id.attendance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent markAttendence = new Intent(getApplicationContext(), MarkAttendenceActivity.class);
                startActivity(markAttendence);
                drawer.closeDrawers();
                break;

            case R.id.apply_leave:
                drawer.closeDrawers();

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent leave = new Intent(getApplicationContext(), ApplyLeave.class);
                startActivity(leave);
                drawer.closeDrawers();

                break;


            case R.id.feedback:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent feedback1 = new Intent(getApplicationContext(), ApplyFeedback.class);
                startActivity(feedback1);
                drawer.closeDrawers();

                break;


            // Accordion behaviour: open comp-off or OD sections are collapsed first, and then the
            // leave section toggles, with its arrow changing to down when open and right when
            // closed. view_above_feedback is hidden whichever way it toggles.
            case R.id.leave_managemnt_title:

                if (!Application.isUser) {
                    view_above_feedback.setVisibility(View.GONE);

                    if (isCompClick) {
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }

                    if (isoutDoorClick) {
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }

                    if (!isleaveClick) {
                        Application.expand(leve_manage_lay);
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isleaveClick = true;


                    } else {
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }
                } else {
                    view_above_feedback.setVisibility(View.GONE);
                    if (isCompClick) {
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }

                    if (isoutDoorClick) {
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }

                    if (!isleaveClick) {
                        Application.expand(leve_manage_lay);
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isleaveClick = true;


                    } else {
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }
                }


                break;


            // Same accordion rule as the leave title: comp-off and leave are collapsed if open,
            // and then the OD section toggles with its arrow.
            case R.id.od_managemnt_title:

                if (!Application.isUser) {
                    view_above_feedback.setVisibility(View.GONE);

                    if (isCompClick) {
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }

                    if (isleaveClick) {
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }

                    if (!isoutDoorClick) {
                        Application.expand(od_manage_lay);
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isoutDoorClick = true;


                    } else {
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }

                } else {

                    view_above_feedback.setVisibility(View.GONE);

                    if (isCompClick) {
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }

                    if (isleaveClick) {
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }

                    if (!isoutDoorClick) {
                        Application.expand(od_manage_lay);
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isoutDoorClick = true;


                    } else {
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }
                }

                break;


            // The comp-off section also controls the separator above feedback. view_above_feedback
            // is made visible when the section opens and hidden when it closes.
            case R.id.comp_managemnt_title:

                if (!Application.isUser) {
                    if (isleaveClick) {
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }

                    if (isoutDoorClick) {
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }


                    if (!isCompClick) {
                        Application.expand(comp_manage_lay);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isCompClick = true;
                        view_above_feedback.setVisibility(View.VISIBLE);


                    } else {
                        isCompClick = false;
                        view_above_feedback.setVisibility(View.GONE);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }

                } else {

                    if (isleaveClick) {
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }

                    if (isoutDoorClick) {
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }

                    if (!isCompClick) {
                        Application.expand(comp_manage_lay);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isCompClick = true;
                        view_above_feedback.setVisibility(View.VISIBLE);


                    } else {
                        isCompClick = false;
                        view_above_feedback.setVisibility(View.GONE);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                }

                break;

            case R.id.comp_details:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent comp_off = new Intent(Application._appContext, FragmentRequestCompOffActivity.class);
                startActivity(comp_off);
                drawer.closeDrawers();

                break;

            case R.id.comp_approved:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent comp_approved = new Intent(Application._appContext, FragmentApproveCompOffActivity.class);
                startActivity(comp_approved);
                drawer.closeDrawers();

                break;


            case R.id.holiday:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent holiday = new Intent(Application._appContext, HolidayList.class);
                startActivity(holiday);
                drawer.closeDrawers();

                break;


            case R.id.approved_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent leaveView = new Intent(getApplicationContext(), FragmentApproveLeaveActivity.class);
                startActivity(leaveView);
                drawer.closeDrawers();


                break;

            case R.id.request_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent odRequest = new Intent(getApplicationContext(), FragmentRequestODActivity.class);
                startActivity(odRequest);
                drawer.closeDrawers();


                break;

            case R.id.approved_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent odView = new Intent(getApplicationContext(), FragmentApproveODActivity.class);
                startActivity(odView);
                drawer.closeDrawers();


                break;


            // Logout first needs a connection and a user record. Stored logger or location rows
            // are offered for upload through setFacilatation before logging out. With nothing
            // stored, logoutTrue runs directly. With no user record, the forced-logout dialog
            // opens.
            case R.id.button_logOut:


                if (Application._appContext.isConnectingToInternet(this)) {

                    if (Application.userData.size() > 0) {

                        if (Application.loggerData.size() > 0) {

                            Application._appContext.resultDialogcheckData(this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean responce) {

                                    Application._appContext.hideProgressDialog();

                                    if (responce) {
                                        Application._appContext.showProgressDialog(ConveyanceActivity.this);
                                        // Any Response callback leads to logoutTrue. The String
                                        // callback routes by code: "301" to forced logout, "302"
                                        // to password-change logout, and "303" or "true" to
                                        // logoutTrue. Any other text shows a retry snackbar.
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> data) {

                                                Application._appContext.hideProgressDialog();

                                                logoutTrue();

                                            }

                                            @Override
                                            public void dataResponce(String data) {

                                                Application._appContext.hideProgressDialog();

                                                if (data.equalsIgnoreCase("301")) {

                                                    logoutTrueForce();

                                                } else if (data.equalsIgnoreCase("302")) {

                                                    logoutTrueChangePassword();

                                                } else if (data.equalsIgnoreCase("302")) {

                                                    logoutTrueChangePassword();

                                                } else if (data.equalsIgnoreCase("303")) {

                                                    logoutTrue();

                                                } else if (data.equalsIgnoreCase("true")) {

                                                    logoutTrue();

                                                } else {

                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", ConveyanceActivity.this.view);

                                                }

                                            }
                                        });
                                    }
                                }
                            });
                        } else if (Application.locationData.size() > 0) {

                            // Reached only when no logger rows are stored but location rows are.
                            // The upload and response routing match the branch above.
                            Application._appContext.resultDialogcheckData(this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean responce) {

                                    if (responce) {
                                        Application._appContext.showProgressDialog(ConveyanceActivity.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> data) {

                                                Application._appContext.hideProgressDialog();

                                                logoutTrue();

                                            }

                                            @Override
                                            public void dataResponce(String data) {

                                                Application._appContext.hideProgressDialog();

                                                if (data.equalsIgnoreCase("301")) {

                                                    logoutTrueForce();

                                                } else if (data.equalsIgnoreCase("302")) {

                                                    logoutTrueChangePassword();

                                                } else if (data.equalsIgnoreCase("303")) {

                                                    logoutTrue();

                                                } else if (data.equalsIgnoreCase("true")) {

                                                    logoutTrue();

                                                } else {

                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", ConveyanceActivity.this.view);

                                                }

                                            }
                                        });
                                    }

                                }
                            });


                        } else {

                            logoutTrue();
                        }

                    } else {

                        logoutTrueForce();

                    }


                } else {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", this.view);

                }

                // The dialogs and network calls above are asynchronous, so the drawer closes at
                // once on every path, before any of them has finished.
                drawer.closeDrawers();

                break;


            // This screen is already the conveyance screen, so its own drawer entry only closes
            // the drawer.
            case R.id.start_conveyance:

                drawer.closeDrawers();

                break;

            case R.id.button_submit_c:


                // Submission is gated in order: a user record must exist, a connection must be
                // present, and a geocoded address longer than five characters must be held.
                // Failing the address check restarts the location lookup instead of sending.
                if (Application.userData.size() > 0) {


                    if (Application._appContext.isConnectingToInternet(this)) {


                        // address is null from each onResume until a geocode finishes. The
                        // "Unnamed Road" fallback is twelve characters long, so it passes this
                        // check.
                        if (address == null || address.isEmpty() || address.length() <= 5) {


                            user_current_address.setText("Getting Location please wait...");
                            fn_getlocation();
                            Application._appContext.showSnackBar("We are trying to get the location please wait...", this.view);


                        } else {

                            // isStart true means a conveyance is running, so the dialog asks to
                            // stop it and callapi(false) is sent. Otherwise callapi(true) starts
                            // one. Nothing is sent unless the dialog returns true.
                            if (isStart) {

                                Application._appContext.resultDialogmarkAttendance(this, "Conveyance", "Are you sure want to stop your conveyance?", new logoutCallback() {
                                    @Override
                                    public void buttonResponce(boolean responce) {


                                        if (responce) {

                                            callapi(false);


                                        }


                                    }
                                });

                            } else {

                                Application._appContext.resultDialogmarkAttendance(this, "Conveyance", "Are you sure want to start your conveyance?", new logoutCallback() {
                                    @Override
                                    public void buttonResponce(boolean responce) {

                                        if (responce) {

                                            callapi(true);


                                        }

                                    }
                                });

                            }

                        }


                    } else {
                        Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", this.view);
                    }
                } else {
                    logoutTrueForce();
                }

                break;

        }
    }


    /**
     * Sends the last geocoded coordinates, the address and the trimmed comment with the start or
     * stop flag. Each callback hides the progress dialog first. Exceptions thrown while the call
     * is being set up are caught and printed here.
     */
    private void callapi(Boolean status) {

        try {

            ApiCalls.markConveyance(this, lattitude, lognitude, address, comment.getText().toString().trim(), status, new ResponceHandler() {
                @Override
                public void dataResponce(Response<String> data) {

                    Application._appContext.hideProgressDialog();

                    // On HTTP 200 the body must be a JSON object with a boolean "Status". A
                    // JSONException shows the generic retry snackbar.
                    if (data.code() == 200) {

                        try {

                            JSONObject jsonObject = new JSONObject(data.body().toString());

                            if (jsonObject.getBoolean("Status")) {

                                // For either value of status, a success popup is shown. Confirming
                                // it opens MainActivity and finishes this screen.
                                if (status) {

                                    Application._appContext.successPopConveyance(ConveyanceActivity.this, status, new logoutCallback() {
                                        @Override
                                        public void buttonResponce(boolean responce) {

                                            if (responce) {

                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                startActivity(intent);
                                                drawer.closeDrawers();
                                                finish();

                                            }

                                        }
                                    });
                                } else {

                                    Application._appContext.successPopConveyance(ConveyanceActivity.this, status, new logoutCallback() {
                                        @Override
                                        public void buttonResponce(boolean responce) {
                                            if (responce) {

                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                startActivity(intent);
                                                drawer.closeDrawers();
                                                finish();

                                            }
                                        }
                                    });
                                }


                            } else {

                                // When Status is false, Result carries either a logout code ("301"
                                // forced, "303" session ending) or a message that is shown as it
                                // stands.
                                if (jsonObject.getString("Result").equalsIgnoreCase("301")) {
                                    log.info("==================logout 301==================");
                                    logoutTrueForce();
                                } else if (jsonObject.getString("Result").equalsIgnoreCase("303")) {
                                    log.info("==================logout 303==================");
                                    logoutTrue303();
                                } else {
                                    Application._appContext.showSnackBar(jsonObject.getString("Result"), view);
                                }

                            }


                        } catch (JSONException e) {
                            Application._appContext.showSnackBar("Something went wrong please try again later", view);
                            e.printStackTrace();
                        }
                    } else {
                        // For a non-200 response, the error body is read as plain text and routed:
                        // "301" to forced logout, "302" to password-change logout, and "303" to
                        // logoutTrue303. Any other text is shown in a snackbar.
                        String s = "";
                        try {
                            s = data.errorBody().string();

                            if (s.equalsIgnoreCase("301")) {

                                logoutTrueForce();

                            } else if (s.equalsIgnoreCase("302")) {

                                logoutTrueChangePassword();

                            } else if (s.equalsIgnoreCase("303")) {

                                logoutTrue303();

                            } else {
                                Application._appContext.showSnackBar(s, view);
                            }

                        } catch (IOException e) {
                            Application._appContext.showSnackBar("Something went wrong please try again later", view);
                            e.printStackTrace();
                        }


                    }

                }

                // The String callback carries no detail used here, so a generic message is shown.
                @Override
                public void dataResponce(String data) {

                    Application._appContext.hideProgressDialog();
                    Application._appContext.showSnackBar("Something went wrong,please try later", view);


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * After the password-change dialog is confirmed, a background task clears the user, location
     * and logger tables, cancels the logout alarm, opens LoginActivity and finishes, in that
     * order. A declined dialog changes nothing.
     */
    public void logoutTrueChangePassword() {

        Application._appContext.resultDialoglogoutChangePassword(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {

                if (responce) {

                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {

                            log.info("==================logout Password Changed==================");

                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                            Application._appContext.cancelAlarmlogout();

                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(ConveyanceActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                            return null;
                        }
                    }.execute();

                }
            }
        });


    }


    /**
     * Sleeps for binTime (0 ms) and then, only while runningThread is false, posts the inner
     * runnable to the UI thread. The runnable checks the flag again before fetching a location.
     */
    class ConveyanceActivityThread extends Thread {

        public void run() {

            super.run();

            try {
                int binTime = 0;
                this.sleep(binTime);

                if (!runningThread) {
                    ConveyanceActivity.this.runOnUiThread(new ConveyanceActivityInnerThread());
                }
            } catch (InterruptedException e) {

            }
        }

        class ConveyanceActivityInnerThread implements Runnable {

            @Override
            public void run() {

                // The second check covers an onPause that set runningThread between the post and
                // the run.
                if (runningThread) {
                    return;
                }

                if (Application._appContext.isConnectingToInternet(ConveyanceActivity.this)) {


                    user_current_address.setText("Getting Location please wait...");
                    fn_getlocation();

                } else {
                    Application._appContext.hideProgressDialog();
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }

            }

        }

    }

    /**
     * Set to false in onResume and to true in onPause, so the thread above only starts a location
     * fetch while the screen is in the foreground.
     */
    private boolean runningThread = false;


    /**
     * Prefers the app-wide cached fix and uses it directly without requesting updates. Only when
     * that is null does it build a 10 s / 5 s balanced-power request and register a new callback,
     * after removing the previous one. Errors are logged and not rethrown.
     */
    public void fn_getlocation() {
        System.out.println("On resume fn_getlocation()");

        try {

            if (Application._appContext.mCurrentLocation == null) {

                System.out.println("On resume Application._appContext.mCurrentLocation==null");
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(ConveyanceActivity.this);
                mSettingsClient = LocationServices.getSettingsClient(ConveyanceActivity.this);

                mLocationRequest = new LocationRequest();
                mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
                mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                builder.addLocationRequest(mLocationRequest);
                mLocationSettingsRequest = builder.build();

                removePreviousLocationCallback();
                // Every delivered batch replaces mCurrentLocation with its last fix and passes
                // that fix to fn_update. Updates keep arriving until stopLocationUpdates runs in
                // onPause.
                mLocationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);


                        ConveyanceActivity.this.mCurrentLocation = locationResult.getLastLocation();
                        log.info("Conveyance  Lat-" + ConveyanceActivity.this.mCurrentLocation.getLatitude());
                        log.info("Conveyance  Long-" + ConveyanceActivity.this.mCurrentLocation.getLongitude());


                        fn_update(mCurrentLocation);

                    }
                };

                startLocationUpdates();


            } else {


                // The cached fix still goes through fn_update, so an inaccurate cached value leads
                // to fresh updates through fn_getlocation1.
                fn_update(Application._appContext.mCurrentLocation);
                System.out.println("On resume" + Application._appContext.mCurrentLocation.getLongitude() + "-" + Application._appContext.mCurrentLocation.getLatitude());
            }
        } catch (Exception e) {

            log.error("Getting Location Conveyance->" + e);

        }


    }

    /**
     * Same request and callback setup as fn_getlocation, but it never looks at the cached fix.
     * fn_update uses it to get a new fix when the current one is null or too inaccurate.
     * Exceptions are swallowed.
     */
    public void fn_getlocation1() {

        try {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(ConveyanceActivity.this);
            mSettingsClient = LocationServices.getSettingsClient(ConveyanceActivity.this);

            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
            mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();

            removePreviousLocationCallback();
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);

                    ConveyanceActivity.this.mCurrentLocation = locationResult.getLastLocation();

                    fn_update(mCurrentLocation);

                }
            };

            startLocationUpdates();

        } catch (Exception e) {


        }

    }


    /**
     * Does nothing until both the client and a callback exist, that is, on the first setup.
     */
    private void removePreviousLocationCallback() {
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * Asks the settings client whether the device's settings satisfy mLocationSettingsRequest.
     * Updates are requested only on success, and they run on the calling thread's Looper, so
     * callbacks arrive on the main thread when called from the UI.
     */
    private void startLocationUpdates() {
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest).addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());


            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only RESOLUTION_REQUIRED is handled: the system dialog for changing settings is
                // shown with REQUEST_CHECK_SETTINGS. Any other status code leaves location updates
                // unrequested.
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                        try {

                            ResolvableApiException rae = (ResolvableApiException) e;
                            rae.startResolutionForResult(    ConveyanceActivity.this, REQUEST_CHECK_SETTINGS);


                        } catch (IntentSender.SendIntentException sie) {

                        }

                        break;

                }

            }
        });
    }


    /**
     * Geocodes only fixes whose accuracy radius is 1000 m or less. A fix reported at 1200 m, or a
     * null fix, starts a fresh request through fn_getlocation1 instead. Every accurate update
     * starts a new geocode, so the address refreshes while updates continue.
     */
    private void fn_update(Location location) {

        try {


            if (location != null) {
                // The progress dialog is hidden as soon as any non-null fix arrives, even one that
                // is then rejected as inaccurate.
                Application._appContext.hideProgressDialog();

                if (location.getAccuracy() <= 1000) {
                    getCompleteAddressString(location.getLatitude(), location.getLongitude());
                } else {
                    log.info("Conveyance -Location is not accurate so again fetching location");

                    fn_getlocation1();
                }


            } else {

                fn_getlocation1();
            }


        } catch (Exception e) {

        }
    }


    /**
     * Shared between the background lookup and onPostExecute. It keeps its last value between
     * lookups, so an empty or null lookup result leaves the previous address in place.
     */
    String strAdd = "";

    /**
     * Starts an asynchronous reverse geocode of the given point and returns at once. The returned
     * strAdd therefore holds the result of an earlier lookup, or "" before the first one, and the
     * real result arrives in onPostExecute.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {

        lat = LATITUDE;
        lang = LONGITUDE;


        new AsyncTask<Void, Void, Void>() {


            @Override
            protected Void doInBackground(Void... voids) {


                Geocoder geocoder = new Geocoder(ConveyanceActivity.this, Locale.getDefault());

                try {
                    // Asks for at most one address. An empty list makes get(0) throw, and the
                    // catch below turns that, like any geocoder error, into "Unnamed Road".
                    List<Address> addresses = geocoder.getFromLocation(lat,
                            lang, 1);
                    if (addresses != null) {
                        Address returnedAddress = addresses.get(0);
                        StringBuilder strReturnedAddress = new StringBuilder("");

                        // Address lines are joined with a trailing space after each, so two lines
                        // "A" and "B" become "A B ".
                        for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                            strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                        }
                        strAdd = strReturnedAddress.toString();

                    }
                } catch (Exception e) {
                    log.error(" Exception " + e.getMessage());
                    e.printStackTrace();
                    strAdd = "Unnamed Road";
                }

                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                Application._appContext.hideProgressDialog();

                // Both branches store the address and the coordinates as text. For example, a lat
                // of 12.5 becomes "12.5". Only the label differs: an "Unnamed Road" result shows a
                // note that the conveyance may still go ahead.
                if (strAdd != null && !strAdd.isEmpty()) {

                    if (strAdd.contains("Unnamed Road")) {
                        ConveyanceActivity.this.address = strAdd;
                        ConveyanceActivity.this.lattitude = (lat + "");
                        ConveyanceActivity.this.lognitude = (lang + "");
                        user_current_address.setText("Unnamed Road - You can continue with your conveyance");

                    } else {
                        ConveyanceActivity.this.address = strAdd;
                        ConveyanceActivity.this.lattitude = (lat + "");
                        ConveyanceActivity.this.lognitude = (lang + "");

                        Log.i("Conveyance Location", address);

                        user_current_address.setText(address);
                    }

                }


            }
        }.execute();


        return strAdd;
    }

    /**
     * Unregisters the current callback on a new thread. Only the callback held at the time of the
     * call is removed, and nothing happens if no client was ever created.
     */
    public void stopLocationUpdates() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                if (mFusedLocationClient != null) {
                    mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                }

            }
        }).start();


    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing sets runningThread so that pending thread work is skipped, stops the clock and
        // removes location updates. onResume undoes all three.
        runningThread = true;
        newtimer.cancel();
        stopLocationUpdates();

    }

    void hideStatusBar() {
        // Remove title bar
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    /**
     * Opens the forced-logout dialog. When it is confirmed, the user, location and logger tables
     * are cleared in the background, and then on the UI thread the logout alarm is cancelled,
     * LoginActivity is opened and this screen is finished. Declining leaves everything as it is.
     */
    public void logoutTrueForce() {

        Application._appContext.resultDialoglogoutForce(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {


                if (responce) {

                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {

                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);


                            log.info("==================logout==================");

                            Application._appContext.cancelAlarmlogout();

                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(ConveyanceActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();


                        }
                    }.execute();


                }
            }
        });

    }

    /**
     * Confirms logout, then calls logoutApi. A 200 with Status true, or a Result of "301" or
     * "303", clears the three tables and returns to login. A non-200 "302" body does the same.
     * Other results show their text, and with no user record the forced-logout dialog opens
     * instead.
     */
    public void logoutTrue() {


        if (Application.userData.size() > 0) {

            Application._appContext.resultDialoglogout(this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean responce) {


                    if (responce) {

                        Application._appContext.showProgressDialog(ConveyanceActivity.this);
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> data) {


                                Application._appContext.hideProgressDialog();

                                // Parsing failures and errors reading the body both end up in the
                                // catch at the bottom, which logs them and shows the generic retry
                                // message.
                                try {
                                    if (data.code() == 200) {

                                        JSONObject jsonObject = new JSONObject(data.body().toString());

                                        if (jsonObject.getBoolean("Status")) {

                                            new AsyncTask<Void, Void, Void>() {

                                                @Override
                                                protected Void doInBackground(Void... voids) {

                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                                                    return null;
                                                }

                                                @Override
                                                protected void onPostExecute(Void aVoid) {
                                                    super.onPostExecute(aVoid);


                                                    log.info("==================logout==================");

                                                    Application._appContext.cancelAlarmlogout();

                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(ConveyanceActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();


                                                }
                                            }.execute();

                                        } else {

                                            if (jsonObject.getString("Result").equalsIgnoreCase("301")) {

                                                new AsyncTask<Void, Void, Void>() {

                                                    @Override
                                                    protected Void doInBackground(Void... voids) {

                                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                                                        return null;
                                                    }

                                                    @Override
                                                    protected void onPostExecute(Void aVoid) {
                                                        super.onPostExecute(aVoid);


                                                        log.info("==================logout==================");

                                                        Application._appContext.cancelAlarmlogout();

                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        Intent intent = new Intent(ConveyanceActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        finish();


                                                    }
                                                }.execute();

                                            } else if (jsonObject.getString("Result").equalsIgnoreCase("303")) {

                                                new AsyncTask<Void, Void, Void>() {

                                                    @Override
                                                    protected Void doInBackground(Void... voids) {

                                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                                                        return null;
                                                    }

                                                    @Override
                                                    protected void onPostExecute(Void aVoid) {
                                                        super.onPostExecute(aVoid);

                                                        log.info("==================logout==================");

                                                        Application._appContext.cancelAlarmlogout();

                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        Intent intent = new Intent(ConveyanceActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        finish();


                                                    }
                                                }.execute();

                                            } else {
                                                Application._appContext.showSnackBar(jsonObject.getString("Result"), view);
                                            }

                                        }

                                    } else {

                                        // For a non-200 response, only an error body of "302" logs
                                        // out. Any other body text is shown to the user.
                                        String s = data.errorBody().string();


                                        if (s.equalsIgnoreCase("302")) {


                                            new AsyncTask<Void, Void, Void>() {

                                                @Override
                                                protected Void doInBackground(Void... voids) {

                                                    log.info("==================logout==================");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                                                    Application._appContext.cancelAlarmlogout();

                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(ConveyanceActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();


                                                    return null;
                                                }
                                            }.execute();


                                        } else {


                                            Application._appContext.showSnackBar(s, view);
                                        }
                                    }

                                } catch (Exception e) {
                                    log.error(" Exception " + e.getMessage());
                                    Application._appContext.showSnackBar("Something went wrong,please try later", view);
                                }


                            }

                            @Override
                            public void dataResponce(String data) {


                                Application._appContext.hideProgressDialog();
                                Application._appContext.showSnackBar("Something went wrong,please try later", view);

                            }
                        });

                    }
                }
            });

        } else {

            logoutTrueForce();

        }

    }


    /**
     * Opens the dialog for the 303 result. When it is confirmed, a background task clears the
     * user, location and logger tables, cancels the logout alarm, opens LoginActivity and finishes
     * this screen.
     */
    public void logoutTrue303() {

        Application._appContext.resultDialog303(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {

                if (responce) {

                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {

                            log.info("==================logout==================");

                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                            Application._appContext.cancelAlarmlogout();

                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(ConveyanceActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                            return null;
                        }
                    }.execute();

                }
            }
        });


    }


}
