/*
 * Shows the notice board entries held in Application.noticeBoards on a drawer screen and handles
 * the drawer, bottom-tab and logout flows. onCreate sets a back arrow that finishes the activity
 * and attaches NotificationListAdapter only when entries exist. getNavDrawerIds then routes drawer
 * items and tabs to onClick and shows or hides them from static Application flags. onResume
 * reloads the user, logger and location tables into static Application lists and returns to
 * LoginActivity when no user row remains. Logout uploads pending logger or location rows through
 * ApiCalls.setFacilatation, then calls ApiCalls.logoutApi; on success it clears all three tables,
 * cancels the logout alarm and opens LoginActivity.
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

import com.fensatec.adapters.NotificationListAdapter;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.log4j.Logger;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import retrofit2.Response;

/**
 * Activity that acts as its own click listener: every drawer item, bottom tab and logout button
 * registered in getNavDrawerIds reaches the single onClick switch below, keyed by view id.
 */
public class NotificationList extends AppCompatActivity implements View.OnClickListener{
    ImageView att_image;
    TextView att_text;
    LinearLayout  holiday_tab;
    ImageView  holiday_tab_image;
    TextView  holiday_tab_text;
    LinearLayout  my_profile_tab;
    ImageView  my_profile_tab_image;
    TextView  my_profile_tab_text;
    private TextView toolbar_title2;
    LinearLayout  att_tab;
    LinearLayout  comp_details;
    LinearLayout  comp_below_req_od;
    LinearLayout  comp_approved;
    LinearLayout  holiday;

    private RecyclerView recyclerView;
    /**
     * Built in onCreate from this activity, but attached to recyclerView only when
     * Application.noticeBoards holds at least one entry.
     */
    private NotificationListAdapter adapter;
    /**
     * Static so the version label can be reached without an instance; it is reassigned each time
     * getNavDrawerIds runs, so it points at the view of the most recently created instance.
     */
    public static TextView app_version;

    private String email;
    private String password;
    private String userid;
    private String cookie;
    private String cookieToken;
    private String VerificationToken;

    /**
     * Logger obtained with an empty name; only the logout paths write to it.
     */
    Logger log = Log4jHelper.getLogger("");
    private Toolbar toolbar;
    LinearLayout view_below_attendance,view_below_home;
    NavigationView navigationView;
    DrawerLayout drawer;
    View view;

    private LinearLayout home;
    private LinearLayout feedback;
    private LinearLayout attendance;
    private LinearLayout conveyance;
    private LinearLayout apply_leave;
    private LinearLayout approved_leave;
    private CircleImageView userImage;
    private Button button_logOut;
    private LinearLayout request_od;
    private LinearLayout approved_od;
    private LinearLayout view_below_req_od;


    LinearLayout  leave_managemnt_titlel;
    LinearLayout leve_manage_lay;
    ImageView leve_manage_lay_arraw;
    /**
     * The three flags isleaveClick, isoutDoorClick and isCompClick record which collapsible drawer
     * section is expanded. The title cases in onClick close the other two before toggling their
     * own, so at most one flag is true after any of those clicks.
     */
    public boolean isleaveClick = false;


    LinearLayout od_managemnt_title;
    LinearLayout od_manage_lay;
    ImageView od_manage_lay_arraw;
    public boolean isoutDoorClick = false;


    ImageView comp_manage_lay_arraw;
    LinearLayout comp_managemnt_title;
    LinearLayout comp_manage_lay;
    /**
     * True while comp_manage_lay is expanded; it also decides whether view_above_feedback is
     * visible, unlike the other two flags.
     */
    public boolean isCompClick = false;


    View view_below_leave_managemnet;
    LinearLayout view_below_feedback;

    /**
     * Static badge views for pending approval counts, filled in getNavDrawerIds from the string
     * counts kept on Application.
     */
    public static TextView approve_leave_count,od_count;
    LinearLayout view_above_feedback,view_below_applyleave;
    /**
     * Holds this activity; set in onCreate before the adapter is created, because it is the
     * constructor argument of NotificationListAdapter.
     */
    public NotificationList applyLeave;

    SwipeRefreshLayout swipeRefreshLayout;

    ActionBarDrawerToggle toggle;

    /**
     * Empty-state layout shown instead of the list when there are no notice board entries.
     */
    RelativeLayout rellay_no_notifiaction;

    /**
     * Default shared preferences; logoutErrorVersion writes the firstTime flag through this field,
     * so it must be set before any logout dialog can be answered.
     */
    SharedPreferences prefs;

    /**
     * Sets up the screen in a fixed order: preferences, layout, toolbar, drawer toggle, list, then
     * drawer contents. Views must be inflated by setContentView before any findViewById call
     * below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.notification_home);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Root content view, used as the anchor view for every snackbar this activity shows.
        view = (View) findViewById(android.R.id.content);
        Application._appContext.changeStatusBarBgColor(NotificationList.this);
        button_logOut = (Button) findViewById(R.id.button_logOut);
        applyLeave=NotificationList.this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar title is hidden and blanked so only the back icon is shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(" ");
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, the drawer cannot be swiped open by the user; its items are still wired
        // up by getNavDrawerIds.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView = (NavigationView) findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);
        home = (LinearLayout) findViewById(R.id.home);
        // With setDrawerIndicatorEnabled(false), the toggle shows the back icon set above instead
        // of the drawer indicator, and a tap on it goes to the listener set next instead of
        // opening the drawer. syncState must follow the indicator change so the toolbar reflects
        // it.
        toggle=new ActionBarDrawerToggle(this,drawer,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
        // The back arrow only finishes this activity, returning to whatever screen started it.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adapter = new NotificationListAdapter(applyLeave);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        rellay_no_notifiaction  = (RelativeLayout)findViewById(R.id.rellay_no_notifiaction);
        // The list check runs once, here. With a null or empty list the recycler view gets no
        // adapter and the placeholder is shown. For example, with three entries the adapter is
        // attached and the placeholder hidden; with zero the placeholder stays visible.
        if (Application.noticeBoards!=null&&Application.noticeBoards.size()>0){ recyclerView.setAdapter(adapter);
            rellay_no_notifiaction.setVisibility(View.GONE);
        }else{
            rellay_no_notifiaction.setVisibility(View.VISIBLE);
        }

        // Must run after setContentView, because it looks up the drawer header and items.
        getNavDrawerIds();

    }


    /**
     * Looks up the drawer header, drawer items and bottom tabs, registers this activity as their
     * click listener, and applies visibility from static Application flags. The blocks run in
     * order, and later visibility settings override earlier ones for the same view.
     */
    private void getNavDrawerIds(){
        // Index 0 is the first header view of the NavigationView; the profile image lives there
        // rather than in the activity layout.
        View headerview = navigationView.getHeaderView(0);

        ImageView my_profile_head = (ImageView)headerview.findViewById(R.id.my_profile_head);

        // Opens MyProfile without finishing this screen, then closes the drawer.
        my_profile_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(intent);
                drawer.closeDrawers();
            }
        });

        // Version text is rebuilt from Application.AppVersion each time this runs.
        String version = "Version : " + Application.AppVersion;
        app_version = (TextView) findViewById(R.id.version_app);
        app_version.setText(version);

        home = (LinearLayout) findViewById(R.id.home);
        attendance = (LinearLayout) findViewById(R.id.attendance);
        conveyance = (LinearLayout) findViewById(R.id.start_conveyance);
        apply_leave = (LinearLayout) findViewById(R.id.apply_leave);
        approved_leave = (LinearLayout) findViewById(R.id.approved_leave);
        request_od = (LinearLayout) findViewById(R.id.request_od);
        approved_od = (LinearLayout) findViewById(R.id.approved_od);

        // Badge views are assigned to static fields so the latest instance's views can be updated
        // from outside this class.
        approve_leave_count = (TextView) findViewById(R.id.approve_leave_count);
        od_count = (TextView) findViewById(R.id.od_count);

        feedback = (LinearLayout) findViewById(R.id.feedback);
        button_logOut = (Button) findViewById(R.id.button_logOut);

        // All of these share onClick; adding a new drawer item needs both a listener here and a
        // matching case in the switch.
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

        TextView comp_count=(TextView)findViewById(R.id.comp_count);
        // Counts are strings compared to "0": "0" hides the badge and any other value is shown as
        // text, so "3" shows a badge reading 3. Each count must be non-null here, since
        // equalsIgnoreCase is called on it.
        if (Application.CompOffCount.equalsIgnoreCase("0")){
            comp_count.setVisibility(View.GONE);
        }else{
            comp_count.setVisibility(View.VISIBLE);
            comp_count.setText(Application.CompOffCount);
        }

        // Same rule for the leave approval badge: hidden on "0", otherwise shows the raw string.
        if (Application.ApproveLeaveCount.equalsIgnoreCase("0")){
            approve_leave_count.setVisibility(View.GONE);
        }else{
            approve_leave_count.setVisibility(View.VISIBLE);
            approve_leave_count.setText(Application.ApproveLeaveCount);
        }

        // Same rule for the OD badge, driven by Application.odCount.
        if (Application.odCount.equalsIgnoreCase("0")){
            od_count.setVisibility(View.GONE);
        }else{
            od_count.setVisibility(View.VISIBLE);
            od_count.setText(Application.odCount);
        }

        view_above_feedback = (LinearLayout) findViewById(R.id.view_above_feedback);
        view_below_applyleave = (LinearLayout) findViewById(R.id.view_below_applyleave);
        view_below_leave_managemnet = (View) findViewById(R.id.view_below_leave_managemnet);
        view_below_attendance = (LinearLayout) findViewById(R.id.view_below_attendance);
        view_below_home = (LinearLayout) findViewById(R.id.view_below_home);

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
        // mark_geo_fence
        LinearLayout mark_geofence=(LinearLayout)findViewById(R.id.mark_geofence);
        // The geofence entry appears only when Application.requestGeofence is set; its listener is
        // registered either way.
        if (Application.requestGeofence){
            mark_geofence.setVisibility(View.VISIBLE);
        }else{
            mark_geofence.setVisibility(View.GONE);
        }
        mark_geofence.setOnClickListener(this);


        // These three blocks must keep their order, because the conveyance block can re-show views
        // the earlier ones hid. For example, isAttendance=false, isConveyance=true and
        // isUserConveyance=true: the second block hides attendance, view_below_attendance and
        // view_below_home, then the third shows conveyance and view_below_attendance again.
        if (!Application.isAttendance && !Application.isConveyance){
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            conveyance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }
        // Hides attendance whenever the attendance feature is off, whatever the conveyance
        // setting.
        if (!Application.isAttendance){
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }

        // Conveyance is shown only when both the feature flag and the per-user flag are true;
        // every other combination hides it together with the separator below attendance.
        if (Application.isConveyance){
            if (Application.isUserConveyance){
                conveyance.setVisibility(View.VISIBLE);
                view_below_attendance.setVisibility(View.VISIBLE);
            }else{
                conveyance.setVisibility(View.GONE);
                view_below_attendance.setVisibility(View.GONE);
            }

        }else{
            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
        }

        // Without Application.isUser, every approval entry and its separator are hidden, leaving
        // only the request entries in each section.
        if (!Application.isUser){
            comp_below_req_od.setVisibility(View.GONE);
            comp_approved.setVisibility(View.GONE);
            view_below_applyleave.setVisibility(View.GONE);
            approved_leave.setVisibility(View.GONE);
            view_below_req_od.setVisibility(View.GONE);
            approved_od.setVisibility(View.GONE);
        }


        // Bottom tab bar: each tab has a container, an icon and a label, and this screen draws the
        // holiday tab as the active one.
        att_tab = (LinearLayout) findViewById(R.id.att_tab);
        att_image = (ImageView) findViewById(R.id.att_image);
        att_text = (TextView) findViewById(R.id.att_text);

        holiday_tab = (LinearLayout) findViewById(R.id.holiday_tab);
        holiday_tab_image = (ImageView) findViewById(R.id.holiday_tab_image);
        holiday_tab_text = (TextView) findViewById(R.id.holiday_tab_text);

        my_profile_tab = (LinearLayout) findViewById(R.id.my_profile_tab);
        my_profile_tab_image = (ImageView) findViewById(R.id.my_profile_tab_image);
        my_profile_tab_text = (TextView) findViewById(R.id.my_profile_tab_text);

        // Icons are set as background resources, and label colours come from the active and
        // inactive colour resources.
        att_image.setBackgroundResource(R.mipmap.myattandece_icon);
        att_text.setTextColor(getResources().getColor(R.color.bottom_text_color_in_active));

        holiday_tab_image.setBackgroundResource(R.mipmap.holidaylist_active_icon);
        holiday_tab_text.setTextColor(getResources().getColor(R.color.bottom_text_color_active));

        my_profile_tab_image.setBackgroundResource(R.mipmap.myprofile_icon);
        my_profile_tab_text.setTextColor(getResources().getColor(R.color.bottom_text_color_in_active));

        // toolbar_title2 is bound to the profile tab's label view, so a tap on that label reaches
        // onClick with the label's own id.
        toolbar_title2 = (TextView) findViewById(R.id.my_profile_tab_text);
        toolbar_title2.setOnClickListener(this);

        // Tab taps that match a case in onClick finish this activity after starting the target, so
        // tabs replace this screen instead of stacking on it.
        att_tab.setOnClickListener(this);
        my_profile_tab.setOnClickListener(this);
    }


    /**
     * Runs on every return to the screen. When online, it reloads the three local tables so that
     * the logout checks in onClick see current row counts.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Database reads run in doInBackground, off the main thread; onPostExecute then runs back
        // on the main thread, where starting an activity is allowed.
        if(Application._appContext.isConnectingToInternet(getApplicationContext())) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {

                    // Results are stored in static Application lists shared with other screens,
                    // and onClick and logoutTrue read them through those fields.
                    Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                    Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                    Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();

                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // A non-empty user table leaves the screen as is; an empty one means no stored
                    // session, so the user is sent to LoginActivity and this screen is finished.
                    if(Application.userData.size() > 0){

                    }else{
                        log.info("===========logout==========");

                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent intent = new Intent(NotificationList.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }.execute();

        }else{
            // Offline, the tables are not reloaded, so the static lists keep whatever an earlier
            // load left in them.
            Application._appContext.hideProgressDialog();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!",view);
        }

        // Evaluated independently of the branch above; when offline, both run, so the progress
        // dialog is hidden and the snackbar issued a second time.
        if(!(Application._appContext.isConnectingToInternet(getApplicationContext()))) {
            Application._appContext.hideProgressDialog();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!",view);
        }


    }







    /**
     * Requests a full-screen window. On API 16 and above it also removes the title bar, and
     * Android accepts requestWindowFeature only before setContentView, so a caller must invoke
     * this before the layout is set.
     */
    void hideStatusBar() {
        // If the Android version is lower than Jellybean, use this call to hide the status bar.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Starts FragmentActivity with the given int position as an extra; the receiver must read it
     * under the key spelled exactly "postion".
     */
    public void callActivity(int postion){
        Intent intent = new Intent(NotificationList.this, FragmentActivity.class);
        intent.putExtra("postion",postion);
        startActivity(intent);

    }
    /**
     * Starts ApplyLeaveRequest with no extras.
     */
    public void callActivityRequest(){
        Intent intent = new Intent(this, ApplyLeaveRequest.class);
        startActivity(intent);

    }

    /**
     * Returns the text of the first child of the first element named tag inside element, or "-"
     * when that element has no children. The tag must occur at least once, since item(0) is
     * otherwise null and the chained call throws. For example, <title>Holiday</title> gives
     * "Holiday" and <title/> gives "-".
     */
    private static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = (Node) nodes.item(0);
        if(node!=null){
            return node.getNodeValue();
        }else{
            return "-";
        }
    }

    /**
     * Dispatches every registered click by view id. Drawer entries open a screen and close the
     * drawer, keeping this activity on the stack. Tab entries finish this activity. Section titles
     * expand or collapse a group, and the logout button starts the logout chain.
     */
    @Override
    public void onClick(View v) {
        // Sets the fade transition before the switch; most cases set it again before their own
        // startActivity call.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        switch (v.getId()) {
            case R.id.comp_details:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(Application._appContext,FragmentRequestCompOffActivity.class));
                drawer.closeDrawers();
                break;

            case R.id.apply_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(),ApplyLeave.class));
                drawer.closeDrawers();
                break;

            case R.id.feedback:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(),ApplyFeedback.class));
                drawer.closeDrawers();
                break;

            case R.id.approved_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(),FragmentApproveODActivity.class));
                drawer.closeDrawers();
                break;

            case R.id.request_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(),FragmentRequestODActivity.class));
                drawer.closeDrawers();
                break;

            case R.id.holiday:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(Application._appContext,HolidayList.class));
                drawer.closeDrawers();

                break;

            case R.id.comp_approved:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(Application._appContext,FragmentApproveCompOffActivity.class));
                drawer.closeDrawers();

                break;

            case R.id.attendance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(),MarkAttendenceActivity.class));
                drawer.closeDrawers();

                break;

            // Unlike the entries around it, home neither closes the drawer nor finishes this
            // activity.
            case R.id.home:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(),MainActivity.class));

                break;


            case R.id.start_conveyance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(),ConveyanceActivity.class));
                drawer.closeDrawers();

                break;

            case R.id.approved_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(),FragmentApproveLeaveActivity.class));
                drawer.closeDrawers();

                break;


            // The profile tab opens MarkAttendenceActivity when attendance is enabled and
            // MyProfile otherwise, and both paths finish this screen.
            case R.id.my_profile_tab:

                if (Application.isAttendance){
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    startActivity(new Intent(getApplicationContext(),MarkAttendenceActivity.class));
                    finish();

                }else{
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    startActivity(new Intent(getApplicationContext(),MyProfile.class));
                    finish();

                }
                drawer.closeDrawers();

                break;

            case R.id.toolbar_title2:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                finish();
                drawer.closeDrawers();

                break;


            // The attendance tab always leads to MainActivity and finishes this screen.
            case R.id.att_tab:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                finish();
                drawer.closeDrawers();

                break;

            // Accordion toggle for the leave section. First the comp and OD sections are collapsed
            // if open, with arrows reset to right; then the leave section flips. For example, with
            // OD open and leave closed, one tap collapses OD, sets isoutDoorClick false, expands
            // leave and sets isleaveClick true.
            case R.id.leave_managemnt_title:

                // Both isUser branches run the same steps, so a change to one must be copied into
                // the other to keep the behaviour alike for both kinds of user.
                if (!Application.isUser){
                    view_above_feedback.setVisibility(View.GONE);
                    if(isCompClick){
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }

                    if(isoutDoorClick){
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }

                    // The flag and the arrow are updated together: down while expanded, right
                    // while collapsed, so the arrow always matches the flag.
                    if(!isleaveClick ){
                        Application.expand(leve_manage_lay);
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isleaveClick = true;

                    }else{
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }

                }else{
                    view_above_feedback.setVisibility(View.GONE);
                    if(isCompClick){
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }

                    if(isoutDoorClick){
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }


                    if(!isleaveClick){
                        Application.expand(leve_manage_lay);
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isleaveClick = true;

                    }else{
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }

            }

                break;

            // Accordion toggle for the OD section, with the same rule: close comp and leave if
            // open, then flip OD and its arrow.
            case R.id.od_managemnt_title:

                if (!Application.isUser){
                    view_above_feedback.setVisibility(View.GONE);
                    if(isCompClick){
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }

                    if(isleaveClick){
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }


                    if(!isoutDoorClick){
                        Application.expand(od_manage_lay);
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isoutDoorClick = true;

                    }else{
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }


                }else{
                    view_above_feedback.setVisibility(View.GONE);
                    if(isCompClick){
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }

                    if(isleaveClick){
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }


                    if(!isoutDoorClick){
                        Application.expand(od_manage_lay);
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isoutDoorClick = true;

                    }else{
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }

                }



                break;

            // Accordion toggle for the comp section. Besides flipping comp_manage_lay, it shows
            // view_above_feedback while comp is expanded and hides it on collapse; the leave and
            // OD titles always hide it.
            case R.id.comp_managemnt_title:

                if (!Application.isUser){
                    if(isleaveClick){
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }

                    if(isoutDoorClick){
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }

                    if(!isCompClick ){
                        Application.expand(comp_manage_lay);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isCompClick = true;
                        view_above_feedback.setVisibility(View.VISIBLE);

                    }else{
                        isCompClick = false;
                        view_above_feedback.setVisibility(View.GONE);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }

                }else{
                    if(isleaveClick){
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }

                    if(isoutDoorClick){
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }


                    if(!isCompClick){
                        Application.expand(comp_manage_lay);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isCompClick = true;
                        view_above_feedback.setVisibility(View.VISIBLE);

                    }else{
                        isCompClick = false;
                        view_above_feedback.setVisibility(View.GONE);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }

                }


                break;

            // Logout needs a connection and a stored user. With no user row it goes straight to
            // logoutTrueForce. With pending logger rows, or else pending location rows, it asks
            // for confirmation and uploads them before logging out. With none of either it calls
            // logoutTrue directly. The row counts come from the lists last loaded in onResume.
            case R.id.button_logOut:
                drawer.closeDrawers();
                // Offline, nothing is uploaded or cleared; only the snackbar at the end of this
                // case is shown.
                if(Application._appContext.isConnectingToInternet(getApplicationContext())) {

                    if(Application.userData.size()>0){
                        // Logger rows take precedence; location rows are checked only when the
                        // logger list is empty, and both branches lead to the same upload call.
                        if(Application.loggerData.size() > 0){

                            // Declining the dialog does nothing: no progress dialog, no upload and
                            // no logout.
                            Application._appContext.resultDialogcheckData(NotificationList.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean responce) {
                                    if(responce){
                                        Application._appContext.showProgressDialog(NotificationList.this);
                                        // The upload result picks the next step. Success goes to
                                        // logoutTrue. Error strings are compared
                                        // case-insensitively: "301" to logoutTrueForce, "302" to
                                        // logoutTrueChangePassword, "303" or "true" to logoutTrue.
                                        // Any other value keeps the session and shows a retry
                                        // snackbar anchored on the clicked view.
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {
                                                Application._appContext.hideProgressDialog();

                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String error) {
                                                Application._appContext.hideProgressDialog();
                                                if(error.equalsIgnoreCase("301")){
                                                    logoutTrueForce();

                                                }else if(error.equalsIgnoreCase("302")){
                                                    logoutTrueChangePassword();

                                                }else if(error.equalsIgnoreCase("303")){
                                                    logoutTrue();

                                                }else if(error.equalsIgnoreCase("true")){
                                                    logoutTrue();

                                                }else {
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", v);

                                                }
                                            }
                                        });
                                    }

                                }
                            });

                        }else{

                            // Same confirmation, upload and error mapping as the logger branch
                            // above, used when only location rows are pending.
                            if(Application.locationData.size() > 0){
                                Application._appContext.resultDialogcheckData(NotificationList.this, new logoutCallback() {
                                    @Override
                                    public void buttonResponce(boolean responce) {
                                        if(responce){
                                            Application._appContext.showProgressDialog(NotificationList.this);

                                            ApiCalls.setFacilatation(new ResponceHandler() {
                                                @Override
                                                public void dataResponce(Response<String> response) {
                                                    Application._appContext.hideProgressDialog();

                                                    logoutTrue();
                                                }

                                                @Override
                                                public void dataResponce(String error) {
                                                    Application._appContext.hideProgressDialog();

                                                    if(error.equalsIgnoreCase("301")){
                                                        logoutTrueForce();
                                                    }else if(error.equalsIgnoreCase("302")){
                                                        logoutTrueChangePassword();
                                                    }else if(error.equalsIgnoreCase("303")){
                                                        logoutTrue();
                                                    }else if(error.equalsIgnoreCase("true")){
                                                        logoutTrue();
                                                    }else{
                                                        Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!",v);

                                                    }
                                                }
                                            });

                                        }
                                    }
                                });
                            }else{
                                // Nothing is left to upload, so logout goes straight to the logout
                                // API flow.
                                logoutTrue();
                            }
                        }
                    }else{
                        // An empty user table means there is no session to end on the server, so
                        // the forced local logout is used instead.
                        logoutTrueForce();
                    }
                }else{
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);

                }




                break;


            // Opens the geofence request screen and closes the drawer.
            case R.id.mark_geofence:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(Application._appContext,FragmentRequestGeofenceActivity.class));
                drawer.closeDrawers();
                break;

        }
    }


    /**
     * Shows an error dialog with msg. On confirm, a background task clears the user, location and
     * logger tables, cancels the logout alarm, opens LoginActivity and finishes this screen;
     * declining leaves everything as is.
     */
    public void logoutError(String msg){
        Application._appContext.resultDialoglogouError(NotificationList.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if(responce){
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            log.info("===========logout==========");

                            // The user table is cleared first; once it is empty, the next onResume
                            // load on any instance of this screen also routes to LoginActivity.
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
        },msg);
    }
    /**
     * Same as logoutError, but it first sets firstTime to true in the default preferences before
     * clearing the tables.
     */
    public void logoutErrorVersion(String msg){
        Application._appContext.resultDialoglogouError(NotificationList.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if(responce){
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            log.info("===========logout==========");

                            // commit writes synchronously, so the flag is stored before the tables
                            // are cleared and the login screen opens.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("firstTime", true);
                            editor.commit();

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
        },msg);
    }




    /**
     * Asks for confirmation with the force-logout dialog, which takes no message. On confirm, it
     * clears the three tables, cancels the logout alarm and opens LoginActivity without any server
     * call; declining does nothing.
     */
    public void logoutTrueForce(){

        Application._appContext.resultDialoglogoutForce(NotificationList.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if(responce){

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
     * Same local clean-up and redirect as logoutTrueForce, behind the change-password dialog.
     */
    public void logoutTrueChangePassword(){
        Application._appContext.resultDialoglogoutChangePassword(NotificationList.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if(responce){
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
     * Every answer ends in a local logout. On confirm, it uploads pending data with
     * setFacilatation and then clears the tables and opens LoginActivity, whether the upload
     * succeeds or fails. On decline, it skips the upload and does the same clean-up at once.
     */
    public void logoutTrue303(){
        Application._appContext.resultDialog303(NotificationList.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if(responce){
                    Application._appContext.showProgressDialog(NotificationList.this);
                    // The success and error handlers run identical clean-up, so the upload result
                    // only affects timing, not the outcome.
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
                        public void dataResponce(String error) {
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

                }else{
                    // The decline path hides any progress dialog before clearing, although this
                    // branch never showed one.
                    Application._appContext.hideProgressDialog();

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
     * Ends the session on the server and then locally. With no stored user it falls back to
     * logoutTrueForce. Otherwise, after confirmation it calls ApiCalls.logoutApi and clears local
     * data only for the server replies checked below; a failed call or any other reply keeps the
     * user logged in and shows a snackbar.
     */
    public void logoutTrue(){

        // The user list comes from the last onResume load, so it can be stale when this screen was
        // opened offline.
        if(Application.userData.size()>0){
            Application._appContext.resultDialoglogout(NotificationList.this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean responce) {
                    if(responce) {
                        Application._appContext.showProgressDialog(NotificationList.this);

                        // The progress dialog is hidden first in both callbacks, before any
                        // branching, so no path leaves it on screen.
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> response) {
                                Application._appContext.hideProgressDialog();
                                try{
                                    // An HTTP 200 body is read as JSON; any other code is handled
                                    // through the error body in the else branch.
                                    if(response.code() == 200){
                                        // The response is typed Response<String>, so
                                        // body().toString() is the raw JSON text; a null body
                                        // throws here and lands in the catch block.
                                        JSONObject jObject = new JSONObject(response.body().toString());
                                        // getBoolean throws JSONException when Status is missing,
                                        // and the generic snackbar in the catch block is shown in
                                        // that case.
                                        boolean status = jObject.getBoolean("Status");
                                        if(status){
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
                                        }else{
                                            // With Status false, Result decides the outcome. "301"
                                            // and "303" clear local data and go to login exactly
                                            // as a true status does, while any other value is
                                            // shown to the user as-is and the session stays.
                                            String result = jObject.getString("Result");
                                            if(result.equalsIgnoreCase("301")){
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



                                            }else if(result.equalsIgnoreCase("303")){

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



                                            }else{
                                                // Shows the server's Result text as the snackbar
                                                // message.
                                                Application._appContext.showSnackBar(result,view);

                                            }
                                        }
                                    }else{
                                        // ResponseBody.string() reads and closes the body, so it
                                        // can be read only once; the single value is kept in
                                        // error.
                                        String error = response.errorBody().string();

                                        // For a non-200 reply, only an error body exactly "302",
                                        // ignoring case, clears local data; any other body is
                                        // shown raw in a snackbar.
                                        if(error.equalsIgnoreCase("302")){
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
                                        }else{
                                            Application._appContext.showSnackBar(error,view);

                                        }

                                    }
                                }catch(Exception e){
                                    // Any exception while reading the reply, such as bad JSON, a
                                    // missing key or a null body, is logged with its message and
                                    // reported through a generic snackbar, leaving local data
                                    // untouched.
                                    log.error(" Exception "+e.getMessage());
                                    Application._appContext.showSnackBar("Something went wrong,please try later",view);

                                }
                            }

                            // Transport or request failure: the error text is not shown or
                            // inspected, and the user stays logged in.
                            @Override
                            public void dataResponce(String error) {
                                Application._appContext.hideProgressDialog();
                                Application._appContext.showSnackBar("Something went wrong,please try later",view);
                            }
                        });
                    }
                }
            });
        }else{
            // No stored user means there is no session to end on the server, so only the local
            // force-logout dialog is offered.
            logoutTrueForce();
        }
    }

}
