/*
 * Static helpers for an Android radio app. They parse, format and compare dates with
 * SimpleDateFormat, build relative "ago" text and day headers, size layouts by screen and list
 * content, dump logcat to external storage, and fill static lookup tables keyed by station number.
 * The tables are public static fields that stay null until setFBPageIds, setStationIds and
 * setStaionProperties run. Each call replaces its whole map. The only instance method,
 * extractLogToFile, uses the Context given to the constructor. Most parsing helpers print the
 * ParseException and return or carry on with null instead of throwing.
 */
package com.sollenix.radioapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sollenix.radioapp.R;
import com.sollenix.radioapp.model.StationProperties;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class HelperMethods {
    /**
     * Scratch field that setStaionProperties reassigns for every entry. After that method runs it
     * points at the last entry built, the one stored under "9".
     */
    public static StationProperties properties;

    /**
     * 24-hour pattern shared by DateTimetoMillisecond and convertUTCtoLocalTime, so both sides of
     * that round trip read and write the same text layout.
     */
    static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Station number to string id, filled only by setFBPageIds. Numbers with no entry, such as 10,
     * give null from get.
     */
    public static HashMap<Integer, String> fbPageIds;
    private Context _context;
    /**
     * Reverse of fbPageIds, from string id back to station number, filled only by setStationIds.
     */
    public static HashMap<String, Integer> listStationIds;
    /**
     * Theme data per station. Keys are the station number written as a decimal String, such as
     * "22", not an Integer as in fbPageIds.
     */
    public static HashMap<String, com.sollenix.radioapp.model.StationProperties> stationProperty;

    /**
     * The stored context is read only by extractLogToFile; every other method is static and
     * ignores it.
     */
    public HelperMethods(Context context) {
        this._context = context;
    }

    /**
     * Current date in the default time zone with no time part. Zero-padded fields make the strings
     * sort in date order.
     */
    public static String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Seventeen-digit local timestamp down to milliseconds. Every field is fixed-width and
     * zero-padded, so comparing two results as strings matches comparing the times.
     */
    public static String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmssSSS", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Re-formats a date string from one pattern to another. Both formatters use the default locale
     * and time zone, so no time shift happens. For example, "yyyy-MM-dd hh:mm a" to "HH:mm" turns
     * a "… 09:30 PM" value into "21:30". If the text doesn't match currentFormat, the exception is
     * printed and null is returned.
     */
    public static String getDesiredDate(String cov_date, String currentFormat, String expected) {
        String newDate = null;
        SimpleDateFormat formatter = new SimpleDateFormat(currentFormat);
        SimpleDateFormat mdyFormat = new SimpleDateFormat(expected);
        try {
            Date date = formatter.parse(cov_date);
            newDate = mdyFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Returns the instant named by a UTC "yyyy-MM-dd HH:mm:ss" string. convertUTCtoLocalTime
     * rewrites it as local wall-clock text, and this formatter parses that text in the default
     * zone, so the Date matches the UTC input to the second. Any exception, including bad text, is
     * printed and gives null.
     */
    public static Date DateTimetoMillisecond(String GivenDateTime) {
        Date GivenDateTime_con = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    DATEFORMAT);
            GivenDateTime_con = formatter.parse(convertUTCtoLocalTime(GivenDateTime));
        } catch (Exception e) {
            System.out.println("ERR @ DateTimetoMillisecond : " + e);
        }
        return GivenDateTime_con;
    }


    /**
     * Reads the input as UTC wall-clock time and writes the same instant in the device's default
     * zone. At UTC+3, "… 10:00:00" becomes "… 13:00:00". Text that doesn't match DATEFORMAT throws
     * ParseException to the caller.
     */
    public static String convertUTCtoLocalTime(String p_UTCDateTime)
            throws Exception {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();

        // A default Calendar carries the default time zone, so this id is the device zone applied
        // by lv_formatter below.
        String lv_localTimeZone = tz.getID();

        SimpleDateFormat lv_parser = new SimpleDateFormat(DATEFORMAT);

        // Without this line the parser would use the default zone, and the conversion would return
        // its input unchanged.
        lv_parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date lv_localDate = lv_parser.parse(p_UTCDateTime);

        SimpleDateFormat lv_formatter = new SimpleDateFormat(DATEFORMAT);
        lv_formatter.setTimeZone(TimeZone.getTimeZone(lv_localTimeZone));

        return lv_formatter.format(lv_localDate);
    }

    /**
     * Builds short relative text for how long ago created was. The larger units are tested first,
     * and each count is truncated, not rounded. A 90-minute gap gives "1 hour ago", 45 days gives
     * "1 month ago", and 800 days gives "2 years ago".
     */
    public static String getElapsedTime(Date created) {
        // get phone current time
        final Calendar aGMTCalendar = Calendar.getInstance(TimeZone
                .getTimeZone("GMT"));
        // getTimeInMillis is epoch milliseconds whatever zone the Calendar carries, so this is
        // simply the current instant.
        final long phoneTimeUTC = aGMTCalendar.getTimeInMillis();
        final long duration = phoneTimeUTC - created.getTime();
        // TimeUnit conversions truncate toward zero, so 59,999 ms is 0 minutes and 59 seconds.
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
        final long days = TimeUnit.MILLISECONDS.toDays(duration);
        final long hours = TimeUnit.MILLISECONDS.toHours(duration);
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);

        String elapsedTime = "";
        if (days > 0) {
            if (days == 1) {
                elapsedTime = days + " day ago";
            } else if (days >= 31 && days < 365) {
                long month = days / 31;
                if (month == 1) {
                    elapsedTime = month + " month ago";
                } else {
                    elapsedTime = month + " months ago";
                }
            } else if (days >= 365) {
                // A year is counted as 365 days, so 730 days is the first to read "2 years ago".
                long year = days / 365;
                if (year == 1) {
                    elapsedTime = year + " year ago";
                } else {
                    elapsedTime = year + " years ago";
                }
            } else {
                elapsedTime = days + " days ago";
            }
        } else if (hours > 0) {
            if (hours == 1) {
                elapsedTime = hours + " hour ago";
            } else {
                elapsedTime = hours + " hours ago";
            }
        } else if (minutes > 0) {
            if (minutes == 1) {
                elapsedTime = minutes + " min ago";
            } else {
                elapsedTime = minutes + " mins ago";
            }
        } else if (seconds > 0) {
            if (seconds == 1) {
                elapsedTime = seconds + " sec ago";
            } else {
                elapsedTime = seconds + " secs ago";
            }

        } else if (days >= 0 && hours >= 0 && minutes >= 0 && seconds >= 0) {
            elapsedTime = "10 seconds ago";

        } else {
            elapsedTime = "10 seconds ago";
        }
        return elapsedTime;
    }


    /**
     * Returns true only when the screen's size bucket is XLARGE and the display density is one of
     * the five listed constants. Other densities, such as XXHIGH, return false even on an xlarge
     * screen.
     */
    public static boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE);
        if (xlarge) {
            DisplayMetrics metrics = new DisplayMetrics();
            // Whenever the screen is xlarge, the context must be an Activity, or this cast throws
            // ClassCastException.
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
                    || metrics.densityDpi == DisplayMetrics.DENSITY_TV
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fixes a ListView's height to show every row at once, for use inside a scrolling parent. Each
     * row is built fresh from the adapter and measured, then the dividers between rows are added.
     * Three rows of 100 px with a 2 px divider give 304. With no adapter the method returns and
     * leaves the list unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View view = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs means UNSPECIFIED, so each row reports its natural size
            // without the list's width limit.
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There are count minus one gaps between rows. With an empty adapter, this sets the height
        // to minus the divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // The new height takes effect only after a layout pass, so one is requested straight after
        // the params change.
        listView.requestLayout();

    }


    /**
     * Compares a date string with now at the precision of the pattern. Now is formatted and parsed
     * back with the same pattern, so with "yyyy-MM-dd" it becomes today's midnight and any time
     * today compares equal. The result is negative if gamedate is earlier, 0 if equal and positive
     * if later. If gamedate fails to parse, the null date throws NullPointerException at
     * compareTo.
     */
    public static int getFormatedDate(String gamedate, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date olddate = null;
        try {
            olddate = formatter.parse(gamedate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        String formattedNow = formatter.format(c.getTime());
        Date curentDate = null;
        try {
            curentDate = formatter.parse(formattedNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return olddate.compareTo(curentDate);
    }


    /**
     * Parses both strings with one pattern and compares oldgamedate (the third argument) against
     * gamedate (the first). The result is negative when oldgamedate is earlier. If either parse
     * fails, the null date throws NullPointerException at compareTo.
     */
    public static int CompareGameDate(String gamedate, String format, String oldgamedate) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date olddate = null;
        try {
            olddate = formatter.parse(oldgamedate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date curentDate = null;
        try {
            curentDate = formatter.parse(gamedate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return olddate.compareTo(curentDate);
    }


    /**
     * Writes a device and app header and then the output of logcat to "CSL/Log" under external
     * storage. It returns that path, or null on any IOException. FileWriter truncates an existing
     * file. The directory is not created here, so if it is absent the writer throws and null is
     * returned.
     */
    public String extractLogToFile() {
        PackageInfo info = null;
        PackageManager manager = _context.getPackageManager();
        try {
            // If the package can't be found, info stays null and the header shows "(null)" in
            // place of the version code.
            info = manager.getPackageInfo(
                    _context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e2) {
        }
        String model = Build.MODEL;
        // Prefixes the manufacturer and a space unless the model string already begins with it, so
        // the name appears once.
        if (!model.startsWith(Build.MANUFACTURER))
            model = Build.MANUFACTURER + " " + model;

        String fullName = "";
        String dir = Environment.getExternalStorageDirectory() + "/CSL/";
        fullName = dir + "Log";
        InputStreamReader reader = null;
        FileWriter writer = null;

        File logFile = new File(fullName);
        try {

            // "-d" makes logcat dump its buffer and exit, so the read loop below ends at end of
            // stream. "-v time" adds timestamps. On API 15 and lower only the tags CSL, dalvikvm
            // and System.err are kept, and "*:s" silences the rest. Newer levels dump everything.
            String cmd = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) ? "logcat -d -v time CSL:v dalvikvm:v System.err:v *:s"
                    : "logcat -d -v time";
            // dump the log

            Process process = Runtime.getRuntime().exec(cmd);
            reader = new InputStreamReader(process.getInputStream());

            // Write the log, prepended with device and app info
            writer = new FileWriter(logFile);
            writer.write("Android version: " + Build.VERSION.SDK_INT + "\n");
            writer.write("Device: " + model + "\n");
            writer.write("App version: " + ((info == null) ? "(null)" : info.versionCode) + "\n");
            // The output is copied in 10,000-char chunks, writing only the n chars each read
            // returned, until read gives -1 at end of stream.
            char[] buffer = new char[10000];
            do {
                int n = reader.read(buffer, 0, buffer.length);
                if (n == -1)
                    break;

                writer.write(buffer, 0, n);
            }
            while (true);

            reader.close();
            writer.close();
        } catch (IOException e) {
            // On failure, each stream that was opened is closed with its own close errors ignored,
            // so a failing writer still lets the reader be closed.
            if (writer != null)
                try {
                    writer.close();
                } catch (IOException e1) {
                }
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e1) {
                }

            return null;
        }

        return fullName;
    }

    /**
     * Builds a day header for a message. Both the message date and now are cut to local midnight
     * and the gap is counted in whole days. A gap of 0 gives "Today", and any other gap, including
     * a future date, gives the date as "EE, MMM d". That second step always parses with
     * "yyyy-MM-dd hh:mm a", whatever format was passed, so messageDate must also match it or the
     * header is null.
     */
    public static String getTimeDifferenceINbox(String massageDate, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date olddate = null;
        try {
            olddate = formatter.parse(massageDate);
            // These Date setters work in the default zone, so the date is set to local midnight.
            // That keeps a message from late yesterday from counting as less than a day old.
            olddate.setSeconds(0);
            olddate.setMinutes(0);
            olddate.setHours(0);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date curentDate = null;
        try {
            // getDateTime already cuts now to the fields in format, and the setters below then
            // clear any time of day that remains.
            curentDate = getDateTime(format);
            curentDate.setSeconds(0);
            curentDate.setMinutes(0);
            curentDate.setHours(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long different = getDateDiffINbox(curentDate
                , olddate);
        // 86,400,000 ms per day, with integer division truncating. A gap of exactly one midnight
        // gives 1, and a gap of 0 gives "Today".
        long elapsedDays = different / (24 * 60 * 60 * 1000);
        int days = (int) elapsedDays;
        Log.d("DevLog", "days" + days);
        String dateHeader = "";
        switch (days) {
            case 0:
                dateHeader = "Today";
                break;
            default:
                dateHeader = getDesiredDate(massageDate, "yyyy-MM-dd hh:mm a", "EE, MMM d");
                break;
        }
        return dateHeader;

    }

    /**
     * Returns today minus massageDate in milliseconds, positive when the message is older. A null
     * argument throws NullPointerException.
     */
    public static long getDateDiffINbox(Date today
            , Date massageDate) {

        return today
                .getTime() - massageDate.getTime();
    }


    /**
     * Returns now cut to the precision of format, by formatting the current time and parsing it
     * back. Fields the pattern lacks take their defaults, so "HH:mm" gives a Date on the epoch day
     * with seconds cleared. It prints the result to standard output and returns null if the parse
     * fails.
     */
    public static Date getDateTime(String format) {

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        //get current date time with Date()
        Date date = new Date();
        String cov_date = sdf.format(date);

        SimpleDateFormat mdyFormat = new SimpleDateFormat(format);
        Date dateFormat = null;
        try {
            dateFormat = mdyFormat.parse(cov_date);
            System.out.format("%s\n", dateFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFormat;
    }


    public static String RemoveAMPM(String actualtime) {
        String timevalue;
        // Trailing whitespace is stripped so the last two characters are the AM/PM marker. "9:30
        // PM" gives "21:30:00", "12:15 PM" stays "12:15:00", "12:15 AM" gives "00:15:00", and
        // "9:05 AM" gives "9:05:00" with no zero padding.
        actualtime = actualtime.replaceAll("\\s+$", "");
        String atemString = actualtime;
        String sub = atemString.length() > 2 ? atemString.substring(atemString.length() - 2) : atemString;
        // Drops the two-letter marker and removes any spaces left inside, so "9:30 PM" becomes
        // "9:30". The input must end with a two-letter marker. "9:30" has none, so it loses "30"
        // and the PM branch below then fails to find a minute field.
        timevalue = atemString.substring(0, atemString.length() - 2).replace(" ", "");

        if (sub.equalsIgnoreCase("AM")) {
            timevalue = timevalue.replaceFirst("^12:", "00:") + ":00";
        } else {
            String[] timelist = timevalue.split(":");
            int _inttime = Integer.parseInt(timelist[0]);
            int _timein24 = _inttime;
            if (_inttime != 12) {
                _timein24 = _inttime + 12;
            }

            timevalue = _timein24 + ":" + timelist[1] + ":00";
        }
        return timevalue;
    }


    /**
     * Replaces fbPageIds with 14 entries, keyed by station numbers 1 to 9, 13, 14, 21, 22 and 23.
     * The string values are used as they are and must stay paired with the keys in setStationIds.
     */
    public static void setFBPageIds() {
        fbPageIds = new HashMap<>();
        fbPageIds.put(1, "Hot96Ke");
        fbPageIds.put(2, "132894260112640");
        fbPageIds.put(3, "192038000830030");
        fbPageIds.put(4, "115371345205236");
        fbPageIds.put(5, "186649838043636");
        fbPageIds.put(6, "302116914216");
        fbPageIds.put(7, "249967335081546");
        fbPageIds.put(8, "150589741636194");
        fbPageIds.put(9, "181935775182739");
        fbPageIds.put(13, "Ndukeyituke");
        fbPageIds.put(14, "182555825121640");
        fbPageIds.put(21, "1616361705318238");
        fbPageIds.put(22, "133265350074826");
        fbPageIds.put(23, "radiomaa");
    }


    /**
     * Keys are the values of fbPageIds, so any change to one table needs the same change here.
     */
    public static void setStationIds() {
        // Replaces the whole map on each call. A lookup of an id not listed gives a null Integer,
        // which throws NullPointerException if unboxed to int.
        listStationIds = new HashMap<>();
        listStationIds.put("Hot96Ke", 1);
        listStationIds.put("132894260112640", 2);
        listStationIds.put("192038000830030", 3);
        listStationIds.put("115371345205236", 4);
        listStationIds.put("186649838043636", 5);
        listStationIds.put("302116914216", 6);
        listStationIds.put("249967335081546", 7);
        listStationIds.put("150589741636194", 8);
        listStationIds.put("181935775182739", 9);
        listStationIds.put("Ndukeyituke", 13);
        listStationIds.put("182555825121640", 14);
        listStationIds.put("1616361705318238", 21);
        listStationIds.put("133265350074826", 22);
        listStationIds.put("radiomaa", 23);
    }

    /**
     * Replaces stationProperty with one StationProperties for each of the same 14 station numbers
     * used by the two id tables. Each is built from a style and eight color resource ids, passed
     * in the same order for every entry, and a new station must follow that order. Keys are
     * strings, so a caller holding station number 22 must look up "22".
     */
    public static void setStaionProperties()
    {
        stationProperty = new HashMap<>();
        properties=new StationProperties(R.style.radio_cityzen,R.color.radio_cityzen_colorPrimary,R.color.radio_cityzen_colorPrimaryDark,
                R.color.radio_cityzen_page_bg_color,R.color.radio_cityzen_follow_btn_color,R.color.radio_cityzen_page_footer_color,
                R.color.radio_cityzen_follow_bg_color,R.color.radio_cityzen_tab_bg_color,R.color.radio_cityzen_tab_line_color);
        stationProperty.put("22",properties);
        properties=new StationProperties(R.style.inooro_fm,R.color.inooro_fm_colorPrimary,R.color.inooro_fm_colorPrimaryDark,
                R.color.inooro_fm_page_bg_color,R.color.inooro_fm_follow_btn_color,R.color.inooro_fm_page_footer_color,
                R.color.inooro_fm_follow_bg_color,R.color.inooro_fm_tab_bg_color,R.color.inooro_fm_tab_line_color);
        stationProperty.put("4",properties);
        properties=new StationProperties(R.style.bahari_fm,R.color.bahari_fm_colorPrimary,R.color.bahari_fm_colorPrimaryDark,
                R.color.bahari_fm_page_bg_color,R.color.bahari_fm_follow_btn_color,R.color.bahari_fm_page_footer_color,
                R.color.bahari_fm_follow_bg_color,R.color.bahari_fm_tab_bg_color,R.color.bahari_fm_tab_line_color);
        stationProperty.put("6",properties);
        properties=new StationProperties(R.style.chamgei_fm,R.color.chamgei_fm_colorPrimary,R.color.chamgei_fm_colorPrimaryDark,
                R.color.chamgei_fm_page_bg_color,R.color.chamgei_fm_follow_btn_color,R.color.chamgei_fm_page_footer_color,
                R.color.chamgei_fm_follow_bg_color,R.color.chamgei_fm_tab_bg_color,R.color.chamgei_fm_tab_line_color);
        stationProperty.put("8",properties);
        properties=new StationProperties(R.style.egesa_fm,R.color.egesa_fm_colorPrimary,R.color.egesa_fm_colorPrimaryDark,
                R.color.egesa_fm_page_bg_color,R.color.egesa_fm_follow_btn_color,R.color.egesa_fm_page_footer_color,
                R.color.egesa_fm_follow_bg_color,R.color.egesa_fm_tab_bg_color,R.color.egesa_fm_tab_line_color);
        stationProperty.put("3",properties);
        properties=new StationProperties(R.style.hot_96_fm,R.color.hot_96_fm_colorPrimary,R.color.hot_96_fm_colorPrimaryDark,
                R.color.hot_96_fm_page_bg_color,R.color.hot_96_fm_follow_btn_color,R.color.hot_96_fm_page_footer_color,
                R.color.hot_96_fm_follow_bg_color,R.color.hot_96_fm_tab_bg_color,R.color.hot_96_fm_tab_line_color);
        stationProperty.put("1",properties);
        properties=new StationProperties(R.style.mulembe_fm,R.color.mulembe_fm_colorPrimary,R.color.mulembe_fm_colorPrimaryDark,
                R.color.mulembe_fm_page_bg_color,R.color.mulembe_fm_follow_btn_color,R.color.mulembe_fm_page_footer_color,
                R.color.mulembe_fm_follow_bg_color,R.color.mulembe_fm_tab_bg_color,R.color.mulembe_fm_tab_line_color);
        stationProperty.put("5",properties);
        properties=new StationProperties(R.style.musyi_fm,R.color.musyi_fm_colorPrimary,R.color.musyi_fm_colorPrimaryDark,
                R.color.musyi_fm_page_bg_color,R.color.musyi_fm_follow_btn_color,R.color.musyi_fm_page_footer_color,
                R.color.musyi_fm_follow_bg_color,R.color.musyi_fm_tab_bg_color,R.color.musyi_fm_tab_line_color);
        stationProperty.put("13",properties);
        properties=new StationProperties(R.style.muuga_fm,R.color.muuga_fm_colorPrimary,R.color.muuga_fm_colorPrimaryDark,
                R.color.muuga_fm_page_bg_color,R.color.muuga_fm_follow_btn_color,R.color.muuga_fm_page_footer_color,
                R.color.muuga_fm_follow_bg_color,R.color.muuga_fm_tab_bg_color,R.color.muuga_fm_tab_line_color);
        stationProperty.put("14",properties);
        properties=new StationProperties(R.style.radio_maa_fm,R.color.radio_maa_fm_colorPrimary,R.color.radio_maa_fm_colorPrimaryDark,
                R.color.radio_maa_fm_page_bg_color,R.color.radio_maa_fm_follow_btn_color,R.color.radio_maa_fm_page_footer_color,
                R.color.radio_maa_fm_follow_bg_color,R.color.radio_maa_fm_tab_bg_color,R.color.radio_maa_fm_tab_line_color);
        stationProperty.put("23",properties);
        properties=new StationProperties(R.style.ramogi_fm,R.color.ramogi_fm_colorPrimary,R.color.ramogi_fm_colorPrimaryDark,
                R.color.ramogi_fm_page_bg_color,R.color.ramogi_fm_follow_btn_color,R.color.ramogi_fm_page_footer_color,
                R.color.ramogi_fm_follow_bg_color,R.color.ramogi_fm_tab_bg_color,R.color.ramogi_fm_tab_line_color);
        stationProperty.put("2",properties);
        properties=new StationProperties(R.style.sulwe_fm,R.color.sulwe_fm_colorPrimary,R.color.sulwe_fm_colorPrimaryDark,
                R.color.sulwe_fm_page_bg_color,R.color.sulwe_fm_follow_btn_color,R.color.sulwe_fm_page_footer_color,
                R.color.sulwe_fm_follow_bg_color,R.color.sulwe_fm_tab_bg_color,R.color.sulwe_fm_tab_line_color);
        stationProperty.put("7",properties);
        properties=new StationProperties(R.style.vuuka_fm,R.color.vuuka_fm_colorPrimary,R.color.vuuka_fm_colorPrimaryDark,
                R.color.vuuka_fm_page_bg_color,R.color.vuuka_fm_follow_btn_color,R.color.vuuka_fm_page_footer_color,
                R.color.vuuka_fm_follow_bg_color,R.color.vuuka_fm_tab_bg_color,R.color.vuuka_fm_tab_line_color);
        stationProperty.put("21",properties);
        properties=new StationProperties(R.style.wimwaro_fm,R.color.wimwaro_fm_colorPrimary,R.color.wimwaro_fm_colorPrimaryDark,
                R.color.wimwaro_fm_page_bg_color,R.color.wimwaro_fm_follow_btn_color,R.color.wimwaro_fm_page_footer_color,
                R.color.wimwaro_fm_follow_bg_color,R.color.wimwaro_fm_tab_bg_color,R.color.wimwaro_fm_tab_line_color);
        stationProperty.put("9",properties);
    }


    /**
     * Returns true when the local time of day is strictly before 21:00:00, so 20:59:59 gives true
     * and 21:00:00 gives false. Both times are parsed from "HH:mm:ss" text, so only the time of
     * day is compared. Adding one day to each leaves their order unchanged. Any exception gives
     * false.
     */
    public static boolean checkTimeLessThan9() {
        try {
            String currentTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
            Date currentDate = new SimpleDateFormat("HH:mm:ss").parse(currentTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.add(Calendar.DATE, 1);

            String cutoffTime = "21:00:00";
            Date cutoffDate = new SimpleDateFormat("HH:mm:ss").parse(cutoffTime);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(cutoffDate);
            calendar2.add(Calendar.DATE, 1);

            if (calendar.getTime().before(calendar2.getTime())) {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Same steps and result as getFormatedDate. The result is negative, zero or positive as
     * gamedate is before, equal to or after now at the pattern's precision.
     */
    public static int getDateDifference(String gamedate, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date olddate = null;
        try {
            olddate = formatter.parse(gamedate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        String formattedNow = formatter.format(c.getTime());
        Date curentDate = null;
        try {
            curentDate = formatter.parse(formattedNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return olddate.compareTo(curentDate);
    }

    /**
     * Returns mt_date minus customer_date in milliseconds, both parsed with one pattern. With
     * "HH:mm", "10:00" and "10:15" give 900,000. If the first parse fails, the second is not
     * tried, and the null date makes getDateDiff throw NullPointerException.
     */
    public static long getAlternateDifference(String customer_date, String mt_date, String format) {


        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date customer_selected_date = null;
        Date mt_selected_date = null;
        try {
            customer_selected_date = formatter.parse(customer_date);

            mt_selected_date = formatter.parse(mt_date);
            Log.d("Current date", customer_selected_date + "olddate");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getDateDiff(customer_selected_date, mt_selected_date);
    }

    /**
     * Positive when mt_selected_date is later than customer_selected_date. Either argument null
     * throws NullPointerException.
     */
    public static long getDateDiff(Date customer_selected_date, Date mt_selected_date) {

        return mt_selected_date.getTime() - customer_selected_date.getTime();
    }


    /**
     * Takes a "yyyy-MM-dd hh:mm a" string and sets its hour and minute on the caller's calendar,
     * which is changed in place and keeps its own date and seconds. It then adds 15 minutes and
     * returns the 12-hour hour, the minute and the AM/PM marker. "… 11:50 pm" becomes 23:50, rolls
     * to 00:05 on the next day, and returns {"12", "05", "AM"}. Text that fails to parse gives
     * null, and split then throws NullPointerException.
     */
    public static String[] AddCurrentDateTo15minutes(String date, Calendar calendar) {
        String timeValue = getDesiredDate(date.toLowerCase(), "yyyy-MM-dd hh:mm a", "HH:mm");
        Log.d("DevLog","timeValue"+timeValue);
        String[] timelist = timeValue.split(":");
        // HOUR_OF_DAY takes the 24-hour value, which is why the time is first converted with
        // "HH:mm".
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timelist[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(timelist[1]));
        calendar.add(Calendar.MINUTE, 15);

        String[] time = new String[3];
        // "hh" is a two-digit 12-hour clock, so midnight and noon both show "12".
        SimpleDateFormat hourFormat = new SimpleDateFormat("hh");
        String formatted = hourFormat.format(calendar.getTime());
        time[0]=formatted;
        Log.d("DevLog", "formated hour" + formatted);

        SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
        Log.d("Value",minuteFormat.format(calendar.getTime()));
        String minutes = minuteFormat.format(calendar.getTime());
        time[1]=minutes;
        Log.d("DevLog", "formated minutes" + minutes);
        SimpleDateFormat amPmFormat = new SimpleDateFormat("a");
        Log.d("DevLog","ampmvalue"+amPmFormat.format(calendar.getTime()));
        // The marker text comes from the default locale and is upper-cased so the result is the
        // same whatever case the locale uses.
        time[2] =amPmFormat.format(calendar.getTime()).toUpperCase() ;
        return time;
    }


    /**
     * Method to get the UTC datetime as a Date.
     *
     * @return The UTC datetime as a Date object.
     */
    public static Date GetUTCdatetimeAsDate() {

        // note: doesn't check for null
        return StringDateToDate(GetUTCdatetimeAsString());
    }


    /**
     * Get the current datetime in UTC.
     *
     * @return A string representing the datetime in UTC (GMT).
     */
    public static String GetUTCdatetimeAsString() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The text shows UTC wall-clock time. GetUTCdatetimeAsDate parses it back in the default
        // zone, so that Date's local fields read as UTC. At UTC+3 its instant is three hours
        // behind now.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    /**
     * Method to convert a string datetime to Date.
     *
     * @param StrDate The string datetime.
     * @return The datetime as a Date.
     */
    public static Date StringDateToDate(String StrDate) {
        Date DateToReturn = null;
        // Parses in the default time zone with a fixed 24-hour pattern. Text in any other layout
        // prints the exception and returns null.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            DateToReturn = dateFormat.parse(StrDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return DateToReturn;
    }

    public static final int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        // From API 23 the ContextCompat call is used. Older levels use the one-argument
        // Resources.getColor. Both return the resolved ARGB color int.
        if (version >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }


}
