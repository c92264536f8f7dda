// Stand-in for caldroid's CaldroidListener (com.roomorama:caldroid, a modified fork of it),
// because the served caldroid is built on the old support library and lacks the fork's API (the
// cell's grid position in onSelectDate).
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

public abstract class CaldroidListener {

    /** A tap on a day cell; position is the cell's index in the grid (7 a row, from 0). */
    public abstract void onSelectDate(Date date, View view, int position);

    public void onLongClickDate(Date date, View view) {
    }

    /** The month shown changed through the arrows; month is 1-12. */
    public void onChangeMonth(int month, int year) {
    }

    public void onCaldroidViewCreated() {
    }
}
