/*
 * Robolectric tests that record a live stream from the player and then list, play and delete the
 * recording through the Recordings drawer entry, and that play a show recorded on the server.
 * Robolectric only queues started services, so runServices drains that queue and hands each intent
 * to a ServiceController kept per service class. playStarts adds a wait until the static
 * PlayerService.mediaPlayer is playing. The list and row helpers read a fragment's recycler view
 * and the item view at an adapter position after idling the main looper.
 */
package com.sollenix.radioapp;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.fragments.RecordedShowsFragment;
import com.sollenix.radioapp.fragments.RecordingsDetailFragment;
import com.sollenix.radioapp.fragments.RecordingsFragment;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.service.RecordServiceNew;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.sollenix.radioapp.Host.drawer;
import static com.sollenix.radioapp.Host.openStations;
import static com.sollenix.radioapp.Host.stationList;
import static com.sollenix.radioapp.Host.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 record a live show and list, play and delete recordings; J20 server-recorded shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordingsTest {

    /**
     * ServiceControllers keyed by service class name, so that later intents reach the same service
     * instance, as they would on a device.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private static RecyclerView list(Fragment f) {
        // The fragment's view must already exist; before onCreateView getView() is null and this
        // throws.
        return f.getView().findViewById(R.id.mrecycler_channel);
    }

    private static View row(RecyclerView list, int position) {
        // Idles 100 ms so the adapter can bind; a position that is not yet laid out gives a null
        // view holder and this throws.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Hands the service intents the app started to the services, as the system would. */
    private void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // Polls until the queue is empty, so a service started while another handles its command
        // is also run in the same call.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            String name = next.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            // A new instance is created the first time a class is seen or once the previous one
            // has stopped itself.
            if (c == null || shadowOf(c.get()).isStoppedBySelf()) {
                // Any class name other than RecordServiceNew is treated as PlayerService.
                Class<? extends Service> type = name.equals(RecordServiceNew.class.getName())
                        ? RecordServiceNew.class : PlayerService.class;
                c = Robolectric.buildService(type, next).create();
                services.put(name, c);
            }
            // Delivers the intent with flags 0 and start id 1.
            c.withIntent(next).startCommand(0, 1);
        }
    }

    /** Runs the services and lets the media player get through its preparation. */
    private void playStarts() {
        runServices();
        Host.waitFor(() -> {
            // Idling inside the predicate lets the player's preparation callbacks on the main
            // looper run between checks.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying();
        });
    }

    @Test
    public void recordsTheLiveStreamThenListsPlaysAndDeletesTheRecording() throws Exception {
        StationsActivity a = openStations().get();
        // Like the first station, then play it from the favourites header.
        row(stationList(a), 0).findViewById(R.id.iv_left_add_fav).performClick();
        // Gives Host.waitFor one pass before row 0 is fetched again for the second tap.
        Host.waitFor(() -> true);
        row(stationList(a), 0).findViewById(R.id.iv_left_add_fav).performClick();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The play intent the player screen started goes to PlayerService here.
        runServices();

        // A long press on the record button asks for write permission; a dismissed dialog (no
        // results) records nothing, a grant records the live stream until it ends.
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        player.findViewById(R.id.im_record).performLongClick();
        assertEquals(write[0], shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1 with an empty results array takes the not-granted path and shows the
        // toast checked next.
        player.onRequestPermissionsResult(1, write, new int[0]);
        assertEquals("Sorry the permission is not granted for the record ", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.im_record).performLongClick();
        player.onRequestPermissionsResult(1, write, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Recording Started", ShadowToast.getTextOfLatestToast());
        // The grant started the record service; this hands it its intent.
        runServices();
        // RecordServiceNew.isRecording is a static flag that turns false once the recording has
        // stopped.
        Host.waitFor(() -> !RecordServiceNew.isRecording);
        File[] files = new File(Environment.getExternalStorageDirectory(), "AudioRecorder").listFiles();
        assertEquals(1, files.length);
        // The single file in AudioRecorder must be exactly 48044 bytes, the size the stream
        // recorded here produces.
        assertEquals(48044, files[0].length());
        Host.screenshot(player, "j19-player");

        // The drawer's Recordings entry asks for read permission, then lists the file.
        player.finish();
        // Drawer entry 13 is Recordings.
        drawer(a, 13);
        Host.waitFor(() -> top(a, RecordingsFragment.class) != null);
        // The grant is made in the shadow application so later permission checks pass, and is then
        // delivered to the activity as a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView recordings = list(top(a, RecordingsFragment.class));
        Host.waitFor(() -> recordings.getAdapter() != null && recordings.getAdapter().getItemCount() == 1);
        // Each row is titled with the recording's file name.
        assertEquals(files[0].getName(), ((TextView) row(recordings, 0).findViewById(R.id.tv_programname)).getText().toString());
        Host.screenshot(a, "j19-recordings");

        row(recordings, 0).findViewById(R.id.iv_play).performClick();
        playStarts();
        // A recording is played from its local file path, which PlayerService keeps in its static
        // _streamURL.
        assertEquals(files[0].getPath(), PlayerService._streamURL);

        // Opened again while the recording plays, its row offers stop; delete removes the file.
        drawer(a, 13);
        RecyclerView again = list(top(a, RecordingsFragment.class));
        // While this recording plays, its row shows the stop button.
        assertEquals(View.VISIBLE, row(again, 0).findViewById(R.id.iv_stop).getVisibility());
        row(again, 0).findViewById(R.id.iv_delete_show).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(files[0].exists());
        // Deleting after the dialog's OK removes the file from storage and the row from the
        // adapter.
        assertEquals(0, again.getAdapter().getItemCount());
    }

    @Test
    public void playsAServerRecordedShow() throws Exception {
        StationsActivity a = openStations().get();
        // Drawer entry 14 lists the server-recorded shows.
        drawer(a, 14);
        Host.waitFor(() -> top(a, RecordedShowsFragment.class) != null
                && list(top(a, RecordedShowsFragment.class)).getAdapter().getItemCount() > 0);
        Host.screenshot(a, "j20-stations");
        row(list(top(a, RecordedShowsFragment.class)), 0).performClick();
        // The first station's detail list holds exactly 2 recordings.
        Host.waitFor(() -> top(a, RecordingsDetailFragment.class) != null
                && list(top(a, RecordingsDetailFragment.class)).getAdapter().getItemCount() == 2);
        Host.screenshot(a, "j20-recordings");
        row(list(top(a, RecordingsDetailFragment.class)), 0).performClick();
        Intent toPlayer = shadowOf(a).getNextStartedActivity();
        // The player is told it was opened from recorded shows through the "from" extra.
        assertEquals("recorded_shows", toPlayer.getStringExtra("from"));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, toPlayer).setup().get();
        playStarts();
        // The stream URL ends with the recording's path, id 1101.
        assertTrue(PlayerService._streamURL.endsWith("/audio/recording/1101"));
        assertEquals("Harbour Morning", ((TextView) player.findViewById(R.id.tv_show_name)).getText().toString());
        Host.screenshot(player, "j20-player");
    }
}
