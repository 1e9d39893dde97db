/*
 * Handles a fired show reminder broadcast. It reads the station and show from the intent extras
 * and, when the reminder came from the stations screen, deletes the stored reminder row. It then
 * posts a notification that opens PlayerActivity with the same extras. The tap action is built
 * with a TaskStackBuilder, so the player opens above its declared parent activities.
 */
package com.sollenix.radioapp.reminder;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.model.Stations;

import java.util.Random;

public class ReminderReceiver extends BroadcastReceiver {

    private String TAG = "ReminderReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");



        Intent notificationIntent = new Intent(context, PlayerActivity.class);
        // Copies every extra, including "station", "showId" and "showName", onto the player intent
        // so the player gets the same data the alarm carried.
        notificationIntent.putExtras(intent.getExtras());
        // The "station" extra must hold a serialized Stations object: its name feeds the
        // notification text and its id the delete below.
        Stations objStation = (Stations)intent.getExtras().getSerializable("station");
        String showId = intent.getExtras().getString("showId");
        String showName = null;
        String stationName = null;
        if(intent.getExtras() != null) {
            showName = intent.getExtras().getString("showName");
            stationName = objStation.getStation_name();
        }
        Log.d(TAG, "onReceive showId"+showId+"stationId"+objStation.getStation_id());

        // Only reminders whose "from" extra equals "stations", ignoring case, clear their database
        // row; the extra must be present.
        if(intent.getExtras().getString("from").equalsIgnoreCase("stations")){

            // The reminder has fired, so drop its stored entry
            ContentResolver resolver = context.getContentResolver();
            // Removes rows matching both station id and show id, passed as bound arguments; the
            // number of rows deleted is only logged.
            int deleted = resolver.delete(ORTables.getInstance().TBL_SHOWREMINDER_URI,
                    "station_id" + "=? AND " + "show_id" + "=?",
                    new String[]{objStation.getStation_id(),showId});

            Log.d(TAG, "deleted"+deleted);
        }


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adding PlayerActivity's declared parent chain means Back from the notification returns
        // into the app rather than leaving it.
        stackBuilder.addParentStack(PlayerActivity.class);
        stackBuilder.addNextIntent(notificationIntent);

        // Vibration pattern: wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
        long[] pattern = {0, 100, 200, 300};
        Random rand = new Random();
        rand.nextInt();

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // A random request code keeps each reminder's PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of another reminder's pending tap
        // action.
        PendingIntent actionIntent = stackBuilder.getPendingIntent(rand.nextInt(), PendingIntent.FLAG_UPDATE_CURRENT);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bitmap largIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // Auto-cancel removes the notification once tapped; the text reads "<showName> now on
        // <stationName>".
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_noti)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setLargeIcon(largIcon)
                        .setSound(alarmSound)
                        .setContentTitle("RMS Radio")
                        .setContentText(showName+" now on "+stationName)
                        .setSound(alarmSound)
                        .setAutoCancel(true);

        mBuilder.setVibrate(pattern);
        Log.d(TAG, "onReceive vibrate");
        mBuilder.setContentIntent(actionIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The current time in milliseconds, cast to int, serves as the notification id, so each
        // reminder posts a new notification instead of replacing an earlier one.
        mNotificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
    }
}
