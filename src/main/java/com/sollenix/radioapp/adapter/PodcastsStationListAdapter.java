/*
 * Lists radio stations with name and logo, striped by list index, with an ad banner row after
 * every five stations. getItemCount adds (size - 1) / 5 ad rows and every sixth row is AD_TYPE.
 * Binding and clicks subtract position / 6 to recover the station index. Glide loads each
 * station's logo into the row's ImageView. Clicks on station rows reach a static
 * OnStationItemClickListener shared by all instances.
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

public class PodcastsStationListAdapter extends RecyclerView.Adapter<PodcastsStationListAdapter.DataObjectHolder> {

    Context mcontext;
    List<Stations> listStations;
    private static final int ITEM_TYPE = 0;
    private static final int AD_TYPE = 1;
    private static OnStationItemClickListener myClickListener;
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for an unknown view type, which getItemViewType never returns.
        DataObjectHolder holder=null;

        if(viewType==ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_podcasts_station_list, parent, false);

            holder = new DataObjectHolder(view,viewType);
        }else if(viewType==AD_TYPE){
            View view=LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_view_podcastsstation,parent,false);
            holder=new DataObjectHolder(view,viewType);
        }



        return holder;
    }

    public PodcastsStationListAdapter(Context mcontext, List<Stations> listStations) {
        this.mcontext = mcontext;
        this.listStations = listStations;

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        if(holder.HOLDER!=AD_TYPE) {
            // skip the ad rows before this position
            int pos = position - (Math.round(position / 6));
            // Parity comes from the station index, not the row, so stripes keep alternating across
            // ad rows. Row 4 holds station 4 and is white, row 5 is the ad, and row 6 holds
            // station 5 and gets the separator colour.
            if (pos % 2 == 1) {

                holder.rel_item.setBackgroundResource(R.color.podacasts_station_seperator);
            } else {

                // Recycled rows may carry the other colour, so both branches set the background
                // explicitly.
                holder.rel_item.setBackgroundResource(R.color.white);
            }
            Stations objstations = listStations.get(pos);
            holder.tv_station_name.setText(objstations.getStation_name());

            // getDimension returns pixels as a float and is rounded, so Glide decodes a square
            // bitmap of logo1_size, centre-cropped, into iv_logo. mcontext must be non-null for
            // both Glide and the resource lookup.
            Glide.with(mcontext).load(listStations.get(pos).getLogo()).asBitmap().centerCrop()
                    .override(Math.round(mcontext.getResources().getDimension(R.dimen.logo1_size)),
                            Math.round(mcontext.getResources().getDimension(R.dimen.logo1_size))
                    ).into(holder.iv_logo);
        }

    }

    @Override
    public int getItemCount() {
        // One extra row after every five stations when more follow. For example, 12 stations
        // give 14 rows.
        if(listStations.size()>0) {
            int olcount=listStations.size()+ Math.round((listStations.size() - 1)/5);
            Log.d("recordedshowAdapter"," adapter "+olcount);
            return listStations.size()+ Math.round((listStations.size() - 1)/5);

        }else{
            if(listStations!=null)
                return listStations.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // every sixth row is an ad
        if ((position + 1) % 6 == 0) {
            return AD_TYPE;
        }

        return ITEM_TYPE;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView tv_station_name,tv_left_id,tv_right_id,tv_item_location,tv_left_location,tv_right_location;
        ImageView iv_logo,iv_left_logo,iv_right_logo;
        AdView madview;
        int HOLDER;
        RelativeLayout rel_item;



        public DataObjectHolder(View itemView,int viewtype) {
        super(itemView);

            // The ad is requested once when the holder is created, not on each bind.
            if(viewtype==AD_TYPE){
                madview=(AdView) itemView.findViewById(R.id.adView);
                AdRequest adreq=new AdRequest.Builder().build();
                madview.loadAd(adreq);
                HOLDER=AD_TYPE;

            }else {
                tv_station_name=(TextView)itemView.findViewById(R.id.tv_fmname);
                rel_item=(RelativeLayout)itemView.findViewById(R.id.rl_item);
                iv_logo=(ImageView)itemView.findViewById(R.id.iv_item_logo);
                HOLDER=ITEM_TYPE;
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (myClickListener != null) {
                // Same row-to-station mapping as binding: tapping row 12 reports station 12 - 2 =
                // 10.
                int p = getLayoutPosition()-(Math.round(getLayoutPosition()/6));
                myClickListener.onItemClick(p);
            }
        }
    }

    public void setOnItemClickListener(OnStationItemClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface OnStationItemClickListener {
        public void onItemClick(int position);
    }
}
