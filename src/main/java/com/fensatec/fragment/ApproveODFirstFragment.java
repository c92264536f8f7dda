/*
 * Overrides only onCreateView. It inflates the shared list layout, attaches a pending-OD adapter
 * that calls back into this fragment, and wires pull-to-refresh to the approval activity's reload.
 */
package com.fensatec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensatec.adapters.FragmentApprooveODFirstAdapter;
import com.fensatec.ams.FragmentApproveODActivity;
import com.fensatec.ams.R;

/**
 * Pending tab of the team's OD requests. GeoFenceFirstFragment already holds this tab's
 * callActivity and its approve/reject dialog (it reads Application.apOdModelMain and posts through
 * FragmentApproveODActivity), so only the adapter and the reload differ here.
 */
public class ApproveODFirstFragment extends GeoFenceFirstFragment {

    public ApproveODFirstFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses fragment_one, the layout every approval tab inflates.
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets this fragment so its rows can reach the inherited callActivity and
        // dialog methods.
        recyclerView.setAdapter(new FragmentApprooveODFirstAdapter(ApproveODFirstFragment.this));
        // swipeRefreshLayout is not declared in this class, so this assigns the field inherited
        // from GeoFenceFirstFragment, which the listener below reads.
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Fetching data from server
                FragmentApproveODActivity.fragmentApproveODActivity.callApi();
                // Cleared right after callApi returns, not when the reloaded list arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }
}
