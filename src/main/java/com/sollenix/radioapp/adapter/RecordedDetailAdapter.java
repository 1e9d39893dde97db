/*
 * Shows a list of recorded shows in a RecyclerView and inserts an ad row after every five shows.
 * getItemCount and getItemViewType define the mixed layout of rows. onCreateViewHolder inflates a
 * show row or an ad row to match the type. onBindViewHolder and the holder's click handler both
 * turn a row position back into a list index by subtracting the ad rows above it. Ad rows request
 * their ad once, when their holder is built, and binding then skips them.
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
import com.sollenix.radioapp.model.Recordedshow;

import java.util.List;

public class RecordedDetailAdapter extends RecyclerView.Adapter<RecordedDetailAdapter.DataObjectHolder> {
    private static final int ITEM_TYPE = 0;
    private static final int AD_TYPE = 1;
    private Context mcontext;
    /**
     * Static, so every instance of this adapter shares one listener, and holders read it at the
     * moment of the click.
     */
    private static onRecordedItemClickListner onClickListener;
    private List<Recordedshow> mrecordedshow;

    public RecordedDetailAdapter(Context context, List<Recordedshow> mrecordedshow) {
        this.mcontext = context;
        this.mrecordedshow = mrecordedshow;

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two below, and getItemViewType never
        // returns another type.
        DataObjectHolder holder = null;
        if (viewType == ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recordedshowdetail, parent, false);
            holder = new DataObjectHolder(view, viewType);
        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_recordedshows, parent, false);
            holder = new DataObjectHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // HOLDER holds the view type given when the holder was built, so ad rows are left as they
        // are and only show rows are filled.
        if (holder.HOLDER != AD_TYPE) {
            // Subtracts one for each ad row above this one. position / 6 is integer division, so
            // Math.round gets a number that is already whole. Position 7 gives 7 - 1 = 6, the
            // seventh show, because the ad sits at position 5.
            int pos = position - Math.round(position / 6);
            Recordedshow objrecordedshow = mrecordedshow.get(pos);
            holder.title.setText(objrecordedshow.getShow_name());
            // Both times must contain a space with the time as the second token. A start of "X
            // 10:00" and an end of "Y 11:30" make the row read "10:00 - 11:30". A value with no
            // space makes index 1 throw ArrayIndexOutOfBoundsException.
            String[] str_array = objrecordedshow.getStart_time().split(" ");
            String Times = str_array[1] + " - ";
            String[] str_arrays = objrecordedshow.getEnd_time().split(" ");
            Times = Times + str_arrays[1];

            try {


                holder.time.setText("" + Times);

            } catch (NullPointerException e) {

            }
            // The image is center-cropped to 100 by 100 pixels. DiskCacheStrategy.ALL keeps both
            // the downloaded source and the resized result in the disk cache.
            Glide.with(mcontext)
                    .load(objrecordedshow.getShow_image_url())
                    .asBitmap()
                    .centerCrop()
                    .override(100, 100)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.show_image);
        }

    }

    @Override
    public int getItemCount() {

        int i;

        if (mrecordedshow.size() > 0) {
            // Adds one ad row after every five shows when more follow. 12 shows give 14 rows, 5
            // shows give 5 rows and no ad, and an empty list gives 0.
            int size = mrecordedshow.size() + Math.round((mrecordedshow.size() - 1) / 5);
            Log.d("recordedshowAdapter", " adapter " + size);

            i = mrecordedshow.size() + Math.round((mrecordedshow.size() - 1) / 5);
        } else {
            // Only reached when the list is empty, so this returns 0.
            i = mrecordedshow != null ? mrecordedshow.size() : 0;
        }
        return i;

    }

    @Override
    public int getItemViewType(int position) {

        // Every sixth row is an ad: positions 5, 11, 17 and so on. This must agree with the count
        // in getItemCount and with the index mapping used in binding and clicks.
        return (position + 1) % 6 == 0 ? AD_TYPE : ITEM_TYPE;

    }


    /**
     * Records its row type in HOLDER. A show row gets the views to fill and a click handler. An ad
     * row gets only an AdView.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int HOLDER;
        TextView time;
        TextView title;
        ImageView show_image;
        AdView madview;

        public DataObjectHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == AD_TYPE) {

                madview = (AdView) itemView.findViewById(R.id.adView);
                // The ad is requested here rather than on bind, so a recycled ad holder keeps the
                // ad it has already loaded.
                AdRequest adreq = new AdRequest.Builder().build();
                madview.loadAd(adreq);
                HOLDER = AD_TYPE;

            } else {
                title = (TextView) itemView.findViewById(R.id.tv_station_name);
                time = (TextView) itemView.findViewById(R.id.time);
                show_image = (ImageView) itemView.findViewById(R.id.iv_Show_pic);
                HOLDER = ITEM_TYPE;
                itemView.setOnClickListener(this);
            }


        }

        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                // Uses the same position-to-index mapping as onBindViewHolder, so the listener
                // receives an index into the show list, not a row position.
                int pos = getLayoutPosition() - Math.round(getLayoutPosition() / 6);
                onClickListener.onItemClick(pos);
            }

        }
    }

    public interface onRecordedItemClickListner {
        public void onItemClick(int position);
    }

    /**
     * Writes the static field, so the last call on any instance sets the listener for every
     * RecordedDetailAdapter.
     */
    public void setOnItemClickListener(onRecordedItemClickListner onClickListener) {
        this.onClickListener = onClickListener;
    }
}
