/*
 * Lists messages in a RecyclerView, with a banner-ad row inserted after every five messages
 * whenever more messages follow. getItemCount adds the ad rows, getItemViewType marks every sixth
 * row as an ad, and onBindViewHolder turns a row position back into a list index by subtracting
 * the ads above it. These three formulas must stay in step, or binding would read past the end of
 * the list or skip messages. Message rows show user, content and date, and ad rows load their ad
 * when the holder is created.
 */
package com.sollenix.radioapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.model.MessageDetail;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.CustomViewHolder> {
    private static final int ITEM_TYPE = 0;
    private static final int AD_TYPE = 1;
    private static int _position = 0;

    private String LOG_TAG = "Notificationadapter";
    private List<MessageDetail> mmessagelist;
    private Context mcontext;


    public MessageListAdapter(Context context, List<MessageDetail> mmessagelist) {
        this.mmessagelist = mmessagelist;
        this.mcontext = context;
        // Reads the list size at once, so the list passed in must be non-null.
        Log.d("@ Message size", "" + mmessagelist.size());

    }

    @Override
   public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CustomViewHolder holder = null;
        if (viewType == ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_messages, parent, false);
            holder = new CustomViewHolder(view, viewType);
        }
        else if (viewType == AD_TYPE){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_view_message, parent, false);
            holder = new CustomViewHolder(view, viewType);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final CustomViewHolder holder,  int position) {
        if (holder.HOLDER != AD_TYPE) {
            // Integer division counts the ads above this row, so Math.round has nothing to round;
            // row 6 maps to index 5 and row 12 to index 10, which skips the ads at rows 5 and 11.
            int pos = position - Math.round(position / 6);
            MessageDetail objmessage = mmessagelist.get(pos);
            Log.d("alexmon", "layout position : " + position + " list position : " + pos);

            holder.tv_msg_username.setText(objmessage.getMsg_user());
            holder.tv_msg_content.setText(objmessage.getMsg_content());
            holder.tv_msg_date.setText(objmessage.getMsg_date());

        }
    }

    @Override
    public int getItemCount() {
        int size = mmessagelist.size();
        Log.d("alex", "" + size);
        // Adds one ad row after every five messages when more follow. For example, 12 messages give
        // 14 rows with ads at 5 and 11, and 5 messages give 5 rows with no ad.
        return mmessagelist.size() > 0 ? mmessagelist.size()+Math.round((mmessagelist.size() - 1)/5) : mmessagelist.size();
    }

    @Override
    public int getItemViewType(int position) {

        // keeping the ad after every fifth item
        if (((position+1) % 6) == 0){

            return AD_TYPE;
        }
        else {
            return ITEM_TYPE;
        }
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder{
        TextView tv_msg_username;
        TextView tv_msg_date;
        TextView tv_msg_content;
        AdView madview;
        /**
         * HOLDER stores the view type so that binding can skip ad rows.
         */
        int HOLDER;

        public CustomViewHolder(View itemView, int viewType) {

            super(itemView);



            if (viewType == AD_TYPE) {
                madview = (AdView) itemView.findViewById(R.id.adView);
                // The ad request is made here, once per created holder, rather than on each bind.
                AdRequest adreq = new AdRequest.Builder().build();
                madview.loadAd(adreq);
                HOLDER = AD_TYPE;
            }
            else {
                tv_msg_username = (TextView) itemView.findViewById(R.id.txt_username);
                tv_msg_content = (TextView) itemView.findViewById(R.id.txt_mssgbody);
                tv_msg_date = (TextView) itemView.findViewById(R.id.txt_msgdate);
                HOLDER = ITEM_TYPE;
            }
        }


    }
}
