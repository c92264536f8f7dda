/*
 * Handles connectivity broadcasts with the shared Application connectivity check. A live
 * connection finishes the no-internet screen through its static instance reference; a lost
 * connection starts that screen.
 */
package com.fensatec.broad_cast_reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fensatec.ams.no_internet.NoInternetConnectionActivity;
import com.fensatec.common.Application;

/**
 * Registered by MainActivity for CONNECTIVITY_ACTION. When the connection drops it opens the
 * blocking no-internet screen; when the connection is back it closes that screen.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Application._appContext.isConnectingToInternet(context)) {
            // The screen's static reference is never cleared, so it may point at a screen that is
            // already closed; finishing that again does nothing.
            if (NoInternetConnectionActivity.noInternetConnectionActivity != null) {
                NoInternetConnectionActivity.noInternetConnectionActivity.finish();
            }
        } else {
            // MainActivity registers a receiver on every resume, so several may report the same
            // drop; SINGLE_TOP keeps one screen on top.
            Intent noInternet = new Intent(context, NoInternetConnectionActivity.class);
            // NEW_TASK is required because a receiver's context is not an activity, and starting
            // an activity from a non-activity context without it throws.
            noInternet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(noInternet);
        }
    }
}
