package com.sollenix.radioapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;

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
        frames(splash);
        System.out.println("wrote " + Host.screenshot(splash, "1-splash"));
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        StationsActivity stations = Robolectric.buildActivity(StationsActivity.class, next).setup().get();
        Host.waitFor(() -> Host.stationList(stations).getAdapter().getItemCount() > 1);
        // The logos come from the backend through Glide's own threads.
        Host.waitFor(() -> ((ImageView) stations.findViewById(R.id.iv_left_logo)).getDrawable() != null);
        frames(stations);
        System.out.println("wrote " + Host.screenshot(stations, "2-stations"));
    }

    /** Lets frames run until each image that Glide loads on the screen is in: Glide sizes a view at a frame. */
    private static void frames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Host.waitFor(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return loaded(screen);
        });
    }

    private static boolean loaded(View view) {
        if (view.getTag() instanceof Request && !((Request) view.getTag()).isComplete() && !((Request) view.getTag()).isFailed()) {
            return false;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!loaded(((ViewGroup) view).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }
}
