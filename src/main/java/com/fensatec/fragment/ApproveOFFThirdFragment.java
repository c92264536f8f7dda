/*
 * Rejected comp-off tab that changes only the adapter; the layout, refresh and details dialog all
 * come from the parent.
 */
package com.fensatec.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.adapters.FragmentApproveCompThirdAdapter;

/**
 * Rejected comp-off requests of the team: the approved tab's list with this tab's adapter; a row
 * opens its details.
 */
public class ApproveOFFThirdFragment extends ApproveCompOFFSecondFragment {
    public ApproveOFFThirdFragment() {
    }

    /**
     * Chosen by the parent's onCreateView.
     */
    @Override
    RecyclerView.Adapter<?> adapter() {
        return new FragmentApproveCompThirdAdapter(ApproveOFFThirdFragment.this);
    }
}
