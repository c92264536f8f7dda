/*
 * Shows LeavRequestModel entries as layout_row_leave_request rows, each with a leave count and a
 * leave type. moviesList is kept by reference, so the row count and the content follow whatever
 * that list holds when RecyclerView asks.
 */
package com.fensatec.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.models.LeavRequestModel;

import java.util.List;

public class LeavRequestAdapter extends RecyclerView.Adapter<LeavRequestAdapter.MyViewHolder> {

    /**
     * Backing list; onBindViewHolder indexes it by position with no bounds handling of its own.
     */
    private List<LeavRequestModel> moviesList;

    public LeavRequestAdapter(List<LeavRequestModel> moviesList) {
        this.moviesList = moviesList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView genre;
        public TextView tv_leave_count, tv_leave_type;

        public MyViewHolder(View view) {
            super(view);
            tv_leave_count = (TextView) view.findViewById(R.id.tv_leave_count);
            tv_leave_type = (TextView) view.findViewById(R.id.tv_leave_type);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_row_leave_request, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LeavRequestModel leavRequestModel = moviesList.get(position);
        // Both model values go straight into setText without formatting, so the row shows them
        // exactly as the model returns them.
        holder.tv_leave_count.setText(leavRequestModel.get_leaveNumber());
        holder.tv_leave_type.setText (leavRequestModel.get_leaveType());

    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }
}
