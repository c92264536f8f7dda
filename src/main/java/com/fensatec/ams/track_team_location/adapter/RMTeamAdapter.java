/*
 * Shows team members in a RecyclerView and narrows them by a search text through Android's Filter.
 * The adapter keeps two references: the source list given at construction, which it never
 * modifies, and the shown list, which getItemCount and onBindViewHolder read and publishResults
 * swaps. Filtering builds a new list off the UI thread; publishing assigns it and redraws every
 * row. A row tap passes the bound model to the ItemClickInterface supplied by the caller.
 */
package com.fensatec.ams.track_team_location.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.ams.track_team_location.model.RMTeamModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Team-monitoring list with name or ID search, drawn like the My Team rows; rmTeamModelList stays
 * the full source and rmTeamListFiltered is what is shown. A tap hands the member to the listener.
 */
public class RMTeamAdapter extends RecyclerView.Adapter<RMTeamAdapter.MyViewHolder> implements Filterable {

    /**
     * The caller's list, kept as the unfiltered source every search starts from.
     */
    private List<RMTeamModel> rmTeamModelList;
    /**
     * Starts as the same list object; after a search it is a new list, or the source again when
     * the query is empty.
     */
    private List<RMTeamModel> rmTeamListFiltered;
    private ItemClickInterface itemClickInterface;

    /**
     * Receives the tapped member's model.
     */
    public interface ItemClickInterface {
        void clickedItem(RMTeamModel model);
    }

    public RMTeamAdapter(ArrayList<RMTeamModel> rmTeamModelList, ItemClickInterface itemClickInterface) {
        this.rmTeamModelList = rmTeamModelList;
        this.rmTeamListFiltered = rmTeamModelList;
        this.itemClickInterface = itemClickInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the My Team row layout, so every view id looked up in MyViewHolder must exist in
        // it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_teams, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Positions index the shown list, not the source, so the member at a position changes
        // after every search.
        final RMTeamModel rmTeamModel = rmTeamListFiltered.get(position);
        holder.textViewUsername.setText(rmTeamModel.getEmp_name());
        // The row shows emp_device_id, not emp_id.
        holder.textViewEmpId.setText("ID: " + rmTeamModel.getEmp_device_id());
        // An empty name makes substring throw here.
        holder.tvFirstChar.setText(rmTeamModel.getEmp_name().substring(0, 1));
        // This list only opens a member, so the selection marks of the My Team row stay hidden.
        holder.checkImage.setVisibility(View.GONE);
        holder.imgCheck.setVisibility(View.GONE);
        // Indexes outside 0 to 3 leave the recycled circle's previous tint.
        if (rmTeamModel.getColorindex() == 0) {
            ViewCompat.setBackgroundTintList(holder.relLayCircle,
                    ColorStateList.valueOf(holder.relLayCircle.getResources().getColor(R.color.first_color)));
        }
        if (rmTeamModel.getColorindex() == 1) {
            ViewCompat.setBackgroundTintList(holder.relLayCircle,
                    ColorStateList.valueOf(holder.relLayCircle.getResources().getColor(R.color.sec_color)));
        }
        if (rmTeamModel.getColorindex() == 2) {
            ViewCompat.setBackgroundTintList(holder.relLayCircle,
                    ColorStateList.valueOf(holder.relLayCircle.getResources().getColor(R.color.third_color)));
        }
        if (rmTeamModel.getColorindex() == 3) {
            ViewCompat.setBackgroundTintList(holder.relLayCircle,
                    ColorStateList.valueOf(holder.relLayCircle.getResources().getColor(R.color.fourth_color)));
        }
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gets the model bound to this row; a later rebind replaces the listener with one
                // for the new model.
                itemClickInterface.clickedItem(rmTeamModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts shown rows only, so a search with no matches gives zero rows.
        return rmTeamListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty string restores the full list.
                String charString = charSequence.toString();
                List<RMTeamModel> resultList;
                if (charString.isEmpty()) {
                    // This is the source list itself, not a copy, so the shown list and the source
                    // become one object again.
                    resultList = rmTeamModelList;
                } else {
                    List<RMTeamModel> filteredList = new ArrayList<>();
                    for (RMTeamModel rmTeamModel : rmTeamModelList) {
                        // Name matching ignores case; ID matching is a substring of the number's
                        // decimal text, e.g. "12" matches ID 3120.
                        if (rmTeamModel.getEmp_name().toLowerCase().contains(charString.toLowerCase()) || String.valueOf(rmTeamModel.getEmp_device_id()).contains(charString)) {
                            filteredList.add(rmTeamModel);
                        }
                    }

                    resultList = filteredList;
                }

                // performFiltering runs on the Filter's worker thread, so it only builds the
                // result and leaves the adapter's fields alone.
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, where swapping the list and notifying together keeps the
                // RecyclerView's count and data in step.
                rmTeamListFiltered = (List<RMTeamModel>) filterResults.values;
                // A full refresh with no per-item animations, since the whole shown list may
                // differ.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up every view once per inflated row, so binding only sets text, visibility and tint.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewUsername;
        public TextView textViewEmpId;
        public TextView tvFirstChar;
        ImageButton imgCheck;
        LinearLayout main_layout;
        ImageView checkImage;
        RelativeLayout relLayCircle;

        public MyViewHolder(View view) {
            super(view);
            textViewUsername = (TextView) view.findViewById(R.id.textViewUsername);
            main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
            imgCheck = (ImageButton) view.findViewById(R.id.imgCheck);
            relLayCircle = (RelativeLayout) view.findViewById(R.id.relLayCircle);
            textViewEmpId = (TextView) view.findViewById(R.id.textViewEmpId);
            tvFirstChar = (TextView) view.findViewById(R.id.tvFirstChar);
            checkImage = (ImageView) view.findViewById(R.id.checkImage);
        }
    }
}
