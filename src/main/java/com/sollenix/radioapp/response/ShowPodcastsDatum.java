/*
 * Holds one show entry for Gson. Each private field is bound to a snake_case JSON key by
 * @SerializedName. @Expose marks the field for Gson instances built to include only exposed
 * fields; without that setting it has no effect. The getters and setters read and write the fields
 * directly with no checks, and list getters hand back the stored list itself.
 */
package com.sollenix.radioapp.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowPodcastsDatum {

    @SerializedName("show_id")
    @Expose
    private String showId;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("show_desc")
    @Expose
    private String showDesc;
    @SerializedName("show_name")
    @Expose
    private String showName;
    @SerializedName("station_id")
    @Expose
    private String stationId;
    @SerializedName("show_time_str")
    @Expose
    private String showTimeStr;
    /**
     * Kept as a string rather than a boolean; its value is not checked here.
     */
    @SerializedName("is_podcast")
    @Expose
    private String isPodcast;
    /**
     * Reuses StationShowsResponse.ShowTime for each day, start and end entry, so both replies
     * share one time type; stays null when the key is absent.
     */
    @SerializedName("show_times")
    @Expose
    private List<StationShowsResponse.ShowTime> showTimes = null;
    /**
     * Elements are ShowPodcastsPresenter, not the presenter type in StationShowsResponse; null
     * when the key is absent.
     */
    @SerializedName("show_presenters")
    @Expose
    private List<ShowPodcastsPresenter> showPresenters = null;

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShowDesc() {
        return showDesc;
    }

    public void setShowDesc(String showDesc) {
        this.showDesc = showDesc;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getShowTimeStr() {
        return showTimeStr;
    }

    public void setShowTimeStr(String showTimeStr) {
        this.showTimeStr = showTimeStr;
    }

    public String getIsPodcast() {
        return isPodcast;
    }

    public void setIsPodcast(String isPodcast) {
        this.isPodcast = isPodcast;
    }

    /**
     * Returns the live list, so changes through it alter this object.
     */
    public List<StationShowsResponse.ShowTime> getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(List<StationShowsResponse.ShowTime> showTimes) {
        this.showTimes = showTimes;
    }

    public List<ShowPodcastsPresenter> getShowPresenters() {
        return showPresenters;
    }

    public void setShowPresenters(List<ShowPodcastsPresenter> showPresenters) {
        this.showPresenters = showPresenters;
    }

}
