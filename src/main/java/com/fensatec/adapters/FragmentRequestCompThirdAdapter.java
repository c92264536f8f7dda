/*
 * Shows the entries from getCompOffModelsRejected() in the shared comp-off row layout and sends
 * arrow-row taps to RequestOFFThirdFragment. Binding formats the date with its shift name and the
 * in and out times. It then leaves the apply button's visibility to the working-hour,
 * hour-comparison and status rules, so a row with status -1 can show it. Tapping the button only
 * logs. Tapping the arrow row passes the bound entry's fields to callComp_OffDetailsActivity
 * through the fragment class's static oneFragment reference.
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
import com.fensatec.fragment.RequestOFFThirdFragment;
import com.fensatec.models.CompOffModel;

public class FragmentRequestCompThirdAdapter extends RecyclerView.Adapter<FragmentRequestCompThirdAdapter.MyViewHolder> {
    public RequestOFFThirdFragment oneFragment;

    public FragmentRequestCompThirdAdapter(RequestOFFThirdFragment oneFragment) {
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
        // The cast sets the element type the rejected list must hold; any other element type
        // throws ClassCastException here.
        final CompOffModel testDataApplyModel1 = (CompOffModel) Application.compOffModelMain.getCompOffModelsRejected().get(position);
        // Reset first, so a recycled row starts hidden before the rules below decide.
        holder.apply_leave_btn.setVisibility(View.GONE);
        // The date is converted first, then the shift text and a trailing space are appended.
        holder.comp_date.setText(Application.convertIsoDatetoSpecificFormat(testDataApplyModel1.getAttendanceDate()) + " (" + testDataApplyModel1.getShiftName() + ") ");
        holder.comp_leave_type.setText("" + testDataApplyModel1.getLeaveType());
        holder.comp_intime.setText("" + testDataApplyModel1.getEmployeeInTime());

        // A null value, an empty value and the text "null" in any letter case show " to N/A";
        // otherwise the value follows "to ".
        if (testDataApplyModel1.getEmployeeOutTime() != null && !testDataApplyModel1.getEmployeeOutTime().isEmpty() && !testDataApplyModel1.getEmployeeOutTime().equalsIgnoreCase("null")) {
            holder.comp_out_time.setText("to " + testDataApplyModel1.getEmployeeOutTime());
        } else {
            holder.comp_out_time.setText(" to N/A");
        }


        // Unlike the accepted list, nothing hides the button after this block, so its outcome
        // stands. Example: with the flag set, shiftHr 8 and workingHr 6.0, 8 <= 6.0 fails and the
        // button stays GONE. Without the flag, status -1 alone shows it.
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

        // Only logs the position; no fragment method is called.
        holder.apply_leave_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int clickposition = holder.getAdapterPosition();
                System.out.println("BTN Clicked" + holder.getAdapterPosition());
            }
        });

        holder.arrow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is read at click time, while the fields come from the model captured
                // at bind time.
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
                // Uses the static oneFragment field of RequestOFFThirdFragment rather than this
                // adapter's own oneFragment field.
                RequestOFFThirdFragment.oneFragment.callComp_OffDetailsActivity(clickposition, leaveType, attendanceDate, employeeInTime, employeeOutTime, workingHr, shiftHr, remark, statuscode, iscompoffWorkingHr);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Reads the same rejected list as onBindViewHolder, so the count and the lookups agree.
        return Application.compOffModelMain.getCompOffModelsRejected().size();
    }

    /**
     * Looks up the views that binding fills or listens on, once per inflated row.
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
