/*
 * Shows notifications in a RecyclerView, with a banner-ad row after every five items whenever more
 * follow, using the same row-count, view-type and index formulas as the message list. Each
 * notification row shows its message and date, and shows a link line only when the link value is
 * not the "no_link" marker. Taps on notification rows are turned back into list indices and
 * passed, together with the row view, to a listener held in a public static field that every
 * instance shares.
 */
package com.sollenix.radioapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.model.Notification;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.CustomViewHolder> {
    private static final int ITEM_TYPE = 0;
    private static final int AD_TYPE = 1;
    private static int _position = 0;
    /**
     * Public and static, so it can be read or replaced from outside, and the last listener set
     * through any instance wins; null disables tap forwarding.
     */
    public static MyClickListener myClickListener;

    private String LOG_TAG = "Notificationadapter";
    private List<Notification> mnotification;
    private Context mcontext;


    public NotificationAdapter(Context context, List<Notification> mnotification) {
        this.mnotification = mnotification;
        this.mcontext = context;
    }

    @Override
   public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CustomViewHolder holder = null;
        if (viewType == ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_notification, parent, false);
            holder = new CustomViewHolder(view, viewType);
        }
        else if (viewType == AD_TYPE){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_view_notification, parent, false);
            holder = new CustomViewHolder(view, viewType);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final CustomViewHolder holder,  int position) {
        if (holder.HOLDER != AD_TYPE) {
            // Subtracts one for each ad row above, so row 7 becomes index 6 and row 13 becomes
            // index 11, with ads at rows 5 and 11.
            int pos = position - Math.round(position / 6);
            Notification objnotification = mnotification.get(pos);
            Log.d("alexmon", "layout position : " + position + " list position : " + pos);

            // Both branches set the message and date, and the link block is hidden or shown on
            // every bind so that a recycled holder never keeps the previous row's visibility.
            if (objnotification.getNotif_link().equalsIgnoreCase("no_link")) {
                holder.tv_notif_message.setText(objnotification.getNotif_message());
                holder.tv_notif_date.setText(objnotification.getNotif_date());
                holder.ll_center.setVisibility(View.GONE);
            } else {
                holder.tv_notif_message.setText(objnotification.getNotif_message());
                holder.tv_notif_date.setText(objnotification.getNotif_date());
                holder.ll_center.setVisibility(View.VISIBLE);
                holder.tv_notif_link.setText("Link : " + objnotification.getNotif_link());
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so an ad never appears without notifications; 6
        // notifications give 7 rows, with the ad at row 5.
        int size = mnotification.size();
        Log.d("alex", "robin " + size);
        // Adds one ad row after every five notifications when more follow. For example, 12
        // notifications give 14 rows.
        return mnotification.size() > 0 ? mnotification.size() + Math.round((mnotification.size() - 1) / 5) : mnotification.size();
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

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_notif_message;
        TextView tv_notif_date;
        LinearLayout ll_center;
        TextView tv_notif_link;
        AdView madview;
        int HOLDER;

        public CustomViewHolder(View itemView, int viewType) {

            super(itemView);

            if (viewType == AD_TYPE) {
                madview = (AdView) itemView.findViewById(R.id.adView);
                AdRequest adreq = new AdRequest.Builder().build();
                madview.loadAd(adreq);
                HOLDER = AD_TYPE;
            }
            else {
                tv_notif_message = (TextView) itemView.findViewById(R.id.notificationmesseage);
                tv_notif_date = (TextView) itemView.findViewById(R.id.notificationDate);
                ll_center = (LinearLayout) itemView.findViewById(R.id.ll_center);
                tv_notif_link = (TextView) itemView.findViewById(R.id.tv_notif_link);
                // Only notification rows are clickable, because ad rows get no handler.
                itemView.setOnClickListener(this);
                HOLDER = ITEM_TYPE;
            }
        }

        @Override
        public void onClick(View view) {
            if (myClickListener != null) {
                // Applies the same conversion as onBindViewHolder, so the listener receives the
                // list index rather than the row position; for example, row 6 is reported as 5.
                int pos = getLayoutPosition() - Math.round(getLayoutPosition() / 6);
                myClickListener.onItemClick(pos, itemView);
            }
        }
    }
    public void setOnItemClickListener(MyClickListener onItemClick) {
        myClickListener = onItemClick;
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
