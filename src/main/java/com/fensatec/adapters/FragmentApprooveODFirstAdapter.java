/*
 * Shows the pending OD requests from the shared Application.apOdModelMain list, one row per
 * request with employee name, date range, in and out times, and remarks. The arrow button and the
 * arrow layout both reset Application.apODFragmentPos to 0 and open the details through
 * callActivity titled Pending OD. The accept, reject and accept-without-remark buttons call
 * OTPDialog with the row position and a label for that action.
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
import com.fensatec.fragment.ApproveODFirstFragment;
import com.fensatec.models.ApproveOdModel;

public class FragmentApprooveODFirstAdapter extends RecyclerView.Adapter<FragmentApprooveODFirstAdapter.MyViewHolder> {

    /**
     * Static, so building any new adapter replaces the fragment used by the click handlers of
     * every existing instance.
     */
    public static ApproveODFirstFragment oneFragment;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout arrow_layout;
        TextView approve_name, from_date, approve_od_time, approve_od_purpose;
        ImageButton apply_leave_arrow, approve_leave_img, reject_leave_image, approve_leave_without_comment;

        public MyViewHolder(View view) {
            super(view);

            approve_name = view.findViewById(R.id.approve_name);
            from_date = view.findViewById(R.id.from_date);
            approve_od_time = view.findViewById(R.id.approve_od_time);
            approve_od_purpose = view.findViewById(R.id.approve_od_purpose);
            apply_leave_arrow = view.findViewById(R.id.apply_leave_arrow);
            approve_leave_img = view.findViewById(R.id.approve_leave_img);
            reject_leave_image = view.findViewById(R.id.reject_leave_image);
            approve_leave_without_comment = view.findViewById(R.id.approve_leave_without_comment);

            arrow_layout = view.findViewById(R.id.arrow_layout);
        }
    }


    public FragmentApprooveODFirstAdapter(ApproveODFirstFragment oneFragment) {
        FragmentApprooveODFirstAdapter.oneFragment = oneFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_approve_od_pending_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        // The position indexes the shared static list directly, so the list must still hold that
        // index when the row binds.
        final ApproveOdModel.PendinRqOD pendingLeaveList = Application.apOdModelMain.getPendingReqOd().get(position);

        myViewHolder.approve_name.setText(pendingLeaveList.getEmployeeName());
        // Both dates are converted separately and joined with " to " in one view, while the in and
        // out times are shown as received.
        myViewHolder.from_date.setText(Application.convertIsoDatetoSpecificFormat(pendingLeaveList.getFromDate()) + " to " + Application.convertIsoDatetoSpecificFormat(pendingLeaveList.getUptoDate()));
        myViewHolder.approve_od_time.setText(pendingLeaveList.getInTime() + " to " + pendingLeaveList.getOutTime());
        myViewHolder.approve_od_purpose.setText(pendingLeaveList.getRemarks());


        myViewHolder.apply_leave_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Application.apODFragmentPos = 0;
                // No position is written to Application here; callActivity gets it only as its
                // argument, read at click time.
                oneFragment.callActivity(myViewHolder.getAdapterPosition(), "Pending OD");
            }
        });
        myViewHolder.arrow_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Application.apODFragmentPos = 0;
                oneFragment.callActivity(myViewHolder.getAdapterPosition(), "Pending OD");
            }
        });


        myViewHolder.approve_leave_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // getActivity() is called on the static fragment at tap time, so it uses whichever
                // fragment was last given to a constructor.
                oneFragment.OTPDialog(oneFragment.getActivity(), "Accepted OD", myViewHolder.getAdapterPosition());
            }
        });

        myViewHolder.reject_leave_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                oneFragment.OTPDialog(oneFragment.getActivity(), "Rejected OD", myViewHolder.getAdapterPosition());
            }
        });

        myViewHolder.approve_leave_without_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                oneFragment.OTPDialog(oneFragment.getActivity(), "Accept without Remark", myViewHolder.getAdapterPosition());
            }
        });


    }

    @Override
    public int getItemCount() {

        return Application.apOdModelMain.getPendingReqOd().size();
    }
}
