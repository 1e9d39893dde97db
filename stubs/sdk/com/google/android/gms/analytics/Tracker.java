// Stand-in for Google Analytics' Tracker: records nothing and has no network access.
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {

    private String screenName;
    private Map<String, String> lastHit;

    Tracker() {
    }

    /** Only held: later hits are not tagged with it. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** The hit is only held; nothing is sent. */
    public void send(Map<String, String> params) {
        this.lastHit = params;
    }
}
