/*
 * Shows one station's podcast shows and a paged list of episodes for the selected show, with
 * actions to play or download an episode. onCreate reads the launch extras, styles the toolbar,
 * loads a banner ad and builds both lists. It then starts GetDetailsFromDataBase to read the
 * cached shows, and when online it calls the shows web service, whose onSuccess rewrites the cache
 * and reads it again. After each cache read, the first show is selected outside search mode and
 * its episodes are fetched with getpodcast; in "stationsearch" mode the matching show is marked
 * and searchpodcast supplies the results. Episode pages of 20 are appended to the static
 * listpodcast as the user scrolls, driven by offset and isLoading.
 */
package com.sollenix.radioapp.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.sollenix.radioapp.activities.player.PodcastsPlayerActivity;
import com.sollenix.radioapp.adapter.PodcastsShowTabAdapter;
import com.sollenix.radioapp.adapter.PodcastsTabStationAdapter;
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
import com.sollenix.radioapp.fragments.PodcastFragment;
import com.sollenix.radioapp.fragments.RecordedShowsFragment;
import com.sollenix.radioapp.model.Datum;
import com.sollenix.radioapp.model.Podcast;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

public class PodcastsTabActivity extends BaseActivity implements onApiFinish, OnButtonClickListener, rmsDialogClickListner,MediastateChangeListener,OnPodcastsShowItemClickListener {
    /**
     * Rebuilt for each show in SetDetailsInList: a fresh list when the show has presenter rows,
     * null when it has none.
     */
    private List<PresenterDetail> listPresenters;
    /**
     * Backs the shows adapter; it is refilled in place on the main thread by
     * GetDetailsFromDataBase.onPostExecute and never replaced.
     */
    private List<Show> showsList;
    /**
     * Filled by SetDetailsInList on the background thread and handed to the main thread through
     * GetDetailsFromDataBase.shows.
     */
    private List<Show> tempShows;
    private RecyclerView mShowsRecyclerView,mrecyclerview;
    private LinearLayoutManager mLayoutManager,mShowsLayoutManager;
    private PodcastsTabStationAdapter mpodcastadapter;
    /**
     * Set when the scroll listener asks for the next page. A non-empty page result or a null
     * response clears it, so it blocks a second request while one is pending.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int visibleThreshold = 20;
    /**
     * offset is the first row of the last requested episode page and moves in steps of 20; pos is
     * the index of the show matching showname in search mode, passed to the shows adapter as its
     * selected row and 0 otherwise.
     */
    int offset = 0, index = 0,pos;
    /**
     * Static and recreated in initview; the episode adapter holds this same instance, so each add
     * or clear followed by notifyDataSetChanged updates the list on screen.
     */
    public static List<Datum> listpodcast;
    private ConnectionDetector connectionDetector;
    /**
     * stationcolor is the station's hex color without the leading "#", and from selects the mode:
     * "nav" or "stationsearch" change how pages are fetched. Date and Filesize are reused scratch
     * values, overwritten for each episode before its Datum is built.
     */
    String stationcolor,stationid,from,showtitle,showname,Filesize,Date,podcastdes,presenter,date,toolbarcolor;
    RMSDialog rmsDialog;
    public rmsDialogClickListner rmsClickListenr;
    TextView txt_error;
    /**
     * Static views assigned in setToolBar and initview; onResume sets the toolbar title through
     * this static field.
     */
    public static TextView base_toolbar_title,errortext;
    public static ImageView iv_image,iv_search_image;
    GetDetailsFromDataBase getDetailsFromDataBaseTask;
    private PodcastsShowTabAdapter mShowsAdapter;
    /**
     * Station passed in by the caller; it is forwarded to the player, the search screen and
     * analytics labels.
     */
    public static Stations objStation;
    private Toolbar toolbar;
    AdView madview;
    /**
     * Gets results back from the download service; see initialise for the thread it runs on.
     */
    SampleResultReceiver resultReceiever;
    CallCityZenWebServiceTask objCallWebServiceTask;
    OnPodcastsShowItemClickListener onPodcastsShowItemClickListener;
    private OkHttpClient client;
    private ConnectionDetector objDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcasts_tab);

        // Each value is read as a string from the extras; any key missing from the bundle leaves
        // its field null.
        if( getIntent().getExtras()!= null) {
            stationcolor= getIntent().getExtras().getString("station");
            stationid=getIntent().getExtras().getString("stationid");
            from=getIntent().getExtras().getString("from");
            showtitle = getIntent().getExtras().getString("showtitle");
            showname = getIntent().getExtras().getString("showname");
            presenter=getIntent().getExtras().getString("presenter");
            date=getIntent().getExtras().getString("date");
             objStation = (Stations) getIntent().getExtras().getSerializable("objstation");
        }

        mShowsRecyclerView = (RecyclerView)findViewById(R.id.mrecycler_channel_show);
        // With an extra of "FF5722" this gives "#FF5722", which Color.parseColor accepts. When
        // stationcolor is null, setToolBar checks that first and never parses this value.
        toolbarcolor="#"+stationcolor;
        setToolBar();
        madview=(AdView)findViewById(R.id.adView);
        AdRequest adreq=new AdRequest.Builder().build();
        madview.loadAd(adreq);
        // Order matters: initialise creates objDetector and showsList, and initview creates
        // listpodcast and its adapter. Both must exist before GetOfflineData's task posts results
        // or onResume redraws the adapter.
        initialise();
        initview();
        // The cached shows are shown first, even offline; an online call below later refreshes
        // them.
        GetOfflineData();

       if(objDetector.isConnectingToInternet())
        {
            // The loading dialog opened here is hidden when the refreshed cache has been read back
            // in GetDetailsFromDataBase.onPostExecute.
            callWebService();
            if(from.equalsIgnoreCase("stationsearch"))
            {
                // Search mode asks for the first page of search results right away, using offset
                // 0.
                searchpodcast(offset,showname);
            }

        }
        else
        {
            Toast.makeText(this,R.string.no_internet,Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The screen-view report is sent only when a connection is present.
        if(objDetector.isConnectingToInternet()) {
            AnalyticsReport.getInstance(this).setAnalyticsScreenView("Podcasts Show Episode Tab Listing");
        }

        // Redraws the episode rows each time the activity returns to the foreground.
        mpodcastadapter.notifyDataSetChanged();

        // In search mode the title names the search: an empty showtitle shows "Podcasts",
        // otherwise for example "Results for Morning Show".
        if(from.equalsIgnoreCase("stationsearch"))
        {
            if(showtitle.equalsIgnoreCase(""))
            {
                PodcastsTabActivity.base_toolbar_title.setText("Podcasts");
            }
            else
            {
                PodcastsTabActivity.base_toolbar_title.setText("Results for "+showtitle);
            }

        }
    }

    private void initialise() {
        objDetector=new ConnectionDetector(this);
        txt_error = (TextView) findViewById(R.id.txt_error);
        showsList = new ArrayList<>();
        // The Handler is created on the main thread, so the ResultReceiver delivers
        // onReceiveResult there, where Toasts can be shown.
        resultReceiever = new SampleResultReceiver(new Handler());
    }


    private void initview() {
        listpodcast = new ArrayList<>();
        mrecyclerview= (RecyclerView) findViewById(R.id.mrecycler_channel_podcasts);
        // Each item row is assumed not to change the RecyclerView's own size, which lets the view
        // skip full layout passes when items change.
        mrecyclerview.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        mrecyclerview.setLayoutManager(mLayoutManager);
        mpodcastadapter=new PodcastsTabStationAdapter(this, listpodcast);
        mrecyclerview.setAdapter(mpodcastadapter);
        // The scroll listener drives paging: reaching the last row asks for the next page of 20.
        mrecyclerview.addOnScrollListener(recyclerViewOnScrollListener);
        errortext=(TextView)findViewById(R.id.error_text);
        // The error text starts visible and is hidden only when a non-empty page of episodes
        // arrives.
        errortext.setVisibility(View.VISIBLE);

    }


    /**
     * Method which inserts values into db
     */
    private void insertAllDetailsInDB(List<StationShowsResponse.Show> data) {

        // All cached shows of this station are removed first, so shows the server no longer
        // returns disappear from the cache.
        getApplicationContext().getContentResolver().delete(ORTables.getInstance().TBL_SHOW_URI, "station_id" + "=?", new String[]{stationid});

        /* insert shows details */
        ContentValues[] cvArray = new ContentValues[data.size()];
        for (int i = 0; i < data.size(); i++) {
            // Sized to the show's presenter count; a show with no presenters gives a zero-length
            // bulk insert.
            ContentValues[] presenterValuesArray = new ContentValues[data.get(i).show_presenters.size()];

            ContentValues cv = new ContentValues();
            cv.put("station_id", data.get(i).station_id);
            cv.put("show_id", data.get(i).show_id);
            cv.put("show_desc", data.get(i).show_desc);
            cv.put("image_url", data.get(i).image_url);
            cv.put("show_time", data.get(i).show_time_str);
            cv.put("show_name", data.get(i).show_name);
            // SetDetailsInList later keeps only rows whose show_podcasts value is "YES".
            cv.put("show_podcasts", data.get(i).is_podcast);

            // The show's presenter rows are replaced: the old ones are deleted before the new set
            // is bulk-inserted.
            getApplicationContext().getContentResolver().delete(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, "station_id" + "=? AND "+ "show_id" + "=?", new String[]{stationid,data.get(i).show_id});

            for (int k = 0; k < data.get(i).show_presenters.size(); k++) {
                ContentValues presenterValues = new ContentValues();
                presenterValues.put("station_id", stationid);
                presenterValues.put("show_id", data.get(i).show_presenters.get(k).show_id);
                presenterValues.put("presenter_id", data.get(i).show_presenters.get(k).presenter_id);
                presenterValues.put("presenter_name", data.get(i).show_presenters.get(k).presenter_name);
                presenterValues.put("presenter_desc", data.get(i).show_presenters.get(k).presenter_desc);
                presenterValues.put("image_url", data.get(i).show_presenters.get(k).image_url);
                presenterValues.put("presenter_email", data.get(i).show_presenters.get(k).presenter_email);
                presenterValues.put("presenter_profile_url", data.get(i).show_presenters.get(k).presenter_profile_url);
                presenterValuesArray[k] = presenterValues;
            }
            getApplicationContext().getContentResolver().bulkInsert(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, presenterValuesArray);


            // Show times are replaced the same way, but each row is inserted on its own inside the
            // loop below.
            getApplicationContext().getContentResolver().delete(ORTables.getInstance().TBL_SHOWTIMES_URI, "station_id" + "=? AND "+ "show_id" + "=?", new String[]{stationid,data.get(i).show_id});

            ContentValues[] timeValuesArray = new ContentValues[data.get(i).show_times.size()];
            for (int m = 0; m < data.get(i).show_times.size(); m++) {
                ContentValues timeValues = new ContentValues();
                timeValues.put("station_id", data.get(i).station_id);
                timeValues.put("show_id", data.get(i).show_id);
                timeValues.put("day", data.get(i).show_times.get(m).day);
                Log.d("shows_podcast", "show_times" + data.get(i).show_times.get(m).day);
                timeValues.put("start_time", data.get(i).show_times.get(m).start_time);
                timeValues.put("end_time", data.get(i).show_times.get(m).end_time);

                Log.d("shows_podcast", "stationId"+data.get(i).station_id+"dsf"+data.get(i).show_id+"sad"+data.get(i).show_times.get(m).day );

                timeValuesArray[m] = timeValues;

                // Inserts this one time row now; the returned Uri is only logged.
                Uri uri = getApplicationContext().getContentResolver().insert(ORTables.getInstance().TBL_SHOWTIMES_URI, timeValues);
                Log.d("shows_podcast", "inserted show times"+uri);

            }

            cvArray[i] = cv;
        }
            // The show rows are written after all their presenter and time rows; the count
            // inserted is only logged.
            int count = getApplicationContext().getContentResolver().bulkInsert(ORTables.getInstance().TBL_SHOW_URI, cvArray);
        Log.d("shows_podcast", "insertAllDetailsInDB" + count);

        Log.d("showsadapter", "insertAlldetails presenter Count" + DBMethods.getInstance(getApplicationContext()).getNumberOfRows(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, null, null));
        // Reads the new cache back to refresh the UI. Outside search mode this selects the first
        // show again and reloads its first page of episodes.
        GetOfflineData();
    }
    /**
     * Method to call shows API
     */
    private void callWebService() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The shows service is keyed only by the station id.
        hashMap.put("station_id", stationid);

        String URL = NetworkConstants.CITYZEN_URL + "shows";
        objCallWebServiceTask = new CallCityZenWebServiceTask(this, hashMap);
        // "FROM_SHOWS" is passed as the second execute argument; the result comes back through
        // this activity's onApiFinish methods, and onSuccess is the one that acts on it.
        objCallWebServiceTask.execute(URL, "FROM_SHOWS");

        showLoadingDialog(this);
    }
    /**
     * Method to get shows from db
     */
    private void GetOfflineData() {

        getDetailsFromDataBaseTask = new GetDetailsFromDataBase();
        // A new task for each call; onStop cancels it if it is still running.
        getDetailsFromDataBaseTask.execute();
    }
    /**
     * Runs on the background thread, called from GetDetailsFromDataBase.doInBackground, and reads
     * only the cache.
     */
    private void SetDetailsInList() {
        // Only this station's shows marked as podcasts ("YES") are listed.
        String whereclause = "station_id" + "=? AND " + "show_podcasts" + "=?";
        String[] selectedArgs = {stationid,"YES"};

        tempShows = new ArrayList<>();

        Cursor cur = DBMethods.getInstance(getApplicationContext()).getRows(ORTables.getInstance().TBL_SHOW_URI, whereclause, selectedArgs);

        // For each show row, a second query loads that show's presenters.
        while (cur.moveToNext()) {
            String _showId = cur.getString(cur.getColumnIndex("show_id"));
            String _showImageUrl = cur.getString(cur.getColumnIndex("image_url"));
            String _showName = cur.getString(cur.getColumnIndex("show_name"));
            String _showDesc = cur.getString(cur.getColumnIndex("show_desc"));
            String _showTimeStr = cur.getString(cur.getColumnIndex("show_time"));


            String[] presenterArgs = {stationid, _showId};
            String presenterWhereclause = "station_id" + "=? AND " + "show_id" + "=?";
            Cursor presenterCursor = DBMethods.getInstance(getApplicationContext()).getRows(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, presenterWhereclause, presenterArgs);
            Log.d("showsadapter", "cursor size " + presenterCursor.getCount());
            if (presenterCursor.getCount() > 0) {
                // A new list for each show, so no two Show objects share a presenter list.
                listPresenters = new ArrayList<>();
                listPresenters.clear();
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
                // a show without presenters must not reuse the previous show's list
                listPresenters = null;
            }
            // The station id comes from the activity rather than from the row.
            Show objShow = new Show(_showId, _showImageUrl, _showName, _showDesc, stationid, _showTimeStr, listPresenters);
            tempShows.add(objShow);
        }

        cur.close();
        // The rows are built in tempShows; GetDetailsFromDataBase copies them into showsList on
        // the main thread, where the shows adapter reads it.

    }

    @Override
    public void onSuccess(String tag, String response) {
        Log.d("ShowsFragment", "onSuccess " + response);
        Gson mgson = new Gson();
        // Only the cache write below is inside the try; exceptions thrown there are printed and
        // the screen keeps what it already shows.
        StationShowsResponse objShowsResponse = mgson.fromJson(response, StationShowsResponse.class);
        try {
            insertAllDetailsInDB(objShowsResponse.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("Alex", "onSuccess");
    }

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

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new         RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only lastVisibleItem decides below whether a page is requested.
            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            if (!isLoading) {
                // lastVisibleItem is an adapter position and this adapter has one row per episode,
                // so this holds once the last episode's row is shown.
                if (lastVisibleItem >= 0 && lastVisibleItem >= listpodcast.size() - 1) {
                    // A list size that is a whole multiple of 20 means the last page was full, so
                    // more may exist. With 40 rows, offset moves from 20 to 40 and the request
                    // starts at row 40. With 35 rows the last page was short, so no request is
                    // made and offset goes back to 0.
                    if (listpodcast.size() % 20 == 0) {
                        isLoading = true;
                        // index is offset plus one page; for example, offset 20 gives 40, which
                        // also becomes the new offset.
                        index = offset + 20;
                        offset = index;
                        Log.d("offset", " " + offset);

                        // "nav" mode pages through the plain show listing; every other mode pages
                        // through the search service with the same offset.
                        if (from.equalsIgnoreCase("nav")) {
                            getpodcast(offset,showname);
                        }
                        else
                        {
                            searchpodcast(offset,showname);
                        }

                    } else {
                        offset = 0;
                    }
                }

            }


        }
    };

    /**
     * Switching show empties the episode list before the new show's first page is requested.
     * Offline, only a message is shown and the list is kept.
     */
    @Override
    public void onItemclick(int position,String showName) {
        // showname is updated even when offline, though no episodes are loaded for it then.
        this.showname=showName;
        if(objDetector.isConnectingToInternet())
        {
            listpodcast.clear();
            offset = 0;
            // Starting again at offset 0 fetches the first page of the newly chosen show.
            getpodcast(offset,showname);

            // The click is reported with the station's name and the chosen show as labels.
            AnalyticsReport.getInstance(this).setAnalyticsEventLabel("Podcasts Episode Listing",objStation.getStation_name(),showname);
        }
        else
        {    showMessage(getApplicationContext(), R.string.no_internet);}


    }
    @Override
    public void onStop() {
        super.onStop();

        // Only a task that is still running is cancelled. After cancel(true), AsyncTask calls
        // onCancelled rather than onPostExecute, so the shows list and its adapter keep their
        // previous state.
        if (objCallWebServiceTask != null && objCallWebServiceTask.getStatus() == AsyncTask.Status.RUNNING) {
            objCallWebServiceTask.cancel(true);
        }

        if (getDetailsFromDataBaseTask != null && getDetailsFromDataBaseTask.getStatus() == AsyncTask.Status.RUNNING){
            getDetailsFromDataBaseTask.cancel(true);
        }
    }
    /**
     * Reads the cached shows off the UI thread, then builds the shows list and selection on the UI
     * thread. doInBackground reads the shows only when the station has at least one cached show
     * row; with none, showsList is emptied.
     */
    private class GetDetailsFromDataBase extends AsyncTask<Void, Void, Boolean> {
        /**
         * Starts empty, so when the station has no cached rows onPostExecute empties showsList.
         */
        private List<Show> shows = new ArrayList<>();

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean b = false;
            String whereclause = "station_id" + "=?";
            String[] selectedArgs = {stationid};

            // b holds the result of the row check for this station; only a true result leads to
            // reading the shows.
            b = DBMethods.getInstance(getApplicationContext()).getNumberOfRows(ORTables.getInstance().TBL_SHOW_URI, whereclause, selectedArgs);
            if (b) {
                SetDetailsInList();
                // Passes the list built on this worker thread to onPostExecute, which copies it on
                // the main thread.
                shows = tempShows;
                b = true;

            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Clearing and refilling keeps the same list instance that the shows adapter is given
            // below.
            showsList.clear();
            showsList.addAll(shows);

            hideaLoadingDialog();
            if (from.equalsIgnoreCase("stationsearch")) {

                // pos is set to the index of a show whose name equals showname, ignoring case. If
                // none matches, pos keeps its earlier value, which is 0 on the first load.
                for (Show mData : showsList) {
                    int index = showsList.indexOf(mData);
                    if (showname.equalsIgnoreCase(mData.getShow_name())) {
                        pos = index;
                    }

                }
                Log.d("search","from_search");
            }
            else {
                // Outside search mode the first show becomes the selected one and its episodes are
                // fetched from the first page, replacing those of an earlier load. With no shows,
                // the error text is shown instead.
                if (showsList.size() != 0) {
                    // Outside search mode pos is never changed and stays 0, which matches this
                    // first show.
                    showname = showsList.get(0).getShow_name();
                    listpodcast.clear();
                    offset = 0;
                    getpodcast(offset,showname);
                    txt_error.setVisibility(View.GONE);
                } else {
                    txt_error.setVisibility(View.VISIBLE);
                }

            }

            // The adapter is rebuilt on every cache read, with pos as its selected row.
            mShowsAdapter = new PodcastsShowTabAdapter(PodcastsTabActivity.this, showsList,pos);
            mShowsRecyclerView.setHasFixedSize(true);
            mShowsLayoutManager = new LinearLayoutManager(PodcastsTabActivity.this);
            mShowsRecyclerView.setLayoutManager(mShowsLayoutManager);

            mShowsRecyclerView.setAdapter(mShowsAdapter);
            mShowsAdapter.notifyDataSetChanged();

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setToolBar() {
        base_toolbar_title = (TextView)findViewById(R.id.base_actionbar_tilte);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        iv_image=(ImageView)findViewById(R.id.iv_top);
        iv_search_image=(ImageView)findViewById(R.id.iv_top_search);
        iv_image.setVisibility(View.GONE);
        iv_search_image.setVisibility(View.VISIBLE);
        // The toolbar's own title is cleared further down; the text shown comes from this
        // TextView.
        base_toolbar_title.setText("Podcasts");


      // setStatusBarColor exists only from API 21, so older devices color just the toolbar.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

          if(stationcolor==null)
          {
              // With no color extra, the colors come from the HelperMethods.stationProperty entry
              // under key "5".
              toolbar.setBackgroundColor(HelperMethods.getColor(getApplication(),HelperMethods.stationProperty.get("5").getColorPrimary()));
              getWindow().setStatusBarColor(HelperMethods.getColor(getApplication(),HelperMethods.stationProperty.get("5").getColorPrimaryDark()));
          }
          else
          {
              // The toolbar and the status bar get the same parsed color; a value Color.parseColor
              // cannot read throws IllegalArgumentException here.
              toolbar.setBackgroundColor(Color.parseColor(toolbarcolor));
              getWindow().setStatusBarColor(Color.parseColor(toolbarcolor));

          }

        }
        else
      {
          if(stationcolor==null)
          {
              toolbar.setBackgroundColor(HelperMethods.getColor(getApplication(),HelperMethods.stationProperty.get("5").getColorPrimary()));

          }
          else
          {
              toolbar.setBackgroundColor(Color.parseColor(toolbarcolor));
          }

      }
        setSupportActionBar(toolbar);
        // Emptied so only base_toolbar_title shows text.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_action);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The search icon opens SearchActivity with the current station, color and show, and
        // finishes this activity.
        iv_search_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("from","podcasttabactivity");
                b.putString("station", stationcolor);
                b.putString("stationid", stationid);
                b.putString("showname", showname);
                b.putSerializable("objStation", objStation);

                Intent in = new Intent(PodcastsTabActivity.this,SearchActivity.class);
                in.putExtras(b);
                startActivity(in);
                finish();
            }
        });

    }

    /**
     * The offset and showname parameters shadow the fields, so the task keeps the values it was
     * started with.
     */
    private void searchpodcast(final int offset, final String showname) {
        new AsyncTask<Void, Void, String>() {

            String response;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Each page request opens the loading dialog, and every outcome of onPostExecute
                // closes it.
                showLoadingDialog(PodcastsTabActivity.this);
            }

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // Besides the page offset, the search sends the date, show title and presenter
                    // read from the launch extras. An IOException leaves response null, which
                    // onPostExecute treats as a network failure.
                    response = ApiCall.stationpodacstsearch(client, NetworkConstants.BASE_URL_PODCAST,offset,stationid,date,showtitle,presenter,showname);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.d("podres", "podcast " + s);

                try {
                    if (s != null) {

                        // Strings are read through the type-adapter factory from PodcastFragment;
                        // the checks below treat an empty string as a missing value.
                        Gson mgson = new GsonBuilder().registerTypeAdapterFactory(new PodcastFragment.NullStringToEmptyAdapterFactory<Object>()).create();



                        Podcast   objpodcast = mgson.fromJson(s, Podcast.class);
                        Datum objdatum=mgson.fromJson(s,Datum.class);

                        // An empty first page clears the list and shows the error text.
                        if (objpodcast.getData().size()>0) {
                            for (int i = 0; i < objpodcast.getData().size(); i++) {

                                String podcastTitle = objpodcast.getData().get(i).getPodcastTitle();
                                String Date = objpodcast.getData().get(i).getStartTime();
                                String filesize = objpodcast.getData().get(i).getFileSize();
                                String URL = objpodcast.getData().get(i).getPodcastUrl();
                                String color = objpodcast.getData().get(i).getTopBar();
                                String presenter = objpodcast.getData().get(i).getPresenterStr();
                                String stationname = objpodcast.getData().get(i).getStationName();
                                String podcastid = objpodcast.getData().get(i).getPodcastId();
                                String stationid = objpodcast.getData().get(i).getStationId();
                                String desc = objpodcast.getData().get(i).getDescription();

                                // Html.fromHtml turns the HTML description into plain text for
                                // display.
                                if(!desc.equalsIgnoreCase("")){
                                    podcastdes = Html.fromHtml(desc).toString();
                                }
                                else
                                {
                                    podcastdes=desc;
                                }

                                // A non-empty start time is converted to a Date by
                                // HelperMethods.DateTimetoMillisecond and then to an elapsed-time
                                // label by getElapsedTime.
                                if(!Date.equalsIgnoreCase("")){

                                    Date date=     HelperMethods.DateTimetoMillisecond(Date);
                                    PodcastsTabActivity.this.Date = HelperMethods.getElapsedTime(date);
                                }
                                else
                                {
                                    PodcastsTabActivity.this.Date=Date;
                                }
                                if(!filesize.equalsIgnoreCase(""))
                                {
                                    // The size in bytes becomes megabytes with two decimals:
                                    // "5242880" gives 5242880 / 1048576 = 5.00, shown as "5.00". A
                                    // non-numeric value throws NumberFormatException, which the
                                    // catch below handles.
                                    double size= Long.parseLong(filesize);
                                    Filesize = String.format("%.2f", size/(1024*1024));
                                }
                                else
                                {
                                   Filesize="0";
                                }


                                // Every Datum is appended, so later pages extend the list. Only
                                // a new show or an empty first page clears it.
                                listpodcast.add(new Datum(podcastTitle, PodcastsTabActivity.this.Date, Filesize, URL, color,presenter,stationname,podcastid,stationid,podcastdes));
                            }

                              mpodcastadapter.notifyDataSetChanged();
                                errortext.setVisibility(View.GONE);
                                hideaLoadingDialog();
                                // Cleared only after a non-empty page, so the next scroll to the
                                // end may ask for another one.
                                isLoading = false;
                        }
                        else
                        {
                            // An empty later page ends the list and keeps the pages shown;
                            // isLoading stays set, so no further page is asked for.
                            if (offset == 0) {
                                listpodcast.clear();
                                mpodcastadapter.notifyDataSetChanged();
                                errortext.setVisibility(View.VISIBLE);
                            }

                            hideaLoadingDialog();

                        }
                    } else {
                        hideaLoadingDialog();
                        // For example, a failed request at offset 40 sets offset back to 20, so
                        // the next scroll to the end computes 40 again. A failed first page leaves
                        // -20, and the next scroll computes 0.
                        Toast.makeText(PodcastsTabActivity.this, "Kindly Check Your Network Connectivity", Toast.LENGTH_SHORT).show();
                        // The page did not load: offset goes back, so the next scroll to the end
                        // asks for it again.
                        PodcastsTabActivity.this.offset = offset - 20;
                        isLoading = false;

                    }
                } catch (JsonSyntaxException je) {
                    // Each of these catches only prints the error and closes the loading dialog.
                    je.printStackTrace();
                    hideaLoadingDialog();
                } catch (NumberFormatException ne) {
                    ne.printStackTrace();
                    hideaLoadingDialog();
                } catch (IllegalStateException ie) {
                    ie.printStackTrace();
                    hideaLoadingDialog();
                }



            }
        }.execute();
    }

    /**
     * Fetches one page of a show's episodes from the plain listing service and appends it to
     * listpodcast. It is used in "nav" mode, on a show click and after each cache read outside
     * search mode.
     */
    private void getpodcast(final int offset,final String showname) {
        new AsyncTask<Void, Void, String>() {

            String response;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog(PodcastsTabActivity.this);

            }

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // Unlike the search, this request carries only the offset, the station id and
                    // the show name.
                    response = ApiCall.stationpodacst(client, NetworkConstants.BASE_URL_PODCAST,offset,stationid,showname);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.d("podres", "podcast " + s);

                // Reports an analytics event for every result, before the response is checked, so
                // failed requests are counted too.
                AnalyticsReport.getInstance(PodcastsTabActivity.this).setAnalyticsEventLabel("Podcasts Episode Listing",objStation.getStation_name(),showname);
                try {

                    if (s != null) {
                        // The response is converted exactly as in searchpodcast, and each episode
                        // becomes a Datum appended to listpodcast.
                        Gson mgson = new GsonBuilder().registerTypeAdapterFactory(new PodcastFragment.NullStringToEmptyAdapterFactory<Object>()).create();



                        Podcast   objpodcast = mgson.fromJson(s, Podcast.class);
                        Datum objdatum=mgson.fromJson(s,Datum.class);

                        if (objpodcast.getData().size()>0) {
                            for (int i = 0; i < objpodcast.getData().size(); i++) {

                                String podcastTitle = objpodcast.getData().get(i).getPodcastTitle();
                                String Date = objpodcast.getData().get(i).getStartTime();
                                String filesize = objpodcast.getData().get(i).getFileSize();
                                String URL = objpodcast.getData().get(i).getPodcastUrl();
                                String color = objpodcast.getData().get(i).getTopBar();
                                String presenter = objpodcast.getData().get(i).getPresenterStr();
                                String stationname = objpodcast.getData().get(i).getStationName();
                                String podcastid = objpodcast.getData().get(i).getPodcastId();
                                String stationid = objpodcast.getData().get(i).getStationId();
                                String desc = objpodcast.getData().get(i).getDescription();

                                if(!desc.equalsIgnoreCase("")){
                                    podcastdes = Html.fromHtml(desc).toString();
                                }
                                else
                                {
                                    podcastdes=desc;
                                }

                                if(!Date.equalsIgnoreCase("")){

                                Date date=     HelperMethods.DateTimetoMillisecond(Date);
                                PodcastsTabActivity.this.Date = HelperMethods.getElapsedTime(date);
                                }
                                else
                                {
                                    PodcastsTabActivity.this.Date=Date;
                                }
                                if(!filesize.equalsIgnoreCase(""))
                                {
                                    // Bytes to megabytes as in searchpodcast, for example 1048576
                                    // gives "1.00".
                                    double size= Long.parseLong(filesize);
                                    Filesize = String.format("%.2f", size/(1024*1024));
                                }
                                else
                                {
                                    Filesize="0";
                                }


                                listpodcast.add(new Datum(podcastTitle, PodcastsTabActivity.this.Date, Filesize, URL, color,presenter,stationname,podcastid,stationid,podcastdes));
                            }

                            mpodcastadapter.notifyDataSetChanged();
                            errortext.setVisibility(View.GONE);
                            hideaLoadingDialog();
                            // Clearing isLoading lets the scroll listener ask for the page after
                            // this one.
                            isLoading = false;
                        }
                        else
                        {
                            // An empty later page ends the list and keeps the pages shown.
                            if (offset == 0) {
                                // A show with no episodes at all ends with an empty list and the
                                // error text shown.
                                listpodcast.clear();
                                mpodcastadapter.notifyDataSetChanged();
                                errortext.setVisibility(View.VISIBLE);
                            }
                            hideaLoadingDialog();
                        }
                    } else {
                        hideaLoadingDialog();
                        // A null response means the request threw an IOException in
                        // doInBackground.
                        Toast.makeText(PodcastsTabActivity.this, "Kindly Check Your Network Connectivity", Toast.LENGTH_SHORT).show();
                        // The page did not load: offset goes back, so the next scroll to the end
                        // asks for it again.
                        PodcastsTabActivity.this.offset = offset - 20;
                        isLoading = false;

                    }
                } catch (JsonSyntaxException je) {
                    je.printStackTrace();
                    hideaLoadingDialog();
                } catch (NumberFormatException ne) {
                    ne.printStackTrace();
                    hideaLoadingDialog();
                } catch (IllegalStateException ie) {
                    ie.printStackTrace();
                    hideaLoadingDialog();
                }



            }
        }.execute();
    }

    /**
     * Requests a page from the search service with the same filters as searchpodcast and appends
     * the episodes to listpodcast. It neither clears isLoading nor moves offset back on any
     * outcome.
     */
    private void presenterpodcast(final int offset) {
        new AsyncTask<Void, Void, String>() {

            String response;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog(PodcastsTabActivity.this);

            }

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // The same search call as in searchpodcast, including showname read from the
                    // field when the task runs.
                    response = ApiCall.stationpodacstsearch(client, NetworkConstants.BASE_URL_PODCAST,offset,stationid,date,showtitle,presenter,showname);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.d("podres", "podcast " + s);

                try {

                    if (s != null) {
                        Gson mgson = new GsonBuilder().registerTypeAdapterFactory(new PodcastFragment.NullStringToEmptyAdapterFactory<Object>()).create();



                        Podcast objpodcast = mgson.fromJson(s, Podcast.class);
                        Datum objdatum=mgson.fromJson(s,Datum.class);

                        if (objpodcast.getData().size() > 0) {
                            for (int i = 0; i < objpodcast.getData().size(); i++) {

                                String podcastTitle = objpodcast.getData().get(i).getPodcastTitle();
                                String Date = objpodcast.getData().get(i).getStartTime();
                                String filesize = objpodcast.getData().get(i).getFileSize();
                                String URL = objpodcast.getData().get(i).getPodcastUrl();
                                String color = objpodcast.getData().get(i).getTopBar();
                                String presenter = objpodcast.getData().get(i).getPresenterStr();
                                String stationname = objpodcast.getData().get(i).getStationName();
                                String podcastid = objpodcast.getData().get(i).getPodcastId();
                                String stationid = objpodcast.getData().get(i).getStationId();
                                String desc = objpodcast.getData().get(i).getDescription();

                                if(!desc.equalsIgnoreCase("")){
                                    podcastdes = Html.fromHtml(desc).toString();
                                }
                                else
                                {
                                    podcastdes=desc;
                                }

                                if(!Date.equalsIgnoreCase("")){

                                    Date date=     HelperMethods.DateTimetoMillisecond(Date);
                                    PodcastsTabActivity.this.Date = HelperMethods.getElapsedTime(date);
                                }
                                else
                                {
                                    PodcastsTabActivity.this.Date=Date;
                                }
                                if(!filesize.equalsIgnoreCase(""))
                                {
                                    double size= Long.parseLong(filesize);
                                    Filesize = String.format("%.2f", size/(1024*1024));
                                }
                                else
                                {
                                    Filesize="0";
                                }


                                listpodcast.add(new Datum(podcastTitle, PodcastsTabActivity.this.Date, Filesize, URL, color,presenter,stationname,podcastid,stationid,podcastdes));
                            }

                            // The new rows are drawn and the error text hidden, as in the other
                            // two loaders.
                            mpodcastadapter.notifyDataSetChanged();
                            errortext.setVisibility(View.GONE);
                            hideaLoadingDialog();
                        }
                        else
                        {
                            // An empty later page ends the list and keeps the pages shown.
                            if (offset == 0) {
                                listpodcast.clear();
                                mpodcastadapter.notifyDataSetChanged();
                                errortext.setVisibility(View.VISIBLE);
                            }
                            hideaLoadingDialog();
                        }
                    } else {
                        // A null response only closes the dialog and shows a toast here.
                        hideaLoadingDialog();
                        Toast.makeText(PodcastsTabActivity.this, "Kindly Check Your Network Connectivity", Toast.LENGTH_SHORT).show();

                    }
                } catch (JsonSyntaxException je) {
                    je.printStackTrace();
                    hideaLoadingDialog();
                } catch (NumberFormatException ne) {
                    ne.printStackTrace();
                    hideaLoadingDialog();
                } catch (IllegalStateException ie) {
                    ie.printStackTrace();
                    hideaLoadingDialog();
                }



            }
        }.execute();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onPlayClick(int position,String url, final String presenter, final String showname, final String toolbarcolor, final String stationname, final String showimage, final String podcastid, final String stationid, final String podcastdes,final String showtitle) {
        // Playback starts only with a connection; otherwise a no-internet message is shown.
        if(connectionDetector.isConnectingToInternet()) {
            playersevice(url,presenter,showname,toolbarcolor,stationname,showimage,podcastid,stationid,podcastdes,showtitle);
        }
        else
        {
            showMessage(this,R.string.no_internet);
        }
    }
    @Override
    public void onDownloadclick(int position, String url, String showname) {

        if(connectionDetector.isConnectingToInternet())
        {
            // Downloads require a logged-in session. Without one, RMSDialog offers login, and its
            // positive button opens LoginActivity through onPositiveButtonClick.
            boolean isLogin = AppSession.getInstance().getisLoginStatus();
            if (isLogin) {
                // When the permission has to be requested, this click downloads nothing, and the
                // user must tap download again after granting.
                if(isStoragePermissionGranted())
                {
                    Downloadservice(url,showname);
                }
            }
            else {
                rmsDialog = new RMSDialog(this, "Login Required", "Please login to proceed");
                rmsDialog.show();
            }
        }
        else
        {
            showMessage(this,R.string.no_internet);
        }

    }
    private void playersevice(final String url, final String presenter, final String podcasttitle, final String toolbarcolor, final String stationname, final String showimage, final String podcastid, final String stationid, final String podcastdes,final String showtitle) {
        // Any running player is stopped first; both branches then open PodcastsPlayerActivity with
        // the same extras.
        if (PlayerService.mediaPlayer != null) {
            PlayerService.mediaPlayer.stop();

            Intent intent=new Intent(this,PodcastsPlayerActivity.class);
            Bundle b=new Bundle();
            b.putString("from", "podcastfragment");
            b.putBoolean("from_noitfication", false);
            b.putFloat("volumevalue", 1.0f);
            b.putString("url", url);
            // The "showname" extra carries the episode title passed in, while "showtitle" below
            // carries the activity's current showname field, and "showimage" is the literal string
            // "null".
            b.putString("showname",podcasttitle);
            b.putString("presentername",presenter);
            b.putString("stationcolor",toolbarcolor);
            b.putString("stationname",stationname);
            b.putString("showimage","null");
            b.putString("podcastid",podcastid);
            b.putString("stationid",stationid);
            b.putString("podcastdes",podcastdes);
            b.putString("showtitle",showname);
            b.putSerializable("station", objStation);

            intent.putExtras(b);
            startActivity(intent);
        }
        else {

            Intent intent=new Intent(this,PodcastsPlayerActivity.class);
            Bundle b=new Bundle();
            b.putString("from", "podcastfragment");
            b.putBoolean("from_noitfication", false);
            b.putFloat("volumevalue", 1.0f);
            b.putString("url", url);
            b.putString("showname",podcasttitle);
            b.putString("presentername",presenter);
            b.putString("stationcolor",toolbarcolor);
            b.putString("stationname",stationname);
            b.putString("showimage","null");
            b.putString("podcastid",podcastid);
            b.putString("stationid",stationid);
            b.putString("podcastdes",podcastdes);
            b.putString("showtitle",showname);
            b.putSerializable("station", objStation);

            intent.putExtras(b);
            startActivity(intent);
        }

    }

    @Override
    public void onPlayStarted(String s) {

    }
    @Override
    public void playerStateCallback(String state) {

        // Play and pause both redraw the episode rows; a close state changes nothing in this
        // activity.
        if(state.equalsIgnoreCase("com.sollenix.radioapp.play"))
        {
            try {
                mpodcastadapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("podcastmedia","playerStateCallback play");
            }

        }else
        if(state.equalsIgnoreCase("com.sollenix.radioapp.pause"))
        {
            try {
                mpodcastadapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("podcastmedia","playerStateCallback pause");
            }
        }
        else if(state.equalsIgnoreCase("com.sollenix.radioapp.close"))
        {

        }
        Log.d("StationsActivity","state"+state);
        // The state is also forwarded to RecordedShowsFragment when that fragment fills the
        // content frame. A NullPointerException from its static listener being unset is swallowed.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
        if (f instanceof RecordedShowsFragment) {
            try {
                RecordedShowsFragment.mMediastateChangeListener.playerStateCallback(state);
            } catch (NullPointerException e) {

            }

        }
    }

    @Override
    public void recordStateCallback(String tag,String response) {

    }
    @SuppressLint("ParcelCreator")
    private class SampleResultReceiver extends ResultReceiver {
        public SampleResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            // Only DOWNLOAD_ERROR is acted on, with a toast; every other result code is ignored.
            switch (resultCode) {

                case DownloadIntentService.DOWNLOAD_ERROR:
                    Toast.makeText(PodcastsTabActivity.this, "error in download", Toast.LENGTH_SHORT).show();
                    break;

            }

            super.onReceiveResult(resultCode, resultData);
        }
    }

    private void Downloadservice(String url,String showname) {

        Intent startIntent=new Intent(this, DownloadIntentService.class);
        Bundle bundle=new Bundle();
        bundle.putString("url",url);
        bundle.putString("showname",showname);
        // The receiver travels with the intent so the service can report back to this activity.
        startIntent.putExtra("receiver",resultReceiever);
        startIntent.putExtras(bundle);
        startService(startIntent);

        // The toast appears as soon as the service is started, before any download result.
        Toast.makeText(this, "Downloading "+showname, Toast.LENGTH_LONG).show();
    }
    public boolean isStoragePermissionGranted() {
        // Runtime permission checks apply only from API 23; older devices grant storage access at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                // Asks for READ_EXTERNAL_STORAGE with request code 1; the answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. An empty result array, which Android passes when the
        // request is interrupted, is handled like a grant, so only a refusal shows the toast.
        if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED){

        }else{
            Toast.makeText(this, "Sorry the permission is not granted for the Download. Kindly allow the permission in Settings ", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPositiveButtonClick() {
      Intent loginintent=new Intent(PodcastsTabActivity.this,LoginActivity.class);
        Bundle b=new Bundle();
        // The FROM_TAG value tells LoginActivity where the login request came from.
        b.putString("FROM_TAG", "podcaststaion");
        loginintent.putExtras(b);
        startActivity(loginintent);

        showMessage(this,R.string.logintext);
        // The dialog is dismissed after the login screen has been started.
        rmsDialog.dismiss();
    }

    @Override
    public void onNegativeButtonClick() {
        rmsDialog.dismiss();
    }
    /**
     * Gson adapter that reads a JSON null string as "" and writes a null String back as JSON null,
     * so a null value read and written again comes back as an empty string.
     */
    public static  class StringAdapter extends TypeAdapter<String> {
        public String read(JsonReader reader) throws IOException {
            if(reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }
    /**
     * Applies only to String types; returning null for any other type lets Gson fall back to its
     * own adapters. The adapter it returns is PodcastFragment.StringAdapter, not the StringAdapter
     * declared above.
     */
    public static class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if(rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new PodcastFragment.StringAdapter();
        }
    }
}
