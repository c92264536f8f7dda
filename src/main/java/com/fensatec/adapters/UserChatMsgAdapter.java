/*
 * Renders user chat messages with the same two-sided row as the team chat list, but with the sides
 * reversed: msgType 1 fills and shows the user side, and any other value fills and shows the admin
 * side. Each bind sets both sides' visibility so recycled holders show only the current message's
 * side.
 */
package com.fensatec.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.models.UserChatMsg;

import java.util.List;

public class UserChatMsgAdapter extends RecyclerView.Adapter<UserChatMsgAdapter.MyViewHolder> {

    /**
     * Holds the caller's list by reference; additions show only after the caller notifies the
     * adapter.
     */
    private List<UserChatMsg> moviesList;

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


    public UserChatMsgAdapter(List<UserChatMsg> moviesList) {
        this.moviesList = moviesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_user_chat, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        UserChatMsg movie = moviesList.get(position);

        // Type 1 here means the user's own message, the reverse of the team chat adapter, where
        // type 1 is the admin side.
        if (movie.getMsgType() == 1) {
            holder.tv_user_msg.setText(movie.getChatMsg());
            holder.tv_user_msg_dt_time.setText(movie.getChatMsgDateTime());
            holder.layout_admin_side.setVisibility(View.GONE);
            holder.layout_user_side.setVisibility(View.VISIBLE);
        } else {
            // Padding is not touched on either branch, so bubble padding comes only from the row
            // layout.
            holder.tv_admin_msg.setText(movie.getChatMsg());
            holder.tv_admin_msg_dt_time.setText(movie.getChatMsgDateTime());
            holder.layout_admin_side.setVisibility(View.VISIBLE);
            holder.layout_user_side.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is only recycled back into the same
        // position.
        return position;
    }
}
