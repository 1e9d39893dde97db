/*
 * Shows one radio show's name, presenters, air time and description with an ad, and lets the user
 * toggle a favourite and a reminder for it. onCreate reads the Show and Stations from the intent
 * extras into static fields and checks the reminder table. It then colours the status bar and runs
 * setToolBar, makeDayList and initialise, in that order. The favourite icon inserts or deletes a
 * row in the show-like table. The reminder icon either removes the reminder at once or opens an
 * RMSDialog; its positive button leads through addReminder and FindNextShowDay/FindNextShowDate to
 * setReminder, which stores a row and schedules an AlarmManager broadcast to ReminderReceiver.
 */
package com.sollenix.radioapp.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sollenix.radioapp.R;
import com.sollenix.radioapp.callback.MediastateChangeListener;
import com.sollenix.radioapp.callback.rmsDialogClickListner;
import com.sollenix.radioapp.components.CircularList;
import com.sollenix.radioapp.components.RMSDialog;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.fragments.ShowsFragment;
import com.sollenix.radioapp.model.Show;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.reminder.ReminderReceiver;
import com.sollenix.radioapp.utils.AnalyticsReport;
import com.sollenix.radioapp.utils.CalenderUtils;
import com.sollenix.radioapp.utils.ConnectionDetector;
import com.sollenix.radioapp.utils.HelperMethods;

import java.util.Calendar;
import java.util.HashMap;

/**
 * This class responsible to show detail about the show.
 */
public class ShowDetailActivity extends AppCompatActivity implements rmsDialogClickListner, MediastateChangeListener {

    private TextView tvShowName, tvPresnterDetail, tvShowDesc, tvPresenterName, toolbarTitle;
    private TextView mdate;
    /**
     * Static, so the show loaded by the latest onCreate is shared by every instance and by all the
     * helper methods below.
     */
    private static Show objShow;
    private ImageView iv_favourite, iv_add_reminder;
    boolean isshowfavourite;
    /**
     * Cleared when the screen was opened from the favourite-shows list, so onBack then skips the
     * ShowsFragment refresh.
     */
    private boolean isFromShow = true;
    private Toolbar toolbar;
    ImageView im_top;
    RelativeLayout rlv_back;
    /**
     * Week-day codes in calendar order; FindNextShowDay walks this list forward from today's
     * position.
     */
    private CircularList<String> dayList;
    private static ConnectionDetector connectionDetector;
    private RelativeLayout llroot, relBox;
    /**
     * Maps the same day codes to Calendar day constants so FindNextShowDate can pass one to
     * CalenderUtils.nextDayOfWeek.
     */
    private HashMap<String, Integer> dayMatchList;
    private RMSDialog rmsDialog;
    /**
     * Drives both the bell icon and the tap behaviour; it is set from the database in onCreate and
     * flipped by the click handler and onPositiveButtonClick.
     */
    private boolean isReminderAdded = false;
    private FrameLayout flbottombar;
    /**
     * Colours in this class come from this object; the reminder extras use
     * StationDetailActivity.objStation instead.
     */
    public static Stations objStation;


    /**
     * Return color according to Build.VERSION
     */
    public static final int getColor(Context context, int id) {
        // On API 23 and later ContextCompat resolves the colour with the theme; older versions use
        // the Resources call, which takes no theme.
        final int version = android.os.Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionDetector = new ConnectionDetector(ShowDetailActivity.this);
        if (getIntent().getExtras() != null) {
            objShow = (Show) getIntent().getExtras().getSerializable("show_detail");
            objStation = (Stations) getIntent().getExtras().getSerializable("station");
            isshowfavourite = getIntent().getExtras().getBoolean("showfavourite");
            // The "from" extra is compared without regard to case, so "FavShows" also counts as
            // opened from favourites.
            if (getIntent().getExtras().getString("from").equalsIgnoreCase("favshows")) {
                isFromShow = false;

            }

            // Selects reminder rows for this station and show; the boolean from getNumberOfRows
            // becomes isReminderAdded and picks the starting bell icon.
            String whereclause = new StringBuilder()
                    .append("station_id")
                    .append("=? AND ").append("show_id")
                    .append("=? ")
                    .toString();
            String[] selectedArgs = {objShow.getStation_id(), objShow.getShow_id()};

            isReminderAdded = DBMethods.getInstance(ShowDetailActivity.this).getNumberOfRows(ORTables.getInstance().TBL_SHOWREMINDER_URI, whereclause, selectedArgs);


        }
        // setStatusBarColor exists only from Lollipop, so older devices keep the theme's status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // top_bar holds a hex colour without '#', for example "1A2B3C" becomes "#1A2B3C"; when
            // it is null the colour of stationProperty entry "5" is used.
            if ((objStation.getTop_bar() == null)) {
                getWindow().setStatusBarColor(HelperMethods.getColor(ShowDetailActivity.this, HelperMethods.stationProperty.get("5").getColorPrimaryDark()));

            } else {
                getWindow().setStatusBarColor(Color.parseColor("#" + objStation.getTop_bar()));
            }
        }
        // The layout must be set before setToolBar and initialise, since both look up views by id.
        setContentView(R.layout.activity_show_detail);
        setToolBar();
        makeDayList();
        initialise();
    }

    /**
     * make week day list
     */
    private void makeDayList() {
        dayList = new CircularList<>();
        dayList.add("SUN");
        dayList.add("MON");
        dayList.add("TUE");
        dayList.add("WED");
        dayList.add("THU");
        dayList.add("FRI");
        dayList.add("SAT");

        dayMatchList = new HashMap<String, Integer>();
        dayMatchList.put("SUN", Calendar.SUNDAY);
        dayMatchList.put("MON", Calendar.MONDAY);
        dayMatchList.put("TUE", Calendar.TUESDAY);
        dayMatchList.put("WED", Calendar.WEDNESDAY);
        dayMatchList.put("THU", Calendar.THURSDAY);
        dayMatchList.put("FRI", Calendar.FRIDAY);
        dayMatchList.put("SAT", Calendar.SATURDAY);
    }


    /**
     * Used to
     * initialise the UI fields
     */
    private void initialise() {
        llroot = (RelativeLayout) findViewById(R.id.llroot);
        im_top = (ImageView) findViewById(R.id.iv_top);
        im_top.setVisibility(View.INVISIBLE);
        rlv_back = (RelativeLayout) findViewById(R.id.llayout1);
        relBox = (RelativeLayout) findViewById(R.id.rl_secondItems);
        flbottombar = (FrameLayout) findViewById(R.id.flcolor);

        // Station colours are used only when both slider values are present; if either is null all
        // three areas fall back to entry "5" of stationProperty.
        if ((objStation.getSlider_bg() == null) || (objStation.getSlider_line() == null)) {
            relBox.setBackgroundColor(HelperMethods.getColor(ShowDetailActivity.this, HelperMethods.stationProperty.get("5").getPageBgColor()));
            rlv_back.setBackgroundColor(HelperMethods.getColor(ShowDetailActivity.this, HelperMethods.stationProperty.get("5").getPageBgColor()));
            flbottombar.setBackgroundColor(HelperMethods.getColor(ShowDetailActivity.this, HelperMethods.stationProperty.get("5").getTabBgColor()));
        } else {
            relBox.setBackgroundColor(Color.parseColor("#" + objStation.getSlider_line()));
            rlv_back.setBackgroundColor(Color.parseColor("#" + objStation.getSlider_line()));
            flbottombar.setBackgroundColor(Color.parseColor("#" + objStation.getSlider_bg()));
        }

        iv_favourite = (ImageView) findViewById(R.id.iv_favourite_show);
        iv_add_reminder = (ImageView) findViewById(R.id.iv_add_reminder);

        tvShowName = (TextView) findViewById(R.id.tv_showname);
        tvPresenterName = (TextView) findViewById(R.id.tv_show_name);
        tvPresnterDetail = (TextView) findViewById(R.id.tv_presenter_detail);
        tvShowDesc = (TextView) findViewById(R.id.tv_description);
        tvShowName.setText(objShow.getShow_name());

        String presenterName = "With ";

        if (isshowfavourite) {
            iv_favourite.setImageResource(R.drawable.thumbsup_pressed_white);
        } else {
            iv_favourite.setImageResource(R.drawable.thumbsup_normal_white);
        }
        // Each tap flips isshowfavourite and the icon before writing, so the icon always shows the
        // new state even before the database call returns.
        iv_favourite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isshowfavourite) {
                    Log.d("DevTag", "onfavourie true");
                    // The removed show's id is left in the static ShowsFragment.SHOW_ID; adding a
                    // favourite resets it to null.
                    ShowsFragment.SHOW_ID = objShow.getShow_id();
                    isshowfavourite = false;
                    iv_favourite.setImageResource(R.drawable.thumbsup_normal_white);


                    // The delete matches on show id alone, while the insert below stores both the
                    // show id and the station id.
                    String SELECTION = new StringBuilder()
                            .append(ORTables.getInstance().SH_ID).append("=?").toString();
                    String[] ARG = {objShow.getShow_id()};
                    getContentResolver().delete(ORTables.getInstance().TBL_SHOW_LIKE_URI, SELECTION, ARG);

                    Toast.makeText(ShowDetailActivity.this, "Removed from favorites", Toast.LENGTH_LONG).show();

                } else {

                    Log.d("DevTag", "onfavourie");
                    ShowsFragment.SHOW_ID = null;
                    iv_favourite.setImageResource(R.drawable.thumbsup_pressed_white);
                    ContentValues cv = new ContentValues();
                    isshowfavourite = true;
                    cv.put(ORTables.getInstance().SH_ID, objShow.getShow_id());

                    cv.put(ORTables.getInstance().ST_ID, objShow.getStation_id());

                    Uri uri = getContentResolver().insert(ORTables.getInstance().TBL_SHOW_LIKE_URI, cv);
                    Toast.makeText(ShowDetailActivity.this, "Added as favorites", Toast.LENGTH_LONG).show();
                    Log.d("DevTag", "inserted" + uri);

                }
            }
        });

        if (isReminderAdded) {
            Log.d("DevTag", "onfavourie true");
            iv_add_reminder.setImageResource(R.drawable.ic_notifications_white);
        } else {
            iv_add_reminder.setImageResource(R.drawable.ic_notifications_none_white);
        }

        // With a reminder set, a tap removes it at once; otherwise it asks first through
        // RMSDialog, and the positive answer arrives in onPositiveButtonClick because this
        // activity implements rmsDialogClickListner.
        iv_add_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReminderAdded) {
                    try {
                        {
                            // The static ShowsFragment.REM_REM_SHOW_ID receives the show whose
                            // reminder is being removed; onPositiveButtonClick clears it.
                            ShowsFragment.REM_REM_SHOW_ID = objShow.getShow_id();
                            iv_add_reminder.setImageResource(R.drawable.ic_notifications_none_white);
                            isReminderAdded = false;
                            removeReminder();
                        }
                    } catch (NullPointerException e) {

                    }
                } else {
                    rmsDialog = new RMSDialog(ShowDetailActivity.this, "Reminder", "Do you want to set a reminder for the show?");
                    rmsDialog.show();
                }


            }


        });

        // Joins presenter names with ", " and no trailing comma. For example "Ann" and "Ben" give
        // "With Ann, Ben"; with no presenters the text stays "With ".
        if (objShow.getPresenters() != null && objShow.getPresenters().size() > 0) {
            for (int i = 0; i < objShow.getPresenters().size(); i++) {
                if (i == objShow.getPresenters().size() - 1) {
                    presenterName = presenterName + objShow.getPresenters().get(i).getPresenter_name();
                } else {
                    presenterName = presenterName + objShow.getPresenters().get(i).getPresenter_name() + ", ";
                }
            }
        }

        tvPresnterDetail.setText(presenterName);


        // The show time string is written into tvPresenterName only when the show has at least one
        // presenter.
        if (objShow.getPresenters() != null && objShow.getPresenters().size() > 0) {
            String presenter = objShow.getPresenters().get(0).getPresenter_name();
            presenter = presenter.toUpperCase();
            tvPresenterName.setText(objShow.getShow_time_str());
        }

        // fromHtml drops the markup from the description, and trim removes the blank lines it can
        // leave at either end.
        String htmlFormates = Html.fromHtml(objShow.getShow_desc()).toString();
        tvShowDesc.setText(htmlFormates.trim());

        // Ad loading is wrapped so that a failure there is printed and does not stop the screen
        // from opening.
        try {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Used to
     * remove reminder
     */
    private void removeReminder() {
        // Request code built by joining the two id strings and parsing the result; for station "5"
        // and show "12" this gives 512. setReminder computes it the same way, so both refer to one
        // alarm.
        int NOTIFICATION_ID = Integer.parseInt(objShow.getStation_id() + objShow.getShow_id());

        String SELECTION = new StringBuilder()
                .append(ORTables.getInstance().SH_ID).append("=?").toString();
        String[] ARG = {objShow.getShow_id()};
        // Removes this show's reminder row, matched on both station id and show id.
        getContentResolver().delete(ORTables.getInstance().TBL_SHOWREMINDER_URI, new StringBuilder()
                        .append(ORTables.getInstance().ST_ID)
                        .append("=? AND ").append(ORTables.getInstance().SH_ID)
                        .append("=?")
                        .toString(),
                new String[]{objShow.getStation_id(), objShow.getShow_id()});

        // PendingIntent matching ignores extras, so this intent matches the one from setReminder
        // through the same receiver class and request code, and cancel removes that alarm.
        Intent intent = new Intent(ShowDetailActivity.this, ReminderReceiver.class);
        Bundle extras = new Bundle();
        extras.putSerializable("station", StationDetailActivity.objStation);
        extras.putString("from", "remove");
        extras.putString("showId", objShow.getShow_id());
        extras.putBoolean("from_noitfication", true);
        intent.putExtras(extras);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ShowDetailActivity.this, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        Toast.makeText(ShowDetailActivity.this, "Removed from Reminders", Toast.LENGTH_LONG).show();

    }

    /**
     * Used to
     * set tool bar
     */
    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarTitle = (TextView) findViewById(R.id.base_actionbar_tilte);
        // The toolbar colour is looked up in stationProperty by the show's station id, not taken
        // from objStation.
        toolbar.setBackgroundColor(getResources().getColor(HelperMethods.stationProperty.get(objShow.getStation_id()).getColorPrimaryDark()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.page_show_detail));
        // Both the navigation icon and the hardware back key go through onBack, so the
        // ShowsFragment refresh runs on either path.
        toolbar.setNavigationIcon(R.drawable.ic_action);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    private void onBack() {
        try {
            if (isFromShow) {
                // The refresh callback is a static on ShowsFragment and can be null when that
                // fragment has not set it, hence the check.
                if (ShowsFragment.onRefreshClicked != null)
                    ShowsFragment.onRefreshClicked.onRefresh();
            }
        } catch (NullPointerException e) {

        } catch (Exception e) {

        }
        // finish runs after the try block, so the screen closes even if the refresh throws.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The analytics event is sent on every resume, and only when the device is online and
            // a show has been loaded.
            if (connectionDetector != null && objShow != null) {
                if (connectionDetector.isConnectingToInternet())
                    AnalyticsReport.getInstance(ShowDetailActivity.this).setAnalyticsEvent("Show Details", objShow.getShow_name());
            }
        } catch (NullPointerException e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eventConsumed = false;
        // Back is consumed here so the default back handling does not run as well as onBack; all
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            eventConsumed = true;
        } else {
            eventConsumed = super.onKeyDown(keyCode, event);
        }
        return eventConsumed;
    }


    public void getData() {
        Toast.makeText(getApplicationContext(), "@getData ", Toast.LENGTH_LONG).show();
    }


    @Override
    public void onPositiveButtonClick() {
        try {
            // The flag is set before addReminder runs, so the next icon tap takes the remove path
            // even if no show time is found.
            isReminderAdded = true;
            ShowsFragment.REM_REM_SHOW_ID = null;
            addReminder();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed here and again at the end of addReminder.
        rmsDialog.dismiss();
    }

    /**
     * Used to
     * add reminder
     */
    private void addReminder() {
        // Day code for today, used both as the query argument and as the starting point for
        // FindNextShowDay.
        String today = CalenderUtils.getDay();
        Cursor cur;
        Cursor dayCursor;
        String dateandtime;
        String whereclause = new StringBuilder()
                .append("station_id")
                .append("=? AND ").append("show_id")
                .append("=? AND ").append("day")
                .append("=?")
                .toString();
        // CalenderUtils.getDay is called a second time here instead of reusing today.
        String[] selectedArgs = {objShow.getStation_id(), objShow.getShow_id(), CalenderUtils.getDay()};


        cur = getContentResolver().query(ORTables.getInstance().TBL_SHOWTIMES_URI, null, whereclause, selectedArgs, null);
        // If the show airs today, today's date is joined to its start time, giving the form
        // "yyyy-MM-dd HH:mm:ss". When getTimeDifference returns true for that value, the reminder
        // is moved to the next scheduled day; if there is no row for today, the search starts
        // straight away.
        if (cur.getCount() != 0) {
            cur.moveToFirst();
            String date = CalenderUtils.getDate();
            dateandtime = date + " " + cur.getString(cur.getColumnIndex(ORTables.getInstance().START_TIME));
            cur.close();

            if (CalenderUtils.getTimeDifference(dateandtime, "yyyy-MM-dd HH:mm:ss")) {
                dayCursor = FindNextShowDay(objShow.getShow_id(), today);
                FindNextShowDate(dayCursor);
            } else {
                setReminder(dateandtime);
            }
        } else {
            dayCursor = FindNextShowDay(objShow.getShow_id(), today);
            FindNextShowDate(dayCursor);
        }
        rmsDialog.dismiss();
    }

    /**
     * Used to
     * read the day and start time from the cursor and
     * set the reminder on the next date of that week day.
     *
     * @param cur cursor holding the day and start time of the show
     */
    private void FindNextShowDate(Cursor cur) {
        String day;
        String time;
        String dateandtime;

        if (cur.getCount() != 0) {
            cur.moveToFirst();
            day = cur.getString(cur.getColumnIndex(ORTables.getInstance().DAY));
            time = cur.getString(cur.getColumnIndex(ORTables.getInstance().START_TIME));
            cur.close();
            dateandtime = CalenderUtils.nextDayOfWeek(dayMatchList.get(day)) + " " + time;
            setReminder(dateandtime);
        } else {
            // This toast is the only result when no show time was found, yet the reminder flag and
            // icon state set by the caller are left as they are.
            Toast.makeText(ShowDetailActivity.this, " Sorry, Show time schedules are not currently available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Used to
     * find the next schedule of show
     *
     * @param show_id
     * @param day
     */
    private Cursor FindNextShowDay(String show_id, String day) {
        // Returned as null only if dayList is empty; otherwise it is the last cursor queried.
        Cursor cur = null;
        // The loop moves the index forward before each query, so today itself is checked only on
        // the seventh pass, a week ahead.
        int index = dayList.indexOf(day);
        // Runs size = 7 times, wrapping from SAT to SUN. For example, from WED it queries THU,
        // FRI, SAT, SUN, MON, TUE and, last, WED a week on.
        for (int i = 0; i < dayList.size(); i++) {
            if (index == dayList.size() - 1) {
                index = 0;
            } else {
                index++;
            }
            String whereclause = new StringBuilder()
                    .append("station_id")
                    .append("=? AND ").append("show_id")
                    .append("=? AND ").append("day")
                    .append("=?")
                    .toString();
            String[] selectedArgs = {objShow.getStation_id(), objShow.getShow_id(), dayList.get(index)};
            cur = getContentResolver().query(ORTables.getInstance().TBL_SHOWTIMES_URI, null, whereclause, selectedArgs, null);
            //if found break the loop
            if (cur.getCount() > 0) {
                break;
            }
            // Each cursor with no rows is closed; the cursor that matched is returned open, and
            // FindNextShowDate closes it.
            cur.close();

        }
        return cur;
    }

    /**
     * Used to set reminder on show
     *
     * @param dateandtime storing data and time details of object.
     */

    private void setReminder(String dateandtime) {
        Toast.makeText(ShowDetailActivity.this, "Reminder Added", Toast.LENGTH_SHORT).show();
        iv_add_reminder.setImageResource(R.drawable.ic_notifications_white);
        // Same station-plus-show request code as removeReminder, so setting the reminder again
        // replaces the earlier alarm.
        int NOTIFICATION_ID = Integer.parseInt(objShow.getStation_id() + objShow.getShow_id());
        ContentValues cv = new ContentValues();
        cv.put(ORTables.getInstance().ST_ID, objShow.getStation_id());
        cv.put(ORTables.getInstance().SH_ID, objShow.getShow_id());
        // The row goes into the reminder table before the alarm is scheduled, and onCreate's row
        // count picks it up on the next visit.
        getContentResolver().insert(ORTables.getInstance().TBL_SHOWREMINDER_URI, cv);

        Calendar cal = CalenderUtils.convertStringDateToCalendar(dateandtime);
        Log.d("ReminderRequest", "setReminder date and time : " + cal);
        // The alarm fires one minute before the start, for example at 17:59:00 for an 18:00:00
        // show.
        cal.add(Calendar.MINUTE, -1);

        Intent intent = new Intent(ShowDetailActivity.this, ReminderReceiver.class);
        Bundle extras = new Bundle();
        extras.putSerializable("station", StationDetailActivity.objStation);
        extras.putString("from", "stations");
        extras.putString("showId", objShow.getShow_id());
        extras.putString("showName", objShow.getShow_name());
        extras.putBoolean("from_noitfication", true);
        intent.putExtras(extras);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with this request
        // code, so the receiver gets the latest show name.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ShowDetailActivity.this, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock milliseconds and wakes the device when the alarm goes
        // off.
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

    }

    @Override
    public void onNegativeButtonClick() {
        rmsDialog.dismiss();
    }

    /**
     * The MediastateChangeListener callbacks take no action on this screen.
     */
    @Override
    public void playerStateCallback(String state) {

    }

    @Override
    public void onPlayStarted(String message) {
    }

    @Override
    public void recordStateCallback(String cmdType, String state) {

    }
}
