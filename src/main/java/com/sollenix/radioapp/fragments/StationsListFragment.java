/*
 * Shows the list of radio stations in a two-column grid, reading them from a local database
 * through a content resolver and refreshing that database from web services. When the view is
 * created it loads the liked stations first. It then either shows the stored stations and asks the
 * server whether they changed, or, with an empty database, fetches the full list. A fetched list
 * replaces every stored row and triggers a reload. Each load builds a new list in an AsyncTask and
 * swaps it into the static listStations, which the adapter shares.
 */
package com.sollenix.radioapp.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.AnnouncementWebview;
import com.sollenix.radioapp.activities.StationDetailActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.adapter.StationsListAdapter;
import com.sollenix.radioapp.backgroundtask.CallCityZenWebServiceTask;
import com.sollenix.radioapp.backgroundtask.CallWebServiceTask;
import com.sollenix.radioapp.callback.OnFavouriteChangeListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.response.StationListResponse;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StationsListFragment extends BaseFragment {
    /**
     * Index of the last tapped item. It is set in onItemClick only for active entries, and because
     * it is static it outlives this fragment instance.
     */
    public static int _position;
    /**
     * Static list the grid shows: the stations followed by two trailing entries. onPostExecute
     * refills it in place, so the adapter keeps the same list object.
     */
    public static List<Stations> listStations;
    /**
     * Station ids of liked stations, kept index-aligned with listlikedStationOrder, which holds
     * each one's like_order.
     */
    public static ArrayList<String> listlikedStations;
    public static RecyclerView.Adapter mAdapter;
    static Context mContext;
    GetDetailsFromDataBase getDetailsFromDataBaseTask;
    OnFavouriteChangeListener listner;
    CallCityZenWebServiceTask objCallCityZenWebServiceTask;
    CallWebServiceTask objCallWebServiceTask;
    ConnectionDetector objDetector;
    StationsListAdapter objstationlistadapter;
    onApiFinish onApiFinishListener;
    private String TAG = StationsListFragment.class.getSimpleName();
    private boolean isNetworkStatus = true;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Result of the latest background read. SetDetailsInList sets it, and onPostExecute consumes
     * and clears it.
     */
    private List<Stations> tempListStations;
    private ArrayList<Integer> listlikedStationOrder;


    public StationsListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Shows the toolbar image, hides the search image and paints the toolbar and status bar
        // black. setStatusBarColor exists only from API 21, hence the version check.
        StationsActivity.iv_image.setVisibility(View.VISIBLE);
        StationsActivity.iv_search_image.setVisibility(View.GONE);
        StationsActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        return inflater.inflate(R.layout.fragment_stattions_list, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored in a static field, so every instance of this fragment shares it.
        mContext = getActivity();
        try {
            StationsActivity.base_toolbar_title.setText("Citizen Radio");

        } catch (
                NullPointerException e
                )

        {

        }
        // Liked stations must be loaded before initView, because the adapter is built with
        // listlikedStations and onResume reads both liked lists.
        try {
            getLikedStations();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView(view);


        try {
            // getStationsCount answers whether any station is stored. With stored stations they
            // are shown at once and, when online, only the modification check runs. With none, the
            // full list is requested. Offline, a no-internet message is shown in either case.
            if (DBMethods.getInstance(getActivity()).getStationsCount()) {
                showLoadingDialog(getActivity());
                GetOfflineData();
                if (ConnectionDetector.isConnectingToInternet()) {
                    isNetworkStatus = false;
                    callLastUpdateWebService();
                } else {
                    showMessage(getActivity(), R.string.no_internet);
                }
            } else {
                if (ConnectionDetector.isConnectingToInternet()) {
                    showLoadingDialog(getActivity());
                    callWebService();
                } else {
                    showMessage(getActivity(), R.string.no_internet);
                }
            }
        } catch (
                Exception e
                )

        {

        }
    }

    /**
     * Asks the server whether stations changed since the stored last-updated date. With no stored
     * date, the current UTC time is both sent and stored, so the first check measures from now.
     * The reply is handled in onSuccess under the tag "Check station modification".
     */
    private void callLastUpdateWebService() {
        HashMap<String, String> hmap = new HashMap<String, String>();

        String UpdateTime = HelperMethods.GetUTCdatetimeAsString();
        if (AppSession.getInstance().getLastUpdatedDate() != null) {
            hmap.put("last_updated_date", AppSession.getInstance().getLastUpdatedDate());

        } else {
            hmap.put("last_updated_date", UpdateTime);
            AppSession.getInstance().setLastUpdatedDate(UpdateTime);
        }


        Log.d("response", hmap.get("last_updated_date"));

        String URL = NetworkConstants.BASE_URL2 + "check-station-modification";
        objCallWebServiceTask = new CallWebServiceTask(getActivity(), onApiFinishListener, hmap);
        objCallWebServiceTask.execute(URL, "Check station modification");

    }


    // GetDetailsFromDataBase fetches the data from DB inside an AsyncTask
    private void GetOfflineData() {
        // Each call starts a new task, and only the latest one is kept in the field that onStop
        // cancels.
        getDetailsFromDataBaseTask = new GetDetailsFromDataBase();
        getDetailsFromDataBaseTask.execute();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GetOfflineData();
    }

    private void initView(View view) {
        objDetector = new ConnectionDetector(getActivity());
        // A fresh list is created for each view, and the adapter built below receives this
        // instance.
        listStations = new ArrayList<Stations>();
        // Both listeners must exist before the adapter is built with listner and before any web
        // call uses onApiFinishListener.
        setApiListener();
        setFavouriteApiListener();


        mRecyclerView = (RecyclerView) view.findViewById(R.id.mrecycler_channel);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 2);

        // The first item and the two trailing items span both columns
        gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // k is the index of the second-to-last entry. With 7 entries k is 5, so positions
                // 0 and 6 take both columns and positions 1 to 5 take one each. The lookup reads
                // listStations on every call, so it follows changes to the list.
                int k = listStations.size() - 2;
                if (position == 0) {
                    return 2;
                } else if (position > 0 && position <= k) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });


        mRecyclerView.setLayoutManager(gm);
        // The adapter is given listStations and listlikedStations, so changes to those lists show
        // after notifyDataSetChanged.
        mAdapter = new StationsListAdapter(getActivity(), listStations, listlikedStations, listner);
        mRecyclerView.setAdapter(mAdapter);
        ((StationsListAdapter) mAdapter).setOnItemClickListener(new StationsListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PlayerService.objStation == null) {

        }
        Log.d("tagrowan", "liked order " + listlikedStationOrder.size());
        Log.d("tagrowan", "liked order " + listlikedStations.size());
        // Reloads from the database on every resume, so changes stored while the fragment was
        // paused show up.
        GetOfflineData();
        mAdapter.notifyDataSetChanged();
        // The root view takes focus so its key listener receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is acted on at ACTION_UP and finishes the whole activity, and returning
                // true consumes it. Every other event, including the back ACTION_DOWN, returns
                // false and goes on to default handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();

                } else {
                    return false;
                }
                return true;
            }
        });
    }


    private void setFavouriteApiListener() {
        listner = new OnFavouriteChangeListener() {

            @Override
            public void onlike(int position) {
                Log.d(TAG, "onlike" + position);
                // likedOrder is the liked count plus two: with 3 liked stations it is 5.
                int likedOrder = listlikedStations.size() + 1;
                likedOrder = likedOrder + 1;

                Log.d("Maren", "likedOrder" + likedOrder);
                // The station object is marked liked, then removed and reinserted at the same
                // position.
                Stations objStation = listStations.get(position);
                objStation.setIsliked(1);
                listStations.remove(position);
                listStations.add(position, objStation);
                // Both liked lists grow together, so insertAllDetailsInDB finds this station's
                // like_order at the same index.
                listlikedStations.add(objStation.getStation_id());
                listlikedStationOrder.add(likedOrder);
                mAdapter.notifyDataSetChanged();
                ContentValues cv = new ContentValues();
                cv.put("station_id", objStation.getStation_id());
                cv.put("like_order", likedOrder);
                cv.put("fbpage_id", objStation.getFbpage_id());

                // The like is stored in two places: a new row in the like table, and is_favourite
                // with like_order on the station's own row.
                getActivity().getContentResolver().insert(ORTables.getInstance().TBL_STATION_LIKE_URI, cv);

                ContentValues cv1 = new ContentValues();
                cv1.put("is_favourite", true);
                cv1.put("like_order", likedOrder);
                getActivity().getContentResolver().update(ORTables.getInstance().TBL_STATIONS_URI, cv1, "station_id" + "=?", new String[]{objStation.getStation_id()});


                // listlikedStations is now non-empty, so this reload reads the stations through
                // the like-order query.
                GetOfflineData();
                Toast.makeText(getActivity(), "Added to favorites", Toast.LENGTH_LONG).show();
            }

            @Override
            public void ondislike(int position) {


            }

            @Override
            public void onItemClick(int position) {
                // The trailing entries are copies of the last station, so announcements and
                // podcasts respond only when that station's is_active is YES. An inactive entry
                // shows the centred no_onair toast built from custom_toast instead.
                if (listStations.get(position).isActive().equalsIgnoreCase("YES")) {
                    _position = position;
                    // The last two entries are not stations. With 5 stations the list holds 7
                    // entries: positions 0–4 open details, 5 opens announcements and 6
                    // opens podcasts.
                    int announcementPosition = listStations.size() - 2;
                    int podcastsPosition = listStations.size() - 1;
                    int lastStationPosition = listStations.size() - 3;

                    if (_position <= lastStationPosition) {
                        Intent toDetail = new Intent(getActivity(), StationDetailActivity.class);
                        Bundle b = new Bundle();
                        b.putString("from", "stations");
                        b.putSerializable("station", listStations.get(position));
                        toDetail.putExtras(b);
                        startActivity(toDetail);
                    } else if (_position == announcementPosition) {
                        if (ConnectionDetector.isConnectingToInternet()) {
                            Intent announceIntent = new Intent(getActivity(), AnnouncementWebview.class);
                            startActivity(announceIntent);
                        } else {
                            Toast.makeText(getActivity(), "Network error, Kindly enable your internet connection", Toast.LENGTH_LONG).show();
                        }

                    } else if (_position == podcastsPosition) {
                        // Both branches add the podcast fragment over main_activity_content_frame
                        // rather than replacing it, so this fragment stays beneath. Only the
                        // tablet fragment is given a tag.
                        boolean tabletSize = HelperMethods.isTablet(getActivity());
                        if (tabletSize) {
                            StationsActivity.toolbar.setBackgroundColor(Color.parseColor("#0d4f9d"));
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .add(R.id.main_activity_content_frame, new PodcastsStationShowFragment(), "PodcastsStationShowFragment")
                                    .commit();

                        } else {
                            StationsActivity.toolbar.setBackgroundColor(Color.parseColor("#0d4f9d"));
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .add(R.id.main_activity_content_frame, new PodcastsStationListFragment())
                                    .commit();
                        }


                    }
                } else {
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast,
                            (ViewGroup) getActivity().findViewById(R.id.toast_layout_root));

                    // set a message
                    TextView text = (TextView) layout.findViewById(R.id.toast);
                    text.setText(R.string.no_onair);

                    Toast toast = new Toast(getActivity());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }
            }
        };
    }


    /**
     * Requests the full station list with an empty parameter map. The current UTC time is stored
     * as last-updated before the request, so the next modification check measures from now even if
     * this call fails.
     */
    private void callWebService() {

        HashMap<String, String> hashMap = new HashMap<String, String>();
        String URL = NetworkConstants.CITYZEN_URL + "stations";
        String UpdateTime = HelperMethods.GetUTCdatetimeAsString();
        AppSession.getInstance().setLastUpdatedDate(UpdateTime);
        objCallCityZenWebServiceTask = new CallCityZenWebServiceTask(getActivity(), onApiFinishListener, hashMap);
        objCallCityZenWebServiceTask.execute(URL, "stationslist");
    }


    private void setApiListener() {
        onApiFinishListener = new onApiFinish() {
            @Override
            public void onSuccess(String tag, String response) {

                // The request tag routes each response. A modification check that reports
                // UpdateFound starts a full fetch, and a full station list is written to the
                // database.
                if (tag.equalsIgnoreCase("Check station modification")) {
                    Log.d("Maren", "onSuccess" + response);

                    JSONObject objectUpdate;

                    try {
                        objectUpdate = new JSONObject(response);

                        // Any other message leaves the stored stations as they are. getString
                        // throws JSONException when the key is missing, and that exception is
                        // caught below.
                        if (objectUpdate.getString("message").equalsIgnoreCase("UpdateFound")) {
                            Log.d("tobin", "updatefound");
                            callWebService();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (tag.equalsIgnoreCase("stationslist")) {
                    // The loading dialog is hidden for a full-list response, a failure, a JSON
                    // error and a timeout. A modification-check success hides nothing here.
                    hideaLoadingDialog();
                    Log.d("Maren", "onSuccess" + response);
                    Gson mgson = new Gson();
                    StationListResponse objResposne = mgson.fromJson(response, StationListResponse.class);

                    // An empty data list leaves the stored rows untouched and starts no reload.
                    if (objResposne.data.size() > 0) {
                        Log.d(TAG, "onSuccess size greater than zero");
                        try {
                            insertAllDetailsInDB(objResposne.data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                }
            }

            @Override
            public void onFailed(String tag, String response) {
                hideaLoadingDialog();
            }

            @Override
            public void onServerError(String tag, String response) {

            }

            @Override
            public void onJsonError(String tag, String response) {
                hideaLoadingDialog();
            }

            @Override
            public void onConnectionTimeOUt(String tag, String response) {
                hideaLoadingDialog();
            }
        };

    }


    /**
     * Replaces the whole stations table: every row is deleted, one row per server station is
     * bulk-inserted, then the list is reloaded from the database.
     */
    private void insertAllDetailsInDB(List<StationListResponse.Data> data) {

        getActivity().getContentResolver().delete(ORTables.getInstance().TBL_STATIONS_URI, null, null);
        ContentValues[] cvArray = new ContentValues[data.size()];

        for (int i = 0; i < data.size(); i++) {
            ContentValues cv = new ContentValues();
            boolean likedvalue = false;
            cv.put("station_id", data.get(i).station_id);
            cv.put("location", data.get(i).location);
            cv.put("logo", data.get(i).logo);
            cv.put("station_desc", data.get(i).station_desc);
            cv.put("station_name", data.get(i).station_name);
            cv.put("stream_url", data.get(i).stream_url_http);
            cv.put("is_active", data.get(i).is_active);
            cv.put("stream_url_rtsp", data.get(i).stream_url_rtsp);
            cv.put("color_topbar", data.get(i).top_bar);
            cv.put("color_slider_bg", data.get(i).slider_bg);
            cv.put("color_slider_line", data.get(i).slider_line);
            cv.put("color_follower_bg", data.get(i).follower_bg);
            cv.put("fbpage_id", data.get(i).fbpage_id);
            Log.d("StationListFragment", data.get(i).station_name + " : " + data.get(i).is_active);

            // Keep the favourite state and order of stations the user already liked
            if (listlikedStations.contains(data.get(i).station_id)) {
                // Ids and orders are parallel lists, so the id's index gives its like_order. A
                // station that is not liked gets is_favourite false and no like_order.
                int pos = listlikedStations.indexOf(data.get(i).station_id);
                Log.d(TAG, "insertAllDetailsInDB liked");
                likedvalue = true;
                cv.put("like_order", listlikedStationOrder.get(pos));
            }
            cv.put("is_favourite", likedvalue);
            cvArray[i] = cv;


        }

        final int count = getActivity().getContentResolver().bulkInsert(ORTables.getInstance().TBL_STATIONS_URI, cvArray);

        Log.d(TAG, "insertAllDetailsInDB" + count);

        GetOfflineData();
    }

    /**
     * Rebuilds both liked lists from the cursor, one entry per row in cursor order, so index i of
     * each list describes the same station. An empty cursor leaves both lists empty.
     */
    private void getLikedStations() {

        Log.d(TAG, "getLikedStations");
        listlikedStations = new ArrayList<String>();
        listlikedStationOrder = new ArrayList<Integer>();
        String _stationId;
        Cursor cur = DBMethods.getInstance(getActivity()).getLikedStationsList();
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            do {
                _stationId = cur.getString(cur.getColumnIndex("station_id"));
                listlikedStations.add(_stationId);
                listlikedStationOrder.add(cur.getInt(cur.getColumnIndex("like_order")));

            } while (cur.moveToNext());
            cur.close();
        }
        Log.d(TAG, "getLikedStations listlikedStations size" + listlikedStations.size());
    }

    /**
     * Runs on the AsyncTask's background thread. When any station is liked it reads the rows in
     * like order, otherwise in the default order, and builds one Stations object per row.
     */
    private void SetDetailsInList() {


        Cursor cur;
        // This local list shadows the field of the same name; the field is assigned only at the
        // end.
        List<Stations> tempListStations = new ArrayList<Stations>();
        Stations objStation = null;
        if (listlikedStations.size() > 0) {
            cur = DBMethods.getInstance(getActivity()).getStationsListByLikeOrder();
        } else {
            cur = DBMethods.getInstance(getActivity()).getStationsList();
        }
        while (cur.moveToNext()) {
            String _stationId = cur.getString(cur.getColumnIndex("station_id"));
            String _location = cur.getString(cur.getColumnIndex("location"));
            String _logo = cur.getString(cur.getColumnIndex("logo"));
            String _stDesc = cur.getString(cur.getColumnIndex("station_desc"));
            String _stName = cur.getString(cur.getColumnIndex("station_name"));
            String _stStreamUrl = cur.getString(cur.getColumnIndex("stream_url"));
            String _is_active = cur.getString(cur.getColumnIndex("is_active"));
            String _stStreamUrl_rtsp = cur.getString(cur.getColumnIndex("stream_url_rtsp"));
            String _sttopbar_color = cur.getString(cur.getColumnIndex("color_topbar"));
            String _stSliderBg = cur.getString(cur.getColumnIndex("color_slider_bg"));
            String _stSliderLine = cur.getString(cur.getColumnIndex("color_slider_line"));
            String _stFollowerBg = cur.getString(cur.getColumnIndex("color_follower_bg"));
            String _stFbpageId = cur.getString(cur.getColumnIndex("fbpage_id"));
            int _isliked = cur.getInt(cur.getColumnIndex("is_favourite"));
            Log.d("Maren", "fromDB liked order" + cur.getInt(cur.getColumnIndex("like_order")));
            Log.d("StationListFragment", cur.getString(cur.getColumnIndex("station_name")) + " : " + cur.getString(cur.getColumnIndex("is_active")));
            objStation = new Stations(_stationId, _logo, _location, _stDesc, _stStreamUrl, _stName, _is_active, _isliked, _stStreamUrl_rtsp, _sttopbar_color, _stSliderBg, _stSliderLine, _stFollowerBg, _stFbpageId);


            tempListStations.add(objStation);
        }
        cur.close();
        // Two extra trailing entries back the announcement and podcast items
        tempListStations.add(tempListStations.size(), objStation);
        tempListStations.add(tempListStations.size(), objStation);

        // Only a completely read list is handed to onPostExecute. A read that finds no row ran
        // while insertAllDetailsInDB was rewriting the table (it deletes every row first); the
        // load that follows the rewrite brings the stations.
        if (objStation != null) {
            this.tempListStations = tempListStations;
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        // A load still running when the fragment stops is cancelled. A cancelled AsyncTask does
        // not call onPostExecute, so listStations stays as it was.
        if (getDetailsFromDataBaseTask != null && getDetailsFromDataBaseTask.getStatus() == AsyncTask.Status.RUNNING) {
            getDetailsFromDataBaseTask.cancel(true);
        }
    }

    private class SaveDetailsToDataBase extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... params) {


            return null;
        }
    }

    //AsyncTask class GetDetailsFromDataBase is used to database operation
    private class GetDetailsFromDataBase extends AsyncTask<Void, Void, Boolean> {


        @Override
        protected Boolean doInBackground(Void... params) {

            Boolean b;
            // The stations are read here; listStations, which the adapter shares, is refilled in
            // onPostExecute on the main thread, where the adapter reads it.
            if (DBMethods.getInstance(getActivity()).getStationsCount()) {
                try {
                    SetDetailsInList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                b = true;
            } else {
                b = false;
            }
            return b;
        }


        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);

            // Every finished load hides the dialog, including the load started in onViewCreated
            // when stations are stored.
            hideaLoadingDialog();
            // A null tempListStations comes from a read that found no row or threw, and it keeps
            // the current list. Otherwise the list is refilled in place and the field is cleared,
            // so a later empty read cannot reuse an old result.
            if (tempListStations != null) {
                listStations.clear();
                listStations.addAll(tempListStations);
                tempListStations = null;
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
