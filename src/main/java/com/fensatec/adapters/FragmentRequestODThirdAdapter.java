/*
 * Lists rejected or cancelled outdoor-duty requests from the shared Application.rerOdModelMain
 * rejected list. Each row shows the date range, the time range and the remarks, plus a status
 * badge whose text comes from the model and whose style depends on the numeric status code. The
 * row arrow and the arrow area set Application.reqODFragmentPos to 2 and pass the holder's
 * position, "Rejected OD" and the row's status name to RequestODThirdFragment. Unlike the other
 * two OD adapters, this one applies no last-row bottom margin.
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

import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.fragment.RequestODThirdFragment;
import com.fensatec.models.RequestOdModel;

public class FragmentRequestODThirdAdapter extends RecyclerView.Adapter<FragmentRequestODThirdAdapter.MyViewHolder> {

    /**
     * Fragment that receives clicks; it must be non-null by the time a row is clicked.
     */
    public RequestODThirdFragment oneFragment;
    public FragmentRequestODThirdAdapter(RequestODThirdFragment oneFragment){

        this.oneFragment = oneFragment;
    }

    @Override
    public FragmentRequestODThirdAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_rejected_od_item, parent, false);
        MyViewHolder vh = new MyViewHolder(view); // pass the view to View Holder

        return vh;
    }

    @Override
    public void onBindViewHolder(final FragmentRequestODThirdAdapter.MyViewHolder myViewHolder, final int position) {
        // set the data in items

        // get the model for this row
        RequestOdModel.RejectedRqOD lm_rqodclictem = Application.rerOdModelMain.getRejectedReqOd().get(position);

        // Same "<from> to <upto>" formatting through the shared Application date converter as the
        // pending and accepted adapters.
        myViewHolder.od_date.setText(Application.convertIsoDatetoSpecificFormat(lm_rqodclictem.getFromDate()) +
                " to " + Application.convertIsoDatetoSpecificFormat(lm_rqodclictem.getUptoDate()));
        myViewHolder.od_time.setText(lm_rqodclictem.getInTime()+" to "+lm_rqodclictem.getOutTime());
        myViewHolder.od_remarks.setText(lm_rqodclictem.getRemarks());
        System.out.println("OD status Name -->"+lm_rqodclictem.getStatusName());
        System.out.println("OD status code -->"+lm_rqodclictem.getStatus());
        // Captured as final so both click handlers below can pass the status name that was bound,
        // without another lookup in the list.
        final String _odStatusname = lm_rqodclictem.getStatusName();

        // A status code of exactly 2 gets the rejected background and text colour. Any other code,
        // for example 3, falls to the else branch and gets the cancelled style. The badge text is
        // the model's status name in both branches.
        if(lm_rqodclictem.getStatus() == 2){

            myViewHolder.status_name.setText(lm_rqodclictem.getStatusName());
            myViewHolder.relay_leave_status.setBackgroundResource(R.drawable.drawable_background_rejected);
            myViewHolder.status_name.setTextColor(myViewHolder.status_name.getResources().getColor(R.color.leave_reject_text_color));

        }else{
            // any other status is shown as cancelled
            myViewHolder.status_name.setText(lm_rqodclictem.getStatusName());
            myViewHolder.relay_leave_status.setBackgroundResource(R.drawable.drawable_background_cancelled);
            // set text color
            myViewHolder.status_name.setTextColor(myViewHolder.status_name.getResources().getColor(R.color.leave_cancel_text_color));

        }

        // Apply Leave Event Listener Function
        myViewHolder.apply_leave_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 records that this tab started the navigation; the third callActivity argument
                // carries the status name so the next screen can show it.
                Application.reqODFragmentPos = 2;
                oneFragment.callActivity(myViewHolder.getAdapterPosition(), "Rejected OD", _odStatusname);
            }
        });
        // Repeats the arrow-button action for taps anywhere in the arrow area.
        myViewHolder.arrow_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Application.reqODFragmentPos = 2;
                oneFragment.callActivity(myViewHolder.getAdapterPosition(), "Rejected OD", _odStatusname);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Count read live from the shared rejected list; changing that list needs a notify call on
        // this adapter.
        return Application.rerOdModelMain.getRejectedReqOd().size();
    }

    /**
     * Also caches the status badge text and its RelativeLayout container, which the status branch
     * in onBindViewHolder restyles on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView od_date, od_time, od_remarks, status_name;
        ImageButton apply_leave_arrow;
        LinearLayout arrow_layout;
        RelativeLayout relay_leave_status;

        // create constructor to get widget reference

        public MyViewHolder(View itemView) {
            super(itemView);

            od_date = (TextView) itemView.findViewById(R.id.od_date);
            od_time = (TextView) itemView.findViewById(R.id.od_time);
            od_remarks = (TextView) itemView.findViewById(R.id.od_remarks);
            apply_leave_arrow = (ImageButton) itemView.findViewById(R.id.apply_leave_arrow);
            status_name = (TextView) itemView.findViewById(R.id.status_name);
            arrow_layout = (LinearLayout) itemView.findViewById(R.id.arrow_layout);
            relay_leave_status = (RelativeLayout) itemView.findViewById(R.id.relay_leave_status);
        }
    }

}
