/*
 * Robolectric tests that open the first station's Presenters tab (tab 2), open a presenter's page,
 * follow its podcast and message links, mark favourite presenters and count how often the
 * presenters are fetched. They use ShowsTest's static helpers: stationPage fills ShowsTest.home
 * and ShowsTest.page, and open, back and the drawer step rely on those fields, so each test calls
 * stationPage first. Screenshots are taken only after the main looper has been idled or a view has
 * been awaited.
 */
package com.sollenix.radioapp;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sollenix.radioapp.activities.LoginActivity;
import com.sollenix.radioapp.activities.PodcastStationActivity;
import com.sollenix.radioapp.activities.PresenterDetailActivity;
import com.sollenix.radioapp.activities.SendMessageActivity;
import com.sollenix.radioapp.activities.StationDetailActivity;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.database.ORTables;
import com.sollenix.radioapp.fragments.FavPresentersFragment;
import com.sollenix.radioapp.fragments.PresentersFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.sollenix.radioapp.ShowsTest.back;
import static com.sollenix.radioapp.ShowsTest.confirm;
import static com.sollenix.radioapp.ShowsTest.home;
import static com.sollenix.radioapp.ShowsTest.icon;
import static com.sollenix.radioapp.ShowsTest.list;
import static com.sollenix.radioapp.ShowsTest.open;
import static com.sollenix.radioapp.ShowsTest.stationPage;
import static com.sollenix.radioapp.ShowsTest.text;
import static com.sollenix.radioapp.StationsTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12-J13: a station's presenters, a presenter's page with its links, favourite presenters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PresentersTest {

    @Before
    public void reset() throws Exception {
        // Runs before every test; the helpers' static home and page fields are not reset here but
        // are set again by each stationPage call.
        Host.start();
    }

    @Test
    public void stationPresentersAndAPresentersPageWithItsPodcastsAndMessageLinks() throws Exception {
        StationDetailActivity station = stationPage(2);
        // Waits until the Presenters list reports exactly 3 adapter items and has at least one row
        // laid out, so getChildAt(0) is safe to use.
        RecyclerView presenters = list(station, PresentersFragment.class, 3);
        // Runs main-looper work posted within the next second so rows are bound before the
        // screenshot.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Host.screenshot(station, "j12-presenters");
        assertEquals("Amara Okello", text(presenters.getChildAt(0), R.id.tv_show_name));

        // Taps the row, then pauses and stops the station page, checks that the started intent
        // targets PresenterDetailActivity and builds that screen from it.
        PresenterDetailActivity presenter = open(presenters.getChildAt(0), PresenterDetailActivity.class);
        // The presenter's image counts as loaded once the view holds any drawable.
        Host.waitFor(() -> ((ImageView) presenter.findViewById(R.id.iv_presenter_image)).getDrawable() != null);
        Host.screenshot(presenter, "j12-presenter");
        View screen = presenter.getWindow().getDecorView();
        assertEquals("Amara Okello", text(screen, R.id.tv_show_name));
        assertEquals("Morning host and news reader.", text(screen, R.id.tv_description));

        presenter.findViewById(R.id.iv_top).performClick();
        // Robolectric does not launch started activities, so the podcasts screen is built by hand
        // from the intent the presenter page started.
        PodcastStationActivity podcasts = Robolectric.buildActivity(PodcastStationActivity.class,
                shadowOf(presenter).getNextStartedActivity()).setup().get();
        RecyclerView episodes = podcasts.findViewById(R.id.mrecycler_channel);
        Host.waitFor(() -> episodes.getChildCount() > 0);
        Host.screenshot(podcasts, "j12-presenter-podcasts");
        // Each episode title starts with one of the presenter's two shows followed by " - ".
        assertTrue(text(episodes.getChildAt(0), R.id.tv_showtitle).matches("(Harbour Morning|Saturday Sea Shanties) - .*"));

        presenter.findViewById(R.id.iv_send_message).performClick();
        // While logged out the message button opens a dialog, and pressing its OK starts
        // LoginActivity carrying the presenter id 101.
        confirm();
        Intent login = shadowOf(presenter).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("101", login.getStringExtra("presenterId"));
        // Setting the session's login flag directly makes the second tap start
        // SendMessageActivity, with no dialog to confirm.
        AppSession.getInstance().setisLoginStatus(true);
        presenter.findViewById(R.id.iv_send_message).performClick();
        Intent message = shadowOf(presenter).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), message.getComponent().getClassName());
        // The station, show and presenter ids are joined into one string; a presenter page sends
        // show id "0".
        assertEquals("1/0/101", message.getStringExtra("stationId") + "/" + message.getStringExtra("showId")
                + "/" + message.getStringExtra("presenterId"));
    }

    @Test
    public void favouritePresentersFromTheGridAndAPresentersPageThenRemoveOne() throws Exception {
        StationDetailActivity station = stationPage(2);
        RecyclerView presenters = list(station, PresentersFragment.class, 3);
        // The first presenter is liked from its grid row, the second from its own page.
        presenters.getChildAt(0).findViewById(R.id.iv_favourite_presenter).performClick();
        PresenterDetailActivity presenter = open(presenters.getChildAt(1), PresenterDetailActivity.class);
        presenter.findViewById(R.id.iv_like_presenter).performClick();
        back(presenter);
        // After back the station page has resumed, and the second row shows the pressed thumb, so
        // the grid reflects a like made on another screen.
        assertEquals(R.drawable.thumbsup_pressed_white, icon(presenters.getChildAt(1), R.id.iv_favourite_presenter));

        // Drawer entry 6 on home leads to the favourite presenters list awaited next.
        Host.drawer(home, 6);
        // Exactly 2 favourites: one from the grid and one from the presenter's page.
        RecyclerView favourites = list(home, FavPresentersFragment.class, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Host.screenshot(home, "j13-favourite-presenters");
        assertEquals("Amara Okello", text(favourites.getChildAt(0), R.id.tv_rjname));
        assertEquals("Ben Carter", text(favourites.getChildAt(1), R.id.tv_rjname));
        favourites.getChildAt(0).findViewById(R.id.iv_addtofav).performClick();
        confirm();
        // Removing the first favourite, Amara Okello (id 101), leaves Ben Carter, id 102, as the
        // only stored like.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals(List.of("102"), stored(ORTables.getInstance().TBL_PRESENTER_LIKE_URI, "presenter_id"));
    }

    @Test
    public void presentersTabFetchesThePresentersOnce() throws Exception {
        StationDetailActivity station = stationPage(2);
        list(station, PresentersFragment.class, 3);
        // Host.waitFor polls until two seconds of wall-clock time have passed, giving any repeated
        // fetch time to log.
        long end = System.currentTimeMillis() + 2000;
        Host.waitFor(() -> System.currentTimeMillis() > end);
        // Counts the PresentersFragment log lines that begin with "insertAllDetailsInDB"; exactly
        // one means opening the tab fetched the presenters once.
        assertEquals(1, ShadowLog.getLogsForTag("PresentersFragment").stream()
                .filter(l -> l.msg.startsWith("insertAllDetailsInDB")).count());
    }
}
