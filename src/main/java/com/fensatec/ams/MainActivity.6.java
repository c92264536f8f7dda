package com.fensatec.ams;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import com.fensatec.ams.conveyance_new.ConveyanceNewActivity;
import com.fensatec.ams.more.MoreActivity;
import com.fensatec.common.Application;
import com.fensatec.common.logoutCallback;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.gms.tasks.OnCompleteListener;
import com.tomergoldst.tooltips.ToolTipsManager;
import java.util.Calendar;
import retrofit2.Response;

/**
 * This is the home screen. It handles clicks for drawer items, bottom tabs and toolbar buttons
 * through a single listener keyed on view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnCompleteListener<Void> {

    DrawerLayout drawer;
    TextView tv_reporting_manager, tv_markattendance, tv_conveyance, toolbar_title2;
    private Button button_att, button_con, button_logOut;
    /**
     * This returns true only if the view is non-null, shown, and has some part of its global
     * visible rectangle inside the full display bounds. Note that intersect() also overwrites
     * actualPosition with the overlap.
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
        // The screen rectangle comes from system display metrics rather than this window's size.
        final Rect screen = new Rect(0, 0, Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
        return actualPosition.intersect(screen);
    }
    private View view;
    private boolean isapisuccess=false;
    private LinearLayout attendance, mark_geofence, request_od, apply_leave, approved_leave, approved_od, feedback;
    LinearLayout holiday;

    public boolean isleaveClick=false, isoutDoorClick=false, isCompClick=false;
    LinearLayout comp_manage_lay, comp_managemnt_title;
    ImageView comp_manage_lay_arraw;
    LinearLayout leve_manage_lay;
    ImageView leve_manage_lay_arraw;
    LinearLayout od_manage_lay, od_managemnt_title;
    ImageView od_manage_lay_arraw;
    LinearLayout comp_details;
    LinearLayout comp_approved;
    private LinearLayout home;
    ToolTipsManager mToolTipsManager;
    ImageView my_profile_head;
    ImageButton refresh_cal_btn;
    LinearLayout view_above_feedback;
    LinearLayout my_profile_tab,lilay_connect,holiday_tab;
    RelativeLayout rellay_tab_mark_attendance,rellay_tab_leave,rellay_tab_conveyance;
    ImageButton i_button;

    @Override

    public void onClick(View v) {
        // Open tooltips are dismissed before handling any click so they do not stay over the
        // screen being opened.
        mToolTipsManager.dismissAll();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Every click, including plain drawer toggles, is gated first on connectivity and then on
        // isapisuccess. When either check fails, the drawer closes and a snackbar explains why,
        // and no case below runs.
        if (Application._appContext.isConnectingToInternet(MainActivity.this)) {

            // isapisuccess must be true before any navigation. Until it is set, every tap on this
            // listener only shows the congestion message.
            if(isapisuccess)
            {
                switch (v.getId()) {


                    // The three sections (leave, comp-off and outdoor) behave as an accordion:
                    // opening one collapses the other two. Each boolean flag must stay in step
                    // with its layout's expanded state and its arrow icon, or the next tap will
                    // toggle the wrong way.
                    case R.id.leave_managemnt_title:
                        // Both isUser branches currently do the same thing. Change them together
                        // unless the roles are meant to diverge.
                        if (Application.isUser == false) {
                            // The view above feedback is hidden whenever the leave or outdoor
                            // section is tapped. It is shown only while the comp-off section is
                            // expanded.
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
                        // The manager name is passed as the text currently displayed, so whatever
                        // the TextView holds at click time is sent.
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
                        // Both conveyance flags must be true to reuse this tab for conveyance.
                        // Otherwise it opens the holiday list.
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
                        // This tab opens attendance when attendance is enabled and falls back to
                        // the profile otherwise. It does not close the drawer.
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
                        // The info popup's callback ignores its result, so the popup has no effect
                        // on this screen.
                        Application._appContext.infopop(MainActivity.this, new logoutCallback() {
                            @Override
                            public void buttonResponce(boolean disalog) {

                            }
                        });
                        break;
                    case R.id.refresh_cal_btn:
                         Calendar calnew  = Calendar.getInstance();
                        long now = calnew.getTimeInMillis();
                        long saved_time = Application.getSaveLong("time",MainActivity.this);
                        // The elapsed time is measured from the stored "time" value. For example,
                        // with now = 1,000,000 and saved = 900,000, diff = 100,000 ms, which is
                        // under 120,000, so only the snackbar is shown. If the key was never
                        // stored, the saved value is whatever getSaveLong returns by default.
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
                                // The view above feedback becomes visible only while comp-off is
                                // open, and it is hidden again on collapse.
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
                            // The destination depends on the tab's displayed label, compared
                            // case-insensitively. Any other label, including a translated one,
                            // makes the tap do nothing.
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
                            // As with the conveyance tab, the action is picked from the label
                            // text. Only "Mark Attendance" and "Comp-Off" open a screen.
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
                            // Both branches open the notification list, and only the non-empty
                            // case sets the fade transition.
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
                        // The isPressed() check drops clicks that were not produced by a real
                        // press, such as programmatic performClick calls. This wraps checks that
                        // duplicate the outer connectivity and isapisuccess gates.
                        if (button_att.isPressed()) {
                            if (Application._appContext.isConnectingToInternet(MainActivity.this)) {
                                if (isapisuccess) {
                                    // Even after the online and API checks pass, an empty userData
                                    // list forces a logout instead of opening attendance. The same
                                    // rule applies to the conveyance button.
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

                        // The drawer is closed first so that any dialog, progress indicator or
                        // snackbar that follows is not covered by it.
                        drawer.closeDrawers();
                        if (Application._appContext.isConnectingToInternet(MainActivity.this)) {
                            if (isapisuccess) {

                                // An empty userData list is treated as a broken session and forces
                                // a logout rather than a normal one.
                                if (Application.userData.size() > 0) {
                                    // Pending logger data is checked before location data, so only
                                    // one sync dialog is shown. With neither kind of data pending,
                                    // the user is logged out at once without any server call.
                                    if (Application.loggerData.size() > 0) {
                                        // The facilitation call runs only when the dialog reports
                                        // that the button was pressed. If the user declines,
                                        // nothing happens and the drawer stays closed.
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
                                                            // Only these five response strings end the session.
                                                            // "301" forces a logout, "302" logs out for a
                                                            // password change, and "303", "true" and "onleave"
                                                            // do a normal logout. Any other string keeps the
                                                            // user signed in and only shows a snackbar, so a new
                                                            // server value needs its own branch here.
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
                                                            // This branch handles pending location data and
                                                            // matches only "301", "302", "303" and "true".
                                                            // Unlike the logger branch, "onleave" falls through
                                                            // to the snackbar and the user stays logged in.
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
                drawer.closeDrawers();
                Application._appContext.showSnackBar("Due to network congestion, unable to connect server!", view);
            }

        } else {
            drawer.closeDrawers();
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }
    }
}
