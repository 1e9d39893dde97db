/*
 * Robolectric tests for the first station's Shows tab: the list, a show's page, favourite shows
 * and show reminders with their alarm times. The file also holds static helpers that
 * PresentersTest uses: stationPage opens home and the station page and keeps them in the static
 * home and page fields, open and back move between the page and a child screen by driving page's
 * lifecycle by hand, and list waits for a fragment's rows. icon, text, confirm, alarms and at read
 * row views, press a dialog's OK, reach the shadow AlarmManager and turn a local date and time
 * into epoch milliseconds. Reminder tests compute the expected trigger time from the current
 * clock, one minute before the slot.
 */
package com.sollenix.radioapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollenix.radioapp.activities.ShowDetailActivity;
import com.sollenix.radioapp.activities.StationDetailActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.fragments.FavShowsFragment;
import com.sollenix.radioapp.fragments.ShowsFragment;
import com.sollenix.radioapp.fragments.StationsListFragment;
import com.sollenix.radioapp.model.Stations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static com.sollenix.radioapp.Host.top;
import static com.sollenix.radioapp.StationsTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9-J11: a station's shows, a show's page, favourite shows and show reminders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowsTest {

    /**
     * Static and set by stationPage, then read by the drawer steps of tests in this file and in
     * PresentersTest.
     */
    static StationsActivity home;
    /**
     * Kept as a controller, not an activity, so that open and back can pause, stop and restart the
     * station page.
     */
    static ActivityController<StationDetailActivity> page;

    @Before
    public void reset() throws Exception {
        Host.start();
    }

    /** Home as the splash leaves it, a tap on the first station (Harbour FM), then one of its tabs. */
    static StationDetailActivity stationPage(int tab) {
        // Home as Host.openStations leaves it.
        home = Host.openStations().get();
        // -1 accepts any row count; rel_left on the first station row opens that station's page.
        list(home, StationsListFragment.class, -1).getChildAt(0).findViewById(R.id.rel_left).performClick();
        page = Robolectric.buildActivity(StationDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ((TabLayout) page.get().findViewById(R.id.tabs)).getTabAt(tab).select();
        return page.get();
    }

    /** The list of the top fragment of that type once it shows the given number of rows (-1: any). */
    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type, int rows) {
        // A one-element array lets the lambda pass the found list out, since a local captured by a
        // lambda must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        Host.waitFor(() -> {
            Fragment f = top(activity, type);
            // Null while no fragment of that type is on top or its view has not been created yet.
            list[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.mrecycler_channel);
            // A negative row count skips the size check; at least one laid-out child is still
            // required, so getChildAt(0) works. Example: rows 6 holds only once the adapter
            // reports 6 items.
            return list[0] != null && (rows < 0 || list[0].getAdapter().getItemCount() == rows)
                    && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /** Taps a view of the station page that opens another screen, which then comes to the front. */
    static <T extends Activity> T open(View tap, Class<T> type) {
        tap.performClick();
        // The new screen covers the station page, so the page is paused and stopped the way the
        // system would do it; back later restarts it.
        page.pause().stop();
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        // Fails the test if the tap started a screen of another type.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The back key on a screen opened from the station page, which comes to the front again. */
    static void back(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key must finish the child screen; only then is the station page brought back.
        assertTrue(screen.isFinishing());
        // Restart, start and resume run the page's onResume path again, where the list picks up
        // changes made on the child screen.
        page.restart().start().resume();
        // Lets the refreshed rows bind before the tests read their icons.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The drawable resource an image view of a list row shows. */
    static int icon(View row, int id) {
        // The resource id a drawable was loaded from, compared with R.drawable constants to tell
        // pressed icons from normal ones.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(View view, int id) {
        // Trims the text so that padding in the labels does not affect comparisons.
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    static void confirm() {
        // Presses OK on the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    static long at(LocalDate date, int hour, int minute) {
        // Reads the date and time in the system's default zone; for example at(date, 5, 59) is
        // 05:59 on that day.
        return date.atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void stationShowsAndAShowsPage() throws Exception {
        StationDetailActivity station = stationPage(1);
        // The first station has 6 shows.
        RecyclerView shows = list(station, ShowsFragment.class, 6);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Host.screenshot(station, "j9-shows");
        assertEquals("Harbour Morning", text(shows.getChildAt(0), R.id.tv_rjname));
        // The list row writes "with" in lower case, while the show's page writes "With".
        assertEquals("with Amara Okello, Ben Carter", text(shows.getChildAt(0), R.id.tv_secondrjname));

        ShowDetailActivity show = open(shows.getChildAt(0), ShowDetailActivity.class);
        Host.screenshot(show, "j9-show");
        View screen = show.getWindow().getDecorView();
        assertEquals("Harbour Morning", text(screen, R.id.tv_showname));
        assertEquals("With Amara Okello, Ben Carter", text(screen, R.id.tv_presenter_detail));
        assertEquals("Daily 6am-10am", text(screen, R.id.tv_show_name));
        assertEquals("Harbour Morning on Harbour FM.", text(screen, R.id.tv_description));
    }

    @Test
    public void favouriteShowsFromTheListAndAShowsPageThenRemoveOne() throws Exception {
        StationDetailActivity station = stationPage(1);
        RecyclerView shows = list(station, ShowsFragment.class, 6);
        shows.getChildAt(0).findViewById(R.id.iv_addtofav).performClick();
        ShowDetailActivity show = open(shows.getChildAt(1), ShowDetailActivity.class);
        show.findViewById(R.id.iv_favourite_show).performClick();
        back(show);
        // After back, the second row shows the pressed thumb from the like made on the show's
        // page.
        assertEquals(R.drawable.thumbsup_pressed_black, icon(shows.getChildAt(1), R.id.iv_addtofav));

        // Drawer entry 5 leads to the favourite shows list.
        Host.drawer(home, 5);
        RecyclerView favourites = list(home, FavShowsFragment.class, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Host.screenshot(home, "j10-favourite-shows");
        assertEquals("Harbour Morning", text(favourites.getChildAt(0), R.id.tv_rjname));
        assertEquals("Midday Mix", text(favourites.getChildAt(1), R.id.tv_rjname));
        favourites.getChildAt(0).findViewById(R.id.iv_addtofav).performClick();
        confirm();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Midday Mix", text(favourites.getChildAt(0), R.id.tv_rjname));
        // The first show is id 11 and the second is id 12; once the first is removed, only 12
        // remains in the likes table.
        assertEquals(List.of("12"), stored(ORTables.getInstance().TBL_SHOW_LIKE_URI, "show_id"));
    }

    @Test
    public void reminderFromTheListRingsAMinuteBeforeTheShowThenFromTheShowsPage() throws Exception {
        StationDetailActivity station = stationPage(1);
        RecyclerView shows = list(station, ShowsFragment.class, 6);
        shows.getChildAt(0).findViewById(R.id.iv_addreminder).performClick();
        confirm();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Harbour Morning airs daily at 06:00.
        LocalDate next = LocalTime.now().isBefore(LocalTime.of(6, 0)) ? LocalDate.now() : LocalDate.now().plusDays(1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(at(next, 5, 59), alarm.getTriggerAtMs());
        assertEquals(List.of("11"), stored(ORTables.getInstance().TBL_SHOWREMINDER_URI, "show_id"));
        assertEquals(R.drawable.bell_pressed_black, icon(shows.getChildAt(0), R.id.iv_addreminder));

        alarms().fireAlarm(alarm);
        // Idling runs the alarm's receiver, which posts the notification read next.
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) station.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Harbour Morning now on Harbour FM", shadowOf(note).getContentText().toString());
        // The last saved intent of the notification's pending intent is the one that opens the
        // player.
        Intent player = shadowOf(note.contentIntent).getSavedIntents()[shadowOf(note.contentIntent).getSavedIntents().length - 1];
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The notification's player intent carries the station (id 1) as a serializable extra.
        assertEquals("1", ((Stations) player.getSerializableExtra("station")).getStation_id());
        // Once fired, the reminder's row is removed from the reminders table.
        assertEquals(List.of(), stored(ORTables.getInstance().TBL_SHOWREMINDER_URI, "show_id"));

        // The show's page follows the reminders table: no bell; set it there, then remove it.
        ShowDetailActivity show = open(shows.getChildAt(0), ShowDetailActivity.class);
        ImageView bell = show.findViewById(R.id.iv_add_reminder);
        // The page reads the now empty reminders table, so its bell shows unset.
        assertEquals(R.drawable.ic_notifications_none_white, shadowOf(bell.getDrawable()).getCreatedFromResId());
        bell.performClick();
        confirm();
        assertEquals(at(next, 5, 59), alarms().peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(R.drawable.ic_notifications_white, shadowOf(bell.getDrawable()).getCreatedFromResId());
        // A second tap clears the reminder at once, with no dialog, cancelling the alarm and the
        // stored row.
        bell.performClick();
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals(List.of(), stored(ORTables.getInstance().TBL_SHOWREMINDER_URI, "show_id"));
        back(show);
        // Back on the list, the row's bell is unset as well.
        assertEquals(R.drawable.bell_normal_black, icon(shows.getChildAt(0), R.id.iv_addreminder));
    }

    @Test
    public void showWithoutShowTimesGetsNoReminderAndItsBellStaysUnset() throws Exception {
        StationDetailActivity station = stationPage(1);
        RecyclerView shows = list(station, ShowsFragment.class, 6);
        // Removes show 11's times, so no slot can be computed for it.
        station.getContentResolver().delete(ORTables.getInstance().TBL_SHOWTIMES_URI, "show_id=?", new String[]{"11"});
        shows.getChildAt(0).findViewById(R.id.iv_addreminder).performClick();
        confirm();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals(List.of(), stored(ORTables.getInstance().TBL_SHOWREMINDER_URI, "show_id"));
        // Rows drawn again (a scroll) still show the bell unset.
        shows.getAdapter().notifyDataSetChanged();
        assertEquals(R.drawable.bell_normal_black, icon(Host.row(shows, 0), R.id.iv_addreminder));
    }

    @Test
    public void listKeepsLikeAndBellSetAgainAfterTheyWereClearedOnTheShowsPage() throws Exception {
        StationDetailActivity station = stationPage(1);
        RecyclerView shows = list(station, ShowsFragment.class, 6);
        View first = shows.getChildAt(0);
        first.findViewById(R.id.iv_addtofav).performClick();
        first.findViewById(R.id.iv_addreminder).performClick();
        confirm();
        ShowDetailActivity show = open(first, ShowDetailActivity.class);
        show.findViewById(R.id.iv_favourite_show).performClick();
        show.findViewById(R.id.iv_add_reminder).performClick();
        back(show);
        // The like and the bell, cleared on the show's page, are set again from the list.
        shows.getChildAt(0).findViewById(R.id.iv_addtofav).performClick();
        shows.getChildAt(0).findViewById(R.id.iv_addreminder).performClick();
        confirm();
        // Visiting another show's page and coming back rebinds the list; both icons must still
        // show as set.
        back(open(shows.getChildAt(1), ShowDetailActivity.class));
        assertEquals(R.drawable.thumbsup_pressed_black, icon(shows.getChildAt(0), R.id.iv_addtofav));
        assertEquals(R.drawable.bell_pressed_black, icon(shows.getChildAt(0), R.id.iv_addreminder));
    }

    @Test
    public void weeklyShowWhoseSlotWasYesterdayGetsItsReminderInSixDays() throws Exception {
        StationDetailActivity station = stationPage(1);
        RecyclerView shows = list(station, ShowsFragment.class, 6);
        // Saturday Sea Shanties airs once a week at 15:00; here its day is yesterday's.
        String yesterday = LocalDate.now().minusDays(1).getDayOfWeek()
                .getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH);
        ContentValues day = new ContentValues();
        day.put("day", yesterday);
        // Moves show 14's weekly slot to yesterday's weekday.
        station.getContentResolver().update(ORTables.getInstance().TBL_SHOWTIMES_URI, day, "show_id=?", new String[]{"14"});
        // Yesterday's weekday comes round again in six days. For example, if today is Wednesday,
        // the Tuesday slot is next Tuesday, and the alarm is at 14:59, one minute before 15:00.
        long expected = at(LocalDate.now().plusDays(6), 14, 59);

        // Row 3 is Saturday Sea Shanties.
        shows.getChildAt(3).findViewById(R.id.iv_addreminder).performClick();
        confirm();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(expected, alarms().peekNextScheduledAlarm().getTriggerAtMs());
        // A second tap on the set bell clears the reminder with no dialog and leaves no alarm.
        shows.getChildAt(3).findViewById(R.id.iv_addreminder).performClick();
        assertEquals(0, alarms().getScheduledAlarms().size());

        ShowDetailActivity show = open(shows.getChildAt(3), ShowDetailActivity.class);
        show.findViewById(R.id.iv_add_reminder).performClick();
        confirm();
        // Setting the reminder from the show's page gives the same trigger time as setting it from
        // the list.
        assertEquals(expected, alarms().peekNextScheduledAlarm().getTriggerAtMs());
    }
}
