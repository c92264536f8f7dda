/*
 * Lists the pending leave applications held in the shared static Application.pendingApplyLeaves
 * list, one inflated row per entry, and sends row taps back to the owning OneFragment. Binding
 * builds a leave-type label from the entry's flags, shows the date range, and wires four click
 * targets. The two arrow views open details. Edit and cancel first store the tapped position in
 * the static adapterEditLeavePos and then pass the entry's request id to the fragment.
 * getItemCount reads the same list, so rows and count stay in step only while that list and the
 * adapter are refreshed together.
 */
package com.fensatec.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.fragment.OneFragment;

public class FragmentOneAdapter extends RecyclerView.Adapter<FragmentOneAdapter.MyViewHolder> {
    /**
     * Compared case-insensitively with "Pending" in onBindViewHolder; only that value makes the
     * edit and cancel section visible.
     */
    String leaveStatus;

    /**
     * Static, so one value is shared by every instance; each edit or cancel tap overwrites it with
     * the tapped row's current position.
     */
    public static int adapterEditLeavePos = 0;
    public OneFragment oneFragment;

    public FragmentOneAdapter(OneFragment oneFragment, String leaveStatus) {
        this.oneFragment = oneFragment;
        this.leaveStatus = leaveStatus;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        int list_item_layout = R.layout.fragment_one_item;

        View v = LayoutInflater.from(parent.getContext()).inflate(list_item_layout, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Both flags are compared as strings, so these getters must not return null or
        // equalsIgnoreCase cannot be called. Trace: isshortLeave "0", isHalfDay "1" and
        // halfDayTypeId "2" give "Half Day(Second half)". Any halfDayTypeId other than "1" ends in
        // that branch.
        if (Application.pendingApplyLeaves.get(position).getIsshortLeave().equalsIgnoreCase("0")) {
            if (Application.pendingApplyLeaves.get(position).getIsHalfDay().equalsIgnoreCase("0")) {
                holder.leave_type.setText("Full Day");
            } else {
                if (Application.pendingApplyLeaves.get(position).getHalfDayTypeId().equalsIgnoreCase("1")) {
                    holder.leave_type.setText("Half Day(First half)");
                } else {
                    holder.leave_type.setText("Half Day(Second half)");
                }
            }
        } else {
            // Any isshortLeave value other than "0" counts as a short leave; a start time of
            // "10:00" gives "Short Leave (10:00)".
            holder.leave_type.setText("Short Leave (" + Application.pendingApplyLeaves.get(position).getShortLeaveStartTime() + ")");
        }
        holder.from_date.setText(Application.pendingApplyLeaves.get(position).getFromDate());
        // The leading " to " lets the two text views read as one range, "from date to upto date".
        holder.upto_date.setText(" to "+Application.pendingApplyLeaves.get(position).getUptoDate());


        holder.arrow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the holder's position at click time rather than the bound position, so a
                // row that has moved since binding reports its current index.
                oneFragment.callActivity(holder.getAdapterPosition(), "Pending Earned Leave");
            }
        });

        holder.apply_leave_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneFragment.callActivity(holder.getAdapterPosition(), "Pending Earned Leave");
            }
        });
        // The edit section is shown only for the "Pending" status; no other status changes its
        // visibility here.
        if (leaveStatus.equalsIgnoreCase("Pending")) {
            holder.rel_edit_sec.setVisibility(View.VISIBLE);
        }
        holder.img_btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment receives only the request id. The row index travels separately
                // through adapterEditLeavePos, which is set before the call so it is already
                // updated when the fragment runs.
                String requestId = Application.pendingApplyLeaves.get(position).getLeaveRequestId();
                adapterEditLeavePos = holder.getAdapterPosition();
                System.out.println("Requsetd Id From Adapter on Edit-->" + requestId);
                oneFragment.callEditLeaveActivity(requestId);
            }
        });

        holder.img_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as edit: the static position is stored before fn_CancelLeaveApi is
                // called with the request id.
                adapterEditLeavePos = holder.getAdapterPosition();
                String requestId = Application.pendingApplyLeaves.get(position).getLeaveRequestId();

                System.out.println("Requsetd Id From Adapter On Cancel-->" + requestId);
                oneFragment.fn_CancelLeaveApi(requestId);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Counts straight from the shared list, so rows appear and vanish only as that list
        // changes.
        return Application.pendingApplyLeaves.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout arrow_layout;
        TextView from_date;
        TextView upto_date, leave_type;
        ImageButton apply_leave_arrow, img_btn_edit, img_btn_cancel;
        RelativeLayout rel_edit_sec;

        public MyViewHolder(View view) {
            super(view);
            arrow_layout = (LinearLayout) view.findViewById(R.id.arrow_layout);
            from_date = (TextView) view.findViewById(R.id.from_date);
            upto_date = (TextView) view.findViewById(R.id.upto_date);
            leave_type = (TextView) view.findViewById(R.id.leave_type);
            apply_leave_arrow = (ImageButton) view.findViewById(R.id.apply_leave_arrow);

            rel_edit_sec = (RelativeLayout) view.findViewById(R.id.rel_edit_sec);
            img_btn_edit = (ImageButton) view.findViewById(R.id.img_btn_edit);
            img_btn_cancel = (ImageButton) view.findViewById(R.id.img_btn_cancel);
        }
    }
}
