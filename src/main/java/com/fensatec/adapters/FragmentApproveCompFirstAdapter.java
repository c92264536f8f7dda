/*
 * Binds pending comp off requests from Application.compOffModelMain to rows that show the user,
 * leave type, attendance date with shift name, and in and out times. Each row's approve and reject
 * buttons are shown or hidden based on the status code, the working-hour flag, the shift and
 * worked hours, and the leave type id. Button taps pass the current row position to
 * FragmentApproveCompOffActivity.fragmentRequestCompOffActivity: approvals go through
 * callActivityRequest and rejections through callActivityRequestCancel.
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

import com.fensatec.ams.FragmentApproveCompOffActivity;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.fragment.ApproveCompOFFFirstFragment;
import com.fensatec.models.CompOffModel;

/**
 * Shows the list of pending comp off requests and sets the approve and reject listeners on its rows.
 */
public class FragmentApproveCompFirstAdapter extends RecyclerView.Adapter<FragmentApproveCompFirstAdapter.MyViewHolder> {

    public ApproveCompOFFFirstFragment oneFragment;

    public FragmentApproveCompFirstAdapter(ApproveCompOFFFirstFragment oneFragment) {
        // The list size is read here at construction, so Application.compOffModelMain and its list
        // must already be set when the adapter is created.
        System.out.println("INSIDE FILTER BACK" + Application.compOffModelMain.getCompOffModelsComp().size());
        this.oneFragment = oneFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_compoff_approver_pending_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The position indexes the shared list directly; getItemCount uses the same list, so count
        // and data stay paired.
        CompOffModel compOffModel = Application.compOffModelMain.getCompOffModelsComp().get(position);

        holder.tv_user_name.setText(compOffModel.getUserName());
        holder.tv_compoff_leave_type.setText(compOffModel.getLeaveType() + "");
        // The date is converted first, then the shift name is appended in parentheses.
        holder.comp_date.setText(Application.convertIsoDatetoSpecificFormat(compOffModel.getAttendanceDate()) + " (" + compOffModel.getShiftName() + ")");
        holder.comp_intime.setText(compOffModel.getEmployeeInTime() + "");

        // The out time is shown only when it is non-null, non-empty and not the text "null" in any
        // case; otherwise the row reads " to N/A".
        if (compOffModel.getEmployeeOutTime() != null && !compOffModel.getEmployeeOutTime().isEmpty() && !compOffModel.getEmployeeOutTime().equalsIgnoreCase("null")) {
            holder.comp_out_time.setText(" to " + compOffModel.getEmployeeOutTime());
        } else {
            holder.comp_out_time.setText(" to " + "N/A");
        }

        // Status 0 starts with approve shown before the checks below. Other statuses hide both
        // buttons.
        if (compOffModel.getStatusCode() == 0) {
            holder.approve_leave_img.setVisibility(View.VISIBLE);

            // With the working-hour flag set, approve stays only when shiftHr <= workingHr: a
            // shift of 8 with 9 worked keeps approve, and a shift of 8 with 6 worked hides both.
            // Reject is hidden in every path of this block.
            if (compOffModel.isIscompoffWorkingHr()) {
                if (compOffModel.getShiftHr() <= compOffModel.getWorkingHr()) {
                    holder.reject_leave_image.setVisibility(View.GONE);
                } else {
                    holder.reject_leave_image.setVisibility(View.GONE);
                    holder.approve_leave_img.setVisibility(View.GONE);
                }
            } else {
                holder.reject_leave_image.setVisibility(View.GONE);
            }
            // Any leave type id other than 1 overrides the checks above and shows both buttons;
            // for example, a shift of 8 with 6 worked and type 2 still shows approve and reject.
            if (compOffModel.getLeaveTypeId() != 1) {
                holder.reject_leave_image.setVisibility(View.VISIBLE);
                holder.approve_leave_img.setVisibility(View.VISIBLE);
            }
        } else {
            // Every path sets both buttons explicitly, so a recycled row never keeps the
            // visibility from its previous item.
            holder.reject_leave_image.setVisibility(View.GONE);
            holder.approve_leave_img.setVisibility(View.GONE);
        }

        holder.approve_leave_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time and passed on as it is, even when it is -1
                // because the row is no longer bound.
                int pos = holder.getAdapterPosition();
                FragmentApproveCompOffActivity.fragmentRequestCompOffActivity.callActivityRequest(pos);
                System.out.println("BTN Clicked" + holder.getAdapterPosition());
            }
        });

        holder.reject_leave_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                // Rejection takes the same tapped position but goes through
                // callActivityRequestCancel.
                FragmentApproveCompOffActivity.fragmentRequestCompOffActivity.callActivityRequestCancel(pos);
                System.out.println("BTN Clicked" + holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that onBindViewHolder and the constructor read.
        return Application.compOffModelMain.getCompOffModelsComp().size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rellay_details;
        LinearLayout li_lay_details;
        ImageButton approve_leave_img, reject_leave_image;
        TextView tv_user_name, tv_compoff_leave_type, comp_date, comp_intime, comp_out_time;

        /**
         * Child views are looked up once when the row is created, and each bind reuses them.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            rellay_details = (RelativeLayout) itemView.findViewById(R.id.rellay_details);
            li_lay_details = (LinearLayout) itemView.findViewById(R.id.li_lay_details);
            approve_leave_img = (ImageButton) itemView.findViewById(R.id.approve_leave_img);
            reject_leave_image = (ImageButton) itemView.findViewById(R.id.reject_leave_image);

            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_compoff_leave_type = (TextView) itemView.findViewById(R.id.tv_compoff_leave_type);
            comp_date = (TextView) itemView.findViewById(R.id.comp_date);
            comp_intime = (TextView) itemView.findViewById(R.id.comp_intime);
            comp_out_time = (TextView) itemView.findViewById(R.id.comp_out_time);
        }
    }

}
