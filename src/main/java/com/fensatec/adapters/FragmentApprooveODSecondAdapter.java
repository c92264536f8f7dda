/*
 * Binds each accepted OD request in the shared Application.apOdModelMain list to a row that shows
 * the employee name, a formatted date range, in and out times and remarks. The row count and each
 * row's data are read live from that one list. Tapping a row's arrow records tab position 1 in
 * Application.apODFragmentPos and then passes the row's current position to the owning
 * ApproveODSecondFragment through callActivity.
 */
package com.fensatec.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.fragment.ApproveODSecondFragment;
import com.fensatec.models.ApproveOdModel;

/**
 * Shows the list of accepted OD requests and sets the click listeners on its rows.
 */
public class FragmentApprooveODSecondAdapter extends RecyclerView.Adapter<FragmentApprooveODSecondAdapter.MyViewHolder> {
    /**
     * Owning fragment; every click handler set in onBindViewHolder calls back into it.
     */
    public ApproveODSecondFragment oneFragment;

    public FragmentApprooveODSecondAdapter(ApproveODSecondFragment oneFragment) {
        this.oneFragment = oneFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_approve_od_accepted_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // These buttons are hidden on every bind because rows are recycled, so setting GONE each
        // time keeps a reused row from showing them.
        holder.approve_leave_img.setVisibility(View.GONE);
        holder.reject_leave_image.setVisibility(View.GONE);
        holder.approve_leave_without_comment.setVisibility(View.GONE);

        // The position indexes the shared accepted list directly, so it must be within the size of
        // the same list that getItemCount reports.
        ApproveOdModel.AcceptedRqOD approve = Application.apOdModelMain.getAcceptedReqOd().get(position);
        holder.approve_name.setText(approve.getEmployeeName());

        // Both ends go through the same formatter and are joined as "<from> to <upto>"; the times
        // below use the same " to " joiner.
        holder.from_date.setText(Application.convertIsoDatetoSpecificFormat(approve.getFromDate()) + " to " + Application.convertIsoDatetoSpecificFormat(approve.getUptoDate()) + "");
        holder.approve_od_time.setText(approve.getInTime() + " to " + approve.getOutTime());
        holder.approve_od_purpose.setText(approve.getRemarks());

        holder.apply_leave_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is set before callActivity, so the shared tab index already reads 1 when
                // the fragment handles the tap.
                Application.apODFragmentPos = 1;
                // The position is read at click time rather than captured at bind, so it stays
                // correct after rows move; RecyclerView returns -1 if the row is no longer bound.
                oneFragment.callActivity(holder.getAdapterPosition(), "Accepted OD");
            }
        });

        holder.approve_leave_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener stays attached even though the button was hidden above; its string
                // picks the accepted remarks label for the fragment's dialog.
                oneFragment.OTPDialog(oneFragment.getActivity(), "Accepted Remarks");
            }
        });

        holder.reject_leave_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneFragment.OTPDialog(oneFragment.getActivity(), "Rejected Remarks");
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from the same accepted list that onBindViewHolder indexes.
        return Application.apOdModelMain.getAcceptedReqOd().size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView approve_name, from_date, approve_od_time, approve_od_purpose;
        ImageButton  apply_leave_arrow, approve_leave_img, reject_leave_image, approve_leave_without_comment;


        public MyViewHolder(View itemView) {
            super(itemView);

            approve_name = (TextView) itemView.findViewById(R.id.approve_name);
            from_date = (TextView) itemView.findViewById(R.id.from_date);
            approve_od_time = (TextView) itemView.findViewById(R.id.approve_od_time);
            approve_od_purpose = (TextView) itemView.findViewById(R.id.approve_od_purpose);

            apply_leave_arrow = (ImageButton) itemView.findViewById(R.id.apply_leave_arrow);
            approve_leave_img = (ImageButton) itemView.findViewById(R.id.approve_leave_img);
            reject_leave_image = (ImageButton) itemView.findViewById(R.id.reject_leave_image);
            approve_leave_without_comment = (ImageButton) itemView.findViewById(R.id.approve_leave_without_comment);

        }
    }

}
