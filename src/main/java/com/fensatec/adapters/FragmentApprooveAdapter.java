/*
 * Shows the pending leave requests held in the shared Application.approveLeaveMain list, one row
 * per request with name, leave type and a date range. Both the arrow layout and the arrow button
 * open the request's details by the same steps. They reset Application.approveFragmentPos to 0,
 * store the row's position in Application.ApprovePos, and call the fragment's callActivity with a
 * title. The three action buttons call the fragment's OTPDialog with the row position and a label,
 * and the label is the only thing telling the actions apart.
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
import com.fensatec.fragment.ApproveLeaveFirstFragment;
import com.fensatec.models.ApproveLeaveMain;

public class FragmentApprooveAdapter extends RecyclerView.Adapter<FragmentApprooveAdapter.MyViewHolder> {

    public ApproveLeaveFirstFragment oneFragment;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView approve_name, from_date, upto_date, approve_type;
        ImageButton apply_leave_arrow, approve_leave_img, reject_leave_image, approve_leave_without_comment;
        LinearLayout arrow_layout;

        public MyViewHolder(View view) {
            super(view);

            arrow_layout = view.findViewById(R.id.arrow_layout);

            approve_name = view.findViewById(R.id.approve_name);
            from_date = view.findViewById(R.id.from_date);
            upto_date = view.findViewById(R.id.upto_date);
            approve_type = view.findViewById(R.id.approve_type);
            apply_leave_arrow = view.findViewById(R.id.apply_leave_arrow);
            approve_leave_img = view.findViewById(R.id.approve_leave_img);
            reject_leave_image = view.findViewById(R.id.reject_leave_image);

            approve_leave_without_comment = view.findViewById(R.id.approve_leave_without_comment);



        }
    }


    public FragmentApprooveAdapter(ApproveLeaveFirstFragment oneFragment) {
        this.oneFragment = oneFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_approve_leave_pending_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {



        // The position indexes the shared static list directly, so the list must still hold that
        // index when the row binds.
        final ApproveLeaveMain.ApprovePendingData approprovePendingData = Application.approveLeaveMain.getApprovePendingDataArrayList().get(position);
        myViewHolder.approve_name.setText(approprovePendingData.getName());
        myViewHolder.approve_type.setText(approprovePendingData.getLeaveType());
        myViewHolder.from_date.setText(Application.convertIsoDatetoSpecificFormat(approprovePendingData.getFromDate()));
        // The leading " to " joins this view's text to from_date, so the two views read as one
        // range from the start date to the end date.
        myViewHolder.upto_date.setText(" to " + Application.convertIsoDatetoSpecificFormat(approprovePendingData.getUptoDate()));

        // The title is "Pending " plus the leave type, so a type of Sick gives Pending Sick.
        myViewHolder.arrow_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Application.approveFragmentPos = 0;
                // Both Application fields are written before callActivity runs, so any read of
                // them during that call sees this row.
                Application.ApprovePos = myViewHolder.getAdapterPosition();
                oneFragment.callActivity(myViewHolder.getAdapterPosition(), "Pending " + approprovePendingData.getLeaveType());
            }
        });

        myViewHolder.apply_leave_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Application.approveFragmentPos = 0;
                Application.ApprovePos = myViewHolder.getAdapterPosition();
                oneFragment.callActivity(myViewHolder.getAdapterPosition(), "Pending " + approprovePendingData.getLeaveType());
            }
        });


        myViewHolder.approve_leave_without_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The three OTPDialog listeners differ only in the label string, so changing a
                // label changes what OTPDialog receives for that action.
                oneFragment.OTPDialog(oneFragment.getActivity(), "Accept without Remark", myViewHolder.getAdapterPosition());
            }
        });


        myViewHolder.approve_leave_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                oneFragment.OTPDialog(oneFragment.getActivity(), "Accepted Remarks", myViewHolder.getAdapterPosition());
            }
        });

        myViewHolder.reject_leave_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                oneFragment.OTPDialog(oneFragment.getActivity(), "Rejected Leave", myViewHolder.getAdapterPosition());
            }
        });



    }

    @Override
    public int getItemCount() {

        // Prints the list size to standard output on every call, and RecyclerView calls this
        // often.
        System.out.println("Application.approveLeaveMain.getApprovePendingDataArrayList().size()" + Application.approveLeaveMain.getApprovePendingDataArrayList().size());
        return Application.approveLeaveMain.getApprovePendingDataArrayList().size();
    }
}
