/*
 * Binds accepted leave requests from Application.approveLeaveMain to rows that show the name, the
 * leave type and a from/upto date pair. Data and count are read live from the shared accepted
 * list. The row's arrow layout and arrow button run the same steps: set
 * Application.approveFragmentPos to 1 and Application.ApprovePos to the current position, then
 * call ApproveLeaveSecondFragment.callActivity with a title of "Accepted " plus the leave type.
 */
package com.fensatec.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.fragment.ApproveLeaveSecondFragment;
import com.fensatec.models.ApproveLeaveMain;

/**
 * Shows the list of accepted leave requests and sets the click listeners on its rows.
 */
public class FragmentApprooveSecondAdapter extends RecyclerView.Adapter<FragmentApprooveSecondAdapter.MyViewHolder> {
    public ApproveLeaveSecondFragment oneFragment;

    public FragmentApprooveSecondAdapter(ApproveLeaveSecondFragment oneFragment) {
        this.oneFragment = oneFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_approve_leave_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Action buttons are reset to GONE on every bind so that recycled rows start with them
        // hidden.
        holder.approve_leave_img.setVisibility(View.GONE);
        holder.reject_leave_image.setVisibility(View.GONE);
        holder.approve_leave_without_comment.setVisibility(View.GONE);

        // The position indexes the shared accepted list, so the list and getItemCount must agree.
        ApproveLeaveMain.ApproveAcceptedData approve = Application.approveLeaveMain.getApproveAcceptedData().get(position);
        holder.approve_name.setText(approve.getName());

        holder.approve_type.setText(approve.getLeaveType());

        // The date range spans two views: from_date ends with "  to " and upto_date holds only the
        // end date.
        holder.from_date.setText(Application.convertIsoDatetoSpecificFormat(approve.getFromDate()) + "  to ");
        holder.upto_date.setText(Application.convertIsoDatetoSpecificFormat(approve.getUptoDate()));

        holder.arrow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Application.approveFragmentPos = 1;
                // Both shared values are written before callActivity; ApprovePos holds the tapped
                // row's position as read at click time.
                Application.ApprovePos = holder.getAdapterPosition();
                // The title uses the item captured at bind, while the index comes from
                // getAdapterPosition at click time.
                oneFragment.callActivity(holder.getAdapterPosition(), "Accepted " + approve.getLeaveType());
            }
        });


        // Repeats the arrow layout's three steps, so either target opens the same detail.
        holder.apply_leave_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Application.approveFragmentPos = 1;
                Application.ApprovePos = holder.getAdapterPosition();
                oneFragment.callActivity(holder.getAdapterPosition(), "Accepted " + approve.getLeaveType());
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is read from the same list that onBindViewHolder indexes.
        return Application.approveLeaveMain.getApproveAcceptedData().size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView approve_name, from_date, upto_date, approve_type;
        ImageButton  apply_leave_arrow, approve_leave_img, reject_leave_image, approve_leave_without_comment;
        LinearLayout arrow_layout;

        /**
         * arrow_layout is looked up along with the buttons because it also serves as a tap target
         * for the row.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            arrow_layout = (LinearLayout) itemView.findViewById(R.id.arrow_layout);
            approve_name = (TextView) itemView.findViewById(R.id.approve_name);
            approve_type = (TextView) itemView.findViewById(R.id.approve_type);
            from_date = (TextView) itemView.findViewById(R.id.from_date);
            upto_date = (TextView) itemView.findViewById(R.id.upto_date);

            apply_leave_arrow = (ImageButton) itemView.findViewById(R.id.apply_leave_arrow);
            approve_leave_img = (ImageButton) itemView.findViewById(R.id.approve_leave_img);
            reject_leave_image = (ImageButton) itemView.findViewById(R.id.reject_leave_image);
            approve_leave_without_comment = (ImageButton) itemView.findViewById(R.id.approve_leave_without_comment);

        }
    }

}
