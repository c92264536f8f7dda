/*
 * Fetches the leave requests the current user handles, sorts them into pending, accepted and
 * rejected lists on the shared Application.approveLeaveMain object, and shows the rejected list in
 * a RecyclerView, or a "no data" view when that list is empty. Loading starts in
 * setMenuVisibility: each time the page is reported visible, callApi reads the first stored user
 * record, clears the rejected list, calls the server and, on success, hands off to bindDta. Error
 * replies whose body carries certain markers are routed to the logout dialog helpers further down.
 * Where a logout goes through, it wipes three local tables, cancels the logout alarm, starts
 * LoginActivity and finishes the host activity.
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

import com.fensatec.adapters.FragmentApprooveThirdAdapter;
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
 * Page listing rejected leave requests. The rows it shows live in static Application fields, so
 * the fragment itself holds only views, copied credentials and a preferences handle.
 */
public class ApproveLeaveThirdFragment extends Fragment {

    /**
     * Filled by bindDta. Its layout manager and animator are set once in onCreateView, so bindDta
     * only has to attach an adapter.
     */
    private RecyclerView recyclerView;
    /**
     * Copies of the first entry of Application.userData. They are refreshed on every callApi and
     * passed unchanged to ApiCalls.getApproveleaveDetails.
     */
    private String cookieToken, VerificationToken, cookie, email, userid, password;
    /**
     * Self reference assigned in onCreateView and handed to the adapter in bindDta. It is null
     * until the view has been created.
     */
    public ApproveLeaveThirdFragment oneFragment;
    /**
     * Replaced by a new instance on each bindDta call that finds rejected rows. No adapter is
     * created when the list is empty.
     */
    private FragmentApprooveThirdAdapter adapter;
    /**
     * isVisible mirrors the last setUserVisibleHint value. Together the two flags only gate a log
     * line.
     */
    private boolean isVisible, isStarted;
    /**
     * Placeholder shown instead of recyclerView when the rejected list is empty.
     */
    LinearLayout nodata;
    /**
     * Default shared preferences of the host activity, loaded in onCreate. logoutErrorVersion
     * writes the firstTime flag through it.
     */
    SharedPreferences prefs;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is attached by onCreate, so its default preferences file can be opened
        // here.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        View v = inflater.inflate(R.layout.fragment_one, container, false);
        // Kept so that bindDta, which runs from the network callback, can pass this fragment to
        // the adapter.
        oneFragment = this;
        nodata = v.findViewById(R.id.nodata);
        recyclerView = v.findViewById(R.id.recycler_view);
        // A vertical linear layout and default item animations are set up front, so attaching an
        // adapter later is enough to render rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return v;
    }

    /**
     * Opens the full view for one leave entry, passing position and titleName as the extras "pos"
     * and "titleName". The shared flag Application.isCallApproveLeaveApi is cleared before the
     * activity starts.
     */
    public void callActivity(int position, String titleName) {
        Application.isCallApproveLeaveApi = false;
        Intent in = new Intent(getActivity(), FullViewApproveLeave.class);
        in.putExtra("pos", position);
        in.putExtra("titleName", titleName);
        startActivity(in);
    }

    @Override

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only records the hint; the list is loaded from setMenuVisibility, not here.
        isVisible = isVisibleToUser;
        // When both flags are true this prints a log line and fetches nothing.
        if (isVisible && isStarted) {
            System.out.println("Fragment sec=========================");
        }
    }

    /**
     * The hook that triggers loading. Each call with true starts a fresh callApi, so returning to
     * this page re-fetches and re-binds the list; a call with false does nothing.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            System.out.println("Fragment sec Fragment requested Page is visible");
            callApi();
        }
    }

    /**
     * Fetches and sorts the leave requests. Application.userData must hold at least one entry,
     * because get(0) throws otherwise, and Application.approveLeaveMain must be set. The progress
     * dialog opened here is closed by each callback branch.
     */
    public void callApi() {
        Application._appContext.showProgressDialogUser(getActivity());
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = Application.userData.get(0).getUserId() + "";
        // Only the rejected list is emptied before the request, so rejected rows from an earlier
        // visit are not shown twice. The pending and accepted lists are left as they are.
        Application.approveLeaveMain.getApproveRejectedData().clear();
        // The literal 2 is forwarded as given. The handler below covers both an HTTP reply and a
        // transport-level failure.
        ApiCalls.getApproveleaveDetails(getActivity(), userid, 2, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            // Runs for any HTTP reply, whether it succeeded or not.
            @Override
            public void dataResponce(Response<String> responce) {
                try {
                    // Both 200 and 201 count as success; any other code sends the error body to
                    // classification.
                    if (responce.code() == 200 || responce.code() == 201) {
                        // The body must be a JSON array. Any other body throws and lands in the
                        // catch, which only hides the dialog.
                        JSONArray jsonArray = new JSONArray(responce.body());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is re-parsed from its string form. An element that is
                            // not an object becomes the text "null", whose parse throws; that
                            // stops the loop with earlier rows already added and bindDta skipped.
                            JSONObject jsobj = new JSONObject(String.valueOf(jsonArray.optJSONObject(i)));
                            // optString returns an empty string when Status is missing, so such an
                            // object falls through to the rejected branch.
                            String status = jsobj.optString("Status");
                            // Example: Status values "0", "1" and "2" send three rows to the
                            // pending, accepted and rejected lists respectively, and only the
                            // third is shown on this page.
                            if (status.equalsIgnoreCase("0")) {
                                // All three model types are built from the same 22 fields in the
                                // same order; keep this order in step with the constructors. Any
                                // key the object lacks becomes an empty string.
                                Application.approveLeaveMain.getApprovePendingDataArrayList().add(new ApproveLeaveMain.ApprovePendingData(
                                        jsobj.optString("ApprovedById"),
                                        jsobj.optString("AuthorizePersonRemark"),
                                        jsobj.optString("CreatedDateTime"),
                                        jsobj.optString("EmployeeId"),
                                        jsobj.optString("EmployeeImage"),
                                        jsobj.optString("FromDate"),
                                        jsobj.optString("HalfDayTypeName"),
                                        jsobj.optString("IsHalfDay"),
                                        jsobj.optString("IsshortLeave"),
                                        jsobj.optString("LeaveRequestId"),
                                        jsobj.optString("LeaveType"),
                                        jsobj.optString("Name"),
                                        jsobj.optString("OfficialEmail"),
                                        jsobj.optString("Remarks"),
                                        jsobj.optString("ReportingManagerEmail"),
                                        jsobj.optString("Response"),
                                        jsobj.optString("ShortLeaveStartTime"),
                                        jsobj.optString("ShortName"),
                                        jsobj.optString("Status"),
                                        jsobj.optString("UpdatedDateTime"),
                                        jsobj.optString("UptoDate"),
                                        jsobj.optString("ApprovedByName")));
                            } else if (status.equalsIgnoreCase("1")) {
                                // Rows with Status "1" go to the shared accepted list, which
                                // bindDta does not display.
                                Application.approveLeaveMain.getApproveAcceptedData().add(new ApproveLeaveMain.ApproveAcceptedData(
                                        jsobj.optString("ApprovedById"),
                                        jsobj.optString("AuthorizePersonRemark"),
                                        jsobj.optString("CreatedDateTime"),
                                        jsobj.optString("EmployeeId"),
                                        jsobj.optString("EmployeeImage"),
                                        jsobj.optString("FromDate"),
                                        jsobj.optString("HalfDayTypeName"),
                                        jsobj.optString("IsHalfDay"),
                                        jsobj.optString("IsshortLeave"),
                                        jsobj.optString("LeaveRequestId"),
                                        jsobj.optString("LeaveType"),
                                        jsobj.optString("Name"),
                                        jsobj.optString("OfficialEmail"),
                                        jsobj.optString("Remarks"),
                                        jsobj.optString("ReportingManagerEmail"),
                                        jsobj.optString("Response"),
                                        jsobj.optString("ShortLeaveStartTime"),
                                        jsobj.optString("ShortName"),
                                        jsobj.optString("Status"),
                                        jsobj.optString("UpdatedDateTime"),
                                        jsobj.optString("UptoDate"),
                                        jsobj.optString("ApprovedByName")));
                            } else {
                                // Any other Status value, including an empty one, lands in the
                                // rejected list this page shows.
                                Application.approveLeaveMain.getApproveRejectedData().add(new ApproveLeaveMain.ApproveRejectedData(
                                        jsobj.optString("ApprovedById"),
                                        jsobj.optString("AuthorizePersonRemark"),
                                        jsobj.optString("CreatedDateTime"),
                                        jsobj.optString("EmployeeId"),
                                        jsobj.optString("EmployeeImage"),
                                        jsobj.optString("FromDate"),
                                        jsobj.optString("HalfDayTypeName"),
                                        jsobj.optString("IsHalfDay"),
                                        jsobj.optString("IsshortLeave"),
                                        jsobj.optString("LeaveRequestId"),
                                        jsobj.optString("LeaveType"),
                                        jsobj.optString("Name"),
                                        jsobj.optString("OfficialEmail"),
                                        jsobj.optString("Remarks"),
                                        jsobj.optString("ReportingManagerEmail"),
                                        jsobj.optString("Response"),
                                        jsobj.optString("ShortLeaveStartTime"),
                                        jsobj.optString("ShortName"),
                                        jsobj.optString("Status"),
                                        jsobj.optString("UpdatedDateTime"),
                                        jsobj.optString("UptoDate"),
                                        jsobj.optString("ApprovedByName")));
                            }
                        }
                        // Reached only after the whole array parsed without an exception.
                        bindDta();
                    } else {
                        // The error body is compared whole first. An exact "301", "302" or "303"
                        // picks a dedicated logout dialog, and these checks run before the
                        // substring tests.
                        String error = responce.errorBody().string();
                        // Because the match is exact, a body that only contains "301" among other
                        // text does not take this branch.
                        if (error.equalsIgnoreCase("301")) {
                            logoutTrueForce();
                        } else if (error.equalsIgnoreCase("302")) {
                            logoutTrueChangePassword();
                        } else if (error.equalsIgnoreCase("303")) {
                            logoutTrue303();
                        } else if (error.contains("Please contact admin")) {
                            logoutError(error);
                        } else if (error.contains("Invalid")) {
                            logoutError("There is some update in app please logout and login again!");
                        } else {
                            // Other errors are only logged, and the list stays as it was.
                            System.out.println(responce.code());
                        }
                    }
                    // Reached on both the success path and the handled-error path, closing the
                    // dialog opened in callApi.
                    Application._appContext.hideProgressDialog();
                } catch (Exception e) {
                    // Parse or I/O failures still close the dialog, so the screen is not left
                    // blocked.
                    Application._appContext.hideProgressDialog();
                    e.printStackTrace();
                }

            }

            // Transport failure, where no HTTP reply arrived.
            @Override
            public void dataResponce(String error) {
                Application._appContext.hideProgressDialog();
                // Connectivity checking is left to the shared helper, given the host activity.
                Application._appContext.isConnectingToInternet(getActivity());
            }
        });
    }

    /**
     * Shows the rejected list if it has rows. Each call builds a new adapter around this fragment;
     * an empty list hides the RecyclerView and shows the placeholder.
     */
    void bindDta() {
        System.out.println("Approved Rejected data-->" + Application.approveLeaveMain.getApproveAcceptedData().size());
        // Example: three rejected rows set the adapter and hide the placeholder, while zero rows
        // show the placeholder and hide the list.
        if (Application.approveLeaveMain.getApproveRejectedData().size() > 0) {
            adapter = new FragmentApprooveThirdAdapter(oneFragment);
            recyclerView.setAdapter(adapter);
            nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Same confirmed-logout flow as logoutError, but it also stores firstTime as true in
     * preferences before wiping local data. Declining the dialog leaves everything unchanged.
     */
    public void logoutErrorVersion(String msg) {
        Application._appContext.resultDialoglogouError(getActivity(), new logoutCallback() {
            @Override
            public void buttonResponce(boolean isTrue) {
                if (isTrue) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            // The preference write is made with commit(), which blocks until
                            // written; that is acceptable here because doInBackground runs off the
                            // main thread.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("firstTime", true);
                            editor.commit();
                            // Clears the user, location and logger tables through their DAOs.
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            // Cancels the scheduled logout alarm before returning to login.
                            Application._appContext.cancelAlarmlogout();
                            // LoginActivity is started and the host activity finished, so the back
                            // button from login does not return to this screen.
                            Intent in = new Intent(getActivity(), LoginActivity.class);
                            startActivity(in);
                            getActivity().finish();
                            return null;
                        }
                    }.execute();
                }
            }
        }, msg);
    }

    /**
     * Dialog used for the exact error body "301", and by logoutTrue when no user record exists.
     * Confirming wipes local data and returns to login; declining does nothing.
     */
    public void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(getActivity(), new logoutCallback() {
            @Override
            public void buttonResponce(boolean isTrue) {
                if (isTrue) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            Intent in = new Intent(getActivity(), LoginActivity.class);
                            startActivity(in);
                            getActivity().finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Dialog for the exact error body "302". On confirm it does the same wipe and return to login;
     * on decline nothing happens.
     */
    public void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(getActivity(), new logoutCallback() {
            @Override
            public void buttonResponce(boolean isTrue) {
                if (isTrue) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            Intent in = new Intent(getActivity(), LoginActivity.class);
                            startActivity(in);
                            getActivity().finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Dialog for the exact error body "303". Here both answers end in logout: confirming first
     * calls ApiCalls.setFacilatation under a progress dialog and then logs out whether that call
     * succeeds or fails, while declining logs out at once.
     */
    public void logoutTrue303() {
        Application._appContext.resultDialog303(getActivity(), new logoutCallback() {
            @Override
            public void buttonResponce(boolean isTrue) {
                if (isTrue) {
                    Application._appContext.showProgressDialog(getActivity());
                    ApiCalls.setFacilatation(new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> responce) {
                            // The reply's content is not inspected; only its arrival matters
                            // before local data is wiped.
                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    Intent in = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(in);
                                    getActivity().finish();
                                    return null;
                                }
                            }.execute();
                        }

                        @Override
                        public void dataResponce(String errror) {
                            // A failed setFacilatation call still clears local data and returns to
                            // login.
                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    Intent in = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(in);
                                    getActivity().finish();
                                    return null;
                                }
                            }.execute();
                        }
                    });
                } else {
                    // The progress dialog is also hidden on decline, before the local wipe.
                    Application._appContext.hideProgressDialog();
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            Intent in = new Intent(getActivity(), LoginActivity.class);
                            startActivity(in);
                            getActivity().finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * User-initiated logout. With a stored user it asks for confirmation and then calls
     * ApiCalls.logoutApi; with no user record it falls back to logoutTrueForce, which makes no
     * server call.
     */
    public void logoutTrue() {
        if (Application.userData.size() > 0) {
            Application._appContext.resultDialoglogout(getActivity(), new logoutCallback() {
                @Override
                public void buttonResponce(boolean isTrue) {
                    if (isTrue) {
                        Application._appContext.showProgressDialog(getActivity());
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> responce) {
                                Application._appContext.hideProgressDialog();

                                try {
                                    // Only 200 is parsed here; a 201 goes to the error branch,
                                    // unlike in callApi.
                                    if (responce.code() == 200) {
                                        // getBoolean and getString throw if Status or Result is
                                        // missing, and the catch below turns that into the generic
                                        // toast.
                                        JSONObject object = new JSONObject(responce.body().toString());
                                        // A Status of true means the server accepted the logout,
                                        // so local data is wiped.
                                        if (object.getBoolean("Status") == true) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... params) {
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    Intent in = new Intent(getActivity(), LoginActivity.class);
                                                    startActivity(in);
                                                    getActivity().finish();
                                                    return null;
                                                }
                                            }.execute();
                                        } else {
                                            // When Status is false, a Result of "301" or "303"
                                            // still ends the session locally. Example:
                                            // {"Status":false,"Result":"303"} wipes data, while
                                            // {"Status":false,"Result":"Try again"} only shows a
                                            // "Try again" toast and keeps the user signed in.
                                            if (object.getString("Result").equalsIgnoreCase("301")) {
                                                new AsyncTask<Void, Void, Void>() {
                                                    @Override
                                                    protected Void doInBackground(Void... params) {
                                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                        Application._appContext.cancelAlarmlogout();
                                                        Intent in = new Intent(getActivity(), LoginActivity.class);
                                                        startActivity(in);
                                                        getActivity().finish();
                                                        return null;
                                                    }
                                                }.execute();

                                            } else if (object.getString("Result").equalsIgnoreCase("303")) {
                                                new AsyncTask<Void, Void, Void>() {
                                                    @Override
                                                    protected Void doInBackground(Void... params) {
                                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                        Application._appContext.cancelAlarmlogout();
                                                        Intent in = new Intent(getActivity(), LoginActivity.class);
                                                        startActivity(in);
                                                        getActivity().finish();
                                                        return null;
                                                    }
                                                }.execute();
                                            } else {
                                                Toast.makeText(getActivity(), object.getString("Result"), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        // For a non-200 reply, an error body of exactly "302" logs
                                        // out locally; anything else is shown as a toast.
                                        String error = responce.errorBody().string();
                                        if (error.equalsIgnoreCase("302")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... params) {
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    Intent in = new Intent(getActivity(), LoginActivity.class);
                                                    startActivity(in);
                                                    getActivity().finish();
                                                    return null;
                                                }
                                            }.execute();
                                        } else {
                                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any parse or I/O failure here only shows a generic toast,
                                    // and local data is kept.
                                    Toast.makeText(getActivity(), "Something went wrong,please try later", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void dataResponce(String errror) {
                                // Transport failure: the dialog is closed and the session is kept.
                                Application._appContext.hideProgressDialog();
                                Toast.makeText(getActivity(), "Something went wrong,please try later", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } else {
            // Without a user record there are no credentials for the server call, so this goes
            // straight to the forced-logout dialog.
            logoutTrueForce();
        }

    }

    /**
     * Shows msg in the error dialog used for the "Please contact admin" and "Invalid" replies. On
     * confirm it wipes the three local tables, cancels the logout alarm and returns to login; on
     * decline it does nothing.
     */
    public void logoutError(String msg) {
        Application._appContext.resultDialoglogouError(getActivity(), new logoutCallback() {
            @Override
            public void buttonResponce(boolean isTrue) {
                if (isTrue) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            // The alarm is cancelled after the tables are cleared and before login
                            // is shown, matching the order of the other logout paths.
                            Application._appContext.cancelAlarmlogout();
                            Intent in = new Intent(getActivity(), LoginActivity.class);
                            startActivity(in);
                            getActivity().finish();
                            return null;
                        }
                    }.execute();
                }
            }
        }, msg);
    }

}
