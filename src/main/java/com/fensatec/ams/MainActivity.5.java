package com.fensatec.ams;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.fensatec.common.Application;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.tomergoldst.tooltips.ToolTipsManager;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnCompleteListener<Void> {
    TextView toolBarUsername,toolBarDesignation;
    public static TextView tv_leave_approve_count,tv_approve_od_count,tv_approve_compoff_count;
    ImageView imgToolbar;
    ImageButton refresh_cal_btn;
    private Button button_logOut;
    ImageButton i_button;
    private TextView userName, userEmail;
    private Toolbar toolbar;
    private TextView hk_date, hk_time;
    private LinearLayout home, attendance, conveyance, mark_geofence, apply_leave,approved_leave,request_od,approved_od;

    TextView tv_user_name, tv_user_email, tv_mike_title;
    private CircleImageView navHeaderImg;
    RelativeLayout relLay_my_profile,rel_lay_leave,rel_lay_team_request;
    RelativeLayout rel_lay_leave_counts,rel_lay_comp_off_counts,rel_lay_conveyance_counts,rel_lay_outdoor_counts;
    RelativeLayout rellay_img_upper;
    LinearLayout liLay_my_profile;
    DrawerLayout drawer;
    TextView tv_leave,toolbar_title2,tvLateCount, tvNopCount, tvPhCount, tvWeekOffCount, tvAbsentCount, tvLeaveCount, tvHalfLeaveCount;
    TextView tvToday, tvMonth, tvPresentCounts;
    ActionBarDrawerToggle toggle;
    RecyclerView rcvLeave, rcvNoticeBoard, rcvTodayBirthday, rcvUpcomingHoliDay;
    TextView tvInTime, tvOutTime, tvLoginUserDesignation, tvLoginUsername, tvRequestTitle;
    private CircularProgressView progress_view;
    NestedScrollView nestedScrollView;
    TextView tvViewAllHoliday,ref_icon,toolbarRefRight;
    LinearLayout my_profile_tab, holiday_tab,lilay_no_birthday;
    ImageView my_profile_tab_image, holiday_tab_image;
    TextView my_profile_tab_text, holiday_tab_text;
    ImageView my_profile_head;
    private TextView app_version;
    private Button button_att, button_con;
    ImageView att_image;
    TextView att_text;
    LinearLayout att_tab;
    LinearLayout leave_managemnt_titlel;
    LinearLayout leve_manage_lay;
    LinearLayout od_managemnt_title;
    LinearLayout od_manage_lay;
    LinearLayout comp_managemnt_title;
    LinearLayout comp_manage_lay;
    LinearLayout comp_details, comp_below_req_od, comp_approved;
    ImageView leve_manage_lay_arraw, od_manage_lay_arraw,comp_manage_lay_arraw;
    NavigationView navigationView;
    public static TextView approve_leave_count, approve_leave_count1,od_count,od_manage_count1,comp_count,comp_manage_count1;
    private LinearLayout feedback;
    LinearLayout lilay_connect,holiday;
    LinearLayout lilay_no_noticeboard;
    ImageView img_tab_home,img_tab_mark_attendance,img_tab_conveyance,img_tab_leave;
    TextView tv_tab_home,tv_tab_leave,tv_markattendance,tv_conveyance;
    RelativeLayout rellay_tab_home,rellay_tab_mark_attendance,rellay_tab_conveyance,rellay_tab_leave;
    TextView notification_count;
    TextView tv_holiday_count,tv_next_holiday,tv_my_request,tv_pending_request,tv_show_all;
    TextView tv_leave_count,tv_compoff_count,tv_conveyance_count,tv_outdoor_count;
    RelativeLayout relalay_self_sction,relalay_team_sction,rel_maintainance_sec;
    RelativeLayout btnMonth,btnToday;
    LinearLayout layout_month_section,layout_today_section;
    ImageView btnMike;
    GifImageView bday_gif;
    TextView marqueeText;
    TextView tv_reporting_manager;
    ToolTipsManager mToolTipsManager;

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

        // Nested scrolling is turned off so these lists scroll with the outer NestedScrollView
        // instead of consuming the gesture themselves.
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
        // The version text is set as soon as the view is found, so it is present before any click
        // handler can run.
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
        // The toolbar must be set as the support action bar before getSupportActionBar is called
        // on the next line, which would otherwise return null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // A single space title together with setDisplayShowTitleEnabled(false) keeps the app name
        // from appearing over the custom toolbar views.
        toolbar.setTitle(" ");
        toolbar.setVisibility(View.VISIBLE);
        drawer = findViewById(R.id.drawer_layout);
        // The drawer is locked closed, so it cannot be opened by swiping; only the explicit
        // openDrawer call in the toolbar listener opens it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView = findViewById(R.id.navigation);
        // A null tint list makes menu icons keep their own colours instead of the default tint.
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

        // These flags are read from saved preferences on every call, so any later code in this
        // class that checks them sees the stored values, not defaults.
        Application.isUser = Application.getSaveBool("IsUser", MainActivity.this);
        Application.isAttendance = Application.getSaveBool("IsAttendance", MainActivity.this);
        Application.isConveyance = Application.getSaveBool("IsConveyance", MainActivity.this);

        // The toggle is created with the drawer indicator disabled, so the hamburger icon is not
        // drawn; the navigation click listener below is what opens the drawer.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(false);

        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openDrawer still works while the drawer is locked closed, which is why this is
                // the only way in.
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
        // The secondary count badges start hidden; code elsewhere may show them once counts are
        // known.
        approve_leave_count1.setVisibility(View.GONE);
        od_manage_count1.setVisibility(View.GONE);
        comp_manage_count1.setVisibility(View.GONE);


        // Index 0 assumes the navigation view has exactly one header; all header-view lookups
        // below depend on it.
        View headerview = navigationView.getHeaderView(0);

        ImageView imageView = headerview.findViewById(R.id.my_profile_head);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition override is called before startActivity here, so it applies to
                // whatever transition is pending, not to the MyProfile launch itself.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent click = new Intent(MainActivity.this, MyProfile.class);
                startActivity(click);
                // The drawer is closed after launching, so it is already shut when the user
                // returns to this screen.
                drawer.closeDrawers();
            }
        });

        relLay_my_profile = headerview.findViewById(R.id.relLay_my_profile);
        liLay_my_profile = headerview.findViewById(R.id.liLay_my_profile);
        tv_user_name = headerview.findViewById(R.id.tv_user_name);
        tv_user_email = headerview.findViewById(R.id.tv_user_email);
        navHeaderImg = headerview.findViewById(R.id.userImage);
        rellay_img_upper = headerview.findViewById(R.id.rellay_img_upper);
        // Called only after the header views are found, because it fills those views.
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

        // The reporting manager is shown only when user data has been loaded; with an empty list
        // the view keeps whatever text the layout gives it.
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

        tv_my_request.setOnClickListener(view -> {
            tvRequestTitle.setText("My Request");
            bindPendingMyRequestCounts();
            tv_my_request.setTextColor(getResources().getColor(R.color.counts_selected_color));
            view_my_request.setBackgroundResource(R.color.counts_selected_color);
            // 0 marks the My Request tab as selected; other code in this class that reads
            // requestTabSelected depends on this value.
            requestTabSelected = 0;
            relalay_self_sction.setBackgroundResource(R.drawable.round_bg_more_selected);
            // A resource id of 0 clears the background, leaving only the selected section
            // highlighted.
            relalay_team_sction.setBackgroundResource(0);
            System.out.println("requestTabSelected-->" + requestTabSelected);

            tv_pending_request.setTextColor(getResources().getColor(R.color.counts_non_selected_color));
            view_pending_request.setBackgroundResource(R.color.white);
        });


        // These two views were already found earlier; looking them up again rebinds the same views
        // and changes nothing.
        tvToday = findViewById(R.id.tvToday);
        tvMonth = findViewById(R.id.tvMonth);
        btnToday.setOnClickListener(view -> {
            btnToday.setBackgroundResource(R.drawable.round_bg_more_selected);
            btnMonth.setBackgroundResource(0);
            layout_month_section.setVisibility(View.GONE);
            layout_today_section.setVisibility(View.VISIBLE);
            // The tooltip manager may not exist yet, so it is checked before dismissing; the Month
            // button does not dismiss tooltips.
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

            // The loaded animations are not stored or started, so nothing here depends on them.
            AnimationUtils.loadAnimation(this,
                    R.anim.zoom_in);
            AnimationUtils.loadAnimation(this,
                    R.anim.zoom_out);
            // attach a scroll listener to toggle the toolbar details while scrolling
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                    // Fires only when the vertical offset grew since the last callback; equal
                    // offsets (horizontal-only changes) match neither branch, so the toolbar is
                    // left as it was.
                    if (y > oldY) {
                        // SCROLL UP
                        if (mToolTipsManager != null)
                            mToolTipsManager.dismissAll();
                        // The choice depends on whether the designation view in the page header is
                        // still on screen, not on scroll direction, so both branches resolve to
                        // the same state for the same position.
                        if (isVisible(tvLoginUserDesignation)) {
                            // designation still on screen
                            toolBarUsername.setVisibility(View.GONE);
                            toolBarDesignation.setVisibility(View.GONE);
                            imgToolbar.setVisibility(View.GONE);
                            // INVISIBLE rather than GONE keeps the right-hand refresh icon's space
                            // in the toolbar, so the layout does not shift when it reappears.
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
                    // Same check as the upward branch; the two are kept as separate ifs, so a
                    // change of one branch should be mirrored in the other to keep the toolbar
                    // consistent.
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
                    // Both measured heights are read and discarded; removing these two calls does
                    // not change what the listener shows.
                    v.getMeasuredHeight();
                    v.getChildAt(0).getMeasuredHeight();

                }
            });
        }

        ref_icon.setOnClickListener(view -> {
            // Calling onResume directly reruns the resume-time loading as a manual refresh,
            // without the activity actually going through a lifecycle transition.
            onResume();
            startStopAnimation(ref_icon);
        });
        // Same refresh as the icon above, used when the header has scrolled away and the toolbar
        // copy of the icon is the visible one.
        toolbarRefRight.setOnClickListener(view -> {
            onResume();
            startStopAnimation(toolbarRefRight);
        });

        blickText();
    }
}
