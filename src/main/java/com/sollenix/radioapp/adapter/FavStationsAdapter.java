/*
 * Lists favourite radio stations with logo, name, location and like count, with a banner ad row
 * after every five stations. Each station row toggles between play and stop icons. Binding derives
 * the icon from the favourite-play index in AppSession and the static
 * PlayerService.mediaPlayerState. Taps swap the icons at once and report the list index to an
 * OnFavouriteChangeListener. Play is only reported for stations whose active flag is "YES"; the
 * others get a toast instead.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.callback.OnFavouriteChangeListener;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.Utils;

import java.util.List;

public class FavStationsAdapter extends RecyclerView.Adapter<FavStationsAdapter.CustomViewHolder>
{
    private static final int ITEM_TYPE = 0; // regular list item
    private static final int AD_TYPE = 1; // banner ad


    /**
     * The caller's list; the indexes passed to listeners point into it.
     */
    private List<Stations> mstationitem;
    private String LOG_TAG = "ShowsAdapter";
    private Context mcontext;
    private static int _position = 0;
    /**
     * Static, so every FavStationsAdapter shares the last listener set through
     * setOnItemClickListener.
     */
    private static OnShowItemClickListener onClickListener;
    OnFavouriteChangeListener favouriteChangeListener;



    public FavStationsAdapter(Context context, List<Stations> listStation,OnFavouriteChangeListener onFavouriteChangeListener)
    {
        this.mstationitem=listStation;
        this.mcontext=context;
        this.favouriteChangeListener=onFavouriteChangeListener;
    }

    /**
     * Inflates the station or ad layout by view type; the holder constructor binds the matching
     * views.
     */
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        CustomViewHolder holder =null;

        if(viewType==ITEM_TYPE)
        {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_favourite_stations,parent,false);
            holder= new CustomViewHolder(view,viewType);
        }
        else if(viewType==AD_TYPE)
        {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_fav_stations,parent,false);
            holder=new CustomViewHolder(view,viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        if (holder.HOLDER == AD_TYPE) {

        } else {

            // map adapter position to list index, skipping ad rows
            final int pos = position - (Math.round(position / 6));
            // Position 23 is an ad; position 24 maps to 24 - 24/6 = 20, the twenty-first station.
            final Stations objStations = mstationitem.get(pos);

            Log.d("stationdebug","layout position : "+position+ " list position : "+pos);

            // Stop shows only when this index equals AppSession's favourite-play index and the
            // player state equals the play value, ignoring case; a matching row with any other
            // non-null state shows play.
            if(pos==AppSession.getInstance().getFavoritePlay())
            {
                Log.d("favstation","position"+AppSession.getInstance().getFavoritePlay());
                // With a null state neither icon is set here, so a matching row keeps the
                // visibility from its holder's previous bind.
                if(PlayerService.mediaPlayerState!=null) {
                    if (PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play")) {
                        holder.iv_stop.setVisibility(View.VISIBLE);
                        holder.iv_play.setVisibility(View.GONE);
                    } else {
                        holder.iv_play.setVisibility(View.VISIBLE);
                        holder.iv_stop.setVisibility(View.GONE);
                    }

                }
            }
            else
            {
                // Rows other than the favourite-play index always show play.
                holder.iv_play.setVisibility(View.VISIBLE);
                holder.iv_stop.setVisibility(View.GONE);

            }

            holder.tv_stlocation.setText(objStations.getLocation());
            holder.tv_stname.setText(objStations.getStation_name());
            // Utils.checkNull is given "0" as the fallback for the like count.
            holder.tv_fbfollowers.setText(Utils.checkNull(objStations.getFbLikeCount(),"0"));


            // fitCenter scales the logo to fit inside the view without cropping.
            Glide.with(mcontext).load(objStations.getLogo()).asBitmap().fitCenter().into(holder.iv_logo);

            holder.iv_play.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // isActive is compared ignoring case, so "yes" also counts; the icons swap
                    // here without waiting for playback, and onlike receives the list index.
                    if (objStations.isActive().equalsIgnoreCase("YES")) {
                        favouriteChangeListener.onlike(pos);
                        holder.iv_stop.setVisibility(View.VISIBLE);
                        holder.iv_play.setVisibility(View.GONE);
                    }
                    else
                    {
                        // Inactive stations show the no_onair message and keep the play icon.
                        Toast.makeText(mcontext,R.string.no_onair,Toast.LENGTH_SHORT).show();

                    }


                }
            });

            // Stop goes through the listener's onItemClick, not the static row-click listener, and
            // then restores the play icon.
            holder.iv_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    favouriteChangeListener.onItemClick(pos);
                    holder.iv_play.setVisibility(View.VISIBLE);
                    holder.iv_stop.setVisibility(View.GONE);
                }
            });


            // Removal reports the list index to ondislike; position is the adapter position
            // captured at bind, logged beside it.
            holder.iv_remove_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    favouriteChangeListener.ondislike(pos);
                    Log.d("stationdebug"," click layout position : "+position+ " list position : "+pos);

                }
            });



        }
    }
    @Override
    public int getItemCount()
    {
        int size=mstationitem.size();
        Log.d("listdebug",size+"");
        // Same ad-slot formula as the other adapters: 5 stations give 5 rows, 6 give 7, 12 give
        // 14.
        return mstationitem.size()>0?mstationitem.size()+(Math.round((mstationitem.size() - 1)/5)):(mstationitem.size());
    }

    // every sixth row is an ad
    @Override
    public int getItemViewType(int position)
    {
        // Positions 5, 11, 17 and so on hold ads.
        if((position+1)%6==0)
        {
            return AD_TYPE;
        }
        else
        {
            return ITEM_TYPE;
        }
    }

    public interface OnShowItemClickListener
    {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(final OnShowItemClickListener onclickListener)
    {
        FavStationsAdapter.onClickListener = onclickListener;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_stname,tv_stlocation,tv_fbfollowers;
        ImageView iv_logo,iv_play,iv_stop,iv_remove_favourite;
        AdView madview;
        /**
         * AD_TYPE marks ad rows; station rows set ITEM_TYPE, and onBindViewHolder skips ad rows by
         * checking it.
         */
        int HOLDER;
        public CustomViewHolder(View itemView,int viewType) {
            super(itemView);
            if (viewType==AD_TYPE)
            {
                madview=(AdView) itemView.findViewById(R.id.adView);
                AdRequest adreq=new AdRequest.Builder().build();
                madview.loadAd(adreq);
                HOLDER=AD_TYPE;
            }

            else {
                iv_logo = (ImageView) itemView.findViewById(R.id.iv_companylogo);
                iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
                iv_stop = (ImageView) itemView.findViewById(R.id.iv_stop);
                iv_remove_favourite = (ImageView) itemView.findViewById(R.id.iv_removefromfav);
                tv_stname = (TextView) itemView.findViewById(R.id.tv_fmname);
                tv_stlocation = (TextView) itemView.findViewById(R.id.tv_locationname);
                tv_fbfollowers = (TextView) itemView.findViewById(R.id.tv_likecount);
                // Only station rows get a whole-row click handler.
                itemView.setOnClickListener(this);
                HOLDER = ITEM_TYPE;
            }
        }

        @Override
        public void onClick(View view)
        {
            if (onClickListener != null)
            {
                // Maps the layout position to the list index with the same rule as binding: layout
                // position 8 gives 8 - 1 = 7.
                int pos=getLayoutPosition()-(Math.round((getLayoutPosition()/6)));
                onClickListener.onItemClick(pos);
            }
        }
    }
}
