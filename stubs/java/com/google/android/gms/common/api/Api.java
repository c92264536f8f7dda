// Stand-in for Google Play services' Api (play-services-base), because no Play services host can
// run here: it only names an API that GoogleApiClient.Builder.addApi is given.
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
