/*
 * Lists the accepted geofence location requests stored in Application.GapOdModelMain as
 * RecyclerView rows, each showing a capitalised location name and a formatted creation date. The
 * count and each row are read from getAcceptedReqOd() on every call, so that list must be changed
 * only alongside a notify on this adapter. Tapping a row's arrow hands the name, date and address
 * to the stored GeoFenceSecondFragment via callDetailsActivity. capitalizeWord is the shared
 * formatting step for both the row text and the tap payload.
 */
package com.fensatec.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.fragment.GeoFenceSecondFragment;
import com.fensatec.models.GeofenceModel;

public class FragmentGeofenceAcceptedAdapter extends RecyclerView.Adapter<FragmentGeofenceAcceptedAdapter.MyViewHolder> {

    /**
     * Static, so every instance of this adapter shares the fragment passed to the most recent
     * constructor call.
     */
    public static  GeoFenceSecondFragment oneFragment;
    public FragmentGeofenceAcceptedAdapter(GeoFenceSecondFragment fragment) {
        this.oneFragment = fragment;
    }
    @Override
    public FragmentGeofenceAcceptedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.row_location_request_pending_item, parent, false);
        FragmentGeofenceAcceptedAdapter.MyViewHolder myViewHolder = new FragmentGeofenceAcceptedAdapter.MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(FragmentGeofenceAcceptedAdapter.MyViewHolder holder, int position) {
        // Taken from the shared accepted list by position and final so the click handler captures
        // this row's entry.
        final GeofenceModel.AcceptedRqOD data = Application.GapOdModelMain.getAcceptedReqOd().get(position);
        String _locationName = data.getLocationName();
        holder.tv_location_name.setText(capitalizeWord(_locationName));
        // The same date conversion is repeated in the click handler, so the detail screen receives
        // the text the row displays.
        holder.tv_date.setText(Application.convertIsoDatetoSpecificFormat(data.getCreatedDatetime()));

        holder.arrow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capitalizeWord(_locationName);
                // Sends the capitalised name and formatted date, but the address exactly as
                // stored.
                oneFragment.callDetailsActivity(capitalizeWord(_locationName),Application.convertIsoDatetoSpecificFormat(data.getCreatedDatetime()),data.getAddress());
            }
        });
    }

    @Override
    public int getItemCount() {
        return Application.GapOdModelMain.getAcceptedReqOd().size();
    }

    public class  MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv_location_name,tv_date;
        LinearLayout arrow_layout;
        TextView approve_od_time,from_date,approve_name,approve_od_purpose,geo_address;
        ImageButton approve_leave_img,reject_leave_image,apply_leave_arrow,approve_leave_without_comment;
        public MyViewHolder(View view) {
            super(view);
            tv_location_name=view.findViewById(R.id.tv_location_name);
            tv_date=view.findViewById(R.id.tv_date);
            arrow_layout=view.findViewById(R.id.arrow_layout);

        }
    }

    /**
     * Splits on single whitespace characters, upper-cases the first character of each non-empty
     * word with the default locale, and rejoins the words with one space; for example "  main
     * gate" gives "Main Gate". A null argument throws NullPointerException at split.
     */
    public static String capitalizeWord(String str) {
        String words[] = str.split("\\s");
        String capitalizeWord = "";
        for (String w : words) {
            // consecutive or leading whitespace yields empty words
            if (w.isEmpty()) {
                continue;
            }
            String first = w.substring(0, 1);
            String afterfirst = w.substring(1);
            capitalizeWord += first.toUpperCase() + afterfirst + " ";
        }
        // Removes the single trailing space left by the loop; input made only of whitespace
        // returns an empty string.
        return capitalizeWord.trim();
    }
}
