/*
 * Binds each UpcomingHoliDay to one inflated row: the stored date text is split into day, month
 * name and year, and the weekday name is shortened. The adapter keeps the caller's list reference,
 * so changes to that list appear only after the caller notifies the adapter.
 */
package com.fensatec.ams.upcoming_holiday;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

/**
 * The home screen's horizontal strip of the next holidays (MainActivity keeps at most three): a
 * square in the holiday's colour with the day of the month and weekday, then the name and month.
 */
public class UpcomingHoliDayAdapter extends RecyclerView.Adapter<UpcomingHoliDayAdapter.ViewHolder> {
    /**
     * The caller's list, not a copy; the adapter never changes it.
     */
    private ArrayList<UpcomingHoliDay> list;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_name, text_month, text_date, text_day;
        RelativeLayout relative_layout_square;

        public ViewHolder(View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_name);
            text_month = itemView.findViewById(R.id.text_month);
            text_date = itemView.findViewById(R.id.text_date);
            text_day = itemView.findViewById(R.id.text_day);
            relative_layout_square = itemView.findViewById(R.id.relative_layout_square);
        }
    }

    public UpcomingHoliDayAdapter(ArrayList<UpcomingHoliDay> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_upcoming_holiday_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UpcomingHoliDay holiday = list.get(position);
        holder.text_name.setText(holiday.getName());
        // MainActivity stores the date as "yyyy-MM-dd", e.g. "2024-03-08" gives "08" and "March 2024".
        String[] date = holiday.getHolidayDate().split("-");
        // The day part is shown as stored, keeping any leading zero.
        holder.text_date.setText(date[2]);
        // Month names come from the device's default locale; parseInt of "03" is 3, which gives
        // array index 2.
        holder.text_month.setText(new DateFormatSymbols().getMonths()[Integer.parseInt(date[1]) - 1] + " " + date[0]);
        // "Friday" becomes "FRI", as on the holiday list.
        holder.text_day.setText(holiday.getHolidayDay().substring(0, 3).toUpperCase());
        // The stored int is used as the colour itself, so the square takes the holiday's exact
        // ARGB value.
        ViewCompat.setBackgroundTintList(holder.relative_layout_square, ColorStateList.valueOf(holiday.getColorCode()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
