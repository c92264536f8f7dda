/*
 * Shows the signed-in user's leave balances and leads on to the request form and the comp-off
 * dialog. onCreate relies on the inherited setup for the layout, drawer and swipe refresh, then
 * hides the date filter and binds the list views. callApi and callApiRefresh override the
 * inherited ones, so inherited calls to them reach the balance request instead of the comp-off
 * one. callApi rebuilds the shared Application.applyLeaveModelMain list from the server's JSON
 * array, parsing each row's XML fragments with the inherited parsers, and then attaches
 * applyLeaveAdapter, which is built with only this activity and so depends on that shared list.
 * Error bodies from the server choose one of the inherited logout paths.
 */
package com.fensatec.ams;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.adapters.ApplyLeaveAdapter;
import com.fensatec.adapters.CompOffAdapter;
import com.fensatec.common.Application;
import com.fensatec.models.ApplyLeaveModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Leave balance home: one row per leave type from LeaveAssign/EssLeavebalance, with the user's
 * requests of that type and, for a comp-off type, its comp-off dates.
 * CompOffApprovedDetails and CompOffDetails are copies of this screen (same layout apply_leave_home,
 * drawer, logout and the LeaveData/CompoffData XML parsers), so this class takes all of that from
 * CompOffApprovedDetails and replaces only the comp-off list by the leave balances.
 */
public class ApplyLeave extends CompOffApprovedDetails {

    /**
     * Found in onCreate after the inherited layout is set. callApi toggles both views so that only
     * one of them is visible.
     */
    private RecyclerView recyclerView;
    private LinearLayout layout_nodata;
    /**
     * Created once in onCreate and attached again after every successful load. It is given no list
     * of its own.
     */
    private ApplyLeaveAdapter applyLeaveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the inherited onCreate sets the shared layout, so the findViewById calls
        // below would return null before it.
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Leave");
        // The date filter belongs to the comp-off lists only.
        filter_comp.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layout_nodata = (LinearLayout) findViewById(R.id.layout_nodata);
        applyLeaveAdapter = new ApplyLeaveAdapter(this);
    }

    /**
     * ApplyLeaveAdapter has set ApplyLeaveAdapter.LeaveType; the request screen applies for that
     * type.
     */
    public void callActivityRequest() {
        // No extras are passed. ApplyLeaveRequest.setEditData reads ApplyLeaveAdapter.LeaveType
        // directly, so that static must be set before this is called.
        Intent intent = new Intent(ApplyLeave.this, ApplyLeaveRequest.class);
        startActivity(intent);
    }

    /**
     * Lists the comp-off dates of one leave type and when they expire. ApplyLeaveAdapter sets
     * Application.compoffDataList before it calls this.
     */
    public void Dialog(ApplyLeave applyLeave) {
        // The list is built in code on each call, with a fresh CompOffAdapter, so the dialog shows
        // whatever comp-off list is current when it opens.
        RecyclerView compOffList = new RecyclerView(applyLeave);
        compOffList.setLayoutManager(new LinearLayoutManager(applyLeave));
        compOffList.setAdapter(new CompOffAdapter(applyLeave));
        // The OK button has a null listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(applyLeave)
                .setTitle("Comp-Off")
                .setView(compOffList)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Loads the balance of every leave type. Each element carries its requests as LeaveData and,
     * for a comp-off type, its comp-off dates as CompoffData, both XML fragments read with the
     * parsers of CompOffApprovedDetails.
     */
    @Override
    public void callApi() {
        // All six values come from the first entry of Application.userData. With an empty list
        // this throws before any request is made.
        String cookieToken = Application.userData.get(0).getCookieToken();
        String VerificationToken = Application.userData.get(0).getToken_verification();
        String cookie = Application.userData.get(0).getCookie();
        String email = Application.userData.get(0).getEmail();
        String password = Application.userData.get(0).getPassword();
        // Concatenation turns the user id into the string form the call takes.
        String userid = "" + Application.userData.get(0).getUserId();

        ApiCalls.getleaveDetails(this, userid, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                // Both callbacks first hide the progress dialog and stop the swipe spinner, so
                // neither stays on screen whatever the outcome below.
                Application._appContext.hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                try {
                    // Only 200 and 201 count as success; every other status goes to the error-body
                    // branch.
                    if (response.code() == 200 || response.code() == 201) {
                        // The list is replaced only after a successful response, so a failed
                        // reload keeps the rows already shown.
                        Application.applyLeaveModelMain.getApplyLeaveModels().clear();
                        JSONArray leaveArray = new JSONArray(response.body());
                        for (int i = 0; i < leaveArray.length(); i++) {
                            JSONObject resultData = leaveArray.optJSONObject(i);
                            // Missing keys fall back to the org.json defaults: "" for strings, 0
                            // for ints, false for booleans and NaN for doubles, so a row without
                            // Availed carries NaN rather than 0. LeaveData is read once and handed
                            // to four inherited parsers: getXMLData, getXPendingApplyMLData,
                            // getAcceptedLeaveXMLData and getRejecetedLeaveXMLData.
                            String leaveData = resultData.optString("LeaveData");
                            // The arguments are positional, so their order must match the
                            // ApplyLeaveModel constructor exactly. Swapping two arguments of the
                            // same type, such as two doubles, still compiles and puts the values
                            // into the wrong fields.
                            Application.applyLeaveModelMain.getApplyLeaveModels().add(new ApplyLeaveModel(
                                    resultData.optString("AuthorizePersonRemark"),
                                    resultData.optDouble("Availed"),
                                    resultData.optBoolean("CanCancelbyUser"),
                                    resultData.optInt("CreatedById"),
                                    resultData.optInt("EmployeeId"),
                                    resultData.optString("FromDate"),
                                    resultData.optInt("HalfDayType"),
                                    resultData.optBoolean("IsHalfDay"),
                                    resultData.optBoolean("IsshortLeave"),
                                    resultData.optDouble("LeaveBalance"),
                                    getXMLData(leaveData),
                                    resultData.optString("LeaveName"),
                                    resultData.optInt("LeaveRequestId"),
                                    resultData.optInt("LeaveTypeId"),
                                    resultData.optDouble("PendingApproval"),
                                    resultData.optString("Remarks"),
                                    resultData.optString("Result"),
                                    resultData.optInt("RowNum"),
                                    resultData.optString("ShortLeaveStartTime"),
                                    resultData.optString("ShortName"),
                                    resultData.optBoolean("Status"),
                                    resultData.optDouble("TotalLeave"),
                                    resultData.optString("UptoDate"),
                                    resultData.optBoolean("IsCompOff"),
                                    getXPendingApplyMLData(leaveData),
                                    getAcceptedLeaveXMLData(leaveData),
                                    getRejecetedLeaveXMLData(leaveData),
                                    getCompData(resultData.optString("CompoffData"))));
                        }

                        // An empty array hides the list and shows the no-data panel; any row at
                        // all reverses that.
                        if (leaveArray.length() == 0) {
                            layout_nodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            layout_nodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        // The layout manager, animator and adapter are set again on each
                        // successful load. Setting the adapter again makes the list rebind from
                        // the refreshed shared rows.
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ApplyLeave.this);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(applyLeaveAdapter);
                    } else {
                        // The error body text, not the HTTP status, chooses the outcome. The exact
                        // strings 301, 302 and 303 each lead to their own inherited logout. After
                        // those, substring matches are tried in order, so a body containing both
                        // phrases takes the "Please contact admin" branch.
                        String error = response.errorBody().string();
                        if (error.equalsIgnoreCase("301")) {
                            log.info("==========301 =============");
                            logoutTrueForce();
                        } else if (error.equalsIgnoreCase("302")) {
                            log.info("==========302 =============");
                            logoutTrueChangePassword();
                        } else if (error.equalsIgnoreCase("303")) {
                            log.info("==========303 =============");
                            logoutTrue303();
                        } else if (error.contains("Please contact admin")) {
                            log.info("==========" + error + " =============");
                            // This message reaches the user as the server sent it. A body
                            // containing "Invalid" is replaced by the fixed text below instead.
                            logoutError(error);
                        } else if (error.contains("Invalid")) {
                            log.info("==========" + error + " =============");
                            logoutError("There is some update in app please logout and login again!");
                        } else {
                            System.out.println(response.code());
                            log.error("Apply Leave Error  " + error);
                            // Anything else only reaches the user as a snackbar on the inherited
                            // view, and the list stays as it was.
                            Application._appContext.showSnackBar(error, view);
                        }
                    }
                } catch (Exception e) {
                    // A malformed body lands here and is only logged. The progress dialog and the
                    // spinner were already stopped above.
                    log.error("========== Leave Json exception=============" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String responce) {
                Application._appContext.hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                // The connectivity check only picks the log text; the user sees the same snackbar
                // either way.
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    log.error("Due to network congestion, unable to connect server!");
                } else {
                    log.error("Please check your internet connection either its not working or disconnected!");
                }
                Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
            }
        });
    }

    /**
     * Pull to refresh: the same load, which stops the spinner when its answer arrives.
     */
    @Override
    public void callApiRefresh() {
        callApi();
    }

    @Override
    public void onClick(View v) {
        // In CompOffApprovedDetails this entry is the screen itself and only closes the drawer;
        // here it opens that screen.
        if (v.getId() == R.id.comp_approved) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(new Intent(Application._appContext, FragmentApproveCompOffActivity.class));
            drawer.closeDrawers();
        } else {
            // Every other drawer entry keeps the inherited handling.
            super.onClick(v);
        }
    }
}
