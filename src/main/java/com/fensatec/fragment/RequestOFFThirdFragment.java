/*
 * Rejected comp-off tab that reuses the list view of RequestCompOFFSecondFragment, supplies its
 * own adapter, and records itself in oneFragment before that adapter is built.
 */
package com.fensatec.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.adapters.FragmentRequestCompThirdAdapter;

/**
 * Lists the user's rejected comp-off requests (the rejected list of Application.compOffModelMain)
 * and opens their details screen; the approved tab's list with this tab's adapter.
 */
public class RequestOFFThirdFragment extends RequestCompOFFSecondFragment {
    /**
     * The adapter's rows call back through this static reference. It is set on every view
     * creation, so it points at the latest instance.
     */
    public static RequestOFFThirdFragment oneFragment;

    public RequestOFFThirdFragment() {
        // Required empty public constructor
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        // This is assigned before the adapter is created, so the static reference is already in
        // place before any row of the new adapter can use it.
        oneFragment = this;
        return new FragmentRequestCompThirdAdapter(RequestOFFThirdFragment.this);
    }
}
