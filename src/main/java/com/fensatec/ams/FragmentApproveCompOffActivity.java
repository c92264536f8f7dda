/*
 * Shows a manager's comp-off requests in three swipeable tabs (pending, approved and rejected) and
 * lets the user approve or reject a pending one with a remark. onResume reads the local user,
 * logger and location tables on a background thread. It then either rebuilds the tabs from the
 * lists already held in Application.compOffModelMain, when Application.isFromFilter is set, or
 * sets a 30-day date range and calls callApi. callApi clears those three lists, fetches the
 * requests, sorts them by StatusCode and splits them by status, and setupViewPager then builds one
 * page per list. The approve and reject dialogs take a position in the pending list, post the
 * decision, lower the shared pending counter and refetch through callApi, while server error
 * bodies 301, 302 and 303 and HTTP 401 route to logout flows that clear the local tables and open
 * LoginActivity.
 */
package com.fensatec.ams;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.fensatec.fragment.ApproveCompOFFFirstFragment;
import com.fensatec.fragment.ApproveCompOFFSecondFragment;
import com.fensatec.fragment.ApproveOFFThirdFragment;
import com.fensatec.fragment.FragmentNoData;
import com.fensatec.models.CompOffModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick handles the drawer items, the filter button and the toolbar button by switching
 * on the clicked view's id. Any new clickable view therefore needs both a setOnClickListener(this)
 * call and a matching case in that switch.
 */
public class FragmentApproveCompOffActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private TextView toolbar_title;
    TextView tv_approve_od;
    /**
     * Assigned to the running instance in onCreate and kept until the next onCreate of this class
     * replaces it.
     */
    public static FragmentApproveCompOffActivity fragmentRequestCompOffActivity;
    private LinearLayout apply_leave, attendance, approved_leave, approved_od, conveyance;
    private LinearLayout request_od;

    /**
     * Static, and hidden right after it is bound in onCreate. Its clicks still reach onClick,
     * where no case matches its id, so they fall to the default branch and do nothing.
     */
    public static ImageButton toolbar_right_img;
    /**
     * Session values copied from the first user record by callApi and passed straight to the
     * comp-off details request. They are read again on every callApi call.
     */
    private String cookieToken;
    private String VerificationToken;
    private String cookie;
    private String email, password, userid;

    /**
     * Opens FilterApproveActivity through onClick. onCreate replaces its icon with the filter
     * image.
     */
    FloatingActionButton fab;

    // nav bar

    DrawerLayout drawer;
    /**
     * Headers, arrows and bodies of the three collapsible drawer sections. onClick expands one
     * body, collapses the others and swaps the arrow between the right and down images.
     */
    LinearLayout leave_managemnt_titlel, comp_managemnt_title, od_managemnt_title;
    ImageView comp_manage_lay_arraw, leve_manage_lay_arraw, od_manage_lay_arraw;
    LinearLayout leve_manage_lay, comp_manage_lay, od_manage_lay;
    /**
     * Drawer badge for Application.CompOffCount. The approve and reject handlers update it after a
     * successful decision, and getNavDrawerIds resets it from the shared counter.
     */
    TextView comp_count;

    public static TextView approve_leave_count;
    LinearLayout view_above_feedback, view_below_home, view_below_feedback, comp_details, holiday, comp_below_req_od;
    View view_below_leave_managemnet;
    ActionBarDrawerToggle toggle;
    /**
     * Expansion state of the leave, out-door and comp-off drawer sections. Each header case in
     * onClick clears the other two flags before toggling its own, so at most one is true after any
     * click.
     */
    public boolean isleaveClick = false, isoutDoorClick = false, isCompClick = false;
    NavigationView navigationView;
    private LinearLayout home, feedback, layout_nodata;
    private Button button_logOut;
    LinearLayout view_below_applyleave, view_below_attendance, comp_approved;
    /**
     * Static labels bound in getNavDrawerIds; app_version receives the version text there.
     */
    public static TextView app_version, approve_leave_count1, od_manage_count1, comp_manage_count1;
    SharedPreferences prefs;
    public static TextView od_count;
    private LinearLayout view_below_req_od;

    /**
     * Shared by both dialogs. Every OTPDialog or OTPDialogCancel call replaces these with the
     * views of the dialog it creates, and the button handlers read the fields, so they always
     * refer to the most recently opened dialog.
     */
    private AlertDialog alertDialog;
    private EditText remark, amount;

    // swipe to refresh layout
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Log4j logger used for logout, error-body and exception messages throughout this activity.
     */
    Logger log = Log4jHelper.getLogger("");

    View view;
    /**
     * chosenDate and the selected day, month and year are set to today at midnight by onResume,
     * before the 30-day range is derived from them.
     */
    Date chosenDate;

    private int selectedMonth;
    private int selectedYear;
    private int selectedDay;

    /**
     * One icon set per selected tab, indexed by tab position. In each array only the entry for the
     * tab it is named after uses a _selected drawable, and changeSelectedTabIconColor applies a
     * whole set at once.
     */
    private int[] tabIconsFirstSelected = {
            R.drawable.ic_tab_peding_selected,
            R.drawable.ic_tab_accepted,
            R.drawable.ic_tab_rejected,
    };
    private int[] tabIconsSecondSelected = {
            R.drawable.ic_tab_pending,
            R.drawable.ic_tab_accepted_selected,
            R.drawable.ic_tab_rejected,
    };
    private int[] tabIconsThirdSelected = {
            R.drawable.ic_tab_pending,
            R.drawable.ic_tab_accepted,
            R.drawable.ic_tab_rejected_selected,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the toolbar, filter button, pager and drawer. Data loading happens in onResume,
        // not here, so the tabs have no adapter until onResume or callApi calls setupViewPager.
        setContentView(R.layout.nav_request_od);
        fragmentRequestCompOffActivity = this;
        view = findViewById(android.R.id.content);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        Application._appContext.changeStatusBarBgColor(FragmentApproveCompOffActivity.this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Approve Comp-Off");
        toolbar_right_img = (ImageButton) findViewById(R.id.toolbar_right_img);
        setSupportActionBar(toolbar);
        // The default action-bar title is turned off; the screen title is shown through
        // toolbar_title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);
        fab.setImageResource(R.mipmap.filter_icon);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Links the tabs to the pager before any adapter exists. TabLayout creates the tabs only
        // when setupViewPager later sets the adapter, which is why the tab icons can only be
        // applied after that.
        tabLayout.setupWithViewPager(viewPager);


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, so an edge swipe does not open the drawer.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView = (NavigationView) findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);

        // These nav items are looked up and given listeners again in getNavDrawerIds, which runs
        // at the end of onCreate.
        home = (LinearLayout) findViewById(R.id.home);
        attendance = (LinearLayout) findViewById(R.id.attendance);
        conveyance = (LinearLayout) findViewById(R.id.conveyance);
        apply_leave = (LinearLayout) findViewById(R.id.apply_leave);
        approved_leave = (LinearLayout) findViewById(R.id.approved_leave);
        request_od = (LinearLayout) findViewById(R.id.request_od);
        approved_od = (LinearLayout) findViewById(R.id.approved_od);
        tv_approve_od = (TextView) findViewById(R.id.tv_approve_od);
        home.setOnClickListener(this);
        attendance.setOnClickListener(this);
        conveyance.setOnClickListener(this);
        apply_leave.setOnClickListener(this);
        approved_leave.setOnClickListener(this);
        request_od.setOnClickListener(this);
        approved_od.setOnClickListener(this);
        toolbar_right_img.setOnClickListener(this);
        // toolbar_right_img still has this activity as its click listener, but it is hidden here.
        toolbar_right_img.setVisibility(View.INVISIBLE);

        tv_approve_od.setVisibility(View.GONE);
        // Side bar
        toggle = new ActionBarDrawerToggle(
                FragmentApproveCompOffActivity.this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle is attached but its drawer icon is disabled. The toolbar therefore keeps the
        // back arrow set above, and the navigation click listener closes this screen instead of
        // opening the drawer.
        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentApproveCompOffActivity.this.finish();
            }
        });
        // Binds the drawer views and sets the badge counts. onResume calls it again before each
        // fetch, so the badges show the shared counters as they are at that point.
        getNavDrawerIds();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, including coming back from FilterApproveActivity.
        // With a connection it reloads the local tables and then either shows the held data or
        // refetches. Without one it shows whatever the three shared lists hold.
        super.onResume();
        if (Application._appContext.isConnectingToInternet(this)) {
            // The progress dialog shown here is hidden either by the filter branch below or by
            // callApi's response handlers.
            Application._appContext.showProgressDialogUser(FragmentApproveCompOffActivity.this);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // Database reads run here, off the main thread, and fill shared static lists
                    // that callApi and the logout code in onClick also read. onPostExecute then
                    // runs on the main thread, where it may touch views.
                    Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                    Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                    Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();
                    return null;
                }

                @Override
                protected void onPostExecute(Void res) {
                    super.onPostExecute(res);
                    // An empty user table means no stored session, so the screen opens
                    // LoginActivity and closes itself instead of fetching.
                    if (Application.userData.size() > 0) {


                        // When the flag is true, the three lists are shown as they stand with no
                        // fetch, and the flag is cleared so the next resume fetches again. onClick
                        // also clears it on any click.
                        if (Application.isFromFilter) {
                            System.out.println("INSIDE FILTER BACK" + Application.compOffModelMain.getCompOffModelsComp().size());

                            setupViewPager(viewPager);
                            Application._appContext.hideProgressDialog();
                            Application.isFromFilter = false;
                        } else {
                            System.out.println("INSIDE FILTER BACK Else" + Application.compOffModelMain.getCompOffModelsComp().size());
                            // Builds today's date at 00:00:00. Calendar.set with six fields leaves
                            // the milliseconds of the current instant unchanged.
                            Calendar calendar1 = Calendar.getInstance();
                            int currentYear = calendar1.get(Calendar.YEAR);
                            int currentMonth = calendar1.get(Calendar.MONTH);
                            int currentDay = calendar1.get(Calendar.DAY_OF_MONTH);
                            selectedYear = currentYear;
                            selectedMonth = currentMonth;
                            selectedDay = currentDay;
                            calendar1.set(selectedYear, selectedMonth, selectedDay, 0, 0, 0);
                            chosenDate = calendar1.getTime();
                            // Refreshes the drawer badges from the shared counters before the
                            // fetch starts.
                            getNavDrawerIds();
                            Calendar cal1 = Calendar.getInstance();      // creates calendar
                            cal1.setTime(chosenDate);               // sets calendar time/date
                            // Subtracting 30 days lets Calendar roll back across month and year
                            // boundaries. For example, a day in the first weeks of January yields
                            // a date in December of the previous year.
                            cal1.add(Calendar.DAY_OF_MONTH, -30); // goes back 30 days
                            cal1.getTime();

                            int year1 = cal1.get(Calendar.YEAR);
                            // Calendar.MONTH is zero-based, so 1 is added. The result is
                            // month/day/year without zero padding; month index 0 and day 7, for
                            // example, give a string beginning 1/7/.
                            int month1 = cal1.get(Calendar.MONTH) + 1;
                            int day1 = cal1.get(Calendar.DAY_OF_MONTH);
                            Application.Fromd = month1 + "/" + day1 + "/" + year1;

                            // Java evaluates currentMonth + 1 as integer addition before the first
                            // string concatenation, so month index 2 becomes 3 rather than the
                            // text 21. The upper bound of the range is today.
                            Application.uptoD = currentMonth + 1 + "/" + currentDay + "/" + currentYear;
                            // Fromd and uptoD are stored in shared fields before the fetch starts.
                            // callApi itself passes only the user's session values to the request.
                            callApi();
                        }
                    } else {
                        log.info("===========logout==========");
                        // Logout path: with no local user, the login screen replaces this one.
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                        Intent registerIntent = new Intent(FragmentApproveCompOffActivity.this, LoginActivity.class);
                        startActivity(registerIntent);
                        finish();
                    }
                }
            }.execute();
        } else {
            // Offline case: the pager is built from whatever the shared lists hold, so empty lists
            // give FragmentNoData pages. The progress dialog is hidden in case one is showing.
            setupViewPager(viewPager);
            Application._appContext.hideProgressDialog();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }
    }

    /**
     * Opens the approve dialog for entry pos of the pending list. pos must be a valid index there,
     * because the dialog reads that entry's working hours.
     */
    public void callActivityRequest(final int pos) {
        OTPDialog(FragmentApproveCompOffActivity.this, "Enter remarks", pos);
    }

    /**
     * Works like callActivityRequest but opens the reject dialog.
     */
    public void callActivityRequestCancel(final int pos) {
        OTPDialogCancel(FragmentApproveCompOffActivity.this, "Enter remarks", pos);
    }

    public void OTPDialogCancel(Activity context, final String msg, final int defaultValue) {
        // Builds the reject dialog. It inflates the same layout as OTPDialog but hides the
        // compensate-type spinner, the amount field and the v1 view, so only a remark is asked
        // for. Cancelable is off, so only the two buttons close the dialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, 0);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_comp_approve_remark, null);
        dialogBuilder.setView(dialogView);


        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        // A transparent background is set first and then replaced by the inset drawable resource;
        // the later call decides the window background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.CENTER | Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.inset_pop_approve);
        // This soft-input mode is replaced by the ALWAYS_HIDDEN call further down. Both calls set
        // the same window attribute, and the later one wins.
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        TextView headText = (TextView) dialogView.findViewById(R.id.headText);
        headText.setText(msg);

        TextView textview = (TextView) dialogView.findViewById(R.id.textview);
        String and;
        // Builds an HTML note showing the selected entry's working hours in red. get(defaultValue)
        // throws IndexOutOfBoundsException if the pending list has shrunk below that position
        // since the dialog was requested.
        and = "<font color='black'> Note:  </font> Working of selected employee is <font color='red'>" + Application.compOffModelMain.getCompOffModelsComp().get(defaultValue).getWorkingHr() + " </font> hours.";
        // Html.fromHtml with a mode flag exists from API 24 (N); older devices use the
        // one-argument form. SPANNABLE stores the styled result as a Spannable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textview.setText(Html.fromHtml(and, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            textview.setText(Html.fromHtml(and), TextView.BufferType.SPANNABLE);
        }
        // select type spinner
        final Spinner selectSpinnerType = (Spinner) dialogView.findViewById(R.id.select_type);
        final View v1 = (View) dialogView.findViewById(R.id.v1);
        v1.setVisibility(View.GONE);
        remark = (EditText) dialogView.findViewById(R.id.remark);
        amount = (EditText) dialogView.findViewById(R.id.amount);
        amount.setVisibility(View.GONE);
        selectSpinnerType.setVisibility(View.GONE);

        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Button btn_resultdialog_ok = (Button) dialogView.findViewById(R.id.button_ok);
        Button btn_resultdialog_cancle = (Button) dialogView.findViewById(R.id.button_cancel);

        // Cancel dismisses the dialog without sending anything.
        btn_resultdialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btn_resultdialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A remark is required. When it is empty, a toast appears at the top and the
                // dialog stays open for another try.
                if (remark.getText().toString().isEmpty()) {
                    Toast toast = Toast.makeText(Application._appContext, "Please enter remark", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                    toast.show();


                    return;
                }


                // Progress is shown before the request. Each response branch below hides it,
                // except the success branch, which leaves that to callApi's handler.
                Application._appContext.showProgressDialogUser(FragmentApproveCompOffActivity.this);

                // Sends the rejection for the entry at this pending-list position. It passes the
                // trimmed remark, the current value of the shared mode field and the trimmed
                // amount text, whose field is always hidden in this dialog.
                ApiCalls.rejectCompOff(defaultValue, remark.getText().toString().trim(), mode, amount.getText().toString().trim(), new ResponceHandler() {
                    @Override
                    public void dataResponce(retrofit2.Response<String> dataModelList) {

                        try {

                            // Both 200 and 201 count as success. The body must be a JSON object
                            // whose Result object carries a message under Result and a boolean
                            // under Status; optBoolean gives false when Status is absent.
                            if (dataModelList.code() == 200 || dataModelList.code() == 201) {
                                JSONObject respObj = new JSONObject(dataModelList.body());
                                if (respObj.has("Result")) {
                                    JSONObject jsonObject = respObj.optJSONObject("Result");
                                    String status = jsonObject.optString("Result");
                                    boolean Status1 = jsonObject.optBoolean("Status");

                                    if (Status1) {

                                        // Lowers the shared pending counter by one.
                                        // Integer.parseInt throws on a non-numeric value, which
                                        // lands in the catch below and only hides the progress
                                        // dialog. Worked case: "1" becomes "0" and the badge
                                        // hides, while "0" becomes "-1" and is reset to "0", so
                                        // the counter stays non-negative.
                                        Application.CompOffCount = "" + (Integer.parseInt(Application.CompOffCount) - 1);
                                        if (Application.CompOffCount.equalsIgnoreCase("-1")) {
                                            Application.CompOffCount = "" + 0;
                                        }

                                        if (Application.CompOffCount.equalsIgnoreCase("0") || Application.CompOffCount.equalsIgnoreCase("-1")) {
                                            comp_count.setVisibility(View.GONE);
                                        } else {
                                            comp_count.setVisibility(View.VISIBLE);
                                            comp_count.setText(Application.CompOffCount);
                                        }

                                        Toast.makeText(FragmentApproveCompOffActivity.this, status, Toast.LENGTH_LONG).show();

                                        // Refetches all three lists so the rejected entry leaves
                                        // the pending tab. The progress dialog shown above stays
                                        // up until callApi's handler hides it.
                                        callApi();


                                    } else {
                                        // When Status is false, the server's message is shown and
                                        // the lists are left unchanged.
                                        Toast.makeText(FragmentApproveCompOffActivity.this, status, Toast.LENGTH_LONG).show();
                                        Application._appContext.hideProgressDialog();
                                    }
                                } else {
                                    Application._appContext.hideProgressDialog();
                                }

                            } else {
                                // A non-2xx response carries its reason in the error body text.
                                // The exact texts 301, 302 and 303 go to the forced,
                                // changed-password and 303 logout flows, and texts containing
                                // Please contact admin or Invalid end the session with a message.
                                // Anything else is logged and shown.
                                String errorval = dataModelList.errorBody().string();
                                Application._appContext.hideProgressDialog();

                                if (errorval.equalsIgnoreCase("301")) {
                                    log.info("==========301 =============");
                                    logoutTrueForce();
                                } else if (errorval.equalsIgnoreCase("302")) {
                                    log.info("==========302 =============");
                                    logoutTrueChangePassword();
                                } else if (errorval.equalsIgnoreCase("303")) {
                                    log.info("==========303 =============");

                                    logoutTrue303();
                                } else if (errorval.contains("Please contact admin")) {
                                    log.info("==========" + errorval + " =============");
                                    logoutError(errorval);
                                } else if (errorval.contains("Invalid")) {
                                    log.info("==========" + errorval + " =============");
                                    logoutError("There is some update in app please logout and login again!");
                                } else {
                                    System.out.println(dataModelList.code());
                                    log.error("User Info Error  " + errorval);
                                    // Here 500 and 404 show the generic error_500 text, 401 ends
                                    // the session with the session-expired message, and any other
                                    // code shows the raw body.
                                    if (dataModelList.code() == 500 || dataModelList.code() == 404) {
                                        Application._appContext.showSnackBar(FragmentApproveCompOffActivity.this.getString(R.string.error_500), view);

                                    } else if (dataModelList.code() == 401) {
                                        logoutError(getString(R.string.session_expired));
                                    } else {
                                        Application._appContext.showSnackBar(errorval, view);
                                    }
                                }
                            }


                        } catch (Exception e) {
                            // Any parse or I/O failure only hides the progress dialog. No message
                            // is shown, and the dialog has already been dismissed.
                            Application._appContext.hideProgressDialog();


                        }
                    }

                    @Override
                    public void dataResponce(String error) {
                        // Called when no HTTP response arrived at all. Both connectivity branches
                        // show the same text here; they differ only in what is logged.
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
                // The dialog closes as soon as the request is queued. The response is handled with
                // the dialog gone and reports through toasts and snackbars on this activity.
                alertDialog.dismiss();


            }
        });

        alertDialog.show();

    }

    public void OTPDialog(Activity context, final String msg, final int defaultValue) {
        // Builds the approve dialog. Besides the remark it asks for a compensate type from the
        // spinner, and for an amount when that type needs one. The choice is kept in the shared
        // isSelect and mode fields declared at the end of the class.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, 0);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_comp_approve_remark, null);
        dialogBuilder.setView(dialogView);


        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.CENTER | Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.inset_pop_approve);
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        TextView headText = (TextView) dialogView.findViewById(R.id.headText);
        headText.setText(msg);

        TextView textview = (TextView) dialogView.findViewById(R.id.textview);
        String and;
        and = "<font color='black'> Note:  </font> Working of selected employee is <font color='red'>" + Application.compOffModelMain.getCompOffModelsComp().get(defaultValue).getWorkingHr() + " </font> hours.";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textview.setText(Html.fromHtml(and, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            textview.setText(Html.fromHtml(and), TextView.BufferType.SPANNABLE);
        }
        // select type spinner
        final Spinner selectSpinnerType = (Spinner) dialogView.findViewById(R.id.select_type);
        remark = (EditText) dialogView.findViewById(R.id.remark);
        amount = (EditText) dialogView.findViewById(R.id.amount);
        amount.setVisibility(View.GONE);
        // The earlier ALWAYS_VISIBLE mode is replaced here, so the keyboard is not forced up when
        // the dialog opens.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Spinner position 0 is the prompt and clears isSelect. Any position n from 1 up sets mode
        // to n - 1 as text. Worked case: position 1 gives mode "0" with the amount field hidden,
        // and position 2 gives mode "1" and shows the amount field.
        selectSpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       final int position, long id) {
                if (position == 0) {
                    isSelect = false;
                    amount.setVisibility(View.GONE);

                } else {

                    // the amount field is only used for the third entry
                    if (position == 2) {
                        amount.setVisibility(View.VISIBLE);
                    } else {
                        amount.setVisibility(View.GONE);
                    }
                    isSelect = true;
                    mode = "" + (position - 1);

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        Button btn_resultdialog_ok = (Button) dialogView.findViewById(R.id.button_ok);
        Button btn_resultdialog_cancle = (Button) dialogView.findViewById(R.id.button_cancel);

        btn_resultdialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without sending anything. isSelect and mode keep their
                // last values into the next dialog.
                alertDialog.dismiss();
            }
        });

        btn_resultdialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order: type, then amount for mode 1, then remark. The
                // first failure shows a top toast and returns with the dialog still open.
                if (!isSelect) {
                    Toast toast = Toast.makeText(Application._appContext, "Please select compensate type ", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                    toast.show();


                    return;
                }
                // Only mode 1, which is spinner position 2, requires an amount. The text is
                // trimmed first, so an amount of only spaces counts as empty.
                if (mode.equalsIgnoreCase("1")) {

                    if (amount.getText().toString().trim().isEmpty()) {
                        Toast toast = Toast.makeText(Application._appContext, "Please enter amount ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                        toast.show();


                        return;
                    }
                }
                if (remark.getText().toString().isEmpty()) {
                    Toast toast = Toast.makeText(Application._appContext, "Please enter remark", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                    toast.show();


                    return;
                }


                Application._appContext.showProgressDialogUser(FragmentApproveCompOffActivity.this);

                // Sends the approval with the pending-list position, the trimmed remark, mode and
                // the trimmed amount text. For modes other than 1, the hidden amount field's text
                // is still sent as it stands.
                ApiCalls.approveCompOff(defaultValue, remark.getText().toString().trim(), mode, amount.getText().toString().trim(), new ResponceHandler() {
                    @Override
                    public void dataResponce(retrofit2.Response<String> dataModelList) {
                        try {
                            if (dataModelList.code() == 200 || dataModelList.code() == 201) {
                                JSONObject respObj = new JSONObject(dataModelList.body());
                                if (respObj.has("Result")) {
                                    // Unlike the reject path, progress is hidden as soon as a
                                    // Result object exists, before Status is checked. The refetch
                                    // below therefore runs without a visible progress dialog.
                                    Application._appContext.hideProgressDialog();
                                    JSONObject jsonObject = respObj.optJSONObject("Result");
                                    String status = jsonObject.optString("Result");
                                    boolean Status1 = jsonObject.optBoolean("Status");

                                    if (Status1) {

                                        // Same counter update as the reject path: one less pending
                                        // request, clamped so "0" never becomes "-1".
                                        Application.CompOffCount = "" + (Integer.parseInt(Application.CompOffCount) - 1);
                                        if (Application.CompOffCount.equalsIgnoreCase("-1")) {
                                            Application.CompOffCount = "" + 0;
                                        }
                                        if (Application.CompOffCount.equalsIgnoreCase("0") || Application.CompOffCount.equalsIgnoreCase("-1")) {
                                            comp_count.setVisibility(View.GONE);
                                        } else {
                                            comp_count.setVisibility(View.VISIBLE);
                                            comp_count.setText(Application.CompOffCount);
                                        }
                                        Toast.makeText(FragmentApproveCompOffActivity.this, status, Toast.LENGTH_LONG).show();

                                        // Refetches so the approved entry moves from the pending
                                        // tab to the approved tab.
                                        callApi();
                                    } else {
                                        Toast.makeText(FragmentApproveCompOffActivity.this, status, Toast.LENGTH_LONG).show();
                                        Application._appContext.hideProgressDialog();
                                    }
                                } else {
                                    Application._appContext.hideProgressDialog();
                                }

                            } else {
                                // Same error-body routing as the reject handler. Here 401 is
                                // tested before 500 and 404, which gives the same result because
                                // the codes are distinct.
                                String errorval = dataModelList.errorBody().string();
                                Application._appContext.hideProgressDialog();

                                if (errorval.equalsIgnoreCase("301")) {
                                    log.info("==========301 =============");
                                    logoutTrueForce();
                                } else if (errorval.equalsIgnoreCase("302")) {
                                    log.info("==========302 =============");
                                    logoutTrueChangePassword();
                                } else if (errorval.equalsIgnoreCase("303")) {
                                    log.info("==========303 =============");

                                    logoutTrue303();
                                } else if (errorval.contains("Please contact admin")) {
                                    log.info("==========" + errorval + " =============");
                                    logoutError(errorval);
                                } else if (errorval.contains("Invalid")) {
                                    log.info("==========" + errorval + " =============");
                                    logoutError("There is some update in app please logout and login again!");
                                } else {
                                    System.out.println(dataModelList.code());
                                    log.error("User Info Error  " + errorval);
                                    if (dataModelList.code() == 401) {
                                        logoutError(getString(R.string.session_expired));
                                    } else if (dataModelList.code() == 500 || dataModelList.code() == 404) {
                                        Application._appContext.showSnackBar(FragmentApproveCompOffActivity.this.getString(R.string.error_500), view);
                                    } else {
                                        Application._appContext.showSnackBar(errorval, view);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure while reading the response only hides the progress dialog.
                            Application._appContext.hideProgressDialog();

                        }
                    }

                    @Override
                    public void dataResponce(String error) {
                        Application._appContext.hideProgressDialog();
                        // When the device reports a connection, the failure is shown with the
                        // error_service_closed text; otherwise the no-connection text is shown.
                        if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                            Application._appContext.showSnackBar(FragmentApproveCompOffActivity.this.getString(R.string.error_service_closed), view);
                            log.error(FragmentApproveCompOffActivity.this.getString(R.string.error_service_closed));

                        } else {
                            log.error("Please check your internet connection either its not working or disconnected!");
                            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);

                        }
                    }
                });
                // Closes the dialog right after the request is queued.
                alertDialog.dismiss();


            }
        });

        alertDialog.show();

    }

    /**
     * Binds the drawer. The header profile image opens MyProfile, nav items get this activity as
     * listener, badges mirror the shared counters, and the Application feature and role flags
     * decide which items are visible. A second call rebinds the same views and reapplies counts
     * and visibility from the current shared values.
     */
    private void getNavDrawerIds() {
        // getHeaderView(0) expects the navigation view to have at least one header; the profile
        // image is looked up inside it.
        View hView = navigationView.getHeaderView(0);
        ImageView user_image = (ImageView) hView.findViewById(R.id.my_profile_head);

        user_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                Intent myProfile = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(myProfile);
                drawer.closeDrawers();

            }
        });
        app_version = (TextView) findViewById(R.id.version_app);
        app_version.setText("Version : " + Application.AppVersion);

        home = (LinearLayout) findViewById(R.id.home);
        attendance = (LinearLayout) findViewById(R.id.attendance);
        // From here on, conveyance refers to the start_conveyance view, which is the id onClick
        // handles for the conveyance screen. onCreate had bound it to the conveyance id first.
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

        comp_count = (TextView) findViewById(R.id.comp_count);
        approve_leave_count1 = (TextView) findViewById(R.id.approve_leave_count1);
        od_manage_count1 = (TextView) findViewById(R.id.od_manage_count1);
        comp_manage_count1 = (TextView) findViewById(R.id.comp_manage_count1);

        // Each badge hides when its counter string is exactly "0" and otherwise shows the string
        // as given.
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

        LinearLayout mark_geofence = (LinearLayout) findViewById(R.id.mark_geofence);
        // The geofence item is held only in a local variable. Its visibility follows
        // Application.requestGeofence, and its clicks open FragmentRequestGeofenceActivity.
        if (Application.requestGeofence) {
            mark_geofence.setVisibility(View.VISIBLE);
        } else {
            mark_geofence.setVisibility(View.GONE);
        }
        mark_geofence.setOnClickListener(this);

        // These visibility blocks run in order, and later ones override earlier ones. Worked case:
        // isAttendance false, and isConveyance and isUserConveyance true. The first block is
        // skipped, the second hides attendance and both dividers, and the third shows conveyance
        // and view_below_attendance again.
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
        // Conveyance shows only when both the app-level and the user-level flag are set. Otherwise
        // it and its divider are hidden, whatever the blocks above did.
        if (Application.isConveyance && Application.isUserConveyance) {
            conveyance.setVisibility(View.VISIBLE);
            view_below_attendance.setVisibility(View.VISIBLE);
        } else {
            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
        }

        // Without the isUser flag, the approval items and their dividers are hidden: comp-off
        // approval, leave approval and OD approval.
        if (!Application.isUser) {
            comp_below_req_od.setVisibility(View.GONE);
            comp_approved.setVisibility(View.GONE);
            view_below_applyleave.setVisibility(View.GONE);
            approved_leave.setVisibility(View.GONE);
            view_below_req_od.setVisibility(View.GONE);
            approved_od.setVisibility(View.GONE);

        }


    }

    /**
     * Builds a fresh adapter with exactly three pages in the order Pending, Approved, Rejected. A
     * page whose list is empty gets FragmentNoData instead of its list fragment. Because the count
     * is always three, the tab icon code can address tabs 0 to 2 directly.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (Application.compOffModelMain.getCompOffModelsComp().size() == 0) {
            adapter.addFragment(new FragmentNoData(), "Pending");
        } else {
            adapter.addFragment(new ApproveCompOFFFirstFragment(), "Pending");
        }
        if (Application.compOffModelMain.getCompOffModelsAccepted().size() == 0) {
            adapter.addFragment(new FragmentNoData(), "Approved");
        } else {
            adapter.addFragment(new ApproveCompOFFSecondFragment(), "Approved");
        }

        if (Application.compOffModelMain.getCompOffModelsRejected().size() == 0) {
            adapter.addFragment(new FragmentNoData(), "Rejected");
        } else {
            adapter.addFragment(new ApproveOFFThirdFragment(), "Rejected");
        }

        // Setting the adapter recreates the tabs linked in onCreate, so any icons set earlier are
        // lost and must be applied again after this line.
        viewPager.setAdapter(adapter);
        // Opens the page stored in Application.reqODFragmentPos; onClick resets it to 0 on any
        // click.
        viewPager.setCurrentItem(Application.reqODFragmentPos);
        // setupTabIcons applies the pending-selected set. changeSelectedTabIconColor then
        // registers a listener that swaps sets when the user changes tab.
        setupTabIcons();
        changeSelectedTabIconColor();
    }

    @Override
    public void onClick(View v) {
        // Every click first resets the shared page index and the filter flag, even for the filter
        // button. On return, onResume reuses the lists only if isFromFilter has been set to true
        // again after this point.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Application.reqODFragmentPos = 0;
        Application.isFromFilter = false;
        switch (v.getId()) {
            // Drawer items open their screen with a fade and close the drawer. No finish() is
            // called, so this screen stays underneath.
            case R.id.apply_leave:
                drawer.closeDrawers();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                Intent app_Leave = new Intent(getApplicationContext(), ApplyLeave.class);
                startActivity(app_Leave);
                drawer.closeDrawers();

                break;
            case R.id.approved_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent approve_Leave = new Intent(getApplicationContext(), FragmentApproveLeaveActivity.class);
                startActivity(approve_Leave);
                drawer.closeDrawers();
                break;
            case R.id.approved_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent approve_od = new Intent(getApplicationContext(), FragmentApproveODActivity.class);
                startActivity(approve_od);
                drawer.closeDrawers();
                break;
            case R.id.attendance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent attendance = new Intent(getApplicationContext(), MarkAttendenceActivity.class);
                startActivity(attendance);
                drawer.closeDrawers();
                break;
            // Logout needs a connection. With no user record it goes straight to the forced
            // logout. With pending logger or location records it first asks the user, then calls
            // setFacilatation and logs out; with neither, it goes to logoutTrue directly.
            case R.id.button_logOut:

                drawer.closeDrawers();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    if (Application.userData.size() > 0) {
                        // Logger records are checked before location records, and both branches
                        // run the same confirm-then-setFacilatation steps.
                        if (Application.loggerData.size() > 0) {
                            Application._appContext.resultDialogcheckData(FragmentApproveCompOffActivity.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean run) {
                                    if (run) {
                                        Application._appContext.showProgressDialog(FragmentApproveCompOffActivity.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(retrofit2.Response<String> dataModelList) {

                                                Application._appContext.hideProgressDialog();
                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String error) {
                                                Application._appContext.hideProgressDialog();
                                                // On failure the error text picks the flow: 301
                                                // forces logout, 302 runs the changed-password
                                                // logout, and 303 or true runs the normal logout.
                                                // Any other text keeps the user logged in and shows
                                                // a snackbar.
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
                            Application._appContext.resultDialogcheckData(FragmentApproveCompOffActivity.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean run) {
                                    if (run) {
                                        Application._appContext.showProgressDialog(FragmentApproveCompOffActivity.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(retrofit2.Response<String> dataModelList) {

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
                        logoutTrueForce();
                    }
                } else {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }
                break;
            // Opens the filter screen; onResume runs again on return.
            case R.id.fab:
                startActivity(new Intent(FragmentApproveCompOffActivity.this, FilterApproveActivity.class));
                break;
            case R.id.feedback:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent feedback = new Intent(getApplicationContext(), ApplyFeedback.class);
                startActivity(feedback);
                drawer.closeDrawers();
                break;
            // Accordion behaviour: the other two sections collapse first, then this one toggles.
            // Both isUser branches run the same steps, and view_above_feedback is hidden in either
            // case.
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
            case R.id.holiday:

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent compDetails = new Intent(Application._appContext, HolidayList.class);
                startActivity(compDetails);

                drawer.closeDrawers();

                break;
            case R.id.mark_geofence:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent requestGeofence = new Intent(Application._appContext, FragmentRequestGeofenceActivity.class);
                startActivity(requestGeofence);
                drawer.closeDrawers();

                break;
            // Same accordion as the leave header, except that view_above_feedback is shown while
            // this section is expanded and hidden when it collapses.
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

            case R.id.comp_approved:
                // This is already the comp-off approval screen, so the item only closes the
                // drawer.
                drawer.closeDrawers();
                break;
            case R.id.comp_details:
                // Opens the comp-off request screen and closes the drawer.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(Application._appContext, FragmentRequestCompOffActivity.class);
                startActivity(intent);
                drawer.closeDrawers();
                break;
            case R.id.home:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Home opens MainActivity without closing the drawer.
                Intent home = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(home);
                break;
            case R.id.request_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent requestOd = new Intent(getApplicationContext(), FragmentRequestODActivity.class);
                startActivity(requestOd);
                drawer.closeDrawers();
                break;
            case R.id.start_conveyance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent conveyance = new Intent(getApplicationContext(), ConveyanceActivity.class);
                startActivity(conveyance);
                drawer.closeDrawers();
                break;
            default:
                break;
        }
    }

    void hideStatusBar() {
        // Sets the fullscreen flag on all versions. From API 16 it also requests a window without
        // a title, which Android accepts only before content is set, so this must run before
        // setContentView.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    // logout implementation
    public void logoutError(String errormsg) {
        // Shows errormsg in a logout dialog. On a positive answer a background task empties the
        // user, location and logger tables, cancels the logout alarm, opens LoginActivity and
        // finishes this screen. A negative answer changes nothing.
        Application._appContext.resultDialoglogouError(FragmentApproveCompOffActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean run) {
                if (run) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            // The three table deletions run inside doInBackground, and the tables
                            // are emptied before the login screen is started.
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish(); // kill the current state
                            return null;
                        }

                    }.execute();
                }
            }
        }, errormsg);

    }


    public void logoutTrueForce() {
        // Same clean-up and return to login as logoutError, but behind the forced-logout dialog,
        // which takes no message.
        Application._appContext.resultDialoglogoutForce(FragmentApproveCompOffActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean run) {
                if (run) {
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
                            finish(); // kill the current state
                            return null;
                        }

                    }.execute();
                }
            }
        });

    }

    public void logoutTrueChangePassword() {
        // Same clean-up and return to login, behind the changed-password dialog.
        Application._appContext.resultDialoglogoutChangePassword(FragmentApproveCompOffActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean run) {
                if (run) {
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
                            finish(); // kill the current state
                            return null;
                        }

                    }.execute();
                }
            }
        });

    }

    public void logoutTrue303() {
        // With a positive answer it calls setFacilatation first, then clears local data and
        // returns to login whether that call succeeds or fails. With a negative answer it clears
        // and leaves at once, without the call. Every answer ends logged out.
        Application._appContext.resultDialog303(FragmentApproveCompOffActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean check) {
                if (check) {
                    // Progress is shown during setFacilatation; both response callbacks hide it
                    // before clearing local data.
                    Application._appContext.showProgressDialog(FragmentApproveCompOffActivity.this);
                    ApiCalls.setFacilatation(new ResponceHandler() {
                        @Override
                        public void dataResponce(retrofit2.Response<String> dataModelList) {

                            Application._appContext.hideProgressDialog();
                            {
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
                                        finish(); // kill the current state
                                        return null;
                                    }

                                }.execute();
                            }
                        }

                        @Override
                        public void dataResponce(String error) {
                            Application._appContext.hideProgressDialog();
                            {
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
                                        finish(); // kill the current state
                                        return null;
                                    }

                                }.execute();
                            }
                        }
                    });
                } else {
                    // When declined, the progress dialog is hidden in case one is showing, and the
                    // same clean-up runs without the setFacilatation call.
                    Application._appContext.hideProgressDialog();
                    {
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
                                finish(); // kill the current state
                                return null;
                            }

                        }.execute();
                    }
                }
            }

        });

    }

    public void logoutTrue() {
        // Needs a stored user; without one it falls through to the forced logout. After
        // confirmation it calls the logout API and clears local data only on the outcomes handled
        // below.
        if (Application.userData.size() > 0) {
            Application._appContext.resultDialoglogout(FragmentApproveCompOffActivity.this, new logoutCallback() {

                @Override
                public void buttonResponce(boolean data) {
                    if (data) {
                        // The progress dialog covers the logout request, and both callbacks hide
                        // it first.
                        Application._appContext.showProgressDialog(FragmentApproveCompOffActivity.this);
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(retrofit2.Response<String> dataModelList) {
                                Application._appContext.hideProgressDialog();
                                try {
                                    if (dataModelList.code() == 200) {
                                        // A 200 body must be a JSON object with a boolean Status.
                                        // getBoolean throws when Status is missing, which ends in
                                        // the generic snackbar from the catch.
                                        JSONObject respObj = new JSONObject(dataModelList.body().toString());
                                        if (respObj.getBoolean("Status")) {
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
                                                    finish(); // kill the current state
                                                    return null;
                                                }

                                            }.execute();
                                        } else {
                                            // When Status is false, a Result of 301 or 303 still
                                            // clears local data and returns to login. Any other
                                            // Result is shown as a snackbar, and the session is
                                            // kept.
                                            String value = respObj.getString("Result");

                                            if (value.equalsIgnoreCase("301")) {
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
                                                        finish(); // kill the current state
                                                        return null;
                                                    }

                                                }.execute();

                                            } else if (value.equalsIgnoreCase("303")) {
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
                                                        finish(); // kill the current state
                                                        return null;
                                                    }

                                                }.execute();

                                            } else {

                                                Application._appContext.showSnackBar(respObj.getString("Result"), view);
                                            }
                                        }

                                    } else {
                                        // A non-200 response clears local data only when the error
                                        // body is exactly 302; otherwise the body is shown as a
                                        // snackbar.
                                        String value = dataModelList.errorBody().string();
                                        if (value.equalsIgnoreCase("302")) {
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
                                                    finish(); // kill the current state
                                                    return null;
                                                }

                                            }.execute();

                                        } else {
                                            Application._appContext.showSnackBar(value, view);
                                        }
                                    }

                                } catch (Exception ex) {

                                    log.error(" Exception " + ex.getMessage());
                                    Application._appContext.showSnackBar("Something went wrong,please try later", view);

                                }

                            }

                            @Override
                            public void dataResponce(String error) {
                                // No response at all: the session is kept and a generic message is
                                // shown.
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
     * Fetches the approver's comp-off list and refills the three shared lists. It reads the first
     * user record, so Application.userData must hold at least one entry. onResume calls it only
     * after that check, and the dialog handlers call it after a successful decision.
     */
    public void callApi() {

        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = ("" + Application.userData.get(0).getUserId());


        // Clearing before the request means that on any failure the pages are built from empty
        // lists, and each shows FragmentNoData.
        Application.compOffModelMain.getCompOffModelsComp().clear();
        Application.compOffModelMain.getCompOffModelsAccepted().clear();
        Application.compOffModelMain.getCompOffModelsRejected().clear();

        ApiCalls.getCompApprovrDetails(FragmentApproveCompOffActivity.this, userid, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            @Override
            public void dataResponce(retrofit2.Response<String> dataModelList) {
                // Hides the progress dialog shown by onResume or by a decision dialog, whatever
                // the response.
                Application._appContext.hideProgressDialog();

                try {
                    if (dataModelList.code() == 200 || dataModelList.code() == 201) {
                        // A 2xx body must be a JSON array. A body that is not an array throws, and
                        // the catch still builds the pager.
                        JSONArray jsonRoot = new JSONArray(dataModelList.body());
                        // An empty array leaves all three lists empty; the pager is still built
                        // below.
                        if (jsonRoot.length() > 0) {
                            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
                            for (int i = 0; i < jsonRoot.length(); i++) {
                                jsonValues.add(jsonRoot.getJSONObject(i));
                            }
                            // order the entries by StatusCode
                            Collections.sort(jsonValues, new Comparator<JSONObject>() {
                                // Compares by StatusCode ascending; if reading a key throws
                                // JSONException, the value not yet read stays -2. Worked case: if
                                // a lacks the key and b has 1, b is never read, both stay -2 and
                                // compare returns 0. If a has 0 and b lacks the key, 0 is compared
                                // with -2 and b sorts first. A value that is not an Integer throws
                                // ClassCastException, which reaches the outer catch.
                                // Collections.sort is stable, so equal codes keep the server's
                                // order.
                                private static final String KEY_NAME = "Name";

                                @Override
                                public int compare(JSONObject a, JSONObject b) {
                                    int valA = -2;
                                    int valB = -2;

                                    try {
                                        valA = (int) a.get("StatusCode");
                                        valB = (int) b.get("StatusCode");

                                    } catch (JSONException e) {
                                    }

                                    return Integer.valueOf(valA).compareTo(Integer.valueOf(valB));
                                }
                            });
                            // The sorted objects are copied into a new array and read back one by
                            // one. Each element is re-parsed from its JSON text into a new
                            // JSONObject before its fields are read.
                            JSONArray sortedJsonArray = new JSONArray();

                            for (int i = 0; i < jsonValues.size(); i++) {
                                sortedJsonArray.put(jsonValues.get(i));
                            }
                            for (int j = 0; j < sortedJsonArray.length(); j++) {

                                JSONObject lastViewedTrain = new JSONObject(String.valueOf(sortedJsonArray.optJSONObject(j)));
                                // Partitions by StatusCode: -1 and 0 go to the pending list, 1 to
                                // the approved list, and every other value to the rejected list.
                                // optInt returns 0 when the key is missing or not numeric, so such
                                // an entry lands in pending. Since the array is sorted, pending
                                // entries with -1 come before those with 0.
                                if (lastViewedTrain.optInt("StatusCode") == -1 || lastViewedTrain.optInt("StatusCode") == 0) {
                                    // The three branches pass the same fields to CompOffModel in
                                    // the same order. Missing text fields become empty strings,
                                    // except LeaveType and ShiftName, which default to N/A.
                                    // Missing numbers become 0, a missing WorkingHr becomes NaN
                                    // and a missing boolean becomes false.
                                    Application.compOffModelMain.getCompOffModelsComp().add(new CompOffModel(
                                            lastViewedTrain.optString("LeaveType", "N/A"),
                                            lastViewedTrain.optInt("LeaveTypeId"),
                                            lastViewedTrain.optInt("UserId"),
                                            lastViewedTrain.optInt("ShiftId"),
                                            lastViewedTrain.optString("ShiftName", "N/A")
                                            ,
                                            lastViewedTrain.optString("ShiftInTime"),
                                            lastViewedTrain.optString("ShiftOutTime"),
                                            lastViewedTrain.optString("AttendanceDate"),
                                            lastViewedTrain.optString("EmployeeInTime"),
                                            lastViewedTrain.optString("EmployeeOutTime"),
                                            lastViewedTrain.optString("LateComingInMinutes"),
                                            lastViewedTrain.optString("UserName"),
                                            lastViewedTrain.optString("Designation"),
                                            lastViewedTrain.optString("Department"),
                                            lastViewedTrain.optString("Grade"),
                                            lastViewedTrain.optString("Branch"),
                                            lastViewedTrain.optString("OfficialEmail"),
                                            lastViewedTrain.optString("MobileNo"),
                                            lastViewedTrain.optString("Mode"),
                                            lastViewedTrain.optInt("Amount"),
                                            lastViewedTrain.optString("Remark"),
                                            lastViewedTrain.optInt("CreatedById"),
                                            lastViewedTrain.optString("Status"),
                                            lastViewedTrain.optString("AttendanceVia"),
                                            lastViewedTrain.optInt("ShiftHr"),
                                            lastViewedTrain.optDouble("WorkingHr"),
                                            lastViewedTrain.optBoolean("IscompoffWorkingHr"),
                                            lastViewedTrain.optInt("StatusCode"),
                                            lastViewedTrain.optString("ShiftHrTime"),
                                            lastViewedTrain.optString("WorkingHrTime"),
                                            lastViewedTrain.optInt("EmployeeUniqueId"),
                                            lastViewedTrain.optInt("CompOffRequestId")));
                                } else {
                                    if (lastViewedTrain.optInt("StatusCode") == 1) {
                                        // Approved entries, built with the same argument list as
                                        // the pending branch. A change to the model's constructor
                                        // has to be made in all three branches.
                                        Application.compOffModelMain.getCompOffModelsAccepted().add(new CompOffModel(
                                                lastViewedTrain.optString("LeaveType", "N/A"),
                                                lastViewedTrain.optInt("LeaveTypeId"),
                                                lastViewedTrain.optInt("UserId"),
                                                lastViewedTrain.optInt("ShiftId"),
                                                lastViewedTrain.optString("ShiftName", "N/A")
                                                ,
                                                lastViewedTrain.optString("ShiftInTime"),
                                                lastViewedTrain.optString("ShiftOutTime"),
                                                lastViewedTrain.optString("AttendanceDate"),
                                                lastViewedTrain.optString("EmployeeInTime"),
                                                lastViewedTrain.optString("EmployeeOutTime"),
                                                lastViewedTrain.optString("LateComingInMinutes"),
                                                lastViewedTrain.optString("UserName"),
                                                lastViewedTrain.optString("Designation"),
                                                lastViewedTrain.optString("Department"),
                                                lastViewedTrain.optString("Grade"),
                                                lastViewedTrain.optString("Branch"),
                                                lastViewedTrain.optString("OfficialEmail"),
                                                lastViewedTrain.optString("MobileNo"),
                                                lastViewedTrain.optString("Mode"),
                                                lastViewedTrain.optInt("Amount"),
                                                lastViewedTrain.optString("Remark"),
                                                lastViewedTrain.optInt("CreatedById"),
                                                lastViewedTrain.optString("Status"),
                                                lastViewedTrain.optString("AttendanceVia"),
                                                lastViewedTrain.optInt("ShiftHr"),
                                                lastViewedTrain.optDouble("WorkingHr"),
                                                lastViewedTrain.optBoolean("IscompoffWorkingHr"),
                                                lastViewedTrain.optInt("StatusCode"),
                                                lastViewedTrain.optString("ShiftHrTime"),
                                                lastViewedTrain.optString("WorkingHrTime"),
                                                lastViewedTrain.optInt("EmployeeUniqueId"),
                                                lastViewedTrain.optInt("CompOffRequestId")));
                                    } else {

                                        // Any StatusCode other than -1, 0 or 1 counts as rejected.
                                        Application.compOffModelMain.getCompOffModelsRejected().add(new CompOffModel(
                                                lastViewedTrain.optString("LeaveType", "N/A"),
                                                lastViewedTrain.optInt("LeaveTypeId"),
                                                lastViewedTrain.optInt("UserId"),
                                                lastViewedTrain.optInt("ShiftId"),
                                                lastViewedTrain.optString("ShiftName", "N/A")
                                                ,
                                                lastViewedTrain.optString("ShiftInTime"),
                                                lastViewedTrain.optString("ShiftOutTime"),
                                                lastViewedTrain.optString("AttendanceDate"),
                                                lastViewedTrain.optString("EmployeeInTime"),
                                                lastViewedTrain.optString("EmployeeOutTime"),
                                                lastViewedTrain.optString("LateComingInMinutes"),
                                                lastViewedTrain.optString("UserName"),
                                                lastViewedTrain.optString("Designation"),
                                                lastViewedTrain.optString("Department"),
                                                lastViewedTrain.optString("Grade"),
                                                lastViewedTrain.optString("Branch"),
                                                lastViewedTrain.optString("OfficialEmail"),
                                                lastViewedTrain.optString("MobileNo"),
                                                lastViewedTrain.optString("Mode"),
                                                lastViewedTrain.optInt("Amount"),
                                                lastViewedTrain.optString("Remark"),
                                                lastViewedTrain.optInt("CreatedById"),
                                                lastViewedTrain.optString("Status"),
                                                lastViewedTrain.optString("AttendanceVia"),
                                                lastViewedTrain.optInt("ShiftHr"),
                                                lastViewedTrain.optDouble("WorkingHr"),
                                                lastViewedTrain.optBoolean("IscompoffWorkingHr"),
                                                lastViewedTrain.optInt("StatusCode"),
                                                lastViewedTrain.optString("ShiftHrTime"),
                                                lastViewedTrain.optString("WorkingHrTime"),
                                                lastViewedTrain.optInt("EmployeeUniqueId"),
                                                lastViewedTrain.optInt("CompOffRequestId")));
                                    }

                                }


                            }

                        }

                        // Runs for every 2xx response, including an empty array, after all entries
                        // have been placed.
                        setupViewPager(viewPager);

                    } else {
                        // On a non-2xx code the pager is built first, from the lists cleared
                        // above, and the error body is routed afterwards. Here 401 ends the
                        // session and any other unmatched code shows the raw body, with no
                        // separate case for 500 or 404.
                        FragmentApproveCompOffActivity.this.setupViewPager(viewPager);
                        String errorval = dataModelList.errorBody().string();
                        if (errorval.equalsIgnoreCase("301")) {
                            log.info("==========301 =============");
                            logoutTrueForce();
                        } else if (errorval.equalsIgnoreCase("302")) {
                            log.info("==========302 =============");
                            logoutTrueChangePassword();
                        } else if (errorval.equalsIgnoreCase("303")) {
                            log.info("==========303 =============");

                            logoutTrue303();
                        } else if (errorval.contains("Please contact admin")) {
                            log.info("==========" + errorval + " =============");
                            logoutError(errorval);
                        } else if (errorval.contains("Invalid")) {
                            log.info("==========" + errorval + " =============");
                            logoutError("There is some update in app please logout and login again!");
                        } else {
                            System.out.println(dataModelList.code());
                            log.error("User Info Error  " + errorval);
                            if (dataModelList.code() == 401) {
                                logoutError(getString(R.string.session_expired));
                            } else {
                                Application._appContext.showSnackBar(errorval, view);
                            }
                        }
                    }

                } catch (Exception e) {
                    // A failure part-way through leaves the entries added before it in their
                    // lists, and the pager is built from that partial state.
                    log.error(" Exception " + e.getMessage());
                    FragmentApproveCompOffActivity.this.setupViewPager(viewPager);

                    log.error("========== Leave Json exception=============" + e.getMessage());

                    e.printStackTrace();
                }


            }

            @Override
            public void dataResponce(String dataModelList) {
                // No response: the pager shows the cleared lists, so every page is FragmentNoData.
                FragmentApproveCompOffActivity.this.setupViewPager(viewPager);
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


    }

    /**
     * Keeps fragments and titles in two lists that addFragment fills in step, so index i of one
     * matches index i of the other. All pages must be added before the adapter is set, because
     * getCount reads the list size.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance added for that position. FragmentStatePagerAdapter calls this
            // when it needs the page and may destroy it and request it again as the user swipes.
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
            // The title shown on the linked tab comes from this list, at the same index as its
            // fragment.
            return mFragmentTitleList.get(position);
        }


    }

    /**
     * Needs three tabs to exist. setupViewPager ensures that by always adding three pages;
     * otherwise getTabAt would return null.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIconsFirstSelected[0]);
        tabLayout.getTabAt(1).setIcon(tabIconsFirstSelected[1]);
        tabLayout.getTabAt(2).setIcon(tabIconsFirstSelected[2]);
    }

    private void changeSelectedTabIconColor() {
        // Each selection replaces all three icons with the set for the selected position, so
        // exactly one tab shows a _selected icon. A listener is added on each setupViewPager call,
        // and all of them apply the same set for a given position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println("Tab Position-->" + tab.getPosition());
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

    /**
     * State of the approve dialog's spinner. isSelect becomes true once a type other than the
     * prompt is picked, and mode holds that type as text, empty until then. Both fields live as
     * long as the activity and carry over from one dialog to the next.
     */
    private boolean isSelect = false;
    private String mode = "";

}
