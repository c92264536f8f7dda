/*
 * Drives the home screen for a signed-in employee. On each resume it reloads the stored user,
 * location and logger rows from the local database, requests the user's profile, and then loads
 * the month's attendance calendar, painting each day with a drawable chosen from flags such as
 * present, late, leave, week off and public holiday. The profile response is written back into the
 * user table and shared preferences, and those values decide which drawer items, bottom tabs,
 * conveyance alarms and geofences are set up. Calendar entries live in static lists on
 * Application, so tooltips, legend counts, month changes and refreshes all read and replace the
 * same list. Calendar and profile requests share the cookie, token and credential fields that
 * callApi copies from the first user row.
 */
package com.fensatec.ams;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.fensatec.adapters.LeavRequestAdapter;
import com.fensatec.ams.conveyance_new.local_data_base.SqliteDatabaseHelper;
import com.fensatec.ams.notice_board.NoticBoardModel;
import com.fensatec.ams.notice_board.NoticeBoardAdapter;
import com.fensatec.ams.today_birthday.TodayBirthDayAdapter;
import com.fensatec.ams.today_birthday.TodayBirthDayModel;
import com.fensatec.ams.today_birthday.send_wish.SendWishBottomSheetDialog;
import com.fensatec.ams.upcoming_holiday.UpcomingHoliDayAdapter;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.ScrollTextView;
import com.fensatec.models.LeavRequestModel;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.roomorama.caldroid.CaldroidFragment;
import com.tomergoldst.tooltips.ToolTipsManager;
import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import org.apache.log4j.Logger;
import pl.droidsonroids.gif.GifImageView;
import android.os.CountDownTimer;
import android.widget.Toast;
import com.fensatec.ams.upcoming_holiday.UpcomingHoliDay;
import com.fensatec.common.Application;
import com.fensatec.models.MonthlyStats;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.gms.maps.model.LatLng;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CellView;
import com.tomergoldst.tooltips.ToolTip;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import retrofit2.Response;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import java.text.DateFormat;
import java.text.ParseException;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.fensatec.common.logoutCallback;
import com.fensatec.pushNotification.NotificationUtils;
import java.util.regex.Pattern;
import android.view.animation.AnimationUtils;
import androidx.core.view.GravityCompat;
import android.content.res.Resources;
import android.graphics.Rect;
import com.fensatec.ams.conveyance_new.ConveyanceNewActivity;
import com.fensatec.ams.more.MoreActivity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import com.fensatec.database_room.UserDB;
import com.google.android.gms.location.LocationServices;
import com.fensatec.blob.BlobGettingStartedTask;
import com.fensatec.models.GeoFenceData;
import com.fensatec.models.NoticeBoards;
import com.fensatec.models.PublicHoliday;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.json.JSONException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import androidx.core.app.ActivityCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import com.fensatec.background_service.LocationWorker;
import com.fensatec.geofencetest.GeofenceBroadcastReceiver;
import com.fensatec.geofencetest.GeofenceErrorMessages;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Task;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import android.Manifest;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.ams.conveyance_new.trace_loc_services.TraceWayPointsService;
import com.fensatec.ams.conveyance_new.trace_loc_services.WayPointsBackgroundWorker;
import com.fensatec.ams.facilitation_new.FacilitationAlarmReceiver;
import com.fensatec.background_service.AlarmReceiver;
import com.fensatec.broad_cast_reciver.NetworkChangeReceiver;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Locale;
import java.util.Objects;
import android.location.Location;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.fensatec.server_api_manager.PostTo;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Main screen of the app. Holds the activity's state: views, adapters, dialogs,
 * location geofencing, update handling, and the user's display and counter values.
 * Main screen that shows the user's attendance calendar for a month, with a tooltip per tapped day
 * and a clock refreshed every second.
 * This is the home screen. It handles clicks for drawer items, bottom tabs and toolbar buttons
 * through a single listener keyed on view id.
 * Screen that hosts the logout flows and loads the signed-in user's details. Every logout path
 * ends the same way: it clears the user, location and logger tables, cancels the logout alarm,
 * opens LoginActivity and finishes this activity.
 */
public class MainActivity extends AppCompatActivity
        implements View.OnClickListener, OnCompleteListener<Void> {

    /**
     * Prefix for the preference key that records whether geofences are registered.
     * updateGeofencesAdded and getGeofencesAdded write the full key as a literal string rather
     * than reading GEOFENCES_ADDED_KEY, so the prefix and that literal have to be kept in step by
     * hand.
     */
    private static final String PACKAGE_NAME = "com.google.android.gms.location.Geofence";
    /**
     * Joins the prefix and suffix into the same text that updateGeofencesAdded and
     * getGeofencesAdded pass as a literal key.
     */
    static final String GEOFENCES_ADDED_KEY = PACKAGE_NAME + ".GEOFENCES_ADDED_KEY";
    /**
     * Set by setUserImage from the profile response: FirstName, followed by a space and LastName
     * when LastName is not empty. It is public and static, so it keeps the name from the most
     * recent profile load after this instance is gone.
     */
    public static String userfullname;
    /**
     * Holds the same value as the literal 1 that blickText passes to startActivityForResult and
     * that onActivityResult checks. That value also equals LOCATION_PERMISSION_CODE, but
     * permission results arrive through onRequestPermissionsResult and not onActivityResult, so
     * the two never meet.
     */
    private static final int REQUEST_CODE_SPEECH_INPUT = 1;
    /**
     * Set by setUserImage from DesignationName. optString turns a missing key into an empty
     * string.
     */
    public static String userDesignation;
    /**
     * Set only when EmployeeImage is neither empty nor the text "null". It holds the image URL
     * followed by "?" and the value returned by Application.GetAccountSASToken.
     */
    public static String userimageUrl;
    /**
     * Name and image URL of the birthday entry whose send-wishes button was tapped last. Both are
     * set just before SendWishBottomSheetDialog opens and stay static after that.
     */
    public static String bday_user_name;
    public static String bday_user_image_url;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * Assigned to this instance at the start of onCreate. Because the field is static, it points
     * at the most recently created MainActivity until another instance replaces it.
     */
    public static MainActivity mainActivity;
    /**
     * Either "Conveyance" or "Outdoor". It is set after each profile load together with the
     * conveyance tab's label, and it stays null until the first load finishes.
     */
    public static String tab_outdoor_value;
    /**
     * Either "Mark Attendance" or "Comp-Off". It is set after each profile load together with the
     * attendance tab's label and icon.
     */
    public static String tab_comp_off_value;
    /**
     * The most recent snackbar built by showSnackBar or showSnackBarLogs. onPause dismisses it
     * when one exists, so a long-lived retry bar does not stay on screen across screens.
     */
    Snackbar snackbar;
    private AlertDialog alertDialog;
    /**
     * Gate for nearly every tap in onClick. It becomes true only when the profile request returns
     * 200 or 201. It is reset to false in onStart, on every profile error and on every exception,
     * so taps show the network-congestion snackbar until callApi succeeds again.
     */
    private boolean isapisuccess = false;

    /**
     * Session values copied from the first user row in callApi's background step, together with
     * email, password, VerificationToken and userid. Every calendar request passes them on, and
     * they stay null until that background step has run.
     */
    private String cookieToken;

    private boolean isUserDataEmpty;

    /**
     * Value chosen in the feedback spinner of OTPDialog. "no" means nothing is chosen, both at the
     * start and when the placeholder item is picked, and the OK button will not send while it is
     * "no". typeStr below follows the same rule for the second spinner.
     */
    String feedbackForStr = "no";
    String typeStr = "no";

    Logger log = Log4jHelper.getLogger("");

    private String cookie;

    /**
     * Date and time labels that newtimer rewrites once per second while the activity is resumed.
     */
    private TextView hk_date;
    private TextView hk_time;
    /**
     * Shows the calendar day tooltips. Scrolling, tapping the root, changing month, pressing
     * Today, any onClick and each new date selection call dismissAll first, so an earlier tooltip
     * is cleared before anything else happens.
     */
    ToolTipsManager mToolTipsManager;

    /**
     * Locked closed in getIds, so swiping cannot open it. The toolbar navigation listener opens it
     * with openDrawer, which a closed lock still allows.
     */
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    private Toolbar toolbar;
    TextView toolbarRefRight;
    TextView toolbar_title2;

    /**
     * The android.R.id.content view. It anchors most snackbars shown by this activity, including
     * the update-restart bar.
     */
    private View view;
    ImageButton i_button;

    NavigationView navigationView;
    TextView ref_icon;
    private TextView app_version;
    TextView notification_count;
    TextView tv_my_request;
    View view_my_request, view_pending_request;
    TextView tvRequestTitle;
    ImageButton refresh_cal_btn;
     /**
      * Non-cancelable progress dialog with a transparent window, built in onCreate. onChangeMonth
      * shows it, and every outcome of that month's request dismisses it.
      */
     Dialog dialog;

    /**
     * Reset and recounted on each run of setCustomResourceForDates, then shown padded to two
     * digits. Only days painted absent in the current month's page are counted, so other pages
     * always show the count from their own paint, usually 00.
     */
    int totalAbsentCount;
    private boolean undo = false;
    private String password, email;
    private String VerificationToken, userid;
    /**
     * Captured once when the activity object is built. todayDateApi is always derived from this
     * instant, so it keeps that day even if the activity stays alive past midnight.
     */
    Date currentDateApi = Calendar.getInstance().getTime();


    //calculate todayDate
    String todayDateApi = null;
    /**
     * Month cursor for painting. Callers set it to day 1 of a month, setCustomResourceForDates
     * reads its month and year, clears it and then steps it through the days of that month.
     */
    Calendar cal2 = Calendar.getInstance();


    /**
     * Builds the Date handed to caldroid for each painted day. Callers set its year and month to
     * match cal2, and painting changes only DAY_OF_MONTH, so hours and minutes keep whatever they
     * held when it was set.
     */
    Calendar cal = Calendar.getInstance();
    /**
     * Captured when the activity is built. Its month, year and time stand for "now" when deciding
     * which calendar days are past, future or absent.
     */
    Calendar currentCal = Calendar.getInstance();
    /**
     * 0 shows the user's own request counts and 1 the team's pending counts. The two request tabs
     * set it, and bindCount and the four count-box click handlers read it.
     */
    int requestTabSelected = 0;

    private LinearLayout request_od;



    EditText remark;

    TextView welcomeMessage;


    private CircularProgressView progress_view;


    /**
     * Default shared preferences. The firstTime flag here decides whether showUpdatePop still
     * forces the same-build critical logout.
     */
    SharedPreferences prefs; //shared preferences to get the data
    /**
     * The pattern has no explicit Locale, so month names follow the device default, for example
     * "05 Mar 2024" in English. SimpleDateFormat is not thread safe; share it only on the thread
     * that uses it.
     * Shared display format for tooltip headings and toasts, for example "05 Mar 2024"-style text
     * with the month abbreviated by the device locale.
     */
    final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
    /**
     * Same pattern as the server's AttendanceDate strings. callCaledraApi uses it to parse each
     * entry and find today's entry for the in, out and temperature card.
     */
    SimpleDateFormat sdformat;
    ImageView img_tab_home,img_tab_leave,img_tab_mark_attendance,img_tab_conveyance;
    RelativeLayout rellay_tab_home,rellay_tab_leave,rellay_tab_mark_attendance,rellay_tab_conveyance;

    LinearLayout liLay_my_profile;
    RelativeLayout relLay_my_profile;

    /**
     * currentMonthtest is 1-based (Calendar month plus one), while month is read directly from
     * cal2. setCustomResourceForDates compares these two values to choose between the
     * current-month and other-month rules.
     */
    int currentMonthtest,currentYear;

    TextView tv_leave,tv_mike_title;

    View view_below_leave_managemnet;
    LinearLayout leave_managemnt_titlel;
    private LinearLayout conveyance;

    /**
     * Created and registered in registerNetworkBroadcast, and unregistered in
     * unregisterNetworkBroadcast from onDestroy.
     */
    private BroadcastReceiver mNetworkReceiver;
    /**
     * AlarmManager and broadcast PendingIntent for AlarmReceiver, stored by startFacilitationAlarm
     * so that cancelAlarm can cancel the same registration later.
     */
    private AlarmManager manager;
    private PendingIntent pendingIntent;


    /**
     * Local receiver for "pushNotification" broadcasts that toasts the message extra. onResume
     * registers it only when online, and onPause unregisters it.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Makes sure Application._appContext.scheduleAlarm runs at most once per activity instance.
     * onCreate resets it to false.
     */
    private boolean isStartConveyance;
    Random randomColorObj;
    int randomColorCode;
    NoticBoardModel noticBoardModel;
    ArrayList<NoticBoardModel> noticBoardModelArrayList;

    com.fensatec.ams.notice_board.NoticeBoardAdapter noticeBoardAdapter;
    RecyclerView rcvNoticeBoard;

    UpcomingHoliDayAdapter upcomingHoliDayAdapter;
    RecyclerView rcvUpcomingHoliDay;

    TodayBirthDayAdapter todayBirthDayAdapter;
    RecyclerView rcvTodayBirthday;
    LinearLayout lilay_no_noticeboard,lilay_no_birthday;
    TodayBirthDayModel todayBirthDayModel;
    ArrayList<TodayBirthDayModel> todayBirthDayModelArrayList;

    GifImageView bday_gif;
    /**
     * UserId of the birthday entry whose send-wishes button was tapped. callSendWishAPI sends it
     * as the recipient's UserId.
     */
    int bday_user_id;
    SendWishBottomSheetDialog bottomSheet;
    ImageView imgToolbar;
    /**
     * Root layout. Tooltips are drawn inside it, and a tap on it dismisses them.
     */
    RelativeLayout root;
    private ScrollTextView MarqueeText;    //custom scrollview

    /**
     * Same value as the literal 530 passed to startUpdateFlowForResult for both immediate and
     * flexible updates.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;


    //new play store app update functionality
    private AppUpdateManager appUpdateManager;


    TextView marqueeText;


    /**
     * Local conveyance database. startConveyanceService checks its conveyance status rows to
     * decide whether the trace service should run.
     */
    SqliteDatabaseHelper sqliteDatabaseHelper;  //object of SqliteDatabaseHelper

    /**
     * Month and year of the page being painted, copied from cal2 by setCustomResourceForDates.
     * onSelectDate also reads year to label earlier-year days as Absent. Before comparing, a month
     * value of 0 is turned into 12.
     */
    int month;
    int year;
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Public static badge views bound in getIds. Each one points at the view of the most recent
     * instance that ran getIds.
     */
    public static TextView approve_leave_count, approve_leave_count1, od_count;
    public static TextView tv_leave_approve_count;
    public static TextView tv_approve_od_count;
    public static TextView tv_approve_compoff_count;
    public static TextView od_manage_count1;
    public static TextView comp_count;
    public static TextView comp_manage_count1;


    ArrayList<LeavRequestModel> leavRequestModelArrayList;
    LeavRequestAdapter leavRequestAdapter;
    RecyclerView rcvLeave;


    ImageView userProfileImage;

    TextView tvLoginUsername, tvLoginUserDesignation;
    TextView tv_user_name, tv_user_email;
    TextView toolBarUsername, toolBarDesignation;
    RelativeLayout rellay_img_upper;
    private CircleImageView navHeaderImg, userImage;

    RelativeLayout rel_lay_leave, relalay_self_sction, relalay_team_sction, rel_lay_team_request, rel_maintainance_sec;
    NestedScrollView nestedScrollView;
    LinearLayout att_tab, holiday_tab, my_profile_tab, holiday;
    ImageView holiday_tab_image, my_profile_tab_image, att_image;
    TextView holiday_tab_text, my_profile_tab_text, att_text;
    ImageView my_profile_head;
    /**
     * Expansion flags for the leave, outdoor and comp-off drawer sections. Each section's click
     * handler first collapses the other two, so at most one section is open at a time.
     */
    public boolean isleaveClick = false;
    public boolean isoutDoorClick = false;
    public boolean isCompClick = false;
    LinearLayout comp_below_req_od;
    LinearLayout od_manage_lay, comp_manage_lay, leve_manage_lay;
    LinearLayout comp_managemnt_title, comp_approved, comp_details, od_managemnt_title;
    private LinearLayout apply_leave, approved_leave, approved_od, attendance;
    ImageView od_manage_lay_arraw, leve_manage_lay_arraw, comp_manage_lay_arraw;;
    private CaldroidFragment dialogCaldroidFragment;
    private LinearLayout home;
    LinearLayout view_below_req_od, lilay_connect;
    LinearLayout view_below_home, view_below_applyleave, view_below_attendance, view_below_con,
            view_above_feedback, view_below_feedback;

    private LinearLayout feedback;

    ImageView btnMike;

    private CaldroidFragment caldroidFragment;

    private Button button_att, button_con;
    private Button button_logOut;
    LinearLayout layout_today_section, layout_month_section;
    RelativeLayout btnToday,btnMonth;
    TextView tvToday,tvMonth;
    private ImageView logout_image;
    /**
     * Drawer name label. onResume and the post-profile step set it from the user row, and onPause
     * clears it.
     */
    private TextView userName;
    private TextView userEmail;

    /**
     * Used when requesting to add or remove geofences.
     */
    private PendingIntent mGeofencePendingIntent;
    /**
     * Geofences collected here are registered through mGeofencingClient, with
     * mGeofencePendingIntent as the shared callback target.
     * The list of geofences to monitor.
     */
    private ArrayList<Geofence> mGeofenceList;

    /**
     * Request codes checked in onRequestPermissionsResult. The requests in this class only ever
     * use BACKGROUND_LOCATION_PERMISSION_CODE (2).
     */
    private int LOCATION_PERMISSION_CODE = 1;
    private int BACKGROUND_LOCATION_PERMISSION_CODE = 2;
    /**
     * Provides access to the Geofencing API.
     */
    private GeofencingClient mGeofencingClient;
    /**
     * The four request-count boxes. bindCount, bindPendingMyRequestCounts or bindPendingCount
     * fills them, depending on which request tab is selected.
     */
    TextView tv_leave_count,tv_outdoor_count,tv_compoff_count;
    private LinearLayout mark_geofence;
    /**
     * Legend counts written by getAttLagendsCount, except tvAbsentCount, which
     * setCustomResourceForDates writes from its own count of painted absent days.
     */
    TextView tvPresentCounts, tvWeekOffCount, tvNopCount, tvAbsentCount, tvHalfLeaveCount, tvPhCount, tvInTime, tvOutTime, tvLeaveCount, tvLateCount;
    RelativeLayout rel_lay_leave_counts, rel_lay_outdoor_counts, rel_lay_conveyance_counts, rel_lay_comp_off_counts;
    TextView tv_pending_request, tv_holiday_count, tv_conveyance_count, tv_show_all, tv_reporting_manager,tv_next_holiday, tv_conveyance, tv_markattendance;
    TextView tvViewAllHoliday, tv_temperature;

    TextView tv_tab_home, tv_tab_leave;
    /**
     * Geofence operation that performPendingGeofenceTask should run next. callApi sets ADD after a
     * non-empty list downloads, and onComplete resets it to NONE once either task finishes.
     */
    private enum PendingGeofenceTask {
        ADD,
        REMOVE,
        NONE
    }

    /**
     * Caldroid callbacks. Tapping a date shows a tooltip built from the matching MonthlyStats
     * entry, changing month fetches and repaints that month, and a long press toasts the date.
     */
    final CaldroidListener listener = new CaldroidListener() {

        @Override
        public void onSelectDate(Date date, View view, int pos) {
            // Clears the previous tooltip before the scan below possibly shows a new one.
            mToolTipsManager.dismissAll();
            CellView customView = (CellView) view.findViewById(R.id.calendar_tv);
            // Same pattern as AttendanceDate. The tapped date becomes text such as
            // yyyy-MM-ddT00:00:00 when caldroid's date falls at midnight, and an entry matches
            // only if its text is exactly equal.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String selecteddatetime_str = formatter.format(date);
            String cell_date_str = null;
            try {
                cell_date_str = sdf.format(date);
            } catch (Exception ex) {
                log.error(" Exception " + ex.getMessage());
                ex.printStackTrace();
            }
            System.out.println("pos+++++  " + pos);
            // Linear scan of the whole month list. Every entry with the same date text produces a
            // tooltip, and a tapped date with no entry shows nothing.
            for (int i = 0; i < Application.monthlyStats.size(); i++) {
                // Matching is a case-insensitive text comparison. The branches then run in a fixed
                // order (present, leave, week off, public holiday, absent), so an entry flagged
                // both present and on leave gets the present tooltip with its in and out times.
                if (cell_date_str.equalsIgnoreCase(Application.monthlyStats.get(i).getAttendanceDate())) {
                    // Cells in the last column of the grid get their tooltip aligned the other way
                    if (Application.monthlyStats.get(i).isPresent()) {
                        // pos is the cell index in caldroid's seven-column, six-week grid. 6, 13,
                        // 20, 27, 34 and 41 are exactly the indices where pos mod 7 equals 6; for
                        // example, pos 20 is the seventh cell of the third row.
                        if (pos == 6 || pos ==13 || pos == 20 || pos == 27 || pos == 34 || pos==41) {
                            // Present days show the entry's in and out times exactly as the server
                            // sent them, placed after the formatted date and a blank line.
                            ToolTip.Builder builder = new ToolTip.Builder(MainActivity.this, customView, root,
                                    formatter.format(date) + "\n\nIN: "
                                            + Application.monthlyStats.get(i).getInTime()
                                            + "  OUT:" + Application.monthlyStats.get(i).getOutTime(), ToolTip.POSITION_ABOVE);
                            builder.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.calender_sub_head_color));
                            // The tooltip library's align value 2 is used only for last-column
                            // cells, and 1 everywhere else. Gravity 0 and the same text style
                            // apply to all tooltips.
                            builder.setAlign(2);
                            builder.setGravity(0);
                            builder.setTextAppearance(R.style.TooltipTextAppearance);
                            mToolTipsManager.show(builder.build());
                        } else {
                            ToolTip.Builder builder = new ToolTip.Builder(MainActivity.this, customView, root,
                                    formatter.format(date) + "\n\nIN: "
                                            + Application.monthlyStats.get(i).getInTime()
                                            + "  OUT:" + Application.monthlyStats.get(i).getOutTime(), ToolTip.POSITION_ABOVE);
                            builder.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.calender_sub_head_color));
                            builder.setAlign(1);
                            builder.setGravity(0);
                            builder.setTextAppearance(R.style.TooltipTextAppearance);
                            mToolTipsManager.show(builder.build());
                        }
                    } else if (Application.monthlyStats.get(i).isOnleave()) {
                        // Leave uses the same last-column rule. The text is "Half leave" when
                        // Halfleave is set and "Onleave" otherwise.
                        if (pos == 6 || pos == 13|| pos == 20 || pos == 27 || pos == 34 || pos ==41) {
                            ToolTip.Builder builder;
                            if (Application.monthlyStats.get(i).isHalfleave()) {
                                builder = new ToolTip.Builder(MainActivity.this, customView, root,
                                        formatter.format(date) + "\n\nHalf leave", ToolTip.POSITION_ABOVE);
                            } else {
                                builder = new ToolTip.Builder(MainActivity.this, customView, root,
                                        formatter.format(date) + "\n\nOnleave", ToolTip.POSITION_ABOVE);
                            }
                            builder.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.calender_sub_head_color));
                            builder.setAlign(2);
                            builder.setGravity(0);
                            builder.setTextAppearance(R.style.TooltipTextAppearance);
                            mToolTipsManager.show(builder.build());
                        } else {
                            ToolTip.Builder builder;
                            if (Application.monthlyStats.get(i).isHalfleave()) {
                                builder = new ToolTip.Builder(MainActivity.this, customView, root,
                                        formatter.format(date) + "\n\nHalf leave", ToolTip.POSITION_ABOVE);
                            } else {
                                builder = new ToolTip.Builder(MainActivity.this, customView, root,
                                        formatter.format(date) + "\n\nOnleave", ToolTip.POSITION_ABOVE);
                            }
                            builder.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.calender_sub_head_color));
                            builder.setAlign(1);
                            builder.setGravity(0);
                            builder.setTextAppearance(R.style.TooltipTextAppearance);
                            mToolTipsManager.show(builder.build());
                        }
                    } else if (Application.monthlyStats.get(i).isIsweekOff()) {
                        // Week-off tooltips follow the same column rule with the fixed text "Week
                        // Off".
                        if (pos == 6 || pos == 13|| pos == 20 || pos == 27 || pos == 34 || pos ==41) {
                            ToolTip.Builder builder = new ToolTip.Builder(MainActivity.this, customView, root,
                                    formatter.format(date) + "\n\nWeek Off", ToolTip.POSITION_ABOVE);
                            builder.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.calender_sub_head_color));
                            builder.setAlign(2);
                            builder.setGravity(0);
                            builder.setTextAppearance(R.style.TooltipTextAppearance);
                            mToolTipsManager.show(builder.build());
                        } else {
                            ToolTip.Builder builder = new ToolTip.Builder(MainActivity.this, customView, root,
                                    formatter.format(date) + "\n\nWeek Off", ToolTip.POSITION_ABOVE);
                            builder.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.calender_sub_head_color));
                            builder.setAlign(1);
                            builder.setGravity(0);
                            builder.setTextAppearance(R.style.TooltipTextAppearance);
                            mToolTipsManager.show(builder.build());
                        }
                    } else if (Application.monthlyStats.get(i).isIspubholiday()) {
                        // Public-holiday tooltips always use align 1, even in the last column, and
                        // show PublicHolidayName from the entry.
                        ToolTip.Builder builder = new ToolTip.Builder(MainActivity.this, customView, root,
                                formatter.format(date) + "\n\n" + Application.monthlyStats.get(i).getPublicHolidayName(), ToolTip.POSITION_ABOVE);
                        builder.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.calender_sub_head_color));
                        builder.setAlign(1);
                        builder.setGravity(0);
                        builder.setTextAppearance(R.style.TooltipTextAppearance);
                        mToolTipsManager.show(builder.build());
                    } else if (year < currentYear) {
                        // Earlier-year page: any day with an entry that is not present, leave,
                        // week off or holiday is labelled Absent without any comparison to today.
                        ToolTip.Builder builder = new ToolTip.Builder(MainActivity.this, customView, root,
                                formatter.format(date) + "\n\nAbsent", ToolTip.POSITION_ABOVE);
                        builder.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.calender_sub_head_color));
                        builder.setAlign(1);
                        builder.setGravity(0);
                        builder.setTextAppearance(R.style.TooltipTextAppearance);
                        mToolTipsManager.show(builder.build());
                    } else {

                        // Current or later year: an unflagged day is labelled Absent only when it
                        // is not after the current instant. Future days print a console line and
                        // show no tooltip.
                        Date currentdate = Calendar.getInstance().getTime();
                        if (date.after(currentdate)) {
                            System.out.println("Current after => " + currentdate + date);
                        } else {

                            ToolTip.Builder builder = new ToolTip.Builder(MainActivity.this, customView, root,
                                    formatter.format(date) + "\n\nAbsent", ToolTip.POSITION_ABOVE);
                            builder.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.calender_sub_head_color));
                            builder.setAlign(1);
                            builder.setGravity(0);
                            builder.setTextAppearance(R.style.TooltipTextAppearance);
                            mToolTipsManager.show(builder.build());
                        }
                    }
                }
            }
        }

        @Override
        public void onChangeMonth(int month, int year) {
            // The month value goes into the request date as it arrives, so month 3 of year Y
            // becomes "Y-3-01". Setting that same value as a Calendar month places cal, cal2 and
            // Application.cal2 one month later, which is the offset that setCustomResourceForDates
            // and onCreate read.
            System.out.println("Month change calling----------------");
            mToolTipsManager.dismissAll();
            // Shows the non-cancelable progress dialog. Success, error codes, exceptions and
            // transport failure all dismiss it.
            dialog.show();
            String monthindex = year + "-" + month + "-01";
            // Stored so that onCreate can rebuild a page whose Application.cal2 month is January
            // with the correct year.
            Application.ChangeYear = year;
            System.out.println("TRESYSIGYS" + year + month);
            System.out.println("TRESYSIGYS" + monthindex);
            ApiCalls.getUserCalendarDetails(userid, monthindex, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
                @Override
                public void dataResponce(Response<String> responce) {
                    try {
                        // Only 200 and 201 count as success. The list is cleared only on this
                        // path, so a failed month change leaves the previous month's entries in
                        // memory.
                        if (responce.code() == 200 || responce.code() == 201) {
                            Application.monthlyStats.clear();
                            JSONObject user_json = new JSONObject(responce.body());
                            JSONArray monthlyArray = user_json.optJSONArray("MonthlyStats");
                            JSONObject items = null;
                            // optJSONArray returns null when MonthlyStats is missing. length()
                            // then throws, and the catch below hides the progress view and
                            // dismisses the dialog, leaving the calendar unchanged.
                            for (int i = 0; i < monthlyArray.length(); i++) {
                                items = new JSONObject(String.valueOf(monthlyArray.get(i)));
                                Application.monthlyStats.add(new MonthlyStats(items.optString("AttendanceDate"),
                                        items.optString("Id"), items.optString("InTime"),
                                        items.optString("OutTime"), items.optBoolean("IsLate"),
                                        items.optBoolean("IsPresent"), items.optBoolean("Ispubholiday"),
                                        items.optBoolean("IsweekOff"), items.optBoolean("Onleave"), items.optString("PublicHolidayName"),
                                        items.optBoolean("IsProcessed"), items.optBoolean("Halfleave")));
                            }
                            cal2 = Calendar.getInstance();
                            cal = Calendar.getInstance();
                            cal.set(year, month, 1);
                            cal2.set(year, month, 1);
                            Application.cal2 = Calendar.getInstance();
                            Application.cal2.set(year, month, 1);
                            user_json.optJSONArray("PublicHolidays");
                            JSONArray noticeboardlist = user_json.optJSONArray("NoticeBoards");
                            JSONArray empShiftDetails = user_json.optJSONArray("EmpShiftDetails");
                            JSONArray todayBirthdaylist = user_json.optJSONArray("TodayBirthdays");
                            System.out.println("empShiftDetails-->" + empShiftDetails);
                            System.out.println("Monthly Stats-->" + monthlyArray);
                            System.out.println("Notice board list-->" + noticeboardlist);
                            System.out.println("Birth Day list-->" + todayBirthdaylist);

                            // A month change refreshes only the notice board and the legend
                            // counts. Birthdays, upcoming holidays, the holiday count and today's
                            // card keep the values from the first calendar load.
                            bindNoticeBoardData(noticeboardlist);
                            getAttLagendsCount(monthlyArray);
                            // Painting must come after the list refill and the cal and cal2
                            // updates above, because it reads all three. refreshView then redraws
                            // the grid with the new drawables.
                            setCustomResourceForDates();
                            caldroidFragment.refreshView();
                            progress_view.setVisibility(View.GONE);
                            dialog.dismiss();
                            // Records the time of this load. The refresh button compares against
                            // it and refuses a reload within two minutes.
                            Application.saveLong("time", Calendar.getInstance().getTimeInMillis(), MainActivity.this);
                            System.out.println("Calendra Array Size" + Application.monthlyStats.size());
                        } else {
                            dialog.dismiss();
                            Application._appContext.hideProgressDialog();
                            // Error bodies carry either a bare code ("301", "302", "303") or a
                            // message. Each code leads to its own logout dialog, and callApi and
                            // callSendWishAPI map codes in much the same way.
                            String errormsg = responce.errorBody().string();
                            if (errormsg.equalsIgnoreCase("301")) {
                                log.info("==========301 =============");
                                logoutTrueForce();
                            } else if (errormsg.equalsIgnoreCase("302")) {
                                log.info("==========302 =============");
                                logoutTrueChangePassword();
                            } else if (errormsg.equalsIgnoreCase("303")) {
                                log.info("==========303 =============");
                                logoutTrue303();
                            } else if (errormsg.contains("Please contact admin")) {
                                log.info("==========" + errormsg + " =============");
                                logoutError(errormsg);
                            } else if (errormsg.contains("Invalid")) {
                                log.info("==========" + errormsg + " =============");
                                logoutError("There is some update in app please logout and login again!");
                            } else {
                                System.out.println(responce.code());
                                // Reached when the body matched none of the codes. 401 opens the
                                // session-expired logout dialog, and 500 or 404 show the generic
                                // error text. For every code in this branch, the raw body is then
                                // also shown as a snackbar.
                                if (responce.code() == 401) {
                                    logoutError(getString(R.string.session_expired));
                                } else if (responce.code() == 500 || responce.code() == 404) {
                                    Application._appContext.showSnackBar(getString(R.string.error_500), view);
                                }
                                log.error("User Info Error  " + errormsg);
                                Application._appContext.showSnackBar(errormsg, view);
                            }
                        }
                    } catch (Exception ex) {
                        log.error(" Exception " + ex.getMessage());
                        progress_view.setVisibility(View.GONE);
                        dialog.dismiss();
                        ex.printStackTrace();
                    }
                }

                @Override
                public void dataResponce(String respo) {
                    progress_view.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            });
        }

        @Override
        public void onLongClickDate(Date date, View view) {
            // Long press gives only a short toast with the date in the shared display format and
            // does not touch the tooltip.
            Toast.makeText(getApplicationContext(), " " + formatter.format(date),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCaldroidViewCreated() {
            caldroidFragment.getLeftArrowButton();
        }
    };

    /**
     * Ticks every 1000 ms for 1,000,000,000 ms (about 11.6 days), which is more than enough for a
     * session. onResume starts it and onPause cancels it, so the clock only runs while the screen
     * is visible.
     */
    CountDownTimer newtimer = new CountDownTimer(1000000000, 1000) {

        public void onTick(long millisUntilFinished) {
            String dateformat = null;
            String timeformat = null;
            Calendar cal = Calendar.getInstance();
            final Calendar cal2 = cal.getInstance();
            Date thetime = cal2.getTime();
            // AM_PM 0 means AM. The hour comes from HOUR_OF_DAY, so afternoon times show 24-hour
            // values with a PM suffix, such as 14:5:9 PM. No field is zero-padded, and the date
            // reads day-month-year with month plus one because Calendar.MONTH starts at 0.
            if (cal2.get(Calendar.AM_PM) == 0) {
                dateformat = cal2.get(Calendar.DATE) + "-" + (cal2.get(Calendar.MONTH) + 1) + "-" + cal2.get(Calendar.YEAR);
                timeformat = cal2.get(Calendar.HOUR_OF_DAY) + ":" + cal2.get(Calendar.MINUTE) + ":" + cal2.get(Calendar.SECOND) + " AM";

            } else {
                dateformat = cal2.get(Calendar.DATE) + "-" + (cal2.get(Calendar.MONTH) + 1) + "-" + cal2.get(Calendar.YEAR);
                timeformat = cal2.get(Calendar.HOUR_OF_DAY) + ":" + cal2.get(Calendar.MINUTE) + ":" + cal2.get(Calendar.SECOND) + " PM";
            }
            hk_date.setText(dateformat);
            hk_time.setText(timeformat);

        }

        public void onFinish() {

        }
    };

    /**
     * Starts with no add or remove pending.
     * Tracks whether the user requested to add or remove geofences, or to do neither.
     */
    private PendingGeofenceTask mPendingGeofenceTask = PendingGeofenceTask.NONE;

    /**
     * Maps a name to a map coordinate. It starts empty here.
     * Geofence centres keyed by "locationName:geofenceId:radius".
     */
    HashMap<String, LatLng> BAY_AREA_LANDMARKS = new HashMap<String, LatLng>();
    /**
     * A field rather than a local, so entries added by one call to bindUpComingHolidaysData are
     * still present on the next call. That method sorts the list by date and then cuts it to its
     * first three entries.
     */
    ArrayList<UpcomingHoliDay> holidayList = new ArrayList<UpcomingHoliDay>();
     /**
      * Paints the page held in cal2 by giving caldroid a background drawable per date, chosen from
      * the matching MonthlyStats entry, then sets the earliest allowed date and the absent count.
      * Callers must first fill Application.monthlyStats and set cal and cal2 to the page's year
      * and month, then call caldroidFragment.refreshView to redraw.
      */
     private void setCustomResourceForDates() {

        // The absent count restarts on each paint, so repeated calls do not add up.
        totalAbsentCount = 0;
        // 1-based current month, for example 3 in March, compared with month further down.
        currentMonthtest = currentCal.get(Calendar.MONTH) + 1;
        Date currentDate1 = currentCal.getTime();
        currentYear = currentCal.get(Calendar.YEAR);
        // Read before cal2 is cleared, because clear wipes these fields.
        month = cal2.get(Calendar.MONTH);
        year = cal2.get(Calendar.YEAR);

        // clear drops the time of day, so each day formatted below ends in T00:00:00, just like
        // the server's AttendanceDate strings.
        cal2.clear();
        cal2.set(Calendar.YEAR, year);
        cal2.set(Calendar.MONTH, month);
        cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Loaded once per paint and shared by every date that uses the same colour.
        Drawable lePerColor = ContextCompat.getDrawable(this, R.drawable.drawable_present_color);
        Drawable lanOPColor = ContextCompat.getDrawable(this, R.drawable.drawable_nop_color);
        Drawable lateColor = ContextCompat.getDrawable(this, R.drawable.drawable_late_color);
        Drawable holidayPubliColor = ContextCompat.getDrawable(this, R.drawable.drawable_public_holiday_color);
        Drawable weekendColor = ContextCompat.getDrawable(this, R.drawable.drawable_week_off_color);
        Drawable drwAbsent = ContextCompat.getDrawable(this, R.drawable.drawable_absent_color);
        Drawable holidayColor = ContextCompat.getDrawable(this, R.drawable.drawable_leave_color);
        Drawable lanOHLColor = ContextCompat.getDrawable(this, R.drawable.drawable_halfleave_color);
        Drawable calenderColor = ContextCompat.getDrawable(this, R.drawable.drawable_calender_main_color);

        // For each day index, every entry whose AttendanceDate text equals that day's text gets
        // painted. Days without an entry keep caldroid's default look.
        for (int i = 0; i < cal2.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {

            cal2.set(Calendar.DAY_OF_MONTH, i);

            Date IterationDate = cal2.getTime();
            SimpleDateFormat OrderNo1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String FinalcurruentDate = null, CheckDate = null;
            try {
                FinalcurruentDate = OrderNo1.format(currentDate1);
                CheckDate = OrderNo1.format(IterationDate);
            } catch (Exception e) {
                log.error(" Exception " + e.getMessage());
                e.printStackTrace();
            }

            for (int j = 0; j < Application.monthlyStats.size(); j++) {
                // Exact text match against the server date. The nested loops cost days times
                // entries, about 31 by 31 checks for a full month.
                if (CheckDate.equalsIgnoreCase(Application.monthlyStats.get(j).getAttendanceDate())) {
                    DateFormat iso8601Format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

                    Date date123 = null, today = null;
                    try {
                        date123 = iso8601Format1.parse(Application.monthlyStats.get(j).getAttendanceDate());
                        today = iso8601Format1.parse(FinalcurruentDate);
                    } catch (ParseException e) {
                        e.printStackTrace();

                    }


                    System.out.println("======" + currentMonthtest + "  " + month);
                    // cal2 is set one month past the shown page, so month equals the page's
                    // 1-based month. A December page therefore arrives as 0 and is turned into 12
                    // so it can equal currentMonthtest.
                    if (month == 0) {
                        month = 12;
                    }
                    // On the current month's page, each entry's midnight date is compared with
                    // "now" including its time of day. Today itself is therefore not after now and
                    // follows the past-day rules.
                    if (currentMonthtest == month) {
                        System.out.println("======" + date123.after(today));
                        // Future days: leave (half or full), week off and public holiday get their
                        // own colours, and every other future day gets the plain calendar
                        // background with black text.
                        if (date123.after(today)) {
                            System.out.println("Future date---");
                            if (Application.monthlyStats.get(j).isOnleave()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date holiday = cal.getTime();
                                if (Application.monthlyStats.get(j).isHalfleave()) {
                                    caldroidFragment.setBackgroundDrawableForDate(lanOHLColor, holiday);

                                } else {
                                    caldroidFragment.setBackgroundDrawableForDate(holidayColor, holiday);

                                }
                            } else if (Application.monthlyStats.get(j).isIsweekOff()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date holiday = cal.getTime();

                                caldroidFragment.setBackgroundDrawableForDate(weekendColor, holiday);

                            } else if (Application.monthlyStats.get(j).isIspubholiday()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date holiday = cal.getTime();

                                caldroidFragment.setBackgroundDrawableForDate(holidayPubliColor, holiday);

                            } else {

                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date holiday = cal.getTime();

                                caldroidFragment.setBackgroundDrawableForDate(calenderColor, holiday);
                                caldroidFragment.setTextColorForDate(R.color.black, holiday);
                            }


                        } else {
                            System.out.println("previous date---");
                            // Past present days start with the late or present colour. The leave
                            // and public-holiday checks further down run afterwards for the same
                            // date, so if either flag is also set, its colour is the last one
                            // given to caldroid for that date.
                            if (Application.monthlyStats.get(j).isPresent()) {
                                // A late day whose out time is "NOP" switches to the NOP colour
                                // only once IsProcessed is true. Unprocessed late days keep the
                                // late colour.
                                if (Application.monthlyStats.get(j).isLate()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date latedate = cal.getTime();
                                    caldroidFragment.setBackgroundDrawableForDate(lateColor, latedate);


                                    if (Application.monthlyStats.get(j).getOutTime().equalsIgnoreCase("NOP")) {
                                        if (Application.monthlyStats.get(j).isProcessed()) {

                                            cal.set(Calendar.DAY_OF_MONTH, i);
                                            Date luped = cal.getTime();
                                            caldroidFragment.setBackgroundDrawableForDate(lanOPColor, luped);

                                        }
                                    }
                                } else if (Application.monthlyStats.get(j).isIsweekOff()) {
                                    // A present day that is also a week off gets the week-off
                                    // colour, unless it is late, in which case the branch above
                                    // runs.
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date latedate = cal.getTime();
                                    caldroidFragment.setBackgroundDrawableForDate(weekendColor, latedate);


                                } else {

                                    // On-time present days: NOP out time with IsProcessed gives
                                    // the NOP colour, and every other case gives the present
                                    // colour.
                                    if (Application.monthlyStats.get(j).getOutTime().equalsIgnoreCase("NOP")) {
                                        if (Application.monthlyStats.get(j).isProcessed()) {
                                            cal.set(Calendar.DAY_OF_MONTH, i);
                                            Date luped = cal.getTime();
                                            caldroidFragment.setBackgroundDrawableForDate(lanOPColor, luped);
                                        } else {

                                            cal.set(Calendar.DAY_OF_MONTH, i);
                                            Date lep = cal.getTime();
                                            caldroidFragment.setBackgroundDrawableForDate(lePerColor, lep);
                                        }

                                    } else {
                                        cal.set(Calendar.DAY_OF_MONTH, i);
                                        Date lep = cal.getTime();

                                        caldroidFragment.setBackgroundDrawableForDate(lePerColor, lep);

                                    }

                                }
                                if (Application.monthlyStats.get(j).isOnleave()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date holiday = cal.getTime();
                                    if (Application.monthlyStats.get(j).isHalfleave()) {
                                        caldroidFragment.setBackgroundDrawableForDate(lanOHLColor, holiday);

                                    } else {
                                        caldroidFragment.setBackgroundDrawableForDate(holidayColor, holiday);

                                    }
                                }
                                if (Application.monthlyStats.get(j).isIspubholiday()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date holiday = cal.getTime();

                                    caldroidFragment.setBackgroundDrawableForDate(holidayPubliColor, holiday);

                                }
                            } else {
                                System.out.println("Datekaskd  ===  " + CheckDate + "    " + Application.monthlyStats.get(j).isOnleave() + "    " + Application.monthlyStats.get(j).isIsweekOff() + "    " + Application.monthlyStats.get(j).isIspubholiday());

                                // Not present: leave, week off and public holiday are checked in
                                // that order, and anything else is painted absent. Only this
                                // current-month branch adds to totalAbsentCount.
                                if (Application.monthlyStats.get(j).isOnleave()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date holiday = cal.getTime();
                                    if (Application.monthlyStats.get(j).isHalfleave()) {
                                        caldroidFragment.setBackgroundDrawableForDate(lanOHLColor, holiday);

                                    } else {
                                        caldroidFragment.setBackgroundDrawableForDate(holidayColor, holiday);

                                    }
                                } else if (Application.monthlyStats.get(j).isIsweekOff()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date holiday = cal.getTime();

                                    caldroidFragment.setBackgroundDrawableForDate(weekendColor, holiday);

                                } else if (Application.monthlyStats.get(j).isIspubholiday()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date holiday = cal.getTime();

                                    caldroidFragment.setBackgroundDrawableForDate(holidayPubliColor, holiday);

                                } else {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date holiday = cal.getTime();

                                    caldroidFragment.setBackgroundDrawableForDate(drwAbsent, holiday);
                                    totalAbsentCount++;

                                    System.out.println("totalAbsentCount --->" + totalAbsentCount);
                                }


                            }
                        }
                    } else {

                        // Pages other than the current month are not split at today. Present days
                        // follow the same colour rules as the current-month past days above.
                        System.out.println("previous month section here--------------");

                        if (Application.monthlyStats.get(j).isPresent()) {
                            if (Application.monthlyStats.get(j).isLate()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date latedate = cal.getTime();
                                caldroidFragment.setBackgroundDrawableForDate(lateColor, latedate);


                                if (Application.monthlyStats.get(j).getOutTime().equalsIgnoreCase("NOP")) {
                                    if (Application.monthlyStats.get(j).isProcessed()) {

                                        cal.set(Calendar.DAY_OF_MONTH, i);
                                        Date luped = cal.getTime();
                                        caldroidFragment.setBackgroundDrawableForDate(lanOPColor, luped);

                                    }
                                }
                            } else if (Application.monthlyStats.get(j).isIsweekOff()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date latedate = cal.getTime();
                                caldroidFragment.setBackgroundDrawableForDate(weekendColor, latedate);


                            } else {

                                if (Application.monthlyStats.get(j).getOutTime().equalsIgnoreCase("NOP")) {
                                    if (Application.monthlyStats.get(j).isProcessed()) {
                                        cal.set(Calendar.DAY_OF_MONTH, i);
                                        Date luped = cal.getTime();
                                        caldroidFragment.setBackgroundDrawableForDate(lanOPColor, luped);
                                    } else {

                                        cal.set(Calendar.DAY_OF_MONTH, i);
                                        Date lep = cal.getTime();
                                        caldroidFragment.setBackgroundDrawableForDate(lePerColor, lep);
                                    }

                                } else {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date lep = cal.getTime();

                                    caldroidFragment.setBackgroundDrawableForDate(lePerColor, lep);

                                }

                            }
                            if (Application.monthlyStats.get(j).isOnleave()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date holiday = cal.getTime();
                                if (Application.monthlyStats.get(j).isHalfleave()) {
                                    caldroidFragment.setBackgroundDrawableForDate(lanOHLColor, holiday);

                                } else {
                                    caldroidFragment.setBackgroundDrawableForDate(holidayColor, holiday);

                                }
                            }
                            if (Application.monthlyStats.get(j).isIspubholiday()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date holiday = cal.getTime();

                                caldroidFragment.setBackgroundDrawableForDate(holidayPubliColor, holiday);

                            }
                        } else {
                            System.out.println("Datekaskd  ===  " + CheckDate + "    " + Application.monthlyStats.get(j).isOnleave() + "    " + Application.monthlyStats.get(j).isIsweekOff() + "    " + Application.monthlyStats.get(j).isIspubholiday());

                            if (Application.monthlyStats.get(j).isOnleave()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date holiday = cal.getTime();
                                if (Application.monthlyStats.get(j).isHalfleave()) {
                                    caldroidFragment.setBackgroundDrawableForDate(lanOHLColor, holiday);

                                } else {
                                    caldroidFragment.setBackgroundDrawableForDate(holidayColor, holiday);

                                }
                            } else if (Application.monthlyStats.get(j).isIsweekOff()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date holiday = cal.getTime();

                                caldroidFragment.setBackgroundDrawableForDate(weekendColor, holiday);

                            } else if (Application.monthlyStats.get(j).isIspubholiday()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date holiday = cal.getTime();

                                caldroidFragment.setBackgroundDrawableForDate(holidayPubliColor, holiday);

                            } else {

                                // Unflagged days on other pages: absent on earlier-year pages,
                                // plain with black text when currentMonthtest is below month, and
                                // absent otherwise. For example, with the current month at 3, a
                                // page value of 5 is plain. None of these add to totalAbsentCount.
                                if (year < currentYear) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date holiday = cal.getTime();

                                    caldroidFragment.setBackgroundDrawableForDate(drwAbsent, holiday);
                                } else if (currentMonthtest < month) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date holiday = cal.getTime();

                                    caldroidFragment.setBackgroundDrawableForDate(calenderColor, holiday);
                                    caldroidFragment.setTextColorForDate(R.color.black, holiday);

                                } else {

                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date holiday = cal.getTime();

                                    caldroidFragment.setBackgroundDrawableForDate(drwAbsent, holiday);
                                }

                            }
                        }
                    }


                }

            }


        }

        // Earliest selectable month is October 2018
        Calendar blueDate=Calendar.getInstance();
        // Only year and month are set, so the day and time stay as they are now. The bound is
        // rebuilt and applied on every paint.
        blueDate.set(Calendar.YEAR,2018);
        blueDate.set(Calendar.MONTH,9);
        caldroidFragment.setMinDate(blueDate.getTime());

        // Two-digit display: 7 becomes "07" and 12 stays "12". The same padding rule is used for
        // every legend count.
        if (totalAbsentCount < 10) {
            tvAbsentCount.setText("0" + totalAbsentCount);
        } else {
            tvAbsentCount.setText("" + totalAbsentCount);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before any other step, because showUpdatePop and logoutErrorVersion read and
        // write firstTime here.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.nav_home);

        Application._appContext.changeStatusBarBgColor(this);
        // Set first, because the progress dialog built just below is created with this reference.
        mainActivity = MainActivity.this;

        sqliteDatabaseHelper = new SqliteDatabaseHelper(this);

        // Non-cancelable, not dismissed by an outside touch, and given a transparent window
        // background, so only the inflated progress layout is visible while a month loads.
        dialog = new Dialog(mainActivity);
        dialog.setCancelable(false);
        LayoutInflater factory = LayoutInflater.from(mainActivity);
        final View deleteDialogView = factory.inflate(R.layout.progress_dialog, null);
        dialog.setContentView(deleteDialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Parser for AttendanceDate strings in callCaledraApi. It is built once here rather than
        // for every entry.
        sdformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        tv_temperature = (TextView) findViewById(R.id.tv_temperature);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        view=findViewById(android.R.id.content);

        // Cleared so a new activity does not treat the calendar as loaded. onResume decides
        // between fetching and repainting from the separate IsCalApiCalled preference, not from
        // this value.
        Application.IscalendarApiCalled = false;
        isStartConveyance = false;

        root = (RelativeLayout) findViewById(R.id.root);
        // A tap on empty space dismisses any open calendar tooltip. The null check covers taps
        // that arrive before the manager is built just below.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToolTipsManager != null) {
                    mToolTipsManager.dismissAll();
                }
            }
        });
        // Setup caldroid fragment
        caldroidFragment = new CaldroidFragment();
        // Created before any calendar listener is attached, since every callback calls dismissAll
        // on it.
        mToolTipsManager = new ToolTipsManager();

        // Setup arguments

        // If Activity is created after rotation
        if (savedInstanceState != null) {
            // After a configuration change, caldroid's saved state decides the page, so none of
            // the arguments below are applied.
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        } else if (isTaskRoot()) {
            // If activity is created from fresh
            Bundle args = new Bundle();
            // Fresh start as the task's first activity opens on the current month. Caldroid gets
            // it 1-based as Calendar month plus one, with swipe off and a fixed six-week grid.
            Calendar cal = Calendar.getInstance();
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, false);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);

            args.putBoolean(CaldroidFragment.SQUARE_TEXT_VIEW_CELL, false);

            caldroidFragment.setArguments(args);
        }
        else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Opened above another activity: the page from the last load is restored from
            // Application.cal2, whose 0-based month already equals the 1-based month caldroid
            // wants. January there stands for December of the year saved in ChangeYear, or of the
            // current year when ChangeYear is 0.
            if (Application.cal2.get(Calendar.MONTH) == 0) {
                args.putInt(CaldroidFragment.MONTH, 12);
                if (Application.ChangeYear != 0) {
                    args.putInt(CaldroidFragment.YEAR, Application.ChangeYear);
                } else {
                    System.out.println("TRESYSIGYS12" + cal.get(Calendar.YEAR));
                    args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
                }
            } else {
                System.out.println("TRESYSIGYS" + Application.cal2.get(Calendar.MONTH) + Application.cal2.get(Calendar.YEAR));
                args.putInt(CaldroidFragment.YEAR, Application.cal2.get(Calendar.YEAR));
                args.putInt(CaldroidFragment.MONTH, Application.cal2.get(Calendar.MONTH));
            }

            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, false);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);

            args.putBoolean(CaldroidFragment.SQUARE_TEXT_VIEW_CELL, false);

            caldroidFragment.setArguments(args);
        }

        // Puts caldroid into the calen container. commit runs the transaction later, so the
        // fragment's views do not exist yet when the calls below run.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calen, caldroidFragment);
        t.commit();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Built here but registered only in onResume when online. It toasts the message extra of
        // each "pushNotification" broadcast.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("pushNotification")) {

                    // A missing extra gives null, which Toast shows as empty text.
                    String message = intent.getStringExtra("message");

                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                }
            }
        };

        // Order matters: getIds binds the views that getVersion and getTimeFromAndroid write to,
        // so it must run before them.
        getIds();
        getVersion();
        // Called again on every resume. Here it lines the trace service up with the stored
        // conveyance status as soon as the activity is created.
        startConveyanceService();
        // Creates appUpdateManager, which checkNewAppVersionState uses in onResume, so this has to
        // run before the first resume.
        checkForAppUpdate();
        // Registers the ten-minute AlarmReceiver alarm on every creation. Reusing the same
        // PendingIntent replaces the earlier registration.
        startFacilitationSchedular();
        getTimeFromAndroid();
        getCurrentDate();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves caldroid's page under the key that onCreate restores with restoreStatesFromKey
        // after a configuration change.
        super.onSaveInstanceState(outState);

        if (caldroidFragment != null) {
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }

        if (dialogCaldroidFragment != null) {
            dialogCaldroidFragment.saveStatesToKey(outState,
                    "DIALOG_CALDROID_SAVED_STATE");
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Refreshed from the saved preference on every start, because callApi stores a new value
        // only after a profile load completes.
        Application.requestGeofence = Application.getSaveBool("IsGeoFenceRequested", Application._appContext);

        // rightArrowButton is static on the caldroid class. When it exists, it gets the project
        // arrow and is disabled, and the class's static current month and year are set from
        // today's yyyy-MM-dd text, so a month of 03 becomes 3.
        if (CaldroidFragment.rightArrowButton != null) {
            CaldroidFragment.rightArrowButton.setBackgroundResource(R.mipmap.ic_right_arrow_calendar); // change background
            CaldroidFragment.rightArrowButton.setEnabled(false); // disable button

            Date currentDate1 = Calendar.getInstance().getTime();
            SimpleDateFormat OrderNo1 = new SimpleDateFormat("yyyy-MM-dd");
            String FinalcurruentDate = null;
            try {
                FinalcurruentDate = OrderNo1.format(currentDate1);

            } catch (Exception e) {
                log.error(" Exception " + e.getMessage());
                e.printStackTrace();
            }
            String[] separated = FinalcurruentDate.split("-");
            CaldroidFragment.currentMonth = Integer.parseInt(separated[1]);
            CaldroidFragment.currentYear = Integer.parseInt(separated[0]);

            System.out.println("==================" + CaldroidFragment.currentMonth);
            System.out.println("==================" + CaldroidFragment.currentYear);
        }

        // Cleared on every start, so taps wait for the profile response that onResume requests.
        isapisuccess = false;

        // Checked on every start. The background location request only appears when fine location
        // is already granted.
        checkAllTimeLocationPermission();

    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("IsCalApiCalled value--->"+Application.getSaveBool("IsCalApiCalled", MainActivity.this));
        // When offline, the data load is skipped and only a snackbar appears. The clock,
        // conveyance service check, update check and network receiver below still start.
        if (Application._appContext.isConnectingToInternet(MainActivity.this)) {
            System.out.println("TokenFCM    "+Application.getSaveString("Firebase_Token", Application._appContext));
            // The progress dialog is hidden again when the profile or calendar steps finish, or in
            // onPause.
            Application._appContext.showProgressDialogUser(MainActivity.this);

            // Reads the three local tables into static lists on Application away from the main
            // thread, then continues in onPostExecute.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    //userData holds the data of users that we are getting from the database.
                    Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                    Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                    Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    // With no stored user there is no session, so the activity opens LoginActivity
                    // and finishes without requesting anything.
                    if (Application.userData.size() > 0) {
                        System.out.println("User Data" + Application.userData.toString());

                        // LastName is shown only when it is non-null, non-empty and not the text
                        // "null". Otherwise only FirstName appears.
                        if (Application.userData.get(0).getLastName() != null && !Application.userData.get(0).getLastName().isEmpty() && !Application.userData.get(0).getLastName().equals("null"))

                            userName.setText(Application.userData.get(0).getFirstName() + " " + Application.userData.get(0).getLastName());

                        else
                            userName.setText(Application.userData.get(0).getFirstName());

                        userEmail.setText(Application.userData.get(0).getEmail());
                        if(!Application.userData.get(0).getEmployeeImage().equalsIgnoreCase("null")) {
                            if (!Application.userData.get(0).getEmployeeImage().isEmpty()) {

                            }
                        }

                        // The lower-cased first name, user id and employee id are copied to
                        // Application for other screens to read.
                        Application.UserName = Application.userData.get(0).getFirstName().toLowerCase();
                        Application.UserId = "" + Application.userData.get(0).getUserId();
                        Application.EmployeeId = "" + Application.userData.get(0).getEmployeeId();

                        // Starts the profile request. The calendar step below does not wait for
                        // it, and callApi copies the session fields that the calendar request
                        // needs in its own background task.
                        callApi();
                        // The new thread only posts back to the UI thread, so the whole block
                        // inside runs on the main thread after this callback returns.
                        Thread thread=new Thread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // IsCalApiCalled is saved after any successful calendar
                                        // load. From then on, resumes repaint from the in-memory
                                        // Application.monthlyStats at the page stored in
                                        // Application.cal2 instead of fetching again.
                                        if (Application.getSaveBool("IsCalApiCalled", MainActivity.this)) {
                                            System.out.println("=======Api Called Alreasdyy====================");
                                            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                                            try {
                                                todayDateApi = df2.format(currentDateApi);
                                            } catch (Exception e) {
                                                log.error(" Exception "+e.getMessage());

                                                e.printStackTrace();
                                            }
                                            todayDateApi.split("-");
                                            cal2 = Calendar.getInstance();
                                            cal = Calendar.getInstance();
                                            cal.set(Application.cal2.get(Calendar.YEAR), Application.cal2.get(Calendar.MONTH), 1);
                                            cal2.set(Application.cal2.get(Calendar.YEAR), Application.cal2.get(Calendar.MONTH), 1);

                                            setCustomResourceForDates();

                                            caldroidFragment.setCaldroidListener(listener);
                                            caldroidFragment.refreshView();
                                            progress_view.setVisibility(View.GONE);

                                            // The badge shows the notice count worked out during
                                            // the last load, and is hidden when that count is 0.
                                            if(Application.notieBoardSize==0)
                                                notification_count.setVisibility(View.GONE);
                                            else
                                                notification_count.setText(""+Application.notieBoardSize);
                                        } else {

                                            // First load on this install: fetches the current
                                            // month and saves IsCalApiCalled when it succeeds.
                                            callCaledraApi();

                                        }
                                    }
                                });
                            }
                        });
                        thread.start();
                    } else {
                        log.info("===========logout==========");
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }.execute();



            // register the push notification broadcast receiver
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("pushNotification"));
            // clearing the notification tray
            NotificationUtils.clearNotifications(getApplicationContext());


        }
        else {
            progress_view.setVisibility(View.GONE);
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }
        // Restarted on every resume, after onPause cancelled it.
        newtimer.start();

        // Re-checked on every resume against the stored conveyance status, so the service runs
        // only while a status row exists.
        startConveyanceService();

        // Offers restart for a downloaded update, or resumes an immediate update in progress. It
        // needs appUpdateManager from onCreate.
        checkNewAppVersionState();//checks for a new app version


        registerNetworkBroadcast();//this is used to register the network receiver
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The network receiver is unregistered only here, when the activity is destroyed.
        unregisterNetworkBroadcast();//this unregisters the network receiver

    }

    /**
     * Compares the saved version with the installed one and shows the update popup when needed.
     */
    public void showUpdatePop() {
        // Server version saved by insertAllValuesInUserDB. Application.AppVersion is the installed
        // version set in getVersion.
        String getApiVersion = Application.getSaveString("AppVersion", MainActivity.this);
        System.out.println("App version update popup-" + getApiVersion);
        // A dotted value is compared part by part. A plain number is treated as a build number in
        // the else branch.
        if (getApiVersion.contains(".")) {
            String[] parts = getApiVersion.split(Pattern.quote("."));

            String[] AppVersionParts = Application.AppVersion.split(Pattern.quote("."));
            int total = 0;
            int totalCurrent = 0;
            for (int k = 0; k < 4 && total == totalCurrent; k++) {
                total = Integer.parseInt(parts[k]);
                totalCurrent = Integer.parseInt(AppVersionParts[k]);
            }
            // The string check keeps an identical saved version from prompting, even though equal
            // parts alone would already fail the greater-than test.
            if (total > totalCurrent && !getApiVersion.equalsIgnoreCase(Application.AppVersion)) {
                Application._appContext.updateAppPopUp(MainActivity.this, new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean yes) {
                        if (yes) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        }
                    }
                });
            }
        } else {
            // Non-dotted value: compared as integers with AppVersionBuild. A higher server build
            // prompts, using the critical dialog when the saved IsCriticalUpdate number exceeds
            // Application.CriticalUpdate. Both strings must be numeric, or parseInt throws.
            int currentAppVersionBuild = Integer.parseInt(getApiVersion);
            int appVersionBuild = Application.AppVersionBuild;
            if (appVersionBuild < currentAppVersionBuild) {
                int currentVersionVersion = Integer.parseInt(Application.getSaveString("IsCriticalUpdate", this));
                if (Application.CriticalUpdate < currentVersionVersion && Application.AppVersionBuild < Integer.parseInt(getApiVersion)) {
                    Application._appContext.updateAppPopUpCritical(MainActivity.this, new logoutCallback() {
                        @Override
                        public void buttonResponce(boolean yes) {
                            if (yes) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                            }
                        }

                    });
                } else {
                    Application._appContext.updateAppPopUp(MainActivity.this, new logoutCallback() {
                        @Override
                        public void buttonResponce(boolean yes) {
                            if (yes) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                            }
                        }

                    });
                }
            } else if (appVersionBuild == currentAppVersionBuild) {
                // Same build number: a higher critical level forces the logout dialog. Once the
                // user accepts, logoutErrorVersion stores firstTime = true, and later profile
                // loads then skip this prompt.
                int currentVersionVersion = Integer.parseInt(Application.getSaveString("IsCriticalUpdate", this));
                if (Application.CriticalUpdate < currentVersionVersion) {
                    if (!prefs.getBoolean("firstTime", false)) {
                        System.out.println("Already updated false");
                        logoutErrorVersion("There is some update in app please logout and login again!");
                    }
                    else
                        System.out.println("Already updated true");
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (snackbar != null)
            snackbar.dismiss();
        // Stops the per-second clock while the screen is hidden. onResume starts it again.
        newtimer.cancel();
        // Cleared on pause. onResume writes it again once the user row has been read.
        userName.setText("");
        Application._appContext.hideProgressDialog();
        // Pairs with the registration in onResume, so broadcasts stop while the screen is hidden.
        LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    /**
     * Binds the views and attaches listeners. It must run after setContentView, and before any
     * code that writes to these fields.
     */
    private void getIds() {
        tv_mike_title = findViewById(R.id.tv_mike_title);
        btnMike = findViewById(R.id.btnMike);
        bday_gif=findViewById(R.id.bday_gif);
        tvRequestTitle = findViewById(R.id.tvRequestTitle);
        ref_icon = findViewById(R.id.ref_icon);
        toolBarUsername = findViewById(R.id.toolBarUsername);
        toolbarRefRight = findViewById(R.id.toolbarRefRight);
        toolBarDesignation = findViewById(R.id.toolBarDesignation);
        imgToolbar = findViewById(R.id.imgToolbar);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        tvViewAllHoliday = findViewById(R.id.tvViewAllHoliday);
        relalay_self_sction = findViewById(R.id.relalay_self_sction);
        relalay_team_sction = findViewById(R.id.relalay_team_sction);
        lilay_no_noticeboard = findViewById(R.id.lilay_no_noticeboard);
        tvInTime = findViewById(R.id.tvInTime);
        tvOutTime = findViewById(R.id.tvOutTime);
        tvLoginUsername = findViewById(R.id.tvLoginUsername);
        tvLoginUserDesignation = findViewById(R.id.tvLoginUserDesignation);
        tvToday = findViewById(R.id.tvToday);
        tvMonth = findViewById(R.id.tvMonth);
        layout_month_section = findViewById(R.id.layout_month_section);
        layout_today_section = findViewById(R.id.layout_today_section);
        btnMonth = findViewById(R.id.btnMonth);
        btnToday = findViewById(R.id.btnToday);
        tvPresentCounts = findViewById(R.id.tvPresentCounts);
        tvLateCount = findViewById(R.id.tvLateCount);
        tvNopCount = findViewById(R.id.tvNopCount);
        tvPhCount = findViewById(R.id.tvPhCount);
        tvWeekOffCount = findViewById(R.id.tvWeekOffCount);
        tvAbsentCount = findViewById(R.id.tvAbsentCount);
        tvLeaveCount = findViewById(R.id.tvLeaveCount);
        tvHalfLeaveCount = findViewById(R.id.tvHalfLeaveCount);
        lilay_no_birthday = findViewById(R.id.lilay_no_birthday);
        userProfileImage = (ImageView) (findViewById(R.id.userProfileImage));
        welcomeMessage = (TextView) (findViewById(R.id.welcomeMessage));
        rcvNoticeBoard = (RecyclerView) (findViewById(R.id.rcvNoticeBoard));
        rcvTodayBirthday = (RecyclerView) (findViewById(R.id.rcvTodayBirthday));
        rcvUpcomingHoliDay = (RecyclerView) (findViewById(R.id.rcvUpcomingHoliDay));

        // Nested scrolling is off, so the three horizontal lists move together with the outer
        // NestedScrollView instead of consuming vertical scroll.
        rcvNoticeBoard.setNestedScrollingEnabled(false);
        rcvTodayBirthday.setNestedScrollingEnabled(false);
        rcvUpcomingHoliDay.setNestedScrollingEnabled(false);

        rel_maintainance_sec = findViewById(R.id.rel_maintainance_sec);
        marqueeText = findViewById(R.id.marqueeText);
        tv_reporting_manager = findViewById(R.id.tv_reporting_manager);

        progress_view = findViewById(R.id.progress_view);
        feedback = findViewById(R.id.feedback);
        userImage = findViewById(R.id.userImage);
        button_att = findViewById(R.id.button_att);
        button_con = findViewById(R.id.button_con);
        app_version = findViewById(R.id.version_app);
        // getVersion runs after this in onCreate and replaces the text with its own label.
        app_version.setText("Version : " + Application.AppVersion);
        button_att.setOnClickListener(this);
        button_con.setOnClickListener(this);
        feedback.setOnClickListener(this);
        userName = findViewById(R.id.userName);
        userEmail = findViewById(R.id.userEmail);
        tv_show_all = findViewById(R.id.tv_show_all);
        button_logOut = findViewById(R.id.button_logOut);
        button_logOut.setOnClickListener(this);
        hk_time = findViewById(R.id.hk_time);
        hk_date = findViewById(R.id.hk_date);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, with its title hidden, so only the custom header
        // views show.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(" ");
        toolbar.setVisibility(View.VISIBLE);
        drawer = findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView = findViewById(R.id.navigation);
        // A null tint keeps the drawer menu icons in their own colours.
        navigationView.setItemIconTintList(null);
        refresh_cal_btn = findViewById(R.id.refresh_cal_btn);
        i_button = findViewById(R.id.i_button);
        home = findViewById(R.id.home);
        mark_geofence = findViewById(R.id.mark_geofence);
        view_below_con = findViewById(R.id.view_below_con);
        attendance = findViewById(R.id.attendance);
        conveyance = findViewById(R.id.start_conveyance);
        apply_leave = findViewById(R.id.apply_leave);
        approved_leave = findViewById(R.id.approved_leave);
        request_od = findViewById(R.id.request_od);
        approved_od = findViewById(R.id.approved_od);
        lilay_connect = findViewById(R.id.lilay_connect);
        approve_leave_count = findViewById(R.id.approve_leave_count);

        tv_leave_approve_count=findViewById(R.id.tv_leave_approve_count);
        tv_approve_od_count=findViewById(R.id.tv_approve_od_count);
        tv_approve_compoff_count=findViewById(R.id.tv_approve_compoff_count);

        od_count = findViewById(R.id.od_count);
        comp_count = findViewById(R.id.comp_count);
        approve_leave_count1 = findViewById(R.id.approve_leave_count1);
        od_manage_count1 = findViewById(R.id.od_manage_count1);
        comp_manage_count1 = findViewById(R.id.comp_manage_count1);
        home.setOnClickListener(this);
        attendance.setOnClickListener(this);
        conveyance.setOnClickListener(this);
        apply_leave.setOnClickListener(this);
        approved_leave.setOnClickListener(this);
        request_od.setOnClickListener(this);
        mark_geofence.setOnClickListener(this);
        approved_od.setOnClickListener(this);
        refresh_cal_btn.setOnClickListener(this);
        i_button.setOnClickListener(this);
        lilay_connect.setOnClickListener(this);
        view_above_feedback = findViewById(R.id.view_above_feedback);
        view_below_applyleave = findViewById(R.id.view_below_applyleave);
        view_below_leave_managemnet = findViewById(R.id.view_below_leave_managemnet);
        view_below_attendance = findViewById(R.id.view_below_attendance);
        view_below_home = findViewById(R.id.view_below_home);
        view_below_req_od = findViewById(R.id.view_below_req_od);
        leave_managemnt_titlel = findViewById(R.id.leave_managemnt_title);
        leve_manage_lay = findViewById(R.id.leve_manage_lay);
        leve_manage_lay_arraw = findViewById(R.id.leve_manage_lay_arraw);
        od_managemnt_title = findViewById(R.id.od_managemnt_title);
        od_manage_lay = findViewById(R.id.od_manage_lay);
        od_manage_lay_arraw = findViewById(R.id.od_manage_lay_arraw);

        comp_manage_lay_arraw = findViewById(R.id.comp_manage_lay_arraw);
        comp_managemnt_title = findViewById(R.id.comp_managemnt_title);
        comp_manage_lay = findViewById(R.id.comp_manage_lay);
        comp_details = findViewById(R.id.comp_details);
        comp_below_req_od = findViewById(R.id.comp_below_req_od);
        comp_approved = findViewById(R.id.comp_approved);
        view_below_feedback = findViewById(R.id.view_below_feedback);
        holiday = findViewById(R.id.holiday);
        comp_details.setOnClickListener(this);
        comp_approved.setOnClickListener(this);
        holiday.setOnClickListener(this);

        // Feature flags come from the preferences saved by the last profile load.
        // insertAllValuesInUserDB refreshes them when a new profile arrives.
        Application.isUser = Application.getSaveBool("IsUser", MainActivity.this);
        Application.isAttendance = Application.getSaveBool("IsAttendance", MainActivity.this);
        Application.isConveyance = Application.getSaveBool("IsConveyance", MainActivity.this);

        // With the drawer indicator disabled, the toggle no longer opens the drawer itself, so the
        // navigation click listener below calls openDrawer.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(false);

        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        rellay_tab_home = findViewById(R.id.rellay_tab_home);
        rellay_tab_mark_attendance = findViewById(R.id.rellay_tab_mark_attendance);
        rellay_tab_conveyance = findViewById(R.id.rellay_tab_conveyance);
        rellay_tab_leave = findViewById(R.id.rellay_tab_leave);
        img_tab_home = findViewById(R.id.img_tab_home);
        img_tab_mark_attendance = findViewById(R.id.img_tab_mark_attendance);
        img_tab_conveyance = findViewById(R.id.img_tab_conveyance);
        img_tab_leave = findViewById(R.id.img_tab_leave);
        tv_tab_home = findViewById(R.id.tv_tab_home);
        tv_markattendance = findViewById(R.id.tv_markattendance);
        tv_conveyance = findViewById(R.id.tv_conveyance);
        tv_tab_leave = findViewById(R.id.tv_tab_leave);
        rellay_tab_home.setOnClickListener(this);
        rellay_tab_mark_attendance.setOnClickListener(this);
        rellay_tab_conveyance.setOnClickListener(this);
        rellay_tab_leave.setOnClickListener(this);
        att_tab = findViewById(R.id.att_tab);
        att_image = findViewById(R.id.att_image);
        att_text = findViewById(R.id.att_text);
        holiday_tab = findViewById(R.id.holiday_tab);
        holiday_tab_image = findViewById(R.id.holiday_tab_image);
        holiday_tab_text = findViewById(R.id.holiday_tab_text);
        my_profile_tab = findViewById(R.id.my_profile_tab);
        my_profile_tab_image = findViewById(R.id.my_profile_tab_image);
        my_profile_tab_text = findViewById(R.id.my_profile_tab_text);

        holiday_tab_image.setBackgroundResource(R.mipmap.holidaylist_icon);
        my_profile_tab_image.setBackgroundResource(R.mipmap.myprofile_icon);

        rel_lay_leave = findViewById(R.id.rel_lay_leave);
        tv_leave = findViewById(R.id.tv_leave);
        toolbar_title2=findViewById(R.id.toolbar_title2);

        toolbar_title2.setOnClickListener(this);
        holiday_tab.setOnClickListener(this);
        my_profile_tab.setOnClickListener(this);
        notification_count = findViewById(R.id.notification_count);
        approve_leave_count1.setVisibility(View.GONE);
        od_manage_count1.setVisibility(View.GONE);
        comp_manage_count1.setVisibility(View.GONE);


        // Header of the navigation drawer. The profile views below are looked up inside it, not in
        // the activity layout.
        View headerview = navigationView.getHeaderView(0);

        ImageView imageView = headerview.findViewById(R.id.my_profile_head);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent click = new Intent(MainActivity.this, MyProfile.class);
                startActivity(click);
                drawer.closeDrawers();
            }
        });

        relLay_my_profile = headerview.findViewById(R.id.relLay_my_profile);
        liLay_my_profile = headerview.findViewById(R.id.liLay_my_profile);
        tv_user_name = headerview.findViewById(R.id.tv_user_name);
        tv_user_email = headerview.findViewById(R.id.tv_user_email);
        navHeaderImg = headerview.findViewById(R.id.userImage);
        rellay_img_upper = headerview.findViewById(R.id.rellay_img_upper);
        // Fills the drawer header from Application.userData as it stands now. onResume later
        // reloads that list from the database.
        setUserNameandEmail();


        relLay_my_profile.setOnClickListener(view -> {

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Intent click = new Intent(MainActivity.this, MyProfile.class);
            startActivity(click);
            drawer.closeDrawers();
        });
        liLay_my_profile.setOnClickListener(view -> {

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Intent click = new Intent(MainActivity.this, MyProfile.class);
            startActivity(click);

            drawer.closeDrawers();
        });

        userProfileImage.setOnClickListener(view -> {

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Intent click = new Intent(MainActivity.this, MyProfile.class);
            startActivity(click);
        });

        toolBarUsername.setOnClickListener(view -> {

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Intent click = new Intent(MainActivity.this, MyProfile.class);
            startActivity(click);
        });
        toolBarDesignation.setOnClickListener(view -> {

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Intent click = new Intent(MainActivity.this, MyProfile.class);
            startActivity(click);
        });

        rcvLeave = findViewById(R.id.rcvLeave);

        // Shows the reporting manager name saved earlier, but only when a user row is already in
        // memory.
        if (Application.userData.size() > 0) {
            String reportingManager = Application.getSaveString("key_reporting_manager", MainActivity.this);
            tv_reporting_manager.setText(reportingManager);
        }

        rel_lay_leave.setOnClickListener(view -> {

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Intent click = new Intent(MainActivity.this, ApplyLeave.class);
            startActivity(click);
        });

        tv_leave.setOnClickListener(view -> {

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Intent click = new Intent(MainActivity.this, ApplyLeave.class);
            startActivity(click);
        });

        tv_show_all.setOnClickListener(view -> {

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Intent click = new Intent(MainActivity.this, HolidayList.class);
            startActivity(click);
        });

        tv_holiday_count = findViewById(R.id.tv_holiday_count);
        tv_next_holiday = findViewById(R.id.tv_next_holiday);
        tv_my_request = findViewById(R.id.tv_my_request);
        tv_pending_request = findViewById(R.id.tv_pending_request);
        tv_leave_count = findViewById(R.id.tv_leave_count);
        tv_compoff_count = findViewById(R.id.tv_compoff_count);
        tv_conveyance_count = findViewById(R.id.tv_conveyance_count);
        tv_outdoor_count = findViewById(R.id.tv_outdoor_count);

        view_my_request = findViewById(R.id.view_my_request);
        view_pending_request = findViewById(R.id.view_pending_request);

        rel_lay_leave_counts = findViewById(R.id.rel_lay_leave_counts);
        rel_lay_comp_off_counts = findViewById(R.id.rel_lay_comp_off_counts);
        rel_lay_conveyance_counts = findViewById(R.id.rel_lay_conveyance_counts);
        rel_lay_outdoor_counts = findViewById(R.id.rel_lay_outdoor_counts);
        rel_lay_team_request = findViewById(R.id.rel_lay_team_request);

        // My Request tab: switches the boxes to the user's own counts, sets requestTabSelected to
        // 0 and moves the highlight from the team tab to this one.
        tv_my_request.setOnClickListener(view -> {
            tvRequestTitle.setText("My Request");
            bindPendingMyRequestCounts();
            tv_my_request.setTextColor(getResources().getColor(R.color.counts_selected_color));
            view_my_request.setBackgroundResource(R.color.counts_selected_color);
            requestTabSelected = 0;
            relalay_self_sction.setBackgroundResource(R.drawable.round_bg_more_selected);
            relalay_team_sction.setBackgroundResource(0);
            System.out.println("requestTabSelected-->" + requestTabSelected);

            tv_pending_request.setTextColor(getResources().getColor(R.color.counts_non_selected_color));
            view_pending_request.setBackgroundResource(R.color.white);
        });


        tvToday = findViewById(R.id.tvToday);
        tvMonth = findViewById(R.id.tvMonth);
        // Today shows the today card, Month shows the calendar, and switching hides the other one.
        // Only Today also dismisses open tooltips.
        btnToday.setOnClickListener(view -> {
            btnToday.setBackgroundResource(R.drawable.round_bg_more_selected);
            btnMonth.setBackgroundResource(0);
            layout_month_section.setVisibility(View.GONE);
            layout_today_section.setVisibility(View.VISIBLE);
            if (mToolTipsManager != null)
                mToolTipsManager.dismissAll();
        });

        btnMonth.setOnClickListener(view -> {
            btnMonth.setBackgroundResource(R.drawable.round_bg_more_selected);
            btnToday.setBackgroundResource(0);
            layout_month_section.setVisibility(View.VISIBLE);
            layout_today_section.setVisibility(View.GONE);

        });

        tvViewAllHoliday.setOnClickListener(view -> {
            Intent click = new Intent(this, HolidayList.class);
            startActivity(click);
        });

        fun_leaveBoxClicked();
        leftMenuNotiCountClicked();


        if (nestedScrollView != null) {

            AnimationUtils.loadAnimation(this,
                    R.anim.zoom_in);
            AnimationUtils.loadAnimation(this,
                    R.anim.zoom_out);
            // attach a scroll listener to toggle the toolbar details while scrolling
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                    // y larger than oldY means the content moved up. In both directions the
                    // toolbar shows name, designation and photo only after the in-page designation
                    // line leaves the screen, and shows the large refresh icon while it is still
                    // visible.
                    if (y > oldY) {
                        // SCROLL UP
                        if (mToolTipsManager != null)
                            mToolTipsManager.dismissAll();
                        if (isVisible(tvLoginUserDesignation)) {
                            // designation still on screen
                            toolBarUsername.setVisibility(View.GONE);
                            toolBarDesignation.setVisibility(View.GONE);
                            imgToolbar.setVisibility(View.GONE);
                            toolbarRefRight.setVisibility(View.INVISIBLE);
                            ref_icon.setVisibility(View.VISIBLE);

                        } else {
                            // designation scrolled off screen
                            toolBarUsername.setVisibility(View.VISIBLE);
                            toolBarDesignation.setVisibility(View.VISIBLE);
                            imgToolbar.setVisibility(View.VISIBLE);
                            toolbarRefRight.setVisibility(View.VISIBLE);
                            ref_icon.setVisibility(View.GONE);
                        }

                    }
                    if (y < oldY) {
                        // SCROLL DOWN
                        if (mToolTipsManager != null)
                            mToolTipsManager.dismissAll();
                        if (isVisible(tvLoginUserDesignation)) {
                            // designation still on screen
                            toolBarUsername.setVisibility(View.GONE);
                            toolBarDesignation.setVisibility(View.GONE);
                            imgToolbar.setVisibility(View.GONE);
                            toolbarRefRight.setVisibility(View.INVISIBLE);
                            ref_icon.setVisibility(View.VISIBLE);
                        } else {
                            // designation scrolled off screen
                            toolBarUsername.setVisibility(View.VISIBLE);
                            toolBarDesignation.setVisibility(View.VISIBLE);
                            toolbarRefRight.setVisibility(View.VISIBLE);
                            imgToolbar.setVisibility(View.VISIBLE);
                            ref_icon.setVisibility(View.GONE);
                        }
                    }
                    v.getMeasuredHeight();
                    v.getChildAt(0).getMeasuredHeight();

                }
            });
        }

        // Refresh calls onResume directly, which reruns the whole load including callApi, and
        // spins the tapped icon for two seconds.
        ref_icon.setOnClickListener(view -> {
            onResume();
            startStopAnimation(ref_icon);
        });
        toolbarRefRight.setOnClickListener(view -> {
            onResume();
            startStopAnimation(toolbarRefRight);
        });

        blickText();
    }
    /**
     * True only when the view is shown and the rectangle from getGlobalVisibleRect overlaps the
     * display bounds taken from system resources. The scroll listener uses it to tell whether the
     * in-page designation is still on screen.
     */
    public static boolean isVisible(final View view) {
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        final Rect actualPosition = new Rect();
        view.getGlobalVisibleRect(actualPosition);
        final Rect screen = new Rect(0, 0, Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
        return actualPosition.intersect(screen);
    }

    @Override

    public void onClick(View v) {
        // Every tap first clears tooltips. Nothing else happens unless the device is online and
        // the profile call has succeeded; otherwise the drawer closes and a snackbar explains why.
        mToolTipsManager.dismissAll();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (Application._appContext.isConnectingToInternet(MainActivity.this)) {

            if(isapisuccess)
            {
                switch (v.getId()) {


                    case R.id.leave_managemnt_title:
                        // Opening the leave section first collapses the comp-off and outdoor
                        // sections, and a second tap collapses leave again. The same steps run
                        // whatever isUser holds.
                        if (Application.isUser == false) {
                            view_above_feedback.setVisibility(View.GONE);
                            if(isCompClick)
                            {
                                isCompClick=false;
                                comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                                Application.collapse(comp_manage_lay);
                            }
                            if(isoutDoorClick)
                            {
                                isoutDoorClick=false;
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
                            if(isCompClick)
                            {
                                isCompClick=false;
                                comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                                Application.collapse(comp_manage_lay);
                            }
                            if(isoutDoorClick)
                            {
                                isoutDoorClick=false;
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

                    case R.id.lilay_connect:
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent send_email=new Intent(MainActivity.this,ChhactingActivity.class);
                        // The manager name is taken from the label text, so an empty label passes
                        // an empty name.
                        send_email.putExtra("key_manager_name", tv_reporting_manager.getText().toString());
                        startActivity(send_email);
                        drawer.closeDrawers();
                        break;

                    case R.id.apply_leave:
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent applyIntent = new Intent(MainActivity.this, ApplyLeave.class);
                        startActivity(applyIntent);
                        drawer.closeDrawers();
                        break;
                    case R.id.approved_leave:
                         overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent approvedIntent = new Intent(MainActivity.this, FragmentApproveLeaveActivity.class);
                        startActivity(approvedIntent);
                        drawer.closeDrawers();
                        break;

                    case R.id.comp_details:
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent approvedIntente = new Intent(Application._appContext, FragmentRequestCompOffActivity.class);
                        startActivity(approvedIntente);
                        drawer.closeDrawers();
                        break;
                    case R.id.comp_approved:
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent approvedIntente22 = new Intent(Application._appContext, FragmentApproveCompOffActivity.class);
                        startActivity(approvedIntente22);
                        drawer.closeDrawers();
                        break;

                    case R.id.feedback:
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent feedback = new Intent(MainActivity.this, ApplyFeedback.class);
                        startActivity(feedback);
                        drawer.closeDrawers();
                        break;
                    case R.id.holiday:
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent holiday = new Intent(MainActivity.this, HolidayList.class);
                        startActivity(holiday);
                        drawer.closeDrawers();
                        break;
                    case R.id.holiday_tab:
                        // This tab opens conveyance only when the company and user conveyance
                        // flags are both true, and the holiday list otherwise.
                        if (Application.isConveyance == true && Application.isUserConveyance == true) {
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent holiday_tab = new Intent(MainActivity.this, ConveyanceNewActivity.class);
                            startActivity(holiday_tab);
                        }else {
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent holiday_tabt = new Intent(MainActivity.this, HolidayList.class);
                            startActivity(holiday_tabt);
                        }
                        drawer.closeDrawers();
                        break;

                    case R.id.my_profile_tab:
                        // Users allowed to mark attendance get the attendance screen from this
                        // tab, and everyone else gets the profile.
                        if (Application.isAttendance) {
                             overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MainActivity.this, MarkAttendenceActivity.class);
                            startActivity(intent);
                        } else {

                             overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MainActivity.this, MyProfile.class);
                            startActivity(intent);
                        }
                        break;

                    case R.id.my_profile_head:
                         overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent intent = new Intent(MainActivity.this, MyProfile.class);
                        startActivity(intent);
                        drawer.closeDrawers();
                        break;

                    case R.id.home:
                        drawer.closeDrawers();
                        break;

                    case R.id.attendance:
                         overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent attendanceIntent = new Intent(MainActivity.this, MarkAttendenceActivity.class);
                        startActivity(attendanceIntent);
                        drawer.closeDrawers();
                        break;


                    case R.id.mark_geofence:
                         overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent geoIntent = new Intent(MainActivity.this, FragmentRequestGeofenceActivity.class);
                        startActivity(geoIntent);
                        drawer.closeDrawers();
                        break;
                    case R.id.start_conveyance:
                         overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent conveyanceIntent = new Intent(MainActivity.this, ConveyanceNewActivity.class);
                        startActivity(conveyanceIntent);
                        drawer.closeDrawers();

                        break;
                    case R.id.request_od:
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent odIntent = new Intent(MainActivity.this, FragmentRequestODActivity.class);
                        startActivity(odIntent);
                        drawer.closeDrawers();
                        break;
                    case R.id.approved_od:
                         overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent approvedODIntent = new Intent(MainActivity.this, FragmentApproveODActivity.class);
                        startActivity(approvedODIntent);
                        drawer.closeDrawers();
                        break;
                    case R.id.i_button:
                        Application._appContext.infopop(MainActivity.this, new logoutCallback() {
                            @Override
                            public void buttonResponce(boolean disalog) {

                            }
                        });
                        break;
                    case R.id.refresh_cal_btn:
                         Calendar calnew  = Calendar.getInstance();
                        long now = calnew.getTimeInMillis();
                        // saved_time comes from the last successful calendar load. With 120000 ms
                        // as the limit, a tap 90 s after a load (diff 90000) only shows the
                        // snackbar, and a tap at 150000 ms reloads.
                        long saved_time = Application.getSaveLong("time",MainActivity.this);
                        long diff = now - saved_time;
                        // Refresh at most once every two minutes
                        if(diff<=120000)
                        {

                            Application._appContext.showSnackBar("Your attendance already updated!",view);
                        }
                        else
                        {
                            callCaledraApiRe();
                        }
                        break;

                    case R.id.comp_managemnt_title:
                        // Opening comp-off collapses leave and outdoor and shows the divider above
                        // feedback. Collapsing comp-off hides that divider again.
                        if (Application.isUser == false) {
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

                    case R.id.od_managemnt_title:
                        // Opening outdoor collapses comp-off and leave and hides the divider above
                        // feedback.
                        if (Application.isUser == false) {
                            view_above_feedback.setVisibility(View.GONE);
                            if(isCompClick)
                            {
                                isCompClick=false;
                                comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                                Application.collapse(comp_manage_lay);
                            }
                            if(isleaveClick)
                            {
                                isleaveClick=false;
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
                            if(isCompClick)
                            {
                                isCompClick=false;
                                comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                                Application.collapse(comp_manage_lay);
                            }
                            if(isleaveClick)
                            {
                                isleaveClick=false;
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
                        case R.id.rellay_tab_conveyance:
                            // The tab's action follows its current label, set after each profile
                            // load. "Conveyance" opens conveyance, "Outdoor" opens the outdoor
                            // request, and any other text does nothing.
                            String strConveyance_text = tv_conveyance.getText().toString();
                            if (strConveyance_text.equalsIgnoreCase("Conveyance")) {

                                Intent conveyance = new Intent(MainActivity.this, ConveyanceNewActivity.class);
                                startActivity(conveyance);
                            }
                            else if (strConveyance_text.equalsIgnoreCase("Outdoor")) {
                                Intent approved_od = new Intent(MainActivity.this, FragmentRequestODActivity.class);
                                startActivity(approved_od);
                            }
                            break;

                        case R.id.rellay_tab_mark_attendance:
                            // Same label rule: "Mark Attendance" opens marking and "Comp-Off"
                            // opens the comp-off request.
                            String strMarkAttendance = tv_markattendance.getText().toString();
                            if (strMarkAttendance.equalsIgnoreCase("Mark Attendance")) {
                                 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                Intent intent1 = new Intent(MainActivity.this, MarkAttendenceActivity.class);
                                startActivity(intent1);

                            } else if (strMarkAttendance.equalsIgnoreCase("Comp-Off")) {
                                 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                Intent approved_details = new Intent(Application._appContext, FragmentRequestCompOffActivity.class);
                                startActivity(approved_details);
                            }


                        break;

                        case R.id.rellay_tab_leave:
                             overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent1 = new Intent(MainActivity.this, MoreActivity.class);
                            startActivity(intent1);
                        break;
                        case R.id.toolbar_title2:
                            // Both branches open the notification list; the only difference is
                            // whether the fade transition is applied first.
                            if ((Application.noticeBoards.size() == 0)) {
                                Intent NotificationList = new Intent(getApplicationContext(), NotificationList.class);
                                startActivity(NotificationList);
                            } else {
                                 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                Intent NotificationList = new Intent(getApplicationContext(), NotificationList.class);
                                startActivity(NotificationList);
                            }
                            drawer.closeDrawers();

                            break;



                    case R.id.button_att:
                        // Acts only while the button reports pressed. It needs a stored user row,
                        // and without one the forced-logout dialog appears.
                        if (button_att.isPressed()) {
                            if (Application._appContext.isConnectingToInternet(MainActivity.this)) {
                                if (isapisuccess) {
                                    if (Application.userData.size() > 0) {

                                        Intent intente = new Intent(MainActivity.this, MarkAttendenceActivity.class);
                                        startActivity(intente);
                                    } else {
                                        logoutTrueForce();
                                    }

                                } else {
                                    Application._appContext.showSnackBar("Due to network congestion, unable to connect server!", view);

                                }
                            } else {
                                Application._appContext.showSnackBar(getString(R.string.internet_not_connected_error), view);

                            }

                        }
                        break;

                    case R.id.button_con:
                        // Same checks as the attendance button, leading to the conveyance screen.
                        if (button_con.isPressed()) {
                            if (Application._appContext.isConnectingToInternet(MainActivity.this)) {
                                if (isapisuccess) {
                                    if (Application.userData.size() > 0) {
                                        Intent intente = new Intent(MainActivity.this, ConveyanceNewActivity.class);
                                        startActivity(intente);
                                    }else{
                                        logoutTrueForce();
                                    }
                                } else {

                                    Application._appContext.showSnackBar("Due to network congestion, unable to connect server!", view);

                                }
                            } else {
                                Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                            }
                        }
                        break;

                    case R.id.button_logOut:

                        // Logout first offers to upload pending data. When logger or location rows
                        // exist, a confirm dialog calls ApiCalls.setFacilatation before continuing
                        // to logoutTrue. With no pending rows it goes straight to logoutTrue, and
                        // with no user row to the forced logout.
                        drawer.closeDrawers();
                        if (Application._appContext.isConnectingToInternet(MainActivity.this)) {
                            if (isapisuccess) {

                                if (Application.userData.size() > 0) {
                                    if (Application.loggerData.size() > 0) {
                                        Application._appContext.resultDialogcheckData(MainActivity.this, new logoutCallback() {
                                            @Override
                                            public void buttonResponce(boolean buttonPressed) {
                                                if (buttonPressed) {

                                                    Application._appContext.showProgressDialog(MainActivity.this);
                                                    ApiCalls.setFacilatation(new ResponceHandler() {
                                                        @Override
                                                        public void dataResponce(Response<String> response) {
                                                            // Any response object leads on to the logout dialog,
                                                            // whatever its status code.
                                                            Application._appContext.hideProgressDialog();
                                                            logoutTrue();
                                                        }

                                                        @Override
                                                        public void dataResponce(String response) {
                                                            Application._appContext.hideProgressDialog();
                                                            // A string result is treated as a code. "301" forces
                                                            // logout, "302" goes to change-password logout, and
                                                            // "303", "true" and "onleave" continue to normal
                                                            // logout. Anything else keeps the user signed in and
                                                            // shows a try-later snackbar.
                                                            if (response.equalsIgnoreCase("301")) {
                                                                logoutTrueForce();
                                                            } else if (response.equalsIgnoreCase("302")) {
                                                                logoutTrueChangePassword();
                                                            } else if (response.equalsIgnoreCase("303")) {
                                                                logoutTrue();
                                                            } else if (response.equalsIgnoreCase("true")) {
                                                                logoutTrue();
                                                            } else if (response.equalsIgnoreCase("onleave")) {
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
                                        Application._appContext.resultDialogcheckData(MainActivity.this, new logoutCallback() {
                                            @Override
                                            public void buttonResponce(boolean buttonPressed) {
                                                if (buttonPressed) {

                                                    Application._appContext.showProgressDialog(MainActivity.this);
                                                    ApiCalls.setFacilatation(new ResponceHandler() {
                                                        @Override
                                                        public void dataResponce(Response<String> response) {
                                                            Application._appContext.hideProgressDialog();
                                                            logoutTrue();
                                                        }

                                                        @Override
                                                        public void dataResponce(String response) {
                                                            Application._appContext.hideProgressDialog();
                                                            // Same mapping as above for pending location rows,
                                                            // except that "onleave" is not accepted here.
                                                            if (response.equalsIgnoreCase("301")) {
                                                                logoutTrueForce();
                                                            } else if (response.equalsIgnoreCase("302")) {
                                                                logoutTrueChangePassword();
                                                            } else if (response.equalsIgnoreCase("303")) {
                                                                logoutTrue();
                                                            } else if (response.equalsIgnoreCase("true")) {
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

                                Application._appContext.showSnackBar("Due to network congestion, unable to connect server!", view);
                            }
                        } else {
                            Application._appContext.showSnackBar(getString(R.string.internet_not_connected_error), view);
                        }
                        break;

                }

            }
            else{
                // The profile has not loaded successfully, so every item is refused while offline
                // or until callApi succeeds.
                drawer.closeDrawers();
                Application._appContext.showSnackBar("Due to network congestion, unable to connect server!", view);
            }

        } else {
            drawer.closeDrawers();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }
    }

    /**
     * Shows the error text in a dialog and logs out only if the user confirms. A negative answer
     * leaves the session and tables untouched.
     */
    public void logoutError(final String error)
    {
        Application._appContext.resultDialoglogouError(MainActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonResp) {
                if (buttonResp) {
                    // The wipe and the move to LoginActivity run inside doInBackground, so the
                    // database deletes stay off the main thread.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                            return null;
                        }
                    }.execute();
                }
            }
        }, error);
    }

    /**
     * Same as logoutError, but also commits firstTime = true. showUpdatePop reads that flag to
     * skip the same-build critical prompt afterwards.
     */
    public void logoutErrorVersion(final String error)
    {
        Application._appContext.resultDialoglogouError(MainActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonResp) {
                if (buttonResp) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("firstTime", true);
                            editor.commit();
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                            return null;
                        }
                    }.execute();
                }
            }
        }, error);
    }

    /**
     * Used for code 301 and whenever no user row exists. The wipe runs only when the dialog
     * returns true.
     */
    public void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(MainActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonResp) {
                if (buttonResp)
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
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                            return null;
                        }
                    }.execute();

                }
            }
        });
    }

    /**
     * Used for code 302. It wipes the same three tables and returns to login once the dialog is
     * accepted.
     */
    public void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(MainActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonResp) {
                if (buttonResp)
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
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                            return null;
                        }
                    }.execute();

                }
            }
        });
    }

    /**
     * Unlike the other logout dialogs, the 303 dialog logs out on either answer. Yes first calls
     * setFacilatation and wipes whatever it returns, and no wipes at once.
     */
    public void logoutTrue303() {
        Application._appContext.resultDialog303(MainActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonResp) {
                if (buttonResp)
                {
                    Application._appContext.showProgressDialog(MainActivity.this);
                    ApiCalls.setFacilatation(new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> obj) {

                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();

                                    return null;
                                }
                            }.execute();



                        }

                        @Override
                        public void dataResponce(String error) {
                            Application._appContext.hideProgressDialog();

                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();

                                    return null;
                                }
                            }.execute();

                        }
                    });

                }
                else{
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
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                            return null;
                        }
                    }.execute();

                }

            }
        });
    }


    /**
     * Confirms with the user, then calls ApiCalls.logoutApi. Local data is wiped only on Status
     * true, a Result of "301" or "303" in a 200 reply, or an error body of "302". Other results
     * show a snackbar and keep the session. With no user row it falls back to the forced logout.
     */
    public void logoutTrue() {

        if (Application.userData.size() > 0) {

            Application._appContext.resultDialoglogout(MainActivity.this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean buttonResp) {
                    if (buttonResp) {

                        Application._appContext.showProgressDialog(MainActivity.this);
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> obj) {

                                Application._appContext.hideProgressDialog();

                                try {


                                    if (obj.code() == 200) {

                                        // Status is read first, and Result only when Status is
                                        // false. A missing key throws and ends in the try-later
                                        // snackbar below.
                                        org.json.JSONObject object = new org.json.JSONObject(obj.body().toString());
                                        if (object.getBoolean("Status")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();

                                                    return null;
                                                }
                                            }.execute();

                                        } else if (object.getString("Result").equalsIgnoreCase("301")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();

                                                    return null;
                                                }
                                            }.execute();

                                        } else if (object.getString("Result").equalsIgnoreCase("303")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();

                                                    return null;
                                                }
                                            }.execute();

                                        } else {
                                            Application._appContext.showSnackBar(object.getString("Result"), view);
                                        }

                                    } else {
                                        // Non-200 replies: only a "302" error body logs out, and
                                        // any other body is shown as it is.
                                        String responce = obj.errorBody().string();
                                        if (responce.equalsIgnoreCase("302")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();

                                                    return null;
                                                }
                                            }.execute();

                                        } else {
                                            Application._appContext.showSnackBar(responce, view);
                                        }

                                    }
                                } catch (Exception e) {
                                    log.error(" Exception " + e.getMessage());
                                    Application._appContext.showSnackBar("Something went wrong,please try later", view);
                                }


                            }


                            @Override
                            public void dataResponce(String error) {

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
      * Sets the full-screen window flags. requestWindowFeature only takes effect before
      * setContentView, so the second branch has to run before content is set.
      */
     void hideStatusBar() {
        if (Build.VERSION.SDK_INT < 16)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    /**
     * Requests the profile for the first stored user. On success it hands the response to
     * insertAllValuesInUserDB, which stores it and then applies flags, tabs, alarms and geofences.
     * Application.userData must hold at least one row, or get(0) throws inside the background
     * task.
     */
    public void callApi() {
        System.out.println("callApi calling-----------");
        // Resets the approval screen's tab position on every profile load.
        Application.approveFragmentPos=0;

        progress_view.setVisibility(View.GONE);
        // The session values are copied here into fields that the calendar requests read, and the
        // profile request is started from this background step.
        new AsyncTask<Void, Void,Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                cookieToken = Application.userData.get(0).getCookieToken();
                VerificationToken = Application.userData.get(0).getToken_verification();
                cookie = Application.userData.get(0).getCookie();
                email = Application.userData.get(0).getEmail();
                password = Application.userData.get(0).getPassword();
                userid = "" + Application.userData.get(0).getUserId();

                ApiCalls.getUserDetails(MainActivity.this, userid, cookieToken, VerificationToken,cookie, email, password, new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> obj) {
                        try
                        {
                            if (obj.code() == 200 || obj.code() == 201)
                            {
                                // Set as soon as the status is 200 or 201, before the body is
                                // parsed. A parse error below sets it back to false.
                                isapisuccess=true;
                                org.json.JSONObject mainObject = new org.json.JSONObject(obj.body());
                                // Runs before the IsMobileLogin check, so name, designation and
                                // photo update even when the login is about to be refused.
                                setUserImage(mainObject);
                                // When IsMobileLogin is false, the local session is wiped and
                                // LoginActivity opens with no dialog. getBoolean throws if the key
                                // is missing, which ends in the catch below.
                                boolean isMobileLogin = mainObject.getBoolean("IsMobileLogin");
                                if (isMobileLogin) {

                                    insertAllValuesInUserDB(mainObject);

                                } else {
                                    Application._appContext.hideProgressDialog();
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... voids) {

                                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                            Application._appContext.cancelAlarmlogout();
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                            finish();

                                            return null;
                                        }
                                    }.execute();
                                }


                            }
                            else
                            {
                                isapisuccess=false;
                                Application._appContext.hideProgressDialog();
                                progress_view.setVisibility(View.GONE);

                                // The error body is read as text and matched against the same code
                                // strings as the calendar and send-wish calls.
                                String responce = obj.errorBody().string();

                                if(responce.equalsIgnoreCase("301"))
                                {
                                    log.info("==========301 =============");
                                    logoutTrueForce();
                                }else if(responce.equalsIgnoreCase("302"))
                                {
                                    log.info("==========302 =============");
                                    logoutTrueChangePassword();
                                }else if(responce.equalsIgnoreCase("303"))
                                {
                                    log.info("==========303 =============");
                                    logoutTrue303();
                                }
                                else if(responce.contains("Please contact admin"))
                                {
                                    log.info("=========="+ responce +" =============");
                                    logoutError(responce);
                                }
                                else if(responce.contains("Invalid"))
                                {
                                    log.info("=========="+responce +" =============");
                                    logoutError("There is some update in app please logout and login again!");
                                }
                                else
                                {
                                    System.out.println(obj.code());
                                    log.error("User Info Error  " + responce);
                                    // 401 here opens sessionExpiredError, while the month-change
                                    // handler uses logoutError for the same code.
                                    if (obj.code() == 401) {
                                        sessionExpiredError(getString(R.string.session_expired));

                                    } else if (obj.code() == 500 || obj.code()==404) {
                                        Application._appContext.showSnackBar(getString(R.string.error_500), view);
                                    } else {
                                        log.error("User Info Error  " + responce);
                                        Application._appContext.showSnackBar(responce, view);
                                    }
                                }

                            }
                        }catch (Exception e)
                        {
                           e.printStackTrace();
                            log.error(" Exception "+e.getMessage());
                            isapisuccess=false;
                            progress_view.setVisibility(View.GONE);
                            Application._appContext.hideProgressDialog();
                        }
                    }

                    @Override
                    public void dataResponce(String error) {
                        // Transport failure: when the device is still online the message says the
                        // service is closed, and otherwise it asks for a connection.
                        isapisuccess=false;
                        Application._appContext.hideProgressDialog();
                        progress_view.setVisibility(View.GONE);
                        log.error("Dashboard getUserDetails api  " + error);
                        if (Application._appContext.isConnectingToInternet(MainActivity.this))
                        {
                            log.error("Dashboard " +getString(R.string.error_service_closed));
                            Application._appContext.showSnackBar(getString(R.string.error_service_closed), view);
                        } else {
                            log.error("Please check your internet connection either its not working or disconnected!");
                            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                        }

                    }
                });

                return null;
            }
        }.execute();


    }


    /**
     * Replaces the single user row with the new profile plus the session values kept from callApi,
     * and saves feature flags and settings to preferences. It then reloads the tables and applies
     * the flags to the drawer, tabs and banners.
     */
    private void insertAllValuesInUserDB(final JSONObject mainObject) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // The delete runs before the insert. If any getString or getInt below throws on a
                // missing key, the table stays empty and none of the preferences are saved, so the
                // next onResume sends the user to login.
                Application.getDatabaseObject().getUserhelperDao().deleteAll();
                try {
                    // getString, getInt, getBoolean and getJSONObject throw on missing keys, while
                    // optInt falls back to -1. Only the optInt fields may be absent from the
                    // response.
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
                    // Preference names differ from response keys: IsUser comes from
                    // IsReportingmanager, IsAttendance from IsAttendanceMark, and keyIsOnLeave
                    // from IsLeave. optBoolean stores false for any missing key.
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
                    // Application.requestGeofence is refreshed from the value just saved, so the
                    // drawer's geofence item below uses this profile's setting.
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
                        // The reload reads back the row just inserted, or an empty list if the
                        // insert failed.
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

                            // The attendance tab is relabelled from the flag, and
                            // tab_comp_off_value keeps the same text for other screens.
                            if (Application.isAttendance) {
                                tv_markattendance.setText("Mark Attendance");
                                img_tab_mark_attendance.setImageResource(R.drawable.ic_tab_mark_attendance);
                                tab_comp_off_value = "Mark Attendance";
                            } else {
                                tv_markattendance.setText("Comp-Off");
                                img_tab_mark_attendance.setImageResource(R.drawable.ic_comp_off_tab);
                                tab_comp_off_value = "Comp-Off";
                            }

                            // Reporting managers get the team pending tab. Its click listener is
                            // attached only here, after a profile load, and selecting it sets
                            // requestTabSelected to 1.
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

                            // IsMaintanance equal to "1" shows the banner with the saved message,
                            // and marquee scrolling needs the view to be selected.
                            if (Application.getSaveString("IsMaintanance", MainActivity.this).equalsIgnoreCase("1")) {
                                rel_maintainance_sec.setVisibility(View.VISIBLE);
                                marqueeText.setText(Application.getSaveString("MaintananceMessage", MainActivity.this));
                                marqueeText.setSelected(true);
                            } else {
                                rel_maintainance_sec.setVisibility(View.GONE);
                            }

                            LinearLayout markGeofence = (LinearLayout) findViewById(R.id.mark_geofence);
                            // The geofence request item and its divider follow IsGeoFenceRequested
                            // from this profile.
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

                            // Users who may not mark attendance lose the drawer item. Others get
                            // the attendance icon and label on the profile tab.
                            if (!Application.isAttendance) {
                                attendance.setVisibility(View.GONE);
                                view_below_home.setVisibility(View.GONE);
                            } else {
                                my_profile_tab_image.setBackgroundResource(R.mipmap.mark_attendance_tab);
                                my_profile_tab_text.setText("Mark Attendance");
                            }

                            // Conveyance shows only when both the company and user flags are true.
                            // Otherwise the same tab becomes the outdoor entry.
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

                            // Non-managers lose the leave, outdoor and comp-off approval items and
                            // their dividers.
                            if (!Application.isUser) {
                                view_below_applyleave.setVisibility(View.GONE);
                                approved_leave.setVisibility(View.GONE);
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
                        // Runs even when no user row was stored, comparing whatever AppVersion is
                        // saved in preferences.
                        showUpdatePop();
                        // Off the main thread: decides conveyance alarms from the user row, starts
                        // the leave count request and, when geofencing is on, reloads the
                        // geofences.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (Application.userData.size() > 0) {
                                    // For conveyance users in auto mode, the alarm is scheduled
                                    // once unless the user is on leave; on leave, pending data is
                                    // loaded and the alarm is cancelled. Without auto mode, the
                                    // logout alarm is cancelled. button_con is hidden on the UI
                                    // thread in every case.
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
                                        // The leave counts come back outside this class; bindCount
                                        // and the related methods show them.
                                        ApiCalls.getLeaveCount(userid, cookieToken, VerificationToken, cookie, email, password);
                                    }
                                }).start();

                                // Geofence reload starts from an empty list and a cleared
                                // PendingIntent, removes the old registration, downloads the list
                                // and adds the fences when it arrives.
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
                                                // GeofenceList arrives as an XML fragment inside a
                                                // JSON string. getGeoFenceData turns each row
                                                // element into a list entry, and the result is also
                                                // saved under "GeoData".
                                                Application.geofenceDataLists = getGeoFenceData(jsonObject.optString("GeofenceList"));
                                                Application.saveGeoModel("GeoData", Application.geofenceDataLists, MainActivity.this);
                                                // Only a non-empty list is registered. An empty one
                                                // leaves the earlier fences removed and
                                                // mPendingGeofenceTask at NONE.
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
                                    // Geofencing turned off for this user cancels the geofence
                                    // alarm.
                                    Application._appContext.cancelAlarmGeo();
                                }
                            }
                        }).start();
                    }
                }.execute();
            }
        }.execute();
    }
  /**
   * Wraps the fragment in a root element and reads the nine child values of every row element in a
   * fixed order. Any parse error is logged, and the rows collected before it are returned.
   */
  public ArrayList<GeoFenceData.GeofenceDataList> getGeoFenceData(String data) {
        GeoFenceData Data = new GeoFenceData();
        Data.getGeofenceDataLists().clear();
        data = "<root>" + data + "+</root>";
        DocumentBuilder documentBuilder;
        Document document;
        try {

            InputStream is = new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8));
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Refuse DOCTYPE declarations and entity expansion in server data
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            // Entity references are kept as nodes rather than being replaced by their content.
            factory.setExpandEntityReferences(false);
            documentBuilder = factory.newDocumentBuilder();
            document = documentBuilder.parse(is);
            document.getDocumentElement().normalize();
            // Only elements named row are read, and other text in the fragment is ignored.
            NodeList nList = document.getElementsByTagName("row");
            for (int i = 0; i < nList.getLength(); i++) {
                Node node = nList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) node;
                    Data.getGeofenceDataLists().add(new GeoFenceData.GeofenceDataList(getValue("GeofenceMappingId", eElement),
                            getValue("GeofenceId", eElement),
                            getValue("LocationName", eElement),
                            getValue("Address", eElement),
                            getValue("Latitude", eElement),
                            getValue("Longitude", eElement),
                            getValue("IsDeleted", eElement),
                            getValue("CreatedById", eElement),
                            getValue("Radius", eElement)));
                }
            }


        } catch (Exception e) {
            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }

        return Data.getGeofenceDataLists();
    }

    // Text of the first element with the given tag, or "-" when it has none
    private static String getValue(String tag, Element element) {
        String s;
        Node node;
        // Only the first child node is read, so a value split across several text nodes returns
        // just its first part.
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        node =  nodes.item(0);

        if(node != null){
            s = node.getNodeValue();
        }
        else {
            s = "-";
        }


        return s;


    }

    /**
     * Call api for calendra
     */

    public void callCaledraApi() {
        // yyyy-MM-dd of the instant saved in currentDateApi. It is sent as the request date and
        // split into year and month below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
       try {
            todayDateApi = sdf.format(currentDateApi);}
        catch(Exception e) {
           log.error(" Exception " + e.getMessage());
           e.printStackTrace();
       }
        System.out.println("todayDateApi--------->"+todayDateApi);

        // Splitting a yyyy-MM-dd value gives the year in part 0 and the 1-based month in part 1,
        // for example 3 for March. Both are saved as currentMonth and currentYear.
        String [] element = todayDateApi.split("-");
        cal2 = Calendar.getInstance();
        cal = Calendar.getInstance();
        Application.saveInt("currentMonth", Integer.parseInt(element[1]), MainActivity.this);
        Application.saveInt("currentYear", Integer.parseInt(element[0]), MainActivity.this);
        // The 1-based month is set as Calendar's 0-based month, so cal, cal2 and Application.cal2
        // land on the first of the following month. setCustomResourceForDates then reads that
        // value back as the 1-based current month.
        cal.set(Integer.parseInt(element[0]), Integer.parseInt(element[1]), 1);
        cal2.set(Integer.parseInt(element[0]), Integer.parseInt(element[1]), 1);
        Application.cal2 = Calendar.getInstance();
        Application.cal2.set(Integer.parseInt(element[0]), Integer.parseInt(element[1]), 1);
        progress_view.setVisibility(View.VISIBLE);
       // Unlike month changes, this request sends today's full date instead of day 1.
       ApiCalls.getUserCalendarDetails(userid, todayDateApi, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
           @Override
           public void dataResponce(Response<String> json) {
               try {
                   Application._appContext.hideProgressDialog();
                   if(json.code()==200 || json.code()==201) {
                       if (json.body() != null) {
                           // The three static lists are emptied only after a 200 or 201 with a
                           // body, so a failed load keeps the old data.
                           Application.monthlyStats.clear();
                           Application.noticeBoards.clear();
                           Application.publicHolidays.clear();
                           JSONObject mainObject = new JSONObject(json.body());
                           System.out.println("mainObject----->" + mainObject);
                           JSONArray monthlyStatArray = mainObject.optJSONArray("MonthlyStats");
                           JSONArray holidaysArray = mainObject.optJSONArray("PublicHolidays");
                           JSONArray noticeBoardArray = mainObject.optJSONArray("NoticeBoards");
                           JSONArray empShiftDetails = mainObject.optJSONArray("EmpShiftDetails");

                           JSONArray todayBirthDays = mainObject.optJSONArray("TodayBirthdays");
                           System.out.println("empShiftDetails-->" + empShiftDetails);
                           System.out.println("Monthly Stats-->" + monthlyStatArray);

                           System.out.println("Notice board list-->" + noticeBoardArray);
                           System.out.println("Birth Day list-->" + todayBirthDays);

                           // These bind from the raw arrays. A missing array arrives as null,
                           // length() throws, and the catch below stops the load before the
                           // calendar is painted.
                           bindNoticeBoardData(noticeBoardArray);
                           bindTodayBirthDayData(todayBirthDays);
                           bindUpComingHolidaysData(holidaysArray);
                           getAttLagendsCount(monthlyStatArray);

                           for (int i = 0; i < noticeBoardArray.length(); i++) {
                               JSONObject objectTemp = new JSONObject(String.valueOf(noticeBoardArray.get(i)));
                               // Each notice is also copied into Application.noticeBoards, which
                               // the toolbar title click checks.
                               Application.noticeBoards.add(new NoticeBoards(objectTemp.optString("CreatedById"), objectTemp.optString("CreatedByName"), objectTemp.optString("CreatedDatetime"), objectTemp.optString("Description"), objectTemp.optString("IsViewOnWeb"), objectTemp.optString("NoticeBoardId"), objectTemp.optString("Title"), objectTemp.optString("UpdatedById"), objectTemp.optString("UpdatedByName"), objectTemp.optString("UpdatedDatetime")));
                               Date c = currentCal.getTime();
                               SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                               String formattedDate = null;
                               try {
                                   formattedDate = df.format(c);
                               } catch (Exception e) {
                                   log.error(" Exception " + e.getMessage());
                                   e.printStackTrace();
                               }
                               Application.notieBoardSize = 0;
                               String holidayDate = objectTemp.optString("UpdatedDatetime");
                               String currentDte = formattedDate;
                               if (holidayDate.equalsIgnoreCase(currentDte)) {
                                   System.out.println("Hoiday dateEqual");
                                   Application.notieBoardSize = Application.notieBoardSize + 1;
                               } else {
                                   System.out.println("Hoiday date Not Equal");
                               }
                               System.out.println("Hoiday date" + objectTemp.optString("UpdatedDatetime") + " " + formattedDate);
                               if (Application.notieBoardSize == 0) {
                                   notification_count.setVisibility(View.GONE);
                               } else {
                                   notification_count.setVisibility(View.VISIBLE);
                                   notification_count.setText("" + Application.notieBoardSize);
                               }
                           }
                           System.out.println("Holiday list--->" + holidaysArray.toString());
                           // Counts this response's public holidays and sets the next-holiday
                           // label.
                           craeteJsonValidFormat(mainObject);
                           for (int i = 0; i < holidaysArray.length(); i++) {
                               JSONObject objectTemp = new JSONObject(String.valueOf(holidaysArray.get(i)));
                               Application.publicHolidays.add(new PublicHoliday(objectTemp.optString("HolidayDate"), objectTemp.optString("HolidayDay"), objectTemp.optString("Name")));

                           }

                           for (int i = 0; i < monthlyStatArray.length(); i++) {
                               JSONObject objectTemp = new JSONObject(String.valueOf(monthlyStatArray.get(i)));
                               Application.monthlyStats.add(new MonthlyStats(objectTemp.optString("AttendanceDate"), objectTemp.optString("Id"), objectTemp.optString("InTime"), objectTemp.optString("OutTime"), objectTemp.optBoolean("IsLate"), objectTemp.optBoolean("IsPresent"), objectTemp.optBoolean("Ispubholiday"), objectTemp.optBoolean("IsweekOff"), objectTemp.optBoolean("Onleave"), objectTemp.optString("PublicHolidayName"), objectTemp.optBoolean("IsProcessed"), objectTemp.optBoolean("Halfleave")));
                               try {
                                   // sdformat parses AttendanceDate in local time. Today's entry
                                   // fills the in and out times and the temperature; a value such
                                   // as 31 shows as "31°", and an empty or "null" value shows
                                   // "N/A".
                                   Date date1 = sdformat.parse(objectTemp.optString("AttendanceDate"));
                                   boolean istoday = isToday(date1);
                                   if (istoday) {
                                       System.out.println("Temperature Today-->" + objectTemp.optString("temp"));
                                       System.out.println("Temperature Today Date-->" + date1);
                                       System.out.println("Today In Time" + objectTemp.optString("InTime"));
                                       System.out.println("Today Out Time" + objectTemp.optString("OutTime"));
                                       tvInTime.setText(objectTemp.optString("InTime"));
                                       tvOutTime.setText(objectTemp.optString("OutTime"));
                                       String temperature = objectTemp.optString("temp");
                                       if(!(temperature == null || temperature.isEmpty() || temperature.equalsIgnoreCase("null")))
                                       tv_temperature.setText(temperature+"°");
                                       else
                                       tv_temperature.setText("N/A");
                                   }

                               } catch(Exception e){
                                   e.printStackTrace();
                               }
                           }

                           // Painting runs after the list refill and the cal and cal2 changes
                           // above, and the listener is attached before refreshView redraws.
                           setCustomResourceForDates();
                           caldroidFragment.setCaldroidListener(listener);

                           caldroidFragment.refreshView();
                           progress_view.setVisibility(View.GONE);
                           Application.IscalendarApiCalled = true;
                           System.out.println("Calender array size-->" + Application.monthlyStats.size());
                           // Saving IsCalApiCalled makes later resumes repaint from memory instead
                           // of fetching again.
                           Application.saveBool("IsCalApiCalled", true, MainActivity.this);
                           Application.saveLong("time", Calendar.getInstance().getTimeInMillis(), MainActivity.this);
                       } else {
                           progress_view.setVisibility(View.GONE);
                       }
                   }else {
                       progress_view.setVisibility(View.GONE);
                   }
               } catch (Exception e) {
                   log.error(" Exception " + e.getMessage());
                   progress_view.setVisibility(View.GONE);
                   Application._appContext.hideProgressDialog();
                   e.printStackTrace();
               }
           }

           @Override
           public void dataResponce(String json) {
               progress_view.setVisibility(View.GONE);
               Application._appContext.hideProgressDialog();
           }


       });

    }

    /**
     * Fetches the page held in Application.cal2 again and repaints it. The refresh button calls it
     * once the two-minute limit has passed.
     */
    public void callCaledraApiRe() {
        log.info("Calling calendar refresh api-");
        cal2 = Calendar.getInstance();
        cal = Calendar.getInstance();
        cal.set(Application.cal2.get(Calendar.YEAR), Application.cal2.get(Calendar.MONTH), 1);
        cal2.set(Application.cal2.get(Calendar.YEAR), Application.cal2.get(Calendar.MONTH), 1);
        // Calendar.MONTH counts from 0 and is not zero-padded. The request date is therefore
        // "year-M-1", with the month one lower than the calendar month it names; a December is
        // held as January of the next year, as onCreate reads it.
        if (Application.cal2.get(Calendar.MONTH) == 0) {
            todayDateApi = (Application.cal2.get(Calendar.YEAR) - 1) + "-12-1";
        } else {
            // Example: Application.cal2 at year Y with MONTH 3 sends "Y-3-1". MONTH 0 of year Y
            // takes the branch above and sends "(Y-1)-12-1".
            todayDateApi = Application.cal2.get(Calendar.YEAR) + "-" + Application.cal2.get(Calendar.MONTH) + "-1";
        }
        progress_view.setVisibility(View.VISIBLE);
        ApiCalls.getUserCalendarDetails(userid, todayDateApi, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> json) {
                try {
                    if(json.code()==200 || json.code()==201) {
                        // Null bodies and bodies of 5 characters or fewer are skipped, and the
                        // progress view is hidden in that case.
                        if (json.body() != null && json.body().length() > 5) {
                            Application._appContext.hideProgressDialog();
                            Application.monthlyStats.clear();
                            Application.noticeBoards.clear();
                            Application.publicHolidays.clear();
                            JSONObject mainObject = new JSONObject(json.body());
                            JSONArray monthlyStatArray = mainObject.optJSONArray("MonthlyStats");
                            JSONArray holidaysArray = mainObject.optJSONArray("PublicHolidays");
                            JSONArray noticeBoardArray = mainObject.optJSONArray("NoticeBoards");
                            // Unlike the first load, this refresh does not rebind the notice
                            // views, birthdays, upcoming holidays, legend counts, holiday count or
                            // today card. It refills the static lists and repaints the calendar.
                            System.out.println("Public Holiday Array Size" + holidaysArray.length());
                            System.out.println("Notication-->" + noticeBoardArray.toString());

                            for (int i = 0; i < noticeBoardArray.length(); i++) {
                                JSONObject objectTemp = new JSONObject(String.valueOf(noticeBoardArray.get(i)));
                                Application.noticeBoards.add(new NoticeBoards(objectTemp.optString("CreatedById"), objectTemp.optString("CreatedByName"), objectTemp.optString("CreatedDatetime"), objectTemp.optString("Description"), objectTemp.optString("IsViewOnWeb"), objectTemp.optString("NoticeBoardId"), objectTemp.optString("Title"), objectTemp.optString("UpdatedById"), objectTemp.optString("UpdatedByName"), objectTemp.optString("UpdatedDatetime")));
                                Date c = currentCal.getTime();
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                String formattedDate = null;
                                try {
                                    formattedDate = df.format(c);
                                } catch (Exception e) {
                                    log.error(" Exception " + e.getMessage());
                                    e.printStackTrace();
                                }
                                Application.notieBoardSize = 0;
                                String holidayDate = objectTemp.optString("UpdatedDatetime");
                                String currentDte = formattedDate;
                                if (holidayDate.equalsIgnoreCase(currentDte)) {
                                    System.out.println("Hoiday dateEqual");
                                    Application.notieBoardSize = Application.notieBoardSize + 1;
                                } else {
                                    System.out.println("Hoiday date Not Equal");
                                }
                                System.out.println("Hoiday date" + objectTemp.optString("UpdatedDatetime") + " " + formattedDate);
                                if (Application.notieBoardSize == 0) {
                                    notification_count.setVisibility(View.GONE);
                                } else {
                                    notification_count.setVisibility(View.VISIBLE);
                                    notification_count.setText("" + Application.notieBoardSize);
                                }
                            }
                            // Repeats the badge decision once after the loop, and also covers an
                            // empty notice array.
                            if (Application.notieBoardSize == 0) {
                                notification_count.setVisibility(View.GONE);
                            } else {
                                notification_count.setText("" + Application.notieBoardSize);
                            }
                            for (int i = 0; i < holidaysArray.length(); i++) {
                                JSONObject objectTemp = new JSONObject(String.valueOf(holidaysArray.get(i)));
                                Application.publicHolidays.add(new PublicHoliday(objectTemp.optString("HolidayDate"), objectTemp.optString("HolidayDay"), objectTemp.optString("Name")));

                            }

                            for (int i = 0; i < monthlyStatArray.length(); i++) {
                                JSONObject objectTemp = new JSONObject(String.valueOf(monthlyStatArray.get(i)));
                                Application.monthlyStats.add(new MonthlyStats(objectTemp.optString("AttendanceDate"), objectTemp.optString("Id"), objectTemp.optString("InTime"), objectTemp.optString("OutTime"), objectTemp.optBoolean("IsLate"), objectTemp.optBoolean("IsPresent"), objectTemp.optBoolean("Ispubholiday"), objectTemp.optBoolean("IsweekOff"), objectTemp.optBoolean("Onleave"), objectTemp.optString("PublicHolidayName"), objectTemp.optBoolean("IsProcessed"), objectTemp.optBoolean("Halfleave")));

                            }

                            setCustomResourceForDates();
                            caldroidFragment.setCaldroidListener(listener);

                            caldroidFragment.refreshView();

                            progress_view.setVisibility(View.GONE);
                            Application.IscalendarApiCalled = true;
                            System.out.println("Calendra Array Size" + Application.monthlyStats.size());
                            Application.saveBool("IsCalApiCalled", true, MainActivity.this);
                            Application.saveLong("time", Calendar.getInstance().getTimeInMillis(), MainActivity.this);
                        } else {
                            progress_view.setVisibility(View.GONE);
                            Application._appContext.hideProgressDialog();
                        }
                    }else {
                        progress_view.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    progress_view.setVisibility(View.GONE);
                    Application._appContext.hideProgressDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String json) {
                progress_view.setVisibility(View.GONE);
                Application._appContext.hideProgressDialog();
            }


        });
    }

    /**
     * A long-lived snackbar whose Retry action reloads the tables and calls callApi again, or
     * opens login when no user row remains.
     */
    public void showSnackBar(String message, View view) {

        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
// Add an Action
                .setAction("Retry", (clk) -> new AsyncTask<Void, Void, Void>() {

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
                        if (Application.userData.size() > 0) {
                            Application._appContext.showProgressDialogUser(MainActivity.this);
                            callApi();
                        } else {
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent myIntent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(myIntent);
                            finish();
                        }


                    }
                }.execute());
        snackbar.setActionTextColor(Color.RED);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        textView.setTextColor(Color.YELLOW);
        // 500000 ms (about 8 minutes) replaces the LENGTH_LONG given to make.
        snackbar.setDuration(500000);
        snackbar.show();


    }

    /**
     * The Upload action runs BlobGettingStartedTask. execute only starts that task, so this outer
     * task's onPostExecute shows "Uploaded Successfully" as soon as the upload has started, not
     * when it finishes.
     */
    public void showSnackBarLogs(String message, View view) {

        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
// Add an Action
                .setAction("Upload", (clk) -> new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        Application._appContext.showProgressDialogUser(MainActivity.this);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        new BlobGettingStartedTask().execute();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        Application._appContext.hideProgressDialog();
                        Application._appContext.showSnackBar("Uploaded Successfully", clk);


                    }
                }.execute());
        snackbar.setActionTextColor(Color.RED);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        textView.setTextColor(Color.YELLOW);
        // 5000 ms replaces the LENGTH_LONG given to make.
        snackbar.setDuration(5000);
        snackbar.show();


    }



    /**
     * Shows a feedback dialog with two spinners and a remark field, checked in order, then sent
     * through ApiCalls.sendFeedback. The dialog is kept in alertDialog so that the buttons and
     * response handlers can dismiss it.
     */
    public void OTPDialog(final Activity activity) {


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, 0);
        LayoutInflater inflater = activity.getLayoutInflater();
        int layout = R.layout.pop_up_feedback;
        View dialogView = inflater.inflate(layout, null);
        dialogBuilder.setView(dialogView);

        alertDialog = dialogBuilder.create();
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




        // This later setting replaces the ALWAYS_VISIBLE mode set above, so the keyboard starts
        // hidden.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The placeholder item is turned into "no" so the OK check can reject it. The choice is
        // stored in a field, so it carries over to the next opening until a spinner reports a new
        // selection.
        feedbackSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)

                feedbackForStr = String.valueOf(parent.getItemAtPosition(pos).toString());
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



                // Checks run in order (feedback for, feedback type, remark), and only the first
                // failure is toasted at the top centre.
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
                    Application._appContext.showProgressDialog(MainActivity.this);
                    ApiCalls.sendFeedback(MainActivity.this,feedbackForStr,typeStr,remark.getText().toString(),"", new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> call) {
                            // Success and failure both start the log upload task and close the
                            // dialog; only the snackbar text differs.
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
        // A confirmed exit sends the user to the home screen instead of finishing, so this
        // activity stays in its task.
        new android.app.AlertDialog.Builder(this, 5)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).create().show();
    }
    /**
     * apply writes asynchronously, but getGeofencesAdded right after still sees the new value,
     * because the in-memory preference map is updated at once.
     */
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
        // Runs for both add and remove tasks registered with addOnCompleteListener(this), and
        // clears the pending task whatever the outcome.
        mPendingGeofenceTask = PendingGeofenceTask.NONE;
        if (task.isSuccessful()) {
            // Update state and save in shared preferences.
            updateGeofencesAdded(!getGeofencesAdded());

            // The stored flag flips on each successful task, so the message follows the new value;
            // for example, a stored false becomes true and selects geofences_added. The check
            // below matches the word "added" in that string's text, so a translation without that
            // word would skip the server alarm.
            int messageId = getGeofencesAdded() ? R.string.geofences_added :
                    R.string.geofences_removed;
            log.info("\n"+"===========Gefennce Activity============="+"\n" + getString(messageId)+ "\n"+"===========END============="+"\n");

            if (getString(messageId).contains("added")){
                Application._appContext.scheduleAlarmServerGeo();
            }
        } else {
            // Resolve the error message for the failure; it is not shown.
            GeofenceErrorMessages.getErrorString(this, task.getException());
        }


    }

    /**
     * Dispatches on mPendingGeofenceTask; NONE does nothing.
     */
    private void performPendingGeofenceTask() {
        if (mPendingGeofenceTask == PendingGeofenceTask.ADD) {
            addGeofences();
        } else if (mPendingGeofenceTask == PendingGeofenceTask.REMOVE) {
            mPendingGeofenceTask = PendingGeofenceTask.REMOVE;
            removeGeofences();
        }
    }

    @SuppressLint("MissingPermission")
    private void addGeofences() {
        // 0 is PackageManager.PERMISSION_GRANTED. Without fine location the add is skipped and
        // onComplete never runs, so mPendingGeofenceTask stays ADD.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            return;
        }

        // Registers every fence in mGeofenceList with the shared PendingIntent, and this activity
        // receives the completion.
        mGeofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent())
                .addOnCompleteListener(this);
    }

    /**
     * Removing by PendingIntent drops every fence registered with that intent, whatever its
     * request id.
     */
    private void removeGeofences() {
        if ( getGeofencePendingIntent() !=null) {
            mGeofencingClient.removeGeofences(getGeofencePendingIntent()).addOnCompleteListener(this);
        }
    }

    /**
     * Wraps the whole of mGeofenceList. callApi only gets here after populateGeofenceList has
     * filled that list from a non-empty download.
     */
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
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(this, GeofenceBroadcastReceiver.class);
        // From Android 12 (S) a PendingIntent must declare mutability; FLAG_MUTABLE is used there,
        // because Location Services fill the transition into the intent. Older versions use
        // FLAG_UPDATE_CURRENT. Request code 0 with the same receiver intent returns the same
        // broadcast PendingIntent, so add and remove refer to one registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mGeofencePendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE);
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
        // Clears the previous keys first. Two rows with the same name, id and radius collapse into
        // one entry, and therefore one geofence.
        BAY_AREA_LANDMARKS.clear();
        for (int i = 0; i< Application.geofenceDataLists.size(); i++) {
            GeoFenceData.GeofenceDataList geofenceDataModel = Application.geofenceDataLists.get(i);


            // Latitude and longitude strings must parse as doubles. A "-" from getValue for a
            // missing value throws NumberFormatException, which ends in the catch of callApi's
            // geofence callback.
            BAY_AREA_LANDMARKS.put(geofenceDataModel.getLocationName()+":"+geofenceDataModel.getGeofenceId()+":"+geofenceDataModel.getRadius(), new LatLng(Double.parseDouble(geofenceDataModel.getLatitude()),Double.parseDouble(geofenceDataModel.getLongitude())));
        }


        Float radius = 500f;
        for (Map.Entry<String, LatLng> entry : BAY_AREA_LANDMARKS.entrySet()) {
            System.out.println("================"+entry.getKey());

            // Keep trailing empty parts so that an empty radius falls back to the default.
            String[] geofenceRadiusSplit = entry.getKey().split(":", -1);

            // An empty third part falls back to 500 m, and anything else is parsed as metres; for
            // example, a key ending ":150" gives 150. A location name that contains ':' itself
            // shifts the parts, so the third part is no longer the radius.
            if (!geofenceRadiusSplit[2].isEmpty() && geofenceRadiusSplit[2] != null) {
                System.out.println("================"+radius);

                radius = Float.valueOf(geofenceRadiusSplit[2]);
            } else {
                radius = 500f;
            }
            // Transitions report the whole key as the geofence's request id, so name, id and
            // radius come back together.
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
    /**
     * The four arguments are shown only while My Request is selected (requestTabSelected 0). On
     * the team tab they are ignored, and the pending counts kept on Application are shown instead.
     */
    public void bindCount(final int leaveCount,
                          final int outdoorCount,
                          final int compoffCount,
                          final int conveyanceCount) {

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
    /**
     * Shows the user's own counts kept on Application, as selected by the My Request tab.
     */
    public void bindPendingMyRequestCounts() {
        tv_leave_count.setText(String.valueOf(Application.Myleavecount));
        tv_compoff_count.setText(String.valueOf(Application.Mycompoffcount));
        tv_conveyance_count.setText(String.valueOf(Application.Myconveyancecount));
        tv_outdoor_count.setText(String.valueOf(Application.Myoutdoorcount));
    }
    /**
     * Shows the team's pending counts kept on Application, as selected by the team tab.
     */
    public void bindPendingCount() {
        tv_leave_count.setText(String.valueOf(Application.pendingLeavecount));
        tv_compoff_count.setText(String.valueOf(Application.pendingCompoffcount));
        tv_conveyance_count.setText(String.valueOf(Application.pendingConveyancecount));
        tv_outdoor_count.setText(String.valueOf(Application.pendingOutdoorcount));
    }
    /**
     * Stores the raw PublicHolidays text on Application, parses each HolidayDate, shows the
     * holiday count and passes the dates to getNearestDate. A missing key or an unparsable date
     * throws, and the exception is only printed, so the labels keep their old values.
     */
    private void craeteJsonValidFormat(JSONObject jsonObject) {

        try {
            List<Date> dates = new ArrayList<Date>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String str_year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            Application.publicHolidayList = jsonObject.getJSONArray("PublicHolidays").toString();
            JSONArray jsonArray = jsonObject.getJSONArray("PublicHolidays");

            if(jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    String date = json.optString("HolidayDate");

                    Date d = f.parse(date);
                    dates.add(d);
                    date.contains(str_year);
                }
                System.out.println("Date list size-->"+dates.size());
                // Counts every holiday in the response, past and future alike.
                tv_holiday_count.setText(dates.size()+"");

                getNearestDate(dates);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Fills the drawer header with the first stored user's name and official email. It does
     * nothing while no row is loaded.
     */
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
    /**
     * Picks the earliest date strictly after now and shows it as "dd MMM yyyy". With no future
     * date, minDate stays null and format throws; the exception is printed and the label keeps its
     * previous text.
     */
    public void getNearestDate(List<Date> dateList){
        try {
            DateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss");


        // Formatting and parsing again truncates now to whole seconds.
        String currentDate = dateFormat.format(new Date());// Find todays date
                Date currentFormateDate = dateFormat.parse(currentDate);


                long currentLongDate = currentFormateDate.getTime();


            long minDif = -1;
            Date minDate = null;
            int index = 0;

            // Pick the upcoming date closest to now.
            for (int i = 0; i < dateList.size(); i++) {
                if(dateList.get(i).compareTo(currentFormateDate) > 0){
                    Date candidate = dateList.get(i);
                    long firstDate = candidate.getTime();
                    long dif = Math.abs(firstDate - currentLongDate);

                    // -1 marks that no candidate has been found yet. A tie keeps the earlier
                    // index, because only a strictly smaller difference replaces it.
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

    /**
     * Enqueues LocationWorker every 15 minutes, the shortest periodic interval WorkManager
     * accepts, and only with a network connection. KEEP leaves an already queued "Location"
     * request untouched.
     */
    private void fun_startWorkManager() {

        Constraints myConstraints = new Constraints.Builder()
                .setRequiresCharging(false)
                .setRequiresBatteryNotLow(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        PeriodicWorkRequest periodicWorkRequest =
                new PeriodicWorkRequest.Builder(LocationWorker.class, 15, TimeUnit.MINUTES)
                        .addTag("AMS")
                        .build();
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
    /**
     * Delegates to DateUtils.isToday, which checks the date against the current day in the
     * device's default time zone.
     */
    public static boolean isToday(Date date) {
        return DateUtils.isToday(date.getTime());
    }

    /**
     * Each count box opens the request screen while My Request is selected (tab 0), and the
     * approval screen on the team tab. The conveyance box opens the same screen either way.
     */
    private void fun_leaveBoxClicked() {
        rel_lay_leave_counts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("Leave box click-");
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
                         startActivity(intent);
                     }else{
                         Intent intent= new Intent(getApplicationContext(),ConveyanceNewActivity.class);
                         startActivity(intent);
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

    /**
     * Registers a repeating AlarmReceiver broadcast every 600000 ms (10 minutes), starting now.
     * The first setRepeating always runs. On API 23 and up it is then replaced by an inexact
     * repeat with the same PendingIntent, and on API 22 and below (except 18) the same exact
     * repeat is set again.
     */
    public  void startFacilitationAlarm() {
            log.info("Facilitation start--"+getCurrentTimeUsingCalendar());
            Intent intent = new Intent(getBaseContext(), AlarmReceiver.class);
            // Android 12 (S) and later require a mutability flag, so FLAG_IMMUTABLE is used there.
            // Older versions use FLAG_CANCEL_CURRENT, which replaces any earlier intent with
            // request code 0.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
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
                manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 10*60*1000, pendingIntent);
            }
    }


    /**
     * Request code 0 as in startFacilitationAlarm, but a different receiver class, so the two
     * PendingIntents are separate registrations. The alarm repeats exactly every fifteen minutes.
     */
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
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pending);		//Set a repeating alarm every 15 minutes.

    }



    @SuppressLint({"MissingPermission"})
    public void cancelAlarm() {
        if(manager != null){
            manager.cancel(pendingIntent);
        }
    }

    /**
     * The drawer badges for leave and outdoor approvals close the drawer and open the matching
     * approval screen.
     */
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

    /**
     * CONNECTIVITY_ACTION reaches receivers registered at runtime like this one; newer Android
     * versions do not deliver it to receivers declared in the manifest.
     */
    private void registerNetworkBroadcast() {
        mNetworkReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }
    /**
     * IllegalArgumentException means the receiver was not registered. Catching it also skips
     * cancelling the "AUTO_CONNECT_WIFI" work.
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

        // Request code 1 is shared with the speech prompt started from btnMike, so both checks
        // below look at the same result.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            System.out.println("wifi enable successfully-->");
        }


        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // A successful result with data is treated as speech, and its first recognised phrase
            // is routed by openHintPopup. requireNonNull throws if EXTRA_RESULTS is missing.
            openHintPopup(Objects.requireNonNull(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)).get(0));
        }
    }

    /**
     * Saves the supervisor flag, shows name and designation in the page header and the toolbar,
     * and loads the employee image into three views. Glide shows the avatar drawable while loading
     * and on error.
     */
    private void setUserImage(JSONObject userPersonalData) {
        log.info("Setting user image dashboard");
        System.out.println("Is super wiser value-->"+userPersonalData.optBoolean("IsSupervisor"));
        Application.saveBool("KEYIsSuperVisor", userPersonalData.optBoolean("IsSupervisor"), MainActivity.this);
        System.out.println("Image set 4822"+userPersonalData);
        try {
            userDesignation=userPersonalData.optString("DesignationName");
            userfullname=userPersonalData.optString("FirstName");
            // optString returns "" for a missing LastName, so a space and the last name are added
            // only when one is present.
            if(!userPersonalData.optString("LastName").isEmpty()){
                userfullname= userfullname  +" "+userPersonalData.optString("LastName");
            }
            tvLoginUsername.setText(userfullname);
            toolBarUsername.setText(userfullname);
            tvLoginUserDesignation.setText(userDesignation);
            toolBarDesignation.setText(userDesignation);
            // A missing key makes getString throw, and the empty catch below swallows it. The
            // literal text "null" is treated like an empty value.
            if (userPersonalData.getString("EmployeeImage").equalsIgnoreCase("null") || userPersonalData.getString("EmployeeImage").isEmpty()) {

                //do nothing

            } else {
                // The URL gets "?" plus the value from Application.GetAccountSASToken. The same
                // composed URL is loaded into the drawer header, the page header and the toolbar.
                userimageUrl=userPersonalData.getString("EmployeeImage") + "?" + Application.GetAccountSASToken();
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


    /**
     * Sets the version label and Application.AppVersion from a fixed string. showUpdatePop
     * compares the server version against this value.
     */
    void getVersion(){
        String versionStr=String.valueOf(73);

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
            date = simpleDateFormat.parse("2022-06-15 18:14:18.242");
            Date startOfDay =   atStartOfDay(date);
            fromDateToString(startOfDay);

            Date endOfDay =   atEndOfDay(date);
            fromDateToString(endOfDay);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Midnight of the given day in the default zone, or of today when date is null. The
     * six-argument set leaves MILLISECOND unchanged, so the current milliseconds remain in the
     * result.
     */
    private Date getStartOfDay(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
       calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                 calendar.get(Calendar.DAY_OF_MONTH),
                0, 0, 0);
        return calendar.getTime();
    }

    /**
     * 23:59:59 of the given day, or of today when date is null. As in getStartOfDay, the current
     * milliseconds stay in the result.
     */
    private Date getEndOfDay(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                23, 59, 59);
        return calendar.getTime();
    }

    /**
     * LocalTime.MIN is 00:00. The conversion both ways uses the system default zone, so the result
     * is local midnight.
     */
    public static Date atStartOfDay(Date date) {
        LocalDateTime localDateTime = dateToLocalDateTime(date);
        LocalDateTime startOfDay = localDateTime.with(LocalTime.MIN);
        return localDateTimeToDate(startOfDay);
    }

    /**
     * LocalTime.MAX is 23:59:59.999999999. Date holds only milliseconds, so the result is
     * 23:59:59.999 local time.
     */
    public static Date atEndOfDay(Date date) {
        LocalDateTime localDateTime = dateToLocalDateTime(date);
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
     * Asks for background location only when fine location is already granted and the device runs
     * Android 10 (Q) or later, where background access is a separate permission.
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

    /**
     * When the system says a rationale should be shown, the app's own dialog appears first and the
     * request follows only if the user agrees. Otherwise the request is made directly.
     */
    private void askPermissionForBackgroundUsage() {
        log.info("askPermissionForBackground-");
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
                // Android 11 (R) and later: after fine location is granted, background location is
                // requested again unless it is already held.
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
            // A denied background request shows the app's dialog, which offers to open the device
            // location settings.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    System.out.println("User denied location permission 5041.------------------>");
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
        // Runs the trace service when the local database holds any conveyance status row, and
        // stops it when it holds none.
        if (sqliteDatabaseHelper.getConveyanceStatus() != null && sqliteDatabaseHelper.getConveyanceStatus().size() > 0) {
            StartTraceLocService();
        }else{
            StopTraceLocService();
        }
    }


    /**
     * Starts TraceWayPointsService in the foreground and enqueues WayPointsBackgroundWorker every
     * 15 minutes under "Location CONVEYANCE". KEEP means that repeated calls leave the first
     * request in place.
     */
    void StartTraceLocService() {
        Intent serviceIntent = new Intent(this, TraceWayPointsService.class);
        serviceIntent.putExtra("inputExtra", "Conveyance start");
        // startForegroundService requires the service to call startForeground soon after it
        // starts, on Android 8 and later.
        ContextCompat.startForegroundService(this, serviceIntent);

        PeriodicWorkRequest saveRequest =
                new PeriodicWorkRequest.Builder(WayPointsBackgroundWorker.class,
                       15, TimeUnit.MINUTES)
                        .addTag("AMS CONVEYANCE")
                        .build();

        WorkManager.getInstance(this)
                .enqueueUniquePeriodicWork("Location CONVEYANCE", ExistingPeriodicWorkPolicy.KEEP,saveRequest);

        System.out.println("Schedular->Schedular started first time");
    }

    /**
     * Stops the service and cancels work by the "AMS CONVEYANCE" tag, which matches the tag added
     * in StartTraceLocService.
     */
    public void StopTraceLocService() {
        Intent serviceIntent = new Intent(this, TraceWayPointsService.class);
         stopService(serviceIntent);
        WorkManager.getInstance()
                .cancelAllWorkByTag("AMS CONVEYANCE");
    }

    /**
     * Asks the Play in-app update API for update info. When an update is available, a flexible
     * update is preferred, with a listener that offers restart once the download is done; an
     * immediate update is the fallback.
     */
    private void checkForAppUpdate(){
        appUpdateManager = AppUpdateManagerFactory.create(MainActivity.this);
        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();


        installStateUpdatedListener = installState -> {
            // Only a finished download is handled. Other install states are ignored.
            if (installState.installStatus() == InstallStatus.DOWNLOADED ){
                popupSnackbarForCompleteUpdateAndUnregister();
            }
        };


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


    /**
     * Starts the blocking update flow with request code 530. A failure to start is only printed.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo){
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    530);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the flow cannot start, the listener registered just before it is removed.
     */
    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo){
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    530);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            unregisterInstallStateUpdListener();
        }
    }

    /**
     * An indefinite snackbar whose Restart action calls completeUpdate to install the downloaded
     * update. The listener is removed at once, since the download state no longer needs watching.
     */
    void popupSnackbarForCompleteUpdateAndUnregister()  {
        Snackbar snackbar = Snackbar.make(view, "Update Download", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Restart", view1 -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.red_color));
       snackbar.show();
        unregisterInstallStateUpdListener();
    }


    /**
     * Runs on every resume. It offers restart again for an update that has already downloaded, and
     * resumes an immediate update left in progress.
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


    /**
     * Safe to call more than once, and does nothing before checkForAppUpdate has created the
     * manager and listener.
     */
    void unregisterInstallStateUpdListener() {
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }


    /**
     * Straight-line distance in kilometres between two fixed coordinates. distanceTo returns
     * metres, which are divided by 1000.
     */
    public double distanceInKm() {
        Location startPoint = new Location("");
        startPoint.setLatitude(28.5814107);
        startPoint.setLongitude(77.3203601);

        Location endPoint = new Location("");
        endPoint.setLatitude(25.3207461);
        endPoint.setLongitude(82.9210686);

        double distance = startPoint.distanceTo(endPoint);
        double distance_inkm = startPoint.distanceTo(endPoint) / 1000;

        System.out.println("Distance in Meter-->" + distance);
        return distance_inkm;
    }

    /**
     * Builds notice models from Title, Description and UpdatedDatetime and shows them in a
     * reversed horizontal list, or the empty view when there are none. A null array throws at the
     * first length() call, before anything is bound.
     */
    void bindNoticeBoardData(JSONArray mainJsonArray) {
     log.info("Binding notification board data-");
     log.info("Binding notification board data count-" + mainJsonArray.length());
    noticBoardModelArrayList = new ArrayList<>();
    if (mainJsonArray.length() > 0) {
    System.out.println("Notice board size-->" +  Application.noticeBoards.size());
                try {
                    for (int i = 0; i < mainJsonArray.length(); i++) {
                        noticBoardModel = new NoticBoardModel();
                        JSONObject jsonObject = mainJsonArray.getJSONObject(i);
                        noticBoardModel.setTitle(jsonObject.optString("Title"));
                        noticBoardModel.setNotification(jsonObject.optString("Description"));
                        noticBoardModel.setNotificationdate(jsonObject.optString("UpdatedDatetime"));
                        noticBoardModelArrayList.add(noticBoardModel);
                    }

                    noticeBoardAdapter = new NoticeBoardAdapter(noticBoardModelArrayList);
                    // reverseLayout true lays items out from the end, so the first notice sits at
                    // the end side of the row.
                    rcvNoticeBoard.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, true));
                    rcvNoticeBoard.setAdapter(noticeBoardAdapter);
                    rcvNoticeBoard.setVisibility(View.VISIBLE);
                    lilay_no_noticeboard.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    log.error("Binding notification board data -" + e.getMessage());
                }
            }
     else {
                rcvNoticeBoard.setVisibility(View.GONE);
                lilay_no_noticeboard.setVisibility(View.VISIBLE);
            }
        }


     /**
      * Each card's send-wishes click stores the person's id, name and image in fields and opens
      * SendWishBottomSheetDialog. callSendWishAPI later reads bday_user_id from there.
      */
     void bindTodayBirthDayData(JSONArray user_birthdaydate) {
        log.info("Bind today birth day-");
    log.info("Bind today birth day count -" + user_birthdaydate.length());
        todayBirthDayModelArrayList = new ArrayList<>();
            try {
                if (user_birthdaydate.length() > 0) {
                    for (int i = 0; i <user_birthdaydate.length(); i++) {
                        todayBirthDayModel = new TodayBirthDayModel();
                        JSONObject jsonObject = user_birthdaydate.getJSONObject(i);
                        todayBirthDayModel.setName(jsonObject.optString("EmployeeName"));
                        todayBirthDayModel.setDesignation(jsonObject.optString("DesignationName"));
                        todayBirthDayModel.setImageurl(jsonObject.optString("EmployeeImage"));
                        todayBirthDayModel.setUserId(jsonObject.optInt("UserId"));
                        todayBirthDayModelArrayList.add(todayBirthDayModel);
                    }

                     todayBirthDayAdapter = new TodayBirthDayAdapter(todayBirthDayModelArrayList, MainActivity.this, new TodayBirthDayAdapter.BirthdayItemClickInterface() {
                         @Override
                         public void clickSendWishes(TodayBirthDayModel model) {
                             System.out.println("User name-->" + model.getName());
                             System.out.println("User designation-->" + model.getDesignation());
                             System.out.println("User id-->" + model.getUserId());
                             bday_user_id = model.getUserId();
                             bday_user_name = model.getName();
                             bday_user_image_url=model.getImageurl();
                             bottomSheet = new SendWishBottomSheetDialog();
                             bottomSheet.show(getSupportFragmentManager(),
                                     "ModalBottomSheet");
                         }
                     });
                    rcvTodayBirthday.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    rcvTodayBirthday.setAdapter(todayBirthDayAdapter);
                    lilay_no_birthday.setVisibility(View.GONE);
                    bday_gif.setVisibility(View.VISIBLE);
                } else {
                    lilay_no_birthday.setVisibility(View.VISIBLE);
                    bday_gif.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    /**
     * Keeps holidays dated after now, each given a random opaque colour, then sorts them by date
     * and keeps the first three. An empty array binds nothing and leaves the previous adapter in
     * place.
     */
    void bindUpComingHolidaysData(JSONArray arryList) {
        log.info("Binding Upcoming holidays");
        if (arryList.length() > 0) {
            Calendar Current_date = Calendar.getInstance();
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            DateFormat date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                for (int i = 0; i < arryList.length(); i++) {
                    randomColorObj=new Random();
                    // This will get a different color every time it is called
                    randomColorCode = Color.argb(255, randomColorObj.nextInt(256), randomColorObj.nextInt(256), randomColorObj.nextInt(256));
                    JSONObject holiday_obj = (JSONObject) arryList.get(i);
                    // Compares full timestamps. A holiday at T00:00:00 today is not after now, so
                    // today's holiday is left out.
                    if (sdf.parse(holiday_obj.getString("HolidayDate")).after(date.parse(date.format(Current_date.getTime())))) {
                        UpcomingHoliDay upcomingholidaymodel = new UpcomingHoliDay();
                        // Only the part before "T" is kept, so yyyy-MM-ddTHH:mm:ss becomes
                        // yyyy-MM-dd, the form the comparator below parses.
                        upcomingholidaymodel.setHolidayDate(holiday_obj.getString("HolidayDate").split("T")[0]);
                        upcomingholidaymodel.setName(holiday_obj.getString("Name"));
                        upcomingholidaymodel.setHolidayDay(holiday_obj.getString("HolidayDay"));
                        upcomingholidaymodel.setColorCode(randomColorCode);
                        holidayList.add(upcomingholidaymodel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.error("Binding upcoming holiday " + e.getMessage());
            }

            // Sorts ascending by the trimmed date. An unparsable date throws
            // IllegalArgumentException out of sort and out of this method, into the caller's
            // catch.
            Collections.sort(holidayList, new Comparator<UpcomingHoliDay>() {
                @Override
                public int compare(UpcomingHoliDay o1, UpcomingHoliDay o2) {
                    DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        return f.parse(o1.getHolidayDate()).compareTo(f.parse(o2.getHolidayDate()));
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });
            // Trims the list in place to the three earliest holidays.
            if (holidayList.size() > 3) {
                holidayList.subList(3, holidayList.size()).clear();
            }

            upcomingHoliDayAdapter = new UpcomingHoliDayAdapter(holidayList);
            rcvUpcomingHoliDay.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
            rcvUpcomingHoliDay.setAdapter(upcomingHoliDayAdapter);

        }
    }


    /**
     * Puts each entry into one category, in this priority: public holiday, week off, leave (half
     * or full), then present, split into NOP, late and on time. Entries in none of these add
     * nothing here. Each count is shown padded to two digits.
     */
    void getAttLagendsCount(JSONArray array) {
        int presentCount = 0;
        int lateCount = 0;
        int nopCount = 0;
        int phCount = 0;
        int weekOffCount = 0;
        int leaveCount = 0;
        int halfleaveCount = 0;
        try {
            for (int i = 0; i < array.length(); i++) {


                JSONObject jsonObject = array.getJSONObject(i);
                boolean Ispubholiday = jsonObject.optBoolean("Ispubholiday");
                boolean Isvweekoff = jsonObject.optBoolean("IsweekOff");
                boolean OnLeave = jsonObject.optBoolean("Onleave");
                boolean HalfLeave = jsonObject.optBoolean("Halfleave");
                boolean Ispresent = jsonObject.optBoolean("IsPresent");
                boolean IsLate = jsonObject.optBoolean("IsLate");
                boolean IsProcessed = jsonObject.optBoolean("IsProcessed");
                String Outtime = jsonObject.optString("OutTime");
                String InTime = jsonObject.optString("InTime");


                if (Ispubholiday) {
                    phCount++;
                } else if (Isvweekoff) {
                    weekOffCount++;
                } else if (OnLeave) {
                    if (HalfLeave) {
                        halfleaveCount++;
                    } else
                        leaveCount++;
                } else if (Ispresent) {
                    // NOP outranks late: a processed entry with OutTime "NOP" counts as NOP even
                    // when IsLate is also set.
                    if (IsProcessed && Outtime.equalsIgnoreCase("NOP"))
                        nopCount++;
                    else if (IsLate) {
                        lateCount++;
                    } else
                        presentCount++;
                } else {
                    if (IsProcessed) {
                        if (!OnLeave && !Ispubholiday && !Isvweekoff) {
                            InTime.equalsIgnoreCase("00:00");
                        }
                    }
                }
            }

            if (presentCount < 10) {
                tvPresentCounts.setText("0" + presentCount);
            } else
                tvPresentCounts.setText(presentCount + "");
            if (lateCount < 10) {
                tvLateCount.setText("0" + lateCount);
            } else
                tvLateCount.setText(lateCount + "");

            if (nopCount < 10) {
                tvNopCount.setText("0" + nopCount);
            } else
                tvNopCount.setText(nopCount + "");
            if (phCount < 10) {
                tvPhCount.setText("0" + phCount);
            } else
                tvPhCount.setText(phCount + "");
            if (weekOffCount < 10) {
                tvWeekOffCount.setText("0" + weekOffCount);
            } else
                tvWeekOffCount.setText(weekOffCount + "");

            System.out.println("totalAbsentCount5909--->" + totalAbsentCount);
            if (leaveCount < 10) {
                tvLeaveCount.setText("0" + leaveCount);
            } else
                tvLeaveCount.setText(leaveCount + "");
            if (halfleaveCount < 10) {
                tvHalfLeaveCount.setText("0" + halfleaveCount);
            } else
                tvHalfLeaveCount.setText(halfleaveCount + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void getCurrentDate() {
        // Shows today as day, abbreviated month, year and weekday name, with names in the device
        // locale.
        TextView tvTodayDate = findViewById(R.id.tvTodayDate);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, EEEE");
        System.out.println("Date and time = " + sdf.format(calendar.getTime()));
        tvTodayDate.setText(sdf.format(calendar.getTime()));

    }


    /**
     * Greeting by hour of day: 0 to 11 morning, 12 to 15 afternoon, 16 to 20 evening, 21 to 23
     * night. For example, 15:59 gives afternoon and 16:00 evening.
     */
    private void getTimeFromAndroid() {
        Calendar calendar = Calendar.getInstance();
        int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        if (timeOfDay >= 0 && timeOfDay < 12) {
            welcomeMessage.setText("Good Morning");
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            welcomeMessage.setText("Good Afternoon");
        } else if (timeOfDay >= 16 && timeOfDay < 21) {
            welcomeMessage.setText("Good Evening");
        } else if (timeOfDay >= 21 && timeOfDay < 24) {
            welcomeMessage.setText("Good Night");
        }

    }

    /**
     * Posts a birthday wish from the stored user to bday_user_id with the given message and the
     * stored session values. The bottom sheet is dismissed on every HTTP reply, and error bodies
     * lead to the same logout dialogs as other requests.
     */
    public void callSendWishAPI(String wishesh_msg) {
        log.info("calling send wish api---");
        Application._appContext.showProgressDialog(MainActivity.this);
        // doInBackground only queues the call, so onPostExecute hides the progress dialog right
        // after queuing, before any reply; the reply handler hides it again.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                //Create the Json body
                final JSONObject payload = new JSONObject();
                //Create the interface object
                PostTo getData = ApiCalls.callRet().create(PostTo.class);
                try {
                    // get(0) assumes a stored user row. Without one, the exception is not a
                    // JSONException and is not caught here.
                    payload.put("CreatedById", Application.userData.get(0).getUserId());
                    payload.put("UserId", bday_user_id);
                    payload.put("Message", wishesh_msg);

                    String data = payload.toString();
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);

                    Call<String> needData = getData.submitBirthDayWish(

                            Application.getSaveString("access-token", Application._appContext),
                            Application.userData.get(0).getToken_verification(),
                            Application.userData.get(0).getCookie(),
                            "APP",
                            Application.userData.get(0).getEmail(),
                            Application.userData.get(0).getPassword(),
                            Application._appContext.getImEI(),
                            body);

                    // Retrofit on Android delivers these callbacks on the main thread, so they can
                    // show toasts and touch views.
                    needData.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            Application._appContext.hideProgressDialog();
                            if (response.code() == 200 || response.code() == 201) {
                                Toast.makeText(MainActivity.this, "Your wishes have been submitted successfully", Toast.LENGTH_SHORT).show();
                                if (bottomSheet != null) {
                                    bottomSheet.dismiss();
                                }
                            } else {
                                if (bottomSheet != null) {
                                    bottomSheet.dismiss();
                                }
                                Application._appContext.hideProgressDialog();
                                // Read the error body text, not the body object's description
                                String errorMessage;
                                try {
                                    errorMessage = response.errorBody().string();
                                } catch (IOException e) {
                                    errorMessage = "";
                                }

                                // "301", "302", "303" and "Please contact admin" lead to logout
                                // dialogs, and a body containing "Invalid" is ignored. Other
                                // bodies show the generic error for 500 or 404, a session-expired
                                // logout for 401, or the raw message.
                                if (errorMessage.equalsIgnoreCase("301")) {
                                    log.info("==========301 =============");
                                    logoutTrueForce();
                                } else if (errorMessage.equalsIgnoreCase("302")) {
                                    log.info("==========302 =============");
                                    logoutTrueChangePassword();
                                } else if (errorMessage.equalsIgnoreCase("303")) {
                                    log.info("==========303 =============");
                                    logoutTrue303();
                                } else if (errorMessage.contains("Please contact admin")) {
                                    log.info("==========" + errorMessage + " =============");
                                    logoutError(errorMessage);
                                } else if (!errorMessage.contains("Invalid")) {
                                    System.out.println(response.code());
                                    log.error("Send wish  " + errorMessage);
                                    if (response.code() == 500 || response.code() == 404) {
                                        Toast.makeText(MainActivity.this, getString(R.string.error_500), Toast.LENGTH_SHORT).show();
                                    }else if (response.code() == 401) {
                                        logoutError(getString(R.string.session_expired));
                                    } else {
                                        Toast.makeText(MainActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // A transport failure only hides the progress, leaving the bottom
                            // sheet open for another try.
                            Application._appContext.hideProgressDialog();
                        }

                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                Application._appContext.hideProgressDialog();
            }

        };
        asyncTask.execute();
    }

    /**
     * Spins the icon around its centre at 2000 ms per turn and clears it after 2000 ms, so about
     * one full turn is visible.
     */
    void startStopAnimation(final TextView icon) {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(2000);
        icon.setAnimation(rotate);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                icon.clearAnimation();
            }
        }, 2000);
    }

    /**
     * Same confirm-then-wipe flow as logoutError. callApi uses it for a 401 from the profile
     * request.
     */
    public void sessionExpiredError(String msg) {
        Application._appContext.resultDialoglogouError(MainActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean isOk) {
                if (isOk) {
                    AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i);
                            finish();
                            return null;
                        }
                    };
                    asyncTask.execute();
                }
            }
        }, msg);
    }


    /**
     * Makes the mic caption fade from fully visible to invisible and back without end, and wires
     * the mic button to the speech recogniser.
     */
    void blickText() {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(600); //You can manage the blinking time with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        // REVERSE plays each 600 ms fade back the other way, so one full blink takes 1200 ms.
        anim.setRepeatMode(Animation.REVERSE);
        tv_mike_title.startAnimation(anim);
        btnMike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentRecognizeSpeech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intentRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intentRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                intentRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_PROMPT, "Ask to AMS");
                // Without a speech recogniser, startActivityForResult throws
                // ActivityNotFoundException, which is swallowed, so the tap does nothing.
                try {
                    startActivityForResult(intentRecognizeSpeech, 1);
                } catch (Exception a) {

                }
            }
        });
    }

    /**
     * Routes recognised speech by case-sensitive substring, first match wins: "attendance", then
     * "leave", then "convince" or "conveyance". For example, "apply leave" opens ApplyLeave, while
     * "Leave" with a capital L matches nothing.
     */
    void openHintPopup(String msg) {
        System.out.println("Speech data---" + msg);
        if (msg.contains("attendance")) {
            startActivity(new Intent(MainActivity.this, MarkAttendenceActivity.class));
        } else if (msg.contains("leave")) {
            startActivity(new Intent(MainActivity.this, ApplyLeave.class));
        } else if (msg.contains("convince") || msg.contains("conveyance")) {
            startActivity(new Intent(MainActivity.this, ConveyanceNewActivity.class));
        }
    }

    private void callUploadFile() {
    }
}
