/*
 * Shows today's birthday entries as RecyclerView rows, each with a name, a designation, an avatar
 * and a send-wish label. The avatar is loaded with Glide from the entry's image URL with the
 * account token from Application added as a query string. Tapping a row's send-wish label passes
 * that row's model back through the callback given to the constructor. The adapter reads the list
 * it was handed for both the positions it binds and its item count.
 */
package com.fensatec.ams.today_birthday;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.ams.R;
import com.fensatec.common.Application;

import java.util.ArrayList;

public class TodayBirthDayAdapter extends RecyclerView.Adapter<TodayBirthDayAdapter.ViewHolder> {

    /**
     * Kept as the same list the caller passed in, so getItemCount and onBindViewHolder both read
     * the caller's current contents.
     */
    private ArrayList<TodayBirthDayModel> listData;
    Context context;
    /**
     * Receives the model of whichever row had its send-wish label tapped.
     */
    private BirthdayItemClickInterface birthdayItemClickInterface;



    public TodayBirthDayAdapter(ArrayList<TodayBirthDayModel> listData, Context context, BirthdayItemClickInterface birthdayItemClickInterface) {
        this.listData = listData;
        this.context = context;
        this.birthdayItemClickInterface = birthdayItemClickInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving it to RecyclerView to attach the view.
        View listItem= inflater.inflate(R.layout.row_todays_birthday_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TodayBirthDayModel myListData = listData.get(position);
        holder.user_name.setText(myListData.getName());
        holder.tv_designation.setText(myListData.getDesignation());



        // The token is joined with "?" after the stored image URL, so an entry whose URL ends in
        // "a.jpg" is requested as "a.jpg?" followed by the token.
        String url= myListData.getImageurl()+"?"+ Application.GetAccountSASToken();
        System.out.println("Image url---->" + myListData.getImageurl());

        // The same avatar drawable is shown while the image loads and again if the load fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_avtar_birthday);
        requestOptions.error(R.drawable.ic_avtar_birthday);

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(url)
                .into(holder.user_image);

        // The listener is set again on every bind so that a recycled holder captures the model for
        // its current position and not for the row it showed before.
        holder.tv_send_wish.setOnClickListener(view -> {

                    birthdayItemClickInterface.clickSendWishes(myListData);

        });


    }


    @Override
    public int getItemCount() {
        return listData.size();
    }


    /**
     * Looks up the row's four views once per inflated row, so binding only sets their values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView user_image;
        public TextView user_name, tv_designation, tv_send_wish;


        public ViewHolder(View itemView) {
            super(itemView);
            this.user_image = (ImageView) itemView.findViewById(R.id.user_image);
            this.user_name = (TextView) itemView.findViewById(R.id.user_name);
            this.tv_designation = (TextView) itemView.findViewById(R.id.tv_designation);
            this.tv_send_wish = (TextView) itemView.findViewById(R.id.tv_send_wish);

        }
    }

    public interface BirthdayItemClickInterface {
        void clickSendWishes(TodayBirthDayModel birthDayModel);

    }

}
