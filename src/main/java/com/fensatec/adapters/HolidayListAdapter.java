/*
 * Shows the shared Application.publicHolidays list as holiday_item_list rows, each with the
 * weekday text, the name, and the date reformatted by Application.convertIsoDatetoSpecificFormat.
 * The constructor only stores the HolidayList it receives.
 */
package com.fensatec.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.HolidayList;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.models.PublicHoliday;

public class HolidayListAdapter extends RecyclerView.Adapter<HolidayListAdapter.MyViewHolder> {
    public static String LeaveType;
    public HolidayList applyLeave;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView holiday_name, holiday_date,holiday_day;
        View view;


        public MyViewHolder(View view) {
            super(view);
            holiday_name = (TextView) view.findViewById(R.id.holiday_name);
            holiday_date = (TextView) view.findViewById(R.id.holiday_date);
            holiday_day = (TextView) view.findViewById(R.id.holiday_day);
            this.view = view.findViewById(android.R.id.content);
        }
    }


    public HolidayListAdapter(HolidayList applyLeave1) {
        this.applyLeave = applyLeave1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holiday_item_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The entry is fetched by position from the same shared list that getItemCount measures,
        // so the list must not shrink between counting and binding.
        PublicHoliday holiday = Application.publicHolidays.get(position);
        System.out.println("Date-->"+holiday.getHolidayDate());
        holder.holiday_day.setText(holiday.getHolidayday());
        holder.holiday_name.setText(holiday.getName());
        // The stored date goes through the shared converter before display, so every row shows the
        // format that Application defines.
        holder.holiday_date.setText(Application.convertIsoDatetoSpecificFormat(holiday.getHolidayDate()));
    }

    @Override
    public int getItemCount() {
        return Application.publicHolidays.size();
    }
}
