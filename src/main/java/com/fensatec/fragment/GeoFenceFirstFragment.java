/*
 * Shows a scrollable list through FragmentGeofenceFirstAdapter and lets its rows open other
 * screens or an approve/reject dialog hosted by this fragment. onCreateView puts the instance in a
 * static field, builds the adapter around it and wires pull-to-refresh to the request screen's
 * callApi. callActivity and callDetailsActivity start activities with Intent extras. OTPDialog
 * collects an optional remark and passes a JSON body to the approve screen's callApi. OTPDialog
 * keeps the open dialog and its remark box in fields that its click listeners read when a button
 * is pressed.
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

import com.fensatec.adapters.FragmentGeofenceFirstAdapter;
import com.fensatec.ams.FragmentApproveODActivity;
import com.fensatec.ams.FragmentRequestGeofenceActivity;
import com.fensatec.ams.FullViewApproveOD;
import com.fensatec.ams.R;
import com.fensatec.ams.RequestLocationDetailsActivity;
import com.fensatec.common.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoFenceFirstFragment extends Fragment {

    /**
     * Set to the newest instance each time its view is created, so other code can reach this
     * fragment through the class; it stays null until the first onCreateView.
     */
    public static GeoFenceFirstFragment oneFragment;
    /**
     * Rebuilt on every onCreateView and given this fragment, so row events can come back to the
     * methods below.
     */
    public FragmentGeofenceFirstAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * These hold the dialog and remark box from the latest OTPDialog call; the button listeners
     * read the fields at click time, so they always act on the newest dialog.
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
        // Reassigned on each view creation, so a recreated fragment replaces the earlier one in
        // the static field.
        oneFragment = this;
        adapter = new FragmentGeofenceFirstAdapter(GeoFenceFirstFragment.this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // LinearLayoutManager defaults to a vertical list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);

        // A pull reloads data through the static instance on FragmentRequestGeofenceActivity, so
        // that instance has to be set before the user swipes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Fetching data from server
                FragmentRequestGeofenceActivity.fragmentApproveODActivity.callApi();

                // The spinner is stopped as soon as callApi returns, not when new data arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Opens FullViewApproveOD with the row position and title under the "pos" and "titleName"
     * extras.
     */
    public void callActivity(int pos, String titleName) {
        Intent i = new Intent(getActivity(), FullViewApproveOD.class);
        i.putExtra("pos", pos);
        i.putExtra("titleName", titleName);
        startActivity(i);
    }

    /**
     * Builds and shows a dialog that cannot be cancelled by back or outside touch; its mode comes
     * from substrings of headtexts. For example, a title containing "Rejected" shows the remark
     * box, labels OK "Reject" and sends Status "2" for the row at pos.
     */
    public void OTPDialog(final Activity activity, final String headtexts, final int pos) {
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(activity, 0);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.popup_approve_remark, null);

        alertDialogBuilder.setView(dialogView);
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        // The later setBackgroundDrawableResource call replaces this transparent background, so
        // the inset drawable is what shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.inset_pop_approve);
        // The ALWAYS_HIDDEN mode set further down overrides this one, because it is the last soft
        // input mode set before show.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        TextView header = dialogView.findViewById(R.id.headText);
        header.setText(headtexts);
        final TextView textView = dialogView.findViewById(R.id.textview);
        LinearLayout calPop = dialogView.findViewById(R.id.cal_pop);
        remark = dialogView.findViewById(R.id.remark);
        // The cal_pop section is hidden in every mode of this dialog.
        calPop.setVisibility(View.GONE);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Button okButton = (Button) dialogView.findViewById(R.id.button_ok);
        Button cancleButton = (Button) dialogView.findViewById(R.id.button_cancel);
        // The three checks are separate ifs in this order, so when headtexts holds several
        // keywords the last match decides visibility and label. For example, a title with both
        // "Accepted" and "Rejected" ends up labelled "Reject".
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
        // Cancel only closes the dialog, and no request is sent.
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "without" is tested first here, so such a title sends Status "1" with an empty
                // remark even if it also contains "Rejected".
                if (headtexts.contains("without")) {
                    // The dialog closes before the body is built, so a JSONException leaves
                    // nothing open.
                    alertDialog.dismiss();
                    JSONObject jsonObjectRequestData = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The request id comes from the pending list in the shared Application
                        // model at index pos; a pos outside that list throws
                        // IndexOutOfBoundsException.
                        jsonObject.put("EssOutdoorAttendanceReqId", Application.apOdModelMain.getPendingReqOd().get(pos).getEssOutdoorAttendanceReqId());
                        // The approver id is taken from the first entry of Application.userData.
                        jsonObject.put("ApprovedById", Application.userData.get(0).getUserId());
                        jsonObject.put("AuthorizePersonRemark", "");
                        jsonObject.put("Status", "1");
                        // The body goes as a JSON string to callApi on the static
                        // FragmentApproveODActivity instance.
                        FragmentApproveODActivity.fragmentApproveODActivity.callApi(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The emptiness test uses the untrimmed text, so a remark of only spaces
                    // passes and is sent as "" after trim.
                    if (remark.getText().toString().isEmpty()) {
                        // When the remark is empty the dialog stays open, so the user can type one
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
                            // A "Rejected" title gives Status "2", and any other remark title,
                            // such as "Accepted", gives "1".
                            if (headtexts.contains("Rejected"))
                                jsonObject.put("Status", "2");
                            else
                                jsonObject.put("Status", "1");


                            FragmentApproveODActivity.fragmentApproveODActivity.callApi(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog is dismissed after callApi returns, and also after a
                        // JSONException, because the catch only logs and falls through.
                        alertDialog.dismiss();
                    }
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Opens RequestLocationDetailsActivity and passes the location name, request date-time and
     * current address as the three key_ extras.
     */
    public void callDetailsActivity(String LocName, String DateTime, String Address) {

        Intent i = new Intent(getActivity(), RequestLocationDetailsActivity.class);
        i.putExtra("key_loc_name", LocName);
        i.putExtra("key_req_loc_date", DateTime);
        i.putExtra("key_curr_address", Address);
        startActivity(i);
    }

}
