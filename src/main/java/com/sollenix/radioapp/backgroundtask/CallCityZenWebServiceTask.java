/*
 * Sends a map of form fields as a multipart request on a background thread, then reports the
 * outcome on the main thread to an onApiFinish listener under the caller's tag. Execute takes the
 * URL, the tag and an optional third argument that is passed to MultipartUtility. A JSON boolean
 * "status" of true counts as success. An IOException message containing "failed to connect" is
 * reported as a timeout, and a null result as a server error.
 */
package com.sollenix.radioapp.backgroundtask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.network.MultipartUtility;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CallCityZenWebServiceTask extends AsyncTask<String, Void, String> {


    String from;
    Context mcontext;
    onApiFinish listener;

    HashMap<String, String> values;
    private String TAG = "CallCityZenWebService";


    public CallCityZenWebServiceTask(Context mContext, onApiFinish listener, HashMap<String, String> values) {
        this.listener = listener;
        this.mcontext = mContext;
        this.values = values;
    }

    /**
     * The context itself must implement onApiFinish, or the cast throws ClassCastException.
     */
    public CallCityZenWebServiceTask(Context mcontext, HashMap<String, String> values) {
        this.listener = (onApiFinish) mcontext;
        this.mcontext = mcontext;
        this.values = values;

    }


    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {

        String response;
        try {

            MultipartUtility objUtility;
            // Taken first, so the listener gets the tag even when the connection fails.
            from = params[1];

            // Exactly three arguments select the two-argument MultipartUtility constructor. Two
            // arguments, or more than three, use the URL-only one.
            if (params.length == 3) {
                objUtility = new MultipartUtility(params[0], params[2]);

            } else {
                objUtility = new MultipartUtility(params[0]);

            }

            Log.d("Mira", "from" + from + params[1] + "URL" + params[0]);
            // Each map entry becomes one form field, in HashMap iteration order, which is
            // unspecified.
            Iterator<String> myVeryOwnIterator = values.keySet().iterator();

            while (myVeryOwnIterator.hasNext()) {
                String key = myVeryOwnIterator.next();
                String value = values.get(key);
                objUtility.addFormField(key, value);
                Log.d("tag", key + "==" + value);
            }
            response = objUtility.finish();
            Log.d(TAG, "response " + from + response);
        } catch (IOException e) {
            // The exception's message becomes the result, so onPostExecute can only tell failures
            // apart by their text. A null message ends in the server-error branch.
            response = e.getMessage();
            Log.d(TAG, "response " + from + e.getMessage());
        }
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if(response != null) {
            if (!response.contains("failed to connect")) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Throws JSONException when "status" is missing or not a boolean, and that is
                    // reported through onJsonError.
                    boolean status = json.getBoolean("status");

                    if (status) {
                        listener.onSuccess(from, response);
                    } else {
                        // A false status is always reported with this fixed text, whatever the
                        // body says.
                        listener.onFailed(from, "No item Found");
                    }

                } catch (JSONException e) {
                    listener.onJsonError(from, "JsonException");
                }
            } else {
                listener.onConnectionTimeOUt(from, "Connection TimeOut");
            }
        }else{
            listener.onServerError(from, "Server returning null value");


        }
    }
}
