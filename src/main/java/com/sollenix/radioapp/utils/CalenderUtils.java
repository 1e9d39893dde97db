/*
 * Static date helpers on Calendar and SimpleDateFormat: today's weekday and date as text, the next
 * date of a weekday, timestamp parsing, and a has-this-time-passed check. That check chains three
 * methods: getTimeDifference parses the input, getDateTime yields now cut to the same pattern, and
 * getDateDiffINbox subtracts them.
 */
package com.sollenix.radioapp.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalenderUtils {
    public static String TAG = "CalenderUtils";

    public static String getDay() {
        Calendar mydate = Calendar.getInstance();
        Date myDate = mydate.getTime();
        // The fixed English locale gives MON, TUE and so on, whatever the device language is.
        return new SimpleDateFormat("EE", Locale.ENGLISH).format(myDate.getTime()).toUpperCase();
    }

    public static String getDate() {
        Calendar mydate = Calendar.getInstance();
        Date myDate = mydate.getTime();
        return new SimpleDateFormat("yyy-MM-dd", Locale.ENGLISH).
                format(myDate.getTime());
    }

    /**
     * True only when now, cut to format, is strictly after massageDate, and equal times give
     * false; massageDate must parse with format.
     */
    public static boolean getTimeDifference(String massageDate, String format) {

        SimpleDateFormat format_ = new SimpleDateFormat(format);
        Date startDate_ = null;
        try {
            startDate_ = format_.parse(massageDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date currentDateandTime = null;
        try {
            currentDateandTime = getDateTime(format);

        } catch (Exception e) {

            e.printStackTrace();
        }
        Log.d(TAG, "getTimeDifference currentDateandTime" + currentDateandTime);

        Log.d(TAG, "getTimeDifference showDateandTime" + startDate_);

        long Time_Difference = getDateDiffINbox(currentDateandTime, startDate_);

        Log.d(TAG, "getTimeDifference Time Difference" + Time_Difference);

        return Time_Difference > 0;
    }


    public static long getDateDiffINbox(Date today, Date massageDate) {
        return today.getTime() - massageDate.getTime();
    }

    /**
     * Formatting now and parsing it back drops the fields the pattern lacks: with HH:mm, 10:15:42
     * becomes 10:15:00. Returns null if parsing fails.
     */
    public static Date getDateTime(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String cov_date = sdf.format(new Date());
        SimpleDateFormat mdyFormat = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = mdyFormat.parse(cov_date);
            System.out.format("%s\n", date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    // Date (yyyy-MM-dd) of the next given weekday, always 1 to 7 days ahead of today
    public static String nextDayOfWeek(int dayOfWeek) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        int today = cal.get(Calendar.DAY_OF_WEEK);
        // Example: today Tuesday (3), target Thursday (5): ((3 - 5) % 7 + 7) % 7 is 5, so 7 - 5 =
        // 2 days; the +7 offsets Java's negative remainder, and a same-day target gives 7.
        int daysAhead = 7 - ((today - dayOfWeek) % 7 + 7) % 7;
        cal.add(Calendar.DAY_OF_YEAR, daysAhead);

        Date nextDate = cal.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(nextDate);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default time zone and returns null when the text does not
     * match.
     */
    public static Calendar convertStringDateToCalendar(String date) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date objDate = null;
        Calendar cal = null;
        try {
            objDate = formatter.parse(date.toString());
            Log.d(TAG, "convertStringDateToCalendar" + objDate);
            cal = Calendar.getInstance();
            cal.setTime(objDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return cal;
    }
}
