package com.sollenix.radioapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;

import com.sollenix.radioapp.notification.NotificationBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one podcast episode into the public Music/podcasts folder, the one DownloadsFragment
 * lists, as "<showname>.mp3", then posts the "Download Completed" notification. IntentService
 * runs onHandleIntent on one worker thread, one download at a time.
 *
 * Extras: "url" (the episode's file), "showname" (the episode title, which names the file) and
 * "receiver" (a ResultReceiver, may be null). A failed download leaves no file behind and sends
 * result code 10 to the receiver.
 */
public class DownloadIntentService extends IntentService {

    public static final int DOWNLOAD_ERROR = 10;
    private static final String PODCASTS_FOLDER = "podcasts";
    private static final String TAG = "DownloadIntentService";

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        String showname = intent.getStringExtra("showname");
        ResultReceiver receiver = intent.getParcelableExtra("receiver");

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), PODCASTS_FOLDER);
        File file = new File(folder, showname + ".mp3");
        try {
            folder.mkdirs();
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            Log.d(TAG, "downloaded " + file);
            // The builder keeps the first context it is given, so it gets the application's.
            NotificationBuilder.getInstance(getApplicationContext()).setNotification(showname);
        } catch (IOException e) {
            e.printStackTrace();
            // A partial file would be listed as a download.
            file.delete();
            if (receiver != null) {
                receiver.send(DOWNLOAD_ERROR, null);
            }
        }
    }
}
