/*
 * Shows the message list for one show and presenter and lets the user post a new message to it.
 * onCreate reads the station, show and presenter ids from the intent extras, colours the bars from
 * the station, builds the list and fetches messages if the device is online. Each send and fetch
 * runs through CallWebServiceTask, which reports back through the onApiFinish callbacks with a tag
 * naming the request. A successful send clears the input and fetches the list again. A successful
 * fetch refills the list that the adapter shares and scrolls to its end.
 */
package com.sollenix.radioapp.activities;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.adapter.MessageListAdapter;
import com.sollenix.radioapp.backgroundtask.CallWebServiceTask;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.model.MessageDetail;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.response.MessageResponse;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SendMessageActivity extends BaseActivity implements onApiFinish, MediastateChangeListener {

    private TextView toolbarTitle;
    private RelativeLayout relRoot;

    private EditText edSedMessage;
    private RecyclerView mrecycler;
    private LinearLayoutManager mlinearlayoutmanager;
    private MessageListAdapter madapter;
    /**
     * The same list instance is handed to the adapter in initview, so onSuccess refills it in
     * place and notifies the adapter instead of replacing it.
     */
    private ArrayList<MessageDetail> mlistmessage;
    private ConnectionDetector minternetcheck;
    private List<MessageDetail> templistmessage;
    /**
     * Filled only from the intent extras; without extras these ids stay null and are still put
     * into the request maps.
     */
    private String mStationId;
    private String mShowId;
    private String mPresenterId;
    private Toolbar toolbar;

    ImageView im_top;

    /**
     * Static, so a launch without extras keeps the station left by an earlier launch of this
     * activity.
     */
    public static Stations objStation;
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            mStationId = getIntent().getExtras().getString("stationId");
            mShowId = getIntent().getExtras().getString("showId");
            mPresenterId = getIntent().getExtras().getString("presenterId");
            objStation = (Stations) getIntent().getExtras().getSerializable("station");
            Log.d("playerActivity","json object "+mPresenterId);
            // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the
            // theme's status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                try {
                    if (objStation != null && objStation.getTop_bar() != null ) {
                        // The station colour is stored without '#'. A malformed value makes
                        // parseColor throw, and the catch leaves the status bar unchanged rather
                        // than falling back to entry "5".
                        getWindow().setStatusBarColor(Color.parseColor("#" + objStation.getTop_bar()));
                    } else {
                        getWindow().setStatusBarColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getColorPrimaryDark()));
                    }
                } catch (NullPointerException e) {
                } catch (Exception e) {
                }
            }
        }
        setContentView(R.layout.activity_send_message);
        // Resize mode shrinks the list above the soft keyboard, so the input box stays visible
        // while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        relRoot=(RelativeLayout) findViewById(R.id.relroot);
        // initview must run before the first fetch, because onSuccess clears and fills
        // mlistmessage and notifies madapter.
        initview();
        minternetcheck = new ConnectionDetector(this);
        // With no connection no fetch is made, and the list stays empty until a message is sent.
        if (minternetcheck.isConnectingToInternet()) {
            callwebservice();
        } else {
            showMessage(this, R.string.no_internet);
        }
        edSedMessage = (EditText) findViewById(R.id.edSedMessage);

        GradientDrawable gd = null;
        try {
            gd = (GradientDrawable) edSedMessage.getBackground();
        } catch (NullPointerException e) {

        }
        try {
            if (objStation != null && objStation.getTop_bar() != null ) {
                // If the background was null, gd is null here; the caught NullPointerException
                // then leaves the box without a stroke.
                gd.setStroke(2, Color.parseColor("#" + objStation.getTop_bar()));
            } else {
                gd.setStroke(2, getResources().getColor(HelperMethods.stationProperty.get("5").getColorPrimaryDark()));
            }
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }




        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        try {
            // There is no null check, so a missing station ends in the caught exception and the
            // button keeps its default tint.
            fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + objStation.getTop_bar())));
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mess_send=edSedMessage.getText().toString();
                // Only empty text is refused; whitespace-only text has a length above zero and is
                // sent.
                if(mess_send.length()==0||mess_send.isEmpty()){
                    edSedMessage.setError("Blank Message not accepted");
                    return;
                }
                // Connectivity is checked again on each tap, since it may have changed since
                // onCreate.
                if (minternetcheck.isConnectingToInternet()) {
                    sendmessage();
                } else {
                    showMessage(SendMessageActivity.this,R.string.no_internet);
                }
            }
        });

        setToolBar();
    }


    //To call web service
    private void callwebservice() {
        showLoadingDialog(this);
        HashMap<String, String> values = new HashMap<>();
        values.put("show_code", mShowId);
        values.put("presenter_code", mPresenterId );
        // The timestamp query parameter comes from HelperMethods.getTime at each call.
        String URL = NetworkConstants.BASE_URL2 + "get-all-messages/?timestamp=" + HelperMethods.getTime();
        CallWebServiceTask objCallWebServiceTask = new CallWebServiceTask(this, values);
        // The activity is passed as the onApiFinish listener. Any tag other than "from_messages"
        // is handled by onSuccess as a list response.
        objCallWebServiceTask.execute(URL, "message_list", AppSession.getInstance().getAccessToken());
    }

    private void initview() {
        im_top=(ImageView)findViewById(R.id.iv_top);
        im_top.setVisibility(View.INVISIBLE);
        mlistmessage = new ArrayList<>();
        mrecycler = (RecyclerView) findViewById(R.id.list_msg);
        mrecycler.setHasFixedSize(true);
        mlinearlayoutmanager = new LinearLayoutManager(this);
        mrecycler.setLayoutManager(mlinearlayoutmanager);
        madapter = new MessageListAdapter(this, mlistmessage);
        mrecycler.setAdapter(madapter);
    }

    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarTitle = (TextView) findViewById(R.id.base_actionbar_tilte);
        // The toolbar takes the station colour if present, otherwise entry "5", the status bar's
        // default; an empty or malformed station colour gets entry "5" too.
        if (objStation == null || objStation.getTop_bar() == null) {
            toolbar.setBackgroundColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getColorPrimaryDark()));
        } else {
            try {
                toolbar.setBackgroundColor(Color.parseColor("#" + objStation.getTop_bar()));
            } catch (IllegalArgumentException e) {
                toolbar.setBackgroundColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getColorPrimaryDark()));
            }
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.page_message));
        toolbar.setNavigationIcon(R.drawable.ic_action);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SendMessageActivity.this.finish();
            }
        });
    }

    /**
     * Posts the box's raw text with the ids from the intent. The loading dialog stays up until one
     * of the callbacks hides it.
     */
    private void sendmessage() {

        showLoadingDialog(this);
        HashMap<String, String> values = new HashMap<>();
        values.put("message", edSedMessage.getText().toString());
        values.put("station_id", mStationId);
        values.put("show_id", mShowId);
        values.put("presenter_id", mPresenterId);
        String URL = NetworkConstants.BASE_URL2 + "send-message";
        CallWebServiceTask objCallWebServiceTask = new CallWebServiceTask(this, values);
        // This tag makes onSuccess clear the input and fetch the list again.
        objCallWebServiceTask.execute(URL, "from_messages", AppSession.getInstance().getAccessToken());


    }

    @Override
    public void onSuccess(String tag, String response) {

        if (tag.equalsIgnoreCase("from_messages")) {
            hideaLoadingDialog();
            edSedMessage.getText().clear();
            showMessage(SendMessageActivity.this,"Message sent successfully");
           // Fetching again shows a new loading dialog and brings the sent message into the list.
           callwebservice();
        } else {
            // Clearing first keeps repeated fetches from appending duplicate rows.
            mlistmessage.clear();
            hideaLoadingDialog();
            Gson mgson = new Gson();
            MessageResponse objresponse = mgson.fromJson(response, MessageResponse.class);
            for (int i = 0; i < objresponse.data.size(); i++) {
                String user = objresponse.data.get(i).msg_user;
                String message = objresponse.data.get(i).msg_content;
                String date = objresponse.data.get(i).msg_date;
                // The server date is turned into a Date and then into an elapsed-time label by
                // HelperMethods, so the label reflects fetch time and is not updated afterwards.
                Date date_ = HelperMethods.DateTimetoMillisecond(date);
                String message_date = HelperMethods.getElapsedTime(date_);
                mlistmessage.add(new MessageDetail(user, message, message_date));
          }
            Log.e("size","  "+mlistmessage.size());

           // value is the adapter's ad rows, one after every five messages when more follow. For
           // example, 13 messages give value 2, arraysize 15 and position 14.
           int value = Math.round((mlistmessage.size() - 1)/5);
            int arraysize=mlistmessage.size()+value;
           int position = arraysize-1;
            // Scrolls to the last adapter row, counting the interleaved ad rows, so the newest
            // message is shown.
            mrecycler.scrollToPosition(position);
            madapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(String tag, String response) {
        // Every failure callback hides the loading dialog first, so a failed request never leaves
        // it on screen.
        hideaLoadingDialog();
        // Shows the failure text as received, whereas the other failure callbacks show fixed
        // string resources.
        showMessage(this, response);
    }

    @Override
    public void onJsonError(String tag, String response) {
        hideaLoadingDialog();
        showMessage(this, R.string.server_error);
    }

    @Override
    public void onConnectionTimeOUt(String tag, String response) {
        hideaLoadingDialog();
        showMessage(this, R.string.connection_timeout);
    }

    @Override
    public void onServerError(String tag, String response) {
        hideaLoadingDialog();
        showMessage(this, R.string.server_error);
    }

    /**
     * The media callbacks are required by MediastateChangeListener, and this screen ignores player
     * and recording state.
     */
    @Override
    public void playerStateCallback(String s) {

    }

    @Override
    public void onPlayStarted(String tag) {

    }

    @Override
    public void recordStateCallback(String status, String previousStatus) {

    }
}
