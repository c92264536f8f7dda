/*
 * Shows one comp-off record that arrives in Intent extras and lets the user request that comp-off
 * with a remark. onCreate sets up the toolbar, binds the views in findId and then fills them in
 * getIntentData. getIntentData also decides whether the apply button is shown, using the status
 * code and, when the working-hours rule applies, shift hours against working hours. Tapping the
 * button opens a remarks dialog whose OK button sends the position read from the extras and the
 * trimmed remark through ApiCalls.submitCompOff. The response handler closes the screen on success
 * and otherwise shows the server's message.
 */
package com.fensatec.ams;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.common.Application;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import org.json.JSONObject;

import retrofit2.Response;

public class CompOffDetailsActivity extends AppCompatActivity implements View.OnClickListener{

    TextView tv_compoff_type,tv_attendance_date,tv_in_time,tv_out_time,tv_shift_hrs,tv_remarks;
    Button btn_apply_comp_off;

    /**
     * Position read from the "_key_pos" extra, 0 when that extra is absent; it is the only value
     * identifying the record that the submit request receives.
     */
    int itemPosition;

    private Toolbar toolbar;
    private TextView toolbar_title;

    /**
     * The remark field and the dialog live in fields so the dialog's button listeners can read the
     * text and dismiss the dialog; each OTPDialog call replaces both.
     */
    private EditText remark;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compoff_details);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        Application._appContext.changeStatusBarBgColor(this);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Comp-Off Details");
        setSupportActionBar(toolbar);
        // The default title is hidden because toolbar_title carries the screen title, and
        // home-as-up routes the navigation icon's tap to onSupportNavigateUp.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // findId must run before getIntentData, which writes into the views that findId looks up.
        findId();
        getIntentData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    private void findId() {
        tv_compoff_type = (TextView) findViewById(R.id.tv_compoff_type);
        tv_attendance_date = (TextView) findViewById(R.id.tv_attendance_date);
        tv_in_time = (TextView) findViewById(R.id.tv_in_time);
        tv_out_time = (TextView) findViewById(R.id.tv_out_time);
        tv_shift_hrs = (TextView) findViewById(R.id.tv_shift_hrs);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);

        btn_apply_comp_off = (Button) findViewById(R.id.btn_apply_comp_off);
        btn_apply_comp_off.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply_comp_off:
                // itemPosition was already set by getIntentData during onCreate.
                OTPDialog(CompOffDetailsActivity.this, "Comp-off Remarks", itemPosition);
                break;
        }
    }

    /**
     * Reads the record's fields from the extras and decides whether the button is visible. Numeric
     * extras default to 0 and the boolean defaults to false, so a missing status code hides the
     * button. The button is visible only for status -1, and when isCompOffWH is true it also needs
     * ShiftHrs <= WorkingHrs. Example: shift 8, worked 8.5 and status -1 shows it; shift 8 with
     * 7.5 worked hides it and puts the working-hours message in the remarks whatever the status.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            itemPosition = intent.getIntExtra("_key_pos",0);
            String CompOffType = intent.getStringExtra("key_week_off_type");
            String CompOffDate = intent.getStringExtra("key_att_date");
            String InTime = intent.getStringExtra("key_in_time");
            String OutTime = intent.getStringExtra("key_out_time");
            double WorkingHrs = intent.getDoubleExtra("key_working_hrs",0);
            int ShiftHrs = intent.getIntExtra("key_shift_hrs",0);
            String Remarks = intent.getStringExtra("key_remarks");
            int statusCode = intent.getIntExtra("key_status_code",0);
            boolean  isCompOffWH = intent.getBooleanExtra("key_iscomp_off_working_hrs",false);

            System.out.println("Remarks-------->"+Remarks);
            System.out.println("statusCode-------->"+statusCode);

            tv_compoff_type.setText(CompOffType);
            tv_attendance_date.setText(Application.convertIsoDatetoSpecificFormat(CompOffDate));
            tv_in_time.setText(InTime);
            tv_remarks.setText(Remarks);
            // An out time that is absent, empty or the literal text "null" (case ignored) shows as
            // "N/A".
            if (OutTime != null && !OutTime.isEmpty() && !OutTime.equalsIgnoreCase("null")){
                tv_out_time.setText(OutTime);
            }else{
                tv_out_time.setText("N/A");
            }
            // Concatenating with a string makes the int into text; setText with a bare int would
            // be read as a string resource id.
            tv_shift_hrs.setText(""+ShiftHrs);

            if(isCompOffWH){
                System.out.println("first--------->");
                // The int shift hours are widened to double for the compare, so 8 shift hours
                // against 8.0 worked passes.
                if (ShiftHrs <= WorkingHrs){
                    if (statusCode == -1){
                        btn_apply_comp_off.setVisibility(View.VISIBLE);
                    }else if (statusCode == 0){
                        btn_apply_comp_off.setVisibility(View.GONE);
                        if (Remarks != null && !Remarks.isEmpty() && !Remarks.equalsIgnoreCase("null")){
                            tv_remarks.setText(Remarks);
                        }else{
                            tv_remarks.setText("N/A");
                        }
                    }else if (statusCode == 1){
                        btn_apply_comp_off.setVisibility(View.GONE);
                        if (Remarks != null && !Remarks.isEmpty() && !Remarks.equalsIgnoreCase("null")){
                            tv_remarks.setText(Remarks);
                        }else{
                            tv_remarks.setText("N/A");
                        }
                    }else{
                        // Any other status code, such as 2, hides the button and shows the
                        // working-hours message.
                        btn_apply_comp_off.setVisibility(View.GONE);
                        tv_remarks.setText("Can not request comp-off due to working hours is less then shift hours.");
                    }
                }else{
                    btn_apply_comp_off.setVisibility(View.GONE);
                    tv_remarks.setText("Can not request comp-off due to working hours is less then shift hours.");
                }
            } else {
                // Without the working-hours rule only status -1 matters, and the remarks keep the
                // extra's text set above.
                if (statusCode == -1){
                    btn_apply_comp_off.setVisibility(View.VISIBLE);
                }else{
                    btn_apply_comp_off.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds and shows the remarks dialog for the given position. The activity argument supplies
     * the builder context and the inflater, while the OK handler's toasts and progress dialog use
     * this activity directly.
     */
    public void OTPDialog(Activity activity, String title, int position){

        // A theme id of 0 lets the builder take the default alert dialog theme from the context.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, 0);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_approve_remark, null);
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        // Back presses and outside taps do not close the dialog; only Cancel, or OK with a
        // non-empty remark, dismisses it.
        alertDialog.setCancelable(false);

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // This resource background is set after the transparent one and replaces it.
        window.setBackgroundDrawableResource(R.drawable.inset_pop_approve);

        alertDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        TextView headText=(TextView)dialogView.findViewById(R.id.headText);
        headText.setText(title);

        TextView textview=(TextView)dialogView.findViewById(R.id.textview);
        textview.setText("Enter the remarks");
        // The shared popup layout's helper text and its cal_pop section are hidden for this use.
        textview.setVisibility(View.GONE);
        LinearLayout cal_pop=(LinearLayout)dialogView.findViewById(R.id.cal_pop);
        remark=(EditText)dialogView.findViewById(R.id.remark);

        cal_pop.setVisibility(View.GONE);

        // This mode is set after the earlier one, so it is the mode in effect when the dialog
        // shows.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Button buttonOk = (Button) dialogView.findViewById(R.id.button_ok);
        Button buttonCancel = (Button) dialogView.findViewById(R.id.button_cancel);

        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty remark keeps the dialog open and shows a toast at the top of the
                // screen.
                if (remark.getText().toString().isEmpty()) {
                    Toast myToast = Toast.makeText(Application._appContext, "Please enter remark", Toast.LENGTH_SHORT);
                    myToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    myToast.show();
                } else {
                    // The progress dialog opened here is closed on every path that keeps the
                    // screen open.
                    Application._appContext.showProgressDialogUser(CompOffDetailsActivity.this);

                    // The request carries the position from the extras and the remark with
                    // surrounding spaces removed.
                    ApiCalls.submitCompOff(position, remark.getText().toString().trim(), new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> response) {
                            JSONObject json_Result;
                            try {
                                // Both 200 and 201 count as a reply to parse. The body must be
                                // JSON holding a "Result" object whose boolean "Status" chooses
                                // the branch, and that object's own "Result" string is the message
                                // shown in either branch.
                                if (response.code() == 200 || response.code() == 201) {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    if (jsonObject.has("Result")) {
                                        // If "Result" is not an object this yields null and the
                                        // next line throws, which the catch block handles by
                                        // closing the progress dialog.
                                        json_Result = jsonObject.optJSONObject("Result");
                                        boolean Status = json_Result.optBoolean("Status");
                                        if (Status){
                                            Toast.makeText(CompOffDetailsActivity.this, json_Result.optString("Result"), Toast.LENGTH_LONG).show();
                                            // Success closes this screen and returns to the
                                            // caller.
                                            finish();
                                        }else{
                                            Toast.makeText(CompOffDetailsActivity.this, json_Result.optString("Result"), Toast.LENGTH_LONG).show();
                                            Application._appContext.hideProgressDialog();
                                        }
                                    }else{
                                        Application._appContext.hideProgressDialog();
                                    }
                                } else {
                                    // The error body text is shown as a toast; if errorBody() is
                                    // null, the exception goes to the catch block.
                                    String errorPost = response.errorBody().string();
                                    Application._appContext.hideProgressDialog();
                                    Toast.makeText(CompOffDetailsActivity.this, errorPost, Toast.LENGTH_LONG).show();
                                    if (errorPost.equalsIgnoreCase("301")) {
                                    } else if (errorPost.equalsIgnoreCase("302")) {
                                    } else if (errorPost.equalsIgnoreCase("303")) {
                                    } else if (errorPost.contains("Please contact admin")) {
                                    } else if (errorPost.contains("Invalid")) {
                                    } else {
                                        System.out.println(response.code());
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse or read failure only closes the progress dialog and
                                // shows no message.
                                Application._appContext.hideProgressDialog();
                            }
                        }

                        @Override
                        public void dataResponce(String response) {
                            // The String overload handles a failed call. With a connection present
                            // the toast reports a server problem, and without one it asks the user
                            // to check the network.
                            Application._appContext.hideProgressDialog();
                            if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                                Toast.makeText(CompOffDetailsActivity.this, "Due to network congestion, unable to connect server!", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(CompOffDetailsActivity.this, "Please check your internet connection either its not working or disconnected!", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    // The remarks dialog closes as soon as the request starts, while the progress
                    // dialog stays up until the handler runs.
                    alertDialog.dismiss();
                }
            }
        });

        alertDialog.show();

    }

}
