/*
 * Edits a pending leave request: the form is filled from one entry of
 * Application.pendingApplyLeaves, the user adjusts dates, half-day choice, start time and purpose,
 * and the result is posted as JSON through ApiCalls.updateLeaverequest. onCreate wires the views
 * and then runs setEditData, addSpinnerOne and getIntentData in that order. The first two share
 * compareValue, so the stored leave type must be read before the spinner is filled and selected.
 * FromDate, UptoDate, LeaveTypeId, HalfDayType, isShortLeave and isFullDay are written by pickers
 * and listeners and read back in onClick to build the request body. A reply whose Status is true
 * closes the screen; any other reply shows its Result text.
 */
package com.fensatec.ams;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.adapters.FragmentOneAdapter;
import com.fensatec.common.Application;
import com.fensatec.models.ApplyLeaveModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The activity is its own click listener: one onClick routes the submit button, the time field and
 * both date fields by view id.
 */
public class EditApplyLeaveRequest extends AppCompatActivity implements View.OnClickListener {

    /**
     * view is the content root, passed to every snackbar; view_leave_half_day is shown and hidden
     * together with the half-day spinner.
     */
    private View view, view_leave_half_day;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private Calendar myCalendar = Calendar.getInstance();
    private Spinner select_leave_type_spinner, half_day_select_spinner;
    private EditText select_upto_calci, begin_time, select_from_date_calci, leave_purpose;
    private Button apply_leave_btn_request;
    DatePickerDialog mDatePicker, mDatePicker1;
    private LinearLayout fullday_layout, short_leave_layout;
    /**
     * Set by the leave-type spinner listener; when true, onClick requires a begin time and sends a
     * short-leave body instead of the half-day fields.
     */
    private boolean isShortLeave = false;
    private RadioButton radioButton_half;
    private String HalfDayType, FromDate, UptoDate, LeaveTypeId, Remarks, CreatedById,
            IsHalfDay, ShortLeaveStartTime, EmployeeId;
    /**
     * Leave names in the same order as Application.applyLeaveModelMain's models, so a spinner
     * position indexes the matching model directly.
     */
    List<String> list = new ArrayList<String>();
    /**
     * Set to true whenever the half-day radio button is checked, either by the user or by
     * getIntentData, and sent as IsHalfDay.
     */
    private boolean isFullDay = false;
    /**
     * Leave type name of the entry being edited, matched against the spinner items to preselect
     * the stored type.
     */
    String compareValue;
    String leaveRequsetId;
    /**
     * Zero-based month values, as DatePickerDialog expects, that set where the From and Upto
     * pickers open.
     */
    int mYearFrom, mMonthFrom, mDayFrom, mYearupto, mMonthUpto, mDayUpto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave_request);


        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        view = findViewById(android.R.id.content);

        view_leave_half_day = findViewById(R.id.view_leave_half_day);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Edit Applied Leave");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        select_leave_type_spinner = findViewById(R.id.select_leave_type_spinner);
        half_day_select_spinner = findViewById(R.id.half_day_select_spinner);
        // The half-day spinner stays hidden until the half-day radio button is checked.
        half_day_select_spinner.setVisibility(View.GONE);

        select_upto_calci = findViewById(R.id.select_upto_calci);
        select_from_date_calci = findViewById(R.id.select_from_date_calci);
        fullday_layout = findViewById(R.id.fullday_layout);
        short_leave_layout = findViewById(R.id.short_leave_layout);

        begin_time = findViewById(R.id.begin_time);
        apply_leave_btn_request = findViewById(R.id.apply_leave_btn_request);
        leave_purpose = findViewById(R.id.leave_purpose);

        // RadioButton
        radioButton_half = findViewById(R.id.radioButton_half);

        // Full-day fields are the default until the leave-type spinner's first selection switches
        // to the short-leave layout if needed.
        fullday_layout.setVisibility(View.VISIBLE);
        short_leave_layout.setVisibility(View.GONE);
        // Default half-day type; the full-day radio case resets it to "1", and only the half-day
        // spinner sets "2".
        HalfDayType = "1";

        // Must run before addSpinnerOne, which reads the compareValue set here to pick the
        // spinner's starting position.
        setEditData();


        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking full day clears the half-day flag and resets HalfDayType; checking half
                // day leaves HalfDayType to the half-day spinner listener.
                switch (checkedId) {
                    case R.id.radioButton_full:
                        isFullDay = false;
                        HalfDayType = "1";
                        half_day_select_spinner.setVisibility(View.GONE);
                        view_leave_half_day.setVisibility(View.GONE);
                        break;
                    case R.id.radioButton_half:
                        isFullDay = true;
                        half_day_select_spinner.setVisibility(View.VISIBLE);
                        view_leave_half_day.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Not focusable, so tapping a date field opens its picker through onClick instead of the
        // keyboard.
        select_from_date_calci.setFocusable(false);
        select_upto_calci.setFocusable(false);

        select_from_date_calci.setOnClickListener(this);
        select_upto_calci.setOnClickListener(this);
        begin_time.setOnClickListener(this);
        apply_leave_btn_request.setOnClickListener(this);
        apply_leave_btn_request.setText("SUBMIT");


        // addSpinnerOne must follow setEditData; getIntentData runs after the radio listener
        // exists, so its setChecked call also triggers that listener.
        addSpinnerOne();
        getIntentData();
    }

    /**
     * Fills the pickers' start dates and the leave type from the pending leave being edited.
     * ApplyLeaveRequest, the form for a new leave, overrides it.
     */
    void setEditData() {
        // The pending leave's From and Upto dates are expected as text such as "Mar 15, 2024".
        // FromDate and UptoDate are kept in year-month-day form, as the pickers write them.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        // A date that fails to parse leaves its variable null, and the formatting below needs both
        // dates to be set.
        Date filterDate = null, filterDate1 = null;
        // Opened from the pending list ("key_leave_request_id") the leave is the list row at
        // FragmentOneAdapter.adapterEditLeavePos, opened from the detail screen the entry at
        // FullViewApplyLeave.editLeavePos; getIntentData fills the form from the same entry.
        int pos = getIntent().hasExtra("key_leave_request_id") ? FragmentOneAdapter.adapterEditLeavePos : FullViewApplyLeave.editLeavePos;
        try {
            // Application.pendingApplyLeaves must already hold an entry at pos before this screen
            // opens. The dates, the leave type and the request id are all read from that entry.
            filterDate = sdf.parse(Application.pendingApplyLeaves.get(pos).getFromDate());
            filterDate1 = sdf.parse(Application.pendingApplyLeaves.get(pos).getUptoDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The stored dates are turned into "yyyy-MM-dd" text, which is kept as FromDate and
        // UptoDate and split on "-" so year, month and day seed the pickers' starting dates.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        FromDate = sdf1.format(filterDate);
        // Example: a stored month of March formats as "03", parseInt gives 3 and the minus one
        // gives 2, the Calendar index the picker takes.
        String[] fromDate = sdf1.format(filterDate).split("-");
        mYearFrom = Integer.parseInt(fromDate[0]);
        mMonthFrom = Integer.parseInt(fromDate[1]) - 1;
        mDayFrom = Integer.parseInt(fromDate[2]);

        UptoDate = sdf1.format(filterDate1);
        String[] uptoDate = sdf1.format(filterDate1).split("-");
        mYearupto = Integer.parseInt(uptoDate[0]);
        mMonthUpto = Integer.parseInt(uptoDate[1]) - 1;
        mDayUpto = Integer.parseInt(uptoDate[2]);

        compareValue = Application.pendingApplyLeaves.get(pos).getLeaveType();
        System.out.println("compareValue---------->" + compareValue);
    }

    // this Method Used to get Intent Data From Adapter Class
    void getIntentData() {

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("key_leave_request_id")) {

                // From the pending list the request id arrives as an extra; the else branch reads
                // it from the entry's getLeaveRequestId instead.
                leaveRequsetId = intent.getStringExtra("key_leave_request_id");

                System.out.println("Request Id from Adaptyer page-->" + leaveRequsetId);
                System.out.println("Request Id Compare value ad-->" + compareValue);

                // When the screen is opened with "key_leave_request_id", the form fields come from
                // the entry at FragmentOneAdapter.adapterEditLeavePos, the entry setEditData has
                // read.
                compareValue = Application.pendingApplyLeaves.get(FragmentOneAdapter.adapterEditLeavePos).getLeaveType();


                select_from_date_calci.setText(Application.pendingApplyLeaves.get(FragmentOneAdapter.adapterEditLeavePos).getFromDate());
                select_upto_calci.setText(Application.pendingApplyLeaves.get(FragmentOneAdapter.adapterEditLeavePos).getUptoDate());
                leave_purpose.setText(Application.pendingApplyLeaves.get(FragmentOneAdapter.adapterEditLeavePos).getRemarks());
                begin_time.setText(Application.pendingApplyLeaves.get(FragmentOneAdapter.adapterEditLeavePos).getShortLeaveStartTime());
                // IsHalfDay text of "0" means a full-day leave; any other value checks the
                // half-day button and shows the half-day spinner and its divider.
                if (!Application.pendingApplyLeaves.get(FragmentOneAdapter.adapterEditLeavePos).getIsHalfDay().equalsIgnoreCase("0")) {
                    isFullDay = true;
                    radioButton_half.setChecked(true);
                    half_day_select_spinner.setVisibility(View.VISIBLE);
                    view_leave_half_day.setVisibility(View.VISIBLE);
                }

            } else {

                leaveRequsetId = Application.pendingApplyLeaves.get(FullViewApplyLeave.editLeavePos).getLeaveRequestId();


                System.out.println("Request Id from EDit Page-->" + leaveRequsetId);
                System.out.println("Request Id commpare value edt-->" + compareValue);

                select_from_date_calci.setText(Application.pendingApplyLeaves.get(FullViewApplyLeave.editLeavePos).getFromDate());
                select_upto_calci.setText(Application.pendingApplyLeaves.get(FullViewApplyLeave.editLeavePos).getUptoDate());
                leave_purpose.setText(Application.pendingApplyLeaves.get(FullViewApplyLeave.editLeavePos).getRemarks());
                begin_time.setText(Application.pendingApplyLeaves.get(FullViewApplyLeave.editLeavePos).getShortLeaveStartTime());
                if (!Application.pendingApplyLeaves.get(FullViewApplyLeave.editLeavePos).getIsHalfDay().equalsIgnoreCase("0")) {
                    isFullDay = true;
                    radioButton_half.setChecked(true);
                    half_day_select_spinner.setVisibility(View.VISIBLE);
                    view_leave_half_day.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fills the leave-type spinner, preselects the stored type, locks it, and registers the
     * listeners that set LeaveTypeId, the layout choice and HalfDayType.
     */
    private void addSpinnerOne() {


        list.clear();
        for (int i = 0; i < Application.applyLeaveModelMain.getApplyLeaveModels().size(); i++) {
            ApplyLeaveModel main = Application.applyLeaveModelMain.getApplyLeaveModels().get(i);
            list.add(main.getLeaveName());
        }
        // Position i of this adapter matches model i of Application.applyLeaveModelMain, which the
        // listener relies on when it indexes by position.
        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(EditApplyLeaveRequest.this, R.layout.spinner_item_text, list);

        select_leave_type_spinner.setAdapter(myAdapter);

        // Null only when setEditData found no leave type; then the spinner keeps its default first
        // position.
        if (compareValue != null) {
            int spinnerPosition = myAdapter.getPosition(compareValue);
            select_leave_type_spinner.setSelection(spinnerPosition);
        }

        // The leave type cannot be changed while editing; only the selection made in code fires
        // onItemSelected.
        select_leave_type_spinner.setClickable(false);
        select_leave_type_spinner.setEnabled(false);

        select_leave_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The local copy shadows the field, so the field is written through
                // EditApplyLeaveRequest.this just below.
                boolean isShortLeave = Application.applyLeaveModelMain.getApplyLeaveModels().get(position).isIsshortLeave();
                // Short-leave types show only the begin-time field; other types show the full-day
                // fields.
                if (isShortLeave) {
                    fullday_layout.setVisibility(View.GONE);
                    short_leave_layout.setVisibility(View.VISIBLE);
                    begin_time.setHint("Begin Time");
                    EditApplyLeaveRequest.this.isShortLeave = true;
                } else {
                    EditApplyLeaveRequest.this.isShortLeave = false;
                    fullday_layout.setVisibility(View.VISIBLE);
                    short_leave_layout.setVisibility(View.GONE);
                }

                // The numeric id is turned into text and sent as LeaveTypeId.
                LeaveTypeId = Application.applyLeaveModelMain.getApplyLeaveModels().get(position).getLeaveTypeId() + "";
                System.out.println("Leave Type Id---------->" + LeaveTypeId);
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        half_day_select_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The first half-day option maps to "1" and every other position to "2".
                if (position == 0) {
                    HalfDayType = "1";
                } else {
                    HalfDayType = "2";
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * On SDK versions below 16 it sets only the fullscreen flag; otherwise it also asks for no
     * title, which Android applies only if called before setContentView.
     */
    void hideStatusBar() {
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Writes myCalendar's date into the Upto field as two-digit month, day and year joined by
     * slashes.
     */
    private void updateLabelUpto() {
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        select_upto_calci.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Writes myCalendar's date into the From field in the same month/day/year format as
     * updateLabelUpto.
     */
    private void updateFrom() {
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        select_from_date_calci.setText(sdf.format(myCalendar.getTime()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_leave_btn_request:

                // Nothing is validated or sent without a connection; the checks below then stop at
                // the first empty field, in the order shown.
                if (Application._appContext.isConnectingToInternet(Application._appContext)) {

                    if (select_from_date_calci.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please enter From Date!", view);

                    } else if (select_upto_calci.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please enter Upto Date!", view);

                    } else if (isShortLeave && begin_time.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please select Begin Time!", view);

                    } else if (leave_purpose.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please enter purose!", view);

                    } else {

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("LeaveRequestId", leaveRequsetId);
                            // The first stored user's id is sent as both EmployeeId and
                            // CreatedById.
                            jsonObject.put("EmployeeId", Application.userData.get(0).getUserId());
                            jsonObject.put("LeaveTypeId", LeaveTypeId);
                            jsonObject.put("FromDate", FromDate);
                            jsonObject.put("UptoDate", UptoDate);
                            jsonObject.put("Remarks", leave_purpose.getText().toString());
                            jsonObject.put("CreatedById", Application.userData.get(0).getUserId());


                            // Short leave always sends IsHalfDay false with HalfDayType as the
                            // number 1; other leaves send the radio state and HalfDayType as text,
                            // with an empty start time.
                            if (isShortLeave) {
                                jsonObject.put("IsHalfDay", false);
                                jsonObject.put("HalfDayType", 1);
                                jsonObject.put("ShortLeaveStartTime", begin_time.getText().toString());
                            } else {
                                jsonObject.put("IsHalfDay", isFullDay);
                                jsonObject.put("ShortLeaveStartTime", "");

                                if (isFullDay) {
                                    jsonObject.put("HalfDayType", HalfDayType);
                                } else {
                                    jsonObject.put("HalfDayType", HalfDayType);
                                }
                            }

                        } catch (JSONException e) {
                            // A JSON failure is only logged, and whatever fields were already put
                            // are still sent.
                            e.printStackTrace();
                        }

                        System.out.println("Apply leave Request Json" + jsonObject.toString());
                        callApi(jsonObject.toString());


                    }
                } else {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }

                break;

            case R.id.begin_time:
                timePicker();
                break;


            case R.id.select_from_date_calci:

                Calendar mcurrentDate = Calendar.getInstance();
                mDatePicker = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        // Example: a picked month index of 2 and day 5 give month 3 and day 5
                        // without leading zeros, while setEditData writes 03 and 05.
                        FromDate = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;

                        // The Upto picker then opens on the newly chosen From date rather than the
                        // stored Upto date.
                        mYearupto = selectedyear;
                        mMonthUpto = selectedmonth;
                        mDayUpto = selectedday;

                        Calendar calendar = Calendar.getInstance();
                        // Clearing the time first and then setting midnight keeps leftover hours
                        // and milliseconds from the current time out of the chosen date.
                        calendar.setTimeInMillis(0);
                        calendar.set(selectedyear, selectedmonth, selectedday, 0, 0, 0);
                        Date chosenDate = calendar.getTime();

                        // The field shows the US medium style, with the month abbreviated, then
                        // the day and the year; FromDate holds the form that is sent.
                        DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
                        String date_medium_us = df_medium_us.format(chosenDate);
                        select_from_date_calci.setText(date_medium_us);
                    }
                }, mYearFrom, mMonthFrom, mDayFrom);
                mDatePicker.show();
                break;

            case R.id.select_upto_calci:
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                mDatePicker1 = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

                    // UptoDate uses the same unpadded year-month-day form as the From picker, and
                    // the field shows the same US medium text.
                    public void onDateSet(DatePicker view, int mYear1, int mMonth1, int mDay1) {
                        // set day of month , month and year value in the edit text
                        UptoDate = mYear1 + "-" + (mMonth1 + 1) + "-" + mDay1;

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(0);
                        calendar.set(mYear1, mMonth1, mDay1, 0, 0, 0);
                        Date chosenDate = calendar.getTime();

                        DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
                        String date_medium_us = df_medium_us.format(chosenDate);
                        select_upto_calci.setText(date_medium_us);

                    }
                }, mYearupto, mMonthUpto, mDayUpto);
                mDatePicker1.show();

                break;

            default:
                break;
        }
    }

    /**
     * Opens a 24-hour picker at the current hour and minute 0 and writes the chosen time as
     * two-digit hours and minutes.
     */
    public void timePicker() {
        // calender class's instance and get current hour and minute from calender
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY); // current hour
        int mMinute = c.get(Calendar.MINUTE); // current min


        TimePickerDialog timePicker = new TimePickerDialog(EditApplyLeaveRequest.this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int mHour, int mMinute) {

                // Each part below 10 gets a leading zero: 9 hours and 5 minutes become "09:05",
                // while 14 and 30 stay "14:30".
                if (mHour < 10) {
                    if (mMinute < 10) {
                        begin_time.setText("0" + mHour + ":" + "0" + mMinute);
                    } else {
                        begin_time.setText("0" + mHour + ":" + mMinute);
                    }
                } else {
                    if (mMinute < 10) {
                        begin_time.setText(mHour + ":" + "0" + mMinute);
                    } else {
                        begin_time.setText(mHour + ":" + mMinute);
                    }
                }
            }


        }, mHour, 00, true);

        timePicker.show();
    }

    /**
     * Sends the update and shows a progress dialog, which both the reply and the error callbacks
     * hide.
     */
    public void callApi(String jsonBody) {

        Application._appContext.showProgressDialog(this);
        ApiCalls.updateLeaverequest(jsonBody, new ResponceHandler() {

            @Override
            public void dataResponce(Response<String> response) {

                System.out.println("Apply Leave Request" + response.code());
                try {
                    // The dialog is hidden before parsing, so a JSON failure still closes it.
                    Application._appContext.hideProgressDialog();
                    JSONObject reader = new JSONObject(response.body().toString());
                    System.out.println("Edit leave response-->" + reader);

                    // optBoolean gives false when Status is missing, so such a reply takes the
                    // error path and shows Result.
                    if (reader.optBoolean("Status")) {

                        Toast toast = Toast.makeText(getApplicationContext(), "Your leave updated successfully", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        // Closing the screen on success returns to the caller; the list entry in
                        // Application.pendingApplyLeaves is not changed here.
                        finish();

                    } else {
                        Application._appContext.showSnackBar(reader.getString("Result"), view);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String error) {
                Application._appContext.hideProgressDialog();
                System.out.println("Apply Leave Failue Request" + error);

            }
        });


    }
}
