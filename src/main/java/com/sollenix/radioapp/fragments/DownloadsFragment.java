/*
 * Lists the audio files in the "podcasts" folder under the public Music directory and lets the
 * user play, stop or delete each one. When the view is created it checks read-storage permission.
 * If that is granted, loadDownloads fills listRecordings first and initview then builds the
 * RecyclerView and a DownloadsAdapter over that same list, so list and adapter positions match.
 * Play and stop send PlayerService intents carrying the file path. Delete goes through a confirm
 * dialog, whose positive button uses the index saved in _position to remove both the file and its
 * list entry.
 */
package com.sollenix.radioapp.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.adapter.DownloadsAdapter;
import com.sollenix.radioapp.callback.OnRecordingsItemClickListener;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.model.Download;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadsFragment extends BaseFragment {
    /**
     * Static, so it is shared by every instance; each onViewCreated replaces it, and onResume
     * relies on that having happened.
     */
    private static ConnectionDetector connectionDetector;
    private DownloadsAdapter mDownloadAdapter;
    OnRecordingsItemClickListener onrecordClickListener;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mrecyclerview;
    private List<Download> listRecordings;
    private TextView errortext;

    /**
     * Folder name under the public Music directory, used both when listing files and when
     * rebuilding a path to delete one.
     */
    private static final String AUDIO_RECORDER_FOLDER = "podcasts";

    RMSDialog rmsDialog;
    public rmsDialogClickListner rmsClickListenr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Relies on StationsActivity's static views already being set; this screen shows iv_image
        // and hides the search icon.
        StationsActivity.iv_image.setVisibility(View.VISIBLE);
        StationsActivity.iv_search_image.setVisibility(View.GONE);

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(Color.parseColor("#000000"));
        }
        return inflater.inflate(R.layout.fragment_recordings_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list each time the view is created, so files found by an earlier view are not
        // added a second time.
        listRecordings = new ArrayList();
        errortext = (TextView) view.findViewById(R.id.error_text);
        connectionDetector = new ConnectionDetector(getActivity());
        // Loading and adapter setup run here only if permission is already held; otherwise they
        // wait for onRequestPermissionsResult, and until then mDownloadAdapter and rmsClickListenr
        // stay null.
        if (isStoragePermissionGranted()) {
            loadDownloads();
            initview(view);
        }

        // The search icon only shows a toast on this screen.
        StationsActivity.iv_search_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Search clicked", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Returns true when the permission is already held. Otherwise it fires an asynchronous request
     * with request code 1 and returns false, and the answer arrives later as a callback.
     */
    public boolean isStoragePermissionGranted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is read and the request code is not checked; an empty array,
        // as on a cancelled request, falls through to the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadDownloads();
            initview(getView());
        } else {
            Toast.makeText(getActivity(), "Sorry the permission is not granted for the record ", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is reported to analytics only while a connection is available.
        if (connectionDetector.isConnectingToInternet()) {
            AnalyticsReport.getInstance(getActivity()).setAnalyticsScreenView("Recordings Listing Page");
        }
    }

    private void initview(View view) {
        // Positions passed to these callbacks index listRecordings, the same list object the
        // adapter displays.
        onrecordClickListener = new OnRecordingsItemClickListener() {
            @Override
            public void onPlay(int position) {
                Intent serviceIntent = new Intent(getActivity(), PlayerService.class);
                // The "init" action carries from="recordings" and the full file path as streamurl,
                // for example <Music>/podcasts/a.mp3.
                serviceIntent.setAction("com.sollenix.radioapp.init");
                Bundle b = new Bundle();
                b.putString("from", "recordings");
                b.putString("streamurl", listRecordings.get(position).getDataSource());
                serviceIntent.putExtras(b);
                getActivity().startService(serviceIntent);
                mDownloadAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStop(int position) {
                Intent serviceIntent = new Intent(getActivity(), PlayerService.class);
                // Same extras as onPlay, but with the "close" action.
                serviceIntent.setAction("com.sollenix.radioapp.close");
                Bundle b = new Bundle();
                b.putString("from", "recordings");
                b.putString("streamurl", listRecordings.get(position).getDataSource());
                serviceIntent.putExtras(b);
                getActivity().startService(serviceIntent);
                mDownloadAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDelete(int position) {
                // The dialog callback receives no position, so the chosen index is kept in a field
                // until the user confirms.
                _position = position;
                // rmsClickListenr is assigned later in this same initview, but a delete click can
                // only come after initview has finished, so the field is set by then.
                rmsDialog = new RMSDialog(getActivity(), rmsClickListenr, "Confirm Delete", "Do you want to remove this from Downloads");
                rmsDialog.show();
            }
        };

        rmsClickListenr = new rmsDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                // Rebuilds the path loadDownloads used from the stored file name: file_location
                // "a.mp3" gives <Music>/podcasts/a.mp3.
                String filepath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
                File file = new File(filepath + File.separator + AUDIO_RECORDER_FOLDER + "/" + listRecordings.get(_position).getFile_location());
                Log.d("delete", "file : " + filepath + "/" + AUDIO_RECORDER_FOLDER + "/" + listRecordings.get(_position));
                file.delete();
                // Later items shift down by one, and notifyDataSetChanged rebinds every row so the
                // adapter stays aligned with the list.
                listRecordings.remove(_position);
                mDownloadAdapter.notifyDataSetChanged();
                // Removing the last entry shows the empty-state text.
                if (listRecordings.size() == 0) {
                    errortext.setVisibility(View.VISIBLE);
                    errortext.setText("No Downloads Found");
                }

                rmsDialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick() {
                rmsDialog.dismiss();
            }
        };
        // A non-empty list hides the error text.
        if (listRecordings.size() > 0) {
            errortext.setVisibility(View.GONE);
            errortext.setText("No Downloads Found");
        }

        mrecyclerview = (RecyclerView) view.findViewById(R.id.mrecycler_channel);
        mDownloadAdapter = new DownloadsAdapter(getActivity(), onrecordClickListener, listRecordings);
        // Fixed size tells RecyclerView that content changes do not resize the view itself.
        mrecyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mrecyclerview.setLayoutManager(mLayoutManager);
        mrecyclerview.setAdapter(mDownloadAdapter);

    }

    /**
     * Index of the item waiting for delete confirmation; onDelete writes it and the positive
     * button reads it.
     */
    private int _position;

    /**
     * Appends one Download per file in the folder to listRecordings. A missing folder, or any
     * exception while reading it, leaves the list unchanged.
     */
    private void loadDownloads() {
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC).toString() + "/" + AUDIO_RECORDER_FOLDER;
        Log.d("Files", "Path: " + path);
        File folder = new File(path);
        try {
        if (folder.exists()) {


            // listFiles returns null for a non-directory or on an I/O error; the exception then
            // thrown at file.length is caught below.
            File[] file = folder.listFiles();

            if (file.length > 0) {

                Log.d("Files", "Size: " + file.length);

                // newest entries first
                for (int i = file.length - 1; i >= 0; i--) {
                    Download objRecordings = new Download();
                    // dataSource holds the full path used for playback, and file_location holds
                    // only the name, which delete joins back onto the folder path.
                    objRecordings.setDataSource(path + '/' + file[i].getName());
                    objRecordings.setFile_location(file[i].getName());

                    Log.d("Files", "FileName:" + file[i].getName());
                    listRecordings.add(objRecordings);
                }

                }
            }
        } catch (Exception e) {
            // Errors are only printed, so the screen then shows whatever the list held before the
            // call.
            e.printStackTrace();
        }
    }
}
