/*
 * Shows two fixed playlist rows built from one PlaylistResponse: row 0 is styled as the current
 * track, and row 1 repeats the same current artist and title in the plain style. Both view types
 * inflate the same layout and look up the same views, so the type decides only which branch of
 * onBindViewHolder runs. Row taps report a position to a listener kept in a static field.
 */
package com.sollenix.radioapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.callback.OnFavouriteChangeListener;
import com.sollenix.radioapp.response.PlaylistResponse;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.CustomViewHolder> {
    private static final int ITEM_CURRENT = 1;
    private static int _position = 0;
    private static OnShowItemClickListener onClickListener;
    private static final int ITEM_TYPE = 0;

    OnFavouriteChangeListener onFavouriteChangeListener;
    private String LOG_TAG = "ShowsAdapter";
    /**
     * Static, so constructing another adapter replaces the response that every existing instance
     * binds from.
     */
    private static PlaylistResponse objPlaylistResponse;
    private Context mcontext;

    /**
     * The response must be non-null and must carry data with a current track, because binding
     * dereferences that chain without checks.
     */
    public PlaylistAdapter(Context context, PlaylistResponse objPlaylistResponse) {
        this.objPlaylistResponse = objPlaylistResponse;
        this.mcontext = context;

    }

    @Override
   public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CustomViewHolder holder = null;
        if (viewType == ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_playlist, parent, false);
            holder = new CustomViewHolder(view, viewType);
        }
        else if (viewType == ITEM_CURRENT){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_playlist, parent, false);
            holder = new CustomViewHolder(view, viewType);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final CustomViewHolder holder,  int position) {
        // The current-track row hides its number and tints the title and artist with the
        // playlist_blue colour resource.
        if (holder.HOLDER == ITEM_CURRENT) {
            holder.mArtist.setText(objPlaylistResponse.getData().getCurrent().getArtist());
            holder.mTitle.setText(objPlaylistResponse.getData().getCurrent().getTitle());
            holder.mNumber.setVisibility(View.GONE);
            holder.mTitle.setTextColor(mcontext.getResources().getColor(R.color.playlist_blue));
            holder.mArtist.setTextColor(mcontext.getResources().getColor(R.color.playlist_blue));

    } else {
            // With two rows, the plain branch only ever sees position 1; it hides the play image
            // with INVISIBLE so the row keeps its layout space.
            if (position ==1) {
                position =position+1;
                holder.mArtist.setText(objPlaylistResponse.getData().getCurrent().getArtist());
                holder.mTitle.setText(objPlaylistResponse.getData().getCurrent().getTitle());
                holder.mPlay.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at two regardless of the response, matching the two branches of onBindViewHolder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // the first row shows the track currently playing
        if (position == 0) {
            return ITEM_CURRENT;
        }
        return ITEM_TYPE;
    }
    /**
     * Stores into the static field, so the last listener set through any instance is used by all
     * of them; null disables tap reporting.
     */
    public void setOnItemClickListener(OnShowItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnShowItemClickListener {
        public void onItemClick(int position);
    }
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        int HOLDER;
        ImageView mPlay;


        TextView mNumber;
        TextView mTitle;
        TextView mArtist;
        TextView mDuration;
        public CustomViewHolder(View itemView, int viewType) {
            super(itemView);
            // Every row, the current-track row included, forwards taps.
            itemView.setOnClickListener(this);

    // The two branches differ only in the HOLDER value they store.
    if (viewType == ITEM_CURRENT) {
        mPlay = (ImageView)itemView.findViewById(R.id.iv_rjimage);
        mNumber = (TextView)itemView.findViewById(R.id.tv_number);
        mTitle = (TextView)itemView.findViewById(R.id.tv_rjname);
        mArtist = (TextView)itemView.findViewById(R.id.tv_secondrjname);
        mDuration = (TextView)itemView.findViewById(R.id.tv_duration);
        HOLDER = ITEM_CURRENT;
    }
    else {
        mPlay = (ImageView)itemView.findViewById(R.id.iv_rjimage);
        mNumber = (TextView)itemView.findViewById(R.id.tv_number);
        mTitle = (TextView)itemView.findViewById(R.id.tv_rjname);
        mArtist = (TextView)itemView.findViewById(R.id.tv_secondrjname);
        mDuration = (TextView)itemView.findViewById(R.id.tv_duration);
        HOLDER = ITEM_TYPE;
    }

    }

        @Override
        public void onClick(View view) {
        if (onClickListener != null) {
            // With only rows 0 and 1, dividing by 6 gives 0, so the reported position equals the
            // layout position.
            int pos = getLayoutPosition() - Math.round(getLayoutPosition()/6);
            onClickListener.onItemClick(pos);
        }
    }
}
}
