/*
 * Holds the server addresses the app calls as public static Strings. Most are not final, so any
 * code can reassign them at runtime. The five declared without a value get theirs in the static
 * block when the class is first initialized.
 */
package com.sollenix.radioapp.network;

public class NetworkConstants {

    public static String FILE_UPLOAD_URL = "http://203.0.113.10/bazaar/index.php/api/upload_item";
    public static String BAZAAR_API = "http://203.0.113.10/bazaar/index.php/api/resources";
    public static final String IMAGE_DIRECTORY_NAME = "ReporterFileUpload";
    /**
     * Already carries limit=20, so query parameters added through HttpUrl.Builder are appended
     * after it.
     */
    public static String BASE_URL_PODCAST="https://radio.example/podcasts/index.php/api/podcasts?limit=20";
    public static String RMS_RADIO_HELP="https://radio.example/radioweb/web/site/help";
    public static String RMS_RADIO_ABOUT="https://radio.example/radioweb/web/site/about";
    public static String BASE_URL1;
    public static String BASE_URL2;
    public static String CITYZEN_URL;
    public static String ANNOUNCEMENTS_API;
    public static String ANNOUNCEMENTS_WEBVIEW_API;
    public static String PLAYSTORE_URL="\n" +
            " https://play.google.com/store/apps/details?id=com.sollenix.radioapp&hl=en";

     static {
        CITYZEN_URL="https://radio.example/radio/index.php/api/";
        BASE_URL1="https://radio.example/radioweb/web/api/auth/";

       BASE_URL2 = "https://radio.example/radioweb/web/api/data/";
       ANNOUNCEMENTS_API="https://tv.example/announcements/admin.php/api/";
       ANNOUNCEMENTS_WEBVIEW_API="https://tv.example/announcements";
    }


}
