package com.sollenix.radioapp;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.sollenix.radioapp.network.NetworkConstants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import radiobackend.RadioBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the device and its surroundings give the app when it runs on the host: the backend
 * replacement on 127.0.0.1 (NetworkConstants pointed at it), the media player's decoder info,
 * waiting on the app's background work, and screenshots.
 */
public class Host {

    private static RadioBackend backend;

    /** Starts the backend replacement once and points NetworkConstants' URL statics at it. */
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
        return backend;
    }

    /** Runs the main looper and lets background work finish until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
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
