/*
 * Gson fills these classes from a body shaped like {"data":{"current":{"artist":…,"title":…}}},
 * using the keys in @SerializedName. A key missing from the body leaves its field null, so callers
 * check getData() and getCurrent() before reading artist or title.
 */
package com.sollenix.radioapp.response;

import com.google.gson.annotations.SerializedName;

/**
 * Playlist of a station: data.current is the track on air.
 */
public class PlaylistResponse {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("current")
        private Current current;

        public Current getCurrent() {
            return current;
        }
    }

    public static class Current {
        @SerializedName("artist")
        private String artist;
        @SerializedName("title")
        private String title;

        public String getArtist() {
            return artist;
        }

        public String getTitle() {
            return title;
        }
    }
}
