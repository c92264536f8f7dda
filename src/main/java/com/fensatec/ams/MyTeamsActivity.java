/*
 * Lists the employees who report to the logged-in user so that one can be picked for attendance
 * marking. onCreate sets up the toolbar, binds views in GetId, and then fetches the list through
 * ApiCalls using the credentials of the first Application.userData entry. A successful response
 * becomes MyTeamsModel rows in MyTeamsAdapter, and the search box filters them. A pick comes back
 * through getUserDetails, which hands it to MarkAttendenceActivity and closes this screen. The
 * error bodies "301", "302" and "303", and HTTP 401, each open a dialog; if the user confirms,
 * local tables are wiped and LoginActivity opens.
 */
package com.fensatec.ams;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.adapters.MyTeamsAdapter;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.models.MyTeamsModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import java.util.ArrayList;
import java.util.Random;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class MyTeamsActivity extends AppCompatActivity {

    /**
     * The logger is created with an empty name; each message on this screen is prefixed with
     * log_page_title.
     */
    Logger log = Log4jHelper.getLogger("");
    String log_page_title ="Mark Attendance My Team page  ";
    private Toolbar toolbar;
    /**
     * Four row background drawables; each row stores a random index into this array, so a stored
     * index is always 0 to 3.
     */
    int[] colorArrayBg ={R.drawable.drawable_first,R.drawable.drawable_second,R.drawable.drawable_third,R.drawable.drawable_fourth};
    EditText edtText_search;
    RecyclerView recyclerViewTeam;
    ArrayList<MyTeamsModel> myTeamsModelArrayList;
    MyTeamsModel teamsModel;
    MyTeamsAdapter myTeamsAdapter;
    LinearLayout linear_no_record;
    /**
     * Static handle set in onCreate so code outside the activity can reach this instance, for
     * example to call getUserDetails.
     */
    public static MyTeamsActivity myTeamsActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_teams_activity);
        Application._appContext.changeStatusBarBgColor(MyTeamsActivity.this);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        toolbar = findViewById(R.id.toolbar);
        myTeamsActivity = this;

        log.info(log_page_title+"open");
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // GetId must run before the API call and the TextWatcher, because both use the views it
        // binds.
        GetId();
        // The request is asynchronous; onCreate returns before any rows arrive.
        callRmEmployeeListApi();

        edtText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter exists only after a non-empty list has loaded; text typed before
                // then is ignored.
                if (myTeamsAdapter != null) {
                    // Both branches go through the adapter's filter; a cleared box passes the
                    // empty string.
                    if (editable != null && !editable.toString().isEmpty()) {
                        myTeamsAdapter.getFilter().filter(editable);
                    } else {
                        myTeamsAdapter.getFilter().filter("");
                    }
                }
            }
        });

    }/*ends onCreate method*/

    /**
     * The toolbar up arrow acts like the system back button, and returning true marks the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    } /*onSupportNavigateUp*/

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void GetId() {
        log.info(log_page_title+"Getting id of each control");

        edtText_search = findViewById(R.id.edtText_search);
        recyclerViewTeam = findViewById(R.id.recyclerViewTeam);
        // The layout manager is attached now so the RecyclerView is ready when the adapter is set
        // after the response.
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext());
        recyclerViewTeam.setLayoutManager(mLayoutManager2);

        linear_no_record = findViewById(R.id.linear_no_record);
    }  /*GetId()*/

    private void callRmEmployeeListApi() {

        log.info(log_page_title+"Calling Reporting manager employee list api");

        // A new list on each call, so calling again discards rows from an earlier load.
        myTeamsModelArrayList = new ArrayList<>();
        Application._appContext.showProgressDialog(MyTeamsActivity.this);
        // Requires Application.userData to hold at least one entry; get(0) throws on an empty
        // list.
        String cookieToken = Application.userData.get(0).getCookieToken();
        String tokenVerification = Application.userData.get(0).getToken_verification();
        String cookie = Application.userData.get(0).getCookie();

        ApiCalls.getReportingManagerUserList(MyTeamsActivity.this,""+ Application.userData.get(0).getUserId(), cookieToken, tokenVerification, cookie, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                // Hidden before branching so that the dialog is cleared whatever the outcome.
                Application._appContext.hideProgressDialog();
                // Only 200 and 201 parse the body, which must be a JSON array of employee objects.
                if (response.code() == 200 || response.code() == 201) {
                    try {
                        JSONArray jsonArray = new JSONArray(response.body());
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                teamsModel = new MyTeamsModel();
                                JSONObject jsonObjectTeam = jsonArray.getJSONObject(i);
                                // The opt getters return 0, "" or false for a missing key instead
                                // of throwing, so a partial object still yields a row.
                                teamsModel.setUserid(jsonObjectTeam.optInt("userid"));
                                teamsModel.setUsername(jsonObjectTeam.optString("username"));
                                teamsModel.setIsattendanceimage(jsonObjectTeam.optBoolean("isattendanceimage"));
                                teamsModel.setEmployeeDeviceId(jsonObjectTeam.optInt("EmployeeDeviceId"));

                                // The index is picked per row, so colours differ between loads;
                                // with four drawables nextInt(4) gives 0 to 3.
                                Random random = new Random();
                                int randomItem=random.nextInt(colorArrayBg.length);
                                teamsModel.setColorindex(randomItem);

                                myTeamsModelArrayList.add(teamsModel);

                            }
                            // For a non-empty array the list and search box are shown and the
                            // empty panel is hidden; the adapter is built only after every row has
                            // been added.
                            linear_no_record.setVisibility(View.GONE);
                            recyclerViewTeam.setVisibility(View.VISIBLE);
                            edtText_search.setVisibility(View.VISIBLE);
                            myTeamsAdapter = new MyTeamsAdapter(myTeamsModelArrayList);
                            recyclerViewTeam.setAdapter(myTeamsAdapter);
                        } else {
                            linear_no_record.setVisibility(View.VISIBLE);
                            recyclerViewTeam.setVisibility(View.GONE);
                            edtText_search.setVisibility(View.GONE);

                            log.info(log_page_title+"getReportingManagerUserList- no record found");

                        }

                    } catch (Exception e) {
                        // A parse failure is only printed, so view visibility and any earlier
                        // adapter stay as they were.
                        e.printStackTrace();
                    }


                } else {
                    String errorMessage;
                    try {
                        // The server reports session states as the codes "301", "302" and "303" in
                        // the error body, and these are checked before the HTTP status.
                        errorMessage = response.errorBody().string();
                        if (errorMessage.equalsIgnoreCase("301")) {
                            log.info(log_page_title+"==========301 =============");
                            logoutTrueForce();
                        } else if (errorMessage.equalsIgnoreCase("302")) {
                            log.info(log_page_title+"==========302 =============");
                            logoutTrueChangePassword();
                        }else if (errorMessage.equalsIgnoreCase("303")) {
                            log.info(log_page_title+"==========303 =============");

                            logoutTrue303();
                        } else {
                            // Other bodies fall back to the HTTP status: 500 and 404 show the
                            // generic error string, 401 opens the session-expired dialog, and any
                            // other status shows the raw body as a toast.
                            if (response.code() == 500||response.code() == 404) {
                                Toast.makeText(MyTeamsActivity.this, getString(R.string.error_500), Toast.LENGTH_SHORT).show();

                            } else if (response.code() == 401) {

                                sessionExpiredError(MyTeamsActivity.this.getString(R.string.session_expired));
                            } else {
                                Toast.makeText(MyTeamsActivity.this, errorMessage, Toast.LENGTH_SHORT).show();

                            }
                        }

                    } catch (Exception e) {
                        // Any failure while reading or handling the error body, including a null
                        // errorBody, is printed and not shown to the user.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void dataResponce(String response) {
                Application._appContext.hideProgressDialog();
                log.info(log_page_title+"getReportingManagerUserList- "+response);
            }
        });



    }  /*callRmEmployeeListApi*/

    /**
     * Stores the chosen id in Application.markAttTeamEmpId, passes id, name and image flag to
     * MarkAttendenceActivity through its static instance, and then finishes. That instance must be
     * non-null when this runs.
     */
    public void getUserDetails(int MarkattTeamEmpId, String EmpName,boolean isattendanceimage) {
        Application.markAttTeamEmpId = MarkattTeamEmpId;
        MarkAttendenceActivity.markAttendenceActivity.updateSelectedTeamData(MarkattTeamEmpId,EmpName,isattendanceimage);
        finish();
    }



    /**
     * Shows the forced-logout dialog. If the user confirms, the user, location and logger tables
     * are cleared, the logout alarm is cancelled, LoginActivity starts and this screen finishes; a
     * false response changes nothing.
     */
    void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(MyTeamsActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if (responce) {

                    // The table deletes run in doInBackground, off the main thread, and they
                    // finish before LoginActivity is started.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {

                            log.info("===============logout================");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();

                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();


                            Application._appContext.cancelAlarmlogout();

                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent logoutIntent = new Intent(MyTeamsActivity.this, LoginActivity.class);
                            startActivity(logoutIntent);
                            finish();
                            return null;
                        }
                    }.execute();

                }
            }
        });
    }

    /**
     * Does the same clean-up and redirect as logoutTrueForce, but behind the change-password
     * dialog.
     */
    void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(MyTeamsActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if (responce) {

                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {

                            log.info("===============logout Change Password================");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();

                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();


                            Application._appContext.cancelAlarmlogout();

                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent logoutIntent = new Intent(MyTeamsActivity.this, LoginActivity.class);
                            startActivity(logoutIntent);
                            finish();
                            return null;
                        }
                    }.execute();

                }
            }
        });
    }

    /**
     * Does the same clean-up and redirect for the "303" case, without the logout log line.
     */
    void logoutTrue303() {
        Application._appContext.resultDialog303(MyTeamsActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean responce) {
                if (responce) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {

                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();

                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();


                            Application._appContext.cancelAlarmlogout();

                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent logoutIntent = new Intent(MyTeamsActivity.this, LoginActivity.class);
                            startActivity(logoutIntent);

                            finish();
                            return null;
                        }
                    }.execute();

                }
            }
        });
    }

    /**
     * Passes errorMessage to the session-expired dialog; confirming runs the same clean-up and
     * redirect as the other logout paths.
     */
    void sessionExpiredError(String errorMessage) {

        Application._appContext.resultDialoglogouError(MyTeamsActivity.this, new logoutCallback() {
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
                            // Built from the application context rather than the activity, unlike
                            // the other logout paths.
                            Intent logoutIntent = new Intent(getApplicationContext(),  LoginActivity.class);
                            startActivity(logoutIntent);
                            finish();
                            return null;
                        }
                    }.execute();

                }
            }
        }, errorMessage);
    }

}
