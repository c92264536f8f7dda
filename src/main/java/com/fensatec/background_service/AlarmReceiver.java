/*
 * Each alarm broadcast takes a partial wake lock and reads the stored user rows on a background
 * thread. Back on the main thread, it starts the queued-data upload through
 * ApiCalls.setFacilatationBack only when at least one user row exists. Whichever path ends the
 * work releases the lock: either upload callback, or the empty-user branch straight away. The lock
 * is kept in a field so the anonymous task and callbacks created later in onReceive can reach it.
 */
package com.fensatec.background_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import org.apache.log4j.Logger;

import retrofit2.Response;

/**
 * The facilitation alarm MainActivity sets every 10 minutes: while a user is signed in it sends
 * the queued location fixes (Conveyance/Facilitation) and log lines (MobileLogger/AddLog), the
 * same upload the auto-conveyance alarm makes, but at any hour.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private PowerManager.WakeLock wakeLock;
    Logger log = Log4jHelper.getLogger("");

    @Override
    public void onReceive(final Context context, Intent intent) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running until the upload has answered.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AMS:Facilitation");
        // The 60-second timeout frees the CPU even if no callback ever runs. That is why every
        // release below first checks isHeld, since releasing a lock the timeout already dropped
        // throws.
        wakeLock.acquire(60 * 1000);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Room refuses queries on the main thread, so the read runs here. The result goes
                // into the shared static list, which onPostExecute then reads on the main thread.
                Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // An empty list means no user is stored, so there is nothing to send and the lock
                // is released at once.
                if (Application.userData.size() > 0) {
                    log.info("Facilitation alarm: uploading queued data");
                    ApiCalls.setFacilatationBack(new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> data) {
                            if (wakeLock.isHeld()) wakeLock.release();
                        }

                        @Override
                        public void dataResponce(String error) {
                            log.info("Facilitation alarm: " + error);
                            if (wakeLock.isHeld()) wakeLock.release();
                        }
                    });
                } else {
                    if (wakeLock.isHeld()) wakeLock.release();
                }
            }
        }.execute();
    }
}
