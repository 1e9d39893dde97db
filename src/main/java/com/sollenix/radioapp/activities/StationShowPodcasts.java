/*
 * Shows a station's shows marked as podcasts, serving them first from the local content-provider
 * cache and then refreshing that cache from the shows web service. onCreate reads the station
 * extras, styles the toolbar, binds the adapter to showsList and starts a background cache read.
 * When online it also posts the station id to the service, whose answer returns through the
 * onApiFinish callbacks. onSuccess parses the JSON and rewrites this station's show, presenter and
 * show-time rows, then reads the cache again so the list reflects the new data. Tapping a show
 * opens PodcastStationActivity, and onStop cancels whichever task is still running.
 */
package com.sollenix.radioapp.activities;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.adapter.PodcastsShowsListAdapter;
import com.sollenix.radioapp.backgroundtask.CallCityZenWebServiceTask;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.model.PresenterDetail;
import com.sollenix.radioapp.model.Show;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.response.StationShowsResponse;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StationShowPodcasts extends BaseActivity implements onApiFinish {
    private Toolbar toolbar;
    /**
     * Static, so every instance of this activity shares the title view, which points at whatever
     * setToolBar stored last.
     */
    public static TextView base_toolbar_title;
    /**
     * stationcolor is a hex color without the leading "#"; stationid keys every cache query and
     * delete in this file.
     */
    String toolbarcolor,stationcolor,stationid,date,podcastdes;
    public rmsDialogClickListner rmsClickListenr;
    /**
     * Static like the title view: reassigned on each setToolBar call and shared across instances.
     */
    public static ImageView iv_image, iv_search_image;
    /**
     * Built by SetDetailsInList on the background thread and then taken over by the task; each
     * read replaces it with a new list.
     */
    private List<Show> tempShows;
    String showtitle,presenter,Date,Filesize,from;
    /**
     * The single list object the adapter was built with; it must be refilled in place, not
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<Show> showsList;
    private PodcastsShowsListAdapter mShowsAdapter;
    private RecyclerView mrecyclerview;
    private LinearLayoutManager mLayoutManager;
    /**
     * Scratch field for SetDetailsInList, given a new list for each show so every Show keeps its
     * own presenters.
     */
    private List<PresenterDetail> listPresenters;
    /**
     * Kept so onStop can cancel the request while it runs.
     */
    CallCityZenWebServiceTask objCallWebServiceTask;
    private ConnectionDetector objDetector;
    TextView txt_error;
    /**
     * Static and set only from the "objstation" extra; onResume reads its name for analytics and
     * item clicks forward it. Without extras it keeps whatever an earlier instance stored.
     */
    public static Stations objStation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast_show_station);
        // Without extras every string stays null, and a null station color makes setToolBar use
        // the default palette.
        if (getIntent().getExtras()!=null)
        {
            stationcolor=getIntent().getExtras().getString("station");
            stationid=getIntent().getExtras().getString("stationid");
            from=getIntent().getExtras().getString("from");
            showtitle=getIntent().getExtras().getString("showtitle");
            presenter=getIntent().getExtras().getString("presenter");
            date=getIntent().getExtras().getString("date");
            objStation = (Stations) getIntent().getExtras().getSerializable("objstation");
        }
        mrecyclerview = (RecyclerView) findViewById(R.id.mrecycler_channel);
        // Example: an extra of "FF0000" gives "#FF0000". A null color gives "#null", which is
        // never parsed because setToolBar tests stationcolor first.
        toolbarcolor="#"+stationcolor;
        setToolBar();
        // initialise must come before GetOfflineData and the connectivity check, because it
        // creates objDetector, the adapter's list and the loading dialog they rely on.
        initialise();
        // Cached rows are shown at once, even offline; a successful request later replaces them.
        GetOfflineData();
        if (objDetector.isConnectingToInternet()) {
            callWebService();
        }
        else
        {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            hideaLoadingDialog();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics are sent on every resume that finds a connection, including the first one
        // after onCreate.
        if (objDetector.isConnectingToInternet()) {
            AnalyticsReport.getInstance(this).setAnalyticsScreenView("Podcasts station shows Listing");
            AnalyticsReport.getInstance(this).setAnalyticsEvent("Podcasts Show Listing",objStation.getStation_name());

        }
    }
    /**
     * Colors the toolbar from the station color, or from entry "5" of
     * HelperMethods.stationProperty when none was passed. From Lollipop the status bar is colored
     * too, since setStatusBarColor needs that level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setToolBar() {
        base_toolbar_title = (TextView) findViewById(R.id.base_actionbar_tilte);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        iv_image = (ImageView) findViewById(R.id.iv_top);
        iv_search_image = (ImageView) findViewById(R.id.iv_top_search);
        iv_image.setVisibility(View.VISIBLE);
        iv_search_image.setVisibility(View.GONE);
        base_toolbar_title.setText("Podcasts");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if(stationcolor==null){
                toolbar.setBackgroundColor(HelperMethods.getColor(this,HelperMethods.stationProperty.get("5").getColorPrimary()));
                getWindow().setStatusBarColor(HelperMethods.getColor(this,HelperMethods.stationProperty.get("5").getColorPrimaryDark()));
            }else{
                toolbar.setBackgroundColor(Color.parseColor(toolbarcolor));
                getWindow().setStatusBarColor(Color.parseColor(toolbarcolor));
            }

        }
        else
        {
            if(stationcolor==null){
                toolbar.setBackgroundColor(HelperMethods.getColor(this,HelperMethods.stationProperty.get("5").getColorPrimary()));}
            else
                toolbar.setBackgroundColor(Color.parseColor(toolbarcolor));
        }
        setSupportActionBar(toolbar);
        // Blanking the action bar title leaves the custom title view as the only visible
        // "Podcasts" text.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_action);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back navigation starts a new StationDetailActivity instead of returning through
                // the back stack, then closes this screen.
                startActivity(new Intent(StationShowPodcasts.this, StationDetailActivity.class));
                finish();
            }
        });
    }
    private void initialise() {
        objDetector = new ConnectionDetector(getApplicationContext());
        txt_error=(TextView)findViewById(R.id.txt_error);
        showLoadingDialog(StationShowPodcasts.this);
        showsList = new ArrayList<>();
        // The adapter holds showsList itself, which is why later updates refill that list rather
        // than replace it.
        mShowsAdapter = new PodcastsShowsListAdapter(getApplicationContext(), showsList);
        mrecyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mrecyclerview.setLayoutManager(mLayoutManager);
        mrecyclerview.setAdapter(mShowsAdapter);
        //on item click listener for the shows listing
        mShowsAdapter.setOnItemClickListener(new PodcastsShowsListAdapter.OnShowItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The tap opens the next screen only with a connection; otherwise it just shows
                // the no-internet message.
                if (objDetector.isConnectingToInternet()) {

                    Intent intent=new Intent(StationShowPodcasts.this,PodcastStationActivity.class);
                    Bundle b=new Bundle();
                    // Show title, presenter and date go out empty and the clicked show's name
                    // identifies the show; position indexes showsList, the same list the adapter
                    // displays.
                    b.putString("from", "aboutstation");
                    b.putString("station",stationcolor);
                    b.putString("stationid",stationid);
                    b.putString("showtitle","");
                    b.putString("presenter","");
                    b.putString("date","");
                    b.putString("showname", showsList.get(position).getShow_name());
                    b.putSerializable("objstation", objStation);
                    intent.putExtras(b);
                    startActivity(intent);
                } else {


                    showMessage(getApplicationContext(), R.string.no_internet);
                }
            }
        });
    }
    /**
     * Replaces this station's cache with the response: all its show rows are deleted first, each
     * show's presenter and time rows are deleted and rewritten in turn, and the show rows go in
     * with one bulkInsert at the end. Example: two shows, the first with three presenters and two
     * times, give a bulkInsert of three presenter rows, two single time inserts, and finally a
     * bulkInsert of two show rows. An empty list just clears the station's shows, so the reread
     * shows the error text.
     */
    private void insertAllDetailsInDB(List<StationShowsResponse.Show> data) {
        getApplicationContext().getContentResolver().delete(ORTables.getInstance().TBL_SHOW_URI,"station_id"+"=?",new String[]{stationid});
        // Filled by index, one entry per show, so it holds exactly data.size() values when
        // bulkInsert runs.
        ContentValues[] cvArray = new ContentValues[data.size()];
        for(int i=0;i<data.size();i++) {
            // Sized to the presenter count; a show with no presenters gives an empty array.
            ContentValues[] presenterValuesArray = new ContentValues[data.get(i).show_presenters.size()];
            ContentValues cv = new ContentValues();
            cv.put("station_id", data.get(i).station_id);
            cv.put("show_id", data.get(i).show_id);
            cv.put("show_desc", data.get(i).show_desc);
            cv.put("image_url", data.get(i).image_url);
            cv.put("show_time", data.get(i).show_time_str);
            cv.put("show_name", data.get(i).show_name);
            // SetDetailsInList selects only rows whose value here is "YES", so other shows are
            // stored but never listed.
            cv.put("show_podcasts", data.get(i).is_podcast);




                // Deleting before inserting keeps repeated refreshes from duplicating this show's
                // presenter rows.
                getApplicationContext().getContentResolver().delete(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, "station_id" + "=? AND " + "show_id"+"=?", new String[]{stationid,data.get(i).show_id});
                for (int k = 0; k < data.get(i).show_presenters.size(); k++) {
                    ContentValues presenterValues = new ContentValues();

                    // Presenter rows take station_id from the activity's stationid and show_id
                    // from each presenter entry.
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
            // Same delete-then-insert for the show's times, so a refresh leaves one set per show.
            getApplicationContext().getContentResolver().delete(ORTables.getInstance().TBL_SHOWTIMES_URI,"station_id"+"=? AND "+"show_id"+"=?",new String[]{stationid,data.get(i).show_id});
            ContentValues[] timeValuesArray=new ContentValues[data.get(i).show_times.size()];

            for (int m=0;m<data.get(i).show_times.size();m++)
            {
                ContentValues timeValues=new ContentValues();
                timeValues.put("station_id",data.get(i).station_id);
                timeValues.put("show_id",data.get(i).show_id);
                timeValues.put("day",data.get(i).show_times.get(m).day);
                Log.d("shows_podcast","show_times"+data.get(i).show_times.get(m).day);
                timeValues.put("start_time",data.get(i).show_times.get(m).start_time);
                timeValues.put("end_time",data.get(i).show_times.get(m).end_time);
                Log.d("shows_podcast","stationId"+data.get(i).station_id+"dsf"+data.get(i).show_id+"sad"+data.get(i).show_times.get(m).day);
                timeValuesArray[m]=timeValues;
                // Each time row is written with its own insert call as the loop runs.
                Uri insertedshowtimes=  getApplicationContext().getContentResolver().insert(ORTables.getInstance().TBL_SHOWTIMES_URI,timeValues);
                Log.d("shows_podcast","inserted show times"+insertedshowtimes);
            }
            cvArray[i] = cv;
        }
        // Show rows are written last, after their presenters and times.
        int count=   getApplicationContext().getContentResolver().bulkInsert(ORTables.getInstance().TBL_SHOW_URI, cvArray);
        Log.d("shows_podcast","insertAllDetailsInDB"+count);
        Log.d("showsadapter", "insertAlldetails presenter Count" + DBMethods.getInstance(getApplicationContext()).getNumberOfRows(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, null, null) + "");
        // Rereading the cache is what updates the screen; the parsed response never reaches
        // showsList directly.
        GetOfflineData();
    }
    /**
     * The station id is the only request parameter; "FROM_SHOWS" is passed to the task with the
     * URL, and the result comes back through this activity's onApiFinish methods.
     */
    private void callWebService() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("station_id", stationid);
        String URL = NetworkConstants.CITYZEN_URL + "shows";
        objCallWebServiceTask = new CallCityZenWebServiceTask(this, hashMap);
        objCallWebServiceTask.execute(URL, "FROM_SHOWS");
    }

    /**
     * Reads the cache off the main thread, then refills showsList, the adapter and the
     * empty-state text on it. With no cached show rows, showsList is emptied.
     */
    private class GetDetailsFromDataBase extends AsyncTask<Void, Void, Boolean> {
        /**
         * Stays empty unless the station has cached show rows, in which case onPostExecute clears
         * the list.
         */
        private List<Show> shows = new ArrayList<>();

        @Override
        protected Boolean doInBackground(Void[] params) {
            boolean flag=false;
            // getNumberOfRows serves as a yes/no test here, true when any show row for the station
            // exists, podcast or not. Example: a station with only non-podcast shows passes, but
            // SetDetailsInList then finds none and the list comes out empty.
            if (DBMethods.getInstance(getApplicationContext()).getNumberOfRows(ORTables.getInstance().TBL_SHOW_URI, "station_id" + "=?", new String[]{stationid})) {
                SetDetailsInList();
                // Takes over the list SetDetailsInList has just built.
                shows = tempShows;
                flag=true;
            }
            return flag;
        }
        @Override
        protected void onPostExecute(Boolean flag) {
            super.onPostExecute(flag);
            showsList.clear();
            showsList.addAll(shows);
            mShowsAdapter.notifyDataSetChanged();
            // The error text shows whenever the list ends up empty, whether the cache had no rows
            // or none were podcasts.
            if(showsList.isEmpty())
            {
                txt_error.setVisibility(View.VISIBLE);
            }
            else
            {
                txt_error.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Runs inside doInBackground. It queries the station's show rows with show_podcasts equal to
     * "YES" and runs one presenter query per show, so n podcast shows cost n+1 queries. Each row
     * becomes a Show carrying stationid and its presenters.
     */
    private void SetDetailsInList() {
        tempShows = new ArrayList<>();
        Cursor cur;
        cur = DBMethods.getInstance(getApplicationContext()).getRows(ORTables.getInstance().TBL_SHOW_URI, "station_id" + "=? AND "+"show_podcasts" + "=?", new String[]{stationid, "YES"});
        // An empty cursor skips the loop and leaves tempShows empty.
        while (cur.moveToNext()) {
            String _showId = cur.getString(cur.getColumnIndex("show_id"));

            String _showImageUrl = cur.getString(cur.getColumnIndex("image_url"));
            String _showName = cur.getString(cur.getColumnIndex("show_name"));
            String _showDesc = cur.getString(cur.getColumnIndex("show_desc"));

            String _showTimeStr = cur.getString(cur.getColumnIndex("show_time"));
            Cursor presenterCursor;
            presenterCursor = DBMethods.getInstance(getApplicationContext()).getRows(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, "station_id" + "=? AND " + "show_id" + "=?", new String[]{stationid, _showId});
            Log.d("showsadapter", "cursor size " + presenterCursor.getCount());
            // The count check is required because the do-while below reads a row before it first
            // calls moveToNext.
            if (presenterCursor.getCount() > 0) {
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
                listPresenters = new ArrayList<>();
                presenterCursor.close();
            }

            Show objShow = new Show(_showId, _showImageUrl, _showName, _showDesc, stationid, _showTimeStr, listPresenters);
            tempShows.add(objShow);
        }
        cur.close();
        // The rows are built in tempShows; GetDetailsFromDataBase copies them into showsList on
        // the main thread, in place, because the adapter holds this same list object.
        // The dialog opened in initialise is hidden here when the station has cached show rows,
        // and otherwise once the shows call has answered or failed, or at once when offline.
        hideaLoadingDialog();
    }

    /**
     * Each call starts a new task and overwrites the field, so onStop can cancel only the most
     * recent read.
     */
    private void GetOfflineData() {

        getDetailsFromDataBaseTask = new GetDetailsFromDataBase();
        getDetailsFromDataBaseTask.execute();
    }
    /**
     * Most recent cache read, held for onStop.
     */
    GetDetailsFromDataBase getDetailsFromDataBaseTask;


    @Override
    public void onSuccess(String tag, String response) {
        // The tag is not checked, since this activity starts only the shows request.
        Log.d("ShowsFragment", "onSuccess " + response);

        Gson mgson = new Gson();
        StationShowsResponse objShowsResponse = mgson.fromJson(response, StationShowsResponse.class);
        // An exception while writing the cache is printed and swallowed, so the dialog below is
        // still hidden and the list keeps what the last cache read showed.
        try {
            insertAllDetailsInDB(objShowsResponse.data);

        }
         catch (Exception e)
        {
            e.printStackTrace();
        }
        hideaLoadingDialog();

        Log.d("Morgan", "onSuccess");
    }

    /**
     * On every failure callback only the dialog is hidden; the cached list already on screen stays
     * as it is.
     */
    @Override
    public void onFailed(String tag, String response) {
        hideaLoadingDialog();
    }

    @Override
    public void onJsonError(String tag, String response) {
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
    public void onStop() {
        super.onStop();
        // Only tasks in the RUNNING state are cancelled; a cancelled AsyncTask does not run
        // onPostExecute, so a stopped screen receives no list update.
        if (objCallWebServiceTask != null && objCallWebServiceTask.getStatus() == AsyncTask.Status.RUNNING) {
            objCallWebServiceTask.cancel(true);
        }
        if (getDetailsFromDataBaseTask != null && getDetailsFromDataBaseTask.getStatus() == AsyncTask.Status.RUNNING) {
            getDetailsFromDataBaseTask.cancel(true);
        }
    }
}
