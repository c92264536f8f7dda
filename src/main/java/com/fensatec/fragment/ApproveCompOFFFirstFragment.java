package com.fensatec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensatec.adapters.FragmentApproveCompFirstAdapter;
import com.fensatec.ams.FragmentApproveCompOffActivity;
import com.fensatec.ams.R;

/**
 * Pending comp-off requests of the team. The rows' approve and reject buttons go to
 * FragmentApproveCompOffActivity, which also reloads the lists.
 */
public class ApproveCompOFFFirstFragment extends Fragment {
    private RecyclerView recyclerView;
    private FragmentApproveCompFirstAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;

    public ApproveCompOFFFirstFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        adapter = new FragmentApproveCompFirstAdapter(ApproveCompOFFFirstFragment.this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Fetching data from server
                FragmentApproveCompOffActivity.fragmentRequestCompOffActivity.callApi();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }
}
