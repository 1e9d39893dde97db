/*
 * Drives the foreground media notification for radio playback and handles the broadcasts its
 * buttons send. The constructor clears this app's notifications. startNotification builds the
 * layouts through showNotification, registers this receiver and makes PlayerService foreground;
 * stopNotification undoes both, but only after a start. onReceive stores each action in
 * PlayerService.mediaPlayerState and reports it to the current activity through
 * MediastateChangeListener when one exists. It forwards play, pause and close to PlayerService as
 * service commands. Station name and on-air text are read from static PlayerService fields each
 * time the notification is built.
 */
package com.sollenix.radioapp.receiver;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.activities.player.PlayerConstants;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.controller.AppController;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.service.RecordServiceNew;

public class MediaNotificationManager extends BroadcastReceiver {

    /**
     * All button broadcasts share this request code; they stay distinct pending intents because
     * each uses a different action string.
     */
    private static final int REQUEST_CODE = 100;
    public final static String ACTION_STOP_CASTING =
            "com.example.android.uamp.stop_cast";
    /**
     * Copied from PlayerService.objStation on every build; when non-null, tapping the notification
     * opens PlayerActivity for that station.
     */
    public static Stations objStation = null;
    /**
     * The same id goes to startForeground and to cancel, so stopNotification removes the
     * notification that startNotification put up.
     */
    private static final int NOTIFICATION_ID = 412;
    private String TAG = "MediaNotificationManager";
    private final PlayerService mService;
    private Context mContext;
    /**
     * Copied from PlayerService.STAION_ON_AIR on every build and shown as the artist line in both
     * layouts.
     */
    private static String mOnAir;
    private final PendingIntent mPauseIntent;
    private final PendingIntent mPlayIntent;
    private final PendingIntent mPreviousIntent;
    private final PendingIntent mNextIntent;
    private final PendingIntent mStopCastIntent;
    /**
     * Holds the activity cast in the latest onReceive that found a current activity; each such
     * broadcast overwrites it.
     */
    private static MediastateChangeListener mMediastateChangeListener;
    private final NotificationManager mNotificationManager;
    Notification status;

    /**
     * Lets stopNotification unregister only after startNotification registered this receiver.
     */
    private boolean mStarted = false;

    public MediaNotificationManager(PlayerService service, Context context) {
        mService = service;
        this.mContext = context;
        mNotificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);

        String pkg = mService.getPackageName();
        // setPackage limits each broadcast to receivers in this app's own package.
        mPauseIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent("com.sollenix.radioapp.pause").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mPlayIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent("com.sollenix.radioapp.play").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mPreviousIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent("com.sollenix.radioapp.prev").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mNextIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent("com.sollenix.radioapp.next").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mStopCastIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent(ACTION_STOP_CASTING).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Removes every notification this app has posted, including the download-complete one,
        // before any media notification exists.
        mNotificationManager.cancelAll();
    }


    /**
     * Builds the notification, registers this receiver for its actions and
     * puts the service in the foreground.
     */
    @SuppressLint("LongLogTag")
    public void startNotification(String action) {
        Notification notification = showNotification(action);

        Log.d(TAG, "startNotification");
        // Registration and startForeground happen only when a notification was built; mStarted
        // records that for stopNotification.
        if (notification != null) {
            final IntentFilter filter = new IntentFilter();
            // The filter lists close, pause and play; next and prev are not in it, so this
            // registration does not deliver them.
            filter.addAction("com.sollenix.radioapp.close");
            filter.addAction("com.sollenix.radioapp.pause");
            filter.addAction("com.sollenix.radioapp.play");
            mService.registerReceiver(this, filter);
            // startForeground shows the notification under NOTIFICATION_ID and keeps the service
            // in the foreground.
            mService.startForeground(NOTIFICATION_ID, notification);

            mStarted = true;

        }
    }

    /**
     * Removes the notification and unregisters this receiver if the
     * notification was started.
     */
    public void stopNotification() {
        if (mStarted) {
            // Cleared before cancelling, so a repeated call, such as the close case in onReceive
            // after an earlier stop, does nothing.
            mStarted = false;
            try {
                mNotificationManager.cancel(NOTIFICATION_ID);
                // unregisterReceiver throws IllegalArgumentException when this receiver is not
                // registered; the catch only logs it, and the state stays stopped.
                mService.unregisterReceiver(this);
            } catch (IllegalArgumentException ex) {
                Log.d("closenot", " " + ex);
            }
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // Every action, including unknown ones, becomes PlayerService's state string before
            // any branching.
            PlayerService.mediaPlayerState = action;

            Log.d(TAG, "Received intent with action " + action);
            Activity currentActivity = AppController.getInstance().getCurrentActivity();

            Log.d(TAG, "Received intent with action " + currentActivity);
            if (currentActivity != null) {
                Log.d(TAG, "current activity enter ");
                // The activity must implement MediastateChangeListener; otherwise the cast throws
                // ClassCastException, the outer catch prints it, and no service command is sent.
                mMediastateChangeListener = ((MediastateChangeListener) currentActivity);

                // Each known action goes first to the listener. Play, pause and close then also
                // reach PlayerService as a startService command with the same action, while next
                // and prev reach only the listener.
                switch (action) {
                    case "com.sollenix.radioapp.play":
                        mMediastateChangeListener.playerStateCallback(action);
                        Intent playIntent = new Intent(context, PlayerService.class);
                        playIntent.setAction("com.sollenix.radioapp.play");
                        context.startService(playIntent);
                        break;
                    case "com.sollenix.radioapp.pause":

                        mMediastateChangeListener.playerStateCallback(action);
                        Intent pauseIntent = new Intent(context, PlayerService.class);
                        pauseIntent.setAction("com.sollenix.radioapp.pause");
                        context.startService(pauseIntent);
                        break;

                    case "com.sollenix.radioapp.close":

                        mMediastateChangeListener.playerStateCallback("com.sollenix.radioapp.close");

                        // While recording, the record button image on PlayerActivity is reset and
                        // RecordServiceNew receives the "stop" extra before the player is told to
                        // close.
                        if (RecordServiceNew.isRecording) {
                            PlayerActivity.iv_Record.setImageResource(R.drawable.record);

                            Intent stopIntent = new Intent(context, RecordServiceNew.class);
                            stopIntent.putExtra("stop", true);
                            context.startService(stopIntent);
                        }

                        Intent closeIntent = new Intent(context, PlayerService.class);
                        closeIntent.setAction("com.sollenix.radioapp.close");
                        context.startService(closeIntent);
                        // Removes the notification and unregisters this receiver only after
                        // PlayerService has been sent the close command.
                        stopNotification();
                        break;

                    case "com.sollenix.radioapp.next":
                        mMediastateChangeListener.playerStateCallback(action);

                        break;
                    case "com.sollenix.radioapp.prev":
                        mMediastateChangeListener.playerStateCallback(action);

                        break;
                    default:
                        Log.i(TAG, "Unknown intent ignored. Action=" + action);
                }
            } else {
                Log.d(TAG, "no current activity");

                // With no activity to notify, play, pause and close still reach PlayerService, and
                // next and prev do nothing.
                switch (action) {
                    case "com.sollenix.radioapp.play":

                        Intent playIntent = new Intent(context, PlayerService.class);
                        playIntent.setAction("com.sollenix.radioapp.play");
                        context.startService(playIntent);
                        break;
                    case "com.sollenix.radioapp.pause":
                        // Rebuilds the layouts for the paused state; this also overwrites status
                        // and re-creates every button pending intent.
                        showNotification("com.sollenix.radioapp.pause");
                        Intent pauseIntent = new Intent(context, PlayerService.class);
                        pauseIntent.setAction("com.sollenix.radioapp.pause");
                        context.startService(pauseIntent);
                        break;

                    case "com.sollenix.radioapp.close":

                        Log.d(TAG, "recording : " + RecordServiceNew.isRecording);

                        if (RecordServiceNew.isRecording) {
                            PlayerActivity.iv_Record.setImageResource(R.drawable.record);

                            Intent stopIntent = new Intent(context, RecordServiceNew.class);
                            stopIntent.putExtra("stop", true);
                            context.startService(stopIntent);
                        }

                        Intent closeIntent = new Intent(context, PlayerService.class);
                        closeIntent.setAction("com.sollenix.radioapp.close");
                        context.startService(closeIntent);
                        stopNotification();
                        break;

                    case "com.sollenix.radioapp.next":
                        break;
                    case "com.sollenix.radioapp.prev":
                        break;
                    default:
                        Log.i(TAG, "Unknown intent ignored. Action=" + action);
                }
            }


        } catch (Exception e) {
            // An exception thrown anywhere in the handling is printed and swallowed, so the
            // remaining steps of that case are skipped.
            e.printStackTrace();
        }


    }


    @SuppressLint("LongLogTag")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public Notification showNotification(String action) {

        String pkg = mService.getPackageName();
        Log.d("medianotification", "hi  " + PlayerService.STAION_ON_AIR);

        // Reading these on every build makes a rebuilt notification show the current station and
        // on-air text.
        mOnAir = PlayerService.STAION_ON_AIR;
        objStation = PlayerService.objStation;

        Intent notificationIntent = null;

        // A known station makes a tap open PlayerActivity with the station serialized into the
        // extras; otherwise the tap opens StationsActivity without extras.
        if (objStation != null) {
            notificationIntent = new Intent(mContext, PlayerActivity.class);
            notificationIntent.setAction("com.sollenix.radioapp.open");
            // After setFlags and addFlags, NEW_TASK, CLEAR_TASK and SINGLE_TOP are all set;
            // CLEAR_TASK together with NEW_TASK clears the existing task before the activity
            // starts.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle b = new Bundle();
            b.putString("from", "notification");
            b.putBoolean("from_noitfication", true);
            b.putSerializable("station", objStation);
            notificationIntent.putExtras(b);

        } else {
            notificationIntent = new Intent(mContext, StationsActivity.class);
            notificationIntent.setAction("com.sollenix.radioapp.open");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        }

        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent, so a tap carries
        // the station from the latest build.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The play button sends "play" while paused and "pause" while playing
        PendingIntent pplayIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent("com.sollenix.radioapp.play").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        // Rebuilding with FLAG_CANCEL_CURRENT and the same request code cancels the previous
        // pending intent for each action, so buttons of an older notification stop firing.
        PendingIntent ppreviousIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent("com.sollenix.radioapp.prev").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent ppauseIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent("com.sollenix.radioapp.pause").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pnextIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent("com.sollenix.radioapp.next").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pcloseIntent = PendingIntent.getBroadcast(mService, REQUEST_CODE,
                new Intent("com.sollenix.radioapp.close").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);


        // views is the collapsed layout and bigViews the expanded one. The play/pause toggle below
        // is wired only on views, and next and prev only on bigViews.
        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.status_bar);
        RemoteViews bigViews = new RemoteViews(mContext.getPackageName(), R.layout.status_bar_expanded);
        views.setViewVisibility(R.id.status_bar_stop, View.VISIBLE);

        // init hides the collapsed play button, leaving only stop until a later build with play or
        // pause. Any other action sets no image or click intent on that button.
        if (action.equalsIgnoreCase("com.sollenix.radioapp.init")) {
            views.setViewVisibility(R.id.status_bar_play, View.GONE);
        } else if (action.equalsIgnoreCase("com.sollenix.radioapp.play")) {
            Log.d(TAG, "showNotification" + action);
            views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_circle_fill_white);
            views.setViewVisibility(R.id.status_bar_play, View.VISIBLE);
            views.setOnClickPendingIntent(R.id.status_bar_play, ppauseIntent);
        } else if (action.equalsIgnoreCase("com.sollenix.radioapp.pause")) {
            Log.d(TAG, "showNotification" + action);
            views.setViewVisibility(R.id.status_bar_play, View.VISIBLE);
            views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_play_white);
            views.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);
        }

        // The expanded layout always shows the default album art from PlayerConstants; station
        // data never changes it.
        bigViews.setImageViewBitmap(R.id.status_bar_album_art, PlayerConstants.getDefaultAlbumArt(mContext));
        views.setOnClickPendingIntent(R.id.status_bar_stop, pcloseIntent);
        Log.d(TAG, "showNotification" + action);
        bigViews.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);

        // The stop button and both collapse buttons send the close broadcast, which onReceive
        // turns into recording stop, service close and notification removal.
        views.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);


        // The expanded play button always gets this fixed image and no click intent, whatever the
        // action.
        bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.play);

        // The title falls back from the station object's name to PlayerService.Stationname, then
        // to the literal "Station Name".
        if (PlayerService.objStation != null) {
            views.setTextViewText(R.id.status_bar_track_name, PlayerService.objStation.getStation_name());
            bigViews.setTextViewText(R.id.status_bar_track_name, PlayerService.objStation.getStation_name());
        } else if (PlayerService.Stationname != null) {
            views.setTextViewText(R.id.status_bar_track_name, PlayerService.Stationname);
            bigViews.setTextViewText(R.id.status_bar_track_name, PlayerService.Stationname);
        } else {
            views.setTextViewText(R.id.status_bar_track_name, "Station Name");
            bigViews.setTextViewText(R.id.status_bar_track_name, "Station Name");

        }


        views.setTextViewText(R.id.status_bar_artist_name, mOnAir);

        bigViews.setTextViewText(R.id.status_bar_artist_name, mOnAir);
        bigViews.setTextViewText(R.id.status_bar_album_name, "Now Playing");
        Log.d(TAG, "showNotification" + action);

        // The result is kept in status and returned; startNotification passes it to
        // startForeground.
        status = new NotificationCompat.Builder(mContext).setContent(views).setCustomBigContentView(bigViews).setWhen(2L).setSmallIcon(R.drawable.ic_noti)
                .setContentIntent(pendingIntent).build();

        Log.d(TAG, "showNotification last" + action);


        return status;
    }
}
