/*
 * Shows a plain list of title-cased show names with no ad rows and no selection highlight. Row
 * positions equal list indices, so binding and the holder's click handler both use the position
 * directly. Taps on a row's root view go to a static listener typed as
 * PodcastsShowTabAdapter.OnShowItemClickListener. Because it is static on this class, all
 * instances of this adapter share it, but it is separate from the field of the same name in
 * PodcastsShowTabAdapter.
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

public class PodcastsStationShowTabAdapter extends RecyclerView.Adapter<PodcastsStationShowTabAdapter.DataObjectHolder> {

    private List<Show> listShows;
    private static PodcastsShowTabAdapter.OnShowItemClickListener onClickListener;
    private Context mcontext;
    private String LOG_TAG="PodcastsShowsListAdapter";
    private static final int ITEM_TYPE = 0;
    int selectedpos=0;
    OnPodcastsShowItemClickListener onPodcastsShowItemClickListener;

    public PodcastsStationShowTabAdapter(Context mcontext, List<Show> listShows) {
        this.listShows = listShows;
        this.mcontext=mcontext;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns ITEM_TYPE, so the holder is never null.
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
            // Only the name is set; binding leaves the rl_item background unchanged, and no click
            // handling is attached here.
            final Show objshow = listShows.get(position);
            holder.tv_show_name.setText(getCapitalLetter(objshow.getShow_name()));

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

        TextView tv_show_name,tv_left_id,tv_right_id,tv_item_location,tv_left_location,tv_right_location;
        ImageView iv_logo,iv_left_logo,iv_right_logo;
        AdView madview;
        int HOLDER;
        RelativeLayout rel_item;



        public DataObjectHolder(View itemView,int viewtype) {
        super(itemView);

            // Only tv_show_name and rel_item are looked up; the other view fields stay null.
            if(viewtype==ITEM_TYPE) {
                tv_show_name=(TextView)itemView.findViewById(R.id.tv_fmname);
                rel_item=(RelativeLayout)itemView.findViewById(R.id.rl_item);
                HOLDER=ITEM_TYPE;
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if(onClickListener!=null) {
                // With no extra rows, the layout position is the list index.
                onClickListener.onItemClick(getLayoutPosition());
            }
        }
    }


    public void setOnItemClickListener(PodcastsShowTabAdapter.OnShowItemClickListener myClickListener) {
        this.onClickListener = myClickListener;
    }

    public interface OnShowItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Splits on single spaces and rebuilds each word as an upper-case first letter plus a
     * lower-case rest, each followed by a space: "JAZZ night" gives "Jazz Night ". An exception
     * from an empty word or a null input is swallowed, and the partial result is returned.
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
