/*
 * Starts FacilitationLocationService once per received broadcast and ignores anything carried in
 * the incoming intent.
 */
package com.fensatec.ams.facilitation_new;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the 15-minute alarm MainActivity.startFacilitationService would set (nothing calls
 * that method, so the alarm is never set): each alarm starts FacilitationLocationService.
 */
public class FacilitationAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling startService again while the service runs delivers a new start to the existing
        // instance rather than creating a second one.
        context.startService(new Intent(context, FacilitationLocationService.class));
    }
}
