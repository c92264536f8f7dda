package com.fensatec.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.fensatec.ams.MyProfile;
import com.fensatec.ams.R;
import com.fensatec.backgroundJobs.MyAlarmReceiverServer;
import com.fensatec.backgroundJobs.MyAlarmReceiverServerGeo;
import com.fensatec.backgroundJobs.MyConveyanceAlarmReceiver;
import com.fensatec.database_room.AppDatabase;
import com.fensatec.database_room.GeofenceDB;
import com.fensatec.database_room.LocalAttendanceDB;
import com.fensatec.database_room.LoggerDB;
import com.fensatec.database_room.ShareLocationTrack;
import com.fensatec.database_room.UserDB;
import com.fensatec.models.ApplyLeaveModel;
import com.fensatec.models.ApplyLeaveModelMain;
import com.fensatec.models.ApplyleaveXmlData;
import com.fensatec.models.ApproveLeaveMain;
import com.fensatec.models.ApproveOdModel;
import com.fensatec.models.CompOffModelMain;
import com.fensatec.models.EmpList;
import com.fensatec.models.GeoFenceData;
import com.fensatec.models.GeofenceModel;
import com.fensatec.models.MonthlyStats;
import com.fensatec.models.NoticeBoards;
import com.fensatec.models.PublicHoliday;
import com.fensatec.models.RequestOdModel;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.SharedAccessAccountPermissions;
import com.microsoft.azure.storage.SharedAccessAccountPolicy;
import com.microsoft.azure.storage.SharedAccessAccountResourceType;
import com.microsoft.azure.storage.SharedAccessAccountService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

/**
 * The application object and the state the screens share through its static members: the loaded
 * Room rows, the lists and counts of the requests, the feature flags, the preference helpers, the
 * dialogs every screen shows, and the alarms of the background receivers. onCreate publishes the
 * instance as _appContext.
 */
public class Application extends android.app.Application {

    public static Application _appContext;

    // Room rows, loaded by getAllData and by the screens' own background tasks
    public static List<UserDB> userData = new ArrayList<>();
    public static List<LoggerDB> loggerData = new ArrayList<>();
    public static List<ShareLocationTrack> locationData = new ArrayList<>();
    public static List<GeofenceDB> geofenceDBS = new ArrayList<>();
    public static List<LocalAttendanceDB> localAttList = new ArrayList<>();

    // Lists filled from the server replies
    public static ArrayList<GeoFenceData.GeofenceDataList> geofenceDataLists = new ArrayList<>();
    public static ArrayList<MonthlyStats> monthlyStats = new ArrayList<>();
    public static ArrayList<NoticeBoards> noticeBoards = new ArrayList<>();
    public static ArrayList<PublicHoliday> publicHolidays = new ArrayList<>();
    public static String publicHolidayList;
    public static CompOffModelMain compOffModelMain = new CompOffModelMain();
    public static ApproveLeaveMain approveLeaveMain = new ApproveLeaveMain();
    public static ApproveOdModel apOdModelMain = new ApproveOdModel();
    public static RequestOdModel rerOdModelMain = new RequestOdModel();
    public static GeofenceModel GapOdModelMain = new GeofenceModel();
    public static ApplyLeaveModelMain applyLeaveModelMain = new ApplyLeaveModelMain();
    public static EmpList empList = new EmpList();
    public static ArrayList<ApplyleaveXmlData.PendingApplyLeave> pendingApplyLeaves;
    public static ArrayList<ApplyleaveXmlData.AcceptedApplyLeave> acceptedApplyLeaves;
    public static ArrayList<ApplyleaveXmlData.RejectedApplyLeave> rejectedApplyLeaves;
    public static ArrayList<ApplyLeaveModel.CompoffData> compoffDataList;

    // The month the dashboard calendar shows
    public static Calendar cal2 = Calendar.getInstance();
    public static int ChangeYear = 0;
    public static boolean IscalendarApiCalled = false;

    // Badge counts of the approvals, as the server sends them
    public static String CompOffCount = "0";
    public static String ApproveLeaveCount = "0";
    public static String odCount = "0";
    public static int notieBoardSize = 0;
    public static int pendingLeavecount = 0;
    public static int pendingOutdoorcount = 0;
    public static int pendingCompoffcount = 0;
    public static int pendingConveyancecount = 0;
    public static int Myleavecount = 0;
    public static int Myoutdoorcount = 0;
    public static int Mycompoffcount = 0;
    public static int Myconveyancecount = 0;

    // Feature and role flags, mirrored from the preferences
    public static boolean isUser = false;
    public static boolean isAttendance = false;
    public static boolean isConveyance = false;
    public static boolean isUserConveyance = false;
    public static boolean requestGeofence = false;
    public static boolean IsGeoFancing = false;
    public static boolean isUserOnLeave = false;
    public static boolean isFromFilter = false;
    // The approve-leave screen loads its list in onResume only while this is true
    public static boolean isCallApproveLeaveApi = true;
    public static boolean isExceuteTeamChatAsyncApi = false;

    // Version of this build: AppVersion must match MainActivity.getVersion, AppVersionBuild the
    // manifest's versionCode
    public static String AppVersion = "4.0.4.6";
    public static int AppVersionBuild = 73;
    public static int CriticalUpdate = 0;

    // The signed-in user and the current selections of the screens
    public static String UserName;
    public static String UserId;
    public static String EmployeeId;
    public static String Fromd;
    public static String uptoD;
    public static int ApprovePos = 0;
    public static int approveFragmentPos = 0;
    public static int reqODFragmentPos = 0;
    public static int apODFragmentPos = 0;
    public static String filteEmpSelectedId;
    public static String filteEmpSelectedName;
    public static int editOdRequestId = 0;
    public static int markAttTeamEmpId = 0;
    public static String headTextApprove;
    public static String titile;
    public static String conveyanceDistance;

    // A way point is stored only between DISTANCE metres and DISTANCEINKM km from the last one
    public static int DISTANCE = 500;
    public static double DISTANCEINKM = 100;

    // Preference keys of the login data and the mail settings
    public static final String key_user_id = "key_user_id";
    // The offline screen shows the name saved under "key_username"
    public static final String key_login_user_name = "key_username";
    public static final String key_sender_email = "key_sender_email";
    public static final String key_password_sender_email = "key_password_sender_email";
    public static final String key_host_server = "key_host_server";
    public static final String key_port_number = "key_port_number";
    public static final String key_reciever_email = "key_reciever_email";
    public static final String key_subject = "key_subject";
    public static final String key_user_name = "key_user_name";

    private static final String PREFERENCES_NAME = "ams_preferences";
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    // The last location fix, shared by the attendance and conveyance screens; fn_getlocation keeps
    // it on the device's position
    public Location mCurrentLocation;
    private LocationCallback locationUpdates;
    // Run after each new fix while a screen shows the fix as it comes (the location request form,
    // a Mark Attendance visit that found the fix already set)
    public Runnable onLocationChanged;

    // The one progress dialog on screen, whichever show method opened it
    private Dialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        _appContext = this;
        // The shared fix starts following the device on the first screen shown with location permitted
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                fn_getlocation();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static AppDatabase getDatabaseObject() {
        return AppDatabase.getDatabase(_appContext);
    }

    /**
     * Reloads the Room tables into the static lists. It is called from static initialisers on the
     * main thread, where Room refuses queries, so the reading runs on the AsyncTask queue and this
     * returns at once.
     */
    public static void getAllData() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppDatabase database = getDatabaseObject();
                    userData = database.getUserhelperDao().getAllRecords();
                    loggerData = database.getLoggerHelperDao().getAllRecords();
                    locationData = database.getLocationHelperDao().getAllRecords();
                    geofenceDBS = database.geoFenceHelperDao().getAllRecords();
                    localAttList = database.getLocalAttDao().getAllRecords();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // ---------------------------------------------------------------- preferences

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value, Context context) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getSaveString(String key, Context context) {
        return getPreferences(context).getString(key, "");
    }

    public static void saveBool(String key, boolean value, Context context) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getSaveBool(String key, Context context) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void saveInt(String key, int value, Context context) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getSaveInt(String key, Context context) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void saveLong(String key, long value, Context context) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static long getSaveLong(String key, Context context) {
        return getPreferences(context).getLong(key, 0);
    }

    public static void clearData(String key, Context context) {
        getPreferences(context).edit().remove(key).apply();
    }

    /**
     * Keeps the geofence list as JSON text under key; null removes it.
     */
    public static void saveGeoModel(String key, ArrayList<GeoFenceData.GeofenceDataList> geofenceDataLists, Context context) {
        if (geofenceDataLists == null) {
            clearData(key, context);
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (GeoFenceData.GeofenceDataList data : geofenceDataLists) {
                JSONObject object = new JSONObject();
                object.put("GeofenceMappingId", data.getGeofenceMappingId());
                object.put("GeofenceId", data.getGeofenceId());
                object.put("LocationName", data.getLocationName());
                object.put("Address", data.getAddress());
                object.put("Latitude", data.getLatitude());
                object.put("Longitude", data.getLongitude());
                object.put("IsDeleted", data.getIsDeleted());
                object.put("CreatedById", data.getCreatedById());
                object.put("radius", data.getRadius());
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveString(key, array.toString(), context);
    }

    /**
     * The geofence list saved by saveGeoModel, or null when none is saved.
     */
    public static ArrayList<GeoFenceData.GeofenceDataList> getGeoModel(String key, Context context) {
        String json = getPreferences(context).getString(key, null);
        if (json == null) {
            return null;
        }
        ArrayList<GeoFenceData.GeofenceDataList> geofenceDataLists = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                geofenceDataLists.add(new GeoFenceData.GeofenceDataList(object.optString("GeofenceMappingId"),
                        object.optString("GeofenceId"), object.optString("LocationName"), object.optString("Address"),
                        object.optString("Latitude"), object.optString("Longitude"), object.optString("IsDeleted"),
                        object.optString("CreatedById"), object.optString("radius")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return geofenceDataLists;
    }

    // ---------------------------------------------------------------- dates, places, files

    /**
     * A server date ("yyyy-MM-ddTHH:mm:ss", or any text starting "yyyy-MM-dd") as shown on the
     * screens, e.g. "Mar 05, 2024". Text that is not such a date is returned unchanged.
     */
    public static String convertIsoDatetoSpecificFormat(String isoDate) {
        if (isoDate == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(isoDate);
            return new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(date);
        } catch (ParseException e) {
            return isoDate;
        }
    }

    /**
     * The current date and time in the format the server takes ("yyyy-MM-ddTHH:mm:ss").
     */
    public static String serverDatetoSpecificFormat() {
        return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Distance in metres between two points.
     */
    public static double distanceGeo(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0];
    }

    /**
     * The folder of the app's log files.
     */
    public static File getParentFile(Context context) {
        return context.getFilesDir();
    }

    /**
     * Today's date as the offline attendance rows store it; the same day always gives the same
     * text.
     */
    public String getCurrentdateUsingCalendar1() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /**
     * The current time of day as the offline attendance list shows it.
     */
    public String getCurrentTime1() {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss.SSS" or the server format "yyyy-MM-ddTHH:mm:ss" of the stored way
     * points; null if the text is in neither.
     */
    public Timestamp convertStringToTimestamp(String dateTime) {
        try {
            Date date;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).parse(dateTime);
            } catch (ParseException e) {
                date = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(dateTime);
            }
            return new Timestamp(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whole minutes from older to newer.
     */
    public int compareTwoTimeStamps(Timestamp newer, Timestamp older) {
        long milliseconds = newer.getTime() - older.getTime();
        return (int) (milliseconds / (60 * 1000));
    }

    /**
     * The address of a point, "Unnamed Road" when the geocoder has none.
     */
    @SuppressWarnings("deprecation")
    public String getAddress(Context context, double latitude, double longitude) {
        String strAdd = "Unnamed Road";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }

    // ---------------------------------------------------------------- device

    /**
     * The device id sent with every request: Settings.Secure.ANDROID_ID, since the IMEI is closed
     * to apps on current Android.
     */
    @SuppressLint("HardwareIds")
    public String getImEI() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    public boolean isConnectingToInternet(Context context) {
        return MyProfile.isConnectingToInternet(context);
    }

    public void changeStatusBarBgColor(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.text_heading_color));
    }

    /**
     * Once location is permitted, takes the fused location provider's last fix into mCurrentLocation
     * and registers (once) for accurate updates every 10 s, each of which replaces it.
     */
    @SuppressLint("MissingPermission")
    public void fn_getlocation() {
        if (locationUpdates != null
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);
        client.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            mCurrentLocation = location;
                        }
                    }
                });
        locationUpdates = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                mCurrentLocation = locationResult.getLastLocation();
                if (onLocationChanged != null) {
                    onLocationChanged.run();
                }
            }
        };
        client.requestLocationUpdates(new LocationRequest().setInterval(10000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY), locationUpdates, Looper.getMainLooper());
    }

    /**
     * The query string (without "?") of an account SAS that lets the blob images be read, signed
     * with the Azure_AccountName / Azure_AccountKey preferences; "" when they are missing or wrong.
     */
    public static String GetAccountSASToken() {
        try {
            String accountName = getSaveString("Azure_AccountName", _appContext);
            String accountKey = getSaveString("Azure_AccountKey", _appContext);
            if (accountName.isEmpty() || accountKey.isEmpty()) {
                return "";
            }
            CloudStorageAccount account = CloudStorageAccount.parse("DefaultEndpointsProtocol=https;AccountName="
                    + accountName + ";AccountKey=" + accountKey);
            SharedAccessAccountPolicy policy = new SharedAccessAccountPolicy();
            policy.setPermissions(EnumSet.of(SharedAccessAccountPermissions.READ));
            policy.setServices(EnumSet.of(SharedAccessAccountService.BLOB));
            policy.setResourceTypes(EnumSet.of(SharedAccessAccountResourceType.SERVICE,
                    SharedAccessAccountResourceType.CONTAINER, SharedAccessAccountResourceType.OBJECT));
            Calendar expiry = Calendar.getInstance();
            expiry.add(Calendar.DAY_OF_MONTH, 1);
            policy.setSharedAccessExpiryTime(expiry.getTime());
            return account.generateSharedAccessSignature(policy);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // ---------------------------------------------------------------- local rows

    /**
     * Queues the result of a background upload as a logger row, which the next logger upload
     * sends. The write runs off the main thread.
     */
    public void saveDeviceLogsServer(final String status, final String message) {
        final String logDateTime = serverDatetoSpecificFormat();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                List<UserDB> users = getDatabaseObject().getUserhelperDao().getAllRecords();
                String userId = users.size() > 0 ? "" + users.get(0).getUserId() : "";
                getDatabaseObject().getLoggerHelperDao().insertAll(new LoggerDB(status, userId, message, logDateTime));
            }
        });
    }

    /**
     * Queues a conveyance position, which the next facilitation upload sends. The write runs off
     * the main thread.
     */
    public void saveLocationLocallyCon(final double latitude, final double longitude, final String address) {
        final String dateTime = serverDatetoSpecificFormat();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                getDatabaseObject().getLocationHelperDao().insertAll(new ShareLocationTrack(latitude, longitude, address, false, dateTime));
            }
        });
    }

    // ---------------------------------------------------------------- alarms of the receivers

    private PendingIntent alarmIntent(Class<?> receiver, int requestCode, String action) {
        Intent intent = new Intent(this, receiver);
        intent.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
    }

    private void repeatAlarm(PendingIntent pendingIntent, int minutes) {
        long interval = minutes > 0 ? minutes * 60 * 1000L : AlarmManager.INTERVAL_FIFTEEN_MINUTES;
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pendingIntent);
    }

    private void cancelAlarm(PendingIntent pendingIntent) {
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * Automatic conveyance: a fix is stored every ConveyanceLocalInterval minutes
     * (MyConveyanceAlarmReceiver) and the stored fixes are sent every ConveyanceInterval minutes
     * (MyAlarmReceiverServer), as the user's row gives them.
     */
    public void scheduleAlarm() {
        UserDB user = userData.get(0);
        int localInterval = user.conveyanceLocalInterval != null ? user.conveyanceLocalInterval : 0;
        int serverInterval = user.getConveyanceInterval() != null ? user.getConveyanceInterval() : 0;
        repeatAlarm(alarmIntent(MyConveyanceAlarmReceiver.class, MyConveyanceAlarmReceiver.REQUEST_CODE,
                MyConveyanceAlarmReceiver.ACTION), localInterval);
        repeatAlarm(alarmIntent(MyAlarmReceiverServer.class, MyAlarmReceiverServer.REQUEST_CODE,
                MyAlarmReceiverServer.ACTION), serverInterval);
    }

    /**
     * Sends the stored geofence transitions every "GeoFenceSyncTime" minutes
     * (MyAlarmReceiverServerGeo).
     */
    public void scheduleAlarmServerGeo() {
        repeatAlarm(alarmIntent(MyAlarmReceiverServerGeo.class, MyAlarmReceiverServerGeo.REQUEST_CODE,
                MyAlarmReceiverServerGeo.ACTION), getSaveInt("GeoFenceSyncTime", this));
    }

    /**
     * Stops the automatic conveyance alarms.
     */
    public void cancelAlarm() {
        cancelAlarm(alarmIntent(MyConveyanceAlarmReceiver.class, MyConveyanceAlarmReceiver.REQUEST_CODE,
                MyConveyanceAlarmReceiver.ACTION));
        cancelAlarm(alarmIntent(MyAlarmReceiverServer.class, MyAlarmReceiverServer.REQUEST_CODE,
                MyAlarmReceiverServer.ACTION));
    }

    /**
     * Stops the geofence upload alarm.
     */
    public void cancelAlarmGeo() {
        cancelAlarm(alarmIntent(MyAlarmReceiverServerGeo.class, MyAlarmReceiverServerGeo.REQUEST_CODE,
                MyAlarmReceiverServerGeo.ACTION));
    }

    /**
     * Stops every background alarm on logout; it runs on background threads too.
     */
    public void cancelAlarmlogout() {
        cancelAlarm();
        cancelAlarmGeo();
    }

    // ---------------------------------------------------------------- views and progress

    /**
     * Shows a drawer section and animates its height from 0 to what its content needs.
     */
    public static void expand(final View v) {
        View parent = (View) v.getParent();
        int widthSpec = parent != null && parent.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.requestLayout();
            }
        });
        animator.setDuration((long) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        animator.start();
    }

    /**
     * Animates the height to 0 and hides the view; harmless on a view already hidden.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(initialHeight, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
        animator.setDuration((long) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        animator.start();
    }

    public void showSnackBar(String message, View view) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The modal progress dialog of MainActivity: R.layout.progress_dialog on a transparent,
     * non-cancelable window. A fragment not yet attached (a pager tab loading as it becomes the
     * current page) passes no activity: then no dialog is shown.
     */
    public void showProgressDialog(Activity activity) {
        hideProgressDialog();
        if (activity == null) {
            return;
        }
        progressDialog = new Dialog(activity);
        progressDialog.setCancelable(false);
        View progressView = LayoutInflater.from(activity).inflate(R.layout.progress_dialog, null);
        progressDialog.setContentView(progressView);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
    }

    public void showProgressDialogUser(Activity activity) {
        showProgressDialog(activity);
    }

    public void showProgressDialogLocation(Activity activity) {
        showProgressDialog(activity);
    }

    /**
     * Closes the progress dialog if one is shown; also called when none is, or after its activity
     * has gone.
     */
    public void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    // ---------------------------------------------------------------- dialogs

    /**
     * A dialog with a positive button answering true and, when negative is not null, a negative
     * one answering false.
     */
    private void showDialog(Activity activity, String title, String message, String positive, String negative,
                            boolean cancelable, final logoutCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.buttonResponce(true);
            }
        });
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    callback.buttonResponce(false);
                }
            });
        }
        builder.show();
    }

    public void resultDialoglogout(Activity activity, logoutCallback callback) {
        showDialog(activity, "Logout", "Are you sure you want to logout?", "Yes", "No", true, callback);
    }

    public void resultDialoglogoutForce(Activity activity, logoutCallback callback) {
        showDialog(activity, "Logout", "You have been logged out. Please login again.", "OK", null, false, callback);
    }

    public void resultDialoglogoutChangePassword(Activity activity, logoutCallback callback) {
        showDialog(activity, "Password Changed", "Your password has been changed. Please login again with the new password.",
                "OK", null, false, callback);
    }

    public void resultDialog303(Activity activity, logoutCallback callback) {
        showDialog(activity, "Service Expired", "Your service has expired. Please contact your administrator.",
                "OK", null, false, callback);
    }

    public void resultDialoglogouError(Activity activity, logoutCallback callback, String message) {
        showDialog(activity, "Alert", message, "OK", null, false, callback);
    }

    public void resultDialogcheckData(Activity activity, logoutCallback callback) {
        showDialog(activity, "Unsynced Data", "Some of your data is not yet sent to the server. Send it now?",
                "Yes", "No", true, callback);
    }

    public void resultDialogmarkAttendance(Activity activity, String title, String message, logoutCallback callback) {
        showDialog(activity, title, message, "Yes", "No", true, callback);
    }

    /**
     * The offline-mode dialogs: with showCancel a Yes/No question, otherwise a notice with OK.
     */
    public void successPopOffline(Activity activity, boolean cancelable, String title, String message, boolean showCancel,
                                  logoutCallback callback) {
        if (showCancel) {
            showDialog(activity, title, message, "Yes", "No", cancelable, callback);
        } else {
            showDialog(activity, title, message, "OK", null, cancelable, callback);
        }
    }

    public void successPopConveyance(Activity activity, boolean started, logoutCallback callback) {
        showDialog(activity, "Conveyance", started ? "Conveyance started successfully." : "Conveyance stopped successfully.",
                "OK", null, false, callback);
    }

    public void startConveyancePop(Activity activity, String from, String to, String distance, logoutCallback callback) {
        String message = "From: " + from + "\nTo: " + to;
        if (distance != null) {
            message = message + "\nDistance: " + distance;
        }
        showDialog(activity, "Start Conveyance", message, "Start", "Cancel", true, callback);
    }

    /**
     * Confirms stopping the conveyance and takes the remarks sent with it.
     */
    public void stopConveyancePop(Activity activity, String startAddress, String endAddress, final StopConveyanceCallback callback) {
        final EditText remarks = new EditText(activity);
        remarks.setHint("Remarks");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Stop Conveyance");
        builder.setMessage("From: " + startAddress + "\nTo: " + endAddress);
        builder.setView(remarks);
        builder.setCancelable(true);
        builder.setPositiveButton("Stop", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.buttonResponce(true, remarks.getText().toString().trim());
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.buttonResponce(false, remarks.getText().toString().trim());
            }
        });
        builder.show();
    }

    public void updateAppPopUp(Activity activity, logoutCallback callback) {
        showDialog(activity, "Update Available", "A new version of the app is available. Do you want to update now?",
                "Update", "Later", true, callback);
    }

    public void updateAppPopUpCritical(Activity activity, logoutCallback callback) {
        showDialog(activity, "Update Required", "This version of the app is no longer supported. Please update to continue.",
                "Update", null, false, callback);
    }

    /**
     * The legend of the attendance calendar.
     */
    public void infopop(Activity activity, logoutCallback callback) {
        showDialog(activity, "Calendar", "Present, Late, On leave, Half day leave, Week off and Public holiday days "
                + "are marked in the calendar. Tap a day to see its in and out time.", "OK", null, true, callback);
    }

    /**
     * The quota of location (geofence) requests.
     */
    public void infopop_loc(Activity activity, String limit, String pending, String accepted, String remaining,
                            logoutCallback callback) {
        showDialog(activity, "Location Requests", "Limit: " + limit + "\nPending: " + pending + "\nAccepted: " + accepted
                + "\nRemaining: " + remaining, "OK", null, true, callback);
    }

    /**
     * Why location must be allowed "all the time"; true asks again.
     */
    public void locationAllTime(Activity activity, logoutCallback callback) {
        showDialog(activity, "Location Permission", "Attendance and conveyance need your location in the background. "
                + "Please choose \"Allow all the time\" for location.", "Allow", "Cancel", false, callback);
    }

    /**
     * The mark-attendance reply when the face was not recognised, with the photo taken.
     */
    public void notAuthenticatedPopUp(Activity activity, String message, Bitmap photo, final logoutCallback callback) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        if (photo != null) {
            ImageView imageView = new ImageView(activity);
            imageView.setImageBitmap(photo);
            imageView.setAdjustViewBounds(true);
            layout.addView(imageView);
        }
        TextView textView = new TextView(activity);
        textView.setText(message);
        layout.addView(textView);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Not Authenticated");
        builder.setView(layout);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.buttonResponce(true);
            }
        });
        builder.show();
    }

    /**
     * Picks the photo source: true for the camera, false for the gallery.
     */
    public void alertForTakePhoto(Activity activity, logoutCallback callback) {
        showDialog(activity, "Profile Photo", "Take a new photo or choose one from the gallery.", "Camera", "Gallery",
                true, callback);
    }
}
