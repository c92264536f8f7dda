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

/**
 * Main screen of the app. Holds the activity's state: views, adapters, dialogs,
 * location geofencing, update handling, and the user's display and counter values.
 */
public class MainActivity extends AppCompatActivity
        implements View.OnClickListener, OnCompleteListener<Void> {

    /**
     * The prefix is only a namespace string for preference keys; it is not read by the Geofence
     * class, so changing it orphans any flag already saved under the old key.
     */
    private static final String PACKAGE_NAME = "com.google.android.gms.location.Geofence";
    /**
     * Preference key for whether geofences were registered; derived from PACKAGE_NAME, so it
     * changes whenever that prefix changes.
     */
    static final String GEOFENCES_ADDED_KEY = PACKAGE_NAME + ".GEOFENCES_ADDED_KEY";
    /**
     * Static user fields outlive this activity instance and are shared by every class that reads
     * them; they hold whatever was assigned last, and stay null until first set.
     */
    public static String userfullname;
    /**
     * Request codes must differ from each other when results come back to the same callback; this
     * value equals LOCATION_PERMISSION_CODE, so the two can only be told apart if they arrive
     * through different callbacks.
     */
    private static final int REQUEST_CODE_SPEECH_INPUT = 1;
    public static String userDesignation;
    public static String userimageUrl;
    public static String bday_user_name;
    public static String bday_user_image_url;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * A static reference to the activity keeps the whole view tree reachable after the activity is
     * destroyed, until it is reassigned or cleared.
     */
    public static MainActivity mainActivity;
    public static String tab_outdoor_value;
    public static String tab_comp_off_value;
    Snackbar snackbar;
    private AlertDialog alertDialog;
    private boolean isapisuccess = false;

    private String cookieToken;

    private boolean isUserDataEmpty;

    String feedbackForStr = "no";
    String typeStr = "no";

    /**
     * Logger obtained with an empty name, so its output is not grouped under this class.
     */
    Logger log = Log4jHelper.getLogger("");

    private String cookie;

    private TextView hk_date;
    private TextView hk_time;
    ToolTipsManager mToolTipsManager;

    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    private Toolbar toolbar;
    TextView toolbarRefRight;
    TextView toolbar_title2;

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
     Dialog dialog;

    int totalAbsentCount;
    private boolean undo = false;
    private String password, email;
    private String VerificationToken, userid;
    /**
     * Captured once when the activity object is built, not when it is shown; after midnight or a
     * long pause this no longer matches the real date unless it is reassigned.
     */
    Date currentDateApi = Calendar.getInstance().getTime();


    //calculate todayDate
    String todayDateApi = null;
    /**
     * Like currentDateApi, these calendars are fixed at construction time; each is a separate
     * instance, so changing one does not move the others.
     */
    Calendar cal2 = Calendar.getInstance();


    Calendar cal = Calendar.getInstance();
    Calendar currentCal = Calendar.getInstance();
    int requestTabSelected = 0;

    private LinearLayout request_od;



    EditText remark;

    TextView welcomeMessage;


    private CircularProgressView progress_view;


    SharedPreferences prefs;
    /**
     * The pattern has no explicit Locale, so month names follow the device default, for example
     * "05 Mar 2024" in English. SimpleDateFormat is not thread safe; share it only on the thread
     * that uses it.
     */
    final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
    SimpleDateFormat sdformat;
    ImageView img_tab_home,img_tab_leave,img_tab_mark_attendance,img_tab_conveyance;
    RelativeLayout rellay_tab_home,rellay_tab_leave,rellay_tab_mark_attendance,rellay_tab_conveyance;

    LinearLayout liLay_my_profile;
    RelativeLayout relLay_my_profile;

    int currentMonthtest,currentYear;

    TextView tv_leave,tv_mike_title;

    View view_below_leave_managemnet;
    LinearLayout leave_managemnt_titlel;
    private LinearLayout conveyance;

    private BroadcastReceiver mNetworkReceiver;
    private AlarmManager manager;
    private PendingIntent pendingIntent;


    private BroadcastReceiver mRegistrationBroadcastReceiver;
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
    int bday_user_id;
    SendWishBottomSheetDialog bottomSheet;
    ImageView imgToolbar;
    RelativeLayout root;
    private ScrollTextView MarqueeText;    //custom scrollview

    /**
     * Request code for the in-app update flow; the update result is matched on this value, so it
     * must stay distinct from the other request codes.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;


    private AppUpdateManager appUpdateManager;


    TextView marqueeText;


    SqliteDatabaseHelper sqliteDatabaseHelper;  //object of SqliteDatabaseHelper

    int month;
    int year;
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Static TextViews are held beyond the activity's lifetime and point at views of whichever
     * instance set them last; updating them after that instance is gone changes no visible screen.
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
     * Click flags are public so other classes can read or set which request tab was chosen; they
     * start false on each new instance.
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
    private TextView userName;
    private TextView userEmail;

    private PendingIntent mGeofencePendingIntent;
    /**
     * Geofences collected here are registered through mGeofencingClient, with
     * mGeofencePendingIntent as the shared callback target.
     */
    private ArrayList<Geofence> mGeofenceList;

    /**
     * Codes that distinguish the foreground and background location permission results; both must
     * stay different from each other.
     */
    private int LOCATION_PERMISSION_CODE = 1;
    private int BACKGROUND_LOCATION_PERMISSION_CODE = 2;
    private GeofencingClient mGeofencingClient;
    TextView tv_leave_count,tv_outdoor_count,tv_compoff_count;
    private LinearLayout mark_geofence;
    TextView tvPresentCounts, tvWeekOffCount, tvNopCount, tvAbsentCount, tvHalfLeaveCount, tvPhCount, tvInTime, tvOutTime, tvLeaveCount, tvLateCount;
    RelativeLayout rel_lay_leave_counts, rel_lay_outdoor_counts, rel_lay_conveyance_counts, rel_lay_comp_off_counts;
    TextView tv_pending_request, tv_holiday_count, tv_conveyance_count, tv_show_all, tv_reporting_manager,tv_next_holiday, tv_conveyance, tv_markattendance;
    TextView tvViewAllHoliday, tv_temperature;

    TextView tv_tab_home, tv_tab_leave;
}
