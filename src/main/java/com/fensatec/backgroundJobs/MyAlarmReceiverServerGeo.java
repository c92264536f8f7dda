/*
 * Reads all stored geofence records on a background thread, then in onPostExecute checks only the
 * last record in the list. If that record is not flagged as already sent, it posts geo data
 * through ApiCalls.postGeoData. A partial wake lock is created in onReceive, acquired in
 * doInBackground and released at the end of onPostExecute on every path.
 */
package com.fensatec.backgroundJobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import com.fensatec.common.Application;
import com.fensatec.database_room.GeofenceDB;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

public class MyAlarmReceiverServerGeo extends BroadcastReceiver {

    public static final String ACTION = "com.codepath.example.servicesdemo.alarm";

    public static final int REQUEST_CODE = 123456;
    private PowerManager.WakeLock wakeLock;
    /**
     * Static and shared by all instances; each run's query replaces it.
     */
    public static List<GeofenceDB> userData = new ArrayList<>();
    Context contexttest;
    @Override
    public void onReceive(final Context context, final Intent intent) {
        contexttest = context;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // The lock is acquired on the worker thread, not in onReceive itself.
                wakeLock.acquire();
                Log.i("MyTestService", "Insiide GEO SERVER");
               userData= Application.getDatabaseObject().geoFenceHelperDao().getAllRecords();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (userData.size()>0) {

                    // Only the newest entry, the last in the list, decides whether anything is
                    // posted; earlier records are not checked.
                    if (userData.get(userData.size()-1).isSendServer()) {
                        Log.i("MyTestService", "Insiide GEO SERVER Already send");

                    }else {
                        ApiCalls.postGeoData(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> data) {
                                // A null or non-JSON body makes the JSONObject constructor throw,
                                // and the empty catch swallows it, so the callback never fails
                                // outward.
                                try {
                                    JSONObject obj = new JSONObject(data.body());
                                    obj.optBoolean("Status");
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void dataResponce(String error) {

                            }
                        } );
                    }







                }else{
                    if (wakeLock.isHeld()) wakeLock.release(); //release the wake lock
                    Log.i("MyTestService", "Insiide GEO SERVER No DATA");
                }
                // Runs after both branches; after the empty-table release above, the isHeld check
                // turns it into a no-op instead of a throwing double release.
                if (wakeLock.isHeld()) wakeLock.release();
            }
        }.execute();

    }

}
