/*
 * Shows a station's podcast shows in one list and the episodes of the selected show in a second,
 * paged list, with play and download buttons on each episode. When the view is created, cached
 * shows are loaded from the content provider by a background task. The shows web service then
 * rewrites the station's show, presenter and show-time rows and reloads that cache. The first
 * episode page is requested by show when "from" is "nav" and otherwise by the search filters in
 * the arguments. Scrolling to the end of a full page of 20 raises offset and appends the next page
 * to the static listpodcast. Tapping a show clears the episodes and starts again from offset 0.
 */
package com.sollenix.radioapp.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.LoginActivity;
import com.sollenix.radioapp.activities.SearchActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.activities.player.PodcastsPlayerActivity;
import com.sollenix.radioapp.adapter.PodcastsShowTabAdapter;
import com.sollenix.radioapp.adapter.PodcastsTabAdapter;
import com.sollenix.radioapp.backgroundtask.CallCityZenWebServiceTask;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.callback.OnButtonClickListener;
import com.sollenix.radioapp.callback.OnPodcastsShowItemClickListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.model.Datum;
import com.sollenix.radioapp.model.Podcast;
import com.sollenix.radioapp.model.PodcastUrl;
import com.sollenix.radioapp.model.PresenterDetail;
import com.sollenix.radioapp.model.Show;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.network.ApiCall;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.response.StationShowsResponse;
import com.sollenix.radioapp.service.DownloadIntentService;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

public class PodcastsShowsPodcastsFragment extends BaseFragment {
    /**
     * Key under which newInstance stores the station and under which onCreate reads it back.
     */
    private static String ARG_PARAM1 = "station";
    public static ArrayList<PodcastUrl> listurl;
    /**
     * Episode rows drawn by mpodcastadapter. getpodcast and searchpodcast append to it, and a show
     * tap clears it. Being static, one list is shared by every instance of this class; initview
     * replaces it each time a view is created.
     */
    public static List<Datum> listpodcast;
    /**
     * Adapter over listpodcast, built in initview. The request handlers call notifyDataSetChanged
     * on it after changing the list.
     */
    public static PodcastsTabAdapter mpodcastadapter;
    GetDetailsFromDataBase getDetailsFromDataBaseTask;
    OnPodcastsShowItemClickListener onPodcastsShowItemClickListener;
    OnButtonClickListener onButtonClickListener;
    SampleResultReceiver resultReceiever;
    AdView madview;
    /**
     * Created in onCreateView and shared by both episode requests.
     */
    private OkHttpClient client;
    MediastateChangeListener mmediastatechangelistner;
    String showname;
    /**
     * Scratch values for the episode row being built; each pass of the parse loops overwrites them
     * before adding the row.
     */
    String Date;
    String Filesize;
    String podcastdes;
    RMSDialog rmsDialog;
    public rmsDialogClickListner rmsClickListenr1;

    /**
     * Click handler for the login-required dialog that onDownloadclick shows. It is built in
     * Dialoglistner.
     */
    public rmsDialogClickListner rmsClickListenr;
    /**
     * Set by the scroll listener before it asks for a page. It is cleared only when a page with
     * rows arrives or parsing fails, and while it is set scrolling starts no new request.
     */
    private boolean isLoading = false;
    private TextView errortext;

    public static Stations objStation;

    /**
     * Start row of the next episode page, moving in steps of 20 (0, 20, 40, ...). A show tap
     * resets it to 0, and so does a scroll that finds a short last page.
     */
    int offset = 0;
    int index = 0;
    /**
     * "nav" makes every page come from getpodcast; any other value uses searchpodcast. It must be
     * present, because equalsIgnoreCase is called on it.
     */
    String from;
    /**
     * date, presenter and podcasttitle are the search filters sent by searchpodcast.
     */
    String date;
    String presenter;
    String podcasttitle;
    /**
     * Shows drawn by mShowsAdapter. It is only changed on the main thread in
     * GetDetailsFromDataBase.onPostExecute.
     */
    private List<Show> showsList;
    /**
     * Built by SetDetailsInList on the background thread, then handed over through
     * GetDetailsFromDataBase.shows.
     */
    private List<Show> tempShows;
    CallCityZenWebServiceTask objCallWebServiceTask;
    private onApiFinish onApiFinishListener;
    private ConnectionDetector objConnectionDetector;
    private RecyclerView mShowsRecyclerView;
    /**
     * Station whose shows are cached and whose episodes are fetched. A show tap replaces it with
     * the tapped show's station id.
     */
    private String station_id;
    ConnectionDetector objDetector;
    private TextView txt_error;
    private List<PresenterDetail> listPresenters;
    private PodcastsShowTabAdapter mShowsAdapter;
    private RecyclerView.LayoutManager mShowsLayoutManager;
    private RecyclerView mrecyclerview;
    private LinearLayoutManager mLayoutManager;

    private String showid;
    /**
     * Index of the show whose name matches showname. The shows adapter receives it; it keeps its
     * last value when no name matches.
     */
    int pos;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ShowsFragment.
     */
    public static ShowsFragment newInstance(Stations objStation) {
        // Builds a ShowsFragment and puts the station in its arguments under "station", the same
        // key this class's onCreate reads.
        ShowsFragment fragment = new ShowsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, objStation);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every value comes from the arguments, and a key that is absent gives null. Both station
        // reads use the key "station", so the second read gives the same object.
        if (getArguments() != null) {
            from = getArguments().getString("from");
            podcasttitle = getArguments().getString("showtitle");
            presenter = getArguments().getString("presenter");
            date = getArguments().getString("date");
            showname = getArguments().getString("showname");
            showid = getArguments().getString("showid");
            objStation = (Stations) getArguments().getSerializable("station");
            objStation = (Stations) getArguments().getSerializable(ARG_PARAM1);
            station_id = getArguments().getString("stationid");

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on StationsActivity's static toolbar views being set, so this fragment must be
        // shown inside that activity.
        StationsActivity.iv_image.setVisibility(View.GONE);
        StationsActivity.iv_search_image.setVisibility(View.VISIBLE);
        StationsActivity.base_toolbar_title.setText("Podcasts");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // setStatusBarColor exists only from API 21, which is why the version check is needed.
            getActivity().getWindow().setStatusBarColor(Color.parseColor("#0d4f9d"));
        }
        client = new OkHttpClient();
        View view = inflater.inflate(R.layout.fragment_show_podcasts, container, false);
        Log.d("shows_podcast", "shows onCreateView");
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // objDetector is created in initialise, called from onViewCreated, which runs before
        // onResume.
        if (objDetector.isConnectingToInternet()) {
            AnalyticsReport.getInstance(getActivity()).setAnalyticsScreenView("Podcasts Show Episode Tab Listing");
        }

        // The root view must be focusable and focused to receive key events; otherwise the back
        // key would not reach this listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled. It replaces this screen with
                // PodcastsStationShowFragment on the back stack and consumes the event, while
                // every other key returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Fragment fragment = new PodcastsStationShowFragment();
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.main_activity_content_frame, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                    return true;
                } else {
                    return false;

                }

            }
        });
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        madview = (AdView) view.findViewById(R.id.adView);

        AdRequest adreq = new AdRequest.Builder().build();
        madview.loadAd(adreq);

        // initialise must run first, because GetOfflineData, callWebService and the connection
        // check below use the detector, the shows list, the recycler view and the API listener it
        // creates.
        initialise(view);
        // The cached shows are drawn first; when callWebService succeeds, insertAllDetailsInDB
        // refreshes the cache and loads the list again.
        GetOfflineData();
        if (objDetector.isConnectingToInternet()) {
            callWebService();
        } else {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        // Creates listpodcast and mpodcastadapter, which the episode request started below appends
        // to and notifies.
        initview(view);

        StationsActivity.iv_search_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SearchActivity receives the current station id and show name, so after a show
                // tap it searches within the tapped show.
                Bundle bundle = new Bundle();
                bundle.putString("from", "podcastfrag");
                bundle.putString("station", "");
                bundle.putString("stationid", station_id);
                bundle.putString("showname", showname);
                bundle.putSerializable("objStation", objStation);

                Intent in = new Intent(getActivity(), SearchActivity.class);
                in.putExtras(bundle);
                startActivity(in);

            }
        });

        // First episode page, at offset 0, unless the device is offline.
        if (objDetector.isConnectingToInternet()) {
            if (from.equalsIgnoreCase("nav")) {
                getpodcast(offset, station_id, showname);
            } else {
                searchpodcast(offset, station_id, showname);
            }
        } else {
            showMessage(getActivity(), R.string.no_internet);
        }
    }

    /**
     * Initialise objects
     *
     * @param view
     */
    private void initialise(View view) {
        objDetector = new ConnectionDetector(getActivity());
        setonItemclick();
        txt_error = (TextView) view.findViewById(R.id.txt_error);
        showsList = new ArrayList<>();
        mShowsRecyclerView = (RecyclerView) view.findViewById(R.id.mrecycler_channel_show);
        setApiListener();
    }

    private void setonItemclick() {
        onPodcastsShowItemClickListener = new OnPodcastsShowItemClickListener() {
            @Override
            public void onItemclick(int position, String showname) {
                if (objDetector.isConnectingToInternet()) {
                    // Needs objStation to be non-null, since its station name is sent with the
                    // analytics event.
                    AnalyticsReport.getInstance(getActivity()).setAnalyticsEventLabel("Podcasts Episode Listing", objStation.getStation_name(), showname);
                    // Later page loads and the search button use the station and name of the tapped
                    // show, whose episodes start again from the first page.
                    station_id = showsList.get(position).getStation_id();
                    PodcastsShowsPodcastsFragment.this.showname = showname;
                    // Clearing the list together with resetting offset makes the new show's first
                    // page replace the old rows instead of appending after them.
                    listpodcast.clear();
                    offset = 0;
                    getpodcast(offset, station_id, showname);
                } else {
                    showMessage(getActivity(), R.string.no_internet);
                }

            }
        };
    }


    private void initview(View view) {
        // A new list each time the view is created, so rows from an earlier view are not kept.
        listpodcast = new ArrayList<>();
        setButtonApiListner();
        Dialoglistner();

        mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel_podcasts);

        mrecyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mrecyclerview.setLayoutManager(mLayoutManager);
        mpodcastadapter = new PodcastsTabAdapter(getActivity(), listpodcast, onButtonClickListener);
        mrecyclerview.setAdapter(mpodcastadapter);
        // This listener drives paging for the episodes list.
        mrecyclerview.addOnScrollListener(recyclerViewOnScrollListener);
        errortext = (TextView) view.findViewById(R.id.error_text);
        Log.d("podcastid", " " + AppSession.getInstance().getPodcastId());
    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItems = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

            // load the next page of 20 once the last episode's row of a full page is shown (this
            // adapter has one row per episode, no ad rows)
            if (!isLoading && lastVisibleItem >= 0 && lastVisibleItem >= listpodcast.size() - 1) {
                // A page holds 20 rows, so a size that is a multiple of 20 may have more behind
                // it. Example: after two full pages there are 40 rows; seeing row 39 moves offset
                // from 20 to 40 and asks for rows 40 onward. After a short page (for example 27
                // rows), 27 % 20 is 7, so no request is sent.
                if (listpodcast.size() % 20 == 0) {

                    isLoading = true;
                    // index and offset both end up at the new start row.
                    index = offset + 20;
                    offset = index;
                    Log.d("offset", " " + offset);
                    if (from.equalsIgnoreCase("nav")) {
                        getpodcast(offset, station_id, showname);
                    } else {
                        searchpodcast(offset, station_id, showname);
                    }
                } else {
                    // After a short last page, offset goes back to 0 and no request is sent.
                    offset = 0;
                }
            }
        }
    };


    private void setApiListener() {
        onApiFinishListener = new onApiFinish() {
            @Override
            public void onSuccess(String tag, String response) {
                Log.d("ShowsFragment","onSuccess "+response);

                Gson mgson = new Gson();
                // The reply is parsed with plain Gson, so JSON nulls stay null here.
                StationShowsResponse objShowsResponse = mgson.fromJson(response,StationShowsResponse.class);
                // Any exception while writing the rows is printed, and the rest of the write is
                // skipped.
                try{
                    insertAllDetailsInDB(objShowsResponse.data);
                }catch(Exception e){
                    e.printStackTrace();
                }
                Log.d("Divya","onSuccess");

            }

            // The failure callbacks do nothing, so the shows drawn from the cache stay as they
            // are.
            @Override
            public void onFailed(String tag, String response) {

            }

            @Override
            public void onJsonError(String tag, String response) {

            }

            @Override
            public void onConnectionTimeOUt(String tag, String response) {

            }

            @Override
            public void onServerError(String tag, String response) {

            }
        };
    }


    /**
     * Deletes and then rewrites the cached shows of station_id, together with each show's
     * presenters and broadcast times, and then loads the list again from these rows.
     */
    private void insertAllDetailsInDB(List<StationShowsResponse.Show> data) {
        //delete old rows for values for that particular station
        getActivity().getContentResolver().delete(ORTables.getInstance().TBL_SHOW_URI,"station_id"+"=?",new String[]{station_id});
        // One row per show, filled at index i, then bulk inserted after the loop.
        ContentValues[] cvArray = new ContentValues[data.size()];
        for (int i = 0; i<data.size(); i++){
            // Sized to the show's presenter count, so every slot is filled by the inner loop.
            ContentValues[] presenterValuesArray =  new ContentValues[data.get(i).show_presenters.size()];
            ContentValues cv = new ContentValues();
            cv.put("station_id",data.get(i).station_id);
            cv.put("show_id",data.get(i).show_id);
            cv.put("show_desc",data.get(i).show_desc);
            cv.put("image_url",data.get(i).image_url);
            cv.put("show_time", data.get(i).show_time_str);
            cv.put("show_name", data.get(i).show_name);
            cv.put("show_podcasts", data.get(i).is_podcast);

            // The show's old presenter rows are removed first, so refreshing replaces them instead
            // of adding duplicates.
            getActivity().getContentResolver().delete(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, "station_id" + "=? AND " + "show_id" + "=?", new String[]{station_id,data.get(i).show_id} );
            for (int k = 0; k< data.get(i).show_presenters.size(); k++){
                ContentValues presenterValues =  new ContentValues();
                // Presenter rows take the fragment's station_id, which is the value
                // SetDetailsInList filters presenters by.
                presenterValues.put("station_id",station_id);
                presenterValues.put("show_id",data.get(i).show_presenters.get(k).show_id);
                presenterValues.put("presenter_id",data.get(i).show_presenters.get(k).presenter_id);
                presenterValues.put("presenter_name",data.get(i).show_presenters.get(k).presenter_name);
                presenterValues.put("presenter_desc",data.get(i).show_presenters.get(k).presenter_desc);
                presenterValues.put("image_url",data.get(i).show_presenters.get(k).image_url);
                presenterValues.put("presenter_email",data.get(i).show_presenters.get(k).presenter_email);
                presenterValues.put("presenter_profile_url",data.get(i).show_presenters.get(k).presenter_profile_url);
                presenterValuesArray[k] = presenterValues;
            }

            // Writes the show's presenters in one call.
            getActivity().getContentResolver().bulkInsert(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, presenterValuesArray);

            // As with presenters, the old time rows are removed before the new ones are written.
            getActivity().getContentResolver().delete(ORTables.getInstance().TBL_SHOWTIMES_URI, "station_id" + "=? AND " + "show_id" + "=?", new String[]{station_id,data.get(i).show_id} );
            ContentValues[] timeValuesArray = new ContentValues[data.get(i).show_times.size()];
            for(int m=0; m<data.get(i).show_times.size(); m++){
            ContentValues timeValues =  new ContentValues();
            timeValues.put("station_id",data.get(i).station_id);
            timeValues.put("show_id",data.get(i).show_id);
            timeValues.put("day", data.get(i).show_times.get(m).day);
                Log.d("shows_podcast","show_times"+data.get(i).show_times.get(m).day);
            timeValues.put("start_time", data.get(i).show_times.get(m).start_time);
            timeValues.put("end_time", data.get(i).show_times.get(m).end_time);
                Log.d("shows_podcast","stationId"+data.get(i).station_id+"dsf"+data.get(i).show_id+"sad"+data.get(i).show_times.get(m).day);
            timeValuesArray[m] = timeValues;
            // Each time row is inserted on its own call as soon as it is built.
            Uri insertedUri = getActivity().getContentResolver().insert(ORTables.getInstance().TBL_SHOWTIMES_URI,timeValues);
                Log.d("shows_podcast","inserted show times" +insertedUri);
            }

            cvArray[i] = cv;
        }

        // Show rows are written last, after their presenters and times; count is the number of
        // rows the provider reports.
        int count = getActivity().getContentResolver().bulkInsert(ORTables.getInstance().TBL_SHOW_URI, cvArray);
        Log.d("shows_podcast", "insertAllDetailsInDB"+count);
        Log.d("showsadapter", "insertAlldetails presenter Count" + DBMethods.getInstance(getActivity()).getNumberOfRows(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI,null,null));

        // Starts a new background load, so the list is redrawn from the rows just written.
        GetOfflineData();
    }



    // call the background task
    private void callWebService() {
        // The station id is sent as the only parameter. "FROM_SHOWS" is passed as the tag, and the
        // result comes back through onApiFinishListener.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("station_id", station_id);
        String URL = NetworkConstants.CITYZEN_URL + "shows";
        objCallWebServiceTask = new CallCityZenWebServiceTask(getActivity(), onApiFinishListener, hashMap);
        objCallWebServiceTask.execute(new String[]{URL, "FROM_SHOWS"});
    }

    /**
     * background task to get details from db
     **/
    private void GetOfflineData() {
        // A new task is made on every call because an AsyncTask instance can be executed only
        // once.
        getDetailsFromDataBaseTask = new GetDetailsFromDataBase();
        getDetailsFromDataBaseTask.execute();

    }

    /**
     * store the data to showslist from the database
     **/
    private void SetDetailsInList() {
        // Only shows of this station whose show_podcasts column is "YES" are listed.
        String whereclause = "station_id" + "=? AND " + "show_podcasts" + "=?";

        String[] selectedArgs = {station_id, "YES"};
        tempShows = new ArrayList<>();

        //get cursor to all details table based on selected parameters
        Cursor cur = DBMethods.getInstance(getActivity()).getRows(ORTables.getInstance().TBL_SHOW_URI, whereclause, selectedArgs);
        while (cur.moveToNext()) {
            String _showId = cur.getString(cur.getColumnIndex("show_id"));
            String _showImageUrl = cur.getString(cur.getColumnIndex("image_url"));
            String _showName = cur.getString(cur.getColumnIndex("show_name"));
            String _showDesc = cur.getString(cur.getColumnIndex("show_desc"));
            String _showTimeStr = cur.getString(cur.getColumnIndex("show_time"));


            String[] presenterArgs = new String[]{station_id, _showId};
            String presenterWhereclause = "station_id" + "=? AND " + "show_id" +"=?";
            // One presenter query per show, keyed by station and show id.
            Cursor presenterCursor =  DBMethods.getInstance(getActivity()).getRows(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, presenterWhereclause, presenterArgs);
            Log.d("showsadapter","cursor size "+presenterCursor.getCount());
            // The presenters are read from the first row through the last with do/while, so a show
            // with rows gets every presenter.
            if(presenterCursor.getCount()>0){
                listPresenters = new ArrayList<>();
                listPresenters.clear();
                presenterCursor.moveToFirst();
                do{
                    String _presenterId = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_id"));
                    String _imageUrl = presenterCursor.getString(presenterCursor.getColumnIndex("image_url"));
                    String _presenterDesc = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_desc"));
                    String _PresenterName = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_name"));
                    String _StId = presenterCursor.getString(presenterCursor.getColumnIndex("station_id"));
                    String _PrEmail = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_email"));
                    String _presenterProfileUrl = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_profile_url"));
                    PresenterDetail objPresenter = new PresenterDetail(_presenterId, _imageUrl, _presenterDesc, _PresenterName, _StId, _PrEmail, _presenterProfileUrl);
                    listPresenters.add(objPresenter);
                }while (presenterCursor.moveToNext());
                presenterCursor.close();
            } else {
                // a show without presenters must not reuse the previous show's list
                listPresenters = new ArrayList<>();
            }


            // The Show is given the fragment's station_id, not a value read from the row.
            Show objShow = new Show(_showId, _showImageUrl, _showName, _showDesc, station_id, _showTimeStr, listPresenters);
            tempShows.add(objShow);
        }

        cur.close();
        // The rows are built in tempShows; GetDetailsFromDataBase copies them into showsList
        // on the main thread, where the adapter reads it.

    }

    //stop running threads
    @Override
    public void onStop() {
        super.onStop();
        // Only a task in the RUNNING state is cancelled. A cancelled AsyncTask calls onCancelled
        // instead of onPostExecute, so its UI step is skipped.
        if (objCallWebServiceTask != null && objCallWebServiceTask.getStatus() == AsyncTask.Status.RUNNING) {
            objCallWebServiceTask.cancel(true);
        }

        if (getDetailsFromDataBaseTask != null && getDetailsFromDataBaseTask.getStatus() == AsyncTask.Status.RUNNING) {
            getDetailsFromDataBaseTask.cancel(true);
        }
    }


    /**
     * This class is used for the background data fetching to display shows
     * items
     */
    private class GetDetailsFromDataBase extends AsyncTask<Void, Void, Boolean> {
        /**
         * Hands the shows read on the background thread to onPostExecute on the main thread.
         */
        private List<Show> shows;

        @Override
        protected Boolean doInBackground(Void... voids) {

            //in case db has rows for the selected station id
            String whereclause = "station_id" + "=?";
            String[] selectedArgs = {station_id};

            //check whether rows exist for the selected station
            Boolean b = DBMethods.getInstance(getActivity()).getNumberOfRows(ORTables.getInstance().TBL_SHOW_URI, whereclause, selectedArgs);
            // With no cached rows for the station, showsList is emptied and onPostExecute shows
            // the error text.
            if (b) {
                // Runs the database reads on the background thread, which fill tempShows.
                SetDetailsInList();
                shows = tempShows;
                return true;
            } else {
                shows = new ArrayList<>();
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The list is replaced in place on the main thread, so the object the adapter holds
            // stays the same.
            showsList.clear();
            showsList.addAll(shows);

            // Matches case-insensitively, and the last match wins. Example: shows [Morning, Drive,
            // Late] and showname "drive" give pos 1. With no match, pos keeps its previous value,
            // 0 at first. showname must not be null.
            for (Show mData : showsList) {
                int index = showsList.indexOf(mData);
                if (showname.equalsIgnoreCase(mData.getShow_name())) {
                    pos = index;
                }
            }

            // A new adapter and layout manager are set on every load, using the tap listener and
            // the selected index.
            mShowsAdapter = new PodcastsShowTabAdapter(getActivity(), showsList, onPodcastsShowItemClickListener, pos);
            mShowsRecyclerView.setHasFixedSize(true);
            mShowsLayoutManager = new LinearLayoutManager(getActivity());
            mShowsRecyclerView.setLayoutManager(mShowsLayoutManager);
            mShowsRecyclerView.setAdapter(mShowsAdapter);
            mShowsAdapter.notifyDataSetChanged();

            // The error text shows when the station has no cached rows or no show is flagged for
            // podcasts.
            if (showsList.isEmpty()) {
                txt_error.setVisibility(View.VISIBLE);
            } else {
                txt_error.setVisibility(View.GONE);
            }

        }
    }


    private void Dialoglistner() {
        // Positive opens LoginActivity with FROM_TAG "podcasts"; both buttons dismiss rmsDialog,
        // which onDownloadclick creates before the dialog can be clicked.
        rmsClickListenr = new rmsDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                Intent loginintent = new Intent(getActivity(), LoginActivity.class);
                Bundle b = new Bundle();
                b.putString("FROM_TAG", "podcasts");
                loginintent.putExtras(b);
                startActivity(loginintent);
                showMessage(getActivity(), R.string.logintext);
                rmsDialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick() {
                rmsDialog.dismiss();
            }
        };
    }


    private void setButtonApiListner() {
        onButtonClickListener = new OnButtonClickListener() {
            @Override
            public void onPlayClick(int position, String url, String presenter, String showname, String toolbarcolor, String stationname, String showimage, String podcastid,
                                    String stationid, String podcastdes, String showtitle) {
                // Playback starts only when online; otherwise the no-internet message is shown.
                if (objDetector.isConnectingToInternet()) {
                    playersevice(url, presenter, showname, toolbarcolor, stationname, showimage, podcastid, stationid, podcastdes, showtitle);

                } else {
                    showMessage(getActivity(), R.string.no_internet);
                }
            }

            @Override
            public void onDownloadclick(int position, String url, String showname) {
                // A download is checked for connection, then login, then storage permission. When
                // permission is not yet granted, the request is shown and this tap does not start
                // a download, so the user must tap again.
                if (objDetector.isConnectingToInternet()) {
                    if (AppSession.getInstance().getisLoginStatus()) {
                        if (isStoragePermissionGranted()) {
                            Downloadservice(url, showname);
                        }


                    } else {
                        // A guest sees a login dialog whose buttons are handled by
                        // rmsClickListenr.
                        rmsDialog = new RMSDialog(getActivity(), rmsClickListenr, "Login Required", "Please login to proceed");
                        rmsDialog.show();
                    }
                } else {
                    showMessage(getActivity(), R.string.no_internet);
                }
            }
        };
    }

    /**
     * Opens PodcastsPlayerActivity with the episode's details. The two branches build the same
     * extras; the only difference is that a running PlayerService media player is stopped first.
     */
    private void playersevice(String url, String presenter, String podcasttitle, String toolbarcolor, String stationname, String showimage, String podcastid, String stationid, String podcastdes, String showtitle) {
        if (PlayerService.mediaPlayer != null) {
            PlayerService.mediaPlayer.stop();

            Intent intent = new Intent(getActivity(), PodcastsPlayerActivity.class);
            Bundle b = new Bundle();
            b.putString("from", "podcastfragment");
            b.putBoolean("from_noitfication", false);
            b.putFloat("volumevalue", 1.0f);
            b.putString("url", url);
            // The "showname" extra carries the podcasttitle argument, and "showtitle" carries the
            // fragment's showname field rather than the showtitle argument.
            b.putString("showname", podcasttitle);
            b.putString("presentername", presenter);
            b.putString("stationcolor", toolbarcolor);
            b.putString("stationname", stationname);
            b.putString("showimage", "null");
            b.putString("podcastid", podcastid);
            b.putString("stationid", stationid);
            b.putString("podcastdes", podcastdes);
            b.putString("showtitle", showname);
            b.putSerializable("station", objStation);
            intent.putExtras(b);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), PodcastsPlayerActivity.class);
            Bundle b = new Bundle();
            b.putString("from", "podcastfragment");
            b.putBoolean("from_noitfication", false);
            b.putFloat("volumevalue", 1.0f);
            b.putString("url", url);
            b.putString("showname", podcasttitle);
            b.putString("presentername", presenter);
            b.putString("stationcolor", toolbarcolor);
            b.putString("stationname", stationname);
            b.putString("showimage", "null");
            b.putString("podcastid", podcastid);
            b.putString("stationid", stationid);
            b.putString("podcastdes", podcastdes);
            b.putString("showtitle", showname);
            b.putSerializable("station", objStation);
            intent.putExtras(b);
            startActivity(intent);
        }
    }


    private void Downloadservice(String url, String showname) {
        // The service receives the url, the show name and resultReceiever under "receiver". The
        // toast appears as soon as the service is started, before any result.
        Intent startIntent = new Intent(getActivity(), DownloadIntentService.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("showname", showname);
        startIntent.putExtra("receiver", resultReceiever);
        startIntent.putExtras(bundle);
        getActivity().startService(startIntent);
        Toast.makeText(getActivity(), "Downloading " + showname, Toast.LENGTH_LONG).show();

    }


    /**
     * Reports download results from DownloadIntentService. Only DOWNLOAD_ERROR shows a toast, and
     * every other code is ignored.
     */
    @SuppressLint("ParcelCreator")
    private class SampleResultReceiver extends ResultReceiver {

        /**
         * The handler passed here decides which thread onReceiveResult runs on.
         */
        public SampleResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {


            switch (resultCode) {

                case DownloadIntentService.DOWNLOAD_ERROR:

                    Toast.makeText(getActivity(), "error in download", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;

            }
            super.onReceiveResult(resultCode, resultData);
        }
    }


    /**
     * Returns true only when reading external storage is allowed. From API 23 this is a runtime
     * check, and when it fails a request with code 1 is shown and false is returned at once. Below
     * API 23 the permission is granted at install, so true is returned.
     */
    public boolean isStoragePermissionGranted() {
        boolean check = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                check = true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                check = false;
            }
        } else {
            check = true;
        }
        return check;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. An empty result array, which comes from a cancelled
        // request, shows no message.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), "Sorry the permission is not granted for the Download. Kindly allow the permission in Settings ", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * The parameters are final so the anonymous task can read them on its background thread.
     */
    private void getpodcast(final int offset, final String stationId, final String Showname) {
        new AsyncTask<Void, Void, String>() {
            String response;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A loading dialog is shown before the request; every branch of onPostExecute
                // hides it again.
                showLoadingDialog(getActivity());
            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    // An IOException leaves response null, which onPostExecute reports as a
                    // network problem.
                    response = ApiCall.podacast(client, NetworkConstants.BASE_URL_PODCAST, offset, stationId, Showname);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Log.d("podres", "podcast " + response);
                AnalyticsReport.getInstance(getActivity()).setAnalyticsEventLabel("Podcasts Episode Listing", objStation.getStation_name(), showname);

                try {
                    if (response != null) {
                        // PodcastFragment's factory turns explicit JSON nulls in String fields
                        // into "", so the equalsIgnoreCase("") checks below do not hit null for
                        // them. Fields absent from the JSON keep Gson's default instead.
                        Gson mgson = new GsonBuilder().registerTypeAdapterFactory(new PodcastFragment.NullStringToEmptyAdapterFactory<String>()).create();
                        Podcast objpodcast = mgson.fromJson(response, Podcast.class);
                        Datum datum = mgson.fromJson(response, Datum.class);
                        if (objpodcast.getData().size() > 0) {
                            for (int i = 0; i < objpodcast.getData().size(); i++) {
                                String podcastTitle = objpodcast.getData().get(i).getPodcastTitle();
                                String Date_ = objpodcast.getData().get(i).getStartTime();
                                String filesize = objpodcast.getData().get(i).getFileSize();
                                String URL = objpodcast.getData().get(i).getPodcastUrl();
                                String color = objpodcast.getData().get(i).getTopBar();
                                String presenter = objpodcast.getData().get(i).getPresenterStr();
                                String stationname = objpodcast.getData().get(i).getStationName();
                                String podcastid = objpodcast.getData().get(i).getPodcastId();
                                String stationid = objpodcast.getData().get(i).getStationId();
                                String desc = objpodcast.getData().get(i).getDescription();


                                // HTML descriptions are turned into plain text; an empty one is
                                // kept as it is.
                                if (!desc.equalsIgnoreCase("")) {
                                    podcastdes = Html.fromHtml(desc).toString();
                                } else {
                                    podcastdes = desc;
                                }


                                // A non-empty start time is parsed and turned into elapsed-time
                                // text by HelperMethods.
                                if (!Date_.equalsIgnoreCase("")) {
                                    java.util.Date date_ = HelperMethods.DateTimetoMillisecond(Date_);
                                    Date = HelperMethods.getElapsedTime(date_);
                                } else {
                                    Date = Date_;
                                }

                                // Bytes to megabytes with two decimals in the default locale.
                                // Example: "5242880" gives 5242880 / 1048576 = 5.00. A value that
                                // is not a whole number throws NumberFormatException, which the
                                // catch below handles.
                                if (!filesize.equalsIgnoreCase("")) {
                                    double size = Long.parseLong(filesize);
                                    Filesize = String.format("%.2f", size / (1024 * 1024));
                                } else {
                                    Filesize = "0";
                                }


                                // Rows are appended, so each later page adds to the pages already
                                // shown.
                                listpodcast.add(new Datum(podcastTitle, Date, Filesize, URL, color, presenter, stationname, podcastid, stationid, podcastdes));

                            }
                            mpodcastadapter.notifyDataSetChanged();
                            errortext.setVisibility(View.GONE);
                            hideaLoadingDialog();
                            // Lets the scroll listener ask for the next page.
                            isLoading = false;
                        } else {
                            // An empty first page clears the list and shows the error text. An
                            // empty following page keeps the rows of the earlier pages.
                            if (offset == 0) {
                                listpodcast.clear();
                                mpodcastadapter.notifyDataSetChanged();
                                errortext.setVisibility(View.VISIBLE);
                            }
                            hideaLoadingDialog();
                        }
                    } else {

                        // A null response means the request failed with IOException.
                        hideaLoadingDialog();
                        Toast.makeText(getActivity(), "Kindly Check Your Network Connectivity", Toast.LENGTH_SHORT).show();
                    }


                } catch (JsonSyntaxException | NumberFormatException | IllegalStateException e) {
                    // The rows read before the bad one are shown, and the next page can be asked for.
                    e.printStackTrace();
                    mpodcastadapter.notifyDataSetChanged();
                    hideaLoadingDialog();
                    isLoading = false;
                }

            }
        }.execute();

    }


    /**
     * Same parsing and paging as getpodcast, but the request also sends the date, title and
     * presenter filters from the arguments, and no analytics event is sent.
     */
    private void searchpodcast(final int offset, final String stationId, final String Showname) {
        new AsyncTask<Void, Void, String>() {
            String response;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog(getActivity());
            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    // An IOException leaves response null, and onPostExecute then shows the
                    // network message.
                    response = ApiCall.podcastsearch(client, NetworkConstants.BASE_URL_PODCAST, offset, date, podcasttitle, presenter, stationId, Showname);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Log.d("podres", "podcast " + response);
                try {
                    if (response != null) {
                        // Explicit JSON nulls in String fields become "", so the empty-string
                        // checks below work for them.
                        Gson mgson = new GsonBuilder().registerTypeAdapterFactory(new PodcastFragment.NullStringToEmptyAdapterFactory<String>()).create();
                        Podcast objpodcast = mgson.fromJson(response, Podcast.class);
                        Datum datum = mgson.fromJson(response, Datum.class);
                        if (objpodcast.getData().size() > 0) {
                            for (int i = 0; i < objpodcast.getData().size(); i++) {
                                String podcastTitle = objpodcast.getData().get(i).getPodcastTitle();
                                String Date_ = objpodcast.getData().get(i).getStartTime();
                                String filesize = objpodcast.getData().get(i).getFileSize();
                                String URL = objpodcast.getData().get(i).getPodcastUrl();
                                String color = objpodcast.getData().get(i).getTopBar();
                                String presenter = objpodcast.getData().get(i).getPresenterStr();
                                String stationname = objpodcast.getData().get(i).getStationName();
                                String podcastid = objpodcast.getData().get(i).getPodcastId();
                                String stationid = objpodcast.getData().get(i).getStationId();
                                String desc = objpodcast.getData().get(i).getDescription();

                                if (!desc.equalsIgnoreCase("")) {
                                    podcastdes = Html.fromHtml(desc).toString();
                                } else {
                                    podcastdes = desc;
                                }

                                if (!Date_.equalsIgnoreCase("")) {
                                    java.util.Date date_ = HelperMethods.DateTimetoMillisecond(Date_);
                                    Date = HelperMethods.getElapsedTime(date_);
                                } else {
                                    Date = Date_;
                                }

                                // Same megabyte conversion as in getpodcast; text that is not a
                                // number goes to the catch.
                                if (!filesize.equalsIgnoreCase("")) {
                                    double size = Long.parseLong(filesize);
                                    Filesize = String.format("%.2f", size / (1024 * 1024));
                                } else {
                                    Filesize = "0";
                                }


                                listpodcast.add(new Datum(podcastTitle, Date, Filesize, URL, color, presenter, stationname, podcastid, stationid, podcastdes));

                            }
                            mpodcastadapter.notifyDataSetChanged();
                            errortext.setVisibility(View.GONE);
                            hideaLoadingDialog();
                            isLoading = false;
                        } else {
                            // Only an empty first page clears the list and shows the error text.
                            if (offset == 0) {
                                listpodcast.clear();
                                mpodcastadapter.notifyDataSetChanged();
                                errortext.setVisibility(View.VISIBLE);
                            }
                            hideaLoadingDialog();
                        }
                    } else {

                        hideaLoadingDialog();
                        Toast.makeText(getActivity(), "Kindly Check Your Network Connectivity", Toast.LENGTH_SHORT).show();
                    }


                } catch (IllegalStateException | NumberFormatException | JsonSyntaxException e) {
                    // The rows read before the bad one are shown, and the next page can be asked for.
                    e.printStackTrace();
                    mpodcastadapter.notifyDataSetChanged();
                    hideaLoadingDialog();
                    isLoading = false;
                }

            }
        }.execute();

    }


    /**
     * Applies only to String fields; returning null for any other type lets Gson use its default
     * adapter. The adapter it returns comes from PodcastFragment.
     */
    public static class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new PodcastFragment.StringAdapter();
        }
    }

    /**
     * Reads a JSON null as "" and any other value as a string.
     */
    public static class StringAdapter extends TypeAdapter<String> {
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        /**
         * Writes null as a JSON null, so "" is written as "" and not as null.
         */
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }


}
