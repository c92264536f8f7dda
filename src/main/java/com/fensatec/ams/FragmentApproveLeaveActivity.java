/*
 * Shows the leave requests a user can act on, split into Pending, Accepted and Rejected tabs, and
 * hosts the app's navigation drawer and logout flows. On each resume, if the device is online and
 * Application.isCallApproveLeaveApi is set, callApi() downloads every request in one JSON array.
 * It sorts each record by its Status field into the three lists held in
 * Application.approveLeaveMain, then rebuilds the ViewPager. If the download fails,
 * setupViewPager1 puts a no-data page on each empty tab. callApi(String) approves one request,
 * lowers the pending badge count and reloads everything. callApiRefresh reloads quietly and only
 * notifies the Pending tab's adapter. State is shared through static fields, both here and on
 * Application: the live activity instance, the badge TextViews, user credentials, counts and
 * feature flags. Every logout variant ends the same way: a background task empties three local
 * tables, cancels the logout alarm and opens LoginActivity.
 */
package com.fensatec.ams;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.fragment.ApproveLeaveFirstFragment;
import com.fensatec.fragment.ApproveLeaveSecondFragment;
import com.fensatec.fragment.ApproveLeaveThirdFragment;
import com.fensatec.fragment.FragmentNoData;
import com.fensatec.models.ApproveLeaveMain;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * One onClick method handles every drawer row and the logout button, choosing the action by the
 * clicked view's id. So a new drawer row needs a listener set to this activity and a matching case
 * in onClick.
 */
public class FragmentApproveLeaveActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    DrawerLayout drawer;
    /**
     * Set to this in onCreate, so code that only has the class can reach the current instance.
     * Nothing in this class clears it, so after finish it still points at the last instance
     * created.
     */
    public static FragmentApproveLeaveActivity fragmentApproveLeaveActivity;

    /**
     * These rows are looked up twice, first in onCreate and again in getNavDrawerIds. The second
     * lookup binds conveyance to R.id.start_conveyance, which is the id that onClick matches, so
     * that binding is the one in effect.
     */
    private LinearLayout home, attendance, apply_leave, approved_leave, request_od, approved_od, feedback, conveyance;
    private LinearLayout view_below_req_od;
    private CircleImageView userImage;
    private Button button_logOut;
    FloatingActionButton fab;
    NavigationView navigationView;

    /**
     * Static badge views. approve_leave_count is rewritten by callApi, callApiRefresh and
     * callApi(String) whenever the pending count changes.
     */
    public static TextView approve_leave_count, approve_leave_count1, comp_manage_count1;
    /**
     * The version text is filled once in getNavDrawerIds. od_count shows Application.odCount and
     * is hidden when that value is "0".
     */
    public static TextView app_version, od_count, od_manage_count1;
    View view;

    SharedPreferences prefs;
    /**
     * Accordion state for the three drawer sections. Each title handler in onClick first closes
     * the other two open sections and then toggles its own, so after any title click at most one
     * flag is true.
     */
    public boolean isleaveClick = false, isoutDoorClick = false, isCompClick = false;
    LinearLayout view_above_feedback, view_below_home, view_below_feedback, view_below_attendance,
            view_below_applyleave, od_managemnt_title, comp_managemnt_title, leave_managemnt_titlel, comp_manage_lay, comp_details, comp_below_req_od, comp_approved,
            leve_manage_lay, od_manage_lay, holiday;
    ImageView leve_manage_lay_arraw, od_manage_lay_arraw, comp_manage_lay_arraw;

    View view_below_leave_managemnet;
    Logger log = Log4jHelper.getLogger("");


    /**
     * Icon set used while tab 0 (Pending) is selected. Index i is the icon for tab i, and only the
     * selected tab's index uses the highlighted drawable.
     */
    private int[] tabIconsFirstSelected = {
            R.drawable.ic_tab_peding_selected,
            R.drawable.ic_tab_accepted,
            R.drawable.ic_tab_rejected
    };

    /**
     * Icon set for when tab 1 (Accepted) is selected; only index 1 is highlighted.
     */
    private int[] tabIconsSecondSelected = {
            R.drawable.ic_tab_pending,
            R.drawable.ic_tab_accepted_selected,
            R.drawable.ic_tab_rejected
    };

    /**
     * Icon set for when tab 2 (Rejected) is selected; only index 2 is highlighted.
     */
    private int[] tabIconsThirdSelected = {
            R.drawable.ic_tab_pending,
            R.drawable.ic_tab_accepted,
            R.drawable.ic_tab_rejected_selected
    };
    /**
     * Created with its drawer indicator turned off, so the toolbar shows a back arrow whose click
     * finishes the activity instead of opening the drawer.
     */
    ActionBarDrawerToggle toggle;
    private TextView toolbar_title;
    /**
     * These credential fields are copied from Application.userData.get(0) right before each list
     * request and passed straight to ApiCalls.getApproveleaveDetails.
     */
    private String email;
    private String password;
    private String userid;
    private String cookie;
    private String VerificationToken;
    private String cookieToken;
    /**
     * Stays 0 in all of this code and is sent with every list request. The split into the three
     * tabs is done on the device from each record's own Status value.
     */
    int statusId = 0;
    public ApplyLeave applyLeave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before the findViewById calls below. Otherwise every lookup
        // returns null and the first setter throws.
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.nav_approve_leave);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // The content root is kept as the anchor for the snackbars this activity shows on network
        // and server errors.
        this.view = this.findViewById(android.R.id.content);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The back icon is set again after setDisplayHomeAsUpEnabled. Enabling home-as-up installs
        // the action bar's default up indicator, and setting the icon afterwards puts the custom
        // icon back.
        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        Application._appContext.changeStatusBarBgColor(FragmentApproveLeaveActivity.this);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Approve Leave");
        // Published here so the static handle is available before any fragment or callback needs
        // it.
        fragmentApproveLeaveActivity = this;
        // setSupportActionBar must come before getSupportActionBar, which returns null until a
        // toolbar is installed.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating action button comes from the shared layout and is not used on this screen.
        fab.setVisibility(View.GONE);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tabs are linked before any adapter exists. TabLayout creates its tabs later, when
        // setupViewPager or setupViewPager1 sets an adapter, and setupTabIcons depends on those
        // three tabs being there.
        tabLayout.setupWithViewPager(viewPager);


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation);
        // A null tint list keeps the drawer icons in their own drawable colours instead of a
        // single theme tint.
        navigationView.setItemIconTintList(null);

        home = findViewById(R.id.home);
        attendance = findViewById(R.id.attendance);
        conveyance = findViewById(R.id.conveyance);
        apply_leave = findViewById(R.id.apply_leave);
        approved_leave = findViewById(R.id.approved_leave);
        request_od = findViewById(R.id.request_od);
        approved_od = findViewById(R.id.approved_od);

        home.setOnClickListener(this);
        attendance.setOnClickListener(this);
        conveyance.setOnClickListener(this);
        apply_leave.setOnClickListener(this);
        approved_leave.setOnClickListener(this);
        request_od.setOnClickListener(this);
        approved_od.setOnClickListener(this);
        view_below_req_od = findViewById(R.id.view_below_req_od);


        // The drawer listener is added and syncState is called so the toolbar icon matches the
        // drawer state. With the indicator disabled, ActionBarDrawerToggle sends toolbar
        // navigation clicks to the listener set just below.
        toggle = new ActionBarDrawerToggle(FragmentApproveLeaveActivity.this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();

        // A toolbar back click closes this screen with the same fade used everywhere else in this
        // activity.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });


        // Must run after navigationView is assigned above, because it reads the drawer header from
        // it.
        getNavDrawerIds();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Wires the drawer's header, rows and badges, then shows or hides rows based on Application's
     * feature flags. Each count badge shows its value unless that value is exactly "0". The
     * visibility blocks run in order, and later blocks can undo earlier ones.
     */
    private void getNavDrawerIds() {

        // Index 0 is the first header view; the layout must supply a header, or the findViewById
        // on the next line runs on null.
        View headerview = navigationView.getHeaderView(0);

        ImageView my_profile_head = headerview.findViewById(R.id.my_profile_head);

        // The profile picture in the header opens MyProfile and closes the drawer. This activity
        // stays on the back stack.
        my_profile_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent i = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(i);
                drawer.closeDrawers();
            }
        });

        app_version = findViewById(R.id.version_app);
        // Application.AppVersion is joined to the label with plain string concatenation, so a null
        // value prints as "null".
        app_version.setText("Version : " + Application.AppVersion);

        home = findViewById(R.id.home);
        attendance = findViewById(R.id.attendance);
        // This rebinds conveyance from R.id.conveyance to R.id.start_conveyance. The click
        // listener set a few lines below goes to this view, and onClick handles it under case
        // R.id.start_conveyance.
        conveyance = findViewById(R.id.start_conveyance);
        apply_leave = findViewById(R.id.apply_leave);
        approved_leave = findViewById(R.id.approved_leave);
        request_od = findViewById(R.id.request_od);
        approved_od = findViewById(R.id.approved_od);
        approve_leave_count = findViewById(R.id.approve_leave_count);
        od_count = findViewById(R.id.od_count);
        feedback = findViewById(R.id.feedback);

        button_logOut = findViewById(R.id.button_logOut);

        button_logOut.setOnClickListener(this);
        feedback.setOnClickListener(this);
        home.setOnClickListener(this);
        attendance.setOnClickListener(this);
        conveyance.setOnClickListener(this);
        apply_leave.setOnClickListener(this);
        approved_leave.setOnClickListener(this);
        request_od.setOnClickListener(this);
        approved_od.setOnClickListener(this);

        TextView comp_count = findViewById(R.id.comp_count);

        approve_leave_count1 = findViewById(R.id.approve_leave_count1);
        od_manage_count1 = findViewById(R.id.od_manage_count1);
        comp_manage_count1 = findViewById(R.id.comp_manage_count1);


        // The count is kept as a String, so the badge hides only when the text is exactly "0";
        // "00" or "" would still show. The value must not be null, because equalsIgnoreCase is
        // called on it.
        if (!Application.CompOffCount.equalsIgnoreCase("0")) {
            comp_count.setVisibility(View.VISIBLE);
            comp_count.setText(Application.CompOffCount);
        } else {
            comp_count.setVisibility(View.GONE);
        }

        // Same rule for the pending approval count. For example, "3" shows a badge reading 3, and
        // "0" hides the badge entirely.
        if (!Application.ApproveLeaveCount.equalsIgnoreCase("0")) {
            approve_leave_count.setVisibility(View.VISIBLE);
            approve_leave_count.setText(Application.ApproveLeaveCount);
        } else {
            approve_leave_count.setVisibility(View.GONE);
        }

        if (!Application.odCount.equalsIgnoreCase("0")) {
            od_count.setVisibility(View.VISIBLE);
            od_count.setText(Application.odCount);
        } else {
            od_count.setVisibility(View.GONE);
        }

        view_above_feedback = findViewById(R.id.view_above_feedback);
        view_below_applyleave = findViewById(R.id.view_below_applyleave);
        view_below_leave_managemnet = findViewById(R.id.view_below_leave_managemnet);
        view_below_attendance = findViewById(R.id.view_below_attendance);
        view_below_home = findViewById(R.id.view_below_home);
        leave_managemnt_titlel = findViewById(R.id.leave_managemnt_title);
        leve_manage_lay = findViewById(R.id.leve_manage_lay);
        leve_manage_lay_arraw = findViewById(R.id.leve_manage_lay_arraw);
        od_managemnt_title = findViewById(R.id.od_managemnt_title);
        od_manage_lay = findViewById(R.id.od_manage_lay);
        od_manage_lay_arraw = findViewById(R.id.od_manage_lay_arraw);
        comp_manage_lay_arraw = findViewById(R.id.comp_manage_lay_arraw);
        comp_managemnt_title = findViewById(R.id.comp_managemnt_title);
        comp_manage_lay = findViewById(R.id.comp_manage_lay);
        comp_details = findViewById(R.id.comp_details);
        comp_below_req_od = findViewById(R.id.comp_below_req_od);
        comp_approved = findViewById(R.id.comp_approved);
        view_below_feedback = findViewById(R.id.view_below_feedback);
        holiday = findViewById(R.id.holiday);

        comp_details.setOnClickListener(this);
        comp_approved.setOnClickListener(this);
        holiday.setOnClickListener(this);

        LinearLayout mark_geofence = findViewById(R.id.mark_geofence);

        // The geofence row appears only when Application.requestGeofence is true. Its click
        // listener is set either way, but a hidden row cannot be tapped.
        if (Application.requestGeofence) {
            mark_geofence.setVisibility(View.VISIBLE);
        } else {
            mark_geofence.setVisibility(View.GONE);
        }

        mark_geofence.setOnClickListener(this);

        // Visibility rules that run in order. For example, with isAttendance false, isConveyance
        // true and isUserConveyance true, this block is skipped, and the next block hides
        // attendance, view_below_attendance and view_below_home. The block after that shows
        // conveyance and view_below_attendance again, so that divider ends up visible.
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

        // This block alone decides whether conveyance is shown and overrides the first block: the
        // row is visible only when both conveyance flags are true.
        if (Application.isConveyance && Application.isUserConveyance) {
            conveyance.setVisibility(View.VISIBLE);
            view_below_attendance.setVisibility(View.VISIBLE);
        } else {
            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
        }

        // When isUser is false, the approve rows for comp-off, leave and OD are hidden, along with
        // their dividers. The rows used to make requests stay visible.
        if (!Application.isUser) {

            comp_below_req_od.setVisibility(View.GONE);
            comp_approved.setVisibility(View.GONE);
            view_below_applyleave.setVisibility(View.GONE);
            approved_leave.setVisibility(View.GONE);
            view_below_req_od.setVisibility(View.GONE);
            approved_od.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
            if (Application.isCallApproveLeaveApi) {
                callApi();
            }
        } else {
            // When offline, nothing is fetched and the pager keeps whatever adapter it had; on a
            // first start that means no tabs at all.
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }
    }

    /**
     * Builds a new adapter with the three list fragments in a fixed order: 0 Pending, 1 Accepted,
     * 2 Rejected. This order must match the icon arrays and the position checks in
     * changeSelectedTabIconColor. No arguments are given to the fragments; the lists just filled
     * stay in Application.approveLeaveMain. Unlike setupViewPager1, it does not check for empty
     * lists.
     */
    private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        ApproveLeaveFirstFragment approveLeaveFirstFragment = new ApproveLeaveFirstFragment();

        adapter.addFragment(approveLeaveFirstFragment, "Pending");

        ApproveLeaveSecondFragment approveLeaveSecondFragment = new ApproveLeaveSecondFragment();

        adapter.addFragment(approveLeaveSecondFragment, "Accepted");

        ApproveLeaveThirdFragment approveLeaveThirdFragment = new ApproveLeaveThirdFragment();

        adapter.addFragment(approveLeaveThirdFragment, "Rejected");

        // The adapter must be set before setCurrentItem, and before setupTabIcons, which needs the
        // three tabs that TabLayout creates from this adapter.
        viewPager.setAdapter(adapter);

        viewPager.getAdapter().notifyDataSetChanged();

        // Application.approveFragmentPos restores the tab to open. It must be 0, 1 or 2 for these
        // three pages.
        viewPager.setCurrentItem(Application.approveFragmentPos);

        setupTabIcons();

        changeSelectedTabIconColor();
    }

    /**
     * Used on failure paths. Each tab gets FragmentNoData when its list is empty and the real list
     * fragment otherwise. callApi clears all three lists before it sends the request, so after a
     * failed first load every list is empty and all three tabs show FragmentNoData.
     */
    private void setupViewPager1(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        System.out.println("tstsahgasjkd" + Application.approveLeaveMain.getApprovePendingDataArrayList().size());
        if (Application.approveLeaveMain.getApprovePendingDataArrayList().size() == 0) {
            adapter.addFragment(new FragmentNoData(), "Pending");
        } else {
            adapter.addFragment(new ApproveLeaveFirstFragment(), "Pending");
        }
        // The titles stay "Pending", "Accepted" and "Rejected" whichever fragment fills the slot,
        // so tab labels and icon positions do not change.
        if (Application.approveLeaveMain.getApproveAcceptedData().size() == 0) {
            adapter.addFragment(new FragmentNoData(), "Accepted");
        } else {
            adapter.addFragment(new ApproveLeaveSecondFragment(), "Accepted");
        }
        if (Application.approveLeaveMain.getApproveRejectedData().size() == 0) {
            adapter.addFragment(new FragmentNoData(), "Rejected");
        } else {
            adapter.addFragment(new ApproveLeaveThirdFragment(), "Rejected");
        }

        viewPager.setAdapter(adapter);

        viewPager.getAdapter().notifyDataSetChanged();

        viewPager.setCurrentItem(Application.approveFragmentPos);

        setupTabIcons();

        changeSelectedTabIconColor();
    }

    @Override
    public void onClick(View v) {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        switch (v.getId()) {

            // Home opens MainActivity and, unlike the other rows, leaves the drawer open.
            case R.id.home:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);

                startActivity(intent2);
                break;

            case R.id.attendance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent1 = new Intent(getApplicationContext(), MarkAttendenceActivity.class);

                startActivity(intent1);

                drawer.closeDrawers();
                break;

            case R.id.apply_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), ApplyLeave.class);

                startActivity(intent);

                drawer.closeDrawers();

                break;
            case R.id.start_conveyance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent i = new Intent(getApplicationContext(), ConveyanceActivity.class);

                startActivity(i);

                drawer.closeDrawers();
                break;

            // This screen is the approved-leave screen, so its own row only closes the drawer.
            case R.id.approved_leave:

                drawer.closeDrawers();
                break;

            case R.id.request_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent6 = new Intent(getApplicationContext(), FragmentRequestODActivity.class);

                startActivity(intent6);

                drawer.closeDrawers();

                break;

            case R.id.approved_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent5 = new Intent(getApplicationContext(), FragmentApproveODActivity.class);

                startActivity(intent5);

                drawer.closeDrawers();
                break;

            // Logout decision tree. When offline, only a snackbar is shown. With no stored user,
            // it goes straight to logoutTrueForce. If logger rows exist, or else location rows
            // exist, the user confirms and the data is sent with setFacilatation before logging
            // out. With neither, logoutTrue is called directly.
            case com.fensatec.ams.R.id.button_logOut:
                drawer.closeDrawers();

                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {

                    // Application.userData must be non-null. An empty list means no session is
                    // stored, so there is nothing to sign out of on the server, and
                    // logoutTrueForce runs.
                    if (Application.userData.size() > 0) {
                        if (Application.loggerData.size() > 0) {

                            // A cancelled dialog does nothing, so the session and the unsent rows
                            // stay as they were.
                            Application._appContext.resultDialogcheckData(FragmentApproveLeaveActivity.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean confirmed) {
                                    if (confirmed) {

                                        Application._appContext.showProgressDialog(FragmentApproveLeaveActivity.this);
                                        // Result mapping for the upload: a parsed Response leads
                                        // to logoutTrue. The string callback leads to
                                        // logoutTrueForce for "301" and logoutTrueChangePassword
                                        // for "302". "303" and "true" lead to logoutTrue, and any
                                        // other text leaves the user logged in and shows a
                                        // snackbar.
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {

                                                Application._appContext.hideProgressDialog();

                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String message) {

                                                Application._appContext.hideProgressDialog();

                                                if (message.equalsIgnoreCase("301")) {
                                                    logoutTrueForce();
                                                } else if (message.equalsIgnoreCase("302")) {
                                                    logoutTrueChangePassword();
                                                } else if (message.equalsIgnoreCase("303")) {
                                                    logoutTrue();
                                                } else if (message.equalsIgnoreCase("true")) {
                                                    logoutTrue();
                                                } else {
                                                    // The snackbar is anchored on v, the logout button
                                                    // that was clicked, rather than on the content root
                                                    // used elsewhere.
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", v);
                                                }
                                            }
                                        });

                                    }
                                }
                            });
                        } else if (Application.locationData.size() > 0) {

                            Application._appContext.resultDialogcheckData(FragmentApproveLeaveActivity.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean confirmed) {
                                    if (confirmed) {

                                        Application._appContext.showProgressDialog(FragmentApproveLeaveActivity.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {

                                                Application._appContext.hideProgressDialog();

                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String message) {

                                                Application._appContext.hideProgressDialog();
                                                if (message.equalsIgnoreCase("301")) {
                                                    logoutTrueForce();
                                                } else if (message.equalsIgnoreCase("302")) {
                                                    logoutTrueChangePassword();
                                                } else if (message.equalsIgnoreCase("303")) {
                                                    logoutTrue();
                                                } else if (message.equalsIgnoreCase("true")) {
                                                    logoutTrue();
                                                } else {
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", v);
                                                }
                                            }
                                        });

                                    }
                                }
                            });


                        } else {

                            // No stored logger or location rows, so nothing needs uploading and
                            // the normal logout confirmation follows.
                            logoutTrue();

                        }
                    } else {
                        logoutTrueForce();

                    }
                } else {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }


                break;

            case com.fensatec.ams.R.id.feedback:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent0 = new Intent(getApplicationContext(), ApplyFeedback.class);

                startActivity(intent0);

                drawer.closeDrawers();
                break;

            // Both the isUser branch and the other branch run the same steps. For example, if
            // Leave is open and the OD title is tapped, the OD handler sees isleaveClick true and
            // collapses Leave, then sees isoutDoorClick false and expands OD, leaving only OD
            // open.
            case R.id.leave_managemnt_title: {
                if (!Application.isUser) {

                    view_above_feedback.setVisibility(View.GONE);

                    // The other sections are closed before this one toggles, so two sections are
                    // never expanded together.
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
                    // The arrow drawable follows the flag: arrow_down_white when the section is
                    // expanded, arrow_right_white when it is collapsed.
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
            }
            break;

            // Of the three section titles, only the comp section shows view_above_feedback, and
            // only while it is expanded. The Leave and OD handlers hide that divider whenever they
            // run.
            case R.id.comp_managemnt_title: {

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

                        // The divider's visibility is tied to isCompClick. It becomes visible on
                        // expand and hidden on collapse in the else branch.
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

            }
            break;

            // Same accordion steps with OD as the target. Comp and Leave are collapsed first, then
            // OD is toggled, and view_above_feedback is always hidden.
            case R.id.od_managemnt_title: {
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
            }
            break;

            case com.fensatec.ams.R.id.comp_details:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // The Intent is built with the application context. It is started through this
                // activity's startActivity, so it joins this task's back stack like the other
                // rows.
                Intent intent22 = new Intent(Application._appContext, FragmentRequestCompOffActivity.class);

                startActivity(intent22);

                drawer.closeDrawers();
                break;


            case com.fensatec.ams.R.id.comp_approved:

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent222 = new Intent(Application._appContext, FragmentApproveCompOffActivity.class);

                startActivity(intent222);

                drawer.closeDrawers();
                break;

            case com.fensatec.ams.R.id.holiday:

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent_holidaysss = new Intent(Application._appContext, HolidayList.class);

                startActivity(intent_holidaysss);

                drawer.closeDrawers();
                break;

            case R.id.mark_geofence:

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent33 = new Intent(Application._appContext, FragmentRequestGeofenceActivity.class);

                startActivity(intent33);

                drawer.closeDrawers();
                break;
        }
    }

    /**
     * Shows an error dialog with the given text. If the user confirms, a background task empties
     * the user, location and logger tables, cancels the logout alarm, opens LoginActivity and
     * finishes this screen. If the user declines, nothing changes.
     */
    public void logoutError(String message) {
        Application._appContext.resultDialoglogouError(FragmentApproveLeaveActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean confirmed) {
                if (confirmed) {

                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {
                            log.info("===========logout==========");
                            // The three tables are cleared in the same order by every logout path
                            // in this class. A new local table that holds session data would need
                            // clearing in each of them.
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
        }, message);
    }

    /**
     * Same as `logoutError`, but it also sets "firstTime" to true in preferences.
     */
    public void logoutErrorVersion(String message) {
        // The preference is written with commit, which returns only after the write finishes. The
        // flag is therefore stored before the tables are emptied, even if a later step in this
        // task throws.
        Application._appContext.resultDialoglogouError(FragmentApproveLeaveActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean confirmed) {
                if (confirmed) {

                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {
                            log.info("===========logout==========");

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
        }, message);
    }

    /**
     * Shows the forced-logout dialog with no custom message. If the user confirms, it runs the
     * same background cleanup and goes to LoginActivity. It is chosen for the "301" result and
     * whenever no user is stored.
     */
    public void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(FragmentApproveLeaveActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean confirmed) {
                if (confirmed) {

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
     * Same cleanup as logoutTrueForce, behind the change-password dialog. It is chosen wherever
     * the server answers "302".
     */
    public void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(FragmentApproveLeaveActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean confirmed) {
                if (confirmed) {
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
     * Every answer to this dialog ends in a logout. Confirming first tries to upload with
     * setFacilatation and then cleans up from either callback, whether the upload worked or not.
     * Declining cleans up at once without uploading.
     */
    public void logoutTrue303() {
        Application._appContext.resultDialog303(FragmentApproveLeaveActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean confirmed) {
                if (confirmed) {

                    Application._appContext.showProgressDialog(FragmentApproveLeaveActivity.this);
                    // Both callbacks run the same cleanup, so the result of the upload does not
                    // change what happens next.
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
                        public void dataResponce(String message) {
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
     * Signs out on the server, then locally. If no user is stored, it goes to logoutTrueForce.
     * Otherwise, after the user confirms, logoutApi runs. An HTTP 200 whose Status is true, or
     * whose Result is "301" or "303", leads to the local cleanup. Any other Result text is shown
     * in a snackbar and the user stays signed in.
     */
    public void logoutTrue() {

        if (Application.userData.size() > 0) {
            Application._appContext.resultDialoglogout(FragmentApproveLeaveActivity.this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean confirmed) {
                    if (confirmed) {

                        Application._appContext.showProgressDialog(FragmentApproveLeaveActivity.this);

                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> response) {

                                Application._appContext.hideProgressDialog();

                                try {
                                    // Only 200 counts as a reply here; 201 goes to the error-body
                                    // branch.
                                    if (response.code() == 200) {

                                        // getBoolean and getString throw JSONException when a key
                                        // is missing or has the wrong type. The catch below turns
                                        // that into the generic snackbar, and no cleanup runs.
                                        JSONObject jsonObject = new JSONObject(response.body().toString());

                                        if (jsonObject.getBoolean("Status")) {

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
                                            if (jsonObject.getString("Result").equalsIgnoreCase("301")) {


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

                                            } else if (jsonObject.getString("Result").equalsIgnoreCase("303")) {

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
                                                Application._appContext.showSnackBar(jsonObject.getString("Result"), view);
                                            }
                                        }

                                    } else {
                                        // The error body is read once into a String, because
                                        // OkHttp's ResponseBody can be consumed only once. Only
                                        // the exact text "302" logs the user out on this path.
                                        String errorBody = response.errorBody().string();

                                        if (errorBody.equalsIgnoreCase("302")) {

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
                                            Application._appContext.showSnackBar(errorBody, view);
                                        }

                                    }
                                } catch (Exception e) {
                                    log.error(" Exception " + e.getMessage());
                                    Application._appContext.showSnackBar("Something went wrong,please try later", view);
                                }
                            }

                            // A network failure leaves the session in place and only shows the
                            // generic message.
                            @Override
                            public void dataResponce(String message) {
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
     * Turns on full-screen mode; newer platforms also request a window without a title. Android
     * requires requestWindowFeature to run before setContentView, so this must be called in
     * onCreate before the layout is set.
     */
    void hideStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow()
                    .setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /*======= Api Call For Approve Pending============*/


    public void callApi() {
        // The badge shows the stored count before the request goes out. The count is not
        // recalculated from the downloaded list here.
        approve_leave_count.setText(Application.ApproveLeaveCount);
        Application._appContext.showProgressDialogUser(FragmentApproveLeaveActivity.this);
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = Application.userData.get(0).getUserId() + "";
        Application.approveLeaveMain.getApprovePendingDataArrayList().clear();
        Application.approveLeaveMain.getApproveAcceptedData().clear();
        Application.approveLeaveMain.getApproveRejectedData().clear();
        // The request always passes statusId 0 and the first stored user's cookie, token, email,
        // password and id. One response carries the records for all three tabs.
        ApiCalls.getApproveleaveDetails(FragmentApproveLeaveActivity.this, userid, statusId, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
			
            @Override
            public void dataResponce(Response<String> response) {
                try {

                    // 200 and 201 both count as success. The body must be a JSON array; if it is
                    // not, new JSONArray throws and the catch below only hides the progress dialog
                    // and logs the error.
                    if (response.code() == 200 || response.code() == 201) {
                        JSONArray jsonArray = new JSONArray(response.body());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optJSONObject returns null for an element that is not an object.
                            // String.valueOf(null) gives "null", and new JSONObject("null")
                            // throws, which stops the whole load before setupViewPager runs.
                            JSONObject jsonObject = new JSONObject(String.valueOf(jsonArray.optJSONObject(i)));
                            String status = jsonObject.optString("Status");
                            // Sorting by Status: "0" goes to Pending, "1" to Accepted, and
                            // anything else to Rejected. That includes a missing Status, which
                            // optString turns into "". For example, records with Status "0", "1"
                            // and "2" land one in each tab.
                            if (status.equalsIgnoreCase("0")) {
                                // The 22 fields are passed by position, so their order must match
                                // the ApproveLeaveMain constructor's parameters. A missing key
                                // becomes an empty string through optString, not null.
                                Application.approveLeaveMain.getApprovePendingDataArrayList().add(new ApproveLeaveMain.ApprovePendingData(jsonObject.optString("ApprovedById"),
                                        jsonObject.optString("AuthorizePersonRemark"),
                                        jsonObject.optString("CreatedDateTime"),
                                        jsonObject.optString("EmployeeId"),
                                        jsonObject.optString("EmployeeImage"),
                                        jsonObject.optString("FromDate"),
                                        jsonObject.optString("HalfDayTypeName"),
                                        jsonObject.optString("IsHalfDay"),
                                        jsonObject.optString("IsshortLeave"),
                                        jsonObject.optString("LeaveRequestId"),
                                        jsonObject.optString("LeaveType"),
                                        jsonObject.optString("Name"),
                                        jsonObject.optString("OfficialEmail"),
                                        jsonObject.optString("Remarks"),
                                        jsonObject.optString("ReportingManagerEmail"),
                                        jsonObject.optString("Response"),
                                        jsonObject.optString("ShortLeaveStartTime"),
                                        jsonObject.optString("ShortName"),
                                        jsonObject.optString("Status"),
                                        jsonObject.optString("UpdatedDateTime"),
                                        jsonObject.optString("UptoDate"),
                                        jsonObject.optString("ApprovedByName")));
                            } else if (status.equalsIgnoreCase("1")) {
                                Application.approveLeaveMain.getApproveAcceptedData().add(new ApproveLeaveMain.ApproveAcceptedData(jsonObject.optString("ApprovedById"),
                                        jsonObject.optString("AuthorizePersonRemark"),
                                        jsonObject.optString("CreatedDateTime"),
                                        jsonObject.optString("EmployeeId"),
                                        jsonObject.optString("EmployeeImage"),
                                        jsonObject.optString("FromDate"),
                                        jsonObject.optString("HalfDayTypeName"),
                                        jsonObject.optString("IsHalfDay"),
                                        jsonObject.optString("IsshortLeave"),
                                        jsonObject.optString("LeaveRequestId"),
                                        jsonObject.optString("LeaveType"),
                                        jsonObject.optString("Name"),
                                        jsonObject.optString("OfficialEmail"),
                                        jsonObject.optString("Remarks"),
                                        jsonObject.optString("ReportingManagerEmail"),
                                        jsonObject.optString("Response"),
                                        jsonObject.optString("ShortLeaveStartTime"),
                                        jsonObject.optString("ShortName"),
                                        jsonObject.optString("Status"),
                                        jsonObject.optString("UpdatedDateTime"),
                                        jsonObject.optString("UptoDate"),
                                        jsonObject.optString("ApprovedByName")));
                            } else {
                                Application.approveLeaveMain.getApproveRejectedData().add(new ApproveLeaveMain.ApproveRejectedData(jsonObject.optString("ApprovedById"),
                                        jsonObject.optString("AuthorizePersonRemark"),
                                        jsonObject.optString("CreatedDateTime"),
                                        jsonObject.optString("EmployeeId"),
                                        jsonObject.optString("EmployeeImage"),
                                        jsonObject.optString("FromDate"),
                                        jsonObject.optString("HalfDayTypeName"),
                                        jsonObject.optString("IsHalfDay"),
                                        jsonObject.optString("IsshortLeave"),
                                        jsonObject.optString("LeaveRequestId"),
                                        jsonObject.optString("LeaveType"),
                                        jsonObject.optString("Name"),
                                        jsonObject.optString("OfficialEmail"),
                                        jsonObject.optString("Remarks"),
                                        jsonObject.optString("ReportingManagerEmail"),
                                        jsonObject.optString("Response"),
                                        jsonObject.optString("ShortLeaveStartTime"),
                                        jsonObject.optString("ShortName"),
                                        jsonObject.optString("Status"),
                                        jsonObject.optString("UpdatedDateTime"),
                                        jsonObject.optString("UptoDate"),
                                        jsonObject.optString("ApprovedByName")));
                            }

                        }
                        // The adapter is rebuilt only after the loop has filled every list, so the
                        // new fragments are created after the data is in place.
                        setupViewPager(viewPager);
                    } else {
                        // Error mapping. Exact bodies "301", "302" and "303" pick a logout dialog.
                        // A body containing "Please contact admin" is shown as is, and one
                        // containing "Invalid" is replaced by a fixed message. Otherwise the HTTP
                        // code decides: 500 and 404 show the generic server error, 401 shows the
                        // session-expired logout dialog, and any other code shows the raw body.
                        String errorBody = response.errorBody().string();
                        if (errorBody.equalsIgnoreCase("301")) {
                            log.info("==========301 =============");
                            logoutTrueForce();
                        } else if (errorBody.equalsIgnoreCase("302")) {
                            log.info("==========302 =============");
                            logoutTrueChangePassword();
                        } else if (errorBody.equalsIgnoreCase("303")) {
                            log.info("==========303 =============");
                            logoutTrue303();
                        } else if (errorBody.contains("Please contact admin")) {
                            log.info("==========" + errorBody + " =============");
                            logoutError(errorBody);
                        } else if (errorBody.contains("Invalid")) {
                            log.info("==========" + errorBody + " =============");
                            logoutError("There is some update in app please logout and login again!");
                        } else {

                            System.out.println(response.code());
                            log.error("User Info Error  " + errorBody);

                            if (response.code() == 500 || response.code() == 404) {
                                Application._appContext.showSnackBar(getString(R.string.error_500), view);
                            } else if (response.code() == 401) {
                                logoutError(getString(R.string.session_expired));
                            } else {
                                Application._appContext.showSnackBar(errorBody, view);
                            }
                        }
                        // Runs after every error case, including the ones that opened a logout
                        // dialog. The tabs therefore show no-data pages behind that dialog.
                        setupViewPager1(viewPager);
                    }
                    // Hidden only after the pager is rebuilt, so the loading dialog covers the
                    // rebuild.
                    Application._appContext.hideProgressDialog();
                } catch (Exception e) {
                    Application._appContext.hideProgressDialog();
                    log.error("========== Leave Json exception=============" + e.getMessage());
                    e.printStackTrace();
                }
            }

            // Transport failure. Both branches show the same snackbar and differ only in the log
            // line. The lists were already cleared, so setupViewPager1 gives three no-data tabs.
            @Override
            public void dataResponce(String message) {
                Application._appContext.hideProgressDialog();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    log.error("Due to network congestion, unable to connect server!");
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                } else {
                    log.error("Please check your internet connection either its not working or disconnected!");
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }
                setupViewPager1(viewPager);
            }
        });
    }


    /*======= Api Call For Approve Pending============*/
    public void callApiRefresh() {
        approve_leave_count.setText(Application.ApproveLeaveCount);

        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = Application.userData.get(0).getUserId() + "";

        ApiCalls.getApproveleaveDetails(FragmentApproveLeaveActivity.this, userid, statusId, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                try {

                    if (response.code() == 200 || response.code() == 201) {
                        // Clearing inside the success branch means the lists are empty only for
                        // the moment before the loop refills them.
                        Application.approveLeaveMain.getApprovePendingDataArrayList().clear();
                        Application.approveLeaveMain.getApproveAcceptedData().clear();
                        Application.approveLeaveMain.getApproveRejectedData().clear();
                        JSONArray jsonArray = new JSONArray(response.body());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = new JSONObject(String.valueOf(jsonArray.optJSONObject(i)));
                            String status = jsonObject.optString("Status");
                            if (status.equalsIgnoreCase("0")) {
                                Application.approveLeaveMain.getApprovePendingDataArrayList().add(new ApproveLeaveMain.ApprovePendingData(jsonObject.optString("ApprovedById"),
                                        jsonObject.optString("AuthorizePersonRemark"),
                                        jsonObject.optString("CreatedDateTime"),
                                        jsonObject.optString("EmployeeId"),
                                        jsonObject.optString("EmployeeImage"),
                                        jsonObject.optString("FromDate"),
                                        jsonObject.optString("HalfDayTypeName"),
                                        jsonObject.optString("IsHalfDay"),
                                        jsonObject.optString("IsshortLeave"),
                                        jsonObject.optString("LeaveRequestId"),
                                        jsonObject.optString("LeaveType"),
                                        jsonObject.optString("Name"),
                                        jsonObject.optString("OfficialEmail"),
                                        jsonObject.optString("Remarks"),
                                        jsonObject.optString("ReportingManagerEmail"),
                                        jsonObject.optString("Response"),
                                        jsonObject.optString("ShortLeaveStartTime"),
                                        jsonObject.optString("ShortName"),
                                        jsonObject.optString("Status"),
                                        jsonObject.optString("UpdatedDateTime"),
                                        jsonObject.optString("UptoDate"),
                                        jsonObject.optString("ApprovedByName")));
                            } else if (status.equalsIgnoreCase("1")) {
                                Application.approveLeaveMain.getApproveAcceptedData().add(new ApproveLeaveMain.ApproveAcceptedData(jsonObject.optString("ApprovedById"),
                                        jsonObject.optString("AuthorizePersonRemark"),
                                        jsonObject.optString("CreatedDateTime"),
                                        jsonObject.optString("EmployeeId"),
                                        jsonObject.optString("EmployeeImage"),
                                        jsonObject.optString("FromDate"),
                                        jsonObject.optString("HalfDayTypeName"),
                                        jsonObject.optString("IsHalfDay"),
                                        jsonObject.optString("IsshortLeave"),
                                        jsonObject.optString("LeaveRequestId"),
                                        jsonObject.optString("LeaveType"),
                                        jsonObject.optString("Name"),
                                        jsonObject.optString("OfficialEmail"),
                                        jsonObject.optString("Remarks"),
                                        jsonObject.optString("ReportingManagerEmail"),
                                        jsonObject.optString("Response"),
                                        jsonObject.optString("ShortLeaveStartTime"),
                                        jsonObject.optString("ShortName"),
                                        jsonObject.optString("Status"),
                                        jsonObject.optString("UpdatedDateTime"),
                                        jsonObject.optString("UptoDate"),
                                        jsonObject.optString("ApprovedByName")));
                            } else {
                                Application.approveLeaveMain.getApproveRejectedData().add(new ApproveLeaveMain.ApproveRejectedData(jsonObject.optString("ApprovedById"),
                                        jsonObject.optString("AuthorizePersonRemark"),
                                        jsonObject.optString("CreatedDateTime"),
                                        jsonObject.optString("EmployeeId"),
                                        jsonObject.optString("EmployeeImage"),
                                        jsonObject.optString("FromDate"),
                                        jsonObject.optString("HalfDayTypeName"),
                                        jsonObject.optString("IsHalfDay"),
                                        jsonObject.optString("IsshortLeave"),
                                        jsonObject.optString("LeaveRequestId"),
                                        jsonObject.optString("LeaveType"),
                                        jsonObject.optString("Name"),
                                        jsonObject.optString("OfficialEmail"),
                                        jsonObject.optString("Remarks"),
                                        jsonObject.optString("ReportingManagerEmail"),
                                        jsonObject.optString("Response"),
                                        jsonObject.optString("ShortLeaveStartTime"),
                                        jsonObject.optString("ShortName"),
                                        jsonObject.optString("Status"),
                                        jsonObject.optString("UpdatedDateTime"),
                                        jsonObject.optString("UptoDate"),
                                        jsonObject.optString("ApprovedByName")));
                            }
                        }
                        // The pending count is computed again from the new list, not taken from
                        // the server. For example, four records with Status "0" set
                        // Application.ApproveLeaveCount to "4" and the badge to 4.
                        ApproveLeaveFirstFragment.oneFragment.adapter.notifyDataSetChanged();
                        Application.ApproveLeaveCount = "" + Application.approveLeaveMain.getApprovePendingDataArrayList().size();
                        approve_leave_count.setText(Application.ApproveLeaveCount);
                    } else {
                        // Same mapping of the body text to logout dialogs as in callApi. Other
                        // errors show the raw body, with no special handling by HTTP code here.
                        String errorBody = response.errorBody().string();
                        if (errorBody.equalsIgnoreCase("301")) {
                            log.info("==========301 =============");
                            logoutTrueForce();
                        } else if (errorBody.equalsIgnoreCase("302")) {
                            log.info("==========302 =============");
                            logoutTrueChangePassword();
                        } else if (errorBody.equalsIgnoreCase("303")) {
                            log.info("==========303 =============");
                            logoutTrue303();
                        } else if (errorBody.contains("Please contact admin")) {
                            log.info("==========" + errorBody + " =============");
                            logoutError(errorBody);
                        } else if (errorBody.contains("Invalid")) {
                            log.info("==========" + errorBody + " =============");
                            logoutError("There is some update in app please logout and login again!");
                        } else {

                            System.out.println(response.code());
                            log.error("User Info Error  " + errorBody);
                            Application._appContext.showSnackBar(errorBody, view);
                        }
                    }
                } catch (Exception e) {
                    log.error("========== Leave Json exception=============" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String message) {
                // While online, a failed refresh is only logged and the user sees nothing; a
                // snackbar appears only when the device is offline.
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    log.error("Due to network congestion, unable to connect server!");
                } else {
                    log.error("Please check your internet connection either its not working or disconnected!");
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }
            }
        });

    }

    /*======= Api Call For Approve Leave============*/


    public void callApi(String leaveRequestId) {

        Application._appContext.showProgressDialog(FragmentApproveLeaveActivity.this);


        ApiCalls.approveLeaverequest(leaveRequestId, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {

                Application._appContext.hideProgressDialog();

                try {
                    if (response.code() == 200 || response.code() == 201) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // If "Result" is missing or is not an object, String.valueOf(null) gives
                        // "null" and new JSONObject throws. The catch then only logs, so the user
                        // gets no toast.
                        JSONObject postExecute = new JSONObject(String.valueOf(jsonObject.optJSONObject("Result")));

                        if (postExecute.optBoolean("Status")) {
                            Toast toast = Toast.makeText(Application._appContext, postExecute.optString("Result"), Toast.LENGTH_SHORT);
                            // The toast sits at the top centre with no offset.
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.show();
                            // The count is a String, so it is parsed, lowered and turned back into
                            // text. For example, "3" becomes "2" and the badge stays visible,
                            // while "1" becomes "0" and the badge is hidden. Text that is not a
                            // number makes parseInt throw; that is caught after the toast, and the
                            // reload below is skipped.
                            Application.ApproveLeaveCount = "" + (Integer.parseInt(Application.ApproveLeaveCount) - 1);
                            if (Application.ApproveLeaveCount.equalsIgnoreCase("0")) {
                                approve_leave_count.setVisibility(View.GONE);
                            } else {
                                approve_leave_count.setVisibility(View.VISIBLE);
                                approve_leave_count.setText(Application.ApproveLeaveCount);
                            }
                            // The full reload rebuilds the tabs, which moves the approved item
                            // from Pending to Accepted.
                            callApi();
                        } else {
                            // A Status of false shows the server's message, and the lists are left
                            // unchanged.
                            Toast toast = Toast.makeText(Application._appContext, postExecute.optString("Result"), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.show();
                        }
                    } else {

                        // Same mapping of the body text to logout dialogs as in the list request.
                        // For other bodies, a 401 opens the session-expired dialog and a 500 or
                        // 404 shows the generic error. In every one of those cases, the raw body
                        // is then logged and also passed to showSnackBar.
                        String errorBody = response.errorBody().string();

                        if (errorBody.equalsIgnoreCase("301")) {
                            log.info("==========301 =============");
                            logoutTrueForce();
                        } else if (errorBody.equalsIgnoreCase("302")) {
                            log.info("==========302 =============");
                            logoutTrueChangePassword();
                        } else if (errorBody.equalsIgnoreCase("303")) {
                            log.info("==========303 =============");
                            logoutTrue303();
                        } else if (errorBody.contains("Please contact admin")) {
                            log.info("==========" + errorBody + " =============");
                            logoutError(errorBody);
                        } else if (errorBody.contains("Invalid")) {
                            log.info("==========" + errorBody + " =============");
                            logoutError("There is some update in app please logout and login again!");
                        } else {
                            System.out.println(response.code());

                            if (response.code() == 401) {
                                logoutError(getString(R.string.session_expired));
                            } else if (response.code() == 500 || response.code() == 404) {
                                Application._appContext.showSnackBar(getString(R.string.error_500), view);
                            }
                            log.error("User Info Error  " + errorBody);
                            Application._appContext.showSnackBar(errorBody, view);
                        }
                    }
                } catch (Exception e) {

                    log.error(" Exception " + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String message) {

                // The progress dialog is hidden in every callback, so a network failure never
                // leaves it on screen.
                Application._appContext.hideProgressDialog();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    log.error("Due to network congestion, unable to connect server!");
                } else {
                    log.error("Please check your internet connection either its not working or disconnected!");
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }
            }
        });
    }


    /**
     * Keeps pages and titles in two parallel lists. addFragment appends to both together, so index
     * i holds the fragment and the title of tab i, and getCount returns the size of the fragment
     * list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment stored at that position. getCount limits positions to the ones
            // that have been added.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Gives each tab its icon with Pending highlighted. getTabAt returns null for a missing tab,
     * so this needs all three tabs; both setupViewPager variants add exactly three. The icons are
     * set regardless of approveFragmentPos. The highlight follows the selection only after the
     * listener from changeSelectedTabIconColor sees a selection change.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIconsFirstSelected[0]);
        tabLayout.getTabAt(1).setIcon(tabIconsFirstSelected[1]);
        tabLayout.getTabAt(2).setIcon(tabIconsFirstSelected[2]);
    }

    /**
     * Registers a listener that swaps in the whole icon set for the newly selected tab. Unselect
     * and reselect do nothing, because onTabSelected already resets all three icons.
     */
    private void changeSelectedTabIconColor() {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                System.out.println("Tab Position-->" + tab.getPosition());

                // The position picks the icon array. For example, selecting tab 1 applies
                // tabIconsSecondSelected, so only Accepted uses its highlighted drawable.
                // Positions other than 0, 1 and 2 leave the icons unchanged.
                if (tab.getPosition() == 0) {

                    tabLayout.getTabAt(0).setIcon(tabIconsFirstSelected[0]);
                    tabLayout.getTabAt(1).setIcon(tabIconsFirstSelected[1]);
                    tabLayout.getTabAt(2).setIcon(tabIconsFirstSelected[2]);
                } else if (tab.getPosition() == 1) {

                    tabLayout.getTabAt(0).setIcon(tabIconsSecondSelected[0]);
                    tabLayout.getTabAt(1).setIcon(tabIconsSecondSelected[1]);
                    tabLayout.getTabAt(2).setIcon(tabIconsSecondSelected[2]);

                } else if (tab.getPosition() == 2) {

                    tabLayout.getTabAt(0).setIcon(tabIconsThirdSelected[0]);
                    tabLayout.getTabAt(1).setIcon(tabIconsThirdSelected[1]);
                    tabLayout.getTabAt(2).setIcon(tabIconsThirdSelected[2]);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
