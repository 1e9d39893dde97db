/*
 * Sends a map of form fields as a multipart request on a background thread and reports the outcome
 * to an onApiFinish listener under the caller's tag. Execute takes the URL, the tag and an
 * optional third MultipartUtility argument. Here success means a "status" string equal to
 * "success", ignoring case, and on failure the server's "message" is passed on. An IOException
 * message containing "failed to connect" is reported as a timeout, and a null result as a server
 * error.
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

public class CallWebServiceTask extends AsyncTask<String, Void, String> {

    private String TAG = "CallWebServiceTask";
    String from;
    Context mcontext;
    onApiFinish listener;

    HashMap<String, String> values;

    public CallWebServiceTask(Context mContext, onApiFinish listener, HashMap<String, String> values) {
        this.listener = listener;
        this.mcontext = mContext;
        this.values = values;
    }

    public CallWebServiceTask(Context mcontext, HashMap<String, String> values) {
        // The context itself must implement onApiFinish, or the cast throws ClassCastException.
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

            // Exactly three arguments pass the third to MultipartUtility. Any other count uses the
            // URL-only constructor.
            if (params.length == 3) {
                objUtility = new MultipartUtility(params[0], params[2]);

            } else {
                objUtility = new MultipartUtility(params[0]);

            }

            // The tag is read only after the utility is built, so if the constructor throws
            // IOException the listener receives a null tag.
            from = params[1];
            Log.d("Mira", "from" + from + params[0] + "URL" + params[0]);
            Iterator<String> myVeryOwnIterator = values.keySet().iterator();

            while (myVeryOwnIterator.hasNext()) {
                String key = myVeryOwnIterator.next();
                String value = values.get(key);
                objUtility.addFormField(key, value);
                Log.d("tag", key + "==" + value);
            }

            response = objUtility.finish();
            Log.d(TAG, "response" + response);
        } catch (IOException e) {
            // The exception's message becomes the result, so a connection failure is recognised
            // later by its text.
            response = e.getMessage();
            Log.d(TAG, "response" + e.getMessage());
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
                    // getString turns a boolean true into "true", so a boolean status counts as
                    // failure here.
                    if (json.getString("status").equalsIgnoreCase("success")){
                        listener.onSuccess(from, response);
                    }else{
                        // A body without "message" throws JSONException here and is reported
                        // through onJsonError.
                        listener.onFailed(from, json.getString("message"));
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
