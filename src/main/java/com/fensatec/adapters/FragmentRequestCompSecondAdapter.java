/*
 * Shows the entries from getCompOffModelsAccepted() with the same row layout and formatting as the
 * other comp-off list adapters, but with the apply button hidden. Binding sets the date with its
 * shift name and the in and out times. It runs the same hour and status rules for the button and
 * then forces the button to GONE. Only the arrow row leads anywhere: it passes the bound entry's
 * fields to callComp_OffDetailsActivity through RequestCompOFFSecondFragment's static
 * secondFragment reference.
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
import com.fensatec.fragment.RequestCompOFFSecondFragment;
import com.fensatec.models.CompOffModel;

public class FragmentRequestCompSecondAdapter extends RecyclerView.Adapter<FragmentRequestCompSecondAdapter.MyViewHolder> {
    public RequestCompOFFSecondFragment oneFragment;

    public FragmentRequestCompSecondAdapter(RequestCompOFFSecondFragment oneFragment) {
        this.oneFragment = oneFragment;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        int list_item_layout = R.layout.row_compoff_list_item;

        View v = LayoutInflater.from(parent.getContext()).inflate(list_item_layout, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The cast sets the element type the accepted list must hold; any other element type
        // throws ClassCastException here.
        final CompOffModel testDataApplyModel1 = (CompOffModel) Application.compOffModelMain.getCompOffModelsAccepted().get(position);

        // Hidden first; the rule block below may show the button again before the final GONE.
        holder.apply_leave_btn.setVisibility(View.GONE);

        // The date is converted first, then the shift text is appended in parentheses.
        holder.comp_date.setText(Application.convertIsoDatetoSpecificFormat(testDataApplyModel1.getAttendanceDate()) + " (" + testDataApplyModel1.getShiftName() + ")");
        holder.comp_leave_type.setText("" + testDataApplyModel1.getLeaveType());
        holder.comp_intime.setText("" + testDataApplyModel1.getEmployeeInTime());

        // A null value, an empty value and the text "null" in any letter case all show " to N/A";
        // "17:45" shows "to 17:45".
        if (testDataApplyModel1.getEmployeeOutTime() != null && !testDataApplyModel1.getEmployeeOutTime().isEmpty() && !testDataApplyModel1.getEmployeeOutTime().equalsIgnoreCase("null")) {
            holder.comp_out_time.setText("to " + testDataApplyModel1.getEmployeeOutTime());
        } else {
            holder.comp_out_time.setText(" to N/A");
        }

        // Trace: the flag is set, shiftHr is 9, workingHr is 9.0 and the status is -1, so 9 <= 9.0
        // holds and the button is made VISIBLE. The line after this block overrides that, so no
        // visibility set here outlasts the method.
        if (testDataApplyModel1.isIscompoffWorkingHr()) {
            if (testDataApplyModel1.getShiftHr() <= testDataApplyModel1.getWorkingHr()) {
                if ((testDataApplyModel1.getStatusCode() + 0 == -1)) {
                    holder.apply_leave_btn.setVisibility(View.VISIBLE);
                } else {
                    holder.apply_leave_btn.setVisibility(View.GONE);
                }
            } else {
                holder.apply_leave_btn.setVisibility(View.GONE);
            }
        } else {
            if ((testDataApplyModel1.getStatusCode() + 0 == -1)) {
                holder.apply_leave_btn.setVisibility(View.VISIBLE);
            } else {
                holder.apply_leave_btn.setVisibility(View.GONE);
            }
        }
        // Accepted requests never show the apply button
        holder.apply_leave_btn.setVisibility(View.GONE);
        System.out.println("test flot" + String.valueOf(.5));

        holder.arrow_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The index is read at click time, while every field below comes from the model
                // captured when the row was bound.
                int clickposition = holder.getAdapterPosition();
                String leaveType = testDataApplyModel1.getLeaveType();
                String attendanceDate = testDataApplyModel1.getAttendanceDate();
                String employeeInTime = testDataApplyModel1.getEmployeeInTime();
                String employeeOutTime = testDataApplyModel1.getEmployeeOutTime();
                double workingHr = testDataApplyModel1.getWorkingHr();
                int shiftHr = testDataApplyModel1.getShiftHr();
                String remark = testDataApplyModel1.getRemark();
                int statuscode = testDataApplyModel1.getStatusCode();
                boolean iscompoffWorkingHr = testDataApplyModel1.isIscompoffWorkingHr();
                // Goes through the fragment class's static secondFragment field, not this
                // adapter's oneFragment field.
                RequestCompOFFSecondFragment.secondFragment.callComp_OffDetailsActivity(clickposition, leaveType, attendanceDate, employeeInTime, employeeOutTime, workingHr, shiftHr, remark, statuscode, iscompoffWorkingHr);
            }
        });

        // The listener only logs the click position. A button that is GONE receives no taps.
        holder.apply_leave_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int clickposition = holder.getAdapterPosition();
                System.out.println("BTN Clicked" + holder.getAdapterPosition());
            }
        });

    }


    @Override
    public int getItemCount() {
        // Reads the same accepted list as onBindViewHolder, so the count matches the rows that can
        // be bound.
        return Application.compOffModelMain.getCompOffModelsAccepted().size();
    }

    /**
     * Looks up the six views used in binding, once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageButton apply_comp_off;
        ImageButton apply_leave_arrow;
        TextView comp_remark, comp_shift_hours, comp_working_hours, err_text;
        LinearLayout rem_lay;
        View view, view_above_button, view_above_rem_lay;
        ImageButton apply_leave_btn;

        TextView comp_date;
        TextView comp_leave_type;
        TextView comp_intime;
        TextView comp_out_time;
        LinearLayout arrow_layout;

        public MyViewHolder(View view) {
            super(view);

            apply_leave_btn = (ImageButton) view.findViewById(R.id.apply_leave_btn);
            comp_date = (TextView) view.findViewById(R.id.comp_date);
            comp_leave_type = (TextView) view.findViewById(R.id.comp_leave_type);
            comp_intime = (TextView) view.findViewById(R.id.comp_intime);
            comp_out_time = (TextView) view.findViewById(R.id.comp_out_time);
            arrow_layout = (LinearLayout) view.findViewById(R.id.arrow_layout);
        }
    }


}
