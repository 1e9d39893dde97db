/*
 * Exposes the app's SQLite tables to other components through a content provider. A static matcher
 * turns each request URI into an integer code, and every operation uses that code to accept or
 * reject the request; insert, bulkInsert and update name the table per code, while query and
 * delete take it from the URI path. The nested helper creates every table on first open and alters
 * the shows table on upgrade, and onCreate builds that helper and opens the database before any
 * request arrives. insert, update and delete notify observers of the request URI, and query
 * registers its cursor on that same URI, so those notifications reach open cursors.
 */
package com.sollenix.radioapp.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

/**
 * The platform creates this class and calls onCreate before any query or write; every other method
 * dereferences mDbHelper, so each relies on that order.
 */
public class DBProvider extends ContentProvider {

    /**
     * Database handle shared by the operations that use it; each of them reassigns it from the
     * helper before use, so none depends on the value another left behind.
     */
    private SQLiteDatabase mSqldb;
    /**
     * Maps a request path to an integer code; a path not registered below yields
     * UriMatcher.NO_MATCH (-1), which then falls through to each method's unknown-URI handling.
     */
    private static final UriMatcher uriMatcher;
    /**
     * Concatenates to ALTER TABLE shows ADD COLUMN show_podcasts string; SQLite gives the declared
     * type string NUMERIC affinity, because it contains none of INT, CHAR, CLOB, TEXT, BLOB, REAL,
     * FLOA or DOUB.
     */
    private static final String DATABASE_ALTER_SHOWS_TO_V3 = "ALTER TABLE "
            + "shows"
            + " ADD COLUMN " + "show_podcasts"
            + " string";
    static {

        // The codes are not in table order (shows is 3, presenters is 5), so every method's
        // per-code branches must be read against this table rather than by position.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // No pattern here has a # or * segment, so only the bare table path matches; a URI with a
        // row id appended, such as stations/42, gets NO_MATCH.
        uriMatcher.addURI("com.sollenix.radioapp.DatabaseProvider",
                "stations",
                1);
        uriMatcher.addURI("com.sollenix.radioapp.DatabaseProvider",
                "station_like",
                2);

        uriMatcher.addURI("com.sollenix.radioapp.DatabaseProvider",
                "presenters",
                5);
        // Three paths come from ORTables fields rather than literals, so the ORTables singleton is
        // built while this class initializes, and an exception there surfaces as
        // ExceptionInInitializerError when the provider class loads.
        uriMatcher.addURI("com.sollenix.radioapp.DatabaseProvider",
                ORTables.getInstance().TBL_PRESENTER_LKE,
                7);

        uriMatcher.addURI("com.sollenix.radioapp.DatabaseProvider",
                "shows",
                3);
        uriMatcher.addURI("com.sollenix.radioapp.DatabaseProvider",
                "show_like",
                4);
        uriMatcher.addURI("com.sollenix.radioapp.DatabaseProvider",
                "showpresenters",
                6);

        // Among the methods below, only delete has branches for codes 8 and 9; query and update
        // reject them with IllegalArgumentException, insert returns null, and bulkInsert returns
        // 0.
        uriMatcher.addURI("com.sollenix.radioapp.DatabaseProvider",
                ORTables.getInstance().TBL_RECORDINGS,
                8);

        uriMatcher.addURI("com.sollenix.radioapp.DatabaseProvider",
                ORTables.getInstance().TBL_RECORDED_SHOWS,
                9);

        uriMatcher.addURI("com.sollenix.radioapp.DatabaseProvider",
                "showtime",
                10);

        uriMatcher.addURI("com.sollenix.radioapp.DatabaseProvider",
                "showreminders",
                11);

        uriMatcher.addURI("com.sollenix.radioapp.DatabaseProvider",
                "notification",
                12);
    }

    /**
     * Created once in onCreate; owns the connection that mSqldb and bulkInsert's local handle both
     * point to.
     */
    private DbHelper mDbHelper;

    /**
     * getContext() is not yet set when the platform runs this constructor, so all setup waits for
     * onCreate.
     */
    public DBProvider() {

    }
    /**
     * Opens the database named by DBConstants.DB_NAME, calling onCreate when the file has no
     * schema yet and onUpgrade when its stored version is below DBConstants.DB_VERSION.
     */
    public static class DbHelper extends SQLiteOpenHelper {
        private Context mContext;

        public DbHelper(Context context) {
            // Passing null selects the default cursor factory.
            super(context, DBConstants.DB_NAME, null, DBConstants.DB_VERSION);
            Log.i("TABLES", "CREATEDDDDDDDDDDDDDD" + context);
            mContext = context;

        }

        /**
         * SQLiteOpenHelper runs this inside a transaction on first open, so if any CREATE
         * statement throws, none of the tables is kept, the stored version stays 0 and the next
         * open calls this again.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creating Tables in DB
            db.execSQL(ORTables.getInstance().SQL_CREATE_TABLE_STATIONS);
            db.execSQL(ORTables.getInstance().SQL_CREATE_TABLE_STATION_LIKE);

            db.execSQL(ORTables.getInstance().SQL_CREATE_TABLE_PRESENTERS);
            db.execSQL(ORTables.getInstance().SQL_CREATE_TABLE_PRENSENTER_LIKE);

            db.execSQL(ORTables.getInstance().SQL_CREATE_TABLE_SHOWS);
            db.execSQL(ORTables.getInstance().SQL_CREATE_TABLE_SHOW_LIKE);
            db.execSQL(ORTables.getInstance().SQL_CREATE_TABLE_SHOW_PRESENTERS);

            db.execSQL(ORTables.getInstance().SQL_CREATE_TABLE_SHOWTIME);
            db.execSQL(ORTables.getInstance().SQL_CREATE_TABLE_SHOWREMINDER);

            db.execSQL(ORTables.getInstance().SQL_CREATE_TABLE_TBL_RECORDINGS);
            db.execSQL(ORTables.getInstance().SQL_CREATE_TABLE_RECORDED_SHOWS);

            db.execSQL(ORTables.getInstance().SQL_CREATE_TABLE_NOTIFICATION);
        }

        /**
         * SQLiteOpenHelper calls this only when the stored version is below DB_VERSION; a
         * downgrade goes to onDowngrade instead. Like onCreate, it runs inside the helper's
         * transaction, so a failing ALTER leaves the stored version unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Because of how onUpgrade is called, this test holds on every call, so the ALTER runs
            // once per upgrade whatever version the file starts from.
            if (newVersion > oldVersion) {

                db.execSQL(DATABASE_ALTER_SHOWS_TO_V3);
            }

        }

    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int count = 0;

        // Asked for on each call; once the database is open, the helper hands back the same
        // connection that onCreate opened.
        mSqldb = mDbHelper.getWritableDatabase();


        int uriType = uriMatcher.match(uri);

        if (uriType == 1){

            // The matcher accepts only single-segment paths, so segment 0 always exists and equals
            // the registered table name.
            String databasetable = uri.getPathSegments().get(0);
            count = mSqldb.delete(databasetable, selection, selectionArgs);

        }else if (uriType == 2){

            String databasetable = uri.getPathSegments().get(0);
            count = mSqldb.delete(databasetable, selection, selectionArgs);
        }else if (uriType == 5){

            String databasetable = uri.getPathSegments().get(0);
            count = mSqldb.delete(databasetable, selection, selectionArgs);
        }else if (uriType == 7){

            String databasetable = uri.getPathSegments().get(0);
            count = mSqldb.delete(databasetable, selection, selectionArgs);
        }else if (uriType == 3){

            String databasetable = uri.getPathSegments().get(0);
            count = mSqldb.delete(databasetable, selection, selectionArgs);
        }else if (uriType == 4){

            String databasetable = uri.getPathSegments().get(0);
            count = mSqldb.delete(databasetable, selection, selectionArgs);
        }else if (uriType == 6){

            String databasetable = uri.getPathSegments().get(0);
            count = mSqldb.delete(databasetable, selection, selectionArgs);
        }else if (uriType == 8){

            String databasetable = uri.getPathSegments().get(0);
            count = mSqldb.delete(databasetable, selection, selectionArgs);
        }else if (uriType == 9){

            String databasetable = uri.getPathSegments().get(0);
            count = mSqldb.delete(databasetable, selection, selectionArgs);
        }else if (uriType == 10){

            String databasetable = uri.getPathSegments().get(0);
            count = mSqldb.delete(databasetable, selection, selectionArgs);
        }else if (uriType == 11){

            String databasetable = uri.getPathSegments().get(0);
            count = mSqldb.delete(databasetable, selection, selectionArgs);
        }else if (uriType == 12){

            String databasetable = uri.getPathSegments().get(0);
            count = mSqldb.delete(databasetable, selection, selectionArgs);
        }
        else {
            // Reached for NO_MATCH; the exception propagates to the caller and no notification is
            // sent.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers of this URI, including cursors from query, are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    /**
     * Returns null for every URI, so resolvers get no MIME type from this provider.
     */
    @Override
    public String getType(Uri uri) {


        return null;
    }
    /**
     * Inserts one row into the code's table and returns that table's content URI with the new row
     * id appended. CONFLICT_REPLACE deletes any existing row that clashes on a unique or primary
     * key before inserting, so a repeated key overwrites rather than fails, and the new id can
     * differ from the replaced row's id.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        long rowID;
        // Same shared connection as in delete; opened before matching, so even an unknown URI
        // opens the database.
        mSqldb = mDbHelper.getWritableDatabase();

        Uri returnedUri = null;




        int uriType = uriMatcher.match(uri);
        Log.d("save","choice"+uriType);
        if (uriType == 1) {

            // insertWithOnConflict returns the new row id, or -1 on error; automatic row ids start
            // at 1, so only a positive value counts as success. For example, rowID 42 yields the
            // stations URI with /42 appended.
            rowID = mSqldb.insertWithOnConflict("stations", "",
                    values,SQLiteDatabase.CONFLICT_REPLACE);
            // When the id is -1, the else branch throws android.database.SQLException, which is
            // unchecked, and the caller gets no URI.
            if (rowID > 0) {
                returnedUri = ContentUris.withAppendedId(ORTables.getInstance().TBL_STATIONS_URI, rowID);
                // Notifies the request URI, the same one query registers its cursors on, rather
                // than the returned row URI.
                getContext().getContentResolver().notifyChange(uri, null);
            } else
                throw new SQLException("Failed to insert row into " + uri);

        }else if(uriType == 2) {
            rowID = mSqldb.insertWithOnConflict("station_like", "",
                    values,SQLiteDatabase.CONFLICT_REPLACE);
            if (rowID > 0) {
                returnedUri = ContentUris.withAppendedId(ORTables.getInstance().TBL_STATION_LIKE_URI, rowID);
                getContext().getContentResolver().notifyChange(uri, null);
            } else
                throw new SQLException("Failed to insert row into " + uri);
        }else if(uriType == 5) {
            rowID = mSqldb.insertWithOnConflict("presenters", "",
                    values,SQLiteDatabase.CONFLICT_REPLACE);
            if (rowID > 0) {
                returnedUri = ContentUris.withAppendedId(ORTables.getInstance().TBL_PRESENTERS_URI, rowID);
                getContext().getContentResolver().notifyChange(uri, null);
            } else
                throw new SQLException("Failed to insert row into " + uri);
        }else if(uriType == 7) {
            // The table name comes from the same ORTables field used to register code 7, so the
            // path and the table stay in step.
            rowID = mSqldb.insertWithOnConflict(ORTables.getInstance().TBL_PRESENTER_LKE, "",
                    values,SQLiteDatabase.CONFLICT_REPLACE);
            if (rowID > 0) {
                returnedUri = ContentUris.withAppendedId(ORTables.getInstance().TBL_PRESENTER_LIKE_URI, rowID);
                getContext().getContentResolver().notifyChange(uri, null);
            } else
                throw new SQLException("Failed to insert row into " + uri);
        }else if(uriType == 3) {
            rowID = mSqldb.insertWithOnConflict("shows", "",
                    values,SQLiteDatabase.CONFLICT_REPLACE);
            if (rowID > 0) {
                returnedUri = ContentUris.withAppendedId(ORTables.getInstance().TBL_SHOW_URI, rowID);
                getContext().getContentResolver().notifyChange(uri, null);
            } else
                throw new SQLException("Failed to insert row into " + uri);
        }else if(uriType == 4) {
            rowID = mSqldb.insertWithOnConflict("show_like", "",
                    values,SQLiteDatabase.CONFLICT_REPLACE);
            if (rowID > 0) {
                returnedUri = ContentUris.withAppendedId(ORTables.getInstance().TBL_SHOW_LIKE_URI, rowID);
                getContext().getContentResolver().notifyChange(uri, null);
            } else
                throw new SQLException("Failed to insert row into " + uri);
        }else if(uriType == 6) {
            rowID = mSqldb.insertWithOnConflict("showpresenters", "",
                    values,SQLiteDatabase.CONFLICT_REPLACE);
            if (rowID > 0) {
                returnedUri = ContentUris.withAppendedId(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, rowID);
                getContext().getContentResolver().notifyChange(uri, null);
            } else
                throw new SQLException("Failed to insert row into " + uri);
        }else if(uriType == 4) {
            rowID = mSqldb.insertWithOnConflict("show_like", "",
                    values,SQLiteDatabase.CONFLICT_REPLACE);
            if (rowID > 0) {
                returnedUri = ContentUris.withAppendedId(ORTables.getInstance().TBL_SHOW_LIKE_URI, rowID);
                getContext().getContentResolver().notifyChange(uri, null);
            } else
                throw new SQLException("Failed to insert row into " + uri);
        }else if(uriType == 6) {
            rowID = mSqldb.insertWithOnConflict("showpresenters", "",
                    values,SQLiteDatabase.CONFLICT_REPLACE);
            if (rowID > 0) {
                returnedUri = ContentUris.withAppendedId(ORTables.getInstance().TBL_SHOW_PRESENTERS_URI, rowID);
                getContext().getContentResolver().notifyChange(uri, null);
            } else
                throw new SQLException("Failed to insert row into " + uri);
        }else if(uriType == 10) {
            // Code 10 writes to showtime and returns a URI built on the showtimes constant.
            rowID = mSqldb.insertWithOnConflict("showtime", "",
                    values,SQLiteDatabase.CONFLICT_REPLACE);
            if (rowID > 0) {
                returnedUri = ContentUris.withAppendedId(ORTables.getInstance().TBL_SHOWTIMES_URI, rowID);
                getContext().getContentResolver().notifyChange(uri, null);
            } else
                throw new SQLException("Failed to insert row into " + uri);
        }else if(uriType == 11) {
            rowID = mSqldb.insertWithOnConflict("showreminders", "",
                    values,SQLiteDatabase.CONFLICT_REPLACE);
            if (rowID > 0) {
                returnedUri = ContentUris.withAppendedId(ORTables.getInstance().TBL_SHOWREMINDER_URI, rowID);
                getContext().getContentResolver().notifyChange(uri, null);
            } else
                throw new SQLException("Failed to insert row into " + uri);
        }else if(uriType == 12) {
            rowID = mSqldb.insertWithOnConflict("notification", "",
                    values,SQLiteDatabase.CONFLICT_REPLACE);
            if (rowID > 0) {
                returnedUri = ContentUris.withAppendedId(ORTables.getInstance().TBL_NOTIFICATION_URI, rowID);
                getContext().getContentResolver().notifyChange(uri, null);
            } else
                throw new SQLException("Failed to insert row into " + uri);
        }

        // For any code without a branch above, including NO_MATCH, nothing is written and null is
        // returned instead of an exception.
        return returnedUri;
    }

    /**
     * Runs a SELECT on the table named by the URI's last path segment, using the caller's
     * projection, selection, arguments and order; grouping and having are always null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        Cursor cursor = null;

        // One builder per call, set to the single table of the matched branch.
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        int uriType = uriMatcher.match(uri);

        if (uriType == 1) {
            // After onCreate has opened a writable connection, the helper returns that same
            // connection here.
            mSqldb = mDbHelper.getReadableDatabase();
            // The last path segment is also the first one, since matched paths have a single
            // segment.
            String tableName = uri.getLastPathSegment();
            queryBuilder.setTables(tableName);

            // A null projection returns all columns, and a null sortOrder leaves row order to
            // SQLite.
            cursor = queryBuilder.query(mSqldb, projection, selection,
                    selectionArgs, null, null, sortOrder);
            // Registering the request URI lets a later insert, update or delete on the same URI
            // mark this cursor's data as changed; for example, a CursorLoader on shows reloads
            // after an insert into shows.
            if (null != cursor)
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

        }else if(uriType == 2) {
            mSqldb = mDbHelper.getReadableDatabase();
            String tableName = uri.getLastPathSegment();
            queryBuilder.setTables(tableName);

            cursor = queryBuilder.query(mSqldb, projection, selection,
                    selectionArgs, null, null, sortOrder);
            if (null != cursor)
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

        }else if(uriType == 5) {
            mSqldb = mDbHelper.getReadableDatabase();
            String tableName = uri.getLastPathSegment();
            queryBuilder.setTables(tableName);

            cursor = queryBuilder.query(mSqldb, projection, selection,
                    selectionArgs, null, null, sortOrder);
            if (null != cursor)
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

        }else if(uriType == 7) {
            mSqldb = mDbHelper.getReadableDatabase();
            String tableName = uri.getLastPathSegment();
            queryBuilder.setTables(tableName);

            cursor = queryBuilder.query(mSqldb, projection, selection,
                    selectionArgs, null, null, sortOrder);
            if (null != cursor)
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

        }else if(uriType == 3) {
            mSqldb = mDbHelper.getReadableDatabase();
            String tableName = uri.getLastPathSegment();
            queryBuilder.setTables(tableName);

            cursor = queryBuilder.query(mSqldb, projection, selection,
                    selectionArgs, null, null, sortOrder);
            if (null != cursor)
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

        }else if(uriType == 4) {
            mSqldb = mDbHelper.getReadableDatabase();
            String tableName = uri.getLastPathSegment();
            queryBuilder.setTables(tableName);

            cursor = queryBuilder.query(mSqldb, projection, selection,
                    selectionArgs, null, null, sortOrder);
            if (null != cursor)
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

        }else if(uriType == 6) {
            mSqldb = mDbHelper.getReadableDatabase();
            String tableName = uri.getLastPathSegment();
            queryBuilder.setTables(tableName);

            cursor = queryBuilder.query(mSqldb, projection, selection,
                    selectionArgs, null, null, sortOrder);
            if (null != cursor)
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

        }else if(uriType == 10) {
            mSqldb = mDbHelper.getReadableDatabase();
            String tableName = uri.getLastPathSegment();
            queryBuilder.setTables(tableName);

            cursor = queryBuilder.query(mSqldb, projection, selection,
                    selectionArgs, null, null, sortOrder);
            if (null != cursor)
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

        }else if(uriType == 11) {
            mSqldb = mDbHelper.getReadableDatabase();
            String tableName = uri.getLastPathSegment();
            queryBuilder.setTables(tableName);

            cursor = queryBuilder.query(mSqldb, projection, selection,
                    selectionArgs, null, null, sortOrder);
            if (null != cursor)
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

        }else if(uriType == 12) {
            mSqldb = mDbHelper.getReadableDatabase();
            String tableName = uri.getLastPathSegment();
            queryBuilder.setTables(tableName);

            cursor = queryBuilder.query(mSqldb, projection, selection,
                    selectionArgs, null, null, sortOrder);
            if (null != cursor)
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

        }
        else {
            // NO_MATCH lands here; the message is spelled differently from the one in delete and
            // update.
            throw new IllegalArgumentException("UnKnown URI " + uri);
        }


        return cursor;

    }

    /**
     * Inserts each ContentValues into the code's table inside one transaction and returns how many
     * inserts produced a positive row id. It uses a plain insert without REPLACE, which reports a
     * constraint failure by returning -1 instead of throwing; that row is skipped and uncounted,
     * and the rest still commit. For example, 5 values with one duplicate key return 4.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int numInserted = 0;

        // Every failure, an unknown URI included, is swallowed and the count so far is returned
        try {
            int uriType = uriMatcher.match(uri);

            // Opened before the switch, so an unknown URI also opens the database before the
            // default branch throws.
            SQLiteDatabase sqlDB = mDbHelper.getWritableDatabase();
            switch (uriType) {

                case 1: {

                    try {
                        // One transaction for the whole batch means a single commit instead of one
                        // journal write per row.
                        sqlDB.beginTransaction();
                        // An empty array commits an empty transaction and returns 0; a null array
                        // throws here, is caught, and the method also returns 0.
                        for (ContentValues value : values) {
                            long _id = sqlDB.insert("stations", null,
                                    value);
                            if (_id > 0)
                                numInserted++;
                        }
                        // Reached only when the loop finishes; if anything inside throws first,
                        // the inner catch skips this line and endTransaction rolls back every row
                        // of the batch.
                        sqlDB.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        // Always runs: it commits when the transaction was marked successful and
                        // rolls back otherwise, and it must pair with beginTransaction on the same
                        // thread.
                        sqlDB.endTransaction();
                    }


                    break;
                }

                case 2: {

                    try {
                        sqlDB.beginTransaction();
                        for (ContentValues value : values) {
                            long _id = sqlDB.insert("station_like", null,
                                    value);
                            if (_id > 0)
                                numInserted++;
                        }
                        sqlDB.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        sqlDB.endTransaction();
                    }
                    break;
                }

                case 5: {

                    try {
                        sqlDB.beginTransaction();
                        for (ContentValues value : values) {
                            long _id = sqlDB.insert("presenters", null,
                                    value);
                            if (_id > 0)
                                numInserted++;
                        }
                        sqlDB.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        sqlDB.endTransaction();
                    }
                    break;
                }

                case 3: {

                    try {
                        sqlDB.beginTransaction();
                        for (ContentValues value : values) {
                            long _id = sqlDB.insert("shows", null,
                                    value);
                            if (_id > 0)
                                numInserted++;
                        }
                        sqlDB.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        sqlDB.endTransaction();
                    }

                    break;
                }

                case 4: {

                    try {
                        sqlDB.beginTransaction();
                        for (ContentValues value : values) {
                            long _id = sqlDB.insert("show_like", null,
                                    value);
                            if (_id > 0)
                                numInserted++;
                        }
                        sqlDB.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        sqlDB.endTransaction();
                    }
                    break;
                }

                case 6: {

                    try {
                        sqlDB.beginTransaction();
                        for (ContentValues value : values) {
                            long _id = sqlDB.insert("showpresenters", null,
                                    value);
                            if (_id > 0)
                                numInserted++;
                        }
                        sqlDB.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        sqlDB.endTransaction();
                    }

                    break;
                }

                case 7: {

                    try {
                        sqlDB.beginTransaction();
                        for (ContentValues value : values) {
                            // Uses the ORTables table name that matches the path registered for
                            // code 7.
                            long _id = sqlDB.insert(ORTables.getInstance().TBL_PRESENTER_LKE, null,
                                    value);
                            if (_id > 0)
                                numInserted++;
                        }
                        sqlDB.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        sqlDB.endTransaction();
                    }
                    break;
                }



                case 10: {

                    try {
                        sqlDB.beginTransaction();
                        for (ContentValues value : values) {
                            long _id = sqlDB.insert("showtime", null,
                                    value);
                            if (_id > 0)
                                numInserted++;
                        }
                        sqlDB.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        sqlDB.endTransaction();
                    }
                    break;
                }

                case 11: {

                    try {
                        sqlDB.beginTransaction();
                        for (ContentValues value : values) {
                            long _id = sqlDB.insert("showreminders", null,
                                    value);
                            if (_id > 0)
                                numInserted++;
                        }
                        sqlDB.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        sqlDB.endTransaction();
                    }

                    break;
                }

                case 12: {

                    try {
                        sqlDB.beginTransaction();
                        for (ContentValues value : values) {
                            long _id = sqlDB.insert("notification", null,
                                    value);
                            if (_id > 0)
                                numInserted++;
                        }
                        sqlDB.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        sqlDB.endTransaction();
                    }

                    break;
                }
                default:

                    // Thrown for NO_MATCH and for codes 8 and 9 before any transaction begins, so
                    // nothing needs rolling back.
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        } catch (Exception e) {
        }

        // This method sends no change notification for the URI.
        return numInserted;

    }
    /**
     * Applies values to the rows of the code's table that match selection and returns how many
     * changed; a null selection updates every row. Codes 8, 9 and 12 have no branch and are
     * rejected.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Reassigned through this, the same shared handle the other operations use.
        this.mSqldb = mDbHelper.getWritableDatabase();
        int count = 0;

        int uriType = uriMatcher.match(uri);

        if (uriType == 1) {
            count = mSqldb.update("stations",
                    values, selection, selectionArgs);
            Log.d("update","zero"+count);

        }else if(uriType == 2){
            count = mSqldb.update("station_like",
                    values, selection, selectionArgs);
            Log.d("update","zero"+count);

        }else if(uriType == 5) {
            count = mSqldb.update("presenters",
                    values, selection, selectionArgs);
            Log.d("update","zero"+count);

        }else if(uriType == 7) {
            count = mSqldb.update(ORTables.getInstance().TBL_PRESENTER_LKE,
                    values, selection, selectionArgs);
            Log.d("update","zero"+count);

        }else if(uriType == 3) {
            count = mSqldb.update("shows",
                    values, selection, selectionArgs);
            Log.d("update","zero"+count);

        }else if(uriType == 4) {
            count = mSqldb.update("show_like",
                    values, selection, selectionArgs);
            Log.d("update","zero"+count);

        }else if(uriType == 6) {
            count = mSqldb.update("showpresenters",
                    values, selection, selectionArgs);
            Log.d("update","zero"+count);

        }else if(uriType == 10) {
            count = mSqldb.update("showtime",
                    values, selection, selectionArgs);
            Log.d("update","zero"+count);

        }else if(uriType == 11) {
            count = mSqldb.update("showreminders",
                    values, selection, selectionArgs);
            Log.d("update","zero"+count);
        }
        else {
            // Reached for NO_MATCH and for codes 8, 9 and 12, before any notification is sent.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Sent after any accepted update, even when count is 0, so observing cursors are told
        // their data changed either way.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    /**
     * The platform calls this on the main thread before any other method; opening the writable
     * database here runs DbHelper.onCreate or onUpgrade when the provider starts, not on the first
     * request.
     */
    @Override
    public boolean onCreate() {
        Context ctx = getContext();

        // Must be assigned before the open below, and before any query or write, since every
        // method reads mDbHelper.
        mDbHelper = new DbHelper(ctx);
        mSqldb = mDbHelper.getWritableDatabase();

        // getWritableDatabase signals failure by throwing rather than returning null, so this
        // returns true whenever the call above completes.
        return (mSqldb == null) ? false : true;
    }

}
