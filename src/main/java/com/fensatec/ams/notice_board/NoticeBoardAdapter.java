/*
 * Shows notice board entries, each with a title, an HTML-rendered body and a date. The date
 * arrives as a UTC timestamp string, and convertUTCToLocalTime turns it into a day-month-year
 * label in the device's time zone.
 */
package com.fensatec.ams.notice_board;

import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class NoticeBoardAdapter extends RecyclerView.Adapter<NoticeBoardAdapter.ViewHolder> {
    /**
     * Held by reference and read on every bind and size query.
     */
    private ArrayList<NoticBoardModel> listData;
    public NoticeBoardAdapter(ArrayList<NoticBoardModel> listData) {
        this.listData = listData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.row_notice_borad_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        NoticBoardModel item = listData.get(position);
        holder.tv_title.setText(item.getTitle());
        // Html.fromHtml renders the notice body's markup as styled text instead of showing the
        // tags.
        holder.tv_notification_desc.setText(Html.fromHtml(item.getNotification()));
        holder.tv_date.setText(convertUTCToLocalTime(item.getNotificationdate()));

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Input must start with the pattern yyyy-MM-dd'T'HH:mm:ss; parse reads from the start, so
     * trailing text such as a zone suffix is ignored. The result keeps only the day, full month
     * name and year.
     */
    public static String convertUTCToLocalTime(String dateStr) {
        // The parser reads the timestamp as UTC; formatting in the device default time zone then
        // shifts the clock value to local time.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = dateFormatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateFormatter.setTimeZone(TimeZone.getDefault());
        // For example, 23:30 UTC on a device at UTC+2 formats as 01:30 of the next day, so the
        // label shows the later day.
        dateStr = dateFormatter.format(date);
        SimpleDateFormat test = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            // Reparsing in the default zone gives a Date whose local clock matches the string,
            // which DateFormat.format then renders in that same zone.
            date = test.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        CharSequence sp = new DateFormat().format("dd MMMM yyyy", date);
        return sp.toString();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title, tv_date, tv_notification_desc;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_notification_desc = itemView.findViewById(R.id.tv_notification_desc);

        }
    }
}
