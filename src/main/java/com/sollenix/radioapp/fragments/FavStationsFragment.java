/*
 * Shows the user's favourite radio stations from the local database, as a list on phones or a
 * two-column grid on tablets, and lets the user play, open or remove each one. onViewCreated wires
 * the callbacks, builds the adapter around listStations and starts GetDetailsFromDataBase, which
 * reads active favourites off the main thread and refills that shared list. After the first
 * successful load, the stations' page ids go to CallFBPageLikeCount, and its reply is parsed into
 * per-station like counts, saved, and followed by one more reload. Removing a favourite goes
 * through a confirmation RMSDialog whose listener deletes the like row, clears the station's
 * favourite flag and drops the item from the list.
 */
package com.sollenix.radioapp.fragments;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationDetailActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.adapter.FavStationsAdapter;
import com.sollenix.radioapp.adapter.FavStationsTabAdapter;
import com.sollenix.radioapp.backgroundtask.CallFBPageLikeCount;
import com.sollenix.radioapp.callback.OnFavouriteChangeListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.HelperMethods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavStationsFragment extends BaseFragment {
    private String TAG = "FavStationsFragment";
    private Activity mactivity;
    private RecyclerView mrecyclerview;
    private RecyclerView.LayoutManager mLayoutManager;
    private FavStationsAdapter mStationsAdapter;
    private FavStationsTabAdapter mStationsTabAdapter;
    /**
     * listStations is the one list both adapters and all callbacks index into, and it is only
     * touched on the main thread. tempListStations is filled on the background thread by
     * getDetailsFromDB.
     */
    private List<Stations> listStations, tempListStations;
    GetDetailsFromDataBase getDetailsFromDataBaseTask;
    RMSDialog rmsDialog;
    /**
     * Set by ondislike and read by the dialog's positive button, so it must still match the list
     * when the user confirms.
     */
    private int deletePosition;
    OnFavouriteChangeListener onFavouriteChangeListener;
    private TextView tvErrorMessage;
public rmsDialogClickListner rmsClickListenr;
    CallFBPageLikeCount objcallCallFBPageLikeCount;
    onApiFinish apiFinish;
    /**
     * Cleared before the first like-count request, so the reload that follows the reply does not
     * start another request.
     */
    private boolean isFirstTime = true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         StationsActivity.iv_image.setVisibility(View.VISIBLE);
        // With the line above, this shows the static iv_image of StationsActivity and hides its
        // search image. Those static views must already be set by that activity, or this throws.
        StationsActivity.iv_search_image.setVisibility(View.GONE);

        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(Color.parseColor("#000000"));

        }

        return inflater.inflate(R.layout.fragment_fav_station, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. apiFinish must exist before any like-count request, and initialise must
        // create listStations and the adapter before the database task posts its result into them.
        setApiFinishListener();
        initialise(view);
        GetOfflineData();

    }

    private void setApiFinishListener() {
        // Only a successful reply tagged FROM_FB_FOLLOWER is acted on. Failures, JSON errors,
        // timeouts and server errors fall into empty methods, so stored counts stay as they are
        // and no reload follows.
        apiFinish = new onApiFinish() {
            @Override
            public void onSuccess(String callerTag, String response) {
                // This tag must match the second argument passed to execute in
                // callFBPageLikeCountWebService.
                if (callerTag.equalsIgnoreCase("FROM_FB_FOLLOWER")) {
                       fetchAndSaveFollowerCount(response);
                }
            }

            @Override
            public void onFailed(String callerTag, String response) {

            }

            @Override
            public void onJsonError(String callerTag, String response) {

            }

            @Override
            public void onConnectionTimeOUt(String callerTag, String response) {

            }

            @Override
            public void onServerError(String callerTag, String response) {

            }
        };
    }
    /**
     * Expects a JSON object keyed by page id, each value holding an int "likes". For example,
     * {"123":{"likes":40}} finds the station whose fbpage_id equals "123" (ignoring case) and
     * saves "40" against its station id through DBMethods.
     */
    private void fetchAndSaveFollowerCount(String response) {
        try {
            String stationId="";
            JSONObject json = new JSONObject(response);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // getJSONObject or getInt throws JSONException on a missing or non-numeric value.
                // That ends the loop at this key, and the counts already saved stay saved.
                int likecount = json.getJSONObject(key).getInt("likes");
                // This scans every station. If several share a page id, the last match wins.
                for (Stations s : listStations) {
                    if (s.getFbpage_id().equalsIgnoreCase(key)) {
                        stationId = s.getStation_id();
                    }
                }
                Log.d("fix","likecount"+likecount+"stationId "+stationId);
                DBMethods.getInstance(getActivity()).saveLikeCount(stationId, String.valueOf(likecount));
            }
        }catch (JSONException je) {
            Log.d(TAG, je.getMessage());
        }
       // Runs after success and after a JSON error alike. Because isFirstTime is already false by
       // now, this reload shows the new counts without requesting them again.
       GetOfflineData();
    }
    private void callFBPageLikeCountWebService() {
        Log.d("Jordan","callFBPageLikeCount");
        // nothing to request when no active favourite is left
        if (listStations.isEmpty()) {
            return;
        }
        String fbPageIds = "";
        for (int i = 0; i < listStations.size(); i++) {
            listStations.get(i).getStation_id();
            String fbpages = listStations.get(i).getFbpage_id();
            fbPageIds += fbpages + ",";
        }
        Log.d("fbpages", "callFBPageLikeCount" + fbPageIds);
        // Drops the trailing comma. Ids "a" and "b" build "a,b," and become "a,b". The empty check
        // above keeps this from calling substring(0, -1) on an empty string, which would throw.
        fbPageIds = fbPageIds.substring(0,fbPageIds.length() - 1);
        Log.d("fbpages", " Final Out : " + fbPageIds);


        // A new task is needed per call because an AsyncTask instance runs only once. It is kept
        // in a field so onStop can cancel it.
        objcallCallFBPageLikeCount = new CallFBPageLikeCount(getActivity(),apiFinish);
        objcallCallFBPageLikeCount.execute(fbPageIds, "FROM_FB_FOLLOWER");

    }

    /**
     * Builds one of two setups, chosen by HelperMethods.isTablet: a tablet grid with
     * FavStationsTabAdapter or a phone list with FavStationsAdapter. Each gets a matching
     * delete-confirmation listener, and only the adapter of the chosen branch is created.
     */
    private void initialise(View view) {
        boolean tabletSize = HelperMethods.isTablet(getActivity());
        tvErrorMessage = (TextView) view.findViewById(R.id.error_text);

        if (tabletSize) {
            // The listener must exist before the adapter is built, because the adapter constructor
            // receives the field's current value and would otherwise get null.
            setFavouriteApiListener();
            listStations = new ArrayList<>();
            mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel);
            mStationsTabAdapter = new FavStationsTabAdapter(getActivity(), listStations, onFavouriteChangeListener);
            mrecyclerview.setHasFixedSize(true);
            GridLayoutManager gm = new GridLayoutManager(getActivity(), 2);
            mrecyclerview.setLayoutManager(gm);
            // A position equal to listStations.size(), one past the last station, spans both
            // columns. Every other position takes one. With 3 stations, position 3 gets span 2.
            gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position == listStations.size() ? 2 : 1);
                }
            });
            mrecyclerview.setAdapter(mStationsTabAdapter);
            mStationsTabAdapter.setOnItemClickListener(new FavStationsTabAdapter.OnShowItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Only stations whose isActive is "yes" (any case) open the detail screen.
                    // Others show the no_onair message.
                    if(listStations.get(position).isActive().equalsIgnoreCase("yes")){
                        Intent intent = new Intent(getActivity(), StationDetailActivity.class);
                        Bundle b = new Bundle();
                        b.putString("from", "stations");
                        b.putSerializable("station", listStations.get(position));
                        intent.putExtras(b);
                        startActivity(intent);
                    }else {
                        showMessage(getActivity(), R.string.no_onair);
                    }
                }
            });

            // Kept in a field because ondislike passes it to the RMSDialog it creates.
            rmsClickListenr=new rmsDialogClickListner() {
                @Override
                public void onPositiveButtonClick() {
                    String SELECTION = "station_id" + "=?";
                    // The station id is read from deletePosition before the item is removed below,
                    // so the row deleted from the like table and the row updated in the stations
                    // table are both that station's.
                    String[] ARG = {listStations.get(deletePosition).getStation_id()};
                    getActivity().getContentResolver().delete(ORTables.getInstance().TBL_STATION_LIKE_URI, SELECTION, ARG);
                    ContentValues cv = new ContentValues();
                    cv.put("is_favourite", false);
                    cv.put("like_order", 100);
                    getActivity().getContentResolver().update(ORTables.getInstance().TBL_STATIONS_URI, cv, SELECTION, ARG);
                    // The list changes only after both database writes, keeping the UI in step
                    // with stored favourites. When the last item goes, the error text is shown in
                    // place of an empty grid.
                    listStations.remove(deletePosition);
                    mStationsTabAdapter.notifyDataSetChanged();
                    if(listStations.size()==0){
                        tvErrorMessage.setVisibility(View.VISIBLE);}
                    rmsDialog.dismiss();
                }

                @Override
                public void onNegativeButtonClick() {
                    rmsDialog.dismiss();
                }
            };

        } else {
            setFavouriteApiListener();
            listStations = new ArrayList<>();
            mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel);
            mStationsAdapter = new FavStationsAdapter(getActivity(), listStations, onFavouriteChangeListener);
            mrecyclerview.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mrecyclerview.setLayoutManager(mLayoutManager);
            mrecyclerview.setAdapter(mStationsAdapter);
            // Row taps registered here do nothing on phones. Play, remove and pause go through
            // onFavouriteChangeListener.
            mStationsAdapter.setOnItemClickListener(new FavStationsAdapter.OnShowItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });

            rmsClickListenr=new rmsDialogClickListner() {
                @Override
                public void onPositiveButtonClick() {
                    String SELECTION = "station_id" + "=?";
                    String[] ARG = {listStations.get(deletePosition).getStation_id()};
                    getActivity().getContentResolver().delete(ORTables.getInstance().TBL_STATION_LIKE_URI, SELECTION, ARG);
                    ContentValues cv = new ContentValues();
                    cv.put("is_favourite", false);
                    cv.put("like_order", 100);
                    getActivity().getContentResolver().update(ORTables.getInstance().TBL_STATIONS_URI, cv, SELECTION, ARG);
                    listStations.remove(deletePosition);
                    mStationsAdapter.notifyDataSetChanged();
                    if(listStations.size()==0){
                        tvErrorMessage.setVisibility(View.VISIBLE);
                        }
                    rmsDialog.dismiss();
                }

                @Override
                public void onNegativeButtonClick() {
                    rmsDialog.dismiss();
                }
            };

        }

    }

    private void setFavouriteApiListener() {
        // The adapters report three actions through this listener. onlike starts PlayerActivity
        // for the station, ondislike asks for delete confirmation, and onItemClick pauses
        // playback.
        onFavouriteChangeListener = new OnFavouriteChangeListener() {
            @Override
            public void onlike(int position) {
                boolean tabletSize = HelperMethods.isTablet(getActivity());
                if (tabletSize) {
                        // The position is stored in AppSession before PlayerActivity starts, and
                        // the adapter is refreshed afterwards. Each branch refreshes only the
                        // adapter that initialise created.
                        AppSession.getInstance().setFavoritePlay(position);
                        Log.d("favstation", "position" + AppSession.getInstance().getFavoritePlay());
                        Intent intent = new Intent(getActivity(), PlayerActivity.class);
                        Bundle b = new Bundle();
                        b.putString("from", "stations");
                        b.putBoolean("from_noitfication", false);
                        b.putFloat("volumevalue",1);
                        b.putSerializable("station", listStations.get(position));
                        intent.putExtras(b);
                        startActivity(intent);
                        mStationsTabAdapter.notifyDataSetChanged();
                } else {

                    AppSession.getInstance().setFavoritePlay(position);
                    Log.d("favstation", "position" + AppSession.getInstance().getFavoritePlay());
                    Intent intent = new Intent(getActivity(), PlayerActivity.class);
                    Bundle b = new Bundle();
                    b.putString("from", "stations");
                    b.putBoolean("from_noitfication", false);
                    b.putFloat("volumevalue",1);
                    b.putSerializable("station", listStations.get(position));
                    intent.putExtras(b);
                    startActivity(intent);
                    mStationsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void ondislike(int position) {
                // The position is stored before the dialog appears because rmsClickListenr reads
                // deletePosition when the user confirms.
                deletePosition = position;
                  rmsDialog = new RMSDialog(getActivity(), rmsClickListenr,"Confirm Delete","Do you want to remove this from favourite");
                 rmsDialog.show();

            }

            @Override
            public void onItemClick(int position) {

                // -1 clears the stored favourite position before the pause request goes to
                // PlayerService.
                AppSession.getInstance().setFavoritePlay(-1);
                Intent serviceIntent = new Intent(getActivity(), PlayerService.class);
                serviceIntent.setAction("com.sollenix.radioapp.pause");
                getActivity().startService(serviceIntent);
                StationsActivity.stopImage();

                boolean tabletSize = HelperMethods.isTablet(getActivity());
                if (tabletSize) {
                    // The pause broadcast and the adapter refresh happen only when AppSession
                    // reports the widget as active. Otherwise only the service is told to pause.
                    if (AppSession.getInstance().getWidgetActive()) {
                        Intent intent = new Intent("com.sollenix.radioapp.pause");
                        intent.putExtra("from", "PlayerActivity");
                        getActivity().sendBroadcast(intent);
                        mStationsTabAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (AppSession.getInstance().getWidgetActive()) {
                        Intent intent = new Intent("com.sollenix.radioapp.pause");
                        intent.putExtra("from", "PlayerActivity");
                        getActivity().sendBroadcast(intent);
                        mStationsAdapter.notifyDataSetChanged();
                    }
                }

            }
        };
    }

    private void GetOfflineData() {
        // A fresh task each time, since an executed AsyncTask cannot be executed again.
        getDetailsFromDataBaseTask = new GetDetailsFromDataBase();
        getDetailsFromDataBaseTask.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("favstation", "on resume");

        // Uses the same isTablet test as initialise, so only the adapter that exists is refreshed.
        boolean tabletSize = HelperMethods.isTablet(getActivity());
        if (tabletSize) {
            mStationsTabAdapter.notifyDataSetChanged();
        } else {
            mStationsAdapter.notifyDataSetChanged();
        }
    }

    //get station details from data base
    private void getDetailsFromDB() {
        // Rows are collected in a separate list; GetDetailsFromDataBase copies it into
        // listStations on the main thread. The adapters hold listStations itself, so it is
        // cleared and refilled, never reassigned.
        tempListStations = new ArrayList<>();
        // Runs on the background thread from doInBackground, so nothing here touches views or
        // listStations.
        Cursor cur = DBMethods.getInstance(getActivity()).getFavouriteStations();
        while (cur.moveToNext()) {
            String _stationId = cur.getString(cur.getColumnIndex("station_id"));
            String _location = cur.getString(cur.getColumnIndex("location"));
            String _logo = cur.getString(cur.getColumnIndex("logo"));
            String _stDesc = cur.getString(cur.getColumnIndex("station_desc"));
            String _stName = cur.getString(cur.getColumnIndex("station_name"));
            String _stStreamUrl = cur.getString(cur.getColumnIndex("stream_url"));
            String _is_active = cur.getString(cur.getColumnIndex("is_active"));
            String _fbCount = cur.getString(cur.getColumnIndex("station_follower_count"));
            String _fbpageid=cur.getString(cur.getColumnIndex("fbpage_id"));
            Stations objStation = new Stations(_stationId, _location, _logo, _stDesc, _stName, _stStreamUrl, 1, _fbCount, _is_active,_fbpageid);
            // Favourites whose is_active is not "Yes" (any case) are dropped. So a load can
            // succeed, via the true result, yet show an empty list.
            if (objStation.isActive().equalsIgnoreCase("Yes")) {
                tempListStations.add(objStation);
            }
        }
        // An exception above skips this and is swallowed by the caller.
        cur.close();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A task cancelled here does not get onPostExecute, so the list and views are not touched
        // after the fragment stops.
        if (getDetailsFromDataBaseTask != null && getDetailsFromDataBaseTask.getStatus() == AsyncTask.Status.RUNNING) {
            getDetailsFromDataBaseTask.cancel(true);
        }
        if (objcallCallFBPageLikeCount != null && objcallCallFBPageLikeCount.getStatus() == AsyncTask.Status.RUNNING) {
            objcallCallFBPageLikeCount.cancel(true);
        }
    }

    /**
     * Returns whether DBMethods reports liked stations. The loaded rows travel in the stations
     * field, which onPostExecute copies into listStations on the main thread.
     */
    private class GetDetailsFromDataBase extends AsyncTask<Void, Void, Boolean> {
        /**
         * Stays null when there are no liked stations or the read threw, and onPostExecute then
         * leaves listStations as it was.
         */
        private List<Stations> stations;

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result;
            if (DBMethods.getInstance(getActivity()).getLikedStationsCount()) {
                try {
                    getDetailsFromDB();
                    stations = tempListStations;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = true;
            } else {
                // With no liked stations, the list is left untouched and the error message is
                // shown.
                result = false;
            }


            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // listStations is cleared and refilled rather than reassigned, so the adapters keep
            // the same reference.
            if (stations != null) {
                listStations.clear();
                listStations.addAll(stations);
            }
            boolean tabletSize = HelperMethods.isTablet(getActivity());
            if (tabletSize) {
                if (aBoolean) {
                    tvErrorMessage.setVisibility(View.GONE);
                    mStationsTabAdapter.notifyDataSetChanged();
                    // Only the first successful load asks for like counts. Later loads, including
                    // the one fetchAndSaveFollowerCount triggers, just refresh the adapter.
                    if(isFirstTime) {
                        isFirstTime = false;
                        callFBPageLikeCountWebService();
                    }
                } else {
                    tvErrorMessage.setVisibility(View.VISIBLE);

                }
            } else {
                if (aBoolean) {
                    tvErrorMessage.setVisibility(View.GONE);
                    mStationsAdapter.notifyDataSetChanged();
                    if(isFirstTime) {
                        isFirstTime = false;
                        callFBPageLikeCountWebService();
                    }
                } else {
                    tvErrorMessage.setVisibility(View.VISIBLE);
                }
            }

        }

    }
}
