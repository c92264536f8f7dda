// Stand-in for the Places SDK's Places (com.google.android.libraries.places), because the served
// versions of the SDK lack this API: it only records that the SDK was initialised (the key is not
// used: AutocompleteSupportFragment searches with android.location.Geocoder).
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
