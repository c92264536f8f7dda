/*
 * Shows the signed-in employee's profile screen and doubles as a hub for navigation, logout,
 * switching to offline mode and changing the profile picture. onCreate binds the drawer and bottom
 * tabs in getNavDrawerIds, then the profile views in getIds, starts a one-second clock and, when
 * online, calls callApi. The server reply goes to insertAllValuesInUserDB, which builds a
 * UserModel and passes it to setData to fill the personal and official fields. Every registered
 * view shares one onClick switch, and each logout path confirms through a dialog, clears the user,
 * location and logger tables and opens LoginActivity. A picture from the camera or gallery is
 * scaled, JPEG-encoded into base64String and sent by UplaodImageOnServer when the upload button is
 * tapped.
 */
package com.fensatec.ams;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.ams.conveyance_new.local_data_base.SqliteDatabaseHelper;
import com.fensatec.ams.more.MoreActivity;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.models.UserModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.PostTo;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.navigation.NavigationView;
import com.mindorks.paracamera.Camera;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself as the click listener for almost every drawer entry, tab and
 * button, so onClick below must keep a case for each view id passed `this` or MyProfile.this; a
 * view with no case is silently ignored.
 */
public class MyProfile extends AppCompatActivity implements View.OnClickListener {
    /**
     * 10 000 ms between location updates, so the derived fastest interval below comes to 5 000 ms.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    /**
     * Request code for the location-settings check; 100 keeps it apart from the codes 1 (camera)
     * and 2 (gallery and crop) used for activity results in this class.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;

    static {
        // Runs once when the class is first loaded, before any instance exists, so shared
        // Application data is ready before onCreate reads counts and flags; onClick calls
        // getAllData again on every click.
        Application.getAllData();
    }

    /**
     * The three click flags record which collapsible drawer section is open; onClick keeps at most
     * one of them true by collapsing the other two before it expands a section.
     */
    public ApplyLeave applyLeave;
    public boolean isleaveClick = false;
    public boolean isoutDoorClick = false;
    public boolean isCompClick = false;
    /**
     * Static, so these badge and version views belong to the class rather than to one instance;
     * each onCreate rebinds them through getNavDrawerIds to the newest layout.
     */
    public static TextView approve_leave_count, od_count, approve_leave_count1, od_manage_count1, comp_manage_count1, app_version;
    LinearLayout holiday_tab;
    ImageView holiday_tab_image;
    LinearLayout view_above_feedback;
    LinearLayout view_below_req_od;
    LinearLayout view_below_applyleave;
    View view_below_leave_managemnet;
    TextView holiday_tab_text;
    LinearLayout my_profile_tab;
    ImageView my_profile_tab_image;
    TextView my_profile_tab_text;
    LinearLayout att_tab;
    ImageView att_image;
    TextView att_text;
    LinearLayout view_below_attendance;
    LinearLayout view_below_home;
    LinearLayout button_switch;
    NavigationView navigationView;
    LinearLayout comp_managemnt_title, leave_managemnt_titlel, od_managemnt_title, holiday, comp_approved, comp_manage_lay, leve_manage_lay, od_manage_lay, comp_below_req_od, comp_details, view_below_feedback;
    ImageView comp_manage_lay_arraw, leve_manage_lay_arraw, od_manage_lay_arraw;
    private LinearLayout home, log_tab, feedback, attendance, conveyance, apply_leave, approved_leave, request_od, approved_od;
    LinearLayout personal_layout, official_layout;
    private Button button_logOut;
    /**
     * Provides access to the Fused Location Provider API.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Callback for Location events.
     */
    private LocationCallback mLocationCallback;
    /**
     * Represents a geographical location.
     */
    private Location mCurrentLocation;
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
     * Provides access to the Location Settings API.
     */
    private SettingsClient mSettingsClient;
    /**
     * Source image handed to the crop intent in performCrop.
     */
    private Uri picUri;
    /**
     * Filled by callApi's background task from the first row of Application.userData; userid is
     * later written into the logout log record, and email is overwritten in setData with the
     * official email from the server.
     */
    private String userid, cookieToken, VerificationToken, cookie, email, password;
    private CircleImageView userImage;
    private ImageView button_getUserImage;
    ImageView button_take_picture;
    private TextView result_attendence;
    private TextView user_current_address;
    private String address;
    private TextView user_e_id;
    private TextView tv_user_designation_name, user_designation;
    private TextView user_name;
    private String designation;
    private String ename;
    private String EmployeeId;
    private String mobile;
    private String branchName;
    /**
     * Set from the profile response in setData; button_submit refuses attendance while it is still
     * null, i.e. before the profile has loaded.
     */
    private String EmployeeDeviceId;
    /**
     * Holds the login email from userData, kept apart from email, which setData fills with the
     * official email shown on screen.
     */
    private String email1;
    private Button button_submit;
    private Toolbar toolbar;
    private View view;
    /**
     * Last picture taken or picked, assigned in onActivityResult; when an attendance image is
     * needed, button_submit only proceeds once this is non-null.
     */
    private Bitmap bitmap = null;
    /**
     * Boxed flag read in the button_submit branch to decide whether a captured bitmap is required
     * before attendance can be confirmed.
     */
    private Boolean isAttendanceImage;
    private boolean runningThread = false;
    private TextView hk_time;
    TextView shift_name_n;
    RelativeLayout btn_upload_image, rel_img;
    /**
     * Base64 JPEG of the chosen picture produced by convert in onActivityResult and placed in the
     * upload body by UplaodImageOnServer.
     */
    private String base64String;
    private TextView title_text;
    private TextView shift_name;
    TextView tv_grade;
    private TextView personal_phone, personal_address, personal_email, personal_dob, reporting_person;
    TextView branch_name, mobile_, email_, nominee_contact;
    TextView persona_info_btn, offical_info_btn;
    UserModel userModel;
    View view_personal_info, view_official_info;
    private LinearLayout offical_info_btn_lay, persona_info_btn_lay;
    private TextView toolbar_title2;

    SharedPreferences prefs;
    /**
     * Loaded in onResume from saved preferences; because onResume always runs before any click is
     * delivered, the button_take_picture case can unbox it directly.
     */
    Boolean isEditProfile;

    TextView notification_count;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;

    /**
     * log4j logger shared by every error and info message this screen writes.
     */
    Logger log = Log4jHelper.getLogger("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters in onCreate: layout first, then view binding, then the timer and network
        // call that write into those views.
        super.onCreate(savedInstanceState);
        // Must precede all findViewById calls below, which return null until the content view is
        // set.
        setContentView(R.layout.my_profile_home);
        Application._appContext.changeStatusBarBgColor(MyProfile.this);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Created before the views are bound so the toolbar_title2 click can query conveyance
        // status at any time after start.
        conveyanceDatabaseHelper = new SqliteDatabaseHelper(this);
        // getNavDrawerIds must run before getIds, because getIds registers listeners on
        // holiday_tab and att_tab, which only getNavDrawerIds assigns.
        getNavDrawerIds();
        getIds();
        runningThread = false;
        // With address null, button_submit takes the "Getting Location" branch until a value
        // longer than five characters is stored.
        address = null;
        // The timer writes into hk_time, which getIds has just bound; only onCreate starts it, and
        // onPause cancels it.
        newtimer.start();


        // Offline, no request is made, the progress dialog is hidden and a snackbar is shown; the
        // profile fields keep whatever the layout defines.
        if (Application._appContext.isConnectingToInternet(MyProfile.this)) {
            callApi();
        } else {
            Application._appContext.hideProgressDialog();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }

    }

    /**
     * Binds the toolbar, drawer, drawer menu entries and bottom tab bar, and sets which of them
     * are visible from static flags in Application; the counts and flags must already be loaded,
     * which the static initializer ensures.
     */
    private void getNavDrawerIds() {
        toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar below is non-null only after this call, and the drawer toggle later
        // attaches to this same toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(" ");
        // A back arrow replaces the usual drawer icon; the toggle below has its indicator disabled
        // so this icon stays visible.
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        drawer = findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(1);
        navigationView = findViewById(R.id.navigation);

        // Passing null makes the navigation menu draw its icons in their own colours instead of
        // one tint.
        navigationView.setItemIconTintList(null);

        ImageView image = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.my_profile_head);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        home = (LinearLayout) findViewById(R.id.home);


        // The toggle still listens to the drawer, but with the indicator off its navigation click
        // is replaced by finish(), so the toolbar arrow closes this screen rather than opening the
        // drawer.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        app_version = (TextView) findViewById(R.id.version_app);
        // Shows the version string kept in Application.AppVersion, prefixed with "Version : ".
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
        shift_name_n = (TextView) findViewById(R.id.shift_name_n);
        feedback = (LinearLayout) findViewById(R.id.feedback);
        button_logOut = (Button) findViewById(R.id.button_logOut);
        button_logOut.setOnClickListener(MyProfile.this);
        feedback.setOnClickListener(MyProfile.this);
        home.setOnClickListener(MyProfile.this);
        attendance.setOnClickListener(MyProfile.this);
        conveyance.setOnClickListener(MyProfile.this);
        apply_leave.setOnClickListener(MyProfile.this);
        approved_leave.setOnClickListener(MyProfile.this);
        request_od.setOnClickListener(MyProfile.this);
        approved_od.setOnClickListener(MyProfile.this);
        button_switch = findViewById(R.id.button_switch);
        leave_managemnt_titlel = findViewById(R.id.leave_managemnt_title);
        leve_manage_lay = findViewById(R.id.leve_manage_lay);
        leve_manage_lay_arraw = findViewById(R.id.leve_manage_lay_arraw);
        od_managemnt_title = findViewById(R.id.od_managemnt_title);
        od_manage_lay = findViewById(R.id.od_manage_lay);
        od_manage_lay_arraw = findViewById(R.id.od_manage_lay_arraw);
        comp_manage_lay_arraw = findViewById(R.id.comp_manage_lay_arraw);
        comp_managemnt_title = findViewById(R.id.comp_managemnt_title);
        comp_manage_lay = (LinearLayout) findViewById(R.id.comp_manage_lay);
        comp_details = (LinearLayout) findViewById(R.id.comp_details);
        comp_below_req_od = (LinearLayout) findViewById(R.id.comp_below_req_od);
        comp_approved = (LinearLayout) findViewById(R.id.comp_approved);
        view_below_feedback = (LinearLayout) findViewById(R.id.view_below_feedback);
        holiday = (LinearLayout) findViewById(R.id.holiday);
        comp_details.setOnClickListener(MyProfile.this);
        comp_approved.setOnClickListener(MyProfile.this);
        holiday.setOnClickListener(MyProfile.this);

        TextView comp_count = findViewById(R.id.comp_count);
        approve_leave_count1 = findViewById(R.id.approve_leave_count1);
        od_manage_count1 = findViewById(R.id.od_manage_count1);
        comp_manage_count1 = findViewById(R.id.comp_manage_count1);

        // Each badge count is a String; exactly "0" (case ignored) hides the badge, anything else
        // is shown as is, e.g. "3" shows a badge reading 3. The counts must be non-null because
        // equalsIgnoreCase is called on them.
        if (Application.CompOffCount.equalsIgnoreCase("0")) {
            comp_count.setVisibility(View.GONE);
        } else {
            comp_count.setVisibility(View.VISIBLE);
            comp_count.setText(Application.CompOffCount);
        }

        // Same rule as the comp-off badge: "0" hides the pending-leave badge, any other text is
        // displayed.
        if (Application.ApproveLeaveCount.equalsIgnoreCase("0")) {
            approve_leave_count.setVisibility(View.GONE);
        } else {
            approve_leave_count.setVisibility(View.VISIBLE);
            approve_leave_count.setText(Application.ApproveLeaveCount);
        }

        // Same "0"-hides rule for the outdoor-duty badge.
        if (Application.odCount.equalsIgnoreCase("0")) {
            od_count.setVisibility(View.GONE);
        } else {
            od_count.setVisibility(View.VISIBLE);
            od_count.setText(Application.odCount);
        }

        view_below_req_od = findViewById(R.id.view_below_req_od);
        view_above_feedback = findViewById(R.id.view_above_feedback);
        view_below_applyleave = findViewById(R.id.view_below_applyleave);
        view_below_leave_managemnet = findViewById(R.id.view_below_leave_managemnet);
        view_below_attendance = (LinearLayout) findViewById(R.id.view_below_attendance);
        view_below_home = (LinearLayout) findViewById(R.id.view_below_home);
        att_tab = findViewById(R.id.att_tab);
        button_switch = findViewById(R.id.button_switch);
        att_image = findViewById(R.id.att_image);
        att_text = findViewById(R.id.att_text);
        holiday_tab = findViewById(R.id.holiday_tab);
        holiday_tab_image = findViewById(R.id.holiday_tab_image);
        holiday_tab_text = findViewById(R.id.holiday_tab_text);
        my_profile_tab = findViewById(R.id.my_profile_tab);
        my_profile_tab_image = findViewById(R.id.my_profile_tab_image);
        my_profile_tab_text = findViewById(R.id.my_profile_tab_text);
        notification_count = findViewById(R.id.notification_count);
        // The profile tab only acts when attendance is enabled, where its label is changed to Mark
        // Attendance below; otherwise a tap does nothing.
        my_profile_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Application.isAttendance) {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    Intent intent = new Intent(getApplicationContext(), MarkAttendenceActivity.class);
                    startActivity(intent);

                }
            }
        });

        LinearLayout mark_geofence = findViewById(R.id.mark_geofence);
        // The geofence entry is shown only when Application.requestGeofence is set, but its click
        // listener is registered either way.
        if (Application.requestGeofence) {
            mark_geofence.setVisibility(View.VISIBLE);
        } else {
            mark_geofence.setVisibility(View.GONE);
        }
        mark_geofence.setOnClickListener(this);
        // These visibility blocks run in order and later ones can undo earlier ones. With
        // isAttendance false, isConveyance true and isUserConveyance true, the first block is
        // skipped, the second shows conveyance and view_below_attendance, and the isAttendance
        // else-branch then hides view_below_attendance again.
        if (!Application.isAttendance && !Application.isConveyance) {
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            conveyance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
            button_switch.setVisibility(View.GONE);
        }
        // When both conveyance flags are set, the holiday tab is relabelled and re-iconed as
        // Conveyance; the holiday_tab case in onClick tests the same two flags so the label and
        // destination match.
        if (Application.isConveyance && Application.isUserConveyance) {
            conveyance.setVisibility(View.VISIBLE);
            view_below_attendance.setVisibility(View.VISIBLE);
            holiday_tab_image.setBackgroundResource(R.mipmap.conveyance_icon);
            holiday_tab_text.setText("Conveyance");
            holiday_tab_text.setTextColor(getResources().getColor(R.color.bottom_text_color_in_active));

            att_image.setBackgroundResource(R.mipmap.myattandece_icon);
            att_text.setTextColor(getResources().getColor(R.color.bottom_text_color_in_active));

            my_profile_tab_image.setBackgroundResource(R.mipmap.myprofile_active_icon);
            my_profile_tab_text.setTextColor(getResources().getColor(R.color.bottom_text_color_active));
        } else {
            att_image.setBackgroundResource(R.mipmap.myattandece_icon);
            att_text.setTextColor(getResources().getColor(R.color.bottom_text_color_in_active));

            holiday_tab_image.setBackgroundResource(R.mipmap.holidaylist_icon);
            holiday_tab_text.setTextColor(getResources().getColor(R.color.bottom_text_color_in_active));

            my_profile_tab_image.setBackgroundResource(R.mipmap.myprofile_active_icon);
            my_profile_tab_text.setTextColor(getResources().getColor(R.color.bottom_text_color_active));

            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
        }
        // Overrides the active profile icon set just above: with attendance on, the profile tab
        // becomes an inactive "Mark Attendance" tab, matching its click handler.
        if (Application.isAttendance) {
            my_profile_tab_image.setBackgroundResource(R.mipmap.mark_attendance_tab);
            my_profile_tab_text.setText("Mark Attendance");
            my_profile_tab_text.setTextColor(getResources().getColor(R.color.bottom_text_color_in_active));
        } else {
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
            button_switch.setVisibility(View.GONE);
        }
        // Non-user accounts lose the approval entries for leave, outdoor duty and comp-off
        // together with their separators.
        if (!Application.isUser) {

            comp_below_req_od.setVisibility(View.GONE);
            comp_approved.setVisibility(View.GONE);
            view_below_applyleave.setVisibility(View.GONE);
            approved_leave.setVisibility(View.GONE);
            view_below_req_od.setVisibility(View.GONE);
            approved_od.setVisibility(View.GONE);
        }
        // notieBoardSize is an int; 0 hides the notification badge, otherwise the number is shown,
        // e.g. 5 shows "5".
        if (Application.notieBoardSize == 0) {
            notification_count.setVisibility(View.GONE);
        } else {
            notification_count.setVisibility(View.VISIBLE);
            notification_count.setText("" + Application.notieBoardSize);
        }

        // The two info tabs switch between the official and personal layouts in onClick;
        // reporting_person and nominee_contact are filled later by setData.
        offical_info_btn = findViewById(R.id.offical_info_btn);
        persona_info_btn = findViewById(R.id.persona_info_btn);
        offical_info_btn_lay = findViewById(R.id.offical_info_btn_lay);
        persona_info_btn_lay = findViewById(R.id.persona_info_btn_lay);
        official_layout = findViewById(R.id.official_layout);
        personal_layout = findViewById(R.id.personal_layout);
        reporting_person = findViewById(R.id.reporting_person);
        nominee_contact = findViewById(R.id.nominee_contact);

        // Registered last, after both tab views and button_switch are bound, so none of these
        // calls sees a null view.
        persona_info_btn.setOnClickListener(this);
        offical_info_btn.setOnClickListener(this);
        button_switch.setOnClickListener(this);
    }


    /**
     * The fade is applied after super.onBackPressed so it animates the finish that the back press
     * triggers.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume rather than once in onCreate, so a change to the saved edit-profile
        // permission is picked up when the user returns to this screen.
        isEditProfile = Application.getSaveBool("isEditProfile", MyProfile.this);

        Application.getSaveString("mqttKey", MyProfile.this);
        System.out.println("isEditProfile-------->" + isEditProfile);
        // Without edit rights the camera button is made invisible but keeps its layout space, and
        // is made unclickable as well.
        if (isEditProfile) {
            button_take_picture.setVisibility(View.VISIBLE);
            button_take_picture.setClickable(true);
        } else {
            button_take_picture.setVisibility(View.INVISIBLE);
            button_take_picture.setClickable(false);
        }
    }


    /**
     * Binds the profile views and registers their click listeners; it relies on holiday_tab and
     * att_tab having been assigned by getNavDrawerIds.
     */
    private void getIds() {

        // The root content view serves as the anchor for every snackbar this screen shows.
        view = this.findViewById(android.R.id.content);
        userImage = (CircleImageView) findViewById(R.id.userImage);
        button_getUserImage = (ImageView) findViewById(R.id.button_getUserImage);
        button_take_picture = (ImageView) findViewById(R.id.button_take_picture);
        result_attendence = (TextView) findViewById(R.id.result_attendence);
        user_current_address = (TextView) findViewById(R.id.user_current_address);
        button_submit = (Button) findViewById(R.id.button_submit);
        user_e_id = (TextView) findViewById(R.id.user_e_id);
        user_designation = (TextView) findViewById(R.id.user_designation);
        user_name = (TextView) findViewById(R.id.user_name);
        tv_user_designation_name = (TextView) findViewById(R.id.tv_user_designation_name);
        hk_time = (TextView) findViewById(R.id.hk_time);
        shift_name = (TextView) findViewById(R.id.shift_name);
        personal_phone = findViewById(R.id.personal_phone);
        personal_address = findViewById(R.id.personal_address);
        personal_email = findViewById(R.id.personal_email);
        personal_dob = findViewById(R.id.personal_dob);
        branch_name = findViewById(R.id.branch_name);
        mobile_ = findViewById(R.id.mobile);
        email_ = findViewById(R.id.email);
        view_official_info = findViewById(R.id.view_official_info);
        view_personal_info = findViewById(R.id.view_personal_info);
        rel_img = (RelativeLayout) findViewById(R.id.rel_img);
        btn_upload_image = (RelativeLayout) findViewById(R.id.btn_upload_image);
        tv_grade = (TextView) findViewById(R.id.tv_grade);

        // The picture button, submit button, avatar, toolbar title, name and upload button all
        // route to onClick; the avatar and name have no case there, so their clicks change
        // nothing.
        button_getUserImage.setOnClickListener(this);
        button_take_picture.setOnClickListener(this);
        button_submit.setOnClickListener(this);
        userImage.setOnClickListener(this);

        // These two tab views come from getNavDrawerIds, which is why that method must run first.
        holiday_tab.setOnClickListener(this);
        att_tab.setOnClickListener(this);
        toolbar_title2 = findViewById(R.id.toolbar_title2);
        toolbar_title2.setOnClickListener(this);
        user_name.setOnClickListener(this);
        btn_upload_image.setOnClickListener(this);

        Application.userData.size();
    }

    /**
     * Loads the full employee profile. The progress dialog is shown on the UI thread first, then a
     * background task copies credentials from the first userData row and starts the request; the
     * dialog is hidden on every reply path.
     */
    public void callApi() {
        Application._appContext.showProgressDialog(MyProfile.this);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                // Expects at least one row in Application.userData; the credentials from that row
                // are kept in fields so later methods such as uploadLogoutLogData can reuse
                // userid.
                cookieToken = Application.userData.get(0).getCookieToken();
                VerificationToken = Application.userData.get(0).getToken_verification();
                cookie = Application.userData.get(0).getCookie();
                email1 = Application.userData.get(0).getEmail();
                password = Application.userData.get(0).getPassword();
                userid = "" + Application.userData.get(0).getUserId();
                // The handler has two dataResponce overloads: the Response one receives the HTTP
                // reply, and the String one is treated as a transport failure and only chooses
                // which snackbar to show.
                ApiCalls.getUserAllInfo(userid, cookieToken, VerificationToken, cookie, email1, password, new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> response) {
                        try {
                            // Only 200 and 201 are treated as success; the body must be a JSON
                            // object, and a parse failure drops into the catch, which logs it and
                            // hides the dialog.
                            if (response.code() == 200 || response.code() == 201) {
                                Application._appContext.hideProgressDialog();
                                JSONObject object = new JSONObject(response.body());
                                insertAllValuesInUserDB(object);


                            } else {

                                Application._appContext.hideProgressDialog();
                                // The error body is compared as a whole string: exactly "301" goes
                                // to logoutTrueForce, "302" to logoutTrueChangePassword and "303"
                                // to logoutTrue303. Bodies containing "Please contact admin" or
                                // "Invalid" show nothing; any other body is handled by status code
                                // below.
                                String errorBody = response.errorBody().string();
                                if (errorBody.equalsIgnoreCase("301")) {
                                    logoutTrueForce();
                                } else if (errorBody.equalsIgnoreCase("302")) {
                                    logoutTrueChangePassword();
                                } else if (errorBody.equalsIgnoreCase("303")) {
                                    logoutTrue303();
                                } else if (errorBody.contains("Please contact admin") || errorBody.contains("Invalid")) {

                                } else {

                                    System.out.println(response.code());
                                    log.error("User Info Error  " + errorBody);
                                    // 500 and 404 show the generic error, 401 opens the
                                    // session-expired dialog through logoutError, and any other
                                    // code shows the raw error body, e.g. a 403 whose body is
                                    // "Denied" shows "Denied".
                                    if (response.code() == 500 || response.code() == 404) {
                                        Application._appContext.showSnackBar(getString(R.string.error_500), view);
                                    } else if (response.code() == 401) {
                                        logoutError(getString(R.string.session_expired));
                                    } else {
                                        Application._appContext.showSnackBar(errorBody, view);
                                    }

                                }

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            log.error(" Exception " + ex.getMessage());
                            Application._appContext.hideProgressDialog();
                        }


                    }

                    @Override
                    public void dataResponce(String result) {
                        Application._appContext.hideProgressDialog();
                        // Tells the two failure cases apart by the device's connectivity: still
                        // connected means the server was unreachable, otherwise the device itself
                        // is offline.
                        if (Application._appContext.isConnectingToInternet(MyProfile.this)) {
                            log.error("Due to network congestion, unable to connect server!");
                            Application._appContext.showSnackBar("Due to network congestion, unable to connect server!", view);
                        } else {
                            log.error("Please check your internet connection either its not working or disconnected!");
                            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                        }

                    }
                });

                return null;
            }
        }.execute();
    }

    /**
     * Builds userModel from the JSON reply; no database write happens here. Missing keys become
     * empty strings through optString, and a JSON null becomes the text "null", which is why
     * setData tests for both.
     */
    public void insertAllValuesInUserDB(JSONObject object) {
        System.out.println("Profile response received");
        // The arguments are positional, so their order must match the UserModel constructor
        // exactly; a swapped key would silently put the value in the wrong field.
        userModel = new UserModel(object.optString("AadhaarNo"), object.optString("AccountNumber"),
                object.optString("BankBranchId"), object.optString("BankBranchName"), object.optString("BankId"),
                object.optString("BankName"), object.optString("BloodGroup"), object.optString("BranchId"),
                object.optString("BranchName"), object.optString("CardNumber"), object.optString("CategoryId"),
                object.optString("CategoryName"), object.optString("CityId"), object.optString("CityName"),
                object.optString("ConveyanceAutoId"), object.optString("ConveyanceGroupId"),
                object.optString("ConveyanceMode"), object.optString("CountryId"), object.optString("CountryName"),
                object.optString("CreatedById"), object.optString("CreatedByName"), object.optString("CreatedDatetime"),
                object.optString("CTC"), object.optString("DateOfConfirmation"), object.optString("DateOfJoining"),
                object.optString("DateOfWedding"), object.optString("DepartmentId"), object.optString("DepartmentName"),
                object.optString("DesignationId"), object.optString("DesignationName"), object.optString("Dob"),
                object.optString("EmergName"), object.optString("EmergPhoneNo"), object.optString("EmergRelation"),
                object.optString("EmployeeDeviceId"), object.optString("EmployeeId"), object.optString("EmployeeImage"),
                object.optString("EmployeeStatusId"), object.optString("EmployeeStatusName"),
                object.optString("EmployeeTypeId"), object.optString("EmployeeTypeName"), object.optString("ESIC"),
                object.optString("FatherName"), object.optString("FirstName"), object.optString("Gender"),
                object.optString("GradeId"), object.optString("GradeName"), object.optString("IFSCCode"),
                object.optString("IsAdmin"), object.optString("IsAttendanceImage"),
                object.optString("IsAutoAttendance"), object.optString("IsDeleted"), object.optString("IsDeviceAdmin"),
                object.optString("IsExistsReportingMngr"), object.optString("IsHOD"), object.optString("IsMobileLogin"),
                object.optString("LastName"), object.optString("MaritalName"), object.optString("MaritalStatusId"),
                object.optString("MedicalCardNumber"), object.optString("MotherName"), object.optString("Nominee1"),
                object.optString("Nominee2"), object.optString("OfficialEmail"), object.optString("Pan"),
                object.optString("Password"), object.optString("PermanentAddress"), object.optString("PersonalEmail"),
                object.optString("PhoneNo1"), object.optString("PhoneNo2"), object.optString("PinCode"),
                object.optString("PlaceBirth"), object.optString("ProfileUpdateType"), object.optString("RelationId"),
                object.optString("RelationName"), object.optString("ReportingManagerEmail"),
                object.optString("ReportingManagerId"), object.optString("ReportingManagerName"),
                object.optString("ResidentialAddress"), object.optString("RMEmpId"), object.optString("RoleId"),
                object.optString("RoleName"), object.optString("RosterId"), object.optString("ShiftGroupId"),
                object.optString("ShiftGroupName"), object.optString("ShiftName"), object.optString("ShiftRosterName"),
                object.optString("StateId"), object.optString("StateName"), object.optString("TotalCount"),
                object.optString("UAN"), object.optString("UpdatedById"), object.optString("UpdatedByName"),
                object.optString("UpdatedDatetime"), object.optString("UserId"));
        // setData reads the userModel assigned just above, so the model must be built before this
        // call.
        setData();
    }

    /**
     * Copies userModel into the views. Each value is shown only when it is non-null, non-empty and
     * not the text "null"; otherwise "N/A" is shown. Any exception is caught and printed, which
     * leaves the remaining fields unchanged.
     */
    private void setData() {
        try {
            // The grade is written without the "null" test that the other fields get, so an absent
            // grade shows as empty text or "null".
            tv_grade.setText(userModel.getGradeName());
            designation = userModel.getDesignationName();


            // A last name of "", "null" or null leaves ename as the first name alone; otherwise
            // first and last names are joined with one space.
            if (userModel.getLastName() != null && !(userModel.getLastName().isEmpty()) && !(userModel.getLastName().equals("null"))) {
                ename = userModel.getFirstName() + " " + userModel.getLastName();
            } else {
                ename = userModel.getFirstName();
            }

            EmployeeId = userModel.getEmployeeId();
            EmployeeDeviceId = userModel.getEmployeeDeviceId();
            mobile = userModel.getPhoneNo1();
            email = userModel.getOfficialEmail();
            branchName = userModel.getBranchName();

            // The designation fills both the header label and the official-info label, and both
            // fall back to "N/A" together.
            if (designation != null && !designation.isEmpty() && !(designation.equals("null"))) {

                user_designation.setText(designation);
                tv_user_designation_name.setText(designation);

            } else {
                user_designation.setText("N/A");
                tv_user_designation_name.setText("N/A");
            }
            if (ename != null && !ename.isEmpty() && !(ename.equals("null"))) {
                user_name.setText(ename);
            } else {
                user_name.setText("N/A");
            }
            if (EmployeeId != null && !EmployeeId.isEmpty() && !(EmployeeId.equals("null"))) {
                user_e_id.setText(EmployeeId);
            } else {
                user_e_id.setText("N/A");
            }

            if (mobile != null && !mobile.isEmpty() && !(mobile.equals("null"))) {
                mobile_.setText(mobile);
            } else {
                mobile_.setText("N/A");
            }

            if (email != null && !email.isEmpty() && !email.equals("null")) {
                email_.setText(email);
            } else {
                email_.setText("N/A");
            }
            if (branchName != null && !branchName.isEmpty() && !branchName.equals("null")) {
                branch_name.setText(branchName);
            } else {
                branch_name.setText("N/A");
            }


            // shift_name receives the department name, while the shift name itself goes to
            // shift_name_n below.
            if (userModel.getDepartmentName() != null && !userModel.getDepartmentName().isEmpty() && !userModel.getDepartmentName().equals("null")) {
                shift_name.setText(userModel.getDepartmentName());
            } else {
                shift_name.setText("N/A");
            }

            if (userModel.getShiftName() != null && !userModel.getShiftName().isEmpty() && !userModel.getShiftName().equals("null")) {
                shift_name_n.setText(userModel.getShiftName());
            } else {
                shift_name_n.setText("N/A");
            }

            // personal_dob receives the Nominee1 value from the profile.
            if (userModel.getNominee1() != null && !userModel.getNominee1().isEmpty() && !userModel.getNominee1().equals("null")) {
                personal_dob.setText(userModel.getNominee1());
            } else {
                personal_dob.setText("N/A");
            }


            // nominee_contact receives the emergency phone number.
            if (userModel.getEmergPhoneNo() != null && !userModel.getEmergPhoneNo().isEmpty() && !userModel.getEmergPhoneNo().equals("null")) {
                nominee_contact.setText(userModel.getEmergPhoneNo());
            } else {
                nominee_contact.setText("N/A");
            }
            // Falls back in order: residential address, then permanent address, then "N/A".
            if (userModel.getResidentialAddress() != null && !userModel.getResidentialAddress().isEmpty() && !userModel.getResidentialAddress().equals("null")) {
                personal_address.setText(userModel.getResidentialAddress());
            } else if (userModel.getPermanentAddress() != null && !userModel.getPermanentAddress().isEmpty() && !userModel.getPermanentAddress().equals("null")) {
                personal_address.setText(userModel.getPermanentAddress());
            } else {
                personal_address.setText("N/A");
            }

            if (userModel.getReportingManagerName() != null && !userModel.getReportingManagerName().isEmpty() && !userModel.getReportingManagerName().equals("null")) {
                reporting_person.setText(userModel.getReportingManagerName());
            } else {
                reporting_person.setText("N/A");
            }

            // The personal phone prefers PhoneNo2 and falls back to PhoneNo1, already stored in
            // mobile; "N/A" only when both fail the test.
            if (userModel.getPhoneNo2() != null && !userModel.getPhoneNo2().isEmpty() && !userModel.getPhoneNo2().equals("null")) {
                personal_phone.setText(userModel.getPhoneNo2());
            } else if (mobile != null && !mobile.isEmpty() && !mobile.equals("null")) {
                personal_phone.setText(mobile);
            } else {
                personal_phone.setText("N/A");
            }

            // The personal email prefers PersonalEmail and falls back to the official email held
            // in email.
            if (userModel.getPersonalEmail() != null && !userModel.getPersonalEmail().isEmpty() && !userModel.getPersonalEmail().equals("null")) {
                personal_email.setText(userModel.getPersonalEmail());
            } else if (email != null && !email.isEmpty() && !email.equals("null")) {
                personal_email.setText(email);
            } else {
                personal_email.setText("N/A");
            }


            // An image value of "null" or "" skips loading, so the avatar keeps its layout image.
            // optString never returns null, so calling equalsIgnoreCase on it here cannot throw.
            if (!userModel.getEmployeeImage().equalsIgnoreCase("null") && !userModel.getEmployeeImage().isEmpty()) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.avtar_new);
                options.error(R.drawable.avtar_new);
                // The image URL is fetched with '?' and the account SAS token appended; the avatar
                // drawable is used both while loading and if loading fails.
                Glide.with(MyProfile.this).setDefaultRequestOptions(options).load(userModel.getEmployeeImage() + '?' + Application.GetAccountSASToken()).into(userImage);
            }
            // The current-address label is always reset to "N/A" when profile data arrives.
            user_current_address.setText("N/A");
            System.out.println();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every click first applies the fade transition and reloads shared data through
     * Application.getAllData, then dispatches on the view id; navigation cases also close the
     * drawer.
     */
    @Override
    public void onClick(View v) {

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Application.getAllData();
        switch (v.getId()) {

            case R.id.apply_leave:
                drawer.closeDrawers();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), ApplyLeave.class));
                drawer.closeDrawers();
                break;

            case R.id.request_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), FragmentRequestODActivity.class));
                drawer.closeDrawers();
                break;

            case R.id.holiday:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(Application._appContext, HolidayList.class));
                drawer.closeDrawers();
                break;

            case R.id.attendance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), MarkAttendenceActivity.class));
                drawer.closeDrawers();
                break;

            case R.id.feedback:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), ApplyFeedback.class));
                drawer.closeDrawers();
                break;

            // Home opens MainActivity and finishes this screen so it is not left on the back
            // stack; att_tab below does the same.
            case R.id.home:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                drawer.closeDrawers();
                finish();
                break;

            // Logout decision tree: offline shows a snackbar; with no user row it goes straight to
            // logoutTrueForce; with pending logger rows, or else pending location rows, a
            // confirmation dialog leads to setFacilatation before logout; with nothing pending,
            // logoutTrue runs at once.
            case R.id.button_logOut:
                if (Application._appContext.isConnectingToInternet(MyProfile.this)) {
                    if (Application.userData.size() > 0) {
                        if (Application.loggerData.size() > 0) {

                            // Only a positive answer in the dialog continues; a negative one
                            // closes the drawer and leaves the user signed in.
                            Application._appContext.resultDialogcheckData(MyProfile.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean logout) {
                                    if (logout) {

                                        Application._appContext.showProgressDialog(MyProfile.this);
                                        // Any HTTP reply goes to logoutTrue. A String result maps
                                        // as follows: "301" forces logout, "302" asks for a
                                        // password change, "303" or "true" goes to logoutTrue, and
                                        // anything else shows the retry message. For example, a
                                        // result of "TRUE" matches because the comparison ignores
                                        // case.
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {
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
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", view);
                                                }
                                            }
                                        });

                                    }
                                }
                            });
                        } else if (Application.locationData.size() > 0) {
                            // Same flow as the logger branch, used when only location rows are
                            // pending.
                            Application._appContext.resultDialogcheckData(MyProfile.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean logout) {
                                    if (logout) {
                                        Application._appContext.showProgressDialog(MyProfile.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {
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
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", view);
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
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }

                // Runs after every branch, including the offline and dialog paths, so the drawer
                // closes whatever the outcome.
                drawer.closeDrawers();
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

            // The two info tabs are exclusive: one layout becomes visible, the other gone, and the
            // selected tab gets the highlight text colour and underline while the other is reset
            // to white.
            case R.id.offical_info_btn:
                official_layout.setVisibility(View.VISIBLE);
                personal_layout.setVisibility(View.GONE);
                offical_info_btn.setTextColor(getResources().getColor(R.color.profile_tab_text_selected_color));
                persona_info_btn.setTextColor(getResources().getColor(R.color.profile_tab_text_non_selected_color));
                view_official_info.setBackgroundResource(R.color.profile_tab_text_selected_color);
                view_personal_info.setBackgroundResource(R.color.white);
                break;

            case R.id.persona_info_btn:
                official_layout.setVisibility(View.GONE);
                personal_layout.setVisibility(View.VISIBLE);
                offical_info_btn.setTextColor(getResources().getColor(R.color.profile_tab_text_non_selected_color));
                persona_info_btn.setTextColor(getResources().getColor(R.color.profile_tab_text_selected_color));
                view_official_info.setBackgroundResource(R.color.white);
                view_personal_info.setBackgroundResource(R.color.profile_tab_text_selected_color);
                break;
            // Goes to MainActivity and finishes this screen, like the home entry.
            case R.id.att_tab:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                drawer.closeDrawers();
                break;

            // Uses the same flags as the tab label set in getNavDrawerIds, so a tab showing
            // "Conveyance" opens ConveyanceActivity and otherwise opens HolidayList; either way
            // this screen finishes.
            case R.id.holiday_tab:
                if (Application.isConveyance && Application.isUserConveyance) {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    startActivity(new Intent(getApplicationContext(), ConveyanceActivity.class));
                    finish();
                } else {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    startActivity(new Intent(getApplicationContext(), HolidayList.class));
                    finish();
                }
                drawer.closeDrawers();
                break;

            case R.id.start_conveyance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), ConveyanceActivity.class));
                drawer.closeDrawers();
                break;


            // Mirrors the logout tree, but successful outcomes call switchAccount instead of
            // logoutTrue; the "301", "302" and "303" results still log the user out rather than
            // switching.
            case R.id.button_switch:
                if (Application._appContext.isConnectingToInternet(MyProfile.this)) {
                    if (Application.userData.size() > 0) {
                        if (Application.loggerData.size() > 0) {
                            Application._appContext.resultDialogcheckData(MyProfile.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean logout) {
                                    if (logout) {

                                        Application._appContext.showProgressDialog(MyProfile.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {
                                                Application._appContext.hideProgressDialog();
                                                switchAccount();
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
                                                    switchAccount();
                                                } else {
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", view);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        } else if (Application.locationData.size() > 0) {
                            Application._appContext.resultDialogcheckData(MyProfile.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean logout) {
                                    if (logout) {
                                        Application._appContext.showProgressDialog(MyProfile.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {
                                                Application._appContext.hideProgressDialog();
                                                switchAccount();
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
                                                    switchAccount();
                                                } else {
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", view);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            switchAccount();
                        }
                    } else {
                        logoutTrueForce();
                    }
                } else {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }

                drawer.closeDrawers();
                break;


            // An accordion step: opening the leave section first collapses the comp-off and
            // outdoor sections and clears their flags. For example, with outdoor open, a tap here
            // collapses outdoor, expands leave, and leaves isoutDoorClick false and isleaveClick
            // true; a second tap collapses leave. Both isUser branches behave the same.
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

            // Same accordion rule for the outdoor-duty section: the other two are collapsed first,
            // then outdoor toggles.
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

            // Same accordion rule, except that view_above_feedback is shown only while the
            // comp-off section is open and hidden when it closes.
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

            case R.id.mark_geofence:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(Application._appContext, FragmentRequestGeofenceActivity.class));
                drawer.closeDrawers();
                break;

            // Sends the picture prepared in onActivityResult; the upload button only becomes
            // visible once a picture has been encoded.
            case R.id.btn_upload_image:
                UplaodImageOnServer();
                break;

            // Checks run in this order: a user row exists (otherwise force logout), the device is
            // online, EmployeeDeviceId is set, address holds more than five characters, and a
            // bitmap exists when one is required. Only then does the confirmation dialog lead to
            // markAttendence. For example, an address of "abcde" has length 5 and is rejected. Any
            // exception is printed and swallowed.
            case R.id.button_submit:

                try {

                    if (Application.userData.size() > 0) {
                        if (Application._appContext.isConnectingToInternet(MyProfile.this)) {
                            if (EmployeeDeviceId != null) {
                                if (address != null && !(address.isEmpty()) && address.length() > 5) {
                                    if (!isAttendanceImage) {
                                        Application._appContext.resultDialogmarkAttendance(MyProfile.this, "Mark Attendance", "Are you sure want to mark your attendance?", new logoutCallback() {
                                            @Override
                                            public void buttonResponce(boolean logout) {
                                                if (logout) {
                                                    markAttendence();
                                                }
                                            }
                                        });
                                    } else {
                                        if (bitmap != null) {
                                            Application._appContext.resultDialogmarkAttendance(MyProfile.this, "Mark Attendance", "Are you sure want to mark your attendance?", new logoutCallback() {
                                                @Override
                                                public void buttonResponce(boolean logout) {
                                                    if (logout) {
                                                        markAttendence();
                                                    }
                                                }
                                            });
                                        } else {
                                            Application._appContext.showSnackBar("Please capture the image to submit the attendance!", view);
                                        }
                                    }
                                } else {
                                    // A short or missing address only updates the label and shows
                                    // a wait message; nothing retries by itself, so the user must
                                    // tap again.
                                    user_current_address.setText("Getting Location please wait...");
                                    Application._appContext.showSnackBar("We are trying to get the location please wait...", view);
                                }
                            } else {
                                Application._appContext.showSnackBar("You are not authorized to mark attendence please contact Admin!", view);
                            }
                        } else {

                            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                        }
                    } else {
                        logoutTrueForce();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;

            // The edit-profile flag loaded in onResume decides whether the camera or gallery
            // chooser opens.
            case R.id.button_take_picture:


                if (isEditProfile) {
                    selectImage();

                } else {
                    Toast.makeText(this, "Not authorized", Toast.LENGTH_SHORT).show();
                }

                break;

            // Logout from the toolbar title is refused while the conveyance table reports any
            // active entry; the break leaves the switch straight away, so the drawer is not closed
            // on that path.
            case R.id.toolbar_title2:
                if (conveyanceDatabaseHelper.getConveyanceStatus() != null && conveyanceDatabaseHelper.getConveyanceStatus().size() > 0) {
                    System.out.println("Conveyance is already started, Please stopped conveyance first");
                    Toast.makeText(this, "Conveyance is already started, Please stopped conveyance first", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    System.out.println("Conveyance is not started continue to logout");
                }
                // From here on, the same logout tree as button_logOut is used.
                if (Application._appContext.isConnectingToInternet(MyProfile.this)) {
                    if (Application.userData.size() > 0) {
                        if (Application.loggerData.size() > 0) {
                            Application._appContext.resultDialogcheckData(MyProfile.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean logout) {
                                    if (logout) {
                                        Application._appContext.showProgressDialog(MyProfile.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {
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
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", view);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        } else if (Application.locationData.size() > 0) {
                            Application._appContext.resultDialogcheckData(MyProfile.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean logout) {
                                    if (logout) {
                                        Application._appContext.showProgressDialog(MyProfile.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {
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
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", view);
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
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }

                drawer.closeDrawers();
                break;
        }


    }

    /**
     * Shown when the session can no longer be used: after the user confirms, a background task
     * clears the user, location and logger tables, cancels the logout alarm and opens
     * LoginActivity. Unlike logoutTrue, no log upload or logout request is sent.
     */
    public void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(MyProfile.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean logout) {
                if (logout) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===============logout================");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MyProfile.this, LoginActivity.class);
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
     * Moves the app into offline mode after confirmation: location and logger rows are cleared but
     * the user row is kept, IsOffline is saved as true, and OfflineMainActivity replaces this
     * screen.
     */
    public void switchAccount() {
        Application._appContext.successPopOffline(MyProfile.this, false, "Go To Offline",
                "Are you sure to switch offline mode?", true, new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean logout) {

                        if (logout) {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    Application.saveBool("IsOffline", true, MyProfile.this);
                                    Intent intent = new Intent(MyProfile.this, OfflineMainActivity.class);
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
     * The normal logout path: with a user row present, confirmation leads to uploadLogoutLogData,
     * which posts a log record before calling the logout service; without a row, it falls back to
     * the force path.
     */
    public void logoutTrue() {

        if (Application.userData.size() > 0) {
            Application._appContext.resultDialoglogout(MyProfile.this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean logout) {
                    if (logout) {
                        uploadLogoutLogData();
                    }
                }
            });
        } else {
            logoutTrueForce();
        }

    }

    /**
     * Same cleanup as logoutTrueForce, but behind the dialog shown for the "303" profile reply.
     */
    public void logoutTrue303() {

        Application._appContext.resultDialog303(MyProfile.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean logout) {
                if (logout) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MyProfile.this, LoginActivity.class);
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
     * Kept in a field because onActivityResult must read the captured bitmap from the same Camera
     * instance that took the picture.
     */
    private Camera camera;

    /**
     * Request code 1 and a name made unique by the current time in milliseconds, so each capture
     * writes a new file, e.g. photo_ followed by the millisecond count; JPEG at quality 75 under a
     * "pics" directory.
     */
    public void openCamra() {
        camera = new Camera.Builder()
                .resetToCorrectOrientation(true)// it will rotate the camera bitmap to the correct orientation from meta data
                .setTakePhotoRequestCode(1)
                .setDirectory("pics")
                .setName("photo_" + System.currentTimeMillis())
                .setImageFormat("jpeg")
                .setCompression(75)
                .setImageHeight(1000)// it will try to achieve this height as close as possible maintaining the aspect ratio;
                .build(this);

        // A failure to launch the camera is logged and printed; no picture arrives and
        // onActivityResult is not called for it.
        try {
            camera.takePicture();
        } catch (Exception e) {
            e.printStackTrace();
            log.error(" Exception " + e.getMessage());
        }
    }

    /**
     * Opens a chooser for any image type; the result arrives with request code 2 and is handled by
     * the data branch of onActivityResult.
     */
    public void openGallery() {
        Intent intent = new Intent();

        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select File"), 2);
    }

    /**
     * Same cleanup as logoutTrueForce, behind the change-password dialog used for "302" replies.
     */
    public void logoutTrueChangePassword() {

        Application._appContext.resultDialoglogoutChangePassword(MyProfile.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean logout) {
                if (logout) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===============logout Change Password================");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MyProfile.this, LoginActivity.class);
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
     * Two branches: a result with the camera's request code reads the bitmap from camera, while
     * any other result that carries data is treated as a picked image. Both show the picture in
     * the avatar, encode it to base64String, and swap the name and designation for the upload
     * button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
            // Also assigned to the field, so button_submit sees the picture too; a null bitmap,
            // e.g. after cancelling the camera, only shows "Picture not taken!".
            Bitmap bitmap = camera.getCameraBitmap();
            this.bitmap = bitmap;
            if (bitmap != null) {
                userImage.setImageBitmap(bitmap);

                base64String = convert(this.bitmap);
                Log.e("Base 64:  ", base64String);

                // Name and designation are hidden while a picture waits to be uploaded; the upload
                // response shows them again and hides the button.
                user_name.setVisibility(View.GONE);
                tv_user_designation_name.setVisibility(View.GONE);
                btn_upload_image.setVisibility(View.VISIBLE);

            } else {
                Application._appContext.showSnackBar("Picture not taken!", view);
            }
        } else if (data != null) {
            try {
                // Loads the full-size image from the returned content Uri; an IOException is
                // printed and the avatar and upload button stay as they were.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                userImage.setImageBitmap(bitmap);

                // convert scales a copy, so the full-size bitmap stays in the field while the
                // upload receives the smaller version.
                base64String = convert(bitmap);
                Log.e("Base 64:  ", base64String);

                user_name.setVisibility(View.GONE);
                tv_user_designation_name.setVisibility(View.GONE);
                btn_upload_image.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a bitmap into upload text: scale it to fit a 500-pixel box, compress it as JPEG at
     * quality 50, then Base64-encode it with Android's DEFAULT flags, which wrap the output with
     * line breaks.
     */
    public String convert(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // For example, a 2000 by 1500 bitmap has a ratio of min(500/2000, 500/1500) = 0.25 and
        // becomes 500 by 375 before compression.
        bitmap = scaleDown(bitmap, MAX_IMAGE_SIZE, true);

        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);

        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Upper bound in pixels for the longer side of an uploaded picture.
     */
    float MAX_IMAGE_SIZE = 500;

    /**
     * Scales by the smaller of the two ratios so the aspect ratio is kept and the longer side
     * becomes exactly maxImageSize. Small images are enlarged too: 250 by 100 gives ratio min(2,
     * 5) = 2 and becomes 500 by 200.
     */
    public Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(
                (float) maxImageSize / realImage.getWidth(),
                (float) maxImageSize / realImage.getHeight());
        // Each side is rounded separately, so the shorter side can differ from the exact
        // proportion by up to half a pixel.
        int width = Math.round((float) ratio * realImage.getWidth());
        int height = Math.round((float) ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The clock stops whenever the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        newtimer.cancel();
    }

    /**
     * Runs for 1 000 000 000 ms, about 11.6 days, ticking every 1 000 ms; in practice it is
     * cancelled in onPause long before it would finish.
     */
    CountDownTimer newtimer = new CountDownTimer(1000000000, 1000) {
        public void onTick(long millisUntilFinished) {
            // shows the current date and time, refreshed every second
            String time = "";
            Calendar ccal = Calendar.getInstance();
            ccal.getTime();
            // Calendar.AM_PM is 0 before noon. The month gets +1 because Calendar months start at
            // 0, and the hour comes from HOUR_OF_DAY, so 14:05:09 shows as "14:5:9 PM": 24-hour,
            // unpadded, with the suffix added on top.
            if (ccal.get(Calendar.AM_PM) == 0) {
                time = ccal.get(Calendar.DAY_OF_MONTH) + "-" + (ccal.get(Calendar.MONTH) + 1) + "-" + ccal.get(Calendar.YEAR) + " " + ccal.get(Calendar.HOUR_OF_DAY) + ":" + ccal.get(Calendar.MINUTE) + ":" + ccal.get(Calendar.SECOND) + " AM";
            } else {
                time = ccal.get(Calendar.DAY_OF_MONTH) + "-" + (ccal.get(Calendar.MONTH) + 1) + "-" + ccal.get(Calendar.YEAR) + " " + ccal.get(Calendar.HOUR_OF_DAY) + ":" + ccal.get(Calendar.MINUTE) + ":" + ccal.get(Calendar.SECOND) + " PM";
            }

            hk_time.setText(time);
        }

        public void onFinish() {

        }
    };

    /**
     * Makes the window full screen; on API 16 and above it also requests the no-title feature,
     * which Android accepts only before content is added to the window.
     */
    void hideStatusBar() {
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
     * Shares the value 2 with the gallery request, so crop results and gallery results reach the
     * same branch of onActivityResult.
     */
    final int PIC_CROP = 2;

    /**
     * The prompt's boolean chooses the source: true opens the camera, false opens the gallery
     * chooser.
     */
    private void selectImage() {
        Application._appContext.alertForTakePhoto(this, takePhoto -> {
            if (takePhoto) {
                openCamra();
            } else {
                openGallery();

            }
        });
    }


    /**
     * Sends picUri to the system crop action for a square 256 by 256 result returned inside the
     * intent; the result comes back under PIC_CROP and is read in the data branch of
     * onActivityResult.
     */
    void performCrop() {
        try {
            //call the standard crop action intent (the user device may not support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            //indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");
            //set crop properties
            cropIntent.putExtra("crop", "true");
            //indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            //indicate output X and Y
            cropIntent.putExtra("outputX", 256);
            cropIntent.putExtra("outputY", 256);
            //retrieve data on return
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, PIC_CROP);
        }
        //respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            //display an error message
            Toast toast = Toast
                    .makeText(this, "Whoops - your device doesn't support the crop action!", Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * Posts the prepared picture. onPreExecute shows the dialog on the UI thread, doInBackground
     * builds the JSON and only enqueues the request, so the task ends before the reply; the
     * Retrofit callbacks then update the views.
     */
    void UplaodImageOnServer() {


        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Application._appContext.showProgressDialog(MyProfile.this);
            }

            @Override
            protected Void doInBackground(Void... voids) {

                // The body has two keys, "userid" from the first user row and "image" holding
                // base64String; base64String must already be set by onActivityResult.
                JSONObject object = new JSONObject();
                PostTo requestApplyPutTo = ApiCalls.callRet().create(PostTo.class);
                try {
                    object.put("userid", Application.userData.get(0).getUserId());
                    object.put("image", base64String);

                    String jsonData = object.toString();


                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonData);
                    // The headers carry the saved access token, the verification token, cookie,
                    // the literal "APP", login email, password and device IMEI, in the order the
                    // PostTo method declares them.
                    requestApplyPutTo.updateProfilePic(Application.getSaveString("access-token", Application._appContext),
                            Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(), "APP",
                            Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(), Application._appContext.getImEI(), body).
                            enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    Application._appContext.hideProgressDialog();

                                    // Any HTTP reply restores the name and designation and hides
                                    // the upload button, whatever the outcome.
                                    user_name.setVisibility(View.VISIBLE);
                                    tv_user_designation_name.setVisibility(View.VISIBLE);
                                    btn_upload_image.setVisibility(View.GONE);

                                    // A JSON body with status 200 or 201 counts as success, and
                                    // the name is rebuilt from userModel using the same rule as
                                    // setData. A non-JSON body is taken as a quoted message and
                                    // shown without its first and last characters, so a body of
                                    // "Too large" wrapped in quotes shows Too large. A null body
                                    // shows nothing.
                                    if (response.body() != null && isJSONValid(response.body())) {

                                        if (response.code() == 200 || response.code() == 201) {
                                            Toast.makeText(MyProfile.this, "Image has been uploaded successfully", Toast.LENGTH_SHORT).show();

                                            if (userModel.getLastName() != null && !(userModel.getLastName().isEmpty()) && !(userModel.getLastName().equals("null"))) {
                                                ename = userModel.getFirstName() + " " + userModel.getLastName();
                                            } else {
                                                ename = userModel.getFirstName();
                                            }
                                            if (ename != null && !ename.isEmpty() && !(ename.equals("null"))) {
                                                user_name.setText(ename);
                                            } else {
                                                user_name.setText("N/A");
                                            }
                                        }
                                    } else if (response.body() != null) {
                                        String resultBody = response.body().substring(1, response.body().length() - 1);
                                        Toast.makeText(MyProfile.this, resultBody, Toast.LENGTH_SHORT).show();
                                    }


                                }

                                // On a transport failure the upload button stays visible, so the
                                // user can try the same picture again.
                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    Application._appContext.hideProgressDialog();
                                    Application._appContext.showSnackBar("AMS Server not responding , please try later", view);
                                }
                            });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }


    /**
     * Accepts text that parses as either a JSON object or a JSON array: "{}" and "[1]" both return
     * true, while "ok" or a quoted plain string returns false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // the text may also be a JSON array
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same cleanup as logoutTrueForce, but the dialog shows the message passed in, e.g. the
     * session-expired text used for 401 replies.
     */
    public void logoutError(String msg) {

        Application._appContext.resultDialoglogouError(MyProfile.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean logout) {
                if (logout) {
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
                            finish();
                            return null;
                        }
                    }.execute();
                }
            }
        }, msg);
    }


    /**
     * Built in onCreate; queried only by the toolbar_title2 case, which blocks logout while a
     * conveyance is running.
     */
    SqliteDatabaseHelper conveyanceDatabaseHelper;

    /**
     * Logout in two stages. First a one-record device log is posted with submitLogger; only a 200
     * or 201 reply moves on to logoutApi. Any other code, or a transport failure, just logs and
     * leaves the user signed in.
     */
    void uploadLogoutLogData() {

        // The message reads like "GPS: Enable, Internet: Connected, Battery: 80 Device Details:
        // manufacturer: …", built from the helpers at the end of this class.
        String gpsStatus = getGPS();
        String internetStatus = isInternetConeected();
        String batteryPercentage = "" + getBatteryPercentage(this);
        String deviceDetail = getDeviceDetails();
        String msgDetails = "GPS: " + gpsStatus + ", Internet: " + internetStatus + ", Battery: " + batteryPercentage + " Device Details: " + deviceDetail;

        PostTo requestApplyPutTo = ApiCalls.callRet().create(PostTo.class);


        String loggerresult = "";
        JSONObject loggerObject;
        JSONArray loggerArray = new JSONArray();
        loggerObject = new JSONObject();
        try {
            // userid was set by callApi, so it holds a value only after the profile request has
            // started; before that it is the text "null".
            loggerObject.put("UserId", "" + userid);
            loggerObject.put("Type", "Logout");
            loggerObject.put("Message", msgDetails);
            // The log time uses month-day-year and a 12-hour clock, unlike the day-month-year,
            // 24-hour clock shown on screen.
            loggerObject.put("LogDateTime", getCurrentTimeUsingCalendar());
            loggerObject.put("OSType", "Android");
            loggerObject.put("OSVersion", Application._appContext.getDeviceVersion());
            loggerObject.put("AppVersion", Application.AppVersion);
            loggerArray.put(loggerObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loggerresult = loggerArray.toString();

        System.out.println("Upload logout Log Data-->" + loggerresult);
        log.info("Upload logout Log Data-->" + loggerresult);

        // The server receives a JSON array holding the single logger object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), loggerresult);
        requestApplyPutTo.submitLogger(Application.getSaveString("access-token", Application._appContext),
                Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(), "APP",
                Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(), Application._appContext.getImEI(), body).
                enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        System.out.println("upload Logout Mobile Logger response-->" + response);
                        log.info("upload Logout Mobile Logger response-->" + response);

                        if (response.code() == 200 || response.code() == 201) {

                            // A refreshed access-token header replaces the saved token before
                            // logoutApi is called, so the logout request uses the newest token.
                            if (response.headers().get("access-token") != null) {
                                Log.d("123Header ", "Header received");
                                Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                            }

                            // The Status value is only parsed here and does not affect the
                            // outcome; a missing or malformed field is printed and the logout
                            // still proceeds.
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                object.getBoolean("Status");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            Application._appContext.showProgressDialog(MyProfile.this);
                            ApiCalls.logoutApi(new ResponceHandler() {
                                @Override
                                public void dataResponce(Response<String> responseLogout) {
                                    Application._appContext.hideProgressDialog();
                                    try {
                                        // Status true clears everything: the WorkManager jobs
                                        // tagged "AMS", the MainActivity alarm when that screen
                                        // exists, all three tables and the logout alarm. It then
                                        // finishes this screen, MoreActivity and MainActivity
                                        // before opening LoginActivity, so no earlier screen stays
                                        // on the back stack.
                                        if (responseLogout.code() == 200) {
                                            JSONObject object = new JSONObject(responseLogout.body().toString());
                                            Boolean Status = object.getBoolean("Status");
                                            if (Status) {
                                                new AsyncTask<Void, Void, Void>() {
                                                    @Override
                                                    protected Void doInBackground(Void... voids) {
                                                        WorkManager.getInstance().cancelAllWorkByTag("AMS");
                                                        if (MainActivity.mainActivity != null) {
                                                            MainActivity.mainActivity.cancelAlarm();
                                                        }
                                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                        Application._appContext.cancelAlarmlogout();
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        finish();
                                                        if (MoreActivity.moreActivity != null) {
                                                            MoreActivity.moreActivity.finish();
                                                        }
                                                        if (MainActivity.mainActivity != null) {
                                                            MainActivity.mainActivity.finish();
                                                        }
                                                        Intent intent = new Intent(MyProfile.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        return null;
                                                    }
                                                }.execute();

                                            } else {
                                                // Status false reads "Result": "301" or "303" clears
                                                // the tables and opens login, and anything else is
                                                // shown to the user as is.
                                                String Result = object.getString("Result");
                                                if (Result.equalsIgnoreCase("301")) {
                                                    new AsyncTask<Void, Void, Void>() {
                                                        @Override
                                                        protected Void doInBackground(Void... voids) {
                                                            log.info("===============logout================");
                                                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                            Application._appContext.cancelAlarmlogout();
                                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                            Intent intent = new Intent(MyProfile.this, LoginActivity.class);
                                                            startActivity(intent);
                                                            finish();
                                                            return null;
                                                        }
                                                    }.execute();
                                                } else if (Result.equalsIgnoreCase("303")) {
                                                    new AsyncTask<Void, Void, Void>() {
                                                        @Override
                                                        protected Void doInBackground(Void... voids) {

                                                            log.info("===============logout================");
                                                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                            Application._appContext.cancelAlarmlogout();
                                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                            Intent intent = new Intent(MyProfile.this, LoginActivity.class);
                                                            startActivity(intent);
                                                            finish();

                                                            return null;
                                                        }
                                                    }.execute();
                                                } else {
                                                    Application._appContext.showSnackBar(Result, view);
                                                }
                                            }

                                        } else {
                                            // A status other than 200 reads the error body:
                                            // exactly "302" clears the tables and opens login, and
                                            // any other body is shown in a snackbar.
                                            String errorBody = responseLogout.errorBody().string();
                                            if (errorBody.equalsIgnoreCase("302")) {
                                                new AsyncTask<Void, Void, Void>() {
                                                    @Override
                                                    protected Void doInBackground(Void... voids) {
                                                        log.info("===============logout================");
                                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                        Application._appContext.cancelAlarmlogout();
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        Intent intent = new Intent(MyProfile.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        finish();

                                                        return null;
                                                    }
                                                }.execute();
                                            } else {
                                                Application._appContext.showSnackBar(errorBody, view);
                                            }
                                        }
                                    } catch (Exception ex) {
                                        // Parse errors, such as a body with no Status key, end
                                        // here with a generic message and no logout.
                                        log.error(" Exception " + ex.getMessage());
                                        Application._appContext.showSnackBar("Something went wrong,please try later", view);
                                    }


                                }

                                @Override
                                public void dataResponce(String result) {
                                    Application._appContext.hideProgressDialog();
                                    Application._appContext.showSnackBar("Something went wrong,please try later", view);
                                }
                            });


                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        log.info("upload Logout Mobile Logger onFailure-->" + t.getMessage());
                    }
                });
    }


    /**
     * Reports location as "Enable" or "Disable". Below API 19 any non-empty allowed-providers
     * string counts as enabled; from 19 on only the high-accuracy and battery-saving modes count,
     * so sensors-only and off both report "Disable", as does an unreadable setting.
     */
    public String getGPS() {
        if (Build.VERSION.SDK_INT < 19) {

            String provider = Settings.Secure.getString(Application._appContext.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(provider)) {
                return "Disable";
            } else {
                return "Enable";
            }
        } else {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(Application._appContext.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return "Disable";
            }
            return locationMode != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY && locationMode != Settings.Secure.LOCATION_MODE_BATTERY_SAVING ? "Disable" : "Enable";
        }
    }

    /**
     * Uses the static helper in this class rather than Application's connectivity check.
     */
    public String isInternetConeected() {
        boolean result = isConnectingToInternet(MyProfile.this);
        return result ? "Connected" : "Disconnected";
    }

    /**
     * Reads the sticky battery broadcast without registering a receiver and returns level/scale as
     * a whole percentage, truncated: level 45 with scale 100 gives 45, and level 1 with scale 3
     * gives 33. If no broadcast is available, both values are -1 and the result is 100.
     */
    public static int getBatteryPercentage(Context context) {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        Intent batteryStatus = context.registerReceiver(null, iFilter);

        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        float batteryPct = level / (float) scale;

        return (int) (batteryPct * 100);
    }

    /**
     * Builds "manufacturer: …, model: …, version: <SDK int>, versionRelease: …" from
     * android.os.Build for the logout log message.
     */
    public String getDeviceDetails() {


        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        int version = android.os.Build.VERSION.SDK_INT;
        String versionRelease = android.os.Build.VERSION.RELEASE;
        Log.e("MyActivity", "manufacturer " + manufacturer
                + " \n model " + model
                + " \n version " + version
                + " \n versionRelease " + versionRelease
        );

        String details = "manufacturer: " + manufacturer + ", model: " + model + ", version: " + version + ", versionRelease: " + versionRelease;
        return details;
    }

    /**
     * Formats the current time as month-day-year then hour:minute:second with AM or PM.
     * Calendar.HOUR runs 0 to 11, so 12:30:00 in the afternoon becomes "0:30:0 PM", and none of
     * the fields is zero-padded.
     */
    public String getCurrentTimeUsingCalendar() {

        String time = "";
        Calendar ccal = Calendar.getInstance();
        ccal.getTime();
        if (ccal.get(Calendar.AM_PM) == 0) {
            time = (ccal.get(Calendar.MONTH) + 1) + "-" + ccal.get(Calendar.DAY_OF_MONTH) + "-" + ccal.get(Calendar.YEAR) + " " + ccal.get(Calendar.HOUR) + ":" + ccal.get(Calendar.MINUTE) + ":" + ccal.get(Calendar.SECOND) + " AM";
        } else {
            time = (ccal.get(Calendar.MONTH) + 1) + "-" + ccal.get(Calendar.DAY_OF_MONTH) + "-" + ccal.get(Calendar.YEAR) + " " + ccal.get(Calendar.HOUR) + ":" + ccal.get(Calendar.MINUTE) + ":" + ccal.get(Calendar.SECOND) + " PM";
        }


        return time;
    }


    /**
     * Returns true as soon as any network reported by the ConnectivityManager is in the CONNECTED
     * state; a missing manager or network list gives false.
     */
    public static boolean isConnectingToInternet(Context context) {
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }

        return isConnected;
    }

    private void markAttendence() {
    }
}
