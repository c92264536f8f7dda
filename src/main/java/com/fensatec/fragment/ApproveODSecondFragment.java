/*
 * Overrides onCreateView to show the accepted OD list on fragment_one. It uses an adapter bound to
 * this fragment and a pull-to-refresh that asks the approval activity to reload. OTPDialog is an
 * empty method here.
 */
package com.fensatec.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensatec.adapters.FragmentApprooveODSecondAdapter;
import com.fensatec.ams.FragmentApproveODActivity;
import com.fensatec.ams.R;

/**
 * Accepted tab of the team's OD requests. callActivity (to FullViewApproveOD) comes from
 * GeoFenceSecondFragment, which is this tab's code; the adapter and the reload differ.
 */
public class ApproveODSecondFragment extends GeoFenceSecondFragment {

    public ApproveODSecondFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as the other approval tabs, which share the recycler_view and
        // simpleSwipeRefreshLayout ids.
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets this fragment so its rows can call the inherited callActivity and this
        // class's OTPDialog.
        recyclerView.setAdapter(new FragmentApprooveODSecondAdapter(ApproveODSecondFragment.this));
        // The field is inherited from GeoFenceSecondFragment; the listener below reads it through
        // this instance.
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Fetching data from server
                FragmentApproveODActivity.fragmentApproveODActivity.callApi();
                // Cleared as soon as callApi returns, whether or not new data has arrived.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /** The adapter calls it from buttons it hides, so it must exist; with no row it does nothing. */
    public void OTPDialog(Activity activity, String headtexts) {
    }
}
