/*
 * Shows a single-type RecyclerView list of show names, title-cased by getCapitalLetter, and marks
 * one row as selected. Tapping a row's rl_item layout reports the position and raw show name to an
 * OnPodcastsShowItemClickListener. It then stores that position in selectedpos and rebinds every
 * row, so only the new selection carries the separator colour. A separate static
 * OnShowItemClickListener, set through setOnItemClickListener, receives taps on the row's root
 * view with only the layout position.
 */
package com.sollenix.radioapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.callback.OnPodcastsShowItemClickListener;
import com.sollenix.radioapp.model.Show;

import java.util.List;

public class PodcastsShowTabAdapter extends RecyclerView.Adapter<PodcastsShowTabAdapter.DataObjectHolder> {

    private List<Show> listShows;
    /**
     * Static, so one listener is shared by every instance of this adapter; the last
     * setOnItemClickListener call on any instance replaces it for all of them.
     */
    private static OnShowItemClickListener onClickListener;
    private Context mcontext;
    private String LOG_TAG="PodcastsShowsListAdapter";
    private static final int ITEM_TYPE = 0;
    /**
     * Index of the highlighted row; it starts at the constructor argument and changes on each
     * rl_item tap.
     */
    int selectedpos=0;
    OnPodcastsShowItemClickListener onPodcastsShowItemClickListener;

    public PodcastsShowTabAdapter(Context mcontext, List<Show> listShows,int selectedpos) {
        this.listShows = listShows;
        this.mcontext=mcontext;
        this.selectedpos=selectedpos;
        // The context must implement OnPodcastsShowItemClickListener, or this cast throws
        // ClassCastException while the adapter is being built.
        onPodcastsShowItemClickListener= (OnPodcastsShowItemClickListener) mcontext;
    }

    public PodcastsShowTabAdapter(Context mcontext, List<Show> listShows, OnPodcastsShowItemClickListener monPodcastsShowItemClickListener ,int selectedpos) {
        this.listShows = listShows;
        this.mcontext=mcontext;
        this.onPodcastsShowItemClickListener=monPodcastsShowItemClickListener;
        this.selectedpos=selectedpos;
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns ITEM_TYPE, so the branch below always runs and the holder
        // is never null.
        DataObjectHolder holder = null;
        if(viewType==ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shows_podcasts, parent, false);
            holder = new DataObjectHolder(view,viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        final Show objshow = listShows.get(position);
        holder.tv_show_name.setText(getCapitalLetter(objshow.getShow_name()));
        // The anonymous listener captures the bind-time position and show, so a tap reports the
        // row as it was last bound.
        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the raw show name, not the title-cased text on screen.
                // selectedpos is set before notifyDataSetChanged so that rebinding every row moves
                // the highlight.
                onPodcastsShowItemClickListener.onItemclick(position,objshow.getShow_name());
                selectedpos=position;
                notifyDataSetChanged();
            }
        });
        // highlight the selected show
        if(selectedpos==0 && position==0){
            holder.rel_item.setBackgroundResource(R.color.podacasts_station_seperator);
        }
        else if(selectedpos==position) {
            holder.rel_item.setBackgroundResource(R.color.podacasts_station_seperator);

        }
        else{
            // Holders are recycled and may still carry the selected colour, so every other row is
            // reset to white explicitly.
            holder.rel_item.setBackgroundResource(R.color.white);
        }


    }

    @Override
    public int getItemCount() {
        // An empty list yields 0 rows.
        if(listShows.size()>0) {
            return listShows.size();
        }else{
            if(listShows!=null)
                return listShows.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
            return ITEM_TYPE;

    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        /**
         * Only tv_show_name and rel_item are looked up in this adapter; the other view fields stay
         * null.
         */
        TextView tv_show_name,tv_left_id,tv_right_id,tv_item_location,tv_left_location,tv_right_location;
        ImageView iv_logo,iv_left_logo,iv_right_logo;
        AdView madview;
        int HOLDER;
        RelativeLayout rel_item;



        public DataObjectHolder(View itemView,int viewtype) {
        super(itemView);

            if(viewtype==ITEM_TYPE) {
                tv_show_name=(TextView)itemView.findViewById(R.id.tv_fmname);
                rel_item=(RelativeLayout)itemView.findViewById(R.id.rl_item);
                HOLDER=ITEM_TYPE;
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition equals the list index here because this list has no extra rows.
            if(onClickListener!=null) {
                onClickListener.onItemClick(getLayoutPosition());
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
     * Title-cases each space-separated word and appends a space after each one, so "morning SHOW"
     * becomes "Morning Show " with a trailing space. An empty word from two adjacent spaces makes
     * substring throw, and the catch then returns only the words built so far. A null input
     * returns the empty string.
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
