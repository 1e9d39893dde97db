/*
 * Shows the user's favourite shows as a list read from the local database. onViewCreated builds
 * the list, adapter and dialog listener, then starts an AsyncTask that reads each favourite show
 * and its presenters off the main thread. onPostExecute copies the result into the adapter's list
 * and hides or shows the error text. Disliking a row stores its position and opens a confirm
 * dialog; confirming deletes the like rows for that show_id and removes the item. onStop cancels a
 * load that is still running.
 */
package com.sollenix.radioapp.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.adapter.FavShowsAdapter;
import com.sollenix.radioapp.callback.OnFavouriteChangeListener;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.model.PresenterDetail;
import com.sollenix.radioapp.model.Show;

import java.util.ArrayList;
import java.util.List;

public class FavShowsFragment extends Fragment {

    private String TAG = FavShowsFragment.class.getSimpleName();
    private Activity mactivity;
    private RecyclerView mrecyclerview;
    private RecyclerView.LayoutManager mLayoutManager;
    OnFavouriteChangeListener onFavouriteChangeListener;
    private List<Show> mStationshow_items;
    private FavShowsAdapter mShowsAdapter;
    public rmsDialogClickListner rmsClickListenr;
    RMSDialog rmsDialog;
    /**
     * Set by ondislike before the dialog opens and read by the positive button, so it indexes
     * mStationshow_items and the list must not change in between.
     */
    private int deletePosition;
    /**
     * Written on the background thread by getDetailsFromDB and replaced by a new list on each
     * call.
     */
    private List<Show> tempListShow;
    GetDetailsFromDataBase getDetailsFromDataBaseTask;
    private TextView merrortext;
    private List<PresenterDetail> listPresenters;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // Reads static views on StationsActivity, so the host must have set them before this
        // fragment builds its view.
        StationsActivity.iv_image.setVisibility(View.VISIBLE);
        StationsActivity.iv_search_image.setVisibility(View.GONE);
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           getActivity().
                    getWindow().
                    setStatusBarColor(Color.parseColor("#000000"));
        }
        View view=inflater.inflate(R.layout.fragment_fav_shows,container,false);
        Log.d(TAG,"shows onCreateView");
        return view;


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialise must run first, because onPostExecute writes into mStationshow_items and
        // notifies mShowsAdapter, both created there.
        initialise(view);
        GetOfflineData();
    }


    private void initialise(View view) {

        merrortext = (TextView) view.findViewById(R.id.error_text);

        mStationshow_items = new ArrayList<>();
        // Must come before the adapter is built, since the adapter takes onFavouriteChangeListener
        // as an argument and would otherwise get null.
        setFavouriteApiListener();
        mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel);
        // This same list is later cleared, refilled and trimmed, each time followed by
        // notifyDataSetChanged.
        mShowsAdapter = new FavShowsAdapter(getActivity(), mStationshow_items, onFavouriteChangeListener);
        Log.d(TAG,"shows onViewCreated"+mStationshow_items.size());
        mrecyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mrecyclerview.setLayoutManager(mLayoutManager);
        mrecyclerview.setAdapter(mShowsAdapter);

        mShowsAdapter.setOnItemClickListener(new FavShowsAdapter.OnShowItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        // Assigned after setFavouriteApiListener, which is fine because ondislike reads this field
        // only when a dislike happens.
        rmsClickListenr = new rmsDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                // Deletes every like row whose show_id matches, e.g. show_id "s1" gives selection
                // "show_id=?" with argument "s1".
                String SELECTION = "show_id" + "=?";
                String ARG[] = {mStationshow_items.get(deletePosition).getShow_id()};
                Log.d("dislike", mStationshow_items.get(deletePosition).getShow_id());
                int deletestatus = getActivity().getContentResolver()
                        .delete(ORTables.getInstance().TBL_SHOW_LIKE_URI, SELECTION, ARG);

                Log.d(TAG, "deletestatus" + deletestatus);
                // Removes by int index, so the item at deletePosition goes, not one found by
                // equality.
                mStationshow_items.remove(deletePosition);
                mShowsAdapter.notifyDataSetChanged();
                // The error text appears only when the last item is removed; it is hidden again
                // only by a later load that returns true.
                if(mStationshow_items.size()==0){
                    merrortext.setVisibility(View.VISIBLE);
                }
                rmsDialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick() {
                rmsDialog.dismiss();
            }
        };

    }

    private void setFavouriteApiListener() {
        onFavouriteChangeListener = new OnFavouriteChangeListener() {
            @Override
            public void onlike(int position) {

            }

            @Override
            public void ondislike(int position) {
                Log.d("DevLog", "Show onDislike" + position);

                // The position is kept in the field because the dialog only receives the shared
                // click listener, not the row.
                deletePosition = position;
                rmsDialog = new RMSDialog(getActivity(), rmsClickListenr, "Confirm Delete", "Do you want to remove this from favourite");
                rmsDialog.show();
            }

            @Override
            public void onItemClick(int position) {

            }
        };
    }

    private void GetOfflineData() {
        // A new task is made on each call because an AsyncTask instance can be executed only once.
        getDetailsFromDataBaseTask = new GetDetailsFromDataBase();
        getDetailsFromDataBaseTask.execute();
    }

    // Loads the favourite shows with their presenters from the local database.
    private void getDetailsFromDB() {
        Log.d(TAG, "getDetailsFromDB");
        tempListShow = new ArrayList<>();
        Cursor cur = DBMethods.getInstance(getActivity()).getShowFavourites();
        // For each favourite, a second query fetches presenters matching both its station_id and
        // its show_id.
        while (cur.moveToNext()) {
            String _show_id = cur.getString(cur.getColumnIndex("show_id"));
            String _image_url = cur.getString(cur.getColumnIndex("image_url"));
            String _show_name = cur.getString(cur.getColumnIndex("show_name"));
            String _show_desc = cur.getString(cur.getColumnIndex("show_desc"));
            String _station_id = cur.getString(cur.getColumnIndex("station_id"));
            String _showTimeStr = cur.getString(cur.getColumnIndex("show_time"));

            Log.d(TAG, "getDetailsFromDB _station_id" + _station_id + "_show_id" + _show_id);
            String SEL = "station_id" + "=? AND " + "show_id" + "=?";
        Cursor curl = DBMethods.getInstance(getActivity()).
                    getRows(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, SEL, new String[]{_station_id, _show_id});
            Log.d(TAG, "getDetailsFromDB curl.getCount()>0" + curl.getCount());
            // A new list per show, so each Show keeps its own presenters rather than sharing one
            // list.
            listPresenters = new ArrayList<>();
            // The count check keeps the do-while from reading row zero of an empty cursor.
            if (curl.getCount() > 0) {
                Log.d(TAG, "getDetailsFromDB curl.getCount()>0");
                curl.moveToFirst();
                do {
                    String _presenterId = curl.getString(curl.getColumnIndex("presenter_id"));
                    String _imageUrl = curl.getString(curl.getColumnIndex("image_url"));
                    String _presenterDesc = curl.getString(curl.getColumnIndex("presenter_desc"));
                    String _PresenterName = curl.getString(curl.getColumnIndex("presenter_name"));
                    String _StId = curl.getString(curl.getColumnIndex("station_id"));
                    String _PrEmail = curl.getString(curl.getColumnIndex("presenter_email"));
                   String _presenterProfileUrl= curl.getString(curl.getColumnIndex("presenter_profile_url"));
                    PresenterDetail objPresenter = new PresenterDetail(_presenterId, _imageUrl, _presenterDesc, _PresenterName,_StId,_PrEmail,_presenterProfileUrl);
                    listPresenters.add(objPresenter);

                } while (curl.moveToNext());
            } else {
                Log.d(TAG, "getDetailsFromDB curl.getCount()==0");

            }
            curl.close();

            // listPresenters is empty here when the show has no presenter rows.
            Show objshow = new Show(_show_id, _image_url, _show_name, _show_desc, _station_id, _showTimeStr, listPresenters);
            tempListShow.add(objshow);

        }

        cur.close();
        // Rows are gathered in tempListShow; GetDetailsFromDataBase copies them in on the main
        // thread, where the adapter reads its list, once every row has been read.
    }

    @Override
    public void onStop() {
        super.onStop();
        // cancel(true) may interrupt the worker; a cancelled AsyncTask runs onCancelled instead of
        // onPostExecute, so the views are not touched after stop.
        if (getDetailsFromDataBaseTask != null && getDetailsFromDataBaseTask.getStatus() == AsyncTask.Status.RUNNING) {
            getDetailsFromDataBaseTask.cancel(true);
        }
    }

    private class GetDetailsFromDataBase extends AsyncTask<Void, Void, Boolean> {
        /**
         * Stays null when the like check returns false or reading throws, so onPostExecute then
         * leaves the current items alone.
         */
        private List<Show> shows;

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Its boolean result decides whether to read at all; false skips the read and leads to
            // the error text.
            boolean returnstatus = DBMethods.getInstance(getActivity()).
                    getNumberOfRows(ORTables.getInstance().TBL_SHOW_LIKE_URI, null, null);
            if (returnstatus) {

                try {
                    getDetailsFromDB();
                    shows = tempListShow;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true even when getDetailsFromDB threw; then shows is null, the old items
                // remain and the error text is hidden.
                return true;
            } else {
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean response) {
            super.onPostExecute(response);
            // With three favourites read, the list is cleared and refilled with those three; with
            // shows null nothing changes.
            if (shows != null) {
                mStationshow_items.clear();
                mStationshow_items.addAll(shows);
            }
            if (response) {

                merrortext.setVisibility(View.GONE);
                mShowsAdapter.notifyDataSetChanged();
            } else {
                // Showing the error text is wrapped so a failure there is only printed, not thrown
                // from the main thread.
                try {
                    merrortext.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
