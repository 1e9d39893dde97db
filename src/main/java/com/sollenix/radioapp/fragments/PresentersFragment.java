/*
 * Shows the presenters of one radio station in a grid, served from a local content-provider cache
 * that is refreshed once from a web service. onCreate takes the station from the arguments and
 * starts loading its logo. onViewCreated then reads the liked presenter ids, builds the grid and
 * spinner, and starts a background read of the cached rows. After that read, a connected device
 * calls the web service once, and its JSON reply replaces the station's cached rows and starts a
 * second read that redraws the grid. Likes and dislikes update both the in-memory id list shared
 * with the adapter and the like table, and several static fields hold state shared across
 * instances.
 */
package com.sollenix.radioapp.fragments;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.PresenterDetailActivity;
import com.sollenix.radioapp.activities.StationDetailActivity;
import com.sollenix.radioapp.adapter.PresenterListAdapter;
import com.sollenix.radioapp.backgroundtask.CallCityZenWebServiceTask;
import com.sollenix.radioapp.callback.OnFavouriteChangeListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.callback.onRefreshImpl;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.model.PresenterDetail;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.response.Presenters;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Create it through newInstance, because onCreate reads the station, its id and the logo only when
 * arguments are present; with the bare constructor, station_id stays null.
 */
public class PresentersFragment extends Fragment {

    private ConnectionDetector objDetector;
    private RecyclerView mrecyclerview;
    private PresenterListAdapter mPresenterAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Backing list handed to the adapter in initialise; later reloads clear and refill this same
     * instance rather than replacing it, so the adapter keeps seeing the current rows.
     */
    private List<PresenterDetail> presentersList;
    private List<PresenterDetail> tempListPresnters;
    List<Presenters.Presenter> listResponse;
    /**
     * Bundle key under which newInstance stores the Stations object and onCreate reads it back.
     */
    private static String ARG_PARAM1 = "station_id";
    private String station_id;
    /**
     * Presenter ids liked for this station, rebuilt as a new list by getLikedPresenters; clicks
     * and favourite callbacks read and change whichever list the field holds at that moment.
     */
    private ArrayList<String> listlikedPresenters;
    /**
     * Static, so the last created instance's refresh callback replaces any earlier one; calling it
     * rereads the likes from the database and redraws every row.
     */
    public static onRefreshImpl onRefreshImplObj;
    private String TAG = "PresentersFragment";
    private onApiFinish onApiFinishListener;
    OnFavouriteChangeListener onfavouritelistener;
    /**
     * objStation, drawable and progress are static, so they are shared by all instances and
     * overwritten by whichever instance last ran onCreate or initialise.
     */
    public static Stations objStation;
    public static Drawable drawable;
    /**
     * Stays null until the first web call; GetDetailsFromDataBase checks for null, so
     * callWebService runs at most once per instance.
     */
    CallCityZenWebServiceTask objCallWebServiceTask;
    GetDetailsFromDataBase getDetailsFromDataBaseTask;
    public static ProgressDialog progress;

    /**
     * Static id read by onResume; when it is non-null, onResume passes it to presentersList.remove
     * and redraws the grid.
     */
    public static String PRESENETER_ID = null;

    /**
     * Stores the station as a Serializable argument, which the system keeps when it recreates the
     * fragment; onCreate reads it back.
     */
    public static PresentersFragment newInstance(Stations objStation) {
        PresentersFragment fragment = new PresentersFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, objStation);
        fragment.setArguments(args);
        return fragment;
    }

    public PresentersFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The placeholder is set first, so drawable holds it until GetDrawable replaces it,
            // and keeps it if the logo download fails.
            drawable = getResources().getDrawable(R.drawable.no_img);
            objStation = (Stations) getArguments().getSerializable(ARG_PARAM1);
            // station_id filters the cache queries, the cache delete and the web request in this
            // class.
            station_id = objStation.getStation_id();
            GetDrawable getDrawable = new GetDrawable();
            getDrawable.execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reaches into the hosting activity's static image views, so those must already be set
        // before this view is created: the main image is shown and the search image hidden.
        StationDetailActivity.iv_image.setVisibility(View.VISIBLE);
        StationDetailActivity.iv_search_image.setVisibility(View.GONE);
        return inflater.inflate(R.layout.fragment_presenters, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Likes are read before initialise because the adapter is built with listlikedPresenters
        // and would otherwise receive null; the cache read comes last because its result fills the
        // adapter built here.
        getLikedPresenters();
        initialise(view);
        GetOfflineData();
    }

    private void initialise(View view) {
        try {
            // The spinner is shown before any data loads; a failure while creating it is
            // swallowed, so the grid is still built.
            progress = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setMessage("Please Wait ...");
            progress.setCancelable(true);
            progress.setIndeterminate(true);
            progress.show();
        } catch (Exception ex) {

        }
        // The two branches differ only in the column count: four per row on a tablet, two
        // otherwise.
        boolean tabletSize = HelperMethods.isTablet(getActivity());
        if (tabletSize) {
            // The favourite listener must exist before the adapter is constructed, since the
            // adapter receives the field's current value.
            setFavouriteApiListener();
            presentersList = new ArrayList<>();
            objDetector = new ConnectionDetector(getActivity());
            mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel);
            mPresenterAdapter = new PresenterListAdapter(getActivity(), presentersList, listlikedPresenters, onfavouritelistener);
            mrecyclerview.setHasFixedSize(true);
            mLayoutManager = new GridLayoutManager(getActivity(), 4);
            mrecyclerview.setLayoutManager(mLayoutManager);
            mrecyclerview.setAdapter(mPresenterAdapter);
            mPresenterAdapter.setOnItemClickListener(new PresenterListAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position) {
                    boolean isPresenterfavourite = false;
                    // The favourite flag comes from the in-memory like list, not the database, so
                    // it reflects likes toggled since the last read.
                    if (listlikedPresenters.contains(presentersList.get(position).getPresenter_id())) {
                        isPresenterfavourite = true;
                    }
                    // Opening details needs a connection; offline, only a toast is shown and
                    // nothing is launched.
                    if (ConnectionDetector.isConnectingToInternet()) {
                        Bundle b = new Bundle();
                        b.putSerializable("presenter_details", presentersList.get(position));
                        b.putBoolean("presenterfavourite", isPresenterfavourite);
                        b.putSerializable("station", objStation);
                        Intent toPresenterDetail = new Intent(getActivity(), PresenterDetailActivity.class);
                        toPresenterDetail.putExtras(b);
                        startActivity(toPresenterDetail);
                    } else {
                        Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The API listener is created here, before GetOfflineData can reach callWebService,
            // which passes onApiFinishListener to the task.
            setApiListener();
            onRefreshImplObj = new onRefreshImpl() {
                @Override
                public void onRefresh() {
                    getLikedPresenters();
                    // getLikedPresenters builds a new list, so the adapter must be handed it
                    // through setList, or it would keep showing the old likes.
                    mPresenterAdapter.setList(listlikedPresenters);
                    mPresenterAdapter.notifyDataSetChanged();
                }
            };
        } else {
            setFavouriteApiListener();
            presentersList = new ArrayList<>();
            objDetector = new ConnectionDetector(getActivity());
            mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel);
            mPresenterAdapter = new PresenterListAdapter(getActivity(), presentersList, listlikedPresenters, onfavouritelistener);
            mrecyclerview.setHasFixedSize(true);
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mrecyclerview.setLayoutManager(mLayoutManager);
            mrecyclerview.setAdapter(mPresenterAdapter);
            mPresenterAdapter.setOnItemClickListener(new PresenterListAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position) {
                    boolean isPresenterfavourite = false;
                    if (listlikedPresenters.contains(presentersList.get(position).getPresenter_id())) {
                        isPresenterfavourite = true;
                    }
                    if (ConnectionDetector.isConnectingToInternet()) {
                        Bundle b = new Bundle();
                        b.putSerializable("presenter_details", presentersList.get(position));
                        b.putBoolean("presenterfavourite", isPresenterfavourite);
                        b.putSerializable("station", objStation);
                        Intent toPresenterDetail = new Intent(getActivity(), PresenterDetailActivity.class);
                        toPresenterDetail.putExtras(b);
                        startActivity(toPresenterDetail);
                    } else {
                        Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            setApiListener();
            onRefreshImplObj = new onRefreshImpl() {
                @Override
                public void onRefresh() {
                    getLikedPresenters();
                    mPresenterAdapter.setList(listlikedPresenters);
                    mPresenterAdapter.notifyDataSetChanged();
                }
            };
        }
    }

    private void setApiListener() {
        onApiFinishListener = new onApiFinish() {
            @Override
            public void onSuccess(String message, String response) {
                // Only replies tagged FROM_PRESENTERS are handled; the other callbacks are empty,
                // so on a failure, server error, JSON error or timeout the grid keeps whatever the
                // cache produced.
                if (message.equalsIgnoreCase("FROM_PRESENTERS")) {
                    Gson mgson = new Gson();
                    // Gson maps the reply onto Presenters; an exception thrown while reading data
                    // or storing the rows, including one from a null parse result, is caught and
                    // printed.
                    Presenters objPresenterResponse = mgson.fromJson(response, Presenters.class);
                    try {
                        insertAllDetailsInDB(objPresenterResponse.data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("Asha", "onSuccess");
                }
            }

            @Override
            public void onFailed(String message, String response) {
            }

            @Override
            public void onServerError(String message, String response) {
            }

            @Override
            public void onJsonError(String message, String response) {
            }

            @Override
            public void onConnectionTimeOUt(String message, String response) {
            }
        };
    }

    /**
     * Posts station_id to the presenters endpoint; the FROM_PRESENTERS string passed to execute is
     * the tag that onSuccess checks for.
     */
    private void callWebService() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("station_id", station_id);
        String URL = NetworkConstants.CITYZEN_URL + "presenters";
        objCallWebServiceTask = new CallCityZenWebServiceTask(getActivity(), onApiFinishListener, hashMap);
        objCallWebServiceTask.execute(URL, "FROM_PRESENTERS");
    }

    /**
     * Rebuilds listlikedPresenters from the like-table rows whose station_id matches: for example,
     * rows (p1, s1), (p2, s1) and (p3, s2) give [p1, p2] for station s1. The do-while reads the
     * first row before calling moveToNext, so it relies on getNumberOfRows having reported rows;
     * when it has not, the list stays empty rather than null.
     */
    private void getLikedPresenters() {
        Log.d(TAG, "getLikedStations");
        listlikedPresenters = new ArrayList<>();
        String whereclause = new StringBuilder().append("station_id").append("=?").toString();
        String[] selectedArgs = {station_id};
        if (DBMethods.getInstance(getActivity()).getNumberOfRows(ORTables.getInstance().TBL_PRESENTER_LIKE_URI, whereclause, selectedArgs)) {
            Cursor cur = DBMethods.getInstance(getActivity()).getRows(ORTables.getInstance().TBL_PRESENTER_LIKE_URI, whereclause, selectedArgs);
            cur.moveToFirst();
            do {
                String _presenterId = cur.getString(cur
                        .getColumnIndex("presenter_id"));
                listlikedPresenters.add(_presenterId);
            } while (cur.moveToNext());
            cur.close();
        }
        Log.d(TAG, "getLikedStations listlikedStations size" + listlikedPresenters.size());
    }

    /**
     * Each call creates a new task because an AsyncTask instance can run only once; it runs after
     * the view is built and again after each web reply is stored.
     */
    private void GetOfflineData() {
        getDetailsFromDataBaseTask = new GetDetailsFromDataBase();
        getDetailsFromDataBaseTask.execute();
    }

    /**
     * Runs inside doInBackground. Rows are collected in a temporary list, which
     * GetDetailsFromDataBase copies into presentersList in place on the main thread, so the
     * adapter's reference to presentersList stays valid.
     */
    private void SetDetailsInList() {
        String whereclause = new StringBuilder().append("station_id").append("=?").toString();
        String[] selectedArgs = {station_id};
        tempListPresnters = new ArrayList<PresenterDetail>();
        PresenterDetail objPresenter;
        // Each row's columns are read by name and passed to the PresenterDetail constructor in the
        // order id, image URL, description, name, station id, email, profile URL; the while loop
        // starts before the first row, so an empty cursor yields an empty list.
        Cursor cur = DBMethods.getInstance(getActivity()).getRows(ORTables.getInstance().TBL_PRESENTERS_URI, whereclause, selectedArgs);
        while (cur.moveToNext()) {
            String _presenterId = cur.getString(cur
                    .getColumnIndex("presenter_id"));
            String _imageUrl = cur.getString(cur
                    .getColumnIndex("image_url"));
            String _presenterDesc = cur.getString(cur
                    .getColumnIndex("presenter_desc"));
            String _PresenterName = cur.getString(cur
                    .getColumnIndex("presenter_name"));
            String _StId = cur.getString(cur
                    .getColumnIndex("station_id"));
            String _PrEmail = cur.getString(cur
                    .getColumnIndex("presenter_email"));
            String _presenterProfileUrl = cur.getString(cur
                    .getColumnIndex("presenter_profile_url"));
            objPresenter = new PresenterDetail(_presenterId, _imageUrl, _presenterDesc, _PresenterName, _StId, _PrEmail, _presenterProfileUrl);
            tempListPresnters.add(objPresenter);
        }
        cur.close();
    }

    /**
     * Replaces the station's cached presenters: the old rows are deleted first, so presenters
     * dropped by the server disappear, then all reply rows go in with one bulkInsert. For a reply
     * of three presenters, cvArray has three entries and count logs the number inserted; for an
     * empty reply, the station's rows are only deleted.
     */
    private void insertAllDetailsInDB(List<Presenters.Presenter> data) {
        getActivity().getContentResolver().delete(ORTables.getInstance().TBL_PRESENTERS_URI,
                new StringBuilder().append("station_id").append("=?").toString(), new String[]{station_id});

        ContentValues[] cvArray = new ContentValues[data.size()];

        for (int i = 0; i < data.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put("station_id", data.get(i).station_id);
            cv.put("presenter_id", data.get(i).presenter_id);
            cv.put("presenter_name", data.get(i).presenter_name);
            cv.put("presenter_desc", data.get(i).presenter_desc);
            cv.put("image_url", data.get(i).image_url);
            cv.put("presenter_email", data.get(i).presenter_email);
            cv.put("presenter_profile_url", data.get(i).presenter_profile_url);
            cvArray[i] = cv;
        }
        int count = getActivity().getContentResolver().bulkInsert(ORTables.getInstance().TBL_PRESENTERS_URI, cvArray);
        Log.d(TAG, "insertAllDetailsInDB" + count);

        // Reloading from the cache is what puts the new rows on screen; with an empty reply, the
        // reload finds nothing and takes the branch that leaves presentersList as it was.
        GetOfflineData();
    }

    /**
     * Each favourite toggle changes the in-memory list and notifies the row before it writes the
     * like table.
     */
    private void setFavouriteApiListener() {
        onfavouritelistener = new OnFavouriteChangeListener() {
            @Override
            public void onlike(int position) {
                Log.d(TAG, "onlike" + position);
                listlikedPresenters.add(presentersList.get(position).getPresenter_id());
                mPresenterAdapter.notifyItemChanged(position);
                ContentValues cv = new ContentValues();
                cv.put("presenter_id", presentersList.get(position).getPresenter_id());
                // The like row carries both ids, and getLikedPresenters filters on the station id.
                cv.put("station_id", presentersList.get(position).getStation_id());
                Uri uri = getActivity().getContentResolver().
                        insert(ORTables.getInstance().TBL_PRESENTER_LIKE_URI, cv);
                Log.d("Asha", "inserted" + uri);
                Toast.makeText(getActivity(), "Added to favorites", Toast.LENGTH_LONG).show();
            }

            @Override
            public void ondislike(int position) {
                listlikedPresenters.remove(presentersList.get(position).getPresenter_id());
                mPresenterAdapter.notifyItemChanged(position);
                // The delete matches presenter_id alone, so it removes that presenter's like rows
                // for every station, while the list removal drops only the first matching id.
                String SELECTION = new StringBuilder().append("presenter_id").append("=?").toString();
                String[] ARG = {presentersList.get(position).getPresenter_id()};
                Log.d("dislike", presentersList.get(position).getPresenter_id());
                getActivity().getContentResolver().delete(ORTables.getInstance().TBL_PRESENTER_LIKE_URI, SELECTION, ARG);
                Toast.makeText(getActivity(), "Removed from favorites", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onItemClick(int position) {
                Bundle b = new Bundle();
                b.putSerializable("station_details", listResponse.get(position));
                Intent toPresenterDetail = new Intent(getActivity(), PresenterDetailActivity.class);
                toPresenterDetail.putExtras(b);
                startActivity(toPresenterDetail);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PRESENETER_ID != null) {
            presentersList.remove(PRESENETER_ID);
            mPresenterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only tasks in the RUNNING state are cancelled; cancel(true) interrupts the worker thread
        // and makes AsyncTask skip onPostExecute, so no late result reaches the adapter after the
        // fragment stops.
        if (objCallWebServiceTask != null && objCallWebServiceTask.getStatus() == AsyncTask.Status.RUNNING) {
            objCallWebServiceTask.cancel(true);
        }
        if (getDetailsFromDataBaseTask != null && getDetailsFromDataBaseTask.getStatus() == AsyncTask.Status.RUNNING) {
            getDetailsFromDataBaseTask.cancel(true);
        }
    }

    /**
     * Reads the station's cached rows off the main thread and applies them on it; presenters stays
     * null when no rows are found and is read only in the branch where they were.
     */
    private class GetDetailsFromDataBase extends AsyncTask<Void, Void, Boolean> {
        private List<PresenterDetail> presenters;

        @Override
        protected Boolean doInBackground(Void... voids) {
            String whereclause = new StringBuilder().append("station_id").append("=?").toString();
            String[] selectedArgs = {station_id};
            Boolean b = false;
            // getNumberOfRows is used as a yes/no check, so SetDetailsInList runs only when the
            // station has cached rows.
            if (DBMethods.getInstance(getActivity()).getNumberOfRows(ORTables.getInstance().TBL_PRESENTERS_URI, whereclause, selectedArgs)) {
                SetDetailsInList();
                presenters = tempListPresnters;
                b = true;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // With a connection, the first load starts one web refresh whether or not cached rows
            // were found; the reload after its reply does not start another. Only the cached
            // branch redraws the grid and dismisses the spinner.
            if (aBoolean) {
                if (objCallWebServiceTask == null && ConnectionDetector.isConnectingToInternet()) {
                    callWebService();
                }
                // Clearing and refilling keeps the same list object that the adapter and the click
                // handlers read from.
                presentersList.clear();
                presentersList.addAll(presenters);
                mPresenterAdapter.notifyDataSetChanged();
                if (progress != null) {
                    progress.dismiss();
                }

            } else {

                if (objCallWebServiceTask == null && ConnectionDetector.isConnectingToInternet()) {
                    callWebService();
                }
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sets the requested orientation to whichever orientation the device has just changed to;
        // any other orientation value leaves the request unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Downloads the station logo into the static drawable; the String parameters are not used.
     */
    public class GetDrawable extends AsyncTask<String, Void, Drawable> {

        @Override
        protected Drawable doInBackground(String... params) {
            try {
                URL url = new URL(objStation.getLogo());
                // When any of the caught exceptions occurs, this assignment is skipped, so
                // drawable keeps the no_img placeholder set in onCreate.
                drawable = Drawable.createFromStream(url.openStream(), "src");
            } catch (NullPointerException e) {

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the static field, so the result is the placeholder when loading failed.
            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            try {
                // The adapter is still null if the logo arrives before onViewCreated has run
                // initialise; the check skips the redraw then, and otherwise every row is rebound.
                if (mPresenterAdapter != null) {
                    mPresenterAdapter.notifyDataSetChanged();
                }
            } catch (NullPointerException e) {

            }
        }
    }
}
