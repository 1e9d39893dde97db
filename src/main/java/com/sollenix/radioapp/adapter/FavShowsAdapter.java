/*
 * Lists favourite shows with image, name, plain-text description and show time, inserting a banner
 * ad row after every five shows. Binding and row clicks both turn an adapter position into a list
 * index by subtracting the number of ad rows before it. The favourite icon reports that index
 * through OnFavouriteChangeListener.ondislike. A row tap reports it to a static
 * OnShowItemClickListener shared by all instances.
 */
package com.sollenix.radioapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.callback.OnFavouriteChangeListener;
import com.sollenix.radioapp.model.Show;

import java.util.List;

public class FavShowsAdapter extends RecyclerView.Adapter<FavShowsAdapter.CustomViewHolder>
{
    /**
     * The caller's list, read directly by getItemCount and onBindViewHolder.
     */
    private List<Show> mshowlist;
    private Context mcontext;
    private static int _position = 0;
    /**
     * Static, so setting it on any FavShowsAdapter replaces the listener for all of them.
     */
    private static FavShowsAdapter.OnShowItemClickListener onClickListener;
    private String LOG_TAG = "ShowsAdapter";
    OnFavouriteChangeListener onFavouriteChangeListener;

    private static final int ITEM_TYPE = 0; // regular list item
    private static final int AD_TYPE = 1; // banner ad

    public FavShowsAdapter(Context context, List<Show> listShows, OnFavouriteChangeListener favouriteChangeListener)
    {
        this.mshowlist=listShows;
        this.mcontext=context;
        this.onFavouriteChangeListener=favouriteChangeListener;
    }




    /**
     * Picks the show or ad layout by view type; the holder constructor then finds the matching
     * views.
     */
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomViewHolder holder = null;

        if (viewType == ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fav_shows, parent, false);
            holder = new CustomViewHolder(view,viewType);
        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_fav_shows, parent, false);
            holder = new CustomViewHolder(view,viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position)
    {
        // Nothing to bind for ads; the holder's constructor already requested the ad.
        if(holder.HOLDER==AD_TYPE)
        {

        }
        else
        {
            // map adapter position to list index, skipping ad rows
            final int pos=position-(Math.round(position / 6));
            // Example: position 17 is an ad, and position 18 maps to 18 - 18/6 = 15, the sixteenth
            // show.
            Show objshow=mshowlist.get(pos);
            holder.mdate.setText(objshow.getShow_time_str());
            // centerCrop fills the image view and crops the overflow; Glide finishes the load
            // asynchronously.
            Glide.with(mcontext).load(mshowlist.get(pos).getImage_url()).asBitmap().centerCrop()
                    .into(holder.mprofile_image);
            holder.mrjname.setText(mshowlist.get(pos).getShow_name());
            // Html.fromHtml parses the description markup and toString keeps only its text; trim
            // strips surrounding whitespace, such as line breaks that block tags leave behind.
            String htmlFormates= Html.fromHtml(objshow.getShow_desc()).toString();
            holder.mcontent.setText(htmlFormates.trim());
            holder.mdate.setText(objshow.getShow_time_str());

            // Reports the list index captured at bind time; the listener decides what removing a
            // favourite does.
            holder.mimagefav.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    onFavouriteChangeListener.ondislike(pos);
                }
            });



        }
    }

    @Override
    public int getItemCount() {
    // Adds (size - 1) / 5 ad rows: 5 shows give 5 rows, 6 give 7, and an empty list gives 0.
    return mshowlist.size()>0?mshowlist.size()+(Math.round((mshowlist.size() - 1)/5)):(mshowlist!=null?mshowlist.size():0);
    }

    // every sixth row is an ad
    @Override
    public int getItemViewType(int position) {
        // True for positions 5, 11, 17 and so on.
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

    public void setOnItemClickListener(final FavShowsAdapter.OnShowItemClickListener onclickListener)
    {
        FavShowsAdapter.onClickListener = onclickListener;
    }



    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mrjname,mdate;
        TextView mcontent;
        ImageView mimagefav,mprofile_image;
        int HOLDER;
        AdView madview;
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

                mprofile_image = (ImageView) itemView.findViewById(R.id.iv_rjimage);
                mrjname = (TextView) itemView.findViewById(R.id.tv_rjname);
                mcontent = (TextView) itemView.findViewById(R.id.tv_secondrjname);
                mdate = (TextView) itemView.findViewById(R.id.tv_date);
                mimagefav = (ImageView) itemView.findViewById(R.id.iv_addtofav);
                // Only show rows get a row click handler, and it reports the mapped list index.
                itemView.setOnClickListener(this);
                HOLDER = ITEM_TYPE;
            }
        }


        @Override
        public void onClick(View view) {
            if (onClickListener != null)
            {
                // Layout position 13 gives 13 - 2 = 11, matching the index onBindViewHolder used
                // for that row.
                int pos=getLayoutPosition()-(Math.round((getLayoutPosition()/6)));
                onClickListener.onItemClick(pos);
            }
        }
    }


}
