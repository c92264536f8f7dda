/*
 * Lists rejected and cancelled leave records and lets the user narrow them by date text.
 * rejectedListFiltered starts as the same list object as Application.rejectedApplyLeaves, and
 * onBindViewHolder and getItemCount read only this field. The Filter's performFiltering builds a
 * narrowed list, and publishResults stores it back into rejectedListFiltered and refreshes the
 * view. Each row's label is decided by flags on the record: short leave or not, then full or half
 * day and which half, while the badge style depends on whether the status name contains
 * "Rejected".
 */
package com.fensatec.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.fragment.ThreeFragment;
import com.fensatec.models.ApplyleaveXmlData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows rejected leaves from Application.rejectedApplyLeaves. The filter writes to
 * rejectedListFiltered, which binding and getItemCount read.
 */
public class FragmentThreeAdapter extends RecyclerView.Adapter<FragmentThreeAdapter.MyViewHolder> implements Filterable{

    /**
     * Receives both row click handlers and must be set before any click.
     */
    public ThreeFragment threeFragment;


    public FragmentThreeAdapter(ThreeFragment threeFragment){
        this.threeFragment = threeFragment;
        // This assigns a reference, not a copy, so until a filter runs the adapter shows the
        // shared list itself, including any later changes made to it.
        this.rejectedListFiltered = Application.rejectedApplyLeaves;
    }

    /**
     * Current rows to display; replaced by the filter and restored to the shared list when the
     * query is empty.
     */
    private List<ApplyleaveXmlData.RejectedApplyLeave> rejectedListFiltered;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_for_rejected_leave, parent, false);
        MyViewHolder vh = new MyViewHolder(view); // pass the view to View Holder

        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        /*Rejected leave data set*/
        if(rejectedListFiltered.get(position).getIsshortLeave().equalsIgnoreCase("0")){
            myViewHolder.status_name.setVisibility(View.VISIBLE);
            // set background by status
            if(rejectedListFiltered.get(position).getStatusName().contains("Rejected")){
                myViewHolder.status_name.setBackgroundResource(R.drawable.bg_reject);
                // set text color
                myViewHolder.status_name.setTextColor(myViewHolder.status_name.getResources()
                        .getColor(R.color.leave_reject_text_color));
            }else {
                // set cancelled background to status name
                myViewHolder.status_name.setBackgroundResource(R.drawable.bg_cancel_leave);
                // set text color
                myViewHolder.status_name.setTextColor(myViewHolder.status_name.getResources()
                        .getColor(R.color.leave_cancel_text_color));
            }

            // set leavetype / status name
            if(rejectedListFiltered.get(position).getIsHalfDay().equalsIgnoreCase("0")){
                // An IsHalfDay of "0" labels the row "Full Day". Otherwise HalfDayTypeId "1" means
                // first half and any other value means second half.
                myViewHolder.status_name.setText(rejectedListFiltered.get(position).getStatusName());
                myViewHolder.leave_type.setText("Full Day");
            } else{
                if(rejectedListFiltered.get(position).getHalfDayTypeId().equalsIgnoreCase("1")){

                    myViewHolder.leave_type.setText("Half Day(First half)");
                    myViewHolder.status_name.setText(rejectedListFiltered.get(position).getStatusName());
                }else {
                    myViewHolder.leave_type.setText("Half Day(Second half)");
                    myViewHolder.status_name.setText(rejectedListFiltered.get(position).getStatusName());
                }
            }
        } else {
            // short leave
            myViewHolder.status_name.setVisibility(View.VISIBLE);
            // set background by status
            if(rejectedListFiltered.get(position).getStatusName().contains("Rejected")) {
                // Short leaves use a different pair of drawables from regular leaves and keep
                // whatever text colour the recycled view already had.
                myViewHolder.status_name.setBackgroundResource(R.drawable.cancelled);
            } else {
                myViewHolder.status_name.setBackgroundResource(R.drawable.withdrowl);
            }

            myViewHolder.status_name.setText(rejectedListFiltered.get(position).getStatusName());
            // The label embeds the short leave's start time, giving "Short Leave (<start time>)".
            myViewHolder.leave_type.setText("Short Leave ("+rejectedListFiltered.get(position)
                    .getShortLeaveStartTime()+")");
        }
        // The dates are shown as stored, with no format conversion, unlike the OD adapters.
        myViewHolder.from_date.setText(rejectedListFiltered.get(position).getFromDate());
        myViewHolder.upto_date.setText(rejectedListFiltered.get(position).getUptoDate());

        // Both this area and the arrow button below call callActivity with the holder's click-time
        // position and the same screen label.
        myViewHolder.arrow_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // open the rejected leave details
                threeFragment.callActivity(myViewHolder.getAdapterPosition(), "Rejected Earned Leave");
                System.out.println("Arrow Clicked"+myViewHolder.getAdapterPosition());
            }
        });


        /* Apply Leave Event Listener Function*/

        myViewHolder.apply_leave_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // open the rejected leave details
                threeFragment.callActivity(myViewHolder.getAdapterPosition(), "Rejected Earned Leave");
                System.out.println("Arrow Clicked"+myViewHolder.getAdapterPosition());

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from rejectedListFiltered.
        return rejectedListFiltered.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout arrow_layout;
        TextView status_name, from_date, upto_date,leave_type;
        ImageButton apply_leave_arrow;

        // create constructor to get widget reference
        public MyViewHolder(View itemView) {
            super(itemView);
            arrow_layout = (LinearLayout) itemView.findViewById(R.id.arrow_layout);
            status_name = (TextView) itemView.findViewById(R.id.status_name);
            from_date = (TextView) itemView.findViewById(R.id.from_date);
            upto_date = (TextView) itemView.findViewById(R.id.upto_date);
            leave_type = (TextView) itemView.findViewById(R.id.leave_type);
            apply_leave_arrow = (ImageButton) itemView.findViewById(R.id.apply_leave_arrow);
        }


    }

    // filter rejected leaves by from/upto date
    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call; it keeps no state of its own and writes directly
        // to the adapter's rejectedListFiltered.
        return new Filter() {
            // called when the user types a search
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Android's Filter runs this method on a worker thread, so the field assignments
                // below happen off the UI thread.
                String fromToDate = charSequence.toString();
                // An empty query restores the full shared list, which is the only way to widen the
                // results again.
                if(fromToDate.isEmpty()){

                    rejectedListFiltered = Application.rejectedApplyLeaves;

                }else{
                    // here we create the dynamic filter result on type any value.
                    List<ApplyleaveXmlData.RejectedApplyLeave> filteredList = new ArrayList<>();
                    // Scans the currently held list, so a second non-empty query only searches
                    // rows kept by the first. For example, typing "03" and then "04" returns only
                    // rows whose dates contain both.
                    for(ApplyleaveXmlData.RejectedApplyLeave itemRejectedData : rejectedListFiltered){
                        // The from date is matched case-insensitively; the upto date is matched
                        // with the raw query as typed.
                        if(itemRejectedData.getFromDate().toLowerCase().contains(fromToDate.toLowerCase())
                                || itemRejectedData.getUptoDate().contains(charSequence)){

                            filteredList.add(itemRejectedData);
                        }
                    }
                    // fill filter list
                    rejectedListFiltered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = rejectedListFiltered;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. The cast requires filterResults.values to be an ArrayList
                // at runtime, and notifyDataSetChanged rebinds every visible row against the new
                // list.
                rejectedListFiltered = (ArrayList) filterResults.values;
                // refresh the list with filter result
                notifyDataSetChanged();
            }
        };
    }
}
