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

import com.fensatec.adapters.FragmentRequestODThirdAdapter;
import com.fensatec.ams.FullViewRequestOD;
import com.fensatec.ams.R;

/**
 * Rejected tab of the user's own OD requests (rejected and cancelled ones); a row opens the detail
 * screen with the request's status name.
 */
public class RequestODThirdFragment extends Fragment {
    private RecyclerView recyclerView;
    private FragmentRequestODThirdAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;

    public RequestODThirdFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        adapter = new FragmentRequestODThirdAdapter(RequestODThirdFragment.this);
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
     * FullViewRequestOD styles the status from "key_status" ("Canceled" or a rejection).
     */
    public void callActivity(int position, String title, String odStatus) {
        Intent intent = new Intent(getActivity(), FullViewRequestOD.class);
        intent.putExtra("pos", position);
        intent.putExtra("titleName", title);
        intent.putExtra("key_status", odStatus);
        startActivity(intent);
    }
}
