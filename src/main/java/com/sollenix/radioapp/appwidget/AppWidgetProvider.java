/*
 * Drives a home-screen radio widget. Each broadcast it receives builds a new RemoteViews from the
 * widget layout and sets button visibility and click targets by the intent's action, then pushes
 * that view set to every placed instance of this provider. Play, pause and close actions send
 * commands to PlayerService. The init and system update actions hide all three buttons and leave
 * the icon and station text opening SplashActivity. The captured station, the last action and the
 * four PendingIntents are static, so a target set by one broadcast stays in use by later
 * broadcasts that do not replace it.
 */
package com.sollenix.radioapp.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.SplashActivity;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.Constants;

public class AppWidgetProvider extends android.appwidget.AppWidgetProvider implements Constants {
    ConnectionDetector connectionDetector;
    private static String TAG = "WidgetManager";

    /**
     * Every PendingIntent here uses this one request code, so two targets differ only by their
     * intent's action or component. With FLAG_UPDATE_CURRENT, a repeat of the same target
     * overwrites the extras of the earlier one, for example the station extra on the
     * PlayerActivity intent.
     */
    private static final int REQUEST_CODE = 105;

    private static Intent intent;
    /**
     * Station last copied from PlayerService on a play action. It is static because each broadcast
     * may be handled by a new provider object, and a later pause or close still needs it to build
     * the PlayerActivity target.
     */
    private static Stations objStations = null;

    // Pending intents bound to the widget's buttons
    private static String ACTION;
    private static PendingIntent mInitIntent;
    /**
     * Set only by onEnabled and by the pause and close cases. The play case keeps whatever value
     * it already had, because the play button is hidden in that state.
     */
    private static PendingIntent mPlayIntent;
    private static PendingIntent mPauseIntent;
    private static PendingIntent mStopIntent;

    /**
     * Only delegates and logs. The views are refreshed in onReceive, which also matches
     * ACTION_APPWIDGET_UPDATE itself.
     */
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d(TAG, "print : ssssssssssssssssssss");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class routes the framework's widget broadcasts to onUpdate, onEnabled,
        // onDeleted and onDisabled before the handling below. On an enable broadcast, onEnabled
        // has therefore already set the four targets when the switch runs.
        super.onReceive(context, intent);


        connectionDetector = new ConnectionDetector(context);

        AppWidgetProvider.intent = intent;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget);
        Log.d(TAG, " onrecive inside");

        ACTION = intent.getAction();
        Log.d(TAG, " 1 Action +" + ACTION);
        // A missing action, or the first instance being enabled, is treated as init, so a newly
        // placed widget starts with no player buttons.
        if (ACTION == null || ACTION.equalsIgnoreCase(AppWidgetManager.ACTION_APPWIDGET_ENABLED)) {
            ACTION = "com.sollenix.radioapp.init";
        }
        Log.d(TAG, " 2 Action +" + ACTION);

        // A play stores its station before the icon's target is built from it.
        if (ACTION.equals("com.sollenix.radioapp.play") && PlayerService.objStation != null) {
            objStations = PlayerService.objStation;
        }
        Intent intents;
        // Target for the icon and station text in the play, pause and close states. It opens
        // PlayerActivity with the captured station once a station has been played, and
        // SplashActivity before that.
        if (objStations != null) {
            intents = new Intent(context, PlayerActivity.class);
            Bundle b = new Bundle();
            b.putString("from", "widget");
            b.putBoolean("from_noitfication", true);
            b.putSerializable("station", objStations);
            intents.putExtras(b);
        } else {
            intents = new Intent(context, SplashActivity.class);
        }


        // Actions with no case, such as ACTION_APPWIDGET_DELETED, fall to default. The loop below
        // still pushes the new layout with its default visibilities and the stored targets.
        switch (ACTION) {

            // Only the icon and station text stay visible; both open SplashActivity.
            case "com.sollenix.radioapp.init": {
                remoteViews.setViewVisibility(R.id.play_btton, View.GONE);
                remoteViews.setViewVisibility(R.id.pause_btton, View.GONE);
                remoteViews.setViewVisibility(R.id.stop_button, View.GONE);

                mInitIntent = PendingIntent.getActivity(context, REQUEST_CODE, new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
                Log.d(TAG, "here is an unknown action : " + ACTION + " , " + intent.getAction());
                break;
            }
            case "com.sollenix.radioapp.play": {

                Log.d(TAG, "here is an unknown action ACTION_PLAY : " + ACTION + " , " + intent.getAction());
                // When the service has a station, objStations was copied from it above, so its
                // name is what gets shown.
                if (PlayerService.objStation != null) {
                    remoteViews.setTextViewText(R.id.tv_station, objStations.getStation_name());
                }
                remoteViews.setViewVisibility(R.id.play_btton, View.GONE);
                remoteViews.setViewVisibility(R.id.stop_button, View.VISIBLE);
                // The pause button appears only when the service's state string equals the play
                // action. Otherwise only the stop button is shown.
                if (PlayerService.mediaPlayerState != null && PlayerService.mediaPlayerState.equalsIgnoreCase("com.sollenix.radioapp.play")) {
                    remoteViews.setViewVisibility(R.id.pause_btton, View.VISIBLE);
                }

                Log.d("appwidget", "state : " + AppSession.getInstance().getWidgetActive());
                // The "from" extra decides whether this broadcast starts playback. If it is absent
                // or "PlayerActivity", the widget only mirrors the player. Any other value, such
                // as "Widget" from the widget's own play button, starts PlayerService with the
                // stream URL, or opens SplashActivity when no station has been captured yet.
                if (intent.hasExtra("from")) {
                    if (intent.getStringExtra("from").equalsIgnoreCase("PlayerActivity")) {

                    } else {
                        if (objStations != null) {
                            Intent serviceIntent = new Intent(context, PlayerService.class);
                            serviceIntent.setAction("com.sollenix.radioapp.init");
                            Bundle bun = new Bundle();
                            bun.putString("streamurl", objStations.getStream_url());
                            bun.putString("from", "Widget");
                            bun.putSerializable("station", objStations);
                            serviceIntent.putExtras(bun);
                            context.startService(serviceIntent);
                        } else {
                            Intent in = new Intent(context, SplashActivity.class);
                            // We need to start a new task!
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(in);
                        }
                    }
                }
                // In the playing state, the pause and stop buttons send the pause and close
                // broadcasts back to this provider.
                mInitIntent = PendingIntent.getActivity(context, REQUEST_CODE, intents, PendingIntent.FLAG_UPDATE_CURRENT);
                mPauseIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent("com.sollenix.radioapp.pause"), PendingIntent.FLAG_UPDATE_CURRENT);
                mStopIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent("com.sollenix.radioapp.close"), PendingIntent.FLAG_UPDATE_CURRENT);

                break;
            }
            case "com.sollenix.radioapp.pause": {

                Log.d(TAG, "here is an unknown action ACTION_PAUSE : " + ACTION + " , " + intent.getAction());
                remoteViews.setViewVisibility(R.id.play_btton, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.pause_btton, View.GONE);
                if (intent.hasExtra("from")) {
                    if (intent.getStringExtra("from").equalsIgnoreCase("PlayerActivity")) {
                    } else {
                        remoteViews.setViewVisibility(R.id.play_btton, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.pause_btton, View.GONE);
                    }
                }

                // The service gets the pause command in every case, including a broadcast whose
                // "from" is PlayerActivity.
                Intent serviceIntent = new Intent(context, PlayerService.class);
                serviceIntent.setAction("com.sollenix.radioapp.pause");
                context.startService(serviceIntent);

                mInitIntent = PendingIntent.getActivity(context, REQUEST_CODE, intents, PendingIntent.FLAG_UPDATE_CURRENT);
                // The "Widget" value makes the play case start the service instead of only
                // updating the views.
                mPlayIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent("com.sollenix.radioapp.play").putExtra("from", "Widget"), PendingIntent.FLAG_UPDATE_CURRENT);
                mStopIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent("com.sollenix.radioapp.close"), PendingIntent.FLAG_UPDATE_CURRENT);

                break;
            }
            case "com.sollenix.radioapp.close": {

                Log.d(TAG, "here is an unknown action  ACTION_CLOSE: " + ACTION + " , " + intent.getAction());
                // The stop button's visibility is not set here, so it takes the layout's default.
                remoteViews.setViewVisibility(R.id.play_btton, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.pause_btton, View.GONE);


                Intent serviceIntent = new Intent(context, PlayerService.class);
                serviceIntent.setAction("com.sollenix.radioapp.close");
                context.startService(serviceIntent);
                mInitIntent = PendingIntent.getActivity(context, REQUEST_CODE, intents, PendingIntent.FLAG_UPDATE_CURRENT);
                mPlayIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent("com.sollenix.radioapp.play").putExtra("from", "Widget"), PendingIntent.FLAG_UPDATE_CURRENT);
                mStopIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent("com.sollenix.radioapp.close"), PendingIntent.FLAG_UPDATE_CURRENT);

                break;
            }

            // Same view state as init. The base class has already passed this broadcast to
            // onUpdate.
            case AppWidgetManager.ACTION_APPWIDGET_UPDATE: {

                Log.d(TAG, "here is an unknown action  ACTION_CLOSE: " + ACTION + " , " + intent.getAction());
                remoteViews.setViewVisibility(R.id.play_btton, View.GONE);
                remoteViews.setViewVisibility(R.id.pause_btton, View.GONE);
                remoteViews.setViewVisibility(R.id.stop_button, View.GONE);

                mInitIntent = PendingIntent.getActivity(context, REQUEST_CODE, new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
                Log.d(TAG, "here is an unknown action : " + ACTION + " , " + intent.getAction());

                break;
            }

            default: {
                Log.d(TAG, "here is an unknown action default : " + ACTION + " , " + intent.getAction());
                break;
            }
        }


        // Looks up every placed instance of this provider so all of them get the same views.
        ComponentName thisWidget = new ComponentName(context, AppWidgetProvider.class);

        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int widgetId : allWidgetIds) {
            remoteViews.setOnClickPendingIntent(R.id.iv_icon, mInitIntent);
            remoteViews.setOnClickPendingIntent(R.id.tv_station, mInitIntent);
            remoteViews.setOnClickPendingIntent(R.id.play_btton, mPlayIntent);
            remoteViews.setOnClickPendingIntent(R.id.pause_btton, mPauseIntent);
            remoteViews.setOnClickPendingIntent(R.id.stop_button, mStopIntent);
            // Each update replaces the whole view set, so any view not set in this pass reverts to
            // the layout's default visibility.
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Runs when the first instance is placed.
        AppSession.getInstance().setWidgetActive(true);
        // All four targets start as the same init broadcast, because they share one intent and
        // request code, until an action sets real targets.
        mInitIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent("com.sollenix.radioapp.init"), PendingIntent.FLAG_UPDATE_CURRENT);
        mPlayIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent("com.sollenix.radioapp.init"), PendingIntent.FLAG_UPDATE_CURRENT);
        mPauseIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent("com.sollenix.radioapp.init"), PendingIntent.FLAG_UPDATE_CURRENT);
        mStopIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent("com.sollenix.radioapp.init"), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Clears the active flag on any removal, even when other instances are still placed.
        AppSession.getInstance().setWidgetActive(false);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }
}
