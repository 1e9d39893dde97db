/*
 * Binds a list of radio stations into a RecyclerView whose rows are derived from the list size.
 * Position 0 is a two-column header showing list entries 0 and 1, and the last position is an ad
 * row. Each position in between shows one station at list index position + 1, except the last two,
 * which become Announcements and Podcasts tiles. Each station's button is chosen from shared
 * static state: the liked id list, StationsActivity.objStation and PlayerService's mediaPlayer and
 * mediaPlayerState decide between a like, play or pause control. Clicks go out through
 * OnFavouriteChangeListener with list indexes, or start PlayerActivity, or send a pause action to
 * PlayerService.
 */
package com.sollenix.radioapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.callback.OnFavouriteChangeListener;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;
import com.sollenix.radioapp.utils.Utils;

import java.util.List;

/**
 * <h>StationsListAdapter</h>
 * implements the adapter class for the recycler view
 */
public class StationsListAdapter extends RecyclerView.Adapter<StationsListAdapter.DataObjectHolder> {

    //================================================================================
    // Properties
    //================================================================================
    private static String LOG_TAG = "StationsListAdapter";
    /**
     * Static, so one listener is shared by every adapter instance and every holder; whichever
     * setOnItemClickListener call ran last receives the clicks that reach
     * DataObjectHolder.onClick.
     */
    public static MyClickListener myClickListener;
    /**
     * Held by reference. The row count equals its size, and the header, grid, tile and ad
     * positions are all computed from that size on each bind.
     */
    List<Stations> listStations;
    /**
     * Used for Glide loads, inflating the custom toast, starting PlayerActivity and sending
     * intents to PlayerService.
     */
    Context mContext;
    /**
     * Ids of liked stations. A station counts as liked only when contains() finds its exact id,
     * while the current-station check in onBindViewHolder compares ids ignoring case.
     */
    List<String> likedstations;
    /**
     * Queried when a play control is tapped; the like and open-station clicks do not consult it.
     */
    ConnectionDetector connectionDetector;


    /**
     * Receives list indexes, not adapter positions. For example, grid position 3 reports index 4
     * to both onlike and onItemClick, and the header columns report 0 and 1.
     */
    OnFavouriteChangeListener onLikeChangeListener;

    /**
     * getItemViewType returns only TYPE_HEADER, AD_TYPE and TYPE_ITEM; onCreateViewHolder picks a
     * layout from these and each holder keeps its own value in Holderid.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 6;
    private static final int TYPE_ITEM = 0;
    private static final int AD_TYPE = 5;
    private SparseBooleanArray selectedItems;

    //================================================================================
    // Interfaces
    //================================================================================

    /**
     * MyClickListener Interface
     */
    public interface MyClickListener {
        /**
         * Called with the holder's layout position at the moment of the click and the row's root
         * view, not the view that was tapped.
         */
        public void onItemClick(int position, View v);
    }

    //================================================================================
    // Constructor
    //================================================================================

    /**
     * Constructor
     *
     * @param context            The context
     * @param stations           The list of stations object
     * @param like               The list of likes objects
     * @param favChangeListener  The listener for like changes
     */
    public StationsListAdapter(Context context, List<Stations> stations, List<String> like, OnFavouriteChangeListener favChangeListener) {
        // The constructor keeps references to the caller's lists rather than copies. Changes to
        // them show on the next bind, but row positions follow listStations.size(), so the layout
        // shifts with it.
        mContext = context;
        listStations = stations;
        likedstations = like;
        onLikeChangeListener = favChangeListener;
        // Built once per adapter and reused by every play click and by goToPlayerPage.
        connectionDetector = new ConnectionDetector(mContext);
    }

    //================================================================================
    // Inner Class
    //================================================================================

    /**
     * DataObjectHolder
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        /**
         * Grid-card views: iv_addtofav is the like, play or pause button, iv_fav (the star view)
         * is shown only for liked stations, and iv_logo holds the station logo.
         */
        ImageView iv_addtofav, iv_logo, iv_fav;

        TextView tv_station_name, tv_station_name_one;

        TextView tv_item_location;

        /**
         * rlv_content and rlv_content_one are alternatives in the same grid card: station rows
         * show the first and hide the second, and the Announcements and Podcasts tiles do the
         * reverse.
         */
        RelativeLayout rel_item, mLocationLay, rlv_logo, rlv_star, rlv_content, rlv_fav, rlv_content_one;

        ImageView iv_left_fav;
        ImageView iv_right_fav;
        TextView tv_id;



        //for ad
        AdView madview;

        /**
         * The view type this holder was built for; onBindViewHolder branches on this value rather
         * than asking getItemViewType again.
         */
        int Holderid;

        //2 cell
        RelativeLayout rel_left, rel_right;

        /**
         * Header-only views: the left column shows list entry 0 and the right column shows entry
         * 1.
         */
        TextView tv_left_location, tv_right_location;
        ImageView iv_right_logo, iv_left_logo;
        ImageView iv_left_addtofav, iv_right_addtofav;
        TextView tv_left_id, tv_right_id;

        /**
         * The view must come from the layout matching ViewType, because the ids looked up here are
         * used immediately to attach listeners or load ads.
         */
        public DataObjectHolder(View itemView, int ViewType) {

            super(itemView);
            // Anything other than TYPE_ITEM or AD_TYPE, in practice TYPE_HEADER, gets the
            // two-column header views and Holderid 1.
            if (ViewType == TYPE_ITEM) {
                tv_station_name = (TextView) itemView.findViewById(R.id.tv_station_name);
                rel_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
                mLocationLay = (RelativeLayout) itemView.findViewById(R.id.locationLay);

                tv_item_location = (TextView) itemView.findViewById(R.id.tv_locationname);
                iv_addtofav = (ImageView) itemView.findViewById(R.id.iv_fav);
                iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
                iv_fav = (ImageView) itemView.findViewById(R.id.iv_star);
                rlv_logo = (RelativeLayout) itemView.findViewById(R.id.rlv_logo);
                rlv_star = (RelativeLayout) itemView.findViewById(R.id.rlv_star);
                rlv_content = (RelativeLayout) itemView.findViewById(R.id.rlv_content);
                rlv_fav = (RelativeLayout) itemView.findViewById(R.id.rlv_fav);

                rlv_content_one = (RelativeLayout) itemView.findViewById(R.id.rlv_content_one);
                tv_station_name_one = (TextView) itemView.findViewById(R.id.tv_station_name_one);

                // The holder is the first click listener on these views, but onBindViewHolder
                // installs its own listener on iv_addtofav and rel_item, replacing this one on
                // those views.
                itemView.setOnClickListener(this);
                iv_addtofav.setOnClickListener(this);
                Holderid = TYPE_ITEM;
                // The tag mirrors the holder's kind: 0 for grid cards and 1 for the header.
                itemView.setTag(new Integer(0));
            } else if (ViewType == AD_TYPE) {
                // The ad is requested once, when the holder is created, not on each bind, so a
                // recycled ad holder keeps the ad it already loaded.
                madview = (AdView) itemView.findViewById(R.id.adView);
                AdRequest adreq = new AdRequest.Builder().build();
                madview.loadAd(adreq);
                Holderid = AD_TYPE;
            } else {
                rel_left = (RelativeLayout) itemView.findViewById(R.id.rel_left);
                rel_right = (RelativeLayout) itemView.findViewById(R.id.rel_right);
                tv_left_location = (TextView) itemView.findViewById(R.id.tv_left_location);
                tv_right_location = (TextView) itemView.findViewById(R.id.tv_right_location);
                iv_right_logo = (ImageView) itemView.findViewById(R.id.iv_right_logo);
                iv_left_logo = (ImageView) itemView.findViewById(R.id.iv_left_logo);
                iv_left_addtofav = (ImageView) itemView.findViewById(R.id.iv_left_add_fav);
                iv_right_addtofav = (ImageView) itemView.findViewById(R.id.iv_right_favourite);
                tv_left_id = (TextView) itemView.findViewById(R.id.tv_left_id);
                tv_right_id = (TextView) itemView.findViewById(R.id.tv_right_id);
                Holderid = TYPE_HEADER;
                // These four listeners are replaced by the ones onBindViewHolder sets on the same
                // views.
                rel_left.setOnClickListener(this);
                rel_right.setOnClickListener(this);
                iv_left_addtofav.setOnClickListener(this);
                iv_right_addtofav.setOnClickListener(this);

                // The header layout also carries an ad view, which is requested the same way at
                // creation.
                madview = (AdView) itemView.findViewById(R.id.adView);
                AdRequest adreq = new AdRequest.Builder().build();
                madview.loadAd(adreq);
                itemView.setTag(new Integer(1));
            }

        }

        @Override
        public void onClick(View v) {
            // Does nothing until a listener has been registered; the position is read at click
            // time, so it follows any moves since the bind.
            if (myClickListener != null) {
                myClickListener.onItemClick(getLayoutPosition(), itemView);
            }

        }
    }

    //================================================================================
    // Overridden Methods
    //================================================================================

    public void setOnItemClickListener(MyClickListener myClickListener) {
        // Writes the static field, so the new listener also applies to holders of every other
        // adapter instance.
        this.myClickListener = myClickListener;
    }

    /**
     * Inflates one of three layouts by view type. Since getItemViewType produces only these three
     * types, the null starting value is never returned.
     */
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        DataObjectHolder dataObjectHolder = null;
        View view;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_station, parent, false);
            dataObjectHolder = new DataObjectHolder(view, viewType);

        } else if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_channel_header1, parent, false);
            dataObjectHolder = new DataObjectHolder(view, viewType);

        } else if (viewType == AD_TYPE) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_home, parent, false);
            dataObjectHolder = new DataObjectHolder(view, viewType);


        }
        return dataObjectHolder;
    }

    private View.OnClickListener onPlayClickListenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


        }
    };

    private View.OnClickListener onAddToFavouriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


        }
    };

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {

        // StationsActivity.objStation is the station goToPlayerPage last sent to the player; this
        // method reads it to find which row is currently playing.
        if (StationsActivity.objStation != null) {
            Log.d("StationListAdapter", "adapter" + StationsActivity.objStation.getStation_id());
        }

        // The header reads indexes 0 and 1 unconditionally, so the list needs at least two
        // stations. With a single station, position 0 is still reported as the header and get(1)
        // throws IndexOutOfBoundsException.
        if (holder.Holderid == TYPE_HEADER) {
            final int leftpos = 0;
            final int rightpos = 1;
            final Stations objStation1;
            final Stations objStation2;

            objStation1 = listStations.get(leftpos);
            objStation2 = listStations.get(rightpos);

            // The id views hold each column's list index as text.
            holder.tv_left_id.setText("0");
            holder.tv_right_id.setText("1");

            // Header logos use Glide's default caching; grid logos below are loaded as bitmaps
            // with DiskCacheStrategy.ALL.
            Glide.with(mContext)
                    .load(objStation1.getLogo())
                    .into(holder.iv_left_logo);
            Glide.with(mContext)
                    .load(objStation2.getLogo())
                    .into(holder.iv_right_logo);

            // A liked station gets a play or pause control and an unliked one gets a like button.
            // Every handler is rebuilt on each bind, so a recycled holder never keeps another
            // station's listener.
            if (likedstations.contains(objStation1.getStation_id())) {

                // Pause appears only when all of these hold: this is the current station, the
                // service has a state, its MediaPlayer is playing, and the state is the init or
                // play action. Any other combination ends in a play control.
                if (StationsActivity.objStation != null && StationsActivity.objStation.getStation_id().equalsIgnoreCase(objStation1.getStation_id()) &&
                        PlayerService.mediaPlayerState != null) {

                    if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {

                        if (PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.init") ||
                                PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play")) {

                            // The icon swaps as soon as it is tapped, before the service reacts;
                            // the next bind recomputes it from PlayerService state.
                            holder.iv_left_addtofav.setImageResource(R.drawable.pause_black);
                            holder.iv_left_addtofav.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    holder.iv_left_addtofav.setImageResource(R.drawable.player_black);
                                    goToPlayerPause();
                                }
                            });
                        } else {
                            // The player is running but its state is neither init nor play, so a
                            // play control is offered; the tap restarts this station through the
                            // player page.
                            holder.iv_left_addtofav.setImageResource(R.drawable.player_black);
                            holder.iv_left_addtofav.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Connectivity is checked before anything else. An inactive
                                    // station (isActive not YES in any letter case) only gets the
                                    // no_onair toast and no playback.
                                    if (connectionDetector.isConnectingToInternet()) {
                                        if (objStation1.isActive().equalsIgnoreCase("YES")) {
                                            holder.iv_left_addtofav.setImageResource(R.drawable.pause_black);
                                            goToPlayerPage(objStation1);
                                        } else {
                                            // The custom toast is a LENGTH_LONG Toast whose view
                                            // is toast_layout_root from custom_toast, with its
                                            // text set to no_onair; every inactive-station branch
                                            // below builds it the same way.
                                            Toast toast = new Toast(mContext);
                                            toast.setDuration(Toast.LENGTH_LONG);
                                            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            View vi = inflater.inflate(R.layout.custom_toast, null);
                                            View mToastRoot = vi.findViewById(R.id.toast_layout_root);
                                            ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);
                                            toast.setView(mToastRoot);
                                            toast.show();
                                        }
                                    } else {
                                        // Without a connection only the short no_internet toast is
                                        // shown and the icon stays unchanged.
                                        Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }

                    } else {
                        // This is the current station, but the MediaPlayer is missing or not
                        // playing, so a play control is shown.
                        holder.iv_left_addtofav.setImageResource(R.drawable.player_black);
                        holder.iv_left_addtofav.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (connectionDetector.isConnectingToInternet()) {
                                    if (objStation1.isActive().equalsIgnoreCase("YES")) {
                                        holder.iv_left_addtofav.setImageResource(R.drawable.pause_black);
                                        goToPlayerPage(objStation1);
                                    } else {
                                        Toast toast = new Toast(mContext);
                                        toast.setDuration(Toast.LENGTH_LONG);
                                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View vi = inflater.inflate(R.layout.custom_toast, null);
                                        View mToastRoot = vi.findViewById(R.id.toast_layout_root);
                                        ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);
                                        toast.setView(mToastRoot);
                                        toast.show();
                                    }
                                } else {
                                    Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                } else {
                    // Not the current station, or the service has no state yet, so a play control
                    // is shown.
                    holder.iv_left_addtofav.setImageResource(R.drawable.player_black);
                    holder.iv_left_addtofav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (connectionDetector.isConnectingToInternet()) {
                                if (objStation1.isActive().equalsIgnoreCase("YES")) {
                                    holder.iv_left_addtofav.setImageResource(R.drawable.pause_black);
                                    goToPlayerPage(objStation1);
                                } else {
                                    Toast toast = new Toast(mContext);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View vi = inflater.inflate(R.layout.custom_toast, null);
                                    View mToastRoot = vi.findViewById(R.id.toast_layout_root);
                                    ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);
                                    toast.setView(mToastRoot);
                                    toast.show();
                                }
                            } else {
                                Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }

            } else {

                // Unliked station: tapping like on an active station reports index 0 to onlike,
                // with no connectivity check; inactive stations get the no_onair toast.
                holder.iv_left_addtofav.setImageResource(R.drawable.thumbsup_normal_black);
                holder.iv_left_addtofav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (objStation1.isActive().equalsIgnoreCase("YES")) {
                            onLikeChangeListener.onlike(leftpos);
                        } else {
                            Toast toast = new Toast(mContext);
                            toast.setDuration(Toast.LENGTH_LONG);

                            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View vi = inflater.inflate(R.layout.custom_toast, null);
                            View mToastRoot = vi.findViewById(R.id.toast_layout_root);


                            ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);

                            toast.setView(mToastRoot);
                            toast.show();
                        }
                    }
                });

            }


//          start of right column
            if (likedstations.contains(objStation2.getStation_id())) {

                // The right column repeats the left column's decision tree for list index 1, using
                // the same icons and handlers.
                if (StationsActivity.objStation != null && StationsActivity.objStation.getStation_id().equalsIgnoreCase(objStation2.getStation_id()) &&
                        PlayerService.mediaPlayerState != null) {

                    if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {

                        if (PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.init") ||
                                PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play")) {

                            holder.iv_right_addtofav.setImageResource(R.drawable.pause_black);
                            holder.iv_right_addtofav.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    holder.iv_right_addtofav.setImageResource(R.drawable.player_black);
                                    goToPlayerPause();

                                }
                            });

                        } else {
                            holder.iv_right_addtofav.setImageResource(R.drawable.player_black);
                            holder.iv_right_addtofav.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (connectionDetector.isConnectingToInternet()) {
                                        if (objStation2.isActive().equalsIgnoreCase("YES")) {
                                            holder.iv_right_addtofav.setImageResource(R.drawable.pause_black);
                                            goToPlayerPage(objStation2);
                                        } else {
                                            Toast toast = new Toast(mContext);
                                            toast.setDuration(Toast.LENGTH_LONG);
                                            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            View vi = inflater.inflate(R.layout.custom_toast, null);
                                            View mToastRoot = vi.findViewById(R.id.toast_layout_root);
                                            ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);
                                            toast.setView(mToastRoot);
                                            toast.show();
                                        }
                                    } else {
                                        Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                        }

                    } else {
                        holder.iv_right_addtofav.setImageResource(R.drawable.player_black);
                        holder.iv_right_addtofav.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (connectionDetector.isConnectingToInternet()) {
                                    if (objStation2.isActive().equalsIgnoreCase("YES")) {
                                        holder.iv_right_addtofav.setImageResource(R.drawable.pause_black);
                                        goToPlayerPage(objStation2);
                                    } else {
                                        Toast toast = new Toast(mContext);
                                        toast.setDuration(Toast.LENGTH_LONG);
                                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View vi = inflater.inflate(R.layout.custom_toast, null);
                                        View mToastRoot = vi.findViewById(R.id.toast_layout_root);
                                        ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);
                                        toast.setView(mToastRoot);
                                        toast.show();
                                    }
                                } else {
                                    Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

                    }


                } else {
                    holder.iv_right_addtofav.setImageResource(R.drawable.player_black);
                    holder.iv_right_addtofav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (connectionDetector.isConnectingToInternet()) {
                                if (objStation2.isActive().equalsIgnoreCase("YES")) {
                                    holder.iv_right_addtofav.setImageResource(R.drawable.pause_black);
                                    goToPlayerPage(objStation2);
                                } else {
                                    Toast toast = new Toast(mContext);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View vi = inflater.inflate(R.layout.custom_toast, null);
                                    View mToastRoot = vi.findViewById(R.id.toast_layout_root);
                                    ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);
                                    toast.setView(mToastRoot);
                                    toast.show();
                                }
                            } else {
                                Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }

            } else {

                holder.iv_right_addtofav.setImageResource(R.drawable.thumbsup_normal_black);
                holder.iv_right_addtofav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comparison ignores case, so "Yes" here accepts the same values as
                        // "YES" elsewhere.
                        if (objStation2.isActive().equalsIgnoreCase("Yes")) {
                            onLikeChangeListener.onlike(rightpos);

                        } else {
                            Toast toast = new Toast(mContext);
                            toast.setDuration(Toast.LENGTH_LONG);
                            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View vi = inflater.inflate(R.layout.custom_toast, null);
                            View mToastRoot = vi.findViewById(R.id.toast_layout_root);
                            ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);
                            toast.setView(mToastRoot);
                            toast.show();
                        }

                    }
                });
            }


            holder.tv_left_location.setText(Utils.checkNull(objStation1.getLocation(), ""));
            holder.tv_right_location.setText(Utils.checkNull(objStation2.getLocation(), ""));
            // Tapping a column's body opens that station through onItemClick with its list index,
            // unless the station is inactive.
            holder.rel_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (objStation1.isActive().equalsIgnoreCase("YES")) {
                        onLikeChangeListener.onItemClick(leftpos);
                    } else {
                        Toast toast = new Toast(mContext);
                        toast.setDuration(Toast.LENGTH_LONG);

                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View vi = inflater.inflate(R.layout.custom_toast, null);
                        View mToastRoot = vi.findViewById(R.id.toast_layout_root);


                        ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);

                        toast.setView(mToastRoot);
                        toast.show();
                    }

                }
            });
            holder.rel_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (objStation2.isActive().equalsIgnoreCase("Yes")) {

                        onLikeChangeListener.onItemClick(rightpos);
                    } else {
                        Toast toast = new Toast(mContext);
                        toast.setDuration(Toast.LENGTH_LONG);

                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View vi = inflater.inflate(R.layout.custom_toast, null);
                        View mToastRoot = vi.findViewById(R.id.toast_layout_root);


                        ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);

                        toast.setView(mToastRoot);
                        toast.show();
                    }

                }
            });


        } else if (holder.Holderid != AD_TYPE) {


            // Tile positions follow from the list size. With 10 stations, gridsize is 7 and
            // podcastspos is 8: positions 1 to 6 show stations 2 to 7, position 7 is
            // Announcements, position 8 is Podcasts and position 9 is the ad.
            int podcastspos = listStations.size() - 2;
            int gridsize = listStations.size() - 3;
            Log.e("gridsize", " " + gridsize);
            // The row shows list index position + 1, because the header used indexes 0 and 1 while
            // taking only position 0.
            if (position < gridsize) {
                final int station_pos = position + 1;

                final Stations objStation = listStations.get(station_pos);
                // Visibility is reset on every station bind because a recycled holder may last
                // have been an Announcements or Podcasts tile, which hides these views.
                holder.iv_logo.setVisibility(View.VISIBLE);
                holder.rlv_logo.setVisibility(View.VISIBLE);
                holder.rlv_star.setVisibility(View.VISIBLE);
                holder.iv_addtofav.setVisibility(View.VISIBLE);
                holder.rlv_content.setVisibility(View.VISIBLE);
                holder.rlv_content_one.setVisibility(View.GONE);
//to display the location of the tablet
                if (HelperMethods.isTablet(mContext)) {
                    // The location text is set only on tablets; on other devices this bind leaves
                    // tv_item_location as it was.
                    holder.tv_item_location.setText(Utils.checkNull(objStation.getLocation(), ""));
                }

                // Any exception while setting the name is swallowed, leaving the text from the
                // layout or an earlier bind.
                try {
                    holder.tv_station_name.setText(Utils.checkNull(objStation.getStation_name(), ""));
                } catch (NullPointerException e) {

                } catch (Exception e) {

                }
                Glide.with(mContext)
                        .load(objStation.getLogo())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.iv_logo);

//              if the station is liked check player state and add click listener accordingly
                if (likedstations.contains(objStation.getStation_id())) {
                    // The star view is set in both the liked and the unliked branch, so a recycled
                    // card always reflects the current liked state.
                    holder.iv_fav.setVisibility(View.VISIBLE);
                    if (StationsActivity.objStation != null && StationsActivity.objStation.getStation_id().equalsIgnoreCase(objStation.getStation_id()) &&
                            PlayerService.mediaPlayerState != null) {

                        if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {

                            // The same test as in the header, written negated: if the playing
                            // state is neither init nor play, a play control is offered.
                            if (!PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.init") &&
                                    !PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play")) {

                                holder.iv_addtofav.setImageResource(R.drawable.ic_play_white);
                                holder.iv_addtofav.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (connectionDetector.isConnectingToInternet()) {
                                            if (objStation.isActive().equalsIgnoreCase("YES")) {
                                                holder.iv_addtofav.setImageResource(R.drawable.ic_pause_circle_fill_white);
                                                goToPlayerPage(objStation);
                                            } else {
                                                Toast toast = new Toast(mContext);
                                                toast.setDuration(Toast.LENGTH_LONG);


                                                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                View vi = inflater.inflate(R.layout.custom_toast, null);
                                                View mToastRoot = vi.findViewById(R.id.toast_layout_root);
                                                ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);
                                                toast.setView(mToastRoot);
                                                toast.show();
                                            }
                                        } else {
                                            Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                            } else {
                                // This is the current station, playing in the init or play state,
                                // so a pause control is shown; the tap sends pause through
                                // goToPlayerPause.
                                holder.iv_addtofav.setImageResource(R.drawable.ic_pause_circle_fill_white);
                                holder.iv_addtofav.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        holder.iv_addtofav.setImageResource(R.drawable.ic_play_white);
                                        goToPlayerPause();
                                    }
                                });

                            }
                        } else {
                            // The MediaPlayer is missing or not playing for the current station,
                            // so a play control is shown.
                            holder.iv_addtofav.setImageResource(R.drawable.ic_play_white);
                            holder.iv_addtofav.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (connectionDetector.isConnectingToInternet()) {
                                        if (objStation.isActive().equalsIgnoreCase("YES")) {
                                            holder.iv_addtofav.setImageResource(R.drawable.ic_pause_circle_fill_white);
                                            goToPlayerPage(objStation);

                                        } else {
                                            Toast toast = new Toast(mContext);
                                            toast.setDuration(Toast.LENGTH_LONG);


                                            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            View vi = inflater.inflate(R.layout.custom_toast, null);
                                            View mToastRoot = vi.findViewById(R.id.toast_layout_root);


                                            ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);

                                            toast.setView(mToastRoot);
                                            toast.show();
                                        }
                                    } else {
                                        Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                                    }


                                }
                            });

                        }

                    } else {
                        // Not the current station, or the service has no state yet, so a play
                        // control is shown.
                        holder.iv_addtofav.setImageResource(R.drawable.ic_play_white);
                        holder.iv_addtofav.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (connectionDetector.isConnectingToInternet()) {
                                    if (objStation.isActive().equalsIgnoreCase("YES")) {
                                        holder.iv_addtofav.setImageResource(R.drawable.ic_pause_circle_fill_white);
                                        goToPlayerPage(objStation);


                                    } else {
                                        Toast toast = new Toast(mContext);
                                        toast.setDuration(Toast.LENGTH_LONG);

                                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View vi = inflater.inflate(R.layout.custom_toast, null);
                                        View mToastRoot = vi.findViewById(R.id.toast_layout_root);


                                        ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);

                                        toast.setView(mToastRoot);
                                        toast.show();
                                    }
                                } else {
                                    Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                                }


                            }
                        });

                    }

                } else {
                    // Unliked station: the like button reports position + 1, the same list index
                    // this card displays, computed from the position passed to this bind.
                    holder.iv_fav.setVisibility(View.GONE);

                    holder.iv_addtofav.setImageResource(R.drawable.thumbsup_normal_white);
                    holder.iv_addtofav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (objStation.isActive().equalsIgnoreCase("YES")) {
                                int pos = position + 1;
                                onLikeChangeListener.onlike(pos);
                            } else {
                                Toast toast = new Toast(mContext);
                                toast.setDuration(Toast.LENGTH_LONG);


                                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View vi = inflater.inflate(R.layout.custom_toast, null);
                                View mToastRoot = vi.findViewById(R.id.toast_layout_root);
                                ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);
                                toast.setView(mToastRoot);
                                toast.show();
                            }

                        }
                    });
                }

                // Opening the card reports the same list index through onItemClick; inactive
                // stations get the no_onair toast instead.
                holder.rel_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (objStation.isActive().equalsIgnoreCase("YES")) {
                            int pos = position + 1;
                            onLikeChangeListener.onItemClick(pos);
                        } else {
                            Toast toast = new Toast(mContext);
                            toast.setDuration(Toast.LENGTH_LONG);


                            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View vi = inflater.inflate(R.layout.custom_toast, null);
                            View mToastRoot = vi.findViewById(R.id.toast_layout_root);


                            ((TextView) mToastRoot.findViewById(R.id.toast)).setText(R.string.no_onair);

                            toast.setView(mToastRoot);
                            toast.show();
                        }

                    }
                });
            } else {

                // Tiles also report position + 1. With 10 stations, Announcements at position 7
                // sends 8 and Podcasts at position 8 sends 9, the two list entries that no station
                // card shows.
                final int posi = position + 1;
                // In this branch the position can only equal gridsize or podcastspos, because the
                // ad row at size - 1 never gets here. For example, with 3 stations gridsize is 0
                // and position 1 becomes Podcasts.
                if (position == gridsize) {

                    // Hides the station card and shows the single-title card; the station branch
                    // restores the card when the holder is reused.
                    holder.iv_logo.setVisibility(View.GONE);
                    holder.rlv_logo.setVisibility(View.GONE);
                    holder.rlv_star.setVisibility(View.GONE);
                    holder.iv_addtofav.setVisibility(View.GONE);
                    holder.rlv_content.setVisibility(View.GONE);
                    holder.rlv_content_one.setVisibility(View.VISIBLE);
                    holder.tv_station_name_one.setText("Announcements");
                    holder.rel_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // There is no isActive check here, so tile taps always reach
                            // onItemClick.
                            onLikeChangeListener.onItemClick(posi);
                        }
                    });
                } else if (position == podcastspos) {
                    holder.iv_logo.setVisibility(View.GONE);
                    holder.rlv_logo.setVisibility(View.GONE);
                    holder.rlv_star.setVisibility(View.GONE);
                    holder.iv_addtofav.setVisibility(View.GONE);
                    holder.rlv_content.setVisibility(View.GONE);
                    holder.rlv_content_one.setVisibility(View.VISIBLE);
                    holder.tv_station_name_one.setText("Podcasts");
                    holder.rel_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onLikeChangeListener.onItemClick(posi);
                        }
                    });
                }
            }

        }
    }

    /**
     * Go to player page to pause player service
     */
    private void goToPlayerPause() {
        // Pause is delivered as the com.sollenix.radioapp.pause action to PlayerService through
        // startService, and then StationsActivity's static stopImage is called.
        Intent pauseIntent = new Intent(mContext, PlayerService.class);
        pauseIntent.setAction("com.sollenix.radioapp.pause");
        mContext.startService(pauseIntent);
        StationsActivity.stopImage();

        // The widget is notified only when AppSession reports it active, by broadcasting the same
        // action string with from set to PlayerActivity.
        if (AppSession.getInstance().getWidgetActive()) {
            Intent intentpause = new Intent("com.sollenix.radioapp.pause");
            intentpause.putExtra("from", "PlayerActivity");
            mContext.sendBroadcast(intentpause);
        }
    }

    /**
     * Go to player page play selected station
     *
     * @param objStation  The selected station
     */
    private void goToPlayerPage(Stations objStation) {

        // The click handlers already checked connectivity; if it dropped in between, no activity
        // is started and the no_internet toast appears instead.
        if (connectionDetector.isConnectingToInternet()) {
            // Setting the static current station before opening the player is what later binds use
            // to decide which row shows pause.
            StationsActivity.objStation = objStation;

            Intent intent = new Intent(mContext, PlayerActivity.class);
            Bundle b = new Bundle();
            b.putString("from", "stations");
            // The station is passed as a Serializable extra under "station", alongside from set to
            // "stations" and from_noitfication set to false.
            b.putSerializable("station", objStation);
            b.putBoolean("from_noitfication", false);
            intent.putExtras(b);
            mContext.startActivity(intent);

        } else {

            try {
                // A NullPointerException while showing the toast is caught and ignored.
                Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
            } catch (NullPointerException ne) {

            }

        }
    }

    public void addItem(Stations dataObj, int index) {
        // The object is appended to the end of the shared list, and index is only what
        // RecyclerView is told. Because every row is derived from the list size, the
        // Announcements, Podcasts and ad rows also move by one.
        listStations.add(dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // Removes by list index and reports the same number as the removed adapter position; the
        // tile and ad rows, which are computed from the size, shift as well.
        listStations.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        int s = listStations.size() + 2;
        Log.d("abhil", "" + s);
        // The row count equals the list size: one header for two entries, one card per remaining
        // entry except the last two, plus Announcements, Podcasts and the ad. With 10 entries that
        // is 1 + 6 + 1 + 1 + 1 = 10. The logged value s is not what is returned.
        return listStations.size() > 0 ? (listStations.size()) : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so with a single station that position is the header rather
        // than the ad.
        return (position == 0 ? TYPE_HEADER : (position == listStations.size() - 1 ? AD_TYPE : TYPE_ITEM));
    }


}
