/*
 * Builds a one-column list of the user's accepted OD requests and opens FullViewRequestOD when a
 * row calls back with its position and tab title. onCreateView inflates the shared list layout,
 * attaches a linear layout manager and the adapter returned by adapter(), and switches
 * pull-to-refresh off. RequestODThirdFragment reuses this whole setup and overrides only
 * adapter().
 */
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

import com.fensatec.adapters.FragmentRequestODSecondAdapter;
import com.fensatec.ams.FullViewRequestOD;
import com.fensatec.ams.R;

/**
 * Accepted tab of the user's own OD requests; a row opens the detail screen.
 */
public class RequestODSecondFragment extends Fragment {
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    public RequestODSecondFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapter() is called on every view creation, so a subclass override decides which rows
        // appear, and a fresh adapter replaces the old one whenever the view is rebuilt.
        recyclerView.setAdapter(adapter());
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);
        // Refreshing is cleared and the gesture disabled, so the layout only hosts the list and
        // nothing here reloads it.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        return view;
    }

    /**
     * The list's adapter, with this fragment as the one its rows call; the rejected tab shows its own.
     */
    RecyclerView.Adapter<?> adapter() {
        return new FragmentRequestODSecondAdapter(RequestODSecondFragment.this);
    }

    /**
     * The row position and title go out as "pos" and "titleName", the keys FullViewRequestOD is
     * given; no status extra is added on this tab.
     */
    public void callActivity(int position, String title) {
        Intent intent = new Intent(getActivity(), FullViewRequestOD.class);
        intent.putExtra("pos", position);
        intent.putExtra("titleName", title);
        startActivity(intent);
    }
}
