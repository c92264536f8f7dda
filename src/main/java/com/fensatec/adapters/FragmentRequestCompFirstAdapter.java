/*
 * Shows the comp-off entries from Application.compOffModelMain.getCompOffModelsComp() in
 * row_compoff_list_item rows and hands row taps to RequestCompOFFFirstFragment. Binding formats
 * the attendance date with its shift name and the in and out times. It then decides from the
 * working-hour flag, an hour comparison and the status code whether the apply button appears. The
 * apply button sends the clicked index to callActivityRequest, and the arrow row sends the entry's
 * fields to callComp_OffDetailsActivity. Both calls go through the fragment class's static
 * oneFragment reference, not this adapter's own field.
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
import com.fensatec.fragment.RequestCompOFFFirstFragment;
import com.fensatec.models.CompOffModel;

public class FragmentRequestCompFirstAdapter extends RecyclerView.Adapter<FragmentRequestCompFirstAdapter.MyViewHolder> {
    public RequestCompOFFFirstFragment oneFragment;

    public FragmentRequestCompFirstAdapter(RequestCompOFFFirstFragment oneFragment) {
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
        // The cast sets the element type the list must hold; any other element type throws
        // ClassCastException here.
        final CompOffModel testDataApplyModel1 = (CompOffModel) Application.compOffModelMain.getCompOffModelsComp().get(position);

        // Concatenating with "" turns a null attendance date into the text "null" before it
        // reaches the converter.
        holder.comp_date.setText(Application.convertIsoDatetoSpecificFormat("" + testDataApplyModel1.getAttendanceDate()) + " (" + testDataApplyModel1.getShiftName() + ")");
        holder.comp_leave_type.setText("" + testDataApplyModel1.getLeaveType());
        holder.comp_intime.setText("" + testDataApplyModel1.getEmployeeInTime());

        // A null value, an empty value and the literal text "null" in any letter case all show "
        // to N/A"; an out time of "18:30" shows "to 18:30".
        if (testDataApplyModel1.getEmployeeOutTime() != null && !testDataApplyModel1.getEmployeeOutTime().isEmpty() && !testDataApplyModel1.getEmployeeOutTime().equalsIgnoreCase("null")) {
            holder.comp_out_time.setText("to " + testDataApplyModel1.getEmployeeOutTime());
        } else {
            holder.comp_out_time.setText(" to N/A");
        }

        // With the working-hour flag set, the button needs both enough hours and status -1. For
        // example, shiftHr 8 and workingHr 8.5 pass, because the int is widened to double, while
        // 7.5 hides the button whatever the status. Without the flag, only the status is checked.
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


        System.out.println("test flot" + String.valueOf(.5));

        holder.apply_leave_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int clickposition = holder.getAdapterPosition();
                // Passes only the index, so the fragment has to look the entry up itself.
                RequestCompOFFFirstFragment.oneFragment.callActivityRequest(clickposition);
                System.out.println("BTN Clicked" + holder.getAdapterPosition());
            }
        });
        holder.arrow_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int clickposition = holder.getAdapterPosition();
                // Values come from the model captured at bind time, so they show the entry as it
                // was when bound, not any later change to the list.
                String leaveType = testDataApplyModel1.getLeaveType();
                String attendanceDate = testDataApplyModel1.getAttendanceDate();
                String employeeInTime = testDataApplyModel1.getEmployeeInTime();
                String employeeOutTime = testDataApplyModel1.getEmployeeOutTime();
                double workingHr = testDataApplyModel1.getWorkingHr();
                int shiftHr = testDataApplyModel1.getShiftHr();
                String remark = testDataApplyModel1.getRemark();
                int statuscode = testDataApplyModel1.getStatusCode();
                boolean iscompoffWorkingHr = testDataApplyModel1.isIscompoffWorkingHr();
                RequestCompOFFFirstFragment.oneFragment.callComp_OffDetailsActivity(clickposition, leaveType, attendanceDate, employeeInTime, employeeOutTime, workingHr, shiftHr, remark, statuscode, iscompoffWorkingHr);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Reads the same list as onBindViewHolder, so the row count and the lookups stay in step.
        return Application.compOffModelMain.getCompOffModelsComp().size();
    }

    /**
     * Looks up the views that binding fills or listens on, once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageButton apply_comp_off;
        ImageButton apply_leave_arrow;
        TextView comp_remark, comp_shift_hours, comp_working_hours, err_text;
        LinearLayout rem_lay;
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
