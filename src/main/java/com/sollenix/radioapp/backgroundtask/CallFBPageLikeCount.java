/*
 * Reads a page's likes field from the Graph API on a background thread through CIDWebService. It
 * hands any non-null raw response to an onApiFinish listener under the caller's tag. Execute takes
 * the page id and then the tag.
 */
package com.sollenix.radioapp.backgroundtask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sollenix.radioapp.callback.onApiFinish;

public class CallFBPageLikeCount extends AsyncTask<String, String, String> {

    private String TAG = "CallFBPageLikeCount";
    Context mContext;
    private onApiFinish listener;
    CIDWebService mCidWebService;
    ProgressDialog barProgressDialog;
    String tag;


    public CallFBPageLikeCount(Context mContext) {
        this.listener = (onApiFinish) mContext;
        this.mContext = mContext;
        mCidWebService = new CIDWebService();


    }

    public CallFBPageLikeCount(Context mContext, onApiFinish listener) {
        this.listener = listener;
        this.mContext = mContext;
        mCidWebService = new CIDWebService();
    }


    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected String doInBackground(String... params) {


        // The page id is concatenated into the query without URL encoding.
        String URL = "https://graph.facebook.com/?ids=" + params[0] + "&fields=likes&" + "access_token=YOUR_APP_ID|YOUR_APP_SECRET";

        String result = mCidWebService.getResponse(URL);
        tag = params[1];
        Log.d(TAG, "response" + result);

        return result;
    }

    @Override
    protected void onPostExecute(String result)

    {
        super.onPostExecute(result);

        Log.d(TAG, "responsemy" + result);


        if (result != null) {
            try {
                // The response is not parsed here. onFailed runs only if the listener's own
                // onSuccess throws.
                listener.onSuccess(tag, result);
            } catch (Exception e) {
                listener.onFailed(tag, "No Special Offers");
            }

        } else {
            // A null result is reported with fixed strings in place of the caller's tag.
            listener.onServerError("hii", "hjkjk");

        }


    }
}
