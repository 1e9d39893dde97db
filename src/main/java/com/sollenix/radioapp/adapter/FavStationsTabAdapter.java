/*
 * Feeds a RecyclerView with the user's favourite stations followed by one banner-ad row, built
 * from the list given at construction. getItemCount and getItemViewType agree that the row whose
 * index equals the list size is the ad, so station rows map one-to-one onto list indices. Each
 * station row shows logo, name, location and like count, and its play, stop and remove buttons
 * pass the row index to the OnFavouriteChangeListener supplied by the owner. On bind, the
 * play/stop toggle reads shared state from AppSession and PlayerService, so a change in that state
 * reaches a row only when the row is bound again or one of its buttons is tapped.
 */
package com.sollenix.radioapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.callback.OnFavouriteChangeListener;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.Utils;

import java.util.List;

public class FavStationsTabAdapter extends RecyclerView.Adapter<FavStationsTabAdapter.CustomViewHolder> {
    private static final int AD_TYPE = 1;
    private static int _position = 0;
    /**
     * Held in a static field, so the listener set through any adapter instance is the one that
     * every row of every instance calls; null means row taps are ignored.
     */
    private static OnShowItemClickListener onClickListener;
    private static final int ITEM_TYPE = 0;
    private String LOG_TAG = "ShowsAdapter";
    private List<Stations> mstationitem;
    private Context mcontext;

    OnFavouriteChangeListener favouriteChangeListener;

    /**
     * Stores the list reference, so later changes to the list show only after the owner notifies
     * the adapter; the favourite listener is called from the button handlers without a null check,
     * so it must be non-null.
     */
    public FavStationsTabAdapter(Context context, List<Stations> mstationitem,OnFavouriteChangeListener favouriteChangeListener) {
        this.mstationitem = mstationitem;
        this.mcontext = context;
        this.favouriteChangeListener = favouriteChangeListener;

    }

    @Override
   public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType returns only ITEM_TYPE or AD_TYPE, so one of the branches below always
        // fills this.
        CustomViewHolder holder = null;
        if (viewType == ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_favourite_station, parent, false);
            holder = new CustomViewHolder(view, viewType);
        }
        else if (viewType == AD_TYPE){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_view_fav_stations, parent, false);
            holder = new CustomViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder,  int position) {
        // Ad rows need no binding, because their AdView is loaded once when the holder is created.
        if (holder.HOLDER != AD_TYPE) {
            // The ad row comes last, so the adapter position is already the list index; the final
            // copy lets the click handlers below capture it.
            final int pos = position;
            Stations objStations = mstationitem.get(pos);
            Log.d("alexmon", "layout position : " + position + " list position : " + pos);
            // Only the station at the index that AppSession records as playing may show the stop
            // button, and only while PlayerService reports the play state; every other row is
            // reset to play, which matters because holders are recycled.
            if(pos == AppSession.getInstance().getFavoritePlay()) {
                Log.d("favstation","position"+ AppSession.getInstance().getFavoritePlay());
                if (PlayerService.mediaPlayerState != null) {
                    // The comparison ignores case, and any other non-null state shows the play
                    // button.
                    if (PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play")) {
                        holder.iv_stop.setVisibility(View.VISIBLE);
                        holder.iv_play.setVisibility(View.GONE);
                    } else {
                        holder.iv_play.setVisibility(View.VISIBLE);
                        holder.iv_stop.setVisibility(View.GONE);
                    }
                }
            }
            else{
                holder.iv_play.setVisibility(View.VISIBLE);
                holder.iv_stop.setVisibility(View.GONE);
            }
            holder.tv_stlocation.setText(objStations.getLocation());
            holder.tv_stname.setText(objStations.getStation_name());
            holder.tv_fbfollowers.setText(Utils.checkNull(objStations.getFbLikeCount(),"0"));
                // Loads the logo as a bitmap scaled to fit within 120 by 120 pixels, caching both
                // the source and the resized result on disk.
                Glide.with(mcontext).load(objStations.getLogo()).asBitmap().fitCenter().override(120,120).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_logo);

            // Passes this index to the listener's onlike and then swaps the buttons right away
            // instead of waiting for a rebind.
            holder.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favouriteChangeListener.onlike(pos);
                    holder.iv_stop.setVisibility(View.VISIBLE);
                    holder.iv_play.setVisibility(View.GONE);

                }
            });

            // Stop reports the index through onItemClick and flips the buttons back to play
            // locally.
            holder.iv_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favouriteChangeListener.onItemClick(pos);
                    holder.iv_play.setVisibility(View.VISIBLE);
                    holder.iv_stop.setVisibility(View.GONE);
                }
            });
            // Removal only reports the index through ondislike; this adapter neither edits
            // mstationitem nor notifies itself here, so the row stays until the list owner does
            // so.
            holder.iv_remove_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    favouriteChangeListener.ondislike(pos);

                    Log.d("alexmon", " click layout position : " + position + " list position : " + pos);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the trailing ad, while an empty list gives zero rows so no lone ad
        // appears; for example, 3 stations give 4 rows with the ad at index 3.
        return mstationitem.size() > 0 ? mstationitem.size()+1 : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // the single ad row sits after the last station
        if(position == mstationitem.size()){
            return AD_TYPE;
        }
        return ITEM_TYPE;

    }

    public void setOnItemClickListener(OnShowItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnShowItemClickListener {
        public void onItemClick(int position);
    }


    /**
     * HOLDER records the view type at creation so onBindViewHolder can tell ad rows apart without
     * asking the adapter again.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_logo;
        TextView tv_stname, tv_stlocation, tv_fbfollowers;
        ImageView iv_play, iv_stop;

        ImageView iv_remove_favourite;
        AdView madview;
        int HOLDER;

        public CustomViewHolder(View itemView, int viewType) {

            super(itemView);
            if (viewType == AD_TYPE) {
                // Requests an ad once per created holder, so a recycled ad holder keeps the ad it
                // has already loaded.
                madview = (AdView) itemView.findViewById(R.id.adView);
                AdRequest adreq = new AdRequest.Builder().build();
                madview.loadAd(adreq);
                HOLDER = AD_TYPE;
            }
            else {
                iv_logo = (ImageView)itemView.findViewById(R.id.iv_companylogo);
                iv_play = (ImageView)itemView.findViewById(R.id.iv_play);
                iv_stop = (ImageView)itemView.findViewById(R.id.iv_stop);
                iv_remove_favourite = (ImageView)itemView.findViewById(R.id.iv_removefromfav);
                tv_stname = (TextView)itemView.findViewById(R.id.tv_fmname);
                tv_stlocation = (TextView)itemView.findViewById(R.id.tv_locationname);
                tv_fbfollowers = (TextView)itemView.findViewById(R.id.tv_likecount);
                // Only station rows get a row-wide click handler, so ad rows forward no taps.
                itemView.setOnClickListener(this);
                HOLDER = ITEM_TYPE;
            }
        }

        @Override
        public void onClick(View view) {
            if (onClickListener != null) {
                // The layout position is used directly, and it equals the list index because the
                // ad row is last.
                int pos = getLayoutPosition();
                onClickListener.onItemClick(pos);
            }
        }
    }
}
