/*
 * Robolectric journeys through the station screens, each run against the RadioBackend that setUp
 * gets from Host.start. Tests build activities with Robolectric or Host.openStations and use
 * Host.waitFor for work done off the main thread. They then check views, started intents, rows
 * read back from the app's content provider, or what the backend recorded. Several checks rely on
 * state that outlives one activity: the AppSession singleton, the stored station table, the static
 * StationsListFragment.listStations and whatever records that a tutorial was already shown. The
 * helpers findText, stored, online, count and okay are shared by the tests, and only online keeps
 * state, in the network field.
 */
package com.sollenix.radioapp;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollenix.radioapp.activities.SplashActivity;
import com.sollenix.radioapp.activities.StationDetailActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.fragments.AboutUsFragment;
import com.sollenix.radioapp.fragments.ShowsFragment;
import com.sollenix.radioapp.fragments.StationsListFragment;
import com.sollenix.radioapp.fragments.TutorialDialogFragment;
import com.sollenix.radioapp.model.Stations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import radiobackend.RadioBackend;

import static com.sollenix.radioapp.Host.drawer;
import static com.sollenix.radioapp.Host.openStations;
import static com.sollenix.radioapp.Host.row;
import static com.sollenix.radioapp.Host.stationList;
import static com.sollenix.radioapp.Host.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, check-in, station list, station page, rating and tutorials (J1-J3, J6, J29, J36). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StationsTest {

    RadioBackend backend;
    Application app;

    @Before
    public void setUp() throws Exception {
        backend = Host.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Searches depth-first from v and returns the first TextView whose text equals the given
     * string exactly, or null when none matches. contentEquals compares characters, so styled text
     * still matches.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads one column of every row the provider returns for the table, in cursor order and with
     * no selection or sort order. An empty table gives an empty list.
     */
    static List<String> stored(Uri table, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, null, null, null)) {
            while (c.moveToNext()) {
                values.add(c.getString(c.getColumnIndex(column)));
            }
        }
        return values;
    }

    /** Sets the device's network: the connected one it started with, or none. */
    void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Application.CONNECTIVITY_SERVICE);
        // The network is captured on the first call, while the device still has the connection it
        // started with. online(true) then puts that same NetworkInfo back, which would not work if
        // the capture happened after it was set to null.
        if (network == null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    /**
     * Null until the first online call; JUnit makes a new test instance for each test, so each
     * test captures its own.
     */
    NetworkInfo network;

    @Test
    public void j1StartStoresAPushTokenAndOpensTheList() throws Exception {
        StationsActivity stations = openStations().get();
        Host.screenshot(stations, "j1-stations");
        // The push token is stored asynchronously, so the test waits until AppSession holds a
        // non-empty one.
        Host.waitFor(() -> !AppSession.getInstance().getPushToken().isEmpty());
        assertEquals("Port Town", ((TextView) row(stationList(stations), 0).findViewById(R.id.tv_left_location)).getText().toString());
    }

    @Test
    public void j1OfflineOffersRetryWithoutCacheAndOpensTheCacheWithAToast() throws Exception {
        // Going offline before the splash is built sends it down its no-network path once its
        // delay has passed.
        online(false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // 2100 ms runs the main looper past the splash delay, which StartTest places after 1900
        // ms.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        Host.screenshot(splash.get(), "j1-offline");
        findText(splash.get().getWindow().getDecorView(), "RETRY").performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash.get()).getNextStartedActivity().getAction());
        // Back from the settings, the splash starts over.
        splash.pause().resume();
        assertTrue(splash.get().isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());

        // One online visit to the list fills the station cache. With the network off again, the
        // next splash shows the no_internet toast but still forwards to the list, which then fills
        // from the cache.
        online(true);
        openStations();
        online(false);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        StationsActivity stations = Robolectric.buildActivity(StationsActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        Host.waitFor(() -> stationList(stations).getAdapter().getItemCount() == 5);
        Host.screenshot(stations, "j1-offline-cache");
    }

    @Test
    public void j2TheListChecksTheDeviceIn() throws Exception {
        // A fixed ANDROID_ID lets the test find its own check-in by device_token, since
        // deviceCheckIns keeps one entry per device_token.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "j2-device");
        openStations();
        Host.waitFor(() -> backend.deviceCheckIns().stream().anyMatch(d -> d.get("device_token").equals("j2-device")));
        Map<String, String> d = backend.deviceCheckIns().stream().filter(x -> x.get("device_token").equals("j2-device")).findFirst().get();
        assertEquals(AppSession.getInstance().getPushToken(), d.get("push_token"));
        assertEquals("Android", d.get("device_type"));
        assertEquals("yes", d.get("push_token_update"));
    }

    @Test
    public void j3TheFirstFetchIsStoredAndALaterStartRefetchesOnUpdate() throws Exception {
        openStations();
        // Waits for all three rows to be stored, then checks their names in the provider's order.
        Host.waitFor(() -> stored(ORTables.getInstance().TBL_STATIONS_URI, "station_name").size() == 3);
        assertEquals(List.of("Harbour FM", "Valley Radio", "City Beat 95"), stored(ORTables.getInstance().TBL_STATIONS_URI, "station_name"));

        // A later start, after the server's stations changed: the cache shows, the check finds
        // the update and the stations are fetched again.
        ContentValues old = new ContentValues();
        // Renaming station 1 in the cache marks the stale copy: "Old Name" stays until the refetch
        // overwrites it.
        old.put("station_name", "Old Name");
        app.getContentResolver().update(ORTables.getInstance().TBL_STATIONS_URI, old, "station_id=?", new String[]{"1"});
        // The backend answers check-station-modification with UpdateFound when this date is before
        // its stations_modified time.
        AppSession.getInstance().setLastUpdatedDate("2024-04-30 00:00:00");
        openStations();
        Host.waitFor(() -> stored(ORTables.getInstance().TBL_STATIONS_URI, "station_name").contains("Harbour FM"));
        assertEquals(3, stored(ORTables.getInstance().TBL_STATIONS_URI, "station_name").size());
        // Dates are compared as strings, which works for the yyyy-MM-dd HH:mm:ss form. "2024-05-02
        // 09:00:00" is greater than "2024-05-01" at the day digit, and "2024-05-01 00:00:00" is
        // greater because it only extends that prefix, so any date from 1 May on passes.
        assertTrue(AppSession.getInstance().getLastUpdatedDate().compareTo("2024-05-01") > 0);
        // The refetch must also reach the fragment's static list, not only the database.
        Host.waitFor(() -> StationsListFragment.listStations.get(0).getStation_name().equals("Harbour FM"));
    }

    @Test
    public void j3ALikeMadeWhileTheUpdateCheckIsPendingSurvivesTheRefetch() throws Exception {
        StationsActivity stations = openStations().get();
        // The backdated date makes the home list's update check find an update, so a refetch
        // follows the like.
        AppSession.getInstance().setLastUpdatedDate("2024-04-30 00:00:00");
        // Home again: the new list shows the stored stations; the server answers its update
        // check (busy until the block ends) only after the user has liked the first station.
        synchronized (backend) {
            // The backend's data calls are synchronized on the backend itself, so holding its
            // monitor here keeps the update check unanswered until the like below is made.
            drawer(stations, 1);
            Host.waitFor(() -> stationList(stations).getAdapter().getItemCount() > 1);
            row(stationList(stations), 0).findViewById(R.id.iv_left_add_fav).performClick();
        }
        Host.waitFor(Host::settled);
        assertEquals(List.of("Harbour FM", "Valley Radio", "City Beat 95"), stored(ORTables.getInstance().TBL_STATIONS_URI, "station_name"));
        // Only the first station has is_favourite "1": the like made before the refetch is kept,
        // while the names match the server's again.
        assertEquals(List.of("1", "0", "0"), stored(ORTables.getInstance().TBL_STATIONS_URI, "is_favourite"));
    }

    @Test
    public void j6TheStationPageShowsItsTabsAndWhatIsOnAir() throws Exception {
        StationsActivity stations = openStations().get();
        // A tap on the row's left part starts StationDetailActivity with the Stations object under
        // the "station" extra.
        row(stationList(stations), 0).findViewById(R.id.rel_left).performClick();
        Intent intent = shadowOf(stations).getNextStartedActivity();
        assertEquals("Harbour FM", ((Stations) intent.getSerializableExtra("station")).getStation_name());
        StationDetailActivity detail = Robolectric.buildActivity(StationDetailActivity.class, intent).setup().get();
        android.support.design.widget.TabLayout tabs = detail.findViewById(R.id.tabs);
        // The tab titles end in a space; joining them with "|" checks all three in one assertion.
        assertEquals("ABOUT |SHOWS |PRESENTERS", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText() + "|" + tabs.getTabAt(2).getText());
        View about = top(detail, AboutUsFragment.class).getView();
        TextView next = about.findViewById(R.id.tvNextSubTitle);
        TextView later = about.findViewById(R.id.tvLaterSubTitle);
        // The next and later slots fill from an asynchronous call, so the test waits for both
        // texts.
        Host.waitFor(() -> next.length() > 0 && later.length() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Host.screenshot(detail, "j6-about");
        // The follower count's call can't reach its server: the count stays blank.
        assertEquals("", ((TextView) about.findViewById(R.id.tv_follower_count)).getText().toString());
    }

    @Test
    public void j29RateTheAppOpensTheMarket() throws Exception {
        StationsActivity stations = openStations().get();
        Intent market = drawer(stations, 8);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.sollenix.radioapp", market.getDataString());
    }

    @Test
    public void j36EachTutorialShowsOnce() throws Exception {
        // The first list shows the stations tutorial and okay dismisses it; a second list must not
        // show it again.
        okay(openStations().get(), true);
        StationsActivity stations = openStations().get();
        okay(stations, false);

        row(stationList(stations), 0).findViewById(R.id.iv_left_add_fav).performClick();
        // The like is stored asynchronously, so the test waits for the liked-stations check. The
        // intent taken after the second click on the same button is used to build both player
        // screens.
        Host.waitFor(() -> DBMethods.getInstance(app).getLikedStationsCount());
        row(stationList(stations), 0).findViewById(R.id.iv_left_add_fav).performClick();
        Intent play = shadowOf(stations).getNextStartedActivity();
        okay(Robolectric.buildActivity(PlayerActivity.class, play).setup().get(), true);
        okay(Robolectric.buildActivity(PlayerActivity.class, play).setup().get(), false);

        row(stationList(stations), 0).findViewById(R.id.rel_left).performClick();
        Intent page = shadowOf(stations).getNextStartedActivity();
        // Two station pages are built from the same intent. The shows tutorial must be visible on
        // the first only, and okay is clicked each time.
        for (boolean first : new boolean[]{true, false}) {
            StationDetailActivity detail = Robolectric.buildActivity(StationDetailActivity.class, page).setup().get();
            View reminders = top(detail, ShowsFragment.class).getView().findViewById(R.id.tutorial);
            Host.waitFor(() -> top(detail, ShowsFragment.class).isResumed());
            // One more second of main-looper time lets delayed work on the resumed shows tab run
            // before visibility is checked.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(first, reminders.isShown());
            reminders.findViewById(R.id.okay).performClick();
        }
    }

    /** One list for a launch without extras (the player notification's); none added by a return and a rotation, which keep the screen shown. */
    @Test
    public void theScreenAddsItsListAndTutorialOnce() throws Exception {
        // A launch without extras must add exactly one list.
        ActivityController<StationsActivity> plain = Robolectric.buildActivity(StationsActivity.class).setup();
        Host.waitFor(Host::settled);
        assertEquals(1, count(plain.get(), StationsListFragment.class));
        ActivityController<StationsActivity> stations = openStations();
        // Drawer item 4 is expected to leave the Favourite Stations list showing. Its fragment
        // count is the baseline to compare with after the return and the recreate.
        drawer(stations.get(), 4);
        long lists = count(stations.get(), StationsListFragment.class);
        stations.pause().stop();
        stations.restart().resume();
        stations.recreate();
        Host.waitFor(Host::settled);
        assertEquals(lists, count(stations.get(), StationsListFragment.class));
        assertEquals(1, count(stations.get(), TutorialDialogFragment.class));
        assertEquals("Favourite Stations", StationsActivity.base_toolbar_title.getText().toString());
    }

    /**
     * Counts fragments held directly by the screen's support fragment manager that are instances
     * of type, subclasses included; child fragments nested inside them are not counted.
     */
    static long count(FragmentActivity screen, Class<?> type) {
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).count();
    }

    /** Checks whether the screen's tutorial dialog shows, and dismisses it with its okay button. */
    static void okay(FragmentActivity screen, boolean shows) {
        // The tutorial is looked up by the tag "Sample Fragment". It counts as shown only when
        // that fragment exists and its dialog is showing.
        DialogFragment tutorial = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Sample Fragment");
        assertEquals(shows, tutorial != null && tutorial.getDialog().isShowing());
        if (shows) {
            tutorial.getView().findViewById(R.id.okay).performClick();
            // After okay the dialog must be gone or hidden.
            assertFalse(tutorial.getDialog() != null && tutorial.getDialog().isShowing());
        }
    }
}
