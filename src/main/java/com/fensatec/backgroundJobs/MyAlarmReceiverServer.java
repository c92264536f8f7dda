/*
 * Reads the stored user records on a background thread, then on the main thread compares the clock
 * with the first record's conveyance end time. While that time has not been reached, it calls
 * ApiCalls.setFacilatationBack and writes the server's answer through saveDeviceLogsServer. The
 * AsyncTask fixes the order: doInBackground fills the static userData list before onPostExecute
 * reads it. The partial wake lock taken in onReceive stays held until one of the ending paths
 * releases it: an empty table, a passed end time, or either server callback.
 */
package com.fensatec.backgroundJobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.fensatec.common.Application;
import com.fensatec.database_room.UserDB;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

public class MyAlarmReceiverServer extends BroadcastReceiver {

    public static final String ACTION = "com.codepath.example.servicesdemo.alarm";

    public static final int REQUEST_CODE = 123456;
    /**
     * Overwritten on each onReceive, and the callbacks read this field when they run, so they
     * release whichever lock it holds at that moment.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Static, so every instance of this receiver shares it, and each run's database read replaces
     * its contents.
     */
    public static List<UserDB> userData = new ArrayList<>();
    Context contexttest;
    @Override
    public void onReceive(final Context context, final Intent intent) {
        contexttest = context;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is off. It is taken here,
        // before onReceive returns, and it is released in each branch or callback that ends the
        // run.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wakeLock.acquire();
        // The query runs off the main thread in doInBackground; onPostExecute then runs on the
        // main thread, so the server call and the time checks start from there.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // The result replaces userData; only element 0 is read afterwards.
                userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // An empty table is treated as logged out: a "false"/"Logout" entry is saved, the
                // lock is released and the server is not called.
                if (userData.size() > 0) {


                    Log.i("MyTestService Server", "MyTestService Server");
                    // The end time is expected as hours and minutes joined by a colon, e.g.
                    // "18:30" splits to ["18","30"]; a value with no colon has no index 1, and a
                    // non-numeric part makes parseInt throw NumberFormatException.
                    String ConvenyEndTime = userData.get(0).getConveyanceEndTime();
                    String[] convenyEndTimeTemp = ConvenyEndTime.split(":");


                    Calendar calm = Calendar.getInstance();
                    calm.setTimeInMillis(System.currentTimeMillis());
                    calm.set(Calendar.HOUR_OF_DAY, Integer.parseInt(convenyEndTimeTemp[0]));
                    calm.set(Calendar.MINUTE, Integer.parseInt(convenyEndTimeTemp[1]));

                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());

                    // Worked example with end time 18:30: at 17:45 the hour 17 is below 18, so the
                    // outer else calls the server; at 18:10 the hour matches and minute 10 is
                    // below 30, so the inner branch calls it; at 18:30 or 19:05 only the lock is
                    // released.
                    if (calendar.get(Calendar.HOUR_OF_DAY) >= Integer.parseInt(convenyEndTimeTemp[0])) {
                        // Past the conveyance end time: stop here
                        if (calendar.get(Calendar.HOUR_OF_DAY) > Integer.parseInt(convenyEndTimeTemp[0])
                                || calendar.get(Calendar.MINUTE) >= Integer.parseInt(convenyEndTimeTemp[1])) {
                            Log.i("MyTestService Server", "CancelAlarm");
                            // isHeld guards the release, because releasing a reference-counted
                            // wake lock that is no longer held throws a RuntimeException.
                            if (wakeLock.isHeld()) wakeLock.release(); //release the wake lock
                        } else {
                            // Reached only when the current hour equals the end hour and the
                            // current minute is still before the end minute.
                            if (calendar.get(Calendar.HOUR_OF_DAY) == Integer.parseInt(convenyEndTimeTemp[0])) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // The handler answers through one of two dataResponce
                                    // overloads: a Response is saved as "true" with its body text,
                                    // an error string as "false" with that text, and each one
                                    // releases the lock.
                                    ApiCalls.setFacilatationBack(new ResponceHandler() {
                                        @Override
                                        public void dataResponce(Response<String> data) {
                                            Application._appContext.saveDeviceLogsServer("true", data.body().toString());
                                            if (wakeLock.isHeld())
                                                wakeLock.release(); //release the wake lock
                                        }

                                        @Override
                                        public void dataResponce(String error) {
                                            Application._appContext.saveDeviceLogsServer("false", error);
                                            if (wakeLock.isHeld())
                                                wakeLock.release(); //release the wake lock
                                        }
                                    });
                                } else {
                                    ApiCalls.setFacilatationBack(new ResponceHandler() {
                                        @Override
                                        public void dataResponce(Response<String> data) {
                                            Application._appContext.saveDeviceLogsServer("true", data.body().toString());
                                            if (wakeLock.isHeld())
                                                wakeLock.release(); //release the wake lock
                                        }

                                        @Override
                                        public void dataResponce(String error) {
                                            Application._appContext.saveDeviceLogsServer("false", error);
                                            if (wakeLock.isHeld())
                                                wakeLock.release(); //release the wake lock
                                        }
                                    });
                                }

                            }
                        }
                    } else {


                        // Before the end hour the server is called whatever the minutes are, using
                        // the same handler logic as the branch above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ApiCalls.setFacilatationBack(new ResponceHandler() {
                                @Override
                                public void dataResponce(Response<String> data) {
                                    Application._appContext.saveDeviceLogsServer("true", data.body().toString());
                                    if (wakeLock.isHeld()) wakeLock.release(); //release the wake lock
                                }

                                @Override
                                public void dataResponce(String error) {
                                    Application._appContext.saveDeviceLogsServer("false", error);
                                    if (wakeLock.isHeld()) wakeLock.release(); //release the wake lock
                                }
                            });
                        } else {
                            ApiCalls.setFacilatationBack(new ResponceHandler() {
                                @Override
                                public void dataResponce(Response<String> data) {
                                    Application._appContext.saveDeviceLogsServer("true", data.body().toString());
                                    if (wakeLock.isHeld()) wakeLock.release(); //release the wake lock
                                }

                                @Override
                                public void dataResponce(String error) {
                                    Application._appContext.saveDeviceLogsServer("false", error);
                                    if (wakeLock.isHeld()) wakeLock.release(); //release the wake lock
                                }
                            });
                        }


                    }



                } else {
                    Application._appContext.saveDeviceLogsServer("false", "Logout");
                    if (wakeLock.isHeld()) wakeLock.release(); //release the wake lock
                    Log.i("MyTestService", "Insiide Logout");
                }

            }
        }.execute();

    }

}
