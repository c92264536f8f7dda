/*
 * Inflates the shared list layout, attaches the adapter that adapter() returns and turns
 * swipe-to-refresh off. The list therefore changes only when the fragment's view is rebuilt.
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

import com.fensatec.adapters.FragmentRequestCompSecondAdapter;
import com.fensatec.ams.R;

/**
 * Lists the user's approved comp-off requests (the accepted list of Application.compOffModelMain)
 * and opens their details screen with PendingCompOffFragment's callComp_OffDetailsActivity.
 */
public class RequestCompOFFSecondFragment extends PendingCompOffFragment {
    /**
     * The adapter's rows call back through this static reference. It is set on every view
     * creation, so it points at the latest instance.
     */
    public static RequestCompOFFSecondFragment secondFragment;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    public RequestCompOFFSecondFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_one is shared with the approval tabs; this tab uses its list and disables its
        // refresh.
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Calling adapter() here is also what sets secondFragment, so the static reference holds
        // this instance only after a view has been created.
        recyclerView.setAdapter(adapter());
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);
        // The spinner is cleared and the gesture disabled, so this tab has no pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        return view;
    }

    /**
     * The list's adapter, with this fragment as the one its rows call; the rejected tab shows its own.
     */
    RecyclerView.Adapter<?> adapter() {
        // A subclass that overrides adapter() drops this assignment unless it calls
        // super.adapter().
        secondFragment = this;
        return new FragmentRequestCompSecondAdapter(RequestCompOFFSecondFragment.this);
    }
}
