/*
 * Gives a RecyclerView ten rows of the follower item layout and forwards a tap on any row to a
 * click listener. The rows are inflated but not bound to data, so each one shows the layout as
 * inflated, and a tap carries the row's layout position and view.
 */
package com.sollenix.radioapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.model.FmStation;

import java.util.ArrayList;
import java.util.List;

public class FollowerListAdapter extends RecyclerView.Adapter<FollowerListAdapter.DataObjectHolder> {
    static int pos;
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    private static MyClickListener myClickListener;
    List<FmStation> listStations;

    Context mContext;
    private ArrayList<FmStation> mDataset;
    private SparseBooleanArray selectedItems;


    public FollowerListAdapter(Context Ctx) {
        mContext = Ctx;
    }


    /**
     * Kept in a static field, which lets the static DataObjectHolder reach it; the latest listener
     * set through any instance applies to all of them, and null stops forwarding.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;

    }

    @Override
    public int getItemCount() {
        // The count is fixed at 10, whatever is in mDataset or listStations.
        return 10;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_follower_item, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

    }

    public interface MyClickListener {

        public void onItemClick(int position, View v);

    }

    /**
     * Being static, the holder has no adapter reference and reaches the listener only through the
     * static field.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        int Holderid;

        public DataObjectHolder(View convertView) {
            super(convertView);
            convertView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            if (myClickListener != null) {
                // Passes the layout position, which runs from 0 to 9 given the fixed count,
                // together with the row's own view.
                myClickListener.onItemClick(getLayoutPosition(), itemView);
            }

        }
    }

}
