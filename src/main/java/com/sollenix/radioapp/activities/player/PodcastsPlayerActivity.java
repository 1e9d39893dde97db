/*
 * Plays a podcast, a recorded show or a live station stream through PlayerService. The screen
 * drives the service by starting it with init, play, pause and close action intents, and it takes
 * state, buffering, duration and position updates through the listener methods implemented here.
 * onCreate reads the launch extras into fields chosen by the "from" value and tints the status
 * bar; initialiseView then fills the header text and colours and creates the shared static
 * progress dialog, and startPlayer decides whether to send init again through DownloadWebPageTask
 * or keep a stream the service already plays. State is shared through static fields of this class,
 * PlayerService and StationsActivity, and the service's station and state string decide the pause
 * button icon, the equalizer animation and what the pause button does. setImageViewSet starts the
 * equalizer animation and stopImage stops it, while a mute toggle sets the player's own volume and
 * its flag survives recreation.
 */
package com.sollenix.radioapp.activities.player;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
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
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.adapter.PlaylistAdapter;
import com.sollenix.radioapp.backgroundtask.CallCityZenWebServiceTask;
import com.sollenix.radioapp.callback.MediaBufferingChangeListener;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.callback.SeekBarListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.fragments.PlayerTutorialDialogFragment;
import com.sollenix.radioapp.model.Recordedshow;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.response.OnAirNextLater;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.service.RecordServiceNew;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves as the listener for player state, buffering, seek bar duration and position,
 * web service results, clicks and seek bar touches, so all of these update the same fields and
 * views.
 */
public class PodcastsPlayerActivity extends BaseActivity implements MediastateChangeListener, onApiFinish, View.OnClickListener, MediaBufferingChangeListener, View.OnTouchListener, SeekBarListener {
    /**
     * Static so other code can reach the view; in this class it is the mute toggle, and onClick
     * flips the player volume when it is tapped.
     */
    public static ImageView iv_Record;
    /**
     * Launch source from the "from" extra: "recorded_shows" and "podcastfragment" select the
     * recorded and podcast paths, and any other value selects the live station path.
     * initialiseView, startPlayer, onResume and onPlayStarted call equalsIgnoreCase on it, so it
     * has to be set before they run.
     */
    public static String from_page;
    public static ImageView imLive;
    public static String onAIR = null;
    /**
     * Holds the show name on the recorded and podcast paths, set in initialiseView.
     */
    public static String mCURRENT_ON_AIR;
    /**
     * Station for this screen; the recorded and live paths also copy it into
     * StationsActivity.objStation. Its id is compared case-insensitively with
     * PlayerService.objStation to tell whether the service is already playing this station.
     */
    public static Stations objStation;
    /**
     * Recorded show read on the "recorded_shows" path; it supplies the stream URL, the show name
     * and the presenter list.
     */
    public static Recordedshow objRecorded;
    /**
     * Shared spinner created in initialiseView and dismissed by the play callbacks, buffering
     * updates, startPlayer, onResume, onPause and onDestroy; onTouch shows it again while a seek
     * is pending.
     */
    public static ProgressDialog progress;
    /**
     * Set to this instance in onCreate so the current player screen can be reached statically.
     */
    public static MediastateChangeListener mListener;
    public static ImageView iv_unmute;
    /**
     * Station id sent to LoginActivity as "stationId" when the dialog's positive button is
     * pressed.
     */
    public static String mStationId;
    /**
     * Equalizer animation taken from imLive's background in setImageViewSet; static, so stopImage
     * stops whichever animation was started last.
     */
    private static AnimationDrawable animations;
    private static ConnectionDetector connectionDetector;
    /**
     * The podcast fields come from the extras on the "podcastfragment" path and go to the service
     * in the init intent; stationname, programname, nextprogram, presentername and presenterimage
     * are also saved across recreation.
     */
    String nextprogram, stationname, presentername, presenterimage, programname, url, podcastid, showname, stationcolor, stationid, podcastdesc, showtitle;
    public rmsDialogClickListner rmsClickListenr;
    int pause = 0;
    /**
     * Stream URL sent with the init action; it comes from the recorded show, the "url" extra or
     * the station, depending on the path.
     */
    String streamingUrl;

    private String TAG = "PlayerActivity";
    /**
     * Presenter ids of the on-air show, rebuilt by setDetails; the login dialog sends the first
     * one.
     */
    private ArrayList<CharSequence> mPresenterList;
    /**
     * Track length in milliseconds from the service; it is also the seek bar's maximum, so seek
     * bar progress is in milliseconds.
     */
    private int mediaFileLengthInMilliseconds;
    CallCityZenWebServiceTask objCallWebServiceTask;
    /**
     * Show id from setDetails; when a response has both an on-air and a next entry, the one later
     * in the list wins.
     */
    private String mShowId;
    private RecyclerView mPlayList;
    private TextView tvNextProgramName;
    private TextView tvProgramName;
    private PlaylistAdapter mPlaylistAdapter;
    private String mPresenterId;
    private TextView tvStationName;
    private TextView tvPresenterName;
    private LinearLayout llbottomrightTab;
    private RecyclerView.LayoutManager mLayoutManager;

    private SeekBar mseekbar;

    private TextView tv_currenttime;
    private TextView tv_totaltime;
    private RelativeLayout relBg;
    private RelativeLayout relFooterOutLine;
    private ImageView ivSendMessage, ivPresenterImage, mshare;
    private RelativeLayout relFooter;
    RMSDialog rmsDialog;
    private RelativeLayout relPlaylistFooter;
    private ImageView iv_pause, iv_close;
    private AdView madview;
    private AdRequest madrequest;
    private SeekBar mvolcontrol;
    private ImageView volume_up, volume_down;
    /**
     * maxvolume is the music stream's maximum index, read in initialiseView.
     */
    public int curvolume, maxvolume;
    private RelativeLayout rlv_seek;
    /**
     * 0 while audible and 1 while muted, set alongside volumeflag.
     */
    float updatevalue;
    AudioManager maudioManager;
    // True while the stream is audible, as it is when the player opens; the mute toggle flips it.
    boolean volumeflag = true;
    /**
     * 0 while audible and 1 while muted once the toggle or a state sync has run; onCreate first
     * loads it from the "volumevalue" extra, and a missing extra reads as 0.
     */
    float value;
    /**
     * When true, close and back open the station list instead of only finishing.
     */
    boolean isFromNotification = false;
    private ImageView iv_favorite, iv_forward, iv_backward;
    /**
     * Last playback position in milliseconds reported through startTime.
     */
    private double startTime = 0;
    private final Handler handler = new Handler();
    private GoogleApiClient client;

    /**
     * The order of steps matters. The extras are read first because initialiseView and startPlayer
     * dereference from_page, objStation, objRecorded and the podcast fields. initialiseView must
     * run before startPlayer because it creates progress and looks up iv_Record, and both are used
     * there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_player_podcasts);
        } catch (Resources.NotFoundException e) {
        } catch (Exception e) {
        }

        // Static detector used by startPlayer, onResume and the pause button handler.
        connectionDetector = new ConnectionDetector(PodcastsPlayerActivity.this);
        // The tutorial dialog appears whenever the session flag asks for it; nothing here clears
        // the flag.
        if (AppSession.getInstance().getIsShowPlayerTutorial()) {
            PlayerTutorialDialogFragment dialogFragment = new PlayerTutorialDialogFragment();
            dialogFragment.show(getSupportFragmentManager(), "Sample Fragment");

        }
        mListener = this;

        tvNextProgramName = (TextView) findViewById(R.id.txt_desc);
        imLive = (ImageView) findViewById(R.id.img_live);
        // Gives imLive the equalizer drawable from the start; setImageViewSet sets it again and
        // casts the background to AnimationDrawable.
        imLive.setBackgroundResource(R.drawable.ic_equalizer_white_36dp);

        if (getIntent().getExtras() != null) {
            value = getIntent().getExtras().getFloat("volumevalue");
            try {
                from_page = getIntent().getExtras().getString("from");

                // The key is read exactly as "from_noitfication"; if it is missing, the result is
                // false.
                isFromNotification = getIntent().getExtras().getBoolean("from_noitfication");
                // Both SDK branches read the same extras. Below KitKat the recorded path also
                // catches its own exceptions, and the station path logs the stream URL.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    if (from_page.equalsIgnoreCase("recorded_shows") || from_page.equalsIgnoreCase("podcastfragment")) {

                        if (from_page.equalsIgnoreCase("recorded_shows")) {
                            // Recorded path: station and recording both come as serializable
                            // extras, and the stream URL comes from the recording, not from the
                            // station.
                            objStation = (Stations) getIntent().getExtras()
                                    .getSerializable("station");
                            objRecorded = (Recordedshow) getIntent().getExtras().getSerializable("Records");
                            StationsActivity.objStation = objStation;
                            streamingUrl = objRecorded.getStream_url();
                            Log.d("PlayeractivityService", "Stream url : " + streamingUrl);
                            mStationId = objStation.getStation_id();
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                // A null follower_bg falls back to the page background colour of
                                // station property "5". Otherwise the value is stored without "#",
                                // so "336699" is parsed as "#336699".
                                if (objStation.getFollower_bg() == null)
                                    getWindow().setStatusBarColor(HelperMethods.getColor(PodcastsPlayerActivity.this, HelperMethods.stationProperty.get("5").getPageBgColor()));
                                else
                                    getWindow().setStatusBarColor(Color.parseColor("#" + objStation.getFollower_bg()));
                            }
                        } else if (from_page.equalsIgnoreCase("podcastfragment")) {
                            // Podcast path: everything comes as plain string extras, and a missing
                            // key leaves its field null. The station extra may be absent here.
                            streamingUrl = getIntent().getExtras().getString("url");
                            showname = getIntent().getExtras().getString("showname");
                            presentername = getIntent().getExtras().getString("presentername");
                            stationcolor = getIntent().getExtras().getString("stationcolor");
                            stationname = getIntent().getExtras().getString("stationname");
                            presenterimage = getIntent().getExtras().getString("showimage");
                            podcastid = getIntent().getExtras().getString("podcastid");
                            stationid = getIntent().getExtras().getString("stationid");
                            podcastdesc = getIntent().getExtras().getString("podcastdes");
                            showtitle= getIntent().getExtras().getString("showtitle");
                            objStation = (Stations) getIntent().getExtras().getSerializable("station");
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                // Same colour rule as above: stationcolor is a hex value without
                                // "#", and null falls back to station property "5".
                                if (stationcolor == null)
                                    getWindow().setStatusBarColor(HelperMethods.getColor(PodcastsPlayerActivity.this, HelperMethods.stationProperty.get("5").getPageBgColor()));
                                else
                                    getWindow().setStatusBarColor(Color.parseColor("#" + stationcolor));
                            }
                        }

                    } else {
                        // Live path: the stream URL and id come from the station itself.
                        objStation = (Stations) getIntent().getExtras()
                                .getSerializable("station");
                        StationsActivity.objStation = objStation;
                        streamingUrl = objStation.getStream_url();
                        mStationId = objStation.getStation_id();
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            if (objStation.getFollower_bg() == null)
                                getWindow().setStatusBarColor(HelperMethods.getColor(PodcastsPlayerActivity.this, HelperMethods.stationProperty.get("5").getPageBgColor()));
                            else
                                getWindow().setStatusBarColor(Color.parseColor("#" + objStation.getFollower_bg()));
                        }
                    }
                } else {

                    if (from_page.equalsIgnoreCase("recorded_shows") || from_page.equalsIgnoreCase("podcastfragment")) {

                        if (from_page.equalsIgnoreCase("recorded_shows")) {
                            // Below KitKat a failure in the recorded path is swallowed, leaving
                            // the fields it had not yet reached null.
                            try {
                                objStation = (Stations) getIntent().getExtras()
                                        .getSerializable("station");
                                objRecorded = (Recordedshow) getIntent().getExtras().getSerializable("Records");
                                StationsActivity.objStation = objStation;
                                streamingUrl = objRecorded.getStream_url();
                                Log.d("PlayeractivityService", "Stream url : " + streamingUrl);
                                mStationId = objStation.getStation_id();
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    if (objStation.getFollower_bg() == null)
                                        getWindow().setStatusBarColor(HelperMethods.getColor(PodcastsPlayerActivity.this, HelperMethods.stationProperty.get("5").getPageBgColor()));
                                    else
                                        getWindow().setStatusBarColor(Color.parseColor("#" + objStation.getFollower_bg()));
                                }
                            } catch (NullPointerException e) {
                            } catch (Exception e) {
                            }
                        } else if (from_page.equalsIgnoreCase("podcastfragment")) {
                            streamingUrl = getIntent().getExtras().getString("url");
                            showname = getIntent().getExtras().getString("showname");
                            presentername = getIntent().getExtras().getString("presentername");
                            stationcolor = getIntent().getExtras().getString("stationcolor");
                            stationname = getIntent().getExtras().getString("stationname");
                            presenterimage = getIntent().getExtras().getString("showimage");
                            podcastid = getIntent().getExtras().getString("podcastid");
                            stationid = getIntent().getExtras().getString("stationid");
                            podcastdesc = getIntent().getExtras().getString("podcastdes");
                            showtitle= getIntent().getExtras().getString("showtitle");
                            objStation = (Stations) getIntent().getExtras().getSerializable("station");
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                if (stationcolor == null)
                                    getWindow().setStatusBarColor(HelperMethods.getColor(PodcastsPlayerActivity.this, HelperMethods.stationProperty.get("5").getPageBgColor()));
                                else
                                    getWindow().setStatusBarColor(Color.parseColor("#" + stationcolor));
                            }
                        }


                    } else {
                        objStation = (Stations) getIntent().getExtras()
                                .getSerializable("station");
                        StationsActivity.objStation = objStation;
                        streamingUrl = objStation.getStream_url();
                        Log.d("PlayeractivityService", "Stream url : " + streamingUrl);
                        mStationId = objStation.getStation_id();
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            if (objStation.getFollower_bg() == null)
                                getWindow().setStatusBarColor(HelperMethods.getColor(PodcastsPlayerActivity.this, HelperMethods.stationProperty.get("5").getPageBgColor()));
                            else
                                getWindow().setStatusBarColor(Color.parseColor("#" + objStation.getFollower_bg()));
                        }
                    }


                }


            } catch (NullPointerException e) {
            }
        } else
            Log.d(TAG, "intent null");
        // A station not marked "Yes" sends the user back to the station list, and onCreate returns
        // so the station does not play. A null isActive() is swallowed by the catch.
        try {
            // Skipped when objStation is null, which the podcast path allows, so a podcast without
            // a station still plays.
            if (objStation != null)
                if (!objStation.isActive().equalsIgnoreCase("Yes")) {
                    showMessage(PodcastsPlayerActivity.this, R.string.no_onair);
                    Intent in = new Intent(PodcastsPlayerActivity.this, StationsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "player");
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                    return;
                }
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }
        initialiseView();

        // Any running recording is stopped before this screen starts its own stream.
        checkRecording();
        CallWidgetView();


        startPlayer();

        // The pause button shows the pause icon only while the service's player is playing; with
        // no player it shows play.
        if (PlayerService.mediaPlayer != null) {
            if (PlayerService.mediaPlayer.isPlaying()) {

                iv_pause.setImageResource(R.drawable.pause1);

            } else {
                iv_pause.setImageResource(R.drawable.play);
            }
        } else
            iv_pause.setImageResource(R.drawable.play);


        // When the service already plays this same station, the spinner that initialiseView just
        // showed is dismissed at once. A null player or station lands in the catch.
        try {
            if (PlayerService.mediaPlayer.isPlaying() && PlayerService.objStation != null) {
                if (objStation.getStation_id().equalsIgnoreCase(PlayerService.objStation.getStation_id())) {

                    progress.dismiss();

                }
            }
        } catch (Exception e) {

        }

        try {
            // The button acts on PlayerService.mediaPlayerState: in the play state it sends pause,
            // in the pause state it sends play, and in the close state it sends init again. Any
            // other state does nothing, and a null state is swallowed by the catch.
            iv_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "IsPlaying");
                                    iv_pause.setImageResource(R.drawable.play);
                                    // Pausing also clears the podcast id kept in the session.
                                    AppSession.getInstance().removepodcastid();

                                    Intent serviceIntent = new Intent(PodcastsPlayerActivity.this, PlayerService.class);
                                    serviceIntent.setAction("com.sollenix.radioapp.pause");

                                    startService(serviceIntent);
                                    stopImage();
                                    // The widget is told about the pause only when it is active,
                                    // as CallWidgetView does for play.
                                    if (AppSession.getInstance().getWidgetActive()) {
                                        Intent intent = new Intent("com.sollenix.radioapp.pause");
                                        intent.putExtra("from", "PlayerActivity");
                                        sendBroadcast(intent);
                                    }

                                }
                            });


                        } else if (PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.pause")) {
                            Log.d(TAG, "NotPlaying");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT)
                                        try {
                                            if (connectionDetector.isConnectingToInternet()) {

                                            }
                                        } catch (Exception e) {
                                        }
                                    iv_pause.setImageResource(R.drawable.pause1);

                                    Intent serviceIntent = new Intent(PodcastsPlayerActivity.this, PlayerService.class);
                                    serviceIntent.setAction("com.sollenix.radioapp.play");
                                    startService(serviceIntent);
                                    // The state is set here rather than waiting for the service,
                                    // so setImageViewSet on the next line sees the play state and
                                    // starts the animation at once.
                                    PlayerService.mediaPlayerState = "com.sollenix.radioapp.play";

                                    setImageViewSet();
                                }
                            });


                        } else if (PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.close")) {
                            Log.d(TAG, "NotPlaying");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (connectionDetector.isConnectingToInternet()) {

                                        }
                                    } catch (Exception e) {
                                    }
                                    iv_pause.setImageResource(R.drawable.pause1);

                                    // After close the service needs the init action with the
                                    // stream details again, not just play.
                                    DownloadWebPageTask downloadWebPageTask = new DownloadWebPageTask();
                                    downloadWebPageTask.execute();
                                    setImageViewSet();
                                }
                            });


                        }

                    } catch (Exception e) {
                    }


                }
            });
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }


        try {
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same routing as onBackPressed.
                    if (isFromNotification) {
                        Intent in = new Intent(PodcastsPlayerActivity.this, StationsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "player");
                        in.putExtras(bundle);
                        startActivity(in);
                        finish();
                    } else {
                        stopImage();
                        finish();
                    }

                }
            });

        } catch (NullPointerException e) {
        } catch (Exception e) {
        }

        // Loads a banner ad into the player layout; the listener only passes events to the base
        // class and logs load failures.
        madview = (AdView) findViewById(R.id.playerad);
        madrequest = new AdRequest.Builder().

                build();
        madview.loadAd(madrequest);
        madview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                Log.d("abhil", "failed to load");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });


        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Saves the header strings, the mute flag and the stream URL; onRestoreInstanceState reads
        // the same keys.
        outState.putString("stationname", stationname);
        outState.putString("programname", programname);
        outState.putString("nextprogram", nextprogram);
        outState.putString("presentername", presentername);
        outState.putString("presenterimage", presenterimage);
        outState.putBoolean("flag", volumeflag);
        outState.putString("streamurl", streamingUrl);

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);
    }

    // Called when the Activity is re-initialized;
    // handles the Bundle we set earlier in onSaveInstanceState(Bundle) method.

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so text set here replaces what initialiseView put in the header.
        super.onRestoreInstanceState(savedInstanceState);


        // Restore save state members
        String stationname = savedInstanceState.getString("stationname");
        String programname = savedInstanceState.getString("programname");
        String nextprogram = savedInstanceState.getString("nextprogram");
        String presentername = savedInstanceState.getString("presentername");
        String presenterImage = savedInstanceState.getString("presenterimage");

        boolean flags = savedInstanceState.getBoolean("flag");
        String StreamingUrl = savedInstanceState.getString("streamurl");

        // The mute flag is restored even when the strings are not; onResume, which runs after
        // this, applies it to the player volume.
        volumeflag = flags;
        Log.d("flag", " " + flags);

        // The header is restored only when every string is non-null. On the podcast path
        // nextprogram is never assigned, so there only the mute flag comes back.
        if (stationname != null && programname != null && nextprogram != null && presentername != null && presentername != null) {
            tvStationName.setText(stationname);
            tvProgramName.setText(programname);
            tvNextProgramName.setText(nextprogram);
            tvPresenterName.setText(presentername);
            presenterimage = presenterImage;
            streamingUrl = StreamingUrl;
        } else
            Log.d("savedinstance", "no instance saved");


    }


    /**
     * With no connection it dismisses the spinner and shows a message. If the service has a
     * station and is neither closed nor paused, it sends init again when the service or this
     * screen is on the recorded or podcast path; otherwise it keeps the live stream and only syncs
     * the mute toggle. In every other case it sends init.
     */
    private void startPlayer() {


        if (connectionDetector.isConnectingToInternet()) {
            if (PlayerService.objStation != null && PlayerService.mediaPlayerState != "com.sollenix.radioapp.close" && PlayerService.mediaPlayerState != "com.sollenix.radioapp.pause")
            {
                if (PlayerService._from != null && PlayerService._from.equalsIgnoreCase("podcastfragment")) {
                    DownloadWebPageTask downloadWebPageTask = new DownloadWebPageTask();
                    downloadWebPageTask.execute();


                } else if (from_page.equalsIgnoreCase("recorded_shows") || from_page.equalsIgnoreCase("podcastfragment")) {

                    DownloadWebPageTask downloadWebPageTask = new DownloadWebPageTask();
                    downloadWebPageTask.execute();


                } else {
                    // The live stream keeps playing, so only the toggle icon and the player volume
                    // are brought in line with volumeflag.
                    if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {
                        iv_Record.setVisibility(View.VISIBLE);

                        if (volumeflag) {
                            iv_Record.setImageResource(R.drawable.mute_);
                            PlayerService.mediaPlayer.setVolume(1f, 1f);
                            value = 0;
                            volumeflag = true;
                            updatevalue = 0f;
                            iv_Record.setOnClickListener(this);
                        } else if (value == 0 || !volumeflag) {

                            progress.dismiss();
                            iv_Record.setImageResource(R.drawable.unmute_);
                            PlayerService.mediaPlayer.setVolume(0f, 0f);
                            value = 1;
                            volumeflag = false;
                            updatevalue = 1f;
                            iv_Record.setOnClickListener(this);

                        }


                    }
                    // The service is still on a recorded show or podcast, so the toggle is hidden
                    // and init is sent with this screen's stream instead.
                    if (PlayerService._from != null && (PlayerService._from.equalsIgnoreCase("recorded_shows") || PlayerService._from.equalsIgnoreCase("podcastfragment"))) {

                        iv_Record.setVisibility(View.GONE);
                        DownloadWebPageTask downloadWebPageTask = new DownloadWebPageTask();
                        downloadWebPageTask.execute();


                    }

                }
            } else {

                DownloadWebPageTask downloadWebPageTask = new DownloadWebPageTask();
                downloadWebPageTask.execute();


            }
        } else {
            // progress must already exist here, which initialiseView guarantees when it runs
            // first.
            progress.dismiss();
            showMessage(PodcastsPlayerActivity.this, R.string.no_internet);
        }
    }


    @Override
    public void onBackPressed() {
        // Opened from the notification, back starts the station list with "from" set to "player"
        // before finishing; otherwise it stops the animation and finishes. Playback is not stopped
        // either way.
        if (isFromNotification) {
            Intent in = new Intent(this, StationsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from", "player");
            in.putExtras(bundle);
            startActivity(in);
            finish();
        } else {

            stopImage();
            finish();

        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // If progress is null or its window is gone, the exception is printed and the animation is
        // still stopped.
        try {
            progress.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
        stopImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            progress.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
        stopImage();
    }

    /**
     * Notifies the widget that playback is starting, if a widget is active.
     */
    private void CallWidgetView() {
        if (AppSession.getInstance().getWidgetActive()) {
            Intent intent = new Intent("com.sollenix.radioapp.play");
            intent.putExtra("from", "PlayerActivity");
            sendBroadcast(intent);
        }
    }

    /**
     * RecordServiceNew.isRecording is a static flag; when it is set, the service is started with
     * the "stop" extra and a toast reports it.
     */
    private void checkRecording() {
        Log.d("recording", "recording " + RecordServiceNew.isRecording);
        if (RecordServiceNew.isRecording) {
            Toast.makeText(this, "Recording Stopped", Toast.LENGTH_SHORT).show();
            Intent serviceIntent = new Intent(this, RecordServiceNew.class);
            serviceIntent.putExtra("stop", true);
            startService(serviceIntent);
        }
    }

    private void share() {

        // Shares only when the program name text is non-empty; the message text adds the store
        // link from NetworkConstants.
        if (tvProgramName.getText().toString() != null && tvProgramName.getText().toString().length() > 0) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Currently listening to " + tvProgramName.getText().toString() + " on Citizen Radio app " + NetworkConstants.PLAYSTORE_URL);
            startActivity(Intent.createChooser(shareIntent, "Share link using"));
        } else
            showMessage(this, "Can't fetch show name");


    }


    /* ---------------------------------------- initialise view ---------------------------------------------*/


    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    private void initialiseView() {

        // Only the maximum of the music stream is read; the mute toggle changes the player's own
        // volume, not this stream.
        maudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxvolume = maudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        tvProgramName = (TextView) findViewById(R.id.tv_show_name);
        tvPresenterName = (TextView) findViewById(R.id.tv_presenter_name);
        tv_currenttime = (TextView) findViewById(R.id.tv_currenttime);
        tv_totaltime = (TextView) findViewById(R.id.tv_totaltime);
        mseekbar = (SeekBar) findViewById(R.id.seek_bar);
        mseekbar.setPadding(0, 0, 0, 0);
        // Seek bar touches go to onTouch, which seeks the service's player.
        mseekbar.setOnTouchListener(this);
        tv_currenttime.setVisibility(View.VISIBLE);
        tv_totaltime.setVisibility(View.VISIBLE);
        mseekbar.setVisibility(View.VISIBLE);
        mPresenterList = new ArrayList<>();
        rlv_seek = (RelativeLayout) findViewById(R.id.rlv_seek);

        try {

            if (!from_page.equalsIgnoreCase("recorded_shows") && !from_page.equalsIgnoreCase("podcastfragment")) {
                objStation.isliked();
            }
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }

        relBg = (RelativeLayout) findViewById(R.id.relbg);
        iv_pause = (ImageView) findViewById(R.id.imageView12);
        iv_close = (ImageView) findViewById(R.id.imageView1);

        // Click listener for the mute toggle; startPlayer and onResume set it again when they sync
        // the icon.
        iv_Record = (ImageView) findViewById(R.id.im_record);

        iv_Record.setOnClickListener(this);
        // Recorded path: objRecorded must be non-null here. With presenters A and B, the loop
        // builds "with A ,B ": each name gets a trailing space, and a comma follows every name but
        // the last.
        if (from_page.equalsIgnoreCase("recorded_shows") || from_page.equalsIgnoreCase("recordings")) {
            iv_Record.setVisibility(View.VISIBLE);
            mCURRENT_ON_AIR = objRecorded.getShow_name();

            tvProgramName.setText(objRecorded.getShow_name());
            programname = objRecorded.getShow_name();

            String _presenter = "";
            if (objRecorded.getPresenters().size() > 0) {


                _presenter = "with ";
                for (int i = 0; i < objRecorded.getPresenters().size(); i++) {

                    _presenter = _presenter + objRecorded.getPresenters().get(i).getPresenter_name() + " ";
                    if (i != objRecorded.getPresenters().size() - 1)
                        _presenter = _presenter + ",";
                }
            }
            tvPresenterName.setText(_presenter);
            tvStationName = (TextView) findViewById(R.id.tv_station_name);
            tvStationName.setText(objStation.getStation_name());
            stationname = objStation.getStation_name();
            if (objStation.getFollower_bg() == null) {
                relBg.setBackgroundColor(HelperMethods.getColor(PodcastsPlayerActivity.this, HelperMethods.stationProperty.get("5").getPageBgColor()));
                rlv_seek.setBackgroundColor(HelperMethods.getColor(PodcastsPlayerActivity.this, HelperMethods.stationProperty.get("5").getPageBgColor()));
            } else {
                relBg.setBackgroundColor(Color.parseColor("#" + objStation.getFollower_bg()));
                rlv_seek.setBackgroundColor(Color.parseColor("#" + objStation.getFollower_bg()));
            }

        } else if (from_page.equalsIgnoreCase("podcastfragment")) {


            // Podcast path: presentername must be non-null. An empty value shows nothing, and
            // "Sam" shows "With Sam".
            mCURRENT_ON_AIR = showname;

            tvProgramName.setText(showname);
            tvProgramName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvProgramName.setSelected(true);
            tvProgramName.setSingleLine(true);
            if (!presentername.equalsIgnoreCase(""))
                tvPresenterName.setText("With " + presentername);
            else
                tvPresenterName.setText(presentername);
            // The podcast description goes into the view that shows the next program on the other
            // paths.
            tvNextProgramName.setText(podcastdesc);
            tvStationName = (TextView) findViewById(R.id.tv_station_name);
            tvStationName.setText(stationname);

            if (stationcolor == null) {
                relBg.setBackgroundColor(HelperMethods.getColor(PodcastsPlayerActivity.this, HelperMethods.stationProperty.get("5").getPageBgColor()));
                rlv_seek.setBackgroundColor(HelperMethods.getColor(PodcastsPlayerActivity.this, HelperMethods.stationProperty.get("5").getPageBgColor()));
            } else {
                relBg.setBackgroundColor(Color.parseColor("#" + stationcolor));
                rlv_seek.setBackgroundColor(Color.parseColor("#" + stationcolor));
            }

        } else {

            tvStationName = (TextView) findViewById(R.id.tv_station_name);
            tvStationName.setText(objStation.getStation_name());
            stationname = objStation.getStation_name();
            if (objStation.getFollower_bg() == null) {
                relBg.setBackgroundColor(HelperMethods.getColor(PodcastsPlayerActivity.this, HelperMethods.stationProperty.get("5").getPageBgColor()));
                rlv_seek.setBackgroundColor(HelperMethods.getColor(PodcastsPlayerActivity.this, HelperMethods.stationProperty.get("5").getPageBgColor()));
            } else {
                relBg.setBackgroundColor(Color.parseColor("#" + objStation.getFollower_bg()));
                rlv_seek.setBackgroundColor(Color.parseColor("#" + objStation.getFollower_bg()));
            }

        }

        try {

            // This is the only place the shared static progress dialog is created; every later
            // dismiss() depends on it. The dialog is not shown while the activity is finishing. A
            // BadTokenException from showing on a window that is going away is swallowed.
            progress = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setMessage("Please Wait ...");
            progress.setCancelable(true);
            progress.setIndeterminate(true);
            if (!isFinishing())
                progress.show();
        } catch (WindowManager.BadTokenException e) {
        } catch (Exception e) {
        }
        // The positive button sends the station, show and first presenter id to LoginActivity with
        // FROM_TAG "player". mPresenterList must hold at least one id, which setDetails supplies.
        rmsClickListenr = new rmsDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                Bundle b = new Bundle();
                b.putString("stationId", mStationId);
                b.putString("showId", mShowId);
                mPresenterId = (String) mPresenterList.get(0);
                Log.e("presenterid", "" + mPresenterId);
                b.putString("presenterId", mPresenterId);
                Intent loginintent = new Intent(PodcastsPlayerActivity.this, LoginActivity.class);
                b.putString("FROM_TAG", "player");
                loginintent.putExtras(b);
                startActivity(loginintent);
                showMessage(PodcastsPlayerActivity.this, R.string.logintext);
                rmsDialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick() {
                rmsDialog.dismiss();
            }
        };


    }


    @Override
    protected void onResume() {
        super.onResume();
        if (connectionDetector.isConnectingToInternet()) {
            // The analytics label joins showtitle and showname with " - ".
            AnalyticsReport.getInstance(PodcastsPlayerActivity.this).setAnalyticsEventLabel("Podcasts Player", stationname, showtitle + " - " + showname);
            AnalyticsReport.getInstance(PodcastsPlayerActivity.this).setAnalyticsScreenView("Podcasts Player");
        }

        try {
            // While the service is playing, the spinner is dismissed and the player volume follows
            // volumeflag: 1 when audible, 0 when muted. The animation restarts only when the
            // service plays this same station, and it is stopped in every other case.
            if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {
                progress.dismiss();
                iv_Record.setVisibility(View.VISIBLE);
                if (volumeflag) {
                    iv_Record.setImageResource(R.drawable.mute_);

                    PlayerService.mediaPlayer.setVolume(1f, 1f);
                    value = 0;
                    volumeflag = true;
                    updatevalue = 0f;
                    iv_Record.setOnClickListener(this);
                } else if (value == 1 || !volumeflag) {
                    iv_Record.setImageResource(R.drawable.unmute_);

                    PlayerService.mediaPlayer.setVolume(0f, 0f);
                    value = 1;
                    volumeflag = false;
                    updatevalue = 1f;
                    iv_Record.setOnClickListener(this);

                }
                if (PlayerService.objStation != null) {
                    if (objStation.getStation_id().equalsIgnoreCase(PlayerService.objStation.getStation_id())) {

                        progress.dismiss();
                        setImageViewSet();

                    } else {
                        stopImage();
                    }

                } else
                    stopImage();

            } else
                stopImage();

        } catch (Exception e) {

        }
        // Both service statics are reset to null on every resume.
        PlayerService.STAION_ON_AIR = null;
        PlayerService.CURRENT_PLAY = null;
        if (from_page.equalsIgnoreCase("recorded_shows")) {

        } else if (from_page.equalsIgnoreCase("podcastfragment")) {

        } else if (objStation.isliked() == 1) {
        }


    }


    /**
     * Touches views directly, so it has to be called on the main thread, unlike
     * playerStateCallback, which posts its view work. Whether setImageViewSet starts or stops the
     * animation depends on PlayerService.mediaPlayerState at that moment, not on action.
     */
    @Override
    public void onPlayStarted(String action) {
        if (action.equalsIgnoreCase("com.sollenix.radioapp.play")) {
            progress.dismiss();
            if (!from_page.equalsIgnoreCase("recorded_shows")) {
                iv_Record.setVisibility(View.VISIBLE);

            }
            iv_pause.setImageResource(R.drawable.pause1);
            pause = 0;
            setImageViewSet();
        } else if (action.equalsIgnoreCase("com.sollenix.radioapp.pause")) {
            iv_pause.setImageResource(R.drawable.play);
            setImageViewSet();
        }
    }

    @Override
    public void playerStateCallback(String action) {
        Log.d(TAG, "PlayerActivity state" + action);
        // Play dismisses the spinner and restarts the animation; pause and close show the play
        // icon and stop it. Close also sends the close action back to the service.
        if (action.equalsIgnoreCase("com.sollenix.radioapp.play")) {
            progress.dismiss();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setImageViewSet();
                    pause = 0;
                    iv_pause.setImageResource(R.drawable.pause1);
                }
            });

        } else if (action.equalsIgnoreCase("com.sollenix.radioapp.pause")) {
            Log.d(TAG, "PlayerActivity NotPlaying");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv_pause.setImageResource(R.drawable.play);
                    stopImage();
                }
            });

        } else if (action.equalsIgnoreCase("com.sollenix.radioapp.close")) {
            Log.d(TAG, "PlayerActivity NotPlaying");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv_pause.setImageResource(R.drawable.play);
                    stopImage();
                    Intent serviceIntent = new Intent(PodcastsPlayerActivity.this, PlayerService.class);
                    serviceIntent.setAction("com.sollenix.radioapp.close");
                    startService(serviceIntent);
                }
            });

        }
    }

    @Override
    public void recordStateCallback(String tag, String response) {
        try {
            // A "FROM_ONAIR" response is parsed with Gson into OnAirNextLater and its data list
            // fills the header; parse errors are printed, and any other tag is ignored.
            if (tag.equalsIgnoreCase("FROM_ONAIR")) {
                Gson gson = new Gson();
                OnAirNextLater objResponse = gson.fromJson(response,
                        OnAirNextLater.class);
                setDetails(objResponse.data);

            } else if (tag.equalsIgnoreCase("FROM_PLAYLIST")) {
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks the entries by status. "on-air" fills the program name, show id and presenters, and
     * "next" fills the next program and also sets mShowId. The presenter list is cleared first so
     * repeated responses do not pile up ids. With presenters P1 and P2, the text becomes "with P1,
     * P2". If the on-air show has no presenters, the previous presenter text stays.
     */
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    private void setDetails(List<OnAirNextLater.Detail> details) {
        Log.d(TAG, "onsucess1");

        mPresenterList.clear();
        for (int i = 0; i < details.size(); i++) {
            // Current show
            if (details.get(i).status.equalsIgnoreCase("on-air")) {
                Log.d(TAG, "onsucess2");

                tvProgramName.setText(details.get(i).show_name);
                programname = details.get(i).show_name;

                if (!from_page.equalsIgnoreCase("recorded_shows")) {
                    if (connectionDetector.isConnectingToInternet()) {
                    }
                }
                Log.d("playerActivity_showname", details.get(i).show_name);
                tvProgramName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tvProgramName.setSelected(true);
                tvProgramName.setSingleLine(true);
                mShowId = details.get(i).show_id;
                if (details.get(i).show_presenters.size() > 0) {


                    String presenters = "with ";
                    for (int j = 0; j < details.get(i).show_presenters.size(); j++) {
                        mPresenterList.add(details.get(i).show_presenters.get(j).presenter_id);
                        presenters = presenters + details.get(i).show_presenters.get(j).presenter_name;
                        Log.d("playerActivity", " list before  json object  " + details.get(i).show_presenters.get(j).presenter_id);

                        if (j != details.get(i).show_presenters.size() - 1) {
                            presenters += ", ";
                        }
                    }

                    tvPresenterName.setText((presenters));
                    tvPresenterName.setSelected(true);
                    tvPresenterName.setSingleLine(true);
                    presentername = presenters;
                    presenterimage = details.get(i).image_url;
                    Log.d("presenterimg", "" + details.get(i).image_url);
                }
            } else if (details.get(i).status.equalsIgnoreCase("next")) {

                tvNextProgramName.setText(details.get(i).show_name);
                nextprogram = details.get(i).show_name;
                tvNextProgramName.setSelected(true);
                tvNextProgramName.setSingleLine(true);
                mShowId = details.get(i).show_id;
            }
        }

    }

    /**
     * From API 23 on, a granted permission returns true; otherwise the request is made with
     * request code 1 and false is returned, and the answer arrives in onRequestPermissionsResult.
     * Below API 23 it returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        Log.v(TAG, "Permission is granted");
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked and requestCode is not compared. A grant starts
        // recording of objStation's stream with the "start" extra, so objStation must be non-null.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Recording Started", Toast.LENGTH_SHORT).show();
            Intent serviceIntent = new Intent(this, RecordServiceNew.class);
            serviceIntent.putExtra("start", true);
            serviceIntent.putExtra("url", objStation.getStream_url());
            startService(serviceIntent);
        } else {
            Toast.makeText(this, "Sorry the permission is not granted for the record ", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onSuccess(String tag, String response) {
        // The "ONAIR" tag matches the one getVlues sends, so the on-air request ends here.
        // "PLAYLIST" responses from callPlaylistWebService are not handled.
        if (tag.equalsIgnoreCase("ONAIR")) {
            Gson gson = new Gson();
            OnAirNextLater objResponse = gson.fromJson(response,
                    OnAirNextLater.class);
            setDetails(objResponse.data);

        }

    }


    /**
     * The failure, JSON-error, timeout and server-error callbacks do nothing, so a failed request
     * leaves the header and the spinner as they are.
     */
    @Override
    public void onFailed(String tag, String response) {

    }

    @Override
    public void onJsonError(String tag, String response) {

    }

    @Override
    public void onConnectionTimeOUt(String tag, String response) {

    }

    @Override
    public void onServerError(String tag, String response) {

    }


    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    private void setImageViewSet() {

        // The animation runs only when the service state is play or init and the service has a
        // station or, failing that, a station name. Otherwise the other equalizer drawable is
        // shown and the animation stops.
        if (PlayerService.objStation != null) {
            if (PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play") || PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.init")) {
                imLive.setVisibility(View.VISIBLE);
                // The equalizer resource has to be an animation drawable, because the background
                // is cast to AnimationDrawable on the next line.
                imLive.setBackgroundResource(R.drawable.ic_equalizer_white_36dp);
                animations = (AnimationDrawable) imLive.getBackground();
                if (animations != null)

                    animations.start();

            } else {
                if (animations != null)
                    animations.stop();
                imLive.setBackgroundResource(R.drawable.ic_equalizer1_white_36dp);
                stopImage();
            }

        }

        else if (PlayerService.Stationname != null) {
            if (PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play") || PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.init")) {
                imLive.setVisibility(View.VISIBLE);
                imLive.setBackgroundResource(R.drawable.ic_equalizer_white_36dp);
                animations = (AnimationDrawable) imLive.getBackground();
                if (animations != null)

                    animations.start();

            } else {
                if (animations != null)
                    animations.stop();
                imLive.setBackgroundResource(R.drawable.ic_equalizer1_white_36dp);
                stopImage();
            }

        } else {
            imLive.setBackgroundResource(R.drawable.ic_equalizer1_white_36dp);
            stopImage();
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public void stopImage() {
        // Safe to call before any animation exists, so the lifecycle methods and callbacks call it
        // freely.
        if (animations != null)
            animations.stop();
    }

    /**
     * Posts the station id to the on-air endpoint with tag "ONAIR", and the result comes back in
     * onSuccess. Nothing is sent when objStation is null.
     */
    public void getVlues() {
        try {
            if (objStation != null) {
                Log.d("playerActivitys", "in the getvalues");
                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put("station_id", objStation.getStation_id());


                String URL = NetworkConstants.CITYZEN_URL + "onair_next_later";

                CallCityZenWebServiceTask objCallWebServiceTask = new CallCityZenWebServiceTask(
                        PodcastsPlayerActivity.this, hashMap);

                // From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread
                // pool executor keeps this request from waiting behind other tasks.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    objCallWebServiceTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, URL, "ONAIR");
                } else {
                    objCallWebServiceTask.execute(URL, "ONAIR");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same request pattern as getVlues, aimed at the playlist endpoint with tag "PLAYLIST".
     */
    private void callPlaylistWebService() {
        try {
            if (objStation != null) {

                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put("station_id", objStation.getStation_id());


                String URL = NetworkConstants.CITYZEN_URL + "playlist";

                CallCityZenWebServiceTask objCallPlaylistWebServiceTask = new CallCityZenWebServiceTask(
                        PodcastsPlayerActivity.this, hashMap);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    objCallPlaylistWebServiceTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, URL, "PLAYLIST");
                } else {
                    objCallPlaylistWebServiceTask.execute(URL, "PLAYLIST");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {

        // From the audible state (volumeflag true), a tap sets the player volume to 0, volumeflag
        // to false, value and updatevalue to 1 and shows the unmute icon; a second tap restores
        // volume 1 and the first state. PlayerService.mediaPlayer must be non-null.
        if (v == iv_Record) {
            if (!volumeflag) {
                iv_Record.setImageResource(R.drawable.mute_);

                PlayerService.mediaPlayer.setVolume(1f, 1f);
                volumeflag = true;
                value = 0;
                updatevalue = 0f;

                Log.d("value", " " + value);
            } else if (value == 0 || volumeflag) {
                iv_Record.setImageResource(R.drawable.unmute_);

                PlayerService.mediaPlayer.setVolume(0f, 0f);

                volumeflag = false;
                value = 1;
                updatevalue = 1f;
                Log.d("value", " " + value);

            }

        }

    }

    @Override
    public void bufferpercentage(int percent) {
        // The spinner is dismissed on every buffering update from the service.
        mseekbar.setSecondaryProgress(percent);
        if (progress != null || progress.isShowing())
            progress.dismiss();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs before the SeekBar handles the same event, so getProgress gives the position from
        // before this touch moved the thumb. It seeks, in milliseconds, on each down, move and up
        // event while playing, and returning false lets the SeekBar still move its thumb.
        if (v.getId() == R.id.seek_bar) {

            if (PlayerService.mediaPlayer.isPlaying()) {
                progress.setMessage("Please Wait");
                progress.show();

                PlayerService.mediaPlayer.seekTo(mseekbar.getProgress());
            }
        }

        return false;
    }


    @Override
    public void mediaFileLengthInMilliseconds(int MediaFileLengthInMilliseconds) {

        // Duration in milliseconds becomes the seek bar maximum and is shown without zero padding:
        // 125000 ms gives 2 minutes and 125 minus 120 seconds, so "2 : 5".
        mediaFileLengthInMilliseconds = MediaFileLengthInMilliseconds;

        tv_totaltime.setText(String.format("%d : %d",
                TimeUnit.MILLISECONDS.toMinutes(mediaFileLengthInMilliseconds),
                TimeUnit.MILLISECONDS.toSeconds(mediaFileLengthInMilliseconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mediaFileLengthInMilliseconds))));


        mseekbar.setMax(mediaFileLengthInMilliseconds);
    }

    @Override
    public void startTime(double StartTime) {
        Log.d("startTime", "  " + StartTime);
        // Same format as the total time; the cast to long cuts off fractions, so 61999.7 gives
        // 61999 ms and shows "1 : 1".
        tv_currenttime.setText(String.format("%d : %d",
                TimeUnit.MILLISECONDS.toMinutes((long) StartTime),
                TimeUnit.MILLISECONDS.toSeconds((long) StartTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) StartTime))));
        startTime = StartTime;
    }


    @Override
    public void seekprogress(int seekprogress) {
        // The value is in milliseconds, on the same scale as the maximum set from the duration.
        mseekbar.setProgress(seekprogress);
    }


    /*
     * Starts the player service with the current stream details in the background.
     * */
    private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
        /**
         * Runs on the main thread and stops the animation before the service is initialised again;
         * a later play callback restarts it.
         */
        @Override
        protected void onPreExecute() {
            stopImage();
            Log.d("playerActivitys", "in the prese");

        }

        /**
         * Only starts the service with the init action, carrying the stream URL, source page and
         * podcast details; fields not set on the current path go in as null. The empty result is
         * not used.
         */
        @Override
        protected String doInBackground(String... uri) {
            String response = "";

            Intent serviceIntent = new Intent(PodcastsPlayerActivity.this, PlayerService.class);
            serviceIntent.setAction("com.sollenix.radioapp.init");

            Bundle b = new Bundle();
            b.putString("streamurl", streamingUrl);
            b.putString("from", from_page);
            b.putString("stationname", stationname);
            b.putString("podcastid", podcastid);
            b.putString("stationid", stationid);
            b.putString("podcastname", showname);
            b.putString("podcastdesc", podcastdesc);
            b.putString("presentername", presentername);
            b.putString("stationcolor", stationcolor);

            serviceIntent.putExtras(b);
            startService(serviceIntent);


            return response;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }
}
