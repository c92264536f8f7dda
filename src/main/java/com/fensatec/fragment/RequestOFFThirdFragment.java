package com.fensatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensatec.adapters.FragmentRequestCompThirdAdapter;
import com.fensatec.ams.CompOffDetailsActivity;
import com.fensatec.ams.R;

/**
 * Lists the user's rejected comp-off requests (the rejected list of Application.compOffModelMain)
 * and opens their details screen.
 */
public class RequestOFFThirdFragment extends Fragment {
    /**
     * The adapter's rows call back through this static reference. It is set on every view
     * creation, so it points at the latest instance.
     */
    public static RequestOFFThirdFragment oneFragment;
    private RecyclerView recyclerView;
    private FragmentRequestCompThirdAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;

    public RequestOFFThirdFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        oneFragment = this;
        adapter = new FragmentRequestCompThirdAdapter(RequestOFFThirdFragment.this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        return view;
    }

    /**
     * Passes one record's fields to CompOffDetailsActivity under its fixed "key_" extras.
     */
    public void callComp_OffDetailsActivity(int position ,String week_off_type, String date,
                                            String inTime, String outTime,
                                            double WorkingHrs, int shiftHrs,
                                            String remarks,int statusCode,boolean comp_off_working_time ) {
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
