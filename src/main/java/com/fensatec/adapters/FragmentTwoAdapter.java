/*
 * Binds each entry of the shared Application.acceptedApplyLeaves list to a
 * row_item_for_approve_leave row, reading that list directly for both the row count and the row
 * content. Each bind builds a status badge, a leave-kind label and a date range from the entry's
 * string fields. It then wires three controls back to the owning TwoFragment: both arrow views
 * open the detail screen through callActivity, and the withdrawal button calls
 * askForWithdrawalLeave. Whether the withdrawal button shows depends on the entry and on the
 * static ApplyLeaveAdapter.LeaveType, which must be non-null before rows are bound.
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
import com.fensatec.fragment.TwoFragment;

public class FragmentTwoAdapter extends RecyclerView.Adapter<FragmentTwoAdapter.MyViewHolder> {
    /**
     * Receives the row actions; callActivity and askForWithdrawalLeave get the holder's adapter
     * position at click time.
     */
    public TwoFragment twoFragment;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView status_name, from_date, upto_date, leave_type;
        LinearLayout arrow_layout;
        ImageButton apply_leave_arrow, img_btn_withdrawal;

        public MyViewHolder(View view) {
            super(view);
            status_name = (TextView) view.findViewById(R.id.status_name);
            arrow_layout = (LinearLayout) view.findViewById(R.id.arrow_layout);
            from_date = (TextView) view.findViewById(R.id.from_date);
            upto_date = (TextView) view.findViewById(R.id.upto_date);
            leave_type = (TextView) view.findViewById(R.id.leave_type);
            apply_leave_arrow = (ImageButton) view.findViewById(R.id.apply_leave_arrow);
            img_btn_withdrawal = (ImageButton) view.findViewById(R.id.img_btn_withdrawal);
        }
    }


    public FragmentTwoAdapter(TwoFragment twoFragment1) {
        this.twoFragment = twoFragment1;
        System.out.println("Leave type-->" + ApplyLeaveAdapter.LeaveType);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_for_approve_leave, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FragmentTwoAdapter.MyViewHolder myViewHolder, final int position) {
        // Only status code "4" shows the status name on the withdrawal badge; every other code
        // sets the badge to GONE, which also resets a recycled view that showed it before.
        if (Application.acceptedApplyLeaves.get(position).getStatus().equalsIgnoreCase("4")) {
            myViewHolder.status_name.setVisibility(View.VISIBLE);
            myViewHolder.status_name.setBackgroundResource(R.drawable.withdrowl);
            myViewHolder.status_name.setText(Application.acceptedApplyLeaves.get(position).getStatusName());
        } else {
            myViewHolder.status_name.setVisibility(View.GONE);
        }
        // A short leave (isShortLeave not "0") takes precedence over the half-day flags. Otherwise
        // isHalfDay "0" means a full day, and halfDayTypeId "1" means the first half, with every
        // other id treated as the second half. Example: isShortLeave "0", isHalfDay "1",
        // halfDayTypeId "2" gives "Half Day(Second half)".
        if (Application.acceptedApplyLeaves.get(position).getIsshortLeave().equalsIgnoreCase("0")) {
            if (Application.acceptedApplyLeaves.get(position).getIsHalfDay().equalsIgnoreCase("0")) {
                myViewHolder.leave_type.setText("Full Day");
            } else {
                if (Application.acceptedApplyLeaves.get(position).getHalfDayTypeId().equalsIgnoreCase("1")) {
                    myViewHolder.leave_type.setText("Half Day(First half)");
                } else {
                    myViewHolder.leave_type.setText("Half Day(Second half)");
                }
            }
        } else {
            myViewHolder.leave_type.setText("Short Leave (" + Application.acceptedApplyLeaves.get(position).getShortLeaveStartTime() + ")");
        }
        myViewHolder.from_date.setText(Application.acceptedApplyLeaves.get(position).getFromDate());
        // The " to " prefix makes the two date views read as one range, so a from value "01-02"
        // and an upto value "03-02" show as "01-02 to 03-02".
        myViewHolder.upto_date.setText(" to " + Application.acceptedApplyLeaves.get(position).getUptoDate());
        myViewHolder.arrow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same label string is passed for every row; callActivity tells rows apart
                // only by the position argument.
                twoFragment.callActivity(myViewHolder.getAdapterPosition(), "Accepted Earned Leave");
                System.out.println("Arrow Clicked" + myViewHolder.getAdapterPosition());
                Application.acceptedApplyLeaves.get(position).getCanCancelbyUser();
                System.out.println("Cancel by user status-->" + Application.acceptedApplyLeaves.get(position).getCanCancelbyUser());
            }
        });
        // Repeats the arrow layout's action, so tapping either the layout or this button opens the
        // same detail.
        myViewHolder.apply_leave_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoFragment.callActivity(myViewHolder.getAdapterPosition(), "Accepted Earned Leave");
                System.out.println("Arrow Clicked" + myViewHolder.getAdapterPosition());
                System.out.println("Cancel by user status-->" + Application.acceptedApplyLeaves.get(position).getCanCancelbyUser());
            }
        });
        myViewHolder.img_btn_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is handed over; the fragment decides what happens next.
                twoFragment.askForWithdrawalLeave(myViewHolder.getAdapterPosition());
                System.out.println("--------------------Withdrawal clicked");
            }
        });

        // The button shows only when the leave type equals "Earned Leave" (ignoring case) and the
        // entry's canCancelbyUser is not "0". Each branch sets visibility, so a recycled row never
        // keeps the button state of the row it showed before.
        if (ApplyLeaveAdapter.LeaveType.equalsIgnoreCase("Earned Leave")) {
            if (Application.acceptedApplyLeaves.get(position).getCanCancelbyUser().equalsIgnoreCase("0")) {
                myViewHolder.img_btn_withdrawal.setVisibility(View.GONE);
            } else {
                myViewHolder.img_btn_withdrawal.setVisibility(View.VISIBLE);
            }
        } else {
            myViewHolder.img_btn_withdrawal.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on every call, so it bounds the positions that
        // onBindViewHolder indexes in that same list.
        return Application.acceptedApplyLeaves.size();
    }
}
