/*
 * Reuses the inherited leave form to create a new request of the type picked on ApplyLeave.
 * setEditData fills both date pickers with today and sets the type from the static choice instead
 * of loading a stored request. getIntentData reads nothing, and callApi posts the built JSON and
 * closes the screen on success.
 */
package com.fensatec.ams;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fensatec.adapters.ApplyLeaveAdapter;
import com.fensatec.common.Application;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * New leave request for the type chosen on ApplyLeave (ApplyLeaveAdapter.LeaveType). The form,
 * its checks and the request JSON are EditApplyLeaveRequest's; a new request has no
 * LeaveRequestId, so that key is left out, and it is sent to LeaveAssign/Apply.
 */
public class ApplyLeaveRequest extends EditApplyLeaveRequest {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Apply Leave");
    }

    /**
     * There is no stored request to edit: the leave type comes from ApplyLeave and both date
     * pickers open on today.
     */
    @Override
    void setEditData() {
        Calendar calendar = Calendar.getInstance();
        mYearFrom = mYearupto = calendar.get(Calendar.YEAR);
        mMonthFrom = mMonthUpto = calendar.get(Calendar.MONTH);
        mDayFrom = mDayUpto = calendar.get(Calendar.DAY_OF_MONTH);
        // compareValue takes the type chosen on ApplyLeave, where an edit would take the stored
        // request's type.
        compareValue = ApplyLeaveAdapter.LeaveType;
    }

    @Override
    void getIntentData() {
    }

    @Override
    public void callApi(String jsonBody) {
        final View view = findViewById(android.R.id.content);
        Application._appContext.showProgressDialog(this);
        ApiCalls.applyLeaverequest(jsonBody, new ResponceHandler() {

            @Override
            public void dataResponce(Response<String> response) {

                System.out.println("Apply Leave Request" + response.code());
                try {
                    Application._appContext.hideProgressDialog();
                    // Retrofit leaves the body null for non-2xx responses, so those end here
                    // silently once the progress dialog is hidden.
                    if (response.body() == null) {
                        return;
                    }
                    JSONObject reader = new JSONObject(response.body().toString());
                    System.out.println("Apply leave response-->" + reader);

                    // A missing Status counts as false. A missing Result makes getString throw,
                    // and that exception is only printed.
                    if (reader.optBoolean("Status")) {

                        Toast toast = Toast.makeText(getApplicationContext(), reader.getString("Result"), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        // ApplyLeave reloads the balances when it comes back to the front.
                        finish();

                    } else {
                        // On refusal the form stays open with its entries, so the user can change
                        // them.
                        Application._appContext.showSnackBar(reader.getString("Result"), view);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String error) {
                // A transport failure only hides the progress dialog; nothing is shown to the
                // user.
                Application._appContext.hideProgressDialog();
                System.out.println("Apply Leave Failue Request" + error);

            }
        });
    }
}
