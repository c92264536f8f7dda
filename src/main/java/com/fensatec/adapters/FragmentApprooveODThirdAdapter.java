/*
 * Binds rejected OD requests from the shared Application.apOdModelMain rejected list to rows that
 * show the name, a formatted date range, in and out times and remarks, using " - " as the
 * separator. Count and data are read live from that list. Tapping the arrow stores tab position 2
 * in Application.apODFragmentPos and passes the row's current position to
 * ApproveODThirdFragment.callActivity with the title "Rejected OD".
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
import com.fensatec.fragment.ApproveODThirdFragment;
import com.fensatec.models.ApproveOdModel;

/**
 * Shows the list of rejected OD requests and sets the click listeners on its rows.
 */
public class FragmentApprooveODThirdAdapter extends RecyclerView.Adapter<FragmentApprooveODThirdAdapter.MyViewHolder> {
    /**
     * Fragment that receives the row callbacks; it is set once in the constructor.
     */
    public ApproveODThirdFragment oneFragment;

    public FragmentApprooveODThirdAdapter(ApproveODThirdFragment oneFragment) {
        this.oneFragment = oneFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_approve_od_rejected_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // All three action buttons are forced to GONE on each bind, so a recycled row never shows
        // them.
        holder.approve_leave_img.setVisibility(View.GONE);
        holder.reject_leave_image.setVisibility(View.GONE);
        holder.approve_leave_without_comment.setVisibility(View.GONE);

        // Index into the rejected list; it is valid only while it stays below the size that
        // getItemCount returns.
        ApproveOdModel.RejectedRqOD approve = Application.apOdModelMain.getRejectedReqOd().get(position);
        holder.approve_name.setText(approve.getEmployeeName());

        // Dates are joined with " - ", so a row reads "<from> - <upto>", and the times below
        // follow the same pattern.
        holder.from_date.setText(Application.convertIsoDatetoSpecificFormat(approve.getFromDate()) + " - " + Application.convertIsoDatetoSpecificFormat(approve.getUptoDate()) + "");

        holder.approve_od_time.setText(approve.getInTime() + " - " + approve.getOutTime());

        holder.approve_od_purpose.setText(approve.getRemarks());

        holder.apply_leave_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value 2 marks the rejected tab; it is written before the call so the
                // fragment sees it.
                Application.apODFragmentPos = 2;
                // getAdapterPosition gives the row's position at tap time; -1 means the row is no
                // longer bound.
                oneFragment.callActivity(holder.getAdapterPosition(), "Rejected OD");
            }
        });

        holder.approve_leave_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog listeners sit on buttons hidden earlier in this method; the string
                // chooses the remarks label.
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
        // The count comes from the same rejected list that is indexed in onBindViewHolder.
        return Application.apOdModelMain.getRejectedReqOd().size();
    }

    /**
     * Resolves the child views once for each created row, so binding reuses these references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView approve_name, from_date, approve_od_time, approve_od_purpose;
        ImageButton apply_leave_arrow, approve_leave_img, reject_leave_image, approve_leave_without_comment;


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
