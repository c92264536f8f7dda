/*
 * Edits one pending OD request held in Application.rerOdModelMain and sends the changed request to
 * the server with a PUT. onCreate binds the form views and calls setEditData, which copies the
 * stored request's dates, times, remarks and full-day flag into the fields, into the FromDate and
 * UptoDate strings, and into the picker seed values. Taps on the date and time fields open picker
 * dialogs that overwrite those fields and strings. The submit button validates the form, builds a
 * JSON body and hands it to callApi. The server's reply decides whether the screen closes with a
 * toast or stays open with the server's message.
 */
package com.fensatec.ams;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.adapters.FragmentRequestODFirstAdapter;
import com.fensatec.common.Application;
import com.fensatec.models.RequestOdModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Handles its own view clicks in onClick. The fields below hold the form widgets plus the date
 * strings and picker seeds that setEditData, the picker callbacks and the submit branch share.
 */
public class EditRequestODActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView toolbar_title;
    private RadioButton radioButton_half;
    private LinearLayout half_day_select_spinner;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Gate for the upto picker. It starts true, so the upto date can be edited without first
     * touching the from date, and the from picker sets it again.
     */
    private boolean isFromDateSelected = true;
    /**
     * Mirrors the radio group. False means half day, which makes in and out times required on
     * submit and puts them in the request.
     */
    private boolean isFullDay = true;
    private EditText od_from_date;
    private EditText od_upto_date;
    private EditText od_out_time;
    private EditText od_in_time;
    private EditText od_comment;
    private Button od_btn_request;
    private View view;
    private LinearLayout home_lay;
    /**
     * Date strings sent to the server. setEditData fills them in the yyyy-MM-dd'T'HH:mm:ss form.
     * The pickers replace them with year-month-day text whose month and day have no leading zero;
     * month index 2 and day 5 give a string ending in -3-5.
     */
    private String FromDate, UptoDate, Remarks;
    /**
     * Picker seeds taken from the stored request's dates. Months are zero-based, as Calendar and
     * DatePickerDialog expect.
     */
    int mYearFrom;
    int mDayFrom;
    int mMonthFrom;
    int mYearupto;
    int mDayUpto;
    int mMonthUpto;
    /**
     * Midnight of the from date. The upto picker uses it as its minimum date, so it must be set
     * before that picker opens; setEditData sets it from the stored request.
     */
    Date chosenDate;
    /**
     * Index into the pending request list for the request being edited. It selects the full-day
     * flag in setEditData and the id in the PUT path in callApi.
     */
    int itemPosition=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout resource as applying for a request; the toolbar title set below
        // marks this screen as an edit.
        setContentView(R.layout.activity_apply_request_od);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Edit OD");
        half_day_select_spinner = (LinearLayout) findViewById(R.id.half_day_select_spinner);
        // Hidden by default. setEditData shows it again when the stored request is half day, and
        // the radio listener toggles it after that.
        half_day_select_spinner.setVisibility(View.GONE);
        RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup);
        radioButton_half = (RadioButton) findViewById(R.id.radioButton_half);
        view = findViewById(android.R.id.content);
        home_lay = (LinearLayout) findViewById(R.id.home_lay);
        od_from_date = (EditText) findViewById(R.id.od_from_date);
        od_upto_date = (EditText) findViewById(R.id.od_upto_date);
        od_out_time = (EditText) findViewById(R.id.od_out_time);
        od_in_time = (EditText) findViewById(R.id.od_in_time);
        od_comment = (EditText) findViewById(R.id.od_comment);
        od_btn_request = (Button) findViewById(R.id.od_btn_request);
        od_from_date.setOnClickListener(this);
        od_upto_date.setOnClickListener(this);
        od_out_time.setOnClickListener(this);
        od_in_time.setOnClickListener(this);
        od_btn_request.setOnClickListener(this);
        // Not focusable, so a tap goes straight to the click listener and opens a picker instead
        // of the keyboard.
        od_from_date.setFocusable(false);
        od_upto_date.setFocusable(false);
        od_in_time.setFocusable(false);
        od_out_time.setFocusable(false);

        // Must run after the views are bound, since it writes into them. It runs before the radio
        // listener is attached, so checking the half-day button there does not fire that listener;
        // that is why setEditData also sets isFullDay and the visibility itself.
        setEditData();

        // Touching the background hides the soft keyboard. Returning false leaves the touch free
        // for other handling.
        home_lay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                return false;
            }
        });
        // Switching to full day clears both times. A later switch back to half day therefore
        // starts with empty times, which validation will ask for.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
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
        // Today's date goes into the selected fields. The pickers themselves are seeded from the
        // stored request.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        // The toolbar becomes the action bar with its own title turned off, so toolbar_title is
        // what shows. The up arrow goes back through onSupportNavigateUp.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Fills the form from the pending request being edited: the "item_position" extra when the
     * list's pencil opened this screen, else FullViewRequestOD.pos.
     */
    void setEditData() {
        // Parses the stored dates of the request at
        // FragmentRequestODFirstAdapter.editOdRequestPosition.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date FromDateT = null;
        Date UptoDateT = null;
        try {
            FromDateT = simpleDateFormat.parse(Application.rerOdModelMain.getPendingReqOd().get(FragmentRequestODFirstAdapter.editOdRequestPosition).getFromDate());
            UptoDateT= simpleDateFormat.parse(Application.rerOdModelMain.getPendingReqOd().get(FragmentRequestODFirstAdapter.editOdRequestPosition).getUptoDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The date-only formatter splits each date into year, month and day. A from date formatted
        // as ...-05-09 gives mMonthFrom 4 after the minus one, and mDayFrom 9.
        SimpleDateFormat simpleDateFormatFinal = new SimpleDateFormat("yyyy-MM-dd");
        // Re-formatting with the same full pattern keeps FromDate in date-time form, so a from
        // date the user leaves alone is sent as it was read.
        FromDate = simpleDateFormat.format(FromDateT);
        System.out.println("Date From Date--------------->" + FromDate);
        String date2[] = simpleDateFormatFinal.format(FromDateT).split("-");
        mYearFrom = Integer.parseInt(date2[0]);
        mMonthFrom = Integer.parseInt(date2[1]) - 1;
        mDayFrom = Integer.parseInt(date2[2]);
        UptoDate = simpleDateFormat.format(UptoDateT);
        System.out.println("Date Upto Date--------------->" + UptoDate);
        String date1[] = simpleDateFormatFinal.format(UptoDateT).split("-");
        mYearupto = Integer.parseInt(date1[0]);
        mMonthUpto = Integer.parseInt(date1[1]) - 1;
        mDayUpto = Integer.parseInt(date1[2]);

        // The parsed from date is the upto picker's minimum until the from picker replaces it.
        chosenDate = FromDateT;

        Intent intent = this.getIntent();
        if (intent != null) {
            if (intent.hasExtra("item_position")) {
                final int position_item = intent.getIntExtra("item_position", 0);
                // Whichever source supplies the index, itemPosition keeps it for the full-day
                // check below and for the id in callApi.
                itemPosition =  intent.getIntExtra("item_position", 0);
                System.out.println("From Adapter--->");
                System.out.println("itemPosition--->" + itemPosition);
                // The dates are shown through Application.convertIsoDatetoSpecificFormat, while
                // FromDate and UptoDate keep the stored form for submitting.
                od_from_date.setText(Application.convertIsoDatetoSpecificFormat(Application.rerOdModelMain.getPendingReqOd().get(position_item).getFromDate()));
                od_upto_date.setText(Application.convertIsoDatetoSpecificFormat(Application.rerOdModelMain.getPendingReqOd().get(position_item).getUptoDate()));
                // Times and remarks are shown exactly as stored, without reformatting.
                od_in_time.setText(Application.rerOdModelMain.getPendingReqOd().get(position_item).getInTime());
                od_out_time.setText(Application.rerOdModelMain.getPendingReqOd().get(position_item).getOutTime());
                od_comment.setText(Application.rerOdModelMain.getPendingReqOd().get(position_item).getRemarks());
            } else {
                System.out.println("From Edit Page--->");
                 itemPosition = FullViewRequestOD.pos;
                System.out.println("itemPosition--->" + itemPosition);
                od_from_date.setText(Application.convertIsoDatetoSpecificFormat(Application.rerOdModelMain.getPendingReqOd().get(FullViewRequestOD.pos).getFromDate()));
                od_upto_date.setText(Application.convertIsoDatetoSpecificFormat(Application.rerOdModelMain.getPendingReqOd().get(FullViewRequestOD.pos).getUptoDate()));
                od_in_time.setText(Application.rerOdModelMain.getPendingReqOd().get(FullViewRequestOD.pos).getInTime());
                od_out_time.setText(Application.rerOdModelMain.getPendingReqOd().get(FullViewRequestOD.pos).getOutTime());
                od_comment.setText(Application.rerOdModelMain.getPendingReqOd().get(FullViewRequestOD.pos).getRemarks());
            }
        }
        // Only the half-day case needs action. The fields already hold the full-day state:
        // isFullDay is true and the time row is hidden.
        if(!Application.rerOdModelMain.getPendingReqOd().get(itemPosition).isFullDay()){
            radioButton_half.setChecked(true);
            isFullDay=false;
            half_day_select_spinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the window full screen. On API 16 and up it also drops the title bar, which
     * requestWindowFeature only allows before content is set.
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

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id across the submit button, the two date fields and
        // the two time fields.
        switch (v.getId()) {
            case R.id.od_btn_request:
                // Connectivity is checked first, then each field in order. The first failing check
                // shows its snackbar and nothing is sent.
                if (Application._appContext.isConnectingToInternet(Application._appContext)) {
                    if (od_from_date.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please enter from date!", view);
                    } else if (od_upto_date.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please enter upto date!", view);
                    } else if (!isFullDay && od_in_time.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please select in time time!", view);
                    } else if (!isFullDay && od_out_time.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please select out time time!", view);
                    } else if (od_comment.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please enter od purpose!", view);
                    } else {
                        // Body for the PUT. The dates come from the FromDate and UptoDate strings,
                        // not the visible text, and the request id comes from
                        // Application.editOdRequestId.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("EssOutdoorAttendanceReqId", Application.editOdRequestId);
                            jsonObject.put("EmployeeId", Application.userData.get(0).getUserId());
                            jsonObject.put("FromDate", FromDate);
                            jsonObject.put("UptoDate",UptoDate);
                            jsonObject.put("Remarks", od_comment.getText().toString().trim());
                            jsonObject.put("UpdatedById", Application.userData.get(0).getUserId());
                            jsonObject.put("EmployeeId", Application.userData.get(0).getUserId());
                            // A full-day request sends empty in and out times, whatever the time
                            // fields hold.
                            if (!isFullDay) {
                                jsonObject.put("InTime", od_in_time.getText().toString().trim());
                                jsonObject.put("OutTime", od_out_time.getText().toString().trim());
                                jsonObject.put("IsFullDay", isFullDay);
                            } else {
                                jsonObject.put("InTime", "");
                                jsonObject.put("OutTime", "");
                                jsonObject.put("IsFullDay", isFullDay);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        System.out.println("Edit Od Request  Json--->" + jsonObject.toString());
                        callApi(jsonObject.toString());
                    }
                } else {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }

                break;
            case R.id.od_from_date:
                // Marks the from date as chosen so the upto picker will open.
                isFromDateSelected = true;
                // Opens on the stored from date through mYearFrom, mMonthFrom and mDayFrom, not on
                // the last picked date, because those seeds are never updated here.
                final DatePickerDialog datePickerDialogFromDate = new DatePickerDialog(EditRequestODActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayofmonth) {
                        // Picking a from date resets the upto date to the same day, in both the
                        // strings and the fields, so the range starts as a single day.
                        FromDate = year + "-" + (month+1) + "-" + dayofmonth;
                        UptoDate = year + "-" + (month+1) + "-" + dayofmonth;
                        selectedYear = year;
                        selectedMonth = month;
                        selectedDay = dayofmonth;
                        // The calendar is cleared to the epoch first so its milliseconds are zero,
                        // then set to midnight of the picked day. The result becomes the upto
                        // picker's minimum.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(0);
                        calendar.set(year, month, dayofmonth, 0, 0, 0);
                        chosenDate = calendar.getTime();
                        // Formatted in the US medium date style; the same text goes into both date
                        // fields.
                        String sDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(chosenDate);
                        od_from_date.setText(sDate);
                        od_upto_date.setText(sDate);
                    }
                }, mYearFrom, mMonthFrom, mDayFrom);
                datePickerDialogFromDate.show();
                break;
            case R.id.od_in_time:
                timePickerIn();
                break;
            case R.id.od_out_time:
                timePickerOut();
                break;
            case R.id.od_upto_date:
                if (isFromDateSelected) {
                    Calendar calendar = Calendar.getInstance();
                    final int year = calendar.get(Calendar.YEAR);
                    final int month = calendar.get(Calendar.MONTH);
                    final int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Seeds the picker with the stored upto date. Only UptoDate and the upto field
                    // change. The chosenDate declared inside this callback is local, so the
                    // minimum date the from date set stays in place.
                    DatePickerDialog datePickerDialogUptoDate = new DatePickerDialog(EditRequestODActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // Uses the same unpadded year-month-day form as the from picker.
                            UptoDate = year + "-" + (month+1) + "-" + dayOfMonth;

                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(0);
                            calendar.set(year, month, dayOfMonth, 0, 0, 0);
                            Date chosenDate = calendar.getTime();
                            String sDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(chosenDate);
                            od_upto_date.setText(sDate);
                        }
                    }, mYearupto, mMonthUpto, mDayUpto);
                    // The upto date cannot be earlier than the chosen from date
                    datePickerDialogUptoDate.getDatePicker().setMinDate(chosenDate.getTime());
                    datePickerDialogUptoDate.show();
                } else {
                    Application._appContext.showSnackBar("Please select from date first!", view);
                }

                break;
        }
    }

    /**
     * Opens a 24-hour picker at the current time and writes the choice to od_in_time as HH:mm,
     * zero-padding hour and minute separately. For example, 9 and 5 give 09:05, and 14 and 30 give
     * 14:30.
     */
    public void timePickerIn() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // The four branches cover each mix of a one-digit or two-digit hour with a
                // one-digit or two-digit minute.
                if (selectedHour < 10) {
                    if (selectedMinute < 10) {
                        od_in_time.setText("0" + selectedHour + ":" + "0" + selectedMinute);
                    } else {
                        od_in_time.setText("0" + selectedHour + ":" + selectedMinute);
                    }
                } else {
                    if (selectedMinute < 10) {
                        od_in_time.setText("" + selectedHour + ":" + "0" + selectedMinute);
                    } else {
                        od_in_time.setText("" + selectedHour + ":" + selectedMinute);
                    }
                }
            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Works like timePickerIn but writes to od_out_time, in the same HH:mm form that the submit
     * branch sends after trimming.
     */
    public void timePickerOut() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                if (selectedHour < 10) {
                    if (selectedMinute < 10) {
                        od_out_time.setText("0" + selectedHour + ":" + "0" + selectedMinute);
                    } else {
                        od_out_time.setText("0" + selectedHour + ":" + selectedMinute);
                    }
                } else {
                    if (selectedMinute < 10) {
                        od_out_time.setText("" + selectedHour + ":" + "0" + selectedMinute);
                    } else {
                        od_out_time.setText("" + selectedHour + ":" + selectedMinute);
                    }
                }
            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.show();
    }

    /**
     * Shows a progress dialog, then PUTs the JSON to EssOutdoorAttendanceRequest/ followed by the
     * id of the request at itemPosition. The id inside the body comes from
     * Application.editOdRequestId instead.
     */
    public void callApi(String jsonString) {
        Application._appContext.showProgressDialog(EditRequestODActivity.this);
        ApiCalls.putrequest("EssOutdoorAttendanceRequest/"+Application.rerOdModelMain.getPendingReqOd().get(itemPosition).getEssOutdoorAttendanceReqId(), jsonString,new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> responce) {
                System.out.println("OD Leave Request" + responce.code());
                try {
                    Application._appContext.hideProgressDialog();
                    JSONObject jObject = new JSONObject(responce.body()
                            .toString());
                    // Success is judged from the body, not the HTTP code: any id other than the
                    // text null counts as saved. A JSON null id comes back from optString as the
                    // text null.
                    if (!jObject.optString("EssOutdoorAttendanceReqId").equalsIgnoreCase("null")) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Your OD updated successfully", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // Closing the activity returns the user to the previous screen only after
                        // a successful save.
                        finish();
                    } else {
                        // On failure the screen stays open and shows the server's SaveStatusMsg,
                        // so the user can correct the form and submit again.
                        Application._appContext.showSnackBar((jObject.getString("SaveStatusMsg")), view);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String responce) {
                Application._appContext.hideProgressDialog();
                System.out.println("Apply Leave Failue Request" + responce);
            }
        });
    }
}
