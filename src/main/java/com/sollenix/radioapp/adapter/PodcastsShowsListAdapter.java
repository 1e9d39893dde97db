/*
 * Lists show names with an ad banner row after every five shows, translating between adapter rows
 * and list indices in three places. getItemCount adds the ad rows and getItemViewType marks every
 * sixth row as AD_TYPE. onBindViewHolder and the holder's click handler both subtract position / 6
 * to get back the show index. Each holder records its type in HOLDER so binding can skip ad rows.
 * Clicks on show rows go to a static OnShowItemClickListener shared by all instances.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.model.Show;

import java.util.List;

public class PodcastsShowsListAdapter extends RecyclerView.Adapter<PodcastsShowsListAdapter.DataObjectHolder> {

    private List<Show> listShows;
    private static OnShowItemClickListener onClickListener;
    private Context mcontext;
    private String LOG_TAG="PodcastsShowsListAdapter";
    private static final int ITEM_TYPE = 0;
    private static final int AD_TYPE = 1;
    public PodcastsShowsListAdapter(Context mcontext,List<Show> listShows) {
        this.listShows = listShows;
        this.mcontext=mcontext;
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown viewType would leave this null, but getItemViewType yields only ITEM_TYPE or
        // AD_TYPE.
        DataObjectHolder holder = null;
        if(viewType==ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shows_podcasts, parent, false);
            holder = new DataObjectHolder(view,viewType);
        }else if(viewType==AD_TYPE){
            View view=LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_view_podcastsshow_main,parent,false);
            holder=new DataObjectHolder(view,viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        // Ad rows have no text view to fill; their ad was requested when the holder was created.
        if(holder.HOLDER!=AD_TYPE) {
            // skip the ad rows before this position
            int pos = position - (Math.round(position / 6));
            // position / 6 is integer division, so Math.round receives a whole number already. Row
            // 6 maps to 6 - 1 = 5, the first show after the ad at row 5, and row 13 maps to 13 - 2
            // = 11.
            Show objshow = listShows.get(pos);

            holder.tv_show_name.setText(getCapitalLetter(objshow.getShow_name()));
        }
    }

    @Override
    public int getItemCount() {
        // With 5 shows, (5 - 1) / 5 = 0 and no ad row appears. With 6 shows, one ad sits at row 5
        // and the sixth show at row 6.
        if(listShows.size()>0) {
            // Adds one extra row after every five shows when more follow. For example, 12 shows
            // give 14 rows, with ads at rows 5 and 11.
            int olcount=listShows.size()+ Math.round((listShows.size() - 1)/5);
            Log.d("recordedshowAdapter"," adapter "+olcount);
            return listShows.size()+ Math.round((listShows.size() - 1)/5);
        }else{
            if(listShows!=null)
                return listShows.size();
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

        TextView tv_show_name,tv_left_id,tv_right_id,tv_item_location,tv_left_location,tv_right_location;
        ImageView iv_logo,iv_left_logo,iv_right_logo;
        AdView madview;
        int HOLDER;
        RelativeLayout rel_item;



        public DataObjectHolder(View itemView,int viewtype) {
        super(itemView);

            // The ad request is built and sent once per created ad holder, so binding a recycled
            // ad row never requests a new ad.
            if(viewtype==AD_TYPE){
                madview=(AdView) itemView.findViewById(R.id.adView);
                AdRequest adreq=new AdRequest.Builder().build();
                madview.loadAd(adreq);
                HOLDER=AD_TYPE;

            }else {
                tv_show_name=(TextView)itemView.findViewById(R.id.tv_fmname);
                rel_item=(RelativeLayout)itemView.findViewById(R.id.rl_item);
                iv_logo=(ImageView)itemView.findViewById(R.id.iv_item_logo);
                HOLDER=ITEM_TYPE;
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if(onClickListener!=null) {
                // Uses the same row-to-index mapping as onBindViewHolder, so tapping row 7 reports
                // show index 6. Ad holders never register this handler.
                int p = getLayoutPosition()-(Math.round(getLayoutPosition()/6));
                onClickListener.onItemClick(p);
            }
        }
    }


    public void setOnItemClickListener(OnShowItemClickListener myClickListener) {
        this.onClickListener = myClickListener;
    }

    public interface OnShowItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Applies the same title-casing as the tab adapters: "NEWS hour" becomes "News Hour " with a
     * trailing space. An empty word or a null input ends the loop inside the catch, which returns
     * whatever was built.
     */
    private String getCapitalLetter(String inputString)
    {
        String stringOutput ="";
        try {

            String[] splitString = (inputString.split(" "));

            for (String aSplitString : splitString) {
                String firstLetter = aSplitString.substring(0, 1).toUpperCase();
                String restLetters = aSplitString.substring(1).toLowerCase();
                stringOutput = stringOutput + firstLetter + restLetters + " ";
            }
        }catch (Exception exp){}

        return stringOutput;
    }

}
