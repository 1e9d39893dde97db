/*
 * Handles push intents one at a time on an IntentService worker thread. It reads the message type,
 * and for a send error, a server-side deletion or a normal message it builds a text and hands it
 * to sendNotification, which logs it and looks up the notification manager. Intents with empty
 * extras or any other type produce nothing.
 */
package com.sollenix.radioapp.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

	public static final String TAG = GcmIntentService.class.getName();

	public GcmIntentService() {
		super("GcmIntentService");

	}

	Context mContext;

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// getMessageType reads the type that the GCM library attached to the intent, so the
		// branches below compare against its constants.
		String messageType = gcm.getMessageType(intent);
		Log.i(TAG, "GCM Mesage : " + extras.toString());
		// Empty extras mean there is no payload, so nothing is reported.
		if (!extras.isEmpty()) {
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				sendNotification("Send error: " + extras.toString());

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ extras.toString());

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				// The "message" key holds the text; concatenating with "" turns a missing value
				// into the string "null" instead of passing null on.
				String message = extras.getString("message");
				sendNotification("" + message);
				Log.i(TAG, "Received: " + extras.toString());

			}
		}
	}

	private void sendNotification(String msg) {

		Log.d("Dev GCM", "sendNotification"+msg);
		Log.d("Dev", "gcm message"+msg);
		NotificationManager notificationManager = (NotificationManager) GcmIntentService.this
				.getSystemService(Context.NOTIFICATION_SERVICE);



	}
}
