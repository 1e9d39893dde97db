/*
 * Lists shows with their time, image, name and presenters, plus like and reminder buttons. The
 * look and the callback of each button depend on whether the show's id is in the liked or reminder
 * id list. Rows map one to one onto the show list, with no ad rows. The id lists are passed in at
 * construction and replaced through setList. A button tap calls the callback-package
 * OnShowItemClickListener with the row position. After a tap the adapter changes only the like
 * icon and leaves updating the lists to the caller. A separate static listener receives whole-row
 * clicks.
 */
package com.sollenix.radioapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.model.Show;

import java.util.List;

public class ShowsAdapter extends RecyclerView.Adapter<ShowsAdapter.CustomViewHolder> {

    private List<Show> mshowlist;
    private Context mcontext;
    private static OnShowItemClickListener onClickListener;
    private String LOG_TAG = "ShowsAdapter";

    /**
     * Hold show ids. A show counts as liked or reminded when its getShow_id() is contained in the
     * matching list.
     */
    List<String> likedShowsId;
    List<String> reminderShowsId;

    /**
     * Receives like, dislike and reminder taps. It is called without a null check, so it must not
     * be null once buttons can be tapped.
     */
    com.sollenix.radioapp.callback.OnShowItemClickListener onfavouritelistener;

    public ShowsAdapter(Context context, List<Show> mshowlist, List<String> likedShowsId, List<String> reminderShowsId, com.sollenix.radioapp.callback.OnShowItemClickListener onfavouritelistener) {
        this.mshowlist = mshowlist;
        this.mcontext = context;
        this.onfavouritelistener = onfavouritelistener;
        this.likedShowsId = likedShowsId;
        this.reminderShowsId = reminderShowsId;
    }

    /**
     * Clears the list currently held before replacing it. That list is the caller's own object
     * from the constructor or an earlier call, so the caller sees it emptied. Passing the object
     * that is already held leaves it empty.
     */
    public void setList(List<String> likedShowsId) {
        this.likedShowsId.clear();
        this.likedShowsId = likedShowsId;
    }

    /**
     * Works like the one-list form, but for both the liked and the reminder ids.
     */
    public void setList(List<String> likedShowsId, List<String> reminderShowsId) {
        this.likedShowsId.clear();
        this.likedShowsId = likedShowsId;
        this.reminderShowsId.clear();
        this.reminderShowsId = reminderShowsId;
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the layout's own layout_ attributes are not applied. RecyclerView
        // supplies default layout params from its layout manager instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_show, null);

        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        Log.d("Jordan", "showsadapter" + position);

        // Builds "with " followed by the presenter names separated by ", ". Presenters A and B
        // give "with A, B", and a show with none keeps just "with ".
        String presenters = "with ";
        final Show objShow = mshowlist.get(position);
        holder.mdate.setText(objShow.getShow_time_str());
        Log.d("Jordan", "showsadapter" + objShow.getShow_time_str());
        Glide.with(mcontext)
                .load(objShow.getImage_url())
                .asBitmap()
                .into(holder.mprofile_image);
        holder.mrjname.setText(getCapitalLetter(objShow.getShow_name()));
        if (objShow.getPresenters() != null && objShow.getPresenters().size() > 0) {
            Log.d("showsadapter", "size " + objShow.getPresenters().size());
            for (int j = 0; j < objShow.getPresenters().size(); j++) {

                presenters += objShow.getPresenters().get(j).getPresenter_name();
                if (j != ((objShow.getPresenters().size()) - 1))
                    presenters += ", ";
            }
        }

        try {


            if (objShow.getShow_desc() != null)
                Html.fromHtml(objShow.getShow_desc()).toString();
        } catch (NullPointerException e) {

        }
        holder.mcontent.setText(presenters);

        //Lets handle the like functionality..

        if (likedShowsId.size() > 0) {

            // Reached only when the liked list is not empty. An empty list takes the else branch
            // below, which behaves like an id that is not found.
            if (likedShowsId.contains(objShow.getShow_id())) {

                holder.mimagefav.setImageResource(R.drawable.thumbsup_pressed_black);
                // The handler is set on every bind because the holder may be reused for another
                // show. Which callback a tap fires is fixed here, and only a rebind with new ids
                // switches it.
                holder.mimagefav.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The icon flips at once, but the liked list stays unchanged until setList
                        // replaces it.
                        onfavouritelistener.ondislike(position);
                        holder.mimagefav.setImageResource(R.drawable.thumbsup_normal_black);
                    }
                });
            } else {
                Log.d("Jordan", "not contain" + objShow.getShow_id());
                holder.mimagefav.setImageResource(R.drawable.thumbsup_normal_black);
                holder.mimagefav.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onfavouritelistener.onlike(position);
                        holder.mimagefav.setImageResource(R.drawable.thumbsup_pressed_black);
                    }
                });
            }

        } else {

            holder.mimagefav.setImageResource(R.drawable.thumbsup_normal_black);
            holder.mimagefav.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onfavouritelistener.onlike(position);
                    holder.mimagefav.setImageResource(R.drawable.thumbsup_pressed_black);
                }
            });
        }


        //Lets handle the reminder functionality

        if (reminderShowsId.size() > 0) {

            // Reminder taps change no icon. The bell shows the new state only after a rebind with
            // updated reminder ids.
            if (reminderShowsId.contains(objShow.getShow_id())) {

                holder.mimagereminder.setImageResource(R.drawable.bell_pressed_black);
                holder.mimagereminder.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        onfavouritelistener.onRemindRemove(position);
                    }
                });
            } else {
                Log.d("Jordan", "not contain" + objShow.getShow_id());

                holder.mimagereminder.setImageResource(R.drawable.bell_normal_black);
                holder.mimagereminder.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onfavouritelistener.onRemind(position);
                    }
                });
            }

        } else {

            holder.mimagereminder.setImageResource(R.drawable.bell_normal_black);
            holder.mimagereminder.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onfavouritelistener.onRemind(position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Rows match the show list one to one, so the positions passed to callbacks are list
        // indexes.
        return (mshowlist != null) ? mshowlist.size() : 0;
    }

    public void setOnItemClickListener(OnShowItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView mprofile_image;
        protected TextView mrjname;
        protected TextView mcontent;
        protected TextView mdate;
        protected ImageView mimagereminder;
        protected ImageView mimagefav;


        public CustomViewHolder(View itemView) {
            super(itemView);

            mprofile_image = (ImageView) itemView.findViewById(R.id.iv_rjimage);
            mrjname = (TextView) itemView.findViewById(R.id.tv_rjname);
            mcontent = (TextView) itemView.findViewById(R.id.tv_secondrjname);
            mdate = (TextView) itemView.findViewById(R.id.tv_date);
            mimagereminder = (ImageView) itemView.findViewById(R.id.iv_addreminder);
            mimagefav = (ImageView) itemView.findViewById(R.id.iv_addtofav);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onClickListener != null) {
                // The layout position is used directly as the list index because this adapter has
                // no ad rows.
                onClickListener.onItemClick(getLayoutPosition());
            }

        }
    }

    public interface OnShowItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Splits on single spaces, upper-cases each word's first letter, lower-cases the rest, and
     * adds a space after every word, so "the MORNING show" gives "The Morning Show ". A double
     * space yields an empty word, whose substring throws; the exception is caught and the words
     * built so far are returned. A null name returns an empty string.
     */
    private String getCapitalLetter(String text) {
        String output = "";
        try {
            String[] arrOffName = text.split(" ");

            for (String word : arrOffName) {
                String first = word.substring(0, 1);
                String firstCaps = first.toUpperCase();
                String remain = word.substring(1);
                String remainLower = remain.toLowerCase();
                output = output + firstCaps + remainLower + " ";
            }
        } catch (Exception e) {

        }
        return output;

    }
}
