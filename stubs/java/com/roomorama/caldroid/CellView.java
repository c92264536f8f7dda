// Stand-in for caldroid's CellView (com.roomorama:caldroid, a modified fork of it), because the
// served caldroid is built on the old support library and lacks the fork's API: one day cell of
// CaldroidFragment's month grid, with the id com.caldroid.R.id.calendar_tv.
package com.roomorama.caldroid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CellView extends TextView {

    public CellView(Context context) {
        super(context);
    }

    public CellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
