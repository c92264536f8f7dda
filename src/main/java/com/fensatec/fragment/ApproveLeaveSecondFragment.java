/*
 * Loads leave-approval records for the stored user, sorts them by their Status field into pending,
 * accepted and rejected lists on the shared Application.approveLeaveMain model, and shows only the
 * accepted list in a RecyclerView, or a no-data panel when that list is empty. Loading starts from
 * setMenuVisibility each time the page becomes visible. callApi sends the request, parses the
 * reply and calls bindDta, which needs the views that onCreateView looked up. Error replies whose
 * body matches certain codes or text go to the logout methods. Each logout method confirms through
 * a dialog, then clears three local tables, cancels the logout alarm, opens LoginActivity and
 * finishes the host activity.
 */
package com.fensatec.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensatec.adapters.FragmentApprooveSecondAdapter;
import com.fensatec.ams.FullViewApproveLeave;
import com.fensatec.ams.LoginActivity;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.common.logoutCallback;
import com.fensatec.models.ApproveLeaveMain;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The list data lives in the static Application.approveLeaveMain model rather than in this
 * fragment, so any code reading that model sees what callApi fills in.
 */
public class ApproveLeaveSecondFragment extends Fragment {

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Reference to this instance, set in onCreateView and handed to every new adapter that bindDta
     * creates.
     */
    public ApproveLeaveSecondFragment oneFragment;
    private RecyclerView recyclerView;
    private FragmentApprooveSecondAdapter adapter;
    /**
     * Last value passed to setUserVisibleHint; it is read only inside that method.
     */
    private boolean isVisible;
    private boolean isStarted;
    LinearLayout nodata;
    /**
     * Copied from the first stored user record on every callApi run and passed unchanged to the
     * leave-details request.
     */
    private String cookieToken,VerificationToken,cookie,email,password,userid;
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for logoutErrorVersion, which writes the firstTime flag through it from a
        // background task.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

    }
    @Override
    public View onCreateView(LayoutInflater infl, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the nodata and recycler_view ids looked up below, because
        // bindDta toggles both views.
        View root = infl.inflate(R.layout.fragment_one, container, false);
        // Must be set before bindDta runs, since bindDta passes this reference to the adapter.
        oneFragment = this;
        System.out.println("Second fragment---------->");

        nodata = root.findViewById(R.id.nodata);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        // Configure the RecyclerView
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return root;
    }
    /**
     * Opens the detail screen for a given list position and status label; both values travel as
     * intent extras.
     */
    public void callActivity(int position,String statusName){
        // Reset on the shared Application object before the detail screen starts.
        Application.isCallApproveLeaveApi = false;
        Intent intent=new Intent(getActivity(), FullViewApproveLeave.class);
        // FullViewApproveLeave reads the index under "pos" and the label under "titleName", so
        // these keys must match what it expects.
        intent.putExtra("pos",position);
        intent.putExtra("titleName",statusName);
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores the visibility flag. Data loading is driven by setMenuVisibility below, not by
        // this method.
        isVisible = isVisibleToUser;

        if (isVisible && isStarted) {
            System.out.println("Fragment sec=========================");
        }
    }

    // Loads the data whenever this page becomes the visible one
    @Override public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Every change to visible sends a fresh request, so leaving the page and coming back
        // reloads the list. Hiding the page does nothing.
        if (visible) {
            System.out.println("Fragment sec Fragment requested Page is visible");
            callApi();
        }
    }

    /**
     * Sends the leave-details request with the stored credentials, sorts the returned records into
     * the three shared lists, then calls bindDta. Error bodies are handed to the logout flows
     * below.
     */
    public void callApi(){
        // The dialog opened here is closed on every exit path of the callbacks: after a handled
        // reply, in the catch, and in the failure callback.
        Application._appContext.showProgressDialogUser(getActivity());
        // Every request field comes from the first entry of Application.userData, so a stored user
        // is required; with no entry, get(0) fails here before anything is sent.
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        // Prefixing with an empty string turns the id into a String, whatever type it is stored
        // as.
        userid = ""+Application.userData.get(0).getUserId();
        // The accepted list is emptied before the request, so bindDta counts only accepted records
        // from this reply.
        Application.approveLeaveMain.getApproveAcceptedData().clear();
        // The handler has two callbacks: one receives the HTTP response, and one receives a
        // String, which is treated here as a connection failure.
        ApiCalls.getApproveleaveDetails(getActivity(),userid, 1, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                try {
                    // Both 200 and 201 count as success. The body must be a JSON array; any parse
                    // error jumps to the catch, and the list is not rebound.
                    if (response.code() == 200||response.code() == 201) {
                        JSONArray jsoArray = new JSONArray(response.body());
                        for(int i =0;i<jsoArray.length();i++){
                            // Each element is re-parsed from its string form. A non-object element
                            // makes optJSONObject return null, String.valueOf turns that into
                            // "null", and the JSONObject constructor then throws, ending the whole
                            // loop in the catch.
                            JSONObject jsob = new JSONObject(String.valueOf(jsoArray.optJSONObject(i)));
                            // optString returns an empty string for a missing Status. For example,
                            // "0" goes to pending, "1" to accepted, and "2" or a missing value to
                            // rejected.
                            String status=jsob.optString("Status");
                            if (status.equalsIgnoreCase("0")){
                                // All three record types receive the same 22 fields in the same
                                // order, which must match their constructors. A missing key
                                // becomes an empty string rather than an error.
                                Application.approveLeaveMain.getApprovePendingDataArrayList().add(new ApproveLeaveMain.ApprovePendingData(jsob.optString("ApprovedById"),
                                        jsob.optString("AuthorizePersonRemark"),jsob.optString("CreatedDateTime"),jsob.optString("EmployeeId"),jsob.optString("EmployeeImage"),
                                        jsob.optString("FromDate"),jsob.optString("HalfDayTypeName"),jsob.optString("IsHalfDay"),jsob.optString("IsshortLeave"),jsob.optString("LeaveRequestId"),
                                        jsob.optString("LeaveType"),jsob.optString("Name"),jsob.optString("OfficialEmail"),jsob.optString("Remarks"),jsob.optString("ReportingManagerEmail"),
                                        jsob.optString("Response"),jsob.optString("ShortLeaveStartTime"),jsob.optString("ShortName"),jsob.optString("Status"),jsob.optString("UpdatedDateTime"),
                                        jsob.optString("UptoDate"),jsob.optString("ApprovedByName")));
                            }else if (status.equalsIgnoreCase("1")){
                                // Only this list decides what this page shows.
                                Application.approveLeaveMain.getApproveAcceptedData().add(new ApproveLeaveMain.ApproveAcceptedData(jsob.optString("ApprovedById"),jsob.optString("AuthorizePersonRemark"),
                                                jsob.optString("CreatedDateTime"),jsob.optString("EmployeeId"),jsob.optString("EmployeeImage"),jsob.optString("FromDate"),jsob.optString("HalfDayTypeName"),
                                                jsob.optString("IsHalfDay"),jsob.optString("IsshortLeave"),jsob.optString("LeaveRequestId"), jsob.optString("LeaveType"),jsob.optString("Name"),jsob.optString("OfficialEmail"),
                                                jsob.optString("Remarks"),jsob.optString("ReportingManagerEmail"),jsob.optString("Response"),jsob.optString("ShortLeaveStartTime"),jsob.optString("ShortName"),
                                                jsob.optString("Status"),jsob.optString("UpdatedDateTime"),jsob.optString("UptoDate"),jsob.optString("ApprovedByName")));

                            }else {
                                Application.approveLeaveMain.getApproveRejectedData().add(new ApproveLeaveMain.ApproveRejectedData(jsob.optString("ApprovedById"),
                                        jsob.optString("AuthorizePersonRemark"),jsob.optString("CreatedDateTime"),jsob.optString("EmployeeId"),jsob.optString("EmployeeImage"),
                                        jsob.optString("FromDate"),jsob.optString("HalfDayTypeName"),jsob.optString("IsHalfDay"),jsob.optString("IsshortLeave"),jsob.optString("LeaveRequestId"),
                                        jsob.optString("LeaveType"),jsob.optString("Name"),jsob.optString("OfficialEmail"),jsob.optString("Remarks"),jsob.optString("ReportingManagerEmail"),
                                        jsob.optString("Response"),jsob.optString("ShortLeaveStartTime"),jsob.optString("ShortName"),jsob.optString("Status"),jsob.optString("UpdatedDateTime"),
                                        jsob.optString("UptoDate"),jsob.optString("ApprovedByName")));
                            }
                        }
                        // Called once, after the whole array has been sorted, so the adapter is
                        // built from the complete accepted list.
                        bindDta();
                    } else {

                        // The error body is read as plain text and compared whole and
                        // case-insensitively with the codes below. Exact code matches are tried
                        // before the substring tests.
                        String error = response.errorBody().string();
                        // A body of exactly "301" leads to the force-logout flow, "302" to the
                        // change-password flow, and "303" to logoutTrue303.
                        if (error.equalsIgnoreCase("301")) {
                            logoutTrueForce();
                        } else if (error.equalsIgnoreCase("302")) {
                            logoutTrueChangePassword();
                        } else if (error.equalsIgnoreCase("303")) {
                            logoutTrue303();
                        }else if (error.contains("Please contact admin")){
                            // The server text itself becomes the dialog message.
                            logoutError(error);
                        }else if (error.contains("Invalid")){
                            // The server text is replaced by a fixed message, but the same
                            // logoutError flow follows.
                            logoutError("There is some update in app please logout and login again!");
                        } else {
                            // Unmatched errors are only logged; the list and its visibility stay
                            // as they were.
                            System.out.println(response.code());
                        }

                    }
                    Application._appContext.hideProgressDialog();
                } catch (Exception e) {
                    Application._appContext.hideProgressDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String responce) {
                // On failure the dialog is closed and the connectivity check runs; the shown list
                // is left unchanged.
                Application._appContext.hideProgressDialog();
                Application._appContext.isConnectingToInternet(getActivity());
            }
        });

    }

    /**
     * Shows the accepted list when it holds at least one record, and otherwise shows the no-data
     * panel instead of the RecyclerView.
     */
    void bindDta(){
        System.out.println("Approved accepted data-->"+ Application.approveLeaveMain.getApproveAcceptedData().size());
        if (Application.approveLeaveMain.getApproveAcceptedData().size()>0) {
            // A fresh adapter is attached on every non-empty load rather than notifying an
            // existing one.
            adapter = new FragmentApprooveSecondAdapter(oneFragment);
            recyclerView.setAdapter(adapter);
            nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            // For example, a reply holding only Status "0" records leaves the accepted list at
            // size 0, so the no-data panel shows and the list is hidden.
            nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the given message in a logout dialog. Only a positive answer clears local data and
     * returns to login; a negative answer leaves the user where they are.
     */
    public void logoutError(String error){
        Application._appContext.resultDialoglogouError(getActivity(), new logoutCallback() {
            @Override
            public void buttonResponce(boolean response) {
                if (response){

                    // Clearing and navigation run inside doInBackground, so the table deletions
                    // happen off the main thread.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {

                            // The three deleteAll calls empty the user, location and logger stores
                            // before LoginActivity opens.
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();

                            Intent login = new Intent(getActivity(), LoginActivity.class);
                            startActivity(login);
                            // finish() removes the host activity, so pressing Back on the login
                            // screen does not come back here.
                            getActivity().finish();
                            return null;
                        }
                    }.execute();

                }
            }
        },error);
    }

    /**
     * Does the same as logoutError, and also sets "firstTime" back to true.
     */
    public void logoutErrorVersion(String error){
        Application._appContext.resultDialoglogouError(getActivity(), new logoutCallback() {
            @Override
            public void buttonResponce(boolean response) {
                if (response){

                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            // commit() writes synchronously, which happens on the background
                            // thread here. The flag is saved before the tables are cleared.
                            SharedPreferences.Editor et = prefs.edit();
                            et.putBoolean("firstTime", true);
                            et.commit();
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();

                            Intent login = new Intent(getActivity(), LoginActivity.class);
                            startActivity(login);
                            getActivity().finish();
                            return null;
                        }
                    }.execute();

                }
            }
        },error);
    }

    /**
     * Same clearing steps as logoutError, but through the force-logout dialog, which takes no
     * message. Reached from callApi on an error body of "301", and from logoutTrue when no user is
     * stored.
     */
    public void logoutTrueForce(){
        Application._appContext.resultDialoglogoutForce(getActivity(), new logoutCallback() {
            @Override
            public void buttonResponce(boolean response) {
                if (response){

                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {

                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();

                            Intent login = new Intent(getActivity(), LoginActivity.class);
                            startActivity(login);
                            getActivity().finish();
                            return null;
                        }
                    }.execute();

                }
            }
        });
    }

    /**
     * Used by callApi for an error body of "302". It has its own dialog and then runs the same
     * clearing steps.
     */
    public void logoutTrueChangePassword(){
        Application._appContext.resultDialoglogoutChangePassword(getActivity(), new logoutCallback() {
            @Override
            public void buttonResponce(boolean response) {
                if (response){
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            Intent login = new Intent(getActivity(), LoginActivity.class);
                            startActivity(login);
                            getActivity().finish();
                            return null;
                        }
                    }.execute();

                }
            }
        });
    }

    /**
     * Used by callApi for an error body of "303". Both dialog answers end at LoginActivity; a
     * positive answer first calls setFacilatation.
     */
    public void logoutTrue303(){
        Application._appContext.resultDialog303(getActivity(), new logoutCallback() {
            @Override
            public void buttonResponce(boolean response) {
                if (response){
                    Application._appContext.showProgressDialog(getActivity());
                    // The setFacilatation result is not inspected: both its success and failure
                    // callbacks close the dialog and run the same clearing steps.
                    ApiCalls.setFacilatation(new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> response) {
                            Application._appContext.hideProgressDialog();

                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    Intent login = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(login);
                                    getActivity().finish();
                                    return null;
                                }
                            }.execute();
                        }

                        @Override
                        public void dataResponce(String responce) {
                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    Intent login = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(login);
                                    getActivity().finish();
                                    return null;
                                }
                            }.execute();
                        }
                    });

                }else {
                    // Declining also logs out, unlike the other logout methods here; only the
                    // server call is skipped.
                    Application._appContext.hideProgressDialog();
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            Intent login = new Intent(getActivity(), LoginActivity.class);
                            startActivity(login);
                            getActivity().finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Confirms with the user, calls the logout endpoint, and clears local data when the reply
     * allows it; otherwise the server's text is shown as a toast.
     */
    public void logoutTrue(){
        // With no stored user, the confirm-and-call flow is skipped and logoutTrueForce is used
        // instead.
        if (Application.userData.size()>0) {
            Application._appContext.resultDialoglogout(getActivity(), new logoutCallback() {
                @Override
                public void buttonResponce(boolean response) {
                    if (response) {
                        Application._appContext.showProgressDialog(getActivity());
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> response) {
                                Application._appContext.hideProgressDialog();
                                try {


                                    // Only 200 is parsed here, unlike callApi, which also accepts
                                    // 201.
                                    if (response.code() == 200) {
                                        JSONObject jsob = new JSONObject(response.body().toString());
                                        // getBoolean throws if Status is absent or cannot be read
                                        // as a boolean; that lands in the catch and shows the
                                        // generic toast.
                                        if (jsob.getBoolean("Status")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    Intent login = new Intent(getActivity(), LoginActivity.class);
                                                    startActivity(login);
                                                    getActivity().finish();
                                                    return null;
                                                }
                                            }.execute();
                                        } else if (jsob.getString("Result").equalsIgnoreCase("301")) {

                                            // A Result of "301" or "303" also clears local data,
                                            // so a false Status can still end the session. Any
                                            // other Result text is shown as a toast, and the user
                                            // stays logged in.
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    Intent login = new Intent(getActivity(), LoginActivity.class);
                                                    startActivity(login);
                                                    getActivity().finish();
                                                    return null;
                                                }
                                            }.execute();

                                        } else if (jsob.getString("Result").equalsIgnoreCase("303")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    Intent login = new Intent(getActivity(), LoginActivity.class);
                                                    startActivity(login);
                                                    getActivity().finish();
                                                    return null;
                                                }
                                            }.execute();
                                        } else {
                                            Toast.makeText(getActivity(), jsob.getString("Result"), Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        // A non-200 body equal to "302" clears local data; any
                                        // other body text is shown word for word in a toast.
                                        String error = response.errorBody().string();
                                        if (error.equalsIgnoreCase("302")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    Intent login = new Intent(getActivity(), LoginActivity.class);
                                                    startActivity(login);
                                                    getActivity().finish();
                                                    return null;
                                                }
                                            }.execute();
                                        } else {
                                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                } catch (Exception e) {
                                    // Catches JSON and body-reading errors alike; the user stays
                                    // on this screen and nothing is cleared.
                                    Toast.makeText(getActivity(), "Something went wrong,please try later", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void dataResponce(String responce) {
                                Application._appContext.hideProgressDialog();
                                // A failed logout request leaves local data untouched, so the user
                                // stays signed in on this device.
                                Toast.makeText(getActivity(), "Something went wrong,please try later", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }else {
            logoutTrueForce();
        }
    }

}
