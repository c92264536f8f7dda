package com.fensatec.ams;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.ams.conveyance_new.ConveyanceNewActivity;
import com.fensatec.ams.conveyance_new.local_data_base.SqliteDatabaseHelper;
import com.fensatec.ams.conveyance_new.trace_loc_services.TraceWayPointsService;
import com.fensatec.ams.conveyance_new.trace_loc_services.WayPointsBackgroundWorker;
import com.fensatec.ams.facilitation_new.FacilitationAlarmReceiver;
import com.fensatec.background_service.AlarmReceiver;
import com.fensatec.broad_cast_reciver.NetworkChangeReceiver;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnCompleteListener<Void>  {

    public static TextView tv_leave_approve_count,tv_approve_od_count;
    TextView tvLoginUsername,tvLoginUserDesignation;
    ImageView imgToolbar;
    TextView  toolBarDesignation,toolBarUsername;
    SqliteDatabaseHelper sqliteDatabaseHelper;
    RelativeLayout rel_lay_leave_counts, rel_lay_comp_off_counts,rel_lay_conveyance_counts,rel_lay_outdoor_counts;
    public static String userimageUrl,userfullname,userDesignation;

    private CircleImageView navHeaderImg;
    ImageView userProfileImage;
    DrawerLayout drawer;
    Logger log = Log4jHelper.getLogger("");
    int requestTabSelected = 0;
    private AlarmManager manager;
    private PendingIntent pendingIntent;
    private int LOCATION_PERMISSION_CODE = 1;
    private int BACKGROUND_LOCATION_PERMISSION_CODE = 2;
    private BroadcastReceiver mNetworkReceiver;
    private TextView app_version;
    private View view;

    private void fun_leaveBoxClicked() {
        rel_lay_leave_counts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("Leave box click-");
                // 0 means the request tab, where the user applies. Any other value means the
                // approver tab, which opens approval screens.
                if (requestTabSelected == 0) {
                    log.info("Leave box click normal user-");
                    Intent intent = new Intent(getApplicationContext(), ApplyLeave.class);
                    startActivity(intent);
                } else {
                    log.info("Leave box click RM-");

                    Intent intent = new Intent(getApplicationContext(), FragmentApproveLeaveActivity.class);
                    startActivity(intent);
                }
            }
        });

        rel_lay_comp_off_counts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("Comp-off click-");
                if (requestTabSelected == 0) {
                    log.info("Comp-off click normal user-");
                    Intent intent = new Intent(getApplicationContext(), FragmentRequestCompOffActivity.class);
                    startActivity(intent);
                } else {
                    log.info("Comp-off click rm-");
                    Intent intent = new Intent(getApplicationContext(), FragmentApproveCompOffActivity.class);
                    startActivity(intent);
                }
            }
        });

        rel_lay_conveyance_counts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                     if(requestTabSelected == 0){
                         Intent intent= new Intent(getApplicationContext(),ConveyanceNewActivity.class);
                     }else{
                         Intent intent= new Intent(getApplicationContext(),ConveyanceNewActivity.class);
                     }

            }
        });
        rel_lay_outdoor_counts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("dashboard outdoor click-");
                if(requestTabSelected == 0){
                    log.info("dashboard outdoor click Normal user-");
                    Intent intent = new Intent(getApplicationContext(), FragmentRequestODActivity.class);
                    startActivity(intent);
                }else{
                    log.info("dashboard outdoor click RM-");
                    Intent intent = new Intent(getApplicationContext(), FragmentApproveODActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    public  void startFacilitationAlarm() {
            log.info("Facilitation start--"+getCurrentTimeUsingCalendar());
            Intent intent = new Intent(getBaseContext(), AlarmReceiver.class);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                // On S and above a PendingIntent must declare its mutability. Request code 0 with
                // the same target intent means a repeated call yields the same PendingIntent, so
                // the alarm is replaced rather than added.
                pendingIntent = PendingIntent.getBroadcast(this,0,intent, PendingIntent.FLAG_IMMUTABLE);
            }else{
                pendingIntent = PendingIntent.getBroadcast(this,0,intent, PendingIntent.FLAG_CANCEL_CURRENT);
            }

            manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            //Following code will run service after every 10 minutes
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 10*60*1000, pendingIntent);
        if (Build.VERSION.SDK_INT < 18) {
                manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),10*60*1000, pendingIntent);
            } else if ((Build.VERSION.SDK_INT >= 19) && (Build.VERSION.SDK_INT <= 22)) {
                manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),10*60*1000, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= 23) {
                // From API 23 the inexact form lets the system batch the 10-minute wakeups, so the
                // receiver may fire later than each 600000 ms step.
                manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 10*60*1000, pendingIntent);
            }
    }


    void  startFacilitationService()
    {
        Intent alarmIntent = new Intent(getApplicationContext(),  FacilitationAlarmReceiver.class);	//Targeting the receiver class
        PendingIntent pending = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pending = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        }else{
            pending = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }


        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);		//Get the system service of the AlarmManager
        // Shares request code 0 with startFacilitationAlarm, but the target receiver differs, so
        // the two PendingIntents stay separate.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pending);		//Set a repeating alarm every 15 minutes.

    }



    @SuppressLint({"MissingPermission"})
    public void cancelAlarm() {
        // manager is set only by startFacilitationAlarm, so cancelling before that does nothing.
        // This alarm from startFacilitationService is not cancelled here.
        if(manager != null){
            manager.cancel(pendingIntent);
        }
    }

    private void leftMenuNotiCountClicked() {
        tv_leave_approve_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawer != null) {
                    drawer.closeDrawers();
                }
                Intent intent= new Intent(getApplicationContext(), FragmentApproveLeaveActivity.class);
                startActivity(intent);
            }
        });

        tv_approve_od_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawer != null) {
                    drawer.closeDrawers();
                }
                Intent intent= new Intent(getApplicationContext(), FragmentApproveODActivity.class);
                startActivity(intent);
            }
        });

    }

    private void registerNetworkBroadcast() {
        mNetworkReceiver = new NetworkChangeReceiver();
        // CONNECTIVITY_ACTION needs runtime registration like this to be delivered to apps on
        // newer Android versions.
        registerReceiver(mNetworkReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }
    /**
     * unregisterReceiver throws IllegalArgumentException if the receiver was never registered.
     * Because the WorkManager cancel comes after it inside the try, that cancel is skipped in that
     * case.
     */
    private void unregisterNetworkBroadcast() {
        try {
            unregisterReceiver(mNetworkReceiver);
            WorkManager.getInstance().cancelAllWorkByTag("AUTO_CONNECT_WIFI");
        } catch(IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            System.out.println("wifi enable successfully-->");
        }


        // Request code 1 with RESULT_OK and data is read as a speech result. requireNonNull throws
        // if the results extra is absent, and get(0) takes the best match.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            openHintPopup(Objects.requireNonNull(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)).get(0));
        }
    }

    private void setUserImage(JSONObject userPersonalData) {
        log.info("Setting user image dashboard");
        System.out.println("Is super wiser value-->"+userPersonalData.optBoolean("IsSupervisor"));
        // The supervisor flag is stored before the image check, so it is saved even when there is
        // no image.
        Application.saveBool("KEYIsSuperVisor", userPersonalData.optBoolean("IsSupervisor"), MainActivity.this);
        System.out.println("Image set 4822"+userPersonalData);
        try {
            // A missing key makes getString throw, and the empty catch below swallows it. The
            // literal text "null" is treated like an empty value. In that case the names and
            // designation are not set either.
            if (userPersonalData.getString("EmployeeImage").equalsIgnoreCase("null") || userPersonalData.getString("EmployeeImage").isEmpty()) {

                //do nothing

            } else {
                // The account SAS token is appended as the query string so the image URL can be
                // fetched with it.
                userimageUrl=userPersonalData.getString("EmployeeImage") + "?" + Application.GetAccountSASToken();
                userDesignation=userPersonalData.optString("DesignationName");
                userfullname=userPersonalData.optString("FirstName");
                // The last name is appended with a space only when it is present, so a
                // first-name-only user has no trailing space.
                if(!userPersonalData.optString("LastName").isEmpty()){
                    userfullname= userfullname  +" "+userPersonalData.optString("LastName");
                }
                tvLoginUsername.setText(userfullname);
                toolBarUsername.setText(userfullname);
                tvLoginUserDesignation.setText(userDesignation);
                toolBarDesignation.setText(userDesignation);
                // The avatar is shown both while loading and on failure, so the three image views
                // never stay blank.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.avtar_new);
                requestOptions.error(R.drawable.avtar_new);
                Glide.with(MainActivity.this).setDefaultRequestOptions(requestOptions)
                        .load(userPersonalData.getString("EmployeeImage") + "?" + Application.GetAccountSASToken())
                        .into(navHeaderImg);
                Glide.with(MainActivity.this).setDefaultRequestOptions(requestOptions)
                        .load(userPersonalData.getString("EmployeeImage") + "?" + Application.GetAccountSASToken())
                        .into(userProfileImage);

                Glide.with(MainActivity.this).setDefaultRequestOptions(requestOptions)
                        .load(userPersonalData.getString("EmployeeImage") + "?" + Application.GetAccountSASToken())
                        .into(imgToolbar);

                System.out.println("Image set url->"+userPersonalData.getString("EmployeeImage"));

            }

        } catch (Exception e) {
        }
    }


    void getVersion(){
        String versionStr=String.valueOf(73);

        // The version label and Application.AppVersion come from the same literal, so both must be
        // changed together.
        app_version.setText("Ver : "+"4.0.4.6");
        Application.AppVersion="4.0.4.6";

    }

    @SuppressLint("SimpleDateFormat")
    String getCurrentTimeUsingCalendar() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }


    @SuppressLint("SimpleDateFormat")
    void fromDateToString(Date currentdate){
          String pattern = "yyyy-MM-dd HH:mm:ss.SSS";
          // This uses the default locale, unlike getCurrentTimeUsingCalendar, which passes it
          // explicitly. The digits can differ in locales that do not use ASCII digits.
          SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

          try{
              String date = simpleDateFormat.format(currentdate);
              System.out.println("Start time of Current Date Time : "+ date);
          }catch(Exception e)
          {
              e.printStackTrace();
          }
    }


    @SuppressLint("SimpleDateFormat")
    void fromStringToDate()
    {
        String pattern = "yyyy-MM-dd HH:mm:ss.SSS";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            // Fixed sample input, so both outputs fall on that date: 00:00:00.000 and 23:59:59.999
            // in the device zone.
            date = simpleDateFormat.parse("2022-06-15 18:14:18.242");
            Date startOfDay =   atStartOfDay(date);
            fromDateToString(startOfDay);

            Date endOfDay =   atEndOfDay(date);
            fromDateToString(endOfDay);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private Date getStartOfDay(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
       // Sets only the fields up to seconds. Milliseconds keep the input's value, so the result is
       // not exactly midnight.
       calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                 calendar.get(Calendar.DAY_OF_MONTH),
                0, 0, 0);
        return calendar.getTime();
    }

    private Date getEndOfDay(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Same as getStartOfDay, so milliseconds carry over. For example, 18:14:18.242 becomes
        // 23:59:59.242.
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                23, 59, 59);
        return calendar.getTime();
    }

    public static Date atStartOfDay(Date date) {
        LocalDateTime localDateTime = dateToLocalDateTime(date);
        // LocalTime.MIN gives 00:00:00.000. The round trip uses the default zone, so on a DST-gap
        // day the instant may shift.
        LocalDateTime startOfDay = localDateTime.with(LocalTime.MIN);
        return localDateTimeToDate(startOfDay);
    }

    public static Date atEndOfDay(Date date) {
        LocalDateTime localDateTime = dateToLocalDateTime(date);
        // LocalTime.MAX is 23:59:59.999999999, but Date keeps only milliseconds, so the result
        // reads 23:59:59.999.
        LocalDateTime endOfDay = localDateTime.with(LocalTime.MAX);
        return localDateTimeToDate(endOfDay);
    }

    private static LocalDateTime dateToLocalDateTime(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    private static Date localDateTimeToDate(LocalDateTime localDateTime) {
        return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * Background location can only be asked for once fine location is held. Below Q it is covered
     * by the foreground grant, so nothing is requested there.
     */
    void checkAllTimeLocationPermission()
    {
        log.info("Check all time location permission-");
        // Check Background Location
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10 and above
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    askPermissionForBackgroundUsage();
                }
            }
        }
    }

    private void askPermissionForBackgroundUsage() {
        log.info("askPermissionForBackground-");
        // When the system says a rationale is due, the app's own dialog is shown first, and the
        // request is made only if the user agrees in it.
        if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
            Application._appContext.locationAllTime(this, new logoutCallback() {
                  @Override
                  public void buttonResponce(boolean flag) {
                  if (flag) {
                      ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.ACCESS_BACKGROUND_LOCATION},  BACKGROUND_LOCATION_PERMISSION_CODE);
                }
            }
        });
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_BACKGROUND_LOCATION},  BACKGROUND_LOCATION_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The background request follows only from R up, after the foreground grant comes
                // back. On Q it is left to checkAllTimeLocationPermission.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            System.out.println("Background Location Permission is granted so do your work here------------------>");
                        } else {
                            askPermissionForBackgroundUsage();
                        }
                    }
                } else {
                System.out.println("User denied location permission 5062.------------------>");
            }
        } else if (requestCode == BACKGROUND_LOCATION_PERMISSION_CODE) {
            // An empty grantResults means the request was interrupted, so it counts as neither a
            // grant nor a denial.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    System.out.println("User denied location permission 5041.------------------>");
                    // After a background denial, the system may not show its dialog again, so the
                    // user is offered the location settings screen instead.
                    Application._appContext.locationAllTime(this, new logoutCallback() {
                                    @Override
                                    public void buttonResponce(boolean flag) {
                                        if (flag) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivity(intent);
                                        }
                                    }
                            });
                }

            }
        }
    }

    void startConveyanceService()
    {
        // A non-empty conveyance status list keeps tracing running. Null or empty stops both the
        // service and the periodic worker.
        if (sqliteDatabaseHelper.getConveyanceStatus() != null && sqliteDatabaseHelper.getConveyanceStatus().size() > 0) {
            StartTraceLocService();
        }else{
            StopTraceLocService();
        }
    }


    void StartTraceLocService() {
        Intent serviceIntent = new Intent(this, TraceWayPointsService.class);
        serviceIntent.putExtra("inputExtra", "Conveyance start");
        // startForegroundService obliges the service to call startForeground shortly after it
        // starts, or the system stops it.
        ContextCompat.startForegroundService(this, serviceIntent);

        // 15 minutes is the smallest period WorkManager accepts for periodic work. KEEP leaves an
        // already queued "Location CONVEYANCE" job in place, so calling this again does not
        // restart its schedule.
        PeriodicWorkRequest saveRequest =
                new PeriodicWorkRequest.Builder(WayPointsBackgroundWorker.class,
                       15, TimeUnit.MINUTES)
                        .addTag("AMS CONVEYANCE")
                        .build();

        WorkManager.getInstance(this)
                .enqueueUniquePeriodicWork("Location CONVEYANCE", ExistingPeriodicWorkPolicy.KEEP,saveRequest);

        System.out.println("Schedular->Schedular started first time");
    }

    public void StopTraceLocService() {
        Intent serviceIntent = new Intent(this, TraceWayPointsService.class);
         stopService(serviceIntent);
        // Cancels by tag, not by the unique name used when enqueuing; "AMS CONVEYANCE" is the tag
        // added to that request.
        WorkManager.getInstance()
                .cancelAllWorkByTag("AMS CONVEYANCE");
    }


    //new play store app update functionality
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;

    private void checkForAppUpdate(){
        appUpdateManager = AppUpdateManagerFactory.create(MainActivity.this);
        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();


        // Built before the info task is queried, so the listener exists by the time a flexible
        // flow registers it. It reacts only to DOWNLOADED, which means the package is on disk and
        // only needs a restart.
        installStateUpdatedListener = installState -> {
            if (installState.installStatus() == InstallStatus.DOWNLOADED ){
                popupSnackbarForCompleteUpdateAndUnregister();
            }
        };


        // Flexible is preferred when both kinds are allowed. The listener is registered only on
        // that path, because an immediate update takes over the screen and finishes on its own.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE){
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)){
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    startAppUpdateFlexible(appUpdateInfo);
                }else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)){
                    startAppUpdateImmediate(appUpdateInfo);
                }
            }
        });
    }


    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo){
        try {
            // 530 is the request code the update flow's result comes back with in
            // onActivityResult.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    530);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo){
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    530);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            // If the flexible flow cannot start, no download will follow, so the listener
            // registered just before is removed here.
            unregisterInstallStateUpdListener();
        }
    }

    void popupSnackbarForCompleteUpdateAndUnregister()  {
        Snackbar snackbar = Snackbar.make(view, "Update Download", Snackbar.LENGTH_INDEFINITE);
        // completeUpdate installs the downloaded package and restarts the app. The snackbar stays
        // until it is acted on, so the restart is left to the user.
        snackbar.setAction("Restart", view1 -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.red_color));
       snackbar.show();
        // Unregisters as soon as the prompt is shown, so later DOWNLOADED events cannot stack
        // further snackbars.
        unregisterInstallStateUpdListener();
    }


    /**
     * appUpdateManager is assigned only in checkForAppUpdate, so that must have run before this is
     * called. It re-shows the restart prompt for a download that finished while the activity was
     * away, and resumes an immediate flow that is still in progress.
     */
    void checkNewAppVersionState()  {
        log.info("Checking new app version state");
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED){
                                popupSnackbarForCompleteUpdateAndUnregister();
                            }
                            if (appUpdateInfo.updateAvailability()
                                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                startAppUpdateImmediate(appUpdateInfo);
                            }
                        });
    }


    void unregisterInstallStateUpdListener() {
        // Both fields stay null until checkForAppUpdate runs, so this is a no-op before that.
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }

}
