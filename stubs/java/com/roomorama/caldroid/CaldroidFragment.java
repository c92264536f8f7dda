// Stand-in for caldroid's CaldroidFragment (com.roomorama:caldroid, a modified fork of it),
// because the served caldroid is built on the old support library and lacks the fork's API (the
// static rightArrowButton/currentMonth/currentYear, com.caldroid.R). An androidx Fragment showing
// a month: the arrows and the month's name, a weekday row (Sunday first), and a grid of CellView
// day cells, 7 a row, starting on the Sunday on or before the 1st (six rows when
// SIX_WEEKS_IN_CALENDAR is set, the default; else as many as the month needs). Cells of the days
// around the month are grey; cells before the minimum date are disabled. A cell shows the
// background drawable and text colour set for its date. The stand-in neither swipes between months
// nor squares its cells (ENABLE_SWIPE and SQUARE_TEXT_VIEW_CELL are not read; the app asks for
// neither). The right arrow is enabled only while the month shown is before currentMonth/
// currentYear (when those are set).
package com.roomorama.caldroid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.caldroid.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CaldroidFragment extends Fragment {

    public static final String MONTH = "month";
    public static final String YEAR = "year";
    public static final String ENABLE_SWIPE = "enableSwipe";
    public static final String SIX_WEEKS_IN_CALENDAR = "sixWeeksInCalendar";
    public static final String SQUARE_TEXT_VIEW_CELL = "squareTextViewCell";

    /** The next-month arrow of the calendar view created last; null until one is created. */
    public static Button rightArrowButton;
    /** The last month (1-12) and year the right arrow may lead to; 0: no limit. */
    public static int currentMonth;
    public static int currentYear;

    private final SimpleDateFormat dayKey = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final Map<String, Drawable> backgrounds = new HashMap<>();
    private final Map<String, Integer> textColors = new HashMap<>();
    /** The month shown, 1-12, and its year; 0 until onCreate. */
    private int month;
    private int year;
    private boolean sixWeeks;
    private Date minDate;
    private CaldroidListener listener;
    private Button leftArrowButton;
    private Button rightArrow;
    private TextView monthTitle;
    private LinearLayout grid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Calendar today = Calendar.getInstance();
        Calendar shown = Calendar.getInstance();
        shown.clear();
        shown.set(args.getInt(YEAR, today.get(Calendar.YEAR)), args.getInt(MONTH, today.get(Calendar.MONTH) + 1) - 1, 1);
        month = shown.get(Calendar.MONTH) + 1;
        year = shown.get(Calendar.YEAR);
        sixWeeks = args.getBoolean(SIX_WEEKS_IN_CALENDAR, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout calendar = new LinearLayout(context);
        calendar.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        leftArrowButton = new Button(context);
        leftArrowButton.setBackgroundResource(R.drawable.caldroid_left_arrow);
        leftArrowButton.setOnClickListener(v -> changeMonth(-1));
        rightArrow = new Button(context);
        rightArrow.setBackgroundResource(R.drawable.caldroid_right_arrow);
        rightArrow.setOnClickListener(v -> changeMonth(1));
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setTextColor(Color.BLACK);
        int arrowSize = Math.round(32 * context.getResources().getDisplayMetrics().density);
        header.addView(leftArrowButton, new LinearLayout.LayoutParams(arrowSize, arrowSize));
        header.addView(monthTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(rightArrow, new LinearLayout.LayoutParams(arrowSize, arrowSize));
        calendar.addView(header);

        LinearLayout weekdays = new LinearLayout(context);
        weekdays.setBackgroundColor(ContextCompat.getColor(context, R.color.calender_sub_head_color));
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            TextView name = new TextView(context);
            name.setText(names[day].toUpperCase(Locale.getDefault()));
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.WHITE);
            weekdays.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        calendar.addView(weekdays);

        grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        calendar.addView(grid);

        rightArrowButton = rightArrow;
        render();
        return calendar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) {
            listener.onCaldroidViewCreated();
        }
    }

    public Button getLeftArrowButton() {
        return leftArrowButton;
    }

    public void setCaldroidListener(CaldroidListener listener) {
        this.listener = listener;
    }

    /** Dates before this day cannot be selected. */
    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setBackgroundDrawableForDate(Drawable drawable, Date date) {
        backgrounds.put(dayKey.format(date), drawable);
    }

    /** textColorRes: a colour resource id. */
    public void setTextColorForDate(int textColorRes, Date date) {
        textColors.put(dayKey.format(date), textColorRes);
    }

    /** Draws the cells again with the backgrounds, text colours and minimum date set so far. */
    public void refreshView() {
        if (grid != null) {
            render();
        }
    }

    /** Puts the arguments, with the month shown, under key, for restoreStatesFromKey. */
    public void saveStatesToKey(Bundle outState, String key) {
        Bundle state = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        if (month != 0) {
            state.putInt(MONTH, month);
            state.putInt(YEAR, year);
        }
        outState.putBundle(key, state);
    }

    /** Takes the arguments saved under key by saveStatesToKey, if there are any. */
    public void restoreStatesFromKey(Bundle savedInstanceState, String key) {
        if (savedInstanceState.containsKey(key)) {
            setArguments(savedInstanceState.getBundle(key));
        }
    }

    private void changeMonth(int by) {
        Calendar shown = Calendar.getInstance();
        shown.clear();
        shown.set(year, month - 1 + by, 1);
        month = shown.get(Calendar.MONTH) + 1;
        year = shown.get(Calendar.YEAR);
        render();
        if (listener != null) {
            listener.onChangeMonth(month, year);
        }
    }

    private void render() {
        Context context = grid.getContext();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(day.getTime()));
        rightArrow.setEnabled(currentYear == 0 || year * 12 + month < currentYear * 12 + currentMonth);

        int lead = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int rows = sixWeeks ? 6 : (lead + day.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        day.add(Calendar.DAY_OF_MONTH, -lead);
        String minKey = minDate != null ? dayKey.format(minDate) : null;
        int minHeight = Math.round(40 * context.getResources().getDisplayMetrics().density);

        grid.removeAllViews();
        for (int row = 0; row < rows; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                final int position = row * 7 + column;
                final Date date = day.getTime();
                String key = dayKey.format(date);
                boolean inMonth = day.get(Calendar.MONTH) + 1 == month;
                boolean selectable = minKey == null || key.compareTo(minKey) >= 0;

                CellView cell = new CellView(context);
                cell.setId(R.id.calendar_tv);
                cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight(minHeight);
                Integer colorRes = textColors.get(key);
                cell.setTextColor(!selectable ? Color.LTGRAY
                        : colorRes != null ? ContextCompat.getColor(context, colorRes)
                        : inMonth ? Color.BLACK : Color.GRAY);
                Drawable background = backgrounds.get(key);
                if (background != null) {
                    // one drawable may be given for many dates; each cell needs its own instance
                    Drawable.ConstantState state = background.getConstantState();
                    cell.setBackground(state != null ? state.newDrawable(context.getResources()) : background);
                }
                cell.setEnabled(selectable);
                if (selectable) {
                    cell.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onSelectDate(date, v, position);
                        }
                    });
                    cell.setOnLongClickListener(v -> {
                        if (listener != null) {
                            listener.onLongClickDate(date, v);
                        }
                        return true;
                    });
                }
                week.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(week);
        }
    }
}
