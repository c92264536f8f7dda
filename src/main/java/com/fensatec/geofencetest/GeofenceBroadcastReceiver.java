/*
 * Turns each geofence transition the location service delivers into a stored record. onReceive
 * drops errored events and any transition other than enter or exit, then fixes the type and
 * timestamp on the calling thread. On a background thread it then reads the Room user table and,
 * if someone is logged in, inserts one GeofenceDB row per triggering geofence with that user's id.
 */
package com.fensatec.geofencetest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.fensatec.common.Application;
import com.fensatec.database_room.GeofenceDB;
import com.fensatec.database_room.UserDB;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Receives the geofence transitions of the geofences MainActivity registers and stores each ENTER
 * or EXIT as an unsent GeofenceDB row, which MyAlarmReceiverServerGeo later posts to
 * SaveGeofenceData.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "GeofenceReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An errored event is logged with its readable text and nothing is stored.
        if (geofencingEvent.hasError()) {
            Log.e(TAG, GeofenceErrorMessages.getErrorString(context, geofencingEvent.getErrorCode()));
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        // Dwell and any other transition types are logged and dropped, so only ENTER and EXIT
        // reach the database.
        if (geofenceTransition != Geofence.GEOFENCE_TRANSITION_ENTER
                && geofenceTransition != Geofence.GEOFENCE_TRANSITION_EXIT) {
            Log.e(TAG, "Invalid geofence transition type " + geofenceTransition);
            return;
        }
        final String type = geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ? "ENTER" : "EXIT";
        // The same date-time form as the server's records.
        final String datetime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
        // The list and the time are captured as finals for the Runnable, so every geofence of one
        // event is stored with the same timestamp even though the inserts run later.
        final List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

        // Room refuses the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The first user row is taken as the logged-in user.
                List<UserDB> users = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                // Transitions that arrive after a logout belong to no one and are dropped.
                if (users.size() > 0) {
                    for (Geofence geofence : triggeringGeofences) {
                        // MainActivity names each geofence "LocationName:GeofenceId:Radius";
                        // counting from the end keeps a ':' in the name harmless.
                        String[] requestId = geofence.getRequestId().split(":", -1);
                        // Example: "Gate A:17:100" splits to three parts and index length minus 2
                        // picks "17"; with limit -1 the trailing empty part is kept, so "X:17:"
                        // still yields "17". The id needs at least one ':' for this index to
                        // exist.
                        String geofenceId = requestId[requestId.length - 2];
                        Application.getDatabaseObject().geoFenceHelperDao().insertAll(
                                new GeofenceDB("" + users.get(0).getUserId(), geofenceId, type, datetime, false));
                        Log.i(TAG, type + " " + geofence.getRequestId() + " " + datetime);
                    }
                }
            }
        });
    }
}
