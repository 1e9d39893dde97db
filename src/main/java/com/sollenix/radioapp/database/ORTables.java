/*
 * Defines the local database schema: table and column names, one content URI per table under the
 * provider authority, and one CREATE TABLE statement per table. Each statement is built with
 * String.format from those names. Each table section pairs an integer code, a name, a URI and its
 * create statement. The values live in instance fields of one lazily created object, so the URIs
 * and SQL are built once, in declaration order, when getInstance first constructs it. Four names
 * are static instead and are read directly from the class.
 */
package com.sollenix.radioapp.database;

import android.net.Uri;

public class ORTables {


    /**
     * Static and not final, unlike the instance names. The presenter_like URI and create statement
     * read it when the instance is built, so changing it after the instance exists does not alter
     * them.
     */
    public static String TBL_PRESENTER_LKE = "presenter_like";
    public static String TBL_RECORDINGS = "recordings";
    /**
     * The only data column of both the recordings and recordedshows tables.
     */
    public static String FILE_NAME = "filename";
    public static String TBL_RECORDED_SHOWS = "recordedshows";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    static ORTables tblObjetct;

    public static ORTables getInstance() {
        if (tblObjetct == null) {
            tblObjetct = new ORTables();
        }
        return tblObjetct;
    }

    //		Database TABLE - stations

    public final int _ID_STATIONS = 1;
    public final String TBL_STATIONS = "stations";
    /**
     * Primary key name used by every table except notification, which uses TBL_ID_NOTIFICATION
     * with the same value. Each create statement makes it INTEGER PRIMARY KEY AUTOINCREMENT.
     */
    public final String TBL_ID = "_id";
    /**
     * Also a column of station_like, shows, show_like, presenters, showpresenters, presenter_like,
     * showtime and showreminders, and it is the join column in DBMethods.getFavouriteStations.
     */
    public final String ST_ID = "station_id";
    public final String ST_LOCATION = "location";
    public final String ST_LOGO_URL = "logo";
    public final String ST_DESC = "station_desc";
    public final String ST_NAME = "station_name";
    public final String ST_STREAMING_URL = "stream_url";
    public final String ST_STREAMING_RTSP = "stream_url_rtsp";
    public final String IS_FAVOURITE = "is_favourite";
    public final String IS_ACTIVE = "is_active";
    /**
     * In stations it is INTEGER DEFAULT 100. station_like has its own like_order column with no
     * default.
     */
    public final String ST_LIKE_ORDER = "like_order";
    public final String ST_LAST_UPDATED_DATE = "last_updated_date";
    public final String ST_COLOR_TOPBAR = "color_topbar";
    public final String ST_COLOR_SLIDER_BG = "color_slider_bg";
    public final String ST_COLOR_SLIDER_LINE = "color_slider_line";
    public final String ST_COLOR_FOLLOWER_BG = "color_follower_bg";
    public final String ST_FBPAGE_ID = "fbpage_id";

    /**
     * Each URI's last path segment is the table name, here stations.
     */
    public final Uri TBL_STATIONS_URI = Uri.parse("content://"
            + DBConstants.AUTHORITY + "/stations");
    /**
     * Placeholders fill by position: the table, then _id as the autoincrement key, then six text
     * columns from station_id to stream_url. Next come is_favourite (default 0), like_order
     * (default 100) and last_updated_date (default CURRENT_TIMESTAMP), then seven text columns
     * from is_active to fbpage_id. The 18 arguments must stay in this order, because swapping two
     * would give each column the other's type or default.
     */
    public final String SQL_CREATE_TABLE_STATIONS = String
            .format("create table %s(%s INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "%s text,%s text,%s text,%s text,%s text,%s text,%s INTEGER DEFAULT 0,%s INTEGER DEFAULT 100,%s DATETIME DEFAULT CURRENT_TIMESTAMP," +
                            "%s text,%s text,%s text,%s text,%s text,%s text,%s text)", TBL_STATIONS,
                    TBL_ID, ST_ID, ST_LOCATION, ST_LOGO_URL, ST_DESC, ST_NAME, ST_STREAMING_URL,
                    IS_FAVOURITE, ST_LIKE_ORDER, ST_LAST_UPDATED_DATE, IS_ACTIVE, ST_STREAMING_RTSP, ST_COLOR_TOPBAR,
                    ST_COLOR_SLIDER_BG, ST_COLOR_SLIDER_LINE, ST_COLOR_FOLLOWER_BG, ST_FBPAGE_ID);

    //		Database TABLE - station_like

    public final int _ID_STATION_LIKES = 2;
    public final String TBL_STATION_LKE = "station_like";
    public final String STATION_LKE_ORDER = "station_like_order";
    /**
     * Stored as text in station_like, which matches the String written by DBMethods.saveLikeCount.
     */
    public final String STATION_FOLLOWER_COUNT = "station_follower_count";

    public final Uri TBL_STATION_LIKE_URI = Uri.parse("content://"
            + DBConstants.AUTHORITY + "/station_like");
    /**
     * Columns are _id, station_id text, station_like_order INTEGER, station_follower_count text,
     * like_order INTEGER and fbpage_id text, with seven placeholders for seven arguments.
     */
    public final String SQL_CREATE_TABLE_STATION_LIKE = String
            .format("create table %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s text, %s INTEGER" +
                    ",%s text,%s INTEGER, %s text)", TBL_STATION_LKE, TBL_ID, ST_ID, STATION_LKE_ORDER, STATION_FOLLOWER_COUNT, ST_LIKE_ORDER, ST_FBPAGE_ID);

    //    Database TABLE - shows

    public final int _ID_SHOWS = 3;
    public final String TBL_SHOWS = "shows";
    public final String SH_ID = "show_id";
    /**
     * Its value, image_url, matches PR_IMAGE_URL, so shows and presenters share the column name
     * image_url.
     */
    public final String SH_PRESENTER_URL = "image_url";
    public final String SH_DESC = "show_desc";
    public final String SH_NAME = "show_name";
    public final String SH_TIME = "show_time";
    public final String SH_PODCASTS = "show_podcasts";

    public final Uri TBL_SHOW_URI = Uri.parse("content://"
            + DBConstants.AUTHORITY + "/shows");
    /**
     * Creates shows with _id plus seven text columns, show_id through show_podcasts, including
     * station_id.
     */
    public final String SQL_CREATE_TABLE_SHOWS = String
            .format("create table %s(%s INTEGER PRIMARY KEY AUTOINCREMENT,%s text,%s text,%s text,%s text,%s text,%s text,%s text)",
                    TBL_SHOWS, TBL_ID, SH_ID, ST_ID, SH_PRESENTER_URL, SH_DESC, SH_NAME, SH_TIME, SH_PODCASTS);

    //    Database TABLE - show_like

    public final int _ID_SHOW_LIKES = 4;
    public final String TBL_SHOW_LKE = "show_like";

    public final Uri TBL_SHOW_LIKE_URI = Uri.parse("content://"
            + DBConstants.AUTHORITY + "/show_like");
    /**
     * show_like stores only station_id and show_id text pairs; show details come from joining to
     * shows.
     */
    public final String SQL_CREATE_TABLE_SHOW_LIKE = String
            .format("create table %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s text,%s text)", TBL_SHOW_LKE,
                    TBL_ID, ST_ID, SH_ID);

    // Database TABLE - presenters

    public final int _ID_PRESENTERS = 5;
    public final String TBL_PRESENTERS = "presenters";
    public final String PR_ID = "presenter_id";
    public final String PR_IMAGE_URL = "image_url";
    public final String PR_EMAIL = "presenter_email";
    public final String PR_NAME = "presenter_name";
    public final String PR_DESC = "presenter_desc";
    public final String PR_PROFILE_URL = "presenter_profile_url";

    public final Uri TBL_PRESENTERS_URI = Uri.parse("content://"
            + DBConstants.AUTHORITY + "/presenters");
    /**
     * Eleven placeholders: the table, _id, eight text columns (presenter_id, show_id, station_id,
     * image_url, name, email, description, profile URL) and is_favourite INTEGER DEFAULT 0.
     */
    public final String SQL_CREATE_TABLE_PRESENTERS = String
            .format("create table %s(%s INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "%s text,%s text,%s text,%s text,%s text,%s text,%s text,%s text,%s INTEGER DEFAULT 0)",
                    TBL_PRESENTERS, TBL_ID, PR_ID, SH_ID, ST_ID,
                    PR_IMAGE_URL, PR_NAME, PR_EMAIL, PR_DESC,
                    PR_PROFILE_URL, IS_FAVOURITE);


    //   Database TABLE - showpresenters
    public final int _ID_SHOW_PRESENTERS = 6;
    public final String TBL_SHOW_PRESENTERS = "showpresenters";
    public final Uri TBL_SHOW_PRESENTERS_URI = Uri.parse("content://"
            + DBConstants.AUTHORITY + "/showpresenters");
    /**
     * Uses the same columns, in the same order, as presenters, under the showpresenters name.
     */
    public final String SQL_CREATE_TABLE_SHOW_PRESENTERS = String
            .format("create table %s(%s INTEGER PRIMARY KEY AUTOINCREMENT,%s text,%s text,%s text,%s text,%s text,%s text,%s text,%s text,%s INTEGER DEFAULT 0)",
                    TBL_SHOW_PRESENTERS, TBL_ID, PR_ID, SH_ID, ST_ID,
                    PR_IMAGE_URL, PR_NAME, PR_EMAIL, PR_DESC,
                    PR_PROFILE_URL, IS_FAVOURITE);

    //    Database TABLE - presenter_like

    public final int _ID_PRESENTER_LIKES = 7;
    /**
     * Built from the static TBL_PRESENTER_LKE, which gives the path /presenter_like.
     */
    public final Uri TBL_PRESENTER_LIKE_URI = Uri.parse("content://"
            + DBConstants.AUTHORITY + "/" + TBL_PRESENTER_LKE);
    /**
     * presenter_like keeps station_id and presenter_id pairs and is joined to presenters on
     * presenter_id.
     */
    public final String SQL_CREATE_TABLE_PRENSENTER_LIKE = String
            .format("create table %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s text,%s text)",
                    TBL_PRESENTER_LKE, TBL_ID, ST_ID, PR_ID);

    // Database TABLE - recordings

    public final int _ID_RECORDINGS = 8;
    public final Uri TBL_RECORDINGS_URI = Uri.parse("content://"
            + DBConstants.AUTHORITY + "/" + TBL_RECORDINGS);
    /**
     * recordings and recordedshows share one layout: _id and a filename text column.
     */
    public final String SQL_CREATE_TABLE_TBL_RECORDINGS = String
            .format("create table %s(%s INTEGER PRIMARY KEY AUTOINCREMENT,%s text)",
                    TBL_RECORDINGS, TBL_ID, FILE_NAME);

    // Database TABLE - recordedshows

    public final int _ID_RECORDED_SHOWS = 9;
    public final Uri TBL_RECORDED_SHOWS_URI = Uri.parse("content://"
            + DBConstants.AUTHORITY + "/" + TBL_RECORDED_SHOWS);

    public final String SQL_CREATE_TABLE_RECORDED_SHOWS = String
            .format("create table %s(%s INTEGER PRIMARY KEY AUTOINCREMENT,%s text)",
                    TBL_RECORDED_SHOWS, TBL_ID, FILE_NAME);

    // Database TABLE - showtime
    public final int _ID_SHOW_TIME = 10;
    /**
     * day, start_time and end_time are stored as text, so SQL comparisons on them are string
     * comparisons.
     */
    public final String TBL_SHOWTIME = "showtime";
    public final String SCHEDULE_ID = "scheduleid";
    public final String DAY = "day";
    public final String START_TIME = "start_time";
    public final String END_TIME = "end_time";
    public final Uri TBL_SHOWTIMES_URI = Uri.parse("content://"
            + DBConstants.AUTHORITY + "/showtime");

    /**
     * Six text columns follow _id: station_id, show_id, scheduleid, day, start_time and end_time.
     */
    public final String SQL_CREATE_TABLE_SHOWTIME = String
            .format("create table %s(%s INTEGER PRIMARY KEY AUTOINCREMENT,%s text,%s text,%s text,%s text,%s text,%s text)",
                    TBL_SHOWTIME, TBL_ID, ST_ID, SH_ID, SCHEDULE_ID, DAY, START_TIME, END_TIME);

    //   Database TABLE - showreminders
    public final int _ID_SHOW_REMINDERS = 11;
    /**
     * showreminders pairs station_id with show_id, the same layout as show_like.
     */
    public final String TBL_SHOWREMINDER = "showreminders";
    public final Uri TBL_SHOWREMINDER_URI = Uri.parse("content://"
            + DBConstants.AUTHORITY + "/showreminders");
    public final String SQL_CREATE_TABLE_SHOWREMINDER = String
            .format("create table %s(%s INTEGER PRIMARY KEY AUTOINCREMENT,%s text,%s text)",
                    TBL_SHOWREMINDER, TBL_ID, ST_ID, SH_ID);

    //  Database TABLE - notification
    public final int _ID_NOTIFICATION = 12;
    public final String TBL_NOTIFICATION = "notification";
    public final String NOTIFICATION_ID = "notificationid";
    public final String NOTIFICATION_MESSAGE = "notificationmessage";
    public final String NOTIFICATION_LINK = "notificationlink";
    public final String NOTIFICATION_DATE = "notificationdate";
    /**
     * Has the same value as TBL_ID, so notification's key column is also _id.
     */
    public final String TBL_ID_NOTIFICATION = "_id";

    public final Uri TBL_NOTIFICATION_URI = Uri.parse("content://"
            + DBConstants.AUTHORITY + "/notification");
    /**
     * Creates notification with _id and four text columns: notificationid, message, link and date.
     * The date is stored as text, not DATETIME.
     */
    public final String SQL_CREATE_TABLE_NOTIFICATION = String
            .format("create table %s(%s INTEGER PRIMARY KEY AUTOINCREMENT,%s text,%s text,%s text,%s text)",
                    TBL_NOTIFICATION, TBL_ID_NOTIFICATION, NOTIFICATION_ID, NOTIFICATION_MESSAGE, NOTIFICATION_LINK, NOTIFICATION_DATE);

}
