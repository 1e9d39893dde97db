/*
 * Walks the app's side pages, each reached from the stations screen that Host.openStations brings
 * up: help and about from the drawer, announcements and the bazaar from the bottom navigation, car
 * mode, and the like control on a station's about tab. Web pages are checked by the URL their
 * WebView last loaded. The car-mode test also runs PlayerService by hand through runServices, so
 * that pausing and playing from car mode reach a real player.
 */
package com.sollenix.radioapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.share.widget.LikeView;
import com.sollenix.radioapp.activities.AnnouncementWebview;
import com.sollenix.radioapp.activities.BazaarActivity;
import com.sollenix.radioapp.activities.CarmodeActivity;
import com.sollenix.radioapp.activities.StationDetailActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.fragments.AboutFragment;
import com.sollenix.radioapp.fragments.AboutUsFragment;
import com.sollenix.radioapp.fragments.HelpFragment;
import com.sollenix.radioapp.fragments.StationsListFragment;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.service.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.sollenix.radioapp.Host.drawer;
import static com.sollenix.radioapp.Host.openStations;
import static com.sollenix.radioapp.Host.stationList;
import static com.sollenix.radioapp.Host.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from Host.start, so statics are fresh and every URL points at the local
 * backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest {

    /**
     * The player service kept across runServices calls until it stops itself.
     */
    private ServiceController<PlayerService> service;

    @Before
    public void reset() throws Exception {
        Host.start();
    }

    /**
     * The URL last loaded by the WebView with id webview inside the given view tree; no page is
     * really fetched.
     */
    private static String loaded(View page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void helpAndAboutShowTheirPagesFromTheDrawer() throws Exception {
        StationsActivity stations = openStations().get();
        // Drawer rows 9 and 10 open help and about. Each fragment is found as the top one of its
        // type, because the screen adds fragments rather than replacing them.
        drawer(stations, 9);
        assertEquals(NetworkConstants.RMS_RADIO_HELP, loaded(top(stations, HelpFragment.class).getView()));
        drawer(stations, 10);
        assertEquals(NetworkConstants.RMS_RADIO_ABOUT, loaded(top(stations, AboutFragment.class).getView()));
        // The about page also sets the screen's action-bar title.
        assertEquals("About", ((TextView) stations.findViewById(R.id.base_actionbar_tilte)).getText().toString());
    }

    @Test
    public void announcementsOpenFromTheBottomNavigation() throws Exception {
        StationsActivity stations = openStations().get();
        stations.findViewById(R.id.action_announcements).performClick();
        Intent next = shadowOf(stations).getNextStartedActivity();
        assertEquals(AnnouncementWebview.class.getName(), next.getComponent().getClassName());
        AnnouncementWebview page = Robolectric.buildActivity(AnnouncementWebview.class, next).setup().get();
        // The announcements activity loads ANNOUNCEMENTS_WEBVIEW_API, which Host.start sets to the
        // backend's /announcements.
        assertEquals(NetworkConstants.ANNOUNCEMENTS_WEBVIEW_API, loaded(page.getWindow().getDecorView()));
    }

    @Test
    public void bazaarListsTheServersItems() throws Exception {
        StationsActivity stations = openStations().get();
        // The action_camera item of the bottom navigation opens the bazaar.
        stations.findViewById(R.id.action_camera).performClick();
        Intent next = shadowOf(stations).getNextStartedActivity();
        BazaarActivity bazaar = Robolectric.buildActivity(BazaarActivity.class, next).setup().get();
        ListView list = bazaar.findViewById(R.id.list_bazaar);
        // The bazaar fetches its items off the main thread; the backend serves two.
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        Map<?, ?> first = (Map<?, ?>) list.getAdapter().getItem(0);
        assertEquals("Station sticker", first.get("title"));
        // An item's details combine its description, a newline, then the author and the date, as
        // the backend gives them.
        assertEquals("Printable station sticker.\nAmara Okello, 2024-04-25 10:00:00", first.get("details"));
    }

    /** Hands the intents the app started to PlayerService, as the system would. */
    private void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // A service that stopped itself is gone, so a new one is created for the next start,
            // as the system would create one.
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                service = Robolectric.buildService(PlayerService.class, next).create();
            }
            service.withIntent(next).startCommand(0, 1);
        }
    }

    private static boolean playing() {
        return PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying();
    }

    /** Lets the stream prepare (the player takes 50 ms of device time) until it plays. */
    private static void waitUntilPlaying() {
        // Host gives every source a 50 ms preparation, so each round moves the device clock 50 ms
        // to let it finish.
        Host.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return playing();
        });
    }

    @Test
    public void carModePausesAndPlaysTheStationThatPlays() throws Exception {
        StationsActivity stations = openStations().get();
        // A station plays, started as the player screen starts it.
        Intent init = new Intent(stations, PlayerService.class).setAction("com.sollenix.radioapp.init");
        init.putExtra("from", "stations");
        init.putExtra("station", StationsListFragment.listStations.get(0));
        init.putExtra("streamurl", StationsListFragment.listStations.get(0).getStream_url());
        stations.startService(init);
        runServices();
        waitUntilPlaying();

        // Drawer row 3 starts car mode, which must show the station that is playing.
        CarmodeActivity car = Robolectric.buildActivity(CarmodeActivity.class, drawer(stations, 3)).setup().get();
        assertEquals(StationsListFragment.listStations.get(0).getStation_name(),
                ((TextView) car.findViewById(R.id.tv_station_name)).getText().toString());

        car.findViewById(R.id.iv_pause).performClick();
        runServices();
        // A pause from car mode reaches the service as its pause action, which the service keeps
        // as its state.
        assertEquals("com.sollenix.radioapp.pause", PlayerService.mediaPlayerState);
        assertTrue(!playing());

        car.findViewById(R.id.iv_play).performClick();
        runServices();
        // Playing again from car mode records "carmode" as where the play came from.
        assertEquals("carmode", PlayerService._from);
        waitUntilPlaying();
    }

    @Test
    public void aboutTabShowsThePageLikeControl() throws Exception {
        StationsActivity stations = openStations().get();
        // Tapping the left part of the first row opens that station's detail screen.
        stationList(stations).getLayoutManager().findViewByPosition(0).findViewById(R.id.rel_left).performClick();
        StationDetailActivity detail = Robolectric.buildActivity(StationDetailActivity.class,
                shadowOf(stations).getNextStartedActivity()).setup().get();
        // A looper pass lets the detail screen add its fragments before the about tab is looked
        // up.
        Host.waitFor(() -> true);
        AboutUsFragment about = top(detail, AboutUsFragment.class);
        LikeView like = about.getView().findViewById(R.id.like_btn);
        assertTrue(like.isShown());
        like.performClick();
        // An OK result with request code 1 and no data goes straight to the fragment; the like
        // control has to stay shown after it.
        about.onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(like.isShown());
    }
}
