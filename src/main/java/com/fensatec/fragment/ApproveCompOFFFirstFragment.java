/*
 * Reuses the approved tab's layout, list setup and refresh, and only swaps in the pending adapter
 * through the adapter() override.
 */
package com.fensatec.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.adapters.FragmentApproveCompFirstAdapter;

/**
 * Pending comp-off requests of the team: the approved tab's list with this tab's adapter. The rows'
 * approve and reject buttons go to FragmentApproveCompOffActivity, which also reloads the lists.
 */
public class ApproveCompOFFFirstFragment extends ApproveCompOFFSecondFragment {
    public ApproveCompOFFFirstFragment() {
    }

    /**
     * Called from the parent's onCreateView, so the parent's whole setup runs with this adapter.
     */
    @Override
    RecyclerView.Adapter<?> adapter() {
        return new FragmentApproveCompFirstAdapter(ApproveCompOFFFirstFragment.this);
    }
}
