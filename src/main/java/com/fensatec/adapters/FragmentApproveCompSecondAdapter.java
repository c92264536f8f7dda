/*
 * Feeds the accepted comp-off list held in Application.compOffModelMain into a RecyclerView, one
 * row per CompOffModel. The adapter keeps no copy of the data. getItemCount and onBindViewHolder
 * both read getCompOffModelsAccepted() on every call, so that list must change only together with
 * a notify call on this adapter, or the count and positions drift apart. Each bound row shows the
 * name, the leave type with its shift, and the in and out times. It also wires two tap targets
 * that both pass the same nine strings to the owning fragment's
 * callApproverCompOffDetailsActivity.
 */
package com.fensatec.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.fragment.ApproveCompOFFSecondFragment;
import com.fensatec.models.CompOffModel;

public class FragmentApproveCompSecondAdapter extends RecyclerView.Adapter<FragmentApproveCompSecondAdapter.MyViewHolder> {

    /**
     * Fragment that receives the detail-screen request when a row is tapped; set once by the
     * constructor.
     */
    public ApproveCompOFFSecondFragment oneFragment;
    public FragmentApproveCompSecondAdapter(ApproveCompOFFSecondFragment oneFragment) {
        this.oneFragment = oneFragment;
    }

    @Override
    public FragmentApproveCompSecondAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // accepted-item layout must contain every id that MyViewHolder looks up.
        View itemView = inflater.inflate(R.layout.row_compoff_approver_accepted_item, parent, false);
        FragmentApproveCompSecondAdapter.MyViewHolder myViewHolder = new FragmentApproveCompSecondAdapter.MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(FragmentApproveCompSecondAdapter.MyViewHolder holder, int position) {
        // Looked up by position in the shared list on each bind and declared final, so both
        // listeners below capture this row's model rather than whatever the recycled holder shows
        // later.
        final CompOffModel testDataApplyModel = Application.compOffModelMain.getCompOffModelsAccepted().get(position);
        holder.tv_user_name.setText(testDataApplyModel.getUserName());
        holder.tv_compoff_leave_type.setText(testDataApplyModel.getLeaveType()+" ("+testDataApplyModel.getShiftName()+")");
        // Concatenating with an empty string turns a null in-time into the text "null" instead of
        // throwing.
        holder.comp_intime.setText(""+testDataApplyModel.getEmployeeInTime());
        // An out time counts as missing when it is null, empty, or the word null in any letter
        // case, and all three show " to N/A"; a value such as 18:30 shows " to 18:30".
        if (testDataApplyModel.getEmployeeOutTime()==null||testDataApplyModel.getEmployeeOutTime().isEmpty()||testDataApplyModel.getEmployeeOutTime().equalsIgnoreCase("null")){
            holder.comp_out_time.setText(" to "+"N/A");
        }else{
            holder.comp_out_time.setText(" to "+testDataApplyModel.getEmployeeOutTime());
        }
        // Listeners are replaced on every bind, so a recycled holder never keeps the previous
        // row's handler.
        holder.arrow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name=testDataApplyModel.getUserName();
                String leavetype=testDataApplyModel.getLeaveType();
                String att_date=Application.convertIsoDatetoSpecificFormat(testDataApplyModel.getAttendanceDate());
                String att_hours=String.valueOf(testDataApplyModel.getWorkingHr());
                String emp_in_time= ""+testDataApplyModel.getEmployeeInTime();
                // String.valueOf passes a null out time on as the text "null", not the N/A shown
                // in the row.
                String emp_out_time=String.valueOf(testDataApplyModel.getEmployeeOutTime());
                String remarks_emp_s=testDataApplyModel.getBranch();
                String remarks_emp_en=testDataApplyModel.getRemark();
                String comp_req_date=testDataApplyModel.getRemark();

                oneFragment.callApproverCompOffDetailsActivity(name,leavetype,att_date,att_hours,emp_in_time,emp_out_time,remarks_emp_s,remarks_emp_en,comp_req_date);
            }
        });

        // The details area and the arrow trigger the same call with identical arguments, so any
        // change to the argument list has to be made in both listeners.
        holder.rellay_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name=testDataApplyModel.getUserName();
                String leavetype=testDataApplyModel.getLeaveType();
                String att_date= Application.convertIsoDatetoSpecificFormat(testDataApplyModel.getAttendanceDate());
                String att_hours=String.valueOf(testDataApplyModel.getWorkingHr());
                String emp_in_time=""+testDataApplyModel.getEmployeeInTime();
                String emp_out_time=String.valueOf(testDataApplyModel.getEmployeeOutTime());
                String remarks_emp_s=testDataApplyModel.getBranch();
                String remarks_emp_en=testDataApplyModel.getRemark();
                String comp_req_date=testDataApplyModel.getRemark();
                oneFragment.callApproverCompOffDetailsActivity(name,leavetype,att_date,att_hours,emp_in_time,emp_out_time,remarks_emp_s,remarks_emp_en,comp_req_date);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Application.compOffModelMain.getCompOffModelsAccepted().size();
    }

    public class  MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv_user_name,tv_compoff_leave_type,comp_date,comp_intime,comp_out_time;
        LinearLayout arrow_layout;
        RelativeLayout rellay_details;

        /**
         * Resolves each child view once per inflated row, so binding a recycled row needs no
         * further view lookups.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_user_name=view.findViewById(R.id.tv_user_name);
            tv_compoff_leave_type=view.findViewById(R.id.tv_compoff_leave_type);
            comp_date=view.findViewById(R.id.comp_date);
            comp_intime=view.findViewById(R.id.comp_intime);
            comp_out_time=view.findViewById(R.id.comp_out_time);
            arrow_layout=view.findViewById(R.id.arrow_layout);
            rellay_details=view.findViewById(R.id.rellay_details);
        }
    }
}
