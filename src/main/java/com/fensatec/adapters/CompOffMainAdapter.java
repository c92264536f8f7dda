/*
 * Fills each row of a comp-off request list from the shared Application.compOffModelMain list and
 * decides per row whether to show the apply button or an explanatory label. The button appears
 * only for status code -1. When the model's working-hours flag is set, it also needs shift hours
 * not above working hours. Otherwise err_text shows either the model's status or a shortfall
 * message. Tapping the button passes the row's current position to the CompOffDetails screen
 * through callActivityRequest.
 */
package com.fensatec.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.CompOffDetails;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.models.CompOffModel;

public class CompOffMainAdapter extends RecyclerView.Adapter<CompOffMainAdapter.MyViewHolder> {

    public CompOffDetails applyLeave;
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

    public CompOffMainAdapter(CompOffDetails applyLeave) {
        this.applyLeave = applyLeave;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.compoff_detail_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        // The position indexes the shared static list directly, so the list must still hold that
        // index when the row binds.
        final CompOffModel privilegeList = Application.compOffModelMain.getCompOffModels().get(position);
        myViewHolder.apply_comp_off.setVisibility(View.GONE);
        myViewHolder.comp_date.setText(Application.convertIsoDatetoSpecificFormat(privilegeList.getAttendanceDate()+""));
        myViewHolder.comp_leave_type.setText(privilegeList.getLeaveType()+"");
        myViewHolder.comp_intime.setText(privilegeList.getEmployeeInTime()+"");
        myViewHolder.comp_out_time.setText(privilegeList.getEmployeeOutTime()+"");
        myViewHolder.comp_working_hours.setText(privilegeList.getWorkingHr()+"");
        myViewHolder.comp_shift_hours.setText(privilegeList.getShiftHr()+"");


        // With the flag set, shift 8, working 9 and status -1 shows the button, and the same hours
        // with any other status show getStatus(). Shift 8 with working 7 shows the shortfall
        // message whatever the status.
        if (privilegeList.isIscompoffWorkingHr()) {
            if ((privilegeList.getShiftHr()) <= (privilegeList.getWorkingHr())) {
                if (privilegeList.getStatusCode() == -1) {
                    // Both views are set in every branch because holders are recycled; setting
                    // only one would leave the other as a previous row left it.
                    myViewHolder.err_text.setVisibility(View.GONE);
                    myViewHolder.apply_leave_btn.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.apply_leave_btn.setVisibility(View.GONE);
                    myViewHolder.err_text.setVisibility(View.VISIBLE);
                    myViewHolder.err_text.setText(privilegeList.getStatus());
                }
            } else {
                myViewHolder.apply_leave_btn.setVisibility(View.GONE);
                myViewHolder.err_text.setVisibility(View.VISIBLE);
                myViewHolder.err_text.setText("Can not request comp-off due to working hours is less then shift hours.");

            }

        } else {
            // Without the flag the hours are not compared, and only the status code decides.
            if (privilegeList.getStatusCode() == -1) {

                myViewHolder.apply_leave_btn.setVisibility(View.VISIBLE);
                myViewHolder.err_text.setVisibility(View.GONE);

            } else {
                myViewHolder.apply_leave_btn.setVisibility(View.GONE);
                myViewHolder.err_text.setVisibility(View.VISIBLE);
                myViewHolder.err_text.setText(privilegeList.getStatus());
            }
        }

        // Prints test flot0.5 on every bind; nothing in the row depends on it.
        System.out.println("test flot" + String.valueOf(.5));
        myViewHolder.apply_leave_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Reading the position at click time sends the row's current place rather than the
                // one it had when bound.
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


            // For example, 8.0 gives 8 and 10.00 gives 10, while 10.05 and 2.50 come back
            // unchanged because neither ends in a zero after a .0 match.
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
