/*
 * Builds the pending-OD list and, with refresh turned off, chooses between it and the nodata view
 * from the current size of the shared pending list. Row buttons call callActivity, fun_editOD or
 * fun_cancelOD with the row position. Edit and cancel first ask the user to confirm through
 * Application._appContext's dialog, then open the edit screen or call the detail screen's cancel
 * API. Positions index Application.rerOdModelMain's pending list, so they stay valid only while
 * that list is unchanged.
 */
package com.fensatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensatec.adapters.FragmentRequestODFirstAdapter;
import com.fensatec.ams.EditRequestODActivity;
import com.fensatec.ams.FullViewRequestOD;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.common.logoutCallback;

/**
 * Pending tab of the user's own OD requests (Application.rerOdModelMain). Rows open the detail,
 * edit or cancel the request; FragmentRequestODActivity shows this tab even when the list is
 * empty, so the no-data view is switched here.
 */
public class RequestODFirstFragment extends Fragment {
    private RecyclerView recyclerView;
    private FragmentRequestODFirstAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout nodata;
    /**
     * Kept so that fun_cancelOD can pass the root view to the cancel call after onCreateView has
     * returned.
     */
    private View view;

    public RequestODFirstFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_one, container, false);
        adapter = new FragmentRequestODFirstAdapter(RequestODFirstFragment.this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        // Checked only when the view is created: with 0 pending requests the recycler is GONE and
        // nodata is VISIBLE, and later changes to the list do not switch the two until the view is
        // rebuilt.
        if (Application.rerOdModelMain.getPendingReqOd().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);
        // The spinner is cleared and the gesture disabled, so this tab has no pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        return view;
    }

    /**
     * FullViewRequestOD reads "pos" and "titleName"; "Pending OD" selects the pending list there.
     */
    public void callActivity(int position, String title) {
        Intent intent = new Intent(getActivity(), FullViewRequestOD.class);
        // position is the row index in the pending list, for example 0 for the first row.
        intent.putExtra("pos", position);
        intent.putExtra("titleName", title);
        startActivity(intent);
    }

    /**
     * After the user confirms, opens the edit form on the pending request at position; the form
     * reads it from the "item_position" extra.
     */
    public void fun_editOD(int position, String title) {
        Application._appContext.resultDialogmarkAttendance(getActivity(), "Edit OD", "Are you sure want to edit this OD?",
                new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean yes) {
                        // Only a yes starts the edit screen; a no does nothing and leaves the
                        // request as it is.
                        if (yes) {
                            Intent editIntent = new Intent(getActivity(), EditRequestODActivity.class);
                            editIntent.putExtra("item_position", position);
                            startActivity(editIntent);
                        }
                    }
                });
    }

    /**
     * After the user confirms, cancels the pending request at position through the detail screen's
     * cancel call, which reopens the request list on success.
     */
    public void fun_cancelOD(int position, String title) {
        Application._appContext.resultDialogmarkAttendance(getActivity(), "Cancel OD", "Are you sure want to cancel this Outdoor attendance?",
                new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean yes) {
                        // The id is read from the list when the user confirms, not when the dialog
                        // opens, so the list must still hold the same row at position at that
                        // moment.
                        if (yes) {
                            FullViewRequestOD.callCancelApi(getActivity(), view,
                                    Application.rerOdModelMain.getPendingReqOd().get(position).getEssOutdoorAttendanceReqId());
                        }
                    }
                });
    }
}
