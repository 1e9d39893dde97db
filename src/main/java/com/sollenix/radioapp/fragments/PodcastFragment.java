/*
 * Shows a station's or a search's podcast episodes in a RecyclerView and fetches more as the user
 * scrolls, asking the API by an offset that grows in steps of 20. The "from" argument chooses the
 * request: "nav" calls the listing request, and any other value calls the search request with the
 * show title, presenter and date. Each page is parsed with Gson and turned into display rows, with
 * a relative date, a size in megabytes and plain-text descriptions. Those rows are added to the
 * static listpodcast behind the adapter. A row's button either opens the player activity or starts
 * DownloadIntentService, after checking connection, login and storage permission. The Back key is
 * handled here and swaps in a list fragment after clearing the back stack.
 */
package com.sollenix.radioapp.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.view.Window;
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
import com.sollenix.radioapp.activities.LoginActivity;
import com.sollenix.radioapp.activities.SearchActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.activities.player.PodcastsPlayerActivity;
import com.sollenix.radioapp.adapter.PodcastAdapter;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.callback.OnButtonClickListener;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.model.Datum;
import com.sollenix.radioapp.model.Podcast;
import com.sollenix.radioapp.model.PodcastUrl;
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
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Holds the current page offset and a loading flag shared by the scroll listener and the two fetch
 * tasks, so that only one page request runs at a time.
 */
public class PodcastFragment extends BaseFragment {
    private RecyclerView mrecyclerview;
    /**
     * The adapter and its row list are static, so a single copy outlives any one fragment
     * instance; initview replaces both each time a view is created.
     */
    public static PodcastAdapter mpodcastadapter;
    public static ArrayList<PodcastUrl> listurl;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set to true by the scroll listener just before a page request and set back to false after a
     * non-empty page or a parse error.
     */
    private boolean isLoading = false;
    private TextView errortext;
    /**
     * The rows shown by mpodcastadapter. Both fetch tasks append to this list in place and never
     * clear it, so pages build up in request order.
     */
    public static List<Datum> listpodcast;
    /**
     * Starts at 0 for the first page and is raised by 20 for each page the scroll listener
     * requests; index only carries the new value across.
     */
    int offset = 0;
    int index = 0;
    ConnectionDetector objDetector;
    private OkHttpClient client;
    /**
     * A String field whose name matches java.util.Date. As a type in the parse loops, Date still
     * means java.util.Date; as a variable it means this field, which holds the row's date text.
     */
    String Date;
    String Filesize;
    /**
     * Read from the arguments. "nav" selects getpodcast, "search" also changes the title and Back
     * target, and any other value uses searchpodcast.
     */
    String from;
    String showtitle;
    String presenter;
    String date;
    String stationid;
    String podcastdes;
    String showname;
    MediastateChangeListener mmediastatechangelistner;
    OnButtonClickListener onButtonClickListener;
    public rmsDialogClickListner rmsClickListenr;
    RMSDialog rmsDialog;
    /**
     * Passed to DownloadIntentService under the key "receiver" so the service can report a failed
     * download back to this fragment.
     */
    SampleResultReceiver resultReceiever;
    /**
     * Taken from the "station" argument and sent on to the search, player and show-list screens,
     * and its station name goes into analytics.
     */
    public static Stations objStation;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses StationsActivity's static toolbar views, so this fragment needs the arguments
        // bundle and must be shown inside StationsActivity after those views are set up.
        StationsActivity.iv_image.setVisibility(View.GONE);
        StationsActivity.iv_search_image.setVisibility(View.VISIBLE);
        StationsActivity.base_toolbar_title.setText("Podcasts");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(Color.parseColor("#0d4f9d"));
        }
        // from, showtitle and the other values are read once here. Later code calls
        // equalsIgnoreCase on from, and on showtitle when from is "search", so both must be
        // present in the arguments.
        from = getArguments().getString("from");
        showtitle = getArguments().getString("showtitle");
        presenter = getArguments().getString("presenter");
        date = getArguments().getString("date");
        stationid = getArguments().getString("stationid");
        showname = getArguments().getString("showname");
        objStation=(Stations) getArguments().getSerializable("station");
        // A single client serves every page request this fragment makes.
        client = new OkHttpClient();
        return inflater.inflate(R.layout.fragment_podcast, container, false);
    }
    /**
     * intialized the widgets
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview(view);
        // The search icon belongs to the activity. Setting its listener here points it at this
        // fragment's station and show each time the view is created.
        StationsActivity.iv_search_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("from","podcastfrag");
                bundle.putString("station", "");
                bundle.putString("stationid", stationid);
                bundle.putString("showname", showname);
                bundle.putSerializable("objStation", objStation);
                Intent in = new Intent(getActivity(), SearchActivity.class);
                in.putExtras(bundle);
                startActivity(in);
            }
        });
        Log.d("bundle","showtitle "+showtitle+"presenter "+presenter+"date "+date);
        // Only the first page (offset 0) is requested here. Later pages come from the scroll
        // listener. With no connection, nothing loads until the view is created again.
        if(objDetector.isConnectingToInternet())
        {
            if(from.equalsIgnoreCase("nav"))
            {
                getpodcast(offset);
            }else {
                searchpodcast(offset);
            }

        }else {
            showMessage(getActivity(),R.string.no_internet);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A search with an empty title keeps the plain "Podcasts" title. Otherwise the title
        // becomes "Results for" followed by the search text.
        if(from.equalsIgnoreCase("search"))
        {
            if(showtitle.equalsIgnoreCase(""))
            {
                StationsActivity.base_toolbar_title.setText("Podcasts");
            }
            else
            {
                StationsActivity.base_toolbar_title.setText("Results for "+showtitle);
            }

        }
        if(objDetector.isConnectingToInternet())
        {
            AnalyticsReport.getInstance(getActivity()).setAnalyticsScreenView("Podcasts Episode Listing");
            AnalyticsReport.getInstance(getActivity()).setAnalyticsEventLabel( "Podcasts Episode Listing",objStation.getStation_name(),showname);
        }
        // The root view takes focus so that it receives key events and can replace the default
        // Back behaviour. A search result goes back to the stations list, and a listing goes back
        // to its show list.
        if(from.equalsIgnoreCase("search")) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_UP is handled, so one press acts once even though both the down
                    // and up events reach the listener. Returning true stops the activity from
                    // handling Back too.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        Fragment fragment=new StationsListFragment();
                        FragmentManager fm=getFragmentManager();
                        FragmentTransaction ft=fm.beginTransaction();
                        ft.replace(R.id.main_activity_content_frame,fragment);
                        // Clears every back stack entry before the replace is committed. The new
                        // fragment is not added to the back stack.
                        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        ft.commit();
                        return true;
                    }
                    return false;
                }
            });
        }
        else
        {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener()
            {
                @Override
                public boolean onKey( View v, int keyCode, KeyEvent event )
                {
                    if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                    {
                        // The show list needs the station id and the station object again to
                        // rebuild itself, so both are passed in new arguments.
                        Fragment fragment=new PodcastsShowListFragment();
                        FragmentManager fm=getFragmentManager();
                        FragmentTransaction ft=fm.beginTransaction();
                        Bundle args=new Bundle();
                        args.putString("stationid",stationid);
                        args.putSerializable("station", objStation);
                        fragment.setArguments(args);
                        ft.replace(R.id.main_activity_content_frame,fragment);
                        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        ft.commit();
                        return true;
                    }
                    return false;
                }
            } );
        }
    }

    /**
     * intizlied the widgets and methods
     * @param view
     */
    private void initview(View view) {
        // A new empty list is made for each view, so rows from an earlier view are not shown
        // again.
        listpodcast=new ArrayList<>();
        // Both listeners must exist before the adapter is built below, because the adapter
        // receives onButtonClickListener when it is constructed.
        setButtonApiListner();
        Dialoglistner();
        mrecyclerview=(RecyclerView)view.findViewById(R.id.mrecycler_channel);
        mrecyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mrecyclerview.setLayoutManager(mLayoutManager);
        mpodcastadapter = new PodcastAdapter(getActivity(),listpodcast,onButtonClickListener);
        mrecyclerview.setAdapter(mpodcastadapter);
        // Adding the scroll listener is what allows pages after the first to load.
        mrecyclerview.addOnScrollListener(recyclerViewOnScrollListener);
        errortext=(TextView)view.findViewById(R.id.error_text);
        errortext.setVisibility(View.GONE);
        Log.d("podcastid"," "+AppSession.getInstance().getPodcastId());
    }
    /*method for Dailog Click listner
    positive and negative click callback
    */
    private void Dialoglistner() {
        // The positive button opens LoginActivity tagged "podcasts". Both buttons dismiss the
        // rmsDialog field, which onDownloadclick sets just before it shows a dialog.
        rmsClickListenr=new rmsDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                Intent loginintent=new Intent(getActivity(), LoginActivity.class);
                Bundle b=new Bundle();
                b.putString("FROM_TAG","podcasts");
                loginintent.putExtras(b);
                startActivity(loginintent);
                showMessage(getActivity(),R.string.logintext);
                rmsDialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick() {
                rmsDialog.dismiss();
            }
        };
    }
    /*
    * method for Button click interface and handle
    * play and download
    * */
    private void setButtonApiListner() {
        // Called by the adapter for a row's play and download buttons. The row's own values arrive
        // as parameters, so they can differ from the fragment's fields of the same name.
        onButtonClickListener=new OnButtonClickListener() {
            @Override
            public void onPlayClick(int position, String URL, String presenter, String podcasttitle, String toolbarcolor, String stationname, String showimage, String podcastid, String stationid, String podcastdes, String showname) {
                if(objDetector.isConnectingToInternet())
                {
                    playersevice(URL,presenter,podcasttitle,toolbarcolor,stationname,showimage,podcastid,stationid,podcastdes,showname);
                }else {
                    showMessage(getActivity(),R.string.no_internet);
                }

            }

            @Override
            public void onDownloadclick(int position,String url,String podcasttitle) {
                if(objDetector.isConnectingToInternet())
                {
                    // A download needs a connection, a logged-in session and storage permission,
                    // in that order. A user who is not logged in is shown the login dialog.
                    if(AppSession.getInstance().getisLoginStatus())
                    {
                        // On Android M and later, the first tap without permission only asks for
                        // it and returns false, so this tap does not start the download.
                        if (isStoragePermissionGranted()) {
                            Downloadservice(url,podcasttitle);
                        }
                    }else {
                        rmsDialog=new RMSDialog(getActivity(),rmsClickListenr, "Login Required", "Please login to proceed");
                        rmsDialog.show();
                    }
                }else {
                    showMessage(getActivity(),R.string.no_internet);
                }

            }
        };
    }
    /*method to start the podcast player activity
     and pass the input as parameter
     */
    private void playersevice(String url, String presenter, String podcasttitle, String toolbarcolor, String stationname, String showimage, String podcastid, String stationid, String podcastdes, String showtitle) {
        // Any playing stream in PlayerService's shared media player is stopped first. After that,
        // both branches open the player activity with the same extras.
        if(PlayerService.mediaPlayer != null) {
            PlayerService.mediaPlayer.stop();
            Intent intent=new Intent(getActivity(), PodcastsPlayerActivity.class);
            Bundle b=new Bundle();
            b.putString("from","podcastfragment");
            b.putBoolean("from_noitfication",false);
            b.putFloat("volumevalue",1.0f);
            b.putString("url",url);
            b.putString("showname",podcasttitle);
            b.putString("presentername",presenter);
            b.putString("stationcolor",toolbarcolor);
            b.putString("stationname",stationname);
            // The player gets the literal text "null" for showimage, not the row's showimage
            // argument.
            b.putString("showimage", "null");
            b.putString("podcastid", podcastid);
            b.putString("stationid", stationid);
            b.putString("podcastdes", podcastdes);
            // "showtitle" is filled from the fragment's showname field, not from this method's
            // showtitle parameter.
            b.putString("showtitle", showname);
            b.putSerializable("station", objStation);
            intent.putExtras(b);
            startActivity(intent);
        }else {
            Intent intent=new Intent(getActivity(), PodcastsPlayerActivity.class);
            Bundle b=new Bundle();
            b.putString("from","podcastfragment");
            b.putBoolean("from_noitfication",false);
            b.putFloat("volumevalue",1.0f);
            b.putString("url",url);
            b.putString("showname",podcasttitle);
            b.putString("presentername",presenter);
            b.putString("stationcolor",toolbarcolor);
            b.putString("stationname",stationname);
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
    //Method to start the intent service with url and podcast title
    private void Downloadservice(String url, String podcasttitle) {
        // The service receives the URL and the title under "showname". It reports back through the
        // receiver, and this fragment only reacts to DOWNLOAD_ERROR.
        Intent startIntent = new Intent(getActivity(), DownloadIntentService.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("showname", podcasttitle);
        startIntent.putExtra("receiver",resultReceiever);
        startIntent.putExtras(bundle);
        getActivity().startService(startIntent);
        // The toast appears as soon as the service is started, before any download result is
        // known.
        Toast.makeText(getActivity(),"Downloading "+podcasttitle, Toast.LENGTH_LONG).show();

    }
    /*
                method to check the permission for download
                 */
    public boolean isStoragePermissionGranted() {
        // Runtime permissions exist from API 23 (M). Below that, the permission in the manifest is
        // already granted, so this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {

                // Request code 1 is not checked in onRequestPermissionsResult, which only looks at
                // the first grant result.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as happens when the request is cancelled, shows nothing. A grant
        // shows nothing too, and the download button has to be tapped again.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), "Sorry the permission is not granted for the Download. Kindly allow the permission in Settings ", Toast.LENGTH_LONG).show();
        }
    }
    /*
            method to call podcast api
        */
    private void getpodcast(int offset) {
        // onPreExecute and onPostExecute run on the main thread and doInBackground runs on a
        // worker thread. The loading dialog is shown before the request and hidden on every path
        // in onPostExecute.
        new AsyncTask<Void,Void,String>(){
            String response;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog(getActivity());

            }

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // If the call throws IOException, response stays null, and onPostExecute shows
                    // the connectivity toast.
                    response=ApiCall.podacast(client, NetworkConstants.BASE_URL_PODCAST,offset,stationid,showname);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.d("podres","podcast "+response);
                try{
                    if(s!=null) {
                        // The factory makes any JSON null read into a String field come out as "",
                        // so the equalsIgnoreCase("") checks below see "" in place of null for
                        // those values.
                        Gson mgson=new GsonBuilder().registerTypeAdapterFactory(new PodcastFragment.NullStringToEmptyAdapterFactory()).create();
                        Podcast objpodcast = mgson.fromJson(s, Podcast.class);
                        Datum datum=mgson.fromJson(s,Datum.class);
                        // An empty first page shows the error text. An empty page fetched by
                        // scrolling keeps the earlier rows without it.
                        if(objpodcast.getData().size()>0) {
                            for (int i = 0; i < objpodcast.getData().size(); i++) {
                                String podcast = objpodcast.getData().get(i).getPodcastTitle();
                                String Date_ = objpodcast.getData().get(i).getStartTime();
                                String filesize = objpodcast.getData().get(i).getFileSize();
                                String URL = objpodcast.getData().get(i).getPodcastUrl();
                                String color = objpodcast.getData().get(i).getTopBar();
                                String presenter = objpodcast.getData().get(i).getPresenterStr();
                                String stationname = objpodcast.getData().get(i).getStationName();
                                String podcastid = objpodcast.getData().get(i).getPodcastId();
                                String stationid = objpodcast.getData().get(i).getStationId();
                                String desc=objpodcast.getData().get(i).getDescription();
                                // Html.fromHtml removes markup and decodes entities, so a
                                // description such as "<p>News &amp; talk</p>" becomes "News &
                                // talk". An empty description is kept as it is.
                                if(!desc.equalsIgnoreCase(""))
                                {
                                    podcastdes = Html.fromHtml(desc).toString();
                                }else{
                                    podcastdes=desc;
                                }
                                // A non-empty start time goes through
                                // HelperMethods.DateTimetoMillisecond and then getElapsedTime, and
                                // that result is the date text the row shows. An empty start time
                                // is shown as empty.
                                if(!Date_.equalsIgnoreCase("")) {
                                    Date date = HelperMethods.DateTimetoMillisecond(Date_);
                                    Date = HelperMethods.getElapsedTime(date);
                                }else{
                                    Date=Date_;

                                }
                                if(!filesize.equalsIgnoreCase("")) {
                                    // The size is parsed as a whole number of bytes. Text that is
                                    // not an integer throws NumberFormatException, which the catch
                                    // below handles.
                                    double size = Long.parseLong(filesize);
                                    double kilobyte = size / 1024;
                                    double megabyte = kilobyte / 1024;
                                    // Bytes are divided by 1024 twice, so "5242880" gives 5120 KB
                                    // and then "5.00" MB. String.format uses the default locale,
                                    // so the decimal mark can be a comma.
                                    Filesize = String.format("%.2f", megabyte);
                                }else{
                                    Filesize="0";
                                }
                                listpodcast.add(new Datum( podcast, Date, Filesize, URL, color, presenter, stationname,podcastid,stationid,podcastdes));
                            }
                            mpodcastadapter.notifyDataSetChanged();
                            hideaLoadingDialog();
                            isLoading = false;
                        }else{
                            if (offset == 0) {
                                errortext.setVisibility(View.VISIBLE);
                            }
                            hideaLoadingDialog();
                        }
                    }else{
                        // A null body means the request threw IOException or returned nothing.
                        // isLoading is not reset here.
                        hideaLoadingDialog();
                        Toast.makeText(getActivity(),"Kindly Check Your Network Connectivity",Toast.LENGTH_SHORT).show();
                    }

                }
                catch (JsonSyntaxException | NumberFormatException | IllegalStateException e) {
                    // The rows read before the bad one are shown, and the next page can be asked for.
                    e.printStackTrace();
                    mpodcastadapter.notifyDataSetChanged();
                    hideaLoadingDialog();
                    isLoading = false;
                }
            }
        }.execute();
    }
    /*
        method to call podcast search api
    */
    private void searchpodcast(final int offset) {
        // Does the same as getpodcast but calls the search endpoint with date, showtitle and
        // presenter as well. The rows are converted and appended in the same way.
        Log.d("searchmethod","presentertitle "+showtitle+"showname "+showname+"stationid "+stationid);
        new AsyncTask<Void,Void,String>(){
            String response;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog(getActivity());

            }

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // offset is final in this method, so the anonymous task reads the value the
                    // request was made with, not the field.
                    response=ApiCall.podcastsearch(client, NetworkConstants.BASE_URL_PODCAST,offset,date,showtitle,presenter,stationid,showname);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.d("podres","podcast "+response);
                try{
                    if(s!=null) {
                        Gson mgson=new GsonBuilder().registerTypeAdapterFactory(new PodcastFragment.NullStringToEmptyAdapterFactory()).create();
                        Podcast objpodcast = mgson.fromJson(s, Podcast.class);
                        Datum datum=mgson.fromJson(s,Datum.class);
                        // An empty page leaves isLoading as it was. After an empty page fetched by
                        // scrolling, isLoading stays true and no further page is requested.
                        if(objpodcast.getData().size()>0) {
                            for (int i = 0; i < objpodcast.getData().size(); i++) {
                                String podcast = objpodcast.getData().get(i).getPodcastTitle();
                                String Date_ = objpodcast.getData().get(i).getStartTime();
                                String filesize = objpodcast.getData().get(i).getFileSize();
                                String URL = objpodcast.getData().get(i).getPodcastUrl();
                                String color = objpodcast.getData().get(i).getTopBar();
                                String presenter = objpodcast.getData().get(i).getPresenterStr();
                                String stationname = objpodcast.getData().get(i).getStationName();
                                String podcastid = objpodcast.getData().get(i).getPodcastId();
                                String stationid = objpodcast.getData().get(i).getStationId();
                                String desc=objpodcast.getData().get(i).getDescription();
                                if(!desc.equalsIgnoreCase(""))
                                {
                                    podcastdes = Html.fromHtml(desc).toString();
                                }else{
                                    podcastdes=desc;
                                }


                                if(!Date_.equalsIgnoreCase("")) {
                                    Date date = HelperMethods.DateTimetoMillisecond(Date_);
                                    Date = HelperMethods.getElapsedTime(date);
                                }else{
                                    Date=Date_;

                                }
                                if(!filesize.equalsIgnoreCase("")) {
                                    double size = Long.parseLong(filesize);
                                    double kilobyte = size / 1024;
                                    double megabyte = kilobyte / 1024;
                                    Filesize = String.format("%.2f", megabyte);
                                }else{
                                    Filesize="0";
                                }
                                listpodcast.add(new Datum( podcast, Date, Filesize, URL, color, presenter, stationname,podcastid,stationid,podcastdes));
                            }
                            mpodcastadapter.notifyDataSetChanged();
                            hideaLoadingDialog();
                            isLoading = false;
                        }else{
                            if (offset == 0) {
                                errortext.setVisibility(View.VISIBLE);
                            }
                            hideaLoadingDialog();
                        }
                    }else{
                        hideaLoadingDialog();
                        Toast.makeText(getActivity(),"Kindly Check Your Network Connectivity",Toast.LENGTH_SHORT).show();
                    }

                }
                catch (IllegalStateException | NumberFormatException | JsonSyntaxException e) {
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
     * Fires repeatedly while the list moves. On each call it checks whether the last visible
     * position has reached the list size, and whether the list looks like whole pages of 20.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();


            // onScrolled fires many times during one scroll, so a new page is requested only when
            // no request is running. isLoading goes back to false once a page's rows are added.
            if(isLoading==false)
            {
                // Compares an adapter position from the layout manager with the size of
                // listpodcast, so it is only true once the visible positions reach that count.
                if (lastVisibleItem>= listpodcast.size()) {
                    // A size that is a multiple of 20 means every page so far came back full. For
                    // example, 40 rows after pages at 0 and 20 asks for offset 40.
                    if(listpodcast.size() % 20==0)
                    {
                        isLoading=true;
                        // The next offset is always 20 more than the current one, whatever number
                        // of rows the server sent.
                        index = offset+20;
                        offset = index;
                        Log.d("offset"," "+offset);
                        if (from.equalsIgnoreCase("nav"))
                        {
                            getpodcast(offset);
                        }else {
                            searchpodcast(offset);
                        }
                    }else{
                        // A partial last page, for example 47 rows, means there is nothing more,
                        // so the offset is reset to 0 and no request is made.
                        offset=0;
                    }

                }
            }

        }
    };
    /**
     * Receives the download service's result codes on the thread of the Handler it was built with.
     * Only DOWNLOAD_ERROR shows a message, and other codes fall through to the superclass.
     */
    @SuppressLint("ParcelCreator")
    private class SampleResultReceiver extends ResultReceiver {

        public SampleResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            switch (resultCode) {
                // download failed
                case DownloadIntentService.DOWNLOAD_ERROR:
                    Toast.makeText(getActivity(),"error in download",Toast.LENGTH_SHORT).show();
                    break;
            }
            super.onReceiveResult(resultCode, resultData);
        }
    }
    /**
     * Registered on the Gson instances in both fetch tasks so that String fields never come back
     * as JSON null.
     */
    public static class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // Returning null for every type except String makes Gson use its other factories for
            // them, so numbers, lists and objects parse normally.
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringAdapter();
        }
    }

    /**
     * Handles one direction only. On reading, a JSON null becomes "", but on writing a null String
     * is still written as JSON null, so "" and null do not round-trip to the same value.
     */
    public static class StringAdapter extends TypeAdapter<String> {
        public String read(JsonReader reader) throws IOException {
            // Peeking first lets null be consumed with nextNull. Calling nextString directly on a
            // JSON null token would throw IllegalStateException.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }
        /**
         * Writing a null is handled here so that serialising does not fail on a null value.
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
