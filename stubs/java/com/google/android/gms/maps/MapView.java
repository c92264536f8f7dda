// Stand-in for Google Maps' MapView (play-services-maps), because the maps need the Play services
// host, which cannot run here: a plain, empty view (no tiles); the lifecycle calls have nothing
// to do.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }
}
