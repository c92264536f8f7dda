/*
 * Lists accepted outdoor-duty requests from the shared Application.rerOdModelMain accepted list,
 * which is read live on every count and bind. Each row shows the date range, the time range and
 * the remarks. The arrow button and the arrow area both set Application.reqODFragmentPos to 1 and
 * ask RequestODSecondFragment to open the "Accepted OD" screen for the holder's current position.
 * Unlike the pending adapter, clicks here store no request id and no shared position.
 */
package com.fensatec.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.fragment.RequestODSecondFragment;
import com.fensatec.models.RequestOdModel;

public class FragmentRequestODSecondAdapter extends RecyclerView.Adapter<FragmentRequestODSecondAdapter.MyViewHolder> {

    /**
     * Target of both row click handlers; it must be set before rows are bound.
     */
    public RequestODSecondFragment oneFragment;

    public FragmentRequestODSecondAdapter(RequestODSecondFragment oneFragment){

        this.oneFragment = oneFragment;
    }

    @Override
    public FragmentRequestODSecondAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_accepted_my_od_item, parent, false);
        MyViewHolder vh = new MyViewHolder(view); // pass the view to View Holder

        return vh;
    }

    @Override
    public void onBindViewHolder(final FragmentRequestODSecondAdapter.MyViewHolder myViewHolder, final int position) {
        // set the data in items

        if(position+1 == getItemCount()){
            // The last row gets a bottom margin of 72 dp converted with the system display
            // density; for example, density 3.0 gives 216 px. Every other row is reset to 0
            // because recycled views keep their old layout params.
            setBottomMargin(myViewHolder.itemView, (int) (72 * Resources.getSystem().getDisplayMetrics().density));
        }else{
            // set 0 to bottom margin if item is not the last item
            setBottomMargin(myViewHolder.itemView, 0);
        }

        // get the model for this row
        RequestOdModel.AcceptedRqOD lm_rqodclictem = Application.rerOdModelMain.getAcceptedReqOd().get(position);

        // Formats the from and upto dates with the shared Application converter and joins them as
        // "<from> to <upto>".
        myViewHolder.od_date.setText(Application.convertIsoDatetoSpecificFormat(lm_rqodclictem.getFromDate()) +
                " to " + Application.convertIsoDatetoSpecificFormat(lm_rqodclictem.getUptoDate()));
        myViewHolder.od_time.setText(lm_rqodclictem.getInTime()+" to "+lm_rqodclictem.getOutTime());
        myViewHolder.od_remarks.setText(lm_rqodclictem.getRemarks());

        // Apply Leave Event Listener Function
        myViewHolder.apply_leave_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 records that the accepted tab started the navigation, so the next screen can
                // tell which list the position refers to.
                Application.reqODFragmentPos = 1;
                // getAdapterPosition is read at click time, so the position passed reflects the
                // row's current place in the adapter.
                oneFragment.callActivity(myViewHolder.getAdapterPosition(), "Accepted OD");
            }
        });

        // Repeats the arrow-button behaviour, so a tap anywhere in the arrow area opens the same
        // screen.
        myViewHolder.arrow_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Application.reqODFragmentPos = 1;
                oneFragment.callActivity(myViewHolder.getAdapterPosition(), "Accepted OD");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Count comes straight from the shared accepted list, so replacing or changing that list
        // needs a notify call on this adapter.
        return Application.rerOdModelMain.getAcceptedReqOd().size();
    }

    /**
     * Replaces only the bottom margin, keeping the other three sides, and does nothing when the
     * row's params are not MarginLayoutParams.
     */
    public static void setBottomMargin(View view, int bottomMargin) {

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
            view.requestLayout();
        }
    }

    /**
     * Holds the row's five widgets looked up once per inflated view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView od_date, od_time, od_remarks;
        ImageButton apply_leave_arrow;
        LinearLayout arrow_layout;

        // create constructor to get widget reference

        public MyViewHolder(View itemView) {
            super(itemView);

            od_date = (TextView) itemView.findViewById(R.id.od_date);
            od_time = (TextView) itemView.findViewById(R.id.od_time);
            od_remarks = (TextView) itemView.findViewById(R.id.od_remarks);
            apply_leave_arrow = (ImageButton) itemView.findViewById(R.id.apply_leave_arrow);
            arrow_layout = (LinearLayout) itemView.findViewById(R.id.arrow_layout);
        }
    }
}
