/*
 * Builds the navigation drawer rows for a RecyclerView. getItemViewType sends position 0 to the
 * header layout and every other position to the row layout. ViewHolder looks up different view ids
 * per layout but stores them in the same icon and title fields, so onBindViewHolder treats both
 * kinds alike. A tap on any row, the header included, reaches the optional listener with the row's
 * adapter position.
 */
package com.sollenix.radioapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollenix.radioapp.R;

/**
 * Navigation drawer menu. Position 0 is the profile/login header; the others are title and icon
 * rows. titles and icons are parallel arrays indexed by position.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private String[] mTitles;
    /**
     * Indexed with the same positions as mTitles, so it needs at least as many entries, because
     * the count comes from mTitles alone.
     */
    private int[] mIcons;
    private OnDrawerMenuItemClickListener mListener;

    public interface OnDrawerMenuItemClickListener {
        void onItemClick(int position);
    }

    public DrawerAdapter(String[] titles, int[] icons) {
        this.mTitles = titles;
        this.mIcons = icons;
    }

    /**
     * The listener is read at click time, so setting it after the rows exist still works.
     */
    public void setOnItemClickListener(OnDrawerMenuItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drawer_header, parent, false);
            return new ViewHolder(view, viewType);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drawer_row, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The header at position 0 also takes mTitles[0] and mIcons[0].
        holder.title.setText(mTitles[position]);
        holder.icon.setImageResource(mIcons[position]);
    }

    @Override
    public int getItemCount() {
        // A null title array gives an empty drawer rather than a failure.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView title;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_HEADER) {
                icon = (ImageView) itemView.findViewById(R.id.drawer_header_icon);
                title = (TextView) itemView.findViewById(R.id.drawer_header_title);
            } else {
                icon = (ImageView) itemView.findViewById(R.id.drawer_row_icon);
                title = (TextView) itemView.findViewById(R.id.drawer_row_title);
            }
            // Each holder is its own click listener, which lets it look up its current position
            // when tapped.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes back while the holder's place is not known, for example during a
            // layout change; such taps are dropped.
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(position);
            }
        }
    }
}
