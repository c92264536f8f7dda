/*
 * Shows a date-sorted list of public holidays, built from the JSON string held in
 * Application.publicHolidayList, on a screen that also carries the app's navigation drawer and a
 * three-tab bottom bar. onCreate sets up the toolbar and list, calls getHolidayList to fill it,
 * and then calls getNavDrawerIds, which binds the drawer and tab views, sends their clicks to the
 * single onClick handler, and shows or hides entries from static flags and counters on
 * Application. onResume reloads the user, logger and location records into static lists on
 * Application; when online and no user record remains, it sends the user to LoginActivity. The
 * logout methods each show a dialog and, once the user confirms (and, in some paths, after a
 * server call through ApiCalls), clear the three tables on a background thread, cancel the logout
 * alarm and start LoginActivity.
 */
package com.fensatec.ams;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensatec.adapters.HolidayAdapter;
import com.fensatec.adapters.HolidayListAdapter;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.models.HolidayModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import retrofit2.Response;

/**
 * Activity that implements View.OnClickListener itself, so each drawer entry, bottom tab and the
 * notification title registered in getNavDrawerIds reaches one onClick, which routes by view id.
 */
public class HolidayList extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView;
    private LinearLayout home,attendance,feedback,conveyance,
            apply_leave,approved_leave,request_od,approved_od;
    LinearLayout holiday,comp_details,comp_approved;
    private Button button_logOut;
    /**
     * These three flags record which collapsible drawer section (leave, OD, comp) is expanded; the
     * title cases in onClick collapse the other two before toggling one, so at most one of them is
     * true after each click.
     */
    public boolean isleaveClick = false;
    public boolean isoutDoorClick = false;
    public boolean isCompClick = false;
    private LinearLayout view_below_req_od;
    LinearLayout view_below_attendance, view_below_applyleave,
            view_below_feedback, view_below_home, view_above_feedback,comp_below_req_od;
    View view_below_leave_managemnet;
    LinearLayout leve_manage_lay, leave_managemnt_titlel, od_manage_lay, od_managemnt_title,
            comp_manage_lay, comp_managemnt_title;
    ImageView leve_manage_lay_arraw, od_manage_lay_arraw, comp_manage_lay_arraw;
    /**
     * Set to this activity in onCreate and passed to the HolidayListAdapter constructor.
     */
    public HolidayList applyLeave;
    private RecyclerView recyclerView;
    /**
     * Static, so every new instance of this screen overwrites them with its own views when
     * getNavDrawerIds runs, and code holding these fields sees the latest instance's views.
     */
    public static TextView od_count,approve_leave_count, approve_leave_count1, od_manage_count1,
            comp_manage_count1,app_version;
    private TextView toolbar_title2;
    private String email;
    private String userid;
    TextView att_text, holiday_tab_text, my_profile_tab_text, notification_count;
    ImageView att_image, holiday_tab_image, my_profile_tab_image;
    LinearLayout att_tab, holiday_tab, my_profile_tab;
    /**
     * cookieToken, VerificationToken, cookie, password, email and userid are declared here but are
     * not assigned in this class.
     */
    private String cookieToken, VerificationToken;
    private String cookie;
    private String password;

    RelativeLayout rellay_no_record;

    /**
     * Four background drawables; getHolidayList gives each holiday a random index from 0 to 3 into
     * this array through Random.nextInt(colorArrayBg.length).
     */
    int []colorArrayBg = {R.drawable.drawable_first,
            R.drawable.drawable_second,
            R.drawable.drawable_third,
            R.drawable.drawable_fourth};

    /**
     * Root content view of the activity, used as the anchor for most snackbars shown by this
     * screen.
     */
    View view;


    /**
     * Log4j logger obtained through Log4jHelper with an empty name; it records logout events and
     * the exceptions caught in logoutTrue.
     */
    Logger log = Log4jHelper.getLogger("");

    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayout bottom_layout;
    private CircleImageView userImage;
    /**
     * Built in onCreate; the RecyclerView itself receives a separate HolidayAdapter in
     * getHolidayList.
     */
    private HolidayListAdapter adapter;
    /**
     * Default shared preferences; logoutErrorVersion writes the "firstTime" flag into them.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before setContentView so that prefs is ready before any later method uses it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Must run before any findViewById below, since every view lookup in this class reads from
        // the holiday_home layout.
        setContentView(R.layout.holiday_home);

        // Fade animation for the transition into this screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Kept as the anchor for snackbars raised later, including from network callbacks after
        // the click that started them.
        view = this.findViewById(android.R.id.content);

        button_logOut = (Button) findViewById(R.id.button_logOut);
        applyLeave = this;

        // Lets the shared Application instance recolour the status bar for this activity.
        Application._appContext.changeStatusBarBgColor(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default action bar title is hidden and the toolbar title blanked so only the
        // layout's own title views show.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(" ");
        // A back arrow replaces the hamburger icon; the toggle set up below sends presses on it to
        // finish().
        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, so the drawer cannot be opened by a swipe from this screen; the toolbar's
        // navigation icon acts as a back button instead.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        navigationView = (NavigationView) findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);
        home =(LinearLayout)findViewById(R.id.home);
        bottom_layout =(LinearLayout)findViewById(R.id.bottom_layout);



        // The toggle is still attached to the drawer and toolbar; with its drawer indicator
        // disabled the toolbar keeps the back icon set above, and syncState applies that state.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();

        // With the drawer indicator off, toolbar navigation presses reach this listener rather
        // than opening the drawer, so the icon simply closes this screen.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Built with this activity as its argument; the RecyclerView's adapter is assigned
        // separately in getHolidayList.
        adapter = new HolidayListAdapter(applyLeave);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        rellay_no_record = (RelativeLayout)findViewById(R.id.rellay_no_record);

        // Vertical linear list with the default add and remove animations.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Runs only after recyclerView and rellay_no_record are bound, because getHolidayList
        // switches their visibility and sets the adapter on recyclerView.
        getHolidayList();

        // Binds the drawer and bottom bar after the list is filled; the drawer's visibility rules
        // read the Application flags as they stand at this moment.
        getNavDrawerIds();


    }

    /**
     * Looks up each drawer header view, menu entry, counter badge and bottom tab, registers this
     * activity as click listener for most of them, then sets each entry's visibility from
     * Application flags. Later blocks can override earlier ones for the same view, so the order of
     * the visibility blocks decides the final state.
     */
    private void getNavDrawerIds() {
        // Index 0 is the first header view of the NavigationView; its profile image opens
        // MyProfile and closes the drawer.
        View headerLayout = navigationView.getHeaderView(0);
        ImageView image_my_profile = (ImageView) headerLayout.findViewById(R.id.my_profile_head);

        image_my_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(intent);
                drawer.closeDrawers();
            }
        });

        app_version = (TextView)findViewById(R.id.version_app);
        // Shows the version text held in Application.AppVersion, prefixed with "Version : ".
        app_version.setText("Version : "+Application.AppVersion);

        home =(LinearLayout)findViewById(R.id.home);
        attendance =(LinearLayout)findViewById(R.id.attendance);
        conveyance =(LinearLayout)findViewById(R.id.start_conveyance);
        apply_leave =(LinearLayout)findViewById(R.id.apply_leave);
        approved_leave =(LinearLayout)findViewById(R.id.approved_leave);
        request_od=(LinearLayout)findViewById(R.id.request_od);
        approved_od=(LinearLayout)findViewById(R.id.approved_od);


        approve_leave_count =(TextView) findViewById(R.id.approve_leave_count);
        od_count =(TextView) findViewById(R.id.od_count);
        feedback =(LinearLayout)findViewById(R.id.feedback);

        button_logOut = (Button) findViewById(R.id.button_logOut);
        // Click on the logout button goes to the button_logOut case in onClick.
        button_logOut.setOnClickListener(this);

        feedback.setOnClickListener(this);
        home.setOnClickListener(this);
        attendance.setOnClickListener(this);
        conveyance.setOnClickListener(this);
        apply_leave.setOnClickListener(this);
        approved_leave.setOnClickListener(this);
        request_od.setOnClickListener(this);
        approved_od.setOnClickListener(this);



        view_below_req_od = (LinearLayout)findViewById(R.id.view_below_req_od);
        leave_managemnt_titlel=(LinearLayout)findViewById(R.id.leave_managemnt_title);
        leve_manage_lay=(LinearLayout)findViewById(R.id.leve_manage_lay);
        leve_manage_lay_arraw=(ImageView)findViewById(R.id.leve_manage_lay_arraw);
        od_managemnt_title=(LinearLayout)findViewById(R.id.od_managemnt_title);
        od_manage_lay=(LinearLayout)findViewById(R.id.od_manage_lay);
        od_manage_lay_arraw=(ImageView)findViewById(R.id.od_manage_lay_arraw);
        comp_manage_lay_arraw=(ImageView)findViewById(R.id.comp_manage_lay_arraw);
        comp_managemnt_title=(LinearLayout)findViewById(R.id.comp_managemnt_title);
        comp_manage_lay=(LinearLayout)findViewById(R.id.comp_manage_lay);
        comp_details=(LinearLayout)findViewById(R.id.comp_details);
        comp_below_req_od =(LinearLayout)findViewById(R.id.comp_below_req_od);
        comp_approved=(LinearLayout)findViewById(R.id.comp_approved);
        view_below_feedback =(LinearLayout)findViewById(R.id.view_below_feedback);
        holiday =(LinearLayout)findViewById(R.id.holiday);



        //bottom layout
        att_tab=(LinearLayout)findViewById(R.id.att_tab);
        att_image =(ImageView)findViewById(R.id.att_image);
        att_text =(TextView)findViewById(R.id.att_text);
        holiday_tab=(LinearLayout)findViewById(R.id.holiday_tab);
        holiday_tab_image =(ImageView)findViewById(R.id.holiday_tab_image);
        holiday_tab_text =(TextView)findViewById(R.id.holiday_tab_text);
        my_profile_tab=(LinearLayout)findViewById(R.id.my_profile_tab);
        my_profile_tab_image =(ImageView)findViewById(R.id.my_profile_tab_image);
        my_profile_tab_text =(TextView)findViewById(R.id.my_profile_tab_text);

        // The bottom bar marks the holiday tab as active with the active icon and text colour, and
        // the other two tabs as inactive.
        att_image.setBackgroundResource(R.mipmap.myattandece_icon);
        att_text.setTextColor(getResources().getColor(R.color.bottom_text_color_in_active));

        holiday_tab_image.setBackgroundResource(R.mipmap.holidaylist_active_icon);
        holiday_tab_text.setTextColor(getResources().getColor(R.color.bottom_text_color_active));

        my_profile_tab_image.setBackgroundResource(R.mipmap.myprofile_icon);
        my_profile_tab_text.setTextColor(getResources().getColor(R.color.bottom_text_color_in_active));

        // Tapping this title opens NotificationList through the toolbar_title2 case in onClick.
        toolbar_title2 =(TextView)findViewById(R.id.toolbar_title2);
        notification_count =(TextView)findViewById(R.id.notification_count);

        comp_details.setOnClickListener(this);
        comp_approved.setOnClickListener(this);
        holiday.setOnClickListener(this);

        // Local only: this badge is set once here and is not kept in a field.
        TextView comp_count =(TextView) findViewById(R.id.comp_count);
        approve_leave_count1 =(TextView) findViewById(R.id.approve_leave_count1);
        od_manage_count1 =(TextView) findViewById(R.id.od_manage_count1);
        comp_manage_count1 =(TextView) findViewById(R.id.comp_manage_count1);

        // The counts are compared as strings: exactly "0" (case ignored) hides the badge, and any
        // other value, such as "3", is shown as the badge text.
        if (Application.CompOffCount.equalsIgnoreCase("0")){
            comp_count.setVisibility(View.GONE);
        }else {
            comp_count.setVisibility(View.VISIBLE);
            comp_count.setText(Application.CompOffCount);
        }

        if (Application.ApproveLeaveCount.equalsIgnoreCase("0")){
            approve_leave_count.setVisibility(View.GONE);
        }
        else {
            approve_leave_count.setVisibility(View.VISIBLE);
            approve_leave_count.setText(Application.ApproveLeaveCount);
        }

        if (Application.odCount.equalsIgnoreCase("0")){
            od_count.setVisibility(View.GONE);
        }
        else {
            od_count.setVisibility(View.VISIBLE);
            od_count.setText(Application.odCount);
        }
        view_above_feedback =(LinearLayout)findViewById(R.id.view_above_feedback);
        view_below_applyleave =(LinearLayout)findViewById(R.id.view_below_applyleave);
        view_below_leave_managemnet =(View) findViewById(R.id.view_below_leave_managemnet);
        view_below_attendance =(LinearLayout)findViewById(R.id.view_below_attendance);
        view_below_home =(LinearLayout)findViewById(R.id.view_below_home);
        // The geofence entry is found as a local view; its visibility depends only on
        // Application.requestGeofence, and its click goes to the mark_geofence case.
        LinearLayout mark_geofence =(LinearLayout)findViewById(R.id.mark_geofence);

        if (Application.requestGeofence){
            mark_geofence.setVisibility(View.VISIBLE);
        }else {
            mark_geofence.setVisibility(View.GONE);
        }
        mark_geofence.setOnClickListener(this);

        // When both attendance and conveyance are off, the attendance and conveyance entries and
        // their dividers are hidden; the two blocks that follow can then change some of these same
        // views again.
        if (!Application.isAttendance && !Application.isConveyance  ){
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            conveyance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }

        // With attendance off, the attendance entry and its dividers are hidden. With it on, the
        // third bottom tab is relabelled "Mark Attendance" with the attendance icon, and the
        // my_profile_tab case in onClick then opens MarkAttendenceActivity instead of MyProfile.
        if (!Application.isAttendance ){
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }
        else {
            my_profile_tab_image.setBackgroundResource(R.mipmap.mark_attendance_tab);
            my_profile_tab_text.setText("Mark Attendance");
            my_profile_tab_text.setTextColor(getResources().getColor(R.color.bottom_text_color_in_active));

        }

        // Conveyance shows only when both Application.isConveyance and
        // Application.isUserConveyance are true. This block runs last for these views, so it
        // decides the final visibility of conveyance and view_below_attendance; for example,
        // attendance on with conveyance off ends with view_below_attendance hidden.
        if (Application.isConveyance && Application.isUserConveyance ){
            conveyance.setVisibility(View.VISIBLE);
            view_below_attendance.setVisibility(View.VISIBLE);
        }
        else {
            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
        }

        // When Application.isUser is false, the three approval entries (leave, OD and comp) and
        // the dividers beside them are hidden.
        if (!Application.isUser){
            comp_below_req_od.setVisibility(View.GONE);
            comp_approved.setVisibility(View.GONE);
            view_below_applyleave.setVisibility(View.GONE);
            approved_leave.setVisibility(View.GONE);
            view_below_req_od.setVisibility(View.GONE);
            approved_od.setVisibility(View.GONE);
        }

        // The count is concatenated with an empty string so setText receives text; passing the int
        // directly would make TextView look it up as a string resource id.
        if (Application.notieBoardSize == 0) {
            notification_count.setVisibility(View.GONE);

        } else {
            notification_count.setVisibility(View.VISIBLE);
            notification_count.setText(""+Application.notieBoardSize);
        }

        toolbar_title2.setOnClickListener(this);
        att_tab.setOnClickListener(this);
        my_profile_tab.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reload stored records and go back to login when no user is stored
        if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // The three static lists are replaced with fresh reads; the logout case in
                    // onClick later uses their sizes to choose between a forced logout, a
                    // data-check dialog and a plain logout.
                    Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();

                    Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                    Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // An empty user table means no signed-in user, so this screen is replaced by
                    // LoginActivity; finish removes it from the back stack.
                    if (Application.userData.size() <= 0) {
                        log.info("===========logout==========");
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent intent = new Intent(HolidayList.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

            }.execute();
        } else {
            Application._appContext.hideProgressDialog();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }

        if (!Application._appContext.isConnectingToInternet(getApplicationContext())) {
            Application._appContext.hideProgressDialog();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }
    }

    /**
     * Makes the window fullscreen; on API 16 and above it also requests no title bar, which
     * Android only accepts before the content view is set.
     */
    void hideStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT < 16) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Starts FragmentActivity with the given int under the extra key "postion", spelled as it
     * stands; the receiving screen must read that same key.
     */
    public void callActivity(int postion) {
        Intent intent = new Intent(HolidayList.this, FragmentActivity.class);
        intent.putExtra("postion", postion);
        startActivity(intent);
    }

    /**
     * Opens ApplyLeaveRequest on top of this screen without finishing it.
     */
    public void callActivityRequest() {
        Intent intent = new Intent(HolidayList.this, ApplyLeaveRequest.class);
        startActivity(intent);
    }

    /**
     * Returns the text of the first child node of the first element named tag under element, or
     * "-" when that element has no children. If no element with that tag exists, item(0) returns
     * null and the getChildNodes call throws a NullPointerException.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = (Node) nodes.item(0);
        if (node != null) {
            String nodeValue = node.getNodeValue();
            return nodeValue;
        }
        return "-";
    }


    @Override
    public void onClick(View v) {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        switch (v.getId()) {

            // Opens MainActivity on top of this screen without finishing it or closing the drawer.
            case R.id.home: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.mark_geofence: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(Application._appContext, FragmentRequestGeofenceActivity.class);
                startActivity(intent);
                drawer.closeDrawers();
                break;
            }

            // Starts a new HolidayList on top of this one, so the back stack then holds two copies
            // of the screen.
            case R.id.holiday: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(Application._appContext, HolidayList.class);
                startActivity(intent);
                drawer.closeDrawers();
                break;
            }

            case R.id.attendance: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), MarkAttendenceActivity.class);
                startActivity(intent);
                drawer.closeDrawers();
                break;
            }
            case R.id.start_conveyance: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), ConveyanceActivity.class);
                startActivity(intent);
                drawer.closeDrawers();
                break;
            }

            case R.id.apply_leave: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), ApplyLeave.class);
                startActivity(intent);
                drawer.closeDrawers();
                break;
            }
            case R.id.approved_leave: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), FragmentApproveLeaveActivity.class);
                startActivity(intent);
                drawer.closeDrawers();
                break;
            }

            case R.id.request_od: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), FragmentRequestODActivity.class);
                startActivity(intent);
                drawer.closeDrawers();
                break;
            }
            case R.id.approved_od: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), FragmentApproveODActivity.class);
                startActivity(intent);
                drawer.closeDrawers();
                break;
            }
            case R.id.feedback: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), ApplyFeedback.class);
                startActivity(intent);
                drawer.closeDrawers();
                break;
            }

            case R.id.comp_details: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(Application._appContext, FragmentRequestCompOffActivity.class);
                startActivity(intent);
                drawer.closeDrawers();
                break;
            }
            case R.id.comp_approved: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(Application._appContext, FragmentApproveCompOffActivity.class);
                startActivity(intent);
                drawer.closeDrawers();
                break;
            }
            // Opens NotificationList and finishes this screen before closing the drawer.
            case R.id.toolbar_title2: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), NotificationList.class);
                startActivity(intent);
                finish();
                drawer.closeDrawers();
                break;
            }

            // Accordion behaviour for the leave section: any open comp or OD section is collapsed
            // and its arrow reset first, then the leave section flips. For example, with the comp
            // section open, one tap collapses comp, expands leave, shows the down arrow and sets
            // isleaveClick true; a second tap collapses leave again. view_above_feedback is hidden
            // either way.
            case R.id.leave_managemnt_title: {
                if (!Application.isUser){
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
                    break;
                }
                else {

                    // Same steps as the branch above; the result does not depend on
                    // Application.isUser.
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
                    break;
                }

            }

            // Same accordion rule for the OD section: comp and leave are collapsed if open, then
            // OD flips between expanded with the down arrow and collapsed with the right arrow.
            case R.id.od_managemnt_title: {
                if (!Application.isUser){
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
                    break;
                }
                else {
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
                    break;
                }
            }

            // Same accordion rule for the comp section, except that view_above_feedback is shown
            // only while comp is expanded and hidden when it collapses; the leave and OD cases
            // hide it as well.
            case R.id.comp_managemnt_title: {
                if (!Application.isUser){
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
                    break;
                }
                else {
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
                    break;
                }
            }

            // Logout flow. Offline, only a snackbar is shown. With no user record it goes straight
            // to logoutTrueForce. With pending logger or location rows, the data-check dialog
            // comes first and, on confirm, ApiCalls.setFacilatation runs before logging out. With
            // no pending rows it calls logoutTrue directly.
            case R.id.button_logOut:
                drawer.closeDrawers();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    if (Application.userData.size() > 0) {
                        if (Application.loggerData.size() > 0 || Application.locationData.size() > 0) {
                            // The callback's boolean carries the user's choice; declining leaves
                            // the user signed in and the stored rows unchanged.
                            Application._appContext.resultDialogcheckData(HolidayList.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean logout) {
                                    if (logout) {
                                        Application._appContext.showProgressDialog(HolidayList.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {
                                                Application._appContext.hideProgressDialog();
                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String s) {
                                                Application._appContext.hideProgressDialog();
                                                if (s.equalsIgnoreCase("301")) {
                                                    logoutTrueForce();
                                                }
                                                else if (s.equalsIgnoreCase("302")) {
                                                    logoutTrueChangePassword();
                                                }
                                                else if (s.equalsIgnoreCase("303")) {
                                                    logoutTrue();
                                                }
                                                else if (s.equalsIgnoreCase("true")) {
                                                    logoutTrue();
                                                }
                                                else {
                                                    // Anchored to the clicked view v, captured from the
                                                    // onClick parameter, rather than to the activity's
                                                    // root view.
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", v);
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
                break;

            // The target matches the label chosen in getNavDrawerIds: with attendance on the tab
            // reads "Mark Attendance" and opens MarkAttendenceActivity, otherwise it opens
            // MyProfile. Both paths finish this screen.
            case R.id.my_profile_tab:
                if (Application.isAttendance) {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    Intent intent = new Intent(getApplicationContext(), MarkAttendenceActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    Intent intent = new Intent(getApplicationContext(), MyProfile.class);
                    startActivity(intent);
                    finish();
                }
                drawer.closeDrawers();
                break;
            // Opens MainActivity and finishes this screen, so this tab replaces the holiday list
            // rather than stacking on it.
            case R.id.att_tab: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                drawer.closeDrawers();
                break;
            }

        }
    }
    /**
     * Shows the logout-error dialog with msg. Only when the user confirms, a background task
     * deletes all user, location and logger rows, cancels the logout alarm and replaces this
     * screen with LoginActivity.
     */
    public void logoutError(String msg) {
        Application._appContext.resultDialoglogouError(HolidayList.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean logout) {
                if (logout) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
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
     * Same as logoutError, but first stores "firstTime" as true in the default preferences, so the
     * next launch sees that flag set.
     */
    public void logoutErrorVersion(String msg) {
        Application._appContext.resultDialoglogouError(HolidayList.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean logout) {
                if (logout) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            log.info("===========logout==========");
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean("firstTime", true);
                            // commit writes synchronously and returns only after the write, so the
                            // flag is stored before the tables below are cleared.
                            edit.commit();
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
     * Uses the forced-logout dialog, which takes no message; on confirm it clears the same three
     * tables, cancels the logout alarm and opens LoginActivity.
     */
    public void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(HolidayList.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean logout) {
                if (logout) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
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
        });
    }

    /**
     * Same clean-up as logoutTrueForce, reached after a "302" result; only the dialog shown before
     * it differs.
     */
    public void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(HolidayList.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean logout) {
                if (logout) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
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
        });
    }

    /**
     * Both choices in this dialog end in logout. On confirm, ApiCalls.setFacilatation is called
     * first and either callback then clears the data and opens LoginActivity; on decline the data
     * is cleared and LoginActivity opened without that call.
     */
    public void logoutTrue303() {
        Application._appContext.resultDialog303(HolidayList.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean logout) {
                if (logout) {
                    Application._appContext.showProgressDialog(HolidayList.this);
                    ApiCalls.setFacilatation(new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> response) {
                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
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

                        @Override
                        public void dataResponce(String s) {
                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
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
                    });
                } else {
                    Application._appContext.hideProgressDialog();
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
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
        });
    }

    /**
     * With a user record present, asks for confirmation and then calls ApiCalls.logoutApi,
     * clearing local data only for the server results handled below; with no user record it falls
     * back to logoutTrueForce.
     */
    public void logoutTrue() {
        if (Application.userData.size() > 0) {
            Application._appContext.resultDialoglogout(HolidayList.this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean logout) {
                    if (logout) {
                        Application._appContext.showProgressDialog(HolidayList.this);
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> response) {
                                Application._appContext.hideProgressDialog();
                                try {
                                    // Only HTTP 200 bodies are parsed as JSON; any other status is
                                    // handled through the error body further down.
                                    if (response.code() == 200) {
                                        // The body is parsed as a JSON object; a missing "Status"
                                        // or "Result" key throws JSONException, which the catch
                                        // below turns into a generic snackbar.
                                        JSONObject jobj = new JSONObject(response.body().toString());
                                        // Status true means the server accepted the logout, so
                                        // local data is cleared and LoginActivity opened.
                                        if (jobj.getBoolean("Status")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... params) {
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
                                        else {
                                            // With Status false, a Result of "301" or "303" still
                                            // clears local data and opens LoginActivity; any other
                                            // Result text is shown to the user in a snackbar and
                                            // the session stays.
                                            if (jobj.getString("Result").equalsIgnoreCase("301")) {
                                                new AsyncTask<Void, Void, Void>() {
                                                    @Override
                                                    protected Void doInBackground(Void... params) {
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
                                            } else if (jobj.getString("Result").equalsIgnoreCase("303")) {
                                                new AsyncTask<Void, Void, Void>() {
                                                    @Override
                                                    protected Void doInBackground(Void... params) {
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
                                            } else {
                                                Application._appContext.showSnackBar(jobj.getString("Result"), view);
                                            }
                                        }
                                    } else {
                                        // string() consumes the error body, so it is read once
                                        // into errorString and reused for both the comparison and
                                        // the snackbar.
                                        String errorString = response.errorBody().string();
                                        // An error body of exactly "302" (case ignored) clears
                                        // local data and opens LoginActivity; any other error text
                                        // is shown and the session stays.
                                        if (errorString.equalsIgnoreCase("302")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... params) {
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
                                        } else {
                                            Application._appContext.showSnackBar(errorString, view);
                                        }
                                    }
                                } catch (Exception e) {
                                    log.error(" Exception " + e.getMessage());
                                    Application._appContext.showSnackBar("Something went wrong,please try later", view);
                                }
                            }

                            @Override
                            public void dataResponce(String s) {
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
     * Parses Application.publicHolidayList as a JSON array of objects with the keys HolidayDate,
     * Name and HolidayDay, sorts them by date and shows them; an empty array shows the no-record
     * layout instead. Any exception is caught at the end, leaving the views as they stood at that
     * point.
     */
    private void getHolidayList() {
        // The local list shares the class name; in the qualified HolidayList.this further down,
        // Java reads that name as the type, so the activity is passed as intended.
        ArrayList<HolidayModel> HolidayList = new ArrayList<>();
        String holidays = Application.publicHolidayList;
        try {
            JSONArray jArray = new JSONArray(holidays);
            // Visibility is switched before the loop, so a failure while reading an entry leaves
            // the list view visible with no adapter set.
            if (jArray.length() > 0) {
                rellay_no_record.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObjStep = (JSONObject) jArray.get(i);
                    HolidayModel  holidayModel = new HolidayModel();
                    String hDate = jObjStep.getString("HolidayDate");
                    // Keeps only the part before the first "T", so a timestamp of the form
                    // yyyy-MM-ddThh:mm:ss becomes yyyy-MM-dd, which is the pattern the comparator
                    // below parses.
                    holidayModel.setHolidayDate(hDate.split("T")[0]);
                    holidayModel.setName(jObjStep.getString("Name"));
                    holidayModel.setHolidayDay(jObjStep.getString("HolidayDay"));
                    // Each holiday gets its own random background index from 0 to 3, so colours
                    // can repeat and change between visits to this screen.
                    holidayModel.setColorIndex(new Random().nextInt((colorArrayBg.length)));
                    HolidayList.add(holidayModel);
                }

                // Sorts ascending by the parsed date. A date that does not match yyyy-MM-dd throws
                // an IllegalArgumentException out of the sort, and the outer catch then skips
                // setting the adapter.
                Collections.sort(HolidayList, new Comparator<HolidayModel>() {
                    @Override
                    public int compare(HolidayModel o1, HolidayModel o2) {
                        // A new SimpleDateFormat is created on each comparison, so no formatter
                        // instance is shared between calls.
                        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            return f.parse(o1.getHolidayDate()).compareTo(f.parse(o2.getHolidayDate()));
                        } catch (ParseException e) {
                            throw new IllegalArgumentException(e);
                        }
                    }
                });

                // The sorted list and this activity go to a new HolidayAdapter; this is the
                // adapter the RecyclerView actually displays.
                HolidayAdapter adapter = new HolidayAdapter(HolidayList.this, HolidayList);
                recyclerView.setAdapter(adapter);

            } else {
                // An empty JSON array shows the no-record layout and hides the list.
                rellay_no_record.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            // Parsing or sorting failures are only printed, so the screen stays as it was when the
            // exception was thrown, with no adapter set.
            e.printStackTrace();
        }
    }

}
