/*
 * Reads the radio app's local database, mostly through the ContentResolver, using the content URIs
 * and column names held by the ORTables singleton. Each count helper runs a count(*) or MAX()
 * aggregate, reads column 0 of the single result row and closes the cursor. It then returns either
 * the number itself or whether the number is above zero. The list helpers return open cursors that
 * the caller must close. The three favourite methods skip the provider and run raw join SQL on a
 * database opened through DBProvider.DbHelper. One shared instance keeps the context used by every
 * call.
 */
package com.sollenix.radioapp.database;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public class DBMethods {

    /**
     * Single shared instance. Once it is set, later getInstance calls reuse it and ignore their
     * context argument.
     */
    static DBMethods object = null;
    Context _context;

    /**
     * Private, so instances come only from getInstance.
     */
    private DBMethods(Context context) {
        _context = context;
    }

    /**
     * Creates the instance on the first call. Every query afterwards runs against the context
     * passed that first time.
     */
    public static DBMethods getInstance(Context context) {
        if (object == null) {
            object = new DBMethods(context);
        }
        return object;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getMaxFavourite() {
        Cursor c = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            c = _context.getContentResolver().query(ORTables.getInstance().TBL_STATION_LIKE_URI,
                    new String[]{"MAX(" + ORTables.getInstance().ST_LIKE_ORDER + ")"}, null,
                    null, null, null);

        } else {
            c = _context.getContentResolver().query(ORTables.getInstance().TBL_STATION_LIKE_URI,
                    new String[]{"MAX(" + ORTables.getInstance().ST_LIKE_ORDER + ")"}, null,
                    null, null);
        }

        // An aggregate with no GROUP BY yields one row, so the first row holds the answer in
        // column 0.
        c.moveToFirst();

        int count = c.getInt(0);
        c.close();
        return count;
    }

    /**
     * Returns whether stations holds at least one row, not the number of rows. For example, a
     * count of 0 gives false and a count of 12 gives true.
     */
    public boolean getStationsCount() {
        Cursor c = null;
        int count = 0;

        c = _context.getContentResolver().query(ORTables.getInstance().TBL_STATIONS_URI,
                new String[]{"count(*) AS count"}, null, null, null);

        c.moveToFirst();

        count = c.getInt(0);
        Log.d("Robin", "station Count" + count);
        c.close();

        return count > 0;
    }

    /**
     * Runs the same existence check as getStationsCount on the notification table.
     */
    public boolean getNotificationCount() {
        Cursor c = null;
        int count = 0;

        c = _context.getContentResolver().query(ORTables.getInstance().TBL_NOTIFICATION_URI,
                new String[]{"count(*) AS count"}, null, null, null);

        c.moveToFirst();

        count = c.getInt(0);
        Log.d("casey1", "notification Count" + count);
        c.close();

        return count > 0;
    }

    /**
     * Returns every column of every station in the provider's default order. The caller owns the
     * cursor and must close it.
     */
    public Cursor getStationsList() {
        return _context.getContentResolver().query(ORTables.getInstance().TBL_STATIONS_URI, null,
                null, null, null);
    }

    /**
     * Sorts stations by like_order ascending. The schema gives like_order a default of 100, so
     * stations whose order was never set share that value, and the database decides their relative
     * order.
     */
    public Cursor getStationsListByLikeOrder() {
        return _context.getContentResolver().query(ORTables.getInstance().TBL_STATIONS_URI, null,
                null, null, ORTables.getInstance().ST_LIKE_ORDER + " ASC");
    }

    /**
     * Get all list of notification from the data base
     *
     * @return Cursor
     */
    public Cursor getNotificatioList() {
        return _context.getContentResolver().query(ORTables.getInstance().TBL_NOTIFICATION_URI, null, null, null, null);

    }

    /**
     * Writes like_count into station_follower_count, a text column, for each station_like row
     * whose station_id equals station_id. The id is passed as a bound argument rather than joined
     * into the SQL.
     */
    public void saveLikeCount(String station_id, String like_count) {
        ContentValues cv = new ContentValues();
        cv.put(ORTables.getInstance().STATION_FOLLOWER_COUNT, like_count);

        _context.getContentResolver().update(
                ORTables.getInstance().TBL_STATION_LIKE_URI,
                cv,
                ORTables.getInstance().ST_ID + "=?",
                new String[]{station_id});
    }

    /**
     * Returns whether at least one station has been liked, using the same count(*) pattern as
     * getStationsCount.
     */
    public boolean getLikedStationsCount() {
        Cursor c = null;
        int count = 0;

        c = _context.getContentResolver().query(ORTables.getInstance().TBL_STATION_LIKE_URI,
                new String[]{"count(*) AS count"}, null, null, null);

        c.moveToFirst();

        count = c.getInt(0);
        c.close();

        return count > 0;
    }

    public Cursor getLikedStationsList() {
        return _context.getContentResolver().query(ORTables.getInstance().TBL_STATION_LIKE_URI,
                null, null, null, null);
    }

    /**
     * Counts the rows at uri that match whereclause, with selectedArgs bound to its ?
     * placeholders, and returns true when the count is above zero. A null whereclause counts the
     * whole table.
     */
    public boolean getNumberOfRows(Uri uri, String whereclause,
                                   String[] selectedArgs) {
        Cursor c = null;
        int count = 0;

        c = _context.getContentResolver().query(uri,
                new String[]{"count(*) AS count"}, whereclause, selectedArgs,
                null);

        c.moveToFirst();

        count = c.getInt(0);
        c.close();

        // Logs the URI and count only when rows were found.
        if (count > 0) {
            Log.d("getNumberOfRows", "count" + uri + count);
            return true;
        }

        else
            return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getMaxOrder() {
        Cursor c = null;

        c = _context.getContentResolver().query(ORTables.getInstance().TBL_STATION_LIKE_URI,
                new String[]{"MAX(" + ORTables.getInstance().ST_LIKE_ORDER + ")"}, null,
                null, null, null);

        c.moveToFirst();

        int count = c.getInt(0);
        c.close();
        return count;
    }

    /**
     * Returns all columns of the rows at uri that match the selection, with no sort order given.
     * The caller must close the cursor.
     */
    public Cursor getRows(Uri uri, String whereclause,
                          String[] selectedArgs) {
        return _context.getContentResolver().query(uri, null,
                whereclause, selectedArgs, null);
    }

    /**
     * Lists liked stations with their details by joining station_like to stations on station_id.
     * The inner join drops a liked id that has no matching station row, and a station liked twice
     * comes back twice.
     */
    public Cursor getFavouriteStations() {
        String TBL_STATIONS = ORTables.getInstance().TBL_STATIONS;
        String TBL_STATION_LIKE = ORTables.getInstance().TBL_STATION_LKE;
        DBProvider.DbHelper objHelper = new DBProvider.DbHelper(_context);
        SQLiteDatabase db = objHelper.getReadableDatabase();

        // Each column is qualified with its table because station_id exists in both tables and
        // would be ambiguous without it. station_follower_count comes from station_like; every
        // other column comes from stations.
        String rawQuery = "SELECT  " + TBL_STATION_LIKE + "." + ORTables.getInstance().ST_ID + ","+TBL_STATION_LIKE+"."+ORTables.getInstance().STATION_FOLLOWER_COUNT+"," + TBL_STATIONS
                + "." + ORTables.getInstance().ST_LOCATION + "," + TBL_STATIONS + "." + ORTables.getInstance().ST_LOGO_URL + "," + TBL_STATIONS + "." + ORTables.getInstance().ST_DESC + ","
                + TBL_STATIONS + "." + ORTables.getInstance().ST_NAME + "," + TBL_STATIONS + "." + ORTables.getInstance().ST_STREAMING_URL
                + "," + TBL_STATIONS + "." + ORTables.getInstance().IS_ACTIVE + "," + TBL_STATIONS + "." + ORTables.getInstance().ST_FBPAGE_ID + "  FROM " + TBL_STATION_LIKE + " INNER JOIN " + TBL_STATIONS + " ON  " + TBL_STATION_LIKE + "." + ORTables.getInstance().ST_ID
                + " = " + TBL_STATIONS + "." + ORTables.getInstance().ST_ID;

        // The cursor's columns follow the SELECT order, starting with station_id.
        return db.rawQuery(rawQuery, null);
    }


    /**
     * Joins presenter_like with the "presenters" table.
     */
    public Cursor getPresentersFavourites() {

        // TBL_PRESENTER_LKE is a static field, so it is read from the class rather than the
        // instance.
        final String TBL_PRESENTER_LIKE = ORTables.TBL_PRESENTER_LKE;
        final String TBL_PRESENTERS = ORTables.getInstance().TBL_PRESENTERS;
        DBProvider.DbHelper objHelper = new DBProvider.DbHelper(_context);
        SQLiteDatabase db = objHelper.getReadableDatabase();

        // SH_PRESENTER_URL has the same value as PR_IMAGE_URL, image_url, so this selects
        // presenters.image_url. Rows join on presenter_id, and a presenter id liked more than once
        // yields one row per like.
        String rawQuery = " SELECT " + TBL_PRESENTERS +"."+ ORTables.getInstance().PR_ID + "," + TBL_PRESENTERS +"."+ ORTables.getInstance().SH_PRESENTER_URL + "," +
                TBL_PRESENTERS +"."+ ORTables.getInstance().PR_EMAIL + "," + TBL_PRESENTERS +"."+ ORTables.getInstance().PR_NAME + "," +
                TBL_PRESENTERS +"."+ ORTables.getInstance().ST_ID + "," + TBL_PRESENTERS +"."+ ORTables.getInstance().PR_DESC + "," +
                TBL_PRESENTERS +"."+ ORTables.getInstance().PR_PROFILE_URL + " FROM "+ TBL_PRESENTER_LIKE + " INNER JOIN " + TBL_PRESENTERS +
                " ON " + TBL_PRESENTER_LIKE + "." + ORTables.getInstance().PR_ID + " = " + TBL_PRESENTERS + "." + ORTables.getInstance().PR_ID;

        return db.rawQuery(rawQuery, null);
    }

    /**
     * Lists liked shows by joining show_like to shows on show_id. It returns the show's id,
     * station, image_url, description, name and time; show_podcasts is not selected.
     */
    public Cursor getShowFavourites() {

        final String TBL_SHOWS = ORTables.getInstance().TBL_SHOWS;
        final String TBL_SHOW_LIKE = ORTables.getInstance().TBL_SHOW_LKE;
        DBProvider.DbHelper objHelper = new DBProvider.DbHelper(_context);
        SQLiteDatabase db = objHelper.getReadableDatabase();
        String rawQuery = " SELECT " + TBL_SHOWS+"."+ ORTables.getInstance().SH_ID + "," + TBL_SHOWS+"."+ ORTables.getInstance().ST_ID + "," +
                TBL_SHOWS+"."+ ORTables.getInstance().SH_PRESENTER_URL + "," + TBL_SHOWS+"."+ ORTables.getInstance().SH_DESC + "," +
                TBL_SHOWS+"."+ ORTables.getInstance().SH_NAME + "," + TBL_SHOWS+"."+ ORTables.getInstance().SH_TIME + " FROM "+
                TBL_SHOW_LIKE + " INNER JOIN " + TBL_SHOWS+
                " ON "+ TBL_SHOW_LIKE + "." + ORTables.getInstance().SH_ID + " = " + TBL_SHOWS+"."+ ORTables.getInstance().SH_ID + " ";

        return db.rawQuery(rawQuery, null);

    }

}
