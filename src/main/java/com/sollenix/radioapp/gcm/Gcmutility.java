/*
 * Manages this device's push registration token. registergcm checks Play Services, reads the
 * cached token and version from AppSession, and starts RegisterTask only when no usable token is
 * cached. RegisterTask registers with the sender id off the main thread, then storeRegistrationId
 * writes the new token and the current app version back to AppSession. The saved version lets
 * getRegistrationId reject a token that was issued to an older build.
 */
package com.sollenix.radioapp.gcm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sollenix.radioapp.controller.AppSession;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class Gcmutility {

	public static final String EXTRA_MESSAGE = "message";
	GoogleCloudMessaging gcm;
	Context context;
	String regid;
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	TextView mDisplay;
	String TAG = Gcmutility.class.getName();
	SharedPreferences prefs;
	public static final String PROPERTY_REG_ID = "registration_id";
	AtomicInteger msgId = new AtomicInteger();

	public Gcmutility(Context context) {
		this.context = context;
	}

	/**
	 * The Activity argument only hosts the Play Services error dialog; the GCM instance and the
	 * token lookup use the context given to the constructor.
	 */
	@SuppressLint("NewApi")
	public void registergcm(Activity c) {
		// Check device for Play Services APK. If check succeeds, proceed with
		// GCM registration.
		gcm = GoogleCloudMessaging.getInstance(context);
		if (checkPlayServices(c)) {
			gcm = GoogleCloudMessaging.getInstance(context);

			regid = getRegistrationId(context);

			Log.v("hello", "I GOT REG ID 2:" + regid);
			// Null (no token) and "" (a token from another app version) both mean a fresh
			// registration is needed.
			if (regid == null || regid.isEmpty()) {
				registerInBackground();
			}
		} else {
			Log.d(TAG, "No valid Google Play Services APK found.");
		}
	}

	private void registerInBackground() {

		RegisterTask task = new RegisterTask();
		task.execute();
	}

	/**
	 * Runs on a background thread because gcm.register blocks on the network. An IOException ends
	 * it with an error text and leaves the stored token unchanged.
	 */
	public class RegisterTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String msg = "";
			try {
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(context);
				}
				regid = gcm.register(SENDER_ID);

				Log.d(TAG, "GCM Registration Id : " + regid);
				String andoid_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);

				Log.d(TAG, "device token" + andoid_id);
				msg = "Device registered, registration ID=" + regid;
				Log.i("buona gcm", "bbb gcm regis ID " + regid);

				Log.i("hello", "I GOT REG ID 3:" + regid);

				// Persist the regID - no need to register again.
				storeRegistrationId(context, regid);
			} catch (IOException ex) {
				msg = "Error :" + ex.getMessage();
			}
			return msg;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Reads the token back from AppSession rather than from the result, so it logs what
			// was actually stored.
			String regid = getRegistrationId(context);
			Log.i("hello", "I GOT REG ID 4:" + regid);

		}

	}

	@SuppressLint("NewApi")
	public String getRegistrationId(Context context) {

		String registrationId = AppSession.getInstance().getPushToken();
		if (registrationId == null || registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return null;
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = AppSession.getInstance().getAppVersion();
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			Log.d("Hiiii", "hiiilloo11" + regid);
			return "";
		}
		return registrationId;
	}

	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Returns true only when Play Services is ready. A user-fixable problem shows the platform
	 * error dialog on the UI thread and still returns false, so registration waits for a later
	 * call.
	 */
	private boolean checkPlayServices(final Activity c) {

		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						GooglePlayServicesUtil.getErrorDialog(resultCode, c,
								PLAY_SERVICES_RESOLUTION_REQUEST).show();
					}
				});
			} else {
				Log.i("@message", "This device is not supported.");

				return false;
			}
			return false;
		}
		return true;
	}

	private void storeRegistrationId(Context context, String regId) {
		int appVersion = getAppVersion(context);
		// Saving the version together with the token is what lets getRegistrationId later tell
		// whether the token belongs to this build.
		AppSession.getInstance().setAppVersion(appVersion);
		AppSession.getInstance().setPushToken(regId);
	}

}
