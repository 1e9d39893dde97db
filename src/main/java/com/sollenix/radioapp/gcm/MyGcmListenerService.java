/*
 * Turns each received push payload into a system notification that, when tapped, opens
 * StationsActivity on top of its declared parent stack. The payload's "message" becomes the body
 * text. Its "mlink" value decides whether the tap passes a link to the activity or only marks that
 * it came from notifications.
 */
package com.sollenix.radioapp.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.activities.StationsActivity;

public class MyGcmListenerService extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        super.onMessageReceived(from, data);

        showNotification(data);


    }


    private void showNotification(Bundle data) {

        Log.d("Gcmutility", "" + data);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Citizen Radio")
                .setAutoCancel(true)
                .setContentText((data.getCharSequence("message")));

        // A missing key and the literal "no_link", in any letter case, both select the plain
        // branch.
        String notif_link = (String) data.getCharSequence("mlink");
        if (notif_link == null || notif_link.equalsIgnoreCase("no_link")) {

            Intent resultIntent = new Intent(this, StationsActivity.class);

            Bundle b = new Bundle();

            b.putString("from", "Notifications");

            resultIntent.putExtras(b);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // addParentStack uses the parent declared for StationsActivity in the manifest, so
            // pressing Back on the opened screen goes to that parent.
            stackBuilder.addParentStack(StationsActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // Every plain notification shares request code 0. FLAG_UPDATE_CURRENT then rewrites
            // that one pending intent, and its extras are always the same.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            mBuilder.setContentIntent(resultPendingIntent);
            // The pattern alternates off and on times in milliseconds: start at once, vibrate 100,
            // pause 200, vibrate 300.
            mBuilder.setVibrate(new long[] { 0, 100, 200, 300 });

            NotificationManager mNotificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


            // The current time in milliseconds, cut to an int, serves as the id. Each notification
            // therefore gets its own slot, unless two are posted in the same millisecond, in which
            // case the later one replaces the earlier.
            mNotificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
        } else {

            Intent resultIntent = new Intent(this, StationsActivity.class);

            Bundle b = new Bundle();

            // "link_notif" together with the link extra tells StationsActivity which link the tap
            // should lead to.
            b.putString("from", "link_notif");
            b.putString("link", notif_link);

            resultIntent.putExtras(b);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(StationsActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // Each link notification takes its own request code, so a later one keeps this one's link.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            (int) System.currentTimeMillis(),
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setVibrate(new long[] { 0, 100, 200, 300 });

            NotificationManager mNotificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


            mNotificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
        }
    }

}
