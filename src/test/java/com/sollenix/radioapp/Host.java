package com.sollenix.radioapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sollenix.radioapp.activities.SplashActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.appwidget.AppWidgetProvider;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.database.DBMethods;
import com.sollenix.radioapp.fragments.AboutUsFragment;
import com.sollenix.radioapp.fragments.PresentersFragment;
import com.sollenix.radioapp.fragments.ShowsFragment;
import com.sollenix.radioapp.fragments.StationsListFragment;
import com.sollenix.radioapp.network.NetworkConstants;
import com.sollenix.radioapp.notification.NotificationBuilder;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.service.RecordServiceNew;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import radiobackend.RadioBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the device and its surroundings give the app when it runs on the host: the backend
 * replacement on 127.0.0.1 (NetworkConstants pointed at it), a fresh process for each test, the
 * media player's decoder info, waiting on the app's background work, the user's common paths
 * through the screens, and screenshots.
 */
public class Host {

    private static RadioBackend backend;

    /**
     * Starts the backend replacement once, points NetworkConstants' URL statics at it and makes
     * the test a new launch of the app.
     */
    public static synchronized RadioBackend start() throws IOException {
        if (backend == null) {
            backend = RadioBackend.start();
        }
        String base = backend.baseUrl();
        NetworkConstants.CITYZEN_URL = base + "/radio/index.php/api/";
        NetworkConstants.BASE_URL1 = base + "/radioweb/web/api/auth/";
        NetworkConstants.BASE_URL2 = base + "/radioweb/web/api/data/";
        NetworkConstants.BASE_URL_PODCAST = base + "/podcasts/index.php/api/podcasts?limit=20";
        NetworkConstants.RMS_RADIO_HELP = base + "/radioweb/web/site/help";
        NetworkConstants.RMS_RADIO_ABOUT = base + "/radioweb/web/site/about";
        NetworkConstants.ANNOUNCEMENTS_API = base + "/announcements/admin.php/api/";
        NetworkConstants.ANNOUNCEMENTS_WEBVIEW_API = base + "/announcements";
        NetworkConstants.BAZAAR_API = base + "/bazaar/index.php/api/resources";
        NetworkConstants.FILE_UPLOAD_URL = base + "/bazaar/index.php/api/upload_item";
        // A device has its id, and an installed app carries its signing certificate.
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9e8d7b6a10");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[]{new Signature("3082".getBytes())};
        // The device's decoder: every source the app plays opens as 30 s of audio.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(30000, 50));
        // Each test is a new launch, as in a new process; here the app's classes outlive each
        // test, so their statics start again as declared. The singletons that keep the first
        // context given are bound to this test's app at once: a late callback of the last test
        // (its network reply) would bind them to its activity and so its database.
        set(AppSession.class, "sInstance", null);
        AppSession.initializeInstance(app);
        set(DBMethods.class, "object", null);
        DBMethods.getInstance(app);
        set(NotificationBuilder.class, "object", null);
        set(Glide.class, "glide", null);
        set(AppWidgetProvider.class, "objStations", null);
        AboutUsFragment.objStation = null;
        StationsListFragment._position = 0;
        StationsActivity.objStation = null;
        ShowsFragment.SHOW_ID = null;
        ShowsFragment.REM_REM_SHOW_ID = null;
        PresentersFragment.PRESENETER_ID = null;
        RecordServiceNew.isRecording = false;
        PlayerService.mediaPlayer = null;
        PlayerService.mediaPlayerState = null;
        PlayerService.objStation = null;
        PlayerService._from = null;
        PlayerService.podcastid = null;
        PlayerService.STAION_ON_AIR = null;
        // A poll whose reply the last test's end dropped stays RUNNING, and the service polls
        // again only once it has finished.
        PlayerService.objCallWebServiceTask = null;
        return backend;
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper and lets background work finish until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The launcher's path: the splash, its 2 s delay, then the station list showing its stations. */
    public static ActivityController<StationsActivity> openStations() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        ActivityController<StationsActivity> stations = Robolectric.buildActivity(StationsActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        // The app fills the list off the main thread, and each of the screen's two list fragments
        // fetches and stores the stations: wait until the rows are laid out and that work is done.
        waitFor(() -> stationList(stations.get()).getAdapter().getItemCount() > 1
                && stationList(stations.get()).getChildCount() > 0 && settled());
        return stations;
    }

    /** True when no background task of the app runs and the main thread has nothing due. */
    static boolean settled() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** The station list on top of the stations screen. */
    public static RecyclerView stationList(StationsActivity stations) {
        return top(stations, StationsListFragment.class).getView().findViewById(R.id.mrecycler_channel);
    }

    /** The fragment of that type on top of the activity's stack (StationsActivity stacks them with add()). */
    public static <T extends Fragment> T top(FragmentActivity activity, Class<T> type) {
        T top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                top = type.cast(f);
            }
        }
        return top;
    }

    /** The row at that position, laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the drawer's menu row at that position; returns the screen it starts, if any. */
    public static Intent drawer(StationsActivity stations, int position) {
        row(stations.findViewById(R.id.RecyclerView), position).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(stations).getNextStartedActivity();
    }

    /** Draws the activity's window into target/screens/<name>.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
