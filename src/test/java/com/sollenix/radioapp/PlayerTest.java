/*
 * Tests the live player end to end on the host: starting a station from the list, mute, pause,
 * reconnecting, reopening it, and driving it from the notification, the home-screen widget and
 * share. Activities and the service are stepped by hand. openFromList builds the player from what
 * the list started, closePlayer replays the lifecycle order the system uses, and runServices hands
 * every queued PlayerService start to one service controller. Tests then read the service's static
 * player and state, and the views the notification and the widget render. waitPlaying is the sync
 * point that turns queued starts and device time into a settled play state.
 */
package com.sollenix.radioapp;

import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollenix.radioapp.activities.SplashActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.appwidget.AppWidgetProvider;
import com.sollenix.radioapp.fragments.StationsListFragment;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.service.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live player: list → player, notification, widget, share (J4, J5, J34, J28). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerTest {

    /**
     * Fields are shared by the helpers within one test; Robolectric gives each test a new
     * instance, so nothing carries over between tests.
     */
    Application app;
    String base;
    ActivityController<StationsActivity> stations;
    ActivityController<PlayerActivity> player;
    /**
     * Null until the first PlayerService start; replaced when the service has stopped itself.
     */
    ServiceController<PlayerService> service;

    @Before
    public void setUp() throws Exception {
        // The base URL makes the expected stream sources, such as base + "/audio/live/1".
        base = Host.start().baseUrl();
        app = RuntimeEnvironment.getApplication();
    }

    /** Likes the first station of the list, then taps its play button: the player opens and plays. */
    PlayerActivity playFromList() {
        // The first station of the list is Harbour FM, station "1".
        stations = Host.openStations();
        openFromList(R.id.iv_left_add_fav);
        waitPlaying(true);
        return player.get();
    }

    /** Likes a station of the list's first row by that button, then taps the button again: the player opens. */
    void openFromList(int button) {
        // The first tap likes the station and the second opens the player. A looper pass after
        // each lets the click's work and its storing finish before the next step.
        for (int tap = 0; tap < 2; tap++) {
            Host.row(Host.stationList(stations.get()), 0).findViewById(button).performClick();
            Host.waitFor(() -> true);
        }
        // The list is paused and stopped as it would be when the player covers it; the player is
        // then built from the intent the list started.
        stations.pause().stop();
        player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(stations.get()).getNextStartedActivity()).setup();
    }

    /** The player screen closes and the list comes back to the front. */
    void closePlayer() {
        // imageView1 is the player's close button, and it must finish the screen.
        player.get().findViewById(R.id.imageView1).performClick();
        assertTrue(player.get().isFinishing());
        // Lifecycle in the system's order for going back: the player pauses, the list restarts and
        // resumes, then the player stops and is destroyed.
        player.pause();
        stations.restart().resume();
        player.stop().destroy();
    }

    /** Hands the app's service starts to PlayerService, as the system does, and runs its player. */
    void runServices() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // Starts for any other service are taken off the queue and dropped, so they cannot
            // block the loop.
            if (!next.getComponent().getClassName().equals(PlayerService.class.getName())) {
                continue;
            }
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                service = Robolectric.buildService(PlayerService.class, next).create();
            }
            service.withIntent(next).startCommand(0, 1);
        }
        // 100 ms of device time lets what the service posted run, such as a media player's
        // preparation.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static boolean playing() {
        return PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying();
    }

    /**
     * Loops until playback matches on. The extra runServices afterwards handles any starts that
     * the change itself queued, so later checks see a settled state.
     */
    void waitPlaying(boolean on) {
        Host.waitFor(() -> {
            runServices();
            return playing() == on;
        });
        runServices();
    }

    /**
     * The resource id the image's drawable was made from, compared below with R.drawable ids.
     */
    static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * The same, for a view's background drawable.
     */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The player notification as the status bar shows it. */
    View notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Renders the first posted notification's small layout, so its buttons can be clicked like
        // the status bar's.
        return shadowOf(nm).getAllNotifications().get(0).contentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void playsLiveStationFromList() throws Exception {
        PlayerActivity p = playFromList();
        assertEquals("Harbour FM", PlayerService.objStation.getStation_name());
        // The player opened the stream URL the backend serves for station 1.
        assertEquals(DataSource.toDataSource(base + "/audio/live/1"), shadowOf(PlayerService.mediaPlayer).getDataSource());
        assertEquals("Harbour FM", ((TextView) p.findViewById(R.id.tv_station_name)).getText().toString());
        // While the stream plays, the play button shows the pause icon.
        assertEquals(R.drawable.pause1, icon(p.findViewById(R.id.imageView12)));

        // Mute and unmute: the stream keeps playing silent, also when the user leaves the screen
        // and comes back, then audible again.
        View mute = p.findViewById(R.id.im_record);
        mute.performClick();
        // Leaving the screen and coming back must not undo the mute; the volume stays at 0 and the
        // icon stays unmute_.
        player.pause().stop().restart().resume();
        assertEquals(0f, shadowOf(PlayerService.mediaPlayer).getLeftVolume(), 0f);
        assertEquals(R.drawable.unmute_, icon(mute));
        mute.performClick();
        assertEquals(1f, shadowOf(PlayerService.mediaPlayer).getLeftVolume(), 0f);
        assertEquals(R.drawable.mute_, icon(mute));

        // Pause, then play: the stream resumes and, when it drops, reconnects by itself.
        p.findViewById(R.id.imageView12).performClick();
        waitPlaying(false);
        assertEquals(R.drawable.play, icon(p.findViewById(R.id.imageView12)));
        // Paused, the button shows play and the live marker shows the still equaliser image.
        assertEquals(R.drawable.ic_equalizer1_white_36dp, background(p.findViewById(R.id.img_live)));
        p.findViewById(R.id.imageView12).performClick();
        waitPlaying(true);
        // Host makes every source 30 s long, so 31 s runs the stream past its end. Playing again
        // afterwards needs the service to reconnect without a tap.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        waitPlaying(true);

        // Close leaves the stream playing; the toolbar's equaliser reopens the player on it.
        closePlayer();
        // Closing the player screen leaves the service playing in the background.
        assertTrue(playing());
        stations.get().findViewById(R.id.iv_top).performClick();
        Intent reopen = shadowOf(stations.get()).getNextStartedActivity();
        // The toolbar's iv_top button reopens the player with the station that plays.
        assertEquals("Harbour FM", ((Stations) reopen.getSerializableExtra("station")).getStation_name());
        PlayerActivity again = Robolectric.buildActivity(PlayerActivity.class, reopen).setup().get();
        // The reopened player restarts nothing: after its starts are handled, the same stream
        // still plays and the button shows pause.
        runServices();
        assertTrue(playing());
        assertEquals(R.drawable.pause1, icon(again.findViewById(R.id.imageView12)));
    }

    @Test
    public void toolbarReopensPlayerTheSystemRestarted() {
        // The process died while playing; the system restarts PlayerService with its last intent,
        // then the user opens the app: only the service knows the station.
        stations = Host.openStations();
        // Only the service is started, with the same extras the player sends, so StationsActivity
        // never learns the station.
        Stations station = StationsListFragment.listStations.get(0);
        Intent init = new Intent(app, PlayerService.class).setAction("com.sollenix.radioapp.init")
                .putExtra("streamurl", station.getStream_url()).putExtra("from", "stations").putExtra("station", station);
        app.startService(init);
        waitPlaying(true);
        // StationsActivity.objStation is still null, so the toolbar must find the station some
        // other way to reopen the player.
        assertNull(StationsActivity.objStation);
        stations.get().findViewById(R.id.iv_top).performClick();
        Intent reopen = shadowOf(stations.get()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), reopen.getComponent().getClassName());
    }

    /**
     * Waits until the service's player has taken that station's stream URL as its source.
     */
    void waitSource(String station) {
        DataSource source = DataSource.toDataSource(base + "/audio/live/" + station);
        Host.waitFor(() -> {
            runServices();
            return PlayerService.mediaPlayer != null && source.equals(shadowOf(PlayerService.mediaPlayer).getDataSource());
        });
    }

    @Test
    public void switchingStationWhileTheFirstStillOpensPlaysTheSecond() {
        // Each stream takes 15 s to open; the user picks Valley Radio 10 s into Harbour FM's.
        for (String station : new String[]{"1", "2"}) {
            // These per-source entries make each stream take 15 s to prepare, instead of the 50 ms
            // Host gives every source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/audio/live/" + station),
                    new ShadowMediaPlayer.MediaInfo(30000, 15000));
        }
        stations = Host.openStations();
        openFromList(R.id.iv_left_add_fav);
        waitSource("1");
        // After 10 s, Harbour FM's stream is still preparing when the player is closed.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        closePlayer();
        // The list refetches its stations once it comes back, so the next tap waits for it to fill
        // and settle.
        Host.waitFor(() -> Host.stationList(stations.get()).getAdapter().getItemCount() > 1 && Host.settled());
        // The first row's right-hand button is the second station, Valley Radio.
        openFromList(R.id.iv_right_favourite);
        waitSource("2");
        // 16 s is more than 15 s, so the second stream has finished preparing and must be the one
        // playing.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertTrue(playing());
    }

    @Test
    public void notificationPausesPlaysCloses() {
        playFromList();
        closePlayer();
        // Reached with the player closed and the stream playing: the notification offers pause and
        // names the station.
        View playButton = notification().findViewById(R.id.status_bar_play);
        assertEquals(R.drawable.ic_pause_circle_fill_white, icon(playButton));
        assertEquals("Harbour FM", ((TextView) notification().findViewById(R.id.status_bar_track_name)).getText().toString());
        // The expanded notification shows the station too.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The expanded layout, bigContentView, must carry the station name as well.
        View big = shadowOf(nm).getAllNotifications().get(0).bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Harbour FM", ((TextView) big.findViewById(R.id.status_bar_track_name)).getText().toString());

        playButton.performClick();
        waitPlaying(false);
        assertEquals(R.drawable.ic_play_white, icon(notification().findViewById(R.id.status_bar_play)));
        // A pause from the notification also turns the list's toolbar button into the still
        // equaliser.
        assertEquals(R.drawable.ic_equalizer1_white_36dp, background(stations.get().findViewById(R.id.iv_top)));

        notification().findViewById(R.id.status_bar_play).performClick();
        waitPlaying(true);
        assertEquals(R.drawable.ic_pause_circle_fill_white, icon(notification().findViewById(R.id.status_bar_play)));

        notification().findViewById(R.id.status_bar_stop).performClick();
        waitPlaying(false);
        // Stop removes the notification and leaves the service in its close state.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals("com.sollenix.radioapp.close", PlayerService.mediaPlayerState);
    }

    @Test
    public void widgetOpensPlaysPausesStops() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // A widget is placed with the app's provider and layout; the ENABLED broadcast lets the
        // provider set it up.
        int id = shadowOf(manager).createWidget(AppWidgetProvider.class, R.layout.app_widget);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, AppWidgetProvider.class));
        ShadowLooper.idleMainLooper();
        shadowOf(manager).getViewFor(id).findViewById(R.id.iv_icon).performClick();
        // Before anything has played, the widget's icon opens the app from its splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        playFromList();
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("Harbour FM", ((TextView) widget.findViewById(R.id.tv_station)).getText().toString());
        // Once a station plays, the widget shows its name and offers pause.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.pause_btton).getVisibility());
        // The first play already points the icon at the player with its station.
        widget.findViewById(R.id.iv_icon).performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        closePlayer();
        // With the list stopped too, the app has no visible screen, and the widget's buttons reach
        // only the service.
        stations.pause().stop();

        shadowOf(manager).getViewFor(id).findViewById(R.id.pause_btton).performClick();
        waitPlaying(false);
        assertEquals(View.VISIBLE, shadowOf(manager).getViewFor(id).findViewById(R.id.play_btton).getVisibility());

        shadowOf(manager).getViewFor(id).findViewById(R.id.play_btton).performClick();
        waitPlaying(true);
        assertEquals(View.VISIBLE, shadowOf(manager).getViewFor(id).findViewById(R.id.pause_btton).getVisibility());

        shadowOf(manager).getViewFor(id).findViewById(R.id.stop_button).performClick();
        waitPlaying(false);
        widget = shadowOf(manager).getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.play_btton).getVisibility());
        // After stop, the widget offers play again and hides pause.
        assertEquals(View.GONE, widget.findViewById(R.id.pause_btton).getVisibility());

        widget.findViewById(R.id.iv_icon).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // Even after stop, the icon opens the player with the last station instead of the splash
        // screen.
        assertEquals(PlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Harbour FM", ((Stations) open.getSerializableExtra("station")).getStation_name());
    }

    @Test
    public void sharesWhatPlays() throws Exception {
        PlayerActivity p = playFromList();
        TextView show = p.findViewById(R.id.tv_show_name);
        // The show name arrives from the service's poll, so device time moves 1 s per round until
        // it shows.
        Host.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return show.getText().length() > 0;
        });
        // Saves the player screen as target/screens/player.png.
        Host.screenshot(p, "player");
        p.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(p).getNextStartedActivity();
        // Share opens a chooser; the send intent it wraps is in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text names the show on air and carries the app's store link; the text is also the
        // assertion's message, so a failure shows what was sent.
        assertTrue(text, text.startsWith("Currently listening to " + show.getText() + " on Citizen Radio app"));
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.sollenix.radioapp"));
    }
}
