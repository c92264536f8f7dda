/*
 * Lists RmEmployeeListModel entries by name so one employee can be picked in the approve-OD
 * filter, with a check icon reflecting each entry's checked flag. A row tap stores the chosen name
 * and value in the static Application.filteEmpSelectedName and filteEmpSelectedId fields. It also
 * notifies the screen through the static ApproveODFilterActivity.approveODFilterActivity instance
 * and marks that row's icon as checked.
 */
package com.fensatec.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.ApproveODFilterActivity;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.models.RmEmployeeListModel;

import java.util.List;

public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.MyViewHolder> {

    private List<RmEmployeeListModel> moviesList;
    /**
     * Starts at -1 and is set to the bound position when a row is tapped.
     */
    int row_index = -1;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_emp_name;
        ImageView img_selected;
        LinearLayout li_lay_main;

        public MyViewHolder(View view) {
            super(view);
            tv_emp_name = view.findViewById(R.id.tv_emp_name);
            img_selected = view.findViewById(R.id.img_selected);
            li_lay_main = view.findViewById(R.id.li_lay_main);
        }
    }


    public EmployeeListAdapter(List<RmEmployeeListModel> moviesList) {
        this.moviesList = moviesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_rm_employee_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final RmEmployeeListModel movie = moviesList.get(position);

        holder.tv_emp_name.setText(movie.getName());

        // The icon is set in both branches so a recycled holder never keeps the previous row's
        // check.
        if (movie.isChecked()) {
            holder.img_selected.setImageResource(R.drawable.ic_baseline_check_24);
        } else {
            holder.img_selected.setImageResource(R.drawable.ic_baseline_check_white);
        }

        holder.li_lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which can be stale if items moved
                // without a rebind.
                row_index = position;
                // fun_selectedItem runs before the two Application fields are updated, so if it
                // reads them it sees the previous selection.
                ApproveODFilterActivity.approveODFilterActivity.fun_selectedItem();
                Application.filteEmpSelectedName = movie.getName();
                Application.filteEmpSelectedId = movie.getValue();
                // Only this row's icon changes here; on the next bind the icon again follows
                // movie.isChecked(), which this class does not set.
                holder.img_selected.setImageResource(R.drawable.ic_baseline_check_24);

            }
        });

    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }
}
