/*
 * Shows the server's notification list. If the device is online, the list is fetched, cached in a
 * local table and then read back for display; offline it only shows a no-internet message. The
 * request carries the device's ANDROID_ID as device_token and goes through CallWebServiceTask,
 * which reports back to onApiFinishListener. On success the parsed items replace every row of the
 * notification table, and GetDetailsFromDataBase then reads the table on a background thread. Its
 * onPostExecute copies the rows into mlistnotification, the list the adapter holds, and refreshes
 * the view. Tapping a row opens its link in a viewer activity unless the link is "no_link".
 */
package com.sollenix.radioapp.fragments;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.adapter.NotificationAdapter;
import com.sollenix.radioapp.backgroundtask.CallWebServiceTask;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.model.Notification;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.response.NotificationResponse;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NotificationFragment extends BaseFragment {
    private TextView merrortext;
    private RecyclerView mrecycler;
    private String TAG = "NotificationFragment";
    GetDetailsFromDataBase getDetailsFromDataBaseTask;
    private List<Notification> mlistnotification;
    private List<Notification> templistnotification;
    private String secure_id;
    ConnectionDetector objDetector;
    private boolean isNetworkStatus = true;
    onApiFinish onApiFinishListener;
    CallWebServiceTask objCallWebServiceTask;
    private RecyclerView.Adapter madapter;
    private LinearLayoutManager mlinearlayoutmanager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's static toolbar views: shows iv_image and hides the search icon while
        // this screen is up.
        StationsActivity.iv_image.setVisibility(View.VISIBLE);
        StationsActivity.iv_search_image.setVisibility(View.GONE);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        secure_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID).trim();
        // Must run before callwebservice: initview calls setApiListner, and callwebservice passes
        // onApiFinishListener to the task when it builds it.
        initview(view);
        objDetector = new ConnectionDetector(getActivity());
        // Offline, neither the network nor the cached table is read, so the list stays empty and
        // only the message is shown.
        if (objDetector.isConnectingToInternet()) {
            callwebservice();
        } else {
            showMessage(getActivity(), R.string.no_internet);
            try{
                merrortext.setVisibility(View.VISIBLE);
                merrortext.setText(R.string.no_internet);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void callwebservice() {
        showLoadingDialog(getActivity());
        merrortext.setVisibility(View.GONE);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("device_token", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
        String URl = NetworkConstants.BASE_URL2 + "get-all-notifications/?timestamp=" + HelperMethods.getTime();
        // The task is given the listener reference it has at construction, so replacing
        // onApiFinishListener later would not reach this request.
        objCallWebServiceTask = new CallWebServiceTask(getActivity(), onApiFinishListener , hashMap);
        // "notification" is the tag passed back to every listener callback, and onSuccess acts
        // only when it matches, ignoring case.
        objCallWebServiceTask.execute(URl, "notification");
    }


    private void initview(View view) {
        merrortext = (TextView) view.findViewById(R.id.error_text);
        setApiListner();
        mlistnotification = new ArrayList<>();
        mrecycler = (RecyclerView) view.findViewById(R.id.mrecycler_notification);
        mrecycler.setHasFixedSize(true);
        mlinearlayoutmanager = new LinearLayoutManager(getActivity());
        mrecycler.setLayoutManager(mlinearlayoutmanager);
        // The adapter is given this same list instance, so later updates clear and refill it in
        // place rather than assigning a new list.
        madapter = new NotificationAdapter(getActivity(), mlistnotification);
        mrecycler.setAdapter(madapter);
        ((NotificationAdapter) madapter).setOnItemClickListener(new NotificationAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes mlistnotification. "no_link", in any case, means do nothing;
                // any other value is parsed as a Uri and opened with ACTION_VIEW.
                if (!mlistnotification.get(position).getNotif_link().equalsIgnoreCase("no_link")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(mlistnotification.get(position).getNotif_link()));
                    startActivity(i);
                }
            }
        });

    }


    private void setApiListner() {

        onApiFinishListener = new onApiFinish() {
            @Override
            public void onSuccess(String tag, String response) {
                if (tag.equalsIgnoreCase("notification")) {
                    hideaLoadingDialog();
                    Gson mgson = new Gson();
                    NotificationResponse objresponse = mgson.fromJson(response, NotificationResponse.class);
                    // With an empty data list the table is not touched and no read-back runs, so
                    // the screen keeps whatever it showed. The dialog was already hidden above,
                    // and insert errors are only printed.
                    if (objresponse.data.size() > 0) {
                        Log.d(TAG, "size greter than zero");
                        try {
                            insertAllDetailsInDB(objresponse.data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailed(String tag, String response) {
                hideaLoadingDialog();
                // Only this failure path shows the error text; JSON, timeout and server errors
                // just close the loading dialog.
                merrortext.setVisibility(View.VISIBLE);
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

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is reported to analytics only when a connection is detected, so offline
        // visits are not counted.
        if (objDetector.isConnectingToInternet())
            AnalyticsReport.getInstance(getActivity()).setAnalyticsScreenView("Notification Listing Page");

    }

    private void insertAllDetailsInDB(List<NotificationResponse.Data> data) {
        // Deletes every row first so the table holds exactly this response. For example, 3 items
        // in the response leave 3 rows however many were stored before.
        getActivity().getContentResolver().delete(ORTables.getInstance().TBL_NOTIFICATION_URI, null, null);
        ContentValues[] cvarray = new ContentValues[data.size()];
        for (int i = 0; i < data.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put("notificationid", data.get(i).notif_id);
            cv.put("notificationmessage", data.get(i).notif_message);
            cv.put("notificationlink", data.get(i).notif_link);
            cv.put("notificationdate", data.get(i).notif_date);
            cvarray[i] = cv;
        }
        // bulkInsert returns the number of rows inserted, and that number is only logged.
        int count = getActivity().getContentResolver().bulkInsert(ORTables.getInstance().TBL_NOTIFICATION_URI, cvarray);
        Log.d(TAG, "insertAllDetailsInDB" + count);
        // The list is filled from the table rather than the response, so the displayed dates go
        // through the elapsed-time formatting in SetDetailsInList.
        GetOfflineData();
    }

    private void GetOfflineData() {
        getDetailsFromDataBaseTask = new GetDetailsFromDataBase();
        getDetailsFromDataBaseTask.execute();
    }

    private class GetDetailsFromDataBase extends AsyncTask<Void, Void, Boolean> {
        private List<Notification> notifications;

        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean b = false;
            // The list is read only when getStationsCount returns true. Otherwise the result is
            // false, and onPostExecute shows the error text without touching the list or closing
            // the dialog.
            if (DBMethods.getInstance(getActivity()).getStationsCount()) {
                try {
                    SetDetailsInList();
                    // If SetDetailsInList throws, notifications stays null but the result is still
                    // true, so onPostExecute hides the error and redraws the old list.
                    notifications = templistnotification;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                b = true;
            }

            return b;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A null here means the read failed, and the previous contents are kept rather than
            // cleared.
            if (notifications != null) {
                mlistnotification.clear();
                mlistnotification.addAll(notifications);
            }
            if (aBoolean) {
                hideaLoadingDialog();
                merrortext.setVisibility(View.GONE);
                madapter.notifyDataSetChanged();
            } else {

                try{
                    merrortext.setVisibility(View.VISIBLE);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * This reads into a temporary list, which GetDetailsFromDataBase copies into mlistnotification
     * on the main thread, where the adapter reads it; the adapter keeps its list reference.
     */
    private void SetDetailsInList() {
        templistnotification = new ArrayList<>();
        Cursor cur = DBMethods.getInstance(getActivity()).getNotificatioList();
        while (cur.moveToNext()) {
            String _notificaion_id = cur.getString(cur.getColumnIndex("notificationid"));
            String _notificaion_message = cur.getString(cur.getColumnIndex("notificationmessage"));
            String _notification_link=cur.getString(cur.getColumnIndex("notificationlink"));
            // The stored date string is turned into a Date and then into elapsed-time text, which
            // is what the row shows instead of the raw date.
            Date date = HelperMethods.DateTimetoMillisecond(cur.getString(cur.getColumnIndex("notificationdate")));
            String _notificaion_date = HelperMethods.getElapsedTime(date);

            Notification objnotification = new Notification(_notificaion_id, _notificaion_message, _notification_link,_notificaion_date);
            templistnotification.add(objnotification);
        }
        cur.close();

    }


}
