/*
 * Lets the user pick a date range, an employee and a status, then asks the server for comp-off
 * approval records and passes them to the approval list screen. onCreate wires the views and calls
 * callApiEmp, which refills the shared Application.empList and the employee spinner. The two date
 * pickers set chosenDateFrom and chosenDateTo and also store the range as strings on Application;
 * the upto picker opens only after a from date is picked. The request button checks connectivity,
 * both fields and the 180-day span via getDiff. callApi then sorts the returned records by
 * StatusCode, splits them into three lists on Application.compOffModelMain, sets
 * Application.isFromFilter, starts FragmentApproveCompOffActivity and finishes this screen.
 */
package com.fensatec.ams;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.common.Application;
import com.fensatec.models.CompOffModel;
import com.fensatec.models.EmpList;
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

public class FilterApproveActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The date fields are made non-focusable in onCreate, so a tap goes to onClick and opens a
     * picker instead of the keyboard.
     */
    private EditText od_from_date;
    private EditText od_upto_date, od_comment, od_in_time, od_out_time;

    private LinearLayout half_day_select_spinner;
    /**
     * Initial date shown by the pickers. It starts at today and moves to each picked from date;
     * the month is zero-based, as Calendar.MONTH is.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Dates as year-month-day strings without zero padding; for example, month index 2 and day 5
     * end in "-3-5".
     */
    private String FromDate, UptoDate;
    /**
     * Set to true as soon as the from field is tapped, even if the dialog is then cancelled, so
     * the upto handler also checks chosenDate for null.
     */
    private boolean isFromDateSelected = false;
    /**
     * The employee and status choices are read through their item-selected listeners into
     * employeeId and StatusCode, not read from the spinners at request time.
     */
    private Spinner select_employee,select_status;
    private boolean isFullDay = true;
    private Button od_btn_request;
    private View view;
    /**
     * Midnight Date values built by the pickers. chosenDate is the upto picker's minimum, and
     * chosenDateFrom and chosenDateTo are the range that getDiff checks.
     */
    Date chosenDate, chosenDateFrom, chosenDateTo;
    /**
     * Session values copied from the first entry of Application.userData at the start of each API
     * call, then passed to ApiCalls.
     */
    private String cookieToken, userid, VerificationToken,
            cookie, email, password;
    private String Remarks;
    /**
     * Both are set to empty strings in onCreate and not changed anywhere in this class, so the
     * filter call always sends them empty.
     */
    String deparmentId, branchId;
    private LinearLayout home_lay;
    /**
     * Empty string while the placeholder is chosen, otherwise the Value of the chosen employee; it
     * stays null until the spinner reports its first selection.
     */
    String employeeId;
    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * -1 when the placeholder is chosen, otherwise the spinner position minus one, so position 1
     * sends 0 and position 2 sends 1.
     */
    int StatusCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls would return
        // null.
        setContentView(R.layout.filter_app);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Filter");
        Application._appContext.changeStatusBarBgColor(this);
        // Starting these as empty strings means the filter request carries empty values rather
        // than null.
        branchId="";
        deparmentId="";
        // The content root serves as the anchor view for every snackbar on this screen.
        view = this.findViewById(android.R.id.content);
        home_lay = findViewById(R.id.home_lay);
        od_from_date = findViewById(R.id.od_from_date);
        od_upto_date = findViewById(R.id.od_upto_date);
        od_comment = findViewById(R.id.od_comment);
        od_comment.setVisibility(View.GONE);
        od_btn_request = findViewById(R.id.od_btn_request);
        select_employee = findViewById(R.id.select_employee);
        select_status = findViewById(R.id.select_status);
        od_from_date.setOnClickListener(this);
        od_upto_date.setOnClickListener(this);
        od_btn_request.setOnClickListener(this);
        // Without focus the fields never raise the soft keyboard; each tap reaches onClick and
        // opens a date dialog.
        od_from_date.setFocusable(false);
        od_upto_date.setFocusable(false);

        // A touch on the background layout hides the keyboard. Returning false leaves the event
        // unconsumed, so other touch handling still runs.
        home_lay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                return false;
            }
        });

        // Seeds the picker defaults with today's date until the user picks a from date.
        Calendar cal = Calendar.getInstance();
        selectedYear = cal.get(Calendar.YEAR);
        selectedMonth = cal.get(Calendar.MONTH);
        selectedDay = cal.get(Calendar.DAY_OF_MONTH);
        // setSupportActionBar must come first, otherwise getSupportActionBar returns null and the
        // next two calls would throw.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        select_employee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first entry is the "Select Employee" placeholder
                if (position == 0) {
                    employeeId = "";
                } else {
                    // Spinner index 0 is the placeholder added in callApiEmp, so the employee list
                    // is read one slot lower; for example, spinner position 3 reads empListApps
                    // index 2. This holds only while empListApps is in the same order as the
                    // spinner labels.
                    String getSelectedId = Application.empList.empListApps.get(position - 1).getValue();
                    employeeId = getSelectedId;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Maps the status spinner onto the code sent to the server: placeholder to -1 and each
        // real entry to its position minus one.
        select_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    StatusCode=-1;
                } else {
                    StatusCode=position-1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Called last so that both spinner listeners are in place before the employee adapter
        // arrives.
        callApiEmp();
    }

    /**
     * Uses the focused view's window token; with nothing focused it does nothing rather than risk
     * a null dereference.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Both branches set the fullscreen window flag; the newer-API branch also requests a window
     * with no title, which only takes effect if requested before content is set.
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


    @Override
    public void onClick(View view) {
        // Dispatches by view id across the request button and the two date fields; other ids fall
        // through with no action.
        switch (view.getId()) {
            case R.id.od_btn_request:
                // Connectivity is checked first. The three field checks then run in order, and
                // each failure shows one snackbar and returns before callApi.
                if (Application._appContext.isConnectingToInternet(Application._appContext)) {
                    if (od_from_date.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please enter from date!", this.view);
                        return;
                    } else if (od_upto_date.getText().toString().length() < 1) {
                        Application._appContext.showSnackBar("Please enter upto date!", this.view);
                        return;
                    } else if (!getDiff()) {
                        Application._appContext.showSnackBar("Search duration period must not be more then 6 months!", this.view);
                        return;
                    }
                    callApi();
                } else {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", this.view);
                }
                break;
            case R.id.od_from_date:
                // Set before the dialog opens, so it reflects the tap, not a confirmed pick.
                isFromDateSelected = true;
                DatePickerDialog dpd = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // A new from date also resets the upto date to the same day, giving a
                        // one-day range until the upto picker is used.
                        FromDate = year + "-" + (month + 1) + "-" + day;
                        UptoDate = year + "-" + (month + 1) + "-" + day;

                        // Remembers the pick so both dialogs reopen on this day.
                        selectedYear = year;
                        selectedMonth = month;
                        selectedDay = day;

                        Calendar c1 = Calendar.getInstance();
                        // set with six fields leaves the milliseconds of the current time in
                        // place. Zeroing the calendar first gives an exact midnight, so setMinDate
                        // and getDiff compare whole days.
                        c1.setTimeInMillis(0);
                        c1.set(year, month, day, 0, 0, 0);
                        chosenDate = c1.getTime();
                        chosenDateFrom = c1.getTime();
                        chosenDateTo = c1.getTime();
                        // Formats the date for display in the US medium style, independent of the
                        // device locale.
                        DateFormat formattedDf = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
                        String dateForButton = formattedDf.format(chosenDate);
                        od_from_date.setText(dateForButton);
                        od_upto_date.setText(dateForButton);

                        // Month is shifted by one because the picker reports months from 0; index
                        // 2 and day 5 give "3/5/" followed by the year.
                        Application.Fromd = (month + 1) + "/" + day + "/" + year;
                        Application.uptoD = (month + 1) + "/" + day + "/" + year;
                    }
                }, selectedYear, selectedMonth, selectedDay);
                dpd.show();
                break;

            case R.id.od_upto_date:
                // The upto dialog opens only after a successful from pick, because chosenDate
                // supplies its minimum date.
                if (isFromDateSelected && chosenDate != null) {
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog dpdUpto = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                            // Only the upto values change here; chosenDateFrom keeps the from
                            // date, so getDiff measures from that day.
                            UptoDate = year + "-" + (month + 1) + "-" + day;
                            Calendar c = Calendar.getInstance();
                            c.setTimeInMillis(0);
                            c.set(year, month, day, 0, 0, 0);
                            Date chosenDate1 = c.getTime();
                            chosenDateTo = c.getTime();

                            DateFormat formattedDf = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
                            String dateForButton = formattedDf.format(chosenDate1);
                            od_upto_date.setText(dateForButton);
                            Application.uptoD = (month + 1) + "/" + day + "/" + year;
                        }
                    }, selectedYear, selectedMonth, selectedDay);
                    // Blocks days before the from date, so chosenDateTo can never fall before
                    // chosenDateFrom.
                    dpdUpto.getDatePicker().setMinDate(chosenDate.getTime());
                    dpdUpto.show();
                } else {
                    // Shown when the from date has not been picked yet.
                    Application._appContext.showSnackBar("Please select from date first!", this.view);
                }
                break;
        }
    }

    /**
     * Returns true when the upto date is strictly earlier than the from date plus 180 days of
     * milliseconds.
     */
    public boolean getDiff() {
        boolean isInDuration = true;
        // 180 days in milliseconds
        long durationInMill = (1000L * 60 * 60 * 24) * 180;
        // For example, a from date at day 0 and an upto date at day 179 pass. An upto date exactly
        // 180 days later fails, because before() is strict.
        Date addedDate = new Date(chosenDateFrom.getTime() + durationInMill);
        isInDuration = chosenDateTo.before(addedDate);
        System.out.println("sdhhkjsd" +isInDuration);
        return isInDuration;
    }

    /**
     * Opens a 24-hour time picker at the current time and writes the chosen time as zero-padded
     * HH:mm into od_in_time.
     */
    public void timePickerIn() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Each of the four branches pads the hour and the minute only when below 10; for
                // example, 7 and 5 give "07:05", and 14 and 30 give "14:30".
                if (selectedHour < 10) {
                    if (selectedMinute < 10) {
                        od_in_time.setText("0" + selectedHour + ":" + "0" + selectedMinute);
                    } else {
                        od_in_time.setText("0" + selectedHour + ":" + selectedMinute);
                    }

                } else {
                    if (selectedMinute < 10) {
                        od_in_time.setText(selectedHour + ":" + "0" + selectedMinute);
                    } else {
                        od_in_time.setText(selectedHour + ":" + selectedMinute);
                    }

                }

            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.show();
    }

    /**
     * Saves the picker state across recreation. Dates are stored as epoch milliseconds only when
     * set, so a missing key on restore means the date was null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFromDateSelected", isFromDateSelected);
        outState.putInt("selectedYear", selectedYear);
        outState.putInt("selectedMonth", selectedMonth);
        outState.putInt("selectedDay", selectedDay);
        outState.putString("FromDate", FromDate);
        outState.putString("UptoDate", UptoDate);
        if (chosenDate != null) outState.putLong("chosenDate", chosenDate.getTime());
        if (chosenDateFrom != null) outState.putLong("chosenDateFrom", chosenDateFrom.getTime());
        if (chosenDateTo != null) outState.putLong("chosenDateTo", chosenDateTo.getTime());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The current field values serve as defaults, so a bundle without these keys leaves the
        // state unchanged.
        isFromDateSelected = savedInstanceState.getBoolean("isFromDateSelected", isFromDateSelected);
        selectedYear = savedInstanceState.getInt("selectedYear", selectedYear);
        selectedMonth = savedInstanceState.getInt("selectedMonth", selectedMonth);
        selectedDay = savedInstanceState.getInt("selectedDay", selectedDay);
        FromDate = savedInstanceState.getString("FromDate");
        UptoDate = savedInstanceState.getString("UptoDate");
        // The containsKey checks keep dates that were never picked as null instead of the epoch.
        if (savedInstanceState.containsKey("chosenDate")) chosenDate = new Date(savedInstanceState.getLong("chosenDate"));
        if (savedInstanceState.containsKey("chosenDateFrom")) chosenDateFrom = new Date(savedInstanceState.getLong("chosenDateFrom"));
        if (savedInstanceState.containsKey("chosenDateTo")) chosenDateTo = new Date(savedInstanceState.getLong("chosenDateTo"));
    }

    /**
     * The toolbar's back arrow behaves like the system back button; returning true marks the
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Same as timePickerIn, but writes the zero-padded HH:mm result into od_out_time.
     */
    public void timePickerOut() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Example: hour 9 and minute 45 give "09:45", and hour 23 and minute 3 give
                // "23:03".
                if (selectedHour < 10) {
                    if (selectedMinute < 10) {
                        od_out_time.setText("0" + selectedHour + ":" + "0" + selectedMinute);
                    } else {
                        od_out_time.setText("0" + selectedHour + ":" + selectedMinute);
                    }

                } else {
                    if (selectedMinute < 10) {
                        od_out_time.setText(selectedHour + ":" + "0" + selectedMinute);
                    } else {
                        od_out_time.setText(selectedHour + ":" + selectedMinute);
                    }

                }

            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.show();
    }

    public void callApiEmp() {
        // Requires at least one entry in Application.userData; the session values of index 0
        // authenticate the request.
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = "" + Application.userData.get(0).getUserId();

        // The handler has two dataResponce overloads: the Response one handles HTTP replies, and
        // the String one hides the progress dialog and shows the connection message.
        ApiCalls.getCompApprovrEmpDetails(this, userid, cookieToken, VerificationToken,
                cookie, email, password, new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> response) {
                        // The progress dialog is hidden first, so it goes away whatever the
                        // outcome.
                        Application._appContext.hideProgressDialog();
                        try {
                            // Only 200 and 201 count as success; any other code shows the error
                            // body text.
                            if (response.code() == 200 || response.code() == 201) {
                                // Clearing before refilling keeps repeated loads from duplicating
                                // entries, which would break the position-minus-one lookup in the
                                // spinner listener.
                                Application.empList.empListApps.clear();
                                JSONArray jsonArray = new JSONArray(response.body());
                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        // The optX readers supply defaults for missing keys (false
                                        // for booleans, empty string for strings) instead of
                                        // throwing.
                                        Application.empList.empListApps.add(new EmpList.EmpListApp(jsonObject.optBoolean("Disabled"),
                                                jsonObject.optString("Group"),
                                                jsonObject.optBoolean("Selected"),
                                                jsonObject.optString("Text"),
                                                jsonObject.optString("Value")));
                                    }
                                    // The labels start with the placeholder at index 0, which is
                                    // why the listeners treat position 0 as no choice.
                                    List<String> list = new ArrayList<String>();
                                    list.clear();
                                    list.add("Select Employee");
                                    for (int j = 0; j < Application.empList.getEmpListApps().size(); j++) {

                                        list.add(((EmpList.EmpListApp) Application.empList.getEmpListApps().get(j)).getText());
                                    }
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(FilterApproveActivity.this, R.layout.spinner_item_text, list);
                                    select_employee.setAdapter(adapter);
                                } else {
                                    // With an empty array, only a snackbar is shown and the
                                    // adapter is not replaced.
                                    Application._appContext.showSnackBar("Record not Found ", view);
                                }
                            } else {
                                // Reading the error body can throw an IOException, which the catch
                                // below absorbs.
                                String errorMsg = "";
                                errorMsg = response.errorBody().string();
                                Application._appContext.showSnackBar(errorMsg, view);
                            }
                        } catch (Exception ex) {
                            // Any parse or read failure is only printed, and the screen stays as
                            // it was.
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void dataResponce(String data) {
                        Application._appContext.hideProgressDialog();
                        if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                        } else {
                            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                        }
                    }
                });
    }

    /**
     * Builds the filtered approval lists from the server and, when records come back, moves on to
     * the approval list screen.
     */
    public void callApi() {
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = "" + Application.userData.get(0).getUserId();
        // The three shared lists are emptied before the request is sent, so they are empty even if
        // the call then fails or returns nothing.
        Application.compOffModelMain.getCompOffModelsComp().clear();
        Application.compOffModelMain.getCompOffModelsAccepted().clear();
        Application.compOffModelMain.getCompOffModelsRejected().clear();
        // Sends the current employee, branch, department and status filters; no date values are
        // passed as arguments here.
        ApiCalls.getCompApprovrDetailsFilter(this, userid, employeeId, branchId, deparmentId,StatusCode,
                cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> response) {
                        Application._appContext.hideProgressDialog();
                        try {
                            if (response.code() == 200 || response.code() == 201) {
                                JSONArray jsonArray = new JSONArray(response.body());
                                if (jsonArray.length() > 0) {
                                    // The records are copied into a List because JSONArray cannot
                                    // be sorted in place.
                                    List<JSONObject> list = new ArrayList<JSONObject>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        list.add(jsonObject);
                                    }

                                    // sort ascending by status code
                                    Collections.sort(list, new Comparator<JSONObject>() {
                                        private static final String KEY_NAME = "Name";

                                        @Override
                                        public int compare(JSONObject a, JSONObject b) {
                                            // Defaults of -2 apply if reading a code throws. a is
                                            // read first: if a lacks StatusCode, valB is never
                                            // read and the pair compares equal; if only b lacks
                                            // it, b sorts before a.
                                            int valA = -2;
                                            int valB = -2;

                                            try {
                                                valA = (Integer) a.get("StatusCode");
                                                valB = (Integer) b.get("StatusCode");
                                            } catch (JSONException e) {
                                            }

                                            // The comparison puts -1 first, then 0, 1 and higher;
                                            // Collections.sort is stable, so records with equal
                                            // codes keep the server's order.
                                            return Integer.valueOf(valA).compareTo(Integer.valueOf(valB));
                                        }
                                    });
                                    // The sorted list is put back into a JSONArray before the
                                    // routing loop below.
                                    JSONArray jsonArray1 = new JSONArray();
                                    for (int j = 0; j < list.size(); j++) {
                                        jsonArray1.put(list.get(j));
                                    }

                                    for (int k = 0; k < jsonArray1.length(); k++) {
                                        // Each element is turned back into text and parsed into a
                                        // new JSONObject before its fields are read.
                                        JSONObject jsonObject = new JSONObject(String.valueOf(jsonArray1.optJSONObject(k)));

                                        // Routing rule: codes -1 and 0 go to the Comp list, 1 goes
                                        // to Accepted, and anything else, such as 2, goes to
                                        // Rejected. A missing code reads as 0 through optInt and
                                        // lands in Comp.
                                        if (jsonObject.optInt("StatusCode") == -1 || jsonObject.optInt("StatusCode") == 0) {
                                            // LeaveType and ShiftName default to "N/A"; other
                                            // missing strings become empty, missing ints 0 and a
                                            // missing WorkingHr NaN through optDouble.
                                            Application.compOffModelMain.getCompOffModelsComp().add(new CompOffModel(jsonObject.optString("LeaveType", "N/A"),
                                                    jsonObject.optInt("LeaveTypeId"),
                                                    jsonObject.optInt("UserId"),
                                                    jsonObject.optInt("ShiftId"),
                                                    jsonObject.optString("ShiftName", "N/A"),
                                                    jsonObject.optString("ShiftInTime"),
                                                    jsonObject.optString("ShiftOutTime"),
                                                    jsonObject.optString("AttendanceDate"),
                                                    jsonObject.optString("EmployeeInTime"),
                                                    jsonObject.optString("EmployeeOutTime"),
                                                    jsonObject.optString("LateComingInMinutes"),
                                                    jsonObject.optString("UserName"),
                                                    jsonObject.optString("Designation"),
                                                    jsonObject.optString("Department"),
                                                    jsonObject.optString("Grade"),
                                                    jsonObject.optString("Branch"),
                                                    jsonObject.optString("OfficialEmail"),
                                                    jsonObject.optString("MobileNo"),
                                                    jsonObject.optString("Mode"),
                                                    jsonObject.optInt("Amount"),
                                                    jsonObject.optString("Remark"),
                                                    jsonObject.optInt("CreatedById"),
                                                    jsonObject.optString("Status"),
                                                    jsonObject.optString("AttendanceVia"),
                                                    jsonObject.optInt("ShiftHr"),
                                                    jsonObject.optDouble("WorkingHr"),
                                                    jsonObject.optBoolean("IscompoffWorkingHr"),
                                                    jsonObject.optInt("StatusCode"),
                                                    jsonObject.optString("ShiftHrTime"),
                                                    jsonObject.optString("WorkingHrTime"),
                                                    jsonObject.optInt("EmployeeUniqueId"),
                                                    jsonObject.optInt("CompOffRequestId")));
                                        } else if (jsonObject.optInt("StatusCode") == 1) {
                                            // Built with the same field mapping and defaults as
                                            // the Comp entries, but added to the Accepted list.
                                            Application.compOffModelMain.getCompOffModelsAccepted().add(new CompOffModel(jsonObject.optString("LeaveType", "N/A"),
                                                    jsonObject.optInt("LeaveTypeId"),
                                                    jsonObject.optInt("UserId"),
                                                    jsonObject.optInt("ShiftId"),
                                                    jsonObject.optString("ShiftName", "N/A"),
                                                    jsonObject.optString("ShiftInTime"),
                                                    jsonObject.optString("ShiftOutTime"),
                                                    jsonObject.optString("AttendanceDate"),
                                                    jsonObject.optString("EmployeeInTime"),
                                                    jsonObject.optString("EmployeeOutTime"),
                                                    jsonObject.optString("LateComingInMinutes"),
                                                    jsonObject.optString("UserName"),
                                                    jsonObject.optString("Designation"),
                                                    jsonObject.optString("Department"),
                                                    jsonObject.optString("Grade"),
                                                    jsonObject.optString("Branch"),
                                                    jsonObject.optString("OfficialEmail"),
                                                    jsonObject.optString("MobileNo"),
                                                    jsonObject.optString("Mode"),
                                                    jsonObject.optInt("Amount"),
                                                    jsonObject.optString("Remark"),
                                                    jsonObject.optInt("CreatedById"),
                                                    jsonObject.optString("Status"),
                                                    jsonObject.optString("AttendanceVia"),
                                                    jsonObject.optInt("ShiftHr"),
                                                    jsonObject.optDouble("WorkingHr"),
                                                    jsonObject.optBoolean("IscompoffWorkingHr"),
                                                    jsonObject.optInt("StatusCode"),
                                                    jsonObject.optString("ShiftHrTime"),
                                                    jsonObject.optString("WorkingHrTime"),
                                                    jsonObject.optInt("EmployeeUniqueId"),
                                                    jsonObject.optInt("CompOffRequestId")));
                                        } else {
                                            // Same mapping again; this branch takes every code
                                            // other than -1, 0 and 1.
                                            Application.compOffModelMain.getCompOffModelsRejected().add(new CompOffModel(jsonObject.optString("LeaveType", "N/A"),
                                                    jsonObject.optInt("LeaveTypeId"),
                                                    jsonObject.optInt("UserId"),
                                                    jsonObject.optInt("ShiftId"),
                                                    jsonObject.optString("ShiftName", "N/A"),
                                                    jsonObject.optString("ShiftInTime"),
                                                    jsonObject.optString("ShiftOutTime"),
                                                    jsonObject.optString("AttendanceDate"),
                                                    jsonObject.optString("EmployeeInTime"),
                                                    jsonObject.optString("EmployeeOutTime"),
                                                    jsonObject.optString("LateComingInMinutes"),
                                                    jsonObject.optString("UserName"),
                                                    jsonObject.optString("Designation"),
                                                    jsonObject.optString("Department"),
                                                    jsonObject.optString("Grade"),
                                                    jsonObject.optString("Branch"),
                                                    jsonObject.optString("OfficialEmail"),
                                                    jsonObject.optString("MobileNo"),
                                                    jsonObject.optString("Mode"),
                                                    jsonObject.optInt("Amount"),
                                                    jsonObject.optString("Remark"),
                                                    jsonObject.optInt("CreatedById"),
                                                    jsonObject.optString("Status"),
                                                    jsonObject.optString("AttendanceVia"),
                                                    jsonObject.optInt("ShiftHr"),
                                                    jsonObject.optDouble("WorkingHr"),
                                                    jsonObject.optBoolean("IscompoffWorkingHr"),
                                                    jsonObject.optInt("StatusCode"),
                                                    jsonObject.optString("ShiftHrTime"),
                                                    jsonObject.optString("WorkingHrTime"),
                                                    jsonObject.optInt("EmployeeUniqueId"),
                                                    jsonObject.optInt("CompOffRequestId")));
                                        }
                                    }
                                    // The flag is set before the next screen starts, so that
                                    // screen can read it as soon as it opens.
                                    Application.isFromFilter = true;
                                    Intent mainIntent = new Intent(FilterApproveActivity.this, FragmentApproveCompOffActivity.class);
                                    FilterApproveActivity.this.startActivity(mainIntent);
                                    // Finishing removes this filter screen from the back stack, so
                                    // going back from the results skips it.
                                    FilterApproveActivity.this.finish();
                                } else {
                                    // With an empty result the user stays here, and the three
                                    // lists remain empty from the clear done before the request.
                                    Application._appContext.showSnackBar("Record not Found ", view);
                                }
                            } else {
                                String errorMsg = "";
                                // A non-success reply shows the server's error body text as the
                                // snackbar message.
                                errorMsg = response.errorBody().string();
                                Application._appContext.showSnackBar(errorMsg, view);
                            }
                        } catch (Exception ex) {
                            // JSON errors and failed error-body reads are only printed; the user
                            // gets no message for them.
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void dataResponce(String data) {
                        // Hides the progress dialog and shows the same connection message
                        // whichever way the connectivity check turns out.
                        Application._appContext.hideProgressDialog();
                        if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                        } else {
                            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                        }
                    }
                });
    }

}
