/*
 * Shows a list of PresenterDetail entries as cards, each with a photo loaded by Glide, a
 * capitalized name and a like button. Each bind colors the card frame from the station held in
 * PresentersFragment.objStation. It picks the like icon by checking whether the presenter's id is
 * in likedPresentersList. Tapping the icon reports onlike or ondislike with the position to the
 * OnFavouriteChangeListener. Tapping the card reports the position to one static MyClickListener
 * that all instances share.
 */
package com.sollenix.radioapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.callback.OnFavouriteChangeListener;
import com.sollenix.radioapp.fragments.PresentersFragment;
import com.sollenix.radioapp.model.PresenterDetail;

import java.util.List;

public class PresenterListAdapter extends RecyclerView.Adapter<PresenterListAdapter.DataObjectHolder> {
    private List<PresenterDetail> mList;
    /**
     * Static, so the most recent setOnItemClickListener call applies to every
     * PresenterListAdapter.
     */
    private static MyClickListener myClickListener;
    Context mContext;
    List<String> likedPresentersList;
    private static String LOG_TAG = "PresenterListAdapter";

    OnFavouriteChangeListener listener;
    /**
     * Leaves mList and likedPresentersList null, so getItemCount and binding need the
     * four-argument constructor.
     */
    public PresenterListAdapter(Context context) {
        mContext = context;

    }

    public PresenterListAdapter(Context context,List<PresenterDetail> list,List<String> likedPresentersList, OnFavouriteChangeListener listener) {
        mContext = context;
        mList = list;
        this.likedPresentersList=likedPresentersList;
        this.listener = listener;
    }
    /**
     * Empties the previously held liked list in place, which anyone else sharing that list object
     * also sees, and then switches to the new list. Nothing is notified, so the icons change only
     * when rows are rebound.
     */
    public void setList(List<String> list)
    {
        likedPresentersList.clear();
        likedPresentersList=list;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_presenterImage;
        private TextView tv_presenter_name;
        private ImageView iv_fav_presenter;
        private FrameLayout bgFrame;
        private RelativeLayout mllayout1;

        public DataObjectHolder(View convertView) {
            super(convertView);
            iv_presenterImage = (ImageView) convertView.findViewById(R.id.iv_presenter_image);
            tv_presenter_name = (TextView) convertView.findViewById(R.id.tv_show_name);
            iv_fav_presenter = (ImageView) convertView.findViewById(R.id.iv_favourite_presenter);
            bgFrame = (FrameLayout) convertView.findViewById(R.id.flcolor);
            mllayout1 = (RelativeLayout) convertView.findViewById(R.id.llayout1);
            // The whole card forwards its taps to onClick, which reports getLayoutPosition.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myClickListener != null) {
                myClickListener.onItemClick(getLayoutPosition());
            }
        }

    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {

        // The item count is the size of mList.
        return mList.size();
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_presenter_item, parent, false);

        return new DataObjectHolder(view);
    }


    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        final PresenterDetail objPresenter = mList.get(position);

        // Glide loads the image into the view asynchronously, tied to mContext.
        Glide.with(mContext)
                .load(objPresenter.getImage_url())
                .into(holder.iv_presenterImage);

        holder.tv_presenter_name.setText(getCapitalLetter(objPresenter.getPresenter_name()));
        // The frame color comes from the static station in PresentersFragment, so that field must
        // be set before binding. A top bar of "1E88E5" gives "#1E88E5".
        holder.bgFrame.setBackgroundColor(Color.parseColor("#" + PresentersFragment.objStation.getTop_bar()));
        // Sets the layout background to black on every bind.
        holder.mllayout1.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        // An empty liked list takes the else branch, which gives the same result as a presenter
        // not found in the list.
        if(likedPresentersList.size()>0) {
            if(likedPresentersList.contains(objPresenter.getPresenter_id())) {

                holder.iv_fav_presenter.setImageResource(R.drawable.thumbsup_pressed_white);
                // The presenter is liked, so a tap reports ondislike. The icon stays pressed here
                // and follows the liked list again on the next bind.
                holder.iv_fav_presenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        holder.iv_fav_presenter.setImageResource(R.drawable.thumbsup_pressed_white);
                        listener.ondislike(position);
                    }
                });
            }
            else{
                holder.iv_fav_presenter.setImageResource(R.drawable.thumbsup_normal_white);
                // Not liked: the icon switches to pressed immediately, and onlike reports the
                // position captured at bind time.
                holder.iv_fav_presenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("Robin","clicked");
                        holder.iv_fav_presenter.setImageResource(R.drawable.thumbsup_pressed_white);
                        listener.onlike(position);
                    }
                });

            }
        }
            else{
                holder.iv_fav_presenter.setImageResource(R.drawable.thumbsup_normal_white);
                holder.iv_fav_presenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("Robin","clicked");
                        holder.iv_fav_presenter.setImageResource(R.drawable.thumbsup_pressed_white);

                        listener.onlike(position);

                    }
                });

        }


    }



    /**
     * Title-cases each word split on single spaces and adds a space after each word; for example,
     * "jOHN smith" becomes "John Smith ". Two spaces in a row produce an empty word whose
     * substring(0, 1) throws, so "ann  lee" returns "Ann ". A null text returns the empty string
     * because the exception is swallowed.
     */
    private String getCapitalLetter(String text) {
        String endstring = "";
        try {
            String[] spltxt = text.split(" ");
            for (String s : spltxt) {
                endstring += s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase() + " ";
            }
        } catch (Exception e) {

        }
        return endstring;
    }


    /**
     * Receives the layout position of a tapped card.
     */
    public interface MyClickListener {
        public void onItemClick(int position);
    }
}
