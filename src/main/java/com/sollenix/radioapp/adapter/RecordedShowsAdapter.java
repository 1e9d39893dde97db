/*
 * Lists stations in a RecyclerView with an ad row after every five stations. getItemViewType marks
 * every sixth row as an ad, and getItemCount adds those rows to the station count. Binding and
 * clicks map a row back to a station index by subtracting one for every six rows above it. Each
 * station row shows a name, a location and a logo. The listener set through setOnItemClickListener
 * receives the station index, not the row position.
 */
package com.sollenix.radioapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.model.Stations;

import java.util.List;

public class RecordedShowsAdapter extends RecyclerView.Adapter<RecordedShowsAdapter.DataObjectHolder> {
    List<Stations> listStations;
    private static final int ITEM_TYPE = 0;
    private static final int AD_TYPE = 1;
    Context mcontext;


    /**
     * Static, so every instance shares it, and the static holder class reads it at click time
     * without needing a reference to the adapter.
     */
    private static OnShowItemClickListener myClickListener;

    /**
     * A static nested holder can use ITEM_TYPE, AD_TYPE and the static listener, but it cannot
     * reach the adapter's list or context.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int HOLDER;
        TextView tv_station_name;
        RelativeLayout rel_item;
        TextView tv_item_location;
        ImageView iv_logo;
        ImageView iv_left_logo;
        TextView tv_left_id, tv_left_location;
        ImageView iv_right_logo;
        TextView tv_right_id, tv_right_location;


        AdView madview;

        public DataObjectHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == AD_TYPE) {

                // Each ad holder requests its ad once, when it is built; binding never touches it
                // again.
                madview = (AdView) itemView.findViewById(R.id.adView);
                AdRequest adreq = new AdRequest.Builder().build();
                madview.loadAd(adreq);
                HOLDER = AD_TYPE;

            } else {
                tv_station_name = (TextView) itemView.findViewById(R.id.tv_fmname);
                rel_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
                tv_item_location = (TextView) itemView.findViewById(R.id.tv_locationname);
                iv_logo = (ImageView) itemView.findViewById(R.id.iv_item_logo);
                HOLDER = ITEM_TYPE;
                itemView.setOnClickListener(this);
            }


        }


        @Override
        public void onClick(View view) {
            if (myClickListener != null) {
                // Row 8 maps to 8 - 8/6 = 7, the eighth station, because row 5 is an ad.
                int pos = getLayoutPosition() - Math.round(getLayoutPosition() / 6);
                myClickListener.onItemClick(pos);
            }
        }
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Null is returned only for an unknown view type, and getItemViewType never produces one.
        DataObjectHolder holder = null;
        if (viewType == ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recorded_stations, parent, false);

            holder = new DataObjectHolder(view, viewType);
        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_recordedshow_main, parent, false);
            holder = new DataObjectHolder(view, viewType);
        }
        return holder;
    }


    public RecordedShowsAdapter(Context context, List<Stations> listStations) {
        this.mcontext = context;
        this.listStations = listStations;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        if (holder.HOLDER != AD_TYPE) {

            // Must stay identical to the mapping in the click handler, or a tap would report a
            // different station from the one shown.
            int pos = position - Math.round(position / 6);

            Stations objstations = listStations.get(pos);
            holder.tv_station_name.setText(objstations.getStation_name());
            holder.tv_item_location.setText(objstations.getLocation());

            // getDimension returns pixels as a float. It is rounded here so Glide loads a square
            // bitmap, logo1_size pixels on each side and center-cropped.
            Glide.with(mcontext)
                    .load(listStations.get(pos).getLogo())
                    .asBitmap()
                    .centerCrop()
                    .override(Math.round(mcontext.getResources().getDimension(R.dimen.logo1_size)), Math.round(mcontext.getResources().getDimension(R.dimen.logo1_size)))
                    .into(holder.iv_logo);
        }
    }


    @Override
    public int getItemCount() {

        int i;

        // A non-empty list adds (size - 1)/5 ad rows. 10 stations give 10 + 9/5 = 11 rows, because
        // a second ad would need an eleventh station after it.
        if (listStations.size() > 0) {
            int size = listStations.size() + Math.round((listStations.size() - 1) / 5);
            Log.d("recordedshowAdapter", " adapter " + size);

            // One extra row after every five stations when more follow. Six stations give 7 rows,
            // with the ad at position 5 and the sixth station at position 6.
            i = listStations.size() + Math.round((listStations.size() - 1) / 5);
        } else {
            // Reached only with an empty list, so this returns 0.
            i = listStations != null ? listStations.size() : 0;
        }
        return i;
    }


    @Override
    public int getItemViewType(int position) {
        // Row positions 5, 11, 17 and so on are ads, the sixth row of each group of six.
        return (position + 1) % 6 == 0 ? AD_TYPE : ITEM_TYPE;
    }

    public interface OnShowItemClickListener {
        public void onItemClick(int position);
    }


    /**
     * Assigns the static field, so every RecordedShowsAdapter instance shares the latest listener.
     */
    public void setOnItemClickListener(OnShowItemClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }


}
