/*
 * Binds MoreDataModel entries to list rows built from row_more_list_item, following the same
 * fill-in and badge rules as the grid adapter in this package. For Leave, Outdoor Attendance and
 * Comp-Off rows, the badge appears only when the saved IsUser flag is true, and its number comes
 * from the matching Application counter read at bind time. Tapping a row hands its model to
 * ItemClickInterface.
 */
package com.fensatec.ams.more.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.ams.more.model.MoreDataModel;
import com.fensatec.common.Application;

import java.util.ArrayList;

public class MoreDataListAdapter extends RecyclerView.Adapter<MoreDataListAdapter.ViewHolder>{
    /**
     * Kept by reference; getItemCount and binding both read it directly, so changes need a notify
     * call from the owner.
     */
    ArrayList<MoreDataModel> dataList;
    private ItemClickInterface itemClickInterface;

    public interface ItemClickInterface{
        void itemClick(MoreDataModel item);
    }
    public MoreDataListAdapter(ArrayList<MoreDataModel> dataList, ItemClickInterface itemClickInterface) {
        this.dataList = dataList;
        this.itemClickInterface = itemClickInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; passing
        // parent still lets its layout params apply.
        View listItem = layoutInflater.inflate(R.layout.row_more_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions come from RecyclerView and stay within dataList.size(); each title must be
        // non-null because equals is called on it.
        MoreDataModel item = dataList.get(position);
        holder.tv_titleListName.setText(item.getTitle());
        holder.tv_titleListDesc.setText(item.getTitleDescription());
        holder.ivIconMore.setImageResource(item.getImageId());

        // Pending request badge is shown only to users, and only for modules with requests
        if (item.getTitle().equals("Leave") || item.getTitle().equals("Outdoor Attendance") || item.getTitle().equals("Comp-Off")) {
            if (Application.getSaveBool("IsUser", holder.layout_count.getContext())) {
                // Made visible first, then the matching title below decides; a Comp-Off row with
                // pendingCompoffcount 0 gets the text "0" but ends INVISIBLE, keeping its slot in
                // the row.
                holder.layout_count.setVisibility(View.VISIBLE);
                if (item.getTitle().equals("Leave")) {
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
                // GONE for non-users removes the badge's space entirely, so a recycled row cannot
                // keep showing a count from its previous item.
                holder.layout_count.setVisibility(View.GONE);
            }
        } else {
            holder.layout_count.setVisibility(View.GONE);
        }
        // Reset on each bind so the handler reports the item now bound, not an earlier one from a
        // reused holder.
        holder.liLayItem.setOnClickListener(view -> {
            itemClickInterface.itemClick(item);
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not repeat the findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_titleListName, tv_titleListDesc;
        public LinearLayout liLayItem;
        ImageView ivIconMore;
        RelativeLayout layout_count;
        public TextView tv_request_count;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_titleListName = itemView.findViewById(R.id.tv_titleListName);
            tv_titleListDesc = itemView.findViewById(R.id.tv_titleListDesc);
            liLayItem = itemView.findViewById(R.id.liLayItem);
            ivIconMore = itemView.findViewById(R.id.ivIconMore);
            layout_count = itemView.findViewById(R.id.layout_count);
            tv_request_count = itemView.findViewById(R.id.tv_request_count);
        }

    }
}
