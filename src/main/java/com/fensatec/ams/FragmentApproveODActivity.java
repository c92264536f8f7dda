package com.fensatec.ams;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.fragment.ApproveODFirstFragment;
import com.fensatec.fragment.ApproveODSecondFragment;
import com.fensatec.fragment.ApproveODThirdFragment;
import com.fensatec.fragment.FragmentNoData;
import com.fensatec.models.ApproveOdModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements View.OnClickListener so that one onClick method serves the drawer rows, the logout
 * button and the floating button, branching on the clicked view's id; a view registered with this
 * listener that has no matching case still gets the shared steps at the top of onClick.
 */
public class FragmentApproveODActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned to this in onCreate, so it refers to the most recently created instance of this
     * screen for code that reaches it statically.
     */
    public static FragmentApproveODActivity fragmentApproveODActivity;
    Logger log = Log4jHelper.getLogger("");
    /**
     * Loaded in onCreate; within this class it is written only by logoutErrorVersion.
     */
    SharedPreferences prefs;

    /**
     * Accordion state for the drawer's three collapsible sections (leave, outdoor, comp-off). Each
     * title case in onClick collapses the other two open sections and clears their flags before
     * toggling its own, so at most one of these is true at a time.
     */
    public boolean isleaveClick = false;
    public boolean isoutDoorClick = false;
    public boolean isCompClick = false;

    private Toolbar toolbar;

    AlertDialog alertDialog;
    /**
     * chosenDate is seeded when the filter dialog opens and replaced by each confirmed from-date;
     * it serves as the minimum of the upto picker. chosenDateFrom receives the same from-date
     * value.
     */
    Date chosenDate, chosenDateFrom;
    int mYearupto, mMonthUpto, mDayUpto;
    /**
     * These build the calendar that seeds chosenDate each time the filter dialog opens.
     */
    int mYearFrom, mMonthFrom, mDayFrom;
    /**
     * Drawer badge views. approve_leave_count and od_count are hidden when their Application count
     * string equals "0" (case ignored) and otherwise show that string; callApi(String) updates
     * od_count after a saved response.
     */
    public static TextView approve_leave_count, approve_leave_count1, od_count, od_manage_count1, comp_manage_count1;
    public static TextView app_version;
    private ViewPager viewPager;
    FloatingActionButton fab;
    private TabLayout tabLayout;
    /**
     * Icon sets for the three tabs in the order pending, accepted, rejected. Each array is applied
     * when the tab at the same position is selected and holds the selected-style drawable at that
     * position only; for example tabIconsSecondSelected marks just the accepted tab.
     */
    private int[] tabIconsFirstSelected = {R.drawable.ic_tab_peding_selected, R.drawable.ic_tab_accepted, R.drawable.ic_tab_rejected};
    private int[] tabIconsSecondSelected = {R.drawable.ic_tab_pending, R.drawable.ic_tab_accepted_selected, R.drawable.ic_tab_rejected};
    private int[] tabIconsThirdSelected = {R.drawable.ic_tab_pending, R.drawable.ic_tab_accepted, R.drawable.ic_tab_rejected_selected};
    /**
     * Index of the tab the filter applies to: 0 at start, then set to 1 or 2 by the tab listener.
     * It picks the filter call on submit, is sent as the status argument of getRmEmployeeFilter,
     * and setupViewPager reselects this tab after each rebuild. Selecting the pending tab does not
     * assign it, so after visiting the accepted tab and returning to pending it is still 1.
     */
    int tabStatusCode = 0;

    /**
     * The date both filter pickers open at: today, set in onCreate, and afterwards the last
     * confirmed from-date.
     */
    private int selectedYear,selectedMonth,selectedDay;

    /**
     * Set to true when the from-date field is tapped, before any date is confirmed, and not set
     * back afterwards; it gates the upto picker.
     */
    private boolean isFromDateSelected = false;
    /**
     * FromDate and UptoDate hold the confirmed picks as year-month-day with no zero padding and
     * persist across dialog openings. The token, cookie, email, password and userid fields are
     * copied from the first stored user row by callApi and callApiRef.
     */
    private String FromDate, UptoDate, VerificationToken, email, password, userid, cookie, cookieToken;
    private Button button_logOut;

    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView;

    private LinearLayout feedback;

    /**
     * Kept as a field so onResume can write the chosen employee's name into it when the employee
     * picker screen returns.
     */
    EditText edt_select_employee;

    private LinearLayout conveyance, apply_leave, home, attendance, approved_leave, request_od, approved_od, view_below_req_od;

    private TextView toolbar_title;

    View view;
    LinearLayout leave_managemnt_titlel, leve_manage_lay, comp_managemnt_title, comp_manage_lay, od_manage_lay, view_below_applyleave,
            view_below_feedback, view_below_attendance, view_below_home, view_above_feedback, holiday, comp_details,
            comp_approved, comp_below_req_od;
    ImageView leve_manage_lay_arraw, od_manage_lay_arraw, comp_manage_lay_arraw;
    View view_below_leave_managemnet;
    LinearLayout od_managemnt_title;

    /**
     * Builds the screen, then starts loading; the pager itself is built later, when callApi's
     * callbacks or the offline branch of callFirstTimeAPi call setupViewPager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The layout must be set before any findViewById call below, which would otherwise return
        // null.
        setContentView(R.layout.nav_approve_leave);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Application._appContext.changeStatusBarBgColor(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back_icon);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Approve OD");
        // The root content view serves as the anchor for snackbars shown by the logout, load and
        // filter paths.
        view = this.findViewById(android.R.id.content);
        setSupportActionBar(toolbar);
        // The default title is hidden because the toolbar_title view already shows the screen
        // name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        fragmentApproveODActivity = this;
        // Replaces the icon set right after the toolbar lookup, so ic_back_white is the one shown.
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);
        fab.setImageResource(R.mipmap.filter_icon);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Links the tabs to the pager: whenever an adapter is set, TabLayout recreates its tabs
        // from getPageTitle, which drops their icons, so setupViewPager reapplies icons after
        // every setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation);
        // A null tint list keeps the menu icons in their own colours instead of one shared tint.
        navigationView.setItemIconTintList(null);

        // getNavDrawerIds looks these rows up again and rebinds them; it replaces conveyance with
        // the start_conveyance view, which is the id onClick handles.
        home = (LinearLayout) findViewById(R.id.home);
        attendance = (LinearLayout) findViewById(R.id.attendance);
        conveyance = (LinearLayout) findViewById(R.id.conveyance);
        apply_leave = (LinearLayout) findViewById(R.id.apply_leave);
        approved_leave = (LinearLayout) findViewById(R.id.approved_leave);
        request_od = (LinearLayout) findViewById(R.id.request_od);
        approved_od = (LinearLayout) findViewById(R.id.approved_od);

        home.setOnClickListener(this);
        attendance.setOnClickListener(this);
        conveyance.setOnClickListener(this);
        apply_leave.setOnClickListener(this);
        approved_leave.setOnClickListener(this);
        request_od.setOnClickListener(this);
        approved_od.setOnClickListener(this);

        // This view is looked up only here, and getNavDrawerIds hides it for accounts where
        // Application.isUser is false, so this lookup must stay before that call.
        view_below_req_od = (LinearLayout) findViewById(R.id.view_below_req_od);

        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // With the drawer indicator off, the toolbar keeps the back icon and its taps go to the
        // listener below, which closes this screen rather than opening the drawer.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentApproveODActivity.this.finish();
            }
        });
        getNavDrawerIds();
        // Today's date seeds selectedYear, selectedMonth and selectedDay, so the first from-date
        // picker opens on today; Calendar.MONTH is zero-based, which is the form DatePickerDialog
        // expects.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        // Hidden because the pending tab is shown first; the tab listener shows it on the accepted
        // and rejected tabs.
        fab.setVisibility(View.GONE);
        // Runs last because its callbacks update the badges and the pager bound above.
        callFirstTimeAPi();
    }

    /**
     * Binds the drawer header and rows, fills the count badges from the Application strings and
     * hides rows according to the Application feature flags. It runs once from onCreate, before
     * any data load; callFirstTimeAPi refreshes two of the badges later.
     */
    private void getNavDrawerIds() {
        View hView = navigationView.getHeaderView(0);

        // The profile image sits inside the header view, so it is found through that view rather
        // than the activity.
        ImageView my_profile_head = (ImageView) hView.findViewById(R.id.my_profile_head);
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
        app_version.setText("Version : " + Application.AppVersion);
        home = (LinearLayout) findViewById(R.id.home);
        attendance = (LinearLayout) findViewById(R.id.attendance);
        // Bound to start_conveyance, the id that onClick's conveyance case checks.
        conveyance = (LinearLayout) findViewById(R.id.start_conveyance);
        apply_leave = (LinearLayout) findViewById(R.id.apply_leave);
        approved_leave = (LinearLayout) findViewById(R.id.approved_leave);
        request_od = (LinearLayout) findViewById(R.id.request_od);
        approved_od = (LinearLayout) findViewById(R.id.approved_od);
        approve_leave_count = findViewById(R.id.approve_leave_count);
        od_count = findViewById(R.id.od_count);
        feedback = (LinearLayout) findViewById(R.id.feedback);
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

        // Each badge is hidden when its count string equals "0", ignoring case, and otherwise
        // shows the string as given; a count of "5" shows 5.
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

        // The geofence row appears only when Application.requestGeofence is true.
        if (Application.requestGeofence == true) {
            mark_geofence.setVisibility(View.VISIBLE);
        } else {
            mark_geofence.setVisibility(View.GONE);
        }

        mark_geofence.setOnClickListener(this);

        // These three visibility blocks run in order and later ones override earlier ones.
        // Example: isAttendance false, isConveyance true, isUserConveyance true; this block is
        // skipped, the next hides attendance, its divider and the home divider, and the third
        // shows conveyance and makes the attendance divider visible again.
        if (Application.isAttendance == false && Application.isConveyance == false) {
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            conveyance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }

        if (Application.isAttendance == false) {
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }

        // Conveyance needs both flags true; otherwise it and the divider below attendance are
        // hidden, whatever the blocks above did.
        if (Application.isConveyance == true && Application.isUserConveyance == true) {
            conveyance.setVisibility(View.VISIBLE);
            view_below_attendance.setVisibility(View.VISIBLE);
        } else {
            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
        }

        // When Application.isUser is false, the comp-off, leave and outdoor approval rows and
        // their dividers are hidden.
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
     * Builds a fresh adapter from the current sizes of the three shared lists and installs it. An
     * empty pending list gets FragmentNoData; the accepted and rejected branches add the same
     * fragment type whatever the size, so only the pending tab changes with list size. Call order
     * matters: setAdapter recreates the tabs, setupTabIcons sets icons on them, and
     * changeSelectedTabIconColor adds a listener and selects tabStatusCode's tab.
     */
    private void setupViewPager(ViewPager viewPager) {
        System.out.println("Admin Pending OD--->" + Application.apOdModelMain.getPendingReqOd().size());
        System.out.println("Admin Accepted OD--->" + Application.apOdModelMain.getAcceptedReqOd().size());
        System.out.println("Admin Rejected OD--->" + Application.apOdModelMain.getRejectedReqOd().size());
        // A new adapter and new fragment instances are made on every call, so the tabs reflect the
        // lists as they stand at this moment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (Application.apOdModelMain.getPendingReqOd().size() == 0) {
            adapter.addFragment(new FragmentNoData(), "Pending");
        } else {
            adapter.addFragment(new ApproveODFirstFragment(), "Pending");
        }
        if (Application.apOdModelMain.getAcceptedReqOd().size() == 0) {
            adapter.addFragment(new ApproveODSecondFragment(), "Accepted");
        } else {
            adapter.addFragment(new ApproveODSecondFragment(), "Accepted");
        }
        if (Application.apOdModelMain.getRejectedReqOd().size() == 0) {
            adapter.addFragment(new ApproveODThirdFragment(), "Rejected");
        } else {
            adapter.addFragment(new ApproveODThirdFragment(), "Rejected");
        }

        // Setting a new adapter returns the pager to its first page and makes TabLayout recreate
        // its three tabs without icons.
        viewPager.setAdapter(adapter);
        viewPager.getAdapter().notifyDataSetChanged();
        setupTabIcons();
        // Called on every rebuild, so each rebuild registers one more tab listener; every one of
        // them sets the same icons and fields.
        changeSelectedTabIconColor();
    }

    /**
     * Shared steps come first for every click: the fade transition and resetting
     * Application.apODFragmentPos to 0, even for the filter button or a section title. The switch
     * then opens another screen and closes the drawer, runs the logout flow, toggles one drawer
     * section, or opens the filter dialog.
     */
    @Override
    public void onClick(View v) {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Application.apODFragmentPos = 0;
        switch (v.getId()) {
            case R.id.home:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                break;

            // Logout flow. It needs connectivity; with stored user rows it checks for logger rows,
            // then location rows, and either kind opens a confirmation, then setFacilatation, then
            // a logout chosen by the result. With neither kind, logoutTrue runs directly; with no
            // user row, logoutTrueForce.
            case R.id.button_logOut:
                drawer.closeDrawers();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    if (Application.userData.size() > 0) {

                        if (Application.loggerData.size() > 0) {
                            // When the callback reports false, nothing further happens here.
                            Application._appContext.resultDialogcheckData(FragmentApproveODActivity.this, new logoutCallback() {
                                        @Override
                                        public void buttonResponce(boolean flag) {
                                            if (flag) {
                                                Application._appContext.showProgressDialog(FragmentApproveODActivity.this);
                                                ApiCalls.setFacilatation(new ResponceHandler() {
                                                    @Override
                                                    public void dataResponce(Response<String> updateResponse) {
                                                        Application._appContext.hideProgressDialog();
                                                        logoutTrue();
                                                    }

                                                    @Override
                                                    public void dataResponce(String error) {
                                                        Application._appContext.hideProgressDialog();
                                                        // Result mapping: "301" leads to logoutTrueForce,
                                                        // "302" to logoutTrueChangePassword, "303" or "true"
                                                        // to logoutTrue; any other string shows a snackbar
                                                        // and the user stays signed in.
                                                        if (error.equalsIgnoreCase("301")) {
                                                            logoutTrueForce();
                                                        } else if (error.equalsIgnoreCase("302")) {
                                                            logoutTrueChangePassword();
                                                        } else if (error.equalsIgnoreCase("303")) {
                                                            logoutTrue();
                                                        } else if (error.equalsIgnoreCase("true")) {
                                                            logoutTrue();
                                                        } else {
                                                            Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", v);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                            );
                        } else if (Application.locationData.size() > 0) {
                            Application._appContext.resultDialogcheckData(FragmentApproveODActivity.this, new logoutCallback() {
                                        @Override
                                        public void buttonResponce(boolean flag) {
                                            if (flag) {
                                                Application._appContext.showProgressDialog(FragmentApproveODActivity.this);
                                                ApiCalls.setFacilatation(new ResponceHandler() {
                                                    @Override
                                                    public void dataResponce(Response<String> updateResponse) {
                                                        Application._appContext.hideProgressDialog();
                                                        logoutTrue();
                                                    }

                                                    @Override
                                                    public void dataResponce(String error) {
                                                        Application._appContext.hideProgressDialog();
                                                        if (error.equalsIgnoreCase("301")) {
                                                            logoutTrueForce();
                                                        } else if (error.equalsIgnoreCase("302")) {
                                                            logoutTrueChangePassword();
                                                        } else if (error.equalsIgnoreCase("303")) {
                                                            logoutTrue();
                                                        } else if (error.equalsIgnoreCase("true")) {
                                                            logoutTrue();
                                                        } else {
                                                            Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", v);
                                                        }
                                                    }
                                                });
                                            }

                                        }
                                    }
                            );
                        } else {
                            logoutTrue();
                        }

                    } else {
                        logoutTrueForce();
                    }
                } else {
                    // Offline: nothing is sent and the user stays signed in.
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }

                break;

            case R.id.attendance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent i1 = new Intent(getApplicationContext(), MarkAttendenceActivity.class);
                startActivity(i1);
                drawer.closeDrawers();
                break;

            case R.id.start_conveyance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent i2 = new Intent(getApplicationContext(), ConveyanceActivity.class);
                startActivity(i2);
                drawer.closeDrawers();
                break;
            case R.id.apply_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent applyLeave = new Intent(getApplicationContext(), ApplyLeave.class);
                startActivity(applyLeave);
                drawer.closeDrawers();
                break;

            case R.id.approved_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent approveLeave = new Intent(getApplicationContext(), FragmentApproveLeaveActivity.class);
                startActivity(approveLeave);
                drawer.closeDrawers();
                break;

            case R.id.request_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent requestOd = new Intent(getApplicationContext(), FragmentRequestODActivity.class);
                startActivity(requestOd);
                drawer.closeDrawers();
                break;

            // This screen is already open, so the row only closes the drawer.
            case R.id.approved_od:
                drawer.closeDrawers();
                break;

            case R.id.feedback:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent requestfeedback = new Intent(getApplicationContext(), ApplyFeedback.class);
                startActivity(requestfeedback);
                drawer.closeDrawers();
                break;

            // Both branches of the isUser check run the same steps: hide the divider above
            // feedback, collapse whichever of the other two sections is open, then toggle this one
            // with its arrow. Example: outdoor open, tap leave; isoutDoorClick becomes false and
            // that section collapses, then the leave section expands with a down arrow.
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


                    if (isleaveClick == false) {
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

                    if (isleaveClick == false) {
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

            case R.id.holiday:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent i3 = new Intent(Application._appContext, HolidayList.class);
                startActivity(i3);
                drawer.closeDrawers();
                break;

            case R.id.mark_geofence:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent i11 = new Intent(Application._appContext, FragmentRequestGeofenceActivity.class);
                startActivity(i11);
                drawer.closeDrawers();
                break;

            // Same accordion logic as the leave title, with the outdoor section as the one
            // toggled; the divider above feedback is hidden in every case.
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
                    if (isoutDoorClick == false) {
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
                    if (isoutDoorClick == false) {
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

            case R.id.comp_details:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent i4 = new Intent(Application._appContext, FragmentRequestCompOffActivity.class);
                startActivity(i4);
                drawer.closeDrawers();

                break;

            case R.id.comp_approved:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent i5 = new Intent(Application._appContext, FragmentApproveCompOffActivity.class);
                startActivity(i5);
                drawer.closeDrawers();

                break;

            // Unlike the other two titles, this one shows the divider above feedback while the
            // comp-off section is expanded and hides it on collapse; the other two sections are
            // collapsed first as before.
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

                    if (isCompClick == false) {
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

                    if (isCompClick == false) {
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

            // Reached from the floating button, which the tab listener shows only on the accepted
            // and rejected tabs.
            case R.id.fab:
                fun_FilterPopup(this);

                break;
        }
    }

    /**
     * Builds a fresh filter dialog each time and stores it in alertDialog, where onResume can
     * reach it. The user must tap the from-date field before the upto picker opens, and the upto
     * picker cannot go below chosenDate; submit validates the fields in order and sends the dates
     * with Application.filteEmpSelectedId to the filter call that matches tabStatusCode.
     */
    private void fun_FilterPopup(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 0);
        View filterView = activity.getLayoutInflater().inflate(R.layout.popup_filter_employee, null);
        // Any earlier dialog is cancelled so only the newest one is tracked in alertDialog.
        if (alertDialog != null) {
            alertDialog.cancel();
        }

        builder.setView(filterView);
        alertDialog = builder.create();
        // Window settings: wrap-content size centred on screen; the background resource set last
        // replaces the transparent colour drawable set first.
        Window DialogWindow = alertDialog.getWindow();
        DialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        DialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        DialogWindow.setGravity(Gravity.CENTER);
        DialogWindow.setBackgroundDrawableResource(R.drawable.inset_pop_approve);
        // Asks for the soft keyboard to be shown with the dialog.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // setTimeInMillis(0) clears the milliseconds that set() leaves alone, so chosenDate is
        // exactly midnight local time. This value is the upto minimum if the from picker is opened
        // and then dismissed without a date.
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTimeInMillis(0);
        myCalendar.set(mYearFrom, mMonthFrom, mDayFrom, 0, 0, 0);
        chosenDate = myCalendar.getTime();

        final EditText edt_from_date = (EditText) filterView.findViewById(R.id.edt_from_date);
        final EditText edt_up_to_date = (EditText) filterView.findViewById(R.id.edt_up_to_date);
        edt_select_employee = (EditText) filterView.findViewById(R.id.edt_select_employee);
        Button submitButton = (Button) filterView.findViewById(R.id.button_submit);
        Button cancelButton = (Button) filterView.findViewById(R.id.button_cancel);
        TextView headText = filterView.findViewById(R.id.headText);

        // Not focusable, so a tap fires the click listener and opens a picker or screen instead of
        // the keyboard.
        edt_from_date.setFocusable(false);
        edt_up_to_date.setFocusable(false);
        edt_select_employee.setFocusable(false);
        headText.setText("Search Outdoor");

        edt_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set on tap, before a date is confirmed, so a dismissed picker still unlocks the
                // upto field, which then uses the dialog-open value of chosenDate as its minimum.
                isFromDateSelected = true;
                DatePickerDialog fromDatePicker = new DatePickerDialog(FragmentApproveODActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedyear, int selectedmonth, int selectedday) {
                        // selectedmonth is zero-based, so it is raised by one; neither month nor
                        // day is padded, so month index 0 with day 7 gives "-1-7" after the year.
                        FromDate = selectedyear + "-" + (selectedmonth + 1) + "-" + (selectedday);
                        // Stored so both pickers reopen on this date.
                        selectedYear = selectedyear;
                        selectedMonth = selectedmonth;
                        selectedDay = selectedday;
                        // Same midnight construction as at dialog open; chosenDate becomes the
                        // upto picker's minimum.
                        Calendar myCalendar = Calendar.getInstance();
                        myCalendar.setTimeInMillis(0);
                        myCalendar.set(selectedyear, selectedmonth, selectedday, 0, 0, 0);
                        chosenDate = myCalendar.getTime();
                        chosenDateFrom = myCalendar.getTime();
                        // MEDIUM style in Locale.US shows an abbreviated month name, the day and
                        // the year in the field, while FromDate keeps the numeric form that is
                        // sent.
                        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
                        String formattedDate = dateFormat.format(chosenDate);
                        edt_from_date.setText(formattedDate);
                    }
                }, selectedYear, selectedMonth, selectedDay);
                fromDatePicker.show();
            }
        });


        edt_up_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a prior tap on the from-date field, a snackbar asks for one and no
                // picker opens.
                if (isFromDateSelected) {
                    final Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog uptoDatePicker = new DatePickerDialog(FragmentApproveODActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int selectedyear, int selectedmonth, int selectedday) {
                            // Same numeric, unpadded form as FromDate.
                            UptoDate = selectedyear + "-" + (selectedmonth + 1) + "-" + (selectedday);
                            Calendar myCalendar = Calendar.getInstance();
                            myCalendar.setTimeInMillis(0);
                            myCalendar.set(selectedyear, selectedmonth, selectedday, 0, 0, 0);
                            // A local variable, so the chosenDate field, which holds the from-date
                            // and serves as the minimum, is left unchanged.
                            Date chosenDate = myCalendar.getTime();
                            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
                            String formattedDate = dateFormat.format(chosenDate);
                            edt_up_to_date.setText(formattedDate);
                        }
                    }, selectedYear, selectedMonth, selectedDay);

                    // Days before the from-date are disabled; the from-date itself stays
                    // selectable because chosenDate is at midnight.
                    uptoDatePicker.getDatePicker().setMinDate(chosenDate.getTime());
                    uptoDatePicker.show();
                } else {
                    Application._appContext.showSnackBar("Please select from date first!", v);
                }
            }
        });

        // Opens the employee picker screen; its choice comes back through
        // Application.filteEmpSelectedId and filteEmpSelectedName, which submit and onResume read.
        edt_select_employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent filterDetails = new Intent(Application._appContext, ApproveODFilterActivity.class);
                startActivity(filterDetails);

            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: displayed from-date,
                // displayed upto-date, the FromDate and UptoDate strings, then the employee id.
                // The displayed fields start empty in each new dialog, so dates must be picked
                // again each time it opens.
                if (edt_from_date.getText().toString() == null || edt_from_date.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Please select from date.", Toast.LENGTH_SHORT).show();

                } else if (edt_up_to_date.getText().toString() == null || edt_up_to_date.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Please select upto date.", Toast.LENGTH_SHORT).show();

                } else if (FromDate == null || FromDate.isEmpty()) {
                    Toast.makeText(activity, "Please select from date.", Toast.LENGTH_SHORT).show();

                } else if (UptoDate == null || UptoDate.isEmpty()) {
                    Toast.makeText(activity, "Please select upto date.", Toast.LENGTH_SHORT).show();

                } else if (Application.filteEmpSelectedId == null || Application.filteEmpSelectedId.isEmpty()) {
                    Toast.makeText(activity, "Please select employee first.", Toast.LENGTH_SHORT).show();
                } else {
                    // After closing, tabStatusCode 1 runs the accepted filter and 2 the rejected
                    // one; with 0 the dialog closes and no call is made.
                    alertDialog.dismiss();
                    if (tabStatusCode == 1) {
                        System.out.println("calling accept filter api-------->");
                        callFilterApi(FromDate, UptoDate, Application.filteEmpSelectedId);
                    } else if (tabStatusCode == 2) {
                        System.out.println("calling reject filter api-------->");
                        callFilterRejectApi(FromDate, UptoDate, Application.filteEmpSelectedId);
                    }

                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without changing any filter value; FromDate, UptoDate and the chosen
                // employee id remain for the next dialog.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Shows the given message in a logout error dialog; on confirmation a background task deletes
     * the stored user, location and logger rows, cancels the logout alarm, starts LoginActivity
     * and finishes this screen. When the callback reports false, nothing happens.
     */
    public void logoutError(String error) {
        Application._appContext.resultDialoglogouError(FragmentApproveODActivity.this, new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean flag) {

                        if (flag) {

                            // The database deletions run in doInBackground so they stay off the
                            // main thread.
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(final Void... params) {
                                    log.info("===========logout==========");
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(i);
                                    finish();
                                    return null;
                                }
                            }.execute();

                        }
                    }
                }, error
        );
    }

    public void logoutErrorVersion(String error) {
        Application._appContext.resultDialoglogouError(FragmentApproveODActivity.this, new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean flag) {

                        if (flag) {

                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(final Void... params) {
                                    log.info("===========logout==========");
                                    // Unlike logoutError, this also sets "firstTime" to true in
                                    // prefs.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("firstTime", true);
                                    // commit returns only after the write completes; running
                                    // inside doInBackground keeps that wait off the main thread,
                                    // and the flag is written before the rows are deleted.
                                    editor.commit();
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(i);
                                    finish();
                                    return null;
                                }
                            }.execute();

                        }
                    }
                }, error
        );
    }

    /**
     * Shows the forced-logout dialog, which takes no message; confirming runs the same cleanup as
     * logoutError. Called for a "301" result and when no stored user row exists.
     */
    public void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(FragmentApproveODActivity.this, new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean flag) {
                        if (flag) {

                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(final Void... params) {
                                    log.info("===========logout==========");
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(i);
                                    finish();
                                    return null;
                                }
                            }.execute();

                        }
                    }
                }
        );
    }

    /**
     * Shows the change-password dialog; confirming runs the same cleanup. Called for a "302"
     * result from the upload in onClick or from callApi.
     */
    public void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(FragmentApproveODActivity.this,
                new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean flag) {
                        if (flag) {

                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(final Void... params) {
                                    log.info("===========logout==========");
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(i);
                                    finish();
                                    return null;
                                }
                            }.execute();

                        }
                    }
                }
        );
    }

    /**
     * Every path ends in the cleanup: confirming shows progress and sends pending data with
     * setFacilatation, then cleans up whether that succeeds or fails; declining hides the progress
     * dialog and cleans up at once. Called by callApi for a "303" error body.
     */
    public void logoutTrue303() {
        Application._appContext.resultDialog303(FragmentApproveODActivity.this, new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean flag) {
                        if (flag) {
                            Application._appContext.showProgressDialog(FragmentApproveODActivity.this);
                            ApiCalls.setFacilatation(new ResponceHandler() {
                                @Override
                                public void dataResponce(Response<String> response) {
                                    Application._appContext.hideProgressDialog();

                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(final Void... params) {

                                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                            Application._appContext.cancelAlarmlogout();
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                            Intent ic = new Intent(getApplicationContext(), LoginActivity.class);
                                            startActivity(ic);
                                            finish();

                                            return null;
                                        }

                                    }.execute();
                                }

                                @Override
                                public void dataResponce(String response) {
                                    Application._appContext.hideProgressDialog();

                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(final Void... params) {

                                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                            Application._appContext.cancelAlarmlogout();
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                            Intent ic = new Intent(getApplicationContext(), LoginActivity.class);
                                            startActivity(ic);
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
                                protected Void doInBackground(final Void... params) {

                                    log.info("===========logout==========");
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent ic = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(ic);
                                    finish();

                                    return null;
                                }

                            }.execute();
                        }
                    }
                }
        );
    }

    /**
     * Logs out through the server. With a stored user row, a confirmation leads to logoutApi; the
     * local cleanup runs for a 200 reply whose Status is true or whose Result is "301" or "303",
     * and for a non-200 error body of "302" (case ignored). Any other Result or error body is
     * shown in a snackbar and the user stays signed in; parse errors and failed calls show a
     * generic message. Without a user row it hands over to logoutTrueForce.
     */
    public void logoutTrue() {
        if (Application.userData.size() > 0) {
            Application._appContext.resultDialoglogout(FragmentApproveODActivity.this, new logoutCallback() {
                        @Override
                        public void buttonResponce(boolean flag) {
                            if (flag) {
                                Application._appContext.showProgressDialog(FragmentApproveODActivity.this);
                                ApiCalls.logoutApi(new ResponceHandler() {
                                    @Override
                                    public void dataResponce(Response<String> response) {
                                        Application._appContext.hideProgressDialog();

                                        try {
                                            if (response.code() == 200) {
                                                // getBoolean throws if Status is missing or cannot
                                                // be read as a boolean, and the catch below turns
                                                // that into the generic message.
                                                JSONObject jsonObjStatus = new JSONObject(response.body().toString());
                                                if (jsonObjStatus.getBoolean("Status")) {

                                                    new AsyncTask<Void, Void, Void>() {
                                                        @Override
                                                        protected Void doInBackground(final Void... params) {

                                                            log.info("===========logout==========");
                                                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                            Application._appContext.cancelAlarmlogout();
                                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                            Intent ic = new Intent(getApplicationContext(), LoginActivity.class);
                                                            startActivity(ic);
                                                            finish();

                                                            return null;
                                                        }

                                                    }.execute();

                                                } else {
                                                    if (jsonObjStatus.getString("Result").equalsIgnoreCase("301")) {

                                                        new AsyncTask<Void, Void, Void>() {
                                                            @Override
                                                            protected Void doInBackground(final Void... params) {

                                                                log.info("===========logout==========");
                                                                Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                                Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                                Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                                Application._appContext.cancelAlarmlogout();
                                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                                Intent ic = new Intent(getApplicationContext(), LoginActivity.class);
                                                                startActivity(ic);
                                                                finish();

                                                                return null;
                                                            }

                                                        }.execute();

                                                    } else if (jsonObjStatus.getString("Result").equalsIgnoreCase("303")) {

                                                        new AsyncTask<Void, Void, Void>() {
                                                            @Override
                                                            protected Void doInBackground(final Void... params) {
                                                                log.info("===========logout==========");
                                                                Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                                Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                                Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                                Application._appContext.cancelAlarmlogout();
                                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                                Intent ic = new Intent(getApplicationContext(), LoginActivity.class);
                                                                startActivity(ic);
                                                                finish();

                                                                return null;
                                                            }

                                                        }.execute();

                                                    } else {
                                                        // The server's Result text is shown as is and no
                                                        // cleanup runs.
                                                        Application._appContext.showSnackBar(jsonObjStatus.getString("Result"), view);
                                                    }
                                                }
                                            } else {
                                                // The error body is read once here; its text is
                                                // compared and otherwise shown.
                                                String err = response.errorBody().string();
                                                if (err.equalsIgnoreCase("302")) {
                                                    new AsyncTask<Void, Void, Void>() {
                                                        @Override
                                                        protected Void doInBackground(final Void... params) {
                                                            log.info("===========logout==========");
                                                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                            Application._appContext.cancelAlarmlogout();
                                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                            Intent ic = new Intent(getApplicationContext(), LoginActivity.class);
                                                            startActivity(ic);
                                                            finish();

                                                            return null;
                                                        }

                                                    }.execute();

                                                } else {
                                                    Application._appContext.showSnackBar(err, view);
                                                }

                                            }
                                        } catch (Exception e) {
                                            // Catches JSON errors and a null body alike; the
                                            // progress dialog was already hidden at the top of
                                            // this callback.
                                            log.error(" Exception " + e.getMessage());
                                            Application._appContext.showSnackBar("Something went wrong,please try later", view);
                                        }
                                    }

                                    @Override
                                    public void dataResponce(String response) {
                                        Application._appContext.hideProgressDialog();
                                        Application._appContext.showSnackBar("Something went wrong,please try later", view);
                                    }
                                });
                            }
                        }
                    }
            );
        } else {
            logoutTrueForce();
        }

    }

    /**
     * Requests a full-screen window; on API 16 and later it also removes the title bar.
     * requestWindowFeature takes effect only when called before setContentView.
     */
    void hideStatusBar() {
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Loads data for the screen. Online, it shows a progress dialog, reads the stored user, logger
     * and location rows into Application's lists on a background thread, and then on the main
     * thread either refreshes two badges and calls callApi or, with no user row, goes to
     * LoginActivity. Offline, it builds the pager from the shared lists as they stand and shows a
     * connection message. It runs from onCreate and again after a saved response in
     * callApi(String).
     */
    private void callFirstTimeAPi() {
        if (Application._appContext.isConnectingToInternet(FragmentApproveODActivity.this)) {
            Application._appContext.showProgressDialogUser(FragmentApproveODActivity.this);

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(final Void... params) {
                    // These reads run in doInBackground to keep database access off the main
                    // thread; the lists they fill are the ones the logout checks in onClick and
                    // logoutTrue use.
                    Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                    Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                    Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();

                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    if (Application.userData.size() > 0) {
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
                        // callApi's callbacks hide the progress dialog once the request finishes.
                        callApi();

                    }else{
                        // No stored user: goes straight to the login screen and closes this one
                        // with no dialog or row cleanup.
                        log.info("===========logout==========");
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent intent1 = new Intent(FragmentApproveODActivity.this, LoginActivity.class);
                        startActivity(intent1);
                        finish();
                    }

                }
            }.execute();
        } else {
            // The lists are not cleared on this path, so the tabs show whatever they already held.
            setupViewPager(viewPager);
            Application._appContext.hideProgressDialog();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }
    }

    /**
     * When the screen returns from the employee picker with the filter dialog still showing, the
     * chosen name is copied into the employee field. The isShowing check leaves a closed dialog
     * alone; edt_select_employee is assigned whenever a dialog is built, so it is non-null here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("tabStatusCode---------->" + tabStatusCode);
        if (alertDialog != null && alertDialog.isShowing()) {
            edt_select_employee.setText(Application.filteEmpSelectedName);
        }
    }

    /**
     * Fetches every outdoor request this approver can see. It needs at least one stored user row,
     * which callFirstTimeAPi checks before calling, and copies the credentials from the first.
     */
    public void callApi() {
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = Application.userData.get(0).getUserId() + "";
        // Cleared before the request; each callback below rebuilds the pager, so a failed call
        // leaves empty tabs with FragmentNoData on pending.
        Application.apOdModelMain.getPendingReqOd().clear();
        Application.apOdModelMain.getAcceptedReqOd().clear();
        Application.apOdModelMain.getRejectedReqOd().clear();

        ApiCalls.getAppODDetailsDetails(FragmentApproveODActivity.this, userid, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                Application._appContext.hideProgressDialog();

                try {
                    // Both 200 and 201 count as success.
                    if (response.code() == 200 || response.code() == 201) {
                        JSONArray jsonArrayMain = new JSONArray(response.body());
                        for (int i = 0; i < jsonArrayMain.length(); i++) {
                            // optJSONObject returns null for an element that is not an object,
                            // String.valueOf turns that into "null", and the JSONObject
                            // constructor throws on it, so the catch below builds the pager from
                            // what was sorted before that element.
                            JSONObject jsonObject = new JSONObject(String.valueOf(jsonArrayMain.optJSONObject(i)));
                            // Sorting rule: Status 0 goes to pending, 1 to accepted, any other
                            // value to rejected. optInt gives 0 when Status is missing or not a
                            // number, so such records land in pending; a Status of 3 lands in
                            // rejected. Missing text fields become "N/A", missing numbers 0 and
                            // missing booleans false.
                            if (jsonObject.optInt("Status") == 0) {
                                Application.apOdModelMain.getPendingReqOd().add
                                        (new ApproveOdModel.PendinRqOD(

                                                jsonObject.optInt("EssOutdoorAttendanceReqId"),
                                                jsonObject.optInt("EmployeeId"),
                                                jsonObject.optInt("EmployeeCode"),
                                                jsonObject.optString("EmployeeName", "N/A"),
                                                jsonObject.optInt("DeviceAutoId"),
                                                jsonObject.optString("DeviceName", "N/A"),
                                                jsonObject.optString("FromDate", "N/A"),
                                                jsonObject.optString("UptoDate", "N/A"),
                                                jsonObject.optString("InTime", "N/A"),
                                                jsonObject.optString("OutTime", "N/A"),
                                                jsonObject.optInt("ApprovedById"),
                                                jsonObject.optString("ApprovedByName", "N/A"),
                                                jsonObject.optString("Remarks", "N/A"),
                                                jsonObject.optInt("Status"),
                                                jsonObject.optString("StatusName", "N/A"),
                                                jsonObject.optString("SaveStatusMsg", "N/A"),
                                                jsonObject.optString("SaveStatus", "N/A"),
                                                jsonObject.optBoolean("IsDeleted"),

                                                jsonObject.optInt("CreatedById"),
                                                jsonObject.optString("CreatedByName", "N/A"),
                                                jsonObject.optString("CreatedDatetime", "N/A"),
                                                jsonObject.optInt("UpdatedById"),
                                                jsonObject.optString("UpdatedByName", "N/A"),
                                                jsonObject.optString("UpdatedDatetime", "N/A"),

                                                jsonObject.optString("BranchName", "N/A"),
                                                jsonObject.optString("DepartmentName", "N/A"),
                                                jsonObject.optString("OfficialEmail", "N/A"),
                                                jsonObject.optString("AuthorizePersonRemark", "N/A"),
                                                jsonObject.optBoolean("IsFullDay"),
                                                jsonObject.optString("ReportingManagerEmail", "N/A")
                                        ));
                            } else if (jsonObject.optInt("Status") == 1) {
                                Application.apOdModelMain.getAcceptedReqOd().add
                                        (new ApproveOdModel.AcceptedRqOD(
                                                jsonObject.optInt("EssOutdoorAttendanceReqId"),
                                                jsonObject.optInt("EmployeeId"),
                                                jsonObject.optInt("EmployeeCode"),
                                                jsonObject.optString("EmployeeName", "N/A"),
                                                jsonObject.optInt("DeviceAutoId"),
                                                jsonObject.optString("DeviceName", "N/A"),
                                                jsonObject.optString("FromDate", "N/A"),
                                                jsonObject.optString("UptoDate", "N/A"),
                                                jsonObject.optString("InTime", "N/A"),
                                                jsonObject.optString("OutTime", "N/A"),
                                                jsonObject.optInt("ApprovedById"),
                                                jsonObject.optString("ApprovedByName", "N/A"),
                                                jsonObject.optString("Remarks", "N/A"),
                                                jsonObject.optInt("Status"),
                                                jsonObject.optString("StatusName", "N/A"),
                                                jsonObject.optString("SaveStatusMsg", "N/A"),
                                                jsonObject.optString("SaveStatus", "N/A"),
                                                jsonObject.optBoolean("IsDeleted"),

                                                jsonObject.optInt("CreatedById"),
                                                jsonObject.optString("CreatedByName", "N/A"),
                                                jsonObject.optString("CreatedDatetime", "N/A"),
                                                jsonObject.optInt("UpdatedById"),
                                                jsonObject.optString("UpdatedByName", "N/A"),
                                                jsonObject.optString("UpdatedDatetime", "N/A"),

                                                jsonObject.optString("BranchName", "N/A"),
                                                jsonObject.optString("DepartmentName", "N/A"),
                                                jsonObject.optString("OfficialEmail", "N/A"),
                                                jsonObject.optString("AuthorizePersonRemark", "N/A"),
                                                jsonObject.optBoolean("IsFullDay"),
                                                jsonObject.optString("ReportingManagerEmail", "N/A")
                                        ));
                            } else {
                                Application.apOdModelMain.getRejectedReqOd().add
                                        (new ApproveOdModel.RejectedRqOD(
                                                jsonObject.optInt("EssOutdoorAttendanceReqId"),
                                                jsonObject.optInt("EmployeeId"),
                                                jsonObject.optInt("EmployeeCode"),
                                                jsonObject.optString("EmployeeName", "N/A"),
                                                jsonObject.optInt("DeviceAutoId"),
                                                jsonObject.optString("DeviceName", "N/A"),
                                                jsonObject.optString("FromDate", "N/A"),
                                                jsonObject.optString("UptoDate", "N/A"),
                                                jsonObject.optString("InTime", "N/A"),
                                                jsonObject.optString("OutTime", "N/A"),
                                                jsonObject.optInt("ApprovedById"),
                                                jsonObject.optString("ApprovedByName", "N/A"),
                                                jsonObject.optString("Remarks", "N/A"),
                                                jsonObject.optInt("Status"),
                                                jsonObject.optString("StatusName", "N/A"),
                                                jsonObject.optString("SaveStatusMsg", "N/A"),
                                                jsonObject.optString("SaveStatus", "N/A"),
                                                jsonObject.optBoolean("IsDeleted"),

                                                jsonObject.optInt("CreatedById"),
                                                jsonObject.optString("CreatedByName", "N/A"),
                                                jsonObject.optString("CreatedDatetime", "N/A"),
                                                jsonObject.optInt("UpdatedById"),
                                                jsonObject.optString("UpdatedByName", "N/A"),
                                                jsonObject.optString("UpdatedDatetime", "N/A"),

                                                jsonObject.optString("BranchName", "N/A"),
                                                jsonObject.optString("DepartmentName", "N/A"),
                                                jsonObject.optString("OfficialEmail", "N/A"),
                                                jsonObject.optString("AuthorizePersonRemark", "N/A"),
                                                jsonObject.optBoolean("IsFullDay"),
                                                jsonObject.optString("ReportingManagerEmail", "N/A")
                                        ));
                            }
                        }
                        // Built once, after every record is sorted.
                        setupViewPager(viewPager);
                    } else {
                        // The pager is rebuilt first from the emptied lists, then the error body
                        // picks the action: "301" forced logout, "302" change-password logout,
                        // "303" logoutTrue303, text containing "Please contact admin" or "Invalid"
                        // an error logout. Anything else is handled by status: 500 or 404 a toast
                        // of error_500, 401 an error logout with session_expired, others a toast
                        // of the body, and these three cases also log the body and show it in a
                        // snackbar. Example: a 404 with body "Not found" gives the error_500 toast
                        // plus a "Not found" snackbar.
                        setupViewPager(viewPager);
                        String err = response.errorBody().string();
                        if (err.equalsIgnoreCase("301")) {
                            log.info("==========301 =============");
                            logoutTrueForce();
                        } else if (err.equalsIgnoreCase("302")) {
                            log.info("==========302 =============");
                            logoutTrueChangePassword();
                        } else if (err.equalsIgnoreCase("303")) {
                            log.info("==========303 =============");
                            logoutTrue303();
                        } else {

                            if (err.contains("Please contact admin")) {
                                log.info("==========" + err + " =============");
                                logoutError(err);

                            } else if (err.contains("Invalid")) {
                                log.info("==========" + err + " =============");
                                // Replaces the server text with a fixed prompt to sign in again.
                                logoutError("There is some update in app please logout and login again!");
                            } else {
                                System.out.println(response.code());
                                if (response.code() == 500 || response.code() == 404) {
                                    Toast.makeText(FragmentApproveODActivity.this, getString(R.string.error_500), Toast.LENGTH_SHORT).show();
                                } else if (response.code() == 401) {
                                    logoutError(getString(R.string.session_expired));
                                } else {
                                    Toast.makeText(FragmentApproveODActivity.this, err, Toast.LENGTH_SHORT).show();
                                }
                                log.error("User Info Error  " + err);
                                Application._appContext.showSnackBar(err, view);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse failures still rebuild the pager, from the records sorted before the
                    // error.
                    setupViewPager(viewPager);
                    log.error("========== Leave Json exception=============" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String response) {
                // Transport failure: the pager is rebuilt from the cleared lists, and connectivity
                // is checked again to choose between a service-closed message and a connection
                // message.
                setupViewPager(viewPager);
                Application._appContext.hideProgressDialog();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    Application._appContext.showSnackBar(getString(R.string.error_service_closed), view);
                    log.error(getString(R.string.error_service_closed));
                } else {
                    log.error("Please check your internet connection either its not working or disconnected!");
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }
            }
        });
    }

    /**
     * Copies the credentials from the first stored user row and clears the three shared lists,
     * like the start of callApi, without sending a request or rebuilding the pager.
     */
    public void callApiRef() {
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = Application.userData.get(0).getUserId() + "";
        Application.apOdModelMain.getPendingReqOd().clear();
        Application.apOdModelMain.getAcceptedReqOd().clear();
        Application.apOdModelMain.getRejectedReqOd().clear();
    }

    /**
     * Posts ref as the body to the EssOutdoorAttendanceReqRespond endpoint. When the reply's
     * SaveStatus is true it lowers the outdoor badge count, shows SaveStatusMsg in a centred toast
     * and reloads everything through callFirstTimeAPi; otherwise SaveStatusMsg goes to a snackbar.
     * A failed call only hides the progress dialog.
     */
    public void callApi(String ref) {
        Application._appContext.showProgressDialog(FragmentApproveODActivity.this);
        ApiCalls.postrequest("EssOutdoorAttendanceRequest/EssOutdoorAttendanceReqRespond", ref, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                System.out.println("OD Leave Request" + response.code());
                try {
                    // A null body, or a non-numeric odCount in Integer.parseInt, is caught by the
                    // handler below.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.optBoolean("SaveStatus")) {
                        // Example: odCount "3" becomes "2" and the badge shows 2; at "0" the count
                        // stays "0" and the badge is hidden, here and again by the check below.
                        if (Integer.parseInt(Application.odCount) > 0) {
                            Application.odCount = (Integer.parseInt(Application.odCount) - 1) + "";
                        } else {
                            od_count.setVisibility(View.GONE);
                        }
                        Toast toast = Toast.makeText(getApplicationContext(), jsonObject.getString("SaveStatusMsg"), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (Application.odCount.equalsIgnoreCase("0")) {
                            od_count.setVisibility(View.GONE);
                        } else {
                            od_count.setVisibility(View.VISIBLE);
                            od_count.setText(Application.odCount);
                        }
                        // Reloads the stored rows and all three lists, so the tabs reflect the
                        // saved response.
                        callFirstTimeAPi();
                    } else {
                        Application._appContext.hideProgressDialog();
                        Application._appContext.showSnackBar(jsonObject.getString("SaveStatusMsg"), view);
                    }

                } catch (Exception e) {
                    Application._appContext.hideProgressDialog();
                    Application._appContext.showSnackBar("Something went wrong,please try later", view);
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String response) {
                Application._appContext.hideProgressDialog();
                System.out.println("Apply Leave Failue Request" + response);
            }
        });
    }

    /**
     * Pager adapter over two parallel lists: entry i of each is the fragment and title of tab i.
     * addFragment appends to both, keeping them the same length so getItem and getPageTitle agree;
     * setupViewPager adds three pages.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in setupViewPager rather than making a new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The number of pages added; three after setupViewPager.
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
     * Applies the pending-selected icon set to the three tabs just recreated by setAdapter;
     * getTabAt returns null if there are fewer than three tabs, so this relies on setupViewPager
     * adding three pages. changeSelectedTabIconColor then moves the selected look to
     * tabStatusCode's tab.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIconsFirstSelected[0]);
        tabLayout.getTabAt(1).setIcon(tabIconsFirstSelected[1]);
        tabLayout.getTabAt(2).setIcon(tabIconsFirstSelected[2]);

    }

    /**
     * Registers a listener that swaps in the icon set for the selected tab and keeps the filter
     * state in step: the pending tab hides the floating button, the accepted tab sets
     * tabStatusCode to 1 and shows it, the rejected tab sets 2 and shows it. It then selects
     * tabStatusCode's tab so a rebuild returns to the tab the filter was applied on.
     */
    private void changeSelectedTabIconColor() {

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println("Tab Position-->" + tab.getPosition());
                if (tab.getPosition() == 0) {
                    tabLayout.getTabAt(0).setIcon(tabIconsFirstSelected[0]);
                    tabLayout.getTabAt(1).setIcon(tabIconsFirstSelected[1]);
                    tabLayout.getTabAt(2).setIcon(tabIconsFirstSelected[2]);
                    fab.setVisibility(View.GONE);

                } else if (tab.getPosition() == 1) {
                    tabLayout.getTabAt(0).setIcon(tabIconsSecondSelected[0]);
                    tabLayout.getTabAt(1).setIcon(tabIconsSecondSelected[1]);
                    tabLayout.getTabAt(2).setIcon(tabIconsSecondSelected[2]);
                    tabStatusCode = 1;
                    fab.setVisibility(View.VISIBLE);

                } else if (tab.getPosition() == 2) {
                    tabLayout.getTabAt(0).setIcon(tabIconsThirdSelected[0]);
                    tabLayout.getTabAt(1).setIcon(tabIconsThirdSelected[1]);
                    tabLayout.getTabAt(2).setIcon(tabIconsThirdSelected[2]);
                    fab.setVisibility(View.VISIBLE);
                    tabStatusCode = 2;


                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selecting a tab other than the current one fires onTabSelected on the listeners; when
        // tabStatusCode is 0 and the first tab is already current, onTabReselected runs instead,
        // which does nothing.
        tabLayout.getTabAt(tabStatusCode).select();
    }

    /**
     * Replaces the accepted list with the server's filtered records. It uses the first stored user
     * row's credentials, clears the list before the request and sends tabStatusCode as the status
     * value. On a 2xx reply it keeps only records with Status 1 and rebuilds the pager; other
     * replies and failed calls hide the progress dialog and leave the list cleared under the old
     * pager.
     */
    private void callFilterApi(String fromDate, String uptoDate, String employeeId) {

        Application._appContext.showProgressDialog(FragmentApproveODActivity.this);
        String cookieToken = Application.userData.get(0).getCookieToken();
        String verificationToken = Application.userData.get(0).getToken_verification();
        String cookie = Application.userData.get(0).getCookie();
        String userid = Application.userData.get(0).getUserId() + "";
        System.out.println("From Date-->" + fromDate);
        System.out.println("Upto date-->" + uptoDate);
        System.out.println("Employe id-->" + employeeId);
        Application.apOdModelMain.getAcceptedReqOd().clear();
        ApiCalls.getRmEmployeeFilter(FragmentApproveODActivity.this, userid, employeeId, fromDate, uptoDate, String.valueOf(tabStatusCode), cookieToken, verificationToken, cookie, new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> response) {
                        Application._appContext.hideProgressDialog();
                        if (response.code() == 200 || response.code() == 201) {

                            try {
                                // response.body() is the raw text; a body that is not a JSON array
                                // throws and is reported in the catch.
                                JSONArray jsonArray = new JSONArray(response.body());
                                // Cleared only after the body parses as an array, so the next
                                // filter needs a new employee choice, while a parse failure keeps
                                // the current one.
                                Application.filteEmpSelectedId = null;
                                System.out.println("Total length of Record--->" + jsonArray.length());
                                // The pager is rebuilt even for an empty result, because the
                                // accepted list was cleared before the request. Parse errors show
                                // a message.
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // Records with any other Status are skipped. optString
                                        // without a fallback gives an empty string for a missing
                                        // key, unlike the "N/A" used in callApi.
                                        if (jsonObject.optInt("Status") == 1) {

                                            Application.apOdModelMain.getAcceptedReqOd().add
                                                    (new ApproveOdModel.AcceptedRqOD(
                                                            jsonObject.optInt("EssOutdoorAttendanceReqId"),
                                                            jsonObject.optInt("EmployeeId"),
                                                            jsonObject.optInt("EmployeeCode"),
                                                            jsonObject.optString("EmployeeName"),
                                                            jsonObject.optInt("DeviceAutoId"),
                                                            jsonObject.optString("DeviceName"),
                                                            jsonObject.optString("FromDate"),
                                                            jsonObject.optString("UptoDate"),
                                                            jsonObject.optString("InTime"),
                                                            jsonObject.optString("OutTime"),
                                                            jsonObject.optInt("ApprovedById"),
                                                            jsonObject.optString("ApprovedByName"),
                                                            jsonObject.optString("Remarks"),
                                                            jsonObject.optInt("Status"),
                                                            jsonObject.optString("StatusName"),
                                                            jsonObject.optString("SaveStatusMsg"),
                                                            jsonObject.optString("SaveStatus"),
                                                            jsonObject.optBoolean("IsDeleted"),

                                                            jsonObject.optInt("CreatedById"),
                                                            jsonObject.optString("CreatedByName"),
                                                            jsonObject.optString("CreatedDatetime"),
                                                            jsonObject.optInt("UpdatedById"),
                                                            jsonObject.optString("UpdatedByName"),
                                                            jsonObject.optString("UpdatedDatetime"),

                                                            jsonObject.optString("BranchName"),
                                                            jsonObject.optString("DepartmentName"),
                                                            jsonObject.optString("OfficialEmail"),
                                                            jsonObject.optString("AuthorizePersonRemark"),
                                                            jsonObject.optBoolean("IsFullDay"),
                                                            jsonObject.optString("ReportingManagerEmail")
                                                    ));
                                        }
                                    }
                                    System.out.println("Arry list record-------------->" + Application.apOdModelMain.getAcceptedReqOd().size());
                                }
                                setupViewPager(viewPager);
                            } catch (Exception e) {
                                log.error("Filter Json exception " + e.getMessage());
                                setupViewPager(viewPager);
                                Application._appContext.showSnackBar("Something went wrong,please try later", view);
                            }

                        }
                    }

                    @Override
                    public void dataResponce(String response) {
                        Application._appContext.hideProgressDialog();
                    }
                }
        );
    }

    /**
     * Same flow as callFilterApi for the rejected list: it clears that list, sends the same
     * request with tabStatusCode, keeps only records with Status 2, clears the selected employee
     * id and rebuilds the pager on a 2xx reply.
     */
    private void callFilterRejectApi(String fromDate, String uptoDate, String employeeId) {

        Application._appContext.showProgressDialog(FragmentApproveODActivity.this);
        String cookieToken = Application.userData.get(0).getCookieToken();
        String verificationToken = Application.userData.get(0).getToken_verification();
        String cookie = Application.userData.get(0).getCookie();
        String userid = Application.userData.get(0).getUserId() + "";
        System.out.println("From Date-->" + fromDate);
        System.out.println("Upto date-->" + uptoDate);
        System.out.println("Employe id-->" + employeeId);
        Application.apOdModelMain.getRejectedReqOd().clear();
        ApiCalls.getRmEmployeeFilter(FragmentApproveODActivity.this, userid, employeeId, fromDate, uptoDate, String.valueOf(tabStatusCode), cookieToken, verificationToken, cookie, new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> response) {
                        Application._appContext.hideProgressDialog();
                        if (response.code() == 200 || response.code() == 201) {

                            try {
                                JSONArray jsonArray = new JSONArray(response.body());
                                Application.filteEmpSelectedId = null;
                                System.out.println("Total length of Record--->" + jsonArray.length());
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // getJSONObject throws for an element that is not an
                                        // object, which ends the loop and goes to the catch;
                                        // records added before it remain.
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        if (jsonObject.optInt("Status") == 2) {

                                            Application.apOdModelMain.getRejectedReqOd().add
                                                    (new ApproveOdModel.RejectedRqOD(
                                                            jsonObject.optInt("EssOutdoorAttendanceReqId"),
                                                            jsonObject.optInt("EmployeeId"),
                                                            jsonObject.optInt("EmployeeCode"),
                                                            jsonObject.optString("EmployeeName"),
                                                            jsonObject.optInt("DeviceAutoId"),
                                                            jsonObject.optString("DeviceName"),
                                                            jsonObject.optString("FromDate"),
                                                            jsonObject.optString("UptoDate"),
                                                            jsonObject.optString("InTime"),
                                                            jsonObject.optString("OutTime"),
                                                            jsonObject.optInt("ApprovedById"),
                                                            jsonObject.optString("ApprovedByName"),
                                                            jsonObject.optString("Remarks"),
                                                            jsonObject.optInt("Status"),
                                                            jsonObject.optString("StatusName"),
                                                            jsonObject.optString("SaveStatusMsg"),
                                                            jsonObject.optString("SaveStatus"),
                                                            jsonObject.optBoolean("IsDeleted"),

                                                            jsonObject.optInt("CreatedById"),
                                                            jsonObject.optString("CreatedByName"),
                                                            jsonObject.optString("CreatedDatetime"),
                                                            jsonObject.optInt("UpdatedById"),
                                                            jsonObject.optString("UpdatedByName"),
                                                            jsonObject.optString("UpdatedDatetime"),

                                                            jsonObject.optString("BranchName"),
                                                            jsonObject.optString("DepartmentName"),
                                                            jsonObject.optString("OfficialEmail"),
                                                            jsonObject.optString("AuthorizePersonRemark"),
                                                            jsonObject.optBoolean("IsFullDay"),
                                                            jsonObject.optString("ReportingManagerEmail")
                                                    ));
                                        }
                                    }
                                    System.out.println("Arry list record-------------->" + Application.apOdModelMain.getAcceptedReqOd().size());
                                }
                                // Rebuilt even when no record matched, so the rejected tab then
                                // shows an empty list.
                                setupViewPager(viewPager);
                            } catch (Exception e) {
                                log.error("Filter Json exception " + e.getMessage());
                                setupViewPager(viewPager);
                                Application._appContext.showSnackBar("Something went wrong,please try later", view);
                            }

                        }
                    }

                    @Override
                    public void dataResponce(String response) {
                        Application._appContext.hideProgressDialog();
                    }
                }
        );
    }

}
