/*
 * Binds a list to FragmentGeofenceRejectedAdapter and serves that adapter's requests to open
 * detail screens or an approve/reject dialog. onCreateView stores the instance statically, creates
 * the adapter with it and hooks pull-to-refresh to FragmentRequestGeofenceActivity's static
 * callApi. callActivity and callDetailsActivity start other activities with Intent extras.
 * OTPDialog shows a remark dialog whose OK button posts a JSON body through
 * FragmentApproveODActivity's static callApi. The current dialog and remark box live in fields
 * that the button listeners look up when pressed.
 */
package com.fensatec.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.fensatec.adapters.FragmentGeofenceRejectedAdapter;
import com.fensatec.ams.FragmentApproveODActivity;
import com.fensatec.ams.FragmentRequestGeofenceActivity;
import com.fensatec.ams.FullViewApproveOD;
import com.fensatec.ams.R;
import com.fensatec.ams.RequestLocationDetailsActivity;
import com.fensatec.common.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoFenceThirdFragment extends Fragment {

    /**
     * Reassigned to the newest instance in onCreateView and stays null until a view has been
     * created.
     */
    public static GeoFenceThirdFragment oneFragment;
    /**
     * Recreated for each view with this fragment passed in, so row actions reach the methods
     * below.
     */
    public FragmentGeofenceRejectedAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Both fields belong to the last dialog built by OTPDialog; the listeners read them only when
     * clicked, so they always act on the newest dialog.
     */
    private AlertDialog alertDialog;
    private EditText remark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_one, container, false);
        // A recreated fragment overwrites the earlier instance in the static field here.
        oneFragment = this;
        adapter = new FragmentGeofenceRejectedAdapter(GeoFenceThirdFragment.this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // The list is laid out vertically, one row under another, which is the LinearLayoutManager
        // default.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);

        // Swipe-to-refresh calls the static instance on FragmentRequestGeofenceActivity, which has
        // to exist when the user pulls.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Fetching data from server
                FragmentRequestGeofenceActivity.fragmentApproveODActivity.callApi();

                // Refreshing is cleared immediately after callApi returns, not when the reload
                // completes.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Launches FullViewApproveOD with the row position and title as the "pos" and "titleName"
     * extras.
     */
    public void callActivity(int pos, String titleName) {
        Intent i = new Intent(getActivity(), FullViewApproveOD.class);
        i.putExtra("pos", pos);
        i.putExtra("titleName", titleName);
        startActivity(i);
    }

    /**
     * Opens a dialog that cannot be cancelled by back or outside touch, shaped by keywords in
     * headtexts, to decide on the row at pos. A title containing "Accepted" shows the remark box,
     * labels OK "Accept" and sends Status "1" once a remark is entered.
     */
    public void OTPDialog(final Activity activity, final String headtexts, final int pos) {
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(activity, 0);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.popup_approve_remark, null);

        alertDialogBuilder.setView(dialogView);
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        // Replaced by the inset drawable set a few lines later; the last background call wins.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.inset_pop_approve);
        // The later ALWAYS_HIDDEN call overrides this, so the dialog opens with the keyboard
        // hidden.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        TextView header = dialogView.findViewById(R.id.headText);
        header.setText(headtexts);
        final TextView textView = dialogView.findViewById(R.id.textview);
        LinearLayout calPop = dialogView.findViewById(R.id.cal_pop);
        remark = dialogView.findViewById(R.id.remark);
        // cal_pop is hidden whatever the title says.
        calPop.setVisibility(View.GONE);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Button okButton = (Button) dialogView.findViewById(R.id.button_ok);
        Button cancleButton = (Button) dialogView.findViewById(R.id.button_cancel);
        // Three independent ifs run in order, so a title with several keywords takes its label
        // from the last match; for example, "without" plus "Accepted" shows the remark box.
        if (headtexts.contains("without")) {
            textView.setVisibility(View.VISIBLE);
            remark.setVisibility(View.GONE);
            okButton.setText("Accept");
        }
        if (headtexts.contains("Accepted")) {
            textView.setVisibility(View.GONE);
            remark.setVisibility(View.VISIBLE);
            okButton.setText("Accept");
        }
        if (headtexts.contains("Rejected")) {
            textView.setVisibility(View.GONE);
            remark.setVisibility(View.VISIBLE);
            okButton.setText("Reject");
        }
        // Cancelling just closes the dialog, and nothing is sent.
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "without" case is tested first and takes priority over any other keyword in
                // the same title.
                if (headtexts.contains("without")) {
                    // The dialog closes before the JSON is built, so a later failure leaves no
                    // dialog open.
                    alertDialog.dismiss();
                    JSONObject jsonObjectRequestData = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The id is read from the pending list in Application.apOdModelMain at
                        // index pos, which must be in range.
                        jsonObject.put("EssOutdoorAttendanceReqId", Application.apOdModelMain.getPendingReqOd().get(pos).getEssOutdoorAttendanceReqId());
                        // The approver is the first user held in Application.userData.
                        jsonObject.put("ApprovedById", Application.userData.get(0).getUserId());
                        jsonObject.put("AuthorizePersonRemark", "");
                        jsonObject.put("Status", "1");
                        // The JSON string goes to callApi on the static FragmentApproveODActivity
                        // instance.
                        FragmentApproveODActivity.fragmentApproveODActivity.callApi(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The check uses the untrimmed text, so whitespace alone passes and is then
                    // sent trimmed to "".
                    if (remark.getText().toString().isEmpty()) {
                        // The dialog stays open after this message, so the user can add a remark
                        // and press OK again.
                        Toast toast = Toast.makeText(Application._appContext, "Please enter remark", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    } else {
                        JSONObject jsonObjectRequestData = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("EssOutdoorAttendanceReqId", Application.apOdModelMain.getPendingReqOd().get(pos).getEssOutdoorAttendanceReqId());
                            jsonObject.put("ApprovedById", Application.userData.get(0).getUserId());
                            jsonObject.put("AuthorizePersonRemark", remark.getText().toString().trim());
                            // "Rejected" gives Status "2", and otherwise "1" is sent, as for an
                            // "Accepted" title.
                            if (headtexts.contains("Rejected"))
                                jsonObject.put("Status", "2");
                            else
                                jsonObject.put("Status", "1");


                            FragmentApproveODActivity.fragmentApproveODActivity.callApi(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after callApi returns, and also after a JSONException, because
                        // the catch only logs the stack trace.
                        alertDialog.dismiss();
                    }
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Starts RequestLocationDetailsActivity and passes location name, request date-time and
     * current address through the three key_ extras.
     */
    public void callDetailsActivity(String LocName, String DateTime, String Address) {

        Intent i = new Intent(getActivity(), RequestLocationDetailsActivity.class);
        i.putExtra("key_loc_name", LocName);
        i.putExtra("key_req_loc_date", DateTime);
        i.putExtra("key_curr_address", Address);
        startActivity(i);
    }


}
