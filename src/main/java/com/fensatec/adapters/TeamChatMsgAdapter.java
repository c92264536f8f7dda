/*
 * Renders chat messages in rows that each hold both an admin-side and a user-side bubble and show
 * only one of them. A msgType of 1 fills and shows the admin side; any other value fills and shows
 * the user side. Because holders are reused, each branch also hides the other side and zeroes its
 * padding so a previous bind leaves no trace.
 */
package com.fensatec.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.models.TeamChatMsg;

import java.util.List;

public class TeamChatMsgAdapter extends RecyclerView.Adapter<TeamChatMsgAdapter.MyViewHolder> {

    /**
     * Holds the caller's list by reference; changes to it appear only after the caller notifies
     * the adapter.
     */
    private List<TeamChatMsg> moviesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_admin_msg, tv_admin_msg_dt_time, tv_user_msg, tv_user_msg_dt_time;
        RelativeLayout layout_admin_side, layout_user_side;

        public MyViewHolder(View view) {
            super(view);
            tv_admin_msg = (TextView) view.findViewById(R.id.tv_admin_msg);
            tv_admin_msg_dt_time = (TextView) view.findViewById(R.id.tv_admin_msg_dt_time);
            tv_user_msg = (TextView) view.findViewById(R.id.tv_user_msg);
            tv_user_msg_dt_time = (TextView) view.findViewById(R.id.tv_user_msg_dt_time);
            layout_admin_side = (RelativeLayout) view.findViewById(R.id.layout_admin_side);
            layout_user_side = (RelativeLayout) view.findViewById(R.id.layout_user_side);
        }
    }


    public TeamChatMsgAdapter(List<TeamChatMsg> moviesList) {
        this.moviesList = moviesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_team_chat, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        TeamChatMsg movie = moviesList.get(position);

        // Only the exact value 1 selects the admin side; 0, 2 or any other type all render as a
        // user message.
        if (movie.getMsgType() == 1) {
            holder.tv_admin_msg.setText(movie.getChatMsg());
            holder.tv_admin_msg_dt_time.setText(movie.getChatMsgDateTime());
            // setPadding takes pixels, so this is 7 px horizontally and 5 px vertically, not
            // density-scaled.
            holder.tv_admin_msg.setPadding(7, 5, 7, 5);
            // Zeroing the hidden bubble's padding undoes padding left from an earlier bind of the
            // other type.
            holder.tv_user_msg.setPadding(0, 0, 0, 0);
            holder.layout_admin_side.setVisibility(View.VISIBLE);
            holder.layout_user_side.setVisibility(View.GONE);
        } else {
            holder.tv_user_msg.setText(movie.getChatMsg());
            holder.tv_user_msg_dt_time.setText(movie.getChatMsgDateTime());
            holder.tv_user_msg.setPadding(7, 5, 7, 5);
            holder.tv_admin_msg.setPadding(0, 0, 0, 0);
            holder.layout_admin_side.setVisibility(View.GONE);
            holder.layout_user_side.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position and the pool never shares holders between rows.
        return position;
    }

}
