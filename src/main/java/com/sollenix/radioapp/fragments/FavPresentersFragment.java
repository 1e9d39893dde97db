/*
 * Shows the presenters stored in the local presenter-like table and lets the user remove one after
 * confirming. onViewCreated starts GetDetailsFromDataBase and then has initialise build an empty
 * list, its adapter and the dialog callbacks. The task reads the favourites cursor off the main
 * thread, and onPostExecute copies those rows into mlistpresenter and switches the empty-state
 * text. A dislike saves deletePosition and opens an RMSDialog; confirming deletes that presenter's
 * like rows through the content resolver and drops the item from the list. onStop cancels the task
 * if it is still running.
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
import android.view.Window;
import android.widget.TextView;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.adapter.FavPresenterAdapter;
import com.sollenix.radioapp.callback.OnFavouriteChangeListener;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.model.PresenterDetail;

import java.util.ArrayList;
import java.util.List;

public class FavPresentersFragment extends Fragment {
    private RecyclerView mrecyclerview;
    private FavPresenterAdapter mFavPresenterAdapter;
    /**
     * The list the adapter holds; it is changed only on the main thread.
     */
    private List<PresenterDetail> mlistpresenter;
    private List<PresenterDetail> tempListPresenter;
    private RecyclerView.LayoutManager mLayoutManager;
    private Activity mactivity;
    private TextView merrortext;
    /**
     * Kept so onStop can cancel a load that is still in progress.
     */
    GetDetailsFromDataBase getDetailsFromDataBaseTask;

    RMSDialog rmsDialog;
    public rmsDialogClickListner rmsClickListenr;

    OnFavouriteChangeListener onFavouriteChangeListener;
    /**
     * Index saved by ondislike and read when the dialog's positive button fires.
     */
    private int deletePosition;
    private String TAG = "FavPresentersFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on StationsActivity's static views; this screen shows iv_image and hides the
        // search icon.
        StationsActivity.iv_image.setVisibility(View.VISIBLE);
        StationsActivity.iv_search_image.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(Color.parseColor("#000000"));

        }
        View view = inflater.inflate(R.layout.fragment_fav_presenter, container, false);
        Log.d(TAG, "shows onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The task starts before initialise runs. Its result, on the main thread after
        // initialise, fills mlistpresenter and refreshes mFavPresenterAdapter, both created there.
        GetOfflineData();
        initialise(view);

    }

    /**
     * Returns at once; the rows arrive later in onPostExecute.
     */
    private void GetOfflineData() {
        getDetailsFromDataBaseTask = new GetDetailsFromDataBase();
        getDetailsFromDataBaseTask.execute();
    }

    private void initialise(View view) {
        merrortext = (TextView) view.findViewById(R.id.error_text);
        // Starts empty, so the adapter shows no rows until the task's result is copied in.
        mlistpresenter=new ArrayList<>();
        // Must run before the adapter is built, because the listener is passed to its constructor.
        setFavouriteApiListener();
        mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel);
        mFavPresenterAdapter = new FavPresenterAdapter(getActivity(), mlistpresenter,onFavouriteChangeListener);
        Log.d(TAG, "shows onViewCreated"+mlistpresenter.size());
        mrecyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mrecyclerview.setLayoutManager(mLayoutManager);
        mrecyclerview.setAdapter(mFavPresenterAdapter);
        // Row clicks do nothing on this screen.
        mFavPresenterAdapter.setOnItemClickListener(new FavPresenterAdapter.OnShowItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        // Assigned after the dislike listener was created; that listener reads this field only
        // when a dislike occurs, so it is set by then.
        rmsClickListenr = new rmsDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                // The one placeholder is bound to the presenter id, so every liked row with that
                // id is deleted, and deletestatus holds the number of rows removed.
                String SELECTION = "presenter_id" + "=?";
                String[] ARG = {mlistpresenter.get(deletePosition).getPresenter_id()};
                Log.d("dislike", mlistpresenter.get(deletePosition).getPresenter_id());
                int deletestatus = getActivity().getContentResolver().delete(ORTables.getInstance().TBL_PRESENTER_LIKE_URI, SELECTION, ARG);
                Log.d(TAG,"deletestatus"+deletestatus);
                // The item leaves the list whatever deletestatus is; later items shift down and
                // notifyDataSetChanged rebinds them.
                mlistpresenter.remove(deletePosition);
                mFavPresenterAdapter.notifyDataSetChanged();
                // Removing the last favourite brings back the empty-state text.
                if(mlistpresenter.size()==0){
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





    /**
     * Only ondislike acts; onlike and onItemClick are empty.
     */
    private void setFavouriteApiListener() {
        onFavouriteChangeListener = new OnFavouriteChangeListener() {
            @Override
            public void onlike(int position) {
            }

            @Override
            public void ondislike(int position) {
                deletePosition=position;
                // A new dialog is built for each dislike, wired to the shared rmsClickListenr.
                rmsDialog = new RMSDialog(getActivity(), rmsClickListenr, "Confirm Delete", "Do you want to remove this from favourite");
                rmsDialog.show();
            }

            @Override
            public void onItemClick(int position) {
            }
        };
    }

    /**
     * Called from doInBackground, so it runs off the main thread. It builds one PresenterDetail
     * per cursor row, looking up each column by name.
     */
    private void getDetailsFromDB() {
        Log.d(TAG,"getDetailsFromDB");
        // Rows are gathered in a separate list, which GetDetailsFromDataBase copies into
        // mlistpresenter in one clear and addAll on the main thread, where the adapter reads it.
        tempListPresenter=new ArrayList<>();
        Cursor cur = DBMethods.getInstance(getActivity()).getPresentersFavourites();
        while (cur.moveToNext()) {
            String _presenter_id = cur.getString(cur.getColumnIndex("presenter_id"));
            String _image_url = cur.getString(cur.getColumnIndex("image_url"));
            String _presenter_desc = cur.getString(cur.getColumnIndex("presenter_desc"));
            String _presenter_name = cur.getString(cur.getColumnIndex("presenter_name"));
            String _station_id = cur.getString(cur.getColumnIndex("station_id"));
            String _presenter_email = cur.getString(cur.getColumnIndex("presenter_email"));
            String _presenter_profile_url = cur.getString(cur.getColumnIndex("presenter_profile_url"));

            PresenterDetail objPresenterDetail = new PresenterDetail(_presenter_id ,_image_url, _presenter_desc,  _presenter_name,
            _station_id,_presenter_email,_presenter_profile_url);
            tempListPresenter.add(objPresenterDetail);

        }
        // Closed here once every row has been read.
        cur.close();
    }


    /**
     * Its Boolean result is true when getNumberOfRows reports true for the like table;
     * onPostExecute uses it to choose between the rows and the empty-state text.
     */
    private class GetDetailsFromDataBase extends AsyncTask<Void, Void, Boolean> {
        /**
         * Stays null when the table check is false or reading throws; in either case onPostExecute
         * leaves mlistpresenter as it was.
         */
        private List<PresenterDetail> presenters;

        @Override
        protected Boolean doInBackground(Void... params) {

            boolean flag;
            if (DBMethods.getInstance(getActivity())
                    .getNumberOfRows(ORTables.getInstance().TBL_PRESENTER_LIKE_URI, null, null)) {
                try {

                        getDetailsFromDB();
                        presenters = tempListPresenter;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set true even when reading threw, so the error text is hidden over an empty list
                // in that case.
                flag = true;
            } else
                flag = false;
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            super.onPostExecute(aBoolean);
            // Reached on the main thread, after initialise has created mlistpresenter and the
            // adapter.
            if (presenters != null) {
                mlistpresenter.clear();
                mlistpresenter.addAll(presenters);
            }
            if (aBoolean) {
                merrortext.setVisibility(View.GONE);
                mFavPresenterAdapter.notifyDataSetChanged();


            } else {
                // A false result, meaning no like rows, shows the empty-state text.
                merrortext.setVisibility(View.VISIBLE);
            }

        }

    }
    @Override
    public void onStop() {
        super.onStop();
        // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so a stopped
        // fragment's views are not updated.
        if (getDetailsFromDataBaseTask != null
                && getDetailsFromDataBaseTask.getStatus() == AsyncTask.Status.RUNNING) {
            getDetailsFromDataBaseTask.cancel(true);
        }
    }
}
