/*
 * Lists team members and lets the user search them by name or device id. The adapter keeps a full
 * list and a filtered view, which starts as the same list. Binding, counting and clicks all use
 * the filtered view, while each filter pass scans the full list, so an empty query brings back
 * every member. Tapping a row or its radio button records that position, redraws every row so only
 * one radio shows as selected, and passes the member's id, name and attendance-image flag to
 * MyTeamsActivity.myTeamsActivity.getUserDetails.
 */
package com.fensatec.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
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

import com.fensatec.ams.MyTeamsActivity;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.models.MyTeamsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyTeamsAdapter extends RecyclerView.Adapter<MyTeamsAdapter.MyViewHolder> implements Filterable {

    /**
     * Full member list; every filter pass scans this list, never the current filtered view.
     */
    private List<MyTeamsModel> myTeamsModelList;
    /**
     * The list currently shown. publishResults replaces it, and until the first filter it is the
     * same object as the full list.
     */
    private List<MyTeamsModel> myTeamsListFiltered;
    Random random;
    /**
     * Selected row position in the filtered view as it stood at click time; -1 means no row is
     * selected.
     */
    int row_index = -1;

    public MyTeamsAdapter(List<MyTeamsModel> myTeamsModelList) {
        this.myTeamsModelList = myTeamsModelList;
        this.myTeamsListFiltered = myTeamsModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_teams, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MyTeamsModel myTeamsModel = myTeamsListFiltered.get(position);
        holder.textViewUsername.setText(myTeamsModel.getUsername());
        holder.textViewEmpId.setText("ID: " + myTeamsModel.getEmployeeDeviceId());
        // The first character of the username fills the initial circle; an empty username throws
        // StringIndexOutOfBoundsException.
        holder.tvFirstChar.setText(myTeamsModel.getUsername().substring(0, 1));
        random = new Random();
        int color_value_red = random.nextInt(256);
        int color_value_green = random.nextInt(256);
        int color_value_blue = random.nextInt(256);
        Color.argb(255, color_value_red, color_value_green, color_value_blue);
        // The member whose id matches Application.markAttTeamEmpId shows the check image in place
        // of the initial. Both branches set both views, so recycled rows reset.
        if (Application.markAttTeamEmpId == myTeamsModel.getEmployeeDeviceId()) {
            holder.tvFirstChar.setVisibility(View.GONE);
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            holder.tvFirstChar.setVisibility(View.VISIBLE);
            holder.checkImage.setVisibility(View.GONE);
        }
        // Color indexes 0 to 3 tint the circle from four color resources; any other value leaves
        // the circle's existing tint.
        if (myTeamsModel.getColorindex() == 0) {
            ViewCompat.setBackgroundTintList(holder.relLayCircle,
                    ColorStateList.valueOf(holder.relLayCircle.getResources().getColor(R.color.first_color)));
        }
        if (myTeamsModel.getColorindex() == 1) {
            ViewCompat.setBackgroundTintList(holder.relLayCircle,
                    ColorStateList.valueOf(holder.relLayCircle.getResources().getColor(R.color.sec_color)));
        }
        if (myTeamsModel.getColorindex() == 2) {
            ViewCompat.setBackgroundTintList(holder.relLayCircle,
                    ColorStateList.valueOf(holder.relLayCircle.getResources().getColor(R.color.third_color)));
        }
        if (myTeamsModel.getColorindex() == 3) {
            ViewCompat.setBackgroundTintList(holder.relLayCircle,
                    ColorStateList.valueOf(holder.relLayCircle.getResources().getColor(R.color.fourth_color)));
        }
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged rebinds every row, and the row_index check below then
                // clears the radio on the row that was selected before.
                row_index = position;
                notifyDataSetChanged();
                MyTeamsActivity.myTeamsActivity.getUserDetails(myTeamsModel.getEmployeeDeviceId(),myTeamsModel.getUsername(), myTeamsModel.isIsattendanceimage());
            }
        });
        holder.imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row_index = position;
                notifyDataSetChanged();
                MyTeamsActivity.myTeamsActivity.getUserDetails(myTeamsModel.getEmployeeDeviceId(),myTeamsModel.getUsername(), myTeamsModel.isIsattendanceimage());
            }
        });

        // The radio image is set from row_index on each bind, which is how the single selection
        // moves between rows.
        if (row_index == position) {
            holder.imgCheck.setImageResource(R.drawable.ic_radio_selected);
        } else {
            holder.imgCheck.setImageResource(R.drawable.ic_radio);
        }

    }

    @Override
    public int getItemCount() {
        return myTeamsListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<MyTeamsModel> resultList;
                if (charString.isEmpty()) {
                    resultList = myTeamsModelList;
                } else {
                    List<MyTeamsModel> filteredList = new ArrayList<>();
                    for (MyTeamsModel myTeamsModel : myTeamsModelList) {
                        // The name test ignores case. The id test is a substring match on the id's
                        // decimal text, so the query "12" matches ids 120 and 312.
                        if (myTeamsModel.getUsername().toLowerCase().contains(charString.toLowerCase()) || String.valueOf(myTeamsModel.getEmployeeDeviceId()).contains(charString)) {
                            filteredList.add(myTeamsModel);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // An empty query returns myTeamsModelList itself, so this cast also requires the
                // list passed to the constructor to be an ArrayList.
                myTeamsListFiltered = (ArrayList<MyTeamsModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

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
