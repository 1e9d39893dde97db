/*
 * Lists the recordings of one station and opens the player for the recording the user taps.
 * onCreateView reads the station id, logo URL and Stations object from the arguments into static
 * fields. It also shows a loading dialog and starts GetDrawable to fetch the logo. onViewCreated
 * builds the API listener, sends the recordings request for the station id and connects the
 * RecyclerView to the mrecordedshow list. On success the JSON becomes Recordedshow objects that
 * are added to that list before the adapter refreshes; each error callback hides the dialog and
 * shows error_text.
 */
package com.sollenix.radioapp.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.adapter.RecordedDetailAdapter;
import com.sollenix.radioapp.backgroundtask.CallCityZenWebServiceTask;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.model.Recordedshow;
import com.sollenix.radioapp.model.RecorderdPresenters;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.response.RecordedshowResponse;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class RecordingsDetailFragment extends BaseFragment {

    private RecyclerView mrecyclerview;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecordedDetailAdapter mrecordedshowadapter;
    CallCityZenWebServiceTask objCallWebServiceTask;
    private List<Recordedshow> mrecordedshow;
    private List<RecorderdPresenters> mRecordedPresenters;
    private onApiFinish onApiFinishListener;
    /**
     * Static, so the detector is shared across instances; onCreateView replaces it each time.
     */
    private static ConnectionDetector connectionDetector;
    /**
     * Static logo set by GetDrawable, which leaves it unchanged when a load fails.
     */
    public static Drawable drawable;
    /**
     * Request parameter name under which callwebservice sends the station id.
     */
    private static String ARG_PARAM1 = "station_id";
    /**
     * Static, so these values are shared by every instance and overwritten on each getValues call.
     */
    private static String station_id, station_logo;
    public static Stations objStation;
    private TextView error_text;
    private static String station_name;
    /**
     * Set again for each recording in onSuccess, using the URL chosen by SDK level.
     */
    private String _stream_url;

    public RecordingsDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getValues has to run before GetDrawable and before the toolbar title is set, because
        // both read the static fields it fills.
        showLoadingDialog(getActivity());
        getValues();
        GetDrawable getDrawable = new GetDrawable();
        getDrawable.execute();
        StationsActivity.base_toolbar_title.setText(station_name);
        connectionDetector = new ConnectionDetector(getActivity());
        return inflater.inflate(R.layout.fragment_recordings_detail, container, false);
    }


    /**
     * Requires arguments that hold st_id, st_logo and a non-null station under the keys
     * RecordedShowsFragment puts there.
     */
    private void getValues() {
        station_id = getArguments().getString("st_id");
        objStation = (Stations) getArguments().getSerializable("station");
        station_name = objStation.getStation_name();
        station_logo = getArguments().getString("st_logo");
    }


    private void intiView() {
        // The adapter receives mrecordedshow itself, so onSuccess can add to that list and then
        // only needs notifyDataSetChanged.
        mrecordedshowadapter = new RecordedDetailAdapter(getActivity(), mrecordedshow);
        mrecyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mrecyclerview.setLayoutManager(mLayoutManager);
        mrecyclerview.setAdapter(mrecordedshowadapter);

        mrecordedshowadapter.setOnItemClickListener(new RecordedDetailAdapter.onRecordedItemClickListner() {
            @Override
            public void onItemClick(int position) {
                // Each tap starts PlayerActivity with the tapped recording and its station, marked
                // as coming from recorded shows and not from a notification, with volume 1.0.
                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                Bundle b = new Bundle();
                b.putString("from", "recorded_shows");
                b.putBoolean("from_noitfication", false);
                b.putFloat("volumevalue", 1.0F);
                b.putSerializable("Records", mrecordedshow.get(position));
                b.putSerializable("station", objStation);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends station_id under the station_id key to the recordings path of CITYZEN_URL; onSuccess
     * checks for the tag FROM_RECORDEDSHOW before it parses anything.
     */
    private void callwebservice() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(ARG_PARAM1, station_id);
        String URL = NetworkConstants.CITYZEN_URL + "recordings";
        objCallWebServiceTask = new CallCityZenWebServiceTask(
                getActivity(), onApiFinishListener, hashMap);
        objCallWebServiceTask.execute(URL, "FROM_RECORDEDSHOW");
    }

    private void setApiListener() {
        // This must be built before callwebservice, which passes onApiFinishListener to the task
        // when constructing it.
        onApiFinishListener = new onApiFinish() {
            @Override
            public void onSuccess(String Tag, String response) {
                Log.d("recorded_show", " " + response);
                // A response with any other tag is ignored, and the loading dialog stays visible.
                if (Tag.equalsIgnoreCase("FROM_RECORDEDSHOW")) {
                    Gson gson = new Gson();
                    RecordedshowResponse objResponse = gson.fromJson(response, RecordedshowResponse.class);
                    for (int j = 0; j < objResponse.data.size(); j++) {
                        // each recording keeps its own presenters list
                        mRecordedPresenters = new ArrayList<>();
                        for (int k = 0; k < objResponse.data.get(j).presenters.size(); k++) {
                            RecorderdPresenters objPresenterResponse = new RecorderdPresenters(
                                    objResponse.data.get(j).presenters.get(k).presenter_name,
                                    objResponse.data.get(j).presenters.get(k).presenter_image_url

                            );
                            mRecordedPresenters.add(objPresenterResponse);

                        }
                        // Devices below API 19 get the RTSP URL and newer devices the HTTP URL;
                        // for example, a device on API 18 plays rtsp_url.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            _stream_url = objResponse.data.get(j).rtsp_url;
                        } else {
                            _stream_url = objResponse.data.get(j).http_url;
                        }


                        Recordedshow objRecordedShow = new Recordedshow(
                                objResponse.data.get(j).recording_id,
                                objResponse.data.get(j).end_time,
                                _stream_url,
                                objResponse.data.get(j).start_time,
                                objResponse.data.get(j).title,
                                objResponse.data.get(j).station_id,
                                objResponse.data.get(j).show_name,
                                objResponse.data.get(j).show_desc,
                                objResponse.data.get(j).show_image_url,
                                mRecordedPresenters
                        );
                        // Recordings are added to the existing list, so a second successful
                        // response would add to the rows already present.
                        mrecordedshow.add(objRecordedShow);
                    }
                    // initialise shows error_text when no recordings came back and otherwise
                    // refreshes the adapter.
                    initialise(mrecordedshow);
                    hideaLoadingDialog();


                }
            }

            @Override
            public void onFailed(String Tag, String response) {

                error_text.setVisibility(View.VISIBLE);
                // Failure shows both the inline error text and a toast naming the station.
                Toast.makeText(getActivity(), "Recorded shows are not available for " + objStation.getStation_name(), Toast.LENGTH_LONG).show();
                hideaLoadingDialog();
            }

            @Override
            public void onJsonError(String Tag, String response) {
                hideaLoadingDialog();
                error_text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onConnectionTimeOUt(String Tag, String response) {
                hideaLoadingDialog();
                error_text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onServerError(String Tag, String response) {
                hideaLoadingDialog();
                error_text.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics event is labelled with the station name and sent only while online;
        // connectionDetector is set in onCreateView, which runs before onResume.
        if (connectionDetector.isConnectingToInternet()) {
            AnalyticsReport.getInstance(getActivity()).setAnalyticsEvent("Recorded show", objStation.getStation_name());
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setApiListener();
        callwebservice();
        mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel);
        error_text = (TextView) view.findViewById(R.id.error_text);
        error_text.setVisibility(View.GONE);
        // mrecordedshow must exist before intiView, which passes it to the adapter.
        mrecordedshow = new ArrayList<>();
        // Placeholder only; onSuccess assigns a fresh presenters list for each recording.
        mRecordedPresenters = new ArrayList<>();
        intiView();
    }

    /**
     * The parameter shadows the field, and onSuccess passes the field, so both refer to the same
     * list.
     */
    public void initialise(List<Recordedshow> mrecordedshow) {
        Log.d("recordedshowAdapter", "recorded size" + mrecordedshow.size());
        if (mrecordedshow.isEmpty()) {
            error_text.setVisibility(View.VISIBLE);
        } else {
            error_text.setVisibility(View.GONE);
            mrecordedshowadapter.notifyDataSetChanged();
        }
    }


    public class GetDrawable extends AsyncTask<String, Void, Drawable> {

        @Override
        protected Drawable doInBackground(String... params) {

            try {
                // station_logo comes from the arguments; a malformed URL or a failed read is
                // logged, and drawable keeps its previous value.
                URL url = new URL(station_logo);
                // The logo is stored in the static field and that field is returned, so a failed
                // load returns the last logo any instance fetched, or null if none was fetched.
                drawable = Drawable.createFromStream(url.openStream(), "src");
            } catch (NullPointerException e) {

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            try {
                // The adapter is only created in intiView during onViewCreated; the null check
                // skips the refresh if the logo finishes first, and a NullPointerException here is
                // swallowed.
                if (mrecordedshowadapter != null)
                    mrecordedshowadapter.notifyDataSetChanged();
            } catch (NullPointerException e) {
            }

        }
    }

}
