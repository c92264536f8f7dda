/*
 * Shows the full details of one leave request, taken from one of three shared lists in Application
 * (pending, accepted or rejected), and lets the user cancel, withdraw or edit it. onCreate reads
 * the "titleName" and "pos" extras, then shows one button row, both rows or neither to match the
 * title. setData then fills the text views from the item at pos in the matching list and stores
 * its LeaveRequestId. Each button first asks for confirmation through a dialog callback. Only
 * after that does the code call the cancel or withdrawal API or open the edit screen. A successful
 * API reply sends the user back to ApplyLeave and closes this screen.
 */
package com.fensatec.ams;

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

import com.fensatec.adapters.ApplyLeaveAdapter;
import com.fensatec.common.Application;
import com.fensatec.common.logoutCallback;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class FullViewApplyLeave extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView toolbar_title;
    TextView tv_status_name;
    /**
     * Chooses which shared list setData reads and which buttons and sections onCreate shows. The
     * two exact titles match case-insensitively, and any other title is treated as rejected.
     */
    private String title;
    /**
     * Index into the list that title selects. It must be within that list's range, or every
     * get(pos) in setData throws IndexOutOfBoundsException.
     */
    private int pos;
    private Button cancel_leave, withdrawal_btn, edit_leave;
    private View view;
    private TextView from_date, upto_date, requested_on_date, responded_on_date, responded_by_name, remaks_given, approved_remarks_text;
    private RelativeLayout single_button_layoout, both_button_layoout;
    private LinearLayout requested_on_layout, responded_by_layout, remarks_layout, approved_remarks_layout,view_below_req_od;
    private TextView leave_type;
    /**
     * Set only by setData and sent to both the cancel and withdrawal APIs, so those calls depend
     * on setData having run first.
     */
    private String LeaveRequestId;
    private View view1;

    /**
     * Static, so it is shared by every instance and holds the position from the last detail screen
     * opened. Other classes can read it without an intent extra.
     */
    public static int editLeavePos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_view_apply_leave_content);
        // Replaces the default opening animation with a fade in and fade out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Root content view, used later as the anchor for snackbars shown from the API callbacks.
        view = findViewById(android.R.id.content);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        Application._appContext.changeStatusBarBgColor(this);

        leave_type = (TextView) findViewById(R.id.leave_type);
        from_date = (TextView) findViewById(R.id.from_date);
        upto_date = (TextView) findViewById(R.id.upto_date);
        requested_on_date = (TextView) findViewById(R.id.requested_on_date);
        responded_on_date = (TextView) findViewById(R.id.responded_on_date);
        responded_by_name = (TextView) findViewById(R.id.responded_by_name);
        remaks_given = (TextView) findViewById(R.id.remaks_given);
        approved_remarks_text = (TextView) findViewById(R.id.approved_remarks_text);
        requested_on_layout = (LinearLayout) findViewById(R.id.requested_on_layout);
        responded_by_layout = (LinearLayout) findViewById(R.id.responded_by_layout);
        remarks_layout = (LinearLayout) findViewById(R.id.remarks_layout);
        approved_remarks_layout = (LinearLayout) findViewById(R.id.approved_remarks_layout);
        single_button_layoout = (RelativeLayout) findViewById(R.id.single_button_layoout);
        both_button_layoout = (RelativeLayout) findViewById(R.id.both_button_layoout);
        edit_leave = (Button) findViewById(R.id.edit_leave);
        cancel_leave = (Button) findViewById(R.id.cancel_leave);
        edit_leave = (Button) findViewById(R.id.edit_leave);
        withdrawal_btn = (Button) findViewById(R.id.withdrawal_btn);
        view1 = (View) findViewById(R.id.view1);
        // Both button rows start hidden, and the title branch below shows at most one of them. The
        // rejected branch leaves both hidden.
        both_button_layoout.setVisibility(View.GONE);
        single_button_layoout.setVisibility(View.GONE);
        tv_status_name = findViewById(R.id.tv_status_name);

        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            title = null;
            toolbar_title.setText("");
        } else {
            // The chained assignment sets the instance pos and the static editLeavePos together.
            // Bundle.getInt returns 0 when "pos" is missing, so the first item would be shown.
            pos = editLeavePos = extras.getInt("pos");
            title = extras.getString("titleName");
            System.out.println("Item position Full view--->" + editLeavePos);
            // Pending requests keep the edit button and show the two-button row. The requested-on,
            // responded-by and approved-remarks sections and view1 are hidden. setData still fills
            // requested_on_date, but it stays out of sight.
            if (title.equalsIgnoreCase("Pending Earned Leave")) {
                edit_leave.setVisibility(View.VISIBLE);
                // Toolbar text is the state word followed by the static
                // ApplyLeaveAdapter.LeaveType.
                toolbar_title.setText("Pending " + ApplyLeaveAdapter.LeaveType);
                requested_on_layout.setVisibility(View.GONE);
                responded_by_layout.setVisibility(View.GONE);
                approved_remarks_layout.setVisibility(View.GONE);
                both_button_layoout.setVisibility(View.VISIBLE);
                single_button_layoout.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);

            } else if (title.equalsIgnoreCase("Accepted Earned Leave")) {
                edit_leave.setVisibility(View.GONE);
                toolbar_title.setText("Accepted " + ApplyLeaveAdapter.LeaveType);
                both_button_layoout.setVisibility(View.GONE);
                single_button_layoout.setVisibility(View.VISIBLE);
            } else {
                edit_leave.setVisibility(View.GONE);
                toolbar_title.setText("Rejected " + ApplyLeaveAdapter.LeaveType);
                both_button_layoout.setVisibility(View.GONE);
                single_button_layoout.setVisibility(View.GONE);
                tv_status_name.setVisibility(View.VISIBLE);
            }

        }


        // The built-in title is turned off because toolbar_title shows the text. The home-as-up
        // arrow is routed to onSupportNavigateUp.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cancel_leave.setOnClickListener(this);
        withdrawal_btn.setOnClickListener(this);
        edit_leave.setOnClickListener(this);
        // Must run after the title branch, because it reads title and pos set there.
        setData();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Each branch reads the same item again and again through get(pos) on its list. The leave-type
     * label is built the same way in all three: an isshortLeave of "0" means a day leave, and then
     * an isHalfDay of "0" means "Full Day". Otherwise a half-day type of "1" gives the first half,
     * and any other value gives the second half. For example isshortLeave "0", isHalfDay "1" and
     * type "2" produce "Half Day(Second half)". A non-"0" isshortLeave produces "Short Leave ("
     * plus the start time plus ")".
     */
    private void setData() {
        if (title.equalsIgnoreCase("Pending Earned Leave")) {
            if (Application.pendingApplyLeaves.get(pos).getIsshortLeave().equalsIgnoreCase("0")) {
                if (Application.pendingApplyLeaves.get(pos).getIsHalfDay().equalsIgnoreCase("0")) {
                    leave_type.setText("Full Day");
                } else {
                    // The pending list uses getHalfDayType, while the accepted and rejected lists
                    // use getHalfDayTypeId.
                    if (Application.pendingApplyLeaves.get(pos).getHalfDayType().equalsIgnoreCase("1")) {
                        leave_type.setText("Half Day(First half)");
                    } else {
                        leave_type.setText("Half Day(Second half)");
                    }
                }
            } else {
                leave_type.setText("Short Leave (" + Application.pendingApplyLeaves.get(pos).getShortLeaveStartTime() + ")");
            }
            // A CanCancelbyUser of "0" hides the withdrawal button, and any other value shows it.
            if (Application.pendingApplyLeaves.get(pos).getCanCancelbyUser().equalsIgnoreCase("0")) {
                withdrawal_btn.setVisibility(View.GONE);
            } else {
                withdrawal_btn.setVisibility(View.VISIBLE);
            }


            from_date.setText(Application.pendingApplyLeaves.get(pos).getFromDate());
            upto_date.setText(Application.pendingApplyLeaves.get(pos).getUptoDate());
            requested_on_date.setText(Application.pendingApplyLeaves.get(pos).getCreatedDatetime());

            remaks_given.setText(Application.pendingApplyLeaves.get(pos).getRemarks());


            LeaveRequestId = Application.pendingApplyLeaves.get(pos).getLeaveRequestId();

        } else if (title.equalsIgnoreCase("Accepted Earned Leave")) {
            if (Application.acceptedApplyLeaves.get(pos).getIsshortLeave().equalsIgnoreCase("0")) {
                if (Application.acceptedApplyLeaves.get(pos).getIsHalfDay().equalsIgnoreCase("0")) {
                    leave_type.setText("Full Day");
                } else {
                    if (Application.acceptedApplyLeaves.get(pos).getHalfDayTypeId().equalsIgnoreCase("1")) {
                        leave_type.setText("Half Day(First half)");
                    } else {
                        leave_type.setText("Half Day(Second half)");
                    }
                }
            } else {
                leave_type.setText("Short Leave (" + Application.acceptedApplyLeaves.get(pos).getShortLeaveStartTime() + ")");
            }

            if (Application.acceptedApplyLeaves.get(pos).getCanCancelbyUser().equalsIgnoreCase("0")) {
                withdrawal_btn.setVisibility(View.GONE);
            } else {
                withdrawal_btn.setVisibility(View.VISIBLE);
            }


            from_date.setText(Application.acceptedApplyLeaves.get(pos).getFromDate());
            upto_date.setText(Application.acceptedApplyLeaves.get(pos).getUptoDate());
            requested_on_date.setText(Application.acceptedApplyLeaves.get(pos).getCreatedDatetime());
            // A respondedOn of "null" (the text) or "-", in any letter case, is shown as "N/A".
            // Any other value is shown as it is.
            if (!Application.acceptedApplyLeaves.get(pos).getRespondedOn().equalsIgnoreCase("null") && !Application.acceptedApplyLeaves.get(pos).getRespondedOn().equalsIgnoreCase("-")) {
                responded_on_date.setText(Application.acceptedApplyLeaves.get(pos).getRespondedOn());
            } else {
                responded_on_date.setText("N/A");
            }
            responded_by_name.setText(Application.acceptedApplyLeaves.get(pos).getRespondedBy());

            remaks_given.setText(Application.acceptedApplyLeaves.get(pos).getRemarks());

            // An empty authoriser remark is shown as "N/A". A null remark would throw here instead
            // of falling through.
            if (Application.acceptedApplyLeaves.get(pos).getAuthorizePersonRemark().equalsIgnoreCase("")) {
                approved_remarks_text.setText("N/A");
            } else {
                approved_remarks_text.setText(Application.acceptedApplyLeaves.get(pos).getAuthorizePersonRemark());
            }
            LeaveRequestId = Application.acceptedApplyLeaves.get(pos).getLeaveRequestId();
        } else {
            if (Application.rejectedApplyLeaves.get(pos).getIsshortLeave().equalsIgnoreCase("0")) {
                if (Application.rejectedApplyLeaves.get(pos).getIsHalfDay().equalsIgnoreCase("0")) {
                    leave_type.setText("Full Day");
                } else {
                    if (Application.rejectedApplyLeaves.get(pos).getHalfDayTypeId().equalsIgnoreCase("1")) {
                        leave_type.setText("Half Day(First half)");
                    } else {
                        leave_type.setText("Half Day(Second half)");
                    }
                }
            } else {
                leave_type.setText("Short Leave (" + Application.rejectedApplyLeaves.get(pos).getShortLeaveStartTime() + ")");
            }

            from_date.setText(Application.rejectedApplyLeaves.get(pos).getFromDate());
            upto_date.setText(Application.rejectedApplyLeaves.get(pos).getUptoDate());
            requested_on_date.setText(Application.rejectedApplyLeaves.get(pos).getCreatedDatetime());
            System.out.println("sajkjhkashdlkjals" + Application.rejectedApplyLeaves.get(pos).getRespondedOn());
            if (!Application.rejectedApplyLeaves.get(pos).getRespondedOn().equalsIgnoreCase("null") && !Application.rejectedApplyLeaves.get(pos).getRespondedOn().equalsIgnoreCase("-")) {
                responded_on_date.setText(Application.rejectedApplyLeaves.get(pos).getRespondedOn());
            } else {
                responded_on_date.setText("N/A");
            }
            responded_by_name.setText(Application.rejectedApplyLeaves.get(pos).getRespondedBy());

            remaks_given.setText(Application.rejectedApplyLeaves.get(pos).getRemarks());

            if (Application.rejectedApplyLeaves.get(pos).getAuthorizePersonRemark().equalsIgnoreCase("")) {
                approved_remarks_text.setText("N/A");
            } else {
                approved_remarks_text.setText(Application.rejectedApplyLeaves.get(pos).getAuthorizePersonRemark());
            }
            LeaveRequestId = Application.rejectedApplyLeaves.get(pos).getLeaveRequestId();

            tv_status_name.setText(Application.rejectedApplyLeaves.get(pos).getStatusName());
            // contains is case-sensitive. A status such as "Rejected by approver" gets the reject
            // background and colour, while "Cancelled", or a lowercase "rejected", gets the cancel
            // style.
            if (Application.rejectedApplyLeaves.get(pos).getStatusName().contains("Rejected")) {
                tv_status_name.setBackgroundResource(R.drawable.bg_reject);
                tv_status_name.setTextColor(getResources().getColor(R.color.leave_reject_text_color));
            } else {
                tv_status_name.setBackgroundResource(R.drawable.bg_cancel_leave);
                tv_status_name.setTextColor(getResources().getColor(R.color.leave_cancel_text_color));
            }
        }
    }

    /**
     * requestWindowFeature must be called before setContentView, so this only works if called
     * before the layout is set. Both branches set the fullscreen window flag. The newer-SDK branch
     * also drops the window title.
     */
    void hideStatusBar() {
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onClick(View v) {
        // Every action waits for the shared confirmation dialog. Its callback acts only when
        // isConfirmed is true, and declining does nothing.
        switch (v.getId()) {
            case R.id.cancel_leave:
                Application._appContext.resultDialogmarkAttendance(FullViewApplyLeave.this, "Cancel leave", "Are you sure want to cancel this leave?", new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean isConfirmed) {
                        if (isConfirmed) {
                            callCancelApi();
                        }
                    }
                });
                break;
            case R.id.withdrawal_btn:
                Application._appContext.resultDialogmarkAttendance(FullViewApplyLeave.this, "Withdrawal leave", "Are you sure want to withdrawal this leave?", new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean isConfirmed) {
                        if (isConfirmed) {
                            callWithdrawalApi();
                        }
                    }
                });
                break;
            case R.id.edit_leave:


                Application._appContext.resultDialogmarkAttendance(FullViewApplyLeave.this, "Edit Leave", "Are you sure want to edit this leave?", new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean isConfirmed) {
                        if (isConfirmed) {
                            // This intent carries no extras. The only position this class exposes
                            // to the edit screen is the static editLeavePos.
                            Intent intent = new Intent(FullViewApplyLeave.this, EditApplyLeaveRequest.class);
                            startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    public void callCancelApi() {
        // The progress dialog is hidden in both response callbacks, whether or not the reply
        // parses.
        Application._appContext.showProgressDialog(this);
        // The user id from the first entry of Application.userData is sent for both user
        // parameters, turned into a String by appending "". That list must be non-empty.
        ApiCalls.cancelLeave(LeaveRequestId, Application.userData.get(0).getUserId() + "", Application.userData.get(0).getUserId() + "", new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {

                System.out.println("Apply Leave Request" + response.code());
                try {
                    // The dialog is hidden before parsing, so a JSONException still leaves the
                    // screen usable.
                    Application._appContext.hideProgressDialog();
                    // response.body() can be null, for example on a non-2xx reply. It is then read
                    // as the text "null", which throws a JSONException that the catch handles.
                    JSONObject rootObj = new JSONObject(String.valueOf(response.body()));
                    // optBoolean returns false when "Status" is missing or not a boolean, which
                    // sends the reply to the else branch. getString("Result") throws if "Result"
                    // is missing, and the catch then only prints the stack trace, with no
                    // snackbar.
                    if (rootObj.optBoolean("Status")) {
                        Application._appContext.showSnackBar(rootObj.getString("Result"), view);
                        // On success the list screen is started again and this screen is finished,
                        // so back does not return to the details of the request just changed.
                        Intent intent = new Intent(FullViewApplyLeave.this, ApplyLeave.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Application._appContext.showSnackBar(rootObj.getString("Result"), view);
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

    /**
     * Same flow as callCancelApi, but it calls the withdrawal endpoint, with the same
     * LeaveRequestId and user id arguments.
     */
    public void callWithdrawalApi() {
        Application._appContext.showProgressDialog(this);
        ApiCalls.withdrawalLeave(LeaveRequestId, Application.userData.get(0).getUserId() + "", Application.userData.get(0).getUserId() + "", new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {

                System.out.println("Apply Leave Request" + response.code());
                try {
                    Application._appContext.hideProgressDialog();
                    // A null body is handled as in callCancelApi: it becomes the text "null", and
                    // the JSONException from parsing it is caught below.
                    JSONObject rootObj = new JSONObject(String.valueOf(response.body()));
                    // The same Status and Result rules as the cancel reply apply: false or missing
                    // Status shows the Result message and stays on this screen.
                    if (rootObj.optBoolean("Status")) {
                        Application._appContext.showSnackBar(rootObj.getString("Result"), view);
                        Intent intent = new Intent(FullViewApplyLeave.this, ApplyLeave.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Application._appContext.showSnackBar(rootObj.getString("Result"), view);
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
