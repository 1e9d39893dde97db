/*
 * Lists saved recordings with an ad row after every five, and gives each recording play, stop and
 * delete buttons. Binding decides whether a row shows play or stop from the shared state in
 * PlayerService.mediaPlayerState and from the play source and file held in AppSession. The buttons
 * write that same state and then pass the recording's index to the OnRecordingsItemClickListener.
 * Row positions map to list indexes by subtracting the ad rows above; binding and the whole-row
 * click use the same mapping. The adapter never changes the list itself, and playback and deletion
 * are left to the listener.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.callback.OnRecordingsItemClickListener;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.model.Recordings;
import com.sollenix.radioapp.service.PlayerService;

import java.util.List;

public class RecordingsAdapter extends RecyclerView.Adapter<RecordingsAdapter.CustomViewHolder> {

    private List<Recordings> recordingsList;
    private Context mcontext;
    private static final int ITEM_TYPE = 0;
    private static final int AD_TYPE = 1;

    /**
     * Stays null when the two-argument constructor is used. The buttons then only update their
     * icons and the shared player and session state.
     */
    OnRecordingsItemClickListener onrecordClickListener;

    /**
     * Stored as the session's play source when a recording starts from here; PlayerService then
     * stores the same value, the "from" of recordings. Binding compares it case-insensitively.
     */
    private static final String CURRENT_PLAYING = "recordings";
    public static int now_play = -1;
    public static int Playing = -1;
    private static int _position = 0;
    private String LOG_TAG = "FavStationsAdapter";


    /**
     * Static, so every instance shares this whole-row click listener. It is separate from
     * onrecordClickListener, which handles the buttons.
     */
    private static OnShowItemClickListener onClickListener;

    public RecordingsAdapter(Context context, List<Recordings> recordingsList) {
        this.recordingsList = recordingsList;
        this.mcontext = context;

    }

    public RecordingsAdapter(Context context, List<Recordings> recordingsList, OnRecordingsItemClickListener onrecordClickListener) {
        this.recordingsList = recordingsList;
        this.mcontext = context;
        this.onrecordClickListener = onrecordClickListener;

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Null only for a view type other than ITEM_TYPE or AD_TYPE, and getItemViewType never
        // returns one.
        CustomViewHolder holder = null;
        if (viewType == ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_recording, parent, false);
            holder = new CustomViewHolder(view, viewType);
        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_recordings, parent, false);
            holder = new CustomViewHolder(view, viewType);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        if (holder.HOLDER != AD_TYPE) {
            // Subtracts one for each ad row above this one: row 13 gives 13 - 2 = 11, the twelfth
            // recording. The button handlers capture pos, so it is the index as it was at this
            // bind.
            final int pos = position - Math.round(position / 6);
            final Recordings objrecordings = recordingsList.get(pos);
            // The label shows the file location, which is also the key compared with the session's
            // current file below.
            holder.mprogram_name.setText(objrecordings.getFile_location());
            Log.d(LOG_TAG, "Playing " + Playing + "position" + pos);


            // Stop shows only when the player is not closed, the session's source is recordings
            // and the session's file matches this row; every other case shows play. Each path sets
            // both visibilities because the holder may be recycled from a row in the other state.
            if (PlayerService.mediaPlayerState != null && !(PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.close"))) {
                Log.d(LOG_TAG, "Playing song not null ");
                if (AppSession.getInstance().getCurrentPlayFrom().equalsIgnoreCase(CURRENT_PLAYING)) {


                    Log.d(LOG_TAG, "Playing song not null " + AppSession.getInstance().getCurrentPlayFrom());

                    Log.d(LOG_TAG, "Playing song  " + AppSession.getInstance().getCurrentPlayingFile());
                    if (AppSession.getInstance().getCurrentPlayingFile().equalsIgnoreCase(objrecordings.getFile_location())) {

                        holder.mplay.setVisibility(View.GONE);
                        holder.mstop.setVisibility(View.VISIBLE);

                    } else {


                        holder.mplay.setVisibility(View.VISIBLE);
                        holder.mstop.setVisibility(View.GONE);
                    }
                } else {
                    Log.d(LOG_TAG, "Playing song not null " + AppSession.getInstance().getCurrentPlayFrom());
                    holder.mplay.setVisibility(View.VISIBLE);
                    holder.mstop.setVisibility(View.GONE);

                }

            } else {

                holder.mplay.setVisibility(View.VISIBLE);
                holder.mstop.setVisibility(View.GONE);
                Log.d(LOG_TAG, "Playing song  null " + PlayerService.mediaPlayerState);
            }


            holder.mplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The init state, the source and the file are written before onPlay is called.
                    // While they stay unchanged, any rebind of this row shows stop.
                    PlayerService.mediaPlayerState = "com.sollenix.radioapp.init";
                    AppSession.getInstance().setCurrentPlayFrom(CURRENT_PLAYING);
                    AppSession.getInstance().setCurrentPlayingFile(objrecordings.getFile_location());
                    Log.d(LOG_TAG, "layout postion" + pos);
                    Log.d(LOG_TAG, "Playing songs " + objrecordings.getFile_location());


                    holder.mstop.setVisibility(View.VISIBLE);
                    holder.mplay.setVisibility(View.GONE);
                    if (onrecordClickListener != null)
                        onrecordClickListener.onPlay(pos);

                }
            });

            holder.mstop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("recodingAdapter", "layout postion" + pos);
                    holder.mplay.setVisibility(View.VISIBLE);
                    holder.mstop.setVisibility(View.GONE);
                    // The close state makes every recording row bind with play showing, whatever
                    // file the session still holds.
                    PlayerService.mediaPlayerState = "com.sollenix.radioapp.close";
                    if (onrecordClickListener != null)
                        onrecordClickListener.onStop(pos);

                }
            });

            holder.mdelete_program.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("recodingAdapter", "layout postion" + pos);
                    // Only notifies the listener. Removing the recording and refreshing the
                    // adapter are up to the listener.
                    if (onrecordClickListener != null)
                        onrecordClickListener.onDelete(pos);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Adds (size - 1)/5 ad rows: 6 recordings give 7 rows, 5 give 5, and an empty list gives
        // 0.
        return (recordingsList.size() > 0) ? recordingsList.size() + Math.round((recordingsList.size() - 1) / 5) : recordingsList.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Rows 5, 11, 17 and so on are ads.
        return (position + 1) % 6 == 0 ? AD_TYPE : ITEM_TYPE;
    }

    public void setOnItemClickListener(OnShowItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * An ad holder loads its ad once, when it is built. A recording holder looks up its views and
     * takes whole-row clicks.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mprogram_name;
        ImageView mdelete_program;
        int HOLDER;
        AdView madview;
        ImageView mplay;
        ImageView mstop;

        public CustomViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == AD_TYPE) {

                madview = (AdView) itemView.findViewById(R.id.adView);
                AdRequest adreq = new AdRequest.Builder().build();
                madview.loadAd(adreq);
                HOLDER = AD_TYPE;

            } else {

                // HOLDER is not assigned on this path, so it keeps its default of 0, which equals
                // ITEM_TYPE. Binding relies on this to treat the row as a recording.
                mprogram_name = (TextView) itemView.findViewById(R.id.tv_programname);
                mdelete_program = (ImageView) itemView.findViewById(R.id.iv_delete_show);
                mplay = (ImageView) itemView.findViewById(R.id.iv_play);
                mstop = (ImageView) itemView.findViewById(R.id.iv_stop);

                itemView.setOnClickListener(this);
            }

        }

        @Override
        public void onClick(View view) {
            if (onClickListener != null) {
                // Same row-to-index mapping as onBindViewHolder, so the listener gets a list
                // index.
                int pos = getLayoutPosition() - Math.round(getLayoutPosition() / 6);
                onClickListener.onItemClick(pos);
            }

        }
    }

    public interface OnShowItemClickListener {
        public void onItemClick(int position);
    }
}
