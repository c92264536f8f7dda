/*
 * Runs as an unbound, non-sticky service whose only job is to notice when the app's task is
 * removed from recents, log it and stop itself.
 */
package com.fensatec.ams.conveyance_new.trace_loc_services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class OnClearFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ClearFromRecentService", "Service Started");

        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ClearFromRecentService", "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Called when the user swipes the task away; stopSelf then ends this service.
        Log.e("ClearFromRecentService", "END");
        System.out.println("App  terminated---");
        //Stop service once it finishes its task
        stopSelf();
    }


}
