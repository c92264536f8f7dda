/*
 * Rejected leave tab that keeps TwoFragment's view and row actions and swaps in
 * FragmentThreeAdapter for the accepted adapter.
 */
package com.fensatec.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.adapters.FragmentThreeAdapter;

/**
 * Shows rejected and cancelled leave requests (Application.rejectedApplyLeaves) and opens the
 * detail screen for a row: the accepted tab's list with this tab's adapter.
 */
public class ThreeFragment extends TwoFragment {

    public ThreeFragment() {
        // Required empty public constructor
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        // TwoFragment.onCreateView calls this on every view creation.
        return new FragmentThreeAdapter(ThreeFragment.this);
    }
}
