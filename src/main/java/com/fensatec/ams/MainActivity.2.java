package com.fensatec.ams;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.fensatec.ams.upcoming_holiday.UpcomingHoliDay;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.models.MonthlyStats;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CellView;
import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import retrofit2.Response;

/**
 * Main screen that shows the user's attendance calendar for a month, with a tooltip per tapped day
 * and a clock refreshed every second.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnCompleteListener<Void> {

    private String email, password, userid, VerificationToken, cookie, cookieToken;
    Logger log = Log4jHelper.getLogger("");
    private enum PendingGeofenceTask {
        ADD,
        REMOVE,
        NONE
    }

    private CaldroidFragment caldroidFragment;
    private CircularProgressView progress_view;
    int year, month;
    Calendar cal = Calendar.getInstance();
    Calendar cal2 = Calendar.getInstance();
    /**
     * Shared display format for tooltip headings and toasts, for example "05 Mar 2024"-style text
     * with the month abbreviated by the device locale.
     */
    final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
    RelativeLayout root;
    Dialog dialog;
    int currentYear;
    ToolTipsManager mToolTipsManager;

    final CaldroidListener listener = new CaldroidListener() {

        @Override
        public void onSelectDate(Date date, View view, int pos) {
            // Closes any tooltip left from an earlier tap so only one is on screen at a time.
            mToolTipsManager.dismissAll();
            CellView customView = (CellView) view.findViewById(R.id.calendar_tv);
            // This pattern must produce exactly the string the server sends in AttendanceDate,
            // because matching below is plain text comparison. A cell at midnight formats as
            // "yyyy-MM-ddT00:00:00", so a server value with another time or extra fraction digits
            // never matches.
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
            for (int i = 0; i < Application.monthlyStats.size(); i++) {
                // The checks below run in a fixed order. A day flagged both present and on leave
                // shows only the present tooltip, leave wins over week off, and week off wins over
                // public holiday.
                if (cell_date_str.equalsIgnoreCase(Application.monthlyStats.get(i).getAttendanceDate())) {
                    // Cells in the last column of the grid get their tooltip aligned the other way
                    if (Application.monthlyStats.get(i).isPresent()) {
                        // Caldroid lays out 7 cells per row, so positions 6, 13, 20, 27, 34 and 41
                        // (pos % 7 == 6) are the right-hand column of the six-row, 42-cell grid.
                        if (pos == 6 || pos ==13 || pos == 20 || pos == 27 || pos == 34 || pos==41) {
                            ToolTip.Builder builder = new ToolTip.Builder(MainActivity.this, customView, root,
                                    formatter.format(date) + "\n\nIN: "
                                            + Application.monthlyStats.get(i).getInTime()
                                            + "  OUT:" + Application.monthlyStats.get(i).getOutTime(), ToolTip.POSITION_ABOVE);
                            builder.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.calender_sub_head_color));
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
                        ToolTip.Builder builder = new ToolTip.Builder(MainActivity.this, customView, root,
                                formatter.format(date) + "\n\n" + Application.monthlyStats.get(i).getPublicHolidayName(), ToolTip.POSITION_ABOVE);
                        builder.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.calender_sub_head_color));
                        builder.setAlign(1);
                        builder.setGravity(0);
                        builder.setTextAppearance(R.style.TooltipTextAppearance);
                        mToolTipsManager.show(builder.build());
                    } else if (year < currentYear) {
                        ToolTip.Builder builder = new ToolTip.Builder(MainActivity.this, customView, root,
                                formatter.format(date) + "\n\nAbsent", ToolTip.POSITION_ABOVE);
                        builder.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.calender_sub_head_color));
                        builder.setAlign(1);
                        builder.setGravity(0);
                        builder.setTextAppearance(R.style.TooltipTextAppearance);
                        mToolTipsManager.show(builder.build());
                    } else {

                        // In the current year a day with no flags shows nothing when it lies in
                        // the future, and shows absent only once it has passed.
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
            System.out.println("Month change calling----------------");
            mToolTipsManager.dismissAll();
            dialog.show();
            // The month is not zero-padded, so month 3 of year Y is sent as "Y-3-01".
            String monthindex = year + "-" + month + "-01";
            // Stored globally so other screens see the year the calendar currently shows.
            Application.ChangeYear = year;
            System.out.println("TRESYSIGYS" + year + month);
            System.out.println("TRESYSIGYS" + monthindex);
            ApiCalls.getUserCalendarDetails(userid, monthindex, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
                @Override
                public void dataResponce(Response<String> responce) {
                    try {
                        // Both 200 and 201 count as success; any other code goes to the error
                        // branch.
                        if (responce.code() == 200 || responce.code() == 201) {
                            // The old month is dropped before parsing. If parsing throws partway,
                            // the list keeps only the entries added so far.
                            Application.monthlyStats.clear();
                            JSONObject user_json = new JSONObject(responce.body());
                            JSONArray monthlyArray = user_json.optJSONArray("MonthlyStats");
                            JSONObject items = null;
                            // optJSONArray returns null when MonthlyStats is absent, so this loop
                            // then throws and the catch below hides the progress view.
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
                            // Calendar.set takes a zero-based month, so the value given here is
                            // read as zero-based even though it also builds the request string
                            // above.
                            cal.set(year, month, 1);
                            cal2.set(year, month, 1);
                            // A fresh instance is created so the global calendar does not share
                            // state with this activity's copies.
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

                            // The views are rebuilt from the new data before the calendar is
                            // redrawn, so refreshView shows the new month's resources.
                            bindNoticeBoardData(noticeboardlist);
                            getAttLagendsCount(monthlyArray);
                            setCustomResourceForDates();
                            caldroidFragment.refreshView();
                            progress_view.setVisibility(View.GONE);
                            dialog.dismiss();
                            // Records when the last successful load finished.
                            Application.saveLong("time", Calendar.getInstance().getTimeInMillis(), MainActivity.this);
                            System.out.println("Calendra Array Size" + Application.monthlyStats.size());
                        } else {
                            dialog.dismiss();
                            Application._appContext.hideProgressDialog();
                            String errormsg = responce.errorBody().string();
                            // The error body is compared as text. The exact codes 301, 302 and 303
                            // are tested first, then the looser substring checks, so a body
                            // containing both "Invalid" and a code is handled by the exact match.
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
                                // This branch is reached only when the body matched none of the
                                // texts above. A 401 logs the user out; for 500 and 404 a generic
                                // message is shown.
                                if (responce.code() == 401) {
                                    logoutError(getString(R.string.session_expired));
                                } else if (responce.code() == 500 || responce.code() == 404) {
                                    Application._appContext.showSnackBar(getString(R.string.error_500), view);
                                }
                                log.error("User Info Error  " + errormsg);
                                // This snackbar runs for every remaining error, so for 500 and 404
                                // it replaces the generic message with the raw body.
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
            // A long press only shows the date and does not open a tooltip.
            Toast.makeText(getApplicationContext(), " " + formatter.format(date),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCaldroidViewCreated() {
            caldroidFragment.getLeftArrowButton();
        }
    };

    /**
     * Ticks once a second for 1,000,000,000 ms, about 11.5 days, which works as a clock that keeps
     * running for the life of the screen.
     */
    CountDownTimer newtimer = new CountDownTimer(1000000000, 1000) {

        public void onTick(long millisUntilFinished) {
            String dateformat = null;
            String timeformat = null;
            Calendar cal = Calendar.getInstance();
            final Calendar cal2 = cal.getInstance();
            Date thetime = cal2.getTime();
            // AM_PM is 0 before noon. The hour uses HOUR_OF_DAY, which runs 0 to 23, so an
            // afternoon time prints like "14:5:9 PM". No field is zero-padded.
            if (cal2.get(Calendar.AM_PM) == 0) {
                // Calendar.MONTH is zero-based, hence the +1 for display.
                dateformat = cal2.get(Calendar.DATE) + "-" + (cal2.get(Calendar.MONTH) + 1) + "-" + cal2.get(Calendar.YEAR);
                timeformat = cal2.get(Calendar.HOUR_OF_DAY) + ":" + cal2.get(Calendar.MINUTE) + ":" + cal2.get(Calendar.SECOND) + " AM";

            } else {
                dateformat = cal2.get(Calendar.DATE) + "-" + (cal2.get(Calendar.MONTH) + 1) + "-" + cal2.get(Calendar.YEAR);
                timeformat = cal2.get(Calendar.HOUR_OF_DAY) + ":" + cal2.get(Calendar.MINUTE) + ":" + cal2.get(Calendar.SECOND) + " PM";
            }
            // These views must be bound before the timer starts, because the first tick writes to
            // them at once.
            hk_date.setText(dateformat);
            hk_time.setText(timeformat);

        }

        public void onFinish() {

        }
    };

    /**
     * Starts with no add or remove pending.
     */
    private PendingGeofenceTask mPendingGeofenceTask = PendingGeofenceTask.NONE;

    /**
     * Maps a name to a map coordinate. It starts empty here.
     */
    HashMap<String, LatLng> BAY_AREA_LANDMARKS = new HashMap<String, LatLng>();
    private TextView hk_time, hk_date;
    ArrayList<UpcomingHoliDay> holidayList = new ArrayList<UpcomingHoliDay>();
    private View view;

}
