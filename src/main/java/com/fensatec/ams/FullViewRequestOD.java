/*
 * Shows one outdoor attendance request in read-only detail and lets the user edit or cancel it.
 * onCreate reads the extras "pos", "titleName" and "key_status". The title picks one of three
 * lists in Application.rerOdModelMain (pending, accepted or rejected), and the entry at pos
 * supplies the dates, times, approver and remarks for the TextViews plus the request id. onClick
 * asks for confirmation through a shared dialog before it opens the edit screen or calls
 * callCancelApi. callCancelApi posts the stored id and returns to the request list on success. The
 * toolbar is installed last so that its up arrow closes the screen.
 */
package com.fensatec.ams;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.common.Application;
import com.fensatec.common.logoutCallback;
import com.fensatec.models.RequestOdModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class FullViewRequestOD extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private View view;
    /**
     * Screen title from the "titleName" extra; it also selects which request list is read, so it
     * must match "Pending OD", "Accepted OD" or "Rejected OD", ignoring case, for any field to be
     * filled.
     */
    private String title = null;
    private Button edit_leave;
    private Button cancel_leave;
    private LinearLayout aprover_layout, approved_remarks_layout;
    private LinearLayout remarks_layout;
    private TextView toolbar_title, request_od_date, request_od_upto_date, request_od_time, request_od_up_to_time, request_od_approver, remaks_given, approved_remarks_text;
    TextView tv_status_name;
    /**
     * Holds the edit and cancel buttons; it is hidden by default and only the pending branch shows
     * it again.
     */
    private RelativeLayout both_button_layoout;
    /**
     * Index into whichever list the title selects; being static, it keeps its value across
     * instances of this screen and is overwritten on each launch that carries extras.
     */
    public static int pos=0;
    /**
     * Status text from the "key_status" extra, displayed and styled only for rejected requests.
     */
    String odStatus;
    /**
     * Id of the shown request, copied from the selected model entry and sent by the cancel action;
     * it stays 0 when no title branch runs.
     */
    int EssOutdoorAttendanceReqId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_view_request_od_content);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Application._appContext.changeStatusBarBgColor(FullViewRequestOD.this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        request_od_date = (TextView) findViewById(R.id.request_od_date);
        request_od_upto_date = (TextView) findViewById(R.id.request_od_upto_date);
        // Root content view, passed to callCancelApi as the anchor for its snackbars.
        view = findViewById(android.R.id.content);
        request_od_time = findViewById(R.id.request_od_time);
        request_od_up_to_time = findViewById(R.id.request_od_up_to_time);
        request_od_approver = (TextView) findViewById(R.id.request_od_approver);
        remaks_given = findViewById(R.id.remaks_given);
        approved_remarks_text = (TextView) findViewById(R.id.approved_remarks_text);
        aprover_layout = (LinearLayout) findViewById(R.id.aprover_layout);
        approved_remarks_layout = (LinearLayout) findViewById(R.id.approved_remarks_layout);
        remarks_layout = (LinearLayout) findViewById(R.id.remark_layout);
        edit_leave = (Button) findViewById(R.id.edit_leave);
        cancel_leave = (Button) findViewById(R.id.cancel_leave);
        tv_status_name = (TextView) findViewById(R.id.tv_status_name);
        both_button_layoout = (RelativeLayout) findViewById(R.id.both_button_layoout);

        // Both buttons report to onClick below, which tells them apart by view id.
        edit_leave = (Button) findViewById(R.id.edit_leave);
        cancel_leave = (Button) findViewById(R.id.cancel_leave);
        edit_leave.setOnClickListener(this);
        cancel_leave.setOnClickListener(this);
        both_button_layoout.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();

        //Full Leave View Details
        if (extras == null) {
            // Without extras every field keeps its layout text and the request id stays 0.
            title = null;
            toolbar_title.setText("");
        } else {

            // getInt returns 0 when "pos" is absent, so the first entry of the chosen list is
            // shown in that case.
            pos = extras.getInt("pos");
            title = extras.getString("titleName");
            odStatus = extras.getString("key_status");
            toolbar_title.setText(title);



            // The three title checks are separate ifs, but the titles differ, so at most one
            // matches; any other title leaves every field as the layout set it.
            if (title.equalsIgnoreCase("Pending OD")) {
                approved_remarks_layout.setVisibility(View.GONE);
                aprover_layout.setVisibility(View.GONE);
                both_button_layoout.setVisibility(View.VISIBLE);
                // The entry at pos must exist in the pending list, otherwise get throws
                // IndexOutOfBoundsException before anything is shown.
                RequestOdModel.PendinRqOD pendinRqOD =   Application.rerOdModelMain.getPendingReqOd().get(pos);
                // Each field follows the same rule: a value equal to the text "null", in any case,
                // is shown as N/A. For the date pair and the time pair only the first view gets
                // N/A, and the second keeps its layout text.
                if(!pendinRqOD.getFromDate().equalsIgnoreCase("null")){
                    request_od_date.setText(Application.convertIsoDatetoSpecificFormat(pendinRqOD.getFromDate()));
                    request_od_upto_date.setText(Application.convertIsoDatetoSpecificFormat(pendinRqOD.getUptoDate()));
                }else {
                    request_od_date.setText("N/A");
                }

                if(!pendinRqOD.getInTime().equalsIgnoreCase("null")){
                    request_od_time.setText(pendinRqOD.getInTime());
                    request_od_up_to_time.setText(pendinRqOD.getOutTime());
                }else {
                    request_od_time.setText("N/A");
                }

                if(!pendinRqOD.getApprovedByName().equalsIgnoreCase("null")){
                    request_od_approver.setText(pendinRqOD.getApprovedByName());
                }else {
                    request_od_approver.setText("N/A");
                }
                if(!pendinRqOD.getRemarks().equalsIgnoreCase("null")){
                    remaks_given.setText(pendinRqOD.getRemarks());
                }else {
                    remaks_given.setText("N/A");
                }if(!pendinRqOD.getAuthorizePersonRemark().equalsIgnoreCase("null")){
                    approved_remarks_text.setText(pendinRqOD.getAuthorizePersonRemark());
                }else {
                    approved_remarks_text.setText("N/A");
                }

                EssOutdoorAttendanceReqId = pendinRqOD.getEssOutdoorAttendanceReqId();

            }if (title.equalsIgnoreCase("Accepted OD")) {
                // Accepted requests get no edit button; the button container also stays hidden
                // from the earlier default, because only the pending branch makes it visible.
                edit_leave.setVisibility(View.GONE);
                RequestOdModel.AcceptedRqOD acceptedRqOD =   Application.rerOdModelMain.getAcceptedReqOd().get(pos);
                if(!acceptedRqOD.getFromDate().equalsIgnoreCase("null")){
                    request_od_date.setText(Application.convertIsoDatetoSpecificFormat(acceptedRqOD.getFromDate()));
                    request_od_upto_date.setText(Application.convertIsoDatetoSpecificFormat(acceptedRqOD.getUptoDate()));
                }else {
                    request_od_date.setText("N/A");
                }

                if(!acceptedRqOD.getInTime().equalsIgnoreCase("null")){
                    request_od_time.setText(acceptedRqOD.getInTime());
                    request_od_up_to_time.setText(acceptedRqOD.getOutTime());
                }else {
                    request_od_time.setText("N/A");
                }
                System.out.println("Approver name--------------->"+acceptedRqOD.getApprovedByName());
                if(!acceptedRqOD.getApprovedByName().equalsIgnoreCase("null")){
                    request_od_approver.setText(acceptedRqOD.getApprovedByName());
                }else {
                    request_od_approver.setText("N/A");
                }
                if(!acceptedRqOD.getRemarks().equalsIgnoreCase("null")){
                    remaks_given.setText(acceptedRqOD.getRemarks());
                }else {
                    remaks_given.setText("N/A");
                }if(!acceptedRqOD.getAuthorizePersonRemark().equalsIgnoreCase("null")){
                    approved_remarks_text.setText(acceptedRqOD.getAuthorizePersonRemark());
                }else {
                    approved_remarks_text.setText("N/A");
                }

                EssOutdoorAttendanceReqId = acceptedRqOD.getEssOutdoorAttendanceReqId();

            }
            if(title.equalsIgnoreCase("Rejected OD")){
                // Rejected requests hide edit and show a status label instead, filled from
                // odStatus below.
                edit_leave.setVisibility(View.GONE);
                tv_status_name.setVisibility(View.VISIBLE);
                RequestOdModel.RejectedRqOD rejectedRqOD =   Application.rerOdModelMain.getRejectedReqOd().get(pos);
                if(!rejectedRqOD.getFromDate().equalsIgnoreCase("null")){
                    request_od_date.setText(Application.convertIsoDatetoSpecificFormat(rejectedRqOD.getFromDate()));
                    request_od_upto_date.setText(Application.convertIsoDatetoSpecificFormat(rejectedRqOD.getUptoDate()));
                }else {
                    request_od_date.setText("N/A");
                }

                if(!rejectedRqOD.getInTime().equalsIgnoreCase("null")){
                    request_od_time.setText(rejectedRqOD.getInTime());
                    request_od_up_to_time.setText(rejectedRqOD.getOutTime());
                }else {
                    request_od_time.setText("N/A");
                }

                if(!rejectedRqOD.getApprovedByName().equalsIgnoreCase("null")){
                    request_od_approver.setText(rejectedRqOD.getApprovedByName());
                }else {
                    request_od_approver.setText("N/A");
                }
                if(!rejectedRqOD.getRemarks().equalsIgnoreCase("null")){
                    remaks_given.setText(rejectedRqOD.getRemarks());
                }else {
                    remaks_given.setText("N/A");
                }if(!rejectedRqOD.getAuthorizePersonRemark().equalsIgnoreCase("null")){
                    approved_remarks_text.setText(rejectedRqOD.getAuthorizePersonRemark());
                }else {
                    approved_remarks_text.setText("N/A");
                }

                EssOutdoorAttendanceReqId = rejectedRqOD.getEssOutdoorAttendanceReqId();
                tv_status_name.setText(odStatus);

                // The label gets the cancelled background and colour when the status reads
                // "Canceled" in any case, for example "canceled"; any other text gets the rejected
                // style.
                if(odStatus.equalsIgnoreCase("Canceled")){
                    System.out.println("set canceled----->");
                    tv_status_name.setBackground(getDrawable(R.drawable.drawable_background_cancelled));
                    tv_status_name.setTextColor(getResources().getColor(R.color.leave_cancel_text_color));
                } else {
                    tv_status_name.setBackground(getDrawable(R.drawable.drawable_background_rejected));
                    tv_status_name.setTextColor(getResources().getColor(R.color.leave_reject_text_color));
                }
            }



        }
        // The toolbar's built-in title is turned off because toolbar_title carries the text; the
        // up arrow is routed to onSupportNavigateUp.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like the back key, closing this screen.
        onBackPressed();
        return true;
    }

    /*Function for hide StatusBat*/
    void hideStatusBar() {
        // requestWindowFeature only takes effect before setContentView, so this must run before
        // the layout is set; below API 16 only the fullscreen flag is applied.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_leave:
                // The callback runs after the user answers. On yes the edit screen opens with no
                // extras and this screen finishes, so it does not remain on the back stack.
                Application._appContext.resultDialogmarkAttendance(FullViewRequestOD.this, "Edit OD", "Are you sure want to edit this OD?",
                        new logoutCallback() {
                            @Override
                            public void buttonResponce(boolean yes) {
                                if (yes) {
                                    Intent editIntent = new Intent(FullViewRequestOD.this, EditRequestODActivity.class);
                                    startActivity(editIntent);
                                    finish();
                                }
                            }
                        });
                break;
            case R.id.cancel_leave:
                Application._appContext.resultDialogmarkAttendance(FullViewRequestOD.this, "Cancel OD", "Are you sure want to cancel this Outdoor attendance?",
                        new logoutCallback() {
                            @Override
                            public void buttonResponce(boolean yes) {
                                if (yes) {
                                        // Uses the id stored in onCreate; the progress dialog,
                                        // snackbar and navigation all happen inside callCancelApi.
                                        callCancelApi(FullViewRequestOD.this, view, EssOutdoorAttendanceReqId);

                                }
                            }
                        });
                break;
        }
    }

    /**
     * Posts the selected request id and the first stored user's id to the cancel endpoint, then
     * goes back to the request list on success. The pending tab's cancel button calls it too.
     */
    public static void callCancelApi(final Activity activity, final View view, int EssOutdoorAttendanceReqId){
        // A failing put is only printed, so the request would still go out with whatever keys were
        // added before the failure.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("EssOutdoorAttendanceReqId",EssOutdoorAttendanceReqId);
            // Requires at least one entry in Application.userData, otherwise get(0) throws before
            // the request is sent; the first entry's id is sent as the updater.
            jsonObject.put("UpdatedById",Application.userData.get(0).getUserId());
            System.out.println("From full view EssOutdoorAttendanceReqId-------------->"+EssOutdoorAttendanceReqId);
            System.out.println("From full view UpdatedById------------->"+Application.userData.get(0).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both response callbacks hide this dialog, and the Response overload does so before
        // parsing, so a parse error does not leave it open.
        Application._appContext.showProgressDialog(activity);
        ApiCalls.postrequest("EssOutdoorAttendanceRequest/CancelOutdoorReq", jsonObject.toString(), new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                System.out.println("Apply Leave Request" + response.code());
                try {
                    Application._appContext.hideProgressDialog();
                    JSONObject mainObject = new JSONObject(response.body().toString());
                    // A reply whose EssOutdoorAttendanceReqId is not the text "null" counts as
                    // success; optString gives an empty string for a missing key, which also takes
                    // this branch. Both branches show SaveStatusMsg, and getString throws when
                    // that key is absent, ending in the catch.
                    if(!mainObject.optString("EssOutdoorAttendanceReqId").equalsIgnoreCase("null")){
                        Application._appContext.showSnackBar(mainObject.getString("SaveStatusMsg"),view);
                        // On success the request list opens as a new activity and the passed
                        // activity finishes, so callers must pass the screen that should close.
                        Intent cancelIntent = new Intent(activity, FragmentRequestODActivity.class);
                        activity.startActivity(cancelIntent);
                        activity.finish();
                    }else {
                        Application._appContext.showSnackBar(mainObject.getString("SaveStatusMsg"),view);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String response) {
                // This overload only hides the dialog and logs the text; the user sees no message.
                Application._appContext.hideProgressDialog();
                System.out.println("Apply Leave Failue Request" + response);
            }
        });
    }
}
