/*
 * Reuses the inherited outdoor-duty form for a new request. setEditData starts both pickers at
 * today, and callApi rewrites the edit JSON into the create form before posting it.
 */
package com.fensatec.ams;

import android.os.Bundle;
import android.widget.TextView;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * New outdoor-duty request. The form, its pickers, checks and request JSON are
 * EditRequestODActivity's (same layout); a new request has no stored request to load, and it is
 * posted to EssOutdoorAttendanceRequest through FilterActivity.callApi(Activity, View, String).
 */
public class ApplyRequestODActivity extends EditRequestODActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Apply OD");
    }

    /**
     * Nothing to load: the date pickers open on today, and today is the earliest upto date until a
     * from date is picked.
     */
    @Override
    void setEditData() {
        Calendar calendar = Calendar.getInstance();
        mYearFrom = mYearupto = calendar.get(Calendar.YEAR);
        mMonthFrom = mMonthUpto = calendar.get(Calendar.MONTH);
        mDayFrom = mDayUpto = calendar.get(Calendar.DAY_OF_MONTH);
        chosenDate = calendar.getTime();
    }

    /**
     * The edit JSON names the request being changed and its editor; a new request has no id yet and
     * names its creator instead.
     */
    @Override
    public void callApi(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Removing an absent key is harmless, so this works whatever the inherited builder put
            // in.
            jsonObject.remove("EssOutdoorAttendanceReqId");
            // remove returns the old value, so UpdatedById is renamed to CreatedById. If
            // UpdatedById was absent, put with null drops the key, leaving neither key in the
            // JSON.
            jsonObject.put("CreatedById", jsonObject.remove("UpdatedById"));
            System.out.println("Apply Od Request  Json--->" + jsonObject.toString());
            // The static FilterActivity helper posts the request and is given this screen's
            // content view.
            FilterActivity.callApi(this, findViewById(android.R.id.content), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
