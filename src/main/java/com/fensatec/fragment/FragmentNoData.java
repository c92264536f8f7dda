/*
 * Inflates fragment_no_data and has no state, data or listeners of its own, so one instance can
 * stand in for any empty tab.
 */
package com.fensatec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fensatec.ams.R;

/**
 * The tab page the request and approval screens show in place of a list that has no records.
 */
public class FragmentNoData extends Fragment {

    public FragmentNoData() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_no_data, container, false);
    }
}
