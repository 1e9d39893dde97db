/*
 * Posts a "Download Completed" notification for a finished file through one shared instance.
 * getInstance creates that instance on its first call and stores the first Context in a static
 * field. setNotification then uses that Context to load icons, build the tap target and reach the
 * system NotificationManager.
 */
package com.sollenix.radioapp.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationsActivity;

public class NotificationBuilder {
    static Context _context;
    static NotificationBuilder object;

    private NotificationBuilder(Context context) {
        this._context = context;
    }


    /**
     * Later calls return the existing instance and ignore their context argument, so the Context
     * passed first serves every notification.
     */
    public static NotificationBuilder getInstance(Context context) {
        if (object == null) {
            object = new NotificationBuilder(context);


        }
        return object;
    }

    public void setNotification(String fileName) {
        Bitmap bm = BitmapFactory.decodeResource(_context.getResources(),
                R.mipmap.ic_launcher);

        final NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(_context)
                        .setSmallIcon(R.drawable.ic_noti)
                        .setLargeIcon(bm)
                        .setContentTitle("Download Completed")
                        .setAutoCancel(true)
                        .setContentText("File : "+fileName+".mp3");

        // Tapping opens StationsActivity carrying the extra "from" set to "podcasts".
        // addParentStack puts that activity's declared parents beneath it, so Back leads into the
        // app.
        Intent resultIntent = new Intent(_context, StationsActivity.class);
        Bundle b = new Bundle();
        b.putString("from", "podcasts");
        resultIntent.putExtras(b);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(_context);
        stackBuilder.addParentStack(StationsActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // FLAG_UPDATE_CURRENT with request code 0 keeps one matching pending intent and replaces
        // its extras on each call.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes a newer download notification replace the previous one; for
        // fileName "song" the text reads "File : song.mp3".
        mNotificationManager.notify(1, mBuilder.build());
    }
}
