package com.fensatec.ams;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import com.fensatec.background_service.LocationWorker;
import com.fensatec.blob.BlobGettingStartedTask;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.geofencetest.GeofenceBroadcastReceiver;
import com.fensatec.geofencetest.GeofenceErrorMessages;
import com.fensatec.models.GeoFenceData;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnCompleteListener<Void> {

    TextView tv_leave_count, tv_compoff_count, tv_conveyance_count,tv_holiday_count,tv_outdoor_count,tv_next_holiday;
    private View view;
    TextView tv_user_name,tv_user_email;
    EditText remark;
    private AlertDialog alertDialog;
    String feedbackForStr = "no";
    String typeStr = "no";
    Logger log = Log4jHelper.getLogger("");
    int requestTabSelected = 0;



    public void OTPDialog(final Activity activity) {


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, 0);
        LayoutInflater inflater = activity.getLayoutInflater();
        int layout = R.layout.pop_up_feedback;
        View dialogView = inflater.inflate(layout, null);
        dialogBuilder.setView(dialogView);

        alertDialog = dialogBuilder.create();
        // Not cancelable, so the dialog closes only through Cancel or after a feedback response.
        alertDialog.setCancelable(false);

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.inset_pop);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        TextView textView = (TextView) dialogView.findViewById(R.id.headText);
        Spinner feedbackSpinner = (Spinner) dialogView.findViewById(R.id.feedback_spinner);
        Spinner typeSpinner = (Spinner) dialogView.findViewById(R.id.type_spinner);
        remark = (EditText) dialogView.findViewById(R.id.remark);




        // This overrides the ALWAYS_VISIBLE mode set above; only the last setSoftInputMode call
        // takes effect.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        feedbackSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)

                feedbackForStr = String.valueOf(parent.getItemAtPosition(pos).toString());
                // The placeholder first item is mapped to "no", which the OK handler treats as
                // nothing selected.
                if (feedbackForStr.equals("-- Select Feedback For --")){
                    feedbackForStr = "no";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)

                typeStr = String.valueOf(parent.getItemAtPosition(pos).toString());
                // Same placeholder mapping as the feedback-for spinner; the OK handler rejects
                // "no".
                if (typeStr.equals("-- Select Feedback Type --")){
                    typeStr = "no";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        Button ok = (Button) dialogView.findViewById(R.id.button_ok);

        Button cancel = (Button) dialogView.findViewById(R.id.button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Checks run in order and show only the first missing field; the request is sent
                // only when both spinners hold a real choice and the remark is not empty.
                if (feedbackForStr.isEmpty() || feedbackForStr.equalsIgnoreCase("no")) {
                    @SuppressLint("WrongConstant") Toast toast = Toast.makeText(getApplicationContext(), "Please select the Feedback For", 0);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (typeStr.isEmpty() || typeStr.equalsIgnoreCase("no")) {
                    @SuppressLint("WrongConstant") Toast toast = Toast.makeText(getApplicationContext(), "Please select the Feedback Type", 0);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (remark.getText().toString().isEmpty()) {
                    @SuppressLint("WrongConstant") Toast toast = Toast.makeText(getApplicationContext(), "Please enter remark", 0);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The progress dialog is hidden in both response callbacks, so every path out
                    // of sendFeedback must reach one of them.
                    Application._appContext.showProgressDialog(MainActivity.this);
                    ApiCalls.sendFeedback(MainActivity.this,feedbackForStr,typeStr,remark.getText().toString(),"", new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> call) {
                            // The blob upload is started in both the success and failure
                            // callbacks, so it runs whatever the feedback result.
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                }

                                @Override
                                protected Void doInBackground(Void... voids) {

                                    new BlobGettingStartedTask().execute();
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);


                                }
                            }.execute();
                            alertDialog.dismiss();
                            Application._appContext.hideProgressDialog();
                                    Application._appContext.showSnackBar("Feedback Send Successfully", view);


                        }

                        @Override
                        public void dataResponce(String call) {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                }

                                @Override
                                protected Void doInBackground(Void... voids) {

                                    new BlobGettingStartedTask().execute();
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);


                                }
                            }.execute();
                            alertDialog.dismiss();
                            Application._appContext.hideProgressDialog();
                           Application._appContext.showSnackBar("Failed to send feedback", view);
                        }
                    });


                }
            }
        });
        alertDialog.show();
    }


    private void scheduleDismiss() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 2000);
    }


    @Override
    public void onBackPressed() {
        // Choosing yes sends the user to the home screen rather than finishing this activity, so
        // it stays in the back stack.
        new android.app.AlertDialog.Builder(this, 5)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        // NEW_TASK is needed to start the launcher's home activity outside this
                        // app's task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).create().show();
    }
    private void updateGeofencesAdded(boolean added) {
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("com.google.android.gms.location.Geofence.GEOFENCES_ADDED_KEY", added)
                .apply();
    }

    private boolean getGeofencesAdded() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                "com.google.android.gms.location.Geofence.GEOFENCES_ADDED_KEY", false);
    }
    @Override
    public void onComplete(Task<Void> task) {
        // The pending task is reset before the result is checked, so a failed add or remove is not
        // retried automatically.
        mPendingGeofenceTask = PendingGeofenceTask.NONE;
        if (task.isSuccessful()) {
            // Update state and save in shared preferences.
            updateGeofencesAdded(!getGeofencesAdded());

            int messageId = getGeofencesAdded() ? R.string.geofences_added :
                    R.string.geofences_removed;
            log.info("\n"+"===========Gefennce Activity============="+"\n" + getString(messageId)+ "\n"+"===========END============="+"\n");

            // The alarm is scheduled only when the resolved message text contains "added", so it
            // depends on the wording of R.string.geofences_added.
            if (getString(messageId).contains("added")){
                Application._appContext.scheduleAlarmServerGeo();
            }
        } else {
            // Resolve the error message for the failure; it is not shown.
            GeofenceErrorMessages.getErrorString(this, task.getException());
        }


    }

    /**
     * NONE means no add or remove is waiting for a completion callback.
     */
    private enum PendingGeofenceTask {
        ADD, REMOVE, NONE
    }
    /**
     * Provides access to the Geofencing API.
     */
    private GeofencingClient mGeofencingClient;

    /**
     * The list of geofences to monitor.
     */
    private ArrayList<Geofence> mGeofenceList;

    /**
     * Used when requesting to add or remove geofences.
     */
    private PendingIntent mGeofencePendingIntent;

    /**
     * Tracks whether the user requested to add or remove geofences, or to do neither.
     */
    private PendingGeofenceTask mPendingGeofenceTask = PendingGeofenceTask.NONE;

    /**
     * Geofence centres keyed by "locationName:geofenceId:radius".
     */
    HashMap<String, LatLng> BAY_AREA_LANDMARKS = new HashMap<>();

    private void performPendingGeofenceTask() {
        if (mPendingGeofenceTask == PendingGeofenceTask.ADD) {
            addGeofences();
        } else if (mPendingGeofenceTask == PendingGeofenceTask.REMOVE) {
            // Reassigning REMOVE has no effect; the state is only cleared in onComplete.
            mPendingGeofenceTask = PendingGeofenceTask.REMOVE;
            removeGeofences();
        }
    }

    @SuppressLint("MissingPermission")
    private void addGeofences() {
        // Without fine location permission the add is silently skipped and onComplete is never
        // called, so the stored added flag does not change.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            return;
        }

        // This activity receives the result through onComplete.
        mGeofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent())
                .addOnCompleteListener(this);
    }

    private void removeGeofences() {
        if ( getGeofencePendingIntent() !=null) {
            mGeofencingClient.removeGeofences(getGeofencePendingIntent()).addOnCompleteListener(this);
        }
    }

    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        // Add the geofences to be monitored by geofencing service.
        builder.addGeofences(mGeofenceList);

        // Return a GeofencingRequest.
        return builder.build();
    }

    /**
     * Gets a PendingIntent to send with the request to add or remove Geofences. Location Services
     * issues the Intent inside this PendingIntent whenever a geofence transition occurs for the
     * current list of geofences.
     *
     * @return A PendingIntent for the broadcast receiver that handles geofence transitions.
     */
    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (mGeofencePendingIntent != null) {
            // Reusing the cached intent keeps removeGeofences targeting the same PendingIntent
            // used to add them.
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(this, GeofenceBroadcastReceiver.class);
        // From Android 12 (S) a PendingIntent must declare mutability, so FLAG_IMMUTABLE is used
        // there; older versions use FLAG_UPDATE_CURRENT. Request code 0 with the same receiver
        // intent returns the same broadcast PendingIntent, so add and remove refer to one
        // registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mGeofencePendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            return mGeofencePendingIntent;
        }
        else {
            mGeofencePendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            return mGeofencePendingIntent;
        }
    }

    /**
     * Builds and stores a list of geofences to add.
     */
    private void populateGeofenceList() {
        BAY_AREA_LANDMARKS.clear();
        // The key map is rebuilt from Application.geofenceDataLists on every call, but
        // mGeofenceList is only appended to, so repeated calls add the geofences again.
        for (int i = 0; i< Application.geofenceDataLists.size(); i++) {
            GeoFenceData.GeofenceDataList geofenceDataModel = Application.geofenceDataLists.get(i);


            // Two entries with the same name, id and radius produce the same key, so the later
            // coordinates replace the earlier and only one geofence is built for them. Latitude or
            // longitude that do not parse as numbers throw NumberFormatException out of this
            // method.
            BAY_AREA_LANDMARKS.put(geofenceDataModel.getLocationName()+":"+geofenceDataModel.getGeofenceId()+":"+geofenceDataModel.getRadius(), new LatLng(Double.parseDouble(geofenceDataModel.getLatitude()),Double.parseDouble(geofenceDataModel.getLongitude())));
        }


        Float radius = 500f;
        for (Map.Entry<String, LatLng> entry : BAY_AREA_LANDMARKS.entrySet()) {
            System.out.println("================"+entry.getKey());

            // Keep trailing empty parts so that an empty radius falls back to the default.
            String[] geofenceRadiusSplit = entry.getKey().split(":", -1);

            // The key is split with limit -1, so a key ending in ":" still yields a third part; an
            // empty radius there means the 500 m default is used. A non-numeric radius makes
            // Float.valueOf throw, which is not caught here.
            if (!geofenceRadiusSplit[2].isEmpty() && geofenceRadiusSplit[2] != null) {
                System.out.println("================"+radius);

                radius = Float.valueOf(geofenceRadiusSplit[2]);
            } else {
                radius = 500f;
            }
            mGeofenceList.add(new Geofence.Builder()
                    // Set the request ID of the geofence. This is a string to identify this
                    // geofence.
                    .setRequestId(entry.getKey())

                    // Set the circular region of this geofence.
                    .setCircularRegion(entry.getValue().latitude, entry.getValue().longitude, radius)

                    // The geofence never expires.
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)

                    // Set the transition types of interest. Alerts are only generated for these
                    // transition. Entry and exit transitions are tracked.
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
                            | Geofence.GEOFENCE_TRANSITION_EXIT)

                    // Create the geofence.
                    .build());
        }
    }
    public void bindCount(final int leaveCount,
                          final int outdoorCount,
                          final int compoffCount,
                          final int conveyanceCount) {

        // Tab 0 shows the counts passed in; any other tab ignores the arguments and shows the
        // global pending counts.
        if (requestTabSelected == 0) {
            tv_leave_count.setText(String.valueOf(leaveCount));
            tv_compoff_count.setText(String.valueOf(compoffCount));
            tv_conveyance_count.setText(String.valueOf(conveyanceCount));
            tv_outdoor_count.setText(String.valueOf(outdoorCount));
        } else {
            tv_leave_count.setText(String.valueOf(Application.pendingLeavecount));
            tv_compoff_count.setText(String.valueOf(Application.pendingCompoffcount));
            tv_conveyance_count.setText(String.valueOf(Application.pendingConveyancecount));
            tv_outdoor_count.setText(String.valueOf(Application.pendingOutdoorcount));
        }


    }
    public void bindPendingMyRequestCounts() {
        tv_leave_count.setText(String.valueOf(Application.Myleavecount));
        tv_compoff_count.setText(String.valueOf(Application.Mycompoffcount));
        tv_conveyance_count.setText(String.valueOf(Application.Myconveyancecount));
        tv_outdoor_count.setText(String.valueOf(Application.Myoutdoorcount));
    }
    public void bindPendingCount() {
        tv_leave_count.setText(String.valueOf(Application.pendingLeavecount));
        tv_compoff_count.setText(String.valueOf(Application.pendingCompoffcount));
        tv_conveyance_count.setText(String.valueOf(Application.pendingConveyancecount));
        tv_outdoor_count.setText(String.valueOf(Application.pendingOutdoorcount));
    }
    private void craeteJsonValidFormat(JSONObject jsonObject) {

        try {
            List<Date> dates = new ArrayList<Date>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String str_year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            // The raw holiday array is stored globally before parsing, so it is kept even if a
            // date below fails to parse.
            Application.publicHolidayList = jsonObject.getJSONArray("PublicHolidays").toString();
            JSONArray jsonArray = jsonObject.getJSONArray("PublicHolidays");

            // An empty array leaves the holiday count and next-holiday fields as they were rather
            // than showing zero.
            if(jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    String date = json.optString("HolidayDate");

                    // Any HolidayDate not matching the pattern throws, which aborts the whole
                    // loop; the count and next-holiday fields are then not updated for that
                    // response.
                    Date d = f.parse(date);
                    dates.add(d);
                    date.contains(str_year);
                }
                System.out.println("Date list size-->"+dates.size());
                tv_holiday_count.setText(dates.size()+"");

                getNearestDate(dates);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    void setUserNameandEmail(){
        if (Application.userData.size() > 0){
            String ename = "";
            if (Application.userData.get(0).getLastName() != null && !Application.userData.get(0).getLastName().isEmpty() && !Application.userData.get(0).getLastName().equals("null")) {
                ename = Application.userData.get(0).getFirstName() + Application.userData.get(0).getLastName();
            } else {
                ename = Application.userData.get(0).getFirstName();
            }
            System.out.println("ename-->"+ename);
            tv_user_name.setText(ename);
            String email = Application.userData.get(0).getOfficialEmail();
            tv_user_email.setText(email);
            if (Application.userData.get(0).getEmployeeImage() != null && !Application.userData.get(0).getEmployeeImage().isEmpty()){
                System.out.println("Image set 4440");

            }
        }
    }
    public void getNearestDate(List<Date> dateList){
        try {
            DateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss");


        // Formatting and reparsing the current time drops the milliseconds, so "now" is truncated
        // to whole seconds before comparison.
        String currentDate = dateFormat.format(new Date());// Find todays date
                Date currentFormateDate = dateFormat.parse(currentDate);


                long currentLongDate = currentFormateDate.getTime();


            long minDif = -1;
            Date minDate = null;
            int index = 0;

            // Pick the upcoming date closest to now.
            for (int i = 0; i < dateList.size(); i++) {
                // Only dates strictly after the current moment count, so a holiday dated earlier
                // today is skipped. Example: at 10:00, a holiday at 00:00 today is ignored and
                // tomorrow at 00:00 is picked.
                if(dateList.get(i).compareTo(currentFormateDate) > 0){
                    Date candidate = dateList.get(i);
                    long firstDate = candidate.getTime();
                    long dif = Math.abs(firstDate - currentLongDate);

                    // -1 marks "no candidate yet"; since every candidate is in the future, dif is
                    // always positive and the first one always wins the first comparison.
                    if (minDif == -1 || dif < minDif) {
                        minDif = dif;
                        index = i;
                        minDate = candidate;
                    }
                }
            }

            System.out.println("Nearest Date: " + minDate);
            System.out.println("Index: " + index);

            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");

                // If no date lies in the future, minDate stays null, formatting throws, the catch
                // below swallows it and the next-holiday text is left unchanged.
                String date = formatter.format(minDate);
                System.out.println("Nearest Date: " + date);


                tv_next_holiday.setText(date+"");


        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void startFacilitationSchedular() {
        startFacilitationAlarm();
    }

    private void fun_startWorkManager() {

        Constraints myConstraints = new Constraints.Builder()
                .setRequiresCharging(false)
                .setRequiresBatteryNotLow(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // 15 minutes is the minimum repeat interval WorkManager allows for periodic work.
        PeriodicWorkRequest periodicWorkRequest =
                new PeriodicWorkRequest.Builder(LocationWorker.class, 15, TimeUnit.MINUTES)
                        .addTag("AMS")
                        .build();
        // KEEP leaves an already scheduled "Location" work untouched, so calling this again does
        // not reset its timing. The constraints built above are not attached to the request.
        WorkManager.getInstance().enqueueUniquePeriodicWork("Location", ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
        System.out.println("Schedular->Schedular started first time");

        log.error("Schedular->Schedular started");


    }
    /**
     * @return the current day of the week, 1 = Sunday 2 = Monday
     */
    private int getWeekday()
    {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day;
    }
    public static boolean isToday(Date date) {
        return DateUtils.isToday(date.getTime());
    }
}
