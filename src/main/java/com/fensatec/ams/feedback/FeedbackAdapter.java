/*
 * Fills a RecyclerView with one row_feedback_item row for each FeedbackModel in the supplied list,
 * showing its feedback text. Each bound row's arrow layout passes that text to the
 * OnFeedbackClickInterface given at construction, so the caller decides what a tap does.
 */
package com.fensatec.ams.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;

import java.util.ArrayList;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied, so later edits to the caller's list appear only after the
     * adapter is notified of them.
     */
    private ArrayList<FeedbackModel> recordList;
    private OnFeedbackClickInterface clickInterface;

    public FeedbackAdapter(ArrayList<FeedbackModel> recordList, OnFeedbackClickInterface clickInterface) {
        this.recordList = recordList;
        this.clickInterface = clickInterface;
    }

    public interface OnFeedbackClickInterface{
        void getClickedItem(String type);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_feedback_type;
        public LinearLayout arrow_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_feedback_type = itemView.findViewById(R.id.tv_feedback_type);
            arrow_layout = itemView.findViewById(R.id.arrow_layout);
        }
    }

    @Override
    public FeedbackAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_feedback_item, parent, false);

        FeedbackAdapter.ViewHolder viewHolder = new FeedbackAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FeedbackAdapter.ViewHolder holder, int position) {
        // The position indexes recordList directly, so the list must not shrink between a notify
        // call and binding.
        FeedbackModel dataItem = recordList.get(position);
        holder.tv_feedback_type.setText(dataItem.getFeedback());

        // A new listener is set on every bind, replacing the one from the holder's previous row. A
        // recycled row therefore reports the text of its current item.
        holder.arrow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickInterface.getClickedItem(dataItem.getFeedback());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so an empty list shows no rows.
        return recordList.size();
    }
}
