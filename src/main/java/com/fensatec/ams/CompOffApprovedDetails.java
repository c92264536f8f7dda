/*
 * Shows comp-off entries fetched from the server in a RecyclerView, lets the user send a remark
 * against one entry, and hosts the app's navigation drawer and its logout paths. On each onResume
 * the local user, logger and location tables are read on a background thread; if a user record
 * exists, callApi fetches the list with that first record's tokens and credentials, fills the
 * shared Application.compOffModelMain list and binds the adapter, otherwise LoginActivity is
 * opened. Swipe-to-refresh runs callApiRefresh, and callActivityRequest opens a remark dialog that
 * posts through ApiCalls.submitCompOff and reloads through callApi on success. Server error bodies
 * such as 301, 302 and 303 route to the logout helpers, which clear the three local tables, cancel
 * the logout alarm and return to LoginActivity, while the date fields write display strings into
 * Application.Fromd and Application.uptoD and several XML helpers turn Data fragments into leave
 * and comp-off model lists.
 */
package com.fensatec.ams;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensatec.adapters.CompOffAdapter;
import com.fensatec.adapters.CompOffAppMainAdapter;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.models.ApplyLeaveModel;
import com.fensatec.models.ApplyleaveXmlData;
import com.fensatec.models.CompOffModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import retrofit2.Response;

/**
 * Implements View.OnClickListener so one onClick switch serves the drawer rows, the drawer section
 * titles, the date fields, the search button and logout; the fields below are views bound in
 * onCreate and getNavDrawerIds plus the small state shared between the date pickers, the remark
 * dialog and the API callbacks.
 */
public class CompOffApprovedDetails extends AppCompatActivity implements View.OnClickListener {
    ActionBarDrawerToggle toggle;
    LinearLayout leave_managemnt_titlel;
    DrawerLayout drawer;
    NavigationView navigationView;
    private Toolbar toolbar;
    private LinearLayout conveyance, attendance, request_od, feedback, approved_leave, approved_od, apply_leave, home;
    private CircleImageView userImage;
    private LinearLayout layout_nodata;
    private AlertDialog alertDialog;
    LinearLayout view_below_feedback, view_above_feedback, view_below_attendance, view_below_home;
    View view_below_leave_managemnet;
    LinearLayout view_below_applyleave;
    private LinearLayout view_below_req_od;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * cookieToken, VerificationToken, cookie, email, password and userid are copied from
     * Application.userData.get(0) at the start of each callApi and callApiRefresh call. FromDate
     * and UptoDate hold picked days as year-month-day with a 1-based month, for example Y-1-5 for
     * year Y, month index 0, day 5.
     */
    private String cookieToken, FromDate, UptoDate, Remarks, LeaveTypeId, VerificationToken, cookie, EmployeeId, HalfDayType,
            CreatedById, ShortLeaveStartTime, IsHalfDay, email, password;
    private String userid;
    View view;

    LinearLayout filter_comp;
    /**
     * Expanded state of the three drawer sections; onClick collapses the other two before toggling
     * the tapped one, so starting from all false at most one of these is ever true.
     */
    public boolean isleaveClick = false, isoutDoorClick = false, isCompClick = false;

    LinearLayout leve_manage_lay;
    ImageView leve_manage_lay_arraw, od_manage_lay_arraw, comp_manage_lay_arraw;

    LinearLayout od_manage_lay, comp_manage_lay, comp_details, comp_below_req_od, comp_approved;
    LinearLayout comp_managemnt_title, od_managemnt_title, holiday;

    /**
     * Static badge views, reassigned on each getNavDrawerIds call, so they refer to the views of
     * the most recently created instance of this activity.
     */
    public static TextView approve_leave_count, od_count, comp_manage_count1, approve_leave_count1, od_manage_count1;
    private EditText remark;
    private Button button_logOut;
    /**
     * Set to true when the from field is tapped and never cleared in this class; the upto picker
     * refuses to open until it is true.
     */
    private boolean isFromDateSelected = false;
    /**
     * Initial day shown by both date pickers, with a 0-based month as Calendar and
     * DatePickerDialog use; reset to today when the from field is tapped and moved to the picked
     * day when a from date is set, so the upto picker opens on the from date.
     */
    private int selectedYear, selectedMonth, selectedDay;
    private EditText select_from_date_calci, select_upto_calci;
    Button apply_leave_btn_request;

    /**
     * Log4j logger obtained from Log4jHelper with an empty name.
     */
    Logger log = Log4jHelper.getLogger("");

    /**
     * Reference to this activity, set in onCreate and handed to CompOffAppMainAdapter.
     */
    public CompOffApprovedDetails applyLeave;
    private RecyclerView recyclerView;
    private CompOffAppMainAdapter adapter;
    public static TextView app_version;

    /**
     * chosenDate is reset to today whenever the from field is tapped and replaced by the picked
     * day when a from date is set; it is the from picker's maximum and the upto picker's minimum.
     * chosenDateFrom and chosenDateTo stay null until a picker callback sets them and are read by
     * getDiff.
     */
    Date chosenDate, chosenDateFrom, chosenDateTo;
    private CompOffAdapter adapterComp;
    /**
     * Default shared preferences, loaded in onCreate and written by logoutErrorVersion.
     */
    SharedPreferences prefs;

    /**
     * Builds the screen: toolbar with a back icon that opens the locked drawer, the adapter and
     * list, swipe-to-refresh, the two non-typeable date fields and the search button, then the
     * drawer rows through getNavDrawerIds and a default range of the last 30 days in
     * Application.Fromd and Application.uptoD. No request is made here; the first fetch comes from
     * onResume, which Android runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded first so prefs is non-null by the time logoutErrorVersion calls prefs.edit().
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.apply_leave_home);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Root content view, used as the snackbar anchor for all messages in this class except the
        // two in the logout flow, which anchor on the clicked view.
        view = findViewById(android.R.id.content);
        Application._appContext.changeStatusBarBgColor(this);
        button_logOut = (Button) findViewById(R.id.button_logOut);
        applyLeave = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title text goes into the custom toolbar_title TextView, so the action bar's own
        // title is switched off and cleared to keep the two from both showing.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Comp-Off Approve");
        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // LOCK_MODE_LOCKED_CLOSED stops the drawer from being swiped open; the navigation click
        // listener below still opens it with openDrawer.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView = (NavigationView) findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);
        home = (LinearLayout) findViewById(R.id.home);
        filter_comp = (LinearLayout) findViewById(R.id.filter_comp);
        select_upto_calci = (EditText) findViewById(R.id.select_upto_calci);
        select_from_date_calci = (EditText) findViewById(R.id.select_from_date_calci);

        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // With the drawer indicator disabled the toggle leaves the back icon set above in place
        // and hands taps on it to the toolbar navigation click listener below instead of toggling
        // the drawer itself.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });

        // Created once per activity; callApi and callApiRefresh reuse it and only change the
        // shared Application.compOffModelMain list and call notifyDataSetChanged.
        adapter = new CompOffAppMainAdapter(applyLeave);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Without connectivity the spinner has to be stopped here, because callApiRefresh
                // is the code that otherwise clears it.
                if (Application._appContext.isConnectingToInternet(getApplicationContext()))
                    callApiRefresh();
                else {
                    swipeRefreshLayout.setRefreshing(false);
                    Application._appContext.showSnackBar("Please check your internet connection either its" +
                            " not working or disconnected!", view);
                }
            }
        });

        // Not focusable, so a tap reaches onClick and opens a date picker instead of the keyboard;
        // the picker callbacks in this class write the text.
        select_from_date_calci.setFocusable(false);
        select_upto_calci.setFocusable(false);
        select_from_date_calci.setOnClickListener(this);
        select_upto_calci.setOnClickListener(this);
        apply_leave_btn_request = (Button) findViewById(R.id.apply_leave_btn_request);
        apply_leave_btn_request.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);

        int month1 = calendar.get(Calendar.MONTH);
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        selectedYear = year;
        selectedMonth = month1;
        selectedDay = day1;
        // calendar.set with hour, minute and second leaves the millisecond field untouched, so
        // chosenDate is today at 00:00:00 but keeps the current milliseconds of the moment
        // getInstance ran.
        calendar.set(year, month1, day1, 0, 0, 0);
        chosenDate = calendar.getTime();

        // Called before the default range is computed and after navigationView is assigned above,
        // which it needs for the header view.
        getNavDrawerIds();
        // Default search range: the last 30 days up to today.
        Calendar c = Calendar.getInstance();
        // Adding -30 days rolls back across month and year boundaries. Example: day 20 of month
        // index 5 becomes day 21 of month index 4, since month index 4 has 31 days.
        c.setTime(chosenDate);
        c.add(Calendar.DATE, -30);
        Date yesterday = c.getTime();

        int year1 = c.get(Calendar.YEAR);

        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Without an explicit locale MMM follows the device's default locale; in an English locale
        // month index 4, day 21 formats as May,21 followed by a space and the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM,dd yyyy");
        // These slash strings with a 1-based month, such as 5/21/ followed by the year for month
        // index 4, day 21, are overwritten inside the try below and remain only if formatting
        // throws.
        Application.Fromd = (month + 1) + "/" + day + "/" + year1;
        Application.uptoD = (month1 + 1) + "/" + day1 + "/" + year;
        try {
            Application.Fromd = sdf.format(yesterday);
            Application.uptoD = sdf.format(calendar.getTime());
            System.out.println("From Date " + sdf.format(yesterday));
            System.out.println("From Date " + sdf.format(calendar.getTime()));
        } catch (Exception e) {

            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }

        System.out.println("From Date " + Application.Fromd + "\nUpto date" + Application.uptoD);
    }

    /**
     * Binds the drawer header, version label, menu rows and badge counters, registers this
     * activity as their click listener, and shows or hides rows from flags in Application;
     * onCreate calls it once per creation.
     */
    private void getNavDrawerIds() {

        // Header 0 is the first header view of the NavigationView; its profile image opens
        // MyProfile and closes the drawer.
        ImageView my_profile_head = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.my_profile_head);
        my_profile_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(intent);
                drawer.closeDrawers();
            }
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
        od_count = (TextView) findViewById(R.id.od_count);

        feedback = (LinearLayout) findViewById(R.id.feedback);
        button_logOut = (Button) findViewById(R.id.button_logOut);
        view_below_req_od = (LinearLayout) findViewById(R.id.view_below_req_od);

        button_logOut.setOnClickListener(this);
        feedback.setOnClickListener(this);
        home.setOnClickListener(this);
        attendance.setOnClickListener(this);
        conveyance.setOnClickListener(this);
        apply_leave.setOnClickListener(this);
        approved_leave.setOnClickListener(this);
        request_od.setOnClickListener(this);
        approved_od.setOnClickListener(this);


        layout_nodata = (LinearLayout) findViewById(R.id.layout_nodata);

        TextView comp_count = (TextView) findViewById(R.id.comp_count);

        approve_leave_count1 = (TextView) findViewById(R.id.approve_leave_count1);
        od_manage_count1 = (TextView) findViewById(R.id.od_manage_count1);
        comp_manage_count1 = (TextView) findViewById(R.id.comp_manage_count1);

        // Each badge is hidden when its count string equals 0, ignoring case, and otherwise shows
        // the string as received; the three count strings in Application must be non-null here or
        // equalsIgnoreCase throws NullPointerException.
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

        // The three blocks below run in order and later ones override earlier ones. Example:
        // isAttendance false, isConveyance true and isUserConveyance true skip the first block,
        // the second hides attendance, view_below_attendance and view_below_home, and the third
        // shows conveyance and view_below_attendance again.
        if (Application.isAttendance == false && Application.isConveyance == false) {
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            conveyance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }

        LinearLayout mark_geofence = (LinearLayout) findViewById(R.id.mark_geofence);
        // The geofence row shows only when Application.requestGeofence is true, and it gets this
        // activity as click listener in either case.
        if (Application.requestGeofence)
            mark_geofence.setVisibility(View.VISIBLE);
        else mark_geofence.setVisibility(View.GONE);
        mark_geofence.setOnClickListener(this);

        if (Application.isAttendance == false) {
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }

        if (Application.isConveyance && Application.isUserConveyance) {
            conveyance.setVisibility(View.VISIBLE);
            view_below_attendance.setVisibility(View.VISIBLE);
        } else {
            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
        }


        // When Application.isUser is false the approval rows and their dividers are hidden;
        // nothing here shows them when it is true, so their visibility then comes from the layout.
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
     * Runs on each return to the screen. With connectivity it shows the progress dialog, loads the
     * three local tables off the main thread, then on the main thread either fetches the list or,
     * with no user record, opens LoginActivity and finishes. Without connectivity it hides any
     * progress dialog and shows a snackbar, leaving the current list and the shared session lists
     * as they were.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Application._appContext.isConnectingToInternet(CompOffApprovedDetails.this)) {

            Application._appContext.showProgressDialogUser(CompOffApprovedDetails.this);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {

                    // The database reads run in doInBackground to stay off the main thread; the
                    // results replace the shared lists in Application that callApi, callApiRefresh
                    // and the logout flow read.
                    Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                    Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                    Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // callApi reads userData.get(0), so it is reached here only when at least one
                    // record exists; the progress dialog shown above is hidden by callApi's
                    // response handler.
                    if (Application.userData.size() > 0) {
                        callApi();

                    } else {
                        log.info("===========logout==========");
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent intent = new Intent(CompOffApprovedDetails.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }.execute();

        } else {
            Application._appContext.hideProgressDialog();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }
    }

    /**
     * Requests fullscreen; on API 16 and later it also asks for FEATURE_NO_TITLE, which Android
     * accepts only before setContentView, so a caller has to invoke this before content is set.
     */
    void hideStatusBar() {
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Hide the status bar.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    /**
     * Opens FragmentActivity with the position under the key postion, spelled that way; the
     * receiving activity has to read the same key.
     */
    public void callActivity(int position) {
        Intent i = new Intent(CompOffApprovedDetails.this, FragmentActivity.class);
        i.putExtra("postion", position);
        startActivity(i);
    }

    /**
     * Opens the remark dialog for one entry of Application.compOffModelMain; position must lie
     * within that list, or get throws IndexOutOfBoundsException before the dialog appears. The out
     * time is only written to standard output.
     */
    public void callActivityRequest(int position) {

        System.out.println(Application.compOffModelMain.getCompOffModels().get(position).getEmployeeOutTime());
        OTPDialog(this, "Comp-off Remarks", position);

    }

    /**
     * Fetches the comp-off list for the first local user and rebuilds the shared list. The list is
     * cleared and the adapter notified before the request, so the screen empties at once and stays
     * empty if the request fails. Callers must have shown a progress dialog and loaded
     * Application.userData with at least one record; both response paths hide that dialog first.
     */
    public void callApi() {
        // The session fields are read from the first user record on each call, so a record
        // reloaded in onResume takes effect on the next fetch.
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = "" + Application.userData.get(0).getUserId();

        Application.compOffModelMain.getCompOffModels().clear();
        adapter.notifyDataSetChanged();
        ApiCalls.getCompApprovrDetails(CompOffApprovedDetails.this, userid,
                cookieToken, VerificationToken,
                cookie, email, password, new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> response) {
                        Application._appContext.hideProgressDialog();
                        try {
                            // Only 200 and 201 count as success; any other code reads the error
                            // body and maps it to a logout path or a snackbar.
                            if (response.code() == 200 || response.code() == 201) {
                                JSONArray head_jsnary = new JSONArray(response.body());
                                // An empty array shows filter_comp and returns before binding;
                                // because the list was cleared above, no entries remain on screen.
                                // A non-empty array hides filter_comp again.
                                if(head_jsnary.length() == 0){
                                    Application._appContext.showSnackBar("Record not Found ", view);
                                    filter_comp.setVisibility(View.VISIBLE);
                                    return;
                                }else {
                                    filter_comp.setVisibility(View.GONE);
                                }
                                for (int j = 0; j < head_jsnary.length(); j++) {

                                    // optJSONObject returns null for an element that is not an
                                    // object; String.valueOf then yields the text null, which the
                                    // JSONObject constructor rejects, so the catch below ends the
                                    // loop and entries added so far stay in the shared list.
                                    JSONObject temp1 = new JSONObject(String.valueOf(head_jsnary.optJSONObject(j)));
                                    // Missing keys fall back to org.json defaults: optString gives
                                    // an empty string unless a fallback is passed, as N/A is for
                                    // LeaveType and ShiftName, optInt gives 0, optDouble gives NaN
                                    // for WorkingHr and optBoolean gives false. The argument order
                                    // has to match the CompOffModel constructor.
                                    Application.compOffModelMain.getCompOffModels().add(new CompOffModel(
                                            temp1.optString("LeaveType", "N/A"),
                                            temp1.optInt("LeaveTypeId"),
                                            temp1.optInt("UserId"),
                                            temp1.optInt("ShiftId"),
                                            temp1.optString("ShiftName", "N/A"),
                                            temp1.optString("ShiftInTime"),
                                            temp1.optString("ShiftOutTime"),
                                            temp1.optString("AttendanceDate"),
                                            temp1.optString("EmployeeInTime"),
                                            temp1.optString("EmployeeOutTime"),
                                            temp1.optString("LateComingInMinutes"),
                                            temp1.optString("UserName"),
                                            temp1.optString("Designation"),
                                            temp1.optString("Department"),
                                            temp1.optString("Grade"),
                                            temp1.optString("Branch"),
                                            temp1.optString("OfficialEmail"),
                                            temp1.optString("MobileNo"),
                                            temp1.optString("Mode"),
                                            temp1.optInt("Amount"),
                                            temp1.optString("Remark"),
                                            temp1.optInt("CreatedById"),
                                            temp1.optString("Status"),
                                            temp1.optString("AttendanceVia"),
                                            temp1.optInt("ShiftHr"),
                                            temp1.optDouble("WorkingHr"),
                                            temp1.optBoolean("IscompoffWorkingHr"),
                                            temp1.optInt("StatusCode"),
                                            temp1.optString("ShiftHrTime"),
                                            temp1.optString("WorkingHrTime"),
                                            temp1.optInt("EmployeeUniqueId"),
                                            temp1.optInt("CompOffRequestId")
                                    ));

                                }

                                Application.applyLeaveModelMain.getApplyLeaveModels();

                                // On success the empty-state layout is hidden and the list shown;
                                // the layout manager, animator and adapter are set again on every
                                // successful fetch.
                                layout_nodata.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(CompOffApprovedDetails.this);

                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(adapter);


                            } else {

                                // The error body is read once into error and then compared: exact
                                // matches 301, 302 and 303 and the substrings Please contact admin
                                // and Invalid each lead to a logout helper, and any other text is
                                // shown in a snackbar.
                                String error = response.errorBody().string();
                                if (error.equalsIgnoreCase("301")) {
                                    log.info("==========301 =============");
                                    logoutTrueForce();
                                } else if (error.equalsIgnoreCase("302")) {
                                    log.info("==========302 =============");
                                    logoutTrueChangePassword();

                                } else if (error.equalsIgnoreCase("303")) {
                                    log.info("==========303 =============");
                                    logoutTrue303();

                                } else if (error.contains("Please contact admin")) {
                                    log.info("==========" + error + " =============");
                                    logoutError(error);

                                } else if (error.contains("Invalid")) {
                                    log.info("==========" + error + " =============");
                                    logoutError("There is some update in app please logout and login again!");

                                } else {
                                    System.out.println(response.code());
                                    log.error("User Info Error  " + error);
                                    Application._appContext.showSnackBar(error, view);
                                }
                            }

                        } catch (Exception ex) {

                            // JSON and I/O failures are only logged; the progress dialog was
                            // already hidden at the top of this handler.
                            log.error("========== Leave Json exception=============" + ex.getMessage());
                            ex.printStackTrace();
                        }
                    }

                    // Called when no HTTP response arrives. Both branches show the same connection
                    // snackbar; the connectivity check only picks the log message.
                    @Override
                    public void dataResponce(String string) {
                        Application._appContext.hideProgressDialog();
                        if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                            Application._appContext.showSnackBar("Please check your internet connection either its" +
                                    " not working or disconnected!", view);
                            log.error("Due to network congestion, unable to connect server!");
                        } else {
                            log.error("Please check your internet connection either its not working or disconnected!");
                            Application._appContext.showSnackBar("Please check your internet connection " +
                                    "either its not working or disconnected!", view);
                        }
                    }
                });
    }

    /**
     * Swipe-to-refresh variant of callApi: no progress dialog, and the old list is kept until a
     * 200 or 201 arrives, then cleared and rebuilt. Like callApi it reads
     * Application.userData.get(0), so it relies on onResume having loaded at least one record.
     */
    public void callApiRefresh() {
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = "" + Application.userData.get(0).getUserId();


        ApiCalls.getCompApprovrDetails(CompOffApprovedDetails.this, userid,
                cookieToken, VerificationToken,
                cookie, email, password, new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> response) {
                        try {
                            if (response.code() == 200 || response.code() == 201) {

                                // Clearing only after a successful code means a failed refresh
                                // leaves the previous entries on screen.
                                Application.compOffModelMain.getCompOffModels().clear();
                                adapter.notifyDataSetChanged();

                                JSONArray head_jsnary = new JSONArray(response.body());
                                // The spinner is stopped before returning, because this early
                                // return skips the setRefreshing(false) further down.
                                if(head_jsnary.length() == 0){
                                    swipeRefreshLayout.setRefreshing(false);
                                    Application._appContext.showSnackBar("Record not Found ", view);
                                    filter_comp.setVisibility(View.VISIBLE);
                                    return;
                                }else {
                                    filter_comp.setVisibility(View.GONE);
                                }
                                for (int j = 0; j < head_jsnary.length(); j++) {

                                    JSONObject temp1 = new JSONObject(String.valueOf(head_jsnary.optJSONObject(j)));
                                    Application.compOffModelMain.getCompOffModels().add(new CompOffModel(
                                            temp1.optString("LeaveType", "N/A"),
                                            temp1.optInt("LeaveTypeId"),
                                            temp1.optInt("UserId"),
                                            temp1.optInt("ShiftId"),
                                            temp1.optString("ShiftName", "N/A"),
                                            temp1.optString("ShiftInTime"),
                                            temp1.optString("ShiftOutTime"),
                                            temp1.optString("AttendanceDate"),
                                            temp1.optString("EmployeeInTime"),
                                            temp1.optString("EmployeeOutTime"),
                                            temp1.optString("LateComingInMinutes"),
                                            temp1.optString("UserName"),
                                            temp1.optString("Designation"),
                                            temp1.optString("Department"),
                                            temp1.optString("Grade"),
                                            temp1.optString("Branch"),
                                            temp1.optString("OfficialEmail"),
                                            temp1.optString("MobileNo"),
                                            temp1.optString("Mode"),
                                            temp1.optInt("Amount"),
                                            temp1.optString("Remark"),
                                            temp1.optInt("CreatedById"),
                                            temp1.optString("Status"),
                                            temp1.optString("AttendanceVia"),
                                            temp1.optInt("ShiftHr"),
                                            temp1.optDouble("WorkingHr"),
                                            temp1.optBoolean("IscompoffWorkingHr"),
                                            temp1.optInt("StatusCode"),
                                            temp1.optString("ShiftHrTime"),
                                            temp1.optString("WorkingHrTime"),
                                            temp1.optInt("EmployeeUniqueId"),
                                            temp1.optInt("CompOffRequestId")
                                    ));

                                }

                                // Unlike callApi, this branch leaves layout_nodata and the list's
                                // visibility alone, so they keep the state the last fetch gave
                                // them.
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(CompOffApprovedDetails.this);

                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(adapter);

                                swipeRefreshLayout.setRefreshing(false);


                            } else {

                                // Same error routing as callApi; only the log label differs.
                                String error = response.errorBody().string();
                                if (error.equalsIgnoreCase("301")) {
                                    log.info("==========301 =============");
                                    logoutTrueForce();
                                } else if (error.equalsIgnoreCase("302")) {
                                    log.info("==========302 =============");
                                    logoutTrueChangePassword();

                                } else if (error.equalsIgnoreCase("303")) {
                                    log.info("==========303 =============");
                                    logoutTrue303();

                                } else if (error.contains("Please contact admin")) {
                                    log.info("==========" + error + " =============");
                                    logoutError(error);

                                } else if (error.contains("Invalid")) {
                                    log.info("==========" + error + " =============");
                                    logoutError("There is some update in app please logout and login again!");

                                } else {
                                    System.out.println(response.code());
                                    log.error("Apply Leave Error  " + error);
                                    Application._appContext.showSnackBar(error, view);
                                }
                            }

                        } catch (Exception ex) {

                            log.error("========== Leave Json exception=============" + ex.getMessage());
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void dataResponce(String string) {
                        // The spinner is stopped first so a failed refresh does not leave it
                        // running.
                        swipeRefreshLayout.setRefreshing(false);
                        if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                            log.error("Due to network congestion, unable to connect server!");
                            Application._appContext.showSnackBar("Please check your internet connection either its" +
                                    " not working or disconnected!", view);
                        } else {
                            log.error("Please check your internet connection either its not working or disconnected!");
                            Application._appContext.showSnackBar("Please check your internet connection " +
                                    "either its not working or disconnected!", view);
                        }
                    }
                });
    }

    /**
     * Parses an XML fragment of Data elements into CompoffData entries holding the CompOffDate,
     * GivenDate and ExpiredOn text. The fragment is wrapped in a root element so that several
     * top-level Data elements form one document. A parse failure or a missing tag is logged and
     * the method returns the entries read before it.
     */
    public ArrayList<ApplyLeaveModel.CompoffData> getCompData(String xml) {
        ApplyLeaveModel applyModel = new ApplyLeaveModel();
        xml = "<root>" + xml + "+</root>";
        try {

            InputStream is = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is);

            // normalize merges adjacent text nodes, so the first child that getValue reads holds
            // the whole text of an element rather than a fragment of it.
            doc.getDocumentElement().normalize();

            // getElementsByTagName searches at any depth, so nested Data elements are collected as
            // well, in document order.
            NodeList nList = doc.getElementsByTagName("Data");

            for (int temp = 0; temp < nList.getLength(); temp++) {

                Node nNode = nList.item(temp);

                if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                    Element eElement = (Element) nNode;
                    // Each getValue call needs its tag inside this Data element; a missing tag
                    // throws, which ends the loop through the catch below.
                    applyModel.getCompoffData().add(new ApplyLeaveModel.CompoffData(
                            getValue("CompOffDate", eElement),
                            getValue("GivenDate", eElement),
                            getValue("ExpiredOn", eElement)
                    ));


                }
            }
        } catch (Exception e) {

            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }
        return applyModel.getCompoffData();
    }

    /**
     * Same parsing as getCompData for leave request rows: each Data element becomes one
     * ApplyleaveXmlData.Data with nineteen text fields, without filtering on Status. getBytes with
     * a charset name can throw UnsupportedEncodingException, which the same catch handles.
     */
    public ArrayList<ApplyleaveXmlData.Data> getXMLData(String xml) {
        ApplyleaveXmlData applyleave = new ApplyleaveXmlData();
        xml = "<root>" + xml + "+</root>";
        try {

            InputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is);

            doc.getDocumentElement().normalize();

            NodeList nList = doc.getElementsByTagName("Data");

            for (int temp = 0; temp < nList.getLength(); temp++) {

                Node nNode = nList.item(temp);

                if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                    Element eElement = (Element) nNode;
                    // Values are passed as raw text, so numeric and boolean fields stay strings
                    // here, and an empty element arrives as -.
                    applyleave.getData().add(new ApplyleaveXmlData.Data(
                            getValue("LeaveRequestId", eElement),
                            getValue("RespondedBy", eElement),
                            getValue("FromDate", eElement),
                            getValue("UptoDate", eElement),
                            getValue("LeaveType", eElement),
                            getValue("LeaveTypeId", eElement),
                            getValue("ShortName", eElement),
                            getValue("Remarks", eElement),
                            getValue("AuthorizePersonRemark", eElement),
                            getValue("CreatedDatetime", eElement),
                            getValue("RespondedOn", eElement),
                            getValue("Status", eElement),
                            getValue("StatusName", eElement),
                            getValue("IsHalfDay", eElement),
                            getValue("HalfDayType", eElement),
                            getValue("HalfDayTypeId", eElement),
                            getValue("CanCancelbyUser", eElement),
                            getValue("ShortLeaveStartTime", eElement),
                            getValue("IsshortLeave", eElement)));


                }
            }
        } catch (Exception e) {

            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }
        return applyleave.getData();
    }

    /**
     * Same parsing as getXMLData but keeps only Data elements whose Status text equals 0, ignoring
     * case. Example: Status values 0, 1, 0 yield two entries, the first and the third.
     */
    public ArrayList<ApplyleaveXmlData.PendingApplyLeave> getXPendingApplyMLData(String xml) {
        ApplyleaveXmlData applyleave = new ApplyleaveXmlData();
        xml = "<root>" + xml + "+</root>";
        try {

            InputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is);

            doc.getDocumentElement().normalize();

            NodeList nList = doc.getElementsByTagName("Data");

            for (int temp = 0; temp < nList.getLength(); temp++) {

                Node nNode = nList.item(temp);

                if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                    Element eElement = (Element) nNode;
                    // getValue returns - for an empty Status element, which does not equal 0, so
                    // such rows are skipped.
                    if (getValue("Status", eElement).equalsIgnoreCase("0")) {
                        applyleave.getPendingApplyLeaves().add(new ApplyleaveXmlData.PendingApplyLeave(
                                getValue("LeaveRequestId", eElement),
                                getValue("RespondedBy", eElement),
                                getValue("FromDate", eElement),
                                getValue("UptoDate", eElement),
                                getValue("LeaveType", eElement),
                                getValue("LeaveTypeId", eElement),
                                getValue("ShortName", eElement),
                                getValue("Remarks", eElement),
                                getValue("AuthorizePersonRemark", eElement),
                                getValue("CreatedDatetime", eElement),
                                getValue("RespondedOn", eElement),
                                getValue("Status", eElement),
                                getValue("StatusName", eElement),
                                getValue("IsHalfDay", eElement),
                                getValue("HalfDayType", eElement),
                                getValue("HalfDayTypeId", eElement),
                                getValue("CanCancelbyUser", eElement),
                                getValue("ShortLeaveStartTime", eElement),
                                getValue("IsshortLeave", eElement)));
                    }

                }
            }
        } catch (Exception e) {

            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }
        return applyleave.getPendingApplyLeaves();
    }

    /**
     * Keeps only rows whose Status text is 1 or 4. Example: Status values 0, 1, 4, 2 yield the
     * second and third rows.
     */
    public ArrayList<ApplyleaveXmlData.AcceptedApplyLeave> getAcceptedLeaveXMLData(String xml) {
        ApplyleaveXmlData applyleave = new ApplyleaveXmlData();
        xml = "<root>" + xml + "+</root>";
        try {

            InputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is);

            doc.getDocumentElement().normalize();

            NodeList nList = doc.getElementsByTagName("Data");

            for (int temp = 0; temp < nList.getLength(); temp++) {

                Node nNode = nList.item(temp);

                if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                    Element eElement = (Element) nNode;
                    if (getValue("Status", eElement).equalsIgnoreCase("1") || getValue("Status", eElement).equalsIgnoreCase("4")) {
                        applyleave.getAcceptedApplyLeaves().add(new ApplyleaveXmlData.AcceptedApplyLeave(
                                getValue("LeaveRequestId", eElement),
                                getValue("RespondedBy", eElement),
                                getValue("FromDate", eElement),
                                getValue("UptoDate", eElement),
                                getValue("LeaveType", eElement),
                                getValue("LeaveTypeId", eElement),
                                getValue("ShortName", eElement),
                                getValue("Remarks", eElement),
                                getValue("AuthorizePersonRemark", eElement),
                                getValue("CreatedDatetime", eElement),
                                getValue("RespondedOn", eElement),
                                getValue("Status", eElement),
                                getValue("StatusName", eElement),
                                getValue("IsHalfDay", eElement),
                                getValue("HalfDayType", eElement),
                                getValue("HalfDayTypeId", eElement),
                                getValue("CanCancelbyUser", eElement),
                                getValue("ShortLeaveStartTime", eElement),
                                getValue("IsshortLeave", eElement)));
                    }

                }
            }
        } catch (Exception e) {

            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }
        return applyleave.getAcceptedApplyLeaves();
    }

    /**
     * Keeps rows whose Status parses to 2 or 3. Unlike the other filters this parses the text as
     * an integer, so a non-numeric Status, including the - returned for an empty element, throws
     * NumberFormatException and ends parsing with only the earlier rows kept.
     */
    public ArrayList<ApplyleaveXmlData.RejectedApplyLeave> getRejecetedLeaveXMLData(String xml) {
        ApplyleaveXmlData applyleave = new ApplyleaveXmlData();
        xml = "<root>" + xml + "+</root>";
        try {

            InputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is);

            doc.getDocumentElement().normalize();

            NodeList nList = doc.getElementsByTagName("Data");

            for (int temp = 0; temp < nList.getLength(); temp++) {

                Node nNode = nList.item(temp);

                if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                    Element eElement = (Element) nNode;
                    if (Integer.parseInt(getValue("Status", eElement)) > 1 && Integer.parseInt(getValue("Status", eElement)) < 4) {

                        applyleave.getRejectedApplyLeaves().add(new ApplyleaveXmlData.RejectedApplyLeave(
                                getValue("LeaveRequestId", eElement),
                                getValue("RespondedBy", eElement),
                                getValue("FromDate", eElement),
                                getValue("UptoDate", eElement),
                                getValue("LeaveType", eElement),
                                getValue("LeaveTypeId", eElement),
                                getValue("ShortName", eElement),
                                getValue("Remarks", eElement),
                                getValue("AuthorizePersonRemark", eElement),
                                getValue("CreatedDatetime", eElement),
                                getValue("RespondedOn", eElement),
                                getValue("Status", eElement),
                                getValue("StatusName", eElement),
                                getValue("IsHalfDay", eElement),
                                getValue("HalfDayType", eElement),
                                getValue("HalfDayTypeId", eElement),
                                getValue("CanCancelbyUser", eElement),
                                getValue("ShortLeaveStartTime", eElement),
                                getValue("IsshortLeave", eElement)));
                    }

                }
            }
        } catch (Exception e) {

            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }
        return applyleave.getRejectedApplyLeaves();
    }

    /**
     * Compares chosenDateFrom with a point 30 days after chosenDateTo and prints the comparison;
     * the value returned is the constant true. Both dates must already be set, as the from picker
     * callback does, or getTime throws NullPointerException.
     */
    public boolean getDiff() {
        // The 30L makes the product a long: 30 × 24 × 60 × 60 × 1000 is 2,592,000,000 ms, above
        // the int maximum of 2,147,483,647, so an int product would overflow.
        Date date30DaysAfter = new Date(chosenDateTo.getTime() + (30L * 24 * 60 * 60 * 1000));
        boolean isDateBefore = chosenDateFrom.before(date30DaysAfter);
        System.out.println("sdhhkjsd" + isDateBefore);
        return true;
    }


    /**
     * Returns the value of the first child of the first descendant with the given tag, or - when
     * that element has no children. For <Status>1</Status> the child is the text node and the
     * result is 1. A missing tag makes item(0) null and throws NullPointerException, which the
     * calling parser catches; a first child that is an element gives null from getNodeValue.
     */
    private static String getValue(String tag, Element element) {
        NodeList nlList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node nValue = (Node) nlList.item(0);
        if (nValue != null) {
            return nValue.getNodeValue();
        } else {
            return "-";
        }

    }


    /**
     * Single handler dispatched on view id for drawer rows, section titles, the two date fields
     * and the search button; ids with no case reach default and do nothing. The navigation cases
     * start another activity, mostly closing the drawer, and do not finish this one.
     */
    @Override
    public void onClick(View v) {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        switch (v.getId()) {
            // Logout needs connectivity and a loaded user. If logger or location records are still
            // stored, a confirmation dialog comes first and, when confirmed,
            // ApiCalls.setFacilatation runs before logoutTrue; with no stored records logoutTrue
            // runs directly, and with no user record logoutTrueForce runs.
            case R.id.button_logOut:
                drawer.closeDrawers();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    if (Application.userData.size() > 0) {

                        // loggerData is checked first and locationData only when loggerData is
                        // empty; both branches run the same confirmation and upload sequence.
                        if (Application.loggerData.size() > 0) {
                            Application._appContext.resultDialogcheckData(CompOffApprovedDetails.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean responce) {

                                    if (responce) {
                                        Application._appContext.showProgressDialog(CompOffApprovedDetails.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {
                                                // Any HTTP response, whatever its code, proceeds to
                                                // logoutTrue.
                                                Application._appContext.hideProgressDialog();
                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String string) {
                                                Application._appContext.hideProgressDialog();
                                                // Called with a text result: 301 and 302 lead to the
                                                // forced and change-password logouts, 303 and true
                                                // both go to logoutTrue, and any other text keeps
                                                // the user logged in and shows a snackbar anchored
                                                // on the clicked view.
                                                if (string.equalsIgnoreCase("301")) {
                                                    logoutTrueForce();
                                                } else if (string.equalsIgnoreCase("302")) {
                                                    logoutTrueChangePassword();

                                                } else if (string.equalsIgnoreCase("303")) {
                                                    logoutTrue();

                                                } else if (string.equalsIgnoreCase("true")) {
                                                    logoutTrue();

                                                } else {
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!", v);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        } else if (Application.locationData.size() > 0) {

                            // Same flow as the logger branch, reached only when loggerData is
                            // empty and locationData is not.
                            Application._appContext.resultDialogcheckData(CompOffApprovedDetails.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean responce) {

                                    if (responce) {

                                        Application._appContext.showProgressDialog(CompOffApprovedDetails.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {
                                                Application._appContext.hideProgressDialog();
                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String string) {
                                                Application._appContext.hideProgressDialog();
                                                if (string.equalsIgnoreCase("301")) {
                                                    logoutTrueForce();
                                                } else if (string.equalsIgnoreCase("302")) {
                                                    logoutTrueChangePassword();

                                                } else if (string.equalsIgnoreCase("303")) {
                                                    logoutTrue();

                                                } else if (string.equalsIgnoreCase("true")) {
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
                            logoutTrue();
                        }

                    } else {
                        // A missing user record goes straight to the forced logout dialog, even
                        // though connectivity is available.
                        logoutTrueForce();
                    }
                } else {
                    Application._appContext.showSnackBar("Please check your internet connection either its" +
                            " not working or disconnected!", view);
                }

                break;
            // Home starts MainActivity without closing the drawer or finishing this activity.
            case R.id.home:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;
            case R.id.attendance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), MarkAttendenceActivity.class));
                drawer.closeDrawers();
                break;
            case R.id.start_conveyance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), ConveyanceActivity.class));
                drawer.closeDrawers();
                break;
            // The apply_leave row only closes the drawer and starts no activity; comp_approved
            // below does the same.
            case R.id.apply_leave:
                drawer.closeDrawers();
                drawer.closeDrawers();
                break;
            case R.id.approved_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), FragmentApproveLeaveActivity.class));
                drawer.closeDrawers();
                break;
            case R.id.request_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), FragmentRequestODActivity.class));
                drawer.closeDrawers();
                break;
            case R.id.approved_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), FragmentApproveODActivity.class));
                drawer.closeDrawers();
                break;
            case R.id.feedback:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), ApplyFeedback.class));
                drawer.closeDrawers();
                break;
            // The holiday, geofence and comp-off detail rows start their activities from the
            // application context instead of this activity.
            case R.id.holiday:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(Application._appContext, HolidayList.class));
                drawer.closeDrawers();
                break;
            case R.id.mark_geofence:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(Application._appContext, FragmentRequestGeofenceActivity.class));
                drawer.closeDrawers();
                break;
            // Accordion toggle: the comp and outdoor sections are collapsed if open, then the
            // leave section flips between expanded with a down arrow and collapsed with a right
            // arrow, and view_above_feedback is hidden either way. The two isUser branches run the
            // same steps.
            case R.id.leave_managemnt_title:
                if (Application.isUser == false) {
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

            // Outdoor section toggle with the same pattern: the comp and leave sections are
            // collapsed first, then od_manage_lay flips and its arrow follows.
            case R.id.od_managemnt_title:
                if (Application.isUser == false) {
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

            // Comp section toggle: it shows view_above_feedback while comp_manage_lay is expanded
            // and hides it on collapse, and the leave and outdoor toggles also hide it, so that
            // divider is visible only after this section was the last one opened.
            case R.id.comp_managemnt_title:
                if (Application.isUser == false) {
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
                startActivity(new Intent(Application._appContext, FragmentRequestCompOffActivity.class));
                drawer.closeDrawers();
                break;

            case R.id.comp_approved:
                drawer.closeDrawers();

                break;

            // From date: the picker opens on today and cannot go past today. Choosing a day sets
            // both ends of the range to it, so one pick alone forms a one-day search, and both
            // fields show it in the US medium format.
            case R.id.select_from_date_calci: {
                isFromDateSelected = true;
                Calendar calendar = Calendar.getInstance();

                int year = calendar.get(Calendar.YEAR);

                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                selectedYear = year;
                selectedMonth = month;
                selectedDay = day;
                calendar.set(year, month, day, 0, 0, 0);
                // chosenDate is reset to today here and used as the picker's maximum below, before
                // the callback replaces it with the picked day.
                chosenDate = calendar.getTime();

                DatePickerDialog datePickerDialog1 = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year,
                                          int mnth, int day) {

                        // Example: picking year Y, month index 0, day 5 stores Y-1-5 in both
                        // FromDate and UptoDate; the month is shifted to 1-based and no zero
                        // padding is added.
                        FromDate = year + "-" + (mnth + 1) + "-" + day;
                        UptoDate = year + "-" + (mnth + 1) + "-" + day;

                        selectedYear = year;
                        selectedMonth = mnth;
                        selectedDay = day;


                        Calendar calendar = Calendar.getInstance();
                        // Zeroing the time first clears the millisecond field, which calendar.set
                        // leaves alone, so the three dates are exactly midnight of the picked day
                        // and serve cleanly as the upto picker's minimum.
                        calendar.setTimeInMillis(0);
                        calendar.set(year, mnth, day, 0, 0, 0);
                        chosenDate = calendar.getTime();
                        chosenDateFrom = calendar.getTime();
                        chosenDateTo = calendar.getTime();

                        // MEDIUM style with Locale.US gives text such as Jan 5, followed by the
                        // year, independent of the device locale.
                        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);

                        String date_view = dateFormat.format(chosenDate);
                        select_from_date_calci.setText(date_view);
                        select_upto_calci.setText(date_view);
                        // The slash form is overwritten by the MMM,dd yyyy form inside the try, so
                        // Application.Fromd ends as, for example, Jan,05 with the year in an
                        // English default locale; Application.uptoD is left as it was until the
                        // upto picker sets it.
                        Application.Fromd = (mnth + 1) + "/" + day + "/" + year;
                        SimpleDateFormat sdf = new SimpleDateFormat("MMM,dd yyyy");
                        try {
                            Application.Fromd = sdf.format(chosenDateTo);
                        } catch (Exception e) {

                            log.error(" Exception " + e.getMessage());
                            e.printStackTrace();
                        }

                    }
                }, selectedYear, selectedMonth, selectedDay);

                // setMaxDate takes chosenDate, today at midnight, as the latest selectable day.
                datePickerDialog1.getDatePicker().setMaxDate(chosenDate.getTime());

                datePickerDialog1.show();

                break;
            }

            case R.id.select_upto_calci:
                // The upto picker opens only after the from field has been tapped. It opens on
                // selectedYear, selectedMonth and selectedDay, which the from callback moved to
                // the picked day, and its minimum is chosenDate, so an upto day before the from
                // day cannot be chosen.
                if (isFromDateSelected) {
                    Calendar calendar = Calendar.getInstance();
                    int year1 = calendar.get(Calendar.YEAR);
                    int month1 = calendar.get(Calendar.MONTH);
                    int day1 = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog2 = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

                        public void onDateSet(DatePicker view, int year,
                                              int mnth, int day) {
                            UptoDate = year + "-" + (mnth + 1) + "-" + day;


                            // The local chosenDate shadows the field, so the from limit stays on
                            // the from day; only chosenDateTo, UptoDate, the upto text and
                            // Application.uptoD change here.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(0);
                            calendar.set(year, mnth, day, 0, 0, 0);
                            Date chosenDate = calendar.getTime();
                            chosenDateTo = calendar.getTime();
                            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);

                            String date_view = dateFormat.format(chosenDate);
                            select_upto_calci.setText(date_view);
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM,dd yyyy");
                            try {
                                Application.uptoD = sdf.format(chosenDate);
                            } catch (Exception e) {

                                log.error(" Exception " + e.getMessage());
                                e.printStackTrace();
                            }

                        }
                    }, selectedYear, selectedMonth, selectedDay);

                    datePickerDialog2.getDatePicker().setMinDate(chosenDate.getTime());
                    datePickerDialog2.show();
                } else {
                    Application._appContext.showSnackBar("Please select from date first!", view);

                }
                break;
            // Search needs connectivity and non-empty text in both date fields, which the picker
            // callbacks fill; then getDiff runs and, as it returns true, callApi fetches with a
            // progress dialog that its handler hides.
            case R.id.apply_leave_btn_request:
                if (Application._appContext.isConnectingToInternet(Application._appContext)) {

                    if (select_from_date_calci.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please enter from date!", view);

                    } else if (select_upto_calci.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please enter upto date!", view);
                    } else {
                        if (getDiff()) {
                            Application._appContext.showProgressDialogUser(CompOffApprovedDetails.this);
                            callApi();
                        } else {

                            Application._appContext.showSnackBar("Search duration period must not be more then 30 days!", view);
                        }

                    }

                } else {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows error in a logout dialog; when confirmed, a background task calls deleteAll on the
     * user, location and logger DAOs, cancels the logout alarm, opens LoginActivity and finishes
     * this activity. Declining leaves the session as it is.
     */
    public void logoutError(String error) {
        Application._appContext.resultDialoglogouError(CompOffApprovedDetails.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if (responce) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {

                            log.info("===========logout==========");
                            // The deleteAll calls and cancelAlarmlogout run in doInBackground so
                            // the database work stays off the main thread.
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
        }, error);

    }


    /**
     * Same as logoutError, with one added step: the preference is written through commit, which
     * stores it synchronously on the background thread before the tables are cleared.
     */
    public void logoutErrorVersion(String error) {
        Application._appContext.resultDialoglogouError(CompOffApprovedDetails.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if (responce) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {

                            log.info("===========logout==========");
                            // Sets firstTime back to true before clearing the session.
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
        }, error);

    }

    /**
     * Forced logout: the dialog from resultDialoglogoutForce is the only step before clearing;
     * when its callback reports true the same clearing as logoutError runs, and false leaves the
     * session.
     */
    public void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(CompOffApprovedDetails.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if (responce) {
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
        });

    }

    /**
     * Same clearing after the change-password dialog; only the dialog shown differs.
     */
    public void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(CompOffApprovedDetails.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if (responce) {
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
        });
    }

    /**
     * Any answer ends the session: confirming calls ApiCalls.setFacilatation and clears the tables
     * after either a response or a failure, while declining clears them at once.
     */
    public void logoutTrue303() {
        Application._appContext.resultDialog303(CompOffApprovedDetails.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if (responce) {
                    Application._appContext.showProgressDialog(CompOffApprovedDetails.this);
                    ApiCalls.setFacilatation(new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> response) {
                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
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
                        public void dataResponce(String string) {
                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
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
        });
    }

    /**
     * Logs out through the server when a user record exists, after confirmation. A 200 response
     * with Status true, or Status false with Result 301 or 303, clears the session; a non-200
     * response with error body 302 also clears it. Any other outcome, including an exception or a
     * failed call, shows a snackbar and keeps the session, and with no user record it falls back
     * to logoutTrueForce.
     */
    public void logoutTrue() {
        if (Application.userData.size() > 0) {
            Application._appContext.resultDialoglogout(CompOffApprovedDetails.this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean responce) {
                    if (responce) {
                        Application._appContext.showProgressDialog(CompOffApprovedDetails.this);
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> response) {
                                Application._appContext.hideProgressDialog();
                                try {
                                    if (response.code() == 200) {
                                        JSONObject head_jsnary = new JSONObject(response.body().toString());
                                        // getBoolean and getString throw JSONException when Status
                                        // or Result is missing or cannot be converted, which lands
                                        // in the catch below and shows the generic snackbar.
                                        if (head_jsnary.getBoolean("Status")) {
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


                                        } else {
                                            if (head_jsnary.getString("Result").equalsIgnoreCase("301")) {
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


                                            } else if (head_jsnary.getString("Result").equalsIgnoreCase("303")) {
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


                                            } else {
                                                Application._appContext.showSnackBar(head_jsnary.getString("Result"), view);
                                            }
                                        }
                                    } else {

                                        String string = response.errorBody().string();

                                        if (string.equalsIgnoreCase("302")) {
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


                                        } else {
                                            Application._appContext.showSnackBar(string, view);
                                        }
                                    }
                                } catch (Exception ex) {
                                    log.error(" Exception " + ex.getMessage());
                                    Application._appContext.showSnackBar("Something went wrong,please try later", view);
                                }
                            }

                            @Override
                            public void dataResponce(String string) {
                                // A call that gets no HTTP response keeps the session and only
                                // reports the failure.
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
     * Builds a non-cancellable remark dialog from popup_approve_remark with the given title,
     * hiding its secondary text and calendar parts. OK with an empty remark shows a toast and
     * keeps the dialog open; otherwise it shows the progress dialog, sends pos and the trimmed
     * remark through ApiCalls.submitCompOff and dismisses the dialog without waiting for the
     * reply.
     */
    public void OTPDialog(Activity activity, String title, int pos) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                activity, 0);

        LayoutInflater li = activity.getLayoutInflater();
        final View v = li.inflate(R.layout.popup_approve_remark, null);
        alertDialogBuilder.setView(v);
        // alertDialog and remark are fields, so opening another dialog replaces what the button
        // handlers below read.
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);

        // getWindow is available once create has run, so the window is styled before show; the
        // transparent background is later replaced by the inset_pop_approve drawable.
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.inset_pop_approve);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        TextView headText = (TextView) v.findViewById(R.id.headText);
        headText.setText(title);
        TextView textView = (TextView) v.findViewById(R.id.textview);
        textView.setText("Enter the remarks");
        textView.setVisibility(View.GONE);
        LinearLayout cal_pop = (LinearLayout) v.findViewById(R.id.cal_pop);
        remark = (EditText) v.findViewById(R.id.remark);
        cal_pop.setVisibility(View.GONE);

        // This second setSoftInputMode replaces the ALWAYS_VISIBLE mode set above, so the keyboard
        // is requested hidden when the dialog opens.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Button button_ok = (Button) v.findViewById(R.id.button_ok);
        Button button_cancel = (Button) v.findViewById(R.id.button_cancel);

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (remark.getText().toString().isEmpty()) {

                    Toast toast = Toast.makeText(Application._appContext,
                            "Please enter remark", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                            0);
                    toast.show();
                } else {
                    Application._appContext.showProgressDialogUser(CompOffApprovedDetails.this);
                    ApiCalls.submitCompOff(pos, remark.getText().toString().trim(),new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> response) {
                            try {
                                // A 200 or 201 body is expected to hold a Result object: with
                                // Status true its message is toasted and callApi reloads the list,
                                // leaving the progress dialog to callApi's handler; otherwise the
                                // message is toasted and the dialog hidden. Without Result the
                                // dialog is only hidden.
                                if (response.code() == 200 || response.code() == 201) {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    if (jsonObject.has("Result")) {
                                        // optJSONObject returns null when Result is not an object,
                                        // and optBoolean on null then throws NullPointerException,
                                        // which the catch turns into hiding the progress dialog.
                                        JSONObject jsonObject2 = jsonObject.optJSONObject("Result");
                                        if (jsonObject2.optBoolean("Status")) {
                                            Toast.makeText(CompOffApprovedDetails.this, jsonObject2.optString("Result"), Toast.LENGTH_LONG).show();
                                            callApi();
                                        } else {
                                            Toast.makeText(CompOffApprovedDetails.this, jsonObject2.optString("Result"), Toast.LENGTH_LONG).show();
                                            Application._appContext.hideProgressDialog();
                                        }

                                    } else {
                                        Application._appContext.hideProgressDialog();
                                    }
                                } else {
                                    // Error routing matches callApi, except the progress dialog is
                                    // hidden before the comparisons.
                                    String error = response.errorBody().string();
                                    Application._appContext.hideProgressDialog();
                                    if (error.equalsIgnoreCase("301")) {
                                        log.info("==========301 =============");
                                        logoutTrueForce();
                                    } else if (error.equalsIgnoreCase("302")) {
                                        log.info("==========302 =============");
                                        logoutTrueChangePassword();

                                    } else if (error.equalsIgnoreCase("303")) {
                                        log.info("==========303 =============");
                                        logoutTrue303();

                                    } else if (error.contains("Please contact admin")) {
                                        log.info("==========" + error + " =============");
                                        logoutError(error);

                                    } else if (error.contains("Invalid")) {
                                        log.info("==========" + error + " =============");
                                        logoutError("There is some update in app please logout and login again!");

                                    } else {
                                        System.out.println(response.code());
                                        log.error("User Info Error  " + error);
                                        Application._appContext.showSnackBar(error, view);
                                    }
                                }

                            } catch (Exception ex) {
                                Application._appContext.hideProgressDialog();
                            }
                        }

                        @Override
                        public void dataResponce(String string) {
                            Application._appContext.hideProgressDialog();
                            if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                                Application._appContext.showSnackBar("Please check your internet connection either its" +
                                        " not working or disconnected!", view);
                                log.error("Due to network congestion, unable to connect server!");
                            } else {
                                log.error("Please check your internet connection either its not working or disconnected!");
                                Application._appContext.showSnackBar("Please check your internet connection " +
                                        "either its not working or disconnected!", view);
                            }
                        }
                    });
                    // Dismissed right after submitCompOff is called, so the remark cannot be
                    // edited while the reply is pending and another attempt needs a new dialog
                    // from callActivityRequest.
                    alertDialog.dismiss();
                }

            }
        });

        // setCancelable(false) blocks back presses and outside taps, so the dialog closes only
        // through the cancel button or a submitted remark.
        alertDialog.show();

    }

}
