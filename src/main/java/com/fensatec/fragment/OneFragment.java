/*
 * Shows pending leave requests in a vertical list and carries out the actions offered for each
 * one. FragmentOneAdapter is handed this fragment and the "Pending" label. The public methods open
 * a leave in full view, or ask for confirmation before opening the edit screen or cancelling the
 * leave on the server. A successful cancel closes the host activity, and the server's reply text
 * is shown as a snack bar in either outcome.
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

import com.fensatec.adapters.FragmentOneAdapter;
import com.fensatec.ams.EditApplyLeaveRequest;
import com.fensatec.ams.FullViewApplyLeave;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.common.logoutCallback;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class OneFragment extends Fragment {
    /**
     * Holds this same instance, but only from onCreateView onward; before the view is first
     * created it is null.
     */
    public OneFragment oneFragment;
    private RecyclerView recyclerView;
    private FragmentOneAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    private View view;

    public OneFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is kept in the field, the anchor of the cancel reply's snack bar.
        view = inflater.inflate(R.layout.fragment_one, container, false);
        oneFragment = this;
        // The adapter is built before the RecyclerView is configured and receives this fragment
        // plus the status label "Pending".
        adapter = new FragmentOneAdapter(OneFragment.this, "Pending");
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);
        // Pull-to-refresh is switched off: the spinner is stopped and the gesture disabled, so the
        // layout only wraps the list.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        return view;
    }

    public void callActivity(int position, String title) {
        // The extra keys "pos" and "titleName" must match the ones FullViewApplyLeave reads, or it
        // gets default values.
        Intent intent = new Intent(getActivity(), FullViewApplyLeave.class);
        intent.putExtra("pos", position);
        intent.putExtra("titleName", title);
        startActivity(intent);
    }
    public void callEditLeaveActivity(String LeaveRequestId){
        // Nothing happens until the user answers; only a positive answer (buttonres true) starts
        // EditApplyLeaveRequest with the id under "key_leave_request_id", and a negative answer
        // does nothing.
        Application._appContext.resultDialogmarkAttendance(getActivity(), "Edit Leave",
                "Are you sure want to edit this leave?",
                new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean buttonres) {
                        if (buttonres) {
                            Intent intent = new Intent(getActivity(), EditApplyLeaveRequest.class);
                            intent.putExtra("key_leave_request_id", LeaveRequestId);
                            startActivity(intent);
                        }
                    }
                }
        );
    }
    public void fn_CancelLeaveApi(String LeaveRequestId){
        // Same confirmation flow as editing, but a positive answer sends the cancel request for
        // the given id instead of opening a screen.
        Application._appContext.resultDialogmarkAttendance(getActivity(), "Cancel leave",
                "Are you sure want to cancel this leave?",
                new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean buttonres) {
                        if (buttonres) {
                            // Cancel Api
                            fn_callCancelLeaveApi(LeaveRequestId);
                        }
                    }
                }
        );
    }
    private void fn_callCancelLeaveApi(String LeaveRequestId) {
        System.out.println("Deleted Leave Request id-->"+LeaveRequestId);
        // The first stored user's id is passed for both user arguments, so Application.userData
        // must hold at least one entry or get(0) throws before any request is sent.
        ApiCalls.cancelLeave(LeaveRequestId,
                "" + Application.userData.get(0).getUserId(), "" + Application.userData.get(0).getUserId(), new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> response) {
                        System.out.println("Apply Leave Request" + response.code());
                        try {
                            // The progress dialog is hidden before parsing, so it closes even when
                            // the body is not valid JSON; a parse error is only printed and leaves
                            // the screen as it was.
                            Application._appContext.hideProgressDialog();
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // A missing or false "Status" counts as failure; both branches show
                            // the server's "Result" text.
                            if (jsonObject.optBoolean("Status")) {
                                Application._appContext.showSnackBar(jsonObject.getString("Result"), view);
                                // On success the host activity is closed; the null check covers a
                                // reply arriving after the fragment has been detached, when
                                // getActivity returns null.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } else {
                                Application._appContext.showSnackBar(jsonObject.getString("Result"), view);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void dataResponce(String data) {
                        // Failure path: it hides the progress dialog and logs the message, with no
                        // feedback shown on screen.
                        Application._appContext.hideProgressDialog();
                        System.out.println("Apply Leave Failue Request" + data);
                    }
                });
    }
}
