/*
 * Shows the signed-in user's compensatory-off records in four tabs (Comp-Off, Pending, Approved,
 * Rejected), next to a side drawer for moving to other screens. Each onResume reads the user,
 * logger and location tables on a background thread. It then puts a default range of the last 30
 * days into Application.Fromd and Application.uptoD and calls callApi, which empties the four
 * lists in Application.compOffModelMain, fills them by StatusCode and rebuilds the pager. The date
 * filter dialog sets Application.isFromFilter so the next onResume keeps the filtered lists.
 * Server error bodies such as "301", "302" and "303" lead to the logout* methods, which clear the
 * local tables and open LoginActivity.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.fragment.FragmentNoData;
import com.fensatec.fragment.PendingCompOffFragment;
import com.fensatec.fragment.RequestCompOFFFirstFragment;
import com.fensatec.fragment.RequestCompOFFSecondFragment;
import com.fensatec.fragment.RequestOFFThirdFragment;
import com.fensatec.models.CompOffModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * One onClick switch handles the drawer rows, the filter button and logout. The static fields
 * expose this instance and several badge views to code outside the class.
 */
public class FragmentRequestCompOffActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout home, conveyance, attendance,feedback;
    private LinearLayout apply_leave, approved_leave, request_od, approved_od;
    LinearLayout holiday;
    private TextView toolbar_title;
    /**
     * Static, so it keeps pointing at the view of the most recently created instance; onCreate
     * hides it on this screen.
     */
    public static ImageButton toolbar_right_img;
    View view;
    /**
     * Assigned in onCreate, so it refers to the most recently created instance of this screen.
     */
    public static FragmentRequestCompOffActivity fragmentRequestCompOffActivity;

    DrawerLayout drawer;
    NavigationView navigationView;
    ActionBarDrawerToggle toggle;
    FloatingActionButton fab;
    private Toolbar toolbar;
    LinearLayout view_above_feedback;
    private Button button_logOut;
    LinearLayout comp_manage_lay, comp_managemnt_title, comp_details, comp_below_req_od, comp_approved,view_below_feedback;
    ImageView comp_manage_lay_arraw;
    private EditText remark;

    /**
     * Shared by OTPDialog and filterDialog, and each call overwrites it. A button handler reads
     * the field when it is clicked, so it dismisses whichever dialog was built last.
     */
    private AlertDialog alertDialog;


    LinearLayout leave_managemnt_titlel, leve_manage_lay;
    View view_below_leave_managemnet;
    LinearLayout od_managemnt_title, od_manage_lay;
    private LinearLayout view_below_req_od, layout_nodata;

    /**
     * Static badge and count views, looked up again on each getNavDrawerIds call.
     */
    public static TextView od_count, od_manage_count1, approve_leave_count, approve_leave_count1;
    public static TextView comp_manage_count1;
    LinearLayout view_below_home, view_below_attendance, view_below_applyleave;

    ImageView leve_manage_lay_arraw, od_manage_lay_arraw;

    /**
     * Expand state of the three drawer sections. Each title click collapses the other two sections
     * before toggling its own, so at most one of these flags is true after any title click.
     */
    public boolean isleaveClick = false, isoutDoorClick = false, isCompClick = false;
    SwipeRefreshLayout swipeRefreshLayout;


    private TabLayout tabLayout;
    private ViewPager viewPager;
    SharedPreferences prefs;

    /**
     * Copied from the first user record in callApi and passed to ApiCalls.getCompDetails.
     */
    private String cookie,cookieToken;
    private String email;
    /**
     * FromDate and UptoDate are filled by the filter pickers as year, one-based month and day
     * joined by hyphens with no zero padding. Remarks is never assigned in this class.
     */
    private String password, userid, Remarks, FromDate, UptoDate, VerificationToken;
    public static int compOffFilterState;
    /**
     * Seed values for the date pickers. selectedMonth is zero-based, the same as Calendar.MONTH
     * and DatePickerDialog.
     */
    private int selectedYear, selectedMonth, selectedDay;
    public static TextView app_version;
    TextView tv_approve_od;

    /**
     * Opens the remark popup for the entry at positionOfArray. That index reaches
     * ApiCalls.submitCompOff unchanged when the user confirms.
     */
    public void callActivityRequest(int positionOfArray) {
        OTPDialog(FragmentRequestCompOffActivity.this, "Comp-off Remarks", positionOfArray);

    }

    /**
     * Builds the remark popup. OK requires a non-empty remark, shows the progress dialog and
     * submits the request. On a Status-true answer it reloads the lists through callApi, whose
     * response handler hides the progress dialog. Every other outcome hides the dialog here.
     */
    public void OTPDialog(Activity activity, String message, final int pos) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, 0);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_approve_remark, null);
        dialogBuilder.setView(dialogView);
        // Stored in the field so the OK and Cancel listeners below dismiss this popup.
        alertDialog = dialogBuilder.create();
        // Not cancelable, so back presses and outside taps do nothing; only Cancel or a non-empty
        // OK closes it.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();

        // The later setBackgroundDrawableResource call replaces this transparent background, so
        // the inset drawable is what the window finally shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.inset_pop_approve);
        // The later setSoftInputMode call with SOFT_INPUT_STATE_ALWAYS_HIDDEN overrides this one
        // before the dialog is shown.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        TextView text = dialogView.findViewById(R.id.headText);
        text.setText(message);

        TextView bottomText = dialogView.findViewById(R.id.textview);
        bottomText.setText("Enter the remarks");
        // The helper label and the calendar row of the layout are hidden. The heading, remark
        // field and two buttons stay visible.
        bottomText.setVisibility(View.GONE);
        LinearLayout cal_pop = dialogView.findViewById(R.id.cal_pop);
        remark = dialogView.findViewById(R.id.remark);
        cal_pop.setVisibility(View.GONE);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Button button_ok = dialogView.findViewById(R.id.button_ok);
        Button button_cancel = dialogView.findViewById(R.id.button_cancel);

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the untrimmed text, so a remark made only of spaces passes here
                // and is sent as an empty string after trim().
                if (remark.getText().toString().isEmpty()) {
                    // Uses the application context, so the toast does not depend on this
                    // activity's window.
                    Toast toast = Toast.makeText(Application._appContext, "Please enter remark", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else {
                    Application._appContext.showProgressDialogUser(FragmentRequestCompOffActivity.this);

                    // The position is sent as received from callActivityRequest, and the remark is
                    // trimmed before sending.
                    ApiCalls.submitCompOff(pos, remark.getText().toString().trim(), new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> Response) {
                            try {
                                // Both 200 and 201 count as success. The body is a JSON object
                                // whose "Result" key holds another object with a boolean "Status"
                                // and a message, also under "Result".
                                if (Response.code() == 200 || Response.code() == 201) {
                                    JSONObject jObj = new JSONObject(Response.body());
                                    if (jObj.has("Result")) {
                                        JSONObject jsonObject = jObj.optJSONObject("Result");
                                        // On success the message is shown and callApi reloads all
                                        // four lists. The progress dialog stays up until that
                                        // reload's response arrives.
                                        if (jsonObject.optBoolean("Status")) {
                                            Toast.makeText(FragmentRequestCompOffActivity.this, jsonObject.optString("Result"), Toast.LENGTH_LONG).show();
                                            callApi();
                                        } else {
                                            Toast.makeText(FragmentRequestCompOffActivity.this, jsonObject.optString("Result"), Toast.LENGTH_LONG).show();
                                            Application._appContext.hideProgressDialog();
                                        }
                                    } else {
                                        // A 2xx body without a "Result" key only hides the
                                        // progress dialog and shows no message.
                                        Application._appContext.hideProgressDialog();
                                    }
                                } else {
                                    Application._appContext.hideProgressDialog();
                                    // The error body text drives the outcome. An exact "301" leads
                                    // to a forced logout, "302" to a password-change logout and
                                    // "303" to logoutTrue303. Text containing "Please contact
                                    // admin" or "Invalid" opens the logout error dialog. Anything
                                    // else falls back to the HTTP code: 500 or 404 shows the
                                    // generic error, 401 the session-expired dialog, other codes
                                    // the raw body.
                                    String errror = Response.errorBody().string();
                                    if (errror.equalsIgnoreCase("301")) {
                                        log.info("==========301 =============");
                                        logoutTrueForce();
                                    } else if (errror.equalsIgnoreCase("302")) {
                                        log.info("==========302 =============");
                                        logoutTrueChangePassword();
                                    } else if (errror.equalsIgnoreCase("303")) {
                                        log.info("==========303 =============");
                                        logoutTrue303();
                                    } else if (errror.contains("Please contact admin")) {
                                        log.info("==========" + errror + " =============");
                                        logoutError(errror);
                                    } else if (errror.contains("Invalid")) {
                                        log.info("==========" + errror + " =============");
                                        logoutError("There is some update in app please logout and login again!");
                                    } else {
                                        System.out.println(Response.code());
                                        log.error("User Info Error  " + errror);
                                        if (Response.code() == 500 || Response.code() == 404) {
                                            Application._appContext.showSnackBar(getString(R.string.error_500), view);
                                        } else if (Response.code() == 401) {
                                            logoutError(getString(R.string.session_expired));
                                        } else {
                                            Application._appContext.showSnackBar(errror, view);
                                        }
                                    }
                                }

                            } catch (Exception ex) {
                                // Any exception while reading the response, such as a body that is
                                // not JSON, only hides the progress dialog; no message is shown.
                                Application._appContext.hideProgressDialog();
                            }
                        }

                        @Override
                        public void dataResponce(String error) {
                            Application._appContext.hideProgressDialog();
                            if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                                Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                                log.error("Due to network congestion, unable to connect server!");

                            } else {
                                log.error("Please check your internet connection either its not working or disconnected!");
                                Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                            }
                        }
                    });
                    // The popup closes as soon as the request is queued, before any response
                    // arrives, so the result is shown as a toast or snackbar on the activity.
                    alertDialog.dismiss();
                }

            }
        });
        alertDialog.show();
    }

    /**
     * Logger from Log4jHelper with an empty name, used by every handler in this class.
     */
    Logger log = Log4jHelper.getLogger("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_compoff_fragment_activity);
        Application._appContext.changeStatusBarBgColor(this);
        // Set first so the static reference is valid before anything else can reach it.
        fragmentRequestCompOffActivity = this;
        // The content root serves as the anchor view for the snackbars shown throughout this
        // class.
        view = findViewById(android.R.id.content);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Comp-Off");
        toolbar_right_img = findViewById(R.id.toolbar_right_img);


        setSupportActionBar(toolbar);
        // The built-in title is hidden because toolbar_title shows the screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);
        // The floating button opens the date filter through the R.id.fab case in onClick.
        fab.setImageResource(R.mipmap.filter_icon);

        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        viewPager = findViewById(R.id.viewpager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs take their pages from the pager's adapter. Tab icons are applied only after
        // setupViewPager sets an adapter.
        tabLayout.setupWithViewPager(viewPager);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer cannot be opened by swiping. Together with the disabled drawer indicator, the
        // toolbar icon acts as a back button.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView = (NavigationView) findViewById(R.id.navigation);

        // Keep the original colours of the navigation icons
        navigationView.setItemIconTintList(null);

        // getNavDrawerIds binds these rows again. It takes conveyance from R.id.start_conveyance,
        // which is the id that the onClick switch matches.
        home = findViewById(R.id.home);
        attendance = findViewById(R.id.attendance);
        conveyance = findViewById(R.id.conveyance);
        apply_leave = findViewById(R.id.apply_leave);
        approved_leave = findViewById(R.id.approved_leave);
        request_od = findViewById(R.id.request_od);
        approved_od = findViewById(R.id.approved_od);
        tv_approve_od = findViewById(R.id.tv_approve_od);
        tv_approve_od.setText("Approve");

        home.setOnClickListener(this);
        attendance.setOnClickListener(this);
        conveyance.setOnClickListener(this);
        apply_leave.setOnClickListener(this);
        approved_leave.setOnClickListener(this);
        request_od.setOnClickListener(this);
        approved_od.setOnClickListener(this);

        toolbar_right_img.setOnClickListener(this);
        // The right toolbar image is not used on this screen
        toolbar_right_img.setVisibility(View.GONE);


        // The toggle is still attached as a drawer listener, but with the indicator disabled its
        // toolbar click listener calls finish().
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
        // The "Approve" label opens FragmentApproveCompOffActivity.
        tv_approve_od.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent i = new Intent(Application._appContext, FragmentApproveCompOffActivity.class);
                startActivity(i);
            }
        });
        // Visibility is set only when user records are already in memory; otherwise the label
        // keeps its layout default. The saved "IsUser" flag decides whether it shows.
        if (Application.userData.size() > 0) {
            if (Application.getSaveBool("IsUser", FragmentRequestCompOffActivity.this)) {
                tv_approve_od.setVisibility(View.VISIBLE);
            } else {
                tv_approve_od.setVisibility(View.GONE);

            }
        }

        // Called here and again on every full reload in onResume, so badge counts and row
        // visibility follow the current Application values.
        getNavDrawerIds();
    }

    @Override
    public void onBackPressed() {
        // finish() after super.onBackPressed() ends this activity.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Application._appContext.isConnectingToInternet(FragmentRequestCompOffActivity.this)) {
            // The progress dialog opened here is hidden either in the filter branch below or by
            // callApi's response handler.
            Application._appContext.showProgressDialogUser(FragmentRequestCompOffActivity.this);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // Database reads run in doInBackground, off the main thread. The results
                    // replace the static Application lists that callApi and the logout checks
                    // read.
                    Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                    Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                    Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // With no stored user record, the screen opens LoginActivity and finishes.
                    if (Application.userData.size() > 0) {
                        System.out.println("Compoff filter value-->" + Application.isFromFilter);
                        // After a filter, callApi has already filled the lists for the chosen
                        // range. The pager is only rebuilt, and the flag is cleared so the next
                        // resume fetches the default range again.
                        if (Application.isFromFilter) {
                            setupViewPager(viewPager);
                            Application._appContext.hideProgressDialog();
                            Application.isFromFilter = false;
                        } else {
                            // Today's date is kept in the picker seeds and, as midnight, in
                            // chosenDate, which the filter's upto picker uses as its minimum.
                            Calendar cal = Calendar.getInstance();

                            selectedYear = cal.get(Calendar.YEAR);
                            selectedMonth = cal.get(Calendar.MONTH);
                            selectedDay = cal.get(Calendar.DAY_OF_MONTH);

                            // Hours, minutes and seconds are zeroed, but the milliseconds of the
                            // current time remain, because this form of Calendar.set does not
                            // touch MILLISECOND.
                            cal.set(selectedYear, selectedMonth, selectedDay, 0, 0, 0);
                            chosenDate = cal.getTime();

                            getNavDrawerIds();


                            // Default range: the last 30 days up to today
                            Calendar date = Calendar.getInstance();

                            // The from date is chosenDate minus 30 days. Calendar rolls the month
                            // and year back as needed, so an early day of a month lands in the
                            // previous month.
                            date.setTime(chosenDate);
                            date.add(Calendar.DAY_OF_MONTH, -30);
                            date.getTime();
                            int year = date.get(Calendar.YEAR);
                            // One is added because Calendar.MONTH is zero-based. For example,
                            // month index 2 and day 7 give "3/7/" followed by the year, with no
                            // zero padding.
                            int month = date.get(Calendar.MONTH) + 1;
                            int day = date.get(Calendar.DAY_OF_MONTH);
                            Application.Fromd = month + "/" + day + "/" + year;

                            int year1 = cal.get(Calendar.YEAR);
                            int month1 = cal.get(Calendar.MONTH);
                            int day1 = cal.get(Calendar.DAY_OF_MONTH);
                            // The pre-increment turns the zero-based month into the one-based
                            // month before it is joined. For example, month1 = 0 becomes "1/".
                            Application.uptoD = ++month1 + "/" + day1 + "/" + year1;
                            // callApi hides the progress dialog opened above once its response or
                            // error arrives.
                            callApi();
                        }
                    } else {
                        log.info("===========logout==========");
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent intent = new Intent(FragmentRequestCompOffActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }.execute();
        } else {
            // Offline, the pager shows whatever the four lists currently hold: data from an
            // earlier load, or empty tabs.
            setupViewPager(viewPager);
            Application._appContext.hideProgressDialog();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }
    }

    /*
     * Binds the navigation drawer views and their click handlers
     */
    private void getNavDrawerIds() {

        // Navigation Drawer Buttons
        View navHeader = navigationView.getHeaderView(0);
        // Tapping the drawer header opens MyProfile and closes the drawer.
        navHeader.findViewById(R.id.my_profile_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(intent);
                drawer.closeDrawers();
            }
        });

        app_version = (TextView) findViewById(R.id.version_app);
        // Shows Application.AppVersion in the drawer footer.
        app_version.setText("Version : " + Application.AppVersion);

        home = (LinearLayout) findViewById(R.id.home);

        attendance = (LinearLayout) findViewById(R.id.attendance);
        conveyance = (LinearLayout) findViewById(R.id.start_conveyance);
        apply_leave = (LinearLayout) findViewById(R.id.apply_leave);
        approved_leave = (LinearLayout) findViewById(R.id.approved_leave);
        request_od = (LinearLayout) findViewById(R.id.request_od);
        approved_od = (LinearLayout) findViewById(R.id.approved_od);
        // Static badges; their text and visibility are set from the Application count strings
        // below.
        approve_leave_count = (TextView) findViewById(R.id.approve_leave_count);
        od_count = (TextView) findViewById(R.id.od_count);
        od_count = (TextView) findViewById(R.id.od_count);

        feedback = (LinearLayout) findViewById(R.id.feedback);

        button_logOut = (Button) findViewById(R.id.button_logOut);
        view_below_req_od = (LinearLayout) findViewById(R.id.view_below_req_od);


        // Every row here reports to onClick, which tells them apart by view id.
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


        TextView comp_count = findViewById(R.id.comp_count);
        approve_leave_count1 = findViewById(R.id.approve_leave_count1);
        od_manage_count1 = findViewById(R.id.od_manage_count1);
        comp_manage_count1 = findViewById(R.id.comp_manage_count1);
        // A badge is hidden when its count string is exactly "0"; otherwise the string is shown
        // unchanged. Count values are strings held in Application.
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
        view_below_feedback= findViewById(R.id.view_below_feedback);
        holiday = findViewById(R.id.holiday);
        comp_details.setOnClickListener(this);
        comp_approved.setOnClickListener(this);
        holiday.setOnClickListener(this);

        LinearLayout mark_geofence = findViewById(R.id.mark_geofence);
        // The geofence row appears only when Application.requestGeofence is true.
        if (Application.requestGeofence) {
            mark_geofence.setVisibility(View.VISIBLE);
        } else {
            mark_geofence.setVisibility(View.GONE);
        }
        mark_geofence.setOnClickListener(this);


        // These checks run in order, and later ones can undo earlier ones. For example, if
        // attendance is off while both conveyance flags are on, the second check hides
        // view_below_attendance, then the third check's else branch shows it again with the
        // conveyance row.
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
        // Conveyance needs both the app-level and the user-level flag. If either is false, the row
        // and its divider are hidden.
        if (Application.isConveyance == false || Application.isUserConveyance == false) {
            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
        } else {
            conveyance.setVisibility(View.VISIBLE);
            view_below_attendance.setVisibility(View.VISIBLE);

        }
        // When Application.isUser is false, the approve rows for comp-off, leave and OD, with
        // their dividers, are hidden.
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
     * Creates a new adapter with four fresh fragments, always in the order Comp-Off, Pending,
     * Approved, Rejected. The tab icon arrays depend on that order.
     */
    private void setupViewPager(ViewPager viewPager) {
        System.out.println("Comp off Size-------->" + Application.compOffModelMain.getCompOffModelsComp().size());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Both branches add RequestCompOFFFirstFragment, so the first page appears even when the
        // comp-off list is empty.
        if (Application.compOffModelMain.getCompOffModelsComp().size() == 0) {
            adapter.addFragment(new RequestCompOFFFirstFragment(), "Comp-Off");
        } else {
            adapter.addFragment(new RequestCompOFFFirstFragment(), "Comp-Off");
        }
        // Each of the last three pages becomes FragmentNoData when its list is empty, and the list
        // fragment otherwise.
        if (Application.compOffModelMain.getCompOffModelsPending().size() == 0)
            adapter.addFragment(new FragmentNoData(), "Pending");
        else
            adapter.addFragment(new PendingCompOffFragment(), "Pending");
        if (Application.compOffModelMain.getCompOffModelsAccepted().size() == 0)
            adapter.addFragment(new FragmentNoData(), "Approved");
        else
            adapter.addFragment(new RequestCompOFFSecondFragment(), "Approved");
        if (Application.compOffModelMain.getCompOffModelsRejected().size() == 0)
            adapter.addFragment(new FragmentNoData(), "Rejected");
        else
            adapter.addFragment(new RequestOFFThirdFragment(), "Rejected");

        viewPager.setAdapter(adapter);
        // Opens on the page index stored in Application.reqODFragmentPos; any drawer click in
        // onClick resets it to 0.
        viewPager.setCurrentItem(Application.reqODFragmentPos);
        // Icons can only be set after setAdapter, because setupWithViewPager builds the tabs from
        // the adapter's pages.
        setupTabIcons();
        // Each rebuild adds one more tab listener. All of them set the same icons, so the
        // highlighted tab still matches the selection.
        changeSelectedTabIconColor();

    }

    @Override
    public void onClick(View v) {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Application.reqODFragmentPos = 0;
        Application.isFromFilter = false;
        switch (v.getId()) {

            case R.id.home:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent home = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(home);

                break;

            case R.id.attendance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                Intent attendance = new Intent(getApplicationContext(), MarkAttendenceActivity.class);
                startActivity(attendance);
                drawer.closeDrawers();

                break;

            // Matches R.id.start_conveyance, the id that getNavDrawerIds binds for the conveyance
            // row.
            case R.id.start_conveyance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                Intent conveyance = new Intent(getApplicationContext(), ConveyanceActivity.class);
                startActivity(conveyance);
                drawer.closeDrawers();

                break;

            case R.id.apply_leave:
                drawer.closeDrawers();

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                Intent attendance1 = new Intent(getApplicationContext(), ApplyLeave.class);
                startActivity(attendance1);
                drawer.closeDrawers();

                break;

            case R.id.approved_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                Intent approve_leave = new Intent(getApplicationContext(), FragmentApproveLeaveActivity.class);
                startActivity(approve_leave);
                drawer.closeDrawers();

                break;

            case R.id.request_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                Intent request_od = new Intent(getApplicationContext(), FragmentRequestODActivity.class);
                startActivity(request_od);
                drawer.closeDrawers();

                break;

            case R.id.approved_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                Intent approved_od = new Intent(getApplicationContext(), FragmentApproveODActivity.class);
                startActivity(approved_od);

                drawer.closeDrawers();

                break;

            // Logout needs connectivity. With a user record and pending logger or location rows, a
            // confirm dialog runs ApiCalls.setFacilatation before logoutTrue. With neither kind of
            // row, logoutTrue runs directly. Without a user record, the forced-logout dialog
            // appears.
            case R.id.button_logOut:
                drawer.closeDrawers();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    if (Application.userData.size() > 0) {
                        // Logger rows are checked before location rows; both branches run the same
                        // confirm-then-setFacilatation steps.
                        if (Application.loggerData.size() > 0) {
                            Application._appContext.resultDialogcheckData(FragmentRequestCompOffActivity.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean status) {
                                    // A false status means the user declined, and nothing happens.
                                    if (status) {
                                        Application._appContext.showProgressDialog(FragmentRequestCompOffActivity.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> Response) {
                                                Application._appContext.hideProgressDialog();
                                                // Any HTTP response, whatever its code, continues to
                                                // logoutTrue.
                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String error) {
                                                Application._appContext.hideProgressDialog();
                                                // Error strings map as follows: "301" to a forced
                                                // logout, "302" to a password-change logout, "303"
                                                // or "true" to logoutTrue. Anything else shows a
                                                // retry message anchored to the clicked view.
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
                            });
                        } else if (Application.locationData.size() > 0) {
                            Application._appContext.resultDialogcheckData(FragmentRequestCompOffActivity.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean status) {
                                    if (status) {
                                        Application._appContext.showProgressDialog(FragmentRequestCompOffActivity.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> Response) {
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
                            });
                        } else {
                            logoutTrue();
                        }
                    } else {
                        // With no user record in memory, only the forced-logout dialog is offered.
                        logoutTrueForce();
                    }

                } else {

                    // Offline: no logout is attempted, and the snackbar explains why.
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }


                break;
            case R.id.feedback:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                Intent feedback = new Intent(getApplicationContext(), ApplyFeedback.class);
                startActivity(feedback);

                drawer.closeDrawers();

                break;

            case R.id.fab:
                // Opens the date range filter
                filterDialog(FragmentRequestCompOffActivity.this);

                break;

            // Accordion behaviour: hides view_above_feedback, collapses the comp-off and OD
            // sections if open, then toggles the leave section and its arrow icon. Both isUser
            // branches run the same steps.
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

            // The same accordion steps as the leave title, but for the OD section: comp-off and
            // leave are collapsed first, then OD is toggled.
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

            // Collapses leave and OD, then toggles the comp-off section. view_above_feedback is
            // shown only while this section is open.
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

            // This row points to the current screen, so it only closes the drawer.
            case R.id.comp_details:
                drawer.closeDrawers();

                break;

            // Same target as the "Approve" toolbar label: FragmentApproveCompOffActivity.
            case R.id.comp_approved:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent i = new Intent(Application._appContext, FragmentApproveCompOffActivity.class);
                startActivity(i);
                drawer.closeDrawers();
                break;

            // Opens HolidayList.
            case R.id.holiday:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent h = new Intent(Application._appContext, HolidayList.class);
                startActivity(h);
                drawer.closeDrawers();
                break;

            // Opens FragmentRequestGeofenceActivity; the row is visible only when
            // Application.requestGeofence is true.
            case R.id.mark_geofence:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(Application._appContext, FragmentRequestGeofenceActivity.class));
                drawer.closeDrawers();
                break;
        }

    }

    /**
     * Sets fullscreen flags on the window. On API 16 and above it also requests FEATURE_NO_TITLE,
     * which Android accepts only before the content view is set.
     */
    void hideStatusBar() {
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
    }

    /**
     * Shows a logout dialog with the given message. On confirm, a background task deletes the
     * user, location and logger tables, cancels the logout alarm, opens LoginActivity and finishes
     * this screen.
     */
    public void logoutError(String error) {
        Application._appContext.resultDialoglogouError(FragmentRequestCompOffActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean status) {
                if (status) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");

                            // Clearing these tables empties the stored session. onResume then
                            // finds no user record and goes to login.
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();

                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent approve_leave = new Intent(getApplicationContext(), LoginActivity.class);

                            startActivity(approve_leave);
                            finish();
                            return null;
                        }
                    }.execute();


                }
            }
        }, error);
    }

    /**
     * Same clean-up as logoutError, behind the forced-logout dialog that has no custom message.
     * Used for "301" and when no user record exists.
     */
    public void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(FragmentRequestCompOffActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean status) {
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
                            Intent approve_leave = new Intent(getApplicationContext(), LoginActivity.class);

                            startActivity(approve_leave);
                            finish();
                            return null;
                        }
                    }.execute();


                }
            }
        });
    }

    /**
     * Same clean-up behind the password-change dialog; used for the "302" error body.
     */
    public void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(FragmentRequestCompOffActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean status) {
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
                            Intent approve_leave = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(approve_leave);
                            finish();
                            return null;
                        }
                    }.execute();

                }
            }
        });
    }

    /**
     * Used for "303". If the user confirms, setFacilatation runs, and both its response and its
     * error lead to the same clean-up and LoginActivity. If the user declines, the clean-up runs
     * at once, so every path ends at login.
     */
    public void logoutTrue303() {
        Application._appContext.resultDialog303(FragmentRequestCompOffActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean status) {
                if (status) {
                    Application._appContext.showProgressDialog(FragmentRequestCompOffActivity.this);
                    ApiCalls.setFacilatation(new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> Response) {
                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(login);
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
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(login);
                                    finish();
                                    return null;
                                }
                            }.execute();
                        }
                    });

                } else {
                    // The decline path hides any progress dialog first, then runs the same
                    // clean-up.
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
                            Intent approve_leave = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(approve_leave);
                            finish();
                            return null;
                        }
                    }.execute();

                }
            }
        });
    }

    /**
     * Needs a user record, otherwise it falls back to the forced logout. On confirm, it calls
     * ApiCalls.logoutApi and clears local data for a 200 response with Status true or a Result of
     * "301" or "303", and for a non-200 body of "302". Other answers are shown as snackbars.
     */
    public void logoutTrue() {
        if (Application.userData.size() > 0) {
            Application._appContext.resultDialoglogout(FragmentRequestCompOffActivity.this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean status) {
                    if (status) {
                        Application._appContext.showProgressDialog(FragmentRequestCompOffActivity.this);
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> Response) {
                                Application._appContext.hideProgressDialog();
                                try {
                                    if (Response.code() == 200) {
                                        // The body is parsed as a JSON object. getBoolean throws
                                        // when "Status" is missing or not a boolean, and the catch
                                        // below then shows the generic message.
                                        JSONObject jobj = new JSONObject(Response.body().toString());
                                        if (jobj.getBoolean("Status")) {
                                            new AsyncTask<Void, Void, Void>() {

                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");

                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent approve_leave = new Intent(getApplicationContext(), LoginActivity.class);
                                                    startActivity(approve_leave);
                                                    finish();
                                                    return null;
                                                }
                                            }.execute();
                                        } else if (jobj.getString("Result").equalsIgnoreCase("301")) {
                                            new AsyncTask<Void, Void, Void>() {

                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");

                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent approve_leave = new Intent(getApplicationContext(), LoginActivity.class);
                                                    startActivity(approve_leave);
                                                    finish();
                                                    return null;
                                                }
                                            }.execute();
                                        } else if (jobj.getString("Result").equalsIgnoreCase("303")) {
                                            new AsyncTask<Void, Void, Void>() {

                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");

                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent approve_leave = new Intent(getApplicationContext(), LoginActivity.class);
                                                    startActivity(approve_leave);
                                                    finish();
                                                    return null;
                                                }
                                            }.execute();
                                        } else {
                                            Application._appContext.showSnackBar(jobj.getString("Result"), view);
                                        }
                                    } else {
                                        // For non-200 codes, only the exact body "302" clears
                                        // data; any other body text is shown as it is.
                                        String errror = Response.errorBody().string();
                                        if (errror.equalsIgnoreCase("302")) {
                                            new AsyncTask<Void, Void, Void>() {

                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");

                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent approve_leave = new Intent(getApplicationContext(), LoginActivity.class);
                                                    startActivity(approve_leave);
                                                    finish();
                                                    return null;
                                                }
                                            }.execute();
                                        } else {
                                            Application._appContext.showSnackBar(errror, view);
                                        }

                                    }
                                } catch (Exception e) {
                                    // Parsing or I/O failures are logged and shown as a generic
                                    // retry message; the session is kept.
                                    log.error(" Exception " + e.getMessage());
                                    Application._appContext.showSnackBar("Something went wrong,please try later", view);

                                }
                            }

                            @Override
                            public void dataResponce(String error) {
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
     * Requires Application.userData to hold at least one record, since it reads index 0. It fills
     * Application.compOffModelMain's four lists from ApiCalls.getCompDetails and rebuilds the
     * pager on every outcome.
     */
    public void callApi() {
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = Application.userData.get(0).getUserId() + "";

        // The lists are emptied before the request is sent, so any pager built before the response
        // arrives shows empty tabs. Entries are never merged with an earlier load.
        Application.compOffModelMain.getCompOffModelsComp().clear();
        Application.compOffModelMain.getCompOffModelsAccepted().clear();
        Application.compOffModelMain.getCompOffModelsRejected().clear();
        Application.compOffModelMain.getCompOffModelsPending().clear();

        ApiCalls.getCompDetails(FragmentRequestCompOffActivity.this, userid, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> Response) {
                // The progress dialog is hidden for every HTTP response, before it is parsed.
                Application._appContext.hideProgressDialog();
                try {
                    if (Response.code() == 200 || Response.code() == 201) {

                        // A 2xx body must be a JSON array; anything else throws, and the catch
                        // block rebuilds the pager.
                        JSONArray jsonArray = new JSONArray(Response.body());
                        System.out.println("Filter response--->" + jsonArray.length());
                        // An empty array leaves all four lists empty. The pager then shows
                        // RequestCompOFFFirstFragment plus three FragmentNoData pages.
                        if (jsonArray.length() > 0) {


                            // JSONArray has no sort, so the items are copied into a List for
                            // Collections.sort.
                            List<JSONObject> jsonList = new ArrayList<JSONObject>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonList.add(jsonArray.getJSONObject(i));
                            }

                            // Sort by ascending StatusCode
                            Collections.sort(jsonList, new Comparator<JSONObject>() {
                                private static final String KEY_NAME = "Name";

                                @Override
                                public int compare(JSONObject a, JSONObject b) {
                                    // If a lacks StatusCode, the exception also skips reading b,
                                    // so the pair compares equal. If only b lacks it, b keeps -2
                                    // and sorts before a.
                                    int valA1 = -2;
                                    int valB1 = -2;

                                    try {
                                        valA1 = (int) a.get("StatusCode");
                                        valB1 = (int) b.get("StatusCode");
                                    } catch (JSONException e) {
                                    }
                                    // Ascending order puts -1 first, then 0, 1 and higher codes.
                                    // Collections.sort is stable, so items with equal codes keep
                                    // the server's order.
                                    return Integer.valueOf(valA1).compareTo(valB1);

                                }
                            });
                            JSONArray sortedJsonArray = new JSONArray();

                            for (int i = 0; i < jsonList.size(); i++) {
                                sortedJsonArray.put(jsonList.get(i));
                            }
                            for (int i = 0; i < sortedJsonArray.length(); i++) {
                                // Each sorted item is rebuilt from its string form before it is
                                // read; the original object is not modified.
                                JSONObject jsonObject = new JSONObject(String.valueOf(sortedJsonArray.optJSONObject(i)));

                                // The bucket is chosen by StatusCode: 0 goes to pending, -1 to
                                // comp-off, 1 to accepted, and anything else, such as 2, to
                                // rejected. optInt returns 0 for a missing or non-numeric code, so
                                // such an item lands in pending.
                                if (jsonObject.optInt("StatusCode") == 0) {
                                    // Thirty-two positional constructor arguments, identical in
                                    // all four branches, so a change to CompOffModel must be made
                                    // in each. Only LeaveType and ShiftName default to "N/A".
                                    // Other missing strings become "", missing ints 0, WorkingHr
                                    // NaN and the boolean false.
                                    Application.compOffModelMain.getCompOffModelsPending().add(new CompOffModel(jsonObject.optString("LeaveType", "N/A"),
                                            jsonObject.optInt("LeaveTypeId"),
                                            jsonObject.optInt("UserId"),
                                            jsonObject.optInt("ShiftId"),
                                            jsonObject.optString("ShiftName", "N/A"),
                                            jsonObject.optString("ShiftInTime"),
                                            jsonObject.optString("ShiftOutTime"),
                                            jsonObject.optString("AttendanceDate"),
                                            jsonObject.optString("EmployeeInTime"),
                                            jsonObject.optString("EmployeeOutTime"),
                                            jsonObject.optString("LateComingInMinutes"),
                                            jsonObject.optString("UserName"),
                                            jsonObject.optString("Designation"),
                                            jsonObject.optString("Department"),
                                            jsonObject.optString("Grade"),
                                            jsonObject.optString("Branch"),
                                            jsonObject.optString("OfficialEmail"),
                                            jsonObject.optString("MobileNo"),
                                            jsonObject.optString("Mode"),
                                            jsonObject.optInt("Amount"),
                                            jsonObject.optString("Remark"),
                                            jsonObject.optInt("CreatedById"),
                                            jsonObject.optString("Status"),
                                            jsonObject.optString("AttendanceVia"),
                                            jsonObject.optInt("ShiftHr"),
                                            jsonObject.optDouble("WorkingHr"),
                                            jsonObject.optBoolean("IscompoffWorkingHr"),
                                            jsonObject.optInt("StatusCode")
                                            , jsonObject.optString("ShiftHrTime")
                                            , jsonObject.optString("WorkingHrTime")
                                            , jsonObject.optInt("EmployeeUniqueId")
                                            , jsonObject.optInt("CompOffRequestId")));
                                } else if (jsonObject.optInt("StatusCode") == -1) {
                                    // StatusCode -1 entries fill the list behind the first tab,
                                    // RequestCompOFFFirstFragment.
                                    Application.compOffModelMain.getCompOffModelsComp().add(new CompOffModel(jsonObject.optString("LeaveType", "N/A"),
                                            jsonObject.optInt("LeaveTypeId"),
                                            jsonObject.optInt("UserId"),
                                            jsonObject.optInt("ShiftId"),
                                            jsonObject.optString("ShiftName", "N/A"),
                                            jsonObject.optString("ShiftInTime"),
                                            jsonObject.optString("ShiftOutTime"),
                                            jsonObject.optString("AttendanceDate"),
                                            jsonObject.optString("EmployeeInTime"),
                                            jsonObject.optString("EmployeeOutTime"),
                                            jsonObject.optString("LateComingInMinutes"),
                                            jsonObject.optString("UserName"),
                                            jsonObject.optString("Designation"),
                                            jsonObject.optString("Department"),
                                            jsonObject.optString("Grade"),
                                            jsonObject.optString("Branch"),
                                            jsonObject.optString("OfficialEmail"),
                                            jsonObject.optString("MobileNo"),
                                            jsonObject.optString("Mode"),
                                            jsonObject.optInt("Amount"),
                                            jsonObject.optString("Remark"),
                                            jsonObject.optInt("CreatedById"),
                                            jsonObject.optString("Status"),
                                            jsonObject.optString("AttendanceVia"),
                                            jsonObject.optInt("ShiftHr"),
                                            jsonObject.optDouble("WorkingHr"),
                                            jsonObject.optBoolean("IscompoffWorkingHr"),
                                            jsonObject.optInt("StatusCode")
                                            ,  jsonObject.optString("ShiftHrTime")
                                            , jsonObject.optString("WorkingHrTime")
                                            , jsonObject.optInt("EmployeeUniqueId")
                                            , jsonObject.optInt("CompOffRequestId")));

                                } else if (jsonObject.optInt("StatusCode") == 1) {
                                    // StatusCode 1 entries fill the Approved tab.
                                    Application.compOffModelMain.getCompOffModelsAccepted().add(new CompOffModel(jsonObject.optString("LeaveType", "N/A"),
                                            jsonObject.optInt("LeaveTypeId"),
                                            jsonObject.optInt("UserId"),
                                            jsonObject.optInt("ShiftId"),
                                            jsonObject.optString("ShiftName", "N/A"),
                                            jsonObject.optString("ShiftInTime"),
                                            jsonObject.optString("ShiftOutTime"),
                                            jsonObject.optString("AttendanceDate"),
                                            jsonObject.optString("EmployeeInTime"),
                                            jsonObject.optString("EmployeeOutTime"),
                                            jsonObject.optString("LateComingInMinutes"),
                                            jsonObject.optString("UserName"),
                                            jsonObject.optString("Designation"),
                                            jsonObject.optString("Department"),
                                            jsonObject.optString("Grade"),
                                            jsonObject.optString("Branch"),
                                            jsonObject.optString("OfficialEmail"),
                                            jsonObject.optString("MobileNo"),
                                            jsonObject.optString("Mode"),
                                            jsonObject.optInt("Amount"),
                                            jsonObject.optString("Remark"),
                                            jsonObject.optInt("CreatedById"),
                                            jsonObject.optString("Status"),
                                            jsonObject.optString("AttendanceVia"),
                                            jsonObject.optInt("ShiftHr"),
                                            jsonObject.optDouble("WorkingHr"),
                                            jsonObject.optBoolean("IscompoffWorkingHr"),
                                            jsonObject.optInt("StatusCode")
                                            , jsonObject.optString("ShiftHrTime")
                                            , jsonObject.optString("WorkingHrTime")
                                            , jsonObject.optInt("EmployeeUniqueId")
                                            , jsonObject.optInt("CompOffRequestId")));

                                } else {
                                    // Any code other than -1, 0 or 1 ends up in the Rejected tab.
                                    Application.compOffModelMain.getCompOffModelsRejected().add(new CompOffModel(jsonObject.optString("LeaveType", "N/A"),
                                            jsonObject.optInt("LeaveTypeId"),
                                            jsonObject.optInt("UserId"),
                                            jsonObject.optInt("ShiftId"),
                                            jsonObject.optString("ShiftName", "N/A"),
                                            jsonObject.optString("ShiftInTime"),
                                            jsonObject.optString("ShiftOutTime"),
                                            jsonObject.optString("AttendanceDate"),
                                            jsonObject.optString("EmployeeInTime"),
                                            jsonObject.optString("EmployeeOutTime"),
                                            jsonObject.optString("LateComingInMinutes"),
                                            jsonObject.optString("UserName"),
                                            jsonObject.optString("Designation"),
                                            jsonObject.optString("Department"),
                                            jsonObject.optString("Grade"),
                                            jsonObject.optString("Branch"),
                                            jsonObject.optString("OfficialEmail"),
                                            jsonObject.optString("MobileNo"),
                                            jsonObject.optString("Mode"),
                                            jsonObject.optInt("Amount"),
                                            jsonObject.optString("Remark"),
                                            jsonObject.optInt("CreatedById"),
                                            jsonObject.optString("Status"),
                                            jsonObject.optString("AttendanceVia"),
                                            jsonObject.optInt("ShiftHr"),
                                            jsonObject.optDouble("WorkingHr"),
                                            jsonObject.optBoolean("IscompoffWorkingHr"),
                                            jsonObject.optInt("StatusCode")
                                            , jsonObject.optString("ShiftHrTime")
                                            , jsonObject.optString("WorkingHrTime")
                                            , jsonObject.optInt("EmployeeUniqueId")
                                            , jsonObject.optInt("CompOffRequestId")));
                                }

                            }


                        }
                        // The pager is rebuilt after every 2xx response, including an empty array.
                        setupViewPager(viewPager);
                    } else {
                        // On an error code the pager is rebuilt first, with the lists that were
                        // emptied before the request, and then the error body is handled. The
                        // mapping is the same as in OTPDialog.
                        setupViewPager(viewPager);
                        String errror = Response.errorBody().string();
                        if (errror.equalsIgnoreCase("301")) {
                            log.info("==========301 =============");
                            logoutTrueForce();
                        } else if (errror.equalsIgnoreCase("302")) {
                            log.info("==========302 =============");
                            logoutTrueChangePassword();
                        } else if (errror.equalsIgnoreCase("303")) {
                            log.info("==========303 =============");
                            logoutTrue303();
                        } else if (errror.contains("Please contact admin")) {
                            log.info("==========" + errror + " =============");
                            logoutError(errror);
                        } else if (errror.contains("Invalid")) {
                            log.info("==========" + errror + " =============");
                            logoutError("There is some update in app please logout and login again!");
                        } else {
                            System.out.println(Response.code());
                            log.error("User Info Error  " + errror);
                            if (Response.code() == 500 || Response.code() == 404) {
                                Application._appContext.showSnackBar(getString(R.string.error_500), view);
                            } else if (Response.code() == 401) {
                                logoutError(getString(R.string.session_expired));
                            } else {
                                Application._appContext.showSnackBar(errror, view);
                            }
                        }
                    }

                } catch (Exception ex) {
                    // After a parse failure, the pager shows whatever entries were added before
                    // the exception, so tabs can be partly filled.
                    setupViewPager(viewPager);
                    log.error("========== Leave Json exception=============" + ex.getMessage());
                    ex.printStackTrace();
                }

            }

            @Override
            public void dataResponce(String error) {
                // Transport failure: the pager shows the emptied lists. A connected device gets
                // the error_service_closed message, and a disconnected one gets the connection
                // message.
                setupViewPager(viewPager);
                Application._appContext.hideProgressDialog();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    Application._appContext.showSnackBar(getString(R.string.error_service_closed), view);
                    log.error("Due to network congestion, unable to connect server!");
                } else {
                    log.error("Please check your internet connection either its not working or disconnected!");
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }
            }
        });
    }

    /**
     * Sets the initial tab icons
     */
    private void setupTabIcons() {
        // Assumes exactly four tabs, which setupViewPager always creates. The first tab is drawn
        // as selected even when the pager opens on another page.
        tabLayout.getTabAt(0).setIcon(tabIconsFirstSelected[0]);
        tabLayout.getTabAt(1).setIcon(tabIconsFirstSelected[1]);
        tabLayout.getTabAt(2).setIcon(tabIconsFirstSelected[2]);
        tabLayout.getTabAt(3).setIcon(tabIconsFirstSelected[3]);
    }

    /**
     * Swaps the tab icons so the selected tab is highlighted
     */
    private void changeSelectedTabIconColor() {
        // On each selection, all four icons are swapped to the array that matches the selected
        // position, so exactly one tab shows a highlighted drawable.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println("Tab Position-->" + tab.getPosition());
                if (tab.getPosition() == 0) {
                    tabLayout.getTabAt(0).setIcon(tabIconsFirstSelected[0]);
                    tabLayout.getTabAt(1).setIcon(tabIconsFirstSelected[1]);
                    tabLayout.getTabAt(2).setIcon(tabIconsFirstSelected[2]);
                    tabLayout.getTabAt(3).setIcon(tabIconsFirstSelected[3]);
                } else if (tab.getPosition() == 1) {
                    tabLayout.getTabAt(0).setIcon(tabIconsSecondSelected[0]);
                    tabLayout.getTabAt(1).setIcon(tabIconsSecondSelected[1]);
                    tabLayout.getTabAt(2).setIcon(tabIconsSecondSelected[2]);
                    tabLayout.getTabAt(3).setIcon(tabIconsSecondSelected[3]);
                } else if (tab.getPosition() == 2) {
                    tabLayout.getTabAt(0).setIcon(tabIconsThirdSelected[0]);
                    tabLayout.getTabAt(1).setIcon(tabIconsThirdSelected[1]);
                    tabLayout.getTabAt(2).setIcon(tabIconsThirdSelected[2]);
                    tabLayout.getTabAt(3).setIcon(tabIconsThirdSelected[3]);
                } else if (tab.getPosition() == 3) {
                    tabLayout.getTabAt(0).setIcon(tabIconsfourthSelected[0]);
                    tabLayout.getTabAt(1).setIcon(tabIconsfourthSelected[1]);
                    tabLayout.getTabAt(2).setIcon(tabIconsfourthSelected[2]);
                    tabLayout.getTabAt(3).setIcon(tabIconsfourthSelected[3]);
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

    /**
     * Index i is the icon for tab i. In each of the four arrays, only the entry at the selected
     * tab's index uses a _selected drawable.
     */
    private int[] tabIconsFirstSelected = {
            R.drawable.ic_tab_comp_off_selected,
            R.drawable.ic_tab_pending,
            R.drawable.ic_tab_accepted,
            R.drawable.ic_tab_rejected
    };

    private int[] tabIconsSecondSelected = {
            R.drawable.ic_tab_comp_off,
            R.drawable.ic_tab_peding_selected,
            R.drawable.ic_tab_accepted,
            R.drawable.ic_tab_rejected
    };
    private int[] tabIconsThirdSelected = {
            R.drawable.ic_tab_comp_off,
            R.drawable.ic_tab_pending,
            R.drawable.ic_tab_accepted_selected,
            R.drawable.ic_tab_rejected
    };
    private int[] tabIconsfourthSelected = {
            R.drawable.ic_tab_comp_off,
            R.drawable.ic_tab_pending,
            R.drawable.ic_tab_accepted,
            R.drawable.ic_tab_rejected_selected
    };

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so an index
     * gives a page and its tab label together.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in setupViewPager instead of building a new one.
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
            // Supplies the tab labels that setupWithViewPager reads.
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Becomes true the first time the from field is tapped and is never reset, so it carries over
     * to later filter dialogs.
     */
    private boolean isFromDateSelected = false;

    /**
     * Shows the from/upto date filter dialog and reloads the list for the chosen range.
     */
    public void filterDialog(Activity activity) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, 0);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_od_filter, null);
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.inset_pop_approve);
        // The later setSoftInputMode call with SOFT_INPUT_STATE_ALWAYS_HIDDEN is the one that
        // takes effect.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        EditText select_from_date_calci = dialogView.findViewById(R.id.select_from_date_calci);
        EditText select_upto_calci = dialogView.findViewById(R.id.select_upto_calci);


        select_from_date_calci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set on tap, before a date is picked, so the upto field opens even if this picker
                // is cancelled.
                isFromDateSelected = true;

                // Seeded with selectedYear, selectedMonth and selectedDay: today after onResume,
                // or the last picked from date.
                DatePickerDialog dialog = new DatePickerDialog(FragmentRequestCompOffActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Picking a from date also resets the upto date to the same day, so a
                        // one-day range is valid until the user widens it.
                        FromDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        UptoDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        selectedYear = year;
                        selectedMonth = monthOfYear;
                        selectedDay = dayOfMonth;
                        Calendar cal = Calendar.getInstance();
                        // Zeroing the milliseconds first makes the result exactly midnight, so
                        // from and upto values compare on whole days.
                        cal.setTimeInMillis(0);
                        cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        chosenDate = cal.getTime();
                        chosenDateFrom = cal.getTime();
                        chosenDateTo = cal.getTime();

                        // Both fields show the medium US date format for the picked day.
                        String dateforrow = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(chosenDate);
                        select_from_date_calci.setText(dateforrow);
                        select_upto_calci.setText(dateforrow);

                        // Same unpadded month/day/year form as the default range built in
                        // onResume.
                        Application.Fromd = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                        Application.uptoD = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                    }
                }, selectedYear, selectedMonth, selectedDay);
                dialog.show();
            }
        });
        select_upto_calci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The upto picker opens only after the from field has been tapped; otherwise a
                // toast asks for the from date.
                if (isFromDateSelected) {
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    // Opens on the from date's year, month and day, not on today.
                    DatePickerDialog dialog = new DatePickerDialog(FragmentRequestCompOffActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                            UptoDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(0);
                            cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                            // Assigns the field. The local on the next line shadows it inside this
                            // method but holds the same instant.
                            chosenDateTo = cal.getTime();
                            Date chosenDateTo = cal.getTime();
                            String dateforrow = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(chosenDateTo);
                            select_upto_calci.setText(dateforrow);
                            Application.uptoD = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;

                        }
                    }, selectedYear, selectedMonth, selectedDay);
                    // Days before chosenDate cannot be chosen. That is the picked from date, or
                    // today's midnight from onResume if no from date was picked yet.
                    dialog.getDatePicker().setMinDate(chosenDate.getTime());


                    dialog.show();
                } else {
                    Toast.makeText(FragmentRequestCompOffActivity.this, "Please select from date first!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button button_ok = dialogView.findViewById(R.id.button_ok);
        Button button_cancel = dialogView.findViewById(R.id.button_cancel);

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Offline, OK does nothing and shows no message. Online, checks run in order: from field
        // empty, upto field empty, then getDiff.
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Application._appContext.isConnectingToInternet(Application._appContext)) {
                    if (select_from_date_calci.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please enter from date!", v);
                    } else if (select_upto_calci.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please enter upto date!", v);
                    } else if (!getDiff()) {
                        Application._appContext.showSnackBar("Search duration period must not be more then 30 days!", v);
                    } else {
                        Application._appContext.showProgressDialogUser(FragmentRequestCompOffActivity.this);
                        // callApi clears the lists and fetches with the current Application.Fromd
                        // and Application.uptoD, then hides the progress dialog when the response
                        // arrives.
                        callApi();
                        alertDialog.dismiss();
                        // The flag tells the next onResume to keep these filtered lists instead of
                        // refetching the default range; onClick clears it on drawer navigation.
                        Application.isFromFilter = true;

                    }
                }
            }
        });
        alertDialog.show();
    }

    /**
     * From-date midnight: set to today by onResume and to the picked day by the from picker. It is
     * the upto picker's minimum.
     */
    Date chosenDate;
    /**
     * Set only by the from picker; getDiff measures the range from it.
     */
    Date chosenDateFrom;
    Date chosenDateTo;

    // True when the upto date is less than 30 days after the from date
    public boolean getDiff() {
        // 30L keeps the product in long arithmetic: 30·24·60·60·1000 = 2,592,000,000, which is
        // above Integer.MAX_VALUE. With a from date on day D, an upto date of D+29 passes, and
        // D+30 fails because it equals the bound.
        boolean isWithinThirtyDays = chosenDateTo.before(new Date(chosenDateFrom.getTime() + 30L * 24 * 60 * 60 * 1000));
        System.out.println("sdhhkjsd" + isWithinThirtyDays);

        return isWithinThirtyDays;
    }
}
