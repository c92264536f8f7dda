/*
 * Shows the current user's OD requests in three tabs (Pending, Accepted, Rejected) and hosts a
 * navigation drawer and logout flow. Each time the screen resumes, it reloads the user, logger and
 * location records from the local database on a background thread. If a user record exists,
 * callApi fetches the request list, sorts each JSON record by its Status into the three lists held
 * in Application.rerOdModelMain, and then setupViewPager builds the tabs from those lists. Drawer
 * items, the floating button and the approve link all go through one onClick that dispatches on
 * view id and opens other activities. The logout paths share a pattern: show a confirmation
 * dialog, optionally call the server, then call deleteAll on the user, location and logger DAOs,
 * cancel the logout alarm, open LoginActivity and finish.
 */
package com.fensatec.ams;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.fragment.FragmentNoData;
import com.fensatec.fragment.RequestODFirstFragment;
import com.fensatec.fragment.RequestODSecondFragment;
import com.fensatec.fragment.RequestODThirdFragment;
import com.fensatec.models.RequestOdModel;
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
 * The class registers itself as the click listener for the drawer rows, the floating button and
 * the toolbar views, so a single onClick switch on the view id handles all of them.
 */
public class FragmentRequestODActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * This is public static so other classes can reach the toolbar's right-hand image. onCreate
     * gives it a listener but hides it with GONE, so it stays hidden unless something else shows
     * it.
     */
    public static ImageButton toolbar_right_img;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * This is the icon set used when tab 0 is selected. Index i is the icon for tab i, and only
     * the entry at the selected position uses a "selected" drawable; the same applies to the two
     * arrays below for tabs 1 and 2. setupTabIcons and the tab listener depend on each array
     * having exactly three entries.
     */
    private int[] tabIconsFirstSelected = {
            R.drawable.ic_tab_peding_selected,
            R.drawable.ic_tab_accepted,
            R.drawable.ic_tab_rejected

    };
    /**
     * This is the icon set used when tab 1 is selected: only index 1 is a "selected" drawable.
     */
    private int[] tabIconsSecondSelected = {
            R.drawable.ic_tab_pending,
            R.drawable.ic_tab_accepted_selected,
            R.drawable.ic_tab_rejected

    };
    /**
     * This is the icon set used when tab 2 is selected: only index 2 is a "selected" drawable.
     */
    private int[] tabIconsThirdSelected = {
            R.drawable.ic_tab_pending,
            R.drawable.ic_tab_accepted,
            R.drawable.ic_tab_rejected_selected

    };


    ActionBarDrawerToggle toggle;
    DrawerLayout drawer;
    NavigationView navigationView;
    SharedPreferences prefs;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * onCreate points this at the most recently created instance, so code outside the class can
     * reach the running screen.
     */
    public static FragmentRequestODActivity fragmentRequestODActivity;
    private String userid;
    /**
     * callApi copies these from the first user record just before the request call and passes them
     * to it. They are not read anywhere else here.
     */
    private String cookieToken, VerificationToken, cookie, email, password;
    private LinearLayout home, attendance, conveyance, apply_leave, approved_leave, request_od, approved_od, feedback, view_below_req_od;
    private LinearLayout layout_nodata;
    private Button button_logOut;
    /**
     * These are static so code outside this activity can update the drawer's count badges.
     * getNavDrawerIds fills them from the current layout.
     */
    public static TextView app_version,approve_leave_count1,od_manage_count1,comp_manage_count1;
    /**
     * These are accordion flags for the three collapsible drawer sections. After onClick handles a
     * section title, at most one flag is true, because opening a section first collapses any other
     * open one.
     */
    public boolean isleaveClick=false,isoutDoorClick=false,isCompClick=false;
    LinearLayout leave_managemnt_titlel,leve_manage_lay,od_managemnt_title,od_manage_lay,comp_managemnt_title,comp_manage_lay,comp_details,comp_below_req_od,comp_approved;
    ImageView leve_manage_lay_arraw,od_manage_lay_arraw,comp_manage_lay_arraw;
    View view_below_leave_managemnet;
    LinearLayout view_below_attendance,view_below_home,view_below_applyleave,view_above_feedback,view_below_feedback,holiday;
    View view;
    /**
     * This static badge shows Application.ApproveLeaveCount. getNavDrawerIds hides it when the
     * count string is "0".
     */
    public static TextView approve_leave_count;
    TextView tv_approve_od;
    /**
     * This static badge shows Application.odCount and is hidden when that string is "0". It is
     * looked up twice in getNavDrawerIds, and both lookups return the same view.
     */
    public static TextView od_count;
    FloatingActionButton fab;
    /**
     * Logger shared by the logout tasks and the API callbacks below to record logout events and
     * errors.
     */
    Logger log = Log4jHelper.getLogger("\n\n");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static self-reference is set before any layout work, so it is already in place while
        // the rest of onCreate runs.
        fragmentRequestODActivity=this;
        setContentView(R.layout.nav_request_od);
        // The root content view is the anchor for every snackbar in this class except the one
        // shown after a failed upload during logout.
        view=findViewById(android.R.id.content);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Application._appContext is a shared helper object; here it recolours the status bar for
        // this activity.
        Application._appContext.changeStatusBarBgColor(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("My OD");
        toolbar_right_img = findViewById(R.id.toolbar_right_img);
        // Making the toolbar the action bar lets the drawer toggle below attach to it. The default
        // title is turned off because toolbar_title already shows "My OD".
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // A tap on the floating button reaches onClick's R.id.fab case, which opens
        // ApplyRequestODActivity.
        fab.setOnClickListener(this);
        // The back icon is set a second time after setSupportActionBar, so it is the icon in place
        // when the drawer toggle is built.
        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        //FIND VIEWS BY IDS
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles whenever an adapter
        // is attached. Until setupViewPager sets one, the tab layout has no tabs, so getTabAt
        // would return null.
        tabLayout.setupWithViewPager(viewPager);
        drawer = findViewById(R.id.drawer_layout);
        // With the drawer locked closed it cannot be swiped open. Its rows still get listeners,
        // but opening it depends on code that is not in this class.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView = findViewById(R.id.navigation);
        // A null tint list makes the navigation view draw its item icons in their own colours
        // instead of a single tint.
        navigationView.setItemIconTintList(null);
        home = findViewById(R.id.home);
        attendance = findViewById(R.id.attendance);
        // This conveyance reference is replaced in getNavDrawerIds by the view with
        // R.id.start_conveyance, and that is the id onClick matches.
        conveyance = findViewById(R.id.conveyance);
        apply_leave = findViewById(R.id.apply_leave);
        approved_leave = findViewById(R.id.approved_leave);
        request_od = findViewById(R.id.request_od);
        approved_od = findViewById(R.id.approved_od);
        tv_approve_od = findViewById(R.id.tv_approve_od);



        //ASSIGNING LISTENERS
        home.setOnClickListener(this);
        attendance.setOnClickListener(this);
        conveyance.setOnClickListener(this);
        apply_leave.setOnClickListener(this);
        approved_leave.setOnClickListener(this);
        request_od.setOnClickListener(this);
        approved_od.setOnClickListener(this);
        tv_approve_od.setOnClickListener(this);
        // The image gets the shared listener, but no onClick case matches its id, so a tap only
        // resets reqODFragmentPos and plays the transition.
        toolbar_right_img.setOnClickListener(this);
        toolbar_right_img.setVisibility(View.GONE);

        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        // Turning the drawer indicator off makes the toggle show the toolbar's own navigation icon
        // (the back arrow) instead of the hamburger. syncState then applies that state.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();

        // Because the indicator is disabled, a tap on the toolbar icon comes here instead of
        // opening the drawer, and it closes this screen with a fade.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });

        // Runs after the first lookups so its own lookups and listeners, including the
        // start_conveyance one, are the final ones.
        getNavDrawerIds();

         // The approve link depends on the saved "IsUser" preference, read through
         // Application.getSaveBool. The drawer instead uses the static Application.isUser. If
         // userData is empty at this point, the link keeps its layout visibility.
         if (Application.userData.size() > 0) {
             if (Application.getSaveBool("IsUser",this)) {
                 tv_approve_od.setVisibility(View.VISIBLE);
             } else {
                 tv_approve_od.setVisibility(View.GONE);
             }
         }

        if (Application.userData.size() > 0) {
            System.out.println("User Id--->"+Application.userData.get(0).getUserId());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The online path shows a progress dialog and reloads the local records first. The offline
        // path builds the tabs from whatever lists are already in memory.
        if (Application._appContext.isConnectingToInternet(this)) {
            Application._appContext.showProgressDialogUser(this);
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    // The three static lists are replaced by fresh database reads. This runs in
                    // doInBackground, so the queries stay off the main thread.
                    Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                    Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                    Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // onPostExecute runs on the main thread. With at least one user record it
                    // fetches the requests; callApi hides the progress dialog when its callback
                    // fires. With no record it logs, opens LoginActivity and finishes without
                    // hiding the dialog.
                    if (Application.userData.size() > 0) {
                        callApi();
                    } else {
                        log.info("===========logout==========");
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Intent mainIntent = new Intent(FragmentRequestODActivity.this, LoginActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                }
            }.execute();
        } else {
            // Offline, the lists in Application.rerOdModelMain still hold the last fetched
            // requests, or are empty, so the tabs reflect those. Empty Accepted and Rejected lists
            // show FragmentNoData.
            setupViewPager(viewPager);
            Application._appContext.hideProgressDialog();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }

    }

    private void getNavDrawerIds() {
        // getHeaderView(0) requires the navigation view to have a header layout; without one, this
        // returns null and the next call throws.
        View headerView = navigationView.getHeaderView(0);
        ImageView my_profile_head = headerView.findViewById(R.id.my_profile_head);
        // A tap on the header profile image opens MyProfile. Unlike most drawer rows, it does not
        // reset reqODFragmentPos, because this listener is separate from onClick.
        my_profile_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent mainIntent = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(mainIntent);
                drawer.closeDrawers();
            }
        });
        //Assigning Ids
        app_version = (TextView) findViewById(R.id.version_app);
        // Application.AppVersion is concatenated as is, so a null value would show as "Version :
        // null".
        app_version.setText("Version : " + Application.AppVersion);
        home = findViewById(R.id.home);
        attendance = findViewById(R.id.attendance);
        // This lookup replaces the reference from onCreate with R.id.start_conveyance, the id both
        // onClick and the visibility rules below act on.
        conveyance = findViewById(R.id.start_conveyance);
        apply_leave = findViewById(R.id.apply_leave);
        approved_leave = findViewById(R.id.approved_leave);
        request_od = findViewById(R.id.request_od);
        approved_od = findViewById(R.id.approved_od);

        approve_leave_count = findViewById(R.id.approve_leave_count);
        od_count = findViewById(R.id.od_count);
        od_count =  findViewById(R.id.od_count);

        feedback = findViewById(R.id.feedback);
        button_logOut = findViewById(R.id.button_logOut);
        view_below_req_od = findViewById(R.id.view_below_req_od);

        // Logout and feedback are wired only here, not in onCreate.
        button_logOut.setOnClickListener(this);
        feedback.setOnClickListener(this);

        //ASSIGNING LISTENERS
        home.setOnClickListener(this);
        attendance.setOnClickListener(this);
        conveyance.setOnClickListener(this);
        apply_leave.setOnClickListener(this);
        approved_leave.setOnClickListener(this);
        request_od.setOnClickListener(this);
        approved_od.setOnClickListener(this);

        layout_nodata = findViewById(R.id.layout_nodata);
        TextView comp_count = findViewById(R.id.comp_count);
        approve_leave_count1 = findViewById(R.id.approve_leave_count1);
        od_manage_count1 =  findViewById(R.id.od_manage_count1);
        comp_manage_count1 =  findViewById(R.id.comp_manage_count1);
        // Each badge follows the same rule: the exact count string "0" hides it, and any other
        // string is shown as text. For example, a CompOffCount of "3" makes comp_count visible
        // with "3", but "00" would also be shown because only "0" matches.
        if(Application.CompOffCount.equalsIgnoreCase("0")){
            comp_count.setVisibility(View.GONE);

        }else {
            comp_count.setVisibility(View.VISIBLE);
            comp_count.setText(Application.CompOffCount);

        }
        if(Application.ApproveLeaveCount.equalsIgnoreCase("0")){
            approve_leave_count.setVisibility(View.GONE);

        }else {
            approve_leave_count.setVisibility(View.VISIBLE);
            approve_leave_count.setText(Application.ApproveLeaveCount);
        }
        if(Application.odCount.equalsIgnoreCase("0")){
            od_count.setVisibility(View.GONE);
        }else {
            od_count.setVisibility(View.VISIBLE);
            od_count.setText(Application.odCount);


        }
        view_above_feedback = findViewById(R.id.view_above_feedback);
        view_below_applyleave = findViewById(R.id.view_below_applyleave);
        view_below_leave_managemnet = findViewById(R.id.view_below_leave_managemnet);
        view_below_attendance = findViewById(R.id.view_below_attendance);
        view_below_home = findViewById(R.id.view_below_home);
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

        LinearLayout mark_geofence = findViewById(R.id.mark_geofence);
        // The geofence row appears only when Application.requestGeofence is true, but it gets a
        // listener either way.
        if(Application.requestGeofence){
            mark_geofence.setVisibility(View.VISIBLE);
        }else{
            mark_geofence.setVisibility(View.GONE);
        }
        mark_geofence.setOnClickListener(this);

        // The three blocks overlap, and the last one to touch a view decides its state. Result:
        // attendance is hidden when isAttendance is false; conveyance and view_below_attendance
        // are visible only when isConveyance and isUserConveyance are both true. Example:
        // isAttendance false with both conveyance flags true: the second block hides
        // view_below_attendance, then the third block's else branch shows it again.
        if(!Application.isAttendance && !Application.isConveyance){
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            conveyance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }
        if(!Application.isAttendance){
            attendance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
            view_below_home.setVisibility(View.GONE);
        }
        if(!Application.isConveyance){
            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
        }else if(!Application.isUserConveyance){
            conveyance.setVisibility(View.GONE);
            view_below_attendance.setVisibility(View.GONE);
        }else{
            conveyance.setVisibility(View.VISIBLE);
            view_below_attendance.setVisibility(View.VISIBLE);
        }
        // Application.isUser decides whether the approval rows and their separators appear. When
        // it is false, the leave, OD and comp-off approval entries are hidden. This is a different
        // source from the "IsUser" preference that onCreate uses for the approve link.
        if(!Application.isUser){
            comp_below_req_od.setVisibility(View.GONE);
            comp_approved.setVisibility(View.GONE);
            view_below_applyleave.setVisibility(View.GONE);
            approved_leave.setVisibility(View.GONE);
            view_below_req_od.setVisibility(View.GONE);
            approved_od.setVisibility(View.GONE);
        }

    }


    /**
     * Builds a new adapter on every call, with tabs in the fixed order Pending, Accepted,
     * Rejected. It is called after each successful or failed fetch and on the offline path, so the
     * tabs always reflect the current contents of Application.rerOdModelMain.
     */
    private void setupViewPager(ViewPager viewPager) {

        // These console prints need all three lists to be non-null; a null list would throw here
        // before any tab is built.
        System.out.println("User Request Pending Od-->"+Application.rerOdModelMain.getPendingReqOd().size());
        System.out.println("User Request Accepted Od-->"+Application.rerOdModelMain.getAcceptedReqOd().size());
        System.out.println("User Request rejected Od-->"+Application.rerOdModelMain.getRejectedReqOd().size());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Both branches add RequestODFirstFragment, so the Pending tab uses that fragment whether
        // or not its list is empty. Only Accepted and Rejected switch to FragmentNoData when
        // empty.
        if (Application.rerOdModelMain.getPendingReqOd().size() == 0) {
            adapter.addFragment(new RequestODFirstFragment(), "Pending");
        } else {
            adapter.addFragment(new RequestODFirstFragment(), "Pending");
        }
        // For example, an empty accepted list with two rejected records gives the tabs Pending
        // (RequestODFirstFragment), Accepted (FragmentNoData) and Rejected
        // (RequestODThirdFragment).
        if (Application.rerOdModelMain.getAcceptedReqOd().size() == 0) {
            adapter.addFragment(new FragmentNoData(), "Accepted");
        } else {
            adapter.addFragment(new RequestODSecondFragment(), "Accepted");
        }
        if (Application.rerOdModelMain.getRejectedReqOd().size() == 0) {
            adapter.addFragment(new FragmentNoData(), "Rejected");
        } else {
            adapter.addFragment(new RequestODThirdFragment(), "Rejected");
        }
        adapter.notifyDataSetChanged();

        // setAdapter makes setupWithViewPager create one tab per page title. The page index comes
        // from Application.reqODFragmentPos, which every click handled by onClick resets to 0.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(Application.reqODFragmentPos);
        // The tab icons can only be set after setAdapter, because before that getTabAt returns
        // null. Both calls start from the tab-0 icon set.
        setupTabIcons();
        changeSelectedTabIconColor();
    }

    /**
     * Holds two parallel lists in which index i is both the fragment and the title of page i.
     * addFragment is the only way to add to them, so the two lists always have the same length.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            // Uses the single-argument FragmentStatePagerAdapter constructor with the activity's
            // support fragment manager.
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in setupViewPager instead of building a new one, so a
            // fragment's state lives in that object until the adapter is replaced.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count is the number of fragments added, which is three for every adapter
            // setupViewPager builds.
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout uses this title as the tab text. It must stay aligned with mFragmentList,
            // which addFragment guarantees.
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Requires exactly three tabs to exist: getTabAt for a missing index returns null and the
     * setIcon call throws. It applies the tab-0 icon set no matter which page is current.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIconsFirstSelected[0]);
        tabLayout.getTabAt(1).setIcon(tabIconsFirstSelected[1]);
        tabLayout.getTabAt(2).setIcon(tabIconsFirstSelected[2]);
    }

    private void changeSelectedTabIconColor() {
        // The listener swaps the whole icon set on each selection. Positions outside 0 to 2 fall
        // through every branch and leave the icons unchanged.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println("Tab Position-->"+tab.getPosition());
                // Example: selecting tab 1 applies tabIconsSecondSelected, giving pending,
                // accepted_selected and rejected, so only the Accepted icon shows its selected
                // form.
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

            // The icon swap happens on selection alone, so unselect and reselect need no work.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click handled here first plays the fade and resets Application.reqODFragmentPos to
        // 0, so the next setupViewPager opens on the Pending tab. The switch then dispatches on
        // the view id.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Application.reqODFragmentPos = 0;
        switch (v.getId()) {
            // Home opens MainActivity but neither closes the drawer nor finishes this screen, so
            // back returns here.
            case R.id.home:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent mainIntent6 = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(mainIntent6);
                break;
            case R.id.attendance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent mainIntent2 = new Intent(getApplicationContext(), MarkAttendenceActivity.class);
                startActivity(mainIntent2);
                drawer.closeDrawers();
                break;
            case R.id.start_conveyance:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent mainIntent1 = new Intent(getApplicationContext(), ConveyanceActivity.class);
                startActivity(mainIntent1);
                drawer.closeDrawers();
                break;
            case R.id.apply_leave:
                drawer.closeDrawers();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent mainIntent3 = new Intent(getApplicationContext(), ApplyLeave.class);
                startActivity(mainIntent3);
                drawer.closeDrawers();
                break;
            case R.id.approved_leave:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent mainIntent4 = new Intent(getApplicationContext(), FragmentApproveLeaveActivity.class);
                startActivity(mainIntent4);
                drawer.closeDrawers();
                break;
            // Request OD is this screen, so the row only closes the drawer.
            case R.id.request_od:
                drawer.closeDrawers();
                break;
            case R.id.approved_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent mainIntent5 = new Intent(getApplicationContext(), FragmentApproveODActivity.class);
                startActivity(mainIntent5);
                drawer.closeDrawers();
                break;
            case R.id.feedback:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent mainIntent7 = new Intent(getApplicationContext(), ApplyFeedback.class);
                startActivity(mainIntent7);
                drawer.closeDrawers();
                break;
            // Logout needs a connection. With a user record and pending logger or location
            // records, the user is asked to confirm an upload through setFacilatation first. With
            // no pending records it goes straight to logoutTrue. With no user record at all it
            // uses logoutTrueForce.
            case R.id.button_logOut:
                drawer.closeDrawers();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    if(Application.userData.size()>0) {
                        if (Application.loggerData.size() > 0) {
                            // The logger check comes first: when both logger and location records
                            // exist, this branch handles the upload and the location branch is
                            // skipped.
                            Application._appContext.resultDialogcheckData(this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean result) {
                                    if (result) {
                                        Application._appContext.showProgressDialog(FragmentRequestODActivity.this);
                                        // A successful upload hides the progress dialog and hands
                                        // over to logoutTrue, which shows its own confirmation
                                        // before calling the logout API.
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> data) {
                                                Application._appContext.hideProgressDialog();
                                                logoutTrue();

                                            }

                                            @Override
                                            public void dataResponce(String error) {
                                                Application._appContext.hideProgressDialog();
                                                // The error string picks the path: "301" goes to the
                                                // forced logout, "302" to the change-password
                                                // logout, "303" and "true" to the normal logoutTrue.
                                                // Any other string shows a snackbar anchored on the
                                                // clicked view v.
                                                if(error.equalsIgnoreCase("301")){
                                                    logoutTrueForce();
                                                }else if(error.equalsIgnoreCase("302")){
                                                    logoutTrueChangePassword();
                                                }else if(error.equalsIgnoreCase("303")){
                                                    logoutTrue();
                                                }else if(error.equalsIgnoreCase("true")) {
                                                    logoutTrue();
                                                }else{
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!",v);
                                                }

                                            }
                                        });
                                    }
                                }
                            });
                        } else if (Application.locationData.size() > 0) {
                            // This branch is reached only when there are no logger records but
                            // there are location records. It uploads and routes the result exactly
                            // like the branch above.
                            Application._appContext.resultDialogcheckData(this, new logoutCallback() {
                                @Override
                                public void buttonResponce(boolean result) {
                                    if (result) {
                                        Application._appContext.showProgressDialog(FragmentRequestODActivity.this);
                                        ApiCalls.setFacilatation(new ResponceHandler() {
                                            @Override
                                            public void dataResponce(Response<String> data) {
                                                Application._appContext.hideProgressDialog();
                                                logoutTrue();

                                            }

                                            @Override
                                            public void dataResponce(String error) {
                                                Application._appContext.hideProgressDialog();
                                                if(error.equalsIgnoreCase("301")){
                                                    logoutTrueForce();
                                                }else if(error.equalsIgnoreCase("302")){
                                                    logoutTrueChangePassword();
                                                }else if(error.equalsIgnoreCase("303")){
                                                    logoutTrue();
                                                }else if(error.equalsIgnoreCase("true")) {
                                                    logoutTrue();
                                                }else{
                                                    Application._appContext.showSnackBar("We are unable to update the data at this time please try after some time thanks!",v);
                                                }

                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            // Nothing is waiting to upload, so logout goes straight to the server
                            // logout confirmation.
                            logoutTrue();
                        }
                    }else{
                        // With no user record, there are no credentials for the logout API, so the
                        // forced logout only clears local data.
                        logoutTrueForce();
                    }
                } else {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }
                break;
            case R.id.mark_geofence:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // The intent is built with Application._appContext as its context instead of this
                // activity.
                Intent mainIntent12 = new Intent(Application._appContext, FragmentRequestGeofenceActivity.class);
                startActivity(mainIntent12);
                drawer.closeDrawers();
                break;
            case R.id.comp_details:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent = new Intent(Application._appContext,FragmentRequestCompOffActivity.class);
                startActivity(intent);
                drawer.closeDrawers();
                break;
            case R.id.comp_approved:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent1 = new Intent(Application._appContext,FragmentApproveCompOffActivity.class);
                startActivity(intent1);
                drawer.closeDrawers();
                break;
            case R.id.holiday:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent2 = new Intent(Application._appContext,HolidayList.class);
                startActivity(intent2);
                drawer.closeDrawers();
                break;
            // This case sets no transition of its own, but the fade called at the top of onClick
            // has already been requested.
            case R.id.fab:
                Intent  intent3= new Intent(this,ApplyRequestODActivity.class);
                startActivity(intent3);
                break;
            // The comp-off title acts as an accordion: it collapses the leave and OD sections if
            // open, then toggles its own section. view_above_feedback is visible only while
            // comp-off is open. Both Application.isUser branches do the same steps.
            case R.id.comp_managemnt_title:
                if(!Application.isUser){
                    if(isleaveClick){
                        isleaveClick=false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }
                    if(isoutDoorClick){
                        isoutDoorClick=false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }
                    if(!isCompClick) {
                        Application.expand(comp_manage_lay);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isCompClick=true;
                        view_above_feedback.setVisibility(View.VISIBLE);
                    }else{
                        isCompClick=false;
                        view_above_feedback.setVisibility(View.GONE);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                }else{
                    if(isleaveClick){
                        isleaveClick=false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }
                    if(isoutDoorClick){
                        isoutDoorClick=false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }
                    if(!isCompClick) {
                        Application.expand(comp_manage_lay);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isCompClick=true;
                        view_above_feedback.setVisibility(View.VISIBLE);
                    }else{
                        isCompClick=false;
                        view_above_feedback.setVisibility(View.GONE);
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                }
                break;
            // Opening or closing the leave section always hides view_above_feedback, because that
            // separator belongs to the open comp-off state, which this case closes.
            case R.id.leave_managemnt_title:
                if(!Application.isUser){
                    view_above_feedback.setVisibility(View.GONE);
                    if(isCompClick){
                        isCompClick=false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                    if(isoutDoorClick){
                        isoutDoorClick=false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }
                    if(!isleaveClick) {
                        Application.expand(leve_manage_lay);
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isleaveClick=true;
                    }else{
                        isleaveClick=false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }
                }else{
                    view_above_feedback.setVisibility(View.GONE);
                    if(isCompClick){
                        isCompClick=false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                    if(isoutDoorClick){
                        isoutDoorClick=false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }
                    if(!isleaveClick) {
                        Application.expand(leve_manage_lay);
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isleaveClick=true;
                    }else{
                        isleaveClick=false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }
                }

                break;
            // Same accordion rule for the OD section: comp-off and leave are collapsed first, and
            // then the OD section toggles between open (down arrow) and closed (right arrow).
            case R.id.od_managemnt_title:
                if(!Application.isUser){
                    view_above_feedback.setVisibility(View.GONE);
                    if(isCompClick){
                        isCompClick=false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                    if(isleaveClick){
                        isleaveClick=false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }
                    if(!isoutDoorClick) {
                        Application.expand(od_manage_lay);
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isoutDoorClick=true;
                    }else{
                        isoutDoorClick=false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }
                }else{
                    view_above_feedback.setVisibility(View.GONE);
                    if(isCompClick){
                        isCompClick=false;
                        comp_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(comp_manage_lay);
                    }
                    if(isleaveClick){
                        isleaveClick=false;
                        leve_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(leve_manage_lay);
                    }
                    if(!isoutDoorClick) {
                        Application.expand(od_manage_lay);
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_down_white);
                        isoutDoorClick=true;
                    }else{
                        isoutDoorClick=false;
                        od_manage_lay_arraw.setImageResource(R.drawable.arrow_right_white);
                        Application.collapse(od_manage_lay);
                    }
                }

                break;
            // The approve link opens the same FragmentApproveODActivity as the drawer's
            // approved_od row, but it does not close the drawer.
            case R.id.tv_approve_od:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent intent5 = new Intent(FragmentRequestODActivity.this, FragmentApproveODActivity.class);
                startActivity(intent5);
                break;
        }
    }


    /**
     * Sets the fullscreen window flag. On SDK 16 and above it also requests FEATURE_NO_TITLE,
     * which Android accepts only before the content view is set.
     */
    void hideStatusBar() {
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    /**
     * Shows the given message in a logout dialog. On confirm, a background task calls deleteAll on
     * the user, location and logger DAOs, cancels the logout alarm, opens LoginActivity and
     * finishes. On decline nothing happens and the session stays.
     */
    public void logoutError(String msg){
        Application._appContext.resultDialoglogouError(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean result) {
                if(result) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent mainIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(mainIntent);
                            finish();
                            return null;
                        }
                    }.execute();
                }
            }
        },msg);
    }
    /**
     * Same clearing sequence as logoutError, but behind the forced-logout dialog, which takes no
     * message. Used for the "301" code and when no user record exists.
     */
    public void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean result) {
                if (result) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent mainIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(mainIntent);
                            finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }
    /**
     * Same clearing sequence behind the change-password dialog; the "302" code reaches it from
     * onClick and callApi.
     */
    public void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean result) {
                if (result) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent mainIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(mainIntent);
                            finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }
    /**
     * Every outcome ends in the clearing sequence. On confirm, it first tries setFacilatation,
     * then clears on both success and error responses. On decline, it hides any progress dialog
     * and clears at once. The choice only decides whether the upload is attempted.
     */
    public void logoutTrue303() {
        Application._appContext.resultDialog303(this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean result) {
                if(result) {
                    Application._appContext.showProgressDialog(FragmentRequestODActivity.this);
                    ApiCalls.setFacilatation(new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> data) {
                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent mainIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(mainIntent);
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
                                    Intent mainIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(mainIntent);
                                    finish();
                                    return null;
                                }
                            }.execute();
                        }
                    });
                } else{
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
                            Intent mainIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(mainIntent);
                            finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }
    /**
     * Without a user record it falls back to logoutTrueForce. Otherwise, after confirmation, it
     * calls logoutApi and clears local data only when the server accepts the logout or answers
     * with a recognised code; other answers leave the session and show a message.
     */
    public void logoutTrue() {
        if(Application.userData.size()>0) {
            Application._appContext.resultDialoglogout(this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean result) {
                    if (result) {
                        Application._appContext.showProgressDialog(FragmentRequestODActivity.this);
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> data) {
                                Application._appContext.hideProgressDialog();
                                try {
                                    // A 200 reply must carry a JSON body with a boolean "Status".
                                    // A missing key, a non-JSON body or a null body throws, and
                                    // the catch block shows the generic snackbar instead.
                                    if (data.code() == 200) {
                                        JSONObject object = new JSONObject(data.body().toString());
                                        boolean result = object.getBoolean("Status");
                                        // Status true means the server logged the user out, so the
                                        // local records are cleared and the user is sent to login.
                                        if (result) {
                                            new AsyncTask<Void, Void, Void>() {

                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent mainIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                                    startActivity(mainIntent);
                                                    finish();
                                                    return null;
                                                }
                                            }.execute();

                                        } else {
                                            // With Status false, a "Result" of "301" or "303"
                                            // still clears and returns to login. Any other Result
                                            // text is shown as a snackbar and the session stays.
                                            if(object.getString("Result").equalsIgnoreCase("301")){
                                                new AsyncTask<Void, Void, Void>() {

                                                    @Override
                                                    protected Void doInBackground(Void... voids) {
                                                        log.info("===========logout==========");
                                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                        Application._appContext.cancelAlarmlogout();
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        Intent mainIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                                        startActivity(mainIntent);
                                                        finish();
                                                        return null;
                                                    }
                                                }.execute();

                                            } else if(object.getString("Result").equalsIgnoreCase("303")){
                                                new AsyncTask<Void, Void, Void>() {

                                                    @Override
                                                    protected Void doInBackground(Void... voids) {
                                                        log.info("===========logout==========");
                                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                        Application._appContext.cancelAlarmlogout();
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        Intent mainIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                                        startActivity(mainIntent);
                                                        finish();
                                                        return null;
                                                    }
                                                }.execute();

                                            }else {
                                                Application._appContext.showSnackBar(object.getString("Result"), view);
                                            }
                                        }

                                    } else {
                                        // For any status code other than 200, the error body text
                                        // decides: exactly "302" (case-insensitive) clears and
                                        // returns to login, and anything else is shown as is.
                                        // errorBody().string() consumes the body, so it is read
                                        // only once.
                                        String resultCode = data.errorBody().string();
                                        if(resultCode.equalsIgnoreCase("302")){
                                            new AsyncTask<Void, Void, Void>() {

                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent mainIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                                    startActivity(mainIntent);
                                                    finish();
                                                    return null;
                                                }
                                            }.execute();
                                        }else {
                                            Application._appContext.showSnackBar(resultCode, view);
                                        }
                                    }

                                }catch (Exception e) {
                                    log.error(" Exception " +e.getMessage() );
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
        }else{
            logoutTrueForce();
        }

    }
    /**
     * Precondition: Application.userData has at least one record, because get(0) throws otherwise.
     * onResume calls this only after checking the size. The three request lists are cleared before
     * the call, so each fetch replaces the previous results. If the fetch fails, the tabs are
     * rebuilt from the empty lists.
     */
    public void callApi() {
        cookieToken=Application.userData.get(0).getCookieToken();
        VerificationToken=Application.userData.get(0).getToken_verification();
        cookie=Application.userData.get(0).getCookie();
        email=Application.userData.get(0).getEmail();
        password=Application.userData.get(0).getPassword();
        // The user id is turned into a string by concatenation, for example 42 becomes "42",
        // because the API call takes string parameters.
        userid = "" + Application.userData.get(0).getUserId();
        Application.rerOdModelMain.getPendingReqOd().clear();
        Application.rerOdModelMain.getAcceptedReqOd().clear();
        Application.rerOdModelMain.getRejectedReqOd().clear();
        ApiCalls.getReqDetailsDetails(this, userid, cookieToken, VerificationToken, cookie, email, password,new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> data) {
                Application._appContext.hideProgressDialog();
                try {
                    // Only 200 and 201 are parsed. The body must be a JSON array of request
                    // objects; a non-array body throws and lands in the catch block below.
                    if(data.code()==200||data.code()==201) {
                        JSONArray object=new JSONArray(data.body());
                        for(int i=0;i<object.length();i++){
                            // Each element is re-parsed from its string form. If element i is not
                            // an object, optJSONObject returns null, String.valueOf gives "null",
                            // and the JSONObject constructor throws. The catch then builds the
                            // tabs with only the records added before i.
                            JSONObject json=new JSONObject(String.valueOf(object.optJSONObject(i)));
                            // optInt returns 0 for a missing or non-numeric "Status", so such a
                            // record lands in Pending. Status 1 goes to Accepted, and any other
                            // value, such as 2 or -1, goes to Rejected.
                            if(json.optInt("Status")==0){
                                // The argument order must match the PendinRqOD constructor.
                                // Missing string keys become "N/A", missing numbers 0 and missing
                                // booleans false, so one incomplete record never stops the loop.
                                Application.rerOdModelMain.getPendingReqOd().add(new RequestOdModel.PendinRqOD(
                                        json.optInt("EssOutdoorAttendanceReqId"),
                                        json.optInt("EmployeeId"),
                                        json.optInt("EmployeeCode"),
                                        json.optString("EmployeeName","N/A"),
                                        json.optInt("DeviceAutoId"),
                                        json.optString("DeviceName","N/A"),
                                        json.optString("FromDate","N/A"),
                                        json.optString("UptoDate","N/A"),
                                        json.optString("InTime","N/A"),
                                        json.optString("OutTime","N/A"),
                                        json.optInt("ApprovedById"),
                                        json.optString("ApprovedByName","N/A"),
                                        json.optString("Remarks","N/A"),
                                        json.optInt("Status"),
                                        json.optString("StatusName","N/A"),
                                        json.optString("SaveStatusMsg","N/A"),
                                        json.optString("SaveStatus","N/A"),
                                        json.optBoolean("IsDeleted"),
                                        json.optInt("CreatedById"),
                                        json.optString("CreatedByName","N/A"),
                                        json.optString("CreatedDatetime","N/A"),
                                        json.optInt("UpdatedById"),
                                        json.optString("UpdatedByName","N/A"),
                                        json.optString("UpdatedDatetime","N/A"),
                                        json.optString("BranchName","N/A"),
                                        json.optString("DepartmentName","N/A"),
                                        json.optString("OfficialEmail","N/A"),
                                        json.optString("AuthorizePersonRemark","N/A"),
                                        json.optBoolean("IsFullDay"),
                                        json.optString("ReportingManagerEmail","N/A")
                                ));
                            }else if(json.optInt("Status")==1){
                                // Accepted records use the same field list and defaults as pending
                                // ones; only the target list and model class differ.
                                Application.rerOdModelMain.getAcceptedReqOd().add(new RequestOdModel.AcceptedRqOD(
                                        json.optInt("EssOutdoorAttendanceReqId"),
                                        json.optInt("EmployeeId"),
                                        json.optInt("EmployeeCode"),
                                        json.optString("EmployeeName","N/A"),
                                        json.optInt("DeviceAutoId"),
                                        json.optString("DeviceName","N/A"),
                                        json.optString("FromDate","N/A"),
                                        json.optString("UptoDate","N/A"),
                                        json.optString("InTime","N/A"),
                                        json.optString("OutTime","N/A"),
                                        json.optInt("ApprovedById"),
                                        json.optString("ApprovedByName","N/A"),
                                        json.optString("Remarks","N/A"),
                                        json.optInt("Status"),
                                        json.optString("StatusName","N/A"),
                                        json.optString("SaveStatusMsg","N/A"),
                                        json.optString("SaveStatus","N/A"),
                                        json.optBoolean("IsDeleted"),
                                        json.optInt("CreatedById"),
                                        json.optString("CreatedByName","N/A"),
                                        json.optString("CreatedDatetime","N/A"),
                                        json.optInt("UpdatedById"),
                                        json.optString("UpdatedByName","N/A"),
                                        json.optString("UpdatedDatetime","N/A"),
                                        json.optString("BranchName","N/A"),
                                        json.optString("DepartmentName","N/A"),
                                        json.optString("OfficialEmail","N/A"),
                                        json.optString("AuthorizePersonRemark","N/A"),
                                        json.optBoolean("IsFullDay"),
                                        json.optString("ReportingManagerEmail","N/A")
                                ));
                            }else{
                                // This branch takes every Status other than 0 and 1, with the same
                                // field list and defaults.
                                Application.rerOdModelMain.getRejectedReqOd().add(new RequestOdModel.RejectedRqOD(
                                        json.optInt("EssOutdoorAttendanceReqId"),
                                        json.optInt("EmployeeId"),
                                        json.optInt("EmployeeCode"),
                                        json.optString("EmployeeName","N/A"),
                                        json.optInt("DeviceAutoId"),
                                        json.optString("DeviceName","N/A"),
                                        json.optString("FromDate","N/A"),
                                        json.optString("UptoDate","N/A"),
                                        json.optString("InTime","N/A"),
                                        json.optString("OutTime","N/A"),
                                        json.optInt("ApprovedById"),
                                        json.optString("ApprovedByName","N/A"),
                                        json.optString("Remarks","N/A"),
                                        json.optInt("Status"),
                                        json.optString("StatusName","N/A"),
                                        json.optString("SaveStatusMsg","N/A"),
                                        json.optString("SaveStatus","N/A"),
                                        json.optBoolean("IsDeleted"),
                                        json.optInt("CreatedById"),
                                        json.optString("CreatedByName","N/A"),
                                        json.optString("CreatedDatetime","N/A"),
                                        json.optInt("UpdatedById"),
                                        json.optString("UpdatedByName","N/A"),
                                        json.optString("UpdatedDatetime","N/A"),
                                        json.optString("BranchName","N/A"),
                                        json.optString("DepartmentName","N/A"),
                                        json.optString("OfficialEmail","N/A"),
                                        json.optString("AuthorizePersonRemark","N/A"),
                                        json.optBoolean("IsFullDay"),
                                        json.optString("ReportingManagerEmail","N/A")
                                ));
                            }
                        }
                        // The tabs are built only after the whole array has been sorted, so each
                        // tab sees its complete list.
                        setupViewPager(viewPager);
                    }else if (data.code() != 200 || data.code() != 201) {
                        // The tabs are built first from the cleared, empty lists, so the screen is
                        // usable before any logout dialog or error message appears.
                        setupViewPager(viewPager);
                        String resultCode = data.errorBody().string();
                        // The error body text is checked before the HTTP code. "301", "302" and
                        // "303" each start a different logout flow. Text containing "Please
                        // contact admin" is shown as is through logoutError, and text containing
                        // "Invalid" gets a fixed update message.
                        if (resultCode.equalsIgnoreCase("301")) {
                            logoutTrueForce();

                        } else if (resultCode.equalsIgnoreCase("302")) {
                            logoutTrueChangePassword();
                        } else if (resultCode.equalsIgnoreCase("303")) {
                            logoutTrue303();
                        }else if (resultCode.contains("Please contact admin")) {
                            logoutError(resultCode);
                        }else if (resultCode.contains("Invalid")) {
                            logoutError("There is some update in app please logout and login again!");
                        }else {
                            System.out.println(data.code());
                            log.error("User Info Error  " + resultCode);
                            // Only bodies that match none of the texts reach the HTTP code check.
                            // Example: a 401 whose body is "Unauthorized" matches no text, so it
                            // shows the session_expired string through logoutError; a 401 whose
                            // body contains "Invalid" would already have been handled above.
                            if (data.code() == 500 || data.code() == 404) {
                                Application._appContext.showSnackBar(getString(R.string.error_500), view);
                            } else if (data.code() == 401) {
                                logoutError(getString(R.string.session_expired));
                            } else {
                                Application._appContext.showSnackBar(resultCode, view);
                            }
                        }
                    }
                } catch (Exception e) {
                    // The progress dialog is already hidden at the top of the callback, so this
                    // only rebuilds the tabs from whatever records were added before the failure.
                    setupViewPager(viewPager);
                    log.error("========== Leave Json exception=============" + e.getMessage());
                    e.printStackTrace();

                }
            }

            @Override
            public void dataResponce(String error) {
                // On a transport failure the lists stay empty from the clear in callApi. The
                // connectivity check then decides between the service-closed message and the
                // no-internet message.
                setupViewPager(viewPager);
                Application._appContext.hideProgressDialog();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    Application._appContext.showSnackBar(getString(R.string.error_service_closed), view);
                    log.error("Due to network congestion, unable to connect server!");
                } else {
                    log.error("Please check your internet connection either its not working or disconnected!");
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);

                }
            }
        });
    }
}
