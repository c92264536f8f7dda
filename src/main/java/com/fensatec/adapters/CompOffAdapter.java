/*
 * Lists the comp-off entries of one leave type, reading them from the static
 * Application.compoffDataList that ApplyLeaveAdapter's comp-off tap fills before it calls
 * ApplyLeave's Dialog. Each row shows the comp-off date, the date it was given and its expiry
 * date, with odd rows shaded light grey. Count and binding both read that same static list, so it
 * must be set before this adapter is attached.
 */
package com.fensatec.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.ApplyLeave;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.models.ApplyLeaveModel;

public class CompOffAdapter extends RecyclerView.Adapter<CompOffAdapter.MyViewHolder> {

    public static String LeaveType;
    public ApplyLeave applyLeave;

    public CompOffAdapter(ApplyLeave applyLeave) {
        this.applyLeave = applyLeave;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comp_off_item_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Odd positions (1, 3, 5, ...) get the grey #f0f0f0 background; even positions leave the
        // background as it is.
        if (position % 2 != 0) {
            holder.comp_lay.setBackgroundColor(Color.parseColor("#f0f0f0"));

        }
        // Position indexes the static list directly, the same list getItemCount measures.
        ApplyLeaveModel.CompoffData data =
                Application.compoffDataList.get(position);

        holder.comp_date.setText(
                "" + data.getCompOffDate());

        holder.comp_given_date.setText(data.getGivenDate());
        holder.comp_expdate.setText(data.getExpiredOn());
        System.out.println("test flot" + String.valueOf(0.5));



    }


    @Override
    public int getItemCount() {
        return Application.compoffDataList.size();
    }
    // Drops trailing zeros after the decimal point, e.g. "2.0" -> "2"
    public String remove(String in) {

        // "4.0" becomes "4" by way of "4.", while "4.5" is returned as given; a null input is
        // caught and returned as null.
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
        LinearLayout comp_lay;
        TextView comp_date,comp_given_date,comp_expdate;

        /**
         * Caches the row container and its three date fields once per holder for onBindViewHolder.
         */
        public MyViewHolder(final View view) {
            super(view);
            comp_lay = view.findViewById(R.id.comp_lay);
            comp_date = (TextView)view.findViewById(R.id.comp_date);
            comp_given_date = (TextView)view.findViewById(R.id.comp_given_date);
            comp_expdate = (TextView)view.findViewById(R.id.comp_expdate);



        }
    }
}
