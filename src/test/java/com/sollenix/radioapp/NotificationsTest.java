/*
 * Tests the app's notifications both as the list under the drawer and as push messages. A push is
 * delivered the way the push service delivers one: a RECEIVE broadcast, after which the service
 * the receiver starts is run by hand and the notification it posts is read back. push and opens
 * are meant to run in that order. The intent a notification's tap would open is then fed to
 * StationsActivity to check that it shows the notifications screen or opens the link.
 */
package com.sollenix.radioapp;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.fragments.NotificationFragment;
import com.sollenix.radioapp.gcm.MyGcmListenerService;
import com.sollenix.radioapp.network.NetworkConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test first calls Host.start, so pushes and the drawer list talk to the same local backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsTest {

    /**
     * The backend's base URL, kept to build the link URLs the app is expected to open.
     */
    private String backend;

    @Before
    public void start() throws Exception {
        backend = Host.start().baseUrl();
    }

    /**
     * The notifications list inside the NotificationFragment on top of the stations screen.
     */
    private static RecyclerView list(StationsActivity stations) {
        return Host.top(stations, NotificationFragment.class).getView().findViewById(R.id.mrecycler_notification);
    }

    @Test
    public void drawerNotificationsListsTheServersAndOpensALink() throws Exception {
        StationsActivity stations = Host.openStations().get();
        // In this drawer, the row at position 7 opens the notifications fragment.
        Host.drawer(stations, 7);
        // Waits for three items and for three laid-out rows, so getChildAt(1) really is the second
        // notification.
        Host.waitFor(() -> list(stations).getAdapter().getItemCount() == 3 && list(stations).getChildCount() == 3);
        RecyclerView rows = list(stations);
        assertEquals("New announcements are out: see what is coming up on air.",
                ((TextView) rows.getChildAt(1).findViewById(R.id.notificationmesseage)).getText().toString());
        // Tapping a row with a link opens it in a browser as an ACTION_VIEW intent. The link is
        // the backend's /announcements page.
        rows.getChildAt(1).performClick();
        Intent view = shadowOf(stations).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(backend + "/announcements", view.getDataString());
    }

    /** Delivers a push as the push service does, then runs the service it starts. */
    private static Notification push(String message, String mlink) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The host keeps its notifications in no set order: clear them, and only this push's is left.
        nm.cancelAll();
        // The intent carries the app's category and package, so only the app's own receiver takes
        // it. The "message" and "mlink" extras are what the app reads.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory("com.sollenix.radioapp").setPackage("com.sollenix.radioapp")
                .putExtra("message", message).putExtra("mlink", mlink);
        app.sendBroadcast(push);
        // One pass of the main looper lets the receiver run and start its service.
        Host.waitFor(() -> true);
        Intent toService = shadowOf(app).getNextStartedService();
        assertEquals(MyGcmListenerService.class.getName(), toService.getComponent().getClassName());
        // The service is created and started with the receiver's intent, which is what posts the
        // notification.
        Robolectric.buildService(MyGcmListenerService.class, toService).create().startCommand(0, 1);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        Notification last = all.get(all.size() - 1);
        assertEquals(message, last.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return last;
    }

    private static Intent opens(Notification n) {
        // A content intent may carry several intents; the last one is the screen the tap shows,
        // and it must be StationsActivity.
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        Intent open = intents[intents.length - 1];
        assertEquals(StationsActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    @Test
    public void pushPostsANotificationThatOpensTheNotificationsOrTheLink() throws Exception {
        // The value "no_link" means the push has no link, so its tap leads to the notifications
        // list.
        Intent open = opens(push("Tonight: a new show", "no_link"));
        assertEquals("Notifications", open.getStringExtra("from"));
        StationsActivity stations = Robolectric.buildActivity(StationsActivity.class, open).setup().get();
        assertNotNull(Host.top(stations, NotificationFragment.class));

        // A push with a link instead marks the intent "link_notif" and passes the link through
        // unchanged.
        open = opens(push("Read the news", NetworkConstants.ANNOUNCEMENTS_WEBVIEW_API));
        assertEquals("link_notif", open.getStringExtra("from"));
        assertEquals(NetworkConstants.ANNOUNCEMENTS_WEBVIEW_API, open.getStringExtra("link"));
        // One tap opens the link once.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Starting the stations screen with that intent must open the link exactly once: one
        // ACTION_VIEW, and nothing started after it.
        stations = Robolectric.buildActivity(StationsActivity.class, open).setup().get();
        Intent link = shadowOf(stations).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(NetworkConstants.ANNOUNCEMENTS_WEBVIEW_API, link.getDataString());
        assertNull(shadowOf(stations).getNextStartedActivity());
    }

    @Test
    public void eachLinkPushKeepsItsLinkAndOneWithoutALinkOpensTheNotifications() throws Exception {
        // The second push must not change the first notification's intent, so each notification
        // has to keep its own link.
        Notification first = push("First news", backend + "/announcements/1");
        push("Second news", backend + "/announcements/2");
        assertEquals(backend + "/announcements/1", opens(first).getStringExtra("link"));
        // A push with no mlink extra at all behaves like "no_link" and leads to the notifications
        // screen.
        assertEquals("Notifications", opens(push("No link given", null)).getStringExtra("from"));
    }
}
