/*
 * Drives the message-to-presenter flows on the host against the local backend that Host.start
 * brings up and resets for each test. The first test goes from a presenter page through the login
 * prompt and the login screen to the message thread, sends a message, and checks it both in the
 * backend's stored messages and as the list's last row. The second opens a thread directly for a
 * station whose top-bar colour is blank. The third plays a station, waits until the player names
 * the show on air, and then checks that the thread the login opens is for that show.
 */
package com.sollenix.radioapp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollenix.radioapp.activities.LoginActivity;
import com.sollenix.radioapp.activities.PresenterDetailActivity;
import com.sollenix.radioapp.activities.SendMessageActivity;
import com.sollenix.radioapp.activities.player.PlayerActivity;
import com.sollenix.radioapp.model.PresenterDetail;
import com.sollenix.radioapp.model.Stations;
import com.sollenix.radioapp.service.PlayerService;
import com.sollenix.radioapp.utils.HelperMethods;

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

import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import radiobackend.RadioBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Messages to presenters (J14). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {

    /**
     * Kept so the first test can read back the messages the backend stored, rather than only
     * trusting what the list shows.
     */
    RadioBackend backend;
    /**
     * Built from the first PlayerService start intent the player sends, then reused for each later
     * start. Without it, each start would run on a new service with no player state.
     */
    ServiceController<PlayerService> service;

    /**
     * Host.start runs before every test, so each test begins logged out, with fresh app statics
     * and the URLs pointed at the same backend instance.
     */
    @Before
    public void setUp() throws Exception {
        backend = Host.start();
    }

    /**
     * Station "1" named Harbour FM, with the stream path "/audio/live/1". A new object is returned
     * on each call, so the second test can blank its top-bar colour without changing the station
     * the other tests use.
     */
    static Stations harbourFm() {
        return new Stations("1", "/img/station1.png", "Port Town", "", "/audio/live/1",
                "Harbour FM", "YES", 0, "/audio/live/1", "0D4F9D", "1565C0", "FFC107", "0A3D7A", "");
    }

    @Test
    public void presenterPageAsksToLogInThenSendsAMessage() {
        // The presenter id "101" given here is what the stored message must carry as presenter_id
        // further down.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresenterDetailActivity.class)
                .putExtra("presenter_details", new PresenterDetail("101", "/img/presenter.png",
                        "Morning host and news reader.", "Amara Okello", "1", "amara@station1.example", ""))
                .putExtra("station", harbourFm());
        PresenterDetailActivity presenter = Robolectric.buildActivity(PresenterDetailActivity.class, intent).setup().get();
        // No one is logged in after Host.start, so the envelope opens a dialog asking to log in.
        // Its OK button is what starts the login screen.
        presenter.findViewById(R.id.iv_send_message).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        LoginActivity login = AccountTest.open(LoginActivity.class, shadowOf(presenter).getNextStartedActivity());
        // logIn returns the intent the login screen starts once the sign-in succeeds. Here that is
        // the presenter's message thread, which is built from it.
        SendMessageActivity thread = AccountTest.open(SendMessageActivity.class,
                AccountTest.logIn(login, "listener@example.com", "listen123"));
        RecyclerView list = thread.findViewById(R.id.list_msg);
        // The thread's request has come back once its loading dialog is gone.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The count is taken only after the thread has loaded, because the thread may already hold
        // earlier messages. The check below then needs growth, not a fixed number.
        int before = list.getAdapter().getItemCount();
        ((EditText) thread.findViewById(R.id.edSedMessage)).setText("Hello Amara");
        thread.findViewById(R.id.fab).performClick();
        Host.waitFor(() -> list.getAdapter().getItemCount() > before);
        // The last stored entry is the one this send created. Its msg_content and presenter_id
        // show what the app posted.
        List<Map<String, String>> stored = backend.messages();
        Map<String, String> last = stored.get(stored.size() - 1);
        assertEquals("Hello Amara", last.get("msg_content"));
        assertEquals("101", last.get("presenter_id"));
        // The list is laid out 600 by 5000 px so that the last adapter position gets a view
        // holder; an unlaid position would give null and fail.
        list.measure(0, 0);
        list.layout(0, 0, 600, 5000);
        TextView body = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.txt_mssgbody);
        assertEquals("Hello Amara", body.getText().toString());
    }

    /** A thread opened from the player for a station whose top-bar colour is empty takes the default toolbar colour. */
    @Test
    public void threadOfAStationWithoutATopBarColourOpens() {
        // Blanking the top-bar colour makes the thread screen fall back to a default toolbar
        // colour instead of parsing one from the station.
        Stations station = harbourFm();
        station.setTop_bar("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class)
                .putExtra("stationId", "1").putExtra("showId", "11").putExtra("presenterId", "101").putExtra("station", station);
        SendMessageActivity thread = Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The expected colour is the colorPrimaryDark resource of the stationProperty entry under
        // key "5". It is compared with the toolbar's background, which must therefore be a plain
        // ColorDrawable.
        assertEquals(thread.getResources().getColor(HelperMethods.stationProperty.get("5").getColorPrimaryDark()),
                ((ColorDrawable) thread.findViewById(R.id.tool_bar).getBackground()).getColor());
    }

    /** The player's envelope asks for a login, then addresses the show on air and its presenter. */
    @Test
    public void playerAsksToLogInThenOpensTheOnAirShowsThread() {
        // These are the extras the list passes when it opens the player; "from_noitfication" is
        // spelled as the player reads it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("from", "stations").putExtra("from_noitfication", false)
                .putExtra("volumevalue", 1f).putExtra("station", harbourFm());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        TextView onAir = player.findViewById(R.id.tv_show_name);
        // The player service plays the stream and tells the player what is on air.
        Host.waitFor(() -> {
            Intent next;
            // Service starts are queued, not run, on the host, so each queued intent is handed to
            // PlayerService here, as the system would.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (service == null) {
                    service = Robolectric.buildService(PlayerService.class, next).create();
                }
                service.withIntent(next).startCommand(0, 1);
            }
            // It asks every 5 s.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The service polls what is on air every 5 s, so about five 1 s steps pass before the
            // show name appears.
            return onAir.getText().length() > 0;
        });
        player.findViewById(R.id.iv_send_message).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        LoginActivity login = AccountTest.open(LoginActivity.class, shadowOf(player).getNextStartedActivity());
        // After login the app goes straight to the thread, with no screen between; the intent's
        // showId names the show being addressed.
        Intent thread = AccountTest.logIn(login, "listener@example.com", "listen123");
        assertEquals(SendMessageActivity.class.getName(), thread.getComponent().getClassName());
        JsonObject show = null;
        // Reads the show table from the data file on the test classpath under radiobackend/, to
        // map the thread's showId to a show name.
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("radiobackend/data.json"))).getAsJsonObject();
        // The last show whose show_id matches wins. If none matches, show stays null and the
        // comparison below fails with a NullPointerException.
        for (JsonElement e : data.getAsJsonArray("shows")) {
            if (e.getAsJsonObject().get("show_id").getAsString().equals(thread.getStringExtra("showId"))) {
                show = e.getAsJsonObject();
            }
        }
        assertEquals(onAir.getText().toString(), show.get("show_name").getAsString());
    }
}
