/*
 * Shows the stations stored in the local database as a list and, when an active one is tapped
 * while online, swaps in a PodcastsShowListFragment that carries that station. onViewCreated
 * builds the RecyclerView around listStations. If the database check passes, it then shows a
 * loading dialog and starts GetDetailsFromDataBase. That task fills listStations from a cursor in
 * the background, and onPostExecute hides the dialog and tells the adapter to redraw. onResume
 * hooks the back key so it replaces the content frame with StationsListFragment.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.adapter.PodcastsStationListAdapter;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

public class PodcastsStationListFragment extends BaseFragment {
    /**
     * The one list object created in initialise and handed to the adapter; later loads clear and
     * refill it rather than reassigning it.
     */
    private List<Stations> listStations;
    private RecyclerView mrecyclerview;
    GetDetailsFromDataBase getDetailsFromDataBaseTask;
    /**
     * Scratch list that collects cursor rows before they are copied into listStations; it is
     * emptied after each copy.
     */
    private List<Stations> tempListStations;
    private PodcastsStationListAdapter mStationsAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    ConnectionDetector connectionDetector;
    String station_id,station_logo;
    private Activity mactivity;
    private String LOG_TAG = "Podcastssl";
    public static MediastateChangeListener mMediastateChangeListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These are static views on StationsActivity: this screen shows iv_image and hides the
        // search icon.
        StationsActivity.iv_image.setVisibility(View.VISIBLE);
        StationsActivity.iv_search_image.setVisibility(View.GONE);
        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(Color.parseColor("#0d4f9d"));
        }
        View view = inflater.inflate(R.layout.fragment_podcasts_station, container, false);
        Log.d(LOG_TAG, "shows onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        connectionDetector = new ConnectionDetector(getActivity());
        // A NullPointerException here, such as when base_toolbar_title is not set, is swallowed so
        // view setup still goes on.
        try {
            StationsActivity.base_toolbar_title.setText("Podcasts");
        } catch (NullPointerException ne) {

        }
        // Must run before the task starts, because SetDetailsInList fills listStations and
        // onPostExecute notifies mStationsAdapter, and both are created here.
        initialise(view);
        // When this check returns false, no dialog is shown, no task runs and the list stays
        // empty.
        if (DBMethods.getInstance(getActivity()).getStationsCount()) {
            showLoadingDialog(getActivity());
            GetOfflineData();
        }
    }

    private void initialise(View view) {
        listStations = new ArrayList<>();
        mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel);
        mStationsAdapter = new PodcastsStationListAdapter(getActivity(), listStations);
        // Tells the RecyclerView that its own size does not change with adapter contents, so
        // content changes need no full relayout.
        mrecyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mrecyclerview.setLayoutManager(mLayoutManager);
        mrecyclerview.setAdapter(mStationsAdapter);
        mStationsAdapter.setOnItemClickListener(new PodcastsStationListAdapter.OnStationItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Connectivity is checked first, then the station's active flag. The flag matches
                // "YES" regardless of case, so "yes" also opens the shows; any other value shows
                // no_onair.
                if (connectionDetector.isConnectingToInternet()) {
                    if (listStations.get(position).isActive().equalsIgnoreCase("YES")) {
                        station_id = listStations.get(position).getStation_id();
                        station_logo = listStations.get(position).getLogo();
                        Fragment fragment = new PodcastsShowListFragment();
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        // The whole Stations object goes under the key "station", so Stations must
                        // implement Serializable for putSerializable to accept it.
                        bundle.putSerializable("station", listStations.get(position));//we use serializable to store data in bundle
                        fragment.setArguments(bundle);
                        // No addToBackStack here; leaving this screen is handled by the back-key
                        // listener set in onResume.
                        ft.replace(R.id.main_activity_content_frame, fragment);
                        ft.commit();
                    } else {
                        showMessage(getActivity(), R.string.no_onair);
                    }
                } else {
                    showMessage(getActivity(), R.string.no_internet);
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // The analytics screen view is only reported when a connection is present.
        if (connectionDetector.isConnectingToInternet()) {
            AnalyticsReport.getInstance(getActivity()).setAnalyticsScreenView("Podcasts Station Listing");
        }
        // The root view must be focusable and focused for its OnKeyListener to receive the back
        // key.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean keyCodehandle = false;
                // Only ACTION_UP acts, so one back press (DOWN then UP) triggers a single replace;
                // the DOWN event returns false.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Fragment fragment = new StationsListFragment();
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.main_activity_content_frame, fragment);
                        // Unlike the forward transaction, this one is added to the back stack.
                        ft.addToBackStack(null);
                        ft.commit();
                        keyCodehandle = true;
                    }
                }
                return keyCodehandle;
            }

        });
    }

    private void GetOfflineData() {
        // A fresh task is made on each call because an AsyncTask instance can execute only once.
        getDetailsFromDataBaseTask = new GetDetailsFromDataBase();
        getDetailsFromDataBaseTask.execute();
    }

    private class GetDetailsFromDataBase extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            // isUpdated becomes true whenever the count check passes, even if SetDetailsInList
            // threw; the exception is only printed.
            Boolean isUpdated = false;
            if (DBMethods.getInstance(getActivity()).getStationsCount()) {
                try {
                    SetDetailsInList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isUpdated = true;
            }

            return isUpdated;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // onPostExecute runs on the UI thread, so the dialog and the adapter can be touched
            // here.
            hideaLoadingDialog();
            mStationsAdapter.notifyDataSetChanged();


        }
    }

    private void SetDetailsInList() {
        // Rows are gathered in a temporary list so listStations is only changed after the whole
        // cursor has been read.
        tempListStations = new ArrayList<Stations>();
        Cursor cur = DBMethods.getInstance(getActivity()).getStationsList();
        while (cur.moveToNext()) {
            // Each column index is looked up by name through ORTables, so the query's column order
            // does not matter.
            String _stationId = cur.getString(cur.getColumnIndex(ORTables.getInstance().ST_ID));
            String _location = cur.getString(cur.getColumnIndex(ORTables.getInstance().ST_LOCATION));
            String _logo = cur.getString(cur.getColumnIndex(ORTables.getInstance().ST_LOGO_URL));
            String _stName = cur.getString(cur
                    .getColumnIndex(ORTables.getInstance().ST_NAME));
            String _stDesc = cur.getString(cur
                    .getColumnIndex(ORTables.getInstance().ST_DESC));
            String _stStreamUrl = cur.getString(cur
                    .getColumnIndex(ORTables.getInstance().ST_STREAMING_URL));
            String _is_active = cur.getString(cur
                    .getColumnIndex(ORTables.getInstance().IS_ACTIVE));
            String _stStreamUrl_rtsp = cur.getString(cur
                    .getColumnIndex(ORTables.getInstance().ST_STREAMING_RTSP));
            String _sttopbar_color = cur.getString(cur
                    .getColumnIndex(ORTables.getInstance().ST_COLOR_TOPBAR));
            String _stSliderBg = cur.getString(cur
                    .getColumnIndex(ORTables.getInstance().ST_COLOR_SLIDER_BG));
            String _stSliderLine = cur.getString(cur
                    .getColumnIndex(ORTables.getInstance().ST_COLOR_SLIDER_LINE));
            String _stFollowerBg = cur.getString(cur
                    .getColumnIndex(ORTables.getInstance().ST_COLOR_FOLLOWER_BG));
            String _stFbpageId = cur.getString(cur
                    .getColumnIndex(ORTables.getInstance().ST_FBPAGE_ID));
            // IS_FAVOURITE becomes the isliked argument. ST_LIKE_ORDER is only logged and is not
            // passed to Stations.
            int _isliked = cur.getInt(cur.getColumnIndex(ORTables.getInstance().IS_FAVOURITE));
            int isfavoriteorder = cur.getInt(cur.getColumnIndex(ORTables.getInstance().ST_LIKE_ORDER));
            Log.d("Alex","fromDB liked order"+isfavoriteorder);
            // Argument order differs from read order: logo comes before location here, matching
            // the constructor's id, logo, location, description sequence.
            Stations objStation = new Stations(_stationId, _logo, _location, _stDesc, _stStreamUrl, _stName, _is_active,
                    _isliked, _stStreamUrl_rtsp, _sttopbar_color, _stSliderBg, _stSliderLine, _stFollowerBg, _stFbpageId);
            tempListStations.add(objStation);
        }
        cur.close();
        // Clearing and refilling the same object keeps the adapter's reference valid for
        // notifyDataSetChanged.
        listStations.clear();
        listStations.addAll(tempListStations);
        tempListStations.clear();
    }
}
