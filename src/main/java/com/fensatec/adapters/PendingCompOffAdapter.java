/*
 * Binds pending comp-off records into list rows, reading both the row data and the count straight
 * from the shared list returned by Application.compOffModelMain.getCompOffModelsPending(). Tapping
 * a row's arrow area copies that record's fields and passes them, with the row's current adapter
 * position, to callComp_OffDetailsActivity on the static
 * PendingCompOffFragment.pendingCompOffFragment. The adapter keeps no copy of the list, so whoever
 * changes the shared list must notify the adapter, or getItemCount and onBindViewHolder will index
 * different data.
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
import com.fensatec.fragment.PendingCompOffFragment;
import com.fensatec.models.CompOffModel;

public class PendingCompOffAdapter extends RecyclerView.Adapter<PendingCompOffAdapter.MyViewHolder> {
    /**
     * Stored by the constructor; the click path below goes through the static fragment field
     * instead of this one.
     */
    PendingCompOffFragment pendingCompOffFragment;
    public PendingCompOffAdapter(PendingCompOffFragment pendingCompOffFragment) {
        this.pendingCompOffFragment = pendingCompOffFragment;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView err_text;
        /**
         * Field initializers run after super(view) has set itemView, so these findViewById lookups
         * see the inflated row.
         */
        ImageButton apply_leave_btn = itemView.findViewById(R.id.apply_leave_btn);
        TextView comp_date = itemView.findViewById(R.id.comp_date);
        TextView comp_leave_type = itemView.findViewById(R.id.comp_leave_type);
        TextView comp_intime = itemView.findViewById(R.id.comp_intime);
        TextView comp_out_time = itemView.findViewById(R.id.comp_out_time);
        TextView comp_working_hours, comp_shift_hours, comp_remark;
        LinearLayout arrow_layout = itemView.findViewById(R.id.arrow_layout);

        public MyViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_compoff_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The position indexes the shared pending list directly, so it is valid only while that
        // list's size matches what getItemCount last reported.
        final CompOffModel testDataApplyModel = Application.compOffModelMain.getCompOffModelsPending().get(position);

        // Pending rows never offer the apply action, so the button is hidden on every bind.
        holder.apply_leave_btn.setVisibility(View.GONE);

        // The empty-string concatenation turns a null date or shift into the text "null" rather
        // than throwing; the row reads as the formatted date followed by the shift name in
        // parentheses, e.g. "<date> (Night)".
        holder.comp_date.setText("" + Application.convertIsoDatetoSpecificFormat("" + testDataApplyModel.getAttendanceDate())+" ("+testDataApplyModel.getShiftName()+")");

        holder.comp_leave_type.setText("" + testDataApplyModel.getLeaveType());
        holder.comp_intime.setText("" + testDataApplyModel.getEmployeeInTime());

        // Out time counts as missing when it is null, empty, or the literal text "null" in any
        // case; all three show " to N/A".
        if (testDataApplyModel.getEmployeeOutTime() != null && !testDataApplyModel.getEmployeeOutTime().isEmpty()
                && !testDataApplyModel.getEmployeeOutTime().equalsIgnoreCase("null")) {
            holder.comp_out_time.setText("to " + testDataApplyModel.getEmployeeOutTime());
        } else {
            holder.comp_out_time.setText(" to N/A");
        }

        holder.arrow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time rather than captured at bind, so it reflects moves since
                // binding; RecyclerView returns NO_POSITION (-1) while the row is being removed.
                int _position = holder.getAdapterPosition();
                String _leave_type = testDataApplyModel.getLeaveType();
                String _attendance_date = testDataApplyModel.getAttendanceDate();
                String _employee_intime = testDataApplyModel.getEmployeeInTime();
                String _employee_outtime = testDataApplyModel.getEmployeeOutTime();
                double _workingHr = testDataApplyModel.getWorkingHr();
                int _shiftHr = testDataApplyModel.getShiftHr();
                String _remark = testDataApplyModel.getRemark();
                int _statusCode = testDataApplyModel.getStatusCode();
                boolean _iscompoffWorkingHr = testDataApplyModel.isIscompoffWorkingHr();

                // All values except _position come from the record captured when this holder was
                // bound, not from a fresh lookup at _position.
                PendingCompOffFragment.pendingCompOffFragment.callComp_OffDetailsActivity(_position, _leave_type, _attendance_date, _employee_intime, _employee_outtime, _workingHr, _shiftHr, _remark, _statusCode, _iscompoffWorkingHr);

            }
        });
    }

    @Override
    public int getItemCount() {
        return Application.compOffModelMain.getCompOffModelsPending().size();
    }
}
