/*
 * Shows downloaded recordings in a RecyclerView list with a banner ad row after every five items,
 * and lets each row start, stop or delete its recording through an OnRecordingsItemClickListener.
 * getItemCount and getItemViewType lay out the ad slots, and onBindViewHolder maps each adapter
 * position back to a list index before binding. The play or stop icon is read from the static
 * PlayerService.mediaPlayerState and the AppSession singleton, which the row click handlers also
 * write. Other rows only catch up with those values when they are rebound.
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
import com.sollenix.radioapp.model.Download;
import com.sollenix.radioapp.service.PlayerService;

import java.util.List;

public class DownloadsAdapter  extends RecyclerView.Adapter<DownloadsAdapter.DataObjectHolder>
{

    private static final int ITEM_TYPE = 0; // regular list item
    private static final int AD_TYPE = 1; // banner ad
    /**
     * Static, so shared by every instance; the shown code only reads it, for a log line.
     */
    public static int Playing=-1;
    // PlayerService stores the same value, the "from" of a download's playback.
    private static final String CURRENT_PLAYING="recordings";
    private String LOG_TAG = "DownloadAdapter";
    /**
     * This is the caller's list itself, not a copy; every index into it comes from the position
     * mapping in onBindViewHolder.
     */
    private List<Download> mdownloadList;
    private Context mcontext;
    OnRecordingsItemClickListener onrecordClickListener;

    public DownloadsAdapter(Context context,OnRecordingsItemClickListener onRecordingsItemClickListener,List<Download> listRecordings)
    {
        this.mdownloadList=listRecordings;
        this.mcontext=context;
        this.onrecordClickListener=onRecordingsItemClickListener;
    }

        /**
         * Inflates a recording row or an ad row by view type; getItemViewType only returns those
         * two values, so the null result is not reached through it.
         */
        @Override
        public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            DataObjectHolder holder = null;

            if (viewType == ITEM_TYPE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_recording, parent, false);
                holder = new DataObjectHolder(view, viewType);
            } else if (viewType == AD_TYPE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_recordedshows, parent, false);
                holder = new DataObjectHolder(view,viewType);
                }
             return holder;
        }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position)
    {
        // Ad rows need no binding because their AdView requested its ad when the holder was built.
        if(holder.HOLDER==AD_TYPE)
        {

        }
        else
        {
            // map adapter position to list index, skipping ad rows
            final int pos=position-(Math.round(position / 6));
            // For example, position 6 gives pos 6 - 6/6 = 5, the sixth download; integer division
            // happens before Math.round, which therefore changes nothing.
            final Download objrecordings=mdownloadList.get(pos);
            // The row's title is the file location string, the same value the play handler stores
            // and the stop check compares.
            holder.mprogram_name.setText(objrecordings.getFile_location());
            Log.d(LOG_TAG,"Playing "+Playing+"position"+pos);
            // Stop shows only while the player state is set and not the close action, the session
            // plays from "recordings", and its current file equals this row's file location, ignoring
            // case. Every other case shows play.
            if(PlayerService.mediaPlayerState!=null&&!PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.close"))
            {
                Log.d(LOG_TAG,"Playing song not null ");
                if (AppSession.getInstance().getCurrentPlayFrom().equalsIgnoreCase(CURRENT_PLAYING))
                {
                    Log.d(LOG_TAG,"Playing song not null "+AppSession.getInstance().getCurrentPlayFrom());
                    Log.d(LOG_TAG,"Playing song  "+AppSession.getInstance().getCurrentPlayingFile());
                    if(AppSession.getInstance().getCurrentPlayingFile().equalsIgnoreCase(objrecordings.getFile_location()))
                    {
                        holder.mplay.setVisibility(View.GONE);
                        holder.mstop.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.mplay.setVisibility(View.VISIBLE);
                        holder.mstop.setVisibility(View.GONE);

                    }
                }
                else
                {
                    Log.d(LOG_TAG,"Playing song not null "+AppSession.getInstance().getCurrentPlayFrom());
                    holder.mplay.setVisibility(View.VISIBLE);
                    holder.mstop.setVisibility(View.GONE);

                }

            }

            else
            {
                holder.mplay.setVisibility(View.VISIBLE);
                holder.mstop.setVisibility(View.GONE);
                Log.d(LOG_TAG,"Playing song  null "+PlayerService.mediaPlayerState);

            }

            // Records "recordings" and this row's file in AppSession before calling onPlay, so the
            // listener and any later bind see this row as playing. Only this row's icons change
            // here; other rows pick up the new file the next time they are bound.
            holder.mplay.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    PlayerService.mediaPlayerState="com.sollenix.radioapp.init";
                    AppSession.getInstance().setCurrentPlayFrom(CURRENT_PLAYING);
                    AppSession.getInstance().setCurrentPlayingFile(objrecordings.getFile_location());
                    Log.d(LOG_TAG,"layout postion"+pos);
                    Log.d(LOG_TAG,"Playing songs "+objrecordings.getFile_location());
                    holder.mstop.setVisibility(View.VISIBLE);
                    holder.mplay.setVisibility(View.GONE);
                    if (onrecordClickListener != null)
                    {
                        onrecordClickListener.onPlay(pos);

                    }

                }
            });

            // Writing the close value makes every row show play on its next bind; onStop then gets
            // the list index.
            holder.mstop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("recodingAdapter","layout postion"+pos);
                    holder.mplay.setVisibility(View.VISIBLE);
                    holder.mstop.setVisibility(View.GONE);
                    PlayerService.mediaPlayerState="com.sollenix.radioapp.close";
                    if (onrecordClickListener != null) {
                        onrecordClickListener.onStop(pos);
                    }
                }
            });

            // Only reports the list index; the adapter itself neither removes the item nor
            // notifies anything.
            holder.mdelete_program.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("recodingAdapter","layout postion"+pos);
                    if (onrecordClickListener!= null) {
                        onrecordClickListener.onDelete(pos);
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount()
    {
        // Adds one ad row after every five items when more follow: 5 items give 5 rows, 6 give 7,
        // 11 give 13, 12 give 14, and an empty list gives 0.
        return mdownloadList.size()>0?mdownloadList.size()+(Math.round((mdownloadList.size() - 1)/5)):mdownloadList.size();
    }

    // every sixth row is an ad
    @Override
    public int getItemViewType(int position) {
        // Positions 5, 11, 17 and so on are ads: position 5 gives 6 % 6 == 0.
        if((position+1)%6==0)
        {
            return AD_TYPE;
        }
        else
        {
            return ITEM_TYPE;
        }

    }



    public class DataObjectHolder extends RecyclerView.ViewHolder{


        TextView mprogram_name;
        ImageView mdelete_program;
        ImageView mplay,mstop;
        /**
         * Set to AD_TYPE for ad rows; recording rows keep the default 0, which equals ITEM_TYPE,
         * and onBindViewHolder branches on this.
         */
        int HOLDER;
        AdView madview;


        public DataObjectHolder(View itemView,int viewType) {
            super(itemView);
            // The ad is requested once per holder here; binding a recycled ad holder does not
            // request another.
            if (viewType==AD_TYPE)
            {
                madview=(AdView) itemView.findViewById(R.id.adView);
                AdRequest adreq=new AdRequest.Builder().build();
                madview.loadAd(adreq);
                HOLDER=AD_TYPE;
            }

            else
            {
                // Only recording rows look up these views, so they stay null in ad holders.
                mprogram_name=(TextView)itemView.findViewById(R.id.tv_programname);
                mdelete_program=(ImageView)itemView.findViewById(R.id.iv_delete_show);
                mplay=(ImageView)itemView.findViewById(R.id.iv_play);
                mstop=(ImageView)itemView.findViewById(R.id.iv_stop);
            }

        }


    }




}
