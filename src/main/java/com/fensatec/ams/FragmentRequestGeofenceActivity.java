/*
 * Shows the signed-in user's location (geofence) requests in three tabs, Pending, Accepted and
 * Rejected, on a screen whose navigation drawer is locked closed. onResume reloads the user,
 * logger and location rows from the local database on a background task. When a user row exists,
 * callApi fetches the request list, sorts each record by RequestStatus into the three shared lists
 * on Application.GapOdModelMain, and setupViewPager turns them into pages, using a no-data page
 * for any empty list. The floating button opens the request form while pending plus accepted
 * requests stay within a saved limit, and the toolbar icon shows that limit in a popup. Logout
 * empties three database tables, calls cancelAlarmlogout and replaces this screen with
 * LoginActivity, and server replies "301", "302" and "303" choose which confirmation dialog leads
 * there.
 */
package com.fensatec.ams;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.fragment.FragmentNoData;
import com.fensatec.fragment.GeoFenceFirstFragment;
import com.fensatec.fragment.GeoFenceSecondFragment;
import com.fensatec.fragment.GeoFenceThirdFragment;
import com.fensatec.models.GeofenceModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Acts as the one click listener for the drawer entries, the toolbar info icon and the floating
 * button; onClick dispatches on the clicked view's id, so a new clickable view needs both a
 * setOnClickListener(this) call and a matching case there.
 */
public class FragmentRequestGeofenceActivity extends AppCompatActivity implements View.OnClickListener {
    DrawerLayout drawer;
    /**
     * Holds this activity once getId has run; being static, it keeps pointing at the most recent
     * instance that ran getId, whatever the field's name suggests.
     */
    public static FragmentRequestGeofenceActivity fragmentApproveODActivity;
    private LinearLayout home, attendance, conveyance, apply_leave, approved_leave, request_od, approved_od, feedback;
    /**
     * These session values are copied from the first stored user row by callApi and callApiRef
     * just before use and are passed to the server call unchanged.
     */
    private String cookieToken;
    private String cookie;
    private String email;
    private String password;
    private String userid;
    private String VerificationToken;
    FloatingActionButton fab;
    LinearLayout comp_manage_lay,view_below_attendance,view_below_home;
    View view_below_leave_managemnet;
    RelativeLayout approveod;
    /**
     * Open state of the three collapsible drawer sections. The title cases in onClick close the
     * other two sections before toggling their own, so at most one of these is true at a time.
     */
    public boolean isleaveClick = false,isoutDoorClick=false,isCompClick=false;
    LinearLayout leave_managemnt_titlel,leve_manage_lay,od_managemnt_title,od_manage_lay,comp_managemnt_title,comp_details,comp_approved,holiday;
    ImageView leve_manage_lay_arraw,od_manage_lay_arraw,comp_manage_lay_arraw;
    private Button button_logOut;
    SharedPreferences prefs;
    LinearLayout view_below_feedback,comp_below_req_od,view_below_applyleave,view_above_feedback;
    private LinearLayout view_below_req_od;
    View view;
    /**
     * Found in getNavDrawerIds. Because they are static, they refer to the views of whichever
     * instance ran that method last, and onResume writes badge counts into two of them.
     */
    public static TextView approve_leave_count,approve_leave_count1,app_version,comp_manage_count1,od_count, od_manage_count1;
    /**
     * Static; its click opens the request-limit popup in onClick.
     */
    public static ImageButton toolbar_right_img;
    private Toolbar toolbar;
    private TextView toolbar_title;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView;
    /**
     * Logger obtained with an empty name; the logout and load paths write their progress and
     * errors to it.
     */
    Logger log = Log4jHelper.getLogger("");
    private TabLayout tabLayout;
    /**
     * Tab icon sets, one per selected tab: in each array only the entry at the selected position
     * uses a "_selected" drawable. Positions 0, 1 and 2 match the Pending, Accepted, Rejected
     * order in which setupViewPager always adds pages.
     */
    private int[] tabIconsFirstSelected = {
            R.drawable.ic_tab_peding_selected,
            R.drawable.ic_tab_accepted,
            R.drawable.ic_tab_rejected,
    };
    private int[] tabIconsSecondSelected = {
            R.drawable.ic_tab_pending,
            R.drawable.ic_tab_accepted_selected,
            R.drawable.ic_tab_rejected,
    };
    private int[] tabIconsThirdSelected = {
            R.drawable.ic_tab_pending,
            R.drawable.ic_tab_accepted,
            R.drawable.ic_tab_rejected_selected,
    };
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs is only assigned here and must be ready before logoutErrorVersion edits it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The layout has to be inflated before getId, because every field set there comes from
        // findViewById on it.
        setContentView(R.layout.nav_request_od);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Application._appContext.changeStatusBarBgColor(this);
        // getId runs again from onStart, so on first launch the lookups and listener setup happen
        // twice; the pager itself is not filled until onResume.
        getId();
    }

    public void getId() {

        // Binds the toolbar, tabs, pager, floating button and drawer, sets this activity as their
        // click listener, and then calls getNavDrawerIds for the drawer contents.
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back_icon);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Location Request");
        toolbar_right_img = findViewById(R.id.toolbar_right_img);
        approveod = findViewById(R.id.approveod);
        view = findViewById(android.R.id.content);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar above, so these
        // two lines must stay in this order.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        fragmentApproveODActivity = this;
        // This replaces the icon set right after the toolbar lookup, so the white back arrow is
        // the one shown.
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar_right_img.setVisibility(View.VISIBLE);
        approveod.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        // The tabs come from the pager's adapter; none exist until setupViewPager sets one, which
        // is why the tab icons are only assigned there.
        tabLayout.setupWithViewPager(viewPager);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);
        drawer = findViewById(R.id.drawer_layout);
        // Locked closed, the drawer cannot be swiped open, and with the toggle indicator disabled
        // below, the toolbar button acts as a back button instead of opening it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView = findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);
        // These entries are looked up again in getNavDrawerIds, which binds conveyance to
        // R.id.start_conveyance instead; that later binding is the one the visibility rules and
        // the matching onClick case use.
        home = findViewById(R.id.home);
        attendance = findViewById(R.id.attendance);
        conveyance = findViewById(R.id.conveyance);
        apply_leave = findViewById(R.id.apply_leave);
        approved_leave = findViewById(R.id.approved_leave);
        request_od = findViewById(R.id.request_od);
        approved_od = findViewById(R.id.approved_od);
        home.setOnClickListener(this);

        toolbar_right_img.setOnClickListener(this);
        attendance.setOnClickListener(this);
        conveyance.setOnClickListener(this);
        apply_leave.setOnClickListener(this);
        approved_leave.setOnClickListener(this);
        request_od.setOnClickListener(this);
        approved_od.setOnClickListener(this);
        view_below_req_od=findViewById(R.id.view_below_req_od);

        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // With the drawer indicator off, the toggle shows the toolbar's own navigation icon and
        // sends its clicks to the listener set next rather than opening the drawer.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();

        // Pressing the navigation icon just finishes this activity, returning to the screen
        // beneath it.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handle navigation icon press
                finish();
            }
        });

        getNavDrawerIds();

    }

    private void getNavDrawerIds() {
        // The first header view of the navigation view holds the profile image, which opens
        // MyProfile and closes the drawer.
        View header = navigationView.getHeaderView(0);
        ImageView profile = header.findViewById(R.id.my_profile_head);
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent i = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(i);
                drawer.closeDrawers();
            }
        });

        app_version=findViewById(R.id.version_app);
        // Shows Application.AppVersion after the "Version : " prefix.
        app_version.setText("Version : "+Application.AppVersion);

        home = findViewById(R.id.home);
        attendance = findViewById(R.id.attendance);
        conveyance = findViewById(R.id.start_conveyance);
        apply_leave = findViewById(R.id.apply_leave);
        approved_leave = findViewById(R.id.approved_leave);
        request_od = findViewById(R.id.request_od);
        approved_od = findViewById(R.id.approved_od);
        approve_leave_count=findViewById(R.id.approve_leave_count);
        od_count=findViewById(R.id.od_count);

        feedback = findViewById(R.id.feedback);
        button_logOut = findViewById(R.id.button_logOut);
        button_logOut.setOnClickListener(this);
        feedback.setOnClickListener(this);
        home.setOnClickListener(this);
        attendance.setOnClickListener(this);
        conveyance.setOnClickListener(this);
        apply_leave.setOnClickListener(this);
        approved_leave.setOnClickListener(this);
        request_od.setOnClickListener(this);
        approved_od.setOnClickListener(this);
        // comp_count is a local, so unlike the other badges it is only set here and not refreshed
        // in onResume.
        TextView comp_count=findViewById(R.id.comp_count);

        approve_leave_count1=findViewById(R.id.approve_leave_count1);
        od_manage_count1=findViewById(R.id.od_manage_count1);
        comp_manage_count1=findViewById(R.id.comp_manage_count1);

        // Each badge count is a string: exactly "0" hides the badge, and any other value is shown
        // as given, so "3" shows 3. onResume reapplies this rule to the leave and od badges after
        // reloading the database.
        if(Application.CompOffCount.equalsIgnoreCase("0")){
            comp_count.setVisibility(View.GONE);
        }else{
            comp_count.setVisibility(View.VISIBLE);
            comp_count.setText(Application.CompOffCount);
        }

        if(Application.ApproveLeaveCount.equalsIgnoreCase("0")){
            approve_leave_count.setVisibility(View.GONE);
        }else{
            approve_leave_count.setVisibility(View.VISIBLE);
            approve_leave_count.setText(Application.ApproveLeaveCount);
        }
        if(Application.odCount.equalsIgnoreCase("0")){
            od_count.setVisibility(View.GONE);
        }else{
            od_count.setVisibility(View.VISIBLE);
            od_count.setText(Application.odCount);
        }
        view_above_feedback=findViewById(R.id.view_above_feedback);
        view_below_applyleave=findViewById(R.id.view_below_applyleave);
        view_below_leave_managemnet=findViewById(R.id.view_below_leave_managemnet);
        view_below_attendance=findViewById(R.id.view_below_attendance);
        view_below_home=findViewById(R.id.view_below_home);

        leave_managemnt_titlel=findViewById(R.id.leave_managemnt_title);
        leve_manage_lay=findViewById(R.id.leve_manage_lay);
        leve_manage_lay_arraw=findViewById(R.id.leve_manage_lay_arraw);

        od_managemnt_title=findViewById(R.id.od_managemnt_title);
        od_manage_lay=findViewById(R.id.od_manage_lay);
        od_manage_lay_arraw=findViewById(R.id.od_manage_lay_arraw);

        comp_manage_lay_arraw=findViewById(R.id.comp_manage_lay_arraw);
        comp_managemnt_title=findViewById(R.id.comp_managemnt_title);
        comp_manage_lay=findViewById(R.id.comp_manage_lay);
        comp_details=findViewById(R.id.comp_details);
        comp_below_req_od=findViewById(R.id.comp_below_req_od);
        comp_approved=findViewById(R.id.comp_approved);
        view_below_feedback=findViewById(R.id.view_below_feedback);
        holiday=findViewById(R.id.holiday);
        comp_details.setOnClickListener(this);
        comp_approved.setOnClickListener(this);
        holiday.setOnClickListener(this);

        LinearLayout mark_geofence=findViewById(R.id.mark_geofence);
        // The mark-geofence entry is shown only when Application.requestGeofence is set; its
        // onClick case only closes the drawer.
        if(Application.requestGeofence){
            mark_geofence.setVisibility(View.VISIBLE);
        }else {
            mark_geofence.setVisibility(View.GONE);
        }
        mark_geofence.setOnClickListener(this);


        // The attendance and conveyance blocks run in order, and later ones override earlier ones.
        // Example: isAttendance false, isConveyance true, isUserConveyance true: the first block
        // is skipped, the second hides attendance, view_below_attendance and view_below_home, and
        // the third shows conveyance and makes view_below_attendance visible again.
        if (Application.isAttendance || Application.isConveyance){

        }else {
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            conveyance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }
        if(Application.isAttendance){

        }else {
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }

        if(Application.isConveyance){
            if(Application.isUserConveyance) {
                conveyance.setVisibility(View.VISIBLE);
                view_below_attendance.setVisibility(View.VISIBLE);
            }else{
                conveyance.setVisibility(View.GONE);
                view_below_attendance.setVisibility(View.GONE);
            }
        }else {
            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
        }

        // When Application.isUser is false, the approval entries comp_approved, approved_leave and
        // approved_od are hidden together with the dividers beside them.
        if(Application.isUser) {

        }else {
            comp_below_req_od.setVisibility(View.GONE);
            comp_approved.setVisibility(View.GONE);
            view_below_applyleave.setVisibility(View.GONE);
            approved_leave.setVisibility(View.GONE);
            view_below_req_od.setVisibility(View.GONE);
            approved_od.setVisibility(View.GONE);

        }
    }
    /**
     * Builds a new adapter from the current contents of the three shared lists. It always adds
     * exactly three pages in the order Pending, Accepted, Rejected, putting a FragmentNoData page
     * with the same title in place of any empty list, so the tab code can rely on tabs 0 to 2
     * existing.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Only the list sizes are read here. Example: two pending, no accepted and one rejected
        // give GeoFenceFirstFragment, FragmentNoData and GeoFenceThirdFragment.
        if (Application.GapOdModelMain.getPendingReqOd().size() == 0) {
            adapter.addFragment(new FragmentNoData(), "Pending");
        } else {
            adapter.addFragment(new GeoFenceFirstFragment(), "Pending");
        }
        if (Application.GapOdModelMain.getAcceptedReqOd().size() == 0) {
            adapter.addFragment(new FragmentNoData(), "Accepted");
        } else {
            adapter.addFragment(new GeoFenceSecondFragment(), "Accepted");
        }

        if (Application.GapOdModelMain.getRejectedReqOd().size() == 0) {
            adapter.addFragment(new FragmentNoData(), "Rejected");
        } else {
            adapter.addFragment(new GeoFenceThirdFragment(), "Rejected");
        }
        adapter.notifyDataSetChanged();
        // Setting the adapter makes the linked TabLayout rebuild its three tabs, so the icon calls
        // that follow must come after this line.
        viewPager.setAdapter(adapter);
        // Opens on the tab stored in Application.apODFragmentPos; every click handled in onClick
        // resets it to 0.
        viewPager.setCurrentItem(Application.apODFragmentPos);
        // setupTabIcons always applies the Pending-selected icon set; the listener added next
        // swaps sets when the user changes tab. Each call to this method adds one more such
        // listener.
        setupTabIcons();
        changeSelectedTabIconColor();

    }

    /**
     * Any click first resets Application.apODFragmentPos to 0, so the next pager build starts on
     * the Pending tab; most cases then start another screen and close the drawer.
     */
    @Override
    public void onClick(View v) {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Application.apODFragmentPos=0;
        switch (v.getId()) {
            case R.id.home:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                break;
            case R.id.attendance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent a = new Intent(getApplicationContext(), MarkAttendenceActivity.class);
                startActivity(a);
                drawer.closeDrawers();
                break;
            case R.id.start_conveyance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent c = new Intent(getApplicationContext(), ConveyanceActivity.class);
                startActivity(c);
                drawer.closeDrawers();
                break;
            case R.id.apply_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent d = new Intent(getApplicationContext(), ApplyLeave.class);
                startActivity(d);
                drawer.closeDrawers();
                break;
            case R.id.approved_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent e = new Intent(getApplicationContext(), FragmentApproveLeaveActivity.class);
                startActivity(e);
                drawer.closeDrawers();
                break;
            case R.id.request_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent f = new Intent(getApplicationContext(), FragmentRequestODActivity.class);
                startActivity(f);
                drawer.closeDrawers();
                break;
            case R.id.approved_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent g = new Intent(getApplicationContext(), FragmentApproveODActivity.class);
                startActivity(g);
                drawer.closeDrawers();
                break;
            case R.id.feedback:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent h = new Intent(getApplicationContext(), ApplyFeedback.class);
                startActivity(h);
                drawer.closeDrawers();
                break;
            case R.id.holiday:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // This intent is built from the application object held in Application._appContext
                // instead of getApplicationContext.
                Intent holiday = new Intent(Application._appContext, HolidayList.class);
                startActivity(holiday);
                drawer.closeDrawers();
                break;
            case R.id.toolbar_right_img:
                // Only pending and accepted requests count toward the limit read from the saved
                // int "IsGeoFenceRequestedLimit". Example: limit 5, two pending and one accepted
                // give gap 3, and the popup receives "5", "2", "1" and the remaining "2".
                int gap=Application.GapOdModelMain.getPendingReqOd().size() + Application.GapOdModelMain.getAcceptedReqOd().size();
                System.out.println("tssydgjassdj" + gap+"   "+Application.getSaveInt("IsGeoFenceRequestedLimit", Application._appContext));
                // The popup's callback ignores which button was pressed.
                Application._appContext.infopop_loc(FragmentRequestGeofenceActivity.this, ""+Application.getSaveInt("IsGeoFenceRequestedLimit", Application._appContext), ""+Application.GapOdModelMain.getPendingReqOd().size(),""+Application.GapOdModelMain.getAcceptedReqOd().size(),""+( Application.getSaveInt("IsGeoFenceRequestedLimit", Application._appContext)- gap), new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean b) {
                    }
                });
                break;
                case R.id.fab:
                // The form opens while the count is at most the limit. Example with limit 5: four
                // or five pending-plus-accepted requests open ApplyRequestGeofenceActivity, while
                // six show the limit snackbar; rejected requests never count.
                int gapr=Application.GapOdModelMain.getPendingReqOd().size() + Application.GapOdModelMain.getAcceptedReqOd().size();
                System.out.println("tssydgjassdj" + gapr+"   "+Application.getSaveInt("IsGeoFenceRequestedLimit", Application._appContext));
                if (gapr <= Application.getSaveInt("IsGeoFenceRequestedLimit", Application._appContext)){
                    Intent intent=new Intent(this,ApplyRequestGeofenceActivity.class);
                    startActivity(intent);
                }else {
                    Application._appContext.showSnackBar("Your location request limit has been reached!", v);
                }
                break;
            // This entry only closes the drawer; no screen is started.
            case R.id.mark_geofence:
                drawer.closeDrawers();
                break;
            // Logout order: no connection shows a snackbar; no stored user goes straight to the
            // forced logout dialog; stored logger rows, or else stored location rows, first ask to
            // sync them through setFacilatation; with nothing stored, logoutTrue asks for
            // confirmation itself.
            case R.id.button_logOut:
                drawer.closeDrawers();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    if (Application.userData.size() > 0) {
                        if (Application.loggerData.size() > 0) {
                            Application._appContext.resultDialogcheckData(FragmentRequestGeofenceActivity.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean isOkButtonClick) {
                                    if (isOkButtonClick) {
                                        Application._appContext.showProgressDialog(FragmentRequestGeofenceActivity.this);
                                        // The sync reply decides the next step: a Response reply
                                        // always continues to logoutTrue, while a plain string
                                        // "301" leads to the forced logout, "302" to the
                                        // change-password logout, "303" or "true" to logoutTrue,
                                        // and anything else to a retry message. Cancelling the
                                        // dialog does nothing.
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {
                                                Application._appContext.hideProgressDialog();
                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String response) {
                                                Application._appContext.hideProgressDialog();
                                                if (response.equalsIgnoreCase("301")) {
                                                    logoutTrueForce();
                                                } else if (response.equalsIgnoreCase("302")) {
                                                    logoutTrueChangePassword();
                                                } else if (response.equalsIgnoreCase("303")) {
                                                    logoutTrue();
                                                }else if (response.equalsIgnoreCase("true")) {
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
                            // Same dialog and sync as the logger branch; the branch order only
                            // decides which stored data is checked first.
                            Application._appContext.resultDialogcheckData(FragmentRequestGeofenceActivity.this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean isOkButtonClick) {
                                    if (isOkButtonClick) {
                                        Application._appContext.showProgressDialog(FragmentRequestGeofenceActivity.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> response) {
                                                Application._appContext.hideProgressDialog();
                                                logoutTrue();
                                            }

                                            @Override
                                            public void dataResponce(String response) {
                                                Application._appContext.hideProgressDialog();
                                                if (response.equalsIgnoreCase("301")) {
                                                    logoutTrueForce();
                                                } else if (response.equalsIgnoreCase("302")) {
                                                    logoutTrueChangePassword();
                                                }  else if (response.equalsIgnoreCase("303")) {
                                                    logoutTrue();
                                                }else if (response.equalsIgnoreCase("true")) {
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
                    // This message anchors on the content root view, while the sync failure
                    // messages above anchor on the clicked view.
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }
                break;
            // The three title cases form an accordion: each collapses whichever other section is
            // open, then opens its own or, if it was open, collapses it. Both arms of the isUser
            // check run identical steps. Example: with the od section open, a leave title click
            // collapses it, expands the leave section and leaves only isleaveClick true.
            case R.id.leave_managemnt_title:
                if (!Application.isUser) {
                    view_above_feedback.setVisibility(View.GONE);
                    if (isCompClick) {
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                    if (isoutDoorClick) {
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }
                    if (!isleaveClick) {
                        Application.expand(leve_manage_lay);
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isleaveClick = true;
                    } else {
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }
                }else {
                    view_above_feedback.setVisibility(View.GONE);

                    if (isCompClick) {
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                    if (isoutDoorClick) {
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }
                    if (!isleaveClick) {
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
            case R.id.od_managemnt_title:
                if (!Application.isUser) {
                    view_above_feedback.setVisibility(View.GONE);

                    if (isCompClick) {
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                    if (isleaveClick) {
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }
                    if (!isoutDoorClick) {
                        Application.expand(od_manage_lay);
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isoutDoorClick = true;
                    } else {
                        isoutDoorClick = false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }
                }else {
                    view_above_feedback.setVisibility(View.GONE);

                    if (isCompClick) {
                        isCompClick = false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                    if (isleaveClick) {
                        isleaveClick = false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }
                    if (!isoutDoorClick) {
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
            // view_above_feedback is shown only while the comp section is open; opening or closing
            // the leave or od section hides it.
            case R.id.comp_managemnt_title:
                if (!Application.isUser) {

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
                    if (!isCompClick) {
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
                }else {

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
                    if (!isCompClick) {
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
            case R.id.comp_details:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent comp_details = new Intent(Application._appContext, FragmentRequestCompOffActivity.class);
                startActivity(comp_details);
                drawer.closeDrawers();
                break;
            case R.id.comp_approved:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent comp_approved = new Intent(Application._appContext, FragmentApproveCompOffActivity.class);
                startActivity(comp_approved);
                drawer.closeDrawers();
                break;
        }
    }

    /**
     * Shows the given message in a logout-error dialog. On OK a background task empties the user,
     * location and logger tables, calls cancelAlarmlogout, starts LoginActivity and finishes this
     * screen; any other choice leaves everything as is.
     */
    public void logoutError(String msg) {
        Application._appContext.resultDialoglogouError(FragmentRequestGeofenceActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean isOkButtonClick) {
                if (isOkButtonClick) {

                    new AsyncTask<Void, Void, Void>() {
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
                    }.execute();
                }
            }
        }, msg);

    }

    /**
     * Same teardown as logoutError, but it first stores firstTime = true in the default
     * preferences with a blocking commit, so the flag is written before the tables are emptied.
     */
    public void logoutErrorVersion(String msg) {
        Application._appContext.resultDialoglogouError(FragmentRequestGeofenceActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean isOkButtonClick) {
                if (isOkButtonClick) {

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
                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i);
                            finish();

                            return null;
                        }
                    }.execute();

                }
            }
        }, msg);

    }

    /**
     * Shows the forced-logout dialog without a custom message; OK runs the same teardown as
     * logoutError.
     */
    public void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(FragmentRequestGeofenceActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean isOkButtonClick) {
                if (isOkButtonClick) {

                    new AsyncTask<Void, Void, Void>() {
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
                    }.execute();

                }
            }
        });
    }

    /**
     * Same teardown as logoutTrueForce but behind the change-password dialog; callApi and the
     * logout sync use it when the server answers "302".
     */
    public void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(FragmentRequestGeofenceActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean isOkButtonClick) {
                if (isOkButtonClick) {

                    new AsyncTask<Void, Void, Void>() {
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
                    }.execute();

                }
            }
        });
    }

    /**
     * Every outcome of this dialog ends in the teardown. OK shows progress and runs the
     * setFacilatation sync first, then tears down from either reply callback whatever the reply
     * says; any other choice hides the progress dialog and tears down at once.
     */
    public void logoutTrue303() {
        Application._appContext.resultDialog303(FragmentRequestGeofenceActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean isOkButtonClick) {
                if (isOkButtonClick) {
                    Application._appContext.showProgressDialog(FragmentRequestGeofenceActivity.this);
                    ApiCalls.setFacilatation(new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> response) {
                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {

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
                            }.execute();
                        }

                        @Override
                        public void dataResponce(String response) {
                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {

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
                            }.execute();
                        }
                    });
                } else {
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
                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i);
                            finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Needs a stored user row; without one it falls through to logoutTrueForce. With one, a
     * confirmed dialog calls logoutApi and tears the session down only on the replies handled
     * below.
     */
    public void logoutTrue() {
        if (Application.userData.size() > 0) {
            Application._appContext.resultDialoglogout(FragmentRequestGeofenceActivity.this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean isOkButtonClick) {
                    if (isOkButtonClick) {
                        Application._appContext.showProgressDialog(FragmentRequestGeofenceActivity.this);
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> response) {
                                Application._appContext.hideProgressDialog();
                                try {
                                    // On 200, a body whose "Status" is true, or whose "Result" is
                                    // "301" or "303", tears down the session; any other Result is
                                    // shown as a snackbar and the user stays signed in.
                                    if (response.code() == 200) {
                                        // The body is parsed as a JSON object; a missing "Status"
                                        // or "Result" key, or a null body, throws and lands in the
                                        // catch below with a generic message.
                                        JSONObject obj = new JSONObject(response.body().toString());
                                        if (obj.getBoolean("Status")) {
                                            new AsyncTask<Void, Void, Void>() {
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
                                            }.execute();

                                        } else {
                                            if (obj.getString("Result").equalsIgnoreCase("301")) {
                                                new AsyncTask<Void, Void, Void>() {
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
                                                }.execute();
                                            } else if (obj.getString("Result").equalsIgnoreCase("303")) {
                                                new AsyncTask<Void, Void, Void>() {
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
                                                }.execute();


                                            } else {
                                                Application._appContext.showSnackBar(obj.getString("Result"), view);
                                            }
                                        }
                                    } else {
                                        // On non-200 replies the raw error body text is compared:
                                        // exactly "302" (any case) tears down, and anything else
                                        // is shown to the user as it is.
                                        String jsonResponse = response.errorBody().string();
                                        if (jsonResponse.equalsIgnoreCase("302")) {
                                            new AsyncTask<Void, Void, Void>() {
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
                                            }.execute();
                                        } else {
                                            Application._appContext.showSnackBar(jsonResponse, view);
                                        }
                                    }

                                } catch (Exception e) {
                                    log.error(" Exception " + e.getMessage());
                                    Application._appContext.showSnackBar("Something went wrong,please try later", view);
                                }
                            }

                            @Override
                            public void dataResponce(String response) {
                                // This callback runs when no HTTP response came back; the user
                                // only sees a generic message and stays signed in.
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
     * Requests a full-screen window, and from Jelly Bean on also drops the title bar.
     * requestWindowFeature only works before the content view is set, so a caller has to run this
     * before setContentView.
     */
    void hideStatusBar() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            //for higher api versions.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onStart() {
        // Runs getId on every start, so returning from another screen rebinds the views and
        // reapplies the drawer's visibility rules from the current Application flags.
        super.onStart();
        getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When online, the progress dialog shown here stays up until callApi's reply or the
        // offline branch's hide call removes it.
        if (Application._appContext.isConnectingToInternet(FragmentRequestGeofenceActivity.this)) {
            Application._appContext.showProgressDialogUser(FragmentRequestGeofenceActivity.this);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // All three tables are reloaded so that the logout branch in onClick checks
                    // current logger and location row counts.
                    Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                    Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                    Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Runs after the background load; with no stored user it goes to LoginActivity
                    // without emptying tables or calling cancelAlarmlogout.
                    if (Application.userData.size() > 0) {


                        // Reapplies the "0"-hides rule to the leave and od badges from the current
                        // Application values before the request goes out.
                        if(Application.ApproveLeaveCount.equalsIgnoreCase("0")){
                            approve_leave_count.setVisibility(View.GONE);
                        }else{
                            approve_leave_count.setVisibility(View.VISIBLE);
                            approve_leave_count.setText(Application.ApproveLeaveCount);
                        }


                        if(Application.odCount.equalsIgnoreCase("0")){
                            od_count.setVisibility(View.GONE);
                        }else{
                            od_count.setVisibility(View.VISIBLE);
                            od_count.setText(Application.odCount);
                        }
                        // callApi reads the first user row, which the check above guarantees
                        // exists.
                        callApi();
                    } else {
                        log.info("===========logout==========");
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent i = new Intent(FragmentRequestGeofenceActivity.this, LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }.execute();
        } else {
            // Offline, the pager shows whatever the shared lists still hold from an earlier load,
            // or no-data pages where they are empty.
            setupViewPager(viewPager);
            Application._appContext.hideProgressDialog();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }
    }

    public void callApi() {

        // Needs at least one stored user row, since get(0) on an empty list throws. onResume
        // checks this before calling; the reload after a posted request relies on the rows loaded
        // earlier.
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = Application.userData.get(0).getUserId() + "";

        // Fetches every geofence request of this user in one call; the reply callbacks below
        // update the shared lists and the pager directly.
        ApiCalls.getGeofenceDetails(FragmentRequestGeofenceActivity.this, userid, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                Application._appContext.hideProgressDialog();
                // The lists are cleared when a reply arrives, so overlapping reloads (onResume's and
                // the one after a new request) list each request once. Every outcome below then
                // calls setupViewPager, so a failed refresh shows the No Data pages.
                Application.GapOdModelMain.getPendingReqOd().clear();
                Application.GapOdModelMain.getAcceptedReqOd().clear();
                Application.GapOdModelMain.getRejectedReqOd().clear();
                try {
                    // Both 200 and 201 count as success, and the body must then be a JSON array;
                    // anything else throws into the catch.
                    if (response.code() == 200 || response.code() == 201) {
                        JSONArray LeaveArray = new JSONArray(response.body());
                        for (int i = 0; i < LeaveArray.length(); i++) {
                            // Each element is rebuilt as its own JSONObject. A non-object element
                            // makes optJSONObject return null, String.valueOf turns that into
                            // "null", the constructor throws, and the catch builds the pager from
                            // the entries already sorted.
                            JSONObject data =
                                    new JSONObject(String.valueOf(LeaveArray.optJSONObject(i)));
                            // Records are sorted by RequestStatus: 0 goes to pending, 1 to
                            // accepted, and any other value to rejected. A record without the key
                            // reads as 0 through optInt, so it is listed as pending; values such
                            // as 2 or -1 go to rejected.
                            if (data.optInt("RequestStatus") == 0) {
                                // The constructor arguments are positional, so their order has to
                                // match GeofenceModel's constructor. Missing text fields become
                                // "N/A", missing numbers 0 and missing booleans false; all three
                                // branches pass the same fields.
                                Application.GapOdModelMain.getPendingReqOd().add(new GeofenceModel.PendinRqOD(data.optInt("GeofenceId"),data.optInt("State"),data.optInt("City"),data.optString("StateName", "N/A"),data.optString("CityName", "N/A"),data.optString("LocationName", "N/A"),data.optString("Address", "N/A"),data.optString("Latitude", "N/A"),data.optString("Longitude", "N/A"),data.optBoolean("IsDeleted"),data.optInt("CreatedById"),data.optString("CreatedByName", "N/A"),data.optString("CreatedDatetime", "N/A"),data.optInt("TotalCount"),data.optInt("RequestStatus"),data.optString("RequestStatusName", "N/A"),data.optString("Remark", "N/A"),data.optBoolean("Status"),data.optString("Result", "N/A")));

                            } else if (data.optInt("RequestStatus") == 1) {
                                Application.GapOdModelMain.getAcceptedReqOd().add(new GeofenceModel.AcceptedRqOD(data.optInt("GeofenceId"),data.optInt("State"),data.optInt("City"),data.optString("StateName", "N/A"),data.optString("CityName", "N/A"),data.optString("LocationName", "N/A"),data.optString("Address", "N/A"),data.optString("Latitude", "N/A"),data.optString("Longitude", "N/A"),data.optBoolean("IsDeleted"),data.optInt("CreatedById"),data.optString("CreatedByName", "N/A"),data.optString("CreatedDatetime", "N/A"),data.optInt("TotalCount"),data.optInt("RequestStatus"),data.optString("RequestStatusName", "N/A"),data.optString("Remark", "N/A"),data.optBoolean("Status"),data.optString("Result", "N/A")));

                            } else {
                                Application.GapOdModelMain.getRejectedReqOd().add(new GeofenceModel.RejectedRqOD(data.optInt("GeofenceId"),data.optInt("State"),data.optInt("City"),data.optString("StateName", "N/A"),data.optString("CityName", "N/A"),data.optString("LocationName", "N/A"),data.optString("Address", "N/A"),data.optString("Latitude", "N/A"),data.optString("Longitude", "N/A"),data.optBoolean("IsDeleted"),data.optInt("CreatedById"),data.optString("CreatedByName", "N/A"),data.optString("CreatedDatetime", "N/A"),data.optInt("TotalCount"),data.optInt("RequestStatus"),data.optString("RequestStatusName", "N/A"),data.optString("Remark", "N/A"),data.optBoolean("Status"),data.optString("Result", "N/A")));

                            }

                        }
                        setupViewPager(viewPager);
                    } else {
                        // The pager is built before the error text is read, so tabs stay on screen
                        // even when a logout dialog follows. "301", "302" and "303" must match the
                        // whole body, "Please contact admin" and "Invalid" only need to appear in
                        // it, and the "Invalid" case shows a fixed update message instead.
                        setupViewPager(viewPager);
                        String jsonResponse = response.errorBody().string();
                        if (jsonResponse.equalsIgnoreCase("301")) {
                            log.info("==========301 =============");
                            logoutTrueForce();
                        } else if (jsonResponse.equalsIgnoreCase("302")) {
                            log.info("==========302 =============");
                            logoutTrueChangePassword();
                        } else if (jsonResponse.equalsIgnoreCase("303")) {
                            log.info("==========303 =============");
                            logoutTrue303();
                        } else if (jsonResponse.contains("Please contact admin")) {
                            log.info("==========" + jsonResponse + " =============");
                            logoutError(jsonResponse);
                        } else if (jsonResponse.contains("Invalid")) {
                            log.info("==========" + jsonResponse + " =============");
                            logoutError("There is some update in app please logout and login again!");
                        } else {
                            System.out.println(response.code());
                            log.error("User Info Error  " + jsonResponse);
                            Application._appContext.showSnackBar(jsonResponse, view);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors leave the lists as far as they got and still build the pager;
                    // nothing is shown to the user.
                    setupViewPager(viewPager);
                    log.error("========== Leave Json exception=============" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String response) {
                // This callback runs when no HTTP response arrived. The pager is still built from
                // the lists as they are, and the user sees the connection message either way.
                setupViewPager(viewPager);
                Application._appContext.hideProgressDialog();
                // The connectivity check only picks the log line; when online, the failure is
                // logged as the server being unreachable.
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                    log.error("Due to network congestion, unable to connect server!");
                } else {
                    log.error("Please check your internet connection either its not working or disconnected!");
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }
            }
        });
    }

    /**
     * Copies the session fields from the first stored user row and empties the three lists of
     * Application.apOdModelMain; it sends no request and touches no view. Needs at least one user
     * row.
     */
    public void callApiRef() {

        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = Application.userData.get(0).getUserId() + "";

        Application.apOdModelMain.getPendingReqOd().clear();
        Application.apOdModelMain.getAcceptedReqOd().clear();
        Application.apOdModelMain.getRejectedReqOd().clear();
    }

    /**
     * Posts the request JSON to the "GeofenceRequest" endpoint. On 200 it reloads through callApi,
     * whose reply hides the progress dialog shown here and rebuilds the tabs with the new entry.
     */
    public void callApi(String requestJSon) {
        Application._appContext.showProgressDialog(FragmentRequestGeofenceActivity.this);
        ApiCalls.postrequest("GeofenceRequest", requestJSon, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                System.out.println("OD Leave Request" + response.code());
                try {
                    // Only 200 starts the reload; any other code, including 201, takes the error
                    // branch.
                    if (response.code() == 200) {
                        callApi();
                    } else {
                        Application._appContext.hideProgressDialog();
                        // a refused request (e.g. over the user's limit) answers with its reason
                        Application._appContext.showSnackBar(response.errorBody().string(), view);
                    }
                } catch (Exception e) {
                    // If reading the error body throws, the progress dialog is already hidden and
                    // the exception is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String response) {
                // A failed post only hides the progress dialog and prints the message; the user
                // sees no snackbar.
                Application._appContext.hideProgressDialog();
                System.out.println("Apply Leave Failue Request" + response);
            }
        });
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index n of
     * each describes page n.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance itself, so if FragmentStatePagerAdapter asks again after
            // destroying a page, it gets the same object back.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Assumes the adapter has exactly three pages, since getTabAt returns null for a missing tab;
     * setupViewPager always adds three.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIconsFirstSelected[0]);
        tabLayout.getTabAt(1).setIcon(tabIconsFirstSelected[1]);
        tabLayout.getTabAt(2).setIcon(tabIconsFirstSelected[2]);
    }

    private void changeSelectedTabIconColor() {
        // On each selection all three icons are rewritten from the set for the selected position,
        // so unselect and reselect need no handling. A position above 2 leaves the icons
        // unchanged.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println("Tab Position-->" + tab.getPosition());
                if (tab.getPosition() == 0) {
                    tabLayout.getTabAt(0).setIcon(tabIconsFirstSelected[0]);
                    tabLayout.getTabAt(1).setIcon(tabIconsFirstSelected[1]);
                    tabLayout.getTabAt(2).setIcon(tabIconsFirstSelected[2]);
                } else if (tab.getPosition() == 1) {
                    tabLayout.getTabAt(0).setIcon(tabIconsSecondSelected[0]);
                    tabLayout.getTabAt(1).setIcon(tabIconsSecondSelected[1]);
                    tabLayout.getTabAt(2).setIcon(tabIconsSecondSelected[2]);
                } else if (tab.getPosition() == 2) {
                    tabLayout.getTabAt(0).setIcon(tabIconsThirdSelected[0]);
                    tabLayout.getTabAt(1).setIcon(tabIconsThirdSelected[1]);
                    tabLayout.getTabAt(2).setIcon(tabIconsThirdSelected[2]);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


}
