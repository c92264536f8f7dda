/*
 * Lists locally stored attendance records in a RecyclerView, one row per entry of the static
 * Application.localAttList. The item count and each bound row read that same shared list, so the
 * list must be filled before the view draws and must change only together with an adapter
 * notification. Each row shows the log date, the in-time, and the out-time followed by the
 * geofence id. The ListOffline screen is kept in a public field.
 */
package com.fensatec.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.ListOffline;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.database_room.LocalAttendanceDB;

public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {

    public static String LeaveType;
    public ListOffline applyLeave;

    public Adapter(ListOffline applyLeave) {
        this.applyLeave = applyLeave;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.local_item_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position from RecyclerView indexes straight into Application.localAttList, so it
        // stays in range only while getItemCount measures that same list unchanged.
        LocalAttendanceDB data =
                Application.localAttList.get(position);

        // Concatenating with an empty string turns the log date into text, so an absent date shows
        // as the word null rather than failing.
        holder.leave_type.setText(
                "" + data.getLogDateLocal());

        holder.leave_under_approval.setText(
                data.getInTime());

        // Out-time and geofence id share one field, joined by a single space, so values A and B
        // show as "A B".
        holder.out_time.setText(
                data.getOutTime() + " " + data.getGeofenceId());

    }

    @Override
    public int getItemCount() {
        return Application.localAttList.size();
    }


    // Drops trailing zeros after the decimal point, e.g. "2.0" -> "2"
    public String remove(String in) {

        // A null input throws inside the try, the catch swallows it, and the final return hands
        // back null.
        try {
            // Only strings containing ".0" are rewritten: "2.0" loses its trailing zero to "2."
            // and then the bare dot to "2", while "2.5" is returned unchanged and "10.05" keeps
            // its digits because it does not end in zero.
            if(in.contains(".0")){
                String lastword="";

                String str  = in;
                if (str.indexOf(".") < 0)
                    lastword = str;
                else
                    lastword  = str.replaceAll ("0*$", "").replaceAll("\\.$", "");

                System.out.println("Test Data contain" + lastword);
                return lastword;
            }else{

                System.out.println("Test Data " + in);
            }
        }catch(Exception e){

        }
        return in;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout arrow_layout;
        Button apply_leave_btn;
        TextView leave_availed,leave_under_approval,leave_current_balance,leave_balance,leave_type;
        ImageButton apply_leave_arrow,apply_comp_off;
        View view;
        TextView out_time;
        /**
         * Every row view is looked up once when the holder is created, so binding reaches the
         * fields directly without searching the layout again.
         */
        public MyViewHolder(final View view) {
            super(view);
            arrow_layout = view.findViewById(R.id.arrow_layout);
            apply_leave_btn = view.findViewById(R.id.apply_leave_btn);
            leave_availed = (TextView)view.findViewById(R.id.leave_availed);
            leave_under_approval = (TextView)view.findViewById(R.id.leave_under_approval);
            leave_current_balance = (TextView)view.findViewById(R.id.leave_current_balance);
            leave_balance = (TextView)view.findViewById(R.id.leave_balance);
            leave_type = (TextView)view.findViewById(R.id.leave_type);
            apply_leave_arrow = (ImageButton) view.findViewById(R.id.apply_leave_arrow);
            apply_comp_off = (ImageButton) view.findViewById(R.id.apply_comp_off);
            this.view = view.findViewById(android.R.id.content);
            out_time = (TextView)view.findViewById(R.id.out_time);

        }
    }
}
