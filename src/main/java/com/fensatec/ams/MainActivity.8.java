package com.fensatec.ams;
import android.app.PendingIntent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.database_room.UserDB;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONObject;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnCompleteListener<Void> {
    private TextView userName, userEmail;
    TextView tv_conveyance, tv_markattendance;
    ImageView my_profile_tab_image ;
    TextView my_profile_tab_text;
    public static String tab_outdoor_value, tab_comp_off_value;
    ImageView img_tab_mark_attendance, img_tab_conveyance;
    private LinearLayout attendance, conveyance, mark_geofence, approved_od;
    private String cookie, cookieToken, VerificationToken, userid, email, password;
    private GeofencingClient mGeofencingClient;
    private boolean isStartConveyance;

    LinearLayout comp_approved,comp_below_req_od;

    LinearLayout  view_below_applyleave,view_below_req_od, view_below_attendance, view_below_con,view_below_home;
    private Button button_con;
    private enum PendingGeofenceTask {
        ADD, REMOVE, NONE
    }

    private PendingGeofenceTask mPendingGeofenceTask = PendingGeofenceTask.NONE;
    Logger log = Log4jHelper.getLogger("");

    RelativeLayout relalay_self_sction, relalay_team_sction, rel_lay_team_request, rel_maintainance_sec;
    TextView tv_my_request, tv_pending_request, tvRequestTitle;
    View view_my_request, view_pending_request;
    int requestTabSelected = 0;
    TextView marqueeText;
    private ArrayList<Geofence> mGeofenceList;
    private PendingIntent mGeofencePendingIntent;


    private void insertAllValuesInUserDB(final JSONObject mainObject) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                Application.getDatabaseObject().getUserhelperDao().deleteAll();
                try {
                    Application.getDatabaseObject().getUserhelperDao().insertAll(
                            new UserDB(email, password, cookie, cookieToken, VerificationToken, mainObject.getInt("UserId"),
                                    mainObject.getString("FirstName"), mainObject.getString("LastName"),
                                    mainObject.getString("OfficialEmail"), mainObject.getString("PhoneNo1"),
                                    mainObject.getString("ResidentialAddress"), mainObject.getString("Gender"),
                                    mainObject.getString("IsAdmin"), mainObject.getString("EmployeeImage"),
                                    mainObject.getString("EmployeeId"), mainObject.optInt("EmployeeDeviceId", -1),
                                    mainObject.getString("Dob"), mainObject.getString("Pan"),
                                    mainObject.optInt("BranchId", -1), mainObject.getString("BranchName"),
                                    mainObject.optInt("CompanyId", -1), mainObject.getString("CompanyName"),
                                    mainObject.getString("TimeZone"), mainObject.optInt("DepartmentId", -1),
                                    mainObject.getString("DepartmentName"), mainObject.optInt("DesignationId", -1),
                                    mainObject.getString("DesignationName"), mainObject.getString("GradeId"),
                                    mainObject.getString("GradeName"), mainObject.optInt("RoleId", -1),
                                    mainObject.getString("RoleName"), mainObject.optInt("WizardStatus", -1),
                                    mainObject.optInt("TotalWizardStatus", -1), mainObject.getJSONObject("AppModel").getBoolean("IsUserConveyance"),
                                    mainObject.getJSONObject("AppModel").getBoolean("IsStart"), mainObject.getJSONObject("AppModel").getBoolean("IsAuto"),
                                    mainObject.getJSONObject("AppModel").getString("ConveyanceStartTime"), mainObject.getJSONObject("AppModel").getString("ConveyanceEndTime"),
                                    mainObject.getJSONObject("AppModel").getInt("ConveyanceInterval"), mainObject.getJSONObject("AppModel").getBoolean("IsAttendanceImage"),
                                    mainObject.getJSONObject("AppModel").getInt("ConveyanceLocalInterval"), mainObject.getJSONObject("AppModel").getBoolean("IsLeave"), mainObject.getJSONObject("AppModel").getString("ReportingManagerName"), mainObject.getJSONObject("AppModel").getString("ReportingManagerEmail"),
                                    mainObject.getJSONObject("AppModel").getBoolean("IsAutoAttendance"), mainObject.getString("CompanyCreationDate"),
                                    mainObject.getBoolean("IsExistsReportingMngr")));

                    Application.saveString("Azure_AccountKey", mainObject.getJSONObject("AppModel").getString("Azure_AccountKey"), MainActivity.this);
                    Application.saveString("Azure_AccountName", mainObject.getJSONObject("AppModel").getString("Azure_AccountName"), MainActivity.this);
                    Application.saveString("Azure_ServerUrl", mainObject.getJSONObject("AppModel").getString("Azure_ServerUrl"), MainActivity.this);
                    Application.saveString("AppVersion", mainObject.getJSONObject("AppModel").getString("AppVersion"), MainActivity.this);
                    Application.saveString("IsMaintanance", mainObject.getJSONObject("AppModel").getString("IsMaintanance"), MainActivity.this);
                    Application.saveString("MaintananceMessage", mainObject.getJSONObject("AppModel").getString("MaintananceMessage"), MainActivity.this);
                    Application.saveString("IsCriticalUpdate", mainObject.getJSONObject("AppModel").getString("IsCriticalUpdate"), MainActivity.this);
                    Application.saveBool("IsUser", mainObject.optBoolean("IsReportingmanager"), MainActivity.this);
                    Application.saveBool("IsAttendance", mainObject.optBoolean("IsAttendanceMark"), MainActivity.this);
                    Application.saveBool("IsUserConveyance", mainObject.optBoolean("IsUserConveyance"), MainActivity.this);
                    Application.saveBool("IsConveyance", mainObject.optBoolean("IsConveyance"), MainActivity.this);
                    Application.saveBool("IsGeoFancing", mainObject.optBoolean("IsGeoFancing"), MainActivity.this);
                    Application.saveInt("GeoFenceSyncTime",mainObject.optInt("GeoFenceSyncTime"),MainActivity.this);
                    Application.saveBool("IsMarkAttInGeofence", mainObject.optBoolean("IsMarkAttInGeofence"), MainActivity.this);
                    Application.saveBool("IsGeoFenceRequested", mainObject.optBoolean("IsGeoFenceRequested"), MainActivity.this);
                    Application.saveInt("IsGeoFenceRequestedLimit",mainObject.optInt("IsGeoFenceRequestedLimit"),MainActivity.this);
                    Application.saveBool("keyIsOnLeave", mainObject.optBoolean("IsLeave"), MainActivity.this);
                    Application.requestGeofence = Application.getSaveBool("IsGeoFenceRequested",
                            Application._appContext);
                    Application.saveBool("isEditProfile",mainObject.optBoolean("editprofilepic"),MainActivity.this);
                    Application.saveString("mqttKey",mainObject.optString("keyname"),MainActivity.this);
                    Application.saveInt(Application.key_user_id,mainObject.optInt("EmployeeId"),MainActivity.this);
                    Application.saveString(Application.key_login_user_name,mainObject.getString("FirstName"),MainActivity.this);

                    Application.saveString(Application.key_sender_email,mainObject.getJSONObject("AppModel").getString("fromemail"),MainActivity.this);
                    Application.saveString(Application.key_password_sender_email,mainObject.getJSONObject("AppModel").getString("password"),MainActivity.this);
                    Application.saveString(Application.key_host_server,mainObject.getJSONObject("AppModel").getString("smtpServer"),MainActivity.this);
                    Application.saveString(Application.key_port_number,mainObject.getJSONObject("AppModel").getString("Port"),MainActivity.this);
                    Application.saveString(Application.key_reciever_email,mainObject.getJSONObject("AppModel").getString("emailto"),MainActivity.this);
                    Application.saveString(Application.key_subject,mainObject.getJSONObject("AppModel").getString("name"),MainActivity.this);
                    Application.saveString(Application.key_user_name,mainObject.getJSONObject("AppModel").getString("Username"),MainActivity.this);

                } catch (Exception ex) {
                    log.error(" Exception " + ex.getMessage());
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... voids) {
                        Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                        Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                        Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        Application._appContext.hideProgressDialog();
                        if (Application.userData.size() > 0) {
                            Application.isUser = Application.getSaveBool("IsUser",
                                    MainActivity.this);
                            Application.isAttendance = Application.getSaveBool("IsAttendance",
                                    MainActivity.this);
                            Application.isConveyance = Application.getSaveBool("IsConveyance",
                                    MainActivity.this);
                            Application.isUserConveyance = Application.getSaveBool("IsUserConveyance",
                                    MainActivity.this);
                            Application.IsGeoFancing = Application.getSaveBool("IsGeoFancing",
                                    MainActivity.this);
                            Application.isUserOnLeave = Application.getSaveBool("keyIsOnLeave",
                                    MainActivity.this);

                            if (Application.isAttendance) {
                                tv_markattendance.setText("Mark Attendance");
                                img_tab_mark_attendance.setImageResource(R.drawable.ic_tab_mark_attendance);
                                tab_comp_off_value = "Mark Attendance";
                            } else {
                                tv_markattendance.setText("Comp-Off");
                                img_tab_mark_attendance.setImageResource(R.drawable.ic_comp_off_tab);
                                tab_comp_off_value = "Comp-Off";
                            }

                            if (Application.isUser) {
                                tv_pending_request.setVisibility(View.VISIBLE);
                                view_pending_request.setVisibility(View.VISIBLE);
                                rel_lay_team_request.setVisibility(View.VISIBLE);
                                tvRequestTitle.setText("Request");
                                tv_pending_request.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestTabSelected = 1;
                                        System.out.println("requestTabSelected-->" + requestTabSelected);
                                        tv_my_request.setTextColor(getResources().getColor(R.color.counts_non_selected_color));
                                        view_my_request.setBackgroundResource(R.color.white);

                                        tv_pending_request.setTextColor(getResources().getColor(R.color.counts_selected_color));
                                        view_pending_request.setBackgroundResource(R.color.counts_selected_color);

                                        relalay_team_sction.setBackgroundResource(R.drawable.round_bg_more_selected);
                                        relalay_self_sction.setBackgroundResource(0);
                                        tvRequestTitle.setText("Request");
                                        bindPendingCount();
                                    }
                                });
                            } else {
                                tv_pending_request.setVisibility(View.GONE);
                                view_pending_request.setVisibility(View.GONE);
                                rel_lay_team_request.setVisibility(View.GONE);
                                tvRequestTitle.setText("My Request");
                            }

                            if (Application.getSaveString("IsMaintanance", MainActivity.this).equalsIgnoreCase("1")) {
                                rel_maintainance_sec.setVisibility(View.VISIBLE);
                                marqueeText.setText(Application.getSaveString("MaintananceMessage", MainActivity.this));
                                marqueeText.setSelected(true);
                            } else {
                                rel_maintainance_sec.setVisibility(View.GONE);
                            }

                            LinearLayout markGeofence = (LinearLayout) findViewById(R.id.mark_geofence);
                            if (Application.requestGeofence) {
                                markGeofence.setVisibility(View.VISIBLE);
                                view_below_con.setVisibility(View.VISIBLE);
                            } else {
                                markGeofence.setVisibility(View.GONE);
                                view_below_con.setVisibility(View.GONE);
                            }

                            if (Application.isAttendance) {
                                tv_markattendance.setText("Mark Attendance");
                                img_tab_mark_attendance.setImageResource(R.drawable.ic_tab_mark_attendance);
                                tab_comp_off_value = "Mark Attendance";
                            } else {
                                tv_markattendance.setText("Comp-Off");
                                img_tab_mark_attendance.setImageResource(R.drawable.ic_comp_off_tab);
                                tab_comp_off_value = "Comp-Off";
                            }

                            if (!Application.isAttendance) {
                                attendance.setVisibility(View.GONE);
                                view_below_home.setVisibility(View.GONE);
                            } else {
                                my_profile_tab_image.setBackgroundResource(R.mipmap.mark_attendance_tab);
                                my_profile_tab_text.setText("Mark Attendance");
                            }

                            if (Application.isConveyance && Application.isUserConveyance) {
                                conveyance.setVisibility(View.VISIBLE);
                                view_below_attendance.setVisibility(View.VISIBLE);
                                tv_conveyance.setText("Conveyance");
                                img_tab_conveyance.setImageResource(R.drawable.ic_conveyance_tab);
                                tab_outdoor_value = "Conveyance";
                            } else {
                                conveyance.setVisibility(View.GONE);
                                view_below_attendance.setVisibility(View.GONE);
                                tv_conveyance.setText("Outdoor");
                                img_tab_conveyance.setImageResource(R.drawable.ic_outdoor_attendance_tab);
                                tab_outdoor_value = "Outdoor";
                            }

                            if (!Application.isUser) {
                                view_below_applyleave.setVisibility(View.GONE);
                                view_below_req_od.setVisibility(View.GONE);
                                approved_od.setVisibility(View.GONE);
                                comp_approved.setVisibility(View.GONE);
                                comp_below_req_od.setVisibility(View.GONE);
                            }

                            if (Application.userData.get(0).getLastName() != null && !Application.userData.get(0).getLastName().isEmpty() && !Application.userData.get(0).getLastName().equals("null")) {
                                userName.setText(Application.userData.get(0).getFirstName() + " " + Application.userData.get(0).getLastName());
                            } else {
                                userName.setText(Application.userData.get(0).getFirstName());
                            }

                            userEmail.setText(Application.userData.get(0).getEmail());
                            Application.UserName = Application.userData.get(0).getFirstName().toLowerCase();
                            Application.UserId = "" + Application.userData.get(0).getUserId();
                            Application.EmployeeId = "" + Application.userData.get(0).getEmployeeId();

                        }
                        showUpdatePop();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (Application.userData.size() > 0) {
                                    if (Application.userData.get(0).getUserConveyance()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                button_con.setVisibility(View.GONE);
                                            }
                                        });

                                        if (Application.userData.get(0).getAuto()) {
                                            if (!Application.userData.get(0).getLeave()) {
                                                if (!isStartConveyance) {
                                                    Application._appContext.scheduleAlarm();
                                                    isStartConveyance = true;
                                                }
                                            } else {
                                                Application.getAllData();
                                                Application._appContext.cancelAlarm();
                                            }
                                        } else {
                                            Application._appContext.cancelAlarmlogout();
                                        }

                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                button_con.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                }

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ApiCalls.getLeaveCount(userid, cookieToken, VerificationToken, cookie, email, password);
                                    }
                                }).start();

                                if (Application.IsGeoFancing) {
                                    mGeofenceList = new ArrayList<Geofence>();
                                    mGeofencePendingIntent = null;
                                    mGeofencingClient = LocationServices.getGeofencingClient(MainActivity.this);
                                    if (mGeofencingClient != null) {
                                        removeGeofences();
                                    }
                                    ApiCalls.getGeoFenceDetails(new ResponceHandler() {
                                        @Override
                                        public void dataResponce(Response<String> response) {
                                            System.out.println("=============IS GEOFENCE =============" + Application.IsGeoFancing);
                                            try {

                                                JSONObject jsonObject = new JSONObject(response.body());
                                                Application.geofenceDataLists.clear();
                                                Application.geofenceDataLists = getGeoFenceData(jsonObject.optString("GeofenceList"));
                                                if (Application.geofenceDataLists.size() > 0) {
                                                    populateGeofenceList();
                                                    mPendingGeofenceTask = PendingGeofenceTask.ADD;
                                                    performPendingGeofenceTask();
                                                }
                                                System.out.println("=============IS GEOFENCE =============" + Application.geofenceDataLists.size());

                                            } catch (Exception e) {
                                                log.error(" Exception " + e.getMessage());
                                            }
                                        }

                                        @Override
                                        public void dataResponce(String response) {
                                            System.out.println("=============IS GEOFENCE =============" + response);
                                        }
                                    });
                                } else {
                                    Application._appContext.cancelAlarmGeo();
                                }
                            }
                        }).start();
                    }
                }.execute();
            }
        }.execute();
    }
}
