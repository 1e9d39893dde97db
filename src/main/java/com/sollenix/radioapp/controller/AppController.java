/*
 * Application subclass that prepares process-wide services before any screen starts.
 * attachBaseContext installs MultiDex, then onCreate starts Fabric with Twitter and Crashlytics,
 * publishes the application context and singleton, initializes AppSession and fills the
 * HelperMethods station tables. It also holds the current Activity and lazily creates Google
 * Analytics trackers: one cached by getDefaultTracker, and one per Target cached in a map by get.
 */
package com.sollenix.radioapp.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.utils.HelperMethods;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

public class AppController extends Application {
	private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
	private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
	public static final String TAG = AppController.class.getSimpleName();

	private static AppController mInstance;
	private Activity mCurrentActivity = null;

	public Activity getCurrentActivity() {
		return mCurrentActivity;
	}

	public void setCurrentActivity(Activity mCurrentActivity) {
		this.mCurrentActivity = mCurrentActivity;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		TwitterAuthConfig authConfig =
				new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
		Fabric.with(   this, new Twitter(authConfig), new Crashlytics());
		// Must be set before get(Target) runs, since that builds trackers from this static
		// context.
		AppController.applicationContext = this.getApplicationContext();
		mInstance = this;
		// Any AppSession.getInstance call made before this line throws IllegalStateException.
		AppSession.initializeInstance(this);
		HelperMethods.setFBPageIds();
		HelperMethods.setStationIds();
		HelperMethods.setStaionProperties();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, so classes in secondary dex files can be loaded by the time
		// onCreate needs them.
		MultiDex.install(this);
	}

	/**
	 * Returns null until onCreate has assigned mInstance.
	 */
	public static synchronized AppController getInstance() {
		return mInstance;
	}

	/* App Controller General */
	public static volatile Context applicationContext = null;


	/* Google Analytics Defination */
	public enum Target {
		APP,
	}

	private Tracker mTracker;

	/**
	 * Gets the default {@link Tracker} for this {@link Application}.
	 * 
	 * @return tracker
	 */
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker(R.xml.app_tracker);
		}
		return mTracker;
	}

	private final Map<Target, Tracker> mTrackers = new HashMap<Target, Tracker>();

	/**
	 * Creates at most one tracker per target. This map is separate from mTracker, so get(APP) and
	 * getDefaultTracker return two different tracker objects.
	 */
	public synchronized Tracker get(Target target) {
		if (!mTrackers.containsKey(target)) {

			Tracker tracker;
			switch (target) {
			case APP:
				tracker = GoogleAnalytics.getInstance(applicationContext).newTracker(R.xml.app_tracker);
				mTrackers.put(target, tracker);
				break;
			default:
				// Reached only if a Target constant is added without its own case.
				throw new IllegalArgumentException("Unhandled analytics target " + target);
			}
		}
		return mTrackers.get(target);
	}

}
