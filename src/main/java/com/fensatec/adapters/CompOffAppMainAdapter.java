/*
 * Fills each row of a comp-off list from the shared Application.compOffModelMain list, showing the
 * date, leave type, in and out times, and working and shift hours of one CompOffModel. The row's
 * outcome depends on three things: the status code, the working-hours flag, and whether shift
 * hours exceed working hours. Every branch hides the apply button and shows the err_text label
 * instead. Row count and row data both come from the same static list, so that list must change
 * only together with a RecyclerView notify call.
 */
package com.fensatec.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.CompOffApprovedDetails;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.models.CompOffModel;

public class CompOffAppMainAdapter extends RecyclerView.Adapter<CompOffAppMainAdapter.MyViewHolder> {

    /**
     * This is the screen whose callActivityRequest receives the tapped row's position; the
     * constructor sets it.
     */
    public CompOffApprovedDetails applyLeave;
    public static String LeaveType;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageButton apply_leave_arrow;
        Button apply_leave_btn;
        TextView comp_date, comp_leave_type, comp_intime, comp_out_time, comp_working_hours, comp_shift_hours, err_text;
        ImageButton apply_comp_off;
        View view;

        public MyViewHolder(View view) {
            super(view);

            apply_leave_btn = view.findViewById(R.id.apply_leave_btn);

            comp_date = view.findViewById(R.id.comp_date);
            comp_leave_type = view.findViewById(R.id.comp_leave_type);
            comp_intime = view.findViewById(R.id.comp_intime);
            comp_out_time = view.findViewById(R.id.comp_out_time);
            comp_working_hours = view.findViewById(R.id.comp_working_hours);
            comp_shift_hours = view.findViewById(R.id.comp_shift_hours);
            err_text = view.findViewById(R.id.err_text);
            apply_comp_off = view.findViewById(R.id.apply_comp_off);
            this.view = view.findViewById(android.R.id.content);

        }
    }

    public CompOffAppMainAdapter(CompOffApprovedDetails applyLeave) {
        this.applyLeave = applyLeave;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's parameters are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.compoff_detail_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        // The position indexes the shared static list directly, so an index the list no longer
        // holds throws IndexOutOfBoundsException.
        final CompOffModel privilegeList = Application.compOffModelMain.getCompOffModels().get(position);
        myViewHolder.apply_comp_off.setVisibility(View.GONE);
        // Appending an empty string turns each value into text, so a null field is shown as the
        // word null rather than failing.
        myViewHolder.comp_date.setText(Application.convertIsoDatetoSpecificFormat(privilegeList.getAttendanceDate() + ""));
        myViewHolder.comp_leave_type.setText(privilegeList.getLeaveType() + "");
        myViewHolder.comp_intime.setText(privilegeList.getEmployeeInTime() + "");
        myViewHolder.comp_out_time.setText(privilegeList.getEmployeeOutTime() + "");
        myViewHolder.comp_working_hours.setText(privilegeList.getWorkingHr() + "");
        myViewHolder.comp_shift_hours.setText(privilegeList.getShiftHr() + "");


        if (privilegeList.getStatusCode() == 0) {

            if (privilegeList.isIscompoffWorkingHr()) {
                // For example, shift 8 and working 9 shows Accept, while shift 8 and working 7
                // shows the shortfall message.
                if ((privilegeList.getShiftHr()) <= (privilegeList.getWorkingHr())) {

                    myViewHolder.apply_leave_btn.setVisibility(View.GONE);
                    myViewHolder.err_text.setVisibility(View.VISIBLE);
                    myViewHolder.err_text.setText("Accept");
                } else {
                    myViewHolder.apply_leave_btn.setVisibility(View.GONE);
                    myViewHolder.err_text.setVisibility(View.VISIBLE);
                    myViewHolder.err_text.setText("Comp-off can't be approve due to working hours is less then shift hours.");
                }
            } else {
                myViewHolder.apply_leave_btn.setVisibility(View.GONE);
                myViewHolder.err_text.setVisibility(View.VISIBLE);
                myViewHolder.err_text.setText("Accept");
                // Without the working-hours flag, the label is Accept for leave type id 1 and
                // Accept/Reject for any other id.
                if (privilegeList.getLeaveTypeId() != 1) {
                    myViewHolder.err_text.setText("Accept/Reject");
                }

            }

        } else {
            // Any status code other than 0 shows the model's own status text, whatever the hours
            // are.
            myViewHolder.apply_leave_btn.setVisibility(View.GONE);
            myViewHolder.err_text.setVisibility(View.VISIBLE);
            myViewHolder.err_text.setText(privilegeList.getStatus());
        }

        myViewHolder.apply_leave_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // getAdapterPosition is read at click time instead of the bound position, so the
                // row's place after later inserts or removals is sent; it is -1 while the row is
                // being removed.
                int myPostion = myViewHolder.getAdapterPosition();
                applyLeave.callActivityRequest(myPostion);

                System.out.println("BTN Clicked" + myViewHolder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {

        return Application.compOffModelMain.getCompOffModels().size();
    }


    // Strips trailing zeros (and a trailing dot) from a decimal string
    public String remove(String value) {
        String result = value;
        try {


            // For example, 8.0 loses its trailing zero and then its dot, giving 8, and 10.00 gives
            // 10. 10.05 contains .0 but ends in no zero, so it stays as is, and 2.50 has no .0, so
            // it is returned unchanged.
            if (result.contains(".0")) {
                if (result.indexOf(".") < 0)
                    result = "" + result;
                else
                    result = "" + result.replaceAll("0*$", "").replaceAll("\\.$", "");

                System.out.println("Test Data contain" + result);
            } else {
                System.out.println("Test Data " + value);
            }


        } catch (Exception e) {


        }

        // A null value makes contains throw; the exception is swallowed and null is returned.
        return result;

    }
}
