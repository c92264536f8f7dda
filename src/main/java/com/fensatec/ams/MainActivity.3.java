package com.fensatec.ams;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import com.fensatec.ams.conveyance_new.local_data_base.SqliteDatabaseHelper;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.roomorama.caldroid.CaldroidFragment;
import com.tomergoldst.tooltips.ToolTipsManager;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnCompleteListener<Void> {


    private BroadcastReceiver mRegistrationBroadcastReceiver;
    int totalAbsentCount;
    SimpleDateFormat sdformat;
    SqliteDatabaseHelper sqliteDatabaseHelper;
    TextView tv_temperature;
    public static MainActivity mainActivity;

    int year, month, currentMonthtest;
    int currentYear;
             private CaldroidFragment caldroidFragment;

    private CaldroidFragment dialogCaldroidFragment;

    RelativeLayout root;
    Dialog dialog;
    ToolTipsManager mToolTipsManager;
    private View view;
    SharedPreferences prefs;
    private boolean isapisuccess = false;
    Logger log = Log4jHelper.getLogger("");

    Calendar cal2 = Calendar.getInstance();
    Calendar cal = Calendar.getInstance();
    Calendar currentCal = Calendar.getInstance();
    TextView tvAbsentCount;
     /**
      * Paints each day cell of the Caldroid calendar from Application.monthlyStats and counts
      * absent days. Run it on the UI thread after caldroidFragment exists. It mutates cal2, month
      * and year, so a second call starts from whatever month cal2 was left in.
      */
     private void setCustomResourceForDates() {

        totalAbsentCount = 0;
        currentMonthtest = currentCal.get(Calendar.MONTH) + 1;
        Date currentDate1 = currentCal.getTime();
        currentYear = currentCal.get(Calendar.YEAR);
        month = cal2.get(Calendar.MONTH);
        year = cal2.get(Calendar.YEAR);

        // Clearing zeroes the time fields, so CheckDate always ends in T00:00:00. It also means
        // DAY_OF_MONTH must be set after YEAR and MONTH.
        cal2.clear();
        cal2.set(Calendar.YEAR, year);
        cal2.set(Calendar.MONTH, month);
        cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMaximum(Calendar.DAY_OF_MONTH));

        Drawable lePerColor = ContextCompat.getDrawable(this, R.drawable.drawable_present_color);
        Drawable lanOPColor = ContextCompat.getDrawable(this, R.drawable.drawable_nop_color);
        Drawable lateColor = ContextCompat.getDrawable(this, R.drawable.drawable_late_color);
        Drawable holidayPubliColor = ContextCompat.getDrawable(this, R.drawable.drawable_public_holiday_color);
        Drawable weekendColor = ContextCompat.getDrawable(this, R.drawable.drawable_week_off_color);
        Drawable drwAbsent = ContextCompat.getDrawable(this, R.drawable.drawable_absent_color);
        Drawable holidayColor = ContextCompat.getDrawable(this, R.drawable.drawable_leave_color);
        Drawable lanOHLColor = ContextCompat.getDrawable(this, R.drawable.drawable_halfleave_color);
        Drawable calenderColor = ContextCompat.getDrawable(this, R.drawable.drawable_calender_main_color);

        // getActualMaximum is re-read on every pass against the moving cal2. After the i = 0 step
        // cal2 sits in the previous month, so the bound for the remaining passes is that month's
        // length.
        for (int i = 0; i < cal2.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {

            // Day-of-month is set to 0 on the first pass, which the lenient Calendar rolls to the
            // last day of the previous month. So the days visited are that day plus days 1 to
            // max-1 of this month; the month's last day is never visited. For a 31-day month, i
            // runs 0..30.
            cal2.set(Calendar.DAY_OF_MONTH, i);

            Date IterationDate = cal2.getTime();
            // This pattern must match getAttendanceDate() exactly, because the match below is a
            // string comparison. cal2 was cleared, so CheckDate always has a 00:00:00 time part.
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
                // CheckDate stays null if formatting failed, and then this call throws. A stats
                // entry is matched only when its date string equals the iteration date, ignoring
                // case. An entry whose date carries a non-zero time never matches.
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
                    // Calendar.MONTH is zero-based (January = 0) while currentMonthtest is
                    // one-based. Only January is remapped, to 12, and month keeps that value for
                    // the rest of the loop. For other months month stays one lower than the
                    // matching one-based number. With cal2 in March, month is 2.
                    if (month == 0) {
                        month = 12;
                    }
                    // This branch runs only when the zero-based month equals the one-based current
                    // month, so it picks the month just before today's month. January is the
                    // exception because of the 12 remap above. It does not check the year.
                    if (currentMonthtest == month) {
                        System.out.println("======" + date123.after(today));
                        // Both dates are parsed from yyyy-MM-dd'T'HH:mm:ss text. today keeps the
                        // current time of day, while the entry date is at midnight, so today's own
                        // entry counts as past. A parse failure leaves a null here and the call
                        // throws.
                        if (date123.after(today)) {
                            System.out.println("Future date---");
                            if (Application.monthlyStats.get(j).isOnleave()) {
                                // Cells are painted with dates taken from cal, not cal2. Only the
                                // day is set here, so the painted month and year are whatever cal
                                // already holds. CheckDate comes from cal2 instead.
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
                            // For past present days the first chain picks late, week-off, NOP or
                            // present. The leave and public-holiday checks that follow run
                            // afterwards and overwrite that colour, so holiday takes precedence
                            // over leave. Keep this order if colours must not change.
                            if (Application.monthlyStats.get(j).isPresent()) {
                                if (Application.monthlyStats.get(j).isLate()) {
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date latedate = cal.getTime();
                                    caldroidFragment.setBackgroundDrawableForDate(lateColor, latedate);


                                    // getOutTime() must not be null here or the call throws. A
                                    // late day with unprocessed NOP keeps the late colour set just
                                    // above.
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
                                    cal.set(Calendar.DAY_OF_MONTH, i);
                                    Date holiday = cal.getTime();

                                    caldroidFragment.setBackgroundDrawableForDate(drwAbsent, holiday);
                                    // Only days in the past, in the matched month, that are
                                    // neither present, leave, week-off nor public holiday add to
                                    // the count. The previous-month section paints absences but
                                    // never counts them.
                                    totalAbsentCount++;

                                    System.out.println("totalAbsentCount --->" + totalAbsentCount);
                                }


                            }
                        }
                    } else {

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

                                // For a non-matching month, an earlier year is always shown as
                                // absent. In the same year, months after currentMonthtest get the
                                // neutral calendar colour and the rest are shown absent.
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
        blueDate.set(Calendar.YEAR,2018);
        blueDate.set(Calendar.MONTH,9);
        caldroidFragment.setMinDate(blueDate.getTime());

        // Pads to two digits, so 7 is shown as "07". Counts of 10 or more are shown as they are.
        if (totalAbsentCount < 10) {
            tvAbsentCount.setText("0" + totalAbsentCount);
        } else {
            tvAbsentCount.setText("" + totalAbsentCount);
        }
    }

    private boolean isStartConveyance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.nav_home);

        Application._appContext.changeStatusBarBgColor(this);
        // A static reference to the activity. It is replaced on every onCreate and stays set after
        // the activity is destroyed.
        mainActivity = MainActivity.this;

        sqliteDatabaseHelper = new SqliteDatabaseHelper(this);

        // Non-cancelable progress dialog with a transparent window, so only the inflated layout
        // shows.
        dialog = new Dialog(mainActivity);
        dialog.setCancelable(false);
        LayoutInflater factory = LayoutInflater.from(mainActivity);
        final View deleteDialogView = factory.inflate(R.layout.progress_dialog, null);
        dialog.setContentView(deleteDialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sdformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        tv_temperature = (TextView) findViewById(R.id.tv_temperature);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        view=findViewById(android.R.id.content);

        // Cleared on every create so the calendar data is requested again for this instance.
        Application.IscalendarApiCalled = false;
        isStartConveyance = false;

        root = (RelativeLayout) findViewById(R.id.root);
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
        mToolTipsManager = new ToolTipsManager();

        // Setup arguments

        // If Activity is created after rotation
        if (savedInstanceState != null) {
            // Restores the month and arguments that Caldroid saved under the same key in
            // onSaveInstanceState. Both places must keep this key string identical.
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        } else if (isTaskRoot()) {
            // If activity is created from fresh
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Caldroid takes a one-based month, so the zero-based Calendar value is shifted by 1.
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
            // Application.cal2's zero-based MONTH is passed straight to Caldroid as a one-based
            // month. That opens the month before the one cal2 holds, and 0 (January) is mapped to
            // 12. ChangeYear overrides the year only when it is non-zero.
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

        // replace swaps out any fragment already in R.id.calen, so a recreated activity does not
        // stack calendars.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calen, caldroidFragment);
        t.commit();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("pushNotification")) {

                    String message = intent.getStringExtra("message");

                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                }
            }
        };

        getIds();
        getVersion();
        startConveyanceService();
        checkForAppUpdate();
        startFacilitationSchedular();
        getTimeFromAndroid();
        getCurrentDate();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both fragments save under separate keys so the states do not overwrite each other. Only
        // the main calendar key is read back in onCreate.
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

        // Reloads the geofence flag from saved preferences each time the activity becomes visible.
        Application.requestGeofence = Application.getSaveBool("IsGeoFenceRequested", Application._appContext);

        // rightArrowButton is a static field on CaldroidFragment and stays null until the calendar
        // view is built. On an early onStart this block is skipped. The forward arrow is always
        // disabled here.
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
            // FinalcurruentDate is null if formatting failed, and then split throws. The
            // yyyy-MM-dd format gives year at index 0 and a one-based month at index 1. In March
            // 2024 that gives currentMonth 3 and currentYear 2024.
            String[] separated = FinalcurruentDate.split("-");
            CaldroidFragment.currentMonth = Integer.parseInt(separated[1]);
            CaldroidFragment.currentYear = Integer.parseInt(separated[0]);

            System.out.println("==================" + CaldroidFragment.currentMonth);
            System.out.println("==================" + CaldroidFragment.currentYear);
        }

        // Reset on every onStart so each visible session begins with no successful call recorded.
        isapisuccess = false;

        checkAllTimeLocationPermission();

    }
}
