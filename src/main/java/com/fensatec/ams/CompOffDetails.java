/*
 * Shows the logged-in user's comp-off records from the server in a list, lets the user narrow the
 * search to a date range shorter than 30 days, and sends a remark for a chosen record; the screen
 * also hosts the navigation drawer and the logout flows. On each resume, user, logger and location
 * rows are read from the local database in the background. callApi then takes session values from
 * the first user row, empties the shared Application.compOffModelMain list and refills it from the
 * JSON array the server returns. Error bodies 301, 302 and 303 lead to logout dialogs that clear
 * those tables and open LoginActivity, and separate helpers turn XML Data elements into model
 * lists.
 */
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fensatec.adapters.CompOffMainAdapter;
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
 * One activity serves as the click listener for every drawer entry, both date fields and the
 * search button, and onClick tells them apart by view id. Most state it shares with other screens
 * lives in static fields of Application: the session rows, the record list, the menu counts and
 * the Fromd/uptoD date strings.
 */
public class CompOffDetails extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by the date pickers in the form year-month-day with a 1-based month and no zero padding.
     * Picking day 5 of Calendar month 2 in year Y gives "Y-3-5". A from pick writes the same value
     * into both fields.
     */
    private String FromDate;
    private String UptoDate;
    /**
     * chosenDateFrom and chosenDateTo are midnight values written by the date pickers and compared
     * by getDiff; both stay null until the from picker has set a date. chosenDate holds today at
     * midnight while a picker is opening, and the from picker's choice after that.
     */
    Date chosenDate,chosenDateFrom,chosenDateTo;
    /**
     * Year, 0-based month and day that each date picker opens on. onCreate sets them to today, the
     * from-field click resets them to today, and a from pick moves them to the picked day, so the
     * upto picker opens on the from date.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private String IsHalfDay;
    private String HalfDayType;
    private String ShortLeaveStartTime;
    private String LeaveTypeId;
    private String EmployeeId;
    private String CreatedById;
    private String Remarks;
    /**
     * Root content view of the activity, used as the anchor for every snackbar this screen shows.
     */
    View view;

    private Toolbar toolbar;
    DrawerLayout drawer;
    NavigationView navigationView;
    LinearLayout comp_details,comp_approved,comp_below_req_od,view_below_feedback,holiday,filter_comp;
    private EditText select_from_date_calci,select_upto_calci;
    LinearLayout view_above_feedback,view_below_applyleave,view_below_attendance,view_below_home;
    View view_below_leave_managemnet;
    LinearLayout  leave_managemnt_titlel, leve_manage_lay, od_manage_lay, od_managemnt_title,comp_manage_lay,comp_managemnt_title;
    ImageView  leve_manage_lay_arraw,od_manage_lay_arraw,comp_manage_lay_arraw;
    private CircleImageView userImage;
    private RecyclerView recyclerView;
    private CompOffAdapter adapterComp;
    /**
     * Holds this activity so anonymous listeners and the adapter constructor can refer to it; it
     * is assigned in onCreate before the adapter is built.
     */
    public CompOffDetails applyLeave;
    /**
     * Public static views assigned in getNavDrawerIds; each new instance of this activity
     * overwrites them with its own views.
     */
    public static TextView app_version;
    /**
     * Session values copied from the first row of Application.userData at the start of each
     * callApi or callApiRefresh and passed on to ApiCalls.getCompDetails.
     */
    private String cookieToken;
    private String VerificationToken;
    private String cookie;
    private String email;
    private String password;
    private String userid;
    ActionBarDrawerToggle toggle;
    public static TextView od_manage_count1,od_count,approve_leave_count1,approve_leave_count;

    public static TextView comp_manage_count1;

    SharedPreferences prefs;
    /**
     * Log4j logger obtained through Log4jHelper with an empty name; request errors and logout
     * steps are written to it.
     */
    Logger log = Log4jHelper.getLogger("");

    /**
     * Placeholder layout for an empty result; callApi hides it once records arrive, and the
     * empty-result branches leave it unchanged.
     */
    private LinearLayout layout_nodata;

    Button apply_leave_btn_request;

    /**
     * Allows the upto picker to open. It becomes true as soon as the from field is tapped, before
     * any date is chosen, and nothing in this class sets it back to false.
     */
    private boolean isFromDateSelected = false;

    /**
     * Created once in onCreate with this activity and attached to the RecyclerView again after
     * every successful load.
     */
    private CompOffMainAdapter adapter;
    /**
     * Remark dialog built by OTPDialog, kept in a field so its button listeners can dismiss it.
     */
    private AlertDialog alertDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    private Button button_logOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default shared preferences, later used by logoutErrorVersion to write the firstTime
        // flag.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.apply_leave_home);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // android.R.id.content is the activity's content root, which works as a snackbar anchor
        // whatever the layout contains.
        view = findViewById(android.R.id.content);
        button_logOut = findViewById(R.id.button_logOut);
        applyLeave=this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The platform title is hidden and the text is written into the toolbar's own
        // toolbar_title view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        TextView  toolbar_title = (TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Comp-Off Details");
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);
        home=findViewById(R.id.home);
        filter_comp=findViewById(R.id.filter_comp);
        select_upto_calci=findViewById(R.id.select_upto_calci);
        select_from_date_calci=findViewById(R.id.select_from_date_calci);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);

        // With the drawer indicator disabled the toolbar keeps the back icon set above; the click
        // listener below makes that icon open the drawer rather than leave the screen.
        toggle.setDrawerIndicatorEnabled(false); //disable "hamburger to arrow" drawable
        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });

        // The adapter needs the activity reference assigned earlier, so this line must stay after
        // applyLeave=this.
        adapter = new CompOffMainAdapter(applyLeave);
        recyclerView=findViewById(R.id.recycler_view);
        swipeRefreshLayout =findViewById(R.id.simpleSwipeRefreshLayout);


        // Pull-to-refresh reloads only when online. Offline, the spinner is stopped at once here;
        // online, callApiRefresh stops it on its success, empty and failure paths.
        swipeRefreshLayout.setOnRefreshListener(

                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                            callApiRefresh();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);

                            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                        }
                    }
                }
        );




        // Making the date fields unfocusable stops the keyboard from opening, so a tap reaches
        // onClick and shows a date picker instead.
        select_from_date_calci.setFocusable(false);
        select_upto_calci.setFocusable(false);

        select_from_date_calci.setOnClickListener(this);
        select_upto_calci.setOnClickListener(this);
        apply_leave_btn_request=findViewById(R.id.apply_leave_btn_request);
        apply_leave_btn_request.setOnClickListener(this);
        // avoid selecting a future date
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        selectedYear = year;
        selectedMonth= month;
        selectedDay= day;
        calendar.set(year, month, day, 0, 0, 0);
        chosenDate = calendar.getTime();
        // Drawer wiring runs after the date defaults are set and before the default window strings
        // are written.
        getNavDrawerIds();
        // default search window: the last 30 days
        Calendar cal = Calendar.getInstance();
        cal.setTime(chosenDate);
        cal.add(Calendar.DAY_OF_MONTH, -30);
        cal.getTime();
        int fyear = cal.get(Calendar.YEAR);
        int fmonth = cal.get(Calendar.MONTH);
        int  fday = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months are 0-based, hence the +1; the string has the form month/day/year with
        // no zero padding.
        String FromD=(fmonth+1)+"/"+fday+"/"+fyear;
        // Fromd and uptoD are static fields on Application, so the default window stays readable
        // by other code after this activity ends; the date pickers overwrite them.
        Application.Fromd=FromD;
       int  mon=month+1;
         String upto=mon+"/"+day+"/"+year;
         Application.uptoD=upto;
        System.out.println("From Date "+Application.Fromd+"\n"+
                            "Upto date"+Application.uptoD);
    }

    /**
     * Binds the drawer header, version label, menu entries and count badges, then shows or hides
     * entries from flags on Application. Called once from onCreate, after the navigation view has
     * been found.
     */
    private void getNavDrawerIds() {
        // The profile image lives in header view 0 of the NavigationView, so it has to be looked
        // up there rather than with findViewById on the activity.
        ImageView my_profile = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.my_profile_head);
        my_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(intent);
                drawer.closeDrawers();
            }
        });
        app_version = (TextView) findViewById(R.id.version_app);
        app_version.setText("Version : " + Application.AppVersion);
        home=findViewById(R.id.home);

        attendance=findViewById(R.id.attendance);
        conveyance=findViewById(R.id.start_conveyance);
        apply_leave=findViewById(R.id.apply_leave);
        approved_leave=findViewById(R.id.approved_leave);
        request_od=findViewById(R.id.request_od);
        approved_od=findViewById(R.id.approved_od);
        approve_leave_count=findViewById(R.id.approve_leave_count);
        od_count=findViewById(R.id.od_count);
        od_count=findViewById(R.id.od_count);
        feedback=findViewById(R.id.feedback);
        button_logOut=findViewById(R.id.button_logOut);
        view_below_req_od=findViewById(R.id.view_below_req_od);
        // Every entry registered here reports to this class's onClick, which uses the view id to
        // choose the action.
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

        approve_leave_count1= (TextView) findViewById(R.id.approve_leave_count1);
        od_manage_count1= (TextView) findViewById(R.id.od_manage_count1);
        comp_manage_count1= (TextView) findViewById(R.id.comp_manage_count1);

        // The counts are strings: exactly "0" (compared ignoring case) hides the badge, and any
        // other value is shown as it is. A count of "12" shows the badge with text 12.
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
        view_above_feedback =findViewById(R.id.view_above_feedback);
        view_below_applyleave =findViewById(R.id.view_below_applyleave);
        view_below_leave_managemnet =findViewById(R.id.view_below_leave_managemnet);
        view_below_attendance=findViewById(R.id.view_below_attendance);
        view_below_home=findViewById(R.id.view_below_home);
        leave_managemnt_titlel =findViewById(R.id.leave_managemnt_title);
        leve_manage_lay=findViewById(R.id.leve_manage_lay);
        leve_manage_lay_arraw=findViewById(R.id.leve_manage_lay_arraw);
        od_managemnt_title=findViewById(R.id.od_managemnt_title);
        od_manage_lay=findViewById(R.id.od_manage_lay);
        od_manage_lay_arraw=findViewById(R.id.od_manage_lay_arraw);
        comp_manage_lay_arraw=findViewById(R.id.comp_manage_lay_arraw);
        comp_managemnt_title=findViewById(R.id.comp_managemnt_title);
        comp_manage_lay=findViewById(R.id.comp_manage_lay);
        comp_details=findViewById(R.id.comp_details);
        comp_below_req_od=findViewById(R.id.comp_below_req_od);
        comp_approved=findViewById(R.id.comp_approved);
        view_below_feedback=findViewById(R.id.view_below_feedback);
        holiday=findViewById(R.id.holiday);
        comp_details.setOnClickListener(this);
        comp_approved.setOnClickListener(this);
        holiday.setOnClickListener(this);
        // The geofence entry is shown only while Application.requestGeofence is true.
        LinearLayout mark_geofence = (LinearLayout) findViewById(R.id.mark_geofence);
        if (Application.requestGeofence) {
            mark_geofence.setVisibility(View.VISIBLE);
        } else {
            mark_geofence.setVisibility(View.GONE);
        }
        mark_geofence.setOnClickListener(this);
        // These blocks run in order and later ones override earlier ones. The last block alone
        // decides conveyance and view_below_attendance. For example, with isAttendance false,
        // isConveyance true and isUserConveyance true, attendance and view_below_home end hidden
        // while conveyance and view_below_attendance end visible.
        if (Application.isAttendance==false && Application.isConveyance==false) {
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            conveyance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }
        if (Application.isAttendance==false) {
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }
        if(Application.isConveyance==true && Application.isUserConveyance==true){
            conveyance.setVisibility(View.VISIBLE);
            view_below_attendance.setVisibility(View.VISIBLE);
        }else{
            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
        }
        // When isUser is false, the approval entries for leave, OD and comp-off and the dividers
        // next to them are hidden.
        if (Application.isUser==false){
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
        if (Application._appContext.isConnectingToInternet(CompOffDetails.this)) {
            Application._appContext.showProgressDialogUser(CompOffDetails.this);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // The three tables are read in doInBackground so the database access happens
                    // off the main thread; the results replace the static lists on Application.
                    Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                    Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                    Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // onPostExecute runs on the main thread. callApi reads userData.get(0), so it
                    // is called only when at least one user row exists; with none, the screen goes
                    // to LoginActivity and finishes.
                    if (Application.userData.size() > 0) {
                        callApi();
                    } else {
                        log.info("===========logout==========");
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent intent = new Intent(CompOffDetails.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }.execute();

        } else {
            Application._appContext.hideProgressDialog();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!",view);

        }

    }
    /**
     * Method : hideStatusBar.
     * Functionality : Invisible the status bar on view.
     */
    void hideStatusBar() {
        // Both branches set FLAG_FULLSCREEN. requestWindowFeature only takes effect before content
        // has been set, so on API 16 and above a caller must invoke this before setContentView.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Hide the status bar.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }




    /**
     * The position travels under the extra key "postion", spelled that way, so the receiving
     * activity has to read exactly that key.
     */
    public void callActivity(int position) {
        Intent intent = new Intent(this, FragmentActivity.class);
        intent.putExtra("postion", position);
        startActivity(intent);

    }

    /**
     * position indexes Application.compOffModelMain's list; a position outside the list throws
     * from get before the remark dialog is shown.
     */
    public void callActivityRequest(int position) {
        System.out.println(Application.compOffModelMain.getCompOffModels().get(position).getEmployeeOutTime());
        OTPDialog(this, "Comp-off Remarks", position);
    }

    /**
     * Precondition: Application.userData holds at least one row. The shared list is emptied before
     * the request is sent, so while the request is in flight, and after any failure, it holds no
     * records. The caller shows the progress dialog; both response callbacks hide it.
     */
    public void callApi() {
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = "" + Application.userData.get(0).getUserId();

        Application.compOffModelMain.getCompOffModels().clear();
        // ResponceHandler has two overloads: the Response<String> one handles a received HTTP
        // response, and the String one is treated here as a failure to reach the server.
        ApiCalls.getCompDetails(this,userid, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> responce) {
                Application._appContext.hideProgressDialog();
                try {
                    // Only 200 and 201 count as success. The body must be a JSON array; any other
                    // body throws, and the catch below only logs, leaving the list empty and the
                    // previous adapter state on screen.
                    if (responce.code() == 200 || responce.code() == 201) {
                        JSONArray jsonObject = new JSONArray(responce.body());
                        // An empty array keeps the list empty, shows the filter layout and a
                        // "Record not Found" snackbar; layout_nodata and the RecyclerView keep
                        // their visibility.
                        if(jsonObject.length()==0){
                            Application._appContext.showSnackBar("Record not Found ", view);
                            filter_comp.setVisibility(View.VISIBLE);
                        }else
                        {
                            filter_comp.setVisibility(View.GONE);
                            for (int i = 0; i < jsonObject.length(); i++) {
                                // Each element is turned into its string form and parsed again. A
                                // non-object element makes optJSONObject return null, which
                                // becomes the text "null" and throws, ending the loop; rows added
                                // before it stay in the list.
                                JSONObject resultData = new JSONObject(String.valueOf(jsonObject.optJSONObject(i)));
                                // Missing keys fall back to the org.json defaults: an empty
                                // string, except "N/A" for LeaveType and ShiftName, 0 for ints,
                                // NaN for WorkingHr and false for IscompoffWorkingHr. The
                                // arguments are positional, so their order must match the
                                // CompOffModel constructor.
                                Application.compOffModelMain.getCompOffModels().add(new CompOffModel(resultData.optString("LeaveType","N/A"),resultData.optInt("LeaveTypeId"),resultData.optInt("UserId"),
                                        resultData.optInt("ShiftId"),resultData.optString("ShiftName","N/A"),resultData.optString("ShiftInTime"),resultData.optString("ShiftOutTime"),
                                        resultData.optString("AttendanceDate"),resultData.optString("EmployeeInTime"),resultData.optString("EmployeeOutTime"),
                                        resultData.optString("LateComingInMinutes"),resultData.optString("UserName"),resultData.optString("Designation"),
                                        resultData.optString("Department"),resultData.optString("Grade"),resultData.optString("Branch"),resultData.optString("OfficialEmail"),
                                        resultData.optString("MobileNo"),resultData.optString("Mode"),resultData.optInt("Amount"),resultData.optString("Remark"),
                                        resultData.optInt("CreatedById"),resultData.optString("Status"),resultData.optString("AttendanceVia"),
                                        resultData.optInt("ShiftHr"),resultData.optDouble("WorkingHr"),resultData.optBoolean("IscompoffWorkingHr"),
                                        resultData.optInt("StatusCode"),resultData.optString("ShiftHrTime"),resultData.optString("WorkingHrTime")
                                        ,resultData.optInt("EmployeeUniqueId"),resultData.optInt("CompOffRequestId")));
                            }

                            Application.applyLeaveModelMain.getApplyLeaveModels();

                            layout_nodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // A new layout manager and animator are set on every successful load,
                            // and setting the adapter again makes the RecyclerView rebind all rows
                            // from the start.
                            LinearLayoutManager  mLayoutManager = new LinearLayoutManager(CompOffDetails.this);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());

                            recyclerView.setAdapter(adapter);
                        }

                    } else {
                        // The error body is matched in order: exactly "301", "302" or "303"
                        // (ignoring case) first, then text containing "Please contact admin", then
                        // text containing "Invalid". A body of "Invalid token" therefore reaches
                        // the app-update logout message, while "303" goes to logoutTrue303. Any
                        // other text is shown as a snackbar.
                        String cc = responce.errorBody().string();
                        if (cc.equalsIgnoreCase("301")){
                            log.info("==========301 =============");
                            logoutTrueForce();
                        }else if (cc.equalsIgnoreCase("302")){
                            log.info("==========302 =============");
                            logoutTrueChangePassword();
                        }else if (cc.equalsIgnoreCase("303")){
                            log.info("==========303 =============");
                            logoutTrue303();
                        }else   if(cc.contains("Please contact admin")){
                            log.info("=========="+cc+" =============");
                            logoutError(cc);
                        }else if(cc.contains("Invalid")){
                            log.info("=========="+cc+" =============");
                            logoutError("There is some update in app please logout and login again!");
                        }else{
                            System.out.println(responce.code());
                            log.error("User Info Error  " + cc);
                            Application._appContext.showSnackBar(cc, view);
                        }
                    }
                } catch (Exception e) {
                    log.error("========== Leave Json exception=============" + e.getMessage());
                    e.printStackTrace();


                }
            }

            // Both branches show the same connection snackbar; the online check only chooses which
            // line is written to the log.
            @Override
            public void dataResponce(String responce) {
                Application._appContext.hideProgressDialog();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);

                    log.error("Due to network congestion, unable to connect server!");
                }
                else{

                    log.error("Please check your internet connection either its not working or disconnected!");

                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);

                }
            }
        });

    }

    /**
     * Differs from callApi in three ways: no progress dialog is involved, the list is cleared only
     * after a 200 or 201 arrives, and the swipe spinner is stopped instead. A failed refresh
     * therefore leaves the previously loaded rows in the list.
     */
    public void callApiRefresh() {
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = "" + Application.userData.get(0).getUserId();




        ApiCalls.getCompDetails(this,userid, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> responce) {
                try {
                    if (responce.code() == 200 || responce.code() == 201) {
                        Application.compOffModelMain.getCompOffModels().clear();
                        JSONArray jsonObject = new JSONArray(responce.body());
                        if(jsonObject.length()==0){
                            // The spinner is stopped before the snackbar, so the empty result and
                            // the end of the refresh appear together.
                            swipeRefreshLayout.setRefreshing(false);
                            Application._appContext.showSnackBar("Record not Found ", view);
                            filter_comp.setVisibility(View.VISIBLE);
                        }else
                        {
                            filter_comp.setVisibility(View.GONE);
                            for (int i = 0; i < jsonObject.length(); i++) {
                                JSONObject resultData = new JSONObject(String.valueOf(jsonObject.optJSONObject(i)));
                                Application.compOffModelMain.getCompOffModels().add(new CompOffModel(resultData.optString("LeaveType","N/A"),resultData.optInt("LeaveTypeId"),resultData.optInt("UserId"),
                                        resultData.optInt("ShiftId"),resultData.optString("ShiftName","N/A"),resultData.optString("ShiftInTime"),resultData.optString("ShiftOutTime"),
                                        resultData.optString("AttendanceDate"),resultData.optString("EmployeeInTime"),resultData.optString("EmployeeOutTime"),
                                        resultData.optString("LateComingInMinutes"),resultData.optString("UserName"),resultData.optString("Designation"),
                                        resultData.optString("Department"),resultData.optString("Grade"),resultData.optString("Branch"),resultData.optString("OfficialEmail"),
                                        resultData.optString("MobileNo"),resultData.optString("Mode"),resultData.optInt("Amount"),resultData.optString("Remark"),
                                        resultData.optInt("CreatedById"),resultData.optString("Status"),resultData.optString("AttendanceVia"),
                                        resultData.optInt("ShiftHr"),resultData.optDouble("WorkingHr"),resultData.optBoolean("IscompoffWorkingHr"),
                                        resultData.optInt("StatusCode"),resultData.optString("ShiftHrTime"),resultData.optString("WorkingHrTime")
                                         ,resultData.optInt("EmployeeUniqueId"),resultData.optInt("CompOffRequestId")));
                            }
                            LinearLayoutManager  mLayoutManager = new LinearLayoutManager(CompOffDetails.this);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());

                            recyclerView.setAdapter(adapter);
                            // The spinner is stopped only after the adapter is attached, so it
                            // stays visible until the new rows are bound.
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    } else {
                        String cc = responce.errorBody().string();
                        if (cc.equalsIgnoreCase("301")){
                            log.info("==========301 =============");
                            logoutTrueForce();
                        }else if (cc.equalsIgnoreCase("302")){
                            log.info("==========302 =============");
                            logoutTrueChangePassword();
                        }else if (cc.equalsIgnoreCase("303")){
                            log.info("==========303 =============");
                            logoutTrue303();
                        }else   if(cc.contains("Please contact admin")){
                            log.info("=========="+cc+" =============");
                            logoutError(cc);
                        }else if(cc.contains("Invalid")){
                            log.info("=========="+cc+" =============");
                            logoutError("There is some update in app please logout and login again!");
                        }else{
                            System.out.println(responce.code());
                            log.error("Apply Leave Error  " + cc);
                            Application._appContext.showSnackBar(cc, view);
                        }
                    }
                } catch (Exception e) {
                    log.error("========== Leave Json exception=============" + e.getMessage());
                    e.printStackTrace();


                }
            }

            @Override
            public void dataResponce(String responce) {
                // A failed request stops the spinner first, then shows the connection message
                // whichever log line is chosen.
                swipeRefreshLayout.setRefreshing(false);
                if(Application._appContext.isConnectingToInternet(getApplicationContext())){
                    log.error("Due to network congestion, unable to connect server!");

                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);

                }else {
                    log.error("Please check your internet connection either its not working or disconnected!");

                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);

                }
            }
        });

    }



    /**
     * Parses a string that holds one or more Data elements into CompoffData entries, taking
     * CompOffDate, GivenDate and ExpiredOn from each. Any exception is logged and the entries
     * built so far are returned.
     */
    public ArrayList<ApplyLeaveModel.CompoffData> getCompData(String data) {
        ApplyLeaveModel applyLeaveModel = new ApplyLeaveModel();

        // Several top-level Data elements are not a well-formed document by themselves, so the
        // fragment is wrapped in a root element before parsing.
        String xml = "<root>" + data + "+</root>";
        try {
            // Creating instance of DocumentBuilderFactory
            InputStream inputStreamXMl = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();


            // Creating instance of DocumentBuilder
            DocumentBuilder documentBuilder;
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.parse(inputStreamXMl);
            // normalize merges adjacent text nodes, so getValue, which reads only the first child
            // node, sees the whole text of an element.
            doc.getDocumentElement().normalize();

            // getElementsByTagName matches Data elements at any depth, in document order, so
            // nested Data elements are picked up as well.
            NodeList nList = doc.getElementsByTagName("Data");

            for (int i = 0; i < nList.getLength(); i++) {
                Node nNode = nList.item(i);
                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;

                    // Each getValue call reads the first matching child tag and returns "-" for an
                    // empty element.
                    applyLeaveModel.getCompoffData().add(new ApplyLeaveModel.CompoffData(getValue("CompOffDate", eElement), getValue("GivenDate", eElement), getValue("ExpiredOn", eElement)));

                }
            }
        } catch (Exception e) {
            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }


        return applyLeaveModel.getCompoffData();

    }
    /**
     * Same parsing as getCompData, but each Data element becomes an ApplyleaveXmlData.Data with
     * all 19 leave fields and no status filter.
     */
    public ArrayList<ApplyleaveXmlData.Data> getXMLData(String data) {
        ApplyleaveXmlData applyleaveXmlData = new ApplyleaveXmlData();

        String xml = "<root>" + data + "+</root>";
        try {
            // Creating instance of DocumentBuilderFactory
            InputStream inputStreamXMl = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();


            // Creating instance of DocumentBuilder
            DocumentBuilder documentBuilder;
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.parse(inputStreamXMl);
            doc.getDocumentElement().normalize();

            NodeList nList = doc.getElementsByTagName("Data");

            for (int i = 0; i < nList.getLength(); i++) {
                Node nNode = nList.item(i);
                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;


                    // The values are passed positionally, so their order must match the
                    // ApplyleaveXmlData.Data constructor.
                    applyleaveXmlData.getData().add(new ApplyleaveXmlData.Data(getValue("LeaveRequestId", eElement),
                            getValue("RespondedBy", eElement), getValue("FromDate", eElement),
                            getValue("UptoDate", eElement), getValue("LeaveType", eElement),
                            getValue("LeaveTypeId", eElement), getValue("ShortName", eElement),
                            getValue("Remarks", eElement), getValue("AuthorizePersonRemark", eElement),
                            getValue("CreatedDatetime", eElement), getValue("RespondedOn", eElement),
                            getValue("Status", eElement), getValue("StatusName", eElement),
                            getValue("IsHalfDay", eElement), getValue("HalfDayType", eElement),
                            getValue("HalfDayTypeId", eElement), getValue("CanCancelbyUser", eElement),
                            getValue("ShortLeaveStartTime", eElement), getValue("IsshortLeave", eElement)));
                }
            }
        } catch (Exception e) {
            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }


        return applyleaveXmlData.getData();

    }

    /**
     * Keeps only Data elements whose Status text equals "0"; other elements are skipped without
     * error.
     */
    public ArrayList<ApplyleaveXmlData.PendingApplyLeave> getXPendingApplyMLData(String data) {
        ApplyleaveXmlData applyleaveXmlData = new ApplyleaveXmlData();

        String xml = "<root>" + data + "+</root>";
        try {
            // Creating instance of DocumentBuilderFactory
            InputStream inputStreamXMl = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();


            // Creating instance of DocumentBuilder
            DocumentBuilder documentBuilder;
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.parse(inputStreamXMl);
            doc.getDocumentElement().normalize();

            NodeList nList = doc.getElementsByTagName("Data");

            for (int i = 0; i < nList.getLength(); i++) {
                Node nNode = nList.item(i);
                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    if (getValue("Status", eElement).equalsIgnoreCase("0")) {

                        applyleaveXmlData.getPendingApplyLeaves().add(new ApplyleaveXmlData.PendingApplyLeave(getValue("LeaveRequestId", eElement),
                                getValue("RespondedBy", eElement), getValue("FromDate", eElement),
                                getValue("UptoDate", eElement), getValue("LeaveType", eElement),
                                getValue("LeaveTypeId", eElement), getValue("ShortName", eElement),
                                getValue("Remarks", eElement), getValue("AuthorizePersonRemark", eElement),
                                getValue("CreatedDatetime", eElement), getValue("RespondedOn", eElement),
                                getValue("Status", eElement), getValue("StatusName", eElement),
                                getValue("IsHalfDay", eElement), getValue("HalfDayType", eElement),
                                getValue("HalfDayTypeId", eElement), getValue("CanCancelbyUser", eElement),
                                getValue("ShortLeaveStartTime", eElement), getValue("IsshortLeave", eElement)));
                    }
                }
            }
        } catch (Exception e) {
            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }


        return applyleaveXmlData.getPendingApplyLeaves();

    }

    /**
     * Keeps Data elements whose Status is "1" or "4". Together with the pending filter ("0") and
     * the rejected filter (2 or 3), the three sets do not overlap, and a status such as "5" lands
     * in none of them.
     */
    public ArrayList<ApplyleaveXmlData.AcceptedApplyLeave> getAcceptedLeaveXMLData(String data) {
        ApplyleaveXmlData applyleaveXmlData = new ApplyleaveXmlData();

        String xml = "<root>" + data + "+</root>";
        try {
            // Creating instance of DocumentBuilderFactory
            InputStream inputStreamXMl = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();


            // Creating instance of DocumentBuilder
            DocumentBuilder documentBuilder;
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.parse(inputStreamXMl);
            doc.getDocumentElement().normalize();

            NodeList nList = doc.getElementsByTagName("Data");

            for (int i = 0; i < nList.getLength(); i++) {
                Node nNode = nList.item(i);
                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    if (getValue("Status", eElement).equalsIgnoreCase("1") || getValue("Status", eElement).equalsIgnoreCase("4")) {

                        applyleaveXmlData.getAcceptedApplyLeaves().add(new ApplyleaveXmlData.AcceptedApplyLeave(getValue("LeaveRequestId", eElement),
                                getValue("RespondedBy", eElement), getValue("FromDate", eElement),
                                getValue("UptoDate", eElement), getValue("LeaveType", eElement),
                                getValue("LeaveTypeId", eElement), getValue("ShortName", eElement),
                                getValue("Remarks", eElement), getValue("AuthorizePersonRemark", eElement),
                                getValue("CreatedDatetime", eElement), getValue("RespondedOn", eElement),
                                getValue("Status", eElement), getValue("StatusName", eElement),
                                getValue("IsHalfDay", eElement), getValue("HalfDayType", eElement),
                                getValue("HalfDayTypeId", eElement), getValue("CanCancelbyUser", eElement),
                                getValue("ShortLeaveStartTime", eElement), getValue("IsshortLeave", eElement)));
                    }
                }
            }
        } catch (Exception e) {
            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }


        return applyleaveXmlData.getAcceptedApplyLeaves();

    }

    /**
     * Keeps Data elements whose Status, read as an integer, is greater than 1 and less than 4,
     * that is 2 or 3. A non-numeric status, such as the "-" getValue returns for an empty tag,
     * throws NumberFormatException, which is logged, and the entries added before it are returned.
     */
    public ArrayList<ApplyleaveXmlData.RejectedApplyLeave> getRejecetedLeaveXMLData(String data) {
        ApplyleaveXmlData applyleaveXmlData = new ApplyleaveXmlData();

        String xml = "<root>" + data + "+</root>";
        try {
            // Creating instance of DocumentBuilderFactory
            InputStream inputStreamXMl = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();


            // Creating instance of DocumentBuilder
            DocumentBuilder documentBuilder;
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.parse(inputStreamXMl);
            doc.getDocumentElement().normalize();

            NodeList nList = doc.getElementsByTagName("Data");

            for (int i = 0; i < nList.getLength(); i++) {
                Node nNode = nList.item(i);
                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    // The status text is parsed twice, once for each bound; both parses see the
                    // same value.
                    if ((Integer.parseInt(getValue("Status", eElement)) > 1) && (Integer.parseInt(getValue("Status", eElement)) < 4)) {

                        applyleaveXmlData.getRejectedApplyLeaves().add(new ApplyleaveXmlData.RejectedApplyLeave(getValue("LeaveRequestId", eElement),
                                getValue("RespondedBy", eElement), getValue("FromDate", eElement),
                                getValue("UptoDate", eElement), getValue("LeaveType", eElement),
                                getValue("LeaveTypeId", eElement), getValue("ShortName", eElement),
                                getValue("Remarks", eElement), getValue("AuthorizePersonRemark", eElement),
                                getValue("CreatedDatetime", eElement), getValue("RespondedOn", eElement),
                                getValue("Status", eElement), getValue("StatusName", eElement),
                                getValue("IsHalfDay", eElement), getValue("HalfDayType", eElement),
                                getValue("HalfDayTypeId", eElement), getValue("CanCancelbyUser", eElement),
                                getValue("ShortLeaveStartTime", eElement), getValue("IsshortLeave", eElement)));
                    }
                }
            }
        } catch (Exception e) {
            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }


        return applyleaveXmlData.getRejectedApplyLeaves();

    }






    /**
     * Returns true when the upto date is before the from date plus 30 days; the button handler
     * runs the search only when this holds. Both fields are set only by the date pickers, so a
     * from date must be picked first. Example: from 1 Mar gives a limit of 31 Mar, so upto 30 Mar
     * gives true and upto 31 Mar false.
     */
    public boolean getDiff() {
        // The L suffixes keep the product in long arithmetic: 30 days is 2,592,000,000 ms, above
        // the int maximum of 2,147,483,647, so int arithmetic would overflow. Both dates are
        // expected to be midnight values set by the pickers.
        Date d3 = new Date(chosenDateFrom.getTime() + 30L * 24L * 60L * 60L * 1000L);
        // before is strict, so an upto date exactly 30 days after the from date gives false.
        boolean isDiff = chosenDateTo.before(d3);
        System.out.println("sdhhkjsd" + isDiff);
        return isDiff;
    }

    /**
     * Returns the text of the first descendant element named tag, or "-" when that element has no
     * child node. When the tag is absent, item(0) is null and the call throws; the callers' catch
     * blocks then end that parse.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        if (node != null)
            return node.getNodeValue();
        return "-";
    }

    /**
     * Remark field of the dialog built by OTPDialog; replaced every time the dialog is opened.
     */
    private EditText remark;

    private LinearLayout apply_leave;
    private LinearLayout request_od;
    private LinearLayout approved_od;
    private LinearLayout approved_leave;
    private LinearLayout feedback;
    private LinearLayout conveyance;
    private LinearLayout home;
    private LinearLayout attendance;
    private LinearLayout view_below_req_od;
    /**
     * Expanded state of the three drawer sections (leave, OD, comp-off). Each title handler in
     * onClick collapses the other two before toggling its own, so at most one section is open at a
     * time.
     */
    public boolean isleaveClick = false;
    public boolean isoutDoorClick = false;
    public boolean isCompClick = false;


    @Override
    public void onClick(View v) {
        // The fade is requested before every branch, including branches that start no activity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        switch (v.getId()) {
            // The apply-leave entry only closes the drawer here; no other screen is started.
            case R.id.apply_leave:
                drawer.closeDrawers();
                drawer.closeDrawers();

                break;
            // Starts MainActivity without closing the drawer, unlike most other entries.
            case R.id.home:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);

                startActivity(intent1);
                break;

            // Checks run in order: connectivity, from field filled, upto field filled, then
            // getDiff. A from pick fills both fields with the same date, so the upto check passes
            // whenever a from date has been picked. With from and upto on the same day the gap is
            // 0, getDiff returns true and the search runs.
            case R.id.apply_leave_btn_request: {
                    if (Application._appContext.isConnectingToInternet(Application._appContext)) {
                        if(select_from_date_calci.getText().toString().length()<1){
                            Application._appContext.showSnackBar("Please enter from date!", view);
                        }else if(select_upto_calci.getText().toString().length()<1){
                            Application._appContext.showSnackBar("Please enter upto date!", view);
                        }else{
                            if (getDiff()){
                                // callApi hides the progress dialog but never shows it, so the
                                // caller shows it here.
                                Application._appContext.showProgressDialogUser(CompOffDetails.this);
                                callApi();
                            }else{
                                Application._appContext.showSnackBar("Search duration period must not be more then 30 days!", view);            }

                        }

                    } else {
                        Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                    }
                }


                break;

            case R.id.request_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent request_od = new Intent(getApplicationContext(), FragmentRequestODActivity.class);
                startActivity(request_od);
                drawer.closeDrawers();
                break;
            case R.id.comp_approved:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent approve_comp = new Intent(Application._appContext, FragmentApproveCompOffActivity.class);
                startActivity(approve_comp);
                drawer.closeDrawers();
                break;
            case R.id.comp_details:

                drawer.closeDrawers();
                break;



            case R.id.approved_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent approve_od = new Intent(getApplicationContext(), FragmentApproveODActivity.class);
                startActivity(approve_od);
                drawer.closeDrawers();
                break;
            case R.id.approved_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                Intent approve_leave = new Intent(getApplicationContext(), FragmentApproveLeaveActivity.class);
                startActivity(approve_leave);
                drawer.closeDrawers();
                break;

            case R.id.feedback:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent feedback = new Intent(getApplicationContext(), ApplyFeedback.class);
                startActivity(feedback);
                drawer.closeDrawers();
                break;

            // Accordion behaviour for the leave section: any open comp or OD section collapses
            // first, then the leave section toggles. For example, with comp open, a tap collapses
            // comp, expands leave and leaves isCompClick false and isleaveClick true. The divider
            // above feedback is hidden in every case.
            case R.id.leave_managemnt_title:
                if (Application.isUser) {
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


                    } else {
                        Application.expand(leve_manage_lay);
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isleaveClick = true;

                    }
                }else{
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


                    } else {
                        Application.expand(leve_manage_lay);
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isleaveClick = true;

                    }
                }
                break;
            case R.id.holiday:
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    Intent holiday = new Intent(Application._appContext, HolidayList.class);
                    startActivity(holiday);
                    drawer.closeDrawers();


                break;
            case R.id.start_conveyance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent startConveyence = new Intent(getApplicationContext(), ConveyanceActivity.class);
                startActivity(startConveyence);
                drawer.closeDrawers();
                break;

            // Logout needs a connection. With no user row the forced logout runs at once. Pending
            // logger rows, or failing that pending location rows, first go through a confirm
            // dialog and a setFacilatation call; with neither pending, logoutTrue runs directly.
            case R.id.button_logOut:

                drawer.closeDrawers();
                if(Application._appContext.isConnectingToInternet(getApplicationContext())){
                    if (Application.userData.size()>0){
                        if (Application.loggerData.size()>0){
                            Application._appContext.resultDialogcheckData(this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean responce) {
                                    if (responce){
                                        Application._appContext.showProgressDialog(CompOffDetails.this);
                                        // Any received HTTP response, whatever its code, moves on
                                        // to logoutTrue.
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> responce) {
                                                Application._appContext.hideProgressDialog();
                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String responce) {
                                                Application._appContext.hideProgressDialog();
                                                // Failure text decides the next step: "301" forces
                                                // logout, "302" leads to the change-password logout,
                                                // "303" or "true" go to logoutTrue, and anything
                                                // else shows a snackbar and keeps the session.
                                                if (responce.equalsIgnoreCase("301")) {
                                                    logoutTrueForce();
                                                } else if (responce.equalsIgnoreCase("302")) {
                                                    logoutTrueChangePassword();
                                                } else  if (responce.equalsIgnoreCase("303")){
                                                    logoutTrue();
                                                }else if (responce.equalsIgnoreCase("true")){
                                                    logoutTrue();
                                                }else {
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!",v);
                                                }
                                            }
                                        });

                                    }
                                }
                            });
                        }else if (Application.locationData.size()>0){
                            Application._appContext.resultDialogcheckData(this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean responce) {
                                    if (responce){
                                        Application._appContext.showProgressDialog(CompOffDetails.this);
                                        // Same upload and outcome handling as the logger branch
                                        // above, reached only when there are no logger rows but
                                        // there are location rows.
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> responce) {
                                                Application._appContext.hideProgressDialog();
                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String responce) {
                                                Application._appContext.hideProgressDialog();
                                                if (responce.equalsIgnoreCase("301")) {
                                                    logoutTrueForce();
                                                } else if (responce.equalsIgnoreCase("302")) {
                                                    logoutTrueChangePassword();
                                                } else  if (responce.equalsIgnoreCase("303")){
                                                    logoutTrue();
                                                }else if (responce.equalsIgnoreCase("true")){
                                                    logoutTrue();
                                                }else {
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!",v);
                                                }
                                            }
                                        });

                                    }
                                }
                            });
                        }else {
                            logoutTrue();
                        }
                    }else {
                        logoutTrueForce();
                    }


                }else {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!",view);
                }
                break;
            case R.id.select_from_date_calci:

                // The flag is set before the dialog opens, so cancelling the picker still allows
                // the upto picker afterwards.
                isFromDateSelected = true;
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The picker state is reset to today on each tap, so the from picker opens on
                // today rather than on an earlier pick.
                selectedYear = year;
                selectedMonth= month;
                selectedDay= day;
                calendar.set(year, month, day, 0, 0, 0);
                chosenDate = calendar.getTime();


                DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // A from pick sets both dates to the same day and fills both fields, so
                        // one pick alone gives a valid one-day range.
                        FromDate = year + "-" + (month + 1) + "-" + day;
                        UptoDate = year + "-" + (month + 1) + "-" + day;

                        selectedYear = year;
                        selectedMonth= month;
                        selectedDay= day;

                        Calendar calendar = Calendar.getInstance();
                        // Clearing to epoch 0 before set zeroes the milliseconds, so the stored
                        // Date is exactly midnight and getDiff compares whole days. Picking the
                        // same day for from and upto gives equal times, which counts as within the
                        // limit.
                        calendar.setTimeInMillis(0);
                        calendar.set(year, month, day, 0, 0, 0);
                        chosenDate = calendar.getTime();
                        chosenDateFrom = calendar.getTime();
                        chosenDateTo = calendar.getTime();

                        // MEDIUM style with Locale.US gives text such as "Mar 5," followed by the
                        // year, no matter which locale the device uses.
                        DateFormat df1 = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
                        String date3 = df1.format(chosenDate);
                        select_from_date_calci.setText(date3);
                        select_upto_calci.setText(date3);
                        // Both shared strings use month/day/year with a 1-based month; a from pick
                        // sets both to the same day.
                        Application.uptoD=(month + 1)+"/"+day+"/"+year;
                        Application.Fromd=(month + 1)+"/"+day+"/"+year;

                    }

                }, selectedYear, selectedMonth, selectedDay);
                // chosenDate was just set to today at midnight plus the current milliseconds, so
                // today is the latest day the picker offers.
                datePickerDialog.getDatePicker().setMaxDate(chosenDate.getTime());
                datePickerDialog.show();
                break;
            case R.id.select_upto_calci:
                // The upto picker opens on selectedYear/Month/Day, which a completed from pick has
                // moved to the from date.
                if (isFromDateSelected) {

                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.get(Calendar.YEAR);
                    calendar1.get(Calendar.MONTH);
                    calendar1.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog1 = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                            UptoDate = year + "-" + (month + 1) + "-" + day;
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(0);
                            calendar.set(year, month, day, 0, 0, 0);
                            // This local chosenDate hides the field, so the field keeps the from
                            // date and only chosenDateTo changes.
                            Date chosenDate = calendar.getTime();
                          chosenDateTo = calendar.getTime();

                            DateFormat df1 = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
                            String date3 = df1.format(chosenDate);
                            select_upto_calci.setText(date3);
                            // Only uptoD changes here; Fromd keeps the value from the from pick.
                            Application.uptoD=(month + 1)+"/"+day+"/"+year;
                        }

                    }, selectedYear, selectedMonth, selectedDay);
                    // The upper limit here is the current moment, not midnight, so today can still
                    // be picked.
                    datePickerDialog1.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog1.show();

                } else {
                    Application._appContext.showSnackBar("Please select from date first!", view);
                }
                break;
            case R.id.attendance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), MarkAttendenceActivity.class);

                startActivity(intent);

                drawer.closeDrawers();
                break;

            // Accordion behaviour for the OD section: open comp and leave sections collapse first,
            // then the OD section toggles. The divider above feedback is hidden each time.
            case R.id.od_managemnt_title:
                if (Application.isUser) {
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


                    } else {
                        Application.expand(od_manage_lay);
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isoutDoorClick = true;

                    }
                }else{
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


                    } else {
                        Application.expand(od_manage_lay);
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isoutDoorClick = true;

                    }
                }

                break;
            // The comp-off section is the only one that shows the divider above feedback: it
            // appears on expand and hides on collapse. Open leave and OD sections collapse first.
            case R.id.comp_managemnt_title:
                if (Application.isUser) {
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
                    } else {
                        Application.expand(comp_manage_lay);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isCompClick = true;
                        view_above_feedback.setVisibility(View.VISIBLE);
                    }
                }else{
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
                    } else {
                        Application.expand(comp_manage_lay);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isCompClick = true;
                        view_above_feedback.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.mark_geofence:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent geofence = new Intent(Application._appContext, FragmentRequestGeofenceActivity.class);
                startActivity(geofence);
                drawer.closeDrawers();

                break;
        }


    }

    /**
     * Shows the given message in a confirm dialog. On confirm, a background task deletes the user,
     * location and logger rows, cancels the logout alarm, opens LoginActivity and finishes this
     * screen. Declining does nothing.
     */
    public void logoutError(String responce) {
        Application._appContext.resultDialoglogouError(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if (responce){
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
        }, responce);
    }

    /**
     * Same as logoutError, but also sets the "firstTime" preference to true.
     */
    public void logoutErrorVersion(String responce) {
        Application._appContext.resultDialoglogouError(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if (responce){
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            // commit writes synchronously; it runs inside doInBackground, off the
                            // main thread.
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
        }, responce);
    }

    /**
     * Same clearing steps as logoutError, behind the forced-logout dialog and without a message
     * parameter. No server call is made.
     */
    public void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if (responce){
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
     * Same clearing steps, behind the change-password dialog.
     */
    public void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if (responce){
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
     * Every path ends in logout. On confirm, setFacilatation runs first and the tables are cleared
     * only after it answers, whether it succeeds or fails. On decline, the tables are cleared at
     * once.
     */
    public void logoutTrue303() {
        Application._appContext.resultDialog303(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if (responce){
                    Application._appContext.showProgressDialog(CompOffDetails.this);
                    ApiCalls.setFacilatation(new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> responce) {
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
                        public void dataResponce(String responce) {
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
                }else {
                    // The decline branch hides a progress dialog even though none was shown on
                    // this path.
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
     * With no user row it falls through to the forced logout. Otherwise, after confirmation,
     * logoutApi is called and the local tables are cleared only when the server agrees or answers
     * with a session code.
     */
    public void logoutTrue() {
        if (Application.userData.size()>0){
            Application._appContext.resultDialoglogout(this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean responce) {
                    if (responce) {

                        Application._appContext.showProgressDialog(CompOffDetails.this);
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> responce) {
                                Application._appContext.hideProgressDialog();
                                try {
                                    // A 200 body must be a JSON object with a boolean "Status".
                                    // When Status is true the local data is cleared. When it is
                                    // false, "Result" equal to "301" or "303" still clears; any
                                    // other Result is shown as a snackbar. A missing Status key
                                    // throws and ends in the generic message below.
                                    if (responce.code() == 200) {
                                        JSONObject jsonResulObject = new JSONObject(responce.body().toString());
                                        boolean status = jsonResulObject.getBoolean("Status");
                                        if (status) {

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

                                            String cc = jsonResulObject.getString("Result");

                                            if (cc.equalsIgnoreCase("301")){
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
                                            }else  if (cc.equalsIgnoreCase("303")){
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
                                            }else {
                                                Application._appContext.showSnackBar(jsonResulObject.getString("Result"), view);
                                            }

                                        }
                                    } else {

                                        // Outside 200, only an error body of exactly "302"
                                        // (ignoring case) clears the session; any other body is
                                        // shown as is.
                                        String cc = responce.errorBody().string();
                                        if (cc.equalsIgnoreCase("302")) {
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

                                        }  else{
                                            Application._appContext.showSnackBar(cc, view);

                                        }
                                    }
                                } catch (Exception e) {
                                    log.error(" Exception " + e.getMessage());

                                    Application._appContext.showSnackBar("Something went wrong,please try later", view);

                                }
                            }

                            @Override
                            public void dataResponce(String responce) {
                                Application._appContext.hideProgressDialog();
                                Application._appContext.showSnackBar("Something went wrong,please try later", view);

                            }
                        });
                    }
                }
            });
        }else {
            logoutTrueForce();
        }

    }

    /**
     * Builds the remark dialog from popup_approve_remark with the calendar part hidden. It cannot
     * be cancelled by tapping outside or by back, so only its two buttons close it. pos is handed
     * unchanged to ApiCalls.submitCompOff.
     */
    public void OTPDialog(Activity activity, String heading, int pos) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity, 0);
        LayoutInflater inflater = activity.getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.popup_approve_remark, null);
        alert.setView(alertLayout);
        alertDialog = alert.create();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        // A later background resource call replaces this transparent background, and the later
        // setSoftInputMode call below replaces this one, so the keyboard starts hidden.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.inset_pop_approve);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        TextView heading_txt = alertLayout.findViewById(R.id.headText);
        heading_txt.setText(heading);
        TextView ctxt = alertLayout.findViewById(R.id.textview);
        ctxt.setText(  "Enter the remarks");
        LinearLayout cal_pop = alertLayout.findViewById(R.id.cal_pop);
        remark = alertLayout.findViewById(R.id.remark);
        cal_pop.setVisibility(View.GONE);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // cancel_btn is bound to R.id.button_ok and is the submit button; button_cancel only
        // dismisses.
        Button cancel_btn = alertLayout.findViewById(R.id.button_ok);
        Button button_cancel = alertLayout.findViewById(R.id.button_cancel);

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty remark shows a toast pinned to the top of the screen and keeps the
                // dialog open for another try.
                if (remark.getText().toString().isEmpty()) {
                    Toast toast = Toast.makeText(Application._appContext, "Please enter remark", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else {
                    // The progress dialog shown here is hidden by each response path; on success
                    // it is hidden by the callApi call that reloads the list.
                    Application._appContext.showProgressDialogUser(CompOffDetails.this);
                ApiCalls.submitCompOff(pos,remark.getText().toString().trim(), new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> responce) {
                        try {
                            if (responce.code() == 200 || responce.code() == 201) {
                                JSONObject jsonObject = new JSONObject(responce.body());
                                // The outcome sits in a nested "Result" object: its boolean
                                // "Status" chooses whether to reload, and its string "Result" is
                                // the toast text. A body without "Result" only hides the progress
                                // dialog.
                                if (jsonObject.has("Result")) {
                                    JSONObject resultData = jsonObject.optJSONObject("Result");
                                    if (resultData.optBoolean("Status")) {
                                        Toast.makeText(CompOffDetails.this, resultData.optString("Result"), Toast.LENGTH_LONG).show();
                                        callApi();
                                    } else {
                                        Toast.makeText(CompOffDetails.this, resultData.optString("Result"), Toast.LENGTH_LONG).show();
                                        Application._appContext.hideProgressDialog();
                                    }
                                } else {
                                    Application._appContext.hideProgressDialog();
                                }


                            } else {
                                // The progress dialog is hidden before the error body is matched.
                                // Matching follows callApi's order, then HTTP 500 or 404 show the
                                // server-error string, 401 leads to the session-expired logout,
                                // and any other code shows the raw body.
                                String cc = responce.errorBody().string();
                                Application._appContext.hideProgressDialog();
                                if (cc.equalsIgnoreCase("301")){
                                    log.info("==========301 =============");
                                    logoutTrueForce();
                                }else if (cc.equalsIgnoreCase("302")){
                                    log.info("==========302 =============");
                                    logoutTrueChangePassword();
                                }else if (cc.equalsIgnoreCase("303")){
                                    log.info("==========303 =============");
                                    logoutTrue303();
                                }else   if(cc.contains("Please contact admin")){
                                    log.info("=========="+cc+" =============");
                                    logoutError(cc);
                                }else if(cc.contains("Invalid")){
                                    log.info("=========="+cc+" =============");
                                    logoutError("There is some update in app please logout and login again!");
                                }else{
                                    System.out.println(responce.code());
                                    // 500 and 404 show a generic server error, and 401 ends the
                                    // session. Other codes show the raw body.
                                    if (responce.code() == 500 || responce.code() == 404) {
                                        Application._appContext.showSnackBar(getString(R.string.error_500), view);
                                    } else if (responce.code() == 401) {
                                        logoutError(getString(R.string.session_expired));
                                    }else {

                                        Application._appContext.showSnackBar(cc, view);
                                    }
                                    log.error("User Info Error  " + cc);
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors only hide the progress dialog; no message is shown and
                            // nothing is logged.
                            Application._appContext.hideProgressDialog();
                        }
                    }

                    @Override
                    public void dataResponce(String responce) {
                        Application._appContext.hideProgressDialog();
                        if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);

                            log.error("Due to network congestion, unable to connect server!");
                        }
                        else{

                            log.error("Please check your internet connection either its not working or disconnected!");
                            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);


                        }
                    }
                });
                    // The dialog is dismissed right after the request is sent, without waiting for
                    // the response.
                    alertDialog.dismiss();
                }
            }
        });
        // show is called last, after every view and listener in the dialog has been set up.
        alertDialog.show();
    }
}
