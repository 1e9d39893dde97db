/*
 * Binds Datum podcast entries for a station into rows that show the title, start time and size,
 * with a play button whose round background takes the entry's top bar color. On each bind it
 * applies the same PlayerService checks to choose between play and pause. The podcast currently
 * playing from the podcast fragment gets a pause action sent directly to the service, and other
 * rows hand a play request to the OnButtonClickListener. That listener is the Context itself, cast
 * in the constructor. Row taps go to a static onPodcastItemClickListner that all instances share.
 */
package com.sollenix.radioapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationDetailActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.callback.OnButtonClickListener;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.model.Datum;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.HelperMethods;

import java.util.List;

public class PodcastsTabStationAdapter extends RecyclerView.Adapter<PodcastsTabStationAdapter.DataObjectHolder> {
    /**
     * Set from the constructor's context, so play and download clicks go back to the component
     * that created the adapter.
     */
    OnButtonClickListener onButtonClickListener;

    private static final int ITEM_TYPE = 0;
    private static final int AD_TYPE = 1;

    private List<Datum> mpodcast;
    private Context mcontext;
    /**
     * Static, so the last setOnItemClickListener call on any instance serves the rows of all
     * PodcastsTabStationAdapter instances.
     */
    private static onPodcastItemClickListner onClickListener;
    private String podcastid;
    private boolean playstatus;
    /**
     * The context must implement OnButtonClickListener; otherwise the cast throws
     * ClassCastException when the adapter is built.
     */
    public PodcastsTabStationAdapter(Context context, List<Datum> listpodcast) {
        mcontext = context;
        mpodcast = listpodcast;
        this.onButtonClickListener=(OnButtonClickListener) mcontext;
    }

    @Override
    public int getItemViewType(int position) {
        // Only ITEM_TYPE is ever reported, so every row uses the station podcast layout.
        return ITEM_TYPE;
    }


    public interface onPodcastItemClickListner {
        public void onItemClick(int position);

    }


    public void setOnItemClickListener(onPodcastItemClickListner onclickedlistner) {
        this.onClickListener = onclickedlistner;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        DataObjectHolder dataObjectHolder = null;

        // Other view types would return a null holder, but getItemViewType never produces one.
        if (viewType == ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_podcast_station, parent, false);
            dataObjectHolder = new DataObjectHolder(view, viewType);
        }


        return dataObjectHolder;
    }


    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
            // The position must be in range. The Datum and the bind-time position are captured by
            // the click handlers below.
            final Datum objpodcast = mpodcast.get(position);
            holder.showtitle.setText(objpodcast.getPodcastTitle());
            holder.showdate.setText(objpodcast.getStartTime());
            // Appends the unit to the raw value; for example, 12.5 becomes "12.5 MB".
            holder.filesize.setText(objpodcast.getFileSize() + " MB");

            // Built before the null check, so it reads "#null" when the top bar is absent, but it
            // is parsed only in the non-null branch. A value such as "1E88E5" becomes "#1E88E5".
            String stationcolor=  "#" + objpodcast.getTopBar();
            Log.d("color","" +stationcolor);
        // The play button's background must be a GradientDrawable, or this cast throws. Its fill
        // color is replaced on every bind.
        GradientDrawable bgShape = (GradientDrawable)holder.img_play.getBackground();

        // Without a top bar, the fill comes from the page background color of the station
        // properties entry keyed "5", resolved through HelperMethods.getColor.
        if(objpodcast.getTopBar() == null) {

            bgShape.setColor(HelperMethods.getColor(mcontext,HelperMethods.stationProperty.get("5").getPageBgColor()));
        }
        else {

            // Color.parseColor throws IllegalArgumentException for text that is not a valid
            // #RRGGBB or #AARRGGBB color.
            bgShape.setColor(Color.parseColor(stationcolor));
        }
            // Pause is offered only when the service's podcast id matches this entry ignoring case
            // and the player passes the state check below.
            if (PlayerService.podcastid != null) {
                podcastid = PlayerService.podcastid;
                if (podcastid.equalsIgnoreCase(objpodcast.getPodcastId())) {
                    // The player must be playing, with _from set to "podcastfragment" and the
                    // state set to the play action; otherwise the row offers play.
                    if (PlayerService.mediaPlayer.isPlaying() && PlayerService._from.equalsIgnoreCase("podcastfragment") &&
                            PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play")) {
                        holder.img_play.setImageResource(R.drawable.ic_pause_new);
                        holder.img_play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flips to the play icon and clears playstatus before the pause
                                // intent goes to PlayerService, and then calls the static
                                // stopImage hooks of both activities.
                                holder.img_play.setImageResource(R.drawable.ic_play);
                                playstatus=false;
                                Intent serviceIntent = new Intent(mcontext,
                                        PlayerService.class);

                                serviceIntent.setAction("com.sollenix.radioapp.pause");
                                mcontext.startService(serviceIntent);
                                StationDetailActivity.stopImage();
                                StationsActivity.stopImage();
                                // The pause broadcast with from=PlayerActivity is sent only when
                                // AppSession reports the widget as active.
                                if (AppSession.getInstance().getWidgetActive()) {
                                    Intent intent = new Intent("com.sollenix.radioapp.pause");
                                    intent.putExtra("from", "PlayerActivity");
                                    mcontext.sendBroadcast(intent);

                                }

                            }
                        });

                    }else{
                        holder.img_play.setImageResource(R.drawable.ic_play);
                        holder.img_play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Shows pause at once. The listener receives the position and ten
                                // entry fields, with the raw top bar value as the color argument.
                                holder.img_play.setImageResource(R.drawable.ic_pause_new);
                                onButtonClickListener.onPlayClick(position, objpodcast.getPodcastUrl(), objpodcast.getPresenterStr(), objpodcast.getPodcastTitle(), objpodcast.getTopBar(), objpodcast.getStationName(), objpodcast.getShowImageUrl(), objpodcast.getPodcastId(), objpodcast.getStationId(),objpodcast.getDescription(),objpodcast.getShowName());

                            }
                        });
                    }
                }else{
                    // Another podcast is current in the service, so this row offers play.
                    holder.img_play.setImageResource(R.drawable.ic_play);
                    holder.img_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.img_play.setImageResource(R.drawable.ic_pause_new);
                            onButtonClickListener.onPlayClick(position, objpodcast.getPodcastUrl(), objpodcast.getPresenterStr(), objpodcast.getPodcastTitle(), objpodcast.getTopBar(), objpodcast.getStationName(), objpodcast.getShowImageUrl(), objpodcast.getPodcastId(), objpodcast.getStationId(),objpodcast.getDescription(),objpodcast.getShowName());

                        }
                    });

                }
            }else{
                // The service has no podcast id, so every row offers play.
                holder.img_play.setImageResource(R.drawable.ic_play);
                holder.img_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.img_play.setImageResource(R.drawable.ic_pause_new);
                        onButtonClickListener.onPlayClick(position, objpodcast.getPodcastUrl(), objpodcast.getPresenterStr(), objpodcast.getPodcastTitle(), objpodcast.getTopBar(), objpodcast.getStationName(), objpodcast.getShowImageUrl(), objpodcast.getPodcastId(), objpodcast.getStationId(),objpodcast.getDescription(),objpodcast.getShowName());

                    }
                });

            }
                    // The download button is hidden by the holder, so this handler runs only if
                    // the view becomes visible. It passes the position, URL and title.
                    holder.img_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClickListener.onDownloadclick(position, objpodcast.getPodcastUrl(), objpodcast.getPodcastTitle());

                }
            });
    }

    /**
     * Returns the list size, or 0 when the list is null.
     */
    @Override
    public int getItemCount() {
        if (mpodcast != null && mpodcast.size() > 0) {
            return mpodcast.size();
        } else if (mpodcast != null) {
            return mpodcast.size();
        } else {
            return 0;
        }


    }

    /**
     * Finds the views for ITEM_TYPE rows only; for any other type every field stays null.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView showtitle;
        TextView showdate;
        TextView filesize;

        ImageView  img_play;
        ImageView img_download;
        AdView madview;

        int HOLDER;

        public DataObjectHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == ITEM_TYPE) {
                showtitle = (TextView) itemView.findViewById(R.id.tv_showtitle);
                // The title scrolls as a marquee only when it is single-line and selected.
                showtitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                showtitle.setSelected(true);
                showtitle.setSingleLine(true);
                showdate = (TextView) itemView.findViewById(R.id.tv_date);
                filesize = (TextView) itemView.findViewById(R.id.tv_size);
                img_play = (ImageView) itemView.findViewById(R.id.iv_play);
                img_download = (ImageView) itemView.findViewById(R.id.iv_download);
                // Download starts hidden on every row.
                img_download.setVisibility(View.GONE);
                HOLDER = ITEM_TYPE;
                // Row taps go to onClick below.
                itemView.setOnClickListener(this);
            }
        }

        /**
         * Reports the current layout position, and only when a listener has been set.
         */
        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                onClickListener.onItemClick(getLayoutPosition());
            }
        }
    }
}
