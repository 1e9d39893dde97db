/*
 * Holds one presenter entry for Gson. Each private field is bound to a snake_case JSON key by
 * @SerializedName, and @Expose only matters for Gson instances set to include exposed fields
 * alone. The getters and setters pass values through directly, with no validation or defaults, so
 * every field stays null until parsed or set.
 */
package com.sollenix.radioapp.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowPodcastsPresenter {

    @SerializedName("show_id")
    @Expose
    private String showId;
    @SerializedName("presenter_id")
    @Expose
    private String presenterId;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("presenter_desc")
    @Expose
    private String presenterDesc;
    @SerializedName("presenter_name")
    @Expose
    private String presenterName;
    /**
     * Ties the presenter to a station by id string; nothing here checks that it matches the
     * enclosing show's station.
     */
    @SerializedName("station_id")
    @Expose
    private String stationId;
    @SerializedName("presenter_email")
    @Expose
    private String presenterEmail;
    @SerializedName("presenter_profile_url")
    @Expose
    private String presenterProfileUrl;
    /**
     * A podcast flag kept as a string on each presenter, separate from the flag on
     * ShowPodcastsDatum; no value is enforced.
     */
    @SerializedName("is_podcast")
    @Expose
    private String isPodcast;

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getPresenterId() {
        return presenterId;
    }

    public void setPresenterId(String presenterId) {
        this.presenterId = presenterId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPresenterDesc() {
        return presenterDesc;
    }

    public void setPresenterDesc(String presenterDesc) {
        this.presenterDesc = presenterDesc;
    }

    public String getPresenterName() {
        return presenterName;
    }

    public void setPresenterName(String presenterName) {
        this.presenterName = presenterName;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getPresenterEmail() {
        return presenterEmail;
    }

    public void setPresenterEmail(String presenterEmail) {
        this.presenterEmail = presenterEmail;
    }

    public String getPresenterProfileUrl() {
        return presenterProfileUrl;
    }

    public void setPresenterProfileUrl(String presenterProfileUrl) {
        this.presenterProfileUrl = presenterProfileUrl;
    }

    public String getIsPodcast() {
        return isPodcast;
    }

    public void setIsPodcast(String isPodcast) {
        this.isPodcast = isPodcast;
    }

}
