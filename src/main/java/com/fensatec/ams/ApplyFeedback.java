/*
 * Runs the feedback screen: the user picks a feedback target and a feedback type from two popup
 * lists, types a remark, and submits them through ApiCalls.sendFeedback, which shows validation
 * toasts and result snackbars. The same activity builds the side navigation drawer, and its
 * entries go through one onClick switch to other screens, the policy pages, a support call or the
 * logout flow. Logout asks for confirmation through dialogs on Application._appContext and may
 * first call ApiCalls.setFacilatation when logger or location records exist. It then calls the
 * logout API, and when the server agrees it clears the user, logger and location tables, cancels
 * the logout alarm and returns to LoginActivity. onResume reloads those three tables into static
 * lists on Application, and the logout branches read those lists to pick their path.
 */
package com.fensatec.ams;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.feedback.FeedbackAdapter;
import com.fensatec.ams.feedback.FeedbackModel;
import com.fensatec.ams.feedback.FeedbackTypeAdapter;
import com.fensatec.ams.feedback.FeedbackTypeModel;
import com.fensatec.blob.BlobGettingStartedTask;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Acts as the one click listener for every drawer and footer entry wired in getNavDrawerIds, so a
 * new drawer item needs both a setOnClickListener(this) call there and a matching case in onClick.
 */
public class ApplyFeedback extends AppCompatActivity implements View.OnClickListener {


    private Toolbar toolbar;

    /**
     * Set to this in onCreate, so it refers to the running instance of the activity.
     */
    public ApplyFeedback applyLeave;

    /**
     * Drawer entries found in getNavDrawerIds; each one passes its clicks to this activity's
     * onClick.
     */
    private LinearLayout home, attendance, apply_leave, approved_leave, request_od, approved_od, feedback,conveyance;
    private Button button_logOut;
    /**
     * Spinners filled from string-array resources in onCreate; their listeners update
     * feedbackForStr and typeStr, but submit replaces both with the popup label texts before
     * anything is sent.
     */
    Spinner feedback_spinner,type_spinner;
    private CircleImageView userImage;
    View view;

    /**
     * Logger for the logout trace lines and for the exception message from the logout API response
     * handling.
     */
    Logger log = Log4jHelper.getLogger("\n\n");

    /**
     * Static, so it points at the version label of the most recently created instance of this
     * activity; getNavDrawerIds fills it from Application.AppVersion.
     */
    public static TextView app_version;
    /**
     * Hold the chosen target and type. "no" stands for no choice, and the spinner listeners
     * restore it when the placeholder entry is picked; submit overwrites both with the label texts
     * just before the API call.
     */
    String feedbackForStr = "no";
    String typeStr = "no";
    LinearLayout button_feedback_call,holiday;
    /**
     * Record which drawer section is expanded. The three title cases in onClick keep at most one
     * of them true, because they collapse the other two sections before toggling the one that was
     * tapped.
     */
    public boolean isleaveClick = false;
    public boolean isoutDoorClick = false;
    public boolean isCompClick = false;
    TextView button_privacy_policy, button_service_policy;
    /**
     * Badge views for pending counts, static like app_version; getNavDrawerIds hides a badge when
     * its count string is "0" and otherwise shows the string.
     */
    public static TextView approve_leave_count, od_count, approve_leave_count1;
    public static TextView  od_manage_count1, comp_manage_count1;

    //For nav drawer
    LinearLayout view_below_req_od,view_above_feedback, view_below_applyleave, view_below_attendance, view_below_home,leave_managemnt_titlel, leve_manage_lay, od_managemnt_title, od_manage_lay, comp_managemnt_title, comp_manage_lay, comp_details, comp_below_req_od, comp_approved, view_below_feedback;
    View view_below_leave_managemnet;
    NavigationView navigationView;
    ImageView leve_manage_lay_arraw, od_manage_lay_arraw, comp_manage_lay_arraw;

    DrawerLayout drawer;

    /**
     * Drawer toggle whose hamburger indicator is disabled in onCreate, so the toolbar shows the
     * back icon and its navigation click runs the finish listener instead of opening the drawer.
     */
    ActionBarDrawerToggle toggle;
    /**
     * Default shared preferences, loaded at the start of onCreate and written only by
     * logoutErrorVersion.
     */
    SharedPreferences prefs;

    //for popup
    RecyclerView rcv_feedback;
    /**
     * Adapter and model lists are rebuilt on every popup open, so each popup starts from the fixed
     * arrays below and never from a list left over from an earlier open.
     */
    FeedbackAdapter feedbackAdapter;
    ArrayList<FeedbackModel> feedbackModelArrayList;
    FeedbackTypeAdapter feedbackTypeAdapter;
    ArrayList<FeedbackTypeModel> feedbackTypeModelArrayList;
    ImageView close_popup_button;
    TextView tv_popup_title;
    /**
     * Shared by both popups. Each popup method replaces it before showing, and the item and close
     * callbacks dismiss whichever dialog the field holds when they run.
     */
    AlertDialog alertDialogFeedBack;

    /**
     * Tappable rows that open the two popups. The TextViews inside show either the placeholder
     * text or the picked value, and submit validates by comparing that text with the placeholders.
     */
    RelativeLayout btnSelectFeedback,btnSelectFeedbackType;
    TextView tv_select_feedback,tv_select_feedback_type;

    /**
     * Entries for the target popup, two items; the picked string becomes the text of
     * tv_select_feedback and is sent as the feedback target.
     */
    String[] feedback_array = {"Mobile Application (AMS Cloud)", "Web Application (portal.example)"};
    /**
     * Despite the name, these three entries fill the type popup in openPopupFeedType, and the
     * picked one is sent as the feedback type.
     */
    String[] feedback_for_array = {"Bug", "Suggestion", "Requirement"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.feedback_home);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Root content view, used as the anchor for most snackbars in this activity, including
        // both feedback results and the logout errors.
        view = findViewById(android.R.id.content);
        button_logOut = findViewById(R.id.button_logOut);
        applyLeave = this;
        // Application._appContext is the shared helper this class uses for the status bar colour,
        // connectivity checks, progress dialogs, snackbars and the logout dialogs.
        Application._appContext.changeStatusBarBgColor(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the title and sets it to a single space, so the toolbar shows only the back icon.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(" ");
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut against swipe gestures; the entry handlers
        // in onClick still call closeDrawers after they start a screen.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView = findViewById(R.id.navigation);
        // A null tint list keeps the menu icons in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        home = findViewById(R.id.home);

        TextView header = findViewById(R.id.headText);
        // Final because the submit listener and its API callbacks read the remark and clear it
        // after a successful send.
        final EditText remark = findViewById(R.id.remark);
        feedback_spinner = findViewById(R.id.feedback_spinner);
        type_spinner = findViewById(R.id.type_spinner);

        btnSelectFeedback = findViewById(R.id.btnSelectFeedback);
        btnSelectFeedbackType = findViewById(R.id.btnSelectFeedbackType);
        tv_select_feedback = findViewById(R.id.tv_select_feedback);
        tv_select_feedback_type = findViewById(R.id.tv_select_feedback_type);
        tv_app_version = findViewById(R.id.tv_app_version);

        // Each tap builds a fresh dialog, and the item that is picked is written into
        // tv_select_feedback.
        btnSelectFeedback.setOnClickListener(v -> {
            openPopupFeedBackFor();
        });

        btnSelectFeedbackType.setOnClickListener(v -> {
            openPopupFeedType();
        });


        // Adapters load the resource arrays directly. A spinner starts on its first entry and
        // reports that selection to its item listener once it is laid out.
        ArrayAdapter<CharSequence> feedback_for_adapter = ArrayAdapter.createFromResource(this, R.array.feedback_for_aaray, R.layout.spinner_item_text);
        feedback_spinner.setAdapter(feedback_for_adapter);


        ArrayAdapter<CharSequence> type_adapter = ArrayAdapter.createFromResource(this, R.array.type_aaray, R.layout.spinner_item_text);
        type_spinner.setAdapter(type_adapter);

        Button submit = findViewById(R.id.button_ok);
        Button button_cancel = findViewById(R.id.button_cancel);
        // The toggle is added as a drawer listener and synced so it tracks the drawer state, but
        // with the indicator disabled its toolbar button only runs the navigation click listener
        // set below.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the screen with the same fade used in onBackPressed.
                ApplyFeedback.this.finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        feedback_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // getItemAtPosition returns the CharSequence from the resource array, and toString
                // gives the label exactly as displayed.
                feedbackForStr = String.valueOf(arg0.getItemAtPosition(position).toString());

                // Matches the placeholder text case-insensitively and turns it back into "no", so
                // picking the prompt entry counts as no choice.
                if (feedbackForStr.equalsIgnoreCase("Select feedback for")) {
                    feedbackForStr = "no";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                typeStr = String.valueOf(arg0.getItemAtPosition(position).toString());

                // Same placeholder mapping, applied to the type spinner.
                if (typeStr.equalsIgnoreCase("Select feedback type")) {
                    typeStr = "no";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Checks run in order and stop at the first failure: the target label still shows its
        // placeholder, the type label still shows its placeholder, then the remark is empty. Each
        // failure shows a short toast at the top centre. For example, with a target picked but the
        // type label still reading "Select feedback type", only the type toast appears and nothing
        // is sent.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tv_select_feedback.getText().toString().equalsIgnoreCase("Select feedback")){
                    Toast toast = Toast.makeText(getApplicationContext(), "Please select the feedback for", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                    toast.show();

                }else if (tv_select_feedback_type.getText().toString().equalsIgnoreCase("Select feedback type")){
                    Toast toast = Toast.makeText(getApplicationContext(), "Please select the feedback type", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                    toast.show();

                }else if (remark.getText().toString().isEmpty()) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please enter feedback", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The values sent are the popup label texts, which replace anything the
                    // spinner listeners stored.
                    feedbackForStr = tv_select_feedback.getText().toString();
                    typeStr = tv_select_feedback_type.getText().toString();
                    // With no connection nothing is sent, the else branch shows the connection
                    // snackbar, and the form keeps what was typed.
                    if (Application._appContext.isConnectingToInternet(ApplyFeedback.this)) {
                        // The progress dialog stays up until one of the two dataResponce overloads
                        // hides it.
                        Application._appContext.showProgressDialog(ApplyFeedback.this);
                        // The Response overload is handled as the sent case and resets the form;
                        // the String overload is handled as the failed case and keeps the form.
                        ApiCalls.sendFeedback(ApplyFeedback.this, feedbackForStr, typeStr, remark.getText().toString(), "", new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> response) {
                                Application._appContext.hideProgressDialog();
                                // Starts a BlobGettingStartedTask from a background thread after
                                // the reply; the failure overload below starts the same task.
                                new AsyncTask<Void, Void, Void>() {

                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                    }

                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        BlobGettingStartedTask blobGettingStartedTask = new BlobGettingStartedTask();
                                        blobGettingStartedTask.execute();
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);
                                        Application._appContext.hideProgressDialog();

                                    }
                                }.execute();
                                // hideProgressDialog runs here as well as in onPostExecute, and
                                // the reset below does not wait for the background task to end.
                                Application._appContext.hideProgressDialog();
                                Application._appContext.showSnackBar("Feedback send successfully", view);
                                // The labels go back to the exact placeholder strings the submit
                                // checks compare against, so the next submit needs fresh picks
                                // from both popups.
                                tv_select_feedback.setText("Select feedback");
                                tv_select_feedback_type.setText("Select feedback type");
                                remark.setText("");
                                // New adapters put both spinners back on their first entry, which
                                // fires their item listeners again and sets feedbackForStr and
                                // typeStr from that entry.
                                ArrayAdapter<CharSequence> feedback_for_adapter = ArrayAdapter.createFromResource(ApplyFeedback.this, R.array.feedback_for_aaray, R.layout.spinner_item_text);
                                feedback_for_adapter.setDropDownViewResource(R.layout.spinner_item_text);
                                feedback_spinner.setAdapter(feedback_for_adapter);

                                ArrayAdapter<CharSequence> type_adapter = ArrayAdapter.createFromResource(ApplyFeedback.this, R.array.type_aaray, R.layout.spinner_item_text);
                                feedback_for_adapter.setDropDownViewResource(R.layout.spinner_item_text);
                                type_spinner.setAdapter(type_adapter);
                            }


                            @Override
                            public void dataResponce(String response) {
                                new AsyncTask<Void, Void, Void>() {

                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                    }

                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        BlobGettingStartedTask blobGettingStartedTask = new BlobGettingStartedTask();
                                        blobGettingStartedTask.execute();
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);
                                    }
                                }.execute();
                                Application._appContext.hideProgressDialog();
                                Application._appContext.showSnackBar("Failed to send feedback", view);
                            }
                        });
                    } else {
                        Application._appContext.showSnackBar("Please check your internet connection either " +
                                "its not working or disconnected!",view);
                    }

                }
            }
        });

        // Drawer wiring needs navigationView from above, and appVersion needs tv_app_version,
        // which was found earlier in this method.
        getNavDrawerIds();
        System.out.println("Employee Id-->"+Application.EmployeeId);
        appVersion();
    }


    /**
     * Finds every drawer view, registers this activity as the click listener, and sets badges and
     * entry visibility from static counts and flags on Application. It reads those values once per
     * onCreate, so a count or flag changed later does not show until the activity is created
     * again.
     */
    private void getNavDrawerIds() {
        // The profile image lives in the navigation header view at index 0, so it is looked up
        // there and not in the activity layout.
        ImageView my_profile = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.my_profile_head);
        my_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(ApplyFeedback.this.getApplicationContext(), MyProfile.class);
                startActivity(intent);
                drawer.closeDrawers();
            }
        });
        // The drawer footer version comes from the static Application.AppVersion, separately from
        // the form label that appVersion fills from PackageManager.
        app_version = (TextView) findViewById(R.id.version_app);
        app_version.setText("Version : " + Application.AppVersion);
        home = findViewById(R.id.home);
        attendance = findViewById(R.id.attendance);
        conveyance = findViewById(R.id.start_conveyance);
        apply_leave = findViewById(R.id.apply_leave);
        approved_leave = findViewById(R.id.approved_leave);
        request_od = findViewById(R.id.request_od);
        approved_od = findViewById(R.id.approved_od);
        approve_leave_count = (TextView) findViewById(R.id.approve_leave_count);
        od_count = findViewById(R.id.od_count);
        feedback = findViewById(R.id.feedback);
        // Every entry found above sends its clicks to this activity's onClick, so the case labels
        // there must match these view ids.
        home.setOnClickListener(this);
        attendance.setOnClickListener(this);
        conveyance.setOnClickListener(this);
        apply_leave.setOnClickListener(this);
        approved_leave.setOnClickListener(this);
        request_od.setOnClickListener(this);
        approved_od.setOnClickListener(this);
        feedback.setOnClickListener(this);
        button_logOut = findViewById(R.id.button_logOut);
        button_logOut.setOnClickListener(this);
        TextView comp_count = (TextView) findViewById(R.id.comp_count);
        approve_leave_count1 = (TextView) findViewById(R.id.approve_leave_count1);
        od_manage_count1 = (TextView) findViewById(R.id.od_manage_count1);
        comp_manage_count1 = (TextView) findViewById(R.id.comp_manage_count1);
        // Counts are compared with "0" as text: "0" hides the badge, while any other string, such
        // as "3", is shown as it is, and "00" would also be shown.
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

        view_below_req_od = (LinearLayout) findViewById(R.id.view_below_req_od);
        view_above_feedback = (LinearLayout) findViewById(R.id.view_above_feedback);
        view_below_applyleave = (LinearLayout) findViewById(R.id.view_below_applyleave);
        view_below_leave_managemnet = findViewById(R.id.view_below_leave_managemnet);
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
        // Comp-off, holiday and geofence entries go through the same onClick switch as the main
        // entries.
        comp_details.setOnClickListener(this);
        comp_approved.setOnClickListener(this);

        holiday.setOnClickListener(this);
        // The geofence entry is visible only when Application.requestGeofence is true; its
        // listener is set either way.
        LinearLayout mark_geofence = findViewById(R.id.mark_geofence);
        if(Application.requestGeofence){
            mark_geofence.setVisibility(View.VISIBLE);
        }else{
            mark_geofence.setVisibility(View.GONE);
        }
        mark_geofence.setOnClickListener(this);
        // These three blocks run in order, and a later block overrides an earlier one. Example:
        // with isAttendance false and isConveyance and isUserConveyance both true, the second
        // block hides attendance and view_below_home, then the third shows conveyance and
        // view_below_attendance again.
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
        // The conveyance entry needs both the feature flag and the user flag; otherwise it and
        // view_below_attendance are hidden, even when attendance is on.
        if (Application.isConveyance == true && Application.isUserConveyance == true) {
            conveyance.setVisibility(View.VISIBLE);
            view_below_attendance.setVisibility(View.VISIBLE);

        } else {
            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);

        }

        // When isUser is false, the approve entries for leave, OD and comp-off are hidden along
        // with their separators.
        if (Application.isUser == false) {
            comp_below_req_od.setVisibility(View.GONE);
            comp_approved.setVisibility(View.GONE);
            view_below_applyleave.setVisibility(View.GONE);
            approved_leave.setVisibility(View.GONE);
            view_below_req_od.setVisibility(View.GONE);
            approved_od.setVisibility(View.GONE);
        }

        // Footer actions for the support call and the two policy pages use the same onClick
        // switch.
        button_feedback_call = (LinearLayout) findViewById(R.id.button_feedback_call);
        button_privacy_policy = (TextView) findViewById(R.id.button_privacy_policy);
        button_service_policy = (TextView) findViewById(R.id.button_service_policy);
        button_feedback_call.setOnClickListener(this);
        button_privacy_policy.setOnClickListener(this);
        button_service_policy.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reload the stored records; without a stored user, go back to the login screen
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Runs off the main thread; these lists replace the static fields on Application
                // that the logout branches in onClick and logoutTrue check.
                Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Checked in onPostExecute, on the main thread, once all three lists have loaded.
                if (Application.userData.size() <= 0) {
                    log.info("===========logout==========");
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    Intent intent = new Intent(ApplyFeedback.this, LoginActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        }.execute();
    }

    /**
     * Both branches set the fullscreen flag; from SDK 16 it also requests no title, and
     * requestWindowFeature has to be called before setContentView or the platform throws.
     */
    void hideStatusBar() {
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        switch (v.getId()) {
            case R.id.home:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent home_intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(home_intent);

                break;
            case R.id.attendance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(getApplicationContext(), MarkAttendenceActivity.class);
                startActivity(intent);
                drawer.closeDrawers();
                break;

            case R.id.mark_geofence:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent geofence_intent = new Intent(Application._appContext, FragmentRequestGeofenceActivity.class);
                startActivity(geofence_intent);
                drawer.closeDrawers();
                break;

            // Conveyance
            case R.id.start_conveyance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent startIntent = new Intent(getApplicationContext(), ConveyanceActivity.class);
                startActivity(startIntent);
                drawer.closeDrawers();
                break;
            // Apply Leave
            case R.id.apply_leave:
                drawer.closeDrawers();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(getApplicationContext(), ApplyLeave.class));
                drawer.closeDrawers();
                break;

            case R.id.approved_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent approve_leave = new Intent(getApplicationContext(), FragmentApproveLeaveActivity.class);
                startActivity(approve_leave);
                drawer.closeDrawers();
                break;

            // OD Apply
            case R.id.request_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent int1 = new Intent(getApplicationContext(), FragmentRequestODActivity.class);
                startActivity(int1);
                drawer.closeDrawers();
                break;
            // Approve OD
            case R.id.approved_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent int2 = new Intent(getApplicationContext(), FragmentApproveODActivity.class);
                startActivity(int2);
                drawer.closeDrawers();
                break;
            case R.id.holiday:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent holiday = new Intent(Application._appContext, HolidayList.class);
                startActivity(holiday);
                drawer.closeDrawers();
                break;
            // This is already the feedback screen, so its own drawer entry only closes the drawer.
            case R.id.feedback:
                drawer.closeDrawers();
                break;
            // Decision order: with no connection, a snackbar is shown. With no stored user,
            // logoutTrueForce runs at once. With stored logger records, or else stored location
            // records, the user confirms through resultDialogcheckData and setFacilatation is
            // called. With neither, logoutTrue runs directly.
            case R.id.button_logOut:
                drawer.closeDrawers();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    if (Application.userData.size() > 0) {
                        if (Application.loggerData.size() > 0) {
                            Application._appContext.resultDialogcheckData(this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean buttonClicked) {
                                    if (buttonClicked == true) {
                                        Application._appContext.showProgressDialog(ApplyFeedback.this);
                                        // The Response overload goes on to logoutTrue. The String
                                        // overload maps replies: "301" goes to logoutTrueForce,
                                        // "302" to logoutTrueChangePassword, and "303" or "true"
                                        // to logoutTrue; any other reply keeps the user signed in
                                        // and shows a retry snackbar.
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {
                                                Application._appContext.hideProgressDialog();
                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String response) {
                                                Application._appContext.hideProgressDialog();
                                                if (response.equalsIgnoreCase("301")) {
                                                    logoutTrueForce();
                                                } else if (response.equalsIgnoreCase("302")) {
                                                    logoutTrueChangePassword();
                                                } else if (response.equalsIgnoreCase("303")) {
                                                    logoutTrue();
                                                } else if (response.equalsIgnoreCase("true")) {
                                                    logoutTrue();
                                                } else {
                                                    // This snackbar is anchored on the clicked view v,
                                                    // not on the content root.
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time" +
                                                            " please try after some time thanks!", v);
                                                }
                                            }
                                        });
                                    }
                                }
                            });

                        } else if (Application.locationData.size() > 0) {
                            Application._appContext.resultDialogcheckData(this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean buttonClicked) {
                                    if (buttonClicked == true) {
                                        Application._appContext.showProgressDialog(ApplyFeedback.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {
                                                Application._appContext.hideProgressDialog();
                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String response) {
                                                Application._appContext.hideProgressDialog();
                                                if (response.equalsIgnoreCase("301")) {
                                                    logoutTrueForce();
                                                } else if (response.equalsIgnoreCase("302")) {
                                                    logoutTrueChangePassword();
                                                } else if (response.equalsIgnoreCase("303")) {
                                                    logoutTrue();
                                                } else if (response.equalsIgnoreCase("true")) {
                                                    logoutTrue();
                                                } else {
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time" +
                                                            " please try after some time thanks!", v);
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
                    Application._appContext.showSnackBar("Please check your internet connection either " +
                            "its not working or disconnected!",view);
                }

                break;
            case R.id.button_feedback_call:
                // A confirmation dialog comes before dialing; Cancel has no listener and only
                // closes the dialog.
                final android.app.AlertDialog.Builder call   = new android.app.AlertDialog.Builder(this, 5);
                call.setTitle("Call")
                        .setMessage("Are you sure you want to call ?")
                        .setNegativeButton("Cancel", null)
                        .setPositiveButton("Call", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {

                                final String phoneNumber = "01234567890";
                                // ACTION_CALL dials at once with no dialer screen, so it needs the
                                // CALL_PHONE permission: without it the permission is asked for
                                // and the call is placed on the next confirmation.
                                if (ContextCompat.checkSelfPermission(ApplyFeedback.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(ApplyFeedback.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                    return;
                                }
                                Intent in = new Intent(Intent.ACTION_CALL);
                                in.setData(Uri.parse("tel:" + phoneNumber));
                                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(in);
                            }
                        }).create().show();
                break;
            case R.id.button_privacy_policy:
                // The title is handed over through the static Application.titile. Both policy
                // entries open the same WebView activity, and only this value differs between
                // them.
                Application.titile = "Privacy Policy";
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent int1_feed = new Intent(getApplicationContext(), WebView.class);
                startActivity(int1_feed);
                break;
            case R.id.button_service_policy:
                Application.titile = "Terms of use";
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent int2_feed = new Intent(getApplicationContext(), WebView.class);
                startActivity(int2_feed);
                break;

            // Accordion behaviour: any open comp or OD section is collapsed and its arrow reset,
            // then the leave section toggles. Example: with OD open, tapping this title collapses
            // OD, expands leave and sets isleaveClick to true; a second tap collapses leave again.
            // view_above_feedback is hidden on every path of this case.
            case R.id.leave_managemnt_title:
                if (Application.isUser == false) {
                    view_above_feedback.setVisibility(View.GONE);
                    if (isCompClick == true) {
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                    if (isoutDoorClick == true) {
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
                    if (isCompClick == true) {
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                    if (isoutDoorClick == true) {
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

            // Mirror of the leave case with OD as the toggled section; leave and comp are
            // collapsed first, and view_above_feedback is hidden.
            case R.id.od_managemnt_title:
                if (Application.isUser == false) {
                    view_above_feedback.setVisibility(View.GONE);
                    if (isCompClick == true) {
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                    if (isleaveClick == true) {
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
                    if (isCompClick == true) {
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                    if (isleaveClick == true) {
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
            // Mirror case for comp-off. Here view_above_feedback follows the comp section, shown
            // when it expands and hidden when it collapses.
            case R.id.comp_managemnt_title:

                if (Application.isUser == false) {
                    if (isleaveClick == true) {
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }
                    if (isoutDoorClick == true) {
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
                    if (isleaveClick == true) {
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }
                    if (isoutDoorClick == true) {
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
            case R.id.comp_details:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent int11 = new Intent(Application._appContext, FragmentRequestCompOffActivity.class);
                startActivity(int11);
                drawer.closeDrawers();
                break;
            case R.id.comp_approved:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent int12 = new Intent(Application._appContext, FragmentApproveCompOffActivity.class);
                startActivity(int12);
                drawer.closeDrawers();
                break;
        }
    }

    /**
     * Shows the server message through resultDialoglogouError. On confirmation it clears the three
     * tables, cancels the logout alarm and opens LoginActivity; declining leaves all data as it
     * is.
     */
    public void logoutError(String responce) {
        Application._appContext.resultDialoglogouError(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonClicked) {
                if (buttonClicked == true) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(ApplyFeedback.this.getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            ApplyFeedback.this.finish();
                            return null;
                        }
                    }.execute();
                }
            }
        }, responce);
    }

    /**
     * Same as logoutError, except that the firstTime preference is written before the tables are
     * cleared.
     */
    public void logoutErrorVersion(String responce) {
        Application._appContext.resultDialoglogouError(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonClicked) {
                if (buttonClicked == true) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            SharedPreferences.Editor editor;
                            // This resets the firstTime flag before clearing data.
                            editor = prefs.edit();
                            editor.putBoolean("firstTime", true);
                            // commit writes synchronously and returns once the value is stored;
                            // here it runs in doInBackground, off the main thread.
                            editor.commit();
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(ApplyFeedback.this.getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            ApplyFeedback.this.finish();
                            return null;
                        }
                    }.execute();
                }
            }
        }, responce);
    }

    /**
     * Reached when no user is stored or the setFacilatation reply is "301". It makes no network
     * call, and confirming the resultDialoglogoutForce dialog clears the data and returns to
     * login.
     */
    public void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonClicked) {
                if (buttonClicked == true) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(ApplyFeedback.this.getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            ApplyFeedback.this.finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Same cleanup as logoutTrueForce, behind the change-password dialog; reached from the "302"
     * reply in the drawer logout flow.
     */
    public void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonClicked) {
                if (buttonClicked == true) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(ApplyFeedback.this.getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            ApplyFeedback.this.finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Every branch ends in the same wipe and redirect. Confirming calls setFacilatation first and
     * clears the data on either reply; declining clears it at once without the call.
     */
    public void logoutTrue303() {
        Application._appContext.resultDialog303(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonClicked) {
                if (buttonClicked == true) {
                    Application._appContext.showProgressDialog(ApplyFeedback.this);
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
                                    Intent intent = new Intent(ApplyFeedback.this.getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    ApplyFeedback.this.finish();
                                    return null;
                                }
                            }.execute();
                        }

                        @Override
                        public void dataResponce(String response) {
                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent intent = new Intent(ApplyFeedback.this.getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    ApplyFeedback.this.finish();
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
                            Intent intent = new Intent(ApplyFeedback.this.getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            ApplyFeedback.this.finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Full logout. With a stored user, the user confirms through resultDialoglogout, logoutApi is
     * called, and local data is wiped only when the reply allows it; with no stored user it falls
     * back to logoutTrueForce.
     */
    public void logoutTrue() {
        if (Application.userData.size() > 0) {
            Application._appContext.resultDialoglogout(this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean buttonClicked) {
                    if (buttonClicked == true) {
                        Application._appContext.showProgressDialog(ApplyFeedback.this);
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> response) {
                                Application._appContext.hideProgressDialog();
                                JSONObject jsonObject;
                                try {
                                    // An HTTP 200 body is parsed as JSON with a boolean Status,
                                    // and Status true triggers the wipe and the redirect to login.
                                    if (response.code() == 200) {
                                        jsonObject = new JSONObject(response.body().toString());
                                        boolean Status = jsonObject.getBoolean("Status");
                                        if (Status == true) {
                                            new AsyncTask<Void, Void, Void>() {

                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(ApplyFeedback.this.getApplicationContext(), LoginActivity.class);
                                                    startActivity(intent);
                                                    ApplyFeedback.this.finish();
                                                    return null;
                                                }
                                            }.execute();

                                        } else {
                                            // With Status false, a Result of "301" or "303" still
                                            // wipes and redirects, and any other Result text is
                                            // shown in a snackbar while the user stays signed in.
                                            // Example: {"Status":false,"Result":"303"} logs out,
                                            // while a Result of "Server busy" only shows that
                                            // text.
                                            if (jsonObject.getString("Result").equalsIgnoreCase("301")) {
                                                new AsyncTask<Void, Void, Void>() {

                                                    @Override
                                                    protected Void doInBackground(Void... voids) {
                                                        log.info("===========logout==========");
                                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                        Application._appContext.cancelAlarmlogout();
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        Intent intent = new Intent(ApplyFeedback.this.getApplicationContext(), LoginActivity.class);
                                                        startActivity(intent);
                                                        ApplyFeedback.this.finish();
                                                        return null;
                                                    }
                                                }.execute();
                                            } else if (jsonObject.getString("Result").equalsIgnoreCase("303")) {
                                                new AsyncTask<Void, Void, Void>() {

                                                    @Override
                                                    protected Void doInBackground(Void... voids) {
                                                        log.info("===========logout==========");
                                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                        Application._appContext.cancelAlarmlogout();
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        Intent intent = new Intent(ApplyFeedback.this.getApplicationContext(), LoginActivity.class);
                                                        startActivity(intent);
                                                        ApplyFeedback.this.finish();
                                                        return null;
                                                    }
                                                }.execute();

                                            } else {

                                                Application._appContext.showSnackBar(jsonObject.getString("Result"), view);

                                            }
                                        }
                                    } else {
                                        // For any code other than 200, the error body is read as
                                        // text. Exactly "302", in any letter case, wipes and
                                        // redirects; any other body is shown as it is.
                                        String error_responce;
                                        error_responce = response.errorBody().string();
                                        if (error_responce.equalsIgnoreCase("302")) {
                                            new AsyncTask<Void, Void, Void>() {

                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(ApplyFeedback.this.getApplicationContext(), LoginActivity.class);
                                                    startActivity(intent);
                                                    ApplyFeedback.this.finish();
                                                    return null;
                                                }
                                            }.execute();
                                        } else {
                                            Application._appContext.showSnackBar(error_responce, view);
                                        }
                                    }
                                } catch (Exception e) {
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
            });
        } else {
            logoutTrueForce();
        }
    }

    /**
     * Builds the target picker on each call: a full-screen, non-cancelable dialog with a
     * transparent window and a RecyclerView of the feedback_array entries. Back presses and
     * outside taps do not close it, so it closes only through an item tap, which also writes the
     * label, or the close button, which leaves the label unchanged.
     */
    void openPopupFeedBackFor(){
        feedbackModelArrayList = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(ApplyFeedback.this, 0);
        View view = getLayoutInflater().inflate(R.layout.pop_feedback_for, null);
        builder.setView(view);
        alertDialogFeedBack = builder.create();
        alertDialogFeedBack.setCancelable(false);
        final Window window = alertDialogFeedBack.getWindow();
        // Window settings are applied after create and before show, so the inflated layout draws
        // its own frame over the whole screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        rcv_feedback = view.findViewById(R.id.rcv_feedback);
        tv_popup_title = view.findViewById(R.id.tv_popup_title);
        close_popup_button = view.findViewById(R.id.close_popup_button);

        tv_popup_title.setText("Select feedback");
        rcv_feedback.setLayoutManager(new LinearLayoutManager(ApplyFeedback.this));
        // One model per array entry, in array order, so the list shows the two targets in the
        // order they are declared.
        for (int i=0; i<feedback_array.length; i++){
            FeedbackModel feedbackModel = new FeedbackModel();
            feedbackModel.setFeedback(feedback_array[i]);
            feedbackModelArrayList.add(feedbackModel);
        }
        feedbackAdapter = new FeedbackAdapter(feedbackModelArrayList, new FeedbackAdapter.OnFeedbackClickInterface() {
            @Override
            public void getClickedItem(String selectedFeedback) {
                System.out.println(selectedFeedback);
                tv_select_feedback.setText(selectedFeedback);

                alertDialogFeedBack.dismiss();
            }
        });
        rcv_feedback.setAdapter(feedbackAdapter);

        // The close button dismisses without touching the label, so an earlier pick or the
        // placeholder stays in place.
        close_popup_button.setOnClickListener(v -> alertDialogFeedBack.dismiss());
        alertDialogFeedBack.show();
    }

    /**
     * Same dialog as openPopupFeedBackFor, reusing the pop_feedback_for layout with a different
     * title and the three entries of feedback_for_array; the pick goes to tv_select_feedback_type.
     */
    void openPopupFeedType(){
        feedbackTypeModelArrayList = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(ApplyFeedback.this, 0);
        View view = getLayoutInflater().inflate(R.layout.pop_feedback_for, null);
        builder.setView(view);
        alertDialogFeedBack = builder.create();
        alertDialogFeedBack.setCancelable(false);
        final Window window = alertDialogFeedBack.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        rcv_feedback = view.findViewById(R.id.rcv_feedback);
        tv_popup_title = view.findViewById(R.id.tv_popup_title);
        close_popup_button = view.findViewById(R.id.close_popup_button);

        tv_popup_title.setText("Select feedback type");
        rcv_feedback.setLayoutManager(new LinearLayoutManager(ApplyFeedback.this));

        for (int i=0; i<feedback_for_array.length; i++){
            FeedbackTypeModel feedbackTypeModel = new FeedbackTypeModel();
            feedbackTypeModel.setFeedback_type(feedback_for_array[i]);
            feedbackTypeModelArrayList.add(feedbackTypeModel);
        }

        // The callback writes the chosen type label, which submit later compares with the
        // placeholder and then sends.
        feedbackTypeAdapter = new FeedbackTypeAdapter(feedbackTypeModelArrayList, new FeedbackTypeAdapter.FeedbackTypeClickedInterface() {
            @Override
            public void getClickedFeedBackType(String selectedFeedbackType) {
                tv_select_feedback_type.setText(selectedFeedbackType);

                alertDialogFeedBack.dismiss();
            }
        });
        rcv_feedback.setAdapter(feedbackTypeAdapter);

        // As in the target popup, closing leaves the type label as it was.
        close_popup_button.setOnClickListener(v -> alertDialogFeedBack.dismiss());

        alertDialogFeedBack.show();
    }

    /**
     * Reads this package's versionName from PackageManager and shows it in the form label. If the
     * lookup throws, the stack trace is printed and the label keeps its layout text.
     */
    void appVersion() {
        Context context = getApplicationContext();
        PackageManager manager = context.getPackageManager();
        String ipackage = context.getPackageName();
        try {
            PackageInfo info = manager.getPackageInfo(ipackage, 0);
            String appVersion = info.versionName;
            tv_app_version.setText("Version : " + appVersion);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Form version label, assigned in onCreate; appVersion depends on that assignment having run
     * first.
     */
    TextView tv_app_version;
}
