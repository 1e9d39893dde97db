/*
 * Holds one record of server JSON that mixes podcast, station and show fields. Gson fills the
 * annotated fields from their snake_case keys, and a ten-argument constructor lets code build a
 * record by hand. Every value except the two lists is kept as a String, including size, times, ids
 * and the is_radio flag, so callers must parse them themselves.
 */
package com.sollenix.radioapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum{

    @SerializedName("podcast_title")
    @Expose
    private String podcastTitle;

    @SerializedName("podcast_url")
    @Expose
    private String podcastUrl;
    @SerializedName("file_size")
    @Expose
    private String fileSize;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("station_id")
    @Expose
    private String stationId;
    @SerializedName("station_name")
    @Expose
    private String stationName;
    @SerializedName("top_bar")
    @Expose
    private String topBar;
    @SerializedName("slider_bg")
    @Expose
    private String sliderBg;
    @SerializedName("slider_line")
    @Expose
    private String sliderLine;
    @SerializedName("follower_bg")
    @Expose
    private String followerBg;
    /**
     * Kept as the raw string from the JSON, so any true or false test has to compare text.
     */
    @SerializedName("is_radio")
    @Expose
    private String isRadio;
    /**
     * Stays null rather than empty when the JSON omits the key, so callers must check for null
     * before iterating.
     */
    @SerializedName("shows")
    @Expose
    private List<com.sollenix.radioapp.model.Show> shows = null;
    @SerializedName("presenters")
    @Expose
    private List<com.sollenix.radioapp.model.Presenter> presenters = null;

    /**
     * A single presenter text sent alongside the structured presenters list; the two are filled
     * independently.
     */
    @SerializedName("presenter_str")
    @Expose
    private String presenterStr;

    @SerializedName("podcast_id")
    @Expose
    private String podcastId;

    @SerializedName("description")
    @Expose
    private String description;




    /**
     * Unlike the fields above, these two have no Gson annotations and the constructor does not set
     * them, so their setters are the sure way to fill them.
     */
    private String showImageUrl,showName;

    /**
     * Parameters come in a different order from the field declarations, with start time before
     * file size and URL, so pass arguments by this signature. The slider, follower and is-radio
     * fields and both lists are left null.
     */
    public Datum(String podcastTitle, String startTime, String fileSize, String podcastUrl,String topBar,
                 String presenterStr,String stationName,String podcastId,String stationId,String description) {
        this.podcastTitle = podcastTitle;
        this.startTime = startTime;
        this.fileSize = fileSize;
        this.podcastUrl = podcastUrl;
        this.topBar=topBar;
        this.presenterStr=presenterStr;
        this.stationName=stationName;
        this.podcastId=podcastId;
        this.stationId=stationId;
        this.description=description;

    }

    public String getShowImageUrl() {
        return showImageUrl;
    }

    public void setShowImageUrl(String showImageUrl) {
        this.showImageUrl = showImageUrl;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getPodcastId() {
        return podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPodcastTitle() {
        return podcastTitle;
    }

    public void setPodcastTitle(String podcastTitle) {
        this.podcastTitle = podcastTitle;
    }

    public String getPodcastUrl() {
        return podcastUrl;
    }

    public void setPodcastUrl(String podcastUrl) {
        this.podcastUrl = podcastUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getTopBar() {
        return topBar;
    }

    public void setTopBar(String topBar) {
        this.topBar = topBar;
    }

    public String getSliderBg() {
        return sliderBg;
    }

    public void setSliderBg(String sliderBg) {
        this.sliderBg = sliderBg;
    }

    public String getSliderLine() {
        return sliderLine;
    }

    public void setSliderLine(String sliderLine) {
        this.sliderLine = sliderLine;
    }

    public String getFollowerBg() {
        return followerBg;
    }

    public void setFollowerBg(String followerBg) {
        this.followerBg = followerBg;
    }

    public String getIsRadio() {
        return isRadio;
    }

    public void setIsRadio(String isRadio) {
        this.isRadio = isRadio;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show up in this object.
     */
    public List<com.sollenix.radioapp.model.Show> getShows() {
        return shows;
    }

    public void setShows(List<com.sollenix.radioapp.model.Show> shows) {
        this.shows = shows;
    }

    public List<com.sollenix.radioapp.model.Presenter> getPresenters() {
        return presenters;
    }

    public void setPresenters(List<com.sollenix.radioapp.model.Presenter> presenters) {
        this.presenters = presenters;
    }

    public String getPresenterStr() {
        return presenterStr;
    }

    public void setPresenterStr(String presenterStr) {
        this.presenterStr = presenterStr;
    }
}
