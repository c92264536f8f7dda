/*
 * Shows team members with name, employee id, branch and a tinted circle holding the name's first
 * letter. The member whose id equals the static TeamConnectActivity.team_connect_emp_id shows a
 * check image in place of the letter. Tapping a row's arrow area calls goToTeamChatActivity on the
 * static TeamConnectActivity.teamConnectActivity with that member's id and name. updateList swaps
 * in a new list and redraws every row.
 */
package com.fensatec.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.ams.TeamConnectActivity;
import com.fensatec.models.TeamConnectUserModel;

import java.util.List;

public class TeamConnectUserAdapter extends RecyclerView.Adapter<TeamConnectUserAdapter.MyViewHolder> implements Filterable {
    /**
     * Replaced wholesale by updateList; the constructor stores the caller's list by reference.
     */
    private List<TeamConnectUserModel> moviesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_emp_name, tv_employee_id, tv_branch_name, tvFirstChar;
        RelativeLayout relLayCircle;
        LinearLayout arrow_layout;
        ImageView checkImage;

        public MyViewHolder(View view) {
            super(view);
            tv_emp_name = (TextView) view.findViewById(R.id.tv_emp_name);
            tv_employee_id = (TextView) view.findViewById(R.id.tv_employee_id);
            tv_branch_name = (TextView) view.findViewById(R.id.tv_branch_name);
            arrow_layout = (LinearLayout) view.findViewById(R.id.arrow_layout);
            tvFirstChar = (TextView) view.findViewById(R.id.tvFirstChar);
            relLayCircle = (RelativeLayout) view.findViewById(R.id.relLayCircle);
            checkImage = (ImageView) view.findViewById(R.id.checkImage);
        }
    }


    public TeamConnectUserAdapter(List<TeamConnectUserModel> moviesList) {
        this.moviesList = moviesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_team_connect_user, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final TeamConnectUserModel movie = moviesList.get(position);

        holder.tv_emp_name.setText(movie.getUserName());

        // getEmpDeviceId is what is shown after the "Employee ID:" label.
        holder.tv_employee_id.setText("Employee ID: " + movie.getEmpDeviceId());

        holder.tv_branch_name.setText("Branch: " + movie.getBranchName());

        // Needs a non-empty user name: a name starting with "K" shows "K", while an empty name
        // makes substring(0, 1) throw StringIndexOutOfBoundsException and a null name throws
        // NullPointerException.
        String setString = movie.getUserName();
        holder.tvFirstChar.setText(setString.substring(0, 1));

        // Both visibilities are set in each branch so a recycled holder does not keep the check
        // image or letter from its previous member.
        if (TeamConnectActivity.team_connect_emp_id == movie.getUserId()) {
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.tvFirstChar.setVisibility(View.GONE);
        } else {
            holder.checkImage.setVisibility(View.GONE);
            holder.tvFirstChar.setVisibility(View.VISIBLE);
        }

        // Colour indexes 0 to 3 each pick one of four colours; any other value sets no tint, so a
        // recycled circle keeps whatever tint it had from its last bind.
        if (movie.getColorindex() == 0) {
            ViewCompat.setBackgroundTintList(holder.relLayCircle, ColorStateList.valueOf(holder.relLayCircle.getResources().getColor(R.color.first_color)));
        }
        if (movie.getColorindex() == 1) {
            ViewCompat.setBackgroundTintList(holder.relLayCircle, ColorStateList.valueOf(holder.relLayCircle.getResources().getColor(R.color.sec_color)));
        }
        if (movie.getColorindex() == 2) {
            ViewCompat.setBackgroundTintList(holder.relLayCircle, ColorStateList.valueOf(holder.relLayCircle.getResources().getColor(R.color.third_color)));
        }
        if (movie.getColorindex() == 3) {
            ViewCompat.setBackgroundTintList(holder.relLayCircle, ColorStateList.valueOf(holder.relLayCircle.getResources().getColor(R.color.fourth_color)));
        }


        // The lambda captures the member bound here, so a click always opens chat for this row's
        // data even if positions shift later.
        holder.arrow_layout.setOnClickListener(view -> {
            TeamConnectActivity.teamConnectActivity.goToTeamChatActivity(movie.getUserId(), movie.getUserName());
        });
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                return null;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            }
        };
    }

    /**
     * Replacing the reference and calling notifyDataSetChanged rebinds all visible rows and
     * recomputes the count from the new list.
     */
    public void updateList(List<TeamConnectUserModel> list) {
        moviesList = list;
        notifyDataSetChanged();
    }

}
