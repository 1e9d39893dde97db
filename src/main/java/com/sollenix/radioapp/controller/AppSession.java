/*
 * Process-wide access to a private SharedPreferences file holding login, profile, tutorial,
 * playback and update values. initializeInstance must run once, as AppController.onCreate does,
 * before getInstance, which otherwise throws. Each setter writes one key and calls commit(), a
 * synchronous disk write on the calling thread. Each getter returns a fixed default when its key
 * is missing.
 */
package com.sollenix.radioapp.controller;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSession {
    /**
     * Keys are public and non-final. Reassigning one moves both its getter and setter to a new
     * entry, and values saved under the old name go unread. This key backs setisLoginStatus and
     * getisLoginStatus.
     */
    public static String FIRST_TIME_USER = "first_time_user";
    public static String USER_ID = "user_id";
    public static String DEVICE_ID = "deviceid";
    public static String PUSH_TOKEN = "push_token";
    public static String MASSAGE_TYPE = "massage_type";
    public static String ACCESS_TOKEN = "access_token";
    public static String USER_EMAIL = "user_email";
    public static String USER_FNAME = "firstname";
    public static String USER_LNAME = "lastname";
    public static String FB_userid = "fb_userid";
    public static String TWITTER_userid = "twitter_userid";
    /**
     * Backs setLoginFrom and getLoginFrom.
     */
    public static String FROM_LOGIN = "fromlogin";
    public static String SHOW_TUTORIAL = "show_tutorial";
    public static String SHOW_PLAYER_TUTORIAL = "show_player_tutorial";
    public static String SHOW_REMINDER_TUTORIAL = "show_reminder_tutorial";
    public static String WIDGET_ACTIVE = "widget_active";
    public static String CURRENT_PLAY_FROM = "current_play_from";
    public static String CURRENT_PLAYING_FILE = "current_playing_file";
    public static String FAVORITE_PLAY = "favorite_play";
    /**
     * Backs setsendmessage and getsendmessage.
     */
    public static String FROM_PLAYER = "from_player";
    /**
     * Separate from STATIONS_UPDATED_DATE, so getLastUpdate and getLastUpdatedDate read two
     * different entries.
     */
    public static String LAST_UPDATE = "last_update";
    public static String PODCAST_ID = "podcast_id";
    public static String FLEXIBLE_TIME = "flexible_time";
    public static String FB_LOGIN_STATUS = "FBLogin";
    public static String MOBILE = "mobile";
    public static String ANONYMOUS_LOGIN = "anonymouslogin";
    public static String STATIONS_UPDATED_DATE = "station_pdated_date";

    SharedPreferences.Editor editor;
    private static AppSession sInstance;

    private final SharedPreferences mPref;

    /**
     * Changing this file name starts from empty preferences, leaving earlier values in the old
     * file.
     */
    private static final String PREF_NAME = "rmsradio";

    private static final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * Public, so extra instances can be made. Because the file is opened by name, they all read
     * and write the same stored values.
     */
    public AppSession(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = mPref.edit();

    }

    /** check singleton is initialized or
     * not if not then it's initialize */
    public static synchronized void initializeInstance(Context context) {
        // Later calls are ignored, so the first context passed is the one kept.
        if (sInstance == null) {
            sInstance = new AppSession(context);
        }
    }

    /** get session instance */
    public static synchronized AppSession getInstance() {
        // Fails fast instead of returning null, so a caller that runs before
        // AppController.onCreate gets a clear error.
        if (sInstance == null) {
            throw new IllegalStateException(AppSession.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    /**
     * Stores the passed string as the access token; getAccessToken returns "" until this is
     * called.
     */
    public void setAccessToken(String deviceId) {
        mPref.edit().putString(ACCESS_TOKEN, deviceId).commit();
    }

    public String getAccessToken() {
        return mPref.getString(ACCESS_TOKEN, "");
    }

    public void setIsShowTutorial(boolean firstTimeUser) {
        mPref.edit().putBoolean(SHOW_TUTORIAL, firstTimeUser).commit();
    }

    public boolean getIsShowTutorial() {
        // Defaults to true, so the main tutorial counts as pending on a fresh install until set
        // false. The player and reminder tutorial flags below work the same way.
        return mPref.getBoolean(SHOW_TUTORIAL, true);
    }

    public void setIsShowPlayerTutorial(boolean playerTutorial) {
        mPref.edit().putBoolean(SHOW_PLAYER_TUTORIAL, playerTutorial).commit();
    }

    public boolean getIsShowPlayerTutorial() {
        return mPref.getBoolean(SHOW_PLAYER_TUTORIAL, true);
    }

    public void setIsShowReminderTutorial(boolean reminderTutorial) {
        mPref.edit().putBoolean(SHOW_REMINDER_TUTORIAL, reminderTutorial).commit();
    }

    public boolean getIsShowReminderTutorial() {
        return mPref.getBoolean(SHOW_REMINDER_TUTORIAL, true);
    }

    /**
     * Stored under the "FBLogin" key, and reads as false until first written.
     */
    public void setisFBLoginStatus(boolean firstTimeUser) {
        mPref.edit().putBoolean(FB_LOGIN_STATUS, firstTimeUser).commit();
    }

    public boolean getisFBLoginStatus() {
        return mPref.getBoolean(FB_LOGIN_STATUS, false);
    }

    public void setisFlexibleStatus(boolean firstTimeUser) {
        mPref.edit().putBoolean(FLEXIBLE_TIME, firstTimeUser).commit();
    }

    public boolean getisFlexibleStatus() {
        // Unlike the login flags, this one defaults to true.
        return mPref.getBoolean(FLEXIBLE_TIME, true);
    }

    public void setisLoginStatus(boolean firstTimeUser) {
        mPref.edit().putBoolean(FIRST_TIME_USER, firstTimeUser).commit();
    }

    public boolean getisLoginStatus() {
        return mPref.getBoolean(FIRST_TIME_USER, false);
    }

    public void setAppVersion(int appversion) {
        mPref.edit().putInt(PROPERTY_APP_VERSION, appversion).commit();
    }

    public int getAppVersion() {
        // Integer.MIN_VALUE marks a version that was never saved. Any stored version, for example
        // 3, compares greater, so a check like stored < current is true on first run.
        return mPref.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
    }

    public void setPushToken(String deviceId) {
        mPref.edit().putString(PUSH_TOKEN, deviceId).commit();
    }

    public String getPushToken() {
        return mPref.getString(PUSH_TOKEN, "");
    }

    public void setUserId(String userId) {
        mPref.edit().putString(USER_ID, userId).commit();
    }

    public String getPodcastId() {
        return mPref.getString(PODCAST_ID, "");
    }

    public void setPodcastId(String podcastid) {
        mPref.edit().putString(PODCAST_ID, podcastid).commit();
    }
    public void removepodcastid() {
        // After removal, getPodcastId returns "", the same as if no id had ever been set.
        mPref.edit().remove(PODCAST_ID).commit();
    }

    public String getUserId() {
        return mPref.getString(USER_ID, "");
    }

    public void setUserEmail(String userId) {
        mPref.edit().putString(USER_EMAIL, userId).commit();
    }

    public String getUserEmail() {
        return mPref.getString(USER_EMAIL, "");
    }

    public void setLoginFrom(String loginfrom) {
        mPref.edit().putString(FROM_LOGIN, loginfrom).commit();
    }
    public String getLoginFrom() {
        return mPref.getString(FROM_LOGIN, "");
    }

    /**
     * Saved under FROM_PLAYER; getsendmessage returns "" until this is called.
     */
    public void setsendmessage(String player) {
        mPref.edit().putString(FROM_PLAYER, player).commit();
    }
    public String getsendmessage() {
        return mPref.getString(FROM_PLAYER, "");
    }

    public void setUserFname(String userId) {
        mPref.edit().putString(USER_FNAME, userId).commit();
    }

    public String getUserFname() {
        return mPref.getString(USER_FNAME, "");
    }

    public void setUserLname(String userId) {
        mPref.edit().putString(USER_LNAME, userId).commit();
    }

    public String getUserLname() {
        return mPref.getString(USER_LNAME, "");
    }

    public void setFBuserid(String fbuserId) {
        mPref.edit().putString(FB_userid, fbuserId).commit();
    }

    public String getFBuserid() {
        return mPref.getString(FB_userid, "");
    }

    public void setTuserid(String twitteruserid) {
        mPref.edit().putString(TWITTER_userid, twitteruserid).commit();
    }

    public String getTuserid() {
        return mPref.getString(TWITTER_userid, "");
    }

    public void setIsAnymousLogin(boolean firstTimeUser) {
        mPref.edit().putBoolean(ANONYMOUS_LOGIN, firstTimeUser).commit();
    }

    /**
     * Defaults to false, so a fresh install is not treated as anonymous.
     */
    public boolean getIsAnymousLogin() {
        return mPref.getBoolean(ANONYMOUS_LOGIN, false);
    }


    public String getLastUpdatedDate() {
        return mPref.getString(STATIONS_UPDATED_DATE, "");
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        mPref.edit().putString(STATIONS_UPDATED_DATE, lastUpdatedDate).commit();
    }

    public String getCurrentPlayFrom() {
        return mPref.getString(CURRENT_PLAY_FROM, "");
    }

    public void setCurrentPlayFrom(String currentPlayFrom) {
        mPref.edit().putString(CURRENT_PLAY_FROM, currentPlayFrom).commit();
    }

    public String getCurrentPlayingFile() {
        return mPref.getString(CURRENT_PLAYING_FILE, "");
    }

    public void setCurrentPlayingFile(String currentPlayingFile) {
        mPref.edit().putString(CURRENT_PLAYING_FILE, currentPlayingFile).commit();
    }

    /**
     * Reads as false until the widget flag is first written.
     */
    public void setWidgetActive(boolean widgetActive) {
        mPref.edit().putBoolean(WIDGET_ACTIVE, widgetActive).commit();
    }

    public boolean getWidgetActive() {
        return mPref.getBoolean(WIDGET_ACTIVE, false);
    }


    public void setFavoritePlay(int favoritePlay) {
        mPref.edit().putInt(FAVORITE_PLAY, favoritePlay).commit();
    }

    public int getFavoritePlay() {
        // Returns -1 when nothing was stored, so a saved value of -1 reads the same as none.
        return mPref.getInt(FAVORITE_PLAY, -1);
    }

    public String getLastUpdate() {
        return mPref.getString(LAST_UPDATE, "");
    }

    public void setLastUpdate(String lastUpdate) {
        mPref.edit().putString(LAST_UPDATE, lastUpdate).commit();
    }
}
