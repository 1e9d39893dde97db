/*
 * Shows the stations stored in the local database and opens the recordings screen for a station
 * the user taps. onViewCreated builds the RecyclerView and its adapter around listStations. If
 * DBMethods reports stations, it then shows a loading dialog and starts GetDetailsFromDataBase.
 * That task fills listStations from a database cursor on a background thread, then hides the
 * dialog and refreshes the adapter in onPostExecute. Tapping an active station while online
 * replaces the content frame with a RecordingsDetailFragment that carries the station in its
 * arguments.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.adapter.RecordedShowsAdapter;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

public class RecordedShowsFragment extends BaseFragment {
    private RecyclerView mrecyclerview;
    String station_id;
    String station_logo;
    private String LOG_TAG = "ShowsFragment";
    private RecyclerView.LayoutManager mLayoutManager;
    private RecordedShowsAdapter mShowsAdapter;
    ConnectionDetector connectionDetector;
    private Activity mactivity;
    GetDetailsFromDataBase getDetailsFromDataBaseTask;
    /**
     * The adapter holds this exact list instance, so later loads must change its contents rather
     * than assign a new list.
     */
    private List<Stations> listStations;
    /**
     * Staging list that SetDetailsInList builds from the cursor before copying into listStations;
     * it is emptied after each copy.
     */
    private List<Stations> tempListStations;
    public static MediastateChangeListener mMediastateChangeListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar views are static fields of StationsActivity, so this fragment depends on
        // that activity having set them; this screen shows the image view and hides the search
        // icon.
        StationsActivity.iv_image.setVisibility(View.VISIBLE);
        StationsActivity.iv_search_image.setVisibility(View.GONE);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar instead of black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        View view = inflater.inflate(R.layout.fragment_recorded_shows, container, false);
        Log.d(LOG_TAG, "shows onCreateView");
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        connectionDetector = new ConnectionDetector(getActivity());
        // If the static toolbar title view is missing, the NullPointerException is swallowed so
        // the list is still built.
        try {
            StationsActivity.base_toolbar_title.setText("Recorded Shows");
        } catch (NullPointerException e) {
        }
        initialise(view);

        // The loading dialog is shown only when stations exist, and GetDetailsFromDataBase hides
        // it in onPostExecute.
        if (DBMethods.getInstance(getActivity()).getStationsCount()) {
            showLoadingDialog(getActivity());
            GetOfflineData();
        }

    }

    //initialise view
    private void initialise(View view) {

        listStations = new ArrayList<>();
        mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel);
        // The adapter is given listStations itself, which is why SetDetailsInList clears and
        // refills that list instead of replacing it.
        mShowsAdapter = new RecordedShowsAdapter(getActivity(), listStations);
        mrecyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mrecyclerview.setLayoutManager(mLayoutManager);
        mrecyclerview.setAdapter(mShowsAdapter);

        mShowsAdapter.setOnItemClickListener(new RecordedShowsAdapter.OnShowItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (connectionDetector.isConnectingToInternet()) {
                    // The active flag is a string compared without regard to case, so "YES" or
                    // "yes" opens the recordings; any other value shows the off-air message, and
                    // being offline shows the no-internet message.
                    if (listStations.get(position).isActive().equalsIgnoreCase("YES")) {


                        station_id = listStations.get(position).getStation_id();
                        station_logo = listStations.get(position).getLogo();

                        Fragment fragment = new RecordingsDetailFragment();
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        Bundle args = new Bundle();
                        // The keys st_id, st_logo and station match those that
                        // RecordingsDetailFragment.getValues reads back.
                        args.putString("st_id", station_id);
                        args.putString("st_logo", station_logo);
                        args.putSerializable("station", listStations.get(position));

                        fragment.setArguments(args);
                        // Adding to the back stack lets Back return to this list instead of
                        // leaving the activity.
                        ft.addToBackStack("RMS Radio");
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
        // The screen view is reported to analytics only while a connection is available.
        if (connectionDetector.isConnectingToInternet()) {
            AnalyticsReport.getInstance(getActivity()).setAnalyticsScreenView("Recorded shows Listing Page");
        }
    }

    private void GetOfflineData() {
        getDetailsFromDataBaseTask = new GetDetailsFromDataBase();
        getDetailsFromDataBaseTask.execute();
    }


    private void SetDetailsInList() {
        Stations objStation;
        tempListStations = new ArrayList<>();

        Cursor cur = DBMethods.getInstance(getActivity()).getStationsList();
        // Columns are read by name on each row, and the cursor is closed once the last row has
        // been read.
        while (cur.moveToNext()) {
            String _stationId = cur
                    .getString(cur.getColumnIndex("station_id"));

            String _location = cur
                    .getString(cur.getColumnIndex("location"));
            String _logo = cur
                    .getString(cur.getColumnIndex("logo"));
            String _stName = cur
                    .getString(cur.getColumnIndex("station_name"));

            String _stDesc = cur
                    .getString(cur.getColumnIndex("station_desc"));

            String _stStreamUrl = cur
                    .getString(cur.getColumnIndex("stream_url"));

            String _is_active = cur
                    .getString(cur.getColumnIndex("is_active"));

            String _stStreamUrl_rtsp = cur
                    .getString(cur.getColumnIndex("stream_url_rtsp"));

            String _sttopbar_color = cur
                    .getString(cur.getColumnIndex("color_topbar"));

            String _stSliderBg = cur
                    .getString(cur.getColumnIndex("color_slider_bg"));

            String _stSliderLine = cur
                    .getString(cur.getColumnIndex("color_slider_line"));

            String _stFollowerBg = cur
                    .getString(cur.getColumnIndex("color_follower_bg"));

            String _stFbpageId = cur
                    .getString(cur.getColumnIndex("fbpage_id"));

            int _isliked = cur
                    .getInt(cur.getColumnIndex("is_favourite"));

            int _likedOrder = cur
                    .getInt(cur.getColumnIndex("like_order"));

            Log.d("Jordan", "fromDB liked order" + _likedOrder);

            objStation = new Stations(_stationId,
                    _logo, _location, _stDesc, _stStreamUrl, _stName,
                    _is_active, _isliked, _stStreamUrl_rtsp, _sttopbar_color,
                    _stSliderBg, _stSliderLine, _stFollowerBg, _stFbpageId
            );

            tempListStations.add(objStation);

        }
        cur.close();

        // Clearing and refilling keeps the list object that the adapter holds; the adapter only
        // shows the change after notifyDataSetChanged in onPostExecute.
        listStations.clear();
        listStations.addAll(tempListStations);
        tempListStations.clear();
    }

    private class GetDetailsFromDataBase extends
            AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The count is checked again on the background thread before reading the cursor.
            Boolean bResult = false;
            if (DBMethods.getInstance(getActivity())
                    .getStationsCount()) {
                try {
                    SetDetailsInList();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // bResult becomes true whenever the station check passes, even if SetDetailsInList
                // threw and was caught, so true does not prove the list was filled.
                bResult = true;
            }
            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The result flag is never read: the dialog is hidden and the adapter is refreshed in
            // every case.
            hideaLoadingDialog();
            mShowsAdapter.notifyDataSetChanged();


        }
    }
}
