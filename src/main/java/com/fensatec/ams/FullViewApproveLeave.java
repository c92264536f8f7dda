/*
 * Shows one leave request from the shared Application.approveLeaveMain lists and lets the user
 * send an accept or reject response for it. onCreate picks the pending, accepted or rejected list
 * from the "titleName" extra and reads the item at Application.ApprovePos, so both must be set
 * before the screen opens. The two buttons open OTPDialog, a remark popup with optional date
 * changes, whose OK button builds a JSON "Model" body and hands it to callApi. callApi posts it
 * through ApiCalls, shows the server's message, lowers Application.ApproveLeaveCount on success
 * and closes the screen.
 */
package com.fensatec.ams;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.common.Application;
import com.fensatec.models.ApproveLeaveMain;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Holds no list data of its own: everything shown is read from static fields on Application, and
 * only ApproveLeaveCount is written back.
 */
public class FullViewApproveLeave extends AppCompatActivity {
    /**
     * Detail rows filled in onCreate; remaks_given shows the item's Remarks and
     * approved_remarks_text its AuthorizePersonRemark, with "N/A" when that remark is empty.
     */
    private TextView toolbar_title,leave_type,approve_name,from_date,upto_date,requested_on_date,responded_on_date,responded_by_name,remaks_given,approved_remarks_text;
    private LinearLayout requested_on_layout,responded_by_layout,remarks_layout,approved_remarks_layout;
    private Button edit_leave,cancel_leave;
    private RelativeLayout both_button_layoout,single_button_layoout;
    /**
     * Status row made visible only in the rejected branch of onCreate.
     */
    RelativeLayout relay_leave_status;
    /**
     * FromDate and UptoDate hold yyyy-MM-dd text of the popup's dates, rewritten by the date
     * pickers with unpadded month and day; title is the intent extra that picks the branch in
     * onCreate.
     */
    private String title,FromDate,UptoDate,pos;
    /**
     * Single popup instance, kept in a field so OTPDialog can cancel an earlier one and the button
     * listeners can dismiss it.
     */
    private AlertDialog alertDialog;
    private EditText remark,select_from_date_calci,select_upto_calci;
    /**
     * Calendar parts for the two pickers' initial dates; months are zero-based like
     * Calendar.MONTH, so March is stored as 2.
     */
    int mYearFrom, mMonthFrom, mDayFrom,mYearupto, mMonthUpto, mDayUpto;
    private boolean isFromDateSelected = false;
    private View view1;
    /**
     * Midnight of the chosen from-date; the upto picker uses it as its minimum, so the end date
     * cannot be set earlier than the start.
     */
    private Date chosenDate;
    /**
     * Last date picked in the from-date picker, in DatePicker terms with a zero-based month.
     */
    private int selectedDay, selectedMonth, selectedYear;
    private Toolbar toolbar;
    /**
     * Binds the views, fills them from the list item that matches the title extra, then wires the
     * toolbar and the two action buttons. Both button rows start hidden and only the pending
     * branch shows the two-button row, so the other branches need no extra setup for them. With no
     * extras the title is blank and every detail row keeps its layout default.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_view_approve_leave_content);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        Application._appContext.changeStatusBarBgColor(this);
        toolbar_title = findViewById(R.id.toolbar_title);
        leave_type = findViewById(R.id.leave_type);
        approve_name = findViewById(R.id.approve_name);
        from_date = findViewById(R.id.from_date);
        upto_date = findViewById(R.id.upto_date);
        requested_on_date = findViewById(R.id.requested_on_date);
        responded_on_date = findViewById(R.id.responded_on_date);
        responded_by_name = findViewById(R.id.responded_by_name);
        remaks_given = findViewById(R.id.remaks_given);
        approved_remarks_text = findViewById(R.id.approved_remarks_text);
        requested_on_layout = findViewById(R.id.requested_on_layout);
        responded_by_layout = findViewById(R.id.responded_by_layout);
        remarks_layout = findViewById(R.id.remarks_layout);
        approved_remarks_layout = findViewById(R.id.approved_remarks_layout);
        edit_leave = findViewById(R.id.edit_leave);
        cancel_leave = findViewById(R.id.cancel_leave);
        single_button_layoout = findViewById(R.id.single_button_layoout);
        both_button_layoout = findViewById(R.id.both_button_layoout);
        edit_leave = findViewById(R.id.edit_leave);
        cancel_leave = findViewById(R.id.cancel_leave);
        relay_leave_status = findViewById(R.id.relay_leave_status);
        both_button_layoout.setVisibility(View.GONE);
        single_button_layoout.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            title= null;
            toolbar_title.setText("");
        } else {
            title = extras.getString("titleName");
            toolbar_title.setText(title);
            // "Pending" is checked first, then "Accepted"; any other title, including one with
            // neither word, falls through to the rejected list.
            if(title.contains("Pending")) {
                requested_on_layout.setVisibility(View.GONE);
                responded_by_layout.setVisibility(View.GONE);
                approved_remarks_layout.setVisibility(View.GONE);
                both_button_layoout.setVisibility(View.VISIBLE);
                single_button_layoout.setVisibility(View.GONE);
                // Application.ApprovePos must be a valid index into the pending list; the item is
                // read live from shared state, not passed in the intent.
                ApproveLeaveMain.ApprovePendingData data = Application.approveLeaveMain.getApprovePendingDataArrayList().get(Application.ApprovePos);
                approve_name.setText(data.getName());
                // Flags arrive as strings: "false" for isshortLeave leads to the half or full day
                // choice, and any other value is labelled as a short leave with its start time.
                // For example isHalfDay "true" with type name X shows "Half Day(X)".
                if(data.getIsshortLeave().equalsIgnoreCase("false")) {
                    if (data.getIsHalfDay().equalsIgnoreCase("true")) {
                        leave_type.setText("Half Day(" + data.getHalfDayTypeName() + ")");
                    } else {
                        leave_type.setText("Full Day");
                    }
                }
                else{
                    leave_type.setText("Short Leave ("+data.getShortLeaveStartTime()+")");
                }
                from_date.setText(Application.convertIsoDatetoSpecificFormat(data.getFromDate()));
                upto_date.setText(Application.convertIsoDatetoSpecificFormat(data.getUptoDate()));
                requested_on_date.setText(Application.convertIsoDatetoSpecificFormat(data.getCreatedDateTime()));
                // A missing update time is compared as the literal text "null", case ignored; only
                // then is "N/A" shown instead of a converted date.
                if(!data.getUpdatedDateTime().equalsIgnoreCase("null"))
                    responded_on_date.setText(Application.convertIsoDatetoSpecificFormat(data.getUpdatedDateTime()));
                else
                    responded_on_date.setText("N/A");
                responded_by_name.setText(data.getApprovedByName());
                remaks_given.setText(data.getRemarks());
                // Only an exactly empty responder remark gives "N/A"; whitespace-only text is
                // shown as it is.
                if(data.getAuthorizePersonRemark().equalsIgnoreCase("")){
                    approved_remarks_text.setText("N/A");
                }
                else{
                    approved_remarks_text.setText(data.getAuthorizePersonRemark());
                }
            }
            else if(title.contains("Accepted")){
                // Same filling as the pending branch, from the accepted list at the same shared
                // index; the extra rows stay visible and both button rows stay hidden.
                ApproveLeaveMain.ApproveAcceptedData data = Application.approveLeaveMain.getApproveAcceptedData().get(Application.ApprovePos);
                approve_name.setText(data.getName());
                if(data.getIsshortLeave().equalsIgnoreCase("false")) {
                    if (data.getIsHalfDay().equalsIgnoreCase("true")) {
                        leave_type.setText("Half Day(" + data.getHalfDayTypeName() + ")");
                    } else {
                        leave_type.setText("Full Day");
                    }
                }
                else{
                    leave_type.setText("Short Leave ("+data.getShortLeaveStartTime()+")");
                }
                from_date.setText(Application.convertIsoDatetoSpecificFormat(data.getFromDate()));
                upto_date.setText(Application.convertIsoDatetoSpecificFormat(data.getUptoDate()));
                requested_on_date.setText(Application.convertIsoDatetoSpecificFormat(data.getCreatedDateTime()));
                if(!data.getUpdatedDateTime().equalsIgnoreCase("null"))
                    responded_on_date.setText(Application.convertIsoDatetoSpecificFormat(data.getUpdatedDateTime()));
                else
                    responded_on_date.setText("N/A");
                responded_by_name.setText(data.getApprovedByName());
                remaks_given.setText(data.getRemarks());
                if(data.getAuthorizePersonRemark().equalsIgnoreCase("")) {
                    approved_remarks_text.setText("N/A");
                }
                else{
                    approved_remarks_text.setText(data.getAuthorizePersonRemark());
                }
                both_button_layoout.setVisibility(View.GONE);
                single_button_layoout.setVisibility(View.GONE);
            }
            else {
                // Fallback branch reads the rejected list and, unlike the others, reveals the
                // status row.
                ApproveLeaveMain.ApproveRejectedData data = Application.approveLeaveMain.getApproveRejectedData().get(Application.ApprovePos);
                approve_name.setText(data.getName());
                if(data.getIsshortLeave().equalsIgnoreCase("false")) {
                    if (data.getIsHalfDay().equalsIgnoreCase("true")) {
                        leave_type.setText("Half Day(" + data.getHalfDayTypeName() + ")");
                    } else {
                        leave_type.setText("Full Day");
                    }
                }
                else{
                    leave_type.setText("Short Leave ("+data.getShortLeaveStartTime()+")");
                }
                from_date.setText(Application.convertIsoDatetoSpecificFormat(data.getFromDate()));
                upto_date.setText(Application.convertIsoDatetoSpecificFormat(data.getUptoDate()));
                requested_on_date.setText(Application.convertIsoDatetoSpecificFormat(data.getCreatedDateTime()));
                if(!data.getUpdatedDateTime().equalsIgnoreCase("null"))
                    responded_on_date.setText(Application.convertIsoDatetoSpecificFormat(data.getUpdatedDateTime()));
                else
                    responded_on_date.setText("N/A");
                responded_by_name.setText(data.getApprovedByName());
                remaks_given.setText(data.getRemarks());
                if(data.getAuthorizePersonRemark().equalsIgnoreCase("")) {
                    approved_remarks_text.setText("N/A");
                }
                else{
                    approved_remarks_text.setText(data.getAuthorizePersonRemark());
                }
                both_button_layoout.setVisibility(View.GONE);
                single_button_layoout.setVisibility(View.GONE);
                System.out.println("Rejected view show in this area------");
                relay_leave_status.setVisibility(View.VISIBLE);
            }
        }
        // The toolbar becomes the action bar after the views are filled; its built-in title is
        // turned off because toolbar_title shows the text, and the up arrow is routed to
        // onSupportNavigateUp.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // edit_leave opens the popup as an accept response and cancel_leave as a reject response;
        // OTPDialog tells them apart by "Rejected" in the heading.
        edit_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTPDialog(FullViewApproveLeave.this,"Accepted Remarks");
            }
        });
        cancel_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTPDialog(FullViewApproveLeave.this,"Rejected Remarks");
            }
        });
    }
    /**
     * The up arrow behaves like Back, then applies the same fade animation used when the screen
     * opened.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        return true;
    }

    /**
     * Sets the window to full screen; requestWindowFeature only works before content is added, so
     * this has to run ahead of setContentView or the window throws.
     */
    void hideStatusBar() {
        if (Build.VERSION.SDK_INT < 16) {
            FullViewApproveLeave.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            FullViewApproveLeave.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    /**
     * Builds and shows the remark popup for the current item. The heading drives it: "Rejected"
     * locks the date fields and later sends response code 2, while any other heading leaves the
     * dates editable and sends 1. Date fields and picker state are seeded from the pending list at
     * Application.ApprovePos whichever list onCreate showed, and OK passes the built body to
     * callApi.
     */
    public void OTPDialog(final Activity activity, final String headtexts) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, 0);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View promptView = layoutInflater.inflate(R.layout.popup_approve_remark, null);
        alertDialogBuilder.setView(promptView);
        // Cancelling the previous popup before replacing the field keeps at most one popup open
        // when the buttons are tapped repeatedly.
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        alertDialog = alertDialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // This resource replaces the transparent background set just above, so the inset drawable
        // is what gets drawn.
        window.setBackgroundDrawableResource(R.drawable.inset_pop_approve);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        view1 = promptView.findViewById(R.id.textview);
        TextView headText = promptView.findViewById(R.id.headText);
        LinearLayout cal_pop = promptView.findViewById(R.id.cal_pop);
        select_from_date_calci = promptView.findViewById(R.id.select_from_date_calci);
        select_upto_calci = promptView.findViewById(R.id.select_upto_calci);
        // Fields start with the request's dates in the display format from
        // Application.convertIsoDatetoSpecificFormat; this text is what gets sent unless a picker
        // changes it.
        select_from_date_calci.setText(Application.convertIsoDatetoSpecificFormat(Application.approveLeaveMain.getApprovePendingDataArrayList().get(Application.ApprovePos).getFromDate()));
        select_upto_calci.setText(Application.convertIsoDatetoSpecificFormat(Application.approveLeaveMain.getApprovePendingDataArrayList().get(Application.ApprovePos).getUptoDate()));
        headText.setText(headtexts);
        remark = promptView.findViewById(R.id.remark);
        // Server dates are parsed by their leading yyyy-MM-dd part, since SimpleDateFormat.parse
        // ignores trailing text, then formatted back to give zero-padded parts that split cleanly
        // on "-".
        SimpleDateFormat formater1 = new SimpleDateFormat("yyyy-MM-dd");
        Date FromServerDate = null,UptoServerDate = null;
        try {
            FromServerDate = formater1.parse(Application.approveLeaveMain.getApprovePendingDataArrayList().get(Application.ApprovePos).getFromDate());
            UptoServerDate = formater1.parse(Application.approveLeaveMain.getApprovePendingDataArrayList().get(Application.ApprovePos).getUptoDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        FromDate = formater1.format(FromServerDate);
        // The split gives three parts; a month part of 03 and a day part of 05 become mMonthFrom 2
        // and mDayFrom 5.
        String[] FromparsedDate = formater1.format(FromServerDate).split("-");
        mYearFrom = Integer.parseInt(FromparsedDate[0]);
        mMonthFrom = Integer.parseInt(FromparsedDate[1]) - 1;
        mDayFrom = Integer.parseInt(FromparsedDate[2]);

        UptoDate = formater1.format(UptoServerDate);
        String[] UptoparsedDate = formater1.format(UptoServerDate).split("-");
        mYearupto = Integer.parseInt(UptoparsedDate[0]);
        mMonthUpto = Integer.parseInt(UptoparsedDate[1]) - 1;
        mDayUpto = Integer.parseInt(UptoparsedDate[2]);
        // setTimeInMillis(0) first clears the milliseconds, so chosenDate is exactly local
        // midnight and a clean lower bound for the upto picker.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(mYearFrom, mMonthFrom, mDayFrom, 0, 0, 0);
        chosenDate = c.getTime();
        // Opens a picker on the request's from-date values; a pick updates FromDate, the selected
        // fields, chosenDate and the field text, which is written in US medium style with an
        // abbreviated month.
        select_from_date_calci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromDateSelected = true;
                final Calendar c = Calendar.getInstance();
                int myear = c.get(Calendar.YEAR);
                int mmonth = c.get(Calendar.MONTH);
                int mday = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog d = new DatePickerDialog(FullViewApproveLeave.this,R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        // Month is shifted back to one-based and not zero-padded, so month index 2
                        // and day 5 end in "-3-5".
                        FromDate = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;
                        FullViewApproveLeave.this.selectedYear = selectedYear;
                        FullViewApproveLeave.this.selectedMonth = selectedMonth;
                        FullViewApproveLeave.this.selectedDay = selectedDay;

                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(0);
                        c.set(selectedYear, selectedMonth, selectedDay, 0, 0, 0);
                        chosenDate = c.getTime();
                        String dateString = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.US).format(chosenDate);
                        select_from_date_calci.setText(dateString);
                    }
                }, mYearFrom, mMonthFrom, mDayFrom);
                d.show();
            }
        });
        // The upto picker opens on the current mYearupto values, which each pick overwrites, so
        // reopening it shows the last chosen end date.
        select_upto_calci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int myear = c.get(Calendar.YEAR);
                int mmonth = c.get(Calendar.MONTH);
                int mday = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog d = new DatePickerDialog(FullViewApproveLeave.this,R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int upselectedYear, int upselectedMonth, int upselectedDay) {
                        UptoDate = upselectedYear + "-" + (upselectedMonth + 1) + "-" + upselectedDay;


                        mYearupto = upselectedYear;
                        mMonthUpto = upselectedMonth;
                        mDayUpto = upselectedDay;
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(0);
                        c.set(upselectedYear, upselectedMonth, upselectedDay, 0, 0, 0);
                        Date upChosenDate = c.getTime();
                        String dateString = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.US).format(upChosenDate);
                        select_upto_calci.setText(dateString);
                    }
                }, mYearupto, mMonthUpto, mDayUpto);
                // The minimum is read each time the picker opens, so it follows the latest
                // from-date pick made before that.
                d.getDatePicker().setMinDate(chosenDate.getTime());
                d.show();
            }
        });


        // For a reject the calendar row stays visible but both fields are greyed, unfocusable,
        // disabled and unclickable, so the request's own dates are sent.
        if (headtexts.contains("Rejected")) {
            cal_pop.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
            select_from_date_calci.setTextColor(getResources().getColor(R.color.text_color_light));
            select_upto_calci.setTextColor(getResources().getColor(R.color.text_color_light));
            select_from_date_calci.setFocusable(false);
            select_from_date_calci.setEnabled(false);
            select_upto_calci.setEnabled(false);
            select_upto_calci.setFocusable(false);
            select_from_date_calci.setClickable(false);
            select_upto_calci.setClickable(false);
        }  else {
            // Lowercase "without" hides the remark box and shows view1 instead of the dates; the
            // accept and reject headings passed from onCreate reach the inner else, which shows
            // the dates.
            if(headtexts.contains("without")){
                remark.setVisibility(View.GONE);
                view1.setVisibility(View.VISIBLE);
                cal_pop.setVisibility(View.GONE);
            }
            else {
                view1.setVisibility(View.GONE);
                cal_pop.setVisibility(View.VISIBLE);
            }
        }

        // This mode replaces the SOFT_INPUT_STATE_VISIBLE set earlier, so the keyboard stays
        // hidden when the popup opens.
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Button alert_button_OK = promptView.findViewById(R.id.button_ok);
        Button alert_button_cancel = promptView.findViewById(R.id.button_cancel);
        alert_button_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // An empty remark is only sent when the heading contains capital "Without"; neither
        // heading passed from onCreate does, so for them an empty remark shows a toast and leaves
        // the popup open.
        alert_button_OK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                 if(remark.getText().toString().isEmpty()){
                     if(headtexts.contains("Without")) {
                         // Body is {"Model": {...}} with the request id, the field texts of both
                         // dates, the remark, a response code, the approver id and status "0"; a
                         // JSONException is printed and whatever was built so far is still sent.
                         JSONObject data = new JSONObject();
                         JSONObject modelData = new JSONObject();
                         try {
                             data.put("LeaveRequestId", Application.approveLeaveMain.getApprovePendingDataArrayList().get(Application.ApprovePos).getLeaveRequestId());
                             data.put("FromDate", select_from_date_calci.getText().toString().trim());
                             data.put("UptoDate", select_upto_calci.getText().toString());
                             data.put("Remarks", "");
                             // Response code "2" when the heading contains "Rejected", otherwise
                             // "1".
                             if(headtexts.contains("Rejected"))
                                 data.put("Response", "2");
                             else
                                 data.put("Response", "1");
                             // Approver id comes from the first entry of Application.userData, so
                             // the signed-in user's data must already be loaded.
                             data.put("ApprovedById", Application.userData.get(0).getUserId());
                             data.put("Status", "0");
                             modelData.put("Model", data);
                         } catch (JSONException e) {
                             e.printStackTrace();
                         }
                         String approveLeaveData = modelData.toString();
                         System.out.println("Levae approve Data" + approveLeaveData);
                         callApi(approveLeaveData);
                         alertDialog.dismiss();
                     }
                     else{
                         Toast toast = Toast.makeText(Application._appContext, "Please enter remark", Toast.LENGTH_SHORT);
                         toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                         toast.show();
                     }
                }else {

                     // Same body as the branch above, with the remark trimmed of surrounding
                     // spaces.
                     JSONObject data = new JSONObject();
                     JSONObject modelData = new JSONObject();
                     try {
                         data.put("LeaveRequestId", Application.approveLeaveMain.getApprovePendingDataArrayList().get(Application.ApprovePos).getLeaveRequestId());
                         data.put("FromDate", select_from_date_calci.getText().toString().trim());
                         data.put("UptoDate", select_upto_calci.getText().toString());
                         data.put("Remarks", remark.getText().toString().trim());
                         if(headtexts.contains("Rejected"))
                             data.put("Response", "2");
                         else
                             data.put("Response", "1");
                         data.put("ApprovedById", Application.userData.get(0).getUserId());
                         data.put("Status", "0");
                         modelData.put("Model", data);
                     } catch (JSONException e) {
                         e.printStackTrace();
                     }
                     String approveLeaveData = modelData.toString();
                     System.out.println("Levae approve Data" + approveLeaveData);
                     // The popup closes as soon as the call starts; the screen itself closes only
                     // on a successful reply in callApi.
                     callApi(approveLeaveData);
                     alertDialog.dismiss();

                }
            }
        });
        alertDialog.show();
    }
    /**
     * Posts the JSON body through ApiCalls.approveLeaverequest behind a progress dialog that both
     * callbacks hide. A successful reply shows the server's message, lowers the shared pending
     * count by one and finishes the activity; a failed status only shows the message, leaving the
     * screen open for another try.
     */
    public void callApi(String approveLeaveData){
        Application._appContext.showProgressDialog(FullViewApproveLeave.this);
        ApiCalls.approveLeaverequest(approveLeaveData, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> responce) {
                Application._appContext.hideProgressDialog();
                JSONObject main;
                try {
                    // The reply is read as {"Result": {"Status": bool, "Result": message}}. A null
                    // body or missing inner object becomes the text "null", which JSONObject
                    // rejects, so the catch prints it and no toast appears.
                    main = new JSONObject(String.valueOf(responce.body()));
                    JSONObject Object = new JSONObject(String.valueOf(main.optJSONObject("Result")));
                    if (Object.optBoolean("Status") == true) {
                        Toast toast = Toast.makeText(Application._appContext, Object.optString("Result"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                        toast.show();
                        // The count is kept as a string, so it is parsed, lowered and turned back
                        // into text; for example "4" becomes "3".
                        Application.ApproveLeaveCount=""+(Integer.parseInt(Application.ApproveLeaveCount)-1);
                        finish();
                    }
                    else{
                        Toast toast = Toast.makeText(Application._appContext, Object.optString("Result"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void dataResponce(String responce) {
                Application._appContext.hideProgressDialog();
            }
        });
    }
}
