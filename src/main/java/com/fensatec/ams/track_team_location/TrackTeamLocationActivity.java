/*
 * Lists the reporting manager's team members and opens TrackTeamLocationMapActivity for the one
 * tapped, while a search box filters the list through the adapter's filter. The list is fetched
 * again on every onResume, rebuilt into a fresh list and adapter, and swapped with a "no record"
 * view when the server returns no members. The selected member travels through the public static
 * fields empID and empName, and empID is reset to 0 when this screen is left. Error bodies "301",
 * "302" and "303" and HTTP 401 each open a dialog. Confirming that dialog clears three local
 * tables, cancels the logout alarm and returns to LoginActivity.
 */
package com.fensatec.ams.track_team_location;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.LoginActivity;
import com.fensatec.ams.R;
import com.fensatec.ams.track_team_location.adapter.RMTeamAdapter;
import com.fensatec.ams.track_team_location.model.RMTeamModel;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class TrackTeamLocationActivity extends AppCompatActivity {
    RMTeamAdapter rmTeamAdapter;
    RMTeamModel rmTeamModel;
    ArrayList<RMTeamModel> rmTeamModelArrayList;
    RecyclerView recyclerViewTeam;
    ImageView backMyTeam;
    LinearLayout linear_no_record;
    /**
     * Static, so the values are not tied to this activity instance; the item click handler sets
     * them just before it starts the map screen.
     */
    public static String empName;
    /**
     * Holds the id of the last member tapped, and is set back to 0 by the back arrow and by the
     * system back action.
     */
    public static int empID;
    EditText edt_search_team;
    Logger log = Log4jHelper.getLogger("");
    String log_page_title = "Team Monitoring page  ";
    /**
     * A member's colorindex is a position in this four-entry array, so its only valid values are 0
     * to 3.
     */
    int colorArrayBg[] = {R.drawable.drawable_first, R.drawable.drawable_second, R.drawable.drawable_third, R.drawable.drawable_fourth};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_team_location);
        Application._appContext.changeStatusBarBgColor(this);

        //*************** Page title
        log.info(log_page_title + GetnowTime24Hrs());
        // initViews must run first, because clickEvent and searchTeam attach listeners to views
        // that it looks up.
        initViews();
        clickEvent();
        searchTeam();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the team each time the user comes back
        // from the map screen.
        callRmTeamApi();
    }

    /**************************
     * All Views initialization
     */
    void initViews() {
        linear_no_record = findViewById(R.id.linear_no_record);
        edt_search_team = findViewById(R.id.edt_search_team);
        backMyTeam = findViewById(R.id.backMyTeam);
        recyclerViewTeam = findViewById(R.id.recyclerViewTeam);
        recyclerViewTeam.setLayoutManager(new LinearLayoutManager(this));
    }

    /**************************
     * All Button Click Event
     */
    void clickEvent() {

        //--------------- back my team page
        backMyTeam.setOnClickListener(view -> {
            // Clearing the id on the way out means the next screen that reads empID sees 0 rather
            // than the last tapped member.
            empID = 0;
            finish();

        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        empID = 0;

    }

    //***************** Calling Rm team list api
    void callRmTeamApi() {
        log.info(log_page_title + "Calling Reporting manager team api" + GetnowTime24Hrs());
        // A new list on every call keeps repeated resumes from appending the same members a second
        // time.
        rmTeamModelArrayList = new ArrayList<>();
        Application._appContext.showProgressDialog(TrackTeamLocationActivity.this);
        // All three tokens and the user id come from the first cached user record, so
        // Application.userData must already hold at least one entry.
        String cookieToken = Application.userData.get(0).getCookieToken();
        String signaturetoken = Application.userData.get(0).getToken_verification();
        String authorization = Application.userData.get(0).getCookie();
        // Appending "" turns the numeric user id into the string parameter.
        ApiCalls.getReportingManagerUserList(this, Application.userData.get(0).getUserId() + "", cookieToken,signaturetoken,authorization, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> result) {
                Application._appContext.hideProgressDialog();
                // Only 200 and 201 are parsed as success, and every other status goes to the error
                // branch below.
                if (result.code() == 200 || result.code() == 201) {
                    try {
                        JSONArray jsonArray = new JSONArray(result.body());
                        // An empty array hides both the list and the search box and shows the "no
                        // record" layout instead.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                rmTeamModel = new RMTeamModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                rmTeamModel.setEmp_id(jsonObject.optInt("userid"));
                                rmTeamModel.setEmp_name(jsonObject.optString("username"));
                                rmTeamModel.setEmp_device_id(jsonObject.optInt("EmployeeDeviceId"));

                                //************* Generating random number for store color
                                // put in color array variable
                                Random rd = new Random();
                                // nextInt(4) returns a value from 0 to 3, so each member gets a
                                // random background on every load, and the same member can change
                                // colour between reloads.
                                int index = rd.nextInt(colorArrayBg.length);
                                System.out.println("Color index value-->" + index);
                                rmTeamModel.setColorindex(index);
                                rmTeamModelArrayList.add(rmTeamModel);

                            }
                            rmTeamAdapter = new RMTeamAdapter(rmTeamModelArrayList, new RMTeamAdapter.ItemClickInterface() {
                                @Override
                                public void clickedItem(RMTeamModel model) {
                                    // Both static fields are set before startActivity so that they
                                    // already hold the tapped member when the map screen starts.
                                    empID = model.getEmp_id();
                                    empName = model.getEmp_name();
                                    Intent intent = new Intent(TrackTeamLocationActivity.this, TrackTeamLocationMapActivity.class);
                                    startActivity(intent);
                                    log.info(log_page_title + empName + " clicked" + GetnowTime24Hrs());

                                }
                            });
                            recyclerViewTeam.setAdapter(rmTeamAdapter);
                            recyclerViewTeam.setVisibility(View.VISIBLE);
                            edt_search_team.setVisibility(View.VISIBLE);
                            linear_no_record.setVisibility(View.GONE);

                        } else {
                            linear_no_record.setVisibility(View.VISIBLE);
                            recyclerViewTeam.setVisibility(View.GONE);
                            edt_search_team.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // A parse failure is only printed, and the progress dialog has already
                        // been hidden above.
                        e.printStackTrace();

                    }
                } else {
                    try {

                        // The error body text is compared before the HTTP status. A 500 response
                        // whose body is "301" therefore takes the forced logout path, while a 500
                        // with any other body shows the error_500 toast.
                        String msg = result.errorBody().string();
                        if (msg.equalsIgnoreCase("301")) {
                            log.info("==========301 =============");
                            logoutTrueForce();
                        } else if (msg.equalsIgnoreCase("302")) {
                            log.info("==========302 =============");
                            logoutTrueChangePassword();
                        } else if (msg.equalsIgnoreCase("303")) {
                            log.info("==========303 =============");
                            logoutTrue303();
                        } else if (result.code() == 500 || result.code() == 404) {
                            log.error("==========500 =============");
                            Toast.makeText(TrackTeamLocationActivity.this, getString(R.string.error_500), Toast.LENGTH_SHORT).show();
                        } else if (result.code() == 401) {
                            log.error("==========401 =============");
                            sessionExpiredError(getString(R.string.session_expired));
                        } else {
                            // Any other failure shows the raw error body text as the toast.
                            Toast.makeText(TrackTeamLocationActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        log.error(log_page_title + "-Call Team list api- " + e.getMessage());
                    }
                }
            }

            @Override
            public void dataResponce(String msg) {
                Application._appContext.hideProgressDialog();
                log.info(log_page_title + msg + " " + GetnowTime24Hrs());
                if (Application._appContext.isConnectingToInternet(TrackTeamLocationActivity.this)) {
                    log.error(log_page_title + getString(R.string.error_service_closed));
                    Toast.makeText(TrackTeamLocationActivity.this, getString(R.string.error_service_closed), Toast.LENGTH_SHORT).show();
                } else {
                    log.error("Please check your internet connection either its not working or disconnected!");
                    Toast.makeText(TrackTeamLocationActivity.this, "Please check your internet connection either its not working or disconnected", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    void searchTeam() {

          edt_search_team.addTextChangedListener(new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

              }

              @Override
              public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

              }

              @Override
              public void afterTextChanged(Editable editable) {
                  // The adapter stays null until the first successful load, so text typed before
                  // then filters nothing.
                  if (rmTeamAdapter != null) {
                      // Null or empty text is sent to the filter as an empty query rather than
                      // being skipped.
                      if (editable != null && !editable.toString().isEmpty()) {
                          rmTeamAdapter.getFilter().filter(editable);
                      } else{
                          rmTeamAdapter.getFilter().filter("");
                      }
                  }
              }
          });

    }

    public String GetnowTime24Hrs() {
        // A new formatter is built on each call, giving a 24-hour timestamp with millisecond
        // precision for the log lines.
        SimpleDateFormat fmtOut = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        return fmtOut.format(new Date());
    }

    void logoutTrueForce() {
        // The cleanup below runs only when the dialog's callback reports true.
        Application._appContext.resultDialoglogoutForce(TrackTeamLocationActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean isClickLogoutButton) {
                if (isClickLogoutButton) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===============logout================");
                            // The user, location and logger tables are all cleared before
                            // LoginActivity is started and this screen finishes.
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent iLogoutintent = new Intent(TrackTeamLocationActivity.this, LoginActivity.class);
                            startActivity(iLogoutintent);
                            finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Runs the same cleanup and navigation as the forced logout, behind the change-password dialog
     * and with its own log line.
     */
    void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(TrackTeamLocationActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean isClickLogoutButton) {
                if (isClickLogoutButton) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===============logout Change Password================");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent iLogoutintent = new Intent(TrackTeamLocationActivity.this, LoginActivity.class);
                            startActivity(iLogoutintent);
                            finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Runs the same steps as the other logout paths behind the 303 dialog, without writing a log
     * line first.
     */
    void logoutTrue303() {
        Application._appContext.resultDialog303(TrackTeamLocationActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean isClickLogoutButton) {
                if (isClickLogoutButton) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent iLogoutintent = new Intent(TrackTeamLocationActivity.this, LoginActivity.class);
                            startActivity(iLogoutintent);
                            finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * The given message is passed on to the session-expired dialog, and this path builds the login
     * Intent from the application context.
     */
    public void sessionExpiredError(String msg) {
        Application._appContext.resultDialoglogouError(TrackTeamLocationActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean isClickLogoutButton) {

                if (isClickLogoutButton) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent iLogoutintent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(iLogoutintent);
                            finish();

                            return null;
                        }
                    }.execute();

                }
            }
        }, msg);
    }

}
