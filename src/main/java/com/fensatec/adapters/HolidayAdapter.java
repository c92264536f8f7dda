/*
 * Shows a list of HolidayModel entries as rows. Each row has the day number and a three-letter
 * weekday, a square tinted by the entry's color index, and a month-and-year header that appears
 * only where the month differs from the entry above. Each date is split on "-" into year, month
 * and day in that order. The header decision reads the neighbouring entry in the list, not rows
 * bound earlier, so rows can be bound in any order and give the same result. The list is held by
 * reference from the constructor.
 */
package com.fensatec.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.models.HolidayModel;

import java.util.ArrayList;

public class HolidayAdapter extends RecyclerView.Adapter<HolidayAdapter.ViewHolder> {
    /**
     * Month of the row before the one being bound, read from the list on each bind.
     */
    String duplicateMonth = "";
    private ArrayList<HolidayModel> list;
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_name, text_month, text_year, text_date, text_day;
        LinearLayout layout_month_year;
        RelativeLayout relative_layout_square;

        public ViewHolder(View itemView) {
            super(itemView);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_month = (TextView) itemView.findViewById(R.id.text_month);
            text_year = (TextView) itemView.findViewById(R.id.text_year);
            text_date = (TextView) itemView.findViewById(R.id.text_date);
            text_day = (TextView) itemView.findViewById(R.id.text_day);
            layout_month_year = (LinearLayout) itemView.findViewById(R.id.layout_month_year);
            relative_layout_square = (RelativeLayout) itemView.findViewById(R.id.relative_layout_square);
        }
    }

    public HolidayAdapter(Context context, ArrayList<HolidayModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context instead of the parent's; attachToRoot is false
        // because RecyclerView adds the view itself.
        View holidayType = LayoutInflater.from(context).inflate(R.layout.row_holiday_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(holidayType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text_name.setText(list.get(position).getName());
        // A date with parts A-B-C gives year A, month B and day C. A value with fewer than three
        // dash-separated parts throws ArrayIndexOutOfBoundsException at these lines.
        String year = list.get(position).getHolidayDate().split("-")[0];
        String month = list.get(position).getHolidayDate().split("-")[1];
        String day = list.get(position).getHolidayDate().split("-")[2];
        holder.text_date.setText(day);
        // The weekday is cut to its first three characters and upper-cased, so "Monday" becomes
        // "MON". A name shorter than three characters throws StringIndexOutOfBoundsException.
        holder.text_day.setText(list.get(position).getHolidayDay().substring(0, 3).toUpperCase());
        // Color indexes 0 to 3 each pick one of four color resources. Any other index sets no
        // tint, so the square keeps whatever tint the view already had.
        if (list.get(position).getColorIndex() == 0) {

            ViewCompat.setBackgroundTintList(holder.relative_layout_square,
                    ColorStateList.valueOf(holder.relative_layout_square.getResources().getColor(R.color.first_color)));
        }
        if (list.get(position).getColorIndex() == 1) {
            ViewCompat.setBackgroundTintList(holder.relative_layout_square,
                    ColorStateList.valueOf(holder.relative_layout_square.getResources().getColor(R.color.sec_color)));
        }
        if (list.get(position).getColorIndex() == 2) {
            ViewCompat.setBackgroundTintList(holder.relative_layout_square,
                    ColorStateList.valueOf(holder.relative_layout_square.getResources().getColor(R.color.third_color)));
        }
        if (list.get(position).getColorIndex() == 3) {
            ViewCompat.setBackgroundTintList(holder.relative_layout_square,
                    ColorStateList.valueOf(holder.relative_layout_square.getResources().getColor(R.color.fourth_color)));
        }
        // Same month as the previous row in the list hides the header; the comparison ignores the year,
        // so one month in consecutive years shares a header.
        duplicateMonth = position > 0 ? list.get(position - 1).getHolidayDate().split("-")[1] : "";
        if (duplicateMonth.equalsIgnoreCase(month)) {
            holder.text_month.setText("");
            holder.text_year.setText("");
            holder.text_month.setVisibility(View.GONE);
            holder.text_year.setVisibility(View.GONE);
            // Hiding the container as well as both texts removes the header's space, so rows in
            // the same month sit directly below one another.
            holder.layout_month_year.setVisibility(View.GONE);
        } else {
            duplicateMonth = month;
            holder.text_month.setVisibility(View.VISIBLE);
            holder.text_year.setVisibility(View.VISIBLE);
            holder.layout_month_year.setVisibility(View.VISIBLE);
            // The raw month digits and year are set first. The chain below replaces only an exact
            // two-digit month, so a part such as "1" without a leading zero stays on screen as
            // digits.
            holder.text_month.setText(month);
            holder.text_year.setText(year);
            // Each month name carries a trailing comma ahead of the year text; for example "03"
            // becomes "March,".
            if (month.equalsIgnoreCase("01"))
                holder.text_month.setText("January,");

            else if (month.equalsIgnoreCase("02"))
                holder.text_month.setText("February,");

            else if (month.equalsIgnoreCase("03"))
                holder.text_month.setText("March,");

            else if (month.equalsIgnoreCase("04"))
                holder.text_month.setText("April,");

            else if (month.equalsIgnoreCase("05"))
                holder.text_month.setText("May,");

            else if (month.equalsIgnoreCase("06"))
                holder.text_month.setText("June,");

            else if (month.equalsIgnoreCase("07"))
                holder.text_month.setText("July,");

            else if (month.equalsIgnoreCase("08"))
                holder.text_month.setText("August,");

            else if (month.equalsIgnoreCase("09"))
                holder.text_month.setText("September,");

            else if (month.equalsIgnoreCase("10"))
                holder.text_month.setText("October,");

            else if (month.equalsIgnoreCase("11"))
                holder.text_month.setText("November,");

            else if (month.equalsIgnoreCase("12"))
                holder.text_month.setText("December,");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
