/*
 * Robolectric tests of station favourites, each starting from Host.start(). liked() reads the
 * station_id column of the like table, so every tap on a heart is checked against the stored rows
 * rather than the icon. Services are not started by Robolectric; runService drains the queued
 * intents and feeds each PlayerService one to a single controller, so PlayerActivity's commands
 * reach a running service. adRowsHideNoItem checks ad placement on twelve list adapters at once.
 */
package com.sollenix.radioapp;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sollenix.radioapp.activities.StationDetailActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.adapter.DownloadsAdapter;
import com.sollenix.radioapp.adapter.FavPresenterAdapter;
import com.sollenix.radioapp.adapter.FavShowsAdapter;
import com.sollenix.radioapp.adapter.FavStationsAdapter;
import com.sollenix.radioapp.adapter.MessageListAdapter;
import com.sollenix.radioapp.adapter.NotificationAdapter;
import com.sollenix.radioapp.adapter.PodcastAdapter;
import com.sollenix.radioapp.adapter.PodcastsShowsListAdapter;
import com.sollenix.radioapp.adapter.PodcastsStationListAdapter;
import com.sollenix.radioapp.adapter.RecordedDetailAdapter;
import com.sollenix.radioapp.adapter.RecordedShowsAdapter;
import com.sollenix.radioapp.adapter.RecordingsAdapter;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.fragments.AboutUsFragment;
import com.sollenix.radioapp.fragments.FavStationsFragment;
import com.sollenix.radioapp.service.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.sollenix.radioapp.Host.openStations;
import static com.sollenix.radioapp.Host.row;
import static com.sollenix.radioapp.Host.stationList;
import static com.sollenix.radioapp.Host.top;
import static com.sollenix.radioapp.StationsTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourite stations: from the ABOUT tab and the player (J7), and their list (J8). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouritesTest {

    /**
     * The application whose started-service queue runService drains.
     */
    Application app;
    /**
     * Null until the first PlayerService intent; JUnit makes a new test instance per test, so each
     * test starts without one.
     */
    ServiceController<PlayerService> service;

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Hands the started PlayerService commands to the one running service, as the system does. */
    void runService() {
        Intent i;
        // getNextStartedService removes each intent it returns, so each command is handled once;
        // intents for other services are taken off the queue without running.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (i.getComponent().getClassName().equals(PlayerService.class.getName())) {
                // Created once and then reused, so later commands reach the same service instance.
                service = service != null ? service : Robolectric.buildService(PlayerService.class, i).create();
                // Flags and start id are both 0.
                service.withIntent(i).startCommand(0, 0);
            }
        }
    }

    static List<String> liked() {
        // An empty list means no station is liked.
        return stored(ORTables.getInstance().TBL_STATION_LIKE_URI, "station_id");
    }

    @Test
    public void j7FavouriteFromTheAboutTab() throws Exception {
        StationsActivity stations = openStations().get();
        // The left part of the first tile opens its detail screen.
        row(stationList(stations), 0).findViewById(R.id.rel_left).performClick();
        StationDetailActivity detail = Robolectric.buildActivity(StationDetailActivity.class,
                shadowOf(stations).getNextStartedActivity()).setup().get();
        // The heart on the ABOUT tab's fragment.
        View heart = top(detail, AboutUsFragment.class).getView().findViewById(R.id.iv_favourite);
        heart.performClick();
        // One tap stores station "1" in the like table and marks the first stations row as
        // favourite with "1".
        assertEquals(List.of("1"), liked());
        assertEquals("1", stored(ORTables.getInstance().TBL_STATIONS_URI, "is_favourite").get(0));
        // A second tap on the same heart removes the like.
        heart.performClick();
        assertEquals(List.of(), liked());
    }

    @Test
    public void j7FavouriteFromThePlayer() throws Exception {
        StationsActivity stations = openStations().get();
        // Liked on its tile, the station gets a play button there.
        row(stationList(stations), 0).findViewById(R.id.iv_left_add_fav).performClick();
        // The like is stored after the tap, so the test waits for one row.
        Host.waitFor(() -> liked().size() == 1);
        // The same icon, now showing play, starts PlayerActivity.
        row(stationList(stations), 0).findViewById(R.id.iv_left_add_fav).performClick();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(stations).getNextStartedActivity()).setup().get();
        // Waits until the player has asked for PlayerService before delivering the command.
        Host.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        runService();
        // Unliked and liked again in the player, the ABOUT tab never opened.
        View heart = player.findViewById(R.id.imageView10);
        // Both taps act on the like the tile already stored.
        heart.performClick();
        assertEquals(List.of(), liked());
        heart.performClick();
        assertEquals(List.of("1"), liked());
    }

    @Test
    public void j8FavouritesListPlayPauseAndRemove() throws Exception {
        StationsActivity stations = openStations().get();
        // The right tile of the first row; the checks below show it is station "2", Valley Radio.
        row(stationList(stations), 0).findViewById(R.id.iv_right_favourite).performClick();
        Host.waitFor(() -> liked().size() == 1);
        // Drawer row 4 shows the favourites fragment; the returned intent is not used.
        Host.drawer(stations, 4);
        FavStationsFragment favourites = top(stations, FavStationsFragment.class);
        RecyclerView rows = favourites.getView().findViewById(R.id.mrecycler_channel);
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View row = row(rows, 0);
        assertEquals("Valley Radio", ((TextView) row.findViewById(R.id.tv_fmname)).getText().toString());
        // The like count on the row, shown as "0" here.
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_likecount)).getText().toString());
        Host.screenshot(stations, "j8-favourites");

        // Play on a favourites row starts PlayerActivity, which in turn asks for the service.
        row.findViewById(R.id.iv_play).performClick();
        Intent play = shadowOf(stations).getNextStartedActivity();
        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        Host.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        runService();
        // Each poll moves the main looper on by 100 ms so the player can prepare and start.
        Host.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying();
        });
        // The service plays the station that was liked, not station "1".
        assertEquals("2", PlayerService.STATION_ID);

        // Stop queues a service command, which runService delivers before the check.
        row.findViewById(R.id.iv_stop).performClick();
        runService();
        assertFalse(PlayerService.mediaPlayer.isPlaying());

        row.findViewById(R.id.iv_removefromfav).performClick();
        // The removal happens only after the dialog is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(List.of(), liked());
        // The row leaves the list and the error text is shown in its place.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(favourites.getView().findViewById(R.id.error_text).isShown());
    }

    /** Lists with ad rows (the favourites and every other such list): an ad after every five items, none hidden. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void adRowsHideNoItem() {
        // One raw list shared by all twelve adapters, so each add grows every adapter's data. The
        // items are null, so view types must depend on position alone.
        List items = new ArrayList();
        List<RecyclerView.Adapter> adapters = List.of(new FavStationsAdapter(app, items, null),
                new FavShowsAdapter(app, items, null), new FavPresenterAdapter(app, items, null),
                new MessageListAdapter(app, items), new NotificationAdapter(app, items),
                new PodcastAdapter(app, items, null),
                new PodcastsShowsListAdapter(app, items), new PodcastsStationListAdapter(app, items),
                new RecordedDetailAdapter(app, items), new RecordedShowsAdapter(app, items),
                new DownloadsAdapter(app, null, items), new RecordingsAdapter(app, items));
        // Grows the list from 1 to 40 items, checking every adapter at each size.
        for (int n = 1; n <= 40; n++) {
            items.add(null);
            for (RecyclerView.Adapter a : adapters) {
                // Position 5 is taken as the ad type: five items come first, then an ad.
                int ad = a.getItemViewType(5);
                int shown = 0;
                for (int p = 0; p < a.getItemCount(); p++) {
                    // Counts the rows that are not ads. Example: with n = 10 the rows are items
                    // 0–4, the ad at 5 and items 6–10, which gives 11 rows and 10 shown.
                    shown += a.getItemViewType(p) == ad ? 0 : 1;
                }
                assertEquals(a.getClass().getSimpleName() + " with " + n, n, shown);
                // The list never ends on an ad, so n = 5 gives exactly 5 rows and no ad.
                assertTrue(a.getItemViewType(a.getItemCount() - 1) != ad);
            }
        }
    }
}
