/*
 * Collects a from date and an upto date on a filter screen, checks the range, then fetches
 * comp-off records and hands them to FragmentRequestCompOffActivity. Taps on the non-focusable
 * date and time fields open pickers, and their callbacks fill the text fields, the chosenDate
 * fields and the shared Application.Fromd and uptoD strings. The upto picker works only after a
 * from date is picked and cannot go earlier than it. The request button checks connectivity, the
 * two filled fields and getDiff's 30-day window; the instance callApi then clears three shared
 * comp-off lists, sorts the returned array by StatusCode and refills them. The static callApi is a
 * separate path that posts an OD request on behalf of whichever activity it is given.
 */
package com.fensatec.ams;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.common.Application;
import com.fensatec.models.CompOffModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * One onClick serves the request button and all four picker fields, dispatching on the view id.
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText od_from_date;
    private EditText od_upto_date;
    private EditText od_out_time, od_in_time;
    private EditText od_comment;
    private Button od_btn_request;
    /**
     * Tracks the full/half radio choice and starts true, matching the half-day time row that
     * onCreate hides.
     */
    private boolean isFullDay = true;
    /**
     * Content root of the window, used as the snackbar anchor and as the window token when hiding
     * the keyboard.
     */
    private View view;
    private LinearLayout half_day_select_spinner;
    private LinearLayout home_lay;
    /**
     * Dates in year-month-day form without zero padding, written by the picker callbacks; picking
     * a from date sets both strings to the same day.
     */
    private String FromDate;
    private String UptoDate;
    private String Remarks;
    /**
     * Credential fields, refilled from the first Application.userData entry each time the instance
     * callApi runs.
     */
    private String cookieToken;
    private String cookie;
    private String email;
    private String password;
    private String userid;
    private String VerificationToken;
    /**
     * Start position of both date pickers: today's date from onCreate, then the last from date
     * picked. selectedMonth is 0-based like Calendar.MONTH.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Set as soon as the from picker opens, even if that picker is then cancelled; the upto
     * handler also checks chosenDate, which is set only when a date is actually picked.
     */
    private boolean isFromDateSelected = false;
    private TextView toolbar_title;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter);
        // Fades this screen in and the previous one out instead of using the default slide.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        Application._appContext.changeStatusBarBgColor(FilterActivity.this);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Filter");
        half_day_select_spinner = (LinearLayout) findViewById(R.id.half_day_select_spinner);
        // Hidden at start because the screen begins in full-day mode.
        half_day_select_spinner.setVisibility(View.GONE);
        RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup);
        view = findViewById(android.R.id.content);
        home_lay = (LinearLayout) findViewById(R.id.home_lay);
        od_from_date = (EditText) findViewById(R.id.od_from_date);
        od_upto_date = (EditText) findViewById(R.id.od_upto_date);
        od_out_time = (EditText) findViewById(R.id.od_out_time);
        od_in_time = (EditText) findViewById(R.id.od_in_time);
        od_comment = (EditText) findViewById(R.id.od_comment);
        od_comment.setVisibility(View.GONE);
        od_btn_request = (Button) findViewById(R.id.od_btn_request);
        od_from_date.setOnClickListener(this);
        od_upto_date.setOnClickListener(this);
        od_out_time.setOnClickListener(this);
        od_in_time.setOnClickListener(this);
        od_btn_request.setOnClickListener(this);
        // Not focusable, so a tap reaches the click listener and opens a picker instead of the
        // keyboard; these texts change only through picker callbacks.
        od_from_date.setFocusable(false);
        od_upto_date.setFocusable(false);
        od_in_time.setFocusable(false);
        od_out_time.setFocusable(false);
        // Hides the keyboard on any touch of the home layout; returning false leaves the event
        // unconsumed, so child views and scrolling still receive it.
        home_lay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                return false;
            }
        });

        // Full day hides the time row and clears both times so old values do not stay behind; half
        // day only shows the row and keeps any times already entered.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the checked RadioButton
                switch (i) {
                    case R.id.radioButton_full:
                        half_day_select_spinner.setVisibility(View.GONE);
                        isFullDay = true;
                        od_in_time.setText("");
                        od_out_time.setText("");
                        break;
                    case R.id.radioButton_half:

                        isFullDay = false;

                        half_day_select_spinner.setVisibility(View.VISIBLE);


                        break;
                }
            }
        });
        // Seeds the pickers' start position with today's date; maxCal is read only for these three
        // values.
        final Calendar maxCal = Calendar.getInstance();
        int mYear = maxCal.get(Calendar.YEAR);
        int mMonth = maxCal.get(Calendar.MONTH);
        int mDay = maxCal.get(Calendar.DAY_OF_MONTH);
        selectedYear = mYear;
        selectedMonth = mMonth;
        selectedDay = mDay;
        // The toolbar becomes the action bar; its own title is hidden because toolbar_title shows
        // the text, and the up arrow is routed to onSupportNavigateUp.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Does nothing when no view has focus, because then there is no window token to pass.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Both branches set FLAG_FULLSCREEN; on API 16 and later it also requests no title, which
     * Android accepts only before setContentView, so a caller must run it before the layout is
     * set.
     */
    void hideStatusBar() {
        // Remove notification bar
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.od_btn_request:
                // Checks run in order: connectivity, from text, upto text, then the 30-day range;
                // the first failure shows its snackbar and stops.
                if (Application._appContext.isConnectingToInternet(Application._appContext)) {
                    if (od_from_date.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please enter from date!", view);
                    } else if (od_upto_date.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please enter upto date!", view);
                    } else {

                        // getDiff relies on chosenDateFrom and chosenDateTo, which are set
                        // whenever both text fields were filled by the pickers.
                        if (getDiff()) {
                            callApi();
                        } else {
                            Application._appContext.showSnackBar("Search duration period must not be more then 30 days!", view);
                        }

                    }
                } else {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }
                break;
            case R.id.od_from_date:
                // Flag is set before the dialog shows, so it is true even if the user cancels.
                isFromDateSelected = true;
                new DatePickerDialog(FilterActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months are 0-based, so 1 is added for the text forms while
                        // selectedMonth keeps the 0-based value for reopening the picker.
                        int month = monthOfYear + 1;
                        FromDate = year + "-" + month + "-" + dayOfMonth;
                        UptoDate = year + "-" + month + "-" + dayOfMonth;
                        selectedYear = year;
                        selectedMonth = monthOfYear;
                        selectedDay = dayOfMonth;
                        Calendar calendar = Calendar.getInstance();
                        // Zeroing the time first clears MILLISECOND, which the six-field set
                        // leaves untouched; without it the same day picked twice could map to
                        // instants a few hundred milliseconds apart, skewing getDiff and
                        // setMinDate.
                        calendar.setTimeInMillis(0);
                        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        // All three dates start on the same day, so choosing a new from date also
                        // resets the range to a single day, matching the two text fields below.
                        chosenDate = calendar.getTime();
                        chosenDateFrom = calendar.getTime();
                        chosenDateTo = calendar.getTime();
                        // DEFAULT style in Locale.US is the medium form, the abbreviated month and
                        // day followed by a comma and the year.
                        DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US);
                        String formattedDate = df_medium_us.format(chosenDate);
                        od_from_date.setText(formattedDate);
                        od_upto_date.setText(formattedDate);
                        // Shared month/day/year copies without padding: monthOfYear 2 and
                        // dayOfMonth 5 give 3/5/ followed by the year.
                        Application.Fromd = month+"/"+dayOfMonth+"/"+year;
                        Application.uptoD = month+"/"+dayOfMonth+"/"+year;
                    }
                }, selectedYear, selectedMonth, selectedDay).show();
                break;
            case R.id.od_in_time:
                timePickerIn();
                break;

            case R.id.od_out_time:
                timePickerOut();
                break;
            case R.id.od_upto_date:
                // Needs a from date actually picked, not just the picker opened; otherwise a
                // snackbar asks for the from date.
                if (isFromDateSelected && chosenDate != null) {
                    // These current-date values do not set the dialog's start; it opens on the
                    // from date held in selectedYear, selectedMonth and selectedDay.
                    Calendar mcurrentDate = Calendar.getInstance();
                    final int mYear1 = mcurrentDate.get(Calendar.YEAR);
                    final int mMonth1 = mcurrentDate.get(Calendar.MONTH);
                    final int mDay1 = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog daad = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            int month = monthOfYear + 1;
                            // Only the upto side changes here; chosenDate and chosenDateFrom stay
                            // on the from day.
                            UptoDate = year + "-" + month + "-" + dayOfMonth;
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(0);
                            calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

                            Date chosenDat = calendar.getTime();
                            chosenDateTo = calendar.getTime();
                            DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US);
                            String formattedDate = df_medium_us.format(chosenDat);
                            od_upto_date.setText(formattedDate);
                            Application.uptoD = month+"/"+dayOfMonth+"/"+year;
                        }
                    }, selectedYear, selectedMonth, selectedDay);
                    // The minimum is the from day's midnight, so the upto picker cannot go
                    // earlier; it can still go more than 30 days later, which getDiff rejects on
                    // submit.
                    daad.getDatePicker().setMinDate(chosenDate.getTime());
                    daad.show();
                } else {
                    Application._appContext.showSnackBar("Please select from date first!", view);
                }
                break;
        }
    }

    /**
     * Adds 30 days in milliseconds (2,592,000,000) to the from midnight and passes only if the
     * upto midnight is strictly before that. With from on day 1, upto on day 30 passes; upto on
     * day 31 lands exactly on the limit, before() is false and the search is refused with the
     * 30-day snackbar.
     */
    public boolean getDiff() {
        Date alteredDate = new Date(chosenDateFrom.getTime() + (1000L * 60 * 60 * 24 * 30));
        boolean isfutureBoolean = chosenDateTo.before(alteredDate);
        System.out.println("sdhhkjsd" + isfutureBoolean);
        return isfutureBoolean;
    }

    public void timePickerIn() {
        // The picker opens on the current hour and minute, in 24-hour mode.
        Calendar mcurrentDate = Calendar.getInstance();
        int minutes = mcurrentDate.get(Calendar.MINUTE);
        int hour = mcurrentDate.get(Calendar.HOUR_OF_DAY);
        TimePickerDialog mTimePicker = new TimePickerDialog(FilterActivity.this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Pads hour and minute to two digits each: hour 9 and minute 5 give 09:05, hour 14
                // and minute 30 give 14:30.
                if (selectedHour < 10) {
                    if (selectedMinute < 10) {
                        od_in_time.setText("0" + selectedHour + ":0" + selectedMinute);
                    } else {
                        od_in_time.setText("0" + selectedHour + ":" + selectedMinute);
                    }

                } else {
                    if (selectedMinute < 10) {
                        od_in_time.setText(selectedHour + ":0" + selectedMinute);
                    } else {
                        od_in_time.setText(selectedHour + ":" + selectedMinute);
                    }
                }
            }
        }, hour, minutes, true);//Yes 24 hour time
        mTimePicker.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Works as timePickerIn does, with the same padding, but writes od_out_time.
     */
    public void timePickerOut() {
        Calendar mcurrentDate = Calendar.getInstance();
        int minutes = mcurrentDate.get(Calendar.MINUTE);
        int hour = mcurrentDate.get(Calendar.HOUR_OF_DAY);
        TimePickerDialog mTimePicker = new TimePickerDialog(FilterActivity.this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                if (selectedHour < 10) {
                    if (selectedMinute < 10) {
                        od_out_time.setText("0" + selectedHour + ":0" + selectedMinute);
                    } else {
                        od_out_time.setText("0" + selectedHour + ":" + selectedMinute);
                    }
                } else {
                    if (selectedMinute < 10) {
                        od_out_time.setText(selectedHour + ":0" + selectedMinute);
                    } else {
                        od_out_time.setText(selectedHour + ":" + selectedMinute);
                    }
                }
            }
        }, hour, minutes, true);//Yes 24 hour time
        mTimePicker.show();
    }

    /**
     * chosenDate holds the from day as the upto picker's minimum; chosenDateFrom and chosenDateTo
     * are the two ends getDiff compares. All three stay null until the from picker returns a date.
     */
    Date chosenDate, chosenDateFrom, chosenDateTo;

    /**
     * Posts a new OD request (EssOutdoorAttendanceRequest) for the given form screen and closes it
     * on success; ApplyRequestODActivity sends its form through this.
     */
    public static void callApi(final Activity activity, final View view, String jsonObject) {
        // The progress dialog shown here is hidden first in both callbacks.
        Application._appContext.showProgressDialog(activity);
        ApiCalls.postrequest("EssOutdoorAttendanceRequest" , jsonObject, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                System.out.println("OD Leave Request" + response.code());
                try {
                    Application._appContext.hideProgressDialog();
                    // A null body becomes the text "null", which fails to parse and lands in the
                    // JSONException catch, after the progress dialog is already hidden.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    // optString returns the text null for a JSON null id, so a null id goes to the
                    // else branch and shows the server's message.
                    if (!jsonObject.optString("EssOutdoorAttendanceReqId").equalsIgnoreCase("null")) {


                        // Uses the application context and centers the toast so it stays visible
                        // after the activity finishes.
                        Toast toast = Toast.makeText(activity.getApplicationContext(), "Your OD applied successfully", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        // Closes the activity that was passed in, not this filter screen.
                        activity.finish();

                    } else {
                        // getString throws when SaveStatusMsg is absent; the catch below only
                        // prints that, and no message reaches the user.
                        Application._appContext.showSnackBar(jsonObject.getString("SaveStatusMsg") , view);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String error) {
                // The failure path only hides the dialog and logs the error; the user sees no
                // message.
                Application._appContext.hideProgressDialog();
                System.out.println("Apply Leave Failue Request" + error);
            }
        });
    }

    /**
     * Fetches comp-off records for the signed-in user and sorts them into three shared lists
     * before opening FragmentRequestCompOffActivity. The picked dates are not passed as arguments
     * here; they stay in Application.Fromd and uptoD.
     */
    public void callApi() {

        // Requires Application.userData to hold at least one entry; every credential comes from
        // index 0.
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = "" + Application.userData.get(0).getUserId();
        // The lists are cleared before the request, so afterwards they hold only this response,
        // and they stay empty on an empty array, an error code or a failure.
        Application.compOffModelMain.getCompOffModelsComp().clear();
        Application.compOffModelMain.getCompOffModelsAccepted().clear();
        Application.compOffModelMain.getCompOffModelsRejected().clear();
        ApiCalls.getCompDetails(FilterActivity.this, userid,cookieToken,VerificationToken, cookie, email, password ,new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                // The dialog is hidden before parsing, so a parse exception below does not leave
                // it showing.
                Application._appContext.hideProgressDialog();
                try {
                    // Only 200 and 201 are parsed, and the body must be a top-level JSON array.
                    if (response.code() == 200 || response.code() == 201) {
                        JSONArray jsonObject = new JSONArray(response.body());
                        if (jsonObject.length() > 0) {

                            // Copied into a List because a JSONArray cannot be sorted in place.
                            List<JSONObject> list = new ArrayList<>();
                            for (int i = 0; i < jsonObject.length(); i++) {
                                list.add(jsonObject.getJSONObject(i));
                            }

                            // Sorts ascending by StatusCode, so -1 entries come before 0, 1 and
                            // higher codes; Collections.sort is stable, so entries with equal
                            // codes keep the server's order.
                            Collections.sort(list, new Comparator<JSONObject>() {

                                private static final String KEY_NAME = "Name";

                                @Override
                                public int compare(JSONObject a, JSONObject b) {
                                    int valA = -2;
                                    int valB = -2;

                                    // If a has no StatusCode, get throws before b is read, so both
                                    // values stay -2 and the pair compares equal.
                                    try {
                                        valA = (int) a.get("StatusCode");
                                        valB = (int) b.get("StatusCode");
                                    } catch (JSONException e) {
                                    }

                                    return Integer.valueOf(valA).compareTo(Integer.valueOf(valB));
                                }
                            });

                            // Rebuilt in sorted order, so each list below receives its entries in
                            // ascending StatusCode order.
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < list.size(); i++) {
                                jsonArray.put(list.get(i));
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {

                                // Each element is copied by turning it into text and parsing it
                                // again.
                                JSONObject jsonObject1 = new JSONObject(String.valueOf(jsonArray.optJSONObject(i)));


                                // -1 and 0 go to the Comp list, 1 to Accepted, and any other code
                                // (for example 2) to Rejected; optInt gives 0 for a missing
                                // StatusCode, so such entries join the Comp list.
                                if (jsonObject1.optInt("StatusCode") == -1) {
                                    // Missing text fields become empty strings except LeaveType
                                    // and ShiftName, which fall back to N/A; missing numbers
                                    // become 0, missing booleans false, and a missing WorkingHr
                                    // becomes NaN through optDouble.
                                    Application.compOffModelMain.getCompOffModelsComp().add(new com.fensatec.models.CompOffModel(jsonObject1.optString("LeaveType", "N/A"), jsonObject1.optInt("LeaveTypeId"), jsonObject1.optInt("UserId"), jsonObject1.optInt("ShiftId"), jsonObject1.optString("ShiftName", "N/A"), jsonObject1.optString("ShiftInTime"), jsonObject1.optString("ShiftOutTime"), jsonObject1.optString("AttendanceDate"), jsonObject1.optString("EmployeeInTime"), jsonObject1.optString("EmployeeOutTime"), jsonObject1.optString("LateComingInMinutes"), jsonObject1.optString("UserName"), jsonObject1.optString("Designation"), jsonObject1.optString("Department"), jsonObject1.optString("Grade"), jsonObject1.optString("Branch"), jsonObject1.optString("OfficialEmail"), jsonObject1.optString("MobileNo"), jsonObject1.optString("Mode"), jsonObject1.optInt("Amount"), jsonObject1.optString("Remark"), jsonObject1.optInt("CreatedById"), jsonObject1.optString("Status"), jsonObject1.optString("AttendanceVia"), jsonObject1.optInt("ShiftHr"), jsonObject1.optDouble("WorkingHr"), jsonObject1.optBoolean("IscompoffWorkingHr"), jsonObject1.optInt("StatusCode"), jsonObject1.optString("ShiftHrTime"), jsonObject1.optString("WorkingHrTime"), jsonObject1.optInt("EmployeeUniqueId"), jsonObject1.optInt("CompOffRequestId")));
                                } else if (jsonObject1.optInt("StatusCode") == 0) {
                                    Application.compOffModelMain.getCompOffModelsComp().add(new CompOffModel(jsonObject1.optString("LeaveType", "N/A"), jsonObject1.optInt("LeaveTypeId"), jsonObject1.optInt("UserId"), jsonObject1.optInt("ShiftId"), jsonObject1.optString("ShiftName", "N/A"), jsonObject1.optString("ShiftInTime"), jsonObject1.optString("ShiftOutTime"), jsonObject1.optString("AttendanceDate"), jsonObject1.optString("EmployeeInTime"), jsonObject1.optString("EmployeeOutTime"), jsonObject1.optString("LateComingInMinutes"), jsonObject1.optString("UserName"), jsonObject1.optString("Designation"), jsonObject1.optString("Department"), jsonObject1.optString("Grade"), jsonObject1.optString("Branch"), jsonObject1.optString("OfficialEmail"), jsonObject1.optString("MobileNo"), jsonObject1.optString("Mode"), jsonObject1.optInt("Amount"), jsonObject1.optString("Remark"), jsonObject1.optInt("CreatedById"), jsonObject1.optString("Status"), jsonObject1.optString("AttendanceVia"), jsonObject1.optInt("ShiftHr"), jsonObject1.optDouble("WorkingHr"), jsonObject1.optBoolean("IscompoffWorkingHr"), jsonObject1.optInt("StatusCode"), jsonObject1.optString("ShiftHrTime"), jsonObject1.optString("WorkingHrTime"), jsonObject1.optInt("EmployeeUniqueId"), jsonObject1.optInt("CompOffRequestId")));
                                } else if (jsonObject1.optInt("StatusCode") == 1) {
                                    Application.compOffModelMain.getCompOffModelsAccepted().add(new CompOffModel(jsonObject1.optString("LeaveType", "N/A"), jsonObject1.optInt("LeaveTypeId"), jsonObject1.optInt("UserId"), jsonObject1.optInt("ShiftId"), jsonObject1.optString("ShiftName", "N/A"), jsonObject1.optString("ShiftInTime"), jsonObject1.optString("ShiftOutTime"), jsonObject1.optString("AttendanceDate"), jsonObject1.optString("EmployeeInTime"), jsonObject1.optString("EmployeeOutTime"), jsonObject1.optString("LateComingInMinutes"), jsonObject1.optString("UserName"), jsonObject1.optString("Designation"), jsonObject1.optString("Department"), jsonObject1.optString("Grade"), jsonObject1.optString("Branch"), jsonObject1.optString("OfficialEmail"), jsonObject1.optString("MobileNo"), jsonObject1.optString("Mode"), jsonObject1.optInt("Amount"), jsonObject1.optString("Remark"), jsonObject1.optInt("CreatedById"), jsonObject1.optString("Status"), jsonObject1.optString("AttendanceVia"), jsonObject1.optInt("ShiftHr"), jsonObject1.optDouble("WorkingHr"), jsonObject1.optBoolean("IscompoffWorkingHr"), jsonObject1.optInt("StatusCode"), jsonObject1.optString("ShiftHrTime"), jsonObject1.optString("WorkingHrTime"), jsonObject1.optInt("EmployeeUniqueId"), jsonObject1.optInt("CompOffRequestId")));
                                } else {
                                    Application.compOffModelMain.getCompOffModelsRejected().add(new CompOffModel(jsonObject1.optString("LeaveType", "N/A"), jsonObject1.optInt("LeaveTypeId"), jsonObject1.optInt("UserId"), jsonObject1.optInt("ShiftId"), jsonObject1.optString("ShiftName", "N/A"), jsonObject1.optString("ShiftInTime"), jsonObject1.optString("ShiftOutTime"), jsonObject1.optString("AttendanceDate"), jsonObject1.optString("EmployeeInTime"), jsonObject1.optString("EmployeeOutTime"), jsonObject1.optString("LateComingInMinutes"), jsonObject1.optString("UserName"), jsonObject1.optString("Designation"), jsonObject1.optString("Department"), jsonObject1.optString("Grade"), jsonObject1.optString("Branch"), jsonObject1.optString("OfficialEmail"), jsonObject1.optString("MobileNo"), jsonObject1.optString("Mode"), jsonObject1.optInt("Amount"), jsonObject1.optString("Remark"), jsonObject1.optInt("CreatedById"), jsonObject1.optString("Status"), jsonObject1.optString("AttendanceVia"), jsonObject1.optInt("ShiftHr"), jsonObject1.optDouble("WorkingHr"), jsonObject1.optBoolean("IscompoffWorkingHr"), jsonObject1.optInt("StatusCode"), jsonObject1.optString("ShiftHrTime"), jsonObject1.optString("WorkingHrTime"), jsonObject1.optInt("EmployeeUniqueId"), jsonObject1.optInt("CompOffRequestId")));
                                }

                            }

                            // The shared flag is set before the next activity starts, and this
                            // screen finishes so back does not return to it.
                            Application.isFromFilter = true;
                            Intent intent = new Intent(FilterActivity.this, FragmentRequestCompOffActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            // With an empty array the screen stays open and the three lists remain
                            // cleared.
                            Application._appContext.showSnackBar("Record not Found ", view);
                        }
                    } else {
                        // errorBody().string() reads the raw error text; an exception here or
                        // anywhere above lands in the catch, which only prints it.
                        String SubStr = response.errorBody().string();
                        Application._appContext.showSnackBar(SubStr, view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String error) {
                // The same connection message is shown whichever way the connectivity check goes.
                Application._appContext.hideProgressDialog();
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                } else
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
            }
        });
    }


}
