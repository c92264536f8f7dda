/*
 * Shows one card per leave type from Application.applyLeaveModelMain and sends taps back to the
 * ApplyLeave screen. Binding fills the leave name and four counts, each passed through remove so
 * whole numbers lose their trailing ".0", and shows the comp-off button only for comp-off leaves
 * that have comp-off entries. Tap handlers hand data on through static state: they write the
 * tapped leave name into LeaveType and copy per-leave lists into Application fields before calling
 * back into ApplyLeave. The comp-off tap fills Application.compoffDataList, which CompOffAdapter
 * displays.
 */
package com.fensatec.adapters;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.ApplyLeave;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.models.ApplyLeaveModel;

public class ApplyLeaveAdapter extends RecyclerView.Adapter<ApplyLeaveAdapter.MyViewHolder> {

    /**
     * Static, so one value is shared by every instance of this adapter; each tap handler
     * overwrites it with the tapped row's leave name just before calling back into ApplyLeave.
     */
    public static String LeaveType;
    /**
     * The hosting screen, used both as the Context for toasts and as the target of
     * callActivityRequest, callActivity and Dialog.
     */
    public ApplyLeave applyLeave;

    public ApplyLeaveAdapter(ApplyLeave applyLeave) {
        this.applyLeave = applyLeave;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.apply_leave_item_list_new_design, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {
        // Position indexes the shared model list directly, the same list getItemCount measures.
        ApplyLeaveModel data =
                Application.applyLeaveModelMain.getApplyLeaveModels().get(position);

        // Both conditions must hold for the comp-off button to show; every other branch sets GONE
        // explicitly because a recycled holder may still carry VISIBLE from an earlier row.
        if (data.isCompOff()) {
            if (data.getCompoffData().size() > 0) {
                myViewHolder.apply_comp_off.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.apply_comp_off.setVisibility(View.GONE);
            }
        } else {
            myViewHolder.apply_comp_off.setVisibility(View.GONE);
        }

        myViewHolder.leave_type.setText(
                "" + data.getLeaveName());
        // Each count is turned into text and trimmed by remove, so a value printed as "12.0" shows
        // as "12" while "1.5" stays "1.5".
        String test =  remove(String.valueOf(data.getTotalLeave()));


        myViewHolder.leave_balance.setText(test);
        myViewHolder.leave_current_balance.setText(
                remove(String.valueOf(data.getLeaveBalance()))
        );
        myViewHolder.leave_under_approval.setText(
                remove(String.valueOf(data.getPendingApproval()))
        );
        myViewHolder.leave_availed.setText(
                remove(String.valueOf(data.getAvailed()))
        );

        data.getTotalLeave();
        System.out.println("test flot"+String.valueOf(0.5));

        // Listeners are attached on every bind and setOnClickListener replaces the previous one,
        // so a recycled holder never keeps a handler from its earlier row.
        myViewHolder.apply_leave_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so the
                // handler acts on the row the holder shows now even if items moved since binding.
                final int adapterPosition = myViewHolder.getAdapterPosition();
                ApplyLeaveModel data =
                        Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition);
                // Exact comparison with 0.0: any nonzero balance, including 0.5 or a negative
                // value, takes the request path; only exactly zero shows the centred long toast.
                if (data.getLeaveBalance() != 0.0) {
                    // LeaveType is set before callActivityRequest so it already holds this row's
                    // leave name when that call runs.
                    LeaveType = Application.applyLeaveModelMain.getApplyLeaveModels().get(myViewHolder.getAdapterPosition()).getLeaveName();
                    applyLeave.callActivityRequest();
                } else {

                    Toast toast = Toast.makeText(applyLeave, "No leave balance", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                System.out.println("BTN Clicked" + myViewHolder.getAdapterPosition());
            }
        });


        myViewHolder.apply_comp_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int adapterPosition = myViewHolder.getAdapterPosition();
                // The comp-off list is published to Application.compoffDataList before the dialog
                // opens, because CompOffAdapter counts and binds its rows from that static field.
                Application.compoffDataList = Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getCompoffData();
                applyLeave.Dialog(applyLeave);


            }
        });

        // This handler and the two below for apply_leave_arrow and show_leave_detail_btn do the
        // same work apart from the toast text, so the arrow row, the arrow icon and the details
        // button all lead to the same detail path.
        myViewHolder.arrow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int adapterPosition = myViewHolder.getAdapterPosition();
                ApplyLeaveModel data =
                        Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition);
                // Detail opens only when the leave has any leave data; the pending, accepted and
                // rejected lists are then copied into static Application fields and LeaveType is
                // set, all before callActivity receives the position, so they are filled when that
                // call runs.
                if (data.getLeaveData().size() > 0) {
                    System.out.println("Arrow Clicked Data" + Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getPendingApplyLeaves().size());
                    System.out.println("Arrow Clicked Data" + Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getAcceptedApplyLeaves().size());
                    System.out.println("Arrow Clicked Data" + Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getRejectedApplyLeaves().size());
                    Application.pendingApplyLeaves = Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getPendingApplyLeaves();
                    Application.acceptedApplyLeaves = Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getAcceptedApplyLeaves();
                    Application.rejectedApplyLeaves = Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getRejectedApplyLeaves();
                    LeaveType = Application.applyLeaveModelMain.getApplyLeaveModels().get(myViewHolder.getAdapterPosition()).getLeaveName();
                    applyLeave.callActivity(adapterPosition);
                } else {
                    // An empty leave-data list gives a short centred toast naming the leave type
                    // instead of navigation.
                    Toast toast = Toast.makeText(applyLeave, " Data not found in " + Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getLeaveName(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    System.out.println("Arrow Clicked No Data");
                }
            }
        });

        myViewHolder.apply_leave_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int adapterPosition = myViewHolder.getAdapterPosition();
                ApplyLeaveModel data =
                        Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition);
                // Same gate on leave data and same static hand-off as the arrow_layout handler
                // above.
                if (data.getLeaveData().size() > 0) {
                    System.out.println("Arrow Clicked Data" + Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getPendingApplyLeaves().size());
                    System.out.println("Arrow Clicked Data" + Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getAcceptedApplyLeaves().size());
                    System.out.println("Arrow Clicked Data" + Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getRejectedApplyLeaves().size());
                    Application.pendingApplyLeaves = Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getPendingApplyLeaves();
                    Application.acceptedApplyLeaves = Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getAcceptedApplyLeaves();
                    Application.rejectedApplyLeaves = Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getRejectedApplyLeaves();
                    LeaveType = Application.applyLeaveModelMain.getApplyLeaveModels().get(myViewHolder.getAdapterPosition()).getLeaveName();
                    applyLeave.callActivity(adapterPosition);
                } else {
                    Toast toast = Toast.makeText(applyLeave, "Data not found in " + Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getLeaveName(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    System.out.println("Arrow Clicked No Data");
                }
            }
        });

        // Same gate and hand-off once more, for the details button.
        myViewHolder.show_leave_detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int adapterPosition = myViewHolder.getAdapterPosition();
                ApplyLeaveModel data =
                        Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition);
                if (data.getLeaveData().size() > 0) {
                    System.out.println("Arrow Clicked Data" + Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getPendingApplyLeaves().size());
                    System.out.println("Arrow Clicked Data" + Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getAcceptedApplyLeaves().size());
                    System.out.println("Arrow Clicked Data" + Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getRejectedApplyLeaves().size());
                    Application.pendingApplyLeaves = Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getPendingApplyLeaves();
                    Application.acceptedApplyLeaves = Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getAcceptedApplyLeaves();
                    Application.rejectedApplyLeaves = Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getRejectedApplyLeaves();
                    LeaveType = Application.applyLeaveModelMain.getApplyLeaveModels().get(myViewHolder.getAdapterPosition()).getLeaveName();
                    applyLeave.callActivity(adapterPosition);
                } else {
                    Toast toast = Toast.makeText(applyLeave, "Data not found in " + Application.applyLeaveModelMain.getApplyLeaveModels().get(adapterPosition).getLeaveName(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    System.out.println("Arrow Clicked No Data");
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Bind and every tap handler index this same shared list, so it must not shrink without
        // notifying the adapter.
        return Application.applyLeaveModelMain.getApplyLeaveModels().size();
    }

    // Drops trailing zeros after the decimal point, e.g. "2.0" -> "2"
    public String remove(String in) {

        // A null input throws inside the try and comes back as null from the final return; "1.5"
        // has no ".0" and passes through, while "3.0" becomes "3." after zero stripping and then
        // "3" once the dot is dropped.
        try {
            if(in.contains(".0")){
                String lastword="";

                String str  = in;
                if (str.indexOf(".") < 0)
                    lastword = str;
                else
                    lastword  = str.replaceAll ("0*$", "").replaceAll("\\.$", "");

                System.out.println("Test Data contain" + lastword);
                return lastword;
            }else{

                System.out.println("Test Data " + in);
            }
        }catch(Exception e){

        }
        return in;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout arrow_layout;
        Button apply_leave_btn,show_leave_detail_btn;
        TextView leave_availed,leave_under_approval,leave_current_balance,leave_balance,leave_type,tv_total_leave;
        ImageButton apply_leave_arrow,apply_comp_off;
        View view;
        /**
         * Looks up the card's buttons and count fields once per holder, so binding and the tap
         * handlers reach them without searching the layout.
         */
        public MyViewHolder(final View view) {
            super(view);
            arrow_layout = view.findViewById(R.id.arrow_layout);
            apply_leave_btn = view.findViewById(R.id.apply_leave_btn);
            leave_availed = (TextView)view.findViewById(R.id.leave_availed);
            leave_under_approval = (TextView)view.findViewById(R.id.leave_under_approval);
            leave_current_balance = (TextView)view.findViewById(R.id.leave_current_balance);
            leave_balance = (TextView)view.findViewById(R.id.leave_balance);
            leave_type = (TextView)view.findViewById(R.id.leave_type);
            apply_leave_arrow = (ImageButton) view.findViewById(R.id.apply_leave_arrow);
            apply_comp_off = (ImageButton) view.findViewById(R.id.apply_comp_off);
            this.view = view.findViewById(android.R.id.content);
            show_leave_detail_btn = (Button)view.findViewById(R.id.show_leave_detail_btn);


        }
    }
}
