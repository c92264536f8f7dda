/*
 * Shows entries of the shared Application.noticeBoards list as row_notification_item rows, each
 * with a title, a description rendered from HTML and a formatted update time. Each row also has a
 * read more/read less toggle that expands or collapses the description. convertUTCToLocalTime
 * turns each stored timestamp into a display string and returns an empty string when parsing
 * fails. The constructor only stores the NotificationList it receives.
 */
package com.fensatec.adapters;

import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.NotificationList;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.models.NoticeBoards;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {
    public static String LeaveType;
    public NotificationList applyLeave;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView noti_type, noti_text, tv_date, btn_read_more;
        View view;


        public MyViewHolder(View view) {
            super(view);
            noti_type = (TextView) view.findViewById(R.id.noti_type);
            noti_text = (TextView) view.findViewById(R.id.noti_text);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            btn_read_more = (TextView) view.findViewById(R.id.btn_read_more);
            this.view = view.findViewById(android.R.id.content);
        }
    }


    public NotificationListAdapter(NotificationList applyLeave1) {
        this.applyLeave = applyLeave1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notification_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        NoticeBoards boards = Application.noticeBoards.get(position);
        myViewHolder.noti_type.setText(boards.getTitle());
        // Html.fromHtml turns the description's markup into styled text, so tags are not shown
        // literally.
        myViewHolder.noti_text.setText(Html.fromHtml(boards.getDescription()));
        myViewHolder.tv_date.setText(convertUTCToLocalTime(boards.getUpdatedDatetime()));
        myViewHolder.btn_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label is the toggle state: "Read more" (ignoring case) expands the
                // text, and any other label collapses it to one line. The two label strings must
                // stay in step with this check.
                if (myViewHolder.btn_read_more.getText().toString().equalsIgnoreCase("Read more")) {
                    // Integer.MAX_VALUE removes the line limit, so the whole description shows.
                    myViewHolder.noti_text.setMaxLines(Integer.MAX_VALUE);
                    myViewHolder.btn_read_more.setText("Read less");
                } else {
                    myViewHolder.noti_text.setMaxLines(1);
                    myViewHolder.btn_read_more.setText("Read more");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return Application.noticeBoards.size();
    }


    /**
     * The input is read from its start in the pattern yyyy-MM-dd'T'HH:mm:ss;
     * SimpleDateFormat.parse(String) ignores text that follows the seconds. The parsed time is
     * formatted to text, parsed back with the same pattern, and written as a two-digit day, full
     * month name and four-digit year, such as "05 March 1999".
     */
    public static String convertUTCToLocalTime(String stringDate) {
        String inputDate = stringDate;

        // Formatter for the incoming date-time string
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        // Parse
        Date date = null;
        try {
            date = utcFormat.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A missing date, or one in another shape, is shown as no date.
        if (date == null) {
            return "";
        }

        // Construct new formatter
        SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        localFormat.setTimeZone(java.util.TimeZone.getDefault());

        // Get local date-time String
        String localTime = localFormat.format(date);

        //format local date-time String
        SimpleDateFormat localFormatNew = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date localDateNew = null;

        try {
            // Reparses the text just written with the same pattern, which yields the Date that the
            // output step below formats.
            localDateNew = localFormatNew.parse(localTime); // parse format
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat df = new DateFormat();
        // android.text.format.DateFormat.format returns a CharSequence, hence the cast; "MMMM"
        // writes the full month name.
        String newDate = (String) df.format("dd MMMM yyyy", localDateNew);  // format output
        return newDate;
    }
}
