/*
 * Binds a list of MoreDataModel entries to grid rows, filling in the title, description and icon,
 * and shows a pending-request badge on the Leave, Outdoor Attendance and Comp-Off rows. The badge
 * reads the shared counters on Application each time a row binds, and only when the saved IsUser
 * flag is true, so a counter change appears only after the caller rebinds the rows. Taps go back
 * to the caller through OnItemClickInterface with the bound item.
 */
package com.fensatec.ams.more.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.ams.more.model.MoreDataModel;
import com.fensatec.common.Application;

import java.util.ArrayList;

public class MoreDataAdapter extends RecyclerView.Adapter<MoreDataAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so after the caller changes it, it must notify the adapter to
     * keep sizes and positions in step.
     */
    private ArrayList<MoreDataModel> listData;
    int itemsize;
    /**
     * Final and set once in the constructor; each row's click handler calls it.
     */
    private final OnItemClickInterface onItemClickInterface;

    public interface OnItemClickInterface {
        void itemClick(MoreDataModel item);
    }
    public MoreDataAdapter(ArrayList<MoreDataModel> listData, OnItemClickInterface onItemClickInterface) {
        this.listData = listData;
        this.onItemClickInterface = onItemClickInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.row_more_grid_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each title must be non-null, since every comparison below calls equals on it.
        MoreDataModel item = listData.get(position);
        holder.tv_titleName.setText(item.getTitle());
        holder.tv_titleDesc.setText(item.getTitleDescription());
        holder.ivIcon.setImageResource(item.getImageId());

        // Pending request badge is shown only to users, and only for modules with requests
        if (item.getTitle().equals("Leave") || item.getTitle().equals("Outdoor Attendance") || item.getTitle().equals("Comp-Off")) {
            // Every branch sets layout_count visibility because holders are recycled; a row that
            // skipped this could keep the badge state of the row it showed before.
            if (Application.getSaveBool("IsUser", holder.layout_count.getContext())) {
                holder.layout_count.setVisibility(View.VISIBLE);
                if (item.getTitle().equals("Leave")) {
                    // The count is shown as plain digits: pendingLeavecount 3 shows "3" with the
                    // badge visible, while 0 hides it with INVISIBLE, which keeps its space in the
                    // row, unlike the GONE used for other rows.
                    holder.tv_request_count.setText(Application.pendingLeavecount + "");
                    if (Application.pendingLeavecount > 0)
                        holder.layout_count.setVisibility(View.VISIBLE);
                    else
                        holder.layout_count.setVisibility(View.INVISIBLE);
                }
                if (item.getTitle().equals("Outdoor Attendance")) {
                    holder.tv_request_count.setText(Application.pendingOutdoorcount + "");
                    if (Application.pendingOutdoorcount > 0)
                        holder.layout_count.setVisibility(View.VISIBLE);
                    else
                        holder.layout_count.setVisibility(View.INVISIBLE);
                }
                if (item.getTitle().equals("Comp-Off")) {
                    holder.tv_request_count.setText(Application.pendingCompoffcount + "");
                    if (Application.pendingCompoffcount > 0)
                        holder.layout_count.setVisibility(View.VISIBLE);
                    else
                        holder.layout_count.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.layout_count.setVisibility(View.GONE);
            }
        } else {
            holder.layout_count.setVisibility(View.GONE);
        }


        // A fresh listener is set on every bind so the lambda captures the item now at this
        // position, not one from a recycled row.
        holder.liLayGrid.setOnClickListener(view -> {
            onItemClickInterface.itemClick(item);


        });
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_titleName, tv_titleDesc, tv_request_count;
        FrameLayout liLayGrid;
        LinearLayout hideLayout;
        ImageView ivIcon;
        RelativeLayout layout_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_titleName = itemView.findViewById(R.id.tv_titleName);
            tv_titleDesc = itemView.findViewById(R.id.tv_titleDesc);
            liLayGrid = itemView.findViewById(R.id.liLayGrid);
            hideLayout = itemView.findViewById(R.id.hideLayout);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            layout_count = itemView.findViewById(R.id.layout_count);


            tv_request_count = itemView.findViewById(R.id.tv_request_count);

        }
    }
}
