/*
 * Lists the pending comp-off entries held in Application.compOffModelMain, or shows a no-data
 * panel when there are none. When the view is created, the fragment publishes itself through a
 * static field, looks up its views and then binds the list, and the adapter is handed that static
 * reference. callComp_OffDetailsActivity passes one entry's values to CompOffDetailsActivity as
 * intent extras.
 */
package com.fensatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.adapters.PendingCompOffAdapter;
import com.fensatec.ams.CompOffDetailsActivity;
import com.fensatec.ams.R;
import com.fensatec.common.Application;

public class PendingCompOffFragment extends Fragment {
    /**
     * Static, so it points at the instance whose view was created most recently and is shared by
     * every instance of this class.
     */
    public static PendingCompOffFragment pendingCompOffFragment;
    RecyclerView rcv_pending_compoff;
    PendingCompOffAdapter pendingCompOffAdapter;
    LinearLayout lilay_no_data;
    public PendingCompOffFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compoff_pending, container, false);
        // Must be assigned before bindPendingCompOff runs, because that method passes this static
        // field, not this, to the adapter.
        pendingCompOffFragment = this;
        findID(view);
        bindPendingCompOff();
        return view;
    }
    private void findID(View view) {
        // With a null view nothing is looked up, and both view fields keep their earlier values.
        if (view != null) {
            rcv_pending_compoff = view.findViewById(R.id.rcv_pending_compoff);
            lilay_no_data = view.findViewById(R.id.lilay_no_data);

        }
    }
    private void bindPendingCompOff() {
        // The pending list is read once, at view creation. Exactly one of the list and the no-data
        // panel is made visible: a count of zero hides the list, and any positive count builds a
        // fresh adapter and hides the panel.
        if (Application.compOffModelMain.getCompOffModelsPending().size() > 0) {
            pendingCompOffAdapter = new PendingCompOffAdapter(pendingCompOffFragment);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcv_pending_compoff.setLayoutManager(layoutManager);
            rcv_pending_compoff.setAdapter(pendingCompOffAdapter);
            rcv_pending_compoff.setVisibility(View.VISIBLE);
            lilay_no_data.setVisibility(View.GONE);
        } else {
            lilay_no_data.setVisibility(View.VISIBLE);
            rcv_pending_compoff.setVisibility(View.GONE);
        }

    }
    // for pending
    public void callComp_OffDetailsActivity(int position ,String week_off_type, String date,
                                            String inTime, String outTime,
                                            double WorkingHrs, int shiftHrs,
                                            String remarks,int statusCode,boolean comp_off_working_time ) {
        // Each argument goes into its own extra, and the key strings must match those read by
        // CompOffDetailsActivity. WorkingHrs travels as a double and shiftHrs as an int, so the
        // receiver needs matching getters, e.g. getDoubleExtra for key_working_hrs.
        Intent intent = new Intent(getActivity(), CompOffDetailsActivity.class);
        intent.putExtra("_key_pos", position);
        intent.putExtra("key_week_off_type", week_off_type);
        intent.putExtra("key_att_date", date);
        intent.putExtra("key_in_time", inTime);
        intent.putExtra("key_out_time", outTime);
        intent.putExtra("key_working_hrs", WorkingHrs);
        intent.putExtra("key_shift_hrs",shiftHrs);
        intent.putExtra("key_remarks", remarks);
        intent.putExtra("key_status_code", statusCode);
        intent.putExtra("key_iscomp_off_working_hrs",comp_off_working_time );


        startActivity(intent);
    }
}
