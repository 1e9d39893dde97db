// Stand-in for Google Analytics' HitBuilders: the builders only collect values into a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders only map the hit type and given fields; build returns a copy. Unlike the library, there
 * is no HitBuilder base.
 */
public final class HitBuilders {

    private HitBuilders() {
    }

    public static class ScreenViewBuilder {
        private final Map<String, String> values = new HashMap<String, String>();

        public ScreenViewBuilder() {
            values.put("&t", "screenview");
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(values);
        }
    }

    public static class EventBuilder {
        private final Map<String, String> values = new HashMap<String, String>();

        public EventBuilder() {
            values.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            values.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            values.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            values.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(values);
        }
    }
}
