/*
 * Shows a list of stations as single-line rows and keeps one row highlighted as the current
 * selection. Binding sets each row's name and a click handler on its inner layout. That handler
 * reports the position to the listener given to the constructor, stores it in selectedpos and
 * rebinds every row so the highlight moves. Selection starts at row 0, so the first row is
 * highlighted before any click. A second, static listener set through setOnItemClickListener
 * receives clicks on the whole row view from the holder.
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
import com.sollenix.radioapp.callback.OnPodcastsStationItemClickListener;
import com.sollenix.radioapp.model.Stations;

import java.util.List;

public class PodacastsStationTabAdapter extends RecyclerView.Adapter<PodacastsStationTabAdapter.DataObjectHolder> {
    /**
     * The only view type: getItemViewType returns it for every position, so onCreateViewHolder
     * always inflates a station row and never returns null.
     */
    private static final int ITEM_TYPE = 0;
    /**
     * Static, so every instance of this adapter shares it and the last call to
     * setOnItemClickListener wins; the holder reads it on each click.
     */
    private static OnStationItemClickListener myClickListener;
    Context mcontext;
    List<Stations> listStations;
    OnPodcastsStationItemClickListener onPodcastsStationItemClickListener;
    /**
     * Position of the highlighted row, 0 until the first click.
     */
    int selectedpos = 0;

    public PodacastsStationTabAdapter(Context mcontext, List<Stations> listStations,
                                      OnPodcastsStationItemClickListener onPodcastsStationItemClickListener) {
        this.mcontext = mcontext;
        this.listStations = listStations;
        this.onPodcastsStationItemClickListener = onPodcastsStationItemClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DataObjectHolder dataObjectHolder = null;
        if (viewType == ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcasts_station_list, parent, false);
            dataObjectHolder = new DataObjectHolder(view, viewType);
        }
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        Stations objstations = listStations.get(position);
        holder.tv_station_name.setText(objstations.getStation_name());
        // Set on every bind so a recycled holder reports its current position; the constructor's
        // listener is told first, then the selection changes.
        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPodcastsStationItemClickListener.onItemclick(position);
                selectedpos = position;
                // Rebinds all rows so the old highlight turns white and the clicked row takes the
                // separator colour; without it no row would be redrawn.
                notifyDataSetChanged();
            }
        });
        // Every branch sets a background, which matters because recycled holders keep the colour
        // of their last row. With selectedpos 0, row 0 is highlighted and rows 1, 2 and so on are
        // white; after clicking row 3, only row 3 is highlighted.
        if (selectedpos == 0 && position == 0) {
            holder.rel_item.setBackgroundResource(R.color.podacasts_station_seperator);
        } else if (selectedpos == position) {
            holder.rel_item.setBackgroundResource(R.color.podacasts_station_seperator);
        } else {
            holder.rel_item.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows; otherwise the count is the list size, which is also 0 for an
        // empty list.
        int i = 0;
        if (listStations != null && listStations.size() > 0) {
            i = listStations.size();
        } else if (listStations != null) {
            i = listStations.size();
        }
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE;
    }

    /**
     * Writes the static field, so the listener applies to every instance of the adapter.
     */
    public void setOnItemClickListener(OnStationItemClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface OnStationItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Of the views it declares, only the station name and the item layout are looked up.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView iv_left_logo, iv_right_logo, iv_logo;
        TextView tv_left_id, tv_left_location, tv_right_location, tv_item_location, tv_station_name, tv_right_id;
        AdView madview;
        int HOLDER;
        RelativeLayout rel_item;

        public DataObjectHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == ITEM_TYPE) {
                tv_station_name = (TextView) itemView.findViewById(R.id.tv_fmname);
                rel_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
                HOLDER = ITEM_TYPE;
                // Clicks on the whole row view go to the static listener, separate from the inner
                // layout's handler set in onBindViewHolder.
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (myClickListener != null) {
                // Rows map one-to-one to listStations here, so the laid-out position is passed on
                // unchanged.
                myClickListener.onItemClick(getLayoutPosition());
            }
        }
    }
}
