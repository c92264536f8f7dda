/*
 * Maps geofencing failures to localized strings from the app resources. The Exception overload
 * unwraps an ApiException to its status code and defers to the int overload. The int overload
 * recognizes three known codes and falls back to a generic message for any other code.
 */
package com.fensatec.geofencetest;

import android.content.Context;
import android.content.res.Resources;

import com.fensatec.ams.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.GeofenceStatusCodes;

/**
 * Texts for the errors of the geofencing API.
 */
public class GeofenceErrorMessages {

    private GeofenceErrorMessages() {
    }

    /**
     * The text for the error of a failed add or remove task.
     */
    public static String getErrorString(Context context, Exception e) {
        // Any other exception type, and null, fails the instanceof check and gets the generic
        // unknown-error text.
        if (e instanceof ApiException) {
            return getErrorString(context, ((ApiException) e).getStatusCode());
        } else {
            return context.getResources().getString(R.string.unknown_geofence_error);
        }
    }

    /**
     * The text for a geofencing status code, e.g. of a GeofencingEvent that has an error.
     */
    public static String getErrorString(Context context, int errorCode) {
        Resources mResources = context.getResources();
        // Codes other than these three, success included, fall to the default and get the
        // unknown-error string.
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return mResources.getString(R.string.geofence_not_available);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return mResources.getString(R.string.geofence_too_many_geofences);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return mResources.getString(R.string.geofence_too_many_pending_intents);
            default:
                return mResources.getString(R.string.unknown_geofence_error);
        }
    }
}
