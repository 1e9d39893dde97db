/*
 * Names the database file, its schema version and the content-provider authority that every table
 * URI is built on.
 */
package com.sollenix.radioapp.database;

public class DBConstants {

	public static final String DB_NAME = "onlineradio.db";
	public static final int DB_VERSION = 3;
	public static final String AUTHORITY = "com.sollenix.radioapp.DatabaseProvider";
}
