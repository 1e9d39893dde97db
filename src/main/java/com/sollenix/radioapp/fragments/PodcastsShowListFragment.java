/*
 * Shows a station's podcast shows in a list, first from the local content-provider cache and then
 * from the shows web service. onViewCreated calls initialise, which binds the adapter to showsList
 * and builds the API listener. It then starts GetOfflineData, which reads the cache in the
 * background and refills showsList on the main thread, and calls callWebService when online. A
 * successful response is parsed with Gson, written over this station's cached rows by
 * insertAllDetailsInDB, and reloaded through GetOfflineData. station_id, taken from the arguments
 * in onCreate, keys every query and the request, and onStop cancels tasks still running.
 */
package com.sollenix.radioapp.fragments;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.adapter.PodcastsShowsListAdapter;
import com.sollenix.radioapp.backgroundtask.CallCityZenWebServiceTask;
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

public class PodcastsShowListFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the Stations object and onCreate reads it back.
     */
    private static String ARG_PARAM1 = "station";

    /**
     * Static, so it holds whatever station the latest onCreate of any instance read. onResume
     * analytics and the item click both read it.
     */
    public static Stations objStation;

    private RecyclerView mrecyclerview;

    private PodcastsShowsListAdapter mShowsAdapter;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * The one list instance handed to the adapter in initialise. It is refilled in place and never
     * reassigned afterwards, so the adapter keeps seeing its contents.
     */
    private List<Show> showsList;

    CallCityZenWebServiceTask objCallWebServiceTask;

    private ConnectionDetector objDetector;

    private onApiFinish onApiFinishListener;

    public rmsDialogClickListner rmsClickListenr;
    RMSDialog rmsDialog;
    GetDetailsFromDataBase getDetailsFromDataBaseTask;
    TextView txt_error ;
    /**
     * Built by SetDetailsInList on the background thread and picked up by GetDetailsFromDataBase
     * before it is copied into showsList.
     */
    private List<Show> tempShows;

    /**
     * Scratch list for the show currently being read. It gets a fresh instance for every show, so
     * each Show keeps its own presenters.
     */
    private List<PresenterDetail> listPresenters;

    /**
     * Station key used by every delete, query and insert here and sent to the web service.
     */
    private String station_id;

    /**
     * Packs the station as a Serializable so onCreate can recover it after the fragment is
     * recreated.
     */
    public static PodcastsShowListFragment newInstance(Stations objStation) {
        PodcastsShowListFragment fragment = new PodcastsShowListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, objStation);
        fragment.setArguments(args);
        return fragment;
    }
    public PodcastsShowListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to a plain "stationid" string when no Stations object was passed. For
        // example, arguments holding only stationid "12" give station_id "12" and set the static
        // objStation to null.
        if (getArguments() != null) {
            objStation = (Stations) getArguments().getSerializable(ARG_PARAM1);
            if(objStation!=null)
            {

                station_id  = objStation.getStation_id() ;

            }
            else
            {
                station_id = getArguments().getString("stationid");

            }



        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Shows the activity's image and hides its search image while this list is on screen.
        StationsActivity.iv_image.setVisibility(View.VISIBLE);
        StationsActivity.iv_search_image.setVisibility(View.GONE);
        View view = inflater.inflate(R.layout.fragment_shows_podcasts, container,
                false);
        Log.d("shows_podcast","shows onCreateView");

        return view;
    }
    /**
     * Analytics are reported only when a connection is present, and the show event only when a
     * station object exists. The back-key handler is installed on every resume.
     */
    public void onResume() {
        super.onResume();
        if(ConnectionDetector.isConnectingToInternet()){
      AnalyticsReport.getInstance(getActivity()).setAnalyticsScreenView("Podcasts station shows Listing");
      if (objStation != null) {
          AnalyticsReport.getInstance(getActivity()).setAnalyticsEvent("Podcasts Show Listing",objStation.getStation_name());
      }

        }

          // The root view must be focusable and focused, or the key listener never receives the
          // back key.
          getView().setFocusableInTouchMode(true);
         getView().requestFocus();
         getView().setOnKeyListener(new View.OnKeyListener() {
                   @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

              // Both down and up events arrive for one press, so acting only on ACTION_UP
              // navigates once. Returning true consumes the back press so the default back
              // handling does not also run.
              if (event.getAction() == KeyEvent.ACTION_UP) {
                         if (keyCode == KeyEvent.KEYCODE_BACK) {
                           Fragment fragment = new PodcastsStationListFragment();
                             android.support.v4.app.FragmentManager fm = getFragmentManager();
                             android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
                            // Swaps in the station list and records the transaction on the back
                            // stack.
                            ft.replace(R.id.main_activity_content_frame, fragment);
                             ft.addToBackStack(null);
                            ft.commit();
                           return true;

                        }

                  }
                   return false;
               }
          });

        }

    /**
     * initialise must run before GetOfflineData, because the task's onPostExecute uses showsList,
     * the adapter and txt_error. The cached list appears first, and the web refresh replaces it
     * when it returns.
     */
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialise(view);
        GetOfflineData();
        /**
         * Check for Internet connection
         */
        if (ConnectionDetector.isConnectingToInternet()) {
            callWebService();
        } else {
            Toast.makeText(getActivity(), R.string.no_internet,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void initialise(View view){
        objDetector = new ConnectionDetector(getActivity());
        txt_error = (TextView) view.findViewById(R.id.txt_error);
        txt_error.setVisibility(View.GONE);
        showsList = new ArrayList<>();
        mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel);
        mShowsAdapter = new PodcastsShowsListAdapter(getActivity(), showsList);

        // The list's size does not depend on its content, which lets RecyclerView skip some layout
        // passes on data changes.
        mrecyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mrecyclerview.setLayoutManager(mLayoutManager);
        mrecyclerview.setAdapter(mShowsAdapter);
        mShowsAdapter.setOnItemClickListener(new PodcastsShowsListAdapter.OnShowItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the podcast screen only when online. The literal "null" strings and "from"
                // = "nav" are the values PodcastFragment receives for this entry path.
                if (ConnectionDetector.isConnectingToInternet()) {

                    Bundle fragmentb = new Bundle();
                    fragmentb.putString("showtitle", "null");
                    fragmentb.putString("presenter", "null");
                    fragmentb.putString("date", "null");
                    fragmentb.putString("from", "nav");
                    fragmentb.putString("stationid", showsList.get(position).getStation_id());
                    fragmentb.putString("showname", showsList.get(position).getShow_name());
                    fragmentb.putSerializable("station", objStation);

                    PodcastFragment podcast = new PodcastFragment();
                    podcast.setArguments(fragmentb);

                    // Uses add rather than replace and no back stack, so this list stays
                    // underneath the podcast fragment.
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_activity_content_frame, podcast).commit();

                } else {
                    showMessage(getActivity(), R.string.no_internet);
                }
            }
        });
        // The listener must exist before callWebService hands it to the task.
        setApiListener();
    }

    private void setApiListener() {
        onApiFinishListener = new onApiFinish() {
            @Override
            public void onSuccess(String tag, String response) {
                Log.d("ShowsFragment", "onSuccess " + response);
                // Parse Json

                Gson mgson = new Gson();
                StationShowsResponse objShowsResponse = mgson.fromJson(response,
                        StationShowsResponse.class);
                // Exceptions while writing the cache are printed, and the loading dialog is still
                // hidden afterwards.
                try {
                    insertAllDetailsInDB(objShowsResponse.data);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                hideaLoadingDialog();
                Log.d("Karin", "onSuccess");

            }

            // Failures, JSON errors, timeouts and server errors only hide the loading dialog;
            // the cached list stays as loaded.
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
        };

    }

    /**
     * Replaces this station's cached shows with the response. It deletes the station's show rows,
     * then for each show deletes and reinserts its presenter and time rows, bulk-inserts the show
     * rows last, and reloads the list. For example, 3 shows where the first has 2 presenters and 4
     * times give one show delete, 3 presenter deletes with bulk inserts (2 rows for the first), 4
     * single time inserts for the first show, and one bulk insert of 3 show rows.
     */
    private void insertAllDetailsInDB(List<StationShowsResponse.Show> data) {

        // Deletion uses this fragment's station_id, while the inserted show rows take station_id
        // from each response item.
        getActivity().getContentResolver().delete(ORTables.getInstance().TBL_SHOW_URI, "station_id" + "=?", new String[]{station_id});

        ContentValues myShowaluesarray[] = new ContentValues[data.size()];

        for (int i = 0; i < data.size(); i++) {

            // Sized exactly to the presenter count, so bulkInsert receives no empty slots.
            ContentValues presenterValuesArray[] = new ContentValues[data.get(i).show_presenters.size()];
            ContentValues mShowvalues = new ContentValues();

            mShowvalues.put("station_id", data.get(i).station_id);
            mShowvalues.put("show_id", data.get(i).show_id);
            mShowvalues.put("show_desc", data.get(i).show_desc);
            mShowvalues.put("image_url", data.get(i).image_url);
            mShowvalues.put("show_time", data.get(i).show_time_str);
            mShowvalues.put("show_name", data.get(i).show_name);
            mShowvalues.put("show_podcasts", data.get(i).is_podcast);


            // Clears only this show's presenters for the station before inserting fresh ones, so
            // repeated refreshes do not duplicate rows.
            getActivity().getContentResolver().delete(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, "station_id" + "=? AND " + "show_id" + "=?", new String[]{station_id,data.get(i).show_id});

            for (int k = 0; k < data.get(i).show_presenters.size(); k++) {

                ContentValues mSpresentervalues = new ContentValues();
                // Presenter rows are keyed by the fragment's station_id and by each presenter's
                // own show_id from the response.
                mSpresentervalues.put("station_id", station_id);
                mSpresentervalues.put("show_id", data.get(i).show_presenters.get(k).show_id);
                mSpresentervalues.put("presenter_id", data.get(i).show_presenters.get(k).presenter_id);
                mSpresentervalues.put("presenter_name", data.get(i).show_presenters.get(k).presenter_name);
                mSpresentervalues.put("presenter_desc", data.get(i).show_presenters.get(k).presenter_desc);
                mSpresentervalues.put("image_url", data.get(i).show_presenters.get(k).image_url);
                mSpresentervalues.put("presenter_email", data.get(i).show_presenters.get(k).presenter_email);
                mSpresentervalues.put("presenter_profile_url", data.get(i).show_presenters.get(k).presenter_profile_url);

                presenterValuesArray[k] = mSpresentervalues;
            }
            getActivity().getContentResolver().bulkInsert(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, presenterValuesArray);


            //Insert Show times

            getActivity().getContentResolver().delete(ORTables.getInstance().TBL_SHOWTIMES_URI, "station_id" + "=? AND " + "show_id" + "=?", new String[]{station_id,data.get(i).show_id});

            ContentValues mShowTimesvalues[] = new ContentValues[data.get(i).show_times.size()];

            for (int m = 0; m < data.get(i).show_times.size(); m++) {

                ContentValues mShowTimevalues = new ContentValues();
                mShowTimevalues.put("station_id", data.get(i).station_id);
                mShowTimevalues.put("show_id", data.get(i).show_id);
                mShowTimevalues.put("day", data.get(i).show_times.get(m).day);
                Log.d("shows_podcast","show_times"+ data.get(i).show_times.get(m).day);
                mShowTimevalues.put("start_time", data.get(i).show_times.get(m).start_time);
                mShowTimevalues.put("end_time", data.get(i).show_times.get(m).end_time);
                Log.d("shows_podcast","stationId" + data.get(i).station_id + "dsf"+data.get(i).show_id+"sad"+data.get(i).show_times.get(m).day);



                mShowTimesvalues[m] = mShowTimevalues;
                // Each time row is inserted on its own as it is built, and the returned row Uri is
                // logged.
                Uri id = getActivity().getContentResolver().insert(ORTables.getInstance().TBL_SHOWTIMES_URI, mShowTimevalues);
                Log.d("shows_podcast","inserted show times"+ id);
            }
            //Bulk values insert in DB

            myShowaluesarray[i] = mShowvalues;
        }

       // count is the number of rows the provider reports it inserted.
       int count = getActivity().getContentResolver().bulkInsert(ORTables.getInstance().TBL_SHOW_URI, myShowaluesarray);
        Log.d("shows_podcast","insertAllDetailsInDB" + count);
        Log.d("showsadapter", "insertAlldetails presenter Count" + DBMethods.getInstance(getActivity()).getNumberOfRows(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, null, null));

        // Reloads from the database so the list shows exactly what was stored rather than the raw
        // response.
        GetOfflineData();
    }



    /**
     * Sends station_id to the base URL plus "shows", tagged "FROM_SHOWS". The loading dialog is
     * shown after the task starts and is hidden by every listener callback and by
     * SetDetailsInList.
     */
    private void callWebService() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("station_id", station_id);
        String URL = NetworkConstants.CITYZEN_URL + "shows";
        objCallWebServiceTask = new CallCityZenWebServiceTask(getActivity(),
                onApiFinishListener, hashMap);
        objCallWebServiceTask.execute((new String[]{URL, "FROM_SHOWS"}));
        showLoadingDialog(getActivity());
    }

    /**
     * A new task is created on each call because an AsyncTask instance can be executed only once.
     */
    private void GetOfflineData() {
        getDetailsFromDataBaseTask = new GetDetailsFromDataBase();
        getDetailsFromDataBaseTask.execute();

    }

    /**
     * Runs on the background thread from GetDetailsFromDataBase. It selects show rows for the
     * station whose show_podcasts is "YES", queries each show's presenters, and builds Show
     * objects into tempShows. For example, 2 matching shows, the first with 3 presenters and the
     * second with none, give 2 Shows with presenter lists of size 3 and 0.
     */
    private void SetDetailsInList() {

        String whereclause = "station_id" + "=? AND " + "show_podcasts" + "=?";
        String[] selectedArgs = {station_id,"YES"};


        String presenter_whereclause;
        String[] presenter_selectedArgs;

        String presenter_id;
        String presenter_name;
        String presenter_desc;
        String presenter_email;
        String presenter_profile_urL;
        String image_url;
        String stationId;

        String show_id;
        String show_image_url;
        String show_name;
        String show_desc;
        String show_time_str;
tempShows = new ArrayList<>();
        Cursor cur = DBMethods.getInstance(getActivity()).getRows(ORTables.getInstance().TBL_SHOW_URI, whereclause, selectedArgs);

        while (cur.moveToNext()) {

            show_id = cur.getString(cur.getColumnIndex("show_id"));
            show_image_url = cur.getString(cur.getColumnIndex("image_url"));
            show_name = cur.getString(cur.getColumnIndex("show_name"));
            show_desc = cur.getString(cur.getColumnIndex("show_desc"));
            show_time_str = cur.getString(cur.getColumnIndex("show_time"));





            presenter_selectedArgs = new String[]{station_id, show_id};
            presenter_whereclause = "station_id" + "=? AND " + "show_id" + "=?";
            Cursor presenterCursor = DBMethods.getInstance(getActivity()).getRows(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, presenter_whereclause, presenter_selectedArgs);

            Log.d("showsadapter", "cursor size " + presenterCursor.getCount());
            // The do-while reads the first row before testing moveToNext, so an empty cursor has
            // to be excluded first.
            if (presenterCursor.getCount() > 0) {
                listPresenters = new ArrayList<>();
                listPresenters.clear();
                presenterCursor.moveToFirst();

                do {
                    presenter_id = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_id"));
                    image_url = presenterCursor.getString(presenterCursor.getColumnIndex("image_url"));
                    presenter_desc = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_desc"));
                    presenter_name = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_name"));
                    stationId = presenterCursor.getString(presenterCursor.getColumnIndex("station_id"));
                    presenter_email = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_email"));
                    presenter_profile_urL = presenterCursor.getString(presenterCursor.getColumnIndex("presenter_profile_url"));


                    PresenterDetail objPresenter = new PresenterDetail(presenter_id, image_url, presenter_desc, presenter_name, stationId, presenter_email, presenter_profile_urL);

                    listPresenters.add(objPresenter);
                } while (presenterCursor.moveToNext());
                presenterCursor.close();
            } else {
                // a show without presenters must not reuse the previous show's list
                listPresenters = new ArrayList<>();
            }

            // Each Show gets the fragment's station_id rather than a value read from the row.
            Show objShow = new Show(show_id, show_image_url, show_name, show_desc, station_id, show_time_str, listPresenters);

            tempShows.add(objShow);

        }

        cur.close();
        // showsList is the instance given to the adapter in initialise. GetDetailsFromDataBase
        // refills it from tempShows on the main thread and notifies the adapter there.

        hideaLoadingDialog();

    }



    /**
     * Running tasks are cancelled with interruption, so their callbacks do not run against a
     * stopped fragment.
     */
    @Override
    public void onStop() {
        super.onStop();

        //Cancel tasks that are still running
        if (objCallWebServiceTask != null
                && objCallWebServiceTask.getStatus() == AsyncTask.Status.RUNNING) {
            objCallWebServiceTask.cancel(true);
        }
        if (getDetailsFromDataBaseTask != null
                && getDetailsFromDataBaseTask.getStatus() == AsyncTask.Status.RUNNING) {
            getDetailsFromDataBaseTask.cancel(true);
        }
    }

    /**
     * Loads cached shows off the main thread and hands them to showsList on the main thread, where
     * the adapter may be touched.
     */
    private class GetDetailsFromDataBase extends AsyncTask<Void, Void, Boolean> {
        private List<Show> shows;

        @Override
        protected Boolean doInBackground(Void... params) {

            boolean result;

            String whereclause = "station_id" + "=?";
            String[] selectedArgs = {station_id};
            // This existence check counts every show row for the station, whatever its podcast
            // flag. A station that has only non-podcast shows therefore passes, yields an empty
            // list, and shows the error text.
            Boolean isDataExist = DBMethods.getInstance(getActivity()).getNumberOfRows(ORTables.getInstance().TBL_SHOW_URI, whereclause, selectedArgs);
            // With no stored rows, showsList is emptied.
            if (isDataExist) {
                SetDetailsInList();
                // Takes the list SetDetailsInList just built on this same thread.
                shows = tempShows;
                result = true;
            } else {
                shows = new ArrayList<>();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // Replaces the contents in place so the adapter's list reference stays valid, then
            // notifies the adapter. The error text is shown whenever the result is empty.
            showsList.clear();
            showsList.addAll(shows);
            mShowsAdapter.notifyDataSetChanged();
            if (showsList.isEmpty()) {
                txt_error.setVisibility(View.VISIBLE);
            } else {
                txt_error.setVisibility(View.GONE);
            }

        }
    }



}
