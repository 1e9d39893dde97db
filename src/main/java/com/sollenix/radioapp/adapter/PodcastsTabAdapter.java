/*
 * Binds a list of Datum podcast entries into rows that show the title, start time, size in MB and
 * station name, each with a play/pause button. On each bind the button's state comes from
 * comparing the entry with the static playback state in PlayerService. The podcast now playing
 * from the podcast fragment gets a pause action, which sends a pause intent straight to the
 * service. Every other row gets a play action, which is handed to the OnButtonClickListener given
 * at construction. Taps on the row itself go to one static onPodcastItemClickListner that all
 * instances of the adapter share.
 */
package com.sollenix.radioapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationDetailActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.callback.OnButtonClickListener;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.model.Datum;
import com.sollenix.radioapp.service.PlayerService;

import java.util.List;

public class PodcastsTabAdapter extends RecyclerView.Adapter<PodcastsTabAdapter.DataObjectHolder> {

    private static final int ITEM_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * Receives the play and download taps. It must be non-null, because the click handlers call it
     * without a check.
     */
    OnButtonClickListener onButtonClickListener;
    private List<Datum> mpodcast;
    private Context mcontext;
    /**
     * Static, so calling setOnItemClickListener on any instance replaces the row listener for
     * every PodcastsTabAdapter.
     */
    private static onPodcastItemClickListner onClickListener;
    private String podcastid;
    private boolean playstatus;

    public PodcastsTabAdapter(Context context, List<Datum> listpodcast,OnButtonClickListener onButtonClickListener) {
        mcontext=context;
        mpodcast=listpodcast;
    this.onButtonClickListener=onButtonClickListener;
    }

    /**
     * Every position reports ITEM_TYPE, so AD_TYPE is never produced and onCreateViewHolder always
     * takes its inflating branch.
     */
    @Override
    public int getItemViewType(int position) {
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
        DataObjectHolder dataObjectHolder=null;
        // Any other view type would leave the holder null, but with getItemViewType fixed at
        // ITEM_TYPE this branch is not reached.
        if (viewType==ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_podcast, parent, false);
            dataObjectHolder = new DataObjectHolder(view,viewType);
        }
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

            // The position must be within mpodcast. The closures below capture this Datum and the
            // bind-time position, so a click reports the position the row had when it was bound,
            // not its current one.
            final Datum objpodcast = mpodcast.get(position);
            holder.showtitle.setText(objpodcast.getPodcastTitle());
            holder.showdate.setText(objpodcast.getStartTime());
            // The size is shown as given with a unit appended; for example, a file size of 12.5
            // reads "12.5 MB".
            holder.filesize.setText(objpodcast.getFileSize() + " MB");
            holder.stationname.setText(objpodcast.getStationName());
        // The top bar value is turned into text once here so that each play handler can pass it as
        // the color argument of onPlayClick.
        final  String scolor=String.valueOf(objpodcast.getTopBar());
            // Pause is shown only if three checks pass: PlayerService holds a podcast id, that id
            // equals this row's id ignoring case, and the player state check below succeeds.
            // Failing any of them shows the play icon.
            if (PlayerService.podcastid != null) {
                podcastid = PlayerService.podcastid;
                if (podcastid.equalsIgnoreCase(objpodcast.getPodcastId())) {
                    // Playing alone is not enough: _from must be "podcastfragment" and
                    // mediaPlayerState must be the play action string, so playback started from
                    // elsewhere leaves this row offering play.
                    if (PlayerService.mediaPlayer.isPlaying() && PlayerService._from.equalsIgnoreCase("podcastfragment") &&
                            PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play")) {
                        holder.play.setImageResource(R.drawable.ic_pause_blue);
                        holder.play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The icon flips before the service reacts. The pause reaches
                                // PlayerService as a started-service intent, and then the static
                                // stopImage hooks of both activities are called.
                                holder.play.setImageResource(R.drawable.ic_play_circle_fill_white);
                                Intent serviceIntent = new Intent(mcontext,
                                        PlayerService.class);

                                serviceIntent.setAction("com.sollenix.radioapp.pause");
                                mcontext.startService(serviceIntent);
                                StationDetailActivity.stopImage();
                                StationsActivity.stopImage();
                                // The widget is told only when AppSession reports it active,
                                // through a broadcast that carries the pause action and
                                // from=PlayerActivity.
                                if (AppSession.getInstance().getWidgetActive()) {
                                    Intent intent = new Intent("com.sollenix.radioapp.pause");
                                    intent.putExtra("from", "PlayerActivity");
                                    mcontext.sendBroadcast(intent);

                                }

                            }
                        });

                    }else{

                        holder.play.setImageResource(R.drawable.ic_play_circle_fill_white);

                        holder.play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Shows pause at once and leaves starting playback to the
                                // listener, which receives the position and ten fields of the
                                // entry in a fixed order.
                                holder.play.setImageResource(R.drawable.ic_pause_blue);
                                onButtonClickListener.onPlayClick(position, objpodcast.getPodcastUrl(),objpodcast.getPresenterStr() , objpodcast.getPodcastTitle(), scolor, objpodcast.getStationName(), objpodcast.getShowImageUrl(), objpodcast.getPodcastId(), objpodcast.getStationId(),objpodcast.getDescription(),objpodcast.getShowName());

                            }
                        });

                    }
                }else{
                    // A different podcast is current in the service, so this row offers play.
                    holder.play.setImageResource(R.drawable.ic_play_circle_fill_white);

                    holder.play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.play.setImageResource(R.drawable.ic_pause_blue);
                            onButtonClickListener.onPlayClick(position, objpodcast.getPodcastUrl(),objpodcast.getPresenterStr() , objpodcast.getPodcastTitle(), scolor, objpodcast.getStationName(), objpodcast.getShowImageUrl(), objpodcast.getPodcastId(), objpodcast.getStationId(),objpodcast.getDescription(),objpodcast.getShowName());

                        }
                    });

                }
            }else{
                // No podcast id is set in the service, so every row offers play.
                holder.play.setImageResource(R.drawable.ic_play_circle_fill_white);

                holder.play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.play.setImageResource(R.drawable.ic_pause_blue);
                        onButtonClickListener.onPlayClick(position, objpodcast.getPodcastUrl(),objpodcast.getPresenterStr() , objpodcast.getPodcastTitle(), scolor, objpodcast.getStationName(), objpodcast.getShowImageUrl(), objpodcast.getPodcastId(), objpodcast.getStationId(),objpodcast.getDescription(),objpodcast.getShowName());

                    }
                });

            }

// The holder hides the download button, so this listener fires only if the view is made visible
// again. It reports the position, URL and title.
holder.download.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        onButtonClickListener.onDownloadclick(position, objpodcast.getPodcastUrl(), objpodcast.getPodcastTitle());
    }
});
    }

    /**
     * Returns the list size, or 0 when no list was given. An empty list also yields 0, through the
     * second branch.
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
     * Looks up the row's views once for each inflated item. Views are found only for ITEM_TYPE, so
     * every field stays null for any other type.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView showtitle;
        TextView showdate;
        TextView filesize;
        RelativeLayout rlv_content;
        TextView stationname;
        AdView madview;

        ImageView play;
        ImageView download;
int HOLDER;
        public DataObjectHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == ITEM_TYPE){
                rlv_content = (RelativeLayout) itemView.findViewById(R.id.rlv_content);
                showtitle = (TextView) itemView.findViewById(R.id.tv_showtitle);
                // Marquee scrolling needs the view to be single-line and selected, so a long title
                // scrolls instead of wrapping.
                showtitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                showtitle.setSelected(true);
                showtitle.setSingleLine(true);
                showdate = (TextView) itemView.findViewById(R.id.tv_date);
                filesize = (TextView) itemView.findViewById(R.id.tv_size);
                stationname = (TextView) itemView.findViewById(R.id.tv_stationname);
                play = (ImageView) itemView.findViewById(R.id.play_btton);
                download = (ImageView) itemView.findViewById(R.id.iv_download);
                // Download is hidden on every row when the row is created, regardless of the
                // listener onBindViewHolder attaches.
                download.setVisibility(View.GONE);
            HOLDER=ITEM_TYPE;

            // The whole row forwards its taps to onClick below.
            itemView.setOnClickListener(this);
            }

        }
        /**
         * Reports getLayoutPosition, the position as currently laid out, and does nothing while no
         * listener is set.
         */
        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                onClickListener.onItemClick(getLayoutPosition());
            }
        }
    }
}
