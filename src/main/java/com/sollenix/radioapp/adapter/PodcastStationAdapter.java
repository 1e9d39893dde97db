/*
 * Lists one station's podcasts with an ad row at every sixth adapter position, mapping adapter
 * positions back to list indexes with position - position / 6. Each podcast row colours its round
 * play button with the podcast's top bar colour, or with a fallback page colour when none is set.
 * It picks play or pause from PlayerService's static state. Play clicks and download clicks go to
 * the hosting Context, which the constructor casts to OnButtonClickListener, while pause clicks go
 * to PlayerService directly. Ad rows load their ad when the holder is created, and row clicks
 * reach a static listener with the mapped list index.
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

import com.google.android.gms.ads.AdRequest;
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

public class PodcastStationAdapter extends RecyclerView.Adapter<PodcastStationAdapter.DataObjectHolder> {

    private static final int ITEM_TYPE = 0;
    private static final int AD_TYPE = 1;
    OnButtonClickListener onButtonClickListener;
    private Context mcontext;
    private boolean playstatus;
    /**
     * Static, so every instance shares the one listener set last through setOnItemClickListener.
     */
    private static onPodcastItemClickListner onClickListener;
    private List<Datum> mpodcast;
    private String podcastid;

    public PodcastStationAdapter(Context context, List<Datum> listpodcast) {
        mcontext = context;
        mpodcast = listpodcast;
        // The context must implement OnButtonClickListener, or this cast throws ClassCastException
        // when the adapter is built.
        this.onButtonClickListener = (OnButtonClickListener) mcontext;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DataObjectHolder holder = null;
        // Podcast rows use the station layout; ad rows use the same ad layout as the podcast list.
        if (viewType == ITEM_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcast_station, parent, false);
            holder = new DataObjectHolder(v, viewType);
        } else if (viewType == AD_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_podcasts, parent, false);
            holder = new DataObjectHolder(v, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        // Ad rows are left as they were created; only podcast rows are bound.
        if (holder.HOLDER != AD_TYPE) {
            // every sixth row is an ad, so skip the ads before this row
            final int pos = (position) - (Math.round(position / 6));
            // For example, position 13 maps to 13 - 2 = 11; positions 5 and 11 never reach here
            // because they are ad rows.
            final Datum objpodcast = mpodcast.get(pos);
            holder.showtitle.setText(objpodcast.getPodcastTitle());
            holder.showdate.setText(objpodcast.getStartTime());
            holder.filesize.setText(objpodcast.getFileSize() + " MB");

            // Color.parseColor accepts this only when the value is six or eight hex digits, so
            // FF5722 gives #FF5722; other text makes it throw IllegalArgumentException.
            String stationcolor = "#" + objpodcast.getTopBar();
            Log.d("color", "" + stationcolor);
            // The play button's background must be a GradientDrawable or this cast throws; its
            // colour is changed in place on every bind.
            GradientDrawable bgShape = (GradientDrawable) holder.img_play.getBackground();
            // With no top bar value, the colour comes from the station properties stored under key
            // "5", and the string built above is not used.
            if (objpodcast.getTopBar() == null) {
                bgShape.setColor(HelperMethods.getColor(mcontext, HelperMethods.stationProperty.get("5").getPageBgColor()));
            } else {
                bgShape.setColor(Color.parseColor(stationcolor));
            }

            // With no podcast id in PlayerService yet, every row shows play.
            if (PlayerService.podcastid != null) {
                podcastid = PlayerService.podcastid;
                // Pause is shown only when this podcast is the one playing, the player is playing,
                // playback came from the podcast fragment and the service state is the play
                // action.
                if (podcastid.equalsIgnoreCase(objpodcast.getPodcastId()) && PlayerService.mediaPlayer.isPlaying() && PlayerService._from.equalsIgnoreCase("podcastfragment")
                        && PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play")) {
                    holder.img_play.setImageResource(R.drawable.ic_pause_new);
                    holder.img_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The icon flips to play at once. The pause action then goes to
                            // PlayerService, both activities stop their images, and an active
                            // widget gets a pause broadcast.
                            holder.img_play.setImageResource(R.drawable.ic_play);

                            Intent serviceIntent = new Intent(mcontext, PlayerService.class);
                            serviceIntent.setAction("com.sollenix.radioapp.pause");
                            mcontext.startService(serviceIntent);
                            StationDetailActivity.stopImage();
                            StationsActivity.stopImage();
                            if (AppSession.getInstance().getWidgetActive()) {
                                Intent i = new Intent("com.sollenix.radioapp.pause");
                                i.putExtra("from", "PlayerActivity");
                                mcontext.sendBroadcast(i);
                            }
                            playstatus = false;
                        }
                    });
                } else {
                    holder.img_play.setImageResource(R.drawable.ic_play);
                    holder.img_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike PodcastAdapter, this passes the raw top bar value to
                            // onPlayClick rather than its String.valueOf form.
                            holder.img_play.setImageResource(R.drawable.ic_pause_new);
                            onButtonClickListener.onPlayClick(pos, objpodcast.getPodcastUrl(), objpodcast.getPresenterStr(),
                                    objpodcast.getPodcastTitle(), objpodcast.getTopBar(), objpodcast.getStationName(),
                                    objpodcast.getShowImageUrl(), objpodcast.getPodcastId(), objpodcast.getStationId(), objpodcast.getDescription(), objpodcast.getShowName());
                        }
                    });
                }
            } else {
                holder.img_play.setImageResource(R.drawable.ic_play);
                holder.img_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.img_play.setImageResource(R.drawable.ic_pause_new);
                        onButtonClickListener.onPlayClick(pos, objpodcast.getPodcastUrl(), objpodcast.getPresenterStr(),
                                objpodcast.getPodcastTitle(), objpodcast.getTopBar(), objpodcast.getStationName(),
                                objpodcast.getShowImageUrl(), objpodcast.getPodcastId(), objpodcast.getStationId(), objpodcast.getDescription(), objpodcast.getShowName());

                    }
                });
            }
            // Set on every bind, so recycled holders report the current row; the holder hides this
            // button when it is created.
            holder.img_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClickListener.onDownloadclick(pos, objpodcast.getPodcastUrl(), objpodcast.getPodcastTitle());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int i = 0;
        // Adds one ad row after every five podcasts when more follow. For example, 12 podcasts
        // give 12 + 2 = 14 rows, with ads at positions 5 and 11. A null list gives 0 rows.
        if (mpodcast != null && mpodcast.size() > 0) {
            i = (mpodcast.size() + Math.round((mpodcast.size() - 1) / 5));
        } else if (mpodcast != null) {
            i = mpodcast.size();

        }
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 5, 11, 17 and so on are ads, matching the one-in-six step removed in binding
        // and in onClick.
        return ((position + 1) % 6 == 0 ? AD_TYPE : ITEM_TYPE);
    }

    public void setOnItemClickListener(onPodcastItemClickListner onItemClickListener) {
        // Writes the static field, so the listener applies to every instance.
        PodcastStationAdapter.onClickListener = onItemClickListener;
    }

    public interface onPodcastItemClickListner {
        void onItemClick(int position);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView showtitle, showdate, filesize;
        ImageView img_play, img_download;
        AdView madview;
        int HOLDER;

        /**
         * Looks up either the ad view or the podcast row's views, and records in HOLDER which one
         * was built so binding can skip ad rows.
         */
        public DataObjectHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == AD_TYPE) {
                madview = (AdView) itemView.findViewById(R.id.adView);

                AdRequest adreq = new AdRequest.Builder().build();
                // The ad is requested once per created holder, not on each bind.
                madview.loadAd(adreq);
                HOLDER = AD_TYPE;
            } else {
                showtitle = (TextView) itemView.findViewById(R.id.tv_showtitle);
                // Marquee scrolling runs only on a selected, single-line TextView, hence the two
                // calls that follow.
                showtitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                showtitle.setSelected(true);
                showtitle.setSingleLine(true);
                showdate = (TextView) itemView.findViewById(R.id.tv_date);
                filesize = (TextView) itemView.findViewById(R.id.tv_size);
                img_play = (ImageView) itemView.findViewById(R.id.iv_play);
                img_download = (ImageView) itemView.findViewById(R.id.iv_download);
                img_download.setVisibility(View.GONE);
                HOLDER = ITEM_TYPE;
                // Only podcast rows get a row click handler; ad rows have none.
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                // Layout position 10 maps to 10 - 1 = 9, the list index that the listener
                // receives.
                int pos = (getLayoutPosition() - Math.round(getLayoutPosition() / 6));
                onClickListener.onItemClick(pos);
            }
        }
    }
}
