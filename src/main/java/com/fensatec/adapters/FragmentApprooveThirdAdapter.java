/*
 * Binds rejected and canceled leave requests from Application.approveLeaveMain's rejected list to
 * rows that show a status badge, the name, the leave type and the start and end dates. The badge
 * text, background and text color are chosen from the status code. Tapping the arrow layout or the
 * arrow button sets Application.approveFragmentPos to 2 and Application.ApprovePos to the row's
 * current position, then calls ApproveLeaveThirdFragment.callActivity with "Rejected " plus the
 * leave type.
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
import com.fensatec.fragment.ApproveLeaveThirdFragment;
import com.fensatec.models.ApproveLeaveMain;

/**
 * Shows the list of rejected or canceled leave requests and sets the click listeners on its rows.
 */
public class FragmentApprooveThirdAdapter extends RecyclerView.Adapter<FragmentApprooveThirdAdapter.MyViewHolder> {
    public ApproveLeaveThirdFragment oneFragment;

    public FragmentApprooveThirdAdapter(ApproveLeaveThirdFragment oneFragment) {
        this.oneFragment = oneFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_approve_leave_rejected_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // These are reset on every bind so recycled rows never keep the buttons visible.
        holder.approve_leave_img.setVisibility(View.GONE);
        holder.reject_leave_image.setVisibility(View.GONE);
        holder.approve_leave_without_comment.setVisibility(View.GONE);

        // The shared list is read directly; the position must stay below the size that
        // getItemCount returns.
        ApproveLeaveMain.ApproveRejectedData approve = Application.approveLeaveMain.getApproveRejectedData().get(position);
        holder.approve_name.setText(approve.getName());

        // Matches "false" in any case, such as "FALSE"; both branches then set the same badge and
        // type, so the flag leaves the row looking the same.
        if (approve.getIsshortLeave().equalsIgnoreCase("false")) {
            holder.status_name.setVisibility(View.VISIBLE);
            // Only the status "2" shows Rejected; any other value, such as "1" or "3", falls
            // through to Canceled.
            if (approve.getStatus().equalsIgnoreCase("2")) {
                // Text, background and color are set together on each bind, so a recycled row
                // never mixes a Rejected label with Canceled styling.
                holder.status_name.setText("Rejected");
                holder.relay_leave_status.setBackgroundResource(R.drawable.drawable_background_rejected);
                // Resources.getColor(int) resolves the color resource to an ARGB int for
                // setTextColor.
                holder.status_name.setTextColor(holder.status_name.getResources().getColor(R.color.rejected_color_new));
            } else {
                holder.status_name.setText("Canceled");
                holder.relay_leave_status.setBackgroundResource(R.drawable.drawable_background_cancelled);
                holder.status_name.setTextColor(holder.status_name.getResources().getColor(R.color.cancelled_color_new));
            }

            holder.approve_type.setText(approve.getLeaveType());
        } else {
            // Same mapping as the branch above: "2" gives Rejected styling and anything else gives
            // Canceled.
            holder.status_name.setVisibility(View.VISIBLE);
            if (approve.getStatus().equalsIgnoreCase("2")) {
                holder.status_name.setText("Rejected");
                holder.relay_leave_status.setBackgroundResource(R.drawable.drawable_background_rejected);
                holder.status_name.setTextColor(holder.status_name.getResources().getColor(R.color.rejected_color_new));
            } else {
                holder.status_name.setText("Canceled");
                holder.relay_leave_status.setBackgroundResource(R.drawable.drawable_background_cancelled);
                holder.status_name.setTextColor(holder.status_name.getResources().getColor(R.color.cancelled_color_new));
            }

            holder.approve_type.setText(approve.getLeaveType());
        }

        // No separator text is added; each view holds one formatted date.
        holder.from_date.setText(Application.convertIsoDatetoSpecificFormat(approve.getFromDate()));
        holder.upto_date.setText(Application.convertIsoDatetoSpecificFormat(approve.getUptoDate()));

        holder.arrow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value 2 marks the rejected tab and is written before callActivity; the title
                // starts with "Rejected " even for rows badged Canceled.
                Application.approveFragmentPos = 2;
                // The position is taken when the row is tapped, so it reflects moves since bind,
                // and it is -1 if the row is no longer bound.
                Application.ApprovePos = holder.getAdapterPosition();
                oneFragment.callActivity(holder.getAdapterPosition(), "Rejected " + approve.getLeaveType());
            }
        });

        // Repeats the arrow layout's steps, giving the row two targets with the same result.
        holder.apply_leave_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Application.approveFragmentPos = 2;
                Application.ApprovePos = holder.getAdapterPosition();
                oneFragment.callActivity(holder.getAdapterPosition(), "Rejected " + approve.getLeaveType());
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that onBindViewHolder reads.
        return Application.approveLeaveMain.getApproveRejectedData().size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView status_name, approve_name, from_date, upto_date, approve_type;
        ImageButton apply_leave_arrow, approve_leave_img, reject_leave_image, approve_leave_without_comment;
        LinearLayout arrow_layout;
        RelativeLayout relay_leave_status;

        /**
         * relay_leave_status is the container whose background follows the status code.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            arrow_layout = (LinearLayout) itemView.findViewById(R.id.arrow_layout);
            status_name = (TextView) itemView.findViewById(R.id.status_name);
            approve_name = (TextView) itemView.findViewById(R.id.approve_name);
            from_date = (TextView) itemView.findViewById(R.id.from_date);
            upto_date = (TextView) itemView.findViewById(R.id.upto_date);
            approve_type = (TextView) itemView.findViewById(R.id.approve_type);

            apply_leave_arrow = (ImageButton) itemView.findViewById(R.id.apply_leave_arrow);
            approve_leave_img = (ImageButton) itemView.findViewById(R.id.approve_leave_img);
            reject_leave_image = (ImageButton) itemView.findViewById(R.id.reject_leave_image);
            approve_leave_without_comment = (ImageButton) itemView.findViewById(R.id.approve_leave_without_comment);
            relay_leave_status = (RelativeLayout) itemView.findViewById(R.id.relay_leave_status);

        }
    }

}
