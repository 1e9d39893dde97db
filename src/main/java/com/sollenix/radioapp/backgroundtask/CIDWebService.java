/*
 * Performs one blocking HTTP GET per call and returns the whole body as UTF-8 text. The connection
 * is opened and timed, the status is checked, and the stream is read into memory. A non-200 status
 * and every exception both give null, and the connection is disconnected in the outer finally on
 * every path.
 */
package com.sollenix.radioapp.backgroundtask;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking GET helper: run it off the main thread.
 */
public class CIDWebService {

    private String TAG = "CIDWebService";
    /**
     * The 60 seconds apply to connecting and to each read separately, not to the whole request.
     */
    private static final int TIMEOUT_MILLIS = 60 * 1000;

    /**
     * Returns the response body, or null when the request fails or the status is not 200.
     */
    public String getResponse(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("GET");
            // Calling getResponseCode sends the request; a 404 returns null exactly like a network
            // error, so callers cannot tell them apart.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "status " + connection.getResponseCode() + " for " + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // The body is read in 4096-byte chunks until read returns -1, so its size is
                // limited only by memory.
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                return body.toString("UTF-8");
            } finally {
                // The stream is closed here, before the outer finally disconnects the connection.
                in.close();
            }
        } catch (Exception e) {
            Log.d(TAG, "request failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
