/*
 * Started service that only writes lifecycle messages to a Log4j logger: creation sets up the
 * logger, each start logs twice and returns START_NOT_STICKY so the system does not recreate the
 * service after killing it, and destruction logs once.
 */
package com.fensatec.ams.facilitation_new;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.IBinder;

import com.fensatec.common.Log4jHelper;

import org.apache.log4j.Logger;

public class FacilitationLocationService extends Service implements LocationListener {
    Logger log;
    String TAG = "FacilitationLocationService";

    @Override
    public void onCreate() {
        super.onCreate();
        // The logger is created here, so onStartCommand and onDestroy depend on onCreate having
        // run first, which the service lifecycle ensures.
        log = Log4jHelper.getLogger(TAG);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log.info(TAG + "on start command call");
        writeDataToLog();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log.info(TAG + "on destroy call " + "");
    }

    void writeDataToLog() {
        log.info(TAG + "Hello i am running");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {

    }
}
