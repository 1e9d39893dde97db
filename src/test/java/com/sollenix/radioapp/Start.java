package com.sollenix.radioapp;

import android.content.Intent;
import android.widget.ImageView;

import com.sollenix.radioapp.activities.SplashActivity;
import com.sollenix.radioapp.activities.StationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the launcher opens SplashActivity, which leads to StationsActivity;
 * each screen is written to target/screens/. Run it with
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        System.out.println("backend replacement at " + Host.start().baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("wrote " + Host.screenshot(splash, "1-splash"));
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        StationsActivity stations = Robolectric.buildActivity(StationsActivity.class, next).setup().get();
        Host.waitFor(() -> Host.stationList(stations).getAdapter().getItemCount() > 1);
        // The logos come from the backend through Glide's own threads.
        Host.waitFor(() -> ((ImageView) stations.findViewById(R.id.iv_left_logo)).getDrawable() != null);
        System.out.println("wrote " + Host.screenshot(stations, "2-stations"));
    }
}
