/*
 * Robolectric tests that drive the app's podcast screens from StationsActivity: browsing stations,
 * shows and paged episode lists in phone and tablet layouts, searching by title, presenter and
 * date, playing an episode through PlayerService, and downloading an episode and handling the
 * downloads list. Each step clicks real views. Each started activity is taken from Robolectric's
 * record by next, which checks its class and builds it from the same intent. Episode lists are
 * read through static listpodcast fields and awaited as they grow by pages of 20. PlayerService
 * starts are passed by runPlayer to one ServiceController kept in player, so playback state is
 * shared across the steps of a test.
 */
package com.sollenix.radioapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollenix.radioapp.activities.PodcastStationActivity;
import com.sollenix.radioapp.activities.PodcastsTabActivity;
import com.sollenix.radioapp.activities.SearchActivity;
import com.sollenix.radioapp.activities.StationDetailActivity;
import com.sollenix.radioapp.activities.StationShowPodcasts;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.activities.player.PodcastsPlayerActivity;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.fragments.AboutUsFragment;
import com.sollenix.radioapp.fragments.DownloadsFragment;
import com.sollenix.radioapp.fragments.PodcastFragment;
import com.sollenix.radioapp.fragments.PodcastsShowListFragment;
import com.sollenix.radioapp.fragments.PodcastsShowsPodcastsFragment;
import com.sollenix.radioapp.fragments.PodcastsStationListFragment;
import com.sollenix.radioapp.fragments.PodcastsStationShowFragment;
import com.sollenix.radioapp.service.DownloadIntentService;
import com.sollenix.radioapp.service.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static com.sollenix.radioapp.Host.drawer;
import static com.sollenix.radioapp.Host.openStations;
import static com.sollenix.radioapp.Host.stationList;
import static com.sollenix.radioapp.Host.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Podcasts: browse (J15), search (J16), play (J17), download and the downloads list (J18). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PodcastsTest {

    /**
     * Robolectric qualifiers for an extra-large screen 800dp wide and 1280dp tall; tests marked
     * with it expect the screens where shows sit beside episodes.
     */
    private static final String TABLET = "w800dp-h1280dp-xlarge";

    private Application app;
    private String base;
    /**
     * Null until runPlayer meets the first PlayerService start; JUnit makes a new test instance
     * per test, so each test creates the service at most once.
     */
    private ServiceController<PlayerService> player;

    @Before
    public void setUp() throws Exception {
        // The base URL is kept so the player test can compare the media player's data source with
        // the episode's audio address on this host.
        base = Host.start().baseUrl();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * A null fragment gives null instead of throwing, so the helper can be polled inside wait
     * conditions before the fragment is on top; rows treats null as not ready.
     */
    private static RecyclerView list(Fragment f, int id) {
        return f == null ? null : (RecyclerView) f.getView().findViewById(id);
    }

    /** The list holds that many rows and shows them (the app fills its lists off the main thread). */
    private static boolean rows(RecyclerView list, int count) {
        // The adapter count shows the data arrived; getChildCount above zero shows a layout pass
        // has bound at least one row, which clickRow and the screenshots need.
        return list != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
    }

    private static void clickRow(RecyclerView list, int position) {
        // Idling lets the pending layout pass bind view holders; without it
        // findViewHolderForAdapterPosition can return null for a list that was just filled.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric records started activities instead of launching them; this takes the next
        // one, so calls must follow the order in which the app starts screens.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent so its extras reach the new screen, then taken through
        // create, start and resume by setup.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void screenshot(Activity a, String name) throws Exception {
        // A full second of looper time lets pending loads and layout finish before the capture.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Host.screenshot(a, name);
    }

    /** Bottom navigation "Podcasts", Harbour FM, Harbour Morning: its first page of episodes. */
    private static RecyclerView phoneEpisodes(StationsActivity a) {
        a.findViewById(R.id.action_podcast).performClick();
        return stationShowEpisodes(a);
    }

    private static RecyclerView stationShowEpisodes(StationsActivity a) {
        // Each condition looks the fragment up again, since every tap replaces the top fragment; 3
        // stations, then 2 shows of the first one.
        Host.waitFor(() -> rows(list(top(a, PodcastsStationListFragment.class), R.id.mrecycler_channel), 3));
        clickRow(list(top(a, PodcastsStationListFragment.class), R.id.mrecycler_channel), 0);
        Host.waitFor(() -> rows(list(top(a, PodcastsShowListFragment.class), R.id.mrecycler_channel), 2));
        clickRow(list(top(a, PodcastsShowListFragment.class), R.id.mrecycler_channel), 0);
        // The list is static, so the size alone could match an earlier screen; the fragment check
        // ties it to the episode screen, and 20 is one full first page.
        Host.waitFor(() -> top(a, PodcastFragment.class) != null && PodcastFragment.listpodcast.size() == 20);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list(top(a, PodcastFragment.class), R.id.mrecycler_channel);
    }

    /** The screen's search icon, a title, then the search: the screen of its results. */
    private static <T extends Activity> T searchTitle(Activity from, String title, Class<T> type) {
        // The title is typed into SearchActivity and the results open as a new screen of the given
        // type, checked by next.
        from.findViewById(R.id.iv_top_search).performClick();
        SearchActivity search = next(from, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_showtitle)).setText(title);
        search.findViewById(R.id.btn_search).performClick();
        return next(search, type);
    }

    /** Harbour FM's tile, then the podcast button on its ABOUT tab. */
    private static StationDetailActivity aboutTab(StationsActivity a) {
        // The tap goes to rel_left inside the first station's row, not to the row view itself.
        stationList(a).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_left).performClick();
        StationDetailActivity detail = next(a, StationDetailActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // iv_podcast is reached through a static field of AboutUsFragment, so the second of idling
        // first lets the detail screen build that fragment.
        AboutUsFragment.iv_podcast.performClick();
        return detail;
    }

    @Test
    public void phoneDrawerLeadsFromStationToShowToEpisodesAndLoadsTheNextPage() throws Exception {
        StationsActivity a = openStations().get();
        // Enters podcasts through the drawer rather than through the bottom navigation that
        // phoneEpisodes uses.
        drawer(a, 2);
        RecyclerView episodes = stationShowEpisodes(a);
        screenshot(a, "j15-phone-episodes");

        // Reaching the last of the 20 rows makes the list ask for the next page.
        episodes.scrollToPosition(episodes.getAdapter().getItemCount() - 1);
        Host.waitFor(() -> PodcastFragment.listpodcast.size() == 40);
        // Index 22 lies in the second page (indexes 20 to 39), so a title there shows the new page
        // was added after the first.
        assertEquals("Harbour Morning - Episode 1", PodcastFragment.listpodcast.get(22).getPodcastTitle());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void tabletDrawerShowsStationsWithShowsThenEpisodesAndLoadsTheNextPage() throws Exception {
        StationsActivity a = openStations().get();
        drawer(a, 2);
        // The first station's podcast shows come up beside the stations.
        Host.waitFor(() -> rows(list(top(a, PodcastsStationShowFragment.class), R.id.mrecycler_channel_show), 2));
        screenshot(a, "j15-tablet-stations");
        // Row 1 is the second show, whose 3 episodes are fewer than one page.
        clickRow(list(top(a, PodcastsStationShowFragment.class), R.id.mrecycler_channel_show), 1);
        Host.waitFor(() -> top(a, PodcastsShowsPodcastsFragment.class) != null && PodcastsShowsPodcastsFragment.listpodcast.size() == 3);

        // Another show from the list beside the episodes, then the end of its first page.
        clickRow(list(top(a, PodcastsShowsPodcastsFragment.class), R.id.mrecycler_channel_show), 0);
        Host.waitFor(() -> PodcastsShowsPodcastsFragment.listpodcast.size() == 20);
        screenshot(a, "j15-tablet-episodes");
        // Position 19 is the last row of the first page; reaching it loads the second.
        list(top(a, PodcastsShowsPodcastsFragment.class), R.id.mrecycler_channel_podcasts).scrollToPosition(19);
        Host.waitFor(() -> PodcastsShowsPodcastsFragment.listpodcast.size() == 40);
        assertEquals("Harbour Morning - Episode 1", PodcastsShowsPodcastsFragment.listpodcast.get(22).getPodcastTitle());

        // The show first tapped, again: its episodes from the first page.
        clickRow(list(top(a, PodcastsShowsPodcastsFragment.class), R.id.mrecycler_channel_show), 1);
        // Back to 3, not 43: choosing a show replaces the list instead of adding to it.
        Host.waitFor(() -> PodcastsShowsPodcastsFragment.listpodcast.size() == 3);
    }

    /** The episode list's search button, a title or presenter, then the results. */
    private static StationsActivity search(StationsActivity from, String title, String presenter) {
        // The icon is reached through a static field, not through from; from only supplies the
        // recorded start of SearchActivity.
        StationsActivity.iv_search_image.performClick();
        SearchActivity search = next(from, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_showtitle)).setText(title);
        ((EditText) search.findViewById(R.id.et_searchpresenter)).setText(presenter);
        search.findViewById(R.id.btn_search).performClick();
        // Results open in a new StationsActivity, which the callers search again from.
        return next(search, StationsActivity.class);
    }

    /** Scrolls to the list's last row; returns when no page is loading. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The short idle lets the page load show its progress dialog before the wait; the wait
        // then needs some dialog to have been shown on this screen.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void phoneSearchLoadsEveryPageAndAnEmptyLastPageKeepsTheRows() throws Exception {
        StationsActivity a = openStations().get();
        // Opens the episode list first, because the search icon used by search belongs to it.
        phoneEpisodes(a);
        // Amara's 43 Harbour Morning episodes: three pages.
        StationsActivity r = search(a, "", "Amara");
        Host.waitFor(() -> top(r, PodcastFragment.class) != null && PodcastFragment.listpodcast.size() == 20);
        // 43 rows arrive in three loads: 20, then 40 after the first scroll, then 43 after the
        // second, the last page holding 3.
        scrollToEnd(list(top(r, PodcastFragment.class), R.id.mrecycler_channel));
        Host.waitFor(() -> PodcastFragment.listpodcast.size() == 40);
        scrollToEnd(list(top(r, PodcastFragment.class), R.id.mrecycler_channel));
        Host.waitFor(() -> PodcastFragment.listpodcast.size() == 43);
        // Its 20 archive episodes: the page after them is empty.
        StationsActivity s = search(r, "Archive", "");
        Host.waitFor(() -> top(s, PodcastFragment.class) != null && PodcastFragment.listpodcast.size() == 20);
        // Scrolling past the 20 asks for a second page, which comes back empty.
        scrollToEnd(list(top(s, PodcastFragment.class), R.id.mrecycler_channel));
        // The error text stays hidden: an empty page after full ones keeps the rows already
        // listed.
        assertFalse(top(s, PodcastFragment.class).getView().findViewById(R.id.error_text).isShown());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void tabletSearchLoadsEveryPageAndAnEmptyLastPageKeepsTheRows() throws Exception {
        StationsActivity a = openStations().get();
        drawer(a, 2);
        Host.waitFor(() -> rows(list(top(a, PodcastsStationShowFragment.class), R.id.mrecycler_channel_show), 2));
        // Row 0 is the show whose first page holds 20 episodes.
        clickRow(list(top(a, PodcastsStationShowFragment.class), R.id.mrecycler_channel_show), 0);
        Host.waitFor(() -> top(a, PodcastsShowsPodcastsFragment.class) != null && PodcastsShowsPodcastsFragment.listpodcast.size() == 20);
        StationsActivity r = search(a, "", "Amara");
        Host.waitFor(() -> top(r, PodcastsShowsPodcastsFragment.class) != null && PodcastsShowsPodcastsFragment.listpodcast.size() == 20);
        scrollToEnd(list(top(r, PodcastsShowsPodcastsFragment.class), R.id.mrecycler_channel_podcasts));
        Host.waitFor(() -> PodcastsShowsPodcastsFragment.listpodcast.size() == 40);
        scrollToEnd(list(top(r, PodcastsShowsPodcastsFragment.class), R.id.mrecycler_channel_podcasts));
        Host.waitFor(() -> PodcastsShowsPodcastsFragment.listpodcast.size() == 43);
        StationsActivity s = search(r, "Archive", "");
        Host.waitFor(() -> top(s, PodcastsShowsPodcastsFragment.class) != null && PodcastsShowsPodcastsFragment.listpodcast.size() == 20);
        scrollToEnd(list(top(s, PodcastsShowsPodcastsFragment.class), R.id.mrecycler_channel_podcasts));
        // Still 20 after the empty page: no row was cleared or added.
        assertEquals(20, PodcastsShowsPodcastsFragment.listpodcast.size());
    }

    @Test
    public void phoneAboutTabLeadsToTheStationsShowsThenEpisodesAndLoadsTheNextPage() throws Exception {
        StationsActivity a = openStations().get();
        // Offline, with no shows stored: no spinner left, the empty text instead.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network state can be restored once the offline case is checked.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is what the app reads as being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        StationDetailActivity detail = aboutTab(a);
        StationShowPodcasts offline = next(detail, StationShowPodcasts.class);
        Host.waitFor(Host::settled);
        // Checks that the loading dialog was closed even though nothing could be fetched.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(offline.findViewById(R.id.txt_error).isShown());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Tapped again from the same detail screen, now online, to open a fresh list of shows.
        AboutUsFragment.iv_podcast.performClick();
        StationShowPodcasts shows = next(detail, StationShowPodcasts.class);
        RecyclerView showList = shows.findViewById(R.id.mrecycler_channel);
        Host.waitFor(() -> rows(showList, 2));
        clickRow(showList, 0);
        PodcastStationActivity episodes = next(shows, PodcastStationActivity.class);
        Host.waitFor(() -> PodcastStationActivity.listpodcast.size() == 20);
        screenshot(episodes, "j15-about-episodes");
        RecyclerView episodeList = episodes.findViewById(R.id.mrecycler_channel);
        episodeList.scrollToPosition(episodeList.getAdapter().getItemCount() - 1);
        Host.waitFor(() -> PodcastStationActivity.listpodcast.size() == 40);
        // A second scroll to the new end loads the last, partial page: 40 becomes 43.
        episodeList.scrollToPosition(episodeList.getAdapter().getItemCount() - 1);
        Host.waitFor(() -> PodcastStationActivity.listpodcast.size() == 43);
        // A download hands the service a receiver for its errors.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The download is only handed to the service with storage permission granted and a
        // logged-in session, so both are set before the tap.
        AppSession.getInstance().setisLoginStatus(true);
        Host.row(episodeList, 0).findViewById(R.id.iv_download).performClick();
        // Only the presence of the receiver extra is checked; the service is not run here.
        assertNotNull(shadowOf(app).getNextStartedService().getParcelableExtra("receiver"));

        // Exactly 20 matches: the empty page after them leaves no "No podcasts found".
        PodcastStationActivity found = searchTitle(episodes, "Archive", PodcastStationActivity.class);
        Host.waitFor(() -> PodcastStationActivity.listpodcast.size() == 20);
        RecyclerView foundList = found.findViewById(R.id.mrecycler_channel);
        // Scrolling to the end of exactly 20 matches asks for a page that comes back empty.
        foundList.scrollToPosition(foundList.getAdapter().getItemCount() - 1);
        Host.waitFor(Host::settled);
        assertFalse(found.findViewById(R.id.error_text).isShown());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void tabletAboutTabShowsTheFirstShowsEpisodesAndLoadsTheNextPage() throws Exception {
        StationsActivity a = openStations().get();
        StationDetailActivity detail = aboutTab(a);
        next(detail, PodcastsTabActivity.class);
        // Waits until loading has settled too, so the second open below starts with the shows
        // already stored.
        Host.waitFor(() -> PodcastsTabActivity.listpodcast.size() == 20 && Host.settled());
        // Opened again, its shows stored: the first page is listed once.
        AboutUsFragment.iv_podcast.performClick();
        PodcastsTabActivity tab = next(detail, PodcastsTabActivity.class);
        Host.waitFor(Host::settled);
        // 20, not 40: stored shows do not make the first page get listed twice.
        assertEquals(20, PodcastsTabActivity.listpodcast.size());
        screenshot(tab, "j15-tablet-about");
        ((RecyclerView) tab.findViewById(R.id.mrecycler_channel_podcasts)).scrollToPosition(19);
        Host.waitFor(() -> PodcastsTabActivity.listpodcast.size() == 40);
        ((RecyclerView) tab.findViewById(R.id.mrecycler_channel_podcasts)).scrollToPosition(39);
        Host.waitFor(() -> PodcastsTabActivity.listpodcast.size() == 43);

        // Exactly 20 matches: the empty page after them keeps them. Then another show: its first page.
        PodcastsTabActivity found = searchTitle(tab, "Archive", PodcastsTabActivity.class);
        Host.waitFor(() -> PodcastsTabActivity.listpodcast.size() == 20 && Host.settled());
        ((RecyclerView) found.findViewById(R.id.mrecycler_channel_podcasts)).scrollToPosition(19);
        Host.waitFor(Host::settled);
        // Unchanged at 20 after the empty page: the matches are kept.
        assertEquals(20, PodcastsTabActivity.listpodcast.size());
        clickRow(found.findViewById(R.id.mrecycler_channel_show), 1);
        Host.waitFor(Host::settled);
        // 3 is the second show's full episode list, replacing the search results.
        assertEquals(3, PodcastsTabActivity.listpodcast.size());
    }

    @Test
    public void searchByTitlePresenterAndDateShowsTheMatchesOnTheEpisodeList() throws Exception {
        StationsActivity a = openStations().get();
        phoneEpisodes(a);
        StationsActivity.iv_search_image.performClick();
        SearchActivity search = next(a, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_showtitle)).setText("Episode 2");
        ((EditText) search.findViewById(R.id.et_searchpresenter)).setText("Ben");
        // Tapping the date field opens a DatePickerDialog, read back as the latest dialog.
        search.findViewById(R.id.et_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so the month index set here appears one higher in the
        // field's text.
        picker.updateDate(2024, 3, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler writes the field through the main looper, so it is idled
        // before the text is read.
        ShadowLooper.idleMainLooper();
        // Year, month and day are joined by dashes with no zero padding, and the month is one
        // above the picker's index.
        assertEquals("2024-4-2", ((TextView) search.findViewById(R.id.et_date)).getText().toString());
        screenshot(search, "j16-search");
        search.findViewById(R.id.btn_search).performClick();

        StationsActivity results = next(search, StationsActivity.class);
        // All three criteria together leave one match, so the list holds a single row.
        Host.waitFor(() -> top(results, PodcastFragment.class) != null && PodcastFragment.listpodcast.size() == 1);
        assertEquals("Harbour Morning - Episode 2", PodcastFragment.listpodcast.get(0).getPodcastTitle());
        // The toolbar title is built from the title criterion only.
        assertEquals("Results for Episode 2", StationsActivity.base_toolbar_title.getText().toString());
        screenshot(results, "j16-results");
    }

    /** Hands the app's starts of PlayerService to it, as the system does. */
    private void runPlayer() {
        Intent next;
        // getNextStartedService removes each intent it returns, so the loop drains every recorded
        // start; starts of other services are dropped.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(PlayerService.class.getName())) {
                if (player == null) {
                    // Created once; later starts go to the same service, so play, pause and mute
                    // act on one media player.
                    player = Robolectric.buildService(PlayerService.class, next).create();
                }
                // Each start is delivered with flags 0 and start id 1.
                player.withIntent(next).startCommand(0, 1);
            }
        }
        // Lets the messages posted by the service run before callers read its state.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private void waitPlaying(boolean on) {
        Host.waitFor(() -> {
            // runPlayer runs inside every check, so starts sent after a click reach the service
            // while waiting; true once the static media player exists and its playing state equals
            // on.
            runPlayer();
            return PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying() == on;
        });
    }

    private static int icon(View image) {
        // Robolectric records the resource a drawable was created from; comparing those ids tells
        // which icon the view shows.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playerPlaysAnEpisodeSeeksPausesAndCloses() throws Exception {
        StationsActivity a = openStations().get();
        phoneEpisodes(a).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play_btton).performClick();
        // The controller is kept, not just the activity, so the player screen can be taken through
        // pause, stop and resume later.
        ActivityController<PodcastsPlayerActivity> controller =
                Robolectric.buildActivity(PodcastsPlayerActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        PodcastsPlayerActivity screen = controller.get();
        waitPlaying(true);
        // The episode streams from the audio path on the host's base URL.
        assertEquals(DataSource.toDataSource(base + "/audio/podcast/3023"),
                shadowOf(PlayerService.mediaPlayer).getDataSource());
        // While playing, the play button shows the pause icon.
        assertEquals(R.drawable.pause1, icon(screen.findViewById(R.id.imageView12)));

        // Muted, the episode stays silent when the user leaves the player and comes back.
        View mute = screen.findViewById(R.id.im_record);
        mute.performClick();
        // Leaving and returning are simulated on the same instance; the mute must come back with
        // it.
        controller.pause().stop().restart().resume();
        assertEquals(0f, shadowOf(PlayerService.mediaPlayer).getLeftVolume(), 0f);
        // While muted, the mute view offers the unmute icon.
        assertEquals(R.drawable.unmute_, icon(mute));
        mute.performClick();
        // A second tap restores full volume.
        assertEquals(1f, shadowOf(PlayerService.mediaPlayer).getLeftVolume(), 0f);

        // Drag the seek bar's thumb to its middle: 15 s into the 30 s episode.
        SeekBar bar = screen.findViewById(R.id.seek_bar);
        // The bar's maximum is the episode length in milliseconds: 30 s is 30000.
        assertEquals(30000, bar.getMax());
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() / 2f, y = bar.getHeight() / 2f;
        // The press lands 20 px left of the middle and the move then brings it to the middle, so
        // the released position sets the progress.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 20, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Half of 30000 is 15000; the 1500 margin allows for the track's padding, which puts the
        // true middle of the bar slightly off the middle of the progress range.
        assertEquals(15000, PlayerService.mediaPlayer.getCurrentPosition(), 1500);
        screenshot(screen, "j17-player");

        // The same button now pauses, through the service.
        screen.findViewById(R.id.imageView12).performClick();
        waitPlaying(false);
        assertEquals(R.drawable.play, icon(screen.findViewById(R.id.imageView12)));
        // The service's pause reaches the screen too: the live indicator stops.
        assertEquals(R.drawable.ic_equalizer1_white_36dp,
                shadowOf(PodcastsPlayerActivity.imLive.getBackground()).getCreatedFromResId());

        // The close button finishes the player screen.
        screen.findViewById(R.id.imageView1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void episodeOfAStationNotActiveDoesNotPlay() {
        StationsActivity a = openStations().get();
        RecyclerView episodes = phoneEpisodes(a);
        // The episodes' station is marked not active: the player sends the user back and plays nothing.
        PodcastFragment.objStation.setIsActive("NO");
        episodes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play_btton).performClick();
        PodcastsPlayerActivity screen = next(a, PodcastsPlayerActivity.class);
        assertTrue(screen.isFinishing());
        Host.waitFor(Host::settled);
        // The player is expected to start StationsActivity as it finishes.
        assertEquals(StationsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Nothing was handed to any service, so no playback began.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void downloadedEpisodeIsListedFromItsNotificationThenPlaysAndIsDeleted() throws Exception {
        // Set before the screens open, since the download tap checks both permission and login.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppSession.getInstance().setisLoginStatus(true);
        StationsActivity a = openStations().get();
        // The row's download button: hidden in this build, its listener is what it would run.
        phoneEpisodes(a).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_download).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadIntentService.class.getName(), download.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the download service is created
        // and given its start here.
        Robolectric.buildService(DownloadIntentService.class, download).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification done = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Download Completed", done.extras.getString(Notification.EXTRA_TITLE));
        // The file is named after the episode's title and lies in the podcasts folder under the
        // public Music directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                "podcasts/Harbour Morning - Episode 23.mp3");
        // A length above zero shows the audio was written, not only the file created.
        assertTrue(file.length() > 0);

        // Tapping the notification opens the downloads list.
        Intent[] opened = shadowOf(done.contentIntent).getSavedIntents();
        // A notification can carry a stack of intents; the last one is the screen shown on top,
        // here the downloads list.
        Intent tap = opened[opened.length - 1];
        StationsActivity b = Robolectric.buildActivity(StationsActivity.class, tap).setup().get();
        Host.waitFor(() -> rows(list(top(b, DownloadsFragment.class), R.id.mrecycler_channel), 1));
        RecyclerView downloads = list(top(b, DownloadsFragment.class), R.id.mrecycler_channel);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View row = downloads.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the file's full name, extension included.
        assertEquals(file.getName(), ((TextView) row.findViewById(R.id.tv_programname)).getText().toString());
        screenshot(b, "j18-downloads");

        row.findViewById(R.id.iv_play).performClick();
        waitPlaying(true);
        // Playback uses the local file's path, not a URL.
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(PlayerService.mediaPlayer).getDataSource());
        // Bound again, as on a return to the list, the playing row still offers stop.
        downloads.getAdapter().notifyItemChanged(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(downloads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_stop).isShown());

        row.findViewById(R.id.iv_delete_show).performClick();
        // Deletion happens only after the confirm dialog's OK button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(file.exists());
        // The file and its row both go: the adapter is left empty.
        assertEquals(0, downloads.getAdapter().getItemCount());
    }

    @Test
    public void downloadsAreListedOnceReadPermissionIsGranted() throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "podcasts/Episode 1.mp3");
        // The folder is made first, since createNewFile does not make parent directories.
        file.getParentFile().mkdirs();
        // True only if the file did not exist before, so the list should find exactly this one.
        assertTrue(file.createNewFile());
        StationsActivity a = Robolectric.buildActivity(StationsActivity.class,
                new Intent(app, StationsActivity.class).putExtra("from", "podcasts")).setup().get();
        // The list asks for read permission; the user grants it.
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        assertEquals(read[0], shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(read);
        // Robolectric does not answer permission requests itself, so the grant is delivered to the
        // activity by hand.
        a.onRequestPermissionsResult(1, read, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView downloads = list(top(a, DownloadsFragment.class), R.id.mrecycler_channel);
        // The adapter stays null until the granted permission lets the list load, so it is checked
        // before rows.
        Host.waitFor(() -> downloads.getAdapter() != null && rows(downloads, 1));
    }
}
