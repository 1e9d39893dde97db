/*
 * Shows a station's podcast episodes as a list that grows 20 items at a time, and lets the user
 * play or download an episode. onCreate reads the launch extras, colors the toolbar and builds the
 * list, then picks one of three loaders by the "from" extra. Each loader fetches a JSON page on a
 * background thread and turns every episode into a Datum with an elapsed start time and a size in
 * megabytes. It appends that Datum to the static listpodcast and redraws the adapter. The scroll
 * listener moves offset on by 20 and calls a loader again, and isLoading keeps requests from
 * overlapping. Play clicks open the podcast player, while download clicks pass connectivity, login
 * and storage-permission checks before the download service starts, and that service reports
 * errors through a ResultReceiver.
 */
package com.sollenix.radioapp.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import com.sollenix.radioapp.adapter.PodcastStationAdapter;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.callback.OnButtonClickListener;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.fragments.PodcastFragment;
import com.sollenix.radioapp.fragments.RecordedShowsFragment;
import com.sollenix.radioapp.model.Datum;
import com.sollenix.radioapp.model.Podcast;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.network.ApiCall;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.service.DownloadIntentService;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Acts as its own click, dialog and media-state listener: row actions arrive in onPlayClick and
 * onDownloadclick, the login dialog's buttons in the button handlers, and player changes in
 * playerStateCallback.
 */
public class PodcastStationActivity extends BaseActivity implements OnButtonClickListener, rmsDialogClickListner, MediastateChangeListener{
    private Toolbar toolbar;
    /**
     * These views are public static, so other classes can reach them without an instance; each
     * onCreate rebinds them to the newest instance's layout.
     */
    public static ImageView iv_image,iv_search_image;
    public static TextView errortext, base_toolbar_title;
    private OkHttpClient client;
    /**
     * While true, the scroll listener starts no further page request; searchpodcast and getpodcast
     * clear it when a page is appended or when the response is null.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int visibleThreshold = 20;
    private LinearLayoutManager mLayoutManager;
    private ConnectionDetector connectionDetector;
    private PodcastStationAdapter mpodcastadapter;
    /**
     * Date, Filesize and podcastdes are scratch values that the loaders overwrite for each episode
     * just before building its Datum; the others hold the launch extras sent to the API and passed
     * on to search.
     */
    String stationcolor, from, stationid, date, showname, showtitle, presenter, Date, Filesize, podcastdes;
    /**
     * Shared list of loaded episodes; the adapter is built on this same list, so the loaders
     * append to it and then notify the adapter.
     */
    public static List<Datum> listpodcast;
    RMSDialog rmsDialog;
    /**
     * Station taken from the objstation extra; onResume reads it for analytics, and it is
     * forwarded to the search and player screens.
     */
    public static Stations objStation;
    /**
     * Handed to DownloadIntentService in each download intent so download errors come back to this
     * activity.
     */
    SampleResultReceiver resultReceiever;
    private RecyclerView mrecyclerview;
    /**
     * offset is the start position of the newest page requested, stepping 0, 20, 40 and so on;
     * index only holds the next value while offset is advanced.
     */
    int offset = 0, index = 0;
    String toolbarcolor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One client is reused for every page request this activity makes.
        client = new OkHttpClient();
        // The Handler is created on the main thread, so the receiver's callbacks run there and can
        // show Toasts.
        resultReceiever = new SampleResultReceiver(new Handler());
        setContentView(R.layout.activity_podcast_station);

        // Each extra is read by key; a missing key leaves its field null.
        if (getIntent().getExtras() != null) {
            stationcolor = getIntent().getExtras().getString("station");
            stationid = getIntent().getExtras().getString("stationid");
            from = getIntent().getExtras().getString("from");
            showtitle = getIntent().getExtras().getString("showtitle");
            presenter = getIntent().getExtras().getString("presenter");
            date = getIntent().getExtras().getString("date");
            showname = getIntent().getExtras().getString("showname");
            objStation = (Stations) getIntent().getExtras().getSerializable("objstation");
        }
        mrecyclerview = findViewById(R.id.mrecycler_channel);

        // Must be built before setToolBar, which parses it. When stationcolor is null the string
        // becomes "#null", but setToolBar then takes its colors from HelperMethods and does not
        // parse this value.
        toolbarcolor = "#" + stationcolor;
        setToolBar();
        initview();
        if (connectionDetector.isConnectingToInternet()) {
            // stationsearch and presenter_page both query the search endpoint with the date, title
            // and presenter filters; aboutstation asks for the station's list by station id and
            // show name only. Any other value starts no load here.
            if (from.equalsIgnoreCase("stationsearch")) {
                searchpodcast(offset);
            } else if (from.equalsIgnoreCase("aboutstation")) {
                getpodcast(offset);
            } else if (from.equalsIgnoreCase("presenter_page")) {
                presenterpodcast(offset);

            }
        } else {
            showMessage(PodcastStationActivity.this, R.string.no_internet);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (connectionDetector.isConnectingToInternet()) {
            // Analytics are sent only when a connection is available, and on every resume rather
            // than once per creation.
            AnalyticsReport.getInstance(this).setAnalyticsScreenView("Podcasts Episode Listing");
            AnalyticsReport.getInstance(this).setAnalyticsEventLabel("Podcasts Episode Listing", PodcastStationActivity.objStation.getStation_name(), this.showname);
        }
        // Redraws every row each time the activity comes back to the foreground.
        mpodcastadapter.notifyDataSetChanged();
        if (from.equalsIgnoreCase("stationsearch")) {
            // An empty search title falls back to the plain heading; a showtitle of "jazz" gives
            // "Results for jazz".
            if (this.showtitle.equalsIgnoreCase("")) {
                this.base_toolbar_title.setText("Podcasts");
            } else {

                this.base_toolbar_title.setText("Results for " + this.showtitle);
            }
        }
    }

    private void initview() {


        // A fresh list on every creation. The adapter below is bound to this exact instance, so
        // later code must add to listpodcast rather than assign a new list to it.
        listpodcast = new ArrayList<>();
        mrecyclerview = findViewById(R.id.mrecycler_channel);
        mrecyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mrecyclerview.setLayoutManager(mLayoutManager);
        mpodcastadapter = new PodcastStationAdapter(PodcastStationActivity.this, listpodcast);
        mrecyclerview.setAdapter(mpodcastadapter);
        // The listener drives paging and reads mLayoutManager, so the manager has to be set before
        // scrolling begins.
        mrecyclerview.addOnScrollListener(recyclerViewOnScrollListener);
        errortext = findViewById(R.id.error_text);
        // Stays hidden until a first page comes back empty.
        errortext.setVisibility(View.GONE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setToolBar() {
        base_toolbar_title = findViewById(R.id.base_actionbar_tilte);
        toolbar = findViewById(R.id.tool_bar);
        iv_image = findViewById(R.id.iv_top);
        iv_search_image = findViewById(R.id.iv_top_search);
        iv_image.setVisibility(View.GONE);
        iv_search_image.setVisibility(View.VISIBLE);
        this.base_toolbar_title.setText("Podcasts");
        // Window.setStatusBarColor exists only from Lollipop on, so older devices get only the
        // toolbar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (stationcolor == null) {
                // With no station color, both bars take the primary colors of the stationProperty
                // entry keyed "5".
                toolbar.setBackgroundColor(HelperMethods.getColor(this.getApplication(), HelperMethods.stationProperty.get("5").getColorPrimary()));
                getWindow().setStatusBarColor(HelperMethods.getColor(this.getApplication(), HelperMethods.stationProperty.get("5").getColorPrimaryDark()));
            } else {
                // Toolbar and status bar share the station color; a stationcolor of "1A2B3C" is
                // parsed as "#1A2B3C".
                toolbar.setBackgroundColor(Color.parseColor(toolbarcolor));
                getWindow().setStatusBarColor(Color.parseColor(toolbarcolor));
            }
        } else {
            if (stationcolor == null) {
                toolbar.setBackgroundColor(HelperMethods.getColor(this.getApplication(), HelperMethods.stationProperty.get("5").getColorPrimary()));
            } else {
                toolbar.setBackgroundColor(Color.parseColor(toolbarcolor));
            }

        }
        setSupportActionBar(toolbar);
        // The visible title lives in base_toolbar_title, so the action bar's own title is blanked.
        getSupportActionBar().setTitle("");
        this.toolbar.setNavigationIcon(R.drawable.ic_action);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PodcastStationActivity.this.finish();
            }
        });

        iv_search_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Forwards the station color, id, show name and station object to SearchActivity,
                // tagged with from "podcastactivity".
                Bundle bundle = new Bundle();
                bundle.putString("from", "podcastactivity");
                bundle.putString("station", stationcolor);
                bundle.putString("stationid", stationid);
                bundle.putString("showname", showname);
                bundle.putSerializable("objStation", PodcastStationActivity.objStation);
                Intent in = new Intent(PodcastStationActivity.this, SearchActivity.class);
                in.putExtras(bundle);
                PodcastStationActivity.this.startActivity(in);
            }
        });
    }

    /**
     * Loads one page from the search endpoint, starting at offset. It serves the first page for
     * stationsearch and every later page unless from is "nav".
     */
    private void searchpodcast(final int offset) {

        AsyncTask<Void, Void, String> task = (new AsyncTask<Void, Void, String>() {
            String response;

            protected void onPreExecute() {
                super.onPreExecute();
                // The loading dialog opens on the main thread before the request, and each branch
                // in onPostExecute closes it.
                showLoadingDialog(PodcastStationActivity.this);

            }

            protected String doInBackground(Void... params) {
                try {

                    // Runs on a background thread; an IOException leaves response null, which
                    // onPostExecute treats as a connectivity failure.
                    response = ApiCall.stationpodacstsearch(PodcastStationActivity.this.client, NetworkConstants.BASE_URL_PODCAST, offset, stationid, date, showtitle, presenter, showname);

                } catch (IOException e) {
                    e.printStackTrace();

                }

                return response;
            }

            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Log.d("podres", "podcast " + response);

                try {
                    if (response != null) {
                        // The factory makes JSON null strings arrive as empty strings, and the
                        // empty-string checks below depend on that.
                        Gson mgson = new GsonBuilder().registerTypeAdapterFactory(new PodcastFragment.NullStringToEmptyAdapterFactory<>()).create();
                        Podcast objpodcast = mgson.fromJson(response, Podcast.class);
                        Datum datum = mgson.fromJson(response, Datum.class);
                        // An empty first page shows the error text. An empty later page ends the
                        // list; isLoading stays set, so no further page is asked for.
                        if (objpodcast.getData().size() > 0) {

                            // Copies each episode's fields, reformats them and appends a new
                            // Datum. The local presenter and stationid hold the episode's own
                            // values and shadow the activity's fields of the same names.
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
                                // A non-empty description is HTML and is reduced to plain text for
                                // the list.
                                if (!desc.equalsIgnoreCase("")) {
                                    podcastdes = Html.fromHtml(desc).toString();
                                } else {
                                    podcastdes = desc;
                                }

                                // The local Date shadows the field of the same name, which is why
                                // the field is written as PodcastStationActivity.this.Date. A
                                // start time becomes an elapsed-time string through HelperMethods,
                                // and an empty one stays empty.
                                if (!Date.equalsIgnoreCase("")) {
                                    java.util.Date date = HelperMethods.DateTimetoMillisecond(Date);
                                    PodcastStationActivity.this.Date = HelperMethods.getElapsedTime(date);
                                } else {
                                    PodcastStationActivity.this.Date = Date;
                                }
                                // Converts bytes to megabytes with two decimals: 5242880 / 1048576
                                // gives 5.0, which is formatted as "5.00" using the device
                                // locale's decimal mark. An empty size shows as "0", and a
                                // non-numeric size throws NumberFormatException, which is caught
                                // below.
                                if (!filesize.equalsIgnoreCase("")) {
                                    double size = (double) Long.parseLong(filesize);
                                    size = size / 1048576.0;
                                    PodcastStationActivity.this.Filesize = String.format("%.2f", size);
                                } else {
                                    PodcastStationActivity.this.Filesize = "0";
                                }
                                PodcastStationActivity.listpodcast.add(new Datum(podcastTitle, PodcastStationActivity.this.Date, PodcastStationActivity.this.Filesize, URL, color, presenter, stationname, podcastid, stationid,PodcastStationActivity.this.podcastdes));

                            }

                            // The adapter is notified once per page, after all episodes have been
                            // appended.
                            mpodcastadapter.notifyDataSetChanged();
                            hideaLoadingDialog();
                            // Clearing the flag lets the next scroll to the end request the
                            // following page.
                            isLoading = false;

                        } else {
                            if (offset == 0) {
                                errortext.setVisibility(View.VISIBLE);
                            }
                            hideaLoadingDialog();

                        }

                    } else {
                        hideaLoadingDialog();
                        Toast.makeText(PodcastStationActivity.this, "Kindly Check Your Network Connectivity", Toast.LENGTH_SHORT).show();
                        // The page did not load: offset goes back, so the next scroll to the end
                        // asks for it again.
                        PodcastStationActivity.this.offset = offset - 20;
                        isLoading = false;

                    }


                } catch (JsonSyntaxException e) {
                    // Each of the three caught failures only closes the dialog; isLoading and
                    // offset keep whatever values they had.
                    e.printStackTrace();
                    hideaLoadingDialog();

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    hideaLoadingDialog();

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    hideaLoadingDialog();

                }
            }

        });
        task.execute();
    }

    /**
     * Handles a page the same way searchpodcast does, but queries the station endpoint with only
     * the station id and show name. It serves the aboutstation first page and, when from is "nav",
     * the later pages.
     */
    private void getpodcast(final int offset) {

        AsyncTask<Void, Void, String> task = (new AsyncTask<Void, Void, String>() {
            String response;

            protected void onPreExecute() {
                super.onPreExecute();
                PodcastStationActivity.this.showLoadingDialog(PodcastStationActivity.this);

            }

            protected String doInBackground(Void... params) {
                try {

                    // Background request; an IOException leaves response null, which is reported
                    // below as a connectivity problem.
                    response = ApiCall.stationpodacst(PodcastStationActivity.this.client, NetworkConstants.BASE_URL_PODCAST, offset, stationid, showname);

                } catch (IOException e) {
                    e.printStackTrace();

                }

                return response;
            }

            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Log.d("podres", "podcast " + response);

                try {
                    if (response != null) {
                        Gson mgson = new GsonBuilder().registerTypeAdapterFactory(new PodcastFragment.NullStringToEmptyAdapterFactory<>()).create();
                        Podcast objpodcast = mgson.fromJson(response, Podcast.class);
                        Datum datum = mgson.fromJson(response, Datum.class);
                        // The loop below repeats searchpodcast's conversion: an HTML description
                        // becomes text, a start time becomes elapsed time, and bytes become
                        // megabytes.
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
                                if (!desc.equalsIgnoreCase("")) {
                                    podcastdes = Html.fromHtml(desc).toString();
                                } else {
                                    podcastdes = desc;
                                }
                                if (!Date.equalsIgnoreCase("")) {
                                    java.util.Date date = HelperMethods.DateTimetoMillisecond(Date);
                                    PodcastStationActivity.this.Date = HelperMethods.getElapsedTime(date);
                                } else {
                                    PodcastStationActivity.this.Date = Date;
                                }
                                // "1048576" bytes gives 1.0 MB, shown as "1.00".
                                if (!filesize.equalsIgnoreCase("")) {
                                    double size = (double) Long.parseLong(filesize);
                                    size = size / 1048576.0;
                                    PodcastStationActivity.this.Filesize = String.format("%.2f", size);
                                } else {
                                    PodcastStationActivity.this.Filesize = "0";
                                }
                                PodcastStationActivity.listpodcast.add(new Datum(podcastTitle, PodcastStationActivity.this.Date, PodcastStationActivity.this.Filesize, URL, color, presenter, stationname, podcastid, stationid,PodcastStationActivity.this.podcastdes));

                            }

                            mpodcastadapter.notifyDataSetChanged();
                            hideaLoadingDialog();
                            isLoading = false;

                        } else {
                            if (offset == 0) {
                                errortext.setVisibility(View.VISIBLE);
                            }
                            hideaLoadingDialog();

                        }

                    } else {
                        hideaLoadingDialog();
                        Toast.makeText(PodcastStationActivity.this, "Kindly Check Your Network Connectivity", Toast.LENGTH_SHORT).show();
                        // The page did not load: offset goes back, so the next scroll to the end
                        // asks for it again.
                        PodcastStationActivity.this.offset = offset - 20;
                        isLoading = false;

                    }


                } catch (JsonSyntaxException e) {
                    // As in searchpodcast, parse and number failures only close the dialog.
                    e.printStackTrace();
                    hideaLoadingDialog();

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    hideaLoadingDialog();

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    hideaLoadingDialog();

                }
            }

        });
        task.execute();
    }

    /**
     * Sends the same search request, with the same filters, as searchpodcast. Unlike the other two
     * loaders, it changes neither isLoading nor offset, on success or on a null response.
     */
    private void presenterpodcast(final int offset) {

        AsyncTask<Void, Void, String> task = (new AsyncTask<Void, Void, String>() {
            String response;

            protected void onPreExecute() {
                super.onPreExecute();
                PodcastStationActivity.this.showLoadingDialog(PodcastStationActivity.this);

            }

            protected String doInBackground(Void... params) {
                try {

                    // Same endpoint and arguments as searchpodcast.
                    response = ApiCall.stationpodacstsearch(PodcastStationActivity.this.client, NetworkConstants.BASE_URL_PODCAST, offset, stationid, date, showtitle, presenter, showname);

                } catch (IOException e) {
                    e.printStackTrace();

                }

                return response;
            }

            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Log.d("podres", "podcast " + response);

                try {
                    if (response != null) {
                        Gson mgson = new GsonBuilder().registerTypeAdapterFactory(new PodcastFragment.NullStringToEmptyAdapterFactory<>()).create();
                        Podcast objpodcast = mgson.fromJson(response, Podcast.class);
                        Datum datum = mgson.fromJson(response, Datum.class);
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
                                if (!desc.equalsIgnoreCase("")) {
                                    podcastdes = Html.fromHtml(desc).toString();
                                } else {
                                    podcastdes = desc;
                                }
                                if (!Date.equalsIgnoreCase("")) {
                                    java.util.Date date = HelperMethods.DateTimetoMillisecond(Date);
                                    PodcastStationActivity.this.Date = HelperMethods.getElapsedTime(date);
                                } else {
                                    PodcastStationActivity.this.Date = Date;
                                }
                                if (!filesize.equalsIgnoreCase("")) {
                                    double size = (double) Long.parseLong(filesize);
                                    size = size / 1048576.0;
                                    PodcastStationActivity.this.Filesize = String.format("%.2f", size);
                                } else {
                                    PodcastStationActivity.this.Filesize = "0";
                                }
                                PodcastStationActivity.listpodcast.add(new Datum(podcastTitle, PodcastStationActivity.this.Date, PodcastStationActivity.this.Filesize, URL, color, presenter, stationname, podcastid, stationid,PodcastStationActivity.this.podcastdes));

                            }

                            mpodcastadapter.notifyDataSetChanged();
                            hideaLoadingDialog();


                        } else {
                            // An empty first page shows the error text; an empty later page only
                            // closes the dialog.
                            if (offset == 0) {
                                errortext.setVisibility(View.VISIBLE);
                            }
                            hideaLoadingDialog();

                        }

                    } else {
                        hideaLoadingDialog();
                        // Only a toast here; offset is not moved back.
                        Toast.makeText(PodcastStationActivity.this, "Kindly Check Your Network Connectivity", Toast.LENGTH_SHORT).show();

                    }


                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    hideaLoadingDialog();

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    hideaLoadingDialog();

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    hideaLoadingDialog();

                }
            }

        });
        task.execute();
    }

    // Requests the next page of 20 podcasts when the list is scrolled to its end
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = PodcastStationActivity.this.mLayoutManager.getChildCount();
            int totalItemCount = PodcastStationActivity.this.mLayoutManager.getItemCount();
            int firstVisibleItemPosition = PodcastStationActivity.this.mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = PodcastStationActivity.this.mLayoutManager.findLastVisibleItemPosition();
            // Fires only when no request is running and the last visible position is at or past
            // listpodcast.size(). If the size is a multiple of 20, the last page may have been
            // full, so offset moves on: with 40 loaded and offset 20, offset becomes 40 and that
            // page is requested. Any other size, such as 37, means the last page was short, so
            // offset resets to 0 and nothing is requested.
            if (!PodcastStationActivity.this.isLoading && lastVisibleItem >= PodcastStationActivity.this.listpodcast.size()) {
                if (PodcastStationActivity.this.listpodcast.size() % 20 == 0) {
                    PodcastStationActivity.this.isLoading = true;
                    PodcastStationActivity.this.index = PodcastStationActivity.this.offset + 20;
                    PodcastStationActivity.this.offset = PodcastStationActivity.this.index;
                    Log.d("offset", " " + PodcastStationActivity.this.offset);
                    // Later pages go to getpodcast only when from is "nav"; every other from
                    // value, including aboutstation, pages through searchpodcast.
                    if (PodcastStationActivity.this.from.equalsIgnoreCase("nav")) {
                        PodcastStationActivity.this.getpodcast(PodcastStationActivity.this.offset);
                    } else {
                        PodcastStationActivity.this.searchpodcast(PodcastStationActivity.this.offset);
                    }
                } else {
                    PodcastStationActivity.this.offset = 0;
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onPlayClick(int position, String url, String presenter, String showname, String toolbarcolor, String stationname ,String showimage, String podcastid, String stationid,String podcastdes,String showtitle) {
        // Opens the player only while a connection is available; otherwise it shows the
        // no-internet message.
        if (connectionDetector.isConnectingToInternet()) {

            playersevice(url, presenter, showname, toolbarcolor, stationname, showimage, podcastid, stationid,podcastdes,showtitle);
        } else {
            showMessage(this, R.string.no_internet);
        }
    }

    @Override
    public void onDownloadclick(int position, String url, String showname) {
        // Three gates in order: connection, login, then storage permission. When permission is not
        // yet granted, the system request is shown and this click starts nothing, so the user must
        // tap download again after granting.
        if (connectionDetector.isConnectingToInternet()) {
            if (AppSession.getInstance().getisLoginStatus()) {
                if (isStoragePermissionGranted()) {
                    Downloadservice(url, showname);
                }
            } else {
                // rmsDialog is created only here, and both button handlers dismiss this instance.
                rmsDialog = new RMSDialog(this, "Login Required", "Please login to proceed");
                rmsDialog.show();
            }
        } else {
            showMessage(this, R.string.no_internet);
        }
    }


    private void playersevice(final String url, final String presenter, final String podcasttitle, String toolbarcolor, String stationname,String showimage, String podcastid, String stationid,String podcastdes,String showtitle) {
        // Any existing MediaPlayer is stopped before the player screen opens; after that, both
        // branches build the same extras.
        if (PlayerService.mediaPlayer != null) {
            PlayerService.mediaPlayer.stop();
            Intent intent = new Intent(this, PodcastsPlayerActivity.class);
            Bundle b = new Bundle();
            b.putString("from", "podcastfragment");
            b.putBoolean("from_noitfication", false);
            b.putFloat("volumevalue", (float) 1.0);
            b.putString("url", url);
            b.putString("showname", podcasttitle);
            b.putString("presentername", presenter);
            b.putString("stationcolor", toolbarcolor);
            b.putString("stationname", stationname);
            // showimage is always the literal string "null", whatever image the caller passed in.
            b.putString("showimage", "null");
            b.putString("podcastid", podcastid);
            b.putString("stationid", stationid);
            b.putString("podcastdes", podcastdes);
            // The showtitle extra gets the activity's showname field. Inside this method the show
            // name passed in is the parameter podcasttitle, and the showtitle parameter is not put
            // into the bundle.
            b.putString("showtitle", showname);
            b.putSerializable("station", PodcastStationActivity.objStation);
            intent.putExtras(b);
            startActivity(intent);
        } else {

            Intent intent = new Intent(this, PodcastsPlayerActivity.class);
            Bundle b = new Bundle();
            b.putString("from", "podcastfragment");
            b.putBoolean("from_noitfication", false);
            b.putFloat("volumevalue", (float) 1.0);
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
            b.putSerializable("station", PodcastStationActivity.objStation);
            intent.putExtras(b);
            startActivity(intent);

        }


    }




    @SuppressLint("ParcelCreator")
    private class SampleResultReceiver extends ResultReceiver {
        public SampleResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            switch (resultCode) {

                case DownloadIntentService.DOWNLOAD_ERROR:
                    Toast.makeText(PodcastStationActivity.this, "error in download", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.onReceiveResult(resultCode, resultData);
        }
    }


    private void Downloadservice(String url, String showname) {
        Intent startIntent = new Intent(this, DownloadIntentService.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("showname", showname);
        // The receiver travels under the key "receiver" so the service can report back to this
        // activity.
        startIntent.putExtra("receiver", resultReceiever);
        startIntent.putExtras(bundle);
        startService(startIntent);
        // The toast appears as soon as the service is started, before the download has any result.
        Toast.makeText(this, "Downloading " + showname, Toast.LENGTH_LONG).show();


    }

    public boolean isStoragePermissionGranted() {
        // Runtime permissions exist only from Marshmallow on; earlier versions grant at install
        // time, so the method returns true. When the permission is not yet granted, it asks for
        // READ_EXTERNAL_STORAGE with request code 1 and returns false, and the answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PodcastStationActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return false;
        } else {

            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled
        if (grantResults.length > 0) {
            // Only the first result is read, which matches the single permission requested. A
            // grant does nothing further, and a denial shows a toast.
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED:
                    break;
                default:
                    Toast.makeText(this, "Sorry the permission is not granted for the Download. Kindly allow the permission in Settings ", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    @Override
    public void onPositiveButtonClick() {
        // Login was required for the download, so the user is sent to LoginActivity with FROM_TAG
        // "podcaststaion" and the dialog closes.
        Intent loginintent = new Intent(PodcastStationActivity.this, LoginActivity.class);
        Bundle b = new Bundle();
        b.putString("FROM_TAG", "podcaststaion");
        loginintent.putExtras(b);
        startActivity(loginintent);
        showMessage(PodcastStationActivity.this, R.string.logintext);
        rmsDialog.dismiss();

    }

    @Override
    public void onNegativeButtonClick() {
        rmsDialog.dismiss();
    }

    @Override
    public void onPlayStarted(String action) {

    }

    @Override
    public void playerStateCallback(String state) {
        // Play and pause both redraw all rows, and any exception from the redraw is logged and
        // swallowed. Close leaves the list as it is.
        if (state.equalsIgnoreCase("com.sollenix.radioapp.play")) {
            try {
                mpodcastadapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("podcastmedia", "playerStateCallback play");
            }

        }else if(state.equalsIgnoreCase("com.sollenix.radioapp.pause")) {
            try {
                mpodcastadapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("podcastmedia", "playerStateCallback pause");
            }

        }else if(state.equalsIgnoreCase("com.sollenix.radioapp.close")) {

        }
        Log.d("StationsActivity", "state" + state);
        // Every state, close included, is forwarded to RecordedShowsFragment's static listener
        // when that fragment fills main_activity_content_frame. A NullPointerException raised
        // during the forward is ignored.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
        if (f instanceof RecordedShowsFragment) {
            try {
                RecordedShowsFragment.mMediastateChangeListener.playerStateCallback(state);
            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    public void recordStateCallback(String tag, String response) {

    }
    /**
     * Reads a JSON null as an empty string and other values through nextString, which also returns
     * numbers as their text. Writing keeps a null as JSON null, so null turns into "" only when
     * reading.
     */
    public static class StringAdapter extends TypeAdapter<String> {
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
            } else {
                writer.value(value);
            }
        }
    }


    /**
     * Gson asks this factory about every type. Returning null for anything but String lets Gson
     * use its default adapters, and String fields get PodcastFragment's StringAdapter.
     */
    public static class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The raw type is compared and the adapter is then cast to TypeAdapter<T>; the cast
            // holds because T is String on the only path that reaches it.
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new PodcastFragment.StringAdapter();
        }
    }
}
