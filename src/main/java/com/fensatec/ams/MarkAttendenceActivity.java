/*
 * Lets a signed-in user record attendance for themselves or for a chosen team member, and also
 * hosts the side menu and the logout flows. On each resume it gets a location fix, either through
 * its own fused-location callback or from the fix shared on Application._appContext, and passes it
 * to fn_update. fn_update reverse-geocodes the fix into address, lattitude and lognitude, and
 * reloads the map with the user's marker and any geofence circles. A swipe (submitMarkAttandence)
 * or a tap on button_submit runs a fixed chain of checks: mock location, user data, network,
 * device id, a geocoded address longer than five characters, and a photo when isAttendanceImage
 * requires one. It then posts through markAttendence, or through markAttendenceGeo when the saved
 * IsMarkAttInGeofence flag is set. Server codes 301, 302 and 303 lead into logout dialogs that
 * clear the local tables and reopen LoginActivity.
 */
package com.fensatec.ams;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.models.UserModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.fensatec.smtp_mail.SendMail;
import com.ebanx.swipebtn.OnStateChangeListener;
import com.ebanx.swipebtn.SwipeButton;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.common.base.Throwables;
import com.mindorks.paracamera.Camera;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements View.OnClickListener so that one onClick switch, keyed on view id, serves every view
 * registered with setOnClickListener(this). Implements OnMapReadyCallback so that each fn_update
 * call, through getMapAsync, ends in onMapReady, which draws the current fix and the geofences.
 */
public class MarkAttendenceActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {


    /**
     * hk_time is rewritten on every tick of newtimer. user_current_address shows the location
     * status: "N/A" from setData, a waiting text while a fix is requested, then the geocoded
     * address from getCompleteAddressString.
     */
    private TextView user_e_id, user_name, user_designation, user_current_address, hk_time;
    TextView tv_user_name, tv_user_name_designation, txtview_self, txtview_team, tv_selectTeam,
            tvAttendanceForTab, tvSelfOrTeamAttLabel;

    private CircleImageView userImage;

    /**
     * address, lattitude and lognitude are written only in onPostExecute of
     * getCompleteAddressString and are sent by both submit calls. onResume resets address to null,
     * so a submission made before the next geocode finishes only triggers a new location request.
     * base64String holds the last captured photo as encoded by convert.
     */
    private String base64String, address, lattitude, lognitude, employeeImage, EmployeeId,
            designation, ename;

    private Button button_submit, button_logOut;

    private ImageView button_getUserImage;
    /**
     * Photo taken for the current submission; null means no picture yet. The submit chain blocks
     * on null only when isAttendanceImage is true, and a 200 response sets it back to null.
     */
    private Bitmap bitmap = null;

    /**
     * Pause guard read by MarkAttendanceThread and its inner runnable. onResume sets it to false
     * and onPause sets it to true, so a queued location fetch is skipped once the screen has gone
     * to the background.
     */
    private boolean runningThread = false;

    /**
     * Accordion state for the three drawer sections. The title handlers in onClick collapse
     * whichever section is open before toggling their own, so at most one of these three flags is
     * true at a time.
     */
    public boolean isleaveClick = false;
    public boolean isoutDoorClick = false;
    public boolean isCompClick = false;

    RelativeLayout btnSelectTeam, layout_self, layout_team, rel_img, btn_in, btn_out, layout_self_team_section, btnRefreshPage;
    /**
     * Static so the badge and version views can be reached through the class rather than an
     * instance. They are bound in getNavDrawerIds and keep pointing at the views of the most
     * recently created instance.
     */
    public static TextView approve_leave_count, od_count, approve_leave_count1, od_manage_count1, comp_manage_count1, app_version;
    LinearLayout layout_select_team, lilay_self_id, liLayMapSection;
    private TextView title_text;
    TextView tv_in, tv_out;
    private LinearLayout home, apply_leave, log_tab, attendance, conveyance, view_below_req_od;
    LinearLayout comp_managemnt_title, view_above_feedback, holiday, comp_manage_lay, comp_details,
            comp_approved, view_below_feedback, comp_below_req_od, view_below_applyleave,
            leave_managemnt_titlel, leve_manage_lay, od_manage_lay, od_managemnt_title,
            view_below_attendance, view_below_home;
    View view_below_leave_managemnet;
    ImageView od_manage_lay_arraw, comp_manage_lay_arraw, leve_manage_lay_arraw, img_team, img_self, img_refresh;
    private Toolbar toolbar;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView;
    /**
     * Assigned in onCreate to the instance being created, so code holding only the class can reach
     * the live screen and its public methods, such as updateSelectedTeamData.
     */
    public static MarkAttendenceActivity markAttendenceActivity;
    private LinearLayout feedback, approved_leave, request_od, approved_od;
    private View view;
    Context context;
    public ApplyLeave applyLeave;
    SharedPreferences prefs;
    RelativeLayout relLayInPunch, relLayOutPunch;
    TextClock textClock;
    TextView tvInPunch, tvOutPunch;
    ImageView imgViewInPunch, imgViewOutPunch;
    private TextView result_attendence;

    //=============FOR MAPS=========
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Provides access to the Location Settings API.
     */
    private SettingsClient mSettingsClient;
    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    private LocationRequest mLocationRequest;
    /**
     * Stores the types of location services the client is interested in using. Used for checking
     * settings to determine if the device has optimal location settings.
     */
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Callback for Location events.
     */
    private LocationCallback mLocationCallback;
    /**
     * Represents a geographical location.
     */
    private Location mCurrentLocation;
    /**
     * The map handed over by the latest onMapReady call.
     */
    GoogleMap googleMap;
    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    /**
     * circle keeps the last geofence circle added in createRadiusOnMap. lat and lang hold the
     * coordinates that getCompleteAddressString's background task reads when it geocodes.
     */
    Circle circle;
    double lang;
    double lat;

    //=============END FOR MAPS=========

    private Integer EmployeeDeviceId;
    /**
     * Log4j logger obtained under an empty name; it records the button presses, camera steps and
     * map events of this screen.
     */
    Logger log = Log4jHelper.getLogger("");
    /**
     * Static copy of the team-selection label, taken when btnSelectTeam is pressed.
     */
    public static String selectedEmployeename;

    /**
     * true means self mode and false means team mode. layout_self, layout_team and
     * layout_self_team_section switch it, and the submit chain reads it to decide whether a team
     * member must be selected and whether a successful post closes the screen or resets the swipe.
     */
    boolean is_markAtt_Self_or_Team = true;

    static {
        // Runs once, when the class is first loaded and before any instance exists, so before
        // onCreate reads Application.userData.
        Application.getAllData();
    }

    UserModel userModel;
    /**
     * Device id sent with each attendance post. It starts as the signed-in user's id and is
     * replaced by updateSelectedTeamData when a team member is chosen; the self-mode handlers put
     * the user's own id back.
     */
    int empDeviceId;
    /**
     * Set from isFromMockProvider() of the latest fix. While it is true, both submit paths only
     * show the "Invalid Location" dialog and post nothing.
     */
    boolean isCurrentLocFromMock = false;
    /**
     * Last fix passed to fn_update. onMapReady uses it for the marker and isUserInsideRadius uses
     * it for the marker colour.
     */
    Location userCurrentLocation;
    /**
     * Boxed Boolean that is unboxed in the submit checks; a null value throws NullPointerException
     * there, which the surrounding catch logs.
     */
    private Boolean isAttendanceImage;
    float MAP_ZOOM_TO = (float) 15.0;
    /**
     * Request code for the platform camera intent; onActivityResult matches it to read the
     * thumbnail from the returned extras.
     */
    int pic_id = 123;
    /**
     * Signed-in user's id as text. markAttendence sends it next to empDeviceId, so a team
     * submission carries both the member's device id and the submitting user's id.
     */
    String createdById;


    /**
     * Sets the layout before any findViewById call, because getIds and getCurrentDate look up
     * views in it. Expects Application.userData to hold at least one entry: an empty list makes
     * get(0) throw here, before getIds ever checks the list size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_home);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        context = this;

        // Published before getIds runs, so the static field already points at this instance while
        // the listeners are being wired.
        markAttendenceActivity = this;
        Application._appContext.changeStatusBarBgColor(MarkAttendenceActivity.this);
        createdById = String.valueOf(Application.userData.get(0).getUserId());
        empDeviceId = Application.userData.get(0).getEmployeeDeviceId();
        // getIds binds the views, calls getNavDrawerIds and setData, and attaches the swipe
        // listener. Location is not started here; onResume starts it.
        getIds();

        getCurrentDate();
    }

    /**
     * Sets up the toolbar and the locked side drawer, registers the menu entries with onClick, and
     * shows or hides badges and entries from the flags kept on Application.
     */
    private void getNavDrawerIds() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(" ");
        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, so swipe gestures cannot open the drawer. The toolbar navigation icon
        // acts as a back button instead (see the toggle listener below).
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        navigationView = (NavigationView) findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);
        View header = navigationView.getHeaderView(0);
        ImageView imageview = (ImageView) header.findViewById(R.id.my_profile_head);
        // The profile picture in the drawer header opens MyProfile and then closes the drawer.
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(intent);
                drawer.closeDrawers();


            }
        });

        home = (LinearLayout) findViewById(R.id.home);
        // The toggle is created with its indicator turned off. This keeps the ic_back_white icon
        // set above and sends taps on it to setToolbarNavigationClickListener rather than to the
        // drawer.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
        // Does the same as onBackPressed: it clears Application.markAttTeamEmpId and closes this
        // screen.
        toggle.setToolbarNavigationClickListener(v -> {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Application.markAttTeamEmpId = 0;
            MarkAttendenceActivity.this.finish();

        });
        app_version = (TextView) findViewById(R.id.version_app);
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
        approve_leave_count1 = (TextView) findViewById(R.id.approve_leave_count1);
        od_manage_count1 = (TextView) findViewById(R.id.od_manage_count1);
        comp_manage_count1 = (TextView) findViewById(R.id.comp_manage_count1);
        feedback = (LinearLayout) findViewById(R.id.feedback);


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
        approved_od.setVisibility(View.VISIBLE);
        view_below_req_od = (LinearLayout) findViewById(R.id.view_below_req_od);
        leave_managemnt_titlel = (LinearLayout) findViewById(R.id.leave_managemnt_title);
        leve_manage_lay = (LinearLayout) findViewById(R.id.leve_manage_lay);
        leve_manage_lay_arraw = (ImageView) findViewById(R.id.leve_manage_lay_arraw);
        od_managemnt_title = (LinearLayout) findViewById(R.id.od_managemnt_title);
        od_manage_lay = (LinearLayout) findViewById(R.id.od_manage_lay);
        od_manage_lay_arraw = (ImageView) findViewById(R.id.od_manage_lay_arraw);
        comp_manage_lay_arraw = (ImageView) findViewById(R.id.comp_manage_lay_arraw);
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

        // Each badge count is a String. The exact text "0" hides the badge and any other value is
        // shown as it is: CompOffCount "3" makes comp_count visible with the text 3. A null count
        // throws NullPointerException here.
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
        // Broad rule first: with both attendance and conveyance turned off, both entries and their
        // separators are hidden. The blocks below refine this and can override it.
        if (Application.isAttendance == false && Application.isConveyance == false) {
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            conveyance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }
        // The geofence request entry appears only when Application.requestGeofence is true.
        LinearLayout mark_geofence = (LinearLayout) findViewById(R.id.mark_geofence);
        if (Application.requestGeofence == true) {
            mark_geofence.setVisibility(View.VISIBLE);
        } else {
            mark_geofence.setVisibility(View.GONE);
        }
        mark_geofence.setOnClickListener(this);

        // Order matters. The conveyance block below runs last and sets view_below_attendance
        // again. For example, with isAttendance false and both conveyance flags true, this block
        // hides the separator and the next block shows it again.
        if (Application.isAttendance == false) {
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }
        // The conveyance entry needs both the app-wide flag and the per-user flag. With
        // isConveyance true and isUserConveyance false it is hidden, even though the first block
        // above left it untouched.
        if (Application.isConveyance == true && Application.isUserConveyance == true) {
            conveyance.setVisibility(View.VISIBLE);
            view_below_attendance.setVisibility(View.VISIBLE);
        } else {
            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
        }
        // When Application.isUser is false, the approval entries for leave, outdoor duty and
        // comp-off are hidden together with their separators.
        if (Application.isUser == false) {
            comp_below_req_od.setVisibility(View.GONE);
            comp_approved.setVisibility(View.GONE);
            view_below_applyleave.setVisibility(View.GONE);
            approved_leave.setVisibility(View.GONE);
            view_below_req_od.setVisibility(View.GONE);
            approved_od.setVisibility(View.GONE);
        }
    }

    /**
     * Clears Application.markAttTeamEmpId on every back exit, the same as the toolbar back icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Application.markAttTeamEmpId = 0;
    }

    /**
     * Runs each time the screen returns to the front, so location and address are always fetched
     * again. When location services are off, the shared fix is cleared so that fn_getlocation
     * takes the path that builds a new client. On that path the settings check can then raise the
     * resolution dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();

        System.out.println("Location is enabled ->" + isLocationEnabled(MarkAttendenceActivity.this));
        if (isLocationEnabled(MarkAttendenceActivity.this) == false) {

            Application._appContext.mCurrentLocation = null;

        }
        runningThread = false;

        // Clearing address forces a new geocode before the submit chain can pass its address
        // check; until onPostExecute sets it again, a submission only requests location.
        address = null;
        // Starts the one-second clock on hk_time; onPause cancels it.
        newtimer.start();

        Application._appContext.showProgressDialogLocation(MarkAttendenceActivity.this);
        if (Application._appContext.isConnectingToInternet(MarkAttendenceActivity.this)) {
            user_current_address.setText("Getting Location please wait...");
            fn_getlocation();

            // Hidden as soon as fn_getlocation returns, which is before any asynchronous fix or
            // geocode result has arrived. onPostExecute of the geocoding task hides the dialog
            // again later.
            Application._appContext.hideProgressDialog();
        } else {
            Application._appContext.hideProgressDialog();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }
    }

    /**
     * Binds the main views, registers them with onClick, fills the user fields from the first
     * Application.userData entry, and decides whether the self/team switch is shown.
     */
    private void getIds() {

        img_refresh = findViewById(R.id.img_refresh);
        // Root content view, used as the anchor for every snackbar on this screen.
        view = (View) findViewById(android.R.id.content);
        userImage = (CircleImageView) findViewById(R.id.userImage);
        button_getUserImage = (ImageView) findViewById(R.id.button_getUserImage);

        result_attendence = (TextView) findViewById(R.id.result_attendence);
        user_current_address = (TextView) findViewById(R.id.user_current_address);

        button_submit = (Button) findViewById(R.id.button_submit);

        user_e_id = (TextView) findViewById(R.id.user_e_id);
        user_designation = (TextView) findViewById(R.id.user_designation);
        user_name = (TextView) findViewById(R.id.user_name);


        hk_time = (TextView) findViewById(R.id.hk_time);

        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_name_designation = (TextView) findViewById(R.id.tv_user_name_designation);

        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("Attendance");
        log_tab = (LinearLayout) findViewById(R.id.log_tab);
        layout_self = (RelativeLayout) findViewById(R.id.layout_self);
        layout_team = (RelativeLayout) findViewById(R.id.layout_team);
        layout_select_team = (LinearLayout) findViewById(R.id.layout_select_team);
        lilay_self_id = (LinearLayout) findViewById(R.id.lilay_self_id);
        liLayMapSection = findViewById(R.id.liLayMapSection);
        textClock = findViewById(R.id.textClock);

        btnSelectTeam = findViewById(R.id.btnSelectTeam);
        textClock.setFormat12Hour("hh:mm");
        relLayInPunch = findViewById(R.id.relLayInPunch);
        relLayOutPunch = findViewById(R.id.relLayOutPunch);
        tvInPunch = findViewById(R.id.tvInPunch);
        tvOutPunch = findViewById(R.id.tvOutPunch);
        imgViewInPunch = findViewById(R.id.imgViewInPunch);
        imgViewOutPunch = findViewById(R.id.imgViewOutPunch);
        btnRefreshPage = findViewById(R.id.btnRefreshPage);
        // swipe_btn must be bound before swipeButton is called at the end of this method, which
        // attaches its listener.
        swipe_btn = findViewById(R.id.swipe_btn);
        img_team = findViewById(R.id.img_team);
        img_self = findViewById(R.id.img_self);
        txtview_team = findViewById(R.id.txtview_team);
        txtview_self = findViewById(R.id.txtview_self);
        tv_selectTeam = findViewById(R.id.tv_selectTeam);
        tvAttendanceForTab = findViewById(R.id.tvAttendanceForTab);
        tvSelfOrTeamAttLabel = findViewById(R.id.tvSelfOrTeamAttLabel);
        button_getUserImage.setOnClickListener(this);
        button_submit.setOnClickListener(this);
        userImage.setOnClickListener(this);
        log_tab.setOnClickListener(this);
        layout_select_team.setOnClickListener(this);
        btnSelectTeam.setOnClickListener(this);
        relLayInPunch.setOnClickListener(this);
        relLayOutPunch.setOnClickListener(this);
        btnRefreshPage.setOnClickListener(this);
        // Builds the drawer before the user fields are read; getNavDrawerIds relies only on the
        // Application flags.
        getNavDrawerIds();
        if (Application.userData.size() > 0) {

            designation = Application.userData.get(0).getDesignationName();
            employeeImage = Application.userData.get(0).getEmployeeImage();
            // The last name is added only when it is non-null, non-empty and not the literal text
            // "null". With first name X and last name "null", ename becomes just X.
            if (Application.userData.get(0).getLastName() != null && !Application.userData.get(0).getLastName().isEmpty() && !Application.userData.get(0).getLastName().equals("null")) {
                ename = Application.userData.get(0).getFirstName() + " " + Application.userData.get(0).getLastName();
            } else {
                ename = Application.userData.get(0).getFirstName();
            }
            EmployeeId = Application.userData.get(0).getEmployeeId();
            EmployeeDeviceId = Application.userData.get(0).getEmployeeDeviceId();
            isAttendanceImage = Application.userData.get(0).getAttendanceImage();

            setData();


        }
        btn_in = findViewById(R.id.btn_in);
        btn_out = findViewById(R.id.btn_out);
        tv_in = findViewById(R.id.tv_in);
        tv_out = findViewById(R.id.tv_out);

        btn_in.setOnClickListener(this);
        btn_out.setOnClickListener(this);
        layout_self.setOnClickListener(this);
        layout_team.setOnClickListener(this);

        layout_self_team_section = findViewById(R.id.layout_self_team_section);
        layout_self_team_section.setOnClickListener(this);
        // The self/team switch is shown to Application.isUser users or when the saved
        // KEYIsSuperVisor flag is true. INVISIBLE rather than GONE keeps its space in the layout.
        if (Application.isUser == true || Application.getSaveBool("KEYIsSuperVisor", this)) {
            System.out.println("Reporting manager  login--");
            layout_self_team_section.setVisibility(View.VISIBLE);
        } else {
            System.out.println("User login--");
            layout_self_team_section.setVisibility(View.INVISIBLE);
        }

        // The value returned here is discarded; the next line reads the same flag again just to
        // print it.
        Application.getSaveBool("KEYIsSuperVisor", this);
        System.out.println("Is super wiser value on mark attendance -->" + Application.getSaveBool("KEYIsSuperVisor", this));
        swipeButton();


    }

    /**
     * Copies the stored profile strings into the labels, using "N/A" when a value is null, empty
     * or the literal text "null". Because layout_self_team_section also calls this, switching back
     * to self resets the address label to "N/A" while the address field keeps its last geocoded
     * value, so submission still passes the address check.
     */
    private void setData() {
        try {

            if (designation == null || designation.isEmpty() || designation.equals("null")) {
                user_designation.setText("N/A");
                tv_user_name_designation.setText("N/A");
            } else {
                user_designation.setText(designation);
                tv_user_name_designation.setText(designation);
            }
            if (ename == null || ename.isEmpty() || ename.equals("null")) {
                user_name.setText("N/A");
                tv_user_name.setText("N/A");
            } else {
                user_name.setText(ename);
                tv_user_name.setText(ename);
            }
            if (EmployeeId == null || EmployeeId.isEmpty() || EmployeeId.equals("null")) {
                user_e_id.setText("N/A");
            } else {
                user_e_id.setText(EmployeeId);
            }
            user_current_address.setText("N/A");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //For Swipe button
    SwipeButton swipe_btn;

    /**
     * Only the change to the on state submits. The failure branches of submitMarkAttandence call
     * toggleState to turn the swipe off again, and a team-mode success does the same so the next
     * member can be marked.
     */
    void swipeButton() {
        swipe_btn.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean isOn) {

                if (isOn) {
                    log.info("Mark attendance page swipe button click-->" + GetnowTime24Hrs());
                    submitMarkAttandence();
                }

            }
        });
    }

    /**
     * One handler for every view registered with setOnClickListener(this), chosen by view id.
     * Cases that open another screen close the drawer, and only home and the refresh button also
     * finish this activity.
     */
    @Override
    public void onClick(View view) {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        switch (view.getId()) {
            case R.id.apply_leave:
                drawer.closeDrawers();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), ApplyLeave.class));
                break;
            case R.id.approved_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), FragmentApproveLeaveActivity.class));
                drawer.closeDrawers();
                break;
            case R.id.approved_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), FragmentApproveODActivity.class));
                drawer.closeDrawers();
                break;
            case R.id.attendance:
                drawer.closeDrawers();
                break;
            // Restarts this screen with its own intent and no transition animation, which runs the
            // whole onCreate and onResume sequence again. The rotation is then started on the icon
            // of the instance that is finishing.
            case R.id.btnRefreshPage:
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
                startStopAnimation(img_refresh);
                break;
            // Puts the signed-in user's device id and photo rule back before MyTeamsActivity
            // opens. A member chosen there is applied later through updateSelectedTeamData.
            // selectedEmployeename takes the label as it is at this moment, which can still read
            // "Select Team".
            case R.id.btnSelectTeam:
                empDeviceId = Application.userData.get(0).getEmployeeDeviceId();
                isAttendanceImage = Application.userData.get(0).getAttendanceImage();
                startActivity(new Intent(MarkAttendenceActivity.this, MyTeamsActivity.class));
                System.out.println("Selected imployee name-->" + tv_selectTeam.getText().toString());
                selectedEmployeename = tv_selectTeam.getText().toString();
                break;
            // Only changes the look of the in/out buttons; no field records which one is chosen,
            // and the submit calls send no such value.
            case R.id.btn_in:
                btn_in.setBackgroundResource(R.drawable.selected_check);
                tv_in.setTextColor(getResources().getColor(R.color.white));
                btn_out.setBackgroundResource(R.drawable.non_selected_check);
                tv_out.setTextColor(getResources().getColor(R.color.check_non_selected_colour));
                break;
            case R.id.btn_out:
                btn_out.setBackgroundResource(R.drawable.selected_check);
                tv_out.setTextColor(getResources().getColor(R.color.white));
                btn_in.setBackgroundResource(R.drawable.non_selected_check);
                tv_in.setTextColor(getResources().getColor(R.color.check_non_selected_colour));
                break;
            // Launches the platform camera through openCamra; the result reaches onActivityResult
            // under pic_id.
            case R.id.button_getUserImage:
                log.info("Mark Attendance open camera button click->");
                openCamra();
                break;

            // Logout first checks the network and the stored user. Pending logger rows, or failing
            // that pending location rows, lead to a confirm dialog and then an upload through
            // ApiCalls.setFacilatation before the logout itself. With nothing pending, logoutTrue
            // starts at once. With no user data, the forced logout dialog is shown.
            case R.id.button_logOut:
                if (Application._appContext.isConnectingToInternet(MarkAttendenceActivity.this)) {

                    if (Application.userData.size() > 0) {
                        if (Application.loggerData.size() > 0) {
                            Application._appContext.resultDialogcheckData(MarkAttendenceActivity.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean success) {
                                    if (success) {
                                        Application._appContext.showProgressDialog(MarkAttendenceActivity.this);
                                        // The Response overload goes to logoutTrue for any HTTP
                                        // result, without reading its code.
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> data) {

                                                Application._appContext.hideProgressDialog();
                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String result) {
                                                Application._appContext.hideProgressDialog();
                                                // The String overload maps the text: "301" leads to
                                                // forced logout, "302" to the change-password
                                                // logout, "303" or "true" to the normal logout, and
                                                // anything else to a retry message.
                                                if (result.equalsIgnoreCase("301")) {
                                                    logoutTrueForce();
                                                } else if (result.equalsIgnoreCase("302")) {
                                                    logoutTrueChangePassword();
                                                } else if (result.equalsIgnoreCase("303")) {
                                                    logoutTrue();
                                                } else if (result.equalsIgnoreCase("true")) {
                                                    logoutTrue();
                                                } else {
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", MarkAttendenceActivity.this.view);
                                                }

                                            }
                                        });


                                    }
                                }
                            });
                        } else if (Application.locationData.size() > 0) {
                            // Same upload-then-logout sequence as above, reached when only
                            // location rows are pending.
                            Application._appContext.resultDialogcheckData(MarkAttendenceActivity.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean success) {
                                    if (success) {
                                        Application._appContext.showProgressDialog(MarkAttendenceActivity.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> data) {
                                                Application._appContext.hideProgressDialog();
                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String result) {
                                                Application._appContext.hideProgressDialog();
                                                if (result.equalsIgnoreCase("301")) {
                                                    logoutTrueForce();
                                                } else if (result.equalsIgnoreCase("302")) {
                                                    logoutTrueChangePassword();
                                                } else if (result.equalsIgnoreCase("303")) {
                                                    logoutTrue();
                                                } else if (result.equalsIgnoreCase("true")) {
                                                    logoutTrue();
                                                } else {
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", MarkAttendenceActivity.this.view);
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

                drawer.closeDrawers();
                break;

            // Same decision chain as submitMarkAttandence, but it leaves the swipe state alone.
            // The checks run in order: mock location, stored user, network, EmployeeDeviceId (the
            // signed-in user's, even in team mode), geocoded address, photo when required, and
            // then geofence or plain submission.
            case R.id.button_submit:
                //To mark attendance
                try {
                    if (is_markAtt_Self_or_Team) {
                        if (isCurrentLocFromMock) {
                            Application._appContext.resultDialogmarkAttendance(MarkAttendenceActivity.this, "Invalid Location", "Seems you have installed app which is changing your GPS location. Please uninstall first to continue mark attendance.", new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean success) {


                                }
                            });
                        } else {
                            if (Application.userData.size() > 0) {
                                if (Application._appContext.isConnectingToInternet(MarkAttendenceActivity.this)) {
                                    if (EmployeeDeviceId != null) {
                                        // An address of five characters or fewer counts as not
                                        // ready. "N/A" (3) triggers a new location request, while
                                        // "Unnamed Road " (13) passes.
                                        if (address == null || address.isEmpty() || address.length() <= 5) {
                                            user_current_address.setText("Getting Location please wait...");
                                            fn_getlocation();
                                            Application._appContext.showSnackBar("We are trying to get the location please wait...", this.view);
                                        } else {


                                            // Unboxes the Boolean; a null value throws
                                            // NullPointerException, which the catch below logs.
                                            if (isAttendanceImage) {
                                                if (bitmap != null) {
                                                    // In geofence mode markAttendenceGeo shows its own
                                                    // confirm dialog, and only when the fix is inside a
                                                    // fence. Otherwise the confirm dialog here leads to
                                                    // markAttendence.
                                                    if (Application.getSaveBool("IsMarkAttInGeofence", Application._appContext)) {
                                                        markAttendenceGeo();
                                                    } else {
                                                        Application._appContext.resultDialogmarkAttendance(this, "Mark Attendance", "Are you sure want to mark your attendance?", new logoutCallback() {
                                                            @Override
                                                            public void buttonResponce(boolean success) {
                                                                if (success) {
                                                                    markAttendence();

                                                                }
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    Application._appContext.showSnackBar("Please take pic to mark attendance.", this.view);
                                                }
                                            } else {
                                                if (Application.getSaveBool("IsMarkAttInGeofence", Application._appContext)) {

                                                    markAttendenceGeo();

                                                } else {
                                                    Application._appContext.resultDialogmarkAttendance(this, "Mark Attendance", "Are you sure want to mark your attendance?", new logoutCallback() {
                                                        @Override
                                                        public void buttonResponce(boolean success) {
                                                            if (success) {
                                                                markAttendence();
                                                            }
                                                        }
                                                    });
                                                }
                                            }


                                        }
                                    } else {
                                        Application._appContext.showSnackBar("You are not authorized to mark attendence please contact Admin!", this.view);
                                    }
                                } else {
                                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", this.view);
                                }
                            } else {
                                logoutTrueForce();
                            }
                        }
                    } else {
                        // Team mode waits until the label no longer reads "Select Team" (any
                        // letter case). updateSelectedTeamData changes it when a member is chosen.
                        if (!tv_selectTeam.getText().toString().equalsIgnoreCase("Select Team")) {
                            if (isCurrentLocFromMock) {
                                Application._appContext.resultDialogmarkAttendance(MarkAttendenceActivity.this, "Invalid Location", "Seems you have installed app which is changing your GPS location. Please uninstall first to continue mark attendance.", new logoutCallback() {
                                    @Override
                                    public void buttonResponce(boolean success) {


                                    }
                                });
                            } else {
                                if (Application.userData.size() > 0) {
                                    if (Application._appContext.isConnectingToInternet(MarkAttendenceActivity.this)) {
                                        if (EmployeeDeviceId != null) {
                                            if (address == null || address.isEmpty() || address.length() <= 5) {
                                                user_current_address.setText("Getting Location please wait...");
                                                fn_getlocation();
                                                Application._appContext.showSnackBar("We are trying to get the location please wait...", this.view);
                                            } else {


                                                if (isAttendanceImage) {
                                                    if (bitmap != null) {
                                                        if (Application.getSaveBool("IsMarkAttInGeofence", Application._appContext)) {
                                                            markAttendenceGeo();
                                                        } else {
                                                            Application._appContext.resultDialogmarkAttendance(this, "Mark Attendance", "Are you sure want to mark your attendance?", new logoutCallback() {
                                                                @Override
                                                                public void buttonResponce(boolean success) {
                                                                    if (success) {
                                                                        markAttendence();

                                                                    }
                                                                }
                                                            });
                                                        }
                                                    } else {
                                                        Application._appContext.showSnackBar("Please take pic to mark attendance.", this.view);
                                                    }
                                                } else {
                                                    if (Application.getSaveBool("IsMarkAttInGeofence", Application._appContext)) {

                                                        markAttendenceGeo();

                                                    } else {
                                                        Application._appContext.resultDialogmarkAttendance(this, "Mark Attendance", "Are you sure want to mark your attendance?", new logoutCallback() {
                                                            @Override
                                                            public void buttonResponce(boolean success) {
                                                                if (success) {
                                                                    markAttendence();
                                                                }
                                                            }
                                                        });
                                                    }
                                                }


                                            }
                                        } else {
                                            Application._appContext.showSnackBar("You are not authorized to mark attendence please contact Admin!", this.view);
                                        }
                                    } else {
                                        Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", this.view);
                                    }
                                } else {
                                    logoutTrueForce();
                                }
                            }
                        } else {
                            Toast.makeText(this, "Please select employee to mark attendance", Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception ex) {
                    log.debug("Inside exception " + ex.getMessage());
                    ex.printStackTrace();
                }
                break;

            // Opens MainActivity and then finishes this screen, unlike the other menu entries,
            // which keep it on the back stack.
            case R.id.home:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));

                drawer.closeDrawers();
                finish();

                break;

            case R.id.feedback:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), ApplyFeedback.class));

                drawer.closeDrawers();
                break;
            // Accordion toggle for the comp-off section; at most one of the three sections stays
            // expanded. For example, with leave open, a tap here collapses leave and expands
            // comp-off. view_above_feedback is shown only while comp-off is open.
            case R.id.comp_managemnt_title:
                if (Application.isUser == false) {
                    // With all three sections collapsed, comp-off is expanded directly; otherwise
                    // the open sections are collapsed and comp-off is toggled.
                    if (isleaveClick == false && isoutDoorClick == false && isCompClick == false) {
                        isleaveClick = false;
                        isCompClick = true;
                        isoutDoorClick = false;
                        view_above_feedback.setVisibility(View.VISIBLE);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        Application.expand(comp_manage_lay);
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
                        if (isCompClick) {


                            isCompClick = false;
                            isleaveClick = false;
                            isoutDoorClick = false;
                            view_above_feedback.setVisibility(View.GONE);
                            comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                            Application.collapse(comp_manage_lay);

                        } else if (isCompClick == false) {
                            isCompClick = true;
                            view_above_feedback.setVisibility(View.VISIBLE);
                            comp_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                            Application.expand(comp_manage_lay);
                        }
                    }
                } else {

                    // Same toggle as the branch above, but it does not special-case the state
                    // where all sections are collapsed. The outcome is the same: the others
                    // collapse and comp-off flips.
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
                    if (isCompClick) {
                        isCompClick = false;
                        view_above_feedback.setVisibility(View.GONE);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    } else if (isCompClick == false) {
                        isCompClick = true;
                        view_above_feedback.setVisibility(View.VISIBLE);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        Application.expand(comp_manage_lay);
                    }

                }
                break;

            case R.id.comp_details:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(Application._appContext, FragmentRequestCompOffActivity.class));
                drawer.closeDrawers();
                break;

            case R.id.comp_approved:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(Application._appContext, FragmentApproveCompOffActivity.class));
                drawer.closeDrawers();
                break;

            case R.id.holiday:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(Application._appContext, HolidayList.class));
                drawer.closeDrawers();
                break;
            // Accordion toggle for the leave section, following the same rule as comp-off.
            // view_above_feedback is hidden on every path here, because it belongs to the comp-off
            // section.
            case R.id.leave_managemnt_title:
                if (Application.isUser == false) {

                    if (isleaveClick == false && isoutDoorClick == false && isCompClick == false) {
                        isleaveClick = true;
                        isCompClick = false;
                        isoutDoorClick = false;
                        view_above_feedback.setVisibility(View.GONE);
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        Application.expand(leve_manage_lay);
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
                        if (isleaveClick) {
                            isleaveClick = false;
                            leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                            Application.collapse(leve_manage_lay);
                        } else if (isleaveClick == false) {
                            isleaveClick = true;
                            leve_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                            Application.expand(leve_manage_lay);
                        }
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
                    if (isleaveClick) {
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    } else if (isleaveClick == false) {
                        isleaveClick = true;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        Application.expand(leve_manage_lay);
                    }
                }
                break;

            case R.id.start_conveyance:

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), ConveyanceActivity.class));

                drawer.closeDrawers();
                break;
            case R.id.request_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), FragmentRequestODActivity.class));

                drawer.closeDrawers();
                break;
            // Accordion toggle for the outdoor-duty section, following the same rule: the other
            // open sections collapse and this one flips.
            case R.id.od_managemnt_title:
                if (Application.isUser == false) {

                    if (isleaveClick == false && isoutDoorClick == false && isCompClick == false) {
                        isleaveClick = false;
                        isCompClick = false;
                        isoutDoorClick = true;
                        view_above_feedback.setVisibility(View.GONE);
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        Application.expand(od_manage_lay);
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

                        if (isoutDoorClick) {
                            isoutDoorClick = false;
                            od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                            Application.collapse(od_manage_lay);
                        } else if (isoutDoorClick == false) {
                            isoutDoorClick = true;
                            od_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                            Application.expand(od_manage_lay);
                        }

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

                    if (isoutDoorClick) {
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    } else if (isoutDoorClick == false) {
                        isoutDoorClick = true;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        Application.expand(od_manage_lay);
                    }
                }
                break;
            case R.id.mark_geofence:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(Application._appContext, FragmentRequestGeofenceActivity.class));
                drawer.closeDrawers();
                break;

            // Switches to self mode. It puts back the signed-in user's device id and photo rule,
            // which a team selection may have replaced, shows the map section, and refills the
            // name and designation labels.
            case R.id.layout_self:
                is_markAtt_Self_or_Team = true;
                empDeviceId = Application.userData.get(0).getEmployeeDeviceId();
                isAttendanceImage = Application.userData.get(0).getAttendanceImage();
                layout_self.setBackgroundResource(R.drawable.round_corner_select_mark_att_selected);
                layout_team.setBackgroundResource(R.drawable.round_corner_select_mark_att_non_selected);
                img_self.setImageResource(R.drawable.ic_self_white);
                img_team.setImageResource(R.drawable.ic_team_blue);
                txtview_self.setTextColor(getResources().getColor(R.color.white));
                txtview_team.setTextColor(getResources().getColor(R.color.blue_color));
                layout_select_team.setVisibility(View.GONE);
                layout_select_team.setVisibility(View.GONE);
                liLayMapSection.setVisibility(View.VISIBLE);
                if (designation == null || designation.isEmpty() || designation.equals("null")) {
                    user_designation.setText("N/A");
                    tv_user_name_designation.setText("N/A");
                } else {
                    user_designation.setText(designation);
                    tv_user_name_designation.setText(designation);
                }
                if (ename == null || ename.isEmpty() || ename.equals("null")) {
                    user_name.setText("N/A");
                    tv_user_name.setText("N/A");
                } else {
                    user_name.setText(ename);
                    tv_user_name.setText(ename);
                }

                break;

            // Switches to team mode and resets the label to "Select Team", so submission stays
            // blocked until updateSelectedTeamData names a member. empDeviceId is not reset here;
            // it keeps its previous value until then.
            case R.id.layout_team:
                is_markAtt_Self_or_Team = false;
                layout_team.setBackgroundResource(R.drawable.round_corner_select_mark_att_selected);
                layout_self.setBackgroundResource(R.drawable.round_corner_select_mark_att_non_selected);
                img_team.setImageResource(R.drawable.ic_team_white);
                img_self.setImageResource(R.drawable.ic_self_blue);
                txtview_self.setTextColor(getResources().getColor(R.color.blue_color));
                txtview_team.setTextColor(getResources().getColor(R.color.white));
                lilay_self_id.setVisibility(View.GONE);
                layout_select_team.setVisibility(View.VISIBLE);
                liLayMapSection.setVisibility(View.GONE);
                tv_selectTeam.setText("Select Team");
                break;
            // The tab label names the mode a tap switches to. "Team" means self mode is active: a
            // tap moves to team mode and the label becomes "Self". The heading and the swipe
            // background are then taken from whichever section ended up visible.
            case R.id.layout_self_team_section:
                if (tvAttendanceForTab.getText().toString().equals("Team")) {
                    layout_select_team.setVisibility(View.VISIBLE);
                    liLayMapSection.setVisibility(View.GONE);
                    tvAttendanceForTab.setText("Self");
                    tv_selectTeam.setText("Select Team");
                    is_markAtt_Self_or_Team = false;

                } else if (tvAttendanceForTab.getText().toString().equals("Self")) {
                    empDeviceId = Application.userData.get(0).getEmployeeDeviceId();
                    isAttendanceImage = Application.userData.get(0).getAttendanceImage();
                    tvAttendanceForTab.setText("Team");
                    layout_select_team.setVisibility(View.GONE);
                    liLayMapSection.setVisibility(View.VISIBLE);
                    is_markAtt_Self_or_Team = true;
                    setData();
                }
                if (liLayMapSection.getVisibility() == View.VISIBLE) {
                    tvSelfOrTeamAttLabel.setText("Self Attendance");
                    swipe_btn.setBackgroundResource(R.drawable.drawable_swipe_bg);
                }
                if (layout_select_team.getVisibility() == View.VISIBLE) {
                    tvSelfOrTeamAttLabel.setText("Team Attendance");
                    swipe_btn.setBackgroundResource(R.drawable.drawable_swipe_bg_for_team);

                }

                break;
            // Only changes the look of the in/out punch tiles; the choice is not stored or sent.
            case R.id.relLayInPunch:
                tvInPunch.setTextColor(getResources().getColor(R.color.in_selected_color));
                relLayInPunch.setBackgroundResource(R.drawable.drawable_in_selected);
                imgViewInPunch.setImageResource(R.drawable.ic_in_punch_selected);
                tvOutPunch.setTextColor(getResources().getColor(R.color.in_non_selected_color));
                relLayOutPunch.setBackgroundResource(R.drawable.drawable_in_not_selected);
                imgViewOutPunch.setImageResource(R.drawable.ic_out_punch);
                break;
            case R.id.relLayOutPunch:
                tvOutPunch.setTextColor(getResources().getColor(R.color.in_selected_color));
                relLayOutPunch.setBackgroundResource(R.drawable.drawable_in_selected);
                imgViewOutPunch.setImageResource(R.drawable.ic_out_punch_selected);
                tvInPunch.setTextColor(getResources().getColor(R.color.in_non_selected_color));
                relLayInPunch.setBackgroundResource(R.drawable.drawable_in_not_selected);
                imgViewInPunch.setImageResource(R.drawable.ic_in_punch);
                break;
        }

    }

    /**
     * Shows the forced-logout dialog. On confirmation a background task empties the user, location
     * and logger tables, cancels the logout alarm, opens LoginActivity and finishes this screen.
     * logoutTrue303, logoutTrueChangePassword and logoutError follow the same cleanup after their
     * own dialogs.
     */
    public void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(MarkAttendenceActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean success) {
                if (success) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===============logout================");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MarkAttendenceActivity.this, LoginActivity.class);
                            startActivity(intent);
                            MarkAttendenceActivity.this.finish();

                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * With a stored user, asks for confirmation and then calls ApiCalls.logoutApi; without one it
     * falls back to logoutTrueForce. The local cleanup runs only when the server confirms, or when
     * it answers with one of the session codes handled below.
     */
    public void logoutTrue() {
        if (Application.userData.size() > 0) {
            Application._appContext.resultDialoglogout(MarkAttendenceActivity.this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean success) {
                    if (success) {
                        Application._appContext.showProgressDialog(MarkAttendenceActivity.this);
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> data) {
                                Application._appContext.hideProgressDialog();
                                try {
                                    // A 200 body is parsed as JSON. Status true clears local data.
                                    // Status false reads Result: "301" or "303" still clear local
                                    // data, and any other text is shown in a snackbar.
                                    if (data.code() == 200) {

                                        String result = data.body().toString();
                                        JSONObject jsonObject = new JSONObject(result);
                                        boolean status = jsonObject.getBoolean("Status");
                                        if (status) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===============logout================");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(MarkAttendenceActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    MarkAttendenceActivity.this.finish();

                                                    return null;
                                                }
                                            }.execute();
                                        } else {
                                            String result1 = jsonObject.getString("Result");
                                            if (result1.equalsIgnoreCase("301")) {
                                                new AsyncTask<Void, Void, Void>() {
                                                    @Override
                                                    protected Void doInBackground(Void... voids) {
                                                        log.info("===============logout================");
                                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                        Application._appContext.cancelAlarmlogout();
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        Intent intent = new Intent(MarkAttendenceActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        MarkAttendenceActivity.this.finish();

                                                        return null;
                                                    }
                                                }.execute();
                                            } else if (result1.equalsIgnoreCase("303")) {
                                                new AsyncTask<Void, Void, Void>() {
                                                    @Override
                                                    protected Void doInBackground(Void... voids) {
                                                        log.info("===============logout================");
                                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                        Application._appContext.cancelAlarmlogout();
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        Intent intent = new Intent(MarkAttendenceActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        MarkAttendenceActivity.this.finish();

                                                        return null;
                                                    }
                                                }.execute();
                                            } else {
                                                Application._appContext.showSnackBar(jsonObject.getString("Result"), view);
                                            }
                                        }

                                    } else {
                                        // For a non-200 response, only the error body "302" clears
                                        // local data; any other body text is shown as it is.
                                        // Parsing errors and a null body end in the catch with a
                                        // generic message.
                                        String errorResult = data.errorBody().string();
                                        if (errorResult.equalsIgnoreCase("302")) {
                                            // Like the other branches, this branch deletes in an
                                            // AsyncTask.
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===============logout================");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(MarkAttendenceActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    MarkAttendenceActivity.this.finish();

                                                    return null;
                                                }
                                            }.execute();
                                        } else {

                                            Application._appContext.showSnackBar(errorResult, view);
                                        }
                                    }
                                } catch (Exception ex) {
                                    log.error(" Exception " + ex.getMessage());
                                    Application._appContext.showSnackBar("Something went wrong,please try later", view);
                                }
                            }

                            @Override
                            public void dataResponce(String result) {
                                // The String overload carries no HTTP response, so it only reports
                                // a generic failure and keeps the session.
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
     * Logout used when the server answers "303" during marking; it runs the same cleanup as
     * logoutTrueForce after resultDialog303 is confirmed.
     */
    public void logoutTrue303() {
        Application._appContext.resultDialog303(MarkAttendenceActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean success) {
                if (success) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===============logout 303================");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MarkAttendenceActivity.this, LoginActivity.class);
                            startActivity(intent);
                            MarkAttendenceActivity.this.finish();

                            return null;
                        }
                    }.execute();
                }
            }
        });

    }

    /**
     * Submission used in geofence mode. checkGeoInside gives the index of the first fence that
     * contains the shared fix. When no fence does, a snackbar is shown and the swipe is turned
     * off. A NullPointerException from a missing fix happens before the try here, so it reaches
     * the caller's catch.
     */
    private void markAttendenceGeo() {
        System.out.println("in side markAttendenceGeo------------>");
        System.out.println("createdById--" + createdById);
        int pos = checkGeoInside();
        if (pos != -1) {
            //current location in geofence
            try {
                Application._appContext.resultDialogmarkAttendance(MarkAttendenceActivity.this, "Mark Attendance", "Are you sure want to mark your attendance?", new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean success) {
                        if (success) {
                            // pos is read again when the dialog is confirmed, so geofenceDataLists
                            // must still hold that index then. The fence id sent is the one found
                            // by the check above.
                            ApiCalls.markAttendencegeo(MarkAttendenceActivity.this, lattitude, lognitude, address, base64String, Application.geofenceDataLists.get(pos).getGeofenceId(), String.valueOf(empDeviceId), new ResponceHandler() {
                                @Override
                                public void dataResponce(Response<String> data) {
                                    Application._appContext.hideProgressDialog();
                                    // On 200 the photo is cleared. In self mode the screen returns
                                    // to MainActivity and IsCalApiCalled is saved as false. In
                                    // team mode only the swipe is reset, so the next member can be
                                    // submitted.
                                    if (data.code() == 200) {

                                        Toast.makeText(MarkAttendenceActivity.this, getString(R.string.mark_attendance_success), Toast.LENGTH_SHORT).show();
                                        bitmap = null;
                                        // Setting a null bitmap and then the placeholder resource
                                        // shows the default avatar again in place of the last
                                        // photo.
                                        userImage.setImageBitmap(bitmap);
                                        userImage.setImageResource(R.drawable.avtar_new);

                                        if (is_markAtt_Self_or_Team) {
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(intent);
                                            drawer.closeDrawers();
                                            Application.saveBool("IsCalApiCalled", false, MarkAttendenceActivity.this);
                                            MarkAttendenceActivity.this.finish();
                                        } else {
                                            swipe_btn.toggleState();
                                        }
                                    } else if (data.code() == 202) {
                                        String errorResult = data.body();
                                        System.out.println("Error msg---->" + errorResult);
                                        swipe_btn.toggleState();
                                        Application._appContext.notAuthenticatedPopUp(MarkAttendenceActivity.this, data.body(), bitmap, new logoutCallback() {
                                            @Override
                                            public void buttonResponce(boolean success) {

                                            }
                                        });
                                    } else {
                                        // For other codes the error body is checked first for
                                        // "301", "302" and "303", then the status for 401, 500 or
                                        // 404. Any other code ends without a message.
                                        try {
                                            String errorResult = data.errorBody().string();
                                            if (errorResult.equalsIgnoreCase("301")) {
                                                logoutTrueForce();
                                            } else if (errorResult.equalsIgnoreCase("302")) {
                                                logoutTrueChangePassword();
                                            } else if (errorResult.equalsIgnoreCase("303")) {
                                                logoutTrue303();
                                            } else if (data.code() == 401) {
                                                logoutError(getString(R.string.session_expired));

                                            } else if (data.code() == 500 || data.code() == 404) {
                                                Application._appContext.showSnackBar(getString(R.string.error_500), view);
                                            }

                                        } catch (IOException ex) {
                                            // handle failure to read error
                                            ex.printStackTrace();
                                            Application._appContext.showSnackBar("Something went wrong please try again later", view);
                                        }
                                    }
                                }

                                // No HTTP response arrived, so the failure is reported as the
                                // server not responding.
                                @Override
                                public void dataResponce(String result) {
                                    Application._appContext.hideProgressDialog();
                                    Application._appContext.showSnackBar("AMS Server not responding , please try later", view);
                                }
                            });
                        }
                    }
                });
            } catch (Exception ex) {
                Application._appContext.showSnackBar(ex.getMessage(), view);
                log.info("Mark Attendance" + " exception" + ex.getMessage());
                String stackTraceString = Throwables.getStackTraceAsString(ex);
                new SendMail(this, stackTraceString, "Mark Attendance Geo").execute();

                ex.printStackTrace();
            }

        } else {

            Application._appContext.showSnackBar("Not authorized to mark your attendance from this location !", view);
            swipe_btn.toggleState();
        }
    }

    /**
     * Linear scan over geofenceDataLists for the shared fix. Latitude, longitude and radius are
     * parsed from strings, and the result of distanceGeo is compared directly with the radius, so
     * both must use the same unit. The first fence with a strictly smaller distance wins: with
     * radii "100" and "500" and distances 120 and 300, it returns 1. An empty list returns -1.
     */
    private int checkGeoInside() {
        Double geoDistance;
        for (int i = 0; i < Application.geofenceDataLists.size(); i++) {
            // Reads Application._appContext.mCurrentLocation, which must be non-null; a null fix
            // throws here.
            geoDistance = Application.distanceGeo(Application._appContext.mCurrentLocation.getLatitude(),
                    Application._appContext.mCurrentLocation.getLongitude(),
                    Double.parseDouble(Application.geofenceDataLists.get(i).getLatitude()),
                    Double.parseDouble(Application.geofenceDataLists.get(i).getLongitude())
            );
            if (geoDistance < Double.parseDouble(Application.geofenceDataLists.get(i).getRadius())) {
                System.out.println("================geodistance  " + geoDistance + "\n" + " geo Id" + Application.geofenceDataLists.get(i).getGeofenceId()
                        + "\n" + " geo Name" + Application.geofenceDataLists.get(i).getLocationName());

                return i;

            } else {
                System.out.println("================geodistance  " + geoDistance + "\n" + " geo Id" + Application.geofenceDataLists.get(i).getGeofenceId()
                        + "\n" + " geo Name" + Application.geofenceDataLists.get(i).getLocationName());

            }
        }
        return -1;
    }

    /**
     * Submission used outside geofence mode. It sends coordinates, address, photo, empDeviceId and
     * createdById. Unlike markAttendenceGeo there is no separate 401 or 404/500 branch: any other
     * error body text is shown as it is.
     */
    private void markAttendence() {

        try {
            ApiCalls.markAttendence(MarkAttendenceActivity.this, lattitude, lognitude, address, base64String, String.valueOf(empDeviceId), createdById, new ResponceHandler() {
                @Override
                public void dataResponce(Response<String> data) {
                    System.out.println("Message code-->" + data.code());
                    System.out.println("Message code-->" + data.body());
                    Application._appContext.hideProgressDialog();
                    // On 200 the same reset as the geofence path is applied: the photo is cleared,
                    // self mode returns to MainActivity, and team mode resets the swipe. The
                    // success toast is shown after that choice.
                    if (data.code() == 200) {
                        bitmap = null;
                        userImage.setImageBitmap(bitmap);
                        userImage.setImageResource(R.drawable.avtar_new);
                        if (is_markAtt_Self_or_Team) {
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            drawer.closeDrawers();
                            Application.saveBool("IsCalApiCalled", false, MarkAttendenceActivity.this);
                            MarkAttendenceActivity.this.finish();
                        } else {
                            swipe_btn.toggleState();
                        }
                        Toast.makeText(MarkAttendenceActivity.this, getString(R.string.mark_attendance_success), Toast.LENGTH_SHORT).show();

                    } else if (data.code() == 202) {
                        // A 202 body is the server's message; it goes to notAuthenticatedPopUp
                        // together with the current bitmap, and the swipe is reset.
                        String errorResult = data.body();
                        System.out.println("Message Body -->" + errorResult);

                        swipe_btn.toggleState();
                        Application._appContext.notAuthenticatedPopUp(MarkAttendenceActivity.this, data.body(), bitmap, new logoutCallback() {
                            @Override
                            public void buttonResponce(boolean success) {

                            }
                        });
                    } else {
                        try {
                            String errorResult = data.errorBody().string();
                            if (errorResult.equalsIgnoreCase("301")) {
                                logoutTrueForce();
                            } else if (errorResult.equalsIgnoreCase("302")) {
                                logoutTrueChangePassword();
                            } else if (errorResult.equalsIgnoreCase("303")) {
                                logoutTrue303();
                            } else {
                                Application._appContext.showSnackBar(errorResult, view);
                            }

                        } catch (IOException ex) {
                            // handle failure to read error
                            ex.printStackTrace();
                            Application._appContext.showSnackBar("Something went wrong please try again later", view);
                            String stackTraceString = Throwables.getStackTraceAsString(ex);
                            new SendMail(MarkAttendenceActivity.this, stackTraceString, "Mark Attendance").execute();
                        }
                    }
                }

                @Override
                public void dataResponce(String result) {
                    System.out.println(result);
                    Application._appContext.hideProgressDialog();
                    Application._appContext.showSnackBar("AMS Server not responding , please try later", view);
                }
            });
        } catch (Exception ex) {
            // Any exception thrown while starting the call is printed and mailed in the same way.
            ex.printStackTrace();
            String stackTraceString = Throwables.getStackTraceAsString(ex);
            new SendMail(this, stackTraceString, "Mark Attendance").execute();
        }
    }
    //end of mark attendance

    //-----------------  camera ---------------
    private Camera camera;

    /**
     * Builds a paracamera capture that saves a JPEG (compression 75, target height 1000) under
     * "pics". The camera field is assigned only here, and the first branch of onActivityResult
     * reads camera.getCameraBitmap(), so that branch needs this method to have run first.
     */
    public void openCamraOld() {
        log.info("Mark Attendance" + " open camera successfully->");
        camera = new Camera.Builder()
                .resetToCorrectOrientation(true)// it will rotate the camera bitmap to the correct orientation from meta data
                .setTakePhotoRequestCode(1)
                .setDirectory("pics")
                .setName("ali_" + System.currentTimeMillis())
                .setImageFormat("jpeg")
                .setCompression(75)
                .setImageHeight(1000)//it will try to achieve this height as close as possible maintaining the aspect ratio;
                .build(this);

        try {
            log.error("Mark Attendance" + " camera.takePicture  success");
            camera.takePicture();
        } catch (Exception e) {
            String stackTraceString = Throwables.getStackTraceAsString(e);
            log.error(" Mark Attendance" + " camera.takePicture " + "Exception " + stackTraceString);
            e.printStackTrace();
        }

    }

    /**
     * Starts the platform capture intent without an output URI, so the camera app returns a small
     * bitmap in the "data" extra. It also adds a front-facing-camera extra, and the request code
     * is pic_id.
     */
    public void openCamra() {

        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
        startActivityForResult(cameraIntent, pic_id);
    }

    /**
     * resultCode is not checked. A cancelled capture makes data or its extras null, which throws
     * before bitmap is assigned; the catch then logs it, and the previous bitmap and base64String
     * stay in place. The location-settings result sent with REQUEST_CHECK_SETTINGS gets no branch
     * of its own here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            log.info("Mark Attendance" + " After taking photo onActivityResult enter");

            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                log.info("Mark Attendance Bitmap conversion starts");
                bitmap = camera.getCameraBitmap();
                log.info("Mark Attendance Bitmap conversion ends");
                if (bitmap != null) {
                    userImage.setImageBitmap(bitmap);
                    // The preview shows the full returned bitmap, while base64String holds the
                    // scaled-down, compressed copy that is uploaded.
                    base64String = convert(bitmap);
                    Log.e("Base 64:  ", base64String);
                    log.info("Mark Attendance" + "  photo set on user image successfully-" + bitmap);
                } else {
                    Application._appContext.showSnackBar("Picture not taken!", view);
                    log.error("Mark Attendance" + "  photo browse bitmap null-" + bitmap);

                }
            } else if (requestCode == pic_id) {

                log.info("Mark Attendance Bitmap conversion starts");
                // The capture intent's "data" extra holds the thumbnail as a Bitmap.
                bitmap = (Bitmap) data.getExtras().get("data");
                log.info("Mark Attendance Bitmap conversion ends");
                if (bitmap != null) {

                    userImage.setImageBitmap(bitmap);
                    base64String = convert(bitmap);
                    Log.e("Base 64:  ", base64String);
                    log.info("Mark Attendance" + "  photo set on user image successfully-" + bitmap);
                } else {
                    Application._appContext.showSnackBar("Picture not taken!", view);
                    log.error("Mark Attendance" + "  photo browse bitmap null-" + bitmap);

                }
            }

        } catch (Exception ex) {

            String stackTraceString = Throwables.getStackTraceAsString(ex);
            log.error("Mark Attendance" + "  photo browse-" + stackTraceString);
        }
    }

    /**
     * Logout used for the "302" answer; it runs the shared cleanup after
     * resultDialoglogoutChangePassword is confirmed.
     */
    public void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(MarkAttendenceActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean success) {
                if (success) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===============logout Change Password================");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MarkAttendenceActivity.this, LoginActivity.class);
                            startActivity(intent);
                            MarkAttendenceActivity.this.finish();

                            return null;
                        }
                    }.execute();
                }
            }
        });

    }


    //------- Base64 conversion
    float MAX_IMAGE_SIZE = 500;

    /**
     * Fits the image within MAX_IMAGE_SIZE on its longer side, compresses it as JPEG at quality 50
     * and encodes it with Base64.DEFAULT, which inserts line breaks in the output text.
     */
    public String convert(Bitmap inImage) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaleDown(inImage, MAX_IMAGE_SIZE, true).compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] byte_arr = stream.toByteArray();
        String imageStr = Base64.encodeToString(byte_arr, Base64.DEFAULT);
        return imageStr;
    }

    /**
     * Uses a single ratio so the aspect ratio is kept, and it enlarges as well as shrinks.
     * 1000x750 with max 500 gives min(0.5, 0.667) = 0.5, so 500x375; 200x100 gives min(2.5, 5) =
     * 2.5, so 500x250.
     */
    public Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(
                (float) maxImageSize / realImage.getWidth(),
                (float) maxImageSize / realImage.getHeight());
        int width = Math.round((float) ratio * realImage.getWidth());
        int height = Math.round((float) ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    /**
     * Written on the background thread of the geocoding task and read in onPostExecute and in
     * getCompleteAddressString's return value. It keeps its last value from one lookup to the
     * next.
     */
    String strAdd = "";

    /**
     * For getting location
     */
    public void fn_getlocation() {
        // Chooses between two sources. With no shared fix, it creates a client, requests
        // high-accuracy updates every 10 s (no faster than every 5 s), and stores each fix both
        // locally and on Application._appContext. With a shared fix, it reuses that fix at once
        // and follows later ones through the onLocationChanged hook.
        try {
            if (Application._appContext.mCurrentLocation == null) {

                // Initializing the clients
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                mSettingsClient = LocationServices.getSettingsClient(this);


                mLocationRequest = new LocationRequest();
                // Set the parameters for the location request
                mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
                mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                // Create LocationSettingsRequest object
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                builder.addLocationRequest(mLocationRequest);
                mLocationSettingsRequest = builder.build();

                builder.setAlwaysShow(true);


                // Each fix is stored in both fields first, so that checkGeoInside (shared fix) and
                // the map path (fn_update) see the same location; the mock flag is then taken from
                // that same fix.
                mLocationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);

                        // Store the location
                        mCurrentLocation = locationResult.getLastLocation();
                        Application._appContext.mCurrentLocation = mCurrentLocation;
                        isCurrentLocFromMock = mCurrentLocation.isFromMockProvider();
                        fn_update(mCurrentLocation);
                    }
                };


                // Asynchronous: it starts the settings check, so updates can begin only after that
                // check succeeds and permission is present.
                startLocationUpdates();

                // mCurrentLocation is filled only by the callback, which runs later and sets
                // isCurrentLocFromMock for each fix. Until then the exception here is caught below.
                if (mCurrentLocation.isFromMockProvider()) {
                    isCurrentLocFromMock = true;

                    Log.d("Location", "Fake Location1");
                } else {
                    isCurrentLocFromMock = false;
                    Log.d("Location", "Real Location1");

                }

            } else {
                // No callback of its own on this visit: while the screen is shown, each new shared
                // fix is taken as that callback takes its fixes. onPause clears this.
                Application._appContext.onLocationChanged = () -> {
                    isCurrentLocFromMock = Application._appContext.mCurrentLocation.isFromMockProvider();
                    fn_update(Application._appContext.mCurrentLocation);
                };
                // Updates the address and map straight away from the shared fix, without waiting
                // for a new one.
                fn_update(Application._appContext.mCurrentLocation);
                if (Application._appContext.mCurrentLocation.isFromMockProvider()) {
                    isCurrentLocFromMock = true;

                    Log.d("Location", "Fake Location2");
                } else {
                    isCurrentLocFromMock = false;
                    Log.d("Location", "Real Location 2");

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Updates are requested only after the device settings check passes. If neither fine nor
     * coarse location permission is granted, it returns without a request or a message; either
     * permission is enough.
     */
    private void startLocationUpdates() {
        mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // Callbacks are delivered on the calling thread's looper. The callers of
                        // fn_getlocation run on the main thread, including MarkInnerThread through
                        // runOnUiThread, so fixes arrive there too.
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                mLocationCallback, Looper.myLooper());


                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The failure is cast to ApiException, so any other exception type would
                        // throw here. Only RESOLUTION_REQUIRED is handled; other status codes do
                        // nothing.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(MarkAttendenceActivity.this, REQUEST_CHECK_SETTINGS);
                                    // After the system dialog is launched, updates are stopped
                                    // here. This screen pauses while the dialog shows, and the
                                    // onResume that follows calls fn_getlocation again, so updates
                                    // are not restarted in this method.
                                    stopLocationUpdates();
                                } catch (IntentSender.SendIntentException sie) {

                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Looks up the address for the given location and reloads the map around it.
     *
     * @param location The new location
     */
    private void fn_update(Location location) {
        // Starts the reverse geocode, which finishes later, records the fix for the map, and asks
        // for the map. Each call leads to another onMapReady, which adds markers and circles
        // without removing the earlier ones.
        try {
            getCompleteAddressString(location.getLatitude(), location.getLongitude());
            this.userCurrentLocation = location;
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mapGoogle);
            mapFragment.getMapAsync(MarkAttendenceActivity.this);


        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * The coordinates go through the lat and lang fields, so a second call made before the first
     * task runs replaces them. The returned strAdd is the value left by an earlier lookup, not
     * this one.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        this.lat = LATITUDE;
        this.lang = LONGITUDE;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {


                Geocoder geocoder = new Geocoder(MarkAttendenceActivity.this, Locale.getDefault());
                try {
                    // At most one result is requested. An empty list makes get(0) throw, and the
                    // catch then sets "Unnamed Road"; Geocoder I/O failures end the same way.
                    List<Address> addresses = geocoder.getFromLocation(lat, lang, 1);
                    if (addresses != null) {
                        Address returnedAddress = addresses.get(0);
                        StringBuilder strReturnedAddress = new StringBuilder("");

                        // The address lines are joined with single spaces and the result keeps a
                        // trailing space. A result with no lines has getMaxAddressLineIndex() of
                        // -1, which leaves strAdd empty, so onPostExecute leaves address unset.
                        for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                            strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                        }
                        strAdd = strReturnedAddress.toString();


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    log.error("" + " Exception " + e.getMessage());
                    strAdd = "Unnamed Road";

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Application._appContext.hideProgressDialog();
                // address, lattitude and lognitude change only for a non-empty result; the
                // coordinates are turned into text, so 12.5 becomes "12.5". "Unnamed Road" has 12
                // characters, so it passes the submit check, which the label tells the user.
                if (strAdd != null && !strAdd.isEmpty()) {
                    Application._appContext.hideProgressDialog();
                    if (strAdd.contains("Unnamed Road")) {
                        address = strAdd;
                        lattitude = lat + "";
                        lognitude = lang + "";
                        user_current_address.setText("Unnamed Road - You can continue to mark your attendance");

                    } else {
                        address = strAdd;
                        lattitude = lat + "";
                        lognitude = lang + "";

                        Log.i("Attendance Location", address);
                        user_current_address.setText(address);
                    }
                }

            }
        }.execute();


        return strAdd;
    }

    // Stop location updates
    public void stopLocationUpdates() {
        // Removes mLocationCallback on a separate thread. It does nothing when no client was ever
        // created, as on the shared-fix path.
        Thread stopLocationUpdates = new Thread(new Runnable() {
            @Override
            public void run() {
                if (mFusedLocationClient != null)
                    mFusedLocationClient.removeLocationUpdates(mLocationCallback);

            }
        });
        stopLocationUpdates.start();

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stops the clock, raises the pause guard, removes the fused callback and clears the
     * onLocationChanged hook, so fixes no longer update this screen while it is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        newtimer.cancel();
        runningThread = true;
        stopLocationUpdates();
        Application._appContext.onLocationChanged = null;
    }

    /**
     * requestWindowFeature takes effect only before setContentView, so this must run before the
     * layout is set. Below API 16 only the full-screen window flag is applied.
     */
    void hideStatusBar() {
        // For full screen
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    /**
     * Goes through every installed package visible to this app. Each requested
     * ACCESS_MOCK_LOCATION permission in another package adds one to count, and this app's own
     * package is skipped. For example, two other apps that request it give count 2 and true.
     */
    public boolean isMockSettingsON(Context context) {
        // returns true if any other installed app requests the mock location permission
        int count = 0;
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages =
                pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo applicationInfo : packages) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(applicationInfo.packageName,
                        PackageManager.GET_PERMISSIONS);

                // Get Permissions
                String[] requestedPermissions = packageInfo.requestedPermissions;
                if (requestedPermissions != null) {
                    for (int i = 0; i < requestedPermissions.length; i++) {
                        if (requestedPermissions[i]
                                .equals("android.permission.ACCESS_MOCK_LOCATION")
                                && !applicationInfo.packageName.equals(context.getPackageName())) {
                            count++;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {

                Log.e("Got exception ", e.getMessage());
            }
        }

        if (count > 0)
            return true;
        return false;
    }

    //------End of location-----

    /**
     * Constant used in the location settings dialog.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;

    /**
     * Applies a team member chosen elsewhere: the device id and photo rule to submit with, and the
     * name on both labels. The designation label shows the device id as text. Changing
     * tv_selectTeam away from "Select Team" is what lets team submission go ahead.
     */
    public void updateSelectedTeamData(int empDeviceId1, String name, boolean isAttendanceImage1) {
        System.out.println("user Id-->" + empDeviceId1);
        System.out.println("user Name-->" + name);
        System.out.println("user Attendance img required--> " + isAttendanceImage1);
        this.empDeviceId = empDeviceId1;
        this.isAttendanceImage = isAttendanceImage1;
        tv_user_name.setText(name);
        tv_selectTeam.setText(name);
        tv_user_name_designation.setText("" + empDeviceId1);
    }

    /**
     * From API 19 it reads LOCATION_MODE. A missing setting leaves locationMode at 0, which is
     * LOCATION_MODE_OFF, so it reports disabled. Older versions count location as enabled when the
     * list of allowed providers is non-empty.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        String locationProviders;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
                return false;
            }
            return true;
        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }


    /**
     * Draws the user's marker from userCurrentLocation and then the geofences. The marker is green
     * only in geofence mode with the fix inside a fence, and red in every other case.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        log.info("Mark attendance page onmap ready enter-->" + GetnowTime24Hrs());
        this.googleMap = googleMap;


        if (googleMap != null) {

            log.info("Mark attendance page onmapmap successfully load-->" + GetnowTime24Hrs());
            if (userCurrentLocation != null) {
                // Create position instance or add lat long
                LatLng position = new LatLng(userCurrentLocation.getLatitude(), userCurrentLocation.getLongitude());
                MarkerOptions markerOptions;
                if (Application.getSaveBool("IsMarkAttInGeofence", Application._appContext)) {
                    log.info("Mark attendance page  Geo fence allowed-->" + GetnowTime24Hrs());
                    int pos = isUserInsideRadius();
                    if (pos != -1) { //current location in geofence
                        log.info("User current location is inside radius-->" + GetnowTime24Hrs());
                        // positive(green)
                        markerOptions = new MarkerOptions().position(position).title("You").icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_green));

                    } else {
                        log.info("User current location is out side of rdaious-->" + GetnowTime24Hrs());
                        // negative(red)
                        markerOptions = new MarkerOptions().position(position).title("You").icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_red));
                    }
                } else {
                    //By default consider geofence is not there.
                    markerOptions = new MarkerOptions().position(position).title("You").icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_red));
                    log.info("Mark attendance page  Geofence is not allowed-->" + GetnowTime24Hrs());
                }
                // The second call also sets zoom MAP_ZOOM_TO and replaces the plain move started
                // by the first.
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(position));
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, MAP_ZOOM_TO));

                googleMap.addMarker(markerOptions);
            } else {
                log.error("Mark attendance page not able to get current location-->" + GetnowTime24Hrs());
            }

            // Geofence radius circles
            createRadiusOnMap(googleMap);
        } else {
            // Google Map Is not initialized
            log.error("Mark attendance page onmap not initialized-->" + GetnowTime24Hrs());
        }

    }

    /**
     * Only in geofence mode: for each fence it adds an office marker titled with its address and a
     * circle built from the stored coordinates and radius. The radius string is parsed as a number
     * and used as the circle's radius in metres.
     */
    void createRadiusOnMap(GoogleMap googleMap) {
        if (Application.getSaveBool("IsMarkAttInGeofence", Application._appContext)) {
            log.info("Mark attendance page creating radius on map -->" + GetnowTime24Hrs());
            for (int i = 0; i < Application.geofenceDataLists.size(); i++) {
                String radius = Application.geofenceDataLists.get(i).getRadius();
                MarkerOptions mk = new MarkerOptions();
                double lati = Double.parseDouble(Application.geofenceDataLists.get(i).getLatitude());
                double longi = Double.parseDouble(Application.geofenceDataLists.get(i).getLongitude());

                mk.position(new LatLng(lati, longi)).title(Application.geofenceDataLists.get(i).getAddress()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.office_map));
                googleMap.addMarker(mk);
                circle = googleMap.addCircle(new CircleOptions()
                        .center(new LatLng(lati, longi))
                        .strokeColor(getResources().getColor(R.color.map_circle_border_color))
                        .fillColor(getResources().getColor(R.color.map_circle_bg_color))
                        .strokeWidth(3.0f)
                        .radius(Double.valueOf(radius)));
            }
        } else {
            log.info("Mark attendance page Geo fence is not allowed -->" + GetnowTime24Hrs());
        }
    }

    /**
     * Same first-match scan as checkGeoInside, but it measures from userCurrentLocation; it only
     * decides the marker colour, while checkGeoInside decides whether the post is allowed.
     */
    private int isUserInsideRadius() {
        Double geoDistance;
        for (int i = 0; i < Application.geofenceDataLists.size(); i++) {
            geoDistance = Application.distanceGeo(userCurrentLocation.getLatitude(),
                    userCurrentLocation.getLongitude(),
                    Double.parseDouble(Application.geofenceDataLists.get(i).getLatitude()),
                    Double.parseDouble(Application.geofenceDataLists.get(i).getLongitude()
                    ));
            if (geoDistance < Double.parseDouble(Application.geofenceDataLists.get(i).getRadius())) {
                System.out.println("================geodistance  " + geoDistance + "\n" + " geo Id" + Application.geofenceDataLists.get(i).getGeofenceId()
                        + "\n" + " geo Name" + Application.geofenceDataLists.get(i).getLocationName());
                return i;

            } else {
                System.out.println("================geodistance  " + geoDistance + "\n" + " geo Id" + Application.geofenceDataLists.get(i).getGeofenceId()
                        + "\n" + " geo Name" + Application.geofenceDataLists.get(i).getLocationName());

            }
        }
        return -1;
    }

    /**
     * Entry point for the swipe. It runs the same chain of checks as the button_submit case, and
     * most failure branches also call toggleState so that the swipe can be used again.
     */
    void submitMarkAttandence() {


        try {
            if (is_markAtt_Self_or_Team) {
                if (isCurrentLocFromMock) {
                    Application._appContext.resultDialogmarkAttendance(MarkAttendenceActivity.this, "Invalid Location", "Seems you have installed app which is changing your GPS location. Please uninstall first to continue mark attendance.", new logoutCallback() {
                        @Override
                        public void buttonResponce(boolean success) {


                        }
                    });
                } else {
                    if (Application.userData.size() > 0) {
                        if (Application._appContext.isConnectingToInternet(MarkAttendenceActivity.this)) {
                            if (EmployeeDeviceId != null) {
                                // Five characters or fewer counts as no address yet; a new
                                // location request is started and nothing is posted.
                                if (address == null || address.isEmpty() || address.length() <= 5) {
                                    user_current_address.setText("Getting Location please wait...");
                                    fn_getlocation();
                                    Application._appContext.showSnackBar("We are trying to get the location please wait...", view);
                                } else {


                                    if (isAttendanceImage) {
                                        if (bitmap != null) {
                                            if (Application.getSaveBool("IsMarkAttInGeofence", Application._appContext)) {
                                                markAttendenceGeo();
                                            } else {
                                                Application._appContext.resultDialogmarkAttendance(this, "Mark Attendance", "Are you sure want to mark your attendance?", new logoutCallback() {
                                                    @Override
                                                    public void buttonResponce(boolean success) {
                                                        if (success) {
                                                            markAttendence();

                                                        }
                                                    }
                                                });
                                            }
                                        } else {
                                            Application._appContext.showSnackBar("Please take pic to mark attendance.", view);
                                            swipe_btn.toggleState();
                                        }
                                    } else {
                                        if (Application.getSaveBool("IsMarkAttInGeofence", Application._appContext)) {

                                            markAttendenceGeo();

                                        } else {
                                            Application._appContext.resultDialogmarkAttendance(this, "Mark Attendance", "Are you sure want to mark your attendance?", new logoutCallback() {
                                                @Override
                                                public void buttonResponce(boolean success) {
                                                    if (success) {
                                                        markAttendence();
                                                    }
                                                }
                                            });
                                        }
                                    }


                                }
                            } else {
                                Application._appContext.showSnackBar("You are not authorized to mark attendence please contact Admin!", view);
                                swipe_btn.toggleState();
                            }
                        } else {
                            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                            swipe_btn.toggleState();
                        }
                    } else {
                        logoutTrueForce();
                    }
                }
            } else {
                // Team submission needs a selected member; while the label still reads "Select
                // Team" only a toast is shown and the swipe is reset.
                if (!tv_selectTeam.getText().toString().equalsIgnoreCase("Select Team")) {
                    if (isCurrentLocFromMock) {
                        Application._appContext.resultDialogmarkAttendance(MarkAttendenceActivity.this, "Invalid Location", "Seems you have installed app which is changing your GPS location. Please uninstall first to continue mark attendance.", new logoutCallback() {
                            @Override
                            public void buttonResponce(boolean success) {


                            }
                        });
                    } else {
                        if (Application.userData.size() > 0) {
                            if (Application._appContext.isConnectingToInternet(MarkAttendenceActivity.this)) {
                                if (EmployeeDeviceId != null) {
                                    if (address == null || address.isEmpty() || address.length() <= 5) {
                                        user_current_address.setText("Getting Location please wait...");
                                        fn_getlocation();
                                        Application._appContext.showSnackBar("We are trying to get the location please wait...", view);
                                    } else {


                                        if (isAttendanceImage) {
                                            if (bitmap != null) {
                                                if (Application.getSaveBool("IsMarkAttInGeofence", Application._appContext)) {
                                                    markAttendenceGeo();
                                                } else {
                                                    Application._appContext.resultDialogmarkAttendance(this, "Mark Attendance", "Are you sure want to mark your attendance?", new logoutCallback() {
                                                        @Override
                                                        public void buttonResponce(boolean success) {
                                                            if (success) {
                                                                markAttendence();

                                                            }
                                                        }
                                                    });
                                                }
                                            } else {
                                                Application._appContext.showSnackBar("Please take pic to mark attendance.", view);
                                                swipe_btn.toggleState();
                                            }
                                        } else {
                                            if (Application.getSaveBool("IsMarkAttInGeofence", Application._appContext)) {

                                                markAttendenceGeo();

                                            } else {
                                                Application._appContext.resultDialogmarkAttendance(this, "Mark Attendance", "Are you sure want to mark your attendance?", new logoutCallback() {
                                                    @Override
                                                    public void buttonResponce(boolean success) {
                                                        if (success) {
                                                            markAttendence();
                                                        }
                                                    }
                                                });
                                            }
                                        }


                                    }
                                } else {
                                    Application._appContext.showSnackBar("You are not authorized to mark attendence please contact Admin!", view);
                                    swipe_btn.toggleState();
                                }
                            } else {
                                Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                                swipe_btn.toggleState();
                            }
                        } else {
                            logoutTrueForce();
                        }
                    }
                } else {
                    Toast.makeText(this, "Please select employee to mark attendance", Toast.LENGTH_SHORT).show();
                    swipe_btn.toggleState();
                }

            }

        } catch (Exception ex) {
            log.debug("Inside exception " + ex.getMessage());
            ex.printStackTrace();
        }


    }

    //For getting current date
    public String GetnowTime24Hrs() {
        // Timestamp for log lines: year-month-day, hours 00 to 23, minutes, seconds and
        // milliseconds, in the default locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }

    /**
     * Fills tvCurrentDate once, when the screen is created, using the pattern day, short month
     * name, year and then the full weekday name.
     */
    void getCurrentDate() {
        TextView currentDate = (TextView) findViewById(R.id.tvCurrentDate);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy, EEEE");
        String formattedDate = df.format(c.getTime());
        System.out.println("Date and time = " + df.format(c.getTime()));


        currentDate.setText(formattedDate);
    }

    //=========================RUNNING TIME==========================================
    CountDownTimer newtimer = new CountDownTimer(1000000000, 1000) {
        // The timer runs for 1,000,000,000 ms, about 11.6 days, and ticks every 1000 ms. Fields
        // are not zero-padded and the hour is on the 24-hour scale, yet a suffix is added: five
        // past three in the afternoon with 9 seconds shows the time as "15:5:9 PM".
        public void onTick(long millisUntilFinished) {
            String ltime = "0";
            Calendar currentDate = Calendar.getInstance(); //Get the current date
            Calendar date12HourFormat = Calendar.getInstance();
            date12HourFormat.getTime();

            //time Format PM/AM
            if (date12HourFormat.get(Calendar.AM_PM) == 0)
                ltime = date12HourFormat.get(Calendar.DATE) + "-" + (date12HourFormat.get(Calendar.MONTH) + 1) + "-" + date12HourFormat.get(Calendar.YEAR) + " " + date12HourFormat.get(Calendar.HOUR_OF_DAY) + ":" + date12HourFormat.get(Calendar.MINUTE) + ":" + date12HourFormat.get(Calendar.SECOND) + " AM";
            else
                ltime = date12HourFormat.get(Calendar.DATE) + "-" + (date12HourFormat.get(Calendar.MONTH) + 1) + "-" + date12HourFormat.get(Calendar.YEAR) + " " + date12HourFormat.get(Calendar.HOUR_OF_DAY) + ":" + date12HourFormat.get(Calendar.MINUTE) + ":" + date12HourFormat.get(Calendar.SECOND) + " PM";

            hk_time.setText(ltime);


        }

        public void onFinish() {
        }
    };


    // animation for refres icons
    void startStopAnimation(ImageView animationIcon) {

        // Spins the icon about its centre, one turn every 2000 ms, repeating without end. The
        // posted runnable clears it after 2000 ms, so about one turn is shown.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(2000);
        animationIcon.setAnimation(rotate);
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                animationIcon.clearAnimation();
            }
        };
        handler.postDelayed(r, 2000);

    }

    /**
     * Logout used for a 401 during geofence marking. msg is passed to the dialog, and on
     * confirmation the same local cleanup runs, with the LoginActivity intent built from the
     * application context.
     */
    void logoutError(String msg) {
        Application._appContext.resultDialoglogouError(MarkAttendenceActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean success) {
                if (success) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            MarkAttendenceActivity.this.finish();

                            return null;
                        }
                    }.execute();
                }
            }
        }, msg);
    }

    /**
     * Same capture intent as openCamra, started only when the current subject requires a photo; a
     * null isAttendanceImage throws NullPointerException on unboxing.
     */
    void openCameraIfImageRequired() {
        if (isAttendanceImage) {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
            startActivityForResult(cameraIntent, pic_id);
        }
    }

    /**
     * Worker thread that hands a location fetch to the main thread unless the screen has been
     * paused; the fetch itself must run on the main thread because it touches views.
     */
    class MarkAttendanceThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                sleep(0);
                // First check, made on the worker thread; it avoids posting anything once onPause
                // has set runningThread.
                if (!runningThread) {
                    runOnUiThread(new MarkAttendanceThread.MarkInnerThread());
                }

            } catch (InterruptedException ex) {

            }
        }


        /**
         * Runs on the main thread and checks runningThread again, because onPause may run between
         * the post and its execution. Offline, it hides the progress dialog and shows a snackbar
         * instead of requesting location.
         */
        class MarkInnerThread implements Runnable {

            @Override
            public void run() {

                if (!runningThread) {
                    if (Application._appContext.isConnectingToInternet(MarkAttendenceActivity.this)) {
                        user_current_address.setText("Getting Location please wait...");
                        fn_getlocation();
                    } else {
                        Application._appContext.hideProgressDialog();
                        Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                    }

                }
            }

        }
    }

}
