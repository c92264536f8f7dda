package com.fensatec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensatec.adapters.FragmentApproveCompSecondAdapter;
import com.fensatec.ams.FragmentApproveCompOffActivity;
import com.fensatec.ams.R;

/**
 * Approved comp-off requests of the team; a row opens its details.
 */
public class ApproveCompOFFSecondFragment extends Fragment {
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    public ApproveCompOFFSecondFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter());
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

    /**
     * The list's adapter, with this fragment as the one its rows call; the pending and rejected
     * tabs show their own.
     */
    RecyclerView.Adapter<?> adapter() {
        return new FragmentApproveCompSecondAdapter(ApproveCompOFFSecondFragment.this);
    }

    /**
     * Shows the details of one request. The adapter passes, in this order: user name, comp-off
     * type, attendance date, working hours, the employee's in and out times, branch and the
     * remark (twice).
     */
    public void callApproverCompOffDetailsActivity(String name, String leavetype, String att_date, String att_hours,
                                                   String emp_in_time, String emp_out_time, String remarks_emp_s,
                                                   String remarks_emp_en, String comp_req_date) {
        new AlertDialog.Builder(getActivity())
                .setTitle(name)
                .setMessage("Comp-off type : " + leavetype
                        + "\nAttendance date : " + att_date
                        + "\nWorking hours : " + att_hours
                        + "\nIn time : " + emp_in_time
                        + "\nOut time : " + emp_out_time
                        + "\nBranch : " + remarks_emp_s
                        + "\nRemarks : " + remarks_emp_en)
                .setPositiveButton("OK", null)
                .show();
    }
}
