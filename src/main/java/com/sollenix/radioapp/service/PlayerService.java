/*
 * Plays live station streams and recorded or podcast audio inside a started Android service that
 * reacts to four intent actions: init, play, pause and close. Init stores the stream URL, source
 * and station data in public static fields, and then an AsyncTask creates or reuses the one shared
 * MediaPlayer and starts asynchronous preparation. When preparation succeeds, onPrepared starts
 * playback and tells the foreground activity through listener interfaces cast from AppController's
 * current activity. A 20-second handler timeout reports the stream as unavailable if nothing
 * arrives in time, and the mPREPARE_STOP flag lets pause, close or that timeout throw away a
 * preparation that is still pending. For live sources, a task repeats every 5 seconds to poll an
 * on-air web service, and onSuccess uses the reply to keep the current show name and the
 * notification up to date.
 */
package com.sollenix.radioapp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.activities.player.PodcastsPlayerActivity;
import com.sollenix.radioapp.backgroundtask.CallCityZenWebServiceTask;
import com.sollenix.radioapp.callback.MediaBufferingChangeListener;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.callback.SeekBarListener;
import com.sollenix.radioapp.callback.onApiFinish;
import com.sollenix.radioapp.controller.AppController;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.receiver.MediaNotificationManager;
import com.sollenix.radioapp.response.OnAirNextLater;
import com.sollenix.radioapp.utils.ConnectionDetector;

import java.io.IOException;
import java.util.HashMap;

public class PlayerService extends Service implements onApiFinish {
    /**
     * Name of the show currently on air. Null means none is known yet, and onSuccess treats null
     * as the first report. Recorded shows and podcasts copy it from
     * PlayerActivity.mCURRENT_ON_AIR.
     */
    public static String STAION_ON_AIR = null;
    public static String CURRENT_PLAY;
    /**
     * Starts as the raw action of each incoming intent, then is overwritten with the init, play,
     * pause or close action string as the player moves between states. onSuccess passes it to the
     * notification.
     */
    public static String mediaPlayerState;
    public static Stations objStation;
    public static String podcastname;
    public static String presentername;
    public static String podcastid;
    /**
     * A single player shared by every intent and kept in a static field, so it outlives stopSelf
     * for as long as the process lives. It is created lazily in DownloadWebPageTask and reset
     * before each new data source.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * _from decides the behaviour. It is compared against "stations", "carmode", "widget",
     * "recorded_shows", "podcastfragment" and "recordings" to choose polling, notifications and
     * what happens when playback completes.
     */
    public static String STATION_ID, _streamURL, _from, stationcolor;
    ConnectionDetector connectionDetector;
    Context mContext;
    /**
     * Both listeners are re-cast from the current activity on each start command. They stay null,
     * or keep their earlier value, when the cast fails.
     */
    public static MediastateChangeListener mMediastateChangeListener;
    public static MediaBufferingChangeListener mMediaBufferingChangeListener;
    private Handler mHandler;
    /**
     * Carries only mStreamingTimeOutRunnable. It is armed when preparation begins and removed by
     * onPrepared, by buffering above 10 percent, and by pause or close.
     */
    private Handler mStreamingTimeOutHandler;
    private static final int mSTREAMING_INTERVAL = 20000; // 20 seconds
    /**
     * Static and shared with the background task. When true, the next onPrepared stops and resets
     * the player instead of starting it.
     */
    private static boolean mPREPARE_STOP = false;
    private MediaNotificationManager mMediaNotificationManager;
    public static String Stationname, podcastdesc;
    private static final int RECORDER_SAMPLERATE = 8000;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private AudioRecord recorder = null;
    private Thread recordingThread = null;
    private boolean isRecording = false;
    /**
     * Poll period in milliseconds for the on-air request.
     */
    private int mInterval = 5000; // 5 seconds
    /**
     * Holds the last on-air request so that mRunnable can check whether it is still running before
     * it starts another one.
     */
    public static CallCityZenWebServiceTask objCallWebServiceTask;
    public static CallCityZenWebServiceTask objCallPlaylistWebServiceTask;
    private double startTime = 0;
    private Handler mTimerHandler = new Handler();
    private int mediaFileLengthInMilliseconds;
    private SeekBarListener mseekbarlistener;
    private String TAG = "PlayerService";

    /**
     * Starts a new on-air request only when there is no earlier task or the earlier one has
     * FINISHED, so slow replies never overlap. It reposts itself every time, so polling continues
     * until stopRepeatingTask removes it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (objCallWebServiceTask == null || objCallWebServiceTask.getStatus() == AsyncTask.Status.FINISHED) {
                callWebService();
            }
            mHandler.postDelayed(mRunnable, mInterval);
        }
    };


    /**
     * The first poll happens one interval after this call, not straight away.
     */
    private void startRepeatingTask() {
        mHandler.postDelayed(mRunnable, mInterval);
    }

    /**
     * Removes only the pending repost. A request already in flight still completes and can still
     * reach onSuccess.
     */
    private void stopRepeatingTask() {

        mHandler.removeCallbacks(mRunnable);
    }

    public PlayerService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mMediaNotificationManager = new MediaNotificationManager(PlayerService.this, mContext);
        connectionDetector = new ConnectionDetector(mContext);
        mHandler = new Handler();
        mStreamingTimeOutHandler = new Handler();

    }

    /**
     * Posts objStation's station_id to the onair_next_later endpoint. The second execute argument,
     * "FROM_ONAIR", is the tag that onSuccess matches on. It does nothing when objStation is null,
     * and any exception is swallowed.
     */
    private void callWebService() {
        try {

            if (objStation != null) {
                HashMap<String, String> postParam = new HashMap<String, String>();
                postParam.put("station_id", objStation.getStation_id());

                String URL = NetworkConstants.CITYZEN_URL + "onair_next_later";
                // The task is stored before it starts so that the next tick of mRunnable sees its
                // status.
                objCallWebServiceTask = new CallCityZenWebServiceTask(PlayerService.this, postParam);
                // Start Async Call
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // On HONEYCOMB and later, plain execute runs tasks one at a time. The thread
                    // pool lets this request run beside DownloadWebPageTask instead of waiting
                    // behind it.
                    objCallWebServiceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL, "FROM_ONAIR");
                } else {
                    objCallWebServiceTask.execute(URL, "FROM_ONAIR");
                }
            }
        } catch (Exception e) {


        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Overwrites the stored state with this intent's action before any branch runs. The close
        // branch below depends on this.
        mediaPlayerState = intent.getAction();
        try {
            // An intent without extras throws here. The exception is caught and _from keeps its
            // previous value.
            _from = intent.getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {


            if (connectionDetector != null) {

                // Without a connection, only the "recordings" source is allowed through. If _from
                // is null and there is no connection, this comparison throws NullPointerException
                // and the outer catch ends the command without a toast.
                if (connectionDetector.isConnectingToInternet() || _from.equalsIgnoreCase("recordings")) {

                    if (mediaPlayer == null) {
                        Log.d(TAG, "null");

                    }


                    try {
                        _from = intent.getExtras().getString("from");
                        // Only live sources poll for on-air data. For example, "stations" starts
                        // the task, while "podcastfragment" or a null _from stops it.
                        if (_from == null || _from.equalsIgnoreCase("recordings") || _from.equalsIgnoreCase("recorded_shows") || _from.equalsIgnoreCase("podcastfragment")) {
                            stopRepeatingTask();
                        } else {
                            startRepeatingTask();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // If the current activity does not implement MediastateChangeListener, the
                        // cast throws and the next two assignments are skipped as well, so those
                        // listeners keep their earlier values.
                        mMediastateChangeListener = (MediastateChangeListener) AppController.getInstance().getCurrentActivity();
                        mMediaBufferingChangeListener = (MediaBufferingChangeListener) AppController.getInstance().getCurrentActivity();
                        mseekbarlistener = (SeekBarListener) AppController.getInstance().getCurrentActivity();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                    if (intent.getAction().equalsIgnoreCase("com.sollenix.radioapp.init")) {


                        // Cleared so that a stop flag left over from an earlier pause, close or
                        // timeout cannot discard this new preparation.
                        mPREPARE_STOP = false;
                        try {
                            if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            _streamURL = intent.getExtras().getString("streamurl");
                            Log.d("playerservice", "" + _streamURL);

                            _from = intent.getExtras().getString("from");


                            AppSession.getInstance().setCurrentPlayFrom(_from);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // These extras are read again outside the try, so missing extras throw
                        // here and the outer catch ends the command before any task starts.
                        _streamURL = intent.getExtras().getString("streamurl");

                        _from = intent.getExtras().getString("from");

                        // Station-based sources read the Serializable "station" extra.
                        // "podcastfragment" may arrive without one, and then the station id comes
                        // from the "stationid" string extra instead.
                        if (_from.equalsIgnoreCase("stations")) {
                            objStation = (Stations) intent.getExtras().getSerializable("station");
                            STATION_ID = objStation.getStation_id();

                        } else if (_from.equalsIgnoreCase("carmode")) {
                            objStation = (Stations) intent.getExtras().getSerializable("station");
                            STATION_ID = objStation.getStation_id();

                        } else if (_from.equalsIgnoreCase("widget")) {
                            objStation = (Stations) intent.getExtras().getSerializable("station");
                            STATION_ID = objStation.getStation_id();
                        } else if (_from.equalsIgnoreCase("recorded_shows")) {
                            objStation = (Stations) intent.getExtras().getSerializable("station");
                            STATION_ID = objStation.getStation_id();

                        } else if (_from.equalsIgnoreCase("podcastfragment")) {
                            objStation = (Stations) intent.getExtras().getSerializable("station");
                            if (objStation != null) {
                                Stationname = intent.getExtras().getString("stationname");
                                podcastid = intent.getExtras().getString("podcastid");

                                presentername = intent.getExtras().getString("presentername");
                                podcastdesc = intent.getExtras().getString("podcastdesc");
                                presentername = intent.getExtras().getString("presentername");
                                stationcolor = intent.getExtras().getString("stationcolor");
                                STATION_ID = objStation.getStation_id();
                            } else {
                                Stationname = intent.getExtras().getString("stationname");
                                podcastid = intent.getExtras().getString("podcastid");

                                presentername = intent.getExtras().getString("presentername");
                                podcastdesc = intent.getExtras().getString("podcastdesc");
                                presentername = intent.getExtras().getString("presentername");
                                stationcolor = intent.getExtras().getString("stationcolor");
                                STATION_ID = intent.getExtras().getString("stationid");
                            }

                        }

                        // Below JELLY_BEAN the old stream is also reset here. On later versions
                        // only stop is called, because doInBackground resets the player before it
                        // sets the new data source.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                            }
                        } else {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                            }

                        }

                        // Uses plain execute, which runs serially on HONEYCOMB and later.
                        // Preparation itself is asynchronous and finishes later in onPrepared.
                        DownloadWebPageTask task = new DownloadWebPageTask();
                        task.execute();
                        try {
                            // A null listener throws here, but the local catch lets the init
                            // continue.
                            mMediastateChangeListener.playerStateCallback("Hiii ,initi");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Recorded shows and podcasts copy the on-air name from PlayerActivity and
                        // report the pause action until onPrepared reports play. A null listener
                        // here throws into the outer catch, after the task has already started.
                        if (_from.equalsIgnoreCase("recorded_shows")) {
                            if (PlayerActivity.mCURRENT_ON_AIR != null) {
                                STAION_ON_AIR = PlayerActivity.mCURRENT_ON_AIR;
                            }
                            CURRENT_PLAY = null;
                            mMediastateChangeListener.onPlayStarted("com.sollenix.radioapp.pause");
                        } else if (_from.equalsIgnoreCase("podcastfragment")) {
                            if (PlayerActivity.mCURRENT_ON_AIR != null) {
                                STAION_ON_AIR = PlayerActivity.mCURRENT_ON_AIR;
                            }
                            CURRENT_PLAY = null;
                            mMediastateChangeListener.onPlayStarted("com.sollenix.radioapp.pause");
                        } else {
                            // Live sources clear the show name so that the next poll counts as the
                            // first report and rebuilds the notification.
                            STAION_ON_AIR = null;
                            CURRENT_PLAY = null;
                        }
                    } else if (intent.getAction().equalsIgnoreCase("com.sollenix.radioapp.play")) {
                        mMediaNotificationManager.startNotification("com.sollenix.radioapp.play");
                        if (PlayerActivity.mCURRENT_ON_AIR != null) {
                            if (_from.equalsIgnoreCase("recorded_shows")) {
                                STAION_ON_AIR = PlayerActivity.mCURRENT_ON_AIR;
                            }
                        }
                        CURRENT_PLAY = null;
                        mediaPlayerState = "com.sollenix.radioapp.play";

                        Log.d(TAG, "play");
                        try {
                            // Below JELLY_BEAN, pause also resets the player, so play has to set
                            // the data source again, prepare again and arm the timeout. On later
                            // versions, pause keeps the prepared state and start simply resumes.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                if (mediaPlayer != null) {
                                    try {
                                        try {
                                            mediaPlayer.setDataSource(_streamURL);
                                            mediaPlayer.prepareAsync();
                                            Log.d("", "handler start");
                                            mStreamingTimeOutHandler.postDelayed(mStreamingTimeOutRunnable, mSTREAMING_INTERVAL);


                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } finally {
                                    }
                                    // below code is needed to update the seek bar
                                    mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
                                    mseekbarlistener.mediaFileLengthInMilliseconds(mediaFileLengthInMilliseconds);
                                }
                            } else {
                                if (mediaPlayer != null) {
                                    mediaPlayer.start();
                                    // Starts the one-second position reports to the seek bar
                                    // listener.
                                    updateTime();
                                    mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
                                    mseekbarlistener.mediaFileLengthInMilliseconds(mediaFileLengthInMilliseconds);
                                }

                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } else if (intent.getAction().equalsIgnoreCase("com.sollenix.radioapp.pause")) {
                        Log.d("PlayerBufferService", "handler stop");
                        // Removing the timeout here stops a paused stream from later being
                        // reported as unavailable.
                        mStreamingTimeOutHandler.removeCallbacks(mStreamingTimeOutRunnable);
                        CURRENT_PLAY = null;
                        if ((mMediastateChangeListener) != null) {
                            mMediastateChangeListener.onPlayStarted("com.sollenix.radioapp.pause");
                        }
                        mediaPlayerState = "com.sollenix.radioapp.pause";
                        mMediaNotificationManager.startNotification("com.sollenix.radioapp.pause");


                        // When the player is not playing, for example while it is still preparing,
                        // mPREPARE_STOP is set so that a later onPrepared discards the preparation
                        // instead of starting sound after a pause.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            if ((mediaPlayer != null)) {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                    mediaPlayer.reset();

                                } else {
                                    mediaPlayer.pause();
                                    mediaPlayer.reset();

                                    mPREPARE_STOP = true;
                                }
                            }
                        } else {
                            if (mediaPlayer != null) {

                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();

                                } else {
                                    mediaPlayer.pause();
                                    mPREPARE_STOP = true;
                                }

                            }
                        }
                        // After onCreate both fields are non-null, so polling stops on every
                        // pause.
                        if ((mRunnable != null) && (mHandler != null)) {
                            // Don't forget to remove your call backs when done.
                            stopRepeatingTask();
                        }

                    } else if (intent.getAction().equalsIgnoreCase("com.sollenix.radioapp.close")) {
                        STAION_ON_AIR = null;
                        CURRENT_PLAY = null;

                        Log.d("PlayerBufferService", "handler stop");
                        mStreamingTimeOutHandler.removeCallbacks(mStreamingTimeOutRunnable);

                        // Both SDK branches run the same steps. Because mediaPlayerState was set
                        // to this intent's action on entry, it holds the close action here. The
                        // second path therefore runs: stop, reset, stop polling and set
                        // mPREPARE_STOP.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            if (mediaPlayer != null) {
                                try {
                                    if (mediaPlayerState != null) {
                                        if (mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play") || mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.pause")) {
                                            mediaPlayer.stop();
                                            mediaPlayer.reset();
                                        } else {
                                            mediaPlayer.stop();
                                            mediaPlayer.reset();
                                            stopRepeatingTask();
                                            mPREPARE_STOP = true;
                                        }

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } else {

                            if (mediaPlayer != null) {
                                try {
                                    if (mediaPlayerState != null) {
                                        if (mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play") || mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.pause")) {
                                            mediaPlayer.stop();
                                            mediaPlayer.reset();
                                        } else {
                                            mediaPlayer.stop();
                                            mediaPlayer.reset();
                                            stopRepeatingTask();
                                            mPREPARE_STOP = true;
                                        }

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }


                        // Removes the notification before the state string and the listener are
                        // updated.
                        if (mMediaNotificationManager != null) {
                            mMediaNotificationManager.stopNotification();
                        }
                        mediaPlayerState = "com.sollenix.radioapp.close";

                        if ((mRunnable != null) && (mHandler != null)) {
                            // Don't forget to remove your call backs when done.
                            stopRepeatingTask();
                        }

                        if ((mMediastateChangeListener) != null) {
                            mMediastateChangeListener.onPlayStarted("com.sollenix.radioapp.close");
                        }
                        mediaPlayerState = "com.sollenix.radioapp.close";
                        // Ends the service. The static player and static fields stay in place for
                        // the next start.
                        stopSelf();
                    }


                } else {
                    // Shown when offline for any source other than "recordings".
                    Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();

                }

            } else {

                Toast.makeText(this, "Please start player again!", Toast.LENGTH_LONG).show();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // If the system kills the service, it is restarted and the last intent is delivered again.
        // That can repeat an init.
        return Service.START_REDELIVER_INTENT;
    }


    /**
     * Runs on the main thread 20 seconds after it is armed unless it is removed first. It closes
     * both activities' progress dialogs, reports close, broadcasts the close action and shows a
     * toast. It also stops polling and sets mPREPARE_STOP so that a preparation finishing late is
     * thrown away. It does not stop the player itself.
     */
    private Runnable mStreamingTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            try {


                if (PlayerActivity.progress != null) {
                    PlayerActivity.progress.dismiss();
                }
                if (PodcastsPlayerActivity.progress != null) {
                    PodcastsPlayerActivity.progress.dismiss();
                }


                if (mMediastateChangeListener != null) {
                    mMediastateChangeListener.onPlayStarted("com.sollenix.radioapp.close");
                }
                PlayerService.this.sendBroadcast(new Intent("com.sollenix.radioapp.close"));
                Toast.makeText(PlayerService.this, "Stream Currently not Available", Toast.LENGTH_LONG).show();

                stopRepeatingTask();

                mPREPARE_STOP = true;
            } catch (NullPointerException e) {
            } catch (Exception e) {
            }
        }


    };

    /**
     * Counts down over the player's duration in one-second ticks and reports the current position
     * as both the start time and the seek progress. For example, a duration of 180000 ms gives
     * about 180 ticks. With a duration of zero or less, CountDownTimer finishes without any ticks.
     */
    private void updateTime() {
        new CountDownTimer(mediaPlayer.getDuration(), 1000) {

            public void onTick(long millisUntilFinished) {
                try {
                    // A null seek bar listener throws on each tick and is caught, so the timer
                    // keeps running.
                    mseekbarlistener.startTime(mediaPlayer.getCurrentPosition());
                    mseekbarlistener.seekprogress(mediaPlayer.getCurrentPosition());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }


            }

            public void onFinish() {
            }
        }.start();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Sets up the shared player off the main thread and is itself the player's prepared, buffering
     * and info listener. Because the player is created on a pool thread that has no Looper, its
     * callbacks arrive on the main looper.
     */
    private class DownloadWebPageTask extends AsyncTask<String, Void, String> implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {


        @Override
        protected String doInBackground(String... params) {


            // Cleared again here because a pause or timeout may have set the flag between
            // onStartCommand and this background step.
            mPREPARE_STOP = false;
            String response = "";

            // Created once and reused. Stream type is set only on creation.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();

                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            // Each call replaces the notification manager. Stations, carmode, recorded shows and
            // podcasts show the init notification, while every other source, including "widget"
            // and "recordings", has its notification removed.
            if (_from.equalsIgnoreCase("stations")) {
                mMediaNotificationManager = new MediaNotificationManager(PlayerService.this, PlayerService.this);
                mMediaNotificationManager.startNotification("com.sollenix.radioapp.init");

            } else if (_from.equalsIgnoreCase("carmode")) {
                mMediaNotificationManager = new MediaNotificationManager(PlayerService.this, PlayerService.this);
                mMediaNotificationManager.startNotification("com.sollenix.radioapp.init");
            } else if (_from.equalsIgnoreCase("recorded_shows")) {

                mMediaNotificationManager = new MediaNotificationManager(PlayerService.this, PlayerService.this);
                mMediaNotificationManager.startNotification("com.sollenix.radioapp.init");
            } else if (_from.equalsIgnoreCase("podcastfragment")) {

                mMediaNotificationManager = new MediaNotificationManager(PlayerService.this, PlayerService.this);
                mMediaNotificationManager.startNotification("com.sollenix.radioapp.init");
            } else {
                mMediaNotificationManager = new MediaNotificationManager(PlayerService.this, PlayerService.this);
                mMediaNotificationManager.stopNotification();
            }


            mediaPlayerState = "com.sollenix.radioapp.init";


            // When live content ends, the player is reset and the same URL is prepared again, and
            // onPrepared then restarts it. The reset is required because setDataSource is accepted
            // only in the idle state.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mp) {

                    // Recorded content ends here; live streams are reconnected
                    if (_from.equalsIgnoreCase("recordings") || _from.equalsIgnoreCase("recorded_shows") || _from.equalsIgnoreCase("podcastfragment")) {

                        mp.stop();
                        mp.reset();
                    } else {
                        mp.reset();
                        try {
                            mp.setDataSource(_streamURL);
                            mp.prepareAsync();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }


                }
            });


            try {

                // The timeout is armed before reset, setDataSource and prepareAsync. If any of
                // those throws and no onPrepared ever arrives, the user still gets the "Stream
                // Currently not Available" path after 20 seconds. A timeout still pending for an
                // earlier stream is dropped first, so it cannot cut this preparation short.
                mStreamingTimeOutHandler.removeCallbacks(mStreamingTimeOutRunnable);
                mStreamingTimeOutHandler.postDelayed(mStreamingTimeOutRunnable, mSTREAMING_INTERVAL);

                // Reset returns the player to idle so that setDataSource is accepted even after a
                // stream has already played.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(_streamURL);
                // The listener is registered before prepareAsync so that the prepared event cannot
                // be missed.
                mediaPlayer.setOnPreparedListener(this);
                try {
                    mediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }


                // Registered after prepareAsync. For the listed codes the player is stopped first.
                // Returning false makes MediaPlayer call the completion listener next, so a live
                // source then resets and prepares its URL again.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {


                        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                            mediaPlayer.stop();
                        } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                            mediaPlayer.stop();
                        } else if (what == MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING) {
                            mediaPlayer.stop();
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            mediaPlayer.stop();
                        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                            mediaPlayer.stop();
                        } else if (what == -38) {
                            mediaPlayer.stop();
                        }
                        return false;
                    }
                });


            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {

            }

            // Set after the try block, so these listeners are registered even when setting the
            // data source failed.
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnInfoListener(this);


            // The result is always an empty string, and onPostExecute does not use it.
            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            Log.d(TAG, "play");

            Log.d(TAG, "onPostExecute");
            if (_from.equalsIgnoreCase("podcastfragment")) {
                updateTime();
            }

        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.d("PlayerBufferService", "handler stop");
            mStreamingTimeOutHandler.removeCallbacks(mStreamingTimeOutRunnable);
            // When mPREPARE_STOP is set, a preparation that finishes now is thrown away: the
            // player is stopped and reset rather than started. The flag is then cleared so the
            // next preparation starts normally. The flag is set by pause or close while the player
            // is not yet playing, and by the streaming timeout.
            if (mPREPARE_STOP) {
                mp.stop();
                mp.reset();
                mPREPARE_STOP = false;
            } else {

                // Normal path: start sound, report the podcast duration, update the widget, close
                // progress dialogs, switch the notification to play, then tell the listener.
                mp.start();

                if (_from.equalsIgnoreCase("podcastfragment")) {

                    mediaFileLengthInMilliseconds = mp.getDuration();
                    mseekbarlistener.mediaFileLengthInMilliseconds(mediaFileLengthInMilliseconds);
                    updateTime();
                }

                // When the widget is active, it is told about playback through a play broadcast
                // that names PlayerActivity as its source.
                if (AppSession.getInstance().getWidgetActive()) {
                    Intent intent = new Intent("com.sollenix.radioapp.play");
                    intent.putExtra("from", "PlayerActivity");
                    sendBroadcast(intent);
                }

                if (_from.equalsIgnoreCase("podcastfragment")) {
                    if ((PodcastsPlayerActivity.progress != null) && (PodcastsPlayerActivity.progress.isShowing())) {
                        PodcastsPlayerActivity.progress.dismiss();
                    }
                }
                if ((PlayerActivity.progress != null)) {
                    PlayerActivity.progress.dismiss();
                }
                Log.d(TAG, "onPrepared _from" + _from);
                // Only stations, carmode and podcasts switch to the play notification. Recorded
                // shows keep the init notification set in doInBackground.
                if (_from.equalsIgnoreCase("stations")) {
                    Log.d(TAG, "onPrepared" + _from);
                    if (mMediaNotificationManager != null) {
                        mMediaNotificationManager.startNotification("com.sollenix.radioapp.play");
                    }
                } else if (_from.equalsIgnoreCase("carmode")) {
                    Log.d(TAG, "onPrepared" + _from);
                    if (mMediaNotificationManager != null) {
                        mMediaNotificationManager.startNotification("com.sollenix.radioapp.play");
                    }
                } else if (_from.equalsIgnoreCase("podcastfragment")) {
                    Log.d(TAG, "onPrepared" + _from);
                    if (mMediaNotificationManager != null) {
                        mMediaNotificationManager.startNotification("com.sollenix.radioapp.play");
                    }
                }


                if ((mMediastateChangeListener) != null) {
                    mMediastateChangeListener.onPlayStarted("com.sollenix.radioapp.play");
                }
                mediaPlayerState = "com.sollenix.radioapp.play";
            }

        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (mMediaBufferingChangeListener != null) {
                mMediaBufferingChangeListener.bufferpercentage(percent);
            }
            if (percent > 10) {
                Log.d("PlayerBufferService", "handler stop");
                mStreamingTimeOutHandler.removeCallbacks(mStreamingTimeOutRunnable);
            }


            // Below KITKAT the progress dialogs are also closed here, but only when buffering
            // reports exactly 100.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                switch (percent) {
                    case 100:
                        if ((PlayerActivity.progress != null)) {
                            PlayerActivity.progress.dismiss();
                        }
                        if (PodcastsPlayerActivity.progress != null) {
                            PodcastsPlayerActivity.progress.dismiss();
                        }
                        break;
                }
            }


        }


        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }


    }

    /**
     * Pauses the shared player only. It leaves the notification, the state string, the timeout and
     * the polling unchanged.
     */
    private void pauseMusic() {

        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onSuccess(String tag, String response) {
        try {
            if (tag.equalsIgnoreCase("FROM_ONAIR")) {

                Gson gson = new Gson();
                OnAirNextLater objResponse = gson.fromJson(response, OnAirNextLater.class);


                if (objResponse.data.get(0).status.equalsIgnoreCase("on-air")) {

                    if (STAION_ON_AIR == null) {
                        STAION_ON_AIR = objResponse.data.get(0).show_name;
                        // Only stations and carmode keep a notification on the first report. Every
                        // other source, or a null _from, gets a fresh manager whose notification
                        // is removed.
                        if (_from != null && _from.equalsIgnoreCase("stations")) {
                            mMediaNotificationManager = new MediaNotificationManager(this, this);
                            mMediaNotificationManager.startNotification(mediaPlayerState);
                        } else if (_from != null && _from.equalsIgnoreCase("carmode")) {
                            mMediaNotificationManager = new MediaNotificationManager(this, this);
                            mMediaNotificationManager.startNotification(mediaPlayerState);
                        } else {
                            mMediaNotificationManager = new MediaNotificationManager(this, this);
                            mMediaNotificationManager.stopNotification();
                        }

                        if (mMediastateChangeListener != null) {
                            mMediastateChangeListener.recordStateCallback(tag, response);
                            // PlayerActivity.mListener is called only when the service listener is
                            // non-null. If mListener is null, the exception is caught and nothing
                            // else is affected.
                            PlayerActivity.mListener.recordStateCallback(tag, response);
                        }


                    } else if (!STAION_ON_AIR.equalsIgnoreCase(objResponse.data.get(0).show_name)) {
                        STAION_ON_AIR = objResponse.data.get(0).show_name;
                        if (mMediastateChangeListener != null) {
                            mMediastateChangeListener.recordStateCallback(tag, response);
                            PlayerActivity.mListener.recordStateCallback(tag, response);
                        }

                    }

                    Log.d("playerServiceworking", "Async task not running  ");
                }
            } else if (tag.equalsIgnoreCase("FROM_PLAYLIST")) {


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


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
}
