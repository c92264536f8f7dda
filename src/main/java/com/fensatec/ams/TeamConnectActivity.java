/*
 * Shows the signed-in user's team as a searchable list and opens a chat with a chosen member. Each
 * time the screen resumes, it empties the member list and asks the server for the team for the
 * stored date. A successful JSON array becomes list models and a fresh adapter, while an empty
 * array shows the no-data panel instead. Typing in the search box narrows the adapter to matching
 * names without changing the full list. Error bodies and HTTP codes choose between a toast and one
 * of several logout dialogs; each dialog, once confirmed, clears the local user, location and
 * logger tables and returns to login.
 */
package com.fensatec.ams;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.adapters.TeamConnectUserAdapter;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.models.TeamConnectUserModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class TeamConnectActivity extends AppCompatActivity {

    /**
     * Device id of the member whose chat was last opened from this screen. goToTeamChatActivity
     * sets it, and back or up navigation puts it back to 0, so code reading it sees 0 after the
     * user leaves this screen that way.
     */
    public static int team_connect_emp_id=0;

    Logger log = Log4jHelper.getLogger("");

    /*
     * Android layout
     */
    private TextView toolbar_title;
    private Toolbar toolbar;

    RelativeLayout rel_lay_no_data;

    RecyclerView rcv_team_connect;
    EditText edt_search_team;

    /**
     * Full, unfiltered result of the last team request. onResume replaces it with a new empty list
     * before each request, so repeated resumes never add the same members twice. Searching builds
     * filtered copies and never removes from it.
     */
    ArrayList<TeamConnectUserModel> connectUserModelArrayList;

    TeamConnectUserAdapter teamConnectUserAdapter;

    /**
     * Today's date as year-month-day (pattern yyyy-MM-dd). It is computed once in onCreate and
     * reused by every request made on resume, so a screen kept open past midnight still sends the
     * earlier day unless the activity is recreated.
     */
    String currentDate;

    /**
     * Four background drawables. Each member gets a random index into this array (0 to 3), which
     * is stored on its model.
     */
    int colorArrayBg[] = {
            R.drawable.drawable_first,
            R.drawable.drawable_second,
            R.drawable.drawable_third,
            R.drawable.drawable_fourth};


    /**
     * Set to the newest instance in onCreate so code holding no reference can reach the most
     * recently created screen.
     */
    public static TeamConnectActivity teamConnectActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_connect);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        Application._appContext.changeStatusBarBgColor(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("My Team");
        teamConnectActivity=TeamConnectActivity.this;
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Uses the device's default time zone. If formatting throws, currentDate stays null and is
        // passed on as null to the request.
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date today = Calendar.getInstance().getTime();
            currentDate = df.format(today);
        } catch (Exception e) {
            e.printStackTrace();

        }


        // Views must be looked up before searchTeam attaches its listener to the search box, which
        // would otherwise still be null.
        findId();

        searchTeam();



    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts a fresh list on every resume, including the return from a chat, so the list
        // reflects only the latest server answer. The search listener reads this field, and it is
        // never null once the screen is visible.
        connectUserModelArrayList=new ArrayList<>();
        callTeamListApi();

    }

    /**
     * on back press
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        team_connect_emp_id=0;
        return true;
    }

    /**
     * on back press
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        team_connect_emp_id=0;
    }


    private void findId() {

        rcv_team_connect=findViewById(R.id.rcv_team_connect);
        rel_lay_no_data=findViewById(R.id.rel_lay_no_data);
        edt_search_team=findViewById(R.id.edt_search_team);
    }




    /**
     * Shows a progress dialog, then sends the user id, the fixed value "1", currentDate and the
     * three session values from the first stored user record, and handles the answer in the
     * callback. Requires Application.userData to hold at least one entry.
     */
    private void callTeamListApi() {

        Application._appContext.showProgressDialog(TeamConnectActivity.this);

        String cookie_token = Application.userData.get(0).getCookieToken();
        String token_verification=Application.userData.get(0).getToken_verification();
        String cookie=Application.userData.get(0).getCookie();



        ApiCalls.getTeamConnectList(TeamConnectActivity.this,
                Application.userData.get(0).getUserId()+"",
                "1",
                currentDate,
                cookie_token,
                token_verification,
                cookie,
                new ResponceHandler() {
                    @Override
                    public void dataResponce(final Response<String> response) {
                        Application._appContext.hideProgressDialog();
                        int success_code = response.code();

                        // Only 200 and 201 count as success; every other status goes to the error
                        // branch.
                        if (success_code == 200 || response.code() == 201) {

                            try {
                                // The body must be a JSON array. A malformed or non-array body
                                // throws and is caught below, leaving the views as they were with
                                // the progress dialog already hidden.
                                JSONArray jsonArray = new JSONArray(response.body());

                                if(jsonArray.length()>0){
                                    rel_lay_no_data.setVisibility(View.GONE);
                                    rcv_team_connect.setVisibility(View.VISIBLE);
                                    edt_search_team.setVisibility(View.VISIBLE);

                                    // Each element becomes one model. optString and optInt give an
                                    // empty string or 0 for a missing key instead of throwing.
                                    for (int i = 0; i <jsonArray.length() ; i++) {

                                        TeamConnectUserModel teamConnectUserModel= new TeamConnectUserModel();

                                        JSONObject jsonObject=jsonArray.getJSONObject(i);

                                        teamConnectUserModel.setUserName(jsonObject.optString("UserName"));
                                        teamConnectUserModel.setBranchName(jsonObject.optString("branchname"));
                                        teamConnectUserModel.setEmpDeviceId(jsonObject.optInt("EmployeeDeviceId"));
                                        teamConnectUserModel.setUserId(jsonObject.optInt("UserId"));


                                        // Example: nextInt(4) returns 0, 1, 2 or 3, so a member
                                        // may get index 2 on one load and a different index after
                                        // the next resume.
                                        Random rand = new Random();
                                        int  n = rand.nextInt(colorArrayBg.length);
                                        teamConnectUserModel.setColorindex(n);

                                        connectUserModelArrayList.add(teamConnectUserModel);

                                    }//close for loop

                                    // A new adapter and layout manager are built on every
                                    // non-empty load, so search always filters through the adapter
                                    // bound to the current list.
                                    teamConnectUserAdapter =new TeamConnectUserAdapter(connectUserModelArrayList);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                    rcv_team_connect.setLayoutManager(layoutManager);
                                    rcv_team_connect.setAdapter(teamConnectUserAdapter);

                                }else{
                                    // An empty array hides the list and the search box but leaves
                                    // any adapter from an earlier load in place.
                                    rel_lay_no_data.setVisibility(View.VISIBLE);
                                    rcv_team_connect.setVisibility(View.GONE);
                                    edt_search_team.setVisibility(View.GONE);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            Application._appContext.hideProgressDialog();
                            String errorResponce = null;
                            try {
                                // The error body is matched as plain text: exact codes first, then
                                // substrings. A null error body throws and ends this branch with
                                // only a stack trace.
                                errorResponce = response.errorBody().string();

                                if (errorResponce.equalsIgnoreCase("301")) {
                                    log.info("==========301 =============");
                                    logoutTrueForce();
                                } else if (errorResponce.equalsIgnoreCase("302")) {
                                    log.info("==========302 =============");
                                    logoutTrueChangePassword();
                                } else if (errorResponce.equalsIgnoreCase("303")) {
                                    log.info("==========303 =============");
                                    logoutTrue303();
                                } else if (errorResponce.contains("Please contact admin")) {
                                    log.info("==========" + errorResponce + " =============");
                                    logoutError(errorResponce);
                                } else if (errorResponce.contains("Invalid")) {
                                    log.info("==========" + errorResponce + " =============");
                                    logoutError("There is some update in app please logout and login again!");
                                } else {
                                    log.error("User Info Error  " + errorResponce);

                                    // Only bodies matching none of the text rules fall back to the
                                    // HTTP status. 401 opens the session-expired logout dialog,
                                    // 500 and 404 show a generic toast, and anything else shows
                                    // the raw body.
                                    if (response.code() == 401) {
                                        sessionExpiredError(getString(R.string.session_expired));
                                    } else if (response.code() == 500 || response.code() == 404) {
                                        Toast.makeText(TeamConnectActivity.this, getString(R.string.error_500), Toast.LENGTH_SHORT).show();
                                    } else {
                                        log.error("Team Connect activity  " + errorResponce);
                                        Toast.makeText(TeamConnectActivity.this, errorResponce, Toast.LENGTH_SHORT).show();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }

                    // Called when no HTTP response arrived. If the device reports a connection, it
                    // shows the service-closed message; otherwise it logs and shows a connectivity
                    // message.
                    @Override
                    public void dataResponce(final String responce) {
                        Application._appContext.hideProgressDialog();
                        log.error("Team Connect activity  " + responce);

                        if (Application._appContext.isConnectingToInternet(TeamConnectActivity.this)) {
                            Toast.makeText(TeamConnectActivity.this, getString(R.string.error_service_closed), Toast.LENGTH_SHORT).show();
                        } else {
                            log.error("Please check your internet connection either its not working or disconnected!");
                            Toast.makeText(TeamConnectActivity.this, "Please check your internet connection either its not working or disconnected!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );


    }


    /**
     * Stores the chosen member's device id in the static field before starting the chat screen,
     * which receives the same id and the user name as extras.
     */
    public void goToTeamChatActivity(int empDeviceId, String userName){
        team_connect_emp_id= empDeviceId;
        System.out.println("team_connect_emp_id----->"+team_connect_emp_id);
        Intent intent = new Intent(TeamConnectActivity.this, TeamChattingActivity.class);
        intent.putExtra("key_user_id", empDeviceId);
        intent.putExtra("key_user_name", userName);
        startActivity(intent);
    }




    /**
     * Attaches a watcher that acts only after each edit. A non-empty query filters, and clearing
     * the box hands the full list back to the adapter. While the list is empty, every edit shows a
     * toast instead. This guard also ensures the adapter is used only after a non-empty load,
     * which is what creates it.
     */
    void searchTeam() {

        edt_search_team.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (connectUserModelArrayList.size() > 0) {
                    if (!editable.toString().isEmpty()) {
                        filter(editable.toString());
                    } else {
                        teamConnectUserAdapter.updateList(connectUserModelArrayList);
                    }
                } else {
                    Toast.makeText(TeamConnectActivity.this, "No record available.", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    //search data
    void filter(String text) {

        // Collects members whose user name contains the query, ignoring case, in their original
        // order. Example: the query "AB" lowercases to "ab" and keeps a member named "Xaby". The
        // full list itself is not touched.
        List<TeamConnectUserModel> temp = new ArrayList<TeamConnectUserModel>();
        for (TeamConnectUserModel d : connectUserModelArrayList) {
            if (d.getUserName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        //update recyclerview
        teamConnectUserAdapter.updateList(temp);
    }




    /**
     * Shows the forced-logout dialog, used for body "301". On confirmation, a background task
     * clears the user, location and logger tables, cancels the logout alarm, then opens login and
     * finishes this screen. The logout methods below repeat this sequence with a different dialog
     * or message.
     */
    void logoutTrueForce()

    {
        Application._appContext.resultDialoglogoutForce(TeamConnectActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean trueorfase) {
                // Only a confirming tap (true) logs out; false leaves the session and this screen
                // as they are.
                if (trueorfase) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            {
                                log.info("===============logout================");
                                Application.getDatabaseObject().getUserhelperDao().deleteAll();

                                Application.getDatabaseObject().getLocationHelperDao().deleteAll();

                                Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                                Application._appContext.cancelAlarmlogout();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                                Intent intent = new Intent(TeamConnectActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            return null;
                        }
                    }.execute();
                }
            }
        });

    }

    /**
     * Same logout sequence, reached for body "302", behind the change-password dialog.
     */
    void logoutTrueChangePassword()

    {
        Application._appContext.resultDialoglogoutChangePassword(TeamConnectActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean trueorfase) {
                if (trueorfase) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            {
                                log.info("===============logout Change Password================");
                                Application.getDatabaseObject().getUserhelperDao().deleteAll();

                                Application.getDatabaseObject().getLocationHelperDao().deleteAll();

                                Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                                Application._appContext.cancelAlarmlogout();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                                Intent intent = new Intent(TeamConnectActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            return null;
                        }
                    }.execute();
                }
            }
        });

    }


    /**
     * Same logout sequence behind the dialog for body "303", without the log line the other
     * variants write.
     */
    void logoutTrue303()

    {
        Application._appContext.resultDialog303(TeamConnectActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean trueorfase) {
                if (trueorfase) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            {

                                Application.getDatabaseObject().getUserhelperDao().deleteAll();

                                Application.getDatabaseObject().getLocationHelperDao().deleteAll();

                                Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                                Application._appContext.cancelAlarmlogout();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                                Intent intent = new Intent(TeamConnectActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            return null;
                        }
                    }.execute();
                }
            }
        });

    }


    /**
     * Same logout sequence, but the dialog shows the given text. It is used for the admin-contact
     * body and for the fixed login-again message.
     */
    void logoutError(String responce)

    {
        Application._appContext.resultDialoglogouError(TeamConnectActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean trueorfase) {
                if (trueorfase) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            {
                                log.info("===========logout==========");

                                Application.getDatabaseObject().getUserhelperDao().deleteAll();

                                Application.getDatabaseObject().getLocationHelperDao().deleteAll();

                                Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                                Application._appContext.cancelAlarmlogout();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            return null;
                        }
                    }.execute();
                }
            }
        }, responce);

    }

    /**
     * Same dialog method and cleanup as logoutError. Here it is reached only for HTTP 401, with
     * the session-expired text.
     */
    public void sessionExpiredError(String responce)

    {
        Application._appContext.resultDialoglogouError(TeamConnectActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean trueorfase) {
                if (trueorfase) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            {
                                log.info("===========logout==========");

                                Application.getDatabaseObject().getUserhelperDao().deleteAll();

                                Application.getDatabaseObject().getLocationHelperDao().deleteAll();

                                Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                                Application._appContext.cancelAlarmlogout();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            return null;
                        }
                    }.execute();
                }
            }
        }, responce);

    }



}
