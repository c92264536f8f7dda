/*
 * Shows the accepted leave list and carries out the actions its rows trigger. onCreateView builds
 * a linear list from adapter() with pull-to-refresh off. Rows call callActivity to open
 * FullViewApplyLeave, or askForWithdrawalLeave to start a withdrawal. A withdrawal runs in order:
 * a confirmation dialog, then ApiCalls.withdrawalLeave with the leave id and the logged-in user
 * id, then a snackbar showing the server's Result, and on success the host activity is closed.
 * ThreeFragment reuses all of this and changes only the adapter.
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

import com.fensatec.adapters.FragmentTwoAdapter;
import com.fensatec.ams.FullViewApplyLeave;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.common.logoutCallback;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Shows accepted leave requests (Application.acceptedApplyLeaves) and routes the list's row
 * actions to the detail screen and to the withdrawal request.
 */
public class TwoFragment extends Fragment {
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Kept from onCreateView because the withdrawal reply arrives later and anchors its snackbar
     * on this view.
     */
    private View view;

    public TwoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_one, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapter() can be overridden, so ThreeFragment fills this same layout with its own rows.
        recyclerView.setAdapter(adapter());
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);
        // Refreshing is cleared and the gesture disabled; nothing in this fragment reloads the
        // list.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        return view;
    }

    /**
     * The list's adapter, with this fragment as the one its rows call; the rejected tab shows its own.
     */
    RecyclerView.Adapter<?> adapter() {
        return new FragmentTwoAdapter(TwoFragment.this);
    }

    /**
     * The detail screen reads "pos" and "titleName", so these keys must match what it expects; any
     * title other than the pending and accepted ones shows the rejected list.
     */
    public void callActivity(int position, String title) {
        Intent intent = new Intent(getActivity(), FullViewApplyLeave.class);
        intent.putExtra("pos", position);
        intent.putExtra("titleName", title);
        startActivity(intent);
    }

    /**
     * Confirmation comes first; the withdrawal request is sent only when the user answers yes.
     */
    public void askForWithdrawalLeave(int position) {
        // The callback receives the dialog's answer. position is read only inside it, so it
        // indexes Application.acceptedApplyLeaves as that list stands when the user answers.
        Application._appContext.resultDialogmarkAttendance(getActivity(), "Withdrawal leave",
                "Are you sure want to withdrawal this leave?",
                new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean buttonres) {
                        if (buttonres) {
                            // The leave id comes from the accepted list at the given position, and
                            // only after a yes.
                            fn_callWithdrawalLeaveApi(Application.acceptedApplyLeaves.get(position).getLeaveRequestId());
                        }
                    }
                }
        );
    }

    private void fn_callWithdrawalLeaveApi(String LeaveRequestId) {
        // Both reply branches hide this progress dialog as their first step, before anything in
        // them can fail.
        Application._appContext.showProgressDialog(getActivity());
        // The first entry of Application.userData is taken as the current user, and its id fills
        // both user-id parameters, so userData must be filled before a withdrawal.
        ApiCalls.withdrawalLeave(LeaveRequestId,
                "" + Application.userData.get(0).getUserId(), "" + Application.userData.get(0).getUserId(), new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> response) {
                        System.out.println("Apply Leave Request" + response.code());
                        try {
                            Application._appContext.hideProgressDialog();
                            // The body is parsed as JSON carrying a boolean Status and a text
                            // Result. A JSONException is only printed, and the dialog has already
                            // been hidden.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // optBoolean returns false when Status is missing, so such a reply
                            // takes the else branch; if Result is also missing, getString throws
                            // and the catch prints it with no snackbar.
                            if (jsonObject.optBoolean("Status")) {
                                Application._appContext.showSnackBar(jsonObject.getString("Result"), view);
                                // As after a cancel, the hosting activity is closed and ApplyLeave
                                // reloads the lists.
                                getActivity().finish();
                            } else {
                                Application._appContext.showSnackBar(jsonObject.getString("Result"), view);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void dataResponce(String data) {
                        // On failure no snackbar is shown: the dialog is hidden and the message
                        // printed.
                        Application._appContext.hideProgressDialog();
                        System.out.println("Apply Leave Failue Request" + data);
                    }
                });
    }
}
