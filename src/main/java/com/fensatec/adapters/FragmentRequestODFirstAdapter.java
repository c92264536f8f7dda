/*
 * Shows pending outdoor-duty requests in a RecyclerView, reading rows straight from the shared
 * Application.rerOdModelMain pending list rather than from a list held by the adapter. Each bound
 * row fills its date range, time range and remarks, and wires four click targets back to the
 * owning RequestODFirstFragment. Before handing off, every click stores the row's bind-time
 * position in the static editOdRequestPosition and the row's request id in
 * Application.editOdRequestId, so the fragment and later screens can read both. The row arrow and
 * the whole arrow area open details, the pencil opens edit, and the trash opens cancel.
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
import com.fensatec.fragment.RequestODFirstFragment;
import com.fensatec.models.RequestOdModel;

public class FragmentRequestODFirstAdapter extends RecyclerView.Adapter<FragmentRequestODFirstAdapter.MyViewHolder>{

    /**
     * Fragment that receives every row click; the constructor never checks it for null, so it must
     * be non-null before any row is bound.
     */
    public RequestODFirstFragment oneFragment;
    /**
     * Static, so it is shared by every instance of this adapter; each click on a row's arrow,
     * pencil or trash overwrites it with that row's bind-time position.
     */
    public static int editOdRequestPosition;

    public FragmentRequestODFirstAdapter(RequestODFirstFragment oneFragment){

        this.oneFragment = oneFragment;
    }

    @Override
    public FragmentRequestODFirstAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pending_od_item, parent, false);
        MyViewHolder vh = new MyViewHolder(view); // pass the view to View Holder

        return vh;
    }

    @Override
    public void onBindViewHolder(final FragmentRequestODFirstAdapter.MyViewHolder myViewHolder, final int position) {
        // set the data in items

        if(position+1 == getItemCount()){
            // Only the last row gets extra space below it; for example, with 5 items, position 4
            // passes the check, and on a screen of density 2.0 the margin becomes 144 px. Rows are
            // recycled, so the else branch must reset the margin to 0 or a reused last-row view
            // would keep the gap.
            setBottomMargin(myViewHolder.itemView, (int) (72 * Resources.getSystem().getDisplayMetrics().density));
        }else{
            // set 0 to bottom margin if item is not the last item
            setBottomMargin(myViewHolder.itemView, 0);
        }
        // get the model for this row
        RequestOdModel.PendinRqOD lm_rqodclictem = Application.rerOdModelMain.getPendingReqOd().get(position);

        // getContext() is called at bind time, so binding must only happen while the fragment is
        // attached.
        myViewHolder.arrow_layout.setBackground(oneFragment.getContext().getDrawable(R.drawable.drawable_for_approve_leave));
        // Both ends of the range go through the same Application date converter, giving text of
        // the form "<from> to <upto>".
        myViewHolder.od_date.setText(Application.convertIsoDatetoSpecificFormat(lm_rqodclictem.getFromDate()) +
                " to " + Application.convertIsoDatetoSpecificFormat(lm_rqodclictem.getUptoDate()));
        myViewHolder.od_time.setText(lm_rqodclictem.getInTime() +" to "+lm_rqodclictem.getOutTime());
        myViewHolder.od_remarks.setText(lm_rqodclictem.getRemarks());

        /* Apply Leave Event Listener Function*/
        myViewHolder.apply_leave_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 records that the pending tab started the navigation; the edit and cancel
                // handlers below leave this value alone.
                Application.reqODFragmentPos = 0;
                // The id lookup uses the final position captured at bind time, while callActivity
                // below receives the holder's current adapter position.
                int selectedItemId = Application.rerOdModelMain.getPendingReqOd().get(position).getEssOutdoorAttendanceReqId();
                editOdRequestPosition = position;
                System.out.println("selectedItemId-->"+selectedItemId);
                Application.editOdRequestId = selectedItemId;
                oneFragment.callActivity(myViewHolder.getAdapterPosition(), "Pending OD");
            }
        });

        // Same effect as the arrow button above, so tapping anywhere in the arrow area behaves
        // like tapping the button itself.
        myViewHolder.arrow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Item position-->"+myViewHolder.getAdapterPosition());
                Application.reqODFragmentPos = 0;
                editOdRequestPosition = position;
                int selectedItemId = Application.rerOdModelMain.getPendingReqOd().get(position).getEssOutdoorAttendanceReqId();
                System.out.println("selectedItemId-->"+selectedItemId);
                Application.editOdRequestId = selectedItemId;
                oneFragment.callActivity(myViewHolder.getAdapterPosition(), "Pending OD");
            }
        });

        /* Pencil Icon Event Listener Function*/
        myViewHolder.imgbtn_edit_od.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit sets the same shared position and id as the arrow handlers before calling
                // the fragment's edit routine.
                editOdRequestPosition = position;
                int selectedItemId = Application.rerOdModelMain.getPendingReqOd().get(position).getEssOutdoorAttendanceReqId();

                System.out.println("selectedItemId-->"+selectedItemId);
                Application.editOdRequestId = selectedItemId;
                oneFragment.fun_editOD(myViewHolder.getAdapterPosition(), "Pending OD");
            }
        });

        /* Trash Icon Event Listener Function*/
        myViewHolder.imgbtn_cancel_od.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel follows the same sequence, setting position and id first, so fun_cancelOD
                // can read Application.editOdRequestId.
                editOdRequestPosition = position;
                int selectedItemId = Application.rerOdModelMain.getPendingReqOd().get(position).getEssOutdoorAttendanceReqId();
                System.out.println("selectedItemId-->"+selectedItemId);
                Application.editOdRequestId = selectedItemId;
                oneFragment.fun_cancelOD(myViewHolder.getAdapterPosition(), "Pending OD");

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared model, so any change to the pending list must be
        // followed by a notify call on this adapter before the next bind.
        return Application.rerOdModelMain.getPendingReqOd().size();
    }

    /**
     * Only the bottom margin is replaced; left, top and right are kept. If the row's layout params
     * are not MarginLayoutParams, nothing changes. requestLayout is needed for the new margin to
     * take effect.
     */
    public static void setBottomMargin(View view, int bottomMargin) {

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
            view.requestLayout();
        }
    }

    /**
     * Caches the row's widget references once per inflated view, so binding does not repeat the
     * findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView od_date, od_time, od_remarks;
        ImageButton apply_leave_arrow,imgbtn_edit_od, imgbtn_cancel_od;
        LinearLayout arrow_layout;

        // create constructor to get widget reference

        public MyViewHolder(View itemView) {
            super(itemView);

            od_date = (TextView) itemView.findViewById(R.id.od_date);
            od_time = (TextView) itemView.findViewById(R.id.od_time);
            od_remarks = (TextView) itemView.findViewById(R.id.od_remarks);
            apply_leave_arrow = (ImageButton) itemView.findViewById(R.id.apply_leave_arrow);
            arrow_layout = (LinearLayout) itemView.findViewById(R.id.arrow_layout);
            imgbtn_edit_od = (ImageButton) itemView.findViewById(R.id.imgbtn_edit_od);
            imgbtn_cancel_od = (ImageButton) itemView.findViewById(R.id.imgbtn_cancel_od);
        }


    }

}
