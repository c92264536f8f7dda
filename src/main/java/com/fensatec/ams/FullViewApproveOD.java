/*
 * Shows the full details of one OD request and, for a pending one, lets the approver accept or
 * reject it with a remark. onCreate reads a title and a list index from the intent, picks the
 * matching record from the pending, accepted or rejected lists kept in Application.apOdModelMain,
 * and fills the text views. For pending requests the Accept and Reject buttons open OTPDialog,
 * which builds a JSON body with the request id, approver id, remark and status code and passes it
 * to callApi. When the server reports success, the app-wide OD counter is decremented and the list
 * screen is recreated before this screen closes. The static pos and the alertDialog and remark
 * fields carry state from onCreate and the dialog into the click listeners.
 */
package com.fensatec.ams;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.common.Application;
import com.fensatec.models.ApproveOdModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Holds no data of its own beyond view references; every record it shows is read by index from the
 * lists shared through Application.
 */
public class FullViewApproveOD extends AppCompatActivity {

    private TextView toolbar_title,approve_od_remarks,tv_status_name;
    private TextView approve_od_name, approve_od_purpose, approve_od_time, approve_od_date, approve_od_branch, approve_od_department,approve_od_emp_id,approve_od_up_todate,approve_od_upto_time;
    private LinearLayout remarks_layout, time_layout, date_layout, branch_layout,remark_layout,purpose_layout;
    private Button edit_leave, cancel_leave;
    private RelativeLayout single_button_layoout, both_button_layoout;
    private Toolbar toolbar;
    private String title;
    private View overlayView;
    private AlertDialog alertDialog;
    private EditText remark;
    /**
     * Set from the "pos" extra and used as the list index both here and in the dialog's submit
     * handler; being static, it holds the value from the most recently created instance.
     */
    public static int pos;

    /**
     * Kept so a failed save can anchor its snackbar on the activity's root content view.
     */
    View contentView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_view_apprpve_od_content);
        Application._appContext.changeStatusBarBgColor(FullViewApproveOD.this);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        contentView = (View) findViewById(android.R.id.content);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        approve_od_remarks=(TextView) findViewById(R.id.approve_od_remarks);
        approve_od_name = (TextView) findViewById(R.id.approve_od_name);
        approve_od_purpose = (TextView) findViewById(R.id.approve_od_purpose);
        approve_od_time = (TextView) findViewById(R.id.approve_od_time);
        approve_od_date = (TextView) findViewById(R.id.approve_od_date);
        approve_od_branch = (TextView) findViewById(R.id.approve_od_branch);
        approve_od_department = (TextView) findViewById(R.id.approve_od_department);
        approve_od_emp_id = (TextView) findViewById(R.id.approve_od_emp_id);

        remarks_layout=(LinearLayout)findViewById(R.id.remark_layout);



        purpose_layout = (LinearLayout) findViewById(R.id.purpose_layout);
        time_layout = (LinearLayout) findViewById(R.id.time_layout);
        date_layout = (LinearLayout) findViewById(R.id.date_layout);
        branch_layout = (LinearLayout) findViewById(R.id.branch_layout);

        both_button_layoout = (RelativeLayout) findViewById(R.id.both_button_layoout);
        approve_od_up_todate = (TextView) findViewById(R.id.approve_od_up_todate);
        approve_od_upto_time = (TextView) findViewById(R.id.approve_od_upto_time);
        approve_od_upto_time = (TextView) findViewById(R.id.approve_od_upto_time);
        tv_status_name = (TextView) findViewById(R.id.tv_status_name);

        edit_leave = (Button) findViewById(R.id.edit_leave);
        cancel_leave = (Button) findViewById(R.id.cancel_leave);

        // Hidden by default; it becomes visible only when the title equals "Pending OD", ignoring
        // case, so accepted and rejected screens never offer the buttons.
        both_button_layoout.setVisibility(View.GONE);


        // The header "Accept OD" contains "Accept", so the dialog asks for a remark and submits
        // Status "1".
        edit_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OTPDialog(FullViewApproveOD.this,"Accept OD",pos);
            }
        });


        // The header "Reject OD" contains "Reject", so the dialog asks for a remark and submits
        // Status "2".
        cancel_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OTPDialog(FullViewApproveOD.this,"Reject OD",pos);
            }
        });
        // The caller supplies the screen title under "titleName" and the index under "pos"; the
        // title decides which list the index refers to.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            title = null;
            toolbar_title.setText("");
        } else {
            title = extras.getString("titleName");
            pos = extras.getInt("pos");
            toolbar_title.setText(title);
            // Only the exact title "Pending OD" (any case) hides the remarks row and shows the
            // buttons; other titles containing "Pending" still load the pending record but stay
            // read-only.
            if (title.equalsIgnoreCase("Pending OD")) {
                remarks_layout.setVisibility(View.GONE);
                both_button_layoout.setVisibility(View.VISIBLE);
            }
        }

        // The three branches are separate, case-sensitive contains checks rather than else-ifs, so
        // a title such as "Accepted OD" fills the views only in the second block, while a title
        // matching none leaves the layout's default text.
        if (title.contains("Pending")) {

            ApproveOdModel.PendinRqOD pendinRqOD = Application.apOdModelMain.getPendingReqOd().get(pos);

            // A missing value is recognised by the literal text "null", compared ignoring case,
            // and is shown as "N/A". The up-to date is set only when a from date exists; otherwise
            // it keeps its layout text.
            if (!pendinRqOD.getFromDate().equalsIgnoreCase("null")) {
                approve_od_date.setText(Application.convertIsoDatetoSpecificFormat(pendinRqOD.getFromDate()));
                approve_od_up_todate.setText(Application.convertIsoDatetoSpecificFormat(pendinRqOD.getUptoDate()));
            } else {
                approve_od_date.setText("N/A");
            }
            if (!pendinRqOD.getInTime().equalsIgnoreCase("null")) {
                approve_od_time.setText(pendinRqOD.getInTime());
            } else {
                approve_od_time.setText("N/A");
            }
            if (!pendinRqOD.getOutTime().equalsIgnoreCase("null")) {
                approve_od_upto_time.setText(pendinRqOD.getOutTime());
            } else {
                approve_od_upto_time.setText("N/A");
            }
            if (!pendinRqOD.getEmployeeName().equalsIgnoreCase("null")) {
                approve_od_name.setText(pendinRqOD.getEmployeeName());
            } else {
                approve_od_name.setText("N/A");
            }
            if (!pendinRqOD.getDepartmentName().equalsIgnoreCase("null")) {
                approve_od_department.setText(pendinRqOD.getDepartmentName());
            } else {
                approve_od_department.setText("N/A");
            }
            if (!pendinRqOD.getBranchName().equalsIgnoreCase("null")) {
                approve_od_branch.setText(pendinRqOD.getBranchName());
            } else {
                approve_od_branch.setText("N/A");
            }
            if (!pendinRqOD.getRemarks().equalsIgnoreCase("null")) {
                approve_od_purpose.setText(pendinRqOD.getRemarks());
            } else {
                approve_od_purpose.setText("N/A");
            }

            // Prefixing "" turns the numeric id into a string, so setText displays the number
            // instead of treating it as a resource id.
            approve_od_emp_id.setText(""+pendinRqOD.getEmployeeId());

        }

// Same field mapping as the pending case, plus the authorizing person's remark, which a pending
// request does not show.
if (title.contains("Accepted")){
    ApproveOdModel.AcceptedRqOD acceptedRqOD=Application.apOdModelMain.getAcceptedReqOd().get(pos);

    if (!acceptedRqOD.getFromDate().equalsIgnoreCase("null")) {
        approve_od_date.setText((Application.convertIsoDatetoSpecificFormat(acceptedRqOD.getFromDate())));
        approve_od_up_todate.setText(Application.convertIsoDatetoSpecificFormat(acceptedRqOD.getUptoDate()));

    } else {
        approve_od_date.setText("N/A");
    }
    if (!acceptedRqOD.getInTime().equalsIgnoreCase("null")) {
        approve_od_time.setText(acceptedRqOD.getInTime());
    } else {
        approve_od_time.setText("N/A");
    }
    if (!acceptedRqOD.getOutTime().equalsIgnoreCase("null")) {
        approve_od_upto_time.setText(acceptedRqOD.getOutTime());
    } else {
        approve_od_upto_time.setText("N/A");
    }

    if (!acceptedRqOD.getEmployeeName().equalsIgnoreCase("null")) {
        approve_od_name.setText(acceptedRqOD.getEmployeeName());
    } else {
        approve_od_name.setText("N/A");
    }
    if (!acceptedRqOD.getDepartmentName().equalsIgnoreCase("null")) {
        approve_od_department.setText(acceptedRqOD.getDepartmentName());
    } else {
        approve_od_department.setText("N/A");
    }
    if (!acceptedRqOD.getBranchName().equalsIgnoreCase("null")) {
        approve_od_branch.setText(acceptedRqOD.getBranchName());
    } else {
        approve_od_branch.setText("N/A");
    }
    if (!acceptedRqOD.getRemarks().equalsIgnoreCase("null")) {
        approve_od_purpose.setText(acceptedRqOD.getRemarks());
    } else {
        approve_od_purpose.setText("N/A");
    }
    // Missing approver remarks show as "N/A", just like the other fields.
    if (!acceptedRqOD.getAuthorizePersonRemark().equalsIgnoreCase("null")){
        approve_od_remarks.setText(acceptedRqOD.getAuthorizePersonRemark());
    }
    else {
        approve_od_remarks.setText("N/A");
    }
    approve_od_emp_id.setText(""+acceptedRqOD.getEmployeeId());

}

        // Rejected records fill the same fields and also show a coloured status badge.
        if (title.contains("Rejected")){
            ApproveOdModel.RejectedRqOD rejectOD= Application.apOdModelMain.getRejectedReqOd().get(pos);

            if (!rejectOD.getFromDate().equalsIgnoreCase("null")) {
                approve_od_date.setText((Application.convertIsoDatetoSpecificFormat(rejectOD.getFromDate())));
                approve_od_up_todate.setText(Application.convertIsoDatetoSpecificFormat(rejectOD.getUptoDate()));
            } else {
                approve_od_date.setText("N/A");
            }
            if (!rejectOD.getInTime().equalsIgnoreCase("null")) {
                approve_od_time.setText(rejectOD.getInTime());
            } else {
                approve_od_time.setText("N/A");
            }
            if (!rejectOD.getOutTime().equalsIgnoreCase("null")) {
                approve_od_upto_time.setText(rejectOD.getOutTime());
            } else {
                approve_od_upto_time.setText("N/A");
            }

            if (!rejectOD.getEmployeeName().equalsIgnoreCase("null")) {
                approve_od_name.setText(rejectOD.getEmployeeName());
            } else {
                approve_od_name.setText("N/A");
            }
            if (!rejectOD.getDepartmentName().equalsIgnoreCase("null")) {
                approve_od_department.setText(rejectOD.getDepartmentName());
            } else {
                approve_od_department.setText("N/A");
            }
            if (!rejectOD.getBranchName().equalsIgnoreCase("null")) {
                approve_od_branch.setText(rejectOD.getBranchName());
            } else {
                approve_od_branch.setText("N/A");
            }
            if (!rejectOD.getRemarks().equalsIgnoreCase("null")) {
                approve_od_purpose.setText(rejectOD.getRemarks());
            } else {
                approve_od_purpose.setText("N/A");
            }
            if (!rejectOD.getAuthorizePersonRemark().equalsIgnoreCase("null")){
                approve_od_remarks.setText(rejectOD.getAuthorizePersonRemark());
            }
            else {
                approve_od_remarks.setText("N/A");
            }

           approve_od_emp_id.setText(""+rejectOD.getEmployeeId());
            // The badge text comes straight from the record's status name and is made visible only
            // in this branch.
            tv_status_name.setText(rejectOD.getStatusName());
            tv_status_name.setVisibility(View.VISIBLE);
            // Any status name containing "Rejected" gets the reject background and text colour;
            // every other status name gets the cancel styling.
            if(rejectOD.getStatusName().contains("Rejected")){
                tv_status_name.setBackgroundResource(R.drawable.bg_reject);
                tv_status_name.setTextColor(getResources().getColor(R.color.leave_reject_text_color));
            }
            else{
                tv_status_name.setBackgroundResource(R.drawable.bg_cancel_leave);
                tv_status_name.setTextColor(getResources().getColor(R.color.leave_cancel_text_color));
            }

        }

        // The toolbar becomes the action bar with its built-in title hidden, because toolbar_title
        // already shows the title; the up arrow routes to onSupportNavigateUp.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the back button; returning true marks the navigation
        // as handled.
        onBackPressed();
        return true;
    }


    /**
     * Both branches set FLAG_FULLSCREEN. On API 16 and above it also requests FEATURE_NO_TITLE,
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

    //Approve or reject o-D permission
    public void  OTPDialog(Activity fullViewApproveOD, String headtexts, int pos){
        // A theme id of 0 makes the builder use the context's default dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(fullViewApproveOD,0);
        LayoutInflater inflater = fullViewApproveOD.getLayoutInflater();
        // Inflated without a parent because the dialog window hosts the view.
        View view = inflater.inflate(R.layout.popup_approve_remark, null);
        //set view
        builder.setView(view);
        alertDialog = builder.create();
        // Back presses and outside touches do not close the dialog; only its cancel button, or a
        // valid submit, dismisses it.
        alertDialog.setCancelable(false);

        //Transperent Background
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        //Overide size of dialog
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        //Gravity for overriding
        window.setGravity(Gravity.CENTER);

        //set clip background
        window.setBackgroundDrawableResource(R.drawable.inset_pop_approve);


        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        //set dialog view inside views
        TextView headText = (TextView) view.findViewById(R.id.headText);
        headText.setText(headtexts);
        //set button to close and submit dialog

        TextView text_view = (TextView) view.findViewById(R.id.textview);
        TextView list_view = (TextView) view.findViewById(R.id.listview);
        LinearLayout  cal_pop = (LinearLayout) view.findViewById(R.id.cal_pop);
        // Stored in a field so the submit listener can read the text typed into this dialog.
        remark = (EditText) view.findViewById(R.id.remark);
        cal_pop.setVisibility(View.GONE);

        // This replaces the soft input mode set a few lines above, so the keyboard starts hidden
        // when the dialog opens.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        Button okButton = (Button) view.findViewById(R.id.button_ok);
        Button cancelButton = (Button) view.findViewById(R.id.button_cancel);




        // These header checks are independent, and a later matching block overrides an earlier
        // one. A header containing "without" hides the remark box and shows the plain text view,
        // for approval with no remark.
        if (headtexts.contains("without")){
            text_view.setVisibility(View.VISIBLE);
            remark.setVisibility(View.GONE);
            okButton.setText("Accept");
        }

        // Accept and Reject both require a typed remark and differ only in the illustration behind
        // list_view.
        if (headtexts.contains("Accept")){
            text_view.setVisibility(View.GONE);
            remark.setVisibility(View.VISIBLE);
            okButton.setText("SUBMIT");
            list_view.setBackground(getResources().getDrawable(R.drawable.ic_modal_thankyou));

        }

        if (headtexts.contains("Reject")){
            text_view.setVisibility(View.GONE);
            remark.setVisibility(View.VISIBLE);
            okButton.setText("SUBMIT");
            list_view.setBackground(getResources().getDrawable(R.drawable.ic_modal_reject));

        }

        // Cancelling sends nothing and leaves the request unchanged.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "without" path skips the remark check, sends an empty remark with Status
                // "1", and closes the dialog before the request is sent.
                if (headtexts.contains("without")){
                    alertDialog.dismiss();
                    JSONObject jsonObject=new JSONObject();
                    JSONObject jsonObject1=new JSONObject();
                    try {
                        // The request id is always taken from the pending list at pos, so a submit
                        // makes sense only while a pending record is on screen; the approver is
                        // the first entry of Application.userData.
                        jsonObject.put("EssOutdoorAttendanceReqId",Application.apOdModelMain.getPendingReqOd().get(pos).getEssOutdoorAttendanceReqId());
                        jsonObject.put("ApprovedById",Application.userData.get(0).getUserId());
                        jsonObject.put("AuthorizePersonRemark","");
                        jsonObject.put("Status","1");

                        callApi(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                else {
                    // The emptiness test runs before trimming, so a remark of "  " passes here and
                    // is sent as "" after trim.
                    if(remark.getText().toString().isEmpty()) {
                        Toast toasts = Toast.makeText(Application._appContext, "Please enter remark", Toast.LENGTH_SHORT);
                        toasts.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toasts.show();
                    }
                    else{
                        JSONObject jsonObject=new JSONObject();
                        JSONObject jsonObject1=new JSONObject();
                        try {
                            jsonObject.put("EssOutdoorAttendanceReqId",Application.apOdModelMain.getPendingReqOd().get(pos).getEssOutdoorAttendanceReqId());
                            jsonObject.put("ApprovedById",Application.userData.get(0).getUserId());
                            jsonObject.put("AuthorizePersonRemark",remark.getText().toString().trim());

                            // Status "2" marks a rejection; any other header reaching this branch,
                            // such as "Accept OD", sends "1".
                            if (headtexts.contains("Reject")){
                                jsonObject.put("Status","2");
                            }
                            else {
                                jsonObject.put("Status","1");
                            }

                            callApi(jsonObject.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Dismissal happens only after a non-empty remark is submitted, so an
                        // empty remark leaves the dialog open for another try.
                        alertDialog.dismiss();
                    }



                }

            }
        });

        alertDialog.show();


    }

    // Approved and Reject api call

    public void callApi(String ss){
        // The progress dialog shown here is hidden in both the response and the error callback.
        Application._appContext.showProgressDialog(FullViewApproveOD.this);

        // Posts the JSON text to the respond endpoint. The handler's Response overload receives
        // the server reply, and its String overload receives a failure message.
        ApiCalls.postrequest("EssOutdoorAttendanceRequest/EssOutdoorAttendanceReqRespond", ss, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                System.out.println("OD Leave Request"+response.code());
                try {
                    Application._appContext.hideProgressDialog();
                    // The body is parsed as JSON; optBoolean yields false when "SaveStatus" is
                    // absent or not a boolean, which routes to the snackbar branch.
                    JSONObject jsonObject=new JSONObject(response.body().toString());
                    if (jsonObject.optBoolean("SaveStatus")) {
                        // The pending count is kept as a string, so it is parsed, reduced by one
                        // and stored back; for example "3" becomes "2".
                        int count = Integer.parseInt(Application.odCount);
                        count = count - 1;
                        Application.odCount = ""+count;
                        Toast toast = Toast.makeText(getApplicationContext(), jsonObject.getString("SaveStatusMsg"), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        // Any existing list screen is finished through its static reference and a
                        // new one is started, so the user returns to a newly created list rather
                        // than the old instance.
                        if(FragmentApproveODActivity.fragmentApproveODActivity != null)
                            FragmentApproveODActivity.fragmentApproveODActivity.finish();

                        Intent intent = new Intent(FullViewApproveOD.this,FragmentApproveODActivity.class);
                        startActivity(intent);
                        FullViewApproveOD.this.finish();
                    } else {
                        // On a failed save the server's "SaveStatusMsg" is shown as a snackbar,
                        // and this screen stays open.
                        Application._appContext.hideProgressDialog();
                        Application._appContext.showSnackBar(jsonObject.getString("SaveStatusMsg"),contentView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String errorMsg) {

                // On a transport error only the progress dialog is removed and the message is
                // printed. The remark dialog has already closed, so the user sees no other
                // feedback.
                Application._appContext.hideProgressDialog();
                System.out.println("Apply Leave Failue Request"+errorMsg);

            }
        });
    }
}
