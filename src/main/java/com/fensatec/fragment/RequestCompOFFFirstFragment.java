/*
 * Lists, opens and submits comp-off entries for the signed-in user, and keeps its data in the
 * shared Application.compOffModelMain lists rather than in the fragment. callApi empties the
 * pending, comp, accepted and rejected lists, fetches a JSON array, orders it by StatusCode and
 * adds each entry to one of the four lists. onCreateView shows either the recycler or the empty
 * panel, judged from the comp list alone. A remark dialog built by OTPDialog sends one entry
 * through submitCompOff and, on success, asks the host activity to reload. Certain error bodies
 * and 401 replies lead into the logout helpers, which show a dialog and, once it is confirmed,
 * clear stored data and return to the login screen.
 */
package com.fensatec.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensatec.adapters.FragmentRequestCompFirstAdapter;
import com.fensatec.ams.CompOffDetailsActivity;
import com.fensatec.ams.FragmentRequestCompOffActivity;
import com.fensatec.ams.FullViewRequestOD;
import com.fensatec.ams.LoginActivity;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.common.logoutCallback;
import com.fensatec.models.CompOffModel;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class RequestCompOFFFirstFragment extends Fragment {
    private RecyclerView recyclerView;
    private FragmentRequestCompFirstAdapter adapter;
    /**
     * Holds the dialog that OTPDialog built last. The OK and Cancel listeners dismiss through this
     * field, not through a local, so they act on whichever dialog was built most recently.
     */
    private AlertDialog alertDialog;
    /**
     * Bound to the remark box of the latest dialog. The OK listener reads and trims it when it
     * fires.
     */
    private EditText remark;
    /**
     * These credential fields are refreshed from the first userData entry on every callApi and
     * then passed to getCompDetails. No other method in the class reads them.
     */
    private String email, password, cookie;
    private String cookieToken;
    private String userid;
    private String VerificationToken;
    /**
     * Static so that other classes can toggle the empty-state panel. It is rebound on each
     * onCreateView, so it points at the panel of the view created most recently.
     */
    public static LinearLayout nodata;
    /**
     * Static handle to the fragment whose view was created last, assigned in onCreateView.
     */
    public static RequestCompOFFFirstFragment oneFragment;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * A fragment needs a public no-argument constructor because the framework recreates it by
     * reflection after a configuration change or process death. State arrives through Application
     * and callApi instead.
     */
    public RequestCompOFFFirstFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        // Assigned before the list is bound, so callers that use the static reference reach this
        // instance.
        oneFragment = this;
        adapter = new FragmentRequestCompFirstAdapter(RequestCompOFFFirstFragment.this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        // Visibility is decided once, here, from the comp list, which holds the entries whose
        // StatusCode is -1. A later callApi refill does not revisit this, so the panels stay as
        // set until the view is recreated or nodata is changed through the static field.
        if (Application.compOffModelMain.getCompOffModelsComp().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Only the row index and a title travel in the Intent. No entry fields are copied into it.
     */
    public void callActivity(int position, String titleName) {
        Intent intent = new Intent(getActivity(), FullViewRequestOD.class);
        intent.putExtra("pos", position);
        intent.putExtra("titleName", titleName);
        startActivity(intent);
    }

    /**
     * Copies one entry's fields into the CompOffDetailsActivity extras under key_ names. The
     * receiver must read each extra with the matching type, for example key_working_hrs as a
     * double and key_shift_hrs as an int, or it gets the default value back.
     */
    public void callComp_OffDetailsActivity(int position, String _week_off_type, String _att_date,
                                            String _in_time, String _out_time, double _working_hrs, int _shift_hrs, String _remarks,
                                            int _status_code, boolean _iscomp_off_working_hrs) {
        Intent intent = new Intent(getActivity(), CompOffDetailsActivity.class);
        intent.putExtra("_key_pos", position);
        intent.putExtra("key_week_off_type", _week_off_type);
        intent.putExtra("key_att_date", _att_date);
        intent.putExtra("key_in_time", _in_time);
        intent.putExtra("key_out_time", _out_time);
        intent.putExtra("key_working_hrs", _working_hrs);
        intent.putExtra("key_shift_hrs", _shift_hrs);
        intent.putExtra("key_remarks", _remarks);
        intent.putExtra("key_status_code", _status_code);
        intent.putExtra("key_iscomp_off_working_hrs", _iscomp_off_working_hrs);
        startActivity(intent);
    }

    /**
     * Fixes the dialog title and forwards pos unchanged. OTPDialog later sends it as the first
     * argument of submitCompOff.
     */
    public void callActivityRequest(final int pos) {
        String title = "Comp-off Remarks";
        OTPDialog(title, pos);
    }

    /**
     * Builds and shows the remark dialog. The request is made only from the OK button, and only
     * when the remark box is not empty.
     */
    public void OTPDialog(String title, final int pos) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), 0);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.popup_approve_remark, null);
        alertDialogBuilder.setView(v);
        alertDialog = alertDialogBuilder.create();
        // With cancelable turned off, back presses and outside taps do not close the dialog. Only
        // Cancel, or OK with a remark, dismisses it.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.inset_pop_approve);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        TextView headText = (TextView) v.findViewById(R.id.headText);
        headText.setText(title);
        TextView textview = (TextView) v.findViewById(R.id.textview);
        textview.setText("Enter the remarks");
        // The prompt label and the cal_pop row are hidden so that they do not appear in this
        // dialog.
        textview.setVisibility(View.GONE);
        LinearLayout checkBox = (LinearLayout) v.findViewById(R.id.cal_pop);
        remark = (EditText) v.findViewById(R.id.remark);
        checkBox.setVisibility(View.GONE);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Button button_ok = (Button) v.findViewById(R.id.button_ok);
        Button button_cancel = (Button) v.findViewById(R.id.button_cancel);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the untrimmed text, so a remark made only of spaces passes it and
                // is sent as an empty string after trim().
                if (remark.getText().toString().isEmpty()) {
                    Toast toast = Toast.makeText(Application._appContext, "Please enter remark", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else {
                    // The progress dialog is closed on the failure paths here. When Status is
                    // true the host screen reloads the lists, which hides it.
                    Application._appContext.showProgressDialogUser(getActivity());
                    // The remark text is captured when the request starts. The dialog is dismissed
                    // right after the call is issued, without waiting for the reply.
                    ApiCalls.submitCompOff(pos, remark.getText().toString().trim(), new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> stringResponse) {
                            try {
                                // A 200 or 201 counts as success. The body must then parse as a
                                // JSON object; otherwise the JSONException falls to the catch,
                                // which hides the progress dialog.
                                if (stringResponse.code() == 200 || stringResponse.code() == 201) {
                                    JSONObject jsonObject = new JSONObject(stringResponse.body());
                                    if (jsonObject.has("Result")) {
                                        JSONObject results = jsonObject.optJSONObject("Result");

                                        // optBoolean gives false for a missing or non-boolean
                                        // Status, so such replies take the failure toast. In both
                                        // branches the server's Result text is shown. If Result is
                                        // present but is not an object, optJSONObject returns null
                                        // and the NullPointerException lands in the catch.
                                        if (results.optBoolean("Status")) {
                                            Toast.makeText(getActivity(), results.optString("Result"), Toast.LENGTH_LONG).show();
                                            // Reloads through the host activity's static instance
                                            // rather than through this fragment's own callApi.
                                            FragmentRequestCompOffActivity.fragmentRequestCompOffActivity.callApi();
                                        } else {
                                            Toast.makeText(getActivity(), results.optString("Result"), Toast.LENGTH_LONG).show();
                                            Application._appContext.hideProgressDialog();
                                        }
                                    } else {
                                        Application._appContext.hideProgressDialog();
                                    }
                                } else {
                                    Application._appContext.hideProgressDialog();
                                    // errorBody().string() consumes the body, so it is read once
                                    // here and the same string is reused for every check below.
                                    String error = stringResponse.errorBody().string();
                                    // Logout-related error codes are ignored here
                                    if (!error.equalsIgnoreCase("301") && !error.equalsIgnoreCase("302")
                                            && !error.equalsIgnoreCase("303") && !error.contains("Please contact admin")
                                            && !error.contains("Invalid")) {
                                        System.out.println(stringResponse.code());
                                        // In this branch, 500 and 404 get the generic error_500
                                        // text, 401 opens logoutError with the session_expired
                                        // message, and any other code shows the raw error body.
                                        if (stringResponse.code() == 500 || stringResponse.code() == 404) {
                                            Toast.makeText(getActivity(), "" + getString(R.string.error_500), Toast.LENGTH_SHORT).show();
                                        } else if (stringResponse.code() == 401) {
                                            logoutError(getString(R.string.session_expired));
                                        } else {
                                            Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                                        }
                                        Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                Application._appContext.hideProgressDialog();
                            }
                        }

                        @Override
                        public void dataResponce(String parseError) {
                            Application._appContext.hideProgressDialog();
                            if (Application._appContext.isConnectingToInternet(getActivity()))
                                Toast.makeText(getActivity(), getString(R.string.error_service_closed), Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The progress dialog shown before the call covers the screen from now until a
                    // reply arrives.
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Refreshes the four shared comp-off lists. Application.userData must hold at least one user,
     * because get(0) runs outside any try and an empty list throws IndexOutOfBoundsException to
     * the caller.
     */
    public void callApi() {
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        email = Application.userData.get(0).getEmail();
        password = Application.userData.get(0).getPassword();
        userid = "" + Application.userData.get(0).getUserId();
        // Pending, comp, accepted and rejected are all emptied before the request, so each call
        // refills them from scratch.
        Application.compOffModelMain.getCompOffModelsPending().clear();
        Application.compOffModelMain.getCompOffModelsComp().clear();
        Application.compOffModelMain.getCompOffModelsAccepted().clear();
        Application.compOffModelMain.getCompOffModelsRejected().clear();
        // The lists are refilled only inside the success branch of this callback. After an error
        // reply, a parse failure or a parse-error callback, they stay as the clears above left
        // them.
        ApiCalls.getCompDetails(getActivity(), userid, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            @Override

            public void dataResponce(Response<String> stringResponse) {
                // The progress dialog is hidden first on every reply, before parsing, so neither a
                // parse failure nor a logout route leaves it on screen.
                Application._appContext.hideProgressDialog();
                try {
                    if (stringResponse.code() == 200 || stringResponse.code() == 201) {
                        // Getting JSON Array node
                        JSONArray contacts = new JSONArray(stringResponse.body());
                        // An empty array leaves all four lists empty, since they were cleared
                        // before the request.
                        if (contacts.length() > 0) {
                            // The array is copied into a list so that Collections.sort can order
                            // it, then copied back into a new JSONArray.
                            List<JSONObject> lst = new ArrayList<JSONObject>();
                            for (int i = 0; i < contacts.length(); i++) {
                                lst.add(contacts.getJSONObject(i));
                            }
                            // Orders entries by StatusCode, ascending. Collections.sort is stable,
                            // so entries with equal codes keep the server's order. For codes 1, 0,
                            // -1, 0 the result is -1, 0, 0, 1, and so the pending, comp and
                            // accepted lists each receive their entries in server order.
                            Collections.sort(lst, new Comparator<JSONObject>() {

                                private static final String KEY_NAME = "Name";

                                @Override
                                public int compare(JSONObject a, JSONObject b) {
                                    int compAgeA = -2, compAgeB = -2;
                                    try {
                                        // The cast needs StatusCode to be stored as an Integer. If
                                        // the read for a throws, the read for b is skipped as
                                        // well, so both stay at -2 and the pair compares equal.
                                        compAgeA = (Integer) a.get("StatusCode");
                                        compAgeB = (Integer) b.get("StatusCode");
                                    } catch (JSONException e) {
                                        // a missing StatusCode keeps the default -2
                                    }
                                    Integer strA = compAgeA;
                                    Integer strB = compAgeB;
                                    return strA.compareTo(strB);
                                }
                            });
                            JSONArray sortedJsonArray = new JSONArray();
                            for (int i = 0; i < lst.size(); i++) {
                                sortedJsonArray.put(lst.get(i));
                            }
                            for (int i = 0; i < sortedJsonArray.length(); i++) {
                                // Each entry is re-parsed from its string form, so every model is
                                // built from a separate copy of the object.
                                JSONObject obj_ = new JSONObject(String.valueOf(sortedJsonArray.optJSONObject(i)));
                                // StatusCode 0 goes to pending, -1 to comp, 1 to accepted, and any
                                // other value, such as 2, to rejected. optInt returns 0 for a
                                // missing key, so such an entry lands in pending even though the
                                // sort placed it first.
                                if (obj_.optInt("StatusCode") == 0) {
                                    // Each branch builds the model from the same field list.
                                    // Missing strings become empty, except LeaveType and
                                    // ShiftName, which fall back to N/A. Missing ints become 0,
                                    // WorkingHr becomes NaN and IscompoffWorkingHr becomes false.
                                    Application.compOffModelMain.getCompOffModelsPending().add(new CompOffModel(obj_.optString("LeaveType", "N/A"), obj_.optInt("LeaveTypeId"), obj_.optInt("UserId"),
                                            obj_.optInt("ShiftId"), obj_.optString("ShiftName", "N/A"), obj_.optString("ShiftInTime"), obj_.optString("ShiftOutTime"), obj_.optString("AttendanceDate"),
                                            obj_.optString("EmployeeInTime"), obj_.optString("EmployeeOutTime"), obj_.optString("LateComingInMinutes"), obj_.optString("UserName"),
                                            obj_.optString("Designation"), obj_.optString("Department"), obj_.optString("Grade"), obj_.optString("Branch"),
                                            obj_.optString("OfficialEmail"), obj_.optString("MobileNo"), obj_.optString("Mode"), obj_.optInt("Amount"),
                                            obj_.optString("Remark"), obj_.optInt("CreatedById"), obj_.optString("Status"), obj_.optString("AttendanceVia"),
                                            obj_.optInt("ShiftHr"), obj_.optDouble("WorkingHr"), obj_.optBoolean("IscompoffWorkingHr"), obj_.optInt("StatusCode"), obj_.optString("ShiftHrTime"),
                                            obj_.optString("WorkingHrTime"), obj_.optInt("EmployeeUniqueId"), obj_.optInt("CompOffRequestId")));
                                } else if (obj_.optInt("StatusCode") == -1) {
                                    Application.compOffModelMain.getCompOffModelsComp().add(new CompOffModel(obj_.optString("LeaveType", "N/A"), obj_.optInt("LeaveTypeId"), obj_.optInt("UserId"),
                                            obj_.optInt("ShiftId"), obj_.optString("ShiftName", "N/A"), obj_.optString("ShiftInTime"), obj_.optString("ShiftOutTime"), obj_.optString("AttendanceDate"),
                                            obj_.optString("EmployeeInTime"), obj_.optString("EmployeeOutTime"), obj_.optString("LateComingInMinutes"), obj_.optString("UserName"),
                                            obj_.optString("Designation"), obj_.optString("Department"), obj_.optString("Grade"), obj_.optString("Branch"),
                                            obj_.optString("OfficialEmail"), obj_.optString("MobileNo"), obj_.optString("Mode"), obj_.optInt("Amount"),
                                            obj_.optString("Remark"), obj_.optInt("CreatedById"), obj_.optString("Status"), obj_.optString("AttendanceVia"),
                                            obj_.optInt("ShiftHr"), obj_.optDouble("WorkingHr"), obj_.optBoolean("IscompoffWorkingHr"), obj_.optInt("StatusCode"), obj_.optString("ShiftHrTime"),
                                            obj_.optString("WorkingHrTime"), obj_.optInt("EmployeeUniqueId"), obj_.optInt("CompOffRequestId")));
                                } else if (obj_.optInt("StatusCode") == 1) {
                                    Application.compOffModelMain.getCompOffModelsAccepted().add(new CompOffModel(obj_.optString("LeaveType", "N/A"), obj_.optInt("LeaveTypeId"), obj_.optInt("UserId"),
                                            obj_.optInt("ShiftId"), obj_.optString("ShiftName", "N/A"), obj_.optString("ShiftInTime"), obj_.optString("ShiftOutTime"), obj_.optString("AttendanceDate"),
                                            obj_.optString("EmployeeInTime"), obj_.optString("EmployeeOutTime"), obj_.optString("LateComingInMinutes"), obj_.optString("UserName"),
                                            obj_.optString("Designation"), obj_.optString("Department"), obj_.optString("Grade"), obj_.optString("Branch"),
                                            obj_.optString("OfficialEmail"), obj_.optString("MobileNo"), obj_.optString("Mode"), obj_.optInt("Amount"),
                                            obj_.optString("Remark"), obj_.optInt("CreatedById"), obj_.optString("Status"), obj_.optString("AttendanceVia"),
                                            obj_.optInt("ShiftHr"), obj_.optDouble("WorkingHr"), obj_.optBoolean("IscompoffWorkingHr"), obj_.optInt("StatusCode"), obj_.optString("ShiftHrTime"),
                                            obj_.optString("WorkingHrTime"), obj_.optInt("EmployeeUniqueId"), obj_.optInt("CompOffRequestId")));
                                } else {
                                    Application.compOffModelMain.getCompOffModelsRejected().add(new CompOffModel(obj_.optString("LeaveType", "N/A"), obj_.optInt("LeaveTypeId"), obj_.optInt("UserId"),
                                            obj_.optInt("ShiftId"), obj_.optString("ShiftName", "N/A"), obj_.optString("ShiftInTime"), obj_.optString("ShiftOutTime"), obj_.optString("AttendanceDate"),
                                            obj_.optString("EmployeeInTime"), obj_.optString("EmployeeOutTime"), obj_.optString("LateComingInMinutes"), obj_.optString("UserName"),
                                            obj_.optString("Designation"), obj_.optString("Department"), obj_.optString("Grade"), obj_.optString("Branch"),
                                            obj_.optString("OfficialEmail"), obj_.optString("MobileNo"), obj_.optString("Mode"), obj_.optInt("Amount"),
                                            obj_.optString("Remark"), obj_.optInt("CreatedById"), obj_.optString("Status"), obj_.optString("AttendanceVia"),
                                            obj_.optInt("ShiftHr"), obj_.optDouble("WorkingHr"), obj_.optBoolean("IscompoffWorkingHr"), obj_.optInt("StatusCode"), obj_.optString("ShiftHrTime"),
                                            obj_.optString("WorkingHrTime"), obj_.optInt("EmployeeUniqueId"), obj_.optInt("CompOffRequestId")));
                                }
                            }
                        }
                    } else {
                        // Error bodies are matched in order, the exact codes first and then the
                        // substrings. Each match opens a logout route and returns, so the status
                        // code is printed only for bodies that match none of them.
                        String error = stringResponse.errorBody().string();
                        if (error.equalsIgnoreCase("301")) {
                            logoutTrueForce();
                            return;
                        } else if (error.equalsIgnoreCase("302")) {
                            logoutTrueChangePassword();
                            return;
                        } else if (error.equalsIgnoreCase("303")) {
                            logoutTrue303();
                            return;
                        } else if (error.contains("Please contact admin")) {
                            logoutError(error);
                            return;
                        } else if (error.contains("Invalid")) {
                            // A body containing Invalid gets a fixed message in place of the
                            // server text, whereas the Please contact admin case passes the body
                            // through as it is.
                            logoutError("There is some update in app please logout and login again!");
                            return;
                        }
                        System.out.println(stringResponse.code());
                    }
                } catch (Exception e) {
                    // A parse or cast failure ends here after the lists were cleared, so they stay
                    // empty or partly filled until the next call.
                    e.printStackTrace();
                }

            }

            @Override
            public void dataResponce(String parseError) {
                Application._appContext.hideProgressDialog();
                if (Application._appContext.isConnectingToInternet(getActivity()))
                    Toast.makeText(getActivity(), "Please check your internet connection either its not working or disconnected!", Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(getActivity(), "Please check your internet connection either its not working or disconnected!", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Shows resultDialoglogoutForce. A positive answer clears the stored user, location and logger
     * data, cancels the logout alarm, opens LoginActivity and finishes the host activity. A
     * negative answer changes nothing.
     */
    private void logoutTrueForce() {

        Application._appContext.resultDialoglogoutForce(getActivity(), new logoutCallback() {
            @Override
            public void buttonResponce(boolean booleanResponce) {
                if (booleanResponce) {
                    // The table deletes run in doInBackground, off the main thread. The same block
                    // appears in each logout helper.
                    new AsyncTask() {
                        @Override
                        protected Object doInBackground(Object[] objects) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            return null;
                        }
                    }.execute();


                }
            }
        });
    }

    /**
     * Follows the same sequence as logoutTrueForce, but behind resultDialoglogoutChangePassword.
     */
    private void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(getActivity(), new logoutCallback() {
            @Override
            public void buttonResponce(boolean booleanResponce) {
                if (booleanResponce) {
                    new AsyncTask() {
                        @Override
                        protected Object doInBackground(Object[] objects) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            return null;
                        }
                    }.execute();


                }
            }
        });
    }

    /**
     * Both answers here end in logout. A positive answer first calls setFacilatation under a
     * progress dialog and then clears data whether that call succeeds or fails. A negative answer
     * clears data at once.
     */
    private void logoutTrue303() {
        Application._appContext.resultDialog303(getActivity(), new logoutCallback() {
            @Override
            public void buttonResponce(boolean booleanResponce) {
                if (booleanResponce) {
                    Application._appContext.showProgressDialog(getActivity());
                    // The reply content is not inspected. Both callbacks hide the progress dialog
                    // and run the same cleanup.
                    ApiCalls.setFacilatation(new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> stringResponse) {
                            Application._appContext.hideProgressDialog();
                            new AsyncTask() {
                                @Override
                                protected Object doInBackground(Object[] objects) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                    return null;
                                }
                            }.execute();
                        }

                        @Override
                        public void dataResponce(String error) {
                            Application._appContext.hideProgressDialog();
                            new AsyncTask() {
                                @Override
                                protected Object doInBackground(Object[] objects) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                    return null;
                                }
                            }.execute();
                        }
                    });
                } else {
                    Application._appContext.hideProgressDialog();
                    new AsyncTask() {
                        @Override
                        protected Object doInBackground(Object[] objects) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            return null;
                        }
                    }.execute();
                }

            }
        });
    }

    /**
     * Shows resultDialoglogouError with the given message, which comes from the session_expired
     * text, the Please contact admin body or the fixed Invalid text. A positive answer runs the
     * shared cleanup; a negative one does nothing.
     */
    private void logoutError(String message) {
        Application._appContext.resultDialoglogouError(getActivity(), new logoutCallback() {
            @Override
            public void buttonResponce(boolean booleanResponce) {
                if (booleanResponce) {
                    new AsyncTask() {
                        @Override
                        protected Object doInBackground(Object[] objects) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            return null;
                        }
                    }.execute();


                }
            }
        }, message);
    }
}
