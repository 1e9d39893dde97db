package com.sollenix.radioapp.utils;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sollenix.radioapp.controller.AppController;

/**
 * Sends screen views and events through AppController's default tracker. Calls made before the
 * application has started are dropped.
 */
public class AnalyticsReport {

    private static AnalyticsReport instance;

    private AnalyticsReport() {
    }

    /**
     * One shared instance. The context is not kept (it may even be null, for instance from a
     * detached fragment): the tracker belongs to the application.
     */
    public static synchronized AnalyticsReport getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsReport();
        }
        return instance;
    }

    public void setAnalyticsScreenView(String screenName) {
        Tracker tracker = getTracker();
        if (tracker != null) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public void setAnalyticsEvent(String category, String action) {
        Tracker tracker = getTracker();
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .build());
        }
    }

    public void setAnalyticsEventLabel(String category, String action, String label) {
        Tracker tracker = getTracker();
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
        }
    }

    private Tracker getTracker() {
        AppController controller = AppController.getInstance();
        return controller != null ? controller.getDefaultTracker() : null;
    }
}
