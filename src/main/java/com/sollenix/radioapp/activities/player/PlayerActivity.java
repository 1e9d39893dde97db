package com.sollenix.radioapp.activities.player;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.BaseActivity;
import com.sollenix.radioapp.activities.LoginActivity;
import com.sollenix.radioapp.activities.SendMessageActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.adapter.PlaylistAdapter;
import com.sollenix.radioapp.backgroundtask.CallCityZenWebServiceTask;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.fragments.AboutUsFragment;
import com.sollenix.radioapp.fragments.PlayerTutorialDialogFragment;
import com.sollenix.radioapp.fragments.StationsListFragment;
import com.sollenix.radioapp.model.Recordedshow;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.receiver.MediaNotificationManager;
import com.sollenix.radioapp.response.OnAirNextLater;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.service.RecordServiceNew;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerActivity extends BaseActivity implements MediastateChangeListener, onApiFinish, View.OnClickListener
{
    CallCityZenWebServiceTask objCallWebServiceTask;

    /**
     * Static equalizer view. setImageViewSet swaps its background between the animated drawable,
     * which it starts, and the still one, ic_equalizer1_white_36dp.
     */
    public static ImageView imLive;
    /**
     * Holds the AnimationDrawable taken from imLive's background the last time setImageViewSet saw
     * the player playing or initialising, and stopImage stops it. Being static, it can still point
     * at an animation started by an earlier instance of this screen.
     */
    private static AnimationDrawable animations;
    private RelativeLayout relBg;
    private RelativeLayout relFooter;
    private RelativeLayout relFooterOutLine;
    private RelativeLayout relPlaylistFooter;

    private RecyclerView mPlayList;
    /**
     * A tap on this view toggles mute through onClick and a long press starts recording; its icon
     * moves between the mute_ and unmute_ drawables.
     */
    public static ImageView iv_Record;
    public static ImageView iv_unmute;
    /**
     * Static spinner created and shown in initialiseView. It is dismissed when the same station is
     * found playing, when there is no connection, and in onPause and onDestroy.
     */
    public static ProgressDialog progress;
    /**
     * Read from the from_noitfication extra. When true, back and close open the stations screen
     * with from=player instead of only finishing.
     */
    boolean isFromNotification = false;
    private ImageView iv_pause;
    private ImageView iv_close;
    private ImageView iv_backward;
    private ImageView iv_forward;
    private SeekBar mvolcontrol;
    private LinearLayout llbottomrightTab;

    private ImageView volume_up;
    private ImageView volume_down;
    private ImageView mshare;


    /**
     * Highest music-stream volume index, read in initialiseView.
     */
    public int maxvolume;
    public int curvolume;
    RMSDialog rmsDialog;

    MediaNotificationManager mMediaNotificationManager;
    /**
     * Set to this activity in onCreate, so whichever player screen was created last is the one
     * that receives state changes.
     */
    public static MediastateChangeListener mListener;
    AudioManager maudioManager;
    private static ConnectionDetector connectionDetector;

    private String TAG = "PlayerActivity";
    /**
     * Station being shown. It is static and is also copied to StationsActivity.objStation. The
     * podcast branches of onCreate never assign it, so on a podcast screen it keeps whatever an
     * earlier assignment left, which may be null.
     */
    public static Stations objStation;
    /**
     * Set only when the screen opens from recorded_shows; initialiseView reads its show name and
     * presenters.
     */
    public static Recordedshow objRecorded;
    private AdRequest madrequest;
    private AdView madview;
    private ImageView ivPresenterImage;
    /**
     * Station id sent with a message or login from this screen.
     */
    public static String mStationId;

    public static String onAIR = null;
    private TextView tvStationName;
    private TextView tvProgramName;
    private TextView tvPresenterName;
    private TextView tvNextProgramName;
    private TextView tvupnext;
    /**
     * For stations and recorded shows only streamingUrl is filled from the intent, and stationname
     * is set later in initialiseView. The podcast branches fill each of these from its own extra.
     * All are copied into every intent sent to PlayerService.
     */
    String streamingUrl, podcastid, showname, presentername, stationname, stationcolor, presenterimage, stationid;
    String url;
    /**
     * Source screen from the from extra, compared case-insensitively with recorded_shows,
     * podcastfragment, stations and recordings to choose how the item is loaded and which controls
     * show. It is static, and most methods here call equalsIgnoreCase on it directly, so the
     * screen needs a from extra.
     */
    public static String from_page;
    int pause = 0;
    private RecyclerView.LayoutManager mLayoutManager;
    private PlaylistAdapter mPlaylistAdapter;
    private ImageView ivSendMessage;

    /**
     * Taken from the first entry of mPresenterList when the message or login screen is opened.
     */
    private String mPresenterId;
    private ImageView iv_favorite;

    /**
     * Rmsdialogclickeistener callback
     **/
    public rmsDialogClickListner rmsClickListenr;
    /**
     * Show name for a recorded show or podcast, set in initialiseView; static.
     */
    public static String mCURRENT_ON_AIR;
    /**
     * Id of the on-air show from setDetails. Sending a message requires it to be non-null.
     */
    private String mShowId;
    /**
     * Presenter ids of the on-air show, cleared and refilled on each setDetails call. The list is
     * typed CharSequence, but its entries are cast back to String when read.
     */
    private ArrayList<CharSequence> mPresenterList;

    String podcastdesc;
    private GoogleApiClient client;

    /**
     * The order of steps matters. The intent is parsed first, then an inactive station may end the
     * screen early, then initialiseView creates the views and the spinner that startPlayer and the
     * later dismiss calls depend on, and only then does startPlayer reach the service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.activity_player1);
        }
        catch (Resources.NotFoundException e)
        {
        }
        catch (Exception e)
        {
        }

        connectionDetector = new ConnectionDetector(this);
        // The player tutorial is shown as a dialog fragment each time the session flag is set.
        if (AppSession.getInstance().getIsShowPlayerTutorial())
        {
            PlayerTutorialDialogFragment dialogFragment = new PlayerTutorialDialogFragment();
            dialogFragment.show(getSupportFragmentManager(), "Sample Fragment");
        }
        mListener = this;
        tvNextProgramName = (TextView) findViewById(R.id.tv_onairnext_show_name);
        imLive = (ImageView) findViewById(R.id.img_live);

        // Starts with the drawable that setImageViewSet later casts to AnimationDrawable; it stays
        // still until the player reports play or init.
        imLive.setBackgroundResource(R.drawable.ic_equalizer_white_36dp);

        if (getIntent().getExtras() != null)
        {
            // Mute marker from the caller: 1 means muted, and 0 means unmuted. Bundle.getFloat
            // returns 0f when the extra is absent.
            value = getIntent().getExtras().getFloat("volumevalue");

            try
            {
                from_page = getIntent().getExtras().getString("from");
                isFromNotification = getIntent().getExtras().getBoolean("from_noitfication");
                // The API 19+ branch and the older branch do the same work. They differ only in
                // which cases log the stream url and in an extra try around the recorded-show case
                // in the older branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    /**
                     * Check from page is from recorded shows and podcast the value should be handled in a different value
                     * Else it should be handled as like that of normal stations
                     * */
                    if (!from_page.equalsIgnoreCase("recorded_shows") && !from_page.equalsIgnoreCase("podcastfragment"))
                    {
                        objStation = (Stations) getIntent().getExtras().getSerializable("station");
                        StationsActivity.objStation = objStation;
                        streamingUrl = objStation.getStream_url();

                        mStationId = objStation.getStation_id();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            if (objStation.getFollower_bg() == null)
                            {
                                // With no follower background, the status bar uses the page
                                // background colour of the HelperMethods.stationProperty entry
                                // stored under key "5".
                                getWindow().setStatusBarColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getPageBgColor()));

                            }
                            else
                            {
                                // The stored colour has no leading hash, so one is prefixed for
                                // Color.parseColor; for example "1A2B3C" becomes #1A2B3C. Any
                                // other format makes parseColor throw, and that exception reaches
                                // the outer catch, which only catches NullPointerException.
                                getWindow().setStatusBarColor(Color.parseColor("#" + objStation.getFollower_bg()));
                            }

                        }

                    }
                    else if (from_page.equalsIgnoreCase("recorded_shows"))
                    {
                        objStation = (Stations) getIntent().getExtras().getSerializable("station");
                        objRecorded = (Recordedshow) getIntent().getExtras().getSerializable("Records");
                        StationsActivity.objStation = objStation;
                        // The stream comes from the recorded show, while the station id and
                        // colours still come from the station extra, so a recorded show needs both
                        // extras.
                        streamingUrl = objRecorded.getStream_url();
                        Log.d("PlayeractivityService", "Stream url : " + streamingUrl);
                        mStationId = objStation.getStation_id();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            if (objStation.getFollower_bg() == null)
                            {
                                getWindow().setStatusBarColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getPageBgColor()));

                            }
                            else
                            {
                                getWindow().setStatusBarColor(Color.parseColor("#" + objStation.getFollower_bg()));
                            }

                        }

                    }
                    else if (from_page.equalsIgnoreCase("podcastfragment"))
                    {
                        // A podcast reads no Stations object. Each value comes from its own extra,
                        // and stationid and podcastid are passed on in every intent sent to the
                        // service.
                        streamingUrl = getIntent().getExtras().getString("url");
                        showname = getIntent().getExtras().getString("showname");
                        presentername = getIntent().getExtras().getString("presentername");
                        stationcolor = getIntent().getExtras().getString("stationcolor");
                        stationname = getIntent().getExtras().getString("stationname");
                        presenterimage = getIntent().getExtras().getString("showimage");
                        podcastid = getIntent().getExtras().getString("podcastid");
                        stationid = getIntent().getExtras().getString("stationid");
                        podcastdesc = getIntent().getExtras().getString("podcastdes");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            if (stationcolor == null)
                            {
                                getWindow().setStatusBarColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getPageBgColor()));

                            }
                            else
                            {
                                getWindow().setStatusBarColor(Color.parseColor("#" + stationcolor));
                            }

                        }
                    }
                    else if (from_page.equalsIgnoreCase("stations"))
                    {
                        objStation = (Stations) getIntent().getExtras().getSerializable("station");
                        StationsActivity.objStation = objStation;
                        streamingUrl = objStation.getStream_url();
                        mStationId = objStation.getStation_id();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            if (objStation.getFollower_bg() == null)
                            {
                                getWindow().setStatusBarColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getPageBgColor()));

                            }
                            else
                            {
                                getWindow().setStatusBarColor(Color.parseColor("#" + objStation.getFollower_bg()));
                            }

                        }
                    }
                }
                else
                {
                    if (!from_page.equalsIgnoreCase("recorded_shows") && !from_page.equalsIgnoreCase("podcastfragment"))
                    {
                        objStation = (Stations) getIntent().getExtras().getSerializable("station");
                        StationsActivity.objStation = objStation;
                        streamingUrl = objStation.getStream_url();
                        Log.d("PlayeractivityService", "Stream url : " + streamingUrl);
                        mStationId = objStation.getStation_id();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            if (objStation.getFollower_bg() == null)
                            {
                                getWindow().setStatusBarColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getPageBgColor()));

                            }
                            else
                            {
                                getWindow().setStatusBarColor(Color.parseColor("#" + objStation.getFollower_bg()));
                            }

                        }
                    }
                    else if (from_page.equalsIgnoreCase("recorded_shows"))
                    {
                        try
                        {
                            objStation = (Stations) getIntent().getExtras().getSerializable("station");
                            objRecorded = (Recordedshow) getIntent().getExtras().getSerializable("Records");
                            StationsActivity.objStation = objStation;
                            streamingUrl = objRecorded.getStream_url();
                            Log.d("PlayeractivityService", "Stream url : " + streamingUrl);
                            mStationId = objStation.getStation_id();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            {
                                if (objStation.getFollower_bg() == null)
                                {
                                    getWindow().setStatusBarColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getPageBgColor()));

                                }
                                else
                                {
                                    getWindow().setStatusBarColor(Color.parseColor("#" + objStation.getFollower_bg()));
                                }

                            }
                        }

                        catch (NullPointerException ex)
                        {
                        }
                        catch (Exception e)
                        {
                        }
                    }
                    else if (from_page.equalsIgnoreCase("podcastfragment"))
                    {
                        streamingUrl = getIntent().getExtras().getString("url");
                        showname = getIntent().getExtras().getString("showname");
                        presentername = getIntent().getExtras().getString("presentername");
                        stationcolor = getIntent().getExtras().getString("stationcolor");
                        stationname = getIntent().getExtras().getString("stationname");
                        presenterimage = getIntent().getExtras().getString("showimage");
                        podcastid = getIntent().getExtras().getString("podcastid");
                        stationid = getIntent().getExtras().getString("stationid");
                        podcastdesc = getIntent().getExtras().getString("podcastdes");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            if (stationcolor == null)
                            {
                                getWindow().setStatusBarColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getPageBgColor()));

                            }
                            else
                            {
                                getWindow().setStatusBarColor(Color.parseColor("#" + stationcolor));
                            }

                        }
                    }
                    else if (from_page.equalsIgnoreCase("stations"))
                    {
                        objStation = (Stations) getIntent().getExtras().getSerializable("station");
                        StationsActivity.objStation = objStation;
                        streamingUrl = objStation.getStream_url();
                        Log.d("PlayeractivityService", "Stream url : " + streamingUrl);
                        mStationId = objStation.getStation_id();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            if (objStation.getFollower_bg() == null)
                            {
                                getWindow().setStatusBarColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getPageBgColor()));

                            }
                            else
                            {
                                getWindow().setStatusBarColor(Color.parseColor("#" + objStation.getFollower_bg()));
                            }

                        }
                    }
                }

            }
            catch (NullPointerException ex)
            {
            }
        }
        else
        {
            // With no extras, every field keeps its previous value, including the static ones, and
            // the screen carries on with them.
            Log.d(TAG, "intent null");
        }
        // A station whose isActive value is anything other than "Yes" (case-insensitive) sends the
        // user back to the stations list, and onCreate returns so the station does not play.
        try
        {
            if (objStation != null)
            {
                if (!objStation.isActive().equalsIgnoreCase("Yes"))
                {
                    showMessage(this, R.string.no_onair);
                    Intent in = new Intent(this, StationsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "player");
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                    return;
                }
            }

        }
        catch (NullPointerException ex)
        {
        }
        catch (Exception e)
        {
        }
        // initialiseView must run before startPlayer, because startPlayer and its task use
        // iv_Record, the progress dialog and stationname, which are set there.
        initialiseView();

        // Any recording in progress is stopped each time a player screen opens.
        checkRecording();

        CallWidgetView();

        startPlayer();

        // The initial icon mirrors the service: the pause icon shows only when the service's
        // player exists and is playing, and the play icon shows otherwise.
        if (PlayerService.mediaPlayer != null)
        {
            if (PlayerService.mediaPlayer.isPlaying())
            {
                iv_pause.setImageResource(R.drawable.pause1);
            }
            else
            {
                iv_pause.setImageResource(R.drawable.play);
            }
        }
        else
        {
            iv_pause.setImageResource(R.drawable.play);
        }

        /**
         * Dismiss the progress dialog if this station is already playing
         * **/
        try
        {
            // If the service has no player yet, or no station is set here, the exception is caught
            // and the spinner stays up until startPlayer's work or a later dismiss call.
            if (PlayerService.mediaPlayer.isPlaying())
            {

                if (PlayerService.objStation != null)
                {
                    if (objStation.getStation_id().equalsIgnoreCase(PlayerService.objStation.getStation_id()))
                    {
                        progress.dismiss();
                    }
                }

            }
        }
        catch (Exception ex)
        {
        }

        try
        {
            // The tap handler branches on the service's state string. In the play state it sends
            // pause, in the pause state it sends play, and in the close state it starts from
            // scratch with an init intent through DownloadWebPageTask. Any other state, such as
            // init, makes the tap do nothing.
            iv_pause.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        if (PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play"))
                        {
                            runOnUiThread(new Runnable()
                            {

                                @Override
                                public void run()
                                {
                                    Log.d(TAG, "IsPlaying");
                                    iv_pause.setImageResource(R.drawable.play);

                                    // Pausing clears the podcast id stored in the session.
                                    AppSession.getInstance().removepodcastid();

                                    // The pause intent carries the same bundle keys as the play
                                    // and init intents: streamurl, from, stationname, podcastid,
                                    // stationid and station.
                                    Intent serviceIntent = new Intent(PlayerActivity.this, PlayerService.class);
                                    serviceIntent.setAction("com.sollenix.radioapp.pause");
                                    Bundle b = new Bundle();
                                    b.putString("streamurl", streamingUrl);
                                    b.putString("from", from_page);
                                    b.putString("stationname", stationname);
                                    b.putString("podcastid", podcastid);
                                    b.putString("stationid", stationid);

                                    b.putSerializable("station", objStation);
                                    serviceIntent.putExtras(b);

                                    startService(serviceIntent);
                                    stopImage();

                                    // The widget gets the pause broadcast only while the session
                                    // marks it active.
                                    if (AppSession.getInstance().getWidgetActive())
                                    {
                                        Intent intent = new Intent("com.sollenix.radioapp.pause");
                                        intent.putExtra("from", "PlayerActivity");
                                        sendBroadcast(intent);
                                    }
                                }
                            });
                        }
                        else if (PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.pause"))
                        {
                            Log.d(TAG, "NotPlaying");
                            runOnUiThread(new Runnable()
                            {

                                @Override
                                public void run()
                                {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                                    {
                                        try
                                        {
                                            boolean isConnected = connectionDetector.isConnectingToInternet();
                                        }
                                        catch (Exception e)
                                        {
                                        }
                                    }

                                    iv_pause.setImageResource(R.drawable.pause1);

                                    Intent serviceIntent = new Intent(PlayerActivity.this, PlayerService.class);
                                    serviceIntent.setAction("com.sollenix.radioapp.play");
                                    Bundle b = new Bundle();
                                    b.putString("streamurl", streamingUrl);
                                    b.putString("from", from_page);
                                    b.putString("stationname", stationname);
                                    b.putString("podcastid", podcastid);
                                    b.putString("stationid", stationid);
                                    b.putSerializable("station", objStation);
                                    serviceIntent.putExtras(b);
                                    startService(serviceIntent);
                                    // The state string is updated here as well, so a second quick
                                    // tap already sees play and sends pause rather than play
                                    // again.
                                    PlayerService.mediaPlayerState = "com.sollenix.radioapp.play";

                                    setImageViewSet();
                                }
                            });
                        }
                        else if (PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.close"))
                        {
                            Log.d(TAG, "NotPlaying");
                            runOnUiThread(new Runnable()
                            {

                                @Override
                                public void run()
                                {

                                    try
                                    {
                                        boolean isConnected = connectionDetector.isConnectingToInternet();
                                    }
                                    catch (Exception e)
                                    {
                                    }

                                    iv_pause.setImageResource(R.drawable.pause1);


                                    // After a close the service needs an init, so the task sends
                                    // it instead of a plain play.
                                    DownloadWebPageTask downloadWebPageTask = new DownloadWebPageTask();
                                    downloadWebPageTask.execute();
                                    setImageViewSet();
                                }
                            });
                        }


                    }
                    catch (Exception e)
                    {
                    }
                }
            });
        }
        catch (NullPointerException ex)
        {
        }
        catch (Exception e)
        {
        }

        try
        {
            iv_close.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Close does the same as back. Coming from a notification it reopens the
                    // stations list; otherwise it stops the animation and finishes.
                    if (isFromNotification)
                    {
                        Intent in = new Intent(PlayerActivity.this, StationsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "player");
                        in.putExtras(bundle);
                        startActivity(in);
                        finish();
                    }
                    else
                    {
                        stopImage();
                        finish();
                    }
                }
            });
        }
        catch (NullPointerException ex)
        {
        }
        catch (Exception e)
        {
        }


        // A banner ad is requested on every onCreate. The listener only logs load failures and
        // otherwise defers to the base AdListener.
        madview = (AdView) findViewById(R.id.playerad);
        madrequest = new AdRequest.Builder().build();
        madview.loadAd(madrequest);
        madview.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication()
            {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                Log.d("PlayerAd", "failed to load");
            }

            @Override
            public void onAdOpened()
            {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
            }
        });
        // Builds a client with the App Indexing API.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Saves only the display text and the mute flag. The item being played is kept in static
     * fields and in the intent, which is delivered again on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putString("stationname", stationname);
        outState.putString("programname", programname);
        outState.putString("nextprogram", nextprogram);
        outState.putString("presentername", presentername);
        outState.putString("presenterimage", presenterimage);
        outState.putBoolean("flag", volumeflag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored text is shown only if station, program, next program and presenter are all
        // present. For example, a station whose next program never arrived restores only the mute
        // flag and the log entry.
        String stationname = savedInstanceState.getString("stationname");
        String programName = savedInstanceState.getString("programname");
        String nextprogram = savedInstanceState.getString("nextprogram");
        String presentername = savedInstanceState.getString("presentername");
        String presenterImage = savedInstanceState.getString("presenterimage");
        boolean flags = savedInstanceState.getBoolean("flag");
        volumeflag = flags;
        Log.d("flag", " " + volumeflag);


        /**
         * Check for null value or not and set the objects in to the views
         * */
        if (stationname == null || programName == null || nextprogram == null || presentername == null)
        {
            Log.d("savedinstance", "no instance saved");
        }
        else
        {

            tvStationName.setText(stationname);
            tvProgramName.setText(programName);
            tvNextProgramName.setText(nextprogram);
            tvPresenterName.setText(presentername);
            presenterimage = presenterImage;
            // Glide reloads the saved presenter image url, and the disk cache lets it reuse a copy
            // fetched earlier.
            Glide.with(this).load(presenterImage).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPresenterImage);

        }
    }


    float updatevalue;

    /**
     * Decides between starting the stream anew and reusing what the service is already playing. It
     * requires a connection, and with none it dismisses the spinner and shows a message without
     * sending anything to the service.
     */
    private void startPlayer()
    {

        boolean isConnected = connectionDetector.isConnectingToInternet();
        if (isConnected)
        {
            /**
             * Check if the player service already has a station
             * and has not been paused or closed
             * */

            if (PlayerService.objStation != null &&
                    PlayerService.mediaPlayerState != "com.sollenix.radioapp.close" &&
                    PlayerService.mediaPlayerState != "com.sollenix.radioapp.pause")
            {


                // A different station name means a switch, so the service is reinitialised with
                // this item.
                if (!PlayerService.objStation.getStation_name().equalsIgnoreCase(objStation.getStation_name()))
                {
                    DownloadWebPageTask task = new DownloadWebPageTask();
                    task.execute();
                }
                else if (from_page.equalsIgnoreCase("recorded_shows") || from_page.equalsIgnoreCase("podcastfragment"))
                {

                    DownloadWebPageTask task = new DownloadWebPageTask();
                    task.execute();

                }
                else
                {

                    // The same live station is already playing, so nothing is restarted and only
                    // the mute state is re-applied.
                    if (PlayerService.mediaPlayer != null)
                    {
                        if (PlayerService.mediaPlayer.isPlaying())
                        {

                            iv_Record.setVisibility(View.VISIBLE);
                            // This runs from onCreate, before onRestoreInstanceState or any tap
                            // can clear volumeflag, so it takes the else branch. The player is set
                            // to full volume, the mute icon shows and value becomes 0.
                            if (value != 1 && !volumeflag)
                            {
                                if (value == 0 || !volumeflag)
                                {
                                    iv_Record.setImageResource(R.drawable.unmute_);

                                    PlayerService.mediaPlayer.setVolume(0f, 0f);
                                    volumeflag = false;
                                    value = 1;
                                    updatevalue = 1;
                                    iv_Record.setOnClickListener(this);
                                }

                            }
                            else
                            {
                                iv_Record.setImageResource(R.drawable.mute_);
                                PlayerService.mediaPlayer.setVolume(1f, 1f);
                                volumeflag = true;
                                value = 0;
                                updatevalue = 0;

                                iv_Record.setOnClickListener(this);

                            }

                        }
                    }

                    // If PlayerService._from is recorded_shows or podcastfragment, the mute
                    // control is hidden and the live station is started again with init.
                    if (PlayerService._from != null)
                    {
                        if (PlayerService._from.equalsIgnoreCase("recorded_shows") ||
                                PlayerService._from.equalsIgnoreCase("podcastfragment"))
                        {
                            iv_Record.setVisibility(View.GONE);
                            DownloadWebPageTask task = new DownloadWebPageTask();
                            task.execute();
                        }

                    }
                }

            }
            else
            {
                // The service has no station, or it is closed or paused, so an init intent starts
                // this item.
                DownloadWebPageTask task = new DownloadWebPageTask();
                task.execute();
            }
        }
        else
        {
            progress.dismiss();
            showMessage(PlayerActivity.this, R.string.no_internet);
        }
    }

    @Override
    public void onBackPressed()
    {

        // Matches the close button: from a notification it reopens the station list rather than
        // returning to whatever screen lies below.
        if (isFromNotification)
        {
            Intent in = new Intent(this, StationsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from", "player");
            in.putExtras(bundle);
            startActivity(in);
            finish();

        }
        else
        {

            stopImage();
            finish();

        }
    }


    /**
     * The dialog is dismissed and the animation stopped each time the screen leaves the
     * foreground. onResume restarts the animation only if the same station is still playing.
     */
    @Override
    protected void onPause()
    {
        super.onPause();

        try
        {
            progress.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        stopImage();
    }

    @Override
    protected void onDestroy()
    {

        super.onDestroy();

        try
        {
            // The dialog is static, so this may dismiss one created by a newer instance; failures
            // are printed and ignored.
            progress.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        stopImage();

    }

    /**
     * call the broadcast
     */

    private void CallWidgetView()
    {
        // Broadcasts the play action with from=PlayerActivity whenever a widget is active, whether
        // or not playback has begun yet.
        if (AppSession.getInstance().getWidgetActive())
        {
            Intent intent = new Intent("com.sollenix.radioapp.play");
            intent.putExtra("from", "PlayerActivity");
            sendBroadcast(intent);
        }
    }

    private void checkRecording()
    {
        Log.d("recording", "recording " + RecordServiceNew.isRecording);
        // Opening the player stops a running recording by sending the stop extra to the record
        // service.
        if (RecordServiceNew.isRecording)
        {
            Toast.makeText(PlayerActivity.this, "Recording Stopped", Toast.LENGTH_SHORT).show();
            Intent serviceIntent = new Intent(PlayerActivity.this, RecordServiceNew.class);
            serviceIntent.putExtra("stop", true);
            startService(serviceIntent);
        }
    }

    /**
     * Share method
     **/


    private void share()
    {
        // Sharing needs a program name already on screen, which for a live station is filled only
        // after the on-air response arrives. With an empty name a message is shown instead.
        if (tvProgramName.getText().toString() != null && tvProgramName.getText().toString().length() > 0)
        {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The shared text is the program name followed by a sentence and the store link from
            // NetworkConstants.PLAYSTORE_URL.
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Currently listening to " + tvProgramName.getText().toString() + " on Citizen Radio app " + NetworkConstants.PLAYSTORE_URL);
            startActivity(Intent.createChooser(shareIntent, "Share link using"));
        }
        else
        {
            showMessage(PlayerActivity.this, "Can't fetch show name");
        }

    }

    /**
     * Finds the views, sets which controls show for the source page, and wires the favourite,
     * message, mute and record handlers. It then fills the names and colours, creates the spinner
     * and the login dialog listener. It needs from_page, needs objStation for stations and
     * recorded shows, and needs objRecorded for recorded shows.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initialiseView()
    {

        // The audio manager is used only to read the maximum music volume; muting goes through the
        // service's player instead.
        maudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        maxvolume = maudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        tvProgramName = (TextView) findViewById(R.id.tv_show_name);
        tvPresenterName = (TextView) findViewById(R.id.tv_presenter_name);
        // Created before any on-air response, so setDetails and the message click always have a
        // list to use.
        mPresenterList = new ArrayList<>();

        relFooter = (RelativeLayout) findViewById(R.id.rlv_footer_body);

        relPlaylistFooter = (RelativeLayout) findViewById(R.id.rlv_recycler);
        ivSendMessage = (ImageView) findViewById(R.id.iv_send_message);
        tvupnext = (TextView) findViewById(R.id.upnext);
        mshare = (ImageView) findViewById(R.id.share);
        mshare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                share();
            }
        });

        iv_favorite = (ImageView) findViewById(R.id.imageView10);


        /**
         * For recorded shows and podcasts hide share, send message, favourite and up next
         * **/
        try
        {
            if (from_page.equalsIgnoreCase("recorded_shows"))
            {
                relFooter.setVisibility(View.VISIBLE);
                mshare.setVisibility(View.INVISIBLE);
                ivSendMessage.setVisibility(View.INVISIBLE);
                iv_favorite.setVisibility(View.INVISIBLE);
                tvupnext.setVisibility(View.INVISIBLE);
            }
            else if (from_page.equalsIgnoreCase("podcastfragment"))
            {
                relFooter.setVisibility(View.VISIBLE);
                mshare.setVisibility(View.INVISIBLE);
                ivSendMessage.setVisibility(View.INVISIBLE);
                iv_favorite.setVisibility(View.INVISIBLE);
                tvupnext.setVisibility(View.INVISIBLE);
            }
        }
        catch (NullPointerException ex)
        {
        }
        catch (Exception e)
        {
        }

        try
        {
            // The like icon reflects the station's liked flag, where 1 means liked; recorded shows
            // and podcasts keep the layout's default icon.
            if (!from_page.equalsIgnoreCase("recorded_shows") && !from_page.equalsIgnoreCase("podcastfragment"))
            {
                if (objStation.isliked() == 1)
                {
                    iv_favorite.setImageResource(R.drawable.fil_like);
                }
                else
                {
                    iv_favorite.setImageResource(R.drawable.like);
                }
            }
        }
        catch (NullPointerException ex)
        {
        }
        catch (Exception e)
        {
        }

        // A tap toggles the liked state in several places kept in step: this station object, the
        // service's and AboutUsFragment's station objects when set, the StationsListFragment entry
        // at _position and its liked-id list, and the database.
        iv_favorite.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                /**
                 * Like click of the station
                 * */
                if (objStation.isliked() == 1)
                {
                    try
                    {
                        iv_favorite.setImageResource(R.drawable.like);
                        objStation.setIsliked(0);
                        if (PlayerService.objStation != null)
                            PlayerService.objStation.setIsliked(0);
                        if (AboutUsFragment.objStation != null)
                            AboutUsFragment.objStation.setIsliked(0);

                        Log.d("AboutUs", "object" + objStation.isliked());

                        // Unliking deletes the like row and resets the station row, setting
                        // is_favourite to false and like_order to 100.
                        String SELECTION = "station_id" + "=?";
                        String[] ARG = {objStation.getStation_id()};

                        getContentResolver().delete(ORTables.getInstance().TBL_STATION_LIKE_URI, SELECTION, ARG);

                        ContentValues cv = new ContentValues();
                        cv.put("is_favourite", false);
                        cv.put("like_order", 100);
                        getContentResolver().update(ORTables.getInstance().TBL_STATIONS_URI, cv, SELECTION, ARG);

                        // These list updates come after the database writes. If the lookup at
                        // _position throws, the catch swallows it with the database already
                        // changed, and the toast is skipped.
                        StationsListFragment.listStations.get(StationsListFragment._position).setIsliked(0);
                        StationsListFragment.listlikedStations.remove(objStation.getStation_id());

                        Toast.makeText(PlayerActivity.this, "Removed from favorites", Toast.LENGTH_LONG).show();
                    }
                    catch (NullPointerException ex)
                    {
                    }
                    catch (Exception e)
                    {
                    }
                }
                else
                {
                    try
                    {
                        iv_favorite.setImageResource(R.drawable.fil_like);
                        objStation.setIsliked(1);
                        if (PlayerService.objStation != null)
                            PlayerService.objStation.setIsliked(1);
                        if (AboutUsFragment.objStation != null)
                            AboutUsFragment.objStation.setIsliked(1);
                        // Here the list updates come before the database writes. A failure at
                        // _position skips the inserts and the toast, while the icon and the
                        // in-memory flags have already changed.
                        StationsListFragment.listStations.get(StationsListFragment._position).setIsliked(1);
                        StationsListFragment.listlikedStations.add(objStation.getStation_id());

                        // A new like goes to the end of the order: like_order is one more than the
                        // current maximum, so a maximum of 4 gives 5. The value is written to both
                        // the like table and the station row.
                        int likedOrder = DBMethods.getInstance(PlayerActivity.this).getMaxFavourite();
                        likedOrder++;
                        ContentValues cv = new ContentValues();
                        cv.put("station_id", objStation.getStation_id());
                        cv.put("like_order", likedOrder);
                        getContentResolver().insert(ORTables.getInstance().TBL_STATION_LIKE_URI, cv);

                        ContentValues stationsCv = new ContentValues();
                        stationsCv.put("is_favourite", true);
                        stationsCv.put("like_order", likedOrder);

                        getContentResolver().update(ORTables.getInstance().TBL_STATIONS_URI, stationsCv, "station_id" + "=?", new String[]{objStation.getStation_id()});

                        Toast.makeText(PlayerActivity.this, "Added to favorites", Toast.LENGTH_LONG).show();
                    }
                    catch (NullPointerException ex)
                    {
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        });


        ivSendMessage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {


                // A message needs both a presenter and a show id from the on-air response. A
                // logged-in user goes to SendMessageActivity; otherwise a login dialog opens, and
                // its positive button passes the same ids to LoginActivity.
                if (mPresenterList.size() > 0 && mShowId != null)
                {
                    if (AppSession.getInstance().getisLoginStatus())
                    {
                        Bundle b = new Bundle();
                        b.putString("stationId", mStationId);
                        b.putString("showId", mShowId);
                        b.putSerializable("station", objStation);
                        // Only the first presenter of the on-air show receives the message.
                        mPresenterId = (String) mPresenterList.get(0);
                        Log.e("presenterid", mPresenterId + "");
                        b.putString("presenterId", mPresenterId);

                        Intent toSendMessage = new Intent(PlayerActivity.this, SendMessageActivity.class);
                        toSendMessage.putExtras(b);
                        startActivity(toSendMessage);
                    }
                    else
                    {
                        // rmsClickListenr is assigned at the end of this method, before any tap
                        // can reach here.
                        rmsDialog = new RMSDialog(PlayerActivity.this, rmsClickListenr, "Login Required", "Please login to proceed");
                        rmsDialog.show();
                    }

                }
                else
                {
                    showMessage(PlayerActivity.this, getResources().getString(R.string.show_details_not_found));
                }


            }
        });

        ivPresenterImage = (ImageView) findViewById(R.id.img_presenter);
        relBg = (RelativeLayout) findViewById(R.id.relbg);
        relFooterOutLine = (RelativeLayout) findViewById(R.id.rlv_footer);
        iv_pause = (ImageView) findViewById(R.id.imageView12);
        iv_close = (ImageView) findViewById(R.id.imageView1);

        iv_Record = (ImageView) findViewById(R.id.im_record);
        // Taps are routed to this activity's onClick, which treats a tap on this view as the mute
        // toggle.
        iv_Record.setOnClickListener(this);
        // A long press records the live stream: at once when write permission is held, otherwise
        // from onRequestPermissionsResult once it is granted.
        iv_Record.setOnLongClickListener(v -> {
            // Request code 1 matches the one isStoragePermissionGranted uses, so a held permission
            // and a granted dialog both reach the same start-recording code.
            if (isStoragePermissionGranted())
                onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
            return true;
        });


        // Recorded shows take the name and presenters from the Recordedshow, and the station name
        // and colours from the station.
        if (from_page.equalsIgnoreCase("recorded_shows") || from_page.equalsIgnoreCase("recordings"))
        {

            iv_Record.setVisibility(View.VISIBLE);

            relPlaylistFooter.setVisibility(View.VISIBLE);
            mCURRENT_ON_AIR = objRecorded.getShow_name();
            tvProgramName.setText(objRecorded.getShow_name());
            programname = objRecorded.getShow_name();
            String _presenter = "";

            // For presenters A and B this builds "with A ,B ": a comma follows the space after
            // every name but the last. With no presenters the line stays empty.
            if (objRecorded.getPresenters().size() > 0)
            {
                _presenter = "with ";
                for (int i = 0; i < objRecorded.getPresenters().size(); i++)
                {
                    _presenter = _presenter + objRecorded.getPresenters().get(i).getPresenter_name() + " ";
                    if (i != objRecorded.getPresenters().size() - 1)
                    {
                        _presenter = _presenter + ",";
                    }
                }
            }

            tvPresenterName.setText(_presenter);
            tvStationName = (TextView) findViewById(R.id.tv_station_name);
            tvStationName.setText(objStation.getStation_name());

            stationname = objStation.getStation_name();

            // Both the page and the footer outline use the station's colour, falling back to the
            // entry under key "5" in the same way as the status bar.
            if (objStation.getFollower_bg() == null)
            {
                relBg.setBackgroundColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getPageBgColor()));
                relFooterOutLine.setBackgroundColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getPageBgColor()));

            }
            else
            {
                relBg.setBackgroundColor(Color.parseColor("#" + objStation.getFollower_bg()));
                relFooterOutLine.setBackgroundColor(Color.parseColor("#" + objStation.getFollower_bg()));

            }


        }
        else if (from_page.equalsIgnoreCase("podcastfragment"))
        {
            // A podcast shows its name as a scrolling marquee and puts its description in the
            // next-program line.
            relPlaylistFooter.setVisibility(View.VISIBLE);
            mCURRENT_ON_AIR = showname;
            tvProgramName.setText(showname);
            tvProgramName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvProgramName.setSelected(true);
            tvProgramName.setSingleLine(true);
            // An empty presenter name is shown as it is, without the "With " prefix.
            if (!presentername.equalsIgnoreCase(""))
            {
                tvPresenterName.setText("With " + presentername);
            }
            else
            {
                tvPresenterName.setText(presentername);
            }

            tvNextProgramName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvNextProgramName.setSelected(true);
            tvNextProgramName.setSingleLine(true);
            tvNextProgramName.setText(podcastdesc);

            tvStationName = (TextView) findViewById(R.id.tv_station_name);
            tvStationName.setText(stationname);

            Glide.with(this).load(presenterimage).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPresenterImage);

            if (stationcolor == null)
            {
                relBg.setBackgroundColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getPageBgColor()));
                relFooterOutLine.setBackgroundColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getPageBgColor()));
            }
            else
            {
                relBg.setBackgroundColor(Color.parseColor("#" + stationcolor));
                relFooterOutLine.setBackgroundColor(Color.parseColor("#" + stationcolor));
            }
        }
        else
        {

            // Live stations, and any other source page, show only the station name and colours
            // here; the program and presenters come later from setDetails.
            tvStationName = (TextView) findViewById(R.id.tv_station_name);
            tvStationName.setText(objStation.getStation_name());

            stationname = objStation.getStation_name();

            if (objStation.getFollower_bg() == null)
            {
                relBg.setBackgroundColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getPageBgColor()));
                relFooterOutLine.setBackgroundColor(HelperMethods.getColor(this, HelperMethods.stationProperty.get("5").getPageBgColor()));

            }
            else
            {
                relBg.setBackgroundColor(Color.parseColor("#" + objStation.getFollower_bg()));
                relFooterOutLine.setBackgroundColor(Color.parseColor("#" + objStation.getFollower_bg()));

            }

        }

        try
        {
            // The spinner is cancelable, so back can close it. It is shown only when the activity
            // is not already finishing, and a bad window token is caught.
            progress = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);

            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setMessage("Please Wait ...");
            progress.setCancelable(true);
            progress.setIndeterminate(true);

            if (!isFinishing())
            {
                progress.show();
            }


        }
        catch (WindowManager.BadTokenException ex){
        }
        catch (Exception e)
        {
        }




        rmsClickListenr = new rmsDialogClickListner()
        {
            @Override
            public void onPositiveButtonClick()
            {
                Bundle b = new Bundle();
                b.putString("stationId", mStationId);
                b.putString("showId", mShowId);
                // Reads the first presenter again. The dialog opens only after the message click
                // has checked that the list is non-empty.
                mPresenterId = (String) mPresenterList.get(0);

                Log.e("presenterid", mPresenterId + "");
                b.putString("presenterId", mPresenterId);
                Intent loginintent = new Intent(PlayerActivity.this, LoginActivity.class);
                b.putString("FROM_TAG", "player");
                loginintent.putExtras(b);
                startActivity(loginintent);
                showMessage(PlayerActivity.this, R.string.logintext);

                rmsDialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick()
            {
                rmsDialog.dismiss();
            }
        };

    }

    /**
     * Each resume sets the service's player volume to match volumeflag: false gives volume 0, the
     * unmute icon and value 1, and true gives full volume, the mute icon and value 0.
     */
    @Override
    protected void onResume()
    {

        super.onResume();

        try
        {

            if (PlayerService.mediaPlayer != null)
            {
                if (PlayerService.mediaPlayer.isPlaying())
                {
                    iv_Record.setVisibility(View.VISIBLE);


                    if (!volumeflag)
                    {
                        if (value == 1 || !volumeflag)
                        {
                            iv_Record.setImageResource(R.drawable.unmute_);

                            PlayerService.mediaPlayer.setVolume(0f, 0f);
                            volumeflag = false;
                            value = 1;
                            updatevalue = 1;
                            iv_Record.setOnClickListener(this);
                        }

                    }
                    else
                    {
                        iv_Record.setImageResource(R.drawable.mute_);
                        PlayerService.mediaPlayer.setVolume(1f, 1f);
                        volumeflag = true;
                        value = 0;
                        updatevalue = 0;

                        iv_Record.setOnClickListener(this);

                    }


                    if (PlayerService.objStation != null)
                    {


                        // The spinner is dismissed and the animation started only when the service
                        // is playing this same station. Any other case stops the animation.
                        if (objStation.getStation_id().equalsIgnoreCase(PlayerService.objStation.getStation_id()))
                        {
                            progress.dismiss();
                            setImageViewSet();
                        }
                        else
                        {
                            stopImage();
                        }
                    }
                    else
                    {
                        stopImage();
                    }
                }
                else
                {
                    stopImage();
                }
            }
            else
            {
                stopImage();
            }
        }
        catch (Exception e)
        {
        }
        // Both PlayerService fields are cleared on every resume.
        PlayerService.STAION_ON_AIR = null;
        PlayerService.CURRENT_PLAY = null;

        // The like flag is read again each time the screen resumes, so changes made to the shared
        // station object while paused show up here.
        if (!from_page.equalsIgnoreCase("recorded_shows") && !from_page.equalsIgnoreCase("podcastfragment"))
        {
            if (objStation.isliked() == 1)
            {
                iv_favorite.setImageResource(R.drawable.fil_like);
            }
            else
            {
                iv_favorite.setImageResource(R.drawable.like);
            }
        }

    }

    /**
     * The mute control is shown on play for everything except recorded shows; pause shows the
     * play icon and the stopped live marker.
     */
    @Override
    public void onPlayStarted(String action)
    {
        if (action.equalsIgnoreCase("com.sollenix.radioapp.play"))
        {
            if (!from_page.equalsIgnoreCase("recorded_shows"))
            {
                iv_Record.setVisibility(View.VISIBLE);
            }

            iv_pause.setImageResource(R.drawable.pause1);
            // The pause counter is reset on play and left unchanged on pause.
            pause = 0;
            setImageViewSet();
        }
        else if (action.equalsIgnoreCase("com.sollenix.radioapp.pause"))
        {
            iv_pause.setImageResource(R.drawable.play);
            setImageViewSet();
        }
    }


    // True while the stream is audible, as it is when the player opens; the mute toggle flips it.
    boolean volumeflag = true;

    /**
     * Every branch posts its view changes through runOnUiThread, which runs them at once when
     * already on the UI thread. On close it also sends the close action back to the service.
     */
    @Override
    public void playerStateCallback(String action)
    {

        Log.d(TAG, "PlayerActivity state" + action);
        if (action.equalsIgnoreCase("com.sollenix.radioapp.play"))
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {

                    setImageViewSet();

                    pause = 0;

                    iv_pause.setImageResource(R.drawable.pause1);
                }
            });
        }
        else if (action.equalsIgnoreCase("com.sollenix.radioapp.pause"))
        {
            Log.d(TAG, "PlayerActivity NotPlaying");
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    iv_pause.setImageResource(R.drawable.play);
                    stopImage();
                }
            });
        }
        else if (action.equalsIgnoreCase("com.sollenix.radioapp.close"))
        {
            Log.d(TAG, "PlayerActivity NotPlaying");
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    iv_pause.setImageResource(R.drawable.play);
                    stopImage();
                    Intent serviceIntent = new Intent(PlayerActivity.this, PlayerService.class);
                    serviceIntent.setAction("com.sollenix.radioapp.close");

                    startService(serviceIntent);
                }
            });
        }
    }

    /**
     * Parses the same OnAirNextLater shape as onSuccess, but under tag FROM_ONAIR. Parse or other
     * errors are printed and leave the display unchanged.
     */
    @Override
    public void recordStateCallback(String tag, String response)
    {

        try
        {
            if (tag.equalsIgnoreCase("FROM_ONAIR"))
            {
                Gson gson = new Gson();

                OnAirNextLater objResponse = gson.fromJson(response, OnAirNextLater.class);
                setDetails(objResponse.data);
            }
            else if (tag.equalsIgnoreCase("FROM_PLAYLIST"))
            {
            }
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only entries with status "on-air" or "next" are used, and each later matching entry
     * overwrites the earlier one. mShowId and the presenter ids are those of the show on air, the
     * one a message from this screen goes to.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setDetails(List<OnAirNextLater.Detail> details)
    {
        Log.d(TAG, "onsucess1");
        // Cleared first, so presenters from an earlier show never stay behind when the on-air show
        // changes.
        mPresenterList.clear();
        for (int i = 0; i < details.size(); i++)
        {
            if (details.get(i).status.equalsIgnoreCase("on-air"))
            {
                Log.d(TAG, "onsucess2");
                tvProgramName.setText(details.get(i).show_name);
                programname = details.get(i).show_name;

                // An analytics event with the station name and show name is sent only for
                // non-recorded items and only while connected.
                if (!from_page.equalsIgnoreCase("recorded_shows"))
                {
                    boolean isConnected = connectionDetector.isConnectingToInternet();

                    if (isConnected)
                    {
                        AnalyticsReport.getInstance(this).setAnalyticsEventLabel("Player", objStation.getStation_name(), details.get(i).show_name);
                    }
                }


                Log.d("playerActivity_showname", details.get(i).show_name);
                tvProgramName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tvProgramName.setSelected(true);
                tvProgramName.setSingleLine(true);

                mShowId = details.get(i).show_id;

                // Presenters X and Y give "with X, Y". The presenter image is updated only when
                // the show has at least one presenter, so otherwise the previous image stays.
                if (details.get(i).show_presenters.size() > 0)
                {
                    String presenters = "with ";

                    for (int j = 0; j < details.get(i).show_presenters.size(); j++)
                    {
                        mPresenterList.add(details.get(i).show_presenters.get(j).presenter_id);
                        presenters = presenters + details.get(i).show_presenters.get(j).presenter_name;
                        Log.d("playerActivity", " list before  json object  " + details.get(i).show_presenters.get(j).presenter_id);
                        if (j != details.get(i).show_presenters.size() - 1)
                            presenters = presenters + ", ";

                    }
                    tvPresenterName.setText(presenters);

                    tvPresenterName.setSelected(true);
                    tvPresenterName.setSingleLine(true);


                    presentername = presenters;


                    presenterimage = details.get(i).image_url;

                    Glide.with(this).load(presenterimage).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPresenterImage);

                    Log.d("presenterimg", "" + details.get(i).image_url);
                }

            }
            else if (details.get(i).status.equalsIgnoreCase("next"))
            {
                // The next show's name is also kept in nextprogram for onSaveInstanceState.
                tvNextProgramName.setText(details.get(i).show_name);
                nextprogram = details.get(i).show_name;

                tvNextProgramName.setSelected(true);
                tvNextProgramName.setSingleLine(true);
            }
        }
    }

    /**
     * On API 23 and later it returns false and starts the system request when the permission is
     * not held, and the answer arrives in onRequestPermissionsResult with code 1. Earlier versions
     * return true.
     */
    public boolean isStoragePermissionGranted()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            {
                Log.v(TAG, "Permission is granted");
                return true;
            }
            else
            {

                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else
        { //permission is automatically granted on sdk<23 upon installation

            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code is not checked, so any result whose first entry is granted starts
        // recording. An empty result array, as from a cancelled request, shows the denial toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {

            Toast.makeText(this, "Recording Started", Toast.LENGTH_SHORT).show();

            Intent serviceIntent = new Intent(this, RecordServiceNew.class);
            serviceIntent.putExtra("start", true);
            // Recording always uses the station object's stream url, not streamingUrl.
            serviceIntent.putExtra("url", objStation.getStream_url());
            startService(serviceIntent);

        }
        else
        {
            Toast.makeText(this, "Sorry the permission is not granted for the record ", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(String tag, String response)
    {
        // Only the ONAIR tag from getVlues is handled. Other tags, including PLAYLIST from
        // callPlaylistWebService, are ignored, and Gson errors are not caught here.
        if (tag.equalsIgnoreCase("ONAIR"))
        {
            Gson gson = new Gson();

            OnAirNextLater objResponse = gson.fromJson(response, OnAirNextLater.class);
            setDetails(objResponse.data);
        }
    }

    @Override
    public void onFailed(String tag, String response)
    {
    }

    @Override
    public void onJsonError(String tag, String response)
    {
    }

    @Override
    public void onConnectionTimeOUt(String tag, String response)
    {
    }

    @Override
    public void onServerError(String tag, String response)
    {
    }

    /**
     * The equalizer animates when the service has either a station object or a station name and
     * its state is play or init; otherwise it shows the still drawable. The drawable is set and
     * fetched again each time, so animations always refers to the current background, which must
     * be an AnimationDrawable for the cast to succeed.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setImageViewSet()
    {

        if (PlayerService.objStation != null)
        {

            if (PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play") || PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.init"))
            {
                imLive.setVisibility(View.VISIBLE);
                imLive.setBackgroundResource(R.drawable.ic_equalizer_white_36dp);
                animations = (AnimationDrawable) imLive.getBackground();
                if (animations != null)
                {
                    animations.start();
                }
            }
            else
            {
                if (animations != null)
                {
                    animations.stop();
                }
                imLive.setBackgroundResource(R.drawable.ic_equalizer1_white_36dp);
                stopImage();

            }

        }
        else if (PlayerService.Stationname != null)
        {
            if (PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play") || PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.init"))
            {
                imLive.setVisibility(View.VISIBLE);
                imLive.setBackgroundResource(R.drawable.ic_equalizer_white_36dp);
                animations = (AnimationDrawable) imLive.getBackground();
                if (animations != null)
                {
                    animations.start();
                }
            }
            else
            {
                if (animations != null)
                {
                    animations.stop();
                }
                imLive.setBackgroundResource(R.drawable.ic_equalizer1_white_36dp);
                stopImage();
            }

        }
        else
        {
            imLive.setBackgroundResource(R.drawable.ic_equalizer1_white_36dp);
            stopImage();
        }


    }

    /**
     * Stops the last started animation, even one started by another instance, because the field is
     * static. It does nothing when none has been started.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void stopImage()
    {
        if (animations != null)
        {
            animations.stop();
        }

    }

    /**
     * Posts station_id to the onair_next_later endpoint with tag ONAIR, and the response comes
     * back to onSuccess. On Honeycomb and later the thread-pool executor lets it run alongside
     * other AsyncTasks instead of waiting in the serial queue. It does nothing when there is no
     * station.
     */
    public void getVlues()
    {
        try
        {
            if (objStation != null)
            {
                Log.d("playerActivitys", "in the getvalues");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("station_id", objStation.getStation_id());
                String URL = NetworkConstants.CITYZEN_URL + "onair_next_later";
                CallCityZenWebServiceTask objCallWebServiceTask = new CallCityZenWebServiceTask(PlayerActivity.this, hashMap);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    objCallWebServiceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL, "ONAIR");

                }
                else
                {
                    objCallWebServiceTask.execute(URL, "ONAIR");
                }

            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Same request pattern with the playlist endpoint and tag PLAYLIST, for which onSuccess has no
     * branch.
     */
    private void callPlaylistWebService()
    {
        try
        {
            if (objStation != null)
            {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("station_id", objStation.getStation_id());
                String URL = NetworkConstants.CITYZEN_URL + "playlist";
                CallCityZenWebServiceTask objCallPlaylistWebServiceTask = new CallCityZenWebServiceTask(PlayerActivity.this, hashMap);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    objCallPlaylistWebServiceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL, "PLAYLIST");

                }
                else
                {
                    objCallPlaylistWebServiceTask.execute(URL, "PLAYLIST");
                }

            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * The only view routed here is iv_Record, whose tap toggles mute (a long press records). It
     * needs PlayerService.mediaPlayer to be non-null, because both branches call setVolume on it
     * directly.
     */
    @Override
    public void onClick(View v)
    {
        if (v == iv_Record)
        {
            if (volumeflag)
            {
                // Inside this branch volumeflag is true, so the condition holds for every value
                // and each tap on an unmuted player mutes it.
                if (value == 0 || volumeflag)
                {
                    iv_Record.setImageResource(R.drawable.unmute_);

                    PlayerService.mediaPlayer.setVolume(0f, 0f);
                    volumeflag = false;
                    value = 1;
                    updatevalue = 1;
                    Log.d("value", " " + value);
                }

            }
            else
            {
                iv_Record.setImageResource(R.drawable.mute_);
                PlayerService.mediaPlayer.setVolume(1f, 1f);
                volumeflag = true;
                value = 0;
                updatevalue = 0;

                Log.d("value", " " + value);
            }
        }

    }

    /**
     * 1 after muting and 0 after unmuting; it starts from the volumevalue extra.
     */
    float value;
    /**
     * Latest on-air and next show names, written by setDetails and initialiseView and saved across
     * recreation.
     */
    String programname;
    String nextprogram;

    /**
     * Downloads nothing: it only sends the init intent for the current item to PlayerService and
     * returns an empty string, which onPostExecute ignores.
     */
    private class DownloadWebPageTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            // Runs on the UI thread before the init intent, so the equalizer stays still until the
            // service reports play.
            stopImage();
            Log.d("playerActivitys", "in the prese");

        }

        @Override
        protected String doInBackground(String... urls)
        {
            String response = "";


            // The init bundle uses the same keys as the play and pause intents, and startService
            // may be called from this background thread.
            Intent serviceIntent = new Intent(PlayerActivity.this, PlayerService.class);
            serviceIntent.setAction("com.sollenix.radioapp.init");
            Bundle b = new Bundle();
            b.putString("streamurl", streamingUrl);
            b.putString("from", from_page);
            b.putString("stationname", stationname);
            b.putString("podcastid", podcastid);
            b.putString("stationid", stationid);

            b.putSerializable("station", objStation);
            serviceIntent.putExtras(b);

            startService(serviceIntent);

            return response;
        }

        @Override
        protected void onPostExecute(String result)
        {
        }
    }

}
