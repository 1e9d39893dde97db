/*
 * Robolectric tests of the account screens. Each test moves between activities by building the
 * next one from the intent the previous one started, and open checks every such step. Results are
 * read from AppSession, toasts, dialogs and the started intents, and Host.waitFor holds a test
 * until a login, registration or reset has answered. loggedIn chains the station list, drawer row
 * 11 and logIn into one logged-in StationsActivity for the drawer tests.
 */
package com.sollenix.radioapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sollenix.radioapp.activities.ForgetPasswordActivity;
import com.sollenix.radioapp.activities.LoginActivity;
import com.sollenix.radioapp.activities.ProfileViewActivity;
import com.sollenix.radioapp.activities.RegisterActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.controller.AppSession;
import com.sollenix.radioapp.fragments.PodcastFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sollenix.radioapp.Host.drawer;
import static com.sollenix.radioapp.Host.openStations;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, its error path, register, reset the password, log out and the profile (J23-J27). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one begins from whatever state Host.start() sets up.
        Host.start();
    }

    /**
     * Fails fast on a wrong navigation: the intent must be non-null and name a component, and that
     * component must be the expected activity class.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into the login form, taps Log In and returns the next screen (null if none). */
    static Intent logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.loginemail)).setText(email);
        ((EditText) login.findViewById(R.id.loginpassword)).setText(password);
        // The count is taken before the click so the wait ends only on a toast from this attempt.
        // For example, with 3 toasts already shown, it waits until the count reaches 4 or more.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.loginbutton).performClick();
        // The wait needs a toast after the click on either outcome; the wrong-password test reads
        // the text of that toast.
        Host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // Null when the click started no activity, as on a failed login.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void logInFromTheDrawer() {
        StationsActivity stations = openStations().get();
        // Logged out, drawer row 11 returns the intent for the login screen.
        LoginActivity login = open(LoginActivity.class, drawer(stations, 11));
        Intent next = logIn(login, "listener@example.com", "listen123");
        assertEquals(StationsActivity.class.getName(), next.getComponent().getClassName());
        // "login" here and "register" after registration tell the station list which screen sent
        // the user.
        assertEquals("login", next.getStringExtra("from"));
        AppSession session = AppSession.getInstance();
        assertTrue(session.getisLoginStatus());
        // Only checks that a token was stored, not its value.
        assertFalse(session.getAccessToken().isEmpty());
        assertEquals("Ada", session.getUserFname());
        assertEquals("FROM_EMAIL", session.getLoginFrom());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // Built without an intent, straight onto the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No next screen means the login was refused.
        assertNull(logIn(login, "listener@example.com", "wrong"));
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSession.getInstance().getisLoginStatus());
        // The login screen stays open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerFromTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        // The register button starts RegisterActivity; open checks that before building it.
        RegisterActivity register = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        String[] values = {"Bo", "Newman", "bo@example.com", "secret1", "secret1"};
        // values and fields are paired by index, so both arrays must keep the same five-entry
        // order.
        int[] fields = {R.id.met1, R.id.met2, R.id.met3, R.id.met4, R.id.met5};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) register.findViewById(fields[i])).setText(values[i]);
        }
        register.findViewById(R.id.registrationbutton).performClick();
        // The started intent is read only after the register screen has finished.
        Host.waitFor(register::isFinishing);
        assertEquals("register", shadowOf(register).getNextStartedActivity().getStringExtra("from"));
        // A successful registration also logs the user in.
        assertTrue(AppSession.getInstance().getisLoginStatus());
        assertEquals("bo@example.com", AppSession.getInstance().getUserEmail());
    }

    @Test
    public void resetThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgetpassword).performClick();
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) forget.findViewById(R.id.emailid)).setText("listener@example.com");
        forget.findViewById(R.id.submitemail).performClick();
        // The reset screen finishes only after its confirmation dialog is accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Host.waitFor(forget::isFinishing);
        assertEquals("Email Sent Successfully", ShadowToast.getTextOfLatestToast());
        // After the reset, the user is sent back to the login screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
    }

    /** An ordinary address with capitals, digits, a hyphen and a subdomain registers, its password is reset and it logs in. */
    @Test
    public void registerAndResetWithASubdomainAddress() {
        // Has capitals, a dot in the local part, digits, a hyphen and several subdomain labels.
        String email = "Cy.Moss@mail.radio-2.example.com";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        RegisterActivity register = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        String[] values = {"Cy", "Moss", email, "secret1", "secret1"};
        int[] fields = {R.id.met1, R.id.met2, R.id.met3, R.id.met4, R.id.met5};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) register.findViewById(fields[i])).setText(values[i]);
        }
        register.findViewById(R.id.registrationbutton).performClick();
        // Read right after the click: no error on the email field means validation accepted this
        // address.
        assertNull(((EditText) register.findViewById(R.id.met3)).getError());
        Host.waitFor(register::isFinishing);
        assertEquals(email, AppSession.getInstance().getUserEmail());

        // The same login screen is reused after the register screen has finished.
        login.findViewById(R.id.forgetpassword).performClick();
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) forget.findViewById(R.id.emailid)).setText(email);
        forget.findViewById(R.id.submitemail).performClick();
        // The reset form must accept the address too, before its dialog is confirmed.
        assertNull(((EditText) forget.findViewById(R.id.emailid)).getError());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Host.waitFor(forget::isFinishing);
        assertEquals("Email Sent Successfully", ShadowToast.getTextOfLatestToast());
        // Only checks that a next screen was started, so the password from registration works.
        assertNotNull(logIn(login, email, "secret1"));
    }

    /** A download from a podcast list asks for a login, which leads back to a podcast list. */
    @Test
    public void podcastDownloadAsksToLogInThenShowsThePodcasts() {
        // Intent extras that stand for a hand-off from search, with empty texts, station id "1"
        // and the station from MessagesTest.harbourFm().
        Intent search = new Intent().putExtra("from", "search").putExtra("showtitle", "").putExtra("presenter", "")
                .putExtra("date", "").putExtra("stationid", "1").putExtra("showname", "")
                .putExtra("station", MessagesTest.harbourFm());
        StationsActivity stations = Robolectric.buildActivity(StationsActivity.class, search).setup().get();
        // The recycler of the fragment on top of the content frame.
        RecyclerView list = top(stations).getView().findViewById(R.id.mrecycler_channel);
        Host.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Without a measure and layout the recycler binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 3000);
        // Taps download on the first podcast row while logged out.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming the dialog starts the login screen.
        LoginActivity login = open(LoginActivity.class, shadowOf(stations).getNextStartedActivity());
        // The intent this login starts must be a StationsActivity again.
        StationsActivity back = open(StationsActivity.class, logIn(login, "listener@example.com", "listen123"));
        // The new station list must open on the podcasts, not on the default screen.
        assertTrue(top(back) instanceof PodcastFragment);
    }

    /** The fragment on top of the content frame. */
    static Fragment top(StationsActivity stations) {
        // The condition is true at once; the call runs before the fragment list is read.
        Host.waitFor(() -> true);
        Fragment top = null;
        // The last fragment in the list with the content-frame id wins, so a later one replaces an
        // earlier one; the result is null if none has it.
        for (Fragment f : stations.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_activity_content_frame) {
                top = f;
            }
        }
        return top;
    }

    /** Logs the seeded user in from the drawer and returns the station list it comes back to. */
    static StationsActivity loggedIn() {
        // Reads inside out: station list, drawer row 11's intent, login screen, then logIn's
        // next-screen intent.
        Intent back = logIn(open(LoginActivity.class, drawer(openStations().get(), 11)), "listener@example.com", "listen123");
        return open(StationsActivity.class, back);
    }

    @Test
    public void logOutFromTheDrawer() {
        StationsActivity stations = loggedIn();
        // Logged in, row 11 starts no activity: it logs out instead.
        assertNull(drawer(stations, 11));
        // The logout finishes after the tap, so the test waits for AppSession to show it.
        Host.waitFor(() -> !AppSession.getInstance().getisLoginStatus());
        // Logged out, the same row opens the login screen.
        assertEquals(LoginActivity.class.getName(), drawer(stations, 11).getComponent().getClassName());
    }

    @Test
    public void profileFromTheDrawer() {
        // Drawer row 0 opens the profile only in the logged-in state that loggedIn returns.
        ProfileViewActivity profile = open(ProfileViewActivity.class, drawer(loggedIn(), 0));
        // These three values belong to the user that loggedIn logs in.
        assertEquals("Ada", ((TextView) profile.findViewById(R.id.firstname)).getText().toString());
        assertEquals("Listener", ((TextView) profile.findViewById(R.id.lastname)).getText().toString());
        assertEquals("listener@example.com", ((TextView) profile.findViewById(R.id.email)).getText().toString());
    }
}
