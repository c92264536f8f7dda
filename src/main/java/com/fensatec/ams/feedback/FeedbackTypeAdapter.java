/*
 * Lists feedback types in a RecyclerView, one row for each FeedbackTypeModel, reusing the
 * row_feedback_item layout. Binding writes each type string into the row's text view. It also
 * makes the arrow layout pass that same string to the FeedbackTypeClickedInterface supplied at
 * construction.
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

public class FeedbackTypeAdapter extends RecyclerView.Adapter<FeedbackTypeAdapter.ViewHolder> {
   /**
    * Package-private and held by reference, so the caller's list is the adapter's data and any
    * change to it must be notified.
    */
   ArrayList<FeedbackTypeModel> recordList;
   FeedbackTypeClickedInterface typeClickedInterface;

    public FeedbackTypeAdapter( ArrayList<FeedbackTypeModel> recordList, FeedbackTypeClickedInterface typeClickedInterface) {
        this.recordList = recordList;
        this.typeClickedInterface = typeClickedInterface;
    }

    public interface FeedbackTypeClickedInterface{
        void getClickedFeedBackType(String type);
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
    public FeedbackTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, because viewType is never read.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_feedback_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FeedbackTypeAdapter.ViewHolder holder, int position) {

        FeedbackTypeModel dataItem = recordList.get(position);
        holder.tv_feedback_type.setText(dataItem.getFeedback_type());
        // Rebinding replaces the listener, so a recycled holder reports the type of its current
        // item, taken from dataItem at bind time.
        holder.arrow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeClickedInterface.getClickedFeedBackType(dataItem.getFeedback_type());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so an empty list shows no rows.
        return recordList.size();
    }
}
