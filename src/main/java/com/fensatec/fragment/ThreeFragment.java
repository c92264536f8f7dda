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

import com.fensatec.adapters.FragmentThreeAdapter;
import com.fensatec.ams.FullViewApplyLeave;
import com.fensatec.ams.R;

/**
 * Shows rejected and cancelled leave requests (Application.rejectedApplyLeaves) and opens the
 * detail screen for a row.
 */
public class ThreeFragment extends Fragment {
    private RecyclerView recyclerView;
    private FragmentThreeAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;

    public ThreeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_one, container, false);
        adapter = new FragmentThreeAdapter(ThreeFragment.this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        return view;
    }

    /**
     * The detail screen reads "pos" and "titleName"; any title other than the pending and accepted
     * ones shows the rejected list.
     */
    public void callActivity(int position, String title) {
        Intent intent = new Intent(getActivity(), FullViewApplyLeave.class);
        intent.putExtra("pos", position);
        intent.putExtra("titleName", title);
        startActivity(intent);
    }
}
