/*
 * Lists favourite presenters with a photo and name, placing a banner ad row after every five
 * entries. Binding and click handling map an adapter position back to a list index the same way.
 * Tapping the favourite icon reports the list index to an OnFavouriteChangeListener through
 * ondislike. Tapping the row reports it to a static OnShowItemClickListener set through
 * setOnItemClickListener.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.callback.OnFavouriteChangeListener;
import com.sollenix.radioapp.model.PresenterDetail;

import java.util.List;

public class FavPresenterAdapter extends RecyclerView.Adapter<FavPresenterAdapter.CustomViewHolder>
{
    private static final int ITEM_TYPE = 0; // regular list item
    private static final int AD_TYPE = 1; // banner ad
    private Context mcontext;
    private static int _position = 0;
    /**
     * Static, so one listener is shared by all instances and each call to setOnItemClickListener
     * replaces it for every adapter.
     */
    private static OnShowItemClickListener onClickListener;
    private String LOG_TAG = "ShowsAdapter";
    private OnFavouriteChangeListener onFavouriteChangeListener;

    /**
     * Kept by reference; getItemCount and every bind read it directly.
     */
    private List<PresenterDetail> mlistpresenter;

    public FavPresenterAdapter(Context context, List<PresenterDetail> list,OnFavouriteChangeListener favouriteChangeListener)
    {
        this.mcontext=context;
        this.mlistpresenter=list;
        this.onFavouriteChangeListener=favouriteChangeListener;
    }

    /**
     * Returns an ad holder for AD_TYPE and a presenter holder for ITEM_TYPE; any other type gives
     * null.
     */
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        CustomViewHolder holder =null;

        if(viewType==ITEM_TYPE)
        {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fav_presenter,parent,false);
            holder= new CustomViewHolder(view,viewType);
        }
        else if(viewType==AD_TYPE)
        {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_fav_presenters,parent,false);
            holder=new CustomViewHolder(view,viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position)
    {
        if(holder.HOLDER==AD_TYPE)
        {

        }
        else
        {
            // map adapter position to list index, skipping ad rows
            final int pos=position-(Math.round(position / 6));
            // Position 11 is an ad; position 12 gives 12 - 12/6 = 10, the eleventh presenter.
            PresenterDetail objpresenter=mlistpresenter.get(pos);

            Log.d("listdebug","position : "+pos);

            // Glide loads the image URL as a bitmap into the photo view asynchronously, so the
            // picture can appear after the row is shown.
            Glide.with(mcontext).load(mlistpresenter.get(pos).getImage_url()).asBitmap()
                    .into(holder.mprofile_image);
            holder.mrjname.setText(mlistpresenter.get(pos).getPresenter_name());

            // The favourite icon passes the list index to ondislike; what happens to the presenter
            // is up to the listener.
            holder.mimagefav.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {

                    onFavouriteChangeListener.ondislike(pos);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One ad row for each full five items that have an item after them: 10 presenters give 11
        // rows, 11 give 13, and an empty list gives 0.
        return mlistpresenter.size()>0?mlistpresenter.size()+(Math.round((mlistpresenter.size() - 1)/5)):mlistpresenter.size();

    }

    // every sixth row is an ad
    @Override
    public int getItemViewType(int position) {
        if((position+1)%6==0)
        {
            return AD_TYPE;
        }
        else
        {
            return ITEM_TYPE;
        }

    }

    public interface OnShowItemClickListener
    {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(final OnShowItemClickListener onclickListener)
    {
        FavPresenterAdapter.onClickListener = onclickListener;
    }



    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView mrjname;
        ImageView mimagefav,mprofile_image;
        /**
         * AD_TYPE for ad rows, ITEM_TYPE for presenter rows; onBindViewHolder skips binding when
         * it is AD_TYPE.
         */
        int HOLDER;
        AdView madview;
        public CustomViewHolder(View itemView,int viewType) {
            super(itemView);
            if (viewType==AD_TYPE)
            {
                madview=(AdView) itemView.findViewById(R.id.adView);
                AdRequest adreq=new AdRequest.Builder().build();
                madview.loadAd(adreq);
                HOLDER=AD_TYPE;
            }

            else {
                mprofile_image = (ImageView) itemView.findViewById(R.id.iv_rjimage);
                mrjname = (TextView) itemView.findViewById(R.id.tv_rjname);
                mimagefav = (ImageView) itemView.findViewById(R.id.iv_addtofav);
                // Only presenter rows react to a tap on the whole row; ad rows register no click
                // handler.
                itemView.setOnClickListener(this);
                HOLDER = ITEM_TYPE;
            }
        }

        @Override
        public void onClick(View view)
        {
            if (onClickListener != null)
            {
                // Uses the same mapping as onBindViewHolder, so layout position 7 reports index 7
                // - 1 = 6.
                int pos=getLayoutPosition()-(Math.round((getLayoutPosition()/6)));
                onClickListener.onItemClick(pos);
            }
        }
    }


}
