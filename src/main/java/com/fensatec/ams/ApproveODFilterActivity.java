/*
 * Fetches the reporting manager's employees once on creation and shows them in a list where the
 * user taps one to pick it. The model list is created with the activity and handed to
 * EmployeeListAdapter by reference, so callApiEmp refills it in place and only needs
 * notifyDataSetChanged. The static approveODFilterActivity field lets the adapter reach
 * fun_selectedItem, which closes the screen.
 */
package com.fensatec.ams;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.adapters.EmployeeListAdapter;
import com.fensatec.common.Application;
import com.fensatec.models.RmEmployeeListModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Employee picker of the Approve OD filter: lists the reporting manager's employees. A tap stores
 * the employee in Application.filteEmpSelectedName/Id (EmployeeListAdapter does that) and closes
 * the screen; FragmentApproveODActivity.onResume puts the name into the open filter dialog.
 */
public class ApproveODFilterActivity extends AppCompatActivity {
    /**
     * Set on each onCreate; EmployeeListAdapter reaches the screen through it.
     */
    public static ApproveODFilterActivity approveODFilterActivity;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private View view;
    RecyclerView rcv_employee_list;
    /**
     * Shared by reference with the adapter. It must be changed in place and never replaced, or the
     * adapter would keep showing the old list.
     */
    List<RmEmployeeListModel> rmEmployeeListModels = new ArrayList<>();
    EmployeeListAdapter employeeListAdapter;
    private String cookieToken, VerificationToken, cookie, userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so that taps on this screen's rows reach this instance rather than one from
        // an earlier opening.
        approveODFilterActivity = this;
        setContentView(R.layout.activity_approve_od_filter);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Application._appContext.changeStatusBarBgColor(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Select Employee");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view = findViewById(android.R.id.content);
        rcv_employee_list = findViewById(R.id.rcv_employee_list);
        rcv_employee_list.setLayoutManager(new LinearLayoutManager(this));
        employeeListAdapter = new EmployeeListAdapter(rmEmployeeListModels);
        rcv_employee_list.setAdapter(employeeListAdapter);

        // The list stays empty until this answer arrives; the progress dialog covers the wait.
        callApiEmp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Called by EmployeeListAdapter when a row is tapped, just before it stores the employee; one
     * employee is picked, so the screen closes.
     */
    public void fun_selectedItem() {
        finish();
        // Called after finish so that the fade replaces the default closing animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void callApiEmp() {
        // Read from the first Application.userData entry on each call. The values are kept in
        // fields only for this request.
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        userid = "" + Application.userData.get(0).getUserId();

        Application._appContext.showProgressDialog(ApproveODFilterActivity.this);
        ApiCalls.getRmEmployeeList(this, userid, cookieToken, VerificationToken, cookie, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                Application._appContext.hideProgressDialog();
                try {
                    if (response.code() == 200 || response.code() == 201) {
                        // [{"Disabled":false,"Group":null,"Selected":false,"Text":"<name>","Value":"<id>"}]
                        JSONArray jsonArray = new JSONArray(response.body());
                        // An empty array keeps whatever rows are already shown and only reports
                        // "Record not Found".
                        if (jsonArray.length() > 0) {
                            // Cleared before refilling so that a repeated call does not duplicate
                            // rows.
                            rmEmployeeListModels.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                // Android's optString turns a JSON null into the text "null", so
                                // the sample's null Group arrives as that string.
                                rmEmployeeListModels.add(new RmEmployeeListModel(jsonObject.optBoolean("Disabled"),
                                        jsonObject.optString("Group"),
                                        jsonObject.optBoolean("Selected"),
                                        jsonObject.optString("Text"),
                                        jsonObject.optString("Value")));
                            }
                            employeeListAdapter.notifyDataSetChanged();
                        } else {
                            Application._appContext.showSnackBar("Record not Found ", view);
                        }
                    } else {
                        // Non-success bodies are shown to the user as they are.
                        String errorMsg = response.errorBody().string();
                        Application._appContext.showSnackBar(errorMsg, view);
                    }
                } catch (Exception ex) {
                    // Parse errors are only printed; the progress dialog was already hidden above.
                    ex.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String data) {
                Application._appContext.hideProgressDialog();
                // A transport failure shows the connection message and leaves the list unchanged.
                Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
            }
        });
    }
}
