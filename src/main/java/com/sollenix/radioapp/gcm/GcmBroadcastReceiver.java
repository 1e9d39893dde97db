/*
 * Forwards each incoming push broadcast to MyGcmListenerService in this package, starting it under
 * a wake lock so the device stays awake while the service launches.
 */
package com.sollenix.radioapp.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	String TAG = GcmBroadcastReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Gcmutility", "Recieved a GCM message");
		// Redirecting the same intent, rather than building a new one, keeps all of the message's
		// extras for the service.
		ComponentName comp = new ComponentName(context.getPackageName(),
				MyGcmListenerService.class.getName());
		// Start the service, keeping the device awake while it is launching.
		startWakefulService(context, (intent.setComponent(comp)));
		// Marks the broadcast as handled for any later receiver of an ordered broadcast.
		setResultCode(Activity.RESULT_OK);
	}
}
