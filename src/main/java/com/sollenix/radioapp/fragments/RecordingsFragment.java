/*
 * Lists the audio files kept in the AudioRecorder folder of external storage and lets the user
 * play, stop or delete each one. Once read permission is held, at view creation or after the
 * runtime request is granted, loadRecordings fills listRecordings and initialise wires the
 * RecyclerView adapter and two listeners over that same list. Play and stop send intents to
 * PlayerService carrying the file's full path. Delete stores the tapped position in _position and
 * opens a confirmation dialog; on confirm it removes both the file and its list entry.
 */
package com.sollenix.radioapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.adapter.RecordingsAdapter;
import com.sollenix.radioapp.callback.OnRecordingsItemClickListener;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.model.Recordings;
import com.sollenix.radioapp.model.Show;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordingsFragment extends BaseFragment{

    /**
     * Position tapped in onDelete, read later by the dialog's confirm handler, so a pending
     * confirmation acts on the most recently tapped row.
     */
    private int _position;
    private Activity mactivity;
    OnRecordingsItemClickListener onrecordClickListener;
    public rmsDialogClickListner rmsClickListenr;
    RMSDialog rmsDialog;
    /**
     * Static, so it is shared by every instance and replaced each time a view is created; onResume
     * relies on onViewCreated having set it first.
     */
    private static ConnectionDetector connectionDetector;
    private String LOG_TAG = "ShowsFragment";

    private TextView mError_text;
    private RecyclerView mrecyclerview;

    private RecordingsAdapter mRecordingsAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private List<Show> mStationshow_items;
    private static final String CURRENT_PLAYING = "record";
    private static final String AUDIO_RECORDER_FOLDER = "AudioRecorder";
    private List<Recordings> listRecordings;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recordings, container, false);
        Log.d(LOG_TAG, "shows onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // A fresh list per view creation, so a recreated view does not keep entries from the
        // previous one.
        listRecordings =new ArrayList<>();
        connectionDetector = new ConnectionDetector(getActivity());
        // The list is filled and the views are wired here when read permission is already held,
        // otherwise in onRequestPermissionsResult once it is granted.
        if (isStoragePermissionGranted()) {
            loadRecordings();
            initialise(view);
        }
    }


    //permission is accessing the file from storage

    public boolean isStoragePermissionGranted() {

        // Returns true below API 23, where permissions come with installation. On newer versions
        // it also fires the runtime request (code 1) when read access is missing and returns
        // false, so the caller defers loading to the result callback.
        boolean isGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                isGranted = false;

            }
        }
        return isGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, matching the single permission requested;
        // getView is used because the view passed to onViewCreated is not kept.
        if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
            loadRecordings();
            initialise(getView());
        }else{
            // On refusal nothing is loaded and the list views are never wired.
            Toast.makeText(getActivity(),"Sorry the permission is not granted for the record ",Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The screen view is reported only while a connection is available.
        if(connectionDetector.isConnectingToInternet()) {
            AnalyticsReport.getInstance(getActivity()).setAnalyticsScreenView("Recordings Listing Page");
        }
    }

    //Inialising the data
    private void initialise(View view) {

        // Row callbacks from the adapter; each position indexes listRecordings, the same list the
        // adapter was given.
        onrecordClickListener= new OnRecordingsItemClickListener() {
            @Override
            public void onPlay(int position) {
                Intent serviceIntent = new Intent(getActivity(), PlayerService.class);
                // The action and extras of this startService intent are what PlayerService
                // receives; the adapter is refreshed afterwards so rows can redraw their state.
                serviceIntent.setAction("com.sollenix.radioapp.init");
                Bundle b = new Bundle();
                b.putString("from", "recordings");
                // The full path built in loadRecordings is passed as the stream URL.
                b.putString("streamurl", listRecordings.get(position).getDataSource());
                serviceIntent.putExtras(b);
                getActivity().startService(serviceIntent);
                mRecordingsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStop(int position) {
                Intent serviceIntent = new Intent(getActivity(), PlayerService.class);
                // Same intent shape as onPlay but with the close action.
                serviceIntent.setAction("com.sollenix.radioapp.close");
                Bundle b = new Bundle();
                b.putString("from","recordings");
                b.putString("streamurl", listRecordings.get(position).getDataSource());
                serviceIntent.putExtras(b);
                getActivity().startService(serviceIntent);
                mRecordingsAdapter.notifyDataSetChanged();

            }

            @Override
            public void onDelete(int position) {
                _position=position;
                // rmsClickListenr is read here at tap time, not when this listener is built, so it
                // has already been assigned below by the time any delete is tapped.
                rmsDialog = new RMSDialog(getActivity(), rmsClickListenr , "Confirm Delete","Do you want to remove this from recordings");
                rmsDialog.show();
            }


        };

        // Handlers for the confirmation dialog opened by onDelete; both dismiss it.
        rmsClickListenr= new rmsDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                String filepath = Environment.getExternalStorageDirectory().getPath();
                // Rebuilds the same path loadRecordings listed, from the stored file name.
                File file = new File(filepath ,AUDIO_RECORDER_FOLDER + "/" + listRecordings.get(_position).getFile_location());
                Log.d("delete","file : "+filepath+"/"+AUDIO_RECORDER_FOLDER+"/"+listRecordings.get(_position));
                file.delete();
                // The entry at the stored index is removed and the adapter refreshed; for example,
                // deleting row 2 of 5 shifts rows 3 and 4 up to 2 and 3.
                listRecordings.remove(_position);
                mRecordingsAdapter.notifyDataSetChanged();
                // When the last recording is removed the empty-state text is shown again.
                if(listRecordings.size()==0){
                    mError_text.setVisibility(View.VISIBLE);
                }
                rmsDialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick() {
                rmsDialog.dismiss();
            }
        };

        mStationshow_items = new ArrayList<>();
        mError_text = (TextView) view.findViewById(R.id.error_text);
        // The empty-state text is hidden only when something was loaded; otherwise its visibility
        // is left as the layout sets it.
        if(listRecordings.size()>0){
            mError_text.setVisibility(View.GONE);
        }
        mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel);
        mRecordingsAdapter = new RecordingsAdapter(getActivity(), listRecordings,onrecordClickListener);
        Log.d(LOG_TAG, "shows onViewCreated" + mStationshow_items.size());
        // Tells RecyclerView its own size does not change with adapter contents, so item changes
        // need not trigger a relayout of the list itself.
        mrecyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mrecyclerview.setLayoutManager(mLayoutManager);
        mrecyclerview.setAdapter(mRecordingsAdapter);

        // Tapping a row body does nothing here; play, stop and delete go through
        // onrecordClickListener.
        mRecordingsAdapter.setOnItemClickListener(new RecordingsAdapter.OnShowItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });



    }




    private void loadRecordings() {

        // Each file directly in this folder becomes one Recordings entry holding its full path,
        // used for playback, and its bare name, used to rebuild the path on delete.
        String path = Environment.getExternalStorageDirectory().toString()+"/"+AUDIO_RECORDER_FOLDER;
        Log.d("Files", "Path: " + path);
        File f = new File(path);
        File file[] ;
        try {
            // A missing folder leaves the list empty, so initialise does not hide the empty-state
            // text.
            if(f.exists()) {
                file = f.listFiles();
                if (file.length > 0) {
                    Log.d("Files", "Size: " + file.length);
                    // Walks the array from the end, so the list holds files in reverse of the
                    // order listFiles returned; with names a, b, c the list becomes c, b, a.
                    for (int i = file.length-1; i >= 0; i--) {
                        Recordings objRecordings = new Recordings();
                        objRecordings.setDataSource(path + "/" + file[i].getName());
                        objRecordings.setFile_location(file[i].getName());
                        Log.d("Files", "FileName:" + file[i].getName());
                        listRecordings.add(objRecordings);

                    }
                }
            }
        }catch (Exception e){
            // Any exception during listing is printed, and entries added before it stay in the
            // list.
            e.printStackTrace();
        }

    }

}
