package com.sollenix.radioapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.controller.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a live stream. The "start" extra with "url" copies the stream into a new file in the
 * AudioRecorder folder of external storage, the folder RecordingsFragment lists, until the "stop"
 * extra arrives or the stream ends. The current activity is told through recordStateCallback with
 * the file name and "start" or "stop".
 */
public class RecordServiceNew extends Service {

    private static final String TAG = "RecordServiceNew";
    private static final String AUDIO_RECORDER_FOLDER = "AudioRecorder";

    public static volatile boolean isRecording;

    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("stop", false)) {
            // The recording thread sees the flag after its next read, closes the file and tells
            // the screen.
            isRecording = false;
        } else if (intent != null && intent.getBooleanExtra("start", false) && !isRecording) {
            isRecording = true;
            final String url = intent.getStringExtra("url");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    record(url);
                }
            }).start();
        }
        return START_NOT_STICKY;
    }

    /**
     * Runs on its own thread. A stream that cannot be opened leaves no file behind.
     */
    private void record(String url) {
        String fileName = null;
        HttpURLConnection connection = null;
        File folder = new File(Environment.getExternalStorageDirectory().getPath(), AUDIO_RECORDER_FOLDER);
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            folder.mkdirs();
            fileName = "Recording_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp3";
            OutputStream out = new FileOutputStream(new File(folder, fileName));
            tellScreen(fileName, "start");
            try {
                byte[] buffer = new byte[8192];
                int read;
                while (isRecording && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            Log.d(TAG, "recording failed " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        isRecording = false;
        tellScreen(fileName, "stop");
        stopSelf();
    }

    private void tellScreen(final String fileName, final String state) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ((MediastateChangeListener) AppController.getInstance().getCurrentActivity()).recordStateCallback(fileName, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
