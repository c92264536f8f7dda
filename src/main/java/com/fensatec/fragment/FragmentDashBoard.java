/*
 * Runs an attendance dashboard. When the view is created it embeds a Caldroid month calendar and
 * loads the signed-in user from the Room database. It then refreshes that user's profile from the
 * server and fetches the month's attendance, notice board and public holiday data into static
 * lists on Application. setCustomResourceForDates paints each calendar day from
 * Application.monthlyStats; the CaldroidListener shows a tooltip for a tapped day and refetches
 * when the month changes. Once the profile is stored, preference flags decide whether the
 * conveyance alarm is scheduled or cancelled and whether geofence rows are downloaded, parsed from
 * XML and turned into Geofence objects. State is shared through Application statics and default
 * SharedPreferences, notably the cached month in Application.cal2, the "IsCalApiCalled" flag and
 * the "time" stamp that throttles manual refreshes.
 */
package com.fensatec.fragment;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.fensatec.ams.R;
import com.fensatec.adapters.LeavRequestAdapter;
import com.fensatec.ams.LoginActivity;
import com.fensatec.ams.MainActivity;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.ScrollTextView;
import com.fensatec.common.logoutCallback;
import com.fensatec.database_room.UserDB;
import com.fensatec.geofencetest.GeofenceBroadcastReceiver;
import com.fensatec.models.GeoFenceData;
import com.fensatec.models.LeavRequestModel;
import com.fensatec.models.MonthlyStats;
import com.fensatec.models.NoticeBoards;
import com.fensatec.models.PublicHoliday;
import com.fensatec.pushNotification.NotificationUtils;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CellView;
import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import retrofit2.Response;

/**
 * Implements View.OnClickListener so the calendar refresh button can use the fragment itself as
 * its listener; onClick tells views apart by id.
 */
public class FragmentDashBoard extends Fragment implements View.OnClickListener {
    private LinearLayout request_od, attendance, conveyance, home, feedback, approved_leave,
            approved_od, mark_geofence, apply_leave;

    LinearLayout view_below_con;

    ImageView my_profile_head;

    ActionBarDrawerToggle toggle;

    NavigationView navigationView;

    DrawerLayout drawer;

    private AlertDialog alertDialog;


    /**
     * Records the outcome of the latest getUserDetails call: true after a 200 or 201 status, false
     * after an error status, a parse exception or a transport failure.
     */
    private boolean isapisuccess = false;


    LinearLayout calen;
    /**
     * Recreated in fun_InitCaldroidData for every view, so all painting, listener and refresh
     * calls go to the instance belonging to the current view.
     */
    private CaldroidFragment caldroidFragment;

    private View view;

    private ScrollTextView MarqueeText;

    String feedbackForStr = "no", typeStr = "no";

    /**
     * Session credentials copied from the stored user row by callApi's background task. Every
     * later request in this fragment and the rewritten UserDB row reuse these values, so they stay
     * null until that task has run.
     */
    private String userid, VerificationToken, cookie, cookieToken, email, password;

    private TextView app_version;

    public static TextView comp_manage_count1;

    public static TextView od_manage_count1;
    public static TextView approve_leave_count1;



    private TextView hk_time, hk_date;

    private boolean undo = false;


    /**
     * Points at the most recently created view of this fragment; onCreateView overwrites it each
     * time the view is rebuilt.
     */
    public static FragmentDashBoard fragmentDashBoard;
    public static MainActivity mainActivity;
    /**
     * Captured once when the fragment object is constructed. callCaledraApi and the
     * cached-calendar path format this instant as yyyy-MM-dd, so the requested date is the
     * construction date, not the time of the call.
     */
    Date currentDateApi = Calendar.getInstance().getTime();
    String todayDateApi = null;

    Logger log = Log4jHelper.getLogger("");

    /**
     * cal2 is the month walked by setCustomResourceForDates to build the date strings matched
     * against attendance rows. cal is set to the same year and month and supplies the Date passed
     * to Caldroid for each painted cell. Both are reassigned together before every repaint.
     */
    Calendar cal2 = Calendar.getInstance();

    Calendar cal = Calendar.getInstance();

    LinearLayout root;

    Snackbar snackbar;

    /**
     * Serves as "now" for the future-versus-past test in setCustomResourceForDates and for the
     * notice date comparison, but it is fixed at construction time.
     */
    Calendar currentCal = Calendar.getInstance();
    /**
     * Display format for tooltip headers and the long-click toast: in an English locale, 5 March
     * 2024 becomes "05 Mar 2024".
     */
    final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");

    private boolean isUserDataEmpty;
    private boolean mUserSeen = false;
    private boolean mViewCreated = false;


    /**
     * Created in fun_InitCaldroidData. Every tooltip is shown through this manager, so a tap on
     * the root layout, a new date selection or a month change can close all open tooltips with one
     * dismissAll call.
     */
    ToolTipsManager mToolTipsManager;
    private CaldroidFragment dialogCaldroidFragment;

    TextView tv_holiday_count, tv_next_holiday;
    TextView tv_temperature;
    TextView tv_user_name, tv_user_email;

    //Geofence Variable

    static final String GEOFENCES_ADDED_KEY = "com.google.android.gms.location.Geofence.GEOFENCES_ADDED_KEY";


    /**
     * Replaced by a fresh list each time geofencing is enabled after a profile refresh, then
     * filled by populateGeofenceList and read by getGeofencingRequest.
     */
    private ArrayList<Geofence> mGeofenceList;
    /**
     * Guards the conveyance alarm. It is reset to false in onCreateView and set true once
     * scheduleAlarm has run, so repeated profile refreshes on the same view schedule the alarm
     * only once.
     */
    private boolean isStartConveyance;

    /**
     * Provides access to the Geofencing API.
     */
    private GeofencingClient mGeofencingClient;

    /**
     * Maps the composite key "LocationName:GeofenceId:Radius" to coordinates. populateGeofenceList
     * clears and refills it, then splits the key to recover the radius. Rows with the same name,
     * id and radius collapse into one entry, and HashMap iteration order decides the order in
     * which geofences are appended.
     */
    HashMap<String, LatLng> BAY_AREA_LANDMARKS = new HashMap<>();
    private static final String PACKAGE_NAME = "com.google.android.gms.location.Geofence";


    /**
     * Used when requesting to add or remove geofences.
     */
    private PendingIntent mGeofencePendingIntent;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * Tracks whether the user requested to add or remove geofences, or to do neither.
     */
    private PendingGeofenceTask mPendingGeofenceTask = PendingGeofenceTask.NONE;

    /**
     * Horizontal list that bindCount fills with four count cards; the list and its adapter are
     * rebuilt on every bindCount call.
     */
    RecyclerView rcvLeave;
    ArrayList<LeavRequestModel> leavRequestModelArrayList;
    LeavRequestAdapter leavRequestAdapter;
    private CircleImageView userImage;
    private TextView userName;
    private TextView userEmail;
    private Toolbar toolbar;
    ImageButton refresh_cal_btn;
    EditText remark;

    TextView tv_pending_request, tv_my_request, tv_show_all;
    public static TextView approve_leave_count;

    private Button button_logOut;
    private Button button_att, button_con;
    private ImageView logout_image;
    /**
     * Default SharedPreferences for the host activity; showUpdatePop reads its "firstTime" flag
     * when the installed build equals the saved one.
     */
    SharedPreferences prefs;
    public static TextView comp_count, od_count;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here rather than in a field initialiser because getActivity() only returns the
        // host once the fragment is attached, which is true by onCreate.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

    }


    /**
     * Inflates the dashboard and starts all loading, but returns the view at once; calendar,
     * profile and geofence results arrive later through callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_layout, container, false);
        fragmentDashBoard = this;
        // Marks the calendar as not yet loaded for this view until a calendar request succeeds.
        // The persisted "IsCalApiCalled" preference, not this static, decides whether cached data
        // is reused.
        Application.IscalendarApiCalled = false;
        // Reset so the profile-refresh chain can schedule the conveyance alarm once for this new
        // view.
        isStartConveyance = false;
        // Order matters here. The Caldroid fragment and the push receiver must exist before
        // callDashboardApi registers that receiver and attaches the listener. findId must bind
        // progress_view before callDashboardApi, whose offline branch hides it immediately.
        fun_InitCaldroidData(savedInstanceState);
        findId(view);
        callDashboardApi();
        return view;
    }

    /**
     * Creates the embedded CaldroidFragment and the tooltip manager, chooses the month the
     * calendar opens on, and builds the push-notification receiver. A fresh calendar gets
     * arguments that disable swiping, use a fixed six-week grid and non-square cells.
     */
    private void fun_InitCaldroidData(Bundle savedInstanceState) {
        caldroidFragment = new CaldroidFragment();
        mToolTipsManager = new ToolTipsManager();
        // A restored instance takes Caldroid's own saved state from the bundle key instead of
        // computing a month and arguments.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {
            // When this activity is the task root, the calendar opens on the current month.
            // Caldroid's MONTH argument is one-based, hence the +1: March, Calendar.MONTH 2, is
            // passed as 3.
            if (getActivity().isTaskRoot()) {
                Bundle args = new Bundle();
                Calendar cal = Calendar.getInstance();
                args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
                args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
                args.putBoolean(CaldroidFragment.ENABLE_SWIPE, false);
                args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
                args.putBoolean(CaldroidFragment.SQUARE_TEXT_VIEW_CELL, false);
                caldroidFragment.setArguments(args);
            } else {


                Bundle args = new Bundle();
                Calendar cal = Calendar.getInstance();
                // Application.cal2 stores the one-based month number directly in its zero-based
                // MONTH field (see callCaledraApi), so a stored December rolls over to MONTH 0 of
                // the next year. That 0 is mapped back to 12, and the year comes from
                // Application.ChangeYear, the year last reported by onChangeMonth. If ChangeYear
                // is 0, the current year is used instead.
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
                    // For any other month, the stored MONTH value is already the one-based number
                    // Caldroid expects; for example, MONTH 4 with year 2024 opens April 2024.
                    args.putInt(CaldroidFragment.YEAR, Application.cal2.get(Calendar.YEAR));
                    args.putInt(CaldroidFragment.MONTH, Application.cal2.get(Calendar.MONTH));
                }
                args.putBoolean(CaldroidFragment.ENABLE_SWIPE, false);
                args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
                args.putBoolean(CaldroidFragment.SQUARE_TEXT_VIEW_CELL, false);
                caldroidFragment.setArguments(args);
            }

        }

        // Attach to the activity
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();

        // Places the calendar into the R.id.calen container through the activity's fragment
        // manager. replace() drops any fragment already in that container, and commit() only
        // schedules the transaction rather than running it immediately.
        t.replace(R.id.calen, caldroidFragment);
        t.commit();

        // Registered in callDashboardApi and unregistered in onDestroyView. Its IntentFilter
        // limits it to the "pushNotification" action, and it shows the "message" extra as a long
        // toast.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

                }
            }
        };
    }

    /**
     * Binds the views that network callbacks touch and wires the taps. It must run before any
     * request starts, because the calendar callbacks show or hide progress_view.
     */
    private void findId(View view) {
        root = view.findViewById(R.id.root);
        progress_view = view.findViewById(R.id.progress_view);
        rcvLeave = view.findViewById(R.id.rcvLeave);
        tv_holiday_count = view.findViewById(R.id.tv_holiday_count);
        tv_next_holiday = view.findViewById(R.id.tv_next_holiday);
        refresh_cal_btn = view.findViewById(R.id.refresh_cal_btn);


        calen = view.findViewById(R.id.calen);

        // The fragment handles this button in onClick, which allows at most one refetch every two
        // minutes.
        refresh_cal_btn.setOnClickListener(this);

        // Tapping empty dashboard space closes any open day tooltip.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToolTipsManager != null) mToolTipsManager.dismissAll();
            }
        });

    }

    /**
     * Shared between setCustomResourceForDates, which writes them on each repaint, and the
     * CaldroidListener, which reads year and currentYear to decide whether an empty day is
     * labelled Absent. After a repaint, month holds the displayed month as a one-based number,
     * with 12 for December.
     */
    int currentMonthtest, currentYear, month, year;


    /**
     * Paints background drawables for the month held in cal2 by matching each day against
     * Application.monthlyStats. Each day is formatted as yyyy-MM-dd'T'HH:mm:ss and compared as
     * text, ignoring case, with every row's AttendanceDate, so a row such as "2024-03-05T00:00:00"
     * matches 5 March. When several drawables are set for one date, the last one set is the one
     * shown. Callers call refreshView afterwards so the cells redraw.
     */
    private void setCustomResourceForDates() {
        // One-based current month taken from the construction-time currentCal, e.g. 3 for March,
        // compared below with month.
        currentMonthtest = currentCal.get(Calendar.MONTH) + 1;

        // The construction instant in epoch milliseconds; it is formatted below as "today" for the
        // future-day test.
        long date = currentCal.getTime().getTime();

        currentYear = currentCal.get(Calendar.YEAR);
        // Because cal2 was set with the one-based month in its MONTH field, this reads as the
        // displayed month's number, e.g. 3 while March is shown (Calendar itself holds April).
        month = cal2.get(Calendar.MONTH);
        year = cal2.get(Calendar.YEAR);
        // clear() zeroes the time fields before year, month and day are put back, so every
        // formatted day ends in T00:00:00 and can equal the server's midnight date strings.
        cal2.clear();
        cal2.set(Calendar.YEAR, year);
        cal2.set(Calendar.MONTH, month);
        cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMaximum(Calendar.DAY_OF_MONTH));


        // Drawables are fetched once per repaint and reused for every matching day.
        Drawable mPresentDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.drawable_present_color);
        Drawable mNopDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.drawable_nop_color);
        Drawable mLateDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.drawable_late_color);
        Drawable mHolidayDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.drawable_public_holiday_color);
        Drawable mWeekOffDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.drawable_week_off_color);
        Drawable mAbsentDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.drawable_absent_color);
        Drawable mLeaveDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.drawable_leave_color);
        Drawable mHalfLeaveDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.drawable_halfleave_color);
        Drawable mBackGroundColor = ContextCompat.getDrawable(getActivity(), R.drawable.drawable_calender_main_color);

        // The bound is re-read on every pass. For March 2024 shown, cal2 sits at MONTH 3 (April to
        // Calendar, 30 days). At i = 0, day 0 resolves to 31 March and moves cal2 into March, so
        // the bound becomes 31 and i = 1 to 30 visits 1 to 30 March. Every day of the displayed
        // month is visited once.
        for (int i = 0; i < cal2.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {

            cal2.set(Calendar.DAY_OF_MONTH, i);
            Date greenDate = cal2.getTime();


            // Both strings use the server's date-time pattern, so days can be matched as text and
            // then parsed back for the future-versus-past comparison.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String today = null, date_get = null;
            try {
                today = simpleDateFormat.format(date);
                date_get = simpleDateFormat.format(greenDate);


            } catch (Exception e) {
                log.error(" Exception " + e.getMessage());
                e.printStackTrace();
            }


            // Scans every attendance row for the current day. Any row whose AttendanceDate equals
            // the formatted day, ignoring case, paints that day, and a later matching row paints
            // over an earlier one.
            for (int pos = 0; pos < Application.monthlyStats.size(); pos++) {

                if (date_get.equalsIgnoreCase(Application.monthlyStats.get(pos).getAttendanceDate())) {


                    // Parses the row date and the "today" text back into Dates. The pattern stops
                    // at seconds, so today becomes the construction instant truncated to the
                    // second.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date date1 = null;
                    Date date2 = null;
                    try {
                        date1 = format.parse(Application.monthlyStats.get(pos).getAttendanceDate());
                        date2 = format.parse(today);


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    System.out.println("======" + currentMonthtest + "  " + month);
                    // A displayed December is stored as January of the next year, so its MONTH
                    // reads 0; it is converted to 12 before being compared with currentMonthtest.
                    if (month == 0) {
                        month = 12;
                    }

                    // For the current month, days are split into future and past by comparing
                    // instants. Every other month takes the later branch, which applies the
                    // past-day rules to all rows.
                    if (currentMonthtest == (month)) {

                        System.out.println("======" + date1.after(date2));
                        // The test is strictly "after": a midnight row for today is not after any
                        // later moment of that day, so today is coloured like a past day.
                        if (date1.after(date2)) {
                            System.out.println("Future datae---");


                            // Future days show only planned status, in this priority: leave (half
                            // or full), week off, public holiday, and otherwise the plain calendar
                            // background with black text.
                            if (Application.monthlyStats.get(pos).isOnleave()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date greenDateBck = cal.getTime();

                                if (Application.monthlyStats.get(pos).isHalfleave()) {
                                    caldroidFragment.setBackgroundDrawableForDate(mHalfLeaveDrawable, greenDateBck);

                                } else
                                    caldroidFragment.setBackgroundDrawableForDate(mLeaveDrawable, greenDateBck);



                            } else if (Application.monthlyStats.get(pos).isIsweekOff()) {

                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date greenDateBck = cal.getTime();
                                caldroidFragment.setBackgroundDrawableForDate(mWeekOffDrawable, greenDateBck);
                            } else if (Application.monthlyStats.get(pos).isIspubholiday()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date greenDateBck = cal.getTime();
                                caldroidFragment.setBackgroundDrawableForDate(mHolidayDrawable, greenDateBck);
                            } else {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date greenDateBck = cal.getTime();
                                caldroidFragment.setBackgroundDrawableForDate(mBackGroundColor, greenDateBck);
                                caldroidFragment.setTextColorForDate(R.color.black, greenDateBck);
                            }


                        } else {
                            System.out.println("previous date---");
                            // For a present day, the first colour comes from late, week off,
                            // missing punch-out or present. The leave and public-holiday checks
                            // that follow can then override that colour.
                            if (Application.monthlyStats.get(pos).isPresent()) {

                                // Late takes priority over week off. If the late day also has
                                // OutTime "NOP" and IsProcessed set, the NOP drawable replaces the
                                // late one.
                                if (Application.monthlyStats.get(pos).isLate()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date lateDate = cal.getTime();
                                    caldroidFragment.setBackgroundDrawableForDate(mLateDrawable, lateDate);
                                    if(Application.monthlyStats.get(pos).getOutTime().equalsIgnoreCase("NOP") && Application.monthlyStats.get(pos).isProcessed()) {
                                        cal.set(Calendar.DAY_OF_MONTH, i);
                                         lateDate = cal.getTime();

                                        caldroidFragment.setBackgroundDrawableForDate(mNopDrawable, lateDate);
                                    }

                                } else if (Application.monthlyStats.get(pos).isIsweekOff()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date greenDateBck = cal.getTime();

                                    caldroidFragment.setBackgroundDrawableForDate(mWeekOffDrawable, greenDateBck);

                                } else if (Application.monthlyStats.get(pos).getOutTime().equalsIgnoreCase("NOP")) {
                                    // An OutTime of "NOP", compared ignoring case, shows the NOP
                                    // colour only once the row is processed; an unprocessed row
                                    // still shows as present.
                                    if (Application.monthlyStats.get(pos).isProcessed()) {
                                        cal.set(Calendar.DAY_OF_MONTH, i);
                                        Date greenDateBck = cal.getTime();
                                        caldroidFragment.setBackgroundDrawableForDate(mNopDrawable, greenDateBck);
                                    } else {
                                        cal.set(Calendar.DAY_OF_MONTH, i);
                                        Date greenDateBck = cal.getTime();
                                        caldroidFragment.setBackgroundDrawableForDate(mPresentDrawable, greenDateBck);
                                    }


                                } else {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date greenDateBck = cal.getTime();
                                    caldroidFragment.setBackgroundDrawableForDate(mPresentDrawable, greenDateBck);
                                }

                                // Runs after the attendance colour is set, so a present day that
                                // is also a leave day ends up with the leave or half-leave
                                // drawable, and a public holiday then overrides even that.
                                if (Application.monthlyStats.get(pos).isOnleave()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date greenDateBck = cal.getTime();
                                        if (Application.monthlyStats.get(pos).isHalfleave()) {
                                            caldroidFragment.setBackgroundDrawableForDate(mHalfLeaveDrawable, greenDateBck);

                                        } else
                                            caldroidFragment.setBackgroundDrawableForDate(mLeaveDrawable, greenDateBck);

                                }
                                if (Application.monthlyStats.get(pos).isIspubholiday()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date greenDateBck = cal.getTime();
                                        caldroidFragment.setBackgroundDrawableForDate(mHolidayDrawable, greenDateBck);
                                }


                            } else {
                                System.out.println("Datekaskd  ===  " + date_get + "    " + Application.monthlyStats.get(pos).isOnleave() + "    " + Application.monthlyStats.get(pos).isIsweekOff() + "    " + Application.monthlyStats.get(pos).isIspubholiday());

                                // For days without presence, leave, week off and public holiday
                                // are mutually exclusive and checked in that order. With none of
                                // them, the day is absent in an earlier year, plain in a later
                                // month, and absent otherwise.
                                if (Application.monthlyStats.get(pos).isOnleave()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date greenDateBck = cal.getTime();
                                    if (Application.monthlyStats.get(pos).isHalfleave()) {
                                        caldroidFragment.setBackgroundDrawableForDate(mHalfLeaveDrawable, greenDateBck);

                                    } else
                                        caldroidFragment.setBackgroundDrawableForDate(mLeaveDrawable, greenDateBck);
                                } else if (Application.monthlyStats.get(pos).isIsweekOff()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date greenDateBck = cal.getTime();
                                        caldroidFragment.setBackgroundDrawableForDate(mWeekOffDrawable, greenDateBck);

                                } else if (Application.monthlyStats.get(pos).isIspubholiday()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date greenDateBck = cal.getTime();
                                        caldroidFragment.setBackgroundDrawableForDate(mHolidayDrawable, greenDateBck);
                                } else {

                                    // The displayed month lies in an earlier year than the current
                                    // one, so an empty day is marked absent; for example, month 11
                                    // of 2023 viewed during 2024.
                                    if (year < currentYear) {
                                        cal.set(Calendar.DAY_OF_MONTH, i);
                                        Date greenDateBck = cal.getTime();
                                            caldroidFragment.setBackgroundDrawableForDate(mAbsentDrawable, greenDateBck);

                                    } else if (currentMonthtest < month) {
                                        // Reached when the displayed month is later than the
                                        // current one in the same year; its empty days keep the
                                        // default background with black text instead of being
                                        // marked absent.
                                        cal.set(Calendar.DAY_OF_MONTH, i);
                                        Date greenDateBck = cal.getTime();
                                            caldroidFragment.setBackgroundDrawableForDate(mBackGroundColor, greenDateBck);
                                        caldroidFragment.setTextColorForDate(R.color.black, greenDateBck);
                                    } else {

                                        cal.set(Calendar.DAY_OF_MONTH, i);
                                        Date greenDateBck = cal.getTime();
                                            caldroidFragment.setBackgroundDrawableForDate(mAbsentDrawable, greenDateBck);

                                    }


                                }

                            }

                        }

                    } else {

                        // Covers any month other than the current one, earlier or later. There is
                        // no future-day split, so every matched row is coloured by its recorded
                        // status with the same override order as past days above.
                        System.out.println("previous month secction here--------------");
                        if (Application.monthlyStats.get(pos).isPresent()) {
                            if (Application.monthlyStats.get(pos).isLate()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date lateDate = cal.getTime();
                                    caldroidFragment.setBackgroundDrawableForDate(mLateDrawable, lateDate);

                                if(Application.monthlyStats.get(pos).getOutTime().equalsIgnoreCase("NOP") && Application.monthlyStats.get(pos).isProcessed()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    lateDate = cal.getTime();

                                    caldroidFragment.setBackgroundDrawableForDate(mNopDrawable, lateDate);
                                }

                            } else if (Application.monthlyStats.get(pos).isIsweekOff()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date greenDateBck = cal.getTime();

                                    caldroidFragment.setBackgroundDrawableForDate(mWeekOffDrawable, greenDateBck);


                            } else if (Application.monthlyStats.get(pos).getOutTime().equalsIgnoreCase("NOP")) {
                                if (Application.monthlyStats.get(pos).isProcessed()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date greenDateBck = cal.getTime();
                                    caldroidFragment.setBackgroundDrawableForDate(mNopDrawable, greenDateBck);
                                } else {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date greenDateBck = cal.getTime();
                                    caldroidFragment.setBackgroundDrawableForDate(mPresentDrawable, greenDateBck);
                                }
                            } else {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date greenDateBck = cal.getTime();
                                caldroidFragment.setBackgroundDrawableForDate(mPresentDrawable, greenDateBck);
                            }

                            if (Application.monthlyStats.get(pos).isOnleave()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date greenDateBck = cal.getTime();
                                    if (Application.monthlyStats.get(pos).isHalfleave()) {
                                        caldroidFragment.setBackgroundDrawableForDate(mHalfLeaveDrawable, greenDateBck);

                                    } else
                                        caldroidFragment.setBackgroundDrawableForDate(mLeaveDrawable, greenDateBck);

                            }
                            if (Application.monthlyStats.get(pos).isIspubholiday()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date greenDateBck = cal.getTime();
                                caldroidFragment.setBackgroundDrawableForDate(mHolidayDrawable, greenDateBck);
                            }


                        } else {
                            System.out.println("Datekaskd  ===  " + date_get + "    " + Application.monthlyStats.get(pos).isOnleave() + "    " + Application.monthlyStats.get(pos).isIsweekOff() + "    " + Application.monthlyStats.get(pos).isIspubholiday());

                            // Uses the same rules as the current-month branch for days without
                            // presence: leave, week off, holiday, then earlier year absent, later
                            // month plain, else absent.
                            if (Application.monthlyStats.get(pos).isOnleave()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date greenDateBck = cal.getTime();
                                    if (Application.monthlyStats.get(pos).isHalfleave()) {
                                        caldroidFragment.setBackgroundDrawableForDate(mHalfLeaveDrawable, greenDateBck);

                                    } else
                                        caldroidFragment.setBackgroundDrawableForDate(mLeaveDrawable, greenDateBck);
                            }
                            else if (Application.monthlyStats.get(pos).isIsweekOff()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date greenDateBck = cal.getTime();
                                    caldroidFragment.setBackgroundDrawableForDate(mWeekOffDrawable, greenDateBck);

                            } else if (Application.monthlyStats.get(pos).isIspubholiday()) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date greenDateBck = cal.getTime();
                                    caldroidFragment.setBackgroundDrawableForDate(mHolidayDrawable, greenDateBck);

                            }
                            else if (year < currentYear) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date greenDateBck = cal.getTime();
                                    caldroidFragment.setBackgroundDrawableForDate(mAbsentDrawable, greenDateBck);

                            } else if (currentMonthtest < month
                            ) {
                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date greenDateBck = cal.getTime();
                                    caldroidFragment.setBackgroundDrawableForDate(mBackGroundColor, greenDateBck);
                                caldroidFragment.setTextColorForDate(R.color.black, greenDateBck);
                            } else {

                                cal.set(Calendar.DAY_OF_MONTH, i);
                                Date greenDateBck = cal.getTime();
                                    caldroidFragment.setBackgroundDrawableForDate(mAbsentDrawable, greenDateBck);

                            }


                        }

                    }

                }

            }
        }
        // Only the year and month of the lower bound are changed; the current day of month and
        // time of day carry over from getInstance().
        Calendar calMin = Calendar.getInstance();

        // Min date is October 2018
        calMin.set(Calendar.YEAR, 2018);
        calMin.set(Calendar.MONTH, 9);
        Date minDate = calMin.getTime();

        caldroidFragment.setMinDate(minDate);

    }

    /**
     * Entry point after the view is built. Offline, it hides the progress view and shows a
     * snackbar. Online, it shows the progress dialog and reads the Room user, logger and location
     * tables off the main thread into Application lists. It then either starts the profile refresh
     * and the calendar load, or opens LoginActivity when no user row exists. The countdown timer
     * is started in both cases.
     */
    private void callDashboardApi() {
        if (Application._appContext.isConnectingToInternet(getActivity())) {
            System.out.println("TokenFCM    " + Application.getSaveString("Firebase_Token", Application._appContext));

            Application._appContext.showProgressDialogUser(getActivity());

            // The Room queries run in doInBackground; onPostExecute runs on the main thread, where
            // the loaded lists are inspected.
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                    Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                    Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();


                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    // A stored user row means a session exists, and the first row is treated as
                    // the current user.
                    if (Application.userData.size() > 0) {

                        System.out.println("User Data" + Application.userData.toString());

                        if (Application.userData.get(0).getLastName() != null && !Application.userData.get(0).getLastName().isEmpty() && !Application.userData.get(0).getLastName().equals("null")) {
                        }

                        if (!Application.userData.get(0).getEmployeeImage().equalsIgnoreCase("null") && !Application.userData.get(0).getEmployeeImage().isEmpty()) {
                            RequestOptions options = new RequestOptions();


                            options.placeholder(R.mipmap.avtar_icon);
                            options.error(R.mipmap.avtar_icon);
                        }
                        // The lower-cased first name and the numeric user id, as text, are
                        // published on Application statics.
                        Application.UserName = Application.userData.get(0).getFirstName().toLowerCase();
                        Application.UserId = Application.userData.get(0).getUserId() + "";

                        // Starts the profile refresh. The calendar work below does not wait for
                        // it; both run independently.
                        callApi();

                        // The worker thread only posts a Runnable back to the UI thread, so the
                        // calendar work runs on the main thread after the current message has
                        // finished.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                //run on UI thread

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The persisted flag means a calendar response was stored
                                        // earlier, so Application.monthlyStats and
                                        // Application.cal2 are reused instead of being fetched
                                        // again. Without the flag, callCaledraApi fetches the
                                        // current month.
                                        if (Application.getSaveBool("IsCalApiCalled", getActivity())) {
                                            System.out.println("=======Api Called Alreasdyy====================");
                                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                            try {
                                                todayDateApi = format.format(currentDateApi);
                                            } catch (Exception e) {
                                                log.error(" Exception " + e.getMessage());
                                                e.printStackTrace();
                                            }

                                            String[] date_split = todayDateApi.split("-");
                                            cal2 = Calendar.getInstance();
                                            cal = Calendar.getInstance();
                                            // cal and cal2 go to day 1 of the cached month from
                                            // Application.cal2, which already carries the
                                            // one-based month in MONTH, so
                                            // setCustomResourceForDates walks the month that was
                                            // last displayed.
                                            cal.set(Application.cal2.get(Calendar.YEAR), Application.cal2.get(Calendar.MONTH), 1);
                                            cal2.set(Application.cal2.get(Calendar.YEAR), Application.cal2.get(Calendar.MONTH), 1);
                                            setCustomResourceForDates();

                                            // The listener is attached again because this is a new
                                            // CaldroidFragment; refreshView then redraws the
                                            // painted cells.
                                            caldroidFragment.setCaldroidListener(listener);
                                            caldroidFragment.refreshView();

                                            progress_view.setVisibility(View.GONE);
                                            int notieBoardSize = Application.notieBoardSize;


                                        } else {
                                            callCaledraApi();


                                        }
                                    }
                                });
                            }
                        }).start();

                    } else {
                        //Redirect to Login Screen
                        log.info("===========logout==========");


                        // Without a stored user the dashboard has no credentials, so the login
                        // screen replaces this activity.
                        Intent intent = new Intent(getActivity(), com.fensatec.ams.LoginActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }


                }
            }.execute();

            // Registered only on the online path; onDestroyView unregisters the same receiver.
            LocalBroadcastManager.getInstance(getActivity())
                    .registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
            NotificationUtils.clearNotifications(getActivity());

        } else {
            progress_view.setVisibility(View.GONE);
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }

        // Started on both the online and offline paths; newtimer defines its length and tick.
        newtimer.start();
    }

    private BroadcastReceiver mRegistrationBroadcastReceiver;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            //Only manually call onResume if fragment is already visible
            //Otherwise allow natural fragment lifecycle to call onResume
            onResume();


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!getUserVisibleHint()) {
            return;
        }


    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onDestroyView();
    }


    /**
     * Only the calendar refresh button is handled. A refetch is allowed when more than 2 * 60 *
     * 1000 = 120000 ms have passed since the "time" stamp saved by the last successful calendar
     * load. For example, 90 s after a load the snackbar appears; 150 s after it the month is
     * fetched again.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refresh_cal_btn) {

            if ((Calendar.getInstance().getTimeInMillis() - (Application.getSaveLong("time", getActivity()))) > (2 * 60 * 1000)) {
                callCaledraApiRe();

            } else {
                Application._appContext.showSnackBar("Your attendance already updated!", v);
            }


        }


    }

    /**
     * Refreshes the signed-in user's profile. It copies credentials from the first stored user row
     * into fields, then calls getUserDetails from a background task. A 200 or 201 response either
     * logs the user out, when IsMobileLogin is false, or replaces the stored user. Other statuses
     * are logged, and only unrecognised error bodies are shown in a snackbar.
     */
    public void callApi() {

        Application.approveFragmentPos = 0;
        progress_view.setVisibility(View.GONE);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Assumes Application.userData holds at least one row, which callDashboardApi
                // checks before calling this method.
                cookieToken = Application.userData.get(0).getCookieToken();
                VerificationToken = Application.userData.get(0).getToken_verification();
                cookie = Application.userData.get(0).getCookie();
                email = Application.userData.get(0).getEmail();
                password = Application.userData.get(0).getPassword();

                userid = Application.userData.get(0).getUserId() + "";


                ApiCalls.getUserDetails(getActivity(), userid, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> response) {

                        try {
                            if (response.code() == 200 || response.code() == 201) {
                                isapisuccess = true;

                                JSONObject mainObject = new JSONObject(response.body());

                                // getBoolean throws JSONException when the key is missing or not
                                // boolean-like; that lands in the catch below, which only hides
                                // the progress UI.
                                if (!mainObject.getBoolean("IsMobileLogin")) {
                                    Application._appContext.hideProgressDialog();
                                    // Mobile login is revoked: all three local tables are wiped,
                                    // the logout alarm is cancelled and the login screen opens,
                                    // all from this background task.
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... voids) {
                                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                            Application._appContext.cancelAlarmlogout();

                                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                                            getActivity().startActivity(intent);
                                            getActivity().finish();

                                            return null;
                                        }
                                    }.execute();

                                } else
                                    insertAllValuesInUserDB(mainObject);

                            } else {

                                isapisuccess = false;

                                Application._appContext.hideProgressDialog();
                                progress_view.setVisibility(View.GONE);
                                String message;

                                // The error body is read once as text and classified by the chain
                                // below.
                                message = response.errorBody().string();

                                // Bodies equal to "301", "302" or "303", or containing "Please
                                // contact admin" or "Invalid", are only logged; any other body
                                // text is shown to the user in a snackbar.
                                if (message.equalsIgnoreCase("301")) {
                                    log.info("==========301 =============");
                                } else if (message.equalsIgnoreCase("302")) {

                                    log.info("==========302 =============");
                                } else if (message.equalsIgnoreCase("303")) {

                                    log.info("==========303 =============");
                                } else if (message.contains("Please contact admin")) {

                                    log.info("==========" + message + " =============");

                                } else if (message.contains("Invalid")) {

                                    log.info("==========" + message + " =============");

                                } else {
                                    System.out.println(response.code());

                                    log.error("User Info Error  " + message);

                                    Application._appContext.showSnackBar(message, view);

                                }


                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                            log.error(" Exception " + e.getMessage());
                            isapisuccess = false;
                            progress_view.setVisibility(View.GONE);
                            Application._appContext.hideProgressDialog();

                        }


                    }


                    // On a transport failure, the handling depends on whether a connection exists
                    // at that moment: online it is only logged, offline a snackbar is also shown.
                    @Override
                    public void dataResponce(String error) {
                        isapisuccess = false;
                        Application._appContext.hideProgressDialog();
                        progress_view.setVisibility(View.GONE);
                        if (Application._appContext.isConnectingToInternet(getActivity())) {
                            log.error("Due to network congestion, unable to connect server!");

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
     * Replaces the stored user with the fresh profile and saves the AppModel values and feature
     * flags to preferences, all in a background task. It then reloads the Room lists and applies
     * the flags on the main thread. The credentials come from fields filled in callApi, so it runs
     * only after callApi has set them.
     */
    private void insertAllValuesInUserDB(final JSONObject mainObject) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {


                // replace the stored user with the fresh details
                Application.getDatabaseObject().getUserhelperDao().deleteAll();

                // getString, getInt and getJSONObject throw when a key is missing. A response
                // lacking any of them skips the insert and every preference write after it,
                // leaving the user table empty after the delete above. Id-style numbers use optInt
                // with -1 as the default instead.
                try {
                    Application.getDatabaseObject().getUserhelperDao().insertAll(new UserDB(email, password, cookie, cookieToken, VerificationToken, mainObject.getInt("UserId"), mainObject.getString("FirstName"),
                            mainObject.getString("LastName"),
                            mainObject.getString("OfficialEmail"),
                            mainObject.getString("PhoneNo1"),
                            mainObject.getString("ResidentialAddress"),
                            mainObject.getString("Gender"),
                            mainObject.getString("IsAdmin"),
                            mainObject.getString("EmployeeImage"),
                            mainObject.getString("EmployeeId"),
                            mainObject.optInt("EmployeeDeviceId", -1),
                            mainObject.getString("Dob"),
                            mainObject.getString("Pan"),
                            mainObject.optInt("BranchId", -1),
                            mainObject.getString("BranchName"),
                            mainObject.optInt("CompanyId", -1),
                            mainObject.getString("CompanyName"),
                            mainObject.getString("TimeZone"),
                            mainObject.optInt("DepartmentId", -1),
                            mainObject.getString("DepartmentName"),
                            mainObject.optInt("DesignationId", -1),
                            mainObject.getString("DesignationName"),
                            mainObject.getString("GradeId"), mainObject.getString("GradeName"),
                            mainObject.optInt("RoleId", -1),
                            mainObject.getString("RoleName"),
                            mainObject.optInt("WizardStatus", -1),
                            mainObject.optInt("TotalWizardStatus", -1),
                            mainObject.getJSONObject("AppModel").getBoolean("IsUserConveyance"),
                            mainObject.getJSONObject("AppModel").getBoolean("IsStart"),
                            mainObject.getJSONObject("AppModel").getBoolean("IsAuto"),
                            mainObject.getJSONObject("AppModel").getString("ConveyanceStartTime"),
                            mainObject.getJSONObject("AppModel").getString("ConveyanceEndTime"),
                            mainObject.getJSONObject("AppModel").getInt("ConveyanceInterval"),
                            mainObject.getJSONObject("AppModel").getBoolean("IsAttendanceImage"),
                            mainObject.getJSONObject("AppModel").getInt("ConveyanceLocalInterval"),
                            mainObject.getJSONObject("AppModel").getBoolean("IsLeave"),
                            mainObject.getJSONObject("AppModel").getString("ReportingManagerName"),
                            mainObject.getJSONObject("AppModel").getString("ReportingManagerEmail"),
                            mainObject.getJSONObject("AppModel").getBoolean("IsAutoAttendance"),
                            mainObject.getString("CompanyCreationDate"),
                            mainObject.getBoolean("IsExistsReportingMngr")

                    ));

                    // AppModel values are stored as string preferences; AppVersion and
                    // IsCriticalUpdate feed showUpdatePop, which runs after this task completes.
                    Application.saveString("Azure_AccountKey", mainObject.getJSONObject("AppModel").getString("Azure_AccountKey"), getActivity());
                    Application.saveString("Azure_AccountName", mainObject.getJSONObject("AppModel").getString("Azure_AccountName"), getActivity());
                    Application.saveString("Azure_ServerUrl", mainObject.getJSONObject("AppModel").getString("Azure_ServerUrl"), getActivity());
                    Application.saveString("AppVersion", mainObject.getJSONObject("AppModel").getString("AppVersion"), getActivity());
                    Application.saveString("IsMaintanance", mainObject.getJSONObject("AppModel").getString("IsMaintanance"), getActivity());
                    Application.saveString("MaintananceMessage", mainObject.getJSONObject("AppModel").getString("MaintananceMessage"), getActivity());
                    Application.saveString("IsCriticalUpdate", mainObject.getJSONObject("AppModel").getString("IsCriticalUpdate"), getActivity());

                    //Applications Details

                    Application.saveBool("IsUser", mainObject.optBoolean("IsReportingmanager"), getActivity());
                    // Top-level flags use optBoolean and optInt, so a missing key is saved as
                    // false or 0 rather than aborting. The IsReportingmanager value is stored
                    // under the key "IsUser".
                    Application.saveBool("IsAttendance", mainObject.optBoolean("IsAttendanceMark"), getActivity());
                    Application.saveBool("IsUserConveyance", mainObject.optBoolean("IsUserConveyance"), getActivity());
                    Application.saveBool("IsConveyance", mainObject.optBoolean("IsConveyance"), getActivity());


                    // Geofencing settings; the IsGeoFancing value saved here decides, after
                    // reloading, whether geofences are fetched.
                    Application.saveBool("IsGeoFancing", mainObject.optBoolean("IsGeoFancing"), getActivity());
                    Application.saveInt("GeoFenceSyncTime", mainObject.optInt("GeoFenceSyncTime"), getActivity());
                    Application.saveBool("IsMarkAttInGeofence", mainObject.optBoolean("IsMarkAttInGeofence"), getActivity());

                    Application.saveBool("IsGeoFenceRequested",mainObject.optBoolean("IsGeoFenceRequested"), getActivity());
                    Application.saveInt("IsGeoFenceRequestedLimit", mainObject.optInt("IsGeoFenceRequestedLimit"), getActivity());

                    // Mirrors the saved flag into a static, reading it back from preferences
                    // through the application context.
                    Application.requestGeofence = Application.getSaveBool("IsGeoFenceRequested", Application._appContext);

                    System.out.println("limit iji" + Application.getSaveInt("IsGeoFenceRequestedLimit", getActivity()));


                } catch (Exception e) {
                    log.error(" Exception " + e.getMessage());
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Starts only after the insert task has completed, so the reloaded lists include
                // the new user row.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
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


                            // The preference flags written above are copied into Application
                            // statics here on the main thread.
                            Application.isUser = Application.getSaveBool("IsUser", getActivity());
                            Application.isAttendance = Application.getSaveBool("IsAttendance", getActivity());
                            Application.isConveyance = Application.getSaveBool("IsConveyance", getActivity());
                            Application.isUserConveyance = Application.getSaveBool("IsUserConveyance", getActivity());
                            Application.IsGeoFancing = Application.getSaveBool("IsGeoFancing", getActivity());

                            System.out.println("User login type-------------->" + Application.isUser);
                            System.out.println("User Attendance--->" + Application.isAttendance);
                            System.out.println("User Conveyance--->" + Application.isConveyance);

                            Application.getSaveString("IsMaintanance", getActivity()).equalsIgnoreCase("1");

                            // The conveyance tile stays visible only when both the company-level
                            // and the user-level conveyance flags are true; the null check covers
                            // a tile that was never bound.
                            if (!Application.isConveyance || !Application.isUserConveyance) {
                                if (conveyance != null) {
                                    conveyance.setVisibility(View.GONE);
                                }
                            }


                            if (Application.userData.get(0).getLastName() != null && !Application.userData.get(0).getLastName().isEmpty() && !Application.userData.get(0).getLastName().equals("null")) {
                            }


                            if (!Application.userData.get(0).getEmployeeImage().equalsIgnoreCase("null") && !Application.userData.get(0).getEmployeeImage().isEmpty()) {
                            }
                            Application.UserName = Application.userData.get(0).getFirstName().toLowerCase();
                            Application.UserId = Application.userData.get(0).getUserId() + "";

                        }
                        // Compares the saved AppVersion with the installed version and may show an
                        // update dialog.
                        showUpdatePop();

                        // Alarm, leave-count and geofence work moves off the main thread from
                        // here.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {

                                if (Application.userData.size() > 0) {


                                    // The stored row's conveyance flags decide the alarm. With
                                    // automatic conveyance, the alarm is scheduled once per view
                                    // unless the user is on leave; on leave,
                                    // Application.getAllData runs and the alarm is cancelled.
                                    // Non-automatic conveyance calls cancelAlarmlogout.
                                    if (Application.userData.get(0).getUserConveyance()) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                                        if (Application.userData.get(0).getAuto()) {

                                            if (!Application.userData.get(0).getLeave()) {
                                                //Start conveyance

                                                if (!isStartConveyance) {
                                                    Application._appContext.scheduleAlarm();

                                                    isStartConveyance = true;
                                                }

                                            } else {
                                                //User is on leave need to stop conveyance
                                                Application.getAllData();
                                                Application._appContext.cancelAlarm();
                                            }


                                        } else {
                                            //Stop Conveyance and net hitting backend  sycn data
                                            Application._appContext.cancelAlarmlogout();
                                        }


                                    } else {


                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });

                                    }


                                }

                                // Leave counts are requested on their own thread using the
                                // credentials copied in callApi.
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        ApiCalls.getLeaveCount(
                                                userid,
                                                cookieToken,
                                                VerificationToken,
                                                cookie,
                                                email,
                                                password

                                        );

                                    }
                                }).start();


                                //load geofenceeData

                                if (Application.IsGeoFancing) {
                                    // State is reset so populateGeofenceList starts from an empty
                                    // list and getGeofencePendingIntent builds a new
                                    // PendingIntent.
                                    mGeofenceList = new ArrayList<>();
                                    mGeofencePendingIntent = null;
                                    mGeofencingClient = LocationServices.getGeofencingClient(getActivity());

                                    // removeGeofences here only builds and caches the
                                    // PendingIntent.
                                    if (mGeofencingClient != null)
                                        removeGeofences();


                                    ApiCalls.getGeoFenceDetails(new ResponceHandler() {
                                        @Override
                                        public void dataResponce(Response<String> response) {


                                            System.out.println("=============IS GEOFENCE =============" + Application.IsGeoFancing);
                                            try {
                                                // Any parse failure, including a missing body, is
                                                // only logged, and geofences are not built for that
                                                // response.
                                                JSONObject mainObject = new JSONObject(response.body());


                                                // clear() empties the previous list object before
                                                // the static is pointed at the newly parsed list.
                                                Application.geofenceDataLists.clear();
                                                // GeofenceList arrives as XML text inside the JSON;
                                                // optString does not throw when the key is absent.
                                                Application.geofenceDataLists = getGeoFenceData(mainObject.optString("GeofenceList"));

                                                // Only a non-empty parse result builds Geofence
                                                // objects and marks the ADD task; an empty result
                                                // leaves geofencing as it was.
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
                                        public void dataResponce(String error) {
                                            System.out.println("=============IS GEOFENCE =============" + error);
                                        }
                                    });


                                } else {
                                    // Geofencing is disabled for this user, so the geofence alarm
                                    // is cancelled.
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
     * Fetches the current month's calendar data into Application statics. The request date and the
     * month positions are derived from currentDateApi. On success, notices, holidays and
     * attendance rows replace the cached ones, the holiday summary views are filled and the
     * calendar is painted. The "IsCalApiCalled" flag and the "time" stamp are then saved, so later
     * views reuse the data and manual refreshes are throttled.
     */
    public void callCaledraApi() {

        // Start Calendra data Loading

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            todayDateApi = format.format(currentDateApi);
        } catch (Exception e) {
            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }
        // For example, currentDateApi formatted as "2024-03-15" splits into "2024", "03" and "15",
        // so the saved currentMonth is 3 and currentYear is 2024.
        String[] date_split = todayDateApi.split("-");
        cal2 = Calendar.getInstance();
        cal = Calendar.getInstance();
        Application.saveInt("currentMonth", Integer.parseInt(date_split[1]), getActivity());
        Application.saveInt("currentYear", Integer.parseInt(date_split[0]), getActivity());

        // The one-based month goes into Calendar's zero-based MONTH, so (2024, 3, 1) lands on 1
        // April 2024 and MONTH reads 3. setCustomResourceForDates reads that 3 as March and steps
        // back into March through day 0. December, 12, becomes MONTH 0 of the next year.
        cal.set(Integer.parseInt(date_split[0]), Integer.parseInt(date_split[1]), 1);
        cal2.set(Integer.parseInt(date_split[0]), Integer.parseInt(date_split[1]), 1);

        // Application.cal2 keeps the displayed month across views in the same convention;
        // fun_InitCaldroidData and callCaledraApiRe read it.
        Application.cal2 = Calendar.getInstance();
        Application.cal2.set(Integer.parseInt(date_split[0]), Integer.parseInt(date_split[1]), 1);

        progress_view.setVisibility(View.VISIBLE);
        ApiCalls.getUserCalendarDetails(userid, todayDateApi, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                try {
                    // The progress dialog shown by callDashboardApi is hidden as soon as any
                    // response arrives.
                    Application._appContext.hideProgressDialog();
                    if (response.code() == 200 || response.code() == 201) {
                        // A null body leaves the cached lists untouched and only hides the
                        // progress view.
                        if (response.body() != null) {
                            Application.monthlyStats.clear();
                            Application.noticeBoards.clear();
                            Application.publicHolidays.clear();

                            JSONObject mainObject = new JSONObject(response.body());

                            // optJSONArray returns null for a missing key. The length() calls
                            // below would then throw into the catch, which hides the progress UI
                            // without painting.
                            JSONArray calendra_array = mainObject.optJSONArray("MonthlyStats");
                            JSONArray public_holiday_array = mainObject.optJSONArray("PublicHolidays");
                            JSONArray notication_array = mainObject.optJSONArray("NoticeBoards");

                            System.out.println("Public Holiday Array Size" + public_holiday_array.length());
                            //Start Parsning Notication Data
                            for (int j = 0; j < notication_array.length(); j++) {
                                // Each element is turned back into a JSONObject from its string
                                // form before its fields are read with optString.
                                JSONObject j_obj = new JSONObject(String.valueOf(notication_array.get(j)));
                                Application.noticeBoards.add(new NoticeBoards(
                                        j_obj.optString("CreatedById"),
                                        j_obj.optString("CreatedByName"),
                                        j_obj.optString("CreatedDatetime"),
                                        j_obj.optString("Description"),
                                        j_obj.optString("IsViewOnWeb"),
                                        j_obj.optString("NoticeBoardId"),
                                        j_obj.optString("Title"),
                                        j_obj.optString("UpdatedById"),
                                        j_obj.optString("UpdatedByName"),
                                        j_obj.optString("UpdatedDatetime")

                                ));

                                //check today date notication updated
                                Date currentDate = currentCal.getTime();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                String date_get = null;
                                try {
                                    date_get = simpleDateFormat.format(currentDate);

                                } catch (Exception e) {
                                    log.error(" Exception " + e.getMessage());
                                    e.printStackTrace();
                                }

                                String update_get = j_obj.optString("UpdatedDatetime");
                                // The counter is zeroed inside the loop, so after the last notice
                                // it holds 1 only if that notice's UpdatedDatetime text equals the
                                // construction-time currentCal formatted to the second, and 0
                                // otherwise.
                                Application.notieBoardSize = 0;
                                if (update_get.equalsIgnoreCase(date_get)) {
                                    System.out.println("Hoiday dateEqual");

                                    Application.notieBoardSize++;
                                } else
                                    System.out.println("Hoiday date Not Equal");


                                System.out.println("Hoiday date" + j_obj.optString("UpdatedDatetime") + " " + date_get);

                                int notieBoardSize = Application.notieBoardSize;

                            }


                            System.out.println("Holiday list--->" + public_holiday_array.toString());

                            // Runs before the holiday rows are added. It reads PublicHolidays
                            // directly from the response to fill the holiday count and the
                            // nearest-holiday views.
                            craeteJsonValidFormat(mainObject);
                            for (int j = 0; j < public_holiday_array.length(); j++) {
                                JSONObject j_obj = new JSONObject(String.valueOf(public_holiday_array.get(j)));
                                Application.publicHolidays.add(new PublicHoliday(
                                        j_obj.optString("HolidayDate"),
                                        j_obj.optString("HolidayDay"),
                                        j_obj.optString("Name")

                                ));

                            }

                            for (int j = 0; j < calendra_array.length(); j++) {
                                JSONObject j_obj = new JSONObject(String.valueOf(calendra_array.get(j)));
                                // optBoolean returns false for a missing flag, so a row without a
                                // field never triggers that field's colour.
                                Application.monthlyStats.add(new MonthlyStats(
                                        j_obj.optString("AttendanceDate"),
                                        j_obj.optString("Id"),
                                        j_obj.optString("InTime"),
                                        j_obj.optString("OutTime"),
                                        j_obj.optBoolean("IsLate"),
                                        j_obj.optBoolean("IsPresent"),
                                        j_obj.optBoolean("Ispubholiday"),
                                        j_obj.optBoolean("IsweekOff"),
                                        j_obj.optBoolean("Onleave"),
                                        j_obj.optString("PublicHolidayName"),
                                        j_obj.optBoolean("IsProcessed"),
                                        j_obj.optBoolean("Halfleave")


                                ));

                            }

                            // Customize the calendar
                            setCustomResourceForDates();

                            // Attached only once attendance rows exist, so a tapped day can be
                            // looked up in Application.monthlyStats.
                            caldroidFragment.setCaldroidListener(listener);

                            caldroidFragment.refreshView();


                            progress_view.setVisibility(View.GONE);
                            Application.IscalendarApiCalled = true;
                            System.out.println("Calendra Array Size" + Application.monthlyStats.size());
                            // Persisted so a later view creation reuses Application.monthlyStats
                            // instead of calling this method again.
                            Application.saveBool("IsCalApiCalled", true, getActivity());
                            // Starts the two-minute window that onClick checks before allowing a
                            // manual refetch.
                            Application.saveLong("time", Calendar.getInstance().getTimeInMillis(), getActivity());
                        } else {
                            progress_view.setVisibility(View.GONE);
                        }


                    } else {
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
            public void dataResponce(String error) {
                // On a transport failure, both progress indicators are hidden and the cached data
                // stays as it was.
                progress_view.setVisibility(View.GONE);
                Application._appContext.hideProgressDialog();

            }
        });

    }


    /**
     * Spinner over the calendar, shown while a calendar request is in flight and hidden when it
     * completes or fails.
     */
    private CircularProgressView progress_view;


    /**
     * Counts down 1,000,000,000 ms, about 11.6 days, ticking once per second; it is created with
     * the fragment object and started at the end of callDashboardApi.
     */
    CountDownTimer newtimer = new CountDownTimer(1000000000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            Calendar cal = Calendar.getInstance();


            Calendar currentCal = Calendar.getInstance();
            Date date = currentCal.getTime();

            int m = currentCal.get(Calendar.AM_PM);
        }

        @Override
        public void onFinish() {

        }
    };


    /**
     * Turns Application.geofenceDataLists into Geofence objects appended to mGeofenceList. Each
     * row is first keyed by "LocationName:GeofenceId:Radius" with its parsed coordinates. The key
     * doubles as the geofence request id, and its third part gives the radius in metres, so the
     * key "Office:7:150" yields a 150 m circle. Latitude and Longitude must parse as doubles,
     * otherwise NumberFormatException reaches the caller's catch.
     */
    private void populateGeofenceList() {
        BAY_AREA_LANDMARKS.clear();
        for (int i = 0; i < Application.geofenceDataLists.size(); i++) {

            GeoFenceData.GeofenceDataList geo_data = Application.geofenceDataLists.get(i);


            BAY_AREA_LANDMARKS.put(geo_data.getLocationName() + ":" + geo_data.getGeofenceId() + ":" + geo_data.getRadius(),
                    new LatLng(Double.parseDouble(geo_data.getLatitude()), Double.parseDouble(geo_data.getLongitude())));
        }


        // Fallback radius of 500 metres, used when the key's third part is empty.
        Float geofence_radius = Float.valueOf(500);
        for (Map.Entry<String, LatLng> entry : BAY_AREA_LANDMARKS.entrySet()) {

            System.out.println("================" + entry.getKey());
            String[] array = entry.getKey().split(":");
            if (!array[2].isEmpty() && array[2] != null) {
                System.out.println("================" + geofence_radius);
                geofence_radius = Float.valueOf(array[2]);
            } else
                geofence_radius = Float.valueOf(500);


            mGeofenceList.add(new Geofence.Builder()
                    // Set the request ID of the geofence. This is a string to identify this
                    // geofence.
                    .setRequestId(entry.getKey())

                    // Set the circular region of this geofence.
                    .setCircularRegion(
                            (entry.getValue()).latitude,
                            (entry.getValue()).longitude,
                            geofence_radius
                    )

                    // This geofence is never removed automatically.
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)

                    // Set the transition types of interest. Alerts are only generated for these
                    // transition. We track entry and exit transitions.
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                            Geofence.GEOFENCE_TRANSITION_EXIT)

                    // Create the geofence.
                    .build());
        }
    }

    /**
     * Records whether geofences were added.
     */
    private void updateGeofencesAdded(boolean added) {
        // Stored under GEOFENCES_ADDED_KEY in default preferences, the same store
        // getGeofencesAdded reads with false as its default.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .edit()
                .putBoolean(GEOFENCES_ADDED_KEY, added)
                .apply();
    }

    /**
     * Returns true if geofences were added, otherwise false.
     */
    private boolean getGeofencesAdded() {
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(
                GEOFENCES_ADDED_KEY, false);
    }

    /**
     * Gets a PendingIntent to send with the request to add or remove Geofences. Location Services
     * issues the Intent inside this PendingIntent whenever a geofence transition occurs for the
     * current list of geofences.
     *
     * @return A PendingIntent for the receiver that handles geofence transitions.
     */
    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        // Explicit intent to GeofenceBroadcastReceiver with request code 0; both branches below
        // create the PendingIntent for that same intent and code.
        final Intent intent = new Intent(getActivity(), GeofenceBroadcastReceiver.class);
        // Android 12 and later require an immutable PendingIntent; older versions use
        // FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mGeofencePendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            mGeofencePendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return mGeofencePendingIntent;
    }


    /**
     * Specifies all possible tasks resulting from a user-initiated action to add or remove
     * geofences.
     */
    private enum PendingGeofenceTask {
        ADD, REMOVE, NONE
    }


    /**
     * Prepares the PendingIntent used for geofence removal.
     */
    private void removeGeofences() {

        getGeofencePendingIntent();

    }


    /**
     * Parses geofence rows from an XML fragment of <row> elements into GeofenceDataList objects.
     * The fragment is wrapped in a <root> element so several sibling rows form one document; the
     * extra "+" inside the wrapper becomes a text node that the row lookup ignores. A parse error,
     * or a row missing one of the nine tags, is caught and logged, and the method returns the rows
     * collected before the failure, possibly none.
     */
    public ArrayList<GeoFenceData.GeofenceDataList> getGeoFenceData(String xmlData) {

        GeoFenceData mPost = new GeoFenceData();
        mPost.getGeofenceDataLists().clear();
        if (mPost != null) {
            xmlData = "<root>" + xmlData + "+</root>";
        }
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(xmlData.getBytes(StandardCharsets.UTF_8));
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Rejects any DOCTYPE declaration, so input carrying one fails to parse and yields
                // an empty list. Parsers without this feature keep their defaults.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // the parser does not support this feature; keep its defaults
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(stream);
            // normalize() merges adjacent text nodes, so each tag's value is a single first child,
            // which getValue relies on.
            doc.getDocumentElement().normalize();
            NodeList nodes = doc.getElementsByTagName("row");

            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);

                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;


                    mPost.getGeofenceDataLists().add(new GeoFenceData.GeofenceDataList(
                            getValue("GeofenceMappingId", element),
                            getValue("GeofenceId", element),
                            getValue("LocationName", element),
                            getValue("Address", element),
                            getValue("Latitude", element),
                            getValue("Longitude", element),
                            getValue("IsDeleted", element),
                            getValue("CreatedById", element),
                            getValue("Radius", element)));


                }
            }
        } catch (Exception e) {
            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }
        return mPost.getGeofenceDataLists();
    }

    /**
     * Returns the text of the first descendant element named tag, or "-" when that element has no
     * child. The element must exist: for a missing tag item(0) is null and the call throws, and
     * getGeoFenceData's catch absorbs that.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        if (node != null) {
            return node.getNodeValue();
        } else {
            return "-";
        }
    }

    /**
     * Performs the geofencing task that was pending until location permission was granted.
     */
    private void performPendingGeofenceTask() {
        // ADD delegates to addGeofences, REMOVE rebuilds the PendingIntent through
        // removeGeofences, and NONE does nothing.
        if (mPendingGeofenceTask == PendingGeofenceTask.ADD) {
            addGeofences();
        } else if (mPendingGeofenceTask == PendingGeofenceTask.REMOVE) {
            mPendingGeofenceTask = PendingGeofenceTask.REMOVE;
            removeGeofences();
        }
    }

    /**
     * Checks the fine location permission before geofences are added.
     */
    private void addGeofences() {


        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }


    }


    /**
     * Builds and returns a GeofencingRequest. Specifies the list of geofences to be monitored.
     */
    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        // Add the geofences to be monitored by geofencing service.
        builder.addGeofences(mGeofenceList);

        // Return a GeofencingRequest.
        return builder.build();
    }

    public void showUpdatePop() {

        String saveversion = Application.getSaveString("AppVersion", getActivity());

        if (saveversion.contains(".")) {

            // Both strings need at least four dot-separated integers, or the indexing or parsing
            // throws. Pattern.quote is needed because split takes a regex, and a bare dot would
            // match any character.
            String[] code = saveversion.split(Pattern.quote("."));
            String[] codeCuremt = Application.AppVersion.split(Pattern.quote("."));

            int count1 = Integer.parseInt(code[0]) + Integer.parseInt(code[1]) + Integer.parseInt(code[2]) + Integer.parseInt(code[3]);
            int count2 = Integer.parseInt(codeCuremt[0]) + Integer.parseInt(codeCuremt[1]) + Integer.parseInt(codeCuremt[2]) + Integer.parseInt(codeCuremt[3]);


            if (count2 > count1) {
                if (!saveversion.equalsIgnoreCase(Application.AppVersion)) {


                    Application._appContext.updateAppPopUp(getActivity(), new logoutCallback() {
                        @Override
                        public void buttonResponce(boolean responce) {
                            if (responce) {
                                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                            }

                        }


                    });


                }
            }

        } else {
            // For a plain build number, a saved number larger than the installed AppVersionBuild,
            // e.g. 42 against 40, leads to one of the dialogs below.
            int count1 = Integer.parseInt(saveversion);
            int count2 = Application.AppVersionBuild;


            if (count2 < count1) {

                // IsCriticalUpdate is saved as text, parsed here and compared with
                // Application.CriticalUpdate; a larger saved value selects the critical dialog.
                if (Integer.parseInt(Application.getSaveString("IsCriticalUpdate", getActivity())) > Application.CriticalUpdate) {
                    Application._appContext.updateAppPopUpCritical(getActivity(), new logoutCallback() {
                        @Override
                        public void buttonResponce(boolean responce) {
                            if (responce) {
                                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                            }

                        }


                    });

                } else {

                    Application._appContext.updateAppPopUp(getActivity(), new logoutCallback() {
                        @Override
                        public void buttonResponce(boolean responce) {
                            if (responce) {
                                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                            }

                        }


                    });

                }


            } else if (count2 == count1) {

                // When the build numbers are equal, only the "firstTime" preference is inspected
                // and logged; no dialog is shown.
                if (Integer.parseInt(Application.getSaveString("IsCriticalUpdate", getActivity())) > Application.CriticalUpdate) {
                    if (!prefs.getBoolean("firstTime", false)) {
                        System.out.println("Already updated false");


                    } else {
                        System.out.println("Already updated true");
                    }

                }


            }

        }

    }

    /**
     * Refetches the month held in Application.cal2 for the refresh button. Unlike callCaledraApi,
     * it does not update the saved currentMonth and currentYear or recompute the holiday summary,
     * and it only processes bodies longer than five characters. On success it repaints and renews
     * the "time" stamp.
     */
    public void callCaledraApiRe() {


        cal2 = Calendar.getInstance();
        cal = Calendar.getInstance();

        cal.set(Application.cal2.get(Calendar.YEAR), Application.cal2.get(Calendar.MONTH), 1);
        cal2.set(Application.cal2.get(Calendar.YEAR), Application.cal2.get(Calendar.MONTH), 1);
        // Builds the request date from the stored MONTH value without zero padding; under the
        // one-based convention, MONTH 3 of 2024 gives "2024-3-1" for March.
        todayDateApi = Application.cal2.get(Calendar.YEAR) + "-" + Application.cal2.get(Calendar.MONTH) + "-1";

        progress_view.setVisibility(View.VISIBLE);
        ApiCalls.getUserCalendarDetails(userid, todayDateApi, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                try {
                    if (response.code() == 200 || response.code() == 201) {
                        if (response.body().length() > 5) {
                            Application._appContext.hideProgressDialog();
                            Application.monthlyStats.clear();
                            Application.noticeBoards.clear();
                            Application.publicHolidays.clear();

                            JSONObject mainObject = new JSONObject(response.body());

                            JSONArray calendra_array = mainObject.optJSONArray("MonthlyStats");
                            JSONArray public_holiday_array = mainObject.optJSONArray("PublicHolidays");
                            JSONArray notication_array = mainObject.optJSONArray("NoticeBoards");
                            System.out.println("Public Holiday Array Size" + public_holiday_array.length());

                            System.out.println("Notication-->" + notication_array.toString());

                            //Start Parsning Notication Data
                            for (int j = 0; j < notication_array.length(); j++) {
                                JSONObject j_obj = new JSONObject(String.valueOf(notication_array.get(j)));
                                Application.noticeBoards.add(new NoticeBoards(
                                        j_obj.optString("CreatedById"),
                                        j_obj.optString("CreatedByName"),
                                        j_obj.optString("CreatedDatetime"),
                                        j_obj.optString("Description"),
                                        j_obj.optString("IsViewOnWeb"),
                                        j_obj.optString("NoticeBoardId"),
                                        j_obj.optString("Title"),
                                        j_obj.optString("UpdatedById"),
                                        j_obj.optString("UpdatedByName"),
                                        j_obj.optString("UpdatedDatetime")

                                ));

                                //check today date notication updated
                                Date currentDate = currentCal.getTime();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                String date_get = null;
                                try {
                                    date_get = simpleDateFormat.format(currentDate);

                                } catch (Exception e) {
                                    log.error(" Exception " + e.getMessage());
                                    e.printStackTrace();
                                }

                                String update_get = j_obj.optString("UpdatedDatetime");
                                Application.notieBoardSize = 0;
                                if (update_get.equalsIgnoreCase(date_get)) {
                                    System.out.println("Hoiday dateEqual");

                                    Application.notieBoardSize++;
                                } else
                                    System.out.println("Hoiday date Not Equal");


                                System.out.println("Hoiday date" + j_obj.optString("UpdatedDatetime") + " " + date_get);

                                int notieBoardSize = Application.notieBoardSize;

                            }

                            int notieBoardSize = Application.notieBoardSize;

                            for (int j = 0; j < public_holiday_array.length(); j++) {
                                JSONObject j_obj = new JSONObject(String.valueOf(public_holiday_array.get(j)));
                                Application.publicHolidays.add(new PublicHoliday(
                                        j_obj.optString("HolidayDate"),
                                        j_obj.optString("HolidayDay"),
                                        j_obj.optString("Name")

                                ));

                            }

                            for (int j = 0; j < calendra_array.length(); j++) {
                                JSONObject j_obj = new JSONObject(String.valueOf(calendra_array.get(j)));
                                Application.monthlyStats.add(new MonthlyStats(
                                        j_obj.optString("AttendanceDate"),
                                        j_obj.optString("Id"),
                                        j_obj.optString("InTime"),
                                        j_obj.optString("OutTime"),
                                        j_obj.optBoolean("IsLate"),
                                        j_obj.optBoolean("IsPresent"),
                                        j_obj.optBoolean("Ispubholiday"),
                                        j_obj.optBoolean("IsweekOff"),
                                        j_obj.optBoolean("Onleave"),
                                        j_obj.optString("PublicHolidayName"),
                                        j_obj.optBoolean("IsProcessed"),
                                        j_obj.optBoolean("Halfleave")


                                ));

                            }

                            // Draw Calendar Custome Background
                            setCustomResourceForDates();

                            // Set Listener
                            caldroidFragment.setCaldroidListener(listener);

                            caldroidFragment.refreshView();


                            progress_view.setVisibility(View.GONE);
                            Application.IscalendarApiCalled = true;
                            System.out.println("Calendra Array Size" + Application.monthlyStats.size());
                            Application.saveBool("IsCalApiCalled", true, getActivity());

                            Application.saveLong("time", Calendar.getInstance().getTimeInMillis(), getActivity());


                        }


                    } else {
                        progress_view.setVisibility(View.GONE);

                    }
                } catch (JSONException e) {
                    progress_view.setVisibility(View.GONE);
                    Application._appContext.hideProgressDialog();
                    e.printStackTrace();
                }
            }


            @Override
            public void dataResponce(String error) {
                progress_view.setVisibility(View.GONE);
                Application._appContext.hideProgressDialog();
            }
        });


    }

    /**
     * Caldroid callbacks: tapping a day shows a tooltip built from the matching attendance row,
     * and changing the month fetches and paints that month's rows. The listener is created with
     * the fragment object and attached after each calendar load.
     */
    final CaldroidListener listener = new CaldroidListener() {

        @Override
        public void onSelectDate(final Date date, View view, int pos) {

            mToolTipsManager.dismissAll();

            // The tapped cell's text view anchors the tooltip, and root is the layout the tooltip
            // is drawn into.
            CellView txt = (CellView) view.findViewById(com.caldroid.R.id.calendar_tv);
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String date_get = null;

            formatter.format(date);

            try {

                // The tapped date is formatted in the same pattern as AttendanceDate, so a match
                // needs the same time part as the row's text.
                date_get = formatter1.format(date);


            } catch (Exception e) {
                log.error(" Exception " + e.getMessage());
                e.printStackTrace();
            }


            System.out.println("pos+++++  " + pos);
            for (int j = 0; j < Application.monthlyStats.size(); j++) {

                // For each matching row, the tooltip text follows this priority: present (with IN
                // and OUT times), leave, week off, public holiday name, then absent.
                if (date_get.equalsIgnoreCase(Application.monthlyStats.get(j).getAttendanceDate())) {

                    // cells in the last column of the grid get their tooltip aligned the other way
                    if (Application.monthlyStats.get(j).isPresent()) {
                        // The grid is 6 rows of 7 cells, positions 0 to 41. Positions 6, 13, 20,
                        // 27, 34 and 41 satisfy pos % 7 == 6 and use align 2 instead of 1.
                        if (!(pos == 6 || pos == 13 || pos == 20 || pos == 27 || pos == 34 || pos == 41)) {
                            ToolTip.Builder builder = new ToolTip.Builder(getActivity(), txt, root, formatter.format(date) + "\n\nIN: " + Application.monthlyStats.get(j).getInTime() + "  OUT:" + Application.monthlyStats.get(j).getOutTime(), 0);
                            builder.setBackgroundColor(getResources().getColor(com.caldroid.R.color.calender_sub_head_color));
                            builder.setAlign(1);
                            builder.setGravity(0);
                            builder.setTextAppearance(R.style.TooltipTextAppearance);

                            mToolTipsManager.show(builder.build());

                        } else {
                            ToolTip.Builder builder = new ToolTip.Builder(getActivity(), txt, root, formatter.format(date) + "\n\nIN: " + Application.monthlyStats.get(j).getInTime() + "  OUT:" + Application.monthlyStats.get(j).getOutTime(), 0);
                            builder.setBackgroundColor(getResources().getColor(com.caldroid.R.color.calender_sub_head_color));
                            builder.setAlign(2);
                            builder.setGravity(0);
                            builder.setTextAppearance(R.style.TooltipTextAppearance);

                            mToolTipsManager.show(builder.build());
                        }

                    } else if (Application.monthlyStats.get(j).isOnleave()) {
                        if (!(pos == 6 || pos == 13 || pos == 20 || pos == 27 || pos == 34 || pos == 41)) {
                            ToolTip.Builder builder = null;
                            if (Application.monthlyStats.get(j).isHalfleave()) {
                                builder = new ToolTip.Builder(getActivity(), txt, root, formatter.format(date) + "\n\n" + "Half leave", 0);

                            } else
                                builder = new ToolTip.Builder(getActivity(), txt, root, formatter.format(date) + "\n\n" + "Onleave", 0);
                            builder.setBackgroundColor(getResources().getColor(com.caldroid.R.color.calender_sub_head_color));
                            builder.setAlign(1);
                            builder.setGravity(0);
                            builder.setTextAppearance(R.style.TooltipTextAppearance);

                            mToolTipsManager.show(builder.build());
                        } else {
                            ToolTip.Builder builder = null;
                            if (Application.monthlyStats.get(j).isHalfleave()) {
                                builder = new ToolTip.Builder(getActivity(), txt, root, formatter.format(date) + "\n\n" + "Half leave", 0);

                            } else
                                builder = new ToolTip.Builder(getActivity(), txt, root, formatter.format(date) + "\n\n" + "Onleave", 0);

                            builder.setBackgroundColor(getResources().getColor(com.caldroid.R.color.calender_sub_head_color));
                            builder.setAlign(2);
                            builder.setGravity(0);
                            builder.setTextAppearance(R.style.TooltipTextAppearance);

                            mToolTipsManager.show(builder.build());
                        }

                    } else if (Application.monthlyStats.get(j).isIsweekOff()) {
                        if (!(pos == 6 || pos == 13 || pos == 20 || pos == 27 || pos == 34 || pos == 41)) {
                            ToolTip.Builder builder = new ToolTip.Builder(getActivity(), txt, root, formatter.format(date) + "\n\n" + "Week Off", 0);
                            builder.setBackgroundColor(getResources().getColor(com.caldroid.R.color.calender_sub_head_color));
                            builder.setAlign(1);
                            builder.setGravity(0);
                            builder.setTextAppearance(R.style.TooltipTextAppearance);

                            mToolTipsManager.show(builder.build());
                        } else {
                            ToolTip.Builder builder = new ToolTip.Builder(getActivity(), txt, root, formatter.format(date) + "\n\n" + "Week Off", 0);
                            builder.setBackgroundColor(getResources().getColor(com.caldroid.R.color.calender_sub_head_color));
                            builder.setAlign(2);
                            builder.setGravity(0);
                            builder.setTextAppearance(R.style.TooltipTextAppearance);

                            mToolTipsManager.show(builder.build());
                        }

                    } else if (Application.monthlyStats.get(j).isIspubholiday()) {
                        // Holiday tooltips use align 1 in every column, unlike the status branches
                        // above.
                        ToolTip.Builder builder = new ToolTip.Builder(getActivity(), txt, root, formatter.format(date) + "\n\n" + Application.monthlyStats.get(j).getPublicHolidayName(), 0);
                        builder.setBackgroundColor(getResources().getColor(com.caldroid.R.color.calender_sub_head_color));
                        builder.setAlign(1);
                        builder.setGravity(0);
                        builder.setTextAppearance(R.style.TooltipTextAppearance);

                        mToolTipsManager.show(builder.build());
                    } else if (year < currentYear) {
                        ToolTip.Builder builder = new ToolTip.Builder(getActivity(), txt, root, formatter.format(date) + "\n\n" + "Absent", 0);
                        builder.setBackgroundColor(getResources().getColor(com.caldroid.R.color.calender_sub_head_color));
                        builder.setAlign(1);
                        builder.setGravity(0);
                        builder.setTextAppearance(R.style.TooltipTextAppearance);

                        mToolTipsManager.show(builder.build());
                    } else {
                        Date currentDate = Calendar.getInstance().getTime();


                        // Here the live time is used: a date after now gets no tooltip, only a log
                        // line, while today and earlier dates show Absent.
                        if (date.after(currentDate)) {
                            System.out.println("Current after => " + currentDate + date);
                        } else {
                            ToolTip.Builder builder = new ToolTip.Builder(getActivity(), txt, root, formatter.format(date) + "\n\n" + "Absent", 0);
                            builder.setBackgroundColor(getResources().getColor(com.caldroid.R.color.calender_sub_head_color));
                            builder.setAlign(1);
                            builder.setGravity(0);
                            builder.setTextAppearance(R.style.TooltipTextAppearance);

                            mToolTipsManager.show(builder.build());
                        }
                    }
                }


            }

        }


        // Caldroid reports month as one-based, 1 to 12, and the request date is built without zero
        // padding, e.g. "2024-4-01" for April 2024. Only Application.monthlyStats is replaced;
        // notices and holidays from the last full load stay. On success, cal, cal2 and
        // Application.cal2 move to (year, month, 1), the month is repainted and the refresh stamp
        // is renewed.
        @Override
        public void onChangeMonth(int month, int year) {


            mToolTipsManager.dismissAll();
            progress_view.setVisibility(View.VISIBLE);

            String today = year + "-" + month + "-01";
            // Remembered so a December view, stored as MONTH 0 of the next year, reopens with the
            // correct year in fun_InitCaldroidData.
            Application.ChangeYear = year;
            System.out.println("TRESYSIGYS" + year + month);
            ApiCalls.getUserCalendarDetails(userid, today, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
                @Override
                public void dataResponce(Response<String> response) {
                    try {
                        if (response.code() == 200 || response.code() == 201) {
                            Application.monthlyStats.clear();

                            JSONObject mainObject = new JSONObject(response.body());

                            JSONArray calendra_array = mainObject.optJSONArray("MonthlyStats");

                            for (int j = 0; j < calendra_array.length(); j++) {
                                JSONObject j_obj = new JSONObject(String.valueOf(calendra_array.get(j)));
                                Application.monthlyStats.add(new MonthlyStats(
                                        j_obj.optString("AttendanceDate"),
                                        j_obj.optString("Id"),
                                        j_obj.optString("InTime"),
                                        j_obj.optString("OutTime"),
                                        j_obj.optBoolean("IsLate"),
                                        j_obj.optBoolean("IsPresent"),
                                        j_obj.optBoolean("Ispubholiday"),
                                        j_obj.optBoolean("IsweekOff"),
                                        j_obj.optBoolean("Onleave"),
                                        j_obj.optString("PublicHolidayName"),
                                        j_obj.optBoolean("IsProcessed"),
                                        j_obj.optBoolean("Halfleave")


                                ));

                            }
                            cal2 = Calendar.getInstance();
                            cal = Calendar.getInstance();
                            // Positions mirror callCaledraApi: (2024, 4, 1) lands on 1 May, which
                            // setCustomResourceForDates reads as April and walks from 30 April
                            // back through April.
                            cal.set(year, month, 1);
                            cal2.set(year, month, 1);


                            Application.cal2 = Calendar.getInstance();
                            Application.cal2.set(year, month, 1);
                            setCustomResourceForDates();
                            // No setCaldroidListener call is needed because this callback comes
                            // from the listener already attached.
                            caldroidFragment.refreshView();
                            progress_view.setVisibility(View.GONE);

                            // Renews the two-minute refresh window checked in onClick.
                            Application.saveLong("time", Calendar.getInstance().getTimeInMillis(), getActivity());
                            System.out.println("Calendra Array Size" + Application.monthlyStats.size());

                        } else {
                            progress_view.setVisibility(View.GONE);
                            Application._appContext.hideProgressDialog();

                            // Error bodies are classified the same way as in callApi: known codes
                            // and phrases are logged, anything else goes to a snackbar.
                            String message = response.errorBody().string();

                            if (message.equalsIgnoreCase("301")) {
                                log.info("==========301 =============");
                            } else if (message.equalsIgnoreCase("302")) {
                                log.info("==========302 =============");
                            } else if (message.equalsIgnoreCase("303")) {
                                log.info("==========303 =============");
                            } else if (message.contains("Please contact admin")) {
                                log.info("==========" + message + " =============");
                            } else if (message.contains("Invalid")) {
                                log.info("==========" + message + " =============");
                            } else {
                                System.out.println(response.code());

                                log.error("User Info Error  " + message);

                                Application._appContext.showSnackBar(message, view);
                            }
                        }


                    } catch (Exception e) {
                        log.error(" Exception " + e.getMessage());
                        progress_view.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }


                @Override
                public void dataResponce(String error) {
                    progress_view.setVisibility(View.GONE);

                }
            });
        }

        @Override
        public void onLongClickDate(Date date, View view) {
            Toast.makeText(getActivity(),
                    "Long click " + formatter.format(date),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCaldroidViewCreated() {
            caldroidFragment.getLeftArrowButton();
        }

    };

    /**
     * Shows four count cards in a horizontal list. Names and counts are paired by index, and the
     * counts are taken from the parameters in a different order than declared: bindCount(2, 1, 3,
     * 0) displays Leave 2, Comp-Off 3, Conveyance 0, Outdoor 1. A new layout manager, list and
     * adapter are created on each call, replacing the previous ones.
     */
    public void bindCount(int leaveNum, int outdoorNum, int compOffNum, int conveyanceNum) {

        String leavName[] = {"Leave", "Comp-Off", "Conveyance", "Outdoor"};
        String leavCount[] = new String[4];

        leavCount[0] = String.valueOf(leaveNum);
        leavCount[1] = String.valueOf(compOffNum);
        leavCount[2] = String.valueOf(conveyanceNum);
        leavCount[3] = String.valueOf(outdoorNum);

        rcvLeave.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        leavRequestModelArrayList = new ArrayList<>();
        for (int j = 0; j < 4; j++) {
            LeavRequestModel leavRequestModel = new LeavRequestModel();
            leavRequestModel.set_leaveNumber(leavCount[j]);
            leavRequestModel.set_leaveType(leavName[j]);
            leavRequestModelArrayList.add(leavRequestModel);
        }
        leavRequestAdapter = new LeavRequestAdapter(leavRequestModelArrayList);
        rcvLeave.setAdapter(leavRequestAdapter);
    }

    /**
     * Fills the holiday summary from the response's PublicHolidays array: the count of holidays
     * whose date text contains the current year, and the holiday nearest to today. The raw array
     * is also stored as JSON text in Application.publicHolidayList. A missing key or any
     * unparseable HolidayDate throws into the catch, which leaves both views unchanged.
     */
    private void craeteJsonValidFormat(JSONObject mainObject) {

        try {
            List<Date> dates = new ArrayList<>();
            String dateStr;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date dateObj;
            // The current year as text, e.g. "2024", used for a substring test below.
            String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            Application.publicHolidayList = (mainObject.getJSONArray("PublicHolidays")).toString();

            JSONArray public_holidat_array = mainObject.getJSONArray("PublicHolidays");
            if (public_holidat_array != null && public_holidat_array.length() > 0) {
                int total_holiday = 0;
                for (int j = 0; j < public_holidat_array.length(); j++) {
                    JSONObject holiday_boject = public_holidat_array.getJSONObject(j);
                    dateStr = holiday_boject.optString("HolidayDate");
                    dateObj = sdf.parse(dateStr);
                    dates.add(dateObj);
                    // A substring test on the whole date text: "2024-01-26T00:00:00" counts for
                    // 2024 because "2024" appears somewhere in it.
                    if (dateStr.contains(year)) {
                        total_holiday++;
                    }

                }
                // The count text is set only when the array has at least one entry; an empty array
                // leaves the view as it was.
                tv_holiday_count.setText(total_holiday + "");
                System.out.println("Date list size-->" + dates.size());
                // Receives every parsed holiday, past and future alike.
                getNearestDate(dates);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the date with the smallest absolute distance from now and shows it as dd MMM yyyy.
     * Past dates compete too: on 10 March of a non-leap year, holidays on 26 January (43 days
     * away) and 15 August (158 days away) give 26 January. On a tie the earlier list entry is
     * kept, because the comparison is strict. Exceptions are swallowed, so the view then keeps its
     * previous text.
     */
    public void getNearestDate(List<Date> dates) {
        try {
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // Formatting and re-parsing the current time drops milliseconds, so todayTime is the
            // current second.
            String dateString = simpleDateFormat.format(new Date());
            Date todayDate = simpleDateFormat.parse(dateString);
            long todayTime = todayDate.getTime();
            long diff;
            long nearestDiff = -1;
            Date nearestDate = null;
            int position = 0;

            // Iterate through the list of dates
            for (int i = 0; i < dates.size(); i++) {
                Date date = dates.get(i);
                // Distance from today in milliseconds
                diff = Math.abs(date.getTime() - todayTime);
                // Check if this date is closer to today than the previous one
                if (nearestDiff == -1 || diff < nearestDiff) {
                    nearestDiff = diff;
                    nearestDate = date;
                    position = i;

                }
            }

            System.out.println("Nearest Date: " + nearestDate);
            System.out.println("Index: " + position);


            SimpleDateFormat newSdf = new SimpleDateFormat("dd MMM yyyy");
            String formatdate = newSdf.format(nearestDate);

            System.out.println("Nearest Date: " + formatdate);

            tv_next_holiday.setText(formatdate + "");


        } catch (Exception e) {

        }


    }
}
