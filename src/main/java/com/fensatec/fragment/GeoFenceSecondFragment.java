/*
 * Lists rows through FragmentGeofenceAcceptedAdapter and handles the screen changes and
 * approve/reject dialog the rows ask for. onCreateView puts the instance in a static field, hands
 * it to a new adapter and makes pull-to-refresh call callApi on FragmentRequestGeofenceActivity's
 * static instance. callActivity and callDetailsActivity pass row data to other activities as
 * Intent extras. OTPDialog builds a remark dialog whose OK button sends a JSON decision to
 * FragmentApproveODActivity's callApi. The dialog and its remark field are stored on the fragment
 * and read by the listeners when clicked.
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

import com.fensatec.adapters.FragmentGeofenceAcceptedAdapter;
import com.fensatec.ams.FragmentApproveODActivity;
import com.fensatec.ams.FragmentRequestGeofenceActivity;
import com.fensatec.ams.FullViewApproveOD;
import com.fensatec.ams.R;
import com.fensatec.ams.RequestLocationDetailsActivity;
import com.fensatec.common.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoFenceSecondFragment extends Fragment {
    /**
     * Holds the most recently created instance and is updated in onCreateView; it is null before
     * any view exists.
     */
    public static GeoFenceSecondFragment oneFragment;
    /**
     * A new adapter is made per view creation and given this fragment, so the adapter's row
     * actions can call back into it.
     */
    public FragmentGeofenceAcceptedAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * The last OTPDialog's dialog and remark box; both button listeners read these fields at click
     * time, so they always refer to the newest dialog.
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
        // Each new view overwrites the static reference with this instance.
        oneFragment = this;
        adapter = new FragmentGeofenceAcceptedAdapter(GeoFenceSecondFragment.this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // This gives a vertical single-column list, the LinearLayoutManager default.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);

        // Refreshing relies on FragmentRequestGeofenceActivity's static instance having been set
        // before the swipe.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Fetching data from server
                FragmentRequestGeofenceActivity.fragmentApproveODActivity.callApi();

                // The indicator is turned off right after callApi returns, without waiting for
                // results.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Starts FullViewApproveOD, passing pos and titleName as extras under those same keys.
     */
    public void callActivity(int pos, String titleName) {
        Intent i = new Intent(getActivity(), FullViewApproveOD.class);
        i.putExtra("pos", pos);
        i.putExtra("titleName", titleName);
        startActivity(i);
    }

    /**
     * Shows a dialog that cannot be cancelled by back or outside touch, set up from keywords in
     * headtexts. For a title containing "without", the remark box is hidden, OK reads "Accept",
     * and pressing it sends Status "1" with an empty remark.
     */
    public void OTPDialog(final Activity activity, final String headtexts, final int pos) {
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(activity, 0);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.popup_approve_remark, null);

        alertDialogBuilder.setView(dialogView);
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        // The background set afterwards by setBackgroundDrawableResource replaces this one.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.inset_pop_approve);
        // Superseded by SOFT_INPUT_STATE_ALWAYS_HIDDEN below, which is the mode in force when the
        // dialog opens.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        TextView header = dialogView.findViewById(R.id.headText);
        header.setText(headtexts);
        final TextView textView = dialogView.findViewById(R.id.textview);
        LinearLayout calPop = dialogView.findViewById(R.id.cal_pop);
        remark = dialogView.findViewById(R.id.remark);
        // The cal_pop block never shows in this dialog.
        calPop.setVisibility(View.GONE);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Button okButton = (Button) dialogView.findViewById(R.id.button_ok);
        Button cancleButton = (Button) dialogView.findViewById(R.id.button_cancel);
        // These ifs run in sequence without else, so with several keywords the last matching one
        // sets the label; "Rejected" is checked last.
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
        // Cancel closes the dialog without sending anything.
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because "without" is checked before anything else, it wins over "Rejected" here
                // even when the label says "Reject".
                if (headtexts.contains("without")) {

                    // The dialog is closed first, so it is gone even if building the JSON fails.
                    alertDialog.dismiss();
                    JSONObject jsonObjectRequestData = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The id comes from Application.apOdModelMain's pending list at index pos;
                        // pos has to be a valid index there, or get throws.
                        jsonObject.put("EssOutdoorAttendanceReqId", Application.apOdModelMain.getPendingReqOd().get(pos).getEssOutdoorAttendanceReqId());
                        // The approver is the first user in Application.userData.
                        jsonObject.put("ApprovedById", Application.userData.get(0).getUserId());
                        jsonObject.put("AuthorizePersonRemark", "");
                        jsonObject.put("Status", "1");
                        // The serialized JSON is handed to callApi on FragmentApproveODActivity's
                        // static instance.
                        FragmentApproveODActivity.fragmentApproveODActivity.callApi(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    // The check runs on the raw text, so a remark of only whitespace passes and is
                    // then sent trimmed to an empty string.
                    if (remark.getText().toString().isEmpty()) {
                        // On an empty remark the dialog stays open, so the user can enter a remark
                        // and try again.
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
                            // A "Rejected" title maps to Status "2", and the other remark case,
                            // "Accepted", maps to "1".
                            if (headtexts.contains("Rejected"))
                                jsonObject.put("Status", "2");
                            else
                                jsonObject.put("Status", "1");


                            FragmentApproveODActivity.fragmentApproveODActivity.callApi(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Dismissal comes after callApi, and also happens after a caught
                        // JSONException, since the catch just logs.
                        alertDialog.dismiss();
                    }
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Opens RequestLocationDetailsActivity with name, date-time and address under key_loc_name,
     * key_req_loc_date and key_curr_address.
     */
    public void callDetailsActivity(String LocName, String DateTime, String Address) {

        Intent i = new Intent(getActivity(), RequestLocationDetailsActivity.class);
        i.putExtra("key_loc_name", LocName);
        i.putExtra("key_req_loc_date", DateTime);
        i.putExtra("key_curr_address", Address);
        startActivity(i);
    }

}
