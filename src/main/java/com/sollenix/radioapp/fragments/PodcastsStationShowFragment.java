/*
 * Shows a podcast screen with two lists: the stored radio stations, and the podcast-flagged shows
 * of the selected station. When the view is created and stations are stored, a background task
 * reads them, selects the first one, loads its stored shows and, when online, requests that
 * station's shows from the web service. A successful reply rewrites that station's show, presenter
 * and show-time rows through the content resolver and then reloads the shows from the database, so
 * the shows list is only ever filled from stored rows. The fields station_id and objStation carry
 * the current selection across the click handlers, the tasks and the reply callback. Tapping a
 * show opens its podcasts fragment, and the back key returns to the stations list.
 */
package com.sollenix.radioapp.fragments;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.adapter.PodacastsStationTabAdapter;
import com.sollenix.radioapp.adapter.PodcastsShowTabAdapter;
import com.sollenix.radioapp.adapter.PodcastsStationShowTabAdapter;
import com.sollenix.radioapp.backgroundtask.CallCityZenWebServiceTask;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.callback.OnPodcastsStationItemClickListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.model.PresenterDetail;
import com.sollenix.radioapp.model.Show;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.response.StationShowsResponse;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PodcastsStationShowFragment extends BaseFragment {

    /*
    * Member Variables
    * */
    private static final String ARG_PARAM1 = "station";
    private Activity mactivity;
    /**
     * Current station, set on each selection and passed to the podcasts fragment and to analytics;
     * being static, it is shared by every instance of this class.
     */
    public static Stations objStation;
    /**
     * Backing list of the shows adapter; it is refilled in place (clear then addAll) so the
     * adapter keeps the same reference.
     */
    private List<Show> showsList;
    private RecyclerView mrecyclerview;
    private RecyclerView mStationsRecyclerView;
    TextView txt_error;
    private PodcastsStationShowTabAdapter mShowsAdapter;
    private PodacastsStationTabAdapter mStationsAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.LayoutManager mStationsLayoutManager;
    private ConnectionDetector objDetector;
    private onApiFinish onApiFinishListener;
    /**
     * Backing list of the stations adapter, refilled in place by SetDetailsInList for the same
     * reason.
     */
    private List<Stations> listStations;
    /**
     * Filled by SetDetailsinList on a background thread, then taken over by GetDetailsFromDBase as
     * its result.
     */
    private List<Show> tempShows;
    private List<Stations> tempListStations;
    /**
     * Reassigned to a new list for every show, so each Show keeps its own presenters.
     */
    private List<PresenterDetail> listPresenters;
    private String LOG_TAG = "Podcastssl";
    /**
     * Id of the selected station, read by the show and presenter queries and by the delete and
     * insert calls when a reply is stored.
     */
    String station_id;
    String station_logo;
    /**
     * The latest shows request, kept so that the next request can cancel it.
     */
    CallCityZenWebServiceTask objCallWebServiceTask;
    GetDetailsFromDataBase getDetailsFromDataBaseTask;
    public static MediastateChangeListener mMediastateChangeListener;
    ConnectionDetector connectionDetector;
    AdView madview;
    OnPodcastsStationItemClickListener onPodcastsStationItemClickListener;
    GetDetailsFromDBase getDetailsFromDBaseTask;
    public rmsDialogClickListner rmsClickListenr;
    RMSDialog rmsDialog;

    public PodcastsStationShowFragment() {

    }

    /**
     * Packs the station into the fragment arguments as a Serializable under the "station" key.
     */
    public static PodcastsStationShowFragment newInstance(Stations objStation) {
        PodcastsStationShowFragment fragment = new PodcastsStationShowFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, objStation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Static views of StationsActivity: the image is shown and the search icon hidden while
        // this fragment is displayed.
        StationsActivity.iv_image.setVisibility(View.VISIBLE);
        StationsActivity.iv_search_image.setVisibility(View.GONE);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default bar colour.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(Color.parseColor("#0d4f9d"));
        }

        View view = inflater.inflate(R.layout.fragment_podcasts_station_show, container, false);
        Log.d(LOG_TAG, "shows onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        connectionDetector = new ConnectionDetector(getActivity());

        // The toolbar title is a static field of StationsActivity; if it is null the
        // NullPointerException is swallowed so the ad and lists are still set up.
        try {
            StationsActivity.base_toolbar_title.setText("Podcasts");
        } catch (NullPointerException ignored) {
        }

        madview = (AdView) view.findViewById(R.id.adView);

        AdRequest adreq = new AdRequest.Builder().build();
        madview.loadAd(adreq);

        /* initialising recyclerview */
        initialise(view);
        // The shows list and the API listener must exist before the station load's background
        // thread selects the first station and reloads its shows.
        initialize(view);

        // Stations are loaded only when some are stored; otherwise both lists stay empty and no
        // request is made, since choosing a station drives every later load.
        if (DBMethods.getInstance(getActivity()).getStationsCount()) {
            showLoadingDialog(getActivity());
            GetOfflineData();
        }
    }


    /* Setting stations list and intialising the stations tab adapter and recycler view*/

    private void initialise(View view) {
        listStations = new ArrayList<>();
        // The click listener must exist before the adapter is built, because it is handed to the
        // adapter's constructor.
        setItemclick();
        mStationsRecyclerView = (RecyclerView) view.findViewById(R.id.mrecycler_channel_station);

        mStationsAdapter = new PodacastsStationTabAdapter(getActivity(), listStations, onPodcastsStationItemClickListener);

        mStationsRecyclerView.setHasFixedSize(true);
        mStationsLayoutManager = new LinearLayoutManager(getActivity());
        mStationsRecyclerView.setLayoutManager(mStationsLayoutManager);
        mStationsRecyclerView.setAdapter(mStationsAdapter);


    }

    /*Click on stations list item*/
    private void setItemclick() {
        onPodcastsStationItemClickListener = new OnPodcastsStationItemClickListener() {
            @Override
            public void onItemclick(int position) {
                // Both checks must pass; when offline or not active, only a message is shown and
                // the current selection is left unchanged.
                if (ConnectionDetector.isConnectingToInternet()) {
                    // equalsIgnoreCase lets "YES", "yes" or "Yes" count as active; any other value
                    // is reported as not on air.
                    if (listStations.get(position).isActive().equalsIgnoreCase("YES")) {
                        objStation = listStations.get(position);
                        station_id = listStations.get(position).getStation_id();
                        station_logo = listStations.get(position).getLogo();

                        // Stored shows appear at once; the request then rewrites the store, and
                        // insertAllDetailsInDB reloads the list again.
                        Getofflinedata(station_id);

                        callWebService(station_id);

                    } else {
                        showMessage(getActivity(), R.string.no_onair);
                    }
                } else {
                    showMessage(getActivity(), R.string.no_internet);

                }
            }
        };
    }

    /*Initialising the shows tab recyclerview and setting shows adapter*/

    private void initialize(View view) {
        // This detector is the one SetDetailsInList checks before calling the web service.
        objDetector = new ConnectionDetector(getActivity());
        txt_error = (TextView) view.findViewById(R.id.txt_error);

        // Hidden until a shows load ends with an empty list.
        txt_error.setVisibility(View.GONE);
        showsList = new ArrayList<>();
        mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel_show);
        mShowsAdapter = new PodcastsStationShowTabAdapter(getActivity(), showsList);
        mrecyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mrecyclerview.setLayoutManager(mLayoutManager);
        mrecyclerview.setAdapter(mShowsAdapter);

        mShowsAdapter.setOnItemClickListener(new PodcastsShowTabAdapter.OnShowItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (ConnectionDetector.isConnectingToInternet()) {
                    // The bundle carries the literal string "null" for title, presenter and date,
                    // "nav" as the origin, the clicked show's station id and name, and the current
                    // station.
                    Bundle fragmentb = new Bundle();
                    fragmentb.putString("showtitle","null");
                    fragmentb.putString("presenter","null");
                    fragmentb.putString("date","null");
                    fragmentb.putString("from","nav");
                    fragmentb.putString("stationid", showsList.get(position).getStation_id());
                    fragmentb.putString("showname", showsList.get(position).getShow_name());
                    fragmentb.putSerializable("station", objStation);
                    PodcastsShowsPodcastsFragment podcast = new PodcastsShowsPodcastsFragment();
                    podcast.setArguments(fragmentb);
                    // add rather than replace keeps this fragment in the container beneath the new
                    // one, and the transaction is not put on the back stack.
                    getActivity().getSupportFragmentManager()
                            .beginTransaction().add(R.id.main_activity_content_frame, podcast).commit();
                } else {
                    showMessage(getActivity(), R.string.no_internet);
                }
            }
        });
        // Must run before any request, since callWebService hands onApiFinishListener to the task.
        setApiListener();
    }


    /* CallBack for shows response*/
    private void setApiListener() {
        onApiFinishListener = new onApiFinish() {
            @Override
            public void onSuccess(String tag, String response) {
                Log.d("ShowsFragment", "onSuccess " + response);
                Gson mgson = new Gson();

                // Gson maps the reply JSON onto StationShowsResponse, whose data field holds the
                // list of shows.
                StationShowsResponse objShowsResponse = mgson.fromJson(response, StationShowsResponse.class);
                // Any failure while storing, such as a null data list, is only printed, so the
                // loading dialog below is still hidden.
                try {
                    insertAllDetailsInDB(objShowsResponse.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideaLoadingDialog();

                Log.d("DevLog", "onSuccess");
            }
            @Override
            public void onJsonError(String tag, String response) {
                // Every failure callback only hides the dialog; whatever stored shows are on
                // screen stay there.
                hideaLoadingDialog();
            }

            @Override
            public void onConnectionTimeOUt(String tag, String response) {
                hideaLoadingDialog();
            }

            @Override
            public void onServerError(String tag, String response) {
                hideaLoadingDialog();
            }

            @Override
            public void onFailed(String tag, String response) {
                hideaLoadingDialog();
            }


        };

    }


    /*Inserting Shows,presenters and show times in database*/

    private void insertAllDetailsInDB(List<StationShowsResponse.Show> data) {
        // All show rows of the selected station are deleted first so the re-inserted rows do not
        // duplicate; the field station_id is read when the reply is handled, so it names the
        // current selection.
        getActivity().getContentResolver().delete(ORTables.getInstance().TBL_SHOW_URI, "station_id" + "=?", new String[]{station_id});
        // One slot per show, filled in the loop and bulk-inserted after it.
        ContentValues[] cvArray = new ContentValues[data.size()];

        // For a reply with two shows where the first has 3 presenters and 2 times, the first pass
        // bulk-inserts 3 presenter rows and inserts 2 time rows one by one; the two show rows go
        // in together after the loop.
        for (int i = 0; i < data.size(); i++) {

            // Sized to the show's presenter count; a show with no presenters gives an empty bulk
            // insert.
            ContentValues[] presenterValuesArray = new ContentValues[data.get(i).show_presenters.size()];

            ContentValues cv = new ContentValues();
            cv.put("station_id", data.get(i).station_id);
            cv.put("show_id", data.get(i).show_id);
            cv.put("show_desc", data.get(i).show_desc);
            cv.put("image_url", data.get(i).image_url);
            cv.put("show_time", data.get(i).show_time_str);
            cv.put("show_name", data.get(i).show_name);
            // is_podcast is stored in the show_podcasts column, which SetDetailsinList filters on
            // the value "YES".
            cv.put("show_podcasts", data.get(i).is_podcast);

            // Presenter and time rows are cleared only for the show ids in this reply, right
            // before they are written again.
            getActivity().getContentResolver().delete(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, "station_id" + "=? AND " + "show_id" + "=?", new String[]{station_id, data.get(i).show_id});

            for (int k = 0; k < data.get(i).show_presenters.size(); k++) {
                ContentValues presenterValues = new ContentValues();
                // Presenter rows take the field station_id, the same value the presenter query in
                // SetDetailsinList matches on.
                presenterValues.put("station_id", station_id);
                presenterValues.put("show_id", data.get(i).show_presenters.get(k).show_id);
                presenterValues.put("presenter_id", data.get(i).show_presenters.get(k).presenter_id);
                presenterValues.put("presenter_name", data.get(i).show_presenters.get(k).presenter_name);
                presenterValues.put("presenter_desc", data.get(i).show_presenters.get(k).presenter_desc);
                presenterValues.put("image_url", data.get(i).show_presenters.get(k).image_url);
                presenterValues.put("presenter_email", data.get(i).show_presenters.get(k).presenter_email);
                presenterValues.put("presenter_profile_url", data.get(i).show_presenters.get(k).presenter_profile_url);
                presenterValuesArray[k] = presenterValues;
            }

            getActivity().getContentResolver().bulkInsert(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, presenterValuesArray);


            getActivity().getContentResolver().delete(ORTables.getInstance().TBL_SHOWTIMES_URI, "station_id" + "=? AND " + "show_id" + "=?", new String[]{station_id, data.get(i).show_id});

            ContentValues[] timeValuesArray = new ContentValues[data.get(i).show_times.size()];
            for (int m = 0; m < data.get(i).show_times.size(); m++) {

                ContentValues timeValues = new ContentValues();
                timeValues.put("station_id", data.get(i).station_id);
                timeValues.put("show_id", data.get(i).show_id);
                timeValues.put("day", data.get(i).show_times.get(m).day);
                Log.d("shows_podcast", "show_times" + data.get(i).show_times.get(m).day);
                timeValues.put("start_time", data.get(i).show_times.get(m).start_time);
                timeValues.put("end_time", data.get(i).show_times.get(m).end_time);

                Log.d("shows_podcast", "stationId" + data.get(i).station_id + "dsf" + data.get(i).show_id + "sad" + data.get(i).show_times.get(m).day);
                timeValuesArray[m] = timeValues;
                // Each show time is inserted on its own call, and the returned row Uri is only
                // logged.
                Uri uri = getActivity().getContentResolver().insert(ORTables.getInstance().TBL_SHOWTIMES_URI, timeValues);
                Log.d("shows_podcast", "inserted show times" + uri);


            }

            cvArray[i] = cv;
        }
        // bulkInsert returns the number of show rows written, which is only logged.
        int count = getActivity().getContentResolver().bulkInsert(ORTables.getInstance().TBL_SHOW_URI, cvArray);
        Log.d("shows_podcast", "insertAllDetailsInDB" + count);
        Log.d("showsadapter", "insertAlldetails presenter Count" + DBMethods.getInstance(getActivity()).getNumberOfRows(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, null, null));


        // Reloads the list from the rows just written, so the screen reflects the store, not the
        // raw reply.
        Getofflinedata(station_id);

    }


    /*get details from Database*/

    private void Getofflinedata(String station_id) {

        getDetailsFromDBaseTask = new GetDetailsFromDBase(station_id);
        getDetailsFromDBaseTask.execute();

    }


    /*Api call*/

    private void callWebService(String station_id) {
        // The station id is the only parameter sent with the request to the "shows" endpoint.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("station_id", station_id);
        String URL = NetworkConstants.CITYZEN_URL + "shows";
        // The reply still due for the station selected before is dropped, so it is not stored
        // under this station's id.
        if (objCallWebServiceTask != null) {
            objCallWebServiceTask.cancel(true);
        }
        objCallWebServiceTask = new CallCityZenWebServiceTask(getActivity(), onApiFinishListener, hashMap);
        objCallWebServiceTask.execute(URL, "FROM_SHOWS");
        // Hidden again when the reply comes.
        showLoadingDialog(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is reported only when online.
        if (ConnectionDetector.isConnectingToInternet())
            AnalyticsReport.getInstance(getActivity()).setAnalyticsScreenView("Podcasts Station Show Tab Listing");
        // The root view must be focusable in touch mode and hold focus to receive key events
        // through the OnKeyListener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one press of back navigate once instead of on
                // both key down and key up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Fragment fragment = new StationsListFragment();
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // replace swaps this fragment out, and addToBackStack lets a later back
                        // press undo that swap.
                        ft.replace(R.id.main_activity_content_frame, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                        return true;
                    }
                }
                // Other keys are not consumed and pass on to normal handling.
                return false;
            }
        });
    }
    /*Retregeivng offline stations list*/
    private void GetOfflineData() {
        getDetailsFromDataBaseTask = new GetDetailsFromDataBase();
        getDetailsFromDataBaseTask.execute();


    }

    /**
     * Runs inside GetDetailsFromDataBase.doInBackground; it fills the station list and then starts
     * the shows load for the first station.
     */
    private void SetDetailsInList() {
        // Rows are gathered in a temporary list and swapped into listStations in one step once the
        // cursor is closed.
        tempListStations = new ArrayList<>();

        Cursor cur = DBMethods.getInstance(getActivity()).getStationsList();

        while (cur.moveToNext()) {
            String _stationId = cur.getString(cur.getColumnIndex("station_id"));
            String _location = cur.getString(cur.getColumnIndex("location"));
            String _logo = cur.getString(cur.getColumnIndex("logo"));
            String _stName = cur.getString(cur.getColumnIndex("station_name"));
            String _stDesc = cur.getString(cur.getColumnIndex("station_desc"));
            String _stStreamUrl = cur.getString(cur.getColumnIndex("stream_url"));
            String _is_active = cur.getString(cur.getColumnIndex("is_active"));
            String _stStreamUrl_rtsp = cur.getString(cur.getColumnIndex("stream_url_rtsp"));
            String _sttopbar_color = cur.getString(cur.getColumnIndex("color_topbar"));
            String _stSliderBg = cur.getString(cur.getColumnIndex("color_slider_bg"));
            String _stSliderLine = cur.getString(cur.getColumnIndex("color_slider_line"));
            String _stFollowerBg = cur.getString(cur.getColumnIndex("color_follower_bg"));
            String _stFbpageId = cur.getString(cur.getColumnIndex("fbpage_id"));
            // is_favourite is read as an int for the liked flag; like_order is only logged.
            int _isliked = cur.getInt(cur.getColumnIndex("is_favourite"));

            Log.d("DevLog", "fromDB liked order" + cur.getInt(cur.getColumnIndex("like_order")));
            Stations objStation = new Stations(_stationId, _logo, _location, _stDesc,
                    _stStreamUrl, _stName, _is_active, _isliked, _stStreamUrl_rtsp, _sttopbar_color,
                    _stSliderBg, _stSliderLine, _stFollowerBg, _stFbpageId);

            tempListStations.add(objStation);
        }
        cur.close();
        listStations.clear();
        listStations.addAll(tempListStations);
        tempListStations.clear();

        // The caller checked getStationsCount first, so index 0 is expected; on an empty table the
        // IndexOutOfBoundsException is caught in doInBackground and no station is selected.
        objStation = listStations.get(0);
        station_id = listStations.get(0).getStation_id();
        Getofflinedata(station_id);
        // Stored shows are always loaded, but the request is sent only when online; otherwise a
        // toast is shown.
        if (objDetector.isConnectingToInternet()) {

            callWebService(station_id);
        } else {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

    }


    /*setting list of shows with selected stationid*/
    private void SetDetailsinList() {
        // For station "7" the selection is "station_id=? AND show_podcasts=?" with arguments {"7",
        // "YES"}, so only shows stored with the podcast flag "YES" are listed.
        String whereclause = "station_id" + "=? AND " + "show_podcasts" + "=?";
        String[] selectedArgs = {station_id, "YES"};
        tempShows = new ArrayList<>();
        Cursor cur = DBMethods.getInstance(getActivity()).getRows(ORTables.getInstance().TBL_SHOW_URI, whereclause, selectedArgs);
        while (cur.moveToNext()) {

            String _showId = cur.getString(cur.getColumnIndex("show_id"));
            String _showImageUrl = cur.getString(cur.getColumnIndex("image_url"));
            String _showName = cur.getString(cur.getColumnIndex("show_name"));
            String _showDesc = cur.getString(cur.getColumnIndex("show_desc"));
            String _showTimeStr = cur.getString(cur.getColumnIndex("show_time"));

            // One presenter query runs per show, matched on station and show id.
            String[] presenterArgs = {station_id, _showId};
            String presenterWhereclause = "station_id" + "=? AND " + "show_id" + "=?";
            Cursor presenterCursor = DBMethods.getInstance(getActivity()).getRows(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, presenterWhereclause, presenterArgs);
            Log.d("showsadapter", "cursor size " + presenterCursor.getCount());
            // A show without presenter rows gets an empty list of its own.
            if (presenterCursor.getCount() > 0) {
                listPresenters = new ArrayList<>();
                listPresenters.clear();
                // moveToFirst before the do-while is valid because the count check above
                // guarantees at least one row.
                presenterCursor.moveToFirst();
                do {
                    String _presenterId = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_id"));
                    String _imageUrl = presenterCursor.getString(presenterCursor.getColumnIndex("image_url"));
                    String _presenterDesc = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_desc"));
                    String _PresenterName = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_name"));
                    String _StId = presenterCursor.getString(presenterCursor.getColumnIndex("station_id"));
                    String _PrEmail = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_email"));
                    String _presenterProfileUrl = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_profile_url"));

                    PresenterDetail objPresenter = new PresenterDetail(_presenterId, _imageUrl, _presenterDesc, _PresenterName, _StId, _PrEmail, _presenterProfileUrl);
                    listPresenters.add(objPresenter);
                } while (presenterCursor.moveToNext());
                presenterCursor.close();
            } else {
                listPresenters = new ArrayList<>();
            }

            // Every Show gets the field station_id rather than the value in its row.
            Show objShow = new Show(_showId, _showImageUrl, _showName, _showDesc, station_id, _showTimeStr, listPresenters);
            tempShows.add(objShow);
        }
        cur.close();
        // GetDetailsFromDBase copies tempShows into showsList on the main thread, where the
        // adapter reads it.
        hideaLoadingDialog();
    }

    /**
     * Background load of the stored stations; onPostExecute refreshes the stations adapter on the
     * main thread.
     */
    private class GetDetailsFromDataBase extends AsyncTask<Void, Void, Boolean> {
        public GetDetailsFromDataBase() {
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Stations are rechecked here; with none stored the task returns false and the list
            // stays as it was.
            if (DBMethods.getInstance(getActivity()).getStationsCount()) {
                try {
                    SetDetailsInList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // true is returned even if SetDetailsInList threw, and onPostExecute does not read
                // the result.
                return true;
            } else {


                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Always hides the dialog and refreshes the stations list, whether or not stations
            // were loaded.
            hideaLoadingDialog();
            mStationsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Background load of one station's stored shows; mstation_id, captured at creation, is used
     * only for the row count check, while SetDetailsinList reads the field station_id.
     */
    private class GetDetailsFromDBase extends AsyncTask<Void, Void, Boolean> {
        String mstation_id;
        private List<Show> shows;

        public GetDetailsFromDBase(String station_id) {
            this.mstation_id = station_id;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            String whereclause = "station_id" + "=?";
            String selectedArgs[] = {mstation_id};
            if (DBMethods.getInstance(getActivity()).getNumberOfRows(ORTables.getInstance().TBL_SHOW_URI, whereclause, selectedArgs)) {

                // Runs only when the station has stored shows. Otherwise showsList is emptied.
                SetDetailsinList();
                shows = tempShows;
                // Logs an analytics event with the name of the current station each time its shows
                // load.
                AnalyticsReport.getInstance(getActivity()).setAnalyticsEvent("Podcasts Show Listing", objStation.getStation_name());
                return true;
            } else {
                shows = new ArrayList<>();
                return false;

            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs on the main thread; the adapter's list is replaced in place before it is
            // notified.
            showsList.clear();
            showsList.addAll(shows);
            mShowsAdapter.notifyDataSetChanged();

            // An empty result shows txt_error in place of the list, and any result hides it again.
            if (showsList.isEmpty()) {
                txt_error.setVisibility(View.VISIBLE);
            } else {
                txt_error.setVisibility(View.GONE);
            }

        }


    }
}
