/*
 * Rejected OD tab that inherits the full list setup of RequestODSecondFragment and swaps in only
 * its own adapter. It adds a three-argument callActivity so the detail screen also receives the
 * request's status.
 */
package com.fensatec.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.adapters.FragmentRequestODThirdAdapter;
import com.fensatec.ams.FullViewRequestOD;

/**
 * Rejected tab of the user's own OD requests (rejected and cancelled ones): the accepted tab's list
 * with this tab's adapter; a row opens the detail screen with the request's status name.
 */
public class RequestODThirdFragment extends RequestODSecondFragment {

    public RequestODThirdFragment() {
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        // The inherited onCreateView calls this, so this adapter takes the place of the accepted
        // tab's one in the same layout.
        return new FragmentRequestODThirdAdapter(RequestODThirdFragment.this);
    }

    /**
     * FullViewRequestOD styles the status from "key_status" ("Canceled" or a rejection).
     */
    public void callActivity(int position, String title, String odStatus) {
        // The extras are the same as in the two-argument version, plus the status under
        // "key_status".
        Intent intent = new Intent(getActivity(), FullViewRequestOD.class);
        intent.putExtra("pos", position);
        intent.putExtra("titleName", title);
        intent.putExtra("key_status", odStatus);
        startActivity(intent);
    }
}
