/*
 * Builds the "More" menu screen. After the layout is bound, it fetches the signed-in user's
 * details on a background task, fills the profile header and shows feature tiles that open other
 * screens. The parsed response is kept in responseJsonData so the grid and list toggles can
 * rebuild the menu from it. Both builders start from the same three parallel arrays and drop
 * entries according to flags in that response. A tapped tile's title goes to goToNextActivity, and
 * some server error replies lead into logout flows that wipe local tables and return to the login
 * screen.
 */
package com.fensatec.ams.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.ams.ApplyFeedback;
import com.fensatec.ams.ApplyLeave;
import com.fensatec.ams.ChhactingActivity;
import com.fensatec.ams.FragmentRequestCompOffActivity;
import com.fensatec.ams.FragmentRequestGeofenceActivity;
import com.fensatec.ams.FragmentRequestODActivity;
import com.fensatec.ams.HolidayList;
import com.fensatec.ams.LoginActivity;
import com.fensatec.ams.MainActivity;
import com.fensatec.ams.MyProfile;
import com.fensatec.ams.R;
import com.fensatec.ams.TeamConnectActivity;
import com.fensatec.ams.more.adapter.MoreDataAdapter;
import com.fensatec.ams.more.adapter.MoreDataListAdapter;
import com.fensatec.ams.more.model.MoreDataModel;
import com.fensatec.ams.track_team_location.TrackTeamLocationActivity;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.PostTo;
import com.fensatec.server_api_manager.ResponceHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static MoreActivity moreActivity;
    Intent pageIntent;
    LinearLayout goToProfile;
    RecyclerView recyclerViewMore;
    MoreDataAdapter moreDataGridAdapter;
    MoreDataListAdapter moreDataListAdapter;
    /**
     * Both flags stay false until the user-details response sets them, so a Connect tap before
     * then always ends in the "can not connect" toast.
     */
    boolean isReportingmanagerExist, isReportingmanager;
    ImageView backMore, imgViewGrid, imgViewList;
    RelativeLayout btnGrid, btnList;
    /**
     * Rebuilt from scratch on every grid or list bind, so removals from an earlier bind never
     * carry over.
     */
    ArrayList<MoreDataModel> modelArrayList;
    /**
     * titleDatas, titleDesc and iconResId are parallel: index i ties a title to its description
     * and icon, so all three must keep the same length and order. Titles are also matched by exact
     * text in goToNextActivity and the filter loops, so renaming one here means renaming it there
     * too.
     */
    String[] titleDatas = {"Leave", "Outdoor Attendance", "Comp-Off", "Holidays", "Location Request", "Team monitoring", "Connect", "Feedback"};
    String[] titleDesc = {"Apply, Approve and view balance.", "Apply, Approve, and view status of outdoor attendance.", "Apply, Approve, and view status of comp-off.", "View details of holidays.", "Send approval request to map geo location for mark attendance.",
            "Team management and monitoring", "Chat with team and reporting manager.", "Help us to improve AMS."};
    int[] iconResId = {R.drawable.ic_leave_more, R.drawable.ic_outdoor_attendance_more, R.drawable.ic_comp_off_more, R.drawable.ic_holidays_more, R.drawable.ic_location_request_more, R.drawable.ic_track_location_more, R.drawable.ic_connect_more_new, R.drawable.ic_feedback_more};
    String reportingManager;
    /**
     * Holds the last successful user-details response, kept so that switching to grid or list can
     * rebuild the menu without another request.
     */
    JSONObject responseJsonData;
    private String cookieToken;
    private String VerificationToken, cookie, email, password, userid;
    //////////////User Profile Details Variable/////////////////
    CircleImageView imageUser;
    TextView username, designation;
    /**
     * Stays null when the server reports no image, in which case Glide falls back to the avtar_new
     * drawable.
     */
    public String userimageUrl;
    public String userfullname;
    public String userDesignation;
    //////////////User Profile Details Variable/////////////////

    String isoDatePattern = "yyyy-MM-dd";
    Date currentDateApi1 = Calendar.getInstance().getTime();
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(isoDatePattern);
    ///////////////Logger Variables////////////////
    Logger log = Log4jHelper.getLogger("");
    String log_page_title = "MoreActivity page  ";
    ///////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getId, because findViewById returns views only from the
        // inflated content.
        setContentView(R.layout.activity_more);
        Application._appContext.changeStatusBarBgColor(MoreActivity.this);
        moreActivity = this;

         log.info(log_page_title + GetnowTime24Hrs());

        // Views and click listeners are bound before the request starts, because the response
        // callback writes into the header views and the RecyclerView.
        getId();
        getUserInfoAPI();

        System.out.println("Tab comp-off value-->" + MainActivity.tab_comp_off_value);
        System.out.println("Tab outdoor value-->" + MainActivity.tab_outdoor_value);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up every view this screen touches and registers this activity as the single click
     * listener; onClick then dispatches on the view id.
     */
    void getId() {
        log.info(log_page_title + "getting Id of Each conttrol--" + GetnowTime24Hrs());

        backMore = findViewById(R.id.backMore);

        imageUser = findViewById(R.id.imageUser);
        username = findViewById(R.id.username);
        designation = findViewById(R.id.designation);

        btnGrid = findViewById(R.id.btnGrid);
        btnList = findViewById(R.id.btnList);

        imgViewGrid = findViewById(R.id.imgViewGrid);
        imgViewList = findViewById(R.id.imgViewList);

        recyclerViewMore = findViewById(R.id.recyclerViewMore);

        goToProfile = findViewById(R.id.goToProfile);

        backMore.setOnClickListener(this);
        btnGrid.setOnClickListener(this);
        btnList.setOnClickListener(this);
        goToProfile.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // The back arrow closes the screen, the two toggles restyle themselves and rebuild the
        // menu in their layout, and the header opens the profile screen.
        switch (view.getId()) {
            case R.id.backMore:
                finish();
                break;

            case R.id.btnGrid:
                log.info(log_page_title + "btnGrid clicked--" + GetnowTime24Hrs());
                btnGrid.setBackgroundResource(R.drawable.round_bg_more_selected);
                // A resource id of 0 removes the background, so only the selected toggle shows the
                // highlighted shape.
                btnList.setBackgroundResource(0);
                imgViewGrid.setImageResource(R.drawable.ic_grid_view_selected);
                imgViewList.setImageResource(R.drawable.ic_list_view);
                // Rebuilds from the stored response, so the grid shows the same filtered entries
                // as the list.
                bindGridData(responseJsonData);
                break;

            case R.id.btnList:
                log.info(log_page_title + "btn list clicked--" + GetnowTime24Hrs());
                btnList.setBackgroundResource(R.drawable.round_bg_more_selected);
                btnGrid.setBackgroundResource(0);
                imgViewList.setImageResource(R.drawable.ic_list_view_selected);
                imgViewGrid.setImageResource(R.drawable.ic_grid_view);
                if (responseJsonData != null) {
                    bindMoreListData(responseJsonData);
                }
                break;

            case R.id.goToProfile:
                log.info(log_page_title + "goToProfile clicked--" + GetnowTime24Hrs());
                startActivity(new Intent(this, MyProfile.class));
                break;

            default:
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    void getUserInfoAPI() {
        log.info(log_page_title + "calling userinfo api--" + GetnowTime24Hrs());
        // The dialog stays up until a callback path below hides it; both the success path and the
        // failure path hide it.
        Application._appContext.showProgressDialog(this);

        AsyncTask<Void, Void, Void> run = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Credentials come from the first entry of Application.userData, so a user record
                // must already exist there when this screen opens.
                cookieToken = Application.userData.get(0).getCookieToken();
                VerificationToken = Application.userData.get(0).getToken_verification();
                cookie = Application.userData.get(0).getCookie();
                email = Application.userData.get(0).getEmail();
                password = Application.userData.get(0).getPassword();
                userid = Application.userData.get(0).getUserId() + "";


                // Exactly one of the two dataResponce overloads handles the outcome: the Response
                // overload handles any HTTP reply, and the String overload handles a request that
                // produced no reply.
                ApiCalls.getUserDetails(MoreActivity.this, userid, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> response) {
                        Application._appContext.hideProgressDialog();
                        try {
                            // Only 200 and 201 count as success; every other code goes to the
                            // error-body dispatch below.
                            if (response.code() == 200 || response.code() == 201) {

                                JSONObject userinfo = new JSONObject(response.body());

                                // The same body is parsed a second time into the field, so later
                                // grid or list toggles rebuild from this response.
                                responseJsonData = new JSONObject(response.body());

                                if (responseJsonData != null) {
                                    // The first render is always the list layout, matching the
                                    // default toggle state.
                                    bindMoreListData(userinfo);

                                    // The server may send the literal text "null" or an empty
                                    // string for a missing image; only a real value gets the
                                    // account SAS token appended after "?".
                                    if (!(userinfo.getString("EmployeeImage").equalsIgnoreCase("null")) && !(userinfo.getString("EmployeeImage").isEmpty())) {
                                        userimageUrl = userinfo.getString("EmployeeImage") + "?" + Application.GetAccountSASToken();
                                    }

                                    // optString returns an empty string for an absent key, so a
                                    // missing FirstName gives an empty name rather than an
                                    // exception.
                                    userfullname = userinfo.optString("FirstName");
                                    userDesignation = userinfo.optString("DesignationName");

                                    // A last name is appended with one space only when present,
                                    // e.g. FirstName "Asha" and LastName "" shows just "Asha".
                                    if (!userinfo.optString("LastName").isEmpty()) {
                                        userfullname = userfullname + " " + userinfo.optString("LastName");

                                    }

                                    log.info(log_page_title + "Setting user profile image--" + GetnowTime24Hrs());
                                    Glide.with(MoreActivity.this)
                                            .load(userimageUrl)
                                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.avtar_new).error(R.drawable.avtar_new)).into(imageUser);

                                    log.info(log_page_title + "Setting user name--" + GetnowTime24Hrs());
                                    username.setText(userfullname);

                                    log.info(log_page_title + "Setting user designation--" + GetnowTime24Hrs());
                                    designation.setText(userDesignation);

                                    // optBoolean yields false for absent keys; these two flags
                                    // decide where the Connect tile leads.
                                    isReportingmanager = userinfo.optBoolean("IsReportingmanager");
                                    isReportingmanagerExist = userinfo.optBoolean("IsExistsReportingMngr");

                                }

                                // Passed to the chat screen as "key_manager_name" when Connect
                                // opens it.
                                reportingManager = userinfo.optString("ReportingManagerName");

                                // The leave-count request starts only after the user details
                                // succeed, reusing the same credentials read above.
                                getLeaveCount(userid, cookieToken, VerificationToken, cookie, email, password);


                            } else {
                                Application._appContext.hideProgressDialog();
                                // On failure, the server's error body text decides the action:
                                // "301", "302" and "303" each open a different logout dialog, and
                                // a body containing "Please contact admin" opens the error logout
                                // with that text.
                                String message = response.errorBody().string();


                                if (message.equalsIgnoreCase("301")) {
                                    log.info("==========301 =============");
                                    logoutTrueForce();
                                } else if (message.equalsIgnoreCase("302")) {
                                    log.info("==========302 =============");
                                    logoutTrueChangePassword();
                                } else if (message.equalsIgnoreCase("303")) {
                                    log.info("==========303 =============");
                                    logoutTrue303();
                                } else if (message.contains("Please contact admin")) {
                                    log.info("==========" + message + " =============");
                                    logoutError(message);
                                } else if (!message.contains("Invalid")) {
                                    System.out.println(response.code());
                                    log.error("User Info Error  " + message);

                                    if (response.code() == 500 || response.code() == 404) {

                                        Toast.makeText(MoreActivity.this, getString(R.string.error_500), Toast.LENGTH_SHORT).show();

                                    } else if (response.code() == 401) {
                                        logoutError(getString(R.string.session_expired));
                                    } else {
                                        Toast.makeText(MoreActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void dataResponce(String error) {
                        Application._appContext.hideProgressDialog();
                        log.error("Dashboard getUserDetails api  " + error);

                        // The request produced no reply, so connectivity decides the message:
                        // online means the service is unreachable, offline asks the user to check
                        // the connection.
                        if (Application._appContext.isConnectingToInternet(MoreActivity.this)) {

                            log.error("More activity "+getString(R.string.error_service_closed));
                            Toast.makeText(MoreActivity.this, getString(R.string.error_service_closed), Toast.LENGTH_SHORT).show();

                        } else {

                            log.error("Please check your internet connection either its not working or disconnected!");
                            Toast.makeText(MoreActivity.this, "Please check your internet connection either its not working or disconnected!", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
                return null;
            }
        };
        run.execute();
    }

    /**
     * Builds the full eight-entry menu, removes entries the user may not see, and shows the rest
     * in a two-column grid. Any exception is caught and printed, leaving the previous adapter in
     * place.
     */
    private void bindGridData(JSONObject userinfo) {
        try {
            modelArrayList = new ArrayList<>();
            int i;
            for (i = 0; i < titleDatas.length; i++) {
                MoreDataModel model = new MoreDataModel();
                model.setTitle(titleDatas[i]);
                model.setImageId(iconResId[i]);
                model.setTitleDescription(titleDesc[i]);
                modelArrayList.add(model);
            }

            // Location Request is removed when IsGeoFenceRequested is false or missing, since
            // optBoolean defaults to false.
            for (i = 0; i < modelArrayList.size(); i++) {
                if (modelArrayList.get(i).getTitle().equalsIgnoreCase("Location Request")) {
                    if (!userinfo.optBoolean("IsGeoFenceRequested")) {
                        modelArrayList.remove(i);
                    }
                }
            }

            // Team monitoring is removed for users who are not reporting managers. For example,
            // with IsGeoFenceRequested false and IsReportingmanager true, seven entries remain;
            // with both false, six remain.
            for (i = 0; i < modelArrayList.size(); i++) {
                if (modelArrayList.get(i).getTitle().equalsIgnoreCase("Team monitoring")) {
                    if (!userinfo.optBoolean("IsReportingmanager")) {
                        modelArrayList.remove(i);
                    }
                }
            }


            //comp-off
            for (i = 0; i < modelArrayList.size(); i++) {
                // Also drops whichever entry's title matches MainActivity.tab_comp_off_value,
                // ignoring case; if that value matches no title, nothing is removed.
                if (modelArrayList.get(i).getTitle().equalsIgnoreCase(MainActivity.tab_comp_off_value)) {
                    modelArrayList.remove(i);
                }
            }


            // A tile tap passes only the title on, so navigation depends on the title text, not on
            // the position.
            moreDataGridAdapter = new MoreDataAdapter(modelArrayList, new MoreDataAdapter.OnItemClickInterface() {
                @Override
                public void itemClick(MoreDataModel moreDataModel) {
                    goToNextActivity(moreDataModel.getTitle());
                }
            });
            // Two columns: seven remaining entries fill four rows, with one tile alone on the last
            // row.
            recyclerViewMore.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerViewMore.setAdapter(moreDataGridAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same filtering as bindGridData, but the entries are shown as a single-column list; unlike
     * the grid builder, it has no try/catch around the work.
     */
    void bindMoreListData(JSONObject userinfo) {
        modelArrayList = new ArrayList<>();
        int i;
        for (i = 0; i < titleDatas.length; i++) {
            MoreDataModel model = new MoreDataModel();
            model.setTitle(titleDatas[i]);
            model.setImageId(iconResId[i]);
            model.setTitleDescription(titleDesc[i]);
            modelArrayList.add(model);
        }

        // The same three filters as the grid run here; they must stay in step so both layouts
        // offer the same entries.
        for (i = 0; i < modelArrayList.size(); i++) {
            if (modelArrayList.get(i).getTitle().equalsIgnoreCase("Location Request")) {
                if (!userinfo.optBoolean("IsGeoFenceRequested")) {
                    modelArrayList.remove(i);
                }
            }
        }


        for (i = 0; i < modelArrayList.size(); i++) {
            if (modelArrayList.get(i).getTitle().equalsIgnoreCase("Team monitoring")) {
                if (!userinfo.optBoolean("IsReportingmanager")) {
                    modelArrayList.remove(i);
                }
            }
        }


        //comp-off section
        for (i = 0; i < modelArrayList.size(); i++) {
            if (modelArrayList.get(i).getTitle().equalsIgnoreCase(MainActivity.tab_comp_off_value)) {
                modelArrayList.remove(i);
            }
        }

        // Replacing both the layout manager and the adapter is what switches the RecyclerView
        // between list and grid.
        moreDataListAdapter = new MoreDataListAdapter(modelArrayList, new MoreDataListAdapter.ItemClickInterface() {
            @Override
            public void itemClick(MoreDataModel moreDataModel) {
                goToNextActivity(moreDataModel.getTitle());
            }
        });
        recyclerViewMore.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewMore.setAdapter(moreDataListAdapter);

    }

    /**
     * Compares the title with exact, case-sensitive equals against the strings in titleDatas.
     * Every branch is checked, but since the titles differ, at most one screen opens per tap; an
     * unknown title does nothing.
     */
    private void goToNextActivity(String title) {
        if (title.equals("Leave")) {
            pageIntent = new Intent(this, ApplyLeave.class);
            startActivity(pageIntent);
            log.info(log_page_title + "Leave button clicked--" + GetnowTime24Hrs());
        }
        if (title.equals("Holidays")) {
            pageIntent = new Intent(this, HolidayList.class);
            startActivity(pageIntent);
            log.info(log_page_title + "Holidays button clicked--" + GetnowTime24Hrs());
        }
        if (title.equals("Connect")) {
            log.info(log_page_title + "Connect button clicked--" + GetnowTime24Hrs());
            // A user with a reporting manager chats with that manager; otherwise a reporting
            // manager opens the team connect screen, and a user with neither gets a toast.
            if (isReportingmanagerExist) {
                log.info(log_page_title + "Connect button clicked isReportingmanagerExist--" + isReportingmanagerExist);
                pageIntent = new Intent(this, ChhactingActivity.class);
                pageIntent.putExtra("key_manager_name", reportingManager);
                startActivity(pageIntent);
            } else {
                log.info(log_page_title + "Connect button clicked isReportingmanagerExist--" + isReportingmanagerExist);
                if (isReportingmanager) {
                    log.info(log_page_title + "Connect button clicked isReportingmanager--" + isReportingmanager);
                    pageIntent = new Intent(this, TeamConnectActivity.class);
                    startActivity(pageIntent);
                } else {
                    Toast.makeText(this, "You can not connect with reporting manager", Toast.LENGTH_SHORT).show();
                    log.info(log_page_title + "Connect button clicked isReportingmanager--" + isReportingmanager);
                }
            }
        }
        if (title.equals("Feedback")) {
            pageIntent = new Intent(this, ApplyFeedback.class);
            startActivity(pageIntent);
            log.info(log_page_title + "Feedback button clicked--" + GetnowTime24Hrs());
        }
        if (title.equals("Team monitoring")) {
            pageIntent = new Intent(this, TrackTeamLocationActivity.class);
            startActivity(pageIntent);
            log.info(log_page_title + "Team monitoring button clicked--" + GetnowTime24Hrs());
        }
        if (title.equals("Location Request")) {
            pageIntent = new Intent(this, FragmentRequestGeofenceActivity.class);
            startActivity(pageIntent);
            log.info(log_page_title + "Location Request button clicked--" + GetnowTime24Hrs());
        }

        if (title.equals("Outdoor Attendance")) {
            startActivity(new Intent(this, FragmentRequestODActivity.class));
            log.info(log_page_title + "Outdoor Attendance button clicked--" + GetnowTime24Hrs());
        }

        if (title.equals("Comp-Off")) {
            startActivity(new Intent(this, FragmentRequestCompOffActivity.class));
            log.info(log_page_title + "Comp-Off button clicked--" + GetnowTime24Hrs());
        }

    }


    /**
     * Timestamp used in log lines, formatted as year-month-day then 24-hour time with
     * milliseconds, in the device's default locale.
     */
    public String GetnowTime24Hrs() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }

    /**
     * Requests the dashboard counts for the employee, authenticating with the access token stored
     * in preferences rather than the cookie token.
     */
    public void getLeaveCount(final String UserID, final String cookieToken, final String VerificationToken, String cookie, String email, String password) {
        Call<String> call = null;
        try {
            // The employee id goes into the query string, and "APP" and the device IMEI are sent
            // along with the verification token, cookie and credentials.
            call = ApiCalls.callRet().create(PostTo.class).getUserGetails("Dashboard/EssDashboardCount?employeeId=" + UserID, Application.getSaveString("access-token", Application._appContext), VerificationToken, cookie, "APP", email, password, Application._appContext.getImEI());

        } catch (Exception e) {

        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {

                    // When the server returns a fresh access-token header, it replaces the stored
                    // one, so later requests that read "access-token" pick up the new value.
                    if (response.headers().get("access-token") != null) {
                        Log.d("123Header ", "Header" + response.headers().get("access-token"));
                        Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                    }

                    // The body is parsed only to print it; the counts are not shown on this
                    // screen.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    System.out.println("Leave count response--->" + jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    if (e instanceof IOException) {
                        e.printStackTrace();
                    } else {
                        e.printStackTrace();

                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /////////////////////////////////// logout//////////////////
    void logoutTrueForce() {


        // Opens the forced-logout dialog; the callback's true value means the user confirmed.
        Application._appContext.resultDialoglogoutForce(MoreActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean event) {
                if (event) {
                    // On confirmation, the user, location and logger tables are cleared and the
                    // logout alarm is cancelled before the login screen starts and this screen
                    // finishes.
                    @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> run = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===============logout================");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MoreActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                            return null;
                        }
                    };
                    run.execute();

                }
            }
        });
    }

    void logoutTrueChangePassword() {


        // Same flow as the forced logout, but with the change-password dialog.
        Application._appContext.resultDialoglogoutChangePassword(MoreActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean event) {
                if (event) {
                    @SuppressLint("StaticFieldLeak")
                    AsyncTask<Void, Void, Void> run = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {

                            log.info("===============logout Change Password================");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                            Application._appContext.cancelAlarmlogout();
                            MoreActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MoreActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                            return null;
                        }
                    };
                    run.execute();

                }
            }
        });
    }


    void logoutTrue303() {


        // Same flow for the "303" reply, using its own dialog; this variant writes no log line
        // before clearing data.
        Application._appContext.resultDialog303(MoreActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean event) {
                if (event) {
                    @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> run = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MoreActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                            return null;
                        }
                    };
                    run.execute();

                }
            }
        });
    }

    /**
     * Shows errorMsg in the logout dialog and, on confirmation, clears the same local tables as
     * the other logout flows.
     */
    void logoutError(String errorMsg) {


        Application._appContext.resultDialoglogouError(MoreActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean event) {
                if (event) {
                    @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> run = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            // The login intent is built from the application context here, while
                            // the other logout flows use the activity.
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();

                            return null;
                        }
                    };
                    run.execute();

                }
            }
        }, errorMsg);
    }

}
