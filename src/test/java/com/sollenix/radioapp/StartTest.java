/*
 * Checks the splash screen's timed hand-off. With Host.start run first and the app being
 * AppController, SplashActivity starts nothing within 1900 ms of main-looper time. By 2100 ms it
 * has started StationsActivity with the extra "from" set to "splash", and it is finishing.
 */
package com.sollenix.radioapp;

import android.content.Intent;

import com.sollenix.radioapp.activities.SplashActivity;
import com.sollenix.radioapp.activities.StationsActivity;
import com.sollenix.radioapp.controller.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheStationListAfterItsDelayWhenOnline() throws Exception {
        Host.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The two idles bracket the splash delay. Nothing is started at 1900 ms, and 200 ms more
        // must be enough, so the delay ends after 1900 ms and no later than 2100 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StationsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("from"));
        assertTrue(splash.isFinishing());
    }
}
